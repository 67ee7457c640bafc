package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import pac1.Bean.execDashboard.DCInfo;

@Path("/ddr")
public class RestResource
{
	private final static Logger logger = LogManager.getLogger(RestResource.class);
	private TreeMap<String, String> inputCmdMap;
	boolean CacheAgg = true;
	String checkNodeMultiDC = "-";

	@Context
	private UriInfo info;
	
	@GET
	@Path("/FPSignature")
	@Compress
	@Produces("text/plain")
	public String getFPSignature(@QueryParam("cacheId")String cacheId)
	{
		DrillDownLogger.logDebugLog("RestResource", "Flowpath Analyzer", "", "", "Flowpath Analyzer method called....");
		long p1=System.currentTimeMillis();
		String jsonObject="";
		String key="";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		if(validateField(cacheId))
		{
			generateMapOfInputs(queryParams);
			key=CachingManager.getKeyForCaching(inputCmdMap);
			jsonObject=CachingManager.InitCache(key, 16, cacheId);	
		}
		if(null==jsonObject  || isEmptyString(jsonObject))
		{
			HashMap<String,FPSignerDTO> fpSignatureMap=new HashMap<>();
			fpSignatureMap = getFPSignatureMap(queryParams);
			
			Gson gson = new Gson();
			jsonObject = gson.toJson(fpSignatureMap);
			if(validateField(cacheId))
			{
				CachingManager.saveDataIntoFile(key.hashCode(), jsonObject, 16, cacheId);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for FP Signature Report....time "+(System.currentTimeMillis()-p1)+"ms.");
			}
		}
		return jsonObject;

	}
}
