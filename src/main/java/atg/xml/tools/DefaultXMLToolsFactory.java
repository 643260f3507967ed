package atg.xml.tools;

import atg.core.util.StringUtils;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;

import java.util.Properties;

/**
 * Chooses the XMLToolsFactory in a fixed order: a Nucleus component, then a class named by a
 * system property, then XMLToolsFactoryImpl.
 */
public class DefaultXMLToolsFactory
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/DefaultXMLToolsFactory.java#2 $$Change: 878943 $";

  //-----------------------------------
  // constants

  static final boolean kDebug = false;

  //-----------------------------------
  // member variables

  private static final String sComponentPath =
    "/atg/dynamo/service/xml/XMLToolsFactory";

  /**
   * Its value must name a class with an accessible no-argument constructor, because it is built
   * with Class.newInstance.
   */
  private static final String sSystemPropertyName =
    "atg.xml.xmlToolsFactoryClass";

  /**
   * Shared by every default factory; it is created lazily and never copied, so later changes to it
   * reach factories that already hold it.
   */
  private static Properties sDefaultFeatures;

  //-----------------------------------
  /**
   * Get the default factory.  If the factory is configured in the dynamo
   * namespace with the name in sComponentPath then that is used.  If that
   * fails then the property sSystemPropertyName is looked for to get the
   * name of the factory to use.  If no classname is defined, then this
   * factors own XMLToolsFactoryImpl class is used.
   *
   * @return XMLToolsFactory
   */
  public static XMLToolsFactory getInstance ()
  {
    Nucleus nucleus = Nucleus.getGlobalNucleus();

    if (nucleus != null)
    {
      // The resolve runs with create set to false, so a component that is not already available
      // resolves to null and the lookup falls through.
      XMLToolsFactory factoryResult = (XMLToolsFactory)
        nucleus.resolveName (sComponentPath, nucleus, false);

      if (factoryResult != null)
        return factoryResult;
    }

    String factoryClassName = DynamoEnv.getProperty (sSystemPropertyName);

    // A null or empty property value skips reflection and falls back to the built-in
    // implementation.
    if (!StringUtils.isEmpty (factoryClassName))
    {
      try
      {
        // Attempt to use current thread's context class loader, otherwise
        // default to classloader for this class
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Without a context loader, for example on some native threads, fall back to the loader
        // that defined this class.
        if (cl == null)
          cl = DefaultXMLToolsFactory.class.getClassLoader();

        Class factoryClass = cl.loadClass (factoryClassName);

        // A class that does not implement XMLToolsFactory fails here with ClassCastException,
        // which the catches below do not handle.
        return (XMLToolsFactory)factoryClass.newInstance();
      }
      catch (ClassNotFoundException e)
      {
        // Loading failures become unchecked, so callers get a runtime exception instead of a
        // silent fallback.
        throw new IllegalArgumentException (e.toString());
      }
      catch (InstantiationException e)
      {
        throw new IllegalArgumentException (e.toString());
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalArgumentException (e.toString());
      }
    }

    // Only this fallback path applies the default features; factories from Nucleus or the property
    // are returned as they are.
    XMLToolsFactory result = new XMLToolsFactoryImpl();
    result.setParserFeatures (getDefaultFeatures());
    return result;
  }

  //-----------------------------------
  /**
   * Set the default feature list to initialize parser with.  This should be called
   * if there are specific features that need to be turned on for certain parsers
   * prior to using any parser.  Ideally this would be called in the Nucleus
   * namespace.
   *
   * @param pProperties The property list with features for parser (property value = "true"/"fase")
   */
  public static void setDefaultFeatures (Properties pProperties)
  {
    // Null is allowed; the next getDefaultFeatures call then rebuilds the defaults.
    sDefaultFeatures = pProperties;
  }

  //-----------------------------------
  /**
   * Get the default feature list to initialize parser with.   If this has not been set then,
   * there is a default Properties made for this.
   *
   * @return Properties The default featuers
   */
  public static Properties getDefaultFeatures ()
  {
    // Lazy creation without synchronization, so two racing threads can each build and install
    // their own instance.
    if (sDefaultFeatures == null)
    {
      sDefaultFeatures = new Properties();

      // Allow Java encoding names by default
      sDefaultFeatures.put ("http://apache.org/xml/features/allow-java-encodings", "true");
    }

    return sDefaultFeatures;
  }

} // DefaultXMLToolsFactory
