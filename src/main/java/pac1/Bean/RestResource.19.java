package pac1.Bean;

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
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource {
	TakeThreadDumpProcessor	thrddump	= null;

    ThreadDumpParser tDParser = null;
	
	private TreeMap<String, String>	inputCmdMap;

	@Context
	private UriInfo info;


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
}
