package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is a RestResourceProcessor. It processes requests to get data and maps data into JSONs.
 */

public class RestResourceProcessor {

  private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);
  String userName = "appuser";

  public String getFlowPathReportJSON(MultivaluedMap<String, String> queryParameters, String useJavaQuery,
                                 String instanceName, String folderPath, String reportParam) {
    long cmdArgsStartTime = System.currentTimeMillis();
    String msg = "RESTRESOURCE PROCESSOR Started *************************************************";
    logger.debug(msg);

    String dataQuery = "";
    long totalReports = 0;
    Object headerObj = null;

    Gson gson = new Gson();
    String json = null;

    try{
      HashMap<String, Object> flowPathReport =
          getFlowPathReport(queryParameters, useJavaQuery, instanceName, folderPath, reportParam);
      
      if(flowPathReport == null){
        json = gson.toJson("[]");
      }
      else{
        json = gson.toJson(flowPathReport);
      }
 
      long cmdArgsEndTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. "
          + "Total time taken : {} ms.",
          (cmdArgsEndTime - cmdArgsStartTime));
      
      return json;
    }catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathDataCount", "", "",
          "Exception - ", e);
      Gson errGson = new Gson();
      return errGson.toJson(getErrorData(e.getLocalizedMessage()));
    }
    
  }
  
  /**
   * This method creates the cmd arguments for the flowpath query data, runs the query and
   * returns either the data rows or the total count.
   * 
   * @param queryParameters - query parameters passed through the rest call
   * @param useJavaQuery - "1" to run the generated query through the java based query runner
   * @param instanceName - instance name
   * @param folderPath - folder path
   */
  public HashMap<String, Object> getFlowPathQueryExData(MultivaluedMap<String, String> queryParameters, String useJavaQuery,
                                                     String instanceName, String folderPath) {
    long cmdArgsStartTime = System.currentTimeMillis();
    String msg = "cmd args creation started";
    logger.debug(msg);

    String commandName = "";
    String cmdArgs = "";

    String appId = null;
    String tierId = null;
    String serverId = null;
    String endTime = "";
    String startTime = "";

    String sqlIndex = null;
    String urlIndex = null;

    String urlIdx = null;
    String nsUrlIdx = null;
    String nsUrlIndex = null;

    String appName = null;
    String tierName = null;
    String serverName = null;
    String customFlag = null;

    String pageIndex = null;
    String pageIdx = null;

    String strOrderBy = null;
    String responseTime = null;
    String testRun = null;
    String strGroup = null;
    String strOrder = null;
    String matchText = null;
    String urlName = null;
    String page = null;
    String strStartTime = null;
    String strEndTime = null;
    String queryValue = null;
    String statusCode = null;
    String queryTypeStr = null;
    String queryTime = null;
    String queryTimeMode = null;

    String minMethods = null;

    String flowpathSignature = null;
    String object = null;

    String httpHeaderType = null;
    String httpHeaderName = null;
    String httpOperatorName = null;
    String httpComparisonValue = null;
    String btcategoryId = null;

    String extraParam = "";
    String transaction = null;
    String transtx = null;
    String phaseIndex = null;

    String responseTime2 = null;
    String resptimeqmode = null;
    String browser = null;
    String access = null;
    String location = null;
    String objectType = null;
    String showCount = null;
    String FPstatusCode = null;
    String script = null;

    String backend_ID = null;

    ArrayList<Object> dataList = new ArrayList<Object>();
    commandName = "ndi_db_get_sql_timing";

    urlName = (String) queryParameters.getFirst("urlName");
    tierName = (String) queryParameters.getFirst("tierName");
    serverName = (String) queryParameters.getFirst("serverName");
    appName = (String) queryParameters.getFirst("appName");

    strOrderBy = (String) queryParameters.getFirst("strOrderBy");

    urlIndex = (String) queryParameters.getFirst("urlIndex");
    sqlIndex = (String) queryParameters.getFirst("sqlIndex");

    tierId = (String) queryParameters.getFirst("tierId");
    serverId = (String) queryParameters.getFirst("serverId");
    appId = (String) queryParameters.getFirst("appId");

    queryValue = (String) queryParameters.getFirst("queryValue");
    customFlag = (String) queryParameters.getFirst("customFlag");

    cmdArgs = "";
    testRun = (String) queryParameters.getFirst("testRun");
    strStartTime = (String) queryParameters.getFirst("strStartTime");
    strEndTime = (String) queryParameters.getFirst("strEndTime");
    statusCode = (String) queryParameters.getFirst("statusCode");
    object = (String) queryParameters.getFirst("object");
    responseTime = (String) queryParameters.getFirst("responseTime");

    minMethods = (String) queryParameters.getFirst("minMethods");
    btcategoryId = (String) queryParameters.getFirst("btcategoryId");

    httpHeaderType = (String) queryParameters.getFirst("httpHeaderType");
    httpHeaderName = (String) queryParameters.getFirst("httpHeaderName");
    httpOperatorName = (String) queryParameters.getFirst("httpOperatorName");
    httpComparisonValue = (String) queryParameters.getFirst("httpComparisonValue");
    FPstatusCode = (String) queryParameters.getFirst("FPstatusCode");

    strGroup = (String) queryParameters.getFirst("strGroup");
    strOrder = (String) queryParameters.getFirst("strOrder");

    matchText = (String) queryParameters.getFirst("matchText");
    queryTypeStr = (String) queryParameters.getFirst("queryTypeStr"); // query_select,
                                                                      // query_update etc
    queryTimeMode = (String) queryParameters.getFirst("queryTimeMode"); // <, >, >=, <=
    queryTime = (String) queryParameters.getFirst("queryTime");

    resptimeqmode = (String) queryParameters.getFirst("resptimeqmode");
    responseTime2 = (String) queryParameters.getFirst("responseTime2");

    page = (String) queryParameters.getFirst("page");
    script = (String) queryParameters.getFirst("script");
    transtx = (String) queryParameters.getFirst("transtx");
    transaction = (String) queryParameters.getFirst("transaction");
    location = (String) queryParameters.getFirst("location");

    urlIdx = (String) queryParameters.getFirst("urlIdx");
    access = (String) queryParameters.getFirst("access");
    browser = (String) queryParameters.getFirst("browser");
    objectType = (String) queryParameters.getFirst("objectType");
    phaseIndex = (String) queryParameters.getFirst("phaseIndex");

    flowpathSignature = (String) queryParameters.getFirst("flowpathSignature");

    nsUrlIdx = (String) queryParameters.getFirst("nsUrlIdx");
    nsUrlIndex = (String) queryParameters.getFirst("nsUrlIndex");
    pageIndex = (String) queryParameters.getFirst("pageIndex");
    pageIdx = (String) queryParameters.getFirst("pageIdx");

    String templateName = (String) queryParameters.getFirst("templateName");
    String templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm" +
                          "/analyze/drill_down_queries/jdbq_templates";

    startTime = "";
    endTime = "";
    showCount = (String) queryParameters.getFirst("showCount");

    backend_ID = (String) queryParameters.getFirst("backend_ID");


    // Get tierId,serverId,appId
    if ((tierId == null) || tierId.equals("") || tierId.equals("undefined") ||
        tierId.equals("NA")) {
      // Ids are not passed, hence look them up by name
      String temp =
          new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);

      // If id's are not present in database
      if ((temp == null) || temp.equals("")) {
      }
      // Assign Tier, server and app id
      else {
        String segment[] = temp.split(":");
        if (segment.length > 0) {
          tierId = segment[0];
          serverId = segment[1];
          appId = segment[2];
        }
      }
    }


    // For custom time, convert the formatted dates to milliseconds
    if ((null != customFlag) && !customFlag.equals("undefined")) {
      if (customFlag.equals("true")) {
        if ((null != strStartTime) && !strStartTime.equals("NA") && !strStartTime.equals("") &&
            !strStartTime.equals("undefined")) {
          strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime,
              "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
        }

        if ((null != strEndTime) && (!strEndTime.equals("NA")) && !strEndTime.equals("") &&
            !strEndTime.equals("undefined")) {
          strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime,
              "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
        }
      }
    }


    if ((null != testRun) && (!testRun.equals("")) && !testRun.equals("NA") &&
        !testRun.equals("undefined")) {
      cmdArgs = cmdArgs + " --testrun " + testRun;
    }

    if ((null != object) && !object.equals("") && !object.equals("NA") &&
        !object.equals("undefined")) {
      cmdArgs = cmdArgs + " --object " + object;
    }

    if ((null != tierId) && !tierId.equals("") && !tierId.equals("NA") &&
        !tierId.equals("undefined")) {

      cmdArgs = cmdArgs + " --tierid " + tierId;
    }

    if ((null != serverId) && !serverId.equals("") && !serverId.equals("NA") &&
        !serverId.equals("undefined")) {
      cmdArgs = cmdArgs + " --serverid " + serverId;
    }

    if ((null != appId) && !appId.equals("") && !appId.equals("NA") &&
        !appId.equals("undefined")) {
      cmdArgs = cmdArgs + " --appid " + appId;
    }

    if ((null != statusCode) && !statusCode.equals("") && !statusCode.equals("NA") &&
        !statusCode.equals("undefined")) {
      cmdArgs = cmdArgs + " --status " + statusCode;
    }

    if (((null != queryValue) && !queryValue.equals("NA")) &&
        !queryValue.equals("undefined") && !queryValue.equals("")) {
      cmdArgs = cmdArgs + " --querytype " + queryValue;
    }

    // setting start time here
    if ((null != strStartTime) && !strStartTime.equals("NA") &&
        !strStartTime.equals("undefined") && !strStartTime.equals("")) {
      cmdArgs = cmdArgs + " --abs_starttime " + strStartTime;
      startTime = strStartTime;
    }

    if ((null != strEndTime) && !strEndTime.equals("NA") && !strEndTime.equals("undefined") &&
        !strEndTime.equals("")) {
      cmdArgs = cmdArgs + " --abs_endtime " + strEndTime;
      endTime = strEndTime;
    }

    if (!(null == responseTime) && !responseTime.equals("") && !responseTime.equals("NA") &&
        !responseTime.equals("undefined")) {
      cmdArgs = cmdArgs + " --responsetime " + responseTime;
    }

    if (!(null == minMethods) && !minMethods.equals("") && !minMethods.equals("NA") &&
        !minMethods.equals("undefined")) {
      cmdArgs = cmdArgs + " --min_methods " + minMethods;
    }

    if (!(null == flowpathSignature) && !flowpathSignature.equals("") &&
        !flowpathSignature.equals("NA") && !flowpathSignature.equals("undefined")) {
      cmdArgs = cmdArgs + " --signature " + flowpathSignature;
    }

    // category
    if (!(null == btcategoryId) && (!btcategoryId.equals("")) && !btcategoryId.equals("NA") &&
        !btcategoryId.equals("undefined")) {
      cmdArgs = cmdArgs + " --btcategory " + btcategoryId;
    }

    if (!(null == strGroup) && !strGroup.equals("") && !strGroup.equals("NA") &&
        !strGroup.equals("undefined")) {
      cmdArgs = cmdArgs + " --group " + strGroup;
    }

    if (((null != strOrder) && !strOrder.equals("")) && !strOrder.equals("NA") &&
        !strOrder.equals("undefined") && showCount.equals("false")) {
      cmdArgs = cmdArgs + " --order " + strOrder;
    }

    if (!(null == httpHeaderType) && !httpHeaderType.equals("") && !httpHeaderType.equals("NA") &&
        !httpHeaderType.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "httphdr " + httpHeaderType;

      if (!(null == httpHeaderName) && !httpHeaderName.equals("") && !httpHeaderName.equals("NA") &&
          !httpHeaderName.equals("undefined")) {
        cmdArgs = cmdArgs + ":" + httpHeaderName;
      }

      if (!(null == httpOperatorName) && !httpOperatorName.equals("") &&
          !httpOperatorName.equals("NA") && !httpOperatorName.equals("undefined")) {
        cmdArgs = cmdArgs + ":" + httpOperatorName;
      }

      if (!(null == httpComparisonValue) && !httpComparisonValue.equals("") &&
          !httpComparisonValue.equals("NA") && !httpComparisonValue.equals("undefined")) {
        cmdArgs = cmdArgs + ":" + httpComparisonValue;
      }
    }

    if ((null != matchText) && (!matchText.equals("")) && !matchText.equals("NA") &&
        !matchText.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "matchtext \"" + matchText + '\"';
    }

    if ((null != queryTypeStr) && !queryTypeStr.equals("") && !queryTypeStr.equals("NA") &&
        !queryTypeStr.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "querytype " + queryTypeStr;
    }

    if ((null != queryTimeMode) && !queryTimeMode.equals("") && !queryTimeMode.equals("NA") &&
        !queryTimeMode.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "querytimemode " + queryTimeMode;
    }

    // Query time
    if ((null != queryTime) && !queryTime.equals("") && !queryTime.equals("NA") &&
        !queryTime.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "querytime " + queryTime;
    }

    // Response time qmode
    if ((null != resptimeqmode) && !resptimeqmode.equals("") && !resptimeqmode.equals("NA") &&
        !resptimeqmode.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "resptimeqmode " + resptimeqmode;
    }

    // Response_time2
    if ((null != responseTime2) && !responseTime2.equals("") && !responseTime2.equals("NA") &&
        !responseTime2.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "responsetime2 " + responseTime2;
    }

    // Page name
    if ((null != page) && (!page.equals("")) && !page.equals("NA") && !page.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "page " + page;
    }

    // Script name
    if ((null != script) && !script.equals("") && !script.equals("NA") &&
        !script.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "script " + script;
    }

    // Transaction name may come as transaction as well as transtx
    if ((null != transaction) && !transaction.equals("") && !transaction.equals("NA") &&
        !transaction.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "trans " + transaction;
    }

    if ((null != transtx) && !transtx.equals("") && !transtx.equals("NA") &&
        !transtx.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "trans " + transtx;
    }

    if ((null != location) && !location.equals("") && !location.equals("NA") &&
        !location.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "location " + location;
    }

    if ((null != access) && !access.equals("") && !access.equals("NA") &&
        !access.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "access " + access;
    }

    if ((null != browser) && !browser.equals("") && !browser.equals("NA") &&
        !browser.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "browser " + browser;
    }

    if ((null != objectType) && !objectType.equals("") && !objectType.equals("NA") &&
        !objectType.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "object " + objectType;
    }

    if ((null != phaseIndex) && !phaseIndex.equals("") && !phaseIndex.equals("NA") &&
        !phaseIndex.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "phaseidx " + phaseIndex;
    }

    if ((null != FPstatusCode) && !FPstatusCode.equals("") && !FPstatusCode.equals("NA") &&
        !FPstatusCode.equals("undefined")) {
      String modifiedstring = FPstatusCode.replace(".", ",");
      cmdArgs = cmdArgs + " --" + "status " + modifiedstring;
    }

    if ((null != pageIndex) && !pageIndex.equals("") && !pageIndex.equals("NA") &&
        !pageIndex.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "pageidx " + pageIndex;
    } else if ((null != pageIdx) && !pageIdx.equals("") && !pageIdx.equals("NA") &&
        !pageIdx.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "pageidx " + pageIdx;
    }

    if ((null != nsUrlIndex) && !nsUrlIndex.equals("") && !nsUrlIndex.equals("NA") &&
        !nsUrlIndex.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "nsurlidx " + nsUrlIndex;
    } else if ((null != nsUrlIdx) && !nsUrlIdx.equals("") && !nsUrlIdx.equals("NA") &&
        !nsUrlIdx.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "nsurlidx " + nsUrlIdx;
    }

    if ((null != strOrderBy) && (!strOrderBy.equals("NA")) && !strOrderBy.equals("undefined") &&
        !strOrderBy.equals("") && showCount.equals("false")) {
      if (strOrderBy.equals("query_count")) {
        cmdArgs = cmdArgs + " --error 1" + " --order " + strOrderBy;
      } else {
        cmdArgs = cmdArgs + " --order " + strOrderBy;
      }
    } else if ((null != strOrderBy) && !strOrderBy.equals("NA") && !strOrderBy.equals("undefined") &&
        !strOrderBy.equals("") && showCount.equals("true")) {
      if (strOrderBy.equals("query_count")) {
        cmdArgs = cmdArgs + " --error 1";
      }
    }

    if ((null != urlIdx) && !urlIdx.equals("") && !urlIdx.equals("NA") &&
        !urlIdx.equals("undefined")) {
      cmdArgs = cmdArgs + " --" + "urlidx " + urlIdx;
    } else if ((null != urlIndex) && (!urlIndex.equals("NA")) && !urlIndex.equals("undefined") &&
        !urlIndex.equals("")) {
      cmdArgs = cmdArgs + " --" + "urlidx " + queryParameters.getFirst("urlIndex");
    } else if ((null != urlName) && !urlName.equals("") && !urlName.equals("NA") &&
        !urlName.equals("undefined") && !urlName.equals("AllTransactions")) {
      cmdArgs = cmdArgs + " --" + "url " + "\"" + urlName + "\"";
    }

    if ((null != sqlIndex) && (!sqlIndex.equals("NA")) && !sqlIndex.equals("undefined") &&
        !sqlIndex.equals("")) {
      cmdArgs = cmdArgs + " --" + "sqlindex " + queryParameters.getFirst("sqlIndex");
    }

    // backend id
    if ((null != backend_ID) && (!backend_ID.equals("NA")) && !backend_ID.equals("undefined") &&
        !backend_ID.equals("")) {
      cmdArgs = cmdArgs + " --" + "backendid " + backend_ID;
    }

    // If flow from sys query panel
    String frmSysQuery = (String) queryParameters.getFirst("frmSysQuery");

    if (null != frmSysQuery) {
      String startTimeND = (String) queryParameters.getFirst("startTimeND");
      String endTimeND = (String) queryParameters.getFirst("endTimeND");

      if (null != startTimeND) {
        cmdArgs = "--testrun " + queryParameters.getFirst("testRun") +
            " --object 6 --group query,tier,server,app --status -2 " +
            "--abs_starttime " + startTimeND + " --abs_endtime " + endTimeND;
      } else {
        cmdArgs = "--testrun " + queryParameters.getFirst("testRun") +
            " --object 6 --group query,tier,server,app --status -2";
      }
    }

    // Paging arguments, used only for the data query
    String limitArgs = " --limit " + (String) queryParameters.getFirst("limit") + " --offset " +
        (String) queryParameters.getFirst("offset");

    long cmdArgsEndTime = System.currentTimeMillis();

    logger.debug("CommandArgs creation completed. " + "Command Arguments :{}",
        (cmdArgs + limitArgs));

    logger.debug("Total time taken :{} ms.",
        (cmdArgsEndTime - cmdArgsStartTime));

    // If db velocity flag is on and name of template is passed
    String isUsingVelocity = Config.getIntValue("isVelocity", "0");

    Vector vectorData = new Vector();
    Vector countVector = new Vector();

    HashMap dataMap = new HashMap();
    String netstormUsername = "netstorm";

    CmdExec cmdExec = new CmdExec();
    boolean cmdExecStatus;
    int iLimitCount = 0;
    int iCurrentCount = 0;
    String finalErrorString = "";
    String errorValues[] = {"0", "0", "0"};
    int query_count = 0;

    if (showCount.equals("false")) {

      if (isUsingVelocity.equals("1") && (null != templateName) &&
          !templateName.equals("NA") && (null != templatePath)) {
        msg = "DB Query data fetching from database started USING VELOCITY. Where TEMPLATE NAME" +
            " " + ":{},templatePath:{}";
        logger.debug(msg, templateName, templatePath);

        vectorData = new VTStart(userName).getQueryDataInVector(cmdArgs + limitArgs,
            templateName, templatePath, "dataQuery").getResult();
      } else {
        msg = "DB Query data(Data Query) fetching from database started using Shell(<-C-query->). ";
        logger.debug(msg);

        if ("1".equals(useJavaQuery)) {
          Vector<String> commandOutput = new Vector<String>();
          cmdExecStatus = cmdExec.getResultByCommand(commandOutput, commandName, cmdArgs + limitArgs + " --only_query 1 ", 0, userName, null);

          if (!cmdExecStatus) {
            for (int i = 0; i < commandOutput.size(); i++) {
              finalErrorString =
                  finalErrorString.concat(commandOutput.get(i).toString().trim().replace("'", " "));
            }

            return getErrorData(finalErrorString);
          } else {
            if (commandOutput != null && commandOutput.size() > 0) {
              StringBuilder sbQuery = new StringBuilder();
              sbQuery.setLength(0);
              for (String query : commandOutput) {
                sbQuery.append(query);
                sbQuery.append("\n");
              }
              DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getFlowPathQueryExJSON", " Query is: " + sbQuery.toString());
              cmdExecStatus = RunJavaQueryForDDR.executeJavaBasedQuery(sbQuery.toString(), userName, vectorData,
                  "FlowPathQueryEx Query", instanceName, folderPath);
              DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getFlowPathQueryExJSON", " Query Output is: " + vectorData.toString());
            }
          }
        } else {
          cmdExecStatus = cmdExec.getResultByCommand(vectorData, commandName,
              cmdArgs + limitArgs, 0, userName, null);
        }

        if (!cmdExecStatus) {
          msg = "getFlowpathData for error case hence returning ....cmdargs ";
          Log.debugLog("RestResourceProcessor", "getFlowpathData", "", "", msg + cmdArgs);

          for (int i = 0; i < vectorData.size(); i++) {
            finalErrorString =
                finalErrorString.concat(vectorData.get(i).toString().trim().replace("'", " "));
          }

          return getErrorData(finalErrorString);
        }
      }

      if (null == vectorData) {
        DrillDownLogger.logErrorLog("RestResourceProcessor",
            "executed ndi_db_get_fp_signature_ex", "", "",
            "No results from query. Where command : " + cmdArgs);
        return getErrorData("No result from query");
      }

      try {
        String qrydata[];
        Object obj = null;

        HashMap<String, Integer> mapDataIndex = new HashMap<String, Integer>();

        // First row holds the column names
        qrydata = vectorData.get(0).toString().split("\\|");

        for (int i = 0; i < qrydata.length; i++) {
          mapDataIndex.put(qrydata[i], i);
        }

        for (int row = 1; row < vectorData.size(); row++) {
          String rowData[] = vectorData.get(row).toString().split("\\|", (qrydata.length));

          FlowpathQueryDTO dbObj = null;
          if (null != strGroup && !strGroup.equals("") && !strGroup.equals("NA") &&
              !strGroup.equals("undefined")) {

            dbObj = new FlowpathQueryDTO(rowData, mapDataIndex, strGroup, row);
          } else {
            dbObj = new FlowpathQueryDTO(rowData, mapDataIndex, row);
          }

          query_count = query_count + dbObj.getCount();
          dataList.add(dbObj);
        }

        dataMap.put("data", dataList);

        dataMap.put("startTime", startTime);
        dataMap.put("endTime", endTime);

        dataMap.put("queryCount", query_count);

        return dataMap;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getDBReqData", "", "",
            "Exception - ", e);

        return getErrorData(e.getLocalizedMessage());
      }
    }

    // --getCount code
    else {
      String totalCount = "";

      try {
        if (isUsingVelocity.equals("1") && (null != templateName) &&
            !templateName.equals("NA") && (null != templatePath)) {
          msg = "DB Query count(COUNT QUERY) fetching from database started Using VELOCITY. Where "
              + "TEMPLATE NAME :{},templatePath:{} ";
          logger.debug(msg, templateName, templatePath);

          totalCount = new VTStart(userName).getQueryDataInVector(
              cmdArgs + limitArgs, templateName, templatePath, "countQuery").getCount();

          msg = "DB COUNT QUERY case .. Count = :{}  ........................";
          logger.debug(msg, totalCount);
        } else {
          msg = "DB Query count(COUNT QUERY) fetching from database started using Shell(<-C-query->).";
          logger.debug(msg);

          if ("1".equals(useJavaQuery)) {
            Vector<String> commandOutput = new Vector<String>();
            cmdExecStatus = cmdExec.getResultByCommand(commandOutput, commandName, cmdArgs + " --only_query 1 " + " --get_count 1", 0, userName, null);

            if (!cmdExecStatus) {
              for (int i = 0; i < commandOutput.size(); i++) {
                finalErrorString =
                    finalErrorString.concat(commandOutput.get(i).toString().trim().replace("'", " "));
              }

              return getErrorData(finalErrorString);
            }
            if (null != commandOutput && commandOutput.size() > 0) {
              StringBuilder sbQuery = new StringBuilder();
              sbQuery.setLength(0);
              for (String query : commandOutput) {
                sbQuery.append(query);
                sbQuery.append("\n");
              }

              DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getFlowPathQueryExJSON", "Query string is: " + sbQuery.toString());
              cmdExecStatus = RunJavaQueryForDDR.executeJavaBasedQuery(sbQuery.toString(), userName,
                  countVector, "FlowPathQueryEx Count Query");         
              DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getFlowPathQueryExJSON", "Query Output is: " + countVector.toString());
            }
          } else {
            cmdExecStatus = cmdExec.getResultByCommand(countVector, commandName,
                cmdArgs + " --get_count 1", 0, userName, null);
          }

          if (!cmdExecStatus) {
            msg = "getFlowpathData for error case hence returning.....  cmdargs:{}";
            logger.debug(msg, cmdArgs);

            for (int i = 0; i < countVector.size(); i++) {
              finalErrorString =
                  finalErrorString.concat(countVector.get(i).toString().trim().replace("'", " "));
            }

            return getErrorData(finalErrorString);
          }

          if(countVector != null) {
            if(countVector.size() > 1) {
              String temp = countVector.get(1).toString();
              errorValues = temp.split("\\|");
            }
          }
          totalCount = errorValues[0];
        }

        dataMap.put("totalCount", totalCount);
        return dataMap;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getDBReqDataCount", "", "",
                                      "Exception - ", e);

        return getErrorData(e.getLocalizedMessage());
      }
    }
  }

}
