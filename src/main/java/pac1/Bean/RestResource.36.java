package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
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

/**
 * RESTful services served under /ddr.
 */
@Path("/ddr")
public class RestResource 
{
  
  private TreeMap<String, String> inputCmdMap = null;
  public static String strDirectory = ""; 
  String userName = "appuser";
 
  @Context  private UriInfo info;
  
  // generic filter names accepted in requests, mapped to the names written to the filter file
  static TreeMap<String, String> supportedGenFilterMap = null;
  
    // Post to support MDC
    @POST
    @Path("/TrxFlowMapDataPostChild/{var1}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTrxFlowmapDataInfoChild(@PathParam("var1") String testPath,
                                      @FormParam("testRun") String testRunStr,
                                      @FormParam("strStartTime") String startTime,
                                      @FormParam("strEndTime") String endTime,
                                      @FormParam("statusCode") String statusCode,
                                      @FormParam("start") String start,
                                      @FormParam("end") String end,
                                      @FormParam("refresh") String refresh,
                                      @FormParam("isCompress") String isCompress,
                                      @FormParam("isMDC") String isMDC,
                                      @FormParam("isSDC") String isSDC,
                                      @FormParam("rootFPsForMDC") String rootFPsForMDC,
                                      @FormParam("customQueryParam") String customQueryJson,
                                      @FormParam("genericFilters") String genericFilters,
                                      @FormParam("onlyRootFps") String onlyRootFps)
 {
  DrillDownLogger.logDebugLog("RestResource", "","","", " child generic filter genericFilters ************************" +genericFilters);

    DrillDownLogger.logDebugLog("RestResource", "","","","POST request accessing");  
    int reportId = 0;
    MultivaluedMap queryParam = info.getQueryParameters();
    
    String fileName = "";
    String filePath = "";
    String genFilterFilePath = "";
    String genFilter = "";
     
    try
    {
      JsonNode nd = null;
      ObjectMapper mp = new ObjectMapper();
      
      nd = mp.readTree("{\"genericFilters\":"+ genericFilters + "}");
      DrillDownLogger.logDebugLog("RestResource","","","",nd.toString());
      
      genFilter = checkFilter(nd);
      
      if(genFilter.startsWith("Unsupported filter :")){
          return "{ \"Error\" : \" "+ genFilter+ "\"}"; 
      }
      fileName = System.currentTimeMillis() + ".txt";
      filePath = Config.getWorkPath() + "/logs/TR" + testRunStr + "/nd/genericfilters/" + fileName;
      try{
          File file = new File(filePath);
          if(!isInsideFolder(new File(Config.getWorkPath() + "/logs"), file))
          {
             throw new IOException("Invalid test run for generic filter file : " + testRunStr);
          }
          if(!file.getParentFile().exists())
          {
             file.getParentFile().mkdirs();
          }
          if (!file.exists())
          {
            file.createNewFile();
          }

          FileWriter fileWriter = new FileWriter(filePath);
          BufferedWriter bufferWriter = new BufferedWriter(fileWriter);
          bufferWriter.write(genFilter);
          bufferWriter.close();
          genFilterFilePath = filePath;
        }
        catch(Exception ex){
           DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",ex);

        }
   }
   catch(Exception ex)
   {
       DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",ex);
   }
    
     reportId =  41;
     long startTimeMultiCore = System.currentTimeMillis();
     long endTimeMultiCore = 0;
    generateMapOfInputs(queryParam);
    String newcacheKeyString = CachingManager.getKeyForCaching(inputCmdMap);
    DrillDownLogger.logDebugLog("RestResource","","","","Generated AGG_TRX key : "+ newcacheKeyString + " hashcode "+ newcacheKeyString.hashCode());
    
    String appId="", tierId="", serverId="", btName=null, urlIdx="";
    
    reportId =  null != isCompress && isCompress.equals("1")? 42 : 41;
  
    DrillDownLogger.logDebugLog("RestResource","","","","reportID "+ reportId);
    String returnString = CachingManager.getDataFromFile(newcacheKeyString.hashCode(), reportId, testPath);
      
    if(returnString != null && (Integer.parseInt(refresh) == 0))
    {
      endTimeMultiCore = System.currentTimeMillis();      
      DrillDownLogger.logDebugLog("RestResource","","","","Data fetched from cache for AGG_TRX_MODEL....time " + (endTimeMultiCore- startTimeMultiCore) + "ms.");
      return returnString;
    }
    DrillDownLogger.logDebugLog("RestResource","","","","Data not available in cache for AGG_TRX_MODEL, fetching from db.");
    
    if(null == isSDC) 
      isSDC = "0";
    if(isMDC != null && !isMDC.equals("1"))
      isMDC = "0";
    
     btName    = (String)queryParam.getFirst("btName");
    
    try
    {
        DrillDownLogger.logDebugLog("RestResource","","","","inside Alert Data");
        
      long t1 = System.currentTimeMillis();  //time to measure overall time
      
      StringBuilder ndiDbFlowpathDataArgs = new StringBuilder();
      
      if(validateField(btName) && !validateField(urlIdx))
      {
        TransactionTracingExecuteQuery trDbJunit = new TransactionTracingExecuteQuery(testRunStr);
        int testrun  = Integer.parseInt(testRunStr);
        urlIdx = trDbJunit.getUrlIndexFromUrlName(testrun, btName);
      }
      
      boolean enableIps = false;
      try 
      {
    	  enableIps = Boolean.parseBoolean((String)queryParam.getFirst("enableIps"));
      } 
      catch (Exception e) 
      {
    	
      }
      
      {
          validateField(ndiDbFlowpathDataArgs, genFilterFilePath, " --genFilterFilePath  ");
          validateField(ndiDbFlowpathDataArgs, testRunStr, " --testrun ");
      }
      {
          validateField(ndiDbFlowpathDataArgs, tierId, " --tierid ");
          validateField(ndiDbFlowpathDataArgs, serverId, " --serverid ");
          validateField(ndiDbFlowpathDataArgs,appId, " --appid ");;
          validateField(ndiDbFlowpathDataArgs,urlIdx, " --urlidx ");
          validateField(ndiDbFlowpathDataArgs, startTime, " --abs_starttime ");
          validateField(ndiDbFlowpathDataArgs,endTime, " --abs_endtime ");
      }
       
       ndiDbFlowpathDataArgs.append(" --status -2 ");
       ndiDbFlowpathDataArgs.append(" --thread_fp 2 ");
 
      String cmdName = "ndi_db_get_flowpath_data";
          
      long time2 = System.currentTimeMillis();
      DrillDownLogger.logDebugLog("RestResource","","","","Totsl time taken yet : " + (time2-t1) + "ms. and Collecting all flowpaths ****Executing Shell -> "+  cmdName +" " + ndiDbFlowpathDataArgs );
      Vector<String> allLogVector = new Vector<String>();
      
      String userName = "appuser";
      CmdExec object = new CmdExec();
      
      RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRunStr)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    
      // the flowpath command runs only when onlyRootFps or isSDC is 1
      boolean boolCMDStatus = 
          !"1".equals(onlyRootFps) 
          && !isSDC.equals("1") ? true : 
              object.getResultByCommand(allLogVector, cmdName, ndiDbFlowpathDataArgs.toString(), 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource","","","","Flowpaths collected. Count -->"+ allLogVector.size() +" time taken : " + (System.currentTimeMillis()-t1) + "ms." );
      TrxFlowmapDataInfo trxFlowmapDataInfo = new TrxFlowmapDataInfo();
 
      int tempStart = Integer.decode(start);
      int tempEnd = Integer.decode(end);
      boolean tempRefresh = refresh.equals("1")? true : false;
      
      if("1".equals(onlyRootFps)){
    	  returnString = getfpsdata(allLogVector,info.getBaseUri().toString(),testRunStr);
      }
      else
      {
          returnString = trxFlowmapDataInfo.getAggModelOfTrxFlow(info.getBaseUri().toString(),allLogVector, testRunStr, btName, tempStart, tempEnd, newcacheKeyString.hashCode(), tempRefresh, startTime, endTime, isMDC, rootFPsForMDC, enableIps, customQueryJson);
      }
      
      returnString = returnString.split("%%%")[0];
       
      if(validateJson(returnString) == true)
      {
        if (reportId == 42)
        {
            // compressed before caching, so the cache holds the compressed form
            String encCompString = LZString.compressToEncodedURIComponent(returnString);
            CachingManager.saveDataIntoFile(newcacheKeyString.hashCode(), encCompString, reportId, testPath);
            endTimeMultiCore = System.currentTimeMillis();      
            DrillDownLogger.logDebugLog("RestResource","","","","All processing completed, AGG_TRX_MODEL....time " + (endTimeMultiCore- startTimeMultiCore) + "ms.");
            return encCompString;
        }
        else
            CachingManager.saveDataIntoFile(newcacheKeyString.hashCode(), returnString, 41, testPath);
      }
      
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    
    File delfile = new File(genFilterFilePath);
    if(delfile.exists()){
        if(delfile.delete()){
            DrillDownLogger.logDebugLog("RestResource","","","","File deleted successfully " + System.currentTimeMillis());
        }
        else{
            DrillDownLogger.logDebugLog("RestResource","","","","Failed to delete file " + System.currentTimeMillis());
        }
    
    }
    endTimeMultiCore = System.currentTimeMillis(); 
    DrillDownLogger.logDebugLog("RestResource","","","","All processing completed, AGG_TRX_MODEL....time " + (endTimeMultiCore- startTimeMultiCore) + "ms.");
    return returnString;
  }

    @POST
    @Compress
    @Path("/TrxFlowMapDataV2")
    @Produces(MediaType.TEXT_PLAIN)
    public String getTrxFlowmapDataInfoV1(
      @FormParam("testRun") String testRunStr,
      @FormParam("strStartTime") String startTime,
      @FormParam("strEndTime") String endTime,
      @FormParam("statusCode") String statusCode,
      @FormParam("start") String start,
      @FormParam("end") String end,
      @FormParam("refresh") String refresh,
      @FormParam("isCompress") String isCompress, 
      @FormParam("isMDC") String isMDC,
      @FormParam("isSDC") String isSDC,
      @FormParam("rootFPsForMDC") String rootFPsForMDC,
      @FormParam("customQueryParam") String customQueryJson,
      @FormParam("genericFilters") String genericFilters)
 
 {

    DrillDownLogger.logDebugLog("RestResource","","","",testRunStr+"\n"+genericFilters);
    
    
    try
    {
      JsonNode nd = null;
      ObjectMapper mp = new ObjectMapper();
      
      nd = mp.readTree("{\"genericFilters\":"+ genericFilters + "}");
      DrillDownLogger.logDebugLog("RestResource","","","",nd.toString());
      
      return checkFilter(nd);
   }
   catch(Exception ex)
   {
       DrillDownLogger.logExceptionLog("RestResource","","","","Exception:",ex);
   }
   return "Error";
  }
    
  public static  String checkFilter(JsonNode nd){
      
      Iterator<String> itr = nd.getFieldNames();
      String childKey = " " ;
      JsonNode childValue = null;
      while(itr.hasNext()){
          childKey = itr.next();
          childValue = nd.get(childKey);

          DrillDownLogger.logDebugLog("RestResouce", "", "", "", childKey+ " : "+ childValue);
          
          if(childValue.isObject()){
              
              checkFilter(childValue);
              
          }else if(childValue.isArray()){

             
              if(childKey.trim().equals("genericFilters")){
                  return validateGenricFilters(childValue);
 
              }else{
                  Iterator<JsonNode> ndItr = childValue.iterator();
                  JsonNode lastArrElt =null;
                  while(ndItr.hasNext()){
                       lastArrElt = ndItr.next();

                      checkFilter(lastArrElt);
                  }
              }

          }

          
      }
     return "no generic filter" ;
      
  } 
  
  public static String validateGenricFilters(JsonNode gen) {
      
      initializeMap();
      
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "validate generic filter" + gen);
      
      
      String retStr = "";
      
      try {
          for (Iterator<JsonNode> it = gen.iterator(); it.hasNext();) {
              JsonNode nd = it.next();
              
              String genLine = "";
              Iterator<String> nodes = nd.getFieldNames();
              //Fetch inside of single object
              while (nodes.hasNext()) {
                  String fldName = nodes.next();
                  try {
                      // check for the map exist in the supported gen filter, get the mapped key , then value
                      if (supportedGenFilterMap.containsKey(fldName.trim())) {
                          String fldMappedName = supportedGenFilterMap.get(fldName.trim());
                          genLine = genLine + fldMappedName + "=" + nd.get(fldName).getTextValue() + ",";
                      }
                      else {
                          return "Unsupported filter : " + fldName.trim();
                      }
                      
                  }
                  catch (Exception ex) {
                      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
                  }
                  
              }
              retStr = retStr + "(" + genLine.substring(0, genLine.length() - 1) + ")\n";
          }
          
          return retStr;
      } catch (Exception ex) {
          DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      }

      
      return "OK";
  }
  
  private static boolean isInsideFolder(File base, File file) throws IOException {
      String basePath = base.getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return file.getCanonicalPath().startsWith(prefix);
  }
  
  static void initializeMap(){
      
      if(supportedGenFilterMap == null){
          
          supportedGenFilterMap = new TreeMap<String, String>();
          supportedGenFilterMap.put("NVSessionId", "NVSessionId");
          supportedGenFilterMap.put("PageInstance", "NVPageID");
          
      }
  }
   
 static public HashMap<String, String> assignTypeVarValue(HashMap<String, HashMap> nlogsMap){
    HashMap<String, String> typeVarValue = new HashMap<String, String >();
           
    Iterator<Map.Entry<String, HashMap>> itr = nlogsMap.entrySet().iterator(); 
    Map.Entry<String, HashMap> entry;
    
    while(itr.hasNext()){
        entry = itr.next();
       typeVarValue.put(entry.getKey(), createTypeVarValue(entry.getValue()));
        
    }
    
    
    return typeVarValue;
}

 
public static String createTypeVarValue(HashMap<String, ArrayList<String>> nLog){
     
    String typeVarValStr = "";
     
     if(nLog.containsKey("nLogsList")){
         
         ArrayList<String> nLogList = nLog.get("nLogsList");
         for (int count=0 ; count < nLogList.size(); count++){
             typeVarValStr = typeVarValStr + nLogList.get(count)+ "\n";
         }
          return typeVarValStr;
            
     }
     
     ArrayList<String> typeList = nLog.get("type");
     ArrayList<String> varList = nLog.get("var");
     ArrayList<String> valuList = nLog.get("value");
    
    StringBuilder typeVarValue = new StringBuilder();

       String typeStr = " ";
       String varStr = " ";
       String valuStr = " ";  //value
       int size = typeList.size();
    for(int count = 0 ; count < size ; count++){
        
        typeStr = (typeList.size() > count) ? typeList.get(count) :  " ";
        varStr = (varList.size() > count) ? varList.get(count) :  " ";
        valuStr = (valuList.size() > count) ? valuList.get(count) :  " ";
        typeVarValStr = typeVarValStr + typeStr + " " + varStr + " = " + valuStr + "\n";
        
    }
    
    return typeVarValStr;


}


static String getfpsdata(Vector<String> allLogVector,String baseuri,String testrun){
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "getfpsdata called. Count -->"+ allLogVector.size()); 
    try{
    HashMap<String,Integer> dataMap = new HashMap<String,Integer>();
    String[] fieldKeys = allLogVector.get(0).toString().split("\\|");
    String[] currLineArray = null;
    ArrayList<TRxFlowmapFlowpathInfo> rootFps = new ArrayList<TRxFlowmapFlowpathInfo>();
    String[] values ;
    
    for(int k = 0; k< fieldKeys.length;k++){
      dataMap.put(fieldKeys[k], k);
    }
    
    for(int i = 1 ; i < allLogVector.size() ; i++){
      
      currLineArray = allLogVector.get(i).toString().split("\\|", -1);
      
  
      values = dataMap.get("PreviousFlowPathInstance") == null ? "NA".split("\\|",-1) : currLineArray[dataMap.get("PreviousFlowPathInstance")].split("\\|",-1);
      
      if(values[0].equals("0")){
        
        TRxFlowmapFlowpathInfo rootFp = new TRxFlowmapFlowpathInfo();
        
        mapdata(rootFp,dataMap,currLineArray);
        
        rootFps.add(rootFp);
        }
    }
    HashSet<String> dupRFps = new HashSet<String>();
    
    
    
    rootFps.removeIf(x -> !dupRFps.add(x.F));
    
    HashMap<String,Object> fpsandbaseUri = new HashMap<String,Object>();
    
    fpsandbaseUri.put("RootFps", rootFps);
    
    fpsandbaseUri.put("CRI", baseuri + testrun);
    
    Gson json = new Gson();
    String jsonStr = json.toJson(fpsandbaseUri);
    return jsonStr;
    
    }
    catch(Exception ex){
      
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      
      
    }
    
    return "Error";
  }

private static void mapdata(TRxFlowmapFlowpathInfo rootFp,HashMap<String,Integer>dataMap,String[] currLineArray){
  
  String[] values ;
  
  values = dataMap.get("FlowPathInstance") == null ? "NA".split("\\|",-1) : currLineArray[dataMap.get("FlowPathInstance")].split("\\|",-1);
  rootFp.F = values[0];
  values = dataMap.get("PreviousFlowPathInstance") == null ? "NA".split("\\|",-1) : currLineArray[dataMap.get("PreviousFlowPathInstance")].split("\\|",-1);
  rootFp.pF = values[0];
  
  values = dataMap.get("NVSessionId") == null ? "-".split("\\|",-1) : currLineArray[dataMap.get("NVSessionId")].split("\\|",-1);
  rootFp.nvS = values[0].equals("null") ? "-" : values[0] ;
  values = dataMap.get("NVPageId") == null ? "-".split("\\|",-1) : currLineArray[dataMap.get("NVPageId")].split("\\|",-1);
  rootFp.nvP = values[0].equals("null") ? "-" : values[0] ;
  
  values = dataMap.get("Tierid") == null ? "-1".split("\\|",-1) : currLineArray[dataMap.get("Tierid")].split("\\|",-1);
  rootFp.tI = Integer.parseInt(values[0]);
  
  values = dataMap.get("Serverid") == null? "-1".split("\\|",-1) : currLineArray[dataMap.get("Serverid")].split("\\|",-1);
  rootFp.sI = Integer.parseInt(values[0]);
  
  values = dataMap.get("Appid") == null ? "-1".split("\\|",-1) : currLineArray[dataMap.get("Appid")].split("\\|",-1);
  rootFp.aI = Integer.parseInt(values[0]);
  
  values = dataMap.get("URLIndex") == null ? "-1".split("\\|",-1) : currLineArray[dataMap.get("URLIndex")].split("\\|",-1);
  rootFp.btI = Integer.parseInt(values[0]);
  
}

/*****************************************************************************/


public synchronized String handleDecompilingClass(String fqc, String testRun,String tier, String server, String instance,String serverHome, String serverConfigDomain,String systemId )
  {
    DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "method called");
    String retString = "OK";
    int returnMessage = 1;
    String decompilerSetting = (Config.getIntValue("decompilerSetting", "2"));
    
    
    DecompilerJarFile obj = new DecompilerJarFile();
   
    String javaFilePathStr = Config.getWorkPath() + "/.netdiagnostics/" + testRun + "/" + fqc;
    
    strDirectory = javaFilePathStr;
    DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "javaFilePathStr =" + javaFilePathStr + " ,  " + " , " + ", " );
    File file = new File(javaFilePathStr + ".java");
    try
    {
      if(file.isFile())
      {
        return retString;
      }
      else
      {
        DrillDownLogger.logDebugLog("RestResource","","","", "Java file not exist.... going to decomile class file.....");
        DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "Java file not exist,going to decomile class file.");
        File jarFile = new File(javaFilePathStr + ".class");
        if(jarFile.isFile())
        {
          DrillDownLogger.logDebugLog("RestResource","","","", "Class file exis.. so decomplie it......");
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingJar","","", "Class file found so going to decompile the .class file");
          if(Integer.parseInt(decompilerSetting) > 1)
          {
            DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
            return "Decompiling successfull.";
          }
          else
          {
            obj.decompileClassUsingCFR(javaFilePathStr + ".class",javaFilePathStr + ".java");
            return "Decompiling successfull.";
          }
        }
        else
        {
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "Checking for class in .netdiagnostics/FQC folder , not present in that folder ,going to request for class to NDC");
          retString = getClassFromNDC(tier, server, instance,fqc);
          DrillDownLogger.logDebugLog("RestResource", "handleDecomilingClass","","", "Message return from NDC is = "+retString);
          if(retString.equals("OK"))
          {
              if(Integer.parseInt(decompilerSetting) > 1)
              {
                DecompilerJarFile.decompileClassUsingProcyon(javaFilePathStr + ".class", javaFilePathStr + ".java");
                return retString;
              }
              else
              {
                obj.decompileClassUsingCFR(javaFilePathStr + ".class",javaFilePathStr + ".java");
                return retString;
              }
          }
          else
          {
            return retString;
          }
        }
        
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "handleDecompilingJar","","", "Exception - ", e);
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
    }
   return retString;
    
  }


/**
* Sends a send_classContent control message to the NDC for the given class and checks the reply.
* 
* @param Tier |  tier name to retrieve class from, ALL when not given
* @param Server | server name to get class from, ALL when not given
* @param Instance | instance id to get class from, ALL when not given
* @param fqc | fully qualified class name
* 
* @return "OK" on success, otherwise an error message.
*/
public String getClassFromNDC(String Tier, String Server , String Instance , String fqc)
  {
    DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC","","", "getJarFromNDC method called...");
    
    try
    {
      String retval = "OK";
      
      String ndcIp = "127.0.0.1";
      String ndcIpPort = "7892"; //set the default values
      String ipport = getNDCPort();
      if(ipport.indexOf(":") != -1)
      {
        if(ipport.startsWith(":") || ipport.endsWith(":")){
          ipport = ipport.replaceAll(":", "");
        }
        else{
        String str[]  = ipport.split(":");
        ndcIp = str[0];
        ipport = str[1];
        }
      }

      String commandToGetDetails =  "ndi_send_msg_ex";
      Vector<String>  vecoOut = new Vector<String>();
   
 
      String commandToexecute = " " + ndcIp + " " + ipport + " 'nd_control_req:action=send_classContent;";
      if (validateField(Tier))
        commandToexecute = commandToexecute + "Tier="+Tier+";";
      else
        commandToexecute = commandToexecute + "Tier=ALL;";
      if (validateField(Server))
        commandToexecute = commandToexecute + "Server="+Server+";";
      else 
        commandToexecute = commandToexecute + "Server=ALL;";
      if (validateField(Instance))
        commandToexecute = commandToexecute + "Instance="+Instance+";";
      else
        commandToexecute = commandToexecute + "Instance=ALL;";
      if (validateField(fqc))
        commandToexecute = commandToexecute + "FQC="+fqc+";";
      
      commandToexecute= commandToexecute + "\n'";
      DrillDownLogger.logDebugLog("RestResource","","","", "strCmdArgs --- for class " + commandToexecute);
      DrillDownLogger.logDebugLog("RestResource", "getJarFromNDC","","", "strCmdArgs is = "+ commandToexecute);
      
      CmdExec object = new CmdExec();
      boolean bolRsltFlag = object.getResultByCommand(vecoOut, commandToGetDetails,commandToexecute.toString() , 0,userName, null);
      DrillDownLogger.logDebugLog("RestResource", "","","", "bolRsltFlag in ndc control msg: " + bolRsltFlag + " and vecoOut= " + vecoOut.toString());
      try
      {
        if(bolRsltFlag == false)
        {  
          retval = "Error: Unable to execute command 'ndi_send_msg_ex'";
        }
        
        if(vecoOut.toString().contains("ERROR") ||  vecoOut.toString().contains("Error") ||  vecoOut.toString().contains("Connection closed by NDCollector") ||  vecoOut.toString().contains("Error"))
        {
          String errorMsg = vecoOut.toString().substring( vecoOut.toString().lastIndexOf("Message=")+8, vecoOut.toString().length()-1);
          errorMsg = errorMsg.replaceAll("=", "-");
          retval = "Unable to fetch source code due to "+ errorMsg ;
        }
        
        
      }
      catch (Exception e)
      {
        DrillDownLogger.logExceptionLog("RestResource", "getJarFromNDC","","", "Exception - ", e);
        DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
        retval = "Error: Unable to execute command 'ndi_send_msg_ex'";
      }
        
      return retval;
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", e);
    }
    return "Error: Unable to execute command 'ndi_send_msg_ex'";
  }
/*****************************************************************************/


public boolean getPDKeyValue(String testRun) {
  DrillDownLogger.logDebugLog("RestResource", "getPDKeyValue","","", "Method called.");
  String keyFieldName = "G_TRACING";
  String value , pdValue = "0";
  boolean isPdEnable = false;
  try {
      // check keyvalue of "G_TRACING" from scenario file 
      String[] KeywordValueArr = Scenario.getKeywordValues(keyFieldName, Integer.parseInt(testRun));
      if (KeywordValueArr == null) {
          return false;
      }

      if (KeywordValueArr.length >= 2)
          value = KeywordValueArr[1];
      else
          value = pdValue;
      if (value.trim().equals("4")) {
          isPdEnable = true;
      }
  } catch (Exception ex) {
     
      DrillDownLogger.logExceptionLog("RestResource", "","","", "Exception:", ex);
      DrillDownLogger.logExceptionLog("RestResource", "getPDKeyValue","","", "Exception - ", ex);
  }
  return isPdEnable;
}

/*****************************************************************************/
}
