package pac1.Bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The report download of the Angular pages: one table, given as JSON, exported as the downloadReport form does it. */
public class DownloadAngReport
{
  /**
   * json: {strRptTitle, downloadType (pdf, excel, word, csv), strSrcFileName, jsonData (the rows, a JSON array or its
   * text), renameArray, colOrder, varFilterCriteria}. The path of the file written; "" for another download type.
   */
  public static String downloadForAngularReport(String json)
  {
    JsonObject req = JsonParser.parseString(json).getAsJsonObject();
    String title = text(req, "strRptTitle"), type = text(req, "downloadType"), src = text(req, "strSrcFileName");
    String[] filterCriteria = {"Filter Criteria :" + text(req, "varFilterCriteria")};
    String[][] table = PDF.get2DArrayFromJSON2(text(req, "jsonData"), text(req, "renameArray"), "", text(req, "colOrder"));
    DrillDownLogger.logDebugLog("DownloadAngReport", "downloadForAngularReport", "", "", "Download type: " + type);
    if (type.equals("pdf"))
      return PDF.generatePDF(title, "ang", src, filterCriteria, "", table, table[0].length, "", null, "", null, 0, "", "");
    if (type.equals("word"))
      return WordDoc.generateWordDoc(title, "ang", src, filterCriteria, "", table, table[0].length, "", null, "", null, 0, "", "");
    if (type.equals("csv"))
      return GenerateCSV.generateCSVDoc(title, "ang", src, filterCriteria, "", table, table[0].length, "", null, "", null, 0, "", "");
    if (type.equals("excel"))
    {
      java.util.ArrayList[] lists = PDF.asLists(filterCriteria, table);
      return Excel.generateExcel(title, "ang", src, lists[0], new java.util.ArrayList(), lists[1], new String[][] {{"table"}}, null, "");
    }
    return "";
  }

  /** The member as text: a string's value, any other JSON as its text, "" when absent. */
  private static String text(JsonObject o, String name)
  {
    return o.get(name) == null || o.get(name).isJsonNull() ? "" : o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString();
  }
}
