package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds the argument string for a query shell command from REST request parameters, runs it, and
 * turns its pipe-separated output into JSON.
 */
public class RestResourceProcessor 
{
  private final static Logger logger = LogManager.getLogger(RestResourceProcessor.class);
  
  /**
   * Created on the first urlName lookup and then reused by every later call on this instance.
   */
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  
  /**
   * This user name is passed with every command this class runs.
   */
  String userName = "svcuser";
  /**
   * Static, so every instance shares it and each call overwrites it with the start time of the
   * requested test run.
   */
  public static long trStartTime;

  /**
   * Wraps a value in single quotes for a shell command line. Each embedded quote becomes '\''
   * (close the quote, add an escaped quote, reopen), so the value stays one shell word.
   */
  private static String quoteArg(String value)
  {
    // Example: it's becomes 'it'\''s', and an empty value becomes ''.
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
      // testRun must be numeric. A null or non-numeric value throws here, and the outer catch then
      // returns "NA".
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
      // Tier, server and app ids are looked up from their names only when no
      // NVtoNDFilterForAngular parameter is sent and tierId is empty, "undefined" or "NA".
      if((tierId == null || tierId.equals("") || tierId.equals("undefined") || tierId.equals("NA")))
      {
        GetTierServerAppId gtsa=new GetTierServerAppId();
        String resultStr = gtsa.getTierServerAppId(testRun, tierName, serverName, appName);
        if(resultStr != null && !resultStr.equals(""))
        {
          // The lookup result is read as tierId:serverId:appId, in that order, and replaces any
          // serverId and appId taken from the request.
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
 
      // With no checkNVSession parameter, the configured default for nd.netvision.querysession
      // decides. Only the value "1" adds --nvsessionid.
      if(checkNVSession == null)
        checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");
      

      // Throughout this method "", "NA" and "undefined" count as absent, and no argument is added
      // for them.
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
      
      // With customFlag "true", the start and end times arrive as MM/dd/yy HH:mm:ss in the default
      // time zone and go to the command as epoch milliseconds.
      if(null != customFlag && !customFlag.equals("undefined") && customFlag.equals("true"))
      {
        // start/end time come as formatted dates
        strStartTime =  commandArguments.getFirst("strStartTime");
        if(null != strStartTime)
        {
          if(!strStartTime.equals("NA") && !strStartTime.equals("") && !strStartTime.equals("undefined"))
          {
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
        // Otherwise the times are expected as epoch milliseconds. They are passed through as given
        // and parsed only to build the display text, so a non-numeric value ends in the outer
        // catch.
        strStartTime =  commandArguments.getFirst("strStartTime");
        if(null != strStartTime)
        {
          if(!strStartTime.equals("NA") && !strStartTime.equals("") && !strStartTime.equals("undefined"))
          {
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
        // "ALL" in any letter case means no category filter. When present, btCategoryId is sent in
        // place of the category name.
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
          // error_callout adds --error 1 whatever showCount is. The --order argument goes only to
          // the data query, that is when showCount is "false".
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
            // The correlation id is HTML-encoded before quoting, so the command receives the
            // encoded form.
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
      // Any non-empty isSignatureReport value forces grouping by flowpath signature. This --group
      // is appended after any --group from strGroup, and strGroup is reset to match.
      if(null != groupBySignature && !groupBySignature.equals("") && !groupBySignature.equals("NA") && !groupBySignature.equals("undefined"))
      {
        commandArgs = commandArgs + " --group flowpathsignature";
        strGroup = "flowpathsignature";
      }

      if(null != signature && !signature.equals("") && !signature.equals("NA"))
        commandArgs = commandArgs + " --signature " + quoteArg(signature);

      // Any value other than "true" or an absent marker adds --group url. This comes after the
      // signature grouping, so with both present the url group is the last --group.
      if(null != groupByURL && !groupByURL.equals("NA") && !groupByURL.equals("true") && !groupByURL.equals("undefined") && !groupByURL.equals(""))
      {
     	 commandArgs = commandArgs + " --group url";
         strGroup = "url";
      }
      // flowpath, DBRequest and Exception are object kinds, not transaction names, so they do not
      // become --trans. Any other objectName does.
      if(objectName != null && !objectName.equals("") && !objectName.equals("NA") && !objectName.equals("undefined") && !objectName.equals("flowpath") && !objectName.equals("DBRequest") && !objectName.equals("Exception")){
          commandArgs = commandArgs + " --trans " + quoteArg(objectName);
      }
      // A response time filter also switches --resptimeqmode to 1. A separate resptimeqmode
      // parameter appends its own --resptimeqmode later.
      if(null != responseTime && !responseTime.equals("") && !responseTime.equals("NA") && !responseTime.equals("undefined"))
      {
        commandArgs = commandArgs + " --resptimeqmode 1 --responsetime " + quoteArg(responseTime);
      }
      // adding min methods
      if(null != minMethods && !minMethods.equals("") && !minMethods.equals("NA") && !minMethods.equals("undefined"))
        commandArgs = commandArgs + " --min_methods  " + quoteArg(minMethods);
      if(null != strOrder && !strOrder.equals("") && !strOrder.equals("NA") && !strOrder.equals("undefined") )
      {
    	// Reaching this line with strOrder set and no showCount parameter throws a
    	// NullPointerException, which the outer catch turns into "NA".
    	if(showCount.equals("false"))
          commandArgs = commandArgs + " --order " + quoteArg(strOrder);
      }
      //for HTTPRequest
      if(null != httpHeaderType && !httpHeaderType.equals("") && !httpHeaderType.equals("NA") && !httpHeaderType.equals("undefined") )
      {
        // The header filter joins the parts that are present with colons. Example: type "req",
        // name "Host", operator "=", value "x" gives "req:Host:=:x". An absent name gives
        // "req:=:x".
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
       // The urlIdx parameter takes precedence, then urlIndex, then a database lookup by urlName.
       // "AllTransactions" means no url filter.
       commandArgs = commandArgs + " --urlidx " + quoteArg(urlIndex);    
      }
      else if(null != urlIdx && !urlIdx.equals("NA") && !urlIdx.equals("undefined") && !urlIdx.equals("") )
      {
        commandArgs = commandArgs + " --urlidx " + quoteArg(commandArguments.getFirst("urlIndex"));  
      } else if(null != urlName && !urlName.equals("") && !urlName.equals("NA") && !urlName.equals("undefined") && !urlName.equals("AllTransactions"))
      {
        // look up the url index from the url name
        try
        {
          if(tracingExecuteQuery == null)
            tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
          // The looked-up index is appended unquoted. If the lookup throws, the error is logged
          // and no --urlidx is added, so the query runs without a url filter.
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
        // Status codes may come dot-separated and are sent comma-separated. Example: "200.404"
        // becomes "200,404".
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
      if(sqlIndex != null && !sqlIndex.equals("") && !sqlIndex.equals("NA") && !sqlIndex.equals("undefined") )
      {
        commandArgs = commandArgs + " --queryIdx " + quoteArg(sqlIndex);
      }

      // Paging is added only when both limit and offset are present. limitArgs is kept apart from
      // commandArgs because the count query must run without it.
      if(null != limit && !limit.equals("") && !limit.equals("NA") && !limit.equals("undefined")
      && null != offset && !offset.equals("") && !offset.equals("NA") && !offset.equals("undefined"))
       limitArgs = " --limit " + quoteArg(limit) + " --offset " + quoteArg(offset);

      long timeAfterCommandArgsCreation = System.currentTimeMillis();
      
      // The log shows the full argument string including paging, even though the count query does
      // not use the paging part.
      logger.debug("CommandArgs creation completed. Command Arguments : {},Total time taken : {} ms.", commandArgs + limitArgs, (timeAfterCommandArgsCreation - start_time));
        
      //execute shell
      HashMap<String, Object> outputMap = new HashMap<String, Object>();
      String jasonResp = "";
      String component = "netstorm";  
      objCmdExec = new CmdExec();
      //Here we use method given in CmdExec utility
      String jasonErrmsg = "";
      // showCount "false" selects the data query. Any other value selects the count query, and a
      // missing showCount throws here and returns "NA".
      if(showCount.equals("false")){
      long startTime1 = System.currentTimeMillis();
      
      logger.debug("Get Callout Info data(DATA QUERY) Starts...........................");
      try
      {
        Vector result = new Vector();
        String commandString = commandArgs;
        // The data query always asks for callout info with --thread_fp 2 and appends paging after
        // all filters.
        commandString += " --get_calloutInfo 1 --thread_fp 2";
        
        logger.debug("Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");
        // On failure the result vector holds the command's error output. It is returned as the
        // Status text with totalCount 0 and empty data.
        if(!objCmdExec.getResultByCommand(result, commandDir, commandString + limitArgs, 0, userName, null /*passed dest dir*/))
        {
          for(int err=0;err<result.size();err++)
          {
            String temp = result.get(err).toString();
            temp = temp.trim();
            // Single quotes become spaces before the error text is placed between double quotes in
            // the hand-built JSON. The lines are joined with no separator.
            temp = temp.replace("'", " ");
            jasonErrmsg =jasonErrmsg.concat(temp);
          }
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
        for(int m = 0; m < headerFields.length; m++)
          headerIndexMap.put(headerFields[m], m);
        
        for(int i = 1; i < result.size(); i++) 
        {
            // The limit of -1 keeps trailing empty fields, so positions still match the header.
            // Example: "a||" splits to ["a","",""], not ["a"].
            String fields[] = result.get(i).toString().split("\\|", -1);
            btCallOutInfoList.add(new BTCallOutInfoDTO(fields,headerIndexMap));
        }
                  
        // The time texts echo the requested range as MM/dd/yy HH:mm:ss in the default time zone.
        // They stay empty when no range was given.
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
        // The count query gets every filter but no paging, so it counts all matching rows.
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
       
        // The count is the second output line, after the header. With no second line the count
        // stays "0".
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
      // Failures outside the two query blocks return the plain text "NA", not a JSON object, so
      // callers must handle both forms.
      return "NA";
    }
  

  }
  
  }
