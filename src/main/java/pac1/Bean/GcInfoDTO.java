package pac1.Bean;

import java.util.HashMap;

/** One line of logs/TR<n>/gc/gcInfo.log (a GC log file brought from a server); index is the line's index. */
public class GcInfoDTO
{
  private String tierName, serverName, startTime, endTime, timestamp, fileName, filePath, userName, location, partition;
  private int index;

  public GcInfoDTO(String[] row, HashMap<String, Integer> headerIdx, int rowIndex)
  {
    rptUtilsBean.setFields(this, row, headerIdx, "tierName", "serverName", "startTime", "endTime", "timestamp", "fileName", "filePath", "userName", "location", "partition");
    index = rowIndex;
  }
}
