package pac1.Bean.acl.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pac1.Bean.TestServer;

/** The ACL filter in front of every request of the started webapp, in secure mode. */
class ACLContainerRequestFilterTest
{
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[] {"securityEnableMode = 1"});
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
    HttpResponse<String> query = server.get("ddr/flowpathreport?testRun=1;ls&productKey=alice:1:2");
    assertEquals(400, query.statusCode());
    assertEquals("{\"msg\":\"Invalid Arguments\",\"status\":\"411\"}", query.body());
    HttpResponse<String> body = server.post("ddr/flowpathreport?testRun=1", "{\"cmdArgs\":\"a`id`\"}");
    assertEquals(400, body.statusCode());
    assertEquals("{\"msg\":\"Invalid Arguments\",\"status\":\"411\"}", server.get("ddr/pageInstance?testRun=1130&pageName=Cart;id").body());
  }

  @Test
  void bypassedPathNeedsNoKey() throws Exception
  {
    assertNotEquals(401, server.get("webddr/getServerCurrentTime").statusCode());
  }

  @Test
  void requestWithoutKeyIsRefusedInSecureMode() throws Exception
  {
    HttpResponse<String> response = server.get("ddr/flowpathreport?testRun=1");
    assertEquals(401, response.statusCode());
    assertEquals("{\"status\":\"117\"}", response.body());
  }

  @Test
  void sessionOfTheKeyDecides() throws Exception
  {
    server.servletContext().setAttribute("userSessionInfo",
        "{\"hmUniqueUserInfo\":{\"alice:127.0.0.1:x\":{\"name\":\"alice\",\"markedDel\":false},\"bob:127.0.0.1:x\":{\"name\":\"bob\",\"markedDel\":true}}}");
    assertNotEquals(401, server.get("ddr/flowpathreport?testRun=1&productKey=alice:127.0.0.1:x").statusCode());
    assertEquals(401, server.get("ddr/flowpathreport?testRun=1&productKey=carol:127.0.0.1:x").statusCode());
    // A session marked for deletion is refused once and dropped from the registry.
    assertEquals(401, server.get("ddr/flowpathreport?testRun=1&productKey=bob:127.0.0.1:x").statusCode());
    String registry = server.servletContext().getAttribute("userSessionInfo").toString();
    assertFalse(registry.contains("bob"));
    assertTrue(registry.contains("alice"));
  }
}
