-- Test run 1140, load-test sessions: users 1 and 2 run script shop (pages Home, Login) three times, user 2 script
-- browse once. Session 12 fails (TxErr, its Login page UrlErr), session 14 is aborted. Think time 1000 ms a shop session;
-- session 11 has its URLs with component times and a flowpath, session 14 a URL with a flowpath.
SELECT create_test_run_tables(1140);
INSERT INTO NSSessionRecord_1140 (ScriptIndex, ScriptName, Location, Access, Browser, UserId, SessionInstance, StartTime, ResponseTime, Status) VALUES
  (1, 'shop', 'Mumbai', 'WiFi', 'Chrome', 1, 11, 0, 4000, 0),
  (1, 'shop', 'Delhi', '4G', 'Firefox', 2, 12, 1000, 5000, 2),
  (1, 'shop', 'Mumbai', 'WiFi', 'Chrome', 1, 13, 8000, 3000, 0),
  (2, 'browse', 'Delhi', '4G', 'Firefox', 2, 14, 12000, 2000, 3);
INSERT INTO NSPageRecord_1140 (PageIndex, PageName, TxIndex, TxName, ScriptIndex, ScriptName, Location, Access, Browser,
  SessionInstance, StartTime, ResponseTime, Status, ThinkTime, PageInstance, TxInstance) VALUES
  (1, 'Home', 1, 'LoginTx', 1, 'shop', 'Mumbai', 'WiFi', 'Chrome', 11, 0, 1000, 0, 0, 1, 1),
  (2, 'Login', 1, 'LoginTx', 1, 'shop', 'Mumbai', 'WiFi', 'Chrome', 11, 2000, 2000, 0, 1000, 2, 1),
  (1, 'Home', 1, 'LoginTx', 1, 'shop', 'Delhi', '4G', 'Firefox', 12, 1000, 1000, 0, 0, 1, 1),
  (2, 'Login', 1, 'LoginTx', 1, 'shop', 'Delhi', '4G', 'Firefox', 12, 3000, 3000, 2, 1000, 2, 1),
  (1, 'Home', 1, 'LoginTx', 1, 'shop', 'Mumbai', 'WiFi', 'Chrome', 13, 8000, 1000, 0, 0, 1, 1),
  (2, 'Login', 1, 'LoginTx', 1, 'shop', 'Mumbai', 'WiFi', 'Chrome', 13, 10000, 1000, 0, 1000, 2, 1),
  (3, 'Search', NULL, NULL, 2, 'browse', 'Delhi', '4G', 'Firefox', 14, 12000, 1500, 3, 0, 1, 0);
INSERT INTO NSURLRecord_1140 (URLIndex, URLName, PageIndex, PageName, ScriptIndex, ScriptName, SessionInstance, StartTime,
  ResponseTime, Status, DNSTime, ConnectTime, SSLTime, SendTime, FirstByteTime, DownloadTime, PageInstance, TxInstance,
  HttpCode, ConnReused, SSLReused, Bytes, FlowPathInstance) VALUES
  (1, '/home', 1, 'Home', 1, 'shop', 11, 0, 1000, 0, 10, 40, 50, 100, 400, 400, 1, 1, 200, 0, 0, 1000, 0),
  (2, '/logo.png', 1, 'Home', 1, 'shop', 11, 500, 250, 0, 0, 0, 0, 50, 100, 100, 1, 1, 200, 1, 1, 234, 0),
  (3, '/login', 2, 'Login', 1, 'shop', 11, 2000, 2000, 0, 0, 100, 0, 100, 1500, 300, 2, 1, 200, 1, 1, 5000, 5001),
  (4, '/search', 3, 'Search', 2, 'browse', 14, 12000, 1500, 3, 0, 0, 0, 0, 0, 0, 1, 0, 500, 0, 0, 0, 5002);
INSERT INTO FlowPath_1140 (FlowPathInstance, FlowPathSignature) VALUES (5001, 'LoginSig'), (5002, 'SearchSig');
