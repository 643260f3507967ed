/*
 * Holds one message-type element as a plain bean: eight string properties, a nested
 * MessageTyperElem and two boolean flags. Values come in through the eleven-argument constructor
 * or the setters, and copyPropertiesTo pushes all eleven through the target's setters. The equals
 * method checks the two flags first, then each string and the typer by value, with null matching
 * only null. The hashCode method folds the same eleven values in a fixed order with a multiplier
 * of 29, so equal beans hash alike. Under the default constructor every reference property is null
 * and both flags are false.
 */
package atg.dms.patchbay.definitionfile;

/**
 * Bean class for representing a MessageType element.
 */
public class MessageTypeElem {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageTypeElem.java#2 $$Change: 878943 $";


  String           mJmsType;
  String           mMessageClass;
  /**
   * A nested bean held by reference. copyPropertiesTo shares it rather than cloning it, and equals
   * compares it through MessageTyperElem.equals, which matches on the nucleus name alone.
   */
  MessageTyperElem mMessageTyper;
  String           mMessageContext;
  String           mDisplayName;
  String           mDisplayNameResource;
  String           mDescription;
  String           mDescriptionResource;
  String           mResourceBundle;
  /**
   * Both flags default to false and, unlike the other properties, can never be null.
   */
  boolean          mExpert;
  boolean          mHidden;


  /*--------------------------------------------------------------------*/
  /*                           Bean Methods                             */
  /*--------------------------------------------------------------------*/

  /* JmsType property accessor methods */
  public String getJmsType() {
    return mJmsType;
  }

  public void setJmsType(String pJmsType) {
    // The identity check only avoids reassigning the same reference; the field always ends up as
    // the argument, null included.
    if (mJmsType != pJmsType) {
      mJmsType  = pJmsType;
    }
  }

  /* MessageClass property accessor methods */
  public String getMessageClass() {
    return mMessageClass;
  }

  public void setMessageClass(String pMessageClass) {
    if (mMessageClass != pMessageClass) {
      mMessageClass  = pMessageClass;
    }
  }

  /* MessageTyper property accessor methods */
  public MessageTyperElem getMessageTyper() {
    return mMessageTyper;
  }

  public void setMessageTyper(MessageTyperElem pMessageTyper) {
    // Stores the caller's MessageTyperElem itself, so later setNucleusName calls on that object
    // change this bean's equality and hash.
    if (mMessageTyper != pMessageTyper) {
      mMessageTyper  = pMessageTyper;
    }
  }

  /* MessageContext property accessor methods */
  public String getMessageContext() {
    return mMessageContext;
  }

  public void setMessageContext(String pMessageContext) {
    if (mMessageContext != pMessageContext) {
      mMessageContext  = pMessageContext;
    }
  }

  /* DisplayName property accessor methods */
  public String getDisplayName() {
    return mDisplayName;
  }

  public void setDisplayName(String pDisplayName) {
    if (mDisplayName != pDisplayName) {
      mDisplayName  = pDisplayName;
    }
  }

  /* DisplayNameResource property accessor methods */
  public String getDisplayNameResource() {
    return mDisplayNameResource;
  }

  public void setDisplayNameResource(String pDisplayNameResource) {
    if (mDisplayNameResource != pDisplayNameResource) {
      mDisplayNameResource  = pDisplayNameResource;
    }
  }

  /* Description property accessor methods */
  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String pDescription) {
    if (mDescription != pDescription) {
      mDescription  = pDescription;
    }
  }

  /* DescriptionResource property accessor methods */
  public String getDescriptionResource() {
    return mDescriptionResource;
  }

  public void setDescriptionResource(String pDescriptionResource) {
    if (mDescriptionResource != pDescriptionResource) {
      mDescriptionResource  = pDescriptionResource;
    }
  }

  /* ResourceBundle property accessor methods */
  public String getResourceBundle() {
    return mResourceBundle;
  }

  public void setResourceBundle(String pResourceBundle) {
    if (mResourceBundle != pResourceBundle) {
      mResourceBundle  = pResourceBundle;
    }
  }

  /* Expert property accessor methods */
  public boolean getExpert() {
    return mExpert;
  }

  public void setExpert(boolean pExpert) {
    // For a boolean the check compares values, so the field ends up equal to pExpert whether or
    // not the assignment runs.
    if (mExpert != pExpert) {
      mExpert  = pExpert;
    }
  }

  /* Hidden property accessor methods */
  public boolean getHidden() {
    return mHidden;
  }

  public void setHidden(boolean pHidden) {
    if (mHidden != pHidden) {
      mHidden  = pHidden;
    }
  }

  /*--------------------------------------------------------------------*/
  /*                         Constructor Methods                        */
  /*--------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  public MessageTypeElem() {
  }

  /**
   * Constructor for setting all properties.
   */
  public MessageTypeElem(String pJmsType, String pMessageClass, MessageTyperElem pMessageTyper,
                         String pMessageContext, String pDisplayName,
                         String pDisplayNameResource, String pDescription,
                         String pDescriptionResource, String pResourceBundle,
                         boolean pExpert, boolean pHidden) {
    // Eight of the parameters are Strings, so the compiler cannot catch two of them being swapped.
    // Each argument is stored in the field that matches its position, with no checks.
    mJmsType = pJmsType;
    mMessageClass = pMessageClass;
    mMessageTyper = pMessageTyper;
    mMessageContext = pMessageContext;
    mDisplayName = pDisplayName;
    mDisplayNameResource = pDisplayNameResource;
    mDescription = pDescription;
    mDescriptionResource = pDescriptionResource;
    mResourceBundle = pResourceBundle;
    mExpert = pExpert;
    mHidden = pHidden;
  }

  /*--------------------------------------------------------------------*/
  /*                      Property Manipulation Methods                 */
  /*--------------------------------------------------------------------*/

  /**
   * Copies properties to specified MessageTypeElem bean.
   */
  public void copyPropertiesTo(MessageTypeElem target) {
    // Each value goes through the target's setter. The typer reference is shared, not cloned, so
    // both beans then hold the same nested MessageTyperElem. A null target throws
    // NullPointerException here.
    target.setJmsType(getJmsType());
    target.setMessageClass(getMessageClass());
    target.setMessageTyper(getMessageTyper());
    target.setMessageContext(getMessageContext());
    target.setDisplayName(getDisplayName());
    target.setDisplayNameResource(getDisplayNameResource());
    target.setDescription(getDescription());
    target.setDescriptionResource(getDescriptionResource());
    target.setResourceBundle(getResourceBundle());
    target.setExpert(getExpert());
    target.setHidden(getHidden());
  }


  /*--------------------------------------------------------------------*/
  /*                             Object Methods                         */
  /*--------------------------------------------------------------------*/

  /**
   * Provide default rendering of MessageTypeElem.
   */
  public String toString() {
    // Each property prints as its name, a colon and its value, followed by two spaces. Null
    // strings show as null and the typer shows through MessageTyperElem.toString, so a default
    // bean ends with expert: false  hidden: false  ).
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("jmsType: " + getJmsType() + "  ");
    buf.append("messageClass: " + getMessageClass() + "  ");
    buf.append("messageTyper: " + getMessageTyper() + "  ");
    buf.append("messageContext: " + getMessageContext() + "  ");
    buf.append("displayName: " + getDisplayName() + "  ");
    buf.append("displayNameResource: " + getDisplayNameResource() + "  ");
    buf.append("description: " + getDescription() + "  ");
    buf.append("descriptionResource: " + getDescriptionResource() + "  ");
    buf.append("resourceBundle: " + getResourceBundle() + "  ");
    buf.append("expert: " + getExpert() + "  ");
    buf.append("hidden: " + getHidden() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Provide comparison of properties with another MessageTypeElem,
   *  returning true if all properties match.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof MessageTypeElem)) {
      return false;
    }
    MessageTypeElem obj = (MessageTypeElem) pObj;
    // The flags are read straight from obj's fields rather than through its getters, which give
    // the same values. Comparing them first rejects a mismatch before any string comparison.
    if (getExpert() != obj.mExpert) {
      return false;
    }
    if (getHidden() != obj.mHidden) {
      return false;
    }
    // For each string property, the same reference or two nulls match. Otherwise both must be
    // non-null and equal by value, so an empty string never matches null.
    if (getJmsType() != obj.getJmsType()) {
      if (getJmsType() == null ||
          obj.getJmsType() == null ||
          !getJmsType().equals(obj.getJmsType())) {
        return false;
      }
    }
    if (getMessageClass() != obj.getMessageClass()) {
      if (getMessageClass() == null ||
          obj.getMessageClass() == null ||
          !getMessageClass().equals(obj.getMessageClass())) {
        return false;
      }
    }
    // Delegates to MessageTyperElem.equals, so two distinct typer beans with the same nucleus name
    // count as equal.
    if (getMessageTyper() != obj.getMessageTyper()) {
      if (getMessageTyper() == null ||
          obj.getMessageTyper() == null ||
          !getMessageTyper().equals(obj.getMessageTyper())) {
        return false;
      }
    }
    if (getMessageContext() != obj.getMessageContext()) {
      if (getMessageContext() == null ||
          obj.getMessageContext() == null ||
          !getMessageContext().equals(obj.getMessageContext())) {
        return false;
      }
    }
    if (getDisplayName() != obj.getDisplayName()) {
      if (getDisplayName() == null ||
          obj.getDisplayName() == null ||
          !getDisplayName().equals(obj.getDisplayName())) {
        return false;
      }
    }
    if (getDisplayNameResource() != obj.getDisplayNameResource()) {
      if (getDisplayNameResource() == null ||
          obj.getDisplayNameResource() == null ||
          !getDisplayNameResource().equals(obj.getDisplayNameResource())) {
        return false;
      }
    }
    if (getDescription() != obj.getDescription()) {
      if (getDescription() == null ||
          obj.getDescription() == null ||
          !getDescription().equals(obj.getDescription())) {
        return false;
      }
    }
    if (getDescriptionResource() != obj.getDescriptionResource()) {
      if (getDescriptionResource() == null ||
          obj.getDescriptionResource() == null ||
          !getDescriptionResource().equals(obj.getDescriptionResource())) {
        return false;
      }
    }
    if (getResourceBundle() != obj.getResourceBundle()) {
      if (getResourceBundle() == null ||
          obj.getResourceBundle() == null ||
          !getResourceBundle().equals(obj.getResourceBundle())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Return hash code for MessageTypeElem value.
   */
  public int hashCode() {
    int ret = 0;
    // The flags enter as 1 or 0 ahead of the references. With expert true and hidden false, ret is
    // 29 * 1 + 0 = 29 after these two steps; with both true it is 29 + 1 = 30.
    ret = 29 * ret + (getExpert() ? 1 : 0);
    ret = 29 * ret + (getHidden() ? 1 : 0);
    // Each reference property first multiplies the running sum by 29 and then adds its hash, or
    // nothing when null. The same string therefore weighs differently in different fields.
    ret *= 29;
    if (getJmsType() != null) {
      ret += getJmsType().hashCode();
    }
    ret *= 29;
    if (getMessageClass() != null) {
      ret += getMessageClass().hashCode();
    }
    ret *= 29;
    // The typer's hash comes from MessageTyperElem.hashCode, which depends on its nucleus name
    // only, so it stays in step with the typer comparison in equals.
    if (getMessageTyper() != null) {
      ret += getMessageTyper().hashCode();
    }
    ret *= 29;
    if (getMessageContext() != null) {
      ret += getMessageContext().hashCode();
    }
    ret *= 29;
    if (getDisplayName() != null) {
      ret += getDisplayName().hashCode();
    }
    ret *= 29;
    if (getDisplayNameResource() != null) {
      ret += getDisplayNameResource().hashCode();
    }
    ret *= 29;
    if (getDescription() != null) {
      ret += getDescription().hashCode();
    }
    ret *= 29;
    if (getDescriptionResource() != null) {
      ret += getDescriptionResource().hashCode();
    }
    ret *= 29;
    if (getResourceBundle() != null) {
      ret += getResourceBundle().hashCode();
    }
    // After eleven multiplications by 29 the sum can exceed int range. Java wraps it, so the
    // result may be negative, but equal beans still get the same value.
    return ret;
  }

}
