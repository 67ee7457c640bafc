/*
 * Builds and caches, in static maps, a catalogue of monitor technologies, monitors and error-code
 * texts. Rows of a pipe-separated standard monitor file are sorted into general, APM and cloud
 * technology maps; fixed entries are then added for "other" and custom monitors, and two
 * colon-separated files fill error reason and step texts. getInstance fills everything once, under
 * the class lock, and reload clears and refills the same maps in the same order. allTech is merged
 * last from the three technology maps, so it must follow the loaders.
 */
package pac1.Bean.monitors.utils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.monitors.constants.MonInfoConstants;
import pac1.Bean.monitors.dto.MonConfiguredInfoDTO;
import pac1.Bean.monitors.dto.MonTRConfiguredInfoDTO;
import pac1.Bean.monitors.dto.MonitorInfoDTO;
import pac1.Bean.monitors.dto.MonitorUIInfoDTO;
import pac1.Bean.monitors.dto.TechInfoDTO;
import pac1.Bean.rptUtilsBean;

public class MonitorInformation {
	
	/**
	 * Used as the source name in every log call of this class.
	 */
	private static String className = "MonitorInformation";
	private static MonitorInformation monitorInformation = null;
	/**
	 * Read once when the class loads, and not re-read by reload; a trimmed value of "1" leaves the
	 * Database and Command custom monitors out.
	 */
	private static String securityEnableMode = Config.getValue("securityEnableMode");

	/**
	 * Keyed by column 17 of each standard monitor row; insertion order keeps the technologies in
	 * file order.
	 */
	private static  LinkedHashMap<String, TechInfoDTO> monInfoMap = new LinkedHashMap<String, TechInfoDTO>();
	private static  LinkedHashMap<String, TechInfoDTO> apmInfoMap = new LinkedHashMap<String, TechInfoDTO>();
	private static  LinkedHashMap<String, TechInfoDTO> cloudInfoMap = new LinkedHashMap<String, TechInfoDTO>();
	private static  LinkedHashMap<String, MonConfiguredInfoDTO> otherMonInfoMap = new LinkedHashMap<String, MonConfiguredInfoDTO>();
	private static  LinkedHashMap<String, MonitorUIInfoDTO> customMonInfoMap = new LinkedHashMap<String, MonitorUIInfoDTO>();

	/**
	 * This class only clears it in reload and reads it in getConfiguredMonInfoMap; entries arrive
	 * through the live map returned by getConfiguredMonInfo.
	 */
	private static ConcurrentHashMap<String, MonTRConfiguredInfoDTO> configuredMonInfo = new ConcurrentHashMap<>();
	private static LinkedHashMap<String, TechInfoDTO> allTech = new LinkedHashMap<String, TechInfoDTO>();
	/**
	 * Both error maps are keyed by the text before the first colon of each line in their file.
	 */
	private static ConcurrentHashMap<String, String> errCodeReason = new ConcurrentHashMap<String, String>();
	private static ConcurrentHashMap<String, String> errCodeSteps = new ConcurrentHashMap<String, String>();

	/**
	 * Fills the maps only on the first call; later calls return the same instance without reading
	 * any file again.
	 */
	public static synchronized MonitorInformation getInstance() {
		if (monitorInformation == null) {
			monitorInformation = new MonitorInformation();
			loadMonInformation();
			otherMonInformation();
			customMonInformation();
			loadErrorCodes();
			// Merge order matters: for a key found in more than one map, the APM entry replaces
			// the general one and the cloud entry replaces both.
			allTech.putAll(monInfoMap);
			allTech.putAll(apmInfoMap);
			allTech.putAll(cloudInfoMap);
		}
		return monitorInformation;
	}

	/**
	 * Maps are cleared in place rather than replaced, so callers holding maps from the getters see
	 * the new content.
	 */
	public void reload() {
		monInfoMap.clear();
		apmInfoMap.clear();
		cloudInfoMap.clear();
		otherMonInfoMap.clear();
		customMonInfoMap.clear();

		// Cleared here but not refilled by any loader, so configured entries are lost until they
		// are put back.
		configuredMonInfo.clear();
		errCodeReason.clear();
		errCodeSteps.clear();
		allTech.clear();

		loadMonInformation();
		otherMonInformation();
		customMonInformation();
		loadErrorCodes();
		allTech.putAll(monInfoMap);
		allTech.putAll(apmInfoMap);
		allTech.putAll(cloudInfoMap);
	}

	/**
	 * Each file is handled on its own; a missing file is only logged, and the matching map stays
	 * empty.
	 */
	private static void loadErrorCodes() {
		// error steps
		String stepsPath = MonInfoConstants.ERROR_STEP_FILE_PATH;
		File file = new File(stepsPath);
		if (!file.exists()) {
			Log.errorLog(className, "loadErrorCodes", "", "", "Error steps does not exists = " + stepsPath);
		} else {
			Vector vec = rptUtilsBean.readFileInVector(stepsPath);
			for (int i = 0; i < vec.size(); i++) {
				String l = ((String) vec.get(i)).toString();
				// Only the first colon splits, so "E1:host:port" gives key "E1" and value
				// "host:port"; lines without a colon are skipped, and a repeated key keeps the
				// later line.
				int e = l.indexOf(":");
				if (e != -1) {
					String key = l.substring(0, e);
					String value = l.substring(e + 1);
					errCodeSteps.put(key, value);
				}
			}
		}

		// error reason
		String reasonPath = MonInfoConstants.ERROR_REASON_FILE_PATH;
		file = new File(reasonPath);
		if (!file.exists()) {
			Log.errorLog(className, "loadErrorCodes", "", "", "Error reason does not exists = " + reasonPath);
		} else {
			Vector vec = rptUtilsBean.readFileInVector(reasonPath);
			for (int i = 0; i < vec.size(); i++) {
				String l = ((String) vec.get(i)).toString();
				int e = l.indexOf(":");
				if (e != -1) {
					String key = l.substring(0, e);
					String value = l.substring(e + 1);
					errCodeReason.put(key, value);
				}
			}
		}

	}

	public static LinkedHashMap<String, TechInfoDTO> getAllTech() {
		return allTech;
	}

	public static String getSecurityEnableMode() {
		return securityEnableMode;
	}

	public static ConcurrentHashMap<String, String> getErrCodeReason() {
		return errCodeReason;
	}

	public static ConcurrentHashMap<String, String> getErrCodeSteps() {
		return errCodeSteps;
	}

	public LinkedHashMap<String, TechInfoDTO> getMonInfoMap() {
		return monInfoMap;
	}

	public LinkedHashMap<String, TechInfoDTO> getCloudMonInfoMap() {
		return cloudInfoMap;
	}

	public static LinkedHashMap<String, TechInfoDTO> getApmInfoMap() {
		return apmInfoMap;
	}

	/**
	 * Replaces the field itself; allTech keeps the entries it already copied until the next
	 * reload.
	 */
	public static void setApmInfoMap(LinkedHashMap<String, TechInfoDTO> apmInfoMap) {
		MonitorInformation.apmInfoMap = apmInfoMap;
	}

	public LinkedHashMap<String, MonConfiguredInfoDTO> getOtherMonInfoMap() {
		return otherMonInfoMap;
	}

	public LinkedHashMap<String, MonitorUIInfoDTO> getCustomMonInfoMap() {
		return customMonInfoMap;
	}

	/**
	 * Gives back a new empty list when the monitor has no entry, so a change to that list is not
	 * stored anywhere.
	 */
	public ArrayList<MonConfiguredInfoDTO> getConfiguredMonInfoMap(String MonName) {
		if (configuredMonInfo.get(MonName) != null) {
			return configuredMonInfo.get(MonName).getConfiguredInfoDTOs();
		} else {
			return new ArrayList<MonConfiguredInfoDTO>();
		}
	}

	public static ConcurrentHashMap<String, MonTRConfiguredInfoDTO> getConfiguredMonInfo() {
		return configuredMonInfo;
	}

	/*
	 * Note static title
	 */
	public static void otherMonInformation() {

		// Three fixed entries, each keyed by the same text passed to setN.
		MonConfiguredInfoDTO checkMonDto = new MonConfiguredInfoDTO();
		checkMonDto.setAsset("check.svg");
		checkMonDto.setDn("Check Monitor");
		checkMonDto.setN("checkMon");
		otherMonInfoMap.put("checkMon", checkMonDto);

		MonConfiguredInfoDTO serversignatureDto = new MonConfiguredInfoDTO();
		serversignatureDto.setAsset("signature.svg");
		serversignatureDto.setDn("Server Signature");
		serversignatureDto.setN("serverSignature");
		otherMonInfoMap.put("serverSignature", serversignatureDto);

		MonConfiguredInfoDTO batchJobDto = new MonConfiguredInfoDTO();
		batchJobDto.setAsset("batch.svg");
		batchJobDto.setDn("Batch Jobs");
		batchJobDto.setN("batchJob");
		otherMonInfoMap.put("batchJob", batchJobDto);

	}

	/*
	 * Note static title
	 */
	public static void customMonInformation() {

		// add database as custom monitor
		if (securityEnableMode != null && securityEnableMode.trim().equals("1")) {
			// With security mode on, the Database entry is left out and only a log line is
			// written.
			Log.errorLog(className, "saveCmdMonConfiguration", "", "", "Security keyword is enabled");
		} else {
			MonitorUIInfoDTO monInfo = new MonitorUIInfoDTO();
			monInfo.setAsset("custmdb.svg");
			monInfo.setL("db");
			monInfo.setDn("CustomDB");
			monInfo.setN("Database");
			customMonInfoMap.put("Database", monInfo);
		}
		// add jmx as custom monitor
		MonitorUIInfoDTO jmx = new MonitorUIInfoDTO();
		// JMX, Log Metric and StatsD are added whatever the security mode is.
		jmx.setAsset("custmjmx.svg");
		jmx.setL("jmx");
		jmx.setDn("CustomJMX");
		jmx.setN("JMX");
		customMonInfoMap.put("JMX", jmx);

		// add cmd as custom monitor
		if (securityEnableMode != null && securityEnableMode.trim().equals("1")) {
			Log.errorLog(className, "saveCmdMonConfiguration", "", "", "Security keyword is enabled");
		} else {
			MonitorUIInfoDTO cmd = new MonitorUIInfoDTO();
			cmd.setAsset("custmcmd.svg");
			cmd.setL("cmd");
			cmd.setDn("CustomCMD");
			cmd.setN("Command");
			customMonInfoMap.put("Command", cmd);
		}

		// LogMetric
		MonitorUIInfoDTO nf = new MonitorUIInfoDTO();
		nf.setAsset("custmnf.svg");
		nf.setL("nf");
		nf.setDn("CustomLogMetric");
		nf.setN("Log Metric");
		customMonInfoMap.put("Log Metric", nf);

		// add StatsD as custom monitor
		MonitorUIInfoDTO statsD = new MonitorUIInfoDTO();
		statsD.setAsset("customstatsd.svg");
		statsD.setL("statsd");
		statsD.setDn("CustomStatsD");
		statsD.setN("StatsD");
		customMonInfoMap.put("StatsD", statsD);
	}

	/**
	 * Reads the standard monitor file, sends each row to the general, APM or cloud map, then
	 * applies fixed renames and cloud links.
	 */
	public static void loadMonInformation() {
		String line = "";
		try {
			if (monInfoMap == null) {
				monInfoMap = new LinkedHashMap<String, TechInfoDTO>();
			}
			String path = MonInfoConstants.STANDARD_MONITOR_FILE_PATH;
			File file = new File(path);
			// An early return here also skips the logMon entry, the renames and setCloudLink.
			if (!file.exists()) {
				Log.errorLog(className, "loadMonInformation", "", "",
						"Standard Monitor does not exists = " + path);
				return;
			}
			Vector vec = rptUtilsBean.readFileInVector(path);
			for (int i = 0; i < vec.size(); i++) {
				try {
					line = ((String) vec.get(i)).toString();
					String args[] = rptUtilsBean.split(line, "|");
					// Rows need at least 18 fields because column 17 is the technology key; a row
					// with exactly 17 fields is skipped.
					if (args.length <= 17)
						continue;

					// Column 10 picks the map: New Relic and DynaTrace go to the APM map, AWS,
					// GCP_Ex and Azure to the cloud map, compared without case.
					if (args[10].equalsIgnoreCase("New Relic") || args[10].equalsIgnoreCase("DynaTrace")) {
						updateCloudMonMap(args, true);
					} else if ((args[10].equalsIgnoreCase("AWS") || args[10].equalsIgnoreCase("GCP_Ex")
							|| args[10].equalsIgnoreCase("Azure"))) {
						updateCloudMonMap(args, false);
					} else {
						// A "NO" in column 9 keeps a row out of the general map only; APM and
						// cloud rows are not checked against it.
						if (!args[9].equalsIgnoreCase("NO")) {
							addMonInfo(args, monInfoMap, null);
						}
					}

				} catch (ArrayIndexOutOfBoundsException e) {
					// Catches per row, so one bad row, such as an option string ending in "-N"
					// with no value after it, is logged and the loop goes on.
					Log.errorLog(className, "", "", "",
							"Error in reading standard monitor file for Monitor = \n" + line);
				}
			}
			/*
			 * Log monitors are listed as a separate technology
			 * */
			TechInfoDTO monInfoDTO = new TechInfoDTO();
			// Added after all rows, so the log monitor technology comes last in iteration order
			// and holds no monitors from the file.
			monInfoDTO.setDisplayTechName("Log Monitors");
			monInfoDTO.setIcon("nf.svg");
			monInfoMap.put("logMon", monInfoDTO);

			// Renames run after every row is read, because addMonInfo takes a technology's display
			// name from its first row only.
			if (monInfoMap.get("kubernetescontrolplane") != null) {

				TechInfoDTO techInfoDTO = monInfoMap.get("kubernetescontrolplane");
				techInfoDTO.setDisplayTechName("Control Plane");
				techInfoDTO.setIcon("kubernets.svg");
			}
			
			if (monInfoMap.get("kubernetesex") != null) {

				monInfoMap.get("kubernetesex").setDisplayTechName("Cluster(Obsolete)");
			}
			
			if (monInfoMap.get("kubecluster") != null) {

				monInfoMap.get("kubecluster").setDisplayTechName("Cluster");
			}
				
			
			// Must follow the row loop so that the cloud and APM entries already exist.
			setCloudLink();

		} catch (Exception e) {
			// Any other failure stops the load part-way; the log shows the last row read.
			Log.errorLog(className, "", "", "", "Error in reading standard monitor file for Monitor = \n" + line);
		}

	}
	
	private static void setCloudLink() {
		// Keys are lowercased before lookup, so a link is set only when the file's column 17 key
		// is that exact lowercase text.
		if (cloudInfoMap.get("AWS".toLowerCase()) != null) {
			cloudInfoMap.get("AWS".toLowerCase()).setDrivenJson("/aws-monitoring");
		}
		if (cloudInfoMap.get("Azure".toLowerCase()) != null) {
			cloudInfoMap.get("Azure".toLowerCase()).setDrivenJson("/azure-monitoring");
		}
		if (cloudInfoMap.get("gcp".toLowerCase()) != null) {
			cloudInfoMap.get("gcp".toLowerCase()).setDrivenJson("/gcp-monitoring");
		}

		if (apmInfoMap.get("NewRelic".toLowerCase()) != null) {
			apmInfoMap.get("NewRelic".toLowerCase()).setDrivenJson("/newRelic-monitoring");
		}
		if (apmInfoMap.get("DynaTrace".toLowerCase()) != null) {
			apmInfoMap.get("DynaTrace".toLowerCase()).setDrivenJson("/dynaTrace-monitoring");
		}
		if (apmInfoMap.get("AppD".toLowerCase()) != null) {
			apmInfoMap.get("AppD".toLowerCase()).setDrivenJson("/appD-monitoring");
		}
	}

	/**
	 * This function is used to add MonInto with his technology.
	 * 
	 * @param args
	 * @param monInfoMap
	 * @param monDisplay
	 * @return the technology entry the monitor was added to
	 */
	private static TechInfoDTO addMonInfo(String[] args, LinkedHashMap<String, TechInfoDTO> monInfoMap,
			String monDisplay) {

		// Returns the technology entry, or null when an exception is thrown before that entry is
		// looked up.
		TechInfoDTO techInfoDTO = null;
		MonitorInfoDTO monitorInfo = null;

		try {
			// The first row for a key creates the technology from columns 10, 11 and 16; later
			// rows with the same key reuse it unchanged.
			if (monInfoMap.get(args[17]) == null) {
				techInfoDTO = new TechInfoDTO();
				techInfoDTO.setDisplayTechName(args[10]);
				techInfoDTO.setDrivenJson(args[11]);
				techInfoDTO.setIcon(args[16]);
				monInfoMap.put(args[17], techInfoDTO);
			}
			techInfoDTO = monInfoMap.get(args[17]);
			monitorInfo = new MonitorInfoDTO();
			monitorInfo.setMonName(args[0]);
			// Column 18 is optional; when present and not "NA" it sets both frequencies, and the
			// technology keeps the value from its last such row. A value that is not a number
			// throws before the monitor is added.
			if (args.length > 18 && !args[18].equalsIgnoreCase("NA")) {
				techInfoDTO.setMinFrequency(Integer.parseInt(args[18]));
				monitorInfo.setMinFrequency(Integer.parseInt((args[18])));
			}
			// When an equal monitor is already listed, that object is updated instead, so one
			// monitor spread over several rows gathers each row's gdf entries.
			int i = techInfoDTO.getMonInfoList().indexOf(monitorInfo);
			// Avoiding duplicate entries for monitor for each tech
			if (i > -1) {
				monitorInfo = techInfoDTO.getMonInfoList().get(i);
			} else {
				if (monDisplay != null) {
					monitorInfo.setMonDisplayName(monDisplay);
				} else {
					monitorInfo.setMonDisplayName(args[15]);
				}
				monitorInfo.setProgram(args[3]);
				techInfoDTO.addMonInfoList(monitorInfo);
			}
			// Set on every row, so the last row for a monitor decides its value.
			monitorInfo.setmConf(args[14]);
			monitorInfo.addInGdfList((args[1]), args[8]); // add gdf with type like within MonInfo
		} catch (Exception e) {
			Log.errorLog(className, "addMonInfo", "", "", "Error in adding list= " + e);
		}
		return techInfoDTO;
	}

	private static void updateCloudMonMap(String[] args, boolean isAPM) {

		// Column 5 holds space-separated options; the display name is the token after the first
		// "-N" or "-s". For "-i 60 -N Lambda" it is "Lambda".
		String monDisplay = null;
		if (args[5] != null && !args[5].equals("")) {
			String[] temp = rptUtilsBean.split(args[5].trim(), " ");
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].equals("-N") || temp[i].equals("-s")) {
					monDisplay = temp[i + 1];
					break;
				}
			}
		}
		// Rows without either option are dropped and never reach either map.
		if (monDisplay == null)
			return;

		if (isAPM) {
			addMonInfo(args, apmInfoMap, monDisplay);
		} else {
			addMonInfo(args, cloudInfoMap, monDisplay);
		}

	}
	

	public static void main(String[] args) {
		Gson gson = new Gson();
		// Building the instance loads every map before the error reasons are printed.
		System.out.println(MonitorInformation.getInstance().getErrCodeReason());
	}
}
