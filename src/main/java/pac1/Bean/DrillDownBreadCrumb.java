package pac1.Bean;

/** The bread crumb of a drill-down page; the timing detail is handed none (null) and reads no member of it. */
public class DrillDownBreadCrumb
{
}
