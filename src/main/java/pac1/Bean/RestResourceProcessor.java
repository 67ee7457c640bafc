package pac1.Bean;

import WelreRex.jdbc.TransactionTracingExecuteQuery;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import com.google.gson.Gson;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class RestResourceProcessor
{
		private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);
    
		private final String className = "RestResourceProcessor";
  
	  /**
	   * Static, so every instance shares one start time.
	   */
	  public static long trStartTime;
   	TransactionTracingExecuteQuery tracingExecuteQuery = null;

   	String userName = "appuser";
  
  public RestResourceProcessor()
  {
    // Overrides the field default from the nd.ddr.user setting, passing the same default name.
    userName = Config.getIntValue("nd.ddr.user", "appuser");
    
  }




  
  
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



  public String getFlowPathQueryExJSON(MultivaluedMap<String, String> queryParams
      , String cmdName, String vectorName, String indexParam) {
    long start = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");

    String json = "";
    long end = 0;
    Gson gson = null;
    Object dataMap = null;
    HashMap<String, Object> data;
    try {
      data = getFlowPathQueryExData(queryParams, cmdName, vectorName, indexParam);

      gson = new Gson();

      if (data == null)
        json = gson.toJson("[]");
      else
        json = gson.toJson(data);

      end = System.currentTimeMillis();

      logger.debug("JSON Creation completed. Total time taken : {} ms.", end - start);
      gson = null;
      dataMap = null;
      data = null;
      return json;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathDataCount", "", "", "Exception - ", e);
      gson = new Gson();
      return gson.toJson(getErrorData(e.getLocalizedMessage()));
    }
  }

  public String getFlowPathQueryJSON(MultivaluedMap<String, String> queryParams) {
    DrillDownLogger.logInfoLog("RestResourceProcessor", "getFlowPathQueryJSON", "", "", "method started");

    String json = "{}";
    String cmdName = "ndi_db_get_query_data";
    String urlName = (queryParams.getFirst("urlName"));
    String tierName = (queryParams.getFirst("tierName"));
    String serverName = (queryParams.getFirst("serverName"));
    String appName = (queryParams.getFirst("appName"));
    String groupBy = (queryParams.getFirst("strGroupBy"));
    String orderBy = (queryParams.getFirst("strOrderBy"));
    String urlId = (queryParams.getFirst("urlIndex"));
    String sqlId = (queryParams.getFirst("sqlIndex"));
    String tierId = (queryParams.getFirst("tierId"));
    String serverId = (queryParams.getFirst("serverId"));
    String appId = (queryParams.getFirst("appId"));
    String queryType = (queryParams.getFirst("queryType"));

    String get_count = "";
    String isFromDashboard = (queryParams.getFirst("isFromDashboard"));
    String testRun = (queryParams.getFirst("testRun"));
    String isGroupByURL = queryParams.getFirst("isGroupByURL");


    String strStartTime = (String) queryParams.getFirst("strStartTime");
    String strEndTime = (String) queryParams.getFirst("strEndTime");
    String queryTimeMode = (queryParams.getFirst("queryTimeMode"));
    String queryTime = (queryParams.getFirst("queryTime"));
    // create class of DrillDownQuery
    DrillDownExecuteQuery drilldownQuery = new  DrillDownExecuteQuery(testRun, "", null);

    // holds both grouped and ungrouped query rows
    ArrayList<Object> qData =  new ArrayList<>();

    String cmdArgs = "--testrun " + queryParams.getFirst("testRun") + " --object " + 6 + " --status " + -2;

    if(null != queryTimeMode && !queryTimeMode.equals("") && !queryTimeMode.equals("NA") && !queryTimeMode.equals("undefined")){
      cmdArgs += " --querytimemode " + queryTimeMode;
    }
    if(null != queryTime && !queryTime.equals("") && !queryTime.equals("NA") && !queryTime.equals("undefined")){
      cmdArgs += " --querytime " + queryTime;
    }
    if(null != tierId && !tierId.equals("undefined") && !tierId.equals("") && !tierId.equals("NA")){
      cmdArgs += " --tierid " + tierId;
    }

    if (null != serverId && !serverId.equals("undefined") && !serverId.equals("") && !serverId.equals("NA"))
      cmdArgs += " --serverid " + serverId;


    if (null != appId && !appId.equals("undefined") && !appId.equals("") && !appId.equals("NA"))
      cmdArgs += " --appid " + appId;


    if (null != sqlId && !sqlId.equals("undefined") && !sqlId.equals("") && !sqlId.equals("NA"))
      cmdArgs += " --sqlindex " + sqlId;

    if (null != groupBy && !groupBy.equals("NA") && !groupBy.equals("undefined") && !groupBy.equals("")) {
      if(groupBy.equalsIgnoreCase("query")){
        cmdArgs += " --group " + groupBy + " --order count_desc";
      }else
        cmdArgs += " --group " + groupBy;
    }

    if (null != queryType && !queryType.equals("NA") && !queryType.equals("undefined") && !queryType.equals(""))
      cmdArgs += " --querytype " + queryType;

    if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("undefined") && !strStartTime.equals(""))
      cmdArgs += " --abs_starttime " + strStartTime;

    if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("undefined") && !strEndTime.equals(""))
      cmdArgs += " --abs_endtime " + strEndTime;

    String orderAndPage = " --limit " + queryParams.getFirst("limit") + " --offset " + queryParams.getFirst("offset");

    Vector v = new Vector();
    Vector v2 = new Vector();
    HashMap<String, Object> data = new HashMap<>();
    String ndHome = "netstorm";
    CmdExec ipcObj = new CmdExec();
    boolean isDataAvailable = ipcObj.getResultByCommand(v, cmdName, (cmdArgs + orderAndPage), 0, userName, null);
    boolean isCountAvailable = ipcObj.getResultByCommand(v2, cmdName, cmdArgs + " --get_count 1", 0, userName, null);

    if (isDataAvailable && isCountAvailable) {
      try {
        HashMap<String, Integer> fieldMap = new HashMap<>();
        String[] fields = v.get(0).toString().split("\\|");
        for (int i = 0; i < fields.length; i++)
          fieldMap.put(fields[i], i);

        for (int i = 1; i < v.size(); i++) {
          String[] evalues = v.get(i).toString().split("\\|", fields.length);
          if (null != groupBy && (groupBy.equalsIgnoreCase("query") || groupBy.equalsIgnoreCase("url,query") || groupBy.equalsIgnoreCase("query,url"))) {
            FlowpathGroupQueryDTO dto = new FlowpathGroupQueryDTO(evalues, fieldMap);
            qData.add(dto);
          } else {
            FpQueryBySalDTO dto = new FpQueryBySalDTO(evalues, fieldMap, i);
            qData.add(dto);
          }
        }

        String count[] = {"0","0","0"};
        if (v2 != null && v2.size() > 1)
          count = v2.get(1).toString().split("\\|");
        data.put("totalCount", count[0]);
        data.put("data", qData);

      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathData", "", "", "Exception - ", e);
      }

      if (null == v)
      {
        DrillDownLogger.logErrorLog("RestResourceProcessor", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
        return "{}";
      }
      json = new Gson().toJson(data);
      return json;
    } else {
      Log.debugLog("RestResourceProcessor", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
      return json;
    }
  }

  // create cmd arguments from query parameters by generic way
  public static String getCmdArgsFromUrlParam(MultivaluedMap<String, String> queryParams) {
    StringBuilder cmdArgs = new StringBuilder();
    String groupBy = (queryParams.getFirst("strGroupBy"));
    String testRun = (queryParams.getFirst("testRun"));
    String tierName = (queryParams.getFirst("tierName"));
    String serverName = (queryParams.getFirst("serverName"));
    String appName = (queryParams.getFirst("appName"));
    String strStartTime = (queryParams.getFirst("strStartTime"));
    String strEndTime = (queryParams.getFirst("strEndTime"));
    //Object ref
    String object = queryParams.getFirst("object");
    String tierId = (queryParams.getFirst("tierId"));
    String serverId = (queryParams.getFirst("serverId"));
    String appId = (queryParams.getFirst("appId"));

    String fields = (queryParams.getFirst("fields"));

    //For Error query
    String statusCode = (queryParams.getFirst("statusCode"));

    //For our other args
    String limit = queryParams.getFirst("limit");
    String offset = queryParams.getFirst("offset");
    String startTime = queryParams.getFirst("startTime");
    String endTime = queryParams.getFirst("endTime");
    String errorName = queryParams.getFirst("strStatusName");
    String objId = queryParams.getFirst("objid");
    String group = queryParams.getFirst("group");
    String page = queryParams.getFirst("pageName");
    String script = queryParams.getFirst("scriptName");
    String urltype = queryParams.getFirst("urltype");
    String pageidx = queryParams.getFirst("pageidx");

    String order = queryParams.getFirst("order");
    String location = (queryParams.getFirst("location"));
    String access = queryParams.getFirst("access");
    String scriptIndex = queryParams.getFirst("script");
    String respQualifier = queryParams.getFirst("resptimeqmode");
    String resp = queryParams.getFirst("responsetime");

    String browser = queryParams.getFirst("browser");
    String scriptidx = queryParams.getFirst("scriptidx");
    String retAllHops = queryParams.getFirst("transidx");
    String transName = (queryParams.getFirst("transactionName"));
    String phase = queryParams.getFirst("phaseidx");

    // create class of DrillDownQuery
    DrillDownExecuteQuery drilldownQuery = new  DrillDownExecuteQuery(testRun, "", null);

    if (null != errorName && null != object && !errorName.equals("NA") && !object.equals("NA") && !errorName.equals("All")) {
      drilldownQuery.getObjectErrorCodeAndName(object, errorName, "ErrorName");
    }
    //We add queryparam(argument) to cmd args if query param found from thse list below.
    //Otherwise omit them.

    if (null != testRun && !testRun.equals("") && !testRun.equals("NA") && !testRun.equals("undefined"))
      cmdArgs.append(" --testrun " + testRun);

    if (null != object && !object.equals("") && !object.equals("NA") && !object.equals("undefined"))
      cmdArgs.append(" --object " + object);


    if (null != tierId && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined"))
      cmdArgs.append(" --tierid " + tierId);

    if (null != serverId && !serverId.equals("") && !serverId.equals("NA") && !serverId.equals("undefined"))
      cmdArgs.append(" --serverid " + serverId);

    if (null != appId && !appId.equals("") && !appId.equals("NA") && !appId.equals("undefined"))
      cmdArgs.append(" --appid " + appId);

    if (null != fields && !fields.equals("NA") && !fields.equals("undefined") && !fields.equals(""))
      cmdArgs.append(" --fields " + fields);

    if (null != startTime && !startTime.equals("NA") && !startTime.equals("undefined") && !startTime.equals(""))
      cmdArgs.append(" --abs_starttime " + startTime);

    if (null != endTime && !endTime.equals("NA") && !endTime.equals("undefined") && !endTime.equals(""))
      cmdArgs.append(" --abs_endtime " + endTime);

    if (null != groupBy && !groupBy.equals("NA") && !groupBy.equals("undefined") && !groupBy.equals(""))
      cmdArgs.append(" --group " + groupBy);

    if (null != objId && !objId.equals("NA") && !objId.equals("undefined") && !objId.equals(""))
      cmdArgs.append(" --object_id " + objId);

    if (null != group && !group.equals("NA") && !group.equals("undefined") && !group.equals(""))
      cmdArgs.append(" --group " + group);

    if (null != page && !page.equals("NA") && !page.equals("undefined") && !page.equals(""))
      cmdArgs.append(" --page " + page);
    if (null != script && !script.equals("NA") && !script.equals("undefined") && !script.equals(""))
      cmdArgs.append(" --script " + script);
    if (null != urltype && !urltype.equals("NA") && !urltype.equals("undefined") && !urltype.equals(""))
      cmdArgs.append(" --urltype " + urltype);
    if (null != pageidx && !pageidx.equals("NA") && !pageidx.equals("undefined") && !pageidx.equals(""))
      cmdArgs.append(" --pageidx " + pageidx);
    if (null != scriptidx && !scriptidx.equals("NA") && !scriptidx.equals("undefined") && !scriptidx.equals(""))
      cmdArgs.append(" --scriptidx " + scriptidx);
    if (null != retAllHops && !retAllHops.equals("NA") && !retAllHops.equals("undefined") && !retAllHops.equals(""))
      cmdArgs.append(" --transidx " + retAllHops);
    if (null != transName && !transName.equals("NA") && !transName.equals("undefined") && !transName.equals(""))
      cmdArgs.append(" --trans " + transName);
    if (null != location && !location.equals("NA") && !location.equals("undefined") && !location.equals(""))
      cmdArgs.append(" --location " + location);
    if (null != access && !access.equals("NA") && !access.equals("undefined") && !access.equals(""))
      cmdArgs.append(" --access " + access);
    if (null != browser && !browser.equals("NA") && !browser.equals("undefined") && !browser.equals(""))
      cmdArgs.append(" --browser " + browser);

    if (null != respQualifier && !respQualifier.equals("NA") && !respQualifier.equals("undefined") && !respQualifier.equals(""))
      cmdArgs.append(" --resptimeqmode " + respQualifier);

    if (null != resp && !resp.equals("NA") && !resp.equals("undefined") && !resp.equals(""))
      cmdArgs.append(" --responsetime " + resp);

    if (null != order && !order.equals("") && !order.equals("NA") && !order.equals("undefined"))
      cmdArgs.append(" --order " + order);

    if (null != phase && !phase.equals("NA") && !phase.equals("undefined") && !phase.equals(""))
      cmdArgs.append(" --phaseidx " + phase);

    return cmdArgs.toString();
  }

  public String getTestRunVersion(String tr) {

    BufferedReader br = null;
    BufferedReader vr = null;
    String netstormVersion = "NA";
    boolean isnetstormVersion = false;
    boolean netstormVer4 = false;
    String line = "";
    String pattern = "";
    String curParIdx = "";
    try {
      String curParIdxFilePath = Config.getWorkPath() + "/logs/TR" + tr + "/.curPartition";
      br = new BufferedReader(new FileReader(curParIdxFilePath));

      while ((line = br.readLine()) != null) {

        if (line.startsWith("CurPartitionIdx")) {
          String[] arr = line.split("=", -1);
          curParIdx = arr[1];
        }
      }
      br.close();
      String filePath = Config.getWorkPath() + "/logs/TR" + tr + "/" + curParIdx + "/version";
      vr = new BufferedReader(new FileReader(filePath));

      while ((line = vr.readLine()) != null) {

        if (line.startsWith("NetStorm")) {
          String array[] = line.split(" ", -1);
          String vmajor[] = array[1].split("\\.", -1);
          String vstring = array[1].replaceAll("\\.", "");
          Log.debugLog("RestResourceProcessor", "", "", "","testRunVersion --" + vstring);

          if (vstring != "" && Integer.decode(vstring) >= 4110) {
            netstormVersion = "true";
            break;
          } else if(vmajor != null && Integer.decode(vmajor[0]) > 4) {
            netstormVersion = "true";
            break;
          } else {
            netstormVersion = "false";
            break;
          }
        }
      }
      br.close();
      vr.close();
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "getTestRun version", "", "", "FileNotFound- ", e);
    } finally {
      try {
        if (br != null)
          br.close();
        if (vr != null)
          vr.close();
      } catch (IOException e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      }
    }

    return netstormVersion;
  }

  //find start time in milliseconds from flowpath
  public long findStartTimeFromFlowpath(String flowpath, String testrunNum)
  {
    //multiply by 1000 because we will get seconds
    long epochDiff = getCavEpocDiffTime(testrunNum) * 1000;
    return findStartTime(flowpath) + epochDiff;
  }

  //Receives string of multiple flowpaths and return start time
  public long findStartTime(String fps) {

    if (fps.indexOf(",") != -1) {
      String[] fp = fps.split(",");
      int i = 0;
      long[] stime = new long[fp.length];

      for (String n : fp) {
        stime[i] = getFPStartTime(n);
        i++;
      }

      long min = stime[0]; //find min start time
      for (i = 1; i < stime.length; i++) {
        if (min > stime[i])
          min = stime[i];
      }
      return min;
    } else {
      return getFPStartTime(fps);
    }
  }

  //Parse and return start time
  private long getFPStartTime(String fp) {
    long start_time = 0;

    long longFps = Long.decode(fp);
    if (longFps == 0)
      return start_time;

    long longLeftShift = longFps >> 8;
    long longANDOperation = longLeftShift & 0x3fffffffffL;
    start_time = longANDOperation;

    return start_time;
  }

  //Get epoch difference time of the test run
  private long getCavEpocDiffTime(String tr) {
    BufferedReader br = null;
    long epochDiff = 0L;
    try {
      String epochFilePath = Config.getWorkPath() + "/logs/TR" + tr + "/.cav_epoch.diff";
      File epocFile = new File(epochFilePath);
      br = new BufferedReader(new FileReader(epocFile));
      String line;
      while ((line = br.readLine()) != null) {

        if (line.trim().startsWith("#"))
          epochDiff = 1388534400L;
        else
          epochDiff = Long.parseLong(line);
      }
    } catch (Exception e) {
      epochDiff = 1388534400L;
    } finally {
      try {
        if (br != null)
          br.close();
      } catch (IOException e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      }
    }
    return epochDiff;
  }

	/**
	 * Builds an error response with the given status, totalCount "0" as a string, and empty data.
	 */
	private HashMap<String, Object> getErrorData(String errMsg){
		HashMap<String, Object> objMap = new  HashMap<String, Object> ();
		objMap.put("status", errMsg);
		objMap.put("totalCount", "0");
		objMap.put("data", "");
		return objMap;
	}
}
