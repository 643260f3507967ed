package atg.service.configurationreporter;

import atg.naming.AbsoluteNameable;
import atg.nucleus.Nucleus;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * Records the class and the readable property values of a running Nucleus
 * component, each as text: a reference to another component as its Nucleus
 * name, an array as its elements separated by commas.
 */
public class BeanPropertiesContainer extends PropertyContainer {

  private static final long serialVersionUID = 1L;

  /** The factory; not serialized, since it holds the Nucleus */
  transient ContainerFactory mContainerFactory;

  /** Property name to value text */
  Hashtable mPropertyValues = new Hashtable();

  /** Class name of the component */
  String mClassName;

  /**
   * @param pName the Nucleus name of the component
   * @param pContainerFactory the factory, for the Nucleus
   */
  public BeanPropertiesContainer(String pName, ContainerFactory pContainerFactory) {
    // The factory is transient and is null after deserialization, so populate() has to run before
    // the container is serialized.
    mContainerFactory = pContainerFactory;
    setName(pName);
  }

  /** @return property name to value text */
  public Hashtable getPropertyValues() {
    return mPropertyValues;
  }

  /** @return the class of the component, or null if it was not found */
  public String getClassName() {
    return mClassName;
  }

  @Override
  public void populate() {
    // No factory or no Nucleus, as with a ConfigurationPropertyFactory, leaves the component
    // unresolved, so the container is recorded as not found.
    Nucleus nucleus = (mContainerFactory == null) ? null : mContainerFactory.getNucleus();
    Object component = (nucleus == null) ? null : nucleus.resolveName(getName(), null, false);
    if (component == null) {
      logDebug("BeanPropertiesContainer unable to resolve " + getName());
      setState(STATE_NOT_FOUND);
      return;
    }
    mClassName = component.getClass().getName();
    try {
      BeanInfo info = Introspector.getBeanInfo(component.getClass());
      for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
        Method read = pd.getReadMethod();
        // Skips write-only properties and read methods that take parameters. The class is left out
        // here because mClassName records it and compareTo checks it apart.
        if (read == null || read.getParameterTypes().length != 0 || "class".equals(pd.getName())) {
          continue;
        }
        // A getter that throws is logged and its property left out rather than recorded as "null",
        // so compareTo shows it as missing on this side.
        try {
          mPropertyValues.put(pd.getName(), valueText(read.invoke(component)));
        }
        catch (Exception e) {
          logDebug("Cannot read property " + pd.getName() + " of " + getName() + ": " + e);
        }
      }
    }
    catch (Exception e) {
      logDebug("Cannot introspect " + getName() + ": " + e);
    }
  }

  /** The text recorded for a property value. */
  static String valueText(Object pValue) {
    if (pValue == null) {
      return "null";
    }
    // A component reference is recorded by its name, so references to components of the same name
    // compare equal across environments. Without an absolute name it falls through to the cases
    // below.
    if (pValue instanceof AbsoluteNameable && ((AbsoluteNameable)pValue).getAbsoluteName() != null) {
      return ((AbsoluteNameable)pValue).getAbsoluteName();
    }
    if (pValue.getClass().isArray()) {
      StringBuilder sb = new StringBuilder();
      // Nested arrays flatten and primitive elements are boxed: {{"a","b"},"c"} gives "a,b,c", and
      // int[]{1,2} gives "1,2". An empty array gives "", the same text as an array holding one
      // empty string.
      for (int i = 0; i < Array.getLength(pValue); i++) {
        if (i > 0) {
          sb.append(',');
        }
        sb.append(valueText(Array.get(pValue, i)));
      }
      return sb.toString();
    }
    return String.valueOf(pValue);
  }

  @Override
  public Hashtable compareTo(PropertyContainer pOtherPropertyContainer) {
    // Only two bean containers can be compared; null marks the pair as not comparable.
    if (!(pOtherPropertyContainer instanceof BeanPropertiesContainer)) {
      return null;
    }
    BeanPropertiesContainer other = (BeanPropertiesContainer)pOtherPropertyContainer;
    Hashtable differences = new Hashtable();
    Set names = new HashSet(mPropertyValues.keySet());
    names.addAll(other.mPropertyValues.keySet());
    for (Object name : names) {
      Object mine = mPropertyValues.get(name);
      Object theirs = other.mPropertyValues.get(name);
      if (mine == null ? theirs != null : !mine.equals(theirs)) {
        // Every value is a String, since populate and merge store only text. A property absent on
        // one side leaves null in that slot.
        differences.put(name, new String[] { (String)mine, (String)theirs });
      }
    }
    if (mClassName == null ? other.mClassName != null : !mClassName.equals(other.mClassName)) {
      // The class difference uses the "$class" key, the same one output() writes the class under.
      differences.put("$class", new String[] { mClassName, other.mClassName });
    }
    return differences;
  }

  /** @return the property names in order */
  public List getSortedPropertyNames() {
    List names = new ArrayList(mPropertyValues.keySet());
    Collections.sort(names);
    return names;
  }

  @Override
  public void output(PrintWriter pPrintWriter) {
    if (pPrintWriter == null) {
      return;
    }
    // A container that was not found still writes its heading, so the output shows that the
    // component was looked for.
    pPrintWriter.println("# " + getName() + (getState() == STATE_NOT_FOUND ? " (not found)" : ""));
    if (mClassName != null) {
      pPrintWriter.println("$class=" + mClassName);
    }
    for (Object name : getSortedPropertyNames()) {
      pPrintWriter.println(name + "=" + mPropertyValues.get(name));
    }
  }
}
