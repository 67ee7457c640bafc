/*
 * Gathers a parsed report into one object: template facts and default filters as strings, the
 * report sets as ReportTemplateGraphInfo entries, and graph keys, derived data and percentile data
 * beside them. The template fields mirror TemplateJsonDTO's fields of the same meaning and stay
 * unparsed strings. Setters store the given references as they are, so lists handed in stay shared
 * with the caller.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;

import pac1.Bean.DerivedDataDTO;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Reports.TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo;

/** A parsed report: the template's facts and filters, its report sets with their graph keys, derived graphs and percentile data. */
public class ReportTemplateDTO
{
  private String templateName;
  private String templateDesc;
  /**
   * Dates stay text, as in TemplateJsonDTO, so no format is checked or converted here.
   */
  private String templateCreationDate;
  private String templateModifiedDate;
  /**
   * Filter value, operator, range and criteria are all strings, with no check that from and to are
   * ordered or numeric.
   */
  private String filterValue;
  private String filterValueOperator;
  private String filterValueFrom;
  private String filterValueTo;
  private String filterValueBy;
  private String filterValueCriteria;
  private ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList;
  private DerivedDataDTO derivedDataDTO;
  private ArrayList<GraphUniqueKeyDTO> allGraphUniqueKeyDTOList;
  /**
   * Entries are TemplateJsonDTO's nested graph type: group, graph and vector, or a derived formula
   * with its name.
   */
  private ArrayList<ReportSetGraphInfo> reportSetGraphInfoList;
  /**
   * Each inner list has the type ReportUtils.getExpressionGraphNumbers returns; that method gives
   * null, not an empty list, when an expression yields no keys.
   */
  private ArrayList<ArrayList<GraphUniqueKeyDTO>> graphUniqueKeyDTOListDerived;
  private ArrayList<int[]> arrPercentiles;
  private PercentileDataDTO[] arrPercentileDataDTO;

  public void setTemplateName(String templateName) { this.templateName = templateName; }
  public void setTemplateDesc(String templateDesc) { this.templateDesc = templateDesc; }
  public void setTemplateCreationDate(String templateCreationDate) { this.templateCreationDate = templateCreationDate; }
  public void setTemplateModifiedDate(String templateModifiedDate) { this.templateModifiedDate = templateModifiedDate; }
  public void setFilterValue(String filterValue) { this.filterValue = filterValue; }
  public void setFilterValueOperator(String filterValueOperator) { this.filterValueOperator = filterValueOperator; }
  public void setFilterValueFrom(String filterValueFrom) { this.filterValueFrom = filterValueFrom; }
  public void setFilterValueTo(String filterValueTo) { this.filterValueTo = filterValueTo; }
  public void setFilterValueBy(String filterValueBy) { this.filterValueBy = filterValueBy; }
  public void setFilterValueCriteria(String filterValueCriteria) { this.filterValueCriteria = filterValueCriteria; }
  public ArrayList<ReportTemplateGraphInfo> getReportTemplateGraphInfoList() { return reportTemplateGraphInfoList; }
  public void setReportTemplateGraphInfoList(ArrayList<ReportTemplateGraphInfo> list) { this.reportTemplateGraphInfoList = list; }
  public void setDerivedDataDTO(DerivedDataDTO derivedDataDTO) { this.derivedDataDTO = derivedDataDTO; }
  public void setAllGraphUniqueKeyDTOList(ArrayList<GraphUniqueKeyDTO> list) { this.allGraphUniqueKeyDTOList = list; }
  public void setReportSetGraphInfoList(ArrayList<ReportSetGraphInfo> list) { this.reportSetGraphInfoList = list; }
  public void setGraphUniqueKeyDTOListDerived(ArrayList<ArrayList<GraphUniqueKeyDTO>> list) { this.graphUniqueKeyDTOListDerived = list; }
  public void setArrPercentiles(ArrayList<int[]> arrPercentiles) { this.arrPercentiles = arrPercentiles; }
  public void setArrPercentileDataDTO(PercentileDataDTO[] arrPercentileDataDTO) { this.arrPercentileDataDTO = arrPercentileDataDTO; }
}
