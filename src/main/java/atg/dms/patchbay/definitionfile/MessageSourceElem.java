/*
 * Holds one message-source element as a plain bean: a nucleus name and an array of output-port
 * elements, set through the constructor or the setters. copyPropertiesTo hands both values to
 * another bean through its setters. The equals method compares the name by value and the array
 * element by element, in order. The hashCode method folds the same values with a multiplier of 29,
 * so equal beans hash alike. Both properties start null under the default constructor, and no call
 * order is needed.
 */
package atg.dms.patchbay.definitionfile;

/**
 * Bean class for representing a MessageSource element.
 */
public class MessageSourceElem {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageSourceElem.java#2 $$Change: 878943 $";


  String            mNucleusName;
  /**
   * Kept by reference, not copied, so whoever supplied the array shares it with this bean and with
   * any bean it was copied to.
   */
  OutputPortElem[]  mOutputPorts;



  /*--------------------------------------------------------------------*/
  /*                           Bean Methods                             */
  /*--------------------------------------------------------------------*/

  /* NucleusName property accessor methods */
  public String getNucleusName() {
    return mNucleusName;
  }

  public void setNucleusName(String pNucleusName) {
    // Only identical references skip the assignment, so the field always ends up as pNucleusName,
    // null included.
    if (mNucleusName != pNucleusName) {
      mNucleusName  = pNucleusName;
    }
  }

  /* Output Ports property accessor methods */
  public OutputPortElem[] getOutputPorts() {
    return mOutputPorts;
  }

  public void setOutputPorts(OutputPortElem[] pOutputPorts) {
    // The caller's array is stored as is; later changes to its elements alter this bean's equality
    // and hash.
    if (mOutputPorts != pOutputPorts) {
      mOutputPorts  = pOutputPorts;
    }
  }

  /*--------------------------------------------------------------------*/
  /*                         Constructor Methods                        */
  /*--------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  public MessageSourceElem() {
  }

  /**
   * Constructor for setting all properties.
   */
  public MessageSourceElem(String pNucleusName, OutputPortElem[] pOutputPorts) {
    // Arguments are stored as given, null included; nothing is validated.
    mNucleusName        = pNucleusName;
    mOutputPorts        = pOutputPorts;
  }

  /*--------------------------------------------------------------------*/
  /*                      Property Manipulation Methods                 */
  /*--------------------------------------------------------------------*/

  /**
   * Copies properties to specified MessageSourceElem bean.
   */
  public void copyPropertiesTo(MessageSourceElem target) {
    // Shallow copy: afterwards both beans point at the same output-port array. A null target
    // raises NullPointerException at the first call.
    target.setNucleusName(getNucleusName());
    target.setOutputPorts(getOutputPorts());
  }


  /*--------------------------------------------------------------------*/
  /*                             Object Methods                         */
  /*--------------------------------------------------------------------*/

  /**
   * Provide default rendering of MessageSourceElem.
   */
  public String toString() {
    int i;
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("nucleusName: " + getNucleusName() + "  ");
    buf.append("outputPorts: ");
    OutputPortElem[] outputPorts = getOutputPorts();
    // A null array prints as null. A non-null array prints its elements inside square brackets,
    // separated by commas, each through its own toString.
    if (outputPorts == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (i=0; i < outputPorts.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(outputPorts[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * Provide comparison of properties with another MessageSourceElem,
   *  returning true if all properties match.
   */
  public boolean equals(Object pObj) {
    // Null and unrelated types fail this test and return false; subclasses pass.
    if (!(pObj instanceof MessageSourceElem)) {
      return false;
    }
    int i;
    MessageSourceElem obj = (MessageSourceElem) pObj;
    // Two null names, or the same string object, match; otherwise both must be non-null and equal
    // in value.
    if (getNucleusName() != obj.getNucleusName()) {
      if (getNucleusName() == null ||
          obj.getNucleusName() == null ||
          !getNucleusName().equals(obj.getNucleusName())) {
        return false;
      }
    }

    OutputPortElem[] thisOutputPorts = getOutputPorts();
    OutputPortElem[] otherOutputPorts = obj.getOutputPorts();

    // Arrays match when they are the same reference, or when both are non-null with equal length
    // and equal elements at each index. A null array does not match an empty one.
    if (thisOutputPorts != otherOutputPorts) {
      if (thisOutputPorts == null ||
          otherOutputPorts == null) {
        return false;
      }
      if (thisOutputPorts.length != otherOutputPorts.length) {
        return false;
      }
      for (i=0; i<thisOutputPorts.length; i++) {
        if (thisOutputPorts[i] != otherOutputPorts[i]) {
          // A null element matches only a null at the same position; otherwise the element's own
          // equals decides.
          if (thisOutputPorts[i] == null ||
              otherOutputPorts[i] == null) {
            return false;
          }
          if (!thisOutputPorts[i].equals(otherOutputPorts[i])) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Return hash code for MessageSourceElem value.
   */
  public int hashCode() {
    int i;
    int ret = 0;
    // With a name hashing to n and output ports hashing to p and q, the result is (29 * n + p) *
    // 29 + q, computed in wrapping int arithmetic. Null elements add 0 but still shift the sum.
    ret *= 29;
    if (getNucleusName() != null) {
      ret += getNucleusName().hashCode();
    }
    OutputPortElem[] outputPorts = getOutputPorts();
    if (outputPorts != null) {
      for (i=0; i<outputPorts.length; i++) {
        ret *= 29;
        if (outputPorts[i] != null) {
          ret += outputPorts[i].hashCode();
        }
      }
    }
    return ret;
  }

}
