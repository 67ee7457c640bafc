package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the timing table of a session, page, transaction or URL instance (DrillDownObjDetailTime): a page or URL
 * with its times (ms); a URL row carries the index of the page it belongs to.
 */
public class SessionTimingTableDTO
{
  private String objName, status, httpCode, connReused, sslReused, startTime, totalTime, connectTime, sslTime, reqTime;
  private String firstByte, contentDownload, totalBytes, flowpath, fpSignature, instance, object, dnsLookup, pageIndex;

  public SessionTimingTableDTO(String[] values, HashMap<String, Integer> header, String dnsLookup, String pageIndexValue)
  {
    rptUtilsBean.setFields(this, values, header, "objName", "status", "httpCode", "connReused", "sslReused", "startTime",
        "totalTime", "connectTime", "sslTime", "reqTime", "firstByte", "contentDownload", "totalBytes", "flowpath",
        "fpSignature", "instance", "object");
    this.dnsLookup = dnsLookup;
    this.pageIndex = pageIndexValue;
  }
}
