package pac1.Bean;

/** Helpers for the arguments of drill-down queries. */
public class DrillDownQueryUtils
{
  /** Replaces the characters that HTML escapes (&, <, >, double and single quote) by their entities. */
  public static String encodeHTMLEncoding(String str)
  {
    if (str == null)
      return null;
    return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }
}
