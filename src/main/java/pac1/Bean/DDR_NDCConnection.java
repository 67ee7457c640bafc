package pac1.Bean;

import com.cavisson.commons.agent.api.Connection;
import com.cavisson.commons.agent.api.Constants;
import com.cavisson.commons.agent.impl.AgentConnectionFactory;
import com.cavisson.commons.agent.impl.ConnectionInfo;
import com.cavisson.commons.messages.NDMessage;
import com.cavisson.commons.messages.NDMessageHeader;
import com.cavisson.commons.messages.NDMessageProtocol;
import pac1.Bean.NDCMessage.NDCMessageLogger;

/**
 * The DDR's connection to the NDC (host and port from the PORT line of ndc/conf/ndc.conf), through the message
 * library. Each thread (request) has a socket of its own: makeNewConnection opens it, makeHeaderAndSendResp asks over
 * it for the header (declaration) of a class as an instance loads it, closeSocket closes it.
 */
public class DDR_NDCConnection
{
  private static final String className = "DDR_NDCConnection";
  private static final ThreadLocal<Connection> connection = new ThreadLocal<>();
  /** How long makeHeaderAndSendResp waits for an answer that is more than an acknowledgement (ms). */
  static long timeWidth = 12000;

  public void makeNewConnection()
  {
    try
    {
      rptUtilsBean.getNDCHostPort();
      Connection opened = AgentConnectionFactory.getInstance().createConnectionInstance(Constants.ConnectionType.SOCKET, Constants.ConnectionSubType.BULKDATA, NDCMessageLogger.getInstance());
      connection.set(opened.connect(new ConnectionInfo(rptUtilsBean.ndcHostIp, rptUtilsBean.ndcPort, false)) == 1 ? opened : null);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "makeNewConnection", "", "", "Cannot connect to the NDC: ", e);
      connection.remove();
    }
  }

  /**
   * Sends message fqcHeader (custom header fqc) to the agent of the instance and returns the answer: the class
   * header (custom header fqcHeader of an Ok answer), "Failed:<message>", or a text saying that no answer came.
   */
  public static String makeHeaderAndSendResp(String tierName, String serverName, String instanceName, String fqc)
  {
    Connection connection = DDR_NDCConnection.connection.get();
    if (connection == null)
      return "Unable to connect to NDC.";
    try
    {
      NDMessageHeader header = new NDMessageHeader().setMsgName("fqcHeader").setSrcComp("UI").setDestComp("JavaAgent")
        .setTier(tierName).setServer(serverName).setInstance(instanceName);
      if (fqc != null)
        header.getCustomHeaderList().put("fqc", fqc);
      NDMessage msg = new NDMessage();
      msg.setNdMessageHeader(header);
      NDMessageProtocol protocol = new NDMessageProtocol(NDCMessageLogger.getInstance());
      protocol.writeMessage(msg, connection);
      for (long end = System.currentTimeMillis() + timeWidth; System.currentTimeMillis() < end; )
      {
        String line = connection.readResponseLine();
        if (line == null)
        {
          Thread.sleep(100);
          continue;
        }
        NDMessageHeader answer = protocol.readMessage(line, connection).getNdMessageHeader();
        if (answer.getAck() == 1)
          continue;
        if ("Ok".equals(answer.getStatus()) && answer.getCustomHeaderList().get("fqcHeader") != null)
          return answer.getCustomHeaderList().get("fqcHeader");
        return answer.getStatus() + ":" + answer.getMessage();
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "makeHeaderAndSendResp", "", "", "Exception while asking the NDC: ", e);
    }
    return "Unable to get response. TimeOut Occured.";
  }

  public void closeSocket()
  {
    if (connection.get() != null)
      connection.get().closeConnection();
    connection.remove();
  }
}
