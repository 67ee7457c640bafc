package pac1.Bean;

/** A page of a script flow (ScriptFlowPageMap): its name, its main URL and its recorded page, relative to the test-run directory. */
public class ScriptUrlInfo
{
  String pageName = "";
  String url = "";
  String recordedPageUrl = "-";

  public String getRecordedPageUrl()
  {
    return recordedPageUrl;
  }
}
