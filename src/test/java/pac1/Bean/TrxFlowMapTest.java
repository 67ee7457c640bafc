/*
 * Drives the transaction flow map endpoints of a started test server on runs 1060 and 1061 and
 * checks the JSON they return. The multi-DC layout is read from dcinfo.json, which is rewritten
 * before each test so the child DC is the same server. Tests that must watch the child, or make it
 * fail, point DC2 at an in-process HttpServer instead. That server stores each request it gets in
 * childRequests and answers with childStatus. Cached answers of run 1060 are deleted before each
 * test so the counts of child calls start from nothing.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The aggregated transaction flow map on test runs 1060 (parent DC) and 1061 (child DC), src/test/resources/tr1060.sql.
 * The child DC is the same started webapp, or a recording HTTP server standing for a child that fails or is watched.
 */
class TrxFlowMapTest
{
  /**
   * Shared query for /buy with start 0 and end -1, uncompressed and with refresh=1. Tests derive
   * variants with String.replace, so the exact substrings isCompress=0 and refresh=1 must stay in
   * it.
   */
  static final String BUY = "testRun=1060&btName=/buy&start=0&end=-1&isSDC=1&isCompress=0&refresh=1";
  /**
   * Folder where the server keeps the cached flow-map answers of run 1060; the folder is emptied
   * before every test.
   */
  static final Path CACHE = TestServer.WORK.resolve("webapps/netstorm/temp/ddrCache/1060");
  static TestServer server;
  static int port;
  static HttpServer recorder;
  /**
   * Each entry is method, URI and body joined by spaces, so a GET with no body ends in a trailing
   * space.
   */
  static List<String> childRequests = new CopyOnWriteArrayList<>(); // written by the recorder's thread
  /**
   * HTTP status the recorder answers with: reset to 200 before each test, and set to 500 to make
   * the child fail.
   */
  static int childStatus;

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1060");
    TestServer.applySql("tr1060.sql");
    server = new TestServer();
    // Taken from the URI of a real response, so it is whatever port the started server bound.
    port = server.get("ddr/TrxFlowMapDataV2").uri().getPort();
    // Port 0 lets the system choose a free port, which is read back later through getAddress().
    recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    recorder.createContext("/", exchange -> {
      // The body is read in full before answering, which is what lets a POST's form payload be
      // asserted later.
      childRequests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      byte[] body = "{\"testRun\":\"child\"}".getBytes(StandardCharsets.UTF_8);
      // The exact byte count is given, so the fixed child body goes out with a matching
      // Content-Length.
      exchange.sendResponseHeaders(childStatus, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    recorder.start();
  }

  @AfterAll
  static void stop() throws Exception
  {
    recorder.stop(0);
    server.close();
  }

  @BeforeEach
  void childIsThisServer() throws Exception
  {
    // Restores the default layout, because some tests point DC2 at the recorder or delete
    // dcinfo.json.
    writeDCInfo(port);
    childRequests.clear();
    childStatus = 200;
    // listFiles returns null when the folder is absent or cannot be read, and the ternary turns
    // that into an empty loop.
    for (File f : CACHE.toFile().listFiles() == null ? new File[0] : CACHE.toFile().listFiles())
      f.delete();
  }

  static void writeDCInfo(int childPort) throws Exception
  {
    // DC1 is the master on run 1060 with port 1, and DC2 is the child on run 1061 at childPort.
    // The HTTPS test matches DC2's "http" text literally, so both strings must change together.
    Files.writeString(TestServer.WORK.resolve("webapps/sys/dcinfo.json"), "[{\"dc\":\"DC1\",\"ip\":\"127.0.0.1\",\"port\":\"1\",\"protocol\":\"http\","
        + "\"productType\":\"netdiagnostics\",\"master\":true,\"testRun\":\"1060\"},{\"dc\":\"DC2\",\"ip\":\"127.0.0.1\",\"port\":\"" + childPort
        + "\",\"protocol\":\"http\",\"productType\":\"netdiagnostics\",\"master\":false,\"testRun\":\"1061\"}]");
  }

  /**
   * Reads the given key of each object in the array member, in array order, as a string; throws if
   * the member or the key is missing.
   */
  static List<String> names(JsonObject model, String member, String key)
  {
    List<String> values = new ArrayList<>();
    for (JsonElement e : model.getAsJsonArray(member))
      values.add(e.getAsJsonObject().get(key).getAsString());
    return values;
  }

  /**
   * Multi-DC answers are a JSON array with one element per DC, and the tests read the parent at
   * index 0 and the child at index 1.
   */
  static JsonArray parts(String body)
  {
    return JsonParser.parseString(body).getAsJsonArray();
  }

  static String form(String genericFilters)
  {
    // Encodes the filter JSON so that quotes, braces and any & or = stay inside one form value.
    return "genericFilters=" + URLEncoder.encode(genericFilters, StandardCharsets.UTF_8);
  }

  @Test
  void httpsChildDCCallKeepsTheJvmWideCertificateChecks() throws Exception
  {
    // Snapshots of the process-wide HTTPS defaults; the assertSame calls below prove the child
    // call did not replace them.
    HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
    SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
    Path dcInfo = TestServer.WORK.resolve("webapps/sys/dcinfo.json");
    // Only DC2 becomes https, because the match includes master false, so the DC1 entry keeps
    // http.
    Files.writeString(dcInfo, Files.readString(dcInfo).replace("\"http\",\"productType\":\"netdiagnostics\",\"master\":false", "\"https\",\"productType\":\"netdiagnostics\",\"master\":false"));
    // the child cannot be reached over HTTPS: its part is an error, and the answer stays JSON
    assertTrue(parts(server.get("ddr/TrxFlowMapData/1060?" + BUY).body()).get(1).getAsJsonObject().has("ERROR"));
    assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
    assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
  }

  @Test
  void getFamilyHoldsTheChildDCPart() throws Exception
  {
    String body = server.get("ddr/TrxFlowMapData/1060?" + BUY).body();
    JsonArray dcs = parts(body);
    // The body is passed as the message so that a failure prints the whole answer.
    assertEquals(2, dcs.size(), body);
    JsonObject parent = dcs.get(0).getAsJsonObject();
    assertEquals(List.of("Users", "Web", "App"), names(parent, "nodes", "name"));
    // Sources and targets are checked as parallel lists: entry goes to T:Web and T:Web goes to
    // T:App.
    assertEquals(List.of("entry", "T:Web"), names(parent, "edges", "source"));
    assertEquals(List.of("T:Web", "T:App"), names(parent, "edges", "target"));
    JsonObject child = dcs.get(1).getAsJsonObject();
    assertEquals("1061", child.get("testRun").getAsString());
    assertEquals(List.of("Parent DC", "Remote", "Store"), names(child, "nodes", "name"));

    String compressed = server.get("ddr/TrxFlowMapData/1060?" + BUY.replace("isCompress=0", "isCompress=1")).body();
    // With isCompress=1 the answer is the same JSON as an LZString encoded-URI-component string.
    assertEquals(body, LZString.decompressFromEncodedURIComponent(compressed));

    // Calls the child endpoint directly for root flowpath 600002, the way a parent would.
    JsonObject childData = JsonParser.parseString(server.get("ddr/TrxFlowMapChildData/1061?testRun=1061&start=0&end=-1&refresh=1&isMDC=1&rootFPsForMDC=600002").body()).getAsJsonObject();
    assertEquals(2, childData.get("fpCount").getAsInt());

    // btName=all uses strStartTime and strEndTime. Its answer is also written under logs/TR1060/hd
    // to a file named from those two times, and the file must match the body exactly.
    String all = server.get("ddr/TrxFlowMapData?testRun=1060&btName=all&strStartTime=1&strEndTime=99999999999999").body();
    assertEquals(303, JsonParser.parseString(all).getAsJsonObject().get("rootFPCount").getAsInt(), all);
    assertEquals(all, Files.readString(TestServer.WORK.resolve("logs/TR1060/hd/all_1_99999999999999.json")));
  }

  @Test
  void postFamilyAddsBackendsWithEnableIps() throws Exception
  {
    // btName and enableIps go in the query string and the rest in the form body. enableIps=true
    // adds the backend orders-db as a fourth node with its own counts.
    String body = server.postForm("ddr/TrxFlowMapDataPost/1060?btName=/buy&enableIps=true", "testRun=1060&start=0&end=-1&refresh=1&isCompress=0&isSDC=1").body();
    JsonObject model = JsonParser.parseString(body).getAsJsonObject();
    assertEquals(List.of("Users", "Web", "App", "orders-db"), names(model, "nodes", "name"), body);
    JsonObject db = model.getAsJsonArray("nodes").get(3).getAsJsonObject();
    assertEquals(3, db.get("count").getAsInt());
    assertEquals(1, db.get("errorCount").getAsInt());
  }

  @Test
  void toDrawFamilyPrefixesTheDisplayNameAndSlicesRootFlowpaths() throws Exception
  {
    JsonArray dcs = parts(server.get("ddr/TrxFlowMapDataToDraw/1060?" + BUY + "&displayName=DC1").body());
    // The parent's CRI ends with the display name followed by the run number.
    assertTrue(dcs.get(0).getAsJsonObject().get("CRI").getAsString().endsWith("/v2/DC1/1060"));
    assertEquals(2, dcs.get(1).getAsJsonObject().get("fpCount").getAsInt());

    // The slice with start 1 and end 2 keeps only the Users and Web nodes. names reads errorCount
    // as a string, so "1" is expected.
    String second = server.postForm("ddr/TrxFlowMapDataPostToDraw/1060", "testRun=1060&start=1&end=2&refresh=1&isCompress=0&isSDC=1").body();
    JsonObject model = JsonParser.parseString(second).getAsJsonObject();
    assertEquals(List.of("Users", "Web"), names(model, "nodes", "name"), second);
    assertEquals("1", names(model, "nodes", "errorCount").get(1));

    String child = server.get("ddr/TrxFlowMapChildDataToDraw/1061?testRun=1061&start=0&end=-1&refresh=1&isMDC=1&rootFPsForMDC=700301").body();
    assertEquals(List.of("Parent DC", "Store"), names(JsonParser.parseString(child).getAsJsonObject(), "nodes", "name"));
  }

  @Test
  void v1AppliesGenericFiltersInParentAndChild() throws Exception
  {
    String path = "ddr/TrxFlowMapDataV1/1060?testRun=1060&start=0&end=-1&isCompress=0&refresh=1&isSDC=1";
    JsonArray dcs = parts(server.postForm(path, form("[{\"NVSessionId\":\"s2\"}]")).body());
    assertEquals(List.of("Users", "Web"), names(dcs.get(0).getAsJsonObject(), "nodes", "name"));
    // With the filter for session s2 the child part reports an fpCount of 0.
    assertEquals(0, dcs.get(1).getAsJsonObject().get("fpCount").getAsInt());

    dcs = parts(server.postForm(path + "&onlyRootFps=1", form("[{\"NVSessionId\":\"s1\",\"PageInstance\":\"p1\"}]")).body());
    // onlyRootFps=1 turns the parent part into a RootFps list, whose F values are read here.
    assertEquals(List.of("600001"), names(dcs.get(0).getAsJsonObject(), "RootFps", "F"));

    // An unknown filter key gives an error object in a fixed text instead of the array, and the
    // genericfilters folder is left empty.
    assertEquals("{ \"Error\" : \" Unsupported filter : Foo\"}", server.postForm(path, form("[{\"Foo\":\"x\"}]")).body());
    assertEquals(0, TestServer.WORK.resolve("logs/TR1060/nd/genericfilters").toFile().list().length);

    String child = server.postForm("ddr/TrxFlowMapDataPostChild/1061", "testRun=1061&start=0&end=-1&refresh=1&isMDC=1&rootFPsForMDC=600002&genericFilters=[]").body();
    assertEquals(2, JsonParser.parseString(child).getAsJsonObject().get("fpCount").getAsInt(), child);
  }

  @Test
  void v2ChecksGenericFilters() throws Exception
  {
    // V2 only checks the filters: each object becomes one parenthesised line, and the PageInstance
    // key is written as NVPageID.
    assertEquals("(NVSessionId=s1,NVPageID=p1)\n(NVSessionId=s2)\n",
        server.postForm("ddr/TrxFlowMapDataV2", form("[{\"NVSessionId\":\"s1\",\"PageInstance\":\"p1\"},{\"NVSessionId\":\"s2\"}]")).body());
    assertEquals("Unsupported filter : Bad", server.postForm("ddr/TrxFlowMapDataV2", form("[{\"Bad\":\"1\"}]")).body());
    // Malformed JSON gives the bare word Error.
    assertEquals("Error", server.postForm("ddr/TrxFlowMapDataV2", form("[{")).body());
  }

  @Test
  void childUrlIsRewrittenAndAFailedChildIsNotCached() throws Exception
  {
    writeDCInfo(recorder.getAddress().getPort());
    childStatus = 500;
    // refresh=0 allows cached answers. With tierName=Web, the child is asked about root flowpath
    // 600001 only.
    String path = "ddr/TrxFlowMapData/1060?testRun=1060&btName=/buy&tierName=Web&start=0&end=-1&isCompress=0&refresh=0&isSDC=1";
    JsonArray dcs = parts(server.get(path).body());
    assertTrue(dcs.get(1).getAsJsonObject().has("ERROR"));
    assertEquals(1, childRequests.size());
    // The child URL is built from the parent's. btName and tierName are dropped, the run becomes
    // 1061, isMDC and rootFPsForMDC are added, and refresh appears twice. The trailing space shows
    // the GET had no body.
    assertEquals("GET /DashboardServer/v2/ddr/TrxFlowMapChildData/1061?testRun=1061&start=0&end=-1&isCompress=0&refresh=0&isMDC=1"
        + "&rootFPsForMDC=600001&refresh=0&enableIps=false&customQueryParam=null ", childRequests.get(0));

    childStatus = 200;
    assertEquals("child", parts(server.get(path).body()).get(1).getAsJsonObject().get("testRun").getAsString());
    assertEquals(2, childRequests.size());
    // Same key again after a success, so the answer comes from the cache. The earlier 500 was not
    // cached, which is why the call before this one reached the child.
    server.get(path);
    assertEquals(2, childRequests.size(), "cache hit");
    server.get(path.replace("refresh=0", "refresh=1"));
    server.get(path.replace("isCompress=0", "isCompress=1"));
    // refresh=1 skips the cache, and a different isCompress makes a different key, so each adds
    // one request, from 2 to 4.
    assertEquals(4, childRequests.size(), "refresh 1 and another key");
  }

  @Test
  void moreThan300RootFlowpathsArePostedToTheChildNamedInNDEDDR() throws Exception
  {
    // With dcinfo.json gone, the DC list is read from NDEDDR.csv, whose second row puts DC2 on run
    // 1061 at the recorder's port.
    Files.delete(TestServer.WORK.resolve("webapps/sys/dcinfo.json"));
    Files.createDirectories(TestServer.WORK.resolve("logs/TR1060/nd/csv"));
    Files.writeString(TestServer.WORK.resolve("logs/TR1060/nd/csv/NDEDDR.csv"), "DC1,1,127.0.0.1,1,c1,127.0.0.1,1,1,http,1060\n"
        + "DC2,2,127.0.0.1," + recorder.getAddress().getPort() + ",c2,127.0.0.1,0,0,http,1061\n");
    // The root flowpaths of /bulk go to the child as a POST to TrxFlowMapDataPost instead of a
    // GET.
    server.get("ddr/TrxFlowMapData/1060?testRun=1060&btName=/bulk&start=0&end=-1&isCompress=0&refresh=1&isSDC=1");
    assertEquals(1, childRequests.size());
    String request = childRequests.get(0);
    // The query string is repeated at the start of the form body, followed by a comma-separated
    // rootFPsForMDC from 700001 up to 700301.
    assertTrue(request.startsWith("POST /DashboardServer/v2/ddr/TrxFlowMapDataPost/1061?testRun=1061&start=0&end=-1&isCompress=0&refresh=1 "
        + "&testRun=1061&start=0&end=-1&isCompress=0&refresh=1&isMDC=1&rootFPsForMDC=700001,700002,"), request);
    assertTrue(request.endsWith(",700301&refresh=1&enableIps=false&customQueryParam=null"), request);
    // btName is never passed on to the child.
    assertFalse(request.contains("btName"));
  }
}
