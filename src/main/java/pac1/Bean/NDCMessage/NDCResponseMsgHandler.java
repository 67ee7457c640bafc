/*
 * Performs one poll for the NDC's reply: it reads a line, decodes it, and turns it into the string
 * result. An acknowledgement, a status other than Ok or Failed, or any exception returns GOT_ACK,
 * and the caller polls again while its window lasts. An Ok reply gives the JSON body, or else the
 * chosen custom header's value, or else a JSON object holding status and message. A Failed reply
 * gives that JSON object too.
 */
package pac1.Bean.NDCMessage;

import com.cavisson.commons.agent.api.Connection;
import com.cavisson.commons.messages.NDMessage;
import com.cavisson.commons.messages.NDMessageJsonBody;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class NDCResponseMsgHandler implements Callable<String>
{
    private static final String className = "NDCResponseMsgHandler";
    
    /**
     * Used only for decoding; the raw line itself is read from NDCConnectionMessage's static
     * connection through readOutput.
     */
    Connection connection;
    /**
     * Custom header key; it stays null when the one-argument constructor is used.
     */
    String header;
    public NDCResponseMsgHandler(Connection con) 
    {
        this.connection = con;
    }
    public NDCResponseMsgHandler(Connection con, String header) 
    {
        this.connection = con;
        this.header = header;
    }
    @Override
    public String call() throws Exception 
    {
        String  promptString  = NDCConnectionMessage.GOT_ACK ;
        String methodName = "call";
       NDMessage respMsg = null;
        
        try 
        {
            
            // The instance exists only to call readOutput, which reads the static connection, not
            // this handler's field.
            NDCConnectionMessage conMsg = new NDCConnectionMessage();
            String msg = null;
            msg = conMsg.readOutput();
            respMsg = NDCConnectionMessage.readMessage(msg ,connection);
            // The acknowledgement check runs first, so an ack reply leaves GOT_ACK no matter what
            // its status says.
            if(respMsg.getNdMessageHeader().getAck() == 1){ // acknowledgement only, keep waiting
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "NDC message = " +msg);
            }else if(respMsg.getNdMessageHeader().getStatus().equals("Ok")){
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", " Status: OK. Content length = "+respMsg.getNdMessageHeader().getContentLength());
                // A positive length takes the body, cast to a JSON body; any other body type
                // throws, and the catch below leaves GOT_ACK.
                if(respMsg.getNdMessageHeader().getContentLength() > 0 )
                {
                    promptString = ((NDMessageJsonBody)respMsg.getNdMessageBody()).getjsonBody(); 
                }else
                {
                    // With no key given, this looks up the null key.
                    if(respMsg.getNdMessageHeader().getCustomHeaderList().get(header) != null)
                    {
                         promptString = (String) respMsg.getNdMessageHeader().getCustomHeaderList().get(header);
                    }else
                    {
                         promptString = respMsg.getNdMessageHeader().getStatus()+":"+respMsg.getNdMessageHeader().getMessage();
                         HashMap<String, String> mapO = new HashMap();
                         mapO.put("msg", promptString);
                        if(promptString == null)
                        {
                            Gson gson = new Gson();
                            promptString = gson.toJson("[]");
                        }else
                        {
                             Gson gson = new Gson();
                             // For status "Ok" and message "done", this gives {"msg":"Ok:done"}.
                             promptString = gson.toJson(mapO);
                        }
                    }
                   
                }
               
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "Got response.");
               
                                
            }else if(respMsg.getNdMessageHeader().getStatus().equals("Failed")){
                // For message "timeout", this builds "Failed:timeout", which is returned as
                // {"msg":"Failed:timeout"}.
                promptString = respMsg.getNdMessageHeader().getStatus()+":"+respMsg.getNdMessageHeader().getMessage();
                HashMap<String, String> mapO = new HashMap();
                mapO.put("msg", promptString);
                if(promptString == null)
                {
                    Gson gson = new Gson();
                    promptString = gson.toJson("[]");
                }else
                {
                    Gson gson = new Gson();
                    promptString = gson.toJson(mapO);
                }
                        
                NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "Status: Failed. Msg = " +promptString);
            }
        } catch (Exception e) 
        {
           // After an exception the result stays GOT_ACK, so the caller keeps polling until its
           // window runs out.
           NDCMessageLogger.logExceptionLog(className, methodName, "-", "-", "Exception in getting response = ", e);
             e.printStackTrace();   
        } 
        NDCMessageLogger.logDebugLog(className, methodName, "-", "-", "Msg received from NDC is = "+promptString);
        return promptString;
    }
}
