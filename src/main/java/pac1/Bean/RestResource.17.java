package pac1.Bean;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource
{
  private TreeMap<String, String> inputCmdMap;

  public static HashMap<String, String> UrlErrorCodeMap = null;
  String userName = "ddruser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

  @Context
  private UriInfo info;

  @GET
  @Path("/nsUrlReport")
  @Compress
  @Produces("text/plain")
  public String getnsUrlReport(@QueryParam("cacheId") String cacheId)
  {

    long reqSentTimeInfra = System.currentTimeMillis();

    //Caching for NS Url Report (cache type 701)
    String key = "";
    String responseData = "";
    MultivaluedMap queryParam = info.getQueryParameters();
    if(validateField(cacheId)){
      //make key for caching
      generateMapOfInputs(queryParam);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      responseData = CachingManager.InitCache(key, 701, cacheId);
    }
    if (null != responseData && !isEmptyString(responseData))
    {
      return responseData;
    }

    String nsUrl_db_cmd_name = "";

    String generatorName = (String)queryParam.getFirst("generatorName");
    String groupName = (String)queryParam.getFirst("groupName");
    String nsErrorName = (String)queryParam.getFirst("nsErrorName");
    String selectedStatusCode = (String)queryParam.getFirst("statusCode");

    String scriptName = "";
    String generatorId = "";
    String testRun = (String)queryParam.getFirst("testRun");
    String urlIdx = (String)queryParam.getFirst("urlidx");
    String url = (String)queryParam.getFirst("url");

    if(validateField(generatorName))
      generatorId = getGeneratorId(generatorName, testRun); 

    if(validateField(groupName)) 
      scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));


    String reportType = (String)queryParam.getFirst("reportType");  

    String pagination = " --limit " + (String)queryParam.getFirst("limit") + " --offset " + (String)queryParam.getFirst("offset"); 
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "pagination" + pagination);
    String showCount = (String)queryParam.getFirst("showCount");
    String strSatusName = (String)queryParam.getFirst("strSatusName");
    String errorCode = "";
    if(validateField(strSatusName)){
     errorCode += " --status " + selectedStatusCode; 
    }else if(validateField(nsErrorName) && !"all".equalsIgnoreCase(nsErrorName)){  
      errorCode += " --status " + getNSErrorCode("0", nsErrorName); 
    }else if(validateField(selectedStatusCode)){
     errorCode += " --status " + selectedStatusCode;
    }

    String cmdargs = errorCode+RestResourceProcessor.getCmdArgsFromUrlParam(queryParam);
    if(validateField(generatorId))
      cmdargs = cmdargs + " --generatorid " + generatorId;
    if(validateField(scriptName))
      cmdargs = cmdargs + " --script " + scriptName;
    if(validateField(urlIdx))
      cmdargs += " --urlidx " + urlIdx;
    else if(validateField(url))
      cmdargs += " --url " + url.replaceAll("=", "\\\\=\\\\").replaceAll("&", "\\\\&\\\\");
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportType" + reportType);

    if (reportType.equals("summary")) {
      nsUrl_db_cmd_name = "nsi_db_get_obj_data";
    } else if (reportType.equals("instance")) {
      nsUrl_db_cmd_name  = "nsi_db_get_obj_instance_data";
    } else if (reportType.equals("urldetails")) {
      nsUrl_db_cmd_name  = "nsi_db_get_url_comp_data";
    } else if (reportType.equals("failure")) {
      nsUrl_db_cmd_name  = "nsi_db_get_failure_data";
    }
 
    Vector totalRows = new Vector();
    ArrayList dto = new ArrayList();
    CmdExec cmdExec = new CmdExec();
    HashMap HeadersName = new HashMap();
    HashMap map = new HashMap();
    int count = 0;
    boolean status = false;
    String error_message = "";
    if (showCount.equals("false")) 
    {
      if("1".equals(enableJavaQuery))
      {
        Vector columnNames = new Vector();
        status = cmdExec.getResultByCommand(columnNames, nsUrl_db_cmd_name, cmdargs + pagination + " --only_query 1", 0, userName, null);
         
        if(!status)
        {
          for(int i = 0; i < columnNames.size(); i++)
          {   
            String col = (String)columnNames.get(i);    
            error_message = error_message.concat(col.toString().trim().replace("'", " "));
          }

          return "{\"Status\":\"" + error_message + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        else if(null != columnNames && columnNames.size() > 0)
        {
          StringBuilder query = new StringBuilder();
          query.setLength(0);
  
          for(int i = 0; i <columnNames.size(); i++)
          {
            query.append((String)columnNames.get(i));
            query.append("\n");
          }
          DDRQueryLogger.log(10000, testRun, "RestResource","getnsUrlReport","Query is: " + query.toString()); 
          status = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, totalRows, "nsUrlReport Query");
          DDRQueryLogger.log(5000, testRun, "RestResource","getnsUrlReport","Query output is: " + totalRows.toString());
        }
      }
      else
      {
        status = cmdExec.getResultByCommand(totalRows, nsUrl_db_cmd_name, cmdargs + pagination, 0, userName, null);
      }


      String header[] = totalRows.get(0).toString().split("\\|");
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "headers" + header);
      for (int i = 0; i < header.length; i++)
      {
        HeadersName.put(header[i], i);
      }
      for (int i = 1; i < totalRows.size(); i++)
      {
        String values[] = totalRows.get(i).toString().split("\\|");
        URLReportDTO nsUrlReportDTO = new URLReportDTO(values, HeadersName, reportType);

       if(reportType.equalsIgnoreCase("summary")){
         String drillDownLocation = "";
         String errorCode_Millis = nsUrlReportDTO.getStatus(); 
         if(!errorCode_Millis.equals("-")) {
           if(null == UrlErrorCodeMap)
            getErrorCodeMap("0");
          if(null != UrlErrorCodeMap){
            nsUrlReportDTO.setErrorname(UrlErrorCodeMap.get(errorCode_Millis));
          }
         }
        String min = nsUrlReportDTO.getMin();
        String average = nsUrlReportDTO.getAverage();
        String max = nsUrlReportDTO.getMax();
        String median = nsUrlReportDTO.getMedian();
        String eighty = nsUrlReportDTO.getEighty();
        String ninety = nsUrlReportDTO.getNinety();
        String ninetyFive = nsUrlReportDTO.getNinetyFive();
        String ninetyNine = nsUrlReportDTO.getNinetyNine();
        
        if(!min.equals("-"))
         nsUrlReportDTO.setAvgmin(rptUtilsBean.timeInMilliSecToString(min,0.0));
        if(!average.equals("-"))
         nsUrlReportDTO.setAvgaverage(rptUtilsBean.timeInMilliSecToString(average,0.0));
        if(!max.equals("-"))
          nsUrlReportDTO.setAvgmax(rptUtilsBean.timeInMilliSecToString(max,0.0));
        if(!median.equals("-"))
          nsUrlReportDTO.setAvgmedian(rptUtilsBean.timeInMilliSecToString(median,0.0));
        if(!eighty.equals("-"))
          nsUrlReportDTO.setAvgeighty(rptUtilsBean.timeInMilliSecToString(eighty,0.0));
        if(!ninety.equals("-"))
          nsUrlReportDTO.setAvgninety(rptUtilsBean.timeInMilliSecToString(ninety,0.0));
        if(!ninetyFive.equals("-"))
          nsUrlReportDTO.setAvgninetyFive(rptUtilsBean.timeInMilliSecToString(ninetyFive,0.0));
        if(!ninetyNine.equals("-"))
          nsUrlReportDTO.setAvgninetyNine(rptUtilsBean.timeInMilliSecToString(ninetyNine,0.0));
       }

        if(reportType.equalsIgnoreCase("instance")){
          String startTime = nsUrlReportDTO.getStartTime();
          String responseTime = nsUrlReportDTO.getResponseTime();
          if(!startTime.equals("-"))
           nsUrlReportDTO.setAvgstartTime(rptUtilsBean.timeInMilliSecToString(startTime,0.0));
          if(!responseTime.equals("-"))
           nsUrlReportDTO.setAvgresponseTime(rptUtilsBean.timeInMilliSecToString(responseTime,0.0));
        }

        if(reportType.equalsIgnoreCase("urldetails")){
          String dnsLookUp = nsUrlReportDTO.getDnsLookUp();
          String connectionTime = nsUrlReportDTO.getConnectionTime();
          String sslHandshake = nsUrlReportDTO.getSslHandshake();
          String requestSendTime = nsUrlReportDTO.getRequestSendTime();
          String firstByteReceivedTime = nsUrlReportDTO.getFirstByteReceivedTime();
          String contentDownloadTime = nsUrlReportDTO.getContentDownloadTime();
          int totalAvgTime = 0;
          if(!dnsLookUp.equals("-")){
            totalAvgTime += Integer.parseInt(dnsLookUp);
            nsUrlReportDTO.setDnsLookUpAvg(rptUtilsBean.timeInMilliSecToString(dnsLookUp, 0.0));
          } 
          if(!connectionTime.equals("-")){
            totalAvgTime += Integer.parseInt(connectionTime);
            nsUrlReportDTO.setConnectionTimeAvg(rptUtilsBean.timeInMilliSecToString(connectionTime, 0.0));
          }
          if(!sslHandshake.equals("-")){
            totalAvgTime += Integer.parseInt(sslHandshake);
            nsUrlReportDTO.setSslHandshakeAvg(rptUtilsBean.timeInMilliSecToString(sslHandshake, 0.0));
          }
          if(!requestSendTime.equals("-")){
            totalAvgTime += Integer.parseInt(requestSendTime);
            nsUrlReportDTO.setRequestSendTimeAvg(rptUtilsBean.timeInMilliSecToString(requestSendTime, 0.0));
          }
          if(!firstByteReceivedTime.equals("-")){
            totalAvgTime += Integer.parseInt(firstByteReceivedTime);
            nsUrlReportDTO.setFirstByteReceivedTimeAvg(rptUtilsBean.timeInMilliSecToString(firstByteReceivedTime, 0.0));
          }
          if(!contentDownloadTime.equals("-")){
            totalAvgTime += Integer.parseInt(contentDownloadTime);
            nsUrlReportDTO.setContentDownloadTimeAvg(rptUtilsBean.timeInMilliSecToString(contentDownloadTime, 0.0));
          }

          nsUrlReportDTO.setDnsLookUpPct(rptUtilsBean.calPct(nsUrlReportDTO.getDnsLookUp(), totalAvgTime + ""));
          nsUrlReportDTO.setConnectionTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getConnectionTime(), totalAvgTime + ""));
          nsUrlReportDTO.setSslHandshakePct(rptUtilsBean.calPct(nsUrlReportDTO.getSslHandshake(), totalAvgTime + ""));
          nsUrlReportDTO.setRequestSendTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getRequestSendTime(), totalAvgTime + ""));
          nsUrlReportDTO.setFirstByteReceivedTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getFirstByteReceivedTime(), totalAvgTime + "")); 
          nsUrlReportDTO.setContentDownloadTimePct(rptUtilsBean.calPct(nsUrlReportDTO.getContentDownloadTime(), totalAvgTime + ""));
        }

        if(reportType.equalsIgnoreCase("failure")){
          if(null == UrlErrorCodeMap)
            getErrorCodeMap("0");
          String failuretype = "";
          if(null != UrlErrorCodeMap){
            failuretype = nsUrlReportDTO.getFailuretype();
            nsUrlReportDTO.setErrorname(UrlErrorCodeMap.get(failuretype));
          }
        }

        dto.add(nsUrlReportDTO);
      }
      
      String starttimedate = "";
      String endtimedate = "";
      //converting startime from epoch to specified format
      String startime = (String)queryParam.getFirst("startTime");
      String endtime = (String)queryParam.getFirst("endTime");
      if(validateField(startime))
      {
        starttimedate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      }

      if(validateField(endtime))
      {
        endtimedate = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endtime),"MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      }
      map.put("starttime", starttimedate);
      map.put("endtime", endtimedate);
      map.put("data", dto);
      String outer_json = new Gson().toJson(map);


      if(validateField(cacheId)){
        //save data in a cache file
        CachingManager.saveDataIntoFile(key.hashCode(), outer_json, 701, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS URL" + reportType + " Report....time " + (System.currentTimeMillis() - reqSentTimeInfra) + "ms.");
      }
      return outer_json;
    }
    else 
    {
      Vector totalCount = new Vector();
      String count_value = "0";
      try
      {
        if("1".equals(enableJavaQuery))
        {
          Vector columnNames = new Vector();
          status = cmdExec.getResultByCommand(columnNames, nsUrl_db_cmd_name, cmdargs + " --only_query 1 --get_count 1", 0, userName, null);
     
          if(!status)
          {
            for(int i = 0; i < columnNames.size(); i++)
            {
              String col = (String)columnNames.get(i);   
              error_message = error_message.concat(col.toString().trim().replace("'", " "));
            }   

            return "{\"Status\":\"" + error_message + "\",\"totalCount\":\"0\",\"data\":\"\"}";
          }
          else if (null != columnNames && columnNames.size() > 0)
          {
            StringBuilder query = new StringBuilder();
            query.setLength(0);
  
            for(int i = 0; i < columnNames.size(); i++)
            {
              query.append((String)columnNames.get(i));
              query.append("\n");
            }

            DDRQueryLogger.log(10000, testRun, "RestResource","getnsUrlReport","Query is: " + query.toString()); 
            status = RunJavaQueryForDDR.executeJavaBasedQuery(query.toString(), userName, totalCount, "nsUrlReport Count Query");
            DDRQueryLogger.log(5000, testRun, "RestResource","getnsUrlReport","Query output is: " + totalCount.toString());

          }
        }else { 
          status = cmdExec.getResultByCommand(totalCount, nsUrl_db_cmd_name, cmdargs + " --get_count 1", 0, userName, null);
        }

        if(!status)
        {
          for(int i = 0; i < totalCount.size(); i++)
          {
             String col = totalCount.get(i).toString();    
             error_message = error_message.concat(col.trim().replace("'", " "));
          }

          return "{\"Status\":\"" + error_message + "\",\"totalCount\":\"0\",\"data\":\"\"}";
        }
        else if(null != totalCount && totalCount.size() > 1)
           count_value = totalCount.get(1).toString();
        map.put("totalCount", count_value);
      }catch(Exception ex){   
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }
      String json_ = new Gson().toJson(map);
      if(validateField(cacheId)){
        //save data in a cache file
        CachingManager.saveDataIntoFile(key.hashCode(), json_, 701, cacheId);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for NS URL" + reportType + " Report....time " + (System.currentTimeMillis() - reqSentTimeInfra) + "ms.");
      }
      return json_;
    }
  }

  /* This API is responsible for generating weblogic report */
  @GET
  @Path("/weblogicReport")
  @Compress
  @Produces("text/plain")
  public String getWeblogicData(@QueryParam("cacheId") String cacheId)                                                                                             
  {

    //to check total time 
    long reqSentTimeInfra = System.currentTimeMillis();

    //Caching for weblogic report (cache type 18)
    String key = "";
    String responseData = "";
    MultivaluedMap queryParam = info.getQueryParameters();
    if(validateField(cacheId)){
      //make key for caching
      generateMapOfInputs(queryParam);
      key = CachingManager.getKeyForCaching(inputCmdMap);
      responseData = CachingManager.InitCache(key, 18, cacheId);
    }
    if (null != responseData && !isEmptyString(responseData))
      return responseData; 

    String cmdbinary = "nsi_get_wl_thread_details";

    StringBuilder strCmdArgs = new StringBuilder();
    
    String testRun = (String)queryParam.getFirst("testRun");
    String varTierName = (String)queryParam.getFirst("tierName");
    String varServerName = (String)queryParam.getFirst("serverName");
    String varAppName = (String)queryParam.getFirst("appName");
    String varStartTime = (String)queryParam.getFirst("strStartTime");
    String varEndTime = (String)queryParam.getFirst("strEndTime");

    int idleCount = 0;
    int hoggerCount = 0;
    int standbyCount = 0;
    int stuckCount = 0;
    int runningCount = 0;
    int activeCount = 0;

    validateField(strCmdArgs, varAppName, " --instance");

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in weblogic is----  " + strCmdArgs);
    ArrayList aListWeblogicDto = new ArrayList();
    HashMap mapidleTime = new HashMap();
    ArrayList aListWeblogicTotal = new ArrayList();
    CmdExec cmdExecObject = new CmdExec();
    Vector columnNames = new Vector();
    boolean status;
    int i = 0;
    String data[][] = null;
    status = cmdExecObject.getResultByCommand(columnNames, cmdbinary, strCmdArgs.toString(), 0, userName, null);

    DrillDownLogger.logDebugLog("RestResource", "executing " + cmdbinary, "", "", "Checking Commnad executed successfully or not. bolRsltFlag = " + status);
    if (status) {
      try{
        HashMap HeadersName = new HashMap();
        String[] headers = columnNames.get(0).toString().split("\\|");        //splitting header name by |
        for (int index = 0; index < headers.length; index++) {
          HeadersName.put(headers[index], index);
        }
        int totalThreadCount = columnNames.size() - 1;          //to count total no. of threads
        for (int j = 1; j < columnNames.size(); j++) {
          String columnvalue[] = columnNames.get(j).toString().split("\\|");   //splitting columnvalue as per pipeline
          WeblogicDTO weblogicDto = new WeblogicDTO(columnvalue, HeadersName);
          aListWeblogicDto.add(weblogicDto);   //adding dto values into aListWeblogicDto

          String threadState = weblogicDto.getThreadState();    //taking out ThreadState
          if (threadState.contains("Idle")) {
            idleCount++;         
          } else if (threadState.contains("Hogger")) {
            hoggerCount++;
          } else if (threadState.contains("Standby")) {
            standbyCount++;
          } else if (threadState.contains("Stuck")){
            stuckCount++;
          } else if (threadState.contains("Running")){
            runningCount++;
          }
          activeCount = totalThreadCount - standbyCount;   // active threads are all threads not in Standby state
        }
        mapidleTime.put("Idle", idleCount);
        mapidleTime.put("Hogger", hoggerCount);  //putting data in mapidleTime
        mapidleTime.put("Standby", standbyCount);   
        mapidleTime.put("Stuck", stuckCount);
        mapidleTime.put("Running", runningCount);
        mapidleTime.put("Total", totalThreadCount);
        mapidleTime.put("Active", activeCount);
        aListWeblogicTotal.add(mapidleTime);    //adding data into aListWeblogicTotal

        HashMap weblogicthread = new HashMap();
        weblogicthread.put("data", aListWeblogicDto);
        weblogicthread.put("threadInfo", aListWeblogicTotal);    //putting data in weblogicthread

        String json = new Gson().toJson(weblogicthread);  
        if(validateField(cacheId)){
          //save data in a cache file
          CachingManager.saveDataIntoFile(key.hashCode(), json, 18, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for weblogic Report....time " + (System.currentTimeMillis() - reqSentTimeInfra) + "ms.");
        }

        return json;

      }catch(Exception ex){   
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      	DrillDownLogger.logExceptionLog("RestResource", "nsi_get_wl_thread_details ", "", "", "Exception - ", ex);
        return "[]";
      }
    } else {
      DrillDownLogger.logDebugLog("RestResource", "weblogicReport", "", "", "error case....cmdargs " + strCmdArgs);
      return "[]";
    }
  }
  
  @POST
  @Path("/downloadWeblogicReport")
  @Produces("text/plain")
  public String downloadWeblogicReport(String pgCompFinalOutput) {
   String outputFileLocation = "";

   try{

    JSONParser parser = new JSONParser();
    JSONObject obj = (JSONObject)parser.parse(pgCompFinalOutput);
    String title = obj.get("strRptTitle").toString();
    String downLoadType = obj.get("downloadType").toString();
    String fileName = obj.get("strSrcFileName").toString();
    String weblogicDatatoGen = obj.get("weblogicData").toString();
    String weblogicTableRenameArray = obj.get("weblogicTableRenameArray").toString();
    String weblogicColOrder = obj.get("weblogicColOrder").toString();
    String varFilterCriteria = obj.get("varFilterCriteria").toString();

    ArrayList aListMainData = new ArrayList();
    String[][] table = null;
    table =  PDF.get2DArrayFromJSON2(weblogicDatatoGen, weblogicTableRenameArray, "", weblogicColOrder);
    ArrayList tableHeaderDataList = new ArrayList(); 
    ArrayList imgList = new ArrayList(); 
    ArrayList fgTblHdrData = new ArrayList();
    aListMainData.add(table);
    String tblHdrList[][] = new String[1][1];
    tblHdrList[0][0] = "table";
    String [] data = new String[1];
    data[0] = "Filter Criteria :" + varFilterCriteria;
    fgTblHdrData.add(data);  

    if(downLoadType.equals("pdf"))
      outputFileLocation = PDF.generatePDF(title, "101", fileName, aListMainData, imgList, fgTblHdrData, tblHdrList, null, "");
    else if(downLoadType.equals("excel"))
      outputFileLocation = Excel.generateExcel(title, "201", fileName, aListMainData, imgList, fgTblHdrData, tblHdrList, null, "");
    else if(downLoadType.equals("word"))
      outputFileLocation = WordDoc.generateWordDoc(title, "301", fileName, aListMainData, imgList, fgTblHdrData, tblHdrList, null, "");
  }catch(Exception ex){
    DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
  }
    return outputFileLocation;
  }
  
  @GET
  @Path("/getResponseMsg")
  @Compress
  @Produces("text/plain")
  public String getResponseMsg(@QueryParam("fqc") String fqc,
	                       @QueryParam("tierName") String tierName,
	                       @QueryParam("serverName") String serverName,
	                       @QueryParam("instanceName") String instanceName)                                                                                             
  {
    //Open a connection, send the header request and close the connection again
    DDR_NDCConnection ddrObject = new DDR_NDCConnection();
    ddrObject.makeNewConnection();
    
    String strBackFqcHeader = "";
    strBackFqcHeader = DDR_NDCConnection.makeHeaderAndSendResp(tierName, serverName, instanceName, fqc); 

    DrillDownLogger.logDebugLog("RestResource", "getResponseMsg", "-", "-", "calling closed connection");
    ddrObject.closeSocket();
    return strBackFqcHeader;
  }
}
