package atg.xml.beans;

import atg.xml.ParsedTag;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * Maps an element to a bean: the bean is made with its public no-argument
 * constructor, attributes of the tag set properties through
 * AttributeToProperty mappings, and nested elements set properties through
 * ElemToProperty mappings (an array property collects every nested element
 * mapped to it, in order, and is empty without one).  Printing does the reverse.
 */
public class ElemToBean
  extends ElemHandler
{
  /** The bean class */
  Class mBeanClass;

  /** The nested element mappings */
  ElemToProperty[] mElemToProperties;

  /** The attribute mappings */
  AttributeToProperty[] mAttributeToProperties;

  /** The nested element mappings by element name */
  Dictionary mElementsToProperties = new Hashtable();

  /** True once the bean class has been introspected */
  boolean mInitialized;

  /**
   * Creates a handler with nested element mappings only.
   */
  public ElemToBean(String pElementName, Class pBeanClass, ElemToProperty[] pElemToProperties)
    throws IntrospectionException
  {
    this(pElementName, pBeanClass, pElemToProperties, null);
  }

  /**
   * Creates a handler.
   * @param pElementName the element name
   * @param pBeanClass the bean class
   * @param pElemToProperties the nested element mappings, or null
   * @param pAttributeToProperties the attribute mappings, or null
   */
  public ElemToBean(String pElementName, Class pBeanClass, ElemToProperty[] pElemToProperties,
                    AttributeToProperty[] pAttributeToProperties)
    throws IntrospectionException
  {
    super(pElementName);
    mBeanClass = pBeanClass;
    mElemToProperties = (pElemToProperties == null) ? new ElemToProperty[0] : pElemToProperties;
    mAttributeToProperties =
      (pAttributeToProperties == null) ? new AttributeToProperty[0] : pAttributeToProperties;
    // Each property is numbered by the index of its first mapping; later mappings of the same
    // property share that number and are marked. E.g. item to items, name to name and other to
    // items get 0, 1 and 0, and the third is marked. A repeated element name keeps only the last
    // mapping in the name lookup.
    Dictionary seen = new Hashtable();
    for (int i = 0; i < mElemToProperties.length; i++) {
      ElemToProperty etp = mElemToProperties[i];
      mElementsToProperties.put(etp.getElementName(), etp);
      Integer number = (Integer)seen.get(etp.getPropertyName());
      if (number == null) {
        number = Integer.valueOf(i);
        seen.put(etp.getPropertyName(), number);
      }
      else {
        etp.setSameAsAnotherProperty(true);
      }
      etp.setPropertyNumber(number.intValue());
    }
    // Without lazy introspection, a bean class that cannot be introspected fails here rather than
    // at first use.
    if (!Constants.getLazyIntrospection()) initialize();
  }

  /** Returns the bean class */
  public Class getBeanClass() { return mBeanClass; }

  /**
   * Introspects the bean class and initializes the mappings.
   */
  synchronized void initialize() throws IntrospectionException
  {
    // Together with this flag, synchronization makes concurrent first uses introspect once; a
    // failure leaves the flag false, so the next use tries again.
    if (mInitialized) return;
    BeanInfo info = Introspector.getBeanInfo(mBeanClass);
    PropertyDescriptor[] pds = info.getPropertyDescriptors();
    Dictionary descriptors = new Hashtable();
    for (int i = 0; i < pds.length; i++) descriptors.put(pds[i].getName(), pds[i]);
    for (int i = 0; i < mElemToProperties.length; i++)
      mElemToProperties[i].initialize(this, mBeanClass, descriptors);
    for (int i = 0; i < mAttributeToProperties.length; i++)
      mAttributeToProperties[i].initialize(this, mBeanClass, descriptors);
    mInitialized = true;
  }

  void ensureInitialized(ParsedTag pTag) throws SAXException
  {
    try {
      initialize();
    }
    catch (IntrospectionException exc) {
      throw new SAXException(Constants.formatErrorMessage(pTag, "{0}",
                                                          new Object[] { exc.getMessage() }));
    }
  }

  //-------------------------------------
  protected Object processTag(ParsedTag pParsedTag) throws SAXException
  {
    ensureInitialized(pParsedTag);
    Object bean;
    try {
      // Needs a no-argument constructor; its absence or any failure of it is reported as a
      // SAXException.
      bean = mBeanClass.getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      throw new SAXException(Constants.formatErrorMessage
        (pParsedTag, Constants.CANT_INSTANTIATE_BEAN_CLASS,
         new Object[] { mBeanClass.getName(), "" + exc }));
    }
    // Locations are copied before any property is set.
    if (bean instanceof OpenTagLocation) pParsedTag.copyOpenTagLocationTo((OpenTagLocation)bean);
    if (bean instanceof CloseTagLocation) pParsedTag.copyCloseTagLocationTo((CloseTagLocation)bean);

    for (int i = 0; i < mAttributeToProperties.length; i++) {
      AttributeToProperty atp = mAttributeToProperties[i];
      String value = pParsedTag.getAttributeValue(atp.getAttributeName());
      // An absent attribute leaves the property at the bean's default.
      if (value != null) atp.assignPropertyValue(bean, value);
    }

    // the values by property number
    Object[] values = new Object[mElemToProperties.length];
    for (int i = 0; i < pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      // Blank text between nested tags is ignored; other content that is not a processed element,
      // such as non-blank text or a kept comment, is rejected.
      if (obj instanceof String && ((String)obj).trim().length() == 0) continue;
      if (!(obj instanceof ParsedElement)) {
        throw new SAXException(Constants.formatErrorMessage
          (pParsedTag, Constants.UNEXPECTED_STRUCTURE, new Object[] { pParsedTag.getName() }));
      }
      ParsedElement pe = (ParsedElement)obj;
      ElemToProperty etp = (ElemToProperty)mElementsToProperties.get(pe.getElementName());
      if (etp == null) {
        throw new SAXException(Constants.formatErrorMessage
          (pParsedTag, Constants.BAD_SUBTAG,
           new Object[] { pe.getElementName(), pParsedTag.getName() }));
      }
      // Values are gathered by property number, so different element names mapped to one property
      // fill the same slot.
      int n = etp.getPropertyNumber();
      if (etp.isArrayProperty()) {
        if (values[n] == null) values[n] = new Vector();
        ((Vector)values[n]).addElement(pe.getValue());
      }
      else if (values[n] != null) {
        // A second value for a non-array property is an error, also when it comes from a different
        // element name mapped to the same property.
        throw new SAXException(Constants.formatErrorMessage
          (pParsedTag, Constants.MULTIPLE_SUBTAGS_NOT_ALLOWED,
           new Object[] { pe.getElementName(), pParsedTag.getName() }));
      }
      else {
        values[n] = pe.getValue();
      }
    }
    // Only a property's first mapping owns a slot; slots of marked mappings stay null and assign
    // nothing. A non-array property without a nested element keeps the bean's default.
    for (int i = 0; i < mElemToProperties.length; i++) {
      // an array property with no nested element is an empty array
      if (values[i] == null && mElemToProperties[i].isArrayProperty() && !mElemToProperties[i].getSameAsAnotherProperty())
        values[i] = new Vector();
      if (values[i] != null) mElemToProperties[i].assignPropertyValue(bean, values[i]);
    }
    return new ParsedElement(pParsedTag.getName(), bean);
  }

  //-------------------------------------
  protected Object printTag(Object pValue, ElemHandlerTagProcessor pProcessor) throws SAXException
  {
    // There is no tag to give an introspection error a location.
    ensureInitialized(null);
    ParsedTag ret = pProcessor.createEmptyParsedTag(mElementName);
    for (int i = 0; i < mAttributeToProperties.length; i++) {
      AttributeToProperty atp = mAttributeToProperties[i];
      Object value = readProperty(pValue, atp.getReadMethod(), atp.getPropertyName());
      // Null properties get no attribute; others are written with toString.
      if (value != null) ret.setAttributeValue(atp.getAttributeName(), value.toString());
    }
    for (int i = 0; i < mElemToProperties.length; i++) {
      ElemToProperty etp = mElemToProperties[i];
      // A shared property is printed once, through its first mapping.
      if (etp.getSameAsAnotherProperty()) continue;
      Object value = readProperty(pValue, etp.getReadMethod(), etp.getPropertyName());
      if (value == null) continue;
      if (etp.isArrayProperty()) {
        Object[] items = (Object[])value;
        for (int j = 0; j < items.length; j++) {
          // Null array items are skipped; each item picks its element by its own class.
          if (items[j] != null)
            ret.addContentElement(pProcessor.printTag(elementNameFor(etp, items[j], pProcessor),
                                                      items[j]));
        }
      }
      else {
        ret.addContentElement(pProcessor.printTag(elementNameFor(etp, value, pProcessor), value));
      }
    }
    return ret;
  }

  /**
   * Returns the element name to print a value of a property with: of the
   * mappings to the property, the first whose handler takes the value.
   */
  String elementNameFor(ElemToProperty pFirst, Object pValue, ElemHandlerTagProcessor pProcessor)
  {
    // E.g. if items is mapped from <a>, handled as bean class A, and from <c>, as bean class C, a
    // C value prints as <c>. Subclass instances match too and the first matching mapping wins;
    // with no match, the first mapping's element is used.
    for (int i = 0; i < mElemToProperties.length; i++) {
      ElemToProperty etp = mElemToProperties[i];
      if (etp.getPropertyNumber() != pFirst.getPropertyNumber()) continue;
      ElemHandler h = pProcessor.getElemHandler(etp.getElementName());
      if (h instanceof ElemToBean && ((ElemToBean)h).getBeanClass().isInstance(pValue))
        return etp.getElementName();
      if (h instanceof ElemToAtom && ((ElemToAtom)h).getElementClass().isInstance(pValue))
        return etp.getElementName();
    }
    return pFirst.getElementName();
  }

  /** Reads a property of a bean */
  Object readProperty(Object pBean, java.lang.reflect.Method pReadMethod, String pName)
    throws SAXException
  {
    try {
      return pReadMethod.invoke(pBean, new Object[0]);
    }
    catch (Exception exc) {
      throw new SAXException(MessageFormat.format
        (Constants.CANT_GET_PROPERTY, pName, mBeanClass.getName(), "" + exc));
    }
  }
}
