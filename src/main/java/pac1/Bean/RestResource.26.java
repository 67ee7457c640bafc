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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
  private static final Logger logger = LogManager.getLogger(RestResource.class);

  // Request parameters (without cacheId) used to build the cache key.
  private TreeMap<String, String> inputCmdMap;

  // Cache of NS error codes to error names.
  public static HashMap<String, String> SeessionErrorCodeMap = null;

  String userName = "appuser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  @Context
  private UriInfo info;

  @GET
  @Path("/pageComponentDetail")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getComponentDetailData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {
    DrillDownLogger.logDebugLog("RestResource", "Page Failure Case ", "", "", " get Data From DB ... ");
    /*
     * So this check will be:
     * Check if it presents in caching then return else fire command
     */
    long e2e = System.currentTimeMillis();
    String strData = "";
    String cacheKey = "";
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    if(validateField(cacheId))
    {
      generateMapOfInputs(queryParams);
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      strData = CachingManager.InitCache(cacheKey, 711, cacheId);
    }
    
    if(!(null == strData || isEmptyString(strData)))
      return strData;

    String strTestRun = queryParams.getFirst("testRun");
    String absStartTime = queryParams.getFirst("startTime");
    String absEndTime = queryParams.getFirst("endTime");
    String object = queryParams.getFirst("object");
    String status = queryParams.getFirst("status");
    String pageIndex = queryParams.getFirst("pageIndex");
    String scriptName = queryParams.getFirst("scriptName");
    String transaction = queryParams.getFirst("trans");
    String script = queryParams.getFirst("script");
    String page = queryParams.getFirst("page");
    String url = queryParams.getFirst("url");
    String access = queryParams.getFirst("access");
    String location = queryParams.getFirst("location");
    String browser = queryParams.getFirst("browser");
    String pageStartTimeInDateTime = "";
    String pageEndTimeInDateTime = "";
    String generatorName = queryParams.getFirst("generatorName");
    String groupName = queryParams.getFirst("groupName");
    String gen = "";
    String queryId = queryParams.getFirst("queryId");
    String sessionId = request.getSession().getId();
    /* VALIDATION FIELDS */
    if(validateField(generatorName))
      gen = getGeneratorId(generatorName, strTestRun);

    if(!validateField(script) && validateField(groupName))
    {
      HashMap<String, String> mapOfScript = scriptMapOfGroup(strTestRun);
      String s = getScriptNameFromMap(groupName, mapOfScript);
      script = s;
    }

    StringBuilder strBuilder = new StringBuilder();

    validateField(strBuilder, strTestRun,  " --testrun");
    validateField(strBuilder, absStartTime,  " --abs_starttime");
    validateField(strBuilder, absEndTime,  " --abs_endtime");
    validateField(strBuilder, object,  " --object");
    validateField(strBuilder, status,  " --status");
    validateField(strBuilder, pageIndex,  " --pageidx");
    validateField(strBuilder, scriptName,  " --script");
    validateField(strBuilder, transaction,  " --trans");
    validateField(strBuilder, gen,  " --generatorid ");
    validateField(strBuilder, script,  " --script");
    validateField(strBuilder, page,  " --page");
    validateField(strBuilder, url,  " --url");
    validateField(strBuilder, access,  " --access");
    validateField(strBuilder, location,  " --location");
    validateField(strBuilder, browser,  " --browser");

    if (validateField(absStartTime)) {
      pageStartTimeInDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absStartTime),
          "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }
    if (validateField(absEndTime)) {
      pageEndTimeInDateTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absEndTime),
          "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "strCmdArgs = " + strBuilder);
    int idx = 0;
    Vector<String> vecOut = new Vector<String>();
    CmdExec cmdExec = new CmdExec();
    String cmdPageHier = "nsi_db_get_pg_comp_data";
    HashMap<String, Object> res = new HashMap<String, Object>();
    String strErrorMessage = "";
    int sumAvgDownloadTime = 0;

    ArrayList<Object> componentDetailList = new ArrayList<Object>();

    boolean bolRsltFlag;
    try{

      // Java based query: the command only prepares the query
      if(("1".equals(enableJavaQuery)))
      {
        Vector<String> vecOutPut = new Vector<String>();
        bolRsltFlag = cmdExec.getResultByCommand(vecOutPut, cmdPageHier, strBuilder.toString() + " --only_query 1", 0 , userName, null);
        if(bolRsltFlag == false) // Error case
        {
          // Error string
          for(int i = 0; i < vecOutPut.size(); i++)
            strErrorMessage = strErrorMessage.concat(vecOutPut.get(i).toString().trim().replace("'", " "));
          return "{" + "\"Status\":\"" + strErrorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }

        if(null != vecOutPut && vecOutPut.size() > 0) {
          // Query Prepare
          StringBuilder query = new StringBuilder();
          query.setLength(0);
          for(String line : vecOutPut) {
            query.append(line);
            query.append("\n");
          }
          DDRQueryLogger.log(10000, strTestRun, "RestResource", "getComponentDetailData", "Query is: " + query.toString());

          // Run Java based Query
          bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, vecOut, "ComponentDetailData Query", queryId, sessionId);

          DDRQueryLogger.log(5000, strTestRun, "RestResource", "getComponentDetailData", "Query output is: " + vecOut.toString());
        }
      }
      else
      {
        bolRsltFlag = cmdExec.getResultByCommand(vecOut, cmdPageHier, strBuilder.toString(), 0 , userName, null);
        logger.debug(" boolean result Flag: {}", bolRsltFlag);
      }
      if(bolRsltFlag == false) // Error case
      {
        // Error string
        for(int i = 0; i < vecOut.size(); i++)
          strErrorMessage = strErrorMessage.concat(vecOut.get(i).toString().trim().replace("'", " "));
        return "{" + "\"Status\":\"" + strErrorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }
      if(null == vecOut)
      {
        DrillDownLogger.logErrorLog("RestResource", "executed " + cmdPageHier, "", "", "No results from query. Where command args are = : " + strBuilder.toString());
        return "{" + "\"Status\":\"" + "No results from query" + "\",\"totalCount\":\"0\",\"data\":\"\"}";
      }

      // First line holds the headers: map each field name to its column index
      HashMap<String, Integer> hm = new HashMap<String, Integer>();
      String[] headers = vecOut.get(0).toString().split("\\|");
      for(int i = 0; i < headers.length; i++)
      {
        hm.put(headers[i], i);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " hashmap headers = " + hm);
      }
      for(int i = 1; i < vecOut.size(); i++)
      {
        String[] fields = vecOut.get(i).toString().split("\\|", -1);
        PageCompDetailDTO pageCompDetailDTO = new PageCompDetailDTO(fields, hm);
        /* Sum of average download times. */
        sumAvgDownloadTime += Integer.parseInt(pageCompDetailDTO.getAvgDownloadTime());
        componentDetailList.add(pageCompDetailDTO);
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "sumAvgDownloadTime = " + sumAvgDownloadTime); //calculating sum finished
      for (int i = 0; i < componentDetailList.size(); i++) {
        double percent = 0;
        percent = (Double.parseDouble(((PageCompDetailDTO) componentDetailList.get(i)).getAvgDownloadTime()) * 100)/Double.parseDouble(Integer.toString(sumAvgDownloadTime));
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " percent ==== " + percent);
        ((PageCompDetailDTO) componentDetailList.get(i)).setPageRespTimePercent(percent);
      }
      res.put("data", componentDetailList);
      res.put("startTimeInDateFormat", pageStartTimeInDateTime);
      res.put("endTimeInDateFormat", pageEndTimeInDateTime);
      Gson gsonObj = new Gson();
      String strJson = gsonObj.toJson(res);
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), strJson, 711, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for page Component Detail Report....time " + (System.currentTimeMillis() - e2e) + "ms.");
      }
      return strJson;
    }
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getPageInstanceData", "", "", "Exception - ", e);
      return "{" + "\"Status\":\"" + e.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
    }
  }

  @GET
  @Path("/sessionSummary")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getSessionSummaryData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId){

    try {
      long e2e = System.currentTimeMillis();
      String strData = "";
      String cacheKey = "";
      MultivaluedMap<String, String> queryParams = info.getQueryParameters();
      
      if(validateField(cacheId))
      {
        generateMapOfInputs(queryParams);
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        strData = CachingManager.InitCache(cacheKey, 705, cacheId);
      }
      
      if(!(null == strData || isEmptyString(strData)))
        return strData;
      
      Vector<String> vecOut = new Vector<String>();
      boolean bolRsltFlag;
      /* Hash map to map the field name to field. i.e name -> 0, name1 -> 1, name2 -> 2..etc */
      HashMap<String, Integer> hm = new HashMap<String, Integer>();
      /* Array list to contains session summary bean */
      ArrayList<SessionSummaryDTO> sessionSummaryDTOList = new ArrayList<SessionSummaryDTO>();

      String cmdMethodTiming = "nsi_db_get_obj_data";
      StringBuilder strBuilder = new StringBuilder();
      String strTestRun = queryParams.getFirst("testRun");
      String absStartTime = queryParams.getFirst("startTime");
      String absEndTime = queryParams.getFirst("endTime");
      String vectorName = queryParams.getFirst("vectorName");
      String vectorMetaData = queryParams.getFirst("vectorMetaData");
      String g_id = queryParams.getFirst("groupId");
      String d_id = queryParams.getFirst("graphId");
      String vectorGraphName = queryParams.getFirst("graphName");
      String strGroupBy = queryParams.getFirst("strGroupBy");
      String script = queryParams.getFirst("script");
      String scriptIdx = queryParams.getFirst("scriptidx");
      String status = queryParams.getFirst("status");
      String location = queryParams.getFirst("location");
      String browser = queryParams.getFirst("browser");
      String userAgent = queryParams.getFirst("access");
      String order = queryParams.getFirst("order");
      String respTimeQMode = queryParams.getFirst("resptimeqmode");
      String responseTime = queryParams.getFirst("responsetime");
      String phaseidx = queryParams.getFirst("phaseidx");
      String nsErrorName = queryParams.getFirst("nsErrorName");
      String genName = queryParams.getFirst("generatorName");
      String groupName = queryParams.getFirst("groupName");
      String statusName = queryParams.getFirst("statusName");
      String generatorId = "";
      String groupScriptName = "";
      String queryId = queryParams.getFirst("queryId");
      String sessionId = request.getSession().getId();
      /* VALIDATION FIELDS */
      if(validateField(genName))
        generatorId = getGeneratorId(genName, strTestRun);

      if(validateField(groupName))
        groupScriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(strTestRun));

      validateField(strBuilder, strTestRun,  " --testrun");
      strBuilder.append(" --object 3");
      strBuilder.append(" --fields 4095");

      if(validateField(statusName)) //if user select any status name on any session from connectionSummary popup for script Search
        validateField(strBuilder, status,  " --status");
      else if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName)) { //if user select any filter except ALL from filter
        validateField(strBuilder, getNSErrorCode("3", nsErrorName),  " --status");
      } else
        validateField(strBuilder, status,  " --status");
      
      validateField(strBuilder, absStartTime,  " --abs_starttime");
      validateField(strBuilder, absEndTime,  " --abs_endtime");
      validateField(strBuilder, strGroupBy,  " --group");
      validateField(strBuilder, order,  " --order");
      validateField(strBuilder, script,  " --script");
      validateField(strBuilder, scriptIdx,  " --scriptidx");
      validateField(strBuilder, location,  " --location");
      validateField(strBuilder, browser,  " --browser");
      validateField(strBuilder, userAgent,  " --access");
      validateField(strBuilder, responseTime,  " --responsetime");
      validateField(strBuilder, respTimeQMode,  " --resptimeqmode");
      validateField(strBuilder, phaseidx,  " --phaseidx");
      validateField(strBuilder, generatorId,  " --generatorid ");
      validateField(strBuilder, groupScriptName,  " --script ");
      String strStartTime = "";
      String strEndTime = "";
      if (validateField(absStartTime))
      {
        strStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      }
      if (validateField(absEndTime))
        strEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      CmdExec cmdExec = new CmdExec();
      int idx = 0;
      String strErrorMessage = "";

      // Java based query: the command only prepares the query
      if(("1".equals(enableJavaQuery)))
      {
        Vector<String> vecOutPut = new Vector<String>();
        bolRsltFlag = cmdExec.getResultByCommand(vecOutPut, cmdMethodTiming, strBuilder.toString() + " --only_query 1", 0 , userName, null);
        if(bolRsltFlag == false) // Error case
        {
          // Error string
          for(int i = 0; i < vecOutPut.size(); i++)
            strErrorMessage = strErrorMessage.concat(vecOutPut.get(i).toString().trim().replace("'", " "));
          return "{" + "\"Status\":\"" + strErrorMessage + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        
        if(null != vecOutPut && vecOutPut.size() > 0) {
            // Query Prepare
            StringBuilder query = new StringBuilder();
            query.setLength(0);
            for(String query_Line : vecOutPut) {
              query.append(query_Line);
              query.append("\n");
            }
            
            DDRQueryLogger.log(10000, strTestRun, "RestResource", "getSessionSummaryData", "Query is: " + query.toString());

            // Run Java based Query
            bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, vecOut, "SessionSummaryData Query", queryId, sessionId);
            
            DDRQueryLogger.log(5000, strTestRun, "RestResource", "getSessionSummaryData", "Query output is: " + vecOut.toString());
        }
      }
      else
      {
        bolRsltFlag = cmdExec.getResultByCommand(vecOut, cmdMethodTiming, strBuilder.toString(), 0 , userName, null);
        logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag);
      }
      if (bolRsltFlag == false) // Error case
      {
        DrillDownLogger.logDebugLog("RestResource", "getMethodTimingData", "",
            "", "getMethodTimingData for error case hence returning ....cmdargs " + strBuilder);
        for (int i = 0; i < vecOut.size(); i++)
          strErrorMessage = strErrorMessage.concat(vecOut.get(i).toString().trim().replace("'", " "));
        return "{" + "\"Status\":\"" + strErrorMessage + "\",\"data\":[]}";
      }

      try {
        String line = "";
        String errorName = "";
        boolean isGrpBy = validateField(strGroupBy);
        if(SeessionErrorCodeMap == null)
        {
          getErrorCodeMap("3");
        }
        String[] headers = vecOut.get(0).toString().split("\\|");  
        DrillDownLogger.logDebugLog("RestResource", "", "", "", " headers = " + headers);
        for(int i = 0; i < headers.length; i++)
        {
          hm.put(headers[i], i);
        }

        DrillDownLogger.logDebugLog("RestResource", "", "", "", " hm = " + hm);
        for(int i = 1; i < vecOut.size(); i++)
        {
          line = vecOut.get(i).toString();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", " vecOut = " + line);
          String[] fields = line.split("\\|");  
          errorName = "";
          if(SeessionErrorCodeMap != null)
            errorName = SeessionErrorCodeMap.get(fields[2].trim()); // Get corresponding error name
          SessionSummaryDTO sessionSummaryDTO = new SessionSummaryDTO(fields,hm, errorName, isGrpBy);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", sessionSummaryDTO.getStatus());
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "toStringtoString  " + sessionSummaryDTO.toString());
          sessionSummaryDTOList.add(sessionSummaryDTO);

        }
      }
      catch (Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getMethodTimingData", "", "",  "Exception - ", ex);
        return "{" + "\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
      }

      HashMap<String, Object> res = new HashMap<String, Object>();
      Gson gsonObj = new Gson();

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "sessionSummaryDTOList " + sessionSummaryDTOList.size());
      res.put("data", sessionSummaryDTOList);
      res.put("totalCount", sessionSummaryDTOList.size());
      res.put("strStartTime", strStartTime);
      res.put("strEndTime", strEndTime);
      String strJson = gsonObj.toJson(res);
      
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), strJson, 705, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Session Summary Report....time " + (System.currentTimeMillis() - e2e) + "ms.");
      }
      return strJson;
    }
    catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      return e.getMessage();
    }
  }
}
