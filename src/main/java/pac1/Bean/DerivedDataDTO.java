package pac1.Bean;

/** The derived graphs of a report: parallel arrays of number, name and formula. */
public class DerivedDataDTO
{
  private int[] arrDerivedGraphNumber;
  private String[] arrDerivedGraphName;
  private String[] arrDerivedGraphFormula;

  public void setArrDerivedGraphNumber(int[] arrDerivedGraphNumber) { this.arrDerivedGraphNumber = arrDerivedGraphNumber; }
  public void setArrDerivedGraphName(String[] arrDerivedGraphName) { this.arrDerivedGraphName = arrDerivedGraphName; }
  public void setArrDerivedGraphFormula(String[] arrDerivedGraphFormula) { this.arrDerivedGraphFormula = arrDerivedGraphFormula; }
}
