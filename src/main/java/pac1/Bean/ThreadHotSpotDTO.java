package pac1.Bean;

import java.util.TimeZone;

/**
 * A thread hotspot as ndi_db_get_thread_hotspot_data prints it, by position: tier, server and instance names, thread id
 * and name, start (epoch ms), duration (ms), thread state, stack depth, stack signature and its display name, tier,
 * server and instance ids.
 */
public class ThreadHotSpotDTO
{
  private int id;
  private String tierName;
  private String serverName;
  private String appName;
  private String threadId;
  private String threadName;
  private String hsTimeInMs;
  private String hsStartTime;
  private long hotSpotDuration;
  private String threadState;
  private String stackDepth;
  private String stSignature;
  private String displayName;
  private String tierId;
  private String serverId;
  private String appId;

  public ThreadHotSpotDTO(String[] row, int rowNo)
  {
    id = rowNo;
    tierName = row[0];
    serverName = row[1];
    appName = row[2];
    threadId = row[3];
    threadName = row[4];
    hsTimeInMs = row[5];
    hsStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(row[5]), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    hotSpotDuration = Long.parseLong(row[6]);
    threadState = row[7];
    stackDepth = row[8];
    stSignature = row[9];
    displayName = row[10];
    tierId = row[11];
    serverId = row[12];
    appId = row[13];
  }

  public String getHsTimeInMs()
  {
    return hsTimeInMs;
  }

  public long getHotSpotDuration()
  {
    return hotSpotDuration;
  }
}
