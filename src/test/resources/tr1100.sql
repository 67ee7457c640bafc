-- Test runs 1100 and 1101, to compare. 1100: fast flowpaths 6001-6003 (doGet, place) and slow ones 6004-6006 that also
-- run load, their SQL and custom data; 1101: the same methods and SQL under other ids, and Cache.get.
SELECT create_test_run_tables(1100);
SELECT create_test_run_tables(1101);
INSERT INTO NDTier_1100 VALUES (1, 'WebTier');
INSERT INTO NDAppServer_1100 VALUES (1, 1, 'web1');
INSERT INTO NDAppInstance_1100 VALUES (1, 1, 1, 'webapp', 'Java');
INSERT INTO NDBTMetaData_1100 VALUES (1, 'Order Page'), (2, 'Search');
INSERT INTO FlowPath_1100 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode, BTCategory)
  VALUES (6001, 1, 1, 1, 1, 1000, 40, 200, 10), (6002, 1, 1, 1, 1, 2000, 45, 200, 10), (6003, 1, 1, 1, 1, 3000, 42, 200, 10),
  (6004, 1, 1, 1, 1, 4000, 420, 200, 10), (6005, 1, 1, 1, 1, 5000, 450, 200, 10), (6006, 1, 1, 1, 2, 6000, 400, 200, 10);
INSERT INTO NDMethodMetaData_1100 VALUES (1, 'com.shop.web', 'OrderServlet', 'doGet'), (2, 'com.shop.svc', 'OrderService', 'place'),
  (3, 'com.shop.dao', 'OrderDao', 'load');
INSERT INTO NDMethodTiming_1100 VALUES (6001, 1, 1, 10, 40, 5), (6001, 2, 1, 30, 30, 20), (6002, 1, 1, 12, 45, 6), (6002, 2, 1, 33, 33, 22),
  (6003, 1, 1, 11, 42, 5), (6003, 2, 1, 31, 31, 21), (6004, 1, 1, 10, 420, 5), (6004, 2, 1, 30, 410, 20), (6004, 3, 2, 380, 380, 10),
  (6005, 1, 1, 12, 450, 6), (6005, 2, 1, 33, 438, 22), (6005, 3, 2, 405, 405, 12), (6006, 1, 1, 11, 400, 5), (6006, 2, 1, 29, 389, 19),
  (6006, 3, 2, 360, 360, 9);
INSERT INTO NDSQLMetaData_1100 VALUES (1, 'SELECT * FROM orders WHERE id = ?', 1), (2, 'UPDATE stock SET n = n - 1', 3);
INSERT INTO NDSQLRecord_1100 VALUES (6001, 1, 1, 1005, 2, 3, 5, 8, 0), (6004, 1, 1, 4005, 1, 7, 7, 7, 0), (6004, 2, 1, 4010, 1, 300, 300, 300, 1);
INSERT INTO NDCustomData_1100 VALUES (6001, 'userType', 'gold'), (6001, 'region', 'eu'), (6002, 'userType', 'gold'), (6002, 'region', 'eu'),
  (6003, 'userType', 'silver'), (6004, 'userType', 'gold'), (6004, 'region', 'us'), (6005, 'userType', 'silver'),
  (6006, 'userType', 'gold'), (6006, 'region', 'eu');
INSERT INTO NDTier_1101 VALUES (1, 'WebTier');
INSERT INTO NDAppServer_1101 VALUES (1, 1, 'web1');
INSERT INTO NDAppInstance_1101 VALUES (1, 1, 1, 'webapp', 'Java');
INSERT INTO NDBTMetaData_1101 VALUES (1, 'Order Page'), (2, 'Search');
INSERT INTO FlowPath_1101 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode, BTCategory)
  VALUES (7001, 1, 1, 1, 1, 1000, 100, 200, 10), (7002, 1, 1, 1, 2, 2000, 120, 200, 10);
INSERT INTO NDMethodMetaData_1101 VALUES (1, 'com.shop.dao', 'OrderDao', 'load'), (2, 'com.shop.web', 'OrderServlet', 'doGet'),
  (3, 'com.shop.svc', 'Cache', 'get');
INSERT INTO NDMethodTiming_1101 VALUES (7001, 2, 1, 20, 100, 8), (7001, 1, 1, 70, 70, 30), (7002, 2, 1, 25, 120, 9), (7002, 3, 4, 8, 8, 2);
INSERT INTO NDSQLMetaData_1101 VALUES (5, 'SELECT * FROM orders WHERE id = ?', 1), (6, 'SELECT * FROM cache', 1);
INSERT INTO NDSQLRecord_1101 VALUES (7001, 5, 1, 1005, 4, 2, 6, 16, 0), (7002, 6, 1, 2005, 1, 1, 1, 1, 0);
