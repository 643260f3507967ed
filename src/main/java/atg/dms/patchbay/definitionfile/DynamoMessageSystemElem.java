package atg.dms.patchbay.definitionfile;

/**
 * PatchBay definition
**/

public class DynamoMessageSystemElem
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/DynamoMessageSystemElem.java#2 $$Change: 878943 $";
 // local variables
  PatchBayElem mPatchBay;
  LocalJmsElem mLocalJms;
  MessageRegistryElem mMessageRegistry;

 // getters and setters
  /**
   * Returns the value of patchBay.
  **/
  public PatchBayElem getPatchBay()
  { return mPatchBay; }

  /**
   * Sets the value of patchBay.
   * @param pPatchBay The new value to set.
  **/
  public void setPatchBay(PatchBayElem pPatchBay)
  {
    // The setter only assigns when the reference differs; it has no other side effect.
    if( mPatchBay != pPatchBay ) 
    {
      mPatchBay = pPatchBay;
    }
  } // end of setPatchBay

  /**
   * Returns the value of localJms.
  **/
  public LocalJmsElem getLocalJms()
  { return mLocalJms; }

  /**
   * Sets the value of localJms.
   * @param pLocalJms The new value to set.
  **/
  public void setLocalJms(LocalJmsElem pLocalJms)
  {
    if( mLocalJms != pLocalJms ) 
    {
      mLocalJms = pLocalJms;
    }
  } // end of setLocalJms

  /**
   * Returns the value of messageRegistry.
  **/
  public MessageRegistryElem getMessageRegistry()
  { return mMessageRegistry; }

  /**
   * Sets the value of messageRegistry.
   * @param pMessageRegistry The new value to set.
  **/
  public void setMessageRegistry(MessageRegistryElem pMessageRegistry)
  {
    if( mMessageRegistry != pMessageRegistry ) 
    {
      mMessageRegistry = pMessageRegistry;
    }
  } // end of setMessageRegistry

  // Constructors
  /** No-arguments constructor. */
  public DynamoMessageSystemElem()
  {
  }

  /** Constructor that takes values corresponding to the members of this class. */
  public DynamoMessageSystemElem(PatchBayElem pPatchBay,LocalJmsElem pLocalJms,MessageRegistryElem pMessageRegistry)
  {
    mPatchBay = pPatchBay;
    mLocalJms = pLocalJms;
    mMessageRegistry = pMessageRegistry;
  }

  public void copyPropertiesTo(DynamoMessageSystemElem target)
  {
    // This is a shallow copy: the target ends up sharing the same element objects, not copies of
    // them.
    target.setPatchBay(getPatchBay());
    target.setLocalJms(getLocalJms());
    target.setMessageRegistry(getMessageRegistry());
  } // end of copyPropertiesTo


  /** Returns the String representation of this object. */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("patchBay: "+getPatchBay()+"  ");
    buf.append("localJms: "+getLocalJms()+"  ");
    buf.append("messageRegistry: "+getMessageRegistry()+"  ");
    buf.append(")");
    return buf.toString();
  } // end of toString

  /** Returns true if the object passed in equals this one on a class/member basis. */
  public boolean equals(Object pObj)
  {
     if(!(pObj instanceof DynamoMessageSystemElem)) return false;
     DynamoMessageSystemElem obj = (DynamoMessageSystemElem) pObj;
    // Each field is equal when both values are the same reference, including both null, or when
    // both are non-null and equals() holds. A single null field makes the objects unequal.
    if(  getPatchBay() != obj.getPatchBay() && 
       (getPatchBay() == null ||
        obj.getPatchBay() == null ||
       !getPatchBay().equals(obj.getPatchBay()))
    ) return false;

    if(  getLocalJms() != obj.getLocalJms() && 
       (getLocalJms() == null ||
        obj.getLocalJms() == null ||
       !getLocalJms().equals(obj.getLocalJms()))
    ) return false;

    if(  getMessageRegistry() != obj.getMessageRegistry() && 
       (getMessageRegistry() == null ||
        obj.getMessageRegistry() == null ||
       !getMessageRegistry().equals(obj.getMessageRegistry()))
    ) return false;


    return true;
  } // end of equals

  public int hashCode()
  {
    int ret=0;

       // The first multiply acts on 0, so each field adds to a running sum that is multiplied by
       // 29. With hash values a, b and c this gives 841a + 29b + c, and a null field contributes
       // 0. Overflow wraps silently.
       ret*=29;
    if(getPatchBay() != null) ret += getPatchBay().hashCode();

       ret*=29;
    if(getLocalJms() != null) ret += getLocalJms().hashCode();

       ret*=29;
    if(getMessageRegistry() != null) ret += getMessageRegistry().hashCode();

    return ret;
  } // end of hashCode
} // end of class
