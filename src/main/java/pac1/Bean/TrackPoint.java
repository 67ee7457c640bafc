package pac1.Bean;

import java.util.ArrayList;

/** A track point set in a method: its line, the method (fqm), the thread, the time and the passes through it. */
public class TrackPoint
{
  private String lineNumber;
  private String fqm;
  private String threadId;
  private String time;
  private ArrayList<Occurence> occurences;

  public TrackPoint(String lineNumber, String fqm, String threadId, String time, ArrayList<Occurence> occurences)
  {
    this.lineNumber = lineNumber;
    this.fqm = fqm;
    this.threadId = threadId;
    this.time = time;
    this.occurences = occurences;
  }

  /** The trace (thread) the track point was captured in: the third argument of the constructor. */
  public String getTraceId()
  {
    return threadId;
  }

  public ArrayList<Occurence> getOccurences()
  {
    return occurences;
  }
}
