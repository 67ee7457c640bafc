/*
 * Holds one query's label, code, visibility and description as plain strings, each filled by its
 * own setter.
 */
package pac1.Bean;

/** One query of <work>/.nd/systemdefinedquery.conf as the UI lists it. */
public class SystemDefinedQueryDTO
{
  private String label;
  private String code;
  /**
   * Visibility is kept as text, not a boolean, so its setter stores whatever string it is given.
   */
  private String visible;
  private String description;

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public void setVisible(String visible)
  {
    this.visible = visible;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }
}
