/*
 * Builds one ungrouped thread hotspot from a query row, reading each column by header name. The
 * start time is turned into an absolute epoch time: it is an offset from the test run start unless
 * mode is "FPToHS", where it is already absolute. That value is kept both as millisecond text and
 * as "MM/dd/yy HH:mm:ss" in the server's default time zone. The other fields stay as the row's
 * text.
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * A thread hotspot of the auto sensor, read by column name from ndi_db_get_thread_hotspot_data_ex (HsStartTime in ms
 * from the test-run start) or, in mode "FPToHS", from ndi_db_get_thread_hotspot_data (HsStartTime in epoch ms).
 */
public class ASNoGroupingDTO
{
  private String tierName;
  private String serverName;
  private String appName;
  private String tierId;
  private String serverId;
  private String appId;
  private String threadId;
  private String threadName;
  private String hsTimeInMs;
  private String hsStartTime;
  private String hotSpotDuration;
  private String threadState;
  private String threadstackdepth;
  private String stSignature;
  private String displayName;
  private String testRun;

  public ASNoGroupingDTO(String[] row, HashMap<String, Integer> headerIndex, String testRun, long testRunStartMs)
  {
    // An empty mode means the row's start time is relative, so testRunStartMs is added to it.
    this(row, headerIndex, testRun, testRunStartMs, "");
  }

  public ASNoGroupingDTO(String[] row, HashMap<String, Integer> headerIndex, String testRun, long testRunStartMs, String mode)
  {
    this.testRun = testRun;
    tierName = FlowPathCompDTO.getColumn(row, headerIndex, "TierName");
    serverName = FlowPathCompDTO.getColumn(row, headerIndex, "ServerName");
    appName = FlowPathCompDTO.getColumn(row, headerIndex, "AppName");
    tierId = FlowPathCompDTO.getColumn(row, headerIndex, "TierId");
    serverId = FlowPathCompDTO.getColumn(row, headerIndex, "ServerId");
    appId = FlowPathCompDTO.getColumn(row, headerIndex, "AppId");
    threadId = FlowPathCompDTO.getColumn(row, headerIndex, "ThreadId");
    threadName = FlowPathCompDTO.getColumn(row, headerIndex, "ThreadName");
    // Long.parseLong throws NumberFormatException on a null, blank or non-numeric HsStartTime, so
    // the constructor fails for such a row.
    long start = Long.parseLong(FlowPathCompDTO.getColumn(row, headerIndex, "HsStartTime"));
    // For example, HsStartTime 5000 with a run start of 1000000 gives 1005000, while in "FPToHS"
    // mode 5000 stays 5000.
    if (!"FPToHS".equals(mode))
      start += testRunStartMs;
    hsTimeInMs = Long.toString(start);
    hsStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(start, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    hotSpotDuration = FlowPathCompDTO.getColumn(row, headerIndex, "HsDuration");
    threadState = FlowPathCompDTO.getColumn(row, headerIndex, "ThreadState");
    threadstackdepth = FlowPathCompDTO.getColumn(row, headerIndex, "StackDepth");
    stSignature = FlowPathCompDTO.getColumn(row, headerIndex, "StSignature");
    displayName = FlowPathCompDTO.getColumn(row, headerIndex, "DisplayName");
  }

  public String getThreadState()
  {
    return threadState;
  }

  public String getthreadstackdepth()
  {
    return threadstackdepth;
  }
}
