package pac1.Bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.netbeans.lib.profiler.heap.Heap;
import org.netbeans.lib.profiler.heap.HeapFactory;
import org.netbeans.lib.profiler.heap.HeapSummary;
import org.netbeans.lib.profiler.heap.JavaClass;

/**
 * Analyses a heap dump (HPROF, as jcmd GC.heap_dump writes it; gzipped too) with the NetBeans profiler's heap
 * library into an HTML report beside it (or in logs/heapDump when it lies outside the work dir's logs): the heap's
 * totals and its classes by the memory their instances take.
 */
public class HeapDumpAnalyzer
{
  private static final String className = "HeapDumpAnalyzer";
  private static final int TOP_CLASSES = 50;

  /** Copies path/name (a heap dump outside the logs) into logs/heapDump; returns that folder or "Error: ...". */
  public static String copyHeapFileFromBackend(String path, String name)
  {
    try
    {
      File dir = new File(Config.getWorkPath() + "/logs/heapDump");
      dir.mkdirs();
      Files.copy(new File(path, name).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
      return dir.getPath();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "copyHeapFileFromBackend", "", "", "Exception - ", e);
      return "Error: unable to copy the heap dump " + path + "/" + name + ": " + e;
    }
  }

  private static String esc(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Analyses dir/fileName into dir/<name>.html (theme "1" light, else dark; the library keeps its index in
   * <name>.nbcache, and a gzipped dump is unpacked to <name>) and returns the report's path, or
   * "Error: ...". phdargs, the options for IBM portable heap dumps (.phd), has no use here: those are not read.
   */
  public static String analyzeHeapDump(String dir, String fileName, String theme, String phdargs)
  {
    try
    {
      File dump = new File(dir, fileName);
      if (!dump.isFile())
        return "Error: heap dump " + dump.getPath() + " does not exist";
      if (fileName.endsWith(".phd"))
        return "Error: " + fileName + " is an IBM portable heap dump; only HPROF heap dumps are analysed";
      File logs = new File(Config.getWorkPath(), "logs").getCanonicalFile();
      File reportDir = dump.getCanonicalPath().startsWith(logs.getPath() + File.separator) ? dump.getCanonicalFile().getParentFile() : new File(logs, "heapDump");
      reportDir.mkdirs();
      File hprof = dump;
      if (fileName.endsWith(".gz"))
      {
        hprof = new File(reportDir, fileName.substring(0, fileName.length() - 3));
        if (!hprof.isFile())
          try (InputStream raw = new FileInputStream(dump); InputStream in = new GZIPInputStream(raw))
          {
            Files.copy(in, hprof.toPath());
          }
          catch (Exception e)
          {
            hprof.delete();
            throw e;
          }
      }
      Heap heap = HeapFactory.createHeap(hprof);
      HeapSummary summary = heap.getSummary();
      List<JavaClass> classes = new ArrayList<JavaClass>(heap.getAllClasses());
      classes.sort((a, b) -> Long.compare(b.getAllInstancesSize(), a.getAllInstancesSize()));
      long total = Math.max(1, summary.getTotalLiveBytes());
      String colors = "1".equals(theme) ? "background:#fff;color:#222" : "background:#1e1e1e;color:#ddd";
      StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Heap dump " + esc(fileName) + "</title><style>body{font-family:sans-serif;" + colors
          + "}td,th{padding:2px 8px;text-align:right}td:first-child,th:first-child{text-align:left}</style></head><body>");
      html.append("<h2>Heap dump ").append(esc(fileName)).append("</h2><table>");
      html.append("<tr><td>Taken at</td><td>").append(ExecutionDateTime.convertDateTimeStampToFormattedString(summary.getTime(), "MM/dd/yy HH:mm:ss", java.util.TimeZone.getDefault())).append("</td></tr>");
      html.append("<tr><td>Live bytes</td><td>").append(summary.getTotalLiveBytes()).append("</td></tr>");
      html.append("<tr><td>Live instances</td><td>").append(summary.getTotalLiveInstances()).append("</td></tr>");
      html.append("<tr><td>Classes</td><td>").append(classes.size()).append("</td></tr>");
      html.append("<tr><td>GC roots</td><td>").append(heap.getGCRoots().size()).append("</td></tr>");
      html.append("</table><h3>Classes by size of their instances</h3><table><tr><th>Class</th><th>Instances</th><th>Bytes</th><th>% of heap</th></tr>");
      for (JavaClass c : classes.subList(0, Math.min(TOP_CLASSES, classes.size())))
        html.append("<tr><td>").append(esc(c.getName())).append("</td><td>").append(c.getInstancesCount()).append("</td><td>").append(c.getAllInstancesSize()).append("</td><td>")
            .append(String.format("%.2f", 100.0 * c.getAllInstancesSize() / total)).append("</td></tr>");
      html.append("</table></body></html>\n");
      File report = new File(reportDir, hprof.getName() + ".html");
      Files.write(report.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
      return report.getPath();
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "analyzeHeapDump", "", "", "Exception - ", e);
      return "Error: unable to analyse the heap dump " + dir + "/" + fileName + ": " + e;
    }
  }
}
