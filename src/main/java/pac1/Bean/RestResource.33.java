package pac1.Bean;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import pac1.Bean.AuditLog.main.CavAuditLogger;

@Path("/ddr")
public class RestResource {
  
   // Test run -> (group name -> script name), filled from the SGRP lines of the scenario
   public static HashMap<String,HashMap<String,String>> mapObjGroupAndScript = null;

   String userName = "appuser";
   
   // Whether data should be cached or not.
   boolean CacheAgg = true;
   
   @Context
   private UriInfo info;
  



    
  



}
