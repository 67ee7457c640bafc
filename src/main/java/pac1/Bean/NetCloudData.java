package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The generators of a NetCloud test run: logs/TR<n>/NetCloud.data, one line a generator,
 * "GeneratorTestRun|GeneratorName|IP|Port" ('#' lines are comments).
 */
public class NetCloudData
{
  /** The generator lines of the test run, or null when it is no NetCloud run (no such file). */
  public static Vector<String> getNetCloudData(int testRun)
  {
    String path = Config.getWorkPath() + "/logs/TR" + testRun + "/NetCloud.data";
    if (!new java.io.File(path).exists())
      return null;
    Vector<String> lines = rptUtilsBean.readFileInVector(path);
    if (lines != null)
      lines.removeIf(line -> line.trim().isEmpty() || line.startsWith("#"));
    return lines;
  }

  /** Generator key "IP:Port" -> its fields (test run, name, IP, port), in the order of the file. */
  public static LinkedHashMap<String, ArrayList<String>> getGeneratorDetailsWithTR(Vector<String> netCloudData, int testRun)
  {
    LinkedHashMap<String, ArrayList<String>> generators = new LinkedHashMap<String, ArrayList<String>>();
    for (String line : netCloudData)
    {
      String[] fields = rptUtilsBean.split(line.trim(), "|");
      if (fields.length < 4)
      {
        DrillDownLogger.logErrorLog("NetCloudData", "getGeneratorDetailsWithTR", String.valueOf(testRun), "", "Skipping generator line: " + line);
        continue;
      }
      generators.put(fields[2].trim() + ":" + fields[3].trim(), new ArrayList<String>(Arrays.asList(fields)));
    }
    return generators;
  }
}
