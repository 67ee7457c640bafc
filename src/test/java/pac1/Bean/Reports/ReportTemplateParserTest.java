/*
 * Drives ReportTemplateParser over the tr1230 resources in the order every test uses: construct,
 * readtemplateFile, parseListOfReportTemplateGraphInfo, then setAndGetPercentileData. Each test
 * starts from a different source of report sets: a named template, widget JSON, compare mode with
 * vector mapping, or generated summary sets. It then checks the keys, chart types and derived
 * graphs of the parsed sets. Percentile data comes back as one DTO per graph type: type 0 maps
 * each key to an array whose index p-1 holds the p-th percentile, and type 1 maps keys to slab
 * counts. Expected values are worked out by hand from the small sample series in the resources.
 */
package pac1.Bean.Reports;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Reports.TemplateJsonDTO.TemplateReportSet;
import pac1.Bean.TestRunDataType;
import pac1.Bean.TestServer;

/** Report templates of test run 1230 (src/test/resources/tr1230, work/webapps/sys/reportTemplates, VectorMapping.dat). */
class ReportTemplateParserTest
{
  /**
   * NA start and end times with the Overall and WholeScenario labels select every sample of the
   * run.
   */
  static final TestRunDataType WHOLE_RUN = new TestRunDataType("NA", "NA", "Overall", "WholeScenario");
  static GraphNames graphNames;

  @BeforeAll
  static void work() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1230");
    // Built once and shared, since every test reads the graph names of the same run.
    graphNames = new GraphNames(1230);
  }

  static String keys(ReportTemplateGraphInfo set)
  {
    // Each key prints as group.graph.vector, for example 102.1.Login.
    return Arrays.stream(set.getArrGraphUniqueKeyDTO()).map(Object::toString).collect(Collectors.joining(","));
  }

  static PercentileDataDTO ofType(PercentileDataDTO[] data, int graphType)
  {
    // Optional.get throws if no DTO of that type was produced, which fails the test at that point.
    return Arrays.stream(data).filter(dto -> dto.getGraphType() == graphType).findFirst().get();
  }

  @Test
  void templateGivesKeysNamesDerivedGraphsAndPercentiles()
  {
    ReportTemplateParser parser = new ReportTemplateParser((byte) 0, "TransactionReport", null, (byte) ReportUtils.TEMPLATE_GRAPH_REPORT, "", 1230);
    parser.readtemplateFile();
    parser.parseListOfReportTemplateGraphInfo(graphNames, false, null, ReportUtils.TEMPLATE_GRAPH_REPORT, false);
    PercentileDataDTO[] data = parser.setAndGetPercentileData(graphNames, 1230, WHOLE_RUN, null);

    ArrayList<ReportTemplateGraphInfo> sets = parser.getReportTemplateDTO().getReportTemplateGraphInfoList();
    // Keys keep template order, and the second set lists Checkout twice, so duplicates are kept.
    assertEquals("102.1.Login,102.1.Checkout,102.1.Payment", keys(sets.get(0)));
    assertEquals("102.2.Checkout,102.2.Login,102.2.Checkout,102.2.Payment", keys(sets.get(1)));
    assertEquals(ReportUtils.BAR_CHART, sets.get(1).getChartType());
    JsonObject dto = new Gson().toJsonTree(parser.getReportTemplateDTO()).getAsJsonObject();
    assertEquals("Transaction Time (Secs)", dto.getAsJsonArray("allGraphUniqueKeyDTOList").get(0).getAsJsonObject().get("graphName").getAsString());
    assertEquals("[\"All completions\",\"Login plus checkout\"]", dto.getAsJsonObject("derivedDataDTO").get("arrDerivedGraphName").toString());
    // One set asks for percentiles, so the outer array holds one list, 50, 90 and 99.
    assertEquals("[[50,90,99]]", dto.get("arrPercentiles").toString());

    // nearest rank over the ten samples: Login 1..10, Checkout 2..20
    Map<String, double[]> percentiles = ofType(data, 0).getData();
    // For the 50th percentile of Login 1..10 the rank is ceil(0.5*10) = 5, giving 5; the 99th at
    // index 98 takes rank ceil(9.9) = 10, giving 10.
    assertEquals(5, percentiles.get("102.1.Login")[49]);
    assertEquals(10, percentiles.get("102.1.Login")[98]);
    // The derived series sums Login and Checkout per second (3, 6, .. 30); the 90th percentile is
    // rank 9, giving 27.
    assertEquals(27, percentiles.get("102.1.[Login] + 102.1.[Checkout]")[89]);

    // a window from second 5 on leaves the samples 6..10
    data = parser.setAndGetPercentileData(graphNames, 1230, new TestRunDataType("12/16/26 10:00:05", "NA", "Overall", "Last"), null);
    // Among the five samples 6..10 the median rank is ceil(2.5) = 3, giving 8.
    assertEquals(8, ofType(data, 0).getData().get("102.1.Login")[49]);
  }

  @Test
  void widgetsGiveKeysAndDerivedGraphsWithoutRestrictedTiers()
  {
    // Three widget sets: a bar set with a filter and layout, a line set on BackTier, and a
    // percentile set whose second graph is derived from a pattern formula.
    String widgets = "[{\"reportSetName\":\"Front CPU\",\"chartViewtype\":\"bar\",\"totalGraphs\":[{\"gGV\":\"10-1-FrontTier>S1\"}],"
        + "\"widgetFilterValues\":{\"enableFilter\":true,\"filterOperator\":\">\",\"firstFilterValue\":1},\"widgetLayoutObject\":\"{\\\"widgetId\\\":3,\\\"widgetType\\\":1}\"},"
        + "{\"reportSetName\":\"Back CPU\",\"chartViewtype\":\"line\",\"totalGraphs\":[{\"gGV\":\"10-1-BackTier>S2\"}]},"
        + "{\"reportSetName\":\"Login percentiles\",\"chartViewtype\":\"percentile\",\"arrPercentileValue\":\"50;90\",\"totalGraphs\":"
        + "[{\"gGV\":\"102-1-Login\"},{\"isDervied\":\"true\",\"formula\":\"SUM_102.1.[PATTERN # ALL]\",\"derivedGraphName\":\"All times\"}]}]";
    // The vector's first element marks the input as widgets and its second carries the JSON; no
    // template name is given.
    ReportTemplateParser parser = new ReportTemplateParser((byte) 0, null, new Vector<String>(Arrays.asList("isFromWidget", widgets)), (byte) -1, "", 1230);
    // With BackTier in the privilege map, the Back CPU set is absent from the parsed sets below.
    parser.setPrivilages(new HashMap<String, Integer>(Map.of("BackTier", 3)));
    parser.readtemplateFile();
    parser.parseListOfReportTemplateGraphInfo(graphNames, false, null, ReportUtils.TEMPLATE_GRAPH_REPORT, true);

    ArrayList<ReportTemplateGraphInfo> sets = parser.getReportTemplateDTO().getReportTemplateGraphInfoList();
    assertEquals("Front CPU,Login percentiles", sets.stream().map(ReportTemplateGraphInfo::getGraphName).collect(Collectors.joining(",")));
    assertEquals(ReportUtils.BAR_CHART, sets.get(0).getChartType());
    // The ALL pattern expands to all three vectors of group 102, graph 1.
    assertEquals("102.1.Login,102.1.Checkout,102.1.Payment", keys(sets.get(1)));
    assertEquals("All times", sets.get(1).getGraphInformationList().get(1).getDerGraphName());
    // The semicolon-separated "50;90" becomes the int list {50, 90}.
    assertArrayEquals(new int[] {50, 90}, sets.get(1).getArrPercentile()[0]);
    // the sum of Login and Checkout at each second: 3, 6, .. 30
    assertEquals(15, ofType(parser.setAndGetPercentileData(graphNames, 1230, WHOLE_RUN, null), 0).getData().get("SUM_102.1.[PATTERN # ALL]")[49]);
  }

  @Test
  void compareReportMapsVectorsExactlyByWildcardAndPerKey()
  {
    ReportTemplateParser parser = new ReportTemplateParser((byte) 0, "TransactionReport", null, (byte) ReportUtils.TEMPLATE_GRAPH_REPORT, "", 1230);
    // Clearing the skip flag makes the parser read VectorMapping.dat for the compare report.
    parser.setSkipedVectorMappingFile(false);
    parser.readtemplateFile();
    parser.parseListOfReportTemplateGraphInfo(graphNames, false, null, ReportUtils.COMPARE_REPORT, false);

    // The map goes from a vector of this run to the name it is compared under.
    assertEquals(Map.of("Login", "SignIn", "Checkout", "Payment"), parser.getVectorMappingWithOriginalVector());
    PercentileDataDTO[] data = parser.setAndGetPercentileData(graphNames, 1230, WHOLE_RUN, null);
    JsonObject panel = new Gson().toJsonTree(ofType(data, 0)).getAsJsonObject().getAsJsonArray("panelDataInfoList").get(0).getAsJsonObject();
    // The panel keys carry the mapped vector name, SignIn, instead of the run's own.
    assertEquals("SignIn", panel.getAsJsonArray("graphUniqueKeyList").get(1).getAsJsonObject().get("vectorName").getAsString());
  }

  @Test
  void summaryReportSetsOfTransactionsGiveSlabCounts()
  {
    ReportTemplateParser parser = new ReportTemplateParser((byte) 0, null, null, (byte) ReportUtils.SUMMARY_REPORT, "", 1230);
    ArrayList<TemplateReportSet> reportSets = new ArrayList<TemplateReportSet>();
    // Fills the given list with summary sets for the run's transactions before any template is
    // read.
    parser.createRptTmpObjDataForPerSummForTransactions(reportSets, graphNames, false, 1230);
    assertEquals(17, reportSets.size());
    // Position 5 of the generated list is the Login slab bar set.
    assertEquals("Login_Slab_Bar", reportSets.get(5).getReportSetName());
    // The generated sets are handed in before readtemplateFile and take the place of a template.
    parser.setReportSetArray(reportSets.toArray(new TemplateReportSet[0]));
    parser.readtemplateFile();
    parser.parseListOfReportTemplateGraphInfo(graphNames, false, null, ReportUtils.SUMMARY_REPORT, false);
    PercentileDataDTO[] data = parser.setAndGetPercentileData(graphNames, 1230, WHOLE_RUN, null);

    ArrayList<ReportTemplateGraphInfo> sets = parser.getReportTemplateDTO().getReportTemplateGraphInfoList();
    // Graph 6.3 has no vectors, so its key ends in NA.
    assertEquals("6.3.NA", keys(sets.get(2)));
    // Of the 17 generated sets, 16 remain after parsing.
    assertEquals(16, sets.size());
    // 6.1: 3,3,3,4,4,5,5,6,8,9 in ten slabs of 0.6 from 3 to 9
    assertArrayEquals(new double[] {3, 2, 0, 2, 0, 1, 0, 0, 1, 1}, ofType(data, 1).getData().get("6.1.NA"));
    // Checkout runs 2..20, so the median at rank 5 is 10.
    assertEquals(10, ofType(data, 0).getData().get("102.1.Checkout")[49]);
  }
}
