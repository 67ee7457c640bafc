/*
 * Stand-in for the flowpath-analyzer library's cluster analyzer: k-means clustering of flowpaths by the self time of
 * their methods (one attribute a method, in ms, not normalised), handed on to Weka's SimpleKMeans (k-means++ start),
 * with the per-cluster figures the reports show.
 */
package ddr.FPUtils.FPAnalyzer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import weka.clusterers.SimpleKMeans;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.EuclideanDistance;
import weka.core.Instances;
import weka.core.SelectedTag;

public class ClusterAnalyzer
{
  /** The model; its centroids hold, per cluster, the mean summed self time of each method in a flowpath. */
  public SimpleKMeans Model = new SimpleKMeans();
  /** Mean flowpath duration per cluster, and over all flowpaths. */
  public double[] avgFPtimeperCluster;
  public double averageflowpathtiming;
  /** Per cluster the method (attribute index) with the highest mean self time. */
  public int[] topContributor;
  /** [method][cluster]: mean calls of the method in a flowpath of the cluster. */
  public Double[][] countperCluster;
  /** Per method: mean summed self time and mean calls in a flowpath, over all flowpaths. */
  public double[] OverallClusters;
  public double[] countoverall;
  private List<List<Flowpath>> clusters = new ArrayList<List<Flowpath>>();

  /** One flowpath: its methods and its duration; clusterid once clustered. */
  public static class Flowpath
  {
    public ArrayList<MethodInstance> methods = new ArrayList<MethodInstance>();
    public double duration;
    int clusterid;

    public Flowpath(double duration)
    {
      this.duration = duration;
    }

    public int getClusterid()
    {
      return clusterid;
    }
  }

  /** Clusters the flowpaths (each with at least one method) into at most numClusters clusters. */
  public ClusterAnalyzer(List<Flowpath> flowpaths, int maxIterations, int numClusters) throws Exception
  {
    if (flowpaths.isEmpty())
      throw new IllegalArgumentException("No flowpath with method timing to cluster");
    LinkedHashMap<String, Integer> methodIdx = new LinkedHashMap<String, Integer>();
    ArrayList<Attribute> attributes = new ArrayList<Attribute>();
    for (Flowpath fp : flowpaths)
      for (MethodInstance m : fp.methods)
        if (!methodIdx.containsKey(m.name))
        {
          methodIdx.put(m.name, attributes.size());
          attributes.add(new Attribute(m.name));
        }
    int numMethods = attributes.size();
    Instances data = new Instances("flowpaths", attributes, flowpaths.size());
    double[][] counts = new double[flowpaths.size()][numMethods];
    for (int f = 0; f < flowpaths.size(); f++)
    {
      double[] selfTimes = new double[numMethods];
      for (MethodInstance m : flowpaths.get(f).methods)
      {
        selfTimes[methodIdx.get(m.name)] += m.cst;
        counts[f][methodIdx.get(m.name)] += m.count;
      }
      data.add(new DenseInstance(1.0, selfTimes));
    }
    Model.setNumClusters(numClusters);
    Model.setMaxIterations(maxIterations);
    EuclideanDistance distance = new EuclideanDistance();
    distance.setDontNormalize(true);
    Model.setDistanceFunction(distance);
    Model.setInitializationMethod(new SelectedTag(SimpleKMeans.KMEANS_PLUS_PLUS, SimpleKMeans.TAGS_SELECTION));
    Model.buildClusterer(data);

    int k = Model.getClusterCentroids().numInstances();
    avgFPtimeperCluster = new double[k];
    topContributor = new int[k];
    countperCluster = new Double[numMethods][k];
    OverallClusters = new double[numMethods];
    countoverall = new double[numMethods];
    for (int c = 0; c < k; c++)
      clusters.add(new ArrayList<Flowpath>());
    double[][] countSums = new double[numMethods][k];
    for (int f = 0; f < flowpaths.size(); f++)
    {
      Flowpath fp = flowpaths.get(f);
      fp.clusterid = Model.clusterInstance(data.instance(f));
      clusters.get(fp.clusterid).add(fp);
      avgFPtimeperCluster[fp.clusterid] += fp.duration;
      averageflowpathtiming += fp.duration;
      for (int z = 0; z < numMethods; z++)
      {
        countSums[z][fp.clusterid] += counts[f][z];
        OverallClusters[z] += data.instance(f).value(z);
        countoverall[z] += counts[f][z];
      }
    }
    averageflowpathtiming /= flowpaths.size();
    for (int z = 0; z < numMethods; z++)
    {
      OverallClusters[z] /= flowpaths.size();
      countoverall[z] /= flowpaths.size();
      for (int c = 0; c < k; c++)
        countperCluster[z][c] = clusters.get(c).isEmpty() ? 0.0 : countSums[z][c] / clusters.get(c).size();
    }
    for (int c = 0; c < k; c++)
    {
      if (!clusters.get(c).isEmpty())
        avgFPtimeperCluster[c] /= clusters.get(c).size();
      for (int z = 1; z < numMethods; z++)
        if (Model.getClusterCentroids().instance(c).value(z) > Model.getClusterCentroids().instance(c).value(topContributor[c]))
          topContributor[c] = z;
    }
  }

  /** The flowpaths of each cluster, in the order of the model's centroids. */
  public List<List<Flowpath>> getAllClusters()
  {
    return clusters;
  }
}
