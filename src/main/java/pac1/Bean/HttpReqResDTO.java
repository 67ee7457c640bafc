package pac1.Bean;

import java.util.HashMap;

/** One HTTP header of a flowpath (ndi_db_get_http_headers_info): Request or Response, its name and value. */
public class HttpReqResDTO
{
  private String flowpathInstance;
  private String headerType;
  private String headerName;
  private String headerValue;

  public HttpReqResDTO(String[] row, HashMap<String, Integer> headerIndex)
  {
    flowpathInstance = FlowPathCompDTO.getColumn(row, headerIndex, "FlowPathInstance");
    headerType = FlowPathCompDTO.getColumn(row, headerIndex, "HeaderType");
    headerName = FlowPathCompDTO.getColumn(row, headerIndex, "HeaderName");
    headerValue = FlowPathCompDTO.getColumn(row, headerIndex, "HeaderValue");
  }
}
