/*
 * Wraps one raw value as a one-part composite key whose string form is that value's
 * String.valueOf. Equality, ordering and hashing follow the wrapped value; comparison against a
 * String uses the string form instead.
 */
package atg.adapter.gsa;

import atg.repository.CompositeKeyImpl;

public class SingleValueGSAId extends CompositeKeyImpl
  implements GSAId
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/SingleValueGSAId.java#2 $$Change: 878943 $";
  
  static final char SPACE_CHAR = ' ';
  
  private GSAItemDescriptor mGSAItemDescriptor;

  /**
   * Define a single valued GSAId.
   */
  public SingleValueGSAId (Object pVal)
  {
    super(new Object[] {pVal});
  }
  
  /**
   * Get the single value, if returning simply an integer value,
   * the Interger wrapper is returned.
   */
  public Object getValue()
  {
    return getValues()[0];
  }
  
  /**
   * @see CompositeKeyImpl#getValueCount()
   * @return 1.
   */
  public int getValueCount ()
  {
    return 1;
  }

  public char getIdSeparator () {
    return SPACE_CHAR;
  }

  void setGSAItemDescriptor (GSAItemDescriptor pRealType) {
    mGSAItemDescriptor = pRealType;
  }

  public GSAItemDescriptor getGSAItemDescriptor () {
    return mGSAItemDescriptor;
  }
  
  public String toString ()
  {
    return String.valueOf(getValue());
  }

  public boolean equals(Object pOther) {
    // An id wrapping Integer 42 equals the String "42", but "42".equals(id) is false, so the
    // relation is not symmetric.
    if(pOther instanceof String)
      return toString().equals(pOther);

    // A null wrapped value never matches another id, even one that also wraps null.
    if ((pOther != null) && (getValue() != null) && (pOther instanceof SingleValueGSAId)) {
      return  getValue().equals(((SingleValueGSAId)pOther).getValue()) ;
    }

    return false;
  }

  public int compareTo(Object pValue) {
    if(pValue instanceof String)
      return toString().compareTo((String)pValue);

    // Any other key type is ordered by its string form; a null argument throws
    // NullPointerException.
    if (!(pValue instanceof SingleValueGSAId)) {
      // compare by string form for other id types
      return toString().compareTo(pValue.toString());
    }

    // The wrapped value must be Comparable, and both ids are expected to hold values of compatible
    // types.
    return ((Comparable)getValue()).compareTo(((SingleValueGSAId)pValue).getValue());
  }

  public int hashCode() {
    Object val = getValue();
    // A null value hashes to 0, which matches a toString of "null" only in the equals sense, not
    // by hash.
    if(val == null)
      return 0;

    return val.hashCode();
  }



}
