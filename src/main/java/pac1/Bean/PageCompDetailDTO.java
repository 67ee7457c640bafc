package pac1.Bean;

import java.util.HashMap;

/** A row of the load-test page component report (nsi_db_get_pg_comp_data): a URL of the pages and its download times (ms). */
public class PageCompDetailDTO
{
  private String urlName, urlIndex, count, avgDownloadTime, minDownloadTime, maxDownloadTime;
  private double pageRespTimePercent;

  public PageCompDetailDTO(String[] values, HashMap<String, Integer> header)
  {
    urlName = rptUtilsBean.getField(values, header, "urlName");
    urlIndex = rptUtilsBean.getField(values, header, "urlIndex");
    count = rptUtilsBean.getField(values, header, "count");
    avgDownloadTime = rptUtilsBean.getField(values, header, "avgDownloadTime");
    minDownloadTime = rptUtilsBean.getField(values, header, "minDownloadTime");
    maxDownloadTime = rptUtilsBean.getField(values, header, "maxDownloadTime");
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
