package atg.server.snmp;

import atg.core.util.BeanUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.server.snmp.asn.AsnObject;
import atg.server.snmp.asn.AsnSimple;
import atg.server.snmp.asn.AsnStructured;
import atg.server.snmp.asn.AsnType;
import atg.service.dynamo.LangLicense;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

/**
 *   This class represents a leaf - or object instance - of a MIB.
 *   It is used by MIB implementations to represent managed objects.
 *
 **********************************************************************/

public class MibLeaf
  extends MibNode
{

  //------------------------------------
  /** Build strings defined. */
  //------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/MibLeaf.java#2 $$Change: 878943 $";



  //-----------------------------------
  /** Member variables */
  //-----------------------------------

  /** ID, such as 1.3.5.3.1 */
  String mOid = null;

  /** Type of data (AsnType) */
  int mType = 0;

  /** Actual unhashed Asn Object for the instance data.  This is is
      only read or set if no dynamic get or set method is given. */
  AsnObject mValue = null;

  /** Tells if this value has been initialized - does not apply if
      dynamic Get and Set methods are used.  This is better than
      checking for a null value, since null is a valid value. */
  boolean mInitialized = false;

  /** Dynamic access: this is an object (generally a component) that
      will have a method invoked to get or set the value. */
  Object mService = null;

  /** Dynamic access: The name of the method of the object mService
      used to get the value. */
  String mValueGetMethodName = null;

  /** Dynamic access: The name of the method of the object mService
      used to set the value. */
  String mValueSetMethodName = null;

  /** Dynamic access: The typed method (loaded) to get the value. */
  Method mValueGetMethod = null;

  /** Dynamic access: The typed method (loaded) to set the value. */
  Method mValueSetMethod = null;

  /**
   *  Dynamic access: The typed arguments to the get method, used to
   *  search for the method name given by mValueGetMethodName.
   */
  Class[] mValueGetMethodArgTypes = null;

  /**
   *  Dynamic access: The typed arguments to the set method, used to
   *  search for the method name given by mValueSetMethodName.  Note
   *  that this is not the same as the method argument that contains
   *  the value.
   */
  Class[] mValueSetMethodArgTypes = null;

  /** Dynamic access: Actual argument to be passed to the get method. */
  Object[] mValueGetMethodArgs = null;

  /**
   *  Dynamic access: Actual argument to be passed to the set method
   *  as pass-through arguments (NOT the actual data being set).
   */
  Object[] mValueSetMethodArgs = null;

  /**
   *  Stores the next OID in the MIB after this one.
   */
  String mNextOid = null;

  /**
   *  Tells whether the type is a simple single-valued ASN type.  It is
   *  determined once in setType() rather than on every request.
   */
  boolean mIsSimple = false;

  /** An empty arg list used with some get/set methods. */
  final static Object[] sNullArgs = new Object[0];

  /**
   *  When a method needs to be called that just needs one argument,
   *  the following array is used and reused.
   */
  Object[] mOneArgList = new Object[1];

  /**
   *  When a method needs to be called that just needs two arguments,
   *  the following array is used and reused.
   */
  Object[] mTwoArgList = new Object[2];

  /** Logger for this component, if used. */
  ApplicationLogging mLogger = null;

  //-----------------------------------
  /** Constructors */
  //-----------------------------------

  public MibLeaf()
  {
  }

  // A MibLeaf owned by a component.
  public MibLeaf(ApplicationLogging pLogger)
  {
    // Without a logger, every error path in this class stays silent.
    mLogger = pLogger;
  }

  //-----------------------------------
  /** Methods */
  //-----------------------------------

  //--------------------------------------------------
  /**
   *   OID ID, such as: 4.5.2.1.3
   */
  //--------------------------------------------------

  @Override
  public void setOid( String nm )
  {
    mOid = nm;
  }

  /**
   *   Getter method for the OID ID, such as: 4.5.2.1.3
   */
  @Override
  public String getOid()
  {
    return mOid;
  }

  //--------------------------------------------------
  /**
   *   Set the data type.
   */
  //--------------------------------------------------

  public void setType( int newType )
  {
    mType = newType;
    // The simple flag is cached here; the dynamic get and set paths test it instead of inspecting
    // the type on each request.
    mIsSimple = (AsnSimple.isSimple(mType));

    // If the value has already been set, set it again so that it is
    // converted to the new type.

    if (mValue != null)
      setValue(mValue);
  }

  /** Getter method for the instance content datatype by means of number: */
  public int getType()
  {
    return mType;
  }

  //--------------------------------------------------
  /**
   *  Sets an internal state value.
   */
  //--------------------------------------------------

  public void setValue( Object newVal )
  {
    // Wraps the raw object using the current mType, so setType should come first.
    setValue(new AsnSimple(mType, newVal));
  }

  /**
   *  Sets an AsnObject internal state value.  If dynamic get/set
   *  methods have been set, this method's argument is assumed to be
   *  the second argument of the set method (first arg passed in
   *  mValueSetMethodArgs).
   */
  public void setValue( AsnObject newVal )
  {
    // If we have a set-value, we have to act on it.  If both are
    // non-null we punt, always using the method.

    if ((mValueSetMethod != null) || (mValueSetMethodName != null)) {

      //
      // Have to check to see if the set method is correct.  Only
      // calls the initialization if the class variable is null and
      // the name is not null.
      //

      initializeSetMethod();

      // If no method was found, mValueSetMethod stays null and invoke throws NullPointerException,
      // which is not caught here.
      try {
        // type 5 is the ASN.1 NULL type
        if (mIsSimple || (mType == 5)) {
          // Without pass-through arguments the set method gets either no arguments, for a null
          // value, or the value alone.
          if (mValueSetMethodArgs == null) {

            // First special case: a null value calls the set method
            // with no arguments.

            if (((AsnSimple)newVal).getValue() == null) {
              // Assumes newVal is an AsnSimple; a structured value of a simple type would throw
              // ClassCastException.
              mValueSetMethod.invoke(mService, sNullArgs);
            }
            else {

              // Second special case: One argument, and it's the value
              // for the one argument.  We sub in the specified Asn
              // Value for the method argument directly.

              mOneArgList[0] = ((AsnSimple)newVal).getValue();
              // The one- and two-argument arrays are reused across calls, so concurrent sets on
              // one leaf would overwrite each other's arguments.
              mValueSetMethod.invoke(mService, mOneArgList);
            }
          }
          else {

            // The third case is where the set method takes a selector
            // from the set method args as first argument, and the
            // object being set as second argument.
            
            mTwoArgList[0] = mValueSetMethodArgs[0];
            // Only the first pass-through argument is used as the selector; any further entries in
            // mValueSetMethodArgs are ignored.
            mTwoArgList[1] = ((AsnSimple)newVal).getValue();
            mValueSetMethod.invoke(mService, mTwoArgList);
          }
        }
        else {
          // Dynamic set supports only simple types and the NULL type; any other type is logged and
          // the value is dropped.
          if ((mLogger != null) && mLogger.isLoggingError()) {
            Object[] args = { mOid };
            mLogger.logError(ResourceUtils.getMsgResource("mibLeafAttemptedDynamicSetNonSimple",
                                                          MY_RESOURCE_NAME, sResourceBundle, args));
          }
        }
      }
      catch (IllegalAccessException iae) {
        if ((mLogger != null) && mLogger.isLoggingError()) {
          Object[] args = { mOid };
          mLogger.logError(ResourceUtils.getMsgResource("mibLeafFailedSetForOID",
                                                        MY_RESOURCE_NAME, sResourceBundle, args),
                           iae);
        }
      }
      catch (InvocationTargetException ite) {
        if ((mLogger != null) && mLogger.isLoggingError()) {
          Object[] args = { mOid };
          mLogger.logError(ResourceUtils.getMsgResource("mibLeafFailedSetForOID",
                                                        MY_RESOURCE_NAME, sResourceBundle, args),
                           ite);
        }
      }
    }
    else {
      mValue = newVal;
      
      // A type of 0 means no type has been set, so the value is kept as given; otherwise a simple
      // value is rewrapped to match mType.
      if ((mType != 0) && (mValue.getAsnType() != mType)) {
        //
        // Ensure the right type by creating a new AsnSimple that has
        // the right object.
        //
        if (mValue instanceof AsnSimple) {
          mValue = new AsnSimple(mType, ((AsnSimple)mValue).getValue());
        }
        // Else we have a structured object, which we don't understand
        else if (mValue instanceof AsnStructured) {
          // A structured value of a different type is kept unconverted, and the mismatch is only
          // logged.
          if ((mLogger != null) && mLogger.isLoggingError()) {
            Object[] args = { mOid };
            mLogger.logError(ResourceUtils.getMsgResource("mibLeafAttemptedSetNonSimple",
                                                          MY_RESOURCE_NAME, sResourceBundle, args));
          }
        }
      }
    }
  }

  /** Getter method for the instance content translator object. */
  @Override
  public AsnObject getValue()
  {
      // If we have a get method or a get method name we have to
      // invoke it on 'get'.  If both are null we punt - if either one
      // is not null we always use that one.

    if ((mValueGetMethod == null) && (mValueGetMethodName == null)) {
      // With no get method this returns the stored value, which may be null, whether or not it was
      // initialized.
      return mValue;
    }
    else {
      //
      // Have to check to see if the get method is correct.  Only
      // calls the initialization if the class variable is null and
      // the name is not null.
      //
      
      initializeGetMethod();

      if (mValueGetMethod == null)
        return null;

      try {
        Object value = null;

        if (mValueGetMethodArgs == null) {
          // With no get arguments the method is called with none; otherwise mValueGetMethodArgs is
          // passed as is.
          value = mValueGetMethod.invoke(mService, sNullArgs);
        }
        else {
          value = mValueGetMethod.invoke(mService, mValueGetMethodArgs);
        }

        // Create the AsnType here if necessary to allow us to place
        // the data.  The object value will be inside mValue, the
        // AsnSimple object.  Only simple types can be wrapped.
        
        if (mValue == null)
          mValue = AsnType.create(mType, null);

        if (mIsSimple) {
          // Returns whatever AsnSimple.setValue returns; the fetched value is also kept in mValue
          // for later callers.
          return ((AsnSimple)mValue).setValue(value);
        }
        else {
          if ((mLogger != null) && mLogger.isLoggingError()) {
            Object[] args = { mOid };
            mLogger.logError(ResourceUtils.getMsgResource("mibLeafAttemptedDynamicGetNonSimple",
                                                          MY_RESOURCE_NAME, sResourceBundle, args));
          }
          // Non-simple types cannot take a value from a getter and give null, the same as a failed
          // call.
          return null;
        }
      }
      catch (IllegalAccessException iae) {
        if ((mLogger != null) && mLogger.isLoggingError()) {
          Object[] args = { mOid };
          mLogger.logError(ResourceUtils.getMsgResource("mibLeafFailedGetForOID",
                                                        MY_RESOURCE_NAME, sResourceBundle, args),
                           iae);
        }
        return null;
      }
      catch (InvocationTargetException ite) {
        if ((mLogger != null) && mLogger.isLoggingError()) {
          Object[] args = { mOid };
          mLogger.logError(ResourceUtils.getMsgResource("mibLeafFailedGetForOID",
                                                        MY_RESOURCE_NAME, sResourceBundle, args),
                           ite);
        }
        return null;
      }
    }
  }

  /** Sets whether this leaf has been initialized.  Note that an
     object may be initialized but represent a null value. */
  public void setInitialized( boolean value )
  {
    mInitialized = value;
  }

  public boolean isInitialized()
  {
    return mInitialized;
  }

  /** Setter method for the object we are using to represent data. */
  public void setService( Object pService )
  {
    mService = pService;
  }

  /** Getter method for the object we are using to represent data. */
  public Object getService()
  {
    return mService;
  }

  /** Set the name of the method to call for the value Get. */
  public void setValueGetMethodName( String pMethodName )
  {
    mValueGetMethodName = pMethodName;
  }

  /** Get the name of the method to call for the value Get. */
  public String getValueGetMethodName()
  {
    if ((mValueGetMethodName == null) && (mValueGetMethod != null)) {
      // Fills the name in from a Method set directly, so the get and set paths see both forms as
      // configured.
      mValueGetMethodName = mValueGetMethod.getName();
    }

    return mValueGetMethodName;
  }

  /** Set the name of the method to call for the value Set. */
  public void setValueSetMethodName( String pMethodName )
  {
    mValueSetMethodName = pMethodName;
  }

  /**
   *  Get the name of the method to call for the value Set. Note that
   *  if this returns null the object is not expected to set the
   *  value, or will be using the default mValue internal
   *  variable.
   */
  public String getValueSetMethodName()
  {
    if ((mValueSetMethodName == null) && (mValueSetMethod != null)) {
      mValueSetMethodName = mValueSetMethod.getName();
    }

    return mValueSetMethodName;
  }

  /**
   *  Set the method to call for the value Get.  In most cases
   *  setting the method name is sufficient, but it is an optimization
   *  to set the value retrieval method directly.
   */
  public void setValueGetMethod( Method pMethod )
  {
    mValueGetMethod = pMethod;
  }

  /** Get the method to call for the value Get. */
  public Method getValueGetMethod()
  {
    initializeGetMethod();
    
    return mValueGetMethod;
  }

  /**
   *  Set the method to call for the value Set.  In most cases
   *  setting the method name is sufficient, but it is an optimization
   *  to set the value retrieval method directly.
   */
  public void setValueSetMethod( Method pMethod )
  {
    mValueSetMethod = pMethod;
  }

  /** Get the method to call for the value Set. */
  public Method getValueSetMethod()
  {
    initializeSetMethod();
    
    return mValueSetMethod;
  }

  /** Set the argument types for the value Get method. */
  public void setValueGetMethodArgTypes( Class[] pArgTypes )
  {
    mValueGetMethodArgTypes = pArgTypes;
  }

  /** Set the argument types for the value Set method. */
  public void setValueSetMethodArgTypes( Class[] pArgTypes )
  {
    mValueSetMethodArgTypes = pArgTypes;
  }

  /** Get the argument types for the value Get method. */
  public Class[] getValueGetArgTypes()
  {
    return mValueGetMethodArgTypes;
  }

  /** Get the argument types for the value Set method. */
  public Class[] getValueSetArgTypes()
  {
    return mValueSetMethodArgTypes;
  }

  /** Sets the arguments that will be used for the value Get method. */
  public void setValueGetMethodArgs( Object[] pArgs )
  {
    mValueGetMethodArgs = pArgs;
  }

  /**
   *  Sets the arguments that will be used for the value Set method.
   *  These should supply a 'handle' to the data being set - like
   *  index, field, or component.
   */
  public void setValueSetMethodArgs( Object[] pArgs )
  {
    mValueSetMethodArgs = pArgs;
  }

  /** Gets the arguments that will be used for the value Get method. */
  public Object[] getValueGetMethodArgs()
  {
    return mValueGetMethodArgs;
  }

  /**
   *  Gets the arguments that will be used for the value Set method.
   *  These should supply a 'handle' to the data being set - like
   *  index, field, or component - and NOT the data being set.
   */
  public Object[] getValueSetMethodArgs()
  {
    return mValueSetMethodArgs;
  }

  //-----------------------------------
  /**
   *  This method sets the next item in the MIB table after this one.
   */
  //-----------------------------------

  @Override
  public void setNextOid( String pNext )
  {
    mNextOid = pNext;
  }

  //-----------------------------------
  /**
   *  This method returns the next item in the MIB table after this
   *  one.
   */
  //-----------------------------------

  @Override
  public String getNextOid()
  {
    return mNextOid;
  }

  //-----------------------------------
  /** Internal Methods */
  //-----------------------------------

  /**
   *  If the method has not been loaded yet but a method name is
   *  given, we go searching for the method by that name.
   */
  void initializeGetMethod()
  {
    // If the method is already loaded, or there is no name to look
    // it up by, don't waste any more time here.

    if ((mValueGetMethodName == null) || (mValueGetMethod != null))
      return;
    
    // A lookup that fails stores null, and a null Method is retried on the next access, so a
    // missing method is looked up and logged on every access.
    mValueGetMethod = initializeMethod(mService, mValueGetMethodName, mValueGetMethodArgTypes, false);

    // Refresh the name if necessary. If created.

    getValueGetMethodName();
  }

  /**
   *  If the method has not been loaded yet but a method name is
   *  given, we go searching for the method by that name.
   */
  void initializeSetMethod()
  {
    if ((mValueSetMethodName == null) || (mValueSetMethod != null))
      return;
    
    mValueSetMethod = initializeMethod(mService, mValueSetMethodName, mValueSetMethodArgTypes, true);

    // Refresh the name if necessary.  If created.

    getValueSetMethodName();
  }

  Method initializeMethod( Object pService, String pMethodName, Class[] pArgTypes, boolean pForSet )
  {
    // Returns null and logs when there is nothing to search on; both initialize methods store that
    // null.
    if ((pService == null) || (pMethodName == null)) {
      if ((mLogger != null) && mLogger.isLoggingError()) {
        Object[] args = { mOid };
        mLogger.logError(ResourceUtils.getMsgResource("mibLeafMethodCouldNotInitialize",
                                                      MY_RESOURCE_NAME, sResourceBundle, args));
      }

      return null;
    }

    try {
      BeanInfo info = BeanUtils.getBeanInfo(pService.getClass());
      PropertyDescriptor[] p = info.getPropertyDescriptors();

      // Try the beans interface first
      
      Method method = null;

      // A bean property with the given name wins; its write method is used for the set path and
      // its read method otherwise.
      for (int i = 0; i < p.length; i++) {
        PropertyDescriptor pd = p[i];

        if (pd.getName().equals(pMethodName)) {
          method = pForSet ? pd.getWriteMethod() : pd.getReadMethod();
          break;
        }
      }

      // If this method is still null, we look up a declared method
      // by name with the given arg types (none if not set).

      if (method == null) {
        if (pArgTypes == null)
          pArgTypes = new Class[0];
          
        // getMethod finds public methods, including inherited ones, and throws rather than
        // returning null.
        method = pService.getClass().getMethod(pMethodName, pArgTypes);

        if ((method == null) && (mLogger != null) && mLogger.isLoggingInfo()) {
          Object[] args = { pMethodName, pService.toString() };
          mLogger.logInfo(ResourceUtils.getMsgResource("mibLeafPropertyNotFound",
                                                       MY_RESOURCE_NAME, sResourceBundle, args));
        }
      }

      return method;
    }
    catch (NoSuchMethodException nsme) {
      if ((mLogger != null) && mLogger.isLoggingError()) {
        Object[] args = { pMethodName, pService.toString() };
        mLogger.logError(ResourceUtils.getMsgResource("mibLeafMethodNotFound",
                                                      MY_RESOURCE_NAME, sResourceBundle, args),
                         nsme);
      }
    }
    catch (SecurityException se) {
      if ((mLogger != null) && mLogger.isLoggingError()) {
        Object[] args = { pMethodName, pService.toString() };
        mLogger.logError(ResourceUtils.getMsgResource("mibLeafMethodNotAccessible",
                                                      MY_RESOURCE_NAME, sResourceBundle, args),
                         se);
      }
    }
    catch (IntrospectionException ie) {
      if ((mLogger != null) && mLogger.isLoggingError()) {
        mLogger.logError(ie);
      }
    }
    
    return null;
  }

  //-----------------------------------
  /** Variables private to the class */
  //-----------------------------------

  // Localized strings are located in SnmpResources
    
  static final String MY_RESOURCE_NAME = "atg.server.snmp.SnmpResources";
  /**
   * The bundle is loaded when the class is initialized; a missing bundle makes the class fail to
   * load.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

}

/* END */
