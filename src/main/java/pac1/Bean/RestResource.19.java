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
	@Path("/parseThreadDumpFile")
	@Produces(MediaType.TEXT_PLAIN)
	
	/*
	 * This method is used for getting analyzed Thread Dump
	 */
	public String analyzedThreadDump(@QueryParam("filePath") final String filePath)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		fileData = ThreadDumpParser.parsedThreadDump(fileData);
		return fileData;
	}
	
	@GET
	@Path("/ThreadDumpStatistics")
	@Produces(MediaType.TEXT_PLAIN)

	/*
	 * This method is used for getting statistics of TD available in specified
	 * folder
	 */
	public String getThreadDumpStatisticsInfo(@QueryParam("filePath") final String filePath)
	{
		// directory path
		String paths[] = filePath.split(",");

		ThreadDumpParser obj = new ThreadDumpParser();
		String jsonData = obj.statisticsThreadDump(paths);

		return jsonData;
	}

	@GET
	@Path("/getCommonMethods")
	@Produces(MediaType.TEXT_PLAIN)
	public String getCommonMethodCount(@QueryParam("filePath") final String filePath, @QueryParam("agentType") final String agentType)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		if (tDParser == null)
			tDParser = new ThreadDumpParser();
		tDParser.getCommonMethodsCount(fileData, agentType);
		
		HashMap tdComMethodMap = tDParser.getTDComMethodMap();

		tDParser.getHotStackCount(fileData, agentType);
		HashMap hotStackMap = tDParser.getHotStackMap();

		tDParser.getTopNMethodCount(fileData, agentType);
		HashMap topMethodCountMap = tDParser.getTopMethodCountMap();

		HashMap outerMap = new HashMap();
		outerMap.put("commonMethod", tdComMethodMap);
		outerMap.put("topNMethod", topMethodCountMap);
		outerMap.put("hotstack", hotStackMap);

		Gson gsonBuilder = new Gson();		
		String jsonString = gsonBuilder.toJson(outerMap);
		
		return jsonString;

	}

	@GET
	@Path("/getHotstackBasedTopFrames")
	@Produces(MediaType.TEXT_PLAIN)

	public String getHotstackTopFrames(@QueryParam("filePath") final String filePath, @QueryParam("topFrames") final String hotstackCount, @QueryParam("agentType") final String agentType)
	{
		String fileData = ThreadDumpParser.readFile(filePath);
		if (tDParser == null)
			tDParser = new ThreadDumpParser();
		tDParser.setHotstackMatchedCount(Integer.parseInt(hotstackCount));
		tDParser.getHotStackCount(fileData, agentType);

		HashMap hotStackMap = tDParser.getHotStackMap();

		HashMap outerMap = new HashMap();
		outerMap.put("hotstack", hotStackMap);

		Gson gsonBuilder = new Gson();
		String jsonString = gsonBuilder.toJson(outerMap);

		return jsonString;

	}
	
	
	@GET
	@Path("/getJavaInstances")
	@Produces(MediaType.TEXT_PLAIN)
	public String getJavaInstances(@QueryParam("server") String server, @QueryParam("testRun") String testRun)
	{
		String jsonServerName = "";
		if (validateField(server)) {
			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			if (!validateField(testRun)) {
				testRun = "1";
			}

			jsonServerName = TakeThreadDumpProcessor.getInstanceProcessID(server, testRun);
		} else {
			jsonServerName = "{\"data\":\"\"}";
		}
		return jsonServerName;
	}

	@GET
	@Path("/getNDInstances")
	@Produces(MediaType.TEXT_PLAIN)
	public String getNDInstances(@QueryParam("tier") String tier, @QueryParam("server") String server)
	{
		String jsonInstanceName = "";
		String nsPort = getNDCPort();
		String isProcess = info.getQueryParameters().getFirst("isProcess");

		if (null != tier && !tier.equals("undefined") && !tier.equals("")) {
			if (null != server && !server.equals("undefined") && !server.equals("")) {
				if (null == thrddump) {
					thrddump = new TakeThreadDumpProcessor();
				}
				if (validateField(isProcess)) {
					jsonInstanceName = TakeThreadDumpProcessor.getNDInstanceProcessID(tier, server, nsPort, true);
				} else {

					jsonInstanceName = TakeThreadDumpProcessor.getNDInstanceProcessID(tier, server, nsPort);
				}
			} else {
				jsonInstanceName = "{\"data\":\"\"}";
			}
		} else {
			jsonInstanceName = "{\"data\":\"\"}";
		}
		return jsonInstanceName;
	}
	@GET
	@Compress
	@Path("/getTierServerListFromTopology")
	@Produces(MediaType.TEXT_PLAIN)
	public String getTierServerList(@QueryParam("testRun") final String testRun, 
			@QueryParam("user") final String user, @QueryParam("protocol") final String protocol,
								@QueryParam("ip") final String ip)
	{
						
		ArrayList	tierList	= null;
		ArrayList	serverList	= null;

		NDTopologyHandler handler = new NDTopologyHandler(testRun);
		HashMap map = new HashMap();
		
		if (tierList == null) {
			tierList = new ArrayList();
		}

		boolean isAclEnabled = Config.getIntValue("enableACLForHD", "0").trim().equals("1");

		if (validateField(user) && validateField(protocol) && isAclEnabled) {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "ACL Enabled case");
			tierList = handler.readTierFile(user, protocol, ip);
		} else {
			DrillDownLogger.logDebugLog("RestResource", "", "", "", "ACL Disabled case");
			tierList = handler.readTierFile();
		}
		
		if (serverList == null) {
			serverList = new ArrayList();
		}

		serverList = handler.readServerFile();
		int tierSize = tierList.size();

		for (int i = 0; i < tierSize; i++)
		{
			HashMap interHashMap = new HashMap();
			String tierId = ((NDTierDTO) tierList.get(i)).getTierId();

			String tierName = "";
			if (validateField(user) && validateField(protocol)) {
				tierName = ((NDTierDTO) tierList.get(i)).getTierName()+":"+((NDTierDTO) tierList.get(i)).getPermission();
			} else {
				tierName = ((NDTierDTO) tierList.get(i)).getTierName();
			}

			int serverListSize = serverList.size();
			for (int j = 0; j < serverListSize; j++)
			{
				String tId = ((NDServerDTO) serverList.get(j)).getTierId();
				if (tierId.equals(tId)) {
					interHashMap.put(((NDServerDTO) serverList.get(j)).getServerDisplayName(), ((NDServerDTO) serverList.get(j)).getServerName());
				}
			}
			map.put(tierName, interHashMap);
		}
		
		Gson gsonBuilder = new Gson();
		String jsonData = gsonBuilder.toJson(map);
		return jsonData;
	}

	@GET
	@Path("downloadProcessDumpFile")
	@Produces(MediaType.TEXT_PLAIN)
	public Response getProcessDumpFile()
	{
		Response.ResponseBuilder response = null;
		try {
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();
			String testRun = requestParams.getFirst("testRun");
			String tierName = requestParams.getFirst("tierName");
			String serverName = requestParams.getFirst("serverName");
			String instanceName = requestParams.getFirst("instanceName");
			String pid = requestParams.getFirst("pid");
			String partition = requestParams.getFirst("partition");
			String startTime = requestParams.getFirst("startTime");
			String endTime = requestParams.getFirst("endTime");
			String timestamp = requestParams.getFirst("timestamp");
			String fileName = requestParams.getFirst("fileName");
			String filePath = requestParams.getFirst("filePath");
			String userName = requestParams.getFirst("userName");
			String mode = requestParams.getFirst("mode");
			String isFrom = requestParams.getFirst("isFrom");
			String index = requestParams.getFirst("index");
			String location = requestParams.getFirst("location");
			String path = "";

			String fullFilePath = "";

			if (!filePath.trim().equals("-")) {
				fullFilePath = filePath + "/" + fileName;
			} else {
				fullFilePath = "/" + fileName;
			}
			DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", "Method called. The fullFilePath- " + fullFilePath);
			File file = new File(fullFilePath);
			if (!file.isFile()) {
				DrillDownLogger.logDebugLog("RestResource", "", "", "", fullFilePath + " is not Exist, Send Request to ndc to DownLoad file From Agent");

				DrillDownLogger.logInfoLog("RestResource", "getFile ", "", "", fullFilePath + " , is not Exist, Send Request to ndc to DownLoad file From Agent");
				TakeThreadDumpProcessor thrddump = null;
				if (null == thrddump) {
					thrddump = new TakeThreadDumpProcessor();
				}

				String resultPath = thrddump.downLoadProcessDumpFileFromServer(testRun, tierName, serverName, instanceName, fileName, location, pid, getNDCPort(), partition, mode, isFrom);
				DrillDownLogger.logDebugLog("RestResource", "", "", "", "Result file Path  "+ resultPath);
				if (resultPath.trim().startsWith("Error")) {
					return Response.status(Response.Status.NOT_FOUND).entity(resultPath).build();
				} else {
					
					String line = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + resultPath + "|" + userName + "|" + mode + "|" + isFrom + "|" + location;
					file = new File(resultPath+"/"+fileName);
					if (file.isFile()) {
						thrddump.updateAndRemoveProcessDumpLine(testRun, line, index);
					}
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "File Path after Download " + file.getAbsolutePath() +" , and updated Line= "+line);
				}
			}
			response = Response.ok((Object) file);
			response.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			/*************************** Drilldown_Debug_System_Err **************************/
			DrillDownLogger.logErrorLog("RestResource", "getFile ", "", "", "Exception occured while downloading file ..");
			/****************** Drilldown_Debug_Exception *************************/
			DrillDownLogger.logExceptionLog("RestResource", "getFile ", "", "", "Exception - ", e);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
		}
		return response.build();
	}


	@GET
	@Path("/removeProcessDump")
	@Produces(MediaType.TEXT_PLAIN)
	public String removeProcessDump()
	{
		try {
			MultivaluedMap<String, String> requestParams = info.getQueryParameters();
			String testRun = requestParams.getFirst("testRun");
			String removeDumpType = requestParams.getFirst("removeFile");
			String tierName = requestParams.getFirst("tierName");
			String serverName = requestParams.getFirst("serverName");
			String instanceName = requestParams.getFirst("instanceName");
			String pid = requestParams.getFirst("pid");
			String partition = requestParams.getFirst("partition");
			String startTime = requestParams.getFirst("startTime");
			String endTime = requestParams.getFirst("endTime");
			String timestamp = requestParams.getFirst("timestamp");
			String fileName = requestParams.getFirst("fileName");
			String filePath = requestParams.getFirst("filePath");
			String userName = requestParams.getFirst("userName");
			String mode = requestParams.getFirst("mode");
			String isFrom = requestParams.getFirst("isFrom");
			String index = requestParams.getFirst("index");
			String location = requestParams.getFirst("location");
			String productKey = requestParams.getFirst("productKey");
			String removedData = "";

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			String dumpFilePath = "-";
			String line = tierName + "|" + serverName + "|" + instanceName + "|" + pid + "|" + partition + "|" + startTime + "|" + endTime + "|" + timestamp + "|" + fileName + "|" + dumpFilePath + "|" + userName + "|" + mode + "|" + isFrom + "|" + location;
			removedData = thrddump.updateAndRemoveProcessDump(testRun, removeDumpType, index, line, userName, productKey);
			return removedData;
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
			return e.getMessage();
		}
	}


	@GET
	@Path("/captureProcessDump")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getProcessDumpData()
	{

		String resultData = "";
		MultivaluedMap<String, String> requestParams = info.getQueryParameters();

		String testRun = requestParams.getFirst("testRun");
		String tierName = requestParams.getFirst("tierName");
		String serverName = requestParams.getFirst("serverName");
		String appName = requestParams.getFirst("appName");
		String startTime = requestParams.getFirst("startTime");
		String endTime = requestParams.getFirst("endTime");
		String pdFileLoc = requestParams.getFirst("processFilePath");
		String fileName = requestParams.getFirst("processFileName");
		String isFromND = requestParams.getFirst("isFromND");
		String loginUserName = requestParams.getFirst("loginUserName");
		String downloadFile = requestParams.getFirst("downloadFile");
		String processIdWithInstance = requestParams.getFirst("processIdWithInstance");
		String blockMode = requestParams.getFirst("blockMode");
		String vecArrForGraph = requestParams.getFirst("vecArrForGraph");
		String isMSSQLInstanceBased = requestParams.getFirst("machineType");
		String forceProcessDump = requestParams.getFirst("forceMode");
		String dumpType = requestParams.getFirst("dumpType");
		String agentType = requestParams.getFirst("agentType");
		String timeOut = requestParams.getFirst("timeOut");

		String ndcPort = getNDCPort();
		thrddump = new TakeThreadDumpProcessor();

		
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "ndcPort------" + ndcPort);
		String tierMethodServerInfo = "";
		String methodName = "";
		if (vecArrForGraph == null || vecArrForGraph.trim().equals("undefined") || vecArrForGraph.trim().equals("")) {
			resultData = resultData + thrddump.getprocessDumpData(testRun, tierName, serverName, appName, startTime, endTime, dumpType, pdFileLoc, fileName, processIdWithInstance, isFromND, loginUserName, downloadFile, timeOut, blockMode, forceProcessDump, isMSSQLInstanceBased, agentType, ndcPort) + "|";
		} else {
			String[] orderAsPerDrilldown = vecArrForGraph.split(",");
			Set set = new HashSet();
			for (int i = 0; i < orderAsPerDrilldown.length; i++) {
				try {
					methodName = orderAsPerDrilldown[i].substring(orderAsPerDrilldown[i].indexOf("-") + 1, orderAsPerDrilldown[i].length());
					tierMethodServerInfo = methodName.substring(methodName.indexOf("-") + 1);
					String[] components = tierMethodServerInfo.split(">");
					int tierMethodServerInfoLen = components.length;
					// drop the trailing component only when more than tier>server>instance is given
					if (tierMethodServerInfoLen > 3) {
						tierMethodServerInfo = tierMethodServerInfo.substring(0, tierMethodServerInfo.lastIndexOf(">"));
					}
					String overall = "Overall";
					if (tierMethodServerInfo.toLowerCase().indexOf(overall.toLowerCase()) == -1) {
						set.add(tierMethodServerInfo);
					}
				} catch (Exception e) {
					continue;
				}
			}
			Iterator it = set.iterator();
			int j = 0;
			while (it.hasNext()) {
				try {
					String instData_s = (String) it.next();
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "asddds " + instData_s);
					String[] aa = instData_s.split(">");
					tierName = aa[0];
					serverName = aa[1];
					appName = aa[2];
					String dumpResult = thrddump.getprocessDumpData(testRun, tierName, serverName, appName, startTime, endTime, dumpType, pdFileLoc, fileName + "_" + j, processIdWithInstance, isFromND, loginUserName, downloadFile, timeOut, blockMode, forceProcessDump, "", agentType, ndcPort);
					j++;
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "ProcessDump result--->" + dumpResult);
					resultData = resultData + dumpResult + "|";
				} catch (Exception e) {
					continue;
				}
			}
		}
		return "[\"" + resultData + "\"]";
	}

	@GET
	@Path("/getProcessDumpList")
	@Compress
	@Produces(MediaType.TEXT_PLAIN)
	public String getProcessDumpList()
	{

		MultivaluedMap<String, String> requestParams = info.getQueryParameters();
		String testRun = requestParams.getFirst("testRun");
		String tierName = requestParams.getFirst("tierName");
		String serverName = requestParams.getFirst("server");
		String vecArrForGraph = requestParams.getFirst("vecArrForGraph");
		String isAllInstance = requestParams.getFirst("isAllData");

		String tierName_inst = "";
		String allTierName = "";
		Set set = new HashSet();
		if (!validateField(isAllInstance)) {
			if (validateField(serverName) && serverName.indexOf("(") != -1) {
				allTierName = serverName.substring(serverName.indexOf("(") + 1, serverName.indexOf(")"));
				serverName = serverName.substring(0, serverName.indexOf("("));
			}
			int i;
			if (validateField(vecArrForGraph)) {

				String[] orderAsPerDrilldown = vecArrForGraph.split(",");
				for (i = 0; i < orderAsPerDrilldown.length; i++) {
					try {
						String resultInfo = orderAsPerDrilldown[i].substring(orderAsPerDrilldown[i].indexOf("-") + 1, orderAsPerDrilldown[i].length());
						String methodName = resultInfo.substring(resultInfo.indexOf("-") + 1);
						tierName_inst = methodName.substring(0, methodName.lastIndexOf(">"));
						String Overall = "Overall";
						if (tierName_inst.toLowerCase().indexOf(Overall.toLowerCase()) == -1) {
							set.add(tierName_inst);
						}
					} catch (Exception e) {
						/*************************** Drilldown_Debug_Exception **************************/
						DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
					}
				}
			}
		}
		BufferedReader br = null;
		String line = "";
		String jsonData = "";
		Vector dumpInfoList = new Vector();
		HashMap dummy = new HashMap();
		ArrayList arList = new ArrayList();
		String logFileName = Config.getWorkPath() + "/logs/" + "TR" + testRun + "/pd/" + "ProcessDumpInfo.log";
		try {
			br = new BufferedReader(new FileReader(logFileName));
			boolean isheader_added = false;
			while ((line = br.readLine()) != null) {

				if (!isheader_added) {
					// an empty header line is replaced by the standard column header
					if (validateHeader(line, 14)) {
						String raw_cmd = "tierName|serverName|instanceName|pid|partition|startTime|endTime|timestamp|fileName|filePath|userName|mode|isFrom|location";
						if (null == thrddump) {
							thrddump = new TakeThreadDumpProcessor();
						}
						thrddump.updateAndRemoveLine(testRun, raw_cmd, "" + "0");
						line = raw_cmd;
					}
					isheader_added = true;
				}
				dumpInfoList.add(line);
			}
			br.close();
			String[] cols = dumpInfoList.get(0).toString().split("\\|", -1);
			int mapCounter = 0;
			for (String str : cols) {
				dummy.put(str, mapCounter);
				mapCounter++;
			}
			for (int i = 1; i < dumpInfoList.size(); i++) {
				if (!dumpInfoList.get(i).toString().trim().equals("")) {

					String[] row = dumpInfoList.get(i).toString().split("\\|", -1);

					if (validateField(vecArrForGraph) && !validateField(isAllInstance)) {
						Iterator it = set.iterator();
						while (it.hasNext()) {
							try {
								String instData_s = (String) it.next();

								String[] aa = instData_s.split(">");
								tierName = aa[0].trim();
								serverName = aa[1].trim();
								if (row[0].trim().equals(tierName.trim())) {
									if (row[1].trim().equals(serverName.trim()) || row[1].trim().equals(allTierName.trim())) {
										arList.add(new HeapDumpInfoDTO(row, dummy, i));
									}
								}

							} catch (Exception e) {
								/*************************** Drilldown_Debug_Exception **************************/
								DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
							}
						}
					} else if (!validateField(isAllInstance)) {
						if (row[0].trim().equals(tierName)) {
							if (row[1].trim().equals(serverName.trim()) || row[1].trim().equals(allTierName.trim())) {
								arList.add(new HeapDumpInfoDTO(row, dummy, i));
							}
						}
					} else {
						arList.add(new HeapDumpInfoDTO(row, dummy, i));
					}
				}
			}

			HashMap gsonFilePath = new HashMap();
			gsonFilePath.put("processDumpList", arList);

			 Gson gsonBuilder = new GsonBuilder().create();
			jsonData = gsonBuilder.toJson(gsonFilePath);

			return jsonData;

		} catch (Exception e) {
			/*************************** Drilldown_Debug_Exception **************************/
			DrillDownLogger.logExceptionLog("RestResource", "processDumpList", "", "", "FileNotFound- ", e);
			return "{\"errorStatus\":\"Process Dump is not taken yet. Please First Take Process Dump.\"}";
		} finally {
			try {
				if (null != br) {
					br.close();
				}
			} catch (Exception e) {
				/*************************** Drilldown_Debug_Exception **************************/
				DrillDownLogger.logExceptionLog("RestResource", "processDumpList", "", "", "FileNotFound- ", e);
				return "{\"errorStatus\":\"Process Dump is not taken yet. Please First Take Process Dump.\"}";
			}
		}
	}

}
