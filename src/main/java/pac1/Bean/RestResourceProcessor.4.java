package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor {
	private final static Logger logger = LogManager.getLogger(RestResourceProcessor.class);
	public static long trStartTime = 0;
	TransactionTracingExecuteQuery tracingExecuteQuery = null;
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
			commandArgs += " --thread_fp 2 ";
			String fpStatusCode = queryParams.getFirst("statusCode");
			if(((null != fpStatusCode) && (!fpStatusCode.equals("NA") && !fpStatusCode.equals("") && !fpStatusCode.equals("undefined")))){
				commandArgs = commandArgs+" --status "+fpStatusCode;
			}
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
					String m_customTimeRangeStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(divTimeRangeStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				}
				String divTimeRangeEndTime = queryParams.getFirst("strEndTime");
				if((null != divTimeRangeEndTime) && (!divTimeRangeEndTime.equals("NA") && !divTimeRangeEndTime.equals("") ) && !divTimeRangeEndTime.equals("undefined")){
					commandArgs = commandArgs+" --abs_endtime "+divTimeRangeEndTime;
					String m_customTimeRangeEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(divTimeRangeEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
				}
			}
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

			if( (null != queryParams.getFirst("strOrderBy")) && (!queryParams.getFirst("strOrderBy").equals("") && !queryParams.getFirst("strOrderBy").equals("NA") && !queryParams.getFirst("strOrderBy").equals("undefined"))){
				if( queryParams.getFirst("strOrderBy").equals("error_callout")) {				
					commandArgs = commandArgs + " --error 1 ";
				}
				if(null != showCount && showCount.equals("false"))
					commandArgs = commandArgs + " --order " + (String)queryParams.getFirst("strOrderBy");
			}
			if( (null != queryParams.getFirst("correlationId")) && (!queryParams.getFirst("correlationId").equals("") && !queryParams.getFirst("correlationId").equals("NA") && !queryParams.getFirst("correlationId").equals("undefined")) ){

				commandArgs = commandArgs + " --correlation_id '" +DrillDownQueryUtils.encodeHTMLEncoding((String)queryParams.getFirst("correlationId")) +"'";		
			}

			if( (null != threadId) && ((!threadId.equals("")) && (!threadId.equals("NA")) && (!threadId.equals("undefined")))){
				commandArgs = commandArgs + " --threadid " + threadId;
			}	
			if( (null != strGroup && !strGroup.equals("")) && ( !strGroup.equals("NA") && !strGroup.equals("undefined"))){
				commandArgs = commandArgs + " --group " + strGroup;
			}
			if( (null != queryParams.getFirst("flowpathID")) && (!queryParams.getFirst("flowpathID").equals("") && !queryParams.getFirst("flowpathID").equals("NA")  && !queryParams.getFirst("flowpathID").equals("undefined"))){
				commandArgs = commandArgs + " --fpinstance " + (String)queryParams.getFirst("flowpathID");		
			}
			String isSignatureReport = queryParams.getFirst("isSignatureReport");
			String objName = queryParams.getFirst("objectName");
			if( (null != isSignatureReport) && ((!isSignatureReport.equals("")) && (!isSignatureReport.equals("NA")) && (!isSignatureReport.equals("undefined")))){
				commandArgs = commandArgs + " --group flowpathsignature";
				groupName = "flowpathsignature";
			}
			if( (null != signature) && (!signature.equals("") && (!signature.equals("NA"))) ){
				commandArgs = commandArgs + " --signature "+signature;
			}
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
			if (null != strOrder && !strOrder.equals("") && !strOrder.equals("NA") && !strOrder.equals("undefined")
					&& "false".equals(showCount)) {
				commandArgs = commandArgs + " --order "+ strOrder;							
			}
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
			
			if ((null != urlIdx && !urlIdx.equals("") )
					&& (!urlIdx.equals("NA") && !urlIdx.equals("undefined") && !urlIdx.equals("") )) {
				commandArgs = commandArgs + " --urlidx " + urlIdx;
			} 
			else if( (null != urlIndex && !urlIndex.equals("") ) && ( !urlIndex.equals("NA") && !urlIndex.equals("undefined") && !urlIndex.equals("")  )){
				commandArgs = commandArgs + " --urlidx " +(String)queryParams.getFirst("urlIndex");
			}
			else if ((null != urlName && !urlName.equals(""))
					&& (!urlName.equals("NA") && !urlName.equals("undefined") && !urlName.equals("") )
					&& (!urlName.equals("AllTransactions"))) {
				try {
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
			return commandArgs;
		}catch(Exception e) {
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "","", "Exception:", e);
			return null;
		}
	}

}
