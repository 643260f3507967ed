package atg.dms.patchbay.definitionfile;

public class InputDestinationElem
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/InputDestinationElem.java#2 $$Change: 878943 $";
 // local variables
  String mProviderName;
  /**
   * All of these fields stay exactly as set. noLocal is stored as a String and is not parsed here.
   */
  String mDestinationName;
  String mDestinationType;
  String mDurableSubscriberName;
  String mMessageSelector;
  String mNoLocal;
  RedeliveryElem mRedelivery;

 // getters and setters
  /**
   * Returns the value of providerName.
  **/
  public String getProviderName()
  { return mProviderName; }

  /**
   * Sets the value of providerName.
   * @param pProviderName The new value to set.
  **/
  public void setProviderName(String pProviderName)
  {
    // The reference comparison only skips assigning the same object again; an equal but distinct
    // String is still assigned.
    if( mProviderName != pProviderName ) 
    {
      mProviderName = pProviderName;
    }
  } // end of setProviderName

  /**
   * Returns the value of destinationName.
  **/
  public String getDestinationName()
  { return mDestinationName; }

  /**
   * Sets the value of destinationName.
   * @param pDestinationName The new value to set.
  **/
  public void setDestinationName(String pDestinationName)
  {
    if( mDestinationName != pDestinationName ) 
    {
      mDestinationName = pDestinationName;
    }
  } // end of setDestinationName

  /**
   * Returns the value of destinationType.
  **/
  public String getDestinationType()
  { return mDestinationType; }

  /**
   * Sets the value of destinationType.
   * @param pDestinationType The new value to set.
  **/
  public void setDestinationType(String pDestinationType)
  {
    if( mDestinationType != pDestinationType ) 
    {
      mDestinationType = pDestinationType;
    }
  } // end of setDestinationType

  /**
   * Returns the value of durableSubscriberName.
  **/
  public String getDurableSubscriberName()
  { return mDurableSubscriberName; }

  /**
   * Sets the value of durableSubscriberName.
   * @param pDurableSubscriberName The new value to set.
  **/
  public void setDurableSubscriberName(String pDurableSubscriberName)
  {
    if( mDurableSubscriberName != pDurableSubscriberName ) 
    {
      mDurableSubscriberName = pDurableSubscriberName;
    }
  } // end of setDurableSubscriberName

  /**
   * Returns the value of messageSelector.
  **/
  public String getMessageSelector()
  { return mMessageSelector; }

  /**
   * Sets the value of messageSelector.
   * @param pMessageSelector The new value to set.
  **/
  public void setMessageSelector(String pMessageSelector)
  {
    if( mMessageSelector != pMessageSelector ) 
    {
      mMessageSelector = pMessageSelector;
    }
  } // end of setMessageSelector

  /**
   * Returns the value of noLocal.
  **/
  public String getNoLocal()
  { return mNoLocal; }

  /**
   * Sets the value of noLocal.
   * @param pNoLocal The new value to set.
  **/
  public void setNoLocal(String pNoLocal)
  {
    if( mNoLocal != pNoLocal ) 
    {
      mNoLocal = pNoLocal;
    }
  } // end of setNoLocal

  /**
   * Returns the value of redelivery.
  **/
  public RedeliveryElem getRedelivery()
  { return mRedelivery; }

  /**
   * Sets the value of redelivery.
   * @param pRedelivery The new value to set.
  **/
  public void setRedelivery(RedeliveryElem pRedelivery)
  {
    if( mRedelivery != pRedelivery ) 
    {
      mRedelivery = pRedelivery;
    }
  } // end of setRedelivery

  // Constructors
  /** No-arguments constructor. */
  public InputDestinationElem()
  {
  }

  /** Constructor that takes values corresponding to the members of this class. */
  public InputDestinationElem(String pProviderName,String pDestinationName,String pDestinationType,String pDurableSubscriberName,String pMessageSelector,String pNoLocal,RedeliveryElem pRedelivery)
  {
    mProviderName = pProviderName;
    mDestinationName = pDestinationName;
    mDestinationType = pDestinationType;
    mDurableSubscriberName = pDurableSubscriberName;
    mMessageSelector = pMessageSelector;
    mNoLocal = pNoLocal;
    mRedelivery = pRedelivery;
  }

  public void copyPropertiesTo(InputDestinationElem target)
  {
    // This is a shallow copy: the strings and the RedeliveryElem reference are shared with the
    // target.
    target.setProviderName(getProviderName());
    target.setDestinationName(getDestinationName());
    target.setDestinationType(getDestinationType());
    target.setDurableSubscriberName(getDurableSubscriberName());
    target.setMessageSelector(getMessageSelector());
    target.setNoLocal(getNoLocal());
    target.setRedelivery(getRedelivery());
  } // end of copyPropertiesTo


  /** Returns the String representation of this object. */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("providerName: "+getProviderName()+"  ");
    buf.append("destinationName: "+getDestinationName()+"  ");
    buf.append("destinationType: "+getDestinationType()+"  ");
    buf.append("durableSubscriberName: "+getDurableSubscriberName()+"  ");
    buf.append("messageSelector: "+getMessageSelector()+"  ");
    buf.append("noLocal: "+getNoLocal()+"  ");
    buf.append("redelivery: "+getRedelivery()+"  ");
    buf.append(")");
    return buf.toString();
  } // end of toString

  /** Returns true if the object passed in equals this one on a class/member basis. */
  public boolean equals(Object pObj)
  {
     if(!(pObj instanceof InputDestinationElem)) return false;
     InputDestinationElem obj = (InputDestinationElem) pObj;
    // This null-tolerant per-field check is repeated for each field. Two null fields count as
    // equal; null against non-null does not.
    if(  getProviderName() != obj.getProviderName() && 
       (getProviderName() == null ||
        obj.getProviderName() == null ||
       !getProviderName().equals(obj.getProviderName()))
    ) return false;

    if(  getDestinationName() != obj.getDestinationName() && 
       (getDestinationName() == null ||
        obj.getDestinationName() == null ||
       !getDestinationName().equals(obj.getDestinationName()))
    ) return false;

    if(  getDestinationType() != obj.getDestinationType() && 
       (getDestinationType() == null ||
        obj.getDestinationType() == null ||
       !getDestinationType().equals(obj.getDestinationType()))
    ) return false;

    if(  getDurableSubscriberName() != obj.getDurableSubscriberName() && 
       (getDurableSubscriberName() == null ||
        obj.getDurableSubscriberName() == null ||
       !getDurableSubscriberName().equals(obj.getDurableSubscriberName()))
    ) return false;

    if(  getMessageSelector() != obj.getMessageSelector() && 
       (getMessageSelector() == null ||
        obj.getMessageSelector() == null ||
       !getMessageSelector().equals(obj.getMessageSelector()))
    ) return false;

    if(  getNoLocal() != obj.getNoLocal() && 
       (getNoLocal() == null ||
        obj.getNoLocal() == null ||
       !getNoLocal().equals(obj.getNoLocal()))
    ) return false;

    // The redelivery element is compared with its own equals() method.
    if(  getRedelivery() != obj.getRedelivery() && 
       (getRedelivery() == null ||
        obj.getRedelivery() == null ||
       !getRedelivery().equals(obj.getRedelivery()))
    ) return false;


    return true;
  } // end of equals

  public int hashCode()
  {
    int ret=0;

       // Fields are folded in declaration order, multiplying by 29 before each one is added, so
       // the order of fields affects the result. A null field adds 0, which means a null field and
       // a field whose hash is 0 hash the same.
       ret*=29;
    if(getProviderName() != null) ret += getProviderName().hashCode();

       ret*=29;
    if(getDestinationName() != null) ret += getDestinationName().hashCode();

       ret*=29;
    if(getDestinationType() != null) ret += getDestinationType().hashCode();

       ret*=29;
    if(getDurableSubscriberName() != null) ret += getDurableSubscriberName().hashCode();

       ret*=29;
    if(getMessageSelector() != null) ret += getMessageSelector().hashCode();

       ret*=29;
    if(getNoLocal() != null) ret += getNoLocal().hashCode();

       ret*=29;
    if(getRedelivery() != null) ret += getRedelivery().hashCode();

    return ret;
  } // end of hashCode
} // end of class
