package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")

public class RestResource {
  
	
	private static final Logger logger = LogManager.getLogger(RestResource.class);
  
   @Context
   private UriInfo info;
   
   private TreeMap<String, String> inputCmdMap;

   TransactionTracingExecuteQuery tracingExecuteQuery = null;

   String userName = "ddruser";

   String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");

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
  }
