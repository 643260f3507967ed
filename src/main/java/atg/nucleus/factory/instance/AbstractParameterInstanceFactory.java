package atg.nucleus.factory.instance;

import atg.core.util.ClassUtils;
import atg.naming.NameResolver;
import atg.nucleus.BeanConfigurator;
import atg.nucleus.ConfigurationException;
import atg.nucleus.GenericService;
import atg.nucleus.InstanceFactory;
import atg.nucleus.PropertyConfiguration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * An abstract superclass for instance factories that store information
 * about parameter instances.
 * <p>Subclasses can configure some number of parameters via properties in
 * their property files. The values to be used for the parameters (e.g.
 * for method invocations) are specified via properties of the form
 * shown in the following example (the prefix returned by
 * {@link #getPropertyPrefix} is inserted after the "$"):
 * <p><code> $param[0].type=java.lang.Integer</code>
 * <br><code> $param[0].value=3</code>
 * <br><code> $param[1].type=java.lang.String</code>
 * <br><code> $param[1].value=Hello, World</code> 
 * <br><code> $param[2].type=java.lang.Integer</code>
 * <br><code> $param[2].value^=/atg/dynamo/Configuration.designator</code><br>
 *
 * Types are optional, but if the type of the first parameter is specified,
 * the types of all parameters must be specified. Otherwise the type
 * of the parameter will be determined based upon the method signature of the
 * class site of invocation (either a constructor or a static method). A missing
 * value entry terminates the sequence, and prevents the rest of the elements
 * from being processed. A value property name ending in ^ specifies a
 * reference.
 */
public abstract class AbstractParameterInstanceFactory
  extends GenericService implements InstanceFactory {
  //--------------------------------------------------
  /**
   * Class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/factory/instance/AbstractParameterInstanceFactory.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  //--------------------------------------------------
  // CONSTANTS
  //--------------------------------------------------

  //---------------------------------------
  // Configuration property names
  //---------------------------------------

  /**
   * Configuration property root for specifying the types of arguments.
   */
  public static final String TYPE = "type"; //$NON-NLS-1$

  /**
   * Configuration property root for specifying the values of arguments.
   */
  public static final String VALUE = "value"; //$NON-NLS-1$

  /**
   * Configuration property root for specifying the array of arguments.
   */
  public static final String PARAM = "param"; //$NON-NLS-1$

  //--------------------------------------------------
  // VARIABLES
  //--------------------------------------------------

  //---------------------------------------
  // Property: maxParams
  //---------------------------------------  

  /** 
   * Maximum number of parameters
   */
  private int mMaxParams;

  /**
   * Sets the maximum number of parameters.
   * 
   * @param pMaxParams The maximum number of parameters.
   */
  public void setMaxParams(int pMaxParams) {
    mMaxParams = pMaxParams;
  }

  /**
   * Returns the maximium number of parameters.
   * 
   * @return The maximium number of parameters.
   */
  public int getMaxParams() {
    return mMaxParams;
  }

  //--------------------------------------------------
  // METHODS
  //--------------------------------------------------

  /**
   * This property string is used to make the parameter configuration
   * unique.  For example, implementers may want to make their parameter
   * array be named "$unique-name-param[1].type" instead of 
   * "$param[1].type".
   * @return The property prefix for constructing the property names.
   */
  public abstract String getPropertyPrefix();

  /**
   * This function attempts to lookup the actual Class object from
   * a string.  It does so by using either the current thread's context
   * classloader or by using the default class loader of the current
   * class.
   * 
   * @param pString A string specifying the full name (with package) of
   *                the class that the developer wishes to be instantiated.
   * 
   * @return A class instance of the class specified by String pString.
   * @exception ClassNotFoundException ClassNotFoundException is thrown when
   *                                   a class cannot be found from a class name.
   */
  protected Class getClassForString(String pString)
      throws ClassNotFoundException {
    // figure out which class to use. (Default to our own loader).
    ClassLoader clThread = Thread.currentThread().getContextClassLoader();
    if (clThread == null) {
        // No context class loader is set on this thread, so the loader that loaded this factory's
        // concrete subclass is the only one tried.
        return ClassUtils.decodeClassName(pString, getClass().getClassLoader());
    }
    // the actual request
    try {
        // The context class loader is tried first so that classes visible only to the calling
        // module can still be named as parameter types.
        return ClassUtils.decodeClassName(pString, clThread);
    } catch (ClassNotFoundException e) {
      // A class the context loader cannot see gets a second try through this class's own loader;
      // if that also fails, its ClassNotFoundException reaches the caller.
      return ClassUtils.decodeClassName(pString, getClass().getClassLoader());
    }
  }

  /**
   * Trims the specified string and returns null if it only contained whitespace;
   * otherwise returns the String.
   * @param pString A string to trim
   * @return A trimmed string or null.
   */
  protected String trimToNull(String pString) {
    String strResult = pString;
    if (strResult != null) {
      strResult = strResult.trim();
      
      // A blank or whitespace-only property counts as absent, so "$param[0].value=   " ends the
      // parameter list just as a missing entry would.
      if (strResult.length() == 0) {
        strResult = null;
      }
    }
    return strResult;
  }
  
  /**
   * @return The name of the actual property corresponding to the 
   *         value entry.
   */
  protected String getValueParameterName(int pIndex) {
    // For prefix "my-" and index 2 this yields "$my-param[2].value"; parsing and resolution must
    // build the same name, or values are looked up under the wrong key.
    return "$" + getPropertyPrefix() + PARAM + "[" + pIndex + "]." + VALUE; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
  }

  /**
   * @return The name of the actual property corresponding to the
   *         class type for the value parameter (cf. getValueParameterName).
   */
  protected String getTypeParameterName(int pIndex) {
    // Built from the same pieces as the value name, so "$my-param[2].type" pairs with
    // "$my-param[2].value".
    return "$" + getPropertyPrefix() + PARAM + "[" + pIndex + "]." //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      + TYPE;
  }

  /**  
   * Parses an array of parameter values and types from a Properties object.
   * 
   * @param pProperties The Properties object for this component.
   * @param pAbsoluteProperties The absolute properties for this component. 
   *                            The absolutized values are taken from this
   *                            properties object so that relative path
   *                            references are not resolved later on.
   * @exception ClassNotFoundException is thrown if we cannot instantiate the
   *                                   class in the parameter type.
   */
  protected ParameterInfo[] parseParameterInfo(Properties pProperties, Properties pAbsoluteProperties) 
      throws ClassNotFoundException { 
    List<ParameterInfo> lParamInfos = new ArrayList<ParameterInfo>();
    
    boolean bFirstHadClass = false;
    
    // The bound only exists so the loop has a condition; the loop always ends from inside, by
    // returning at the first index with no value or by throwing.
    for (int i = 0; i < Integer.MAX_VALUE; i++) {
      String strTypePropName  = getTypeParameterName(i);
      
      // the property holding the literal value
      String strValueName     = getValueParameterName(i);

      // the property holding a reference to the value
      String strValueRefName  = strValueName + "^";  //$NON-NLS-1$
      
      // Read from pProperties so we don't fall back to another properties file
      String strRef = trimToNull(pProperties.getProperty(strValueRefName));
      // Both the literal and the "^" form are read so that having both set can be rejected below,
      // rather than one silently winning.
      String strValue = trimToNull(pProperties.getProperty(strValueName));
      
      // Absolutize these references so we don't make any
      // assumption about page context.
      String strAbsValue 
        = trimToNull(pAbsoluteProperties.getProperty
                     (strRef != null 
                      ? strValueRefName 
                      : strValueName));
      
      // The first index with neither a value nor a reference ends the list, so a gap such as [0],
      // [1], [3] yields two parameters and [3] is ignored. No entries at all yields an empty
      // array, not null.
      if (strRef == null && strValue == null) {
        // there are no more parameters to this code
        return lParamInfos.toArray(new ParameterInfo[0]);
        
      } if (strRef != null && strValue != null) {
        // Setting both forms for one index is a configuration error; neither one takes precedence.
        throw new IllegalArgumentException("Cannot specify both \"" + strValueName //$NON-NLS-1$
                                           + "=\" and \"" + strValueRefName //$NON-NLS-1$
                                           + "=\"."); //$NON-NLS-1$
      }
      
      ParameterInfo lParamInfo;
      if (strRef != null) {
        lParamInfo = new ParameterInfo(strRef, strAbsValue, true);
      } else {
        lParamInfo = new ParameterInfo(strValue, strAbsValue, false);
      }
      
      // The info is added before its type is checked, but a type error throws and discards the
      // whole list, so no partly typed array is ever returned.
      lParamInfos.add(lParamInfo);
      
      // if there's a class name, parse it
      String strClass         
        = trimToNull(pProperties.getProperty(strTypePropName));
      
      // Parameter 0 decides for all: if it has a type, every later parameter must have one; if it
      // has none, no later one may. The lookup methods rely on this by checking only index 0.
      if (i == 0)  {
        if (strClass != null) {
          lParamInfo.setSpecifiedClass(getClassForString(strClass));
          bFirstHadClass = true;
        }
      } else if (!bFirstHadClass) {
        
        // make sure that no one has a later class.
        if (strClass != null) {
          throw new IllegalArgumentException("Specified class for parameter " + i 
                                             + ", even though class was not specified for first (0th) " //$NON-NLS-1$
                                             + "parameter."); //$NON-NLS-1$
        }
      } else {
        // We now know that the first parameter had a class, so
        // make sure that all subsequent ones have classes too            
        if (strClass == null) {
          // Reached when parameter 0 was typed and this later one is not.
          throw new IllegalArgumentException("Specified class for parameter at index " + i 
                                             + ", even though class was not specified for the first (0th) " //$NON-NLS-1$
                                             + "parameter."); //$NON-NLS-1$
        }
        lParamInfo.setSpecifiedClass(getClassForString(strClass));
      }
    }
    
    // Never reached; the loop above always returns or throws.
    return null;
  }

  /**
   * Returns the method with the specified name and using the specified
   * number of parameters. Types can also be specified in case a more
   * concrete specification of the actual method implementation is
   * required. In addition, methods are required to be instance or
   * static methods on the respective class, as requested.
   * 
   * @param pClass The class to search for methods in.
   * @param pMethodName The name of the method to use.
   * @param pStatic If the search is for a static method.
   * @param pParameterInfos The information about the parameters.
   * @return The requested method.
   * @exception NoSuchMethodException Thrown if no method matches the arguments.
   */
  protected Method getMethodForClass
    (Class pClass, String pMethodName, boolean pStatic,
     ParameterInfo[] pParameterInfos)
    throws NoSuchMethodException {

    Method methodResult = null;

    // With no parameters, only a public no-argument method of this name is looked up, by exact
    // signature.
    if (pParameterInfos.length == 0) {
      methodResult = pClass.getMethod(pMethodName);
      
    } else if (pParameterInfos[0].getSpecifiedClass() != null) {
      
      // set up the argument list from the specified types
      Class[] classes = new Class[pParameterInfos.length];
      // The lookup needs an exact match of every declared type, so java.lang.Integer does not
      // match a method that takes int.
      for (int i = 0; i < classes.length; i++) {
        classes[i] = pParameterInfos[i].getSpecifiedClass();
      }

      // which method is it?
      methodResult = pClass.getMethod(pMethodName, classes);
      
    } else {
      // Without types, the only way to pick a method is by name and number of parameters, which
      // works even when the target takes primitives.
      methodResult = null;

      // searching every method is painful. Seems to be required to do
      // function overloading on undeclared primitives.
      Method[] methodsFound = pClass.getMethods();

      // now this gets pricey since we have to check
      // what methods match by comparing the arg list.
      for (int i = 0; i < methodsFound.length; i++) {
        Method methodCur = methodsFound[i];
        // Check the name and then the # of parameters
        if (methodCur.getName().equals(pMethodName) && 
          methodCur.getParameterTypes().length 
          == pParameterInfos.length) {
          // if we have a conflict...
          if (methodResult != null) {
              // Two public methods with the same name and parameter count cannot be told apart
              // without types, so any such tie fails, even when only one of them would accept the
              // values.
              throw new NoSuchMethodException
                ("Ambiguous method invocation. " //$NON-NLS-1$
                 + "More than one method named " + pMethodName //$NON-NLS-1$
                 + " taking " + pParameterInfos.length //$NON-NLS-1$
                 + " parameters found. " //$NON-NLS-1$
                 + "Please specify type for each " //$NON-NLS-1$
                 + "parameter to disambiguate."); //$NON-NLS-1$
          }

          methodResult = methodCur;
        }
      }
    }

    // Staticness is checked only after a unique method is found; a method with the wrong
    // staticness is rejected, not skipped in favour of another one.
    if (methodResult == null) {
      throw new NoSuchMethodException(pClass.getName() 
                                      + "." + pMethodName + "(" //$NON-NLS-1$ //$NON-NLS-2$
                                      + pParameterInfos.length
                                      + " parameters)"); //$NON-NLS-1$
    } else if (pStatic != (0 != (Modifier.STATIC 
                                 & methodResult.getModifiers()))) {
      // When pStatic is true this message reads "isnot static", with no space between the words.
      throw new NoSuchMethodException(methodResult.toString() + " is" //$NON-NLS-1$
                                      + (pStatic ? "not " : "") + " static"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return methodResult;
  }

  /**
   * This method finds the constructor associated with that class
   * and list of parameters (whether specified or resolved)
   *
   * @param pClass The class which we intend to instantiate.
   * @param pParameterInfos The information about the parameters.
   * @return The corresponding constructor.
   * @exception NoSuchMethodException Thrown if no matching constructor is found.
   */
  public Constructor getConstructorForClass
    (Class pClass, ParameterInfo[] pParameterInfos)
    throws NoSuchMethodException {

    Constructor constrResult = null;
    // getConstructor only returns public constructors, so a class whose public constructors do not
    // match fails here.
    if (pParameterInfos.length == 0) {
      constrResult = pClass.getConstructor();
    } else if (pParameterInfos[0].getSpecifiedClass() != null){
      // set up the argument list from the specified types
      Class[] classes = new Class[pParameterInfos.length];
      for (int i = 0; i < classes.length; i++) {
        classes[i] = pParameterInfos[i].getSpecifiedClass();
      }
      // which constructor is it?
      constrResult = pClass.getConstructor(classes);
    } else {
      // Find the constructor (that's cheap)
      constrResult = null;
      
      // searching every constructor is painful. Seems to be required to do
      // function overloading on undeclared primitives.
      Constructor[] constrsFound = pClass.getConstructors();

      // now this gets pricey since we have to check
      // what constructors match by comparing the arg list.
      for (int i = 0; i < constrsFound.length; i++) {
        Constructor constrFound = constrsFound[i];
        // Check the # of parameters
        if (constrFound.getParameterTypes().length == pParameterInfos.length) {
          // if we have a conflict...
          if (constrResult != null) {
            throw new NoSuchMethodException("Ambiguous constructor invocation. " //$NON-NLS-1$
                                            + "More than one constructor" //$NON-NLS-1$
                                            + " taking " //$NON-NLS-1$
                                            + pParameterInfos.length
                                            + " parameters found. " //$NON-NLS-1$
                                            + "Please specify type for each " //$NON-NLS-1$
                                            + "parameter to disambiguiate."); //$NON-NLS-1$
          }
          
          constrResult = constrFound;
        }
      }
    }

    if (constrResult == null) {
      throw new NoSuchMethodException(pClass.getName() + "(" //$NON-NLS-1$
                                      + pParameterInfos.length
                                      + " parameters)"); //$NON-NLS-1$
    }
    return constrResult; 
  }

  /**
   * Takes a Nucleus path and returns the parent path.
   */
  protected String getParentPath(String pPath) {
    // Null, "/" and all-slash input give "". A path with no slash, such as "foo", is returned
    // unchanged, not as "". For example, "/atg/dynamo/" becomes "/atg".
    if (pPath == null) {
      return ""; //$NON-NLS-1$
    }
    
    if (pPath.equals("/")) { //$NON-NLS-1$
      return ""; //$NON-NLS-1$
    }
    
    String strPath = pPath;
    while (strPath.endsWith("/")) { //$NON-NLS-1$
      strPath = strPath.substring(0, strPath.length() - 1);
    }
    
    if (strPath.length() == 0) {
      return ""; //$NON-NLS-1$
    } 
    
    int idxLastSlash = strPath.lastIndexOf("/"); //$NON-NLS-1$
    if (idxLastSlash == -1) {
      return strPath;
    }
    
    return strPath.substring(0, idxLastSlash);
  }

  /**
   * Resolves the parameter values into an Object[] which can be used with 
   * java.lang.reflect.Method.invoke().
   *
   * @return An array of values corresponding to the passed in list of values.
   * @exception ConfigurationException thrown if there is a problem resolving
   *                                   the parameters.
   */
  protected Object[] resolveParameterValues(PropertyConfiguration pConfiguration,
                                            NameResolver pResolver,
                                            ParameterInfo[] pParameterInfos,
                                            Class[]         pParamClasses) throws ConfigurationException {
    BeanConfigurator lBeanConfigurator = pConfiguration.getBeanConfigurator();

    Object[] objsResult = new Object[pParameterInfos.length];

    // pParamClasses must hold at least as many entries as pParameterInfos. It is only read where a
    // parameter has no specified type, so with typed parameters it is not consulted.
    for (int i = 0; i < pParameterInfos.length; i++) {
      ParameterInfo pinfoCur = pParameterInfos[i];

      // the property name
      String strPropName 
        = getValueParameterName(i)
        + (pinfoCur.isReference() ? "^" : ""); //$NON-NLS-1$ //$NON-NLS-2$

      
      // the type of the property that we want
      Class classResult 
        = pinfoCur.getSpecifiedClass() != null
        ? pinfoCur.getSpecifiedClass()
        : pParamClasses[i];

      // the string itself
      String strAbs = pinfoCur.getValueString();
      // An absolute path is used as written. A relative one is replaced by the form from the
      // absolute properties, so it is resolved the same way wherever the component lives.
      if (strAbs != null && !strAbs.startsWith("/")) {
        strAbs = pinfoCur.getAbsoluteValueString();
      }
      
      Object objValue;
      
      // start the resolution process.
      
      if (pinfoCur.isReference()) {
        // A reference with a dot, such as "/atg/dynamo/Configuration.designator", is a property of
        // another component and goes through the linked-property machinery. Without a dot it names
        // a whole component and is resolved directly.
        if (pinfoCur.getValueString().contains(".")) { //$NON-NLS-1$
          objValue = lBeanConfigurator.getLinkedConfigurationProperty
            (pConfiguration.getServiceName(), strPropName, strAbs, classResult, this).getValue(pResolver);
        } else {
          objValue = pResolver.resolveName(strAbs);
        }
        
      } else {
        // Literal values are converted from their string form to classResult by the bean
        // configurator, as they would be for an ordinary property.
        objValue = lBeanConfigurator.getProperty
          (pConfiguration.getServiceName(), strPropName, pinfoCur.getValueString(), strAbs, 
           classResult, this).getValue(pResolver);
      }
      
      // Primitive types are mapped to their wrappers before this check, so an Integer passes for
      // int. A null value always passes, even for a primitive type, where a later reflective call
      // would still fail.
      if (objValue != null &&
        (!(ClassUtils.getWrapperOrType(classResult).isAssignableFrom(objValue.getClass())))) {
        throw new ClassCastException("Value \"" + pinfoCur.getValueString() + "\" for property " + strPropName //$NON-NLS-2$ //$NON-NLS-3$
                                     + " did not result in an instanceof class " + classResult.getName() //$NON-NLS-1$
                                     + ". Instead, instance of " //$NON-NLS-1$
                                     + objValue.getClass());
      }

      // Otherwise, we found the value for this object
      objsResult[i] = objValue;
    }

    // The guard skips building the log call's arguments when debug logging is off.
    if (isLoggingDebug()) {
      vlogDebug("Resolved parameters for {0.serviceName} as {1}", pConfiguration, objsResult); //$NON-NLS-1$
    }
    
    return objsResult;
  }


  /**
   * Gets a string containing the items in an array (in [, ]) format
   * 
   * @param pArray The array to get the string for.
   * @return A string representation for the array.
   */
  protected String getArrayAsString(Object[] pArray) {
    // A null array gives null rather than "null" or "[]"; an empty array gives "[]".
    if (pArray == null) {
      return null;
    }

    StringBuilder strbuf = new StringBuilder();
    strbuf.append("["); //$NON-NLS-1$

    for (int i = 0; i < pArray.length; i++) {
      if (i != 0) {
        strbuf.append(", "); //$NON-NLS-1$
      }

      strbuf.append(pArray[i]);
    }

    strbuf.append("]"); //$NON-NLS-1$

    return strbuf.toString();
  }

  
  //--------------------------------------------------
  //  INNER CLASSES
  //--------------------------------------------------  
 /**
  * A class used for storing the information required to find and use
  * a particular parameter.
  */
  public static class ParameterInfo {
    //--------------------------------------------------
    // VARIABLES
    //--------------------------------------------------

    //---------------------------------------
    // Property: reference
    //---------------------------------------    
    private boolean mReference;

    /**
     * Returns if this is a reference value for a parameter.
     * @return <code>true</code> if the parameter value being specified via a reference,
     *         <code>false</code> otherwise
     */
    public boolean isReference() {
      return mReference;
    }
    
    //---------------------------------------
    // Property: valueString
    //---------------------------------------        
    private String mValueString;

    /**
     * Returns the value string as configured.
     */
    public String getValueString() {
      return mValueString;
    }
    
    //---------------------------------------
    // Property: absoluteValueString
    //---------------------------------------    
    private String mAbsoluteValueString;
    
    /**
     * Returns the absolute value string.
     */
    public String getAbsoluteValueString() {
      return mAbsoluteValueString;
    }

    //---------------------------------------
    // Property: specifiedClass
    //---------------------------------------    
    private Class mSpecifiedClass;

    /**
     * Sets the specified parameter type.
     */
    public void setSpecifiedClass(Class pSpecifiedClass) {
      mSpecifiedClass = pSpecifiedClass;
    }

    /**
     * Returns the specified parameter type.
     * @return The specified parameter type or null if no parameter type specified.
     */
    public Class getSpecifiedClass() {
      return mSpecifiedClass;
    }
    
    //--------------------------------------------------
    // CONSTRUCTORS
    //--------------------------------------------------  
    public ParameterInfo(String pValueString,
                          String pAbsoluteValueString,
                          boolean pReference) {
      mValueString = pValueString;
      mAbsoluteValueString = pAbsoluteValueString;
      mReference = pReference;
    }

    /**
     * Only the configured value string is shown; the absolute form is left out.
     */
    public String toString() {
      StringBuffer strbuf = new StringBuffer(getClass().getName());
      
      strbuf.append("["); //$NON-NLS-1$
      strbuf.append("value=").append(mValueString); //$NON-NLS-1$
      strbuf.append(", ref=").append(isReference()); //$NON-NLS-1$
      strbuf.append(", class=").append(getSpecifiedClass()); //$NON-NLS-1$
      strbuf.append("]"); //$NON-NLS-1$

      return strbuf.toString();
    }
  }
  
 /**
  * This class contains whatever data a subclass wishes to save across 
  * instantiation events.  This sort of data might be lookup up objects
  * based on parameters, or the like.
  */
  protected static class AbstractInstanceFactoryData {
    //--------------------------------------------------
    // PROPERTIES
    //--------------------------------------------------

    //---------------------------------------
    // Property: parameterInfos
    //---------------------------------------        
    private ParameterInfo[] mParameterInfos;

    /**
     * Sets the parameter infos.
     * @param pParameterInfos The parameter infos.
     */
    public void setParameterInfos(ParameterInfo[] pParameterInfos) {
      mParameterInfos = pParameterInfos;
    }

    /**
     * Returns the parameter infos.
     * @return The parameter infos.
     */
    public ParameterInfo[] getParameterInfos() {
      return mParameterInfos;
    }
  }  
  
}
