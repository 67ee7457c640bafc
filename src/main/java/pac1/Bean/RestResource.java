package pac1.Bean;
import WelreRex.jdbc.TransactionFlowQuery;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import jdbq.velocity.VTStart;
import jdbq.velocity.utils.VTQueryUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.cavisson.main.auditlogging.dto.HTTPHeaderInfo;
import org.json.simple.parser.JSONParser;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TimeZone;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.core.MediaType;
import org.json.simple.JSONObject;
import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.Map;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import javax.ws.rs.core.Response;
import com.google.gson.GsonBuilder;

@Path("/ddr")
public class RestResource
{

  private static final Logger logger = LogManager.getLogger(RestResource.class);
  private final String className = "RestResource";

  private TreeMap<String, String> inputCmdMap; 
  private Object ndeCurrentInfo;
  public static String methodBodyStr = "";
  public static String strDirectory = "";
  
  private static final String PUBLIC = "public";
  private static final String PRIVATE = "private";
  private static final String PROTECTED = "protected";
  private static final String VOID = "void";
  private static final String SYNCHRONIZED = "synchronized";
  private static final String ABSTRACT = "abstract";
  private static final String NATIVE = "native";
  private static final String OBJECT = "Object";
  private static final String STATIC = "static";
  private static final String CLASS = ".class";
  private static final String JAVA = ".java";
  public static HashMap<String, String> SeessionErrorCodeMap = null;  
  public static HashMap<String, String> TransactionErrorCodeMap = null;  
  public static HashMap<String, String> PageErrorCodeMap = null;  
  public static HashMap<String, String> UrlErrorCodeMap = null;  
  public static HashMap<String, HashMap<String, String>> mapObjGroupAndScript = null;
  private static final String PID_NOT_FOUND = "pid is not found";
  private static  final String UNABLE_TO_GET_INSTANCE = "Unable to get instance process";
  private static final int FLOWPATH_INSTANCE = 9;
  private static final int APP_ID = 8;
  private static final int FP_SEQ_BLOB = 39;
  private static final int START_TIME = 11;

  TakeThreadDumpProcessor thrddump = null;
  NDTestRunMetaData ndTRMetaData = null;
  TransactionTracingExecuteQuery tracingExecuteQuery = null;
  String  topologyDirPath = null;
  JSONParser parser = null;
  ThreadDumpParser tDParser = null;
  FlightRecorderStart frcObj = null;
  HeapDumpAnalyzer heapDumpAnalyzer = null;
  String userName = "cavisson";
  String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
  String enableJavaQueryForASStackTrace = Config.getIntValue("nd.ddr.enableJavaQueryForASStackTrace", "0");
  boolean CacheAgg = true;
  String checkNodeMultiDC = "-";
  public static final String ENCODED_VAL_COMMA = "&#044;";
  public static final String ENCODED_VAL_NEW_LINE = "&#010;";
  public static final String ENCODED_VAL_SINGLE_QUOTE = "&#039;";
  public static final String ENCODED_VAL_DOUBLE_QUOTE = "&#034;";
  public static final String ENCODED_VAL_BACKSLASH = "&#092;";
  public static final String ENCODED_VAL_PIPE_SYMBOL = "&#124;";
  public static final String ENCODED_VAL_DOT_SYMBOL = "&#46;";
  public static final String ENCODED_VAL_COLON_SYMBOL = "&#58;";
  public static final String ENCODED_VAL_CARRIAGE_RETURN = "&#011;";
  public static final String ENCODED_VAL_TO_SPACE = " ";
  public static final String CONST_NA = "NA";
  @Context
  private UriInfo info;
  static TreeMap<String, String> supportedGenFilterMap;

  public RestResource ()
  {
    userName = Config.getIntValue("nd.ddr.user", "cavisson");
    enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");
    DrillDownLogger.logDebugLog(className, "", "", "", "value of enableJavaQuery " + enableJavaQuery);
  }
  
  public String testRunNo(String testRunNo)
  {
   int netHavocRunNo = HTTPHeaderInfo.getTR();
   
   if(netHavocRunNo != -1)
   {
    return String.valueOf(netHavocRunNo);
   }
   else
   { 
     return testRunNo;
    }
  }
  
  private void generateMapOfInputs(MultivaluedMap<String, String> cmdArgs)
  {
    inputCmdMap = null;
    inputCmdMap = new TreeMap<String, String>();

    for (String key : cmdArgs.keySet()) {
      String value = cmdArgs.getFirst(key);
      if (null == key || key.equalsIgnoreCase("NA")  || key.equals("") || null == value || value.equalsIgnoreCase("NA") || value.equals("") || value.equalsIgnoreCase("undefined"))
        continue;
      inputCmdMap.put(key, value);
    }
  }
  
  @GET
  @Compress
  @Produces("text/plain")
  @Path("/flowpathreport/{var1}")
  public String getFlowpathReport(@QueryParam("cmdArgs")String cmdArgs,@Context HttpServletRequest request, @PathParam("var1")String reportId) 
  {
   try
   {  
    long start = System.currentTimeMillis();
    long end = 0;
    String json = null;
    
    MultivaluedMap cmdargs = info.getQueryParameters();
    generateMapOfInputs(cmdargs);  
    String cachingKey = CachingManager.getKeyForCaching(inputCmdMap); 
    DrillDownLogger.logDebugLog(className, "", "", "", "Generated key : " + cachingKey + " hashcode "+ cachingKey.hashCode());
    
    json = CachingManager.getDataFromFile(cachingKey.hashCode(), 2, reportId);
    if(null != json)
    {
      DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from cache....time " + (System.currentTimeMillis() - start) + "ms.");
      return json;
    }
    DrillDownLogger.logDebugLog(className, "", "", "", "Data not available in cache, fetching from db.");
    start = System.currentTimeMillis();      
    String url = request.getRequestURL().toString();
    
    String queryStr = request.getQueryString();
  
    if(queryStr.indexOf("resetAllConfigParams") != -1)
      DrillDownConfig.destroy();
    
    DrillDownConfig.init();
  
    logger.debug("Rest Call Occured for fetching flowpaths. Requested URL : {} and Requested URL's Parameters:{}",url, queryStr );
    logger.debug("All Configured keywords from config.ini are : {}",DrillDownConfig.showAllConfigParams());
    
   String data = new RestResourceProcessor().getFlowPathReportJSON(cmdargs,cmdArgs,"","","");
   
    end = System.currentTimeMillis();
    logger.debug("Rest Call Completed for fetching flowpaths. Total Time Taken :{} ms.", (end-start));
    CachingManager.saveDataIntoFile(cachingKey.hashCode(), data, 2, reportId);
   
   return data;
   
   }catch (Exception ex)
   {
     DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
     return "NA";
   }  
  }

  @GET 
  @Compress		  
  @Produces("text/plain") 
  @Path("trxFlowMap/data/{var1}")
  public String getTransactionFlowQueryDataReport(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("ndeId")int ndeId, @PathParam("var1")String reportId)
  {  
    try 
    {    
      long start = System.currentTimeMillis();
      String compressData = null;
      MultivaluedMap cmdargs = info.getQueryParameters();
      generateMapOfInputs(cmdargs);  
      String cachingKey = CachingManager.getKeyForCaching(inputCmdMap); 
      DrillDownLogger.logDebugLog(className, "", "", "", "Generated key : " + cachingKey + " hashcode "+ cachingKey.hashCode());
      
      compressData = CachingManager.getDataFromFile(cachingKey.hashCode(), 4, reportId);
      if(null != compressData)
      {
        return compressData;
      }
      DrillDownLogger.logDebugLog(className, "", "", "", "Data not available in cache for trxFlow, fetching from db.");

      if (null == cmdArgs)
        return "[]";

      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);

      TransactionFlowQuery transactionFlowQuery = new TransactionFlowQuery(cmdArgs, ndeId, userName);
      String data = transactionFlowQuery.getFlowMapData(ndeId);
      
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Main data before compress = " + data.length());
      compressData = LZString.compressToEncodedURIComponent(data);
      
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Compress data after compress = " + compressData.length());
      
      CachingManager.saveDataIntoFile(cachingKey.hashCode(), compressData, 4, reportId);
      DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from DB for TrxFlow....time " + (System.currentTimeMillis() - start) + "ms.");

      return compressData;
      
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
  }
  
  @GET
  @Produces("text/plain") 
  @Path("trxFlowMap/data")
  public String getTransactionFlowQueryData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("ndeId")int ndeId)
  {
    try 
    { 
      String compressData = null;
      if(null == cmdArgs)
        return "[]";
      
      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);
      
      TransactionFlowQuery transactionFlowQuery = new TransactionFlowQuery(cmdArgs, ndeId, userName);
      String data = transactionFlowQuery.getFlowMapData(ndeId);
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Main data before compress = " + data.length());
      
      compressData = LZString.compressToEncodedURIComponent(data);
      DrillDownLogger.logInfoLog(className, "getTransactionFlowQueryData", "", "", "Compress data after compress = " + compressData.length());
      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "Transaction flowmap Data = " + data);
      return compressData;
    } catch (Exception ex)
    {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
  }
  
  
  @GET
  @Produces("text/plain") 
  @Path("trxFlowMap/resourcemetadata")
  public String getResouceMetaData(@QueryParam("testrun")String testrun, @QueryParam("resourceid")String resourceid)
  {
    String argument = " --testrun " + testrun+ " --resouceidx " + resourceid;
    String templatePath ;
    String query_name = "ResourceMetadata";
    
     templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    
    String query_command = argument;
    Vector<String> queryVector = new Vector<>();
    HashMap<String, String> map = new HashMap<String, String>();
    VTStart vtstart = new VTStart(userName);
    Vector vt = vtstart.getQueryDataInVector(query_command, query_name, templatePath).getResult();
    // first row is the header
    for (int i = 1; i < vt.size(); i++) {                                                                                        

      String data[] = vt.get(i).toString().split("\\|");
      map.put(data[0], data[1]);
    }
    Gson gson = new Gson();
    String json = gson.toJson(map);
    
    return json;
  }

  @GET
  @Produces("text/plain") 
  @Path("trxFlowMap/metadata/{var2}")
  public String getTransactionFlowQueryMetaData(@PathParam("var2")String subType, @QueryParam("cmdArgs")String cmdArgs, @QueryParam("sqlID")String sqlID, @QueryParam("entityID")String entityID, @QueryParam("testRun") String testRun)
  {
    try {
      DrillDownLogger.logDebugLog(className, "getTransactionFlowQueryData", "", "", "META DATA CASE STARTED ....");
      if (null == subType)
        return "[]";
     
      TransactionTracingExecuteQuery tracingexecuteQuery=new TransactionTracingExecuteQuery(testRun);
      // fails for a non-numeric test run
      int testid=Integer.parseInt(testRun);
      
      if(subType.equals("entity"))
      {
        return "METADATA Started ...WITH SUBTYPE ENTITY "+entityID;
      }
      else if(subType.equals("sql"))
      {
         if (null == sqlID)
          return "[]";
        String data=tracingexecuteQuery.getSQLIDString (sqlID);
        
        return data;
      }
      else
        return "[]";
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryMetaData", "", "", "Exception - ", ex);
      return "[]";
    }
  }

  public HashMap getTransactionFlowQueryMetaDataMap(String subType, String testRun, String entityID, String sqlID)
  {
    try {
      if (null != subType) {
     
      TransactionTracingExecuteQuery tracingexecuteQuery=new TransactionTracingExecuteQuery(testRun);
      // fails for a non-numeric test run
      int testid=Integer.parseInt(testRun);
      
      if (subType.equals("entity"))
      {
        return getErrorData("METADATA Started ...WITH SUBTYPE ENTITY "+entityID);
      }
      else if(subType.equals("sql"))
      {
        if (null != sqlID) {
          return tracingexecuteQuery.getSQLIDMap(sqlID);
        }
        else
          return getErrorData("[]");
      }
      else
        return getErrorData("[]");
      } else {
        return getErrorData("[]");
      }
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "getTransactionFlowQueryMetaDataMap", "", "", "Exception - ", ex);
      return getErrorData("[]");
    }

  }
  
  @GET
  @Compress  
  @Produces("text/plain") 
  @Path("/methodTiming")
  public String getMethodTimingData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("type")String type) 
  {
   DrillDownLogger.logDebugLog (className, "getMethodTimingData", "", "", "methodTiming CASE STARTED ....cmdargs " + cmdArgs);	
   String cmdName = "ndi_get_entity_time_ex";
   long totalST = 0;
   Vector<String> responseVector = new Vector();
   CmdExec cmdExec = new CmdExec();
   boolean bolRsltFlag = cmdExec.getResultByCommand (responseVector, cmdName, cmdArgs, 0, userName, null);

   DrillDownLogger.logDebugLog (className, "executing ndi_get_entity_time_ex", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);
   
   if(!bolRsltFlag){
   DrillDownLogger.logDebugLog (className, "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs " + cmdArgs);
   String msg = "";
   for(int index = 0; index < responseVector.size(); index++)
     msg += responseVector.get(index).toString().trim().replace("'", " ");

   return "{\"Status\":\"" + msg + "\",\"data\":[]}";
 }
     
 String data[];
 ArrayList<MethodTimingDto> methodTimingList = new ArrayList<MethodTimingDto>();
   
 try{
 for (int i = 1; i < responseVector.size(); i++) {                                                                                        

   data = responseVector.get(i).toString().split("\\|");
   
   MethodTimingDto methodTimingObj = new MethodTimingDto(data, type);
   totalST = totalST + methodTimingObj.getST();
   methodTimingList.add(methodTimingObj);
 }
 
 for (int i = 0; i < methodTimingList.size(); i++) {
  try {
     double temp = Double.parseDouble(MathFunctions.df.format((methodTimingList.get(i).getST() * 100.0 / totalST)));
    methodTimingList.get(i).setPercentage(temp);
   } 
  catch (Exception ex)
  {
    DrillDownLogger.logDebugLog(className, "", "", "", " Total duration is zero hence exception....");
  }
 }
 }
 catch(Exception ex)
 {
   DrillDownLogger.logExceptionLog(className, "getMethodTimingData", "", "", "Exception - ", ex);
   return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":[]}";
 }
 
 Gson gson = new Gson();
 String json = gson.toJson(methodTimingList);
    
 return json;
 }
  
  @GET
  @Compress
  @Produces("text/plain") 
  @Path("/dbRequest")
  public String getDBReqData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("pagination")String pagination) 
  {
   DrillDownLogger.logDebugLog (className, "getDBReqData", "", "", "DB REQ CASE STARTED ....");
   String cmdName = "ndi_db_get_query_data";
   DBRequestReportDTO dbRequestReportDto = null;
   HashMap responseMap = new HashMap();
   Vector<String> responseVector = new Vector();
   Vector<String> totalCountVect = new Vector();
   CmdExec cmdExec = new CmdExec(); 
   boolean bolRsltFlag = cmdExec.getResultByCommand(responseVector, cmdName, cmdArgs + pagination, 0, userName, null);
   boolean bolRsltFlag1 = cmdExec.getResultByCommand(totalCountVect, cmdName, cmdArgs + " --get_count 1", 0, userName, null);

   String[] query_type = {"Unknown", "Select", "Insert", "Update", "Delete", "Create", "Drop", "Call", "XA Transaction", "CONNECTION"};
   
   if(!bolRsltFlag || !bolRsltFlag1){
   DrillDownLogger.logDebugLog (className, "getDBReqData", "", "", "getDBReqData for error case hence returning ....cmdargs " + cmdArgs);
   
   String msg = "";
   
   if(!bolRsltFlag)
   {
     for(int index = 0; index < responseVector.size(); index++)
       msg += responseVector.get(index).toString().trim().replace("'", " ");

     return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
   }
   else
   {
     for(int index = 0; index < totalCountVect.size(); index++)
       msg += totalCountVect.get(index).toString().trim().replace("'", " ");
     
     return "{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"\"}";
   }
 }
     
 String data[];
 ArrayList<DBRequestReportDTO> dbRequestReportList = new ArrayList<DBRequestReportDTO>();
   
 try{
     // first row holds the column names, mapped to their index
     HashMap headers = new HashMap();
     String header[] = responseVector.get(0).toString().split("\\|");
     for (int i = 0; i < header.length; i++) {
       headers.put(header[i], i);
     }
     for (int i = 1; i < responseVector.size(); i++) {  
      data = responseVector.get(i).toString().split("\\|", header.length);
      
      dbRequestReportDto = new DBRequestReportDTO(data, headers, query_type, i);
   
      dbRequestReportList.add(dbRequestReportDto);
     }
   
    String totalcount[] = {"0", "0", "0"};
    if(totalCountVect != null && totalCountVect.size() > 1)
      totalcount = totalCountVect.get(1).toString().split("\\|");
   
    responseMap.put("totalCount", totalcount[0]);
    responseMap.put("data", dbRequestReportList);
 }
 catch(Exception ex)
 {
   DrillDownLogger.logExceptionLog(className, "getDBReqData", "", "", "Exception - ", ex);
   return "{\"Status\":\"" + ex.getLocalizedMessage() + "\",\"totalCount\":\"0\",\"data\":\"\"}";
 }
 
 Gson gson = new Gson();
 String json = gson.toJson(responseMap);
    
 return json;
  }

  @GET
  @Compress
  @Produces("text/plain")
  @Path("/dbRequestEx")
  public String getDBReqExData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
  {
    try 
    {
      DrillDownLogger.logDebugLog (className, "getDBReqData", "", "", "DB REQ CASE STARTED ....");
      long start = System.currentTimeMillis();
      String data = "";
      String cacheKey = "";
      MultivaluedMap cmdargs = info.getQueryParameters();
      if(validateField(cacheId))
      {
        generateMapOfInputs(cmdargs);
        cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
        data = CachingManager.InitCache(cacheKey, 6, cacheId);
      }
      if(null != data && !isEmptyString(data))
        return data;

      data = getDBReqExDataJSON(cmdargs, request.getSession().getId());
      
      if(validateField(cacheId))
      {
        CachingManager.saveDataIntoFile(cacheKey.hashCode(), data, 6, cacheId);
        DrillDownLogger.logDebugLog(className, "", "", "", "Data fetched from DB for DBReq Report....time " + (System.currentTimeMillis() - start) + "ms.");
      }
      return data;
    } catch (Exception ex) {
      DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", ex);
      return "NA";
    }
  }

   @POST
   @Path("/flowpathreportForFPAnalyserEX")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathDataForFPAnalyserEX( HashMap<String, String> postedJSON){
	
	   long startTime1 = System.currentTimeMillis();
	   String cmdArgs = postedJSON.get("cmdArgs");
	   String testRun = postedJSON.get("testRun");
	   String urlIndex = postedJSON.get("btName");
	   String pagination = postedJSON.get("pagination");
	   int fpCount=0;
	   if(postedJSON.get("fpCount")!=  null)
	   {
		   fpCount = Integer.parseInt(postedJSON.get("fpCount"));
	   }
	   Long strStartTime = null;
	   Long strEndTime  = null;
	   String  fileName = postedJSON.get("FileName"); /* Name of The Json file that is generated from flowpathgroups*/
	   String FileName = null;
	   /*----Writing data in Json file before sending the Query*/

	   if((cmdArgs!= null) && !cmdArgs.equals("NA") && !cmdArgs.equals("") && !cmdArgs.equals("undefined"))
	    {
		   FileName = urlIndex+"_"+System.currentTimeMillis()+".json";
		   fileName = FileName;
		  
		   FileName = Config.getWorkPath() + "/logs/TR" + testRun  + "/nd/copylink/" + FileName;
		   
		    try 
		    	{
		    		File file = new File(FileName);

		    		if (!file.getParentFile().exists())
		    			file.getParentFile().mkdirs();

		    		if (!file.exists())
		    			file.createNewFile();

		    		FileWriter fw = new FileWriter(FileName);
		    		BufferedWriter bw = new BufferedWriter(fw);
		    		String cmdArray[] = cmdArgs.split("--");
		    		JSONObject jsonObject = new JSONObject();
		    		for(int i = 1; i < cmdArray.length; i++)
		    		{
		    			String v[] = cmdArray[i].split("\\s+");
		    			jsonObject.put(v[0], v[1]);
		    		}
		    	    bw.write(jsonObject.toJSONString());
		    	    bw.close();
		    	} 
		    catch (Exception e) 
				{
		    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				}
	    }
	   
	   /*------Reading data from Json file----------*/
		JSONParser parser = new JSONParser();
		
		if((fileName != null) && !fileName.equals("") && !fileName.equals("undefined") && !fileName.equals("NA"))
			{
			   FileName = Config.getWorkPath() + "/logs/TR" + testRun  + "/nd/copylink/" + fileName;
			   try
			   {
				   FileName = FileName.replace("%2F","/");
				   DrillDownLogger.logDebugLog("RestResource", "", "", "", "FileName2 in Read area" + fileName);
				   DrillDownLogger.logDebugLog("RestResource", "", "", "", "FileName in Read area" + FileName);
				   
				   FileReader inputStream = new FileReader(FileName);
				   DrillDownLogger.logDebugLog("RestResource", "", "", "", "unxpected error" + inputStream);
				   JSONObject jsonObject = (JSONObject) parser.parse(inputStream);
				   if(jsonObject.get("testrun") != null)
					   cmdArgs = (" --testrun " + " " + (jsonObject.get("testrun").toString()) + " " + " ");
				   if(jsonObject.get("tierid") != null)
					   cmdArgs = cmdArgs+(" --tierid " + " " + (jsonObject.get("tierid")) + " " + " ");
				   
				   String fpInstance = "";
				   if(jsonObject.get("fpinstance") != null)
					   fpInstance = jsonObject.get("fpinstance").toString();
					  
				   if(fpCount == 0 && fpInstance!= null)	
					   fpCount = fpInstance.split(",").length;
				   
				  
				   /* Large flowpath instance lists are passed to the query through a file */
				   if(fpCount >= 7000)	
				   	{
					   fileName = urlIndex+"_"+System.currentTimeMillis()+".json";
					   FileName = Config.getWorkPath() + "/logs/TR" + testRun  + "/nd/fpInstance/" + fileName;
					   
					    try 
				    	{
				    		File file = new File(FileName);
	
				    		if (!file.getParentFile().exists())
				    			file.getParentFile().mkdirs();
	
				    		if (!file.exists())
				    			file.createNewFile();
	
				    		FileWriter fw = new FileWriter(FileName);
				    		BufferedWriter bw = new BufferedWriter(fw);
				    		bw.write(fpInstance);
				    	    bw.close();
				    	} 
				    catch (Exception e) 
						{
				    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
						}
					 cmdArgs = cmdArgs+(" --fp_list " + FileName);
				   	}
				   else if(fpInstance != null)
					   cmdArgs = cmdArgs+(" --fpinstance " + fpInstance + " " + " "); 			
				   
				   if(jsonObject.get("abs_starttime") != null && !jsonObject.get("abs_starttime").equals("NA"))
					   cmdArgs = cmdArgs+(" --abs_starttime "  + jsonObject.get("abs_starttime") + " " + " ");
				   if(jsonObject.get("abs_endtime") != null && !jsonObject.get("abs_endtime").equals("NA"))
					   cmdArgs = cmdArgs+(" --abs_endtime "  + jsonObject.get("abs_endtime") + " " + " ");
					
				  if(jsonObject.get("status") != null)
					  cmdArgs =  cmdArgs+(" --status " + jsonObject.get("status") + " " + " ");
				   
				
			   }// try 
			    
			   catch (FileNotFoundException ex) 
			   {
				   DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
			   } 
			   catch (IOException ex) 
			   {
				   DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
			   } 	
			   catch (Exception e) 
				{
				   DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				}
			  
			}
	   if((postedJSON.get("startTime") != null) && !postedJSON.get("startTime").equals("NA"))
		   strStartTime  = Long.parseLong(postedJSON.get("startTime"));
	   if((postedJSON.get("endTime") != null) && !postedJSON.get("endTime").equals("NA"))
		   strEndTime = Long.parseLong(postedJSON.get("endTime"));
	   
	    String sStartTime = "";
		String sEndTime = "";
		if((strStartTime != null) && !strStartTime.equals("NA"))
			sStartTime = strStartTime.toString();
		if((strEndTime != null) && !strEndTime.equals("NA"))
		sEndTime = strEndTime.toString();
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "CommandArgs------------>" + cmdArgs + "---\n" + testRun + "--\n" + urlIndex + "-\n" + pagination + "-\n" + strStartTime + "-\n" + strEndTime);
	   
   	   ArrayList<FlowPathCompDTO> fpCompDataList  = new ArrayList<FlowPathCompDTO>();
 	  
       logger.debug("Started. Command Arguments: {}", cmdArgs);
      
       String callingBinary = "ndi_db_get_flowpath_data";
        
       if( (validateField(urlIndex)) && (!urlIndex.equals("AllTransactions"))  )
       {
    	   try
 	    	{
    		   if(null == tracingExecuteQuery){
        		tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun ) ;
    		 	}
	    	    cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun),urlIndex);
 	    	}catch(Exception e)
 	    	{
 	    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
 	    	}
       }
  
       Vector<String> vec = new Vector<String>();
       Vector<String> vec_count = new Vector<String>();
       HashMap<String ,Object> omap = new HashMap<String, Object>();
       CmdExec cmdExec = new CmdExec();
       
       DrillDownLogger.logDebugLog("RestResource", "", "", "", "*****===" + Scenario.getTestRunStartTime(Integer.parseInt(testRun)));
       RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
       
       boolean result     = cmdExec.getResultByCommand( vec, callingBinary, cmdArgs+pagination, 0 , userName,null);
       boolean result_count = cmdExec.getResultByCommand( vec_count, callingBinary, cmdArgs+" --get_count 1", 0 , userName, null);

       DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + vec.size());
       if (result && result_count)
       {
           try
           {
        	  // Set <Field,Position>         
        	  HashMap<String, Integer> map = new HashMap<String, Integer>();
        	  String a[] = vec.get(0).toString().split("\\|"); 
        	  
        	  for(int i = 0; i < a.length; i++ )
        	  {
        		  map.put(a[i],i);
        	  }
        	  
        	  int indexForFlowpath = 1; 	            
        	  
        	  for(int k = 1; k < vec.size(); k++)
        	  {
        		  String dataTokens1[] = vec.get(k).toString().split("\\|", -1);
		           
        		  FlowPathCompDTO flowPathCompDTO = null;
		           	   	
		            fpCompDataList.add(new FlowPathCompDTO(dataTokens1, map, k)); // Add record to List            		  
					
        	  }
        	 
			String returnCount="0";
			if(vec_count!=null && vec_count.size()>1)
				returnCount = vec_count.get(1).toString();
			
			
			omap.put("totalCount", returnCount);
	        omap.put("data", fpCompDataList);
	        omap.put("strStartTime",sStartTime);
	        omap.put("strEndTime",sEndTime);
	        omap.put("fileName",fileName);}

	       
	      catch (Exception e)
           {
	    	 DrillDownLogger.logExceptionLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
             return "{\"Status\":\""+e.getLocalizedMessage() + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }

           if(null == vec)
           {
        	   DrillDownLogger.logErrorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
               return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }

           Gson gson = new Gson();
           String transJson = gson.toJson(omap);
           DrillDownLogger.logDebugLog("RestResource", "", "", "", "Using C Query: End Time in Ms : " + System.currentTimeMillis());
           
           if(fpCount >= 7000)
        	{
        	   File fileToDelete = new File(FileName);
        	   if (fileToDelete.exists()) {
        	       if (fileToDelete.delete()) {
        		    DrillDownLogger.logDebugLog("RestResource", "", "", "", "File deleted successfully "+ System.currentTimeMillis());
        	       } else {
        	    	DrillDownLogger.logDebugLog("RestResource", "", "", "", "Failed to delete file "+ System.currentTimeMillis());
        	       }
        	   }
        	}
           return transJson;    
       } 
       else
       {
           DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs "+ cmdArgs);
           String errMsg = "";
           
           
           if(!result)
           {
        	   for(int i=0; i < vec.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec.get(i).toString().trim().replace("'", " "));
        	   }
        	   return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
           else
           {
        	   for(int i=0; i < vec_count.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec_count.get(i).toString().trim().replace("'", " "));
        	   }           
           return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
       }
   } 
   
   
   
   
   
   /* Used only for FPAnalyser*/
   
   
   
   
   
   
   @POST
   @Path("/flowpathreportForFPAnalyser")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathDataForFPAnalyser( @FormParam("cmdArgs") String cmdArgs, @FormParam("pagination") String pagination, @QueryParam("testRun") String testRun, @FormParam("btName")String urlIndex)
   {
       long startTime = System.currentTimeMillis();
       ArrayList<FlowPathCompDTO> fpCompDataList  = new ArrayList<FlowPathCompDTO>();
       logger.debug("Started. Command Arguments : {}", cmdArgs);
      
       String callingBinary = "ndi_db_get_flowpath_data";
        
       if( (validateField(urlIndex)) && (!urlIndex.equals("AllTransactions"))  )
       {
    	   try
 	    	{
    		   if(null == tracingExecuteQuery){
        		tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun ) ;
    		 	}
	    	    cmdArgs = cmdArgs + " --urlidx " + tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun),urlIndex);
 	    	}catch(Exception e)
 	    	{
 	    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
 	    	}
       }
  
       Vector<String> vec = new Vector<String>();
       Vector<String> vec_count = new Vector<String>();
       HashMap<String ,Object> omap = new HashMap<String, Object>();
       CmdExec cmdExec = new CmdExec();
       
       RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss",TimeZone.getDefault());
       
       boolean result     = cmdExec.getResultByCommand( vec, callingBinary, cmdArgs+pagination, 0 , userName,null);
       boolean result_count = cmdExec.getResultByCommand( vec_count, callingBinary, cmdArgs+" --get_count 1", 0 , userName , null);

       DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + vec.size());
       if (result && result_count)
       {
           try
           {
        	  // Set <Field,Position>         
        	  HashMap<String, Integer> map = new HashMap<String, Integer>();
        	  String a[] = vec.get(0).toString().split("\\|"); 
        	  
        	  for(int i = 0; i < a.length; i++ )
        	  {
        		  map.put(a[i],i);
        	  }
        	  
        	  int indexForFlowpath = 1; 	            
        	  
        	  for(int k = 1; k < vec.size(); k++)
        	  {
		          String dataTokens1[] = vec.get(k).toString().split("\\|", -1);
		           
		          FlowPathCompDTO flowPathCompDTO = null;	
		            fpCompDataList.add(new FlowPathCompDTO(dataTokens1, map, k)); // Add record to List            		  
					
        	  }
			
			String returnCount="0";
			if(vec_count!=null && vec_count.size()>1)
				returnCount = vec_count.get(1).toString();
			
			
			omap.put("totalCount", returnCount);
	        omap.put("data", fpCompDataList);
	        
	       }
	   
	      catch (Exception e)
          {
	    	  DrillDownLogger.logExceptionLog("RestResource", "getFlowpathData", "", "", "Exception - ", e);
            return "{\"Status\":\""+e.getLocalizedMessage() + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
          }

          if(null == vec)
          {
        	  DrillDownLogger.logErrorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
              return "{\"Status\":\"" + "No results from query" + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
          }

          Gson gson = new Gson();
          String transJson = gson.toJson(omap);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Using C Query: End Time in Ms : " + System.currentTimeMillis());

          return transJson;    
       } 
       else
       {
           DrillDownLogger.logDebugLog("RestResource", "getFlowpathData", "", "", "getFlowpathData for error case hence returning ....cmdargs "+ cmdArgs);
           String errMsg = "";
           
           
           if(!result)
           {
        	   for(int i=0; i < vec.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec.get(i).toString().trim().replace("'", " "));
        	   }
        	   return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
           else
           {
        	   for(int i=0; i < vec_count.size() ; i++)
        	   {
        		   errMsg = errMsg.concat(vec_count.get(i).toString().trim().replace("'", " "));
        	   }           
           return "{\"Status\":\"" +errMsg + "\",\"totalCount\":\""+0+"\",\"data\":\""+""+"\"}";
           }
       }
   }
   
   
   
   
   
   
   
   
   private boolean isEmptyString(String myString)
   {  
       return myString.length() == 0;
   }

   /**
    * This Method will be used to get the flowpath list
    * @param cmdArgs
    * @param request
    * @param cacheId key used to cache the result
    * @return
    */
   @GET
   @Path("/flowpathreport")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathData(@QueryParam("cmdArgs") String cmdArgs , @Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
   {
		 try
		 {
		    long startTime = System.currentTimeMillis();
  
		    String cacheData = "";
		
		    String sessionCacheId = "";
  
		    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		    if (validateField(cacheId))
		    {    /** Generate Map of Input cmd */
		   	 	generateMapOfInputs(queryParams);
		        sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
		        cacheData = CachingManager.InitCache(sessionCacheId, 2, cacheId);
		     }
		   
		    if(null != cacheData && !isEmptyString(cacheData)){  
		    	return cacheData;
		    }
		    
			   
			 long getReqStartTime = System.currentTimeMillis();
		     String requestUrl = request.getRequestURL().toString();
		     String params = request.getQueryString();
	  
		     String queryId = queryParams.getFirst("queryId");
	  		  
		    /** Session ID of the current request */
		    final String sessionId = request.getSession().getId();
  
		    /** This is to manage, when user wants to change settimg of config file from command line using URL */
		    if(params.indexOf("resetAllConfigParams") != -1)
		        DrillDownConfig.destroy();
  
		    /* This function is used to initialize all global parameters at server side */
		    DrillDownConfig.init();
  
		    logger.debug("Rest Call Occured for fetching flowpaths. Requested URL :{} and Requested URL's Parameters :{}", requestUrl,params);
  
		    logger.debug("All Configured keywords from config.ini are : {}", DrillDownConfig.showAllConfigParams());
		    String res = new RestResourceProcessor().getFlowPathReportJSON(queryParams, cmdArgs, enableJavaQuery, queryId,sessionId);
  
		    long took = System.currentTimeMillis() - getReqStartTime;
  
		    logger.debug("Rest Call Completed for fetching flowpaths. Total Time Taken: {} ms.", took);
		    if (validateField(cacheId)) {
	        	CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), res, 2, cacheId);
	        	
		    	took = System.currentTimeMillis() - startTime;
		    	logger.debug("Data fetched from DB for Flowpath Report....time : {} ms.", took);
		    }
		    return res;
		  }
		  catch(Exception ex)
		  {
			  DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
  		      return "NA";
		  }
   }
   
   /**
    * A Rest Call to get flowpath query data.
    * @param cacheId key used to cache the result
    * @return
    */
   @GET
   @Path("/flowpathquery")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   public String getFlowpathQuery(@QueryParam("cacheId") String cacheId)
   {
        DrillDownLogger.logInfoLog("RestResource", "flowpathquery", "", "", "flowpathquery CASE STARTED ....");
        long startTime = System.currentTimeMillis();
        
        String cacheData = "";
		   
		String sessionCacheId = "";
  
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		if (validateField(cacheId))
		{    /** Generate Map of Input cmd */
			 generateMapOfInputs(queryParams);
		     sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
		     cacheData = CachingManager.InitCache(sessionCacheId, 21, cacheId);
		}
	  
		if(null != cacheData && !isEmptyString(cacheData)){  
		 	return cacheData;
		}
        
        String res = new RestResourceProcessor().getFlowPathQueryJSON(queryParams);
        
    	if (validateField(cacheId)) {
        	CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), res, 21, cacheId);
        	
    		long took = System.currentTimeMillis() - startTime;
    		DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for FP Query Report....time " + took + "ms.");
    	}
    	return res;
   }
   
   
   /**
    * This method is used to translate the errors into human readable format
    * @param flowpathtype
    * @return
    */
   @GET
   @Path("/erroneousflowpath")
   @Produces(MediaType.TEXT_PLAIN)
   public String getErroneousflowpath(@QueryParam("flowpathtype") String flowpathtype)
   {
	   String returnString = "";
	   if(validateField(flowpathtype))
           returnString = myResultCalcu(Integer.parseInt(flowpathtype));
	   else
	   		returnString="";
	   return returnString;
   }
   
   /*
    * Function:	returns the 1-based positions of the set bits of the input, comma separated
    * 
    */	
   private String myResultCalcu(int a)
   {
	   String binaryNo_string, returnString = "";
       int    i=1;
       
       binaryNo_string = Integer.toBinaryString(a);
       DrillDownLogger.logDebugLog("RestResource", "", "", "", "Entered number is : "  + a);
       DrillDownLogger.logDebugLog("RestResource", "", "", "", "In Binary : "  + binaryNo_string );
       int number_of_bits = binaryNo_string.length();
       
       while(number_of_bits !=  0)
       { 
    	   if(binaryNo_string.charAt(number_of_bits - 1) == '1')
    	   {  		   
    		   returnString = returnString + i + ",";
    		   
    	   }
    	   i++;
    	   number_of_bits--;
       }
       if(returnString.isEmpty())
    	   return returnString;
       returnString  = returnString.substring(0, returnString.length()-1);
       return returnString;
   }
   
  
   
   /**
    * A Rest Call to get DB query data of the flowpaths.
    * @param cacheId key used to cache the result
    * @return
    */
   @GET
   @Path("/flowpathqueryEx")
   @Compress
   @Produces(MediaType.TEXT_PLAIN)
   
   public String getFlowpathQueryEx(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
   {

	    long startTime = System.currentTimeMillis();
	    
	    String cacheData = "";
	
	    String sessionCacheId = "";
	
	    /** This is used to fetch all Parameters used in URL of the Call */
	    MultivaluedMap<String, String> queryParams = info.getQueryParameters();
	    if (validateField(cacheId))
	    {    /** Generate Map of Input cmd */
	   	 	generateMapOfInputs(queryParams);
	        sessionCacheId = CachingManager.getKeyForCaching(inputCmdMap);
	        cacheData = CachingManager.InitCache(sessionCacheId, 6, cacheId);
	     }
	   
	    if(null != cacheData && !isEmptyString(cacheData)){  
	    	return cacheData;
	    }
	
    String requestUrl = request.getRequestURL().toString();
    String params = request.getQueryString();
  
    String queryId = queryParams.getFirst("queryId");
    
    /** Session ID of the current request */
    final String sessionId = request.getSession().getId();
  
    /** This is to remove all parameters of config.ini file from Memory while initializing calls and fetch them fresh  */
    if(params.indexOf("resetAllConfigParams") != -1)
        DrillDownConfig.destroy();
  
   /* This function is used to initialize all global parameters at server side */
    DrillDownConfig.init();
  
    logger.debug("Rest Call Occured for fetching DBQueries. Requested URL :{} and Requested URL's Parameters :{}", requestUrl, params);
    
    logger.debug("All Config params are :{}", DrillDownConfig.showAllConfigParams());
   
    String dbQryJSON = new RestResourceProcessor().getFlowPathQueryExJSON(queryParams, enableJavaQuery,queryId,sessionId);
    
    long took = System.currentTimeMillis() - startTime;
    
    logger.debug("Rest Call Completed for fetching DBQueries. Total Time Taken :{} ms.", took);
    if (validateField(cacheId)) {
     	CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), dbQryJSON, 6, cacheId);
     	took = System.currentTimeMillis() - startTime;
     	
     	logger.debug("Data fetched from DB for DBReq Report....time :{} ms.", took);
    }
    return dbQryJSON;

   }

  public HashMap<String, Object> getFpToDBReport(MultivaluedMap<String, String> queryParams, String source)
  {
    String commandName = "ndi_db_get_sql_timing";
    String strCmdArgs = queryParams.getFirst("cmdArgs");
    String testRun = queryParams.getFirst("testRun");
    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String strUrlIndex = queryParams.getFirst("urlIndex");
    String strTierID = queryParams.getFirst("tierId");
    String strServerId = queryParams.getFirst("serverId");
    String strAppID = queryParams.getFirst("appId");
    String strFlowPathInstance = queryParams.getFirst("flowpathInstance");
    String strShowCount = queryParams.getFirst("showCount");
    String strStatusCode = queryParams.getFirst("statusCode");
    String strQueryUniqueNumber = queryParams.getFirst("object");
    String strBTCatId = queryParams.getFirst("btCategory");
    String querytypestr = queryParams.getFirst("queryTypeStr");
    String strNSUrlIndex = queryParams.getFirst("nsUrlIndex");
    String strpage = queryParams.getFirst("page");
    String strpageIndex = queryParams.getFirst("pageIndex");
    String strScript = queryParams.getFirst("script");
    String strTransaction = queryParams.getFirst("transaction");
    String strLoc = queryParams.getFirst("location");
    String strBrowser = queryParams.getFirst("browser");
    String strNetworkType = queryParams.getFirst("access");
    String strSqlIndex = queryParams.getFirst("sqlIndex");
    String strDbId = queryParams.getFirst("queryId");
    String strLimitOffset = " --limit " + queryParams.getFirst("limit") + " --offset " + queryParams.getFirst("offset");

    String strArgs = "";

    if(strCmdArgs != null)
    {
      // cmdArgs given, use them as they are
      strArgs = strCmdArgs;
    }
    else
    {
      // build the arguments from the query parameters
      if(validateField(testRun)) 
        strArgs += " --testrun " + testRun;

      if(validateField(strQueryUniqueNumber)) 
        strArgs += " --object " + strQueryUniqueNumber;

      if(validateField(strTierID)) 
        strArgs += " --tierid " + strTierID;

      if(validateField(strServerId)) 
        strArgs += " --serverid " + strServerId;

      if(validateField(strAppID)) 
        strArgs += " --appid " + strAppID;

      if(validateField(strStatusCode)) 
        strArgs += " --status " + strStatusCode;

      if(validateField(strUrlIndex)) {
        strArgs += " --urlidx " + (String) queryParams.getFirst("urlIndex");
      }

      if(validateField(strFlowPathInstance)) {
        strArgs += " --fpinstance " + strFlowPathInstance;
      }

      if(validateField(strBTCatId)) 
        strArgs += " --btcategory " + strBTCatId;

      if(validateField(strNSUrlIndex))
        strArgs += " --nsurlidx " + strNSUrlIndex;

      if(validateField(strpageIndex))
      {
        strArgs += " --pageidx " + strpageIndex;
      }
      else if(validateField(strpage))
      {
        strArgs += " --page " + strpage;
      }

      if(validateField(strScript)) 
        strArgs += " --script " + strScript;
      if(validateField(strTransaction)) 
        strArgs += " --trans " + strTransaction;
      if(validateField(strNetworkType)) 
        strArgs += " --access " + strNetworkType;
      if(validateField(strBrowser)) 
        strArgs += " --browser " + strBrowser;
      if(validateField(strLoc)) 
        strArgs += " --location " + strLoc;

      if(validateField(querytypestr)) {
        strArgs += " --querytype " + querytypestr;
      }

      if(validateField(strSqlIndex)) 
        strArgs += " --sqlindex " + strSqlIndex;
    }

    HashMap<String, Object> dbRepData = new HashMap<>();
    TransactionTracingExecuteQuery executeQueryTT = new TransactionTracingExecuteQuery(testRun);
    ArrayList<DBRequestReportDTO> dbExecuteSummaryDtoList = new ArrayList<>();
    Vector<String> resultVector = new Vector<String>();
    Vector<String> countVector = new Vector<String>();
    boolean status = false;
    
    //execute command
    CmdExec cmdExec = new CmdExec();
    int recCount = 0;
    int startIndex = 0;
    boolean isAvgTotalZero = true;
    String errorString = "";
    String allData[] = new String[]{"0","0","0"};
    String[] queryTypeArray = {"Unknown", "Select", "Insert", "Update", "Delete", "Create", "Drop", "Call", "XA Transaction", "CONNECTION"} ;
    String startTime = "";
    String endTime = "";
    int totalCount = 0; 

    // widen the time window by 5 minutes on each side
    if(validateField(strStartTime)) 
      strArgs += " --abs_starttime " + (Long.parseLong(strStartTime) - 300000);
    if(validateField(strEndTime)) 
      strArgs += " --abs_endtime " + (Long.parseLong(strEndTime) + 300000);

    if(strShowCount.equals("false"))
    {
      if("1".equals(enableJavaQuery)) 
      {
        Vector<String> vecRsltCmd_l = new Vector<String>();
        status = cmdExec.getResultByCommand(vecRsltCmd_l, commandName, strArgs + strLimitOffset + " --only_query 1", 0, userName, null);

        if (!status)
        {
          for (int index = 0; index < vecRsltCmd_l.size(); index++)
            errorString = errorString.concat(vecRsltCmd_l.get(index).toString().trim().replace("'", " "));
          return getErrorData(errorString);
        }

        if (null != vecRsltCmd_l && vecRsltCmd_l.size() > 0) {
          StringBuilder dbReqExDataQueryBuilder = new StringBuilder();
          dbReqExDataQueryBuilder.setLength(0);
          for (String eachLine : vecRsltCmd_l) {
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append(eachLine);
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append("\n");
          }
          DDRQueryLogger.log(10000, testRun,"RestResource" , "getDBReqExData", "DBReqExData Query is: " + dbReqExDataQueryBuilder.toString());
          status = RunJavaQueryForDDR.executeJavaBasedQuery(dbReqExDataQueryBuilder.toString(), userName, resultVector, "DBReqExData Query", strDbId, source);
          DDRQueryLogger.log(5000, testRun,"RestResource" , "getDBReqExData", "DBReqExData Query output is: " + resultVector.toString());
        }
      }
      else 
        status = cmdExec.getResultByCommand(resultVector, commandName, strArgs + strLimitOffset, 0, userName, null);
      if(!status)
      {

        DrillDownLogger.logDebugLog("RestResource", "getDBReqData", "", "",
            "getDBReqData for error case hence returning ....cmdargs " + strArgs);

        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return getErrorData(errorString); 
      }

      try {
        HashMap<String, Integer> indexMap = new HashMap();
        String[] strTitles = resultVector.get(0).toString().split("\\|");

        for (int j = 0; j < strTitles.length; j++)
          indexMap.put(strTitles[j], j);

        for (int i = 1; i < resultVector.size(); i++)
        {
          String[] strData_ar = resultVector.get(i).toString().split("\\|", strTitles.length);
          DBRequestReportDTO dbRepDto = new DBRequestReportDTO(strData_ar, indexMap, queryTypeArray, i);
          totalCount = totalCount + dbRepDto.getCount();
          dbExecuteSummaryDtoList.add(dbRepDto);
        }

        for (int kSlow = 0; kSlow < dbExecuteSummaryDtoList.size(); kSlow++)
        {
          double a = dbExecuteSummaryDtoList.get(kSlow).getAvg();
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside total avg loop value is--" + a);
          if(a > 0){
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "non zero case at" + kSlow);
            isAvgTotalZero = false;
            break;
          }
        }
        if(validateField(strStartTime)) 
          startTime = strStartTime;
        if(validateField(strEndTime)) 
          endTime = strEndTime;

        dbRepData.put("data", dbExecuteSummaryDtoList);
        dbRepData.put("startTime", startTime);
        dbRepData.put("endTime", endTime);
        dbRepData.put("queryCount", totalCount);
        dbRepData.put("isAvgTotalZero", isAvgTotalZero);

        return dbRepData;
      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResource", "getDBReqData", "", "", "Exception - ", ex);
        return getErrorData(ex.getLocalizedMessage()); 
      }    
    }
    else
    {
      if("1".equals(enableJavaQuery)) 
      {
        Vector<String> vecRsltCmd_l = new Vector<String>();
        status = cmdExec.getResultByCommand(vecRsltCmd_l, commandName, strArgs + " --only_query 1 --get_count 1", 0, userName, null);
        if (!status) 
        {
          for (int index = 0; index < vecRsltCmd_l.size(); index++)
            errorString = errorString.concat(vecRsltCmd_l.get(index).toString().trim().replace("'", " "));

          return getErrorData(errorString);
        }

        if (null != vecRsltCmd_l && vecRsltCmd_l.size() > 0) {
          StringBuilder dbReqExDataQueryBuilder = new StringBuilder();
          dbReqExDataQueryBuilder.setLength(0);
          for (String eachLine : vecRsltCmd_l) {
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append(eachLine);
            dbReqExDataQueryBuilder = dbReqExDataQueryBuilder.append("\n");
          }
          DDRQueryLogger.log(10000, testRun,"RestResource" , "getDBReqExData", " Query is: " + dbReqExDataQueryBuilder.toString());
          status = RunJavaQueryForDDR.executeJavaBasedQuery(dbReqExDataQueryBuilder.toString(), userName, countVector, "DBReqExData Count Query");
          DDRQueryLogger.log(5000, testRun,"RestResource" , "getDBReqExData", " Query output is: " + countVector.toString());
        }
      }
      else 
        status = cmdExec.getResultByCommand(countVector, commandName, strArgs + " --get_count 1", 0, userName, null);

      if (!status)
      {
        for (int index = 0; index < countVector.size(); index++)
          errorString = errorString.concat(countVector.get(index).toString().trim().replace("'", " "));

        return getErrorData(errorString);
      }

      try {
        if(countVector != null && countVector.size() > 1)
          allData = countVector.get(1).toString().split("\\|");

        dbRepData.put("totalCount", allData[0]);

        return dbRepData;
      } catch (Exception ex) {
        DrillDownLogger.logExceptionLog("RestResource", "getDBReqDataCount", "", "", "Exception - ", ex);
        return getErrorData(ex.getLocalizedMessage()); 
      }    
    }   
  }


  /**
   * Returns JSON String of DB Request Extract details executed for the selected aggregate or instance flowpath.
   * Data is returned on the basis of arguments provided in HTTP query parameters.
   * 
   * @param queryParams
   * @param source
   * @return
   */
  public String getDBReqExDataJSON(MultivaluedMap<String, String> queryParams, String source)
  {
    long jsonParsingStartTime = System.currentTimeMillis();
    logger.debug("RESTRESOURCE PROCESSOR Started *************************************************");
    String strLogInfo = "";
    long eventSeq = 0; 
    HashMap<String, Object> dbReq_toJSON = null; 

    try 
    {	
      dbReq_toJSON = getFpToDBReport(queryParams, source); 

      //Creating JSON Object Through Gson Library	
      Gson gson = new Gson();
      String json; 

      if(dbReq_toJSON == null)
      {
        json = gson.toJson("[]");
      }
      else 
      {
        json = gson.toJson(dbReq_toJSON);
      }

      long jsonParsingEndTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (jsonParsingEndTime - jsonParsingStartTime));
      return json;
    }//end of try
    catch( Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getDBReqDataCount", "", "", "Exception - ", e);
      Gson gson = new Gson();
      String json = gson.toJson(getErrorData(e.getLocalizedMessage()));
      return json;
    }
  }

  @GET
  @Path("trxFlowMap/rootFPCheck")
  @Produces({"text/plain"})
  public String getTransactionFlowRootFPData(@QueryParam("cmdArgs")String cmdArgs, @QueryParam("ndeId")int ndeId)
  {
    try
    {
      if(null == cmdArgs)
      {
        return "[]";
      }
      String data;
      DrillDownLogger.logDebugLog("RestResource", "getTransactionFlowQueryData", "", "", "Service called, cmdArgs = " + cmdArgs);
      data = (new TransactionFlowQuery(cmdArgs, ndeId, userName)).checkAndProvideInfo();
      DrillDownLogger.logInfoLog("RestResource", "getTransactionF lowQueryData", "", "", "Main data before compress = " + data.length());

      String compressData=LZString.compressToEncodedURIComponent(data);
      DrillDownLogger.logInfoLog("RestResource", "getTransactionFlowQueryData", "", "", "Compress data after compress = " + compressData.length());

      return compressData;
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ",e);
    }

    return "[]";
  }

  private static boolean validateField(String field) {
	  
	    if (field == null)
	      return false;

	    if (field.equals("null"))
	      return false;
	    
	    if (field.trim().equals("undefined"))
	      return false;

	    if (field.trim().equals("NA"))
	      return false;

	    if (field.trim().equals(""))
	      return false;

	    if (field.trim().equals("NaN"))
	      return false;

	    if (field.trim().equals("-"))
	      return false;

	    return true;
  }

	private HashMap<String, Object> getErrorData(String exceptionMsg) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", exceptionMsg);
		data.put("totalCount", "0");
		data.put("data", "");
		return data;
	}

	    public static String getNDCPort()
	    {
	    	DrillDownLogger.logDebugLog("RestResource", "getNDCPort", "","", "getNDCPort method called...");

	    	String strPortNum = "";
	    	File objFile = new File(Config.getWorkPath() + "/ndc/conf/ndc.conf");
	    	FileInputStream objFileInputStream = null;
	    	BufferedInputStream objBufferedInputStream = null;
	    	DataInputStream objDataInputStream = null;
	    	
	    	try
	    	{
                objFileInputStream = new FileInputStream(objFile);
                objBufferedInputStream = new BufferedInputStream(objFileInputStream);
                objDataInputStream = new DataInputStream(objBufferedInputStream);
                
                
                while(objDataInputStream.available() != 0)
                {
                	String strLine  = objDataInputStream.readLine();
                	//Skip lines holding a comment
                	if(!strLine.contains("#"))
                	{
                		if(strLine.toString().trim().startsWith("PORT"))
                		{
                			strPortNum = strLine.toString().trim().split(" ")[1];
                			DrillDownLogger.logDebugLog("RestResource", "getNDCPort", "", "", "NDC PORT IS = " + strPortNum );
                		}
                	}
                }
	    	}
	    	catch(IOException objEx)
	    	{
	    		DrillDownLogger.logExceptionLog("RestResource", "getNDCPort","","","Exception - ",objEx);
	    		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", objEx);
	    	}
	    	finally
	    	{
	    		try
	    		{
	    			if (objDataInputStream != null)
	    			{
	    				objFileInputStream.close();
	    				objBufferedInputStream.close();
	    				objDataInputStream.close();
	    			}
	    		} 
	    		catch(IOException objEx)
	    		{
	    			DrillDownLogger.logExceptionLog("RestResource", "getNDCPort","","","Exception - ",objEx);
	    			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", objEx);
	    		}
	    	}
	    	return strPortNum;
	    }

	@GET @Path("handleMergeThreadDump")
    @Compress
    @Produces({ "text/plain"})
    public String getMergedThreadDumpData() {
        MultivaluedMap<String, String>availableparm = info.getQueryParameters();
		String testRun= availableparm.getFirst("testRun");
		String vecArrForGraph= availableparm.getFirst("vecArrForGraph");
		String startTime=availableparm.getFirst("startTime");
		String endTime=availableparm.getFirst("endTime");
		String dumpType=availableparm.getFirst("dumpType");
		String heapfilePath=availableparm.getFirst("heapFilePath");
		String loginUserName= availableparm.getFirst("loginUserName");
		String count=availableparm.getFirst("count");
		String interval=availableparm.getFirst("interval");
		String isCompressed=availableparm.getFirst("isCompressed");

		String tierName="",serverName="",instanceName="";
		String topframeJson="";
		String td_temp="";

		try{
			String[] vecArrGraph = vecArrForGraph.split(",");
			String serverInstance="";
			String tempVecName="";
			Set<String> tierServerInstance=new HashSet<String>();
			String[] tier_server_instance;
			for(int m=0; m < vecArrGraph.length; m++){
				try{
					tempVecName = vecArrGraph[m].substring(vecArrGraph[m].indexOf("-")+1, vecArrGraph[m].length());
					serverInstance = tempVecName.substring(tempVecName.indexOf("-")+1);
					String[] arr1 =  serverInstance.split(">");
					if(arr1.length > 3){
						serverInstance = serverInstance.substring(0, serverInstance.lastIndexOf(">"));
					}
					if(serverInstance.toLowerCase().indexOf("overall") == -1){
						tierServerInstance.add(serverInstance);
					}
				}catch(Exception e){}
				
			}
			Iterator<String> iterator = tierServerInstance.iterator();
			while(iterator.hasNext()) {
				tier_server_instance = iterator.next().split(">");
				td_temp="";
				tierName = tier_server_instance[0];
				serverName = tier_server_instance[1];
				instanceName = tier_server_instance[2];
				
					if("1".equals(dumpType)){
						for(int i=0;i<Integer.parseInt(count);i++) {
							if(Integer.parseInt(count)>1){
								int intervalInt = (Integer.parseInt(interval));
								int intervalTime=intervalInt*1000; //thread sleep need to pause execution time in millisecond so interval converting into millisecond
								
								td_temp = getThreadDumpData(
										testRun, tierName, serverName, instanceName,
										startTime, endTime, dumpType, heapfilePath ,
										null, null, loginUserName ,
										isCompressed, null, null, null, null,
										null, null);
								if(td_temp.indexOf("[\"") != -1)
									topframeJson += td_temp.replace("[\"", "").replace("\"]", "") + "|";
								else
									topframeJson += td_temp;
								Thread.sleep(intervalTime);
							}else{
								td_temp = getThreadDumpData(
										testRun, tierName, serverName, instanceName,
										startTime, endTime, dumpType, heapfilePath ,
										null, null, loginUserName ,
										isCompressed, null, null, null, null,
										null, null);
								if(td_temp.indexOf("[\"") != -1)
									topframeJson += td_temp.replace("[\"", "").replace("\"]", "") + "|";
								else
									topframeJson += td_temp;
							}
						}
					}

				}
		}catch(Exception e){
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getMergedThreadDumpData", "Exception occured during taking threaddump for merged case ", "", "Exception - ",e);
		}

        
        return "[\"" +topframeJson +"\"]";
    }

	@GET @Path("/downloadThreadDump")
    @Produces({ "text/plain"})
    public Response getThreadDumpFile(@QueryParam("filePath") String fullFilePath) {
    	Response.ResponseBuilder response = null;
    	try {
    	
	    	if(!validateField(fullFilePath)) {
	    		return Response.status(Response.Status.NOT_FOUND).entity("Not able to found filePath").build(); 
	    	}
	        File file = new File(fullFilePath);
	        if (!file.isFile()) {
	            return Response.status(Response.Status.NOT_FOUND).entity( fullFilePath + " is not a file").build();
	        }
			DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "getThreadDumpFile ", "", "", "Method called. The fullFilePath- "+ fullFilePath );
	
			response = Response.ok(file);
	        response.header("Content-Disposition", "attachment; filename=\"" + fullFilePath.substring(fullFilePath.lastIndexOf("/") + 1, fullFilePath.length()) + "\"");

    	} catch(Exception exception) {
			DrillDownLogger.logErrorLog(RestResource.class.getSimpleName(), "getFile ", "", "", "Exception occured while downloading file ..");
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFile ", "", "", "Exception - ",exception);
    		return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(exception.getMessage()).build();
    	 }
    	return  response.build();
	}
    
	@GET @Path("/takeThreadDump")
    @Compress
    @Produces({ "text/plain"})
    public String takeThreadDump(
		@QueryParam("testRun") String testRun, @QueryParam("tierName") String tierName , 
	    @QueryParam("serverName") String serverName, @QueryParam("instanceName") String instanceName, 
	    @QueryParam("startTime") String startTime, @QueryParam("endTime") String endTime,
	    @QueryParam("dumpType") String dumpType, @QueryParam("heapFilePath") String heapfilePath, @QueryParam("processIdWithInstance") String processIdWithInstance, @QueryParam("isFromND") String isFromND, @QueryParam("loginUserName") String loginUserName, @QueryParam("isCompressed") String isCompressed, @QueryParam("downloadFile") String downloadFile, @QueryParam("blockMode") String blockMode, @QueryParam("forceMode") String forceMode, @QueryParam("timeOut") String timeOut, @QueryParam("agentType") String agentType, @QueryParam("vecArrForGraph") String vecArrForGraph) {

    	String topFrameJson="";
        // one dump per tier>server>instance taken from the graph vectors
    	if(validateField(vecArrForGraph)){
			String processedInstance = "", agentTypeList = "", serverInstance = "";
			String[] vecArrGraph = vecArrForGraph.split(",");
			String[] th_tier_server_instance;
			String vectorName="";
			Set<String> tierServerInstance=new HashSet<String>();
			for(int i =0; i < vecArrGraph.length; i++){
				try{
					vectorName = vecArrGraph[i].substring(vecArrGraph[i].indexOf("-")+1, vecArrGraph[i].length());
					serverInstance = vectorName.substring(vectorName.indexOf("-")+1);
					if(serverInstance.split(">").length > 3)
						serverInstance = serverInstance.substring(0, serverInstance.lastIndexOf(">"));
					if(serverInstance.toLowerCase().indexOf("overall") == -1)
					tierServerInstance.add(serverInstance);
				}catch(Exception e){}
			}
			
			Iterator<String> iterator = tierServerInstance.iterator();
			while(iterator.hasNext()) {
				try {
					processedInstance="";
					th_tier_server_instance = iterator.next().split(">");
					
    				processedInstance = getThreadDumpData(
							testRun, th_tier_server_instance[0], th_tier_server_instance[1],th_tier_server_instance[2],
							startTime, endTime, dumpType, heapfilePath ,
							processIdWithInstance, isFromND , loginUserName , 
							isCompressed, downloadFile, timeOut, blockMode, forceMode,
							null, agentType);
    				if(processedInstance.indexOf("[\"") != -1)
    					topFrameJson += processedInstance.replace("[\"", "").replace("\"]", "") + "|";
    				else
    					topFrameJson += processedInstance;

				} catch (Exception e) {}
				
			}
            DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "","vectorName == " + tierServerInstance.toString());
			topFrameJson = "[\"" + topFrameJson + "\"]" ;
    	}
    	else{
    	
    		topFrameJson = getThreadDumpData(
    							testRun, tierName, serverName, instanceName,
    							startTime, endTime, dumpType, heapfilePath ,
    							processIdWithInstance, isFromND , loginUserName , 
    							isCompressed, downloadFile, timeOut, blockMode, forceMode,
    							null, agentType);		
    	}
		return topFrameJson;
	}
    /**
     * Takes thread or heap dumps, either through the BCI agent or directly by process id,
     * and returns the results as a JSON array string of '|' separated entries.
     */
    public String getThreadDumpData(
    		String testRun, String tierName , 
    	    String serverName, String instanceName, 
    	    String startTime, String endTime,
    	    String dumpType, String heapfilePath, 
    	    String processIdWithInstance, String isFromND, String loginUserName, 
    	    String isCompressed, String downloadFile, String timeOut, String blockMode, String forceMode, String extraParams, String agentType) {

    	StringBuilder cntrlFlow = new StringBuilder();
    	String topFrames = "";
    	String isFromNDForHeader = "";
    	
		try{
			String ndcPort = "";
    	    boolean isOutbound = NDMetaData.getOutboundValue(testRun);
    	    boolean isDotNet = validateField(agentType) ? agentType.toLowerCase().equals("dotnet") : false;
    	    boolean isDotNetOutbound = isOutbound ? isDotNet : false;
    	    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "takeThreadDump", "isDotNetOutbound", "isDotNetOutbound ", "sDotNetOutbound===" + isDotNetOutbound + "****isOutBound==" + isOutbound + "******isDotNet==" + isDotNet);
    	    if (validateField(processIdWithInstance) && isDotNetOutbound && "0".equals(dumpType)) {// split is For .net out bound in case of heap dump
    	    	String[] pidWithInstPath = processIdWithInstance.trim().split(" ");
    	    	String instNameWithPid=pidWithInstPath[1]+":"+instanceName;
    	    	processIdWithInstance = instNameWithPid;
    	    }
    	    if(null == thrddump)
				thrddump = new TakeThreadDumpProcessor(); 
    		if(validateField(processIdWithInstance) && isFromND.equals("true") && !isDotNetOutbound) {
				ndcPort = getNDCPort();

				if(processIdWithInstance.startsWith("-p")){
					topFrames = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, ndcPort, heapfilePath, dumpType, processIdWithInstance, loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, extraParams, agentType);
				}
				else{
					String[] tempPid = processIdWithInstance.split(","); // PID,PID
					String[] tempAgentType = agentType.split(",");
					for(int i = 0; i < tempPid.length; i++){
						String[] splitedData = tempPid[i].split(":");
						String instPathAndAgentType = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, splitedData[1], startTime, endTime, ndcPort, heapfilePath, dumpType, splitedData[0], loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, extraParams, tempAgentType[i]);
						topFrames = topFrames + instPathAndAgentType + "|";
					}
				}
    			topFrames = topFrames.replaceAll("\\\\", "/");
    			topFrames = "[\"" + topFrames + "\"]" ;
    			
    			return topFrames;
    		}
    		else if((validateField(processIdWithInstance) && isFromND.equals("false")) || (isDotNetOutbound)){

    			String tempHeapFilePath = "";
    			if("0".equals(dumpType)) {
    	    		topFrames = "";
					String[] tempPid = processIdWithInstance.split(",");
					
					for(int i = 0; i < tempPid.length; i++){
						if(i > 0){
							String addString = "_"+(i+1)+".";
							if(heapfilePath.lastIndexOf(".") != -1)
								heapfilePath = heapfilePath.replace(".",addString);
							else
								heapfilePath = heapfilePath + "_" + (i + 1);
						}
						tempHeapFilePath = heapfilePath;
						String[] splitedData = tempPid[i].split(":");
						String dumpResult = this.thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, tempHeapFilePath, loginUserName);
						topFrames = topFrames + dumpResult + "|";
					}	
    			}
    			else if("1".equals(dumpType)) {
    	    		topFrames = "";
					String[] tempPid = processIdWithInstance.split(",");
					
					for(int i = 0; i < tempPid.length; i++){
						String[] splitedData = tempPid[i].split(":");
						String dumpResult =  thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, heapfilePath, loginUserName);
						topFrames = topFrames + dumpResult + "|";
					}	
    			}
    			topFrames = "[\"" + topFrames + "\"]" ;
    			return topFrames;
    		}
			if(!validateField(isFromND) && (dumpType.equals("0") || dumpType.equals("1")))	
            {
        		isFromNDForHeader = Config.getIntValue("TDfromBCIAgent" , "1");
	    	}
    		
			
			if(validateField(startTime))	
				startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			if(validateField(endTime))
				endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    		if(isFromNDForHeader.equals("1") && (!isDotNetOutbound)) // run methods for java except Dot Net Outbound
	    	{
    			ndcPort = getNDCPort();

				topFrames = this.thrddump.takeThreadDumpFromBCIAgent(testRun, tierName, serverName, instanceName, startTime, endTime, ndcPort, heapfilePath, dumpType, "-", loginUserName, isCompressed, downloadFile, blockMode, forceMode, timeOut, "", "");
				
	    		topFrames = "[\"" + topFrames + "\"]" ;
	    		return topFrames;
			}
	    	else
	    	{
				String td_processId = "";
				
				if(dumpType.equals("0"))// heap dump allows only a single PID
				{
					td_processId = Config.getValue("heap_processId");
					if(td_processId.indexOf(",") != -1){
						topFrames =  "[\"Fail:" + td_processId + ":Error in getting heap dump as you have entered multiple process id with comma(,) seperator" + "\"]";
						return topFrames;						
					}
				}
				else
					if(processIdWithInstance != null )
						td_processId = processIdWithInstance;
					else
						td_processId = Config.getValue("td_processId");
                DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "takeThreadDump", "td_processId", "pid from config.ini ", td_processId+"");
				if(validateField(td_processId)) {
					if(td_processId.startsWith("pid is not found") || td_processId.startsWith("Unable to get instance process")) {
						cntrlFlow.append("Fail:" + td_processId);
						cntrlFlow.append("|");
						DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "pid is not found from nsi_get_java_instance", td_processId);
					}
					else {
						for(String singlePid : td_processId.split(",")) {
							if(singlePid.contains(":")) {
								
								String[] splitedData = singlePid.split(":");
								DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "","testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + "" +
										" , instanceName " + instanceName + " , procesId " +singlePid +" , startTime " + startTime +
										" , endTime " + endTime);
								DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "dumpType: "+ dumpType);
								cntrlFlow.append(this.thrddump.takeThreadDump(testRun, tierName, serverName, splitedData[1], splitedData[0], startTime, endTime, dumpType, heapfilePath, loginUserName));
								cntrlFlow.append("|");
							}
							else {
								DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "","testRun  " + testRun + " , tierName " + tierName + " , serverName" + serverName + "" +
										" , instanceName " + instanceName + " , procesId " + singlePid +" , startTime " + startTime +
										" , endTime " + endTime);
								DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "dumpType: "+ dumpType);
								cntrlFlow.append(this.thrddump.takeThreadDump(testRun, tierName, serverName, instanceName, singlePid, startTime, endTime, dumpType, heapfilePath, loginUserName));
								cntrlFlow.append("|");
							}
						}
					}
				}
				else {
					cntrlFlow.append("Fail: PID is not found");
					cntrlFlow.append("|");
					DrillDownLogger.logInfoLog(RestResource.class.getSimpleName(), "takeThreadDump", "", "PID is found null of blank", "");
				}
	    	}
			topFrames = "[\"" + cntrlFlow.toString() + "\"]" ;
        }
        catch(Exception e){
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "takeThreadDump", "Exception occured during taking threaddump ", "", "Exception - ",e);
    		topFrames = "[\"" + cntrlFlow.toString() + "\"]" ;
    	}
        return topFrames;
	}

	@GET
    @Compress
    @Path("/viewThreadDump")
    @Produces({ "text/plain"})
    public String viewThreadDump(@QueryParam("testRun") String testRun , 
    		@QueryParam("tierName") String tierName , @QueryParam("serverName") String serverName , 
    		 @QueryParam("instanceName") String instanceName , @QueryParam("startTime") String startTime , 
    		 @QueryParam("endTime") String endTime) {
    	BufferedReader br = null;
    	String curLine = "";
    	int idx = 0;
    	Vector lineArray = new Vector();
    	HashMap tdLineMap = new HashMap();
    	ArrayList newLinesArr = new ArrayList();
    	HashMap serverWithTier = new HashMap();
    	HashMap appWithServer = new HashMap();
    	String fileName = Config.getWorkPath() + "/logs/TR" + testRun + "/td/threadDumpInfo.log";
		int tierNameIdx = 0;
		int serverNameIdx = 0;
		int instanceNameIdx = 0;

    	try {	
    				br = new BufferedReader(new FileReader(fileName));
    				
    				while ((curLine = br.readLine()) != null) {
						
        				if (idx == 0) {
        					DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "idx = "+idx);
							if (validateHeader(curLine, 13)){
								if(null == thrddump)
									thrddump = new TakeThreadDumpProcessor();
								
								thrddump.updateAndRemoveLineTD(testRun,  "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType", "0");
								curLine = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|filePath|userName|userNote|agentType|machineType";
							}
        					idx = idx + 1;
        				}
        				lineArray.add(curLine);
        			}

					
					br.close();

        			for (int i=0; i<lineArray.get(0).toString().split("\\|", -1).length; i++) {
        				tdLineMap.put(lineArray.get(0).toString().split("\\|", -1)[i], i);
        			}

        			for (int i=1; i < lineArray.size(); i++) {
        				if (!lineArray.get(i).toString().trim().equals("")) {
        					String[] spltLine = lineArray.get(i).toString().split("\\|", -1);
        					String tierName1 = spltLine[0];
        					String serverName1 = spltLine[1];
        					String instanceName1 = spltLine[2];
        					ArrayList serverArray = (ArrayList)serverWithTier.get(tierName1);
        					ArrayList appArray = (ArrayList)appWithServer.get(tierName1+"_"+serverName1);
        					if (serverArray == null) {
        						serverArray = new ArrayList();
        						serverArray.add(serverName1);
        					} else {
        						if (!serverArray.contains(serverName1))
        							serverArray.add(serverName1);
        					}
        					serverWithTier.put(tierName1,serverArray);
        					
        					if (appArray == null) {
        						appArray = new ArrayList();
        						appArray.add(instanceName1);
        					} else {
        						if (!appArray.contains(instanceName1))
        							appArray.add(instanceName1);
        					}
        					appWithServer.put(tierName1+"_"+serverName1,appArray);

        					boolean tier = getSplittedValues(tierName1 , tierName);
        					boolean server = getSplittedValues(serverName1 , serverName);
        					boolean app = getSplittedValues(instanceName1 , instanceName);
    						if (tier && server && app) {
								ThreadDumpInfoDTO  threadDumpinfoDTO = new ThreadDumpInfoDTO(spltLine, tdLineMap, i);
    							newLinesArr.add(threadDumpinfoDTO);
    						}
        				}
        			}

    		HashMap tdMap = new HashMap();
    		tdMap.put("viewThreadDump", newLinesArr);
    		tdMap.put("tierWithServer", serverWithTier);
    		tdMap.put("serverWithApp", appWithServer);
    		Gson gson = new GsonBuilder().create();
        
        return gson.toJson(tdMap);
    	}
		catch(Exception e){
			DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "viewThreadDump", "", "", "FileNotFound- ",e);
			return "{\"errorStatus\":\"Thread Dump is not taken yet. Please Take Thread Dump.\"}";
		}

    }
    
    
   
    public boolean getSplittedValues (String param, String inputValue) {
	String[] params = new String[0];
	if((!validateField(inputValue))){
		return true;
	}else{
		params = inputValue.split(",");
	}
	for (int i=0; i<params.length; i++) {
		if (param.equals(params[i]))
			return true;
	}
	return false;
    }

    @POST
    @Path("/getSummaryOfThreadDumps")
    @Compress
    @Produces({ "text/plain"})
    public String getSummarizedThreadDumps(String dataObj)  {
		DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getSummarizedThreadDumps", "", "", "method starts"+dataObj);

    	try {
            String url="";
            if(parser == null)
                parser = new JSONParser(); 
    		JSONObject jsonObj = (JSONObject) parser.parse(dataObj);
    		
    		String filePathArr = jsonObj.get("filePaths").toString();
    		String topFrames = jsonObj.get("topFrames").toString();
    		
    		if(tDParser == null) {
	    		tDParser = new ThreadDumpParser();
    		}
    		
    		
    		tDParser.setHotstackMatchedCount(Integer.parseInt(topFrames));
    		HashMap summarizedDeadlockMap = new HashMap();
    		tDParser.setSummarizedDeadlockMap(summarizedDeadlockMap);

    		String[] filePath = filePathArr.split("\\|");
    		ArrayList summarizedList = new ArrayList();
    		for (int i = 0; i < filePath.length; i++) {
    			String threadDumpData = ThreadDumpParser.readFile(filePath[i])+"\n";


    			summarizedList.addAll(ThreadDumpParser.parsedThreadDumpForSummary(threadDumpData));
    			tDParser.parsedDeadlockForSummary(threadDumpData);
    		}

    		//Calling Method for getting Topframe Count
    		tDParser.getHotStackCountForSummary(summarizedList);
    		//Summarized hot stacks
    		HashMap summaryHotStackList = tDParser.getSummaryHotStackDTO();

    		//Summarized deadlocks
    		HashMap summarizedDeadlock = tDParser.getSummarizedDeadlockMap();	

    		HashMap map = new HashMap();
    		map.put("summarizedHotStack", summaryHotStackList);
    		map.put("summarizedDeadlock", summarizedDeadlock);
    		map.put("totalThreads", summarizedList);

    		//Generate json string from data 
    		Gson gson = new Gson();
    		url = gson.toJson(map).toString();
    		return url;	
    	}catch(Exception e) {
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "summarized ThreadDumps", "", "", "Exception - ",e);
    	}

		return "{}";//returns an empty json object.

    }

	@GET
	@Path("/parseThreadDumpFile")
	@Produces(MediaType.TEXT_PLAIN)
	
	/*
	 * This method is used for getting analyzed Thread Dump
	 */
	public String analyzedThreadDump(@QueryParam("filePath") final String filePath)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		fileData = ThreadDumpParser.parsedThreadDump(fileData);
		return fileData;
	}
	
	@GET
	@Path("/ThreadDumpStatistics")
	@Produces(MediaType.TEXT_PLAIN)

	/*
	 * This method is used for getting statistics of TD available in specified
	 * folder
	 */
	public String getThreadDumpStatisticsInfo(@QueryParam("filePath") final String filePath)
	{
		// directory path
		String paths[] = filePath.split(",");

		ThreadDumpParser obj = new ThreadDumpParser();
		String jsonData = obj.statisticsThreadDump(paths);

		return jsonData;
	}

	@GET
	@Path("/getCommonMethods")
	@Produces(MediaType.TEXT_PLAIN)
	public String getCommonMethodCount(@QueryParam("filePath") final String filePath, @QueryParam("agentType") final String agentType)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		if (tDParser == null)
			tDParser = new ThreadDumpParser();
		tDParser.getCommonMethodsCount(fileData, agentType);
		
		HashMap tdComMethodMap = tDParser.getTDComMethodMap();

		tDParser.getHotStackCount(fileData, agentType);
		HashMap hotStackMap = tDParser.getHotStackMap();

		tDParser.getTopNMethodCount(fileData, agentType);
		HashMap topMethodCountMap = tDParser.getTopMethodCountMap();

		HashMap outerMap = new HashMap();
		outerMap.put("commonMethod", tdComMethodMap);
		outerMap.put("topNMethod", topMethodCountMap);
		outerMap.put("hotstack", hotStackMap);

		Gson gsonBuilder = new Gson();		
		String jsonString = gsonBuilder.toJson(outerMap);
		
		return jsonString;

	}

	@GET
	@Path("/getHotstackBasedTopFrames")
	@Produces(MediaType.TEXT_PLAIN)

	public String getHotstackTopFrames(@QueryParam("filePath") final String filePath, @QueryParam("topFrames") final String hotstackCount, @QueryParam("agentType") final String agentType)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		if (tDParser == null)
			tDParser = new ThreadDumpParser();
		tDParser.setHotstackMatchedCount(Integer.parseInt(hotstackCount));
		tDParser.getHotStackCount(fileData, agentType);

		HashMap hotStackMap = tDParser.getHotStackMap();

		HashMap outerMap = new HashMap();
		outerMap.put("hotstack", hotStackMap);

		Gson gsonBuilder = new Gson();
		String jsonString = gsonBuilder.toJson(outerMap);

		return jsonString;

	}
	
	
	@GET
	@Path("/getJavaInstances")
	@Produces(MediaType.TEXT_PLAIN)
	public String getJavaInstances(@QueryParam("server") String server, @QueryParam("testRun") String testRun)
	{
		String jsonServerName = "";
		if (validateField(server)) {
			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			if (!validateField(testRun)) {
				testRun = "1";
			}

			jsonServerName = TakeThreadDumpProcessor.getInstanceProcessID(server, testRun);
		} else {
			jsonServerName = "{\"data\":\"\"}";
		}
		return jsonServerName;
	}

	@GET
	@Path("/getNDInstances")
	@Produces(MediaType.TEXT_PLAIN)
	public String getNDInstances(@QueryParam("tier") String tier, @QueryParam("server") String server)
	{
		String jsonInstanceName = "";
		String nsPort = getNDCPort();
		String isProcess = info.getQueryParameters().getFirst("isProcess");

		if (null != tier && !tier.equals("undefined") && !tier.equals("")) {
			if (null != server && !server.equals("undefined") && !server.equals("")) {
				if (null == thrddump) {
					thrddump = new TakeThreadDumpProcessor();
				}
				if (validateField(isProcess)) {
					jsonInstanceName = TakeThreadDumpProcessor.getNDInstanceProcessID(tier, server, nsPort, true);
				} else {

					jsonInstanceName = TakeThreadDumpProcessor.getNDInstanceProcessID(tier, server, nsPort);
				}
			} else {
				jsonInstanceName = "{\"data\":\"\"}";
			}
		} else {
			jsonInstanceName = "{\"data\":\"\"}";
		}
		return jsonInstanceName;
	}
	@GET
	@Compress
	@Path("/getTierServerListFromTopology")
	@Produces(MediaType.TEXT_PLAIN)
	public String getTierServerList(@QueryParam("testRun") final String testRun, 
			@QueryParam("user") final String user, @QueryParam("protocol") final String protocol,
								@QueryParam("ip") final String ip)
	{
						
		ArrayList	tierList	= null;
		ArrayList	serverList	= null;

		NDTopologyHandler handler = new NDTopologyHandler(testRun);
		HashMap map = new HashMap();
		
		if (tierList == null) {
			tierList = new ArrayList();
		}

		boolean isAclEnabled = Config.getIntValue("enableACLForHD", "0").trim().equals("1");

		if (validateField(user) && validateField(protocol) && isAclEnabled) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "ACL Enabled case");
			tierList = handler.readTierFile(user, protocol, ip);
		} else {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "ACL Disabled case");
			tierList = handler.readTierFile();
		}
		
		if (serverList == null) {
			serverList = new ArrayList();
		}

		serverList = handler.readServerFile();
		int tierSize = tierList.size();

		for (int i = 0; i < tierSize; i++)
		{
			HashMap interHashMap = new HashMap();
			String tierId = ((NDTierDTO) tierList.get(i)).getTierId();

			String tierName = "";
			if (validateField(user) && validateField(protocol)) {
				tierName = ((NDTierDTO) tierList.get(i)).getTierName()+":"+((NDTierDTO) tierList.get(i)).getPermission();
			} else {
				tierName = ((NDTierDTO) tierList.get(i)).getTierName();
			}

			int serverListSize = serverList.size();
			for (int j = 0; j < serverListSize; j++)
			{
				String tId = ((NDServerDTO) serverList.get(j)).getTierId();
				if (tierId.equals(tId)) {
					interHashMap.put(((NDServerDTO) serverList.get(j)).getServerDisplayName(), ((NDServerDTO) serverList.get(j)).getServerName());
				}
			}
			map.put(tierName, interHashMap);
		}
		
		Gson gsonBuilder = new Gson();
		String jsonData = gsonBuilder.toJson(map);
		return jsonData;
	}

	@GET
	@Path("downloadProcessDumpFile")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getProcessDumpFile()
	{
		Response.ResponseBuilder response = null;
		try {
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();
			String testRun = requestParams.getFirst("testRun");
			String tierName = requestParams.getFirst("tierName");
			String serverName = requestParams.getFirst("serverName");
			String instanceName = requestParams.getFirst("instanceName");
			String pid = requestParams.getFirst("pid");
			String partition = requestParams.getFirst("partition");
			String startTime = requestParams.getFirst("startTime");
			String endTime = requestParams.getFirst("endTime");
			String timestamp = requestParams.getFirst("timestamp");
			String fileName = requestParams.getFirst("fileName");
			String filePath = requestParams.getFirst("filePath");
			String userName = requestParams.getFirst("userName");
			String mode = requestParams.getFirst("mode");
			String isFrom = requestParams.getFirst("isFrom");
			String index = requestParams.getFirst("index");
			String location = requestParams.getFirst("location");
			String path = "";

			String fullFilePath = "";

			if (!filePath.trim().equals("-")) {
				fullFilePath = filePath + "/" + fileName;
			} else {
				fullFilePath = "/" + fileName;
			}
			DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);
			File file = new File(fullFilePath);
			if (!file.isFile()) {
				DrillDownLogger.logDebugLog("RestResource", "", "", "", fullFilePath + " is not Exist, Send Request to ndc to DownLoad file From Agent");

				DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", fullFilePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
				TakeThreadDumpProcessor thrddump = null;
				if (null == thrddump) {
					thrddump = new TakeThreadDumpProcessor();
				}

				String resultPath = thrddump.downLoadProcessDumpFileFromServer(testRun, tierName, serverName, instanceName, fileName, location, pid, getNDCPort(), partition, mode, isFrom);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Result file Path  "+ resultPath);
				if (resultPath.trim().startsWith("Error")) {
					return Response.status(Response.Status.NOT_FOUND).entity(resultPath).build();
				} else {
					
					String line = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + resultPath + "|" + userName + "|" + mode + "|" + isFrom + "|" + location;
					file = new File(resultPath+"/"+fileName);
					if (file.isFile()) {
						thrddump.updateAndRemoveProcessDumpLine(testRun, line, index);
					}
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() +" , and updated Line= "+line);
				}
			}
			response = Response.ok((Object) file);
			response.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			/*************************** Drilldown_Debug_System_Err **************************/
			DrillDownLogger.logErrorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
			/****************** Drilldown_Debug_Exception *************************/
			DrillDownLogger.logExceptionLog("RestResource", "getFile ", "", "", "Exception - ", e);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
		}
		return response.build();
	}


	@GET
	@Path("/removeProcessDump")
	@Produces(MediaType.TEXT_PLAIN)
	public String removeProcessDump()
	{
		try {
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();
			String testRun = requestParams.getFirst("testRun");
			String removeDumpType = requestParams.getFirst("removeFile");
			String tierName = requestParams.getFirst("tierName");
			String serverName = requestParams.getFirst("serverName");
			String instanceName = requestParams.getFirst("instanceName");
			String pid = requestParams.getFirst("pid");
			String partition = requestParams.getFirst("partition");
			String startTime = requestParams.getFirst("startTime");
			String endTime = requestParams.getFirst("endTime");
			String timestamp = requestParams.getFirst("timestamp");
			String fileName = requestParams.getFirst("fileName");
			String filePath = requestParams.getFirst("filePath");
			String userName = requestParams.getFirst("userName");
			String mode = requestParams.getFirst("mode");
			String isFrom = requestParams.getFirst("isFrom");
			String index = requestParams.getFirst("index");
			String location = requestParams.getFirst("location");
			String productKey = requestParams.getFirst("productKey");
			String removedData = "";

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			String dumpFilePath = "-";
			String line = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + dumpFilePath + "|" + userName + "|" + mode + "|" + isFrom + "|" + location;
			removedData = thrddump.updateAndRemoveProcessDump(testRun, removeDumpType, index, line, userName, productKey);
			return removedData;
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			return e.getMessage();
		}
	}


	@GET
	@Path("/captureProcessDump")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getProcessDumpData()
	{

		String resultData = "";
		MultivaluedMap<String, String> requestParams = info.getQueryParameters();

		String testRun = requestParams.getFirst("testRun");
		String tierName = requestParams.getFirst("tierName");
		String serverName = requestParams.getFirst("serverName");
		String appName = requestParams.getFirst("appName");
		String startTime = requestParams.getFirst("startTime");
		String endTime = requestParams.getFirst("endTime");
		String pdFileLoc = requestParams.getFirst("processFilePath");
		String fileName = requestParams.getFirst("processFileName");
		String isFromND = requestParams.getFirst("isFromND");
		String loginUserName = requestParams.getFirst("loginUserName");
		String downloadFile = requestParams.getFirst("downloadFile");
		String processIdWithInstance = requestParams.getFirst("processIdWithInstance");
		String blockMode = requestParams.getFirst("blockMode");
		String vecArrForGraph = requestParams.getFirst("vecArrForGraph");
		String isMSSQLInstanceBased = requestParams.getFirst("machineType");
		String forceProcessDump = requestParams.getFirst("forceMode");
		String dumpType = requestParams.getFirst("dumpType");
		String agentType = requestParams.getFirst("agentType");
		String timeOut = requestParams.getFirst("timeOut");

		String ndcPort = getNDCPort();
		thrddump = new TakeThreadDumpProcessor();

		
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "ndcPort------" + ndcPort);
		String tierMethodServerInfo = "";
		String methodName = "";
		if (vecArrForGraph == null || vecArrForGraph.trim().equals("undefined") || vecArrForGraph.trim().equals("")) {
			resultData = resultData + thrddump.getprocessDumpData(testRun, tierName, serverName, appName, startTime, endTime, dumpType, pdFileLoc, fileName, processIdWithInstance, isFromND, loginUserName, downloadFile, timeOut, blockMode, forceProcessDump, isMSSQLInstanceBased, agentType, ndcPort) + "|";
		} else {
			String[] orderAsPerDrilldown = vecArrForGraph.split(",");
			Set set = new HashSet();
			for (int i = 0; i < orderAsPerDrilldown.length; i++) {
				try {
					methodName = orderAsPerDrilldown[i].substring(orderAsPerDrilldown[i].indexOf("-") + 1, orderAsPerDrilldown[i].length());
					tierMethodServerInfo = methodName.substring(methodName.indexOf("-") + 1);
					String[] components = tierMethodServerInfo.split(">");
					int tierMethodServerInfoLen = components.length;
					// drop the trailing component only when more than tier>server>instance is given
					if (tierMethodServerInfoLen > 3) {
						tierMethodServerInfo = tierMethodServerInfo.substring(0, tierMethodServerInfo.lastIndexOf(">"));
					}
					String overall = "Overall";
					if (tierMethodServerInfo.toLowerCase().indexOf(overall.toLowerCase()) == -1) {
						set.add(tierMethodServerInfo);
					}
				} catch (Exception e) {
					continue;
				}
			}
			Iterator it = set.iterator();
			int j = 0;
			while (it.hasNext()) {
				try {
					String instData_s = (String) it.next();
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "asddds " + instData_s);
					String[] aa = instData_s.split(">");
					tierName = aa[0];
					serverName = aa[1];
					appName = aa[2];
					String dumpResult = thrddump.getprocessDumpData(testRun, tierName, serverName, appName, startTime, endTime, dumpType, pdFileLoc, fileName + "_" + j, processIdWithInstance, isFromND, loginUserName, downloadFile, timeOut, blockMode, forceProcessDump, "", agentType, ndcPort);
					j++;
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "ProcessDump result--->" + dumpResult);
					resultData = resultData + dumpResult + "|";
				} catch (Exception e) {
					continue;
				}
			}
		}
		return "[\"" + resultData + "\"]";
	}

	@GET
	@Path("/getProcessDumpList")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getProcessDumpList()
	{

		MultivaluedMap<String, String> requestParams = info.getQueryParameters();
		String testRun = requestParams.getFirst("testRun");
		String tierName = requestParams.getFirst("tierName");
		String serverName = requestParams.getFirst("server");
		String vecArrForGraph = requestParams.getFirst("vecArrForGraph");
		String isAllInstance = requestParams.getFirst("isAllData");

		String tierName_inst = "";
		String allTierName = "";
		Set set = new HashSet();
		if (!validateField(isAllInstance)) {
			if (validateField(serverName) && serverName.indexOf("(") != -1) {
				allTierName = serverName.substring(serverName.indexOf("(") + 1, serverName.indexOf(")"));
				serverName = serverName.substring(0, serverName.indexOf("("));
			}
			int i;
			if (validateField(vecArrForGraph)) {

				String[] orderAsPerDrilldown = vecArrForGraph.split(",");
				for (i = 0; i < orderAsPerDrilldown.length; i++) {
					try {
						String resultInfo = orderAsPerDrilldown[i].substring(orderAsPerDrilldown[i].indexOf("-") + 1, orderAsPerDrilldown[i].length());
						String methodName = resultInfo.substring(resultInfo.indexOf("-") + 1);
						tierName_inst = methodName.substring(0, methodName.lastIndexOf(">"));
						String Overall = "Overall";
						if (tierName_inst.toLowerCase().indexOf(Overall.toLowerCase()) == -1) {
							set.add(tierName_inst);
						}
					} catch (Exception e) {
						/*************************** Drilldown_Debug_Exception **************************/
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
			}
		}
		BufferedReader br = null;
		String line = "";
		String jsonData = "";
		Vector dumpInfoList = new Vector();
		HashMap dummy = new HashMap();
		ArrayList arList = new ArrayList();
		String logFileName = Config.getWorkPath() + "/logs/" + "TR" + testRun + "/pd/" + "ProcessDumpInfo.log";
		try {
			br = new BufferedReader(new FileReader(logFileName));
			boolean isheader_added = false;
			while ((line = br.readLine()) != null) {

				if (!isheader_added) {
					// an empty header line is replaced by the standard column header
					if (validateHeader(line, 14)) {
						String raw_cmd = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";
						if (null == thrddump) {
							thrddump = new TakeThreadDumpProcessor();
						}
						thrddump.updateAndRemoveProcessDumpLine(testRun, raw_cmd, "" + "0");
						line = raw_cmd;
					}
					isheader_added = true;
				}
				dumpInfoList.add(line);
			}
			br.close();
			String[] cols = dumpInfoList.get(0).toString().split("\\|", -1);
			int mapCounter = 0;
			for (String str : cols) {
				dummy.put(str, mapCounter);
				mapCounter++;
			}
			for (int i = 1; i < dumpInfoList.size(); i++) {
				if (!dumpInfoList.get(i).toString().trim().equals("")) {

					String[] row = dumpInfoList.get(i).toString().split("\\|", -1);

					if (validateField(vecArrForGraph) && !validateField(isAllInstance)) {
						Iterator it = set.iterator();
						while (it.hasNext()) {
							try {
								String instData_s = (String) it.next();

								String[] aa = instData_s.split(">");
								tierName = aa[0].trim();
								serverName = aa[1].trim();
								if (row[0].trim().equals(tierName.trim())) {
									if (row[1].trim().equals(serverName.trim()) || row[1].trim().equals(allTierName.trim())) {
										arList.add(new HeapDumpInfoDTO(row, dummy, i));
									}
								}

							} catch (Exception e) {
								/*************************** Drilldown_Debug_Exception **************************/
								DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
							}
						}
					} else if (!validateField(isAllInstance)) {
						if (row[0].trim().equals(tierName)) {
							if (row[1].trim().equals(serverName.trim()) || row[1].trim().equals(allTierName.trim())) {
								arList.add(new HeapDumpInfoDTO(row, dummy, i));
							}
						}
					} else {
						arList.add(new HeapDumpInfoDTO(row, dummy, i));
					}
				}
			}

			HashMap gsonFilePath = new HashMap();
			gsonFilePath.put("processDumpList", arList);

			 Gson gsonBuilder = new GsonBuilder().create();
			jsonData = gsonBuilder.toJson(gsonFilePath);

			return jsonData;

		} catch (Exception e) {
			/*************************** Drilldown_Debug_Exception **************************/
			DrillDownLogger.logExceptionLog("RestResource", "processDumpList", "", "", "FileNotFound- ", e);
			return "{\"errorStatus\":\"Process Dump is not taken yet. Please First Take Process Dump.\"}";
		} finally {
			try {
				if (null != br) {
					br.close();
				}
			} catch (Exception e) {
				/*************************** Drilldown_Debug_Exception **************************/
				DrillDownLogger.logExceptionLog("RestResource", "processDumpList", "", "", "FileNotFound- ", e);
				return "{\"errorStatus\":\"Process Dump is not taken yet. Please First Take Process Dump.\"}";
			}
		}
	}

  /*Here code for updating the user note of a Thread Dump Log */

  @GET
  @Path("/updateUserNoteTDLog")
  @Produces("text/plain")
  public String updateUserNote() {
    try {
      String testRun;
      String tierName;
      String serverName;
      String appName;
      String pid;
      String partitionDate;
      String startTime;
      String endTime;
      String timestamp;
      String filePath;
      String userNote;
      MultivaluedMap<String, String> queryparams = info.getQueryParameters();
      testRun = queryparams.getFirst("testRun");
      tierName = queryparams.getFirst("tierName");
      serverName = queryparams.getFirst("serverName");
      appName = queryparams.getFirst("appName");
      pid = queryparams.getFirst("pid");
      partitionDate = queryparams.getFirst("partition");
      startTime = queryparams.getFirst("startTime");
      endTime = queryparams.getFirst("endTime");
      timestamp = queryparams.getFirst("timestamp");
      filePath = queryparams.getFirst("filePath");
      String UserName = queryparams.getFirst("userName");
      userNote = queryparams.getFirst("userNote");
      String index = queryparams.getFirst("index");
      String agentType = queryparams.getFirst("agentType");
      if (null == thrddump) {
        thrddump = new TakeThreadDumpProcessor();
      }
      return thrddump.updateUserNote(testRun, tierName, serverName, appName, pid, partitionDate, startTime, endTime, timestamp, filePath, UserName, userNote, index, agentType);

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "Error while updating UserNote.";
  }

	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/removeSelectedThreadDump")
	public String removeSelectedThreadDump(@QueryParam("filePathList") String filePathList, @QueryParam("indexList") String indexList) {
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "********Level.INFO_INT ========");
		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			String testRun = queryParams.getFirst("testRun");
			String userName = queryParams.getFirst("userName");
			String productKey = queryParams.getFirst("productKey");

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			return thrddump.RemoveSelectedThreadDump(testRun, filePathList, indexList, userName, productKey);
		} catch (Exception ee) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
			return ee.getMessage();
		}
	}

	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/removeThreadDumpFile")
	public String removeThreadDump() {
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "********Level.INFO_INT ========");
		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			String testRun = queryParams.getFirst("testRun");
			String filePath = queryParams.getFirst("filePath");
			String index = queryParams.getFirst("index");
			String userName = queryParams.getFirst("userName");
			String productKey = queryParams.getFirst("productKey");

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			return thrddump.updateAndRemoveThread(testRun, filePath, index, userName, productKey);
		} catch (Exception ee) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
			return ee.getMessage();
		}
	}

	public boolean validateHeader(String heapHeader, int size) {
		String heapDumpInfo[] = heapHeader.split("\\|", -1);
		if (heapDumpInfo.length < size) {
			return true;
		}

		return false;
	}
}
