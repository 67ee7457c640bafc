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
