package atg.servlet.pagecompile.taglib;

import java.beans.PropertyEditor;

import javax.servlet.jsp.tagext.TagAttributeInfo;

/**
 * The AttributeManager contains the metadata for a single tag attribute.
 */

public class AttributeManager
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/AttributeManager.java#2 $$Change: 878943 $";

  /**
   * The attribute name.
   */
  String mName;

  /**
   * Whether the attribute is required.
   */
  boolean mRequired;

  /**
   * Whether the attribute uses a request-time value.
   */
  boolean mRtexprvalue;

  /**
   * The raw type declared for this attribute in the TLD.
   */
  String mTypeStr;

  /**
   * The name of the "setter" property used for introspection. This is
   * used to set attribute values when introspecting tags.
   */
  String mPropertySetterMethodName;

  /**
   * The java class for this property, used for introspection.
   */
  Class mPropertyClass;

  /**
   * The 'TagAttributeInfo' for this attribute.
   */
  TagAttributeInfo mTagAttributeInfo;

  /**
   * The mPropertyEditorClass is the PropertyEditor to be used when
   * converting Strings to the value class.
   */
  Class mPropertyEditorClass;

  /**
   * Our cached PropertyEditor.
   */
  PropertyEditor mPropertyEditor;


  /**
   * Constructor which sets everything.
   */
  AttributeManager(String pName, 
                   boolean pRequired, 
                   boolean pRtexprvalue, 
                   String pTypeStr, 
                   String pPropertySetterMethodName, 
                   Class pPropertyClass,
                   Class pPropertyEditorClass)
  {
    mName = pName;
    mRequired = pRequired;
    mRtexprvalue = pRtexprvalue;
    mTypeStr = pTypeStr;
    mPropertySetterMethodName = pPropertySetterMethodName;
    mPropertyClass = pPropertyClass;
    // pPropertyClass must be non-null here, or getName() throws NullPointerException and the
    // manager is never built.
    mTagAttributeInfo = 
      new TagAttributeInfoImpl(mName, mRequired, pPropertyClass.getName(), mRtexprvalue);
    mPropertyEditorClass = pPropertyEditorClass;
  }


  /**
   * Query the attribute name.
   */
  public String getName() {
    return mName;
  }

  /**
   * Query whether the attribute is required.
   */
  public boolean isRequired() {
    return mRequired;
  }

  /**
   * Query whether the attribute uses a request-time value.
   */
  public boolean isRtexprvalue() {
    return mRtexprvalue;
  }

  /**
   * Query the raw type declared in the TLD.
   */
  public String getTypeStr() {
    return mTypeStr;
  }

  /**
   * Query the name of the "setter" property used for introspection.
   */
  public String getPropertySetterMethodName() {
    return mPropertySetterMethodName;
  }

  /**
   * Query the java class for this property.
   */
  public Class getPropertyClass() {
    return mPropertyClass;
  }

  /**
   * Query the TagAttributeInfo for this attribute.
   */
  TagAttributeInfo getTagAttributeInfo() {
    return mTagAttributeInfo;
  }

  /**
   * Query the PropertyEditor class to be used to translate from
   * Strings into the value class.
   */
  public Class getPropertyEditorClass() {
    return mPropertyEditorClass;
  }

  /**
   * Query the PropertyEditor to be used to translate from
   * Strings into the value class.
   */
  public PropertyEditor getPropertyEditor()
    throws IllegalAccessException, InstantiationException 
  {
    // The editor is made once and cached, so every later caller shares the same instance.
    if (mPropertyEditor != null) {
      return mPropertyEditor;
    }
    // A null editor class means no String conversion is set up, and callers get null back.
    if (mPropertyEditorClass == null) {
     return null;
    }
    // The editor class needs an accessible no-arg constructor; otherwise the instantiation
    // exceptions reach the caller.
    mPropertyEditor = (PropertyEditor)mPropertyEditorClass.newInstance();
    return mPropertyEditor;
  }
}
