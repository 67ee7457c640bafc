package pac1.Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * Partitions of a test run: directories logs/TR<n>/<yyyyMMddHHmmss> named by the start of the partition, each with a
 * summary.top of its own whose Duration ("HH:MM:SS") is the length of the partition so far.
 */
public class PartitionInfoUtils
{
  /** The partition names of the test run, oldest first. */
  public static ArrayList<String> getPartitions(int testRun)
  {
    ArrayList<String> partitions = new ArrayList<String>();
    File[] files = new File(Config.getWorkPath() + "/logs/TR" + testRun).listFiles();
    if (files != null)
    {
      for (File file : files)
      {
        if (file.isDirectory() && file.getName().matches("\\d{14}"))
          partitions.add(file.getName());
      }
    }
    Collections.sort(partitions);
    return partitions;
  }

  /**
   * The length of the test run in ms: in partition mode up to the end of the last partition (its start plus its
   * Duration), otherwise the Duration of the test run's summary.top.
   */
  public long getTestRunDurationByTestRun(int testRun, int partitionType)
  {
    String trDir = Config.getWorkPath() + "/logs/TR" + testRun;
    if (partitionType != TestRunDataType.PARTITION_MODE)
      return TestRunDataUtils.getDurationInMs(TestRunDataUtils.getSummaryField(TestRunDataUtils.getTestRunSummary_Top(testRun), "Duration"));
    ArrayList<String> partitions = getPartitions(testRun);
    String last = partitions.get(partitions.size() - 1);
    long partitionStart = ExecutionDateTime.convertFormattedDateToMilliscond(last, "yyyyMMddHHmmss", TimeZone.getDefault());
    long trStart = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(testRun), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    String partitionTop = TestRunDataUtils.readText(trDir + "/" + last + "/summary.top");
    return partitionStart - trStart + TestRunDataUtils.getDurationInMs(TestRunDataUtils.getSummaryField(partitionTop, "Duration"));
  }

  /** The newest partition (yyyyMMddHHmmss) of the test run, "-" when it has none. */
  public String getCurrentPartitionNameByTestRunNumber(int testRun)
  {
    return TakeThreadDumpProcessor.currentPartition(String.valueOf(testRun));
  }
}
