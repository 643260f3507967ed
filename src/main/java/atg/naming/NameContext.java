package atg.naming;

import java.util.Enumeration;

/**
 * A context that binds names to elements. Contexts nest: a NameContext is
 * itself an element of its parent context, and is told when it is bound
 * into or unbound from it.
 */
public interface NameContext extends NameContextElement, NameContextBindingListener {
  /** Returns the element bound to the given name, or null. */
  public Object getElement(String pName);

  /** Binds the element to the name, replacing a previous binding. */
  public void putElement(String pName, Object pElement);

  /** Removes the binding for the name. */
  public void removeElement(String pName);

  /** Returns true if an element is bound to the name. */
  public boolean isElementBound(String pName);

  /** Returns the names of the bound elements. */
  public Enumeration listElementNames();

  /** Returns the bound elements. */
  public Enumeration listElements();
}
