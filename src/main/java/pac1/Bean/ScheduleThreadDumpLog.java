package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The thread dumps scheduled in a test run: logs/TR<n>/td/scheduleTDInfo.log, a header line of column names
 * (tierName|serverName|instanceName|userName|startTime|endTime|interval|count|status) and a line a schedule.
 * The tier -> servers and server -> instances maps are those of all the schedules of the run.
 */
public class ScheduleThreadDumpLog
{
  private static final String className = "ScheduleThreadDumpLog";
  private HashMap<String, LinkedHashSet<String>> tierWithServerMap = new LinkedHashMap<String, LinkedHashSet<String>>();
  private HashMap<String, LinkedHashSet<String>> serverWithAppMap = new LinkedHashMap<String, LinkedHashSet<String>>();

  /** The schedules (column name -> value) of the given user, tier, server and instance; an absent filter passes all. */
  public ArrayList readScheduleThreadDumpList(String testRun, String userName, String tierName, String serverName, String instanceName)
  {
    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    try
    {
      List<String> lines = TakeThreadDumpProcessor.readLines(TakeThreadDumpProcessor.trDir(testRun) + "/td/scheduleTDInfo.log");
      String[] header = lines.get(0).split("\\|", -1);
      for (String line : lines.subList(1, lines.size()))
      {
        if (line.trim().equals(""))
          continue;
        String[] fields = line.split("\\|", -1);
        HashMap<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < header.length; i++)
          row.put(header[i], i < fields.length ? fields[i] : "-");
        tierWithServerMap.computeIfAbsent(row.get("tierName"), k -> new LinkedHashSet<String>()).add(row.get("serverName"));
        serverWithAppMap.computeIfAbsent(row.get("serverName"), k -> new LinkedHashSet<String>()).add(row.get("instanceName"));
        if (passes(userName, row.get("userName")) && passes(tierName, row.get("tierName")) && passes(serverName, row.get("serverName"))
            && passes(instanceName, row.get("instanceName")))
          list.add(row);
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "readScheduleThreadDumpList", "", "", "Exception - ", e);
    }
    return list;
  }

  private static boolean passes(String filter, String value)
  {
    return !TakeThreadDumpProcessor.isValid(filter) || filter.equals(value);
  }

  public HashMap getTierWithServerMap()
  {
    return tierWithServerMap;
  }

  public HashMap getServerWithAppMap()
  {
    return serverWithAppMap;
  }
}
