package atg.dms.patchbay.definitionfile;

/****************************************************************************
 * A message family, with its nested message families and message types.
 */
public class MessageFamilyElem
{
  /*-------------*                                                     
   * Constants   *                       
   *-------------*/

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageFamilyElem.java#2 $$Change: 878943 $";

  
  /*-----------*
   * Variables *
   *-----------*/

  String mMessageFamilyName;
  
  MessageFamilyElem[] mMessageFamilies;
  MessageTypeElem[] mMessageTypes;

  /*-----------*
   * accessors *
   *-----------*/
  public String getMessageFamilyName(){
    return mMessageFamilyName;
  }
  
  public void setMessageFamilyName(String pMessageFamilyName){
    // Reference check only, so a null argument still clears the name.
    if (mMessageFamilyName != pMessageFamilyName) {
      mMessageFamilyName = pMessageFamilyName;
    }
  }
  
  /**
   * Returns the stored array itself; callers that modify it modify this family.
   */
  public MessageFamilyElem[] getMessageFamilies(){
    return mMessageFamilies;
  }
  
  /**
   * Stores the caller's array by reference, with no copy.
   */
  public void setMessageFamilies(MessageFamilyElem[] pMessageFamilies){
    if (mMessageFamilies != pMessageFamilies) {
      mMessageFamilies = pMessageFamilies;
    }
  }
  
  public MessageTypeElem[] getMessageTypes(){
    return mMessageTypes;
  }
  
  public void setMessageTypes(MessageTypeElem[] pMessageTypes){
    if (mMessageTypes != pMessageTypes) {
      mMessageTypes = pMessageTypes;
    }
  }
  
  /*-------------*
   * Constructor *
   *-------------*/
  public MessageFamilyElem () {}

  /**
   * Any argument may be null; the arrays are kept as given.
   */
  public MessageFamilyElem(String pMessageFamilyName
                         , MessageFamilyElem[] pMessageFamilies
                         , MessageTypeElem[] pMessageTypes)
  {
    mMessageFamilyName = pMessageFamilyName;
    mMessageFamilies = pMessageFamilies;
    mMessageTypes = pMessageTypes;
  }

  /*--------*
   * Methods*
   *--------*/
  /**
   * <b>Description</b> Copies the properties of this object to the object in the parameter.
   *
   * @param target       the target object
   */
  public void copyPropertiesTo(MessageFamilyElem target) 
  {
    // Shallow copy: the target shares the nested family and type arrays, so a later change to an
    // element shows up through both objects.
    target.setMessageFamilyName(getMessageFamilyName());
    target.setMessageFamilies(getMessageFamilies());
    target.setMessageTypes(getMessageTypes());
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
    
    buf.append("messageFamilyName: " + getMessageFamilyName() + "  ");

    buf.append("messageFamilies: ");
    MessageFamilyElem[] families = getMessageFamilies();
    if (families == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < families.length; i++){
        if (i > 0){
          buf.append(",");
        }
        // Each nested family is appended via its own toString, so the output nests as deep as the
        // family tree goes; a null element prints as "null".
        buf.append(families[i]);
      }
      buf.append("]");
    }
    
    buf.append("messageTypes: ");
    MessageTypeElem[] types = getMessageTypes();
    if (types == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < types.length; i++){
        if (i > 0){
          buf.append(",");
        }
        buf.append(types[i]);
      }
      buf.append("]");
    }
    
    buf.append(")");
    return buf.toString();
  }

  /**
   * Implements the Object.equals() method by comparing the values of the instance variables of this (MessageFamilyElem) with
   * the other (pObj) object. If all of the values are the same, the parameter object
   * is considered to be equal.
   *
   * @see Object#equals(Object)
   */
  public boolean equals(Object pObj)
  {

    // Check the type of the other object
    if (!(pObj instanceof MessageFamilyElem))
    {
      return false;
    }

    MessageFamilyElem obj = (MessageFamilyElem) pObj;

    // Equal when the names are the same reference (including both null), or both are non-null and
    // equal by String.equals.
    if (getMessageFamilyName()  != obj.getMessageFamilyName() && 
        (getMessageFamilyName() == null ||
         obj.getMessageFamilyName() == null ||
         !getMessageFamilyName().equals(obj.getMessageFamilyName()))){
      return false;
    }

    // Compare the arrays for equality.
    MessageFamilyElem[] thisFamilies = getMessageFamilies();
    MessageFamilyElem[] objFamilies = obj.getMessageFamilies();
    // A null array equals only a null array, so null and an empty array differ. Elements are
    // compared in order with their own equals, so nested families are compared recursively.
    if (thisFamilies != objFamilies){
      if (thisFamilies == null || objFamilies == null){
        return false;
      }
      if (thisFamilies.length != objFamilies.length){
        return false;
      }
      for (int i = 0; i < thisFamilies.length; i++){
        if (thisFamilies[i] != objFamilies[i]){
          if (thisFamilies[i] == null || objFamilies[i] == null){
            return false;
          }
          if (!thisFamilies[i].equals(objFamilies[i])){
            return false;
          }
        }
      }
    }
      
    // Compare the arrays for equality.
    MessageTypeElem[] thisTypes = getMessageTypes();
    MessageTypeElem[] objTypes = obj.getMessageTypes();
    if (thisTypes != objTypes){
      if (thisTypes == null || objTypes == null){
        return false;
      }
      if (thisTypes.length != objTypes.length){
        return false;
      }
      for (int i = 0; i < thisTypes.length; i++){
        if (thisTypes[i] != objTypes[i]){
          if (thisTypes[i] == null || objTypes[i] == null){
            return false;
          }
          if (!thisTypes[i].equals(objTypes[i])){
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
    // The first multiply on 0 has no effect. Each nested element multiplies the running total by
    // 29 and adds its hash, where a null element adds 0. Element order therefore matters, and
    // overflow wraps.
    int ret = 0;

    ret *= 29;
    if (getMessageFamilyName() != null){
      ret += getMessageFamilyName().hashCode();
    }
    
    MessageFamilyElem[] arr1 = getMessageFamilies();
    if (arr1 != null){
      for (int i = 0; i < arr1.length; i++){
        ret *= 29;
        if (arr1[i] != null){
          // Calls the nested family's hashCode, so the hash covers the whole subtree beneath this
          // family.
          ret += arr1[i].hashCode();
        }
      }
    }

    MessageTypeElem[] arr2 = getMessageTypes();
    if (arr2 != null){
      for (int i = 0; i < arr2.length; i++){
        ret *= 29;
        if (arr2[i] != null){
          ret += arr2[i].hashCode();
        }
      }
    }

    return ret;
  }
}
