package pac1.Bean;
import jdbq.velocity.conn.VTConnectionManager;

import com.google.gson.Gson;

import ddrlogger.com.cavisson.logger.DDRQueryLogger;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Path("/ddr")
public class RestResource {
  private static final Logger logger = LogManager.getLogger(RestResource.class);
  @Context
  private UriInfo info;


  /*Builds the HTTP report data (info, headers, bodies, custom/session/condition data) for a flowpath instance*/
  public HashMap<String, Object> getHttpReqRespData(MultivaluedMap<String, String> queryparameters, String userName, String mapKey) {
    HashMap<String, String> httpReportMap = new HashMap<String, String>();
    HashMap<String, String> httpReqHeaderMap = new HashMap<String, String>();
    HashMap<String, String> httpRespHeaderMap = new HashMap<String, String>();
    HashMap<String, String> httpCustomDataMap = new HashMap<String, String>();
    HashMap<String, String> httpSessionDataMap = new HashMap<String, String>();
    HashMap<String, String> httpConditionDataMap = new HashMap<String, String>();
    HashMap<String, String> httpReqBodyDataMap = new HashMap<String, String>();
    HashMap<String, String> httpRespBodyDataMap = new HashMap<String, String>();
    HashMap<String, String> httpReqDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpRespDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpDerivedDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpSessionDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpConditionDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpReqBodyDownloadMap = new HashMap<String, String>();
    HashMap<String, String> httpRespBodyDownloadMap = new HashMap<String, String>();
    DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "", "", "method called");
    try {
      long startTime = System.currentTimeMillis();
      HashMap<String, String> record = new HashMap<String, String>();
      ArrayList httpReportList = new ArrayList<HashMap<String, String>>();
      ArrayList httpReqHeaderList = new ArrayList<HashMap<String, String>>();
      ArrayList httpRespHeaderList = new ArrayList<HashMap<String, String>>();
      ArrayList httpCustomDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpSessionDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpConditionDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpReqBodyDataList = new ArrayList<HashMap<String, String>>();
      ArrayList httpRespBodyDataList = new ArrayList<HashMap<String, String>>();
      HashMap<String, Object> map = new HashMap<String, Object>();
      String fpInstance = queryparameters.getFirst("fpInstance");
      String testRun = queryparameters.getFirst("testRun"); // Adding testRun for query
      String tierName = queryparameters.getFirst("tierName");
      String serverName = queryparameters.getFirst("serverName");
      String appName = queryparameters.getFirst("appName");
      String appId;
      String statusCode = queryparameters.getFirst("statusCode");
      String strStartTime = queryparameters.getFirst("strStartTime");
      String strEndTime = queryparameters.getFirst("strEndTime");
      String queryId = queryparameters.getFirst("queryId");
      String resourceId = queryparameters.getFirst("resourceId");
      String strABR = "";
      String strABR1 = "";

      String startDate = "";
      String endDate = "";
      String reqBody = "";
      String respBody = "";
      String reqType="";
      String respType="";

      if(validateField(strStartTime))
        startDate = strStartTime;
      if(validateField(strEndTime))
        endDate = strEndTime;
      if (fpInstance != null && !fpInstance.equals("")) {
        String strQuery = makeQueryForHttpReport(testRun, fpInstance);
            DDRQueryLogger.log(10000, testRun, "RestResource", "getHttpReport", "Query is: " + strQuery);
        Connection conn = VTConnectionManager.getConnection(this.userName);
        Statement st = conn.createStatement();
            st.setQueryTimeout(Integer.decode(Config.getIntValue("nd.ddr.queryTimeout", "300")));
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "putting in map : " + queryId);
        //adding queryId in map for query id
        RunJavaQueryForDDR.putInMap(queryId, st, mapKey, startTime + "");
        ResultSet rs = st.executeQuery(strQuery);
        long endFlowpathTime = System.currentTimeMillis() - startTime;
        DrillDownLogger.logDebugLog("RestResource", "", "", "", "query completed and removed from map with id: " + queryId + (endFlowpathTime) + " in ms.");
        RunJavaQueryForDDR.removeFromMap(queryId, mapKey);

        while (rs.next()) {
          String fpSeqBlob = rs.getString("flowpathsequenceblob");
          tierName = rs.getString("tierName");
          serverName = rs.getString("serverName");
          appName = rs.getString("appName");
          rs.getString("urlqueryparmstr");
          if ((statusCode.equals("undefined"))) {
            statusCode = rs.getString("statuscode");
          }
          appId = rs.getString("AppId");
          if (fpSeqBlob == null || fpSeqBlob.equals("")) {
          }
          else {
            DrillDownLogger.logDebugLog("RestResource", "", "", "", "Reading sequence blob for flowpathInstance : " + fpInstance + " sequence blob :  " + fpSeqBlob);
            if (fpSeqBlob.startsWith("B")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                String sqbDir = arr[1];
                String file_offset_str = arr[2];
                String exp_res_offset_str = arr[3];
                long offset = Long.parseLong(file_offset_str) + Long.parseLong(exp_res_offset_str);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                fpSeqBlob = decompressFile(strABR, offset, length).trim();
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with B blob- ", e);
              }
            }
            if (fpSeqBlob.startsWith("A")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                String sqbDir = arr[1];
                String file_offset_str = arr[2];
                String exp_res_offset_str = arr[3];
                long offset = Long.parseLong(file_offset_str) + Long.parseLong(exp_res_offset_str);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                fpSeqBlob = getDataFromFile(strABR, offset, length + 1);
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with A blob- ", e);
              }
            } else if (fpSeqBlob.startsWith("C")) {
              try {
                String arr[] = fpSeqBlob.split(":");
                fpSeqBlob = "";
                String sqbDir = arr[2];
                long offset = Long.parseLong(arr[3]);
                int length = Integer.parseInt(arr[4]);
                strABR = requireUnderLogsDir(Config.getWorkPath() + "/logs/TR" + testRun + "/" + sqbDir + "/nd/sqb/" + appId);
                strABR1 = decompressFile(strABR, offset, length);
                DrillDownLogger.logDebugLog("RestResource", "", "", "", "flowpath segements------------------" + strABR1);
                String[] strDetails = strABR1.split("\\|");
                int cntSegment = Integer.parseInt(strDetails[0].trim());
                ArrayList bodydataArrayList=new ArrayList();
                ArrayList bodydataArrayList1=new ArrayList();
                if (resourceId==null || resourceId.equals("")) {
                for (int i = 0; i < cntSegment; i++) {
                  String[] arr1 = strDetails[i + 1].split(",", -1);
                  int offset1 = Integer.parseInt(arr1[4]);
                  int length1 = Integer.parseInt(arr1[8]);
                  int offset2 = Integer.parseInt(arr1[9]);
                  int length2 = Integer.parseInt(arr1[10]);
                  try {
                    
                    String reqBodyList=arr1[43];
                    String respBodyList=arr1[44];
                    logger.trace("req ::"+reqBodyList+"resp :: "+respBodyList);
                    
                    String reqBodyListArr[]=reqBodyList.split("@");
                    for(int m=0;m<reqBodyListArr.length;m++){
                    if( reqBodyList.length()>0){
                    String reqBodyDetails[]=reqBodyListArr[m].split(":");
                    int offsetReq=Integer.parseInt(reqBodyDetails[1]);
                    int lengthReq=Integer.parseInt(reqBodyDetails[2]);
                    String body=decompressFile(strABR, offsetReq, lengthReq);
                   
                    System.out.println(body);
                    reqBody=reqBody+ hexStringToByteArray(body.split(",")[6]);
                    reqType=(body.split(",")[5]);
                    
                    }
                    }
                    String respBodyListArr[]=respBodyList.split("@");
                    for(int m=0;m<respBodyListArr.length;m++){
                    if( respBodyList.length()>0){
                    String respBodyDetails[]=respBodyListArr[m].split(":");
                    int offsetReq=Integer.parseInt(respBodyDetails[1]);
                    int lengthReq=Integer.parseInt(respBodyDetails[2]);
                    String body=decompressFile(strABR, offsetReq, lengthReq);
                    
                    System.out.println(body);
                    respBody=respBody+hexStringToByteArray(body.split(",")[6]);
                    respType=(body.split(",")[5]);
                    }
                    }
                      reqBody = encodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                      respBody = encodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
                      logger.trace("before reqBody ::: " + reqBody + "\n resp boby :::" + respBody);
                      if(reqType!=null && reqType.toLowerCase().contains("json")){
                      reqBody=prettyFormatJson(reqBody);
                      }
                      if(respType!=null && respType.toLowerCase().contains("json")){
                      respBody=prettyFormatJson(respBody);
                      }
                      if(reqType!=null && reqType.toLowerCase().contains("xml")){
                       reqBody=prettyFormatXML(reqBody,2);
                      }
                      if(respType!=null && respType.toLowerCase().contains("xml")){
                      respBody=prettyFormatXML(respBody,2);
                      }
                      logger.trace("after reqBody ::: " + reqBody + "\n resp boby :::" + respBody);
                    
                    } catch (Exception e) {
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);

                  }
                  if (length2 != 0) {
                    fpSeqBlob = fpSeqBlob + decompressFile(strABR, offset1 + length1 + offset2, length2);     
                    DrillDownLogger.logDebugLog("RestResource", "", "", "", "fpSeqBlob==>" + fpSeqBlob);          
                  }
                }
                }else{
                  // resourceId given: collect only the request/response bodies of each segment
                  try{
                    for (int i = 0; i < cntSegment; i++) {
                        System.out.println(strDetails[i + 1]);
                        String[] arr1 = strDetails[i + 1].split(",");
                        int offset1 = Integer.parseInt(arr1[4]);
                        int length1 = Integer.parseInt(arr1[8]);
                        Integer.parseInt(arr1[9]);
                        Integer.parseInt(arr1[10]);
                        
                      if(length1!=0){
                          String segment = decompressFile(strABR, offset1, length1);
                          System.out.println(segment);
                          String[] segmentFields = segment.split("\\|")[0].split(",");
                          System.out.println("length ::" + segmentFields.length + "reqbody :: " + segmentFields[19] + "respbody :: " + segmentFields[20]);
                          try {
                            String reqBodyList=segmentFields[19];
                            String respBodyList=segmentFields[20];
                            logger.debug("req ::"+reqBodyList+"resp :: "+respBodyList);

                            String reqBodyListArr[]=reqBodyList.split("@");
                            for(int m=0;m<reqBodyListArr.length;m++){
                            if( reqBodyList.length()>0){
                            String reqBodyDetails[]=reqBodyListArr[m].split(":");
                            String body=decompressFile(strABR, Integer.parseInt(reqBodyDetails[1]), Integer.parseInt(reqBodyDetails[2]));
                            System.out.println(body);
                            reqBody=reqBody+ hexStringToByteArray(body.split(",")[6]);
                            }
                            }
                            String respBodyListArr[]=respBodyList.split("@");
                            for(int m=0;m<respBodyListArr.length;m++){
                            if( respBodyList.length()>0){
                            String respBodyDetails[]=respBodyListArr[m].split(":");
                            String body=decompressFile(strABR, Integer.parseInt(respBodyDetails[1]), Integer.parseInt(respBodyDetails[2]));
                            System.out.println(body);
                            respBody=respBody+hexStringToByteArray(body.split(",")[6]);
                            }
                            }
                            reqBody = encodeHTMLStr(reqBody).replace("%20", " ").replace("&#010;", "\n");
                            respBody = encodeHTMLStr(respBody).replace("%20", " ").replace("&#010;", "\n");
                            bodydataArrayList1.add(reqBody);
                            bodydataArrayList.add(respBody);
                            System.out.println("coreqBody ::: " + reqBody + "\n coresp boby :::" + respBody);
                          } catch (Exception e) {
                            DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
                          }
                      }
                    }
                  }catch(Exception e){
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
                    return null;
                  }
                  map.put("ReqArray", bodydataArrayList1);
                  map.put("RespArray", bodydataArrayList);
                  return map;
                }
              } catch (Exception e) {
                DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception with C blob- ", e);
              }
            }
            DrillDownLogger.logDebugLog("RestResource", "getHttpReport", "", "", "Final SQB = " + fpSeqBlob);
            for (String posData : encodeHTMLStr(fpSeqBlob).split(("&"))) {
              try {
                String sqb_Data[] = posData.split(":");
                String sqbMatchType = sqb_Data[0].trim();
                String sqbKeyValue[] = sqb_Data[1].trim().split("\\|");
                for (String posKeyValue : sqbKeyValue) {

                  try {
                    String sqbkeyValueArr[] = posKeyValue.split("=");

                    record.put(sqbkeyValueArr[0], sqbkeyValueArr[1]);
                    HttpReportDTO httpObj = new HttpReportDTO(record, sqbMatchType, tierName, serverName, appName);
                    httpObj.setReqBody(reqBody);
                    httpObj.setRespBody(respBody);
                    if (httpObj.getHTTPObjType().equals("0")) {
                      httpReqHeaderMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                      httpReqDownloadMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                    }
                    if (httpObj.getHTTPObjType().equals("1")) {
                      httpRespHeaderMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                      httpRespDownloadMap.merge(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName(), (s, s2) -> {
                        return s + "  ,  " + s2;
                      });
                    }
                    if (httpObj.getHTTPObjType().equals("2")) {
                      httpCustomDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpDerivedDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (httpObj.getHTTPObjType().equals("3")) {
                      httpSessionDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpSessionDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (httpObj.getHTTPHeaderName().startsWith("$")) {
                      httpConditionDataMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderValue());
                      httpConditionDownloadMap.put(httpObj.getHTTPHeaderName(), httpObj.getHTTPHeaderName());
                    }
                    if (!(httpObj.getReqBody().equals(""))) {
                      httpReqBodyDataMap.put("ReqBody", httpObj.getReqBody());
                      httpReqBodyDownloadMap.put("ReqBody", httpObj.getReqBody());
                    }
                    if (!(httpObj.getRespBody().equals(""))) {
                      httpRespBodyDataMap.put("RespBody", httpObj.getRespBody());
                      httpRespBodyDownloadMap.put("RespBody", httpObj.getRespBody());
                    }
                  } catch (Exception e) {
                    DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "header value is not preset for this header", "Exception - ", e);
                  }
                }
              } catch (Exception e) {
              }
            }
          }
        }

        conn.close();
      }
      httpReportMap.put("TierName", tierName);
      httpReportMap.put("ServerName", serverName);
      httpReportMap.put("AppName", appName);
      httpReportMap.put("StatusCode", statusCode);

      if (httpReportMap.size() == 0) {
        httpReportMap.put("Http Info", "No Records Found");
      }
      if (httpReqHeaderMap.size() == 0) {
        httpReqHeaderMap.put("Request Headers", "No Records Found");
        httpReqDownloadMap.put("Request Headers", "Request Headers");
      }
      if (httpReqBodyDataMap.size() == 0) {
        if (reqBody != null && !reqBody.equals("")) {
            logger.trace("putting respbody = " + reqBody);
            httpReqBodyDataMap.put("ReqBody", reqBody);
            httpReqBodyDownloadMap.put("ReqBody", reqBody);
        } else {
            httpReqBodyDataMap.put("ReqBody", "No Records Found");
            httpReqBodyDownloadMap.put("ReqBody", "Request Headers");
        }
      }
      if (httpRespHeaderMap.size() == 0) {
        String NoRecord = "No Records Found";
        httpRespHeaderMap.put("Response Headers", NoRecord);
        httpRespDownloadMap.put("Response Headers", "Response Headers");
      }
      logger.trace("httpRespBodyMap.size() = " + httpRespBodyDataMap.size());
      if (httpRespBodyDataMap.size() == 0) {
          logger.trace("inside httpRespBodyMap.size() = " + httpRespBodyDataMap.size());
          logger.trace("respbody = " + respBody);
        if (respBody != null && !respBody.equals("")) {
            logger.trace("putting respbody = " + respBody);
            httpRespBodyDataMap.put("RespBody", respBody);
            httpRespBodyDownloadMap.put("RespBody", respBody);
        } else {    
            httpRespBodyDataMap.put("RespBody", "No Records Found");
            httpRespBodyDownloadMap.put("RespBody", "Response Body");
        }
      }
      if (httpCustomDataMap.size() == 0) {
        httpCustomDataMap.put("Custom Data", "No Records Found");
        httpDerivedDownloadMap.put("Custom Data", "Custom Data");
      }
      if (httpSessionDataMap.size() == 0) {
        httpSessionDataMap.put("Session Data", "No Records Found");
        httpSessionDownloadMap.put("Session Data", "Session Data");
      }
      if (httpConditionDataMap.size() == 0) {
        httpConditionDataMap.put("Condition Data", "No Records Found");
        httpConditionDownloadMap.put("Condition Data", "Condition Data");
      }
      httpReportList.add(httpReportMap);
      httpReqHeaderList.add(httpReqHeaderMap);
      httpRespHeaderList.add(httpRespHeaderMap);
      httpCustomDataList.add(httpCustomDataMap);
      httpSessionDataList.add(httpSessionDataMap);
      httpConditionDataList.add(httpConditionDataMap);
      httpReqBodyDataList.add(httpReqBodyDataMap);
      httpRespBodyDataList.add(httpRespBodyDataMap);
// Building the result map
      map.put("httpInfo", httpReportList);
      map.put("reqData", httpReqHeaderList);
      map.put("respData", httpRespHeaderList);
      map.put("deriveData", httpCustomDataList);
      map.put("sessionData", httpSessionDataList);
      map.put("conditionData", httpConditionDataList);
      map.put("reqBodyData", httpReqBodyDataList);
      map.put("respBodyData", httpRespBodyDataList);
      map.put("reqType",reqType);
      map.put("respType",respType);
      map.put("reqDownloadData", httpReqDownloadMap);
      map.put("respDownloadData", httpRespDownloadMap);
      map.put("derivedDownloadData", httpDerivedDownloadMap);
      map.put("sessionDownloadData", httpSessionDownloadMap);
      map.put("conditionDownloadData", httpConditionDownloadMap);
      map.put("strStartTime", startDate);
      map.put("strEndTime", endDate);
      map.put("reqBodyDownloadData", httpReqBodyDownloadMap);
      map.put("respBodyDownloadData", httpRespBodyDownloadMap);
      return map;
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "getHttpReport", "", "", "Exception - ", e);
      return (getErrorData(e.getLocalizedMessage()));
    }
  }

  private String encodeHTMLStr(String replaceStr) {
    String result = "";
    if (null != replaceStr && !replaceStr.equals("")) {
      result = replaceStr.toString().replaceAll("&#044;", ",");
      result = result.replaceAll("&#58;", ":");
      result = result.replaceAll("&#46;", ".");
      result = result.replaceAll("&#010;", "\n");
      result = result.replaceAll("&#039;", "'");
      result = result.replaceAll("&#034;", "\"");
      result = result.replaceAll("&#092;", "\\\\");
      result = result.replaceAll("&#124;", "|");
      result = result.replaceAll("&#123;", "{");
      result = result.replaceAll("&#125;", "}");
      result = result.replaceAll("&#126;", "~");
      result = result.replaceAll("&#11", "");
      result = result.replaceAll("&#12", "");
    }
    return result;
  }

  private String requireUnderLogsDir(String path) throws IOException {
    File base = new File(Config.getWorkPath() + "/logs").getCanonicalFile();
    File target = new File(path).getCanonicalFile();
    if (!target.toPath().startsWith(base.toPath())) {
      throw new IOException("Path is outside of the logs directory: " + path);
    }
    return path;
  }

  TakeThreadDumpProcessor thrddump = null;
  String userName = "dbuser";

  //************ Getting Metadata ********************
  @GET
  @Path("metadata/{var}")
  @Compress
  @Produces("text/plain")
  public String getMetaData(@PathParam("var") String action) {
    try {
      return new Gson().toJson(new RestResource().getMetaDataJson(info.getQueryParameters(), action));
    } catch (Exception e) {
      DrillDownLogger.logExceptionLog("RestResource", "", "", "", "Exception:", e);
    }
    return "NA";
  }

}
