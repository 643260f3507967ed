package atg.nucleus.naming;

import atg.naming.NameContext;

/**
 * A NameContext whose elements are keyed by ComponentName.
 */
public interface ComponentNameContext extends NameContext {
  /**
   * The ComponentName overloads of the element methods NameContext already has.
   */
  public Object getElement(ComponentName pName);

  public void putElement(ComponentName pName, Object pElement);

  public void removeElement(ComponentName pName);

  public boolean isElementBound(ComponentName pName);
}
