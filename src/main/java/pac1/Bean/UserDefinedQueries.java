/*
 * Stores the named SQL queries of each test run as one JSON array file per run and answers every
 * request with a one-entry status or error map. Each change reads the whole list, edits it in
 * memory and writes the whole list back. The static read and write share the class lock. saveQuery
 * and deleteUserQuery also hold the instance lock for their entire read-change-write.
 */
package pac1.Bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The queries users saved for a test run, kept as a JSON list in
 * <work>/webapps/logs/TR<n>/userDefinedQuery/userDefinedQueries.json; each query has label, query, description,
 * createdBy, openReport, autofill and createdOn. Every method answers a map: "status" on success, "error" otherwise.
 */
public class UserDefinedQueries
{
  private static final String FILE_NAME = "userDefinedQueries.json";

  private static File getFile(String testRun)
  {
    // The test run string is put straight into the path, so "5" gives
    // .../logs/TR5/userDefinedQuery/userDefinedQueries.json.
    return new File(Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/userDefinedQuery/" + FILE_NAME);
  }

  private static synchronized ArrayList<LinkedHashMap<String, String>> read(String testRun) throws Exception
  {
    File file = getFile(testRun);
    // A run with no saved queries yet reads as an empty list, not as an error.
    if (!file.exists())
      return new ArrayList<LinkedHashMap<String, String>>();
    ArrayList<LinkedHashMap<String, String>> list = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
        new TypeToken<ArrayList<LinkedHashMap<String, String>>>() {}.getType());
    // Gson returns null for a file whose JSON is the literal null; that case also becomes an empty
    // list.
    return list == null ? new ArrayList<LinkedHashMap<String, String>>() : list;
  }

  private static synchronized void write(String testRun, ArrayList<LinkedHashMap<String, String>> list) throws Exception
  {
    File file = getFile(testRun);
    // The directory is created on the first save; the file is then overwritten in full.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
  }

  private static int indexOf(ArrayList<LinkedHashMap<String, String>> list, String label)
  {
    for (int i = 0; i < list.size(); i++)
    {
      // Returns the first exact match. Labels are compared as given, so callers trim them first.
      if (list.get(i).get("label").equals(label))
        return i;
    }
    return -1;
  }

  private static Map<String, String> message(String key, String text)
  {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    map.put(key, text);
    return map;
  }

  /** Saves a query under its label; an existing label is replaced only when modifyFlag is "true". */
  public synchronized Map<String, String> saveQuery(String label, String sql, String testRun, String description, String createdBy,
      String openReportIndex, String autofill, String modifyFlag) throws Exception
  {
    if (label == null || label.trim().isEmpty() || sql == null || sql.trim().isEmpty())
      return message("error", "Query name and query are required");
    ArrayList<LinkedHashMap<String, String>> list = read(testRun);
    int index = indexOf(list, label.trim());
    // The flag must equal "true" exactly, so "TRUE" for an existing label still returns the exists
    // error.
    if (index >= 0 && !"true".equals(modifyFlag))
      return message("error", "Query " + label.trim() + " already exists");
    LinkedHashMap<String, String> query = new LinkedHashMap<String, String>();
    query.put("label", label.trim());
    // Only the label is trimmed; the query text is stored as given.
    query.put("query", sql);
    query.put("description", description == null ? "" : description);
    query.put("createdBy", createdBy == null ? "" : createdBy);
    query.put("openReport", openReportIndex == null ? "" : openReportIndex);
    query.put("autofill", autofill == null ? "" : autofill);
    // createdOn is reset on every save, including a replacement.
    query.put("createdOn", new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date()));
    // A replaced query keeps its position in the list; a new one goes to the end.
    if (index >= 0)
      list.set(index, query);
    else
      list.add(query);
    write(testRun, list);
    return message("status", "Query " + label.trim() + " saved");
  }

  /** The saved queries: label -> query. */
  public Map<String, String> showQuery(String testRun) throws Exception
  {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    for (LinkedHashMap<String, String> query : read(testRun))
      map.put(query.get("label"), query.get("query"));
    return map;
  }

  /** All fields of one saved query. */
  public Map<String, String> showData(String label, String testRun) throws Exception
  {
    ArrayList<LinkedHashMap<String, String>> list = read(testRun);
    int index = label == null ? -1 : indexOf(list, label.trim());
    // The stored entry map itself is returned. A null label gives "No query named null".
    return index < 0 ? message("error", "No query named " + label) : list.get(index);
  }

  /** Deletes the queries of the labels (the list indexes the UI shows are not needed to find them). */
  public synchronized Map<String, String> deleteUserQuery(String[] labels, String testRun, String[] indexes) throws Exception
  {
    ArrayList<LinkedHashMap<String, String>> list = read(testRun);
    ArrayList<String> missing = new ArrayList<String>();
    for (String label : labels)
    {
      // Each label removes one entry. Listing a label twice removes a second entry with that
      // label, or reports it missing if there is none. For {"a","b"} with only "a" saved, "a" is
      // deleted and the answer is "No query named b".
      int index = indexOf(list, label.trim());
      if (index < 0)
        missing.add(label.trim());
      else
        list.remove(index);
    }
    // The list is written back even when no label matched.
    write(testRun, list);
    return missing.isEmpty() ? message("status", "Queries deleted") : message("error", "No query named " + String.join(", ", missing));
  }
}
