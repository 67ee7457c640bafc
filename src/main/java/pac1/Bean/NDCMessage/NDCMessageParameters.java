/*
 * Mutable holder for one request's settings. NDCConnectionMessage.makeHeaderAndSendResp reads it
 * to fill the message header and optional JSON body, and it also supplies the key that picks a
 * value out of the reply.
 */
package pac1.Bean.NDCMessage;

import java.util.HashMap;

public class NDCMessageParameters {
    private String tierName;
    private String serverName;
    private String instanceName;
    /**
     * Sent as the header's message name.
     */
    private String ndMsgName;
    /**
     * Only "json", together with a non-null reqBody, attaches a body.
     */
    private String bodyContentType;
    /**
     * A non-null value also sets the header operation to Forward, with or without an attached
     * body.
     */
    private String reqBody;
    /**
     * "NodeJS" and "DotNet" choose those agents; any other value, or null, targets the Java agent.
     */
    private String agentType;
    private String headerContentType;
    /**
     * Passed to the header only when non-null and non-empty.
     */
    private HashMap<String,String> customHeaderList;
    /**
     * Null selects the handler without a key. Otherwise it names the custom reply header whose
     * value is returned for a body-less Ok reply.
     */
    private String headerKey = null;
    /**
     * Only "2.0" has any effect on the header.
     */
    private String version;
    /**
     * Only "new" has any effect, and is sent as "New".
     */
    private String connection;
    
    public String getTierName() {
        return tierName;
    }
    public void setTierName(String tierName) {
        this.tierName = tierName;
    }
    public String getServerName() {
        return serverName;
    }
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    public String getInstanceName() {
        return instanceName;
    }
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
    public String getNdMsgName() {
        return ndMsgName;
    }
    public void setNdMsgName(String ndMsgName) {
        this.ndMsgName = ndMsgName;
    }
    public String getBodyContentType() {
        return bodyContentType;
    }
    public void setBodyContentType(String bodyContentType) {
        this.bodyContentType = bodyContentType;
    }
    public String getReqBody() {
        return reqBody;
    }
    public void setReqBody(String reqBody) {
        this.reqBody = reqBody;
    }
    public String getAgentType() {
        return agentType;
    }
    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }
    public String getHeaderContentType() {
        return headerContentType;
    }
    public void setHeaderContentType(String headerContentType) {
        this.headerContentType = headerContentType;
    }
    public HashMap<String,String> getCustomHeaderList() {
        return customHeaderList;
    }
    /**
     * Stores the caller's map itself, so later changes to that map are seen when the header is
     * built.
     */
    public void setCustomHeaderList(HashMap<String,String> customHeaderList) {
        this.customHeaderList = customHeaderList;
    }
    public String getHeaderKey() {
        return headerKey;
    }
    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }
    
}
