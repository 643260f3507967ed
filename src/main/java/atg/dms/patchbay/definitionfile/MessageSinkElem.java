/*
 * Holds one message-sink element as a plain bean: a nucleus name, an array of input-port elements
 * and an array of redelivery-port elements, all read and written through getters and setters.
 * Values come in through the three-argument constructor or the setters, and copyPropertiesTo
 * passes them onward through the target's setters. The equals method compares the name by value
 * and each array element by element, in order. The hashCode method folds the same three values
 * with a multiplier of 29, so equal beans hash alike. Under the default constructor all three
 * properties are null, and no call order is required.
 */
package atg.dms.patchbay.definitionfile;

/**
 * Bean class for representing a MessageSink element.
 */
public class MessageSinkElem {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageSinkElem.java#2 $$Change: 878943 $";


  /**
   * Null until set; equals treats two null names as a match.
   */
  String         mNucleusName;
  /**
   * Stored by reference, not copied, so the bean and whoever passed the array share it. Changing
   * an element later changes what equals, hashCode and toString see.
   */
  InputPortElem[]    mInputPorts;
  /**
   * Shared with the caller in the same way as mInputPorts; a null array and an empty array compare
   * as different values.
   */
  OutputPortElem[] mRedeliveryPorts;


  /*--------------------------------------------------------------------*/
  /*                           Bean Methods                             */
  /*--------------------------------------------------------------------*/

  /* NucleusName property accessor methods */
  public String getNucleusName() {
    return mNucleusName;
  }

  public void setNucleusName(String pNucleusName) {
    // The identity check only skips reassigning the same reference; either way the field ends up
    // holding pNucleusName, null included.
    if (mNucleusName != pNucleusName) {
      mNucleusName  = pNucleusName;
    }
  }

  /* InputPorts property accessor methods */
  public InputPortElem[] getInputPorts() {
    return mInputPorts;
  }

  public void setInputPorts(InputPortElem[] pInputPorts) {
    // The array itself is kept, not a copy, so later edits by the caller show through this bean.
    if (mInputPorts != pInputPorts) {
      mInputPorts  = pInputPorts;
    }
  }

  /* RedeliveryPorts property accessor methods */
  public OutputPortElem[] getRedeliveryPorts() {
    return mRedeliveryPorts;
  }

  public void setRedeliveryPorts(OutputPortElem[] pRedeliveryPorts) {
    if (mRedeliveryPorts != pRedeliveryPorts) {
      mRedeliveryPorts  = pRedeliveryPorts;
    }
  }

  /*--------------------------------------------------------------------*/
  /*                         Constructor Methods                        */
  /*--------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  public MessageSinkElem() {
  }

  /**
   * Constructor for setting all properties.
   */
  public MessageSinkElem(String pNucleusName, InputPortElem[] pInputPorts, OutputPortElem[] pRedeliveryPorts) {
    // No checks are made here; null names or arrays are accepted and kept as they are.
    mNucleusName = pNucleusName;
    mInputPorts = pInputPorts;
    mRedeliveryPorts = pRedeliveryPorts;
  }

  /*--------------------------------------------------------------------*/
  /*                      Property Manipulation Methods                 */
  /*--------------------------------------------------------------------*/

  /**
   * Copies properties to specified MessageSinkElem bean.
   */
  public void copyPropertiesTo(MessageSinkElem target) {
    // The copy is shallow: the target receives the same array references, so both beans then share
    // their port arrays. A null target throws NullPointerException at this first call.
    target.setNucleusName(getNucleusName());
    target.setInputPorts(getInputPorts());
    target.setRedeliveryPorts(getRedeliveryPorts());
  }


  /*--------------------------------------------------------------------*/
  /*                             Object Methods                         */
  /*--------------------------------------------------------------------*/

  /**
   * Provide default rendering of MessageSinkElem.
   */
  public String toString() {
    int i;
    // A null array prints as null, and each element is rendered through its own toString, or as
    // null when the element is null. A bean from the default constructor renders as the class name
    // followed by (nucleusName: null  inputPorts: null  redeliveryPorts: null  ).
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("nucleusName: " + getNucleusName() + "  ");
    buf.append("inputPorts: ");
    InputPortElem[] inputPorts = getInputPorts();
    if (inputPorts == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (i=0; i < inputPorts.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(inputPorts[i]);
      }
      buf.append("]");
    }
    buf.append("redeliveryPorts: ");
    OutputPortElem[] redeliveryPorts = getRedeliveryPorts();
    if (redeliveryPorts == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (i=0; i < redeliveryPorts.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(redeliveryPorts[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  /** 
   * Provide comparison of properties with another MessageSinkElem,
   *  returning true if all properties match.
   */ 
  public boolean equals(Object pObj) {
    // instanceof is false for null, so equals(null) returns false; an instance of a subclass
    // passes this test.
    if (!(pObj instanceof MessageSinkElem)) {
      return false;
    }
    int i;
    MessageSinkElem obj = (MessageSinkElem) pObj;
    // Reference equality covers two nulls and the same string object. Only when the references
    // differ must both be non-null and equal in value.
    if (getNucleusName() != obj.getNucleusName()) {
      if (getNucleusName() == null ||
          obj.getNucleusName() == null ||
          !getNucleusName().equals(obj.getNucleusName())) {
        return false;
      }
    }
    InputPortElem[] thisInputPorts = getInputPorts();
    InputPortElem[] otherInputPorts = obj.getInputPorts();
 
    // The same array, or two nulls, matches at once. Otherwise both must be non-null, of equal
    // length and equal at every index, so [a, b] and [b, a] differ, and a null array never matches
    // an empty one.
    if (thisInputPorts != otherInputPorts) {
      if (thisInputPorts == null ||
          otherInputPorts == null) {
        return false;
      }
      if (thisInputPorts.length != otherInputPorts.length) {
        return false;
      }
      for (i=0; i<thisInputPorts.length; i++) {
        // A null element matches only a null element at the same index; otherwise the element's
        // own equals decides.
        if (thisInputPorts[i] != otherInputPorts[i]) {
          if (thisInputPorts[i] == null ||
              otherInputPorts[i] == null) {
            return false;
          }
          if (!thisInputPorts[i].equals(otherInputPorts[i])) {
            return false;
          }
        }
      }
    }
    OutputPortElem[] thisRedeliveryPorts = getRedeliveryPorts();
    OutputPortElem[] otherRedeliveryPorts = obj.getRedeliveryPorts();
 
    // Redelivery ports follow the same rules as the input ports above, and both arrays must match
    // for equals to return true.
    if (thisRedeliveryPorts != otherRedeliveryPorts) {
      if (thisRedeliveryPorts == null ||
          otherRedeliveryPorts == null) {
        return false;
      }
      if (thisRedeliveryPorts.length != otherRedeliveryPorts.length) {
        return false;
      }
      for (i=0; i<thisRedeliveryPorts.length; i++) {
        if (thisRedeliveryPorts[i] != otherRedeliveryPorts[i]) {
          if (thisRedeliveryPorts[i] == null ||
              otherRedeliveryPorts[i] == null) {
            return false;
          }
          if (!thisRedeliveryPorts[i].equals(otherRedeliveryPorts[i])) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Return hash code for MessageSinkElem value.
   */
  public int hashCode() {
    int i;
    int ret = 0;
    // Multiplying by 29 before each addition weights each value by its position. For a name
    // hashing to n, one input port hashing to h and no redelivery ports, the result is 29 * n + h.
    ret *= 29;
    if (getNucleusName() != null) {
      ret += getNucleusName().hashCode();
    }
    InputPortElem[] inputPorts = getInputPorts();
    // A null array and an empty array both add nothing, so they hash alike even though equals
    // tells them apart, which the hashCode contract allows.
    if (inputPorts != null) {
      for (i=0; i<inputPorts.length; i++) {
        ret *= 29;
        if (inputPorts[i] != null) {
          // A null element adds 0 but the sum is still multiplied, so the element count still
          // affects the result.
          ret += inputPorts[i].hashCode();
        }
      }
    }
    OutputPortElem[] redeliveryPorts = getRedeliveryPorts();
    if (redeliveryPorts != null) {
      for (i=0; i<redeliveryPorts.length; i++) {
        ret *= 29;
        if (redeliveryPorts[i] != null) {
          ret += redeliveryPorts[i].hashCode();
        }
      }
    }
    // Int arithmetic wraps silently on overflow, so long arrays still produce a hash, possibly
    // negative, that is the same for equal beans.
    return ret;
  }

}
