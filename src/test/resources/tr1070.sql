-- Test run 1070: exceptions of two classes, application logs, HTTP headers, and flowpaths whose sequence blobs
-- (logs/TR1070/p1/nd/sqb/1) hold request and response headers (C: index with JSON bodies, B: gzip, A: raw).
SELECT create_test_run_tables(1070);
INSERT INTO NDTier_1070 VALUES (1, 'FrontTier'), (2, 'BackTier');
INSERT INTO NDAppServer_1070 VALUES (1, 1, 'srv1'), (2, 2, 'srv2');
INSERT INTO NDAppInstance_1070 VALUES (1, 1, 1, 'app1', 'java'), (2, 2, 2, 'app2', 'java');
INSERT INTO NDBTMetaData_1070 VALUES (1, '/order'), (2, '/pay');
INSERT INTO FlowPath_1070 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode,
  BTCategory, flowpathsequenceblob) VALUES
  (7001, 1, 1, 1, 1, 1000, 120, 200, 10, 'C:0:p1:331:50'), (7002, 1, 1, 1, 2, 5000, 300, 500, 13, 'B:p1:381:0:78'),
  (7003, 2, 2, 2, 2, 9000, 90, 500, 13, ''), (7004, 1, 1, 1, 1, 9500, 10, 200, 10, 'A:p1:459:0:32'),
  (7005, 1, 1, 1, 1, 9600, 10, 200, 10, 'B:../../outside:381:0:78');
INSERT INTO NDMethodMetaData_1070 VALUES (1, 'com.shop', 'Cart', 'checkout'), (2, 'com.shop', 'Dao', 'query');
INSERT INTO NDBackendMetaData_1070 VALUES (5, 'orders&#46;db&#58;5432', 2, 0);
INSERT INTO NDExceptionClass_1070 VALUES (1, 'java.lang.NullPointerException'), (2, 'java.sql.SQLException'),
  (3, 'com.shop.Cart'), (4, 'com.shop.Dao');
INSERT INTO NDException_1070 VALUES (7001, 1, 1010, 1, 3, 1, 1, 'cart is null', -1, 1, 'at com.shop.Cart.checkout', -1, -1),
  (7002, 1, 5050, 2, 4, 2, 2, 'deadlock', 1, 2, 'at com.shop.Dao.query', 5, 0),
  (7003, 1, 9010, 2, 4, 2, 2, 'deadlock', -1, 2, 'at com.shop.Dao.query', 5, 0);
INSERT INTO NDAppLog_1070 VALUES (7001, 1, 1005, 'INFO', 'com.shop.Cart', 'checkout started'),
  (7001, 2, 1011, 'ERROR', 'com.shop.Cart', 'checkout failed'), (7002, 1, 5010, 'WARN', 'com.shop.Dao', 'retrying');
INSERT INTO NDHttpHeader_1070 VALUES (7001, 0, 'Host', 'shop.example'), (7001, 0, 'Accept', 'application/json'),
  (7001, 1, 'Content-Type', 'application/json');
INSERT INTO NSObjectName_1070 VALUES (0, 1, '/index.html', ''), (0, 2, '/cart', ''), (1, 1, 'Home', 'shop'),
  (1, 2, 'Checkout', 'shop'), (1, 3, 'Login', 'auth'), (2, 1, 'BuyTx', ''), (3, 1, 'shop', ''), (3, 2, 'auth', '');
