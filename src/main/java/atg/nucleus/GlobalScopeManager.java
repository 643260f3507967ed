package atg.nucleus;

import atg.naming.NameContext;
import atg.servlet.DynamoHttpServletRequest;

/** 
 * A special scope manager that is tied to the special "global" scope.
 * This scope manager is very simple. It can only reference the global scope
 * and uses the nucleus as its root context for every request.
*/
public class GlobalScopeManager
  implements ScopeManager
{      
  //---------------------------------------
  // Class version string
 
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GlobalScopeManager.java#2 $$Change: 878943 $";//$NON-NLS-1$
  //################################
  public void setNucleus(Nucleus pNucleus) {
    mNucleus = pNucleus;
  }
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** The nucleus that represents the global scope for all requests */
  private Nucleus mNucleus;
  
  
  /** The name of our scope */
  public String getManagedScopeName() {
    // Fixed scope name; canReferenceOtherScope compares against the same literal.
    return "global";
  }
  
 
  /**
   * Construct our scope manager that will handle the global scope.  The nucleus
   * instance is passed to us to provide global component resolution.
   * 
   * @param pNucleus The global Nucleus to use for the global scope
   */
  public GlobalScopeManager (Nucleus pNucleus)
  {
    mNucleus = pNucleus;
  }

  /**
   * Get our global Nucleus.  Whatever the given request is, we'll return 
   * the root nucleus.
   * 
   * @param pRequest The request we're being asked about
   * @return The root Nucleus that we use as our scope-based root context.
   */
  public NameContext getRootContextForRequest (DynamoHttpServletRequest pRequest)
  {
    return mNucleus;
  }

  /**
   * We can only reference the global scope.
   */
  public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
    // Only another manager reporting "global" may be referenced; a null argument throws
    // NullPointerException.
    if ("global".equals(pScopeManager.getManagedScopeName())) {
      return true;
    }
    return false;
  }
  
  /**
   * The global scope manager doesn't inherit the effective scope.
   */
  public boolean isInheritsEffectiveScope() {
   return false;
  }
  
  /**
   * On start, replaces itself in its name context with the nucleus's global
   * scope manager; all calls are delegated to that scope manager.
   */
  public static class GlobalScopeManagerReference extends GenericService implements ScopeManager {
    
    public GlobalScopeManager getWrapped() {
      // Every delegate below reads the nucleus each call, so these throw NullPointerException
      // until a nucleus is set.
      return getNucleus().getScopeManager();
    }
    
    public String getManagedScopeName() {
      return getNucleus().getScopeManager().getManagedScopeName();
    }
    
    public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest) {
      return getNucleus().getScopeManager().getRootContextForRequest(pRequest);
    }
    
    public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
      return getNucleus().getScopeManager().canReferenceOtherScope(pScopeManager);
    }
    
    /**
     * Runs while startService holds the running lock. Requires a bound name context, otherwise
     * getNameContext() is null and this throws.
     */
    public void doStartService() throws ServiceException {
      // Find our actual scope manager and replace ourself with it.
      GlobalScopeManager scopeMan = getNucleus().getScopeManager();
      if (scopeMan == null) {
        // We could not find our true scope manager.  Remove ourself from the name context.
        vlogDebug("Removing ourself because failed to find scope manager");
        getNameContext().removeElement(getName());
      } else {
        // We're all set, so replace ourself.
        vlogDebug("Replacing ourself with {0} at {1.absoluteName}", scopeMan, this);
        // Rebinding the same name makes later lookups return the nucleus's real manager instead of
        // this reference.
        getNameContext().putElement(getName(), scopeMan);
      }
    }

    
    public boolean isInheritsEffectiveScope() {
     return getNucleus().getScopeManager().isInheritsEffectiveScope();
    }
  }
}
