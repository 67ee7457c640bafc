package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor {


  
  private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);

  public  static long trStartTime;

  TransactionTracingExecuteQuery tracingExecuteQuery = null;

  String userName = "cavisson";
  
  
  public HashMap<String,Object> getFlowPathReport(MultivaluedMap<String, String> queryParams, String key, String shellMode, String javaQueryArg1, String javaQueryArg2){
    
    long startTime = System.currentTimeMillis();

    String procedure = "ndi_db_get_fp_signature_ex";
    String xmlDrilldown = (String) queryParams.getFirst("shellForNDFilters");

    if(null != xmlDrilldown && xmlDrilldown.equals("1"))
      procedure = "ndi_db_get_flowpath_data";

    String tierName = (String) queryParams.getFirst("tierName");
    String serverName = (String) queryParams.getFirst("serverName");
    String appName = (String) queryParams.getFirst("appName");
    String btCategory = (String) queryParams.getFirst("btCategory");
    String tierId = (String) queryParams.getFirst("tierId");
    String serverId = (String) queryParams.getFirst("serverId");
    String appId = (String) queryParams.getFirst("appId");
    String script = (String) queryParams.getFirst("script");
    String uuid = "";
    String corrVal = (String) queryParams.getFirst("correlationId");
    String dynLoggingValue = (String) queryParams.getFirst("checkDLFlag");
    String reqResVal = (String) queryParams.getFirst("checkReqRespFlag");
    String testRun = (String) queryParams.getFirst("testRun");
    String currVal = (String) queryParams.getFirst("isGroupByURL");
    String urlName = (String) queryParams.getFirst("urlName");
    String threadVal = (String) queryParams.getFirst("threadId");
    String sigatureVal = (String) queryParams.getFirst("flowpathSignature");
    trStartTime =
        ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)),
            "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    String matchText_get = (String) queryParams.getFirst("matchText");
    String resptimeqmode_get = (String) queryParams.getFirst("resptimeqmode");
    String responseTime2_get = (String) queryParams.getFirst("responseTime2");
    String page = (String) queryParams.getFirst("page");
    String urlsearchpattern_get = (String) queryParams.getFirst("urlsearchpattern");
    String urlsearchpatterntype_get = (String) queryParams.getFirst("urlsearchpatterntype"); 
    String Transtx = (String) queryParams.getFirst("transtx");
    String trans = (String) queryParams.getFirst("transaction");
    String location = (String) queryParams.getFirst("location");
    String urlIdx = (String) queryParams.getFirst("urlIdx");
    String urlIndex = (String) queryParams.getFirst("urlIndex");
    String access = (String) queryParams.getFirst("access");
    String browser = (String) queryParams.getFirst("browser");
    String objectType = (String) queryParams.getFirst("objectType");
    String minExcCountInFp_get = (String) queryParams.getFirst("minExcCountInFp");
    String responseTime_get = (String) queryParams.getFirst("responseTime");
    String minMethods_get = (String) queryParams.getFirst("minMethods");
    String httpHdr_get = (String) queryParams.getFirst("httpHeaderType");
    String hrtHdrName_get = (String) queryParams.getFirst("httpHeaderName");
    String httpHdrOperName_get = (String) queryParams.getFirst("httpOperatorName");
    String httpHdrOperValue_get = (String) queryParams.getFirst("httpComparisonValue");
    String group = (String) queryParams.getFirst("strGroup");
    String order = (String) queryParams.getFirst("strOrder");
    String phaseIdx = (String) queryParams.getFirst("phaseIndex");
    String excMsgId = (String) queryParams.getFirst("exceptionMessageId");
    String excThrowingClsId = (String) queryParams.getFirst("exceptionThrowingclassId");
    String excThrowingMthdId = (String) queryParams.getFirst("exceptionThrowingMethodId");
    String excCauseId = (String) queryParams.getFirst("exceptionCauseId");
    String excClsId = (String) queryParams.getFirst("exceptionClassId");
    String excStackTrace = (String) queryParams.getFirst("exceptionStackTrace");
    String flowpathStatus_Get = (String) queryParams.getFirst("FPstatusCode");
    if(flowpathStatus_Get != null) {
    	if(flowpathStatus_Get.contains("."))
    		flowpathStatus_Get = flowpathStatus_Get.replace(".", ",");
    }
    String nsUrlIdx = (String) queryParams.getFirst("nsUrlIdx");
    String pageIdx = (String) queryParams.getFirst("pageIdx");
    String queryIdx = (String) queryParams.getFirst("sqlIndex");
    String paginationValue = "";
    String limit_paginate = (String) queryParams.getFirst("limit");
    String offset_paginate = (String) queryParams.getFirst("offset");
    String flowpathEndTime = (String) queryParams.getFirst("flowpathEndTime");
    String queryMode = (String) queryParams.getFirst("mode");
    String isFromNV = (String) queryParams.getFirst("isFromNV");
    String storeId = (String) queryParams.getFirst("storeId");
    String terminalId = (String) queryParams.getFirst("terminalId");
    String associateId = (String) queryParams.getFirst("associateId");
    String http = (String) queryParams.getFirst("http");
    String customData = (String) queryParams.getFirst("customData");
    String nsSessionId = (String) queryParams.getFirst("ndSessionId");
    String nvPageId = (String) queryParams.getFirst("nvPageId");
    String urlParam = (String) queryParams.getFirst("urlParam");
    String nvCurrIndexVal = (String) queryParams.getFirst("nvIndex");
    String nvSessionId = (String) queryParams.getFirst("nvSessionId");
    String checkNVSessionQueryCall = (String) queryParams.getFirst("checkNVSession");
    String countQueryCheck = (String) queryParams.getFirst("showCount");
    String dataQeryId = "dataQuery";
    String customFlag = (String) queryParams.getFirst("customFlag");
    String strStartTimeOut = "";
    String strEndTimeOut = "";
    String nvToNdFilterForAngular = (String) queryParams.getFirst("NVtoNDFilterForAngular");
    String checkBoxValForUrlIndexFromUrlName = (String) queryParams.getFirst("checkBoxValForURLIndexFromURLName");
    String backendId = (String) queryParams.getFirst("backenId");
    String backendResTime = (String) queryParams.getFirst("backendResTime");
    String applicationName = (String) queryParams.getFirst("applicationName");
    String appdId = null;

    int normalCnt = 0;
    int slowCnt = 0;
    int verySlowCnt = 0;
    int errorCnt = 0;

    HashMap<String, Object> jsonDataHmap = new HashMap<String, Object>();
    HashMap<String, Integer> btCategoryCntHmap = new HashMap<String, Integer>();
    ArrayList<HashMap> btCategoryCntList = new ArrayList<HashMap>();
    ArrayList<FlowPathCompDTO> jsonArrList = new ArrayList<FlowPathCompDTO>();

    if (nvToNdFilterForAngular == null) {
      if (tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")) {
        GetTierServerAppId getTierServerApp = new GetTierServerAppId();
        String tierServerAppId = getTierServerApp.getTierServerAppId(testRun, tierName, serverName, appName);
        if (tierServerAppId != null && !tierServerAppId.equals("")) {
          String tierServerAppIdArr[] = tierServerAppId.split(":");
          if (tierServerAppIdArr == null || tierServerAppIdArr.length <= 0) {
          } else {
            tierId = tierServerAppIdArr[0];
            serverId = tierServerAppIdArr[1];
            appId = tierServerAppIdArr[2];
          }
        }
      }
    }
    if (applicationName != null && !applicationName.equals("") && !applicationName.equals("NA")
        && !applicationName.equals("undefined")) {
      if (appdId == null || appdId.equals("")) {
        appdId =
            new TransactionTracingExecuteQuery((String) queryParams.getFirst("testRun"))
                .getApplicationIdFromApplicationName(Integer.parseInt((String) queryParams.getFirst("testRun")),
                    applicationName);
      }
    }

    StringBuilder commandArgsSb = new StringBuilder();
    String commandArgs = "";
    commandArgs = " --testrun " + (String) queryParams.getFirst("testRun") + " --thread_fp " + 0;
    commandArgsSb.append(commandArgs);
    if (appdId != null && !appdId.equals("") && !appdId.equals("NA") && !appdId.equals("undefined"))
      commandArgsSb.append(" --applicationid ").append(appdId);

    if (checkNVSessionQueryCall == null) {
      checkNVSessionQueryCall = Config.getIntValue("nd.netvision.querysession", "0");
    }

    if (checkNVSessionQueryCall != null && checkNVSessionQueryCall.equals("1") && nvSessionId != null
        && !nvSessionId.equals("") && !nvSessionId.equals("NA") && !nvSessionId.equals("undefined")) {
      commandArgsSb.append(" --nvsessionid ").append(nvSessionId);
    }

    if (nsSessionId != null && !nsSessionId.equals("") && !nsSessionId.equals("NA") && !nsSessionId.equals("undefined"))
      commandArgsSb.append(" --ndsessionid ").append(nsSessionId);

    if (nvPageId != null && !nvPageId.equals("") && !nvPageId.equals("NA") && !nvPageId.equals("undefined"))
      commandArgsSb.append(" --nvpageid ").append(nvPageId);

    if (http != null && !http.equals("") && !http.equals("NA") && !http.equals("undefined"))
      commandArgsSb.append(" --http ").append(http);

    if (customData != null && !customData.equals("") && !customData.equals("NA") && !customData.equals("undefined"))
      commandArgsSb.append(" --custom_data ").append(customData);

    if (storeId != null && !storeId.equals("") && !storeId.equals("NA") && !storeId.equals("undefined"))
      commandArgsSb.append(" --storeid ").append(storeId);

    if (terminalId != null && !terminalId.equals("") && !terminalId.equals("NA") && !terminalId.equals("undefined"))
      commandArgsSb.append(" --terminalid ").append(terminalId);

    if (associateId != null && !associateId.equals("") && !associateId.equals("NA") && !associateId.equals("undefined"))
      commandArgsSb.append(" --associateid ").append(associateId);

    if (tierId != null && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined"))
      commandArgsSb.append(" --tierid ").append(tierId);

    if (queryMode != null && !queryMode.equals("null") && !queryMode.equals("") && !queryMode.equals("NA")
        && !queryMode.equals("undefined"))
      commandArgsSb.append(" --correlation_mode ").append(queryMode);

    String currentTx = (String) queryParams.getFirst("object");

    Log.debugLog("RestResourceProcessor", "", "", "", "currVal " + currentTx);
    if (null != currentTx && !currentTx.equals("NA") && !currentTx.equals("") && !currentTx.equals("undefined"))
      commandArgsSb.append(" --object ").append(currentTx);

    String statusCode_get = (String) queryParams.getFirst("statusCode");
    if (null != statusCode_get && !statusCode_get.equals("NA") && !statusCode_get.equals("")
        && !statusCode_get.equals("undefined"))
      commandArgsSb.append(" --status ").append(statusCode_get);

    long newStartTime;

    if (null != isFromNV && isFromNV.equals("1") && null != nvCurrIndexVal && nvCurrIndexVal.equals("2")) {
      // query a two hour window from the start of the session's first flowpath
      newStartTime = findStartTimeFromFlowpath(nsSessionId, testRun);

      commandArgsSb.append(" --abs_starttime ").append(newStartTime);
      commandArgsSb.append(" --abs_endtime ").append((newStartTime + 7200000));
      Log.debugLog("RestResourceProcessor", "", "", "",
          "Nv case start time*********" + newStartTime + "end time " + (newStartTime + 7200000));

      String strStartTime = (String) queryParams.getFirst("strStartTime");
      if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
          && !strStartTime.equals("undefined")) {
        strStartTimeOut = strStartTime;
      }

      String strEndTime = (String) queryParams.getFirst("strEndTime");
      if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined")) {
        strEndTimeOut = strEndTime;
      }
    } // Custom Time Stamp
    else if (null != customFlag && !customFlag.equals("undefined") && customFlag.equals("true")) {

      String strStartTime = (String) queryParams.getFirst("strStartTime");
      if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
          && !strStartTime.equals("undefined")) {
        newStartTime =
            ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss",
                TimeZone.getDefault());
        commandArgsSb.append(" --abs_starttime ").append(newStartTime);
        strStartTimeOut = strStartTime;
      }
      String strEndTime = (String) queryParams.getFirst("strEndTime");
      if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined")) {
        newStartTime =
            ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss",
                TimeZone.getDefault());
        commandArgsSb.append(" --abs_endtime ").append(newStartTime);
        strEndTimeOut = strEndTime;
      }
    }

    else {
      String strStartTime = (String) queryParams.getFirst("strStartTime");
      if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
          && !strStartTime.equals("undefined")) {
        commandArgsSb.append(" --abs_starttime ").append(strStartTime);
        strStartTimeOut = strStartTime;
      }
      String strEndTime = (String) queryParams.getFirst("strEndTime");
      if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined")) {
        commandArgsSb.append(" --abs_endtime ").append(strEndTime);
        strEndTimeOut = strEndTime;
      }
    }

    if ((null != btCategory) && !btCategory.equalsIgnoreCase("ALL") && !btCategory.equals("")
        && !btCategory.equals("undefined") && !btCategory.equals("NA")) {
      String btCategoryId_get = (String) queryParams.getFirst("btCategoryId");
      if (null != btCategoryId_get && !btCategoryId_get.equals("") && !btCategoryId_get.equals("NA")
          && !btCategoryId_get.equals("undefined"))
        commandArgsSb.append(" --btcategory ").append(btCategoryId_get);
      else
        commandArgsSb.append(" --btcategory   ").append(btCategory);
    }

    if (null != serverId && !serverId.equals("NA") && !serverId.equals("") && !serverId.equals("undefined"))
      commandArgsSb.append(" --serverid ").append(serverId);

    if (null != appId && !appId.equals("") && !appId.equals("NA") && !appId.equals("undefined"))
      commandArgsSb.append(" --appid ").append(appId);

    if (null != backendId && !backendId.equals("") && !backendId.equals("NA") && !backendId.equals("undefined"))
      commandArgsSb.append(" --backend_id ").append(backendId);

    if (null != backendResTime && !backendResTime.equals("") && !backendResTime.equals("NA")
        && !backendResTime.equals("undefined"))
      commandArgsSb.append(" --backend_min_resptime ").append(backendResTime);

    if (null != queryParams.getFirst("strOrderBy") && !((String) queryParams.getFirst("strOrderBy")).equals("")
        && !((String) queryParams.getFirst("strOrderBy")).equals("NA")
        && !((String) queryParams.getFirst("strOrderBy")).equals("undefined")) {
      if (((String) queryParams.getFirst("strOrderBy")).equals("error_callout")) {
        commandArgsSb.append(" --error 1 ");
      }
      if ((null != countQueryCheck && countQueryCheck.equals("false")))
        commandArgsSb.append(" --order ").append((String) queryParams.getFirst("strOrderBy"));
    }

    if (null != queryParams.getFirst("correlationId") && !((String) queryParams.getFirst("correlationId")).equals("")
        && !((String) queryParams.getFirst("correlationId")).equals("NA")
        && !((String) queryParams.getFirst("correlationId")).equals("undefined")) {
      String corrIds = "";
      try {
        corrVal = URLDecoder.decode(corrVal, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      }
      String corrIdsArr[] = corrVal.split(">>>");
      corrIds = "";
      for (int i = 0; i < corrIdsArr.length; i++) {
        // HTML-encode each id and join them with pipes
        String uuidString = DrillDownQueryUtils.encodeHTMLEncoding(corrIdsArr[i]);
        corrIds = corrIds + uuidString + "|";

      }

      corrIds = corrIds.substring(0, corrIds.length() - 1);
      commandArgsSb.append(" --correlation_id \"").append(corrIds).append("\"");
    }

    if (null != threadVal && !threadVal.equals("") && !threadVal.equals("NA") && !threadVal.equals("undefined"))
      commandArgsSb.append(" --threadid ").append(threadVal);

    if (null != group && !group.equals("") && !group.equals("NA") && !group.equals("undefined"))
      commandArgsSb.append(" --group ").append(group);

    if (null != queryParams.getFirst("flowpathID") && !((String) queryParams.getFirst("flowpathID")).equals("")
        && !((String) queryParams.getFirst("flowpathID")).equals("NA")
        && !((String) queryParams.getFirst("flowpathID")).equals("undefined"))
      commandArgsSb.append(" --fpinstance ").append((String) queryParams.getFirst("flowpathID"));

    String isSignatureReport = (String) queryParams.getFirst("isSignatureReport");
    String objectName = (String) queryParams.getFirst("objectName");
    if (null != isSignatureReport && !isSignatureReport.equals("") && !isSignatureReport.equals("NA")
        && !isSignatureReport.equals("undefined")) {
      commandArgsSb.append(" --group flowpathsignature");
      group = "flowpathsignature";
    }
    if (null != sigatureVal && !sigatureVal.equals("") && !sigatureVal.equals("NA"))
      commandArgsSb.append(" --signature ").append(sigatureVal);

    if (null != currVal && !currVal.equals("NA") && !currVal.equals("true") && !currVal.equals("undefined")
        && !currVal.equals("")) {
      commandArgsSb.append(" --group url");
      group = "url";
    }

    if (null != objectName && !objectName.equals("") && !objectName.equals("NA") && !objectName.equals("undefined")) {
      if (!objectName.equals("flowpath") && !objectName.equals("DBRequest") && !objectName.equals("Exception"))
        commandArgsSb.append(" --trans ").append(objectName);

    }

    if (null != responseTime_get && !responseTime_get.equals("") && !responseTime_get.equals("NA")
        && !responseTime_get.equals("undefined"))
      commandArgsSb.append(" --resptimeqmode 1 --responsetime ").append(responseTime_get);

    if (null != minMethods_get && !minMethods_get.equals("") && !minMethods_get.equals("NA")
        && !minMethods_get.equals("undefined"))
      commandArgsSb.append(" --min_methods  ").append(minMethods_get);

    if (null != order && !order.equals("") && !order.equals("NA") && !order.equals("undefined")
        && countQueryCheck.equals("false"))
      commandArgsSb.append(" --order ").append(order);
    
    if (null != httpHdr_get && !httpHdr_get.equals("") && !httpHdr_get.equals("NA")
            && !httpHdr_get.equals("undefined"))
      commandArgsSb.append(" --httphdr ").append(httpHdr_get);
    if (null != httpHdr_get && !httpHdr_get.equals("") && !httpHdr_get.equals("NA")
            && !httpHdr_get.equals("undefined"))
      if (null != hrtHdrName_get && !hrtHdrName_get.equals("") && !hrtHdrName_get.equals("NA")
              && !hrtHdrName_get.equals("undefined"))
          commandArgsSb.append(":").append(hrtHdrName_get);

      if (null != httpHdr_get && !httpHdr_get.equals("") && !httpHdr_get.equals("NA")
              && !httpHdr_get.equals("undefined"))
          if (null != httpHdrOperName_get && !httpHdrOperName_get.equals("") && !httpHdrOperName_get.equals("NA")
                  && !httpHdrOperName_get.equals("undefined"))
              commandArgsSb.append(":").append(httpHdrOperName_get);

      if (null != httpHdr_get && !httpHdr_get.equals("") && !httpHdr_get.equals("NA")
              && !httpHdr_get.equals("undefined"))
          if (null != httpHdrOperValue_get && !httpHdrOperValue_get.equals("") && !httpHdrOperValue_get.equals("NA")
                  && !httpHdrOperValue_get.equals("undefined"))
              commandArgsSb.append(":").append(httpHdrOperValue_get);


    if (null != urlsearchpattern_get && !urlsearchpattern_get.equals("") && !urlsearchpattern_get.equals("NA")
        && !urlsearchpattern_get.equals("undefined"))
      commandArgsSb.append(" --urlsearchpattern ").append(urlsearchpattern_get);
    if (null != urlsearchpatterntype_get && !urlsearchpatterntype_get.equals("") && !urlsearchpatterntype_get.equals("NA")
        && !urlsearchpatterntype_get.equals("undefined"))
      commandArgsSb.append(" --urlsearchpatterntype ").append(urlsearchpatterntype_get);
    
    
    if (null != matchText_get && !matchText_get.equals("") && !matchText_get.equals("NA")
        && !matchText_get.equals("undefined"))
      commandArgsSb.append(" --matchtext ").append('"').append(matchText_get).append('"');

    if (null != resptimeqmode_get && !resptimeqmode_get.equals("") && !resptimeqmode_get.equals("NA")
        && !resptimeqmode_get.equals("undefined"))
      commandArgsSb.append(" --resptimeqmode ").append(resptimeqmode_get);

    if (null != responseTime2_get && !responseTime2_get.equals("") && !responseTime2_get.equals("NA")
        && !responseTime2_get.equals("undefined"))
      commandArgsSb.append(" --responsetime2 ").append(responseTime2_get);

    if (null != page && !page.equals("") && !page.equals("NA") && !page.equals("undefined"))
      commandArgsSb.append(" --page ").append(page);

    if (null != script && !script.equals("") && !script.equals("NA") && !script.equals("undefined"))
      commandArgsSb.append(" --script ").append(script);

    if (null != Transtx && !Transtx.equals("") && !Transtx.equals("NA") && !Transtx.equals("undefined"))
      commandArgsSb.append(" --trans ").append(Transtx);

    if (null != trans && !trans.equals("") && !trans.equals("NA") && !trans.equals("undefined"))
      commandArgsSb.append(" --trans ").append(trans);

    if (null != location && !location.equals("") && !location.equals("NA") && !location.equals("undefined"))
      commandArgsSb.append(" --location ").append(location);

    if (null != urlIdx && !urlIdx.equals("") && !urlIdx.equals("NA") && !urlIdx.equals("undefined")) {
      commandArgsSb.append(" --urlidx ").append(urlIdx);
    } else if (null != urlIndex && !urlIndex.equals("NA") && !urlIndex.equals("undefined") && !urlIndex.equals("")) {
      commandArgsSb.append(" --urlidx ").append((String) queryParams.getFirst("urlIndex"));
    } else if (null != urlName && !urlName.equals("") && !urlName.equals("NA") && !urlName.equals("undefined")
        && !urlName.equals("AllTransactions")) {

      String urlIndx = "";

      try {

        if (null == tracingExecuteQuery) {
          tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
        }
        if (null != checkBoxValForUrlIndexFromUrlName && checkBoxValForUrlIndexFromUrlName.equals("true")) {

          urlIndx = tracingExecuteQuery.getURLIdxFromQuery(Integer.parseInt(testRun), urlName);

          if (null != urlIndx && !urlIndx.equals("NA") && !urlIndx.equals("undefined") && !urlIndx.equals("")
              && !urlIndx.equals("null")) {
            commandArgsSb.append(" --urlidx ").append(urlIndx);
          }

        } else {

          urlIndx = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);

          if (null != urlIndx && !urlIndx.equals("NA") && !urlIndx.equals("undefined") && !urlIndx.equals("")
              && !urlIndx.equals("null")) {
            commandArgsSb.append(" --urlidx ").append(urlIndx);
          }
        }

      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
      }

    }

    if (null != access && !access.equals("") && !access.equals("NA") && !access.equals("undefined"))
      commandArgsSb.append(" --access ").append(access);

    if (null != browser && !browser.equals("") && !browser.equals("NA") && !browser.equals("undefined"))
      commandArgsSb.append(" --browser ").append(browser);

    if (null != objectType && !objectType.equals("") && !objectType.equals("NA") && !objectType.equals("undefined"))
      commandArgsSb.append(" --object ").append(objectType);

    if (null != minExcCountInFp_get && !minExcCountInFp_get.equals("") && !minExcCountInFp_get.equals("NA")
        && !minExcCountInFp_get.equals("undefined"))
      commandArgsSb.append(" --min_exceptions ").append(minExcCountInFp_get);

    if (null != phaseIdx && !phaseIdx.equals("") && !phaseIdx.equals("NA") && !phaseIdx.equals("undefined"))
      commandArgsSb.append(" --phaseidx ").append(phaseIdx);

    if (null != excMsgId && !excMsgId.equals("") && !excMsgId.equals("NA") && !excMsgId.equals("undefined"))
      commandArgsSb.append(" --excmsgid ").append(excMsgId);

    if (null != excClsId && !excClsId.equals("") && !excClsId.equals("NA") && !excClsId.equals("undefined"))
      commandArgsSb.append(" --excclsid ").append(excClsId);

    if (null != excThrowingClsId && !excThrowingClsId.equals("") && !excThrowingClsId.equals("NA")
        && !excThrowingClsId.equals("undefined"))
      commandArgsSb.append(" --excthrclsid ").append(excThrowingClsId);

    if (null != excThrowingMthdId && !excThrowingMthdId.equals("") && !excThrowingMthdId.equals("NA")
        && !excThrowingMthdId.equals("undefined"))
      commandArgsSb.append(" --excthrmtdid ").append(excThrowingMthdId);

    if (null != excStackTrace && !excStackTrace.equals("") && !excStackTrace.equals("NA")
        && !excStackTrace.equals("undefined"))
      commandArgsSb.append(" --excstacktrace ").append(excStackTrace);

    if (null != excCauseId && !excCauseId.equals("") && !excCauseId.equals("NA") && !excCauseId.equals("undefined"))
      commandArgsSb.append(" --exccauseid ").append(excCauseId);

    if (null != flowpathStatus_Get && !flowpathStatus_Get.equals("") && !flowpathStatus_Get.equals("NA")
        && !flowpathStatus_Get.equals("undefined"))
      commandArgsSb.append(" --status ").append(flowpathStatus_Get);

    if (null != nsUrlIdx && !nsUrlIdx.equals("") && !nsUrlIdx.equals("NA") && !nsUrlIdx.equals("undefined"))
      commandArgsSb.append(" --nsurlidx ").append(nsUrlIdx);

    if (null != pageIdx && !pageIdx.equals("") && !pageIdx.equals("NA") && !pageIdx.equals("undefined"))
      commandArgsSb.append(" --pageidx ").append(pageIdx);

    if (queryIdx != null && !queryIdx.equals("") && !queryIdx.equals("NA") && !queryIdx.equals("undefined"))
      commandArgsSb.append(" --queryIdx ").append(queryIdx);

    if ("true".equals(dynLoggingValue)) {
      commandArgsSb.append(" --dynamic_logging 1 ");
    }

    if ("true".equals(reqResVal)) {
      commandArgsSb.append(" --req_res 1");
    }

    // pagination check
    if (null != limit_paginate && !limit_paginate.equals("") && !limit_paginate.equals("NA")
        && !limit_paginate.equals("undefined") && null != offset_paginate && !offset_paginate.equals("")
        && !offset_paginate.equals("NA") && !offset_paginate.equals("undefined"))
      paginationValue =
          " --limit ".concat(limit_paginate).concat(" --offset ").concat(offset_paginate);
    commandArgs = commandArgsSb.toString();
    long endTime = System.currentTimeMillis();
    logger.debug("CommandArgs creation completed. Command Arguments :{},Total time taken :{} ms.",
        commandArgs + paginationValue, (endTime - startTime));
    String hybrid_mode = (String) Config.getIntValue("isVelocity", "0");

    String templateName = (String) queryParams.getFirst("templateName");
    String ddrJdbqTemplatePath =
        VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    HashMap<String, Object> jsonRetunHmap = new HashMap<String, Object>();
    CmdExec cmdExec = new CmdExec();
    boolean status = false;
    boolean queryStatus = false;
    String errorString = "";

    if (hybrid_mode.equals("1") && group.equals("flowpathsignature")) {
      templateName = "FPSignature";
    }
    if (countQueryCheck.equals("false")) {
      long startTime1 = System.currentTimeMillis();
      logger.debug("Flowpath data(DATA QUERY) Starts...........................");
      try {
        Vector result = new Vector();

        if (null != templateName && !templateName.equals("NA") && null != ddrJdbqTemplatePath) {
          if (getTestRunVersion(testRun) == "true") {
            commandArgs = commandArgs + commandArgs + " --QTime " + "true";
          } else {
            commandArgs = commandArgs + commandArgs + " --QTime " + "false";
          }
          logger.debug("Flowpath data(DATA QUERY) fetching from database started USING VELOCITY. Where TEMPLATE NAME :{},templatePath:{}",templateName,ddrJdbqTemplatePath);
          VTStart tr = new VTStart(userName);
          result = tr.getQueryDataInVector(commandArgs + paginationValue, templateName, ddrJdbqTemplatePath, dataQeryId).getResult();
        } else {
          logger.debug("Flowpath data(Data Query) fetching from database started using Shell(<-C-query->). ");
          if ("1".equals(shellMode)) {
            Vector output = new Vector();
            queryStatus = cmdExec.getIntResultByCommand(output, procedure, commandArgs + paginationValue + " --only_query 1 ", 0, userName, null, "data_tomcat") == 0;
            if (!queryStatus) {
              for (int i = 0; i < output.size(); i++) {
                errorString = errorString.concat(output.get(i).toString().trim().replace("'", " "));
              }
              return getErrorData(errorString);
            }
            if (null != output && output.size() > 0) {
              StringBuilder sb = new StringBuilder();
              sb.setLength(0);
              for (String eachline : (Vector<String>) output) {
                sb.append(eachline);
                sb.append("\n");
              }
              DDRQueryLogger.log(10000, testRun, "RestResourceProcessor",
                  "getFlowPathReportJSON", "Flowpath Query is: " + sb.toString());
              logger.debug(" = before getFlowPathReportJSON:{}",queryStatus);
              queryStatus = RunJavaQueryForDDR.executeJavaBasedQuery(sb.toString(), userName, result, "Flowpath Query",javaQueryArg1,javaQueryArg2);// execute by java based drilldown
              DDRQueryLogger.log(5000, testRun, "RestResourceProcessor",
                  "getFlowPathReportJSON", "Flowpath Query output is: " + result.toString());
            }
          } else {
            queryStatus = cmdExec.getResultByCommand(result, procedure, commandArgs +paginationValue, 0, userName, null);
          }
          if (!queryStatus) {
            for (int i = 0; i < result.size(); i++) {
              errorString = errorString.concat(result.get(i).toString().trim().replace("'", " "));
            }
            return getErrorData(errorString);
          }
        }
        if (null == result) {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed ndi_db_get_fp_signature_ex", "", "",
              "No results from query. Where command : " + commandArgs);
          return getErrorData("No results from query");
        } else if (result.size() == 1) {

          String strStartTime = (String) queryParams.getFirst("strStartTime");
          if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
              && !strStartTime.equals("undefined")) {
            Vector commandOutput = new Vector();
            String commandStatus = "NDDBUpload_CurrentStatus";
            String commands = "";
            String errorInExecution = "";

            if (null != testRun && !testRun.equals("NA") && !testRun.equals("") && !testRun.equals("undefined")) {
              commands = " --testrun " + testRun;
            }
            if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
                && !strStartTime.equals("undefined")) {
              commands += " --starttime " + strStartTime;
            }

            status = cmdExec.getResultByCommand(commandOutput, commandStatus, commands, 0, userName, null);

            if (!status) {
              for (int i = 0; i < commandOutput.size(); i++) {
                errorInExecution = errorInExecution.concat(commandOutput.get(i).toString().trim().replace("'", " "));
              }
              return getErrorData(errorInExecution);
            } else if (commandOutput.size() > 0 && commandOutput.get(0).toString().trim().equals("1")) {
              return null;
            }

            return getErrorData("Data uploading is still in progress, so please wait for some time.");
          }
          return null;
        } else {

          HashMap<String, Integer> indexMapping = new HashMap<String, Integer>();
          String[] headers = result.get(0).toString().split("\\|");

          for (int i = 0; i < headers.length; i++) {
            indexMapping.put(headers[i], i);
          }

          for (int i = 1; i < result.size(); i++) {
            String[] splitVector = result.get(i).toString().split("\\|", -1);
            FlowPathCompDTO fpCompDto = null;
            FlowPathCompDTO fpComp = null;
            if (null != group && !group.equals("") && !group.equals("NA") && !group.equals("undefined")) {
              fpComp = new FlowPathCompDTO(splitVector, indexMapping, group, i);
            } else {
              fpComp = new FlowPathCompDTO(splitVector, indexMapping, i);
            }

            if (null != flowpathEndTime && !flowpathEndTime.equals("") && !flowpathEndTime.equals("NA")
                && !flowpathEndTime.equals("undefined")) {
              if (Long.parseLong(fpComp.getStartTimeInMs()) <= Long.parseLong(flowpathEndTime)) {
                jsonArrList.add(fpComp);
              }
            } else
              jsonArrList.add(fpComp);

            String tempString = fpComp.getBtCatagory();
            if (null != tempString && !tempString.equals("") && !tempString.equals("NA")
                && !tempString.equals("undefined")) {

              if (tempString.contains("10"))
                normalCnt++;
              else if (tempString.contains("11"))
                slowCnt++;
              else if (tempString.contains("12"))
                verySlowCnt++;
              else if (tempString.contains("13"))
                errorCnt++;
            }

          }

          btCategoryCntHmap.put("normal", normalCnt);
          btCategoryCntHmap.put("slow", slowCnt);
          btCategoryCntHmap.put("veryslow", verySlowCnt);
          btCategoryCntHmap.put("errors", errorCnt);

          btCategoryCntList.add(btCategoryCntHmap);

          jsonRetunHmap.put("data", jsonArrList);
          jsonRetunHmap.put("btCategoryCount", btCategoryCntList);
          jsonRetunHmap.put("strStartTime", strStartTimeOut);
          jsonRetunHmap.put("strEndTime", strEndTimeOut);
        }
        long endTime1 = System.currentTimeMillis();
        logger.debug("JSON Creation completed. Total time taken : {} ms.",(endTime1 - startTime1));
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathData", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
      return jsonRetunHmap;
    } else {
      // Case for Completed Count Query
      logger.debug("Flowpath COUNT QUERY case Starts...........................");
      String countQueryId = "countQuery";
      Vector result_temp = new Vector();
      String count = "0";
      try {

      if (null != templateName && !templateName.equals("NA") && null != ddrJdbqTemplatePath) {
          if (getTestRunVersion(testRun) == "true") {
            commandArgs = commandArgs + commandArgs + " --QTime " + "true";
          } else {
            commandArgs = commandArgs + commandArgs + " --QTime " + "false";
          }
          logger.debug("Flowpath count(COUNT QUERY) fetching from database started USING VELOCITY. Where TEMPLATE NAME : {},"
              + "templatePath:{}",templateName,ddrJdbqTemplatePath);
          VTStart tr = new VTStart(userName);
          count = tr.getQueryDataInVector(commandArgs + paginationValue, templateName, ddrJdbqTemplatePath, countQueryId).getCount();
        logger.debug("Flowpath COUNT QUERY case .. Count =:{} ..................",count);
        } else {
          logger.debug("Flowpath count(COUNT QUERY) fetching from database started using Shell(<-C-query->).");
        if ("1".equals(shellMode)) {
          Vector output = new Vector();
          status = cmdExec.getIntResultByCommand(output, procedure, commandArgs +" --only_query 1 "+ " --get_count " + 1, 0, userName, null, "count_tomcat") == 0;

          if (!status) {
            for (int i = 0; i < output.size(); i++) {
              errorString = errorString.concat(output.get(i).toString().trim().replace("'", " "));
            }
            return getErrorData(errorString);
          }
          if (null != output && output.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            for (String eachline : (Vector<String>) output) {
              sb.append(eachline);
              sb.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getFlowPathReportJSON", "Flowpath count Query is: " + sb.toString());
            status = RunJavaQueryForDDR.executeJavaBasedQuery(sb.toString(), userName, result_temp, "Flowpath Count Query");// execute by java based drilldown                
            DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getFlowPathReportJSON", "Flowpath cout Query Output is: " + result_temp.toString());
          }
        } else {
          status = cmdExec.getResultByCommand(result_temp, procedure, commandArgs + " --get_count " + 1,0, userName, null);
        }
        if (!status) {
          for (int i = 0; i < result_temp.size(); i++) {
            errorString = errorString.concat(result_temp.get(i).toString().trim().replace("'", " "));
          }
          return getErrorData(errorString);
          }
          if (result_temp != null && result_temp.size() > 1)
            count = result_temp.get(1).toString();
        }

        if (null != flowpathEndTime && !flowpathEndTime.equals("") && !flowpathEndTime.equals("NA")
            && !flowpathEndTime.equals("undefined")) {
          jsonRetunHmap.put("totalCount", jsonArrList.size());
        } else {
          jsonRetunHmap.put("totalCount", count);
        }

        return jsonRetunHmap;

    } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathDataCount", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
    }
  }

}
