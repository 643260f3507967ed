package atg.service.event;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.DynamicPropertyMapper;
import atg.beans.PropertyNotFoundException;
import atg.core.util.ObjectConverter;
import atg.core.util.ResourceUtils;
import atg.core.util.TwoDigitYearException;
import atg.repository.RepositoryItemImpl;
import atg.service.dynamo.LangLicense;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>This class provides a facility for modifying specific properties in event objects.
 *
 * <p>This class relies on property mappers, in particular the <code>atg.beans.DynamicPropertyMapper</code>
 * interface, rather than on dynamic beans directly.  This means that neither the event object nor the
 * property being modified need to be a true dynamic bean, but the
 * <code>DynamicBeans.getPropertyMapper</code> call must be able to return a property mapper for them.
 *
 * <p>A <code>ConfigurableAction</code> can be thought of as being <code>modified stuff = modifier stuff</code>,
 * where <code>modified stuff</code> is the name of a property in an event, and <code>modifier stuff</code> is
 * either the name of another property in the event or a static value.  When properties are specified, the property
 * name can include the period character to imply multiple levels of properties; for example, a property name of
 * "MonKey" means that the event object will be modified with a <code>setMonKey</code> method call, while a property
 * name of "bar.foo" implies a <code>getBar().setFoo</code> method call sequence.
 *
 * <p>Implicit type conversion will be attempted for the modifier value.  The converted value of a static
 * modifier is kept, so it is not converted again when this action modifies many beans or objects.
 *
 * @beaninfo
 *   description: Action that can be performed on an event object (for example,
 *     performing an operation on the event source).
**/

public class ConfigurableAction
  implements Serializable
{
  //------------------------------------------------------------------------
  // static constants
  //------------------------------------------------------------------------

  static final long serialVersionUID = -7887872585197941850L;
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/event/ConfigurableAction.java#2 $$Change: 878943 $";

  /** caching Integer value */
  protected static final Integer ZERO = new Integer(0);

  protected static final byte OPERATOR_NOP = 0;
  protected static final byte OPERATOR_ASS = 1;
  protected static final byte OPERATOR_ADD = 2;
  protected static final byte OPERATOR_SUB = 3;
  protected static final byte OPERATOR_APP = 4;
  /** Append, but do not allow duplicate elements in the array. **/
  protected static final byte OPERATOR_APP_NODUP = 5;

  /** Constants to allow conversion from and to the string values
    * of the operators and the actual operator values. */
  public static final String OPERATOR_NOP_STRING = "NOP";
  public static final String OPERATOR_ASS_STRING = "ASSIGN";
  public static final String OPERATOR_ADD_STRING = "ADD";
  public static final String OPERATOR_SUB_STRING = "SUBTRACT";
  public static final String OPERATOR_APP_STRING = "APPEND";
  public static final String OPERATOR_APP_NODUP_STRING
    = "APPEND_WITHOUT_DUPLICATION";

  protected static final String NO_CHANGE = "no change";

  protected static final String MY_RESOURCE_NAME = "atg.service.event.EventResources";

  /** Used to generate resource messages. */
  protected static ResourceBundle sResources =
    ResourceBundle.getBundle(MY_RESOURCE_NAME,
                             LangLicense.getLicensedDefault());

  //------------------------------------------------------------------------
  // member variables
  //------------------------------------------------------------------------

  protected transient String[] mModifiedPropertyPath;
  protected transient DynamicPropertyMapper[] mModifiedBeanMap;

  protected transient String[] mModifierPropertyPath;
  protected transient DynamicPropertyMapper[] mModifierBeanMap;
  protected transient boolean mIsModifierValueConverted = false;

  protected transient DynamicBeanInfo mModifiedBeanInfo;
  protected transient DynamicPropertyDescriptor
    mModifiedPropertyDescriptor;
  protected transient Class mModifiedPropertyClass;
  protected transient PropertyEditor mModifiedPropertyEditor;
  protected transient Class mModifiedPropertyComponentClass;
  protected transient PropertyEditor mModifiedPropertyComponentEditor;


  // these variables store the configured property values
  protected String mModifiedPropertyName;
  protected byte mOperator;
  protected String mModifierPropertyName;
  protected String mModifierStringValue;
  protected Object mModifierConvertedValue;

  //------------------------------------------------------------------------
  // properties
  //------------------------------------------------------------------------

  /**
   * Sets the modified property value.  This is must be set prior for this bean
   * to be usable; property paths are permitted.
   *
   * @beaninfo
   *   description: Sets the name of the property to modify.
   */

  public void setModifiedPropertyName(String pValue) {
    this.mModifiedPropertyName = pValue;
    // Clearing the path and mapper cache means the next action rebuilds mappers for the new path
    // instead of reusing those for the old one.
    this.mModifiedPropertyPath = null;
    this.mModifiedBeanMap = null;

    // discard the cached introspection results for the previous property
    this.mModifiedBeanInfo = null;
    this.mModifiedPropertyDescriptor = null;
    this.mModifiedPropertyClass = null;
    this.mModifiedPropertyEditor = null;
    this.mModifiedPropertyComponentClass = null;
    this.mModifiedPropertyComponentEditor = null;

    if (mModifiedPropertyName == null)
      return;

    Vector propertyNames = new Vector();
    int beginIndex = 0;
    int endIndex = pValue.indexOf('.');
    // A dot at position 0 does not stop the split loop from ending at once, so a leading dot stays
    // in the first path element; e.g. "bar.foo" gives ["bar", "foo"] and ".foo" gives [".foo"].
    while (endIndex > 0) {
      propertyNames.addElement (pValue.substring(beginIndex,endIndex));
      beginIndex = endIndex + 1;
      endIndex = pValue.indexOf('.', beginIndex);
    }
    propertyNames.addElement(pValue.substring(beginIndex, pValue.length()));
    this.mModifiedPropertyPath = new String[propertyNames.size()];
    propertyNames.copyInto(this.mModifiedPropertyPath);
    // One mapper slot per path element, filled lazily by getModifiedBean as the path is walked.
    this.mModifiedBeanMap = new DynamicPropertyMapper[this.mModifiedPropertyPath.length];
  }

  /**
   * Returns the name of the property modified by this object.
   * @beaninfo
   *   description: The name of the property modified by this action.
   */
  public String getModifiedPropertyName() {
    return this.mModifiedPropertyName;
  }


  /**
   * Changes how this property is to be modified using the specified value.
   * @param pValue A string representation of the operator; the following are permitted strings:<dl>
   * <dt>ASSIGN<dd>Assigns the source value to the target value
   * (for example, target = source)
   * <dt>ADD<dd>Adds the source value to the target value
   * (for example, target = target + source)
   * <dt>SUBTRACT<dd>Subtracts the source value from the target value
   * (for example, target = target - source)
   * <dt>APPEND<dd>Appends the source value to the target value
   * (for example, target = target + source)
   * <dt>APPEND_WITHOUT_DUPLICATION<dd>Appends only unique values of the source value to the target value
   *                                   (like APPEND, but prevents the appending of duplicate objects to arrays
   *                                   and collections)
   * </dl>
   * If the specified value does not match any of the above strings, no operation is performed
   *
   * @beaninfo
   *    description: how to change the property (ASSIGN, ADD, SUBTRACT, APPEND, APPEND_WITHOUT_DUPLICATION)
   *    attribute: suggestedValues "ASSIGN,ADD,SUBTRACT,APPEND,APPEND_WITHOUT_DUPLICATION"
   *     enumerated: true
   */
  public void setOperator(String pValue) {
    if (pValue.equals(OPERATOR_ASS_STRING))
      this.mOperator = OPERATOR_ASS;
    else if (pValue.equals(OPERATOR_ADD_STRING))
      this.mOperator = OPERATOR_ADD;
    else if (pValue.equals(OPERATOR_SUB_STRING))
      this.mOperator = OPERATOR_SUB;
    else if (pValue.equals(OPERATOR_APP_STRING))
      this.mOperator = OPERATOR_APP;
    else if (pValue.equals(OPERATOR_APP_NODUP_STRING))
      this.mOperator = OPERATOR_APP_NODUP;
    else
      this.mOperator = OPERATOR_NOP;
  }


  /**
   * Returns the string representation of the operator; one of:<dl>
   * <dt>ASSIGN<dd>Assigns the source value to the target value
   * (for example, target = source)
   * <dt>ADD<dd>Adds the source value to the target value
   * (for example, target = target + source)
   * <dt>SUBTRACT<dd>Subtracts the source value from the target value
   * (for example, target = target - source)
   * <dt>APPEND<dd>Appends the source value to the target value
   * (for example, target = target + source)
   * <dt>APPEND_WITHOUT_DUPLICATION<dd>Appends only unique values of the source value to the target value
   *                                   (like APPEND, but prevents the appending of duplicate objects to arrays
   *                                   and collections)
   * <dt>NOP<dd>No operation is performed
   * </dl>
   *
   * @beaninfo
   *    description: how to change the property (ASSIGN, ADD, SUBTRACT, APPEND, APPEND_WITHOUT_DUPLICATION)
   */
  public String getOperator() {
    switch (this.mOperator) {
      case OPERATOR_ADD:
        return OPERATOR_ADD_STRING;
      case OPERATOR_APP:
        return OPERATOR_APP_STRING;
      case OPERATOR_APP_NODUP:
        return OPERATOR_APP_NODUP_STRING;
      case OPERATOR_ASS:
        return OPERATOR_ASS_STRING;
      case OPERATOR_SUB:
        return OPERATOR_SUB_STRING;
      case OPERATOR_NOP:
      default:
        return OPERATOR_NOP_STRING;
    }
  }


  /**
   * Sets the property path in the event whose value modifies the modified property.
   * This clears any static modifier value.
   * @beaninfo
   *   description: Sets the name of the property from the event which will modify the
   *     property specified in modifiedPropertyName.
   */
  public void setModifierPropertyName(String pValue) {
    this.mModifierPropertyName = pValue;
    // A property name and a static value exclude each other: setting one clears the other and the
    // cached conversion.
    this.mModifierStringValue = null;
    this.mModifierPropertyPath = null;
    this.mModifierBeanMap = null;
    this.mModifierConvertedValue = null;
    this.mIsModifierValueConverted = false;

    if (mModifierPropertyName == null)
      return;

    Vector propertyNames = new Vector();
    int beginIndex = 0;
    int endIndex = pValue.indexOf('.');
    // Same split as for the modified property: "a.b.c" gives ["a", "b", "c"], each element read in
    // turn from the previous value.
    while (endIndex > 0) {
      propertyNames.addElement (pValue.substring(beginIndex,endIndex));
      beginIndex = endIndex + 1;
      endIndex = pValue.indexOf('.', beginIndex);
    }
    propertyNames.addElement(pValue.substring(beginIndex, pValue.length()));
    this.mModifierPropertyPath = new String[propertyNames.size()];
    propertyNames.copyInto(this.mModifierPropertyPath);
    // One mapper slot per path element, filled lazily when the path is walked.
    this.mModifierBeanMap = new DynamicPropertyMapper[this.mModifierPropertyPath.length];
  }

  /**
   * Returns the name of the property in the event object whose value is used
   * as the modifier.  The value is read from the event each time the action runs.
   * @beaninfo
   *   description: The name of the property in the event object whose value
   *     modifies the modified property.
   */
  public String getModifierPropertyName() {
    return this.mModifierPropertyName;
  }


  /**
   * Sets the constant value used to modify the modified property value.  Note that
   * this is a string; this action will attempt to implicitly convert the value to the
   * appropriate type prior to the modification.
   * @beaninfo
   *   description: The value used to modify the modified property; only used if
   *     modifierPropertyName is null.
   */

  public void setModifierStaticValue(String pValue) {
    // The new static value must be converted again, so the cached converted value and its flag are
    // reset.
    this.mModifierStringValue = pValue;
    this.mModifierPropertyName = null;
    this.mModifierPropertyPath = null;
    this.mModifierBeanMap = null;
    this.mModifierConvertedValue = null;
    this.mIsModifierValueConverted = false;
  }

  /**  Returns the value used to modify the source bean's property.
   * @return The value used to modify the source bean's property.
   */
  public String getModifierStaticValue() {
    return this.mModifierStringValue;
  }


  /**
   * Returns the value used to perform the modification of the source bean's property, after
   * any implicit type conversions have been done.
   */
  public Object getModifierConvertedStaticValue() {
    return this.mModifierConvertedValue;
  }


  /**
   * Returns the value of the modifier as resolved from the source object.
   */
  public Object resolveModifierValue(Object pEvent)
    throws PropertyNotFoundException
  {
    // With no property path, the raw static string is returned, not the converted value.
    if (this.mModifierPropertyName == null)
      return this.mModifierStringValue;
    
    Object modifierValue = pEvent;
    for (int i = 0; i < this.mModifierPropertyPath.length; i++) {
      // The mapper is cached from the first object's class at each level; later events are
      // expected to have the same classes along the path.
      if (this.mModifierBeanMap[i] == null)
        this.mModifierBeanMap[i] = DynamicBeans.getPropertyMapper(modifierValue.getClass());
      // An intermediate null value raises a NullPointerException here, unlike
      // getModifierPropertyValue, which reports it as an EventException.
      modifierValue = this.mModifierBeanMap[i].getPropertyValue(modifierValue, this.mModifierPropertyPath[i]);
    }
    return modifierValue;
  } // resolveModifierValue(Object)


  //------------------------------------------------------------------------
  // worker methods
  //------------------------------------------------------------------------

  protected PropertyEditor getPropertyEditor(DynamicPropertyDescriptor pDesc,
                                             Class                     pClass)
    throws EventException
  {
    try {
      PropertyEditor editor = null;
      if (pDesc != null)
        editor = pDesc.createPropertyEditor();
      
      if (editor == null)
        editor = PropertyEditorManager.findEditor(pClass);
      
      // A missing editor is only an error for plain single-value types; arrays, collections and
      // Object may have none, and callers then fall back to per-element conversion or the raw
      // value.
      if ((editor == null)
          && (! pClass.isArray()
              && (! Collection.class.isAssignableFrom(pClass))
              && (! pClass.equals(Object.class))
              )
          ) {
        String[] args = { pClass.getName() };
        String msg = 
          ResourceUtils.getMsgResource("noPropertyEditor", MY_RESOURCE_NAME, sResources, args);
        throw new EventException(msg);
      }
      
      return editor;
    }
    catch (NoClassDefFoundError ncdfe) {
      String[] args = { pClass.getName() };
      String msg = 
        ResourceUtils.getMsgResource("noPropertyEditor", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg, ncdfe);
    }
    catch (Throwable t) {
      String[] args = { pClass.getName() };
      String msg = 
        ResourceUtils.getMsgResource("noPropertyEditor", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg, t);
    }
  } // getPropertyEditor(DynamicPropertyDescriptor,Class)

  /**
   * Gets the bean which contains the modified bean's property, not the modifying bean's.
   * @param pBaseObject The object being modified.
   * @exception EventException if there is an error determining the modified property
   */
  protected Object getModifiedBean(Object pBaseObject)
    throws EventException
  {
    // Walks to the bean that owns the last path element; for a single-element path this is the
    // base object itself.
    return getModifiedBean(pBaseObject, this.mModifiedPropertyPath.length - 1);
  } // getModifiedBean(Object)

  protected Object getModifiedBean(Object pBaseObject,
                                   int    pIndex)
    throws EventException
  {
    int finalPropertyIndex = 0;
    Object modifiedProperty = pBaseObject;
    try {
      // finalPropertyIndex ends equal to pIndex, so the mapper for the owning bean's slot is also
      // prepared before returning.
      for (int i = 0; i < pIndex; i++, finalPropertyIndex++) {
        if (this.mModifiedBeanMap[i] == null)
          this.mModifiedBeanMap[i] =
            DynamicBeans.getPropertyMapper(modifiedProperty.getClass());
        modifiedProperty = this.mModifiedBeanMap[i].getPropertyValue(modifiedProperty,
                                                                     this.mModifiedPropertyPath[i]);
      }
      // This mapper is used by the get and set calls on the final property, so it must be filled
      // before they run.
      if (this.mModifiedBeanMap[finalPropertyIndex] == null)
        this.mModifiedBeanMap[finalPropertyIndex] =
          DynamicBeans.getPropertyMapper(modifiedProperty.getClass());
      return modifiedProperty;
    }
    catch (PropertyNotFoundException pnfe) {
      String msg = 
        ResourceUtils.getMsgResource("noModifiedProperty", MY_RESOURCE_NAME, sResources);
      throw new EventException(msg, pnfe);
    }
  } // getModifiedBean(Object,int)


  /**
   * @param pModifiedBean The object from where the modified property is located.
   * @exception EventException if there is an error determining the modified property
   */
  protected Object getModifiedPropertyValue(Object pModifiedBean)
    throws EventException
  {
    try {
      int idx = this.mModifiedPropertyPath.length - 1;
      // Requires getModifiedBean to have run first, since it fills the mapper slot for the last
      // path element.
      return this.mModifiedBeanMap[idx].getPropertyValue(pModifiedBean,
                                                         this.mModifiedPropertyPath[idx]);
    }
    catch (PropertyNotFoundException pnfe) {
      String msg =
        ResourceUtils.getMsgResource("noModifiedProperty", MY_RESOURCE_NAME, sResources);
      throw new EventException(msg, pnfe);
    }
  }


  /**
   * Sets the value of the modifiedBeanProperty in the source bean.
   * @param pBaseObject The object being modified.
   * @param pModifiedBean The object from where the modified property is located.
   * @param pValue The value to set.
   * @exception EventException If there is an error setting the property value.
   */
  protected void setModifiedPropertyValue(Object pBaseObject,
                                          Object pModifiedBean,
                                          Object pValue)
    throws EventException
  {
    try {
      int idx = this.mModifiedPropertyPath.length - 1;
      this.mModifiedBeanMap[idx].setPropertyValue(pModifiedBean,
                                                  this.mModifiedPropertyPath[idx],
                                                  pValue);
    }
    catch (PropertyNotFoundException pnfe) {
      String msg = 
        ResourceUtils.getMsgResource("setFailed", MY_RESOURCE_NAME, sResources);
      throw new EventException(msg, pnfe);
    }
  }

  protected DynamicBeanInfo getModifiedBeanInfo(Object pModifiedBean)
    throws EventException
  {
    // The bean info is cached from the first bean seen and reused for every later bean until the
    // modified property name changes.
    if (this.mModifiedBeanInfo == null) {
      try {
        int idx = this.mModifiedPropertyPath.length - 1;
        this.mModifiedBeanInfo = this.mModifiedBeanMap[idx].getBeanInfo(pModifiedBean);
      }
      catch (IntrospectionException ie) {
        String msg = 
          ResourceUtils.getMsgResource("introspectionFailed", MY_RESOURCE_NAME, sResources);
        throw new EventException(msg, ie);
      }
    }
    return this.mModifiedBeanInfo;
  }


  protected DynamicPropertyDescriptor getModifiedPropertyDescriptor(Object pModifiedBean)
    throws EventException
  {
    if (this.mModifiedPropertyDescriptor == null) {
      int idx = this.mModifiedPropertyPath.length - 1;
      DynamicBeanInfo info = getModifiedBeanInfo(pModifiedBean);
      this.mModifiedPropertyDescriptor =
        info.getPropertyDescriptor(this.mModifiedPropertyPath[idx]);
      // A missing descriptor is not cached, so every later call looks it up again and throws
      // again.
      if (this.mModifiedPropertyDescriptor == null) {
        String[] args = { this.mModifiedPropertyPath[idx] };
        String msg =
          ResourceUtils.getMsgResource("noModifiedPropertyDescriptor", MY_RESOURCE_NAME, sResources, args);
        throw new EventException(msg);
      }
    }
    return this.mModifiedPropertyDescriptor;
  }


  protected Class getModifiedPropertyClass(Object pModifedBean)
    throws EventException
  {
    if (this.mModifiedPropertyClass == null) {
      DynamicPropertyDescriptor desc =
        getModifiedPropertyDescriptor(pModifedBean);
      this.mModifiedPropertyClass = desc.getPropertyType();
    }
    return this.mModifiedPropertyClass;
  }


  protected PropertyEditor getModifiedPropertyEditor(Object pModifiedBean)
    throws EventException
  {
    DynamicPropertyDescriptor modifiedDesc =
      getModifiedPropertyDescriptor(pModifiedBean);
    Class modifiedClass = getModifiedPropertyClass(pModifiedBean);
    return getPropertyEditor(modifiedDesc, modifiedClass);
  }


  protected Class getModifiedPropertyComponentClass(Object pModifiedBean)
    throws EventException
  {
    if (this.mModifiedPropertyComponentClass == null) {
      Class modifiedClass = getModifiedPropertyClass(pModifiedBean);
      // getComponentType returns null for non-array types such as collections, and that null is
      // cached, so it is looked up again on each call.
      this.mModifiedPropertyComponentClass = modifiedClass.getComponentType();
    }
    return this.mModifiedPropertyComponentClass;
  }


  protected PropertyEditor getModifiedPropertyComponentEditor(Class pClass)
    throws EventException
  {
    return getPropertyEditor(null, pClass);
  }


  /**
   * Obtains the modifier value either from the specified override value,
   * from the modifier property path in the event, or from the static
   * value specified in this action.
   */
  protected Object getModifierPropertyValue(
    Object             pBaseObject,
    boolean            pOverrideModifierValue,
    Object             pOverridingModifierValue)
    throws EventException
  {
    Object modifierValue = null;
    // An override value is never cached as converted, so it is converted again on every action.
    if (pOverrideModifierValue) {
      modifierValue = pOverridingModifierValue;
      this.mIsModifierValueConverted = false;
    }
    else if (this.mModifierPropertyName != null) {
      try {
        // this is only slightly ugly--the modifierValue variable starts
        // out as the event object, but after each iteration it
        // represents the value referenced by the path so far.
        modifierValue = pBaseObject;
        for (int i = 0; i < this.mModifierPropertyPath.length; i++) {
          // A null value partway along the path is reported with the name of the element that
          // could not be read.
          if (modifierValue == null) {
            String[] args = { this.mModifierPropertyPath[i] };
            String msg =
              ResourceUtils.getMsgResource("nullPropertyInModifier", MY_RESOURCE_NAME, sResources, args);
            throw new EventException(msg);
          }
          
          if (this.mModifierBeanMap[i] == null)
            this.mModifierBeanMap[i] =
              DynamicBeans.getPropertyMapper(modifierValue.getClass());
          
          modifierValue = this.mModifierBeanMap[i].getPropertyValue(modifierValue, this.mModifierPropertyPath[i]);
        }
        // Values read from the event differ per event, so they are always converted again.
        this.mIsModifierValueConverted = false;
      }
      catch (PropertyNotFoundException pnfe) {
        String msg =
          ResourceUtils.getMsgResource("noModifierProperty", MY_RESOURCE_NAME, sResources);
        throw new EventException(msg, pnfe);
      }
    }
    else if (this.mIsModifierValueConverted) {
      modifierValue = this.mModifierConvertedValue;
    }
    else {
      modifierValue = this.mModifierStringValue;
    }

    return modifierValue;
  } // getModifierPropertyValue


  /**
   * Performs this action on the specified event object.
   * @exception EventException if there is an error executing the action.
   */
  protected void doAction(Object pEvent)
    throws EventException
  {
    doAction(pEvent, false, null);
  }

  protected void doAction(Object  pEvent,
                           boolean pOverrideModifierValue,
                           Object  pOverridingModifierValue)
    throws EventException
  {
    if (this.mModifiedPropertyName == null) {
      String msg = 
        ResourceUtils.getMsgResource("noModifiedProperty", MY_RESOURCE_NAME, sResources);
      throw new EventException(msg);
    }

    // The bean holding the last path element is resolved first, so the lock below is taken on that
    // bean and not on the event itself.
    Object modifiedBean = getModifiedBean(pEvent);

    // the bean being modified may in fact be a repository item.  If so, we
    // skip the synchronization here and do not lock the item
    if (modifiedBean instanceof RepositoryItemImpl) {
      doActionOnBean(pEvent, modifiedBean, pOverrideModifierValue, pOverridingModifierValue);
    }
    else {
      // Serialises concurrent actions on the same bean so the read, operate and write steps of an
      // ADD or APPEND are not interleaved.
      synchronized (modifiedBean) {
        doActionOnBean(pEvent, modifiedBean, pOverrideModifierValue, pOverridingModifierValue);
      }
    }
  } // doAction(Object)


  // The converted modifier value and its flag are kept for every bean this action modifies, so the
  // runs of one action, whatever their bean, take their turns here.
  synchronized void doActionOnBean(Object  pEvent,
                       Object  pModifiedBean,
                       boolean pOverrideModifierValue,
                       Object  pOverridingModifierValue)
    throws EventException
  {
    Class modifiedClass = getModifiedPropertyClass(pModifiedBean);
    // Arrays and collections take the multi-value path; every other type, including strings, takes
    // the single-value path.
    if (modifiedClass.isArray()
        || (Collection.class.isAssignableFrom(modifiedClass))) {
      doMultiValuePropertyAction(pEvent, pModifiedBean, pOverrideModifierValue, pOverridingModifierValue);
    }
    else {
      doSingleValuePropertyAction(pEvent, pModifiedBean, pOverrideModifierValue, pOverridingModifierValue);
    }
  }

  /**
   * Modifies a property that is neither an array nor a collection in the source bean
   * with the value from the modifier.
   * @param pEvent The event being operated on.
   * @param pModifiedBean The object with the property modified.  This is not necessarily the
   * same object as the event object.
   * @param pOverrideModifierValue Indicates whether or not the specified override value
   * should be used as the modifier's value
   * @param pOverridingModifierValue Value to use as the modifier's value, if
   * the <code>pOverrideModifierValue</code> flag is set.
   * @exception EventException if there is an error performing the modification.
   */
  protected void doSingleValuePropertyAction(
    Object             pEvent,
    Object             pModifiedBean,
    boolean            pOverrideModifierValue,
    Object             pOverridingModifierValue)
    throws EventException
  {
    // determine the modified property's class and property editor, which are
    // used to convert the modifier value to the property's type
    PropertyEditor modifiedEditor = getModifiedPropertyEditor(pModifiedBean);
    Class modifiedClass = getModifiedPropertyClass(pModifiedBean);

    Object modifierValue =
      getModifierPropertyValue(pEvent, pOverrideModifierValue, pOverridingModifierValue);
    // The converted modifier is cached and reused on later events; getModifierPropertyValue resets
    // the flag whenever the modifier comes from an event path or an override, so only a static
    // value keeps its cached conversion.
    if (! this.mIsModifierValueConverted) {
      modifierValue = convertSingleValueObject(modifiedClass, modifiedEditor, modifierValue);
      if (! pOverrideModifierValue) {
        this.mModifierConvertedValue = modifierValue;
        this.mIsModifierValueConverted = true;
      }
    }

    Object modifiedValue = getModifiedPropertyValue(pModifiedBean);

    // we cannot handle the OPERATOR_NOP case any earlier because we must make sure
    // that the modifier value as well as the modifier property name being valid
    if (this.mOperator == OPERATOR_NOP)
      return;

    modifierValue = performOperator(modifiedValue, modifierValue);
    // for (example) an append without duplication failed, so do nothing
    if (modifierValue == NO_CHANGE)
      return;

    setModifiedPropertyValue(pEvent, pModifiedBean, modifierValue);
  } // doSingleValuePropertyAction(Object,boolean,Object)


  /**
   * Modifies an array or collection property in the source bean with the value from the
   * modifier.
   * @param pEvent The event being operated on.
   * @param pModifiedBean The object with the property modified.  This is not necessarily the
   * same object as the event object.
   * @param pOverrideModifierValue Indicates whether or not the specified override value
   * should be used as the modifier's value
   * @param pOverridingModifierValue Value to use as the modifier's value, if
   * the <code>pOverrideModifierValue</code> flag is set.
   * @exception EventException if there is an error performing the modification.
   */
  protected void doMultiValuePropertyAction(
    Object             pEvent,
    Object             pModifiedBean,
    boolean            pOverrideModifierValue,
    Object             pOverridingModifierValue)
    throws EventException
  {
    Object modifiedValue = getModifiedPropertyValue(pModifiedBean);

    // determine the modified property's class and property editor, which are
    // used to convert the modifier value to the property's type
    Class modifiedClass = getModifiedPropertyClass(pModifiedBean);
    Object modifierValue =
      getModifierPropertyValue(pEvent, pOverrideModifierValue, pOverridingModifierValue);
    PropertyEditor modifiedEditor = getModifiedPropertyEditor(pModifiedBean);
    // if the property type itself has an editor, the modifier value is converted
    // as a single value; otherwise it is converted element by element into an
    // array of the property's component type.
    if (modifiedEditor != null) {
      // With an editor for the whole property type, the modifier is converted as one value, e.g. a
      // string parsed directly into the collection or array type.
      if (! this.mIsModifierValueConverted) {
        modifierValue = convertSingleValueObject(modifiedClass, modifiedEditor, modifierValue);
        if (! pOverrideModifierValue) {
          this.mModifierConvertedValue = modifierValue;
          this.mIsModifierValueConverted = true;
        }
      }
    }
    else {
      // With no editor for the property type, an array property is converted element by element; a
      // collection property has no component class, so its modifier is left unconverted.
      Class modifiedComponentClass = getModifiedPropertyComponentClass(pModifiedBean);
      if (modifiedComponentClass != null) {
        PropertyEditor modifiedComponentEditor =
          getModifiedPropertyComponentEditor(modifiedComponentClass);
        // If the component type has no editor, the modifier is kept unconverted and the append
        // operators must cope with its raw type.
        if ((modifiedComponentEditor != null)
            && (! this.mIsModifierValueConverted)) {
          modifierValue = convertMultiValueObject(modifiedClass, modifiedComponentClass,
                                                  modifiedComponentEditor, modifierValue);
          if (! pOverrideModifierValue) {
            this.mModifierConvertedValue = modifierValue;
            this.mIsModifierValueConverted = true;
          }
        }
      }
    }

    // we cannot handle the OPERATOR_NOP case any earlier because we must make sure
    // that the modifier value as well as the modifier property name being valid
    if (this.mOperator == OPERATOR_NOP)
      return;

    modifierValue = performOperator(modifiedValue, modifierValue);
    // for (example) an append without duplication failed, so do nothing
    if (modifierValue == NO_CHANGE)
      return;

    setModifiedPropertyValue(pEvent, pModifiedBean, modifierValue);
  } // doMultiValuePropertyAction(Object,boolean,Object)


  /**
   * Converts the object to the specified class, using the property editor for
   * strings and <code>ObjectConverter</code> for other objects.
   * @param pConvertTo The class to which the object should be converted
   * @param pObj The object to convert; returned unchanged if null or already of the target class
   * @param pEditor the editor used to convert string values
   */
  protected Object convertSingleValueObject(
    Class        pConvertTo,
    PropertyEditor pEditor,
    Object       pObj)
    throws EventException
  {
    if (pObj == null)
      return pObj;

    // An object already of the target class is returned as is, so no editor is needed for it and a
    // null editor is never touched on this path.
    if (pConvertTo.isInstance(pObj))
      return pObj;

    try {
      // Strings go through the property editor, so the editor must be non-null whenever a string
      // has to be converted to another class.
      if (pObj instanceof String) {
        pEditor.setAsText((String)pObj);
        pObj = pEditor.getValue();
      }
      else {
        Object tmp = ObjectConverter.convert(pConvertTo, pObj);
        pObj = (tmp == null)? pObj : tmp;
      }
    }
    catch (NumberFormatException nfe) {
      String[] args = { pObj.getClass().getName(), pConvertTo.getName() };
      String msg =
        ResourceUtils.getMsgResource("failedConversion", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg, nfe);
    }
    catch (TwoDigitYearException tdye) {
      // A two-digit year is not treated as a failure: the date the exception carries is used as
      // the converted value.
      return tdye.getCalculatedDate();
    }
    catch (IllegalArgumentException iae){
      String[] args = { pObj.getClass().getName(), pConvertTo.getName() };
      String msg =
        ResourceUtils.getMsgResource("failedConversion", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg, iae);
    }
    return pObj;
  } // convertSingleValueObject(Class,PropertyEditor,Object)


  protected Object convertMultiValueObject(
    Class pConvertTo,
    Class pComponentClass,
    PropertyEditor pComponentEditor,
    Object pObj)
    throws EventException
  {
    if (pObj == null)
      return null;

    // Only one level of arrays is supported; arrays of arrays are rejected.
    if (pComponentClass.isArray()) {
      String msg = 
        ResourceUtils.getMsgResource("multiArrayUnsupported", MY_RESOURCE_NAME, sResources);
      throw new EventException(msg);
    }

    Vector values = getElements(pObj);
    // An empty array gives null from getElements, and that empty array is returned unchanged.
    if (values == null)
      return pObj;

    int len = values.size();
    // The new array has the property's component type, so each element is converted to that type
    // before being stored.
    Object newArray = Array.newInstance(pComponentClass, len);
    for (int c = 0; c < len; c++) {
      Object element = values.elementAt(c);
      Object arrayValue =
        convertSingleValueObject(pComponentClass, pComponentEditor, element);
      Array.set(newArray, c, arrayValue);
    }

    return newArray;
  } // convertMultiValueObject(Class,Class,PropertyEditor,Object)


  protected Vector getElements(Object pObj) {
    // put the values in a Vector
    Vector values = null;
    if (pObj instanceof String) {
      String stringValue = (String) pObj;
      // A comma-separated string is split into trimmed elements; e.g. "a, b ,c" gives ["a", "b",
      // "c"], and empty tokens such as in "a,,b" are dropped.
      int index = stringValue.indexOf(",");
      if (index >= 0) {
        StringTokenizer stk = new StringTokenizer(stringValue.trim(),",");
        values = new Vector();
        while (stk.hasMoreElements()) {
          String str = (String)stk.nextElement();
          values.addElement(str.trim());
        }
      }
      else {
        // A string without a comma becomes a single element, kept untrimmed.
        values = new Vector(1);
        values.addElement(stringValue);
      }
    }
    else if (pObj.getClass().isArray()) {
      int length = Array.getLength(pObj);
      // An empty array yields null rather than an empty Vector.
      if (length > 0) {
        values = new Vector(length);
        for (int i = 0; i < length; i++)
          values.addElement(Array.get(pObj, i));
      }
    }
    else {
      values = new Vector(1);
      values.addElement(pObj);
    }
    return values;
  } // getElements(Object)


  /**
   * Based on the particular operator, select what do do with the two values.
   * @param pModifiedValue The value from the target bean (modified).
   * @param pModifierValue The value from the source bean (modifier).
   */
  protected Object performOperator(Object pModifiedValue, Object pModifierValue)
    throws EventException
  {
    if(this.mOperator == OPERATOR_ASS)
      return doAss(pModifiedValue, pModifierValue);
    if(this.mOperator == OPERATOR_ADD)
      return doAdd(pModifiedValue, pModifierValue);
    if(this.mOperator == OPERATOR_SUB)
      return doSub(pModifiedValue, pModifierValue);
    if(this.mOperator == OPERATOR_APP)
      return doApp(pModifiedValue, pModifierValue);
    if(this.mOperator == OPERATOR_APP_NODUP)
      return doAppNoDup(pModifiedValue, pModifierValue);
    // Any unrecognised operator value gives NO_CHANGE, so the property is not set.
    return NO_CHANGE; // NOP, all other cases--ie, it is the default--no change.
  }

  /**
   * Perform the assignment operator.
   */
  protected Object doAss(Object pModifiedValue, Object pModifierValue)
    throws EventException
  {
    return pModifierValue;
  }

  /**
   * Performs the addition operator.
   */
  protected Object doAdd(Object pModifiedValue, Object pModifierValue)
    throws EventException
  {
    // add is simply pModifiedValue + pModifierValue, but a null
    // value is treated as 0
    if (pModifierValue == null)
      pModifierValue = ZERO;

    if (pModifiedValue == null)
      pModifiedValue = ZERO;

    // otherwise need to perform the addition, which requires conversion of
    // the objects to number types
    if (pModifiedValue instanceof Byte) {
      // Byte and short sums wrap on overflow: a Byte 120 plus 10 gives -126.
      pModifierValue = new Byte((byte)(((Number) pModifiedValue).byteValue() +
                                       ((Number) pModifierValue).byteValue()));
    }
    else if (pModifiedValue instanceof Short) {
      pModifierValue = new Short((short)(((Number) pModifiedValue).shortValue() +
                                         ((Number) pModifierValue).shortValue()));
    }
    else if (pModifiedValue instanceof Integer) {
      // Int and long sums also wrap silently; Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
      pModifierValue = new Integer(((Number) pModifiedValue).intValue() +
                                   ((Number) pModifierValue).intValue());
    }
    else if (pModifiedValue instanceof Long) {
      pModifierValue = new Long(((Number) pModifiedValue).longValue() +
                                ((Number) pModifierValue).longValue());
    }
    else if (pModifiedValue instanceof Float) {
      pModifierValue = new Float(((Number) pModifiedValue).floatValue() +
                                 ((Number) pModifierValue).floatValue());
    }
    else if (pModifiedValue instanceof Double) {
      pModifierValue = new Double(((Number) pModifiedValue).doubleValue() +
                                  ((Number) pModifierValue).doubleValue());
    }
    // don't recognize the value type, so probably a mismatch, allow an
    // exception to be thrown.
    else {
      String[] args =
        { pModifiedValue.getClass().getName(),
          pModifierValue.getClass().getName() };
      String msg =
        ResourceUtils.getMsgResource("addOperandMismatch", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg);
    }

    return pModifierValue;
  }

  /**
   * Performs the subtraction operator.
   */
  protected Object doSub(Object pModifiedValue, Object pModifierValue)
    throws EventException
  {
    // similar to add, sub is simply pModifiedValue - pModifierValue, but a
    // null value is treated as 0
    if (pModifierValue == null)
      pModifierValue = ZERO;

    if (pModifiedValue == null)
      pModifiedValue = ZERO;

    // otherwise need to perform the subtraction, which requires conversion
    // of the objects to number types
    if (pModifiedValue instanceof Byte) {
      // Byte and short differences wrap too: a Byte -128 minus 1 gives 127.
      pModifierValue = new Byte((byte)(((Number) pModifiedValue).byteValue() -
                                       ((Number) pModifierValue).byteValue()));
    }
    else if (pModifiedValue instanceof Short) {
      pModifierValue = new Short((short)(((Number) pModifiedValue).shortValue() -
                                         ((Number) pModifierValue).shortValue()));
    }
    else if (pModifiedValue instanceof Integer) {
      pModifierValue = new Integer(((Number) pModifiedValue).intValue() -
                                   ((Number) pModifierValue).intValue());
    }
    else if (pModifiedValue instanceof Long) {
      pModifierValue = new Long(((Number) pModifiedValue).longValue() -
                                ((Number) pModifierValue).longValue());
    }
    else if (pModifiedValue instanceof Float) {
      pModifierValue = new Float(((Number) pModifiedValue).floatValue() -
                                 ((Number) pModifierValue).floatValue());
    }
    else if (pModifiedValue instanceof Double) {
      pModifierValue = new Double(((Number) pModifiedValue).doubleValue() -
                                  ((Number) pModifierValue).doubleValue());
    }
    // don't recognize the value type, so probably a mismatch, allow an
    // exception to be thrown.
    else {
      String[] args =
        { pModifiedValue.getClass().getName(),
          pModifierValue.getClass().getName() };
      String msg =
        ResourceUtils.getMsgResource("subOperandMismatch", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg);
    }

    return pModifierValue;
  }

  /**
   * Performs the string/list append operator, where the operation performed
   * depends on whether the first element is a string, collection or array.  Note that
   * the modification is performed on the source bean's property value.
   * @param pModifiedValue The modified object; if this is null then we overwrite
   * @param pModifierValue The string to append to the modified value; if this is
   * null then make no change.
   * @exception EventException if a class of the first object is not String, Collection,
   * or an array.
   */
  protected Object doApp(Object pModifiedValue, Object pModifierValue)
    throws EventException
  {
    if (pModifierValue == null)
      return NO_CHANGE;

    // A null target takes the modifier as it is, with nothing copied.
    if (pModifiedValue == null)
      return pModifierValue;

    if (pModifiedValue instanceof String)
      return doStringApp((String) pModifiedValue, pModifierValue);
    
    if (pModifiedValue instanceof Collection)
      return doCollectionApp((Collection) pModifiedValue, pModifierValue);
    
    // Only object arrays can be appended to; a primitive array such as int[] falls through to the
    // error.
    if (pModifiedValue instanceof Object[])
      return doArrayApp((Object []) pModifiedValue, pModifierValue);
    
    String[] args = { pModifiedValue.getClass().getName() };
    String msg =
      ResourceUtils.getMsgResource("nonappendable", MY_RESOURCE_NAME, sResources, args);
    throw new EventException(msg);
  } // doApp(Object, Object)


  /**
   * Performs the string append operator.
   * @param pModifiedValue The modified string.
   * @param pModifierValue The object to append to the modified value
   */
  protected Object doStringApp(String pModifiedValue, Object pModifierValue)
    throws EventException
  {
    // Java string concatenation turns the modifier into text, so a non-string modifier is appended
    // by its toString form; a null modifier never reaches here because doApp returns NO_CHANGE
    // first.
    return pModifiedValue + pModifierValue;
  }


  /**
   * Performs the collection append operator.
   * @param pModifiedValue An object of type Collection.
   * @param pModifierValue The object to append.
   * If this object is an array, it is appended as a collection.
   * If this object is a collection, it is appended as a collection.
   * Otherwise this object is appended as a singleton.
   */
  @SuppressWarnings("unchecked")
  protected Object doCollectionApp(Collection pModifiedValue, Object pModifierValue)
    throws EventException
  {
    if (pModifierValue instanceof Object[])
      pModifierValue = buildModifiableList((Object[]) pModifierValue);
    
    if (pModifierValue instanceof Collection) {
      // The existing collection is changed in place and returned, so the set call writes back the
      // same instance.
      pModifiedValue.addAll((Collection) pModifierValue);
      return pModifiedValue;
    }

    pModifiedValue.add(pModifierValue);
    return pModifiedValue;
  } // doCollectionApp(Collection, Object)


  /**
   * Performs the array append operator.
   * @param pModifiedValue A non-null array.
   * @param pModifierValue The object to append.
   * If this object is an array, then the two arrays are combined.
   * If this object is a collection, then its elements are appended.
   * Otherwise this object is appended as a singleton item.
   * @exception EventException if the elements in the modifier are not of the mandated type.
   */
  protected Object doArrayApp(Object[] pModifiedValue, Object pModifierValue)
    throws EventException
  {
    Class componentType = pModifiedValue.getClass().getComponentType();

    // A collection modifier is copied into an array of the target's component type first, so
    // incompatible elements fail with ArrayStoreException here.
    if (pModifierValue instanceof Collection) {
      Collection items = (Collection)pModifierValue;
      int length = items.size();
      Object newArray = Array.newInstance(componentType, length);
      pModifierValue = items.toArray((Object[]) newArray);
    }

    // append the two arrays, as long as the modifier array is compatible
    if (pModifierValue instanceof Object[]) {
      // The modifier's component type must be assignable to the target's, e.g. a String[] may be
      // appended to an Object[], but not the other way round.
      if (! componentType.isAssignableFrom(pModifierValue.getClass().getComponentType())) {
        String[] args =
          { pModifiedValue.getClass().getName(),
            pModifierValue.getClass().getName() };
        String msg =
          ResourceUtils.getMsgResource("appOperandMismatch", MY_RESOURCE_NAME, sResources, args);
        throw new EventException(msg);
      }

      // build a new array holding the modified array's elements
      // followed by the modifier array's elements
      Object[] modifierValue = (Object[]) pModifierValue;
      int modifiedLen = pModifiedValue.length;
      int modifierLen = modifierValue.length;
      int length = modifiedLen + modifierLen;
      // A new array is always built; e.g. lengths 2 and 3 give an array of 5, target elements
      // first.
      Object[] newArray = (Object[]) Array.newInstance(componentType, length);
      System.arraycopy(pModifiedValue, 0, newArray, 0, modifiedLen);
      System.arraycopy(modifierValue, 0, newArray, modifiedLen, modifierLen);
      return newArray;
    }

    // if we got here, then the modifier is not an array or collection, so
    // check that the contained value is of the appropriate type, and if so
    // append it
    if (! componentType.isAssignableFrom(pModifierValue.getClass())) {
      String[] args =
        { pModifiedValue.getClass().getName(),
          pModifierValue.getClass().getName() };
      String msg =
        ResourceUtils.getMsgResource("appOperandMismatch", MY_RESOURCE_NAME, sResources, args);
      throw new EventException(msg);
    }

    int modifiedLen = pModifiedValue.length;
    int length = modifiedLen + 1;
    Object[] newArray = (Object[]) Array.newInstance(componentType, length);
    System.arraycopy(pModifiedValue, 0, newArray, 0, modifiedLen);
    newArray[length - 1] = pModifierValue;

    return newArray;
  } // doArrayApp(Object[], Object)


  /**
   * Performs the append without duplication operator, where the operation performed
   * depends on whether the first element is a string, collection or array.  Note that
   * the modification is performed on the source bean's property value.
   * @param pModifiedValue The modified object, which must be an object of type String,
   * Collection or array.
   * @param pModifierValue The string to append to the modified value; if this is
   * null then make no change.
   * @exception EventException if a class of the first object is not String, Collection,
   * or an array.
   */
  protected Object doAppNoDup(Object pModifiedValue, Object pModifierValue)
    throws EventException
  {
    if (pModifierValue == null)
      return NO_CHANGE;

    if (pModifiedValue == null)
      return pModifierValue;

    if (pModifiedValue instanceof String)
      return doStringAppNoDup((String) pModifiedValue, pModifierValue);
    
    if (pModifiedValue instanceof Collection)
      return doCollectionAppNoDup((Collection) pModifiedValue, pModifierValue);
    
    if (pModifiedValue instanceof Object[])
      return doArrayAppNoDup((Object []) pModifiedValue, pModifierValue);
    
    String[] args = { pModifiedValue.getClass().getName() };
    String msg =
      ResourceUtils.getMsgResource("nonappendable", MY_RESOURCE_NAME, sResources, args);
    throw new EventException(msg);
  } // doAppNoDup(Object, Object)


  /**
   * Same as string append--this is here for completeness only since appending an
   * existing string makes it have at least two of that value.
   */
  protected Object doStringAppNoDup(String pModifiedValue, Object pModifierValue)
    throws EventException
  {
    // Delegating to doApp means a string is always appended, even if the modified string already
    // contains the modifier text; no duplicate check is made for strings.
    return doApp(pModifiedValue, pModifierValue);
  }


  /**
   * Appends the object to the collection, making sure not to add duplicate objects.
   * @param pModifiedValue The modified collection
   * @param pModifierValue The object to append.
   */
  @SuppressWarnings("unchecked")
  protected Object doCollectionAppNoDup(Collection pModifiedValue, Object pModifierValue)
    throws EventException
  {
    // An array modifier is copied into a list so its elements are appended one by one.
    if (pModifierValue instanceof Object[]) {
      pModifierValue = buildModifiableList((Object[]) pModifierValue);
    }

    if (pModifierValue instanceof Collection) {
      Collection modifierValues = (Collection) pModifierValue;
      Iterator iterator = modifierValues.iterator();
      boolean found = false;
      while (iterator.hasNext()) {
        Object obj = iterator.next();
        // Duplicates are checked with contains, so equals decides; an element repeated within the
        // modifier is added only once, because the first copy is already present when the second
        // is checked.
        if (! pModifiedValue.contains(obj)) {
          pModifiedValue.add(obj);
          found = true;
        }
      }
      // If every element was already present, NO_CHANGE tells the caller to skip the write.
      if (found)
        return pModifiedValue;
      else
        return NO_CHANGE;
    }

    if (! pModifiedValue.contains(pModifierValue)) {
      pModifiedValue.add(pModifierValue);
      return pModifiedValue;
    }
    else {
      return NO_CHANGE;
    }
  }

  /**
   * Appends the object to the array, making sure not to add duplicate objects.
   * The array's elements are copied into a list, the append is done on the list,
   * and a new array of the same component type is built from the result.
   */
  protected Object doArrayAppNoDup(Object[] pModifiedValue, Object pModifierValue)
    throws EventException
  {
    // The copy lets doCollectionAppNoDup modify a list without touching the original array.
    List list = buildModifiableList(pModifiedValue);

    Object modification = doCollectionAppNoDup(list, pModifierValue);
    if (modification == NO_CHANGE)
      return NO_CHANGE;

    Collection collection = (Collection) modification;
    
    Class componentType = pModifiedValue.getClass().getComponentType();
    int length = collection.size();
    // The new array keeps the original component type, so elements that do not fit it fail with
    // ArrayStoreException in toArray.
    Object[] newArray = (Object[]) Array.newInstance(componentType, length);
    return ((Collection) modification).toArray(newArray);
  } // doArrayAppNoDup(Object[], Object)


  private List buildModifiableList(Object[] pArray) {
    if (pArray == null)
      return null;

    // A LinkedList is used because Arrays.asList would give a fixed-size list whose add calls
    // fail.
    List list = new LinkedList();
    for (int c = 0; c < pArray.length; c++)
      list.add(pArray[c]);
    return list;
  } // buildModifiableList(Object[])
}
