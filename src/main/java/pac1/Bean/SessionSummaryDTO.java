package pac1.Bean;

import java.util.HashMap;

import com.google.gson.Gson;

/**
 * A row of the load-test session summary (nsi_db_get_obj_data --object 3): a script's sessions and their duration
 * statistics (ms); grouped by status, a row a script and status, the status named from the session errors.
 */
public class SessionSummaryDTO
{
  private String scriptName, scriptIndex, count, success, failures, failurePct;
  private String min, average, max, median, eighty, ninety, ninetyFive, ninetyNine;
  private String status, statusName;

  public SessionSummaryDTO(String[] values, HashMap<String, Integer> header, String errorName, boolean isGroupBy)
  {
    rptUtilsBean.setFields(this, values, header, "scriptName", "scriptIndex");
    rptUtilsBean.setFields(this, values, header, URLReportDTO.SUMMARY_COLUMNS);
    if (isGroupBy && header.containsKey("status"))
      statusName = errorName == null ? "-" : errorName;
    else
      status = null;
  }

  public String getStatus() { return status; }

  @Override
  public String toString()
  {
    return new Gson().toJson(this);
  }
}
