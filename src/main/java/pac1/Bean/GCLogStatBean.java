package pac1.Bean;

/**
 * Pauses of one cause or kind, or runs of one concurrent phase, of a GC log: count and times in ms; percent is the
 * share of the pause time (of the log's time for a concurrent phase).
 */
public class GCLogStatBean
{
  String name;
  int count;
  double totalMs, avgMs, maxMs, percent;

  public GCLogStatBean(String name)
  {
    this.name = name;
  }

  void add(double ms)
  {
    count++;
    totalMs = Math.round((totalMs + ms) * 1000) / 1000.0;
    maxMs = Math.max(maxMs, ms);
    avgMs = Math.round(totalMs / count * 1000) / 1000.0;
  }
}
