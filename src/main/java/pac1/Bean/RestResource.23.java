package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource {

	private TreeMap<String, String> inputCmdMap;

	TakeThreadDumpProcessor thrddump = null;

	@Context
	private UriInfo info;


	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/removeSelectedGcFile")
	public String removeSelectedGcFile(@QueryParam("filePathList") String filePathList, @QueryParam("indexList") String indexList) {
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "********Level.INFO_INT ========");
		try {
			MultivaluedMap<String, String> queryParams = info.getQueryParameters();
			String testRun = queryParams.getFirst("testRun");
			String userName = queryParams.getFirst("userName");
			String productKey = queryParams.getFirst("productKey");

			if (null == thrddump) {
				thrddump = new TakeThreadDumpProcessor();
			}
			return thrddump.removeSelectedGcFile(testRun, filePathList, indexList, userName, productKey);
		} catch (Exception ee) {
			DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
			return ee.getMessage();
		}
	}

	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}


	@GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/migrateHeapDumpList")
	public String migrateHeapDumpList() {

		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
		String testRun = queryParams.getFirst("testRun");
		String tierName = queryParams.getFirst("tierName");
		String server = queryParams.getFirst("server");
		String vecArr = queryParams.getFirst("vecArrForGraph");
		Set graphKeysTemp = new HashSet();
		String filter = "";
		String displayName = "";
		if (validateField(server)) {
			if (server.indexOf("(") != -1) {
				displayName = server.substring(server.indexOf("(") + 1, server.indexOf(")"));
				server = server.substring(0, server.indexOf("("));
			}
		}

		if (validateField(vecArr)) {
			String keyArray[] = vecArr.split(",");
			for (int i = 0; i < keyArray.length; i++) {
				try {
					String key = keyArray[i].substring(keyArray[i].indexOf("-") + 1, keyArray[i].length());
					key = key.substring(key.indexOf("-") + 1);
					key = key.substring(0, key.lastIndexOf(">"));
					if (key.toLowerCase().indexOf("overall") == -1) {
						graphKeysTemp.add(key);
					}
				} catch (Exception ee) {
					DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
				}
			}
		}
		BufferedReader bReader = null;
		String line = "";
		Vector vCloneData = new Vector();
		HashMap headersMap = new HashMap();
		List<HeapDumpInfoDTO> listHeapInfo = new ArrayList<HeapDumpInfoDTO>();

		String csvFile = Config.getWorkPath() + "/logs/TR" + testRun + "/hd/heapDumpInfo.log";
		String csvSplitBy = "\\|";
		if (null == thrddump) {
			thrddump = new TakeThreadDumpProcessor();
		}

		try {
			if (!isInsideFolder(new File(Config.getWorkPath() + "/logs"), new File(csvFile))) {
				throw new FileNotFoundException(csvFile);
			}
			bReader = new BufferedReader(new FileReader(csvFile));
			int index = 0;
			while ((line = bReader.readLine()) != null) {
				if (index == 0) {
					// old files have fewer columns: rewrite the header in the current layout
					if (validateHeader(line, 14)) {
						line = "tierName" + "|" + "serverName" + "|" + "instanceName" + "|" + "pid" + "|" + "partition" + "|" + "startTime" + "|" + "endTime" + "|" + "timestamp" + "|" + "fileName" + "|" + "filePath" + "|" + "userName" + "|" + "mode" + "|" + "isFrom" + "|" + "location";

						thrddump.updateAndRemoveLine(testRun, line, 0 + "");
					}
					index++;
				}
				vCloneData.add(line);
			}
			bReader.close();
			String[] clHeaders = vCloneData.get(0).toString().split(csvSplitBy, -1);
			int k = 0;
			for (String str : clHeaders) {
				headersMap.put(str, k);
				k++;
			}

			for (int j = 1; j < vCloneData.size(); j++) {
				if (!vCloneData.get(j).toString().trim().equals("")) {
					String data[] = vCloneData.get(j).toString().split(csvSplitBy, -1);
					if (data[13].trim().equals("AppServer")) {
						if (data[9].trim().startsWith("\\/")) {
							data[13] = data[9];
							data[9] = "-";
						} else {
							data[13] = "-";
						}

					} else if (data[13].trim().equals("NDE") || data[13].trim().equals("Both")) {
						data[13] = "-";
					}
					if (data[13].trim().equals("-") && data[9].trim().equals("-")) {
						thrddump.updateAndRemoveLine(testRun, "", j + "");
					} else {
						String tline = data[0] + "|" + data[1] + "|" + data[2] + "|" + data[3] + "|" + data[4] + "|" + data[5] + "|" + data[6] + "|" + data[7] + "|" + data[8] + "|" + data[9] + "|" + data[10] + "|" + data[11] + "|" + data[12] + "|" + data[13];

						String result = thrddump.updateAndRemoveLine(testRun, tline, j + "");
						DrillDownLogger.logDebugLog("RestResource", "", "", "", "result " + result);

						if (validateField(vecArr)) {
							for (String str : (Set<String>) graphKeysTemp) {
								try {
									String[] tempArr = str.split(">");
									tierName = tempArr[0].trim();
									server = tempArr[1].trim();
									if (data[0].trim().equals(tierName) && (data[1].trim().equals(server.trim()) || data[1].trim().equals(displayName.trim()))) {
										listHeapInfo.add(new HeapDumpInfoDTO(data, headersMap, j));
									}
								} catch (Exception ee) {
									DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", ee);
								}
							}
						} else {
							if (data[0].trim().equals(tierName) && (data[1].trim().equals(server.trim()) || data[1].trim().equals(displayName.trim()))) {
								listHeapInfo.add(new HeapDumpInfoDTO(data, headersMap, j));
							}
						}
					}
				}

			}
			Map<String, Object> aMap = new HashMap<String, Object>();
			aMap.put("heapDumpList", listHeapInfo);
			Gson gson = new GsonBuilder().create();
			return gson.toJson(aMap);
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("RestResource", "mergeHeapDumpList", "", "", "FileNotFound- ", e);
			return "{\"errorStatus\":\"Heap Dump is not taken yet. Please First Take Heap Dump.\"}";
		} finally {
			try {
				if (bReader != null) {
					bReader.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@GET
	@Compress
	@Path("/iphealth")
	@Produces( { MediaType.TEXT_PLAIN })
	public String getIPData(@QueryParam("cacheId") String cacheId) {
		long timeId = System.currentTimeMillis();
		String data = "";
		String dataCookie = "";
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();

		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			dataCookie = CachingManager.getKeyForCaching(inputCmdMap);
			data = CachingManager.InitCache(dataCookie, 12, cacheId);
		}
		if (null != data && !isEmptyString(data)) {
			return data;
		} else {
			String protocol = queryParams.getFirst("protocol");
			String serverIP = queryParams.getFirst("serverIP");
			String port = queryParams.getFirst("port");
			String dcName = queryParams.getFirst("dcName");
			String testRun = queryParams.getFirst("testRun");
			String strGraphKey = queryParams.getFirst("strGraphKey");
			String specialDay = queryParams.getFirst("specialDay");
			String offSet = queryParams.getFirst("offSet");
			String limit = queryParams.getFirst("limit");
			String sesLoginName = queryParams.getFirst("sesLoginName");
			String critical = queryParams.getFirst("critical");
			String major = queryParams.getFirst("major");
			String btName = queryParams.getFirst("btName");
			String health = queryParams.getFirst("health");
			double rt = Double.parseDouble(queryParams.getFirst("rt"));
			byte rtt = Byte.parseByte(queryParams.getFirst("rtt"));
			double tps = Double.parseDouble(queryParams.getFirst("tps"));
			byte tpst = Byte.parseByte(queryParams.getFirst("tpst"));
			double es = Double.parseDouble(queryParams.getFirst("es"));
			byte est = Byte.parseByte(queryParams.getFirst("est"));
			Boolean isCompare = Boolean.parseBoolean(queryParams.getFirst("isCompare"));
			String strCGraphKey = queryParams.getFirst("strCGraphKey");
			String graphTime = queryParams.getFirst("graphTime");
			Boolean nonZeroIP = Boolean.parseBoolean(queryParams.getFirst("nonZeroIP"));
			String isAll = queryParams.getFirst("isAll");
			String flowmapName = queryParams.getFirst("flowmapName");
			String backendActualName = queryParams.getFirst("backendActualName");
			String btCategory = queryParams.getFirst("btCategory");
			String vecName = queryParams.getFirst("vecName");
			String lastIndex = queryParams.getFirst("lastIndex");
			String getData = queryParams.getFirst("getData");
			Boolean isIncDisGraph = Boolean.parseBoolean(queryParams.getFirst("isIncDisGraph"));
			Boolean isPrevious = Boolean.parseBoolean(queryParams.getFirst("isPrevious"));

			DrillDownReportQuery qdb = null;
			Date today = new Date();
			int year = today.getYear() + 1900;
			String isCustomDataOptionsEnabled = Config.getIntValue("customDataOptions", "");
			String serverType = Config.getValue("IServerIP") == null && Config.getValue("IServerPort") == null ? "DashboardServer" : "IntegratedServer";
			DrillDownExecuteQuery db = new DrillDownExecuteQuery(testRun, "netstorm", qdb);
			TimeZone timezone = TimeZone.getDefault();
			try {
				int timezoneOffset = (int) ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
				LinkedHashMap<String, ArrayList<String>> eventDays = Event_Days.setEventDays(year);
				String eventData = GraphTimeWindowUtils.getGraphTimeLabel(strGraphKey, specialDay);
				String result = db.getIPData(protocol, serverIP, port, serverType, dcName, testRun, strGraphKey, offSet, limit, sesLoginName, vecName, btCategory, lastIndex, isPrevious, true, critical, major, btName, health, rt, rtt, tps, tpst, es, est, isCompare, strCGraphKey, graphTime, nonZeroIP, isAll, flowmapName, backendActualName, isIncDisGraph);
				Gson gson = new Gson();
				String events = gson.toJson(eventDays);
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(result);
				stringBuffer.append("%%%");
				stringBuffer.append(timezoneOffset);
				stringBuffer.append("%%%");
				stringBuffer.append(events);
				stringBuffer.append("%%%");
				stringBuffer.append(eventData);
				stringBuffer.append("%%%");
				stringBuffer.append(isCustomDataOptionsEnabled);
				stringBuffer.append("%%%");
				stringBuffer.append(timezone.getID());
				data = stringBuffer.toString();
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(dataCookie.hashCode(), data, 12, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for IP Health Report....time " + (System.currentTimeMillis() - timeId) + "ms.");
				}
				return data;
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return e.getMessage();
			}
		}
	}
	@POST
	@Compress
	@Path("/iphealth")
	@Produces( { MediaType.TEXT_PLAIN })
	public String getIPData(HashMap<String,String> queryParams) {
		long timeId = System.currentTimeMillis();
		String data = "";
		String dataCookie = "";
		String cacheId=queryParams.get("cacheId");
		if (validateField(cacheId)) {
			generateMapOfInputs(queryParams);
			dataCookie = CachingManager.getKeyForCaching(inputCmdMap);
			data = CachingManager.InitCache(dataCookie, 12, cacheId);
		}
		if (null != data && !isEmptyString(data)) {
			return data;
		} else {
			String protocol = queryParams.get("protocol");
			String serverIP = queryParams.get("serverIP");
			String port = queryParams.get("port");
			String dcName = queryParams.get("dcName");
			String testRun = queryParams.get("testRun");
			String strGraphKey = queryParams.get("strGraphKey");
			String specialDay = queryParams.get("specialDay");
			String offSet = queryParams.get("offSet");
			String limit = queryParams.get("limit");
			String sesLoginName = queryParams.get("sesLoginName");
			String critical = queryParams.get("critical");
			String major = queryParams.get("major");
			String btName = queryParams.get("btName");
			String health = queryParams.get("health");
			double rt = Double.parseDouble(queryParams.get("rt"));
			byte rtt = Byte.parseByte(queryParams.get("rtt"));
			double tps = Double.parseDouble(queryParams.get("tps"));
			byte tpst = Byte.parseByte(queryParams.get("tpst"));
			double es = Double.parseDouble(queryParams.get("es"));
			byte est = Byte.parseByte(queryParams.get("est"));
			Boolean isCompare = Boolean.parseBoolean(queryParams.get("isCompare"));
			String strCGraphKey = queryParams.get("strCGraphKey");
			String graphTime = queryParams.get("graphTime");
			Boolean nonZeroIP = Boolean.parseBoolean(queryParams.get("nonZeroIP"));
			String isAll = queryParams.get("isAll");
			String flowmapName = queryParams.get("flowmapName");
			String backendActualName = queryParams.get("backendActualName");
			String btCategory = queryParams.get("btCategory");
			String vecName = queryParams.get("vecName");
			String lastIndex = queryParams.get("lastIndex");
			String getData = queryParams.get("getData");
			Boolean isIncDisGraph = Boolean.parseBoolean(queryParams.get("isIncDisGraph"));
			Boolean isPrevious = Boolean.parseBoolean(queryParams.get("isPrevious"));

			DrillDownReportQuery qdb = null;
			Date today = new Date();
			int year = today.getYear() + 1900;
			String isCustomDataOptionsEnabled = Config.getIntValue("customDataOptions", "");
			String serverType = Config.getValue("IServerIP") == null && Config.getValue("IServerPort") == null ? "DashboardServer" : "IntegratedServer";
			DrillDownExecuteQuery db = new DrillDownExecuteQuery(testRun, "netstorm", qdb);
			TimeZone timezone = TimeZone.getDefault();
			try {
				int timezoneOffset = (int) ExecutionDateTime.getSystemTimeZoneGMTOffset().getRawOffset();
				LinkedHashMap<String, ArrayList<String>> eventDays = Event_Days.setEventDays(year);
				String eventData = GraphTimeWindowUtils.getGraphTimeLabel(strGraphKey, specialDay);
				String result = db.getIPData(protocol, serverIP, port, serverType, dcName, testRun, strGraphKey, offSet, limit, sesLoginName, vecName, btCategory, lastIndex, isPrevious, true, critical, major, btName, health, rt, rtt, tps, tpst, es, est, isCompare, strCGraphKey, graphTime, nonZeroIP, isAll, flowmapName, backendActualName, isIncDisGraph);
				Gson gson = new Gson();
				String events = gson.toJson(eventDays);
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(result);
				stringBuffer.append("%%%");
				stringBuffer.append(timezoneOffset);
				stringBuffer.append("%%%");
				stringBuffer.append(events);
				stringBuffer.append("%%%");
				stringBuffer.append(eventData);
				stringBuffer.append("%%%");
				stringBuffer.append(isCustomDataOptionsEnabled);
				stringBuffer.append("%%%");
				stringBuffer.append(timezone.getID());
				data = stringBuffer.toString();
				if (validateField(cacheId)) {
					CachingManager.saveDataIntoFile(dataCookie.hashCode(), data, 12, cacheId);
					DrillDownLogger.logDebugLog("RestResource", "", "", "", "Data fetched from DB for IP Health Report....time " + (System.currentTimeMillis() - timeId) + "ms.");
				}
				return data;
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
				return e.getMessage();
			}
		}
	}

    @GET
	@Produces( { MediaType.TEXT_PLAIN })
	@Path("/getGraphKey")
	public String getGraphKey() {
		MultivaluedMap<String, String> queryParams = info.getQueryParameters();
    	String graphTime = queryParams.getFirst("graphTime");
    	String startTimeStr = queryParams.getFirst("startTime");
    	String endTimeStr = queryParams.getFirst("endTime");
    	String tbtrdGraphTimeKey = "";
		Date startTime = null;
		Date endTime = null;
		DrillDownLogger.logDebugLog("RestResource", "", "", "", "startDate========>" + startTimeStr + "<========endDate=====>" + endTimeStr);
    	if((!startTimeStr.equals("")  && !endTimeStr.equals(""))||(!startTimeStr.equals(null)  && !endTimeStr.equals(""))){
    		startTime = new Date(startTimeStr);
    	    endTime = new Date(endTimeStr);
    	}

    	tbtrdGraphTimeKey = GraphTimeWindowUtils.getTBTRDGraphTimeKey(graphTime, startTime, endTime);
    	Gson gsonobj = new Gson();
    	return gsonobj.toJson(tbtrdGraphTimeKey);
	}
}
