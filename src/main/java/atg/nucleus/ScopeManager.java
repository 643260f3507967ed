package atg.nucleus;

import atg.naming.NameContext;
import atg.servlet.DynamoHttpServletRequest;

/**
 * Manages one component scope ("global", "session", "request", "window"):
 * gives the root NameContext of the scope for a request and tells which
 * other scopes components of this scope may refer to.
 */
public interface ScopeManager {
  /** Returns the name of the managed scope. */
  public String getManagedScopeName();

  /** Returns the root context of the scope for the request, or null. */
  public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest);

  /**
   * Returns true if components of this scope may hold references to
   * components of the other manager's scope (a longer-lived component must
   * not keep a shorter-lived one).
   */
  public boolean canReferenceOtherScope(ScopeManager pScopeManager);

  /**
   * Returns true if a component of this scope takes the effective scope of
   * the component referring to it (for scope warnings).
   */
  public boolean isInheritsEffectiveScope();
}
