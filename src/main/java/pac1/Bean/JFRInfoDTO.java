/*
 * Stores one record of a JFR dump listing. The constructor takes each of the eleven text fields
 * from the row by column name through ThreadDumpInfoDTO.value, and keeps the row position the
 * caller passes in.
 */
package pac1.Bean;

import java.util.HashMap;

/** One line of logs/TR<n>/jfr/jfrDumpInfo.log (FlightRecorderStart.JFR_HEADER); index is the line's index. */
public class JFRInfoDTO
{
  private String tierName, serverName, instanceName, pid, partition, timestamp, filePath, userName, mode, isFrom, location;
  private int index;

  /**
   * headerIdx must come from the same header as row. rowIndex is stored exactly as given, so
   * whether it counts from zero or past a header line is up to the caller.
   */
  public JFRInfoDTO(String[] row, HashMap<String, Integer> headerIdx, int rowIndex)
  {
    tierName = ThreadDumpInfoDTO.value(row, headerIdx, "tierName");
    serverName = ThreadDumpInfoDTO.value(row, headerIdx, "serverName");
    instanceName = ThreadDumpInfoDTO.value(row, headerIdx, "instanceName");
    pid = ThreadDumpInfoDTO.value(row, headerIdx, "pid");
    partition = ThreadDumpInfoDTO.value(row, headerIdx, "partition");
    timestamp = ThreadDumpInfoDTO.value(row, headerIdx, "timestamp");
    filePath = ThreadDumpInfoDTO.value(row, headerIdx, "filePath");
    userName = ThreadDumpInfoDTO.value(row, headerIdx, "userName");
    mode = ThreadDumpInfoDTO.value(row, headerIdx, "mode");
    isFrom = ThreadDumpInfoDTO.value(row, headerIdx, "isFrom");
    location = ThreadDumpInfoDTO.value(row, headerIdx, "location");
    index = rowIndex;
  }
}
