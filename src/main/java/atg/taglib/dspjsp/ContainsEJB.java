package atg.taglib.dspjsp;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.ejb.EJBObject;

/**
 * Base of the containment test tags: holds the values to search and tests
 * whether any of them matches. Here an element matches when it is the
 * given EJB (EJBObject.isIdentical), or equal to the given object if that
 * is not an EJB; subclasses change what a match is in matches.
 */
public class ContainsEJB extends GenericTag
{
  Object mValues;
  Object mEjb;

  /** The values to search: a Dictionary, Map, Collection, array, Enumeration or Iterator. */
  public Object getValues() { return mValues; }
  public void setValues(Object pValues) { mValues = pValues; }

  /** The object searched for. */
  public Object getEjb() { return mEjb; }
  public void setEjb(Object pEjb) { mEjb = pEjb; }

  /**
   * True if the element is the searched EJB. EJBs are compared with
   * isIdentical; an EJB that cannot be reached does not match.
   */
  protected boolean matches(Object pElement)
  {
    Object ejb = getEjb();
    // isIdentical is used only when both are EJBObjects; every other pair goes to equals.
    if (ejb instanceof EJBObject && pElement instanceof EJBObject) {
      try {
        return ((EJBObject)ejb).isIdentical((EJBObject)pElement);
      }
      catch (RemoteException exc) {
        // An EJB that cannot be reached counts as no match, so the search goes on.
        return false;
      }
    }
    // A null searched value matches only null elements. Otherwise the searched object's equals
    // decides.
    return ejb == null ? pElement == null : ejb.equals(pElement);
  }

  /** True if an element of the enumeration matches. */
  protected boolean isContains(Enumeration pValues)
  {
    // The search stops at the first match and consumes the enumeration up to there.
    while (pValues.hasMoreElements())
      if (matches(pValues.nextElement()))
        return true;
    return false;
  }

  /** True if an element of the iterator matches. */
  protected boolean isContains(Iterator pValues)
  {
    // The iterator is consumed up to the first match and cannot be searched again.
    while (pValues.hasNext())
      if (matches(pValues.next()))
        return true;
    return false;
  }

  /** True if an element of the array matches. */
  protected boolean isContains(Object[] pValues)
  {
    for (int i = 0; i < pValues.length; i++)
      if (matches(pValues[i]))
        return true;
    return false;
  }

  public void release()
  {
    super.release();
    mValues = null;
    mEjb = null;
  }
}
