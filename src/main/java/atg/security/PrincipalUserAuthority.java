package atg.security;

import java.security.Principal;

/**
 * An interface for a UserAuthority that can map personas to JAAS principals and back.
 */

public interface PrincipalUserAuthority extends UserAuthority {
  //-------------------------------------
  // Class version string
  //-------------------------------------

  public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/PrincipalUserAuthority.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Principal <--> Persona conversions
  //-------------------------------------

  /**
   * Gets a JAAS Principal object that represents the specified user persona.
   *
   * @param pPersona the user persona to get a Principal for.  This Principal
   *                 must be a persona owned by this UserAuthority.
   * @return the Principal representing the persona, or null if this UserAuthority
   *         can't find a Principal for the specified persona
   * @exception SecurityException if an error occurs
   */
 
  public Principal getPrincipalForPersona (Persona pPersona) 
    throws SecurityException;

  /**
   * Gets a user persona object for the specified JAAS Principal object.
   *
   * @param pPrincipal the Principal to get a persona for.  This Principal must represent
   *                   a Persona owned by this UserAuthority.
   * @return the persona representing the principal, or null if this UserAuthority
   *         can't find a persona for the specified principal
   * @exception SecurityException if an error occurs
   */
  
  public Persona getPersonaForPrincipal (Principal pPrincipal) 
    throws SecurityException;
}
