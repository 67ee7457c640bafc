-- Test runs 1060 (parent DC: Web calls App, App calls orders-db) and 1061 (child DC: its flowpaths 610001-610002 were
-- called by the parent's flowpath 600002; 610003 is a root of its own).
SELECT create_test_run_tables(1060);
INSERT INTO NDTier_1060 VALUES (1, 'Web'), (2, 'App');
INSERT INTO NDAppServer_1060 VALUES (1, 1, 'web1'), (2, 2, 'app1');
INSERT INTO NDAppInstance_1060 VALUES (1, 1, 1, 'w1', 'java'), (2, 2, 2, 'a1', 'java');
INSERT INTO NDBTMetaData_1060 VALUES (1, '/buy'), (2, '/home');
INSERT INTO FlowPath_1060 (FlowPathInstance, PreviousFlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime,
  FpDuration, StatusCode, BTCategory, NVSessionId, NVPageId) VALUES
  (600001, 0, 1, 1, 1, 1, 1000, 200, 200, 10, 's1', 'p1'), (600002, 600001, 2, 2, 2, 1, 1010, 150, 200, 10, 's1', 'p1'),
  (600003, 0, 1, 1, 1, 2, 2000, 500, 500, 13, 's2', 'p2');
INSERT INTO NDBackendMetaData_1060 VALUES (5, 'orders-db', 2, 0);
INSERT INTO NDSQLRecord_1060 VALUES (600002, 1, 5, 1020, 3, 2, 10, 15, 1);
SELECT create_test_run_tables(1061);
INSERT INTO NDTier_1061 VALUES (1, 'Remote'), (2, 'Store');
INSERT INTO NDAppServer_1061 VALUES (1, 1, 'r1'), (2, 2, 's1');
INSERT INTO NDAppInstance_1061 VALUES (1, 1, 1, 'r1a', 'java'), (2, 2, 2, 's1a', 'java');
INSERT INTO NDBTMetaData_1061 VALUES (1, '/stock');
INSERT INTO FlowPath_1061 (FlowPathInstance, PreviousFlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime,
  FpDuration, StatusCode, BTCategory) VALUES
  (610001, 600002, 1, 1, 1, 1, 1015, 90, 200, 10), (610002, 610001, 2, 2, 2, 1, 1020, 30, 200, 10),
  (610003, 0, 1, 1, 1, 1, 3000, 40, 200, 10);
-- 301 root flowpaths of BT /bulk (more than the 300 root flowpaths a child DC gets in a GET); the last called 610004
INSERT INTO NDBTMetaData_1060 VALUES (3, '/bulk');
INSERT INTO FlowPath_1060 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode, BTCategory)
  SELECT 700000 + i, 1, 1, 1, 3, 5000 + i, 10, 200, 10 FROM generate_series(1, 301) i;
INSERT INTO FlowPath_1061 (FlowPathInstance, PreviousFlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime,
  FpDuration, StatusCode, BTCategory) VALUES (610004, 700301, 2, 2, 2, 1, 5400, 20, 200, 10);
