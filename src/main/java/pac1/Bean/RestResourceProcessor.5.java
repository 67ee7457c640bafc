package pac1.Bean;

import WelreRex.dto.BackendCalloutData;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import WelreRex.operationBean.TransactionTracing_2;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor {
  private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);

  public static long trStartTime = 0;
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  String userName = "appuser";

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
      queryStr = queryStr + " --thread_fp 2 ";

      String statusCode = headers.getFirst("statusCode");
    if (statusCode != null && !statusCode.equals("NA") && !statusCode.equals("") && !statusCode.equals("undefined")) {
        queryStr = queryStr + " --status " + statusCode;
      }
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
    if(null != isSignatureReport && !isSignatureReport.equals("") && !isSignatureReport.equals("NA") && !isSignatureReport.equals("undefined")){
      flowpathSignatureGroup = "flowpathsignature";
      queryStr = queryStr + " --group " + flowpathSignatureGroup;
    }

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
    ArrayList<BackendHotSpotDTO> backendHotSpots = new ArrayList<BackendHotSpotDTO>();
    Set<Integer> backendIds = new HashSet<Integer>();
    Set<Integer> backendSubTypeIds = new HashSet<>();
    HashMap renameBackendNameMap = new HashMap<>();
    HashMap actualBackendNameMap = new HashMap<>();
    HashMap backendSubTypeNameMap = new HashMap<>();
    ArrayList rttList = new ArrayList();
    HashMap rttHash = new HashMap();
    String commandStr = "";
    String generatedQueryFile = queryStr;
    double reformattedStartTime = 0;
    double reformattedEndTime  = 0;

      if(showCount.equals("false")) {
        long queryStartTime = System.currentTimeMillis();
        logger.debug("Get Callout Info data(DATA QUERY) Starts...........................");
        try {
          Vector records = new Vector();
          logger.debug("Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");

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

          int count = records.size();
          int lastCount = count;

          int numOfFpFroPerfPoint = 10000;

          try{
        	  numOfFpFroPerfPoint = Integer.parseInt(nvFlowpathRange);
          }catch(Exception e){
        	  numOfFpFroPerfPoint = 10000;
          }

          if(count > numOfFpFroPerfPoint){
        	  Log.debugLog("RestResourceProcessor", "", "", "", "Number of flowpaths are more than " + numOfFpFroPerfPoint +", so looking at performance point of view ignoring "+(count-numOfFpFroPerfPoint) +" number of flowpaths w.r.t order of query output.");
        	  count = numOfFpFroPerfPoint;
          }
          // first record is the header line of the query output
          int sequenceBlobInd = getSequeceblobindex(records.get(0).toString(), "flowpathsequenceblob");

          for(int i = 1; i <= count; i++){

            try {
		if(i >= lastCount)
		{
		 break;
		}
            currObj = records.get(i);
            String[] rec = currObj.toString().split("\\|");

            String sequenceInfo = rec[sequenceBlobInd].toString();
            String sequenceBlobFileName = rec[8].toString();
            String fpInstance = rec[9].toString();

            double durationinMs = Double.parseDouble(rec[11]) + Double.parseDouble(trStartTime + "");

            if(i == 1) {
              reformattedStartTime = durationinMs;
            }else if (i == count - 1) {
              reformattedEndTime  = durationinMs + Double.parseDouble(rec[12]);
            }

            int coherenceCalloutIndex = -1;

            if(sequenceInfo != null && !sequenceInfo.equals("")){

              if(sequenceInfo.startsWith("B")) {// B:Blob directory no.(in nd directory):Offset:SequenceLength, compressed
                String[] blobInfo = sequenceInfo.split(":");
                String blobDir = blobInfo[1];
                long offset = Long.parseLong(blobInfo[2]);
                int sequenceLength = Integer.parseInt(blobInfo[3]);
                String FilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/" + blobDir + "/nd/sqb/" + sequenceBlobFileName;
                DrillDownLogger.logInfoLog("RestResourceProcessor", "executeQuery" ,"" ,"" , "File Path for decompress File: " + FilePath);

                sequenceInfo = decompressFile(FilePath, offset, sequenceLength).trim();
              }else if(sequenceInfo.startsWith("A")) {// A:Blob directory number(in nd directory):offset:nbytes
                String[] blobInfo = sequenceInfo.split(":");
                String blobDir = blobInfo[1];
                long offset = Long.parseLong(blobInfo[2]);
                int sequenceLength = Integer.parseInt(blobInfo[3]);
                sequenceInfo = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRun + "/" + blobDir + "/nd/sqb/" + sequenceBlobFileName, offset, sequenceLength);
              }

              String[] data_tokens;
              try{
                String[] headerNames = sequenceInfo.split("_");

        				for(String temp1 : headerNames) {
                  double flowpathDuration = 0;

                  if(temp1.startsWith("T") || temp1.startsWith("E")) {
                    BackendHotSpotDTO backendHotSpotsDTO = new BackendHotSpotDTO();
                    data_tokens = temp1.split(":");
                    if(data_tokens.length >= 6){
                      flowpathDuration = Double.parseDouble(data_tokens[5]);
                    }
                    double currentStartTimeInMs = durationinMs + flowpathDuration * 1000.0;
                    double currentEndTime = currentStartTimeInMs + Double.parseDouble(data_tokens[2]);

                    String startTimeTemp = ExecutionDateTime.convertDateTimeStampToFormattedString((long) currentStartTimeInMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

                    int backendId = (Integer.parseInt(data_tokens[1]));
                    int backendSubTypeId = (Integer.parseInt(data_tokens[4]));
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

                    if(temp1.startsWith("E") && data_tokens.length >= 9 && Integer.parseInt(data_tokens[3]) == 1) {
                      backendHotSpotsDTO.setNetworkreq(data_tokens[8]);
                      backendHotSpotsDTO.setNetworkres(data_tokens[9]);
                    }

                    if(temp1.startsWith("T") && data_tokens.length >= 8 && Integer.parseInt(data_tokens[3]) == 1){
                      backendHotSpotsDTO.setNetworkreq(data_tokens[7]);
                      backendHotSpotsDTO.setNetworkres(data_tokens[8]);
                    }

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
        HashMap backendHotSpotsAggrigateData = getAggBackendInfos(backendHotSpots);
        TransactionTracingExecuteQuery tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
        ConcurrentHashMap map = tracingExecuteQuery.getBackendName(Integer.parseInt(testRun), backendIds.toString().replace("[", "").replace("]", ""));
        String subTypeName;
        for(int subTypeId : backendSubTypeIds) {
          subTypeName = tracingExecuteQuery.getBackendSubTypeName(subTypeId);
          backendSubTypeNameMap.put(subTypeId, subTypeName);
        }
        for (int id : backendIds) {
          String actualName = (String) map.get(id);
          actualBackendNameMap.put(id, actualName);
          String renameBackendName = TransactionTracing_2.getNameFromPropertiesFile(actualName);
          renameBackendNameMap.put(id, renameBackendName);
        }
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
        return "{\"Status\":\"" + status + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }

    } else {
      logger.debug("BTCallouts info COUNT QUERY case Starts...........................");
       drillDownFlag = "countQuery";
      Vector records = new Vector();
      String totalCount = "0";
      try {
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
	DrillDownLogger.logExceptionLog("RestResourceProcessor", "",  "", "", "Exception:", exception);
	return "NA";
  }
}

}
