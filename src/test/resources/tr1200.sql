-- Test cases 1200 (a cart: Cart.add, Cart.total) and 1201 (a payment: Payment.pay, Cart.total), as test runs whose
-- methods the auto test plan matches against the methods that commits change.
SELECT create_test_run_tables(1200);
SELECT create_test_run_tables(1201);
INSERT INTO NDMethodMetaData_1200 VALUES (1, 'com.plan', 'Cart', 'add'), (2, 'com.plan', 'Cart', 'total');
INSERT INTO NDMethodTiming_1200 VALUES (1, 1, 2, 10, 15), (2, 1, 1, 5, 8), (2, 2, 1, 7, 9);
INSERT INTO NDMethodMetaData_1201 VALUES (1, 'com.plan', 'Payment', 'pay'), (2, 'com.plan', 'Cart', 'total');
INSERT INTO NDMethodTiming_1201 VALUES (1, 1, 1, 30, 40);
