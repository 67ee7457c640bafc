/*
 * Holds one session as a node for a collapsible tree view, with its script, status, group and
 * child nodes.
 */
package pac1.Bean;

public class SessionIDDTO{
      String label;
      Object[] children;
      String script;
      String sessionStatus;
      String group;
      String expandedIcon;
      String collapsedIcon;
      boolean expanded;
      /**
       * The label gets a "Session - " prefix, and each node starts expanded with minus and plus
       * icon classes.
       */
      public SessionIDDTO(String label,String script,String sessionStatus,String group,Object children[]) {
        this.label = "Session - " + label;
        this.script = script;
        this.sessionStatus = sessionStatus;
        this.group = group;
        this.children = children;
        expanded = true;
        expandedIcon = "fa fa-minus-circle";
        collapsedIcon = "fa fa-plus-circle";
      }
    }
