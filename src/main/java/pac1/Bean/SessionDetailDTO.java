package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the load-test session details (nsi_db_get_tx_sess_data --object 3): a page of the sessions, its number of
 * instances, its average response time (ms) and that time's share of a session (pages plus think time) in percent.
 */
public class SessionDetailDTO
{
  private String pageName, pageIndex, total, avgPageResp, pctAvgPage;

  public SessionDetailDTO(String[] values, HashMap<String, Integer> header, String pctAvgPage)
  {
    rptUtilsBean.setFields(this, values, header, "pageName", "pageIndex", "total", "avgPageResp");
    this.pctAvgPage = pctAvgPage;
  }
}
