package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameContext;
import atg.nucleus.naming.NameEnumeration;

import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Enumeration;

/**
 * A GenericRMIContext whose elements are keyed by ComponentName.
 */
public class GenericRMIContext2
  extends GenericRMIContext
  implements ComponentNameContext
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GenericRMIContext2.java#2 $$Change: 878943 $";

  private static final boolean kStackTraceWhenComponentHasTwoParentNameContexts =
    false;
  
  //------------------------------------
  // constructors
  //------------------------------------
  public GenericRMIContext2( GenericContext.ConcurrencyModel pConcurrencyModel ) throws RemoteException
  {
    super( pConcurrencyModel );
  }
  
  /**
   * Convenience constructor.  true --> DISPOSABLE; false --> SYNCHRONIZED
   */
  public GenericRMIContext2(boolean pOptimizeForConcurrency) throws RemoteException
  {
    super( pOptimizeForConcurrency );
  }
  
  public GenericRMIContext2() throws RemoteException
  {
    super();
  }
  
  //=========================================================================
  // interface NameContext
  //=========================================================================

  //-----------------------------------------------------
  /**
   * Returns the element bound under the given name, or null if none is
   * bound.
   **/

  public Object getElement(String pName)
  {
    // Every String-keyed operation converts the name to a ComponentName first, because elements in
    // this class are stored under ComponentName keys. A String lookup made directly on the
    // dictionary would never match.
    return getElement(ComponentName.getComponentName(pName));
  }

  //-----------------------------------------------------
  /**
   Inserts the element in the cache. If an element already exists with the
   same name, it is replaced. On insertion of an element, the
   BindingListeners will be notified.
   
   **/

  public void putElement(String pName, Object pElement)
  {
    putElement(ComponentName.getComponentName(pName), pElement);
  }

  //-----------------------------------------------------
  /**
   * Removes an element previously added with putElement. If an element by the
   * given name did not exist, nothing happens.
   
   **/
  public void removeElement(String pName)
  {
    removeElement(ComponentName.getComponentName(pName));
  }

  //-----------------------------------------------------
  /**
   * Returns true if the given element name has a corresponding element in
   * this context. Returns false otherwise.
   
   **/
  public boolean isElementBound(String pName)
  { 
    return isElementBound(ComponentName.getComponentName(pName));
  }

  //-----------------------------------------------------
  /**
   * Returns all the element names of this context as a NameEnumeration.
   **/
  public Enumeration listElementNames()
  {
    // The keys are ComponentNames, so they are wrapped for callers of the NameContext view.
    return new NameEnumeration(getElements().keys());
  }

  private Object internalNamePutElement(ComponentName pName, Object pObject)
  {
    return internalPutElement( pName, pObject );
  }
 
  private Object internalNameRemoveElement(ComponentName pName)
  {
    return internalRemoveElement( pName );
  }
  
  //-----------------------------------------------------

  private final Dictionary<ComponentName, Object> getNameElements()
  {
    // The inherited dictionary is typed by String keys, but this class stores only ComponentName
    // keys in it. The raw return value relies on that rule being kept.
    return getElements();
  }

  //-----------------------------------------------------
  /**
   * Returns the element bound under the given component name, or null if
   * none is bound.
   **/

  public Object getElement(ComponentName pName)
  {
    return getNameElements().get(pName);
  }

  public void putElement(ComponentName pName, Object pElement)
  { 
    Object val = getNameElements().get(pName);
    // Listeners are given the string form of the name, so they see the same names whichever
    // overload bound the element. pName must not be null, because getName() is called on it before
    // any store.
    preNotifyRemovedObject(pName.getName(), val);
    preNotifyAddedObject(pName.getName(), pElement);
    val = internalNamePutElement( pName, pElement );
    notifyRemovedObject(pName.getName(), val);
    // As in the base class, post-notification reports the value actually replaced, which may
    // differ from the value looked up first.
    notifyAddedObject(pName.getName(), pElement);
  }

  //-----------------------------------------------------

  public void removeElement(ComponentName pName)
  {
    Object val = getNameElements().get(pName);
    preNotifyRemovedObject(pName.getName(), val);
    // Notifying with the value returned by the removal means listeners receive null when nothing
    // was bound.
    val = internalNameRemoveElement( pName );
    notifyRemovedObject(pName.getName(), val);
  }

  //-----------------------------------------------------

  public boolean isElementBound(ComponentName pName)
  { 
    return getNameElements().get(pName) != null;
  }

  //=========================================================================
  // interface NameContextCreator
  //=========================================================================
  public NameContext createChildNameContext()
  {
    try 
    {
      // The child is built with the boolean constructor, so a CONCURRENT parent produces a
      // DISPOSABLE child. The child keeps ComponentName keys.
      return new GenericRMIContext2( isOptimizedForConcurrency() );
    } 
    catch (RemoteException e) 
    {
      throw new RuntimeException(e);
    }
  }

}
