package pac1.Bean;

/** The query of a drill-down report; so far only named as a parameter type, its members come with their callers. */
public class DrillDownReportQuery
{
}
