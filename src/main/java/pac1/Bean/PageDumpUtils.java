package pac1.Bean;

import java.io.File;
import java.util.Arrays;

/**
 * A page dump of a test run: the file under logs/TR<n>[/<partition>]/, and the type that its post-processing
 * (nsu_page_dump_post_proc) gave it.
 */
public class PageDumpUtils
{
  private int testRun;
  private long partition;
  private String scriptName, flowName, projectName, subProjectName, userName = "";
  private ScriptUrlInfo scriptUrlInfo;
  private String pageDumpURLPath = "";

  /** Whether the test run keeps its data in partitions (its scripts then are under common_files). */
  public static boolean checkPartition(String testRun)
  {
    return TestRunDataType.getTestRunPartitionType(Integer.parseInt(testRun.trim())) == TestRunDataType.PARTITION_MODE;
  }

  public PageDumpUtils(int testRun, long partition, String scriptName, String flowName, ScriptUrlInfo scriptUrlInfo, String projectName, String subProjectName)
  {
    this.testRun = testRun;
    this.partition = partition;
    this.scriptName = scriptName;
    this.flowName = flowName;
    this.scriptUrlInfo = scriptUrlInfo;
    this.projectName = projectName;
    this.subProjectName = subProjectName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  /** The page dump, relative to the test-run (or partition) directory, e.g. page_dump/docs/<file>. */
  public void changePageDumpURLPath(String pageDumpURLPath)
  {
    this.pageDumpURLPath = pageDumpURLPath;
  }

  /** The extension of the post-processed copy of the page dump (<file>.<type>, e.g. html or jpeg); "" when there is none. */
  public String getFileType()
  {
    File dump = new File(Config.getWorkPath() + "/logs/TR" + testRun + (partition > 0 ? "/" + partition : "") + "/" + pageDumpURLPath);
    String[] typed = dump.getParentFile().list((dir, name) -> name.startsWith(dump.getName() + ".") && name.length() > dump.getName().length() + 1);
    DrillDownLogger.logDebugLog("PageDumpUtils", "getFileType", String.valueOf(testRun), userName, "Page dump " + dump + " of " + projectName + "/" + subProjectName
        + "/" + scriptName + " flow " + flowName + ", recorded " + (scriptUrlInfo == null ? "-" : scriptUrlInfo.getRecordedPageUrl()));
    if (typed == null || typed.length == 0)
      return "";
    Arrays.sort(typed);
    return typed[0].substring(dump.getName().length() + 1);
  }
}
