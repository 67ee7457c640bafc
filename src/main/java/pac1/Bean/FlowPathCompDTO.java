/*
 * Builds one flowpath record from a tool row by looking up each field through headerIndex, which
 * maps a column name to its position, so the order of the row's columns does not matter. getColumn
 * is the shared lookup and is also used by FlowpathQueryDTO. Only the start time is transformed;
 * every other field keeps the raw string or null.
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * One row of the flowpath report (ndi_db_get_fp_signature_ex / ndi_db_get_flowpath_data), read by the column names of
 * the tool's header; a column the row lacks stays out of the JSON. StartTime comes relative to the test-run start
 * (RestResourceProcessor.trStartTime) and is given absolute, in ms and formatted.
 */
public class FlowPathCompDTO
{
  private int id;
  private String tierName;
  private String serverName;
  private String appName;
  private String tierId;
  private String serverId;
  private String appId;
  private String urlName;
  private String urlIndex;
  private String flowpathInstance;
  private String prevFlowpathInstance;
  private String startTime;
  private String startTimeInMs;
  private String fpDuration;
  private String statusCode;
  private String btCatagory;
  private String threadId;
  private String methodsCount;
  private String callOutCount;
  private String dbCallCount;
  private String exceptionCount;
  private String correlationId;
  private String nvSessionId;
  private String nvPageId;
  private String urlQueryParamStr;
  private String flowpathSignature;
  private String fpCount;
  private String avgFpDuration;
  private String minFpDuration;
  private String maxFpDuration;

  /** The value of the named column in the row, or null when the header has no such column. */
  static String getColumn(String[] row, HashMap<String, Integer> headerIndex, String column)
  {
    // Null when the header has no such name, or when the row is shorter than the header's position
    // for it, e.g. index 5 in a 4-cell row. Keys are matched case-sensitively, so "Tierid" and
    // "TierId" are different columns.
    Integer index = headerIndex.get(column);
    return (index == null || index >= row.length) ? null : row[index];
  }

  /**
   * The group argument is ignored; the row is read exactly as by the three-argument constructor.
   */
  public FlowPathCompDTO(String[] row, HashMap<String, Integer> headerIndex, String group, int rowNo)
  {
    this(row, headerIndex, rowNo);
  }

  public FlowPathCompDTO(String[] row, HashMap<String, Integer> headerIndex, int rowNo)
  {
    // The caller's row number, not a column of the row.
    id = rowNo;
    tierName = getColumn(row, headerIndex, "TierName");
    serverName = getColumn(row, headerIndex, "ServerName");
    appName = getColumn(row, headerIndex, "AppName");
    tierId = getColumn(row, headerIndex, "Tierid");
    serverId = getColumn(row, headerIndex, "Serverid");
    appId = getColumn(row, headerIndex, "Appid");
    urlName = getColumn(row, headerIndex, "URLName");
    urlIndex = getColumn(row, headerIndex, "URLIndex");
    flowpathInstance = getColumn(row, headerIndex, "FlowPathInstance");
    prevFlowpathInstance = getColumn(row, headerIndex, "PreviousFlowPathInstance");
    fpDuration = getColumn(row, headerIndex, "FpDuration");
    statusCode = getColumn(row, headerIndex, "StatusCode");
    btCatagory = getColumn(row, headerIndex, "BTCategory");
    threadId = getColumn(row, headerIndex, "ThreadId");
    methodsCount = getColumn(row, headerIndex, "MethodsCount");
    callOutCount = getColumn(row, headerIndex, "CallOutCount");
    dbCallCount = getColumn(row, headerIndex, "DBCallCount");
    exceptionCount = getColumn(row, headerIndex, "ExceptionCount");
    correlationId = getColumn(row, headerIndex, "CorrelationId");
    nvSessionId = getColumn(row, headerIndex, "NVSessionId");
    nvPageId = getColumn(row, headerIndex, "NVPageId");
    urlQueryParamStr = getColumn(row, headerIndex, "urlQueryParamStr");
    flowpathSignature = getColumn(row, headerIndex, "FlowPathSignature");
    fpCount = getColumn(row, headerIndex, "FPCount");
    avgFpDuration = getColumn(row, headerIndex, "AvgFpDuration");
    minFpDuration = getColumn(row, headerIndex, "MinFpDuration");
    maxFpDuration = getColumn(row, headerIndex, "MaxFpDuration");
    // A missing or empty StartTime leaves both startTime and startTimeInMs null. A non-numeric
    // value makes Long.parseLong throw NumberFormatException out of the constructor.
    String relativeStartTime = getColumn(row, headerIndex, "StartTime");
    if (relativeStartTime != null && !relativeStartTime.isEmpty())
    {
      // Adds the relative ms to the run's start, e.g. trStartTime 1000000 and StartTime 2500 give
      // 1002500. trStartTime is static, so it has to hold the current run's start before rows are
      // built.
      long absoluteStartTime = RestResourceProcessor.trStartTime + Long.parseLong(relativeStartTime);
      startTimeInMs = String.valueOf(absoluteStartTime);
      // Formatted in the server's default zone, whatever zone the caller uses.
      startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(absoluteStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }
  }

  /**
   * Absolute ms as a string, or null when the row had no StartTime.
   */
  public String getStartTimeInMs()
  {
    return startTimeInMs;
  }

  public String getBtCatagory()
  {
    return btCatagory;
  }
}
