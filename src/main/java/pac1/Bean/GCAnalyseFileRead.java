/*
 * Turns a GC log into per-pause records and aggregate figures. parseGcFile matches each line
 * against four patterns, collects pauses into the private list and concurrent-phase times into
 * arrGCLogConcurrentData, tracks the largest uptime seen, and then calls calculate. calculate
 * fills the cause, kind and duration-range beans and the map of totals, so the public lists and
 * map are empty until parseGcFile has run. printCSVFile and printSummaryFile format this shared
 * state and also write it into the folder remembered by parseGcFile. readCmdLineFlag reads the
 * file on its own and needs no earlier call.
 */
package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a HotSpot GC log, in the unified logging form of JDK 9 and later (-Xlog:gc...) or the older -XX:+PrintGC
 * form (Serial, Parallel and CMS collectors): its pauses with their causes and heap sizes, its concurrent phases,
 * and the figures over them (map). The CSV and the summary are also written into the folder given to parseGcFile.
 */
public class GCAnalyseFileRead
{
  private static final String className = "GCAnalyseFileRead";
  /** [decorations]...GC(n) Pause <kind> (cause) 13M->4M(32M) 19.006ms */
  private static final Pattern UNIFIED_PAUSE = Pattern.compile("GC\\((\\d+)\\) (Pause .+?) (\\d+)([BKMG])->(\\d+)([BKMG])\\((\\d+)([BKMG])\\) ([\\d.]+)ms\\s*$");
  /**
   * Matches "GC(n) Concurrent <phase> <ms>ms" at the end of a line; the phase name is letters and
   * spaces only.
   */
  private static final Pattern UNIFIED_CONCURRENT = Pattern.compile("GC\\((\\d+)\\) (Concurrent [A-Za-z ]+?) ([\\d.]+)ms\\s*$");
  /** [time: ][uptime: ][GC (cause) ... 33280K->5096K(125952K), 0.0051231 secs] */
  private static final Pattern LEGACY_PAUSE = Pattern.compile("^(?:(\\d{4}-\\S+): )?(?:([\\d.]+): )?\\[(Full GC|GC) \\((.+?)\\)\\s.*\\D(\\d+)K->(\\d+)K\\((\\d+)K\\), ([\\d.]+) secs\\]");
  /**
   * Takes the first of the two "a/b secs" times, e.g. "[CMS-concurrent-mark: 0.012/0.020 secs]"
   * gives 0.012 s, which is stored as 12 ms.
   */
  private static final Pattern LEGACY_CONCURRENT = Pattern.compile("\\[(CMS-concurrent-[\\w-]+): ([\\d.]+)/[\\d.]+ secs\\]");
  /**
   * Lower bounds of the duration buckets. Each bucket ends at the next bound and the last one is
   * open: 0-10, 10-20, 20-50, 50-100, 100-200, 200-500, 500-1000, 1000+.
   */
  private static final double[] PAUSE_RANGES = {0, 10, 20, 50, 100, 200, 500, 1000};

  /**
   * Filled by calculate, plus "error" when the log cannot be read. Insertion order is kept, so the
   * summary lines follow it.
   */
  public LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
  public ArrayList<GCLogStatBean> arrGCLogCmdCauseData = new ArrayList<GCLogStatBean>();
  public ArrayList<GCLogStatBean> arrGCLogPauseData = new ArrayList<GCLogStatBean>();
  public ArrayList<GCLogStatBean> arrGCLogConcurrentData = new ArrayList<GCLogStatBean>();
  public ArrayList<GCPauseTimeDurationBeanMs> arrGCPauseTimeDurationBeanMs = new ArrayList<GCPauseTimeDurationBeanMs>();
  private ArrayList<GCLOGCalculatedBeanCSV> pauses = new ArrayList<GCLOGCalculatedBeanCSV>();
  /**
   * Null until parseGcFile sets it; write skips writing the file while it is null.
   */
  private String outputDir = null;

  /**
   * Normalises unified-logging sizes to KB, e.g. "13","M" gives 13312. Byte values are divided as
   * integers, so 512B gives 0.
   */
  private static long toKB(String value, String unit)
  {
    long v = Long.parseLong(value);
    return unit.equals("B") ? v / 1024 : unit.equals("K") ? v : unit.equals("M") ? v * 1024 : v * 1024 * 1024;
  }

  /**
   * Linear find-or-create by name, so each list keeps its beans in first-seen order.
   */
  private static GCLogStatBean statOf(ArrayList<GCLogStatBean> list, String name)
  {
    for (GCLogStatBean bean : list)
      if (bean.name.equals(name))
        return bean;
    GCLogStatBean bean = new GCLogStatBean(name);
    list.add(bean);
    return bean;
  }

  /** The uptime (s) and the date of the decorations of a unified logging line: [2026-...][1.716s][info][gc]. */
  private static void decorations(String line, String[] out)
  {
    Matcher m = Pattern.compile("\\[([^\\]]*)\\]").matcher(line);
    // Only brackets that start before "GC(" are decorations. When the line has no "GC(", indexOf
    // is -1 and the loop stops at once.
    while (m.find() && m.start() < line.indexOf("GC("))
    {
      String d = m.group(1).trim();
      // Uptime is given in seconds or in ms, e.g. "1716ms" becomes 1.716.
      if (d.matches("[\\d.]+s"))
        out[0] = d.substring(0, d.length() - 1);
      else if (d.matches("[\\d.]+ms"))
        out[0] = "" + Double.parseDouble(d.substring(0, d.length() - 2)) / 1000;
      else if (d.matches("\\d{4}-\\d\\d-\\d\\dT.*"))
        out[1] = d;
    }
  }

  /** Kind and cause of "Pause Young (Normal) (G1 Evacuation Pause)": the last parenthesised part is the cause. */
  private static String[] kindAndCause(String pause)
  {
    // Without a trailing parenthesis, the cause is everything after the first space, e.g. "Pause
    // Remark" gives kind "Pause Remark" and cause "Remark".
    if (!pause.endsWith(")"))
      return new String[] {pause, pause.substring(pause.indexOf(' ') + 1)};
    int depth = 0;
    for (int i = pause.length() - 1; i >= 0; i--)
    {
      depth += pause.charAt(i) == ')' ? 1 : pause.charAt(i) == '(' ? -1 : 0;
      // Scanning backwards, depth returns to 0 at the '(' that opens the last group. For "Pause
      // Young (Normal) (G1 Evacuation Pause)" that gives kind "Pause Young (Normal)" and cause "G1
      // Evacuation Pause".
      if (depth == 0)
        return new String[] {pause.substring(0, i).trim(), pause.substring(i + 1, pause.length() - 1)};
    }
    // Reached only when the parentheses do not balance; the cause is then "-".
    return new String[] {pause, "-"};
  }

  /** Reads the GC log file; the CSV and summary files go into dir. */
  public void parseGcFile(String file, String dir)
  {
    outputDir = dir;
    double lastUptime = 0;
    try
    {
      // ISO-8859-1 maps every byte to a character, so reading never fails on the log's encoding.
      for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.ISO_8859_1))
      {
        Matcher m;
        // Only the first matching pattern counts, with unified pauses tried before legacy ones. A
        // legacy pause takes its id from the running pause count and has its seconds turned into
        // ms; its heap sizes are already in KB.
        if ((m = UNIFIED_PAUSE.matcher(line)).find())
        {
          // Uptime 0 and date "-" stay when the decorations lack them.
          String[] deco = {"0", "-"};
          decorations(line, deco);
          String[] kc = kindAndCause(m.group(2));
          pauses.add(new GCLOGCalculatedBeanCSV(deco[1], Double.parseDouble(deco[0]), m.group(1), kc[0], kc[1], toKB(m.group(3), m.group(4)), toKB(m.group(5), m.group(6)), toKB(m.group(7), m.group(8)), Double.parseDouble(m.group(9))));
        }
        else if ((m = LEGACY_PAUSE.matcher(line)).find())
          pauses.add(new GCLOGCalculatedBeanCSV(m.group(1) == null ? "-" : m.group(1), m.group(2) == null ? 0 : Double.parseDouble(m.group(2)), "" + pauses.size(), m.group(3), m.group(4), Long.parseLong(m.group(5)), Long.parseLong(m.group(6)), Long.parseLong(m.group(7)), Double.parseDouble(m.group(8)) * 1000));
        else if ((m = UNIFIED_CONCURRENT.matcher(line)).find())
          statOf(arrGCLogConcurrentData, m.group(2)).add(Double.parseDouble(m.group(3)));
        else if ((m = LEGACY_CONCURRENT.matcher(line)).find())
          statOf(arrGCLogConcurrentData, m.group(1)).add(Double.parseDouble(m.group(2)) * 1000);
        // Every line, matched or not, is checked for an uptime: the decorations of unified "GC("
        // lines, or the leading "uptime: " of legacy lines.
        String[] deco = {"0", "-"};
        if (line.startsWith("[") && line.contains("GC("))
          decorations(line, deco);
        else if (line.matches("^(\\d{4}-\\S+: )?[\\d.]+: .*"))
          deco[0] = line.replaceFirst("^(\\d{4}-\\S+: )?([\\d.]+): .*", "$2");
        // The largest uptime becomes the log duration that calculate uses. Lines without one count
        // as 0.
        lastUptime = Math.max(lastUptime, Double.parseDouble(deco[0]));
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "parseGcFile", "", "", "Exception - ", e);
      // calculate still runs afterwards, on whatever pauses were read before the failure.
      map.put("error", "Unable to read the GC log " + file + ": " + e.getMessage());
    }
    calculate(lastUptime);
  }

  private void calculate(double durationSec)
  {
    // min starts at MAX_VALUE so the first pause sets it, and at 0 when there are no pauses so the
    // map does not report MAX_VALUE.
    double total = 0, max = 0, min = pauses.isEmpty() ? 0 : Double.MAX_VALUE;
    long reclaimed = 0, peak = 0, maxHeap = 0;
    int full = 0;
    for (double from : PAUSE_RANGES)
      arrGCPauseTimeDurationBeanMs.add(new GCPauseTimeDurationBeanMs(from, from == 1000 ? -1 : PAUSE_RANGES[arrGCPauseTimeDurationBeanMs.size() + 1]));
    for (GCLOGCalculatedBeanCSV p : pauses)
    {
      total += p.pauseMs;
      max = Math.max(max, p.pauseMs);
      min = Math.min(min, p.pauseMs);
      // Growth during a pause counts as 0 rather than reducing the total.
      reclaimed += Math.max(0, p.heapBeforeKB - p.heapAfterKB);
      peak = Math.max(peak, p.heapBeforeKB);
      maxHeap = Math.max(maxHeap, p.heapTotalKB);
      // Matches both the legacy "Full GC" and the unified "Pause Full" kinds.
      full += p.gcType.contains("Full") ? 1 : 0;
      statOf(arrGCLogCmdCauseData, p.cause).add(p.pauseMs);
      statOf(arrGCLogPauseData, p.gcType).add(p.pauseMs);
      // Share of the log's time in percent: totalMs / (durationSec * 1000) * 100, e.g. 500 ms over
      // 10 s gives 5.
      for (GCLogStatBean bean : arrGCLogConcurrentData)
      bean.percent = durationSec > 0 ? round(bean.totalMs / (durationSec * 10)) : 0;
    // A bucket includes its lower bound and excludes its upper one, e.g. 10 ms counts in 10-20 and
    // 1500 ms in 1000+.
    for (GCPauseTimeDurationBeanMs range : arrGCPauseTimeDurationBeanMs)
        if (p.pauseMs >= range.fromMs && (range.toMs < 0 || p.pauseMs < range.toMs))
          range.count++;
    }
    // Share of all pause time, e.g. 30 ms out of 120 ms gives 25.
    for (GCLogStatBean bean : arrGCLogCmdCauseData)
      bean.percent = round(100 * bean.totalMs / total);
    for (GCLogStatBean bean : arrGCLogPauseData)
      bean.percent = round(100 * bean.totalMs / total);
    // Share of the pause count rather than of pause time.
    for (GCPauseTimeDurationBeanMs range : arrGCPauseTimeDurationBeanMs)
      range.percent = pauses.isEmpty() ? 0 : round(100.0 * range.count / pauses.size());
    map.put("totalPauseCount", "" + pauses.size());
    map.put("fullGCCount", "" + full);
    map.put("totalPauseTimeMs", "" + round(total));
    map.put("avgPauseTimeMs", "" + (pauses.isEmpty() ? 0 : round(total / pauses.size())));
    map.put("minPauseTimeMs", "" + round(min));
    map.put("maxPauseTimeMs", "" + round(max));
    map.put("logDurationSec", "" + round(durationSec));
    // Percent of the log's time not spent paused, e.g. 200 ms of pauses over 20 s gives 100 - 1 =
    // 99. It is 100.0 when no uptime was found.
    map.put("throughputPercent", "" + (durationSec > 0 ? round(100 - total / (durationSec * 10)) : 100.0));
    map.put("reclaimedKB", "" + reclaimed);
    map.put("peakHeapUsedKB", "" + peak);
    map.put("maxHeapKB", "" + maxHeap);
  }

  private static double round(double v)
  {
    // Keeps three decimals, e.g. 19.0064 gives 19.006.
    return Math.round(v * 1000) / 1000.0;
  }

  private void write(String name, List<String> lines)
  {
    // A failure is logged and swallowed, so the callers still return their lines.
    try
    {
      if (outputDir != null)
        Files.write(new File(outputDir, name).toPath(), lines, StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "write", "", "", "Exception - ", e);
    }
  }

  /** The pauses, also written as gc_pauses.csv. */
  public ArrayList<GCLOGCalculatedBeanCSV> printCSVFile()
  {
    write("gc_pauses.csv", printCSVLineFile());
    // Returns the internal list itself, in file order.
    return pauses;
  }

  /** The lines of the CSV of the pauses, the header first. */
  public ArrayList<String> printCSVLineFile()
  {
    ArrayList<String> lines = new ArrayList<String>();
    // Same column order as GCLOGCalculatedBeanCSV.toCSVLine.
    lines.add("timeStamp,uptimeSec,gcId,gcType,cause,heapBeforeKB,heapAfterKB,heapTotalKB,pauseMs");
    for (GCLOGCalculatedBeanCSV p : pauses)
      lines.add(p.toCSVLine());
    return lines;
  }

  /** The figures and the pauses by cause, as text lines, also written as gc_summary.txt. */
  public ArrayList<String> printSummaryFile()
  {
    ArrayList<String> lines = new ArrayList<String>();
    for (java.util.Map.Entry<String, String> e : map.entrySet())
      lines.add(e.getKey() + ": " + e.getValue());
    for (GCLogStatBean bean : arrGCLogCmdCauseData)
      lines.add("cause " + bean.name + ": " + bean.count + " pauses, " + round(bean.totalMs) + " ms (" + bean.percent + " %)");
    for (GCLogStatBean bean : arrGCLogConcurrentData)
      lines.add("concurrent " + bean.name + ": " + bean.count + " runs, " + round(bean.totalMs) + " ms");
    write("gc_summary.txt", lines);
    return lines;
  }

  /**
   * The JVM's flags as the log gives them: the "CommandLine flags:" line of the older form, or the collector and
   * heap settings (gc,init lines) of unified logging; "" when the log has none.
   */
  public String readCmdLineFlag(String file)
  {
    StringBuilder flags = new StringBuilder();
    try
    {
      for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.ISO_8859_1))
      {
        // The legacy flags line returns at once, ignoring any unified lines collected so far.
        if (line.startsWith("CommandLine flags: "))
          return line.substring("CommandLine flags: ".length()).trim();
        // Keeps [gc] or [gc,init] lines that start with "Using" or read "key: value" with a key
        // not starting with G, and skips pause lines. For example, "[0.010s][info][gc] Using G1"
        // contributes "Using G1", with entries joined by "; ".
        if (line.matches("^\\[.*\\]\\[gc(,init)?\\s*\\] (Using .*|[^G].*: .*)") && !line.contains("GC("))
          flags.append(flags.length() == 0 ? "" : "; ").append(line.substring(line.lastIndexOf("] ") + 2).trim());
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "readCmdLineFlag", "", "", "Exception - ", e);
    }
    // "" when the file has no such lines or cannot be read.
    return flags.toString();
  }
}
