package pac1.Bean;

/** The drill-down keywords of config.ini: init loads them once, destroy makes the next init read the file again. */
public class DrillDownConfig
{
  private static boolean initialized = false;

  public static synchronized void init()
  {
    if (!initialized)
    {
      Config.loadConfigFile();
      initialized = true;
    }
  }

  public static synchronized void destroy()
  {
    initialized = false;
  }

  public static String showAllConfigParams()
  {
    return String.valueOf(Config.configMap);
  }
}
