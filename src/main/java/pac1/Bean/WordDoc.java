package pac1.Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;

/** Report tables as a Word document (docx, Apache POI), written as PDF.reportFile names it. */
public class WordDoc
{
  /** The table (row 0 the column names) of the report with its filter criteria: the form of one table. */
  public static String generateWordDoc(String title, String sessionId, String srcFileName, String[] filterCriteria, String header, String[][] table, int numCols, String footer, Object images, String imagePath, Object graphs, int graphCount, String userName, String mode)
  {
    ArrayList[] lists = PDF.asLists(filterCriteria, table);
    return generateWordDoc(title, sessionId, srcFileName, lists[0], new ArrayList(), lists[1], null, null, "");
  }

  /** The title, the lines of the filter criteria, each table (column names in bold) and the lines of footers. */
  public static String generateWordDoc(String title, String reportId, String srcFileName, ArrayList tables, ArrayList footers, ArrayList filters, String[][] tableHeaders, String[] headerNames, String unused)
  {
    File file = PDF.reportFile(srcFileName, reportId, "docx");
    try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file))
    {
      XWPFRun run = doc.createParagraph().createRun();
      run.setBold(true);
      run.setFontSize(14);
      run.setText(title == null ? "" : title);
      for (String line : PDF.lines(filters))
        doc.createParagraph().createRun().setText(line);
      for (Object o : tables)
      {
        String[][] table = (String[][]) o;
        if (table == null || table.length == 0 || table[0].length == 0)
          continue;
        XWPFTable t = doc.createTable(table.length, table[0].length);
        for (int r = 0; r < table.length; r++)
          for (int c = 0; c < table[r].length; c++)
          {
            XWPFRun cell = t.getRow(r).getCell(c).getParagraphs().get(0).createRun();
            cell.setBold(r == 0);
            cell.setText(table[r][c] == null ? "" : table[r][c]);
          }
        doc.createParagraph();
      }
      for (String line : PDF.lines(footers))
        doc.createParagraph().createRun().setText(line);
      doc.write(out);
      return file.getPath();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("WordDoc", "generateWordDoc", "", "", "Cannot write " + file + ": ", e);
      return "";
    }
  }
}
