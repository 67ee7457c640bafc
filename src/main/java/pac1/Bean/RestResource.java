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
import WelreRex.operationBean.TransactionTracing_2;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import jdbq.velocity.conn.VTConnectionManager;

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

  public static String decompressFile(String saveFileName, long seekPosition, int length)
  {
    InputStream infile = null;
    try
    {
      infile = new FileInputStream(saveFileName);
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:", e);
      return "";
    }
    return shovelCompressedFileToString(infile, seekPosition, length);
  }

  public static String getDataFromFile(String saveFileName, long seekPosition, int length)
  {
    InputStream infile = null;
    try
    {
      infile = new FileInputStream(saveFileName);
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:", e);
      return "";
    }
    return shovelUnCompressedFileToString(infile, seekPosition, length);
  }

  private static String shovelUnCompressedFileToString(InputStream infile, long seekPosition, int length)
  {
    byte[] unCompressedBytes = null;
    String unCompressedString = "";
    
    try
    {
      unCompressedBytes = new byte[length + 50];
      infile.skip(seekPosition);
      int byteSize = infile.read(unCompressedBytes, 0, length);
      if (byteSize > 0)
      {
        unCompressedString = new String(unCompressedBytes, 0, byteSize);
       
      }
      
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:", e);
    }
    return (unCompressedString);
  }
  
  private static String shovelCompressedFileToString(InputStream infile, long seekPosition, int length)
  {
    byte[] compressedBytes = null;
    BufferedReader in = null;
    String inputLine = "";

    try
    {
      compressedBytes = new byte[length + 50]; // 50 for compressed formatter
      infile.skip(seekPosition);
      infile.read(compressedBytes, 0, length);
      inputLine = "";
      InputStream is = new ByteArrayInputStream(compressedBytes);
      GZIPInputStream gzis = new GZIPInputStream(is);
      in = new BufferedReader(new InputStreamReader(gzis));

      if ((inputLine = in.readLine()) == null)
        return inputLine;

      if (TransactionTracing_2.transactionDebugFlag > 1)
        DrillDownLogger.logInfoLog("RestResource", "shovelCompressedFileToString", "", "",
                                   "After decomress file content- " + inputLine);
    }
    catch (Exception e)
    {
		DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
      inputLine = "";
    }
    return (inputLine);
  }

   /**
    * Gives the result for the Group Exceptions tab
    * @param cacheId
    */
  @GET
  @Path("/groupExceptionData")
  @Compress
  @Produces(MediaType.TEXT_PLAIN)
  public String getGroupedExceptionData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId)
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
	          cacheData = CachingManager.InitCache(sessionCacheId, 71, cacheId);
		 }
		   
		 if(null != cacheData && !isEmptyString(cacheData))
		 {  
		 	return cacheData;
		 }
     
		/** Session ID of the current request */
		final String sessionId = request.getSession().getId();
     
		// Used to pass the JSON format data of Group Exception
		String res = getGroupedExceptionJSON(queryParams, sessionId);
     
		if (validateField(cacheId))
		{
			CachingManager.saveDataIntoFile(sessionCacheId.hashCode(), res, 71, cacheId);
			long took = System.currentTimeMillis() - startTime;
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for Group Exception Report....time " + took + "ms.");
		}
		return res;
     }
	  catch(Exception ex)
	  {
		  DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ex);
          return "NA";
	  }

  }

  public String getGroupedExceptionJSON(MultivaluedMap<String, String> headerParams, String sessionId)
  {
    long stTime = System.currentTimeMillis();    
    logger.debug("Group Exception Json Started *************************************************");
    String pageName = "";
    int index = 0;
    int size = 0;
    HashMap<String, Object> hmap = null;
    try 
    {
      hmap = getGroupedExceptionReport(headerParams, sessionId);
      Gson gson = new Gson();
      String jsonData = "";
      if(hmap == null)
        jsonData = gson.toJson("[]");
      else 
        jsonData = gson.toJson(hmap);
      long endTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTime - stTime));
      return jsonData; 
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionSummaryReport", "", "", "Exception - ", ex);
      return (new Gson()).toJson(getErrorData(ex.getLocalizedMessage()));
    } 
  } //end of getGroupedExceptionJSON()

  public HashMap<String, Object> getGroupedExceptionReport(MultivaluedMap<String, String> headerParams, String sessionId)
  {
    long stTime = System.currentTimeMillis();
    String id = "ndi_db_get_exception_data";
    String testRun = headerParams.getFirst("testRun");
    String fpInst = headerParams.getFirst("flowPathInstance");
    String tierId = headerParams.getFirst("tierid");
    String serverId = headerParams.getFirst("serverid");
    String appId = headerParams.getFirst("appid");
    String tierName = headerParams.getFirst("tierName");
    String serverName = headerParams.getFirst("serverName");
    String appName = headerParams.getFirst("appName");
    String strStartTime = headerParams.getFirst("strStartTime");
    String strEndTime = headerParams.getFirst("strEndTime");
    String failedQuery = headerParams.getFirst("failedQuery");
    String backendid = headerParams.getFirst("backendid");
    String backendName = headerParams.getFirst("backendName");
    String backendSubType = headerParams.getFirst("backendSubType");
    String exceptionClassId = headerParams.getFirst("exceptionClassId");
    String templateName = headerParams.getFirst("templateName");
    DrillDownLogger.logDebugLog("RestResource", "", "", "",  "exception class id--------" + exceptionClassId); 
    String groupBy = headerParams.getFirst("groupby");
    String orderBy = headerParams.getFirst("orderby");
    String btCategory = headerParams.getFirst("btCategory");
    String statusCode = headerParams.getFirst("statusCode");
    String seqno = headerParams.getFirst("seqno");
    String failCallout = headerParams.getFirst("calloutError");
    String pageParameter = " --limit " + headerParams.getFirst("limit") + " --offset " + headerParams.getFirst("offset");
    String excClassId = headerParams.getFirst("excClassId");
    String excCauseId = headerParams.getFirst("excCauseId");
    String excMsgId = headerParams.getFirst("excMsgId");
    String excThrowingClassId = headerParams.getFirst("excThrowingClassId");
    String excThrowingMethodId = headerParams.getFirst("excThrowingMethodId");
    String excStackTraceId = headerParams.getFirst("excStackTraceId");
    String excStackTraceName = headerParams.getFirst("excStackTraceName");
    String excepClsName = headerParams.getFirst("excepClsName");
    String queryId = headerParams.getFirst("queryId");
    String nsUrlIndex = headerParams.getFirst("nsUrlIndex");
    String page = headerParams.getFirst("page");
    String pageIndex = headerParams.getFirst("pageIndex");
    String script = headerParams.getFirst("script");
    String transaction = headerParams.getFirst("transaction");
    String location = headerParams.getFirst("location");
    String browser = headerParams.getFirst("browser");
    String access = headerParams.getFirst("access");
    String strtime = "";
    String endtime = "";

    if (validateField(excepClsName) && !((excepClsName.toLowerCase()).equals("overall"))) {
      // Resolve the exception class id from its name, using the cached metadata when available.
      String classId = null;
      if(null != NDMetaData.cachedExceptionMetaData && !NDMetaData.cachedExceptionMetaData.isEmpty()) {
        HashMap<String, String> exceptionIdandName = NDMetaData.cachedExceptionMetaData.get(testRun);
        if(exceptionIdandName != null) 
          classId = exceptionIdandName.get(excepClsName);
      }
      else {
        NDMetaData.cachedExceptionMetaData = new ConcurrentHashMap<>();
      }
      if(null == classId && null != testRun && testRun.matches("\\w+")){
        HashMap<String, String> exceptionIdandName = NDMetaData.cachedExceptionMetaData.get(testRun);
        String query = "select exceptionclassid from NDExceptionClass_"+ testRun +" where exceptionclassname ilike "+"'%"+excepClsName.replace("'", "''")+"%';";
        Vector<String> result = new Vector<String>();
        DDRQueryLogger.log(10000, testRun, "RestResource", "getGroupedExceptionData", " Query is: " + query);
        boolean status = RunJavaQueryForDDR.executeJavaBasedQuery(query, "ddruser", result, "Getting Exception ID from MetaData");
        DDRQueryLogger.log(5000, testRun, "RestResource", "getGroupedExceptionData", " Query Output is: " + result.toString());
        if(status && null != result && result.size() > 1) {
          classId = result.get(1);
          if(null == exceptionIdandName) {
            exceptionIdandName = new HashMap<String, String>();
          }
          exceptionIdandName.put(excepClsName, classId);
          NDMetaData.cachedExceptionMetaData.put(testRun, exceptionIdandName);
        }
      }
      excClassId = classId;
    }
    if (!validateField(tierId) && validateField(tierName))
    {
      GetTierServerAppId getTierServerAppId = new GetTierServerAppId();
      String res = getTierServerAppId.getTierServerAppId(testRun, tierName, serverName, appName);
      
      if (res != null && !res.equals("")) 
      {
        String[] temp = res.split(":");
        if (temp.length > 0) 
        {
          tierId = temp[0];
          serverId = temp[1];
          appId = temp[2];
        }
      }//if (res != null && !res.equals(""))
    }

    HashMap<String, Object> dataForjson = new HashMap<>();
    ArrayList<ExceptionSummaryReportDTO> jsonData = new ArrayList<ExceptionSummaryReportDTO>();
    Vector<String> result = new Vector<String>();
    Vector<String> cntResult = new Vector<String>();
    String totalCount = "0";
    String cmdArgs = "";

    if(validateField(testRun))
      cmdArgs = " --testrun " + testRun + " --object 15 "; 

    if (validateField(statusCode))
      cmdArgs = cmdArgs + " --status " +  statusCode;
    if (validateField(fpInst))
      cmdArgs = cmdArgs + " --fpinstance " + fpInst;
    if (validateField(tierId)) 
      cmdArgs = cmdArgs + " --tierid " + tierId;
    if (validateField(serverId)) 
      cmdArgs = cmdArgs + " --serverid " + serverId;
    if (validateField(appId)) 
      cmdArgs = cmdArgs + " --appid " + appId;
    if (validateField(strStartTime)) 
    {
      cmdArgs = cmdArgs + " --abs_starttime " + strStartTime;
      strtime = strStartTime;
    }
    if (validateField(strEndTime)) 
    {
      cmdArgs = cmdArgs + " --abs_endtime " + strEndTime;
      endtime = strEndTime;
    }
    if(validateField(failedQuery)) 
      cmdArgs = cmdArgs + " --error_callout " + failedQuery;

    if (validateField(backendid)) 
      cmdArgs = cmdArgs + " --backendid " + backendid;
    else if (validateField(backendName))
    {
      backendid = getBackendID(testRun, backendName);
      if(validateField(backendid))
        cmdArgs = cmdArgs + " --backendid " + backendid;
    }
    
    if (!validateField(backendid) && validateField(backendName))
    {
      // Special characters of the backend name are passed as HTML entities.
      cmdArgs = cmdArgs + " --backendname " + "\"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"","&#034;").replace("\\", "&#092;").replace("\n", "&#010;") + "\"";
    }
    if (validateField(backendSubType)) 
      cmdArgs = cmdArgs + " --backend_subtype " + backendSubType;
    if (validateField(groupBy)) 
      cmdArgs = cmdArgs + " --group " + groupBy;
    if(validateField(orderBy))
      cmdArgs = cmdArgs + " --order " + orderBy;
    if(validateField(btCategory))
      cmdArgs = cmdArgs + " --btcategory " + btCategory;
    if(validateField(excClassId))
      cmdArgs = cmdArgs + " --excclsid " + excClassId;
    else if(validateField(exceptionClassId))
      cmdArgs = cmdArgs + " --excclsid " + exceptionClassId;
    if(validateField(excMsgId))
      cmdArgs = cmdArgs + " --excmsgid " + excMsgId;
    if(validateField(excCauseId))
      cmdArgs = cmdArgs + " --exccauseid " + excCauseId;
    if(validateField(excThrowingClassId))
      cmdArgs = cmdArgs + " --excthrclsid " + excThrowingClassId;
    if(validateField(excThrowingMethodId))
      cmdArgs = cmdArgs + " --excthrmtdid " + excThrowingMethodId;
    if(validateField(excStackTraceId))
      cmdArgs = cmdArgs + " --excstktrcid " + excStackTraceId;
    else if(validateField(excStackTraceName))
      cmdArgs = cmdArgs + " --excstacktrace " + excStackTraceName;
    if(validateField(nsUrlIndex))
      cmdArgs = cmdArgs + " --nsurlidx " + nsUrlIndex;
    if(validateField(page))
      cmdArgs = cmdArgs + " --page " + page;
    if(validateField(pageIndex))
      cmdArgs = cmdArgs + " --pageidx " + pageIndex;
    if(validateField(script))
      cmdArgs = cmdArgs + " --script " + script;
    if(validateField(transaction))
      cmdArgs = cmdArgs + " --trans " + transaction;
    if(validateField(access))
      cmdArgs = cmdArgs + " --access " + access;
    if(validateField(browser))
      cmdArgs = cmdArgs + " --browser " + browser;
    if(validateField(location))
      cmdArgs = cmdArgs + " --location " + location;
    if (validateField(seqno)) 
      cmdArgs = cmdArgs + " --seqnum " + seqno;
    if(validateField(failCallout)) {
      if(failCallout.equals("true"))
        cmdArgs = cmdArgs + " --error_callout 1";
    }
    
    int fparr_backend = 0;
    int pagearr_backend = 0;  
    String errorMsg = "";

    logger.debug("Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed : {}", cmdArgs);
       
    String isVelocity = Config.getIntValue("isVelocity", "0");
    String printPath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates" ;
    if(isVelocity.equals("1") &&  null != templateName && null != printPath ) {
      logger.debug("going to get query data using velocity using template:{} ..............................................", templateName);
      VTStart st = new VTStart(userName);
      result = st.getQueryDataInVector(cmdArgs+pageParameter, templateName, printPath).getResult();
      
      totalCount = st.getQueryDataInVector(cmdArgs+pageParameter, templateName, printPath, "countQuery").getCount();
      logger.debug("total count: {}", totalCount);
      if (null == result) 
      {
        DrillDownLogger.logErrorLog("RestResource", "executed ndi_db_get_fp_signature_ex", "", "", "No results from query. Where command : " + cmdArgs);
        return getErrorData("No result from query");
      }      
    }
    else {
      logger.debug("going to get query data using SHELL  C query..............................................");
      CmdExec cmd = new CmdExec();
      boolean status = false;  
      if("1".equals(enableJavaQuery)) {
        Vector<String> queryWithHeader = new Vector<String>();     
        status = cmd.getResultByCommand(queryWithHeader, id, cmdArgs + pageParameter + " --only_query 1", fparr_backend, userName, null);
        if (!status) {
          for(int i = 0; i < queryWithHeader.size(); i++)
            errorMsg = errorMsg.concat(((String)(queryWithHeader.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);   
        }
        
        if(null != queryWithHeader && queryWithHeader.size() > 0) {
          StringBuilder finalQuery = new StringBuilder();
          finalQuery.setLength(0);
          for(String q : queryWithHeader) {
            finalQuery.append(q);
            finalQuery.append("\n");
          }
          DDRQueryLogger.log(10000, testRun, "RestResource", "getGroupedExceptionData", " Query is: " + finalQuery.toString());          
          status = RunJavaQueryForDDR.executeJavaBasedQuery(finalQuery.toString(), userName, result, "GroupedExceptionData Query", queryId, sessionId);
          DDRQueryLogger.log(5000, testRun, "RestResource", "getGroupedExceptionData", " Query Output is: " + result.toString());            
        }
      }
      else {
        status = cmd.getResultByCommand(result, id, cmdArgs + pageParameter, fparr_backend, userName, null);
      }
      
      boolean countStatus = false;
      if("1".equals(enableJavaQuery)) {
        Vector<String> queryWithHeader = new Vector<String>();      
        countStatus = cmd.getResultByCommand(queryWithHeader, id, cmdArgs + " --only_query 1 --get_count 1", fparr_backend, userName, null);
        if (!countStatus) {
          for(int i = 0; i < queryWithHeader.size(); i++)
            errorMsg = errorMsg.concat(((String)(queryWithHeader.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);      
        }
        
        if(null != queryWithHeader && queryWithHeader.size() > 0) {
          StringBuilder finalQuery = new StringBuilder();
          finalQuery.setLength(0);
          for(String q : queryWithHeader) {
            finalQuery.append(q);
            finalQuery.append("\n");
          }
          DDRQueryLogger.log(10000, testRun, "RestResource", "getGroupedExceptionData", " Query is: " + finalQuery.toString());          
          countStatus = RunJavaQueryForDDR.executeJavaBasedQuery(finalQuery.toString(), userName, cntResult, "GroupedException Count Query");            
          DDRQueryLogger.log(5000, testRun, "RestResource", "getGroupedExceptionData", " Query Output is: " + cntResult.toString());           
        }
      } else {
        countStatus = cmd.getResultByCommand(cntResult, id, cmdArgs + " --get_count 1", fparr_backend, userName, null);
      } 
      if(!status || !countStatus) {
        logger.debug("getExceptionSummaryReport for error case hence returning ....: {}", cmdArgs);
        if (!status) 
        {
          for(int i = 0; i < result.size(); i++)
            errorMsg = errorMsg.concat(((String)(result.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);
        }
        else
        {
          for(int i = 0; i < cntResult.size(); i++)
            errorMsg = errorMsg.concat(((String)(cntResult.get(i))).toString().trim().replace("'", " "));
          return getErrorData(errorMsg);
        }
      }

      String[] temp = {"0", "0", "0"};
      if(cntResult != null && cntResult.size() > 1)
      {
        temp = cntResult.get(1).toString().split("\\|");
      }
      totalCount = temp[0];
    }
    
    try 
    {
      HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
      String[] heders = (result.get(0).toString()).split("\\|");
      for (int i = 0; i < heders.length; i++) {
        indexMap.put(heders[i], i);
      }
      for (int i = 1; i < result.size(); i++) 
      {
        String data = result.get(i).toString();
        String[] singleLineData = data.split("\\|");
        jsonData.add(new ExceptionSummaryReportDTO(singleLineData,indexMap));
      }
      dataForjson.put("totalCount", totalCount);
      dataForjson.put("data", jsonData);
      dataForjson.put("startTime", strtime);
      dataForjson.put("endTime", endtime); 
      return dataForjson;
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionSummaryReport", "", "", "Exception - ", ex);
      return getErrorData(ex.getLocalizedMessage());
    }
  }
  
  @GET
  @Path("/exceptionCount")
  @Produces("text/plain")   
  public String getExceptionCount(@QueryParam("testRun") String testRun, @QueryParam("cmdArgs") String cmdArgs)
  {
    DrillDownLogger.logDebugLog("RestResource","getExceptionCount", "", "", "DB REQ CASE STARTED ....");
    String id = "ndi_db_get_exception_data";
    ArrayList<String> result = new ArrayList<String>();
    Vector<String> result1 = new Vector<String>();
    CmdExec cmd = new CmdExec();
    boolean status = cmd.getResultByCommand(result1, id, cmdArgs + " --get_count 1", 0, userName, null);
    
    TransactionTracingExecuteQuery t = new TransactionTracingExecuteQuery(testRun);
    if (!status) 
    {
      DrillDownLogger.logDebugLog("RestResource", "getExceptionData", "", "", "getExceptionData for error case hence returning ....cmdargs "+ cmdArgs);
      String errorMsg = "";
      for(int i = 0; i < result1.size(); i++)
        errorMsg = errorMsg.concat(((String)(result1.get(i))).toString().trim().replace("'", " "));
      String data = "{\"Status\":\"" + errorMsg + "\",\"totalCount\":\"" + 0 + "\",\"data" + "\":\"" + "" + "\"}";
      return data;
    }
    String[] temp = {"0", "0", "0"};
    if(result1 != null && result1.size() > 1) 
    {
      temp = result1.get(1).toString().split("\\|"); // here getting total count value from object.
    }
    return temp[0];
  }
  

  @GET   
  @Path("/exceptionReport")  
  @Compress  
  @Produces("text/plain")  
  public String getExceptionData(@Context HttpServletRequest request, @QueryParam("cacheId") String cacheId) 
  {
    DrillDownLogger.logDebugLog("RestResource", "getExceptionData", "", "", "DB REQ CASE STARTED ....");
    try 
    {
      long sTime = System.currentTimeMillis();
      String jsonData = "";
      String key = "";

      MultivaluedMap<String, String> headerParams = info.getQueryParameters();

      if (validateField(cacheId)) 
      {
        generateMapOfInputs(headerParams);
        key = CachingManager.getKeyForCaching(inputCmdMap);
        jsonData = CachingManager.InitCache(key, 7, cacheId);
      }

      if (null != jsonData && !isEmptyString(jsonData)) 
      {
        return jsonData;
      }
      else 
      {
        String resultString = getExceptionReportJSON(headerParams, request.getSession().getId());
        if (validateField(cacheId)) {

          // store data into file for caching.
          CachingManager.saveDataIntoFile(key.hashCode(), resultString, 7, cacheId);
          DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data  fetched from DB for Exception Report whlie velocity off ....time " + (System.currentTimeMillis() - sTime) + "ms.");
        }
        return resultString;
      }
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", ex);
      return "NA";
    }
  }
  
  public String getExceptionReportJSON(MultivaluedMap<String, String> headerParams, String sessionId)
  {
    long stTime = System.currentTimeMillis();
    logger.debug("Exception Report Json Started *************************************************");
    String pageName = "";
    int index = 0;
    int size = 0;
    HashMap<String, Object> hmap = null;
    try 
    {
      hmap = getExceptionReport(headerParams, sessionId);
      Gson gson = new Gson();
      String jsonData = "";
      if(hmap == null)
        jsonData = gson.toJson("[]");
      else 
        jsonData = gson.toJson(hmap);
      long endTime = System.currentTimeMillis();
      logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTime - stTime));
      return jsonData; 
    } 
    catch (Exception ex) 
    {
      DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", ex);
      return (new Gson()).toJson(getErrorData(ex.getLocalizedMessage()));
    } 
  } //end of getExceptionReportJSON()

  public HashMap<String, Object> getExceptionReport(MultivaluedMap<String, String> queryParams, String requestKey) {
    
    System.currentTimeMillis();
    String commandName = "ndi_db_get_exception_data";
    String cmdArgs = "";
    String testRun = queryParams.getFirst("testRun");
    String flowPathInstance = queryParams.getFirst("flowPathInstance");
    String tierId = queryParams.getFirst("tierid");
    String serverId = queryParams.getFirst("serverid");
    String appId = queryParams.getFirst("appid");
    String tierName = queryParams.getFirst("tierName");
    String serverName = queryParams.getFirst("serverName");
    String appName = queryParams.getFirst("appName");
    String strStartTime = queryParams.getFirst("strStartTime");
    String strEndTime = queryParams.getFirst("strEndTime");
    String failedQuery = queryParams.getFirst("failedQuery");
    String backendId = queryParams.getFirst("backendid");
    String backendName = queryParams.getFirst("backendName");
    String backendSubType = queryParams.getFirst("backendSubType");
    String exceptionClassId = queryParams.getFirst("exceptionClassId");
    String throwingClassId = queryParams.getFirst("throwingClassId");
    String throwingMethodId = queryParams.getFirst("throwingMethodId");
    String excMsgId = queryParams.getFirst("excMsgId");
    String excCauseId = queryParams.getFirst("excCauseId");
    String excStackTraceId = queryParams.getFirst("excStackTraceId");
    String excStackTraceName = queryParams.getFirst("excStackTraceName");
    String templateName = queryParams.getFirst("templateName");
    String pagination = queryParams.getFirst("pagination");
    String fetchCount = queryParams.getFirst("showCount");
    String seqNo = queryParams.getFirst("seqno");
    String calloutError = queryParams.getFirst("calloutError");
    String urlIdx = queryParams.getFirst("urlIdx");
    String cmdArg = queryParams.getFirst("cmdArgs");
    String nsUrlIndex = queryParams.getFirst("nsUrlIndex");
    String page = queryParams.getFirst("page");
    String pageIndex = queryParams.getFirst("pageIndex");
    String script = queryParams.getFirst("script");
    String trans = queryParams.getFirst("transaction");
    String location = queryParams.getFirst("location");
    String browser = queryParams.getFirst("browser");
    String access = queryParams.getFirst("access");
    String queryId = queryParams.getFirst("queryId");
    String fpExcpJoinFlag = queryParams.getFirst("apiOnly");

    if (validateField(tierId) == false) {
      String tierServerAppId = new GetTierServerAppId().getTierServerAppId(testRun, tierName, serverName, appName);
      if (tierServerAppId != null && !tierServerAppId.equals("")) {
        String tierServerApp[] = tierServerAppId.split(":");
        if (tierServerApp.length > 0) {
          tierId = tierServerApp[0];
          serverId = tierServerApp[1];
          appId = tierServerApp[2];
        }
      }
    }
    // variable declarations
    HashMap<String, Object> hmap = new HashMap<String, Object>();
    ArrayList<ExceptionReportDto> data = new ArrayList<ExceptionReportDto>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String timeZoneOffset = "0";
    CmdExec exec = new CmdExec();
    String startTime = "";
    String endTime = "";

    if (validateField(testRun)) {
      cmdArgs = " --testrun " + testRun + " --object 15 --status -2";
    }

    if (validateField(flowPathInstance)) {
      cmdArgs += " --fpinstance " + flowPathInstance;
    }

    if (validateField(tierId)) {
      cmdArgs += " --tierid " + tierId;
    }

    if (validateField(serverId)) {
      cmdArgs += " --serverid " + serverId;
    }

    if (validateField(appId)) {
      cmdArgs += " --appid " + appId;
    }

    if (validateField(strStartTime)) {
      cmdArgs += " --abs_starttime " + strStartTime;
      startTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strStartTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if (validateField(strEndTime)) {
      cmdArgs += " --abs_endtime " + strEndTime;
      endTime = ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(strEndTime), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    }

    if (validateField(failedQuery)) {
      cmdArgs += " --error_callout " + failedQuery;
    }

    if (validateField(backendId)) {
      cmdArgs += " --backendid " + backendId;
    } else if (validateField(backendName)) {
      backendId = getBackendID(testRun, backendName);

      if (validateField(backendId)) {
        cmdArgs += " --backendid " + backendId;
      }
    }

    if (validateField(backendSubType)) {
      cmdArgs += " --backend_subtype " + backendSubType;
    }

    // separator characters in the backend name are sent as HTML entities
    if (validateField(backendId) == false && validateField(backendName)) {
      cmdArgs += " --backendname \"" + backendName.replace(",", "&#044;").replace("|", "&#124;").replace(":", "&#58;").replace(".", "&#46;").replace("'", "&#039;").replace("\"", "&#034;").replace("\\", "&#092;").replace("\n","&#010;") + "\"";
    }

    if (validateField(exceptionClassId)) {
      cmdArgs += " --excclsid " + exceptionClassId;
    }

    if (validateField(throwingClassId)) {
      cmdArgs += " --excthrclsid " + throwingClassId;
    }

    if (validateField(throwingMethodId)) {
      cmdArgs += " --excthrmtdid " + throwingMethodId;
    }

    if (validateField(seqNo)) {
      cmdArgs += " --seqnum " + seqNo;
    }

    if (validateField(urlIdx)) {
      cmdArgs += " --urlidx " + urlIdx;
    }

    if (validateField(excMsgId)) {
      cmdArgs += " --excmsgid " + excMsgId;
    }

    if (validateField(excCauseId)) {
      cmdArgs += " --exccauseid " + excCauseId;
    }

    if (validateField(excStackTraceId)) {
      cmdArgs += " --excstktrcid " + excStackTraceId;
    } else if (validateField(excStackTraceName)) {
      cmdArgs += " --excstacktrace " + excStackTraceName;
    }

    if (validateField(nsUrlIndex)) {
      cmdArgs += " --nsurlidx " + nsUrlIndex;
    }

    if (validateField(page)) {
      cmdArgs += " --page " + page;
    }

    if (validateField(pageIndex)) {
      cmdArgs += " --pageidx " + pageIndex;
    }

    if (validateField(script)) {
      cmdArgs += " --script " + script;
    }

    if (validateField(trans)) {
      cmdArgs += " --trans " + trans;
    }

    if (validateField(access)) {
      cmdArgs += " --access " + access;
    }

    if (validateField(browser)) {
      cmdArgs += " --browser " + browser;
    }

    if (validateField(location)) {
      cmdArgs += " --location " + location;
    }

    if (validateField(calloutError) && calloutError.equals("true")) {
      cmdArgs += " --error_callout 1";
    }
    
    if (validateField(fpExcpJoinFlag) && fpExcpJoinFlag.equals("1")) {
      cmdArgs += " --fp_excp_join 1";
    }

    if (null != cmdArg) {
      cmdArgs = cmdArg;
    }

    if (null == pagination) {
      pagination = "";
    }
    
    TransactionTracingExecuteQuery ttQueryExe = new TransactionTracingExecuteQuery(testRun);
    String isVelocity = Config.getIntValue("isVelocity", "0");
    String velocityTemplatePath = VTQueryUtils.getWorkPath() + "/webapps/netstorm/analyze/drill_down_queries/jdbq_templates";
    logger.debug("Rest Call Occured for fetching Grouped Exception data. CmdArgs Fomed: {}", cmdArgs);

    if (isVelocity.equals("1") && null != templateName && null != velocityTemplatePath) {
      logger.debug("going to get query data using velocity..............................................");
      VTStart vtobj = new VTStart(userName);
      headerrow = vtobj.getQueryDataInVector(cmdArgs + pagination, templateName, velocityTemplatePath).getResult();
      String totalCount = vtobj.getQueryDataInVector(cmdArgs + pagination, templateName, velocityTemplatePath, "countQuery").getCount();
      logger.debug("total count:{}", totalCount);
      try {

        int i = 0;
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        String headerrowOld[] = headerrow.get(0).toString().split("\\|");
        Set<Integer> backendID = new HashSet<Integer>();

        for (String title : headerrowOld) {
          map.put(title, i);
          i++;
        }

        for (int j = 1; j < headerrow.size(); j++) {
          ExceptionReportDto erd = new ExceptionReportDto(headerrow.get(j).toString().split("\\|", -1), map);

          if (!erd.getBackendId().equals("-1") && !erd.getBackendId().equals("-")) {
            backendID.add(Integer.parseInt(erd.getBackendId()));
          }

          data.add(erd);
        }
        if (backendID.size() > 0) {
          ConcurrentHashMap<Integer, String> backendIdNameMap = ttQueryExe.getBackendName(Integer.parseInt(testRun), backendID.toString().replace("[", "").replace("]", ""));
          HashMap<Integer, String> backendidandName = new HashMap<Integer, String> ();
          for (int id : backendID) {
            String name = backendIdNameMap.get(id);
            backendidandName.put(id, name);
            String property = TransactionTracing_2.getNameFromPropertiesFile(name);
            if (! property.equals(backendidandName.get(id))) {
              backendidandName.put(id, property);
            }

          }
          hmap.put("backendidandName", backendidandName);
        }
        
        if (null == headerrow) {
          DrillDownLogger.logErrorLog("RestResource", "getExceptionData", "", "", "No results from query. Where command : " + cmdArgs);
          return getErrorData("No result from query");
        }

        hmap.put("totalCount", totalCount);
        hmap.put("data", data);
        hmap.put("startTime", startTime);
        hmap.put("endTime", endTime);
        return hmap;
      } catch (Exception e) {
        DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
        return getErrorData(e.getLocalizedMessage());
      }
    } else {
      boolean runCmd = false;
      int status = 0;
      String statusToGet = "";
      String[] tmpheader = {"0", "0", "0"};

      if (fetchCount.equals("false")) {
        if ("1".equals(enableJavaQuery)) {
          Vector<String> query = new Vector<String>();
          runCmd = exec.getResultByCommand(query, commandName, cmdArgs + pagination + " --only_query 1", 0, userName, null);
          
          if (runCmd == false) {

            for (int i = 0; i < query.size(); i++) {
              statusToGet = statusToGet.concat(query.get(i).toString().trim().replace("'", " "));
            }

            hmap = getErrorData(statusToGet);
            return hmap;
          }
          
          if (null != query && query.size() > 0) {
            StringBuilder qry = new StringBuilder();
            qry.setLength(0);
            for (String str : query) {
              qry.append(str).append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource","getExceptionData", " Query is: " + qry.toString());
            boolean result = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, headerrow, "ExceptionData Query", queryId, requestKey);
            runCmd = result;
            DDRQueryLogger.log(5000, testRun, "RestResource","getExceptionData", " Query Output is: " + headerrow.toString());
          }
        } else {
          runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs + pagination, 0, userName, null);          
        }
        
        if (runCmd == false) {
          logger.debug("getExceptionData for error case hence returning ....:{}", cmdArgs);

          for (int i = 0; i < headerrow.size(); i++) {
            statusToGet = statusToGet.concat(headerrow.get(i).toString().trim().replace("'", " "));
          }

          hmap = getErrorData(statusToGet);
          return hmap;
        }

        try {
          int i = 0;
          HashMap<String, Integer> map = new HashMap<String, Integer>();
          String headerrowOld[] = headerrow.get(0).toString().split("\\|");
          Set<Integer> backendID = new HashSet<Integer>();

          for (String title : headerrowOld) {
            map.put(title, i);
            i++;
          }

          for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
            ExceptionReportDto erd = new ExceptionReportDto(headerrow.get(argsIdx).toString().split("\\|", -1), map);

            if (!erd.getBackendId().equals("-1") && !erd.getBackendId().equals("-")) {
              backendID.add(Integer.parseInt(erd.getBackendId()));
            }
            data.add(erd);
          }
          
          if (backendID.size() > 0) {
            ConcurrentHashMap<Integer, String> backendIdNameMap = ttQueryExe.getBackendName(Integer.parseInt(testRun), backendID.toString().replace("[", "").replace("]", ""));
            HashMap<Integer, String> backendidandName = new HashMap<Integer, String>();

            for (int id : backendID) {
              String name = backendIdNameMap.get(id);
              backendidandName.put(id, name);
              String property = TransactionTracing_2.getNameFromPropertiesFile(name);
              if (! property.equals(backendidandName.get(id))) {
                backendidandName.put(id, property);
              }
            }
            hmap.put("backendidandName", backendidandName);            
          }
          
          hmap.put("data", data);
          hmap.put("startTime", startTime);
          hmap.put("endTime", endTime);
          hmap.put("timeZoneOffset", new Date().getTimezoneOffset());
          return hmap;
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          hmap = getErrorData(e.getLocalizedMessage());
          return hmap;
        }
      } else {
        if ("1".equals(enableJavaQuery)) {
          Vector<String> query = new Vector<String>();
          runCmd = exec.getResultByCommand(query, commandName, cmdArgs + " --only_query 1 --get_count 1", 0, userName, null);
          
          if (runCmd == false) {

            for (int i = 0; i < query.size(); i++) {
              statusToGet = statusToGet.concat(query.get(i).toString().trim().replace("'", " "));
            }

            hmap = getErrorData(statusToGet);
            return hmap;
          }
          
          if (null != query && query.size() > 0) {
            StringBuilder qry = new StringBuilder();
            qry.setLength(0);
            for (String str : query) {
              qry.append(str).append("\n");
            }
            DDRQueryLogger.log(10000, testRun, "RestResource","getExceptionData", " Query is: " + qry.toString());
            boolean result = RunJavaQueryForDDR.executeJavaBasedQuery(qry.toString(), userName, countRow, "Exception Count Query");
            runCmd = result;
            DDRQueryLogger.log(5000, testRun, "RestResource","getExceptionData", " Query Output is: " + countRow.toString());
          }       
        } else {
          runCmd = exec.getResultByCommand(countRow, commandName, cmdArgs + " --get_count 1", 0, userName, null); 
        }
        
        if (runCmd == false) {
          DrillDownLogger.logDebugLog("RestResource", "getExceptionDataCount", "", "", "getExceptionData for error case hence returning ....cmdargs " + cmdArgs);

          for (int i = 0; i < countRow.size(); i++) {
            statusToGet = statusToGet.concat(countRow.get(i).toString().trim().replace("'", " "));
          }

          hmap = getErrorData(statusToGet);
          return hmap;
        }
        

        try {

          if (countRow != null && countRow.size() > 1) {
            tmpheader = countRow.get(1).toString().split("\\|");
          }
          hmap.put("totalCount", tmpheader[0]);
          return hmap;
        } catch (Exception e) {
          DrillDownLogger.logExceptionLog("RestResource", "getExceptionData", "", "", "Exception - ", e);
          hmap = getErrorData(e.getLocalizedMessage());
          return hmap;
        }
      }
    }
  }
  /**
  * Method is used for getting Log Data
  * @param cmdArgs - parameters which will get from URL call
  * @param pagination - which will use for getting log of particular range
  */

  @Compress
  @GET
  @Path("/logReport")
  @Produces("text/plain")
  public String getLogData(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource", "getLogData", "", "", "LOG CASE STARTED ....");
    String commandName = "ndi_db_get_app_logs";
    // variable declarations
    Map<String, Object> logMap = new HashMap<String, Object> ();
    List<LogReportDTO> data = new ArrayList<LogReportDTO>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String totalCount[] = {"0"};
    CmdExec exec = new CmdExec();
    String statusToReturn = "";

    boolean runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs + pagination , 0, userName, null);
    boolean runCmdCount = exec.getResultByCommand(countRow, commandName, cmdArgs + " --get_count 1", 0, userName, null);

    if (runCmd == false || runCmdCount == false) {
      DrillDownLogger.logDebugLog("RestResource", "getLogData", "", "", "getLogData for error case hence returning ....cmdargs " + cmdArgs);

      if (!runCmd) {
        for (int i = 0; i < headerrow.size(); i++) {
          statusToReturn = statusToReturn.concat(headerrow.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      } else {
            for (int i = 0; i < countRow.size(); i++) {
              statusToReturn = statusToReturn.concat(countRow.get(i).toString().replace("'", "\"") + "\\n");
           }
          return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      }
    }

    try {
      int i = 0;
      HashMap<String, Integer> map = new HashMap<String, Integer>();
      String headerrowOld[] = headerrow.get(0).toString().split("\\|");
      for (String s : headerrowOld) {
        map.put(s, i);
        i++;
      }

      for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
        LogReportDTO logrd = new LogReportDTO(headerrow.get(argsIdx).toString().split("\\|"), map);
        data.add(logrd);
      }

      if (countRow != null && countRow.size() > 1) {
        totalCount = countRow.get(1).toString().split("\\|");
      }

      logMap.put ("totalCount", totalCount[0]); 
      logMap.put ("data", data);
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getLogData", "", "", "Exception - ", e);
    }
    Gson gson = new Gson ();
    return gson.toJson(logMap);
  }
  
  /**
  * Method is used for getting HTTP Req/Res Data
  * @param cmdArgs - parameters which will get from URL call
  * @param pagination - not used by this call
  */  
  @Compress
  @GET
  @Path("/httpReqResReport")
  @Produces("text/plain")
  public String getHttpReqResReport(@QueryParam("cmdArgs") String cmdArgs, @QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource", "getHttpReqResReport", "", "", "HTTP CASE STARTED ....");
    String commandName = "ndi_db_get_http_headers_info";
    // variable declarations
    Map<String, Object> httpReqResMap = new HashMap<String, Object>();
    List<HttpReqResDTO> data = new ArrayList<HttpReqResDTO>();
    Vector<String> headerrow = new Vector<String>();
    Vector<String> countRow = new Vector<String>();
    String statusCode = "";
    CmdExec exec = new CmdExec();
    String statusToReturn = "";

    boolean runCmd = exec.getResultByCommand(headerrow, commandName, cmdArgs , 0, userName, null);
    boolean runCmdCount = exec.getResultByCommand(countRow, commandName, cmdArgs + " --getstatus 1", 0, userName, null);

    if (runCmd == false || runCmdCount == false) {
      DrillDownLogger.logDebugLog("RestResource", "getHttpReqResReport", "", "", "getHttpReqResReport for error case hence returning ....cmdargs " + cmdArgs);

      if (!runCmd) {
        for (int i = 0; i < headerrow.size(); i++) {
          statusToReturn = statusToReturn.concat(headerrow.get(i).toString().trim().replace("'", " "));
        }
        return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      } else {
            for (int i = 0; i < countRow.size(); i++) {
              statusToReturn = statusToReturn.concat(countRow.get(i).toString().trim().replace("'", " "));
           }
          return "{\"Status\":\"" + statusToReturn + "\"" + ",\"totalCount\":\"0\"" + ",\"data\":\"\"}";
      }
    }

    try {
      int i = 0;
      HashMap<String, Integer> map = new HashMap<String, Integer>();
      String headerrowOld[] = headerrow.get(0).toString().split("\\|");
      for (String s : headerrowOld) {
        map.put(s, i);
        i++;
      }

      for (int argsIdx = 1; argsIdx < headerrow.size(); argsIdx++) {
        HttpReqResDTO httprd = new HttpReqResDTO(headerrow.get(argsIdx).toString().split("\\|"), map);
        data.add(httprd);
      }

      if (countRow != null && countRow.size() > 1) {
        statusCode = countRow.get(1).toString();
      }

      httpReqResMap.put ("statusCode", statusCode); 
      httpReqResMap.put ("data", data);
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReqResReport", "", "", "Exception - ", e);
    }
    Gson gson = new Gson ();
    return gson.toJson(httpReqResMap);
  }

  @GET
  @Path("/exceptionAggReport")
  @Produces({"text/plain"})
  @Compress
  public String getExceptionAggReport(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource","exceptionAggReport","","","aggregate exception CASE STARTED ....");
    String cmdName="ndi_db_get_exception_data";
    Vector tempRecordVector = new Vector();
    Vector countVector = new Vector();
    ArrayList listofAgg = new ArrayList();
    HashMap aggExceptionListMap = new HashMap();
    String[] tempRecordValue;
    String[] countRecordValue = {"0","0","0"};
    CmdExec cmdExec = new CmdExec();
    boolean isStatus = cmdExec.getResultByCommand(tempRecordVector, cmdName, cmdArgs + pagination, 0,userName, null);
    boolean isStatus1 = cmdExec.getResultByCommand(countVector, cmdName, cmdArgs+ " --get_count 1", 0,userName, null);
    if(isStatus && isStatus1)
    {
      try{
          HashMap CSIndexMapping = new HashMap();
          String[] strHeaders = tempRecordVector.get(0).toString().split("\\|");
          for (int i = 0; i < strHeaders.length; i++) {
            CSIndexMapping.put(strHeaders[i], i);
          }
          for (int i = 1; i <tempRecordVector.size(); i++) {
            tempRecordValue = tempRecordVector.get(i).toString().split("\\|");
            ExceptionAggReportDTO dto = new ExceptionAggReportDTO(tempRecordValue, CSIndexMapping);
            listofAgg.add(dto);
          }
          if(countVector != null && countVector.size() >1)
            countRecordValue = countVector.get(1).toString().split("\\|");
          aggExceptionListMap.put("totalCount", countRecordValue[0]);
          aggExceptionListMap.put("data", listofAgg); 
      }
     catch (Exception e) {
         DrillDownLogger.logExceptionLog("RestResource","exceptionAggReport","","", "Exception - ", e);
     }
    }
    else {
      DrillDownLogger.logDebugLog("RestResource","exceptionAggReport","","","exceptionAggReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStatus = "";
        if (!isStatus) {
            for (int i =0; i < tempRecordVector.size(); i++) {
                String tempVal = tempRecordVector.get(i).toString().trim().replace("'"," ");
                errStatus = errStatus.concat(tempVal);
            }
        
        return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
        else {
            for (int i =0; i < countVector.size(); i++) {
                String tempVal = countVector.get(i).toString().trim().replace("'"," ");
                errStatus = errStatus.concat(tempVal);
            }
            return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
    }
    return new Gson().toJson(aggExceptionListMap);
   }
  
  @GET
  @Path("/exceptionSummaryReport")
  @Produces({"text/plain"})
  @Compress
  public String getExceptionSummaryReport(@QueryParam("cmdArgs") String cmdArgs,@QueryParam("pagination") String pagination) {
    DrillDownLogger.logDebugLog("RestResource","getExceptionSummaryReport","","","Summary exception CASE STARTED ....");
    String cmdName="ndi_db_get_exception_data";
    Vector tempRecordVector = new Vector();
    Vector countVector = new Vector();
    ArrayList summaryListofExcp = new ArrayList();
    HashMap aggExceptionListMap = new HashMap();
    String[] tempRecordValue;
    String[] countRecordValue = {"0","0","0"};
    CmdExec cmdExec = new CmdExec();
    boolean isStatus = cmdExec.getResultByCommand(tempRecordVector, cmdName, cmdArgs + pagination, 0,userName, null);
    boolean isStatus1 = cmdExec.getResultByCommand(countVector, cmdName, cmdArgs + " --get_count 1", 0,userName, null);
    if(isStatus && isStatus1)
    {
        try{
            HashMap CSIndexMapping = new HashMap();
            String[] strHeaders = tempRecordVector.get(0).toString().split("\\|");
            for (int i = 0; i < strHeaders.length; i++) {
                CSIndexMapping.put(strHeaders[i], i);
            }
            for (int i = 1; i <tempRecordVector.size(); i++) {
                tempRecordValue = tempRecordVector.get(i).toString().split("\\|");
                ExceptionSummaryReportDTO dto = new ExceptionSummaryReportDTO(tempRecordValue, CSIndexMapping);
                summaryListofExcp.add(dto);
            }
            if(countVector != null && countVector.size() >1)
              countRecordValue = countVector.get(1).toString().split("\\|");
            aggExceptionListMap.put("totalCount", countRecordValue[0]);
            aggExceptionListMap.put("data", summaryListofExcp); 
        }
        catch (Exception e) {
         DrillDownLogger.logExceptionLog("RestResource","getExceptionSummaryReport","","", "Exception - ", e);
        }
    }
    else {
      DrillDownLogger.logDebugLog("RestResource","getExceptionSummaryReport","","","getExceptionSummaryReport for error case hence returning ....cmdargs " + cmdArgs);
      String errStatus = "";
      if (!isStatus) {
            for (int i =0; i < tempRecordVector.size(); i++) {
                String tempVal = tempRecordVector.get(i).toString().trim().replace("'"," ");
                errStatus = errStatus.concat(tempVal);
            }
            return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
        else {
                for (int i =0; i < countVector.size(); i++) {
                    String tempVal = countVector.get(i).toString().trim().replace("'"," ");
                    errStatus = errStatus.concat(tempVal);
                }
          return ("{\"Status\":\""+ errStatus +"\",\"totalCount\":\"0\",\"data\":\"\"}");
        }
      }
    return new Gson().toJson(aggExceptionListMap);
  }

  /**
   * HTTP Report
   */
  @GET
  @Path("/httpReport")
  @Compress
  @Produces("text/plain")
  public String getHttpReport(@QueryParam("cmdArgs") String cmdArgs) 
  {
    DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "","","method called");
    Connection conn = null;
    try 
    {
      MultivaluedMap<String, String> params = info.getQueryParameters();
      HashMap map = new HashMap();
      HashMap<String, HashMap<String, String>> headerMap = null;
      HashMap<String, Object> map2 = new HashMap<String, Object>(); //HashMap of statuscode and HashMap of map
      ArrayList<HttpReportDTO> headerMapList = new ArrayList<HttpReportDTO>();
      String flowpathInstance = params.getFirst("fpInstance");
      String testRun = params.getFirst("testRun");
      String statusCode = "NA";
      // check if flowpath is null.
      if (flowpathInstance != null && !(flowpathInstance.equals(""))) 
      {
        // test run and flowpath instance are concatenated into the query and file path, so only numbers are accepted
        if (testRun == null || !testRun.matches("\\d+") || !flowpathInstance.matches("-?\\d+"))
        {
          DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "","","Invalid testRun or fpInstance");
          return "";
        }
        String query = makeQueryForHttpReport(testRun, flowpathInstance);
        DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "","","Query construct = "+ query);
        try 
        {
          conn = VTConnectionManager.getConnection(userName);
          PreparedStatement stmt = conn.prepareStatement(query);
          ResultSet rs = stmt.executeQuery();
          while (rs.next()) 
          {
            String flowpathSequencBlob = rs.getString("flowpathsequenceblob");
            String TierName = rs.getString("TierName");
            String serverName = rs.getString("ServerName");
            String AppName = rs.getString("AppName");
            String queryParm = rs.getString("urlqueryparmstr");
            statusCode = rs.getString("statuscode");
            String AppId = rs.getString("AppId");
            //check Sequence blob is null or blank
            if (flowpathSequencBlob != null && !flowpathSequencBlob.equals("")) 
            {
              DrillDownLogger.logDebugLog("RestResource", "", "", "", "Reading sequence blob for flowpathInstance : " + flowpathInstance + " sequence blob :  " + flowpathSequencBlob);
              //Check if blob is a Large Blob or Small Blob
              String sqb = null;
              if (flowpathSequencBlob.startsWith("B")) 
              { //BigBlob
                try 
                {
                  String[] blob = flowpathSequencBlob.split(":"); //nd dir name, index file offset,content file offset,file len
                  String ndDir = blob[1];
                  long contentFileOffset = Long.parseLong(blob[2]) + Long.parseLong(blob[3]);
                  int fileLen = Integer.parseInt(blob[4]);
                  String sqbFilePath = getSqbFilePath(testRun, ndDir, AppId);
                  flowpathSequencBlob = decompressFile(sqbFilePath, contentFileOffset, fileLen).trim();
                }
                catch (Exception e) 
                {
                  DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
                }
              }
              if (flowpathSequencBlob.startsWith("A")) 
              {  //SmallBlob
                try 
                {
                  String[] blob = flowpathSequencBlob.split(":");//nd dir name, index file offset,content file offset,file len
                  String ndDir = blob[1];
                  long contentFileOffset = Long.parseLong(blob[2]) + Long.parseLong(blob[3]);
                  int fileLen = Integer.parseInt(blob[4]);
                  String sqbFilePath = getSqbFilePath(testRun, ndDir, AppId);
                  flowpathSequencBlob = getDataFromFile(sqbFilePath, contentFileOffset, fileLen + 1);
                } 
                catch (Exception e) 
                {
                  DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
                }
              }
              DrillDownLogger.logDebugLog("RestResource", "getHttpReport" , "", "", "Final SQB = " + flowpathSequencBlob);

              String[] blobSplit = flowpathSequencBlob.split("&");
              for (String headerValue : blobSplit) 
              {
                try 
                {
                  String[] string = headerValue.split(":");
                  String headerKey = string[0].trim();
                  for (String headerStr:string[1].trim().split("\\|")) 
                  { //As we are getting header value also so we trim it. header value contains ","(comma) so we are not splitting value with comma
                    try 
                    {
                      String[] value = headerStr.split("=");
                      map.clear();
                      map.put(value[0], value[1]);
                      headerMapList.add(new HttpReportDTO(map, headerKey, TierName, serverName, AppName));
                    } 
                    catch (Exception e) 
                    {
                      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "header value is not preset for this header",  "Exception - ", e);
                    }
                  }
                } 
                catch (Exception e) {}
              }
            }
          }
        } 
        catch (Exception e) 
        {
          DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
          return "";
        } 
        finally 
        {
          if ((null != conn) && (!conn.isClosed())) 
          {
            conn.close();
          }
        }
      }
      map2.put("statusCode", statusCode);
      map2.put("data", headerMapList);
      Gson gs = new Gson();
      String jsonToreturn = gs.toJson(map2);
      return jsonToreturn;
    }
    catch(Exception ex)
    {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", ex);
      return "";
    }
  }

  private static String getSqbFilePath(String testRun, String ndDir, String appId) throws IOException
  {
    String trDir = Config.getWorkPath() + "/logs/TR" + testRun;
    String filePath = trDir + "/" + ndDir + "/nd/sqb/" + appId;
    String basePath = new File(trDir).getCanonicalPath();
    String targetPath = new File(filePath).getCanonicalPath();
    if (!targetPath.startsWith(basePath + File.separator))
    {
      throw new IOException("Sequence blob file is outside the test run folder: " + filePath);
    }
    return filePath;
  }

  private String makeQueryForHttpReport(String testRun, String flowpathInstance) 
  {
    DrillDownLogger.logDebugLog("RestResource", "makeQueryForHttpReport", "","","method called");
    StringBuilder sb = new StringBuilder();
    try
    {
      sb.append("select FlowPath_" + testRun + ".flowpathsequenceblob,\n");
      sb.append("NDTier_" + testRun + ".TierName,\n");
      sb.append("NDAppServer_" + testRun + ".ServerName,\n");
      sb.append("NDAppInstance_" + testRun + ".AppName,\n");
      sb.append("NDAppInstance_" + testRun + ".AppId,\n");
      sb.append("FlowPath_" + testRun + ".urlqueryparmstr,\n");
      sb.append("FlowPath_" + testRun + ".statuscode\n");
      sb.append("from\n");
      sb.append("FlowPath_" + testRun + ",\n");
      sb.append("NDAppInstance_" + testRun + ",\n");
      sb.append("NDAppServer_" + testRun + ",\n");
      sb.append("NDTier_" + testRun + "\n");
      sb.append("where\n");
      sb.append("FlowPath_" + testRun + ".flowpathinstance =" + flowpathInstance + "\n");
      sb.append("AND FlowPath_" + testRun + ".AppIndex = NDAppInstance_" + testRun + " .Appid\n");
      sb.append("AND FlowPath_" + testRun + ".ServerIndex = NDAppInstance_" + testRun + " .Serverid\n");
      sb.append("AND FlowPath_" + testRun + ".ServerIndex = NDAppServer_" + testRun + " .Serverid\n");
      sb.append("AND FlowPath_" + testRun + ".TierIndex = NDAppInstance_" + testRun + " .Tierid\n");
      sb.append("AND FlowPath_" + testRun + ".TierIndex = NDAppServer_" + testRun + " .Tierid\n");
      sb.append("AND FlowPath_" + testRun + ".TierIndex = NDTier_" + testRun + " .Tierid\n");
    
      DrillDownLogger.logDebugLog("RestResource", "", "","", "Constructed Query is : " + sb.toString());
      return sb.toString();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResource", "makeQueryForHttpReport", "","", "Exception - ", e); 
      return "";  
    }
  } 

	@GET
	@Path("/httpReportNew")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getHttpReportNew(@Context HttpServletRequest request, @QueryParam("cmdArgs") String command, @QueryParam("cacheId") String cacheId) {
		try {
			DrillDownLogger.logDebugLog("RestResource" , "getHttpReport" , "" , "" , "method called");
			long startTime = System.currentTimeMillis();
			String result = "";
			String render = "";
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			if (validateField(cacheId)) {
				generateMapOfInputs(queryParams);
				render = CachingManager.getKeyForCaching(this.inputCmdMap);
				// Will get the data from cache by key and will return from there
				result = CachingManager.InitCache(render, 10, cacheId);
			}
			if (null != result && !isEmptyString(result)) {
				return result;
			}
			
			result = getHttpReportJson(queryParams, command, request.getSession().getId());
			if(validateField(cacheId)){
				//Will store in cache
				CachingManager.saveDataIntoFile(render.hashCode(), result, 10, cacheId);
				long endTime = System.currentTimeMillis();
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for HTTPReq Report....time " + (endTime - startTime) + "ms.");
			}
			return result;
		}

		catch (Exception localException)
		{
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", localException);
		}
		return "NA";
		
	}
	
	
	public String getHttpReportJson(MultivaluedMap<String, String> paramIn, String command, String sessionId)
	{
		long startTime = System.currentTimeMillis();
		logger.debug("RESTRESOURCE Started *************************************************");
		String json = "";
		long timetaken = 0;
		HashMap<String, Object> jsonActionData = null;
		try {
			jsonActionData = getHttpReqRespData(paramIn, command, sessionId);
			// Checking Data is null or not
			Gson gn = new Gson();
			if (jsonActionData == null) 
			{
				json = gn.toJson("[]");
			}
			else 
			{
				json = gn.toJson(jsonActionData);
			}
			long endTime = System.currentTimeMillis();
			logger.debug("JSON Creation completed. Total time taken : {} ms.", (endTime - startTime));
			return json;
		}
		catch (Exception localException) 
		{
			DrillDownLogger.logExceptionLog("RestResource" , "getHttpReport", "", "" , "Exception - ", localException);
			Gson gn = new Gson();
			return gn.toJson(getErrorData(localException.getLocalizedMessage()));
		}

	}

  /*Builds the HTTP report data (info, headers, bodies, custom/session/condition data) for a flowpath instance*/
  public HashMap<String, Object> getHttpReqRespData(MultivaluedMap<String, String> queryparameters, String userName, String mapKey) {
    HashMap<String, String> httpReportMap = new HashMap<String, String>();
    HashMap<String, String> httpReqHeaderMap = new HashMap<String, String>();
    HashMap<String, String> httpRespHeaderMap = new HashMap<String, String>();
    HashMap<String, String> httpCustomDataMap = new HashMap<String, String>();
    HashMap<String, String> httpSessionDataMap = new HashMap<String, String>();
    HashMap<String, String> httpConditionDataMap = new HashMap<String, String>();
    HashMap<String, String> httpReqBodyDataMap = new HashMap<String, String>();
    HashMap<String, String> httpRespBodyDataMap = new HashMap<String, String>();
    HashMap<String, String> httpReqDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpRespDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpDerivedDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpSessionDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpConditionDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpReqBodyDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpRespBodyDownloadMap = new HashMap<String, String>();
    DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "", "", "method called");
    try {
      long startTime = System.currentTimeMillis();
      HashMap<String, String> record = new HashMap<String, String>();
      ArrayList httpReportList = new ArrayList<HashMap<String, String>>();
      ArrayList httpReqHeaderList = new ArrayList<HashMap<String, String>>();
      ArrayList httpRespHeaderList = new ArrayList<HashMap<String, String>>();
      ArrayList httpCustomDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpSessionDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpConditionDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpReqBodyDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpRespBodyDataList = new ArrayList<HashMap<String, String>>();
      HashMap<String, Object> map = new HashMap<String, Object>();
      String fpInstance = queryparameters.getFirst("fpInstance");
      String testRun = queryparameters.getFirst("testRun"); // Adding testRun for query
      String tierName = queryparameters.getFirst("tierName");
      String serverName = queryparameters.getFirst("serverName");
      String appName = queryparameters.getFirst("appName");
      String appId;
      String statusCode = queryparameters.getFirst("statusCode");
      String strStartTime = queryparameters.getFirst("strStartTime");
      String strEndTime = queryparameters.getFirst("strEndTime");
      String queryId = queryparameters.getFirst("queryId");
      String resourceId = queryparameters.getFirst("resourceId");
      String strABR = "";
      String strABR1 = "";

      String startDate = "";
      String endDate = "";
      String reqBody = "";
      String respBody = "";
      String reqType="";
      String respType="";

      if(validateField(strStartTime))
        startDate = strStartTime;
      if(validateField(strEndTime))
        endDate = strEndTime;
      if (fpInstance != null && !fpInstance.equals("")) {
        String strQuery = makeQueryForHttpReport(testRun, fpInstance);
            DDRQueryLogger.log(10000, testRun, "RestResource", "getHttpReport", "Query is: " + strQuery);
        Connection conn = VTConnectionManager.getConnection(this.userName);
        Statement st = conn.createStatement();
            st.setQueryTimeout(Integer.decode(Config.getIntValue("nd.ddr.queryTimeout", "300")));
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "putting in map : " + queryId);
        //adding queryId in map for query id
        RunJavaQueryForDDR.putInMap(queryId, st, mapKey, startTime + "");
        ResultSet rs = st.executeQuery(strQuery);
        long endFlowpathTime = System.currentTimeMillis() - startTime;
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "query completed and removed from map with id: " + queryId + (endFlowpathTime) + " in ms.");
        RunJavaQueryForDDR.removeFromMap(queryId, mapKey);

        while (rs.next()) {
          String fpSeqBlob = rs.getString("flowpathsequenceblob");
          tierName = rs.getString("tierName");
          serverName = rs.getString("serverName");
          appName = rs.getString("appName");
          rs.getString("urlqueryparmstr");
          if ((statusCode.equals("undefined"))) {
            statusCode = rs.getString("statuscode");
          }
          appId = rs.getString("AppId");
          if (fpSeqBlob == null || fpSeqBlob.equals("")) {
          }
          else {
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Reading sequence blob for flowpathInstance : " + fpInstance + " sequence blob :  " + fpSeqBlob);
            if (fpSeqBlob.startsWith("B")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                String sqbDir = arr[1];
                String file_offset_str = arr[2];
                String exp_res_offset_str = arr[3];
                long offset = Long.parseLong(file_offset_str) + Long.parseLong(exp_res_offset_str);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                fpSeqBlob = decompressFile(strABR, offset, length).trim();
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
              }
            }
            if (fpSeqBlob.startsWith("A")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                String sqbDir = arr[1];
                String file_offset_str = arr[2];
                String exp_res_offset_str = arr[3];
                long offset = Long.parseLong(file_offset_str) + Long.parseLong(exp_res_offset_str);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                fpSeqBlob = getDataFromFile(strABR, offset, length + 1);
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
              }
            } else if (fpSeqBlob.startsWith("C")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                fpSeqBlob = "";
                String sqbDir = arr[2];
                long offset = Long.parseLong(arr[3]);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                strABR1 = decompressFile(strABR, offset, length);
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "flowpath segements------------------" + strABR1);
                String[] strDetails = strABR1.split("\\|");
                int cntSegment = Integer.parseInt(strDetails[0].trim());
                ArrayList bodydataArrayList=new ArrayList();
                ArrayList bodydataArrayList1=new ArrayList();
                if (resourceId==null || resourceId.equals("")) {
                for (int i = 0; i < cntSegment; i++) {
                  String[] arr1 = strDetails[i + 1].split(",", -1);
                  int offset1 = Integer.parseInt(arr1[4]);
                  int length1 = Integer.parseInt(arr1[8]);
                  int offset2 = Integer.parseInt(arr1[9]);
                  int length2 = Integer.parseInt(arr1[10]);
                  try {
                    
                    String reqBodyList=arr1[43];
                    String respBodyList=arr1[44];
                    logger.trace("req ::"+reqBodyList+"resp :: "+respBodyList);
                    
                    String reqBodyListArr[]=reqBodyList.split("@");
                    for(int m=0;m<reqBodyListArr.length;m++){
                    if( reqBodyList.length()>0){
                    String reqBodyDetails[]=reqBodyListArr[m].split(":");
                    int offsetReq=Integer.parseInt(reqBodyDetails[1]);
                    int lengthReq=Integer.parseInt(reqBodyDetails[2]);
                    String body=decompressFile(strABR, offsetReq, lengthReq);
                   
                    System.out.println(body);
                    reqBody=reqBody+ hexStringToByteArray(body.split(",")[6]);
                    reqType=(body.split(",")[5]);
                    
                    }
                    }
                    String respBodyListArr[]=respBodyList.split("@");
                    for(int m=0;m<respBodyListArr.length;m++){
                    if( respBodyList.length()>0){
                    String respBodyDetails[]=respBodyListArr[m].split(":");
                    int offsetReq=Integer.parseInt(respBodyDetails[1]);
                    int lengthReq=Integer.parseInt(respBodyDetails[2]);
                    String body=decompressFile(strABR, offsetReq, lengthReq);
                    
                    System.out.println(body);
                    respBody=respBody+hexStringToByteArray(body.split(",")[6]);
                    respType=(body.split(",")[5]);
                    }
                    }
                      reqBody = encodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                      respBody = encodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
                      logger.trace("before reqBody ::: " + reqBody + "\n resp boby :::" + respBody);
                      if(reqType!=null && reqType.toLowerCase().contains("json")){
                      reqBody=prettyFormatJson(reqBody);
                      }
                      if(respType!=null && respType.toLowerCase().contains("json")){
                      respBody=prettyFormatJson(respBody);
                      }
                      if(reqType!=null && reqType.toLowerCase().contains("xml")){
                       reqBody=prettyFormatXML(reqBody,2);
                      }
                      if(respType!=null && respType.toLowerCase().contains("xml")){
                      respBody=prettyFormatXML(respBody,2);
                      }
                      logger.trace("after reqBody ::: " + reqBody + "\n resp boby :::" + respBody);
                    
                    } catch (Exception e) {
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);

                  }
                  if (length2 != 0) {
                    fpSeqBlob = fpSeqBlob + decompressFile(strABR, offset1 + length1 + offset2, length2);     
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "fpSeqBlob==>" + fpSeqBlob);          
                  }
                }
                }else{
                  // resourceId given: collect only the request/response bodies of each segment
                  try{
                    for (int i = 0; i < cntSegment; i++) {
                        System.out.println(strDetails[i + 1]);
                        String[] arr1 = strDetails[i + 1].split(",");
                        int offset1 = Integer.parseInt(arr1[4]);
                        int length1 = Integer.parseInt(arr1[8]);
                        Integer.parseInt(arr1[9]);
                        Integer.parseInt(arr1[10]);
                        
                      if(length1!=0){
                          String segment = decompressFile(strABR, offset1, length1);
                          System.out.println(segment);
                          String[] segmentFields = segment.split("\\|")[0].split(",");
                          System.out.println("length ::" + segmentFields.length + "reqbody :: " + segmentFields[19] + "respbody :: " + segmentFields[20]);
                          try {
                            String reqBodyList=segmentFields[19];
                            String respBodyList=segmentFields[20];
                            logger.debug("req ::"+reqBodyList+"resp :: "+respBodyList);

                            String reqBodyListArr[]=reqBodyList.split("@");
                            for(int m=0;m<reqBodyListArr.length;m++){
                            if( reqBodyList.length()>0){
                            String reqBodyDetails[]=reqBodyListArr[m].split(":");
                            String body=decompressFile(strABR, Integer.parseInt(reqBodyDetails[1]), Integer.parseInt(reqBodyDetails[2]));
                            System.out.println(body);
                            reqBody=reqBody+ hexStringToByteArray(body.split(",")[6]);
                            }
                            }
                            String respBodyListArr[]=respBodyList.split("@");
                            for(int m=0;m<respBodyListArr.length;m++){
                            if( respBodyList.length()>0){
                            String respBodyDetails[]=respBodyListArr[m].split(":");
                            String body=decompressFile(strABR, Integer.parseInt(respBodyDetails[1]), Integer.parseInt(respBodyDetails[2]));
                            System.out.println(body);
                            respBody=respBody+hexStringToByteArray(body.split(",")[6]);
                            }
                            }
                            reqBody = encodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                            respBody = encodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
                            bodydataArrayList1.add(reqBody);
                            bodydataArrayList.add(respBody);
                            System.out.println("coreqBody ::: " + reqBody + "\n coresp boby :::" + respBody);
                          } catch (Exception e) {
                            DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
                          }
                      }
                    }
                  }catch(Exception e){
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
                    return null;
                  }
                  map.put("ReqArray", bodydataArrayList1);
                  map.put("RespArray", bodydataArrayList);
                  return map;
                }
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
              }
            }
            DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + fpSeqBlob);
            for (String posData : encodeHTMLStr(fpSeqBlob).split(("&"))) {
              try {
                String sqb_Data[] = posData.split(":");
                String sqbMatchType = sqb_Data[0].trim();
                String sqbKeyValue[] = sqb_Data[1].trim().split("\\|");
                for (String posKeyValue : sqbKeyValue) {

                  try {
                    String sqbkeyValueArr[] = posKeyValue.split("=");

                    record.clear();
                    record.put(sqbkeyValueArr[0], sqbkeyValueArr[1]);
                    HttpReportDTO httpObj = new HttpReportDTO(record, sqbMatchType, tierName, serverName, appName);
                    httpObj.setReqBody(reqBody);
                    httpObj.setRespBody(respBody);
                    if (httpObj.getHTTPObjType().equals("0")) {
                      httpReqHeaderMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                      httpReqDownloadMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                    }
                    if (httpObj.getHTTPObjType().equals("1")) {
                      httpRespHeaderMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                      httpRespDownloadMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                    }
                    if (httpObj.getHTTPObjType().equals("2")) {
                      httpCustomDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpDerivedDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (httpObj.getHTTPObjType().equals("3")) {
                      httpSessionDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpSessionDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (httpObj.getHTTPHeaderName().startsWith("$")) {
                      httpConditionDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpConditionDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (!(httpObj.getReqBody().equals(""))) {
                      httpReqBodyDataMap.put("ReqBody", httpObj.getReqBody());
                      httpReqBodyDownloadMap.put("ReqBody", httpObj.getReqBody());
                    }
                    if (!(httpObj.getRespBody().equals(""))) {
                      httpRespBodyDataMap.put("RespBody", httpObj.getRespBody());
                      httpRespBodyDownloadMap.put("RespBody", httpObj.getRespBody());
                    }
                  } catch (Exception e) {
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "header value is not preset for this header", "Exception - ", e);
                  }
                }
              } catch (Exception e) {
              }
            }
          }
        }

        conn.close();
      }
      httpReportMap.put("TierName", tierName);
      httpReportMap.put("ServerName", serverName);
      httpReportMap.put("AppName", appName);
      httpReportMap.put("StatusCode", statusCode);

      if (httpReportMap.size() == 0) {
        httpReportMap.put("Http Info", "No Records Found");
      }
      if (httpReqHeaderMap.size() == 0) {
        httpReqHeaderMap.put("Request Headers", "No Records Found");
        httpReqDownloadMap.put("Request Headers", "Request Headers");
      }
      if (httpReqBodyDataMap.size() == 0) {
        if (reqBody != null && !reqBody.equals("")) {
            logger.trace("putting respbody = " + reqBody);
            httpReqBodyDataMap.put("ReqBody", reqBody);
            httpReqBodyDownloadMap.put("ReqBody", reqBody);
        } else {
            httpReqBodyDataMap.put("ReqBody", "No Records Found");
            httpReqBodyDownloadMap.put("ReqBody", "Request Body");
        }
      }
      if (httpRespHeaderMap.size() == 0) {
        String NoRecord = "No Records Found";
        httpRespHeaderMap.put("Response Headers", NoRecord);
        httpRespDownloadMap.put("Response Headers", "Response Headers");
      }
      logger.trace("httpRespBodyMap.size() = " + httpRespBodyDataMap.size());
      if (httpRespBodyDataMap.size() == 0) {
          logger.trace("inside httpRespBodyMap.size() = " + httpRespBodyDataMap.size());
          logger.trace("respbody = " + respBody);
        if (respBody != null && !respBody.equals("")) {
            logger.trace("putting respbody = " + respBody);
            httpRespBodyDataMap.put("RespBody", respBody);
            httpRespBodyDownloadMap.put("RespBody", respBody);
        } else {    
            httpRespBodyDataMap.put("RespBody", "No Records Found");
            httpRespBodyDownloadMap.put("RespBody", "Response Body");
        }
      }
      if (httpCustomDataMap.size() == 0) {
        httpCustomDataMap.put("Custom Data", "No Records Found");
        httpDerivedDownloadMap.put("Custom Data", "Custom Data");
      }
      if (httpSessionDataMap.size() == 0) {
        httpSessionDataMap.put("Session Data", "No Records Found");
        httpSessionDownloadMap.put("Session Data", "Session Data");
      }
      if (httpConditionDataMap.size() == 0) {
        httpConditionDataMap.put("Condition Data", "No Records Found");
        httpConditionDownloadMap.put("Condition Data", "Condition Data");
      }
      httpReportList.add(httpReportMap);
      httpReqHeaderList.add(httpReqHeaderMap);
      httpRespHeaderList.add(httpRespHeaderMap);
      httpCustomDataList.add(httpCustomDataMap);
      httpSessionDataList.add(httpSessionDataMap);
      httpConditionDataList.add(httpConditionDataMap);
      httpReqBodyDataList.add(httpReqBodyDataMap);
      httpRespBodyDataList.add(httpRespBodyDataMap);
// Building the result map
      map.put("httpInfo", httpReportList);
      map.put("reqData", httpReqHeaderList);
      map.put("respData", httpRespHeaderList);
      map.put("deriveData", httpCustomDataList);
      map.put("sessionData", httpSessionDataList);
      map.put("conditionData", httpConditionDataList);
      map.put("reqBodyData", httpReqBodyDataList);
      map.put("respBodyData", httpRespBodyDataList);
      map.put("reqType",reqType);
      map.put("respType",respType);
      map.put("reqDownloadData", httpReqDownloadMap);
      map.put("respDownloadData", httpRespDownloadMap);
      map.put("derivedDownloadData", httpDerivedDownloadMap);
      map.put("sessionDownloadData", httpSessionDownloadMap);
      map.put("conditionDownloadData", httpConditionDownloadMap);
      map.put("strStartTime", startDate);
      map.put("strEndTime", endDate);
      map.put("reqBodyDownloadData", httpReqBodyDownloadMap);
      map.put("respBodyDownloadData", httpRespBodyDownloadMap);
      return map;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
      return (getErrorData(e.getLocalizedMessage()));
    }
  }

  private String encodeHTMLStr(String replaceStr) {
    String result = "";
    if (null != replaceStr && !replaceStr.equals("")) {
      result = replaceStr.toString().replaceAll("&#044;", ",");
      result = result.replaceAll("&#58;", ":");
      result = result.replaceAll("&#46;", ".");
      result = result.replaceAll("&#010;", "\n");
      result = result.replaceAll("&#039;", "'");
      result = result.replaceAll("&#034;", "\"");
      result = result.replaceAll("&#092;", "\\\\");
      result = result.replaceAll("&#124;", "|");
      result = result.replaceAll("&#123;", "{");
      result = result.replaceAll("&#125;", "}");
      result = result.replaceAll("&#126;", "~");
      result = result.replaceAll("&#11", "");
      result = result.replaceAll("&#12", "");
    }
    return result;
  }

  private String requireUnderLogsDir(String path) throws IOException {
    File base = new File(Config.getWorkPath() + "/logs").getCanonicalFile();
    File target = new File(path).getCanonicalFile();
    if (!target.toPath().startsWith(base.toPath())) {
      throw new IOException("Path is outside of the logs directory: " + path);
    }
    return path;
  }

  //************ Getting Metadata ********************
  @GET
  @Path("metadata/{var}")
  @Compress
  @Produces("text/plain")
  public String getMetaData(@PathParam("var") String action) {
    try {
      return new Gson().toJson(new RestResource().getMetaDataJson(info.getQueryParameters(), action));
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "NA";
  }

  @SuppressWarnings("rawtypes")
  public Object getMetaDataJson(MultivaluedMap<String, String> queryParams, String type)
  {

    RestResourceMetaData restResourceMetaData = new RestResourceMetaData(); 
    String runCountOn = queryParams.getFirst("script");
    String keyValue= queryParams.getFirst("page");
    String transaction = queryParams.getFirst("transaction");
    String testRun = queryParams.getFirst("testRun");
    String limit = queryParams.getFirst("limit");    
    String offset= queryParams.getFirst("offset");    
    String getCount = queryParams.getFirst("get_count");
    String debug = "";
    String loginName = "";
    Vector rresFld = new Vector();
    Vector rresFldForCount=new Vector();
    CmdExec cmdExec = new CmdExec();
    
    if((!type.equals("url"))&&(!type.equals("page"))&&(!type.equals("script"))&&(!type.equals("transaction")))
    {
       return (restResourceMetaData.getMetaDataJSON(queryParams, type));
    }   
     
    /* Build the command for the requested object type */
    String Command = " --testrun " + testRun ;
    
    if(type.equals("url")) {
      Command += " --object 0" ;
    } else if(type.equals("page")) {
      Command += " --object 1" ;
    } else if(type.equals("transaction")) {
      Command += " --object 2" ;
    } else if(type.equals("script")) {
      Command += " --object 3" ;
    }
    String procName = "nsi_db_get_obj_name_ids";
    int     items = 0;
    int     returnItems = 0;
    HashMap <String, Object> listMap = new HashMap();
    
    if(validateField(getCount))
    {
      if(validateField(runCountOn))
         Command += " --script " + runCountOn ;
      if(validateField(keyValue))  
         Command += " --page " + keyValue ;   
    
     Command += " --get_count 1 ";
     
     cmdExec.getResultByCommand(rresFldForCount, procName, Command, 0, userName, null);
     listMap.put(rresFldForCount.get(0).toString(), rresFldForCount.get(1));
     return listMap;
    }
    
    if(validateField(limit))    
    Command+=" --limit "+limit;
    if(validateField(offset))    
    Command+=" --offset "+offset;       
    if(validateField(runCountOn))
       Command += " --script " + runCountOn ;
    if(validateField(keyValue))  
       Command += " --page " + keyValue ;    
     
    cmdExec.getResultByCommand(rresFld, procName, Command.toString(), 0, userName, null);
    for(int j = 1; j < rresFld.size(); j++)
    {
     String MapValue []= rresFld.get(j).toString().split(":",2);
     listMap.put(MapValue[0], MapValue[1]);
    }
    return listMap;
    
   }

  @GET
  @Path("backendId")
  @Produces({"text/plain"})
  public String getBackendId()
  {
    MultivaluedMap<String, String> qp = info.getQueryParameters();

    String testRun = qp.getFirst("testRun");
    String backendName = qp.getFirst("backendName");

    if(!validateField(testRun))
      return "Error : invalid Test Run";
    if(!validateField(backendName))
      return "Error : invalid backend name found";

    int tRun = Integer.decode(testRun);
    NDTestRunMetaData testRunData = null;
    testRunData = NDMetaData.testRunDataMetaDataMap.get(tRun);
    if(testRunData == null)
      testRunData = NDMetaData.addTestRunEntryIntoMap(tRun);

    ConcurrentHashMap<Integer, String> backendMap = testRunData.getEntityMap();

    if(null != backendMap)
      return getbackendIdFromMap(backendMap, backendName);
    else
      return "Error: backend id not available";
  }

  public String getbackendIdFromMap(ConcurrentHashMap<Integer, String> backendMap, String backendName)
  {
    String backendId = "",backendIds = "";
    String backendNotFound = "Error: backend id not available";
    String allBackendId = "-1";
    String[] backendNameArr = backendName.split(",");
    for (int i = 0; i < backendNameArr.length; i++) {
      backendName = escapeHTMLForBackend(backendNameArr[i]);
      if(backendName.equalsIgnoreCase("overall"))
        return allBackendId;
      for (Map.Entry<Integer, String> me : backendMap.entrySet()) {
        if(backendName.equals(me.getValue().toString()))
        {
          if(backendNameArr.length == 1)
          {
            backendId = me.getKey() + "";
            return backendId;
          }
          else
          {
            if(i < (backendNameArr.length -1))
              backendIds += me.getKey() + "" + ",";
            else
              backendIds += me.getKey() + "";

            if(i == (backendNameArr.length -1))
              return backendIds;
          }
        }
      }
    }
    return backendNotFound;
  }
  public static String escapeHTMLForBackend(String s)
  {
    StringBuffer sb = new StringBuffer();

    sb.setLength(0);
    int n = s.length();

    for (int i = 0; i < n; i++)
    {
      char c = s.charAt(i);
      switch(c)
      {
        case '"':
          sb.append("&#034;");
          break;
        case '\'':
          sb.append("&#039;");
          break;
        case '\\':
          sb.append("&#092;");
          break;
        case ',':
          sb.append("&#044;");
          break;
        case '.':
          sb.append("&#46;");
          break;
        case ':':
          sb.append("&#58;");
          break;
        case '|':
          sb.append("&#124;");
          break;
        case '\n':
          sb.append("&#010;");
          break;
        default:
          sb.append(c);
          break;
      }
    }
    return sb.toString();
  }

    public String getBackendID(String testRun, String encodedBackendId) {

        if (!validateField(encodedBackendId)) {
            return "";
        }
        int testRunNum=Integer.decode(testRun);
        HashMap<String, String> backendidMap = null;
        NDTestRunMetaData testRunMetaData;

        testRunMetaData = NDMetaData.testRunDataMetaDataMap.get(testRunNum);

        if (testRunMetaData == null)
             testRunMetaData = NDMetaData.addTestRunEntryIntoMap(testRunNum);

         ConcurrentHashMap<Integer,String> entityMap = testRunMetaData.getEntityMap();

        if (null != entityMap) {
            String backendid = getbackendIdFromMap(entityMap, encodedBackendId);
            return backendid.startsWith("Error") ? "" : backendid;
        } else {
            return "";
        }
    }

	public static String prettyFormatJson(String input) {
	    try {
	    	GsonBuilder builder = new GsonBuilder();
			// With serializeNulls, null fields stay in the output instead of being dropped.
			builder.serializeNulls();
	        Gson gson = builder.setPrettyPrinting().create();
	        JsonParser jp = new JsonParser();
	        // If the input is not valid JSON, parse throws and the input is returned unchanged.
	        return gson.toJson(jp.parse(input));
	    } catch (Exception e) {
	        e.printStackTrace();
	        return input; // return the original string if exception occurs.
	    }
	}
	
	public static String prettyFormatXML(String input, int indent) {
	    try {
	        Source xmlInput = new StreamSource(new StringReader(input));
	        StringWriter stringWriter = new StringWriter();
	        StreamResult xmlOutput = new StreamResult(stringWriter);
	        TransformerFactory transformerFactory = TransformerFactory.newInstance();
	        // An empty value permits no protocol, so external DTDs and stylesheets are never
	        // fetched during the transform.
	        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
	        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
	        // This sets the number of spaces per nesting level, used together with INDENT "yes".
	        transformerFactory.setAttribute("indent-number", indent);
	        Transformer transformer = transformerFactory.newTransformer(); 
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        transformer.setOutputProperty("omit-xml-declaration", "yes");
	        transformer.transform(xmlInput, xmlOutput);
	        return xmlOutput.getWriter().toString();
	    } catch (Exception e) {
	        e.printStackTrace();
	        return input; // return the original string if exception occurs.
	    }
	}
	
	/**
	 * This takes two hex digits per byte and decodes the bytes as UTF-8. For example, "4869" gives
	 * bytes 0x48 and 0x69, which is "Hi". An odd length makes charAt(i+1) throw on the last digit.
	 */
	public static String hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return new String(data, StandardCharsets.UTF_8);
	}
}
