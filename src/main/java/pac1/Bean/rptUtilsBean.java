package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.regex.Pattern;

/** Helpers of the report pages: files as lines and field splitting. */
public class rptUtilsBean
{
  /** The lines of the file, or null when it cannot be read. */
  public static Vector<String> readFileInVector(String fileName)
  {
    try
    {
      return new Vector<String>(Files.readAllLines(new File(fileName).toPath(), StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      Log.errorLog("rptUtilsBean", "readFileInVector", "", "", "Unable to read file " + fileName + " : " + e);
      return null;
    }
  }

  /** Splits on the separator text, keeping empty fields. */
  public static String[] split(String str, String separator)
  {
    return str.split(Pattern.quote(separator), -1);
  }

  /** The lines as rows of fields split on the separator (empty fields kept); the two texts between are accepted, unused. */
  public static String[][] getRecFlds(Vector lines, String startText, String endText, String separator)
  {
    String[][] rows = new String[lines.size()][];
    for (int i = 0; i < lines.size(); i++)
      rows[i] = split(lines.get(i).toString(), separator);
    return rows;
  }
}
