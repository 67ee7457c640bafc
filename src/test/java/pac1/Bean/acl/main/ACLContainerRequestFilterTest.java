/*
 * Starts one TestServer for the whole class with securityEnableMode = 1 and the tr1130 work and
 * SQL, then drives the request filter through plain HTTP calls. Refused arguments give status 400
 * and the JSON body with status 411, while a missing or unknown key gives 401. Keys are looked up
 * in the userSessionInfo servlet-context attribute, a JSON registry of product keys. Tests write
 * that attribute directly, and it is shared by all tests of the class, so each test that needs a
 * session first writes the registry it relies on.
 */
package pac1.Bean.acl.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import pac1.Bean.TestServer;

/** The ACL filter in front of every request of the started webapp, in secure mode. */
class ACLContainerRequestFilterTest
{
  /**
   * Shared by every test; opened once in start and closed once in stop.
   */
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[] {"securityEnableMode = 1"}, "tr1130");
    TestServer.applySql("tr1130.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  @Test
  void shellCharactersInArgumentsOrBodyAreRefused() throws Exception
  {
    // The ';' in testRun makes the query refused before any key is checked, since alice:1:2 is in
    // no registry and the status is still 400, not 401.
    HttpResponse<String> query = server.get("ddr/flowpathreport?testRun=1;ls&productKey=alice:1:2");
    assertEquals(400, query.statusCode());
    assertEquals("{\"msg\":\"Invalid Arguments\",\"status\":\"411\"}", query.body());
    // A backtick inside a JSON body value is refused as well, even though the query alone would
    // pass.
    HttpResponse<String> body = server.post("ddr/flowpathreport?testRun=1", "{\"cmdArgs\":\"a`id`\"}");
    assertEquals(400, body.statusCode());
    assertEquals("{\"msg\":\"Invalid Arguments\",\"status\":\"411\"}", server.get("ddr/pageInstance?testRun=1130&pageName=Cart;id").body());
  }

  @Test
  void ampersandPassesTheUrlReportOnlyBetweenPairsOfAQueryString() throws Exception
  {
    // Registers dave as a live session, so every refusal below comes from the argument check and
    // not from the key check.
    server.servletContext().setAttribute("userSessionInfo", "{\"hmUniqueUserInfo\":{\"dave:127.0.0.1:x\":{\"name\":\"dave\",\"markedDel\":false}}}");
    String report = "ddr/nsUrlReport?testRun=1130&statusCode=-2&reportType=instance&showCount=false&productKey=dave:127.0.0.1:x";
    // The url value decodes to /login?u=a&p=b; its '&' separates two name=value pairs of an
    // embedded query string, so it passes.
    HttpResponse<String> instances = server.get(report + "&object=0&url=/login%3Fu%3Da%26p%3Db");
    assertEquals(200, instances.statusCode());
    JsonArray rows = JsonParser.parseString(instances.body()).getAsJsonObject().getAsJsonArray("data");
    // The tr1130 data is expected to give two instance rows for this URL, each naming the decoded
    // URL.
    assertEquals(2, rows.size());
    for (int i = 0; i < rows.size(); i++)
      assertEquals("/login?u=a&p=b", rows.get(i).getAsJsonObject().get("urlName").getAsString());
    String refused = "{\"msg\":\"Invalid Arguments\",\"status\":\"411\"}";
    // The value decodes to "0&touch x": here the '&' is not followed by a name=value pair, so it
    // is refused.
    assertEquals(refused, server.get(report + "&object=0%26touch%20x").body());
    // %3B decodes to ';', which is refused even inside the url value.
    assertEquals(refused, server.get(report + "&object=0&url=/promo%3Bid").body());
    // The accepted URL plus " touch x" is refused, so the '&' passes only while everything around
    // it stays in pair form.
    assertEquals(refused, server.get(report + "&object=0&url=/login%3Fu%3Da%26p%3Db%20touch%20x").body());
  }

  @Test
  void bypassedPathNeedsNoKey() throws Exception
  {
    // Only the absence of 401 is asserted; any other status passes.
    assertNotEquals(401, server.get("webddr/getServerCurrentTime").statusCode());
  }

  @Test
  void requestWithoutKeyIsRefusedInSecureMode() throws Exception
  {
    HttpResponse<String> response = server.get("ddr/flowpathreport?testRun=1");
    assertEquals(401, response.statusCode());
    assertEquals("{\"status\":\"117\"}", response.body());
    // a logout with no body needs no key
    assertNotEquals(401, server.get("acl/session/logout").statusCode());
  }

  @Test
  void sessionOfTheKeyDecides() throws Exception
  {
    // alice is live, bob is marked for deletion and carol is absent.
    server.servletContext().setAttribute("userSessionInfo",
        "{\"hmUniqueUserInfo\":{\"alice:127.0.0.1:x\":{\"name\":\"alice\",\"markedDel\":false},\"bob:127.0.0.1:x\":{\"name\":\"bob\",\"markedDel\":true}}}");
    assertNotEquals(401, server.get("ddr/flowpathreport?testRun=1&productKey=alice:127.0.0.1:x").statusCode());
    // A key missing from the registry is refused with 401.
    assertEquals(401, server.get("ddr/flowpathreport?testRun=1&productKey=carol:127.0.0.1:x").statusCode());
    // an internal product key is checked like any other
    assertNotEquals(401, server.get("ddr/flowpathreport?testRun=1&internalProductKey=alice:127.0.0.1:x").statusCode());
    assertEquals(401, server.get("ddr/flowpathreport?testRun=1&internalProductKey=carol:127.0.0.1:x").statusCode());
    // A session marked for deletion is refused once and dropped from the registry.
    assertEquals(401, server.get("ddr/flowpathreport?testRun=1&productKey=bob:127.0.0.1:x").statusCode());
    // The registry is read back after bob's request to see how the filter changed it.
    String registry = server.servletContext().getAttribute("userSessionInfo").toString();
    assertFalse(registry.contains("bob"));
    assertTrue(registry.contains("alice"));
  }
}
