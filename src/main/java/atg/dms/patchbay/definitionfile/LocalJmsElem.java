package atg.dms.patchbay.definitionfile;

/****************************************************************************
 * Holds the local JMS settings: the JNDI prefix and the topic and queue names.
 */
public class LocalJmsElem
{
  /*-------------*                                                     
   * Constants   *                       
   *-------------*/

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/LocalJmsElem.java#2 $$Change: 878943 $";

  
  /*-----------*
   * Variables *
   *-----------*/

  String mJndiPrefix;
  
  /**
   * JMS topic names.
   */
  String[] mTopicNames;
    
  /**
   * JMS queue names.
   */
  String[] mQueueNames;

  /*-----------*
   * accessors *
   *-----------*/
  /**
   * Returns the initial JNDI name component used for the local DMS JMS
   */
  public String getJndiPrefix() {
    return mJndiPrefix;
  }
  
  public void setJndiPrefix(String pJndiPrefix) {
    // Compares references only, so the assignment is skipped just when the same String instance is
    // passed again; a null argument still clears the field.
    if (mJndiPrefix != pJndiPrefix) {
      mJndiPrefix = pJndiPrefix;
    }
  }
  
  /**
   * <b>Returns</b>    the JMS topic names.
   */
  public String[] getTopicNames() {
    // Returns the stored array itself, not a copy, so changes made through it show up in this
    // object.
    return mTopicNames;
  }
  
  /**
   * Keeps the caller's array by reference; later changes to that array change this object's state
   * and its hashCode.
   */
  public void setTopicNames(String[] pTopicNames) {
    if (mTopicNames != pTopicNames) {
      mTopicNames = pTopicNames;
    }
  }
  
  /**
   * <b>Returns</b>    the JMS queue names.
   */
  public String[] getQueueNames() {
    return mQueueNames;
  }
  
  public void setQueueNames(String[] pQueueNames) {
    if (mQueueNames != pQueueNames) {
      mQueueNames = pQueueNames;
    }
  }
  
  /*-------------*
   * Constructor *
   *-------------*/
  public LocalJmsElem () {}

  /**
   * Any argument may be null; the arrays are kept as given, without copying.
   */
  public LocalJmsElem(String pJndiPrefix
                    , String[] pTopicNames
                    , String[] pQueueNames)
  {
    mJndiPrefix = pJndiPrefix;
    mTopicNames = pTopicNames;
    mQueueNames = pQueueNames;
  }

  /*--------*
   * Methods*
   *--------*/
  /**
   * <b>Description</b> Copies the properties of this object to the object in the parameter.
   *
   * @param target       the target object
   */
  public void copyPropertiesTo(LocalJmsElem target) 
  {
    // Shallow copy: the target ends up sharing the same topic and queue arrays as this object.
    target.setJndiPrefix(getJndiPrefix());
    target.setTopicNames(getTopicNames());
    target.setQueueNames(getQueueNames());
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
    
    buf.append("jndiPrefix: " + getJndiPrefix() + "  ");

    // A null array prints as "null  ", while a non-null one prints as "[a,b]" with no trailing
    // space, so the next label follows directly, as in "topicNames: [a,b]queueNames: ".
    buf.append("topicNames: ");
    String[] topicNames = getTopicNames();
    if (topicNames == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < topicNames.length; i++){
        if (i > 0){
          buf.append(",");
        }
        buf.append(topicNames[i]);
      }
      buf.append("]");
    }
    
    buf.append("queueNames: ");
    String[] queueNames = getQueueNames();
    if (queueNames == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < queueNames.length; i++){
        if (i > 0){
          buf.append(",");
        }
        buf.append(queueNames[i]);
      }
      buf.append("]");
    }
    
    buf.append(")");
    return buf.toString();
  }

  /**
   * Implements the Object.equals() method by comparing the values of the instance variables of this (LocalJmsElem) with
   * the other (pObj) object. If all of the values are the same, the parameter object
   * is considered to be equal.
   *
   * @see Object#equals(Object)
   */
  public boolean equals(Object pObj)
  {

    // Check the type of the other object
    if (!(pObj instanceof LocalJmsElem))
    {
      return false;
    }

    LocalJmsElem obj = (LocalJmsElem) pObj;

    // Equal when both prefixes are the same reference (including both null), or both are non-null
    // and equal by String.equals.
    if (getJndiPrefix()  != obj.getJndiPrefix() && 
        (getJndiPrefix() == null ||
         obj.getJndiPrefix() == null ||
         !getJndiPrefix().equals(obj.getJndiPrefix()))){
      return false;
    }

    // Compare the arrays for equality.
    String[] thisArr = getTopicNames();
    String[] objArr = obj.getTopicNames();
    // A null array equals only another null array, so null and an empty array are not equal.
    // Otherwise the lengths and each element must match in order, with null elements matching only
    // null.
    if (thisArr != objArr){
      if (thisArr == null || objArr == null){
        return false;
      }
      if (thisArr.length != objArr.length){
        return false;
      }
      for (int i = 0; i < thisArr.length; i++){
        if (thisArr[i] != objArr[i]){
          if (thisArr[i] == null || objArr[i] == null){
            return false;
          }
          if (!thisArr[i].equals(objArr[i])){
            return false;
          }
        }
      }
    }
      
    // Compare the arrays for equality.
    thisArr = getQueueNames();
    objArr = obj.getQueueNames();
    if (thisArr != objArr){
      if (thisArr == null || objArr == null){
        return false;
      }
      if (thisArr.length != objArr.length){
        return false;
      }
      for (int i = 0; i < thisArr.length; i++){
        if (thisArr[i] != objArr[i]){
          if (thisArr[i] == null || objArr[i] == null){
            return false;
          }
          if (!thisArr[i].equals(objArr[i])){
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
    // Multiplying the starting value of 0 has no effect, so the prefix's hash is the first term.
    // Each array element then shifts the total by 29 before adding its hash. For example, prefix
    // "a" (hash 97) with topics ["b"] (hash 98) gives 97*29+98 = 2911.
    int ret = 0;

    ret *= 29;
    if (getJndiPrefix() != null){
      ret += getJndiPrefix().hashCode();
    }
    
    String[] thisArr = getTopicNames();
    // A null array and an empty array add nothing, and each null element multiplies by 29 but adds
    // 0. Both cases stay consistent with equals, because equal objects still get equal hashes.
    // Overflow wraps silently under int arithmetic.
    if (thisArr != null){
      for (int i = 0; i < thisArr.length; i++){
        ret *= 29;
        if (thisArr[i] != null){
          ret += thisArr[i].hashCode();
        }
      }
    }

    thisArr = getQueueNames();
    if (thisArr != null){
      for (int i = 0; i < thisArr.length; i++){
        ret *= 29;
        if (thisArr[i] != null){
          ret += thisArr[i].hashCode();
        }
      }
    }

    return ret;
  }
}
