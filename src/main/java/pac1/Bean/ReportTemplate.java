package pac1.Bean;

import java.util.ArrayList;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNames;

/** Vector lists of report templates. */
public class ReportTemplate
{
  /**
   * The group's vectors that match the comma-separated vector names, joined by ','. A name's levels are joined by '>'; a level
   * ALL/All matches any name of that level, and '*' in a level any text. Empty when nothing matches.
   */
  public static String createModifiedList(String vectors, GraphNames graphNames, int groupId, String prefix, byte debugLevel)
  {
    String[] groupVectors = graphNames.getVectorNamesArrByGroupId(groupId);
    ArrayList<String> matched = new ArrayList<String>();
    for (String name : rptUtilsBean.split(vectors, ","))
    {
      StringBuilder regex = new StringBuilder();
      for (String level : rptUtilsBean.split(name.trim(), ">"))
      {
        regex.append(regex.length() == 0 ? "" : ">");
        regex.append(level.equalsIgnoreCase("ALL") ? "[^>]*" : Pattern.quote(level).replace("*", "\\E[^>]*\\Q"));
      }
      for (String vector : groupVectors == null ? new String[0] : groupVectors)
      {
        if (vector.matches(regex.toString()) && !matched.contains(vector))
          matched.add(vector);
      }
    }
    if (debugLevel > 0)
      Log.debugLogAlways("ReportTemplate", "createModifiedList", "", "", vectors + " -> " + matched);
    return String.join(",", matched);
  }
}
