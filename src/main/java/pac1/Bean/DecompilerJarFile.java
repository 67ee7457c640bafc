package pac1.Bean;

import com.strobel.assembler.InputTypeLoader;
import com.strobel.decompiler.Decompiler;
import com.strobel.decompiler.DecompilerSettings;
import com.strobel.decompiler.PlainTextOutput;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import org.benf.cfr.reader.api.CfrDriver;

/**
 * Decompiles a class file of the application into Java source, with Procyon or CFR (config.ini decompilerSetting).
 */
public class DecompilerJarFile
{
  /** Writes the source of classFile to javaFile; Procyon's debug line numbers mark each statement with a comment SL:n or EL:n (its line in the original source). */
  public static void decompileClassUsingProcyon(String classFile, String javaFile)
  {
    DecompilerSettings settings = DecompilerSettings.javaDefaults();
    settings.setShowDebugLineNumbers(true);
    settings.setTypeLoader(new InputTypeLoader());
    try (Writer writer = new FileWriter(javaFile))
    {
      Decompiler.decompile(classFile, new PlainTextOutput(writer), settings);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("DecompilerJarFile", "decompileClassUsingProcyon", "", "", "Exception - ", e);
    }
  }

  /** Writes the source of classFile under the folder outputDir, in its package's folders (outputDir/a/b/C.java). */
  public void decompileClassUsingCFR(String classFile, String outputDir)
  {
    HashMap<String, String> options = new HashMap<String, String>();
    options.put("outputdir", outputDir);
    try
    {
      new CfrDriver.Builder().withOptions(options).build().analyse(Collections.singletonList(classFile));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("DecompilerJarFile", "decompileClassUsingCFR", "", "", "Exception - ", e);
    }
  }
}
