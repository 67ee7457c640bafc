package pac1.Bean;

import java.util.ArrayList;

/** A user's node of the page-dump tree: the sessions of the user (SessionIDDTO), PrimeNG-style like them. */
public class DataMapDTO
{
  String label;
  ArrayList<SessionIDDTO> children;
  String expandedIcon = "fa fa-minus-circle";
  String collapsedIcon = "fa fa-plus-circle";
  boolean expanded;

  public DataMapDTO(String userID, ArrayList<SessionIDDTO> children, boolean expand)
  {
    this.label = "User - " + userID;
    this.children = children;
    this.expanded = expand;
  }
}
