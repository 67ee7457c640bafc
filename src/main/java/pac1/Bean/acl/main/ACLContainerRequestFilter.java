/*
 * A pre-matching JAX-RS filter that checks each request against session state kept in the
 * DashboardServer servlet context. It can reject the request, pass it, or rewrite it. filter first
 * runs validateURLForCmd to reject arguments that match a configured character pattern. Login
 * requests get a newProductKey query parameter, built from the product key, the client IP and a
 * timestamp, and skip all session checks. Other requests are matched against a bypass list and
 * then have their product key found in the query or body. UserSessionHandler then decides between
 * passing, aborting with status 117, or registering a session from another data centre over HTTP.
 */
package pac1.Bean.acl.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.message.internal.ReaderWriter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.Base64;
import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Log;
import pac1.Bean.ModuleDebugLevel;
import pac1.Bean.acl.dto.URLInformation;
import pac1.Bean.acl.dto.UniqueUserInfo;
import pac1.Bean.acl.dto.UserSessionInfo;

@Provider
@PreMatching
public class ACLContainerRequestFilter implements ContainerRequestFilter {

    /**
     * Injected by the container. If it is null, filter passes every request; otherwise filter
     * overwrites it with the /DashboardServer context on each call.
     */
    @Context
    ServletContext context;

    /**
     * Injected request, used for the path info and for the client IP that goes into login keys.
     */
    @Context
    HttpServletRequest requestContext;
    private static String className = "ACLContainerRequestFilter";
    /**
     * Default regex character class used by validateURLForCmd; a globalFilter entry in
     * validateURLs.json replaces it for all later calls.
     */
    private static String cmdFilters = "[$|;&$><\\!\\`]";
    /**
     * Static cache shared by all filter instances, keyed by exact URL path and filled once on
     * first use.
     */
    static HashMap<String, URLInformation> urlInfoMap = null;
    /**
     * Stays null while BypassURLs.json is missing, so the file is checked again on each request
     * until it appears.
     */
    private ArrayList<String> urlListToSkip = null;
    /**
     * Cached config value; only "1" turns on key lookup in the query or body, the Base64 IP in
     * login keys and access-time updates.
     */
    private String securityMode = null;

    /**
     * Any exception from any step reaches the outer catch, which logs it and aborts with HTTP 401
     * and status 117, so a failure denies the request.
     */
    @Override
    public void filter(ContainerRequestContext crc) throws IOException {
        Object statusMap = null;
        try {
            if (this.context == null) {
                return;
            }

            ServletContext prodCtx = this.context.getContext("/ProductUI");
            if ("/session/pre".equals(requestContext.getPathInfo())) {
                prodCtx.setAttribute("logedInContext", "/UnifiedDashboard");
            }
            // From here on, session lookups and attribute writes go to the DashboardServer
            // context, not the injected one.
            this.context = this.context.getContext("/DashboardServer");
            URI baseUri = crc.getUriInfo().getBaseUri();
            URI url = crc.getUriInfo().getRequestUri();
            String urlPath = url.getPath();
            String productKey = null;
            boolean isMultiDC = false;
            boolean isRequestFrmLogin = false;
            boolean isAccountDomainRequest = false;
            boolean isSamlGroupListRequest = false;
            MultivaluedMap<String, String> m = crc.getUriInfo().getQueryParameters();

            // A pattern hit aborts with HTTP 400 and a JSON body whose status field is "411",
            // before any product key or session is looked at.
            if (validateURLForCmd(urlPath, m, crc)) {
                statusMap = new HashMap();
                ((Map) statusMap).put("status", "411");
                ((Map) statusMap).put("msg", "Invalid Arguments");
                crc.abortWith(Response.status(Response.Status.BAD_REQUEST).entity(JSONObject.toJSONString((Map) statusMap)).build());
                return;
            }

            // Only the first productKey value is used; for login paths the value from the body
            // replaces it below.
            List<String> l = m.get("productKey");
            if (l != null) {
                productKey = l.get(0);
            }

            if (this.securityMode == null) {
                this.securityMode = Config.getIntValue("securityEnableMode", "0");
            }

            // Each flag follows Boolean's string rule, so only "true" in any case sets it: "TRUE"
            // gives true, "yes" or "1" give false.
            List<String> isMulti = (List) null;
            isMulti = (List) m.get("isMultiDC");
            if (isMulti != null) {
                if (isMulti.get(0) != null) {
                    isMultiDC = new Boolean(m.getFirst("isMultiDC"));
                }
            }

            List<String> isRequestFrmLoginList = (List) null;
            isRequestFrmLoginList = (List) m.get("isRequestFrmLogin");
            if (isRequestFrmLoginList != null) {
                if (isRequestFrmLoginList.get(0) != null) {
                    isRequestFrmLogin = new Boolean(m.getFirst("isRequestFrmLogin"));
                }
            }

            List<String> isAccountDomainReq = (List) null;
            isAccountDomainReq = (List) m.get("requestForAccountDomain");
            if (isAccountDomainReq != null) {
                if (isAccountDomainReq.get(0) != null) {
                    isAccountDomainRequest = new Boolean(m.getFirst("requestForAccountDomain"));
                }
            }

            List<String> isSamlGroupListReq = (List) null;
            isSamlGroupListReq = (List) m.get("samlGroupList");
            if (isSamlGroupListReq != null) {
                if (isSamlGroupListReq.get(0) != null) {
                    isSamlGroupListRequest = new Boolean(m.getFirst("samlGroupList"));
                }
            }

            // The key in the body overrides the query value; getProductKeyFromRequestBody puts the
            // body back so the login resource can still read it.
            if (urlPath.contains("session/login")) {
                isRequestFrmLogin = true;
                productKey = getProductKeyFromRequestBody(crc);
            }

            // The key is later split on ':', so the date format uses dashes and no colons. With
            // key "u" and time pattern applied it becomes "u:<ip>:MM-dd-yyyy HH-mm-ss". In
            // security mode the IP is Base64 encoded, which contains no ':', and multi-DC adds a
            // fourth field from ipPort.
            String productKeyWithIP = null;
            if (isRequestFrmLogin) {
                String ipAndPort = null;
                List<String> l1 = (List) null;
                l1 = (List) m.get("ipPort");

                if (l1 != null) {
                    ipAndPort = l1.get(0);
                }

                String dateStamp = ExecutionDateTime.convertDateTimeStampToFormattedString(System.currentTimeMillis(), "MM-dd-yyyy HH-mm-ss", TimeZone.getDefault());

                if (this.securityMode != null && this.securityMode.length() > 0 && this.securityMode.equals("1")) {
                    String ipAdd = Base64.encodeBytes(ACLPrivileges.getClientIpAddr(requestContext).getBytes("UTF-8"));
                    productKeyWithIP = productKey + ":" + ipAdd + ":" + dateStamp;
                } else {
                    productKeyWithIP = productKey + ":" + ACLPrivileges.getClientIpAddr(requestContext) + ":" + dateStamp;
                }

                if (isMultiDC) {
                    productKeyWithIP = productKeyWithIP + ":" + ipAndPort + UserSessionHandler.MULTI_DC;
                }

                // Login requests return after the rewrite, without any session check.
                URI newURL = appendUri(url, "newProductKey=" + productKeyWithIP);
                crc.setRequestUri(newURL);

                return;
            }

            if (this.urlListToSkip == null) {
                // Gson reads a JSON array of path strings; matching below uses exact string
                // equality against the full request path.
                File skipURLsJson = new File(Config.getWorkPath() + "/webapps/sys/BypassURLs.json");
                if ((skipURLsJson.exists()) && (!skipURLsJson.isDirectory())) {
                    Gson gson = new Gson();
                    try (FileReader skipReader = new FileReader(skipURLsJson)) {
                        this.urlListToSkip = gson.fromJson(skipReader, ArrayList.class);
                    }

                    if (ModuleDebugLevel.commonLogs > 1) {
                        Log.debugLogAlways(className, "filter", "", "", "url list from file" + this.urlListToSkip.toString());
                    }
                }

            }

            if ((this.urlListToSkip != null) && (this.urlListToSkip.contains(urlPath))) {
                if (ModuleDebugLevel.commonLogs > 1) {
                    Log.debugLogAlways(className, "filter", "", "", "url is skipped to match" + urlPath);
                }
                return;
            }

            if (this.securityMode == null) {
                this.securityMode = Config.getIntValue("securityEnableMode", "0");
            }

            // In security mode the key is looked up in this order: internalProductKey, productKey,
            // pk, then the body's cctx.pk. If the body is empty and no key is found, the request
            // is aborted unless it is a logout. The null check below then returns, because the key
            // is still null.
            if ((productKey == null) && (this.securityMode.equals("1"))) {
                if ((!urlPath.contains("/DashboardServer/v2/web/")) || (!urlPath.contains("/DashboardServer/v2/ddr/"))) {
                    if (m.get("internalProductKey") != null) {
                        productKey = (String) ((List) m.get("internalProductKey")).get(0);
                    } else if (m.get("productKey") != null) {
                        productKey = (String) ((List) m.get("productKey")).get(0);
                    } else if (m.get("pk") != null) {
                        productKey = (String) ((List) m.get("pk")).get(0);
                    } else if (!getEntityBody(crc).trim().isEmpty()) {
                        String body = getEntityBody(crc);
                        JsonParser parser = new JsonParser();
                        JsonElement jsonTree = parser.parse(body);
                        if (jsonTree != null) {
                            JsonElement obj = jsonTree.getAsJsonObject().get("cctx");
                            if (obj != null) {
                                JsonElement productPk = obj.getAsJsonObject().get("pk");
                                if (productPk != null) {
                                    productKey = productPk.getAsString();
                                }
                            }
                        }

                    } else {
                        if (urlPath.contains("v2/acl/session/logout")) {
                            return;
                        }

                        Map statusMap1 = new HashMap();
                        statusMap1.put("status", "117");
                        crc.abortWith(Response.status(Response.Status.UNAUTHORIZED).entity(JSONObject.toJSONString(statusMap1)).build());
                    }
                }

            }

            // Without a key (security mode off and no key given, or aborted above) no session
            // check runs.
            if (productKey == null) {
                return;
            }
            UserSessionInfo userSessionInfo = null;
            // Field 0 is the user name, and field 3 (present only for multi-DC keys) names the
            // data centre that issued the key.
            String[] splitProductKey = productKey.split(":");
            // If no session info is stored yet, an empty object is used, so the checks below find
            // no entry for the key.
            UserSessionHandler uh = new UserSessionHandler(productKey, this.context);
            userSessionInfo = uh.fetchUserSessionInfoFromContext();
            if (userSessionInfo == null) {
                if (ModuleDebugLevel.commonLogs > 1) {
                    Log.debugLogAlways(className, "filter", "", "", "userSessionList object is null. Creating New.");
                }
                userSessionInfo = new UserSessionInfo();
            }

            String currentNS = null;
            // The port comes from config, or by default from the base URI. getPort returns -1 when
            // the URI gives no port, which is treated as 80. Host "h" on port 8080 gives "h.8080",
            // which is compared with field 3 of the key.
            int port = Integer.parseInt(Config.getIntValue("netstorm.execution.mdc.port", baseUri.getPort() + ""));
            if (port == -1) {
                currentNS = baseUri.getHost() + '.' + 80;
            } else {
                currentNS = baseUri.getHost() + '.' + port;
            }
            if ((userSessionInfo != null) && (userSessionInfo.getHmUniqueUserInfo() != null)) {
                if (userSessionInfo.getHmUniqueUserInfo().get(productKey) != null) {
                    // An entry marked for deletion is removed, and the updated info is written
                    // back to the context as JSON before the request is refused. Logout still
                    // passes.
                    if (userSessionInfo.getHmUniqueUserInfo().get(productKey).isMarkedDel()) {
                        userSessionInfo.getHmUniqueUserInfo().remove(productKey);
                        this.context.setAttribute("userSessionInfo", new Gson().toJson(userSessionInfo));
                        if (urlPath.contains("v2/acl/session/logout")) {
                            return;
                        }
                        statusMap = new HashMap();
                        ((Map) statusMap).put("status", "117");
                        crc.abortWith(Response.status(Response.Status.UNAUTHORIZED).entity(JSONObject.toJSONString((Map) statusMap)).build());
                        return;
                    }
                }
            }

            // Becomes true once any stored user whose non-empty name differs from field 0 of the
            // key is marked for deletion, and then stays true.
            boolean isMarked = false;

            if (userSessionInfo != null) {
                HashMap UniqueUserInfoHash = userSessionInfo.getHmUniqueUserInfo();

                if (UniqueUserInfoHash != null) {
                    Set<Map.Entry<String, UniqueUserInfo>> userSet = UniqueUserInfoHash.entrySet();

                    for (Map.Entry eUser : userSet) {
                        UniqueUserInfo uiUser = (UniqueUserInfo) eUser.getValue();
                        String userName = uiUser.getName();
                        if ((userName != null) && (!userName.equals(""))) {
                            if ((!userName.equals(splitProductKey[0])) && (!isMarked)) {
                                isMarked = uiUser.isMarkedDel();
                            }
                        }
                    }
                }
            }

            if(securityMode.equals("1")){
            	// Refresh the session's last access time for this request.
            	uh.updateLastAccessTimeFlag(urlPath);
            }
            
            // The value from isValidSession, or a marked other user, drives the branches below.
            // When the key has an entry, the request passes only if this flag is true or the key
            // ends with MULTI_DC.
            boolean isInvalid = uh.isValidSession();

            if (isMarked) {
                isInvalid = isMarked;
            }

            // The local branch is taken when the flag is set, when the key has at most three
            // fields (for example "u:ip:date"), or when field 3 names this server. Any other key
            // came from another data centre and is registered below.
            if ((isInvalid)
                    || (splitProductKey.length <= 3)
                    || (splitProductKey[3].equals(currentNS))) {
                if ((userSessionInfo != null)
                        && (userSessionInfo.getHmUniqueUserInfo() != null)
                        && (userSessionInfo.getHmUniqueUserInfo().get(productKey) != null)) {
                    if ((!isInvalid) && (!productKey.endsWith(UserSessionHandler.MULTI_DC))){

                        if (urlPath.contains("v2/acl/session/logout")) {
                            return;
                        }
                        statusMap = new HashMap();
                        ((Map) statusMap).put("status", "117");
                        crc.abortWith(Response.status(Response.Status.UNAUTHORIZED).entity(JSONObject.toJSONString((Map) statusMap)).build());
                        return;
                    }
                } else {

                    // With no entry for the key, only account-domain, SAML group-list and logout
                    // requests pass; every other request is refused with status 117.
                    if (isAccountDomainRequest) {
                        Log.debugLogAlways(className, "filter", "", "byPassing request for getting saas account domain for SAAS when securityEnable mode is enabled", "url ");
                        return;
                    }
                    if (isSamlGroupListRequest) {
                        Log.debugLogAlways(className, "filter", "", "by Passing request for saml group check before their session is registered", null);
                        return;
                    }
                    if (urlPath.contains("v2/acl/session/logout")) {
                        return;
                    }
                    statusMap = new HashMap();
                    ((Map) statusMap).put("status", "117");
                    crc.abortWith(Response.status(Response.Status.UNAUTHORIZED).entity(JSONObject.toJSONString((Map) statusMap)).build());
                    return;
                }
            } else {
                // Registers a key from another data centre by calling this server's
                // registerUserSessionInfo over GET with the URL-encoded key. A non-200 reply or a
                // connection error is only logged, and the request continues either way.
                String protocol = null;
                if (baseUri.toString().startsWith("https")) {
                    protocol = "https://";
                } else {
                    protocol = "http://";
                }

                if (port == -1) {
                    currentNS = protocol + baseUri.getHost() + ':' + 80;
                } else {
                    currentNS = protocol + baseUri.getHost() + ':' + port;
                }
                String relativeURL = "/DashboardServer/acl/user/registerUserSessionInfo?productKey=";

                String absoluteURL = currentNS + relativeURL + URLEncoder.encode(productKey);
                URL url1 = new URL(absoluteURL);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                try {
                    if (conn.getResponseCode() != 200) {
                        Log.errorLog(className, "getUserValidate", "", "", "Exception :- Failed : HTTP error code : " + conn.getResponseCode());
                    }

                } catch (Exception e) {
                    Log.errorLog(className, "getUserValidate", "", "", "Exception :- Failed to check connection " + e.getMessage());
                } finally {
                    conn.disconnect();
                }
            }
        } catch (Exception ex) {
            Log.stackTraceLog(className, "filter", "", "", "Exception - ", ex);
            Map errorStatusMap = new HashMap();
            errorStatusMap.put("status", "117");
            crc.abortWith(Response.status(Response.Status.UNAUTHORIZED).entity(JSONObject.toJSONString(errorStatusMap)).build());
        }
    }

    /**
     * Reads the body only when the media type is JSON-compatible; otherwise it returns null and
     * leaves the stream untouched. The "productKey" member is preferred over "pk". A body that is
     * not a JSON object throws up to filter's catch.
     */
    private static String getProductKeyFromRequestBody(ContainerRequestContext requestContext) {
        String productKeyFromEntity = null;
        String entityBody = "";

        if (MediaType.APPLICATION_JSON_TYPE.isCompatible(requestContext.getMediaType())) {
            try {
                entityBody = IOUtils.toString(requestContext.getEntityStream(), StandardCharsets.UTF_8.name());
                JsonParser parser = new JsonParser();
                JsonElement productPk;
                JsonElement jsonTree = parser.parse(entityBody);
                JsonObject jsonObject = jsonTree.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("productKey");
                if (jsonElement == null) {
                    jsonObject = jsonTree.getAsJsonObject();
                    productPk = jsonObject.get("pk");
                } else {
                    productPk = jsonElement;
                }
                if (ModuleDebugLevel.commonLogs > 2) {
                    Log.debugLog(className, "getProductKeyFromRequestBody", "", "", "parser =" + productPk);
                }
                // The stream has already been read to its end, so it is replaced with the same
                // UTF-8 bytes for later readers.
                requestContext.setEntityStream(new ByteArrayInputStream(entityBody.getBytes(StandardCharsets.UTF_8)));
                productKeyFromEntity = productPk == null ? null : productPk.getAsString();
            } catch (IOException ex) {
                Log.stackTraceLog(className, "getProductKeyFromRequestBody", "", "", "Exception - ", ex);
            }
        }
        return productKeyFromEntity;
    }

    /**
     * Copies the whole entity into memory, puts a fresh stream back on the request and returns the
     * text decoded with the platform default charset. A trailing newline is added, so an empty
     * body gives "\n", which is why callers trim.
     */
    private static String getEntityBody(ContainerRequestContext crc) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = crc.getEntityStream();
        StringBuilder b = new StringBuilder();
        try {
            ReaderWriter.writeTo(in, out);
            byte[] requestEntity = out.toByteArray();
            if (requestEntity.length == 0) {
                b.append("").append("\n");
            } else {
                b.append(new String(requestEntity)).append("\n");
            }

            crc.setEntityStream(new ByteArrayInputStream(requestEntity));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return b.toString();
    }

    /**
     * Returns true only for URL paths listed in validateURLs.json with isValCmd true whose query
     * or body matches the pattern. Unlisted paths and any exception give false, so the request is
     * not rejected here.
     */
    public static boolean validateURLForCmd(String urlPath, MultivaluedMap<String, String> m, ContainerRequestContext crc) {
        boolean isInvalid = false;
        try {
            if (urlInfoMap == null) {
                HashMap<String, URLInformation> newUrlInfoMap = new HashMap();
                File validateURLsConf = new File(Config.getWorkPath() + "/webapps/sys/validateURLs.json");
                if ((validateURLsConf.exists()) && (!validateURLsConf.isDirectory())) {
                    JSONParser parser = new JSONParser();
                    JSONObject obj;
                    try (FileReader confReader = new FileReader(validateURLsConf)) {
                        obj = (JSONObject) parser.parse(confReader);
                    }
                    if (obj.get("globalFilter") != null) {
                        cmdFilters = obj.get("globalFilter").toString();
                    }

                    JSONArray urlList = (JSONArray) obj.get("urlList");
                    JSONObject urlObj = null;
                    URLInformation urlInfo = null;

                    for (Iterator iterator = urlList.iterator(); iterator.hasNext();) {
                        Object url = iterator.next();
                        urlObj = (JSONObject) url;
                        if (urlObj.get("url") != null) {
                            urlInfo = new URLInformation();
                            if (urlObj.get("isValCmd") != null) {
                                urlInfo.setCmdURLVal((Boolean) urlObj.get("isValCmd"));
                            }
                            if (urlObj.get("filters") != null) {
                                urlInfo.setFilters((String) urlObj.get("filters"));
                            }
                            newUrlInfoMap.put(urlObj.get("url").toString(), urlInfo);
                        }
                    }
                }

                // The map is set even when the file is missing, so an empty map is cached and the
                // file is not read again.
                urlInfoMap = newUrlInfoMap;
            }

            if ((urlInfoMap != null) && (urlInfoMap.get(urlPath) != null)) {
                URLInformation urlInfo = urlInfoMap.get(urlPath);
                boolean canCheckCmdInjection = urlInfo.isCmdURLVal();
                if (!canCheckCmdInjection) {
                    return false;
                }
                System.out.println("cmdFilters = " + cmdFilters + " , filters based on URL = " + urlInfo.getFilters());
                Pattern pattern = Pattern.compile(cmdFilters);
                if (urlInfo.getFilters() != null) {
                    System.out.println("provided filters are = " + urlInfo.getFilters());
                    // A per-URL filters entry replaces the global pattern entirely instead of
                    // adding to it.
                    pattern = Pattern.compile(urlInfo.getFilters());
                }
                // The matched text is the string form of the value lists, for example "[[a],
                // [b;c]]". With the default class, the ';' in b;c makes find() true.
                isInvalid = pattern.matcher(m.values().toString()).find();
                if (!isInvalid) {
                    // The body is checked only when the query passed, and getEntityBody restores
                    // the stream for the resource.
                    String body = getEntityBody(crc).trim();
                    if (!body.equals("")) {
                        isInvalid = pattern.matcher(body).find();
                    }
                }
                Log.debugLogAlways(className, "validateURLForCmd", "", "", "is Special character are present in query param or body = " + isInvalid + ".\nURL = " + urlPath + "\nFilter = " + cmdFilters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isInvalid;
    }

    /**
     * The five-argument URI constructor quotes characters that are not legal in a query, so the
     * spaces in a login timestamp become %20. If rebuilding fails, the original URI is returned.
     */
    public static URI appendUri(URI uri, String appendQuery)
            throws URISyntaxException {
        try {
            String newQuery = uri.getQuery();
            if (newQuery == null) {
                newQuery = appendQuery;
            } else {
                newQuery = newQuery + '&' + appendQuery;
            }
            URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), newQuery, uri.getFragment());
            return newUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static void main(String[] args) throws IOException {
        String relativeURL = "http://203.0.113.19/DashboardServer/acl/user/registerUserSessionInfo?" + URLEncoder.encode("productKey=demouser:203.0.113.19:08-03-2018 10-52-57:null:MDC");
    }
}
