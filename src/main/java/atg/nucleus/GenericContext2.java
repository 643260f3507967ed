package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameContext;
import atg.nucleus.naming.NameEnumeration;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A GenericContext whose elements are keyed by ComponentName, so lookups
 * by an already interned name need no string hashing.
 */
public class GenericContext2 extends GenericContext implements ComponentNameContext {
  public GenericContext2(GenericContext.ConcurrencyModel pConcurrencyModel) {
    super(pConcurrencyModel);
  }

  public GenericContext2(boolean pOptimizeForConcurrency) {
    super(pOptimizeForConcurrency);
  }

  public GenericContext2() {
    super();
  }

  public Object getElement(String pName) {
    // The String forms convert to ComponentName, so names given as strings and as ComponentNames
    // share one set of keys.
    return getElement(ComponentName.getComponentName(pName));
  }

  public void putElement(String pName, Object pElement) {
    putElement(ComponentName.getComponentName(pName), pElement);
  }

  public void removeElement(String pName) {
    removeElement(ComponentName.getComponentName(pName));
  }

  public boolean isElementBound(String pName) {
    return isElementBound(ComponentName.getComponentName(pName));
  }

  public Enumeration listElementNames() {
    // Copies the keys into a Vector, so the enumeration is a snapshot that later puts and removes
    // do not change.
    return new NameEnumeration(new Vector<Object>(getElements().keySet()).elements());
  }

  public Object getElement(ComponentName pName) {
    return getElements().get(pName);
  }

  public void putElement(ComponentName pName, Object pElement) {
    Object val = getElements().get(pName);
    preNotifyRemovedObject(pName.getName(), val);
    preNotifyAddedObject(pName.getName(), pElement);
    // The post-removal notice reports the value that internalPutElement actually replaced, not the
    // one read before the pre-notices.
    val = internalPutElement(pName, pElement);
    notifyRemovedObject(pName.getName(), val);
    notifyAddedObject(pName.getName(), pElement);
  }

  public void removeElement(ComponentName pName) {
    preNotifyRemovedObject(pName.getName(), getElements().get(pName));
    Object val = internalRemoveElement(pName);
    notifyRemovedObject(pName.getName(), val);
  }

  public boolean isElementBound(ComponentName pName) {
    // A name mapped to null counts as unbound.
    return getElements().get(pName) != null;
  }

  public NameContext createChildNameContext() {
    // The child is also a GenericContext2 and keeps this context's concurrency setting.
    return new GenericContext2(isOptimizedForConcurrency());
  }
}
