package pac1.Bean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number formatting of the reports. */
public class MathFunctions
{
  /** Rounds to two decimals, with a '.' separator so that the text parses back as a double. */
  public static DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
}
