/*
 * Builds file-system paths for test assets under the work path, in the layout workspace, work
 * profile, cavisson directory, asset type, then relative path. Workspace "cavisson" maps to the
 * "admin" directory. The shorter getTAPath overloads fill in the static defaults "admin" and
 * "default" and then call the four-argument form. Active work profiles are read and set through
 * TestAssetProfile, and setDefaultProfile takes the default profile from the listing printed by
 * nsu_wp_mgr.
 */
package pac1.Bean;

import java.util.HashMap;
import java.util.Vector;

import org.cavisson.main.testasset.main.TestAssetProfile;

public class TestAssetUtility{
  
  private static final String className = "TestAssetUtility";
    public static final String  DEFAULT_DIR =  "cavisson";
    public static final String  SCRIPTS_DIR =  "scripts";
    public static final String  WORKSPACE_DIR =  "workspace";
    private static String workspaceName = "admin";
    private static String userProfile = "default";
    private static HashMap<String, String> userProfileMap = new HashMap<>();
    
    public static String getTAPath(String workspaceName, String userProfile , String type, String path)
    {
      // A null profile falls back to "default"; a null workspace is handled only after the system
      // check.
      if(userProfile == null)
          userProfile = TestAssetUtility.userProfile;
      
      // The static workspace is always "admin", so the system profile resolves under admin for
      // every workspace name, including null and "cavisson".
      if(userProfile.equals("system") && !"cavisson".equals(workspaceName))//system profile paths of other workspaces are kept under the admin workspace
          return Config.getWorkPath() + "/" + WORKSPACE_DIR + "/" + "admin" + "/" + userProfile + "/" + DEFAULT_DIR + "/" + type +"/" + path + "/";
      
      // getTAPath(null, null, "scripts", "demo") yields
      // <work>/workspace/admin/default/cavisson/scripts/demo/.
      if(workspaceName== null || workspaceName.equals("cavisson"))
          workspaceName = TestAssetUtility.workspaceName;
      
      return Config.getWorkPath() + "/" + WORKSPACE_DIR + "/" + workspaceName + "/" + userProfile + "/" + DEFAULT_DIR + "/" + type +"/" + path + "/";
    }
    
    public static String getTAPath(String userProfile , String type, String path)
    {
      return  getTAPath(workspaceName, userProfile , type, path);
    }
    
    public static String getTAPath(String type, String path)
    {
      return  getTAPath(workspaceName, userProfile , type, path);
    }
    
    
     /**
      * This path has no profile segment; a null or empty workspace returns the given path with a
      * trailing slash.
      */
     public static String getAbsoluteFilePath(String workspaceName, String path)
    {
      if(workspaceName != null && !workspaceName.isEmpty())
        return Config.getWorkPath() + "/" + WORKSPACE_DIR + "/" + workspaceName + "/" + DEFAULT_DIR + "/" + path + "/";
      else
        return path + "/";
    }
    
    /**
     * Always returns "default" without consulting TestAssetProfile.
     */
    public static String getActiveWorkProfile()
    {
     return "default";
    }
    
    public static String getActiveWorkProfile(String wsName)
    {
        return TestAssetProfile.getActiveWorkProfile(wsName);
    }

     public static void setActiveWorkProfile(String wsName, String name)
    {
      TestAssetProfile.setActiveWorkProfile(wsName, name);
    }
    
    /**
     * A null workname throws NullPointerException. The profile lookup uses the name as given,
     * while the directory uses "admin" for "cavisson".
     */
    public static String getGitConfigPath(String workname)
    {
     return Config.getWorkPath()+ "/"+ WORKSPACE_DIR + "/"+ (workname.equals("cavisson")?"admin":workname) + "/" + getActiveWorkProfile(workname) + "/.workprofile.conf" ;
    }
    
     public static String getGitConfigPath(String workname,String wpName)
    {
     return Config.getWorkPath()+ "/"+ WORKSPACE_DIR + "/"+ (workname.equals("cavisson")?"admin":workname) + "/" + wpName + "/.workprofile.conf" ;
    }

    
    public static void setDefaultProfile(String wsName)
    {
      try {
          if(ModuleDebugLevel.webDashboardLogs > 1)
            Log.debugLogAlways(className, "setDefaultProfile", "", "", "method called. ");

          CmdExec cmdExec = new CmdExec();
          // Each result line is expected as name|flag; a line without '|' throws, is logged below,
          // and ends the scan.
          Vector resultVector = cmdExec.getResultByCommand("nsu_wp_mgr", "-o list -u " + (wsName.equals("cavisson")?"admin":wsName), 0, wsName, null);

          for (int i = 0; i < resultVector.size(); i++) 
          {
            if(ModuleDebugLevel.webDashboardLogs > 2)
              Log.debugLogAlways(className, "setDefaultProfile", "", "", "Result data ==> Index: "+ i+" Data: "+resultVector.get(i).toString());

            String[] data = resultVector.get(i).toString().split("\\|");
            if(data[1].equals("1")) // 0 means not a default profile , 1 means default profile
            {
                // If several lines are flagged, the last one stays active.
                TestAssetProfile.setActiveWorkProfile(wsName,data[0]);
            }
          }
        }catch(Exception ex)      
        {
          Log.stackTraceLog(className, "setDefaultProfile", "", "", "Exception - ",ex);
        }
    }
    
    public static void deleteWorkProfile(String wsName)
    {
      try 
      {
        // Failures are logged and not passed to the caller.
        TestAssetProfile.deleteWorkProfile(wsName);
      }catch(Exception ex){
          Log.stackTraceLog(className, "deleteWorkProfile", "", "", "Exception - ",ex);
      }
    }
}
