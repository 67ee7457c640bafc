package pac1.Bean;

import java.util.HashMap;

/** A row of the DB request report: the SQL timing row with its query type given by name. */
public class DBRequestReportDTO extends FlowpathQueryDTO
{
  public DBRequestReportDTO(String[] row, HashMap<String, Integer> headerIndex, String[] queryTypeNames, int rowNo)
  {
    super(row, headerIndex, rowNo);
    if (queryType != null && queryType.matches("\\d+") && Integer.parseInt(queryType) < queryTypeNames.length)
      queryType = queryTypeNames[Integer.parseInt(queryType)];
  }
}
