/*
 * Maps each audit-log activity constant to the fixed display label that is recorded for it, and
 * maps a label back to its constant. The label is passed once to the constructor, stored in the
 * activityName field and returned unchanged by getActivityName. fromValue does the reverse by
 * scanning the constants in declaration order and returning the first whose label equals the given
 * text. Several constants carry identical labels, so declaration order decides which one a reverse
 * lookup yields. Labels are matched by exact, case-sensitive text, so editing a label changes
 * which strings resolve to its constant.
 */
package pac1.Bean;

/**
 * This enum contains all possible audit log activity name(s).
 * 
 * */

public enum ActivityName {

	/**
	 * fromValue compares labels with String.equals, so the exact stored text is the only string
	 * that resolves to each constant; for ACTIVE_EVENT_ACK that is "Active Event Acknowladge" as
	 * written, and "Active Event Acknowledge" would throw.
	 */
	ACTIVE_ALERT_CLEARED("Active Alert Cleared"),ACTIVE_EVENT_CLEARED("Active Event Cleared"),
	ACTIVE_EVENT_ACK("Active Event Acknowladge"),ACTIVE_EVENT_LOAD("Active Event Load"),EVENT_DOWNLOAD("Event Download"),
	EVENT_GRAPH_LOAD("Event Graph Load"),EVENT_HISTORY_LOAD("Event History Load"),EVENT_HISTORY_FILTER("Event History Filtered"),ALERT_HISTORY_DELETION("Alert History Deletion"),
	ALERT_BASELINE_CREATION("Alert Baseline Creation"),ALERT_BASELINE_DELETION("Alert Baseline Deletion"),ALERT_BASELINE_MODIFICATION("Alert Baseline Modification"),ALERT_BASELINE_IMPORTED("Alert Baseline Imported"),ALERT_BASELINE_EXPORTED("Alert Baseline Exported"),
	ALERT_DEFAULT_BASELINE("Alert Default Baseline"),ALERT_LOAD_CREATION("Alert Load Creation"),ALERT_LOAD_DELETION("Alert Load Deletion"),
	ALERT_LOAD_MODIFICATION("Alert Load Modification"),ALERT_RULE_LOAD("Alert Rule Load"),ALERT_RULE_COPY("Alert Rule Copy"),
	ALERT_RULE_CREATION("Alert Rule Creation"),ALERT_RULE_DELETION("Alert Rule Deletion"),ALERT_RULE_MODIFICATION("Alert Rule Modification"),ALERT_RULE_ENABLED("Alert Rule Enabled"),ALERT_RULE_DISABLED("Alert Rule Disabled"),ALERT_RULE_IMPORTED("Alert Rule Imported"),ALERT_RULE_EXPORTED("Alert Rule Exported"),ALERT_RULE_DOWNLOAD("Alert Rule Download"),
	ALERT_ACTION_LOAD("Alert Action Load"),ALERT_ACTION_COPY("Alert Action Copy"),ALERT_ACTION_CREATION("Alert Action Creation"),ALERT_ACTION_DELETION("Alert Action Deletion"),ALERT_ACTION_MODIFICATION("Alert Action Modification"),ALERT_ACTION_IMPORTED("Alert Action Imported"),ALERT_ACTION_EXPORTED("Alert Action Exported"),ALERT_ACTION_DOWNLOAD("Alert Action Download"),
	/**
	 * The export constant of this group is spelled ALERT_PREED_RULE_EXPORTED, so Java code must
	 * refer to that identifier, while its label reads "Alert Prediction Rule Exported".
	 */
	ALERT_PRED_RULE_CREATION("Alert Prediction Rule Creation"),ALERT_PRED_RULE_DELETION("Alert Prediction Rule Deletion"),ALERT_PRED_RULE_MODIFICATION("Alert Prediction Rule Modification"),ALERT_PRED_RULE_ENABLED("Alert Prediction Rule Enabled"),ALERT_PRED_RULE_DISABLED("Alert Prediction Rule Disabled"),ALERT_PRED_RULE_IMPORTED("Alert Prediction Rule Imported"),ALERT_PREED_RULE_EXPORTED("Alert Prediction Rule Exported"),
	ALERT_POLICY_CREATION("Alert Policy Creation"),ALERT_POLICY_DELETION("Alert Policy Deletion"),ALERT_POLICY_MODIFICATION("Alert Policy Modification"),ALERT_POLICY_ENABLED("Alert Policy Enabled"),ALERT_POLICY_DISABLED("Alert Policy Disabled"),ALERT_POLICY_IMPORTED("Alert Policy Imported"),ALERT_POLICY_EXPORTED("Alert Policy Exported"),
	ALERT_MAINTENANCE_LOAD("Alert Maintenance Load"),ALERT_MAINTENANCE_CREATION("Alert Maintenance Creation"),ALERT_MAINTENANCE_DELETION("Alert Maintenance Deletion"),ALERT_MAINTENANCE_MODIFICATION("Alert Maintenance Modification"),ALERT_MAINTENANCE_IMPORTED("Alert Maintenance Imported"),ALERT_MAINTENANCE_EXPORTED("Alert Maintenance Exported"),ALERT_MAINTENANCE_DOWNLOAD("Alert Maintenance Download"),
	ALERT_CONFIGURATION_LOAD("Alert Configuration Load"),ALERT_CONFIGURATION_MODIFICATION("Alert Configuration Modification"),ALERT_CONFIGURATION_IMPORTED("Alert Configuration Imported"),ALERT_CONFIGURATION_EXPORTED("Alert Configuration Exported"),
	ALERT_SETTING_MODIFICATION("Alert Setting Modification"),ALERT_SETTING_IMPORTED("Alert Setting Imported"),ALERT_SETTING_EXPORTED("Alert Setting Exported"),
	ALERT_EMAILSMS_SETTING_LOAD("Alert Email/SMS Setting Load"),ALERT_EMAILSMS_SETTING_MODIFICATION("Alert Email/SMS Setting Modification"),ALERT_EMAILSMS_SETTING_TEST("Alert Email/SMS Setting Test"),
	ALERT_STAT_REPORT("Alert Stat Report Generated"),ALERT_SYSTEM_STATUS("Alert System Status"),
	/**
	 * Unlike the surrounding labels, these three use underscores, so a reverse lookup must pass
	 * "Alert_Save", "Alert_Appy" or "Alert_Open" exactly.
	 */
	ALERT_RULE_SAVE("Alert_Save"),ALERT_RULE_APPLY("Alert_Appy"),ALERT_RULE_OPEN("Alert_Open"),
	/**
	 * ALERT_ACTION_HISTORY_UPLOAD is labelled "Alert Action History", without "Upload", so that
	 * shorter text is what resolves to it.
	 */
	ALERT_ACTION_HISTORY_LOAD("Alert Action History Load"),ALERT_ACTION_HISTORY_UPLOAD("Alert Action History"),ALERT_ACTION_HISTORY_DOWNLOAD("Alert Action History Download"),

	/**
	 * Shares the label "Favorite load" with FAV_LOAD. It is declared earlier, so
	 * fromValue("Favorite load") returns ACTIVE_ALERT_GRAPH_LOAD_FAVOURITE.
	 */
	ACTIVE_ALERT_GRAPH_LOAD_FAVOURITE("Favorite load"),

	/**
	 * REPORT_TEMPLATE_CREATION stores "Template creation" and TEMPLATE_CREATION stores "Template
	 * Creation"; because matching is case-sensitive, the two strings resolve to different
	 * constants.
	 */
	REPORT_CREATION("Report creation"),REPORT_DELETION("Report deletion"),REPORT_TEMPLATE_CREATION("Template creation"),
	REPORT_TEMPLATE_MODIFICATION("Template modification"),REPORT_TEMPLATE_DELETION("Template deletion"),
	/**
	 * TASK_CREATION stores "Task creation", which differs from CREATE_RUNCOMMAND_TASK's "Task
	 * Created", so the two stay separate on lookup.
	 */
	TASK_CREATION("Task creation"),TASK_DELETION("Task deletion"),TASK_UPDATION("Task Updation"),TASK_ENABLE("Task enable"),TASK_DISABLE("Task disable"),
	
	TASK_SCHEDULE("Task schedule"),
	SERVICE_OPEN("Service Open"),
	SERVICE_CREATION("Service Creation"),
	SERVICE_MODIFICATION("Service Modification"),
	SERVICE_DELETION("Service Deletion"),
	SERVICE_COPY("Service Copy"),
	SERVICE_ENABLE("Service Enable"),
	SERVICE_DISABLE("Service Disable"),
	SERVICE_RECORDING("Service Recording"),
	TEMPLATE_OPEN("Template Open"),
	TEMPLATE_CREATION("Template Creation"),
	TEMPLATE_MODIFICATION("Template Modification"),
	TEMPLATE_ACTIVATE("Template Activate"),
	TEMPLATE_DELETION("Template Deletion"),
	PARAMETER_OPEN("Parameter Open"),
	PARAMETER_CREATION("Parameter Creation"),
	PARAMETER_MODIFICATION("Parameter Modification"),
	PARAMETER_DELETION("Parameter Deletion"),
	PARAMETER_ENABLE("Parameter Enable"),
	PARAMETER_DISABLE("Parameter Disable"),
	HPD_RESTART("HPD Restart"),
	GLOBAL_CONFIGURATION_OPEN("Global Configuration Open"),
	/**
	 * The constant name and its label are independent: GLOBAL_CONFIGURATION records "Configuration
	 * Modification", while GLOBAL_CONFIGURATION_OPEN records "Global Configuration Open".
	 */
	GLOBAL_CONFIGURATION("Configuration Modification"),
	CONTROLLER_CREATION("Controller Creation"),
	CONTROLLER_DELETION("Controller Deletion"),

	NETHAVOC_CREATION("NetHavoc Creation"),
	NETHAVOC_OPEN("NetHavoc Open"),
	NETHAVOC_MODIFICATION("NetHavoc Modification"),
	NETHAVOC_DELETION("NetHavoc Deletion"),
	NETHAVOC_ACTIVATE("NetHavoc Activate"),	
	NETHAVOC_STOP("NetHavoc Stop"),
	NETHAVOC_APPLY("NetHavoc Apply"),
	LDAP_SETTING("Ldap Settings"),
	TESTRUN_PAUSE("Test Run Pause"),	
	TESTRUN_RESUME("Test Run Resume"),
	DASHBOARD_SETTING("Dashboard Settings"),

	SCENARIO_CREATION("Scenario Creation"),
	SCENARIO_DELETION("Scenario Deletion"),
	RTC_APPLY("RTC Apply"),
	SCENARIO_MODIFICATION("Scenario Modification"),
	START_TEST("Start Test"),

	FLOWMAP_CREATION("Flowmap Creation"),
	FLOWMAP_DELETION("Flowmap Deletion"),
	FLOWMAP_MODIFICATION("Flowmap Modification"),
	FLOWMAP_SAVE("Flowmap Save"),
	GROUP_DELETION("Group Deletion"),
	GROUP_CREATION("Group Creation"),
	GROUP_MODIFICATION("Group Modification"),
	NODES_MODIFICATION("Nodes Modification"),
	DEFAULT_FLOWMAP_SET("Default Flowmap Set"),
	
	TIERSTATUS_OPEN("Tier Status Open"),
	KPI_OPEN("KPI Open"),
	GEOMAP_OPEN("Geomap Open"),
	GOODBAD_OPEN("Good-Bad store Open"),
	TOP10TRANSACTIONS_OPEN("Top 10 transactions Open"),
	DBSTATS_OPEN("DBStats Open"),
	TIERINFO_OPEN("Tier Info Open"),
	INSTANCEFLOWMAP_OPEN("Instance Flowmap Open"),
	DASHBOARD_OPEN("Dashboard Open"),
	GRAPHICALKPI_OPEN("GraphicalKPI Open"),
	

	APPLICATION_CREATION("Application Creation"),
	/**
	 * GEOINFO_OPENS records "Geo Info Open"; the trailing S exists only in the identifier.
	 */
	GEOINFO_OPENS("Geo Info Open"),
	STOREAPPS_OPEN("Storeapps Open"),
	/**
	 * SAVEAPPTIERJSON records the label "App Configured", so a lookup by that text returns this
	 * constant.
	 */
	SAVEAPPTIERJSON("App Configured"),
	RENAME_TIER("Rename Tier"),
	DELETE_GROUP_TIER("Delete Group Tier"),
	TIER_GROUP_LIST("Tier Group List"),
	ADD_GROUP_NAME("Group Name Added"),
	ONLINE_FLOWMAP_INFO("Online Flowmap Info Opens"),

	
	GC_LOG_DELETION("Gc Log File Deletion"),
	THREAD_DUMP_DELETION("Thread Dump Deletion"),
	HEAP_DUMP_DELETION("Heap Dump Deletion"),
	JFR_DELETION("Java Flight Recording Deletion"),
	PROCESS_DUMP_DELETION("Process Dump Deletion"),
	TCP_DUMP_TAKEN("TCP Dump Taken"),
	TCP_DUMP_DELETION("TCP Dump Deletion"),
	
	
	
	OPEN_MERGE_APPLY("Open Merge Apply"),
	DROP_GRAPH("Drop Graph"),
	OPEN_RELATED_APPLY("Open Related Apply"),
	DERIVED_GRAPH_CREATION("Derived Graph Creation"),
	DERIVED_GRAPH_MODIFICATION("Derived Graph Modification"),
	DERIVED_GRAPH_DELETION("Derived Graph Deletion"),
	MULTI_NODE_SAVE("Multi Node Save"),
	MULTI_NODE_APPLY("Multi Node Apply"),
	PATTERN_MATCHING_APPLY("Pattern Matching Apply"),
	/**
	 * COMPARE_APPLY stores "Compare Enable" and COMPARE_ENABLED stores "Compare Enabled"; the
	 * single trailing letter decides which constant fromValue returns.
	 */
	COMPARE_APPLY("Compare Enable"),
	COMPARE_UPDATE("Compare Update"),
	COMPARE_DISABLE("Compare Disable"),
	CUSTOM_TREE_OPEN("Custom Tree Open"),
	/**
	 * The label begins with a space, so fromValue("Add Custom Group") throws and only " Add Custom
	 * Group" resolves to CUSTOM_TREE_ADD.
	 */
	CUSTOM_TREE_ADD(" Add Custom Group"),
	
	MONITOR_UI_OPEN("Monitor UI Open"),
	TOPOLOGY_LIST_OPEN("Topology list Open"),
	MONITOR_CONFIGURATION_OPEN("Monitor configuration Open"),
	METRIC_PRIORITY_OPEN("Metric priority Open"),
	HEALTH_CHECK_MONITOR_OPEN("Health check monitor Open"),
	HEALTH_CHECK_MONITOR_CONFIGURATION("Health check monitor Configuration"),	
	MONITOR_CONFIGURATION("Monitor Configuration"),
	MONITOR_DELETION("Monitor Deletion"),
	MONITOR_MODIFICATION("Monitor Modification"),
	MONITOR_RUNTIME_APPLY("Run time changes Apply"),
	MONITOR_GROUP_DELETION("Monitor group Deletion"),
	/**
	 * The _APPLY constants here carry labels without "Apply", e.g. TIME_PERIOD_APPLY records "Time
	 * period" and VIEW_BY_APPLY records "View by".
	 */
	TIME_PERIOD_APPLY("Time period"),
	DELETE_EVENT("Delete Event"),
	WIDGET_WISE_VIEW_BY_APPLY("Widget wise view by"),
	VIEW_BY_APPLY("View by"),
	WIDGET_WISE_TIME_PERIOD_APPLY("Widget wise time period"),
	
	/**
	 * fromValue("Favorite load") never reaches FAV_LOAD, because ACTIVE_ALERT_GRAPH_LOAD_FAVOURITE
	 * has the same label and comes first; code needing FAV_LOAD must name the constant directly.
	 */
	FAV_LOAD("Favorite load"),
	FAV_ADD("Favorite add"),
	FAV_UPDATE("Favorite update"),
	FAV_COPY("Favorite copy"),
	FAV_EDIT("Favorite edit"),
	FAV_DELETE("Favorite delete"),
	FAV_DIR_DELETE("Favorite directory delete"),
	FAV_FILE_DIR_DELETE("Favorite files and directory delete"),
	FAV_SET_USER_DEFAULT("Favorite set as user default"),
	FAV_SET_PROJECT_DEFAULT("Favorite set as project default"),
	LAYOUT_SAVE("Layout save"),
	LAYOUT_DELETE("Layout delete"),
	ADD_NEW_LAYOUT("Add new layout"),
	FAV_PARAMETERIZATION("Favorite parameterization"),
	FAV_FILTER("Favorite Filter"),
	CHANGE_WIDGET_SETTINGS("Change widget settings"),
	SHOW_GRAPH_DATA("Show graph data"),
	TRANSACTION_DETAILS("Transaction Details"),
	TRANSACTION_ERROR("Transaction Errors"),
	LAYOUT_MODIFICATION("Layout modification"),

	SYNCPOINT_OPEN("SyncPoint Open"),
	SYNCPOINT_CREATION("SyncPoint Creation"),
	SYNCPOINT_MODIFICATION("SyncPoint Modification"),
	SYNCPOINT_DELETION("SyncPoint Deletion"),
	SYNCPOINT_RELEASE("SyncPoint Release"),
	SYNCPOINT_ACTIVATE("SyncPoint Active"),
	SYNCPOINT_DEACTIVATE("SyncPoint DeActivate"),

	/**
	 * Labels in this group end in "Active" and "DeActivate", mixed case included, and lookups must
	 * use that spelling.
	 */
	ENTERPRISE_OPEN("Enterprise Open"),
	ACCOUNT_CREATION("Account Creation"),
	ACCOUNT_MODIFICATION("Account Modification"),
	PROJECT_CREATION("Project Creation"),
	PROJECT_MODIFICATION("Project Modification"),
	
	PROJECT_ACTIVATE("Project Active"),
	PROJECT_DEACTIVATE("Project DeActivate"),
	ACCOUNT_ACTIVATE("Account Active"),
	ACCOUNT_DEACTIVATE("Account DeActivate"),
	ACCOUNT_DELETION("Account Deleted"),
	PROJECT_DELETION("Project Deleted"),
	DBMONITORING_OPEN("DBMonitoring Open"),
	
	ACL_GROUP_DELETION("ACL Group Deletion"),
	/**
	 * ACL_GROUP_MODIFICATION, ACL_USER_MODIFICATION and ACL_CAPABILITY_MODIFICATION all record
	 * "addition" labels, so the text "ACL Group addition" resolves to ACL_GROUP_MODIFICATION.
	 */
	ACL_GROUP_MODIFICATION("ACL Group addition"),
	ACL_USER_MODIFICATION("ACL User addition"),
	ACL_USER_DELETION("ACL User Deletion"),
	LOGIN("Login"),
	LOGOUT("Logout"),
	ACL_CAPABILITY_DELETION("ACL Capability Deletion"),
	ACL_CAPABILITY_CREATION("ACL Capability creation"),
	ACL_CAPABILITY_MODIFICATION("ACL capability addition"),
	AUDIT_LOG("Audit Log Open"),
	
	ADD_APPLICATION("New application addition"),
	EDIT_APPLICATION("Application edition"),
	DELETE_APPLICATION("Application deletion"),
	ADD_EXCEPTION_FILTER("New Exception filter addition"),
	UPDATE_EXCEPTION_FILTER("Exception filter edition"),
	DELETE_EXCEPTION_FILTER("Exception filter deletion"),
	UPLOAD_EXCEPTION_FILTER("Exception filter upload"),
	GET_AUTO_DISCOVER("Start Auto Discover"),
	/**
	 * The three CREATED_*_AUTO_DISCOVER_* labels use lower-case "xml", "txt", "json", while
	 * CREATED_XML_AUTO_INSTRUMENTATION and CREATED_TXT_AUTO_INSTRUMENTATION use upper case, so
	 * "…XML file is created" and "…xml file is created" resolve to different constants.
	 */
	CREATED_XML_AUTO_DISCOVER_INSTRUMENTATION_FILE("Auto Instrumentation xml file is created"),
	CREATED_TXT_AUTO_DISCOVER_INSTRUMENTATION_FILE("Auto Instrumentation txt file is created"),
	CREATED_JSON_AUTO_DISCOVER_INSTRUMENTATION_FILE("Auto Instrumentation json file is created"),
	ADD_NVND_AUTOINJECTION_POLICY_RULE("NV ND Policy rule addition"),
	UPDATE_NVND_AUTOINJECTION_POLICY_RULE("NV ND Policy rule edition"),
	DELETE_NVND_AUTOINJECTION_POLICY_RULE("NV ND Policy rule deletion"),
	ADD_NVND_AUTOINJECTION_TAG_RULE("NV ND Tag rule addition"),
	UPDATE_NVND_AUTOINJECTION_TAG_RULE("NV ND Tag rule edition"),
	DELETE_NVND_AUTOINJECTION_TAG_RULE("NV ND Tag rule deletion"),
	UPLOAD_NVND_AUTOINJECTION_DATA("NV ND Auto Injection data upload"),
	START_AUTO_INSTRUMENTATION("Start Auto Instrumentation"),
	STOP_AUTO_INSTRUMENTATION("Stop Auto Instrumentation"),
	DOWNLOAD_AUTO_INSTRUMENTATION_FILE("Download Auto Instrumentation Files"),
	CREATED_XML_AUTO_INSTRUMENTATION("Auto Instrumentation XML file is created"),	
	CREATED_TXT_AUTO_INSTRUMENTATION("Auto Instrumentation TXT file is created"),	
	DELETED_AI_TXT_AUTO_INSTRUMENTATION("Auto Instrumentation AI.txt file is deleted"),
	ADD_CUSTOM_BACKEND_POINT("Custom backend point addition"),
	UPDATE_CUSTOM_BACKEND_POINT("Custom backend point edition"),
	DELETE_CUSTOM_BACKEND_POINT("Custom backend point deletion"),
	UPDATE_BACKEND_DETECTION_INTERFACE_FILE("Update Backend detection interface"),
	DOWNLOAD_BCI_LOGS("Download BCI logs"),
	SAVE_BT_DATA("BT Data addition"),
	ADD_BT_HTTP_BODY("BT HTTP body addition"),
	EDIT_BT_HTTP_BODY("BT HTTP body edition"),
	/**
	 * The identifier is spelled DELTE_HTTP_BODY_COND and must be referenced that way; its label is
	 * "BT HTTP body deletion".
	 */
	DELTE_HTTP_BODY_COND("BT HTTP body deletion"),
	DELETE_BT_HTTP_BODY_RULE("BT HTTP body rule deletion"),
	/**
	 * ADD_BT_HTTP_HEADER_RULE records "BT HTTP body rule addition", so a lookup by that text
	 * returns this constant even though its name says HEADER.
	 */
	ADD_BT_HTTP_HEADER_RULE("BT HTTP body rule addition"),
	DELETE_BT_HTTP_HEADER_RULE("BT HTTP body header rule deletion"),
	DELETE_BT_HTTP_HEADER_RULE_COND("BT HTTP body header rule condition deletion"),
	EDIT_BT_HTTP_HEADER_RULE("BT HTTP body header rule edition"),
	ADD_BT_METHOD("BT Method addition"),
	ADD_BT_METHOD_RULE("BT Method addition rule"),
	EDIT_BT_METHOD("BT Method edition"),
	DELETE_BT_METHOD_RULES("BT Method rule deletion"),
	DELETE_BT_METHOD("BT Method deletion"),
	ADD_BT_PATTERN("BT Pattern addition"),
	EDIT_BT_PATTERN("BT Pattern edition"),
	DEL_BT_PATTERN("BT Pattern deletion"),
	UPLOAD_BT_PATTERN_FILE("BT Pattern uploaded"),
	SAVE_GLOBAL_THRESHOLD_VALUE("Save Global threshold value"),
	UPDATE_GLOBAL_THRESHOLD_VALUE("update Global threshold value"),
	ADD_BT_RESPONSE_HEADER("BT Response header addition"),
	EDIT_BT_RESPONSE_HEADER("BT Response header edition"),
	DELETE_BT_RESPONSE_HEADER("BT Response header deletion"),
	DELETE_BT_RESPONSE_HEADER_COND("BT Response header condition deletion"),
	SAVE_INSTRUMENTED_DATA_IN_FILE("Save instrumentation data in file"),
	DELETE_INSTRUMENT_FILE("Delete instrumentation profile"),
	EDIT_INSTRUMENT_FILE("Edit instrumentation profile"),
	SAVE_USER_CONFIGURED_SETTINGS("User Configured settings addition"),
	EDIT_USER_CONFIGURED_SETTINGS("User Configured settings edition"),
	DELETE_USER_CONFIGURED_SETTINGS("User Configured settings deletion"),
	SAVE_USER_CONFIGURED_NDC_SETTINGS("User Configured NDC settings addition"),
	EDIT_USER_CONFIGURED_NDC_SETTINGS("User Configured NDC settings edition"),
	DELETE_USER_CONFIGURED_NDC_SETTINGS("User Configured NDC settings deletion"),
	START_DD_AI_SESSION("Start DD AI Session"),
	ADD_ERROR_DETECTION_RULE("Error detection rule addition"),
	EDIT_ERROR_DETECTION_RULE("Error detection rule edition"),
	DELETE_ERROR_DETECTION_RULE("Error detection rule deletion"),
	ADD_EXCEPTION_MONITOR_RULE("Exception monitor rule addition"),
	EDIT_EXCEPTION_MONITOR_RULE("Exception monitor rule edition"),
	DELETE_EXCEPTION_MONITOR_RULE("Exception monitor rule deletion"),
	UPLOAD_EXCEPTION_MONITOR_RULE("Exception monitor rule(s) uploaded"),
	ADD_HTTP_RES_HEADER("HTTP Response header addition"),
	EDIT_HTTP_RES_HEADER("HTTP Response header edition"),
	DELETE_HTTP_RES_HEADER("HTTP Response header deletion"),
	ADD_HTTP_RES_HEADER_RULE("HTTP Response header rule addition"),
	EDIT_HTTP_RES_HEADER_RULE("HTTP Response header rule edition"),
	DELETE_HTTP_RES_HEADER_RULE("HTTP Response header rule deletion"),
	ADD_HTTP_REQ_HEADER("HTTP Request header addition"),
	EDIT_HTTP_REQ_HEADER("HTTP Request header edition"),
	DELETE_HTTP_REQ_HEADER("HTTP Request header deletion"),
	/**
	 * These three rule constants repeat the labels of ADD_HTTP_REQ_HEADER, EDIT_HTTP_REQ_HEADER
	 * and DELETE_HTTP_REQ_HEADER, which are declared first; for example fromValue("HTTP Request
	 * header addition") returns ADD_HTTP_REQ_HEADER, never ADD_HTTP_REQ_HEADER_RULE.
	 */
	ADD_HTTP_REQ_HEADER_RULE("HTTP Request header addition"),
	EDIT_HTTP_REQ_HEADER_RULE("HTTP Request header edition"),
	DELETE_HTTP_REQ_HEADER_RULE("HTTP Request header deletion"),
	ADD_HTTP_STATS_COND("HTTP Stats condition addition"),
	EDIT_HTTP_STATS_COND("HTTP Stats condition edition"),
	DELETE_HTTP_STATS_COND("HTTP Stats condition deletion"),
	UPLOAD_HTTP_STATS_COND("HTTP Stats rule(s) uploaded"),
	IMPORT_PROFILE("Import Profile"),
	EXPORT_PROFILE("Export Profile"),
	ADD_CUSTOMDATA_METHODBASED("Custom data method based addition"),
	ADD_RETURN_CUSTOMDATA_METHODBASED("Custom data return method based addition"),
	ADD_ARG_CUSTOMDATA_METHODBASED("Custom data argument method based addition"),
	DELETE_CUSTOMDATA_METHODBASED("Custom data method based deletion"),
	DELETE_RETURN_CUSTOMDATA_METHODBASED("Custom data return method based deletion"),
	DELETE_ARG_CUSTOMDATA_METHODBASED("Custom data argument method based deletion"),
	EDIT_CUSTOMDATA_METHODBASED("Custom data method based edition"),
	ADD_METHODMONITOR("Method monitor rule addition"),
	EDIT_METHODMONITOR("Method monitor rule edition"),
	DELETE_METHODMONITOR("Method monitor rule deletion"),
	UPLOAD_METHODMONITOR_FILE("Method monitor rule file upload"),
	CREATE_FQM_FOR_METHODMONITOR_FROM_AD("Create FQM for method monitor rule from AD"),
	ADD_METHODMONITOR_FROM_AD("Method monitor from AD addition"),
	ADD_METHODMONITOR_FROM_AI("Method monitor from AI addition"),
	CREATE_FQM_FOR_METHODMONITOR_FROM_AI("Create FQM for method monitor rule from AI"),
	UPDATE_CMON_AGENT("CMON details update"),
	VIEW_CMON_AGENT("CMON details view"),
	RESTART_CMON_AGENT("Restart CMON agent"),
	SAVE_NDC_KEYWORDS("NDC keywords save operation"),
	DEL_NDC_KEYWORDS("NDC keywords deletion"),
	ADD_NDE_SERVER_DATA("NDE Server data addition"),
	DELETE_NDE_SERVER_DATA("NDE Server data deletion"),
	EDIT_NDE_SERVER_DATA("NDE Server data edition"),
	ADD_NDE_ROUTING_RULES("NDE routing rules addition"),
	EDIT_NDE_ROUTING_RULES("NDE routing rules edition"),
	DELETE_NDE_ROUTING_RULES("NDE routing rules deletion"),
	TOGGLE_ASYNCHRONOUS_RULE("Asynchronous rule toggle operation"),
	ADD_NEW_PROFILE("New profile addition"),
	DELETE_NEW_PROFILE("Profile deletion"),
	DELETE_SEP_DETAILS("Service entry points deletion"),
	/**
	 * UPDATE__SEP_DETAILS, with a double underscore, is a separate constant from
	 * UPDATE_SEP_DETAILS declared further down, and the two carry different labels ("Service entry
	 * points edition" versus "SEP details upadation").
	 */
	UPDATE__SEP_DETAILS("Service entry points edition"),
	TOGGLE_SEP("Service entry points toggle operation"),
	/**
	 * RTC_TOPOLOGY_LEVEL, RTC_TIER_LEVEL, RTC_SERVER_LEVEL and RTC_INSTANCE_LEVEL all record "RTC
	 * changes on Topo level", so that text maps back only to RTC_TOPOLOGY_LEVEL;
	 * RTC_TIERGROUP_LEVEL is the only RTC level constant here with its own label.
	 */
	RTC_TOPOLOGY_LEVEL("RTC changes on Topo level"),
	RTC_TIERGROUP_LEVEL("RTC changes on Tier grp level"),
	RTC_TIER_LEVEL("RTC changes on Topo level"),
	RTC_SERVER_LEVEL("RTC changes on Topo level"),
	RTC_INSTANCE_LEVEL("RTC changes on Topo level"),
	ADD_SESSION_ATTRIBUTE("Session attribute addition"),
	/**
	 * DEL_SESSION_ATTR records "Session attribute deletion" and DEL_SESSION_ATTRIBUTE records
	 * "Session Attribute rule deletion", so the two resolve separately.
	 */
	DEL_SESSION_ATTR("Session attribute deletion"),
	EDIT_SESSION_ATTR("Session attribute edition"),
	/**
	 * ADD__TIERGROUP and ADD_TIERGROUP both record "Tier group addition"; ADD__TIERGROUP is
	 * declared first, so it is the one fromValue returns for that text.
	 */
	ADD__TIERGROUP("Tier group addition"),
	CHANGE_PROFILE_TIERGROUP("Change profile on Tier grp level"),
	DELETED_LIST_TIERGROUP("Tier grp list deleted"),
	ADD_TIERGROUP("Tier group addition"),
	DEL_SESSION_ATTRIBUTE("Session Attribute rule deletion"),
	UPDATE_SEP_DETAILS("SEP details upadation"),
	CHANGE_PROFILE_AT_INSTANCE("Change profile at Instance level"),
	ADD_SEP_DETAILS("Service entry point addition"),
	CHANGE_PROFILE_AT_SERVER("Change profile at Server level"),
	CHANGE_PROFILE_AT_TIER("Change profile at Tier level"),
	CHANGE_PROFILE_AT_TIERGRP("Change profile at Tier Group level"),
	SAVE_AGENT_SETTINGS("Save Agent Settings"),
	APPLY_RUNTIME_CHANGE_CONF("Run Time Changes"),
	ADD_CATALOGUE("Catalogue Add"),
	DELETE_CATALOGUE("Catalogue Delete"),
	EDIT_CATALOGUE("Catalogue Edit"),
	CREATE_SCRIPT("Script Create"),
	DELETE_SCRIPT("Script Delete"),
	MODIFY_SCRIPT("Script Update"),
	RUN_COMMAND("Run Command"),
	SAVE_COMMAND("Save Command"),
	UPDATE_COMMAND("Update Command"),
	DELETE_COMMAND("Delete Command"),	
	/**
	 * "Task Created" and "Task Deleted" are distinct from TASK_CREATION's "Task creation" and
	 * TASK_DELETION's "Task deletion", so each text resolves to its own constant.
	 */
	CREATE_RUNCOMMAND_TASK("Task Created"),		
	DELETE_RUNCOMMAND_TASK("Task Deleted"),
	DISABLE_RUNCOMMAND_SCHEDULER("Disable Scheduler"),
	ENABLE_RUNCOMMAND_SCHEDULER("Enable Scheduler"),
	UPDATE_RUNCOMMAND_SCHEDULER_INFO("Update Scheduler Info"),
	/**
	 * DDR_REPORTS records the generic label "Report Load".
	 */
	DDR_REPORTS("Report Load"),
	EVENT_VIEW_ALL_LOAD("Event View All Load"),
	EVENT_VIEW_ALL_ERROR("Event View All Error"),
	MONITOR_VIEW_ALL_LOAD("Monitor View All Load"),
	MONITOR_VIEW_ALL_ERROR("Monitor View All Error"),
	FAV_LIST("Favorite List"),
	GLOBAL_TIME_BAR("Global Time Bar Load"),
	GLOBAL_TIME_BAR_TIME("Global Time Bar Time Update"),
	FILE_MANAGER("File Manager Files"),
	FILE_MANAGER_NEW("File Manager New Folder"),
	COMPARE_GET("Get Compare Data Info"),
	COMPARE_GET_DATA("Get Compare Info"),
	COMPARE_SAVE("Save Compare"),
	DELETE_COMPARE("Delete Compare"),
	COMPARE_ENABLED("Compare Enabled"),
	COMPARE_DISABLED("Compare Disabled"),
	/**
	 * The semicolon ends the constant list; declaration order up to here sets each constant's
	 * ordinal and the order of values(), which fromValue scans, so reordering constants changes
	 * which constant a shared label returns.
	 */
	TREND_COMPARE("Trend Compare Enabled");
	;
	/**
	 * Holds the display label. The constructor always assigns it and every constant passes a
	 * non-null literal, so it is never null once the enum is loaded.
	 */
	private String activityName=null;

	/**
	 * Enum constructors are implicitly private and run once per constant when the enum class
	 * initialises; nothing else sets the label.
	 */
	ActivityName(String activityName) {
		this.activityName=activityName;
	}
	/**
	 * Returns the stored label unchanged, e.g. "Login" for LOGIN, which is the text fromValue
	 * matches against.
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * Reverse lookup from label to constant. As an instance method it must be invoked on some
	 * constant, and which one does not affect the result. A null or unknown value matches nothing
	 * and reaches the exception; a label shared by several constants returns the one declared
	 * first.
	 */
	public ActivityName fromValue(String value) {
		// values() returns a fresh array in declaration order on each call, so every lookup is a
		// linear scan over all constants.
		for (ActivityName e : ActivityName.values()) {
			// Calling equals on the stored label, which is never null, means a null argument
			// simply fails to match instead of throwing NullPointerException; the comparison is
			// exact and case-sensitive, so "login" does not match "Login".
			if (e.getActivityName().equals(value)) {
				return e;
			}
		}
		// Any unmatched text, including null, empty or differently cased input, ends here with an
		// unchecked RuntimeException whose message does not include the rejected value.
		throw new RuntimeException("Enum value not found");
	}


}
