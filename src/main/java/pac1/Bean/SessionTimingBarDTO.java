package pac1.Bean;

import java.util.HashMap;

/**
 * A bar of the waterfall of a session, page, transaction or URL instance (DrillDownObjDetailTime): the offset and
 * widths in pixels of the object and its phases, with the times in seconds.
 */
public class SessionTimingBarDTO
{
  private String objName, startPix, intvalPix, intvalSec, connecPix, connectSec, sslPix, sslSec, writePix, writeSec;
  private String firstPix, firstSec, contentPix, contentSec, instance, object, dnsLookupPix, dnsLookupSec;

  public SessionTimingBarDTO(String[] values, HashMap<String, Integer> header)
  {
    rptUtilsBean.setFields(this, values, header, "objName", "startPix", "intvalPix", "intvalSec", "connecPix", "connectSec",
        "sslPix", "sslSec", "writePix", "writeSec", "firstPix", "firstSec", "contentPix", "contentSec", "instance",
        "object", "dnsLookupPix", "dnsLookupSec");
  }
}
