package pac1.Bean;

/** A server of the topology (NDTopologyHandler) and the tier it belongs to. */
public class NDServerDTO
{
  private final String tierId, serverName, serverDisplayName;

  public NDServerDTO(String tierId, String serverName, String serverDisplayName)
  {
    this.tierId = tierId;
    this.serverName = serverName;
    this.serverDisplayName = serverDisplayName;
  }

  public String getTierId()
  {
    return tierId;
  }

  public String getServerName()
  {
    return serverName;
  }

  public String getServerDisplayName()
  {
    return serverDisplayName;
  }
}
