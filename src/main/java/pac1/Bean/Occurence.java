package pac1.Bean;

import java.util.ArrayList;

/** One pass through a track point: its number, the local, global and return variables captured, and its flowpath. */
public class Occurence
{
  private int occurence;
  private ArrayList<CapturedVariables> local;
  private ArrayList<CapturedVariables> global;
  private ArrayList<CapturedVariables> returnVar;
  private String flowpathInstance;

  public Occurence(int occurence, ArrayList<CapturedVariables> local, ArrayList<CapturedVariables> global,
      ArrayList<CapturedVariables> returnVar, String flowpathInstance)
  {
    this.occurence = occurence;
    this.local = local;
    this.global = global;
    this.returnVar = returnVar;
    this.flowpathInstance = flowpathInstance;
  }
}
