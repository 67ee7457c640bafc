package pac1.Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The pages of the scripts of a test run: <dir>/scripts/<script>/<flow>.flow, one line a page,
 * "page|main URL|recorded page file (relative to the script directory, '-' when none)", '#' lines are comments.
 */
public class ScriptFlowPageMap
{
  private String testRun = "";
  // script -> flow -> page -> its URL info
  private LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, ScriptUrlInfo>>> scripts = new LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, ScriptUrlInfo>>>();

  public void setTestRun(String testRun)
  {
    this.testRun = testRun;
  }

  /** Reads the scripts under dir (the test-run directory, or its common_files in partition mode); returns their names. */
  public ArrayList<String> getScriptList(String dir)
  {
    File[] scriptDirs = new File(dir, "scripts").listFiles(File::isDirectory);
    if (scriptDirs == null)
    {
      DrillDownLogger.logDebugLog("ScriptFlowPageMap", "getScriptList", testRun, "", "No scripts under " + dir);
      return new ArrayList<String>();
    }
    Arrays.sort(scriptDirs);
    for (File scriptDir : scriptDirs)
    {
      LinkedHashMap<String, LinkedHashMap<String, ScriptUrlInfo>> flows = new LinkedHashMap<String, LinkedHashMap<String, ScriptUrlInfo>>();
      File[] flowFiles = scriptDir.listFiles((d, name) -> name.endsWith(".flow"));
      Arrays.sort(flowFiles);
      for (File flowFile : flowFiles)
      {
        LinkedHashMap<String, ScriptUrlInfo> pages = new LinkedHashMap<String, ScriptUrlInfo>();
        Vector<String> lines = rptUtilsBean.readFileInVector(flowFile.getPath());
        for (String line : lines == null ? new Vector<String>() : lines)
        {
          String[] fields = rptUtilsBean.split(line.trim(), "|");
          if (line.trim().startsWith("#") || fields.length < 3)
            continue;
          ScriptUrlInfo info = new ScriptUrlInfo();
          info.pageName = fields[0].trim();
          info.url = fields[1].trim();
          if (!fields[2].trim().isEmpty() && !fields[2].trim().equals("-"))
            info.recordedPageUrl = "scripts/" + scriptDir.getName() + "/" + fields[2].trim();
          pages.put(info.pageName, info);
        }
        flows.put(flowFile.getName().substring(0, flowFile.getName().length() - ".flow".length()), pages);
      }
      scripts.put(scriptDir.getName(), flows);
    }
    return new ArrayList<String>(scripts.keySet());
  }

  /** The page of the script's flow; with no known flow given, the page in the first flow holding it; null when unknown. */
  public ScriptUrlInfo getUrlInfoForPage(String script, String flow, String page)
  {
    LinkedHashMap<String, LinkedHashMap<String, ScriptUrlInfo>> flows = scripts.get(script);
    if (flows == null)
      return null;
    if (flows.containsKey(flow))
      return flows.get(flow).get(page);
    for (LinkedHashMap<String, ScriptUrlInfo> pages : flows.values())
    {
      if (pages.containsKey(page))
        return pages.get(page);
    }
    return null;
  }
}
