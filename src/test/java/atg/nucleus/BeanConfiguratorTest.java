package atg.nucleus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.nucleus.logging.LogEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.Test;

/** BeanConfigurator configures a bean from property maps, resolving references. */
public class BeanConfiguratorTest {
  @Test
  public void configuresBeanWithReferencesAndLinks() {
    final TestService other = new TestService();
    other.setIval(42);
    Map<String, Object> names = new HashMap<String, Object>();
    names.put("/x/Other", other);
    Properties p = new Properties();
    p.setProperty("testPointer", "Other");
    // A name ending in "^" links the property to another component's property. p holds names as
    // written and abs holds them as absolute paths.
    p.setProperty("ival^", "Other.ival");
    // "yes" is read as true.
    p.setProperty("loggingDebug", "yes");
    Properties abs = new Properties();
    abs.setProperty("testPointer", "/x/Other");
    abs.setProperty("ival^", "/x/Other.ival");
    TestService bean = new TestService();
    new BeanConfigurator().configureBean("/x/Bean", bean, p, abs, names::get, null);
    assertSame(other, bean.getTestPointer());
    assertEquals(42, bean.getIval());
    assertTrue(bean.isLoggingDebug());
    // a link to a nested property of another component
    TestService inner = new TestService();
    inner.setIval(7);
    other.setTestPointer(inner);
    // The link may go through a chain of properties, here Other.testPointer.ival, which is 7.
    p.setProperty("ival^", "Other.testPointer.ival");
    abs.setProperty("ival^", "/x/Other.testPointer.ival");
    new BeanConfigurator().configureBean("/x/Bean", bean, p, abs, names::get, null);
    assertEquals(7, bean.getIval());
  }

  @Test
  public void logsUnresolvedReferencesAndBadValues() {
    final List<LogEvent> events = new ArrayList<LogEvent>();
    GenericService log = new GenericService();
    log.addLogListener(events::add);
    Properties p = new Properties();
    p.setProperty("testPointer", "/x/Missing");
    p.setProperty("ival", "many");
    TestService bean = new TestService();
    // Two events are expected, one for the missing component and one for "many". ival keeps its
    // default of 0.
    new BeanConfigurator().configureBean("/x/Bean", bean, p, null, name -> null, log);
    assertEquals(2, events.size());
    assertEquals(0, bean.getIval());
  }
}
