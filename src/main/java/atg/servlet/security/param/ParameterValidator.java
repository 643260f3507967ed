package atg.servlet.security.param;

/**
 * Decides whether the values of a request parameter look like an attack
 * (script or markup injected into the page through the parameter).
 */
public interface ParameterValidator
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/security/param/ParameterValidator.java#1 $";

  /**
   * Returns true if any of the values of the named parameter is suspicious.
   */
  public boolean areParamValuesSuspicious(String pParamName, String[] pValues);
}
