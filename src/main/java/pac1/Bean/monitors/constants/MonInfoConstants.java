/*
 * Collects the shared names, paths, field indexes and literals that monitor code reads, as
 * constants of one interface so any implementing class can use them unqualified. File and
 * directory paths are built by prefixing Config.getWorkPath(). That call runs once, when the
 * interface is first initialized, so later changes to the work path are not reflected in these
 * values. Integer indexes pick fields out of a monitor info line. Paired string constants give the
 * display and JSON forms of each monitor kind, and placeholder templates supply argument strings
 * for monitor programs.
 */
package pac1.Bean.monitors.constants;

import pac1.Bean.Config;

public interface MonInfoConstants {

	public static final int DEBUG_LEVEL = 4;
	/**
	 * Like every work-path constant here, the value is fixed when the interface is initialized;
	 * for example, a work path of /home/w gives /home/w/etc/standard_monitors.dat.
	 */
	public static final String STANDARD_MONITOR_FILE_PATH = Config.getWorkPath() + "/etc/standard_monitors.dat";
	/**
	 * Ends with a slash, so a file name can be appended directly without adding a separator.
	 */
	public static final String MONITOR_CONFIGURATION_PATH = Config.getWorkPath() + "/mprof/";
	public static final String TOPOLOGY_PATH = Config.getWorkPath() + "/topology/";
	public static final String TEST_RUN_PATH = Config.getWorkPath() + "/webapps/logs/";

	/**
	 * Has no work-path prefix, unlike the paths around it, so on its own it is only a path
	 * fragment beginning with a slash.
	 */
	public final static String TEST_RUN_PROF_PATH = "/common_files/ns_files/monitor.json";
	public final static String MONITOR_CONFIGURATION_EXTENSION = ".json";
	public final static String GDF_FILE_PATH = Config.getWorkPath()+"/sys/";
	public static final String MONITOR_CONFIGURATION_PATH_FOR_JSON = "/json/";
	public static final String DATA_DRIVEN_FILE_PATH = Config.getWorkPath() + "/webapps/sys/generic_ui_config/";
	public static final String ERROR_STEP_FILE_PATH = Config.getWorkPath() + "/webapps/sys/new_generic_ui_config/error_code_steps.dat";
	public static final String ERROR_REASON_FILE_PATH = Config.getWorkPath() + "/webapps/sys/new_generic_ui_config/error_code_reason.dat";
	public static final String DEFAULT_MON_FILE_PATH = Config.getWorkPath() + "/sys/JSON/cav_mon.json";
	/**
	 * The four modes are distinct byte values 0 to 3, and comparisons should use these names
	 * rather than the raw numbers.
	 */
	public static final byte EDIT_MODE =0;
	public static final byte VIEW_MODE =1;
	public static final byte TEST_RUN_MODE =2;
	public static final byte RUN_TIME_MODE =3;

	// field indexes in a monitor info line
	public static final int MON_NAME_INDEX = 0;
	/**
	 * The indexes are not declared in order of value, and positions 2, 4, 6, 7, 12 and 13 have no
	 * name here.
	 */
	public static final int GDF_INDEX = 1;
	public static final int PRG_NAME_INDEX = 3;
	public static final int FIXED_AGRS_INDEX = 5;
	public static final int DESC_INDEX = 8;
	public static final int INGUI_INDEX = 9;
	public static final int TECH_INDEX = 10;
	public static final int DRIVEN_JSON_INDEX = 11;
	public static final int MON_DISP_NAME_INDEX = 15;
	public static final int ICON_INDEX = 16;
	public static final int TECH_JSON_NAME_INDEX = 17;
	public static final int MON_CONF_INDEX = 14;
	/**
	 * Derived from MON_CONF_INDEX, so 14 + 3 gives 17, which is the same value as
	 * TECH_JSON_NAME_INDEX; changing MON_CONF_INDEX moves this value with it.
	 */
	public static final int LOWER_LENGTH = MON_CONF_INDEX+3;
	//end of indexes

	public static final String STD_TYPE = "std";
	/**
	 * NF_TYPE and NETFOREST below share the value "nf", so a string equal to one is equal to the
	 * other.
	 */
	public static final String LOG_TYPE = "log";
	public static final String CHECK_TYPE = "check";
	public static final String STD_G_S_CMD_TYPE = "std_g_s_cmd";
	public static final String CMD_TYPE = "cmd";
	public static final String STD_G_S_JMX_TYPE = "std_g_s_jmx";
	public static final String JMX_TYPE = "jmx";
	public static final String STD_G_S_DB_TYPE = "std_g_s_db";
	public static final String DB_TYPE = "db";
	public static final String STD_G_S_STATSD_TYPE = "std_g_s_statsd";
	public static final String STATSD_TYPE = "statsd";
	public static final String NF_TYPE = "nf";


	public static final String PROF_DESC = "Desc";
	public static final String PROF_CREATEDBY = "CreatedBy";
	public static final String PROF_LAST_MOD_BY = "LastModifiedBy";

	/**
	 * Some kinds have two differently spelled forms, such as GCP "GCP_Ex" beside TECH_GCP "gcp"
	 * and NEW_RELIC "New Relic" beside TECH_NEW_RELIC "NewRelic", and the two forms do not match
	 * each other in string comparisons.
	 */
	public static final String AWS = "AWS";
	public static final String AZURE = "Azure";
	public static final String GCP = "GCP_Ex";
	public static final String TECH_GCP = "gcp";
	public static final String NEW_RELIC = "New Relic";
	public static final String TECH_NEW_RELIC = "NewRelic";
	public static final String DYNATRACE = "DynaTrace";
	public static final String APPDYNAMICS = "AppD";
	public static final String NETFOREST = "nf";
	public static final String CHECK_MONITOR = "Check Monitor";
	public static final String SERVER_SIGNATURE = "Server Signature";
	public static final String LOG_MONITOR = "Log Monitor";
	public static final String HEALTH_CHECK = "Health Check";
	public static final String BATCH_JOBS = "Batch Jobs";
	public static final String CUSTOM_DB = "Database";
	public static final String CUSTOM_JMX = "JMX";
	public static final String CUSTOM_CMD ="Command";
	public static final String CUSTOM_STATSD ="StatsD";
	public static final String CUSTOM_LOG_METRIC = "Log Metric";

	//json names
	public static final String CHECK_MONITOR_JSON = "checkMon";
	/**
	 * Each JSON name pairs with the display name of the same prefix above; for example,
	 * CHECK_MONITOR is "Check Monitor" and CHECK_MONITOR_JSON is "checkMon".
	 */
	public static final String SERVER_SIGNATURE_JSON = "serverSignature";
	public static final String LOG_MONITOR_JSON  = "logMon";
	public static final String HEALTH_CHECK_JSON = "HealthCheck";
	public static final String BATCH_JOBS_JSON = "batchJob";
	public static final String CUSTOM_DB_JSON = "CustomDB";
	public static final String CUSTOM_JMX_JSON = "CustomJMX";
	public static final String CUSTOM_CMD_JSON ="CustomCMD";
	public static final String CUSTOM_STATSD_JSON ="CustomStatsD";
	public static final String CUSTOM_LOG_METRIC_JSON = "CustomLogMetric";
	//end json names


	public static final String DB_PGR_NAME = "cm_db_monitor_stats";
	/**
	 * A template of ten ${...} placeholders separated by uneven runs of spaces; the other four
	 * *_PGR_OPTIONS strings below are identical to it.
	 */
	public static final String DB_PGR_OPTIONS = "${host}  ${port}   ${user}   ${pwd}   ${connParams}   ${authMode}  ${proxyHost}  ${proxyPort}   ${proxyUser}   ${proxyPwd}" ;
	public static final String JMX_PGR_NAME = "cm_generic_jmx_monitor" ;
	public static final String JMX_PGR_OPTIONS = "${host}  ${port}   ${user}   ${pwd}   ${connParams}   ${authMode}  ${proxyHost}  ${proxyPort}   ${proxyUser}   ${proxyPwd}" ;
	public static final String STATSD_PGR_NAME = "cm_statsd_monitor";
	public static final String STATSD_PGR_OPTIONS = "${host}  ${port}   ${user}   ${pwd}   ${connParams}   ${authMode}  ${proxyHost}  ${proxyPort}   ${proxyUser}   ${proxyPwd}" ;
	public static final String CMD_PGR_NAME = "cm_generic_monitor";
	public static final String CMD_PGR_OPTIONS = "${host}  ${port}   ${user}   ${pwd}   ${connParams}   ${authMode}  ${proxyHost}  ${proxyPort}   ${proxyUser}   ${proxyPwd}" ;
	public static final String NF_PGR_NAME = "cm_generic_rest_monitor";
	public static final String NF_PGR_OPTIONS = "${host}  ${port}   ${user}   ${pwd}   ${connParams}   ${authMode}  ${proxyHost}  ${proxyPort}   ${proxyUser}   ${proxyPwd}" ;

	public static final String ALL_TIERS = "All Tiers";
	public static final String ALL_TIERS_SAVE = "ALLtier";
	public static final String AUDIT_MODULE = "Monitor Configuration";
	public static final String AUDIT_MONITOR_NAME = "App Monitoring";
	/**
	 * Ends in a space, as does AUDIT_DELETE_MON_GROUP, so any text appended directly is separated
	 * from it by that space.
	 */
	public static final String AUDIT_LOAD_MON_UI = "Monitor UI loaded all technology ";
	public static final String AUDIT_DELETE_MON_GROUP = "Monitor Group(s) deleted for topology ";
	/**
	 * Holds the same value as AUDIT_MODULE, so the two cannot be told apart by their value.
	 */
	public static final String AUDIT_ADD = "Monitor Configuration";
	public static final String AUDIT_DELETE = "Monitor Deletion";

	/**
	 * Position 18 is one past TECH_JSON_NAME_INDEX and LOWER_LENGTH, which are both 17.
	 */
	public static final int MIN_FREQUENCY_INDEX = 18;

	public static final String KUB_CONF_PATH = Config.getWorkPath() + "/netHavoc/kubernetes/conf/";
	/**
	 * Concatenates onto KUB_CONF_PATH, giving <work path>/netHavoc/kubernetes/conf/.cluster_list.
	 */
	public static final String KUB_CLUSTER_LIST_PATH = KUB_CONF_PATH + ".cluster_list";
	public static final String KUB_CONFIG_FILE_EXTENSION = "_config";
	public static final String KUBERNETES_CLUSTER_TECH = "kubernetesex"; 
	public static final String KUBERNETES_CLUSTER_ARG = "--cluster";
	public static final String KUBERNETES_REMOTE_PROCESS_STATS_MONITOR = "KubernetesRemoteProcessStats";
}
