package pac1.Bean;

import java.util.HashMap;

/** A row of the flowpath SQL report, ungrouped. */
public class FpQueryBySalDTO extends FlowpathQueryDTO
{
  public FpQueryBySalDTO(String[] row, HashMap<String, Integer> headerIndex, int rowNo)
  {
    super(row, headerIndex, rowNo);
  }
}
