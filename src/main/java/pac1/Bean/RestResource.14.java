package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource
{
  boolean CacheAgg = true;
  @Context private UriInfo info;
  private TreeMap<String, String > inputCmdMap; 

  /**
   * This is used for handling trxflow json data post request
   * @param isCompress if 1, the data is returned and cached in compressed form
   * @param refresh if 0, cached data is returned when available
   * @return
   */
  @POST
  @Path("/TrxFlowMapDataPost/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapDataInfo(@PathParam("var1") String jsonData, @FormParam("testRun") String testRun, @FormParam("strStartTime")String startTime, @FormParam("strEndTime") String endTime, @FormParam("statusCode") String statusCode, @FormParam("start") String start, @FormParam("end") String end, @FormParam("refresh") String refresh, @FormParam("isCompress") String isCompress, @FormParam("isMDC") String isMDC, @FormParam("isSDC") String isSDC, @FormParam("rootFPsForMDC") String rootFPsForMDC, @FormParam("customQueryParam") String customQueryParam) 
  {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "POST request accessing");
    long stTime = System.currentTimeMillis();
    long eleTime = 0;
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();

    generateMapOfInputs(queryParams);
    String key = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : "+key+" hashcode "+key.hashCode());
    String tierId = "";
    String serverId = "";
    String appId = "";
    String urlIndex = "";

    int reportId = 41;//it is uncompressed json data of trxFlowMap
    if(null != isCompress && isCompress.equals("1"))
      reportId = 42;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID "+reportId);
    String data = CachingManager.getDataFromFile(key.hashCode(), reportId, jsonData);
    if(null != data && Integer.parseInt(refresh) == 0)
    {
      eleTime = System.currentTimeMillis() - stTime;
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time "+eleTime+"ms.");
      return data;
    }
    else
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");

    if(null == isSDC)    
      isSDC = "0";
    if(null != isMDC && !isMDC.equals("1"))
      isMDC = "0";

    String btName = queryParams.getFirst("btName");
    try
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");

      long startTime1 = System.currentTimeMillis();
      StringBuilder cmdArgs = new StringBuilder();
      if(validateField(btName) && !validateField(urlIndex))
      {
        urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
      }

      boolean enableIps = false;
      try {enableIps = Boolean.parseBoolean(queryParams.getFirst("enableIps"));}catch(Exception ex){}
 
      // Create the command
      validateField(cmdArgs, testRun, " --testrun ");
      validateField(cmdArgs, tierId, " --tierid ");
      validateField(cmdArgs, serverId, " --serverid ");
      validateField(cmdArgs, appId, " --appid ");
      validateField(cmdArgs, urlIndex, " --urlidx ");

      validateField(cmdArgs, startTime, " --abs_starttime ");
      validateField(cmdArgs, endTime, " --abs_endtime ");

      cmdArgs.append(" --status -2 ");

      cmdArgs.append(" --thread_fp 2 ");
      String cmd = "ndi_db_get_flowpath_data";

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime1) + "ms. and Collecting all flowpaths ****Executing Shell -> ndi_db_get_flowpath_data " + cmdArgs);

      //*********  EXECTUTE THE COMMAND ***********
      Vector vecItemLines = new Vector();
      String userName = "appuser";
      CmdExec cmdExec = new CmdExec(); 
      boolean ret = true;
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond( Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      if(isSDC.equals("1"))
         ret = cmdExec.getResultByCommand(vecItemLines, cmd, cmdArgs.toString(), 0, userName, null);

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + vecItemLines.size() + " time taken : " + (System.currentTimeMillis() - startTime1) + "ms.");

      TrxFlowmapDataInfo chartDataObj = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start); 
      int endIndex = Integer.decode(end); 
      boolean isRefresh = refresh.equals("1");
        
      data = chartDataObj.getAggModelOfTrxFlow(info.getBaseUri().toString(), vecItemLines, testRun, btName, startIndex, endIndex, key.hashCode(), isRefresh, startTime, endTime, isMDC, rootFPsForMDC, enableIps, customQueryParam);


      // Only the part before the first %%% is used here
      String dataArr[] = data.split("%%%");
      data = dataArr[0];
      if(validateJson(data))
      {
        if(reportId == 42)
        {
          String compressData = LZString.compressToEncodedURIComponent(data);
          CachingManager.saveDataIntoFile(key.hashCode(), compressData, reportId, jsonData);
          eleTime = System.currentTimeMillis() - stTime;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
          return compressData; 
        }
        else
          CachingManager.saveDataIntoFile(key.hashCode(), data, 41, jsonData);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    eleTime = System.currentTimeMillis() - stTime;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
    return data;
  }


  /**
   * This is used for handling trxflow json data get request 
   * @param jsonData
   * @return
   */
  @GET
  @Path("/TrxFlowMapChildData/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapChildDataInfo(@PathParam("var1") String jsonData) 
  {  
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String testRun;

    String isCompress = queryParams.getFirst("isCompress");
    String refresh = queryParams.getFirst("refresh");

    long stTime = System.currentTimeMillis();
    long eleTime = 0;

    generateMapOfInputs(queryParams);

    String key = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : "+key+" hashcode "+key.hashCode());
    int reportId = 41;
    if(null != isCompress && isCompress.equals("1"))
      reportId = 42;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID "+reportId);
    String data = CachingManager.getDataFromFile(key.hashCode(), reportId, jsonData);
    if(null != data && Integer.parseInt(refresh) == 0)
    {
      eleTime = System.currentTimeMillis() - stTime;
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time "+eleTime+"ms.");
      return data;
    }
    else
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");


    String customQueryParam = queryParams.getFirst("customQueryParam");
    testRun = queryParams.getFirst("testRun");
    String isMDC = queryParams.getFirst("isMDC");
    String isSDC = queryParams.getFirst("isSDC");
    if(null == isSDC)    
      isSDC = "0";
    String rootFPsForMDC = queryParams.getFirst("rootFPsForMDC");
    if(null != isMDC && !isMDC.equals("1"))
      isMDC = "0";

    String btName = queryParams.getFirst("btName");
    String strStartTimeChild = queryParams.getFirst("strStartTime");
    String strEndTimeChild = queryParams.getFirst("strEndTime");

    try 
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");

      long startTime1 = System.currentTimeMillis();
      StringBuilder cmdArgs = new StringBuilder();
      String tierId = queryParams.getFirst("tierId");
      String serverId = queryParams.getFirst("serverId");
      String appId = queryParams.getFirst("appId");
      String urlIndex = queryParams.getFirst("urlIndex");
      String start = queryParams.getFirst("start");        
      String end = queryParams.getFirst("end");
      boolean enableIps = false;
      try{enableIps = Boolean.parseBoolean(queryParams.getFirst("enableIps"));}catch(Exception ex){}

      if(validateField(btName) && !validateField(urlIndex))
      {
        urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
      }

      // Create the command
      validateField(cmdArgs, testRun, " --testrun ");
      validateField(cmdArgs, tierId, " --tierid ");
      validateField(cmdArgs, serverId, " --serverid ");
      validateField(cmdArgs, appId, " --appid ");
      validateField(cmdArgs, urlIndex, " --urlidx ");
      validateField(cmdArgs, strStartTimeChild, " --abs_starttime ");
      validateField(cmdArgs, strEndTimeChild, " --abs_endtime ");

      cmdArgs.append(" --status -2 ");

      cmdArgs.append(" --thread_fp 2 ");
      String cmd = "ndi_db_get_flowpath_data";

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime1) + "ms. and Collecting all flowpaths ****Executing Shell -> ndi_db_get_flowpath_data " + cmdArgs); 

      //*********  EXECTUTE THE COMMAND ***********
      Vector vecItemLines = new Vector();
      String userName = "appuser";
      CmdExec cmdExec = new CmdExec(); 
      boolean ret = true;
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond( Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if(isSDC.equals("1"))
      ret = cmdExec.getResultByCommand(vecItemLines, cmd, cmdArgs.toString(), 0, userName, null);

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + vecItemLines.size() + " time taken : " + (System.currentTimeMillis() - startTime1) + "ms.");

      TrxFlowmapDataInfo chartDataObj = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start); 
      int endIndex = Integer.decode(end); 
      boolean isRefresh = false;
      if(refresh.equals("1"))
      isRefresh = true;

      data = chartDataObj.getAggModelOfTrxFlow(info.getBaseUri().toString(), vecItemLines, testRun, btName, startIndex, endIndex, key.hashCode(), isRefresh, strStartTimeChild, strEndTimeChild, isMDC, rootFPsForMDC, enableIps, customQueryParam);


      // The part after %%% is handed on to the connected data centers
      String dataArr[] = data.split("%%%");
      data = dataArr[0];
      if(dataArr.length > 1 && isSDC.equals("1"))
      {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
        data = "["+data;
        data = data + handleMDCChildrens(dataArr[1], info.getRequestUri().toString(), jsonData, enableIps, customQueryParam, refresh)+"]";
      }
      if(isSDC.equals("1") && data.charAt(0) != '[')
      data = "["+data+"]";

      if(validateJson(data))
      {
        if(reportId == 42)
        {
          String compressData = LZString.compressToEncodedURIComponent(data);
          CachingManager.saveDataIntoFile(key.hashCode(), compressData, reportId, jsonData);
          eleTime = System.currentTimeMillis() - stTime;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
          return compressData; 
        }
        else
          CachingManager.saveDataIntoFile(key.hashCode(), data, 41, jsonData);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    eleTime = System.currentTimeMillis() - stTime;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
    return data;
  }

  /**
   * This is used for handling trxflow json data get request 
   * @param jsonData
   * @return
   */
  @Compress
  @GET
  @Path("/TrxFlowMapData/{var1}")
  @Produces("text/plain")
  public String getTrxFlowmapDataInfo(@PathParam("var1") String jsonData) 
  {
    CacheAgg = true;
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    String testRun;

    String isCompress = queryParams.getFirst("isCompress");
    String refresh = queryParams.getFirst("refresh");

    long stTime = System.currentTimeMillis();
    long eleTime = 0;

    generateMapOfInputs(queryParams);

    String key = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : "+key+" hashcode "+key.hashCode());
    int reportId = 41;
    if(null != isCompress && isCompress.equals("1"))
      reportId = 42;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID "+reportId);
    String data = CachingManager.getDataFromFile(key.hashCode(), reportId, jsonData);
    if(null != data && Integer.parseInt(refresh) == 0)
    {
      eleTime = System.currentTimeMillis() - stTime;
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time "+eleTime+"ms.");
      return data;
    }
    else
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");


    String customQueryParam = queryParams.getFirst("customQueryParam");
    testRun = queryParams.getFirst("testRun");
    String isMDC = queryParams.getFirst("isMDC");
    String isSDC = queryParams.getFirst("isSDC");
    if(null == isSDC)    
      isSDC = "0";
    String rootFPsForMDC = queryParams.getFirst("rootFPsForMDC");
    if(null != isMDC && !isMDC.equals("1"))
      isMDC = "0";

    String btName = queryParams.getFirst("btName");
    String tierName = queryParams.getFirst("tierName");
    String strStartTimeChild = queryParams.getFirst("strStartTime");
    String strEndTimeChild = queryParams.getFirst("strEndTime");

    try 
    {
      long startTime1 = System.currentTimeMillis();
      StringBuilder cmdArgs = new StringBuilder();
      String tierId = queryParams.getFirst("tierId");
      String serverId = queryParams.getFirst("serverId");
      String appId = queryParams.getFirst("appId");
      String urlIndex = queryParams.getFirst("urlIndex");
      String start1 = queryParams.getFirst("start");        
      String end1 = queryParams.getFirst("end");
      String btCategory = queryParams.getFirst("btCategory");
      boolean enableIps = false;
      try{enableIps = Boolean.parseBoolean(queryParams.getFirst("enableIps"));}catch(Exception ex){}

      if(validateField(btName) && !validateField(urlIndex))
      {
        urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
      }

      if(validateField(tierName) && !validateField(tierId))
      {
        tierId = new TransactionTracingExecuteQuery(testRun).getTierIndexFromTierName(Integer.parseInt(testRun), tierName);
      }

      // Create the command
      validateField(cmdArgs, testRun, " --testrun ");
      validateField(cmdArgs, tierId, " --tierid ");
      validateField(cmdArgs, serverId, " --serverid ");
      validateField(cmdArgs, appId, " --appid ");
      validateField(cmdArgs, urlIndex, " --urlidx ");
      validateField(cmdArgs, strStartTimeChild, " --abs_starttime ");
      validateField(cmdArgs, strEndTimeChild, " --abs_endtime ");
      validateField(cmdArgs, btCategory, " --btcategory ");

      cmdArgs.append(" --status -2 ");

      cmdArgs.append(" --thread_fp 2 ");
      String cmd = "ndi_db_get_flowpath_data";

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime1) + "ms. and Collecting all flowpaths ****Executing Shell -> ndi_db_get_flowpath_data " + cmdArgs);

      //*********  EXECTUTE THE COMMAND ***********
      Vector vecItemLines = new Vector();
      String userName = "appuser";
      CmdExec cmdExec = new CmdExec();
      boolean ret = true;
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond( Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      if(isSDC.equals("1"))
        ret = cmdExec.getResultByCommand(vecItemLines, cmd, cmdArgs.toString(), 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + vecItemLines.size() + " time taken : " + (System.currentTimeMillis() - startTime1) + "ms.");

      TrxFlowmapDataInfo chartDataObj = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start1); 
      int endIndex = Integer.decode(end1); 
      boolean isRefresh = false;
      if(refresh.equals("1"))
        isRefresh = true;

      data = chartDataObj.getAggModelOfTrxFlow(info.getBaseUri().toString(), vecItemLines, testRun, btName, startIndex, endIndex, key.hashCode(), isRefresh, strStartTimeChild, strEndTimeChild, isMDC, rootFPsForMDC, enableIps, customQueryParam);


      // The part after %%% is handed on to the connected data centers
      String dataArr[] = data.split("%%%");
      data = dataArr[0];
      if(dataArr.length > 1 && isSDC.equals("1"))
      {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
        data = "["+data;
        data = data + handleMDCChildrens(dataArr[1], info.getRequestUri().toString(), jsonData, enableIps, customQueryParam, refresh)+"]";
      }
      if(isSDC.equals("1") && data.charAt(0) != '[')
        data = "["+data+"]";

      if(validateJson(data))
      {
        if(reportId == 42)
        {
          String compressData = LZString.compressToEncodedURIComponent(data);
          CachingManager.saveDataIntoFile(key.hashCode(), compressData, reportId, jsonData);
          eleTime = System.currentTimeMillis() - stTime;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
          return compressData;
        }
        else
          CachingManager.saveDataIntoFile(key.hashCode(), data, 41, jsonData);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    eleTime = System.currentTimeMillis() - stTime;
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time "+eleTime+"ms.");
    return data;
  }

  public HashMap<String, String []> getMapFromDCInfo(String dataFromTestRunStatus)
  {
    HashMap<String, String[]> remoteDCInfos = new HashMap<String, String[]>();
    String array[] = dataFromTestRunStatus.toString().split("\\{\"");
    for(String sLine : array)
    {
      try
      {
        sLine = sLine.replaceAll("\"","");
        sLine = sLine.replaceAll("\\}","");
        sLine = sLine.trim();
        String word[] = sLine.split(",");
        if(word.length >= 3)  
        {
          String data_center_id = word[7].toString().split(":")[1].toString();
          //data center with id 1 is not added to the map
          if(data_center_id.equals("1"))
            continue;

          String rec[] = new String[7];
          rec[0] = word[2].toString().split(":")[1].toString();
          rec[1] = word[3].toString().split(":")[1].toString();
          rec[2] = word[8].toString().split(":")[1].toString();
          rec[3] = word[7].toString().split(":")[1].toString();
          rec[4] = word[1].toString().split(":")[1].toString();
          rec[5] = word[0].toString().split(":")[1].toString();
          rec[6] = word[9].toString().split(":")[1].toString();

          remoteDCInfos.put(rec[0], rec);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", " Is current DC " + data_center_id + " line " + sLine);
        }
      }
      catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }
    }//end of for loop
    return remoteDCInfos;
  }

  private String callURL(String myURL, String parentProtocolType) throws Exception 
  {
    String protocol = "DEFAULT";

    URL url = null;
    HttpURLConnection con = null;
    url = new URL(myURL);
    con = (HttpURLConnection)url.openConnection();

    con.setRequestMethod("GET");

    int status = con.getResponseCode();
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : "+status);
    if(status != HttpURLConnection.HTTP_OK)
      return "{\"ERROR\": \"HTTP Request Fail for "+parentProtocolType+"\"}";

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + status);

    BufferedReader input = new BufferedReader(new InputStreamReader(con.getInputStream()));
    String inputLine;
    StringBuffer response = new StringBuffer();
    while ((inputLine = input.readLine()) != null) 
    {
      response.append(inputLine);
    }//while
    String responseBody = response.toString();
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "response : " + responseBody);
    input.close();
    con.disconnect();
    return responseBody;
  }
}
