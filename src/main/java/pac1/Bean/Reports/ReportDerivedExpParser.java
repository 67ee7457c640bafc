package pac1.Bean.Reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.Log;
import pac1.Bean.PatternUtils;
import pac1.Bean.ReportTemplate;

/**
 * Parses the formula of a derived graph: arithmetic (+ - * / parentheses, numbers) over graph operands written
 * {@code [FUNC_]group.graph.[vector]}. The vector is a vector name, NA, All, or "PATTERN # Overall>ALL" (ALL or * for any name
 * of a level). A PATTERN operand with a FUNC (SUM, AVG, MIN, MAX, COUNT) is one value over the matching vectors; without, the
 * formula gives one derived graph per matching vector (named after it). A formula of one graph is named "Derived Graph".
 */
public class ReportDerivedExpParser
{
  public static final Pattern OPERAND = Pattern.compile("(?:([A-Za-z]+)_)?(\\d+)\\.(\\d+)\\.\\[([^\\]]*)\\]");
  private static final String className = "ReportDerivedExpParser";

  List<Integer> derGraphNum = new ArrayList<Integer>();
  List<String> derGraphName = new ArrayList<String>();
  List<String> derGraphFormula = new ArrayList<String>();
  private final byte debugLevel;
  private HashMap<String, Integer> privilages = null;
  private int nextDerGraphNum = 1;

  public ReportDerivedExpParser(byte debugLevel)
  {
    this.debugLevel = debugLevel;
  }

  /** Parses the formula into derived graphs (numbered on from 1 in this parser); the formula, or null when it is not valid. */
  public String parseDerivedExp(String expression, GraphNames graphNames, boolean isForWidget)
  {
    derGraphNum.clear();
    derGraphName.clear();
    derGraphFormula.clear();
    try
    {
      expression = expression.trim();
      if (debugLevel > 0)
        Log.debugLogAlways(className, "parseDerivedExp", "", "", "expression = " + expression);
      evaluate(expression, operand -> 1);
      List<String> expandVectors = null;
      String pattern = null;
      Matcher operand = OPERAND.matcher(expression);
      while (operand.find())
      {
        int groupId = Integer.parseInt(operand.group(2));
        if (graphNames.getGraphName(groupId, Integer.parseInt(operand.group(3))) == null)
        {
          Log.errorLog(className, "parseDerivedExp", "", "", "No graph " + operand.group() + " in expression " + expression);
          return null;
        }
        if (pattern == null && operand.group(1) == null && operand.group(4).trim().startsWith("PATTERN"))
        {
          pattern = "[" + operand.group(4) + "]";
          expandVectors = new ArrayList<String>();
          for (String vector : getOperandVectors(operand.group(4), groupId, graphNames))
          {
            if (!PatternUtils.isTierRestricted(groupId, vector, graphNames, privilages))
              expandVectors.add(vector);
          }
        }
      }
      if (pattern == null)
        addDerivedGraph("Derived Graph", expression);
      else
      {
        for (String vector : expandVectors)
          addDerivedGraph(vector, expression.replace(pattern, "[" + vector + "]"));
      }
      return expression;
    }
    catch (Exception e)
    {
      Log.errorLog(className, "parseDerivedExp", "", "", "Invalid expression " + expression + " : " + e);
      return null;
    }
  }

  private void addDerivedGraph(String name, String formula)
  {
    derGraphNum.add(nextDerGraphNum++);
    derGraphName.add(name);
    derGraphFormula.add(formula);
  }

  /** The vectors an operand's vector text stands for: the matching vectors of a PATTERN, every vector for All, else itself. */
  public static List<String> getOperandVectors(String vectorText, int groupId, GraphNames graphNames)
  {
    String vector = vectorText.trim();
    if (vector.startsWith("PATTERN"))
    {
      String list = ReportTemplate.createModifiedList(vector.substring(vector.indexOf('#') + 1).trim(), graphNames, groupId, "", (byte) 0);
      return list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(","));
    }
    if (vector.equalsIgnoreCase("All"))
    {
      String[] vectors = graphNames.getVectorNamesArrByGroupId(groupId);
      return vectors == null || vectors.length == 0 ? Arrays.asList("NA") : Arrays.asList(vectors);
    }
    return Arrays.asList(vector);
  }

  /** The value of the formula, each operand's value given by operandValue (called with the operand's match). */
  public static double evaluate(String formula, ToDoubleFunction<Matcher> operandValue)
  {
    ArrayList<Double> values = new ArrayList<Double>();
    StringBuffer tokens = new StringBuffer();
    Matcher operand = OPERAND.matcher(formula);
    while (operand.find())
    {
      values.add(operandValue.applyAsDouble(operand));
      operand.appendReplacement(tokens, " #" + (values.size() - 1) + " ");
    }
    operand.appendTail(tokens);
    Expression expression = new Expression(tokens.toString().replaceAll("\\s+", ""), values);
    double value = expression.sum();
    if (expression.pos != expression.text.length())
      throw new IllegalArgumentException("Unexpected '" + expression.text.charAt(expression.pos) + "' in " + formula);
    return value;
  }

  /** A recursive-descent reader of + - * / ( ), numbers and #operand tokens. */
  private static class Expression
  {
    final String text;
    final List<Double> values;
    int pos = 0;

    Expression(String text, List<Double> values)
    {
      this.text = text;
      this.values = values;
    }

    double sum()
    {
      double value = product();
      while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-'))
        value = text.charAt(pos++) == '+' ? value + product() : value - product();
      return value;
    }

    double product()
    {
      double value = factor();
      while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '/'))
        value = text.charAt(pos++) == '*' ? value * factor() : value / factor();
      return value;
    }

    double factor()
    {
      if (pos < text.length() && text.charAt(pos) == '-')
      {
        pos++;
        return -factor();
      }
      if (pos < text.length() && text.charAt(pos) == '(')
      {
        pos++;
        double value = sum();
        if (pos >= text.length() || text.charAt(pos++) != ')')
          throw new IllegalArgumentException("Missing ')'");
        return value;
      }
      int start = pos;
      if (pos < text.length() && text.charAt(pos) == '#')
      {
        pos++;
        while (pos < text.length() && Character.isDigit(text.charAt(pos)))
          pos++;
        return values.get(Integer.parseInt(text.substring(start + 1, pos)));
      }
      while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
        pos++;
      if (start == pos)
        throw new IllegalArgumentException("Operand expected at " + pos);
      return Double.parseDouble(text.substring(start, pos));
    }
  }

  public List<Integer> getDerGraphNum() { return derGraphNum; }
  public List<String> getDerGraphName() { return derGraphName; }
  public List<String> getDerGraphFormula() { return derGraphFormula; }

  public void setPrivilages(HashMap<String, Integer> privilages)
  {
    this.privilages = privilages;
  }
}
