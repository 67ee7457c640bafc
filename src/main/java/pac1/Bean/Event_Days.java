package pac1.Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * The calendar of event (special) days against which the load of a day is compared: for each event its date in the
 * given year and in the year before ("MM/dd/yyyy"), both computed from the event's rule.
 */
public class Event_Days
{
  public static LinkedHashMap<String, ArrayList<String>> setEventDays(int year)
  {
    LinkedHashMap<String, ArrayList<String>> days = new LinkedHashMap<String, ArrayList<String>>();
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
    // name, month, day of month (fixed date) or 0 with the n-th (-1: last) weekday, the weekday, days after that
    Object[][] rules = {
        {"New Year's Day", Calendar.JANUARY, 1, 0, 0, 0}, {"Valentine's Day", Calendar.FEBRUARY, 14, 0, 0, 0},
        {"Mother's Day", Calendar.MAY, 0, 2, Calendar.SUNDAY, 0}, {"Memorial Day", Calendar.MAY, 0, -1, Calendar.MONDAY, 0},
        {"Independence Day", Calendar.JULY, 4, 0, 0, 0}, {"Labor Day", Calendar.SEPTEMBER, 0, 1, Calendar.MONDAY, 0},
        {"Thanksgiving Day", Calendar.NOVEMBER, 0, 4, Calendar.THURSDAY, 0}, {"Black Friday", Calendar.NOVEMBER, 0, 4, Calendar.THURSDAY, 1},
        {"Cyber Monday", Calendar.NOVEMBER, 0, 4, Calendar.THURSDAY, 4}, {"Christmas Eve", Calendar.DECEMBER, 24, 0, 0, 0},
        {"Christmas Day", Calendar.DECEMBER, 25, 0, 0, 0}, {"New Year's Eve", Calendar.DECEMBER, 31, 0, 0, 0}};
    for (Object[] rule : rules)
    {
      ArrayList<String> dates = new ArrayList<String>();
      for (int y = year; y >= year - 1; y--)
      {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(y, (Integer) rule[1], 1);
        if ((Integer) rule[2] > 0)
          cal.set(Calendar.DAY_OF_MONTH, (Integer) rule[2]);
        else
        {
          cal.set(Calendar.DAY_OF_WEEK, (Integer) rule[4]);
          cal.set(Calendar.DAY_OF_WEEK_IN_MONTH, (Integer) rule[3]);
        }
        cal.add(Calendar.DAY_OF_MONTH, (Integer) rule[5]);
        dates.add(format.format(cal.getTime()));
      }
      days.put((String) rule[0], dates);
    }
    return days;
  }
}
