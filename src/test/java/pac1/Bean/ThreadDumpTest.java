package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Thread and process dumps of a JVM and a process started here, instances and topology, on test run 1160. */
class ThreadDumpTest
{
  static TestServer server;
  /**
   * Both are killed in stop.
   */
  static Process jvm, sleeper;
  /**
   * The jar file name without .jar; the temp file name is random, so the instance name is unique
   * to this run.
   */
  static String INST;
  static final Path TR = TestServer.WORK.resolve("logs/TR1160");

  /** The monitored instance: two threads locking two objects in opposite order. */
  public static class Deadlocked
  {
    /**
     * Each thread waits here while holding its first lock until the other holds its own, so both
     * then block on the second lock and the deadlock does not depend on timing.
     */
    static final CyclicBarrier BOTH_LOCKED = new CyclicBarrier(2);

    public static void main(String[] args) throws Exception
    {
      Object a = new Object(), b = new Object();
      new Thread(() -> lock(a, b), "lockerA").start();
      new Thread(() -> lock(b, a), "lockerB").start();
      // Polls every 50 ms until the JVM itself reports deadlocked threads.
      while (ManagementFactory.getThreadMXBean().findDeadlockedThreads() == null)
        Thread.sleep(50);
      // The single line that setup waits for.
      System.out.println("deadlocked");
      // 600000 ms keeps the process alive for 10 minutes; stop kills it sooner.
      Thread.sleep(600000);
    }

    static void lock(Object first, Object second)
    {
      synchronized (first)
      {
        // A failed barrier wait is ignored, and the thread still goes on to the second lock.
        try { BOTH_LOCKED.await(); } catch (Exception e) { }
        synchronized (second) { }
      }
    }
  }

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1160");
    server = new TestServer();
    // started from a jar of its own name: the instance is this run's even when another run's tests start one too
    Path jar = Files.createTempFile(Path.of("target"), "Deadlocked", ".jar");
    // The jar carries only a manifest: its main class is Deadlocked and its class path
    // test-classes/ is resolved next to the jar, inside target.
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Deadlocked.class.getName());
    manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, "test-classes/");
    new JarOutputStream(Files.newOutputStream(jar), manifest).close();
    INST = jar.getFileName().toString().replace(".jar", "");
    // java is found through PATH, and the small heap keeps the dumped process light.
    jvm = new ProcessBuilder("java", "-Xmx16m", "-jar", jar.toString()).start();
    // A non-Java process for the process-dump and process-listing checks; it lives 600 seconds.
    sleeper = new ProcessBuilder("sleep", "600").start();
    // Blocks until the deadlocked line arrives; if the JVM exits first, readLine returns null and
    // setup goes on.
    new BufferedReader(new InputStreamReader(jvm.getInputStream())).readLine();
  }

  @AfterAll
  static void stop() throws Exception
  {
    // Neither process ends on its own within the run, so both are killed.
    jvm.destroyForcibly();
    sleeper.destroyForcibly();
    server.close();
  }

  static String enc(String s)
  {
    // Instance names, pids and paths go into query strings.
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  static String get(String path) throws Exception
  {
    return server.get("ddr/" + path).body();
  }

  static JsonObject json(String body)
  {
    return JsonParser.parseString(body).getAsJsonObject();
  }

  /** The files of the "Pass:<pid>:<file>|..." results in ["..."]. */
  static String[] passedFiles(String result)
  {
    // Only the first array element is read and split on |.
    String[] parts = JsonParser.parseString(result).getAsJsonArray().get(0).getAsString().split("\\|");
    for (int i = 0; i < parts.length; i++)
    {
      assertTrue(parts[i].startsWith("Pass:" + jvm.pid() + ":"), result);
      // The file is whatever follows the last colon: Pass:123:/w/td/a.txt gives /w/td/a.txt.
      parts[i] = parts[i].substring(parts[i].lastIndexOf(':') + 1);
    }
    return parts;
  }

  static void resetDir(String dir) throws Exception
  {
    // Deletes the entries inside the folder but keeps the folder; a missing folder is left alone.
    if (Files.isDirectory(TR.resolve(dir)))
      try (java.util.stream.Stream<Path> files = Files.list(TR.resolve(dir)))
      {
        for (Path file : (Iterable<Path>) files::iterator)
          Files.delete(file);
      }
  }

  @Test
  void threadDumpTakenListedParsedSummarisedNotedDownloadedRemoved() throws Exception
  {
    resetDir("td");
    // processIdWithInstance is pid:instance, encoded because of the colon.
    String take = "takeThreadDump?testRun=1160&tierName=FrontTier&serverName=web1&instanceName=" + enc(INST) + "&dumpType=1&loginUserName=bob&processIdWithInstance=" + enc(jvm.pid() + ":" + INST);
    // The same dump is taken through the ND path and then directly, and the first file of each is
    // kept.
    String viaNDC = passedFiles(get(take + "&isFromND=true&agentType=Java"))[0];
    String direct = passedFiles(get(take + "&isFromND=false"))[0];
    // An unknown instance yields a Fail entry with - in the pid place.
    assertTrue(get("takeThreadDump?testRun=1160&tierName=FrontTier&serverName=web1&instanceName=Nobody&dumpType=1").contains("Fail:-:instance Nobody is not connected"));

    JsonArray listed = json(get("viewThreadDump?testRun=1160")).getAsJsonArray("viewThreadDump");
    assertEquals(2, listed.size());
    // The ND dump is listed first and the direct dump second, matching the row indexes used below.
    assertEquals(viaNDC, listed.get(0).getAsJsonObject().get("filePath").getAsString());
    assertEquals("Linux", listed.get(0).getAsJsonObject().get("machineType").getAsString());

    JsonObject parsed = json(get("parseThreadDumpFile?filePath=" + enc(viaNDC)));
    // The parser finds one deadlock cycle, lockerA and lockerB, both BLOCKED.
    assertEquals("[[\"lockerA\",\"lockerB\"]]", parsed.get("deadlocks").toString());
    assertEquals(2, parsed.getAsJsonObject("stateCount").get("BLOCKED").getAsInt());
    // A missing file gives a No thread found text rather than an error status.
    assertTrue(get("parseThreadDumpFile?filePath=/no/such/file").contains("No thread found"));

    // filePaths are joined by |; each file contains the deadlock, so it counts 2, and totalThreads
    // lists the threads of both files.
    JsonObject summary = json(server.post("ddr/getSummaryOfThreadDumps", "{\"filePaths\":\"" + viaNDC + "|" + direct + "\",\"topFrames\":\"2\"}").body());
    assertEquals(2, summary.getAsJsonObject("summarizedDeadlock").get("lockerA, lockerB").getAsInt());
    assertEquals(2 * parsed.get("totalThreads").getAsInt(), summary.getAsJsonArray("totalThreads").size());
    // The td folder, which holds both dumps, yields two statistics entries.
    assertEquals(2, json(get("ThreadDumpStatistics?filePath=" + enc(TR.resolve("td").toString()))).getAsJsonArray("statistics").size());

    // The note names its dump by tier, server, app, pid and file, plus a 1-based row index.
    String note = "updateUserNoteTDLog?testRun=1160&tierName=FrontTier&serverName=web1&appName=" + enc(INST) + "&pid=" + jvm.pid() + "&partition=-&startTime=-&endTime=-&timestamp=t&userName=bob&userNote=" + enc("both locked") + "&agentType=Java&filePath=" + enc(viaNDC);
    // Row 2 is the direct dump, so pairing it with the ND file is refused.
    assertTrue(get(note + "&index=2").startsWith("Error: thread dump"));
    assertEquals("User note updated successfully.", get(note + "&index=1"));
    assertEquals("both locked", json(get("viewThreadDump?testRun=1160")).getAsJsonArray("viewThreadDump").get(0).getAsJsonObject().get("userNote").getAsString());

    // The download returns the file content unchanged.
    assertEquals(Files.readString(Path.of(direct)), server.get("ddr/downloadThreadDump?filePath=" + enc(direct)).body());
    assertEquals(404, server.get("ddr/downloadThreadDump?filePath=%2Fno%2Fsuch").statusCode());

    // The direct dump is row 2, so index 1 is refused.
    assertTrue(get("removeThreadDumpFile?testRun=1160&index=1&filePath=" + enc(direct)).startsWith("Error"));
    assertEquals("Thread dump removed successfully.", get("removeThreadDumpFile?testRun=1160&index=2&filePath=" + enc(direct)));
    assertFalse(Files.exists(Path.of(direct)));
    assertEquals("Thread dump removed successfully.", get("removeSelectedThreadDump?testRun=1160&indexList=1&filePathList=" + enc(viaNDC)));
    // Only the header line is left once both rows are removed.
    assertEquals(1, Files.readAllLines(TR.resolve("td/threadDumpInfo.log")).size());
  }

  @Test
  void dumpFilesOutsideTheLogsFolderAreNotServed() throws Exception
  {
    // Inside the work folder but outside logs.
    Path outside = Files.createDirectories(TestServer.WORK.resolve("outside"));
    Files.writeString(outside.resolve("t.txt"), "\"main\" #1 prio=5\n");
    // Refused even though the file holds dump-like text.
    assertEquals(404, server.get("ddr/downloadThreadDump?filePath=" + enc(outside.resolve("t.txt").toString())).statusCode());
    String line = "testRun=1160&tierName=FrontTier&serverName=web2&instanceName=sleeper&pid=1&partition=-&startTime=-&endTime=-&timestamp=t&fileName=t.txt&userName=bob&mode=full&isFrom=ND&index=1&location=-&filePath=" + enc(outside.toString());
    // A process dump in that folder is refused too.
    assertEquals(404, server.get("ddr/downloadProcessDumpFile?" + line).statusCode());
  }

  @Test
  void dumpsPerInstanceOfTheGraphVectors() throws Exception
  {
    resetDir("td");
    // Each vector has the form g-<n>-tier>server>instance, with an optional metric; the second one
    // uses Overall as its tier and names the same instance.
    String vectors = enc("g-1-FrontTier>web1>" + INST + ">cpu,g-2-Overall>web1>" + INST);
    assertEquals(2, passedFiles(get("handleMergeThreadDump?testRun=1160&dumpType=1&count=2&interval=0&vecArrForGraph=" + vectors)).length);
    assertEquals(1, passedFiles(get("takeThreadDump?testRun=1160&dumpType=1&vecArrForGraph=" + enc("g-1-FrontTier>web1>" + INST))).length);
    // The log holds the three dump rows plus the header.
    assertEquals(4, Files.readAllLines(TR.resolve("td/threadDumpInfo.log")).size());
  }

  @Test
  void processDumpCapturedListedDownloadedRemoved() throws Exception
  {
    // Skipped unless a gcore executable sits in some PATH folder split on ':'.
    assumeTrue(Stream.of(System.getenv("PATH").split(":")).anyMatch(dir -> Files.isExecutable(Path.of(dir, "gcore"))), "gdb's gcore is not installed");
    resetDir("pd");
    // Stands for the folder where the dump is captured; it is created in the system temp folder.
    Path agentDir = Files.createTempDirectory("agent");
    String pid = "" + sleeper.pid();
    String capture = "captureProcessDump?testRun=1160&tierName=FrontTier&serverName=web2&appName=sleeper&isFromND=true&downloadFile=0&dumpType=full&processFilePath=" + enc(agentDir.toString());
    // One Pass entry carrying the pid and agentDir/sleep.core, with a trailing |.
    assertEquals("[\"Pass:" + pid + ":" + agentDir + "/sleep.core|\"]", get(capture + "&processFileName=sleep.core&processIdWithInstance=" + pid + ":sleeper"));
    // A pid with no running process yields a Fail entry.
    assertTrue(get(capture + "&processFileName=x.core&processIdWithInstance=999999999:gone").contains("Fail:999999999:process 999999999 is not running"));

    // With downloadFile=0 the row keeps - as its file path, and location holds the capture folder.
    JsonObject row = json(get("getProcessDumpList?testRun=1160&tierName=FrontTier&server=web2")).getAsJsonArray("processDumpList").get(0).getAsJsonObject();
    assertEquals("-", row.get("filePath").getAsString());
    assertEquals(agentDir.toString(), row.get("location").getAsString());

    String line = "testRun=1160&tierName=FrontTier&serverName=web2&instanceName=sleeper&pid=" + pid + "&partition=-&startTime=-&endTime=-&timestamp=t&fileName=sleep.core&filePath=-&userName=bob&mode=full&isFrom=ND&index=1&location=" + enc(agentDir.toString());
    // The download copies the core into TR1160/pd, at the same size as the source.
    assertEquals(200, server.get("ddr/downloadProcessDumpFile?" + line).statusCode());
    assertEquals(Files.size(agentDir.resolve("sleep.core")), Files.size(TR.resolve("pd/sleep.core")));
    // An unknown file name gives 404.
    assertEquals(404, server.get("ddr/downloadProcessDumpFile?" + line.replace("sleep.core", "none.core")).statusCode());

    // removeFile=0 deletes the local copy but keeps the row, whose file path goes back to -.
    assertEquals("Process dump removed successfully.", get("removeProcessDump?removeFile=0&" + line));
    assertFalse(Files.exists(TR.resolve("pd/sleep.core")));
    assertEquals("-", json(get("getProcessDumpList?testRun=1160&isAllData=1")).getAsJsonArray("processDumpList").get(0).getAsJsonObject().get("filePath").getAsString());
    // Index 2 matches no row, so an error comes back.
    assertTrue(get("removeProcessDump?removeFile=1&" + line.replace("index=1", "index=2")).startsWith("Error"));
    // removeFile=1 removes the row, leaving the list empty.
    assertEquals("Process dump removed successfully.", get("removeProcessDump?removeFile=1&" + line));
    assertEquals(0, json(get("getProcessDumpList?testRun=1160&isAllData=1")).getAsJsonArray("processDumpList").size());
  }

  @Test
  void instancesAndTopology() throws Exception
  {
    // The reply lists pid:instance pairs; isProcess=1 lists OS processes by command name, such as
    // sleep.
    assertTrue(json(get("getNDInstances?tier=FrontTier&server=web1")).get("data").getAsString().contains(jvm.pid() + ":" + INST));
    assertTrue(json(get("getNDInstances?tier=FrontTier&server=web1&isProcess=1")).get("data").getAsString().contains(sleeper.pid() + ":sleep"));
    // Without a server, and likewise with no parameters, the data is empty.
    assertEquals("{\"data\":\"\"}", get("getNDInstances?tier=FrontTier"));
    assertEquals("{\"data\":\"\"}", get("getJavaInstances"));

    // A tier-to-server-to-IP map from the run's topology, compared as parsed JSON so key order
    // does not matter.
    assertEquals(JsonParser.parseString("{\"FrontTier\":{\"web2\":\"10.0.0.2\",\"web1\":\"10.0.0.1\"},\"BackTier\":{\"db1\":\"10.0.0.3\"}}"), JsonParser.parseString(get("getTierServerListFromTopology?testRun=1160")));
    Path config = TestServer.WORK.resolve("webapps/sys/config.ini");
    String settings = Files.readString(config);
    // With enableACLForHD on, the user and protocol restrict the tiers returned; the original
    // config is restored in finally.
    Files.writeString(config, settings + "enableACLForHD = 1\n");
    Config.loadConfigFile();
    try
    {
      assertEquals("{\"BackTier:r\":{\"db1\":\"10.0.0.3\"}}", get("getTierServerListFromTopology?testRun=1160&user=alice&protocol=http"));
    }
    finally
    {
      Files.writeString(config, settings);
      Config.loadConfigFile();
    }
  }

  @Test
  void oldThreadDumpHeaderIsUpgradedAndListsFilterByTierAndServer() throws Exception
  {
    Files.createDirectories(TR.resolve("td"));
    // Replaces the current log with an old-format one.
    Files.copy(TR.resolve("sample/oldThreadDumpInfo.log"), TR.resolve("td/threadDumpInfo.log"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    // serverName takes a comma list; web9 matches nothing, so only db1's row remains.
    JsonArray listed = json(get("viewThreadDump?testRun=1160&tierName=BackTier&serverName=db1,web9")).getAsJsonArray("viewThreadDump");
    assertEquals(1, listed.size());
    assertEquals("12", listed.get(0).getAsJsonObject().get("pid").getAsString());
    // Old rows carry no machine type, which is shown as -.
    assertEquals("-", listed.get(0).getAsJsonObject().get("machineType").getAsString());
    List<String> lines = Files.readAllLines(TR.resolve("td/threadDumpInfo.log"));
    // Listing rewrites the file's first line to the current header; the file ends up with three
    // lines.
    assertEquals(TakeThreadDumpProcessor.TD_HEADER, lines.get(0));
    assertEquals(3, lines.size());
  }

  @Test
  void hotStacksCountThreadsOnTheSameTopFrames() throws Exception
  {
    String file = enc(TR.resolve("sample/hot.txt").toString());
    JsonObject top1 = json(get("getHotstackBasedTopFrames?agentType=Java&topFrames=1&filePath=" + file)).getAsJsonObject("hotstack");
    assertEquals(3, top1.getAsJsonObject("shop.Cart.add(Cart.java:10)").get("count").getAsInt());
    JsonObject top2 = json(get("getHotstackBasedTopFrames?agentType=Java&topFrames=2&filePath=" + file)).getAsJsonObject("hotstack");
    // With two frames, the key joins the frames with a newline; only worker-1 and worker-2 share
    // both, and theirs is the only group returned.
    assertEquals("[\"worker-1\",\"worker-2\"]", top2.getAsJsonObject("shop.Cart.add(Cart.java:10)\nshop.Api.post(Api.java:20)").get("threads").toString());
    assertEquals(1, top2.size());

    JsonObject common = json(get("getCommonMethods?agentType=Java&filePath=" + file));
    // Counts are per method name, without line numbers.
    assertEquals(JsonParser.parseString("{\"shop.Cart.add\":3,\"shop.Server.run\":3,\"shop.Api.post\":2}"), common.get("commonMethod"));
    assertEquals(3, common.getAsJsonObject("topNMethod").get("shop.Cart.add").getAsInt());
  }
}
