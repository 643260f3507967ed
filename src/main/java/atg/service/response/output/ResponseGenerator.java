package atg.service.response.output;

/**
 * Decides which bean properties an OutputCustomizer leaves out of its output.
 */
public interface ResponseGenerator {

  /**
   * Tells whether a property of an object is left out of the output.
   * @param pTargetObject the object being written
   * @param pPropertyName the name of one of its properties
   * @return true to leave the property out
   */
  public boolean shouldExclude(Object pTargetObject, String pPropertyName);
}
