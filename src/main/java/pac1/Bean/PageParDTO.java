package pac1.Bean;

/** One parameter substitution of a page: its name, its value as recorded and the value decoded for display. */
public class PageParDTO
{
  String name;
  String value;
  String decodedValue;

  public PageParDTO(String name, String value, String decodedValue)
  {
    this.name = name;
    this.value = value;
    this.decodedValue = decodedValue;
  }
}
