package atg.service.util;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SQLQuery component runs a query with named, typed arguments on PostgreSQL. */
public class SQLQueryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void runsNamedArgumentQueries() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE svc_sqlquery",
      "CREATE TABLE svc_sqlquery (id INTEGER, name VARCHAR(20))",
      "INSERT INTO svc_sqlquery VALUES (1, 'one'), (2, 'two'), (3, 'thr:ee')");
    String[] ds = ServiceTestSupport.pgDataSource("test/jdbc/");
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "test/Query.properties", "$class=atg.service.util.SQLQuery\ndataSource=/test/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "querySQL=SELECT id, name FROM svc_sqlquery WHERE id >= :min:INTEGER AND name <> ':x' AND name <> :skip ORDER BY id::int\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      SQLQuery q = (SQLQuery) n.resolveName("/test/Query");
      assertArrayEquals(new String[] { "min", "skip" }, q.getArgumentList());
      // Each named argument becomes a "?" in order; the quoted text and the cast are left as
      // written.
      assertEquals("SELECT id, name FROM svc_sqlquery WHERE id >= ? AND name <> ':x' AND name <> ? ORDER BY id::int",
                   q.getProcessedQuerySQL());
      Hashtable<String, Object> args = new Hashtable<String, Object>();
      // The string is converted according to the INTEGER type given in the query.
      args.put("min", "2");                                    // converted to an INTEGER
      args.put("skip", "two");
      List<Map<String, Object>> rows = q.executeQuery(args);
      // id >= 2 and name <> 'two' leave only row 3; its name holds a colon, which is data and is
      // not parsed.
      assertEquals(1, rows.size());
      assertEquals(3, rows.get(0).get("id"));
      assertEquals("thr:ee", rows.get(0).get("name"));
    }
    finally {
      n.stopService();
    }
  }
}
