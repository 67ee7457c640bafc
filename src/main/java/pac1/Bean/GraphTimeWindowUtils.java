package pac1.Bean;

import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time windows of the graphs, by key: "WholeScenario" (the whole test run), "Last_<N>_Minutes|Hours|Days" (the last
 * N units of the test run, cut at its start) and "SPECIFIED_TIME_<start ms>_<end ms>" (a window in absolute time).
 */
public class GraphTimeWindowUtils
{
  public static final String WHOLE_SCENARIO = "WholeScenario";
  public static final String SPECIFIED_TIME = "SPECIFIED_TIME_";
  private static final Pattern LAST_N = Pattern.compile("Last[_ ](\\d+)[_ ](Minutes?|Hours?|Days?)", Pattern.CASE_INSENSITIVE);
  private static final String DATE_FORMAT = "MM/dd/yy HH:mm:ss";

  /**
   * The key of a graph time ("Whole Scenario", "Last 10 Minutes", a key already): with a start and an end given, the
   * key of that specified window. "" when the graph time is none of these.
   */
  public static String getTBTRDGraphTimeKey(String graphTime, Date startTime, Date endTime)
  {
    if (startTime != null && endTime != null)
      return SPECIFIED_TIME + startTime.getTime() + "_" + endTime.getTime();
    if (graphTime == null)
      return "";
    if (graphTime.replace(" ", "").equalsIgnoreCase(WHOLE_SCENARIO))
      return WHOLE_SCENARIO;
    Matcher m = LAST_N.matcher(graphTime.trim());
    if (m.matches())
    {
      String unit = m.group(2).substring(0, 1).toUpperCase() + m.group(2).substring(1).toLowerCase();
      return "Last_" + m.group(1) + "_" + (unit.endsWith("s") ? unit : unit + "s");
    }
    return "";
  }

  /** The label of a graph key for display, led by the special day when one is given. */
  public static String getGraphTimeLabel(String graphKey, String specialDay)
  {
    String label;
    if (graphKey == null || graphKey.equals(WHOLE_SCENARIO))
      label = "Whole Scenario";
    else if (graphKey.startsWith(SPECIFIED_TIME))
    {
      String[] times = graphKey.substring(SPECIFIED_TIME.length()).split("_");
      label = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(times[0]), DATE_FORMAT, TimeZone.getDefault()) + " - "
          + ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(times[1]), DATE_FORMAT, TimeZone.getDefault());
    }
    else
      label = graphKey.replace('_', ' ');
    if (specialDay != null && !specialDay.trim().isEmpty() && !specialDay.equals("NA") && !specialDay.equals("undefined"))
      label = specialDay.trim() + ", " + label;
    return label;
  }

  /**
   * The window of a graph key as ms from the start of the test run: {start, end}. trStart is the start of the test
   * run (ms), duration its length (ms).
   */
  public static long[] getTimeWindow(String graphKey, long trStart, long duration)
  {
    if (graphKey == null || graphKey.equals(WHOLE_SCENARIO))
      return new long[] {0, duration};
    if (graphKey.startsWith(SPECIFIED_TIME))
    {
      String[] times = graphKey.substring(SPECIFIED_TIME.length()).split("_");
      return new long[] {Long.parseLong(times[0]) - trStart, Long.parseLong(times[1]) - trStart};
    }
    Matcher m = LAST_N.matcher(graphKey);
    if (!m.matches())
      throw new IllegalArgumentException("Unknown graph time key: " + graphKey);
    char unit = Character.toLowerCase(m.group(2).charAt(0));
    long length = Long.parseLong(m.group(1)) * (unit == 'm' ? 60000L : unit == 'h' ? 3600000L : 86400000L);
    return new long[] {Math.max(0, duration - length), duration};
  }
}
