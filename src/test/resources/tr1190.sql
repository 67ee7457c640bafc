-- Test run 1190: business transactions /buy (flowpaths 11, 12, their calls in sequence blobs of
-- logs/TR1190/1/nd/sqb/1), /cart (13, 14: 14 holds track points) and /pay (15, the back tier's flowpath that 11 called).
SELECT create_test_run_tables(1190);
INSERT INTO NDTier_1190 VALUES (1, 'Front'), (2, 'Back');
INSERT INTO NDAppServer_1190 VALUES (1, 1, 'web1'), (2, 2, 'db1');
INSERT INTO NDAppInstance_1190 VALUES (1, 1, 1, 'inst1', 'java'), (2, 2, 2, 'inst2', 'java');
INSERT INTO NDBTMetaData_1190 VALUES (1, '/buy'), (2, '/cart'), (3, '/pay');
INSERT INTO NDBackendMetaData_1190 VALUES (5, 'orders-db:5432', 2, 0), (6, 'http://pay:8080', 1, 0);
INSERT INTO FlowPath_1190 (FlowPathInstance, PreviousFlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime,
  FpDuration, StatusCode, BTCategory, CallOutCount, DBCallCount, FlowPathSignature, flowpathsequenceblob)
  VALUES (11, 0, 1, 1, 1, 1, 1000, 120, 200, 10, 3, 2, 'S1', 'B:1:0:63'), (12, 0, 1, 1, 1, 1, 2000, 80, 200, 11, 1, 1, 'S1', 'B:1:63:36'),
  (13, 0, 1, 1, 1, 2, 3000, 200, 500, 13, 2, 0, 'S2', 'A:1:99:49'), (14, 0, 1, 1, 1, 2, 4000, 50, 200, 10, 0, 0, 'S3', 'X:0:1:351:62'),
  (15, 11, 2, 2, 2, 3, 1010, 30, 200, 10, 0, 0, 'S4', '');
INSERT INTO NDMethodMetaData_1190 VALUES (301, 'com.shop', 'Cart', 'buy'), (302, 'com.pay', 'Pay', 'charge');
INSERT INTO NDMethodCall_1190 (FlowPathInstance, SeqNo, Level, MethodId, StartTime, WallTime, CallType, BackendId, ChildFlowPathInstance)
  VALUES (11, 1, 1, 301, 0, 120, 'm', 0, 0), (11, 2, 2, 301, 5, 40, 'c', 6, 15), (15, 1, 1, 302, 0, 30, 'e', 0, 0);
INSERT INTO Metadata_1190 VALUES (0, 101, 'com.shop.Cart.checkout'), (0, 102, 'com.shop.Cart.add');
INSERT INTO NDHttpHeaderMetaData_1190 VALUES (201, 'userId'), (202, 'message'), (203, 'trace');
-- the table that the test endpoint /webddr/startQuery reads
SELECT create_test_run_tables(12321);
INSERT INTO FlowPath_12321 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode, BTCategory)
  VALUES (1, 1, 1, 1, 1, 0, 10, 200, 10);
