package atg.service.codegenerator;

import atg.nucleus.GenericService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Builds the context of a wrapper-class generation: resolves the component
 * in Nucleus and finds the public method to wrap.
 */
public class WrapperClassGeneratorUtils extends GenericService {

  /**
   * Creates the generator context for a method of a component.
   *
   * @param pNucleusPath the Nucleus path of the component
   * @param pMethod the method name; if it is overloaded, the parameter names
   *        pick the overload with that many parameters
   * @param pParameterNames parameter names, or null
   * @param pExtraParameters extra template variables, or null
   * @return the context
   * @throws WrapperClassGeneratorException if the component or method is not found
   *         or the method name is ambiguous
   */
  public WrapperClassGeneratorContext createContextObject(String pNucleusPath, String pMethod,
                                                          String[] pParameterNames, Map pExtraParameters)
    throws WrapperClassGeneratorException {
    // Without a Nucleus the component cannot be resolved and is reported as not found.
    Object component = (getNucleus() == null) ? null : getNucleus().resolveName(pNucleusPath);
    if (component == null) {
      throw new WrapperClassGeneratorException("No Nucleus component found at " + pNucleusPath);
    }
    Method found = null;
    // getMethods gives public methods, inherited ones included. Static methods are never chosen.
    for (Method m : component.getClass().getMethods()) {
      if (!m.getName().equals(pMethod) || Modifier.isStatic(m.getModifiers())) {
        continue;
      }
      // Names filter overloads by parameter count only, so two overloads of equal count still
      // count as ambiguous.
      if (pParameterNames != null && m.getParameterTypes().length != pParameterNames.length) {
        continue;
      }
      // Copies with identical parameter types are not overloads. The first one met is kept, and
      // getMethods returns methods in no fixed order.
      if (found != null && !sameSignature(found, m)) {
        throw new WrapperClassGeneratorException("Method " + pMethod + " of " + pNucleusPath
                                                 + " is overloaded; give parameter names to pick one");
      }
      if (found == null) {
        found = m;
      }
    }
    // When names were given, the message adds the parameter count that was searched for.
    if (found == null) {
      throw new WrapperClassGeneratorException("Component " + pNucleusPath + " has no public method "
                                               + pMethod + (pParameterNames == null ? "" :
                                                            " with " + pParameterNames.length + " parameters"));
    }
    if (isLoggingDebug()) {
      logDebug("Wrapping " + found + " of " + pNucleusPath);
    }
    return new WrapperClassGeneratorContext(pNucleusPath, component, found, pParameterNames, pExtraParameters);
  }

  /** Bridge and covariant copies of one method share name and parameter types. */
  private static boolean sameSignature(Method pA, Method pB) {
    return java.util.Arrays.equals(pA.getParameterTypes(), pB.getParameterTypes());
  }
}
