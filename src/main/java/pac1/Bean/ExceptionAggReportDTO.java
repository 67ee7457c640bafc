package pac1.Bean;

import java.util.HashMap;

/** A row of the aggregate exception report (ndi_db_get_exception_data with --group), read as the summary rows are. */
public class ExceptionAggReportDTO extends ExceptionSummaryReportDTO
{
  public ExceptionAggReportDTO(String[] row, HashMap<String, Integer> headerIndex)
  {
    super(row, headerIndex);
  }
}
