package atg.service.actor;

import java.util.Set;

/**
 * The variables of one run of an actor chain: the chain's inputs, the
 * values actors set (set-var, component-var, ...) and the state of the
 * run (the chain service, the chain id), by name. Expressions of the
 * chain see the attributes as top-level names.
 */
public interface ActorContext
{
  /** Sets an attribute; a null value removes it */
  public void putAttribute(String pName, Object pValue);

  /** Returns the attribute, or null */
  public Object getAttribute(String pName);

  /** Removes the attribute and returns its value */
  public Object removeAttribute(String pName);

  /** Returns true if the attribute is set */
  public boolean hasAttribute(String pName);

  /** Returns the names of the attributes */
  public Set<String> getAttributeNames();
}
