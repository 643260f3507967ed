/*
 * Holds one output-destination element as a plain bean of five string properties. Values arrive
 * through the five-argument constructor or the setters, and copyPropertiesTo sends each one to
 * another bean through its setters. The equals method compares all five as text, with null
 * matching only null. The hashCode method folds them in the same order with a multiplier of 29, so
 * equal beans hash alike. Every property starts null under the default constructor, and the class
 * neither parses nor checks the values.
 */
package atg.dms.patchbay.definitionfile;

/**
 * Bean class for representing an OutputDestination element.
 */
public class OutputDestinationElem {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/OutputDestinationElem.java#2 $$Change: 878943 $";


  String         mProviderName;
  String         mDestinationName;
  String         mDestinationType;
  /**
   * Priority is kept as text and never parsed here, so equals compares it character by character:
   * 4 and 04 are different values.
   */
  String         mPriority;
  /**
   * Also plain text; this class enforces no set of allowed values.
   */
  String         mDeliveryMode;

  /*--------------------------------------------------------------------*/
  /*                           Bean Methods                             */
  /*--------------------------------------------------------------------*/

  /* providerName property accessor methods */
  public String getProviderName() {
    return mProviderName;
  }

  public void setProviderName(String pProviderName) {
    // Only identical references skip the assignment; the field always ends up as pProviderName,
    // null included.
    if (mProviderName != pProviderName) {
      mProviderName  = pProviderName;
    }
  }

  /* Destination Name property accessor methods */
  public String getDestinationName() {
    return mDestinationName;
  }

  public void setDestinationName(String pDestinationName) {
    if (mDestinationName != pDestinationName) {
      mDestinationName  = pDestinationName;
    }
  }

  /* Destination Type property accessor methods */
  public String getDestinationType() {
    return mDestinationType;
  }

  public void setDestinationType(String pDestinationType) {
    if (mDestinationType != pDestinationType) {
      mDestinationType  = pDestinationType;
    }
  }

  /* Priority property accessor methods */
  public String getPriority() {
    return mPriority;
  }

  public void setPriority(String pPriority) {
    if (mPriority != pPriority) {
      mPriority  = pPriority;
    }
  }

  /* Delivery mode property accessor methods */
  public String getDeliveryMode() {
    return mDeliveryMode;
  }

  public void setDeliveryMode(String pDeliveryMode) {
    if (mDeliveryMode != pDeliveryMode) {
      mDeliveryMode  = pDeliveryMode;
    }
  }

  /*--------------------------------------------------------------------*/
  /*                         Constructor Methods                        */
  /*--------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  public OutputDestinationElem() {
  }

  /**
   * Constructor for setting all properties.
   */
  public OutputDestinationElem(String pProviderName, String pDestinationName, String pDestinationType,
                               String pPriority, String pDeliveryMode) {
    // All parameters are Strings, so the compiler cannot catch a swapped pair. Each argument is
    // stored in the field that matches its position.
    mProviderName = pProviderName;
    mDestinationName = pDestinationName;
    mDestinationType = pDestinationType;
    mPriority = pPriority;
    mDeliveryMode = pDeliveryMode;
  }

  /*--------------------------------------------------------------------*/
  /*                      Property Manipulation Methods                 */
  /*--------------------------------------------------------------------*/

  /**
   * Copies properties to specified OutputDestination bean.
   */
  public void copyPropertiesTo(OutputDestinationElem target) {
    // A null target throws NullPointerException at this first call. Because Strings are immutable,
    // sharing them with the target cannot tie the two beans' later states together.
    target.setProviderName(getProviderName());
    target.setDestinationName(getDestinationName());
    target.setDestinationType(getDestinationType());
    target.setPriority(getPriority());
    target.setDeliveryMode(getDeliveryMode());
  }


  /*--------------------------------------------------------------------*/
  /*                             Object Methods                         */
  /*--------------------------------------------------------------------*/

  /**
   * Provide default rendering of OutputDestinationElem.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    // A null property prints as null. The default bean renders as the class name followed by
    // (providerName: null  destinationName: null  destinationType: null  priority: null
    // deliveryMode: null  ).
    buf.append("providerName: " + getProviderName() + "  ");
    buf.append("destinationName: " + getDestinationName() + "  ");
    buf.append("destinationType: " + getDestinationType() + "  ");
    buf.append("priority: " + getPriority() + "  ");
    buf.append("deliveryMode: " + getDeliveryMode() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Provide comparison of properties with another OutputDestinationElem,
   *  returning true if all properties match.
   */
  public boolean equals(Object pObj) {
    // instanceof rejects null and other types; subclasses of this bean pass.
    if (!(pObj instanceof OutputDestinationElem)) {
      return false;
    }
    OutputDestinationElem obj = (OutputDestinationElem) pObj;
    // Reference equality covers two nulls and the same string. Only when the references differ
    // must both be non-null and equal by String.equals, which is case-sensitive.
    if (getProviderName() != obj.getProviderName()) {
      if (getProviderName() == null ||
          obj.getProviderName() == null ||
          !getProviderName().equals(obj.getProviderName())) {
        return false;
      }
    }
    if (getDestinationName() != obj.getDestinationName()) {
      if (getDestinationName() == null ||
          obj.getDestinationName() == null ||
          !getDestinationName().equals(obj.getDestinationName())) {
        return false;
      }
    }
    if (getDestinationType() != obj.getDestinationType()) {
      if (getDestinationType() == null ||
          obj.getDestinationType() == null ||
          !getDestinationType().equals(obj.getDestinationType())) {
        return false;
      }
    }
    if (getPriority() != obj.getPriority()) {
      if (getPriority() == null ||
          obj.getPriority() == null ||
          !getPriority().equals(obj.getPriority())) {
        return false;
      }
    }
    if (getDeliveryMode() != obj.getDeliveryMode()) {
      if (getDeliveryMode() == null ||
          obj.getDeliveryMode() == null ||
          !getDeliveryMode().equals(obj.getDeliveryMode())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Return hash code for OutputDestinationElem value.
   */
  public int hashCode() {
    int ret = 0;
    // With only the provider name set, hashing to p, the result is p times 29 to the fourth power,
    // because four more multiplications follow. The product wraps in int arithmetic.
    ret *= 29;
    if (getProviderName() != null) {
      ret += getProviderName().hashCode();
    }
    ret *= 29;
    if (getDestinationName() != null) {
      ret += getDestinationName().hashCode();
    }
    ret *= 29;
    if (getDestinationType() != null) {
      ret += getDestinationType().hashCode();
    }
    ret *= 29;
    // A null field adds 0 but still shifts the sum. With only priority set to some string the hash
    // is 29 times what it is with only the delivery mode set to that same string, so the two beans
    // hash apart.
    if (getPriority() != null) {
      ret += getPriority().hashCode();
    }
    ret *= 29;
    if (getDeliveryMode() != null) {
      ret += getDeliveryMode().hashCode();
    }
    return ret;
  }

}
