package atg.nucleus;

import atg.naming.NameResolver;
import java.beans.EventSetDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;

/**
 * The parsed configuration of one component class: a ConfigurationProperty
 * for each configured property and event set, ready to be applied to beans.
 */
public interface ConfigurationState {
  /** Returns the class the state configures. */
  public Class getComponentClass();

  /** Returns the names of the properties of the class. */
  public Enumeration listPropertyNames();

  /** Returns the descriptor of a property of the class, or null. */
  public PropertyDescriptor getPropertyDescriptor(String pName);

  /** Returns the names of the event sets of the class. */
  public Enumeration listEventSetNames();

  /** Returns the descriptor of an event set of the class, or null. */
  public EventSetDescriptor getEventSetDescriptor(String pName);

  /** Sets the configured value of a property ("a" or "a.b.c"). */
  public void setProperty(String pName, ConfigurationProperty pProperty);

  /** Returns the configured value of a property, or null. */
  public ConfigurationProperty getProperty(String pName);

  /** Sets the configured listeners of an event set. */
  public void setEventListeners(String pEventName, ConfigurationProperty pListeners);

  /** Returns the configured listeners of an event set, or null. */
  public ConfigurationProperty getEventListeners(String pEventName);

  /** Sets the scope of the configured component. */
  public void setScope(String pScope);

  /** Returns the scope of the configured component, or null. */
  public String getScope();

  /**
   * Applies the configured values to the bean, resolving references
   * through the resolver. All properties are tried; the failures are
   * thrown together at the end.
   */
  public void configureBean(Object pBean, NameResolver pResolver) throws ConfigurationException;
}
