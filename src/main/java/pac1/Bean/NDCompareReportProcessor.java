package pac1.Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import com.google.gson.Gson;

/**
 * Puts the rows of several queries side by side for the compare reports: the method timing of each query
 * (ndi_get_entity_time_ex) or its SQL timing (ndi_db_get_sql_timing), one entry a method or SQL statement with one
 * value a query (0 where the query did not have it). A method is known by its package, class and name and a statement
 * by its text, so that test runs with other ids compare. Columns are read by the names of the tool's header.
 */
public class NDCompareReportProcessor
{
  private static final String[] METHOD_KEYS = {"PackageName", "ClassName", "MethodName"};
  private static final String[] METHOD_VALUES = {"Count", "SelfTime", "WallTime", "CPUTime"};
  private static final String[] SQL_KEYS = {"SqlQuery"};
  private static final String[] SQL_VALUES = {"Count", "MinTime", "MaxTime", "AvgTime", "ErrorCount"};

  private int numOfQueries;
  private String[] btNames;
  private LinkedHashMap<String, String[]> keys = new LinkedHashMap<String, String[]>();
  private HashMap<String, double[][]> values = new HashMap<String, double[][]>();

  public void setNumOfQueries(int numOfQueries)
  {
    this.numOfQueries = numOfQueries;
    btNames = new String[numOfQueries];
    Arrays.fill(btNames, "All");
  }

  /**
   * Adds the rows (row 0 the header) of query queryIdx; dataType 1 method timing, 2 SQL timing. urlIdxMarker 2: the
   * query was of one business transaction, whose name (column URLName) labels the query. Rows of one method or
   * statement add up: counts, times and errors are summed, MinTime/MaxTime are the extremes, AvgTime is weighted by Count.
   */
  public void processQueryResult(Vector<String> rows, byte dataType, int queryIdx, int urlIdxMarker)
  {
    String[] keyCols = dataType == 1 ? METHOD_KEYS : SQL_KEYS;
    String[] valueCols = dataType == 1 ? METHOD_VALUES : SQL_VALUES;
    String[] header = rows.isEmpty() ? new String[0] : rows.get(0).split("\\|", -1);
    List<String> headerList = Arrays.asList(header);
    for (String col : keyCols)
      if (!headerList.contains(col))
        throw new IllegalStateException("Query " + (queryIdx + 1) + " failed: " + String.join(" ", rows).replace('"', '\''));
    int textCol = headerList.indexOf("SqlQuery");
    for (int r = 1; r < rows.size(); r++)
    {
      String[] row = rows.get(r).split("\\|", -1);
      // a '|' inside a statement's text gives more fields than the header: the extra ones belong to the text
      int extra = textCol < 0 ? 0 : Math.max(0, row.length - header.length);
      String[] key = new String[keyCols.length];
      for (int k = 0; k < keyCols.length; k++)
      {
        int i = headerList.indexOf(keyCols[k]);
        key[k] = String.join("|", Arrays.copyOfRange(row, i, i + 1 + (i == textCol ? extra : 0)));
      }
      String id = String.join(".", key);
      keys.putIfAbsent(id, key);
      double[][] v = values.computeIfAbsent(id, x -> new double[valueCols.length][numOfQueries]);
      double oldCount = v[0][queryIdx];
      double count = number(row, column(headerList, "Count", textCol, extra));
      for (int c = 0; c < valueCols.length; c++)
      {
        double value = number(row, column(headerList, valueCols[c], textCol, extra));
        if (valueCols[c].equals("MinTime"))
          v[c][queryIdx] = oldCount == 0 ? value : Math.min(v[c][queryIdx], value);
        else if (valueCols[c].equals("MaxTime"))
          v[c][queryIdx] = Math.max(v[c][queryIdx], value);
        else if (valueCols[c].equals("AvgTime"))
          v[c][queryIdx] = oldCount + count == 0 ? 0 : (v[c][queryIdx] * oldCount + value * count) / (oldCount + count);
        else
          v[c][queryIdx] += value;
      }
      int urlCol = column(headerList, "URLName", textCol, extra);
      if (urlIdxMarker == 2 && urlCol >= 0)
        btNames[queryIdx] = row[urlCol];
    }
  }

  /** The field index of a column in a row with extra fields in its statement text; -1 when there is no such column. */
  private static int column(List<String> header, String name, int textCol, int extra)
  {
    int i = header.indexOf(name);
    return i > textCol && textCol >= 0 ? i + extra : i;
  }

  /** {"numOfQueries", "totalCount", "data": [{packageName, className, methodName, count[], selfTime[], wallTime[], cpuTime[]}]}. */
  public String getCompareResultJSON()
  {
    return toJson(new String[] {"packageName", "className", "methodName"}, new String[] {"count", "selfTime", "wallTime", "cpuTime"}, null);
  }

  /** {"numOfQueries", "btNames" (per query its business transaction or "All"), "totalCount", "data": [{sqlQuery, count[], minTime[], maxTime[], avgTime[], errorCount[]}]}. */
  public String getCompareResultJSONForDB()
  {
    return toJson(new String[] {"sqlQuery"}, new String[] {"count", "minTime", "maxTime", "avgTime", "errorCount"}, btNames);
  }

  private String toJson(String[] keyNames, String[] valueNames, String[] bts)
  {
    ArrayList<LinkedHashMap<String, Object>> data = new ArrayList<LinkedHashMap<String, Object>>();
    for (String id : keys.keySet())
    {
      LinkedHashMap<String, Object> entry = new LinkedHashMap<String, Object>();
      for (int k = 0; k < keyNames.length; k++)
        entry.put(keyNames[k], keys.get(id)[k]);
      double[][] v = values.get(id);
      for (int c = 0; c < valueNames.length; c++)
      {
        Number[] perQuery = new Number[numOfQueries];
        for (int q = 0; q < numOfQueries; q++)
          perQuery[q] = valueNames[c].equals("avgTime") ? (Number) (Math.round(v[c][q] * 100) / 100.0) : (Number) Math.round(v[c][q]);
        entry.put(valueNames[c], perQuery);
      }
      data.add(entry);
    }
    LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
    result.put("numOfQueries", numOfQueries);
    if (bts != null)
      result.put("btNames", bts);
    result.put("totalCount", data.size());
    result.put("data", data);
    return new Gson().toJson(result);
  }

  private static double number(String[] row, int col)
  {
    String s = col < 0 ? "" : row[col].trim();
    return s.isEmpty() ? 0 : Double.parseDouble(s);
  }
}
