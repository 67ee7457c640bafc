package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The method calls of a sequence diagram as an HTML page in <work>/webapps/netstorm/temp, named by the caller. */
public class ExportMethodCallToHTML
{
  private String testRun = "";
  private String filterCriteria = "";

  public void setTestRun(String testRun)
  {
    this.testRun = testRun;
  }

  public void setFilterCriteria(String filterCriteria)
  {
    this.filterCriteria = filterCriteria;
  }

  /**
   * Writes the page: the test run and filter criteria, then a table of the rows (column 0 the method), under the
   * column names when they are given. False when the file cannot be written.
   */
  public boolean exportMethodCallToHTML(String[][] rows, String[] columnNames, String htmlFileName, String isNDMode)
  {
    StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>Method calls of test run ")
      .append(escape(testRun)).append("</title></head>\n<body>\n<h3>Method calls, test run ").append(escape(testRun))
      .append("</h3>\n<p>").append(escape(filterCriteria)).append("</p>\n<table border=\"1\">\n");
    if (columnNames != null)
      html.append(row(columnNames, "th"));
    for (String[] r : rows)
      html.append(row(r, "td"));
    html.append("</table>\n</body></html>\n");
    try
    {
      File file = new File(Config.getWorkPath() + "/webapps/netstorm/temp", htmlFileName);
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
      return true;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("ExportMethodCallToHTML", "exportMethodCallToHTML", testRun, "", "Cannot write " + htmlFileName + ": ", e);
      return false;
    }
  }

  private static String row(String[] cells, String tag)
  {
    StringBuilder tr = new StringBuilder("<tr>");
    for (String cell : cells)
      tr.append('<').append(tag).append('>').append(escape(cell)).append("</").append(tag).append('>');
    return tr.append("</tr>\n").toString();
  }

  private static String escape(String s)
  {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
