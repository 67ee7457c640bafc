/*
 * Holds one row of grouped thread hotspot data. Each field is read by header name through
 * FlowPathCompDTO.getColumn, so the column order of the query output does not matter.
 */
package pac1.Bean;

import java.util.HashMap;

/** The thread hotspots of one stack signature (ndi_db_get_thread_hotspot_data_ex --group stsignature), by column name. */
public class ASGroupDTO
{
  private String stSignature;
  private String displayName;
  private String stackDepth;
  private String count;
  private String avgDuration;
  private String minDuration;
  private String maxDuration;
  private String topFrame;

  /**
   * Values are kept as the row's text, with no parsing, so counts and durations are not checked
   * here.
   */
  public ASGroupDTO(String[] row, HashMap<String, Integer> headerIndex)
  {
    stSignature = FlowPathCompDTO.getColumn(row, headerIndex, "StSignature");
    displayName = FlowPathCompDTO.getColumn(row, headerIndex, "DisplayName");
    stackDepth = FlowPathCompDTO.getColumn(row, headerIndex, "StackDepth");
    count = FlowPathCompDTO.getColumn(row, headerIndex, "Count");
    avgDuration = FlowPathCompDTO.getColumn(row, headerIndex, "AvgDuration");
    minDuration = FlowPathCompDTO.getColumn(row, headerIndex, "MinDuration");
    maxDuration = FlowPathCompDTO.getColumn(row, headerIndex, "MaxDuration");
    topFrame = FlowPathCompDTO.getColumn(row, headerIndex, "TopFrame");
  }
}
