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

}
