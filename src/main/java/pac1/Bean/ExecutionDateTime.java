package pac1.Bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Conversions between time stamps in milliseconds and formatted dates (a null zone is the zone of this server). */
public class ExecutionDateTime
{
  public static String convertDateTimeStampToFormattedString(long timeStamp, String format, TimeZone timeZone)
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    if (timeZone != null)
      dateFormat.setTimeZone(timeZone);
    return dateFormat.format(new Date(timeStamp));
  }

  /** The date in milliseconds, or -1 when it does not match the format. */
  public static long convertFormattedDateToMilliscond(String date, String format, TimeZone timeZone)
  {
    try
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(format);
      if (timeZone != null)
        dateFormat.setTimeZone(timeZone);
      return dateFormat.parse(date).getTime();
    }
    catch (Exception e)
    {
      Log.errorLog("ExecutionDateTime", "convertFormattedDateToMilliscond", "", "", "Unable to parse date " + date + " with format " + format);
      return -1;
    }
  }

  public static TimeZone getSystemTimeZone()
  {
    return TimeZone.getDefault();
  }

  /** The zone of this server, whose raw offset is its distance from GMT. */
  public static TimeZone getSystemTimeZoneGMTOffset()
  {
    return TimeZone.getDefault();
  }
}
