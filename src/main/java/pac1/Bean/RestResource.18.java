package pac1.Bean;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@Path("/ddr")
public class RestResource {
	private TreeMap<String, String> inputCmdMap;


    TakeThreadDumpProcessor thrddump = null;
    NDTestRunMetaData ndTRMetaData = null;
	TransactionTracingExecuteQuery tracingExecuteQuery = null;
    JSONParser parser = null;
    
    ThreadDumpParser tDParser = null;

	

	@Context private UriInfo info;

	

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


}
