-- Roles that the service connects as (database "test" on 127.0.0.1:5432), and the function that creates the
-- tables of one test run. Applied by the test harness; for a manual start: psql -h 127.0.0.1 -U postgres -d test -f db/setup.sql
DO $$
DECLARE
  r text;
BEGIN
  FOREACH r IN ARRAY ARRAY['cavisson', 'appuser', 'ddruser', 'netstorm'] LOOP
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = r) THEN
      EXECUTE format('CREATE ROLE %I LOGIN', r);
    END IF;
  END LOOP;
END
$$;
GRANT ALL ON SCHEMA public TO cavisson, appuser, ddruser, netstorm;

-- The tables of test run n (names as the code and the tools name them; PostgreSQL folds them to lower case).
-- StartTime columns hold milliseconds since the start of the test run (logs/TR<n>/summary.top).
CREATE OR REPLACE FUNCTION create_test_run_tables(n int) RETURNS void AS $$
BEGIN
  EXECUTE format('DROP TABLE IF EXISTS NDTier_%1$s, NDAppServer_%1$s, NDAppInstance_%1$s, NDBTMetaData_%1$s, FlowPath_%1$s,
    NDSQLMetaData_%1$s, NDSQLRecord_%1$s, NDMethodMetaData_%1$s, NDMethodTiming_%1$s, NDBackendMetaData_%1$s, ErrorCodes_%1$s,
    NSURLRecord_%1$s, NSPageRecord_%1$s, NSTxRecord_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS NDMethodCall_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS NDExceptionClass_%1$s, NDException_%1$s, NDAppLog_%1$s, NDHttpHeader_%1$s, NSObjectName_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS NSSessionRecord_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS NDThreadHotspot_%1$s, NDHotspotSignature_%1$s, NDBackendSubType_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS NSPageDump_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS NDCustomData_%1$s', n);
  EXECUTE format('DROP TABLE IF EXISTS Metadata_%1$s, NDHttpHeaderMetaData_%1$s', n);
  EXECUTE format('CREATE TABLE NDTier_%s (TierId int PRIMARY KEY, TierName text)', n);
  EXECUTE format('CREATE TABLE NDAppServer_%s (ServerId int, TierId int, ServerName text)', n);
  EXECUTE format('CREATE TABLE NDAppInstance_%s (AppId int, ServerId int, TierId int, AppName text, instance_type text)', n);
  -- business transactions (URLs)
  EXECUTE format('CREATE TABLE NDBTMetaData_%s (URLIndex int PRIMARY KEY, URLName text)', n);
  EXECUTE format('CREATE TABLE FlowPath_%s (FlowPathInstance bigint PRIMARY KEY, PreviousFlowPathInstance bigint DEFAULT 0,
    TierIndex int, ServerIndex int, AppIndex int, URLIndex int, StartTime bigint, FpDuration int, StatusCode int,
    BTCategory int, ThreadId bigint DEFAULT 0, MethodsCount int DEFAULT 0, CallOutCount int DEFAULT 0, DBCallCount int DEFAULT 0,
    ExceptionCount int DEFAULT 0, CorrelationId text DEFAULT '''', NVSessionId text DEFAULT ''-'', NVPageId text DEFAULT ''-'',
    urlqueryparmstr text DEFAULT '''', FlowPathSignature text DEFAULT '''', flowpathsequenceblob text DEFAULT '''')', n);
  -- QueryType indexes the names Unknown, Select, Insert, Update, Delete, Create, Drop, Call, XA Transaction, CONNECTION
  EXECUTE format('CREATE TABLE NDSQLMetaData_%s (SqlIndex int PRIMARY KEY, SqlQuery text, QueryType int)', n);
  -- one row a SQL statement a flowpath ran
  EXECUTE format('CREATE TABLE NDSQLRecord_%s (FlowPathInstance bigint, SqlIndex int, BackendId int, StartTime bigint,
    ExecCount int, MinTime int, MaxTime int, TotalTime bigint, ErrorCount int DEFAULT 0)', n);
  EXECUTE format('CREATE TABLE NDMethodMetaData_%s (MethodId int PRIMARY KEY, PackageName text, ClassName text, MethodName text)', n);
  EXECUTE format('CREATE TABLE NDMethodTiming_%s (FlowPathInstance bigint, MethodId int, ExecCount int, SelfTime bigint,
    WallTime bigint, CPUTime bigint DEFAULT 0)', n);
  -- BackendType: 1 HTTP, 2 JDBC, 3 COHERENCE, 4 HADOOP, 5 MemCache
  EXECUTE format('CREATE TABLE NDBackendMetaData_%s (BackendId int PRIMARY KEY, BackendName text, BackendType int,
    BackendSubType int DEFAULT 0)', n);
  -- errors of the object types (0 URL, 1 page, 2 transaction, 3 session)
  EXECUTE format('CREATE TABLE ErrorCodes_%s (ObjectType int, ErrorCode int, ErrorName text)', n);
  -- load test: one row an instance of a URL, page or transaction of a session (Status 0 success, else the error code of
  -- nsu_get_errors); GeneratorId is the generator's ip:port key (logs/TR<n>/NetCloud.data), ThinkTime the pause before a page
  EXECUTE format('CREATE TABLE NSTxRecord_%s (TxIndex int, TxName text, ScriptIndex int, ScriptName text,
    GeneratorId text DEFAULT '''', Location text, Access text, Browser text, PhaseIndex int DEFAULT 0, SessionInstance bigint,
    ChildIndex int DEFAULT 0, TxInstance int, StartTime bigint, ResponseTime int, Status int)', n);
  EXECUTE format('CREATE TABLE NSPageRecord_%s (PageIndex int, PageName text, TxIndex int, TxName text, ScriptIndex int,
    ScriptName text, GeneratorId text DEFAULT '''', Location text, Access text, Browser text, PhaseIndex int DEFAULT 0,
    SessionInstance bigint, ChildIndex int DEFAULT 0, StartTime bigint, ResponseTime int, Status int, ThinkTime int DEFAULT 0)', n);
  EXECUTE format('CREATE TABLE NSURLRecord_%s (URLIndex int, URLName text, PageIndex int, PageName text, TxIndex int,
    TxName text, ScriptIndex int, ScriptName text, GeneratorId text DEFAULT '''', Location text, Access text, Browser text,
    PhaseIndex int DEFAULT 0, SessionInstance bigint, ChildIndex int DEFAULT 0, StartTime bigint, ResponseTime int,
    Status int, DNSTime int, ConnectTime int, SSLTime int, SendTime int, FirstByteTime int, DownloadTime int)', n);
  EXECUTE format('GRANT SELECT ON NDTier_%1$s, NDAppServer_%1$s, NDAppInstance_%1$s, NDBTMetaData_%1$s, FlowPath_%1$s, NDSQLMetaData_%1$s,
    NDSQLRecord_%1$s, NDMethodMetaData_%1$s, NDMethodTiming_%1$s, NDBackendMetaData_%1$s, ErrorCodes_%1$s,
    NSURLRecord_%1$s, NSPageRecord_%1$s, NSTxRecord_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  -- the calls of a flowpath in their order: CallType m (method with calls below), e (method that calls nothing),
  -- c (callout to BackendId), a (asynchronous call); StartTime in ms from the flowpath start; Level 1 = entry method;
  -- ChildFlowPathInstance: the flowpath that the callout or asynchronous call started (0: none)
  EXECUTE format('CREATE TABLE NDMethodCall_%s (FlowPathInstance bigint, SeqNo int, Level int, MethodId int, StartTime int,
    WallTime int, ThreadId bigint DEFAULT 0, CallType char(1), BackendId int DEFAULT 0, ChildFlowPathInstance bigint DEFAULT 0)', n);
  EXECUTE format('GRANT SELECT ON NDMethodCall_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  -- class names of exceptions, throwing classes and causes
  EXECUTE format('CREATE TABLE NDExceptionClass_%s (ExceptionClassId int PRIMARY KEY, ExceptionClassName text)', n);
  -- one row an exception a flowpath threw (BackendId -1: not at a call-out)
  EXECUTE format('CREATE TABLE NDException_%s (FlowPathInstance bigint, SeqNum int, StartTime bigint, ExceptionClassId int,
    ThrowingClassId int, ThrowingMethodId int, MessageId int, Message text, CauseId int DEFAULT -1, StackTraceId int,
    StackTrace text, BackendId int DEFAULT -1, BackendSubType int DEFAULT -1)', n);
  EXECUTE format('CREATE TABLE NDAppLog_%s (FlowPathInstance bigint, SeqNum int, StartTime bigint, LogLevel text,
    LoggerName text, Message text)', n);
  -- HeaderType: 0 request, 1 response
  EXECUTE format('CREATE TABLE NDHttpHeader_%s (FlowPathInstance bigint, HeaderType int, HeaderName text, HeaderValue text)', n);
  -- load-test object names; ObjectType: 0 URL, 1 page (of ScriptName), 2 transaction, 3 script
  EXECUTE format('CREATE TABLE NSObjectName_%s (ObjectType int, ObjectId int, ObjectName text, ScriptName text DEFAULT '''')', n);
  EXECUTE format('GRANT SELECT ON NDExceptionClass_%1$s, NDException_%1$s, NDAppLog_%1$s, NDHttpHeader_%1$s, NSObjectName_%1$s
    TO cavisson, appuser, ddruser, netstorm', n);
  -- load test: one row a session that virtual user UserId of child ChildIndex ran (Status 0 success, else the session
  -- error code); the pages and URLs of a session hold their instance in the session (PageInstance, TxInstance: 1, 2, ...)
  EXECUTE format('CREATE TABLE NSSessionRecord_%s (ScriptIndex int, ScriptName text, GeneratorId text DEFAULT '''',
    Location text, Access text, Browser text, PhaseIndex int DEFAULT 0, UserId int, SessionInstance bigint,
    ChildIndex int DEFAULT 0, StartTime bigint, ResponseTime int, Status int)', n);
  EXECUTE format('ALTER TABLE NSPageRecord_%s ADD COLUMN PageInstance int DEFAULT 0, ADD COLUMN TxInstance int DEFAULT 0', n);
  -- a URL's HTTP status, connection and SSL session reuse (1 reused), bytes received, and the flowpath it started
  EXECUTE format('ALTER TABLE NSURLRecord_%s ADD COLUMN PageInstance int DEFAULT 0, ADD COLUMN TxInstance int DEFAULT 0,
    ADD COLUMN HttpCode int DEFAULT 0, ADD COLUMN ConnReused int DEFAULT 0, ADD COLUMN SSLReused int DEFAULT 0,
    ADD COLUMN Bytes int DEFAULT 0, ADD COLUMN FlowPathInstance bigint DEFAULT 0', n);
  EXECUTE format('GRANT SELECT ON NSSessionRecord_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  -- thread hotspots: a thread that stayed in one stack; HsStartTime in ms from the test-run start, HsDuration in ms;
  -- StackTrace: frames joined by '|', top frame first, then optionally '%20' and the variable part (entries
  -- '<samples>#<frames>' joined by '&'); or, read with nd.ddr.enableJavaQueryForASStackTrace = 100 only, a reference
  -- 'A|B:<dir>:<offset>:<length>' into logs/TR<n>/<dir>/nd/hs/<AppId> that ndu_get_seq_blob_tool reads
  EXECUTE format('CREATE TABLE NDThreadHotspot_%s (TierId int, ServerId int, AppId int, ThreadId bigint, ThreadName text,
    HsStartTime bigint, HsDuration int, ThreadState text, StackDepth int, StSignature text, StackTrace text)', n);
  -- the names given to stack signatures (ndi_manage_auto_sensor_signature_table)
  EXECUTE format('CREATE TABLE NDHotspotSignature_%s (StSignature text PRIMARY KEY, StDepth int, DisplayName text, StackTrace text)', n);
  EXECUTE format('CREATE TABLE NDBackendSubType_%s (SubTypeId int PRIMARY KEY, SubTypeName text)', n);
  EXECUTE format('GRANT SELECT ON NDThreadHotspot_%1$s, NDHotspotSignature_%1$s, NDBackendSubType_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  EXECUTE format('GRANT INSERT, UPDATE ON NDHotspotSignature_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  -- load test: one row a page dump of a session (a page instance); StartTime in ms from the test-run start; PageStatus
  -- and SessionStatus 0 success, else the error code (ErrorCodes_n, object 1 page, 3 session); TraceLevel 1-4;
  -- PageDumpFile under [<partition>/]page_dump/docs, ReqFile and RepFile under [<partition>/]ns_logs/req_rep ('NA': none);
  -- ParameterSubstitution "name=value;..." ('&' as $Cav$, '+' @Cav@, '=' *Cav*, '%' @*@, newline @$@, ';' $Cav_%3B)
  EXECUTE format('CREATE TABLE NSPageDump_%s (SessionInstance bigint, UserIndex int, ChildIndex int DEFAULT 0, ScriptIndex int,
    ScriptName text, GroupName text, GeneratorId text DEFAULT '''', PageIndex int, PageName text, FlowName text DEFAULT ''NA'',
    StartTime bigint, ResponseTime int, PageStatus int, SessionStatus int, TraceLevel int, PageDumpFile text, ReqFile text,
    RepFile text, ParameterSubstitution text DEFAULT ''-'', FlowPathInstance bigint DEFAULT 0, Partition bigint DEFAULT 0)', n);
  EXECUTE format('GRANT SELECT ON NSPageDump_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  -- custom data that the agent captured for a flowpath (Name = value), one value a name
  EXECUTE format('CREATE TABLE NDCustomData_%s (FlowPathInstance bigint, Name text, Value text, PRIMARY KEY (FlowPathInstance, Name))', n);
  EXECUTE format('GRANT SELECT ON NDCustomData_%1$s TO cavisson, appuser, ddruser, netstorm', n);
  -- the names a track point refers to: MetaType 0 a method (EntityId), and the names of its captured variables
  EXECUTE format('CREATE TABLE Metadata_%s (MetaType int, EntityId bigint, EntityName text)', n);
  EXECUTE format('CREATE TABLE NDHttpHeaderMetaData_%s (HeaderId bigint, HeaderNameOrValue text)', n);
  EXECUTE format('GRANT SELECT ON Metadata_%1$s, NDHttpHeaderMetaData_%1$s TO cavisson, appuser, ddruser, netstorm', n);
END
$$ LANGUAGE plpgsql;
