package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A report table as CSV (RFC 4180 quoting), written as PDF.reportFile names it. */
public class GenerateCSV
{
  /** The title and the filter criteria, one a line, an empty line, then the table (row 0 the column names). */
  public static String generateCSVDoc(String title, String sessionId, String srcFileName, String[] filterCriteria, String header, String[][] table, int numCols, String footer, Object images, String imagePath, Object graphs, int graphCount, String userName, String mode)
  {
    File file = PDF.reportFile(srcFileName, sessionId, "csv");
    StringBuilder csv = new StringBuilder(field(title)).append("\r\n");
    for (String line : filterCriteria)
      csv.append(field(line)).append("\r\n");
    csv.append("\r\n");
    for (String[] row : table)
    {
      for (int c = 0; c < row.length; c++)
        csv.append(c == 0 ? "" : ",").append(field(row[c]));
      csv.append("\r\n");
    }
    try
    {
      Files.write(file.toPath(), csv.toString().getBytes(StandardCharsets.UTF_8));
      return file.getPath();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("GenerateCSV", "generateCSVDoc", "", "", "Cannot write " + file + ": ", e);
      return "";
    }
  }

  /** The value, quoted when it holds a comma, a quote or a line break. */
  private static String field(String value)
  {
    if (value == null)
      return "";
    return value.matches("(?s).*[,\"\r\n].*") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
  }
}
