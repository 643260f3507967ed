/*
 * Holds a tag converter configuration bound from XML: a class name marked required and a list of
 * name/value attribute elements. getTagConverterInstance loads the class by name and builds it
 * through its public no-argument constructor, wrapping each checked reflective failure in an
 * ActorException. getAttributesAsProperties flattens the attribute list into a Properties object.
 * The attribute list is created lazily, so getAttributes never returns null.
 */
package atg.service.actor;

import atg.droplet.TagConverter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The tag converter configuration object model.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tag-converter", propOrder = { "attributes" })
public class ActorTagConverter {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorTagConverter.java#2 $$Change: 878943 $";

	@XmlElement(name = "attribute")
	protected List<Attribute> attributes;

	/**
	 * The class name used to represent this bean accessor model object, whose
	 * tag converter instance will be added to the ATGBeanInfo when the
	 * ActorBeanCustomizerFactory generates ATGBeanInfo
	 */
	@XmlAttribute(name = "class-name", required = true)
	@XmlJavaTypeAdapter(TrimStringAdapter.class)
	protected String className;

	/**
	 * Gets the value of the attributes property.
	 * 
	 */
	public List<Attribute> getAttributes() {
		// The field stays null when no attribute element was bound, so the list is created on
		// first access; the live list is returned, so entries callers add are seen by later calls.
		if (attributes == null) {
			attributes = new ArrayList<Attribute>();
		}
		return attributes;
	}

	/**
	 * Gets the value of the pClassName property.
	 * 
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the value of the pValue property.
	 * 
	 */
	public void setClassName(String value) {
		className = value;
	}

	protected Properties getAttributesAsProperties() {
		Properties attributes = new Properties();

		if (getAttributes() != null) {
			for (Attribute attrib : getAttributes()) {
				// A later attribute with the same name overwrites an earlier one; Properties is a
				// Hashtable, so a null name or value makes setProperty throw NullPointerException.
				attributes.setProperty(attrib.getName(), attrib.getValue());
			}
		}

		return attributes;
	}

	protected TagConverter getTagConverterInstance() throws ActorException {
		TagConverter tc = null;

		try {
			@SuppressWarnings("unchecked")
			Class tcoclass = Class.forName(getClassName());
			// getConstructor finds only public constructors, so a class without a public
			// no-argument constructor ends in NoSuchMethodException, which is rethrown as
			// ActorException.
			Constructor<?> tcoConstructor = tcoclass.getConstructor();
			tc = (TagConverter) tcoConstructor.newInstance();
		} catch (ClassNotFoundException e) {
			throw new ActorException(e);
		} catch (SecurityException e) {
			throw new ActorException(e);
		} catch (NoSuchMethodException e) {
			throw new ActorException(e);
		} catch (IllegalArgumentException e) {
			throw new ActorException(e);
		} catch (InstantiationException e) {
			throw new ActorException(e);
		} catch (IllegalAccessException e) {
			throw new ActorException(e);
		} catch (InvocationTargetException e) {
			throw new ActorException(e);
		}

		return tc;

	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("ClassName: ");
		result.append(getClassName());
		result.append(", ");
		result.append("Attributes: ");
		// Example: two attributes a and b render as "[a; b]" using each Attribute's toString,
		// while an empty list renders as "Empty".
		if (getAttributes() != null && getAttributes().size() > 0) {
			boolean first = true;
			result.append("[");
			for (Attribute attrib : getAttributes()) {
				if (!first) {
					result.append("; ");
				} else {
					first = false;
				}

				result.append(attrib);
			}

			result.append("]");
		} else {
			result.append("Empty");
		}
		return result.toString();
	}

}
