-- Test run 1080: flowpath 5001 (WebTier) calls a method tree with a JDBC callout, an HTTP callout that starts
-- flowpath 5002 (PayTier) and an asynchronous call that starts flowpath 5003; their method timing.
SELECT create_test_run_tables(1080);
INSERT INTO NDTier_1080 VALUES (1, 'WebTier'), (2, 'PayTier');
INSERT INTO NDAppServer_1080 VALUES (1, 1, 'web1'), (2, 2, 'pay1');
INSERT INTO NDAppInstance_1080 VALUES (1, 1, 1, 'webapp', 'Java'), (2, 2, 2, 'payapp', 'NodeJS');
INSERT INTO NDBTMetaData_1080 VALUES (1, '/order');
INSERT INTO FlowPath_1080 (FlowPathInstance, PreviousFlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime,
  FpDuration, StatusCode, BTCategory, ThreadId, MethodsCount, CallOutCount, DBCallCount) VALUES
  (5001, 0, 1, 1, 1, 1, 1000, 200, 200, 10, 11, 5, 2, 1), (5002, 5001, 2, 2, 2, 1, 1050, 80, 200, 10, 21, 2, 0, 0),
  (5003, 5001, 1, 1, 1, 1, 1145, 40, 200, 10, 12, 1, 0, 0);
INSERT INTO NDMethodMetaData_1080 VALUES (1, 'com.shop.web', 'OrderServlet', 'doGet'), (2, 'com.shop.svc', 'OrderService', 'place'),
  (3, 'com.shop.dao', 'OrderDao', 'save'), (4, 'com.shop.svc', 'Validator', 'check'), (5, 'com.pay', 'PayResource', 'charge'),
  (6, 'com.pay', 'PayDao', 'debit'), (7, 'com.shop.svc', 'Mailer', 'send'), (8, 'com.cav', 'Agent', 'cav_run_hook');
INSERT INTO NDBackendMetaData_1080 VALUES (1, 'pay-service', 1, 0), (2, 'orders-db', 2, 0);
INSERT INTO NDMethodCall_1080 VALUES (5001, 1, 1, 1, 0, 200, 11, 'm', 0, 0), (5001, 2, 2, 2, 5, 150, 11, 'm', 0, 0),
  (5001, 3, 3, 4, 6, 3, 11, 'e', 0, 0), (5001, 4, 3, 3, 10, 30, 11, 'm', 0, 0), (5001, 5, 4, NULL, 12, 25, 11, 'c', 2, 0),
  (5001, 6, 3, NULL, 50, 90, 11, 'c', 1, 5002), (5001, 7, 3, 7, 145, 1, 11, 'a', 0, 5003),
  (5002, 1, 1, 5, 0, 80, 21, 'm', 0, 0), (5002, 2, 2, 6, 10, 60, 21, 'e', 0, 0), (5003, 1, 1, 7, 0, 40, 12, 'e', 0, 0);
INSERT INTO NDMethodTiming_1080 VALUES (5001, 1, 1, 20, 200, 15), (5001, 2, 1, 27, 150, 20), (5001, 3, 1, 5, 30, 4),
  (5001, 4, 1, 3, 3, 2), (5001, 8, 1, 9, 9, 1), (5002, 5, 1, 20, 80, 10), (5002, 6, 1, 60, 60, 30), (5003, 7, 1, 40, 40, 5);
