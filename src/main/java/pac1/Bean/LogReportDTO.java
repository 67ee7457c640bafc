/*
 * Maps one row of the application-log query onto named text fields. Each field is fetched by
 * column name through FlowPathCompDTO.getColumn, so the order of the row's columns matters only
 * through headerIndex.
 */
package pac1.Bean;

import java.util.HashMap;

/** One application log record of a flowpath (ndi_db_get_app_logs), read by the column names of the tool's header. */
public class LogReportDTO
{
  private String tierName;
  private String serverName;
  private String appName;
  private String urlName;
  private String flowpathInstance;
  private String seqNum;
  private String startTime;
  private String logLevel;
  private String loggerName;
  private String message;

  /**
   * headerIndex must be built from the same header as row. All ten fields stay as text, so SeqNum
   * and StartTime are not parsed or checked here.
   */
  public LogReportDTO(String[] row, HashMap<String, Integer> headerIndex)
  {
    tierName = FlowPathCompDTO.getColumn(row, headerIndex, "TierName");
    serverName = FlowPathCompDTO.getColumn(row, headerIndex, "ServerName");
    appName = FlowPathCompDTO.getColumn(row, headerIndex, "AppName");
    urlName = FlowPathCompDTO.getColumn(row, headerIndex, "URLName");
    flowpathInstance = FlowPathCompDTO.getColumn(row, headerIndex, "FlowPathInstance");
    seqNum = FlowPathCompDTO.getColumn(row, headerIndex, "SeqNum");
    startTime = FlowPathCompDTO.getColumn(row, headerIndex, "StartTime");
    logLevel = FlowPathCompDTO.getColumn(row, headerIndex, "LogLevel");
    loggerName = FlowPathCompDTO.getColumn(row, headerIndex, "LoggerName");
    message = FlowPathCompDTO.getColumn(row, headerIndex, "Message");
  }
}
