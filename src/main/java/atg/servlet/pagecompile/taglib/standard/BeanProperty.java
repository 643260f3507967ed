/*
 * Reads or writes one bean property by reflection through its PropertyDescriptor and turns every
 * failure into a JspException. Each message pattern from Constants gets the property name, bean
 * name and scope name. setPropertyValue converts the incoming value with convertToPropertyType
 * first, then invokes the setter. That converter passes assignable objects through, rebuilds
 * arrays element by element, and hands strings to convertStringToClass. convertStringToClass
 * prefers a PropertyEditor: first the descriptor's own editor class, instantiated once and cached
 * in mPropertyEditor, then one from PropertyEditors for the target type. Without an editor it
 * parses the primitive wrapper types itself.
 */
package atg.servlet.pagecompile.taglib.standard;

import atg.nucleus.PropertyEditors;
import atg.servlet.jsp.ContainerJspException;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;

import javax.servlet.jsp.JspException;

//-----------------------------------------------------------------------------
// Class BeanProperty
//-----------------------------------------------------------------------------
/**
 * This class holds data about a single bean property
 */

class BeanProperty {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/BeanProperty.java#2 $$Change: 878943 $";

  /**
   * Empty argument array passed to every getter invocation; it has no elements to change, so one
   * instance serves all calls.
   */
  public static final Object[] NULL_ARGS = new Object [0];

  //---------------------------------------
  // member variables

  public PropertyDescriptor
    getPropertyDescriptor ()
    { return mPropertyDescriptor; }
  public void
    setPropertyDescriptor (PropertyDescriptor pPropertyDescriptor)
    { mPropertyDescriptor = pPropertyDescriptor; }
  PropertyDescriptor
    mPropertyDescriptor;

  /**
   * Created on first use by getPropertyEditor and reused afterwards. Because one editor is shared
   * across calls, convertStringToClass locks it while using it.
   */
  PropertyEditor
    mPropertyEditor;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public BeanProperty (PropertyDescriptor pPropertyDescriptor)
  {
    super ();

    mPropertyDescriptor = pPropertyDescriptor;
  } // BeanProperty
  
  //-------------------------------------
  // methods
  //-------------------------------------

  public void setPropertyValue (String pBeanName,
                                String pScopeName,
                                Object pBean, Object pValue)
    throws JspException
    {
      // A descriptor with no setter means the property is read-only, and the tag reports it as not
      // writable instead of invoking anything.
      Method writeMethod = getPropertyDescriptor ().getWriteMethod ();

      if (writeMethod == null)
        {
          throw new JspException (MessageFormat.format (Constants.SETPROPERTY_NOT_WRITABLE,
                                                        "" +getPropertyDescriptor ().getName (),
                                                        "" +pBeanName,
                                                        "" +pScopeName));
        } // if

      // Conversion runs before the invoke, so bad input fails with a conversion message and the
      // setter is never called.
      Object convertedValue = 
        convertToPropertyType (pBeanName, pScopeName, pValue,
                               getPropertyDescriptor ().getPropertyType ());
      try
        {
          Object[] args = new Object [] {convertedValue};
  
          // Exceptions thrown inside the setter arrive wrapped in InvocationTargetException.
          // IllegalArgumentException for a mismatched argument, or NullPointerException for a null
          // bean, are not caught here and pass up unchanged.
          writeMethod.invoke (pBean, args);
        } // try
      catch (IllegalAccessException exc)
        {
          throw new JspException (MessageFormat.format (Constants.SETPROPERTY_ILLEGAL_ACCESS,
                                                        "" +convertedValue,
                                                        "" +getPropertyDescriptor ().getName (),
                                                        "" +pBeanName,
                                                        "" +pScopeName,
                                                        "" +exc));
        } // catch
      catch (InvocationTargetException exc)
        {
          // The message gets both the wrapper and the setter's own exception, because the
          // wrapper's text alone does not show the real cause.
          throw new JspException (MessageFormat.format (Constants.SETPROPERTY_INVOCATION_TARGET_EXCEPTION,
                                                        "" +convertedValue,
                                                        "" +getPropertyDescriptor ().getName (),
                                                        "" +pBeanName,
                                                        "" +pScopeName,
                                                        "" +exc,
                                                        "" +exc.getTargetException ()));
        } // catch
    } // setPropertyValue

  //---------------------------------------

  Object convertStringToClass (String pValue, Class pTargetType, 
                               String pBeanName, String pScopeName)
    throws JspException
    {
      String valueStr = pValue;

      PropertyEditor propEditor = mPropertyEditor;

      // The descriptor's editor is only fetched when none is cached yet. Its reflective
      // instantiation exceptions are wrapped in ContainerJspException, unlike the other failures
      // here.
      if (propEditor == null && mPropertyDescriptor != null &&
          mPropertyDescriptor.getPropertyEditorClass () != null)
        {
          try
            {
              propEditor = getPropertyEditor ();
            } // try
          catch (IllegalAccessException e)
            {
              throw new ContainerJspException (e);
            } // catch
          catch (InstantiationException e)
            {
              throw new ContainerJspException (e);
            } // catch
        } // if

      // String targets skip the registry lookup. With no descriptor editor, a String value for a
      // String property falls through to the identity check below and comes back unchanged.
      if (propEditor == null && pTargetType != String.class)
        propEditor = PropertyEditors.getPropertyEditor (pTargetType);

      if (propEditor != null)
        {
          // An editor keeps state between setAsText and getValue, so the lock stops another thread
          // from putting its own text into the shared editor in between. An
          // IllegalArgumentException from setAsText is not caught here.
          synchronized (propEditor)
            {
              propEditor.setAsText (pValue);

              return propEditor.getValue ();
            } // synch
        } // if

      // Reached only when no editor was found. A null value cannot go into a primitive, so that
      // case fails; any other type receives null.
      if (pValue == null)
        {
          if (pTargetType.isPrimitive ())
            {
              throw new JspException (MessageFormat.format
                                      (Constants.SETPROPERTY_CANT_SET_NULL,
                                       "" +getPropertyDescriptor ().getName (),
                                       "" +pBeanName,
                                       "" +pScopeName));
            } // if
          else
            return null;
        } // if

      // Because pValue is a String, this matches only when the target is String.class.
      if (pValue.getClass () == pTargetType)
        return pValue;

      try
        {
          // Boolean.valueOf never throws. It yields true only for "true" in any letter case, so
          // "yes" becomes false.
          if (pTargetType == boolean.class || pTargetType == Boolean.class)
            return Boolean.valueOf (valueStr);
  
          // Example: "12" becomes Integer 12, while "12.5" throws NumberFormatException and is
          // reported by the catch below with the value and target type name.
          if (pTargetType == int.class || pTargetType == Integer.class)
            return Integer.valueOf (valueStr);
  
          if (pTargetType == long.class || pTargetType == Long.class)
            return Long.valueOf (valueStr);
  
          if (pTargetType == float.class || pTargetType == Float.class)
            return Float.valueOf (valueStr);
  
          if (pTargetType == double.class || pTargetType == Double.class)
            return Double.valueOf (valueStr);

          // Only the first character is kept, so "xyz" becomes 'x'. An empty string has no
          // character and is reported as invalid.
          if (pTargetType == char.class || pTargetType == Character.class)
            {
              if (valueStr.length () >= 1)
                return new Character (valueStr.charAt (0));
              else
                throw new JspException
                  (MessageFormat.format (Constants.SETPROPERTY_INVALID_CHARACTER,
                                         "" +valueStr,
                                         "" +pTargetType.getName (),
                                         "" +getPropertyDescriptor ().getName (),
                                         "" +pBeanName,
                                         "" +pScopeName));
            } // if
  
          // Byte.valueOf accepts -128 to 127, so "200" ends in the number-format message.
          if (pTargetType == byte.class || pTargetType == Byte.class)
            return Byte.valueOf (valueStr);
        } // try
      catch (NumberFormatException exc)
        {
          throw new JspException
            (MessageFormat.format (Constants.SETPROPERTY_NUMBER_FORMAT_EXCEPTION,
                                   "" +valueStr,
                                   "" +pTargetType.getName (),
                                   "" +getPropertyDescriptor ().getName (),
                                   "" +pBeanName,
                                   "" +pScopeName));
        } // catch

      // Reached for any target type that has no editor and is not handled above, such as a custom
      // class.
      throw new JspException
        (MessageFormat.format (Constants.SETPROPERTY_CANT_CONVERT,
                               "" +pValue,
                               "" +pValue.getClass ().getName (),
                               "" +pTargetType.getName (),
                               "" +getPropertyDescriptor ().getName (),
                               "" +pBeanName,
                               "" +pScopeName));
    } // convertStringToClass

  //---------------------------------------

  Object convertToPropertyType (String pBeanName, String pScopeName,
                                Object pValue, Class pTargetType)
    throws JspException
    {
      // A null value is stored as null, but a primitive property has no null value.
      if (pValue == null)
        {
          // Primitive properties cannot hold null, so a null value for one is rejected before any
          // conversion is tried.
          if (pTargetType.isPrimitive ())
            throw new JspException (MessageFormat.format (Constants.SETPROPERTY_CANT_SET_NULL,
                                                          "" +getPropertyDescriptor ().getName (),
                                                          "" +pBeanName,
                                                          "" +pScopeName));
          return null;
        } // if

      Class valueClass = pValue.getClass ();

      // String targets are left out of the pass-through so string input still goes through
      // convertStringToClass, where a descriptor editor can transform it. An Object target, by
      // contrast, takes a String as is.
      if (pTargetType.isAssignableFrom (valueClass)
          && pTargetType != String.class)
        return pValue;

      // Only array sources are converted for an array property. A single String or other non-array
      // value falls through to the final error.
      if (pTargetType.isArray ())
        {
          if (valueClass.isArray ())
            {
              // Example: with an int[] target and {"1","2"} as the value, the component type is
              // int. Each String element is converted to Integer through convertStringToClass, and
              // Array.set unboxes it, giving int[]{1,2}.
              Class classComponent = pTargetType.getComponentType ();

              int len = Array.getLength (pValue);

              Object objArray = Array.newInstance (classComponent, len);

              for (int i = 0; i < len; i++)
                {
                  Object objSrc = Array.get (pValue, i);
                  // A null element has no class and is not a String, so it takes the error branch,
                  // even for object component types.
                  Class classValue = objSrc == null ? null : objSrc.getClass ();

                  Object objConv;

                  if (classValue != null &&
                      classComponent.isAssignableFrom (classValue))
                    objConv = objSrc;
                  else if (objSrc instanceof String)
                    objConv =
                      convertStringToClass ((String) objSrc, classComponent,
                                            pBeanName,
                                            pScopeName);
                  else
                    throw new JspException
                      (MessageFormat.format (Constants.SETPROPERTY_CANT_CONVERT,
                                             "" +pValue,
                                             "" +valueClass.getName (),
                                             "" +pTargetType.getName (),
                                             "" +getPropertyDescriptor ().getName (),
                                             "" +pBeanName,
                                             "" +pScopeName));

                  // For a primitive component type, Array.set unwraps the wrapper and throws
                  // IllegalArgumentException if the wrapper does not fit.
                  Array.set (objArray, i, objConv);
                } // for

              return objArray;
            } // if
        } // if
      
      else if (pValue instanceof String)
        return convertStringToClass ((String) pValue, pTargetType,
                                     pBeanName,
                                     pScopeName);
      
      // Covers a non-array value for an array property, an array value whose target is not an
      // array, and any non-String value that cannot be assigned to the property type.
      throw new JspException
        (MessageFormat.format (Constants.SETPROPERTY_CANT_CONVERT,
                               "" +pValue,
                               "" +valueClass.getName (),
                               "" +pTargetType.getName (),
                               "" +getPropertyDescriptor ().getName (),
                               "" +pBeanName,
                               "" +pScopeName));
    } // convertToPropertyType
  
  //---------------------------------------

  public Object getPropertyValue (String pBeanName,
                                  String pScopeName, Object pBean)
    throws JspException
    {
      // With no getter the property is write-only, and the tag reports it as not readable.
      Method readMethod = getPropertyDescriptor ().getReadMethod ();

      if (readMethod == null)
        {
          throw new JspException (MessageFormat.format (Constants.GETPROPERTY_NOT_READABLE,
                                                        "" +getPropertyDescriptor ().getName (),
                                                        "" +pBeanName,
                                                        "" +pScopeName));
        } // if

      try
        {
          // Getters take no arguments. A primitive result comes back boxed, such as Integer for an
          // int getter.
          return
            readMethod.invoke (pBean, NULL_ARGS);
        } // try
      catch (IllegalAccessException exc)
        {
          // The message carries the reflection exception text so the access failure can be told
          // apart from a missing getter.
          throw new JspException (MessageFormat.format (Constants.GETPROPERTY_ILLEGAL_ACCESS,
                                                        "" +getPropertyDescriptor ().getName (),
                                                        "" +pBeanName,
                                                        "" +pScopeName,
                                                        "" +exc));
        } // catch
      catch (InvocationTargetException exc)
        {
          throw new JspException (MessageFormat.format (Constants.GETPROPERTY_INVOCATION_TARGET_EXCEPTION,
                                                        "" +getPropertyDescriptor ().getName (),
                                                        "" +pBeanName,
                                                        "" +pScopeName,
                                                        "" +exc,
                                                        "" +exc.getTargetException ()));
        } // catch
    } // getPropertyValue
  
  //---------------------------------------

  public PropertyEditor getPropertyEditor ()
    throws IllegalAccessException, InstantiationException
    {
      // Returns the cached editor first, so the editor class is instantiated at most once per
      // BeanProperty.
      if (mPropertyEditor != null)
        return mPropertyEditor;

      if (mPropertyDescriptor != null &&
          mPropertyDescriptor.getPropertyEditorClass () != null)
        {
          // newInstance needs a public no-argument constructor. The cast throws ClassCastException
          // if the configured class is not a PropertyEditor.
          mPropertyEditor =
            (PropertyEditor) mPropertyDescriptor.getPropertyEditorClass ().newInstance ();

          return mPropertyEditor;
        } // if

      // Nothing is cached on this path, so later calls check the descriptor again.
      return null;
    } // getPropertyEditor
  
  //---------------------------------------

} // BeanProperty
