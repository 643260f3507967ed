package atg.nucleus;

import atg.naming.NameContext;
import atg.servlet.DynamoHttpServletRequest;

/**
 * Makes the MultiRootNameResolvers that resolve names for a request: one
 * root per configured scope (global, session, request, window...), each
 * given by its ScopeManager.
 */
public class MultiRootNameResolverFactory extends GenericService {
  ScopeManager[] mScopeManagers = new ScopeManager[0];
  String mDefaultScope = "global";
  boolean mCheckCorrectScope;

  public void setScopeManagers(ScopeManager[] pScopeManagers) {
    // null becomes an empty array, so the loops below never see a null array.
    mScopeManagers = pScopeManagers == null ? new ScopeManager[0] : pScopeManagers;
  }

  public ScopeManager[] getScopeManagers() {
    return mScopeManagers;
  }

  /** Sets the scope of components whose configuration names none. */
  public void setDefaultScope(String pDefaultScope) {
    mDefaultScope = pDefaultScope;
  }

  public String getDefaultScope() {
    return mDefaultScope;
  }

  /** If true, resolvers check that their roots match the scope managers. */
  public void setCheckCorrectScope(boolean pCheckCorrectScope) {
    mCheckCorrectScope = pCheckCorrectScope;
  }

  public boolean isCheckCorrectScope() {
    return mCheckCorrectScope;
  }

  /** Returns the index of the scope, or -1. */
  public int getIndexForScopeName(String pScopeName) {
    // Prototype components resolve in the global scope's root.
    if ("prototype".equals(pScopeName))
      pScopeName = "global";
    for (int i = 0; i < mScopeManagers.length; i++)
      if (mScopeManagers[i] != null && mScopeManagers[i].getManagedScopeName().equals(pScopeName))
        return i;
    return -1;
  }

  /** Returns the name of the scope of the index, or null. */
  public String getNameForScopeIndex(int pIndex) {
    // Out-of-range indexes and null managers give null.
    if (pIndex < 0 || pIndex >= mScopeManagers.length || mScopeManagers[pIndex] == null)
      return null;
    return mScopeManagers[pIndex].getManagedScopeName();
  }

  /**
   * Returns the root contexts of the scopes for the request (null where a
   * scope has none for it).
   */
  public NameContext[] getRootsForRequest(DynamoHttpServletRequest pRequest) {
    // Each root's index equals its scope manager's index, so getIndexForScopeName indexes this
    // array.
    NameContext[] roots = new NameContext[mScopeManagers.length];
    for (int i = 0; i < roots.length; i++)
      roots[i] = mScopeManagers[i] == null ? null : mScopeManagers[i].getRootContextForRequest(pRequest);
    return roots;
  }

  /**
   * Creates a resolver for the request, resolving relative names from the
   * roots.
   * @param pCreate if true, components are created when not found
   */
  public MultiRootNameResolver createNameResolver(DynamoHttpServletRequest pRequest, boolean pCreate) {
    NameContext[] roots = getRootsForRequest(pRequest);
    // The resolver gets two separate arrays with the same starting roots, so a change to one does
    // not show in the other.
    return new MultiRootNameResolver(getNucleus(), this, roots, roots.clone(), mDefaultScope, pCreate);
  }
}
