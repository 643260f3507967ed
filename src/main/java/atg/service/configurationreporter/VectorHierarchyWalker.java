package atg.service.configurationreporter;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;

import java.util.Vector;

/**
 * A HierarchyWalker that collects the tokens into a Vector.
 */
public class VectorHierarchyWalker extends HierarchyWalker {

  Vector mTokens;

  /**
   * @param pTokens where the tokens are added
   * @param pNucleus the running Nucleus
   * @param pRestrictedComponents names to leave out, or null
   * @param pLogging where to log, or null
   */
  public VectorHierarchyWalker(Vector pTokens, Nucleus pNucleus, String[] pRestrictedComponents,
                               ApplicationLogging pLogging) {
    super(null, pNucleus, pRestrictedComponents, pLogging);
    mTokens = pTokens;
  }

  @Override
  protected void emit(String pToken) {
    // Tokens are appended in the order the walker emits them; the Vector must not be null.
    mTokens.addElement(pToken);
  }
}
