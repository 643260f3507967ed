package atg.security;

/**
 * This interface can be implemented by UserAuthorities that delegate
 * their work to another UserAuthority.
 * <p>
 *
 **/

public interface ProxyUserAuthority
  extends UserAuthority
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/ProxyUserAuthority.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Gets the UserAuthority representing the user authority that we
   * forward requests to.
   *
   * @return the proxied user authority
   **/

  public UserAuthority getUserAuthority ();

  //-------------------------------------
  /**
   * Sets the UserAuthority representing the user authority that we
   * forward requests to.
   *
   * @param the proxied user authority
   **/

  public void setUserAuthority (UserAuthority pUserAuthority);
}
