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


    @GET //annotation used to make a method GET for http call
    @Path("/NSTransactionReports")
    @Compress
    @Produces("text/plain")
    public String getNSTransactionInstanceData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {

        long t0 = System.currentTimeMillis();
        String response = "";
        MultivaluedMap<String, String> eachParams = info.getQueryParameters();
        String key = "";
        if (validateField(cacheId)) {
            generateMapOfInputs(eachParams);
            key = CachingManager.getKeyForCaching(inputCmdMap);
            response = CachingManager.InitCache(key, 703, cacheId);

        }

        //if response is null or empty then we will execute the query 
        if (null != response && !(isEmptyString(response))) {
            return response;
        }

        String strCmdName = "";
        StringBuilder strCmdArgs = new StringBuilder(32);

        //getting the values from the rest clients
        String testRun = eachParams.getFirst("testRun");
        String strStartTime = eachParams.getFirst("strStartTime");
        String strEndTime = eachParams.getFirst("strEndTime");
        
        String object = eachParams.getFirst("object");
        String fields = eachParams.getFirst("fields");
        String status = eachParams.getFirst("statusCode");
        String limit = eachParams.getFirst("limit");
        String offset = eachParams.getFirst("offset");
        String group = eachParams.getFirst("group");
        String order = eachParams.getFirst("order");
        String location = eachParams.getFirst("location");
        String access = eachParams.getFirst("access");
        String script = eachParams.getFirst("script");
        String showCount = eachParams.getFirst("showCount");
        String transaction = eachParams.getFirst("transactionName");
        String transidx = eachParams.getFirst("transidx");
        String object_id = eachParams.getFirst("object_id");
        String resptimeqmode = eachParams.getFirst("resptimeqmode");
        String responsetime = eachParams.getFirst("responsetime");
        String phaseidx = eachParams.getFirst("phaseidx");
        String browser = eachParams.getFirst("browser");
        String wanenv = eachParams.getFirst("wanenv");
        String childidx = eachParams.getFirst("childidx");
        String sessioninst = eachParams.getFirst("sessioninst");
        String txinst = eachParams.getFirst("txinst");
        String reportType = eachParams.getFirst("reportType");
        String scriptidx = eachParams.getFirst("scriptidx");
        String strGeneratorName = eachParams.getFirst("generatorName");
        String strGroupName = eachParams.getFirst("groupName");
        String strNSErrorName = eachParams.getFirst("nsErrorName");
        String statusName = eachParams.getFirst("statusName");
        String strGeneratorIds = "";
        String strScriptName = "";
        String strCustomStartTime = "";
        String strCustomEndTime = "";

        String queryId = eachParams.getFirst("queryId");
        String sessionId = request.getSession().getId();

        
        if (null != reportType && reportType.equalsIgnoreCase("summary")) {
            strCmdName = "nsi_db_get_obj_data";
        } else if (null != reportType && reportType.equalsIgnoreCase("instance")) {
            strCmdName = "nsi_db_get_obj_instance_data";
        } else if (null != reportType && reportType.equalsIgnoreCase("failure")) {
            strCmdName = "nsi_db_get_failure_data";
        }

         if (validateField(strGeneratorName)) {
            strGeneratorIds = getGeneratorId(strGeneratorName, testRun);
        }
        
        if (validateField(strGroupName)) {
            strScriptName = getScriptNameFromMap(strGroupName, scriptMapOfGroup(testRun));
        }
       DrillDownLogger.logDebugLog("RestResource", "", "", "", strGroupName+" group and scriptName= "+strScriptName);
        
        ArrayList<Object> listTransactionData = new ArrayList<Object>();
        Vector listReports = new Vector();
        CmdExec cmdExec = new CmdExec();

        validateField(strCmdArgs, testRun, " --testrun ");
        validateField(strCmdArgs, object, " --object ");
        validateField(strCmdArgs, fields, " --fields ");
        if (validateField(statusName)) {
            strCmdArgs.append(" --status " + status);

        } else if (validateField(strNSErrorName)) {
            if(!"all".equalsIgnoreCase(strNSErrorName)) {
                validateField(strCmdArgs, getNSErrorCode("2" , strNSErrorName), " --status");
            }
            else {
                validateField(strCmdArgs, status, " --status ");
            }

        } else {
            validateField(strCmdArgs, status, " --status ");
        }
        validateField(strCmdArgs, limit, " --limit ");
        validateField(strCmdArgs, offset, " --offset ");
        validateField(strCmdArgs, group, " --group ");
        validateField(strCmdArgs, order, " --order ");
        validateField(strCmdArgs, location, " --location ");
        validateField(strCmdArgs, access, " --access ");
        validateField(strCmdArgs, script, " --script ");
        validateField(strCmdArgs, transaction, " --trans ");
        validateField(strCmdArgs, transidx, " --transidx ");
        validateField(strCmdArgs, object_id, " --object_id ");
        validateField(strCmdArgs, resptimeqmode, " --resptimeqmode ");
        validateField(strCmdArgs, responsetime, " --responsetime ");
        validateField(strCmdArgs, phaseidx, " --phaseidx ");
        validateField(strCmdArgs, browser, " --browser ");
        validateField(strCmdArgs, wanenv, " --wanenv ");
        validateField(strCmdArgs, childidx, " --childidx ");
        validateField(strCmdArgs, sessioninst, " --sessioninst ");
        validateField(strCmdArgs, txinst, " --txinst ");
        validateField(strCmdArgs, scriptidx, " --scriptidx ");
        validateField(strCmdArgs, strGeneratorIds, " --generatorid ");
        validateField(strCmdArgs, strScriptName , " --script ");

        if (validateField(strStartTime)) {
            strCmdArgs.append(" --abs_starttime ");
            strCmdArgs.append(strStartTime);
            strCustomStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        if (validateField(strEndTime)) {
            strCmdArgs.append(" --abs_endtime ");
            strCmdArgs.append(strEndTime);
            strCustomEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " strCmdName in NsTransaction is----  " + strCmdName);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in NsTransaction is----  " + strCmdArgs);

        HashMap<String, Object> jsonMap = new HashMap<>();

        String strTotalCount = "0";
        String strTransactionFailureMessage = "";
        if (showCount.equals("false")) {
            boolean status2;
            if("1".equals(enableJavaQuery)) {
                Vector<String> parsedQuery = new Vector<String>();
                status2 = cmdExec.getResultByCommand(parsedQuery, strCmdName, strCmdArgs.toString() + " --only_query 1", 0, userName, null);
                if (!status2) {
                    for (int i = 0; i < listReports.size(); i++) {
                        strTransactionFailureMessage = strTransactionFailureMessage.concat(listReports.get(i).toString().trim().replace("'", " "));
                    }
                    return "{\"Status\":\"" + strTransactionFailureMessage + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
                }

                if (null != parsedQuery && parsedQuery.size() > 0) {
                    StringBuilder strQuery = new StringBuilder();
                    strQuery.setLength(0);
                    for (String eachQuery : parsedQuery) {
                        strQuery.append(eachQuery);
                        strQuery.append("\n");
                    }

                     DDRQueryLogger.log(10000, testRun, "RestResource", "getNSTransactionInstanceData", "Query is: "+strQuery.toString());
                    status2 = RunJavaQueryForDDR.executeJavaBasedQuery(strQuery.toString(), userName, (Vector<String>)listReports, "NSTransactionInstanceData Query", queryId, sessionId);
                     DDRQueryLogger.log(5000, testRun, "RestResource", "getNSTransactionInstanceData", "Query output is: "+listReports.toString());
                }
            }
            else {
                status2 = cmdExec.getResultByCommand(listReports, strCmdName, strCmdArgs.toString(), 0, userName, null);
            }

            try {
                if (!status2) {
                    logger.debug("error case.... cmdargs: {}", strCmdArgs);
                    return "[]";
                }

                if(reportType.equalsIgnoreCase("summary") || reportType.equalsIgnoreCase("failure")) {
                    getErrorCodeMap("2");
                }
                HashMap<String, Integer> mapIndexValueHeaderName = new HashMap();
                String strHeader = listReports.get(0).toString();
                String[] headers = strHeader.split("\\|");

                DrillDownLogger.logDebugLog("RestResource", "", "", "", "headers" + headers);
                for (int j = 0; j < headers.length; j++) {
                    mapIndexValueHeaderName.put(headers[j], j);
                }

                for (int i = 1; i < listReports.size(); i++) {
                    TransactionReportDTO data = null;
                    String[] values = listReports.get(i).toString().split("\\|");
                    TransactionReportDTO transactionList = new TransactionReportDTO(values, mapIndexValueHeaderName, reportType);
                    if (reportType.equalsIgnoreCase("summary")) {
                        String statusKeyVal = transactionList.getStatus();
                        DrillDownLogger.logDebugLog("RestResource", "", "", "", " status in RestResource ==" + statusKeyVal);
                        if (TransactionErrorCodeMap != null) {
                             String errorCodeVal = TransactionErrorCodeMap.get(statusKeyVal);
                            if(errorCodeVal != null) {
                                transactionList.setStatusType(errorCodeVal);
                            } else {
                                transactionList.setStatusType("-");
                            }
                            
                        }
                    } else if (reportType.equalsIgnoreCase("failure")) {
                        String errorCodeOfStatus = transactionList.getFailureType();
                        if (TransactionErrorCodeMap != null) {
                            String failureType = TransactionErrorCodeMap.get(errorCodeOfStatus);
                            if(failureType != null) {
                                transactionList.setFailurevalue(failureType);
                            } else {
                                transactionList.setFailurevalue("-");
                            }
                        }
                    } else if (reportType.equalsIgnoreCase("timedetails")) {
                        data = new TransactionReportDTO();
                        data.setObject(transactionList.getPagename());
                    }

                    if (data != null) {
                        listTransactionData.add(data);
                    }
                    listTransactionData.add(transactionList);
                }
                jsonMap.put("data", listTransactionData);
                jsonMap.put("startTime", strCustomStartTime);
                jsonMap.put("endTime", strCustomEndTime);
                Gson json = new Gson();
                String jsonString = json.toJson(jsonMap);
                response = jsonString;
                if (validateField(cacheId)) {
                    CachingManager.saveDataIntoFile(key.hashCode(), response, 703, cacheId);
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS Transaction" + reportType + " Report....time " + (System.currentTimeMillis() - t0) + "ms.");
                }
                return response;
            } catch (Exception ex) {
                DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
                return "[]";
            }
        } else {
            Vector result = new Vector();
            strTotalCount = "0";

            try {
                boolean status2;
                if("1".equals(enableJavaQuery)) {
                    Vector<String> parsedQuery = new Vector<String>();
                    status2 = cmdExec.getResultByCommand(parsedQuery, strCmdName, strCmdArgs.toString() + " --only_query 1" +  " --get_count 1", 0, userName, null);
                    if (!status2) {
                        for (int i = 0; i < result.size(); i++) {
                            strTransactionFailureMessage = strTransactionFailureMessage.concat(result.get(i).toString().trim().replace("'", " "));
                        }
                        return "{\"Status\":\"" + strTransactionFailureMessage + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
                    }
                    
                    if (null != parsedQuery && parsedQuery.size() > 0) {
                        StringBuilder strQuery = new StringBuilder();
                        strQuery.setLength(0);
                        for (String eachQuery : parsedQuery) {
                            strQuery.append(eachQuery);
                            strQuery.append("\n");
                        }

                        DDRQueryLogger.log(10000, testRun, "RestResource", "getNSTransactionInstanceData", "Query is: "+strQuery.toString());
                        status2 = RunJavaQueryForDDR.executeJavaBasedQuery(strQuery.toString(), userName, (Vector<String>)result, "NSTransactionInstanceData Count Query");
                         DDRQueryLogger.log(5000, testRun, "RestResource", "getNSTransactionInstanceData", "Query output is: "+result.toString());
                    }
                }
                else {
                    status2 = cmdExec.getResultByCommand(result, strCmdName, strCmdArgs.toString() +  " --get_count 1", 0, userName, null);
                }

                if (!status2) {
                    for (int i = 0; i < result.size(); i++) {
                        strTransactionFailureMessage = strTransactionFailureMessage.concat(result.get(i).toString().trim().replace("'", " "));
                    }
                    return "{\"Status\":\"" + strTransactionFailureMessage + "\",\"totalCount\":\"" + 0 + "\",\"data\":\"" + "" + "\"}";
                }
                if (result != null && result.size() > 1) {
                    strTotalCount = result.get(1).toString();
                }
                jsonMap.put("totalCount", strTotalCount);
                Gson json = new Gson();
                String jsonString = json.toJson(jsonMap);

                response = jsonString;
                if (validateField(cacheId)) {
                    CachingManager.saveDataIntoFile(key.hashCode(), response, 703, cacheId);
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS Transaction" + reportType + " Report....time " + (System.currentTimeMillis() - t0) + "ms.");
                }
                return response;
            } catch (Exception ex) {
                DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
                return "[]";
            }
        }
    }
    
}
