package pac1.Bean;

import java.util.HashMap;

/** One test run of the nsu_show_netstorm list, its fields found by the column names of the list's header. */
public class TRInfoDTO
{
  private String trNo;
  private String owner;
  private String status;
  private String pid;
  private String startDate;
  private String startTime;

  public TRInfoDTO(String[] words, HashMap<String, Integer> colPos)
  {
    trNo = field(words, colPos, "TestRun");
    owner = field(words, colPos, "Owner");
    status = field(words, colPos, "Status");
    pid = field(words, colPos, "PID");
    startDate = field(words, colPos, "StartDate");
    startTime = field(words, colPos, "StartTime");
  }

  private static String field(String[] words, HashMap<String, Integer> colPos, String column)
  {
    Integer pos = colPos.get(column);
    return (pos == null || pos >= words.length) ? "" : words[pos];
  }

  public String getTrNo()
  {
    return trNo;
  }
}
