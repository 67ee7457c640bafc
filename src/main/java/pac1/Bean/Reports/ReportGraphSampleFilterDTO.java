package pac1.Bean.Reports;

/** A sample filter of a widget graph: which samples of group/graph to keep (filterType on filterBasedOn, between value 1 and 2). */
public class ReportGraphSampleFilterDTO
{
  private String filterBasedOn;
  private String filterType;
  private double filterValue1;
  private double filterValue2;
  private int groupId;
  private int graphid;
  private String graphName;

  public void setFilterBasedOn(String filterBasedOn) { this.filterBasedOn = filterBasedOn; }
  public void setFilterType(String filterType) { this.filterType = filterType; }
  public void setFilterValue1(double filterValue1) { this.filterValue1 = filterValue1; }
  public void setFilterValue2(double filterValue2) { this.filterValue2 = filterValue2; }
  public void setGroupId(int groupId) { this.groupId = groupId; }
  public void setGraphid(int graphid) { this.graphid = graphid; }
  public void setGraphName(String graphName) { this.graphName = graphName; }
}
