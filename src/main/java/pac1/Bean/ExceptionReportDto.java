package pac1.Bean;

import java.util.HashMap;

/** One exception of the exception report (ndi_db_get_exception_data): where and when it was thrown, and its backend. */
public class ExceptionReportDto extends ExceptionSummaryReportDTO
{
  private String flowpathInstance;
  private String seqNum;
  private String startTime;
  private String backendId;
  private String backendSubType;

  public ExceptionReportDto(String[] row, HashMap<String, Integer> headerIndex)
  {
    super(row, headerIndex);
    flowpathInstance = FlowPathCompDTO.getColumn(row, headerIndex, "FlowPathInstance");
    seqNum = FlowPathCompDTO.getColumn(row, headerIndex, "SeqNum");
    startTime = FlowPathCompDTO.getColumn(row, headerIndex, "StartTime");
    backendId = FlowPathCompDTO.getColumn(row, headerIndex, "BackendId");
    backendSubType = FlowPathCompDTO.getColumn(row, headerIndex, "BackendSubType");
  }

  /** The backend the exception came from, "-1" when it came from none. */
  public String getBackendId()
  {
    return (backendId == null || backendId.isEmpty()) ? "-" : backendId;
  }
}
