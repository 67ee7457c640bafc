/*
 * Checks the method-level endpoints of the webapp on test run 1080: method timing, service
 * methods, flowpath details and callouts, aggregated and per-flowpath method calling trees, and
 * the sequence diagram image. One TestServer is started in start after tr1080.sql is applied, and
 * all tests share it; get parses any response body as JSON, and col joins chosen columns of array
 * rows with "|" so that a whole row is compared as one string. START is the run start in epoch ms,
 * and FP_5001 fixes the window of flowpath 5001 from START+1000 to START+1200 with a 200 ms entry
 * response time, which the tree percentages are taken of. mergedTreeTakesInTheCalledFlowpaths
 * changes config.ini and reloads Config, then restores both in finally.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Method timing, service methods, flowpath details, method calling trees and the sequence diagram on test run 1080
 * (src/test/resources/tr1080.sql): flowpath 5001 with a JDBC callout, an HTTP callout to 5002 and an asynchronous call to 5003.
 */
class MethodCallTreeTest
{
  static TestServer server;
  /**
   * Parsed in the JVM's default zone; every absolute time in the queries is an offset from it in
   * ms.
   */
  static final long START = ExecutionDateTime.convertFormattedDateToMilliscond("12/16/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  /**
   * The 200 ms window matches entryResponseTime, and the wall-time shares in the tree are
   * percentages of that 200 ms.
   */
  static final String FP_5001 = "testRun=1080&flowPathInstance=5001&strStartTime=" + (START + 1000) + "&strEndTime=" + (START + 1200) + "&entryResponseTime=200";

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1080");
    TestServer.applySql("tr1080.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static JsonElement get(String path) throws Exception
  {
    // Returns a JsonElement because some endpoints answer with an array and others with an object.
    return JsonParser.parseString(server.get(path).body());
  }

  static String args(String s)
  {
    // Tool-style argument strings such as " --testrun 1080" go through RestResourceTest.enc before
    // they are placed in a query.
    return RestResourceTest.enc(s);
  }

  /** Column c of each row of a 2-D array, joined by "|". */
  static List<String> col(JsonArray rows, int... cols)
  {
    // Each row must itself be a JSON array; cols gives the indexes to take, in the order they are
    // joined.
    List<String> out = new ArrayList<>();
    for (JsonElement row : rows)
    {
      StringBuilder sb = new StringBuilder();
      for (int c : cols)
        sb.append(sb.length() > 0 ? "|" : "").append(row.getAsJsonArray().get(c).getAsString());
      out.add(sb.toString());
    }
    return out;
  }

  @Test
  void methodTimingReportDropsAgentMethodsAndGivesSelfTimeShares() throws Exception
  {
    JsonArray data = get("ddr/methodTimingReport?testRun=1080&tierName=WebTier&serverName=web1&appName=webapp&flowpathInstance=5001&type=method")
        .getAsJsonObject().getAsJsonArray("data");
    // Rows come in this order, not by name; the four shares sum to 99.99, so they are 100% to
    // rounding over these rows alone.
    assertEquals(List.of("place", "doGet", "save", "check"), RestResourceTest.column(data, "methodName"));
    assertEquals(List.of("49.09", "36.36", "9.09", "5.45"), RestResourceTest.column(data, "percentage"));
    // This endpoint reports a bad option under lower-case "status", unlike the "Status" of
    // fpDetailsMCT.
    assertEquals("Invalid number for --limit: x", get("ddr/methodTimingReport?testRun=1080&tierId=1&limit=x").getAsJsonObject().get("status").getAsString());
  }

  @Test
  void serviceMethodsPageAndCount() throws Exception
  {
    String cmd = "cmdArgs=" + args(" --testrun 1080 --fpinstance 5001");
    // pagination carries its own encoded --limit/--offset string: limit 2 from offset 1 skips the
    // first method and returns place and save.
    JsonArray data = get("ddr/serviceMethod?" + cmd + "&pagination=" + args(" --limit 2 --offset 1") + "&showCount=false").getAsJsonObject().getAsJsonArray("data");
    assertEquals(List.of("place", "save"), RestResourceTest.column(data, "methodName"));
    // An empty pagination with showCount=true returns the full count of 5 methods.
    assertEquals("5", get("ddr/serviceMethod?" + cmd + "&pagination=&showCount=true").getAsJsonObject().get("totalCount").getAsString());
  }

  @Test
  void serviceMethodTimingByNamesAndTime() throws Exception
  {
    // Only flowpath 5003 falls in the 100 ms window from START+1100, so totalCount is 1;
    // strStartTime comes back in the MM/dd/yy HH:mm:ss form, one second after START.
    JsonObject result = get("ddr/serviceMethodTiming?testRun=1080&tierName=WebTier&serverName=web1&appName=webapp&absStartTime=" + (START + 1100) + "&absEndtime=" + (START + 1200))
        .getAsJsonObject();
    assertEquals("1", result.get("totalCount").getAsString());
    assertEquals(List.of("5003"), RestResourceTest.column(result.getAsJsonArray("data"), "flowpathInstance"));
    assertEquals("12/16/26 10:00:01", result.get("strStartTime").getAsString());
  }

  @Test
  void flowpathDetailsWithFormattedStart() throws Exception
  {
    // The answer is a 2-D array whose first row is the header, so columns are found by name
    // through header.indexOf.
    JsonArray rows = get("ddr/fpDetails?cmdArgs=" + args(" --testrun 1080 --fpinstance 5002")).getAsJsonArray();
    List<String> header = new ArrayList<>();
    rows.get(0).getAsJsonArray().forEach(e -> header.add(e.getAsString()));
    assertEquals("12/16/26 10:00:01", rows.get(1).getAsJsonArray().get(header.indexOf("AbsoluteStartTime")).getAsString());
    // 5002 records 5001 as the flowpath that called it.
    assertEquals("5001", rows.get(1).getAsJsonArray().get(header.indexOf("PreviousFlowPathInstance")).getAsString());
  }

  @Test
  void callOutFlowpathsOfAFlowpath() throws Exception
  {
    JsonArray data = get("ddr/callOutFP?cmdArgs=" + args(" --testrun 1080 --fpinstance 5001")).getAsJsonObject().getAsJsonArray("data");
    // Callout flowpaths come in the order 5002, 5003; the first, the HTTP callee, runs in PayTier.
    assertEquals(List.of("5002", "5003"), RestResourceTest.column(data, "flowpathInstance"));
    assertEquals("PayTier", data.get(0).getAsJsonObject().get("tierName").getAsString());
  }

  @Test
  void aggregatedTreeAddsTheCallsOnOnePath() throws Exception
  {
    // 5002 twice: each call of its path is counted twice, wall times added
    JsonArray data = get("ddr/AggMethodCallingTree?cmdArgs=" + args(" --testrun 1080 --fpinstance 5002,5003")).getAsJsonObject().getAsJsonArray("data");
    assertEquals(List.of("com.pay.PayResource.charge|80|1|1|20", "com.pay.PayDao.debit|60|2|1|60", "com.shop.svc.Mailer.send|40|1|1|40"), col(data, 0, 1, 2, 10, 7));
  }

  @Test
  void methodCallingTreeOfOneFlowpathWithWallTimeShares() throws Exception
  {
    // -1 for both filters keeps every node; column 2 is the call depth, with doGet at 1, and
    // column 25 is the share of the 200 ms, so place's 75.0 is 150 ms, JDBC's 12.5 is 25 ms and
    // the HTTP callout's 45.0 is 90 ms.
    JsonObject result = get("ddr/methodCallingTree?" + FP_5001 + "&filterGreaterThan=-1&filterTop=-1").getAsJsonObject();
    assertEquals(List.of("com.shop.web.OrderServlet.doGet|1|100.0", "com.shop.svc.OrderService.place|2|75.0", "com.shop.svc.Validator.check|3|1.5",
        "com.shop.dao.OrderDao.save|3|15.000001", "JDBC orders-db|4|12.5", "HTTP pay-service|3|45.0", "Asynchronous Call com.shop.svc.Mailer.send|3|0.5"),
        col(result.getAsJsonArray("data"), 0, 2, 25));
    // uniqueMethods has 5 entries against the 7 tree rows.
    assertEquals(5, result.getAsJsonArray("uniqueMethods").size());
    // A non-numeric filterGreaterThan gives the raw body "[]" instead of an object.
    assertEquals("[]", server.get("ddr/methodCallingTree?" + FP_5001 + "&filterGreaterThan=x&filterTop=-1").body());
  }

  @Test
  void treeFiltersOnPackagesWallTimeAndLevels() throws Exception
  {
    // place is no listed package: save and the HTTP callout move up; > 20 ms drops check and the asynchronous call; 3 levels
    JsonArray data = get("ddr/methodCallingTree?" + FP_5001 + "&filterGreaterThan=20&filterTop=3&packageList=com.shop.web,com.shop.dao")
        .getAsJsonObject().getAsJsonArray("data");
    // Depths are recomputed after filtering: save, at depth 3 in the full tree, sits at 2 under
    // doGet, and its JDBC child at 3.
    assertEquals(List.of("com.shop.web.OrderServlet.doGet|1", "com.shop.dao.OrderDao.save|2", "JDBC orders-db|3", "HTTP pay-service|2"), col(data, 0, 2));
  }

  @Test
  void mergedTreeTakesInTheCalledFlowpaths() throws Exception
  {
    java.nio.file.Path config = TestServer.WORK.resolve("webapps/sys/config.ini");
    String before = Files.readString(config);
    // The flag is appended to the work copy of config.ini and takes effect only once
    // Config.loadConfigFile rereads the file.
    Files.writeString(config, before + "mergedMethodCallTree = 1\n");
    Config.loadConfigFile();
    try
    {
      JsonArray data = get("ddr/methodCallingTree?" + FP_5001 + "&filterGreaterThan=-1&filterTop=-1").getAsJsonObject().getAsJsonArray("data");
      List<String> rows = col(data, 0, 2);
      // The first five rows equal the unmerged tree, so only the rest is compared: each callout is
      // followed by an Entry row, the called flowpath's methods one level deeper, and an Exit row.
      assertEquals(List.of("HTTP pay-service|3", "Synchronous Call Entry|4", "com.pay.PayResource.charge|4", "com.pay.PayDao.debit|5",
          "Synchronous Call Exit|4", "Asynchronous Call com.shop.svc.Mailer.send|3", "ASynchronous Call Entry|4", "com.shop.svc.Mailer.send|4",
          "ASynchronous Call Exit|4"), rows.subList(5, rows.size()));
      // the nodejs flowpath's share is of the entry response time (80 of 200 ms); its start is the flowpath's in epoch ms
      assertEquals("nodejs|40.0|" + (START + 1050), col(data, 24, 25, 17).get(7));
    }
    finally
    {
      // Restores the file text and reloads it, so later tests see the unmerged tree even if an
      // assertion failed.
      Files.writeString(config, before);
      Config.loadConfigFile();
    }
  }

  @Test
  void flowpathDetailsMctWithCalloutsAndTheirTrees() throws Exception
  {
    // filterGreaterThan 20 drops Validator.check and the asynchronous call from data, as in the
    // filtered tree; column 7 is compared for each remaining row.
    JsonObject result = get("ddr/fpDetailsMCT?testRun=1080&flowPathInstance=5001&filterGreaterThan=20").getAsJsonObject();
    assertEquals(List.of("com.shop.web.OrderServlet.doGet|50", "com.shop.svc.OrderService.place|27", "com.shop.dao.OrderDao.save|5",
        "JDBC orders-db|25", "HTTP pay-service|90"), col(result.getAsJsonArray("data"), 0, 7));
    JsonArray callouts = result.getAsJsonArray("callouts");
    // The callouts are the JDBC target, the HTTP service and the asynchronous method; the JDBC one
    // has no flowpath, shown as "-".
    assertEquals(List.of("orders-db", "pay-service", "com.shop.svc.Mailer.send"), RestResourceTest.column(callouts, "ipName"));
    assertEquals(List.of("-", "5002", "5003"), RestResourceTest.column(callouts, "fpInstance"));
    // Each flowpath callout carries its own tree: the HTTP one holds the two PayTier methods of
    // 5002.
    assertEquals(List.of("com.pay.PayResource.charge", "com.pay.PayDao.debit"), col(callouts.get(1).getAsJsonObject().getAsJsonArray("data"), 0));
    // Non-numeric ids are answered with a Status message rather than a tree.
    assertEquals("A numeric testRun and flowPathInstance are needed", get("ddr/fpDetailsMCT?testRun=1080&flowPathInstance=x").getAsJsonObject().get("Status").getAsString());
  }

  static JsonObject seqDiagram(String filters, String negative, String image) throws Exception
  {
    // The request JSON is built by hand, so filters, negative and image are inserted as they are
    // and must contain no double quote or backslash; the time window is the same 200 ms as in
    // FP_5001.
    String body = "{\"cmdArgs\":\" --testrun 1080 --fpinstance 5001\",\"imageName\":\"" + image + "\",\"filterGreaterThan\":\"0\",\"classWidth\":\"140\","
        + "\"highLightWallTime\":\"100\",\"filterTop\":\"-1\",\"filters\":\"" + filters + "\",\"testRun\":\"1080\",\"ignoreFilterCallOuts\":\"false\","
        + "\"selectedNegativeMethod\":\"" + negative + "\",\"startTimeINMS\":\"" + (START + 1000) + "\",\"endTimeINMS\":\"" + (START + 1200) + "\",\"cacheId\":\"NA\"}";
    // Unlike the other endpoints here, the sequence diagram is requested by POST.
    return JsonParser.parseString(server.post("ddr/seqDiagram", body).body()).getAsJsonObject();
  }

  @Test
  void sequenceDiagramImageAndCoordinates() throws Exception
  {
    JsonObject result = seqDiagram("NA", "NA", "seq5001.png");
    // img is the web path of the PNG, which is written under webapps/common of the work tree.
    assertEquals("/common/seq5001.png", result.get("img").getAsString());
    JsonArray boxes = result.getAsJsonArray("coordinates");
    // seqNo runs from 1 to 7, one box for each row of the unfiltered tree.
    assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), RestResourceTest.column(boxes, "seqNo"));
    BufferedImage image = ImageIO.read(TestServer.WORK.resolve("webapps/common/seq5001.png").toFile());
    // Entry, OrderServlet, OrderService, Validator, OrderDao, JDBC, HTTP and Mailer lifelines of 140 + 20 px
    assertEquals(2 * 20 + 8 * 160, image.getWidth());
    JsonObject doGet = boxes.get(0).getAsJsonObject();
    // Samples the pixel 14 px below the top of doGet's box and halfway across it; the mask drops
    // the alpha byte before the comparison with pure red.
    int y = doGet.get("y1").getAsInt() + 14;
    int x = (doGet.get("x1").getAsInt() + doGet.get("x2").getAsInt()) / 2;
    assertEquals(0xFF0000, image.getRGB(x, y) & 0xFFFFFF, "doGet (200 ms) reaches the highlight time of 100 ms");
    // An image name that reaches outside the image directory is refused with errorMsg.
    assertTrue(seqDiagram("NA", "NA", "../x.png").get("errorMsg").getAsString().startsWith("Invalid image name"));
  }

  @Test
  void sequenceDiagramPackageAndNegativeMethodFilters() throws Exception
  {
    // OrderDao.save lies outside the listed package and method, and Validator.check is removed as
    // the negative method although com.shop.svc is listed; the JDBC, HTTP and asynchronous rows
    // stay.
    JsonObject result = seqDiagram("com.shop.svc,com.shop.web.OrderServlet.doGet", "com.shop.svc.Validator.check", "seqf.png");
    assertEquals(List.of("com.shop.web.OrderServlet.doGet", "com.shop.svc.OrderService.place", "JDBC orders-db", "HTTP pay-service",
        "Asynchronous Call com.shop.svc.Mailer.send"), RestResourceTest.column(result.getAsJsonArray("coordinates"), "methodName"));
    // When no method is left, errorMsg explains this instead of coordinates being returned.
    assertEquals("No method matches the selected filters.", seqDiagram("org.none", "NA", "seqn.png").get("errorMsg").getAsString());
  }
}
