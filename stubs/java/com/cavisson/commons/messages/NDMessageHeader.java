/*
 * Stand-in for the message library's header: named fields (null values are left out) and custom headers.
 * A reply carries ack=1 (acknowledgement only) or a status ("Ok", "Failed") with a message.
 */
package com.cavisson.commons.messages;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NDMessageHeader
{
  /** The fields in the order they were set, as NDMessageProtocol writes them. */
  final Map<String, String> fields = new LinkedHashMap<String, String>();
  private Map<String, String> customHeaderList = new HashMap<String, String>();

  NDMessageHeader set(String name, Object value)
  {
    if (value != null)
      fields.put(name, value.toString());
    return this;
  }

  public NDMessageHeader setMsgName(String msgName)
  {
    return set("msgName", msgName);
  }

  public NDMessageHeader setSrcComp(String srcComp)
  {
    return set("srcComp", srcComp);
  }

  public NDMessageHeader setDestComp(String destComp)
  {
    return set("destComp", destComp);
  }

  public NDMessageHeader setTier(String tier)
  {
    return set("tier", tier);
  }

  public NDMessageHeader setServer(String server)
  {
    return set("server", server);
  }

  public NDMessageHeader setInstance(String instance)
  {
    return set("instance", instance);
  }

  public NDMessageHeader setMsgType(byte msgType)
  {
    return set("msgType", msgType);
  }

  public NDMessageHeader setContentType(String contentType)
  {
    return set("contentType", contentType);
  }

  public NDMessageHeader setOperation(String operation)
  {
    return set("operation", operation);
  }

  public NDMessageHeader setVersion(String version)
  {
    return set("version", version);
  }

  public NDMessageHeader setConnection(String connection)
  {
    return set("connection", connection);
  }

  public int getAck()
  {
    return Integer.parseInt(fields.getOrDefault("ack", "0"));
  }

  public String getStatus()
  {
    return fields.get("status");
  }

  public String getMessage()
  {
    return fields.get("message");
  }

  public int getContentLength()
  {
    return Integer.parseInt(fields.getOrDefault("contentLength", "0"));
  }

  public Map<String, String> getCustomHeaderList()
  {
    return customHeaderList;
  }

  public NDMessageHeader setCustomHeaderList(Map<String, String> customHeaderList)
  {
    this.customHeaderList = customHeaderList;
    return this;
  }
}
