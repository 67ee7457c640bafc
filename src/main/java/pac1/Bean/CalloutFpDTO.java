package pac1.Bean;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * A flowpath that a callout of another flowpath started, from the rows of ndi_db_get_fpi_from_prev_fpi (columns looked
 * up by header name; AbsoluteStartTime, epoch ms, also formatted).
 */
public class CalloutFpDTO
{
  private String tierName, serverName, appName, urlName, flowpathInstance, prevFlowpathInstance, startTime, startTimeInMs;
  private String fpDuration, statusCode, methodsCount, callOutCount;

  public CalloutFpDTO(String[] row, HashMap<String, Integer> colIndex)
  {
    tierName = FlowPathCompDTO.getColumn(row, colIndex, "TierName");
    serverName = FlowPathCompDTO.getColumn(row, colIndex, "ServerName");
    appName = FlowPathCompDTO.getColumn(row, colIndex, "AppName");
    urlName = FlowPathCompDTO.getColumn(row, colIndex, "URLName");
    flowpathInstance = FlowPathCompDTO.getColumn(row, colIndex, "FlowPathInstance");
    prevFlowpathInstance = FlowPathCompDTO.getColumn(row, colIndex, "PreviousFlowPathInstance");
    startTimeInMs = FlowPathCompDTO.getColumn(row, colIndex, "AbsoluteStartTime");
    startTime = date(startTimeInMs);
    fpDuration = FlowPathCompDTO.getColumn(row, colIndex, "FpDuration");
    statusCode = FlowPathCompDTO.getColumn(row, colIndex, "StatusCode");
    methodsCount = FlowPathCompDTO.getColumn(row, colIndex, "MethodsCount");
    callOutCount = FlowPathCompDTO.getColumn(row, colIndex, "CallOutCount");
  }

  /** Epoch ms as "MM/dd/yy HH:mm:ss"; null stays null. */
  static String date(String ms)
  {
    return ms == null ? null : ExecutionDateTime.convertDateTimeStampToFormattedString(Long.parseLong(ms.trim()), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  }
}
