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
import javax.servlet.http.HttpSession;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Calendar;
import java.util.List;
import java.util.Iterator;
import java.util.Scanner;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import jdbq.velocity.conn.VTConnectionManager;
import com.google.gson.GsonBuilder;
import pac1.Bean.AuditLog.main.CavAuditLogger;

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

  @GET
  @Path("/sessionInfo")
  @Produces("text/plain")
  public String getSessionID(@Context HttpServletRequest req) {
    try {
      HttpSession session = req.getSession();
      session.invalidate();
      session = req.getSession(true);
      HashMap<String, String> jsonMap = new HashMap<String, String>();
      jsonMap.put("id", session.getId());
      Gson gson = new Gson();
      String json = gson.toJson(jsonMap);
      return json;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "";
  }

  private void validateField(StringBuilder cmdargs, String field, String option) {
    if (null == field)
      return;

    if (field.equals(""))
      return;

    if (field.equals("undefined"))
      return;

    if (field.trim().equals("NA"))
      return;

    if (field.trim().equalsIgnoreCase("Overall"))
      return;

    if (field.trim().equals("NaN"))
      return;

    cmdargs.append(option);
    cmdargs.append(" ");
    cmdargs.append(field);
  }

	@GET
	@Path("/getNDEinfoForFlowmap")
	@Produces(MediaType.TEXT_PLAIN)
	public String getNDEinfoForFlowmap() { 
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		int testRun =Integer.decode(queryParams.getFirst("testRun"));
		if(null==ndTRMetaData)
			ndTRMetaData = new NDTestRunMetaData( testRun);
		
		return ndTRMetaData.getNDEInfos(); 
	}

 @GET 
 @Path("config/{var}")
 @Produces("text/plain")
 public String getConfigKeywordValues(@PathParam("var") String var)  
 {
  
  try {
    String value ="";
    if (var.equals("NetDiagnosticsQueryTimeVariance"))
    {
      value = Config.getIntValue(var, "900"); 
    } 
    else
    { 
      value = Config.getIntValue(var, "NA"); 
    } 
    return value;
  } catch(Exception ex) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return "NA";
  }
 }

  @GET 
  @Path("/timeHandling")
  @Produces("text/plain")
  public String getTimeInMilliscond()
  {
    HashMap retMap = new HashMap();
    String strSartTime = "";
    String strEndTime = "";

    try
    {
      MultivaluedMap<String, String> queryParameters = info.getQueryParameters();
      String startTime=queryParameters.getFirst("startTimeInDateFormat"); 
      String endTime=queryParameters.getFirst("endTimeInDateFormat"); 

      if(validateField(startTime))
      {
        long StartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        strSartTime=StartTime+ "";
      }
      if(validateField(endTime))
      {
        long EndTime = ExecutionDateTime.convertFormattedDateToMilliscond(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        strEndTime=EndTime + "";
      }
     
      retMap.put("strStartTime", strSartTime);
      retMap.put("strEndTime", strEndTime);   
      return new Gson().toJson(retMap) ;
    }
    catch(Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return "NA";
    }
  }

  @GET
  @Path("/nddbprocessstatus")
  @Produces("text/plain")
  public String getNDDBProcessData(@QueryParam("testRun") String testRunNum)
  {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside nddb process function----TR----"+testRunNum);
    String procName = "ndi_get_nddbu_csvp_status";

    String Command = "-n " + testRunNum;
    Vector rresFld = new Vector();  // Result record
    String[][]recData = null; 
    String debug = "";
    CmdExec cmdExec = new CmdExec();
    if (!cmdExec.getResultByCommand(rresFld, procName, Command, 0, userName, null))
    return "[]";

    String replayPath = "";
    recData = rptUtilsBean.getRecFlds(rresFld, "", replayPath, "|");
    
    String process  = new Gson().toJson(recData) ;
    return process;
  }

  @GET 
  @Path("/multiDC")
  @Produces("text/plain")
  public String getMultiDCData(@QueryParam("testRun") String testRunNum)
  {
     return getMultiDCInfo(testRunNum);
  }

  @GET 
  @Path("/multiDCForSidebar")
  @Produces("text/plain")
  public String getMultiDCSideBar(@QueryParam("testRun") String testRunNum)
  {
    return getMultiDCInfo(testRunNum);
  }

  public String getMultiDCInfo(String testRunNum) {
    try
    {
      int testRun = Integer.parseInt(testRunNum); 
      return NDMetaData.addTestRunEntryIntoMap(testRun).getNDEInfos();
    }
    catch(Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex); 
      return "NA";
    }
  }

	@GET
	@Compress
	@Path("/iphealth")
	@Produces( { MediaType.TEXT_PLAIN })
	public String getIPData(@QueryParam("cacheId") String cacheId) {
		long timeId = System.currentTimeMillis();
		String data = "";
		String dataCookie = "";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();

		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			dataCookie = CachingManager.getKeyForCaching(inputCmdMap);
			data = CachingManager.InitCache(dataCookie, 12, cacheId);
		}
		if (null != data && !isEmptyString(data)) {
			return data;
		} else {
			String protocol = queryParams.getFirst("protocol");
			String serverIP = queryParams.getFirst("serverIP");
			String port = queryParams.getFirst("port");
			String dcName = queryParams.getFirst("dcName");
			String testRun = queryParams.getFirst("testRun");
			String strGraphKey = queryParams.getFirst("strGraphKey");
			String specialDay = queryParams.getFirst("specialDay");
			String offSet = queryParams.getFirst("offSet");
			String limit = queryParams.getFirst("limit");
			String sesLoginName = queryParams.getFirst("sesLoginName");
			String critical = queryParams.getFirst("critical");
			String major = queryParams.getFirst("major");
			String btName = queryParams.getFirst("btName");
			String health = queryParams.getFirst("health");
			double rt = Double.parseDouble(queryParams.getFirst("rt"));
			byte rtt = Byte.parseByte(queryParams.getFirst("rtt"));
			double tps = Double.parseDouble(queryParams.getFirst("tps"));
			byte tpst = Byte.parseByte(queryParams.getFirst("tpst"));
			double es = Double.parseDouble(queryParams.getFirst("es"));
			byte est = Byte.parseByte(queryParams.getFirst("est"));
			Boolean isCompare = Boolean.parseBoolean(queryParams.getFirst("isCompare"));
			String strCGraphKey = queryParams.getFirst("strCGraphKey");
			String graphTime = queryParams.getFirst("graphTime");
			Boolean nonZeroIP = Boolean.parseBoolean(queryParams.getFirst("nonZeroIP"));
			String isAll = queryParams.getFirst("isAll");
			String flowmapName = queryParams.getFirst("flowmapName");
			String backendActualName = queryParams.getFirst("backendActualName");
			String btCategory = queryParams.getFirst("btCategory");
			String vecName = queryParams.getFirst("vecName");
			String lastIndex = queryParams.getFirst("lastIndex");
			String getData = queryParams.getFirst("getData");
			Boolean isIncDisGraph = Boolean.parseBoolean(queryParams.getFirst("isIncDisGraph"));
			Boolean isPrevious = Boolean.parseBoolean(queryParams.getFirst("isPrevious"));

			DrillDownReportQuery qdb = null;
			Date today = new Date();
			int year = today.getYear() + 1900;
			String isCustomDataOptionsEnabled = Config.getIntValue("customDataOptions", "");
			String serverType = Config.getValue("IServerIP") == null && Config.getValue("IServerPort") == null ? "DashboardServer" : "IntegratedServer";
			DrillDownExecuteQuery db = new DrillDownExecuteQuery(testRun, "netstorm", qdb);
			TimeZone timezone = TimeZone.getDefault();
			try {
				int timezoneOffset = (int) ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
				LinkedHashMap<String, ArrayList<String>> eventDays = Event_Days.setEventDays(year);
				String eventData = GraphTimeWindowUtils.getGraphTimeLabel(strGraphKey, specialDay);
				String result = db.getIPData(protocol, serverIP, port, serverType, dcName, testRun, strGraphKey, offSet, limit, sesLoginName, vecName, btCategory, lastIndex, isPrevious, true, critical, major, btName, health, rt, rtt, tps, tpst, es, est, isCompare, strCGraphKey, graphTime, nonZeroIP, isAll, flowmapName, backendActualName, isIncDisGraph);
				Gson gson = new Gson();
				String events = gson.toJson(eventDays);
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(result);
				stringBuffer.append("%%%");
				stringBuffer.append(timezoneOffset);
				stringBuffer.append("%%%");
				stringBuffer.append(events);
				stringBuffer.append("%%%");
				stringBuffer.append(eventData);
				stringBuffer.append("%%%");
				stringBuffer.append(isCustomDataOptionsEnabled);
				stringBuffer.append("%%%");
				stringBuffer.append(timezone.getID());
				data = stringBuffer.toString();
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(dataCookie.hashCode(), data, 12, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for IP Health Report....time " + (System.currentTimeMillis() - timeId) + "ms.");
				}
				return data;
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return e.getMessage();
			}
		}
	}

	@POST
	@Compress
	@Path("/iphealth")
	@Produces( { MediaType.TEXT_PLAIN })
	public String getIPData(HashMap<String,String> queryParams) {
		long timeId = System.currentTimeMillis();
		String data = "";
		String dataCookie = "";
		String cacheId=queryParams.get("cacheId");
		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			dataCookie = CachingManager.getKeyForCaching(inputCmdMap);
			data = CachingManager.InitCache(dataCookie, 12, cacheId);
		}
		if (null != data && !isEmptyString(data)) {
			return data;
		} else {
			String protocol = queryParams.get("protocol");
			String serverIP = queryParams.get("serverIP");
			String port = queryParams.get("port");
			String dcName = queryParams.get("dcName");
			String testRun = queryParams.get("testRun");
			String strGraphKey = queryParams.get("strGraphKey");
			String specialDay = queryParams.get("specialDay");
			String offSet = queryParams.get("offSet");
			String limit = queryParams.get("limit");
			String sesLoginName = queryParams.get("sesLoginName");
			String critical = queryParams.get("critical");
			String major = queryParams.get("major");
			String btName = queryParams.get("btName");
			String health = queryParams.get("health");
			double rt = Double.parseDouble(queryParams.get("rt"));
			byte rtt = Byte.parseByte(queryParams.get("rtt"));
			double tps = Double.parseDouble(queryParams.get("tps"));
			byte tpst = Byte.parseByte(queryParams.get("tpst"));
			double es = Double.parseDouble(queryParams.get("es"));
			byte est = Byte.parseByte(queryParams.get("est"));
			Boolean isCompare = Boolean.parseBoolean(queryParams.get("isCompare"));
			String strCGraphKey = queryParams.get("strCGraphKey");
			String graphTime = queryParams.get("graphTime");
			Boolean nonZeroIP = Boolean.parseBoolean(queryParams.get("nonZeroIP"));
			String isAll = queryParams.get("isAll");
			String flowmapName = queryParams.get("flowmapName");
			String backendActualName = queryParams.get("backendActualName");
			String btCategory = queryParams.get("btCategory");
			String vecName = queryParams.get("vecName");
			String lastIndex = queryParams.get("lastIndex");
			String getData = queryParams.get("getData");
			Boolean isIncDisGraph = Boolean.parseBoolean(queryParams.get("isIncDisGraph"));
			Boolean isPrevious = Boolean.parseBoolean(queryParams.get("isPrevious"));

			DrillDownReportQuery qdb = null;
			Date today = new Date();
			int year = today.getYear() + 1900;
			String isCustomDataOptionsEnabled = Config.getIntValue("customDataOptions", "");
			String serverType = Config.getValue("IServerIP") == null && Config.getValue("IServerPort") == null ? "DashboardServer" : "IntegratedServer";
			DrillDownExecuteQuery db = new DrillDownExecuteQuery(testRun, "netstorm", qdb);
			TimeZone timezone = TimeZone.getDefault();
			try {
				int timezoneOffset = (int) ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
				LinkedHashMap<String, ArrayList<String>> eventDays = Event_Days.setEventDays(year);
				String eventData = GraphTimeWindowUtils.getGraphTimeLabel(strGraphKey, specialDay);
				String result = db.getIPData(protocol, serverIP, port, serverType, dcName, testRun, strGraphKey, offSet, limit, sesLoginName, vecName, btCategory, lastIndex, isPrevious, true, critical, major, btName, health, rt, rtt, tps, tpst, es, est, isCompare, strCGraphKey, graphTime, nonZeroIP, isAll, flowmapName, backendActualName, isIncDisGraph);
				Gson gson = new Gson();
				String events = gson.toJson(eventDays);
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(result);
				stringBuffer.append("%%%");
				stringBuffer.append(timezoneOffset);
				stringBuffer.append("%%%");
				stringBuffer.append(events);
				stringBuffer.append("%%%");
				stringBuffer.append(eventData);
				stringBuffer.append("%%%");
				stringBuffer.append(isCustomDataOptionsEnabled);
				stringBuffer.append("%%%");
				stringBuffer.append(timezone.getID());
				data = stringBuffer.toString();
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(dataCookie.hashCode(), data, 12, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for IP Health Report....time " + (System.currentTimeMillis() - timeId) + "ms.");
				}
				return data;
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return e.getMessage();
			}
		}
	}

    @GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/getGraphKey")
	public String getGraphKey() {
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    	String graphTime = queryParams.getFirst("graphTime");
    	String startTimeStr = queryParams.getFirst("startTime");
    	String endTimeStr = queryParams.getFirst("endTime");
    	String tbtrdGraphTimeKey = "";
		Date startTime = null;
		Date endTime = null;
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "startDate========>" + startTimeStr + "<========endDate=====>" + endTimeStr);
    	if((!startTimeStr.equals("")  && !endTimeStr.equals(""))||(!startTimeStr.equals(null)  && !endTimeStr.equals(""))){
    		startTime = new Date(startTimeStr);
    	    endTime = new Date(endTimeStr);
    	}

    	tbtrdGraphTimeKey = GraphTimeWindowUtils.getTBTRDGraphTimeKey(graphTime, startTime, endTime);
    	Gson gsonobj = new Gson();
    	return gsonobj.toJson(tbtrdGraphTimeKey);
	}

    public boolean getNDKeyValue(String testRun) {
         
        DrillDownLogger.logDebugLog("RestResource", "getNDKeyValue", "", "", "Method called.");
        boolean ndvalue = true;
        String keyValue = "0";
        try
        {
            String[] fields = Scenario.getKeywordValues("NET_DIAGNOSTICS_SERVER", Integer.parseInt(testRun));
            if(fields == null)
                return false;
            if(fields.length >=1) {
                keyValue = fields[0];
            }
            if (keyValue.trim().equals("0")) {
                return false;

            }
        return ndvalue;
    } catch (Exception ex) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
        DrillDownLogger.logExceptionLog("RestResource", "getNDKeyValue", "", "", "Exception - ", ex);
            return false;
        }
    }

  /*
   Runs the flowpath command for response time alerts and logs the
   first and last lines of its output.
  */
  @GET
  @Path("/resTimeAlertData")
  @Produces(MediaType.TEXT_PLAIN)
  public String resTimeAlertFlowpathData()
  {
              
     DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");   
    
    long startTime = System.currentTimeMillis();
    
    
    MultivaluedMap<String, String> queryParams = info.getQueryParameters();

    StringBuilder frameflowpathCmd = new StringBuilder();

    String testRun = queryParams.getFirst("testRun");
    String tierId = queryParams.getFirst("tierId");
    String serverId = queryParams.getFirst("serverId");
    String appId = queryParams.getFirst("appId");  
    String urlIndex = queryParams.getFirst("urlIndex");
    String strStartTime= queryParams.getFirst("strStartTime");
    String strEndTime= queryParams.getFirst("strEndTime");
    String statusCode = queryParams.getFirst("statusCode");
    
    validateField(frameflowpathCmd, testRun, " --testrun ");
    validateField(frameflowpathCmd, tierId," --tierid ");
    validateField(frameflowpathCmd, serverId, " --serverid ");
    validateField(frameflowpathCmd, appId, " --appid ");
    validateField(frameflowpathCmd, urlIndex, " --urlidx ");
    validateField(frameflowpathCmd, strStartTime, " --abs_starttime ");
    validateField(frameflowpathCmd, strEndTime, " --abs_endtime ");    
    frameflowpathCmd.append(" --status ");
    frameflowpathCmd.append("-2 ");
    
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final Command args----***********" + frameflowpathCmd);
    
    
    Vector<String> cmdResult = new Vector<String>();
    String controllerName = "netstorm";
    
    CmdExec cmd = new CmdExec();
    
    String strCmdName = "ndi_db_get_flowpath_data";
    RestResourceProcessor.trStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    boolean bolRsltFlag = cmd.getResultByCommand(cmdResult, strCmdName, frameflowpathCmd.toString(), 0, controllerName, null);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + cmdResult.size());
     String[] cmdResultarr = (String[]) cmdResult.toArray(new String[cmdResult.size()]);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", cmdResultarr[0]);
    DrillDownLogger.logDebugLog("RestResource", "", "", "", cmdResultarr[cmdResultarr.length-1]);
    
    return "";

  }

  @GET
  @Path("/getAgent")
  @Produces(MediaType.TEXT_PLAIN)
  public String getAgentType(@QueryParam("testRun") String testRun, @QueryParam("tierId") String tierId, @QueryParam("serverId") String serverId,@QueryParam("appId") String appId){
      String instanceType = "";
      Connection conn = null;
      
      try{
          // Only numeric ids may be put into the query text
          for (String id : new String[] {testRun, tierId, serverId, appId}) {
              if (id == null || !id.trim().matches("-?\\d+")) {
                  DrillDownLogger.logInfoLog("RestResource","getAgentType ","", "", "Invalid id in request: " + id);
                  return instanceType;
              }
          }
          String query = "select instance_type from ndappInstance_"+testRun+" where tierid = "+tierId+" and serverid = "+serverId+" and appid = "+appId;
          PreparedStatement prepStmtNextRow = null;
          ResultSet resultSet = null;
          DrillDownLogger.logInfoLog("RestResource","getAgentType ","", "", "Method called. query is :  " + query);
          try
          {
              conn = VTConnectionManager.getConnection(userName);
              prepStmtNextRow = conn.prepareStatement(query);
              resultSet = prepStmtNextRow.executeQuery();
              while (resultSet.next()){
                instanceType = resultSet.getString("instance_type");  
              }
          }
          catch(Exception eN)
          {
              DrillDownLogger.logExceptionLog("RestResource", "get Agent Type ... ", "", "", "Exception - ", eN);
          }
          finally
          {
              if(conn != null)
                if(!conn.isClosed())
                  conn.close();
          }
      }
      catch(Exception ex){
          DrillDownLogger.logExceptionLog("RestResource", "get Agent Type ... ", "", "", "Exception - ", ex);
      }
      return instanceType;
  }

  @GET
  @Path("/getTestRunMode")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTestRunMode(@QueryParam("testRun") String testRun)
  {
    try
    {
      if(getNDKeyValue(testRun))
        return "true";
      else
      return "false";
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:",  ex);
      return "false";
    }
  }

  @GET
  @Path("/getTimeStamp")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTimeStampForDDR(@QueryParam("graphTimeKey")final String graphTimeKey, @QueryParam("testRun")final String testRun)
  {
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside getTimeStamp");
    String jsonTime = "";
    long  startTimeOfTestRunInMsec = 0 ,endTimeOfTestRunInMsec = 0;
    long  stTimeInMsec = 0 ,endTime = 0;
    int partitionId = Integer.decode(testRun);
    try
    {
      Map <String,String> hm = new HashMap<String,String>();
      startTimeOfTestRunInMsec = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(partitionId), "MM/dd/yy HH:mm:ss", null);
      PartitionInfoUtils PartInfo = new PartitionInfoUtils();
      long durationOfTestRunInMsec = PartInfo.getTestRunDurationByTestRun(partitionId, TestRunDataType.getTestRunPartitionType(partitionId));
      endTimeOfTestRunInMsec = startTimeOfTestRunInMsec + durationOfTestRunInMsec;
      if(graphTimeKey.startsWith("Whole"))
      {
        DrillDownLogger.logDebugLog("RestResource", "getTimeStampForDDR", "", "", " Whole Scenario ...  graphTimeKey = " + graphTimeKey);
        stTimeInMsec = startTimeOfTestRunInMsec;
        endTime = endTimeOfTestRunInMsec;
      }
      else 
      {
        DrillDownLogger.logDebugLog("RestResource", "getTimeStampForDDR", "", "", " LastNMinutes .... graphTimeKey = " + graphTimeKey);
        int lastNMinutes = Integer.parseInt(graphTimeKey);
        long msec = (lastNMinutes * 60) * 1000;
           
        if( durationOfTestRunInMsec >= msec)
        {
          stTimeInMsec = endTimeOfTestRunInMsec - msec ;
          endTime = endTimeOfTestRunInMsec;
        }
        else
        {
          stTimeInMsec = startTimeOfTestRunInMsec;
          endTime = endTimeOfTestRunInMsec;
        }
      }

      String stTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(stTimeInMsec,"MM/dd/yy HH:mm:ss",ExecutionDateTime.getSystemTimeZone());
      String endTimeInDateFormat = ExecutionDateTime.convertDateTimeStampToFormattedString(endTime,"MM/dd/yy HH:mm:ss",ExecutionDateTime.getSystemTimeZone());
    
      hm.put("ddrStartTime", String.valueOf(stTimeInMsec));
      hm.put("ddrEndTime", String.valueOf(endTime));
      hm.put("trDuration",String.valueOf(durationOfTestRunInMsec));
      hm.put("ddrStartTimeInDateFormat", stTimeInDateFormat);
      hm.put("ddrEndTimeInDateFormat", endTimeInDateFormat);
      DrillDownLogger.logDebugLog("RestResource", "", "", "", "hm---" + hm);
      Gson gson = new GsonBuilder().create();
      jsonTime = gson.toJson(hm);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getTransactionFlowQueryData", "", "", "Exception - ", ex);
      return "[]";
    }
    return jsonTime;
  }

  /**
   * This method is use to get Test Run Information.
   * @param testRun test run number
   * @return JSON object whose "data" list holds the matching test run rows
  **/
  @GET
  @Path("/getTestRunStatus")
  @Produces(MediaType.TEXT_PLAIN)
  public String getTestRunStatus(@QueryParam("testRun")final String testRun)
  {
    DrillDownLogger.logDebugLog("RestResource", "getTestRunStatus", "", "", "Method Called ...");
    String cmd = "nsu_show_netstorm";
    boolean status = false;
    Vector Vresult = new Vector();
    CmdExec cmdExec = new CmdExec();
    HashMap<String,List<TRInfoDTO>> finalhm = new HashMap<String,List<TRInfoDTO>>();
    ArrayList<TRInfoDTO> listOfTestRun = new ArrayList<TRInfoDTO>(); 
    String jsonData = "";
    try
    { 
        status = cmdExec.getResultByCommand(Vresult, cmd, "", 0, userName, null);
        if(status && Vresult.size() >= 2)
        {
          HashMap<String, Integer> columnPosMap = new HashMap<String, Integer>();
          String words[] = Vresult.get(0).toString().replaceAll("\\s+", " ").split(" ");
          for(int i = 0; i < words.length; i++)
          {
            columnPosMap.put(words[i], i);
          }     
          for(int i = 1; i < Vresult.size(); i++)
          {
            String wordsRecord[] = Vresult.get(i).toString().replaceAll("\\s+", " ").split(" ");
            TRInfoDTO trinfoDTO = new TRInfoDTO(wordsRecord, columnPosMap);
            if(trinfoDTO.getTrNo().equals(testRun))
            {
              listOfTestRun.add(trinfoDTO);
            }
          }
       }
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
    }

    finalhm.put("data",listOfTestRun); 
    Gson gson = new Gson();
    jsonData = gson.toJson(finalhm);
  
    return jsonData;
  }

  private void generateMapOfInputs(HashMap<String, String>  hmap)
  {
    inputCmdMap = null;
    String key = null, value = null;
    inputCmdMap = new TreeMap<String, String>();

    Iterator itr = hmap.keySet().iterator();

    while(itr.hasNext())
    {
      key = (String)itr.next();
      value = hmap.get(key);

      if((null == key) || key.equalsIgnoreCase("NA") || key.equals("") || (null == value) || value.equalsIgnoreCase("NA") || value.equals("") || value.equalsIgnoreCase("undefined"))
        continue;

      inputCmdMap.put(key, value);
    }
  }

  @GET
  @Path("getTimeZoneID")
  @Produces({"text/plain"})
  public String getTimeZoneID()
  {
    return Calendar.getInstance().getTimeZone().getID();
  } 

  @GET
  @Path("/deleteCacheFile/{var1}")
  public boolean deleteCacheFile(@QueryParam("REPORT_ID")String reportId, @PathParam("var1") String fileName)
  {
    return CachingManager.clearDataFromCache(reportId, fileName);
  }

  @GET
  @Path("getFile")
  @Produces({"text/plain;charset=utf-8"})
  public String getRespFile()
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();
    String filePath = qp.getFirst("filePath");
    StringBuffer buffer = new StringBuffer();
    if(null != filePath)
    {
      BufferedReader br = null;
      String fullPath = Config.getWorkPath() + "/" + filePath;
      try
      {
        File baseDir = new File(Config.getWorkPath() + "/").getCanonicalFile();
        File requestedFile = new File(fullPath).getCanonicalFile();
        if(!requestedFile.toPath().startsWith(baseDir.toPath()))
          throw new FileNotFoundException(filePath + " (No such file or directory)");
        br = new BufferedReader(new FileReader(requestedFile));
        String line;
        while ((line = br.readLine()) != null)
        {
          buffer.append(line);
          buffer.append("\n");
        }
        br.close();
      }
      catch(Exception e)
      {
        DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        buffer.append(e.getMessage());
      }
    }
    return buffer.toString();
  }

    @POST
    @Path("UserDefinedQueries")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String deleteUserDefinedQueries(HashMap<String, String> map) {
        String testRun = map.get("testRun");
        String queryLabel = map.get("queryArray");
        String queryIndex = map.get("indexArray");
        String queryName = map.get("deleteQuery");
        HashMap<String, String> messageMap = new HashMap<String, String>();
        File dir;
        String dirPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/userDefinedQuery";
        try {
            if (!isTestRunDirInLogs(testRun)) {
                DrillDownLogger.logErrorLog("RestResource", "deleteUserDefinedQueries", "", "", "Invalid test run = " + testRun);
                messageMap.put("error", "Invalid test run");
                return new GsonBuilder().create().toJson(messageMap);
            }
            File f = new File(dirPath);
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "query" + queryLabel + " *****  index " + queryIndex);
            queryLabel = queryLabel.replace("{", "").replace("}", "");
            queryIndex = queryIndex.replace("{", "").replace("}", "");
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "query" + queryLabel.split(",") + " *****  index " + queryIndex);

            if (!f.exists()) {
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "path dir doesnt exist");
                dir = new File(dirPath);
                dir.mkdirs();
            }

            UserDefinedQueries userDefinedQueries = new UserDefinedQueries();

            if (validateField(queryName)) {
                messageMap.putAll(userDefinedQueries.deleteUserQuery((queryLabel.replace("\"", "").split(",")),testRun,(queryIndex.replace("\"", "").split(","))));
            }

        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        }
        return new GsonBuilder().create().toJson(messageMap);

    }

    @GET
    @Path("UserDefinedQueries")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String UserDefinedQueries() {
        MultivaluedMap<String, String> params = info.getQueryParameters();
        String testRun = params.getFirst("testRun");
        String queryLabel = params.getFirst("queryName");
        String queryIndex = params.getFirst("index");
        String generatorName = params.getFirst("queryAutofill");
        String dirPath = Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/userDefinedQuery";
        File dir;
        String quryFilename = params.getFirst("fileName");
        String flag = params.getFirst("modify");
        HashMap<String, String> messageMap = new HashMap<String, String>();
        String saveQuery = params.getFirst("saveQuery");
        String deleteQuery = params.getFirst("deleteQuery");
        String queryName = params.getFirst("showQuery");
        String detailedView = params.getFirst("showQueryData");
        String createdBy = params.getFirst("user");
        String queryDescription = params.getFirst("description");
        String queryToExxecute = params.getFirst("queryData");
        String openReportIndex = params.getFirst("openReport");
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "dirPath" + dirPath);
        DrillDownLogger.logDebugLog("RestResource", "", "", "", validateField(detailedView) + "validate show data  " + validateField(saveQuery) + " save  ");

        try {
            if (!isTestRunDirInLogs(testRun)) {
                DrillDownLogger.logErrorLog("RestResource", "UserDefinedQueries", "", "", "Invalid test run = " + testRun);
                messageMap.put("error", "Invalid test run");
                return new GsonBuilder().create().toJson(messageMap);
            }
            File f = new File(dirPath);

            if (!f.exists()) {
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "path dir doesnt exist");
                messageMap.put("error", "Directory of user defined doesn't exist");
                dir = new File(dirPath);
                dir.mkdirs();
            }

            UserDefinedQueries userDefinedQueries = new UserDefinedQueries();
            if (validateField(queryName)) {
                messageMap.putAll(userDefinedQueries.showQuery(testRun));
            } else {

                if (validateField(saveQuery)) {
                    messageMap.putAll(userDefinedQueries.saveQuery(queryLabel, queryToExxecute, testRun, queryDescription, createdBy, openReportIndex,generatorName,flag));
                } else if (validateField(detailedView)) {
                    messageMap.putAll(userDefinedQueries.showData(queryLabel, testRun));
                }
            }
        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        }
        return new GsonBuilder().create().toJson(messageMap);

    }

    @GET
    @Path("/getSystemDefinedQueries")
    @Compress
    @Produces(MediaType.TEXT_PLAIN)
    public String getSystemDefinedQueries() {

        MultivaluedMap<String, String> params = info.getQueryParameters();
        String testRunNum = params.getFirst("testRun");
        boolean ndKeyVal = getNDKeyValue(testRunNum);
        Vector allLines = new Vector();
        BufferedReader br = null;
        BufferedReader tempbr = null;
        HashMap<String, String> errorStatusMsg = new HashMap<String, String>();
        ArrayList<SystemDefinedQueryDTO> listOfSystemQuery = new ArrayList<>();
        String systemdefinedqueryconf = ".nd";
        String filePath = Config.getWorkPath() + "/" + systemdefinedqueryconf;
        String systemConf = filePath + "/systemdefinedquery.conf";
        File path = new File(filePath);
        try {
            if (!path.exists()) {
                if (path.mkdirs()) {
                    DrillDownLogger.logDebugLog("System Defined Queries", "sysdef files", "", "", "Directory created successfully");
                }
            }
        } catch (Exception e) {
             DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
        }

        File systemDefinedQuery = new File(systemConf);
        if (!systemDefinedQuery.exists()) {
            createSysDefFile(systemConf);
        }

        try {
            // Recreate the file when its header has fewer than the expected five columns
            tempbr = new BufferedReader(new FileReader(systemConf));
            if (tempbr.readLine().toString().split("\\|", -1).length < 5) {
                systemDefinedQuery.delete();
                createSysDefFile(systemConf);
            }

            br = new BufferedReader(new FileReader(systemConf));
            String line;
            while ((line = br.readLine()) != null) {
                allLines.add(line);
            }
            br.close();
            // First line is the header
            for (int i = 1; i < allLines.size(); i++) {
                if (!((String)allLines.get(i)).trim().equals("") && !((String)allLines.get(i)).trim().startsWith("#")) {
                    String[] parts = ((String)allLines.get(i)).split("\\|", -1);
                    if ((ndKeyVal && "0".equals(parts[2])) || (!ndKeyVal && "0".equals(parts[3]))) {
                        continue;
                    }
                    SystemDefinedQueryDTO systemDefinedQueryDTO = new SystemDefinedQueryDTO();
                    systemDefinedQueryDTO.setLabel(parts[0]);
                    systemDefinedQueryDTO.setCode(parts[1]);
                    if (ndKeyVal) {
                        systemDefinedQueryDTO.setVisible(parts[2]);
                    } else {
                        systemDefinedQueryDTO.setVisible(parts[3]);
                    }
                    systemDefinedQueryDTO.setDescription(parts[4]);
                    listOfSystemQuery.add(systemDefinedQueryDTO);
                }
            }
            HashMap<String, Object> systemDefinedQueries = new HashMap<String, Object>();
            systemDefinedQueries.put("systemDefinedQueryList", listOfSystemQuery);
            return new GsonBuilder().create().toJson(systemDefinedQueries);

        } catch (Exception fnf) {
            DrillDownLogger.logDebugLog("RestResource", "", "", "", fnf.toString());
           DrillDownLogger.logExceptionLog("RestResource", "systemDefinedQueries", "", "", "FileNotFound- ", fnf);
            return "{\"errorStatus\":" + "\"System Defined Queries file does not exist.\"}";
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
                if (null != tempbr) {
                    tempbr.close();
                }
            } catch (Exception exp) {
                DrillDownLogger.logDebugLog("RestResource", "", "", "", exp.toString());
                DrillDownLogger.logExceptionLog("RestResource", "systemDefinedQueries", "", "", "FileNotFound- ", exp);
                return "{\"errorStatus\":" + "\"System Defined Queries file does not exist.\"}";
            }
        }
    }

    // Writes the default system defined query configuration
    public void createSysDefFile(String path) {
        try {
            PrintWriter writer = new PrintWriter(path, "UTF-8");
            writer.println("label|code|displayND|displayNS|description");
            writer.println("URL|0|1|1|URL Summary Report");
            writer.println("Session|1|1|1|Session Summary Report");
            writer.println("Transaction|2|1|1|Transaction Summary Report");
            writer.println("DB Requests|3|1|0|DB Queries Report");
            writer.println("Exception|4|1|0|Exception Report");
            writer.println("Method Timing|7|1|0|Method Timing Report");
            writer.println("FlowPath|9|1|0|Flowpath Report");
            writer.println("Page|5|1|1|" + "Page Summary Report");
            writer.println("Service|6|0|0|Service Report");
            writer.println("Logs|8|0|0|Logs Report");
            writer.close();
        } catch (Exception exp) {
           DrillDownLogger.logDebugLog("RestResource", "", "", "", exp.toString());
        }
    }

    // Checks that the TR folder of the test run is a direct child of the logs folder
    private static boolean isTestRunDirInLogs(String testRun) {
        java.nio.file.Path logsDir = java.nio.file.Paths.get(Config.getWorkPath(), "webapps", "logs").toAbsolutePath().normalize();
        java.nio.file.Path trDir = logsDir.resolve("TR" + testRun).normalize();
        return logsDir.equals(trDir.getParent());
    }

    @GET
    @Path("/getWanEnv")
    @Produces(MediaType.TEXT_PLAIN)
    public String getWanEnv() {
        MultivaluedMap<String, String> params = info.getQueryParameters();
        String testRun = params.getFirst("testRun");
        try {
            String topTROutput = TestRunDataUtils.getTestRunSummary_Top(Integer.parseInt(testRun));
            int wanEnv = TestRunDataUtils.getWanEnv(topTROutput);
            return  wanEnv+"";
        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("RestResource", "getWanEnv", "", "", "Exception", e);
            return "0";
        }
    }

    @GET
    @Path("/setCavAuditLog")
    @Produces(MediaType.TEXT_PLAIN)
    public String setCavAuditLog() {
        MultivaluedMap<String, String> params = info.getQueryParameters();
        String username = params.getFirst("userName");
        String productKey = params.getFirst("productKey");
        String level1 = params.getFirst("action");
        String level2 = params.getFirst("module");
        String level3 = params.getFirst("feature");
        String monitorName = params.getFirst("monitorName");
        String imgAction = params.getFirst("description");
        String module;
        // Without a monitor name the action is logged under AppMonitoring
        if (!validateField(monitorName)) {
            if (level1.startsWith("Open ")) {
                level1 = level1.substring(5).trim() + " Open";
            }
            if (!validateField(imgAction)) {
                imgAction = level1 + " Successfully";
            }
            monitorName = "AppMonitoring";
        }

        module = rptUtilsBean.getModuleNameForAuditLog(monitorName, level2, level3);
        try {
            CavAuditLogger.log(20000, username, productKey, module, level1, imgAction);
            return "Cav Audit Logged Successfully";
        } catch (Exception exp) {
            DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", exp);
            return "error while logging CAV AUDIT " + exp.getMessage();
        }

    }

	/**
	 * Returns sample track points as JSON.
	 */

	@GET
	@Compress
	@Path("/sampleTrackPoints")
	@Produces({ MediaType.TEXT_PLAIN })
	public String getsampleTrackPoints() {

		CapturedVariables localVar = new CapturedVariables("myVar19", "local", "String", "Sample Local Variable for 19");
		CapturedVariables globalVar = new CapturedVariables("myvar20", "global", "Decimal", "30.25");
		CapturedVariables returnVar = new CapturedVariables("myVar21", "return", "json",
				" \"classField\": [\r\n" + "      {\r\n" + "        \"metaData\": \"Query2\",\r\n"
						+ "        \"dataType\": 0,\r\n" + "        \"name\": \"\",\r\n"
						+ "        \"condition\": {\r\n" + "          \"path\": \"\",\r\n"
						+ "          \"operation\": \"CAPTURE\",\r\n" + "          \"value\": \"NA\"\r\n"
						+ "        }\r\n" + "      }\r\n");

		ArrayList<CapturedVariables> local = new ArrayList<CapturedVariables>();
		ArrayList<CapturedVariables> global = new ArrayList<CapturedVariables>();
		ArrayList<CapturedVariables> Return = new ArrayList<>();
		local.add(localVar);
		global.add(globalVar);
		Return.add(returnVar);

		ArrayList<Occurence> occurence1 = new ArrayList<Occurence>();
		ArrayList<Occurence> occurence2 = new ArrayList<Occurence>();
		ArrayList<Occurence> occurence3 = new ArrayList<Occurence>();

		Occurence onj4 = new Occurence(1, local, null, null, "101");
		Occurence onj5 = new Occurence(2, global, null, null, "101");
		Occurence onj51 = new Occurence(1, global, null, null, "101");
		Occurence onj6 = new Occurence(1, Return, null, null, "101");

		occurence1.add(onj4);
		occurence1.add(onj5);
		occurence2.add(onj51);
		occurence3.add(onj6);

		TrackPoint track1 = new TrackPoint("19", "a.b.c", "1111", "23.34", occurence1);
		TrackPoint track2 = new TrackPoint("20", "a.b.c", "1111", "23.34", occurence2);
		TrackPoint track3 = new TrackPoint("22", "a.b.c", "1111", "23.34", occurence3);

		ArrayList<TrackPoint> sample = new ArrayList<TrackPoint>();

		// Gson keeps list order, so the output lists track 20, then 22, then 19.
		sample.add(track2);
		sample.add(track3);
		sample.add(track1);
		Gson json = new Gson();
		return json.toJson(sample);

	}

	@GET
	@Path("methoddata")
	@Produces(MediaType.TEXT_PLAIN)
	public String getMethodData() {

		try {
			System.out.println(Config.getWorkPath() + "/test/MethodMetaDataReq.json");

			File datafile = new File(Config.getWorkPath() + "/test/MethodMetaDataReq.json");
			if (datafile.exists()) {

				return readFileConetnet(Config.getWorkPath() + "/test/MethodMetaDataReq.json");

			} else {

				// A missing file gives the literal "[Null]", not an empty body.
				return "[Null]";
			}

		} catch (Exception e) {

			Log.stackTraceLog("RestResource", "getTransactionFlowQueryData", "","", "Exception - ",e);

			return "[Error]"+e.getStackTrace();

		}
	}

	private String readFileConetnet(String path) {
		String content = "";
		FileInputStream fis = null;
		Scanner scanner = null;
		try {

			File file = new File(path);
			fis = new FileInputStream(file);

			// The buffer is sized from the file length cast to int.
			byte[] data = new byte[(int) file.length()];

			fis.read(data);
			fis.close();
			String str = new String(data, "UTF-8");
			return str;
		} catch (Exception e) {
			e.printStackTrace();
			// On any error an empty string is returned.
			return content;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (scanner != null)
				scanner.close();
		}

	}
}
