package atg.service.validation;

import atg.core.i18n.MultiResourceBundle;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.dynamo.LangLicense;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.MessageInterpolator;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.groups.Default;
import javax.validation.metadata.BeanDescriptor;

import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.HibernateValidatorConfiguration;
import org.hibernate.validator.messageinterpolation.ResourceBundleMessageInterpolator;
import org.hibernate.validator.resourceloading.CachingResourceBundleLocator;
import org.hibernate.validator.resourceloading.ResourceBundleLocator;

/**
 * The JavaxValidatorFactoryImpl is a Nucleus "service" that defines some
 * properties that JavaxComponentValidators can use in conjunction with this
 * service.  It is not strictly required that any JavaxComponentValidators
 * use this service, however it makes defining configuration items used
 * in validation somewhat easier.  For instance, if you define an component with
 * three string properties that should have a maximum length of 32 characters,
 * you would define the attribute like so:
 *
 * <pre>
 * &#0064;javax.validation.constraints.Size(max=32)
 * &#0064;Attribute
 * private String attribute1;
 *
 * &#0064;javax.validation.constraints.Size(max=32)
 * &#0064;Attribute
 * private String attribute2;
 *
 * &#0064;Size(max=32)
 * &#0064;Attribute
 * private String attribute3;
 * </pre>
 */
public class JavaxValidatorFactoryImpl extends GenericService
  implements JavaxValidatorFactory<JavaxValidatorFactoryImpl.ValidatorOptionsImpl>
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/validation/JavaxValidatorFactoryImpl.java#2 $$Change: 878943 $";

  /**
   * Used when a caller passes no groups, so a plain validate call checks only Default.
   */
  static final Class<?>[] DEFAULT_GROUPS = {Default.class};
  /**
   * Passed by unwrap and getConstraintsForClass, so that invokeValidation replaces it with
   * defaultGroups.
   */
  public static final Class<?>[] NULL_GROUPS = (java.lang.Class[])null;

  static final String BUNDLE_NAME = "atg.service.validation.Resources";
  
  /**
   * This is per thread, so concurrent validations with different option locales do not see each
   * other's locale.
   */
  protected ThreadLocal<Locale> mCurrentLocale = new ThreadLocal<Locale>();
  
  //---------------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------------
  
  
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
   * The default Locale that is used to determine the ResourceBundles used to
   * display validation error messages by this Validation service.
   * @return The default locale.
   */
  public Locale getDefaultLocale()
  { return mDefaultLocale; }



  //-------------------------------------
  // resourceBundleBaseNames; RW
  //-------------------------------------
  private String[] mResourceBundleBaseNames;
  /**
   * This property is used to determine the ResourceBundles used for localizing
   * error messages.
   * @param pResourceBundleBaseNames The base names of the ResourceBundles to
   * use for localizing error messages.
   */
  public void setResourceBundleBaseNames(String[] pResourceBundleBaseNames)
  { mResourceBundleBaseNames = pResourceBundleBaseNames; }
  /**
   * This property is used to determine the ResourceBundles used for localizing
   * error messages.
   * @return The base names of the ResourceBundles to use for
   * localizing error messages.
   */
  public String[] getResourceBundleBaseNames()
  { return mResourceBundleBaseNames; }

  //-------------------------------------
  // validator; R/W
  //-------------------------------------
  // this is our default Validator, created during startup, and used if we aren't passed an
  // already-built instance.
  private Validator mValidator;
  public void setValidator(Validator pValidator)
  { mValidator = pValidator; }
  public Validator getValidator()
  { return mValidator; }

  //-------------------------------------
  // alwaysUseAnnotationDotMessageForFormat; RW
  //-------------------------------------
  private boolean mAlwaysUseAnnotationDotMessageForFormat;
  public boolean isAlwaysUseAnnotationDotMessageForFormat()
  { return mAlwaysUseAnnotationDotMessageForFormat; }

  /**
   * If true, then the key that is used to retrieve values from the resource
   * bundle will always be the name of the annotation + ".message".  In this case,
   * the actual string that is put in the annotation that is encoded as the
   * message value is completely ignored and will not be sent to the resource
   * bundle for translation.
   *<p/>
   *Otherwise, the default behavior is to use the string specified in the
   *message value as the resource bundle key.
   */
  public void setAlwaysUseAnnotationDotMessageForFormat(boolean pAlwaysUseAnnotationDotMessageForFormat)
  {
    mAlwaysUseAnnotationDotMessageForFormat = pAlwaysUseAnnotationDotMessageForFormat;
  }


  //-------------------------------------
  // defaultGroups; R/W
  //-------------------------------------
  private Class<?>[] mDefaultGroups = DEFAULT_GROUPS;
  public void setDefaultGroups(Class<?>[] pDefaultGroups)
  { mDefaultGroups = pDefaultGroups; }
  public Class<?>[] getDefaultGroups()
  { return mDefaultGroups; }

    /**
     * Wraps one delegate call: it sets the thread's locale and context class loader and restores
     * both afterwards, even when the call throws.
     */
    abstract class ValidatorInvoker<T>
  {

    public T invokeValidation(JavaxValidatorFactory.JavaxValidatorOptions pOptions, Class<?>[] pGroups)
    {
      Validator validator = getValidator();
      // getValidator must be set, which happens in doStartService or through setValidator;
      // otherwise every call fails here.
      if (getValidator()==null)
        throw new NullPointerException("validator");

      Locale localeRestore = null;
      boolean bSetLocale = false;
      if (pOptions!=null && pOptions.getLocale()!=null)
      {
        // The previous value is saved so that nested calls on the same thread restore the outer
        // locale rather than clearing it.
        localeRestore = mCurrentLocale.get();
        mCurrentLocale.set(pOptions.getLocale());
        bSetLocale = true;
      }

      ClassLoader clCreate = getValidatorCreationClassLoader();
      ClassLoader clRestore = Thread.currentThread().getContextClassLoader();
      // A null loader leaves the thread's context class loader unchanged.
      if (clCreate != null)
        Thread.currentThread().setContextClassLoader(clCreate);
      try
      {
        Class<?>[] groups = pGroups;
        // A null or empty group array becomes defaultGroups.
        if (groups == null || groups.length == 0)
          groups = getDefaultGroups();

        return doValidation(pOptions,validator,groups);
      }
      finally
      {
        if (bSetLocale)
          mCurrentLocale.set(localeRestore);
        if (clCreate != null)
          Thread.currentThread().setContextClassLoader(clRestore);
      }
    }

    abstract T doValidation(JavaxValidatorFactory.JavaxValidatorOptions pOptions,Validator pValidator,Class<?>[] pGroups);
  }

  //---------------------------------------------------------------------------
  // public methods
  //---------------------------------------------------------------------------

  
  /**
   * 
   * Return the MessageInterpolator that should be used.
   * 
   * @param pConfiguration The configuration that is used to create the validator.
   * @return The MessageInterpolator
   */
  protected MessageInterpolator 
    createMesssageInterpolator(HibernateValidatorConfiguration pConfiguration)
  {
    // The default locator is kept as a delegate so the provider's own messages still resolve
    // alongside the configured bundles.
    ResourceBundleLocator defaultResourceBundleLocator = 
      pConfiguration.getDefaultResourceBundleLocator();
    // Caching avoids rebuilding the combined bundle on every message for the same locale.
    ResourceBundleLocator myResourceBundleLocator = 
      new CachingResourceBundleLocator(new AtgResourceBundleLocator(defaultResourceBundleLocator));

    // The wrapper applies the per-thread locale before the bundle lookup.
    return new CurrentLocaleMessageInterpolator(new ResourceBundleMessageInterpolator(myResourceBundleLocator));
  }

  /**
   * The class loader that will be used to load Hibernate Validator resources.
   * 
   * @return The ClassLoader that is used to seek out information for the Validator.
   */
  protected ClassLoader getValidatorCreationClassLoader()
  {
    return getClass().getClassLoader();
  }



  /**
   * Called to create a Validator
   *
   * @return This method returns an instance of Validator that can be used to
   * perform validations.
   */
  protected Validator createValidator()
  {
    ClassLoader clCreate = getValidatorCreationClassLoader();
    ClassLoader clRestore = Thread.currentThread().getContextClassLoader();
    // Hibernate Validator finds providers and resources through the context class loader, so the
    // loader is switched during bootstrap and restored afterwards.
    if (clCreate != null)
      Thread.currentThread().setContextClassLoader(clCreate);
    try
    {
      HibernateValidatorConfiguration config = Validation.byProvider(HibernateValidator.class).configure();
      ResourceBundleLocator defaultResourceBundleLocator = 
        config.getDefaultResourceBundleLocator();
      ResourceBundleLocator myResourceBundleLocator = 
        new AtgResourceBundleLocator(defaultResourceBundleLocator);
      config.messageInterpolator(new ResourceBundleMessageInterpolator(myResourceBundleLocator));
      // This call replaces the interpolator set on the line above; only the one returned by
      // createMesssageInterpolator takes effect.
      config.messageInterpolator(createMesssageInterpolator(config));
      ValidatorFactory factory = config.buildValidatorFactory();
      return factory.getValidator();
    }
    finally
    {
      if (clCreate != null)
        Thread.currentThread().setContextClassLoader(clRestore);
    }
  }

  @Override
  public ValidatorOptionsImpl createOptions()
  {
    return new ValidatorOptionsImpl();
  }

  /**
   * Start this service.
   *
   * @throws ServiceException if the validation service cannot be started.
   */
  public void doStartService()
    throws ServiceException
  {
    super.doStartService();
    if (getValidator() == null)
    {
      // A validator injected through configuration is kept, and none is built in that case.
      setValidator(createValidator());
    }
  }

  
  //---------------------------------------------------------------------------
  // inner classes
  //---------------------------------------------------------------------------

  public class ValidatorOptionsImpl implements JavaxValidatorFactory.JavaxValidatorOptions
  {
    private Locale mLocale;
    public void setLocale(Locale pLocale)
    { mLocale = pLocale; }
    public Locale getLocale()
    { return mLocale; }
  }

  public class CurrentLocaleMessageInterpolator implements MessageInterpolator
  {
    MessageInterpolator mDelegate;

    public CurrentLocaleMessageInterpolator(MessageInterpolator pDelegate)
    { mDelegate = pDelegate; }

    public String interpolate(String pMessage, MessageInterpolator.Context pContext)
    { return interpolate(pMessage,pContext,null); }

    @Override
    public String interpolate(String pMessage, MessageInterpolator.Context pContext, Locale pLocale)
    {
      if (isLoggingDebug())
        logDebug("interpolate("+pMessage+")");
      // Precedence is the thread's options locale, then the locale passed by the caller, then
      // defaultLocale, then the JVM default.
      Locale locale = mCurrentLocale.get();
      if (locale == null)
        locale = pLocale;
      if (locale == null)
        locale = getDefaultLocale();
      if (locale == null)
        locale = Locale.getDefault();

      String strMessage = pMessage;
      if (isAlwaysUseAnnotationDotMessageForFormat())
      {          
        // The message key becomes <annotation-type>.message
        Annotation annotation = pContext.getConstraintDescriptor().getAnnotation();
        // For example, a Size constraint gives the key
        // {javax.validation.constraints.Size.message}. The braces mark it as a bundle key for the
        // delegate.
        strMessage = "{"+annotation.annotationType().getName()+".message}";
      }

      return  mDelegate.interpolate(strMessage,pContext,locale);
    }
  }

  /**
   * Defines a Validator that will do it's work with the options specified on
   * creation.
   */
  public Validator getValidatorForOptions(ValidatorOptionsImpl pOptions)
  {
    // No validator is built here; the returned object delegates to the shared validator on every
    // call, so this may be called before startup.
    return new OptionsJavaxValidator(pOptions);
  }
  /**
   * Every method goes through ValidatorInvoker, so the stored options' locale applies for the
   * duration of each call.
   */
  protected class OptionsJavaxValidator implements Validator
  {
    JavaxValidatorOptions mOptions;
    public OptionsJavaxValidator(JavaxValidatorOptions pOptions)
    { mOptions = pOptions; }

    public <T> T unwrap(final Class<T> type)
    {
      return new ValidatorInvoker<T>()
      {
        @Override
        T doValidation(JavaxValidatorOptions pOptions, Validator pValidator, Class<?>[] pGroups)
        { return pValidator.unwrap(type); }
      }.invokeValidation(mOptions,NULL_GROUPS);
    }

    public BeanDescriptor getConstraintsForClass(final Class<?> pClass)
    {
      return new ValidatorInvoker<BeanDescriptor>()
      {
        @Override
        BeanDescriptor doValidation(JavaxValidatorOptions pOptions, Validator pValidator, Class<?>[] pGroups)
        { return pValidator.getConstraintsForClass(pClass); }
      }.invokeValidation(mOptions,NULL_GROUPS);
    }

    public <T> Set<ConstraintViolation<T>> validateValue(final Class<T> pBeanType,
                                                         final String pPropertyName,
                                                         final Object pValue,
                                                         Class<?>... pGroups)
    {
      return new ValidatorInvoker<Set<ConstraintViolation<T>>>()
      {
        @Override
        Set<ConstraintViolation<T>> doValidation(JavaxValidatorOptions pOptions, Validator pValidator, Class<?>[] pGroups)
        { return pValidator.validateValue(pBeanType, pPropertyName, pValue, pGroups); }
      }.invokeValidation(mOptions,pGroups);
    }

    public <T> Set<ConstraintViolation<T>> validateProperty(final T pBean,
                                                            final String pPropertyName,
                                                            Class<?>... pGroups)
    {
      return new ValidatorInvoker<Set<ConstraintViolation<T>>>()
      {
        @Override
        Set<ConstraintViolation<T>> doValidation(JavaxValidatorOptions pOptions, Validator pValidator, Class<?>[] pGroups)
        { return pValidator.validateProperty(pBean,pPropertyName,pGroups); }
      }.invokeValidation(mOptions,pGroups);
    }

    public <T> Set<ConstraintViolation<T>> validate(final T pBean, Class<?>... pGroups)
    {
      return new ValidatorInvoker<Set<ConstraintViolation<T>>>()
      {
        @Override
        Set<ConstraintViolation<T>> doValidation(JavaxValidatorOptions pOptions, Validator pValidator, Class<?>[] pGroups)
        { return pValidator.validate(pBean,pGroups); }
      }.invokeValidation(mOptions,pGroups);
    }
  }

  public class AtgResourceBundleLocator implements ResourceBundleLocator
  {
    ResourceBundleLocator mDelegate;
    AtgResourceBundleLocator(ResourceBundleLocator pDelegate)
    { mDelegate = pDelegate; }

    public ResourceBundle getResourceBundle(Locale pLocale)
    {
      ArrayList<ResourceBundle> listResourceBundles = new ArrayList<ResourceBundle>();
      if (mDelegate != null)
      {
        ResourceBundle bundle = mDelegate.getResourceBundle(pLocale);
        if (bundle != null)
          listResourceBundles.add(bundle);
      }
      String[] baseNames = getResourceBundleBaseNames();
      // resourceBundleBaseNames must be configured. A null array throws NullPointerException on
      // every message lookup.
      for(String strBaseName : baseNames)
      {
        listResourceBundles.add(ResourceUtils.getBundle(strBaseName,pLocale));
      }
      // Earlier bundles are listed first, so the provider's default bundle precedes the configured
      // base names.
      return new MultiResourceBundle(listResourceBundles.toArray(new ResourceBundle[0]));
    }
  }

}
