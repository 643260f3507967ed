package atg.service.featuretracker;

import static org.junit.Assert.*;

import atg.service.ServiceTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The tracker exports what was tracked and imports a stored export into the database. */
public class FeatureTrackerTest {

  /**
   * currentSchema points every connection at ft_test, which the import test creates and drops.
   */
  static final String URL = ServiceTestSupport.PG_URL + "?currentSchema=ft_test";

  /** Prints the results and returns what was printed. */
  static String printed(FeatureTracker pTracker) {
    // System.out is restored in finally so a failing printResults does not leave it redirected.
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      pTracker.printResults();
    } finally {
      System.setOut(out);
    }
    return buf.toString().trim();
  }

  @Test
  public void startupAndRuntimeValuesOfOneComponentAreBothExported() throws Exception {
    // Tracked values are static, so a new FeatureTracker sees them; startup and runtime keys of
    // one component share one JSON object.
    FeatureTracker.trackPerm("/test/ft/Both", "startupKey", "s");
    FeatureTracker.trackAlways("/test/ft/Both", "runtimeKey", "r");
    JSONObject component = new JSONObject(printed(new FeatureTracker())).getJSONObject("/test/ft/Both");
    assertEquals("s", component.getJSONObject("startupKey").getString("value"));
    assertEquals("r", component.getJSONObject("runtimeKey").getString("value"));
  }

  @Test
  public void stringValuesAreImported() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP SCHEMA ft_test CASCADE", "CREATE SCHEMA ft_test");
    ServiceTestSupport.sql(URL, "postgres",
      "CREATE TABLE components (id VARCHAR(40), module VARCHAR(200))",
      "CREATE TABLE items (id VARCHAR(40), component_id VARCHAR(40), name VARCHAR(200))",
      "CREATE TABLE tags (id VARCHAR(40), item_id VARCHAR(40), tag VARCHAR(200))",
      "CREATE TABLE tag_values (id VARCHAR(40), tag_id VARCHAR(40), string_value VARCHAR(200), integer_value INTEGER)");
    try {
      FeatureTracker tracker = new FeatureTracker();
      tracker.setDbDriver("org.postgresql.Driver");
      tracker.setDbConnectionURL(URL);
      tracker.setDbUsername("postgres");
      tracker.setDbPassword("");
      // The import reads this JSON instead of stored data: component, item "version", value "1.2",
      // tags ["startup"].
      tracker.setCryptoUtils(new FeatureTrackerCryptoUtils() {
        public String retrieveStringData() {
          return "{\"/test/ft/Stored\":{\"version\":{\"value\":\"1.2\",\"tags\":[\"startup\"]}}}";
        }
      });
      tracker.importResults();
      List<String> values = new ArrayList<String>();
      try (Connection c = DriverManager.getConnection(URL, "postgres", "");
           ResultSet rs = c.createStatement().executeQuery(
             "SELECT t.tag, v.string_value FROM tag_values v JOIN tags t ON t.id = v.tag_id ORDER BY t.tag")) {
        while (rs.next())
          values.add(rs.getString(1) + "=" + rs.getString(2));
      }
      // Each field of the item becomes a tag row, "value" holding 1.2 and "tags" holding startup,
      // ordered by tag name.
      assertEquals("[tags=startup, value=1.2]", values.toString());
    } finally {
      // The schema is dropped even when an assertion fails.
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP SCHEMA ft_test CASCADE");
    }
  }
}
