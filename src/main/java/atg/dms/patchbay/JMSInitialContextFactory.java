package atg.dms.patchbay;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Makes the JNDI context a provider's connection factories and
 * destinations are looked up in.  A provider names a component of this
 * type in its initial-context-factory element.
 */
public interface JMSInitialContextFactory
{
  /**
   * Makes the context for the provider named; the credentials and client id come from its provider
   * element.
   */
  public Context createInitialContext(String pProviderName, String pUsername,
                                      String pPassword, String pClientId)
    throws NamingException;
}
