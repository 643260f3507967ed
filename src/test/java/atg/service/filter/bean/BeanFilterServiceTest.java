package atg.service.filter.bean;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A bean filter registered with the shipped BeanFilterService decides which properties of a bean are output. */
public class BeanFilterServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  public static class Account {
    public String getName() { return "acct"; }
    public String getPassword() { return "secret"; }
  }

  /** Outputs only the name of an Account. */
  public static class NameOnly extends RegisterableBeanFilterImpl {
    public void register(BeanFilterRegistry pRegistry) throws BeanFilterException {
      pRegistry.registerFilter(Account.class, this);
    }
    /**
     * A new map holding only the name is returned, so the password never reaches the output;
     * options are ignored.
     */
    public Object doApplyFilter(Object pTarget, String pFilterId, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions) {
      Map<String, Object> out = new HashMap<String, Object>();
      out.put("name", ((Account) pTarget).getName());
      return out;
    }
  }

  @Test
  public void registeredFilterSelectsProperties() throws Exception {
    // The layer overrides only customBeanFilters of the shipped component; the nested class is
    // named with $.
    java.io.File layer = atg.service.ServiceTestSupport.dir(tmp.newFolder("layer"),
      "atg/dynamo/service/filter/bean/BeanFilterService.properties", "customBeanFilters=/test/NameOnly\n",
      "test/NameOnly.properties", "$class=atg.service.filter.bean.BeanFilterServiceTest$NameOnly\n");
    // The project config comes first and the layer after it, so the layer's settings win.
    atg.nucleus.Nucleus n = atg.service.ServiceTestSupport.start(tmp.newFolder("home"),
      new java.io.File(new java.io.File("config").getAbsolutePath() + java.io.File.pathSeparator + layer.getPath()));
    try {
      BeanFilterService service = (BeanFilterService) n.resolveName("/atg/dynamo/service/filter/bean/BeanFilterService");
      Object out = service.applyFilter(new Account(), new HashMap<BeanFilterRegistry.FilterOptionKey, Object>());
      assertTrue(String.valueOf(out), out instanceof Map);
      assertEquals("acct", ((Map) out).get("name"));
      assertFalse(((Map) out).containsKey("password"));
      // True because NameOnly was registered through customBeanFilters at startup.
      assertTrue(service.unregisterFilter(NameOnly.class));
    }
    finally {
      n.stopService();
    }
  }
}
