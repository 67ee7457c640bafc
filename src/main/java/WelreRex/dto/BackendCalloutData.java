package WelreRex.dto;

/** Aggregated calls of one backend sub type (e.g. a Coherence cache operation): count, min, max and cumulative time. */
public class BackendCalloutData
{
  private int backendSubType;
  private int count;
  private float min;
  private float max;
  private double cumAvg;

  public void setBackendSubType(int backendSubType)
  {
    this.backendSubType = backendSubType;
  }

  public int getCount()
  {
    return count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setMin(float min)
  {
    this.min = min;
  }

  public void setMax(float max)
  {
    this.max = max;
  }

  public double getCumAvg()
  {
    return cumAvg;
  }

  public void setCumAvg(double cumAvg)
  {
    this.cumAvg = cumAvg;
  }
}
