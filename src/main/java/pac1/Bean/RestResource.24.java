package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

  private static final Logger logger = LogManager.getLogger( RestResource.class );

  private TreeMap<String, String> inputCmdMap;
  public static HashMap<String, String> PageErrorCodeMap = null;

  String userName = "appuser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery","1");

  //for the uri information
  @Context
  private UriInfo info;

  /*
   * Gets the 'Page Summary Data' by calling the nsi_db_get_obj_data utility.
   */
  @GET
  @Path("/pageSummary")
  @Compress
  @Produces("text/plain")
  public String getSummary(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {
    DrillDownLogger.logDebugLog("RestResource", "Page Summary Case ", "", "", " get Data From DB ... ");
    long timeMills = System.currentTimeMillis();  
    String cacheData = "";
    String key = "";
    //To get query Parameters
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    if (validateField(cacheId)) // use caching only when cache id is provided
    {
      generateMapOfInputs(queryParams);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      cacheData = CachingManager.InitCache(key, 710, cacheId);
    }
    if(null != cacheData && !isEmptyString(cacheData))
    {
      return cacheData;
    }  
    
    String testRun = queryParams.getFirst("testRun");
    String sTime = queryParams.getFirst("startTime");
    String eTime = queryParams.getFirst("endTime");

    String object = queryParams.getFirst("object");
    String status = queryParams.getFirst("status");
    String field = queryParams.getFirst("field");
    String limit = queryParams.getFirst("limit");
    String offset = queryParams.getFirst("offset");
    String showCount = queryParams.getFirst("showCount");
    String pageName = queryParams.getFirst("pageName");
    String pageIndex = queryParams.getFirst("pageIndex");
    String summaryByStatusFlag = queryParams.getFirst("summaryByStatusFlag");
    String summaryToSessionSummaryFlag = queryParams.getFirst("summaryToSessionSummaryFlag");
    String startTimeInDateFormat = "";
    String endTimeInDateFormat = "";

    //Get filters 
    String transactionName = queryParams.getFirst("transactionName");
    String transidx = queryParams.getFirst("transidx");
    String scriptidx = queryParams.getFirst("scriptidx");
    String script = queryParams.getFirst("script");
    String location = queryParams.getFirst("location");;
    String browser = queryParams.getFirst("browser");
    String access = queryParams.getFirst("access");
    String group = queryParams.getFirst("group");
    String order = queryParams.getFirst("order");
    String resptimeqmode = queryParams.getFirst("resptimeqmode");
    String responsetime = queryParams.getFirst("responsetime");

    String phaseIdx = queryParams.getFirst("phaseidx");
    String nsErrorName = queryParams.getFirst("nsErrorName");

    String generatorName = queryParams.getFirst("generatorName");
    String groupName = queryParams.getFirst("groupName");
    String generatorId = "";
    String scriptNameFromGroup = "";

    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();
    
    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName,testRun);

    if(validateField(groupName))
      scriptNameFromGroup = getScriptNameFromMap(groupName,scriptMapOfGroup(testRun));

    String command = "nsi_db_get_obj_data";

    //prepare command Arguments
    String strCmdArgs = "";
    if (validateField(testRun))
      strCmdArgs = strCmdArgs + " --testrun " + testRun;

    if (validateField(sTime)) {
      strCmdArgs = strCmdArgs + " --abs_starttime " + sTime;
      startTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(sTime),
                                      "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    }

    if (validateField(eTime)) {
      strCmdArgs = strCmdArgs + " --abs_endtime " + eTime;
      endTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(eTime),
                                          "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
    }

    if (validateField(transactionName))
      strCmdArgs = strCmdArgs + " --trans " + transactionName;

    if (validateField(transidx))
      strCmdArgs = strCmdArgs + " --transidx " + transidx;

    if (validateField(script))
      strCmdArgs = strCmdArgs + " --script " + script;

    if (validateField(scriptidx))
      strCmdArgs = strCmdArgs + " --scriptidx " + scriptidx;

    if (validateField(pageName))
      strCmdArgs = strCmdArgs + " --page " + pageName;

    if (validateField(pageIndex))
      strCmdArgs = strCmdArgs + " --pageidx " + pageIndex;

    if (validateField(location))
      strCmdArgs = strCmdArgs + " --location " + location;

    if (validateField(browser))
      strCmdArgs = strCmdArgs + " --browser " + browser;

    if (validateField(access))
      strCmdArgs = strCmdArgs + " --access " + access;

    if (validateField(resptimeqmode))
      strCmdArgs = strCmdArgs + " --resptimeqmode " + resptimeqmode;

    if (validateField(responsetime))
      strCmdArgs = strCmdArgs + " --responsetime " + responsetime;

    if (validateField(group))
      strCmdArgs = strCmdArgs + " --group " + group;

    if (validateField(order))
     strCmdArgs = strCmdArgs + " --order " + order;

    if (validateField(phaseIdx))
      strCmdArgs = strCmdArgs + " --phaseidx " + phaseIdx;

    if (validateField(generatorId))
      strCmdArgs = strCmdArgs + " --generatorid " + generatorId;

    if (validateField(scriptNameFromGroup))
      strCmdArgs = strCmdArgs + " --script " + scriptNameFromGroup;

    if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName))
    {
      String errorCode = getNSErrorCode("1",nsErrorName);
      strCmdArgs = strCmdArgs + " --status " + errorCode;
    }
    else
    {
      strCmdArgs = strCmdArgs + " --status " + status;
    }

    // stats object & fields required
    strCmdArgs = strCmdArgs + " --object " + object + " --fields " + field;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "strCmdArgs = " + strCmdArgs);
    
    DrillDownLogger.logDebugLog("RestResource","getSummaryData","","","strCmdArgs are = " + strCmdArgs);

    //DB fetch code here
    boolean resultFlag = false, countFlag = false;
    int rn = 0, cn = 0;
    Vector resultVector = new Vector();
    Vector countVector = new Vector();
    CmdExec obj = new CmdExec();
    HashMap resultMap = new HashMap();
    String status1 = "", countstr = "";
    ArrayList<PageSummaryDTO> finalList = new ArrayList<PageSummaryDTO>();
    try {
      //showCount=false fetches the page summary rows, otherwise only the count is fetched
      if(showCount.equals("false")) {
        if(null == PageErrorCodeMap)
          getErrorCodeMap("1");

        if("1".equals(enableJavaQuery))
        {
          Vector vectorOfStringWithHeader = new Vector();
          resultFlag = obj.getResultByCommand(vectorOfStringWithHeader, command, strCmdArgs + " --limit " + limit + " --offset " + offset+" --only_query 1", 0, userName, null);
          if(!resultFlag)
          {
            for (int j = 0; j < vectorOfStringWithHeader.size(); j++)
              status1 = status1.concat(vectorOfStringWithHeader.get(j).toString().trim().replace("'", " "));
            return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }else{
            if(null != vectorOfStringWithHeader && vectorOfStringWithHeader.size()>0){
               StringBuilder strBuilder = new StringBuilder();
               strBuilder.setLength(0);
               Iterator<String> itr = vectorOfStringWithHeader.iterator();
               while (itr.hasNext()) {
                 strBuilder.append(itr.next());
                 strBuilder.append("\n");
               }
               DDRQueryLogger.log(10000, testRun, "RestResource", "getPageSummary","Query is: "+strBuilder.toString());
               resultFlag = RunJavaQueryForDDR.executeJavaBasedQuery(strBuilder.toString(), userName, resultVector,"PageSummary Query",queryId,sessionId);
               DDRQueryLogger.log(5000, testRun, "RestResource", "getPageSummary","Query output is: "+resultVector.toString());
            }
          } 
        }
        else 
        {
          resultFlag = obj.getResultByCommand(resultVector, command, strCmdArgs + " --limit " + limit + " --offset " + offset, 0, userName, null);
          DrillDownLogger.logDebugLog("RestResource", "executing nsi_db_get_obj_data query", "", "", " boolean result Flag  = " + resultFlag);
        }

        if(!resultFlag) {
          for (int j = 0; j < resultVector.size(); j++)
            status1 = status1.concat(resultVector.get(j).toString().trim().replace("'", " "));

          return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        if (resultVector == null) {
          DrillDownLogger.logErrorLog("RestResource", "executed nsi_db_get_obj_data", "", "", "No results from query. Where command args are = : " +strCmdArgs);
          return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        HashMap columnNameToIndexMap = new HashMap();
        String columnArray[] = resultVector.get(0).toString().split("\\|");
        for (int i = 0; i < columnArray.length; i++)
          columnNameToIndexMap.put(columnArray[i], i);

        for (rn = 1; rn < resultVector.size(); rn++)
        {
          columnArray = resultVector.get(rn).toString().split("\\|",-1);
          PageSummaryDTO dataRowObj = new PageSummaryDTO(columnArray,  columnNameToIndexMap,  summaryByStatusFlag,  summaryToSessionSummaryFlag,getErrorCodeMap("1"));
          finalList.add(dataRowObj);
        }

        resultMap.put("data", finalList);
        resultMap.put("startTimeInDateFormat", startTimeInDateFormat);
        resultMap.put("endTimeInDateFormat", endTimeInDateFormat);
        Gson gson = new Gson();
        String output = gson.toJson(resultMap);
        if (validateField(cacheId))
        {  
          CachingManager.saveDataIntoFile(key.hashCode(), output, 710, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Summary Report....time "+(System.currentTimeMillis()-timeMills)+"ms.");
        }
        return output;
      }else{
        if("1".equals(enableJavaQuery))
        {
          Vector vectorOfStringWithHeader = new Vector();
          countFlag = obj.getResultByCommand(vectorOfStringWithHeader, command, strCmdArgs+" --only_query 1 --get_count 1", 0, userName, null);
          if(!countFlag)
          {
            for (int j = 0; j < vectorOfStringWithHeader.size(); j++)
              status1 = status1.concat(vectorOfStringWithHeader.get(j).toString().trim().replace("'", " "));
            return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }else{
          
            if(null != vectorOfStringWithHeader && vectorOfStringWithHeader.size()>0){
               StringBuilder strBuilder = new StringBuilder();
               strBuilder.setLength(0);
               Iterator<String> itr = vectorOfStringWithHeader.iterator();
               while (itr.hasNext()) {
                 strBuilder.append(itr.next());
                 strBuilder.append("\n");
               }
               DDRQueryLogger.log(10000, testRun, "RestResource", "getpageSummary","Query string is: "+strBuilder.toString());
               countFlag = RunJavaQueryForDDR.executeJavaBasedQuery(strBuilder.toString(), userName, countVector,"PageSummary Count Query");
               DDRQueryLogger.log(5000, testRun, "RestResource", "getpageSummary","Query Output is: "+countVector.toString());
            } 
          }
        }
        else
        {
          countFlag = obj.getResultByCommand(countVector, command, strCmdArgs + " --get_count 1", 0, userName, null);
          logger.debug("boolean count Flag: {}",countFlag);
        }  
        if(!countFlag) {
          for (int j = 0; j < countVector.size(); j++)
            status1 = status1.concat(countVector.get(j).toString().trim().replace("'", " "));

          return "{\"Status\":\"" + status1 + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        if(countVector != null && countVector.size() > 1)
          countstr = countVector.get(1).toString();

        resultMap.put("count", countstr);
        Gson gson = new Gson();
        String output = gson.toJson(resultMap);
        if (validateField(cacheId))
        {  
          CachingManager.saveDataIntoFile(key.hashCode(), output, 710, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Page Summary Report....time "+(System.currentTimeMillis()-timeMills)+"ms.");
        }
        return output;
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getPageSummaryData","","", "Exception - ", e);
      return "{\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  } // end of 'getSummary' method

}// end of class
