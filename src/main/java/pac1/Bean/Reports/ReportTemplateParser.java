/*
 * Turns a report template into a ReportTemplateDTO that lists every graph key, derived-graph
 * formula and percentile request a report needs. The template can be a saved template loaded
 * through TemplateUtils, a report-set array handed in beforehand, or a widget JSON string. The
 * calls run in a fixed order. The constructor stores the options, and readtemplateFile builds one
 * ReportTemplateGraphInfo per report set or keeps the widget JSON.
 * parseListOfReportTemplateGraphInfo then resolves each set's graphs against a GraphNames
 * catalogue, and setAndGetPercentileData groups percentile and slab-count graphs into
 * PanelDataInfo requests. The derived-graph lists, the vector-mapping map and reportTemplateDTO
 * are instance state that these calls append to and read, and nothing in the class clears them
 * between calls. The createRptTmpObjDataForPerSumm methods build fixed report-set lists for
 * performance-summary sections.
 */
package pac1.Bean.Reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import pac1.Bean.Config;
import pac1.Bean.DerivedDataDTO;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphUniqueKeyDTO;
import pac1.Bean.Log;
import pac1.Bean.PatternUtils;
import pac1.Bean.Percentile.PanelDataInfo;
import pac1.Bean.Percentile.PercentileDataDTO;
import pac1.Bean.Percentile.PercentileDataProcessor;
import pac1.Bean.ReportTemplate;
import pac1.Bean.Reports.TemplateJsonDTO.TemplateReportSet;
import pac1.Bean.Reports.TemplateJsonDTO.TemplateReportSet.ReportSetGraphInfo;
import pac1.Bean.Scenario;
import pac1.Bean.TestRunDataType;
import pac1.Bean.VectorMappingDTO;
import pac1.Bean.rptUtilsBean;

/**
 * Holds all parsing state for one template. Most public methods depend on earlier calls having
 * filled reportTemplateDTO or the derived lists, so the method order in the overview matters.
 */
public class ReportTemplateParser {

	/**
	 * Logging tag passed as the first argument of every Log call in the class. It is public,
	 * static and not final, so reassigning it changes the tag for every instance.
	 */
	public static String className = "ReportTemplateParser";
	/**
	 * Name used to load the template in readtemplateFile for template graph reports. Elsewhere it
	 * only appears in log messages.
	 */
	private String templateName = null;

	/**
	 * The result object that every fill and parse step writes into. It starts as an empty DTO, and
	 * setReportTemplateDTO or setAndGetPercentileDataForFavorite can replace it with a caller's
	 * instance.
	 */
	private ReportTemplateDTO reportTemplateDTO = new ReportTemplateDTO();
	
	/**
	 * Parallel list with derivedGraphFormulas and derivedGraphNumbers: entry i of all three
	 * describes the same derived graph. Both parsing paths append to them, and
	 * createDerivedDataDTO copies them into arrays. They are never cleared, so a second parse on
	 * the same instance adds its entries after the first.
	 */
	private ArrayList<String> derivedGraphNames = new ArrayList<String>(1000);
	private ArrayList<String> derivedGraphFormulas = new ArrayList<String>(1000);
	private ArrayList<Integer> derivedGraphNumbers = new ArrayList<Integer>(1000);
	
	/**
	 * Compared with ReportUtils.TEMPLATE_GRAPH_REPORT in readtemplateFile and
	 * fillReportTemplateDTO. Only that value loads a stored template and copies its description
	 * and filter fields.
	 */
	private byte reportOptions = -1;
	private byte debugLevel = -1;
	private int testRunNum = -1;
	
	private boolean isForFavoriteReport = false;
	/**
	 * Set to true only when parseListOfReportTemplateGraphInfo receives SUMMARY_REPORT, and never
	 * reset. Once set, setAndGetPercentileData also treats every report set after index 14 as
	 * percentile data.
	 */
	private boolean isSummaryReport=false;
	/**
	 * Widget JSON text. It stays empty unless readtemplateFile sees the widget marker, and
	 * parseListOfReportTemplateGraphInfo takes the widget path only when it is non-empty.
	 */
	private String reportSetJSONList = "";
	/**
	 * For widgets this is a two-element vector: element 0 is the marker "isFromWidget"
	 * (case-insensitive) and element 1 is the widget JSON array text. Any other content is
	 * ignored.
	 */
	private Vector<String> reportSetInfo = null;
	
	/**
	 * When non-null and non-empty, this chart type replaces every report set's own chart type in
	 * fillReportTemplateDTO.
	 */
	private String globalChartType = null;
	/**
	 * Privilege levels keyed by tier name or by "All". The widget path dereferences this map for
	 * tier-based groups, so it must be set through setPrivilages before parsing widgets with such
	 * groups. A value of 4 or less for "All" or for the tier drops the whole widget report set.
	 */
	private HashMap<String, Integer> privilages = null;
	/**
	 * Report sets in template order, including null entries. parseListOfReportTemplateGraphInfo
	 * walks this array alongside the graph-info list to find each set's graphs.
	 */
	private TemplateReportSet[] reportSetArray = null;
	/**
	 * Parsed template source. readtemplateFile loads it for template reports unless multi-DC mode
	 * already supplied it through setTempJsonObj, and otherwise wraps reportSetArray in a new DTO.
	 */
	private TemplateJsonDTO templateJsonDto = null;
	/**
	 * Vector-mapping entries loaded lazily from VectorMapping.dat. This happens only for compare
	 * reports and only when mapping is not skipped.
	 */
	private ArrayList<VectorMappingDTO> vectorMappingList = null;
	/**
	 * Maps an original vector name, derived-graph number or formula to its mapped counterpart.
	 * setAndGetPercentileData reads it to request the mapped series next to the original one.
	 */
	private HashMap<String,String> vectorMappingWithOriginalVector = null;	
	/**
	 * Defaults to true, and the constructor sets it again. Every vector-mapping step checks that
	 * it is false, so mapping stays off until setSkipedVectorMappingFile(false) is called.
	 */
	private boolean isSkipedVectorMappingFile = true;
	/**
	 * When true, readtemplateFile does not reload the template and uses the DTO given through
	 * setTempJsonObj instead. That call therefore has to come first.
	 */
	private boolean isForMultiDC = false;
	
	/**
	 * When true, a normal graph whose vector is "Overall" is resolved with vector "NA", provided
	 * SHOW_GROUP_DATA is 0.
	 */
	private boolean isDefaultTempUsed = false;
	
	/**
	 * Only stores the options and resets the mapping state; it reads no file. The template is
	 * loaded later by readtemplateFile.
	 */
	public ReportTemplateParser(byte debugLevel, String templateName, Vector<String> reportSetInfo, byte reportOptions, 
								String globalChartType, int testRunNum) {
		if(debugLevel > 0) {
			Log.debugLogAlways(className, "ReportTemplateParser", "", "", 
					"constructor called.");
		}
		
		if(debugLevel > 1) {
			Log.debugLogAlways(className, "ReportTemplateParser : Constructor", "", "", 
				"templateName = " + templateName 
				+ ", reportOptions = " + reportOptions);
		}
		
		this.debugLevel = debugLevel;
		this.templateName = templateName;
		this.reportOptions = reportOptions;
		this.testRunNum = testRunNum;
		this.reportSetInfo = reportSetInfo;
		this.globalChartType = globalChartType;
		// The mapping list is loaded later, on demand, and the map starts empty so mapping lookups
		// can run without a null check.
		vectorMappingList = null;
		vectorMappingWithOriginalVector = new HashMap<>();
		//skip reading vector mapping file
		isSkipedVectorMappingFile = true;
		isForMultiDC = false;
		
		templateJsonDto = null;
		
		if(debugLevel > 0) {
			Log.debugLogAlways(className, "ReportTemplateParser : Constructor", "", "", 
				"constructor ends.");
		}
	}
	
	/**
	 * Picks one of three sources. Template graph reports load or reuse templateJsonDto. A widget
	 * marker in reportSetInfo only stores the JSON for later parsing. Anything else wraps the
	 * array from setReportSetArray. Both non-widget paths fill the per-set skeleton through
	 * fillReportTemplateDTO.
	 */
	public void readtemplateFile() {
		try {
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "readtemplateFile", "", "", 
						"templateName = " + templateName);
			}
			
			long startTime = System.currentTimeMillis();
			
			// Only template reports carry a saved template name. The other sources get their
			// report sets from the widget JSON or from setReportSetArray.
			if(reportOptions == ReportUtils.TEMPLATE_GRAPH_REPORT) {
				//for multi DC the template json dto is already set
				if(!isForMultiDC) {
					templateJsonDto = TemplateUtils.getTemplateReports(templateName, "-1", isForMultiDC);
				}
				fillReportTemplateDTO();
			}
			else if(reportSetInfo != null && reportSetInfo.size() == 2 && reportSetInfo.get(0).equalsIgnoreCase("isFromWidget")) {
				//for widget, prepare report set json List
				reportSetJSONList = reportSetInfo.get(1);
			} else {
				// The caller is expected to have called setReportSetArray before this point. This
				// DTO carries only that array, so no template name or filters are copied.
				templateJsonDto = new TemplateJsonDTO();
				templateJsonDto.setReportSetArray(reportSetArray);
				fillReportTemplateDTO();
			}
			
			long endTime = System.currentTimeMillis();
			// The value is in milliseconds, and the log divides it by 1000 with integer division:
			// a 1500 ms read is logged as 1 secs.
			long durationInSecs = (endTime - startTime);
			
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "readtemplateFile", "", "", 
						"Total time taken to read and parse template = " + templateName 
						+ ", is = " + (durationInSecs / 1000) + " secs");
			}
		} catch(Exception ex) {
			Log.stackTraceLog(className, "readtemplateFile", "", "", 
				"Exception - ", ex);
		}
	}
	
	/**
	 * Call this after readtemplateFile. For template reports, fillReportTemplateDTO copies the
	 * template's own filter fields over whatever was set before. A null filterValue leaves every
	 * filter untouched. A non-null one replaces all six fields, including any that are null.
	 */
	public void overrideFiltersValues(String filterValue, String filterValueOperator, 
			String filterValueFrom, String filterValueTo, String filterValueBy, String filterValueCriteria){
		try{
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "overrideFiltersValues", "", "", 
						"Method called with filterValue    "+filterValue);
			}
			
			if(filterValue!=null){
				reportTemplateDTO.setFilterValue(filterValue);
				reportTemplateDTO.setFilterValueOperator(filterValueOperator);
				reportTemplateDTO.setFilterValueFrom(filterValueFrom);
				reportTemplateDTO.setFilterValueTo(filterValueTo);
				reportTemplateDTO.setFilterValueBy(filterValueBy);
				reportTemplateDTO.setFilterValueCriteria(filterValueCriteria);
			}
		}catch(Exception ex) {
			Log.stackTraceLog(className, "overrideFiltersValues", "", "", 
				"Exception - ", ex);
		} 
	}
	
	/**
	 * Builds the whole DTO in one pass from widget JSON: one ReportTemplateGraphInfo per widget,
	 * each holding its graphs, sample filters, widget filter, layout and percentile choices. It
	 * also collects every graph key across widgets. A widget with a restricted tier group is left
	 * out of the list entirely.
	 */
	private void fillReportTemplateDTOFromWidgets(GraphNames graphNames, String widgetExpList) {
		try {
			if (debugLevel > 0)
				Log.debugLogAlways(className, "fillReportTemplateDTOFromWidgets", "", "",
						"reportSetJSONList = " + widgetExpList);
			JSONParser parser=new JSONParser();
			// The text must be a JSON array of widget objects. A parse error or a wrong type goes
			// to the catch below, and then none of the DTO fields are set.
			JSONArray arrWidgetObj = (JSONArray) parser.parse(widgetExpList);
			ArrayList<ReportTemplateGraphInfo> listOfReportTemplateGraphInfo = new ArrayList<ReportTemplateGraphInfo>();
			GraphInformation graphInfo = null;
			JSONObject objReportSet=null;
			
			// One expression parser serves all widgets. Only the first entry of its derived lists
			// is read after each parse, so a formula is taken to produce a single derived graph.
			ReportDerivedExpParser dRP = new ReportDerivedExpParser(debugLevel);
			ArrayList<GraphUniqueKeyDTO> listOfAllGraphUniqueKey = new ArrayList<GraphUniqueKeyDTO>();
			
			for (int i = 0; i < arrWidgetObj.size(); i++) {
				if (arrWidgetObj.get(i) != null) {
					objReportSet = (JSONObject) arrWidgetObj.get(i);
					// Array of graph objects for this widget, each either derived (with a formula)
					// or a plain group-graph-vector entry. It is read by the percentile step and
					// by the graph loop.
					JSONArray jsonArrTG = (JSONArray) objReportSet.get("totalGraphs");
					ReportTemplateGraphInfo reportTemplateGraphInfo = new ReportTemplateGraphInfo();
					ReportHighchartOptionsDTO reportHighChartOptions = new ReportHighchartOptionsDTO();					
					// Concatenating with an empty string turns a missing reportSetName into the
					// text "null" rather than a null reference.
					reportTemplateGraphInfo.setGraphName(objReportSet.get("reportSetName") + "");
					if(objReportSet.get("graphSampleFilters") != null){
						JSONArray graphSampleFiltersArr = (JSONArray) objReportSet.get("graphSampleFilters");
						ArrayList<ReportGraphSampleFilterDTO> listOfReportGraphSampleFilterDTO = new ArrayList<ReportGraphSampleFilterDTO>();
						// Every field of a sample filter is optional. Missing keys leave the DTO
						// defaults, and numeric fields must parse, or the whole widget list fails.
						for(int k=0; k< graphSampleFiltersArr.size(); k++){
							ReportGraphSampleFilterDTO reportGraphSampleFilterDTO = new ReportGraphSampleFilterDTO();
							JSONObject graphSampleFilterObj = (JSONObject) graphSampleFiltersArr.get(k);
							if(graphSampleFilterObj.get("filterBasedOn") != null){
								reportGraphSampleFilterDTO.setFilterBasedOn(graphSampleFilterObj.get("filterBasedOn").toString());
							}
							if(graphSampleFilterObj.get("filterType") != null){
								reportGraphSampleFilterDTO.setFilterType(graphSampleFilterObj.get("filterType").toString());
							}
							if(graphSampleFilterObj.get("filterValue1") != null){
								reportGraphSampleFilterDTO.setFilterValue1(Double.parseDouble(graphSampleFilterObj.get("filterValue1").toString()));
							}
							if(graphSampleFilterObj.get("filterValue2") != null){
								reportGraphSampleFilterDTO.setFilterValue2(Double.parseDouble(graphSampleFilterObj.get("filterValue2").toString()));
							}
							if(graphSampleFilterObj.get("groupId") != null){
								reportGraphSampleFilterDTO.setGroupId(Integer.parseInt(graphSampleFilterObj.get("groupId").toString()));
							}
							if(graphSampleFilterObj.get("graphid") != null){
								reportGraphSampleFilterDTO.setGraphid(Integer.parseInt(graphSampleFilterObj.get("graphid").toString()));
							}
							if(graphSampleFilterObj.get("graphName") != null){
								reportGraphSampleFilterDTO.setGraphName(graphSampleFilterObj.get("graphName").toString());
							}
							listOfReportGraphSampleFilterDTO.add(reportGraphSampleFilterDTO);								
						}
						reportTemplateGraphInfo.setArrGraphSampleFilterDTO(listOfReportGraphSampleFilterDTO);
					}		
					
					if (objReportSet.get("widgetFilterValues") != null) {
						// String.valueOf on a missing key gives the text "null", not null. That is
						// why the numeric values below also compare with "null", and why
						// Boolean.parseBoolean of a missing flag gives false.
						String filterCriteria = String.valueOf(((JSONObject) objReportSet.get("widgetFilterValues")).get("filterCriteria"));
						String isInclude = String.valueOf(((JSONObject) objReportSet.get("widgetFilterValues")).get("isInclude"));
						String enableFilter = String.valueOf(((JSONObject) objReportSet.get("widgetFilterValues")).get("enableFilter"));
						String filterOperator = String.valueOf(((JSONObject) objReportSet.get("widgetFilterValues")).get("filterOperator"));
						String firstFilterValue = String.valueOf(((JSONObject) objReportSet.get("widgetFilterValues")).get("firstFilterValue"));
						String secondFilterValue = String.valueOf(((JSONObject) objReportSet.get("widgetFilterValues")).get("secondFilterValue"));
						if(filterCriteria != null) {
							reportTemplateGraphInfo.setFilterByCriteria(filterCriteria);
						}
						if(isInclude != null ) {
							reportTemplateGraphInfo.setIsInclude(Boolean.parseBoolean(isInclude));
						}
						if(enableFilter != null ) {
							reportTemplateGraphInfo.setEnableFilter(Boolean.parseBoolean(enableFilter));
						}
						if(filterOperator != null ) {
							reportTemplateGraphInfo.setFilterOperator(filterOperator);
						}
						// Skipping the text "null" prevents Double.parseDouble from throwing when
						// the widget has no first or second threshold.
						if(firstFilterValue != null && !firstFilterValue.equals("null")) {
							reportTemplateGraphInfo.setFilterValue(Double.parseDouble(firstFilterValue));
						}
						if(secondFilterValue != null && !secondFilterValue.equals("null")) {
							reportTemplateGraphInfo.setFilterSecondValue(Double.parseDouble(secondFilterValue));
						}
					}
					
					if (objReportSet.get("pctOrSlabValue") != null) {
						// Slab or percentile basis as an integer. A non-numeric value throws, and
						// the whole widget list is abandoned.
						reportTemplateGraphInfo.setPctOrSlabValue(Integer.parseInt(objReportSet.get("pctOrSlabValue") + ""));
					}
					// One view-type string decides both the graph type (normal, percentile and so
					// on) and the chart type, through the two ReportUtils lookups.
					String chartviewtype = objReportSet.get("chartViewtype") + "";
					reportTemplateGraphInfo.setGraphType(ReportUtils.getGraphType(chartviewtype));
					reportTemplateGraphInfo.setChartType(ReportUtils.getChartType(chartviewtype));
					reportHighChartOptions.setEnabledLegend(Boolean.parseBoolean(objReportSet.get("showLegendOnWidget")+""));
					reportHighChartOptions.setLegendPosition(objReportSet.get("showLegendPosition")+"");
					reportTemplateGraphInfo.setReportHighChartOptions(reportHighChartOptions);
					
					// The layout object arrives as JSON or JSON text and is parsed again from its
					// string form. widgetId and widgetType must be present and integral whenever
					// the object exists. The raw text is kept for the client.
					if (objReportSet.get("widgetLayoutObject") != null) {
						JSONObject objWidgetObj=(JSONObject) parser.parse((objReportSet.get("widgetLayoutObject") + ""));
						int widgetID=Integer.parseInt(objWidgetObj.get("widgetId").toString()+"");
						int widgetType=Integer.parseInt(objWidgetObj.get("widgetType").toString()+"");
						reportTemplateGraphInfo.setWidgetID(widgetID);
						reportTemplateGraphInfo.setWidgetType(widgetType);
						reportTemplateGraphInfo.setLayoutObject(objReportSet.get("widgetLayoutObject") + "");
					}
					reportTemplateGraphInfo.setZoomOnPanel(Boolean.parseBoolean(objReportSet.get("isPanelZoom") + ""));
					// Widgets have no scaling option, so the scale is fixed at 0.
					reportTemplateGraphInfo.setScaleValue((byte) 0);
					
					if (reportTemplateGraphInfo.getGraphType() == ReportUtils.NORAMAL_GRAPH) {
					}
					
					// Every graph in a percentile widget gets the same percentile list. With
					// arrPercentileValue "50;90;99" and three graphs, each of the three rows
					// becomes {50, 90, 99}, replacing the 100-wide row allocated first.
					if (reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH) {
						String percentileSelected = objReportSet.get("arrPercentileValue") + "";
						int[][] arrPercentile = new int[jsonArrTG.size()][100];
						
						for(int i1 = 0; i1 < jsonArrTG.size(); i1++) {
							String[] arrPercentileStr = rptUtilsBean.strToArrayData(percentileSelected, ";");
							int[] arrPercentileInt = new int[arrPercentileStr.length];
							for(int j = 0; j < arrPercentileStr.length; j++){
								arrPercentileInt[j] = Integer.parseInt(arrPercentileStr[j]);
							}
							arrPercentile[i1] = arrPercentileInt;
						}
						if (objReportSet.get("zoomedPercentile") != null) {
							String percentileArr = objReportSet.get("zoomedPercentile") + "";
							// Indices of the percentiles to zoom, given as comma-separated text in
							// zoomedPercentile.
							reportTemplateGraphInfo.setZoomPercentileIndex(rptUtilsBean.split(percentileArr, ","));
						}
						reportTemplateGraphInfo.setArrPercentile(arrPercentile);
					}
					ArrayList<GraphInformation> graphInformationList = new ArrayList<GraphInformation>();
					GraphUniqueKeyDTO graphUniqueKeyDTO = null;
					
					// Set when any graph in this widget belongs to a tier the user may not see.
					// The loop then stops early and the widget is dropped after it.
					boolean isGroupRestricted = false;
					for(int p = 0; p < jsonArrTG.size(); p++) {
						JSONObject graphInfoObject = (JSONObject) jsonArrTG.get(p);
						if(!graphInfoObject.isEmpty()){							
							// The JSON key is read under the exact spelling "isDervied". A missing
							// key gives false, so the graph is treated as a group-graph-vector
							// entry.
							boolean isDerived = Boolean.parseBoolean(graphInfoObject.get("isDervied") + "");
							graphInfo = new GraphInformation();
							if(isDerived) {
								// The true flag is passed through to the expression parser. The
								// parsed expression returned here is later turned into the graph
								// keys it depends on.
								String parsedExp = (dRP.parseDerivedExp(graphInfoObject.get("formula") + "", graphNames, true));
								graphInfo.setDerived(true);
								graphInfo.setDerGraphFormula(dRP.getDerGraphFormula().get(0));
								// When the parser only yields the generic name "Derived Graph",
								// the name the widget author typed in derivedGraphName is used
								// instead.
								if (dRP.getDerGraphName().get(0).equalsIgnoreCase("Derived Graph")) {
									graphInfo.setDerGraphName(graphInfoObject.get("derivedGraphName")+ "");
								} else {
									graphInfo.setDerGraphName(dRP.getDerGraphName().get(0));
								}
								graphInfo.setDerGraphNum(dRP.getDerGraphNum().get(0));
								//creating derived DTO
								this.derivedGraphNumbers.add(graphInfo.getDerGraphNum());
								this.derivedGraphNames.add(graphInfo.getDerGraphName());
								this.derivedGraphFormulas.add(graphInfo.getDerGraphFormula());
								
								// With privileges applied, an expression whose graphs are all
								// hidden or unknown gives no keys. Only that graph is then
								// skipped; the widget stays.
								ArrayList<GraphUniqueKeyDTO> graphUniqueKeyForDerDer = ReportUtils.getExpressionGraphNumbers(parsedExp, graphNames, privilages);
								if (graphUniqueKeyForDerDer == null || graphUniqueKeyForDerDer.size() == 0) {
									Log.errorLog(className, "fillReportTemplateDTOFromWidgets", "", "", 
			 							"graphUniqueKeyDTOList are null for reportSet "
			 									+ reportTemplateGraphInfo.getGraphName());
									continue;
								}
								GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = graphUniqueKeyForDerDer.toArray(new GraphUniqueKeyDTO[graphUniqueKeyForDerDer.size()]);
								// Each graph overwrites the widget's key array. After the loop it
								// holds the keys of the last graph handled, while
								// listOfAllGraphUniqueKey gathers the keys of every graph.
								reportTemplateGraphInfo.setArrGraphUniqueKeyDTO(arrGraphUniqueKeyDTO);
								for(int j = 0; j < arrGraphUniqueKeyDTO.length; j++){
									listOfAllGraphUniqueKey.add(arrGraphUniqueKeyDTO[j]);
								}
							} else {
								// gGV has the form group-graph-vector. For "10-3-Tier1>Srv-A",
								// groupId is 10 and graphId is 3, and the substring after "10-3-"
								// (length 5) gives "Tier1>Srv-A". Using the substring keeps any
								// dashes inside the vector name, which the split would cut off.
								String gGV = graphInfoObject.get("gGV") + "";
								String[] arrGGV = rptUtilsBean.split(gGV, "-");
								int groupId = Integer.parseInt(arrGGV[0]);
								short graphId = Short.parseShort(arrGGV[1]);
								String graphStatType = graphInfoObject.get("graphStatType") + "";
								// A missing stat type reads as the text "null" and leaves the
								// default 0.
								byte graphStatsType = 0;
								if(graphStatType != null && !graphStatType.equals("null")) {
									graphStatsType = Byte.parseByte(graphStatType);
								}
								String vecName = gGV.substring((arrGGV[0]+"-"+arrGGV[1]+"-").length());
								graphUniqueKeyDTO = new GraphUniqueKeyDTO(groupId, graphId, vecName, graphStatsType, graphNames);
								
								String hierarchicalComponent = graphNames.getHirarchicalComponentByGroupId(groupId);
								// A group with no hierarchy in this test run cannot be shown. Only
								// this graph is skipped, and the error log names the set and
								// graph.
								if(hierarchicalComponent == null) {
									Log.errorLog(className, "fillReportTemplateDTOFromWidgets", "", "", 
										" hierarchicalComp are null for group id "
											+ groupId + "  , in reportSet  "+reportTemplateGraphInfo.getGraphName()+"  ,graphName "+graphNames.getGraphNameByGraphUniqueKeyDTO(graphUniqueKeyDTO, true));
									continue;
								}
								
								//check the tier privilege of tier based groups
								if(hierarchicalComponent.contains("Tier")){
									String tierName   = PatternUtils.getTierNameFromInfoLine(groupId, vecName, graphNames);
									if((privilages.get("All") != null && privilages.get("All") <= 4)
											|| (privilages.get(tierName) != null && privilages.get(tierName) <= 4))
									{
										isGroupRestricted = true;
										break;
									}
								}
								graphInfo.setDerived(false);
								graphInfo.setGraphUniqueKeyDTO(graphUniqueKeyDTO);
								reportTemplateGraphInfo.setArrGraphUniqueKeyDTO(new GraphUniqueKeyDTO[]{ graphUniqueKeyDTO });
								listOfAllGraphUniqueKey.add(graphUniqueKeyDTO);
							}
							
							// graphInfo was assigned a new object in this iteration, so this check
							// always passes. Every graph that got this far is added.
							if(graphInfo != null) {
								graphInformationList.add(graphInfo);
							}
						}
					}
					
					// A restricted widget is left out of the result entirely, even if some of its
					// graphs resolved. Its graph keys and derived entries have already been added
					// to the shared lists, though.
					if(isGroupRestricted){
						//leave this report set
						Log.errorLog(className, "fillReportTemplateDTOFromWidgets", "", "", 
							"some tier is restricted for reportSet "
								+ reportTemplateGraphInfo.getGraphName());
						continue;
					}
					
					if(graphInformationList != null && graphInformationList.size() > 0) {
						reportTemplateGraphInfo.setGraphInformationList(graphInformationList);
					}
					listOfReportTemplateGraphInfo.add(reportTemplateGraphInfo);
				}
			}
			
			// These results are stored only after every widget is handled. The DerivedDataDTO
			// covers all derived graphs collected across widgets, including any collected earlier
			// on this instance.
			reportTemplateDTO.setReportTemplateGraphInfoList(listOfReportTemplateGraphInfo);
			//creating derived dto
			DerivedDataDTO derivedDataDTO = createDerivedDataDTO();
			reportTemplateDTO.setDerivedDataDTO(derivedDataDTO);
			
			reportTemplateDTO.setAllGraphUniqueKeyDTOList(listOfAllGraphUniqueKey);
		}catch(Exception ex){
			Log.stackTraceLog(className, "fillReportTemplateDTOFromwidgets", "", "", 
				"Exception - ", ex);
		}
	}
	
	/**
	 * Builds the per-report-set skeleton (name, type, chart, thresholds, scaling and percentiles)
	 * without resolving any graph keys. Keys are filled in later by
	 * parseListOfReportTemplateGraphInfo, which relies on the report-set array kept at the end of
	 * this method.
	 */
	private void fillReportTemplateDTO() {
		try {
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "fillReportTemplateDTO", "", "", "");
			}
			
			ArrayList<ReportTemplateGraphInfo> listOfReportTemplateGraphInfo = new ArrayList<ReportTemplateGraphInfo>();
			ReportTemplateGraphInfo reportTemplateGraphInfo = null;
			ReportHighchartOptionsDTO reportHighChartOptions=null;
			// Template metadata and the filters are copied only for saved templates. Other sources
			// leave these DTO fields as they were.
			if(reportOptions == ReportUtils.TEMPLATE_GRAPH_REPORT) {
				reportTemplateDTO.setTemplateName(templateJsonDto.getTemplateName());
				reportTemplateDTO.setTemplateDesc(templateJsonDto.getDescription());
				reportTemplateDTO.setTemplateCreationDate(templateJsonDto.getCreationDate());
				reportTemplateDTO.setTemplateModifiedDate(templateJsonDto.getModifiedDate());
				reportTemplateDTO.setFilterValue(templateJsonDto.getFilterValue());
				reportTemplateDTO.setFilterValueOperator(templateJsonDto.getFilterValueOperator());
				reportTemplateDTO.setFilterValueFrom(templateJsonDto.getFilterValueFrom());
				reportTemplateDTO.setFilterValueTo(templateJsonDto.getFilterValueTo());
				reportTemplateDTO.setFilterValueBy(templateJsonDto.getFilterValueBy());
				reportTemplateDTO.setFilterValueCriteria(templateJsonDto.getFilterValueCriteria());
			}
			// This local array shadows the field of the same name. The field is only updated at
			// the end through setReportSetArray.
			TemplateReportSet[] reportSetArray = templateJsonDto.getReportSetArray();
			// A template with no report sets returns before the graph-info list is stored. The DTO
			// then keeps whatever list it had, null on a fresh instance.
			if(reportSetArray == null || reportSetArray.length == 0) {
				Log.errorLog(className, "fillParsedTemplateInformation", "", "", "template not having reportset , template name is  "+templateName);
				return;
			}
			for(int rsCount = 0; rsCount < reportSetArray.length; rsCount++) {
				TemplateReportSet reportSet = reportSetArray[rsCount];
				reportHighChartOptions = new ReportHighchartOptionsDTO();
				if(reportSet == null) {
					Log.errorLog(className, "fillParsedTemplateInformation", "", "", "report set number  "+rsCount
											+"  is not vaild in template  "+ templateName);
					continue;
				}
				
				reportTemplateGraphInfo = new ReportTemplateGraphInfo();
				reportTemplateGraphInfo.setGraphName(reportSet.getReportSetName());
				reportTemplateGraphInfo.setGraphType(reportSet.getDataType());
				
				reportHighChartOptions.setEnabledLegend(reportSet.isLegendEnable());
				reportHighChartOptions.setRptSetPerSumm(reportSet.isRptSetPerSumm());
				// The chart type for the per-test report is taken from the report-set name itself.
				reportHighChartOptions.setChartTypeForPerTestRpt(reportSet.getReportSetName());
				reportHighChartOptions.setTotalBuckets(reportSet.getTotalBuckets());
				reportHighChartOptions.setChartPerIndices(reportSet.isChartPerIndices());
				reportTemplateGraphInfo.setReportHighChartOptions(reportHighChartOptions);
				//added for Per test report Summary 
				reportTemplateGraphInfo.setRptSetPerSumm(reportSet.isRptSetPerSumm());
				
				// An empty or null global chart type keeps each set's own type. Otherwise the
				// global type string is converted once per set and applied to all of them.
				if(globalChartType == null || globalChartType.equalsIgnoreCase("")) {
					reportTemplateGraphInfo.setChartType(reportSet.getChartType());
				} else {
					reportTemplateGraphInfo.setChartType(ReportUtils.getChartType(globalChartType));
				}
				
				// Sets that chart each index separately cannot use the multi-panel types listed
				// here (multilayout, correlated, tile, multi-axis), so they fall back to a line
				// chart.
				if(reportSet.isChartPerIndices() && (reportTemplateGraphInfo.getChartType() == ReportUtils.MULTILAYOUT_CHART ||
											reportTemplateGraphInfo.getChartType() ==ReportUtils.CORRELATED_CHART ||
											reportTemplateGraphInfo.getChartType() ==ReportUtils.TILE_CHART ||
											reportTemplateGraphInfo.getChartType() ==ReportUtils.MultiAxis_CHART)) {
					reportTemplateGraphInfo.setChartType(ReportUtils.LINE_CHART);
				}
				//setting formula type
				reportTemplateGraphInfo.setFormulaType(reportSet.getFormulaType());
				
				// Thresholds are copied only when present, so absent thresholds keep the
				// graph-info defaults.
				if(reportSet.getMin() != null) {
					reportTemplateGraphInfo.setMinThresold(reportSet.getMin());
				}
				if(reportSet.getMajor() != null) {
					reportTemplateGraphInfo.setMajorThresold(reportSet.getMajor());
				}
				if(reportSet.getCritical() != null) {
					reportTemplateGraphInfo.setCriticalThresold(reportSet.getCritical());
				}
				
				reportTemplateGraphInfo.setScaleValue(reportSet.getScaling());
				// basedOn is trimmed and parsed as an integer: " 90 " gives 90. A non-numeric
				// value throws out of the loop, so the list below is not stored.
				if(reportSet.getBasedOn() != null) {
					reportTemplateGraphInfo.setPctOrSlabValue(Integer.parseInt(reportSet.getBasedOn().trim()));
				}
				if(reportSet.getDataType() == ReportUtils.PERCENTILE_GRAPH) {
					// The comma-separated selection is split and joined with semicolons, the form
					// strToArrayData splits below. For "50,90,99" every graph in the set gets {50,
					// 90, 99}.
					String percentileSelected = rptUtilsBean.strArrayToStr(rptUtilsBean.split(reportSet.getPercentileSelected(), ","), ";");	
					if(debugLevel > 1) {
						Log.debugLogAlways(className, "fillReportTemplateDTO", "", "", 
								"percentile array  " + percentileSelected
								+ "   for reportset    " + reportSet.getReportSetName());
					}
					// Rows are first allocated 100 wide and then replaced by the parsed arrays, so
					// each row ends up as long as the selection list.
					int[][] arrPercentile = new int[reportSet.getReportSetGraphInfo().length][100];
					for(int i = 0; i < reportSet.getReportSetGraphInfo().length; i++) {
						String[] arrPercentileStr = rptUtilsBean.strToArrayData(percentileSelected, ";");
						int[] arrPercentileInt = new int[arrPercentileStr.length];
						for(int j = 0; j < arrPercentileStr.length; j++){
							arrPercentileInt[j] = Integer.parseInt(arrPercentileStr[j]);
						}
						arrPercentile[i] = arrPercentileInt;
					}
					reportTemplateGraphInfo.setArrPercentile(arrPercentile);
				}
				listOfReportTemplateGraphInfo.add(reportTemplateGraphInfo);
			}
			reportTemplateDTO.setReportTemplateGraphInfoList(listOfReportTemplateGraphInfo);
			
			//at the first time, just set the report set list. Later on it will be parsed to create graphInfoList.
			setReportSetArray(templateJsonDto.getReportSetArray());
			
		} catch(Exception ex) {
			Log.stackTraceLog(className, "fillReportTemplateDTO", "", "", 
					"Exception = ", ex);
		}
	}
	
	
	/**
	 * Resolves every report set's graphs into graph keys and derived-graph entries. It fills the
	 * DTO's key lists, derived data, derived report-set info and percentile rows. Widget input
	 * takes a separate path and returns early. It needs readtemplateFile to have run first,
	 * because it reads the graph-info list and the report-set array built there.
	 */
	public void parseListOfReportTemplateGraphInfo(GraphNames graphNames,
			boolean isNetCloudTest, Vector<String> v_testRunAndPhaseInfo,
			int reportType,boolean isForWidget) {
		try {
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "", 
						"method called. isNetCloudTest = " + isNetCloudTest);
			}
			//added for widgets
			if(isForWidget && !reportSetJSONList.isEmpty()){
				fillReportTemplateDTOFromWidgets(graphNames,reportSetJSONList);
				return;
			}
			ArrayList<ReportTemplateGraphInfo> listOfReportTemplateGraphInfo = reportTemplateDTO.getReportTemplateGraphInfoList();
			
			// The mapping file is read only for compare reports with mapping enabled, and only
			// once per instance, since later calls find the list already filled.
			if(reportType == ReportUtils.COMPARE_REPORT && !isSkipedVectorMappingFile && 
					(vectorMappingList == null || vectorMappingList.size() == 0)){
				vectorMappingList = ReportUtils.getVectorNameFromMappedFile("VectorMapping.dat");
			}
			
			ReportTemplateGraphInfo reportTemplateGraphInfo = null;
			if(listOfReportTemplateGraphInfo == null) {
				Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "templateInfo is null ", "  "+templateName);
			}
			// The report-set array is read with its own index, skipping the null entries that
			// fillReportTemplateDTO skipped, so it stays aligned with the graph-info list.
			TemplateReportSet[] reportSetArray = getReportSetArray();
			int rsIndex = 0;
			GraphInformation graphInformation = null;
			
			// One parser instance handles every derived expression in the template. Its
			// derGraphNum, derGraphName and derGraphFormula lists are read right after each
			// parseDerivedExp call, before the next parse.
			ReportDerivedExpParser dRP = new ReportDerivedExpParser(debugLevel);
			dRP.setPrivilages(privilages);
			// These three lists stay null unless a derived graph appears. The DTO then receives
			// null for them rather than empty lists.
			ArrayList<ReportSetGraphInfo> listOfReportSetGraphInfoForDerived = null;
			ArrayList<ArrayList<GraphUniqueKeyDTO>> graphUniqueKeyDTOListDerived = null;
			ArrayList<int[]> arrPercentileList = null;
			
			if(reportType == ReportUtils.SUMMARY_REPORT) {
				isSummaryReport=true;
			}
			// Uses the first SHOW_GROUP_DATA value for this test run as an integer. A missing or
			// empty keyword means 0, and any other non-numeric text throws and ends the parse.
			String[] showGroupData = Scenario.getKeywordValues("SHOW_GROUP_DATA", testRunNum);
			
			int isShowGroupData = 0;
			if (showGroupData == null ||  showGroupData.length == 0 || showGroupData[0].equals("")) {
				isShowGroupData = 0;
			} else {
				isShowGroupData = Integer.parseInt(showGroupData[0].trim());
			}
			
			for(int i = 0; i < listOfReportTemplateGraphInfo.size(); i++) {
				reportTemplateGraphInfo = listOfReportTemplateGraphInfo.get(i);
				if(reportTemplateGraphInfo == null) {
					Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "reportTemplateGraphInfo is null ",
									"  "+templateName);
					continue;
				}
				
				ArrayList<GraphInformation> graphInformationList = new ArrayList<GraphInformation>();
				while(reportSetArray[rsIndex] == null) {
					rsIndex++;
				}
				// The post-increment moves past the report set just used, so the next graph info
				// pairs with the next non-null report set.
				TemplateReportSet.ReportSetGraphInfo[] reportSetGrahInfoArr = reportSetArray[rsIndex++].getReportSetGraphInfo();
				ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();
				ArrayList<ArrayList<GraphInformation>> graphInfoMultiList = new ArrayList<ArrayList<GraphInformation>>();
				
				if(debugLevel > 1) {
					Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "",
									"for report set = "+reportTemplateGraphInfo.getGraphName());
				}
				
				for(int j = 0; j < reportSetGrahInfoArr.length; j++) {
					TemplateReportSet.ReportSetGraphInfo reportSetGraphInfo = reportSetGrahInfoArr[j];
					// A derived graph is recorded three ways: as report-set info for the DTO, as
					// GraphInformation entries for the chart, and as the graph keys its formula
					// reads.
					if(reportSetGraphInfo.isDerived()) {
						if(listOfReportSetGraphInfoForDerived == null) {
							listOfReportSetGraphInfoForDerived = new ArrayList<TemplateReportSet.ReportSetGraphInfo>();
						}
						listOfReportSetGraphInfoForDerived.add(reportSetGraphInfo);
						
						String parsedExpression = reportSetGraphInfo.getParsedFormula().trim();
						
						boolean isChangeVectorNameFromMappingFile=false;
						String[] oldVectorName = null;
						
						// Only derived expressions that contain PATTERN are remapped, and only in
						// compare reports with a loaded mapping list. The mapped expression is
						// parsed first, so its results can be paired with the original
						// expression's results by index.
						if(!isSkipedVectorMappingFile && vectorMappingList != null && vectorMappingList.size() > 0
								&& reportType ==  ReportUtils.COMPARE_REPORT && parsedExpression.contains("PATTERN")){
							// The vector is the text after the first '#', with ']' removed and
							// trimmed: an expression ending in "# Tier1>Srv1]" gives "Tier1>Srv1".
							String vectorName = parsedExpression.substring(parsedExpression.indexOf("#")+1).trim().replace("]", "");
							
							//group id of the expression
							String groupName = "";
							// The group id is the text before the first '.', taken after the first
							// '_' when the expression has one. Both "x_25.3" and "25.3" give group
							// 25.
							if(parsedExpression.indexOf("_") > 0){
								groupName = rptUtilsBean.split(rptUtilsBean.split(parsedExpression, "_")[1], ".")[0];
							}else{
								groupName = rptUtilsBean.split(parsedExpression, ".")[0];
							}
							
							// When the mapping returns a different vector, the parser's lists
							// below describe the mapped expression rather than the original.
							String vectorNameAfterMapping = rptUtilsBean.getVectorNameFromVectorMapping(vectorMappingList,Integer.parseInt(groupName),vectorName);							
							if(!vectorNameAfterMapping.equalsIgnoreCase(vectorName)){
								isChangeVectorNameFromMappingFile=true;
								
								dRP.parseDerivedExp(parsedExpression.replace(vectorName, vectorNameAfterMapping), graphNames, false);
								
								// For each mapped result this stores its derived-graph number, or
								// its formula for percentile and slab-count graphs. That matches
								// the key setAndGetPercentileData looks up for derived graphs in
								// those types.
								oldVectorName = new String[dRP.derGraphNum.size()];
								for (int k = 0; k < dRP.derGraphNum.size(); k++) {
									if(reportTemplateGraphInfo.getGraphType() != ReportUtils.PERCENTILE_GRAPH && reportTemplateGraphInfo.getGraphType() != ReportUtils.SLABCOUNT_GRAPH)
										oldVectorName[k]=dRP.derGraphNum.get(k)+"";
									else
										oldVectorName[k]=dRP.derGraphFormula.get(k);
									// The mapped graphs are also added to the derived-data lists
									// and key list, so their data is fetched along with the
									// originals.
									derivedGraphNumbers.add(dRP.derGraphNum.get(k));
									derivedGraphNames.add(dRP.derGraphName.get(k));
									derivedGraphFormulas.add(dRP.derGraphFormula.get(k));
									ArrayList<GraphUniqueKeyDTO> graphUniqueKeyForDerDerLocaltemp = ReportUtils.getExpressionGraphNumbers(dRP.derGraphFormula.get(k), graphNames);
									if (graphUniqueKeyForDerDerLocaltemp != null) {
										for(int p = 0; p < graphUniqueKeyForDerDerLocaltemp.size(); p++){
											graphUniqueKeyDTOList.add(graphUniqueKeyForDerDerLocaltemp.get(p));
										}
									}
								}
							}
						}
						ArrayList<GraphUniqueKeyDTO> graphUniqueKeyForDerDer = new ArrayList<GraphUniqueKeyDTO>();
						// The original expression is parsed after the mapped one. From here on the
						// parser's lists describe the original graphs, and index k lines up with
						// oldVectorName[k].
						dRP.parseDerivedExp(parsedExpression, graphNames, false);
						
						for (int k = 0; k < dRP.derGraphNum.size(); k++) {
							graphInformation = new GraphInformation();
							graphInformation.setDerived(true);
							graphInformation.setDerGraphFormula(dRP.derGraphFormula.get(k));
							// An expression that gives one derived graph takes the report set's
							// own derived name. An expression that gives several keeps the
							// parser's individual names so they can be told apart.
							if (dRP.derGraphNum.size() == 1) {
								graphInformation.setDerGraphName(reportSetGraphInfo.getDerivedName());
							} else {
								graphInformation.setDerGraphName(dRP.derGraphName.get(k));
							}
							graphInformation.setDerGraphNum(dRP.derGraphNum.get(k));
							graphInformationList.add(graphInformation);
							//creating derived DTO
							this.derivedGraphNumbers.add(dRP.derGraphNum.get(k));
							if (dRP.derGraphNum.size() == 1) {
								this.derivedGraphNames.add(reportSetGraphInfo.getDerivedName());
							} else {
								this.derivedGraphNames.add(dRP.derGraphName.get(k));
							}
							this.derivedGraphFormulas.add(dRP.derGraphFormula.get(k));
							ArrayList<GraphUniqueKeyDTO> graphUniqueKeyForDerDerLocal = ReportUtils.getExpressionGraphNumbers(dRP.derGraphFormula.get(k), graphNames);
							// A formula with no resolvable keys still keeps its GraphInformation
							// entry; only its keys are missing.
							if (graphUniqueKeyForDerDerLocal == null) {
								Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "",
										"graphUniqueKeyDTOList are null for reportSet "
												+ reportTemplateGraphInfo.getGraphName());
							} else {
								//keep the mapped vector against the original one
								if(isChangeVectorNameFromMappingFile && oldVectorName != null && oldVectorName.length > 0 && k < oldVectorName.length){
									if(reportTemplateGraphInfo.getGraphType() != ReportUtils.PERCENTILE_GRAPH && reportTemplateGraphInfo.getGraphType() != ReportUtils.SLABCOUNT_GRAPH){
										vectorMappingWithOriginalVector.put(dRP.derGraphNum.get(k)+"", oldVectorName[k]);
									}else{
										vectorMappingWithOriginalVector.put(dRP.derGraphFormula.get(k), oldVectorName[k]);
									}
								}
								for(int p = 0; p < graphUniqueKeyForDerDerLocal.size(); p++){
									graphUniqueKeyForDerDer.add(graphUniqueKeyForDerDerLocal.get(p));
									graphUniqueKeyDTOList.add(graphUniqueKeyForDerDerLocal.get(p));
								}
							}
						}
						if(graphUniqueKeyDTOListDerived == null) {
							graphUniqueKeyDTOListDerived =  new ArrayList<ArrayList<GraphUniqueKeyDTO>>();
						}
						// Each key a derived graph reads is tagged with the report set's graph
						// type, so later steps can tell percentile and slab keys apart.
						for(int l = 0; l < graphUniqueKeyForDerDer.size(); l++){											
							if(graphUniqueKeyForDerDer.get(l) != null){
								graphUniqueKeyForDerDer.get(l).setGraphType((byte) reportTemplateGraphInfo.getGraphType());
							}
						}
						graphUniqueKeyDTOListDerived.add(graphUniqueKeyForDerDer);
						
						// The list is created for any derived graph, but a row is added only for
						// percentile sets. It is always row 0, because every row in a set holds
						// the same selection.
						if(arrPercentileList == null) {
							arrPercentileList = new ArrayList<int[]>();
						}
						if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH) {
							arrPercentileList.add(reportTemplateGraphInfo.getArrPercentile()[0]);
						}
					} else {
						String vectorName = reportSetGraphInfo.getVecName();
						// The vector becomes "NA" when it is null, empty or "undefined". It also
						// becomes "NA" when it is "Overall" while a default template is in use and
						// SHOW_GROUP_DATA is 0.
						if(vectorName == null || vectorName.equalsIgnoreCase("") 
								|| vectorName.equalsIgnoreCase("undefined") ||
							(isDefaultTempUsed && vectorName.equals("Overall")) && (isShowGroupData == 0)){
							vectorName = "NA";
						}
						String groupId = reportSetGraphInfo.getGroupId()+"";
						String graphId = reportSetGraphInfo.getGraphId()+"";
						if(reportType == ReportUtils.SUMMARY_REPORT) {
							/* Perform below operation only if report set index in in range of <0,7> or is (14) or <8,11>
							   these indices contains some overall data. (eg. overall concurrent users)
							 * */
							if((i <= 7) || (i == 14) || ((i >= 8) && (i <= 11))) {
								// The check looks for the name as a substring of the group's
								// printed vector array. For example, "Over" passes against
								// "[Overall, Tier1]". A group with no such vector is resolved with
								// "NA".
								String[] vectorNamesArray = graphNames.getVectorNamesArrByGroupId(Integer.parseInt(groupId));
								if(Arrays.toString(vectorNamesArray).indexOf(vectorName) == -1) {
									vectorName = "NA";
								}
							}
							
							//HTTP response codes group (25) is replaced by group 110 or 53 if it does not exist
							if(groupId.equalsIgnoreCase("25") && !graphNames.isGroupIdExist(25)){
								Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo","","","HTTP response code group id is changed from 25 to 110 .");
								// Group 110 is preferred when present, otherwise 53. The PATTERN
								// vector chosen next depends on the replacement group, on whether
								// the test is a NetCloud test, and on SHOW_GROUP_DATA.
								if(!graphNames.isGroupIdExist(110)){
									groupId = "53";
								}else{
									groupId = "110";
								}
								if(isNetCloudTest){
									if(isShowGroupData == 1 && !groupId.equalsIgnoreCase("53")){
										vectorName = "PATTERN # Controller>Overall>Overall>ALL";
									}else{
										vectorName = "PATTERN # Controller>Overall>ALL";
									}
								}else if(isShowGroupData == 1 && !groupId.equalsIgnoreCase("53")){
									vectorName = "PATTERN # Overall>ALL";
								}else{
									vectorName = "PATTERN # ALL";
								}
								//Set Graph id as 1
								graphId = "1";
								// Setting j to the last index ends the graph loop after this
								// entry. The whole response-code set is then represented by the
								// single replacement graph.
								j = reportSetGrahInfoArr.length - 1;
							}
						}
						
						/*
						 * arrGroupGraphIdVector :
						 * index 0 ---> group-Id
						 * index 1 ---> graph-Id
						 * index 2 ---> vector-Name
						 * */
						String[] arrGroupGraphIdVector = {groupId, graphId, vectorName};
						//Set a PATTERN vector in case the vector-name matches certain predefined indices
						arrGroupGraphIdVector[2] = TemplateUtils.parseVectorInCaseOfPattern(
								arrGroupGraphIdVector, graphNames, debugLevel).replaceAll(",", ";");
						// The set's formula types are split on commas and passed along with the
						// keys. "3" is one such value used by the summary report sets built below.
						String formulaTypeForSummTemplate = reportTemplateGraphInfo.getFormulaType();
						String[] formulaTypeArr = rptUtilsBean.split(formulaTypeForSummTemplate, ",");																
						
						GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = TemplateUtils.getGraphUniqueKeyDTOByRptInfo(debugLevel, arrGroupGraphIdVector, graphNames,
								testRunNum, privilages, isNetCloudTest, v_testRunAndPhaseInfo, formulaTypeArr);
						
						// An unresolvable graph is skipped. It adds no GraphInformation or keys,
						// but the set itself stays in the list.
						if(arrGraphUniqueKeyDTO == null) {
							Log.errorLog(className, "parseListOfReportTemplateGraphInfo", "", "",
									"graphUniqueKeyDTOList are null for reportSet "
											+ reportTemplateGraphInfo.getGraphName());
							continue;
						}
						// The original, unparsed vector name from the template is used here, so
						// the mapping sees what the author wrote rather than the PATTERN
						// expansion.
						if(!isSkipedVectorMappingFile && vectorMappingList != null && vectorMappingList.size() > 0
								&& reportType ==  ReportUtils.COMPARE_REPORT){
							mappedVectorFromVectorMapppingFile(reportSetGraphInfo.getVecName(),
									Integer.parseInt(groupId), reportSetGraphInfo.getGraphId()+"",
									graphNames,arrGraphUniqueKeyDTO, isNetCloudTest, v_testRunAndPhaseInfo, formulaTypeArr);
						}
						
						// The helper appends to and returns the same list, so graphs from every
						// entry in this set collect in one list.
						if(arrGraphUniqueKeyDTO != null && arrGraphUniqueKeyDTO.length > 0) {
							graphInformationList = getGraphInformationList(graphInformationList, arrGraphUniqueKeyDTO);
						}
						
						for(int p = 0; p < arrGraphUniqueKeyDTO.length; p++) {
							graphUniqueKeyDTOList.add(arrGraphUniqueKeyDTO[p]);
						}
						// Multilayout charts also get a separate GraphInformation list per
						// template entry, so each entry can be drawn as its own panel.
						if(reportTemplateGraphInfo.getChartType() == ReportUtils.MULTILAYOUT_CHART) {
							ArrayList<GraphInformation> multiLayoutList = getGraphInformationListForMultilayout(arrGraphUniqueKeyDTO);
							graphInfoMultiList.add(multiLayoutList);
						}
					}
					// This sets the same list object after each entry, so the set ends up holding
					// all entries' graphs. A set with no entries never gets this call.
					reportTemplateGraphInfo.setGraphInformationList(graphInformationList);
				}
				reportTemplateGraphInfo.setGraphInfoMultiList(graphInfoMultiList);
				// Flattens the keys gathered for the set, from derived formulas, mapped
				// expressions and plain graphs, into the array that percentile grouping and
				// processGraphUniqueKeyDTOs read.
				reportTemplateGraphInfo.setArrGraphUniqueKeyDTO(graphUniqueKeyDTOList.toArray(new GraphUniqueKeyDTO[graphUniqueKeyDTOList.size()]));
			}
			
			// Built after every set is parsed, so it includes derived graphs from mapped
			// expressions and anything already in the lists from earlier calls on this instance.
			DerivedDataDTO derivedDataDTO = createDerivedDataDTO();
			reportTemplateDTO.setDerivedDataDTO(derivedDataDTO);
			
			ArrayList<GraphUniqueKeyDTO> listOfAllGraphUniqueKeynew = processGraphUniqueKeyDTOs(reportType);
			reportTemplateDTO.setAllGraphUniqueKeyDTOList(listOfAllGraphUniqueKeynew);
			reportTemplateDTO.setReportSetGraphInfoList(listOfReportSetGraphInfoForDerived);
			reportTemplateDTO.setGraphUniqueKeyDTOListDerived(graphUniqueKeyDTOListDerived);
			reportTemplateDTO.setArrPercentiles(arrPercentileList);
		
		} catch (Exception exception) {
			Log.stackTraceLog(className, "parseTemplate", "", "", 
				"Exception - ", exception);
		}
	}

	/**
	 * Appends one GraphInformation per key to the given list and returns that same list. A null
	 * key still adds an entry, with no key set, so the list grows by exactly the array length.
	 */
	private ArrayList<GraphInformation> getGraphInformationList(
			ArrayList<GraphInformation> graphInformationList, GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) {
		if(debugLevel > 0) {
			Log.debugLogAlways(className, "getGraphInformationList", "", "", 
					"arrGraphUniqueKeyDTO = " + arrGraphUniqueKeyDTO.length);
		}
		
		for(int p = 0; p < arrGraphUniqueKeyDTO.length; p++) {
			GraphInformation graphInfo = new GraphInformation();
			if(arrGraphUniqueKeyDTO[p] != null){
				graphInfo.setGraphUniqueKeyDTO(arrGraphUniqueKeyDTO[p]);
			}
			
			graphInformationList.add(graphInfo);
		}
		return graphInformationList;
	}

	/**
	 * Same per-key conversion as getGraphInformationList, but it builds a fresh list, so each
	 * multilayout panel keeps only its own entry's graphs.
	 */
	private ArrayList<GraphInformation> getGraphInformationListForMultilayout(
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO) {
		if(debugLevel > 0) {
			Log.debugLogAlways(className, "getGraphInformationListForMultilayout", "", "", 
					"arrGraphUniqueKeyDTO = " + arrGraphUniqueKeyDTO.length);
		}
		ArrayList<GraphInformation> multilayoutInfo = new ArrayList<GraphInformation>();
		for(int p = 0; p < arrGraphUniqueKeyDTO.length; p++) {
			GraphInformation graphInfo = new GraphInformation();
			if(arrGraphUniqueKeyDTO[p] != null){
				graphInfo.setGraphUniqueKeyDTO(arrGraphUniqueKeyDTO[p]);
			}
			
			multilayoutInfo.add(graphInfo);
		}
		return multilayoutInfo;
	}

	//Create modified report template graph info for Favorite report
	public PercentileDataDTO[] setAndGetPercentileDataForFavorite(GraphNames graphNames,
			int testRunId,
			TestRunDataType testRunDataType,
			ArrayList<String> segmentValues,
			ReportTemplateDTO reportTemplateDTOForFavorite) {
		// The favorite report's DTO replaces this parser's DTO, and the flag stays set for the
		// rest of the instance's life.
		reportTemplateDTO = reportTemplateDTOForFavorite;
		isForFavoriteReport = true;
		return setAndGetPercentileData(graphNames, testRunId, testRunDataType, segmentValues);
	}
	
	/**
	 * Collects percentile, slab-count and late summary report sets into at most two PanelDataInfo
	 * requests, keyed 0 for percentile and 1 for the rest, and runs them through
	 * processPercentileDataDTOs. It needs parseListOfReportTemplateGraphInfo to have filled each
	 * set's keys and GraphInformation list. It returns null on any exception.
	 */
	public PercentileDataDTO[] setAndGetPercentileData(GraphNames graphNames,
														int testRunId,
														TestRunDataType testRunDataType,
														ArrayList<String> segmentValues) {
		PercentileDataDTO[] arrPercentileDataDTO = null;
		try {				
			if(debugLevel > 1) {
				Log.debugLogAlways(className, "setAndGetPercentileData", "", "", 
						"testRunNum = " + testRunId);
			}
			long startTime = System.currentTimeMillis();
			
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = reportTemplateDTO.getReportTemplateGraphInfoList();
			ReportTemplateGraphInfo reportTemplateGraphInfo = null;
			GraphInformation graphInfo = null;
			ArrayList<GraphInformation> graphInformationList = null;
			ArrayList<String> derivedExpList = null;
			ArrayList<GraphUniqueKeyDTO> graphUniqueKeyList = null;
			long testStartTimeInMillis = 0;
			String testStartTime = ""; 
			String startDateTime = ""; 
			String endDateTime = ""; 
			String hashMapKey = "";
			String phaseName = "";
			String[] arrDateTime = null;
			String controllerName = null;
			TimeZone tz = ExecutionDateTime.getSystemTimeZone();
			testStartTime = Scenario.getTestRunStartTime(testRunId)+"";
			// The first two parts of the run's start time are joined with a space and read as
			// "MM/dd/yy HH:mm:ss" in the system time zone. The resulting millisecond value is
			// passed to every panel request.
			arrDateTime = rptUtilsBean.split(testStartTime, "\t \t\b");
			testStartTimeInMillis = ExecutionDateTime.convertFormattedDateToMilliscond(arrDateTime[0] + " " + arrDateTime[1], 
									"MM/dd/yy HH:mm:ss", tz);
			
			// Key 0 gathers percentile graphs and summary sets past index 14, and key 1 gathers
			// slab-count graphs. Each key ends up with one merged request.
			HashMap<Byte, PanelDataInfo> paneldataInfoMap = new HashMap<Byte, PanelDataInfo>();
			
			for(int i = 0; i < reportTemplateGraphInfoList.size(); i++) {
				reportTemplateGraphInfo = reportTemplateGraphInfoList.get(i);
				graphInformationList = reportTemplateGraphInfo.getGraphInformationList();
				
				if(graphInformationList == null || graphInformationList.size() == 0) {
					continue;
				}
				// Summary report sets after index 14 are added to the percentile requests whatever
				// their graph type.
				if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH
						|| reportTemplateGraphInfo.getGraphType() == ReportUtils.SLABCOUNT_GRAPH
						|| (this.isSummaryReport && i > 14)) {
					GraphUniqueKeyDTO[] arrGraphUniqueKeyDTO = reportTemplateGraphInfo.getArrGraphUniqueKeyDTO();				
					derivedExpList = null;
					graphUniqueKeyList = new ArrayList<GraphUniqueKeyDTO>();
					ArrayList<String> c_Vusers_segmentInfo_ = new ArrayList<String>(); // to store controller name
					// With segment values, each key is requested once as-is and once per segment
					// value, with the segment placed in the vector. Derived expressions are not
					// sent on this path. Each key added also adds one "CONTROLLER" entry, so the
					// two lists stay the same length.
					if(segmentValues != null) {
						for(int j = 0; j < arrGraphUniqueKeyDTO.length; j++) {
							controllerName = "CONTROLLER";
							GraphUniqueKeyDTO graphUniqueKeyDTO = arrGraphUniqueKeyDTO[j];							
							graphUniqueKeyList.add(graphUniqueKeyDTO); 
							c_Vusers_segmentInfo_.add(controllerName);
							String vectorName = graphUniqueKeyDTO.getVectorName();
							String[] arrVectorName = vectorName.split(">");	

							//one vector per segment value, placed at the second level of the vector
							for(int k = 0; k < segmentValues.size(); k++) {
								String vectorName_ = "";
								// The segment replaces the second level of the vector. With
								// "Controller>Overall>Tx1" and segment "S1" the result is
								// "Controller>S1>Tx1", and with "A>B" it is "A>S1". A single-level
								// vector such as "A" has no second level and is left unchanged.
								for(int l = 0; l < arrVectorName.length; l++) {
									if(l == 1 && l == (arrVectorName.length - 1)) {
										vectorName_ = vectorName_ + segmentValues.get(k);
									} else if(l == 1) {
										vectorName_ = vectorName_ + segmentValues.get(k) + ">";
									} else if(l == (arrVectorName.length - 1)) {
										vectorName_ = vectorName_ + arrVectorName[l];
									} else {
										vectorName_ = vectorName_ + arrVectorName[l] + ">";
									}
								}
								// The segment copy keeps the group and graph ids but uses the
								// constructor without a stat type, so it does not carry the
								// original key's stat type.
								graphUniqueKeyDTO = new GraphUniqueKeyDTO(graphUniqueKeyDTO.getGroupId(), graphUniqueKeyDTO.getGraphId(), vectorName_, graphNames);
								graphUniqueKeyList.add(graphUniqueKeyDTO);
								c_Vusers_segmentInfo_.add(controllerName); // to store controller name		        
							}
						}
						
						if(debugLevel > 0) {
							Log.debugLogAlways(className, "setAndGetPercentileData", "", "",
								"graphUniqueKeyList = " + graphUniqueKeyList);
						}						
					} else {
						if(graphInformationList != null && graphInformationList.size() > 0) {							
							derivedExpList = new ArrayList<String>();
							for(int j = 0; j < graphInformationList.size(); j++) {
								graphInfo = graphInformationList.get(j);
								controllerName = "CONTROLLER";
								if(graphInfo.isDerived()) {									
									derivedExpList.add(graphInfo.getDerGraphFormula());
									c_Vusers_segmentInfo_.add(controllerName);
									
									// A mapped formula is requested right after its original, each
									// with its own controller entry, so the mapped series sits
									// next to the original in the panel.
									if(!isSkipedVectorMappingFile && vectorMappingWithOriginalVector.size() > 0 
											&& vectorMappingWithOriginalVector.containsKey(graphInfo.getDerGraphFormula())){
										derivedExpList.add(vectorMappingWithOriginalVector.get(graphInfo.getDerGraphFormula()));
										c_Vusers_segmentInfo_.add(controllerName);
									}
								}
								else {
									graphUniqueKeyList.add(graphInfo.getGraphUniqueKeyDTO());
									c_Vusers_segmentInfo_.add(controllerName);
									// For plain graphs, a mapped vector name gets a new key with
									// the same group, graph and stat type. Both the original and
									// mapped series are then requested.
									if(!isSkipedVectorMappingFile && vectorMappingWithOriginalVector.size() > 0 
											&& vectorMappingWithOriginalVector.containsKey(graphInfo.getGraphUniqueKeyDTO().getVectorName())){
										String vectorName = vectorMappingWithOriginalVector.get(graphInfo.getGraphUniqueKeyDTO().getVectorName());   
										short graphId =  graphInfo.getGraphUniqueKeyDTO().getGraphId();
										int groupId = graphInfo.getGraphUniqueKeyDTO().getGroupId();
										byte graphStatType =  graphInfo.getGraphUniqueKeyDTO().getGraphStatsType();
										graphUniqueKeyList.add(new GraphUniqueKeyDTO(groupId,Short.parseShort(graphId +""), vectorName, graphStatType, graphNames));
										c_Vusers_segmentInfo_.add(controllerName);
									}
								}
							}							
						}
					}					
					startDateTime = testRunDataType.getStartDateTime();
					endDateTime = testRunDataType.getEndDateTime();
					hashMapKey = testRunDataType.getHMapKey();
					phaseName = testRunDataType.getPhaseName(); 
					// Slab-count sets keep type 1. Percentile sets and summary sets past index 14
					// use type 0.
					byte graphType = 1;
					if(reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH
							|| (this.isSummaryReport && i > 14)){
						graphType =0;
					}
						
					// The first set of a type creates the request and fixes its time range, phase
					// and controller list. Later sets of that type only supply whichever list is
					// still null, or otherwise append their keys and expressions.
					if(paneldataInfoMap.get(graphType) == null) {
						PanelDataInfo paneldataInfo    = paneldataInfoMap.get(graphType);
						if(paneldataInfo == null) {
							paneldataInfo = new PanelDataInfo(debugLevel);
						}
						paneldataInfo.setAllParams(graphUniqueKeyList, derivedExpList, startDateTime, endDateTime,phaseName,
									testRunDataType,hashMapKey, c_Vusers_segmentInfo_, testStartTimeInMillis);
						paneldataInfoMap.put(graphType, paneldataInfo);
					} else {
						PanelDataInfo paneldataInfo    = paneldataInfoMap.get(graphType);
						if(paneldataInfo.getDerivedExpList() == null && derivedExpList != null) {
							paneldataInfo.setDerivedExpList(derivedExpList);
						} else if(paneldataInfo.getGraphUniqueKeyList() == null && graphUniqueKeyList != null) {
							paneldataInfo.setGraphUniqueKeyList(graphUniqueKeyList);
						} else {
							if(graphUniqueKeyList != null) {
								paneldataInfo.addGraphUniqueKeyDTO(graphUniqueKeyList);
							}
							
							if(derivedExpList != null) {
								paneldataInfo.addDerivedExpList(derivedExpList);
							}
						}
						paneldataInfoMap.put(graphType, paneldataInfo);
					}
				}
					
				// Per-summary percentile sets are only needed for this data request, so they are
				// removed from the template list. Decrementing i makes the loop look next at the
				// element that moved into this index.
				if(reportTemplateGraphInfo.getReportHighChartOptions().isRptSetPerSumm() && 
						reportTemplateGraphInfo.getGraphType() == ReportUtils.PERCENTILE_GRAPH){
					reportTemplateGraphInfoList.remove(i);
					i--;
				}
			}
			PercentileDataDTO[] percentileDataDTO = processPercentileDataDTOs(testRunId, paneldataInfoMap);
			
			long endTime = System.currentTimeMillis();
			long durationInMillis = (endTime - startTime);
			if(debugLevel > 1) {
				Log.debugLogAlways(className, "setAndGetPercentileData", "", "",
						"Total time taken to get and set percentile data is = "
							+ durationInMillis + " ms ," +(durationInMillis/1000)+ " secs." );
			}
			
			if(isForFavoriteReport) {
				setReportTemplateDTO(reportTemplateDTO);
			}
			return percentileDataDTO;
		} catch(Exception e) {
			Log.stackTraceLog(className, "setAndGetPercentileData", "", "", "Exception - ", e);
		}
		return arrPercentileDataDTO;
	}
	
	/**
	 * Wraps each grouped request in its own PercentileDataDTO tagged with its graph type, then
	 * hands the array to PercentileDataProcessor. The processor's array is stored in
	 * reportTemplateDTO and returned. An empty or null map returns null without touching the DTO.
	 */
	private PercentileDataDTO[] processPercentileDataDTOs(int testRunNum, HashMap<Byte, PanelDataInfo> paneldataInfoMap) {
		try {
			if(debugLevel > 0 ) {
				Log.debugLogAlways(className, "processPercentileDataDTOs", "", "", 
						"method called.");
			}
			
			if(paneldataInfoMap == null || paneldataInfoMap.size() == 0) {
				Log.errorLog(className, "processPercentileDataDTOs", "", "", "paneldataInfoMap is null.");
				return null;
			}
			// The array is sized to the map, at most two entries here. Its order follows HashMap
			// iteration, not key order, so callers should read each DTO's graph type rather than
			// rely on its position.
			PercentileDataDTO[] percentileDataDTO = new PercentileDataDTO[paneldataInfoMap.size()];
			int i = 0;
			ArrayList<PanelDataInfo> paneldataInfoList;
			PanelDataInfo paneldataInfo;
			byte graphType;
			for (Map.Entry<Byte, PanelDataInfo> entry : paneldataInfoMap.entrySet()) {
				graphType = entry.getKey();
				paneldataInfo = entry.getValue();
				paneldataInfoList = new ArrayList<PanelDataInfo>();
				paneldataInfoList.add(paneldataInfo);
				PercentileDataDTO percentileDataDTO_ = new PercentileDataDTO(testRunNum, paneldataInfoList, debugLevel);
				percentileDataDTO_.setGraphType(graphType);
				percentileDataDTO[i] = percentileDataDTO_;
				i++;
			}
			
			PercentileDataProcessor percentileDataProcessor = new PercentileDataProcessor(percentileDataDTO);
			reportTemplateDTO.setArrPercentileDataDTO(percentileDataProcessor.getArrPercentileDataDTO());
			return percentileDataProcessor.getArrPercentileDataDTO();
		} catch(Exception e) {
			Log.stackTraceLog(className, "processPercentileDataDTOs", "", "", "Exception - ", e);
		}
		return null;
	}
	
	/**
	 * Copies the three parallel derived lists into arrays of equal index, so element i of each
	 * array describes the same derived graph. When no derived graphs were collected, the DTO gets
	 * three empty arrays.
	 */
	private DerivedDataDTO createDerivedDataDTO() {
		try {
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "createDerivedDataDTO", "", "", 
						"Creating DerivedDataDTO ...");
			}
			
			int[] arrDerivedGraphNumber = new int[derivedGraphNumbers.size()];
			String[] arrDerivedGraphName = new String[derivedGraphNames.size()];
			String[] arrDerivedGraphFormula = new String[derivedGraphFormulas.size()];
			
			for(int i = 0; i < arrDerivedGraphFormula.length; i++) {
				arrDerivedGraphNumber[i] = derivedGraphNumbers.get(i);
				arrDerivedGraphName[i] = derivedGraphNames.get(i);
				arrDerivedGraphFormula[i] = derivedGraphFormulas.get(i);
			}
			DerivedDataDTO derivedDataDTO = new DerivedDataDTO();
			derivedDataDTO.setArrDerivedGraphFormula(arrDerivedGraphFormula);
			derivedDataDTO.setArrDerivedGraphName(arrDerivedGraphName);
			derivedDataDTO.setArrDerivedGraphNumber(arrDerivedGraphNumber);
			return derivedDataDTO;
		} catch(Exception e) {
			Log.stackTraceLog(className, "createDerivedDataDTO", "", "", 
					"Exception - ", e);
		}
		return null;
	}

	/**
	 * Flattens every report set's key array into one list in template order. Sets with no keys are
	 * skipped. Null entries and duplicates are kept as they are.
	 */
	private ArrayList<GraphUniqueKeyDTO> processGraphUniqueKeyDTOs(int reportTemplateType) {
		try {
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "processGraphUniqueKeyDTOs", "", "", 
						"method called.");
			}
			
			ArrayList<GraphUniqueKeyDTO> graphUniqueKeyDTOList = new ArrayList<GraphUniqueKeyDTO>();
			ArrayList<ReportTemplateGraphInfo> reportTemplateGraphInfoList = reportTemplateDTO.getReportTemplateGraphInfoList();
			ReportTemplateGraphInfo reportTemplateGraphInfo;
			for(int i = 0; i < reportTemplateGraphInfoList.size(); i++) {
				reportTemplateGraphInfo = reportTemplateGraphInfoList.get(i);
				
				//percentile and slab count graphs are only taken for hierarchical and summary reports
				int graphType = reportTemplateGraphInfo.getGraphType();
				if((graphType == ReportUtils.SLABCOUNT_GRAPH || graphType == ReportUtils.PERCENTILE_GRAPH)
					&& (reportTemplateType != ReportUtils.HIERARCHICAL_REPORT && reportTemplateType != ReportUtils.SUMMARY_REPORT)) {
					continue;
				}
				// Sets with no resolved keys contribute nothing rather than stopping the
				// collection.
				GraphUniqueKeyDTO[] graphUniqueKeyList = reportTemplateGraphInfo.getArrGraphUniqueKeyDTO();
				if(graphUniqueKeyList == null)
					continue;
				
				for(int j = 0; j < graphUniqueKeyList.length; j++) {
					GraphUniqueKeyDTO graphUniqueKey = graphUniqueKeyList[j];
					graphUniqueKeyDTOList.add(graphUniqueKey); 
				}
				
			}
			
			return graphUniqueKeyDTOList;
		} catch(Exception e) {
			Log.stackTraceLog(className, "processGraphUniqueKeyDTOs", "", "", "Exception - ", e);
		}
		return null;
	}
	
	public ReportTemplateDTO getReportTemplateDTO() {
		return reportTemplateDTO;
	}
	public void setReportTemplateDTO(ReportTemplateDTO reportTemplateDTO) {
		this.reportTemplateDTO = reportTemplateDTO;
	}

	public byte getReportOptions() {
		return reportOptions;
	}

	public void setReportOptions(byte reportOptions) {
		this.reportOptions = reportOptions;
	}

	public HashMap<String, Integer> getPrivilages() {
		return privilages;
	}

	/**
	 * Must be set before parsing. The widget path reads this map directly, and the template path
	 * passes it to the expression parser and key resolution.
	 */
	public void setPrivilages(HashMap<String, Integer> privilages) {
		this.privilages = privilages;
	}
	public TemplateReportSet[] getReportSetArray() {
		return reportSetArray;
	}

	/**
	 * For sources other than template reports and widgets, this must be called before
	 * readtemplateFile, which wraps this array. fillReportTemplateDTO also sets it from a loaded
	 * template.
	 */
	public void setReportSetArray(TemplateReportSet[] reportSetArray) {
		this.reportSetArray = reportSetArray;
	}
	/**
	 * Tries three ways to map a plain graph's vector for compare reports: an exact mapping entry,
	 * then a wildcard mapping entry, then a per-key lookup. Each match adds original-to-mapped
	 * vector pairs to vectorMappingWithOriginalVector. Needs vectorMappingList to be loaded.
	 */
	public void mappedVectorFromVectorMapppingFile(String vecName,int groupId, String graphId, GraphNames graphNames,
			GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOOriginal, boolean isNetCloudTest, Vector<String> v_testRunAndPhaseInfo,
			String[] formulaTypeArr) {
		try {			
			String originalVectorName = vecName;
			// Mapping entries hold bare vector names, so the "PATTERN #" prefix is cut off first:
			// "PATTERN # Tier1>ALL" becomes "Tier1>ALL".
			if(vecName.contains("PATTERN")){
				vecName=vecName.substring(vecName.indexOf("#")+1).trim();
			}			
			if(debugLevel > 1)
				Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", " with vec name" + vecName);
			String vectorNameAfterMapping=rptUtilsBean.getVectorNameFromVectorMapping(vectorMappingList,groupId,vecName); 
			String[] arrGroupGraphIdVector = {groupId+"", graphId, vecName};
			if(!vectorNameAfterMapping.equalsIgnoreCase(vecName)){
				if(debugLevel > 2)
					Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", "vecname is same as report set graph in vecmapping file" );
				// The prefix is put back on the mapped name, so pattern expansion resolves it the
				// same way as the original.
				if(originalVectorName.contains("PATTERN")){
					vectorNameAfterMapping="PATTERN # "+vectorNameAfterMapping;
					arrGroupGraphIdVector = new String[] { groupId + "", graphId, vectorNameAfterMapping };
				} else {
					arrGroupGraphIdVector = new String[] { groupId + "", graphId, vectorNameAfterMapping };
				}
				arrGroupGraphIdVector[2] = TemplateUtils.parseVectorInCaseOfPattern(arrGroupGraphIdVector, graphNames, debugLevel).replaceAll(",", ";");
				
				GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOMatch=TemplateUtils.getGraphUniqueKeyDTOByRptInfo(debugLevel, arrGroupGraphIdVector, graphNames,
						testRunNum, privilages, isNetCloudTest, v_testRunAndPhaseInfo, formulaTypeArr);
				
				// The original keys and the keys resolved from the mapped vector are paired by
				// position.
				mappVectorWithMappingFile(arrGraphUniqueKeyDTOOriginal,arrGraphUniqueKeyDTOMatch);
			}else{
				//now vector is matched with regex like *wildcards
				String vectorNameAfterregex=getVectorNameFromVectorMappingWithRegex(vectorMappingList,groupId,vecName);
				if(!vectorNameAfterregex.equalsIgnoreCase(vecName)){
					if(debugLevel > 2)
						Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", "vecname is matched with regex  in vecmapping file" );
					// Vectors in group-type groups are rewritten through
					// ReportTemplate.createModifiedList before key resolution. Other groups use
					// the matched name as it is.
					if(graphNames.isGroupTypeVector(groupId))
						vectorNameAfterregex=ReportTemplate.createModifiedList(vectorNameAfterregex, graphNames, groupId,"",debugLevel);
					arrGroupGraphIdVector[2]=vectorNameAfterregex.replaceAll(",", ";");
					GraphUniqueKeyDTO[] arrGraphUniqueKeyDTOMatch=TemplateUtils.getGraphUniqueKeyDTOByRptInfo(debugLevel, arrGroupGraphIdVector, graphNames,
							testRunNum, privilages, isNetCloudTest, v_testRunAndPhaseInfo, formulaTypeArr);
					mappVectorWithMappingFile(arrGraphUniqueKeyDTOOriginal,arrGraphUniqueKeyDTOMatch);
				}else{
					// now here vector name is not matched 
					if(debugLevel > 2)
						Log.debugLogAlways(className, "mappedVectorFromVectorMapppingFile", "", "", "condition matched." );
					// With no whole-vector match, each resolved key is looked up on its own. Keys
					// already in the map are skipped, and a pair is stored only when the lookup
					// returns a different name.
					for(int i=0;i<arrGraphUniqueKeyDTOOriginal.length;i++){
						String originalName=arrGraphUniqueKeyDTOOriginal[i].getVectorName();
						if(!vectorMappingWithOriginalVector.containsKey(originalName)){
							String vectorNameVectorMapping=rptUtilsBean.getVectorNameFromVectorMapping(vectorMappingList,arrGraphUniqueKeyDTOOriginal[i].getGroupId(),arrGraphUniqueKeyDTOOriginal[i].getVectorName());
							if(debugLevel > 2){
								Log.debugLogAlways(className, "parseListOfReportTemplateGraphInfo", "", "", " with vec name" + arrGraphUniqueKeyDTOOriginal[i].getVectorName() +",matchedVector="+vectorNameVectorMapping);							
							}
							if(!vectorNameVectorMapping.equalsIgnoreCase(originalName))
								vectorMappingWithOriginalVector.put(originalName, vectorNameVectorMapping);
						}
					}
				}
			}
			
		} catch (Exception e) {
			Log.stackTraceLog(className, "mappedVectorFromVectorMapppingFile", "", 
					"", "Exception - ",e);
		}
	}
	
	/**
	 * Scans mapping entries in order and returns at the first rule that matches. A group id of -1
	 * on either side makes an entry apply to every group. The name is checked against the old
	 * side, then the new side, then against group-specific old and new sides. With a null or empty
	 * list, or no match, the input vector comes back unchanged.
	 */
	public String getVectorNameFromVectorMappingWithRegex(ArrayList<VectorMappingDTO> listOfVectorMappingObject, int groupId, String vectorName) {
		try{
			Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = " + groupId + ", vecName = " + vectorName);
			if(null == listOfVectorMappingObject || listOfVectorMappingObject.size() == 0 ) {
				return vectorName;
			}else {
				for(int vectorMappingIndex = 0; vectorMappingIndex < listOfVectorMappingObject.size(); vectorMappingIndex++) {
					VectorMappingDTO vectorMappingDTO = listOfVectorMappingObject.get(vectorMappingIndex);
					String oldVectorName = vectorMappingDTO.getOldVectorName();
					int oldGroupId = vectorMappingDTO.getOldGroupId();
					int newGroupId = vectorMappingDTO.getNewGroupId();
					String newVectorName = vectorMappingDTO.getNewVectorName();
					
					//wildcards and ALL/All are turned into regular expressions
					String oldVectorName1 = oldVectorName.replace("*", ".*");
					String newVectorName1 = newVectorName.replace("*", ".*");
					oldVectorName1 = oldVectorName1.replace("+", ".+");
					newVectorName1 = newVectorName1.replace("+", ".+");
					
					oldVectorName1 = oldVectorName1.replace("ALL", ".*");
					newVectorName1 = newVectorName1.replace("ALL", ".*");
					oldVectorName1 = oldVectorName1.replace("All", ".*");
					newVectorName1 = newVectorName1.replace("All", ".*");
					
					// The new name is returned as written in the mapping entry, not its converted
					// regex form.
					if((oldGroupId == -1 || newGroupId == -1) && Pattern.compile(oldVectorName1).matcher(vectorName).matches()) {
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = " + groupId + ", vecName = " + vectorName
								+", found vector name = " + newVectorName);
						return newVectorName;
					}
					
					// This test uses the converted new name. A vector that already matches the
					// new side is returned unchanged.
					if((oldGroupId == -1 || newGroupId == -1) && Pattern.compile(newVectorName1).matcher(vectorName).matches()) {
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = " + groupId + ", vecName = " + vectorName
								+", found vector name = " + oldVectorName);
						return vectorName;
					}
					
					// A group-specific entry applies only when the caller's group id equals the
					// entry's old group id.
					if(groupId == oldGroupId && Pattern.compile(oldVectorName1).matcher(vectorName).matches()) {
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = " + groupId + ", vecName = " + vectorName
								+", found vector name = " + newVectorName);
						return newVectorName;
					}
					
					// A vector that matches the new side for its own group maps back to the
					// entry's old name. This lets the same entry work in both directions for
					// compare reports.
					if(groupId == newGroupId && Pattern.compile(newVectorName1).matcher(vectorName).matches()) {
						Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = " + groupId + ", vecName = " + vectorName
								+", found vector name = " + oldVectorName);
						return oldVectorName;
					}
				}
				Log.debugLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Method Called. for groupId = " + groupId + ", vecName = " + vectorName
						+", Not found vector and returning = " +vectorName);
				return vectorName;
			}
		}catch(Exception e){
			Log.stackTraceLog(className, "getVectorNameFromVectorMappingWithRegex", "", "", "Exception - ", e);
		}
		return vectorName;
	}
	
	/**
	 * Pairs keys by position. Original key i's vector maps to match key i's vector, entries past
	 * the shorter array are left out, and an existing pair with the same original name is
	 * overwritten.
	 */
	private void mappVectorWithMappingFile(GraphUniqueKeyDTO[] g1, GraphUniqueKeyDTO[] g2){
		try {
			if(debugLevel > 0) {
				Log.debugLogAlways(className, "mappVectorWithMappingFile", "", "",
						"method called with " + g1.length + "," + g2.length);
			}
			for(int i=0;i<g1.length;i++){
				if (i>= g2.length)
					continue;
				vectorMappingWithOriginalVector.put(g1[i].getVectorName(), g2[i].getVectorName());
			}
		} catch (Exception e) {
			Log.stackTraceLog(className, "", "", 
					"mappVectorWithMappingFile", "Exception - ", e);
		}
	}

	public HashMap<String, String> getVectorMappingWithOriginalVector(){
		return vectorMappingWithOriginalVector;
	}

	/**
	 * Passing false turns on every vector-mapping step. This has to happen before
	 * parseListOfReportTemplateGraphInfo, which loads the mapping file.
	 */
	public void setSkipedVectorMappingFile(boolean isSkipedVectorMappingFile) {
		this.isSkipedVectorMappingFile = isSkipedVectorMappingFile;
	}

	/**
	 * Appends eight summary report sets to the caller's list: seven single-graph overview sets and
	 * one percentile set that combines six of those graphs. Each one uses the run's overall vector
	 * name. The sets are flagged per-summary, so setAndGetPercentileData drops their percentile
	 * set after fetching its data.
	 */
	public void createRptTmpObjDataForPerSummForOverView(
			ArrayList<TemplateReportSet> reportSetList, GraphNames graphNames,
			boolean isNetCloudEnv, int testRunNum2) {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createRptTmpObjDataForPerSummForOverView", "", "", "method called.");
			}
			TemplateJsonDTO dummyTemplateJsonDT0 = new TemplateJsonDTO();
			
			// A Vusers hierarchy whose first level is "Controller" switches to the NetCloud vector
			// naming, even when the caller passed false. Only this method's local copy of the flag
			// changes.
			if(graphNames.getHirarchicalComponentByGroupId(ReportUtils.VUSERS_GROUP_ID) != null) {
				String[] arrHierarchicalComp = rptUtilsBean.split(graphNames.getHirarchicalComponentByGroupId(ReportUtils.VUSERS_GROUP_ID), ">");
				if(!isNetCloudEnv && arrHierarchicalComp[0].trim().equalsIgnoreCase("Controller")) {
					isNetCloudEnv = true;
				}
			}
			String vectorname = ReportUtils.getVectorName(testRunNum2, isNetCloudEnv);
			
			TemplateReportSet reportSet = null;
			ReportSetGraphInfo[] arrReportSetGraphInfo = null;
			TemplateReportSet.ReportSetGraphInfo reportSetGraphInfo = null;
			
			//report set - overview - Concurrent Users
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];			
			
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TOTAL_VUSERS);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Concurrent_Users");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Average Transactions Response Time (sec)
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.AVG_TRANSACTIONS_RES_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Average_Transactions_Response_Time");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Transactions Count Per Sec
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_COM_PER_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Transactions_Count_Per_Sec");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Session Response Time Secs 
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Session_Response_Time_Secs");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Session Count Per Sec 
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Session_Count_Per_Sec");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Transactions Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_FAIL_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Transactions_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.BAR_CHART);
			// Error sets carry formula type "3", which parseListOfReportTemplateGraphInfo splits
			// and passes to key resolution.
			reportSet.setFormulaType("3");
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Transactions Errors Per
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_FAIL_PER_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Overview_Transactions_Errors_Per");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.LINE_CHART);
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - overview - Percentile data of transaction time				
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[6];					
			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TOTAL_VUSERS);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.AVG_TRANSACTIONS_RES_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[1] = reportSetGraphInfo;
			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_COM_PER_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[2] = reportSetGraphInfo;

			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[3] = reportSetGraphInfo;

			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[4] = reportSetGraphInfo;

			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.HTTP_RESPONSE_TIME_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[5] = reportSetGraphInfo;
			
			reportSet.setReportSetName("percentileDataOfTransactionTime");
			reportSet.setChartType(ReportUtils.NORAMAL_GRAPH);					
			reportSet.setDataType(ReportUtils.PERCENTILE_GRAPH);
			// The percentile list comes from the netstorm.execution.percentiles setting, with
			// "50,80,90,95,99" as the fallback. fillReportTemplateDTO later turns it into one row
			// per graph.
			reportSet.setPercentileSelected(Config.getIntValue("netstorm.execution.percentiles", "50,80,90,95,99"));
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
		} catch (Exception exception) {
			Log.stackTraceLog(className, "createRptTmpObjDataForPerSummForOverView", "", "", "Exception", exception);
		}
	}
	/**
	 * Appends four overall transaction sets, then four sets for each transaction-stats vector,
	 * then one percentile set over four graphs. If the test has no transaction-stats vectors it
	 * adds nothing at all.
	 */
	public void createRptTmpObjDataForPerSummForTransactions(
			ArrayList<TemplateReportSet> reportSetList, GraphNames graphNames,
			boolean isNetCloudEnv, int testRunNum2) {
		try {						
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createRptTmpObjDataForPerSummForTransactions", "", "", "method called.");
			}
			TemplateJsonDTO dummyTemplateJsonDT0 = new TemplateJsonDTO();
			String[] vecNames = graphNames.getVectorNamesArrByGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
			
			if (vecNames == null || vecNames.length <= 0) {
				return;
			}
			String[] arrHierarchicalCompWithTransaction = rptUtilsBean.split(graphNames
					.getHirarchicalComponentByGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID), ">");
			
			// The transaction-stats hierarchy decides NetCloud naming here. This split runs
			// without a null check, so it relies on the group having a hierarchy when it has
			// vectors.
			if(!isNetCloudEnv && arrHierarchicalCompWithTransaction[0].trim().equalsIgnoreCase("Controller")) {
				isNetCloudEnv = true;
			}
			String vectorname = ReportUtils.getVectorName(testRunNum2, isNetCloudEnv);
			TemplateReportSet reportSet = null;
			ReportSetGraphInfo reportSetGraphInfo = null;
			ReportSetGraphInfo[] arrReportSetGraphInfo = null;
			
			//report set - Overview
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.AVG_TRANSACTIONS_RES_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Transaction_Overview");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - slab bar
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.AVG_TRANSACTIONS_RES_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Transaction_Overview_Slab_Bar");
			reportSet.setDataType(ReportUtils.SLABCOUNT_GRAPH);
			reportSet.setFormulaType("3");
			reportSet.setChartType(ReportUtils.BAR_CHART);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Transaction_Overview_Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_FAIL_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Transaction_Overview_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.BAR_CHART);	
			reportSet.setFormulaType("3");
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			// report set - Transaction_Overview_Count_Per_Sec
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_COM_PER_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Transaction_Overview_Count_Per_Sec");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);					
			
			for (int i = 0; i < vecNames.length; i++) {
				String vecName = vecNames[i];
				
				if (vecName == null || vecName.equalsIgnoreCase("") || vecName.length() <= 0) {
					continue;
				}
				
				// With controller naming, only vectors under "Controller>Overall" get
				// per-transaction sets, so a multi-generator run does not repeat each transaction
				// once per generator.
				if(vectorname.indexOf("Controller") > -1) {
					if (!vecName.startsWith("Controller>Overall")) {
						continue;
					}						
				}
				
				// The vector name becomes the report-set name, and the slab, error and count sets
				// add their own suffix to it, for example "Tx1_Slab_Bar".
				String reportSetName = vecName;
								
				reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
				arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
				
				reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
				reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
				reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTION_TIME_GRAPH_ID);
				reportSetGraphInfo.setVecName(vecName);
				arrReportSetGraphInfo[0] = reportSetGraphInfo;

				reportSet.setReportSetName(reportSetName);
				reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);
				reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
				reportSet.setRptSetPerSumm(true);
				reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
				reportSetList.add(reportSet);

				// report set -Slab Bar
				reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
				arrReportSetGraphInfo = new ReportSetGraphInfo[1];
				reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
				reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
				reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTION_TIME_GRAPH_ID);
				reportSetGraphInfo.setVecName(vecName);
				arrReportSetGraphInfo[0] = reportSetGraphInfo;
				reportSet.setReportSetName(reportSetName + "_" + "Slab_Bar");
				reportSet.setChartType(ReportUtils.BAR_CHART);
				reportSet.setDataType(ReportUtils.SLABCOUNT_GRAPH);
				reportSet.setFormulaType("3");
				reportSet.setRptSetPerSumm(true);
				reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
				reportSetList.add(reportSet);

				// report set - Errors Count
				reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
				arrReportSetGraphInfo = new ReportSetGraphInfo[1];
				reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
				reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
				reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTION_FAIL_TIME_SEC_GRAPH_ID);
				reportSetGraphInfo.setVecName(vecName);
				arrReportSetGraphInfo[0] = reportSetGraphInfo;
				reportSet.setReportSetName(reportSetName + "_" + "Errors_Count");
				reportSet.setChartType(ReportUtils.BAR_CHART);
				reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
				reportSet.setFormulaType("3");
				reportSet.setRptSetPerSumm(true);
				reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
				reportSetList.add(reportSet);

				// report set - Count Per Sec
				reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
				arrReportSetGraphInfo = new ReportSetGraphInfo[1];
				reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
				reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
				reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTION_COM_PER_SEC_GRAPH_ID);
				reportSetGraphInfo.setVecName(vecName);
				arrReportSetGraphInfo[0] = reportSetGraphInfo;
				reportSet.setReportSetName(reportSetName + "_" + "Count_Per_Sec");
				reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
				reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);
				reportSet.setRptSetPerSumm(true);
				reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
				reportSetList.add(reportSet);
			}				
			
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[4];					

			//percentile data added for percentile graph			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTION_TIME_GRAPH_ID);
			// Controller runs request all overall transactions through a PATTERN vector, while
			// other runs use the literal vector "All".
			if(vectorname.indexOf("Controller") > -1) {
				reportSetGraphInfo.setVecName("PATTERN # Controller>Overall>ALL");
			} else {
				reportSetGraphInfo.setVecName("All");
			}
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.AVG_TRANSACTIONS_RES_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[1] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_COM_PER_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[2] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTION_STATS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTION_COM_PER_SEC_GRAPH_ID);
			if(vectorname.indexOf("Controller") > -1) {				
				reportSetGraphInfo.setVecName("PATTERN # Controller>Overall>ALL");
			} else {
				reportSetGraphInfo.setVecName("All");
			}
			arrReportSetGraphInfo[3] = reportSetGraphInfo;
			reportSet.setReportSetName("percentileDataOfTransactionTime");
			reportSet.setChartType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setDataType(ReportUtils.PERCENTILE_GRAPH);
			reportSet.setPercentileSelected(Config.getIntValue("netstorm.execution.percentiles", "50,80,90,95,99"));
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
		} catch (Exception exception) {
			Log.stackTraceLog(className, "createRptTmpObjDataForPerSummForTransactions", "", "", "Exception", exception);
		}
	}
		
	/**
	 * Appends seven overall session sets, then seven sets per session vector that passes the
	 * filters, then a three-graph percentile set. A run with no session vectors still gets the
	 * overall and percentile sets; the missing vectors are only logged.
	 */
	public void createRptTmpObjDataForPerSummForSession(
			ArrayList<TemplateReportSet> reportSetList, GraphNames graphNames,
			boolean isNetCloudEnv, int testRunNum2) {
		try {			
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createRptTmpObjDataForPerSummForSession", "", "", "method called.");
			}
			
			String[] vecNames = null;
			String[] arrHierarchicalCompWithSession = null;
			
			if(graphNames.getHirarchicalComponentByGroupId(ReportUtils.SESSION_GROUP_ID) != null) {
				arrHierarchicalCompWithSession = rptUtilsBean.split(graphNames.getHirarchicalComponentByGroupId(ReportUtils.SESSION_GROUP_ID), ">");
				if(!isNetCloudEnv && arrHierarchicalCompWithSession[0].trim().equalsIgnoreCase("Controller")) {
					isNetCloudEnv = true;
				}
			}
			
			String vectorname = ReportUtils.getVectorName(testRunNum2, isNetCloudEnv);
			
			TemplateJsonDTO dummyTemplateJsonDT0 = new TemplateJsonDTO();
			vecNames = graphNames.getVectorNamesArrByGroupId(ReportUtils.SESSION_GROUP_ID);

			if (vecNames == null || vecNames.length == 0) {
				Log.errorLog(className, "createRptTmpObjDataForPerSummForSession", "", "", 
						"vecNames is null ," +
						"test run not having any sessions.");
			}			  
			
			TemplateReportSet reportSet = null;
			ReportSetGraphInfo reportSetGraphInfo = null;
			ReportSetGraphInfo[] arrReportSetGraphInfo = null;
			
			//report set -overview
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Overview");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set -slab bar
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Slab_Bar");
			reportSet.setDataType(ReportUtils.SLABCOUNT_GRAPH);
			reportSet.setChartType(ReportUtils.BAR_CHART);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Session_Overview_Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Overview_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.BAR_CHART);	
			reportSet.setFormulaType("3");
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Session_Overview_Errors_Per
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_FAILURE_PER_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Overview_Errors_Per");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.LINE_CHART);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Session_Overview_Count_Per_Sec
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Overview_Count_Per_Sec");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Session_Overview_Arrival_Rate
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Overview_Arrival_Rate");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Session_Overview_Concurrent_Users
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TOTAL_VUSERS);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Overview_Concurrent_Users");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			if(vecNames != null && vecNames.length > 0) {
				for(int i=0; i < vecNames.length; i++){
					String vecName = vecNames[i];
					
					if(vecName == null || vecName.equalsIgnoreCase("") || vecName.length() <= 0) {
						continue;
					}
					
					// The overall vectors are already covered by the overview sets above, so they
					// are skipped to avoid duplicate sets.
					if(vecName.equalsIgnoreCase("Overall") ||
	                   vecName.equalsIgnoreCase("Controller>Overall>Overall") ||
	                   vecName.equalsIgnoreCase("Controller>Overall")) {
						continue;
					}
					// On three-level NetCloud hierarchies only "Controller>Overall..." vectors are
					// kept.
					if (isNetCloudEnv && arrHierarchicalCompWithSession != null && arrHierarchicalCompWithSession.length == 3) {
						if (!vecName.startsWith("Controller>Overall")) {
							continue;
						}
					}
					
					// On two-level hierarchies only vectors under "Controller>" are kept.
					if (arrHierarchicalCompWithSession.length == 2) {
						if (!vecName.startsWith("Controller>")) {
							continue;
						}
					}
		
					String reportSetName = vecName;
					
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID); 
					reportSetGraphInfo.setVecName(vecName);
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					
					reportSet.setReportSetName(reportSetName);
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
					//report set -Slab
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID);
					reportSetGraphInfo.setVecName(vecName);
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					reportSet.setReportSetName(reportSetName+"_"+"Slab_Bar");
					reportSet.setDataType(ReportUtils.SLABCOUNT_GRAPH);
					reportSet.setChartType(ReportUtils.BAR_CHART);
					reportSet.setFormulaType("3");
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
					//report set - Errors Count
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.SESSION_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID);
					reportSetGraphInfo.setVecName(vecName);
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					reportSet.setReportSetName(reportSetName+"_"+"Errors_Count");
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.BAR_CHART);
					reportSet.setFormulaType("3");
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
					//report set - Errors Per
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.SESSION_FAILURE_PER_GRAPH_ID);
					reportSetGraphInfo.setVecName(vecName);
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					reportSet.setReportSetName(reportSetName+"_"+"Errors_Per");
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.LINE_CHART);
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
					//report set - Count Per Sec
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
					reportSetGraphInfo.setVecName(vecName);
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					reportSet.setReportSetName(reportSetName+"_"+"Count_Per_Sec");
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
					//report set - Arrival Rate
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
					reportSetGraphInfo.setVecName(vecName); 
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					reportSet.setReportSetName(reportSetName+"_"+"Arrival_Rate");
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
					//report set - Concurrent Users
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
					reportSetGraphInfo.setGraphId(ReportUtils.TOTAL_VUSERS);
					reportSetGraphInfo.setVecName(vecName); 
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					reportSet.setReportSetName(reportSetName+"_"+"Concurrent_Users");
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);						
				}
			}
			// The percentile slots are filled in reverse order: index 2 holds session response
			// time, index 1 concurrent users, and index 0 sessions completed.
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[3];					
			
			//percentile data added for percentile graph			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_RESPONSE_TIME_SECS_GRAPH_ID); 
			// NetCloud runs with more than two levels use the overall PATTERN vector, and
			// shallower ones use "Controller>Overall". Other runs use "All" when the run vector is
			// "Overall", and "NA" otherwise.
			if(isNetCloudEnv) {
				if(arrHierarchicalCompWithSession != null && arrHierarchicalCompWithSession.length > 2) {
					reportSetGraphInfo.setVecName("PATTERN # Controller>Overall>ALL");
				} else {
					reportSetGraphInfo.setVecName("Controller>Overall");
				}				
			} else {
				if(vectorname.equalsIgnoreCase("Overall")) {
					reportSetGraphInfo.setVecName("All");
				} else {
					reportSetGraphInfo.setVecName("NA");
				}				
			}
			arrReportSetGraphInfo[2] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TOTAL_VUSERS);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[1] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_COMPLETED_PER_MINTUE_GRAPH_ID);
			if(isNetCloudEnv) {
				if(arrHierarchicalCompWithSession != null && arrHierarchicalCompWithSession.length > 2) {
					reportSetGraphInfo.setVecName("PATTERN # Controller>Overall>ALL");
				} else {
					reportSetGraphInfo.setVecName("Controller>Overall");
				}
				
			} else {
				if(vectorname.equalsIgnoreCase("Overall")) {
					reportSetGraphInfo.setVecName("All");
				} else {
					reportSetGraphInfo.setVecName("NA");
				}				
			}
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("percentileDataOfSession");
			reportSet.setChartType(ReportUtils.LINE_CHART);
			reportSet.setDataType(ReportUtils.PERCENTILE_GRAPH);				
			reportSet.setRptSetPerSumm(true);
			reportSet.setPercentileSelected(Config.getIntValue("netstorm.execution.percentiles", "50,80,90,95,99"));
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
		} catch (Exception exception) {
			Log.stackTraceLog(className, "createRptTmpObjDataForPerSummForSession", "", "", "Exception", exception);
		}			
	}

	/**
	 * Appends three throughput sets (request completions, sent and received bytes) and one
	 * percentile set over those three graphs. The percentile set reuses the name
	 * "percentileDataOfTransactionTime".
	 */
	public void createRptTmpObjDataForPerSummForNetwork(
			ArrayList<TemplateReportSet> reportSetList, GraphNames graphNames,
			boolean isNetCloudEnv, int testRunNum2) {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createRptTmpObjDataForPerSummForNetwork", "", "", "method called.");
			}
			
			TemplateJsonDTO dummyTemplateJsonDT0 = new TemplateJsonDTO();
			if(graphNames.getHirarchicalComponentByGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID) != null) {
				String[] arrHierarchicalComp = rptUtilsBean.split(graphNames.getHirarchicalComponentByGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID), ">");
				if(!isNetCloudEnv && arrHierarchicalComp[0].trim().equalsIgnoreCase("Controller")) {
					isNetCloudEnv = true;
				}
			}
			String vectorname = ReportUtils.getVectorName(testRunNum2, isNetCloudEnv);
			
			TemplateReportSet reportSet = null;
			ReportSetGraphInfo reportSetGraphInfo = null;
			ReportSetGraphInfo[] arrReportSetGraphInfo = null;
			
			//report set - Network_Request_Com_Per_Sec
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo.setGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.HTTP_REQUEST_COMPLETED_PER_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Network_Request_Com_Per_Sec");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Vusers_Sent_Throughput
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.VUSERS_SENT_THROUGHPUT_PER_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Vusers_Sent_Throughput");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Vusers_Receive_Throughput
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.VUSERS_RECEIVED_THROUGHPUT_PER_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Vusers_Receive_Throughput");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.NORMAL_PERCENTILE_LINE);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);					
			
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[3];					
			
			//percentile data added for percentile graph			
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.VUSERS_SENT_THROUGHPUT_PER_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.VUSERS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.VUSERS_RECEIVED_THROUGHPUT_PER_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[1] = reportSetGraphInfo;
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.HTTP_REQUEST_COMPLETED_PER_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[2] = reportSetGraphInfo;
			reportSet.setReportSetName("percentileDataOfTransactionTime");
			reportSet.setChartType(ReportUtils.NORAMAL_GRAPH);					
			reportSet.setDataType(ReportUtils.PERCENTILE_GRAPH);
			reportSet.setPercentileSelected(Config.getIntValue("netstorm.execution.percentiles", "50,80,90,95,99"));
			reportSet.setRptSetPerSumm(true);
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);	
			reportSetList.add(reportSet);
			
		} catch (Exception exception) {
			Log.stackTraceLog(className, "createRptTmpObjDataForPerSummForNetwork", "", "", "Exception", exception);
		}
	}

	/**
	 * Appends four overall error sets for URL, session, transaction and page. It then adds one
	 * failure set per qualifying vector in each of the four failure groups, with names built from
	 * the last vector level.
	 */
	public void createRptTmpObjDataForPerSummForErrors(
			ArrayList<TemplateReportSet> reportSetList, GraphNames graphNames,
			boolean isNetCloudEnv, int testRunNum2) {
		try {
			if (debugLevel > 0) {
				Log.debugLogAlways(className, "createRptTmpObjDataForPerSummForError", "", "", "method called.");
			}
			
			TemplateJsonDTO dummyTemplateJsonDT0 = new TemplateJsonDTO();
			if(graphNames.getHirarchicalComponentByGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID) != null) {
				String[] arrHierarchicalComp = rptUtilsBean.split(graphNames.getHirarchicalComponentByGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID), ">");
				if(!isNetCloudEnv && arrHierarchicalComp[0].trim().equalsIgnoreCase("Controller")) {
					isNetCloudEnv = true;
				}
			}
			
			String vectorname = ReportUtils.getVectorName(testRunNum2, isNetCloudEnv);
			
			TemplateReportSet reportSet = null;
			ReportSetGraphInfo reportSetGraphInfo = null;
			ReportSetGraphInfo[] arrReportSetGraphInfo = null;
			
			//report set - URL_Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo.setGroupId(ReportUtils.HTTP_REQUESTS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.HTTP_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname); 
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("URL_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.LINE_CHART);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setFormulaType("3");
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);

			//report set - Session_Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo.setGroupId(ReportUtils.SESSION_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.SESSION_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname); 
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Session_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.LINE_CHART);	
			reportSet.setRptSetPerSumm(true);
			reportSet.setFormulaType("3");
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Transaction_Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.TRANSACTIONS_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.TRANSACTIONS_FAIL_TIME_SEC_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Transaction_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.LINE_CHART);		
			reportSet.setRptSetPerSumm(true);
			reportSet.setFormulaType("3");
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			//report set - Page_Errors
			reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
			arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
			reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
			reportSetGraphInfo.setGroupId(ReportUtils.PAGE_DOWNLOAD_GROUP_ID);
			reportSetGraphInfo.setGraphId(ReportUtils.PAGE_FAILURE_RESPONSE_TIME_SECS_GRAPH_ID);
			reportSetGraphInfo.setVecName(vectorname);
			arrReportSetGraphInfo[0] = reportSetGraphInfo;
			reportSet.setReportSetName("Page_Errors");
			reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
			reportSet.setChartType(ReportUtils.LINE_CHART);		
			reportSet.setRptSetPerSumm(true);
			reportSet.setFormulaType("3");
			reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
			reportSetList.add(reportSet);
			
			// groupIdArr, graphIdArr and reportSetNameArr are parallel. Index i picks the failure
			// group, its graph and the label used in the set name.
			int[] groupIdArr = {ReportUtils.HTTP_FAILURES_GROUP_ID, ReportUtils.SESSION_FAILURES_GROUP_ID, 
			                    ReportUtils.TRANSACTION_FAILURES_GROUP_ID, ReportUtils.PAGE_FAILURES_GROUP_ID}; 
			
			int[] graphIdArr = {ReportUtils.HTTP_FAILURES_GRAPH_ID, ReportUtils.SESSION_FAILURES_GRAPH_ID,
								ReportUtils.TRANSACTION_FAILURES_GRAPH_ID, ReportUtils.PAGE_FAILURES_GRAPH_ID};
			
			String[] reportSetNameArr = {"URL", "Session", "Transaction", "Page"};
			
			//report set - URL_Failure, Session_Failure, Transaction_Failure, Page_Failure
			for(int i = 0; i < 4; i++) {
				String[] vecNames = graphNames.getVectorNamesArrByGroupId(groupIdArr[i]);																				
				String[] arrHierarchi = rptUtilsBean.split(graphNames.getHirarchicalComponentByGroupId(groupIdArr[i]), ">");											
				String vectorName = "";
				// A group with no vectors runs the inner loop once with vector "NA", so the
				// section still gets one failure set.
				int j = 1;
				if (vecNames == null || vecNames.length == 0) {
					Log.errorLog(className, "getErrorsDataForPerformanceSummary", "", "", 
							"vecNames is null for Vusers, test run not having any groups for Vusers.");
					vectorName = "NA";										
				} else {
					j = vecNames.length;
				}
				for(int k = 0; k < j; k++) {
					if(!vectorName.equals("NA")) {
						vectorName = vecNames[k];
						// Two-level hierarchies keep only vectors starting with "Overall".
						// Three-level ones drop controller vectors outside "Controller>Overall",
						// and deeper ones drop controller vectors outside
						// "Controller>Overall>Overall". Vectors without "Controller" are always
						// kept at three levels and deeper.
						if((arrHierarchi != null && arrHierarchi.length == 2 && !vectorName.startsWith("Overall")) || 
								(arrHierarchi != null && arrHierarchi.length == 3 && vectorName.indexOf("Controller") > -1 && !vectorName.startsWith("Controller>Overall")) || 
								(arrHierarchi != null && arrHierarchi.length > 3 && vectorName.indexOf("Controller") > -1 && !vectorName.startsWith("Controller>Overall>Overall"))) {
							continue;																				
						}					
					}
					
					reportSet = dummyTemplateJsonDT0.new TemplateReportSet();
					arrReportSetGraphInfo = new ReportSetGraphInfo[1];					
					reportSetGraphInfo = reportSet.new ReportSetGraphInfo();
					reportSetGraphInfo.setGroupId(groupIdArr[i]);
					reportSetGraphInfo.setGraphId(graphIdArr[i]);
					reportSetGraphInfo.setVecName(vectorName); 
					arrReportSetGraphInfo[0] = reportSetGraphInfo;
					// The set name uses only the last vector level: "Controller>Overall>Tx1" in
					// the transaction group gives "Tx1_Transaction_Failure", and "NA" in the URL
					// group gives "NA_URL_Failure".
					String[] vecNameArr = rptUtilsBean.split(vectorName, ">");
					String lastVectorName = vecNameArr[vecNameArr.length - 1];
					reportSet.setReportSetName(lastVectorName + "_" + reportSetNameArr[i] + "_" + "Failure");
					reportSet.setDataType(ReportUtils.NORAMAL_GRAPH);
					reportSet.setChartType(ReportUtils.LINE_CHART);
					reportSet.setRptSetPerSumm(true);
					reportSet.setReportSetGraphInfo(arrReportSetGraphInfo);
					reportSetList.add(reportSet);
					
				}
			}
			
		} catch (Exception exception) {
			Log.stackTraceLog(className, "createRptTmpObjDataForPerSummForError", "", "", "Exception", exception);
		}
	}

	public boolean isDefaultTempUsed() {
		return isDefaultTempUsed;
	}

	/**
	 * Read only in parseListOfReportTemplateGraphInfo, so it must be set before that call to
	 * change how "Overall" vectors are resolved.
	 */
	public void setDefaultTempUsed(boolean isDefaultTempUsed) {
		this.isDefaultTempUsed = isDefaultTempUsed;
	}

	public Vector<String> getReportSetInfo() {
		return reportSetInfo;
	}
	
	public void setReportSetInfo(Vector<String> reportSetInfo) {
		this.reportSetInfo = reportSetInfo;
	}

	/**
	 * For multi-DC reports, call this together with setForMultiDC(true) before readtemplateFile,
	 * which then uses this DTO instead of loading the template.
	 */
	public void setTempJsonObj(TemplateJsonDTO tempJsonDto) {
		this.templateJsonDto = tempJsonDto;
	}

	public void setForMultiDC(boolean isForMultiDC) {
		this.isForMultiDC  = isForMultiDC;
	}
}
