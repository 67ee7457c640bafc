package jdbq.velocity.utils;

import pac1.Bean.Config;

/** Paths of the velocity query module. */
public class VTQueryUtils
{
  /** The work directory (NS_WDIR), as Config.getWorkPath(). */
  public static String getWorkPath()
  {
    return Config.getWorkPath();
  }
}
