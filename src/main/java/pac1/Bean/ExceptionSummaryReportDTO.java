/*
 * Holds one row of the exception tool's output as strings. Each field is filled by looking up its
 * column name in the header index for that row. ExceptionReportDto and ExceptionAggReportDTO both
 * call this constructor with the same row and index. ExceptionReportDto then reads its
 * per-exception columns after super returns, and ExceptionAggReportDTO adds none.
 */
package pac1.Bean;

import java.util.HashMap;

/**
 * One row of ndi_db_get_exception_data, read by the column names of the tool's header: an exception, or (with
 * --group) a group of exceptions with their count. Columns the row lacks stay out of the JSON.
 */
public class ExceptionSummaryReportDTO
{
  private String tierName;
  private String serverName;
  private String appName;
  private String urlName;
  /**
   * Each of these id fields sits beside its matching name (exception class, throwing class and
   * method, message, cause, stack trace) and, like every column here, is kept as text.
   */
  private String exceptionClassId;
  private String exceptionClassName;
  private String throwingClassId;
  private String throwingClassName;
  private String throwingMethodId;
  private String throwingMethodName;
  private String messageId;
  private String message;
  private String causeId;
  private String causeName;
  private String stackTraceId;
  private String stackTrace;
  /**
   * Count and FPCount stay strings and are not parsed here, so rows of single exceptions without
   * them pass through this constructor unchanged.
   */
  private String count;
  private String fpCount;
  private String firstTime;
  private String lastTime;

  /**
   * The header index maps each column name from the tool's header line to a position. The row and
   * the index must therefore come from the same output, and the lookups go by name rather than by
   * a fixed column order.
   */
  public ExceptionSummaryReportDTO(String[] row, HashMap<String, Integer> headerIndex)
  {
    tierName = FlowPathCompDTO.getColumn(row, headerIndex, "TierName");
    serverName = FlowPathCompDTO.getColumn(row, headerIndex, "ServerName");
    appName = FlowPathCompDTO.getColumn(row, headerIndex, "AppName");
    urlName = FlowPathCompDTO.getColumn(row, headerIndex, "URLName");
    exceptionClassId = FlowPathCompDTO.getColumn(row, headerIndex, "ExceptionClassId");
    exceptionClassName = FlowPathCompDTO.getColumn(row, headerIndex, "ExceptionClassName");
    throwingClassId = FlowPathCompDTO.getColumn(row, headerIndex, "ThrowingClassId");
    throwingClassName = FlowPathCompDTO.getColumn(row, headerIndex, "ThrowingClassName");
    throwingMethodId = FlowPathCompDTO.getColumn(row, headerIndex, "ThrowingMethodId");
    throwingMethodName = FlowPathCompDTO.getColumn(row, headerIndex, "ThrowingMethodName");
    messageId = FlowPathCompDTO.getColumn(row, headerIndex, "MessageId");
    message = FlowPathCompDTO.getColumn(row, headerIndex, "Message");
    causeId = FlowPathCompDTO.getColumn(row, headerIndex, "CauseId");
    causeName = FlowPathCompDTO.getColumn(row, headerIndex, "CauseName");
    stackTraceId = FlowPathCompDTO.getColumn(row, headerIndex, "StackTraceId");
    stackTrace = FlowPathCompDTO.getColumn(row, headerIndex, "StackTrace");
    count = FlowPathCompDTO.getColumn(row, headerIndex, "Count");
    fpCount = FlowPathCompDTO.getColumn(row, headerIndex, "FPCount");
    firstTime = FlowPathCompDTO.getColumn(row, headerIndex, "FirstTime");
    lastTime = FlowPathCompDTO.getColumn(row, headerIndex, "LastTime");
  }
}
