package pac1.Bean;
import WelreRex.operationBean.TransactionTracing_2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class RestResourceProcessor {
	/**
	 * Skips the given number of bytes in the stream, reads the given number of
	 * gzip-compressed bytes and returns the first decompressed line
	 * @param aFileName stream to read from
	 * @param skip number of bytes to skip
	 * @param take number of bytes to read
	 * @return first decompressed line, null if there is none, "" on error
	 */
	private static String shovelCompressedFileToString(InputStream aFileName, long skip, int take){
		try{
			// The buffer has 50 spare bytes past take. Only the first take bytes are filled by
			// read, so the bytes after them stay zero.
			byte[] b = new byte[take+50];

			aFileName.skip(skip);
			aFileName.read(b, 0, take);
			
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			GZIPInputStream gzs = new GZIPInputStream(bais);
			BufferedReader br = new BufferedReader(new InputStreamReader(gzs));  
	        String readed;
			String res = "";
	        // Only the first decompressed line is returned. If the decompressed data is empty, the
	        // result is null.
	        if ((readed = br.readLine()) == null) {
	            return readed;
	        }
			res = readed;   
	        // The decompressed content is logged only when the debug flag is above 1.
	        if(TransactionTracing_2.transactionDebugFlag > 1){
	        	DrillDownLogger.logInfoLog(res, "shovelCompressedFileToString", "", "", "After decomress file content- " + res);	        	
	        }
			return res;
		}catch(Exception exp){
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
		}
		return "";
	}

	/**
	 * Returns "" when the file cannot be opened or decompression fails.
	 */
	public static String decompressFile(String filName, long offset, int take) {
		try{
			InputStream is = new FileInputStream(filName); 
			return shovelCompressedFileToString(is, offset,take);			
		}catch(Exception exp){
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
		}
		return "";
	}
    public static String getDataFromFile(String filName, long offset, int take) {
		try{
			InputStream is = new FileInputStream(filName); 
			return shovelUnCompressedFileToString(is, offset,take);			
		}catch(Exception exp){
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
		}
		return "";
	}

	private HashMap<Integer, BTIPResultDTO> getAggBackendInfos(ArrayList<BackendHotSpotDTO> datas) {
		HashMap<Integer, BTIPResultDTO> pcMap = new HashMap<Integer, BTIPResultDTO>();
		try {
			HashMap<Integer, IPAggregateDataDTO> aggMap = new HashMap<Integer, IPAggregateDataDTO>();
			int length = datas.size();		
			Log.debugLog("RestResourceProcessor", "", "", "", "TERMINAL : 3 -> Total number of backends are : " + length);
			for (int i = 0; i < length; i++) {
				BackendHotSpotDTO bthp = datas.get(i);
				Integer id = bthp.getBackendId();
				double respTime = bthp.getBackendDuration();
				String dispatcherInstance = bthp.getFpInstance();
				String newtworkReq = bthp.getNetworkreq();
				String newtworkRes = bthp.getNetworkres();
				double netTime = 0.0;
				try{
					// If either network value fails to parse (including null), netTime stays 0.0
					// and the row is still aggregated.
					netTime = Double.parseDouble(newtworkReq) + Double.parseDouble(newtworkRes);
				}catch(Exception exp){
					DrillDownLogger.logExceptionLog("RestResourceProcessor", "getAggBackendInfos", "", "", "Exception - ", exp);
				}
				// The first row for a backend id seeds its counters; later rows with the same id
				// add to them.
				IPAggregateDataDTO ipAgg = aggMap.get(id);
				if(null == ipAgg){
					ipAgg = new IPAggregateDataDTO();
					ipAgg.setBackendID(id.intValue() + "");
					ipAgg.setFreshCounters(respTime, dispatcherInstance, netTime);
					aggMap.put(id, ipAgg);
				}else{
					ipAgg.updateCounters(respTime, dispatcherInstance, netTime);
					aggMap.put(id, ipAgg);
				}				
			}
			
			Set<Entry<Integer, IPAggregateDataDTO>> entrySet = aggMap.entrySet();
			Iterator<Entry<Integer, IPAggregateDataDTO>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				// An exception here drops only this backend from the result; the other backends
				// are still added.
				try{
					BTIPResultDTO clonedBTIPResultDTO = new BTIPResultDTO();
					Entry<Integer, IPAggregateDataDTO> entry = iterator.next();
					int bktid = entry.getKey();
					IPAggregateDataDTO value = entry.getValue();
					// These are sentinel starting values. If fpCounters is empty, the result keeps
					// min at MAX_VALUE and max at 0.
					double minRespTime = Double.MAX_VALUE,maxRespTime = 0;
					int minCount = Integer.MAX_VALUE, maxCount = 0;
					double maxNetTime = 0, minNetTime = Double.MAX_VALUE,minToalNetTime = 0;
					Set<Entry<String, FPData>> entrySet2 = value.fpCounters.entrySet();
					// min/max of response time, count and network delay over all instances
					for (Iterator iterator2 = entrySet2.iterator(); iterator2.hasNext();) {
						// An instance entry that fails is skipped; the other instances still count
						// toward min and max.
						try{
							Entry e = (Entry) iterator2.next();
							FPData fpData = (FPData)e.getValue();
							int cnt = fpData.count;
							double tm = fpData.time;
							double netTime = fpData.totalNetworkDelay;
							if (tm < minRespTime)
								minRespTime = tm;
							if (tm > maxRespTime) {
								maxRespTime = tm;
							}
							if (cnt < minCount)
								minCount = cnt;
							if (cnt > maxCount)
								maxCount = cnt;
							if(netTime < minNetTime){
								minNetTime = netTime;
							}
							if(netTime > maxNetTime){
								maxNetTime = netTime;
							}							
						}catch(Exception exp){
						}				
					}
					
					clonedBTIPResultDTO.setMaxCount(maxCount);
					clonedBTIPResultDTO.setMinCount(minCount);
					clonedBTIPResultDTO.setMinRespTime(minRespTime);
					clonedBTIPResultDTO.setMaxRespTime(maxRespTime);
					// This is the mean over all rows for the backend, e.g. totalRespTime 300 over
					// totalCount 3 gives 100.
					clonedBTIPResultDTO.setAvgResponseTime(value.totalRespTime / value.totalCount);
					clonedBTIPResultDTO.setBackendID(bktid + "");
					clonedBTIPResultDTO.setTotalCount(value.totalCount);
					clonedBTIPResultDTO.setTotalRespTime(value.totalRespTime);
					clonedBTIPResultDTO.setTotalNetworkDelay(value.getToalNetworkDelay());
					clonedBTIPResultDTO.setMaxNetworkDelay(maxNetTime);
					clonedBTIPResultDTO.setMinNetworkDelay(minNetTime);
					clonedBTIPResultDTO.setAverageNetworkDelay(value.getToalNetworkDelay()/value.totalCount);
					pcMap.put(bktid, clonedBTIPResultDTO);
				}catch(Exception exp){
					exp.printStackTrace();
				}
			}

		} catch (Exception exp) {
			DrillDownLogger.logExceptionLog("RestResourceProcessor", "", "", "", "Exception:", exp);
			// Null means aggregation failed as a whole, unlike a map that is missing some
			// backends.
			return null;
		}
		return pcMap;
	}
	
}
