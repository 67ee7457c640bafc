/*
 * Sends one request message to the NDC over a socket and waits for its reply, all inside one lock
 * on the class. getDataFromNDC connects through makeNDCConnection, builds and writes the message
 * in makeHeaderAndSendResp, then runs closeSocket. The static connection and ndMessageProtocol
 * fields are shared with NDCResponseMsgHandler, which reads through readOutput and readMessage on
 * a scheduler thread. Because of this, they are only meaningful between connect and close. The
 * caller gets the reply text, a timeout message, null, or an empty string if an unexpected
 * exception hits before data is assigned.
 */
package pac1.Bean.NDCMessage;

import com.cavisson.commons.agent.api.Connection;
import com.cavisson.commons.agent.api.Constants;
import com.cavisson.commons.agent.impl.AgentConnectionFactory;
import com.cavisson.commons.agent.impl.ConnectionException;
import com.cavisson.commons.agent.impl.ConnectionInfo;
import com.cavisson.commons.messages.NDMessage;
import com.cavisson.commons.messages.NDMessageHeader;
import com.cavisson.commons.messages.NDMessageJsonBody;
import com.cavisson.commons.messages.NDMessageProtocol;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import pac1.Bean.rptUtilsBean;

public class NDCConnectionMessage 
{
    /**
     * Shared socket to the NDC. Each makeNDCConnection call replaces it, closeSocket sets it to
     * null once it reports disconnected, and readOutput reads from it on the handler's thread.
     */
    public static Connection connection ;
    private static ConnectionInfo conInfo;
    /**
     * Replaced on every send; readMessage uses it, so a send must come before any decode.
     */
    public static NDMessageProtocol ndMessageProtocol;
    /**
     * Polling window in milliseconds for a reply, so 12000 allows about twelve seconds.
     */
    public static long timeWidth = 12000;
    /**
     * Marker meaning "only an acknowledgement so far". The handler returns it when it has nothing
     * final, and the polling loop keeps going while the result equals it.
     */
    public static String GOT_ACK = "IS_ACK";
    private static final String className = "NDCConnectionMessage";
     
    public String getDataFromNDC(NDCMessageParameters parameters) {
        // This local holds the status byte and hides the static field here; makeNDCConnection
        // still sets the static connection.
        byte connection;
        String data = "";
        String methodName = "getDataFromNDC";
      
        // Locking on the class keeps two requests from overwriting the shared static connection
        // and protocol object in the middle of an exchange.
        synchronized (NDCConnectionMessage.class) {
        try {
            NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "Making connection with NDC.");
            connection = makeNDCConnection();
            // A status of 1 is the only one treated as connected; any other status returns null
            // without sending.
            if (connection == 1) {
                data = makeHeaderAndSendResp(parameters);
            } else {
                data = null;
            }
            // Runs after both outcomes, so a failed connect attempt is also closed.
            closeSocket();
        } catch (Exception e) {
            NDCMessageLogger.logExceptionLog(className, methodName, "-", "-", "Exception while getting data from NDC ", e);
        }
        }
        return data;
    }

    /**
     * Returns the status from connect as-is: 1 is logged as success and -2 as failure. A
     * ConnectionException yields 0, and other values pass through with only the first debug line.
     */
    private byte makeNDCConnection() {
        NDCMessageLogger logger = NDCMessageLogger.getInstance();
        byte connectionStatus;
        String methodName = "makeNDCConnection";
        try {
            Constants.ConnectionType connectionType = Constants.ConnectionType.SOCKET;
            Constants.ConnectionSubType connectionSubType = Constants.ConnectionSubType.BULKDATA;
            boolean secure = false;
            // loads the NDC host and port into rptUtilsBean
            rptUtilsBean.getNDCHostPort();
            // A fresh socket bulk-data connection is made on every call, without TLS (secure is
            // false).
            connection = AgentConnectionFactory.getInstance().createConnectionInstance(connectionType, connectionSubType, logger);
            conInfo = new ConnectionInfo(rptUtilsBean.ndcHostIp, rptUtilsBean.ndcPort, secure);
            connectionStatus = connection.connect(conInfo);
            NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "NDC Connection is " + connectionStatus);
            if (connectionStatus == 1) {
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "NDC Connection Established successfully." + connection.toString());
            } else if (connectionStatus == -2) {
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "NDC Connection Failed with NDCollector" + connection.toString());
            }
        } catch (ConnectionException e) {
            NDCMessageLogger.logExceptionLog(className, methodName, "-", "-", "Exception while making NDC Connection", e);
            connectionStatus = 0;
        }
        return connectionStatus;
    }

    /**
     * Builds the header from the parameters, attaches a JSON body when asked, writes the message,
     * then polls for a reply. Any exception outside the poll loop yields null.
     */
    private String makeHeaderAndSendResp(NDCMessageParameters parameters) 
    {
        String methodName = "makeHeaderAndSendResp";
        String result = GOT_ACK;
        NDCMessageLogger logger = NDCMessageLogger.getInstance();
        try 
        {
            NDMessage msg = new NDMessage();
            NDMessageHeader msgHeader = new NDMessageHeader();
            byte msgType = 0; 
            msgHeader.setMsgName(parameters.getNdMsgName()).
                        setSrcComp("UI")
                        .setTier(parameters.getTierName())
                        .setServer(parameters.getServerName())
                        .setInstance(parameters.getInstanceName())
                        .setMsgType(msgType);
            
            if(null != parameters.getHeaderContentType()){
                msgHeader.setContentType(parameters.getHeaderContentType());
            }
            
            // Forward is set whenever a request body exists, even when the body type is not "json"
            // and so no body gets attached below.
            if(null != parameters.getReqBody()){
                msgHeader.setOperation("Forward");
            }
            
            // The match is case-sensitive: "NodeJS" gives NodeJSAgent, "DotNet" gives DotnetAgent,
            // and anything else, "nodejs" included, or null gives JavaAgent.
            if(null != parameters.getAgentType()){
                if (parameters.getAgentType().equals("NodeJS")){
                    msgHeader.setDestComp("NodeJSAgent");                
                } else if (parameters.getAgentType().equals("DotNet")){
                    msgHeader.setDestComp("DotnetAgent");
                } else {
                    msgHeader.setDestComp("JavaAgent"); 
                }
            }else{
                msgHeader.setDestComp("JavaAgent");
            }
            
            if(null != parameters.getCustomHeaderList() && parameters.getCustomHeaderList().size() >0){
                msgHeader.setCustomHeaderList(parameters.getCustomHeaderList());
            }
            
            // Only the exact string "2.0" sets a version; any other value leaves the header's own
            // default.
            if(null != parameters.getVersion() && parameters.getVersion().equals("2.0")){
                msgHeader.setVersion("2.0");
            }
            
            // Lowercase "new" from the caller is sent as "New"; other values leave the field
            // unset.
            if(null != parameters.getConnection() && parameters.getConnection().equals("new")){
                msgHeader.setConnection("New");
            }

            msg.setNdMessageHeader(msgHeader);

            // A body is attached only when the body type is exactly "json" and a body exists. Its
            // length is the String's char count, so "{\"a\":1}" gives 7.
            if (null != parameters.getBodyContentType() && null != parameters.getReqBody() && parameters.getBodyContentType().equals("json")) {
                NDMessageJsonBody json = new NDMessageJsonBody();
                json.setContentType("json");
                json.setContentLength(parameters.getReqBody().length());
                json.setJsonBody(parameters.getReqBody());
                msg.setNdMessageBody(json);
            }

            ndMessageProtocol = new NDMessageProtocol(logger);
            ndMessageProtocol.writeMessage(msg, connection);
            NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "WriteMessage called from ndMessageProtocol.");

            // A single-thread scheduler is created per call and shut down after polling, so no
            // thread outlives the request.
            ScheduledExecutorService pool = Executors.newScheduledThreadPool(1);
            ScheduledFuture<String> sf = null;
            long startTime = System.currentTimeMillis();
            long endTime = startTime + timeWidth;

            try {
                NDCResponseMsgHandler rn = null;
                // The key form lets the handler return one named custom header from a body-less Ok
                // reply.
                if(parameters.getHeaderKey() == null){
                     rn = new NDCResponseMsgHandler(connection);
                }else {
                     rn =  new NDCResponseMsgHandler(connection,parameters.getHeaderKey());
                }

                // poll for a response until a non-ack reply arrives or the time window expires
                 while (startTime < endTime && result.equals(GOT_ACK)) {
                        // Each poll waits 500 ms before reading and blocks in get until done. With
                        // instant reads, roughly 24 polls fit in the 12000 ms window, and fewer
                        // when reads block.
                        sf = pool.schedule(rn, 500, TimeUnit.MILLISECONDS);
                        result = sf.get();
                        NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "Result = " + result); 

                        // Refreshing startTime after each poll makes the loop condition compare
                        // the current time against the fixed deadline.
                        startTime = System.currentTimeMillis();
                     }
            }catch (Exception e) {
                NDCMessageLogger.logExceptionLog(className, methodName, "-", "-", "Exception in getting result- ", e);
                e.printStackTrace();
                // Null here is not GOT_ACK, so the timeout text below is skipped and the caller
                // sees null.
                result = null;
            }
            pool.shutdown();
          // Only a loop that ended with nothing beyond an acknowledgement is reported as a
          // timeout. A real reply is kept even if its poll finished after the window.
          if (GOT_ACK.equals(result)) {
                result = "Unable to get response. TimeOut Occured.";
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "TimeOut Occured. Msg: " + result);
            }
        } catch (Exception e) {
            NDCMessageLogger.logExceptionLog(className, methodName, "-", "Error in makeHeaderAndSendResp method", "Exception occured.", e);
            e.printStackTrace();
            result = null;
        }
        NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "Result in makeHeaderAndSendResp method  = " + result);
              
        return result;
    }

		/**
		 * Closes the shared connection and clears the field only if it then reports disconnected.
		 * If it still reports connected, the field keeps its value until the next connect replaces
		 * it.
		 */
		private void closeSocket() {
            String methodName = "closeSocket";
			  try {
                                  if (connection != null) {
                                            connection.closeConnection();
                                   }

                                if (null != connection && !connection.isConnected()) {
                                    NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "NDC Connection closed successfully for " + connection.toString());
                                    connection = null;
                                }
                              } catch (Exception e) {
                                         NDCMessageLogger.logExceptionLog(className, methodName, "-", "Close Socket in NDC connection", "Exception occured.", e);
                              }
             
           }  

 /**
  * Decodes one raw line with the protocol object from the latest send; the handler calls this on
  * its own thread.
  */
 public static NDMessage readMessage (String msg ,Connection conn ){
     
     NDMessage result = ndMessageProtocol.readMessage(msg, conn);
     NDCMessageLogger.logDebugLog(className, "readMessage", "-", "-", "Read decoded msg from ndc :" + result);
     return  result;  
 }
	
	 /**
	  * Reads one response line from the static connection. Any exception, including one from a
	  * null connection, is logged and gives null, which the handler then passes to readMessage.
	  */
	 public String readOutput(){
                     String result = null;
     
             try{
                result = connection.readResponseLine();
                NDCMessageLogger.logDebugLog(className, "readOutput", "-", "-", "Read line :" + result);
            }catch (Exception e) {
                NDCMessageLogger.logExceptionLog(className, "readOutput", "-", "-", "Exception in reading result due to ", e);
                    
            }
	    return result;
	}	
	
}
