package pac1.Bean;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One group of the GroupByCustomData template: a business transaction and the values of the custom data asked for
 * (read by their names from the header; "-" where the flowpaths had no such value), with the flowpath count and
 * durations of the group.
 */
public class GroupByCustomDataDTO
{
  private int id;
  private String urlName;
  private String urlIndex;
  private LinkedHashMap<String, String> customData = new LinkedHashMap<String, String>();
  private String fpCount;
  private String avgFpDuration;
  private String minFpDuration;
  private String maxFpDuration;

  public GroupByCustomDataDTO(String[] row, HashMap<String, Integer> headerIndex, String[] customDataOptions, int rowIdx)
  {
    id = rowIdx;
    urlName = field(row, headerIndex, "URLName");
    urlIndex = field(row, headerIndex, "URLIndex");
    for (String name : customDataOptions)
      customData.put(name, field(row, headerIndex, name));
    fpCount = field(row, headerIndex, "FPCount");
    avgFpDuration = field(row, headerIndex, "AvgFpDuration");
    minFpDuration = field(row, headerIndex, "MinFpDuration");
    maxFpDuration = field(row, headerIndex, "MaxFpDuration");
  }

  private static String field(String[] row, HashMap<String, Integer> headerIndex, String name)
  {
    Integer i = headerIndex.get(name);
    return i == null || i >= row.length || row[i].isEmpty() ? "-" : row[i];
  }
}
