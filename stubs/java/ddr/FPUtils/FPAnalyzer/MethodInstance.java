/*
 * Stand-in for the flowpath-analyzer library's method instance: one method of one flowpath, with its calls and their
 * summed self time.
 */
package ddr.FPUtils.FPAnalyzer;

public class MethodInstance
{
  public String flowpath_id;
  public int pid;
  public int count;
  public double cst;
  public String name;

  public MethodInstance(String flowpathId, int methodId, String name, int count, double cumSelfTime)
  {
    this.flowpath_id = flowpathId;
    this.pid = methodId;
    this.name = name;
    this.count = count;
    this.cst = cumSelfTime;
  }
}
