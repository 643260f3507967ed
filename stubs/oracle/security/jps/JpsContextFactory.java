/*
 * Stand-in for the Oracle Platform Security Services (OPSS) credential store API, which no
 * public registry serves. Only the members the tree calls are here; credentials are kept in
 * memory, and in a file if the system property "jps.credstore.file" names one.
 */
package oracle.security.jps;

import oracle.security.jps.service.credstore.CredentialStore;

/** Gives the one context of this process. */
public class JpsContextFactory {
  private static JpsContextFactory sFactory;
  private final JpsContext mContext;

  private JpsContextFactory(JpsContext pContext) { mContext = pContext; }

  /**
   * The store file is read once, from the property as set at the first call.
   */
  public static synchronized JpsContextFactory getContextFactory() throws JpsException {
    if (sFactory == null)
      sFactory = new JpsContextFactory(new JpsContext(CredentialStore.open(System.getProperty("jps.credstore.file"))));
    return sFactory;
  }

  public JpsContext getContext() throws JpsException { return mContext; }
}
