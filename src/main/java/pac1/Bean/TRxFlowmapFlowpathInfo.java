package pac1.Bean;

/**
 * A root flowpath of the transaction flow map (Gson keys): F flowpath instance, pF previous (calling) flowpath,
 * nvS/nvP NV session and page id, tI/sI/aI tier, server and instance id, btI business transaction (URL) index.
 */
public class TRxFlowmapFlowpathInfo
{
  public String F;
  public String pF;
  public String nvS;
  public String nvP;
  public int tI;
  public int sI;
  public int aI;
  public int btI;
}
