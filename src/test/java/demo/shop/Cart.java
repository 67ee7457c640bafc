package demo.shop;

import java.util.ArrayList;
import java.util.List;

/** Test data of SourceCodeTest: the application class that the agent stand-in serves and the decompilers read. */
public class Cart
{
  private List<String> items = new ArrayList<>();

  public int total(int price, String code)
  {
    int count = items.size();
    String label = code + ":" + count;
    int sum = price * count;
    if (label.isEmpty())
      return 0;
    return sum / (count - count);
  }
}
