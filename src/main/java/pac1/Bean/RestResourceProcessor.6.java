package pac1.Bean;

import WelreRex.dto.BackendCalloutData;
import WelreRex.jdbc.TransactionTracingExecuteQuery;
import WelreRex.operationBean.TransactionTracing_2;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RestResourceProcessor {

  static private final Logger logger = LogManager.getLogger(RestResourceProcessor.class);

  String userName = "appuser";
  public static long trStartTime = 0;   

   public String getBTIPSummaryJSONNew (MultivaluedMap<String, String> queryParameters,String netStormLibPath, String supportPath, String queryMode, String dbType, String loginId) 
   {  
     long startTime = System.currentTimeMillis(); 
     logger.debug("RESTRESOURCE PROCESSOR Started *************************************************"); 
     String testRunNumber = "";
     long totalCount = 0;
     BTIPResultDTO inst = null;

    try 
    {
    
     testRunNumber = (String) queryParameters.getFirst("testRun");
     String arg_and_qry = getAllCmdArgs(queryParameters,netStormLibPath,supportPath);
     String jsonData = "";
     String offSet = (String) queryParameters.getFirst("offset");
     String limit = queryParameters.getFirst("limit");
     if(!isIntegerArg(limit) || !isIntegerArg(offSet))
       return "Error while creating command.";
     String limitOffsetString = " --limit " + limit + " --offset " + offSet;      
     
     if(null == arg_and_qry)
       return "Error while creating command.";

     // for checking count is required or not 
     String showCount = (String) queryParameters.getFirst("showCount");

     Gson gson = new Gson();    
     if(showCount.equals("false")) 
     {
        HashMap<String, Object> result1 = handleDataQuery(supportPath,arg_and_qry,limitOffsetString,limit, testRunNumber, queryParameters, queryMode, dbType, loginId);       
        if(result1 == null)
          jsonData = gson.toJson("[]");
        else
          jsonData = gson.toJson(result1);      

         long completeTime = System.currentTimeMillis(); 
         logger.debug("JSON Creation completed. Total time taken : {} ms.",(completeTime - startTime));    
         return jsonData; 
      }
      else
      {
        HashMap<String, Object> result2 = handleCountQuery(supportPath,arg_and_qry,limitOffsetString,limit, testRunNumber, queryMode, dbType, loginId);      
        
        if(result2 == null)
          jsonData = gson.toJson("[]");
        else
          jsonData = gson.toJson(result2);

        long completeTime = System.currentTimeMillis(); 
        logger.debug("JSON Creation completed. Total time taken : {} ms.",(completeTime - startTime));  
        return jsonData;
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    }    
      return "NA";
   }

  public HashMap<String, Object> handleDataQuery(String supportPath, String where_command, String limitOffsetString, String limit, String testRunNumber, MultivaluedMap<String, String> queryParameters, String queryMode, String dbType, String loginId) 
  {
    try
    {
      HashMap<String, Object> result = new HashMap<String, Object>();        
      Vector vec = null, vec1 = null;
      String outBuffer="";
      String errorMsg = "";
      String nvPath = "netstorm";
      CmdExec newCmd = new CmdExec(); 
      int sCnt = 0, j = 0;
      int sequenceblobIndex = 0;
      ArrayList<BackendHotSpotDTO> newhotspots = new ArrayList<BackendHotSpotDTO>();    
      Set<Integer> backendNameSet = new HashSet<Integer>();
      Set<Integer> backendSubType = new HashSet<Integer>(); 
      String backEndIdString = "";
      HashMap<Integer,String> actualBackEndnamesMap = new HashMap<Integer,String>();
      HashMap<Integer,String> backEndSubTypeNamesMap = new HashMap<Integer,String>();
      ArrayList<String> errorAsCallBack = new ArrayList<String>();
      HashMap<Integer,String> backEndOriginalNamesMap = new HashMap<Integer,String>();
      String warningMsg = "";
      String strStartTime = "", strEndTime="";
      double rangeStartTime = 0;
      double rangeEndTime = 0; 
      long longStartDate = 0;
      String stratTime = "";
      String endTime = "";
      String customFlag = queryParameters.getFirst("customFlag"); 
     if(null != customFlag && !customFlag.equals("undefined")) 
     {
       if(customFlag.equals("true")) 
        {
              strStartTime  = queryParameters.getFirst("strStartTime");  
           if(null != strStartTime && !strStartTime.equals("NA") && !strStartTime.equals("") && !strStartTime.equals("undefined"))
            {
              longStartDate = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
              where_command += " --abs_starttime " + longStartDate; 
              stratTime = ExecutionDateTime.convertDateTimeStampToFormattedString(longStartDate, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());    
            }
          strEndTime = queryParameters.getFirst("strEndTime");
          if(null != strEndTime && !strEndTime.equals("NA") && !strEndTime.equals("") && !strEndTime.equals("undefined"))
          {
            longStartDate = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            where_command += " --abs_endtime " + longStartDate;
            endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(longStartDate, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());    
          }
        }
      }

      long startTime = System.currentTimeMillis();       
      
      vec = new Vector<String>();

      if("1".equals(queryMode))
      {
         vec1 = new Vector<String>();
         if(!newCmd.getResultByCommand(vec1, supportPath,where_command+" --get_seqbolb 1 "+" --only_query 1 "+limitOffsetString, 0, userName, null))   
         {                                                                                                                  
            for (int h = 0; h < vec1.size(); h++)
            {
              outBuffer = outBuffer.concat(((String)vec1.get(h)).toString().trim().replace("'"," "));
            }

            return getErrorData(outBuffer); // returning whole buffer here as error , which should show error if there are any
         }
          if (null != vec1 && vec1.size() > 0)
          {
            StringBuilder queryString1 = new StringBuilder();
            queryString1.setLength(0);
            for(String query11 : (Vector<String>) vec1)
            {
              queryString1.append(query11);
              queryString1.append("\n");
            }
            DDRQueryLogger.log(10000, testRunNumber, "RestResourceProcessor", "handleDataQuery", "Query is: " + queryString1.toString());
            RunJavaQueryForDDR.executeJavaBasedQuery(queryString1.toString() , userName, vec,"IndividualBTAndCalloutInfo Query", dbType, loginId);                                
            DDRQueryLogger.log(5000, testRunNumber, "RestResourceProcessor", "handleDataQuery", "Query output is: " + vec.toString());
          }  
        if(null == vec)
        {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : " + supportPath + " args : " + where_command);
          return getErrorData ("No results from query");
        }

      }
      
      else
      {                                                       
        if(!newCmd.getResultByCommand(vec, supportPath,where_command+" --get_seqbolb 1 "+limitOffsetString, 0, userName, null))   
        {                                                                                                                  
          for (int h = 0; h < vec.size(); h++)
          {
            outBuffer = outBuffer.concat(vec.get(h).toString().trim().replace("'"," "));  
          }

          return getErrorData(outBuffer); // returning whole buffer here as error , which should show error if there are any
        } 

        if(null == vec)
        {
          DrillDownLogger.logErrorLog("RestResourceProcessor", "executed BTCallouts info shell", "", "", "No results from query. Where command : " + supportPath + " args : " + where_command);
          return getErrorData ("No results from query");
        }
      }

      BackendHotSpotDTO newBackendDto = null;

      int resultCount = vec.size();
      sCnt = resultCount;

      int lim = 10000;
      try
      {
        lim = Integer.parseInt(limit);
      }catch(Exception e){}

      if(resultCount > lim)
      {
         Log.debugLog("RestResourceProcessor", "", "", "", "Number of flowpaths are more than "+ lim+", so looking at performance point of view ignoring "+(resultCount - lim)+ " number of flowpaths w.r.t order of query output.");
        resultCount = lim;
      }
      
      sequenceblobIndex = getSequeceblobindex(vec.get(0).toString(),"flowpathsequenceblob");
      int startTimeIndex = getSequeceblobindex(vec.get(0).toString(),"StartTime");
      ParseFlowPathSeqments parseObj = new ParseFlowPathSeqments(testRunNumber);    //pass test run of this object    
      String FpSeqBlobOut = "";
      boolean flag = true;
      String[] flowPathData = null;
      String seqblob;
      String appId;
      String fpInstance;
      double startTime1;
      HashSet<String> appIdsSet = new HashSet<String>();

      for (int i = 1; i <= resultCount; ++i) 
      {
         
        if(i < sCnt)
          appIdsSet.add(vec.get(i).toString().split("\\|")[8].toString());    //get appids;
      }

      for(String appid : appIdsSet)
      {
        for (int i = 1; i <= resultCount; ++i) 
        {
          try
          {
            if(i < sCnt)
            {
              flowPathData = vec.get(i).toString().split("\\|");
              seqblob = flowPathData[sequenceblobIndex].toString();
              appId = flowPathData[8].toString();
              fpInstance = flowPathData[9].toString();
              startTime1 = Double.parseDouble(flowPathData[startTimeIndex]) + Double.parseDouble("" + trStartTime);
              if(appId.equals(appid))
              {
                 if(i == 1)  
                   rangeStartTime = startTime1;
                 else if(i==(resultCount-1))  
                   rangeEndTime = startTime1 + Double.parseDouble(flowPathData[12]);  
       
                if(seqblob != null && (!seqblob.equals("")))
                {
                  FpSeqBlobOut = handleSeqBlobData(parseObj,seqblob,newBackendDto,testRunNumber,appId,startTime1,backendSubType, backendNameSet ,fpInstance, newhotspots,-1,backEndSubTypeNamesMap,  actualBackEndnamesMap, backEndOriginalNamesMap, stratTime, endTime, rangeStartTime, rangeEndTime);
                  if(FpSeqBlobOut.length() > 1)
                    flag = false;
         
                }
              }
            }
         
          }catch(Exception e)
          {
            DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
          }
         
        }
      }
      
      HashMap<Integer, BTIPResultDTO> handleCalloutsData = new HashMap<Integer, BTIPResultDTO>(); 
      
      if(flag == true)
        handleCalloutsData = getAggBackendInfos(newhotspots);     

      TransactionTracingExecuteQuery ttExeObj = new TransactionTracingExecuteQuery(testRunNumber);
      ConcurrentHashMap<Integer,String> namesMap = ttExeObj.getBackendName(Integer.parseInt(testRunNumber),backendNameSet.toString().replace("[", "").replace("]",""));   

      Iterator<Integer> ittr = backendSubType.iterator(); // Getting iterator
      
      while(ittr.hasNext())
      {
        int itr = ittr.next();
        backEndIdString = ttExeObj.getBackendSubTypeName(itr);
        backEndSubTypeNamesMap.put(itr,backEndIdString);
      }
         Iterator<Integer> iter = backendNameSet.iterator(); // Getting iterator
         while(iter.hasNext())
         {
           try 
           {
              int it = iter.next();
              backEndIdString = (String)namesMap.get(it);
              actualBackEndnamesMap.put(it,backEndIdString);
              backEndIdString = TransactionTracing_2.getNameFromPropertiesFile(backEndIdString);
              backEndOriginalNamesMap.put(it,backEndIdString);
           }catch(Exception e) {}
         }
      result.put("dataObj",handleCalloutsData);
      result.put("aggDataForBackends",parseObj.getAggMapForAllBackends());
      result.put("actualBackendNameMap",actualBackEndnamesMap);
      result.put("renamebackendNameMap",backEndOriginalNamesMap);
      result.put("backendSubTypeNameMap",backEndSubTypeNamesMap);
      result.put("strStartTime",stratTime);
      result.put("strEndTime",endTime);
      result.put("rangeStartTime",rangeStartTime);
      result.put("rangeEndTime",rangeEndTime);

      long endTime2 = System.currentTimeMillis(); 
      System.currentTimeMillis(); 
      Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : STOP -> Json creation completed , totalTime :  "+ (endTime2 - startTime) + "ms");

      return result;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
      return getErrorData(ex.getLocalizedMessage());
    }
  }

  private HashMap<String, Object> handleCountQuery(String supportPath, String where_command, String limitOffsetString, String limit, String testRunNumber, String queryMode, String dbType, String loginId)
  {

    try 
    {
      logger.debug("BTCallouts info COUNT QUERY case Starts...........................");
      String queryKey="countQuery";
      Vector vec = new Vector<String>(), vec1 = null;
      HashMap<String, Object> result = new HashMap<String, Object>();
      String outBuffer="";
      String resultString = "";
      CmdExec newCmd = new CmdExec(); 
      int sCnt = 0;
      int j = 0; 
      String totalCount = "0";
     
      long startTime = System.currentTimeMillis();   
     
     if("1".equals(queryMode))
      {
         vec1 = new Vector<String>();
          
        if(!newCmd.getResultByCommand(vec1, supportPath,where_command+" --get_count 1"+" --only_query 1 ", 0, userName, null)) 
        {
          for (int h = 0; h < vec1.size(); h++)
            outBuffer = outBuffer.concat(((String)vec1.get(h)).toString().trim().replace("'"," "));

          return getErrorData(outBuffer); 
        } 
        if (null != vec1 && vec1.size() > 0)
        {
          StringBuilder queryString = new StringBuilder();
          queryString.setLength(0);
          for(String query1 : (Vector<String>) vec1)
          {
            queryString.append(query1);
            queryString.append("\n");
          }
          DDRQueryLogger.log(10000, testRunNumber, "RestResourceProcessor", "getIndividualBTAndCalloutInfoJSON", "Query string is: " + queryString.toString());
          RunJavaQueryForDDR.executeJavaBasedQuery(queryString.toString() , userName, vec,"IndividualBTAndCalloutInfo Count Query", dbType, loginId);
            DDRQueryLogger.log(5000, testRunNumber, "RestResourceProcessor", "getIndividualBTAndCalloutInfoJSON", "Query Output is: " + vec.toString());
        }

        if(vec != null && vec.size() > 1)  
            totalCount = vec.get(1).toString();    
      }
      else
      {
        if(!newCmd.getResultByCommand(vec, supportPath, where_command+" --get_count 1", 0, userName, null))
        {
          for (int h = 0; h < vec.size(); h++)
          outBuffer = outBuffer.concat(vec.get(h).toString().trim().replace("'"," "));

          return getErrorData(outBuffer); 
        } 
          
        if(vec != null && vec.size() > 1)  
          totalCount = vec.get(1).toString();    
      }

      result.put("totalCount",totalCount);

      long endTime2 = System.currentTimeMillis(); 
      System.currentTimeMillis(); 
      Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : STOP -> Json creation completed , totalTime :  "+ (endTime2 - startTime) + "ms");

      return result;
      }
      catch(Exception ex)
      {
        DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ex);
        return null;
      }
  }

  private String handleSeqBlobData(ParseFlowPathSeqments parseObj, String seqblob,BackendHotSpotDTO newBackendDto, String testRunNumber, String appId, double startTime, Set<Integer> backendSubType,Set<Integer> backendNameSet,String fpInstance, ArrayList<BackendHotSpotDTO> newhotspots, int backendNameindex, HashMap<Integer,String> backEndSubTypeNamesMap, HashMap<Integer,String> actualBackEndnamesMap, HashMap<Integer,String> backEndOriginalNamesMap, String strStartTime, String strEndTime, double rangeStartTime, double rangeEndTime)
  {
    try {
      String modifiedBackendStartTime="";
      String sString = null;
      BackendHotSpotDTO dto = null; // Dto for each row
      String op = "";
    if (seqblob.startsWith("B"))
    {
      String nodeName = null;
      long offset = 0;
      int length = 0;

      String[] dataSplit = seqblob.split(":");

      nodeName = dataSplit[1]; //node name
      offset = Long.parseLong(dataSplit[2]); //offset
      length = Integer.parseInt(dataSplit[3]); //length

      String filePath = Config.getWorkPath() + "/logs/TR" + testRunNumber + "/" + nodeName + "/nd/sqb/" + appId;
      DrillDownLogger.logInfoLog("RestResourceProcessor", "executeQuery", "", "", "File Path for decompress File: " + filePath);
      seqblob = decompressFile(filePath,offset,length);
      seqblob = seqblob.trim();
    }
    else if(seqblob.startsWith("A"))
    {
      String nodeName = null;
      long offset = 0;
      int length = 0;
      String[] dataSplit = seqblob.split(":");
      nodeName = dataSplit[1];//node name
      offset = Long.parseLong(dataSplit[2]); //offset
      length = Integer.parseInt(dataSplit[3]);//length
      seqblob = getDataFromFile(Config.getWorkPath() + "/logs/TR" + testRunNumber + "/" + nodeName + "/nd/sqb/" + appId,offset,length);
     }
     else if(seqblob.startsWith("C"))
     {
         // "C" blobs are aggregated by ParseFlowPathSeqments
         seqblob = handleNewFormattedData(parseObj,seqblob,newBackendDto,testRunNumber,appId,startTime, backendSubType ,backendNameSet , fpInstance, newhotspots, backendNameindex, backEndSubTypeNamesMap,  actualBackEndnamesMap, backEndOriginalNamesMap, strStartTime, strEndTime, rangeStartTime, rangeEndTime);
         return seqblob;
     }

     try
     {
      String[] sBuffer = seqblob.split("_");  
      double startTimeInMs = 0;
        for (int i = 0; i < sBuffer.length ; i++)
        {
          double endTTime = 0;
          startTimeInMs = 0;
          sString = sBuffer[i];

        if(sString.startsWith("T") || sString.startsWith("E"))
        {
          dto = new BackendHotSpotDTO();
          String[] split = sString.split(":");
          if(split.length >= 6)
           {
              startTimeInMs = Double.parseDouble(split[5]);
          }
          startTimeInMs = (startTime + (startTimeInMs*1000));
          endTTime = startTimeInMs + Double.parseDouble(split[2]);
          modifiedBackendStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString((long)startTimeInMs, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
          int backendName = Integer.parseInt(split[1]);
          int backendTypeName = Integer.parseInt(split[3]);
          int backendSubTypeName = Integer.parseInt(split[4]);
          if(backendSubTypeName != -1)
            backendSubType.add(backendSubTypeName);  
       
          if(backendName != -1)
            backendNameSet.add(backendName);  
       
          dto.setBackendId(Integer.parseInt(split[1]));
          dto.setBackendDuration(Float.parseFloat(split[2]));
          dto.setBackendType(Integer.parseInt(split[3]));
          dto.setBackendSubType(Integer.parseInt(split[4]));
          dto.setModifiedBackendStartTime(modifiedBackendStartTime);
          dto.setStarttimeInMs((float)startTimeInMs);
          dto.setFpInstance(fpInstance);
          dto.setSeqNumber(split[0].substring(1));
       
          if(sString.startsWith("E") && split.length >= 9)
          { 
             if(Integer.parseInt(split[3]) == 1)
              {
                  dto.setNetworkreq(split[8]);
                  dto.setNetworkres(split[9]);
              }
          }

          if(sString.startsWith("T") && split.length >= 8)
          { 
            if(Integer.parseInt(split[3]) == 1 )
             {
                dto.setNetworkreq(split[7]);
                dto.setNetworkres(split[8]);
             }
          }
         
          if(sString.startsWith("E"))
            dto.setErrorCount(true);
       
          newhotspots.add(dto); 
        }
        else if(sString.startsWith("c") || sString.startsWith("C"))
        {
          String[] split = sString.split(":");
          if (split.length == 6)
            startTimeInMs = Double.parseDouble(split[5]);    
            startTimeInMs = (startTime + (startTimeInMs*1000));
           if(backendNameindex == -1)
           {
              dto = new BackendHotSpotDTO();
              dto.setBackendId(Integer.parseInt(split[1]));
              dto.setBackendDuration(Float.parseFloat(split[2]));
              dto.setBackendType(Integer.parseInt(split[3]));
              dto.setBackendSubType(Integer.parseInt(split[4]));
              dto.setStarttimeInMs((float)startTimeInMs);
              backendNameSet.add(Integer.parseInt(split[1]));   
              backendNameindex = newhotspots.size();
              dto.setCoherenceCallOuts(new ArrayList<BackendCalloutData>());   
              newhotspots.add(dto); 
           }
           else
           {
              ArrayList<BackendCalloutData> coherenceCallOuts = newhotspots.get(backendNameindex).getCoherenceCallOuts();
              if(split.length < 5)
                coherenceCallOuts.add(new BackendCalloutData());
              else
              {
                BackendCalloutData coherenceData = new BackendCalloutData();
                coherenceData.setBackendSubType(Integer.parseInt(split[2]));
                coherenceData.setCount(Integer.parseInt(split[3]));
                coherenceData.setMin(Float.parseFloat(split[4]));
                coherenceData.setMax(Float.parseFloat(split[5]));
                coherenceData.setCumAvg(Double.parseDouble(split[6]));    
                coherenceCallOuts.add(coherenceData);
              }  
           } 
         }   
        }
       op = "";
    }catch (Exception ne)
     {
       DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", ne);
       op = "";
     }
   return op;
   }catch(Exception e)
    {
       DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    }
   return "";
  }

  private String handleNewFormattedData(ParseFlowPathSeqments parseObj, String seqblob,BackendHotSpotDTO newBackendDto, String testRunNumber, String appId, double startTime, Set<Integer> backendSubType ,Set<Integer> backendNameSet , String fpInstance, ArrayList<BackendHotSpotDTO> newhotspots, int backendNameindex, HashMap<Integer,String> backEndSubTypeNamesMap, HashMap<Integer,String> actualBackEndnamesMap, HashMap<Integer,String> backEndOriginalNamesMap, String strStartTime, String strEndTime, double rangeStartTime, double rangeEndTime)
  {

    try{
      Log.debugLog("RestResourceProcessor", "", "", "", "Handling new formatted SQB for " + fpInstance + " seqBlob " + seqblob + " appID " + appId);
      parseObj.getAggAllCalloutsEx(seqblob, fpInstance, appId, backendNameSet, backendSubType);
      return "success";
    }catch(Exception e){
      DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
    }
    return "";
  }

 private static boolean isIntegerArg(String value)
 {
   return value == null || value.matches("-?\\d+");
 }

 private int getSequeceblobindex(String FpHeader, String columnName)
 {
     int len = 37;
     String header[] = null;    
  try
  {
    header = FpHeader.split("\\|");
    for(int i=0; i < header.length; i++)
    {
      if(header[i].equals(columnName))
      {
        len = i;
        break;
      }
    }
  }catch(Exception e)
  {
    DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e);
  }
   return len; 
 }
private static String shovelUnCompressedFileToString(InputStream stream, long offset, int length)
{
  String str = "";
  try
  {
    byte[] b= new byte[length + 50];
    stream.skip(offset);   // set the position to offset
    int result = stream.read(b, 0, length);    // read length chunk to  byte array b

    if (result > 0)
      str = new String(b);      // convert that chunk into string and return it
  }catch(Exception e)
  {
    DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", e); 
  }


  return str;
}

}
