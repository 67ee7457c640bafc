/*
 * Plain holder for one graph of a report set: a graph key, or, with derived true, a derived
 * graph's number, name and formula; accessors store and return values unchecked.
 */
package pac1.Bean.Reports;

import pac1.Bean.GraphUniqueKeyDTO;

/** One graph of a report set: a graph key, or a derived graph (number, name, formula). */
public class GraphInformation
{
  private boolean derived;
  private String derGraphFormula;
  private String derGraphName;
  /**
   * Same types as one entry of ReportDerivedExpParser's parallel number, name and formula lists,
   * whose numbers run on from 1.
   */
  private int derGraphNum;
  private GraphUniqueKeyDTO graphUniqueKeyDTO;

  public boolean isDerived() { return derived; }
  public void setDerived(boolean derived) { this.derived = derived; }
  public String getDerGraphFormula() { return derGraphFormula; }
  public void setDerGraphFormula(String derGraphFormula) { this.derGraphFormula = derGraphFormula; }
  public String getDerGraphName() { return derGraphName; }
  public void setDerGraphName(String derGraphName) { this.derGraphName = derGraphName; }
  public int getDerGraphNum() { return derGraphNum; }
  public void setDerGraphNum(int derGraphNum) { this.derGraphNum = derGraphNum; }
  public GraphUniqueKeyDTO getGraphUniqueKeyDTO() { return graphUniqueKeyDTO; }
  public void setGraphUniqueKeyDTO(GraphUniqueKeyDTO graphUniqueKeyDTO) { this.graphUniqueKeyDTO = graphUniqueKeyDTO; }
}
