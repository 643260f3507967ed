package atg.datamodel;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.ejb.EJBLocalHome;

import org.junit.Test;

/** Homes subclasses register themselves and their EJB local homes under names taken once. */
public class HomesTest {
  static class OrderHomes extends Homes {
    OrderHomes(String pName, String pHomeName, EJBLocalHome pHome) throws DataModelException {
      register(pName);
      registerHome(pHomeName, pHome);
    }
  }
  static class OtherHomes extends Homes {}

  static EJBLocalHome home() {
    // Every method of this proxy returns null, which is enough because only the identity of the
    // home is checked.
    return (EJBLocalHome) Proxy.newProxyInstance(HomesTest.class.getClassLoader(),
      new Class[] { EJBLocalHome.class }, (p, m, a) -> null);
  }

  @Test
  public void namesAreRegisteredOnce() throws Exception {
    EJBLocalHome home = home();
    // The registry is reached through static methods, so these names stay taken for the rest of
    // this JVM.
    OrderHomes homes = new OrderHomes("orders", "orders/Order", home);
    assertSame(homes, Homes.getHomes("orders"));
    assertEquals("orders", homes.getHomesName());
    assertSame(home, Homes.getHome("orders/Order"));
    // An unregistered name gives null, not an exception.
    assertNull(Homes.getHomes("unknown"));

    try {
      new OtherHomes().register("orders");
      fail();
    }
    catch (DataModelException e) {
      // The message names the refused name, the class holding it and the class that asked for it.
      assertTrue(e.getMessage(), e.getMessage().contains("\"orders\"") &&
                 e.getMessage().contains(OrderHomes.class.getName()) && e.getMessage().contains(OtherHomes.class.getName()));
    }
    // A refused registration leaves the first holder in place.
    assertSame(homes, Homes.getHomes("orders"));

    try {
      new OtherHomes().registerHome("orders/Order", home());
      fail();
    }
    catch (DataModelException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("\"orders/Order\""));
    }
    assertSame(home, Homes.getHome("orders/Order"));
  }
}
