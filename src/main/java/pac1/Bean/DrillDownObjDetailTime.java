package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The object timing detail of a session, page, transaction or URL instance: the pages and URLs of the instance in
 * their order (tool nsi_db_get_obj_timing_detail), as a table of times, and as a waterfall of bars BAR_WIDTH pixels
 * wide for the span from the first start to the last end, with a scale of SCALE_MARKS equal steps in seconds.
 */
public class DrillDownObjDetailTime
{
  static final int BAR_WIDTH = 500;
  static final int SCALE_MARKS = 5;
  static final String TABLE_HEADER = "objName|status|httpCode|connReused|sslReused|startTime|totalTime|connectTime|sslTime|reqTime|firstByte|contentDownload|totalBytes|flowpath|fpSignature|instance|object";
  static final String BAR_HEADER = "objName|startPix|intvalPix|intvalSec|connecPix|connectSec|sslPix|sslSec|writePix|writeSec|firstPix|firstSec|contentPix|contentSec|instance|object|dnsLookupPix|dnsLookupSec";

  private final String testRun;
  private final String userName;
  private final boolean ndEnabled;
  private String[][] tableData;
  private String[][] barData;
  private String[] dnsLookupData;
  private String[] scaleForBar;
  private long totalByte;

  /** The object type and controller mode are the caller's; the tool's rows carry all that the detail needs. */
  public DrillDownObjDetailTime(String testRun, String userName, boolean ndEnabled, int objectType, int controllerMode)
  {
    this.testRun = testRun;
    this.userName = userName;
    this.ndEnabled = ndEnabled;
  }

  /** Runs the tool with the arguments and builds the table, the bars and the scale; the tool's message on failure. */
  public void execute_get_obj_timing_detail(String args, int objectType, StringBuffer header, StringBuffer xlsHeader, DrillDownBreadCrumb breadCrumb)
  {
    Vector<String> out = new Vector<String>();
    if (!new CmdExec().getResultByCommand(out, "nsi_db_get_obj_timing_detail", args, 0, userName, null))
      throw new IllegalStateException(String.join(" ", out).trim());
    DrillDownLogger.logDebugLog("DrillDownObjDetailTime", "execute_get_obj_timing_detail", "", "", "TR" + testRun + " rows: " + (out.size() - 1));
    header.append(TABLE_HEADER);
    xlsHeader.append(TABLE_HEADER.replace('|', ','));

    HashMap<String, Integer> cols = new HashMap<String, Integer>();
    String[] names = out.isEmpty() ? new String[0] : out.get(0).split("\\|", -1);
    for (int i = 0; i < names.length; i++)
      cols.put(names[i], i);
    ArrayList<String[]> rows = new ArrayList<String[]>();
    long begin = Long.MAX_VALUE, end = 0;
    for (int i = 1; i < out.size(); i++)
    {
      String[] row = out.get(i).split("\\|", -1);
      rows.add(row);
      begin = Math.min(begin, ms(row, cols, "StartTime"));
      end = Math.max(end, ms(row, cols, "StartTime") + ms(row, cols, "TotalTime"));
    }
    long span = rows.isEmpty() ? 0 : end - begin;

    tableData = new String[rows.size() + 1][];
    barData = new String[rows.size() + 1][];
    dnsLookupData = new String[rows.size() + 1];
    tableData[0] = TABLE_HEADER.split("\\|");
    barData[0] = BAR_HEADER.split("\\|");
    dnsLookupData[0] = "dnsLookup";
    totalByte = 0;
    for (int i = 0; i < rows.size(); i++)
    {
      String[] r = rows.get(i);
      tableData[i + 1] = new String[] {f(r, cols, "ObjName"), f(r, cols, "Status"), f(r, cols, "HttpCode"),
          f(r, cols, "ConnReused"), f(r, cols, "SSLReused"), rptUtilsBean.timeInMilliSecToString(f(r, cols, "StartTime"), 0),
          f(r, cols, "TotalTime"), f(r, cols, "ConnectTime"), f(r, cols, "SSLTime"), f(r, cols, "ReqTime"),
          f(r, cols, "FirstByte"), f(r, cols, "Download"), f(r, cols, "Bytes"), ndEnabled ? f(r, cols, "FlowPathInstance") : "-",
          ndEnabled ? f(r, cols, "FpSignature") : "-", f(r, cols, "Kind"), f(r, cols, "ObjIndex")};
      dnsLookupData[i + 1] = f(r, cols, "DNSTime");
      totalByte += ms(r, cols, "Bytes");
      barData[i + 1] = new String[] {f(r, cols, "ObjName"), pix(ms(r, cols, "StartTime") - begin, span),
          pix(ms(r, cols, "TotalTime"), span), sec(ms(r, cols, "TotalTime")), pix(ms(r, cols, "ConnectTime"), span),
          sec(ms(r, cols, "ConnectTime")), pix(ms(r, cols, "SSLTime"), span), sec(ms(r, cols, "SSLTime")),
          pix(ms(r, cols, "ReqTime"), span), sec(ms(r, cols, "ReqTime")), pix(ms(r, cols, "FirstByte"), span),
          sec(ms(r, cols, "FirstByte")), pix(ms(r, cols, "Download"), span), sec(ms(r, cols, "Download")),
          f(r, cols, "Kind"), f(r, cols, "ObjIndex"), pix(ms(r, cols, "DNSTime"), span), sec(ms(r, cols, "DNSTime"))};
    }
    scaleForBar = new String[SCALE_MARKS + 1];
    for (int k = 0; k <= SCALE_MARKS; k++)
      scaleForBar[k] = sec(span * k / SCALE_MARKS);
  }

  /** The field of the tool's row under the column, "-" when it is empty (a page has no URL phases). */
  private static String f(String[] row, HashMap<String, Integer> cols, String name)
  {
    String v = rptUtilsBean.getField(row, cols, name).trim();
    return v.isEmpty() ? "-" : v;
  }

  /** The field as milliseconds, 0 when it is empty. */
  private static long ms(String[] row, HashMap<String, Integer> cols, String name)
  {
    String v = f(row, cols, name);
    return v.equals("-") ? 0 : Long.parseLong(v);
  }

  /** Milliseconds as pixels of the bar that spans the given milliseconds. */
  private static String pix(long ms, long span)
  {
    return String.valueOf(span == 0 ? 0 : Math.round(ms * (double) BAR_WIDTH / span));
  }

  private static String sec(long ms)
  {
    return String.format("%.3f", ms / 1000.0);
  }

  public String[][] getDataForTable() { return tableData; }
  public String[] getDnsLookupData() { return dnsLookupData; }
  public String[][] getDataForBar() { return barData; }
  public long getTotalByte() { return totalByte; }
  public String[] getScaleForBar() { return scaleForBar; }
}
