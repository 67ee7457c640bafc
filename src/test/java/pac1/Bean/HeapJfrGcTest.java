/*
 * Integration tests that start a small JVM as a child process and point a test server at work
 * folders prepared for test run 1170. They drive the server's "ddr/" endpoints to take, list,
 * download, analyse and remove heap dumps and flight recordings of that JVM, and to parse its GC
 * log. start() must run first, because it fills the static fields that the tests and helpers read.
 * The heap and JFR tests each delete their info log at the start, so their list assertions count
 * only the entries they create. The helpers wrap a GET, a raw-byte download and a hand-built
 * multipart POST.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Heap dumps, flight recordings and GC logs of a JVM started here, on test run 1170. */
class HeapJfrGcTest
{
  /**
   * Set once in start() and shared by every test; nothing resets them between tests.
   */
  static TestServer server;
  static Process jvm;
  /**
   * agent is a temporary folder that stands for the instance's own side: dumps taken "from ND" and
   * recordings dumped with a filePath are written there, and the child's GC log is written there
   * as gc.log.
   */
  static Path agent, gcLog;
  static URI base;
  // the name it is shown under; no "$": missionControl is among the URLs whose arguments the ACL filter screens
  static final String INST = "Monitored";
  /**
   * Logs folder of the run; its hd, jfr and gc subfolders hold the server-side copies and the info
   * logs that the list and remove endpoints read.
   */
  static final Path TR = TestServer.WORK.resolve("logs/TR1170");

  /** The monitored instance: makes garbage, collects it twice on request, then waits. */
  public static class Monitored
  {
    public static void main(String[] args) throws Exception
    {
      // Each pass replaces args with a fresh array of 1000 references and drops the previous one.
      // Together with -Xmx16m from start(), this leaves garbage for the collections below.
      for (int i = 0; i < 2000; i++)
        args = new String[1000];
      System.gc();
      System.gc();
      // Printed only after both System.gc() calls return; start() waits for this line before any
      // test runs.
      System.out.println("ready");
      // Keeps the process and its pid alive for the dump and recording endpoints until stop()
      // kills it.
      Thread.sleep(600000);
    }
  }

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1170");
    server = new TestServer();
    agent = Files.createTempDirectory("agent");
    gcLog = agent.resolve("gc.log");
    // -Xlog:gc* writes every gc-tagged log line to gcLog, which the GC test parses. The classpath
    // is relative, so the tests must run from the project root for the nested Monitored class to
    // be found.
    jvm = new ProcessBuilder("java", "-Xmx16m", "-Xlog:gc*:file=" + gcLog, "-cp", "target/test-classes", "pac1.Bean.HeapJfrGcTest$Monitored").start();
    // The URI of "ddr/" is kept so that download() and upload() can resolve relative endpoint
    // paths against it.
    base = server.get("ddr/").uri();
    // Blocks until the child prints "ready". The reader is not kept, and later output from the
    // child is never read.
    new BufferedReader(new InputStreamReader(jvm.getInputStream())).readLine(); // both collections are logged
  }

  @AfterAll
  static void stop() throws Exception
  {
    // The child would otherwise sleep for ten minutes after the tests end.
    jvm.destroyForcibly();
    server.close();
  }

  /**
   * Form encoding in UTF-8, for example "1234:Monitored" becomes "1234%3AMonitored" and a space
   * becomes "+".
   */
  static String enc(String s)
  {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  /**
   * Returns only the body and ignores the status, so callers assert on the reply text.
   */
  static String get(String path) throws Exception
  {
    return server.get("ddr/" + path).body();
  }

  static JsonObject json(String body)
  {
    return JsonParser.parseString(body).getAsJsonObject();
  }

  /**
   * Keeps the raw bytes and the status code, so tests can inflate gzip bodies and assert 404
   * replies.
   */
  static HttpResponse<byte[]> download(String path) throws Exception
  {
    return HttpClient.newHttpClient().send(HttpRequest.newBuilder(base.resolve(path)).build(), HttpResponse.BodyHandlers.ofByteArray());
  }

  /**
   * Builds a one-part multipart body with the fixed boundary "b". The filename is sent verbatim,
   * so a test can pass a Windows-style path and check which name the server keeps.
   */
  static String upload(String path, String fileName, byte[] content) throws Exception
  {
    byte[] head = ("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
    byte[] tail = "\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8);
    // Layout is head, then content, then tail; the three copies below fill the array end to end.
    byte[] body = new byte[head.length + content.length + tail.length];
    System.arraycopy(head, 0, body, 0, head.length);
    System.arraycopy(content, 0, body, head.length, content.length);
    System.arraycopy(tail, 0, body, head.length + content.length, tail.length);
    HttpRequest request = HttpRequest.newBuilder(base.resolve(path)).header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
    return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
  }

  @Test
  void heapDumpTakenListedDownloadedAnalysedRemoved() throws Exception
  {
    // Starting from no info log makes the two dumps taken below the only entries, with indexes 1
    // and 2.
    Files.deleteIfExists(TR.resolve("hd/heapDumpInfo.log"));
    String take = "takeHeapDump?testRun=1170&tierName=T1&serverName=web1&instanceName=" + enc(INST) + "&dumpType=0&loginUserName=bob&agentType=Java&processIdWithInstance=" + enc(jvm.pid() + ":" + INST);
    // The ND take writes h.hprof into the agent folder and replies with "Pass:pid:path|" as a
    // one-element JSON array.
    assertEquals("[\"Pass:" + jvm.pid() + ":" + agent + "/h.hprof|\"]", get(take + "&isFromND=true&isCompressed=1&downloadFile=0&heapFilePath=" + enc(agent + "/h.hprof")));
    // A second take to the same heapFilePath is refused with "File exists" instead of overwriting
    // the dump.
    assertTrue(get(take + "&isFromND=true&heapFilePath=" + enc(agent + "/h.hprof")).contains("File exists"));
    // Without ND and without a heapFilePath, the dump goes under TR/hd.
    assertTrue(get(take + "&isFromND=false").startsWith("[\"Pass:" + jvm.pid() + ":" + TR.resolve("hd")));

    JsonArray listed = json(get("getHeapDumpList?testRun=1170&tierName=T1&server=web1")).getAsJsonArray("heapDumpList");
    // Entries come back in the order taken. The ND entry has no copy here (filePath "-") and
    // records the agent folder as its location.
    assertEquals(2, listed.size());
    JsonObject viaNDC = listed.get(0).getAsJsonObject();
    assertEquals("-", viaNDC.get("filePath").getAsString());
    assertEquals(agent.toString(), viaNDC.get("location").getAsString());
    assertEquals(TR.resolve("hd").toString(), listed.get(1).getAsJsonObject().get("filePath").getAsString());
    // Filtering by tier: tier T2 has no dumps.
    assertEquals(0, json(get("getHeapDumpList?testRun=1170&tierName=T2&server=web1")).getAsJsonArray("heapDumpList").size());

    // not here (filePath "-"): fetched from its location on the instance's machine, gzipped in mode 1
    String line = "testRun=1170&tierName=T1&serverName=web1&instanceName=" + enc(INST) + "&pid=" + jvm.pid() + "&partition=-&startTime=-&endTime=-&timestamp=t&userName=bob&isFrom=ND&index=1&filePath=-&mode=1&fileName=h.hprof.gz";
    HttpResponse<byte[]> file = download("downloadHeapFile?" + line + "&location=" + enc(agent.toString()));
    // The body is the gzip of the instance-side dump: inflating it gives exactly the size of
    // h.hprof.
    assertEquals(Files.size(agent.resolve("h.hprof")), new GZIPInputStream(new java.io.ByteArrayInputStream(file.body())).readAllBytes().length);
    assertTrue(file.headers().firstValue("Content-Disposition").get().contains("h.hprof.gz"));
    assertEquals(TR.resolve("hd") + "|bob|1|ND|" + agent, Files.readAllLines(TR.resolve("hd/heapDumpInfo.log")).get(1).replaceAll(".*\\|h.hprof.gz\\|", ""));
    // An unknown file name gives 404.
    assertEquals(404, download("downloadHeapFile?" + line.replace("h.hprof", "x.hprof") + "&location=-").statusCode());
    // a file outside the logs folder is not served
    assertEquals(404, download("downloadHeapFile?" + line.replace("filePath=-", "filePath=" + enc(agent.toString())).replace("h.hprof.gz", "h.hprof") + "&location=-").statusCode());

    // The analysis reads the gzipped copy in TR/hd and replies with the path of an HTML report,
    // which must list the String[] arrays Monitored allocated.
    String report = json(get("analyzeHeap?fileName=h.hprof.gz&filePath=" + enc(TR.resolve("hd").toString()))).get("path").getAsString();
    assertTrue(Files.readString(Path.of(report)).contains("<td>java.lang.String[]</td>"));
    // A missing dump gives an error object, not an exception.
    assertTrue(get("analyzeHeap?fileName=none.hprof&filePath=" + enc(agent.toString())).startsWith("{\"error\":\"Error: heap dump"));
    // An upload is analysed under logs/heapDump and named after the last part of the Windows-style
    // name plus ".html".
    assertEquals("../logs/heapDump/u.hprof.html", json(upload("upload", "C:\\dumps\\u.hprof", Files.readAllBytes(agent.resolve("h.hprof")))).get("path").getAsString());

    // Record 2 does not match the other fields of this line, so removal fails.
    assertTrue(get("removeHeapDump?removeFile=0&" + line.replace("index=1", "index=2") + "&location=" + enc(agent.toString())).startsWith("Error"));
    // With removeFile=0 the local copy and its report are deleted but the record stays, with
    // filePath reset to "-".
    assertEquals("Heap dump removed successfully.", get("removeHeapDump?removeFile=0&" + line + "&location=" + enc(agent.toString())));
    assertFalse(Files.exists(TR.resolve("hd/h.hprof.gz")));
    assertFalse(Files.exists(Path.of(report)));
    assertEquals("-", json(get("getHeapDumpList?testRun=1170&isAllData=1")).getAsJsonArray("heapDumpList").get(0).getAsJsonObject().get("filePath").getAsString());
    // With removeFile=1 the record goes too. The remaining record keeps index 2, so indexes are
    // not renumbered.
    assertEquals("Heap dump removed successfully.", get("removeHeapDump?removeFile=1&" + line + "&location=" + enc(agent.toString())));
    listed = json(get("getHeapDumpList?testRun=1170&isAllData=1")).getAsJsonArray("heapDumpList");
    assertEquals(1, listed.size());
    assertEquals(2, listed.get(0).getAsJsonObject().get("index").getAsInt());
  }

  @Test
  void flightRecordingStartedDumpedListedDownloadedRemoved() throws Exception
  {
    // A fresh info log, so the recording entries below are the only ones.
    Files.deleteIfExists(TR.resolve("jfr/jfrDumpInfo.log"));
    String mc = "missionControl?testRun=1170&tierName=T1&serverName=web1&userName=bob&isNDCase=true&pidwithapp=" + enc(jvm.pid() + ":" + INST);
    // Stopping before any recording was started fails.
    assertTrue(get(mc + "&operation=stop").startsWith("Error"));
    assertTrue(get(mc + "&operation=start&cmdArgs=" + enc("settings=profile")).startsWith("Started recording"));
    // The started recording is listed under the name DDR.
    assertTrue(get(mc + "&operation=check").contains("name=DDR"));
    // isCompress=1 makes the dump a .jfr.gz in the agent folder, as checked on the listing below.
    assertTrue(get(mc + "&operation=dump&isCompress=1&filePath=" + enc(agent.toString())).contains("written to"));
    // Stopping as a non-ND case adds a second entry, whose location is TR/jfr.
    assertTrue(get(mc.replace("isNDCase=true", "isNDCase=false") + "&operation=stop").contains("Stopped recording"));

    JsonArray listed = json(get("getJFRList?testRun=1170&tierName=T1&server=web1")).getAsJsonArray("jfrList");
    assertEquals(2, listed.size());
    JsonObject remote = listed.get(0).getAsJsonObject();
    // For recordings, filePath is the full instance-side path and location is "-" while no copy
    // exists here, the reverse of the heap dump fields.
    String filePath = remote.get("filePath").getAsString();
    assertTrue(filePath.startsWith(agent + "/") && filePath.endsWith(".jfr.gz"), filePath);
    assertEquals("-", remote.get("location").getAsString());
    assertEquals(TR.resolve("jfr").toString(), listed.get(1).getAsJsonObject().get("location").getAsString());

    // location "-": no copy here, fetched from filePath on the instance's machine
    String line = "testRun=1170&tierName=T1&serverName=web1&instanceName=" + enc(INST) + "&pid=" + jvm.pid() + "&partition=-&timestamp=t&userName=bob&mode=1&isFrom=ND&index=1&filePath=" + enc(filePath);
    // The body is the stored file byte for byte, with no further compression, and a copy with the
    // same name is left in TR/jfr.
    assertEquals(Files.size(Path.of(filePath)), download("downloadJFRFile?" + line + "&location=-").body().length);
    String copy = TR.resolve("jfr").resolve(Path.of(filePath).getFileName()).toString();
    assertTrue(Files.exists(Path.of(copy)));
    // No recording matches the changed name, so the reply is 404.
    assertEquals(404, download("downloadJFRFile?" + line.replace(".jfr.gz", ".none") + "&location=-").statusCode());

    // removeFile=0 deletes only the local copy: the instance-side file stays and the record's
    // location goes back to "-".
    assertEquals("JFR removed successfully.", get("removeJFR?removeFile=0&" + line + "&location=x"));
    assertFalse(Files.exists(Path.of(copy)));
    assertTrue(Files.exists(Path.of(filePath)));
    assertEquals("-", json(get("getJFRList?testRun=1170&isAllData=1")).getAsJsonArray("jfrList").get(0).getAsJsonObject().get("location").getAsString());
    String local = listed.get(1).getAsJsonObject().get("filePath").getAsString();
    // The second record, addressed by its own index and filePath, is dropped from the list,
    // leaving one entry.
    assertEquals("JFR removed successfully.", get("removeJFR?removeFile=0&" + line.replace("index=1", "index=2").replace(enc(filePath), enc(local)) + "&location=x"));
    assertEquals(1, json(get("getJFRList?testRun=1170&isAllData=1")).getAsJsonArray("jfrList").size());
  }

  @Test
  void gcLogOfTheInstanceGivesItsPausesAndCauses() throws Exception
  {
    // Everything the child logged, including the pauses of its two System.gc() calls.
    byte[] log = Files.readAllBytes(gcLog);
    // Keeps only plain [gc] summary lines of the form "GC(n) Pause ... ms", which the server's
    // totalPauseCount must match.
    List<String> pauses = new String(log, StandardCharsets.UTF_8).lines().filter(l -> l.matches(".*\\[gc *\\] GC\\(\\d+\\) Pause .*ms")).toList();
    JsonObject result = json(upload("uploadgclog", "gc.log", log));
    assertEquals("" + pauses.size(), result.getAsJsonObject("calculatedata").get("totalPauseCount").getAsString());
    JsonObject first = result.getAsJsonArray("csvdata").get(0).getAsJsonObject();
    // Rebuilds the tail of the first pause line from the first CSV row. KB values are divided by
    // 1024, so heapBeforeKB 5120 gives "5M", and the pause is printed with three decimals and
    // Locale.ROOT so the decimal mark is always ".".
    assertTrue(pauses.get(0).endsWith("(" + first.get("cause").getAsString() + ") " + first.get("heapBeforeKB").getAsLong() / 1024 + "M->" + first.get("heapAfterKB").getAsLong() / 1024 + "M(" + first.get("heapTotalKB").getAsLong() / 1024 + "M) " + String.format(Locale.ROOT, "%.3fms", first.get("pauseMs").getAsDouble())), pauses.get(0));
    JsonObject systemGc = null;
    // Keeps the last cause entry named "System.gc()"; its count must equal the pause lines with
    // that cause.
    for (var cause : result.getAsJsonArray("causewisedata"))
      systemGc = cause.getAsJsonObject().get("name").getAsString().equals("System.gc()") ? cause.getAsJsonObject() : systemGc;
    assertEquals(pauses.stream().filter(l -> l.contains("(System.gc())")).count(), systemGc.get("count").getAsLong());
    // One row per pause plus one more.
    assertEquals(pauses.size() + 1, result.getAsJsonArray("csvlinedata").size());
    assertTrue(result.get("commandLineFlagData").getAsString().startsWith("Using "));

    // A log with only init lines gives zero pauses, 100.0 throughput and no causes.
    JsonObject none = json(upload("uploadgclog", "init.log", "[0.011s][info][gc] Using G1\n[0.012s][info][gc,init] Heap Max Capacity: 16M\n".getBytes(StandardCharsets.UTF_8)));
    assertEquals("0", none.getAsJsonObject("calculatedata").get("totalPauseCount").getAsString());
    assertEquals("100.0", none.getAsJsonObject("calculatedata").get("throughputPercent").getAsString());
    assertEquals(0, none.getAsJsonArray("causewisedata").size());
    // An empty upload with an empty name is rejected.
    assertTrue(upload("uploadgclog", "", new byte[0]).startsWith("Error"));
  }

  @Test
  void oldListsMigrateAndSelectedGcFilesGo() throws Exception
  {
    Files.createDirectories(TR.resolve("hd"));
    // An old-format list from the sample folder replaces the current one before migration.
    Files.copy(TR.resolve("sample/oldHeapDumpInfo.log"), TR.resolve("hd/heapDumpInfo.log"), StandardCopyOption.REPLACE_EXISTING);
    JsonArray listed = json(get("migrateHeapDumpList?testRun=1170&tierName=T1&server=web1")).getAsJsonArray("heapDumpList");
    assertEquals(2, listed.size());
    // The first T1/web1 entry has no copy here, and its location is kept with the backslash
    // exactly as returned.
    assertEquals("\\/opt/dumps", listed.get(0).getAsJsonObject().get("location").getAsString());
    assertEquals("-", listed.get(0).getAsJsonObject().get("filePath").getAsString());
    assertEquals(3, listed.get(1).getAsJsonObject().get("index").getAsInt());
    List<String> lines = Files.readAllLines(TR.resolve("hd/heapDumpInfo.log"));
    assertEquals(TakeThreadDumpProcessor.PD_HEADER, lines.get(0));
    assertEquals("T2|db1|app|14|-|-|-|t|d.hprof|/var/hd|bob|0|ND|-", lines.get(4));
    assertEquals("", lines.get(2).trim());

    Files.createDirectories(TR.resolve("jfr"));
    Files.copy(TR.resolve("sample/oldJfrDumpInfo.log"), TR.resolve("jfr/jfrDumpInfo.log"), StandardCopyOption.REPLACE_EXISTING);
    assertEquals(1, json(get("getJFRList?testRun=1170&tierName=T1&server=web1")).getAsJsonArray("jfrList").size());
    // Just reading an old JFR list through getJFRList also rewrites its header.
    assertEquals(FlightRecorderStart.JFR_HEADER, Files.readAllLines(TR.resolve("jfr/jfrDumpInfo.log")).get(0));

    Path gc = Files.createDirectories(TR.resolve("gc"));
    Files.writeString(gc.resolve("a.log"), "x");
    // A gc list with one record for a.log in this folder.
    Files.writeString(gc.resolve("gcInfo.log"), "tierName|serverName|startTime|endTime|timestamp|fileName|filePath|userName|location|partition\nT1|web1|-|-|t|a.log|" + gc + "|bob|-|-\n");
    // A path that does not match record 1 is refused, and a matching one deletes the file.
    assertTrue(get("removeSelectedGcFile?testRun=1170&indexList=1&filePathList=" + enc(gc + "/b.log")).startsWith("Error"));
    assertEquals("GC file removed successfully.", get("removeSelectedGcFile?testRun=1170&indexList=1&filePathList=" + enc(gc + "/a.log")));
    assertFalse(Files.exists(gc.resolve("a.log")));
  }
}
