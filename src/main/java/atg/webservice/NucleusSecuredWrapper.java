package atg.webservice;

import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.security.SecuredContainer;
import atg.security.SecuredObject;
import atg.security.SecurityContext;
import atg.security.SecurityException;

import java.util.Map;

/**
 * This class is a wrapper for a NucleusSecuredObject that returns
 * a MethodSecurityContext as its security context.
 * <P>Note that the wrapped object's security context is replaced by
 * the MethodSecurityContext as well.
 */
public class NucleusSecuredWrapper
  implements SecuredObject
{
//-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/webservice/NucleusSecuredWrapper.java#2 $$Change: 878943 $";

//-------------------------------------
  NucleusSecuredObject mWrapped;
  MethodSecurityContext mMethodSecurityContext;

//-------------------------------------
  NucleusSecuredWrapper (NucleusSecuredObject pWrapped,
                         String pNucleusName, String pMethodName,
                         Map pArgs)
  {
    mWrapped = pWrapped;
    // The wrapped object's current context becomes the delegate inside the method context, so
    // policy checks still apply underneath.
    SecurityContext sc = pWrapped.getSecurityContext();
    // getFunctionalName throws if the wrapped object is not initialized, so only loaded objects
    // can be wrapped.
    mMethodSecurityContext = new MethodSecurityContext (sc,
                                                        pWrapped.getFunctionalName(),
                                                        pNucleusName,
                                                        pMethodName,
                                                        pArgs);
    // Try to ensure that if we see that this type is secured, we get the
    // new "hasAccess" code.
    mWrapped.setSecurityContext (mMethodSecurityContext);
  }

//-------------------------------------
  public boolean hasAccess( AccessRight pAccessRight) 
    throws SecurityException
  {
    // Access is checked by the wrapped object, which now holds the method context installed in the
    // constructor.
    return mWrapped.hasAccess (pAccessRight);
  }

//-------------------------------------
  @Override
  public SecurityContext getSecurityContext() { return mMethodSecurityContext; }
  
//-------------------------------------
  @Override
  public AccessControlList getAccessControlList () throws SecurityException
  {
    return mWrapped.getAccessControlList ();
  }

  //-------------------------------------
  /** Sets the AccessControlList of the wrapped object.
   * @see #supportsAccessControlList 
  */
  @Override
  public void setAccessControlList (AccessControlList pAcl) throws SecurityException
  {
    // Every remaining operation is passed straight to the wrapped object; the wrapper keeps no ACL
    // or owner state of its own.
    mWrapped.setAccessControlList (pAcl);
  }

  //-------------------------------------
 /**
  * True if the wrapped secured object supports an
  * internal AccessControlList
*/
  @Override
  public boolean supportsAccessControlList ()
  {
    return mWrapped.supportsAccessControlList ();
  }

  //-------------------------------------
  /**
   * Returns the "owner" of the wrapped object.
  */
  @Override
  public Persona getOwner () throws SecurityException
  {
    return mWrapped.getOwner();
  }

  //-------------------------------------
  /**
   * Sets the "owner" of the wrapped object.
   * @see #supportsOwner 
  */
  @Override
  public void setOwner (Persona pOwner) throws SecurityException
  {
    // The wrapped NucleusSecuredObject reports supportsOwner as false.
    mWrapped.setOwner (pOwner);
  }

  //-------------------------------------
  /**
   * True if the wrapped secured object supports a
   * Persona that stands in for the object "owner"
  */
  @Override
  public boolean supportsOwner ()
  {
    return mWrapped.supportsOwner();
  }

  //-------------------------------------
/**
 * Returns the AccessControlList of the wrapped object without a
 * security check.
*/
  @Override
  public AccessControlList unsecuredGetAccessControlList () throws SecurityException
  {
    return mWrapped.unsecuredGetAccessControlList();
  }

  //-------------------------------------
/** 
 * Sets the AccessControlList of the wrapped object without a
 * security check.
 * @see #supportsAccessControlList 
*/
  @Override
  public void unsecuredSetAccessControlList (AccessControlList pAcl) throws SecurityException
  {
    mWrapped.unsecuredSetAccessControlList (pAcl);
  }

  //-------------------------------------
/**
 * An unsecured version of getOwner.
 * @see #getOwner
*/
  @Override
  public Persona unsecuredGetOwner () throws SecurityException
  {
    return mWrapped.unsecuredGetOwner();
  }

  //-------------------------------------
/** 
 * An unsecured version of setOwner
 * @see #setOwner
*/
  @Override
  public void unsecuredSetOwner (Persona pPersona) throws SecurityException
  {
    mWrapped.unsecuredSetOwner (pPersona);
  }
  //-------------------------------------
/** 
 * Returns the SecuredContainers of the wrapped object.
*/
  @Override
  public SecuredContainer[] unsecuredGetContainers () throws SecurityException
  {
    return mWrapped.unsecuredGetContainers();
  }
}
