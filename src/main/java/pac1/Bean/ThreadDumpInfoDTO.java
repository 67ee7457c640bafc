package pac1.Bean;

import java.util.HashMap;

/** One line of logs/TR<n>/td/threadDumpInfo.log, by the header's column names; index is the line's index in the file. */
public class ThreadDumpInfoDTO
{
  private String tierName, serverName, instanceName, pid, partition, startTime, endTime, timestamp, filePath, userName, userNote, agentType, machineType;
  private int index;

  public ThreadDumpInfoDTO(String[] row, HashMap hdrIdx, int lineIdx)
  {
    tierName = value(row, hdrIdx, "tierName");
    serverName = value(row, hdrIdx, "serverName");
    instanceName = value(row, hdrIdx, "instanceName");
    pid = value(row, hdrIdx, "pid");
    partition = value(row, hdrIdx, "partition");
    startTime = value(row, hdrIdx, "startTime");
    endTime = value(row, hdrIdx, "endTime");
    timestamp = value(row, hdrIdx, "timestamp");
    filePath = value(row, hdrIdx, "filePath");
    userName = value(row, hdrIdx, "userName");
    userNote = value(row, hdrIdx, "userNote");
    agentType = value(row, hdrIdx, "agentType");
    machineType = value(row, hdrIdx, "machineType");
    index = lineIdx;
  }

  /** The field of the named column, "-" where an older line has none. */
  static String value(String[] row, HashMap hdrIdx, String column)
  {
    Integer idx = (Integer) hdrIdx.get(column);
    return idx == null || idx >= row.length ? "-" : row[idx];
  }
}
