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
import com.google.gson.GsonBuilder;
import java.text.ParseException;
import java.util.Set;
import pac1.Bean.execDashboard.EDChangeIcon;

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
  @Path("/fpDetails")
  @Compress
  @Produces("text/plain")
  public String getfpDetails(@QueryParam("cmdArgs") String strCmdArgs)
  {
    try
    {
      String[][] strFPDetails  = null;
      DrillDownLogger.logDebugLog("RestResource", "getfpDetails", "", "", "fpDetails CASE STARTED ....cmdargs " + strCmdArgs);

      String commandName = "ndi_db_get_url_details_from_fpi";
      Vector<String> resultVector = new Vector<>();

      CmdExec ce = new CmdExec();
      boolean bolRsltFlag = ce.getResultByCommand(resultVector, commandName, strCmdArgs, 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executin ndi_db_get_url_details_from_fpi", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if(!bolRsltFlag)
      {
        DrillDownLogger.logDebugLog("RestResource", "getfpDetails", "", "", "fpDetails case for error case....cmdargs " + strCmdArgs);
        String errorString = "";
        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
      }

      strFPDetails = rptUtilsBean.getRecFlds(resultVector, "", "", "|");
      DrillDownLogger.logDebugLog("RestResource", "executed ndi_db_get_url_details_from_fpi", "", "", "Returning Array of Length : " + strFPDetails.length);

      if(strFPDetails != null && strFPDetails.length>1)
      {
        for(int i=0; i<strFPDetails[1].length; i++)
        {
          if(strFPDetails[0][i].equals("AbsoluteStartTime"))
          {
            strFPDetails[1][i] = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strFPDetails[1][i]), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
            break;
          }
        }
      }

      Gson gson = new Gson();
      return gson.toJson(strFPDetails);
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_url_details_from_fpi", "", "", "Exception - ", ex);
    }
    return "[]";
  }

  @GET
  @Path("/AggMethodCallingTree")
  @Compress
  @Produces("text/plain")
  public String getAggMCT(@QueryParam("cmdArgs") String cmdArgs)
  {
    HashMap<String, Object> hmMainData = new HashMap<String, Object>();
    try
    {
      Vector<String> resultVector = new Vector<>();
      CmdExec cmdExec = new CmdExec();
      boolean bolRsltFlag = false;
      String strRes[][] = null;
      String strRes1[][] = null;

      String commandName = "ndi_db_get_fp_data";
      String strCmdArgs = cmdArgs + " --outputmode 3"; 

      bolRsltFlag = cmdExec.getResultByCommand(resultVector, commandName, strCmdArgs, 0, userName, null);
      DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

      if(!bolRsltFlag)
      {
        DrillDownLogger.logDebugLog("RestResource", "getAggMCT", "", "", "getAggMCT case for error case....strCmdArgs " + strCmdArgs); 
        String errorString = "";
        for (int index = 0; index < resultVector.size(); index++)
          errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
        return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
      }

      //Parsing the command output.
      int colCount = rptUtilsBean.split(resultVector.get(0).toString(), ",").length;
      strRes = new String[resultVector.size()][colCount];

      for(int i = 0; i < resultVector.size(); i ++)
        strRes[i] = resultVector.get(i).toString().split("\\,", -1).clone();

      NDGenerateSequenceDiagram sequenceObj = new NDGenerateSequenceDiagram();
      strRes = sequenceObj.getArrayForTreeBasedSequenceDiagram(strRes);

      //Success: Returning Method Calling Tree Array.
      hmMainData.put("data", strRes);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    Gson gson = new Gson();
    return gson.toJson(hmMainData);
  }

  @GET
  @Path("/methodCallingTree")
  @Compress
  @Produces("text/plain")
  public String getMCT(@QueryParam("cmdArgs") String strCmdArgs, @QueryParam("flowPathInstance") String flowPathInstance, @QueryParam("strStartTime") String absStartTime, @QueryParam("strEndTime") String absEndTime, @QueryParam("filterGreaterThan") String filterGreaterThan, @QueryParam("filterTop") String filterTop, @QueryParam("testRun") String testRun,@QueryParam("packageList") String packageList,@QueryParam("classList") String classList,@QueryParam("methodList") String methodList,@QueryParam("entryResponseTime") String entryResponseTime)
  {
    try   
    {
      String mergedMethodCallTree = Config.getIntValue("mergedMethodCallTree", "0");
      HashMap<String, String[][]> mapNDSDArray = new HashMap<>();
      HashMap<String, Integer> mapUniqueCount =  new HashMap<>();
      ArrayList<String> listUniqueMethods = new ArrayList<>();

      Long testRunStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      String strRes[][] = null;

      DrillDownLogger.logDebugLog("RestResource", "getMCT", "", "", "methodCallingTree CASE STARTED ....cmdargs " + strCmdArgs);

      int timeGap = 300000; // 5 minutes (ms) before fpi starts and after it ends.

      long l_fpInstStartTime;
      long l_fpInstEndTime;  
      String strHeader =  " --testrun " + testRun + " --fpinstance " + flowPathInstance;
      String strArgs = strHeader;

      try{
        l_fpInstStartTime = Long.decode(absStartTime) - timeGap;
        l_fpInstEndTime = Long.decode(absEndTime) + timeGap;

        absStartTime = l_fpInstStartTime + "";
        absEndTime = l_fpInstEndTime + "";
        strArgs += " --abs_startTime "+ absStartTime + "  --abs_endTime " + absEndTime  ; 

      }catch(Exception e){
      }

      // Use the 'MultipleFPDetails' view when the merged method call tree is enabled, else 'SingleFPDetails'
      String viewType = "SingleFPDetails"; // Pass view name by default. 
      if(mergedMethodCallTree.equals("1"))
        viewType =  "MultipleFPDetails"; 

      String templatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
      Vector<String> fpData = new Vector<>();
      fpData = new VTStart(userName).getQueryDataInVector(strArgs, viewType, templatePath).getResult();

      // Parsing the command output.
      int colCount;
      String mergeKey = null;
      String keyMMCV = null;
      String minStartTimeMMCV = null;
      String[][] strRes1 = null;

      for(int count = 1; count < fpData.size(); count++)
      {
        String[] fpInput = fpData.get(count).toString().split("\\|");
        // Parse local variable
        String childTierId = fpInput[0];
        String childTierName = fpInput[1];
        String childSrvrId = fpInput[2];        
        String childSrvrName = fpInput[3];     
        String childAppInd = fpInput[4];       

        String childFPIdentity = fpInput[5];     
        String childAbsStartTime = "";
        String childAbsEndTime ="";
        String fpInstance = fpInput[7];
        keyMMCV = fpInput[8];

        minStartTimeMMCV = fpInput[11];
        childAbsStartTime = Long.parseLong(fpInput[12]) + testRunStartTime + "";
        childAbsEndTime = Long.parseLong(childAbsStartTime) + Long.parseLong(fpInput[13]) + "";

        String summaryData[]=new String[6];
        summaryData[0] = childTierName;
        summaryData[1] = childSrvrName;
        summaryData[2] = childFPIdentity;
        summaryData[3] = fpInput[10];
        summaryData[4] = fpInput[11];
        summaryData[5] = childAbsStartTime;

        String instanceKey = childFPIdentity + "_" + childTierId + "_" + childSrvrId + "_" + childAppInd;
        String instanceType = "";
        try
        {
          EDChangeIcon edChangeIcon = new EDChangeIcon(Integer.parseInt(testRun), 0);
          HashMap <String, String> hmInstanceTypeInfo=edChangeIcon.returnInstanceTypeMap();
          if(null != hmInstanceTypeInfo)
          {
            if(hmInstanceTypeInfo.containsKey (instanceKey)) {
              instanceType =  hmInstanceTypeInfo.get(instanceKey).toLowerCase();
            }
          }
        }
        catch(Exception ex)
        {
          instanceType = "NA";
          DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data", "", "", "AgentName Exception - ", ex);
        }

        // Call Separate Command for each instance for correct time filter
        if(flowPathInstance.equals(fpInstance)) {
          mergeKey = keyMMCV;
        }
        mapUniqueCount.put(keyMMCV, 0);

        String cmdArgsStr = " --testrun " + testRun + " --tierid " + childTierId + " --serverid " + childSrvrId + " --appid " + childAppInd + " --fpinstance " + fpInstance + " --abs_starttime " + childAbsStartTime + " --abs_endtime " + childAbsEndTime + " --outputmode 3";

        String commandName1 = "ndi_db_get_fp_data";
        Vector<String> resultVector = new Vector<>();

        CmdExec ce = new CmdExec();
        boolean bolRsltFlag1 = ce.getResultByCommand(resultVector, commandName1, cmdArgsStr, 0, userName, null);
        DrillDownLogger.logDebugLog("RestResource", "executing ndi_db_get_fp_data --outputmode 3 ", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag1);

        if(!bolRsltFlag1)
        {
          DrillDownLogger.logDebugLog("RestResource", "getMCT", "", "", "getMCT case for error case....cmdargs " + cmdArgsStr); 
          String errorString = "";
          for (int index = 0; index < resultVector.size(); index++)
            errorString = errorString.concat(resultVector.get(index).toString().trim().replace("'", " "));
          return "{\"Status\":\"" + errorString + "\",\"data\":[]}"; 
        }

        //Parsing the command output.
        colCount = rptUtilsBean.split(resultVector.get(0).toString(), ",").length;
        // Extra columns for instance related information
        colCount = colCount + 5;
        strRes1 = new String[resultVector.size()][colCount];

        String leafMethodList = "";
        int oldTraceLevel = 0;
        // Leaf method column value
        String var = null; 
        for(int row = 0; row < resultVector.size(); row ++)
        {
          // Split row columns
          strRes1[row] = resultVector.get(row).toString().split("\\,", -1).clone();
          // Swap a row marked "t" with the row after it.
          if(row != 0 && strRes1[row][9].equals("t"))
          {
            String[] swapRow = strRes1[row];
            strRes1[row] = resultVector.get(row+1).toString().split("\\,", -1);
            strRes1[row+1] = swapRow; 
            row++;
          }

          // Preparing comma separated leaf methods name.
          if(row != 0 && !strRes1[row][10].equals("-") && strRes1[row][9].equals("e"))
          {
            var = strRes1[row][10]; 
            // Add each leaf method in a list.
            leafMethodList = leafMethodList + "," + var.substring(var.lastIndexOf(".") + 1, var.length());
          }
        } // End row loop

        // Created list of leaf methods
        if(leafMethodList.startsWith(","))
          leafMethodList = leafMethodList.substring(1);

        NDGenerateSequenceDiagram sequenceObj = new NDGenerateSequenceDiagram();
        sequenceObj.setFilterGreaterThan(Float.parseFloat(filterGreaterThan));
        sequenceObj.setFilterTop(Integer.parseInt(filterTop));
        String[][] treeArray = sequenceObj.getArrayForTreeBasedSequenceDiagram(strRes1, packageList, classList, methodList, testRun, fpInstance, summaryData, childTierId, childSrvrId, childAppInd, leafMethodList, childAbsStartTime, childAbsEndTime, instanceType);
        listUniqueMethods.addAll(sequenceObj.getUniqueSignatureForFilterTree(strRes1));
        mapNDSDArray.put(keyMMCV, treeArray);
      }// Closing of for loop for FP count

      // All fps data is avialable in mapNDSDArray.
      ArrayList<String[]> handleKeyword = new ArrayList<>();
      String traceLevel = "0";
      HashMap<String, Object> hmDataResult = new HashMap<>();

      // Check there are more than single instance
      if(fpData.size() > 2)
      {
        // Merging data
        mergeMethodCallingData(handleKeyword, mapNDSDArray, mapUniqueCount, mergeKey, traceLevel, filterTop, entryResponseTime);
        hmDataResult.put("data", handleKeyword);
      }
      else
      {
        // Single instance 
        fiteredNonMergedCase(handleKeyword, mapNDSDArray.get(mergeKey), filterTop, entryResponseTime);
        hmDataResult.put("data", handleKeyword);
      }

      hmDataResult.put("uniqueMethods", listUniqueMethods);
      Gson gson = new Gson();
      return gson.toJson(hmDataResult);
    }
    catch(Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ", e);
    }
    return "[]";
  }

  public void fiteredNonMergedCase(ArrayList<String[]> list, String[][] rsltmatrix, String fliterGreater, String totalTimeAfterFilter) {
    String[] array = null;
    
    String method = "";
    float percentage = 0.0F;
    String totalTimeForPercentage="";

    for (int i = 0; i < rsltmatrix.length; i++) {
      array = rsltmatrix[i];
      String flag = array[24];
     String totalWallTimeBeforeFilter=array[1];
     if(totalWallTimeBeforeFilter.equals("< 1")){
         totalWallTimeBeforeFilter="0";
     }
      if (i == 0) {
          totalTimeForPercentage=array[1];
      }
     if(totalTimeForPercentage.equals("< 1")) {
         totalTimeForPercentage = "0";
     }
      
      if (flag.equalsIgnoreCase("nodejs")) {

        percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeAfterFilter)) * 100;
        array[25] = percentage + "";
      } else {
        percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeForPercentage)) * 100;
        array[25] = percentage + "";

      }
      if (array[0] != null && (fliterGreater.equals("-1") || Integer.parseInt(fliterGreater) >= Integer.parseInt(array[2]))) {
        list.add(array);

      }
     }
  }

  public void mergeMethodCallingData(ArrayList<String[]> list, HashMap<String, String[][]> sqMap, HashMap<String, Integer> innerCallCount, String id, String sequenceNumber, String fliterGreater, String totalTimeAfterFilter) {
    String[][] rsltmatrix = sqMap.get(id);
    String[] array = null;
    String method = "";
    Long totalCallSameLevelTime = 0L;
    float percentage = 0.0F;
    String totalTimeForPercentage="";

    try {
      for (int i = 0; i < rsltmatrix.length; i++) {
        array = rsltmatrix[i];
        String flag = array[24];
        String totalWallTimeBeforeFilter=array[1];
        if(totalWallTimeBeforeFilter.equals("< 1")){
            totalWallTimeBeforeFilter="0";
        }
        String seqNumber = array[2];
       if (i == 0) {
           totalTimeForPercentage=array[1];
       }
       if(totalTimeForPercentage.equals("< 1")) {
           totalTimeForPercentage = "0";
       }
        if (flag.equalsIgnoreCase("nodejs")) {

          percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeAfterFilter)) * 100;
          array[25] = percentage + "";
        } else {
          if (totalWallTimeBeforeFilter.equals("0") && totalTimeForPercentage.equals("0")) {
            array[25] = "0";
          } else {
            percentage = (Float.parseFloat(totalWallTimeBeforeFilter) / Float.parseFloat(totalTimeForPercentage)) * 100;
            array[25] = percentage + "";
          }
        }

        String sqNo = null;
        if (sequenceNumber != null && seqNumber != null) {
          sqNo = (Integer.parseInt(seqNumber) + Integer.parseInt(sequenceNumber)) + "";
        }
        array[2] = sqNo;
        if (array[17] != null && array[6] != null) {
          totalCallSameLevelTime = Long.parseLong(array[17]) + Long.parseLong(array[6]);
          array[17] = totalCallSameLevelTime + "";
        }

        if (array[0] != null && (fliterGreater.equals("-1") || Integer.parseInt(fliterGreater) >= Integer.parseInt(array[2]))) {
          list.add(array);
          if (array[0] != null && (array[0].startsWith("HTTP") || array[0].toLowerCase().startsWith("asynchronous"))) {

            String[] synchEntry = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            String[] synchExit = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            if (innerCallCount.get(array[19] + ".1") != null) {
              if (array[0].startsWith("HTTP")) synchEntry[0] = "Synchronous Call Entry";
              else if (array[0].toLowerCase().startsWith("asynchronous")) synchEntry[0] = "ASynchronous Call Entry";
              synchEntry[2] = (Integer.parseInt(sqNo) + 1) + "";
              if (fliterGreater.equals("-1") || Integer.parseInt(synchEntry[2]) <= Integer.parseInt(fliterGreater)) list.add(synchEntry);
              mergeMethodCallingData(list, sqMap, innerCallCount, array[19] + ".1", sqNo, fliterGreater, totalTimeAfterFilter);
              if (array[0].startsWith("HTTP")) synchExit[0] = "Synchronous Call Exit";
              else if (array[0].toLowerCase().startsWith("asynchronous")) synchExit[0] = "ASynchronous Call Exit";
              synchExit[2] = (Integer.parseInt(sqNo) + 1) + "";
              if (fliterGreater.equals("-1") || Integer.parseInt(synchExit[2]) <= Integer.parseInt(fliterGreater)) list.add(synchExit);
            }

          }
        }
      }
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }

  }

  public void jsonToMap(String jsonData) {
    inputCmdMap = null;

    inputCmdMap = new TreeMap<String, String>();

    try {
      JSONParser parser = new JSONParser();
      JSONObject jsonObject = (JSONObject) parser.parse(jsonData);
      Set<Map.Entry<Object, Object>> entrySet = jsonObject.entrySet();

      String value = "";
      String key = "";

      for (Map.Entry me : entrySet) {

        key = me.getKey() + "";
        value = me.getValue() + "";
        if ((null != value && !value.equalsIgnoreCase("NA") && !value.equals("")) && (null != key && !key.equalsIgnoreCase("NA") && !key.equals("")) && !key.equalsIgnoreCase("undefined") && !key.equalsIgnoreCase("imageName")) {
          inputCmdMap.put(key, value);
        }
      }

    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    DrillDownLogger.logDebugLog("RestResource", "", "", "", "inputCmdMap ----- " + inputCmdMap.toString());
  }

  @POST
  @Path("/seqDiagram")
  @Compress
  @Produces("text/plain")

  public String getSeqDiagramData(String metaDataQuery, @QueryParam("cmdArgs") String cmdArgs, @QueryParam("ndeIPAddr") String ndeIPAddr, @QueryParam("ndeTomcatPort") String ndeTomcatPort, @QueryParam("filterGreaterThan") int filterGreaterThan, @QueryParam("filterTop") int filterTop, @QueryParam("imageName") String imageName, @QueryParam("highLightWallTime") int highLightWallTime, @QueryParam("classWidth") int classWidthBox, @QueryParam("filters") String filterPackages, @QueryParam("testRun") String testRun, @QueryParam("ignoreFilterCallOuts") String ignoreFilterCallOuts, @QueryParam("selectedNegativeMethod") String negativeMethods, @QueryParam("cacheId") String cacheId)

  throws ParseException {
    DrillDownLogger.logInfoLog("RestResource", "getSeqDiagramData", "", "", "getSeqDiagramData CASE STARTED ....cmdargs " + cmdArgs + " ndeIPAddr " + ndeIPAddr + " ndeTomcatPort " + ndeTomcatPort + " filterGreaterThan " + filterGreaterThan + " filterTop " + filterTop + " imageName " + imageName + " highLightWallTime " + highLightWallTime + " classWidth " + classWidthBox + " filters " + filterPackages + ", ");
    String startTime = "";
    String endTime = "";
    long startTimeMS = System.currentTimeMillis();
    String finalRes = "";
    String cacheKey = "";

    this.info.getQueryParameters();
    jsonToMap(metaDataQuery);

    if (!metaDataQuery.equals("")) {

      try {
        org.json.simple.JSONObject json = (org.json.simple.JSONObject) (new JSONParser().parse(metaDataQuery));
        cmdArgs = json.get("cmdArgs").toString();
        imageName = json.get("imageName").toString();
        filterGreaterThan = (Integer.parseInt(json.get("filterGreaterThan").toString()) - 1);
        classWidthBox = Integer.parseInt(json.get("classWidth").toString());
        highLightWallTime = Integer.parseInt(json.get("highLightWallTime").toString());
        filterTop = Integer.parseInt(json.get("filterTop").toString());
        filterPackages = json.get("filters").toString();
        testRun = json.get("testRun").toString();
        ignoreFilterCallOuts = json.get("ignoreFilterCallOuts").toString();
        negativeMethods = json.get("selectedNegativeMethod").toString();
        String startTimeINMS = json.get("startTimeINMS").toString();
        String endTimeINMS = json.get("endTimeINMS").toString();
        cacheId = json.get("cacheId").toString();
        if (validateField(startTimeINMS)) startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(startTimeINMS), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
        if (validateField(endTimeINMS)) endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(endTimeINMS), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      } catch (Exception e) {
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "Exception ----- " + e);
      }
    }

    if (validateField(cacheId)) {
      cacheKey = CachingManager.getKeyForCaching(inputCmdMap);
      finalRes = CachingManager.InitCache(cacheKey, 5, cacheId);
    }

    if (null != finalRes && !isEmptyString(finalRes)) {
      return finalRes;
    }

    String param1 = "ndi_db_get_fp_data";
    String[][] rsltmatrix = null;
    Vector<String> dbVector = new Vector();
    CmdExec m = new CmdExec();
    boolean bolRsltFlag = m.getResultByCommand(dbVector, param1, cmdArgs, 0, this.userName, null);

    DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_fp_data", "", "", "Checking Commnad executed successfully or not. bolRsltFlag= " + bolRsltFlag);

    if (!bolRsltFlag) {
      DrillDownLogger.logDebugLog("RestResource", "getSeqDiagramData", "", "", "getMCT case for error case....cmdargs " + cmdArgs);
      String error = "";
      for (int j = 0; j < dbVector.size(); j++) {
        error = error.concat(dbVector.get(j).toString().trim().replace("'", " "));
      }
      return "{\"Status\":\"" + error + "\",\"totalCount\":\"0\",\"data\":\"\"}";
    } else {

      String str = dbVector.get(0).toString();
      int no_columns = rptUtilsBean.split(str, "|").length;
      rsltmatrix = new String[dbVector.size()][no_columns];
      try {

        for (int i = 0; i < dbVector.size(); i++) {
          rsltmatrix[i] = dbVector.get(i).toString().split("\\|", -1).clone();
        }

      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "ndi_get_fp_data", "", "", "Exception - ", e);
      }

      NDGenerateSequenceDiagram obj = new NDGenerateSequenceDiagram(testRun);
      obj.setFilterTop(filterTop);
      obj.setFilterGreaterThan(filterGreaterThan);
      obj.setHightlightWallTime(highLightWallTime);
      obj.setWidthOfBox(classWidthBox);
      StringBuffer msg = new StringBuffer();
      HashMap<String, Object> map1 = new HashMap<String, Object>();
      String[] negativeMethod = null;
      String[] packAndMethods = null;
      if (validateField(filterPackages) || validateField(negativeMethods)) {
        if (validateField(filterPackages)) {
          packAndMethods = filterPackages.split(",");
          map1.put("filters", packAndMethods);
        }
        if (validateField(negativeMethods)) negativeMethod = negativeMethods.split(",");
        rsltmatrix = obj.getArrayBasedOnFilterOnlyIfPckg(rsltmatrix, packAndMethods, msg, negativeMethod);
      }
      obj.createSequenceDiagram(rsltmatrix, imageName, msg, ignoreFilterCallOuts);

      try {

        if (msg.length() > 0) {
          DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_fp_data", "", "", "msg length is greater than 0 hence returning.." + msg.toString());
          map1.put("errorMsg", msg.toString());
        } else {
          DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_fp_data", "", "", "returning image name with ip and port..");
          String img = "/common/" + imageName;
          String reqScheme = this.info.getRequestUri().getScheme();
          if (ndeIPAddr != null && ndeTomcatPort != null) img = reqScheme + "://" + ndeIPAddr + ":" + ndeTomcatPort + img;
          map1.put("img", img);
        }

        map1.put("filterForTop", filterTop);
        map1.put("filterGreaterThan", filterGreaterThan);
        map1.put("highLightWallTime", highLightWallTime);
        map1.put("classWidth", classWidthBox);
        map1.put("startTimeInDateFormat", startTime);
        map1.put("endTimeInDateFormat", endTime);
        map1.put("coordinates", obj.getCoordinatesArrayList());
        map1.put("uniqueMethods", obj.getUniqueSignatureForFilter(rsltmatrix));
        String jsonString = new GsonBuilder().create().toJson(map1);
        if (validateField(cacheId)) {
          CachingManager.saveDataIntoFile(cacheKey.hashCode(), jsonString, 5, cacheId);
          long totalTime = System.currentTimeMillis() - startTimeMS;
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Sequence Diagram....time " + totalTime + "ms.");
        }
        return jsonString;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "ndi_db_get_fp_data ", "", "", "Exception - ", e);
        return "[]";
      }
    }
  }

  @GET
  @Path("/serviceMethod")
  @Produces({"text/plain" })
  public String getServiceMethodData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination,
      @QueryParam("showCount") String showCount)
  {
    DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getServiceMethodData", "", "", "getServiceMethodData CASE STARTED ....cmdargs "+cmdArgs);
    String cmdName = "ndi_db_get_service_method_timing";
    HashMap data = new HashMap();
    ArrayList alData = new ArrayList();
    Vector vectData = new Vector();
    Vector countvectData = new Vector();
    CmdExec exe = new CmdExec();
    int cnt = 0;
    int flag = 0;
    String errorMsg="";
    String msg="";
    if(showCount.equals("false"))
    {
	  if(exe.getResultByCommand(vectData, cmdName, cmdArgs+pagination, 0, userName, null)){
      try
      {
        HashMap indxMap= new HashMap();
        String[] keyArr = vectData.get(0).toString().split("\\|");
        for(int i=0; i<keyArr.length; i++)
        {
          indxMap.put(keyArr[i],i);
        }

        for(int i=1; i<vectData.size(); i++)
        {
          String[] dataArr = vectData.get(i).toString().split("\\|");
          ServiceMethodTimingDTO serviceMethodTimingDTO = new ServiceMethodTimingDTO(dataArr, indxMap);
          alData.add(serviceMethodTimingDTO);
        }
        data.put("data", alData);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        return json;
      } catch (Exception e)
      {
        DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFlowpathData", "", "", "Exception - " , e);
        return "{\"Status\":\""+e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\""+"\"}";
      }
	  }
      else{
	    for(int j =0; j < vectData.size() ;j++)
	    {     
		  msg=msg.concat(vectData.get(j).toString().trim().replace("'", " "));
	    }
	    msg="{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"" + errorMsg + "\"}";
	    return msg;
      }
    }
    else
    {
      String totalCount = "0";
      cmdArgs+=" --get_count 1";
      boolean commandStatus = exe.getResultByCommand(countvectData, cmdName, cmdArgs, 0, userName, null);
      if (commandStatus)
      {
        try
        {
          if(countvectData != null && countvectData.size()>1)
          {
            totalCount = countvectData.get(1).toString();
          }
          data.put("totalCount", totalCount);
          Gson gson = new Gson();
          String json = gson.toJson(data);
          return json;
        } catch (Exception e)
        {
          DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "getFlowpathData", "", "", "Exception - " , e);
          return "{\"Status\":\""+e.getLocalizedMessage()+"\",\"totalCount\":\"0\",\"data\":\""+"\"}";
        }
      }
      else{
		for(int j =0; j <countvectData.size() ;j++)
		{     
		  msg=msg.concat(countvectData.get(j).toString().trim().replace("'", " "));
		 }
		msg="{\"Status\":\"" + msg + "\",\"totalCount\":\"0\",\"data\":\"" + errorMsg + "\"}";
        return msg;
	  }
    }
  }
  
  @GET
  @Path("/callOutFP")
  @Produces({ "text/plain" })
  public String getFPCallout(@QueryParam("cmdArgs") String cmdArgs)
  {
    HashMap data = new HashMap();
    ArrayList fpTimingData = new ArrayList();
    try
    {
      DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "getFPCallout", "", "", "getFPCallout CASE STARTED ....cmdargs "+cmdArgs);
      String cmdName = "ndi_db_get_fpi_from_prev_fpi";
      Vector vectData = new Vector();
      CmdExec exe = new CmdExec();

      vectData = exe.getResultByCommand(cmdName, cmdArgs, 0, "netstorm", null);

      if (null == vectData)
      {
        DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "executed ndi_db_get_url_details_from_fpi", "", "", "No results from query. Where command : "+cmdArgs);
        String finalMgs="";

        return "{\"Status\":\"" + finalMgs + "\",\"data\":[]}";
      }
      HashMap indxMap= new HashMap();
      String[] keyArr = vectData.get(0).toString().split("\\|");
      for(int i=0; i<keyArr.length; i++)
      {
        indxMap.put(keyArr[i],i);
      }

      for(int i=1; i<vectData.size(); i++)
      {
        String[] dataArr = vectData.get(i).toString().split("\\|");
        CalloutFpDTO calloutFpDTO = new CalloutFpDTO(dataArr, indxMap);
        fpTimingData.add(calloutFpDTO);
      }
      data.put("data", fpTimingData);

    } catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_service_method_timing", "", "", "Exception - " , e);
    }

    Gson gson = new Gson();
    String json = gson.toJson(data);
    return json;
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
    @Path("/fpDetailsMCT")
    @Compress
    @Produces({ "text/plain"})
    public String getMCT(
		@QueryParam("cacheId") String cacheId
		) {
        try{
			long time = System.currentTimeMillis();
			String jsonString = "";
			String fileName = "";
			MultivaluedMap<String, String>tbArrForGraph= info.getQueryParameters();
			
			//Caching Mechanism......
			if (validateField(cacheId)) {  //a cache id was given
				generateMapOfInputs(tbArrForGraph);
				fileName = CachingManager.getKeyForCaching(inputCmdMap);
				jsonString = CachingManager.InitCache(fileName, 3, cacheId);
			}
            if(null != jsonString && !isEmptyString(jsonString))
                return jsonString;
			//Caching Mechanism end......
			
			int testRun= Integer.decode(tbArrForGraph.getFirst("testRun"));
			String isFromAngular = tbArrForGraph.getFirst("FromAngular");
			if(null == isFromAngular || isFromAngular.equals("undefined") || isFromAngular.equals("NA"))
				isFromAngular = "";
			
			if (null == ndTRMetaData) {
				ndTRMetaData = new NDTestRunMetaData(testRun);
			}

			if (null == tracingExecuteQuery) {
				tracingExecuteQuery = new TransactionTracingExecuteQuery(Integer.toString(testRun));
			}

			jsonString = RestResourceHandler.getResultJSON(tbArrForGraph, testRun, ndTRMetaData, tracingExecuteQuery, isFromAngular);
			if(validateField(cacheId)){
				CachingManager.saveDataIntoFile(fileName.hashCode(), jsonString, 3, cacheId);//write into file
				DrillDownLogger.logDebugLog(RestResource.class.getSimpleName(), "", "", "", "Data fetched from DB for MCT...."+"time " + (System.currentTimeMillis() - time) + "ms.");
			}
            
			return jsonString;    	

        
    	}catch(Exception e){
    		DrillDownLogger.logExceptionLog(RestResource.class.getSimpleName(), "ndi_db_get_fp_data --outputmode 3", "", "", "Exception - ",e);
    	}
		return "[]";//returns an empty json array.
    }
    
    public HashMap getMCTResultMap(
		MultivaluedMap<String, String> availableparm) {
		String testRun= availableparm.getFirst("testRun");
		String isFromAngular = availableparm.getFirst("FromAngular");

		if(null == isFromAngular || isFromAngular.equals("undefined") || isFromAngular.equals("NA"))
			isFromAngular = "";

		if (null == ndTRMetaData) {
			ndTRMetaData = new NDTestRunMetaData(Integer.parseInt(testRun));
		}

		if (null == tracingExecuteQuery) {
			tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
		}

		return RestResourceHandler.getResultMap(availableparm, Integer.parseInt(testRun), ndTRMetaData, tracingExecuteQuery, isFromAngular);
    }

	@GET
	@Path("/methodTimingReport")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getMethodTimingReportData(@QueryParam("cacheId") String cacheId)
	{
		try {
			long start = System.currentTimeMillis();
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();

			String result = "";
			String originalRequest = "";
			if (validateField(cacheId)) {
				generateMapOfInputs(requestParams);
				originalRequest = CachingManager.getKeyForCaching(inputCmdMap);
				result = CachingManager.InitCache(originalRequest, 9, cacheId);
			}
			if (null != result && !isEmptyString(result)) {
				return result;
			} else {
				result = getMethodTimingReportJSON(requestParams);
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(originalRequest.hashCode(), result, 9, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for MethodTiming Report....time " + (System.currentTimeMillis() - start) + "ms.");
				}
				return result;
			}
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			return "NA";
		}
	}

	public HashMap<String, Object> getMethodTimingReport(MultivaluedMap<String, String> paramIn) {
		try {
			String cmd = "ndi_get_entity_time_ex";
			long TotalDuration = 0;
			double percentage = 0.00;
			long dur = 0;
			ArrayList objList = new ArrayList();
			Vector vctRslt = new Vector();
			CmdExec cmdExec = new CmdExec();
			StringBuilder strCmdArgs = new StringBuilder();
			String strStartTime = null, strEndTime = null;
			 
			String testRun = paramIn.getFirst("testRun");
			String tierName = paramIn.getFirst("tierName");
			String serverName = paramIn.getFirst("serverName");
			String appName = paramIn.getFirst("appName");
			strStartTime = paramIn.getFirst("strStartTime");
			strEndTime = paramIn.getFirst("strEndTime");
			String tierId = paramIn.getFirst("tierId");
			String serverId = paramIn.getFirst("serverId");
			String appId = paramIn.getFirst("appId");
			String method = paramIn.getFirst("type");
			String entity = paramIn.getFirst("entity");
			String urlName = paramIn.getFirst("urlName");
			String urlIndex = "";
			String urlIdx = paramIn.getFirst("flowpathInstance");
			String parket = paramIn.getFirst("urlIndex");
			String btCategory = paramIn.getFirst("btCatagory");
			String limit = paramIn.getFirst("limit");
			String offset = paramIn.getFirst("offset");
			String fpSignature = paramIn.getFirst("fpSignature");
			String fromCustomTime = paramIn.getFirst("customFlag");
			String duration = paramIn.getFirst("Duration");
			String startTimeInDF = paramIn.getFirst("startTimeinDF");
			String nsUrlIdx = paramIn.getFirst("nsUrlIdx");
			String page = paramIn.getFirst("page");
			String script = paramIn.getFirst("script");
			String trans = paramIn.getFirst("transaction");
			String location = paramIn.getFirst("location");
			String connection = paramIn.getFirst("access");
			String browser = paramIn.getFirst("browser");
			String minMethods = paramIn.getFirst("min_methods");
			if (!validateField(tierId)) {
				GetTierServerAppId obj = new GetTierServerAppId();
				String idsString = obj.getTierServerAppId(testRun, tierName, serverName, appName);
				if (idsString != null && !idsString.equals("")) {
					String[] splitIdStr = idsString.split(":");
					if (splitIdStr.length > 0) {
						tierId = splitIdStr[0];
						serverId = splitIdStr[1];
						appId = splitIdStr[2];
					}
				}
			}
			if (null == tracingExecuteQuery) {
				tracingExecuteQuery = new TransactionTracingExecuteQuery(testRun);
			}
			if (validateField(urlName) && !urlName.trim().equals("AllTransactions")) {
				//check Url is discarded or not
				urlIndex = tracingExecuteQuery.getUrlIndexFromUrlName(Integer.parseInt(testRun), urlName);
			}

			if (validateField(fromCustomTime) && fromCustomTime.equals("true")) {
				if (validateField(strStartTime))
					strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(strStartTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
				if (validateField(strEndTime))
					strEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(strEndTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
			}

			if (validateField(startTimeInDF) && validateField(duration)) {
				strStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
				dur = Long.decode(strStartTime) + Long.decode(duration);
				strEndTime = dur + "";
			}

			validateField(strCmdArgs, testRun, " --testrun ");
			validateField(strCmdArgs, tierId, " --tierid ");
			validateField(strCmdArgs, serverId, " --serverid ");
			validateField(strCmdArgs, appId, " --appid ");
			validateField(strCmdArgs, parket, " --urlidx ");
			validateField(strCmdArgs, btCategory, " --btcategory ");
			validateField(strCmdArgs, strStartTime, " --abs_starttime ");
			validateField(strCmdArgs, strEndTime, " --abs_endtime ");
			validateField(strCmdArgs, urlIndex, " --urlidx ");
			validateField(strCmdArgs, entity, " --entity ");
			validateField(strCmdArgs, fpSignature, " --signature ");
			validateField(strCmdArgs, minMethods, " --min_methods ");
			validateField(strCmdArgs, limit, " --limit ");
			validateField(strCmdArgs, offset, " --offset ");

			if (validateField(urlIdx))
				validateField(strCmdArgs, urlIdx, " --fpinstance ");
			else {
				validateField(strCmdArgs, nsUrlIdx, " --nsurlidx ");
				validateField(strCmdArgs, page, " --page ");
				validateField(strCmdArgs, script, " --script ");
				validateField(strCmdArgs, trans, " --trans ");
			}
			
			validateField(strCmdArgs, location, " --location ");
			validateField(strCmdArgs, connection, " --access ");
			validateField(strCmdArgs, browser, " --browser ");
			
			// This cond is hard coded for default path condition if nothing selected for status.
			strCmdArgs.append(" --status -2 ");
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final strCmdArgs in method timing angular report is----  " + strCmdArgs);

			boolean bolRsltFlag = false;
			int i = 0;
			String errorMsg = "";
			// This will execute the command and it will return boolean value.
	       bolRsltFlag = cmdExec.getResultByCommand(vctRslt, cmd, strCmdArgs.toString(), 0, userName, null);
	       
			DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_entity_time_ex", "", "",  "Checking Commnad executed successfully or not. bolRsltFlag= "+bolRsltFlag);
			if (validateField(strStartTime)) {}
			if (validateField(strEndTime)) {}

			if (!bolRsltFlag) {
				// if command could not be executed, return the collected output as error data
				DrillDownLogger.logDebugLog("RestResource", "getMethodTimingData", "", "", "getMethodTimingData for error case hence returning ....cmdargs "+strCmdArgs);
				for (i = 0; i < vctRslt.size(); i++) {
					errorMsg = errorMsg.concat(vctRslt.get(i).toString().trim().replace("'", " "));
				}
				return getErrorData(errorMsg);
			}

			try {
				for (i = 1; i < vctRslt.size(); i++) {
					String[] strArr = vctRslt.get(i).toString().split("\\|");
					// Adding check for omitting methods with cav_run method
					if (strArr[2].contains("cav_run"))
					{
						DrillDownLogger.logDebugLog("RestResource", "executing ndi_get_entity_time_ex", "", "", " Method contains cav_run, omitted method is = "+strArr[2]);
					}
					else
					{
						MethodTimingDto obj = new MethodTimingDto(strArr, method);
						TotalDuration += obj.getST();
						objList.add(obj);
					}
				}
				for (i = 0; i < objList.size(); i++) {
					try {
						percentage = Double.parseDouble(MathFunctions.df.format((((MethodTimingDto) objList.get(i)).getST() * 100.0) / TotalDuration));
						((MethodTimingDto) objList.get(i)).setPercentage(percentage);
					} catch (Exception e) {
						DrillDownLogger.logDebugLog("RestResource", "" , "" , "" , " Total duration is zero hence exception....");
					}
				}
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "getMethodTimingData", "", "", "Exception - ", e);
				return getErrorData(e.getLocalizedMessage());
			}

			 
			// Creating final JSON
			HashMap<String, Object> jsonActionData = new HashMap<String, Object>();
			Gson objGson = new Gson();
			jsonActionData.put("data", objList);

			jsonActionData.put("strStartTime", strStartTime);
			jsonActionData.put("strEndTime", strEndTime);
			return jsonActionData;
		} catch (Exception e) {
			return getErrorData(e.getLocalizedMessage());
		}

	}
	
	public String getMethodTimingReportJSON(MultivaluedMap<String, String> queryParams) {
		long startTime = System.currentTimeMillis();
		logger.debug("Method Timing Json Started *************************************************");
		String json = "";
		long timetaken = 0;
		double b = 0.00;
		HashMap<String, Object> jsonActionData = null;
		try {
			jsonActionData = getMethodTimingReport(queryParams);
			// Checking Data is null or not
			Gson gn = new Gson();
			if (jsonActionData == null) {
				json = gn.toJson("[]");
			} else {
				json = gn.toJson(jsonActionData);
			}
			return json;
		} catch (Exception e) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "json>>>>>>>>" + json);
			Gson gn = new Gson();
			return gn.toJson(getErrorData(e.getLocalizedMessage()));
		}

	}
	
	
	
	
	@GET
	@Path("/serviceMethodTiming")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getServiceMethodTiming(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) {
		long startTime = System.currentTimeMillis();
		String result = "";
		String render = "";
		String sessionId = request.getSession().getId();
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			render = CachingManager.getKeyForCaching(this.inputCmdMap);
			// Will get the data from cache by key and will return from there
			result = CachingManager.InitCache(render, 91, cacheId);
		}
		if (null != result && !isEmptyString(result)) {
			return result;
		}

		result = getServiceMethodTimingJSON(queryParams, sessionId);
		if(validateField(cacheId)){
			//Will store in cache
			CachingManager.saveDataIntoFile(render.hashCode(), result, 91, cacheId);
			long endTime = System.currentTimeMillis();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Service MethodTiming Report....time " + (endTime - startTime) + "ms.");
		}
		return result;
	}

	public String getServiceMethodTimingJSON(MultivaluedMap<String, String> paramIn, String sessionId) {
		long startTime = System.currentTimeMillis();
		logger.debug("Service Method Timing Json Started ************************");
		String json = "";
		HashMap<String, Object> jsonActionData = null;
		try {
			jsonActionData = getServiceMethodTimingData(paramIn, sessionId);
			// Checking Data is null or not
			Gson gn = new Gson();
			if (jsonActionData == null) {
				json = gn.toJson("[]");
			} else {
				json = gn.toJson(jsonActionData);
			}
			return json;
		} catch (Exception e) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "json>>>>>>>>" + json);

			Gson gn = new Gson();
			return gn.toJson(getErrorData(e.getLocalizedMessage()));
		}

	}

	public HashMap<String, Object> getServiceMethodTimingData(MultivaluedMap<String, String> paramIn, String sessionId) {
		try {
			String cmd = "ndi_db_get_service_method_timing";
			HashMap<String, Object> output = new HashMap<String, Object>();
			ArrayList objList = new ArrayList();
			StringBuilder reqArgs = new StringBuilder();
			Vector vctRslt = new Vector();
			Vector vctRslt2 = new Vector();
			String absEndTime = null, nsUrlIdx = null, page = null, script = null, trans = null;
			String testRun = paramIn.getFirst("testRun");
			String tierName = paramIn.getFirst("tierName");
			String serverName = paramIn.getFirst("serverName");
			String appName = paramIn.getFirst("appName");
			String tierId = paramIn.getFirst("tierId");
			String serverId = paramIn.getFirst("serverId");
			String appId = paramIn.getFirst("appId");
			String methodIndex = paramIn.getFirst("methodId");
			String fpInstance = paramIn.getFirst("fpInstance");
			String urlName = paramIn.getFirst("urlName");
			String urlIndex = paramIn.getFirst("urlIndex");
			String absStartTime = paramIn.getFirst("absStartTime");
			absEndTime = paramIn.getFirst("absEndtime");
			String limit = paramIn.getFirst("limit");
			String offset = paramIn.getFirst("offset");
			String fromCustomTime = paramIn.getFirst("customFlag");
			
			String duration = paramIn.getFirst("Duration");
			String startTimeInDF = paramIn.getFirst("startTimeinDF");
			String queryId = paramIn.getFirst("queryId");

			if (!validateField(tierId) && !validateField(serverId) && !validateField(appId)) {
				GetTierServerAppId obj = new GetTierServerAppId();
				String idsString = obj.getTierServerAppId(testRun, tierName, serverName, appName);
				if (idsString != null && !idsString.equals("")) {
					String[] splitIdStr = idsString.split(":");
					if (splitIdStr.length > 0) {
						tierId = splitIdStr[0];
						serverId = splitIdStr[1];
						appId = splitIdStr[2];
					}
				}
			}

			long dur = 0;
			if (validateField(fromCustomTime) && fromCustomTime.equals("true")) {
				if (validateField(absStartTime))
					absStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(absStartTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
				if (validateField(absEndTime))
					absEndTime = ExecutionDateTime.convertFormattedDateToMilliscond(absEndTime, "MM/dd/yy HH:mm:ss",
							TimeZone.getDefault()) + "";
			}

			
			if (validateField(startTimeInDF) && validateField(duration)) {
				absStartTime = ExecutionDateTime.convertFormattedDateToMilliscond(startTimeInDF, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()) + "";
				dur = Long.decode(absStartTime) + Long.decode(duration);
				absEndTime = dur + "";
			}
			
			validateField(reqArgs, testRun, " --testrun");
			validateField(reqArgs, tierId, " --tierid");
			validateField(reqArgs, serverId, " --serverid");
			validateField(reqArgs, appId, " --appid");
			validateField(reqArgs, methodIndex, " --methodid");
			validateField(reqArgs, fpInstance, " --fpinstance");
			validateField(reqArgs, urlIndex, " --urlidx");
			validateField(reqArgs, absStartTime, " --abs_starttime");
			validateField(reqArgs, absEndTime, " --abs_endtime");
			

			String tempReqArgs = reqArgs.toString(); // copying original string as we will change reqArgs for fetch records and later after appending limit and offset we need to fire query for count also
			
			validateField(reqArgs, limit, " --limit");
			validateField(reqArgs, offset, " --offset");

			if (validateField(absStartTime))
				absStartTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			if (validateField(absEndTime))
				absEndTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(absEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		
			boolean bolRsltFlag = false;
			boolean bolRsltFlagcount = false;
			int i = 0;
			int k = 0;
			String errorMsg = "";
			CmdExec cmdExec = new CmdExec(); 
			if ("1".equals(enableJavaQuery))
			{
				Vector<String> vctRsltQuery = new Vector<String>();
				bolRsltFlag = cmdExec.getResultByCommand(vctRsltQuery, cmd, reqArgs.toString()+" --only_query 1", 0, userName, null);
				// If command not successfull, return
				if (!bolRsltFlag) 
				{
					for (i = 0; i < vctRsltQuery.size(); i++) {
						errorMsg = errorMsg.concat(vctRsltQuery.get(i).toString().trim().replace("'", " "));
					}
					return getErrorData(errorMsg);
				}
				else if (null != vctRsltQuery && vctRsltQuery.size() > 0)
				{
					StringBuilder queryStringBuilder = new StringBuilder();
					queryStringBuilder.setLength(0);
					for(String eachline:vctRsltQuery)
					{
						queryStringBuilder.append(eachline);
						queryStringBuilder.append("\n");
					}
					DDRQueryLogger.log(10000, testRun, "RestResource", "getServiceMethodTiming", " Query is: "+queryStringBuilder.toString());
					bolRsltFlag = RunJavaQueryForDDR.executeJavaBasedQuery(queryStringBuilder.toString(), userName, vctRslt, "ServiceMethodTiming Query", queryId, sessionId);
					DDRQueryLogger.log(5000, testRun, "RestResource", "getServiceMethodTiming", " Query Output is: "+vctRslt.toString());
				}
			}
			else
			{
				bolRsltFlag = cmdExec.getResultByCommand(vctRslt, cmd, reqArgs.toString(), 0, userName, null);
			}
			
			// This will always have the total count, to display in paging
			// get_count can have 0 or 1 as value, where 0 means do not count records for total count, 1 means count the records.
			if ("1".equals(enableJavaQuery))
			{
				Vector<String> vctRsltQuery = new Vector<String>();
				bolRsltFlagcount = cmdExec.getResultByCommand(vctRsltQuery, cmd, tempReqArgs+ " --only_query 1 --get_count 1", 0, userName, null);
				if (!bolRsltFlagcount) 
				{
					for (i = 0; i < vctRslt2.size(); i++) 
					{
						errorMsg = errorMsg.concat(vctRslt2.get(i).toString().trim().replace("'", " "));
					}
					return getErrorData(errorMsg);
				}
				else if (null != vctRsltQuery && vctRsltQuery.size() > 0)
				{
					StringBuilder queryStringBuilder = new StringBuilder();
					queryStringBuilder.setLength(0);
					for(String eachline:vctRsltQuery)
					{
						queryStringBuilder.append(eachline);
						queryStringBuilder.append("\n");
					}
					DDRQueryLogger.log(10000, testRun, "RestResource", "getServiceMethodTiming", " Query is: "+queryStringBuilder.toString());
					bolRsltFlagcount = RunJavaQueryForDDR.executeJavaBasedQuery(queryStringBuilder.toString(), userName, vctRslt2, "ServiceMethodTiming Count Query");
					DDRQueryLogger.log(5000, testRun, "RestResource", "getServiceMethodTiming", " Query Output is: "+vctRslt2.toString());
				}
			}
			else
			{
				bolRsltFlagcount = cmdExec.getResultByCommand(vctRslt2, cmd, tempReqArgs + " --get_count 1", 0, userName, null);	
			}
				
			// If command not successfull, return
			if (!bolRsltFlag || !bolRsltFlagcount) {
				// if command could not be executed, return the collected output as error data
				if (!bolRsltFlag) {
					for (i = 0; i < vctRslt.size(); i++) {
						errorMsg = errorMsg.concat(vctRslt.get(i).toString().trim().replace("'", " "));
					}
					return getErrorData(errorMsg);
				}
				for (i = 0; i < vctRslt2.size(); i++) {
					errorMsg = errorMsg.concat(vctRslt2.get(i).toString().trim().replace("'", " "));
				}
				return getErrorData(errorMsg);
			}
			
			try {
				 
				//populating headers
				HashMap<String, Integer> mapColIndex = new HashMap<String, Integer>();
				String[] strArrForHdr = vctRslt.get(0).toString().split("\\|");
				int i2 = 0;
				for(i2 = 0; i2 < strArrForHdr.length; i2++)
					mapColIndex.put(strArrForHdr[i2], i2);
				
				
				for (i = 1; i < vctRslt.size(); i++) {
					String[] strArr = vctRslt.get(i).toString().split("\\|");
					ServiceMethodTimingDTO obj = new ServiceMethodTimingDTO(strArr, mapColIndex);
					objList.add(obj);
				}
				
				//fetching total count from the result
				String totalCount = "0";
				if(vctRslt2 != null && vctRslt2.size() > 1)
					totalCount = vctRslt2.get(1).toString();
				
				output.put("totalCount", totalCount);
				output.put("data", objList);
				output.put("strStartTime", absStartTime);
				output.put("strEndTime", absEndTime);
				
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", cmd, "", "", "Exception - ", e);
			}  

			return output;
		} catch (Exception e) {
			return getErrorData(e.getLocalizedMessage());
		}
	}
}
