package atg.service.codegenerator;

/**
 * A template variable whose value is computed from the generator context,
 * such as an argument list built from the wrapped method's parameters. Put
 * one into the extra parameters under the variable's name.
 */
public interface ContextualParamCalculator {

  /**
   * @param pContext the generator context
   * @return the text substituted for the variable
   */
  public String calculateContextualValue(WrapperClassGeneratorContext pContext);
}
