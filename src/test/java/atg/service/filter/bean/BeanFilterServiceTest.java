package atg.service.filter.bean;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** SVC-8: a registered bean filter decides which properties of a bean are output. */
public class BeanFilterServiceTest {

  public static class Account {
    public String getName() { return "acct"; }
    public String getPassword() { return "secret"; }
  }

  /** Outputs only the name of an Account. */
  public static class NameOnly extends RegisterableBeanFilterImpl {
    public void register(BeanFilterRegistry pRegistry) throws BeanFilterException {
      pRegistry.registerFilter(Account.class, this);
    }
    public Object doApplyFilter(Object pTarget, String pFilterId, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions) {
      Map<String, Object> out = new HashMap<String, Object>();
      out.put("name", ((Account) pTarget).getName());
      return out;
    }
  }

  @Test
  public void registeredFilterSelectsProperties() throws Exception {
    BeanFilterService service = new BeanFilterService();
    service.setCustomBeanFilters(new RegisterableBeanFilter[] { new NameOnly() });
    atg.service.cache.ConcurrentCache cache = new atg.service.cache.ConcurrentCache();
    cache.setCacheAdapter(new ClassHierarchyCacheAdapter());
    cache.doStartService();
    service.setClassHierarchyCache(cache);
    service.doStartService();
    Object out = service.applyFilter(new Account(), new HashMap<BeanFilterRegistry.FilterOptionKey, Object>());
    assertTrue(String.valueOf(out), out instanceof Map);
    assertEquals("acct", ((Map) out).get("name"));
    assertFalse(((Map) out).containsKey("password"));
    assertTrue(service.unregisterFilter(NameOnly.class));
  }
}
