package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import com.google.gson.Gson;

/**
 * Reads the text of a JVM thread dump (jstack, jcmd Thread.print, kill -3): its threads with their states, stacks
 * and locks, the deadlocks the JVM found, and counts over them: hot stacks (threads standing on the same top
 * frames), methods common to several threads, top frames. The agent type is the agent's name; its dumps are read
 * in this one format.
 */
public class ThreadDumpParser
{
  private static final String className = "ThreadDumpParser";
  private static final Pattern THREAD_ID = Pattern.compile(" #(\\d+)");
  private static final Pattern PRIORITY = Pattern.compile(" prio=(\\d+)");
  private static final String DEADLOCK_START = "Found one Java-level deadlock";

  private int hotstackMatchedCount = 0;
  private HashMap tdComMethodMap = new HashMap();
  private HashMap hotStackMap = new HashMap();
  private HashMap topMethodCountMap = new HashMap();
  private HashMap summaryHotStackDTO = new HashMap();
  private HashMap summarizedDeadlockMap = new HashMap();

  /** One thread of a dump. */
  public static class ThreadDTO
  {
    String name;
    String id = "-";
    String priority = "-";
    boolean daemon;
    String state = "NA";
    List<String> stack = new ArrayList<String>();
    List<String> locks = new ArrayList<String>();
  }

  /** The text of a dump file (gzip read as such), "" when it can't be read. */
  public static String readFile(String filePath)
  {
    try (InputStream raw = new FileInputStream(filePath); InputStream in = filePath.endsWith(".gz") ? new GZIPInputStream(raw) : raw)
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "readFile", "", "", "Exception - ", e);
      return "";
    }
  }

  /** The threads of the dump, up to the deadlock report. */
  public static List<ThreadDTO> parseThreads(String data)
  {
    List<ThreadDTO> threads = new ArrayList<ThreadDTO>();
    ThreadDTO cur = null;
    for (String raw : data.split("\r?\n"))
    {
      String line = raw.trim();
      if (line.startsWith(DEADLOCK_START))
        break;
      if (raw.startsWith("\"") && raw.lastIndexOf('"') > 0)
      {
        cur = new ThreadDTO();
        cur.name = raw.substring(1, raw.lastIndexOf('"'));
        String rest = raw.substring(raw.lastIndexOf('"') + 1);
        Matcher m = THREAD_ID.matcher(rest);
        if (m.find())
          cur.id = m.group(1);
        m = PRIORITY.matcher(rest);
        if (m.find())
          cur.priority = m.group(1);
        cur.daemon = rest.contains(" daemon ");
        if (rest.contains(" runnable"))
          cur.state = "RUNNABLE";
        threads.add(cur);
      }
      else if (cur != null && line.startsWith("java.lang.Thread.State:"))
        cur.state = line.substring("java.lang.Thread.State:".length()).trim().split(" ")[0];
      else if (cur != null && line.startsWith("at "))
        cur.stack.add(line.substring(3));
      else if (cur != null && line.startsWith("- ") && !line.equals("- None"))
        cur.locks.add(line.substring(2));
    }
    return threads;
  }

  /** The deadlocks the JVM reported: the names of the threads of each. */
  public static List<List<String>> parseDeadlocks(String data)
  {
    List<List<String>> deadlocks = new ArrayList<List<String>>();
    List<String> cur = null;
    for (String raw : data.split("\r?\n"))
    {
      if (raw.startsWith(DEADLOCK_START))
        deadlocks.add(cur = new ArrayList<String>());
      else if (raw.startsWith("Java stack information for the threads listed above"))
        cur = null;
      else if (cur != null && raw.startsWith("\"") && raw.endsWith("\":"))
        cur.add(raw.substring(1, raw.length() - 2));
    }
    return deadlocks;
  }

  private static LinkedHashMap<String, Integer> stateCount(List<ThreadDTO> threads)
  {
    LinkedHashMap<String, Integer> count = new LinkedHashMap<String, Integer>();
    for (ThreadDTO t : threads)
      count.merge(t.state, 1, Integer::sum);
    return count;
  }

  private static LinkedHashMap sortedByCount(Map<String, Integer> counts, int min)
  {
    LinkedHashMap sorted = new LinkedHashMap();
    counts.entrySet().stream().filter(e -> e.getValue() >= min).sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
    return sorted;
  }

  /** The analysis of one dump as JSON: totalThreads, stateCount, deadlocks and the threads. */
  public static String parsedThreadDump(String data)
  {
    List<ThreadDTO> threads = parseThreads(data);
    if (threads.isEmpty())
      return "{\"errorStatus\":\"No thread found in the thread dump.\"}";
    LinkedHashMap map = new LinkedHashMap();
    map.put("totalThreads", threads.size());
    map.put("stateCount", stateCount(threads));
    map.put("deadlocks", parseDeadlocks(data));
    map.put("threads", threads);
    return new Gson().toJson(map);
  }

  /** Per dump file (a directory stands for the dump files in it): its thread count, state counts and deadlocks. */
  public String statisticsThreadDump(String[] paths)
  {
    ArrayList statistics = new ArrayList();
    for (String path : paths)
    {
      boolean isDir = new File(path.trim()).isDirectory();
      File[] files = isDir ? new File(path.trim()).listFiles(File::isFile) : new File[] { new File(path.trim()) };
      Arrays.sort(files);
      for (File file : files)
      {
        String data = readFile(file.getPath());
        List<ThreadDTO> threads = parseThreads(data);
        if (isDir && threads.isEmpty())
          continue;
        LinkedHashMap row = new LinkedHashMap();
        row.put("filePath", file.getPath());
        row.put("totalThreads", threads.size());
        row.put("stateCount", stateCount(threads));
        row.put("deadlockCount", parseDeadlocks(data).size());
        statistics.add(row);
      }
    }
    HashMap map = new HashMap();
    map.put("statistics", statistics);
    return new Gson().toJson(map);
  }

  /** The number of top frames two stacks must share to count as one hot stack; 0 compares whole stacks. */
  public void setHotstackMatchedCount(int count)
  {
    hotstackMatchedCount = count;
  }

  /** Stacks (their top frames) that more than one thread stands on, most threads first: {count, threads}. */
  private LinkedHashMap hotStacks(Collection<ThreadDTO> threads)
  {
    LinkedHashMap<String, List<String>> byStack = new LinkedHashMap<String, List<String>>();
    for (ThreadDTO t : threads)
    {
      if (t.stack.isEmpty())
        continue;
      List<String> top = hotstackMatchedCount > 0 && t.stack.size() > hotstackMatchedCount ? t.stack.subList(0, hotstackMatchedCount) : t.stack;
      byStack.computeIfAbsent(String.join("\n", top), k -> new ArrayList<String>()).add(t.name);
    }
    LinkedHashMap hot = new LinkedHashMap();
    byStack.entrySet().stream().filter(e -> e.getValue().size() > 1).sorted((a, b) -> b.getValue().size() - a.getValue().size()).forEach(e -> {
      LinkedHashMap entry = new LinkedHashMap();
      entry.put("count", e.getValue().size());
      entry.put("threads", e.getValue());
      hot.put(e.getKey(), entry);
    });
    return hot;
  }

  public void getHotStackCount(String data, String agentType)
  {
    hotStackMap = hotStacks(parseThreads(data));
  }

  public HashMap getHotStackMap()
  {
    return hotStackMap;
  }

  /** Methods found in the stacks of more than one thread, with the number of those threads. */
  public void getCommonMethodsCount(String data, String agentType)
  {
    HashMap<String, Integer> count = new HashMap<String, Integer>();
    for (ThreadDTO t : parseThreads(data))
    {
      HashSet<String> methods = new HashSet<String>();
      for (String frame : t.stack)
        methods.add(frame.replaceAll("\\(.*\\)$", ""));
      for (String method : methods)
        count.merge(method, 1, Integer::sum);
    }
    tdComMethodMap = sortedByCount(count, 2);
  }

  public HashMap getTDComMethodMap()
  {
    return tdComMethodMap;
  }

  /** The methods the threads are in (their top frames), with the number of threads in each. */
  public void getTopNMethodCount(String data, String agentType)
  {
    HashMap<String, Integer> count = new HashMap<String, Integer>();
    for (ThreadDTO t : parseThreads(data))
      if (!t.stack.isEmpty())
        count.merge(t.stack.get(0).replaceAll("\\(.*\\)$", ""), 1, Integer::sum);
    topMethodCountMap = sortedByCount(count, 1);
  }

  public HashMap getTopMethodCountMap()
  {
    return topMethodCountMap;
  }

  public static Collection<ThreadDTO> parsedThreadDumpForSummary(String data)
  {
    return parseThreads(data);
  }

  public void setSummarizedDeadlockMap(HashMap map)
  {
    summarizedDeadlockMap = map;
  }

  /** Counts each deadlock of the dump (its threads, by name) in the summarized deadlock map. */
  public void parsedDeadlockForSummary(String data)
  {
    for (List<String> deadlock : parseDeadlocks(data))
    {
      List<String> names = new ArrayList<String>(deadlock);
      names.sort(null);
      String key = String.join(", ", names);
      summarizedDeadlockMap.put(key, (summarizedDeadlockMap.containsKey(key) ? (Integer) summarizedDeadlockMap.get(key) : 0) + 1);
    }
  }

  /** Hot stacks over the threads of all the dumps summarized. */
  public void getHotStackCountForSummary(ArrayList threads)
  {
    summaryHotStackDTO = hotStacks(threads);
  }

  public HashMap getSummaryHotStackDTO()
  {
    return summaryHotStackDTO;
  }

  public HashMap getSummarizedDeadlockMap()
  {
    return summarizedDeadlockMap;
  }
}
