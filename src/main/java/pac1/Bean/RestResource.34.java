package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

// Here Path annotation is used to specify the relative path of url               
@Path("/ddr")
public class RestResource {
  private TreeMap<String, String> inputCmdMap;
  
  boolean CacheAgg = true;
  String checkNodeMultiDC ="-";

  @Context
  private UriInfo info;

  @GET
  @Compress
  @Path("/TrxFlowMapDataToDraw/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTrxFlowmapDataInfoToDraw(@PathParam("var1") String divName) {
    CacheAgg = true;
    MultivaluedMap<String, String> formParams = info.getQueryParameters();

    int reportID = 41;
    String isCompress = formParams.getFirst("isCompress");
    String reportRefresh = formParams.getFirst("refresh");

    long startTime = System.currentTimeMillis();
    long stime = 0;

    generateMapOfInputs(formParams);
    String cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + cacheKey + " hashcode " + cacheKey.hashCode());

    String data = null;
    String displayName = formParams.getFirst("displayName");

    reportID = (null != isCompress && isCompress.equals("1"))? 42: 41;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportID);
    data = CachingManager.getDataFromFile(cacheKey.hashCode(), reportID, divName);
    if (null != data && Integer.parseInt(reportRefresh) == 0) { //refresh = 0, Cache Data
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    } else {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
      //generate cache/data
      String customParam = formParams.getFirst("customQueryParam");
      String testRun = formParams.getFirst("testRun");
      String isMDC = formParams.getFirst("isMDC");
      String isSDC = formParams.getFirst("isSDC");

      if (null == isSDC) {
        isSDC = "0";
      }
      String rootFPsForMDC = formParams.getFirst("rootFPsForMDC");
      if (null != isMDC) {
        if (!isMDC.equals("1")) isMDC = "0";
      }
      String btName = formParams.getFirst("btName");
      String tierName = formParams.getFirst("tierName");
      String strStartRange = formParams.getFirst("strStartTime");
      String strEndRange = formParams.getFirst("strEndTime");
      try {
        long tc = System.currentTimeMillis();
        StringBuilder filterStmt = new StringBuilder();
        String testid = formParams.getFirst("tierId");
        String serverId = formParams.getFirst("serverId");
        String appId = formParams.getFirst("appId");
        String transactionId = formParams.getFirst("urlIndex");
        String start = formParams.getFirst("start");
        String end = formParams.getFirst("end");
        String btCategory = formParams.getFirst("btCategory");
         boolean enableIps = false;
    	 try{
    		 enableIps = Boolean.parseBoolean(formParams.getFirst("enableIps"));
    	 }catch(Exception e){}
        if (validateField(btName) && !validateField(transactionId)) {
          transactionId = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
        }
        //resolve the tier index from the tier name when no tier id is given
        if (validateField(tierName) && !validateField(testid)) {
          testid = new TransactionTracingExecuteQuery(testRun).getTierIndexFromTierName(Integer.parseInt(testRun), tierName);
        }

        validateField(filterStmt, testRun, " --testrun ");
        validateField(filterStmt, testid, " --tierid ");
        validateField(filterStmt, serverId, " --serverid ");
        validateField(filterStmt, appId, " --appid ");
        validateField(filterStmt, transactionId, " --urlidx ");
        validateField(filterStmt, strStartRange, " --abs_starttime ");
        validateField(filterStmt, strEndRange, " --abs_endtime ");
        validateField(filterStmt, btCategory, " --btcategory ");
        filterStmt.append(" --status " + -2 + " ");
        filterStmt.append(" --thread_fp " + 2 + " ");

        String cmd = "ndi_db_get_flowpath_data";

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - tc) + "ms. and Collecting all flowpaths ****Executing Shell -> " + cmd + " " + filterStmt);
        Vector resultArray = new Vector();
        String cmdLineUser = "appuser";
        CmdExec cmdExec = new CmdExec();
        RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        boolean res = true;
        if (isSDC.equals("1")) {
          res = cmdExec.getResultByCommand(resultArray, cmd, filterStmt.toString(), 0, cmdLineUser, null);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + resultArray.size() + " time taken : " + (System.currentTimeMillis() - tc) + "ms.");

        TrxFlowmapDataInfo flowDataInfo = new TrxFlowmapDataInfo();

        int s = Integer.decode(start);
        int e = Integer.decode(end);
        boolean saveInCache = reportRefresh.equals("1");
        String prefixUrl = "-/";
        if (null != displayName) {
          prefixUrl = displayName + "/";
          checkNodeMultiDC = prefixUrl;
        }
            
        data = flowDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString() + prefixUrl, resultArray, testRun, btName, s, e, cacheKey.hashCode(), saveInCache, strStartRange, strEndRange, isMDC, rootFPsForMDC, enableIps, customParam);
        String dataArray[] = data.split("%%%");
        data = dataArray[0];
        if (dataArray.length > 1 && isSDC.equals("1")) {
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
          data = "[" + data;
          data = data + handleMDCChildrensToDraw(dataArray[1], info.getRequestUri().toString(), divName, enableIps ,customParam,reportRefresh) + "]";
        }
        //with isSDC=1 the result is always returned as a JSON array
        if (isSDC.equals("1") && data.charAt(0) != '[') {
          data = "[" + data + "]";
        }
        if (validateJson(data)) {
          if (reportID == 42) {
            String data2 = LZString.compressToEncodedURIComponent(data);
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data2, reportID, divName);

            DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

            return data2;
          } else {
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 41, divName);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    }
  }

  @POST
  @Path("/TrxFlowMapDataPostToDraw/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTrxFlowmapDataInfoToDraw(
    @PathParam("var1") String divName,
    @FormParam("testRun") String testRun,
    @FormParam("strStartTime") String strStartRange,
    @FormParam("strEndTime") String strEndRange,
    @FormParam("statusCode") String statusCode,
    @FormParam("start") String start,
    @FormParam("end") String end,
    @FormParam("refresh") String reportRefresh,
    @FormParam("isCompress") String isCompress,
    @FormParam("isMDC") String isMDC,
    @FormParam("isSDC") String isSDC,
    @FormParam("rootFPsForMDC") String rootFPsForMDC,
    @FormParam("customQueryParam") String customParam,
    @FormParam("displayName") String displayName
  ) {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "POST request accessing");
    MultivaluedMap<String, String> formParams = info.getQueryParameters();
    String data = null;
    int reportID = 41;
    //first check this in cache dir
    long startTime = System.currentTimeMillis();
    long stime = 0;

    generateMapOfInputs(formParams);
    String cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + cacheKey + " hashcode " + cacheKey.hashCode());

    String tierId = "";
    String serverId = "";
    String appId = "";
    String urlIndex = "";

    reportID = (null != isCompress && isCompress.equals("1"))? 42: 41;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportID);
    data = CachingManager.getDataFromFile(cacheKey.hashCode(), reportID, divName);
    if (null != data && Integer.parseInt(reportRefresh) == 0) { //refresh = 0, Cache Data
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    } else {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
      //generate cache/data
      if (null == isSDC) {
        isSDC = "0";
      }
      if (null != isMDC) {
        if (!isMDC.equals("1")) isMDC = "0";
      }
      String btName = formParams.getFirst("btName");
      try {

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
        long tc = System.currentTimeMillis();
        StringBuilder filterStmt = new StringBuilder();
        if (validateField(btName) && !validateField(urlIndex)) {
          urlIndex = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
        }
        
     boolean enableIps = false;
	  try{
		enableIps = Boolean.parseBoolean(formParams.getFirst("enableIps"));
	  }catch(Exception e){}

        validateField(filterStmt, testRun, " --testrun ");
        validateField(filterStmt, tierId, " --tierid ");
        validateField(filterStmt, serverId, " --serverid ");
        validateField(filterStmt, appId, " --appid ");
        validateField(filterStmt, urlIndex, " --urlidx ");
        validateField(filterStmt, strStartRange, " --abs_starttime ");
        validateField(filterStmt, strEndRange, " --abs_endtime ");
        filterStmt.append(" --status " + -2 + " ");
        filterStmt.append(" --thread_fp " + 2 + " ");

        String cmd = "ndi_db_get_flowpath_data";

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - tc) + "ms. and Collecting all flowpaths ****Executing Shell -> " + cmd + " " + filterStmt);
        Vector resultArray = new Vector();
        String cmdLineUser = "appuser";
        CmdExec cmdExec = new CmdExec();
        RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        boolean res = true;
        if (isSDC.equals("1")) {
          res = cmdExec.getResultByCommand(resultArray, cmd, filterStmt.toString(), 0, cmdLineUser, null);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + resultArray.size() + " time taken : " + (System.currentTimeMillis() - tc) + "ms.");

        TrxFlowmapDataInfo flowDataInfo = new TrxFlowmapDataInfo();

        int s = Integer.decode(start);
        int e = Integer.decode(end);
        boolean saveInCache = reportRefresh.equals("1");
        String prefixUrl = "-/";
        if (null != displayName) {
          prefixUrl = displayName + "/";
        }
        data = flowDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString() + prefixUrl, resultArray, testRun, btName, s, e, cacheKey.hashCode(), saveInCache, strStartRange, strEndRange, isMDC, rootFPsForMDC,enableIps, customParam);
        data = data.split("%%%")[0];
        if (validateJson(data)) {
          if (reportID == 42) {
            String data2 = LZString.compressToEncodedURIComponent(data);
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data2, reportID, divName);
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

            return data2;
          } else {
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 41, divName);
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

    return data;
    }

  }

  @GET
  @Path("/TrxFlowMapChildDataToDraw/{var1}")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTrxFlowmapChildDataInfoToDraw(@PathParam("var1") String divName) {
    MultivaluedMap<String, String> formParams = info.getQueryParameters();

    int reportID = 41;
    String isCompress = formParams.getFirst("isCompress");
    String displayName= formParams.getFirst("displayName");
    String reportRefresh = formParams.getFirst("refresh");
      
    long startTime = System.currentTimeMillis();
    long stime = 0;

    generateMapOfInputs(formParams);
    String cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + cacheKey + " hashcode " + cacheKey.hashCode());

    reportID = (null != isCompress && isCompress.equals("1"))? 42: 41;

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportID);
    String data = CachingManager.getDataFromFile(cacheKey.hashCode(), reportID, divName);
    if (null != data && Integer.parseInt(reportRefresh) == 0) { //refresh = 0, Cache Data
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    } else {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
      //generate cache/data
      String customParam = formParams.getFirst("customQueryParam");
      String testRun = formParams.getFirst("testRun");
      String isMDC = formParams.getFirst("isMDC");
      String isSDC = formParams.getFirst("isSDC");

      if (null == isSDC) {
        isSDC = "0";
      }
      String rootFPsForMDC = formParams.getFirst("rootFPsForMDC");
      if (null != isMDC) {
        if (!isMDC.equals("1")) isMDC = "0";
      }

      String btName = formParams.getFirst("btName");
      String strStartRange = formParams.getFirst("strStartTime");
      String strEndRange = formParams.getFirst("strEndTime");
      try {

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
        long tc = System.currentTimeMillis();
        StringBuilder filterStmt = new StringBuilder();
        String testid = formParams.getFirst("tierId");
        String serverId = formParams.getFirst("serverId");
        String appId = formParams.getFirst("appId");
        String transactionId = formParams.getFirst("urlIndex");
        String start = formParams.getFirst("start");
        String end = formParams.getFirst("end");
             boolean enableIps = false;
             try{
                  enableIps = Boolean.parseBoolean(formParams.getFirst("enableIps"));
             }catch(Exception e){}
        if (validateField(btName) && !validateField(transactionId)) {
          transactionId = new TransactionTracingExecuteQuery(testRun).getUrlIndexFromUrlName(Integer.parseInt(testRun), btName);
        }

        validateField(filterStmt, testRun, " --testrun ");
        validateField(filterStmt, testid, " --tierid ");
        validateField(filterStmt, serverId, " --serverid ");
        validateField(filterStmt, appId, " --appid ");
        validateField(filterStmt, transactionId, " --urlidx ");
        validateField(filterStmt, strStartRange, " --abs_starttime ");
        validateField(filterStmt, strEndRange, " --abs_endtime ");
        filterStmt.append(" --status " + -2 + " ");
        filterStmt.append(" --thread_fp " + 2 + " ");

        String cmd = "ndi_db_get_flowpath_data";

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - tc) + "ms. and Collecting all flowpaths ****Executing Shell -> " + cmd + " " + filterStmt);
        Vector resultArray = new Vector();
        String cmdLineUser = "appuser";
        CmdExec cmdExec = new CmdExec();
        RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        boolean res = true;
        if (isSDC.equals("1")) {
          res = cmdExec.getResultByCommand(resultArray, cmd, filterStmt.toString(), 0, cmdLineUser, null);
        }
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + resultArray.size() + " time taken : " + (System.currentTimeMillis() - tc) + "ms.");

        TrxFlowmapDataInfo flowDataInfo = new TrxFlowmapDataInfo();

        int s = Integer.decode(start);
        int e = Integer.decode(end);
        boolean needToSave = false;
        if (reportRefresh.equals("1")) {
          needToSave = true;
        }
        String prefixUrl = "-/";
        if (null != displayName) {
          prefixUrl = displayName + "/";
        } 
            
            
        data = flowDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString() + prefixUrl, resultArray, testRun, btName, s, e, cacheKey.hashCode(), needToSave, strStartRange, strEndRange, isMDC, rootFPsForMDC,enableIps, customParam);
            String dataArray[] = data.split("%%%");
            data = dataArray[0];
            if (dataArray.length > 1 && isSDC.equals("1")) {
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
              data = "[" + data;
              data = data + handleMDCChildrensToDraw(dataArray[1], info.getRequestUri().toString(), divName, enableIps,customParam,reportRefresh) + "]";
            }
        //with isSDC=1 the result is always returned as a JSON array
              
             if (isSDC.equals("1") && data.charAt(0) != '[') {
              data = "[" + data + "]";
            }
            if (validateJson(data)) {
              if (reportID == 42) {
                String data2 = LZString.compressToEncodedURIComponent(data);
                CachingManager.saveDataIntoFile(cacheKey.hashCode(), data2, reportID, divName);

                DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

                 return data2;
              } else {
            CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 41, divName);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL...." + "time " + (System.currentTimeMillis() - startTime) + "ms.");

      return data;
    }
  }

}
