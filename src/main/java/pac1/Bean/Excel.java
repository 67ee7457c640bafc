package pac1.Bean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Report tables as an Excel workbook (xlsx, Apache POI), written as PDF.reportFile names it. */
public class Excel
{
  /**
   * One sheet, named after the title: the title, the lines of the filter criteria (String[] each), then each table of
   * tables (String[][], row 0 the column names, in bold) after an empty row. The other lists are not drawn here.
   */
  public static String generateExcel(String title, String sessionId, String srcFileName, ArrayList tables, ArrayList mergeRows, ArrayList filterCriteria, String[][] sheetNames, String[] headerNames, String unused)
  {
    File file = PDF.reportFile(srcFileName, sessionId, "xlsx");
    try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file))
    {
      Sheet sheet = book.createSheet(WorkbookUtil.createSafeSheetName(title == null || title.isEmpty() ? "Report" : title));
      CellStyle bold = book.createCellStyle();
      Font font = book.createFont();
      font.setBold(true);
      bold.setFont(font);
      int r = 0;
      Row row = sheet.createRow(r++);
      row.createCell(0).setCellValue(title == null ? "" : title);
      row.getCell(0).setCellStyle(bold);
      for (String line : PDF.lines(filterCriteria))
        sheet.createRow(r++).createCell(0).setCellValue(line);
      for (Object o : tables)
      {
        String[][] table = (String[][]) o;
        r++;
        for (int i = 0; table != null && i < table.length; i++)
        {
          row = sheet.createRow(r++);
          for (int c = 0; c < table[i].length; c++)
          {
            row.createCell(c).setCellValue(table[i][c]);
            if (i == 0)
              row.getCell(c).setCellStyle(bold);
          }
        }
      }
      book.write(out);
      return file.getPath();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("Excel", "generateExcel", "", "", "Cannot write " + file + ": ", e);
      return "";
    }
  }
}
