/*
 * Does all its work in the constructor. For each non-null DTO it reads the run's samples once. For
 * every panel it turns the window into seconds, slices each graph key's series and works out each
 * derived formula, then hands the values to addData, which writes percentiles or slab counts into
 * the DTO's maps. Each DTO's graph type must be set before construction, since addData branches on
 * it; getArrPercentileDataDTO returns the same array, now filled.
 */
package pac1.Bean.Percentile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.stream.DoubleStream;

import pac1.Bean.Config;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.Reports.ReportDerivedExpParser;
import pac1.Bean.rptUtilsBean;

/**
 * Fills percentile and slab-count data from the samples of the test run, logs/TR<n>/samples.dat: one sample a line,
 * {@code <seconds since the test start>|<groupId>|<graphId>|<vector, NA without>|<value>}. Only the samples inside the panel's
 * time window count. A derived formula is worked out at each second where all its graphs have a sample.
 */
public class PercentileDataProcessor
{
  private static final String className = "PercentileDataProcessor";
  private final PercentileDataDTO[] arrPercentileDataDTO;

  public PercentileDataProcessor(PercentileDataDTO[] arrPercentileDataDTO)
  {
    this.arrPercentileDataDTO = arrPercentileDataDTO;
    for (PercentileDataDTO dto : arrPercentileDataDTO)
    {
      // A null slot is skipped and stays null in the returned array.
      if (dto == null)
        continue;
      HashMap<String, TreeMap<Long, Double>> samples = readSamples(dto.getTestRun());
      GraphNames graphNames = new GraphNames(dto.getTestRun());
      for (PanelDataInfo panel : dto.getPanelDataInfoList())
      {
        // A missing or unreadable bound becomes Long.MIN_VALUE or Long.MAX_VALUE, so the subMap
        // below spans the whole series on that side.
        long from = toSeconds(panel.getStartDateTime(), panel.getTestStartMillis(), Long.MIN_VALUE);
        long to = toSeconds(panel.getEndDateTime(), panel.getTestStartMillis(), Long.MAX_VALUE);
        for (GraphUniqueKeyDTO key : panel.getGraphUniqueKeyList() == null ? new ArrayList<GraphUniqueKeyDTO>() : panel.getGraphUniqueKeyList())
        {
          // This only finds a series when the key's toString gives the same group.graph.vector
          // form that readSamples builds; otherwise the empty map yields no values and addData
          // logs an error.
          TreeMap<Long, Double> series = samples.getOrDefault(key.toString(), new TreeMap<Long, Double>());
          addData(dto, key.toString(), series.subMap(from, true, to, true).values().stream().mapToDouble(Double::doubleValue).toArray());
        }
        for (String formula : panel.getDerivedExpList() == null ? new ArrayList<String>() : panel.getDerivedExpList())
          addData(dto, formula, evaluateDerived(formula, samples, graphNames, from, to));
      }
    }
  }

  public PercentileDataDTO[] getArrPercentileDataDTO()
  {
    return arrPercentileDataDTO;
  }

  /** The samples by "group.graph.vector", each a series by second. */
  private static HashMap<String, TreeMap<Long, Double>> readSamples(int testRun)
  {
    HashMap<String, TreeMap<Long, Double>> samples = new HashMap<String, TreeMap<Long, Double>>();
    Vector<String> lines = rptUtilsBean.readFileInVector(Config.getWorkPath() + "/logs/TR" + testRun + "/samples.dat");
    for (String line : lines == null ? new Vector<String>() : lines)
    {
      String[] f = rptUtilsBean.split(line.trim(), "|");
      // Lines without exactly five fields, or starting with #, are dropped; a later line for the
      // same key and second replaces the earlier one.
      if (f.length == 5 && !f[0].startsWith("#"))
        samples.computeIfAbsent(f[1].trim() + "." + f[2].trim() + "." + f[3].trim(), k -> new TreeMap<Long, Double>())
            .put(Long.parseLong(f[0].trim()), Double.parseDouble(f[4].trim()));
    }
    return samples;
  }

  /** A window bound ("MM/dd/yy HH:mm:ss") in seconds since the test start; the default for NA, empty or an unreadable date. */
  private static long toSeconds(String dateTime, long testStartMillis, long defaultValue)
  {
    if (dateTime == null || dateTime.trim().isEmpty() || dateTime.equals("NA"))
      return defaultValue;
    long millis = ExecutionDateTime.convertFormattedDateToMilliscond(dateTime.trim(), "MM/dd/yy HH:mm:ss", ExecutionDateTime.getSystemTimeZone());
    // A negative result from the converter counts as unreadable; integer division truncates, so
    // 2500 ms after the test start gives second 2.
    return millis < 0 ? defaultValue : (millis - testStartMillis) / 1000;
  }

  /** The formula's value at each second of the window where every graph it uses has a sample. */
  private static double[] evaluateDerived(String formula, HashMap<String, TreeMap<Long, Double>> samples, GraphNames graphNames, long from, long to)
  {
    TreeSet<Long> times = new TreeSet<Long>();
    // Collects the union of seconds at which any vector of any operand has a sample in the window;
    // group 2 is the group id, group 3 the graph and group 4 the vector part passed to
    // getOperandVectors.
    Matcher operand = ReportDerivedExpParser.OPERAND.matcher(formula);
    while (operand.find())
    {
      for (String vector : ReportDerivedExpParser.getOperandVectors(operand.group(4), Integer.parseInt(operand.group(2)), graphNames))
        times.addAll(samples.getOrDefault(operand.group(2) + "." + operand.group(3) + "." + vector, new TreeMap<Long, Double>()).subMap(from, true, to, true).keySet());
    }
    DoubleStream.Builder values = DoubleStream.builder();
    for (long time : times)
    {
      try
      {
        // A second where an operand lacks its sample throws IllegalStateException from
        // operandValue and is skipped; an IllegalArgumentException is not caught and propagates
        // out of the constructor.
        values.add(ReportDerivedExpParser.evaluate(formula, op -> operandValue(op, time, samples, graphNames)));
      }
      catch (IllegalStateException missing)
      {
        Log.debugLog(className, "evaluateDerived", "", "", formula + " has no value at second " + time);
      }
    }
    return values.build().toArray();
  }

  /** The operand's sample at the second; with a function (SUM, AVG, MIN, MAX, COUNT), that of all its vectors' samples. */
  private static double operandValue(Matcher operand, long time, HashMap<String, TreeMap<Long, Double>> samples, GraphNames graphNames)
  {
    List<String> vectors = ReportDerivedExpParser.getOperandVectors(operand.group(4), Integer.parseInt(operand.group(2)), graphNames);
    double[] values = vectors.stream().map(vector -> samples.getOrDefault(operand.group(2) + "." + operand.group(3) + "." + vector, new TreeMap<Long, Double>()).get(time))
        .filter(value -> value != null).mapToDouble(Double::doubleValue).toArray();
    String function = operand.group(1) == null ? "" : operand.group(1).toUpperCase();
    // COUNT is the number of vectors with a sample at that second, so it can be 0 without
    // throwing.
    if (function.equals("COUNT"))
      return values.length;
    // A plain operand needs a sample for every vector; a function needs at least one.
    if (values.length == 0 || (function.isEmpty() && values.length != vectors.size()))
      throw new IllegalStateException("no sample");
    switch (function)
    {
      case "SUM": return DoubleStream.of(values).sum();
      case "AVG": return DoubleStream.of(values).average().getAsDouble();
      case "MIN": return DoubleStream.of(values).min().getAsDouble();
      case "MAX": return DoubleStream.of(values).max().getAsDouble();
      // A plain operand over several vectors falls through to the default and throws.
      case "": if (values.length == 1) return values[0];
      default: throw new IllegalArgumentException("Unknown function " + function + " or several vectors without one in " + operand.group());
    }
  }

  /** Puts the 1st..100th percentiles (nearest rank), or the slab counts, of the values under the name; nothing without values. */
  private static void addData(PercentileDataDTO dto, String name, double[] values)
  {
    if (values.length == 0)
    {
      Log.errorLog(className, "addData", "", "", "No samples for " + name + " in test run " + dto.getTestRun());
      return;
    }
    Arrays.sort(values);
    if (dto.getGraphType() == 0)
    {
      double[] percentiles = new double[100];
      for (int p = 1; p <= 100; p++)
        percentiles[p - 1] = values[(int) Math.ceil(p * values.length / 100.0) - 1];
      dto.getData().put(name, percentiles);
      return;
    }
    // With samples from 0 to 100 the width is 10; a value of 35 goes to slab 3, and 100 gives 10,
    // which is clamped into the last slab, 9. When all values are equal the width is 0 and every
    // value lands in slab 0.
    double min = values[0], width = (values[values.length - 1] - min) / PercentileDataDTO.SLABS;
    double[] counts = new double[PercentileDataDTO.SLABS];
    double[] bounds = new double[PercentileDataDTO.SLABS + 1];
    for (double value : values)
      counts[width == 0 ? 0 : Math.min(PercentileDataDTO.SLABS - 1, (int) ((value - min) / width))]++;
    // The bounds run from min in steps of width up to the maximum, here 0, 10, ..., 100.
    for (int i = 0; i <= PercentileDataDTO.SLABS; i++)
      bounds[i] = min + i * width;
    dto.getData().put(name, counts);
    dto.getSlabBounds().put(name, bounds);
  }
}
