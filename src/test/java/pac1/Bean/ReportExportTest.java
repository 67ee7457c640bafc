/*
 * Starts one webapp over the tr1110 test-run resources for the whole class and posts report
 * requests to its /ddr endpoints. Most export calls answer with the full path of the file they
 * wrote; the HTML sequence-diagram export answers with just its file name. content reduces a
 * written PDF, Excel, Word, CSV or HTML file to plain lines with cells joined by '|', so one
 * expected table string, TABLE, serves several formats. The tested unsupported types and
 * incomplete bodies get an empty answer. The last test also starts an NDC process and a second
 * JVM, writes the NDC's port into the work folder, and asks the webapp for class declarations
 * loaded in that JVM.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Report exports (PDF, Excel, Word, CSV, HTML), the WebLogic thread report (test run 1110) and a class header from the NDC. */
class ReportExportTest
{
  /**
   * Shared by all tests: created once after the work folder is prepared, and closed after the last
   * test.
   */
  static TestServer server;
  /**
   * The second URL holds a comma and a space, which appear split as "/pay,|fast" in the
   * auto-sensor PDF text.
   */
  static final String ROWS = "[{\"tierName\":\"FrontTier\",\"fpInstance\":\"1001\",\"url\":\"/cart\",\"responseTime\":120},"
    + "{\"tierName\":\"BackTier\",\"fpInstance\":\"1002\",\"url\":\"/pay, fast\",\"responseTime\":45}]";
  static final String RENAME = "{\"tierName\":\"Tier\",\"fpInstance\":\"Flowpath\",\"responseTime\":\"Time (ms)\"}";
  /**
   * The expected table after renaming and ordering as Flowpath, Tier, Time (ms); url is not in
   * that order, so it is absent.
   */
  static final String TABLE = "Flowpath|Tier|Time (ms)\n1001|FrontTier|120\n1002|BackTier|45";

  /** The monitored instance of the class-header request: a JVM that waits. */
  public static class Idle
  {
    /**
     * Printing one line before sleeping lets the test block on that line until main is running;
     * the long sleep keeps the JVM alive to be attached until the test kills it.
     */
    public static void main(String[] args) throws Exception
    {
      System.out.println("ready");
      Thread.sleep(600000);
    }
  }

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1110");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static String enc(String s)
  {
    // Form values are URL-encoded because the LZString output can contain '+', which a form would
    // otherwise read as a space, and the filter text holds spaces and colons.
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  /** The text of a written report: PDF text, or sheet, table and paragraph lines with cells joined by '|'. */
  static String content(String file) throws Exception
  {
    // Checks that the endpoint returned a path inside the webapp temp folder before the file is
    // opened.
    assertTrue(file.startsWith(TestServer.WORK.resolve("webapps/netstorm/temp").toString()), file);
    StringBuilder out = new StringBuilder();
    // PDF text separates cells with spaces, so every space becomes '|'; a space inside a cell
    // turns into '|' too.
    if (file.endsWith(".pdf"))
      return new PdfTextExtractor(new PdfReader(file)).getTextFromPage(1).replace(' ', '|');
    if (file.endsWith(".xlsx"))
      try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file)))
      {
        for (Row row : book.getSheetAt(0))
        {
          // No separator goes before column 0, so cells A, B and C read "A|B|C".
          for (Cell cell : row)
            out.append(cell.getColumnIndex() == 0 ? "" : "|").append(cell.getStringCellValue());
          out.append('\n');
        }
      }
    else if (file.endsWith(".docx"))
      try (XWPFDocument doc = new XWPFDocument(new FileInputStream(file)))
      {
        // Paragraphs (title and filter text) come first, then every table row, whatever their
        // order in the document.
        doc.getParagraphs().forEach(p -> out.append(p.getText()).append('\n'));
        for (XWPFTable table : doc.getTables())
          for (XWPFTableRow row : table.getRows())
          {
            row.getTableCells().forEach(c -> out.append(c.getText()).append('|'));
            // Each cell left a trailing '|', which is overwritten with the newline: cells 1001,
            // FrontTier and 120 give "1001|FrontTier|120\n".
            out.setCharAt(out.length() - 1, '\n');
          }
      }
    else
      return Files.readString(Path.of(file));
    return out.toString();
  }

  @Test
  void downloadReportRenamesOrdersAndWritesEachTypeFromLZStringData() throws Exception
  {
    // colOrder mixes the renamed title Flowpath with the raw field tierName, and both resolve to
    // their columns; downloadType is left open and appended per call.
    String form = "jsonData=" + enc(LZString.compressToEncodedURIComponent(ROWS)) + "&renameArray=" + enc(RENAME)
      + "&colOrder=" + enc("Flowpath,tierName,Time (ms)") + "&varFilterCriteria=" + enc("Tier: All, Test Run: 1110")
      + "&strSessionId=s1&strSrcFileName=FlowpathReport&strRptTitle=Flowpaths&downloadType=";
    String csv = server.postForm("ddr/downloadReport", form + "csv").body();
    assertTrue(csv.endsWith(".csv"), csv);
    // The CSV uses CRLF line ends, quotes the filter text because it holds a comma, and leaves an
    // empty line before the table.
    assertEquals("Flowpaths\r\n\"Tier: All, Test Run: 1110\"\r\n\r\n" + TABLE.replace('|', ',').replace("\n", "\r\n") + "\r\n", content(csv));
    // Collapsing "\n\n" drops the empty sheet rows between the header block and the table.
    assertEquals("Flowpaths\nTier: All, Test Run: 1110\n" + TABLE + "\n", content(server.postForm("ddr/downloadReport", form + "excel").body()).replace("\n\n", "\n"));
    assertTrue(content(server.postForm("ddr/downloadReport", form + "word").body()).endsWith("Tier: All, Test Run: 1110\n\n" + TABLE + "\n"));
    assertTrue(content(server.postForm("ddr/downloadReport", form + "pdf").body()).contains("1001|FrontTier|120"));
    // xml is not an export type, so nothing is written and the body is empty.
    assertEquals("", server.postForm("ddr/downloadReport", form + "xml").body());
  }

  @Test
  void sequenceDiagramCallsExportToHtml() throws Exception
  {
    // The method names carry "%2C" and angle brackets, which the HTML must show decoded and
    // escaped, as "Cart.add(int,int)" and "Dao.&lt;load&gt;".
    String calls = LZString.compressToEncodedURIComponent("[[\"Cart.add(int%2Cint)\",\"120\"],[\"Dao.<load>\",\"80\"]]");
    String name = server.postForm("ddr/downloadReport", "strOperName=SeqDiag&downloadType=HTML&testRun=1110&varFilterCriteria=FP%201001"
      + "&strHtmlFileName=seq1110.html&isNDMode=1&arrDataValues3json=" + enc(calls)).body();
    // This export answers with the requested file name, so the test resolves it under the temp
    // folder itself.
    assertEquals("seq1110.html", name);
    String html = content(TestServer.WORK.resolve("webapps/netstorm/temp/seq1110.html").toString());
    assertTrue(html.contains("<p>FP 1001</p>") && html.contains("<tr><td>Cart.add(int,int)</td><td>120</td></tr>\n<tr><td>Dao.&lt;load&gt;</td><td>80</td></tr>"), html);
  }

  @Test
  void angularReportTakesTheRowsAsJson() throws Exception
  {
    // Rows, renames and column order are inline JSON values here rather than encoded form fields.
    String body = "{\"strRptTitle\":\"Flowpaths\",\"downloadType\":\"excel\",\"strSrcFileName\":\"fp\",\"jsonData\":" + ROWS
      + ",\"renameArray\":" + RENAME + ",\"colOrder\":[\"Flowpath\",\"Tier\",\"Time (ms)\"],\"varFilterCriteria\":\"all\"}";
    // Unlike the form-based export, the sheet labels the filter "Filter Criteria :".
    assertEquals("Flowpaths\nFilter Criteria :all\n" + TABLE + "\n", content(server.post("ddr/downloadAngularReport", body).body()).replace("\n\n", "\n"));
    assertEquals("", server.post("ddr/downloadAngularReport", body.replace("excel", "png")).body());
  }

  @Test
  void autoSensorReportHasTwoTables() throws Exception
  {
    // The body mixes JSON held in strings ("{}", "[]") with inline objects; colOrder keeps only
    // fpInstance and url of the first table, and colOrder1 puts the renamed State before thread in
    // the second.
    String body = "{\"strRptTitle\":\"Hotspots\",\"jsonData\":" + JsonParser.parseString(ROWS) + ",\"renameArray\":\"{}\",\"downloadType\":\"pdf\","
      + "\"strSrcFileName\":\"hs\",\"secondTableData\":[{\"thread\":\"http-7\",\"state\":\"BLOCKED\"}],\"secondRenameArray\":{\"state\":\"State\"},"
      + "\"thirdTableData\":\"[]\",\"varFilterCriteria\":\"tier=FrontTier\",\"colOrder\":\"fpInstance,url\",\"colOrder1\":\"State,thread\","
      + "\"thirdRenameArray\":\"{}\",\"colOrder2\":\"\"}";
    String pdf = content(server.post("ddr/downloadAutoSensorReport", body).body());
    assertTrue(pdf.contains("Filter|Criteria|:tier=FrontTier") && pdf.contains("1002|/pay,|fast") && pdf.contains("BLOCKED|http-7"), pdf);
    // A body carrying only a title yields no report and an empty answer.
    assertEquals("", server.post("ddr/downloadAutoSensorReport", "{\"strRptTitle\":\"Hotspots\"}").body());
  }

  @Test
  void advanceExceptionReportHasThreeTables() throws Exception
  {
    String body = "{\"strRptTitle\":\"Exceptions\",\"downloadType\":\"word\",\"strSrcFileName\":\"exp\",\"aggData\":[{\"count\":\"3\"}],"
      + "\"expData\":[{\"class\":\"java.io.IOException\"}],\"stackTraceData\":[{\"frame\":\"a.B.c(B.java:7)\"}],\"aggregateTableRenameArray\":{},"
      + "\"exceptionTableRenameArray\":{\"class\":\"Exception\"},\"stackTraceRenameArray\":{},\"aggColOrder\":\"\",\"expColOrder\":\"\","
      + "\"stackTraceColOrder\":\"\",\"varFilterCriteria\":\"all\"}";
    // Empty column orders keep every column; each table shows as its header line and one value
    // line, with class renamed to Exception.
    assertTrue(content(server.post("ddr/downloadAdvanceExpReport", body).body()).endsWith("count\n3\nException\njava.io.IOException\nframe\na.B.c(B.java:7)\n"));
  }

  @Test
  void weblogicThreadStatesAreCountedAndExported() throws Exception
  {
    JsonObject report = JsonParser.parseString(server.get("ddr/weblogicReport?testRun=1110&appName=WL1110").body()).getAsJsonObject();
    // The counts add up: 1+1+2+1+1 = 6 = Total, and Active 4 equals Total less the two Standby
    // threads.
    assertEquals(JsonParser.parseString("[{\"Idle\":1,\"Hogger\":1,\"Standby\":2,\"Stuck\":1,\"Running\":1,\"Total\":6,\"Active\":4}]"), report.get("threadInfo"));
    assertEquals("alice", report.getAsJsonArray("data").get(1).getAsJsonObject().get("user").getAsString());
    // An unknown application gets a bare empty array rather than an object.
    assertEquals("[]", server.get("ddr/weblogicReport?testRun=1110&appName=NoSuch").body());
    String body = "{\"strRptTitle\":\"Threads\",\"downloadType\":\"excel\",\"strSrcFileName\":\"wl\",\"weblogicData\":" + report.get("data")
      + ",\"weblogicTableRenameArray\":{\"threadName\":\"Thread\"},\"weblogicColOrder\":[\"Thread\",\"threadState\"],\"varFilterCriteria\":\"WL1110\"}";
    // The rows the report returned are posted back unchanged as the export's data.
    assertTrue(content(server.post("ddr/downloadWeblogicReport", body).body()).contains("Thread|threadState\n[ACTIVE] ExecuteThread: '0'|Idle\n"));
  }

  @Test
  void classHeaderComesFromTheInstanceThroughTheNdc() throws Exception
  {
    // Port 0 lets the script pick a free port; its first output line ends with ":<port>", which is
    // parsed below.
    Process ndc = new ProcessBuilder("python3", "stubs/ndc/ndc.py", "--port", "0").redirectErrorStream(true).start();
    Process jvm = new ProcessBuilder("java", "-Xmx16m", "-cp", "target/test-classes", Idle.class.getName()).start();
    try
    {
      // readLine blocks until the NDC prints its listening address.
      String listening = new BufferedReader(new InputStreamReader(ndc.getInputStream())).readLine();
      // The conf file is written only once the port is known, so the webapp reaches the NDC on
      // that port.
      Files.writeString(TestServer.WORK.resolve("ndc/conf/ndc.conf"), "PORT 127.0.0.1:" + listening.substring(listening.lastIndexOf(':') + 1) + "\n");
      String ask = "ddr/getResponseMsg?tierName=T&serverName=S&instanceName=";
      String idle = ask + enc("ReportExportTest$Idle") + "&fqc=";
      new BufferedReader(new InputStreamReader(jvm.getInputStream())).readLine(); // its main runs: it can be attached
      // two calls at once, for two classes: each gets its own class's declaration
      ExecutorService pool = Executors.newFixedThreadPool(2);
      // Each future's answer must match its own class, so a mix-up between the overlapping
      // requests would fail here.
      Future<String> own = pool.submit(() -> server.get(idle + enc(Idle.class.getName())).body());
      Future<String> jdk = pool.submit(() -> server.get(idle + "java.lang.Runnable").body());
      pool.shutdown();
      assertEquals("public class pac1.Bean.ReportExportTest$Idle", own.get());
      assertEquals("public interface java.lang.Runnable", jdk.get());
      // An instance name with no connected JVM gets a Failed: message naming it.
      assertEquals("Failed:instance Gone is not connected", server.get(ask + "Gone&fqc=x").body());
    }
    finally
    {
      // Both processes are ended in finally, so a failed assertion leaves no JVM or NDC running.
      jvm.destroyForcibly();
      ndc.destroy();
    }
  }
}
