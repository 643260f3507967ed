package atg.dms.patchbay.definitionfile;

/**
 * Holds the settings of one provider entry as plain strings, with no parsing or checks; every
 * property may be null and stays null until set, and equal contents give equal hash codes, so
 * instances can serve as map keys only while no setter is called.
 */
public  class ProviderElem 
{

  /**
   * class version string
   **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/ProviderElem.java#2 $$Change: 878943 $";

    
  //--------------------------------------------------------------
  // member variables
  //--------------------------------------------------------------

  /** Member variable mProviderName **/
  String mProviderName;

  /** Member variable mTopicConnectionFactoryName **/
  String mTopicConnectionFactoryName;

  /** Member variable mQueueConnectionFactoryName **/
  String mQueueConnectionFactoryName;

  /** Member variable mXATopicConnectionFactoryName **/
  String mXATopicConnectionFactoryName;

  /** Member variable mXAQueueConnectionFactoryName **/
  String mXAQueueConnectionFactoryName;

  /** Member variable mSupportsTransactions **/
  String mSupportsTransactions;

  /** Member variable mSupportsXATransactions **/
  String mSupportsXATransactions;

  /** Member variable mUsername **/
  String mUsername;

  /** Member variable mPassword **/
  String mPassword;

  /** Member variable mClientId **/
  String mClientId;

  /** Member variable mInitialContextFactory **/
  String mInitialContextFactory;


  //--------------------------------------------------------------
  // bean method for property providerName
  //--------------------------------------------------------------

  /**
   * Get the providerName property.
   *
   * @return  the value of the property.
   */
  public String getProviderName() {
    return mProviderName;
  }

  /**
   * Set the providerName property.
   *
   * @param pProviderName -  value to set the property to.
   */
  public void setProviderName(String pProviderName) {
    // The reference check only skips a same-object assignment; an equal but distinct string is
    // still stored, and null is accepted and stored like any other value.
    if (mProviderName != pProviderName) {
      mProviderName = pProviderName;
    }
  }

  //--------------------------------------------------------------
  // bean method for property topicConnectionFactoryName
  //--------------------------------------------------------------

  /**
   * Get the topicConnectionFactoryName property.
   *
   * @return  the value of the property.
   */
  public String getTopicConnectionFactoryName() {
    return mTopicConnectionFactoryName;
  }

  /**
   * Set the topicConnectionFactoryName property.
   *
   * @param pTopicConnectionFactoryName -  value to set the property to.
   */
  public void setTopicConnectionFactoryName(String pTopicConnectionFactoryName) {
    // Setters never validate or trim, so a blank or malformed factory name is kept as given and
    // any error surfaces only where the value is later used.
    if (mTopicConnectionFactoryName != pTopicConnectionFactoryName) {
      mTopicConnectionFactoryName = pTopicConnectionFactoryName;
    }
  }

  //--------------------------------------------------------------
  // bean method for property queueConnectionFactoryName
  //--------------------------------------------------------------

  /**
   * Get the queueConnectionFactoryName property.
   *
   * @return  the value of the property.
   */
  public String getQueueConnectionFactoryName() {
    return mQueueConnectionFactoryName;
  }

  /**
   * Set the queueConnectionFactoryName property.
   *
   * @param pQueueConnectionFactoryName -  value to set the property to.
   */
  public void setQueueConnectionFactoryName(String pQueueConnectionFactoryName) {
    if (mQueueConnectionFactoryName != pQueueConnectionFactoryName) {
      mQueueConnectionFactoryName = pQueueConnectionFactoryName;
    }
  }

  //--------------------------------------------------------------
  // bean method for property XATopicConnectionFactoryName
  //--------------------------------------------------------------

  /**
   * Get the XATopicConnectionFactoryName property.
   *
   * @return  the value of the property.
   */
  public String getXATopicConnectionFactoryName() {
    return mXATopicConnectionFactoryName;
  }

  /**
   * Set the XATopicConnectionFactoryName property.
   *
   * @param pXATopicConnectionFactoryName -  value to set the property to.
   */
  public void setXATopicConnectionFactoryName(String pXATopicConnectionFactoryName) {
    if (mXATopicConnectionFactoryName != pXATopicConnectionFactoryName) {
      mXATopicConnectionFactoryName = pXATopicConnectionFactoryName;
    }
  }

  //--------------------------------------------------------------
  // bean method for property XAQueueConnectionFactoryName
  //--------------------------------------------------------------

  /**
   * Get the XAQueueConnectionFactoryName property.
   *
   * @return  the value of the property.
   */
  public String getXAQueueConnectionFactoryName() {
    return mXAQueueConnectionFactoryName;
  }

  /**
   * Set the XAQueueConnectionFactoryName property.
   *
   * @param pXAQueueConnectionFactoryName -  value to set the property to.
   */
  public void setXAQueueConnectionFactoryName(String pXAQueueConnectionFactoryName) {
    if (mXAQueueConnectionFactoryName != pXAQueueConnectionFactoryName) {
      mXAQueueConnectionFactoryName = pXAQueueConnectionFactoryName;
    }
  }

  //--------------------------------------------------------------
  // bean method for property supportsTransactions
  //--------------------------------------------------------------

  /**
   * Get the supportsTransactions property.
   *
   * @return  the value of the property.
   */
  public String getSupportsTransactions() {
    return mSupportsTransactions;
  }

  /**
   * Set the supportsTransactions property.
   *
   * @param pSupportsTransactions -  value to set the property to.
   */
  public void setSupportsTransactions(String pSupportsTransactions) {
    // The flag is kept as text rather than a boolean, so case and spelling of the value are
    // preserved exactly and two spellings of the same meaning compare unequal in equals.
    if (mSupportsTransactions != pSupportsTransactions) {
      mSupportsTransactions = pSupportsTransactions;
    }
  }

  //--------------------------------------------------------------
  // bean method for property supportsXATransactions
  //--------------------------------------------------------------

  /**
   * Get the supportsXATransactions property.
   *
   * @return  the value of the property.
   */
  public String getSupportsXATransactions() {
    return mSupportsXATransactions;
  }

  /**
   * Set the supportsXATransactions property.
   *
   * @param pSupportsXATransactions -  value to set the property to.
   */
  public void setSupportsXATransactions(String pSupportsXATransactions) {
    if (mSupportsXATransactions != pSupportsXATransactions) {
      mSupportsXATransactions = pSupportsXATransactions;
    }
  }

  //--------------------------------------------------------------
  // bean method for property username
  //--------------------------------------------------------------

  /**
   * Get the username property.
   *
   * @return  the value of the property.
   */
  public String getUsername() {
    return mUsername;
  }

  /**
   * Set the username property.
   *
   * @param pUsername -  value to set the property to.
   */
  public void setUsername(String pUsername) {
    if (mUsername != pUsername) {
      mUsername = pUsername;
    }
  }

  //--------------------------------------------------------------
  // bean method for property password
  //--------------------------------------------------------------

  /**
   * Get the password property.
   *
   * @return  the value of the property.
   */
  public String getPassword() {
    return mPassword;
  }

  /**
   * Set the password property.
   *
   * @param pPassword -  value to set the property to.
   */
  public void setPassword(String pPassword) {
    // The password is stored and returned as given; note that toString prints this field as it
    // stands, so anything that logs the bean also emits this value.
    if (mPassword != pPassword) {
      mPassword = pPassword;
    }
  }

  //--------------------------------------------------------------
  // bean method for property clientId
  //--------------------------------------------------------------

  /**
   * Get the clientId property.
   *
   * @return  the value of the property.
   */
  public String getClientId() {
    return mClientId;
  }

  /**
   * Set the clientId property.
   *
   * @param pClientId -  value to set the property to.
   */
  public void setClientId(String pClientId) {
    if (mClientId != pClientId) {
      mClientId = pClientId;
    }
  }

  //--------------------------------------------------------------
  // bean method for property initialContextFactory
  //--------------------------------------------------------------

  /**
   * Get the initialContextFactory property.
   *
   * @return  the value of the property.
   */
  public String getInitialContextFactory() {
    return mInitialContextFactory;
  }

  /**
   * Set the initialContextFactory property.
   *
   * @param pInitialContextFactory -  value to set the property to.
   */
  public void setInitialContextFactory(String pInitialContextFactory) {
    if (mInitialContextFactory != pInitialContextFactory) {
      mInitialContextFactory = pInitialContextFactory;
    }
  }



  //--------------------------------------------------------------
  /** Constructor
  **/
  public ProviderElem(){
  }

  //--------------------------------------------------------------
  /**
   * Create a new ProviderElem with the given values for all properties.
   **/
  public ProviderElem(String pProviderName, String pTopicConnectionFactoryName, String pQueueConnectionFactoryName, String pXATopicConnectionFactoryName, String pXAQueueConnectionFactoryName, String pSupportsTransactions, String pSupportsXATransactions, String pUsername, String pPassword, String pClientId, String pInitialContextFactory){
    // Fields are assigned directly rather than through the setters, so any logic later added to a
    // setter is not applied to values given here.
    mProviderName = pProviderName;
    mTopicConnectionFactoryName = pTopicConnectionFactoryName;
    mQueueConnectionFactoryName = pQueueConnectionFactoryName;
    mXATopicConnectionFactoryName = pXATopicConnectionFactoryName;
    mXAQueueConnectionFactoryName = pXAQueueConnectionFactoryName;
    mSupportsTransactions = pSupportsTransactions;
    mSupportsXATransactions = pSupportsXATransactions;
    mUsername = pUsername;
    mPassword = pPassword;
    mClientId = pClientId;
    mInitialContextFactory = pInitialContextFactory;
  }

  //--------------------------------------------------------------
  /**
   * Copy all properties into target object.
   * @param target the object to copy all properties into.
   **/

  public void copyPropertiesTo(ProviderElem target){
    // Copies references only; since the values are immutable strings the target shares them
    // without risk, and null values overwrite whatever the target held.
    target.setProviderName(getProviderName());
    target.setTopicConnectionFactoryName(getTopicConnectionFactoryName());
    target.setQueueConnectionFactoryName(getQueueConnectionFactoryName());
    target.setXATopicConnectionFactoryName(getXATopicConnectionFactoryName());
    target.setXAQueueConnectionFactoryName(getXAQueueConnectionFactoryName());
    target.setSupportsTransactions(getSupportsTransactions());
    target.setSupportsXATransactions(getSupportsXATransactions());
    target.setUsername(getUsername());
    target.setPassword(getPassword());
    target.setClientId(getClientId());
    target.setInitialContextFactory(getInitialContextFactory());
  }

  /**
   * Get a string representation of this bean.
   * @return  a string naming this class and showing each property and its value.
   **/

  public String toString() {
    // Each property is written as "name: value" followed by two spaces, so the text before the
    // closing parenthesis ends with a trailing double space; a null property prints as "null".
    StringBuffer buf = new StringBuffer ();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("providerName: " + getProviderName() + "  ");
    buf.append("topicConnectionFactoryName: " + getTopicConnectionFactoryName() + "  ");
    buf.append("queueConnectionFactoryName: " + getQueueConnectionFactoryName() + "  ");
    buf.append("XATopicConnectionFactoryName: " + getXATopicConnectionFactoryName() + "  ");
    buf.append("XAQueueConnectionFactoryName: " + getXAQueueConnectionFactoryName() + "  ");
    buf.append("supportsTransactions: " + getSupportsTransactions() + "  ");
    buf.append("supportsXATransactions: " + getSupportsXATransactions() + "  ");
    buf.append("username: " + getUsername() + "  ");
    // This line puts the password into the returned text unchanged.
    buf.append("password: " + getPassword() + "  ");
    buf.append("clientId: " + getClientId() + "  ");
    buf.append("initialContextFactory: " + getInitialContextFactory() + "  ");
    buf.append(")");

    return buf.toString();
  }

  /**
   * Is this bean equal to the argument.
   * @param  pObj the object to test.
   * @return  true when the object matches this.
   **/

  public boolean equals(Object pObj) {
    // Uses instanceof, so a subclass instance can compare equal to this class; null fails here and
    // returns false without a NullPointerException.
    if (!(pObj instanceof ProviderElem)) {
      return false;
    }
    ProviderElem obj = (ProviderElem) pObj;
    // Each test passes when both values are the same reference, both null included; otherwise a
    // single null side, or differing content, makes the beans unequal. Every property takes part,
    // including the password.
    if (getProviderName() != obj.getProviderName() && (getProviderName()==null || obj.getProviderName() == null || !getProviderName().equals(obj.getProviderName()))) {
      return false;
    }
    if (getTopicConnectionFactoryName() != obj.getTopicConnectionFactoryName() && (getTopicConnectionFactoryName()==null || obj.getTopicConnectionFactoryName() == null || !getTopicConnectionFactoryName().equals(obj.getTopicConnectionFactoryName()))) {
      return false;
    }
    if (getQueueConnectionFactoryName() != obj.getQueueConnectionFactoryName() && (getQueueConnectionFactoryName()==null || obj.getQueueConnectionFactoryName() == null || !getQueueConnectionFactoryName().equals(obj.getQueueConnectionFactoryName()))) {
      return false;
    }
    if (getXATopicConnectionFactoryName() != obj.getXATopicConnectionFactoryName() && (getXATopicConnectionFactoryName()==null || obj.getXATopicConnectionFactoryName() == null || !getXATopicConnectionFactoryName().equals(obj.getXATopicConnectionFactoryName()))) {
      return false;
    }
    if (getXAQueueConnectionFactoryName() != obj.getXAQueueConnectionFactoryName() && (getXAQueueConnectionFactoryName()==null || obj.getXAQueueConnectionFactoryName() == null || !getXAQueueConnectionFactoryName().equals(obj.getXAQueueConnectionFactoryName()))) {
      return false;
    }
    if (getSupportsTransactions() != obj.getSupportsTransactions() && (getSupportsTransactions()==null || obj.getSupportsTransactions() == null || !getSupportsTransactions().equals(obj.getSupportsTransactions()))) {
      return false;
    }
    if (getSupportsXATransactions() != obj.getSupportsXATransactions() && (getSupportsXATransactions()==null || obj.getSupportsXATransactions() == null || !getSupportsXATransactions().equals(obj.getSupportsXATransactions()))) {
      return false;
    }
    if (getUsername() != obj.getUsername() && (getUsername()==null || obj.getUsername() == null || !getUsername().equals(obj.getUsername()))) {
      return false;
    }
    if (getPassword() != obj.getPassword() && (getPassword()==null || obj.getPassword() == null || !getPassword().equals(obj.getPassword()))) {
      return false;
    }
    if (getClientId() != obj.getClientId() && (getClientId()==null || obj.getClientId() == null || !getClientId().equals(obj.getClientId()))) {
      return false;
    }
    if (getInitialContextFactory() != obj.getInitialContextFactory() && (getInitialContextFactory()==null || obj.getInitialContextFactory() == null || !getInitialContextFactory().equals(obj.getInitialContextFactory()))) {
      return false;
    }

    // Reached only when all eleven properties match in content or are both null.
    return true;
  }

  /**
   * Get the hashcode for this bean.
   * @return  an integer code.
   **/

  public int hashCode(){
    // Starting at zero makes the first multiply a no-op; each later field shifts the sum by 29
    // before adding its hash, so field order matters, and null adds nothing, hashing the same as a
    // string whose hash is 0.
    int ret = 0;
    // Overflow wraps silently under int arithmetic, which is harmless for a hash. For two fields
    // with hashes 1 and 2 the result is (0*29+1)*29+2 = 31.
    ret *= 29;
  	if (getProviderName() != null) {
  	  ret += getProviderName().hashCode();
  	}
    ret *= 29;
  	if (getTopicConnectionFactoryName() != null) {
  	  ret += getTopicConnectionFactoryName().hashCode();
  	}
    ret *= 29;
  	if (getQueueConnectionFactoryName() != null) {
  	  ret += getQueueConnectionFactoryName().hashCode();
  	}
    ret *= 29;
  	if (getXATopicConnectionFactoryName() != null) {
  	  ret += getXATopicConnectionFactoryName().hashCode();
  	}
    ret *= 29;
  	if (getXAQueueConnectionFactoryName() != null) {
  	  ret += getXAQueueConnectionFactoryName().hashCode();
  	}
    ret *= 29;
  	if (getSupportsTransactions() != null) {
  	  ret += getSupportsTransactions().hashCode();
  	}
    ret *= 29;
  	if (getSupportsXATransactions() != null) {
  	  ret += getSupportsXATransactions().hashCode();
  	}
    ret *= 29;
  	if (getUsername() != null) {
  	  ret += getUsername().hashCode();
  	}
    ret *= 29;
  	if (getPassword() != null) {
  	  ret += getPassword().hashCode();
  	}
    ret *= 29;
  	if (getClientId() != null) {
  	  ret += getClientId().hashCode();
  	}
    ret *= 29;
  	if (getInitialContextFactory() != null) {
  	  ret += getInitialContextFactory().hashCode();
  	}

    // Uses exactly the fields that equals compares, so beans that are equal always produce the
    // same code.
    return ret;
  }

}
