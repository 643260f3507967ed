package atg.service.codegenerator;

import java.util.Map;

/**
 * Generates the Java source of a class that wraps one method of a Nucleus
 * component.
 */
public interface WrapperClassGenerator {

  /**
   * Generates the wrapper source.
   *
   * @param pNucleusComponent the Nucleus path of the component
   * @param pMethod the name of the wrapped method
   * @param pParameterNames names for the method's parameters, or null for
   *        arg0, arg1...
   * @param pExtraParameters further template variables; a value that is a
   *        ContextualParamCalculator is computed from the context
   * @return the generated source
   * @throws WrapperClassGeneratorException if the component, method or
   *         template cannot be found, or the template is malformed
   */
  public StringBuffer generateWrapperClass(String pNucleusComponent, String pMethod,
                                           String[] pParameterNames, Map pExtraParameters)
    throws WrapperClassGeneratorException;
}
