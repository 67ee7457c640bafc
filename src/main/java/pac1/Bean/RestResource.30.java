package pac1.Bean;
import jdbq.velocity.conn.VTConnectionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  private TreeMap<String, String> inputCmdMap;
  TakeThreadDumpProcessor thrddump = null;
  FlightRecorderStart frcObj = null;
  String userName = "ddruser";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  @Context
  private UriInfo info;
  
  @GET
  @Path("/TransactionDetailsReport")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getTransactionDetailsData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
    long startTime = System.currentTimeMillis();

    String cacheId_DataHashCode = "", cache_result = "";
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    
        
            if (validateField(cacheId)) {
            generateMapOfInputs(queryParams);
            //get Key For DDR Caching 
            cacheId_DataHashCode = CachingManager.getKeyForCaching(inputCmdMap);
            //Get Response From Cache
            cache_result = CachingManager.InitCache(cacheId_DataHashCode, 702, cacheId);
          }

          if (null != cache_result && !isEmptyString(cache_result)){
               return cache_result;
                  
          }

    StringBuilder strCmdArgs = new StringBuilder();

    String testRun = queryParams.getFirst("testRun");
    String strStartTime  = queryParams.getFirst("strStartTime");
    String strEndTime  = queryParams.getFirst("strEndTime");

    String object  = queryParams.getFirst("object");
    String statusCode = queryParams.getFirst("statusCode");
    String location = queryParams.getFirst("location");
    String access = queryParams.getFirst("access");
    String script = queryParams.getFirst("script");
    String transactionName = queryParams.getFirst("transactionName");
    String transIdx = queryParams.getFirst("transidx");
    String respTimeQMode = queryParams.getFirst("resptimeqmode");
    String phaseIdx = queryParams.getFirst("phaseidx");
    String browser = queryParams.getFirst("browser");
    String generatorName = queryParams.getFirst("generatorName");
    String groupName = queryParams.getFirst("groupName");
    
    String queryId = queryParams.getFirst("queryId");
        
       String testRunId = request.getSession().getId();
       
    String scriptName = "";
    String generatorId = "";
    if(validateField(generatorName))
    {
      generatorId = getGeneratorId(generatorName, testRun);
    }
    if(validateField(groupName))
    {
      scriptName = getScriptNameFromMap(groupName, scriptMapOfGroup(testRun));
    }
    
    String absStartTime = "";
    String absEndTime =""; 
 
    String strCmdName  = "nsi_db_get_tx_sess_data";
    String thinkTimeCmdName = "nsi_db_get_think_time_data";
    
    ArrayList<TransactionDetailsDTO> sessionList = new ArrayList();
    Vector<String> cmdResult = new Vector<String>();
    
    Vector<String> cmdResult_ThnkTime = new Vector<String>();
    String[][] resultArr = null;
    CmdExec cmd = new CmdExec();
    validateField(strCmdArgs, testRun, " --testrun ");
    validateField(strCmdArgs, object, " --object ");
    validateField(strCmdArgs, statusCode, " --status ");
    validateField(strCmdArgs, location, " --location ");
    validateField(strCmdArgs, access, " --access ");
    validateField(strCmdArgs, script, " --script ");
    validateField(strCmdArgs, transactionName, " --trans ");
    validateField(strCmdArgs, transIdx, " --transidx ");
    validateField(strCmdArgs, respTimeQMode, " --resptimeqmode ");  
    validateField(strCmdArgs, phaseIdx, " --phaseidx ");
    validateField(strCmdArgs, browser, " --browser ");
    validateField(strCmdArgs, generatorId, " --generatorid ");
    validateField(strCmdArgs, scriptName, " --script ");
   
    
    if(validateField(strStartTime))
    {
      strCmdArgs.append(" --abs_starttime ");
      strCmdArgs.append(strStartTime);
      absStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());

    }
    if(validateField(strEndTime))
    {
      strCmdArgs.append(" --abs_endtime ");
      strCmdArgs.append(strEndTime);
      absEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }
    
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", " strCmdName  in TransactionDetailsReports is----  " + strCmdName  + "*****and ThinktimeCmdName"+thinkTimeCmdName);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in TransactionDetailsReports is----  " + strCmdArgs); 
    
    boolean bolRsltFlag_ServRespSummary;
    boolean bolRsltFlagotherTab = true;
    Map<String, Object> resultMap = new HashMap<String, Object>();
    HashMap<String, Integer> headerIndexMap = new HashMap<String, Integer>();
    int xIdx = 0;
    int indexClick = 0;
    String msg = "";

    
    if("1".equals(enableJavaQuery))
    {  
        Vector<String> finalFrameVector = new Vector<String>();
        bolRsltFlag_ServRespSummary = cmd.getResultByCommand(finalFrameVector, strCmdName, strCmdArgs + " --only_query 1", 0, userName, null);
        if(bolRsltFlag_ServRespSummary == false)//in case of error return error to browser
        {
            for(int i = 0; i < cmdResult.size(); i++)
            {
                msg = msg.concat(((String)cmdResult.get(i)).trim().replace("'" , " "));
            }
            return("{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
        else if(null != finalFrameVector && finalFrameVector.size() > 0) {// now run javaBasedQuery  
             StringBuilder builder = new StringBuilder();
             builder.setLength(0);

             for(String s : finalFrameVector){
             builder.append(s);
             builder.append("\n");
             }
         

            DDRQueryLogger.log(10000, testRun, "RestResource", "getTransactionDetailsData", "Query is: " +  builder.toString());
            bolRsltFlag_ServRespSummary = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, cmdResult, "TransactionDetailsData Query",queryId,testRunId);
            DDRQueryLogger.log(5000, testRun, "RestResource", "getTransactionDetailsData", "Query output is: " +  cmdResult.toString());
     
        }
    }
    else
    {
        bolRsltFlag_ServRespSummary = cmd.getResultByCommand(cmdResult, strCmdName, strCmdArgs.toString(), 0, userName, null);
        logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlag_ServRespSummary); 
    } 

    if("1".equals(enableJavaQuery))
    {  
        Vector<String> finalFrameVector = new Vector<String>();
        bolRsltFlagotherTab = cmd.getResultByCommand(finalFrameVector, thinkTimeCmdName, strCmdArgs + " --only_query 1", 0, userName, null);
        if(bolRsltFlagotherTab == false)//in case of error return error to browser
        {
            for(int i = 0; i < cmdResult_ThnkTime.size(); i++)
            {
                msg = msg.concat(((String)cmdResult_ThnkTime.get(i)).trim().replace("'" , " "));
            }
            return("{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
      else if(null != finalFrameVector && finalFrameVector.size() > 0) {// now run javaBasedQuery  
             StringBuilder builder = new StringBuilder();
             builder.setLength(0);

             for(String s : finalFrameVector){
             builder.append(s);
             builder.append("\n");
            }
         
            
             DDRQueryLogger.log(10000, testRun, "RestResource", "getTransactionDetailsData", "Query is: " +  builder.toString());
             bolRsltFlagotherTab = RunJavaQueryForDDR.executeJavaBasedQuery(builder.toString(), userName, cmdResult_ThnkTime, "Think Time Query");
             DDRQueryLogger.log(5000, testRun, "RestResource", "getTransactionDetailsData", "Query output is: " +  cmdResult_ThnkTime.toString());
           }
    }
    else
    {
        bolRsltFlagotherTab = cmd.getResultByCommand(cmdResult_ThnkTime, thinkTimeCmdName, strCmdArgs.toString(), 0, userName, null);
        logger.debug("Checking Commnad executed successfully or not. bolRsltFlag: {}", bolRsltFlagotherTab); 
    }
      

    try
    {
      if(bolRsltFlag_ServRespSummary == false || bolRsltFlagotherTab==false){
        logger.debug("getSessionDetailData for error case hence returning ....cmdargs: {}", strCmdArgs);
        if(bolRsltFlag_ServRespSummary == false){
          for(int i = 0; i < cmdResult.size(); i++)
          {
              msg = msg.concat(((String)cmdResult.get(i)).trim().replace("'" , " "));
          }
          return("{\"Status\":\"" + msg + "\",\"data\":\"\"}"); 
        }
        else if(bolRsltFlagotherTab==false){
          for(int i = 0; i < cmdResult_ThnkTime.size(); i++)
          {
              msg = msg.concat(((String)cmdResult_ThnkTime.get(i)).trim().replace("'" , " "));
          }
          return("{\"Status\":\"" + msg + "\",\"data\":\"\"}"); 
        }
        else 
            return "[]";
      }
      else
      {
          //Header
          String  header = cmdResult.get(0).toString();
          String[] headersIndex = header.split("\\|");
          DrillDownLogger.logDebugLog("RestResource", "", "", "","headers" + headersIndex);
          for(int head_idx = 0; head_idx < headersIndex.length;head_idx++)
          {
              headerIndexMap.put(headersIndex[head_idx], head_idx);
          }
          //Think time data
          String thinkTimeData = "", percentThinkTime = "";
          int TotalforPct = 0;
                  
               if(cmdResult_ThnkTime != null && cmdResult_ThnkTime.size() > 1){   
                   thinkTimeData = cmdResult_ThnkTime.get(1).toString().split("\\|")[0];
               }
               
          for(int r = 1;r<cmdResult.size();r++ ){
              String[] headersData = cmdResult.get(r).toString().split("\\|");
              
                TotalforPct += Integer.parseInt(headersData[3]);
              
 
          }  
          
           TotalforPct = TotalforPct + Integer.parseInt(thinkTimeData);
           percentThinkTime = rptUtilsBean.calPct(thinkTimeData, TotalforPct + "");
          DrillDownLogger.logDebugLog("RestResource", "", "", "","Total for pct "+TotalforPct);
          for(int r = 1;r<cmdResult.size();r++ ){

              String[] headersData = cmdResult.get(r).toString().split("\\|");
              String percentageBydur = rptUtilsBean.calPct(headersData[3], TotalforPct + "");
             sessionList.add(new TransactionDetailsDTO(headersData, headerIndexMap, percentageBydur));
           
          }
          
          resultMap.put("data", sessionList);
          resultMap.put("thinkTime", thinkTimeData);
          resultMap.put("percentThink", percentThinkTime);
          resultMap.put("startTime", absStartTime);
          resultMap.put("endTime", absEndTime);
          
        /**
	Send Data to Browser format as it is and Caching also
        **/
        String TransData = new Gson().toJson(resultMap);

        if (validateField(cacheId)) {
          //Save Data Into  File
          CachingManager.saveDataIntoFile(cacheId_DataHashCode.hashCode(), TransData, 702, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "","Data fetched from DB for Transaction Details Report....time " + (System.currentTimeMillis() - startTime) + "ms.");
        }

        return TransData;
      }
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
      return "[]";
    }
  }
  
  public int getControllerMode()
  {
    String strCmdName  = "nsi_show_config";
    String strCmdArgs = "-n";
    String result = "0";
    CmdExec cmd = new CmdExec();
    try
    {
      result = cmd.getResultByCommand(strCmdName, strCmdArgs, 0, "netstorm", null).elementAt(0).toString().trim();
      return Integer.decode(result);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getControllerMode", "", "", "Exception - ", e);
      return Integer.decode(result);
    }
  }
  
  
  // For JFR
   @GET
    @Path("/getJFRList")
    @Produces(MediaType.TEXT_PLAIN)
    public String getJFRInfoList() {

        MultivaluedMap<String, String> queryParams = info.getQueryParameters();
        String testRun = queryParams.getFirst("testRun");
        String tierName = queryParams.getFirst("tierName");
        String serverName = queryParams.getFirst("server");
        String partition = "";
        
        String isAllData = queryParams.getFirst("isAllData");
                
        if(!validateField(isAllData)) {
           if(serverName.indexOf("(") != -1){
               partition = serverName.substring(serverName.indexOf("(") + 1, serverName.indexOf(")"));
               serverName = serverName.substring(0,serverName.indexOf("("));
           }
        }
        BufferedReader output = null;
        Vector<String> resultVector = new Vector();
        HashMap<String, Integer> headerIndexMap = null;
        
        headerIndexMap = new HashMap<String, Integer>();
        List<JFRInfoDTO> jfrInfoList = new ArrayList<JFRInfoDTO>();
        String jfrFilePath = Config.getWorkPath() + "/logs/TR" + testRun + "/jfr/jfrDumpInfo.log";
        
        try {
            output = new BufferedReader(new FileReader(jfrFilePath));
            int lineNo = 0;
            String line;
            String[] headerName = null;
            while ((line = output.readLine()) != null) {
                if(lineNo == 0) {
                    boolean validHeader = true;
                    validHeader = validateHeader(line,10);
                    if (validHeader) {
                        // Rewrite the file header to the current column layout
                        if(null == frcObj)
                        frcObj = new FlightRecorderStart();
                        frcObj.updateAndRemoveLine(testRun, "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location", "0");
                        line = "tierName|serverName|instanceName|pid|partition|timestamp|filePath|userName|mode|isFrom|location";
                    }
                    lineNo++;
                }
                resultVector.add(line);
            }
            output.close();
            headerName = resultVector.get(0).toString().split("\\|", -1);
            int indx = 0;
            
            for(String s : headerName) {
                headerIndexMap.put(s, indx);
                indx++;
            }
            
            
            for(int i = 1; i < resultVector.size(); i++) {
                if ((!resultVector.get(i).toString().trim().equals(""))) { 
                    String[] headers = resultVector.get(i).toString().split("\\|", -1);
                     if(!validateField(isAllData)) {
                        if(headers[0].trim().equals(tierName) && (headers[1].trim().equals(serverName.trim()) || headers[1].trim().equals(partition.trim()))){
                            jfrInfoList.add(new JFRInfoDTO(headers, headerIndexMap, i));
                        }
                     }
                     else
                       jfrInfoList.add(new JFRInfoDTO(headers, headerIndexMap, i));
                }
               
            }
            
            Map<String, List> resJsonMap = new HashMap<String, List>();
             
            resJsonMap.put("jfrList",jfrInfoList);
            Gson gson = new GsonBuilder().create();
            String dataInJSONFormat = gson.toJson(resJsonMap);
            return dataInJSONFormat;
        } catch (Exception ex) {
            DrillDownLogger.logExceptionLog("RestResource", "getJFRInfoList", "", "", "FileNotFound- ", ex);
            return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
        } finally {
                try 
                {
                        if(output == null)
                        return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
                    else
                        output.close();
                }
                catch(IOException ex) {
                    return "{\"errorStatus\":\"JFR is not taken yet. Please First Take JFR.\"}";
                }
        
      }
    }
    
    @GET
    @Path("/downloadJFRFile")
    @Produces(MediaType.TEXT_PLAIN)
    public Response downloadJFR()
    {
        Response.ResponseBuilder respBuilder = null;
        
        try{
            MultivaluedMap<String, String> queryParams = info.getQueryParameters();
            String testRun  = queryParams.getFirst("testRun");
            String tierName = queryParams.getFirst("tierName");
            String serverName = queryParams.getFirst("serverName");
            String instanceName = queryParams.getFirst("instanceName");
            String pid = queryParams.getFirst("pid");
            String partition = queryParams.getFirst("partition");
            String timestamp = queryParams.getFirst("timestamp");
            String filePath = queryParams.getFirst("filePath");
            String userName = queryParams.getFirst("userName");
            String mode = queryParams.getFirst("mode");
            String isFrom = queryParams.getFirst("isFrom");
            String index = queryParams.getFirst("index");
            String location = queryParams.getFirst("location");
            
            
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Download request ");                                                                                     
            String fileName = "";
            
            DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. The fullFilePath- " + filePath);
            
            if(filePath.lastIndexOf("/") != -1)
            {
                fileName = filePath.substring(filePath.lastIndexOf("/")+1);
            }
            
            File file = new File(filePath);
                      
            if(!location.equals("-")){
                file = new File(location + "/" + fileName);
            }
            else {
                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", filePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
                // Ask ndc to fetch the JFR file from the agent
                if(filePath.trim().equals("-")){
                    return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
                }

                String ndcPort = getNDCPort();

                String fileNameOriginal = fileName;
                                    
                if(null == thrddump)
                   thrddump = new TakeThreadDumpProcessor();

                String fileServer = fileNameOriginal;
                String returnPath = thrddump.downLoadFileFromServer(fileServer, testRun, tierName, serverName, instanceName, ndcPort, 
                                                                    filePath.substring(0, filePath.lastIndexOf("/")), partition, mode,isFrom,"jfr") ;

                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. Result file path is- " + returnPath);

               if(returnPath.trim().startsWith("Error"))   
                        return  Response.status(Response.Status.NOT_FOUND).entity(returnPath).build();
                
                String appendInJFRIfo = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + timestamp 
                                            + "|" + filePath + "|" + userName + "|" + mode + "|" + isFrom +"|" + returnPath;
                
                file = new File(returnPath + "/" + fileName);
                
                if(null == frcObj)
                    frcObj = new FlightRecorderStart();
                
                if(file.exists())
                  frcObj.updateAndRemoveLine(testRun, appendInJFRIfo, index);
                
                DrillDownLogger.logInfoLog("RestResource", "downloadJFR ", "", "", "Method called. File Path after Download" + file.getAbsolutePath());
            }
            if (!file.isFile()) 
                return Response.status(Response.Status.NOT_FOUND).entity("No such file at " + file.getAbsolutePath()).build();
            
            respBuilder = Response.ok(file);
            respBuilder.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"" );                

        }
        catch(Exception ex)
        {
            DrillDownLogger.logErrorLog("RestResource","downloadJFR ", "", "", "Exception occured while downloading file ..");
            DrillDownLogger.logExceptionLog("RestResource","downloadJFR ", "", "", "Exception - ", ex);
            return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(ex.getMessage()).build();
        }
        return respBuilder.build();
    }
    
 

}
