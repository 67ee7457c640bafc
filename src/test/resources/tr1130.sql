-- Test run 1130, a load test: scripts shop (group G_Shop) and browse (G_Browse) on generators gen-east (127.0.0.1:7001)
-- and gen-west (:7002); four sessions. Failures: page Login (UrlErr, its URL T.O), page Search (UrlErr, its URL ConFail),
-- transactions LoginTx (PageErr) and SearchTx (T.O). Think time 5600 ms, 5100 of it in shop sessions.
SELECT create_test_run_tables(1130);
INSERT INTO NSTxRecord_1130 VALUES
  (1, 'LoginTx', 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 1, 1000, 900, 0),
  (1, 'LoginTx', 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 1, 10000, 1500, 2),
  (2, 'SearchTx', 2, 'browse', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 3, 0, 1, 20000, 800, 0),
  (2, 'SearchTx', 2, 'browse', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 4, 0, 1, 30000, 1200, 3);
INSERT INTO NSPageRecord_1130 VALUES
  (1, 'Home', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 1000, 300, 0, 0),
  (2, 'Login', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 2300, 600, 0, 1000),
  (3, 'Cart', NULL, NULL, 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 4000, 500, 0, 1100),
  (1, 'Home', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 10000, 400, 0, 0),
  (2, 'Login', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 11400, 1100, 2, 1000),
  (3, 'Cart', NULL, NULL, 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 14500, 700, 0, 2000),
  (4, 'Search', 2, 'SearchTx', 2, 'browse', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 3, 0, 20000, 800, 0, 0),
  (4, 'Search', 2, 'SearchTx', 2, 'browse', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 4, 0, 30000, 1200, 2, 500);
INSERT INTO NSURLRecord_1130 VALUES
  (1, '/home', 1, 'Home', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 1000, 300, 0, 10, 20, 30, 40, 100, 100),
  (2, '/login?u=a&p=b', 2, 'Login', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 2300, 600, 0, 20, 40, 60, 80, 200, 200),
  (3, '/cart', 3, 'Cart', NULL, NULL, 1, 'shop', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 1, 0, 4000, 500, 0, 0, 0, 0, 100, 200, 200),
  (1, '/home', 1, 'Home', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 10000, 400, 0, 30, 40, 50, 60, 120, 100),
  (2, '/login?u=a&p=b', 2, 'Login', 1, 'LoginTx', 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 11400, 1100, 3, 40, 60, 0, 100, 900, 0),
  (3, '/cart', 3, 'Cart', NULL, NULL, 1, 'shop', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 2, 0, 14500, 700, 0, 0, 0, 0, 100, 300, 300),
  (4, '/search', 4, 'Search', 2, 'SearchTx', 2, 'browse', '127.0.0.1:7001', 'Mumbai', 'WiFi', 'Chrome', 0, 3, 0, 20000, 800, 0, 20, 30, 50, 100, 300, 300),
  (4, '/search', 4, 'Search', 2, 'SearchTx', 2, 'browse', '127.0.0.1:7002', 'Delhi', '4G', 'Firefox', 0, 4, 0, 30000, 1200, 2, 100, 1100, 0, 0, 0, 0);
