package org.cavisson.main.testasset.main;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the test-asset library's work-profile registry: keeps the active work profile of each workspace in
 * memory ("default" until one is set).
 */
public class TestAssetProfile
{
  private static final ConcurrentHashMap<String, String> activeProfiles = new ConcurrentHashMap<String, String>();

  public static String getActiveWorkProfile(String wsName)
  {
    return activeProfiles.getOrDefault(wsName, "default");
  }

  public static void setActiveWorkProfile(String wsName, String name)
  {
    activeProfiles.put(wsName, name);
  }

  public static void deleteWorkProfile(String wsName)
  {
    activeProfiles.remove(wsName);
  }
}
