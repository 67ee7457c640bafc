package pac1.Bean;

/** The number of GC pauses whose duration falls in the range fromMs (included) to toMs (excluded; -1: no end). */
public class GCPauseTimeDurationBeanMs
{
  String range;
  double fromMs, toMs;
  int count;
  double percent;

  public GCPauseTimeDurationBeanMs(double fromMs, double toMs)
  {
    this.fromMs = fromMs;
    this.toMs = toMs;
    this.range = (long) fromMs + (toMs < 0 ? "+" : "-" + (long) toMs) + " ms";
  }
}
