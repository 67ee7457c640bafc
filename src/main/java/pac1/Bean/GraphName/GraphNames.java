package pac1.Bean.GraphName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import pac1.Bean.Config;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.rptUtilsBean;

/**
 * The graph catalogue of a test run, read from logs/TR<n>/graphs.dat, one record a line, fields joined by '|':
 * {@code group|<groupId>|<name>|<hierarchy, levels joined by '>'; NA for a group without vectors>},
 * {@code graph|<groupId>|<graphId>|<name>}, {@code vector|<groupId>|<vector, levels joined by '>'>}; '#' starts a comment.
 */
public class GraphNames
{
  private final LinkedHashMap<Integer, String> hierarchyByGroup = new LinkedHashMap<Integer, String>();
  private final LinkedHashMap<String, String> graphNameByKey = new LinkedHashMap<String, String>();
  private final LinkedHashMap<Integer, ArrayList<String>> vectorsByGroup = new LinkedHashMap<Integer, ArrayList<String>>();

  public GraphNames(int testRun)
  {
    Vector<String> lines = rptUtilsBean.readFileInVector(Config.getWorkPath() + "/logs/TR" + testRun + "/graphs.dat");
    for (String line : lines == null ? new Vector<String>() : lines)
    {
      String[] f = rptUtilsBean.split(line.trim(), "|");
      if (f[0].equals("group") && f.length > 3)
      {
        hierarchyByGroup.put(Integer.parseInt(f[1].trim()), f[3].trim());
        vectorsByGroup.put(Integer.parseInt(f[1].trim()), new ArrayList<String>());
      }
      else if (f[0].equals("graph") && f.length > 3)
        graphNameByKey.put(Integer.parseInt(f[1].trim()) + "." + Integer.parseInt(f[2].trim()), f[3].trim());
      else if (f[0].equals("vector") && f.length > 2 && vectorsByGroup.containsKey(Integer.parseInt(f[1].trim())))
        vectorsByGroup.get(Integer.parseInt(f[1].trim())).add(f[2].trim());
    }
  }

  public boolean isGroupIdExist(int groupId)
  {
    return hierarchyByGroup.containsKey(groupId);
  }

  /** True when the group's graphs are kept per vector (its hierarchy is not NA). */
  public boolean isGroupTypeVector(int groupId)
  {
    return isGroupIdExist(groupId) && !hierarchyByGroup.get(groupId).equals("NA");
  }

  /** The names of the group's vector levels joined by '>' ("Tier>Server"), NA for a group without vectors, null for an unknown group. */
  public String getHirarchicalComponentByGroupId(int groupId)
  {
    return hierarchyByGroup.get(groupId);
  }

  /** The group's vectors (none for a group without vectors), null for an unknown group. */
  public String[] getVectorNamesArrByGroupId(int groupId)
  {
    ArrayList<String> vectors = vectorsByGroup.get(groupId);
    return vectors == null ? null : vectors.toArray(new String[0]);
  }

  /** The graph's name, null when the group has no such graph. */
  public String getGraphName(int groupId, int graphId)
  {
    return graphNameByKey.get(groupId + "." + graphId);
  }

  /** The graph's name, with " - <vector>" when withVector and the key has a vector; null for an unknown graph. */
  public String getGraphNameByGraphUniqueKeyDTO(GraphUniqueKeyDTO key, boolean withVector)
  {
    String name = getGraphName(key.getGroupId(), key.getGraphId());
    if (name == null || !withVector || key.getVectorName() == null || key.getVectorName().equals("NA"))
      return name;
    return name + " - " + key.getVectorName();
  }
}
