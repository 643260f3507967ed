package atg.repository.dp;

import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A property whose value is derived from other properties by its
 * {@link Derivation}: reading it runs the derivation method on the item;
 * writing it (when the method is writable) writes through the method, to
 * the override property or the origin of the value.
 */
public class DerivedPropertyDescriptor extends RepositoryPropertyDescriptor
{
  public static String CLASS_VERSION =
    "$Id$";

  Derivation mDerivation;

  public DerivedPropertyDescriptor() {
    // Both constructors mark the property derived.
    setDerived(true);
  }

  public DerivedPropertyDescriptor(String pName, Class pPropertyType, String pShortDescription) {
    super(pName, pPropertyType, pShortDescription);
    setDerived(true);
  }

  /** Sets the derivation, and makes this its property */
  public void setDerivation(Derivation pDerivation) {
    mDerivation = pDerivation;
    // Links both ways; the call is skipped when the derivation already points to this descriptor.
    if (pDerivation != null && pDerivation.getPropertyDescriptor() != this)
      pDerivation.setPropertyDescriptor(this);
  }

  public Derivation getDerivation() { return mDerivation; }

  /** Returns the derivation method, or null if there is none */
  DerivationMethod method() {
    return (mDerivation == null) ? null : mDerivation.getDerivationMethod();
  }

  //-------------------------------------
  /**
   * Returns true if pObject is null, an empty string, collection, map or
   * array.
   */
  public static boolean isEmpty(Object pObject) {
    // A string of spaces is not empty; an array of any component type, primitives included, is
    // empty at length 0.
    if (pObject == null)
      return true;
    if (pObject instanceof String)
      return ((String) pObject).length() == 0;
    if (pObject instanceof Collection)
      return ((Collection) pObject).isEmpty();
    if (pObject instanceof Map)
      return ((Map) pObject).isEmpty();
    if (pObject.getClass().isArray())
      return Array.getLength(pObject) == 0;
    return false;
  }

  //-------------------------------------
  /**
   * Derives the value of this property of pItem (the value the item holds,
   * pValue, is not used).
   *
   * @exception IllegalStateException if the derivation fails
   */
  public Object getPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    DerivationMethod method = method();
    if (method == null)
      throw new IllegalStateException(DerivedProperties.format("ERR_NO_METHOD", new Object[] { getName() }));
    try {
      // pValue, the value the item holds, is never consulted: the value is always derived afresh.
      Object value = method.derivePropertyValue(pItem);
      // Only DerivationMethodImpl values are wrapped; values of other methods are returned as they
      // are.
      return (method instanceof DerivationMethodImpl) ? ((DerivationMethodImpl) method).wrap(pItem, value) : value;
    }
    catch (RepositoryException exc) {
      // The signature can not throw RepositoryException, so it is rethrown unchecked with the
      // cause kept.
      throw new IllegalStateException("Can not derive " + getName() + ": " + exc.getMessage(), exc);
    }
  }

  /** Writes pValue through the derivation method */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    DerivationMethod method = method();
    // A missing method and a read-only method fail alike.
    if (method == null || !method.isWritable())
      throw new IllegalArgumentException("Derived property " + getName() + " is not writable");
    method.setPropertyValue(pItem, pValue);
  }

  /** Derives the value of this property of a bean that is not an item */
  public Object getPropertyValue(Object pBean) throws PropertyNotFoundException {
    // Items take the item path, so an item read through either entry point gives the same value.
    if (pBean instanceof RepositoryItemImpl)
      return getPropertyValue((RepositoryItemImpl) pBean, null);
    DerivationMethod method = method();
    if (method == null)
      throw new PropertyNotFoundException(DerivedProperties.format("ERR_NO_METHOD", new Object[] { getName() }));
    try {
      Object value = method.derivePropertyValue(pBean);
      return (method instanceof DerivationMethodImpl) ? ((DerivationMethodImpl) method).wrap(pBean, value) : value;
    }
    catch (RepositoryException exc) {
      throw new PropertyNotFoundException("Can not derive " + getName() + ": " + exc.getMessage(), exc);
    }
  }

  /** Writes pValue into a bean that is not an item through the derivation method */
  public void setPropertyValue(Object pBean, Object pValue) throws PropertyNotFoundException {
    if (pBean instanceof RepositoryItemImpl) {
      setPropertyValue((RepositoryItemImpl) pBean, pValue);
      return;
    }
    DerivationMethod method = method();
    if (method == null || !method.isWritable())
      throw new PropertyNotFoundException("Derived property " + getName() + " is not writable");
    method.setPropertyValue(pBean, pValue);
  }

  /** Writable when the derivation method is */
  public boolean isWritable() {
    DerivationMethod method = method();
    return method != null && method.isWritable();
  }

  /** Queryable when marked so and the derivation method can make queries */
  public boolean isQueryable() {
    DerivationMethod method = method();
    // Both the descriptor's own flag and the method must allow queries.
    return super.isQueryable() && method != null && method.isQueryable();
  }

  /** Returns the configuration errors of the derivation (RepositoryExceptions); empty if none */
  public List validate() {
    // A missing derivation is reported as one error in the list rather than thrown.
    return (mDerivation == null)
      ? Collections.singletonList(DerivedProperties.err("ERR_NO_METHOD", getName())) : mDerivation.validate();
  }
}
