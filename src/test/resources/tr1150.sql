-- Test run 1150, page dumps of a load test: user 1 ran sessions 11 (pages Home and Login) and 12 (its Login failed
-- with UrlErr, the session with PageErr; the page ran flowpath 5001) of script shop, user 2 session 21 of browse.
-- Trace levels: 4 (page dumps) in session 11 and 12's Home, 2 (request and response) for 12's Login, 1 (request) in 21.
SELECT create_test_run_tables(1150);
INSERT INTO NSObjectName_1150 VALUES (3, 1, 'shop', ''), (3, 2, 'browse', ''), (1, 1, 'Home', 'shop'),
  (1, 2, 'Login', 'shop'), (1, 3, 'Search', 'browse');
INSERT INTO ErrorCodes_1150 VALUES (1, 2, 'UrlErr'), (1, 3, 'T.O'), (3, 4, 'PageErr');
INSERT INTO NSPageDump_1150 VALUES
  (11, 1, 0, 1, 'shop', 'G_Shop', '127.0.0.1:7001', 1, 'Home', 'main', 1000, 300, 0, 0, 4, 'page_11_1', 'NA', 'NA', 'user=alice', 0, 0),
  (11, 1, 0, 1, 'shop', 'G_Shop', '127.0.0.1:7001', 2, 'Login', 'main', 2000, 500, 0, 0, 4, 'page_11_2', 'NA', 'NA', 'user=alice;pass=x*Cav*y', 0, 0),
  (12, 1, 0, 1, 'shop', 'G_Shop', '127.0.0.1:7001', 1, 'Home', 'main', 60000, 300, 0, 4, 4, 'page_12_1', 'NA', 'NA', 'user=bob', 0, 0),
  (12, 1, 0, 1, 'shop', 'G_Shop', '127.0.0.1:7001', 2, 'Login', 'main', 61000, 900, 2, 4, 2, '-', 'req_12_2', 'rep_12_2', 'user=bob;pass=@*@41', 5001, 0),
  (21, 2, 0, 2, 'browse', 'G_Browse', '127.0.0.1:7002', 3, 'Search', 'NA', 120000, 800, 0, 0, 1, '-', 'req_21_3', 'NA', 'term=red@Cav@shoes', 0, 0);
