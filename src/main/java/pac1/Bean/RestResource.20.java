package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.util.ArrayList;
import java.util.HashMap;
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
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource
{
	private static final Logger logger = LogManager.getLogger(RestResource.class);
	NDTestRunMetaData ndTRMetaData = null;
	private TreeMap<String, String> inputCmdMap;
	
	String userName = "appuser";
	String enableJavaQuery = Config.getIntValue("nd.ddr.enableJavaQuery", "1");// 1 is ON 0 is OFF; If 1 java based quries will run else nstl cmds will run for Ndd quries.
	TransactionTracingExecuteQuery tracingExecuteQuery = null;
 
	@Context
    private UriInfo info;
    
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
	 
	
	private String getDCInfo(String testRun)
	{
		if(null==ndTRMetaData)
			ndTRMetaData = new NDTestRunMetaData(Integer.decode(testRun));
		
		return ndTRMetaData.getNDEInfos();
		
	}
	
	
	private String getThreadState(String thState)
	{
		String state = "";
		if (null != thState)
		{
			switch (thState)
			{
			case "6":
				state = "BLOCKED";
				break;
			case "7":
				state = "RUNNABLE";
				break;
			case "8":
				state = "TIMED_WAITING";
				break;
			case "9":
				state = "WAITING";
				break;
			case "10":
				state = "TERMINATED";
				break;
			default:
				state = "NA";
			}
		}
		return state;
	}
	

	}
