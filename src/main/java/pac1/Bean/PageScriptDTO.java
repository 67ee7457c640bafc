package pac1.Bean;

/** A script ("id:name" of nsi_db_get_obj_name_ids --object 3) or a page of a script ("id:script:page", --object 1). */
public class PageScriptDTO
{
  String id;
  String name;
  String scriptName;

  public PageScriptDTO(String id, String name)
  {
    this.id = id.trim();
    this.name = name.trim();
  }

  public PageScriptDTO(String id, String scriptName, String pageName)
  {
    this(id, pageName);
    this.scriptName = scriptName.trim();
  }
}
