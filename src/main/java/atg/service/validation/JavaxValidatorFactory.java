package atg.service.validation;

import java.util.Locale;

import javax.validation.Validator;

/**
 * This interface is used to generate instances of javax.validation.Validator. This interface uses
 * JavaxValidatorOptions to parametrize the creation of the Validator instances.
 */
public interface JavaxValidatorFactory<T extends JavaxValidatorFactory.JavaxValidatorOptions>
{
  static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/validation/JavaxValidatorFactory.java#2 $$Change: 878943 $";
  
  /**
   * Options whose locale is null mean the factory falls back to its own locale choice.
   */
  public interface JavaxValidatorOptions
  {
    /**
     * Sets the Locale that should be used when fetching messages from the
     * ResourceBundle when failed validations are generated.
     * @param pLocale Is the locale.
     */
    public void setLocale(Locale pLocale);

    /**
     * Return the Locale that should be used when fetching messages from the
     * ResourceBundle when failed validations are generated.
     */
    public Locale getLocale();
  }

  /**
   * Creates a JavaxValidatorOptions instance.
   */
  public T createOptions();

  /**
   * Gets a JavaxValidator that uses the supplied options
   *
   * @return Is a Validator instance.
   */
  public Validator getValidatorForOptions(T pOptions);
}
