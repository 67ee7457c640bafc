package pac1.Bean.Reports;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;

import pac1.Bean.Config;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.PatternUtils;
import pac1.Bean.Scenario;
import pac1.Bean.VectorMappingDTO;
import pac1.Bean.rptUtilsBean;

/** The constants of the reports (report, graph and chart types, the groups and graphs of the summary) and their helpers. */
public class ReportUtils
{
  public static final int TEMPLATE_GRAPH_REPORT = 0;
  public static final int COMPARE_REPORT = 1;
  public static final int SUMMARY_REPORT = 2;
  public static final int HIERARCHICAL_REPORT = 3;

  public static final int NORAMAL_GRAPH = 0;
  public static final int PERCENTILE_GRAPH = 1;
  public static final int SLABCOUNT_GRAPH = 2;

  /** Chart types: the index of the chart's name in CHART_NAMES. */
  public static final int LINE_CHART = 0;
  public static final int BAR_CHART = 1;
  public static final int MULTILAYOUT_CHART = 2;
  public static final int CORRELATED_CHART = 3;
  public static final int TILE_CHART = 4;
  public static final int MultiAxis_CHART = 5;
  public static final int NORMAL_PERCENTILE_LINE = 6;
  private static final String[] CHART_NAMES = {"line", "bar", "multilayout", "correlated", "tile", "multiaxis", "percentile"};

  public static final int VUSERS_GROUP_ID = 1;
  public static final int HTTP_REQUESTS_GROUP_ID = 2;
  public static final int PAGE_DOWNLOAD_GROUP_ID = 3;
  public static final int SESSION_GROUP_ID = 4;
  public static final int TRANSACTIONS_GROUP_ID = 6;
  public static final int HTTP_FAILURES_GROUP_ID = 7;
  public static final int SESSION_FAILURES_GROUP_ID = 8;
  public static final int TRANSACTION_FAILURES_GROUP_ID = 9;
  public static final int PAGE_FAILURES_GROUP_ID = 11;
  public static final int TRANSACTION_STATS_GROUP_ID = 102;

  public static final int TOTAL_VUSERS = 1;
  public static final int VUSERS_SENT_THROUGHPUT_PER_SECS_GRAPH_ID = 2;
  public static final int VUSERS_RECEIVED_THROUGHPUT_PER_SECS_GRAPH_ID = 3;
  public static final int HTTP_RESPONSE_TIME_GRAPH_ID = 1;
  public static final int HTTP_REQUEST_COMPLETED_PER_SEC_GRAPH_ID = 2;
  public static final int HTTP_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID = 3;
  public static final int PAGE_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID = 3;
  public static final int SESSION_RESPONSE_TIME_SECS_GRAPH_ID = 1;
  public static final int SESSION_COMPLETED_PER_MINTUE_GRAPH_ID = 2;
  public static final int SESSION_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID = 3;
  public static final int SESSION_FAILURE_PER_GRAPH_ID = 4;
  public static final int AVG_TRANSACTIONS_RES_TIME_SEC_GRAPH_ID = 1;
  public static final int TRANSACTIONS_COM_PER_SEC_GRAPH_ID = 2;
  public static final int TRANSACTIONS_FAIL_TIME_SEC_GRAPH_ID = 3;
  public static final int TRANSACTIONS_FAIL_PER_GRAPH_ID = 4;
  public static final int TRANSACTION_TIME_GRAPH_ID = 1;
  public static final int TRANSACTION_COM_PER_SEC_GRAPH_ID = 2;
  public static final int TRANSACTION_FAIL_TIME_SEC_GRAPH_ID = 3;
  public static final int HTTP_FAILURES_GRAPH_ID = 1;
  public static final int SESSION_FAILURES_GRAPH_ID = 1;
  public static final int TRANSACTION_FAILURES_GRAPH_ID = 1;
  public static final int PAGE_FAILURES_GRAPH_ID = 1;

  /** The graph type of a widget's chart view: "percentile..." or "slab..." (any case), else a normal graph. */
  public static int getGraphType(String chartViewType)
  {
    String type = (chartViewType + "").toLowerCase();
    return type.startsWith("percentile") ? PERCENTILE_GRAPH : type.startsWith("slab") ? SLABCOUNT_GRAPH : NORAMAL_GRAPH;
  }

  /** The chart type named (line, bar, multilayout, correlated, tile, multiaxis, percentile; a slab chart is a bar chart), else a line chart. */
  public static int getChartType(String chartType)
  {
    String type = (chartType + "").toLowerCase();
    if (type.startsWith("slab"))
      return BAR_CHART;
    for (int i = 0; i < CHART_NAMES.length; i++)
    {
      if (type.startsWith(CHART_NAMES[i]))
        return i;
    }
    return LINE_CHART;
  }

  /** The keys of the graphs a derived expression uses (a PATTERN vector gives one key per matching vector); null when there are none. */
  public static ArrayList<GraphUniqueKeyDTO> getExpressionGraphNumbers(String expression, GraphNames graphNames)
  {
    return getExpressionGraphNumbers(expression, graphNames, null);
  }

  /** As above, without the vectors of tiers that the privileges restrict. */
  public static ArrayList<GraphUniqueKeyDTO> getExpressionGraphNumbers(String expression, GraphNames graphNames, HashMap<String, Integer> privileges)
  {
    if (expression == null)
      return null;
    ArrayList<GraphUniqueKeyDTO> keys = new ArrayList<GraphUniqueKeyDTO>();
    Matcher operand = ReportDerivedExpParser.OPERAND.matcher(expression);
    while (operand.find())
    {
      int groupId = Integer.parseInt(operand.group(2));
      short graphId = Short.parseShort(operand.group(3));
      if (graphNames.getGraphName(groupId, graphId) == null)
        continue;
      for (String vector : ReportDerivedExpParser.getOperandVectors(operand.group(4), groupId, graphNames))
      {
        if (!PatternUtils.isTierRestricted(groupId, vector, graphNames, privileges))
          keys.add(new GraphUniqueKeyDTO(groupId, graphId, vector, graphNames));
      }
    }
    return keys.isEmpty() ? null : keys;
  }

  /**
   * The vector of the overall graphs of a test run: "Controller>Overall" for a test with a controller level, "Overall"
   * when the test run shows group data (scenario keyword SHOW_GROUP_DATA 1), else NA (no vector).
   */
  public static String getVectorName(int testRun, boolean isNetCloud)
  {
    if (isNetCloud)
      return "Controller>Overall";
    String[] showGroupData = Scenario.getKeywordValues("SHOW_GROUP_DATA", testRun);
    return showGroupData != null && showGroupData.length > 0 && showGroupData[0].equals("1") ? "Overall" : "NA";
  }

  /**
   * The vector mappings of work/webapps/sys/<fileName>: lines oldGroupId|oldVector|newGroupId|newVector ('#' comments, a group
   * -1 stands for any group, a vector may hold * and ALL wildcards); empty when the file is missing.
   */
  public static ArrayList<VectorMappingDTO> getVectorNameFromMappedFile(String fileName)
  {
    ArrayList<VectorMappingDTO> mappings = new ArrayList<VectorMappingDTO>();
    Vector<String> lines = rptUtilsBean.readFileInVector(Config.getWorkPath() + "/webapps/sys/" + fileName);
    for (String line : lines == null ? new Vector<String>() : lines)
    {
      String[] f = rptUtilsBean.split(line.trim(), "|");
      if (!line.trim().startsWith("#") && f.length == 4)
        mappings.add(new VectorMappingDTO(Integer.parseInt(f[0].trim()), f[1].trim(), Integer.parseInt(f[2].trim()), f[3].trim()));
    }
    return mappings;
  }
}
