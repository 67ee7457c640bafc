package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes the source code last shown to the download folder <work>/webapps/netstorm/temp/: with downloadType "method"
 * the method body readMethodBody returned, else the whole decompiled class it was read from.
 */
public class DownloadSourceCode
{
  public void downLoadCode(String methodBody, String sourcePath, String downloadFileName, String downloadType) throws Exception
  {
    String code;
    if ("method".equals(downloadType))
      code = methodBody.replace("<mark>", "").replace("</mark>", "").replace("&lt;", "<").replace("&gt;", ">");
    else
    {
      File source = new File(sourcePath.endsWith(".java") ? sourcePath : sourcePath + ".java");
      if (!source.isFile())
      {
        DrillDownLogger.logDebugLog("DownloadSourceCode", "downLoadCode", "", "", "No source file " + source);
        return;
      }
      code = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8).replaceAll("/\\*\\s*(?:[SE]L:)?\\d+\\s*\\*/ ?", "");
    }
    // only the file name is taken, so the file stays in the download folder
    String name = new File(downloadFileName == null ? "" : downloadFileName).getName();
    if (name.isEmpty() || code.isEmpty())
    {
      DrillDownLogger.logDebugLog("DownloadSourceCode", "downLoadCode", "", "", "Nothing to download as '" + name + "'");
      return;
    }
    File target = new File(Config.getWorkPath() + "/webapps/netstorm/temp/" + (name.contains(".") ? name : name + ".java"));
    target.getParentFile().mkdirs();
    Files.write(target.toPath(), code.getBytes(StandardCharsets.UTF_8));
  }
}
