/*
 * Mirrors a report template's JSON file, which TemplateUtils.getTemplateReports reads with Gson
 * into this class: top-level facts and filters, then an array of report sets, each with an array
 * of graph entries. Gson fills fields by name through reflection, so renaming a field stops its
 * JSON key from loading, and a key absent from the file leaves the field at its default (null, 0
 * or false). Getters return the stored arrays themselves.
 */
package pac1.Bean.Reports;

/**
 * A report template as kept in its JSON file (TemplateUtils): its facts, default filters and report sets, each report set
 * with its graphs (group, graph and vector, or a derived formula).
 */
public class TemplateJsonDTO
{
  private String templateName;
  private String description;
  private String creationDate;
  private String modifiedDate;
  private String filterValue;
  private String filterValueOperator;
  private String filterValueFrom;
  private String filterValueTo;
  private String filterValueBy;
  private String filterValueCriteria;
  /**
   * A missing array in the JSON leaves this null rather than empty.
   */
  private TemplateReportSet[] reportSetArray;

  public String getTemplateName() { return templateName; }
  public String getDescription() { return description; }
  public String getCreationDate() { return creationDate; }
  public String getModifiedDate() { return modifiedDate; }
  public String getFilterValue() { return filterValue; }
  public String getFilterValueOperator() { return filterValueOperator; }
  public String getFilterValueFrom() { return filterValueFrom; }
  public String getFilterValueTo() { return filterValueTo; }
  public String getFilterValueBy() { return filterValueBy; }
  public String getFilterValueCriteria() { return filterValueCriteria; }
  public TemplateReportSet[] getReportSetArray() { return reportSetArray; }
  public void setReportSetArray(TemplateReportSet[] reportSetArray) { this.reportSetArray = reportSetArray; }

  /** One report set: its name, data type (graph type), chart type, formula types, percentiles, thresholds and graphs. */
  public class TemplateReportSet
  {
    private String reportSetName;
    /**
     * Data type stored as a plain int; Gson does not check its range, so any number in the file
     * loads.
     */
    private int dataType;
    private int chartType;
    private String formulaType;
    private String percentileSelected;
    private String basedOn;
    /**
     * Boxed Doubles: a threshold missing from the JSON stays null, unlike the primitive fields
     * below, which fall to 0 or false.
     */
    private Double min;
    private Double major;
    private Double critical;
    private byte scaling;
    private int totalBuckets;
    private boolean chartPerIndices;
    private boolean legendEnable;
    private boolean rptSetPerSumm;
    /**
     * Graph entries of this report set; null when the JSON has none.
     */
    private ReportSetGraphInfo[] reportSetGraphInfo;

    public String getReportSetName() { return reportSetName; }
    public void setReportSetName(String reportSetName) { this.reportSetName = reportSetName; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public int getChartType() { return chartType; }
    public void setChartType(int chartType) { this.chartType = chartType; }
    public String getFormulaType() { return formulaType; }
    public void setFormulaType(String formulaType) { this.formulaType = formulaType; }
    public String getPercentileSelected() { return percentileSelected; }
    public void setPercentileSelected(String percentileSelected) { this.percentileSelected = percentileSelected; }
    public String getBasedOn() { return basedOn; }
    public Double getMin() { return min; }
    public Double getMajor() { return major; }
    public Double getCritical() { return critical; }
    public byte getScaling() { return scaling; }
    public int getTotalBuckets() { return totalBuckets; }
    public boolean isChartPerIndices() { return chartPerIndices; }
    public boolean isLegendEnable() { return legendEnable; }
    public boolean isRptSetPerSumm() { return rptSetPerSumm; }
    public void setRptSetPerSumm(boolean rptSetPerSumm) { this.rptSetPerSumm = rptSetPerSumm; }
    public ReportSetGraphInfo[] getReportSetGraphInfo() { return reportSetGraphInfo; }
    public void setReportSetGraphInfo(ReportSetGraphInfo[] reportSetGraphInfo) { this.reportSetGraphInfo = reportSetGraphInfo; }

    /** One graph of a report set: group, graph and vector, or (derived) a formula with its name. */
    public class ReportSetGraphInfo
    {
      private int groupId;
      private int graphId;
      /**
       * Vector text; ReportDerivedExpParser.getOperandVectors expands forms such as All into every
       * vector of the group, or NA when the group has none, and a PATTERN text into its matching
       * vectors.
       */
      private String vecName;
      /**
       * The derived flag, derivedName and parsedFormula have no setters, so in this class only
       * Gson fills them, from the JSON.
       */
      private boolean derived;
      private String derivedName;
      /**
       * Formula text; ReportDerivedExpParser.evaluate on e.g. "2.1.[NA] * 100" with every operand
       * valued 1 reduces it to "#0*100" and gives 100.
       */
      private String parsedFormula;

      public int getGroupId() { return groupId; }
      public void setGroupId(int groupId) { this.groupId = groupId; }
      public int getGraphId() { return graphId; }
      public void setGraphId(int graphId) { this.graphId = graphId; }
      public String getVecName() { return vecName; }
      public void setVecName(String vecName) { this.vecName = vecName; }
      public boolean isDerived() { return derived; }
      public String getDerivedName() { return derivedName; }
      public String getParsedFormula() { return parsedFormula; }
    }
  }
}
