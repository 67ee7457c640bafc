package pac1.Bean;

import java.util.Map;

/**
 * One name=value pair of a flowpath's sequence blob, with the kind of its section (HTTPObjType "0" request header,
 * "1" response header, "2" custom data, "3" session data) and where the flowpath ran. The record holds the pair.
 */
public class HttpReportDTO
{
  private String HTTPObjType;
  private String HTTPHeaderName;
  private String HTTPHeaderValue;
  private String tierName;
  private String serverName;
  private String appName;
  private String reqBody = "";
  private String respBody = "";

  public HttpReportDTO(Map<String, String> record, String objType, String tierName, String serverName, String appName)
  {
    HTTPObjType = objType;
    for (Map.Entry<String, String> pair : record.entrySet())
    {
      HTTPHeaderName = pair.getKey();
      HTTPHeaderValue = pair.getValue();
    }
    this.tierName = tierName;
    this.serverName = serverName;
    this.appName = appName;
  }

  public String getHTTPObjType()
  {
    return HTTPObjType;
  }

  public String getHTTPHeaderName()
  {
    return HTTPHeaderName;
  }

  public String getHTTPHeaderValue()
  {
    return HTTPHeaderValue;
  }

  public String getReqBody()
  {
    return reqBody;
  }

  public void setReqBody(String reqBody)
  {
    this.reqBody = reqBody;
  }

  public String getRespBody()
  {
    return respBody;
  }

  public void setRespBody(String respBody)
  {
    this.respBody = respBody;
  }
}
