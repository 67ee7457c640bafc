package pac1.Bean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The topology of a test run, in logs/TR<n>/topology: Tier.conf (lines TierId|TierName), Server.conf (lines
 * ServerId|TierId|ServerName|ServerDisplayName) and, for the access control, TierAcl.conf (lines
 * userName|tierName|permission). '#' starts a comment line.
 */
public class NDTopologyHandler
{
  private static final String className = "NDTopologyHandler";
  private static final String FULL_PERMISSION = "rw";
  private final String topologyDir;

  public NDTopologyHandler(String testRun)
  {
    topologyDir = Config.getWorkPath() + "/logs/TR" + testRun + "/topology";
  }

  private List<String[]> readRows(String fileName, int columns)
  {
    List<String[]> rows = new ArrayList<String[]>();
    try
    {
      for (String line : Files.readAllLines(new File(topologyDir, fileName).toPath()))
      {
        String[] fields = line.split("\\|", -1);
        if (!line.trim().startsWith("#") && fields.length >= columns)
          rows.add(fields);
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "readRows", "", "", "Exception - ", e);
    }
    return rows;
  }

  /** Every tier, with full permission. */
  public ArrayList readTierFile()
  {
    ArrayList tiers = new ArrayList();
    for (String[] row : readRows("Tier.conf", 2))
      tiers.add(new NDTierDTO(row[0].trim(), row[1].trim(), FULL_PERMISSION));
    return tiers;
  }

  /** The tiers that TierAcl.conf grants the user, with the permission granted; protocol and ip name the request. */
  public ArrayList readTierFile(String user, String protocol, String ip)
  {
    ArrayList tiers = new ArrayList();
    List<String[]> grants = readRows("TierAcl.conf", 3);
    for (Object tier : readTierFile())
      for (String[] grant : grants)
        if (grant[0].trim().equals(user) && grant[1].trim().equals(((NDTierDTO) tier).getTierName()))
          tiers.add(new NDTierDTO(((NDTierDTO) tier).getTierId(), grant[1].trim(), grant[2].trim()));
    return tiers;
  }

  public ArrayList readServerFile()
  {
    ArrayList servers = new ArrayList();
    for (String[] row : readRows("Server.conf", 4))
      servers.add(new NDServerDTO(row[1].trim(), row[2].trim(), row[3].trim()));
    return servers;
  }
}
