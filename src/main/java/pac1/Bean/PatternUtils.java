package pac1.Bean;

import java.util.HashMap;

import pac1.Bean.GraphName.GraphNames;

/** The tier of a vector, and whether the user's privileges restrict it. */
public class PatternUtils
{
  /** The vector's name at the group's "Tier" level (hierarchy "Tier>Server", vector "T1>S1" gives T1); null when the group has no tier level. */
  public static String getTierNameFromInfoLine(int groupId, String vector, GraphNames graphNames)
  {
    String hierarchy = graphNames.getHirarchicalComponentByGroupId(groupId);
    String[] levels = rptUtilsBean.split(hierarchy, ">");
    String[] names = rptUtilsBean.split(vector, ">");
    for (int i = 0; i < levels.length && i < names.length; i++)
    {
      if (levels[i].trim().equals("Tier"))
        return names[i].trim();
    }
    return null;
  }

  /** True when the vector belongs to a tier and the privileges (tier name or "All" -> level) give it or all tiers level 4 or less. */
  public static boolean isTierRestricted(int groupId, String vector, GraphNames graphNames, HashMap<String, Integer> privileges)
  {
    String hierarchy = graphNames.getHirarchicalComponentByGroupId(groupId);
    if (privileges == null || hierarchy == null || !hierarchy.contains("Tier"))
      return false;
    String tierName = getTierNameFromInfoLine(groupId, vector, graphNames);
    return (privileges.get("All") != null && privileges.get("All") <= 4) || (privileges.get(tierName) != null && privileges.get(tierName) <= 4);
  }
}
