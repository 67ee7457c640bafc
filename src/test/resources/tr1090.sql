-- Test run 1090: thread hotspots of two threads of app1 (S1 twice on thread 101, S2 on thread 102) and two flowpaths of
-- thread 101 during the first hotspot, one with backend calls in an old-format sequence blob, one new-format (C...).
SELECT create_test_run_tables(1090);
INSERT INTO NDTier_1090 VALUES (1, 'Web');
INSERT INTO NDAppServer_1090 VALUES (1, 1, 'srv1');
INSERT INTO NDAppInstance_1090 VALUES (1, 1, 1, 'app1', 'Java');
INSERT INTO NDBTMetaData_1090 VALUES (1, '/buy');
INSERT INTO FlowPath_1090 (FlowPathInstance, TierIndex, ServerIndex, AppIndex, URLIndex, StartTime, FpDuration, StatusCode,
  BTCategory, ThreadId, flowpathsequenceblob) VALUES
  (1090001, 1, 1, 1, 1, 11500, 2000, 200, 10, 101,
   'T1:5:120:2:3:0.5_E2:6:300:1:-1:1.2:0:0:40:60_C3:7:40:3:2:0.8_c4:7:2:5:10:20:7.5_T5:5:50:2:-1:3.0'),
  (1090003, 1, 1, 1, 1, 12000, 500, 200, 10, 101, 'C7:2:3:10:30:60:1');
INSERT INTO NDBackendMetaData_1090 VALUES (5, 'orders-db', 2, 0), (6, 'pay-api', 1, 0), (7, 'cart-cache', 3, 0);
INSERT INTO NDBackendSubType_1090 VALUES (2, 'get'), (3, 'select');
INSERT INTO NDThreadHotspot_1090 VALUES
  (1, 1, 1, 101, 'http-exec-1', 11000, 3000, 'RUNNABLE', 4, 'S1', 'com.shop.Dao.query(Dao.java:42)|com.shop.Cart.checkout(Cart.java:17)|'
   || 'org.server.Worker.run(Worker.java:5)|java.lang.Thread.run(Thread.java:833)%20'
   || '2#com.cavisson.nd.Agent.sample(Agent.java:1)|com.shop.Pool.take(Pool.java:9)'),
  (1, 1, 1, 102, 'http-exec-2', 20000, 2000, 'BLOCKED', 3, 'S2',
   'com.shop.Lock.acquire(Lock.java:8)|com.shop.Cart.checkout(Cart.java:17)|java.lang.Thread.run(Thread.java:833)'),
  (1, 1, 1, 101, 'http-exec-1', 30000, 4000, 'RUNNABLE', 4, 'S1', 'com.shop.Dao.query(Dao.java:42)|com.shop.Cart.checkout(Cart.java:17)|'
   || 'org.server.Worker.run(Worker.java:5)|java.lang.Thread.run(Thread.java:833)%20'
   || '1#com.shop.Cache.get(Cache.java:3)');
