package atg.repository.test;

import atg.nucleus.Nucleus;
import atg.nucleus.PropertyEditors;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The base of the test steps on an item or item descriptor of a repository:
 * the attributes repository (the Nucleus name; unset, the test's),
 * item-descriptor and id, and the set-property children (name, and value
 * as an attribute or as text) of the steps that change items.
 */
public abstract class GenericRepositoryAction implements Test.Action, Constants
{
  protected String mId;
  protected String mItemDescriptorName;
  protected String mRepositoryPath;
  protected Test mTest;
  protected String mElementName;
  /** The set-property children: name to value text */
  protected Map mProperties = new LinkedHashMap();

  public void construct(Node pNode, Test pTest) throws Exception {
    mTest = pTest;
    mElementName = pNode.getNodeName();
    NamedNodeMap attrs = pNode.getAttributes();
    // Unset, the repository of the test is used.
    mRepositoryPath = ValidatedTestParser.getAttribute(attrs, "repository", pTest.getRepository());
    mItemDescriptorName = ValidatedTestParser.getAttribute(attrs, "item-descriptor");
    mId = ValidatedTestParser.getAttribute(attrs, "id");
    // getElementsByTagName finds set-property elements at any depth below this element, not only
    // direct children.
    NodeList children = ((Element) pNode).getElementsByTagName("set-property");
    for (int i = 0; i < children.getLength(); i++) {
      NamedNodeMap a = children.item(i).getAttributes();
      // A value attribute wins; the element's text is the value only when the attribute is absent.
      String value = ValidatedTestParser.getAttribute(a, "value", ValidatedTestParser.getNodeTextValue(children.item(i)));
      mProperties.put(ValidatedTestParser.getAttribute(a, "name"), value);
    }
  }

  public String getId() { return mId; }
  public String getItemDescriptorName() { return mItemDescriptorName; }
  public Test getTest() { return mTest; }

  /**
   * The repository the step works on
   * @exception IllegalStateException if there is no such repository
   */
  public Repository getRepository() {
    // A missing path and a component that is not a repository both throw IllegalStateException.
    Object repository = (mRepositoryPath == null) ? null : Nucleus.getGlobalNucleus().resolveName(mRepositoryPath);
    if (!(repository instanceof Repository))
      throw new IllegalStateException("No repository " + mRepositoryPath + " for <" + mElementName + ">");
    return (Repository) repository;
  }

  public MutableRepository getMutableRepository() throws RepositoryException {
    Repository repository = getRepository();
    if (!(repository instanceof MutableRepository))
      throw new RepositoryException("Repository " + mRepositoryPath + " cannot be changed");
    return (MutableRepository) repository;
  }

  /**
   * A value given as text in a test file, as property pPropertyName of
   * pItemDescriptor holds it: __NULL__ is null, an item is named by its id,
   * the elements of a collection or array are separated by commas, the
   * entries of a map are key=value. A property the descriptor lacks gets the
   * text itself.
   */
  public static Object convertStringToValue(MutableRepository pRepository, String pItemDescriptor,
                                            String pPropertyName, String pValue)
    throws RepositoryException
  {
    // A missing value and "__NULL__" both stand for null.
    if (pValue == null || NULL_VALUE.equals(pValue))
      return null;
    RepositoryItemDescriptor desc = pRepository.getItemDescriptor(pItemDescriptor);
    Object pd = (desc == null) ? null : desc.getPropertyDescriptor(pPropertyName);
    // Without a descriptor or property descriptor the text is kept unconverted; NO_VALUE_CHECK is
    // also passed on unconverted.
    if (!(pd instanceof RepositoryPropertyDescriptor) || PropertyValidation.NO_VALUE_CHECK.equals(pValue))
      return pValue;
    RepositoryPropertyDescriptor prop = (RepositoryPropertyDescriptor) pd;
    Class type = prop.getPropertyType();
    if (Map.class.isAssignableFrom(type)) {
      Map map = new HashMap();
      // Entries are split on commas, so neither keys nor values can hold one; the key is the text
      // before the first '=' and stays a string. "a=1,b" gives a -> 1 and "" -> null. A HashMap
      // keeps no entry order.
      for (StringTokenizer st = new StringTokenizer(pValue, ","); st.hasMoreTokens();) {
        String entry = st.nextToken();
        int eq = entry.indexOf('=');
        map.put(entry.substring(0, Math.max(eq, 0)), (eq < 0) ? null
                : convert(pRepository, prop.getComponentItemDescriptor(), prop.getComponentPropertyType(), entry.substring(eq + 1)));
      }
      return map;
    }
    // StringTokenizer skips empty tokens and does not trim: "a,,b" gives two elements, "a, b"
    // gives "a" and " b".
    if (Collection.class.isAssignableFrom(type) || type.isArray()) {
      List list = new ArrayList();
      for (StringTokenizer st = new StringTokenizer(pValue, ","); st.hasMoreTokens();)
        list.add(convert(pRepository, prop.getComponentItemDescriptor(), prop.getComponentPropertyType(), st.nextToken()));
      // A set keeps the file order of the elements and drops repeated ones.
      if (Set.class.isAssignableFrom(type))
        return new LinkedHashSet(list);
      if (type.isArray())
        return list.toArray((Object[]) Array.newInstance(type.getComponentType(), list.size()));
      return list;
    }
    // A single value: with a property item descriptor the text is an item id.
    return convert(pRepository, prop.getPropertyItemDescriptor(), type, pValue);
  }

  /** One value: the item of an id, or the text through the property editor of pType */
  static Object convert(Repository pRepository, RepositoryItemDescriptor pItemType, Class pType, String pValue)
    throws RepositoryException
  {
    // Inside a collection or map, "__NULL__" gives a null element or value.
    if (NULL_VALUE.equals(pValue))
      return null;
    if (pItemType != null)
      return pRepository.getItem(pValue, pItemType.getItemDescriptorName());
    // String, Object, a null type and a type with no property editor keep the text as it is.
    PropertyEditor editor = (pType == null || pType == String.class || pType == Object.class) ? null
      : PropertyEditors.getPropertyEditor(pType);
    if (editor == null)
      return pValue;
    // An IllegalArgumentException from setAsText is not caught here and fails the step.
    editor.setAsText(pValue);
    return editor.getValue();
  }

  /** The set-property values as the item descriptor's properties hold them */
  protected Map convertProperties() throws Exception {
    Map values = new LinkedHashMap();
    for (Object o : mProperties.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      // The repository is looked up per entry; with no set-property children it is never looked
      // up.
      values.put(e.getKey(), convertStringToValue(getMutableRepository(), mItemDescriptorName,
                                                  (String) e.getKey(), (String) e.getValue()));
    }
    return values;
  }

  public String toString() {
    return "<" + mElementName + "> " + mItemDescriptorName + (mId == null ? "" : ":" + mId) + " in " + mRepositoryPath;
  }
}
