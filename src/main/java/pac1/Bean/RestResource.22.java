package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource
{
  TakeThreadDumpProcessor thrddump = null;
  FlightRecorderStart frcObj = null;
  String userName = "appuser";

  @Context private UriInfo info;



  @GET 
  @Path("/getHeapDumpList")
  @Produces("text/plain")
  public String getHeapDumpList()
  {
    MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
    String testRun=queryParameters.getFirst("testRun"); 
    String tierName=queryParameters.getFirst("tierName"); 
    String serverName=queryParameters.getFirst("server"); 
    String vecArrForGraph=queryParameters.getFirst("vecArrForGraph"); 
    String isAllHeapFile=queryParameters.getFirst("isAllData"); 
    Set<String> vectorName = new HashSet<String>();
    String aText = "";
    String hostIpAdd = "";
    if(!validateField(isAllHeapFile)){
    if(validateField(serverName)&& serverName.indexOf("(")!=-1){
      hostIpAdd = serverName.substring(serverName.indexOf("(")+1, serverName.indexOf(")"));
      serverName = serverName.substring(0, serverName.indexOf("("));
    }
   if(validateField(vecArrForGraph)){
     String[] test = vecArrForGraph.split(",");
     for(int i = 0;i < test.length;i++)
     {
       try{
        String test2= test[i].substring(test[i].indexOf("-") + 1, test[i].length());
        String test3 = test2.substring(test2.indexOf("-") + 1);
        String vector = test3.substring(0,test3.lastIndexOf(">"));
        if (vector.toLowerCase().indexOf("overall") != -1)
         continue;
        vectorName.add(vector);
      }catch(Exception ex)
      {
       DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      }
     }
    }
   }
    BufferedReader br = null;
    String line = "";

    Vector<String> vectHeapDetails = new Vector<String>();
    HashMap<String, Integer> mapHeapDetails = new HashMap<String, Integer>();
    ArrayList<HeapDumpInfoDTO> lisArrHeapDumpInfoDTO = new ArrayList<HeapDumpInfoDTO>();

    String separator = "";
    String file = ""; 
    try
    {
      separator = "|";
      file = Config.getWorkPath()+"/logs/TR"+ testRun + "/hd/heapDumpInfo.log";
           
      br = new BufferedReader(new FileReader(file));
          
      int counter=0;
      String[] arrStore;
      while((line = br.readLine()) != null)
      {
        if(counter==0)
        {
          if(validateHeader(line,14))
          {
            if(null == thrddump)
                thrddump = new TakeThreadDumpProcessor();
            thrddump.updateAndRemoveLine(testRun, "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location", "0");
            line="tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location"; // use the rewritten header
          }
          counter++;
        }
        vectHeapDetails.add(line);
      }
      br.close();

      int fieldIdx = 0; // map each header field to its column index
      arrStore = vectHeapDetails.get(0).toString().split("\\" + separator, -1);
      for (String field : arrStore)
      {
        mapHeapDetails.put(field, fieldIdx);
        fieldIdx++;
      }

      for (int i = 1; i < vectHeapDetails.size(); i++)
      {
        if (vectHeapDetails.get(i).toString().trim().equals(""))
         continue;
        arrStore = vectHeapDetails.get(i).toString().split("\\"+separator,-1);
        if(validateField(vecArrForGraph) && !validateField(isAllHeapFile)){
         for(String str : vectorName){
          try{
           String[] parts = str.split(">");
           String tName = parts[0].trim();
           String sName = parts[1].trim();

          if(arrStore[0].trim().equals(tName)){
           if(arrStore[1].trim().equals(sName.trim()) || arrStore[1].trim().equals(hostIpAdd.trim())){
             lisArrHeapDumpInfoDTO.add(new HeapDumpInfoDTO(arrStore,mapHeapDetails, i ));
           }
         }
          }catch(Exception ex)
          {
           DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
          }
         }
        }else if(!validateField(isAllHeapFile)){
          if(arrStore[0].trim().equals(tierName)){
            if(arrStore[1].trim().equals(serverName.trim()) || arrStore[1].trim().equals(hostIpAdd.trim())){
              lisArrHeapDumpInfoDTO.add(new HeapDumpInfoDTO(arrStore,mapHeapDetails,i ));
            }
          }
        }else
        {
          lisArrHeapDumpInfoDTO.add(new HeapDumpInfoDTO(arrStore,mapHeapDetails,i ));
        }
      }

      HashMap resultMap = new HashMap();
      resultMap.put("heapDumpList", lisArrHeapDumpInfoDTO);
     return aText = new GsonBuilder().create().toJson(resultMap);
    }catch(Exception ex)
    {
     DrillDownLogger.logExceptionLog("RestResource", "getHeapDumpList", "", "", "FileNotFound- ", ex);
     aText = "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
  }
  finally
  {
      try
      {
       if(null != br)
       {
        br.close();
       }
    }catch(Exception ex)
    {
        DrillDownLogger.logExceptionLog("RestResource", "getHeapDumpList", "", "", "FileNotFound- ", ex);
        return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
    }
  }
    return aText;
}

  @GET 
  @Path("/downloadHeapFile")
  @Produces("text/plain")
  public Response getFile()  
  {
    File file = null;
    Response.ResponseBuilder response=null;
     
    try
    {
     MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
     String testRun=queryParameters.getFirst("testRun"); 
     String tierName=queryParameters.getFirst("tierName"); 
     String serverName=queryParameters.getFirst("serverName"); 
     String instanceName=queryParameters.getFirst("instanceName"); 
     String pid=queryParameters.getFirst("pid"); 
     String partition=queryParameters.getFirst("partition"); 
     String startTime=queryParameters.getFirst("startTime"); 
     String endTime=queryParameters.getFirst("endTime"); 
     String timestamp=queryParameters.getFirst("timestamp"); 
     String fileName=queryParameters.getFirst("fileName"); 
     String filePath=queryParameters.getFirst("filePath"); 
     String userName=queryParameters.getFirst("userName"); 
     String mode=queryParameters.getFirst("mode"); 
     String isFrom=queryParameters.getFirst("isFrom"); 
     String index=queryParameters.getFirst("index"); 
     String location=queryParameters.getFirst("location"); 
     String isAnalyze=queryParameters.getFirst("isAnalyze"); 
     
     String downLoadFileName = "";
     String fullPath = "";
     if(!filePath.trim().equals("-"))
     {
       fullPath = filePath +"/" + fileName;
     }
     else
     {
       fullPath =  "/" + fileName;
     }
     DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullPath); 

     file = new File(fullPath);
     
     if(!file.isFile())
     { 
       DrillDownLogger.logDebugLog("RestResource", "", "", "", fullPath + " is not Exist, Send Request to ndc to DownLoad file From Agent");
       DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", fullPath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
       if(location.trim().equals("-"))
         return Response.status(Response.Status.NOT_FOUND).entity("File not found and doesn't exist on server").build();
       else
       {
        
        TakeThreadDumpProcessor thrddumpPro = null;
        if(null == thrddumpPro)
          thrddumpPro = new TakeThreadDumpProcessor(); 
        
        
        String  ndcPort = getNDCPort();
        
        if("1".equals(mode.trim()) && fileName.lastIndexOf(".gz") != -1)
          fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));

        String resultStr = thrddumpPro.downLoadFileFromServer(fileName, testRun, tierName, serverName,instanceName, ndcPort, location, partition, mode, isFrom,"heapdump");

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Result file Path  " + resultStr);
       
        if(resultStr.trim().startsWith("Error"))
          return Response.status(Response.Status.OK).entity(resultStr).build();

        String updatedLine = "";
        if("1".equals(mode) && fileName.lastIndexOf(".gz") == -1)
          fileName = fileName+".gz";

        updatedLine = tierName+"|" + serverName+"|" +instanceName+"|" +pid+"|" +partition+"|" +startTime+"|" +endTime+"|" +timestamp+"|" +fileName + "|" +resultStr+"|" + userName+"|" + mode + "|" + isFrom + "|" + location ;

        file = new File(resultStr+"/"+fileName);
        
        if(file.isFile())
          thrddumpPro.updateAndRemoveLine(testRun, updatedLine, index); 

        DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() + " , and updated Line= " + updatedLine);
        
        if(validateField(isAnalyze))
          return Response.status(Response.Status.OK).entity(resultStr).build();
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() + " , and updated Line= " + updatedLine);
       }
     }

       response = Response.ok(file);
       response.header("Content-Disposition","attachment; filename=\""+fileName+"\"");
    }
    catch (Exception e)
    {
      DrillDownLogger.logErrorLog("RestResource", "getFile ","", "", "Exception occured while downloading file .." );
      DrillDownLogger.logExceptionLog("RestResource", "getFile ","", "", "Exception - " ,e);
       return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
    }
    return response.build(); 
  } 
  

  @GET 
  @Path("/missionControl")
  @Compress
  @Produces("text/plain")
  public String getMissonControl()  
  {   
  
    MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
    String pidwithApp=queryParameters.getFirst("pidwithapp"); 
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "pidwithApp===="+pidwithApp);
    String cmdArgs=queryParameters.getFirst("cmdArgs"); 
    String testRun=queryParameters.getFirst("testRun"); 
    String tierName=queryParameters.getFirst("tierName"); 
    String serverName=queryParameters.getFirst("serverName"); 
    String userName=queryParameters.getFirst("userName"); 
    String filePath=queryParameters.getFirst("filePath");
    String isFromND=  queryParameters.getFirst("isNDCase"); 
    String operation=queryParameters.getFirst("operation"); 
    String rowData =  queryParameters.getFirst("rowData"); 
    String isCompressed =  queryParameters.getFirst("isCompress"); 
    String timeout=  queryParameters.getFirst("timeout"); 
    String downloadFile = "";
    String status = "";
    String result = "";
    if(null == frcObj) {
      frcObj = new FlightRecorderStart();
    }
    String[] pidinstancearr =pidwithApp.split(":");
    String processId = pidinstancearr[0];
    String instanceId = pidinstancearr[1];
    if(validateField(pidwithApp)) {
      String  ndcPort = getNDCPort();
      result = frcObj.takeFlightRecording(testRun, tierName, serverName, instanceId,  ndcPort, processId, userName, filePath, cmdArgs, operation, isFromND, rowData, isCompressed, timeout);
    }
    return result;
  }

  @GET
  @Path("/removeHeapDump")
  @Produces("text/plain")
  public String removeHeapDump()
  {
    try {
      MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
      String testRun=queryParameters.getFirst("testRun");
      String remove=queryParameters.getFirst("removeFile");
      String tierName=queryParameters.getFirst("tierName");
      String serverName=queryParameters.getFirst("serverName");
      String instanceName=queryParameters.getFirst("instanceName");
      String pid=queryParameters.getFirst("pid");
      String partition=queryParameters.getFirst("partition");
      String startTime=queryParameters.getFirst("startTime");
      String endTime=queryParameters.getFirst("endTime");
      String timestamp=queryParameters.getFirst("timestamp");
      String fileName=queryParameters.getFirst("fileName");
      String filePath=queryParameters.getFirst("filePath");
      String userName=queryParameters.getFirst("userName");
      String mode=queryParameters.getFirst("mode");
      String isFrom=queryParameters.getFirst("isFrom");
      String index=queryParameters.getFirst("index");
      String location=queryParameters.getFirst("location");
      String productKey=queryParameters.getFirst("productKey");
      String updatedLine = "";
      if(null == thrddump)
      thrddump = new TakeThreadDumpProcessor();
      if("1".equals(mode.trim()) && fileName.lastIndexOf(".gz") != -1)
        fileName = fileName.substring(0,fileName.lastIndexOf(".gz"));
      if(location.trim().equals("-"))
        updatedLine = "" ;
      else
        updatedLine = tierName+"|" + serverName+"|" +instanceName+"|" +pid+"|" +partition+"|" +startTime+"|" +endTime+"|" +timestamp+"|" +fileName + "|-|" + userName+"|" + mode +"|" + isFrom +"|" + location ;
    
        return thrddump.updateAndRemoveHeap(testRun, remove, index, updatedLine, userName, productKey);
    }
    catch(Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return ex.getMessage();
    }
  }

 @GET
  @Path("/takeHeapDump")
  @Compress
  @Produces("text/plain")
  public String takeHeapDump
                    (@QueryParam("testRun") String testRunNum, @QueryParam("tierName") String tierName, @QueryParam("serverName") String serverIp,
                     @QueryParam("instanceName") String instancName, @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime,
                     @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapFilePath, @QueryParam("processIdWithInstance") String pId,
                     @QueryParam("isFromND") String isFromND, @QueryParam("loginUserName") String loginUserName,
                     @QueryParam("isCompressed") String isCompressed, @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode,
                     @QueryParam("forceMode") String forceMode, @QueryParam("timeOut") String timeOut,
                     @QueryParam("vecArrForGraph") String vecArrForGraph, @QueryParam("machineType") String machineType, @QueryParam("agentType") String agentType)
  {
    String instanceIdAndStatusNDE = "";
    if(vecArrForGraph!= null && !vecArrForGraph.trim().equals("undefined") && (!vecArrForGraph.trim().equals(""))){
      String tName = "";
      String sIp = "";
      String iName = "";
      String[] test = vecArrForGraph.split(",");
      String str = "";
      String vector = "";
      Set<String> vectorName = new HashSet<String>();
      for(int i = 0;i < test.length;i++)
       {
        try{
        String test2= test[i].substring(test[i].indexOf("-") + 1, test[i].length());
        String test3 = test2.substring(test2.indexOf("-") + 1);
        vector = test3.substring(0,test3.length());
        if (vector.toLowerCase().indexOf("overall") != -1)
          continue;
          vectorName.add(vector);
         }catch(Exception ex){}
        }
      for(String vecStr :vectorName){
        try{
          String [] arr= vecStr.split(">");
          tName = arr[0];
          sIp = arr[1];
          iName = arr[2];
            
          String resultFrmNDE = getThreadDumpData( testRunNum, tName, sIp, iName, startTime, endTime, dumpType, heapFilePath, pId, isFromND, loginUserName,
                                                   isCompressed, downloadFile,timeOut, blockMode, forceMode, "", agentType);
          
          if(resultFrmNDE.indexOf("[\"")!=-1)
            instanceIdAndStatusNDE += resultFrmNDE.replace("[\"","").replace("\"]","")+"|";
          else
            instanceIdAndStatusNDE += resultFrmNDE;
       }catch(Exception ex){ }
      }
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "vectorName == "+ vectorName.toString());
       return "[\""+instanceIdAndStatusNDE+"\"]";
     }else {
      
      return getThreadDumpData( testRunNum, tierName, serverIp, instancName,  startTime,  endTime,   dumpType,  heapFilePath, pId,
                        isFromND, loginUserName,isCompressed, downloadFile, timeOut, blockMode, forceMode, machineType, agentType);
    }
  }  
}
