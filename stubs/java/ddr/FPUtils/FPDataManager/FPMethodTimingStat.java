/*
 * Stand-in for the flowpath-analyzer library's method-timing statistics. It reads rows of the KMean query template,
 * FlowPathInstance|FpDuration|MethodId|MethodName|Count|SelfTime (one row a method of a flowpath), and groups the
 * flowpaths by signature (the set of methods they ran) or clusters them by method self time (ClusterAnalyzer).
 */
package ddr.FPUtils.FPDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeSet;

import ddr.FPUtils.FPAnalyzer.ClusterAnalyzer;
import ddr.FPUtils.FPAnalyzer.MethodInstance;

public class FPMethodTimingStat
{
  /** Signature (the names of the methods the flowpath ran, sorted, joined by ',') -> its flowpaths. */
  public HashMap<String, FPSignerDTO> fpSignature(ArrayList<String> rows, String testRun)
  {
    HashMap<String, FPSignerDTO> signatures = new LinkedHashMap<String, FPSignerDTO>();
    for (ClusterAnalyzer.Flowpath fp : flowpaths(rows))
    {
      TreeSet<String> names = new TreeSet<String>();
      for (MethodInstance m : fp.methods)
        names.add(m.name);
      signatures.computeIfAbsent(String.join(",", names), k -> new FPSignerDTO(new ArrayList<String>(names)))
          .add(fp.methods.get(0).flowpath_id, fp.duration);
    }
    return signatures;
  }

  public ClusterAnalyzer collectFPMethodDetails(ArrayList<String> rows, String testRun, int maxIterations, int numClusters) throws Exception
  {
    return new ClusterAnalyzer(flowpaths(rows), maxIterations, numClusters);
  }

  /** The flowpaths of the rows, in their order, each with its methods. */
  private static ArrayList<ClusterAnalyzer.Flowpath> flowpaths(ArrayList<String> rows)
  {
    LinkedHashMap<String, ClusterAnalyzer.Flowpath> byId = new LinkedHashMap<String, ClusterAnalyzer.Flowpath>();
    for (String row : rows)
    {
      String[] f = row.split("\\|", -1);
      if (f.length < 6)
        throw new IllegalArgumentException("Not a flowpath method row: " + row);
      ClusterAnalyzer.Flowpath fp = byId.computeIfAbsent(f[0], id -> new ClusterAnalyzer.Flowpath(Double.parseDouble(f[1])));
      String name = String.join("|", Arrays.copyOfRange(f, 3, f.length - 2));
      fp.methods.add(new MethodInstance(f[0], Integer.parseInt(f[2]), name, Integer.parseInt(f[f.length - 2]), Double.parseDouble(f[f.length - 1])));
    }
    return new ArrayList<ClusterAnalyzer.Flowpath>(byId.values());
  }
}
