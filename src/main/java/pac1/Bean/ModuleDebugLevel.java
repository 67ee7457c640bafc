package pac1.Bean;

/** Debug levels of the modules, from the config.ini keywords of the same names (0 when absent). */
public class ModuleDebugLevel
{
  public static int commonLogs = Integer.parseInt(Config.getIntValue("commonLogs", "0"));
  public static int webDashboardLogs = Integer.parseInt(Config.getIntValue("webDashboardLogs", "0"));
}
