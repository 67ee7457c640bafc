/*
 * Builds the time-zone picker data as a pretty-printed JSON array and writes it to
 * timezone_list.json under the work path; the constructor does all of this. Each available
 * TimeZone ID becomes one entry: a label showing its current UTC offset, ID and short name, plus a
 * value map holding the same parts as separate fields and the offset in milliseconds. Entries are
 * built by tasks on a single-thread executor, and the constructor waits for all of them. It then
 * moves the priority zones to the front before writing. When the file is missing it is created and
 * its owner changed with chown.
 */
package pac1.Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class UpdateTimeZoneListJson 
{  
  private static final String TIMEZONE_LIST_RELATIVE_PATH = "/webapps/sys/unifiedConfig/timezone_list.json";
  private static final String className = "UpdateTimeZoneListJson";
  /**
   * Matched with String.contains on this comma-joined text, so any ID that is a substring of it
   * also counts as a priority zone.
   */
  private static final String priorityList="America/Detroit,Asia/Calcutta,America/Chicago";

  public UpdateTimeZoneListJson() {
    try {
      long startMicroSec = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
      // One worker thread runs the tasks in submission order, so the two plain lists below are
      // never written concurrently.
      ExecutorService executor= Executors.newSingleThreadExecutor();
      CompletableFuture<Boolean> timeZoneList[]=new CompletableFuture[TimeZone.getAvailableIDs().length];
      int currentIndex=0;
      List<Map<String, Object>> timeZoneListJson = new ArrayList<Map<String, Object>>();
      List<Map<String, Object>> priorityTimeZoneList = new ArrayList<Map<String, Object>>();

      for (String zoneId : TimeZone.getAvailableIDs()) 
      {
        timeZoneList[currentIndex++] = CompletableFuture.supplyAsync(()->{
          Map<String, Object> tz_json = new HashMap<String, Object>();
          Map<String,Object> timeZoneValueMap = new HashMap<String ,Object>();
          TimeZone timeZone = TimeZone.getTimeZone(zoneId);
          // The daylight short name is used only when the zone is in daylight time on the current
          // date.
          String abbValue = timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), timeZone.SHORT);
          // getRawOffset is in milliseconds. For zones that observe DST, the current DST_OFFSET is
          // added, so America/Chicago gives -21600000 + 3600000 = -18000000 during daylight time.
          int differenceWithUTICSec = timeZone.getRawOffset();
          if (timeZone.observesDaylightTime()) 
          {
            Log.debugLogAlways(className,className,"","",abbValue+" in DST");
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeZone(timeZone);
            differenceWithUTICSec += gc.get(gc.DST_OFFSET);
          }
          String displayTime=displayTimeZone(differenceWithUTICSec);                
          String utcString="(UTC" + displayTime +")";
            tz_json.put("label", utcString + ", " + timeZone.getID() + " (" + abbValue + ")");
            timeZoneValueMap.put("value", utcString + ", " + timeZone.getID());
            timeZoneValueMap.put("abb", abbValue);
            // Always the literal "UTC", not the zone's own ID.
            timeZoneValueMap.put("zoneId", "UTC");
            timeZoneValueMap.put("offset", displayTime);
            timeZoneValueMap.put("diffTimeStamp", differenceWithUTICSec);
            tz_json.put("value", timeZoneValueMap);
            if(priorityList.contains(timeZone.getID()))
              priorityTimeZoneList.add(tz_json);
            else
              timeZoneListJson.add(tz_json);
            return true;
          },
          executor
        );
      }      
      CompletableFuture<Void> completedAllTimeZoneList = CompletableFuture.allOf(timeZoneList);

      try {
          // Blocks until every task ends; failures are only printed, and the file is still written
          // with whatever entries were added.
          completedAllTimeZoneList.get();
      }catch (ExecutionException e) {
        e.printStackTrace();
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      executor.shutdown();
      // Each priority entry is inserted at index 0, so they end up first but in the reverse of the
      // order they were collected.
      for(Map<String,Object> tz_json:priorityTimeZoneList)
      {
        timeZoneListJson.add(0, tz_json);
      }
      writeDataByExcludingFieldsWithNullValue(timeZoneListJson, Config.getWorkPath() + TIMEZONE_LIST_RELATIVE_PATH);
    Log.debugLogAlways(className,className,"","","time taken to "+className+" = "+(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()) - startMicroSec));
    }catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Formats a millisecond offset as a sign plus four digits: 19800000 gives "+0530" and 0 gives
   * "0000".
   */
  private static String displayTimeZone(int differenceTimeStampInMilliSecond) 
  {
    long hours = TimeUnit.MILLISECONDS.toHours(differenceTimeStampInMilliSecond);
    // toHours truncates toward zero, so for -12600000 hours is -3 and minutes is abs(-210 - -180)
    // = 30.
    long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(differenceTimeStampInMilliSecond) - TimeUnit.HOURS.toMinutes(hours));
    String formatedDifferenceTimeZone="";
    if(hours>0){
        formatedDifferenceTimeZone = String.format("+%02d%02d", hours, minutes);  
    }else if(hours<0){
        // Negative hours carry the sign: -5 formats as "-5:00" and becomes "-0500", while -10
        // formats as "-10:00" and becomes "-1000".
        String time = String.format("%02d:%02d", hours,minutes);
        String [] arrOfStr = time.split(":");  
        if(arrOfStr[0].contains("-") && arrOfStr[0].length()==2){
          formatedDifferenceTimeZone = arrOfStr[0].substring(0, 1)+"0"+arrOfStr[0].substring(1)+arrOfStr[1];
        }
        else if(arrOfStr[0].contains("-") && arrOfStr[0].length()==3){
          formatedDifferenceTimeZone = arrOfStr[0].substring(0, 3)+arrOfStr[1];
        }

    }else{
        formatedDifferenceTimeZone = String.format("%02d"+"%02d", hours, minutes);  
    }
    return formatedDifferenceTimeZone;
  }  
  

  public static <T> Boolean writeDataByExcludingFieldsWithNullValue(T object2ConvertIntoJson, String filePath) 
  {
    try {
      File jsonFile=new File(filePath);
      // Only a newly created file is chowned; an existing file keeps its owner. Any exception
      // while creating or writing the file is logged and returns false.
      if(!jsonFile.exists()){
        jsonFile.createNewFile();
        changeOwnerOfFile(filePath,"cavisson.cavisson");
      }
        ObjectMapper mapper = new ObjectMapper();
        // Bean properties whose value is null are left out of the output.
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        mapper.writerWithDefaultPrettyPrinter().writeValue(jsonFile, object2ConvertIntoJson);
        return true;

    }catch (Exception e) {
        Log.stackTraceLog(className,"writeDataByExcludingFieldsWithNullValue","","","error occurred while writing file"+filePath,e);
        return false;
    }
  }

  public static boolean changeOwnerOfFile(String filePath,String owner)
  {
    try{
      String[] cmd= {"chown", owner, filePath};
      // The arguments are passed as an array rather than as one command line; a nonzero exit
      // status from chown returns false.
      if(Runtime.getRuntime().exec(cmd).waitFor()!=0){
        return false;
      }

    }catch (Exception e) {
      Log.stackTraceLog(className,"changeOwnerOfFile","","","error occurred while changeing Owner Of File"+filePath,e);
        return false;
    }
    return true;
  }
}
