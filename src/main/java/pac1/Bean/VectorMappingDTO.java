package pac1.Bean;

/** One row of VectorMapping.dat: a vector of the old group that stands for a vector of the new group in another test run. */
public class VectorMappingDTO
{
  private final int oldGroupId;
  private final String oldVectorName;
  private final int newGroupId;
  private final String newVectorName;

  public VectorMappingDTO(int oldGroupId, String oldVectorName, int newGroupId, String newVectorName)
  {
    this.oldGroupId = oldGroupId;
    this.oldVectorName = oldVectorName;
    this.newGroupId = newGroupId;
    this.newVectorName = newVectorName;
  }

  public int getOldGroupId() { return oldGroupId; }
  public String getOldVectorName() { return oldVectorName; }
  public int getNewGroupId() { return newGroupId; }
  public String getNewVectorName() { return newVectorName; }
}
