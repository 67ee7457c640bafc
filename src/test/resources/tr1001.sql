-- Test run 1001: two tiers, two business transactions, four flowpaths (1002 a child of 1001), their SQL and methods.
SELECT create_test_run_tables(1001);
INSERT INTO NDTier_1001 VALUES (1, 'FrontTier'), (2, 'BackTier');
INSERT INTO NDAppServer_1001 VALUES (1, 1, 'srv1'), (2, 2, 'srv2');
INSERT INTO NDAppInstance_1001 VALUES (1, 1, 1, 'app1', 'java'), (2, 2, 2, 'app2', 'java');
INSERT INTO NDBTMetaData_1001 VALUES (1, '/checkout'), (2, '/login');
INSERT INTO FlowPath_1001 (FlowPathInstance, PreviousFlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime,
  FpDuration, StatusCode, BTCategory, ThreadId, MethodsCount, CallOutCount, DBCallCount, CorrelationId) VALUES
  (1001, 0, 1, 1, 1, 1, 1000, 120, 200, 10, 11, 3, 1, 0, 'c-1'),
  (1002, 1001, 2, 2, 2, 1, 1010, 80, 200, 10, 21, 2, 2, 2, 'c-1'),
  (1003, 0, 1, 1, 1, 2, 5000, 3000, 500, 13, 12, 1, 0, 0, 'c-2'),
  (1004, 0, 2, 2, 2, 1, 9000, 900, 200, 11, 22, 1, 1, 1, 'c-3');
INSERT INTO NDSQLMetaData_1001 VALUES (1, 'select * from orders where id = ?', 1), (2, 'update stock set qty = qty - 1', 3);
INSERT INTO NDBackendMetaData_1001 VALUES (5, 'orders-db', 2, 0);
INSERT INTO NDSQLRecord_1001 VALUES (1002, 1, 5, 1015, 3, 2, 10, 15, 0), (1002, 2, 5, 1030, 1, 20, 20, 20, 0),
  (1004, 1, 5, 9100, 2, 4, 6, 10, 1);
INSERT INTO NDMethodMetaData_1001 VALUES (1, 'com.shop', 'Cart', 'checkout'), (2, 'com.shop', 'Dao', 'query');
INSERT INTO NDMethodTiming_1001 VALUES (1001, 1, 1, 60, 120, 50), (1001, 2, 2, 40, 45, 30), (1003, 1, 1, 2000, 3000, 100);
