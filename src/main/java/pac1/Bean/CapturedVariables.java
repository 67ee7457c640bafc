package pac1.Bean;

/** A variable captured at a track point: its name, scope (local, global, return), type and value. */
public class CapturedVariables
{
  private String name;
  private String scope;
  private String type;
  private String value;

  public CapturedVariables(String name, String scope, String type, String value)
  {
    this.name = name;
    this.scope = scope;
    this.type = type;
    this.value = value;
  }
}
