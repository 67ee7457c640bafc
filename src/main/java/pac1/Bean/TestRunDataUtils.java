package pac1.Bean;

import java.util.Vector;

/** Facts of a test run from its logs/TR<n>/summary.top: a header line of column names joined by '|', then the values. */
public class TestRunDataUtils
{
  /** The text of the test run's summary.top, or null when it cannot be read. */
  public static String getTestRunSummary_Top(int testRun)
  {
    return readText(Config.getWorkPath() + "/logs/TR" + testRun + "/summary.top");
  }

  /** The WAN environment of the test run: the WanEnv column (0 when there is none). */
  public static int getWanEnv(String topOutput)
  {
    String value = getSummaryField(topOutput, "WanEnv");
    return value == null ? 0 : Integer.parseInt(value.trim());
  }

  /** The value of a column of summary.top text, or null. */
  public static String getSummaryField(String topOutput, String column)
  {
    if (topOutput == null)
      return null;
    String[] lines = topOutput.split("\n");
    if (lines.length < 2)
      return null;
    String[] header = rptUtilsBean.split(lines[0], "|");
    String[] values = rptUtilsBean.split(lines[1], "|");
    for (int i = 0; i < header.length && i < values.length; i++)
    {
      if (header[i].trim().equals(column))
        return values[i].trim();
    }
    return null;
  }

  /** "HH:MM:SS" (hours may pass 24) in ms. */
  public static long getDurationInMs(String duration)
  {
    String[] parts = duration.trim().split(":");
    return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000;
  }

  static String readText(String path)
  {
    Vector<String> lines = rptUtilsBean.readFileInVector(path);
    return lines == null ? null : String.join("\n", lines);
  }
}
