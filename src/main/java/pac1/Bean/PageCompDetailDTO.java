package pac1.Bean;

import java.util.HashMap;

/** A row of the load-test page component report (nsi_db_get_pg_comp_data): a URL of the pages and its download times (ms). */
public class PageCompDetailDTO
{
  private String urlName, urlIndex, count, avgDownloadTime, minDownloadTime, maxDownloadTime;
  private double pageRespTimePercent;

  public PageCompDetailDTO(String[] values, HashMap<String, Integer> header)
  {
    rptUtilsBean.setFields(this, values, header, "urlName", "urlIndex", "count", "avgDownloadTime", "minDownloadTime", "maxDownloadTime");
  }

  public String getAvgDownloadTime()
  {
    return avgDownloadTime;
  }

  public void setPageRespTimePercent(double pageRespTimePercent)
  {
    this.pageRespTimePercent = pageRespTimePercent;
  }
}
