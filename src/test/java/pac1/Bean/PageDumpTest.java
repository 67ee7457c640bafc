/*
 * Checks the page-dump endpoints of the webapp on test run 1150: the page-dump list with its
 * user/session/page tree, the snapshot file URLs, parameter decoding and error codes. A single
 * TestServer is started after tr1150.sql is applied, and all tests share it. LIST and SNAP are
 * comma-ended JSON fragments holding the fields every request needs; pageDump and snapshot append
 * the test's own fields, wrap the lot in braces and POST it, and pages reduces a non-drill-down
 * list to sessionInstance:pageName strings.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The page-dump jobs on test run 1150 (src/test/resources/tr1150.sql: users 1 and 2, sessions 11, 12 and 21, page
 * dumps, request/response files and recorded pages under tr1150/logs/TR1150), through the started webapp.
 */
class PageDumpTest
{
  static TestServer server;
  /**
   * Ends with a comma, so the appended fields must complete a valid object with no trailing comma.
   */
  static final String LIST = "\"testRun\":\"1150\",\"limit\":\"50\",\"offset\":\"0\",\"strOtherFailedSession\":\"\","
      + "\"strFailedSession\":\"\",\"strPageName\":\"\",\"userindex\":\"\",\"sessioninstance\":\"\",\"childindex\":\"\",";
  /**
   * Appended fields may repeat pageDumpURL, recordedPageUrl or showRecFrm, and the snapshot tests
   * rely on the repeated value being the one used.
   */
  static final String SNAP = "\"testRun\":\"1150\",\"flowName\":\"main\",\"scriptName\":\"shop\",\"strPartitionNumber\":\"0\","
      + "\"projectName\":\"\",\"subProjectName\":\"\",\"selectedRowTmp\":\"\",\"groupName\":\"G_Shop\",\"loginUser\":\"admin\","
      + "\"flagOfDrillDown\":\"no\",\"showRecFrm\":\"false\",\"pageName\":\"Login\",\"recordedPageUrl\":\"-\",\"pageDumpURL\":\"-\",";

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1150");
    TestServer.applySql("tr1150.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static JsonObject pageDump(String fields) throws Exception
  {
    return JsonParser.parseString(server.post("ddr/pagedump", "{" + LIST + fields + "}").body()).getAsJsonObject();
  }

  /** session:page of the rows of a page-dump list (not drilled down) with the given filters. */
  static List<String> pages(String fields) throws Exception
  {
    List<String> pages = new ArrayList<>();
    // flagOfDrillDown "no" and showCount are set here, so callers pass only the filter fields.
    for (JsonElement row : pageDump("\"showCount\":\"false\",\"flagOfDrillDown\":\"no\"," + fields).getAsJsonArray("downloadJson"))
      pages.add(row.getAsJsonObject().get("sessionInstance").getAsString() + ":" + row.getAsJsonObject().get("pageName").getAsString());
    return pages;
  }

  static JsonObject snapshot(String fields) throws Exception
  {
    return JsonParser.parseString(server.post("ddr/pageDumpSnapShot", "{" + SNAP + fields + "}").body()).getAsJsonObject();
  }

  @Test
  void treeGroupsPagesUnderSessionUnderUser() throws Exception
  {
    JsonObject report = pageDump("\"showCount\":\"true\",\"flagOfDrillDown\":\"no\",\"timeType\":\"\",\"strFailedPage\":\"\","
        + "\"strOtherFailedPage\":\"\",\"strScriptName\":\"\"");
    // totalCount 5 counts the page rows across all users, while scriptNames and pageName list
    // names for the filters.
    assertEquals("5", report.get("totalCount").getAsString());
    assertEquals(List.of("shop", "browse"), RestResourceTest.column(report.getAsJsonArray("scriptNames"), "name"));
    assertEquals(List.of("Home", "Login", "Search"), RestResourceTest.column(report.getAsJsonArray("pageName"), "name"));
    JsonArray users = report.getAsJsonArray("finalData");
    assertEquals(List.of("User - 1", "User - 2"), RestResourceTest.column(users, "label"));
    JsonArray sessions = users.get(0).getAsJsonObject().getAsJsonArray("children");
    assertEquals(List.of("Session - 11", "Session - 12"), RestResourceTest.column(sessions, "label"));
    // Session 11 has status 0 and session 12 status 4; within session 12, Login has page status 2.
    assertEquals(List.of("0", "4"), RestResourceTest.column(sessions, "sessionStatus"));
    // finalData nests user, then session, then a child whose key array holds the page rows.
    JsonArray failedSession = sessions.get(1).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("key");
    assertEquals(List.of("Home", "Login"), RestResourceTest.column(failedSession, "pageName"));
    assertEquals(List.of("0", "2"), RestResourceTest.column(failedSession, "pageStatus"));
    JsonObject home = failedSession.get(0).getAsJsonObject();
    assertEquals("gen-east", home.get("generatorName").getAsString());
    // startTime is relative to the run start in hh:mm:ss.mmm, here one minute in.
    assertEquals("00:01:00.000", home.get("startTime").getAsString());
    // recordedPageUrl is relative to the run's logs directory, as the snapshot URLs below show.
    assertEquals("scripts/shop/dot_capture/Home.html", home.get("recordedPageUrl").getAsString());
  }

  @Test
  void statusAndScriptFiltersAndTheirMistake() throws Exception
  {
    // status 3 means "other": the code given in strOtherFailedPage; a script name becomes its index
    assertEquals(List.of("12:Login"), pages("\"timeType\":\"\",\"strFailedPage\":\"3\",\"strOtherFailedPage\":\"2\",\"strScriptName\":\"shop\""));
    JsonObject error = pageDump("\"showCount\":\"true\",\"flagOfDrillDown\":\"no\",\"timeType\":\"\",\"strFailedPage\":\"3\","
        + "\"strOtherFailedPage\":\"abc\",\"strScriptName\":\"\"");
    // An unparseable code yields the tool's message under Status and a totalCount of 0 instead of
    // an error response.
    assertEquals("Invalid number for --page_status: abc", error.get("Status").getAsString());
    assertEquals("0", error.get("totalCount").getAsString());
  }

  @Test
  void drillDownTakesTheFlowpathOrSessionAndIgnoresTheStatusFilters() throws Exception
  {
    // Both drill-down calls set status 3, other code 3 and script shop, while the rows come from
    // the flowpath or from the session and child index given.
    String failedOnly = "\"showCount\":\"false\",\"flagOfDrillDown\":\"yes\",\"strFailedPage\":\"3\",\"strOtherFailedPage\":\"3\",\"strScriptName\":\"shop\",";
    JsonArray rows = pageDump(failedOnly + "\"flowPathInstance\":\"5001\",\"sessionIndex\":\"NA\",\"childIndex\":\"NA\",\"pageName\":\"\"").getAsJsonArray("downloadJson");
    assertEquals(List.of("Login"), RestResourceTest.column(rows, "pageName"));
    // flowPathInstance 0 leaves the session and child index to choose the rows.
    rows = pageDump(failedOnly + "\"flowPathInstance\":\"0\",\"sessionIndex\":\"11\",\"childIndex\":\"0\",\"pageName\":\"Home\"").getAsJsonArray("downloadJson");
    assertEquals(List.of("11"), RestResourceTest.column(rows, "sessionInstance"));
  }

  @Test
  void relativeTimeFromTheStartVersusSpecifiedDateAndTime() throws Exception
  {
    String all = "\"strFailedPage\":\"\",\"strOtherFailedPage\":\"\",\"strScriptName\":\"\",";
    // Relative Time reads start and end as offsets from the run start: 59 s to 65 s takes both
    // pages of session 12.
    assertEquals(List.of("12:Home", "12:Login"), pages(all + "\"timeType\":\"Relative Time\",\"strStartTime\":\"00:00:59\",\"strEndTime\":\"00:01:05\""));
    // Specified Time takes a date plus a clock time; the start date has a four-digit year and the
    // end date a two-digit one, and both are accepted.
    assertEquals(List.of("21:Search"), pages(all + "\"timeType\":\"Specified Time\",\"strStartDate\":\"12/16/2026\",\"strStartTime\":\"10:01:59\","
        + "\"strEndDate\":\"12/16/26\",\"strEndTime\":\"10:02:01\""));
  }

  @Test
  void paramFilterKeepsPagesWithTheParameterAndOnlyItsValue() throws Exception
  {
    JsonArray rows = pageDump("\"showCount\":\"false\",\"flagOfDrillDown\":\"no\",\"timeType\":\"\",\"strFailedPage\":\"\","
        + "\"strOtherFailedPage\":\"\",\"strScriptName\":\"\",\"paramFilter\":\"pass\"").getAsJsonArray("downloadJson");
    // Only rows carrying the pass parameter remain, each showing just that parameter; a value that
    // contains "=" is kept whole.
    assertEquals(List.of("pass=x=y", "pass=%41"), RestResourceTest.column(rows, "parameterSubstitution"));
  }

  @Test
  void snapshotUrlsByTraceLevelPointAtFilesThatExist() throws Exception
  {
    JsonObject dump = snapshot("\"pageDumpURL\":\"page_11_2\",\"recordedPageUrl\":\"scripts/shop/dot_capture/Login.html\","
        + "\"reqFile\":\"NA\",\"repFile\":\"NA\",\"traceLevel\":\"4\",\"showRecFrm\":\"true\"");
    // At trace level 4 the dump page_11_2 is an .html file under page_dump/docs, and showRecFrm
    // true adds the recorded page as urlRecFile.
    assertEquals("../logs/TR1150/page_dump/docs/page_11_2.html", dump.get("urlFile").getAsString());
    assertEquals("../logs/TR1150/scripts/shop/dot_capture/Login.html", dump.get("urlRecFile").getAsString());
    JsonObject json = snapshot("\"pageDumpURL\":\"page_12_1\",\"reqFile\":\"NA\",\"repFile\":\"NA\",\"traceLevel\":\"4\"");
    // page_12_1 is served as .json, and with showRecFrm false from SNAP no urlRecFile is returned.
    assertEquals("../logs/TR1150/page_dump/docs/page_12_1.json", json.get("urlFile").getAsString());
    assertFalse(json.has("urlRecFile"));
    JsonObject reqRep = snapshot("\"reqFile\":\"req_12_2\",\"repFile\":\"rep_12_2\",\"traceLevel\":\"2\"");
    // At level 2 urlFile is the response file and urlRecFile the request file, both under
    // ns_logs/req_rep.
    assertEquals("../logs/TR1150/ns_logs/req_rep/rep_12_2", reqRep.get("urlFile").getAsString());
    assertEquals("../logs/TR1150/ns_logs/req_rep/req_12_2", reqRep.get("urlRecFile").getAsString());
    for (JsonObject urls : List.of(dump, json, reqRep))
      for (String key : urls.keySet())
        assertTrue(Files.exists(TestServer.WORK.resolve(urls.get(key).getAsString().substring(3))), urls.get(key).getAsString());
    // At level 1 the request file itself becomes urlFile.
    assertEquals("../logs/TR1150/ns_logs/req_rep/req_21_3", snapshot("\"reqFile\":\"req_21_3\",\"repFile\":\"NA\",\"traceLevel\":\"1\"").get("urlFile").getAsString());
    JsonObject missing = snapshot("\"reqFile\":\"req_12_2\",\"repFile\":\"NA\",\"traceLevel\":\"2\"");
    // With no response file at level 2, urlFile is a fixed page under webapps instead.
    assertTrue(Files.exists(TestServer.WORK.resolve("webapps/" + missing.get("urlFile").getAsString())));
    assertEquals("netstorm/analyze/respDataNotAvailable.html", missing.get("urlFile").getAsString());
  }

  @Test
  void pageParameterDecodesTheEscapes() throws Exception
  {
    // The body is a raw ;-separated list of name=value pairs, not JSON.
    JsonArray params = JsonParser.parseString(server.post("ddr/pageParameter",
        "term=red@Cav@shoes;note=line1@$@line2;q=a$Cav$b%20c;semi=x$Cav_%3By;bad=a<b%zz").body()).getAsJsonArray();
    assertEquals(List.of("term", "note", "q", "semi", "bad"), RestResourceTest.column(params, "name"));
    // value keeps the escapes in readable form ("+", a literal \n, "&", ";"), while decodedValue
    // also URL-decodes, turns < into &lt; and leaves the invalid %zz as it is.
    assertEquals(List.of("red+shoes", "line1\\nline2", "a&b%20c", "x;y", "a<b%zz"), RestResourceTest.column(params, "value"));
    assertEquals(List.of("red shoes", "line1\nline2", "a&b c", "x;y", "a&lt;b%zz"), RestResourceTest.column(params, "decodedValue"));
  }

  @Test
  void errorCodesOfAnObjectType() throws Exception
  {
    JsonArray errors = JsonParser.parseString(server.get("ddr/pageDumpErrorCode?testRun=1150&object=1").body()).getAsJsonObject().getAsJsonArray("errorData");
    // Object 1's error names come paired with their codes: UrlErr with 2 and T.O with 3.
    assertEquals(List.of("UrlErr", "T.O"), RestResourceTest.column(errors, "errorName"));
    assertEquals(List.of("2", "3"), RestResourceTest.column(errors, "errorCode"));
    // Without an object the answer is an empty JSON object.
    assertEquals("{}", server.get("ddr/pageDumpErrorCode?testRun=1150").body());
  }
}
