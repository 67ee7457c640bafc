package pac1.Bean.acl.dto;

/** A logged-in user's session, kept under its product key. */
public class UniqueUserInfo
{
  private String name;
  private boolean markedDel;
  private long lastAccessTime;

  public String getName()
  {
    return name;
  }

  public boolean isMarkedDel()
  {
    return markedDel;
  }

  public void setLastAccessTime(long lastAccessTime)
  {
    this.lastAccessTime = lastAccessTime;
  }
}
