/*
 * Checks NDCConnectionMessage.getDataFromNDC against a Python NDC process started by the tests
 * that need one. startNdc launches stubs/ndc/ndc.py on port 0, reads the port from the first line
 * it prints and hands it to pointAt, which prepares the work tree and writes that port into
 * ndc.conf; stopNdc kills the process after each test that started one. message builds parameters
 * with fixed tier, server and instance names, and each test then checks the string getDataFromNDC
 * returns: echoed JSON, a header value, a status message, a time-out text, or null when nothing
 * listens.
 */
package pac1.Bean.NDCMessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import pac1.Bean.TestServer;

/** getDataFromNDC against the NDC stand-in (stubs/ndc/ndc.py), which ndc.conf points at. */
class NDCConnectionMessageTest
{
  /**
   * JUnit creates a new instance for each test, so this is null unless the current test started
   * the process.
   */
  Process ndc;

  @AfterEach
  void stopNdc()
  {
    if (ndc != null)
      ndc.destroy();
  }

  /** Starts the stand-in on a free port and writes that port into ndc.conf. */
  void startNdc(String... options) throws Exception
  {
    // Port 0 lets the script bind any free port; extra options such as --no-answer follow.
    List<String> command = new ArrayList<String>(List.of("python3", "stubs/ndc/ndc.py", "--port", "0"));
    command.addAll(List.of(options));
    ndc = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Blocks until the first output line arrives; stderr is merged into it, and the port is the
    // text after its last colon.
    String listening = new BufferedReader(new InputStreamReader(ndc.getInputStream())).readLine();
    pointAt(Integer.parseInt(listening.substring(listening.lastIndexOf(':') + 1)));
  }

  static void pointAt(int port) throws Exception
  {
    TestServer.prepareWork(new String[0]);
    // Overwrites ndc.conf with a single PORT line on the loopback interface and the chosen port.
    Files.writeString(TestServer.WORK.resolve("ndc/conf/ndc.conf"), "PORT 127.0.0.1:" + port + "\n");
  }

  static NDCMessageParameters message(String name)
  {
    NDCMessageParameters p = new NDCMessageParameters();
    p.setNdMsgName(name);
    p.setTierName("T1");
    p.setServerName("S1");
    p.setInstanceName("I1");
    return p;
  }

  @Test
  void jsonBodyComesBack() throws Exception
  {
    startNdc();
    NDCMessageParameters p = message("echo");
    // The NodeJS agent type comes back as destComp NodeJSAgent, and the JSON body is echoed under
    // request.
    p.setAgentType("NodeJS");
    p.setBodyContentType("json");
    p.setReqBody("{\"depth\":2}");
    JsonObject answer = JsonParser.parseString(new NDCConnectionMessage().getDataFromNDC(p)).getAsJsonObject();
    JsonObject agent = answer.getAsJsonObject("agent");
    assertEquals("NodeJSAgent", agent.get("destComp").getAsString());
    assertEquals("T1/S1/I1", agent.get("tier").getAsString() + "/" + agent.get("server").getAsString() + "/" + agent.get("instance").getAsString());
    assertEquals(2, answer.getAsJsonObject("request").get("depth").getAsInt());
  }

  @Test
  void customHeaderOrStatusComesBack() throws Exception
  {
    startNdc();
    NDCMessageParameters p = message("echo");
    HashMap<String, String> headers = new HashMap<String, String>();
    headers.put("fqc", "a.b.C");
    p.setCustomHeaderList(headers);
    // With headerKey naming a custom header the answer is that header's value; with any other key
    // it is the message status as JSON.
    p.setHeaderKey("fqc");
    assertEquals("a.b.C", new NDCConnectionMessage().getDataFromNDC(p));
    p.setHeaderKey("other");
    assertEquals("{\"msg\":\"Ok:done\"}", new NDCConnectionMessage().getDataFromNDC(p));
    // An unknown message name comes back as a Failed status carrying the process's reason.
    assertEquals("{\"msg\":\"Failed:Unknown message kind: nokind\"}", new NDCConnectionMessage().getDataFromNDC(message("nokind")));
  }

  @Test
  void silentNdcEndsInTimeOut() throws Exception
  {
    startNdc("--no-answer");
    long window = NDCConnectionMessage.timeWidth;
    // timeWidth is static, so it is shortened to 2000 for this test and put back in finally for
    // the others.
    NDCConnectionMessage.timeWidth = 2000;
    try
    {
      assertEquals("Unable to get response. TimeOut Occured.", new NDCConnectionMessage().getDataFromNDC(message("echo")));
    }
    finally
    {
      NDCConnectionMessage.timeWidth = window;
    }
  }

  @Test
  void refusedConnectionReturnsNull() throws Exception
  {
    int port;
    // Binds a free port and closes it at once, so that ndc.conf points at a port nobody listens
    // on.
    try (ServerSocket free = new ServerSocket(0))
    {
      port = free.getLocalPort();
    }
    pointAt(port);
    assertNull(new NDCConnectionMessage().getDataFromNDC(message("echo")));
  }
}
