package atg.service.validation;

import atg.common.util.PropertyFormatter;
import atg.core.util.ResourceUtils;
import atg.nucleus.Configuration;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.StartupComponentProcessor;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.ErrorLogEvent;
import atg.service.dynamo.LangLicense;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.groups.Default;

/**
 * The JavaxComponentValidator validates components as they start up in Nucleus using javax.validation
 * and the bean annotations thereof. JavaxComponentValidator implements
 * atg.nucleus.StartupComponentProcessor so it can validate components as they start up
 * rather than being called directly to validate components.
 * 
 * @see atg.nucleus.StartupComponentProcessor
 **/
public class JavaxComponentValidator extends GenericService
  implements StartupComponentProcessor

{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/validation/JavaxComponentValidator.java#2 $$Change: 878943 $";

  static final String BUNDLE_NAME = "atg.service.validation.Resources";

                                   
  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  //-------------------------------------
  // javaxValidatorFactory; R/W
  //-------------------------------------
  private JavaxValidatorFactory mJavaxValidatorFactory;
  public void setJavaxValidatorFactory(JavaxValidatorFactory pJavaxValidatorFactory)
  { mJavaxValidatorFactory = pJavaxValidatorFactory; }
  /**
   * The javaxValidatorFactory property is the service that will create our
   * Validator instances.
   * @return The service used to create our Validator instances.
   */
  public JavaxValidatorFactory getJavaxValidatorFactory()
  { return mJavaxValidatorFactory;  }


  //-------------------------------------
  // defaultOptions; RO
  //-------------------------------------
  /**
   * The defaultOptions property is used to provide default options that will
   * be used when creating instances of Validator from the JavaxValidatorFactory
   */
  public JavaxValidatorFactory.JavaxValidatorOptions getDefaultOptions()
  { return null; }

  //-------------------------------------
  // validator; R/O
  //-------------------------------------
  private Validator mValidator;
  /**
   * Used to do the actual validation of components
   * @return the validator that does the actual validation.
   */
  public Validator getValidator()
  { return mValidator; }


  //-------------------------------------
  // defaultLocale; RW
  //-------------------------------------
  private Locale mDefaultLocale = LangLicense.getLicensedDefault();
  /**
   * The default Locale that is used to determine the resource bundle used to
   * display validation error messages by this Validation service.
   * @param pDefaultLocale The default locale.
   */
  public void setDefaultLocale(Locale pDefaultLocale)
  { mDefaultLocale = pDefaultLocale; }

  /**
   * The default Locale that is used to determine the resource bundle used to
   * display validation error messages by this Validation service.
   * @return The default locale.
   */
  public Locale getDefaultLocale()
  { return mDefaultLocale; }


  
  //---------------------------------------------------------------------------
  // Public methods
  //---------------------------------------------------------------------------

  /**
   * Called to validate a component when it starts up.
   * @param pComponent The component to validate
   * @param pConfiguration The configuration of the component
   * @param pLogging The logging instance
   * @throws ServiceException If there is a problem processing the component
   */
  @SuppressWarnings("unchecked")
  public void processComponent(Object pComponent,
                               Configuration pConfiguration,
                               ApplicationLogging pLogging)
    throws ServiceException

  {
    // getDefaultOptions always returns null here, so messages use defaultLocale unless a subclass
    // overrides it to supply options with a locale.
    JavaxValidatorFactory.JavaxValidatorOptions options = getDefaultOptions();
    // Only the Default group is checked, so constraints declared in other groups are not applied
    // at startup. getValidator is null until doStartService has run, and this line then throws
    // NullPointerException.
    Set<ConstraintViolation<Object>> violations = getValidator().validate(pComponent,Default.class);
    // Violations are logged, never thrown, so a component that fails validation still starts.
    if (violations != null && !violations.isEmpty())
      handleViolations(pComponent,pConfiguration,violations,options,pLogging);
  }

  /**
   * Called when a component being validated by this StartupComponentProcessor
   * has one or more errors.
   * 
   * @param pComponent The component.
   * @param pConfiguration The Nucleus configuration of the component.
   * @param pViolations The errors.
   * @param pOptions The JavaxValidatorOptions that were used to create the
   * validator
   */
  protected void handleViolations(Object pComponent,
                                  Configuration pConfiguration,
                                  Set<ConstraintViolation<Object>> pViolations,
                                  JavaxValidatorFactory.JavaxValidatorOptions pOptions,
                                  ApplicationLogging pLogging)
  {
    // A second check, because subclasses or other callers may pass an empty set directly.
    if (!pViolations.isEmpty())
    {
      // An options locale wins over defaultLocale; with a null options object or a null locale,
      // defaultLocale is used.
      Locale localeCur = mDefaultLocale;
      if (pOptions!=null && pOptions.getLocale() != null)
        localeCur = pOptions.getLocale();
      ResourceBundle resourceBundle = 
        ResourceUtils.getBundle(BUNDLE_NAME,localeCur);
      // This throws MissingResourceException if the key is absent from the bundle for the chosen
      // locale.
      String strFormat =
        resourceBundle.getString("componentValidationError");
      List<String> messages =
        formatViolations(strFormat,pConfiguration.getServiceName(),pViolations);
      for (String strMessage : messages)
      {
        // Prefer the component's own error logging setting when it has one
        boolean bShouldLog = false;
        // The component's own logging flag decides when it implements ApplicationLogging;
        // otherwise the passed logging instance decides.
        if (pComponent instanceof ApplicationLogging)
          bShouldLog = ((ApplicationLogging)pComponent).isLoggingError();
        else
          bShouldLog = pLogging.isLoggingError();
        // The event goes through this service's log listeners, tagged with the component's name
        // rather than this service's.
        if (bShouldLog)
          sendLogEvent(new ErrorLogEvent(strMessage,
                                         pConfiguration.getServiceName(),
                                         null));
      }
    }
  }

  /**
   * This method is used to generate the error message for each ConstraintViolation
   * that is returned by Hibernate Contraint Validation.  You can override this
   * method is you wish to tailor the error messages logged when component
   * validation fails.
   * 
   * @param pFormat A format string that can be used when formatting violations
   * @param pName This is usually the name of the component, but it can be anything you want.
   * @param pViolations The constraint violations.
   * @return A List of formatted messages describing the problems.
   */
  protected List<String> 
    formatViolations(String pFormat,
                     String pName,
                     Set<ConstraintViolation<Object>> pViolations)
  {
    // Null and empty both give an immutable empty list, so callers must not add to the result.
    if (pViolations == null || pViolations.isEmpty())
      return Collections.emptyList();
    // One message per violation, in the set's iteration order, which need not be stable between
    // runs.
    ArrayList<String> listResult = new ArrayList<String>(pViolations.size());
    for(ConstraintViolation<?> violation : pViolations)
    {
      String strMessage = PropertyFormatter.getInstance().format(pFormat,
                                                                 pName,
                                                                 violation);
      listResult.add(strMessage);
    }
    return listResult;
  }

  /**
   * 
   * <p/>
   * When we start up, setup the JavaxComponentValidator.
   * @throws ServiceException If there is a problem setting up the JavaxComponentValidator.
   */
  @Override
  public void doStartService()
    throws ServiceException
  {
    // A validator set earlier is kept. The factory property must be configured by this point or
    // startup fails with NullPointerException.
    if (getValidator() == null)
    {
      mValidator = getJavaxValidatorFactory().getValidatorForOptions(getDefaultOptions());
    }
  }
}
