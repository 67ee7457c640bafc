package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

@Path("/ddr")
public class RestResource 
{
  private TreeMap<String, String> inputCmdMap;
  
  boolean CacheAgg = true;
  
  @Context
  private UriInfo info;
  
  public String handleMDCChildrensToDraw(String rootFps, String url, String dcName, boolean enableIps, String customQueryParam, String refresh)
  {
    String childres = "";
    StringBuilder sb = new StringBuilder();                             //to return dc wise data
    String newUrl = "";
    try
    {
      String urlToGetDataFromDC = "";
      if(url.contains("Dash")){
        url = url.substring(url.indexOf("Dash"));
      }else{
        url = url.substring(url.indexOf("net"));
      }
      url = url.substring(0, url.indexOf("&isSDC"));                    //removing isSDC from the url
      newUrl = url;
      if(newUrl.contains("&btName="))
      {
        String[] urlParts = newUrl.split("&btName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing btName= field from url
      }
      if(newUrl.contains("&tierName="))
      {
        String[] urlParts = newUrl.split("&tierName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing tierName= field from url
      }
      
      String dcsInfo = getDDRDCInfo(dcName);                                              //got dcs info
      HashMap<String, String[]> dcInfo = getMapFromDCInfo(dcsInfo);
      String dc = "";
      for(Map.Entry<String, String[]> entry: dcInfo.entrySet())
      {
        String[] propVal = entry.getValue();
        try
        {
          dc = entry.getKey();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Current DC -> " + dc);
          String DCQuery = "";
          String host = propVal[0].toString().trim();
          String protocol = propVal[2].toString().trim().replaceAll("\\]", "");
          String port = propVal[1].toString().trim();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Properties : IP "+host
                                      + "  , port : " + port       + " , protocol : "+protocol+"customQueryParam--"+customQueryParam);
            
          String dName = propVal[6].toString().trim().replaceAll("\\]", "");                    //DC name
          String displayName = propVal[5].toString().trim();
          newUrl = newUrl.replaceAll(dcName, dName);
          sb.append(",");
          String[] podList = rootFps.split(",");
          newUrl = newUrl.replace("TrxFlowMapDataToDraw/","TrxFlowMapChildDataToDraw/");
          if(protocol.equalsIgnoreCase("https")) 
          {
            String httpsUrl = "";
            if(podList.length>300){
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
              newUrl = newUrl.replace("TrxFlowMapChildDataToDraw/","TrxFlowMapDataPostToDraw/");

              String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
              httpsUrl = protocol+"://"+host+":"+propVal[1]+"/"+newUrl;
              qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam + "&displayName=" + displayName;
              childres = callHTTPSURLPOST(httpsUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
            }else{
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside GET Case");
              httpsUrl = protocol+"://"+host+":"+propVal[1]+"/"+newUrl+"&isMDC=1&rootFPsForMDC="+rootFps+"&refresh="+refresh+"&enableIps="+enableIps+"&customQueryParam="+customQueryParam+"&displayName="+displayName;
              childres = callHTTPSURL(httpsUrl, host);
            }
          }
          else 
          {
            String httpUrl = "";
            if(podList.length>300){
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
              newUrl = newUrl.replace("TrxFlowMapChildDataToDraw/","TrxFlowMapDataPostToDraw/");
              String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
              httpUrl = protocol + "://" + host + ":" + propVal[1] + "/" + newUrl;
              qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam + "&displayName=" + displayName;
              childres = callURLPOST(httpUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
            }else{
              httpUrl = protocol + "://" + host + ":" + propVal[1] + "/" + newUrl + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam + "&displayName=" + displayName ;    //creating url
              childres = callURL(httpUrl, host);
            }
           }  
          if (null == childres || childres.length() == 0 || childres.startsWith("{\"ERROR:"))
          {CacheAgg = false;}
          sb.append(childres);
        }
        catch (Exception e) 
        {
          e.printStackTrace();
          sb.append ("{\"Error in retriving data for \" : \"" + propVal[0]+"\"}");
        }
      }
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    return sb.toString();
  }
  
  @POST
  @Compress
  @Path("/TrxFlowMapDataV1/{var1}")
  @Produces({MediaType.TEXT_PLAIN})
  public String getTrxFlowmapDataInfoData(@PathParam("var1") String rootfp, @FormParam("genericFilters") String genericFilters) {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "*************************genericFilters " + genericFilters);
    MultivaluedMap<String, String> reqParam = this.info.getQueryParameters(); //Map of query parameter

    String testRun = reqParam.getFirst("testRun");
    String onlyRootFps = reqParam.getFirst("onlyRootFps");
    String genericFiltersFilePath = "";
   
    try
    {
      ObjectMapper mapper = new ObjectMapper();
      JsonNode jsonobj = mapper.readTree("{\"genericFilters\":" + genericFilters + "}");
      DrillDownLogger.logDebugLog("RestResource", "", "", "", jsonobj.toString());
      String filter = checkFilter(jsonobj);
      if(filter.startsWith("Unsupported filter :"))
      {
        return "{ \"Error\" : \" " + filter +"\"}";
      }
      String filePath = Config.getWorkPath()+"/logs/TR"+testRun+"/nd/genericfilters/"+System.currentTimeMillis()+".txt";
      try {    
        // Create write to file
        File file = new File(filePath);
        File logsDir = new File(Config.getWorkPath()+"/logs").getCanonicalFile();
        if(!file.getCanonicalPath().startsWith(logsDir.getPath() + File.separator))
          throw new IllegalArgumentException("Invalid testRun : " + testRun);
        if(!file.getParentFile().exists())
          file.getParentFile().mkdirs();
        if(!file.exists()){
          file.createNewFile();
        }
        FileWriter fstreamWrite = new FileWriter(filePath);
        BufferedWriter out = new BufferedWriter(fstreamWrite);
        out.write(filter);
        //Close the output stream
        out.close();
        genericFiltersFilePath = filePath;
      }catch (Exception e){
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      }
    }catch(Exception e){
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    } 
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "POST request accessing");

    int reportId = 41;
    long startTime1 = System.currentTimeMillis();
    long startTime2 = 0;

    generateMapOfInputs(reqParam);

    // Query Parameters
    String strStartTime = reqParam.getFirst("strStartTime");
    String strEndTime = reqParam.getFirst("strEndTime");
    String urlIndex = "";
    
    String statusCode = reqParam.getFirst("statusCode");
    
    String start = reqParam.getFirst("start");
    String end = reqParam.getFirst("end");
    String refresh = reqParam.getFirst("refresh");
    String compression = reqParam.getFirst("isCompress");
    String isMDC = reqParam.getFirst("isMDC");
    String isSDC = reqParam.getFirst("isSDC");
    String rootFpsForMDC = reqParam.getFirst("rootFPsForMDC");
    String tierName = reqParam.getFirst("tierName");
    String serverName = reqParam.getFirst("serverName");
    String appName = reqParam.getFirst("appName");
    String customQueryParam = reqParam.getFirst("customQueryParam");
    
    String filterToCache = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Generated AGG_TRX key : " + filterToCache + " hashcode " + filterToCache.hashCode());

    String serverId = "";
    String appId = "";
    String tierId = "";
    String tierServerAppId="";
    if(!validateField(tierId) && validateField(tierName)){//if tierId not provided then it will be calculated here only
      GetTierServerAppId getTierServerAppI= new GetTierServerAppId();
      tierServerAppId = getTierServerAppI.getTierServerAppId(testRun, tierName, serverName, appName);
      if(null != tierServerAppId && !tierServerAppId.equals("")){
        String indArr[] = tierServerAppId.split(":");
        if(indArr.length>0){
          tierId = indArr[0];
          serverId = indArr[1];
          appId = indArr[2];
        }
      }
    }

    System.out.println("tierId::"+tierId+"serverId::"+serverId+"appId::"+appId);
    if(null != compression && compression.equals("1")) reportId = 42;
   
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "reportID " + reportId);
    
    String strJson = CachingManager.getDataFromFile(filterToCache.hashCode(), reportId, rootfp);
    if (null != strJson && Integer.parseInt(refresh) == 0) 
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from cache for AGG_TRX_MODEL....time " + (System.currentTimeMillis() - startTime1) + "ms.");
      return strJson;
    }

    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data not available in cache for AGG_TRX_MODEL, fetching from db.");
  
    if (null == isSDC) isSDC ="0"; 
    if (null != isMDC && !isMDC.equals("1"))
    {
      isMDC = "0"; 
    }
    
    String vif = reqParam.getFirst("btName");
    String businessTrxCat = reqParam.getFirst("btCategory");

    try
    {
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
      startTime2 = System.currentTimeMillis();

      StringBuilder inputs = new StringBuilder();

      if (validateField(vif) && !validateField(urlIndex)) {
        TransactionTracingExecuteQuery transactionTracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
        urlIndex = transactionTracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), vif);
      }

      boolean cptrxEnable = false;
      try
      {  
        cptrxEnable = Boolean.parseBoolean(reqParam.getFirst("enableIps"));//default is always false.
      }catch (Exception ex){
      }  

      //Get Flowpath
      validateField(inputs,genericFiltersFilePath,   " --genFilterFilePath  ");
      validateField(inputs,testRun,   " --testrun ");
      validateField(inputs,tierId,        " --tierid ");
      validateField(inputs,serverId,      " --serverid ");
      validateField(inputs,appId,         " --appid ");
      validateField(inputs,urlIndex,      " --urlidx ");
      validateField(inputs,strStartTime,  " --abs_starttime ");
      validateField(inputs,strEndTime,    " --abs_endtime ");
      validateField(inputs,businessTrxCat," --btcategory ");
      inputs.append(" --status -2 ");
      inputs.append(" --thread_fp 2 ");
      
      String shellPath = "ndi_db_get_flowpath_data";
      //execute uility with getting flowpath from db

      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Totsl time taken yet : " + (System.currentTimeMillis() - startTime2) + "ms. and Collecting all flowpaths ****Executing Shell -> " + shellPath + " " +inputs );
      
      Vector<String> records = new Vector<String>();
      String user = "cavisson";
  
      CmdExec execCmd = new CmdExec();
      boolean isOk = true;
      String trStartDate = Scenario.getTestRunStartTime(Integer.parseInt(testRun));
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(trStartDate, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()); 
      if(isSDC.equals("1"))
      isOk = execCmd.getResultByCommand(records, shellPath, inputs.toString(), 0, user, null);//getting from traceDB
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "Flowpaths collected. Count -->" + records.size() + " time taken : "+(System.currentTimeMillis() - startTime2)+"ms.");
      TrxFlowmapDataInfo trxBean = new TrxFlowmapDataInfo();
      int startIndex = Integer.decode(start);
      int endIndex = Integer.decode(end);
      boolean refreshModelView = refresh.equals("1") ? true : false;
      if("1".equals(onlyRootFps))
      {   
        strJson = getfpsdata(records, this.info.getBaseUri().toString(), testRun);
        strJson +="%%%"+"123";
      }
      else
        strJson = trxBean.getAggModelOfTrxFlow(this.info.getBaseUri().toString(),records, testRun,vif, startIndex, endIndex,filterToCache.hashCode(),refreshModelView, strStartTime, strEndTime, isMDC, rootFpsForMDC, cptrxEnable, customQueryParam);
      
      // part after the %%% separator holds the data for the remote datacenters
      String splitRes[] = strJson.split("%%%");
      strJson = splitRes[0];

      if(splitRes.length > 1 && isSDC.equals("1"))
      { 
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Getting data from remote connected datacenters.");
        strJson = "["+strJson;
        String childData = "";
        childData = handleMDCChildrensV1(splitRes[1], this.info.getRequestUri().toString(), rootfp, cptrxEnable, customQueryParam, refresh, genericFilters, onlyRootFps);
        strJson += childData+"]";
      }
      if(validateJson(strJson))
      {
        //Compress if reportId is 42
        if(reportId == 42)
        {   
          strJson = LZString.compressToEncodedURIComponent(strJson);
          CachingManager.saveDataIntoFile(filterToCache.hashCode(), strJson, reportId, rootfp);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time " + (System.currentTimeMillis() - startTime1) + "ms.");
          return strJson;
        }  
       CachingManager.saveDataIntoFile(filterToCache.hashCode(), strJson, 41, rootfp);
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    File inputFile = new File(genericFiltersFilePath);
  
    if(inputFile.exists()){
      if(inputFile.delete())
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully "+ System.currentTimeMillis());
      else  
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Failed to delete file "+ System.currentTimeMillis());
    }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "All processing completed, AGG_TRX_MODEL....time " + (System.currentTimeMillis() - startTime1) + "ms.");
    return strJson;
  }
  
  private String handleMDCChildrensV1(String rootFps, String url, String dcName, boolean cptrxEnable, String customQueryParam, String refresh,String genericFilters, String onlyRootFps)
  {
    String childres = "";
    DrillDownLogger.logDebugLog("RestResource", "", "", "", " handleMDCChildrensV1 child generic filter genericFilters ************************" + genericFilters);    
    StringBuilder sb = new StringBuilder();                             //to return dc wise data
    String newUrl = "";
    try
    {
      url = url.substring(url.indexOf("net"));
      url = url.substring(0, url.indexOf("&isSDC"));                    //removing isSDC from the url
      newUrl = url;
      if(newUrl.contains("&btName="))
      {
        String[] urlParts = newUrl.split("&btName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing btName= field from url
      }
      if(newUrl.contains("&tierName="))
      {
        String[] urlParts = newUrl.split("&tierName=");
        String extraContent = urlParts[1].substring(urlParts[1].indexOf("&"));
        newUrl = urlParts[0] + extraContent;                                                    //removing tierName= field from url
      }
      
      String dcsInfo = getDDRDCInfo(dcName);                                              //got dcs info
      HashMap<String, String[]> dcInfo = getMapFromDCInfo(dcsInfo);
      String dc = "";
      for(Map.Entry<String, String[]> entry: dcInfo.entrySet())
      {
        String[] propVal = entry.getValue();
        try
        {
          dc = entry.getKey();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Current DC -> " + dc);
          String DCQuery = "";
          String host = propVal[0].toString().trim();
          String protocol = propVal[2].toString().trim().replaceAll("\\]", "");
          String port = propVal[1].toString().trim();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Properties : IP "+host
                                      + "  , port : " + port       + " , protocol : "+protocol+"customQueryParam--"+customQueryParam);
            
          String dName = propVal[6].toString().trim().replaceAll("\\]", "");                    //DC name
          newUrl = newUrl.replaceAll(dcName, dName);
          sb.append(",");
          String[] podList = rootFps.split(",");
          newUrl = newUrl.replace("TrxFlowMapDataV1/","TrxFlowMapDataPostChild/");
          if(protocol.equalsIgnoreCase("https")) 
          {
            String httpsUrl = "";
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
            String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
            httpsUrl = protocol+"://"+host+":"+propVal[1]+"/"+newUrl;
            qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + cptrxEnable + "&customQueryParam=" + customQueryParam + "&genericFilters=" + genericFilters + "&onlyRootFps="+ onlyRootFps;
            childres = callHTTPSURLPOST(httpsUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
          }
          else 
          {
            String httpUrl = "";
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
            String qp = newUrl.substring(newUrl.indexOf("?")).replace("?", "&");
            httpUrl = protocol + "://" + host + ":" + propVal[1] + "/" + newUrl;
            qp = qp + "&isMDC=1&rootFPsForMDC=" + rootFps + "&refresh=" + refresh + "&enableIps=" + cptrxEnable + "&customQueryParam=" + customQueryParam + "&genericFilters=" + genericFilters + "&onlyRootFps="+ onlyRootFps;
            childres = callURLPOST(httpUrl, host, qp); //posting to child dc to add this parent fp and its details to cache
           }  
          if (null == childres || childres.length() == 0 || childres.startsWith("{\"ERROR:"))
          {CacheAgg = false;}
          sb.append(childres);
        }
        catch (Exception e) 
        {
          e.printStackTrace();
          sb.append ("{\"Error in retriving data for \": \"" + propVal[0]+"\"}");
        }
      }
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
    return sb.toString();
  }
}
