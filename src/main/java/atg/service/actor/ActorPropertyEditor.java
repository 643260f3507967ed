package atg.service.actor;

import java.beans.PropertyEditor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Used to declaratively specify PropertyEditors for the ActorChain ModelMap and
 * ActorContext.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "property-editor")
public class ActorPropertyEditor {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorPropertyEditor.java#2 $$Change: 878943 $";

	/**
	 * The class name used to represent this bean accessor model object, whose
	 * property instance will be added to the ATGBeanInfo when the
	 * ActorBeanCustomizerFactory generates ATGBeanInfo
	 */
	@XmlAttribute(name = "class-name", required = true)
	@XmlJavaTypeAdapter(TrimStringAdapter.class)
	protected String className;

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

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("ClassName: ");
		result.append(getClassName());
		return result.toString();
	}
	
	/**
	 * Requires a public no-argument constructor; every reflection failure is wrapped in
	 * ActorException, while a class that is not a PropertyEditor throws ClassCastException
	 * unwrapped.
	 */
	protected PropertyEditor getPropertyEditorInstance() throws ActorException {
		PropertyEditor pe = null;

		try {
			@SuppressWarnings("unchecked")
			Class tcoclass = Class.forName(getClassName());
			Constructor<?> tcoConstructor = tcoclass.getConstructor();
			// A new editor instance is created on every call; nothing is cached.
			pe = (PropertyEditor) tcoConstructor.newInstance();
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

		return pe;

	}
}
