package atg.dms.patchbay.definitionfile;

public class InputPortElem
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/InputPortElem.java#2 $$Change: 878943 $";
 // local variables
  String mPortName;
  /**
   * The array is kept by reference, not copied, so changes the caller makes to it are visible
   * through this object.
   */
  InputDestinationElem[] mInputDestinations;

 // getters and setters
  /**
   * Returns the value of portName.
  **/
  public String getPortName()
  { return mPortName; }

  /**
   * Sets the value of portName.
   * @param pPortName The new value to set.
  **/
  public void setPortName(String pPortName)
  {
    if( mPortName != pPortName ) 
    {
      mPortName = pPortName;
    }
  } // end of setPortName

  /**
   * Returns the value of inputDestinations.
  **/
  public InputDestinationElem[] getInputDestinations()
  { return mInputDestinations; }

  /**
   * Sets the value of inputDestinations.
   * @param pInputDestinations The new value to set.
  **/
  public void setInputDestinations(InputDestinationElem[] pInputDestinations)
  {
    if( mInputDestinations != pInputDestinations ) 
    {
      mInputDestinations = pInputDestinations;
    }
  } // end of setInputDestinations

  // Constructors
  /** No-arguments constructor. */
  public InputPortElem()
  {
  }

  /** Constructor that takes values corresponding to the members of this class. */
  public InputPortElem(String pPortName,InputDestinationElem[] pInputDestinations)
  {
    mPortName = pPortName;
    mInputDestinations = pInputDestinations;
  }

  public void copyPropertiesTo(InputPortElem target)
  {
    target.setPortName(getPortName());
    // The target shares the same array instance, so a change to either array is visible through
    // both objects.
    target.setInputDestinations(getInputDestinations());
  } // end of copyPropertiesTo


  /** Returns the String representation of this object. */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("portName: "+getPortName()+"  ");
    buf.append("inputDestinations: ");

    InputDestinationElem[]  inputDestinations = getInputDestinations();
    // The output distinguishes a null array, shown as null, from an empty one, shown as [].
    if(inputDestinations == null) buf.append("null  ");
    else
    {
      buf.append("[");

      for(int i=0;i<inputDestinations.length;i++)
      {
        if(i>0) buf.append(",");
        buf.append(inputDestinations[i]);
      }

      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  } // end of toString

  /** Returns true if the object passed in equals this one on a class/member basis. */
  public boolean equals(Object pObj)
  {
     if(!(pObj instanceof InputPortElem)) return false;
     InputPortElem obj = (InputPortElem) pObj;
    if(  getPortName() != obj.getPortName() && 
       (getPortName() == null ||
        obj.getPortName() == null ||
       !getPortName().equals(obj.getPortName()))
    ) return false;


    InputDestinationElem[] thisInputDestinations=getInputDestinations();
    InputDestinationElem[] otherInputDestinations=obj.getInputDestinations();
    // Arrays are compared element by element in order. Equal lengths are required, and null
    // elements are matched against each other only by identity.
    if(thisInputDestinations!=otherInputDestinations)
    {
      if(thisInputDestinations==null||otherInputDestinations==null) return false;
      if(thisInputDestinations.length!=otherInputDestinations.length) return false;
      for(int i=0;i<thisInputDestinations.length;i++)
      {
        if(thisInputDestinations[i]==otherInputDestinations[i]) continue;
        if(thisInputDestinations[i]==null||otherInputDestinations[i]==null) return false;
        if(!thisInputDestinations[i].equals(otherInputDestinations[i])) return false;
      }

    }

    return true;
  } // end of equals

  public int hashCode()
  {
    int ret=0;

       // Each destination adds one more multiply-by-29 step, so a null array and an empty array
       // hash the same. They differ under equals, which is allowed for a hash code.
       ret*=29;
    if(getPortName() != null) ret += getPortName().hashCode();

    InputDestinationElem[] inputDestinations = getInputDestinations();
    if(inputDestinations!=null)
      for(int i=0;i<inputDestinations.length;i++)
      {
           ret*=29;
        if(inputDestinations[i] != null) ret += inputDestinations[i].hashCode();
      }

    return ret;
  } // end of hashCode
} // end of class
