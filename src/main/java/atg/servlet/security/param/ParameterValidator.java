package atg.servlet.security.param;

/**
 * Decides whether the values of a request parameter look like an attack
 * (script or markup injected into the page through the parameter).
 */
public interface ParameterValidator
{
  /**
   * Fields of an interface are implicitly final, unlike CLASS_VERSION in the classes.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns true if any of the values of the named parameter is suspicious.
   */
  public boolean areParamValuesSuspicious(String pParamName, String[] pValues);
}
