package pac1.Bean;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Opens the value of an object variable as its toString shows it, e.g. "Person{name=Bob, address=Address{city=Pune}}",
 * "Point[x=1, y=2]" or "[a, b]": its fields (or elements, keyed by index) with their values; a nested object stays
 * one value, to be opened by the next call. A plain value has no inside: the map is empty.
 */
public class ParseInsideObjectVariable
{
  public HashMap<String, String> getInsideObjectJSON(String objectValue)
  {
    LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
    String value = objectValue == null ? "" : objectValue.trim();
    int open = indexOfAny(value, "{[(");
    if (open == -1 || value.charAt(value.length() - 1) != "}])".charAt("{[(".indexOf(value.charAt(open))))
      return fields;
    String inside = value.substring(open + 1, value.length() - 1);
    int depth = 0, start = 0;
    for (int i = 0; i <= inside.length(); i++)
    {
      char c = i < inside.length() ? inside.charAt(i) : ',';
      if ("{[(".indexOf(c) != -1)
        depth++;
      else if ("}])".indexOf(c) != -1)
        depth--;
      else if (c == ',' && depth == 0)
      {
        String part = inside.substring(start, Math.min(i, inside.length())).trim();
        int eq = part.indexOf('=');
        if (eq > 0 && indexOfAny(part.substring(0, eq), "{[(") == -1)
          fields.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        else if (!part.isEmpty())
          fields.put(String.valueOf(fields.size()), part);
        start = i + 1;
      }
    }
    return fields;
  }

  private static int indexOfAny(String text, String chars)
  {
    for (int i = 0; i < text.length(); i++)
      if (chars.indexOf(text.charAt(i)) != -1)
        return i;
    return -1;
  }
}
