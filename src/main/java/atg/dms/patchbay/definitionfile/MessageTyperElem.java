package atg.dms.patchbay.definitionfile;

/**
 * Bean class for representing a MessageTyper element.
 */
public class MessageTyperElem {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageTyperElem.java#2 $$Change: 878943 $";


  /**
   * This is the single identifying property. It is null until set.
   */
  String         mNucleusName;

  /*--------------------------------------------------------------------*/
  /*                           Bean Methods                             */
  /*--------------------------------------------------------------------*/

  /* NucleusName property accessor methods */
  public String getNucleusName() {
    return mNucleusName;
  }

  public void setNucleusName(String pNucleusName) {
    if (mNucleusName != pNucleusName) {
      mNucleusName  = pNucleusName;
    }
  }

  /*--------------------------------------------------------------------*/
  /*                         Constructor Methods                        */
  /*--------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  public MessageTyperElem() {
  }

  /**
   * Constructor for setting all properties.
   */
  public MessageTyperElem(String pNucleusName) {
    // Null is accepted. Such a typer equals only other typers with a null name.
    mNucleusName = pNucleusName;
  }

  /*--------------------------------------------------------------------*/
  /*                      Property Manipulation Methods                 */
  /*--------------------------------------------------------------------*/

  /**
   * Copies properties to specified MessageTyperElem bean.
   */
  public void copyPropertiesTo(MessageTyperElem target) {
    // Strings are immutable, so sharing the reference is enough for a full copy.
    target.setNucleusName(getNucleusName());
  }


  /*--------------------------------------------------------------------*/
  /*                             Object Methods                         */
  /*--------------------------------------------------------------------*/

  /**
   * Provide default rendering of MessageTyperElem.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("nucleusName: " + getNucleusName() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Provide comparison of properties with another MessageTyperElem,
   *  returning true if all properties match.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof MessageTyperElem)) {
      return false;
    }
    MessageTyperElem obj = (MessageTyperElem) pObj;
    // A null name on both sides counts as equal. A null on only one side does not.
    if (getNucleusName() != obj.getNucleusName()) {
      if (getNucleusName() == null ||
          obj.getNucleusName() == null ||
          !getNucleusName().equals(obj.getNucleusName())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Return hash code for MessageTyperElem value.
   */
  public int hashCode() {
    int ret = 0;
    // Multiplying zero does nothing. The result is the name's hashCode, or 0 when the name is
    // null, so a typer named "" also hashes to 0 without being equal to one with a null name.
    ret *= 29;
    if (getNucleusName() != null) {
      ret += getNucleusName().hashCode();
    }
    return ret;
  }

}
