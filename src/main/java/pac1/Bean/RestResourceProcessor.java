/*
 * Turns REST query parameters into option strings such as " --testrun 12 --tierid 3" and runs
 * drill-down queries with them. A query runs in one of three ways: a CmdExec command, a VTStart
 * template, or RunJavaQueryForDDR executing the SQL a command prints under "--only_query 1". Each
 * report has a data pass and a count pass, chosen by the showCount parameter. Data output is
 * pipe-separated with the header on the first line, and is parsed into DTOs and returned as maps
 * or Gson JSON. Callout reports decode per-flowpath sequence blobs into BackendHotSpotDTO entries
 * and aggregate them per backend. State shared between calls is the static trStartTime and the
 * lazily created tracingExecuteQuery.
 */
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
import java.util.List;
import WelreRex.dto.BackendCalloutData;
import WelreRex.operationBean.TransactionTracing_2;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.io.InputStream;
import java.util.Iterator;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

public class RestResourceProcessor
{
		private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);
    
		private final String className = "RestResourceProcessor";
  
	  /**
	   * Test-run start in epoch milliseconds, rewritten from Scenario.getTestRunStartTime at the
	   * top of the flowpath and callout methods. Because it is static, one value is shared by
	   * every instance. The callout parsers add it to each row's start offset, so it must have
	   * been set for the same test run before those rows are read.
	   */
	  public static long trStartTime;
   	/**
   	 * Created on the first lookup that needs it, with that request's test run, and then kept for
   	 * later calls on the same instance. URL-index lookups by name and the backend-name lookups in
   	 * getIndividualBTAndCalloutInfoJSON both go through it.
   	 */
   	TransactionTracingExecuteQuery tracingExecuteQuery = null;

   	/**
   	 * User name handed to every CmdExec, VTStart and RunJavaQueryForDDR call as the executing
   	 * user; the constructor replaces this default from configuration.
   	 */
   	String userName = "appuser";
  
  public RestResourceProcessor()
  {
    // Config.getIntValue yields a String here; the key nd.ddr.user is read with "appuser" as its
    // second, default argument.
    userName = Config.getIntValue("nd.ddr.user", "appuser");
    
  }




  
  
  /**
   * Builds the flowpath filter string from queryParams, then runs either the data query (showCount
   * "false") or the count query. The data result holds "data" (FlowPathCompDTO rows),
   * "btCategoryCount", "strStartTime" and "strEndTime"; the count result holds "totalCount".
   * Command failures and caught exceptions come back as getErrorData maps, and a header-only
   * result yields null or an upload-status error. A non-numeric testRun throws from the first
   * parse, outside any try, so the caller receives the exception.
   */
  public HashMap<String,Object> getFlowPathReport(MultivaluedMap<String, String> queryParams, String cmdArgs, String enableJavaQuery, String queryId, String sessionId){
    
    long startTime = System.currentTimeMillis();

    // Command run by default; the alternative below is chosen only by the exact value "1" in
    // shellForNDFilters.
    String procedure = "ndi_db_get_fp_signature_ex";
    String xmlDrilldown = queryParams.getFirst("shellForNDFilters");

    if(null != xmlDrilldown && xmlDrilldown.equals("1"))
      procedure = "ndi_db_get_flowpath_data";

    String tierName = queryParams.getFirst("tierName");
    String serverName = queryParams.getFirst("serverName");
    String appName = queryParams.getFirst("appName");
    String btCategory = queryParams.getFirst("btCategory");
    String tierId = queryParams.getFirst("tierId");
    String serverId = queryParams.getFirst("serverId");
    String appId = queryParams.getFirst("appId");
    String script = queryParams.getFirst("script");
    String uuid = "";
    String corrVal = queryParams.getFirst("correlationId");
    String dynLoggingValue = queryParams.getFirst("checkDLFlag");
    String reqResVal = queryParams.getFirst("checkReqRespFlag");
    String testRun = queryParams.getFirst("testRun");
    String currVal = queryParams.getFirst("isGroupByURL");
    String urlName = queryParams.getFirst("urlName");
    String threadVal = queryParams.getFirst("threadId");
    String sigatureVal = queryParams.getFirst("flowpathSignature");
    // Integer.parseInt throws NumberFormatException when testRun is absent or not a number, and
    // nothing in this method catches it. The formatted start is parsed as MM/dd/yy HH:mm:ss in the
    // JVM default time zone.
    trStartTime =
        ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)),
            "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    String matchText_get = queryParams.getFirst("matchText");
    String resptimeqmode_get = queryParams.getFirst("resptimeqmode");
    String responseTime2_get = queryParams.getFirst("responseTime2");
    String page = queryParams.getFirst("page");
    String urlsearchpattern_get = queryParams.getFirst("urlsearchpattern");
    String urlsearchpatterntype_get = queryParams.getFirst("urlsearchpatterntype"); 
    String Transtx = queryParams.getFirst("transtx");
    String trans = queryParams.getFirst("transaction");
    String location = queryParams.getFirst("location");
    String urlIdx = queryParams.getFirst("urlIdx");
    String urlIndex = queryParams.getFirst("urlIndex");
    String access = queryParams.getFirst("access");
    String browser = queryParams.getFirst("browser");
    String objectType = queryParams.getFirst("objectType");
    String minExcCountInFp_get = queryParams.getFirst("minExcCountInFp");
    String responseTime_get = queryParams.getFirst("responseTime");
    String minMethods_get = queryParams.getFirst("minMethods");
    String httpHdr_get = queryParams.getFirst("httpHeaderType");
    String hrtHdrName_get = queryParams.getFirst("httpHeaderName");
    String httpHdrOperName_get = queryParams.getFirst("httpOperatorName");
    String httpHdrOperValue_get = queryParams.getFirst("httpComparisonValue");
    String group = queryParams.getFirst("strGroup");
    String order = queryParams.getFirst("strOrder");
    String phaseIdx = queryParams.getFirst("phaseIndex");
    String excMsgId = queryParams.getFirst("exceptionMessageId");
    String excThrowingClsId = queryParams.getFirst("exceptionThrowingclassId");
    String excThrowingMthdId = queryParams.getFirst("exceptionThrowingMethodId");
    String excCauseId = queryParams.getFirst("exceptionCauseId");
    String excClsId = queryParams.getFirst("exceptionClassId");
    String excStackTrace = queryParams.getFirst("exceptionStackTrace");
    String flowpathStatus_Get = queryParams.getFirst("FPstatusCode");
    // Several status codes may arrive dot-separated while the command expects commas, so "200.500"
    // becomes "200,500" before being appended as --status further down.
    if(flowpathStatus_Get != null) {
    	if(flowpathStatus_Get.contains("."))
    		flowpathStatus_Get = flowpathStatus_Get.replace(".", ",");
    }
    String nsUrlIdx = queryParams.getFirst("nsUrlIdx");
    String pageIdx = queryParams.getFirst("pageIdx");
    String queryIdx = queryParams.getFirst("sqlIndex");
    String paginationValue = "";
    String limit_paginate = queryParams.getFirst("limit");
    String offset_paginate = queryParams.getFirst("offset");
    String flowpathEndTime = queryParams.getFirst("flowpathEndTime");
    String queryMode = queryParams.getFirst("mode");
    String isFromNV = queryParams.getFirst("isFromNV");
    String storeId = queryParams.getFirst("storeId");
    String terminalId = queryParams.getFirst("terminalId");
    String associateId = queryParams.getFirst("associateId");
    String http = queryParams.getFirst("http");
    String customData = queryParams.getFirst("customData");
    String nsSessionId = queryParams.getFirst("ndSessionId");
    String nvPageId = queryParams.getFirst("nvPageId");
    String urlParam = queryParams.getFirst("urlParam");
    String nvCurrIndexVal = queryParams.getFirst("nvIndex");
    String nvSessionId = queryParams.getFirst("nvSessionId");
    String checkNVSessionQueryCall = queryParams.getFirst("checkNVSession");
    String countQueryCheck = queryParams.getFirst("showCount");
    // Query identifier passed to VTStart for the data pass; the count pass uses "countQuery"
    // instead.
    String dataQeryId = "dataQuery";
    String customFlag = queryParams.getFirst("customFlag");
    // Echoed back in the data result so the client sees the window that was applied; both stay
    // empty when no usable start or end time was sent.
    String strStartTimeOut = "";
    String strEndTimeOut = "";
    String nvToNdFilterForAngular = queryParams.getFirst("NVtoNDFilterForAngular");
    String checkBoxValForUrlIndexFromUrlName = queryParams.getFirst("checkBoxValForURLIndexFromURLName");
    String backendId = queryParams.getFirst("backenId");
    String backendResTime = queryParams.getFirst("backendResTime");
    String applicationName = queryParams.getFirst("applicationName");
    // Filled only from applicationName below. It is separate from appId, which becomes --appid,
    // while this value becomes --applicationid.
    String appdId = null;

    // Tallies of business-transaction categories across every parsed row, returned as one map
    // under btCategoryCount.
    int normalCnt = 0;
    int slowCnt = 0;
    int verySlowCnt = 0;
    int errorCnt = 0;

    HashMap<String, Object> jsonDataHmap = new HashMap<String, Object>();
    HashMap<String, Integer> btCategoryCntHmap = new HashMap<String, Integer>();
    ArrayList<HashMap> btCategoryCntList = new ArrayList<HashMap>();
    ArrayList<FlowPathCompDTO> jsonArrList = new ArrayList<FlowPathCompDTO>();

    // Ids are looked up from tier, server and app names only when NVtoNDFilterForAngular is absent
    // and tierId is missing, empty, "undefined" or "NA"; otherwise the ids sent by the client are
    // used as they are.
    if (nvToNdFilterForAngular == null) {
      if (tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")) {
        GetTierServerAppId getTierServerApp = new GetTierServerAppId();
        String tierServerAppId = getTierServerApp.getTierServerAppId(testRun, tierName, serverName, appName);
        if (tierServerAppId != null && !tierServerAppId.equals("")) {
          // The lookup yields "tierId:serverId:appId", so "3:7:12" sets tier 3, server 7 and app
          // 12. A value with fewer than three parts makes the index access throw
          // ArrayIndexOutOfBoundsException, which is not caught in this method.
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
    // A named application is turned into an id with a fresh TransactionTracingExecuteQuery for
    // this test run. appdId is always null at this point, so the lookup runs whenever a usable
    // name is sent.
    if (applicationName != null && !applicationName.equals("") && !applicationName.equals("NA")
        && !applicationName.equals("undefined")) {
      if (appdId == null || appdId.equals("")) {
        appdId =
            new TransactionTracingExecuteQuery(queryParams.getFirst("testRun"))
                .getApplicationIdFromApplicationName(Integer.parseInt(queryParams.getFirst("testRun")),
                    applicationName);
      }
    }

    StringBuilder commandArgsSb = new StringBuilder();
    String commandArgs = "";
    // Every argument string starts with the test run and --thread_fp 0. Each later filter is
    // appended only when its value is non-null and not "", "NA" or "undefined", the sentinel rule
    // used throughout this class. Values are appended raw, without shell quoting.
    commandArgs = " --testrun " + queryParams.getFirst("testRun") + " --thread_fp " + 0;
    commandArgsSb.append(commandArgs);
    if (appdId != null && !appdId.equals("") && !appdId.equals("NA") && !appdId.equals("undefined"))
      commandArgsSb.append(" --applicationid ").append(appdId);

    // When the request does not say, the nd.netvision.querysession setting (default "0") decides
    // whether an NV session id may filter the query.
    if (checkNVSessionQueryCall == null) {
      checkNVSessionQueryCall = Config.getIntValue("nd.netvision.querysession", "0");
    }

    if (checkNVSessionQueryCall != null && checkNVSessionQueryCall.equals("1") && nvSessionId != null
        && !nvSessionId.equals("") && !nvSessionId.equals("NA") && !nvSessionId.equals("undefined")) {
      commandArgsSb.append(" --nvsessionid ").append(nvSessionId);
    }

    // Session, page, HTTP, custom data, store, terminal and associate filters all follow the
    // sentinel rule and are independent of one another.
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

    // queryMode also rejects the literal text "null", which the other filters accept as a value.
    if (queryMode != null && !queryMode.equals("null") && !queryMode.equals("") && !queryMode.equals("NA")
        && !queryMode.equals("undefined"))
      commandArgsSb.append(" --correlation_mode ").append(queryMode);

    String currentTx = queryParams.getFirst("object");

    Log.debugLog("RestResourceProcessor", "", "", "", "currVal " + currentTx);
    if (null != currentTx && !currentTx.equals("NA") && !currentTx.equals("") && !currentTx.equals("undefined"))
      commandArgsSb.append(" --object ").append(currentTx);

    String statusCode_get = queryParams.getFirst("statusCode");
    // statusCode adds --status here, and FPstatusCode further down can add a second --status to
    // the same string.
    if (null != statusCode_get && !statusCode_get.equals("NA") && !statusCode_get.equals("")
        && !statusCode_get.equals("undefined"))
      commandArgsSb.append(" --status ").append(statusCode_get);

    // Holds epoch milliseconds in the NV and custom branches; the custom branch reuses it for the
    // end time as well.
    long newStartTime;

    // The NV path applies only for isFromNV "1" with nvIndex "2". The start comes from the
    // flowpath id or ids in ndSessionId via findStartTimeFromFlowpath, and the end is 7,200,000 ms
    // later, e.g. a start of 1,000,000 gives --abs_endtime 8,200,000. Any strStartTime or
    // strEndTime sent is only echoed in the result and never reaches the arguments on this path.
    if (null != isFromNV && isFromNV.equals("1") && null != nvCurrIndexVal && nvCurrIndexVal.equals("2")) {
      // query a two hour window from the start of the session's first flowpath
      newStartTime = findStartTimeFromFlowpath(nsSessionId, testRun);

      commandArgsSb.append(" --abs_starttime ").append(newStartTime);
      commandArgsSb.append(" --abs_endtime ").append((newStartTime + 7200000));
      Log.debugLog("RestResourceProcessor", "", "", "",
          "Nv case start time*********" + newStartTime + "end time " + (newStartTime + 7200000));

      String strStartTime = queryParams.getFirst("strStartTime");
      if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
          && !strStartTime.equals("undefined")) {
        strStartTimeOut = strStartTime;
      }

      String strEndTime = queryParams.getFirst("strEndTime");
      if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined")) {
        strEndTimeOut = strEndTime;
      }
    } // Custom Time Stamp
    else if (null != customFlag && !customFlag.equals("undefined") && customFlag.equals("true")) {

      // With customFlag "true" the times arrive as MM/dd/yy HH:mm:ss text and are converted to
      // epoch milliseconds in the default time zone before being appended. The original text, not
      // the number, is what gets echoed back.
      String strStartTime = queryParams.getFirst("strStartTime");
      if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
          && !strStartTime.equals("undefined")) {
        newStartTime =
            ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss",
                TimeZone.getDefault());
        commandArgsSb.append(" --abs_starttime ").append(newStartTime);
        strStartTimeOut = strStartTime;
      }
      String strEndTime = queryParams.getFirst("strEndTime");
      if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined")) {
        newStartTime =
            ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss",
                TimeZone.getDefault());
        commandArgsSb.append(" --abs_endtime ").append(newStartTime);
        strEndTimeOut = strEndTime;
      }
    }

    else {
      // Default branch: the times are taken to be epoch milliseconds already and pass through
      // untouched, both into the arguments and into the echo.
      String strStartTime = queryParams.getFirst("strStartTime");
      if (null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("")
          && !strStartTime.equals("undefined")) {
        commandArgsSb.append(" --abs_starttime ").append(strStartTime);
        strStartTimeOut = strStartTime;
      }
      String strEndTime = queryParams.getFirst("strEndTime");
      if (null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined")) {
        commandArgsSb.append(" --abs_endtime ").append(strEndTime);
        strEndTimeOut = strEndTime;
      }
    }

    // An "ALL" category, in any case, adds no filter. Otherwise btCategoryId is preferred, and the
    // category text is used only when no usable id was sent.
    if ((null != btCategory) && !btCategory.equalsIgnoreCase("ALL") && !btCategory.equals("")
        && !btCategory.equals("undefined") && !btCategory.equals("NA")) {
      String btCategoryId_get = queryParams.getFirst("btCategoryId");
      if (null != btCategoryId_get && !btCategoryId_get.equals("") && !btCategoryId_get.equals("NA")
          && !btCategoryId_get.equals("undefined"))
        commandArgsSb.append(" --btcategory ").append(btCategoryId_get);
      else
        commandArgsSb.append(" --btcategory   ").append(btCategory);
    }

    // serverId and appId may have come from the name lookup above rather than from the request.
    if (null != serverId && !serverId.equals("NA") && !serverId.equals("") && !serverId.equals("undefined"))
      commandArgsSb.append(" --serverid ").append(serverId);

    if (null != appId && !appId.equals("") && !appId.equals("NA") && !appId.equals("undefined"))
      commandArgsSb.append(" --appid ").append(appId);

    // Backend filters: a backend id and a minimum backend response time, each added on its own.
    if (null != backendId && !backendId.equals("") && !backendId.equals("NA") && !backendId.equals("undefined"))
      commandArgsSb.append(" --backend_id ").append(backendId);

    if (null != backendResTime && !backendResTime.equals("") && !backendResTime.equals("NA")
        && !backendResTime.equals("undefined"))
      commandArgsSb.append(" --backend_min_resptime ").append(backendResTime);

    // strOrderBy "error_callout" adds --error 1 on both passes. --order is added only when
    // showCount is "false", so the count command never receives an ordering.
    if (null != queryParams.getFirst("strOrderBy") && !queryParams.getFirst("strOrderBy").equals("")
        && !queryParams.getFirst("strOrderBy").equals("NA")
        && !queryParams.getFirst("strOrderBy").equals("undefined")) {
      if (queryParams.getFirst("strOrderBy").equals("error_callout")) {
        commandArgsSb.append(" --error 1 ");
      }
      if ((null != countQueryCheck && countQueryCheck.equals("false")))
        commandArgsSb.append(" --order ").append(queryParams.getFirst("strOrderBy"));
    }

    if (null != queryParams.getFirst("correlationId") && !queryParams.getFirst("correlationId").equals("")
        && !queryParams.getFirst("correlationId").equals("NA")
        && !queryParams.getFirst("correlationId").equals("undefined")) {
      String corrIds = "";
      // URL-decoding runs first so ids sent encoded are split on their literal separator; if
      // decoding throws the declared exception, the raw text is split instead. Malformed percent
      // escapes throw IllegalArgumentException, which is not caught here.
      try {
        corrVal = URLDecoder.decode(corrVal, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      }
      // Ids are separated by ">>>". Each is HTML-encoded and joined with "|", so "a>>>b" becomes
      // "a|b" (after encoding), wrapped in double quotes.
      String corrIdsArr[] = corrVal.split(">>>");
      corrIds = "";
      for (int i = 0; i < corrIdsArr.length; i++) {
        // HTML-encode each id and join them with pipes
        String uuidString = DrillDownQueryUtils.encodeHTMLEncoding(corrIdsArr[i]);
        corrIds = corrIds + uuidString + "|";

      }

      // The loop always leaves one trailing pipe, which this removes. split returns at least one
      // element, so the string is never empty here.
      corrIds = corrIds.substring(0, corrIds.length() - 1);
      commandArgsSb.append(" --correlation_id \"").append(corrIds).append("\"");
    }

    if (null != threadVal && !threadVal.equals("") && !threadVal.equals("NA") && !threadVal.equals("undefined"))
      commandArgsSb.append(" --threadid ").append(threadVal);

    if (null != group && !group.equals("") && !group.equals("NA") && !group.equals("undefined"))
      commandArgsSb.append(" --group ").append(group);

    // A flowpath instance narrows the query to that one flowpath.
    if (null != queryParams.getFirst("flowpathID") && !queryParams.getFirst("flowpathID").equals("")
        && !queryParams.getFirst("flowpathID").equals("NA")
        && !queryParams.getFirst("flowpathID").equals("undefined"))
      commandArgsSb.append(" --fpinstance ").append(queryParams.getFirst("flowpathID"));

    // A signature report forces --group flowpathsignature and overwrites group, so rows are parsed
    // with the signature layout. An earlier --group taken from strGroup stays in the string.
    String isSignatureReport = queryParams.getFirst("isSignatureReport");
    String objectName = queryParams.getFirst("objectName");
    if (null != isSignatureReport && !isSignatureReport.equals("") && !isSignatureReport.equals("NA")
        && !isSignatureReport.equals("undefined")) {
      commandArgsSb.append(" --group flowpathsignature");
      group = "flowpathsignature";
    }
    // Unlike most filters, "undefined" is not rejected for the signature.
    if (null != sigatureVal && !sigatureVal.equals("") && !sigatureVal.equals("NA"))
      commandArgsSb.append(" --signature ").append(sigatureVal);

    // Any isGroupByURL value other than "true" and the sentinels switches to URL grouping; "true"
    // itself leaves grouping unchanged.
    if (null != currVal && !currVal.equals("NA") && !currVal.equals("true") && !currVal.equals("undefined")
        && !currVal.equals("")) {
      commandArgsSb.append(" --group url");
      group = "url";
    }

    // objectName adds a transaction filter, except for the three object kinds flowpath, DBRequest
    // and Exception.
    if (null != objectName && !objectName.equals("") && !objectName.equals("NA") && !objectName.equals("undefined")) {
      if (!objectName.equals("flowpath") && !objectName.equals("DBRequest") && !objectName.equals("Exception"))
        commandArgsSb.append(" --trans ").append(objectName);

    }

    // A minimum response time is sent together with --resptimeqmode 1. A separate resptimeqmode
    // parameter below can append a second mode flag.
    if (null != responseTime_get && !responseTime_get.equals("") && !responseTime_get.equals("NA")
        && !responseTime_get.equals("undefined"))
      commandArgsSb.append(" --resptimeqmode 1 --responsetime ").append(responseTime_get);

    if (null != minMethods_get && !minMethods_get.equals("") && !minMethods_get.equals("NA")
        && !minMethods_get.equals("undefined"))
      commandArgsSb.append(" --min_methods  ").append(minMethods_get);

    // order is sent only on the data pass. showCount is dereferenced without a null check here and
    // at the pass selection below, so callers must always send it.
    if (null != order && !order.equals("") && !order.equals("NA") && !order.equals("undefined")
        && countQueryCheck.equals("false"))
      commandArgsSb.append(" --order ").append(order);
    
    // The HTTP header filter is built as type[:name][:operator][:value]. Each part is added only
    // when usable, and only when the type is present. For example, type 1, name Host, operator 2
    // and value abc give " --httphdr 1:Host:2:abc".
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
    
    
    // The match text is wrapped in double quotes so that spaces stay inside one argument.
    if (null != matchText_get && !matchText_get.equals("") && !matchText_get.equals("NA")
        && !matchText_get.equals("undefined"))
      commandArgsSb.append(" --matchtext ").append('"').append(matchText_get).append('"');

    if (null != resptimeqmode_get && !resptimeqmode_get.equals("") && !resptimeqmode_get.equals("NA")
        && !resptimeqmode_get.equals("undefined"))
      commandArgsSb.append(" --resptimeqmode ").append(resptimeqmode_get);

    if (null != responseTime2_get && !responseTime2_get.equals("") && !responseTime2_get.equals("NA")
        && !responseTime2_get.equals("undefined"))
      commandArgsSb.append(" --responsetime2 ").append(responseTime2_get);

    // Page, script, location, access, browser and object-type values go straight through as they
    // were sent.
    if (null != page && !page.equals("") && !page.equals("NA") && !page.equals("undefined"))
      commandArgsSb.append(" --page ").append(page);

    if (null != script && !script.equals("") && !script.equals("NA") && !script.equals("undefined"))
      commandArgsSb.append(" --script ").append(script);

    // transtx and transaction are checked independently, so both can add a --trans flag to the
    // same string.
    if (null != Transtx && !Transtx.equals("") && !Transtx.equals("NA") && !Transtx.equals("undefined"))
      commandArgsSb.append(" --trans ").append(Transtx);

    if (null != trans && !trans.equals("") && !trans.equals("NA") && !trans.equals("undefined"))
      commandArgsSb.append(" --trans ").append(trans);

    if (null != location && !location.equals("") && !location.equals("NA") && !location.equals("undefined"))
      commandArgsSb.append(" --location ").append(location);

    // URL filter precedence: urlIdx, then urlIndex, then a lookup by urlName. The name
    // "AllTransactions" means no URL filter at all.
    if (null != urlIdx && !urlIdx.equals("") && !urlIdx.equals("NA") && !urlIdx.equals("undefined")) {
      commandArgsSb.append(" --urlidx ").append(urlIdx);
    } else if (null != urlIndex && !urlIndex.equals("NA") && !urlIndex.equals("undefined") && !urlIndex.equals("")) {
      commandArgsSb.append(" --urlidx ").append(queryParams.getFirst("urlIndex"));
    } else if (null != urlName && !urlName.equals("") && !urlName.equals("NA") && !urlName.equals("undefined")
        && !urlName.equals("AllTransactions")) {

      String urlIndx = "";

      try {

        if (null == tracingExecuteQuery) {
          tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
        }
        // The checkbox flag "true" selects getURLIdxFromQuery; otherwise getUrlIndexFromUrlName is
        // used. Either result is dropped when it is a sentinel or the text "null".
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
        // A failed lookup is logged and the query runs without a URL filter.
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
      }

    }

    if (null != access && !access.equals("") && !access.equals("NA") && !access.equals("undefined"))
      commandArgsSb.append(" --access ").append(access);

    if (null != browser && !browser.equals("") && !browser.equals("NA") && !browser.equals("undefined"))
      commandArgsSb.append(" --browser ").append(browser);

    // objectType adds a second --object when object was also sent.
    if (null != objectType && !objectType.equals("") && !objectType.equals("NA") && !objectType.equals("undefined"))
      commandArgsSb.append(" --object ").append(objectType);

    if (null != minExcCountInFp_get && !minExcCountInFp_get.equals("") && !minExcCountInFp_get.equals("NA")
        && !minExcCountInFp_get.equals("undefined"))
      commandArgsSb.append(" --min_exceptions ").append(minExcCountInFp_get);

    // Exception filters (phase, message, class, throwing class and method, stack trace, cause) are
    // passed through as ids.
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

    // The SQL index is sent under the option name --queryIdx.
    if (queryIdx != null && !queryIdx.equals("") && !queryIdx.equals("NA") && !queryIdx.equals("undefined"))
      commandArgsSb.append(" --queryIdx ").append(queryIdx);

    // These two flags are switched on only by the exact text "true".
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
    // Paging (--limit and --offset, both required) is kept apart in paginationValue, so
    // commandArgs never contains it. The data pass and the template count add it; the command
    // count passes leave it off.
    commandArgs = commandArgsSb.toString();
    long endTime = System.currentTimeMillis();
    logger.debug("CommandArgs creation completed. Command Arguments :{},Total time taken :{} ms.",
        commandArgs + paginationValue, (endTime - startTime));
    // isVelocity "1" only matters here, where a flowpathsignature grouping forces the FPSignature
    // template. The template route below is taken whenever templateName is set, whatever this flag
    // says.
    String hybrid_mode = Config.getIntValue("isVelocity", "0");

    String templateName = queryParams.getFirst("templateName");
    // Template directory under the VTQueryUtils work path; it is used only when templateName is
    // usable.
    String ddrJdbqTemplatePath =
        VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    // Filled by exactly one of the two passes below.
    HashMap<String, Object> jsonRetunHmap = new HashMap<String, Object>();
    CmdExec cmdExec = new CmdExec();
    boolean status = false;
    boolean queryStatus = false;
    String errorString = "";

    if (hybrid_mode.equals("1") && group.equals("flowpathsignature")) {
      templateName = "FPSignature";
    }
    // showCount "false" selects the data pass; any other non-null value runs the count pass.
    if (countQueryCheck.equals("false")) {
      long startTime1 = System.currentTimeMillis();
      logger.debug("Flowpath data(DATA QUERY) Starts...........................");
      try {
        Vector result = new Vector();

        // The path is built by concatenation and is never null, so templateName alone decides
        // between the template runner and the command.
        if (null != templateName && !templateName.equals("NA") && null != ddrJdbqTemplatePath) {
          // The --QTime flag carries the "true" or "false" answer of getTestRunVersion for this
          // test run; an "NA" answer leads to "false".
          if (getTestRunVersion(testRun) == "true") {
            commandArgs = commandArgs + commandArgs + " --QTime " + "true";
          } else {
            commandArgs = commandArgs + commandArgs + " --QTime " + "false";
          }
          logger.debug("Flowpath data(DATA QUERY) fetching from database started USING VELOCITY. Where TEMPLATE NAME :{},templatePath:{}",templateName,ddrJdbqTemplatePath);
          VTStart tr = new VTStart(userName);
          // VTStart runs the named template with the argument string plus paging and returns the
          // rows as a Vector, header first.
          result = tr.getQueryDataInVector(commandArgs + paginationValue, templateName, ddrJdbqTemplatePath, dataQeryId).getResult();
        } else {
          logger.debug("Flowpath data(Data Query) fetching from database started using Shell(<-C-query->). ");
          // With enableJavaQuery "1" the command runs with --only_query 1, so its output is query
          // text rather than rows, and exit code 0 means success. The lines are joined with
          // newlines and executed by RunJavaQueryForDDR, which fills result.
          if ("1".equals(enableJavaQuery)) {
            Vector output = new Vector();
            queryStatus = cmdExec.getIntResultByCommand(output, procedure, commandArgs + paginationValue + " --only_query 1 ", 0, userName, null, "data_tomcat") == 0;
            // On failure the command's own output becomes the error message, with single quotes
            // turned into spaces.
            if (!queryStatus) {
              for (int i = 0; i < output.size(); i++) {
                errorString = errorString.concat(output.get(i).toString().trim().replace("'", " "));
              }
              return getErrorData(errorString);
            }
            // If the command printed nothing, result stays empty and queryStatus stays true. The
            // header read below then throws, and the catch turns that into an error map.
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
              // The Java runner's return value replaces queryStatus, so its failure is caught by
              // the check after this branch.
              queryStatus = RunJavaQueryForDDR.executeJavaBasedQuery(sb.toString(), userName, result, "Flowpath Query",queryId,sessionId);// execute by java based drilldown
              DDRQueryLogger.log(5000, testRun, "RestResourceProcessor",
                  "getFlowPathReportJSON", "Flowpath Query output is: " + result.toString());
            }
          } else {
            // Shell route: the command writes its rows straight into result.
            queryStatus = cmdExec.getResultByCommand(result, procedure, commandArgs +paginationValue, 0, userName, null);
          }
          if (!queryStatus) {
            for (int i = 0; i < result.size(); i++) {
              errorString = errorString.concat(result.get(i).toString().trim().replace("'", " "));
            }
            return getErrorData(errorString);
          }
        }
        // Only the template runner can leave result null; both command routes fill the Vector
        // created above.
        if (null == result) {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed ndi_db_get_fp_signature_ex", "", "",
              "No results from query. Where command : " + commandArgs);
          return getErrorData("No results from query");
        } else if (result.size() == 1) {

          String strStartTime = queryParams.getFirst("strStartTime");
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
          // Without a start time, an empty result simply returns null.
          return null;
        } else {

          // Maps each header name to its column, e.g. "fpInstance|startTime" gives fpInstance 0
          // and startTime 1, so FlowPathCompDTO can find fields by name.
          HashMap<String, Integer> indexMapping = new HashMap<String, Integer>();
          String[] headers = result.get(0).toString().split("\\|");

          for (int i = 0; i < headers.length; i++) {
            indexMapping.put(headers[i], i);
          }

          for (int i = 1; i < result.size(); i++) {
            // The -1 limit keeps trailing empty fields, so a row ending in "||" still has as many
            // columns as the header.
            String[] splitVector = result.get(i).toString().split("\\|", -1);
            FlowPathCompDTO fpCompDto = null;
            FlowPathCompDTO fpComp = null;
            // A usable group, including one forced above, selects the grouped constructor; the row
            // number i goes to both forms.
            if (null != group && !group.equals("") && !group.equals("NA") && !group.equals("undefined")) {
              fpComp = new FlowPathCompDTO(splitVector, indexMapping, group, i);
            } else {
              fpComp = new FlowPathCompDTO(splitVector, indexMapping, i);
            }

            // With flowpathEndTime set, only rows whose start in ms is at or before it are
            // returned. Long.parseLong throws on a non-numeric value, which ends the whole pass in
            // the catch below.
            if (null != flowpathEndTime && !flowpathEndTime.equals("") && !flowpathEndTime.equals("NA")
                && !flowpathEndTime.equals("undefined")) {
              if (Long.parseLong(fpComp.getStartTimeInMs()) <= Long.parseLong(flowpathEndTime)) {
                jsonArrList.add(fpComp);
              }
            } else
              jsonArrList.add(fpComp);

            // Category tallies run for every row, including rows dropped by the end-time check.
            String tempString = fpComp.getBtCatagory();
            if (null != tempString && !tempString.equals("") && !tempString.equals("NA")
                && !tempString.equals("undefined")) {

              // Codes are tested in the order 10, 11, 12, 13 with contains, so the first of them
              // found in the text decides the bucket.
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

          // Tally keys are normal, slow, veryslow and errors; the map is wrapped in a one-element
          // list under btCategoryCount.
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
        // Any exception in the data pass, including parse failures inside the DTO constructors,
        // becomes an error map carrying its message.
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathData", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
      return jsonRetunHmap;
    } else {
      // Case for Completed Count Query
      logger.debug("Flowpath COUNT QUERY case Starts...........................");
      // Count pass: the arguments are the same, but the command routes run without paging.
      String countQueryId = "countQuery";
      Vector result_temp = new Vector();
      String count = "0";
      try {

      // The template route counts with the same QTime flag the data pass uses.
      if (null != templateName && !templateName.equals("NA") && null != ddrJdbqTemplatePath) {
          if (getTestRunVersion(testRun) == "true") {
            commandArgs = commandArgs + commandArgs + " --QTime " + "true";
          } else {
            commandArgs = commandArgs + commandArgs + " --QTime " + "false";
          }
          logger.debug("Flowpath count(COUNT QUERY) fetching from database started USING VELOCITY. Where TEMPLATE NAME : {},"
              + "templatePath:{}",templateName,ddrJdbqTemplatePath);
          VTStart tr = new VTStart(userName);
          // The template runner is given "countQuery" as the query id and returns the count
          // directly.
          count = tr.getQueryDataInVector(commandArgs + paginationValue, templateName, ddrJdbqTemplatePath, countQueryId).getCount();
        logger.debug("Flowpath COUNT QUERY case .. Count =:{} ..................",count);
        } else {
          logger.debug("Flowpath count(COUNT QUERY) fetching from database started using Shell(<-C-query->).");
        if ("1".equals(enableJavaQuery)) {
          Vector output = new Vector();
          // --get_count 1 makes the command produce a count instead of rows; with --only_query 1
          // it again prints query text for the Java runner.
          status = cmdExec.getIntResultByCommand(output, procedure, commandArgs +" --only_query 1 "+ " --get_count " + 1, 0, userName, null, "count_tomcat") == 0;

          if (!status) {
            for (int i = 0; i < output.size(); i++) {
              errorString = errorString.concat(output.get(i).toString().trim().replace("'", " "));
            }
            return getErrorData(errorString);
          }
          // An empty command output leaves result_temp empty and the count at "0".
          if (null != output && output.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            for (String eachline : (Vector<String>) output) {
              sb.append(eachline);
              sb.append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getFlowPathReportJSON", "Flowpath count Query is: " + sb.toString());
            // This Java-runner call takes no queryId or sessionId, unlike the one on the data
            // pass.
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
          // The count is the second output line, the first being the header. With fewer than two
          // lines it stays "0".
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
        // Exceptions in the count pass also become an error map carrying the message.
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathDataCount", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
    }
  }



  /**
   * JSON wrapper for getFlowPathReport; cmdArgs is passed through unchanged. A null report is
   * serialised from the Java string "[]", so Gson emits a quoted string literal, not an empty
   * array.
   */
  public String getFlowPathReportJSON(MultivaluedMap<String, String> queryParameters, String cmdArgs,
                                 String enableJavaQuery, String queryId, String sessionId) {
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
          getFlowPathReport(queryParameters, cmdArgs, enableJavaQuery, queryId, sessionId);
      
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
  public HashMap<String, Object> getFlowPathQueryExData(MultivaluedMap<String, String> queryParameters, String enableJavaQuery,
                                                     String queryId, String sessionId) {
    // Reads the SQL-timing filters, builds a space-separated option string for
    // ndi_db_get_sql_timing, and runs the pass chosen by showCount. The data pass returns rows
    // under "data" with a "queryCount" sum and the echoed times; the count pass returns
    // "totalCount". Failures return getErrorData maps.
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
    // Command used by both passes unless the template route is taken.
    commandName = "ndi_db_get_sql_timing";

    urlName = queryParameters.getFirst("urlName");
    tierName = queryParameters.getFirst("tierName");
    serverName = queryParameters.getFirst("serverName");
    appName = queryParameters.getFirst("appName");

    strOrderBy = queryParameters.getFirst("strOrderBy");

    urlIndex = queryParameters.getFirst("urlIndex");
    sqlIndex = queryParameters.getFirst("sqlIndex");

    tierId = queryParameters.getFirst("tierId");
    serverId = queryParameters.getFirst("serverId");
    appId = queryParameters.getFirst("appId");

    queryValue = queryParameters.getFirst("queryValue");
    customFlag = queryParameters.getFirst("customFlag");

    cmdArgs = "";
    testRun = queryParameters.getFirst("testRun");
    strStartTime = queryParameters.getFirst("strStartTime");
    strEndTime = queryParameters.getFirst("strEndTime");
    statusCode = queryParameters.getFirst("statusCode");
    object = queryParameters.getFirst("object");
    responseTime = queryParameters.getFirst("responseTime");

    minMethods = queryParameters.getFirst("minMethods");
    btcategoryId = queryParameters.getFirst("btcategoryId");

    httpHeaderType = queryParameters.getFirst("httpHeaderType");
    httpHeaderName = queryParameters.getFirst("httpHeaderName");
    httpOperatorName = queryParameters.getFirst("httpOperatorName");
    httpComparisonValue = queryParameters.getFirst("httpComparisonValue");
    FPstatusCode = queryParameters.getFirst("FPstatusCode");

    strGroup = queryParameters.getFirst("strGroup");
    strOrder = queryParameters.getFirst("strOrder");

    matchText = queryParameters.getFirst("matchText");
    queryTypeStr = queryParameters.getFirst("queryTypeStr"); // query_select,
                                                                      // query_update etc
    queryTimeMode = queryParameters.getFirst("queryTimeMode"); // <, >, >=, <=
    queryTime = queryParameters.getFirst("queryTime");

    resptimeqmode = queryParameters.getFirst("resptimeqmode");
    responseTime2 = queryParameters.getFirst("responseTime2");

    page = queryParameters.getFirst("page");
    script = queryParameters.getFirst("script");
    transtx = queryParameters.getFirst("transtx");
    transaction = queryParameters.getFirst("transaction");
    location = queryParameters.getFirst("location");

    urlIdx = queryParameters.getFirst("urlIdx");
    access = queryParameters.getFirst("access");
    browser = queryParameters.getFirst("browser");
    objectType = queryParameters.getFirst("objectType");
    phaseIndex = queryParameters.getFirst("phaseIndex");

    flowpathSignature = queryParameters.getFirst("flowpathSignature");

    nsUrlIdx = queryParameters.getFirst("nsUrlIdx");
    nsUrlIndex = queryParameters.getFirst("nsUrlIndex");
    pageIndex = queryParameters.getFirst("pageIndex");
    pageIdx = queryParameters.getFirst("pageIdx");

    String templateName = queryParameters.getFirst("templateName");
    String templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm" +
                          "/analyze/drill_down_queries/jdbq_templates";

    startTime = "";
    endTime = "";
    // Read without a null check; pass selection and the order checks below call equals on it.
    showCount = queryParameters.getFirst("showCount");

    // Read from "backend_ID", a different key from the "backenId" used by getFlowPathReport.
    backend_ID = queryParameters.getFirst("backend_ID");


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
        // Same "tierId:serverId:appId" format as in getFlowPathReport, and fewer than three parts
        // throws. This lookup does not consult NVtoNDFilterForAngular.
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
      // Only the exact text "true" converts. The converted millisecond strings then also become
      // the startTime and endTime echoed in the result.
      if (customFlag.equals("true")) {
        if ((null != strStartTime) && !strStartTime.equals("NA") && !strStartTime.equals("") &&
            !strStartTime.equals("undefined")) {
          // Parsed as MM/dd/yy HH:mm:ss in the default time zone into epoch ms, then turned back
          // into a String so the later concatenation treats both cases alike.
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


    // Unlike the flowpath report, --testrun is added only when usable, so the string may start
    // with another option.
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

    // queryValue and queryTypeStr both map to --querytype, so the flag can appear twice.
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

    // Response time, minimum methods, signature, category and group are plain pass-throughs under
    // the sentinel rule.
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

    // Order is sent only on the data pass.
    if (((null != strOrder) && !strOrder.equals("")) && !strOrder.equals("NA") &&
        !strOrder.equals("undefined") && showCount.equals("false")) {
      cmdArgs = cmdArgs + " --order " + strOrder;
    }

    if (!(null == httpHeaderType) && !httpHeaderType.equals("") && !httpHeaderType.equals("NA") &&
        !httpHeaderType.equals("undefined")) {
      // Header filter parts are joined with colons as in getFlowPathReport, e.g. " --httphdr
      // 1:Host".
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
      // Dots become commas, e.g. "2.3" becomes "2,3".
      String modifiedstring = FPstatusCode.replace(".", ",");
      cmdArgs = cmdArgs + " --" + "status " + modifiedstring;
    }

    // pageIndex wins over pageIdx, and nsUrlIndex over nsUrlIdx, so each of these flags appears at
    // most once.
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

    // On the data pass, "query_count" adds --error 1 before its --order. On the count pass only
    // --error 1 is kept, and other orderings add nothing.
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

    // Without an index, the raw URL name is quoted and sent as --url; no index lookup happens in
    // this method.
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

    // The value is read again from the map and equals sqlIndex.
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
    String frmSysQuery = queryParameters.getFirst("frmSysQuery");

    // A request from the system query panel discards every option built above. It uses a fixed
    // string with object 6, group query,tier,server,app and status -2, plus the ND start and end
    // times when startTimeND is present.
    if (null != frmSysQuery) {
      String startTimeND = queryParameters.getFirst("startTimeND");
      String endTimeND = queryParameters.getFirst("endTimeND");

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
    String limitArgs = " --limit " + queryParameters.getFirst("limit") + " --offset " +
        queryParameters.getFirst("offset");

    // Paging is for the data pass; on the count pass the command routes omit it while the template
    // route keeps it.
    long cmdArgsEndTime = System.currentTimeMillis();

    logger.debug("CommandArgs creation completed. " + "Command Arguments :{}",
        (cmdArgs + limitArgs));

    logger.debug("Total time taken :{} ms.",
        (cmdArgsEndTime - cmdArgsStartTime));

    // If db velocity flag is on and name of template is passed
    String isUsingVelocity = Config.getIntValue("isVelocity", "0");

    // Rows from the data pass and the count output of the count pass.
    Vector vectorData = new Vector();
    Vector countVector = new Vector();

    HashMap dataMap = new HashMap();
    String netstormUsername = "netstorm";

    CmdExec cmdExec = new CmdExec();
    boolean cmdExecStatus;
    int iLimitCount = 0;
    int iCurrentCount = 0;
    String finalErrorString = "";
    // Default count fields, so totalCount is "0" when the output has no count line.
    String errorValues[] = {"0", "0", "0"};
    int query_count = 0;

    // showCount "false" is the data pass. The template route here needs isVelocity "1" and a
    // templateName other than "NA"; otherwise the command runs.
    if (showCount.equals("false")) {

      if (isUsingVelocity.equals("1") && (null != templateName) &&
          !templateName.equals("NA") && (null != templatePath)) {
        msg = "DB Query data fetching from database started USING VELOCITY. Where TEMPLATE NAME" +
            " " + ":{},templatePath:{}";
        logger.debug(msg, templateName, templatePath);

        // VTStart runs templateName with the arguments plus paging under the "dataQuery" id.
        vectorData = new VTStart(userName).getQueryDataInVector(cmdArgs + limitArgs,
            templateName, templatePath, "dataQuery").getResult();
      } else {
        msg = "DB Query data(Data Query) fetching from database started using Shell(<-C-query->). ";
        logger.debug(msg);

        if ("1".equals(enableJavaQuery)) {
          Vector<String> commandOutput = new Vector<String>();
          // With --only_query 1 the command prints the SQL, which RunJavaQueryForDDR then executes
          // into vectorData.
          cmdExecStatus = cmdExec.getResultByCommand(commandOutput, commandName, cmdArgs + limitArgs + " --only_query 1 ", 0, userName, null);

          if (!cmdExecStatus) {
            for (int i = 0; i < commandOutput.size(); i++) {
              finalErrorString =
                  finalErrorString.concat(commandOutput.get(i).toString().trim().replace("'", " "));
            }

            // When the command fails, its output lines form the error text.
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
              // The Java runner's status replaces cmdExecStatus, so the shared check below also
              // reports its failure.
              cmdExecStatus = RunJavaQueryForDDR.executeJavaBasedQuery(sbQuery.toString(), userName, vectorData,
                  "FlowPathQueryEx Query", queryId, sessionId);
              DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getFlowPathQueryExJSON", " Query Output is: " + vectorData.toString());
            }
          }
        } else {
          cmdExecStatus = cmdExec.getResultByCommand(vectorData, commandName,
              cmdArgs + limitArgs, 0, userName, null);
        }

        // Shared failure check for both command routes; the error text is built from whatever was
        // written into vectorData.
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

      // Only the template runner can leave vectorData null.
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

        // Header names map to column indexes. An empty vectorData makes the header read throw,
        // which ends in the catch below.
        for (int i = 0; i < qrydata.length; i++) {
          mapDataIndex.put(qrydata[i], i);
        }

        for (int row = 1; row < vectorData.size(); row++) {
          // Limiting the split to the header's column count keeps extra pipes inside the last
          // field and keeps trailing empty fields, e.g. "a|b|c|d" with three headers gives "a",
          // "b", "c|d".
          String rowData[] = vectorData.get(row).toString().split("\\|", (qrydata.length));

          FlowpathQueryDTO dbObj = null;
          if (null != strGroup && !strGroup.equals("") && !strGroup.equals("NA") &&
              !strGroup.equals("undefined")) {

            // strGroup selects the grouped FlowpathQueryDTO constructor; the row number is passed
            // in both forms.
            dbObj = new FlowpathQueryDTO(rowData, mapDataIndex, strGroup, row);
          } else {
            dbObj = new FlowpathQueryDTO(rowData, mapDataIndex, row);
          }

          // queryCount is the sum of the per-row counts, e.g. rows with counts 4 and 6 give 10.
          query_count = query_count + dbObj.getCount();
          dataList.add(dbObj);
        }

        // Result keys are data, startTime, endTime (millisecond strings when customFlag was
        // "true") and queryCount.
        dataMap.put("data", dataList);

        dataMap.put("startTime", startTime);
        dataMap.put("endTime", endTime);

        dataMap.put("queryCount", query_count);

        return dataMap;
      } catch (Exception e) {
        // Parse failures become an error map with the exception text.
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

          // The template count uses the "countQuery" id and receives the paging text as well.
          totalCount = new VTStart(userName).getQueryDataInVector(
              cmdArgs + limitArgs, templateName, templatePath, "countQuery").getCount();

          msg = "DB COUNT QUERY case .. Count = :{}  ........................";
          logger.debug(msg, totalCount);
        } else {
          msg = "DB Query count(COUNT QUERY) fetching from database started using Shell(<-C-query->).";
          logger.debug(msg);

          if ("1".equals(enableJavaQuery)) {
            Vector<String> commandOutput = new Vector<String>();
            // Count through the Java runner: --only_query 1 and --get_count 1 make the command
            // print the count SQL.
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

          // The count line is pipe-separated and its first field is the total, e.g. "42|0|0" gives
          // "42".
          if(countVector != null) {
            if(countVector.size() > 1) {
              String temp = countVector.get(1).toString();
              errorValues = temp.split("\\|");
            }
          }
          // On the command routes the total is that first field; the template route already
          // returned it directly.
          totalCount = errorValues[0];
        }

        // Only totalCount is returned on the count pass.
        dataMap.put("totalCount", totalCount);
        return dataMap;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getDBReqDataCount", "", "",
                                      "Exception - ", e);

        return getErrorData(e.getLocalizedMessage());
      }
    }
  }



  /**
   * JSON wrapper around getFlowPathQueryExData. A null map becomes the JSON string literal "[]",
   * and an exception becomes a serialised error map.
   */
  public String getFlowPathQueryExJSON(MultivaluedMap<String, String> queryParams
      , String enableJavaQuery, String queryId, String sessionId) {
    long start = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");

    String json = "";
    long end = 0;
    Gson gson = null;
    Object dataMap = null;
    HashMap<String, Object> data;
    try {
      data = getFlowPathQueryExData(queryParams, enableJavaQuery, queryId, sessionId);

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

  /**
   * Builds a fixed base of --object 6 and --status -2 plus the query filters. It then runs
   * ndi_db_get_query_data twice, first for rows with paging and then for the count, and returns
   * JSON with totalCount and data. If either run fails, "{}" is returned and nothing is parsed.
   */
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


    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String queryTimeMode = (queryParams.getFirst("queryTimeMode"));
    String queryTime = (queryParams.getFirst("queryTime"));
    // create class of DrillDownQuery
    DrillDownExecuteQuery drilldownQuery = new  DrillDownExecuteQuery(testRun, "", null);

    // holds both grouped and ungrouped query rows
    ArrayList<Object> qData =  new ArrayList<>();

    // Unlike the other builders, the test run is always written first, without a sentinel check or
    // a leading space.
    String cmdArgs = "--testrun " + queryParams.getFirst("testRun") + " --object " + 6 + " --status " + -2;

    if(null != queryTimeMode && !queryTimeMode.equals("") && !queryTimeMode.equals("NA") && !queryTimeMode.equals("undefined")){
      cmdArgs += " --querytimemode " + queryTimeMode;
    }
    if(null != queryTime && !queryTime.equals("") && !queryTime.equals("NA") && !queryTime.equals("undefined")){
      cmdArgs += " --querytime " + queryTime;
    }
    // Tier, server, app and SQL index filters use the sentinel rule.
    if(null != tierId && !tierId.equals("undefined") && !tierId.equals("") && !tierId.equals("NA")){
      cmdArgs += " --tierid " + tierId;
    }

    if (null != serverId && !serverId.equals("undefined") && !serverId.equals("") && !serverId.equals("NA"))
      cmdArgs += " --serverid " + serverId;


    if (null != appId && !appId.equals("undefined") && !appId.equals("") && !appId.equals("NA"))
      cmdArgs += " --appid " + appId;


    if (null != sqlId && !sqlId.equals("undefined") && !sqlId.equals("") && !sqlId.equals("NA"))
      cmdArgs += " --sqlindex " + sqlId;

    // Grouping by "query", in any case, also orders by count_desc.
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

    // Paging text is used for the row query only; the count run gets --get_count 1 instead.
    String orderAndPage = " --limit " + queryParams.getFirst("limit") + " --offset " + queryParams.getFirst("offset");

    Vector v = new Vector();
    Vector v2 = new Vector();
    HashMap<String, Object> data = new HashMap<>();
    String ndHome = "netstorm";
    CmdExec ipcObj = new CmdExec();
    // Both commands run before either result is examined, so a failing row query still costs a
    // count run.
    boolean isDataAvailable = ipcObj.getResultByCommand(v, cmdName, (cmdArgs + orderAndPage), 0, userName, null);
    boolean isCountAvailable = ipcObj.getResultByCommand(v2, cmdName, cmdArgs + " --get_count 1", 0, userName, null);

    // Rows are parsed only when both runs succeed.
    if (isDataAvailable && isCountAvailable) {
      try {
        HashMap<String, Integer> fieldMap = new HashMap<>();
        // Header names map to their columns for the DTO constructors.
        String[] fields = v.get(0).toString().split("\\|");
        for (int i = 0; i < fields.length; i++)
          fieldMap.put(fields[i], i);

        // The split is limited to the header's column count, as in getFlowPathQueryExData.
        for (int i = 1; i < v.size(); i++) {
          String[] evalues = v.get(i).toString().split("\\|", fields.length);
          // Query groupings (query, url,query or query,url, any case) produce
          // FlowpathGroupQueryDTO rows. Anything else produces FpQueryBySalDTO rows, which also
          // take the row number.
          if (null != groupBy && (groupBy.equalsIgnoreCase("query") || groupBy.equalsIgnoreCase("url,query") || groupBy.equalsIgnoreCase("query,url"))) {
            FlowpathGroupQueryDTO dto = new FlowpathGroupQueryDTO(evalues, fieldMap);
            qData.add(dto);
          } else {
            FpQueryBySalDTO dto = new FpQueryBySalDTO(evalues, fieldMap, i);
            qData.add(dto);
          }
        }

        // The count is the first pipe-separated field of the count command's second line; without
        // that line it is "0".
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
      // If either command fails, the argument string is logged and "{}" is returned.
      Log.debugLog("RestResourceProcessor", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs " + cmdArgs);
      return json;
    }
  }

  // create cmd arguments from query parameters by generic way
  public static String getCmdArgsFromUrlParam(MultivaluedMap<String, String> queryParams) {
    // Static builder that maps a fixed list of parameters to command options, with no execution.
    // Times come from startTime and endTime (not strStartTime), and page and script come from
    // pageName and scriptName. Both strGroupBy and group can add a --group flag. Each option is
    // added only for values outside the usual sentinels, and the first option begins with a space.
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

    // object_id, page, script, urltype, pageidx, scriptidx, transidx, trans, location, access and
    // browser follow, each taken as sent.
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

    // resptimeqmode and responsetime are independent here; neither forces the other, unlike the
    // flowpath builders.
    if (null != respQualifier && !respQualifier.equals("NA") && !respQualifier.equals("undefined") && !respQualifier.equals(""))
      cmdArgs.append(" --resptimeqmode " + respQualifier);

    if (null != resp && !resp.equals("NA") && !resp.equals("undefined") && !resp.equals(""))
      cmdArgs.append(" --responsetime " + resp);

    if (null != order && !order.equals("") && !order.equals("NA") && !order.equals("undefined"))
      cmdArgs.append(" --order " + order);

    if (null != phase && !phase.equals("NA") && !phase.equals("undefined") && !phase.equals(""))
      cmdArgs.append(" --phaseidx " + phase);

    // The result starts with a space, e.g. " --testrun 5 --object 2".
    return cmdArgs.toString();
  }

  /**
   * Reports whether a test run's recorded version is new enough: "true", "false", or "NA" when the
   * partition or version file cannot be read or holds no matching line. The .curPartition file
   * under logs/TR<tr> names the current partition, and the version file inside that partition is
   * scanned.
   */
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

      // Every CurPartitionIdx line is read and the last one wins. For example, "CurPartitionIdx=7"
      // selects partition directory "7", taking the text between the first and any second equals
      // sign.
      while ((line = br.readLine()) != null) {

        if (line.startsWith("CurPartitionIdx")) {
          String[] arr = line.split("=", -1);
          curParIdx = arr[1];
        }
      }
      br.close();
      // With no CurPartitionIdx line, curParIdx stays empty and the path resolves to the version
      // file in the test-run directory itself.
      String filePath = Config.getWorkPath() + "/logs/TR" + tr + "/" + curParIdx + "/version";
      vr = new BufferedReader(new FileReader(filePath));

      while ((line = vr.readLine()) != null) {

        // Only the first line with the product-name prefix is used, and its second space-separated
        // token is the version. Dots are removed and the digits compared as one number: "4.1.10"
        // becomes 4110 and gives "true". "4.1.9" becomes 419 with major 4, which is not above 4,
        // so it gives "false". "5.0" becomes 50 but major 5 gives "true".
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
      // Both readers are closed again in finally; closing an already closed BufferedReader has no
      // effect.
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
    // Adds the scaled epoch difference to the earliest flowpath start; e.g. a parsed start of
    // 5,000 and a file value of 100 give 105,000.
    return findStartTime(flowpath) + epochDiff;
  }

  //Receives string of multiple flowpaths and return start time
  public long findStartTime(String fps) {

    // A comma-separated list returns the smallest parsed start, e.g. starts 900 and 700 give 700,
    // while a single id is parsed directly. A null argument throws NullPointerException, and an
    // empty piece between commas makes Long.decode throw NumberFormatException to the caller.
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
    // A zero id returns 0 without any bit work.
    long start_time = 0;

    // Long.decode accepts decimal, 0x or # hex, and leading-zero octal text, and throws
    // NumberFormatException for anything else.
    long longFps = Long.decode(fp);
    if (longFps == 0)
      return start_time;

    // The start is packed inside the id: shifting right by 8 drops the low byte, and the mask
    // keeps the next 38 bits. For 0x1234500 the shift gives 0x12345 and the mask leaves it
    // unchanged as 74565.
    long longLeftShift = longFps >> 8;
    long longANDOperation = longLeftShift & 0x3fffffffffL;
    start_time = longANDOperation;

    return start_time;
  }

  //Get epoch difference time of the test run
  private long getCavEpocDiffTime(String tr) {
    // Reads logs/TR<tr>/.cav_epoch.diff under the work path and returns its value unscaled;
    // findStartTimeFromFlowpath multiplies it by 1000.
    BufferedReader br = null;
    long epochDiff = 0L;
    try {
      String epochFilePath = Config.getWorkPath() + "/logs/TR" + tr + "/.cav_epoch.diff";
      File epocFile = new File(epochFilePath);
      br = new BufferedReader(new FileReader(epocFile));
      String line;
      while ((line = br.readLine()) != null) {

        // Each line overwrites the result, so the last line wins. A line starting with "#" after
        // trimming sets the fixed fallback 1388534400, and any other line must parse as a long as
        // it stands. An empty file leaves 0.
        if (line.trim().startsWith("#"))
          epochDiff = 1388534400L;
        else
          epochDiff = Long.parseLong(line);
      }
    } catch (Exception e) {
      // A missing file, a blank line or a number with surrounding spaces throws, and the same
      // fixed fallback is returned.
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

	private HashMap<String, Object> getErrorData(String errMsg){
		// Common error shape for the map-returning paths: the message under "status" (lowercase,
		// unlike the "Status" key of the hand-built JSON strings), totalCount "0" and an empty
		// data string.
		HashMap<String, Object> objMap = new  HashMap<String, Object> ();
		objMap.put("status", errMsg);
		objMap.put("totalCount", "0");
		objMap.put("data", "");
		return objMap;
	}
  
  

  private static String quoteArg(String value)
  {
    // Single-quotes a value for a POSIX shell. Each embedded ' becomes '\'' (close, escaped quote,
    // reopen), so it's becomes 'it'\''s' and reaches the command as one word. A null value throws
    // NullPointerException.
    return "'" + value.replace("'", "'\\''") + "'";
  }


  /**
   * This method prepares command line arguments from the request parameters, runs the query command and converts
   * the vector result to json using gson API.
   * @param  commandArguments request parameters used to build the command arguments
   * @param  commandDirectory not used
   * @param  shellFilePath command to execute
   * @return json string to servlet
   */
  public String getAllBTAndCalloutInfoJSONNew(MultivaluedMap<String, String> commandArguments, String commandDirectory, String shellFilePath)
  {
    // Same filters as getBtCalloutSummaryData, but every user value passes through quoteArg, and
    // the command named by shellFilePath always runs directly, with no template or Java route.
    // Errors return hand-built JSON with Status, totalCount and data, and any exception outside
    // the two passes returns "NA".
    ArrayList btCallOutInfoList; 
    String strStartTime, strEndTime;
    CmdExec objCmdExec;

    int status = 0, status1 = 0;
    String strGroup, strOrder;
    String phaseIndex;
    String exceptionMessageId, exceptionThrowingclassId, exceptionThrowingMethodId, exceptionCauseId, exceptionClassId, exceptionStackTrace;
    String fpStatusCode, urlsearchpattern, urlsearchpatterntype, nsUrlIdx, pageIdx, sqlIndex, limitArgs = "";
    String limit, offset, flowpathEndTime, mode, isFromNV, storeId, terminalId, associateId, http;
    String customData, ndSessionId, nvPageId, urlParam, nvSessionId, checkNVSession,showCount,dataQueryName="dataQuery",customFlag;
    String startTimeText = "", endTimeText = "", startTime = "";
    String nvToNdFilterForAngular;
    String commandDir, commandArgs;
    int transId = 0, fpTxNameId =0;
    int errorCode = 0;
    int fileNoIdx = 0;
    
    // loggin start time
    long start_time = System.currentTimeMillis();

    try{
      
      logger.debug(" RESTRESOURCE PROCESSOR Started *************************************************");
      
      commandDir = shellFilePath;
      String tierName = commandArguments.getFirst("tierName");
      String serverName = commandArguments.getFirst("serverName");
      String appName = commandArguments.getFirst("appName");
      String btCategory = commandArguments.getFirst("btCategory");
      String tierId = commandArguments.getFirst("tierId");
      String serverId = commandArguments.getFirst("serverId");
      String appId = commandArguments.getFirst("appId");
      String correlationId = commandArguments.getFirst("correlationId");
      String testRun = commandArguments.getFirst("testRun");
      String groupByURL = commandArguments.getFirst("isGroupByURL");
      String urlName = commandArguments.getFirst("urlName");
      String threadId = commandArguments.getFirst("threadId");
      String signature = commandArguments.getFirst("flowpathSignature");
      // A non-numeric testRun throws here, and the outer catch turns it into "NA".
      String testStartTime = Scenario.getTestRunStartTime (Integer.parseInt (testRun));
      trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(testStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      String matchText = commandArguments.getFirst("matchText");
      String respTimeQMode = commandArguments.getFirst("resptimeqmode");
      String responseTime2 = commandArguments.getFirst("responseTime2");
      String pageName = commandArguments.getFirst("page");
      String script = commandArguments.getFirst("script"); //Script name
      String tranTxId = commandArguments.getFirst("transtx");
      String txName = commandArguments.getFirst("transaction");
      String locationName = commandArguments.getFirst("location");//location
      // The names cross: urlIndex holds the urlIdx parameter and urlIdx holds urlIndex, so the URL
      // precedence below is urlIdx first, as in the other builders.
      String urlIndex = commandArguments.getFirst("urlIdx");
      String urlIdx = commandArguments.getFirst("urlIndex");
      String access = commandArguments.getFirst("access");
      String browser = commandArguments.getFirst("browser");
      String objectType = commandArguments.getFirst("objectType");
      String minExcCountInFp = commandArguments.getFirst("minExcCountInFp");
      String responseTime = commandArguments.getFirst("responseTime");
      String minMethods = commandArguments.getFirst("minMethods");
      String httpHeaderType = commandArguments.getFirst("httpHeaderType");
      String httpHeaderName = commandArguments.getFirst("httpHeaderName");
      String httpOperatorName = commandArguments.getFirst("httpOperatorName");
      String httpComparisonValue = commandArguments.getFirst("httpComparisonValue");
      strGroup = commandArguments.getFirst("strGroup");
      strOrder = commandArguments.getFirst("strOrder");
      phaseIndex = commandArguments.getFirst("phaseIndex");
      exceptionMessageId =commandArguments.getFirst("exceptionMessageId");
      exceptionThrowingclassId = commandArguments.getFirst("exceptionThrowingclassId");
      exceptionThrowingMethodId = commandArguments.getFirst("exceptionThrowingMethodId");
      exceptionCauseId = commandArguments.getFirst("exceptionCauseId");
      exceptionClassId = commandArguments.getFirst("exceptionClassId");
      exceptionStackTrace = commandArguments.getFirst("exceptionStackTrace");
      fpStatusCode = commandArguments.getFirst("FPstatusCode");
      urlsearchpattern = commandArguments.getFirst("urlsearchpattern");
      urlsearchpatterntype = commandArguments.getFirst("urlsearchpatterntype");
      nsUrlIdx = commandArguments.getFirst("nsUrlIdx");
      pageIdx = commandArguments.getFirst("pageIdx");
      sqlIndex = commandArguments.getFirst("sqlIndex");
      limit = commandArguments.getFirst("limit");
      offset = commandArguments.getFirst("offset");
      flowpathEndTime = commandArguments.getFirst("flowpathEndTime");
      mode = commandArguments.getFirst("mode");
      isFromNV = commandArguments.getFirst("isFromNV");
      storeId = commandArguments.getFirst("storeId");
      terminalId =commandArguments.getFirst("terminalId");
      associateId = commandArguments.getFirst("associateId");
      http = commandArguments.getFirst("http");
      customData = commandArguments.getFirst("customData");
      ndSessionId = commandArguments.getFirst("ndSessionId");
      nvPageId = commandArguments.getFirst("nvPageId");
      urlParam = commandArguments.getFirst("urlParam");
      nvSessionId = commandArguments.getFirst("nvSessionId");
      checkNVSession = commandArguments.getFirst("checkNVSession");
      showCount = commandArguments.getFirst("showCount");
      customFlag = commandArguments.getFirst("customFlag");
      nvToNdFilterForAngular = commandArguments.getFirst("NVtoNDFilterForAngular");

      
      btCallOutInfoList = new ArrayList();
      
      // Resolve tier/server/app ids from their names when no tierId is given
      if(nvToNdFilterForAngular == null)
      {
      if((tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")))
      {
        GetTierServerAppId gtsa=new GetTierServerAppId();
        String resultStr = gtsa.getTierServerAppId(testRun, tierName, serverName, appName);
        if(resultStr != null && !resultStr.equals(""))
        {
          // Same "tierId:serverId:appId" split; fewer than three parts throws and ends in the
          // outer "NA".
          String[] ss = resultStr.split(":");
          if(ss.length > 0)
          {
            tierId = ss[0];
            serverId = ss[1];
            appId = ss[2];
          }
        }
      }
      }
     
      // Preparing arguments to pass in shell
      commandArgs = " --testrun " + commandArguments.getFirst("testRun");
 
      // A missing checkNVSession falls back to the nd.netvision.querysession setting.
      if(checkNVSession == null)
        checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");
      

      if(checkNVSession != null && checkNVSession.equals("1") && nvSessionId != null && !nvSessionId.equals(""))
      {
        if(!nvSessionId.equals("NA") && !nvSessionId.equals("undefined"))
          commandArgs = commandArgs + " --nvsessionid " + quoteArg(nvSessionId);
      }

      //If ndSessionId parameter is coming then it will set here to prepare commandArgs
      if(ndSessionId != null && !ndSessionId.equals("")){
        if( !ndSessionId.equals("NA") && !ndSessionId.equals("undefined"))
          commandArgs = commandArgs + " --ndsessionid " + quoteArg(ndSessionId);
      }

      //If nvPageId parameter is coming then it will set here to prepare commandArgs
      if(nvPageId != null && !nvPageId.equals("")){
        if(!nvPageId.equals("NA") && !nvPageId.equals("undefined"))
          commandArgs = commandArgs + " --nvpageid " + quoteArg(nvPageId);
      }

      //If http parameter is coming then it will set here to prepare commandArgs
      if(http != null && !http.equals("")){
        if(!http.equals("NA") && !http.equals("undefined"))
          commandArgs = commandArgs + " --http " + quoteArg(http);
      }

      //If customData parameter is coming then it will set here to prepare commandArgs
      if(customData != null && !customData.equals("")){
        if(!customData.equals("NA") && !customData.equals("undefined"))
          commandArgs = commandArgs + " --custom_data " + quoteArg(customData);
      }

      //If storeId parameter is coming then it will set here to prepare commandArgs
      if(storeId != null && !storeId.equals("")){
        if(!storeId.equals("NA") && !storeId.equals("undefined"))
          commandArgs = commandArgs + " --storeid " + quoteArg(storeId);
      }
      // adding terminalId parameter to command Argument
      if(terminalId != null && !terminalId.equals("")){
        if(!terminalId.equals("NA") && !terminalId.equals("undefined"))
          commandArgs = commandArgs + " --terminalid " + quoteArg(terminalId);
      }

      // adding associateId parameter to command Argument
      if(associateId != null && !associateId.equals("")){
        if(!associateId.equals("NA") && !associateId.equals("undefined"))
          commandArgs = commandArgs + " --associateid " + quoteArg(associateId);
      }
      
      // Every id and filter value from here on is quoted one by one, so spaces or quotes inside a
      // value cannot split it into extra words.
      if(tierId != null && !tierId.equals(""))
      {
        if(!tierId.equals("NA") && !tierId.equals("undefined"))
          commandArgs = commandArgs + " --tierid " + quoteArg(tierId);
      }

      if(mode != null && !mode.equals("")){
        if(!mode.equals("NA") && !mode.equals("undefined"))
          commandArgs = commandArgs + " --correlation_mode " + quoteArg(mode);
      }
      String object =  commandArguments.getFirst("object");
      if(null != object)
      {
        if(!object.equals("NA") && !object.equals("") && !object.equals("undefined"))
          commandArgs = commandArgs + " --object " + quoteArg(object);
      }

      String statusCode =  commandArguments.getFirst("statusCode");
      if(null != statusCode)
      {
        if(!statusCode.equals("NA") && !statusCode.equals("") && !statusCode.equals("undefined"))
          commandArgs = commandArgs + " --status " + quoteArg(statusCode);
      }
      
      if(null != customFlag && !customFlag.equals("undefined") && customFlag.equals("true"))
      {
        // start/end time come as formatted dates
        strStartTime =  commandArguments.getFirst("strStartTime");
        if(null != strStartTime)
        {
          if(!strStartTime.equals("NA") && !strStartTime.equals("") && !strStartTime.equals("undefined"))
          {
            // Custom times are converted to epoch ms for the command, and that ms value is
            // formatted back, so the echoed text matches what was sent.
            long time=ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            commandArgs = commandArgs + " --abs_starttime " + time;
            startTimeText=ExecutionDateTime.convertDateTimeStampToFormattedString(time, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          }
        }
        
        strEndTime =  commandArguments.getFirst("strEndTime");
        if(null != strEndTime)
        {
          if(!strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined"))
          {
            long time=ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            commandArgs = commandArgs + " --abs_endtime " + time;
            endTimeText=ExecutionDateTime.convertDateTimeStampToFormattedString(time, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          }
        }
      }
      else /* start/end time come as milliseconds */
      {
        strStartTime =  commandArguments.getFirst("strStartTime");
        if(null != strStartTime)
        {
          if(!strStartTime.equals("NA") && !strStartTime.equals("") && !strStartTime.equals("undefined"))
          {
            // Plain times must be epoch ms: Long.parseLong in the echo formatting throws for
            // anything else, which ends in the outer "NA".
            commandArgs = commandArgs + " --abs_starttime " + quoteArg(strStartTime);
           startTimeText=ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          }
        }
        
        strEndTime =  commandArguments.getFirst("strEndTime");
        if(null != strEndTime)
        {
          if(!strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined"))
          {
            commandArgs = commandArgs + " --abs_endtime " + quoteArg(strEndTime);
            endTimeText=ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          }
        }
      }
      if(null != btCategory)
      {
        // An "ALL" category adds nothing; otherwise btCategoryId wins over the category text.
        if(!btCategory.equalsIgnoreCase("ALL") && !btCategory.equals("") && !btCategory.equals("undefined") && !btCategory.equals("NA"))
        { 
          String btCategoryId =  commandArguments.getFirst("btCategoryId");
          if(null != btCategoryId && !btCategoryId.equals("") && !btCategoryId.equals("NA") && !btCategoryId.equals("undefined"))
            commandArgs = commandArgs + " --btcategory " + quoteArg(btCategoryId);
          else
            commandArgs = commandArgs + " --btcategory   " + quoteArg(btCategory);
        }
      }
      
      if(null != serverId)
      {
        if(!serverId.equals("NA") && !serverId.equals("") && !serverId.equals("undefined"))
          commandArgs = commandArgs + " --serverid " + quoteArg(serverId);
      }
      if(null != appId )
      {
        if(!appId.equals("") && !appId.equals("NA") && !appId.equals("undefined"))
          commandArgs = commandArgs + " --appid " + quoteArg(appId);
      }
      if(null != commandArguments.getFirst("strOrderBy"))
      {
        if(!commandArguments.getFirst("strOrderBy").equals("") && !commandArguments.getFirst("strOrderBy").equals("NA") && !commandArguments.getFirst("strOrderBy").equals("undefined"))
        {
          // error_callout adds --error 1 on both passes; --order is added only when showCount is
          // "false".
          if(commandArguments.getFirst("strOrderBy").equals("error_callout")) 
        	  commandArgs =  commandArgs + " --error 1 "; 
        	if(null != showCount)
            {
              if(showCount.equals("false"))
                commandArgs = commandArgs + " --order " + quoteArg(commandArguments.getFirst("strOrderBy")); 
            }
        }
      }
     
      if(null != commandArguments.getFirst("correlationId"))
      {
        if(!commandArguments.getFirst("correlationId").equals("") && !commandArguments.getFirst("correlationId").equals("NA") && !commandArguments.getFirst("correlationId").equals("undefined"))
        { 
        	correlationId = commandArguments.getFirst("correlationId");
            // Here the whole correlation id is HTML-encoded and quoted as one value. It is not
            // URL-decoded or split on ">>>" as in getFlowPathReport.
            correlationId = DrillDownQueryUtils.encodeHTMLEncoding(correlationId);
            commandArgs = commandArgs + " --correlation_id " + quoteArg(correlationId);
        }
      }
      if(null != threadId)
      {
        if(!threadId.equals("") && !threadId.equals("NA") && !threadId.equals("undefined"))
          commandArgs = commandArgs + " --threadid " + quoteArg(threadId);
      }
      if(null != strGroup)
      {
        if(!strGroup.equals("") && !strGroup.equals("NA")&& !strGroup.equals("undefined"))
          commandArgs = commandArgs + " --group " + quoteArg(strGroup);
      }
      if(null != commandArguments.getFirst("flowpathID"))
      {
        if(!commandArguments.getFirst("flowpathID").equals("") && !commandArguments.getFirst("flowpathID").equals("NA") && !commandArguments.getFirst("flowpathID").equals("undefined"))
          commandArgs = commandArgs + " --fpinstance " + quoteArg(commandArguments.getFirst("flowpathID"));
      }
      String groupBySignature = commandArguments.getFirst("isSignatureReport");
      String objectName = commandArguments.getFirst("objectName");
      // A signature report appends its own --group flag and replaces strGroup, even when the
      // string already holds a --group from strGroup.
      if(null != groupBySignature && !groupBySignature.equals("") && !groupBySignature.equals("NA") && !groupBySignature.equals("undefined"))
      {
        commandArgs = commandArgs + " --group flowpathsignature";
        strGroup = "flowpathsignature";
      }

      if(null != signature && !signature.equals("") && !signature.equals("NA"))
        commandArgs = commandArgs + " --signature " + quoteArg(signature);

      // Any isGroupByURL value other than "true" and the sentinels adds URL grouping.
      if(null != groupByURL && !groupByURL.equals("NA") && !groupByURL.equals("true") && !groupByURL.equals("undefined") && !groupByURL.equals(""))
      {
     	 commandArgs = commandArgs + " --group url";
         strGroup = "url";
      }
      // objectName adds --trans except for flowpath, DBRequest and Exception.
      if(objectName != null && !objectName.equals("") && !objectName.equals("NA") && !objectName.equals("undefined") && !objectName.equals("flowpath") && !objectName.equals("DBRequest") && !objectName.equals("Exception")){
          commandArgs = commandArgs + " --trans " + quoteArg(objectName);
      }
      // A minimum response time brings its own --resptimeqmode 1.
      if(null != responseTime && !responseTime.equals("") && !responseTime.equals("NA") && !responseTime.equals("undefined"))
      {
        commandArgs = commandArgs + " --resptimeqmode 1 --responsetime " + quoteArg(responseTime);
      }
      // adding min methods
      if(null != minMethods && !minMethods.equals("") && !minMethods.equals("NA") && !minMethods.equals("undefined"))
        commandArgs = commandArgs + " --min_methods  " + quoteArg(minMethods);
      if(null != strOrder && !strOrder.equals("") && !strOrder.equals("NA") && !strOrder.equals("undefined") )
      {
    	// showCount must be present here, since equals is called on it without a check.
    	if(showCount.equals("false"))
          commandArgs = commandArgs + " --order " + quoteArg(strOrder);
      }
      //for HTTPRequest
      if(null != httpHeaderType && !httpHeaderType.equals("") && !httpHeaderType.equals("NA") && !httpHeaderType.equals("undefined") )
      {
        // Header parts are joined first and quoted once, so " --httphdr '1:Host:2:abc'" reaches
        // the command as a single word.
        String httpHeader = httpHeaderType;
        if(null != httpHeaderName && !httpHeaderName.equals("") && !httpHeaderName.equals("NA") && !httpHeaderName.equals("undefined"))
          httpHeader += ":" + httpHeaderName;
        if(null != httpOperatorName && !httpOperatorName.equals("") && !httpOperatorName.equals("NA") && !httpOperatorName.equals("undefined"))  
          httpHeader += ":" + httpOperatorName;
        if(null != httpComparisonValue && !httpComparisonValue.equals("") && !httpComparisonValue.equals("NA") && !httpComparisonValue.equals("undefined"))
          httpHeader += ":" + httpComparisonValue;
        commandArgs = commandArgs + " --httphdr " + quoteArg(httpHeader);
      }
      //for urlSearchPattern
      if(null != urlsearchpattern && !urlsearchpattern.equals("") && !urlsearchpattern.equals("NA") && !urlsearchpattern.equals("undefined") )
      {
        commandArgs = commandArgs + " --urlsearchpattern " + quoteArg(urlsearchpattern);
      }
      if(null !=urlsearchpatterntype && !urlsearchpatterntype.equals("") && !urlsearchpatterntype.equals("NA") && !urlsearchpatterntype.equals("undefined") )
      {
        commandArgs = commandArgs + " --urlsearchpatterntype " + quoteArg(urlsearchpatterntype);
      }

      if(null != matchText && !matchText.equals("") && !matchText.equals("NA") && !matchText.equals("undefined") )
      {
        // Match text is single-quoted by quoteArg here rather than double-quoted as in the other
        // builders.
        commandArgs = commandArgs + " --matchtext " + quoteArg(matchText);
      }

      if(null != respTimeQMode && !respTimeQMode.equals("") && !respTimeQMode.equals("NA") && !respTimeQMode.equals("undefined") )
      {
        commandArgs = commandArgs + " --resptimeqmode " + quoteArg(respTimeQMode);
      }

      if(null != responseTime2 && !responseTime2.equals("") && !responseTime2.equals("NA") && !responseTime2.equals("undefined") )
      {
        commandArgs = commandArgs + " --responsetime2 " + quoteArg(responseTime2);
      }
        
      if(null != pageName && !pageName.equals("") && !pageName.equals("NA") && !pageName.equals("undefined") )
      {
        commandArgs = commandArgs + " --page " + quoteArg(pageName);
      }

      //To bring script name
      if(null != script && !script.equals("") && !script.equals("NA") && !script.equals("undefined") )
      {
        commandArgs = commandArgs + " --script " + quoteArg(script);
      }
      //to bring data  on tranTx name
      if(null !=tranTxId && !tranTxId.equals("") && !tranTxId.equals("NA") && !tranTxId.equals("undefined") )
      {
        commandArgs = commandArgs + " --trans " + quoteArg(tranTxId);
      }
      // transtx and transaction can each add a --trans flag.
      if(null !=txName && !txName.equals("") && !txName.equals("NA") && !txName.equals("undefined") )
      {
        commandArgs = commandArgs + " --trans " + quoteArg(txName);
      }
      if(null != locationName && !locationName.equals("") && !locationName.equals("NA") && !locationName.equals("undefined") )
      {
        commandArgs = commandArgs + " --location " + quoteArg(locationName);
      }
      //  Url Index 
      
      if(null != urlIndex && !urlIndex.equals("") && !urlIndex.equals("NA") && !urlIndex.equals("undefined") )
      {
       commandArgs = commandArgs + " --urlidx " + quoteArg(urlIndex);    
      }
      else if(null != urlIdx && !urlIdx.equals("NA") && !urlIdx.equals("undefined") && !urlIdx.equals("") )
      {
        // This reads urlIndex again from the map, which is the same value as urlIdx here.
        commandArgs = commandArgs + " --urlidx " + quoteArg(commandArguments.getFirst("urlIndex"));  
      } else if(null != urlName && !urlName.equals("") && !urlName.equals("NA") && !urlName.equals("undefined") && !urlName.equals("AllTransactions"))
      {
        // look up the url index from the url name
        try
        {
          if(tracingExecuteQuery == null)
            tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
          // The looked-up index is appended as returned, without quoting or a sentinel check.
          commandArgs = commandArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
        }
        catch(Exception ex)
        {
          DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
        }
      }

      if(null != access && !access.equals("") && !access.equals("NA") && !access.equals("undefined") )
      {
        commandArgs = commandArgs + " --access " + quoteArg(access);
      }

      if(null != browser && !browser.equals("") && !browser.equals("NA") && !browser.equals("undefined") )
      {
        commandArgs = commandArgs + " --browser " + quoteArg(browser);
      }

      if(null != objectType && !objectType.equals("") && !objectType.equals("NA") && !objectType.equals("undefined") )
      {
        commandArgs = commandArgs + " --object " + quoteArg(objectType);
      }

      if(null != minExcCountInFp && !minExcCountInFp.equals("") && !minExcCountInFp.equals("NA") && !minExcCountInFp.equals("undefined") )
      {
        commandArgs = commandArgs + " --min_exceptions " + quoteArg(minExcCountInFp);
      }

      if(null != phaseIndex && !phaseIndex.equals("") && !phaseIndex.equals("NA") && !phaseIndex.equals("undefined") )
      {
        commandArgs = commandArgs + " --phaseidx " + quoteArg(phaseIndex);
      }
      if(null != exceptionMessageId && !exceptionMessageId.equals("") && !exceptionMessageId.equals("NA") && !exceptionMessageId.equals("undefined") )
      {
        commandArgs = commandArgs + " --excmsgid " + quoteArg(exceptionMessageId);
      }

      if(null != exceptionClassId && !exceptionClassId.equals("") && !exceptionClassId.equals("NA") && !exceptionClassId.equals("undefined") )
      {
        commandArgs = commandArgs + " --excclsid " + quoteArg(exceptionClassId);
      }
      if(null != exceptionThrowingclassId && !exceptionThrowingclassId.equals("") && !exceptionThrowingclassId.equals("NA") && !exceptionThrowingclassId.equals("undefined") )
      {
        commandArgs = commandArgs + " --excthrclsid " + quoteArg(exceptionThrowingclassId);
      }
      if(null != exceptionThrowingMethodId && !exceptionThrowingMethodId.equals("") && !exceptionThrowingMethodId.equals("NA") && !exceptionThrowingMethodId.equals("undefined") )
      {
        commandArgs = commandArgs + " --excthrmtdid " + quoteArg(exceptionThrowingMethodId);
      }
      if(null != exceptionStackTrace && !exceptionStackTrace.equals("") && !exceptionStackTrace.equals("NA") && !exceptionStackTrace.equals("undefined") )
      {
        commandArgs = commandArgs + " --excstacktrace " + quoteArg(exceptionStackTrace);
      }
      if(null != exceptionCauseId && !exceptionCauseId.equals("") && !exceptionCauseId.equals("NA") && !exceptionCauseId.equals("undefined") )
      {
        commandArgs = commandArgs + " --exccauseid " + quoteArg(exceptionCauseId);
      }
      if(null != fpStatusCode && !fpStatusCode.equals("") && !fpStatusCode.equals("NA") && !fpStatusCode.equals("undefined") )
      {
        // Dots become commas before quoting, e.g. "200.404" is sent as '200,404'.
        fpStatusCode = fpStatusCode.replace(".", ",");
        commandArgs = commandArgs + " --status " + quoteArg(fpStatusCode);
      }
      if(null != nsUrlIdx && !nsUrlIdx.equals("") && !nsUrlIdx.equals("NA") && !nsUrlIdx.equals("undefined") )
      {
        commandArgs = commandArgs + " --nsurlidx " + quoteArg(nsUrlIdx);
      }

      
      if(null != pageIdx && !pageIdx.equals("") && !pageIdx.equals("NA") && !pageIdx.equals("undefined") )
      {
        commandArgs = commandArgs + " --pageidx " + quoteArg(pageIdx);
      }
      // The SQL index is sent as --queryIdx.
      if(sqlIndex != null && !sqlIndex.equals("") && !sqlIndex.equals("NA") && !sqlIndex.equals("undefined") )
      {
        commandArgs = commandArgs + " --queryIdx " + quoteArg(sqlIndex);
      }

      // Paging needs both values and is added only on the data pass.
      if(null != limit && !limit.equals("") && !limit.equals("NA") && !limit.equals("undefined")
      && null != offset && !offset.equals("") && !offset.equals("NA") && !offset.equals("undefined"))
       limitArgs = " --limit " + quoteArg(limit) + " --offset " + quoteArg(offset);

      long timeAfterCommandArgsCreation = System.currentTimeMillis();
      
      logger.debug("CommandArgs creation completed. Command Arguments : {},Total time taken : {} ms.", commandArgs + limitArgs, (timeAfterCommandArgsCreation - start_time));
        
      //execute shell
      HashMap<String, Object> outputMap = new HashMap<String, Object>();
      String jasonResp = "";
      String component = "netstorm";  
      objCmdExec = new CmdExec();
      //Here we use method given in CmdExec utility
      String jasonErrmsg = "";
      // showCount "false" runs the data pass; showCount must be sent, since equals is called on it
      // directly.
      if(showCount.equals("false")){
      long startTime1 = System.currentTimeMillis();
      
      logger.debug("Get Callout Info data(DATA QUERY) Starts...........................");
      try
      {
        Vector result = new Vector();
        String commandString = commandArgs;
        // The data pass asks for callout info and sets --thread_fp 2 on top of the shared filters.
        commandString += " --get_calloutInfo 1 --thread_fp 2";
        
        logger.debug("Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");
        // getResultByCommand fills result with either rows or, on failure, the command's messages.
        // Those messages become the Status text, with single quotes replaced by spaces.
        if(!objCmdExec.getResultByCommand(result, commandDir, commandString + limitArgs, 0, userName, null /*passed dest dir*/))
        {
          for(int err=0;err<result.size();err++)
          {
            String temp = result.get(err).toString();
            temp = temp.trim();
            temp = temp.replace("'", " ");
            jasonErrmsg =jasonErrmsg.concat(temp);
          }
          // The JSON is built by concatenation, so the collected messages are inserted as they
          // are.
          jasonResp = "{\"Status\":\"" + jasonErrmsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return jasonResp;
        }
        
        // check empty result
        if(null == result)
        {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : " + shellFilePath + " args : " + commandString);
          jasonResp = "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return jasonResp;
        }

        // Convert result to JSON
        HashMap<String, Integer> headerIndexMap = new HashMap<String, Integer>();
        
        // first line is the header; taking index of each header column
        String headerFields[] = result.get(0).toString().split("\\|");
        // The first line is the header; each name maps to its column for BTCallOutInfoDTO.
        for(int m = 0; m < headerFields.length; m++)
          headerIndexMap.put(headerFields[m], m);
        
        for(int i = 1; i < result.size(); i++) 
        {
            // -1 keeps trailing empty columns so rows line up with the header.
            String fields[] = result.get(i).toString().split("\\|", -1);
            btCallOutInfoList.add(new BTCallOutInfoDTO(fields,headerIndexMap));
        }
                  
        // The echoed times are the formatted texts built while reading strStartTime and
        // strEndTime, or empty strings.
        outputMap.put("data", btCallOutInfoList);
        outputMap.put("strStartTime", startTimeText);
        outputMap.put("strEndTime", endTimeText);
        
        Gson gson = new Gson();
        String df = gson.toJson(outputMap);
          
        long endTime = System.currentTimeMillis();
        
        logger.debug("JSON Creation completed. Total time taken :{} ms.",(endTime - startTime1));
        return df;  
      }
      catch (Exception ex)
      {
        // Parse or conversion failures in the data pass become the Status text.
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathData", "", "", "Exception - ", ex);
        jasonResp = "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        return jasonResp;
      }
     }
      else{
      //For Count Query
      logger.debug("BTCallouts info COUNT QUERY case Starts...........................");
      String queryName = "countQuery";
      Vector result = new Vector();
      String count_ = "0";
      try
      {
        String commandString = commandArgs;
        // The count pass adds --get_count 1 and no paging.
        commandString += " --get_count 1";
        if(!objCmdExec.getResultByCommand(result, commandDir, commandString, 0, userName, null /*passed dest dir*/))
        {
          for(int err=0;err<result.size();err++)
          {
            String temp = result.get(err).toString();
            temp = temp.trim();
            temp = temp.replace("'", " ");
            jasonErrmsg =jasonErrmsg.concat(temp);
          }
          jasonResp = "{\"Status\":\"" + jasonErrmsg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          return jasonResp;
        }
       
        // The second output line is the count; otherwise it stays "0".
        if(result != null && result.size() > 1)
          count_ = result.get(1).toString();
        
        outputMap.put("totalCount", count_);

        Gson gsonCount = new Gson();
        String countJason = gsonCount.toJson(outputMap);
        return countJason;
      }   
      catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "", "", "Exception - ", ex);
        jasonResp = "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        return jasonResp;
      }
    }
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
      // Failures while building the arguments, such as a bad testRun or time, end here.
      return "NA";
    }
  

  }
  
    
  /**
   * JSON wrapper for getBtCalloutSummaryData. A null map becomes the JSON string literal "[]", and
   * an exception becomes a serialised getErrorData map.
   */
  public String getAllBTAndCalloutInfoJSON(MultivaluedMap<String, String> value,
                                          String strCmdArgs,
                                          String cmd, String enableJavaQuery, String queryId, String sessionId)
  {
    System.out.println("strCmdArgs >>>>> :"+strCmdArgs+"cmd >>>>>> :"+cmd+"enableJavaQuery >>>>>>>> :"+enableJavaQuery+" queryId >>>>>>>> :"+queryId+"sessionId >>>>>>>> :"+sessionId);
    long javaJsonCreatestartTimeMill = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
    
    String jsonData     = "";
    HashMap<String, Object> jsonMap = null;
    
    try
    {
      jsonMap =   getBtCalloutSummaryData(value, strCmdArgs, cmd, enableJavaQuery, queryId, sessionId);
      System.out.println("aggbtData>>>>>>>>"+jsonMap);
      Gson gson = new Gson();
      if( jsonMap == null)
      {
        jsonData = gson.toJson("[]");
      }
      else
      {
        jsonData = gson.toJson(jsonMap);
      }
      long javaJsonCreateendTimeMill = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (javaJsonCreateendTimeMill - javaJsonCreatestartTimeMill));
      return jsonData;
    }
    catch(Exception e)
    {  
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "", "", "Exception - ", e);
      HashMap<String, Object> map = getErrorData(e.getLocalizedMessage());
      Gson gson = new Gson();
      return gson.toJson(map);
    }
  }
  
  /**
   * Same filters as the flowpath report, unquoted, with --correlation_id in single quotes. The
   * data pass adds --get_calloutInfo 1 --thread_fp 2 and returns BTCallOutInfoDTO rows with the
   * echoed times; the count pass returns totalCount. enableJavaQuery "1" routes either pass
   * through --only_query 1 and RunJavaQueryForDDR. Everything sits in one try, so any exception
   * becomes an error map.
   */
  public HashMap<String, Object> getBtCalloutSummaryData(MultivaluedMap<String, String> value,
  String strCmdArgs, String cmd, String enableJavaQuery, String queryId, String sessionId){
    try{
    System.out.println("strCmdArgs >>>>> :"+strCmdArgs+"cmd >>>>>> :"+cmd+"enableJavaQuery >>>>>>>> :"+enableJavaQuery+" queryId >>>>>>>> :"+queryId+"sessionId >>>>>>>> :"+sessionId);
    long javaJsonCreatestartTimeMill = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
    String cmdArguments;
    System.out.println("cmd>>>>>>>>>>"+cmd);
    String tierName=value.getFirst("tierName");
    String serverName=value.getFirst("serverName");
    String appName= value.getFirst("appName");
    String btCategory= value.getFirst("btCategory");
    String tierId=value.getFirst("tierId");
    String serverId=value.getFirst("serverId");
    String appId=value.getFirst("appId");
    String category="";
    String correlationId=value.getFirst("correlationId");
    String testRun=value.getFirst("testRun");
    String groupByURL=value.getFirst("isGroupByURL");
    String urlName = value.getFirst("urlName");
    String threadId = value.getFirst("threadId");
    String flowpathSignature =  value.getFirst("flowpathSignature");
    
    // Rewrites the shared static start time; a non-numeric testRun throws into the outer catch.
    trStartTime =  ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    String matchText=value.getFirst("matchText");
    String resptimeqmode=value.getFirst("resptimeqmode");
    String responseTime2=value.getFirst("responseTime2");
    String page=value.getFirst("page");
    String script=value.getFirst("script");
    String transtx=value.getFirst("transtx");
    String transaction=value.getFirst("transaction");
    String location=value.getFirst("location");
    String urlIdx=value.getFirst("urlIdx");
    String urlIndex=value.getFirst("urlIndex");
    String access=value.getFirst("access");
    String browser=value.getFirst("browser");
    String objectType=value.getFirst("objectType");
    String minExcCountInFp=value.getFirst("minExcCountInFp");
    String responseTime=value.getFirst("responseTime");
    String minMethods=value.getFirst("minMethods");
    String httpHeaderType=value.getFirst("httpHeaderType");
    String httpHeaderName=value.getFirst("httpHeaderName");
    String httpOperatorName=value.getFirst("httpOperatorName");
    String httpComparisonValue=value.getFirst("httpComparisonValue");
    String strGroup=value.getFirst("strGroup");
    String strOrder=value.getFirst("strOrder");
    String phaseIndex=value.getFirst("phaseIndex");
    String exceptionMessageId=value.getFirst("exceptionMessageId");
    String exceptionThrowingclassId=value.getFirst("exceptionThrowingclassId");
    String exceptionThrowingMethodId=value.getFirst("exceptionThrowingMethodId");
    String exceptionCauseId=value.getFirst("exceptionCauseId");
    String exceptionClassId=value.getFirst("exceptionClassId");
    String exceptionStackTrace=value.getFirst("exceptionStackTrace");
    String statusCode = value.getFirst("FPstatusCode");
    String urlSearchPattern = value.getFirst("urlsearchpattern");
    String urlSearchPatternType = value.getFirst("urlsearchpatterntype");
    String nsUrlIdx = value.getFirst("nsUrlIdx"); 
    String pageIdx = value.getFirst("pageIdx");
    String sqlIndex = value.getFirst("sqlIndex");
    String temp4="";
    String limit =value.getFirst("limit");
    String offset =value.getFirst("offset");
    
    String endTime = value.getFirst("flowpathEndTime");
        
    String mode = value.getFirst("mode");
    String isFromNV = value.getFirst("isFromNV");
            
    String storeId =value.getFirst("storeId");

    String terminalId = value.getFirst("terminalId");

    String associateId = value.getFirst("associateId");

    String http = value.getFirst("http");

    String customData = value.getFirst("customData");
    
    //Parameter for checking nvToNd
    String ndSessionId  = value.getFirst("ndSessionId");
    String nvPageId     = value.getFirst("nvPageId");
    String urlParam     = value.getFirst("urlParam");
    String nvSessionId = value.getFirst("nvSessionId");
    String checkNVSession = value.getFirst("checkNVSession");
    
    String showCount = value.getFirst("showCount");
    String queryType = "dataQuery";
  
    String customFlag =value.getFirst("customFlag");
    String strStartTime  = "";
    String strEndTime  = "";
    String temp3 = "";
     //Handling for NVtoNdQuery
    int appIdInt = 0;
    int tierIdInt = 0;
    int serverIdInt = 0;
    int isTime = 0;
     ArrayList<BTCallOutInfoDTO> btCallOutInfoList = new ArrayList<BTCallOutInfoDTO>();
     
    String nVToNdFilterForAngularJs = value.getFirst("NVtoNDFilterForAngular");
    // Ids are resolved from names only when NVtoNDFilterForAngular is absent and tierId is
    // unusable; the answer has the form "tierId:serverId:appId".
    if((nVToNdFilterForAngularJs == null) && ((tierId == null) || tierId.equals("")|| tierId.equals("undefined") ||tierId.equals("NA")))
    {
      GetTierServerAppId tis=new GetTierServerAppId();
      // Returns "tierId:serverId:appId"
      String temp_id =  tis.getTierServerAppId(testRun, tierName, serverName, appName);
      if (temp_id != null && !temp_id.equals(""))
      {
        String[] arr = temp_id.split(":");
        if(arr.length > 0)
        {
          tierId = arr[0];
          serverId = arr[1];
          appId = arr[2];
        }
      }
    }
    cmdArguments=" --testrun "+value.getFirst("testRun");
    if (checkNVSession == null)
      checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");

    // The NV session filter needs checkNVSession, or its configured default, to be "1".
    if(checkNVSession!= null && checkNVSession.equals("1") && nvSessionId != null && !nvSessionId.equals("") && !nvSessionId.equals("NA") && !nvSessionId.equals("undefined")) 
    {
      cmdArguments = cmdArguments + " --nvsessionid "+nvSessionId;
    } 
     if(ndSessionId != null && !ndSessionId.equals("") && !ndSessionId.equals("NA") && !ndSessionId.equals("undefined"))
    {
      cmdArguments = cmdArguments + " --ndsessionid "+ndSessionId;
    }
    if(nvPageId != null && !nvPageId.equals("") && !nvPageId.equals("NA") && !nvPageId.equals("undefined"))
    {
      cmdArguments = cmdArguments + " --nvpageid "+nvPageId;
    }
    if(http != null && !http.equals("") && !http.equals("NA") && !http.equals("undefined")){
      cmdArguments=cmdArguments + " --http "+http;
    }
    if(customData != null && !customData.equals("") && !customData.equals("NA") && !customData.equals("undefined")){
      cmdArguments=cmdArguments + " --custom_data "+ customData;
    }
    if(storeId != null && !storeId.equals("") && !storeId.equals("NA") && !storeId.equals("undefined")){
      cmdArguments=cmdArguments + " --storeid "+ storeId;
    }
    if(terminalId != null && !terminalId.equals("") && !terminalId.equals("NA") && !terminalId.equals("undefined")){
      cmdArguments=cmdArguments + " --terminalid "+ terminalId;
    }
    if(associateId != null && !associateId.equals("") && !associateId.equals("NA") && !associateId.equals("undefined")){
      cmdArguments=cmdArguments + " --associateid "+ associateId;
    }
    if(tierId != null && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined")){
           cmdArguments=cmdArguments + " --tierid "+ tierId;
    }
    if(mode!= null && !mode.equals("") && !mode.equals("NA") && !mode.equals("undefined")){ //this is Correlation Mode
      cmdArguments=cmdArguments + " --correlation_mode "+ mode;
    }
    // object and objectType can both add --object.
    String object = value.getFirst("object");
    if((null != object) && !object.equals("NA") && !object.equals("") && !object.equals("undefined") ) {
      cmdArguments=cmdArguments + " --object "+object;
    }
    String statusStr = value.getFirst("statusCode");
    if((null != statusStr) && !statusStr.equals("NA") && !statusStr.equals("") && !statusStr.equals("undefined") ) {
      cmdArguments=cmdArguments + " --status "+statusStr;
    }
    
    long javaStrartTimeMill=0;
    long javaEndTimeMill=0;
    // With customFlag "true", formatted dates become epoch ms for the command while the original
    // text is echoed. Otherwise the values are taken as ms and passed through.
    if(null != customFlag && !customFlag.equals("undefined") && customFlag.equals("true")) {
      String strStartTime1 = value.getFirst("strStartTime");

      if((null != strStartTime1) && !strStartTime1.equals("NA") && !strStartTime1.equals("") && !strStartTime1.equals("undefined") ) {
        javaStrartTimeMill=  ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        cmdArguments=cmdArguments + " --abs_starttime "+javaStrartTimeMill;
        strStartTime = strStartTime1;
      }
      
      String strEndTime1 = value.getFirst("strEndTime");
      if((null != strEndTime1) && !strEndTime1.equals("NA") && !strEndTime1.equals("") && !strEndTime1.equals("undefined") ) {
        javaEndTimeMill=  ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        cmdArguments=cmdArguments + " --abs_endtime "+javaEndTimeMill;
        strEndTime = strEndTime1;
      }
      
    }else 
    {
      
      String strStartTime1 = value.getFirst("strStartTime");

      if((null != strStartTime1) && !strStartTime1.equals("NA") && !strStartTime1.equals("") && !strStartTime1.equals("undefined") ) {
        
          cmdArguments+=" --abs_starttime "+strStartTime1;
          strStartTime = strStartTime1;
      }

      String strEndTime1 = value.getFirst("strEndTime");
      if((null != strEndTime1) && !strEndTime1.equals("NA") && !strEndTime1.equals("") && !strEndTime1.equals("undefined") ) {
        
          cmdArguments +=" --abs_endtime "+strEndTime1;
          strEndTime= strEndTime1;
      }
    }
    
    if((null != btCategory) &&!(btCategory.equalsIgnoreCase("ALL")) && !btCategory.equals("")&& !btCategory.equals("undefined") && !btCategory.equals("NA")) {
      String btCategoryCat = value.getFirst("btCategoryId");
      if((null != btCategoryCat) && !btCategoryCat.equals("")&& !btCategoryCat.equals("NA")&& !btCategoryCat.equals("undefined") ) {
        cmdArguments=cmdArguments + " --btcategory "+btCategoryCat;
      }else
        cmdArguments=cmdArguments + " --btcategory  "+" "+btCategory;
    }
    if ((null != serverId) && !serverId.equals("NA") && !serverId.equals("") && !serverId.equals("undefined")) {
      cmdArguments += " --serverid "+serverId;
    }
    if ((null != appId) && !appId.equals("") && !appId.equals("NA") && !appId.equals("undefined")) {
      cmdArguments += " --appid "+appId;
    }      
    if (((null != value.getFirst("strOrderBy")) && !value.getFirst("strOrderBy").equals("")) && !value.getFirst("strOrderBy").equals("NA") && !value.getFirst("strOrderBy").equals("undefined")) {
      if((value.getFirst("strOrderBy").equals("error_callout"))) {
        cmdArguments += " --error 1 ";
      }
      // --order from strOrderBy applies only to the data pass.
      if (null != showCount && showCount.equals("false"))
         cmdArguments += " --order "+value.getFirst("strOrderBy"); 
    }
    if ((null != value.getFirst("correlationId")) && !value.getFirst("correlationId").equals("") && !value.getFirst("correlationId").equals("NA") && !value.getFirst("correlationId").equals("undefined")) {
     // The HTML-encoded correlation id is wrapped in single quotes as one value.
     cmdArguments+=" --correlation_id '"+DrillDownQueryUtils.encodeHTMLEncoding(value.getFirst("correlationId"))+"'";
    }
    if (null != threadId && !threadId.equals("") && !threadId.equals("NA") && !threadId.equals("undefined")) {
      cmdArguments+=" --threadid "+ threadId;
    }
    if (strGroup != null && !strGroup.equals("") && !strGroup.equals("NA") && !strGroup.equals("undefined")) {
      cmdArguments+=" --group "+ strGroup;
    }
    if ((null != value.getFirst("flowpathID")) && !value.getFirst("flowpathID").equals("") && !value.getFirst("flowpathID").equals("NA") && !value.getFirst("flowpathID").equals("undefined")) {
      cmdArguments += " --fpinstance "+value.getFirst("flowpathID");
    } 
    String isSignatureReport = value.getFirst("isSignatureReport");
    String mode1 = value.getFirst("objectName");
    String groupName = null;
    // Signature or URL grouping adds an extra --group flag after any from strGroup.
    if (null != isSignatureReport && !isSignatureReport.equals("") && !isSignatureReport.equals("NA") && !isSignatureReport.equals("undefined")) {
     cmdArguments += " --group "+"flowpathsignature";
      groupName = "flowpathsignature";
    }
    if (flowpathSignature!=null && !flowpathSignature.equals("") && !flowpathSignature.equals("NA")) {
      cmdArguments+=" --signature "+flowpathSignature;
    }
    if(null != groupByURL && !groupByURL.equals("NA") && !groupByURL.equals("true") && !groupByURL.equals("undefined") && !groupByURL.equals("")) {
      cmdArguments += " --group "+"url";
      groupName = "url";
    }
    if((null != mode1) && !mode1.equals("") && !mode1.equals("NA") && !mode1.equals("undefined") && !mode1.equals("flowpath") && !mode1.equals("DBRequest") && !mode1.equals("Exception")) {
      cmdArguments += " --trans "+mode1;
    } 
    if((null != responseTime) && !responseTime.equals("") && !responseTime.equals("NA") && !responseTime.equals("undefined") ) {
      cmdArguments += " --resptimeqmode 1" +" --responsetime "+responseTime;
    }
    if((null != minMethods) && !minMethods.equals("") && !minMethods.equals("NA") && !minMethods.equals("undefined") ) {
       cmdArguments += " --min_methods  "+minMethods;
    }
      
    // showCount is called directly, so it must be sent whenever strOrder is usable.
    if((null != strOrder) && !strOrder.equals("") && !strOrder.equals("NA") && !strOrder.equals("undefined") && showCount.equals("false")) 
      cmdArguments += " --order "+strOrder;
    if((null != httpHeaderType) && !httpHeaderType.equals("") && !httpHeaderType.equals("NA") && !httpHeaderType.equals("undefined")) {
      cmdArguments+= " --httphdr "+httpHeaderType;
      if ((null != httpHeaderName) && !httpHeaderName.equals("") && !httpHeaderName.equals("NA") && !httpHeaderName.equals("undefined"))
        cmdArguments+=":"+httpHeaderName;
      if ((null != httpOperatorName) && !httpOperatorName.equals("") && !httpOperatorName.equals("NA") && !httpOperatorName.equals("undefined"))
        cmdArguments+=":"+httpOperatorName;
      if ((null != httpComparisonValue) && !httpComparisonValue.equals("") && !httpComparisonValue.equals("NA") && !httpComparisonValue.equals("undefined"))
        cmdArguments+=":"+httpComparisonValue;
    }
    if((null != urlSearchPattern) && !urlSearchPattern.equals("") && !urlSearchPattern.equals("NA") && !urlSearchPattern.equals("undefined") ) {
      cmdArguments += " --urlsearchpattern "+urlSearchPattern;
    }
    if((null != urlSearchPatternType) && !urlSearchPatternType.equals("") && !urlSearchPatternType.equals("NA") && !urlSearchPatternType.equals("undefined") ) {
      cmdArguments += " --urlsearchpatterntype "+urlSearchPatternType;
    } 
    if ((null != matchText) && !matchText.equals("") && !matchText.equals("NA") && !matchText.equals("undefined")) {
      cmdArguments += " --matchtext \""+matchText+'\"';
    }
    if ((null != resptimeqmode) && !resptimeqmode.equals("") && !resptimeqmode.equals("NA") && !resptimeqmode.equals("undefined")) {
      cmdArguments += " --resptimeqmode "+resptimeqmode;
    }
    if ((null != responseTime2) && !responseTime2.equals("") && !responseTime2.equals("NA") && !responseTime2.equals("undefined")) {
      cmdArguments += " --responsetime2 "+ responseTime2;
    }
    if ((null != page) && !page.equals("") && !page.equals("NA") && !page.equals("undefined")) {
      cmdArguments += " --page " + page;
    }
    if ((null != script) && !script.equals("") && !script.equals("NA") && !script.equals("undefined")) {
      cmdArguments += " --script " + script;
    }
    if ((null != transtx) && !transtx.equals("") && !transtx.equals("NA") && !transtx.equals("undefined")) {
      cmdArguments += " --trans " + transtx;
    } 
    if ((null != transaction) && !transaction.equals("") && !transaction.equals("NA")&& !transaction.equals("undefined")) {
      cmdArguments += " --trans " + transaction;
    }
    if ((null != location) && !location.equals("") && !location.equals("NA")&& !location.equals("undefined")) {
      cmdArguments += " --location "+location;
    }
    // URL filter precedence: urlIdx, urlIndex, then a name lookup through the shared
    // tracingExecuteQuery. "AllTransactions" skips the filter, and a failed lookup is only logged.
    if ((null != urlIdx) && !urlIdx.equals("") && !urlIdx.equals("NA")&& !urlIdx.equals("undefined")) {
      cmdArguments += " --urlidx "+urlIdx;
    }else if ((null != urlIndex) && !urlIndex.equals("NA")&& !urlIndex.equals("undefined") && !urlIndex.equals("")) {
      cmdArguments += " --urlidx "+value.getFirst("urlIndex");
    }else if((null != urlName) && !urlName.equals("") && !urlName.equals("NA")&& !urlName.equals("undefined")&& !urlName.equals("AllTransactions")){
       try{
        if(null == this.tracingExecuteQuery)
          tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);  
        cmdArguments += " --urlidx "+ tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
       }catch(Exception e){
         DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
       }
    }    
    if ((null != access) && !access.equals("") && !access.equals("NA")&& !access.equals("undefined")) {
      cmdArguments += " --access "+access;
    }
   if ((null != browser) && !browser.equals("") && !browser.equals("NA")&& !browser.equals("undefined")) {
      cmdArguments += " --browser "+browser;
    }
    if((null != objectType) && !objectType.equals("") && !objectType.equals("NA")&& !objectType.equals("undefined")) {
      cmdArguments += " --object "+objectType;
    }
    if((null != minExcCountInFp) && !minExcCountInFp.equals("") && !minExcCountInFp.equals("NA")&& !minExcCountInFp.equals("undefined")) {
      cmdArguments += " --min_exceptions "+minExcCountInFp;
    }
    if((null != phaseIndex) && !phaseIndex.equals("") && !phaseIndex.equals("NA") && !phaseIndex.equals("undefined")) {
      cmdArguments += " --phaseidx "+phaseIndex;
    }
    if((null != exceptionMessageId) && !exceptionMessageId.equals("") && !exceptionMessageId.equals("NA") && !exceptionMessageId.equals("undefined")) {
      cmdArguments += " --excmsgid "+exceptionMessageId;
    }
    if((null != exceptionClassId) && !exceptionClassId.equals("") && !exceptionClassId.equals("NA") && !exceptionClassId.equals("undefined")) {
      cmdArguments += " --excclsid "+exceptionClassId;
    }
    if((null != exceptionThrowingclassId) && !exceptionThrowingclassId.equals("") && !exceptionThrowingclassId.equals("NA") && !exceptionThrowingclassId.equals("undefined")) {
      cmdArguments += " --excthrclsid "+exceptionThrowingclassId;
    }
    if((null != exceptionThrowingMethodId) && !exceptionThrowingMethodId.equals("") && !exceptionThrowingMethodId.equals("NA") && !exceptionThrowingMethodId.equals("undefined")) {
      cmdArguments += " --excthrmtdid "+exceptionThrowingMethodId;
    }
    if((null != exceptionStackTrace) && !exceptionStackTrace.equals("") && !exceptionStackTrace.equals("NA") && !exceptionStackTrace.equals("undefined")) {
      cmdArguments += " --excstacktrace "+exceptionStackTrace;
    }
    if((null != exceptionCauseId) && !exceptionCauseId.equals("") && !exceptionCauseId.equals("NA") && !exceptionCauseId.equals("undefined")) {
      cmdArguments += " --exccauseid "+exceptionCauseId;
    }
    if((null != statusCode) && !statusCode.equals("") && !statusCode.equals("NA") && !statusCode.equals("undefined")) {
     
      // Dots separate multiple status codes in the request; the command receives commas.
      String temp1 = statusCode.replace(".", ",");      
      cmdArguments += " --status "+temp1;
    }
    if((null != nsUrlIdx) && !nsUrlIdx.equals("") && !nsUrlIdx.equals("NA") && !nsUrlIdx.equals("undefined")) {
      cmdArguments += " --nsurlidx "+nsUrlIdx;
    }
    if((null != pageIdx) && !pageIdx.equals("") && !pageIdx.equals("NA") && !pageIdx.equals("undefined")) {
      cmdArguments += " --pageidx "+pageIdx;
    }
    if((sqlIndex != null) && !sqlIndex.equals("") && !sqlIndex.equals("NA") && !sqlIndex.equals("undefined")) {
      cmdArguments += " --queryIdx "+sqlIndex;
    }
      
    // Paging requires both limit and offset and is used only by the data pass.
    if((null != limit) && !limit.equals("") && !limit.equals("NA")&&!limit.equals("undefined")){
      if((null != offset) && !offset.equals("") && !offset.equals("NA")&& !offset.equals("undefined"))
          temp4 = " --limit "+limit+" --offset "+offset;}
    
    long javaJsonCreateendTimeMill = System.currentTimeMillis();
    logger.debug("CommandArgs creation completed. Command Arguments :{},Total time taken :{} ms.",cmdArguments+temp4,(javaJsonCreateendTimeMill - javaJsonCreatestartTimeMill));
      
    HashMap<String, Object> map = new HashMap<String, Object>();
    String commandType = "netstorm";    
    int responseCode=0; 
    int pageCount=0;
    String message="";
    CmdExec cmdExec = new CmdExec();
    // showCount "false" selects the data pass; anything else selects the count pass.
    if ((showCount.equals("false"))) //Need to execute data query
    {
    //Handle for data query

      long jsonCreatestartTimeMill = System.currentTimeMillis();
      logger.debug("Get Callout Info data(DATA QUERY) Starts...........................");        
        
      try
      {
          Vector<String> vecLines = new Vector<String>();
          // Callout-info flags are appended for the data pass only.
          String str = cmdArguments + " --get_calloutInfo 1 --thread_fp 2";        

          logger.debug("Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");
          boolean status;
          // Java route: the command prints the SQL, which RunJavaQueryForDDR executes into
          // vecLines. When the command prints nothing, status stays true and vecLines stays empty,
          // so the header read below throws and becomes an error map.
          if("1".equals(enableJavaQuery)) {
              StringBuilder qry = new StringBuilder();
            Vector<String> resData = new Vector<String>();

            status = cmdExec.getResultByCommand(resData, cmd, str + temp4 + " --only_query 1 ", 0, userName, null);
            if (!status)
            {
                for (int i = 0; i < resData.size(); i++)
                    message += resData.get(i).toString().trim().replace("'", " ");
                return getErrorData(message);
            }else if (null != resData && resData.size() > 0) {
                qry.setLength(0);
                for (String data : resData) {
                    qry.append(data);
                    qry.append("\n");
                }
                DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "Query is: " + qry.toString());

                // This runner call passes queryId and sessionId; the count pass below does not.
                status = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, vecLines, "AllBTAndCalloutInfo Query", queryId, sessionId);
                DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "Query output is: " + vecLines.toString());
            }
          }else {
              status = cmdExec.getResultByCommand(vecLines, cmd, str + temp4, 0, userName, null);
          }
          // One failure check serves both routes; the collected lines become the message.
          if(!status) 
          {
            for (int i = 0; i < vecLines.size(); i++)
                  message += vecLines.get(i).toString().trim().replace("'", " ");
           return getErrorData(message);
          }
          if(null != vecLines) 
          {  
              HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
              // The first line is the header; names map to columns for BTCallOutInfoDTO.
              String columnNames[] = vecLines.get(0).toString().split("\\|");    //Splitting header record
              for (int i = 0; i < columnNames.length; i++) 
              { 
                indexMap.put(columnNames[i], i); 
              }
            for (int i = 1; i < vecLines.size(); i++) 
            {
              // -1 keeps trailing empty columns aligned with the header.
              String [] arr = vecLines.get(i).toString().split("\\|", -1);
              btCallOutInfoList.add(new BTCallOutInfoDTO (arr,indexMap));
            }
          }
          else
          {
            DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : "+cmd + " args : " + str);
            return getErrorData("No results from query");
          }
          
            System.out.println("dtoList>>>>>>>>>>"+btCallOutInfoList);     
          // Result keys are data, strStartTime and strEndTime (the original request texts, or
          // empty).
          map.put("data",btCallOutInfoList );
          map.put("strStartTime",strStartTime );
          map.put("strEndTime", strEndTime);  
          System.out.println("jsonMap>>>>>>>>>>"+map);
          
          long javaJsonCreateendTimeMill1 = System.currentTimeMillis();
          logger.debug("JSON Creation completed. Total time taken :{} ms. ", javaJsonCreateendTimeMill1 - jsonCreatestartTimeMill);
          return map;
        } catch (Exception e)
        {  
          DrillDownLogger.logExceptionLog("RestResourceProcessor", "getFlowpathData", "", "", "Exception - ", e);
          // Exceptions in the data pass become an error map with their message.
          map = getErrorData(e.getLocalizedMessage());
          return map;
        }
    }else 
    {
     //Count Query Start
      logger.debug("BTCallouts info COUNT QUERY case Starts...........................");
      queryType = "countQuery";
      Vector<String> vecLines = new Vector<String>();
      String totalCountStr = "0";
        try
        {
            boolean status;
        if("1".equals(enableJavaQuery)) {
            StringBuilder qry = new StringBuilder();
              Vector<String> resData = new Vector<String>();
                  // Count through the Java route: --get_count 1 with --only_query 1 yields count
                  // SQL for RunJavaQueryForDDR.
                  status = cmdExec.getResultByCommand(resData, cmd, cmdArguments + " --get_count 1 --only_query 1 ", 0, userName, null);
                  if (!status)
                  {
                      for (int i = 0; i < resData.size(); i++)
                          message += resData.get(i).toString().trim().replace("'", " ");
                      return getErrorData(message);
                  }else if (null != resData && resData.size() > 0) {
                  qry.setLength(0);
                  for (String data : resData) {
                      qry.append(data);
                      qry.append("\n");
                  }
                  DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "Query is: " + qry.toString());
                  status = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, vecLines, "AllBTAndCalloutInfo Count Query");
                  DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "Query output is: " + vecLines.toString());
                  }
        }else 
        {
         status = cmdExec.getResultByCommand(vecLines, cmd, cmdArguments + " --get_count 1", 0, userName, null);
        }
          if(!status) {
          for (int i = 0; i < vecLines.size(); i++)
            message += (vecLines.get(i)).toString().trim().replace("'", " ");
          return getErrorData(message);
          }
          // The second line is the count; otherwise it stays "0".
          if(vecLines != null && vecLines.size() > 1) {
            totalCountStr = vecLines.get(1).toString();
          }  
          map.put("totalCount", totalCountStr);
          return map;
        //Count Query End
        } 
        catch (Exception e)
        {
            DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
            DrillDownLogger.logExceptionLog("RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "", "", "Exception - ", e);
            HashMap<String, Object> map1 = getErrorData(e.getLocalizedMessage());
            return map1;
        }
     }
   } catch (Exception e)
  {
    DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    return getErrorData(e.getLocalizedMessage());
  }  
  
  }
	/**
	 * Builds and returns the shared callout argument string without running anything or adding
	 * paging. The result always contains --thread_fp 2 right after the object filter. It returns
	 * null when any step throws, e.g. a non-numeric testRun or a plain time that is not a number.
	 */
	public String getAllCmdArgs(MultivaluedMap<String, String> queryParams, String queryType, String reqCategory) {
		try {
			long bt = System.currentTimeMillis();
			logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
			String requestCategory = reqCategory;
			String tierName = queryParams.getFirst("tierName");
			String serverName = queryParams.getFirst("serverName");
			String appName = queryParams.getFirst("appName");
			String btCategory = queryParams.getFirst("btCategory");
			String tierId = queryParams.getFirst("tierId");
			String serverId = queryParams.getFirst("serverId");
			String appId = queryParams.getFirst("appId");
			String groupName = "";
			String correlationId = queryParams.getFirst("correlationId");
			String testRunId = queryParams.getFirst("testRun");
			String isGroupByURL = queryParams.getFirst("isGroupByURL");
			String urlName = queryParams.getFirst("urlName");
			String threadId = queryParams.getFirst("threadId");
			String signature = queryParams.getFirst("flowpathSignature");
			// Rewrites the static test-run start that handleDataQuery later adds to every row
			// offset, so this must run before that method.
			trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(
					Scenario.getTestRunStartTime(Integer.parseInt(testRunId)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			String fpRange2 = queryParams.getFirst("flowpathRange");
			String matchText = queryParams.getFirst("matchText");
			String rangeMode2 = queryParams.getFirst("resptimeqmode");
			String fpResptimeRange2 = queryParams.getFirst("responseTime2");
			String page = queryParams.getFirst("page");
			String script = queryParams.getFirst("script");
			String transtx = queryParams.getFirst("transtx");
			String transaction = queryParams.getFirst("transaction");
			String location = queryParams.getFirst("location");
			String urlIndex = queryParams.getFirst("urlIndex");
			String urlIdx = queryParams.getFirst("urlIdx");
			String acess = queryParams.getFirst("access");
			String browser = queryParams.getFirst("browser");
			String httpObj = queryParams.getFirst("objectType");
			String minExceptions = queryParams.getFirst("minExcCountInFp");
			String minResptime = queryParams.getFirst("responseTime");
			String minMethods = queryParams.getFirst("minMethods");
			String httpheaderType = queryParams.getFirst("httpHeaderType");
			String httpheaderName = queryParams.getFirst("httpHeaderName");
			String operatorName = queryParams.getFirst("httpOperatorName");
			String comparisonValue = queryParams.getFirst("httpComparisonValue");
			String strGroup = queryParams.getFirst("strGroup");
			String strOrder = queryParams.getFirst("strOrder");
			String phaseid = queryParams.getFirst("phaseIndex");
			String excMsgId = queryParams.getFirst("exceptionMessageId");
			String excThrowingClassId = queryParams.getFirst("exceptionThrowingclassId");
			String excThrowingMethodId = queryParams.getFirst("exceptionThrowingMethodId");
			String excCauseId = queryParams.getFirst("exceptionCauseId");
			String excClassId = queryParams.getFirst("exceptionClassId");
			String excStackTrace = queryParams.getFirst("exceptionStackTrace");
			String statusCode = queryParams.getFirst("FPstatusCode");
			String patternSearch = queryParams.getFirst("urlsearchpattern");
			String patternSearchType = queryParams.getFirst("urlsearchpatterntype");
			String nsUrlIdx = queryParams.getFirst("nsUrlIdx");
			String pageIdx = queryParams.getFirst("pageIdx");
			String sqlIndex = queryParams.getFirst("sqlIndex");
			String endTimeAbs = queryParams.getFirst("flowpathEndTime");
			String correlationMode = queryParams.getFirst("mode");
			String isFromNV = queryParams.getFirst("isFromNV");
			String storeId = queryParams.getFirst("storeId");
			String terminalId = queryParams.getFirst("terminalId");
			String associateId = queryParams.getFirst("associateId");
			String http = queryParams.getFirst("http");
			String customdata = queryParams.getFirst("customData");
			String ndSessionId = queryParams.getFirst("ndSessionId");
			String nvPageId = queryParams.getFirst("nvPageId");
			String urlParam = queryParams.getFirst("urlParam");
			String nvSessionId = queryParams.getFirst("nvSessionId");
			String checkNvSessionStr = queryParams.getFirst("checkNVSession");
			String showCount =  queryParams.getFirst("showCount");
			String dataQueryStr = "dataQuery";
			String isCustom = queryParams.getFirst("customFlag");
			String thrcallchain = "";
			String isfdt = "";
			String isNvToNdFilterForAngular = queryParams.getFirst("NVtoNDFilterForAngular");
			int drillDownThound = 0;
			int isTransfromUrlIdxTourlEnc = 0;
			int cacheinfo = 0;
			int isCme = 0;
			List<String> selectedColumnslist = new ArrayList<String>();

			// Resolve tier, server and app ids from their names when no tier id was sent
			if(null == isNvToNdFilterForAngular && (tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA"))){
				// The name-to-id lookup runs only without NVtoNDFilterForAngular and with an
				// unusable tierId; the answer has the form "tierId:serverId:appId".
				GetTierServerAppId tierServerApp = new GetTierServerAppId();
				String tierServerAppId = tierServerApp.getTierServerAppId(testRunId, tierName, serverName, appName);
				if(tierServerAppId != null && !tierServerAppId.equals("")){
					String[] strArray = tierServerAppId.split(":");
					if(strArray.length > 0){
						tierId = strArray[0];
						serverId = strArray[1];
						appId = strArray[2];
					}
				}
			}
			String commandArgs = " --testrun " + queryParams.getFirst("testRun");
			if(checkNvSessionStr == null)
				checkNvSessionStr = Config.getIntValue("nd.netvision.querysession", "0");
			// NV session filtering requires checkNVSession, or the configured default, to be "1".
			if(checkNvSessionStr != null && checkNvSessionStr.equals("1")){
				if(nvSessionId != null && !nvSessionId.equals("") && !nvSessionId.equals("NA") && !nvSessionId.equals("undefined")){
					commandArgs += " --nvsessionid "+ nvSessionId;
				}
			}
			if(ndSessionId != null && !ndSessionId.equals("") && !ndSessionId.equals("NA") && !ndSessionId.equals("undefined")){
				commandArgs += " --ndsessionid " + ndSessionId;
			}
			if(nvPageId != null && !nvPageId.equals("") && !nvPageId.equals("NA") && !nvPageId.equals("undefined")){
				commandArgs += " --nvpageid " +nvPageId;
			}
			if(http != null && !http.equals("") && !http.equals("NA") && !http.equals("undefined")){
				commandArgs += " --http " +http;
			}
			if(customdata != null && !customdata.equals("")  && !customdata.equals("NA") && !customdata.equals("undefined")){
				commandArgs += " --custom_data " + customdata;
			}
			if(storeId != null && !storeId.equals("") && !storeId.equals("NA") && !storeId.equals("undefined")){
				commandArgs += " --storeid " +storeId;
			}
			if(terminalId != null && !terminalId.equals("") && !terminalId.equals("NA") && !terminalId.equals("undefined")){
				commandArgs += " --terminalid " +terminalId;
			}
			if(associateId != null && !associateId.equals("") && !associateId.equals("NA") && !associateId.equals("undefined")){
				commandArgs += " --associateid " +associateId;
			}
			if(tierId != null && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined")){
				commandArgs += " --tierid " + tierId;
			}
			if(correlationMode != null && !correlationMode.equals("") && !correlationMode.equals("NA") && !correlationMode.equals("undefined")){
				commandArgs += " --correlation_mode " + correlationMode;
			}
			String objectType = queryParams.getFirst("object");
			if(((null != objectType) && (!objectType.equals("NA") && !objectType.equals("") && !objectType.equals("undefined")))){
				commandArgs = commandArgs+" --object "+objectType;
			}
			// Thread-flowpath mode 2 is fixed here, so every caller of this builder gets it.
			commandArgs += " --thread_fp 2 ";
			String fpStatusCode = queryParams.getFirst("statusCode");
			if(((null != fpStatusCode) && (!fpStatusCode.equals("NA") && !fpStatusCode.equals("") && !fpStatusCode.equals("undefined")))){
				commandArgs = commandArgs+" --status "+fpStatusCode;
			}
			// customFlag "true" converts formatted dates to epoch ms; otherwise values pass
			// through as ms.
			if((null != isCustom) && ((!isCustom.equals("undefined")) && (isCustom.equals("true")))){
				String divTimeRangeStartTime = queryParams.getFirst("strStartTime");
				if((null != divTimeRangeStartTime) && (!divTimeRangeStartTime.equals("NA") && !divTimeRangeStartTime.equals("") && !divTimeRangeStartTime.equals("undefined"))){
					long startTime = ExecutionDateTime.convertFormattedDateToMilliscond(divTimeRangeStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
					commandArgs = commandArgs+" --abs_starttime "+startTime; 
					String m_customTimeRangeStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				}
				String divTimeRangeEndTime = queryParams.getFirst("strEndTime");
				if( (null != divTimeRangeEndTime) && (!divTimeRangeEndTime.equals("NA") && !divTimeRangeEndTime.equals("") && !divTimeRangeEndTime.equals("undefined"))){
					long endTime = ExecutionDateTime.convertFormattedDateToMilliscond(divTimeRangeEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
					commandArgs = commandArgs+" --abs_endtime "+endTime;
					String m_customTimeRangeEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				}
			}
			else{
				String divTimeRangeStartTime = queryParams.getFirst("strStartTime");
				if( null != divTimeRangeStartTime && (!divTimeRangeStartTime.equals("NA") && !divTimeRangeStartTime.equals("") )&& (!divTimeRangeStartTime.equals("undefined")) ){
					commandArgs = commandArgs+" --abs_starttime "+divTimeRangeStartTime;
					// Long.parseLong here throws for a non-numeric time, which makes the whole
					// method return null.
					String m_customTimeRangeStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(divTimeRangeStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				}
				String divTimeRangeEndTime = queryParams.getFirst("strEndTime");
				if((null != divTimeRangeEndTime) && (!divTimeRangeEndTime.equals("NA") && !divTimeRangeEndTime.equals("") ) && !divTimeRangeEndTime.equals("undefined")){
					commandArgs = commandArgs+" --abs_endtime "+divTimeRangeEndTime;
					String m_customTimeRangeEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(divTimeRangeEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				}
			}
			// An "ALL" category adds nothing; btCategoryId wins over the category text.
			if( (null != btCategory) && (!btCategory.equalsIgnoreCase("ALL") && !btCategory.equals("") && !btCategory.equals("undefined") && !btCategory.equals("NA")) ){
				String btCategoryId = queryParams.getFirst("btCategoryId");
				if( (null != btCategoryId) && (!btCategoryId.equals("") && !btCategoryId.equals("NA") && !btCategoryId.equals("undefined")) )	
					commandArgs = commandArgs+" --btcategory "+btCategoryId;
				else
					commandArgs = commandArgs+" --btcategory "+"  "+btCategory;
			}
			//Server Id and Application Id are not mandatory for few cases.
			if((null != serverId) && (!serverId.equals("NA") && !serverId.equals("") && !serverId.equals("undefined")))
				commandArgs = commandArgs+" --serverid "+serverId;
			if((null != appId) && (!appId.equals("") && !appId.equals("NA") && !appId.equals("undefined")))
				commandArgs = commandArgs+" --appid "+appId;

			// error_callout adds --error 1; --order is added only when showCount is exactly
			// "false".
			if( (null != queryParams.getFirst("strOrderBy")) && (!queryParams.getFirst("strOrderBy").equals("") && !queryParams.getFirst("strOrderBy").equals("NA") && !queryParams.getFirst("strOrderBy").equals("undefined"))){
				if( queryParams.getFirst("strOrderBy").equals("error_callout")) {				
					commandArgs = commandArgs + " --error 1 ";
				}
				if(null != showCount && showCount.equals("false"))
					commandArgs = commandArgs + " --order " + queryParams.getFirst("strOrderBy");
			}
			if( (null != queryParams.getFirst("correlationId")) && (!queryParams.getFirst("correlationId").equals("") && !queryParams.getFirst("correlationId").equals("NA") && !queryParams.getFirst("correlationId").equals("undefined")) ){

				// The correlation id is HTML-encoded and wrapped in single quotes as one value.
				commandArgs = commandArgs + " --correlation_id '" +DrillDownQueryUtils.encodeHTMLEncoding(queryParams.getFirst("correlationId")) +"'";		
			}

			if( (null != threadId) && ((!threadId.equals("")) && (!threadId.equals("NA")) && (!threadId.equals("undefined")))){
				commandArgs = commandArgs + " --threadid " + threadId;
			}	
			if( (null != strGroup && !strGroup.equals("")) && ( !strGroup.equals("NA") && !strGroup.equals("undefined"))){
				commandArgs = commandArgs + " --group " + strGroup;
			}
			if( (null != queryParams.getFirst("flowpathID")) && (!queryParams.getFirst("flowpathID").equals("") && !queryParams.getFirst("flowpathID").equals("NA")  && !queryParams.getFirst("flowpathID").equals("undefined"))){
				commandArgs = commandArgs + " --fpinstance " + queryParams.getFirst("flowpathID");		
			}
			String isSignatureReport = queryParams.getFirst("isSignatureReport");
			String objName = queryParams.getFirst("objectName");
			// A signature report adds another --group after any from strGroup.
			if( (null != isSignatureReport) && ((!isSignatureReport.equals("")) && (!isSignatureReport.equals("NA")) && (!isSignatureReport.equals("undefined")))){
				commandArgs = commandArgs + " --group flowpathsignature";
				groupName = "flowpathsignature";
			}
			if( (null != signature) && (!signature.equals("") && (!signature.equals("NA"))) ){
				commandArgs = commandArgs + " --signature "+signature;
			}
			// Any isGroupByURL value other than "true" and the sentinels adds URL grouping.
			if((null != isGroupByURL) && ((!isGroupByURL.equals("NA")) && (!isGroupByURL.equals("true")) && (!isGroupByURL.equals("undefined")) && (!isGroupByURL.equals("")))){
				commandArgs = commandArgs + " --group url";	
				groupName = "url";
			}
			if( (null != objName && !objName.equals("")) && ( !objName.equals("NA") && !objName.equals("undefined") && !objName.equals("flowpath")&& !objName.equals("DBRequest") && !objName.equals("Exception"))){
				commandArgs = commandArgs + " --trans " + objName;

			}
			if((null != minResptime && !minResptime.equals("") ) && ( !minResptime.equals("NA") && !minResptime.equals("undefined") && !minResptime.equals("")  )){
				commandArgs = commandArgs + " --resptimeqmode 1 --responsetime " + minResptime;  
			}
			if( (null != minMethods && !minMethods.equals("") ) && ( !minMethods.equals("NA") && !minMethods.equals("undefined") && !minMethods.equals("")  )){
				commandArgs = commandArgs + " --min_methods  " + minMethods;
			}
			// "false".equals(showCount) here tolerates a missing showCount.
			if (null != strOrder && !strOrder.equals("") && !strOrder.equals("NA") && !strOrder.equals("undefined")
					&& "false".equals(showCount)) {
				commandArgs = commandArgs + " --order "+ strOrder;							
			}
			// The header filter is joined as type[:name][:operator][:value].
			if( (null != httpheaderType && !httpheaderType.equals("") ) && ( !httpheaderType.equals("NA") && !httpheaderType.equals("undefined") && !httpheaderType.equals("")  )){
				commandArgs = commandArgs + " --httphdr "+httpheaderType ;
				if((null != httpheaderName && !httpheaderName.equals("") ) && ( !httpheaderName.equals("NA") && !httpheaderName.equals("undefined") && !httpheaderName.equals("")  ))
					commandArgs = commandArgs + ":"+httpheaderName;  
				if((null != operatorName && !operatorName.equals("") ) && ( !operatorName.equals("NA") && !operatorName.equals("undefined") && !operatorName.equals("")  ))
					commandArgs = commandArgs + ":"+operatorName;
				if((null != comparisonValue && !comparisonValue.equals("") ) && ( !comparisonValue.equals("NA") && !comparisonValue.equals("undefined") && !comparisonValue.equals("")  ))
					commandArgs = commandArgs + ":"+comparisonValue;
			}
			if( (null != patternSearch && !patternSearch.equals("") ) && ( !patternSearch.equals("NA") && !patternSearch.equals("undefined") && !patternSearch.equals("")  )){
				commandArgs = commandArgs + " --urlsearchpattern "+patternSearch ; 
			}
			if( (null != patternSearchType && !patternSearchType.equals("") ) && ( !patternSearchType.equals("NA") && !patternSearchType.equals("undefined") && !patternSearchType.equals("")  )){
				commandArgs = commandArgs + " --urlsearchpatterntype "+patternSearchType ; 
			}
			if( (null != matchText && !matchText.equals("") ) && ( !matchText.equals("NA") && !matchText.equals("undefined") && !matchText.equals("")  )){
				commandArgs = commandArgs + " --matchtext "+"\""+matchText+"\"" ;  
			}
			if( (null != rangeMode2 && !rangeMode2.equals("") ) && ( !rangeMode2.equals("NA") && !rangeMode2.equals("undefined") && !rangeMode2.equals("")  )){
				commandArgs = commandArgs + " --resptimeqmode "+rangeMode2;
			}
			if((null != fpResptimeRange2 && !fpResptimeRange2.equals("") ) && ( !fpResptimeRange2.equals("NA") && !fpResptimeRange2.equals("undefined") && !fpResptimeRange2.equals("")  )){
				commandArgs = commandArgs + " --responsetime2 " + fpResptimeRange2;  
			}
			if((null != page && !page.equals("") ) && ( !page.equals("NA") && !page.equals("undefined") && !page.equals("")  )){
				commandArgs = commandArgs + " --page " + page;
			}
			if((null != script && !script.equals("") ) && ( !script.equals("NA") && !script.equals("undefined") && !script.equals("")  )){
				commandArgs = commandArgs + " --script " + script;
			}
			if((null != transtx && !transtx.equals("") ) && ( !transtx.equals("NA") && !transtx.equals("undefined") && !transtx.equals("")  )){
				commandArgs = commandArgs + " --trans " + transtx;
			}
			if((null != transaction && !transaction.equals("") ) && ( !transaction.equals("NA") && !transaction.equals("undefined") && !transaction.equals("")  )){
				commandArgs = commandArgs + " --trans " + transaction;
			}
			if((null != location && !location.equals("") ) && ( !location.equals("NA") && !location.equals("undefined") && !location.equals("")  )){
				commandArgs = commandArgs + " --location " + location;
			}
			
			// URL precedence: urlIdx, urlIndex, then a name lookup. "AllTransactions" means no URL
			// filter, and a failed lookup is only logged.
			if ((null != urlIdx && !urlIdx.equals("") )
					&& (!urlIdx.equals("NA") && !urlIdx.equals("undefined") && !urlIdx.equals("") )) {
				commandArgs = commandArgs + " --urlidx " + urlIdx;
			} 
			else if( (null != urlIndex && !urlIndex.equals("") ) && ( !urlIndex.equals("NA") && !urlIndex.equals("undefined") && !urlIndex.equals("")  )){
				commandArgs = commandArgs + " --urlidx " +queryParams.getFirst("urlIndex");
			}
			else if ((null != urlName && !urlName.equals(""))
					&& (!urlName.equals("NA") && !urlName.equals("undefined") && !urlName.equals("") )
					&& (!urlName.equals("AllTransactions"))) {
				try {
					// The shared tracingExecuteQuery is created on first use with this test run
					// and reused afterwards.
					if (null == tracingExecuteQuery)
						tracingExecuteQuery = new TransactionTracingExecuteQuery(testRunId);
					commandArgs = commandArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRunId), urlName);
				} catch (Exception ex) {
					DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
				}	
			}
			if((null != acess && !acess.equals("") ) && ( !acess.equals("NA") && !acess.equals("undefined") && !acess.equals("")  )){
				commandArgs = commandArgs + " --access " + acess;
			}
			if((null != browser && !browser.equals("") ) && ( !browser.equals("NA") && !browser.equals("undefined") && !browser.equals("")  )){
				commandArgs = commandArgs + " --browser " + browser;
			}
			if((null != httpObj && !httpObj.equals("") ) && ( !httpObj.equals("NA") && !httpObj.equals("undefined") && !httpObj.equals("")  )){
				commandArgs = commandArgs + " --object " + httpObj;
			}
			if((null != minExceptions && !minExceptions.equals("") ) && ( !minExceptions.equals("NA") && !minExceptions.equals("undefined") && !minExceptions.equals("")  )){
				commandArgs = commandArgs + " --min_exceptions " + minExceptions;
			}
				if ((null != phaseid && !phaseid.equals("")) && (!phaseid.equals("NA") && !phaseid.equals("undefined") && !phaseid.equals(""))) {
					commandArgs = commandArgs + " --phaseidx " + phaseid;
				}
				if ((null != excMsgId && !excMsgId.equals("")) && (!excMsgId.equals("NA") && !excMsgId.equals("undefined") && !excMsgId.equals(""))) {
					commandArgs = commandArgs + " --excmsgid " + excMsgId;
				}
				if ((null != excClassId && !excClassId.equals(""))
						&& (!excClassId.equals("NA") && !excClassId.equals("undefined") && !excClassId.equals(""))) {
					commandArgs = commandArgs + " --excclsid " + excClassId;
				}
				if ((null != excThrowingClassId && !excThrowingClassId.equals(""))
						&& (!excThrowingClassId.equals("NA") && !excThrowingClassId.equals("undefined")
								&& !excThrowingClassId.equals(""))) {
					commandArgs = commandArgs + " --excthrclsid " + excThrowingClassId;
				}
				if ((null != excThrowingMethodId && !excThrowingMethodId.equals(""))
						&& (!excThrowingMethodId.equals("NA") && !excThrowingMethodId.equals("undefined")
								&& !excThrowingMethodId.equals(""))) {
					commandArgs = commandArgs + " --excthrmtdid " + excThrowingMethodId;
				}
				if ((null != excStackTrace && !excStackTrace.equals(""))
						&& (!excStackTrace.equals("NA") && !excStackTrace.equals("undefined") && !excStackTrace.equals(""))) {
					commandArgs = commandArgs + " --excstacktrace " + excStackTrace;
				}
				if ((null != excCauseId && !excCauseId.equals("")) && (!excCauseId.equals("NA") && !excCauseId.equals("undefined") && !excCauseId.equals(""))) {
					commandArgs = commandArgs + " --exccauseid " + excCauseId;
				}

				// Status codes sent dot-separated are passed comma-separated.
				if( (null != statusCode && !statusCode.equals("") ) && ( !statusCode.equals("NA") && !statusCode.equals("undefined") 
						&& !statusCode.equals("")  )){
					String statusCd = statusCode.replace(".", ",");
					commandArgs = commandArgs + " --status " + statusCd;
				}

				if( (null != nsUrlIdx && !nsUrlIdx.equals("") ) && ( !nsUrlIdx.equals("NA") && !nsUrlIdx.equals("undefined") && !nsUrlIdx.equals("")  )){
					commandArgs = commandArgs + " --nsurlidx "+nsUrlIdx;			
				}
				if( (null != pageIdx && !pageIdx.equals("") ) && ( !pageIdx.equals("NA") && !pageIdx.equals("undefined") && !pageIdx.equals("")  )){
					commandArgs = commandArgs + " --pageidx "+pageIdx;		
				}
				if( (null != sqlIndex && !sqlIndex.equals("") ) && ( !sqlIndex.equals("NA") && !sqlIndex.equals("undefined") && !sqlIndex.equals("")  )){
					commandArgs = commandArgs + " --queryIdx "+sqlIndex;		
				}

			long lt = System.currentTimeMillis();
			logger.debug("CommandArgs creation completed. Command Arguments :{},Total time taken :{} ms.", commandArgs, (lt-bt));
			// No paging is included; callers add --limit and --offset themselves.
			return commandArgs;
		}catch(Exception e) {
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "","", "Exception:", e);
			return null;
		}
	}



  /**
   * Builds the individual callout filters from the headers map, which is read like query
   * parameters, and runs the command at shellPath with --get_seqbolb 1. It decodes each row's
   * sequence blob into per-callout BackendHotSpotDTO entries, aggregates them per backend and
   * resolves backend and subtype names. The count pass returns totalCount only. Errors return
   * hand-built JSON strings, and an exception outside the passes returns "NA".
   */
  public String getIndividualBTAndCalloutInfoJSON(MultivaluedMap<String, String> headers, String drill_down_path, String shellPath) {

    try {
      long startTime = System.currentTimeMillis();
      logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
      String queryPath = shellPath;

      String tierName = headers.getFirst("tierName");
      String serverName = headers.getFirst("serverName");
      String applicationName = headers.getFirst("appName");
      String btCategory = headers.getFirst("btCategory");

      String tierId = headers.getFirst("tierId");
      String serverId = headers.getFirst("serverId");
      String applicationId = headers.getFirst("appId");

      String baseLine = "";

      String generalCorrelationID = headers.getFirst("correlationId");
      String testRun = headers.getFirst("testRun");
      String groupByURL = headers.getFirst("isGroupByURL");
      String selected_url = headers.getFirst("urlName");
      String threadID = headers.getFirst("threadId");
      String flowpathSignature = headers.getFirst("flowpathSignature");
      // Rewrites the shared static start time that each row offset is added to below.
      trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
/******************* netoviz filters start *****************************/
      String nvFlowpathRange = headers.getFirst("flowpathRange");
      String nvMatchText = headers.getFirst("matchText");
      String nvResponseTimeFilterMode = headers.getFirst("resptimeqmode");
      String nvResponseTime2 = headers.getFirst("responseTime2");
      String nvPageIndex = headers.getFirst("page");
      String nvScriptIndex = headers.getFirst("script");
      String nvTX = headers.getFirst("transtx");
      String nvTransactionIndex = headers.getFirst("transaction");
      String nvLocationIndex = headers.getFirst("location");
      String nvUrlIndex = headers.getFirst("urlIdx");
      String urlIndex = headers.getFirst("urlIndex");
      String nvAccessIndex = headers.getFirst("access");
      String nvBrowserIndex = headers.getFirst("browser");
      String nvObjType = headers.getFirst("objectType");
      String nvExceptionCountInFlowpath = headers.getFirst("minExcCountInFp");
      String nvResponseTime = headers.getFirst("responseTime");
      String minMethodsExecutedInFlowpath = headers.getFirst("minMethods");
      String HTTPHeaderType = headers.getFirst("httpHeaderType");
      String HTTPHeaderName = headers.getFirst("httpHeaderName");
      String HTTPOperatorName = headers.getFirst("httpOperatorName");
      String HTTPComparisondValue = headers.getFirst("httpComparisonValue");
      String nvFlowpathGroupType = headers.getFirst("strGroup");
      String nvFlowpathOrderTypeType = headers.getFirst("strOrder");
      String nvPhaseIdx = headers.getFirst("phaseIndex");
      String nvExceptionMessageId = headers.getFirst("exceptionMessageId");
      String nvExceptionThrowingClassId = headers.getFirst("exceptionThrowingclassId");
      String nvExceptionThrowingMethodId = headers.getFirst("exceptionThrowingMethodId");
      String nvExceptionCauseId = headers.getFirst("exceptionCauseId");
      String nvExceptionClassId = headers.getFirst("exceptionClassId");
      String nvExceptionStackTrace = headers.getFirst("exceptionStackTrace");
      String nvStatusCode = headers.getFirst("FPstatusCode");
      String nvURLSearchPattern = headers.getFirst("urlsearchpattern");
      String nvURLSearchPatterntype = headers.getFirst("urlsearchpatterntype");
      String nvNSUrlIdx = headers.getFirst("nsUrlIdx");
      String nvPageIdx = headers.getFirst("pageIdx");
      String nvQueryIdx = headers.getFirst("sqlIndex");

      String strLimitOffset = "";
      String strLimit = headers.getFirst("limit");
      String strOffset = headers.getFirst("offset");
      String flowpathEndTime = headers.getFirst("flowpathEndTime");
      String correlationMode = headers.getFirst("mode");
      String isFromNV = headers.getFirst("isFromNV");
      String storeId = headers.getFirst("storeId");
      String terminalId = headers.getFirst("terminalId");
      String associateId = headers.getFirst("associateId");
      String httpAttri = headers.getFirst("http");
      String customData = headers.getFirst("customData");
      String ndSessionId = headers.getFirst("ndSessionId");
      String pageId = headers.getFirst("nvPageId");
      String urlParam = headers.getFirst("urlParam");
      String nvSessionId = headers.getFirst("nvSessionId");
      String nvCheckSession = headers.getFirst("checkNVSession");
      String showCount = headers.getFirst("showCount");
      String drillDownFlag = "dataQuery";
      String customFlag = headers.getFirst("customFlag");
/******************* netoviz filters end *****************************/

      //JSON data
      String strStartTime = "";
      String strEndTime = "";
      String flowpathSignatureGroup = "";

      String nvToNdFilterForAngular = headers.getFirst("NVtoNDFilterForAngular");

      int counter_1 = 0;
      int counter_2 = 0;
      int counter_3 = 0;
      int counter_4 = 0;
      ArrayList<String> SelectedHeaderNameValue = new ArrayList<String>();

      // Ids are resolved from names only without NVtoNDFilterForAngular and with an unusable
      // tierId. The "tierId:serverId:appId" answer is split, and fewer than three parts throws
      // into the outer catch.
      if(nvToNdFilterForAngular == null)
      {
        if ((tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA"))) {
          GetTierServerAppId getTierServerAppIdBean = new GetTierServerAppId();
          String tierServerAppId = getTierServerAppIdBean.getTierServerAppId(testRun, tierName, serverName, applicationName);
          if (tierServerAppId != null && !tierServerAppId.equals("")) {
            String val[] = tierServerAppId.split(":");
            if (val.length > 0) {
              tierId = val[0];
              serverId = val[1];
              applicationId = val[2];
            }
          }
        }
      }

      // Unlike getAllBTAndCalloutInfoJSONNew, the values here are appended raw, with no quoting.
      String queryStr = " --testrun " + headers.getFirst("testRun");

      if(nvCheckSession == null)
        nvCheckSession = Config.getIntValue("nd.netvision.querysession", "0");
      if(nvCheckSession != null && nvCheckSession.equals("1"))
      {
      if(nvSessionId != null  && !nvSessionId.equals("")  && !nvSessionId.equals("NA") && !nvSessionId.equals("undefined")){

        queryStr = queryStr + " --nvsessionid " + nvSessionId ;
      }
      }

    if(ndSessionId != null  && !ndSessionId.equals("")  && !ndSessionId.equals("NA") && !ndSessionId.equals("undefined")){
        queryStr = queryStr + " --ndsessionid " + ndSessionId ;
      }

      if(pageId != null  && !pageId.equals("")  && !pageId.equals("NA") && !pageId.equals("undefined")){
        queryStr = queryStr + " --nvpageid " + pageId ;
      }
      if(httpAttri != null  && !httpAttri.equals("")  && !httpAttri.equals("NA") && !httpAttri.equals("undefined")){
        queryStr = queryStr + " --http " + httpAttri ;
      }
      if(customData != null  && !customData.equals("")  && !customData.equals("NA") && !customData.equals("undefined")){
        queryStr = queryStr + " --custom_data " + customData ;
      }

      if(storeId != null  && !storeId.equals("")  && !storeId.equals("NA") && !storeId.equals("undefined")){
        queryStr = queryStr + " --storeid " + storeId ;
      }

      if(terminalId != null  && !terminalId.equals("")  && !terminalId.equals("NA") && !terminalId.equals("undefined")){
        queryStr = queryStr + " --terminalid " + terminalId ;
      }
      if(associateId != null  && !associateId.equals("")  && !associateId.equals("NA") && !associateId.equals("undefined")){
        queryStr = queryStr + " --associateid " + associateId ;
      }

      if(tierId != null  && !tierId.equals("") && !tierId.equals("NA") && !tierId.equals("undefined")){
        queryStr = queryStr + " --tierid " + tierId ;
      }

      if(correlationMode != null  && !correlationMode.equals("") && !correlationMode.equals("NA") && !correlationMode.equals("undefined")){
        queryStr = queryStr + " --correlation_mode " + correlationMode ;
      }

      String object = headers.getFirst("object");
      if(object != null && !object.equals("NA") && !object.equals("") && !object.equals("undefined")){
        queryStr = queryStr + " --object " + object ;
      }
      // Thread-flowpath mode 2 is always requested.
      queryStr = queryStr + " --thread_fp 2 ";

      String statusCode = headers.getFirst("statusCode");
    if (statusCode != null && !statusCode.equals("NA") && !statusCode.equals("") && !statusCode.equals("undefined")) {
        queryStr = queryStr + " --status " + statusCode;
      }
    // With customFlag "true", formatted dates go to epoch ms for the command and are formatted
    // back for the echo. Otherwise the values are ms, and Long.parseLong rejects anything else
    // with an exception that ends in the outer "NA".
    if(customFlag != null && !customFlag.equals("undefined") && customFlag.equals("true")){
      // formatted dates are converted to epoch milliseconds for the query
      String startTimeParam = headers.getFirst("strStartTime");
      if (null != startTimeParam && !startTimeParam.equals("NA") && !startTimeParam.equals("") && !startTimeParam.equals("undefined")) {
        long timestamp = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeParam, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

        queryStr = queryStr + " --abs_starttime " + timestamp;
        strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(timestamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

      }
      String endTimeParam = headers.getFirst("strEndTime");
      if (null != endTimeParam && !endTimeParam.equals("NA") && !endTimeParam.equals("") && !endTimeParam.equals("undefined")) {
        long timestamp = ExecutionDateTime.convertFormattedDateToMilliscond(endTimeParam, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        queryStr = queryStr + " --abs_endtime " + timestamp;
        strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(timestamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      }
    }else{
      // times already arrive as epoch milliseconds
      String startTimeParam = headers.getFirst("strStartTime");
      if(null != startTimeParam && !startTimeParam.equals("NA") && !startTimeParam.equals("") && !startTimeParam.equals("undefined")){
        queryStr = queryStr + " --abs_starttime "  + startTimeParam ;
        strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeParam), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      }
      String endTimeParam = headers.getFirst("strEndTime");
      if (null != endTimeParam && !endTimeParam.equals("NA") && !endTimeParam.equals("") && !endTimeParam.equals("undefined")) {
        queryStr = queryStr + " --abs_endtime "  + endTimeParam;
        strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeParam), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      }
    }
    String tempStr;
    if(null != btCategory && !btCategory.equalsIgnoreCase("ALL") && !btCategory.equals("") && !btCategory.equals("undefined") && !btCategory.equals("NA")) {
      tempStr = headers.getFirst("btCategoryId");
      if(null != tempStr && !tempStr.equals("") && !tempStr.equals("NA") && !tempStr.equals("undefined")) {
        queryStr = queryStr + " --btcategory " + tempStr;

      } else {
          queryStr = queryStr + " --btcategory   " + btCategory;
      }
    }

    if(null != serverId && !serverId.equals("NA") && !serverId.equals("") && !serverId.equals("undefined")){
      queryStr = queryStr + " --serverid " + serverId;
    }

    if(null != applicationId && !applicationId.equals("") && !applicationId.equals("NA") && !applicationId.equals("undefined")){
      queryStr = queryStr + " --appid " + applicationId;
    }

    tempStr = headers.getFirst("strOrderBy");
    if(null != tempStr && !tempStr.equals("") && !tempStr.equals("NA") && !tempStr.equals("undefined")){

      // error_callout adds --error 1 on either pass; --order is added only when showCount is
      // "false".
      if(tempStr.equals("error_callout")) {
         queryStr = queryStr + " --error 1 ";
      }

      if (null != showCount && showCount.equals("false")) {
        queryStr = queryStr + " --order " + headers.getFirst("strOrderBy");
      }

    }

    if(null != headers.getFirst("correlationId") && !headers.getFirst("correlationId").equals("") && !headers.getFirst("correlationId").equals("NA") && !headers.getFirst("correlationId").equals("undefined")){
      queryStr = queryStr + " --correlation_id '" + DrillDownQueryUtils.encodeHTMLEncoding(headers.getFirst("correlationId")) + "'" ;
    }

    if(null != threadID && !threadID.equals("") && !threadID.equals("NA") && !threadID.equals("undefined")) {
      queryStr = queryStr + " --threadid " + threadID;
    }

    if(null != nvFlowpathGroupType && !nvFlowpathGroupType.equals("") && !nvFlowpathGroupType.equals("NA") && !nvFlowpathGroupType.equals("undefined")) {
      queryStr = queryStr + " --group " + nvFlowpathGroupType;
    }

    if(null != headers.getFirst("flowpathID") && !headers.getFirst("flowpathID").equals("") && !headers.getFirst("flowpathID").equals("NA") && !headers.getFirst("flowpathID").equals("undefined")){
      queryStr = queryStr + " --fpinstance " + headers.getFirst("flowpathID");
    }

    String isSignatureReport = headers.getFirst("isSignatureReport");

    String objectName = headers.getFirst("objectName");
    // A signature report adds --group flowpathsignature after any strGroup grouping.
    if(null != isSignatureReport && !isSignatureReport.equals("") && !isSignatureReport.equals("NA") && !isSignatureReport.equals("undefined")){
      flowpathSignatureGroup = "flowpathsignature";
      queryStr = queryStr + " --group " + flowpathSignatureGroup;
    }

    // The signature filter does not exclude "undefined".
    if(null != flowpathSignature && !flowpathSignature.equals("") && !flowpathSignature.equals("NA")){
      queryStr = queryStr + " --signature " + flowpathSignature;
    }
    if(null != groupByURL && !groupByURL.equals("NA") && !groupByURL.equals("true") && !groupByURL.equals("undefined") && !groupByURL.equals("")){
      String urlGroup = "url";
      queryStr = queryStr + " --group " + urlGroup;
    }
    if (null != objectName && !objectName.equals("") && !objectName.equals("NA") && !objectName.equals("undefined") && !objectName.equals("flowpath")
			&& !objectName.equals("DBRequest") && !objectName.equals("Exception")) {
			queryStr = queryStr + " --trans " + objectName;
		}
    if(null != nvResponseTime && !nvResponseTime.equals("") && !nvResponseTime.equals("NA") && !nvResponseTime.equals("undefined")){
        queryStr = queryStr + " --resptimeqmode 1" + " --responsetime " + nvResponseTime;

    }
    if(null != minMethodsExecutedInFlowpath && !minMethodsExecutedInFlowpath.equals("") && !minMethodsExecutedInFlowpath.equals("NA") && !minMethodsExecutedInFlowpath.equals("undefined")){
       queryStr = queryStr + " --min_methods  " + minMethodsExecutedInFlowpath;
    }
    // showCount is dereferenced directly, so it must be sent whenever an order is given.
    if(null != nvFlowpathOrderTypeType && !nvFlowpathOrderTypeType.equals("") && !nvFlowpathOrderTypeType.equals("NA") && !nvFlowpathOrderTypeType.equals("undefined") && showCount.equals("false")){
      queryStr = queryStr + " --order " + nvFlowpathOrderTypeType;
    }
    if(null != HTTPHeaderType && !HTTPHeaderType.equals("")  && !HTTPHeaderType.equals("NA") && !HTTPHeaderType.equals("undefined")) {
      queryStr = queryStr + " --httphdr " + HTTPHeaderType;
      if(null != HTTPHeaderName && !HTTPHeaderName.equals("")  && !HTTPHeaderName.equals("NA") && !HTTPHeaderName.equals("undefined")) {
        queryStr = queryStr + ":" + HTTPHeaderName;
      }
      if(null != HTTPOperatorName && !HTTPOperatorName.equals("")  && !HTTPOperatorName.equals("NA") && !HTTPOperatorName.equals("undefined")) {
        queryStr = queryStr + ":" + HTTPOperatorName;
      }
      if(null != HTTPComparisondValue && !HTTPComparisondValue.equals("")  && !HTTPComparisondValue.equals("NA") && !HTTPComparisondValue.equals("undefined")) {
        queryStr = queryStr + ":" + HTTPComparisondValue;
      }
    }
    if(null != nvURLSearchPattern && !nvURLSearchPattern.equals("") && !nvURLSearchPattern.equals("NA") && !nvURLSearchPattern.equals("undefined")){
      queryStr = queryStr + " --urlsearchpattern " + nvURLSearchPattern;
    }

    if(null != nvURLSearchPatterntype && !nvURLSearchPatterntype.equals("") && !nvURLSearchPatterntype.equals("NA") && !nvURLSearchPatterntype.equals("undefined")){
      queryStr = queryStr + " --urlsearchpatterntype " + nvURLSearchPatterntype;
    }

    if(null != nvMatchText && !nvMatchText.equals("") && !nvMatchText.equals("NA") && !nvMatchText.equals("undefined"))
    {
      queryStr = queryStr + " --matchtext \"" + nvMatchText + '"';
    }

    if(null != nvResponseTimeFilterMode && !nvResponseTimeFilterMode.equals("") && !nvResponseTimeFilterMode.equals("NA") && !nvResponseTimeFilterMode.equals("undefined"))
    {
      queryStr = queryStr + " --resptimeqmode " + nvResponseTimeFilterMode;
    }

    if(null != nvResponseTime2 && !nvResponseTime2.equals("") && !nvResponseTime2.equals("NA") && !nvResponseTime2.equals("undefined"))
    {
      queryStr = queryStr + " --responsetime2 " + nvResponseTime2;
    }

    if(null != nvPageIndex && !nvPageIndex.equals("") && !nvPageIndex.equals("NA") && !nvPageIndex.equals("undefined"))
    {
      queryStr = queryStr + " --page " + nvPageIndex;
    }

    if(null != nvScriptIndex && !nvScriptIndex.equals("") && !nvScriptIndex.equals("NA") && !nvScriptIndex.equals("undefined"))
    {
      queryStr = queryStr + " --script " + nvScriptIndex;
    }

    if(null != nvTX && !nvTX.equals("") && !nvTX.equals("NA") && !nvTX.equals("undefined"))
    {
      queryStr = queryStr + " --trans " + nvTX;
    }

    if(null != nvTransactionIndex && !nvTransactionIndex.equals("") && !nvTransactionIndex.equals("NA") && !nvTransactionIndex.equals("undefined"))
    {
      queryStr = queryStr + " --trans " + nvTransactionIndex;
    }

    if(null != nvLocationIndex && !nvLocationIndex.equals("") && !nvLocationIndex.equals("NA") && !nvLocationIndex.equals("undefined"))
    {
      queryStr = queryStr + " --location " + nvLocationIndex;
    }

    // URL precedence: urlIdx, urlIndex, then a lookup by name; the lookup result is appended as
    // returned.
    if(null != nvUrlIndex && !nvUrlIndex.equals("") && !nvUrlIndex.equals("NA") && !nvUrlIndex.equals("undefined"))
    {
      queryStr = queryStr + " --urlidx " + nvUrlIndex;
    } else if (null != urlIndex && !urlIndex.equals("NA") && !urlIndex.equals("undefined") && !urlIndex.equals("")){
      queryStr = queryStr + " --urlidx " + headers.getFirst("urlIndex");
    } else if (null!= selected_url && !selected_url.equals("") && !selected_url.equals("NA") && !selected_url.equals("undefined") && !selected_url.equals("AllTransactions")) {
       // no index given, so resolve it from the url name
       try {
        if (tracingExecuteQuery == null)
          tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
        queryStr = queryStr + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), selected_url);
       } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
       }
    }

    if(null != nvAccessIndex && !nvAccessIndex.equals("") && !nvAccessIndex.equals("NA") && !nvAccessIndex.equals("undefined"))
    {
      queryStr = queryStr + " --access " + nvAccessIndex;
    }

    if(null != nvBrowserIndex && !nvBrowserIndex.equals("") && !nvBrowserIndex.equals("NA") && !nvBrowserIndex.equals("undefined"))
    {
      queryStr = queryStr + " --browser " + nvBrowserIndex;
    }

    if(null != nvObjType && !nvObjType.equals("") && !nvObjType.equals("NA") && !nvObjType.equals("undefined"))
    {
      queryStr = queryStr + " --object " + nvObjType;
    }
    if(null != nvExceptionCountInFlowpath && !nvExceptionCountInFlowpath.equals("") && !nvExceptionCountInFlowpath.equals("NA") && !nvExceptionCountInFlowpath.equals("undefined")){
        queryStr = queryStr + " --min_exceptions " + nvExceptionCountInFlowpath;
     }
     if(null != nvPhaseIdx && !nvPhaseIdx.equals("") && !nvPhaseIdx.equals("NA") && !nvPhaseIdx.equals("undefined"))
     {
       queryStr = queryStr + " --phaseidx " + nvPhaseIdx;
     }

     if(null != nvExceptionMessageId && !nvExceptionMessageId.equals("") && !nvExceptionMessageId.equals("NA") && !nvExceptionMessageId.equals("undefined"))
     {
       queryStr = queryStr + " --excmsgid " + nvExceptionMessageId;
     }
     if(null != nvExceptionClassId && !nvExceptionClassId.equals("") && !nvExceptionClassId.equals("NA") && !nvExceptionClassId.equals("undefined"))
     {
       queryStr = queryStr + " --excclsid " + nvExceptionClassId;
     }

     if(null != nvExceptionThrowingClassId && !nvExceptionThrowingClassId.equals("") && !nvExceptionThrowingClassId.equals("NA") && !nvExceptionThrowingClassId.equals("undefined"))
     {
       queryStr = queryStr + " --excthrclsid " + nvExceptionThrowingClassId;
     }
     if(null != nvExceptionThrowingMethodId && !nvExceptionThrowingMethodId.equals("") && !nvExceptionThrowingMethodId.equals("NA") && !nvExceptionThrowingMethodId.equals("undefined"))
     {
       queryStr = queryStr + " --excthrmtdid " + nvExceptionThrowingMethodId;
     }
     if(null != nvExceptionStackTrace && !nvExceptionStackTrace.equals("") && !nvExceptionStackTrace.equals("NA") && !nvExceptionStackTrace.equals("undefined"))
     {
       queryStr = queryStr + " --excstacktrace " + nvExceptionStackTrace;
     }
     if(null != nvExceptionCauseId && !nvExceptionCauseId.equals("") && !nvExceptionCauseId.equals("NA") && !nvExceptionCauseId.equals("undefined"))
     {
       queryStr = queryStr + " --exccauseid " + nvExceptionCauseId;
     }
     // Dots between status codes become commas.
     if(null != nvStatusCode && !nvStatusCode.equals("") && !nvStatusCode.equals("NA") && !nvStatusCode.equals("undefined")){
       String statusText = nvStatusCode.replace(".", ",");
       queryStr = queryStr + " --status " + statusText;
     }
     if(null != nvNSUrlIdx && !nvNSUrlIdx.equals("") && !nvNSUrlIdx.equals("NA") && !nvNSUrlIdx.equals("undefined"))
     {
       queryStr = queryStr + " --nsurlidx " + nvNSUrlIdx;
     }
     if(null != nvPageIdx && !nvPageIdx.equals("") && !nvPageIdx.equals("NA") && !nvPageIdx.equals("undefined"))
     {
       queryStr = queryStr + " --pageidx " + nvPageIdx;
     }
     if(nvQueryIdx != null  && !nvQueryIdx.equals("")  && !nvQueryIdx.equals("NA") && !nvQueryIdx.equals("undefined")){
    	   queryStr = queryStr + " --queryIdx " + nvQueryIdx ;
       }
     // Paging needs both limit and offset; only the data pass uses it.
     if(null != strLimit && !strLimit.equals("") && !strLimit.equals("NA") && !strLimit.equals("undefined") && null != strOffset && !strOffset.equals("") && !strOffset.equals("NA") && !strOffset.equals("undefined")){
       strLimitOffset = " --limit " + strLimit + " --offset " + strOffset;
     }
     long endTime = System.currentTimeMillis();
	  logger.debug("CommandArgs creation completed. Command Arguments :{},Total time taken :{} ms.",queryStr+strLimitOffset,endTime-startTime);

    // create object for passing all the info to UI
    HashMap dataObj = new HashMap();

    String queryFile = "netstorm";

    CmdExec exec = new CmdExec();
    int timerCnt = 0;
    int errorCount = 0;
    String errorOutput = "";
    // Every decoded callout across all rows, in row and blob order; getAggBackendInfos later
    // groups them by backend id.
    ArrayList<BackendHotSpotDTO> backendHotSpots = new ArrayList<BackendHotSpotDTO>();
    // Ids are gathered while decoding, excluding -1, and used afterwards for the name lookups.
    Set<Integer> backendIds = new HashSet<Integer>();
    Set<Integer> backendSubTypeIds = new HashSet<>();
    HashMap renameBackendNameMap = new HashMap<>();
    HashMap actualBackendNameMap = new HashMap<>();
    HashMap backendSubTypeNameMap = new HashMap<>();
    ArrayList rttList = new ArrayList();
    HashMap rttHash = new HashMap();
    String commandStr = "";
    String generatedQueryFile = queryStr;
    // Epoch ms of the first row's start and the last row's end, returned as rangeStartTime and
    // rangeEndTime.
    double reformattedStartTime = 0;
    double reformattedEndTime  = 0;

      // showCount must be sent; "false" runs the data pass.
      if(showCount.equals("false")) {
        long queryStartTime = System.currentTimeMillis();
        logger.debug("Get Callout Info data(DATA QUERY) Starts...........................");
        try {
          Vector records = new Vector();
          logger.debug("Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");

          // --get_seqbolb 1 asks the command to include the sequence blob column. On failure, its
          // messages become the Status text.
          if(!exec.getResultByCommand(records, queryPath, queryStr + " --get_seqbolb 1 " + strLimitOffset, 0, userName, null)) {
            for (int t = 0; t < records.size(); t++) {
              errorOutput = errorOutput.concat(records.get(t).toString().trim().replace("'"," "));
            }
            return "{\"Status\":\"" + errorOutput + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }

          if(null == records)
          {
            DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : " + shellPath + " args : " + queryStr);
            return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }

          Object currObj = null;
          Object nextObj = null;

          // count includes the header line. lastCount keeps the real size, so the loop below stops
          // after the last row even when count is not lowered by the cap.
          int count = records.size();
          int lastCount = count;

          int numOfFpFroPerfPoint = 10000;

          // flowpathRange caps how many rows are decoded; a missing or non-numeric value falls
          // back to 10000.
          try{
        	  numOfFpFroPerfPoint = Integer.parseInt(nvFlowpathRange);
          }catch(Exception e){
        	  numOfFpFroPerfPoint = 10000;
          }

          // Rows past the cap are skipped in output order. For example, 12,001 lines with the
          // default cap set count to 10000, so rows 1 to 10000 are decoded.
          if(count > numOfFpFroPerfPoint){
        	  Log.debugLog("RestResourceProcessor", "", "", "", "Number of flowpaths are more than " + numOfFpFroPerfPoint +", so looking at performance point of view ignoring "+(count-numOfFpFroPerfPoint) +" number of flowpaths w.r.t order of query output.");
        	  count = numOfFpFroPerfPoint;
          }
          // first record is the header line of the query output
          int sequenceBlobInd = getSequeceblobindex(records.get(0).toString(), "flowpathsequenceblob");

          // The blob column is found by the header name flowpathsequenceblob, falling back to
          // index 37 when absent. Each row has its own try, so a bad row is logged and skipped
          // without stopping the loop.
          for(int i = 1; i <= count; i++){

            try {
		if(i >= lastCount)
		{
		 break;
		}
            currObj = records.get(i);
            String[] rec = currObj.toString().split("\\|");

            String sequenceInfo = rec[sequenceBlobInd].toString();
            // Fixed positions: column 8 names the blob file, column 9 is the flowpath instance,
            // column 11 is the row's start offset, and column 12 is added to it for the range end.
            String sequenceBlobFileName = rec[8].toString();
            String fpInstance = rec[9].toString();

            // The row start in epoch ms is the offset plus the shared test-run start, e.g. 2,500
            // plus 1,000,000 gives 1,002,500.
            double durationinMs = Double.parseDouble(rec[11]) + Double.parseDouble(trStartTime + "");

            // The first row sets the range start. When no cap applied, count - 1 is the last data
            // row, whose start plus column 12 sets the range end.
            if(i == 1) {
              reformattedStartTime = durationinMs;
            }else if (i == count - 1) {
              reformattedEndTime  = durationinMs + Double.parseDouble(rec[12]);
            }

            // Reset for each row: -1 means this row has not yet opened a coherence callout.
            int coherenceCalloutIndex = -1;

            if(sequenceInfo != null && !sequenceInfo.equals("")){

              if(sequenceInfo.startsWith("B")) {// B:Blob directory no.(in nd directory):Offset:SequenceLength, compressed
                String[] blobInfo = sequenceInfo.split(":");
                String blobDir = blobInfo[1];
                long offset = Long.parseLong(blobInfo[2]);
                int sequenceLength = Integer.parseInt(blobInfo[3]);
                // The referenced file is logs/TR<run>/<dir>/nd/sqb/<column 8 value>.
                // decompressFile returns the first decompressed line, or "" when the file cannot
                // be read.
                String FilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + blobDir + "/nd/sqb/" + sequenceBlobFileName;
                DrillDownLogger.logInfoLog("RestResourceProcessor", "executeQuery" ,"" ,"" , "File Path for decompress File: " + FilePath);

                sequenceInfo = decompressFile(FilePath, offset, sequenceLength).trim();
              }else if(sequenceInfo.startsWith("A")) {// A:Blob directory number(in nd directory):offset:nbytes
                String[] blobInfo = sequenceInfo.split(":");
                String blobDir = blobInfo[1];
                long offset = Long.parseLong(blobInfo[2]);
                int sequenceLength = Integer.parseInt(blobInfo[3]);
                // The "A" form reads the bytes uncompressed from the same kind of path; its result
                // is not trimmed.
                sequenceInfo = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + blobDir + "/nd/sqb/" + sequenceBlobFileName, offset, sequenceLength);
              }

              String[] data_tokens;
              try{
                // Entries are separated by "_" and their fields by ":". The inner try means a
                // malformed entry abandons the rest of this row's entries but keeps those already
                // added.
                String[] headerNames = sequenceInfo.split("_");

        				for(String temp1 : headerNames) {
                  double flowpathDuration = 0;

                  // T and E entries are single callouts: field 1 is the backend id, 2 the
                  // duration, 3 the type and 4 the subtype, and an optional field 5 is an offset
                  // multiplied by 1000 onto the row start. The text after the letter is the
                  // sequence number. For example, "T3:17:250:1:-1:1.5" on a row starting at 10,000
                  // starts at 11,500, ends at 11,750, and records backend 17 with sequence "3".
                  if(temp1.startsWith("T") || temp1.startsWith("E")) {
                    BackendHotSpotDTO backendHotSpotsDTO = new BackendHotSpotDTO();
                    data_tokens = temp1.split(":");
                    if(data_tokens.length >= 6){
                      flowpathDuration = Double.parseDouble(data_tokens[5]);
                    }
                    double currentStartTimeInMs = durationinMs + flowpathDuration * 1000.0;
                    double currentEndTime = currentStartTimeInMs + Double.parseDouble(data_tokens[2]);

                    // The formatted start uses MM/dd/yy HH:mm:ss in the default zone after
                    // truncating the ms value to a long.
                    String startTimeTemp = ExecutionDateTime.convertDateTimeStampToFormattedString((long) currentStartTimeInMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

                    int backendId = (Integer.parseInt(data_tokens[1]));
                    int backendSubTypeId = (Integer.parseInt(data_tokens[4]));
                    // An id of -1 means none, and such ids are left out of the name lookups.
                    if (backendSubTypeId != -1) {
                      backendSubTypeIds.add(backendSubTypeId);
                    }

                    if (backendId != -1) {
                      backendIds.add(backendId);
                    }
                    backendHotSpotsDTO.setBackendId(backendId);
                    backendHotSpotsDTO.setBackendDuration(Float.parseFloat(data_tokens[2]));
                    backendHotSpotsDTO.setBackendType(Integer.parseInt(data_tokens[3]));
                    backendHotSpotsDTO.setBackendSubType(backendSubTypeId);
                    backendHotSpotsDTO.setModifiedBackendStartTime(startTimeTemp);
                    backendHotSpotsDTO.setStarttimeInMs((float) currentStartTimeInMs);
                    backendHotSpotsDTO.setFpInstance(fpInstance);
                    backendHotSpotsDTO.setSeqNumber(data_tokens[0].substring(1));

                    // For type 1, the network request and response values sit at fields 8 and 9 in
                    // E entries and at 7 and 8 in T entries; getAggBackendInfos adds them into one
                    // network time.
                    if(temp1.startsWith("E") && data_tokens.length >= 9 && Integer.parseInt(data_tokens[3]) == 1) {
                      backendHotSpotsDTO.setNetworkreq(data_tokens[8]);
                      backendHotSpotsDTO.setNetworkres(data_tokens[9]);
                    }

                    if(temp1.startsWith("T") && data_tokens.length >= 8 && Integer.parseInt(data_tokens[3]) == 1){
                      backendHotSpotsDTO.setNetworkreq(data_tokens[7]);
                      backendHotSpotsDTO.setNetworkres(data_tokens[8]);
                    }

                    // E entries are flagged as errors on the DTO.
                    if(temp1.startsWith("E")) {
                      backendHotSpotsDTO.setErrorCount(true);
                    }

                    backendHotSpots.add(backendHotSpotsDTO);
                  } else if(temp1.startsWith("c") || temp1.startsWith("C")) {
                    data_tokens = temp1.split(":");
                    if(data_tokens.length == 6) {
                      flowpathDuration = Double.parseDouble(data_tokens[5]);
                    }
                    double currentStartTimeInMs = durationinMs + flowpathDuration * 1000.0;

                    // the first coherence entry of a flowpath opens the callout, the following ones are attached to it
		    			  if (coherenceCalloutIndex == -1){
                      // The first c/C entry of a row creates the callout with an empty list and
                      // stores its position; later ones in the same row attach to it.
                      BackendHotSpotDTO backendHotSpotsDTO = new BackendHotSpotDTO();
                      backendHotSpotsDTO.setBackendId(Integer.parseInt(data_tokens[1]));
                      backendHotSpotsDTO.setBackendDuration(Float.parseFloat(data_tokens[2]));
                      backendHotSpotsDTO.setBackendType(Integer.parseInt(data_tokens[3]));
                      backendHotSpotsDTO.setBackendSubType(Integer.parseInt(data_tokens[4]));
                      backendHotSpotsDTO.setStarttimeInMs((float) currentStartTimeInMs);

                      backendIds.add(Integer.parseInt(data_tokens[1]));

                      coherenceCalloutIndex = backendHotSpots.size();
                      backendHotSpotsDTO.setCoherenceCallOuts(new ArrayList<>());
                      backendHotSpots.add(backendHotSpotsDTO);
                    }else {
                      ArrayList<BackendCalloutData> coheranceCallouts = backendHotSpots.get(coherenceCalloutIndex).getCoherenceCallOuts();
                      // An entry with fewer than five fields adds an empty BackendCalloutData.
                      // Otherwise fields 2 to 6 are subtype, count, min, max and cumulative
                      // average.
                      if (data_tokens.length < 5) {
                        coheranceCallouts.add(new BackendCalloutData());
                      } else {
                        BackendCalloutData coherenceCalloutData = new BackendCalloutData();
                        coherenceCalloutData.setBackendSubType(Integer.parseInt(data_tokens[2]));
                        coherenceCalloutData.setCount(Integer.parseInt(data_tokens[3]));
                        coherenceCalloutData.setMin(Float.parseFloat(data_tokens[4]));
                        coherenceCalloutData.setMax(Float.parseFloat(data_tokens[5]));
                        coherenceCalloutData.setCumAvg(Double.parseDouble(data_tokens[6]));
                        coheranceCallouts.add(coherenceCalloutData);

                      }
                    }
                  }
                }
              } catch (Exception ex) {
		DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
              }

            }

          } catch (Exception ex) {
            DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
          }

        } //step 1 finished (executing query)
        // Groups all decoded callouts by backend id into BTIPResultDTO summaries.
        HashMap backendHotSpotsAggrigateData = getAggBackendInfos(backendHotSpots);
        // Ids are sent as a comma list: the set's text "[4, 9]" becomes "4, 9".
        ConcurrentHashMap map = tracingExecuteQuery.getBackendName(Integer.parseInt(testRun), backendIds.toString().replace("[", "").replace("]", ""));
        String subTypeName;
        for(int subTypeId : backendSubTypeIds) {
          subTypeName = tracingExecuteQuery.getBackendSubTypeName(subTypeId);
          backendSubTypeNameMap.put(subTypeId, subTypeName);
        }
        // Each id gets its stored name and a display name from
        // TransactionTracing_2.getNameFromPropertiesFile.
        for (int id : backendIds) {
          String actualName = (String) map.get(id);
          actualBackendNameMap.put(id, actualName);
          String renameBackendName = TransactionTracing_2.getNameFromPropertiesFile(actualName);
          renameBackendNameMap.put(id, renameBackendName);
        }
        // Result keys are dataObj, the three name maps, the echoed times and the millisecond
        // range.
        dataObj.put("dataObj", backendHotSpotsAggrigateData);
        dataObj.put("actualBackendNameMap", actualBackendNameMap);
        dataObj.put("renamebackendNameMap", renameBackendNameMap);
        dataObj.put("backendSubTypeNameMap", backendSubTypeNameMap);
        dataObj.put("strStartTime", strStartTime);
        dataObj.put("strEndTime", strEndTime);
        dataObj.put("rangeStartTime", reformattedStartTime);
        dataObj.put("rangeEndTime", reformattedEndTime);
        String output = new Gson().toJson(dataObj);
        endTime = System.currentTimeMillis();
        Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : STOP -> Json creation completed , totalTime :  " + (endTime - queryStartTime) + "ms");
        return output;
      }catch(Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getIndividualBTAndCalloutInfoJSON", "", "", "Exception - ", e);
        String status = e.getLocalizedMessage();
        // An exception in the data pass returns its message as the Status text.
        return "{\"Status\":\"" + status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }

    } else {
      logger.debug("BTCallouts info COUNT QUERY case Starts...........................");
       drillDownFlag = "countQuery";
      Vector records = new Vector();
      String totalCount = "0";
      try {
        // Count pass: --get_count 1 on the same arguments, with no paging; the second output line
        // is the total.
        if(!exec.getResultByCommand(records, queryPath, queryStr + " --get_count 1", 0, userName, null)) {
          for (int t = 0; t < records.size(); t++) {
            errorOutput = errorOutput.concat(records.get(t).toString().trim().replace("'"," "));
          }
          return "{\"Status\":\"" + errorOutput + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        // second line of the query output holds the count
        if(records != null && records.size() > 1){
          totalCount  = records.get(1).toString();
        }

       dataObj.put("totalCount", totalCount);
        String output = new Gson().toJson(dataObj);
        Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : STOP -> Json creation completed , totalTime :  " + (System.currentTimeMillis() - startTime) + "ms");
        return output;

      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "", "", "Exception - ", e);
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);

        return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }

    }

  }catch(Exception exception){
	// Failures while building arguments, e.g. a bad testRun or time, return "NA".
	DrillDownLogger.logExceptionLog("RestResourceProcessor", "",  "", "", "Exception:", exception);
	return "NA";
  }
}




   /**
    * Entry point for the BT/IP summary. It builds arguments with getAllCmdArgs, checks the paging
    * values, dispatches to handleDataQuery or handleCountQuery by showCount, and serialises the
    * map with Gson. It returns "Error while creating command." for bad paging or a failed build,
    * and "NA" on any exception.
    */
   public String getBTIPSummaryJSONNew (MultivaluedMap<String, String> queryParameters,String strCmdArgs, String cmd, String enableJavaQuery, String queryId, String sessionId) 
   {  
     long startTime = System.currentTimeMillis(); 
     logger.debug("RESTRESOURCE PROCESSOR Started *************************************************"); 
     String testRunNumber = "";
     long totalCount = 0;
     BTIPResultDTO inst = null;

    try 
    {
    
     testRunNumber = queryParameters.getFirst("testRun");
     // getAllCmdArgs also sets trStartTime for this test run, which handleDataQuery needs before
     // decoding rows; a null return is checked after the paging validation.
     String arg_and_qry = getAllCmdArgs(queryParameters,strCmdArgs,cmd);
     String jsonData = "";
     String offSet = queryParameters.getFirst("offset");
     String limit = queryParameters.getFirst("limit");
     // limit and offset must each be absent or an optionally signed integer; any other text is
     // refused before it can reach the command.
     if(!isIntegerArg(limit) || !isIntegerArg(offSet))
       return "Error while creating command.";
     String limitOffsetString = " --limit " + limit + " --offset " + offSet;      
     
     if(null == arg_and_qry)
       return "Error while creating command.";

     // for checking count is required or not 
     String showCount = queryParameters.getFirst("showCount");

     Gson gson = new Gson();    
     // showCount is read without a null check, so it must be sent.
     if(showCount.equals("false")) 
     {
        // A null map from either handler is serialised as the JSON string literal "[]".
        HashMap<String, Object> result1 = handleDataQuery(cmd,arg_and_qry,limitOffsetString,limit, testRunNumber, queryParameters, enableJavaQuery, queryId, sessionId);       
        if(result1 == null)
          jsonData = gson.toJson("[]");
        else
          jsonData = gson.toJson(result1);      

         long completeTime = System.currentTimeMillis(); 
         logger.debug("JSON Creation completed. Total time taken : {} ms.",(completeTime - startTime));    
         return jsonData; 
      }
      else
      {
        HashMap<String, Object> result2 = handleCountQuery(cmd,arg_and_qry,limitOffsetString,limit, testRunNumber, enableJavaQuery, queryId, sessionId);      
        
        if(result2 == null)
          jsonData = gson.toJson("[]");
        else
          jsonData = gson.toJson(result2);

        long completeTime = System.currentTimeMillis(); 
        logger.debug("JSON Creation completed. Total time taken : {} ms.",(completeTime - startTime));  
        return jsonData;
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    }    
      return "NA";
   }

  /**
   * Runs the BT/IP data query, decodes every row's sequence blob through handleSeqBlobData, and
   * returns per-backend aggregates with name maps. With customFlag "true" the custom times are
   * appended to where_command as epoch ms and echoed as formatted text; otherwise the echoed times
   * stay empty. It relies on trStartTime having been set for the same test run.
   */
  public HashMap<String, Object> handleDataQuery(String cmd, String where_command, String limitOffsetString, String limit, String testRunNumber, MultivaluedMap<String, String> queryParameters, String enableJavaQuery, String queryId, String sessionId) 
  {
    try
    {
      HashMap<String, Object> result = new HashMap<String, Object>();        
      Vector vec = null, vec1 = null;
      String outBuffer="";
      String errorMsg = "";
      String nvPath = "netstorm";
      CmdExec newCmd = new CmdExec(); 
      int sCnt = 0, j = 0;
      int sequenceblobIndex = 0;
      ArrayList<BackendHotSpotDTO> newhotspots = new ArrayList<BackendHotSpotDTO>();    
      Set<Integer> backendNameSet = new HashSet<Integer>();
      Set<Integer> backendSubType = new HashSet<Integer>(); 
      String backEndIdString = "";
      HashMap<Integer,String> actualBackEndnamesMap = new HashMap<Integer,String>();
      HashMap<Integer,String> backEndSubTypeNamesMap = new HashMap<Integer,String>();
      ArrayList<String> errorAsCallBack = new ArrayList<String>();
      HashMap<Integer,String> backEndOriginalNamesMap = new HashMap<Integer,String>();
      String warningMsg = "";
      String strStartTime = "", strEndTime="";
      double rangeStartTime = 0;
      double rangeEndTime = 0; 
      long longStartDate = 0;
      String stratTime = "";
      String endTime = "";
      String customFlag = queryParameters.getFirst("customFlag"); 
     if(null != customFlag && !customFlag.equals("undefined")) 
     {
       if(customFlag.equals("true")) 
        {
              strStartTime  = queryParameters.getFirst("strStartTime");  
           if(null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("") && !strStartTime.equals("undefined"))
            {
              longStartDate = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
              where_command += " --abs_starttime " + longStartDate; 
              stratTime = ExecutionDateTime.convertDateTimeStampToFormattedString(longStartDate, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());    
            }
          strEndTime = queryParameters.getFirst("strEndTime");
          if(null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined"))
          {
            longStartDate = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            where_command += " --abs_endtime " + longStartDate;
            endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(longStartDate, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());    
          }
        }
      }

      long startTime = System.currentTimeMillis();       
      
      vec = new Vector<String>();

      if("1".equals(enableJavaQuery))
      {
         vec1 = new Vector<String>();
         // Java route: --only_query 1 makes the command print the SQL, which RunJavaQueryForDDR
         // runs into vec. If vec stays empty, the header read below throws and ends in the catch
         // as an error map.
         if(!newCmd.getResultByCommand(vec1, cmd,where_command+" --get_seqbolb 1 "+" --only_query 1 "+limitOffsetString, 0, userName, null))   
         {                                                                                                                  
            for (int h = 0; h < vec1.size(); h++)
            {
              outBuffer = outBuffer.concat(((String)vec1.get(h)).toString().trim().replace("'"," "));
            }

            return getErrorData(outBuffer); // returning whole buffer here as error , which should show error if there are any
         }
          if (null != vec1 && vec1.size() > 0)
          {
            StringBuilder queryString1 = new StringBuilder();
            queryString1.setLength(0);
            for(String query11 : (Vector<String>) vec1)
            {
              queryString1.append(query11);
              queryString1.append("\n");
            }
            DDRQueryLogger.log(10000, testRunNumber, "RestResourceProcessor", "handleDataQuery", "Query is: " + queryString1.toString());
            RunJavaQueryForDDR.executeJavaBasedQuery(queryString1.toString() , userName, vec,"IndividualBTAndCalloutInfo Query", queryId, sessionId);                                
            DDRQueryLogger.log(5000, testRunNumber, "RestResourceProcessor", "handleDataQuery", "Query output is: " + vec.toString());
          }  
        if(null == vec)
        {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : " + cmd + " args : " + where_command);
          return getErrorData ("No results from query");
        }

      }
      
      else
      {                                                       
        // Shell route: rows go straight into vec; on failure the command's messages become the
        // error text.
        if(!newCmd.getResultByCommand(vec, cmd,where_command+" --get_seqbolb 1 "+limitOffsetString, 0, userName, null))   
        {                                                                                                                  
          for (int h = 0; h < vec.size(); h++)
          {
            outBuffer = outBuffer.concat(vec.get(h).toString().trim().replace("'"," "));  
          }

          return getErrorData(outBuffer); // returning whole buffer here as error , which should show error if there are any
        } 

        if(null == vec)
        {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : " + cmd + " args : " + where_command);
          return getErrorData ("No results from query");
        }
      }

      BackendHotSpotDTO newBackendDto = null;

      // sCnt keeps the real line count, header included, while resultCount may be lowered by the
      // cap.
      int resultCount = vec.size();
      sCnt = resultCount;

      // limit doubles as the decode cap, 10000 when missing or non-numeric; rows beyond it in
      // output order are ignored.
      int lim = 10000;
      try
      {
        lim = Integer.parseInt(limit);
      }catch(Exception e){}

      if(resultCount > lim)
      {
         Log.debugLog("RestResourceProcessor", "", "", "", "Number of flowpaths are more than "+ lim+", so looking at performance point of view ignoring "+(resultCount - lim)+ " number of flowpaths w.r.t order of query output.");
        resultCount = lim;
      }
      
      // Column positions are found by header name, with 37 as the fallback when a name is missing.
      sequenceblobIndex = getSequeceblobindex(vec.get(0).toString(),"flowpathsequenceblob");
      int startTimeIndex = getSequeceblobindex(vec.get(0).toString(),"StartTime");
      // One parser per call; its getAggMapForAllBackends result is returned as aggDataForBackends.
      ParseFlowPathSeqments parseObj = new ParseFlowPathSeqments(testRunNumber);    //pass test run of this object    
      String FpSeqBlobOut = "";
      boolean flag = true;
      String[] flowPathData = null;
      String seqblob;
      String appId;
      String fpInstance;
      double startTime1;
      HashSet<String> appIdsSet = new HashSet<String>();

      // The first pass collects the distinct values of column 8; i < sCnt keeps the index within
      // the lines actually returned.
      for (int i = 1; i <= resultCount; ++i) 
      {
         
        if(i < sCnt)
          appIdsSet.add(vec.get(i).toString().split("\\|")[8].toString());    //get appids;
      }

      // Rows are then decoded one app at a time. Each pass scans all rows and keeps those whose
      // column 8 matches, so callouts are grouped by app in set order.
      for(String appid : appIdsSet)
      {
        for (int i = 1; i <= resultCount; ++i) 
        {
          try
          {
            if(i < sCnt)
            {
              flowPathData = vec.get(i).toString().split("\\|");
              seqblob = flowPathData[sequenceblobIndex].toString();
              appId = flowPathData[8].toString();
              fpInstance = flowPathData[9].toString();
              // The row start in epoch ms is the StartTime column plus the shared test-run start.
              startTime1 = Double.parseDouble(flowPathData[startTimeIndex]) + Double.parseDouble("" + trStartTime);
              if(appId.equals(appid))
              {
                 // The range start comes from row 1, and the range end from row resultCount - 1
                 // plus column 12, each set during the pass for that row's app.
                 if(i == 1)  
                   rangeStartTime = startTime1;
                 else if(i==(resultCount-1))  
                   rangeEndTime = startTime1 + Double.parseDouble(flowPathData[12]);  
       
                if(seqblob != null && (!seqblob.equals("")))
                {
                  // handleSeqBlobData returns "success" only for "C"-format blobs. Any such row
                  // clears flag, which skips the per-callout aggregation below.
                  FpSeqBlobOut = handleSeqBlobData(parseObj,seqblob,newBackendDto,testRunNumber,appId,startTime1,backendSubType, backendNameSet ,fpInstance, newhotspots,-1,backEndSubTypeNamesMap,  actualBackEndnamesMap, backEndOriginalNamesMap, stratTime, endTime, rangeStartTime, rangeEndTime);
                  if(FpSeqBlobOut.length() > 1)
                    flag = false;
         
                }
              }
            }
         
          }catch(Exception e)
          {
            DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
          }
         
        }
      }
      
      HashMap<Integer, BTIPResultDTO> handleCalloutsData = new HashMap<Integer, BTIPResultDTO>(); 
      
      // With no "C" blobs, the decoded callouts are aggregated per backend. Otherwise dataObj
      // stays an empty map, and aggDataForBackends is the aggregate the result carries.
      if(flag == true)
        handleCalloutsData = getAggBackendInfos(newhotspots);     

      // A fresh TransactionTracingExecuteQuery per call serves the name lookups here, not the
      // shared field.
      TransactionTracingExecuteQuery ttExeObj = new TransactionTracingExecuteQuery(testRunNumber);
      // Ids go as a comma list, e.g. "[4, 9]" becomes "4, 9".
      ConcurrentHashMap<Integer,String> namesMap = ttExeObj.getBackendName(Integer.parseInt(testRunNumber),backendNameSet.toString().replace("[", "").replace("]",""));   

      Iterator<Integer> ittr = backendSubType.iterator(); // Getting iterator
      
      while(ittr.hasNext())
      {
        int itr = ittr.next();
        backEndIdString = ttExeObj.getBackendSubTypeName(itr);
        backEndSubTypeNamesMap.put(itr,backEndIdString);
      }
         Iterator<Integer> iter = backendNameSet.iterator(); // Getting iterator
         while(iter.hasNext())
         {
           try 
           {
              int it = iter.next();
              backEndIdString = namesMap.get(it);
              actualBackEndnamesMap.put(it,backEndIdString);
              backEndIdString = TransactionTracing_2.getNameFromPropertiesFile(backEndIdString);
              backEndOriginalNamesMap.put(it,backEndIdString);
           }catch(Exception e) {}
         }
      // Result keys are dataObj, aggDataForBackends, the three name maps, strStartTime,
      // strEndTime, rangeStartTime and rangeEndTime.
      result.put("dataObj",handleCalloutsData);
      result.put("aggDataForBackends",parseObj.getAggMapForAllBackends());
      result.put("actualBackendNameMap",actualBackEndnamesMap);
      result.put("renamebackendNameMap",backEndOriginalNamesMap);
      result.put("backendSubTypeNameMap",backEndSubTypeNamesMap);
      result.put("strStartTime",stratTime);
      result.put("strEndTime",endTime);
      result.put("rangeStartTime",rangeStartTime);
      result.put("rangeEndTime",rangeEndTime);

      long endTime2 = System.currentTimeMillis(); 
      System.currentTimeMillis(); 
      Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : STOP -> Json creation completed , totalTime :  "+ (endTime2 - startTime) + "ms");

      return result;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
      // Any exception here becomes an error map with its message.
      return getErrorData(ex.getLocalizedMessage());
    }
  }

  /**
   * Runs the count form of the BT/IP query; the second output line is the total, and "0"
   * otherwise. It returns null on exception, which the caller serialises as "[]".
   */
  private HashMap<String, Object> handleCountQuery(String cmd, String where_command, String limitOffsetString, String limit, String testRunNumber, String enableJavaQuery, String queryId, String sessionId)
  {

    try 
    {
      logger.debug("BTCallouts info COUNT QUERY case Starts...........................");
      String queryKey="countQuery";
      Vector vec = new Vector<String>(), vec1 = null;
      HashMap<String, Object> result = new HashMap<String, Object>();
      String outBuffer="";
      String resultString = "";
      CmdExec newCmd = new CmdExec(); 
      int sCnt = 0;
      int j = 0; 
      String totalCount = "0";
     
      long startTime = System.currentTimeMillis();   
     
     if("1".equals(enableJavaQuery))
      {
         vec1 = new Vector<String>();
          
        // Java route: --get_count 1 and --only_query 1 make the command print count SQL, which is
        // run into vec.
        if(!newCmd.getResultByCommand(vec1, cmd,where_command+" --get_count 1"+" --only_query 1 ", 0, userName, null)) 
        {
          for (int h = 0; h < vec1.size(); h++)
            outBuffer = outBuffer.concat(((String)vec1.get(h)).toString().trim().replace("'"," "));

          return getErrorData(outBuffer); 
        } 
        if (null != vec1 && vec1.size() > 0)
        {
          StringBuilder queryString = new StringBuilder();
          queryString.setLength(0);
          for(String query1 : (Vector<String>) vec1)
          {
            queryString.append(query1);
            queryString.append("\n");
          }
          DDRQueryLogger.log(10000, testRunNumber, "RestResourceProcessor", "getIndividualBTAndCalloutInfoJSON", "Query string is: " + queryString.toString());
          RunJavaQueryForDDR.executeJavaBasedQuery(queryString.toString() , userName, vec,"IndividualBTAndCalloutInfo Count Query", queryId, sessionId);
            DDRQueryLogger.log(5000, testRunNumber, "RestResourceProcessor", "getIndividualBTAndCalloutInfoJSON", "Query Output is: " + vec.toString());
        }

        if(vec != null && vec.size() > 1)  
            totalCount = vec.get(1).toString();    
      }
      else
      {
        // Shell route: the command writes the count output into vec, or its messages on failure.
        if(!newCmd.getResultByCommand(vec, cmd, where_command+" --get_count 1", 0, userName, null))
        {
          for (int h = 0; h < vec.size(); h++)
          outBuffer = outBuffer.concat(vec.get(h).toString().trim().replace("'"," "));

          return getErrorData(outBuffer); 
        } 
          
        if(vec != null && vec.size() > 1)  
          totalCount = vec.get(1).toString();    
      }

      result.put("totalCount",totalCount);

      long endTime2 = System.currentTimeMillis(); 
      System.currentTimeMillis(); 
      Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : STOP -> Json creation completed , totalTime :  "+ (endTime2 - startTime) + "ms");

      return result;
      }
      catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
        return null;
      }
  }

  /**
   * Decodes one row's sequence blob into BackendHotSpotDTO entries appended to newhotspots, adding
   * ids to the two sets. A "B" reference is gunzipped and an "A" reference read raw from
   * logs/TR<run>/<node>/nd/sqb/<appId>. A "C" blob goes to handleNewFormattedData, whose "success"
   * is returned; all other paths return "".
   */
  private String handleSeqBlobData(ParseFlowPathSeqments parseObj, String seqblob,BackendHotSpotDTO newBackendDto, String testRunNumber, String appId, double startTime, Set<Integer> backendSubType,Set<Integer> backendNameSet,String fpInstance, ArrayList<BackendHotSpotDTO> newhotspots, int backendNameindex, HashMap<Integer,String> backEndSubTypeNamesMap, HashMap<Integer,String> actualBackEndnamesMap, HashMap<Integer,String> backEndOriginalNamesMap, String strStartTime, String strEndTime, double rangeStartTime, double rangeEndTime)
  {
    try {
      String modifiedBackendStartTime="";
      String sString = null;
      BackendHotSpotDTO dto = null; // Dto for each row
      String op = "";
    if (seqblob.startsWith("B"))
    {
      String nodeName = null;
      long offset = 0;
      int length = 0;

      // The reference has the form letter:node:offset:length, e.g. "B:2:4096:300" reads 300 bytes
      // at offset 4096 of the file under node directory 2.
      String[] dataSplit = seqblob.split(":");

      nodeName = dataSplit[1]; //node name
      offset = Long.parseLong(dataSplit[2]); //offset
      length = Integer.parseInt(dataSplit[3]); //length

      String filePath = Config.getWorkPath() + "/logs/TR" + testRunNumber + "/" + nodeName + "/nd/sqb/" + appId;
      DrillDownLogger.logInfoLog("RestResourceProcessor", "executeQuery", "", "", "File Path for decompress File: " + filePath);
      seqblob = decompressFile(filePath,offset,length);
      seqblob = seqblob.trim();
    }
    else if(seqblob.startsWith("A"))
    {
      String nodeName = null;
      long offset = 0;
      int length = 0;
      String[] dataSplit = seqblob.split(":");
      nodeName = dataSplit[1];//node name
      offset = Long.parseLong(dataSplit[2]); //offset
      length = Integer.parseInt(dataSplit[3]);//length
      seqblob = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRunNumber + "/" + nodeName + "/nd/sqb/" + appId,offset,length);
     }
     else if(seqblob.startsWith("C"))
     {
         // "C" blobs are aggregated by ParseFlowPathSeqments
         seqblob = handleNewFormattedData(parseObj,seqblob,newBackendDto,testRunNumber,appId,startTime, backendSubType ,backendNameSet , fpInstance, newhotspots, backendNameindex, backEndSubTypeNamesMap,  actualBackEndnamesMap, backEndOriginalNamesMap, strStartTime, strEndTime, rangeStartTime, rangeEndTime);
         return seqblob;
     }

     try
     {
      // The entry layout matches getIndividualBTAndCalloutInfoJSON: T and E entries are single
      // callouts, and c/C entries build one coherence callout with sub-entries.
      String[] sBuffer = seqblob.split("_");  
      double startTimeInMs = 0;
        for (int i = 0; i < sBuffer.length ; i++)
        {
          double endTTime = 0;
          startTimeInMs = 0;
          sString = sBuffer[i];

        if(sString.startsWith("T") || sString.startsWith("E"))
        {
          dto = new BackendHotSpotDTO();
          String[] split = sString.split(":");
          // Only entries with at least six fields carry the start offset, which is multiplied by
          // 1000 and added to the row start, e.g. 0.5 on a start of 20,000 gives 20,500.
          if(split.length >= 6)
           {
              startTimeInMs = Double.parseDouble(split[5]);
          }
          startTimeInMs = (startTime + (startTimeInMs*1000));
          endTTime = startTimeInMs + Double.parseDouble(split[2]);
          modifiedBackendStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString((long)startTimeInMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          int backendName = Integer.parseInt(split[1]);
          int backendTypeName = Integer.parseInt(split[3]);
          int backendSubTypeName = Integer.parseInt(split[4]);
          // A subtype or backend id of -1 is left out of the lookup sets.
          if(backendSubTypeName != -1)
            backendSubType.add(backendSubTypeName);  
       
          if(backendName != -1)
            backendNameSet.add(backendName);  
       
          dto.setBackendId(Integer.parseInt(split[1]));
          dto.setBackendDuration(Float.parseFloat(split[2]));
          dto.setBackendType(Integer.parseInt(split[3]));
          dto.setBackendSubType(Integer.parseInt(split[4]));
          dto.setModifiedBackendStartTime(modifiedBackendStartTime);
          dto.setStarttimeInMs((float)startTimeInMs);
          dto.setFpInstance(fpInstance);
          dto.setSeqNumber(split[0].substring(1));
       
          // For type 1, network values are fields 8 and 9 of E entries and 7 and 8 of T entries.
          if(sString.startsWith("E") && split.length >= 9)
          { 
             if(Integer.parseInt(split[3]) == 1)
              {
                  dto.setNetworkreq(split[8]);
                  dto.setNetworkres(split[9]);
              }
          }

          if(sString.startsWith("T") && split.length >= 8)
          { 
            if(Integer.parseInt(split[3]) == 1 )
             {
                dto.setNetworkreq(split[7]);
                dto.setNetworkres(split[8]);
             }
          }
         
          // E entries are flagged as errors.
          if(sString.startsWith("E"))
            dto.setErrorCount(true);
       
          newhotspots.add(dto); 
        }
        else if(sString.startsWith("c") || sString.startsWith("C"))
        {
          String[] split = sString.split(":");
          // The offset is taken only when there are exactly six fields; the row start is applied
          // either way.
          if (split.length == 6)
            startTimeInMs = Double.parseDouble(split[5]);    
            startTimeInMs = (startTime + (startTimeInMs*1000));
           // backendNameindex is -1 on each call, so the first c/C entry of the blob opens a
           // callout and later ones attach to it.
           if(backendNameindex == -1)
           {
              dto = new BackendHotSpotDTO();
              dto.setBackendId(Integer.parseInt(split[1]));
              dto.setBackendDuration(Float.parseFloat(split[2]));
              dto.setBackendType(Integer.parseInt(split[3]));
              dto.setBackendSubType(Integer.parseInt(split[4]));
              dto.setStarttimeInMs((float)startTimeInMs);
              backendNameSet.add(Integer.parseInt(split[1]));   
              backendNameindex = newhotspots.size();
              dto.setCoherenceCallOuts(new ArrayList<BackendCalloutData>());   
              newhotspots.add(dto); 
           }
           else
           {
              ArrayList<BackendCalloutData> coherenceCallOuts = newhotspots.get(backendNameindex).getCoherenceCallOuts();
              // Fewer than five fields add an empty BackendCalloutData. Otherwise fields 2 to 6
              // are subtype, count, min, max and cumulative average.
              if(split.length < 5)
                coherenceCallOuts.add(new BackendCalloutData());
              else
              {
                BackendCalloutData coherenceData = new BackendCalloutData();
                coherenceData.setBackendSubType(Integer.parseInt(split[2]));
                coherenceData.setCount(Integer.parseInt(split[3]));
                coherenceData.setMin(Float.parseFloat(split[4]));
                coherenceData.setMax(Float.parseFloat(split[5]));
                coherenceData.setCumAvg(Double.parseDouble(split[6]));    
                coherenceCallOuts.add(coherenceData);
              }  
           } 
         }   
        }
       op = "";
    }catch (Exception ne)
     {
       // A parse error keeps the entries already added and returns "".
       DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ne);
       op = "";
     }
   return op;
   }catch(Exception e)
    {
       DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    }
   return "";
  }

  /**
   * Passes a "C"-format blob, its flowpath instance, app id and both id sets to the parser's
   * getAggAllCalloutsEx. Returns "success", or "" when the parser throws.
   */
  private String handleNewFormattedData(ParseFlowPathSeqments parseObj, String seqblob,BackendHotSpotDTO newBackendDto, String testRunNumber, String appId, double startTime, Set<Integer> backendSubType ,Set<Integer> backendNameSet , String fpInstance, ArrayList<BackendHotSpotDTO> newhotspots, int backendNameindex, HashMap<Integer,String> backEndSubTypeNamesMap, HashMap<Integer,String> actualBackEndnamesMap, HashMap<Integer,String> backEndOriginalNamesMap, String strStartTime, String strEndTime, double rangeStartTime, double rangeEndTime)
  {

    try{
      Log.debugLog("RestResourceProcessor", "", "", "", "Handling new formatted SQB for " + fpInstance + " seqBlob " + seqblob + " appID " + appId);
      parseObj.getAggAllCalloutsEx(seqblob, fpInstance, appId, backendNameSet, backendSubType);
      return "success";
    }catch(Exception e){
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    }
    return "";
  }

 private static boolean isIntegerArg(String value)
 {
   // True for null or for text made of an optional minus and one or more digits: "12" and "-3"
   // pass, while "", "+5" and "1.5" fail. The digits are not range-checked.
   return value == null || value.matches("-?\\d+");
 }

 /**
  * Returns the position of columnName in the pipe-separated header, e.g. "a|StartTime|b" gives 1.
  * An absent name or a failed split leaves the fallback 37.
  */
 private int getSequeceblobindex(String FpHeader, String columnName)
 {
     int len = 37;
     String header[] = null;    
  try
  {
    header = FpHeader.split("\\|");
    for(int i=0; i < header.length; i++)
    {
      // The match is exact and case-sensitive, and the first matching column wins.
      if(header[i].equals(columnName))
      {
        len = i;
        break;
      }
    }
  }catch(Exception e)
  {
    DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
  }
   return len; 
 }
/**
 * Skips offset bytes, then reads up to length bytes into a buffer 50 bytes longer and decodes the
 * whole buffer with the platform charset. Returns "" when nothing was read or reading throws.
 */
private static String shovelUnCompressedFileToString(InputStream stream, long offset, int length)
{
  String str = "";
  try
  {
    byte[] b= new byte[length + 50];
    stream.skip(offset);   // set the position to offset
    int result = stream.read(b, 0, length);    // read length chunk to  byte array b

    if (result > 0)
      str = new String(b);      // convert that chunk into string and return it
  }catch(Exception e)
  {
    DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e); 
  }


  return str;
}

	/**
	 * Skips the given number of bytes in the stream, reads the given number of
	 * gzip-compressed bytes and returns the first decompressed line
	 * @param aFileName stream to read from
	 * @param skip number of bytes to skip
	 * @param take number of bytes to read
	 * @return first decompressed line, null if there is none, "" on error
	 */
	private static String shovelCompressedFileToString(InputStream aFileName, long skip, int take){
		try{
			byte[] b = new byte[take+50];

			aFileName.skip(skip);
			aFileName.read(b, 0, take);
			
			// The bytes read must begin a gzip stream, or GZIPInputStream throws and "" is
			// returned.
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			GZIPInputStream gzs = new GZIPInputStream(bais);
			BufferedReader br = new BufferedReader(new InputStreamReader(gzs));  
	        String readed;
			String res = "";
	        // An empty decompressed stream returns null.
	        if ((readed = br.readLine()) == null) {
	            return readed;
	        }
			res = readed;   
	        // The content is logged only when the transaction debug level is above 1.
	        if(TransactionTracing_2.transactionDebugFlag > 1){
	        	DrillDownLogger.logInfoLog(res, "shovelCompressedFileToString", "", "", "After decomress file content- " + res);	        	
	        }
			return res;
		}catch(Exception exp){
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
		}
		return "";
	}

	/**
	 * Opens the file and returns the first decompressed line of the gzip section at offset;
	 * returns "" when the file cannot be opened.
	 */
	public static String decompressFile(String filName, long offset, int take) {
		try{
			InputStream is = new FileInputStream(filName); 
			return shovelCompressedFileToString(is, offset,take);			
		}catch(Exception exp){
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
		}
		return "";
	}
    /**
     * Opens the file and returns the raw bytes at offset as text; returns "" when the file cannot
     * be opened.
     */
    public static String getDataFromFile(String filName, long offset, int take) {
		try{
			InputStream is = new FileInputStream(filName); 
			return shovelUnCompressedFileToString(is, offset,take);			
		}catch(Exception exp){
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
		}
		return "";
	}

	/**
	 * Aggregates callouts per backend id. Each BackendHotSpotDTO feeds an IPAggregateDataDTO; then
	 * min and max response time, count and network delay are taken over that aggregate's
	 * fpCounters entries. Averages divide the totals by totalCount. Returns null if the outer work
	 * throws.
	 */
	private HashMap<Integer, BTIPResultDTO> getAggBackendInfos(ArrayList<BackendHotSpotDTO> datas) {
		HashMap<Integer, BTIPResultDTO> pcMap = new HashMap<Integer, BTIPResultDTO>();
		try {
			HashMap<Integer, IPAggregateDataDTO> aggMap = new HashMap<Integer, IPAggregateDataDTO>();
			int length = datas.size();		
			Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : 3 -> Total number of backends are : " + length);
			for (int i = 0; i < length; i++) {
				BackendHotSpotDTO bthp = datas.get(i);
				Integer id = bthp.getBackendId();
				double respTime = bthp.getBackendDuration();
				String dispatcherInstance = bthp.getFpInstance();
				String newtworkReq = bthp.getNetworkreq();
				String newtworkRes = bthp.getNetworkres();
				double netTime = 0.0;
				// Network time is request plus response. When either is missing or not numeric,
				// parsing throws, the exception is logged and 0 is used.
				try{
					netTime = Double.parseDouble(newtworkReq) + Double.parseDouble(newtworkRes);
				}catch(Exception exp){
					DrillDownLogger.logExceptionLog("RestResourceProcessor", "getAggBackendInfos", "", "", "Exception - ", exp);
				}
				IPAggregateDataDTO ipAgg = aggMap.get(id);
				// The first callout of a backend starts fresh counters; later ones update the same
				// aggregate.
				if(null == ipAgg){
					ipAgg = new IPAggregateDataDTO();
					ipAgg.setBackendID(id.intValue() + "");
					ipAgg.setFreshCounters(respTime, dispatcherInstance, netTime);
					aggMap.put(id, ipAgg);
				}else{
					ipAgg.updateCounters(respTime, dispatcherInstance, netTime);
					aggMap.put(id, ipAgg);
				}				
			}
			
			Set<Entry<Integer, IPAggregateDataDTO>> entrySet = aggMap.entrySet();
			Iterator<Entry<Integer, IPAggregateDataDTO>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				try{
					BTIPResultDTO clonedBTIPResultDTO = new BTIPResultDTO();
					Entry<Integer, IPAggregateDataDTO> entry = iterator.next();
					int bktid = entry.getKey();
					IPAggregateDataDTO value = entry.getValue();
					// These starting values let the first entry set each min and max; with no
					// entries the mins stay at Double.MAX_VALUE and Integer.MAX_VALUE.
					double minRespTime = Double.MAX_VALUE,maxRespTime = 0;
					int minCount = Integer.MAX_VALUE, maxCount = 0;
					double maxNetTime = 0, minNetTime = Double.MAX_VALUE,minToalNetTime = 0;
					Set<Entry<String, FPData>> entrySet2 = value.fpCounters.entrySet();
					// min/max of response time, count and network delay over all instances
					for (Iterator iterator2 = entrySet2.iterator(); iterator2.hasNext();) {
						// Each FPData entry gives a count, a time and a total network delay; a
						// failing entry is skipped.
						try{
							Entry e = (Entry) iterator2.next();
							FPData fpData = (FPData)e.getValue();
							int cnt = fpData.count;
							double tm = fpData.time;
							double netTime = fpData.totalNetworkDelay;
							if (tm < minRespTime)
								minRespTime = tm;
							if (tm > maxRespTime) {
								maxRespTime = tm;
							}
							if (cnt < minCount)
								minCount = cnt;
							if (cnt > maxCount)
								maxCount = cnt;
							if(netTime < minNetTime){
								minNetTime = netTime;
							}
							if(netTime > maxNetTime){
								maxNetTime = netTime;
							}							
						}catch(Exception exp){
						}				
					}
					
					clonedBTIPResultDTO.setMaxCount(maxCount);
					clonedBTIPResultDTO.setMinCount(minCount);
					clonedBTIPResultDTO.setMinRespTime(minRespTime);
					clonedBTIPResultDTO.setMaxRespTime(maxRespTime);
					// Average response time is totalRespTime divided by totalCount, e.g. 900 over
					// 3 gives 300; the average network delay is formed the same way.
					clonedBTIPResultDTO.setAvgResponseTime(value.totalRespTime / value.totalCount);
					clonedBTIPResultDTO.setBackendID(bktid + "");
					clonedBTIPResultDTO.setTotalCount(value.totalCount);
					clonedBTIPResultDTO.setTotalRespTime(value.totalRespTime);
					clonedBTIPResultDTO.setTotalNetworkDelay(value.getToalNetworkDelay());
					clonedBTIPResultDTO.setMaxNetworkDelay(maxNetTime);
					clonedBTIPResultDTO.setMinNetworkDelay(minNetTime);
					clonedBTIPResultDTO.setAverageNetworkDelay(value.getToalNetworkDelay()/value.totalCount);
					pcMap.put(bktid, clonedBTIPResultDTO);
				}catch(Exception exp){
					exp.printStackTrace();
				}
			}

		} catch (Exception exp) {
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
			return null;
		}
		return pcMap;
	}
	
}
