/*
 * Holds one backend call of a flowpath, or the head of an aggregated call-out block, as a bean
 * filled through setters. The start time is kept as text in two forms and as a float millisecond
 * value. For an aggregated block, coherenceCallOuts carries the call-out rows. It stays null until
 * setCoherenceCallOuts is called, so callers of getCoherenceCallOuts must handle null.
 */
package pac1.Bean;

import java.util.ArrayList;

import WelreRex.dto.BackendCalloutData;

/**
 * One call of a flowpath to a backend, read from a record of its sequence blob ("T..." done, "E..." failed), or the
 * head of a block of aggregated call-outs ("c"/"C" records) whose rows are the coherence call-outs.
 */
public class BackendHotSpotDTO
{
  private int backendId;
  private float backendDuration;
  private int backendType;
  private int backendSubType;
  /**
   * This is the start time as given; modifiedBackendStartTime holds a second text form and
   * starttimeInMs a numeric one, all set independently.
   */
  private String backendStartTime;
  private String modifiedBackendStartTime;
  private float starttimeInMs;
  private String fpInstance;
  private String seqNumber;
  private String networkreq;
  private String networkres;
  /**
   * A boolean, despite the name: it flags the record rather than counting anything.
   */
  private boolean errorCount;
  /**
   * Null until set; only aggregated block heads are described as having rows here.
   */
  private ArrayList<BackendCalloutData> coherenceCallOuts;

  public void setBackendId(int backendId)
  {
    this.backendId = backendId;
  }

  public void setBackendDuration(float backendDuration)
  {
    this.backendDuration = backendDuration;
  }

  public void setBackendType(int backendType)
  {
    this.backendType = backendType;
  }

  public void setBackendSubType(int backendSubType)
  {
    this.backendSubType = backendSubType;
  }

  public void setBackendStartTime(String backendStartTime)
  {
    this.backendStartTime = backendStartTime;
  }

  public void setModifiedBackendStartTime(String modifiedBackendStartTime)
  {
    this.modifiedBackendStartTime = modifiedBackendStartTime;
  }

  public void setStarttimeInMs(float starttimeInMs)
  {
    this.starttimeInMs = starttimeInMs;
  }

  public void setFpInstance(String fpInstance)
  {
    this.fpInstance = fpInstance;
  }

  public void setSeqNumber(String seqNumber)
  {
    this.seqNumber = seqNumber;
  }

  public void setNetworkreq(String networkreq)
  {
    this.networkreq = networkreq;
  }

  public void setNetworkres(String networkres)
  {
    this.networkres = networkres;
  }

  public void setErrorCount(boolean errorCount)
  {
    this.errorCount = errorCount;
  }

  /**
   * Returns the stored list object itself, so changes a caller makes to it show in this bean.
   */
  public ArrayList<BackendCalloutData> getCoherenceCallOuts()
  {
    return coherenceCallOuts;
  }

  public void setCoherenceCallOuts(ArrayList<BackendCalloutData> coherenceCallOuts)
  {
    this.coherenceCallOuts = coherenceCallOuts;
  }

  public int getBackendId()
  {
    return backendId;
  }

  public float getBackendDuration()
  {
    return backendDuration;
  }

  public String getFpInstance()
  {
    return fpInstance;
  }

  public String getNetworkreq()
  {
    return networkreq;
  }

  public String getNetworkres()
  {
    return networkres;
  }
}
