-- Roles that the service connects as (database "test" on 127.0.0.1:5432), and the function that creates the
-- tables of one test run. Applied by the test harness; for a manual start: psql -h 127.0.0.1 -U postgres -d test -f db/setup.sql
DO $$
DECLARE
  r text;
BEGIN
  FOREACH r IN ARRAY ARRAY['cavisson', 'appuser', 'ddruser', 'netstorm'] LOOP
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = r) THEN
      EXECUTE format('CREATE ROLE %I LOGIN', r);
    END IF;
  END LOOP;
END
$$;
GRANT ALL ON SCHEMA public TO cavisson, appuser, ddruser, netstorm;
