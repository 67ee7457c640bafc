package pac1.Bean.AuditLog.main;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import pac1.Bean.Config;

/**
 * The audit trail of user actions: one line a record appended to <work>/logs/cav_audit.log,
 * "MM/dd/yy HH:mm:ss|source|user|productKey|module|action|description" (line breaks and '|' in a field become spaces).
 */
public class CavAuditLogger
{
  public static synchronized void log(int source, String user, String productKey, String module, String action, String description) throws Exception
  {
    StringBuilder line = new StringBuilder(new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date())).append('|').append(source);
    for (String field : new String[] {user, productKey, module, action, description})
      line.append('|').append(field == null ? "" : field.replaceAll("[|\r\n]", " "));
    new java.io.File(Config.getWorkPath() + "/logs").mkdirs();
    try (PrintWriter writer = new PrintWriter(new FileWriter(Config.getWorkPath() + "/logs/cav_audit.log", true)))
    {
      writer.println(line);
    }
  }
}
