package pac1.Bean;

/** The query of a drill-down report; only named as a parameter type (the callers hand null), no member of it is read. */
public class DrillDownReportQuery
{
}
