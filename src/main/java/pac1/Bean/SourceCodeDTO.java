package pac1.Bean;

/** One line of a decompiled class as readSourceCode returns it: its line in the original source ("" if none) and its text. */
public class SourceCodeDTO
{
  private String lineNumber;
  private String value;

  public SourceCodeDTO(String lineNumber, String value)
  {
    this.lineNumber = lineNumber;
    this.value = value;
  }
}
