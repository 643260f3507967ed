package atg.xcl;

import atg.naming.NameResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects built from a template: the named ones, the actions to run,
 * and the property assignments that wait for objects named later in the
 * template.
 */
public class XclContext
  implements Serializable
{
  /** A property assignment waiting for a named object */
  static class PendingReference
    implements Serializable
  {
    Object mObject;
    String mProperty;
    String mName;
    PropertyBuilder mBuilder;
  }

  /** The named objects */
  Map mElements = new HashMap();

  /** The actions, in template order */
  List mActions = new ArrayList();

  /** The waiting assignments */
  List mPending = new ArrayList();

  /** Returns the named object, or null */
  public Object getElement(String pName)
  {
    return mElements.get(pName);
  }

  /** Names an object */
  public void putElement(String pName, Object pValue)
  {
    // A later object with the same name replaces the earlier one.
    mElements.put(pName, pValue);
  }

  /** Adds an action */
  public void addAction(XclAction pAction)
  {
    mActions.add(pAction);
  }

  /** Runs the actions in order */
  public void runActions(NameResolver pResolver)
  {
    // The size is read on each pass, so an action added while the actions run is run too.
    for (int i = 0; i < mActions.size(); i++)
      ((XclAction)mActions.get(i)).doAction(pResolver);
  }

  /**
   * Records an assignment of the object named pName to a property, to be
   * made by resolve.
   */
  void addPending(Object pObject, String pProperty, String pName, PropertyBuilder pBuilder)
  {
    PendingReference p = new PendingReference();
    p.mObject = pObject;
    p.mProperty = pProperty;
    p.mName = pName;
    p.mBuilder = pBuilder;
    mPending.add(p);
  }

  /**
   * Makes the waiting assignments.
   * @exception XclException if a name is still not defined
   */
  public void resolve() throws XclException
  {
    for (int i = 0; i < mPending.size(); i++) {
      PendingReference p = (PendingReference)mPending.get(i);
      Object value = getElement(p.mName);
      // A name bound to null counts the same as an undefined one.
      if (value == null)
        throw new XclException("Undefined reference: " + p.mName);
      // Called with a null context and element, so the builders that wait here must accept them.
      p.mBuilder.assignProperty(null, p.mObject, p.mProperty, value, null);
    }
    // Cleared only when every assignment has succeeded. After a throw, all entries stay, and a
    // second resolve makes the earlier ones again.
    mPending.clear();
  }

  /**
   * Adds the named objects, actions and waiting assignments of this
   * context to another.
   */
  public void mergeInto(XclContext pCtx)
  {
    // Objects of the same name in pCtx are overwritten. The actions and waiting assignments go
    // after those of pCtx.
    pCtx.mElements.putAll(mElements);
    pCtx.mActions.addAll(mActions);
    pCtx.mPending.addAll(mPending);
  }
}
