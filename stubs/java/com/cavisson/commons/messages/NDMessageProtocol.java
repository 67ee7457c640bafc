/*
 * Stand-in for the message library's protocol. One message is one line: name=value fields joined by ';', names
 * and values URL-encoded (UTF-8). The header's fields keep their names, a custom header is "h.<name>", a JSON body
 * is "body" with its "contentLength". The NDC stand-in (stubs/ndc/ndc.py) speaks the same format.
 */
package com.cavisson.commons.messages;

import com.cavisson.commons.agent.api.Connection;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class NDMessageProtocol
{
  private static final String CUSTOM = "h.";
  private final MessageLogger logger;

  public NDMessageProtocol(MessageLogger logger)
  {
    this.logger = logger;
  }

  public void writeMessage(NDMessage msg, Connection connection) throws IOException
  {
    Map<String, String> fields = new LinkedHashMap<String, String>(msg.getNdMessageHeader().fields);
    for (Map.Entry<String, String> e : msg.getNdMessageHeader().getCustomHeaderList().entrySet())
      fields.put(CUSTOM + e.getKey(), e.getValue());
    if (msg.getNdMessageBody() != null)
    {
      fields.put("contentLength", String.valueOf(msg.getNdMessageBody().getContentLength()));
      fields.put("body", msg.getNdMessageBody().getjsonBody());
    }
    StringBuilder line = new StringBuilder();
    for (Map.Entry<String, String> e : fields.entrySet())
      line.append(line.length() == 0 ? "" : ";").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
    logger.logMessageDebug("NDMessageProtocol", "writeMessage", line.toString());
    connection.writeLine(line.toString());
  }

  /** The message of one line read from the connection; null for no line. */
  public NDMessage readMessage(String line, Connection connection)
  {
    if (line == null)
      return null;
    NDMessage msg = new NDMessage();
    NDMessageHeader header = new NDMessageHeader();
    msg.setNdMessageHeader(header);
    for (String field : line.split(";"))
    {
      int eq = field.indexOf('=');
      if (eq < 0)
        continue;
      String name = URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8);
      String value = URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8);
      if (name.startsWith(CUSTOM))
        header.getCustomHeaderList().put(name.substring(CUSTOM.length()), value);
      else if (name.equals("body"))
      {
        NDMessageJsonBody body = new NDMessageJsonBody();
        body.setContentType("json");
        body.setJsonBody(value);
        body.setContentLength(value.length());
        msg.setNdMessageBody(body);
      }
      else
        header.set(name, value);
    }
    return msg;
  }

  private static String encode(String s)
  {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }
}
