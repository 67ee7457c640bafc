package pac1.Bean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class XPRAUtil {

	public static void stopXpraInstance(String instanceName) {
		CmdExec cmdExec = new CmdExec();
		// The display file is read from <work>/.tmp/xpra/<instance>/xpra.disp.
		String xpraDispFilePath = String.join("/", Config.getWorkPath(), ".tmp", "xpra", instanceName, "xpra.disp");
		int displayId = getDisplayId(xpraDispFilePath);
		if (displayId >= 0)
			cmdExec.getResultByCommand("xpra", "stop :" + displayId, 1, "cavisson", null);
		// The file is deleted whatever the stop command returned.
		new File(xpraDispFilePath).delete();
	}

	private static int getDisplayId(String xpraDispFilePath) {
		try {
			// The first line must be an integer; a missing, empty or unparsable file yields -1 and no
			// display is stopped.
			return Integer.parseInt(Files.readAllLines(Paths.get(xpraDispFilePath), StandardCharsets.UTF_8).get(0));
		} catch (Exception e) {
			return -1;
		}
	}
}
