package atg.security;

import atg.adapter.ldap.query.LDAPQuery;
import atg.adapter.ldap.query.LDAPQueryBuilder;
import atg.adapter.ldap.query.LDAPSearchQuery;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Collections;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * A repository account manager whose users' passwords are kept by an LDAP
 * server: a login finds the user's entry under searchRootDN by its
 * loginAttributeName, then binds as that entry with the password given. The
 * accounts themselves (their groups and personae) are the items of the
 * repository, as for RepositoryAccountManager.
 */
public class LDAPRepositoryAccountManager
  extends RepositoryAccountManager
{
  String mProviderURL;
  String mSearchRootDN;
  String mLoginAttributeName = "uid";
  String mSecurityPrincipal;
  String mSecurityCredentials;

  /** The URL of the LDAP server, such as ldap://127.0.0.1:1389 */
  public void setProviderURL(String pProviderURL) { mProviderURL = pProviderURL; }
  public String getProviderURL() { return mProviderURL; }

  /** The DN under which user entries are searched */
  public void setSearchRootDN(String pSearchRootDN) { mSearchRootDN = pSearchRootDN; }
  public String getSearchRootDN() { return mSearchRootDN; }

  /** The attribute holding a user's login name */
  public void setLoginAttributeName(String pName) { mLoginAttributeName = pName; }
  public String getLoginAttributeName() { return mLoginAttributeName; }

  /** The DN to bind as when searching; unset, the search binds anonymously */
  public void setSecurityPrincipal(String pSecurityPrincipal) { mSecurityPrincipal = pSecurityPrincipal; }
  public String getSecurityPrincipal() { return mSecurityPrincipal; }

  /** The password of securityPrincipal */
  public void setSecurityCredentials(String pSecurityCredentials) { mSecurityCredentials = pSecurityCredentials; }
  public String getSecurityCredentials() { return mSecurityCredentials; }

  /** Opens a connection to the server bound as pPrincipal, or anonymously when it is null */
  DirContext connect(String pPrincipal, String pCredentials) throws NamingException {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, mProviderURL);
    // "none" asks JNDI for an anonymous bind, so no principal or credentials are sent.
    env.put(Context.SECURITY_AUTHENTICATION, (pPrincipal == null) ? "none" : "simple");
    if (pPrincipal != null) {
      env.put(Context.SECURITY_PRINCIPAL, pPrincipal);
      env.put(Context.SECURITY_CREDENTIALS, pCredentials);
    }
    return new InitialDirContext(env);
  }

  /** The search for the entry of a login name */
  public LDAPSearchQuery getLoginQuery(String pLogin) throws RepositoryException {
    // Maps the query property "login" to the configured attribute, so the filter compares that
    // attribute with pLogin.
    LDAPQueryBuilder qb = new LDAPQueryBuilder(Collections.singletonMap("login", mLoginAttributeName));
    LDAPQuery filter = (LDAPQuery) qb.createComparisonQuery(qb.createPropertyQueryExpression("login"),
                                                            qb.createConstantQueryExpression(pLogin), QueryBuilder.EQUALS);
    // Searches the subtree with a limit of 2, enough to tell one match from several.
    return new LDAPSearchQuery(filter.getFilterString(), mSearchRootDN, true, 2);
  }

  /** The DN of the one entry of a login name; null when there is none or more than one */
  public String findDistinguishedName(String pLogin) throws NamingException, RepositoryException {
    LDAPSearchQuery query = getLoginQuery(pLogin);
    SearchControls controls = new SearchControls();
    controls.setSearchScope(query.isRecursiveSearch() ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE);
    controls.setCountLimit(query.getResultSizeLimit());
    // An empty array returns no attributes; only the entry's name is needed.
    controls.setReturningAttributes(new String[0]);
    DirContext ctx = connect(mSecurityPrincipal, mSecurityCredentials);
    try {
      NamingEnumeration<SearchResult> results = ctx.search(query.getSearchRootDN(), query.getFilterString(), controls);
      String dn = null;
      while (results.hasMore()) {
        SearchResult result = results.next();
        // A second entry makes the login ambiguous, so null is returned and the login is refused.
        if (dn != null)
          return null;
        dn = result.getNameInNamespace();
      }
      return dn;
    }
    finally {
      // Closed on every path, including the early return and exceptions.
      ctx.close();
    }
  }

  /**
   * Logs a user in when the LDAP server accepts the password for the
   * login's entry; an empty password is refused (it would be an anonymous
   * bind). The user gets the personae of the repository account if there is
   * one, and of its groups.
   */
  @Override
  public boolean login(User pUser, String pLogin, String pPassword, Object pKey) {
    if (pLogin == null || pPassword == null || pPassword.length() == 0)
      return false;
    try {
      String dn = findDistinguishedName(pLogin);
      if (dn == null) {
        if (isLoggingDebug())
          logDebug("No single LDAP entry for login " + pLogin);
        return false;
      }
      // A successful bind as the entry means the server accepted the password. The context is
      // needed only for that check, so it is closed at once.
      connect(dn, pPassword).close();
    }
    catch (AuthenticationException exc) {
      if (isLoggingDebug())
        logDebug("LDAP refused the password of " + pLogin);
      return false;
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError("Cannot check the password of " + pLogin + " at " + mProviderURL, exc);
      return false;
    }
    // An accepted password with no repository account still logs in, but the user gets no
    // personae.
    Account account = (pUser == null) ? null : getAccount(pLogin);
    if (account != null)
      addPersonae(pUser, account, pLogin);
    return true;
  }

  /** Makes the account object of an item */
  @Override
  protected RepositoryAccount newAccount(RepositoryItem pItem) throws InvalidAttributeException {
    return new LDAPRepositoryAccount(this, pItem);
  }
}
