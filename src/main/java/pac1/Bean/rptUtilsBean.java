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

  /** The rows as fields split on the separator (empty rows left out); the two middle arguments are not used here. */
  public static String[][] getRecFlds(Vector rows, String filter, String replayPath, String separator)
  {
    Vector<String[]> records = new Vector<String[]>();
    for (Object row : rows)
    {
      if (!row.toString().trim().isEmpty())
        records.add(split(row.toString(), separator));
    }
    return records.toArray(new String[0][]);
  }

  /** The module of an audit record: the monitor, module and feature names that are given, joined by " > ". */
  public static String getModuleNameForAuditLog(String monitorName, String module, String feature)
  {
    StringBuilder name = new StringBuilder();
    for (String part : new String[] {monitorName, module, feature})
    {
      if (part != null && !part.trim().isEmpty() && !part.equals("undefined") && !part.equals("NA"))
        name.append(name.length() == 0 ? "" : " > ").append(part.trim());
    }
    return name.toString();
  }
}
