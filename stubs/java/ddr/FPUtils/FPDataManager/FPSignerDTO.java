/*
 * Stand-in for the flowpath-analyzer library's signature entry: the flowpaths that ran the same set of methods.
 */
package ddr.FPUtils.FPDataManager;

import java.util.ArrayList;
import java.util.List;

public class FPSignerDTO
{
  private List<String> methods;
  private int fpCount;
  private String fpIds = "";
  private double avgFpTime;

  FPSignerDTO(List<String> methods)
  {
    this.methods = methods;
  }

  void add(String fpId, double duration)
  {
    avgFpTime = (avgFpTime * fpCount + duration) / (fpCount + 1);
    fpIds += (fpCount++ == 0 ? "" : ",") + fpId;
  }
}
