-- Test run 1180: one tier, two business transactions, three backends (HTTP, JDBC, an idle MemCache) and their calls.
-- The run lasts 60 minutes (two partitions of 30); the calls sit in its last 10 minutes but for one early JDBC call.
SELECT create_test_run_tables(1180);
INSERT INTO NDTier_1180 VALUES (1, 'FrontTier');
INSERT INTO NDAppServer_1180 VALUES (1, 1, 'srv1');
INSERT INTO NDAppInstance_1180 VALUES (1, 1, 1, 'app1', 'nodejs');
INSERT INTO NDBTMetaData_1180 VALUES (1, '/checkout'), (2, '/search');
INSERT INTO FlowPath_1180 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode, BTCategory)
  VALUES (1, 1, 1, 1, 1, 3100000, 900, 200, 10), (2, 1, 1, 1, 2, 3200000, 50, 200, 12), (3, 1, 1, 1, 1, 100000, 40, 200, 10);
INSERT INTO NDBackendMetaData_1180 VALUES (1, 'http://10.1.1.5:8080', 1, 0), (2, 'orders-db:5432', 2, 0), (3, 'cache:11211', 5, 0);
-- last 10 minutes: HTTP 600 calls avg 500 ms; JDBC 1200 calls avg 20 ms with 60 errors (1000 from /checkout, 200 from /search)
INSERT INTO NDSQLRecord_1180 VALUES (1, 1, 1, 3100000, 600, 100, 900, 300000, 0), (1, 1, 2, 3150000, 1000, 5, 40, 20000, 50),
  (2, 1, 2, 3200000, 200, 5, 40, 4000, 10), (3, 1, 2, 100000, 10, 5, 10, 100, 0);
