/*
 * Builds one SQL timing record from a tool row, using FlowPathCompDTO.getColumn for every field,
 * so a column absent from the header leaves its string field null. Only Count and AvgTime are
 * parsed into numbers. FlowpathGroupQueryDTO and FpQueryBySalDTO reuse the three-argument
 * constructor unchanged; the grouped form always passes row number 0.
 */
package pac1.Bean;

import java.util.HashMap;

/**
 * One row of the SQL timing of flowpaths (ndi_db_get_sql_timing / ndi_db_get_query_data), per flowpath and query or
 * per group, read by the column names of the tool's header.
 */
public class FlowpathQueryDTO
{
  private int id;
  private String tierName;
  private String serverName;
  private String appName;
  private String flowpathInstance;
  private String urlName;
  private String sqlIndex;
  private String sqlQuery;
  /**
   * Protected, unlike the other fields, so subclasses can read it directly.
   */
  protected String queryType;
  private String backendId;
  private String startTime;
  private int count;
  private String minTime;
  private String maxTime;
  private double avg;
  private String errorCount;
  private String fpCount;

  /**
   * group is ignored; the result is the same as from the three-argument constructor.
   */
  public FlowpathQueryDTO(String[] row, HashMap<String, Integer> headerIndex, String group, int rowNo)
  {
    this(row, headerIndex, rowNo);
  }

  public FlowpathQueryDTO(String[] row, HashMap<String, Integer> headerIndex, int rowNo)
  {
    id = rowNo;
    tierName = FlowPathCompDTO.getColumn(row, headerIndex, "TierName");
    serverName = FlowPathCompDTO.getColumn(row, headerIndex, "ServerName");
    appName = FlowPathCompDTO.getColumn(row, headerIndex, "AppName");
    flowpathInstance = FlowPathCompDTO.getColumn(row, headerIndex, "FlowPathInstance");
    urlName = FlowPathCompDTO.getColumn(row, headerIndex, "URLName");
    sqlIndex = FlowPathCompDTO.getColumn(row, headerIndex, "SqlIndex");
    sqlQuery = FlowPathCompDTO.getColumn(row, headerIndex, "SqlQuery");
    queryType = FlowPathCompDTO.getColumn(row, headerIndex, "QueryType");
    backendId = FlowPathCompDTO.getColumn(row, headerIndex, "BackendId");
    startTime = FlowPathCompDTO.getColumn(row, headerIndex, "StartTime");
    minTime = FlowPathCompDTO.getColumn(row, headerIndex, "MinTime");
    maxTime = FlowPathCompDTO.getColumn(row, headerIndex, "MaxTime");
    errorCount = FlowPathCompDTO.getColumn(row, headerIndex, "ErrorCount");
    fpCount = FlowPathCompDTO.getColumn(row, headerIndex, "FPCount");
    // A missing or empty Count gives 0 rather than null. Other non-numeric text makes
    // Integer.parseInt throw NumberFormatException.
    String value = FlowPathCompDTO.getColumn(row, headerIndex, "Count");
    count = (value == null || value.isEmpty()) ? 0 : Integer.parseInt(value);
    value = FlowPathCompDTO.getColumn(row, headerIndex, "AvgTime");
    // AvgTime follows the same rule, parsed as a double, e.g. "12.5" gives 12.5.
    avg = (value == null || value.isEmpty()) ? 0 : Double.parseDouble(value);
  }

  public int getCount()
  {
    return count;
  }

  public double getAvg()
  {
    return avg;
  }
}
