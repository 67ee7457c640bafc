/*
 * Holds one method row of a flowpath's service-method timing. Each field is copied from a command
 * output row by column name through FlowPathCompDTO.getColumn. StartTime is turned into a date
 * string by CalloutFpDTO.date. All values stay strings, with the numbers kept as printed.
 */
package pac1.Bean;

import java.util.HashMap;

/** One method of one flowpath, from the rows of ndi_db_get_service_method_timing (columns looked up by header name; StartTime, epoch ms, formatted). */
public class ServiceMethodTimingDTO
{
  private String tierName, serverName, appName, urlName, flowpathInstance, startTime, methodId, packageName, className, methodName;
  private String count, selfTime, wallTime, cpuTime;

  /**
   * colIndex maps header names to positions in row, so the command's column order does not matter.
   */
  public ServiceMethodTimingDTO(String[] row, HashMap<String, Integer> colIndex)
  {
    tierName = FlowPathCompDTO.getColumn(row, colIndex, "TierName");
    serverName = FlowPathCompDTO.getColumn(row, colIndex, "ServerName");
    appName = FlowPathCompDTO.getColumn(row, colIndex, "AppName");
    urlName = FlowPathCompDTO.getColumn(row, colIndex, "URLName");
    flowpathInstance = FlowPathCompDTO.getColumn(row, colIndex, "FlowPathInstance");
    // StartTime is the only converted field; every other column is kept verbatim.
    startTime = CalloutFpDTO.date(FlowPathCompDTO.getColumn(row, colIndex, "StartTime"));
    methodId = FlowPathCompDTO.getColumn(row, colIndex, "MethodId");
    packageName = FlowPathCompDTO.getColumn(row, colIndex, "PackageName");
    className = FlowPathCompDTO.getColumn(row, colIndex, "ClassName");
    methodName = FlowPathCompDTO.getColumn(row, colIndex, "MethodName");
    count = FlowPathCompDTO.getColumn(row, colIndex, "Count");
    selfTime = FlowPathCompDTO.getColumn(row, colIndex, "SelfTime");
    wallTime = FlowPathCompDTO.getColumn(row, colIndex, "WallTime");
    cpuTime = FlowPathCompDTO.getColumn(row, colIndex, "CPUTime");
  }
}
