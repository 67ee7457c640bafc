/*
 * Builds the JSON node list for a transaction flow map from a list of tracing records.
 * getDataFromQuery first scans the records for backend and SQL ids and asks the test-run metadata
 * for any that are missing. It then groups the records by call depth and unique app name, and
 * hands the groups to prepareJSON. prepareJSON turns each group into one AggregateInfoProperties
 * node and lays the nodes out before Gson serializes them. The instance fields (totalFpDuration,
 * seqNum, mergedSourceMap and the id sets) are filled during a getDataFromQuery call and read by
 * the nested class. Static Properties and maps cache the tier mapping and method mapping files
 * between calls.
 */
package WelreRex.operationBean;

import WelreRex.dto.TransactionTracingDTO;
import WelreRex.jdbc.TransactionTracingExecuteQuery;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import pac1.Bean.ConcurrentLruCache;
import pac1.Bean.Config;
import pac1.Bean.DrillDownLogger;
import pac1.Bean.DrillDownReportQuery;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.NDMetaData;
import pac1.Bean.NDTestRunMetaData;
import pac1.Bean.Scenario;

public class TransactionTracing_2 {
	
	/**
	 * Label passed to the logger by the instance methods; the static methods pass their own
	 * literal instead.
	 */
	String className = "TransactionTracing";
	
	/**
	 * Flowpath duration of the first record in the list, used as the denominator of every node
	 * percentage; when it is 0 the divisions give NaN or Infinity, which the nested class resets
	 * to 0.
	 */
	private long totalFpDuration;
	/**
	 * Computed once when the class loads, so it follows the work path Config reported at that
	 * moment.
	 */
	public static String propertiesFileName = Config.getWorkPath()+"/webapps/.flowmaps/default/TierMapping.properties";
	/**
	 * At 1 only method start and end are logged; above 1 every grouping step, node and the final
	 * JSON are logged too. It is static, so each new instance's constructor resets it for all
	 * callers.
	 */
	public static int transactionDebugFlag = 1;
	/**
	 * Incremented before use, so on a fresh instance the first group created gets index 1, the
	 * second 2, and so on.
	 */
	private int seqNum;
	
	/**
	 * Size and last-modified time of the tier mapping file at its last load;
	 * getNameFromPropertiesFile reloads when either differs.
	 */
	private static long prevPropFileSize = 0;
	private static long prevPropFileLMD = 0;
	
	/**
	 * Same check values for methodMapping.properties, used only by setAPIInfoForPattern.
	 */
	private static long prevAPIFileSize = 0;
	private static long prevAPIFileLMD = 0;
	
	public static Properties tierMappingProperties = null;
	/**
	 * Filled once, on the first getAPINameForMethod call, and not reloaded afterwards.
	 */
	public static Properties methodMappingProperties=null;
	
	/**
	 * Maps the id of a record that was folded into an existing node to that node's id, so children
	 * of the folded record name the surviving node as their source; written by
	 * addAggregateInfoProperties, read by getMergedSource.
	 */
	private HashMap<String,String> mergedSourceMap = new HashMap<String, String>();
	
	/**
	 * Prefix-to-API-name pairs read from methodMapping.properties by setAPIInfoForPattern and
	 * searched by getAPIInfoForPattern.
	 */
	private static HashMap<String,String> patternToAPI = new HashMap<String, String>();
	
	/**
	 * Backend and SQL ids seen in the current list; checkBackEndNameAndSQL trims them down to the
	 * ids the metadata does not yet hold.
	 */
	private Set<Integer> uniqueBackEndIdList = new HashSet<Integer>(); 
	private Set<Integer> uniqueSQLIdList = new HashSet<Integer>(); 
 
	/**
	 * A missing or non-numeric config value makes parseInt throw, which is caught and leaves the
	 * flag at 1.
	 */
	public TransactionTracing_2() {
	    super();
		try {
			transactionDebugFlag = Integer.parseInt(Config.getValue("transactionDebugFlag"));
		} catch (Exception e) {
			transactionDebugFlag = 1;
		} 

	}
	
	 
	
	/**
	 * Returns a two-element list (the JSON string, then the per-depth groups), or null if any step
	 * throws, for example a non-numeric testRunId. An empty keyNo selects the zigzag layout;
	 * otherwise keyNo supplies explicit coordinates. An empty record list gives groups [null] and
	 * JSON "[]".
	 */
	public ArrayList getDataFromQuery(String testRunId, DrillDownReportQuery ddrq, List<TransactionTracingDTO> transactionTracingList, String keyNo){
		 
		long startTime = System.currentTimeMillis();
		if(transactionDebugFlag == 1){
			DrillDownLogger.logDebugLog(className, "getDataFromQuery", "", "", "Method Starts , backendQueryVector.size() =  "+ transactionTracingList.size() + " startTime = "+ ExecutionDateTime.convertDateTimeStampToFormattedString(startTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()));
		}
		String jsonStr = "";
		 
 		try {
			TransactionTracingDTO tracingDTO;
			for (int i = 0; i < transactionTracingList.size(); i++) {
				tracingDTO = transactionTracingList.get(i);
				// Only the first record sets the total that all node percentages are measured
				// against.
				if(i == 0){
					totalFpDuration = transactionTracingList.get(i).getFpDuration();
				}
				
				// A backend id of -1 marks a record with no backend, so it is not looked up.
				if(tracingDTO.getBackEndID() != -1){
					uniqueBackEndIdList.add(tracingDTO.getBackEndID());
				}
				
				// backend type 2 is JDBC
				if(tracingDTO.getBackendType() == 2 && tracingDTO.getBackendSubType() > 0){
					uniqueSQLIdList.add(tracingDTO.getBackendSubType());
				}
			}
	 
			// Creates the shared metadata cache on first use, with room for 10 test runs.
			if(NDMetaData.testRunDataMetaDataMap == null)
				NDMetaData.testRunDataMetaDataMap = new ConcurrentLruCache<Integer, NDTestRunMetaData>(10);
			
			NDTestRunMetaData ndTestRunMetaData = NDMetaData.testRunDataMetaDataMap.get(Integer.parseInt(testRunId));
			
			if(ndTestRunMetaData == null){
				ndTestRunMetaData = NDMetaData.addTestRunEntryIntoMap(Integer.parseInt(testRunId));
			}
			
			// Runs before the nodes are built, and requests metadata only for ids the cached
			// test-run maps lack.
			checkBackEndNameAndSQL(testRunId, ndTestRunMetaData);

			// Index 0 of this list is a null placeholder; index n holds the groups for depth n.
			ArrayList aggregateInfoMaps = getAggregateBackendDataMap(transactionTracingList);
			jsonStr = prepareJSON(testRunId, ddrq, aggregateInfoMaps, keyNo);
			 
			long endTime = System.currentTimeMillis();
			 
			if(transactionDebugFlag == 1){
				DrillDownLogger.logDebugLog(className, "getDataFromQuery", "", "", "Method ends , endTime  = "+ ExecutionDateTime.convertDateTimeStampToFormattedString(endTime, "MM/dd/yy HH:mm:ss", TimeZone.getDefault()));
			}
			
			ArrayList list = new ArrayList();
			list.add(jsonStr);
			list.add(aggregateInfoMaps);

			if(transactionDebugFlag > 1)
				DrillDownLogger.logDebugLog(className, "", "", "", jsonStr); 
			
			return list;
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog(className, "getDataFromQuery", "", "", " Exception occured in getDataFromQuery : ", e);
		}
		return null;
		
	}
 
	/**
	 * Drops from both id sets every id already present in the entity or SQL map. It then sends the
	 * rest as one comma-separated string. Example: a set printing "[3, 7]" is sent as "3, 7". Any
	 * exception is logged and the call simply ends.
	 */
	private void checkBackEndNameAndSQL(String testRunId,NDTestRunMetaData ndTestRunMetaData) {
		try {
			Iterator entityIterator = uniqueBackEndIdList.iterator();
			while (entityIterator.hasNext()) {
				Integer entity = (Integer) entityIterator.next();  
				// Removing through the iterator is what allows the set to shrink while it is
				// walked.
				if(ndTestRunMetaData.getEntityMap().get(entity) != null){
					entityIterator.remove(); 
				}else{
					DrillDownLogger.logDebugLog(className, "checkBackEndNameAndSQL", "", "", " Backend ID : "+entity+" added in entity map");
				}
			}
			
			Iterator sqlIterator = uniqueSQLIdList.iterator();
			while (sqlIterator.hasNext()) {
				Integer sqlId = (Integer) sqlIterator.next();  
				if(ndTestRunMetaData.getSqlMap().get(sqlId) != null){
					sqlIterator.remove(); 
				}else{
					DrillDownLogger.logDebugLog(className, "checkBackEndNameAndSQL", "", "",  " SQL ID : "+sqlId+" added in sql map");
				}
			}
			
			DrillDownLogger.logInfoLog(className, "checkBackEndNameAndSQL", "", "", " Getting  Metadata Entry for these SQL Id's :  "+uniqueSQLIdList.toString());
			
			// Skipped when every SQL id was already known, so no empty request is made.
			if(uniqueSQLIdList.size() > 0)
				ndTestRunMetaData.updateSQLMap(uniqueSQLIdList.toString().replace("[", "").replace("]", ""));
			
			DrillDownLogger.logInfoLog(className, "checkBackEndNameAndSQL", "", "", " Getting  Metadata Entry for these Backend Name's :  "+uniqueBackEndIdList.toString());
			TransactionTracingExecuteQuery executeQuery = new TransactionTracingExecuteQuery(testRunId);
			
			if(uniqueBackEndIdList.size() > 0)
				executeQuery.getBackendName(Integer.parseInt(testRunId), uniqueBackEndIdList.toString().replace("[", "").replace("]", ""));
			
 		} catch (Exception e) {
 			DrillDownLogger.logExceptionLog(className, "checkBackEndNameAndSQL", "", "", " Exception - ", e);
		}
	}
 
 	/**
 	 * Groups records first by depth, then by unique app name within that depth. The map for a new
 	 * depth is appended at the end, so it lands at index depth only when depths first appear in
 	 * the order 1, 2, 3. Example: (d1,A), (d2,B), (d2,B), (d2,C) gives [null, {A:[r1]},
 	 * {B:[r2,r3], C:[r4]}], with indexes 1, 2, 3 set on r1, r2 and r4. On an exception the partly
 	 * built list is returned.
 	 */
 	private ArrayList<HashMap<String, ArrayList<TransactionTracingDTO>>> getAggregateBackendDataMap(List<TransactionTracingDTO> backendCallOutList) {
		
		if(transactionDebugFlag == 1){
			DrillDownLogger.logDebugLog(className, "getAggregateBackendDataMap", "", "", "Method Starts , backendCallOutList.size() =  "+backendCallOutList.size());
		}
		
		ArrayList<HashMap<String, ArrayList<TransactionTracingDTO>>> list = new ArrayList<HashMap<String, ArrayList<TransactionTracingDTO>>>();
		try {
			list.add(null);
			ArrayList<TransactionTracingDTO> oList;
			HashMap<String, ArrayList<TransactionTracingDTO>> aggregatedInfoMap;
			for (TransactionTracingDTO tracingDTO : backendCallOutList) {
				
				// A depth below the list size has been seen before; depth 0 hits the null
				// placeholder, so the method returns an empty list.
				if(tracingDTO.getDepth() < list.size()){
					aggregatedInfoMap = list.get(tracingDTO.getDepth());
					if(aggregatedInfoMap == null || aggregatedInfoMap.size() == 0){//if depth exists then aggregatedInfoMap should not be null or have zero size
						if(transactionDebugFlag > 1){
							DrillDownLogger.logDebugLog(className, "getAggregateBackendDataMap", "", "", " ERROR : aggregateMap is null or size is zero  , aggregateMap =  "+aggregatedInfoMap);
						}
						return new ArrayList<HashMap<String,ArrayList<TransactionTracingDTO>>>();
					}
						
					// Only the first record of a name at a depth gets a new sequence index; later
					// records of the same name keep the index they already carry.
					if (!aggregatedInfoMap.containsKey(tracingDTO.getUniqueAppName())) {
						oList = new ArrayList<TransactionTracingDTO>();
						seqNum = seqNum + 1;
						tracingDTO.setIndex(seqNum);
						oList.add(tracingDTO);
						aggregatedInfoMap.put(tracingDTO.getUniqueAppName(), oList);
						if(transactionDebugFlag > 1){
							DrillDownLogger.logDebugLog(className, "getAggregateBackendDataMap", "", "", " Creating new ArrayList , Replacing at depth : "+tracingDTO.getDepth()+" , Unique Name : "+tracingDTO.getUniqueAppName());
						}
						list.set(tracingDTO.getDepth(), aggregatedInfoMap);
					} else {
						oList = aggregatedInfoMap.get(tracingDTO.getUniqueAppName());
						oList.add(tracingDTO);
						aggregatedInfoMap.put(tracingDTO.getUniqueAppName(), oList);
						list.set(tracingDTO.getDepth(), aggregatedInfoMap);
						if(transactionDebugFlag > 1){
							DrillDownLogger.logDebugLog(className, "getAggregateBackendDataMap", "", "", " Using same ArrayList , Replacing at depth : "+tracingDTO.getDepth()+" , Unique Name : "+tracingDTO.getUniqueAppName());
						}
					}
				}else{
					aggregatedInfoMap = new HashMap<String, ArrayList<TransactionTracingDTO>>();
					oList = new ArrayList<TransactionTracingDTO>();
					seqNum = seqNum + 1;
					tracingDTO.setIndex(seqNum);
					if(transactionDebugFlag > 1){
						DrillDownLogger.logDebugLog(className, "getAggregateBackendDataMap", "", "", " Adding element  at depth : "+tracingDTO.getDepth()+" , Unique Name : "+tracingDTO.getUniqueAppName());
					}
					oList.add(tracingDTO);
					aggregatedInfoMap.put(tracingDTO.getUniqueAppName(), oList);
					list.add(aggregatedInfoMap);
				}
			}
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog(className, "getAggregateBackendDataMap", "", "", " Exception occured in getAggregateBackendDataMap : ", e);
 		}

		return list;
	}
 	
 	
	/**
	 * Builds one node per group, walking depths in ascending order and each depth's names in
	 * HashMap order. Because parents are built first, their merges are already in mergedSourceMap
	 * when children look up their source. Returns "" when a depth map is empty or when any step
	 * throws, since jsonStr is assigned only after layout succeeds.
	 */
	public String prepareJSON(String testRunId, DrillDownReportQuery ddrq,ArrayList<HashMap<String, ArrayList<TransactionTracingDTO>>> list, String keyNo) {

		String jsonStr = "";
		ArrayList<AggregateInfoProperties> beanList = new ArrayList<AggregateInfoProperties>();
		HashMap<String, ArrayList<TransactionTracingDTO>> aggregatedInfoMap;
		try {
			// One query object is shared by every node this call builds.
			TransactionTracingExecuteQuery executeQuery = new TransactionTracingExecuteQuery(testRunId);
			

			for (int i = 0; i < list.size(); i++) {
				 
				// Skips the index-0 placeholder and any other null slot without stopping.
				if(list.get(i) == null){
					if(transactionDebugFlag > 1){
						DrillDownLogger.logDebugLog(className, "prepareJSON", "", "", " Arraylist is containing null , index : "+i);
					}
					continue;
				}
				
				aggregatedInfoMap =  list.get(i);
				
				if(aggregatedInfoMap == null || aggregatedInfoMap.size() == 0){
					if(transactionDebugFlag > 1){
						DrillDownLogger.logDebugLog(className, "prepareJSON", "", "", " aggregatedInfoMap is null or size is zero , aggregatedInfoMap : "+aggregatedInfoMap+" . Hence returning ");
					}
					return "";
				}
				
				
				for (Map.Entry<String, ArrayList<TransactionTracingDTO>> entry : aggregatedInfoMap.entrySet()) {
					String key = entry.getKey();
					ArrayList<TransactionTracingDTO> value = entry.getValue();

	 
					AggregateInfoProperties infoProp = null;
					// The first record of a group creates the node; each later one is folded into
					// it and recorded as merged. Example: levels "1.2" and "1.3" under one name
					// give node "1_2", and mergedSourceMap["1_3"] becomes "1_2".
					for (TransactionTracingDTO tracingDTO2 : value) {
						if (infoProp == null) {
							infoProp = new AggregateInfoProperties(testRunId,executeQuery, key, tracingDTO2);
						} else {
							infoProp.addAggregateInfoProperties(tracingDTO2);
						}
					}
					if (infoProp != null) {
						beanList.add(infoProp);
					}

				}
			}
			// A null keyNo throws here, and the catch below turns that into an empty result.
			if (keyNo.equals("")) {
				setZigZagPosition(beanList); 
			} else {
                setActualCoordinates(beanList, keyNo);  
			}

			jsonStr = new GsonBuilder().create().toJson(beanList);

		} catch (Exception e) {

			DrillDownLogger.logExceptionLog(className, "prepareJSON", "", "", " Exception occured in prepareJSON : ", e);
		}

		return jsonStr;
	}


 
	/**
	 * With no patterns loaded, the name is returned unchanged. Otherwise the first key in HashMap
	 * order that is a prefix of the name wins, and no match returns "". Example: with the pair
	 * "com.x" to "Orders", "com.x.Repo" gives "Orders".
	 */
	public static String getAPIInfoForPattern(String backendName) {
		try {
			if (patternToAPI.size() < 1)
				return backendName;
			Map.Entry<String,String> entry;
			Iterator<Map.Entry<String, String>> iterator = patternToAPI.entrySet().iterator();
			while(iterator.hasNext()) {
				entry = iterator.next();
				if(backendName.startsWith(entry.getKey())) {
					return entry.getValue();
				}
			}
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog("TransactionTracing", "", "", "", "Exception:", e);
		}
		return "";
	}
	
	/**
	 * Reloads only when the file's size or modified time has changed, and a missing file leaves
	 * the previous pairs in place. Each kept line is split on "=" and only its first two parts are
	 * used, so "a.b=X=Y" stores the key "a.b" with the value "X".
	 */
	public static void setAPIInfoForPattern( ) {
		try {
			String key, value;
            String propFileName1 = Config.getWorkPath()+"/webapps/sys/methodMapping.properties";
            File file =new File(propFileName1);
            if(!file.exists())
                    return;
            
            long currAPIFileLMD = file.lastModified();
            long currAPIFileSize = file.length();
            
            if(null != patternToAPI && (currAPIFileLMD == prevAPIFileLMD && currAPIFileSize == prevAPIFileSize) ) {
                    return;
            }
            prevAPIFileLMD = currAPIFileLMD;
            prevAPIFileSize = currAPIFileSize;
            patternToAPI.clear();
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
            String line = "";
            String []splitedStr;
            while ((line = reader.readLine()) != null) {
                
                // Skips blank lines and lines starting with "#"; lines are not trimmed, so " #x"
                // is read as data.
                if(line.startsWith("#") || line.length()<1){
                    continue;
                }
                splitedStr = line.split("="); 
                
                if(splitedStr.length < 2){
                    continue;
                }
                key = splitedStr[0];               
                value = splitedStr[1];
                
                patternToAPI.put(key, value);
            }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            DrillDownLogger.logExceptionLog("TransactionTracing", "", "", "", "Exception:", e);
        }
	}
	
	/**
	 * This utility method finds the name for the fqmWithArgs passed in arguments specified in the methodMapping.properties file.
	 * 
	 * @param fqmWithArgs - method with args
	 * @return name specified in the methodMapping.properties file for fqmWithArgs
	 */
	@SuppressWarnings({ "static-access" })
	public static String getAPINameForMethod(String fqmWithArgs) {
		String name = "";
		String methodfqm = "";
		String displayName=null;
		String className = "TransactionTracing";
		 
		String fqmNoArgs = "";
		String classNameWithPckg="" ;
		String propFileName = Config.getWorkPath()+"/webapps/sys/methodMapping.properties";
		 
		if(!fqmWithArgs.equals("-")){
			// Takes everything before the last dot, then everything before the dot before that.
			// Example: "com.a.Svc.run(I)" gives fqmNoArgs "com.a.Svc", classNameWithPckg "com.a"
			// and methodfqm "run". Input with fewer than two dots throws here, outside the try, so
			// the exception reaches the caller.
			fqmNoArgs	= fqmWithArgs.substring(0,fqmWithArgs.lastIndexOf("."));
			classNameWithPckg=	fqmNoArgs.substring(0,fqmNoArgs.lastIndexOf("."));
			 
			if(fqmWithArgs.indexOf("(")!=-1)
			    methodfqm=	fqmWithArgs.substring(fqmWithArgs.lastIndexOf(".")+1,fqmWithArgs.indexOf("("));
			else
			    methodfqm=	fqmWithArgs.substring(fqmWithArgs.lastIndexOf(".")+1,fqmWithArgs.length());   
		}
		
		if(transactionDebugFlag > 1){
			DrillDownLogger.logDebugLog(className, "getNameFromPropertiesFile", "", "", " fqmWithArgs : " + fqmWithArgs);			
		}
		  
		try {
			// Loaded only while null, so later edits to the file are not seen until the field is
			// reset.
			if (methodMappingProperties==null) {
				methodMappingProperties=new Properties();
				File f = new File(propFileName);
				if (f.exists()) {
					try (FileInputStream in = new FileInputStream(f)) {
						methodMappingProperties.load(in);
					}
				}
			}
			// Properties key order is unspecified, so when two keys are both prefixes of the
			// derived name, which one wins is not fixed.
			Enumeration<Object> enu = methodMappingProperties.keys();
			while(enu.hasMoreElements()) {
				
				// Matches when the derived prefix starts with any key, and the value is looked up
				// under that matched key. With no match
				// the bare method name is used, and an empty properties set returns "".
				String mappedKey = (String) enu.nextElement();
				if(classNameWithPckg.startsWith(mappedKey) && !classNameWithPckg.equals("")){
					String d=methodMappingProperties.getProperty(mappedKey);
					name = d;
					  
					break;
				}else{
					name = methodfqm;
				}
			}

		} catch (Exception e) {
			DrillDownLogger.logExceptionLog(className, "", "", "", "Exception:", e);
		}
		
		return name;
    }
	
	
	
	 
	
	
	/**
	 * This utility method reads tier mapping from tierMapping properties file.
	 * 
	 * @param key
	 *            - to be replaced with value in properties file.
	 * @return returns value specified in the properties file
	 */
	@SuppressWarnings({ "resource", "static-access" })
	public static String getNameFromPropertiesFile(String key) {

		String className = "TransactionTracing";
		String value = "";
		String actualName = key;
		
		try { 

			// References are decoded before splitting, so an encoded comma also cuts the name.
			// Example: "App&#044;x" becomes "App".
			actualName =  decodeHTML(actualName);
			// Keeps the text before the first comma unless that text is empty. Example: "App,x"
			// becomes "App", but ",x" stays ",x".
			String[] str = actualName.split(",");
			
			if(null != str[0] && !str[0].equals("")){
				actualName = str[0]; 
			}
			
			if(transactionDebugFlag > 1){
				DrillDownLogger.logDebugLog(className, "getNameFromPropertiesFile", "", "", " actualName : " + actualName);			
			}

			// For a missing file, File reports size 0 and time 0, so an empty set is loaded once
			// and then kept until the file appears.
			File f = new File(propertiesFileName);
			long currPropFileLMD = f.lastModified();
			long currPropFileSize = f.length();
			
			if (tierMappingProperties == null || currPropFileSize != prevPropFileSize || currPropFileLMD != prevPropFileLMD) {
				
				if(transactionDebugFlag > 1){
					DrillDownLogger.logDebugLog(className, "getNameFromPropertiesFile", "", "", " Going to read properties file as it is null, tierMappingProperties :   " + tierMappingProperties  + " File Path : " + propertiesFileName );			
				}
				
				prevPropFileLMD = currPropFileLMD; 
				prevPropFileSize = currPropFileSize;
				tierMappingProperties = new Properties();
                File propertiesFile = new File(propertiesFileName);
                if (propertiesFile.exists()) {
                	try (FileInputStream in = new FileInputStream(propertiesFile)) {
                		tierMappingProperties.load(in);
                	}
                }
			} 
			
			// A missing or empty entry falls back to the cleaned name. The method therefore
			// returns "" only when that name is itself empty. Only IOException is caught, so a
			// null key throws to the caller.
			value = tierMappingProperties.getProperty(actualName);
			
			if (value == null || "".equals(value)) {
				value = actualName;
			}else{
				if(transactionDebugFlag > 1){
					DrillDownLogger.logDebugLog(className, "getNameFromPropertiesFile", "", "", "Actual Name : " + actualName + ", Display Name : " +value);
				}
			} 
			
			
		} catch (IOException e) {
			value = actualName;
 			DrillDownLogger.logExceptionLog(className, "getNameFromPropertiesFile", "", "", "Excpetion while read from properties file ", e);
		}
		return value;
	}
	
	 
	/**
	 * Each node whose left is still 0 is placed as a parent at (left, 372). Later nodes sharing
	 * its sourceId go on an ellipse around it, 170 wide and 372 high, alternating below and above
	 * in steps of pi/4. Example with left 500: the first child goes to (380, 635), the second to
	 * (380, 109). The next parent column then moves 210 to the right. Placed children have a
	 * nonzero left, so they are never treated as parents.
	 */
	public void setPosition(ArrayList infoBeanList) {
		int hMax = 744;	
 		int left=500;
		int d = hMax/2;
		
		  
		  for (int i = 0; i < infoBeanList.size(); i++) {
			  AggregateInfoProperties a1 = (AggregateInfoProperties) infoBeanList.get(i);
			  String sourceId = a1.id;
			  int x = 0, y = 0;
			  double t=Math.PI; 
			  double s=Math.PI;
			  if(a1.left == 0){//if its a parent node
				  a1.left=left; 
				  a1.top=d; 
				  ArrayList<AggregateInfoProperties> childList = new ArrayList<AggregateInfoProperties>();
				  for (int j = i+1; j < infoBeanList.size(); j++) {
					  AggregateInfoProperties node = (AggregateInfoProperties) infoBeanList.get(j);

					  if(node.sourceId.equals(a1.sourceId)) {
						  childList.add(node);
					  }
				   }
				  int k=childList.size(); 
				  double k1 = 0;
				  if( k > 0){
						k1 = Math.PI/4; 
				  }else{
					  k1 = (2*Math.PI)/k; 
				  }
				   
				  int counter=0;

				   // children alternate between the two sides of the parent
				   for(AggregateInfoProperties child : childList){ 
					   if(counter%2 !=0){
						   s=s+k1;  
						   x=(int) (170 * Math.cos(s)) + left; 
						   y=(int) (d * Math.sin(s)) + d; 
					  }else if(counter%2==0) {

						  t=t-k1;
						  x=(int) (170 * Math.cos(t)) + left; 
						  y=(int) (d * Math.sin(t)) + d; 
					  }
					  counter++;
					  child.left = x;
					  child.top = y;
				   }

			      left=left+210;
			   }
	  		}
		}
	
	/**
	 * Lays nodes out in rows of two. Even positions start a row at x 220; odd positions copy the
	 * previous node's top and sit 450 to its right. Tops run 70, 170, 310, from counter*70+30
	 * after the first row. Example: i=0 (220,70), i=1 (670,70), i=2 (220,170).
	 */
	public void setZigZagPosition(ArrayList infoBeanList) {

		int left = 220;
		int top = 70;
 		int counter = 0;
		
		AggregateInfoProperties a1,a2;
		
		// even entries start a new row, odd entries sit to the right of the previous one
		for (int i = 0; i < infoBeanList.size(); i++) {
			a1 = (AggregateInfoProperties) infoBeanList.get(i); 

			if(counter % 2 ==0){
				a1.left = left; 
				if(counter > 0){
					 a1.top = counter * 70+30;
				}else{
					 a1.top=top;
				}
			}else if(counter%2 != 0){
				a2 = (AggregateInfoProperties) infoBeanList.get(i-1);
				a1.top = a2.top;
				a1.left = a2.left + 450;
			}
			counter++;
		}
	}
	
	/**
	 * Gives each node the x and y stored under its id in keyNo, and (0,0) when its id is absent. A
	 * non-numeric number throws, is logged, and leaves the remaining nodes unset.
	 */
	public void setActualCoordinates(ArrayList infoBeanList,String keyNo) {
		 
	 	AggregateInfoProperties infoBean;
	 	HashMap<String, String> hMap = readCooridinate(keyNo);
		try {
			
			for (int i = 0; i < infoBeanList.size(); i++) {
				infoBean = (AggregateInfoProperties) infoBeanList.get(i);
				
				String coord = hMap.get(infoBean.id);
				int x = 0,y = 0;
				if(null != coord){
					String[] xy = coord.split(","); 
					x = Integer.parseInt(xy[0]);
					y =  Integer.parseInt(xy[1]);
				}
				
				infoBean.left = x;
				infoBean.top = y; 
			}
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog(className, "setActualCoordinates", "", "","Excpetion while getting actual coordinates ", e);
		}

	}
	
	
	 /**
	  * Parses "id,x,y|id,x,y" into id to "x,y", splitting each segment at its first comma.
	  * Example: "1,10,20|1_2,300,40" gives {"1":"10,20", "1_2":"300,40"}. A repeated id keeps the
	  * last value, and a segment with no comma throws.
	  */
	 private HashMap<String, String> readCooridinate(String keyNo) {
		 
		 HashMap<String, String> hMap = new HashMap<String, String>();
		String[] coordinates = keyNo.split("\\|");
		 for (int i = 0; i < coordinates.length; i++) {
			 hMap.put(coordinates[i].substring(0, coordinates[i].indexOf(",")), coordinates[i].substring(coordinates[i].indexOf(",")+1, coordinates[i].length()));  
			 
			 for(Map.Entry<String, String> entry : hMap.entrySet()){
			  }
		}
		return hMap;
	}



	/**
	 * Types 1 to 5 have names; every other value, including 0 and negatives, maps to "OTHER".
	 */
	public static String getBackendTypeName(int backendType) {
		String backendTypeName = "OTHER";

		if (backendType == 1) {
			backendTypeName = "HTTP";
		} else if (backendType == 2) {
			backendTypeName = "JDBC";
		} else if (backendType == 3) {
			backendTypeName = "COHERENCE";
		} else if (backendType == 4) {
			backendTypeName = "HADOOP";
		}else if (backendType == 5) {
			backendTypeName = "MemCache";
		}

		return backendTypeName;

	}

	/**
	 * @param html - string containing HTML character references
	 * @return Returns string with the HTML character references decoded.
	 */
	public static String decodeHTML(String html) {
		// Only these seven numeric references are decoded; any other reference text passes through
		// unchanged.
		return html.replace("&#044;", ",").replace("&#58;", ":").replace("&#46;", ".").replace("&#010;", "\n").replace("&#039;", "'").replace("&#034;", "\"").replace("&#092;", "\\");
	}
	
 
	/**
	 * One map node, serialized field by field by Gson. As an inner class it reads the outer
	 * instance's totalFpDuration, mergedSourceMap and debug flag. Because every constructor step
	 * sits in one try, a throw leaves the later fields at their defaults, and the node is still
	 * added to the output.
	 */
	class AggregateInfoProperties {
		/**
		 * The record level with dots turned into underscores, e.g. "1.2.3" becomes "1_2_3".
		 */
		private String id;
		private String key;
		/**
		 * Id of the parent node, or "root" when the id has no underscore.
		 */
		private String sourceId;
		private String backendName;
		private String backendType;
		private int backendTypeId;
		private int count = 0;
		private long cumFpDuration = 0;
		private double avgFpDuration = 0;
		private String url;
		private int urlIndex;
		private double cumBackendDuration = 0;
		private double avgBackendDuration = 0;
		private int depth;
		private String tierName;
		private String serverName;
		private String appName;
		private String mappedAppName;
		private int tierId;
		private int serverId;
		private int appId;
		private String flowpathInstance;
		private int threadId;
		private double percentage;
		private double backendPercentage;
		private int mergedArrayIndex;
		private String icon;
		private String instanceType;
		private String startDateTime;
		/**
		 * Screen position, set later by one of the layout methods.
		 */
		private int left;
		private int top;
		private String callOutType;
		private String urlQueryParmStr;
		private int index;
		private int methodCount;
		private long fpDuration; 
		private long max;
		
		public AggregateInfoProperties(String testRunId,TransactionTracingExecuteQuery executeQuery, String key, TransactionTracingDTO tracingDTO) {
			try {
				this.id = (tracingDTO.getLevel()).replace(".", "_");
				this.key = key;
				// FOR MERGING SOURCE NODE ID With ID OF EXISTING NODE OF SIMILAR
				// STRUCT
				if (this.id.lastIndexOf("_") == -1) {
					sourceId = "root";
				} else {
					sourceId = getMergedSource(this.id.substring(0, this.id.lastIndexOf("_")));
				}
				if(tracingDTO.getBackEndID() != -1){
					backendName = executeQuery.getBackendName(Integer.parseInt(testRunId),tracingDTO.getBackEndID(), tracingDTO.getCallOutType(), tracingDTO.getBackendType());
				}else{
					backendName = "-";
				}
				backendType = getBackendTypeName(tracingDTO.getBackendType());
				backendTypeId = tracingDTO.getBackendType();
				cumFpDuration = tracingDTO.getFpDuration();
				url = tracingDTO.getUrlName();

				// The record's start time is an offset that getStartTime adds to the test-run
				// start; 0 or a negative value shows as "-".
				if(Integer.parseInt(tracingDTO.getStartTime()) > 0){
					startDateTime = getStartTime(Integer.parseInt(testRunId),tracingDTO);
				}else{
					startDateTime = "-";
				}
				
				// "t" callouts count their flowpath duration as backend time, while "C" and "c"
				// take the aggregate time and count from the coherence data. Everything else uses
				// the backend duration with a count of 1. The "t" test is case-sensitive.
				if(tracingDTO.getCallOutType().equals("t")){
					cumBackendDuration = tracingDTO.getFpDuration();
					count = count+1;
				}else if(tracingDTO.getCallOutType().equalsIgnoreCase("C")){
					cumBackendDuration = tracingDTO.getCoherenceCalloutData().getCumAvg();
					count = tracingDTO.getCoherenceCalloutData().getCount();
				}else{
					cumBackendDuration = (double) tracingDTO.getBackEndDuration();
					count = count + 1;
				}  
  
				// A coherence record can report a count of 0, which leaves both averages at 0.
				// avgFpDuration comes from long division: 1001 / 2 gives 500.0.
				if (count > 0) {
					avgBackendDuration = Math.round(cumBackendDuration / count);
					avgFpDuration =  cumFpDuration / count;
				}

				depth = tracingDTO.getDepth();
				tierName = tracingDTO.getTierName();
				serverName = tracingDTO.getServerName();
				appName =tracingDTO.getAppName();
				tierId = tracingDTO.getTierId();
				serverId = tracingDTO.getServerId();
				flowpathInstance = tracingDTO.getFlowPathInstance()+"";
				appId = tracingDTO.getAppId();
				threadId = tracingDTO.getThreadID();
				max = tracingDTO.getFpDuration();
				mergedArrayIndex = tracingDTO.getIndex();
				callOutType = tracingDTO.getCallOutType();
				urlQueryParmStr = tracingDTO.getUrlQueryParmStr();
				urlIndex = tracingDTO.getUrlIndex();
				methodCount = tracingDTO.getMethodscount();
				fpDuration = tracingDTO.getFpDuration();
				index = tracingDTO.getIndex();
				
				if(urlQueryParmStr.equals("")){
					urlQueryParmStr = "-";
				}
				// Looks up the app name's part before its first comma in the tier mapping, falling
				// back to that part itself.
				mappedAppName = getNameFromPropertiesFile(tracingDTO.getAppName());
				if(transactionDebugFlag > 1){
					DrillDownLogger.logDebugLog(className, "AggregateInfoProperties","", "", " MappedAppName : "+mappedAppName + " tracingDTO.getAppName() = " + tracingDTO.getAppName());			
				}	
 				if(mappedAppName == null || mappedAppName.equals("")){ //NO ENTRY FOUND SO USE MAPPED BACKEND NAME
 					if(tracingDTO.getAppName().equals("-")){
 						String api = getNameFromPropertiesFile(backendName);
 						if(null != api && !api.equals(""))
 							mappedAppName = api;
 						else
 							mappedAppName = backendName;
 					}else{
 						mappedAppName = tracingDTO.getAppName();
 					}
 				}
 				
				
				// Example: with a total of 2000 and cumFpDuration 500, percentage is 25.0; "t"
				// callouts use the largest single duration instead of the sum.
				if(tracingDTO.getCallOutType().equals("t")){
					percentage = ((max * 100.0) / totalFpDuration);
				}else{
					percentage = ((cumFpDuration * 100.0) / totalFpDuration);
				}
				
				if(tracingDTO.getCallOutType().equals("t")){
					backendPercentage = ((max * 100.0) / totalFpDuration);
				}else{
					backendPercentage = ((cumBackendDuration * 100.0) / totalFpDuration);
				}
				
				// A zero total makes these NaN or Infinity, which would not serialize as a plain
				// number; they are reset to 0.
				if(Double.isNaN(backendPercentage) || Double.isInfinite(backendPercentage)){
					backendPercentage = 0;
				}
				

				if(Double.isNaN(percentage) || Double.isInfinite(percentage)){
					percentage = 0;
				}
				
				// When the node has flowpath time but no backend share, the flowpath figures stand
				// in as backend figures. Example: cumFpDuration 300 with backend 0 gives backend
				// duration 300 and the same percentage.
				if(backendPercentage == 0 && percentage != 0){
					 avgBackendDuration = cumFpDuration; 
					 cumBackendDuration = cumFpDuration;
					 backendPercentage = percentage; 
				}
				 
 				String uniqueAppName = tracingDTO.getUniqueAppName();
				// Unique names beginning "-_-_-_" are backend nodes, shown as a database for type
				// 2 and as a generic backend otherwise; all other nodes show as java.
				if (uniqueAppName.startsWith("-_-_-_")) {
					// backend type 2 is JDBC
					if (tracingDTO.getBackendType() == 2) {
						icon = "db.png";
						instanceType = "db";
					} else {
						icon = "backend.png";
						instanceType = "backend";
					}
				} else {
					icon = "java.png";
					instanceType = "java";
				}

			} catch (Exception e) {
				DrillDownLogger.logExceptionLog(className, "AggregateInfoProperties","", "", "Excpetion while initializing object", e);
			}
		}

		/**
		 * Follows the merge map a single step; it does not chase a merged id that was itself
		 * merged later.
		 */
		private String getMergedSource(String sourceId) {
			String source = sourceId;
			if (mergedSourceMap.containsKey(source)) {
				source = mergedSourceMap.get(source);
			}
			return source;
		}

		/**
		 * Folds another record of the same group into this node: it adds to the durations and
		 * count, and recomputes the averages, max and both percentages. The percentage rule
		 * follows the callout type of the record being added, not that of the first one. Finally
		 * it records the record's id as merged into this node.
		 */
		public void addAggregateInfoProperties(TransactionTracingDTO tracingDTO) {
			try {
				String srcId = (tracingDTO.getLevel()).replace(".", "_");
				cumFpDuration = cumFpDuration + tracingDTO.getFpDuration();
				
				// Once two records disagree on the URL, the node shows "-" from then on.
				if(!url.equals(tracingDTO.getUrlName())){
					url = "-"; 
				}
				
				if(tracingDTO.getCallOutType().equals("t")){
					cumBackendDuration = cumBackendDuration + (double)tracingDTO.getFpDuration();
					count = count + 1;
					avgBackendDuration = Math.round(cumBackendDuration / count);
				}else if(tracingDTO.getCallOutType().equalsIgnoreCase("C")){
					cumBackendDuration = cumBackendDuration + tracingDTO.getCoherenceCalloutData().getCumAvg();
					count = count +  tracingDTO.getCoherenceCalloutData().getCount();
					avgBackendDuration = Math.round(cumBackendDuration / count);
				}else{
					cumBackendDuration = cumBackendDuration + (double) tracingDTO.getBackEndDuration();
					count = count + 1;
					avgBackendDuration = Math.round(cumBackendDuration / count);	
				} 
				if(count > 0){
					avgFpDuration = cumFpDuration / count;
				}
				
				// Keeps the longest single flowpath duration, which "t" percentages are based on.
				if(max < tracingDTO.getFpDuration())
					max = tracingDTO.getFpDuration();

				if(tracingDTO.getCallOutType().equals("t")){
					percentage = ((max * 100.0) / totalFpDuration);
				}else{
					percentage = ((cumFpDuration * 100.0) / totalFpDuration);
				}
				
				if(tracingDTO.getCallOutType().equals("t")){
					backendPercentage = ((max * 100.0) / totalFpDuration);
				}else{
					backendPercentage = ((cumBackendDuration * 100.0) / totalFpDuration);
				}
				
				if(Double.isNaN(percentage) || Double.isInfinite(percentage)){
					percentage = 0;
				}
				
				if(Double.isNaN(backendPercentage) || Double.isInfinite(backendPercentage)){
					backendPercentage = 0;
				}

				if(transactionDebugFlag > 1){
					DrillDownLogger.logDebugLog(className, "AggregateInfoProperties","", "", "sourceNodeId : "+srcId+" is merged with node  "+id);			
				}
				mergedSourceMap.put(srcId, id);
				
			} catch (Exception e) {
				DrillDownLogger.logExceptionLog(className, "AggregateInfoProperties","", "", "Excpetion while initializing object ", e);
			}
		}
	}
	


	/**
	 * Adds the record's millisecond offset to the test-run start, parsed as MM/dd/yy HH:mm:ss in
	 * the default time zone. Any failure is logged and a fixed fallback string is returned.
	 */
	private String getStartTime(int testRunId,TransactionTracingDTO tracingDTO) {
		try {
			long msec = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(testRunId), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
			long timeStamp = msec + Long.parseLong(tracingDTO.getStartTime());
			return ExecutionDateTime.convertDateTimeStampToFormattedString(timeStamp, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
		} catch (Exception e) {
			DrillDownLogger.logExceptionLog(className, "","","", "Exception:", e);
		}
 		return "01/01/2014 00:00:00";
	}
	
	/**
	 * Operations 0 to 5 map to cache call names; any other value gives "OTHER".
	 */
	public static String getCoherenceType(int coherenceType){
		String tag = "OTHER";
		if(coherenceType == 0){
			tag = "put()";
		}else if(coherenceType == 1){
			tag = "putAll()";
		}else if(coherenceType == 2){
			tag = "get()";
		}else if(coherenceType == 3){
			tag = "getAll()";
		}else if(coherenceType == 4){
			tag = "remove()";
		}else if(coherenceType == 5){
			tag = "replace()";
		}
		return tag;
	}
	
 
	public static void main(String[] args) {
 	}
	

	 
}
