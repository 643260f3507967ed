package atg.dms.patchbay.definitionfile;

/**
 * Holds the retry settings of one entry; each property is a wrapper type, so null means the value
 * was not given, and nothing here checks that counts or delays are non-negative.
 */
public  class RedeliveryElem 
{

  /**
   * class version string
   **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/RedeliveryElem.java#2 $$Change: 878943 $";

    
  //--------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------

  /** Member variable mMaxAttempts **/
  Integer mMaxAttempts;

  /** Member variable mDelay **/
  Long mDelay;

  /** Member variable mFailureOutputPort **/
  String mFailureOutputPort;


  //--------------------------------------------------------------
  // bean method for property maxAttempts
  //--------------------------------------------------------------

  /**
   * Get the maxAttempts property.
   *
   * @return  the value of the property.
   */
  public Integer getMaxAttempts() {
    return mMaxAttempts;
  }

  /**
   * Set the maxAttempts property.
   *
   * @param pMaxAttempts -  value to set the property to.
   */
  public void setMaxAttempts(Integer pMaxAttempts) {
    // The reference test on Integer skips only a same-object assignment; an equal but distinct
    // Integer is still stored, which changes nothing observable.
    if (mMaxAttempts != pMaxAttempts) {
      mMaxAttempts = pMaxAttempts;
    }
  }

  //--------------------------------------------------------------
  // bean method for property delay
  //--------------------------------------------------------------

  /**
   * Get the delay property.
   *
   * @return  the value of the property.
   */
  public Long getDelay() {
    return mDelay;
  }

  /**
   * Set the delay property.
   *
   * @param pDelay -  value to set the property to.
   */
  public void setDelay(Long pDelay) {
    // Null is accepted and kept, so callers must handle an unset delay rather than expect zero.
    if (mDelay != pDelay) {
      mDelay = pDelay;
    }
  }

  //--------------------------------------------------------------
  // bean method for property failureOutputPort
  //--------------------------------------------------------------

  /**
   * Get the failureOutputPort property.
   *
   * @return  the value of the property.
   */
  public String getFailureOutputPort() {
    return mFailureOutputPort;
  }

  /**
   * Set the failureOutputPort property.
   *
   * @param pFailureOutputPort -  value to set the property to.
   */
  public void setFailureOutputPort(String pFailureOutputPort) {
    if (mFailureOutputPort != pFailureOutputPort) {
      mFailureOutputPort = pFailureOutputPort;
    }
  }



  //--------------------------------------------------------------
  /** Constructor
  **/
  public RedeliveryElem(){
  }

  //--------------------------------------------------------------
  /**
   * Create a new RedeliveryElem with the given values for all properties.
   **/
  public RedeliveryElem(Integer pMaxAttempts, Long pDelay, String pFailureOutputPort){
    // Assigns fields directly, bypassing the setters.
    mMaxAttempts = pMaxAttempts;
    mDelay = pDelay;
    mFailureOutputPort = pFailureOutputPort;
  }

  //--------------------------------------------------------------
  /**
   * Copy all properties into target object.
   * @param target the object to copy all properties into.
   **/

  public void copyPropertiesTo(RedeliveryElem target){
    // Copies the wrapper references and the string as they are; null values overwrite the target's
    // values.
    target.setMaxAttempts(getMaxAttempts());
    target.setDelay(getDelay());
    target.setFailureOutputPort(getFailureOutputPort());
  }

  /**
   * Get a string representation of this bean.
   * @return  a string naming this class and showing each property and its value.
   **/

  public String toString() {
    StringBuffer buf = new StringBuffer ();
    buf.append(getClass().getName());
    buf.append("(");
    // Null properties print as "null", and every entry is followed by two spaces.
    buf.append("maxAttempts: " + getMaxAttempts() + "  ");
    buf.append("delay: " + getDelay() + "  ");
    buf.append("failureOutputPort: " + getFailureOutputPort() + "  ");
    buf.append(")");

    return buf.toString();
  }

  /**
   * Is this bean equal to the argument.
   * @param  pObj the object to test.
   * @return  true when the object matches this.
   **/

  public boolean equals(Object pObj) {
    if (!(pObj instanceof RedeliveryElem)) {
      return false;
    }
    RedeliveryElem obj = (RedeliveryElem) pObj;
    // The != on wrappers compares references, not values; equal numbers held in distinct objects
    // fall through to equals(), so the result is still by value, and both-null counts as a match.
    if (getMaxAttempts() != obj.getMaxAttempts() && (getMaxAttempts()==null || obj.getMaxAttempts() == null || !getMaxAttempts().equals(obj.getMaxAttempts()))) {
      return false;
    }
    if (getDelay() != obj.getDelay() && (getDelay()==null || obj.getDelay() == null || !getDelay().equals(obj.getDelay()))) {
      return false;
    }
    if (getFailureOutputPort() != obj.getFailureOutputPort() && (getFailureOutputPort()==null || obj.getFailureOutputPort() == null || !getFailureOutputPort().equals(obj.getFailureOutputPort()))) {
      return false;
    }

    return true;
  }

  /**
   * Get the hashcode for this bean.
   * @return  an integer code.
   **/

  public int hashCode(){
    // Same scheme as the provider bean: the result is 29 times the previous result plus the field
    // hash, with null adding 0. A maxAttempts of 3 and no other values gives 3*29*29 = 2523.
    int ret = 0;
    ret *= 29;
  	if (getMaxAttempts() != null) {
  	  ret += getMaxAttempts().hashCode();
  	}
    ret *= 29;
  	if (getDelay() != null) {
  	  // Long.hashCode folds the high and low 32 bits together, so delays that differ only in those
  	  // bits can collide; that is allowed, since equals settles it.
  	  ret += getDelay().hashCode();
  	}
    ret *= 29;
  	if (getFailureOutputPort() != null) {
  	  ret += getFailureOutputPort().hashCode();
  	}

    return ret;
  }

}
