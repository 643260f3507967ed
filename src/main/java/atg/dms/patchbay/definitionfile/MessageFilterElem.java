/*
 * Holds one message filter's configuration as plain data: a name string plus three arrays of port
 * elements, read as input ports, output ports and redelivery ports. Setters, the full constructor
 * and copyPropertiesTo store array references as given, so an instance shares its arrays with
 * whoever supplied them. equals and hashCode both walk the name and then the three arrays in the
 * same fixed order, and toString follows that order too. equals delegates to each port element's
 * own equals, so two instances compare equal only as far as their ports do.
 */
package atg.dms.patchbay.definitionfile;

/****************************************************************************
 * A message filter, named by its Nucleus name, with its input, output and redelivery ports.
 */
public class MessageFilterElem
{
  /*-------------*                                                     
   * Constants   *                       
   *-------------*/

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/MessageFilterElem.java#2 $$Change: 878943 $";

  
  /*-----------*
   * Variables *
   *-----------*/

  String mNucleusName;
  
  /**
   * Each array may be null, empty, or hold null slots; equals and hashCode handle all three, and
   * treat a null array and an empty array differently.
   */
  InputPortElem[] mInputPorts;
  OutputPortElem[] mOutputPorts;
  OutputPortElem[] mRedeliveryPorts;

  /*-----------*
   * accessors *
   *-----------*/
  public String getNucleusName(){
    return mNucleusName;
  }
  
  /**
   * Only the reference is stored; a later change to a passed array shows through this object, and
   * the same holds for the array setters below.
   */
  public void setNucleusName(String pNucleusName){
    if (mNucleusName != pNucleusName) {
      mNucleusName = pNucleusName;
    }
  }
  
  public InputPortElem[] getInputPorts(){
    return mInputPorts;
  }
  
  public void setInputPorts(InputPortElem[] pInputPorts){
    if (mInputPorts != pInputPorts) {
      mInputPorts = pInputPorts;
    }
  }
  
  public OutputPortElem[] getOutputPorts(){
    return mOutputPorts;
  }
  
  public void setOutputPorts(OutputPortElem[] pOutputPorts){
    if (mOutputPorts != pOutputPorts) {
      mOutputPorts = pOutputPorts;
    }
  }
  
  public OutputPortElem[] getRedeliveryPorts(){
    return mRedeliveryPorts;
  }
  
  public void setRedeliveryPorts(OutputPortElem[] pRedeliveryPorts){
    if (mRedeliveryPorts != pRedeliveryPorts) {
      mRedeliveryPorts = pRedeliveryPorts;
    }
  }
  
  /*-------------*
   * Constructor *
   *-------------*/
  public MessageFilterElem () {}

  /**
   * Any argument may be null; nothing is checked or copied here.
   */
  public MessageFilterElem(String pNucleusName
                         , InputPortElem[] pInputPorts
                         , OutputPortElem[] pOutputPorts
                         , OutputPortElem[] pRedeliveryPorts)
  {
    mNucleusName = pNucleusName;
    mInputPorts = pInputPorts;
    mOutputPorts = pOutputPorts;
    mRedeliveryPorts = pRedeliveryPorts;
  }

  /*--------*
   * Methods*
   *--------*/
  /**
   * <b>Description</b> Copies the properties of this object to the object in the parameter.
   *
   * @param target       the target object
   */
  public void copyPropertiesTo(MessageFilterElem target) 
  {
    // The target ends up holding the very same array objects as this one, not copies, and a null
    // target throws NullPointerException on this first call.
    target.setNucleusName(getNucleusName());
    target.setInputPorts(getInputPorts());
    target.setOutputPorts(getOutputPorts());
    target.setRedeliveryPorts(getRedeliveryPorts());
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
    
    // A null name prints as the text null, since string concatenation converts it.
    buf.append("nucleusName: " + getNucleusName() + "  ");

    buf.append("inputPorts: ");
    InputPortElem[] inputPorts = getInputPorts();
    // A null array prints as null followed by two spaces, while a non-null one prints its elements
    // in brackets, each through its own toString.
    if (inputPorts == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < inputPorts.length; i++){
        if (i > 0){
          buf.append(",");
        }
        buf.append(inputPorts[i]);
      }
      buf.append("]");
    }
    
    buf.append("outputPorts: ");
    OutputPortElem[] outputPorts = getOutputPorts();
    if (outputPorts == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < outputPorts.length; i++){
        if (i > 0){
          buf.append(",");
        }
        buf.append(outputPorts[i]);
      }
      buf.append("]");
    }
    
    buf.append("redeliveryPorts: ");
    OutputPortElem[] redeliveryPorts = getRedeliveryPorts();
    if (redeliveryPorts == null){
      buf.append("null  ");
    }
    else{
      buf.append("[");
      for (int i = 0; i < redeliveryPorts.length; i++){
        if (i > 0){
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
   * Implements the Object.equals() method by comparing the values of the instance variables of this (MessageFilterElem) with
   * the other (pObj) object. If all of the values are the same, the parameter object
   * is considered to be equal.
   *
   * @see Object#equals(Object)
   */
  public boolean equals(Object pObj)
  {

    // Check the type of the other object
    if (!(pObj instanceof MessageFilterElem))
    {
      return false;
    }

    MessageFilterElem obj = (MessageFilterElem) pObj;

    // The name matches when both are null, both are the same reference, or both are non-null and
    // equal by String.equals; for example null against "a" fails at the null test.
    if (getNucleusName()  != obj.getNucleusName() && 
        (getNucleusName() == null ||
         obj.getNucleusName() == null ||
         !getNucleusName().equals(obj.getNucleusName()))){
      return false;
    }

    // Compare the arrays for equality.
    InputPortElem[] thisInputPorts = getInputPorts();
    InputPortElem[] objInputPorts = obj.getInputPorts();
    // The same reference, including both null, counts as equal without looking at elements.
    if (thisInputPorts != objInputPorts){
      // Only one side is null here, so a null array never equals an empty one.
      if (thisInputPorts == null || objInputPorts == null){
        return false;
      }
      // Arrays of different lengths fail at once, so the loop below can index both safely.
      if (thisInputPorts.length != objInputPorts.length){
        return false;
      }
      for (int i = 0; i < thisInputPorts.length; i++){
        // Order matters: slot i is compared only with slot i, so the same ports in another order
        // are unequal.
        if (thisInputPorts[i] != objInputPorts[i]){
          if (thisInputPorts[i] == null || objInputPorts[i] == null){
            return false;
          }
          // Delegates to the port element's own equals.
          if (!thisInputPorts[i].equals(objInputPorts[i])){
            return false;
          }
        }
      }
    }
      
    // Compare the arrays for equality.
    OutputPortElem[] thisOutputPorts = getOutputPorts();
    OutputPortElem[] objOutputPorts = obj.getOutputPorts();
    // Output ports follow the same null, length and slot-by-slot rules as the input ports.
    if (thisOutputPorts != objOutputPorts){
      if (thisOutputPorts == null || objOutputPorts == null){
        return false;
      }
      if (thisOutputPorts.length != objOutputPorts.length){
        return false;
      }
      for (int i = 0; i < thisOutputPorts.length; i++){
        if (thisOutputPorts[i] != objOutputPorts[i]){
          if (thisOutputPorts[i] == null || objOutputPorts[i] == null){
            return false;
          }
          if (!thisOutputPorts[i].equals(objOutputPorts[i])){
            return false;
          }
        }
      }
    }
      
    // Compare the arrays for equality.
    OutputPortElem[] thisRedeliveryPorts = getRedeliveryPorts();
    OutputPortElem[] objRedeliveryPorts = obj.getRedeliveryPorts();
    // Redelivery ports also follow those same rules.
    if (thisRedeliveryPorts != objRedeliveryPorts){
      if (thisRedeliveryPorts == null || objRedeliveryPorts == null){
        return false;
      }
      if (thisRedeliveryPorts.length != objRedeliveryPorts.length){
        return false;
      }
      for (int i = 0; i < thisRedeliveryPorts.length; i++){
        if (thisRedeliveryPorts[i] != objRedeliveryPorts[i]){
          if (thisRedeliveryPorts[i] == null || objRedeliveryPorts[i] == null){
            return false;
          }
          if (!thisRedeliveryPorts[i].equals(objRedeliveryPorts[i])){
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
    int ret = 0;

    // Multiplying zero by 29 leaves zero, so the hash starts from the name's hash alone, or from
    // zero when the name is null.
    ret *= 29;
    if (getNucleusName() != null){
      ret += getNucleusName().hashCode();
    }
    
    InputPortElem[] arr1 = getInputPorts();
    if (arr1 != null){
      for (int i = 0; i < arr1.length; i++){
        // Every slot, even a null one, shifts the total by 29; with a null name and input ports
        // [p, null], the result is 29 times the hash of p. Int overflow wraps silently.
        ret *= 29;
        if (arr1[i] != null){
          ret += arr1[i].hashCode();
        }
      }
    }

    OutputPortElem[] arr2 = getOutputPorts();
    if (arr2 != null){
      for (int i = 0; i < arr2.length; i++){
        ret *= 29;
        if (arr2[i] != null){
          ret += arr2[i].hashCode();
        }
      }
    }

    // A null array adds no step at all, unlike a null slot.
    OutputPortElem[] arr3 = getRedeliveryPorts();
    if (arr3 != null){
      for (int i = 0; i < arr3.length; i++){
        ret *= 29;
        if (arr3[i] != null){
          ret += arr3[i].hashCode();
        }
      }
    }

    // The three arrays feed one running sequence, so the same ports split differently across
    // arrays can hash alike; equals still tells such instances apart.
    return ret;
  }
}
