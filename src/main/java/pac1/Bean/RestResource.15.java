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
	/**
	 * Helper method Issues POST request with given URL and body
	 */
	private String callURLPOST(String apiUrl,String ip, String urlPOSTBody) throws Exception
	{
		URL url = new URL(apiUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");

		// Send post request
		con.setDoOutput(true);
		OutputStream os = con.getOutputStream();
		os.write(urlPOSTBody.getBytes());
		os.flush();
		os.close();

		int responseCode = con.getResponseCode();
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : " + responseCode);

		if(responseCode == 200)
		{
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + responseCode);
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			while ((inputLine = in.readLine()) != null)
			{
				response.append(inputLine);
			}

			String jsonInput = response.toString();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "response : " + jsonInput);
			in.close();
			con.disconnect();
			return jsonInput;
		}
		else
		{
			return "{\"HTTP Post Request Fail for\":\"" + ip + "\"}";
		}
	}

	/**
	 * Helper method Issues HTTPS GET request with given URL
	 */
	private String callHTTPSURL(String apiUrl, String ip) throws Exception
	{
		try
		{
			URL url = new URL(apiUrl);
			TrustManager[] trustAllCerts = new TrustManager[] {
				new X509TrustManager() {
					public java.security.cert.X509Certificate[] getAcceptedIssuers() {
						return null;
					}
					public void checkClientTrusted(X509Certificate[] certs,
							String authType) {
					}
					public void checkServerTrusted(X509Certificate[] certs,
							String authType) {
					}
				}
			};

			SSLContext sc = SSLContext.getInstance("SSL");

			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting host verifier
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			// optional default is GET
			con.setRequestMethod("GET");

			int responseCode = con.getResponseCode();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : " + responseCode);
			String jsonInput = "";
			if(responseCode == 200)
			{
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + responseCode);
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null)
				{
					response.append(inputLine);
				}

				jsonInput = response.toString();
				in.close();
				con.disconnect();
			}
			else
			{
				return "{\"ERROR\": \"HTTPS Request Fail for " + ip + "\"}";
			}
			return jsonInput;
		}
		catch (Exception e)
		{
			DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:",e);
			return "";
		}
	}

	/**
	 * Helper method Issues HTTPS POST request with given URL and body
	 */
	private String callHTTPSURLPOST(String apiUrl, String ip, String urlPOSTBody)
	{
		String jsonInput = "";
		try
		{
			URL url = new URL(apiUrl);
			TrustManager[] trustAllCerts = new TrustManager[] {
				new X509TrustManager() {
					public java.security.cert.X509Certificate[] getAcceptedIssuers() {
						return null;
					}
					public void checkClientTrusted(X509Certificate[] certs,
							String authType) {
					}
					public void checkServerTrusted(X509Certificate[] certs,
							String authType) {
					}
				}
			};

			SSLContext sc = SSLContext.getInstance("SSL");

			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting host verifier
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();

			// Add request header
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0");

			// Send post request
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			os.write(urlPOSTBody.getBytes());
			os.flush();
			os.close();

			int responseCode = con.getResponseCode();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code : " + responseCode);

			if(responseCode == 200)
			{
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Status code " + responseCode);
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				while ((inputLine = in.readLine()) != null)
				{
					response.append(inputLine);
				}

				jsonInput = response.toString();
				in.close();
				con.disconnect();
			}
			else
			{
				return "{\"ERROR\": \"HTTPS Request Fail for " + ip + "\"}";
			}
			return jsonInput;
		}
		catch (Exception e)
		{
			DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:",e);
			return "";
		}
	}


	private String handleMDCChildrens(String rootFPs, String url, String testRun, boolean enableIps, String customQueryParam, String refresh)
	{
		StringBuilder handleChildrenData = new StringBuilder();

		try
		{
			url = url.substring(url.indexOf("net"));
			String partBeforeIsSDC = url.substring(0, url.indexOf("&isSDC"));
			String newURLAfterRemovingSDCPartData = partBeforeIsSDC;
			if (newURLAfterRemovingSDCPartData.contains("&btName="))
			{
				String[] splitBTContent = newURLAfterRemovingSDCPartData.split("&btName=");
				newURLAfterRemovingSDCPartData = splitBTContent[0]+ splitBTContent[1].substring(splitBTContent[1].indexOf("&"));
			}
			if (newURLAfterRemovingSDCPartData.contains("&tierName="))
			{
				String[] splitBTContent = newURLAfterRemovingSDCPartData.split("&tierName=");
				newURLAfterRemovingSDCPartData = splitBTContent[0] + splitBTContent[1].substring(splitBTContent[1].indexOf("&"));
			}
			HashMap<String, String[]> mapFromDCInfo = getMapFromDCInfo(getDDRDCInfo(testRun));
			for (Map.Entry<String, String[]> entry : mapFromDCInfo.entrySet())
			{
				String[] arr = entry.getValue();

				try
				{
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Current DC -> " + entry.getKey());

					String finalURL = "";
					// Host Domain name/IP
					String host = arr[0].toString().trim();
					// Protocol used
					String protocol = arr[2].toString().trim();
					protocol = protocol.replaceAll("\\]", "");
					// Port used
					String port = arr[1].toString().trim();

					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Properties : IP " + host + "  , port : " + port + " , protocol : " + protocol + "customQueryParam--" + customQueryParam);

					newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replaceAll(testRun, ((arr[6].toString()).trim()).replaceAll("\\]", ""));
					handleChildrenData.append(",");
					String[] arrayOfRootFPs = rootFPs.split(",");
					newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replace("TrxFlowMapData/", "TrxFlowMapChildData/");
					int postRequestBasedOnSize = 300;
					String childData;
					if (protocol.equalsIgnoreCase("https"))
					{
						
						if(arrayOfRootFPs.length > postRequestBasedOnSize)
						{
							DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
							// Large root FP lists are sent in a POST body instead of the query string
							newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replace("TrxFlowMapChildData/", "TrxFlowMapDataPost/");
							String postQueryParams = newURLAfterRemovingSDCPartData.substring(newURLAfterRemovingSDCPartData.indexOf("?")).replace("?", "&");
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData;
							childData = callHTTPSURLPOST(finalURL, host, postQueryParams + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam);
						}
						else
						{
							DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside GET Case");
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam;
							childData = callHTTPSURL(finalURL, host);
						}
					}
					else
					{
						if(arrayOfRootFPs.length > postRequestBasedOnSize)
						{
							DrillDownLogger.logDebugLog("RestResource", "", "", "", "Inside POST Case");
							newURLAfterRemovingSDCPartData = newURLAfterRemovingSDCPartData.replace("TrxFlowMapChildData/", "TrxFlowMapDataPost/");
							String postQueryParams = newURLAfterRemovingSDCPartData.substring(newURLAfterRemovingSDCPartData.indexOf("?")).replace("?", "&");
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData;
							childData = callURLPOST(finalURL, host, postQueryParams + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam);
						}
						else
						{
							finalURL = protocol + "://" + host + ":" + arr[1] + "/" + newURLAfterRemovingSDCPartData + "&isMDC=1"
								+ "&rootFPsForMDC=" + rootFPs + "&refresh=" + refresh
								+ "&enableIps=" + enableIps + "&customQueryParam=" + customQueryParam;
							childData = callURL(finalURL, host);
						}
					}
					if(null == childData || childData.length() == 0 || childData.startsWith("{\"ERROR:"))
					{
						CacheAgg = false;
					}
					handleChildrenData.append(childData);
				}
				catch (Exception E)
				{
					E.printStackTrace();
					handleChildrenData.append("{\"Error in retriving data for \": \"" + arr[0] + "\"}");
				}
			}
		}
		catch (Exception E)
		{
			E.printStackTrace();
		}

		return handleChildrenData.toString();
	}

	public String getDDRDCInfo(String testRun)
	{
		ArrayList<DCInfo> dcList=null;
		if(!checkNodeMultiDC.equals("-/"))		
			dcList=getDCList();
		ArrayList<NDEDDRProperties> ndeList = new ArrayList<NDEDDRProperties>();
		if(dcList==null)
		{
			String ddrFileDirectory = Config.getWorkPath()+"/logs/TR" + testRun + "/nd/csv/";
			String propertyFilePath = ddrFileDirectory + "NDEDDR.csv";
			File fnde = new File(propertyFilePath);
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (fnde.exists())
			{
				DrillDownLogger.logDebugLog("RestResource", "loadDCAndRemoteTierInfo called", "", "", "File is present at path : " + ddrFileDirectory);
				BufferedReader br = null;
				String sCurrentLine;
				int i = 0;
				try
				{
					br = new BufferedReader(new FileReader(fnde));
					while ((sCurrentLine = br.readLine()) != null)
					{
						try
						{
							String allFieldsOfCurrLine[] = sCurrentLine.split(",");
							if (allFieldsOfCurrLine.length > 9)
							{
								DrillDownLogger.logDebugLog("RestResource", "", "", "", "allFieldsOfCurrLine------" + Arrays.toString(allFieldsOfCurrLine));
								NDEDDRProperties nde = new NDEDDRProperties();
								nde.displayName = allFieldsOfCurrLine[0].trim();
								nde.ndeId = Integer.parseInt(allFieldsOfCurrLine[1]);
								nde.ndeIPAddr = allFieldsOfCurrLine[2].trim();
								nde.ndeTomcatPort = allFieldsOfCurrLine[3].trim();
								nde.ndeCtrlrName = allFieldsOfCurrLine[4].trim();
								nde.pubicIP = allFieldsOfCurrLine[5].trim();
								nde.publicPort = allFieldsOfCurrLine[6].trim();
								nde.isCurrent = Byte.parseByte(allFieldsOfCurrLine[7]);
								nde.ndeProtocol = allFieldsOfCurrLine[8].trim();
								nde.ndeTestRun=allFieldsOfCurrLine[9].trim();
								ndeList.add(nde);
							}
						}
						catch (Exception E)
						{
						}
					}
				}
				catch (Exception e)
				{
					DrillDownLogger.logExceptionLog("RestResource", "", "", "","Exception:",e);
				}
				Gson gson = new Gson();
				return gson.toJson(ndeList);
			}
			else
			{
				DrillDownLogger.logDebugLog("RestResource", "loadDCAndRemoteTierInfo called", "", "", "NDE.csv File is abscent at expected path : " + ddrFileDirectory);
				return "{\"No Enrty found \"}";
			}

		}
		else
		{
		    int currNDEID=1;
		    for(int i=0;i<dcList.size();i++)
		    {
		     if(dcList.get(i).getProductType()!=null && dcList.get(i).getProductType().equals("netdiagnostics"))
		     {
		     currNDEID++;
		     NDEDDRProperties nde=new NDEDDRProperties();
		     nde.ndeId=currNDEID;
		     nde.displayName=dcList.get(i).getDc();
		     nde.ndeIPAddr=dcList.get(i).getIp();
		     nde.ndeTomcatPort=dcList.get(i).getPort();
		     nde.ndeCtrlrName="NA";
		     nde.pubicIP=dcList.get(i).getIp();
		     nde.publicPort=dcList.get(i).getPort();
		     if(dcList.get(i).isMaster())
		     nde.isCurrent=1;
		     else
		    nde.isCurrent=0;
		    nde.ndeProtocol=dcList.get(i).getProtocol();
		    nde.ndeTestRun=dcList.get(i).getTestRun();
		    ndeList.add(nde);
		    currNDEID++;
		    
		   }
		  }
		  Gson gson = new Gson();
		  return gson.toJson(ndeList);
		}
			
	}

	public ArrayList<DCInfo> getDCList()
	{
		String jsonFilePath=null;
		jsonFilePath = Config.getWorkPath() + "/webapps/sys/dcinfo.json";
		File ndeJsonFile = new File(jsonFilePath);
		if (!ndeJsonFile.exists())
		{
			logger.debug("jsonFilePath = {}" , jsonFilePath);
			logger.error("Json file doesn't exists.Not going for further processing.");
			return null;
		}
		try
		{
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new FileReader(ndeJsonFile));
			Type listType = new TypeToken<ArrayList<DCInfo>>() {}.getType();
			ArrayList<DCInfo> dcList = gson.fromJson(reader, listType);
			if (dcList.size() == 0)
			{
				logger.error("DC Info file empty.");
				return null;
			}
			return dcList;
		}
		catch (Exception exp)
		{
			logger.error("Error in json");
		}
		return null;
	}
	
	@GET
	@Path("/TrxFlowMapData")
	@Compress
	@Produces("text/plain")
	// Get transaction flowmap data information
	public String getTrxFlowmapDataInfo()
	{

		String jsonObject ="";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		String testRun = queryParams.getFirst("testRun");
		String trName=queryParams.getFirst("btName");
		String strStartTime=queryParams.getFirst("strStartTime");
		String strEndTime=queryParams.getFirst("strEndTime");
		try
		{
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "inside Alert Data");
			long currentTime = System.currentTimeMillis();
			StringBuilder commandString = new StringBuilder();
			String tierId = queryParams.getFirst("tierId");
			String serverId = queryParams.getFirst("serverId");
			String appId = queryParams.getFirst("appId");
			String url_index = queryParams.getFirst("urlIndex");
			validateField(commandString, testRun, " --testrun ");
			validateField(commandString, tierId, " --tierid ");
			validateField(commandString, serverId, " --serverid ");
			validateField(commandString, appId, " --appid ");
			validateField(commandString, url_index, " --urlidx ");
			validateField(commandString, strStartTime, " --abs_starttime ");
			validateField(commandString, strEndTime, " --abs_endtime ");
			
			commandString.append(" --status -2 ");
			commandString.append(" --get_seqbolb 1");
			
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Final Command args----***********" + commandString);
			Vector vecObject = new Vector();
			String tool = "netstorm";
			TrxFlowmapDataInfo TrxFlowmapData=null;
			jsonObject = "";
			CmdExec cmdExec = new CmdExec();
			String cmd = "ndi_db_get_flowpath_data";
			RestResourceProcessor.trStartTime=ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(Integer.parseInt(testRun)), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			cmdExec.getResultByCommand(vecObject, cmd, commandString.toString(), 0, tool, null);
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Vector size------->" + vecObject.size());
			TrxFlowmapData = new TrxFlowmapDataInfo();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "Before Calling My Method");
			jsonObject=TrxFlowmapData.getTrxFlowmapDataInfo(vecObject,testRun,trName);
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "After Calling my method-");
			
			FileWriter fileWriter=null;
			File file=null;
			String hdDir = Config.getWorkPath() + "/logs/TR" + testRun + "/hd";
			String hdFile = trName + "_" + strStartTime + "_" + strEndTime + ".json";
			String completeFilePath=hdDir + "/" + hdFile ;
			file = new File(completeFilePath);
			String hdDirPath = new File(hdDir).getCanonicalPath();
			if (!file.getCanonicalPath().startsWith(hdDirPath + File.separator))
				throw new IOException("File path is outside of directory " + hdDir);
			if (!file.exists()) 
					file.createNewFile();

			fileWriter = new FileWriter(file.getAbsoluteFile());
			fileWriter.write(jsonObject);
			fileWriter.close();
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "JSON Object Successfully written to the file!!");
 
		}
 
		catch (Exception e)
		{
			e.getMessage();
			e.printStackTrace();
			e.getCause();
		}
		return jsonObject;
	}
	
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
