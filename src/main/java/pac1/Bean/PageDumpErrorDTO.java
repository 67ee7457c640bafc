package pac1.Bean;

/** An error of an object type of a test run (nsi_db_get_tr_error_codes): its code and its name. */
public class PageDumpErrorDTO
{
  String errorCode;
  String errorName;

  public PageDumpErrorDTO(String errorCode, String errorName)
  {
    this.errorCode = errorCode;
    this.errorName = errorName;
  }
}
