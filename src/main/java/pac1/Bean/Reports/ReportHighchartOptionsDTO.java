/*
 * Carries one report set's or widget's chart options as plain fields set one at a time; only the
 * per-test summary flag has a getter here, and the names match the chart fields of
 * TemplateJsonDTO's report sets.
 */
package pac1.Bean.Reports;

/** Chart options of one report set or widget: legend, buckets and the per-test summary flags. */
public class ReportHighchartOptionsDTO
{
  private boolean chartPerIndices;
  private String chartTypeForPerTestRpt;
  private boolean enabledLegend;
  private String legendPosition;
  private boolean rptSetPerSumm;
  /**
   * Bucket count as an int, zero until set.
   */
  private int totalBuckets;

  public void setChartPerIndices(boolean chartPerIndices) { this.chartPerIndices = chartPerIndices; }
  public void setChartTypeForPerTestRpt(String chartTypeForPerTestRpt) { this.chartTypeForPerTestRpt = chartTypeForPerTestRpt; }
  public void setEnabledLegend(boolean enabledLegend) { this.enabledLegend = enabledLegend; }
  public void setLegendPosition(String legendPosition) { this.legendPosition = legendPosition; }
  public boolean isRptSetPerSumm() { return rptSetPerSumm; }
  public void setRptSetPerSumm(boolean rptSetPerSumm) { this.rptSetPerSumm = rptSetPerSumm; }
  public void setTotalBuckets(int totalBuckets) { this.totalBuckets = totalBuckets; }
}
