package pac1.Bean;

import java.util.HashMap;

/**
 * A row of the transaction details of sessions (nsi_db_get_tx_sess_data): a transaction, its instances, total and
 * average time (ms), and its share of the sessions' time (transactions plus think time) in percent.
 */
public class TransactionDetailsDTO
{
  private String transactionName, transactionIndex, count, totalTime, average, pctOfDuration;

  public TransactionDetailsDTO(String[] values, HashMap<String, Integer> header, String pctOfDuration)
  {
    rptUtilsBean.setFields(this, values, header, "transactionName", "transactionIndex", "count", "totalTime", "average");
    this.pctOfDuration = pctOfDuration;
  }
}
