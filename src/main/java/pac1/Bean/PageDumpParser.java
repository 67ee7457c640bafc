package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Turns the rows of nsi_db_get_pagedump_data (row 0 the header) into the rows of the page-dump report: the generator
 * id becomes the generator's name, the start (ms from the test-run start) "HH:MM:SS.mmm", and a column
 * recordedPageUrl is added, the page as recorded in its script (ScriptFlowPageMap), '-' when there is none. The page
 * dump and recorded page of each row are also collected in the two lists given.
 */
public class PageDumpParser
{
  private boolean ndeMode;
  private String testRun = "";
  private HashMap<String, String> hmapWithGenIdAsKey = new HashMap<String, String>();
  private ScriptFlowPageMap scriptFlowPageMap = new ScriptFlowPageMap();
  private ArrayList<String> pageDumpDetailsList = new ArrayList<String>();
  private ArrayList<String> pageDumpRecordedURLList = new ArrayList<String>();

  public void setNDEMode(boolean ndeMode)
  {
    this.ndeMode = ndeMode;
  }

  public void setTestRun(String testRun)
  {
    this.testRun = testRun;
  }

  public void setHmapWithGenIdAsKey(HashMap<String, String> hmapWithGenIdAsKey)
  {
    this.hmapWithGenIdAsKey = hmapWithGenIdAsKey;
  }

  public void setScriptFlowPageMap(ScriptFlowPageMap scriptFlowPageMap)
  {
    this.scriptFlowPageMap = scriptFlowPageMap;
  }

  public void setPageDumpDetailsList(ArrayList<String> pageDumpDetailsList)
  {
    this.pageDumpDetailsList = pageDumpDetailsList;
  }

  public void setPageDumpRecordedURLList(ArrayList<String> pageDumpRecordedURLList)
  {
    this.pageDumpRecordedURLList = pageDumpRecordedURLList;
  }

  /** The report rows; rows without the page-dump header (a message of the tool) come back as they are. */
  public String[][] getParsedData(String[][] rows)
  {
    HashMap<String, Integer> col = new HashMap<String, Integer>();
    for (int i = 0; i < rows[0].length; i++)
      col.put(rows[0][i].trim(), i);
    if (!col.containsKey("sessionInstance") || !col.containsKey("generatorId"))
    {
      DrillDownLogger.logErrorLog("PageDumpParser", "getParsedData", testRun, "", "No page dumps: " + String.join(",", rows[0]));
      return rows;
    }
    int gen = col.get("generatorId"), start = col.get("startTime"), dump = col.get("pageDumpURL");
    String[][] parsed = new String[rows.length][];
    parsed[0] = Arrays.copyOf(rows[0], rows[0].length + 1);
    parsed[0][gen] = "generatorName";
    parsed[0][rows[0].length] = "recordedPageUrl";
    for (int i = 1; i < rows.length; i++)
    {
      String[] row = Arrays.copyOf(rows[i], parsed[0].length);
      String name = hmapWithGenIdAsKey.get(row[gen]);
      row[gen] = name != null ? name : "-";
      row[start] = rptUtilsBean.timeInMilliSecToString(row[start], 0);
      ScriptUrlInfo info = scriptFlowPageMap.getUrlInfoForPage(rptUtilsBean.getField(rows[i], col, "scriptName"),
          rptUtilsBean.getField(rows[i], col, "flowName"), rptUtilsBean.getField(rows[i], col, "pageName"));
      row[row.length - 1] = info == null ? "-" : info.getRecordedPageUrl();
      pageDumpDetailsList.add(row[dump]);
      pageDumpRecordedURLList.add(row[row.length - 1]);
      parsed[i] = row;
    }
    DrillDownLogger.logDebugLog("PageDumpParser", "getParsedData", testRun, "", (rows.length - 1) + " page dumps parsed, ND mode " + ndeMode);
    return parsed;
  }
}
