package pac1.Bean;

/** Pauses of one cause or kind, or runs of one concurrent phase, of a GC log: count and times in ms. */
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
    totalMs += ms;
    maxMs = Math.max(maxMs, ms);
    avgMs = totalMs / count;
  }
}
