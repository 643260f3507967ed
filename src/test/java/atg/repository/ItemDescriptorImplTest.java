/*
 * Checks that ItemDescriptorImpl keeps property descriptors in the order they were added and finds
 * them by name, refusing a duplicate add and an update of an absent name. It also checks that
 * properties-changed listeners get events carrying the item id and the descriptor's own name.
 */
package atg.repository;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** R1: an item descriptor keeps its properties by name and tells listeners of changed items. */
public class ItemDescriptorImplTest {

  @Test
  public void propertyDescriptorRules() throws Exception {
    ItemDescriptorImpl desc = new ItemDescriptorImpl();
    desc.setItemDescriptorName("user");
    RepositoryPropertyDescriptor login = new RepositoryPropertyDescriptor("login", String.class, "Login");
    // Adding a descriptor also points it back at this item descriptor, which the assertSame below
    // relies on.
    desc.addPropertyDescriptor(login);
    desc.addPropertyDescriptor(new RepositoryPropertyDescriptor("age", Integer.class, "Age"));
    assertSame(desc, login.getItemDescriptor());
    assertArrayEquals(new String[] {"login", "age"}, desc.getPropertyNames());
    try {
      // A second "login" must raise RepositoryException even though its display name differs, so
      // the clash is decided by the name.
      desc.addPropertyDescriptor(new RepositoryPropertyDescriptor("login", String.class, "Again"));
      fail("duplicate property added");
    }
    catch (RepositoryException exc) { }
    try {
      desc.updatePropertyDescriptor(new RepositoryPropertyDescriptor("email", String.class, "Email"));
      fail("unknown property updated");
    }
    catch (RepositoryException exc) { }
    // Removing "login" leaves only "age", and a later lookup of the removed name gives null
    // instead of throwing.
    desc.removePropertyDescriptor("login");
    assertEquals(1, desc.getPropertyDescriptors().length);
    assertNull(desc.getRepositoryPropertyDescriptor("login"));
  }

  @Test
  public void listenersHearChangedItems() throws Exception {
    ItemDescriptorImpl desc = new ItemDescriptorImpl();
    desc.setItemDescriptorName("user");
    final List<PropertiesChangedEvent> events = new ArrayList<PropertiesChangedEvent>();
    PropertiesChangedListener listener = new PropertiesChangedListener() {
      public void propertiesChanged(PropertiesChangedEvent pEvent) { events.add(pEvent); }
    };
    desc.addPropertiesChangedListener(listener);
    // The listener is added twice, yet the DELETE for u1 yields one event, so it is held once. The
    // single removal then silences it, so u2's INSERT records nothing and the count stays 1.
    desc.addPropertiesChangedListener(listener);
    desc.sendPropertiesChangedEvent("u1", PropertiesChangedEvent.DELETE, null);
    desc.removePropertiesChangedListener(listener);
    desc.sendPropertiesChangedEvent("u2", PropertiesChangedEvent.INSERT, null);
    assertEquals(1, events.size());
    assertEquals("u1", events.get(0).getRepositoryId());
    assertEquals("user", events.get(0).getItemDescriptorName());
    assertSame(desc, events.get(0).getSource());
    // a secure property's value is masked in the log text also where the changes are keyed by name
    RepositoryPropertyDescriptor password = new RepositoryPropertyDescriptor("password", String.class, "Password");
    password.setSecureLogging(true);
    desc.addPropertyDescriptor(password);
    // Re-adding the listener after the removal makes the UPDATE for u3 the second recorded event,
    // at index 1.
    desc.addPropertiesChangedListener(listener);
    desc.sendPropertiesChangedEvent("u3", PropertiesChangedEvent.UPDATE, java.util.Collections.singletonMap("password", "s3cr3t"));
    assertTrue(events.get(1).toSecureLoggingString(), events.get(1).toSecureLoggingString().contains("password=****"));
  }
}
