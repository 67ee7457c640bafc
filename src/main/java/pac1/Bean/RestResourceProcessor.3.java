package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor
{
  private static final Logger logger = LogManager.getLogger(RestResourceProcessor.class);
  public  static long trStartTime = 0;
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  String userName = "cavisson";
    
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
  
  public HashMap<String, Object> getBtCalloutSummaryData(MultivaluedMap<String, String> value,
  String strCmdArgs, String cmd, String enableJavaQuery, String queryId, String sessionId){
    try{
    System.out.println("strCmdArgs >>>>> :"+strCmdArgs+"cmd >>>>>> :"+cmd+"enableJavaQuery >>>>>>>> :"+enableJavaQuery+" queryId >>>>>>>> :"+queryId+"sessionId >>>>>>>> :"+sessionId);
    long javaJsonCreatestartTimeMill = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
    String cmdArguments;
    System.out.println("cmd>>>>>>>>>>"+cmd);
    String tierName=((String)value.getFirst("tierName"));
    String serverName=((String)value.getFirst("serverName"));
    String appName= ((String)value.getFirst("appName"));
    String btCategory= ((String)value.getFirst("btCategory"));
    String tierId=((String)value.getFirst("tierId"));
    String serverId=(String)value.getFirst("serverId");
    String appId=(String)value.getFirst("appId");
    String category="";
    String correlationId=(String)value.getFirst("correlationId");
    String testRun=(String)value.getFirst("testRun");
    String groupByURL=(String)value.getFirst("isGroupByURL");
    String urlName = (String)value.getFirst("urlName");
    String threadId = (String)value.getFirst("threadId");
    String flowpathSignature =  (String)value.getFirst("flowpathSignature");
    
    trStartTime =  ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    String matchText=(String)value.getFirst("matchText");
    String resptimeqmode=(String)value.getFirst("resptimeqmode");
    String responseTime2=(String)value.getFirst("responseTime2");
    String page=(String)value.getFirst("page");
    String script=(String)value.getFirst("script");
    String transtx=(String)value.getFirst("transtx");
    String transaction=(String)value.getFirst("transaction");
    String location=(String)value.getFirst("location");
    String urlIdx=(String)value.getFirst("urlIdx");
    String urlIndex=(String)value.getFirst("urlIndex");
    String access=(String)value.getFirst("access");
    String browser=(String)value.getFirst("browser");
    String objectType=(String)value.getFirst("objectType");
    String minExcCountInFp=(String)value.getFirst("minExcCountInFp");
    String responseTime=(String)value.getFirst("responseTime");
    String minMethods=(String)value.getFirst("minMethods");
    String httpHeaderType=(String)value.getFirst("httpHeaderType");
    String httpHeaderName=(String)value.getFirst("httpHeaderName");
    String httpOperatorName=(String)value.getFirst("httpOperatorName");
    String httpComparisonValue=(String)value.getFirst("httpComparisonValue");
    String strGroup=(String)value.getFirst("strGroup");
    String strOrder=(String)value.getFirst("strOrder");
    String phaseIndex=value.getFirst("phaseIndex");
    String exceptionMessageId=value.getFirst("exceptionMessageId");
    String exceptionThrowingclassId=value.getFirst("exceptionThrowingclassId");
    String exceptionThrowingMethodId=value.getFirst("exceptionThrowingMethodId");
    String exceptionCauseId=value.getFirst("exceptionCauseId");
    String exceptionClassId=value.getFirst("exceptionClassId");
    String exceptionStackTrace=value.getFirst("exceptionStackTrace");
    String statusCode = (String)value.getFirst("FPstatusCode");
    String urlSearchPattern = (String)value.getFirst("urlsearchpattern");
    String urlSearchPatternType = (String)value.getFirst("urlsearchpatterntype");
    String nsUrlIdx = (String)value.getFirst("nsUrlIdx"); 
    String pageIdx = (String)value.getFirst("pageIdx");
    String sqlIndex = value.getFirst("sqlIndex");
    String temp4="";
    String limit =(String)value.getFirst("limit");
    String offset =(String)value.getFirst("offset");
    
    String endTime = (String)value.getFirst("flowpathEndTime");
        
    String mode = (String) value.getFirst("mode");
    String isFromNV = (String) value.getFirst("isFromNV");
            
    String storeId =(String) value.getFirst("storeId");

    String terminalId = (String) value.getFirst("terminalId");

    String associateId = (String) value.getFirst("associateId");

    String http = (String) value.getFirst("http");

    String customData = (String) value.getFirst("customData");
    
    //Parameter for checking nvToNd
    String ndSessionId  = (String) value.getFirst("ndSessionId");
    String nvPageId     = (String) value.getFirst("nvPageId");
    String urlParam     = (String) value.getFirst("urlParam");
    String nvSessionId = (String) value.getFirst("nvSessionId");
    String checkNVSession = (String) value.getFirst("checkNVSession");
    
    String showCount = (String) value.getFirst("showCount");
    String queryType = "dataQuery";
  
    String customFlag =(String) value.getFirst("customFlag");
    String strStartTime  = "";
    String strEndTime  = "";
    String temp3 = "";
     //Handling for NVtoNdQuery
    int appIdInt = 0;
    int tierIdInt = 0;
    int serverIdInt = 0;
    int isTime = 0;
     ArrayList<BTCallOutInfoDTO> btCallOutInfoList = new ArrayList<BTCallOutInfoDTO>();
     
    String nVToNdFilterForAngularJs = (String) value.getFirst("NVtoNDFilterForAngular");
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
    cmdArguments=" --testrun "+((String)value.getFirst("testRun"));
    if (checkNVSession == null)
      checkNVSession = Config.getIntValue("nd.netvision.querysession", "0");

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
    String object = (String)value.getFirst("object");
    if((null != object) && !object.equals("NA") && !object.equals("") && !object.equals("undefined") ) {
      cmdArguments=cmdArguments + " --object "+object;
    }
    String statusStr = (String)value.getFirst("statusCode");
    if((null != statusStr) && !statusStr.equals("NA") && !statusStr.equals("") && !statusStr.equals("undefined") ) {
      cmdArguments=cmdArguments + " --status "+statusStr;
    }
    
    long javaStrartTimeMill=0;
    long javaEndTimeMill=0;
    if(null != customFlag && !customFlag.equals("undefined") && customFlag.equals("true")) {
      String strStartTime1 = (String)value.getFirst("strStartTime");

      if((null != strStartTime1) && !strStartTime1.equals("NA") && !strStartTime1.equals("") && !strStartTime1.equals("undefined") ) {
        javaStrartTimeMill=  ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        cmdArguments=cmdArguments + " --abs_starttime "+javaStrartTimeMill;
        strStartTime = strStartTime1;
      }
      
      String strEndTime1 = (String)value.getFirst("strEndTime");
      if((null != strEndTime1) && !strEndTime1.equals("NA") && !strEndTime1.equals("") && !strEndTime1.equals("undefined") ) {
        javaEndTimeMill=  ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime1, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        cmdArguments=cmdArguments + " --abs_endtime "+javaEndTimeMill;
        strEndTime = strEndTime1;
      }
      
    }else 
    {
      
      String strStartTime1 = (String)value.getFirst("strStartTime");

      if((null != strStartTime1) && !strStartTime1.equals("NA") && !strStartTime1.equals("") && !strStartTime1.equals("undefined") ) {
        
          cmdArguments+=" --abs_starttime "+strStartTime1;
          strStartTime = strStartTime1;
      }

      String strEndTime1 = (String)value.getFirst("strEndTime");
      if((null != strEndTime1) && !strEndTime1.equals("NA") && !strEndTime1.equals("") && !strEndTime1.equals("undefined") ) {
        
          cmdArguments +=" --abs_endtime "+strEndTime1;
          strEndTime= strEndTime1;
      }
    }
    
    if((null != btCategory) &&!(btCategory.equalsIgnoreCase("ALL")) && !btCategory.equals("")&& !btCategory.equals("undefined") && !btCategory.equals("NA")) {
      String btCategoryCat = (String)value.getFirst("btCategoryId");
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
    if (((null != value.getFirst("strOrderBy")) && !((String)value.getFirst("strOrderBy")).equals("")) && !((String)value.getFirst("strOrderBy")).equals("NA") && !((String)value.getFirst("strOrderBy")).equals("undefined")) {
      if((((String)value.getFirst("strOrderBy")).equals("error_callout"))) {
        cmdArguments += " --error 1 ";
      }
      if (null != showCount && showCount.equals("false"))
         cmdArguments += " --order "+(String)value.getFirst("strOrderBy"); 
    }
    if ((null != value.getFirst("correlationId")) && !((String)value.getFirst("correlationId")).equals("") && !((String)value.getFirst("correlationId")).equals("NA") && !((String)value.getFirst("correlationId")).equals("undefined")) {
     cmdArguments+=" --correlation_id '"+DrillDownQueryUtils.encodeHTMLEncoding((String)value.getFirst("correlationId"))+"'";
    }
    if (null != threadId && !threadId.equals("") && !threadId.equals("NA") && !threadId.equals("undefined")) {
      cmdArguments+=" --threadid "+ threadId;
    }
    if (strGroup != null && !strGroup.equals("") && !strGroup.equals("NA") && !strGroup.equals("undefined")) {
      cmdArguments+=" --group "+ strGroup;
    }
    if ((null != value.getFirst("flowpathID")) && !((String)value.getFirst("flowpathID")).equals("") && !((String)value.getFirst("flowpathID")).equals("NA") && !((String)value.getFirst("flowpathID")).equals("undefined")) {
      cmdArguments += " --fpinstance "+(String)value.getFirst("flowpathID");
    } 
    String isSignatureReport = (String)value.getFirst("isSignatureReport");
    String mode1 = (String)value.getFirst("objectName");
    String groupName = null;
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
    if ((null != urlIdx) && !urlIdx.equals("") && !urlIdx.equals("NA")&& !urlIdx.equals("undefined")) {
      cmdArguments += " --urlidx "+urlIdx;
    }else if ((null != urlIndex) && !urlIndex.equals("NA")&& !urlIndex.equals("undefined") && !urlIndex.equals("")) {
      cmdArguments += " --urlidx "+(String)value.getFirst("urlIndex");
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
    if ((showCount.equals("false"))) //Need to execute data query
    {
    //Handle for data query

      long jsonCreatestartTimeMill = System.currentTimeMillis();
      logger.debug("Get Callout Info data(DATA QUERY) Starts...........................");        
        
      try
      {
          Vector<String> vecLines = new Vector<String>();
          String str = cmdArguments + " --get_calloutInfo 1 --thread_fp 2";        

          logger.debug("Get Callout Info data(Data Query) fetching from database started using Shell(<-C-query->). ");
          boolean status;
          if("1".equals(enableJavaQuery)) {
              StringBuilder qry = new StringBuilder();
            Vector<String> resData = new Vector<String>();

            status = cmdExec.getResultByCommand(resData, cmd, str + temp4 + " --only_query 1 ", 0, userName, null);
            if (!status)
            {
                for (int i = 0; i < resData.size(); i++)
                    message += ((String) resData.get(i)).toString().trim().replace("'", " ");
                return getErrorData(message);
            }else if (null != resData && resData.size() > 0) {
                qry.setLength(0);
                for (String data : resData) {
                    qry.append(data);
                    qry.append("\n");
                }
                DDRQueryLogger.log(10000, testRun, "RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "Query is: " + qry.toString());

                status = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, vecLines, "AllBTAndCalloutInfo Query", queryId, sessionId);
                DDRQueryLogger.log(5000, testRun, "RestResourceProcessor", "getAllBTAndCalloutInfoJSON", "Query output is: " + vecLines.toString());
            }
          }else {
              status = cmdExec.getResultByCommand(vecLines, cmd, str + temp4, 0, userName, null);
          }
          if(!status) 
          {
            for (int i = 0; i < vecLines.size(); i++)
                  message += vecLines.get(i).toString().trim().replace("'", " ");
           return getErrorData(message);
          }
          if(null != vecLines) 
          {  
              HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
              String columnNames[] = vecLines.get(0).toString().split("\\|");    //Splitting header record
              for (int i = 0; i < columnNames.length; i++) 
              { 
                indexMap.put(columnNames[i], i); 
              }
            for (int i = 1; i < vecLines.size(); i++) 
            {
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
                  status = cmdExec.getResultByCommand(resData, cmd, cmdArguments + " --get_seqbolb 1 "+ " --only_query 1 "+temp4, 0, userName, null);
                  if (!status)
                  {
                      for (int i = 0; i < resData.size(); i++)
                          message += ((String) resData.get(i)).toString().trim().replace("'", " ");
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
}
