package pac1.Bean.Reports;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import com.google.gson.Gson;

import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.PatternUtils;
import pac1.Bean.rptUtilsBean;

/** Report templates: loading one by name, and turning its group/graph/vector entries into graph keys. */
public class TemplateUtils
{
  private static final String className = "TemplateUtils";

  /**
   * The template <work>/webapps/sys/reportTemplates/<templateName>.json (the fields of TemplateJsonDTO), null when it cannot be
   * read. The caller's other two arguments ("-1", multi-DC) choose nothing here: there is one template directory.
   */
  public static TemplateJsonDTO getTemplateReports(String templateName, String userId, boolean isForMultiDC)
  {
    try (Reader reader = new FileReader(Config.getWorkPath() + "/webapps/sys/reportTemplates/" + templateName + ".json"))
    {
      return new Gson().fromJson(reader, TemplateJsonDTO.class);
    }
    catch (Exception e)
    {
      Log.errorLog(className, "getTemplateReports", "", "", "Unable to read template " + templateName + " : " + e);
      return null;
    }
  }

  /** The vector of {group, graph, vector}; a "PATTERN # ..." vector becomes the group's matching vectors joined by ','. */
  public static String parseVectorInCaseOfPattern(String[] arrGroupGraphIdVector, GraphNames graphNames, byte debugLevel)
  {
    String vector = arrGroupGraphIdVector[2];
    if (vector == null || !vector.trim().startsWith("PATTERN"))
      return vector;
    return String.join(",", ReportDerivedExpParser.getOperandVectors(vector, Integer.parseInt(arrGroupGraphIdVector[0].trim()), graphNames));
  }

  /**
   * The keys of {group, graph, vectors joined by ';'} (All: every vector of the group): one a vector and formula type (the
   * key's statistic; 0 without), leaving out tiers the privileges restrict; null when the graph is unknown or nothing is left.
   * The test run, test kind and phase info do not change the keys here.
   */
  public static GraphUniqueKeyDTO[] getGraphUniqueKeyDTOByRptInfo(byte debugLevel, String[] arrGroupGraphIdVector, GraphNames graphNames,
      int testRun, HashMap<String, Integer> privileges, boolean isNetCloud, Vector<String> testRunAndPhaseInfo, String[] formulaTypeArr)
  {
    int groupId = Integer.parseInt(arrGroupGraphIdVector[0].trim());
    short graphId = Short.parseShort(arrGroupGraphIdVector[1].trim());
    if (graphNames.getGraphName(groupId, graphId) == null)
    {
      Log.errorLog(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "No graph " + groupId + "." + graphId + " in test run " + testRun);
      return null;
    }
    ArrayList<GraphUniqueKeyDTO> keys = new ArrayList<GraphUniqueKeyDTO>();
    for (String vectors : rptUtilsBean.split(arrGroupGraphIdVector[2], ";"))
    {
      for (String vector : ReportDerivedExpParser.getOperandVectors(vectors, groupId, graphNames))
      {
        if (vector.isEmpty() || PatternUtils.isTierRestricted(groupId, vector, graphNames, privileges))
          continue;
        for (String formulaType : formulaTypeArr.length == 0 ? new String[] {""} : formulaTypeArr)
          keys.add(new GraphUniqueKeyDTO(groupId, graphId, vector, formulaType.trim().isEmpty() ? 0 : Byte.parseByte(formulaType.trim()), graphNames));
      }
    }
    if (debugLevel > 1)
      Log.debugLogAlways(className, "getGraphUniqueKeyDTOByRptInfo", "", "", "keys = " + keys);
    return keys.isEmpty() ? null : keys.toArray(new GraphUniqueKeyDTO[0]);
  }
}
