package atg.repository.dp.graph;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

abstract class AbstractGraphObject implements Serializable, Comparable
{
  public static String
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/dp/graph/AbstractGraphObject.java#2 $" +
"$Change: 878943 $";

  // ********************************************************************
  // STATIC METHODS
  // ********************************************************************

  private static int mNextId = 1;
  /**
   * Ids come from one counter shared by every graph object type, so a digraph, an edge and a
   * vertex never share an id within one run. The lock keeps concurrent constructors from getting
   * the same value.
   */
  protected static synchronized int nextId()
  {
    return mNextId++;
  }

  // ********************************************************************
  // INSTANCE VARIABLES
  // ********************************************************************

  int mId; // unique ID
  /**
   * Created on the first setValue call, so objects that never hold attributes carry no map.
   */
  Map mAttributeValues = null;
  String mLabel;
  /**
   * Transient, so the weight is lost on serialization. A label computed from it beforehand is
   * kept.
   */
  transient Object mWeight;

  // ********************************************************************
  // PUBLIC METHODS
  // ********************************************************************

  /**
   * Required; unique, immutable id.
   */
  public final int getId()
  {
    return mId;
  }

  /**
   * Required; may change dynamically.
   */
  public void setWeight(Object pWeight)
  {
    mWeight = pWeight;
  }
  /**
   * Optional; may be null.
   */
  public Object getWeight()
  {
    return mWeight;
  }

  /**
   * Optional; may be null.
   */
  public void setLabel(String pLabel)
  {
    mLabel = pLabel;
  }
  /**
   * Returns the object's label.  The label is optional.  Even if the label
   * has not been specified by the client this attribute will still have a
   * value.  If the client has defined a non-null weight, then the label
   * will be set to the weight's string representation.  Otherwise, a simple
   * label will be automatically generated and set as the default.
   */
  public String getLabel()
  {
    // The label is computed once and cached. Setting a weight later does not change a label that
    // has already been generated.
    if (mLabel == null) {
      Object weight = getWeight();
      if (weight != null)
        mLabel = weight.toString();
      else {
        // Default label: first letter of the simple class name followed by the id
        String className = getClass().getName();
        // With no package, lastIndexOf returns -1 and start becomes 0, so the check below never
        // changes start.
        int start = className.lastIndexOf('.') + 1;
        if (start < 0)
          start = 0;
        StringBuffer b = new StringBuffer(4);
        // A vertex gets a label such as "V12": the first letter of the simple class name followed
        // by the id.
        try { b.append(className.charAt(start)); }
        catch (IndexOutOfBoundsException e) { /* ignore */ }
        b.append(this.getId());
        mLabel = b.toString();
      }
    }
    return mLabel;
  }

  public void setValue(String pName, Object pValue)
  {
    if (mAttributeValues == null)
      mAttributeValues = new HashMap(7);
    mAttributeValues.put(pName, pValue);
  }

  public Object getValue(String pName)
  {
    if (mAttributeValues == null)
      return null;
    else
      return mAttributeValues.get(pName);
  }

  public int compareTo(Object pOther)
  {
    // Casting to AbstractGraphObject throws ClassCastException for any other type.
    return this.compareTo((AbstractGraphObject)pOther);
  }

  public int compareTo(AbstractGraphObject pOther)
  {
    // Ordering relies on id subtraction. This stays correct only while ids are positive and not
    // near int overflow.
    return getId() - pOther.getId();
  }

  /**
   * Equality and hashing use only the id, so weight, label and attributes never affect set
   * membership.
   */
  public boolean equals(Object pOther)
  {
    if (pOther == null || !(pOther instanceof AbstractGraphObject))
      return false;
    else
      return getId() == ((AbstractGraphObject)pOther).getId();
  }

  public int hashCode()
  {
    return getId();
  }

  public String toString()
  {
    return getLabel();
  }

} // AbstractGraphObject
