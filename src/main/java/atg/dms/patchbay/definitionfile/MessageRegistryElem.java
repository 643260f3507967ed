package atg.dms.patchbay.definitionfile;

/****************************************************************************
 * The message registry, holding the top-level message families.
 */
public class MessageRegistryElem
{
  /*-------------*                                                     
   * Constants   *                       
   *-------------*/

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageRegistryElem.java#2 $$Change: 878943 $";

  
  /*-----------*
   * Variables *
   *-----------*/

  MessageFamilyElem[] mMessageFamilies;

  /*-----------*
   * accessors *
   *-----------*/
  public MessageFamilyElem[] getMessageFamilies(){
    // Returns the stored array, not a copy.
    return mMessageFamilies;
  }
  
  public void setMessageFamilies(MessageFamilyElem[] pMessageFamilies){
    // Reference check only; the caller's array is kept without copying.
    if (mMessageFamilies != pMessageFamilies) {
      mMessageFamilies = pMessageFamilies;
    }
  }
  
  /*-------------*
   * Constructor *
   *-------------*/
  public MessageRegistryElem () {}

  /**
   * The argument may be null; the array is kept as given.
   */
  public MessageRegistryElem(MessageFamilyElem[] pMessageFamilies)
  {
    mMessageFamilies = pMessageFamilies;
  }

  /*--------*
   * Methods*
   *--------*/
  /**
   * <b>Description</b> Copies the properties of this object to the object in the parameter.
   *
   * @param target       the target object
   */
  public void copyPropertiesTo(MessageRegistryElem target) 
  {
    // Shallow copy: the target shares the same family array.
    target.setMessageFamilies(getMessageFamilies());
  }

  /**
   * <b>Description</b>  Formats the object as a string.
   *
   * @see Object#toString()
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append(getClass().getName());
    buf.append("(");
    
    // A null array prints as "null  "; otherwise each family is appended via its own toString
    // inside "[...]".
    buf.append("messageFamilies: ");
    MessageFamilyElem[] messageFamilies = getMessageFamilies();
    if (messageFamilies == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < messageFamilies.length; i++){
        if (i > 0){
          buf.append(",");
        }
        buf.append(messageFamilies[i]);
      }
      buf.append("]");
    }
    
    buf.append(")");
    return buf.toString();
  }

  /**
   * Implements the Object.equals() method by comparing the values of the instance variables of this (MessageRegistryElem) with
   * the other (pObj) object. If all of the values are the same, the parameter object
   * is considered to be equal.
   *
   * @see Object#equals(Object)
   */
  public boolean equals(Object pObj)
  {

    // Check the type of the other object
    if (!(pObj instanceof MessageRegistryElem))
    {
      return false;
    }

    MessageRegistryElem obj = (MessageRegistryElem) pObj;

    // Compare the arrays for equality.
    MessageFamilyElem[] thisMessageFamilies = getMessageFamilies();
    MessageFamilyElem[] objMessageFamilies = obj.getMessageFamilies();
    // A null array equals only a null array, so null and an empty array differ. Otherwise the
    // families are compared element by element, in order, with their own equals.
    if (thisMessageFamilies != objMessageFamilies){
      if (thisMessageFamilies == null || objMessageFamilies == null){
        return false;
      }
      if (thisMessageFamilies.length != objMessageFamilies.length){
        return false;
      }
      for (int i = 0; i < thisMessageFamilies.length; i++){
        if (thisMessageFamilies[i] != objMessageFamilies[i]){
          if (thisMessageFamilies[i] == null || objMessageFamilies[i] == null){
            return false;
          }
          if (!thisMessageFamilies[i].equals(objMessageFamilies[i])){
            return false;
          }
        }
      }
    }
      
    return true;
  }

  /**
   * Overrides Object's hashCode() method.
   * <p> 
   * Combines the <code>hashCode</code> values of all of the atomic
   * elements composing this object.
   *
   * @returns hashcode value.
   * @see Object#hashCode
   */
  public int hashCode()
  {
    // Unlike the other element classes, there is no initial multiply here. For two families with
    // hashes 3 and 4 the result is (0*29+3)*29+4 = 91, and a null or empty array gives 0.
    int ret = 0;

    MessageFamilyElem[] arr1 = getMessageFamilies();
    if (arr1 != null){
      for (int i = 0; i < arr1.length; i++){
        ret *= 29;
        if (arr1[i] != null){
          ret += arr1[i].hashCode();
        }
      }
    }

    return ret;
  }
}
