/*
 * Holds one report set of a report (a panel or widget) as plain mutable state: chart codes,
 * thresholds, percentile and zoom choices, one value filter, per-graph sample filters, and its
 * graphs both as keys and as GraphInformation entries. Only the name, graph and chart types,
 * formula type, percentiles, chart options, keys and graph information list have getters. No
 * setter validates or copies, so arrays and lists stay shared with whoever passed them.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;

import pac1.Bean.GraphUniqueKeyDTO;

/** One report set (one panel or widget) of a report: its chart settings, thresholds, filters and graphs. */
public class ReportTemplateGraphInfo
{
  private String graphName;
  /**
   * Graph kind as an int; ReportUtils.getGraphType produces such codes, e.g. "Slab Count"
   * lowercases to a slab prefix and gives 2, anything unmatched gives 0.
   */
  private int graphType;
  /**
   * Chart code as an int; ReportUtils.getChartType gives the index into its chart names, e.g.
   * "multiaxis" gives 5, a slab name 1 (bar), an unknown name 0 (line).
   */
  private int chartType;
  private String formulaType;
  /**
   * Boxed Doubles, so a threshold can be null, which differs from a threshold of 0.
   */
  private Double minThresold;
  private Double majorThresold;
  private Double criticalThresold;
  private byte scaleValue;
  private int pctOrSlabValue;
  private int[][] arrPercentile;
  private String[] zoomPercentileIndex;
  private boolean zoomOnPanel;
  private boolean rptSetPerSumm;
  /**
   * One value filter: enable flag, include flag, criteria, operator and two double values, both
   * 0.0 until set.
   */
  private boolean enableFilter;
  private boolean isInclude;
  private String filterByCriteria;
  private String filterOperator;
  private double filterValue;
  private double filterSecondValue;
  private int widgetID;
  private int widgetType;
  private String layoutObject;
  private ReportHighchartOptionsDTO reportHighChartOptions;
  /**
   * Sample filters, each naming its own group and graph, kept apart from the report set's single
   * value filter.
   */
  private ArrayList<ReportGraphSampleFilterDTO> arrGraphSampleFilterDTO;
  /**
   * TemplateUtils.getGraphUniqueKeyDTOByRptInfo returns an array of this type: one key per vector
   * and formula type, or null when none remain.
   */
  private GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO;
  private ArrayList<GraphInformation> graphInformationList;
  private ArrayList<ArrayList<GraphInformation>> graphInfoMultiList;

  public String getGraphName() { return graphName; }
  public void setGraphName(String graphName) { this.graphName = graphName; }
  public int getGraphType() { return graphType; }
  public void setGraphType(int graphType) { this.graphType = graphType; }
  public int getChartType() { return chartType; }
  public void setChartType(int chartType) { this.chartType = chartType; }
  public String getFormulaType() { return formulaType; }
  public void setFormulaType(String formulaType) { this.formulaType = formulaType; }
  public void setMinThresold(Double minThresold) { this.minThresold = minThresold; }
  public void setMajorThresold(Double majorThresold) { this.majorThresold = majorThresold; }
  public void setCriticalThresold(Double criticalThresold) { this.criticalThresold = criticalThresold; }
  public void setScaleValue(byte scaleValue) { this.scaleValue = scaleValue; }
  public void setPctOrSlabValue(int pctOrSlabValue) { this.pctOrSlabValue = pctOrSlabValue; }
  public int[][] getArrPercentile() { return arrPercentile; }
  public void setArrPercentile(int[][] arrPercentile) { this.arrPercentile = arrPercentile; }
  public void setZoomPercentileIndex(String[] zoomPercentileIndex) { this.zoomPercentileIndex = zoomPercentileIndex; }
  public void setZoomOnPanel(boolean zoomOnPanel) { this.zoomOnPanel = zoomOnPanel; }
  public void setRptSetPerSumm(boolean rptSetPerSumm) { this.rptSetPerSumm = rptSetPerSumm; }
  public void setEnableFilter(boolean enableFilter) { this.enableFilter = enableFilter; }
  public void setIsInclude(boolean isInclude) { this.isInclude = isInclude; }
  public void setFilterByCriteria(String filterByCriteria) { this.filterByCriteria = filterByCriteria; }
  public void setFilterOperator(String filterOperator) { this.filterOperator = filterOperator; }
  public void setFilterValue(double filterValue) { this.filterValue = filterValue; }
  public void setFilterSecondValue(double filterSecondValue) { this.filterSecondValue = filterSecondValue; }
  public void setWidgetID(int widgetID) { this.widgetID = widgetID; }
  public void setWidgetType(int widgetType) { this.widgetType = widgetType; }
  public void setLayoutObject(String layoutObject) { this.layoutObject = layoutObject; }
  public ReportHighchartOptionsDTO getReportHighChartOptions() { return reportHighChartOptions; }
  public void setReportHighChartOptions(ReportHighchartOptionsDTO reportHighChartOptions) { this.reportHighChartOptions = reportHighChartOptions; }
  public void setArrGraphSampleFilterDTO(ArrayList<ReportGraphSampleFilterDTO> arrGraphSampleFilterDTO) { this.arrGraphSampleFilterDTO = arrGraphSampleFilterDTO; }
  public GraphUniqueKeyDTO[] getArrGraphUniqueKeyDTO() { return arrGraphUniqueKeyDTO; }
  public void setArrGraphUniqueKeyDTO(GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) { this.arrGraphUniqueKeyDTO = arrGraphUniqueKeyDTO; }
  public ArrayList<GraphInformation> getGraphInformationList() { return graphInformationList; }
  public void setGraphInformationList(ArrayList<GraphInformation> graphInformationList) { this.graphInformationList = graphInformationList; }
  public void setGraphInfoMultiList(ArrayList<ArrayList<GraphInformation>> graphInfoMultiList) { this.graphInfoMultiList = graphInfoMultiList; }
}
