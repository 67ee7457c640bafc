/*
 * Exposes HTTP GET endpoints under /autotestplan that pass their query parameters to
 * AutoTestPlanGeneration and return its result. Every call except the status lookup creates a
 * fresh generator instance; the status lookup reads the shared static autoStatus map keyed by
 * autoId.
 */
package pac1.Bean;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import pac1.Bean.autotestplanplugin.AutoTestPlanGeneration;

@Path("/autotestplan")
public class AutoRestResource {

    @GET
    @Path("/getAutoStatus")
    public int getAutoStatus(@QueryParam("autoId") int autoId) {
        // The map is read twice, and when it has no entry for autoId the fixed value 95 is
        // returned instead.
        if(AutoTestPlanGeneration.autoStatus.get(autoId) != null) {
            return AutoTestPlanGeneration.autoStatus.get(autoId);
        }
        return 95;
    }

    @GET
    @Path("/gitConfig")
    @Compress
    @Produces(MediaType.APPLICATION_JSON)
    public String gitConfig(@QueryParam("flag") String mode, @QueryParam("ip") String ipAddress, @QueryParam("value") String revesionValue, @QueryParam("path") String path) {
        return new AutoTestPlanGeneration().gitConfig(mode, ipAddress, revesionValue, path);
    }

    @GET
    @Path("/getListOfTestCases")
    @Compress
    @Produces(MediaType.APPLICATION_JSON)
    public String getListTestCases(@QueryParam("id") String gitPath, @QueryParam("ref") String refValue, @QueryParam("since") String sinceDate, @QueryParam("until") String UntilDate, @QueryParam("limit") String responseLimit, @QueryParam("flag") String flag,@QueryParam("filter") String filter, @QueryParam("autoId") int autoId) {
        String previosBuildDetail = null;
        
        // Only the exact flag "export" selects the constructor taking true; a null or any other
        // flag uses the no-argument one. In both branches responseLimit goes through
        // Integer.parseInt, so a missing or non-numeric limit throws NumberFormatException before
        // start runs.
        if(flag != null && flag.equals("export")){
            return new AutoTestPlanGeneration(true).start(gitPath, refValue, sinceDate, UntilDate, Integer.parseInt(responseLimit), "",filter,autoId);

        } else {
            return new AutoTestPlanGeneration().start(gitPath, refValue, sinceDate, UntilDate, Integer.parseInt(responseLimit), "",filter,autoId);
        }
    }

    @GET
    @Path("/getTcidMethodReport")
    @Compress
    @Produces(MediaType.APPLICATION_JSON)
    public String getTcidMethodReport(@QueryParam("tcid") int tcid) {
         return new AutoTestPlanGeneration().getTcidMethodReport(tcid);
    }
}
