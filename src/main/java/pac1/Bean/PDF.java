package pac1.Bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Report tables as a PDF document, and the table model the report exports share: a String[][] whose row 0 holds the
 * column names and the rows after it the values. The documents go to <work>/webapps/netstorm/temp; the generators
 * return the path of the file written, or "" when it could not be written.
 */
public class PDF
{
  private static final String className = "PDF";

  /**
   * The rows of json (a JSON array of objects) as a table. renameArr is a JSON object {field: column name};
   * colOrder (a JSON array or a comma-separated list of fields or column names) picks the columns and their order,
   * all fields of the first row when it is empty. An empty table (one row, no column) when json is no array.
   */
  public static String[][] get2DArrayFromJSON2(String json, String renameArr, String unused, String colOrder)
  {
    try
    {
      JsonArray rows = JsonParser.parseString(json).getAsJsonArray();
      Map<String, String> names = new LinkedHashMap<String, String>();
      if (rows.size() > 0)
        for (String key : rows.get(0).getAsJsonObject().keySet())
          names.put(key, key);
      if (renameArr != null && renameArr.trim().startsWith("{"))
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(renameArr).getAsJsonObject().entrySet())
          names.put(e.getKey(), e.getValue().getAsString());
      ArrayList<String> fields = new ArrayList<String>();
      String order = colOrder == null ? "" : colOrder.trim();
      if (order.startsWith("["))
        for (JsonElement e : JsonParser.parseString(order).getAsJsonArray())
          fields.add(fieldOf(names, e.getAsString()));
      else if (!order.isEmpty())
        for (String c : order.split(","))
          fields.add(fieldOf(names, c.trim()));
      else
        fields.addAll(names.keySet());
      String[][] table = new String[rows.size() + 1][fields.size()];
      for (int c = 0; c < fields.size(); c++)
        table[0][c] = names.getOrDefault(fields.get(c), fields.get(c));
      for (int r = 0; r < rows.size(); r++)
      {
        JsonObject row = rows.get(r).getAsJsonObject();
        for (int c = 0; c < fields.size(); c++)
        {
          JsonElement v = row.get(fields.get(c));
          table[r + 1][c] = v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
      }
      return table;
    }
    catch (RuntimeException e)
    {
      DrillDownLogger.logExceptionLog(className, "get2DArrayFromJSON2", "", "", "Table data is no JSON array of rows: ", e);
      return new String[1][0];
    }
  }

  /** The field that the column is: a field named so, else the field renamed to it. */
  private static String fieldOf(Map<String, String> names, String column)
  {
    if (names.containsKey(column))
      return column;
    for (Map.Entry<String, String> e : names.entrySet())
      if (e.getValue().equals(column))
        return e.getKey();
    return column;
  }

  /** The file a report is written to, <work>/webapps/netstorm/temp/<srcFileName>_<id>_<ms>.<ext>; its folder is made. */
  static File reportFile(String srcFileName, String id, String ext)
  {
    File dir = new File(Config.getWorkPath() + "/webapps/netstorm/temp");
    dir.mkdirs();
    return new File(dir, (srcFileName == null || srcFileName.isEmpty() ? "report" : srcFileName) + "_" + id + "_" + System.currentTimeMillis() + "." + ext);
  }

  /** The lines of a list of String[] (filter criteria, footers), nulls left out. */
  static ArrayList<String> lines(ArrayList list)
  {
    ArrayList<String> out = new ArrayList<String>();
    if (list != null)
      for (Object o : list)
        if (o instanceof String[])
          for (String s : (String[]) o)
            if (s != null)
              out.add(s);
    return out;
  }

  /** One table, its filter criteria and no footer, as the lists the list form of the generators takes. */
  static ArrayList[] asLists(String[] filterCriteria, String[][] table)
  {
    ArrayList tables = new ArrayList(), filters = new ArrayList();
    tables.add(table);
    filters.add(filterCriteria);
    return new ArrayList[] {tables, filters};
  }

  /** The table (row 0 the column names) of the report with its filter criteria: the form of one table. */
  public static String generatePDF(String title, String sessionId, String srcFileName, String[] filterCriteria, String header, String[][] table, int numCols, String footer, Object images, String imagePath, Object graphs, int graphCount, String userName, String mode)
  {
    ArrayList[] lists = asLists(filterCriteria, table);
    return generatePDF(title, sessionId, srcFileName, lists[0], new ArrayList(), lists[1], null, null, "");
  }

  /**
   * The report: its title, the lines of the filter criteria (String[] each), each table of tables (String[][], row 0
   * the column names) and the lines of footers. tableHeaders and headerNames name the kind of each part, "table" here.
   */
  public static String generatePDF(String title, String reportId, String srcFileName, ArrayList tables, ArrayList footers, ArrayList filters, String[][] tableHeaders, String[] headerNames, String unused)
  {
    File file = reportFile(srcFileName, reportId, "pdf");
    Document doc = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
    try (FileOutputStream out = new FileOutputStream(file))
    {
      PdfWriter.getInstance(doc, out);
      doc.open();
      doc.add(new Paragraph(title == null ? "" : title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
      for (String line : lines(filters))
        doc.add(new Paragraph(line, FontFactory.getFont(FontFactory.HELVETICA, 9)));
      Font head = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8), cell = FontFactory.getFont(FontFactory.HELVETICA, 8);
      for (Object o : tables)
      {
        String[][] table = (String[][]) o;
        if (table == null || table.length == 0 || table[0].length == 0)
          continue;
        PdfPTable pdfTable = new PdfPTable(table[0].length);
        pdfTable.setWidthPercentage(100);
        pdfTable.setSpacingBefore(10);
        pdfTable.setHeaderRows(1);
        for (int r = 0; r < table.length; r++)
          for (String value : table[r])
          {
            PdfPCell c = new PdfPCell(new Phrase(value == null ? "" : value, r == 0 ? head : cell));
            if (r == 0)
              c.setBackgroundColor(Color.LIGHT_GRAY);
            pdfTable.addCell(c);
          }
        doc.add(pdfTable);
      }
      for (String line : lines(footers))
        doc.add(new Paragraph(line, FontFactory.getFont(FontFactory.HELVETICA, 9)));
      doc.close();
      return file.getPath();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "generatePDF", "", "", "Cannot write " + file + ": ", e);
      return "";
    }
  }
}
