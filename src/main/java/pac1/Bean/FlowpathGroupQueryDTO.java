package pac1.Bean;

import java.util.HashMap;

/** A row of the flowpath SQL report grouped by query (and URL). */
public class FlowpathGroupQueryDTO extends FlowpathQueryDTO
{
  public FlowpathGroupQueryDTO(String[] row, HashMap<String, Integer> headerIndex)
  {
    super(row, headerIndex, 0);
  }
}
