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

	}
