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
    NDExceptionClass_%1$s, NDException_%1$s, NDAppLog_%1$s, NDHttpHeader_%1$s, NSObjectName_%1$s', n);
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
  EXECUTE format('GRANT SELECT ON NDTier_%1$s, NDAppServer_%1$s, NDAppInstance_%1$s, NDBTMetaData_%1$s, FlowPath_%1$s, NDSQLMetaData_%1$s,
    NDSQLRecord_%1$s, NDMethodMetaData_%1$s, NDMethodTiming_%1$s, NDBackendMetaData_%1$s, ErrorCodes_%1$s,
    NDExceptionClass_%1$s, NDException_%1$s, NDAppLog_%1$s, NDHttpHeader_%1$s, NSObjectName_%1$s TO cavisson, appuser, ddruser, netstorm', n);
END
$$ LANGUAGE plpgsql;
