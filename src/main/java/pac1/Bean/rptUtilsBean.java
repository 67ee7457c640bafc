package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

/** Helpers of the report pages: files as lines and field splitting. */
public class rptUtilsBean
{
  /** The lines of the file, or null when it cannot be read. */
  public static Vector<String> readFileInVector(String fileName)
  {
    try
    {
      return new Vector<String>(Files.readAllLines(new File(fileName).toPath(), StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      Log.errorLog("rptUtilsBean", "readFileInVector", "", "", "Unable to read file " + fileName + " : " + e);
      return null;
    }
  }

  /**
   * Splits on the separator text, keeping empty fields; a separator of several characters (such as "\t \t\b") is a set of
   * delimiters, runs of them splitting once. Nothing for null.
   */
  public static String[] split(String str, String separator)
  {
    if (str == null)
      return new String[0];
    if (separator.length() > 1)
      return str.trim().split(separator.chars().mapToObj(c -> String.format("\\x{%x}", c)).collect(java.util.stream.Collectors.joining("", "[", "]+")));
    return str.split(Pattern.quote(separator), -1);
  }

  /** The NDC's host and port, loaded by getNDCHostPort. */
  public static String ndcHostIp;
  public static int ndcPort;

  /** Loads ndcHostIp and ndcPort from the PORT line of ndc.conf: "port" (host 127.0.0.1) or "host:port". */
  public static void getNDCHostPort()
  {
    String port = RestResource.getNDCPort();
    ndcHostIp = "127.0.0.1";
    if (port.indexOf(":") > 0 && !port.endsWith(":"))
    {
      ndcHostIp = port.split(":")[0];
      port = port.split(":")[1];
    }
    ndcPort = Integer.parseInt(port.replace(":", ""));
  }

  /** A time in milliseconds (plus the offset in milliseconds) as "HH:MM:SS.mmm"; the text itself when it is no number. */
  public static String timeInMilliSecToString(String milliSec, double offset)
  {
    try
    {
      long ms = Math.round(Double.parseDouble(milliSec.trim()) + offset);
      return String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
    catch (NumberFormatException e)
    {
      return milliSec;
    }
  }

  /** The part as a percentage of the total, two decimals; "0.00" when either is no number or the total is 0. */
  public static String calPct(String part, String total)
  {
    try
    {
      double t = Double.parseDouble(total.trim());
      return String.format("%.2f", t == 0 ? 0 : Double.parseDouble(part.trim()) * 100 / t);
    }
    catch (NumberFormatException | NullPointerException e)
    {
      return "0.00";
    }
  }

  /** The field of a report row under the column name (header name -> index), or "-" when the row has no such column. */
  public static String getField(String[] values, HashMap<String, Integer> header, String name)
  {
    Integer idx = header.get(name);
    return (idx == null || idx >= values.length) ? "-" : values[idx];
  }
  /** Sets each named String field of the report row object to the field of the row under the column of the same name. */
  public static void setFields(Object dto, String[] values, HashMap<String, Integer> header, String... names)
  {
    for (String name : names)
    {
      try
      {
        java.lang.reflect.Field field = dto.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(dto, getField(values, header, name));
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalArgumentException("No field " + name + " in " + dto.getClass().getSimpleName(), e);
      }
    }
  }

  /** The rows as fields split on the separator (empty rows left out); the two middle arguments are not used here. */
  public static String[][] getRecFlds(Vector rows, String filter, String replayPath, String separator)
  {
    Vector<String[]> records = new Vector<String[]>();
    for (Object row : rows)
    {
      if (!row.toString().trim().isEmpty())
        records.add(split(row.toString(), separator));
    }
    return records.toArray(new String[0][]);
  }

  /** The module of an audit record: the monitor, module and feature names that are given, joined by " > ". */
  public static String getModuleNameForAuditLog(String monitorName, String module, String feature)
  {
    StringBuilder name = new StringBuilder();
    for (String part : new String[] {monitorName, module, feature})
    {
      if (part != null && !part.trim().isEmpty() && !part.equals("undefined") && !part.equals("NA"))
        name.append(name.length() == 0 ? "" : " > ").append(part.trim());
    }
    return name.toString();
  }

  /** The fields of the text split on the separator, blank ones left out. */
  public static String[] strToArrayData(String str, String separator)
  {
    return java.util.Arrays.stream(split(str, separator)).filter(field -> !field.trim().isEmpty()).map(String::trim).toArray(String[]::new);
  }

  /** The fields joined by the separator. */
  public static String strArrayToStr(String[] fields, String separator)
  {
    return String.join(separator, fields);
  }

  /** The vector that the mapping pairs with the vector of the group (either way round; group -1 is any group), else the vector itself. */
  public static String getVectorNameFromVectorMapping(java.util.ArrayList<VectorMappingDTO> mappings, int groupId, String vector)
  {
    for (VectorMappingDTO mapping : mappings == null ? new java.util.ArrayList<VectorMappingDTO>() : mappings)
    {
      if ((mapping.getOldGroupId() == groupId || mapping.getOldGroupId() == -1) && mapping.getOldVectorName().equals(vector))
        return mapping.getNewVectorName();
      if ((mapping.getNewGroupId() == groupId || mapping.getNewGroupId() == -1) && mapping.getNewVectorName().equals(vector))
        return mapping.getOldVectorName();
    }
    return vector;
  }

  /** The number with its thousands separated by commas ("1,234"). */
  public static String convertNumberToCommaSeparate(long number)
  {
    return String.format(java.util.Locale.US, "%,d", number);
  }
}
