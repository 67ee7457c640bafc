package pac1.Bean;

import java.util.Vector;

/** Facts of a test run from its files under <work>/logs/TR<n>/. */
public class Scenario
{
  /**
   * The start of the test run as "MM/dd/yy HH:mm:ss": the StartTime column of logs/TR<n>/summary.top (a header line of
   * column names joined by '|', then the line of values); null when the file or the column is missing.
   */
  public static String getTestRunStartTime(int testRun)
  {
    Vector<String> lines = rptUtilsBean.readFileInVector(Config.getWorkPath() + "/logs/TR" + testRun + "/summary.top");
    if (lines == null || lines.size() < 2)
      return null;
    String[] header = rptUtilsBean.split(lines.get(0), "|");
    String[] values = rptUtilsBean.split(lines.get(1), "|");
    for (int i = 0; i < header.length && i < values.length; i++)
    {
      if (header[i].trim().equals("StartTime"))
        return values[i].trim();
    }
    return null;
  }
  /** The scenario file of the test run, sorted as the run used it (keyword lines such as SGRP): logs/TR<n>/sorted_scenario.conf. */
  public static String getSortedTRScenFileWithAbsolutePath(int testRun)
  {
    return Config.getWorkPath() + "/logs/TR" + testRun + "/sorted_scenario.conf";
  }

  /** The values after the keyword on its first line in the sorted scenario file; null when the file or keyword is missing. */
  public static String[] getKeywordValues(String keyword, int testRun)
  {
    Vector<String> lines = rptUtilsBean.readFileInVector(getSortedTRScenFileWithAbsolutePath(testRun));
    if (lines == null)
      return null;
    for (String line : lines)
    {
      String[] words = line.trim().split("\\s+");
      if (words[0].equals(keyword))
        return java.util.Arrays.copyOfRange(words, 1, words.length);
    }
    return null;
  }
}
