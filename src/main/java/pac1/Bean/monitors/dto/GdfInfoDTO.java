package pac1.Bean.monitors.dto;

/** A graph definition file of a monitor: its name and description. */
public class GdfInfoDTO
{
  private String gdfName;
  private String desc;

  public void setGdfName(String gdfName)
  {
    this.gdfName = gdfName;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }
}
