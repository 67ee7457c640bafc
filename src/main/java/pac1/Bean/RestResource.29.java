package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {

    private static final Logger logger = LogManager.getLogger(RestResource.class);

    private TreeMap<String, String> inputCmdMap;

    public static HashMap<String, String> TransactionErrorCodeMap = null;

    String userName = "ddruser";

    String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
    
    @Context
    private UriInfo info;

    @GET //annotation used to make a method GET for http call
    @Path("/sessionTime")
    @Compress
    @Produces("text/plain")

    public String getSessionTimeDetailData(@QueryParam("cacheId") String cacheId) {

        long t0 = System.currentTimeMillis();
        String response = "";
        String key = "";
        MultivaluedMap<String, String> eachParams = info.getQueryParameters();
        if (validateField(cacheId)) {
            generateMapOfInputs(eachParams);
            key = CachingManager.getKeyForCaching(inputCmdMap);
            response = CachingManager.InitCache(key, 704, cacheId);

        }

        //if response is null or empty then we will execute the query 
        if (null != response && !(isEmptyString(response))) {
            return response;
        }

        HashMap<String, Object> jsonMap = new HashMap<>();
        HashMap<String, Integer> headerMap = new HashMap<>();
        HashMap<String, Integer> barHeaderMap = new HashMap<>();

        ArrayList<Object> tableDataList = new ArrayList<Object>();
        ArrayList<Object> barDataList = new ArrayList<Object>();

        String[][] tableData = null;
        String[][] barData = null;
        String[] scaleData = null;

        StringBuilder strCmdArgs = new StringBuilder(32);
        StringBuilder strJson = new StringBuilder();
        String totalByteString = "";

        //getting the values from the rest clients
        String testRun = eachParams.getFirst("testRun");
        String groupIndex = eachParams.getFirst("childidx");
        String object = eachParams.getFirst("objectType");

        String sessionInst = eachParams.getFirst("sessioninst");
        String pageInst = eachParams.getFirst("pageInstance");
        String transactionInstance = eachParams.getFirst("txinst");
        String startTimeStampForQuery = eachParams.getFirst("starttime");
        String URLIndex = eachParams.getFirst("urlidx");
        String generatorName = eachParams.getFirst("generatorName");
        String groupName = eachParams.getFirst("groupName");
        String scriptName = "";
        String generatorIds = "";
        String strEndTime = eachParams.getFirst("strEndTime");
        String strStartTime = eachParams.getFirst("strStartTime");
        String strStartTimeExecutionDate = "";
        String strEndTimeExecutionDate = "";
        

        if (validateField(generatorName)) {
            generatorIds = getGeneratorId(generatorName, testRun);
        }
        if (validateField(groupName)) {
            scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
        }

        validateField(strCmdArgs, testRun, " --testrun");
        validateField(strCmdArgs, object, " --object");
        validateField(strCmdArgs, groupIndex, " --childidx");
        validateField(strCmdArgs, sessionInst, " --sessioninst");
        validateField(strCmdArgs, pageInst, " --pageinst");
        validateField(strCmdArgs, transactionInstance, " --txinst");
        validateField(strCmdArgs, startTimeStampForQuery, " --starttime");
        validateField(strCmdArgs, URLIndex, " --urlidx");
        validateField(strCmdArgs, generatorIds, " --generatorid ");
        validateField(strCmdArgs, scriptName, " --script ");
        

        if(validateField(strStartTime)) {
            strStartTimeExecutionDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        if(validateField(strEndTime)) {
            strEndTimeExecutionDate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }

        try {
            StringBuffer header = new StringBuffer();
            StringBuffer xlsHeader = new StringBuffer();

            DrillDownBreadCrumb drillDownObj = null;
            String[] dataDnsLookUp = null;

            DrillDownObjDetailTime objDetailTime = new DrillDownObjDetailTime(testRun, userName, getNDKeyValue(testRun), Integer.parseInt(object), getControllerMode());
            objDetailTime.execute_get_obj_timing_detail(strCmdArgs.toString(), Integer.parseInt(object), header, xlsHeader, drillDownObj);

            tableData = objDetailTime.getDataForTable();
            dataDnsLookUp = objDetailTime.getDnsLookupData();
            barData = objDetailTime.getDataForBar();
            totalByteString = rptUtilsBean.convertNumberToCommaSeparate(objDetailTime.getTotalByte());
            scaleData = objDetailTime.getScaleForBar();

            String headers = "objName|status|httpCode|connReused|sslReused|startTime|totalTime|connectTime|sslTime|reqTime|firstByte|contentDownload|totalBytes|flowpath|fpSignature|instance|object|dnsLookup";
            String barHeaders = "objName|startPix|intvalPix|intvalSec|connecPix|connectSec|sslPix|sslSec|writePix|writeSec|firstPix|firstSec|contentPix|contentSec|instance|object|dnsLookupPix|dnsLookupSec";

            String[] headerArr = headers.split("\\|");
            String[] barHeaderArr = barHeaders.split("\\|");
        String strIndexValue = "";
            int idx = 0, j = 0;

            for (String str : headerArr) {
                headerMap.put(str, idx);
                idx++;
            }
            for (String str : barHeaderArr) {
                barHeaderMap.put(str, j);
                j++;
            }

            for (int i = 1; i < tableData.length; i++) {
                if (tableData[i][15].startsWith("Page")) {
                    strIndexValue = tableData[i][16];
                }
                tableDataList.add(new SessionTimingTableDTO(tableData[i], headerMap, dataDnsLookUp[i], strIndexValue));
            }

            for (int i = 1; i < barData.length; i++) {
                barDataList.add(new SessionTimingBarDTO(barData[i], barHeaderMap));
            }

            jsonMap.put("tableData", tableDataList);
            jsonMap.put("barData", barDataList);
            jsonMap.put("scaleData", scaleData);
            jsonMap.put("totalBytes", totalByteString);
            jsonMap.put("ndKeyValue",getNDKeyValue(testRun));
            jsonMap.put("pdKeyValue",getPDKeyValue(testRun));

        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "getSessionfailure", "", "", "Exception - ", e);
            return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"data\":[]}";
        }
        
        jsonMap.put("strStartTime", strStartTimeExecutionDate);
        jsonMap.put("strEndTime", strEndTimeExecutionDate);

        Gson json = new Gson();
        strJson.append(json.toJson(jsonMap));
        response = strJson.toString();
        if (validateField(cacheId)) {

            CachingManager.saveDataIntoFile(key.hashCode(), response, 704, cacheId);

            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Session Timing Report....time " + (System.currentTimeMillis() - t0) + "ms.");
        }
        return response;
    }


    
}
