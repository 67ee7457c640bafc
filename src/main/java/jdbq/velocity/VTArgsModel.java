package jdbq.velocity;

import java.util.Vector;

/** The result of one velocity query: a header line of column labels joined by '|', then one line a row. */
public class VTArgsModel
{
  private Vector<String> result;

  VTArgsModel(Vector<String> result)
  {
    this.result = result;
  }

  /** The header line then the rows; null when the query failed. */
  public Vector<String> getResult()
  {
    return result;
  }

  /** The first field of the first row, which is the count of a count query; null when there is no row. */
  public String getCount()
  {
    if (result == null || result.size() < 2)
      return null;
    return result.get(1).split("\\|", -1)[0];
  }

  private String errorMessage = "";

  VTArgsModel(Vector<String> result, String errorMessage)
  {
    this.result = result;
    this.errorMessage = errorMessage;
  }

  /** "" when the query ran, else "Status: " and what failed. */
  public String getErrorMessage()
  {
    return errorMessage;
  }
}
