/*
 * Turns one line of a dump index log into its fields. Each column is read by its header name
 * through ThreadDumpInfoDTO.value, which takes the row and hdrIdx, so the fields do not depend on
 * where a column stands in the line.
 */
package pac1.Bean;

import java.util.HashMap;

/**
 * One line of a dump index log with the columns tierName|serverName|instanceName|pid|partition|startTime|endTime|
 * timestamp|fileName|filePath|userName|mode|isFrom|location (heap and process dumps); index is the line's index.
 */
public class HeapDumpInfoDTO
{
  /**
   * All fourteen are kept as the text read; the times and the pid are not parsed.
   */
  private String tierName, serverName, instanceName, pid, partition, startTime, endTime, timestamp, fileName, filePath, userName, mode, isFrom, location;
  private int index;

  /**
   * hdrIdx is an untyped map, passed as it is to each ThreadDumpInfoDTO.value call.
   */
  public HeapDumpInfoDTO(String[] row, HashMap hdrIdx, int lineIdx)
  {
    tierName = ThreadDumpInfoDTO.value(row, hdrIdx, "tierName");
    serverName = ThreadDumpInfoDTO.value(row, hdrIdx, "serverName");
    instanceName = ThreadDumpInfoDTO.value(row, hdrIdx, "instanceName");
    pid = ThreadDumpInfoDTO.value(row, hdrIdx, "pid");
    partition = ThreadDumpInfoDTO.value(row, hdrIdx, "partition");
    startTime = ThreadDumpInfoDTO.value(row, hdrIdx, "startTime");
    endTime = ThreadDumpInfoDTO.value(row, hdrIdx, "endTime");
    timestamp = ThreadDumpInfoDTO.value(row, hdrIdx, "timestamp");
    fileName = ThreadDumpInfoDTO.value(row, hdrIdx, "fileName");
    filePath = ThreadDumpInfoDTO.value(row, hdrIdx, "filePath");
    userName = ThreadDumpInfoDTO.value(row, hdrIdx, "userName");
    mode = ThreadDumpInfoDTO.value(row, hdrIdx, "mode");
    isFrom = ThreadDumpInfoDTO.value(row, hdrIdx, "isFrom");
    location = ThreadDumpInfoDTO.value(row, hdrIdx, "location");
    // Only the line's position, from lineIdx, is not read from the row.
    index = lineIdx;
  }
}
