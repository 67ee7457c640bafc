package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The variables of the method of a stack frame: its arguments (from the method header) and the local variables
 * declared before the marked line of the frame, each with its type, and the value the posted stack trace holds for
 * it (a line "name = value"), "" when it holds none. The method body is the text readMethodBody returned.
 */
public class GetLocalClassMethodArgsVal
{
  private static final Pattern DECLARATION = Pattern.compile("^(?:final\\s+)?([A-Za-z_$][\\w$.]*(?:<[^;=()]*>)?(?:\\[\\])*(?:\\.\\.\\.)?)\\s+([A-Za-z_$][\\w$]*)\\s*(=.*|;.*|:.*|\\).*|)$");
  private static final String KEYWORDS = " return throw new else case goto assert yield package import this super ";

  /** Returns {"arguments": {type, var, value}, "localVariables": {type, var, value}}, each a list a variable. */
  public HashMap<String, HashMap<String, ArrayList<String>>> getValues(String stackTrace, String methodBody)
  {
    HashMap<String, HashMap<String, ArrayList<String>>> result = new HashMap<String, HashMap<String, ArrayList<String>>>();
    String body = methodBody.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    int open = body.indexOf('(');
    int brace = body.indexOf('{');
    if (open == -1 || (brace != -1 && brace < open))
      return result;
    HashMap<String, String> values = capturedValues(stackTrace);
    HashMap<String, ArrayList<String>> arguments = newGroup();
    int depth = 0, start = open + 1;
    for (int i = open + 1; i < body.length() && depth >= 0; i++)
    {
      char c = body.charAt(i);
      if (c == '(' || c == '<')
        depth++;
      else if (c == ')' || c == '>')
        depth--;
      if ((c == ',' && depth == 0) || depth < 0)
      {
        add(arguments, body.substring(start, i).replaceAll("@[\\w.]+\\s+", "").trim(), values);
        start = i + 1;
      }
    }
    result.put("arguments", arguments);
    HashMap<String, ArrayList<String>> locals = newGroup();
    if (brace != -1)
    {
      for (String line : body.substring(brace + 1).split("\n"))
      {
        if (line.contains("<mark>"))
          break;
        String statement = line.trim().replaceFirst("^\\}\\s*", "").replaceFirst("^(for|catch|try)\\s*\\(", "").trim();
        add(locals, statement, values);
      }
    }
    result.put("localVariables", locals);
    return result;
  }

  private static HashMap<String, ArrayList<String>> newGroup()
  {
    HashMap<String, ArrayList<String>> group = new HashMap<String, ArrayList<String>>();
    group.put("type", new ArrayList<String>());
    group.put("var", new ArrayList<String>());
    group.put("value", new ArrayList<String>());
    return group;
  }

  /** Adds the variable that the declaration names, if it is one. */
  private static void add(HashMap<String, ArrayList<String>> group, String declaration, HashMap<String, String> values)
  {
    Matcher m = DECLARATION.matcher(declaration);
    if (!m.matches() || KEYWORDS.contains(" " + m.group(1) + " "))
      return;
    group.get("type").add(m.group(1));
    group.get("var").add(m.group(2));
    group.get("value").add(values.getOrDefault(m.group(2), ""));
  }

  /** The "name = value" lines of the stack trace. */
  private static HashMap<String, String> capturedValues(String stackTrace)
  {
    HashMap<String, String> values = new HashMap<String, String>();
    Matcher m = Pattern.compile("(?m)^\\s*([A-Za-z_$][\\w$]*)\\s*=\\s*(.*?)\\s*$").matcher(stackTrace == null ? "" : stackTrace);
    while (m.find())
      values.put(m.group(1), m.group(2));
    return values;
  }
}
