package atg.xml.tools;

import atg.beans.BeanClassTyper;
import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.IntrospectionException;
import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**

 *  This class implements the DynamicBeanInfo interface by placing reflective

 *  Node.getNodeType(), etc. calls in the standard beans interfaces.

 */

public class NodeDynamicBeanInfo implements DynamicBeanInfo

{

  //---------------------------------------

  /**

   * Class version identification

   */

  public static String CLASS_VERSION =

    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/NodeDynamicBeanInfo.java#2 $$Change: 878943 $";



  //-------------------------------------

  // member variables

  //-------------------------------------



  // BeanDesctiptor of the node, from static BeanInfo implementation.

  private DynamicBeanDescriptor mBeanDescriptor;



  // List of Node property names, and their descriptors.

  private String [] mPropertyNames;

  /**
   * Parallel to mPropertyNames: index k of both arrays describes the same property, static Node
   * properties first, then attributes in attribute-map order.
   */
  private DynamicPropertyDescriptor [] mProperties;

  /**
   * Name to descriptor lookup. When an attribute shares a name with a static property, or two
   * entries share a name, the later put wins here, while both entries stay in the arrays.
   */
  private HashMap mPropertyMap;



  //-------------------------------------

  // Class scope static variables

  //-------------------------------------

  private static DynamicBeanInfo sBeanInfo;



  //-----------------------------------

  //-----------------------------------

  // Constructors

  //-----------------------------------

  //-----------------------------------



  /**

   *   Constructs a BeanInfo PropertyDescriptors objects, optionally

   *   from statically defined properties, and from the given Node's attributes.

   *

   * @param pNode Node from which attribute names will be added as

   *              recognized PropertyDescriptors.

   */

  public NodeDynamicBeanInfo(Node pNode)

  {

    int nProp, nAttr, nTotal;

    int j, i;

    String name;

    DynamicPropertyDescriptor props[], desc;

    NamedNodeMap attr;



    // Add the default Node properties.

    props = getStaticBeanInfo().getPropertyDescriptors();



    // Add pNode's attributes after the default Node properties.



    attr = pNode.getAttributes();

    // The arrays are sized once as static count plus attribute count, so a node without attributes
    // (null map) yields only the static Node properties.
    nProp = props.length;

    nAttr = ((attr != null) ? attr.getLength() : 0);

    nTotal = nProp + nAttr;



    mProperties = new DynamicPropertyDescriptor[nTotal];

    mPropertyNames = new String[nTotal];

    mPropertyMap = new HashMap(nTotal);



    // Default properties.

    for( j = 0; j < nProp; j++ )

    {

      name = props[j].getName();

      desc = props[j];



      mPropertyNames[j] = name;

      mProperties[j] = desc;

      mPropertyMap.put(name, desc);

    }



    // Node attributes.

    for( i = 0; i < nAttr; ++i )

    {

      // Only the attribute names are captured; later changes to the node's attributes are not
      // reflected in this bean info.
      name = attr.item(i).getNodeName();



      // Attribute properties are typed as Node because the property mapper returns and accepts the
      // attribute node itself, not its string value.
      desc = new DynamicPropertyDescriptor(name);

      desc.setPropertyType(Node.class);

      desc.setReadable(true);

      desc.setWritable(true);



      mPropertyNames[nProp + i] = name;

      mProperties[nProp + i] = desc;

      mPropertyMap.put(name, desc);

    }



  }



  /**

   * @return Array of all the supported properties in dotted notation for

   *         any class implementing this interface.

   */

  public DynamicPropertyDescriptor [] getPropertyDescriptors()

  {

    // Returns the internal array, so a caller that writes into it changes this bean info.
    return mProperties;

  }



  /**

   * @return Array of all the names of the properties supported in

   *         this dynamic bean.

   */

  public String [] getPropertyNames()

  {

    return mPropertyNames;

  }



  /**

   *  Returns true if a property with the given name exists in

   * this bean info.

   *

   * @param pPropertyName name target property.

   * @return true if a property with the given name exists in this

   *         bean info.

   */

  public boolean hasProperty(String pPropertyName)

  {

    return mPropertyMap.containsKey(pPropertyName);

  }



  /**

   *  Gets the property descriptor of the property with the given

   * name in the class implementing this interface.

   *

   * @param pPropertyName name target property.

   * @return Property descriptor of the property with the given name.

   */

  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName)

  {

    return(DynamicPropertyDescriptor)mPropertyMap.get(pPropertyName);

  }



  /**

   *  Determine whether a given object can be seen as

   * an instance of the class implementing this

   * dynamic bean info interface.

   *

   * @param pObj Object to test.

   * @return true pObj can be seen as an instance

   *              of this interface class.

   */

  public boolean isInstance(Object pObj)

  {

    // Any Node qualifies, even one whose attributes differ from the node this info was built from.
    return (pObj instanceof Node);

  }



  /**

   *  Determine whether a given DynamicBeanInfo implementation can be seen

   * as an instance of the class that this dynamic bean

   *  info interface implemenations implements.

   *

   * @param pDynamicBeanInfo DynamicBeanInfo interface to test.

   * @return true if this implementation, and the given DynamicBeanInfo

   *         implementation can be seen as the same class (i.e., they implement

   *         the same lowest level bean class).

   */

  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo)

  {

    // Every NodeDynamicBeanInfo counts as the same class, whatever attributes it was built from.
    return (pDynamicBeanInfo instanceof NodeDynamicBeanInfo);

  }



  /**

   * Gets the bean descriptor for this particular class.

   *

   * @return The bean descriptor for this class.

   */

  public DynamicBeanDescriptor getBeanDescriptor()

  {

    return getStaticBeanInfo().getBeanDescriptor();

  }



  //-----------------------------------------------

  private static DynamicBeanInfo getStaticBeanInfo()

  {

    // Lazy initialization without synchronization; two threads may both introspect, and the last
    // assignment wins. Both results describe Node.class.
    if( sBeanInfo == null )

    {

      try

      {

        sBeanInfo = new BeanClassTyper().getBeanInfoFromType(Node.class);

      }

      catch( IntrospectionException ie )

      {

        // The checked introspection failure becomes unchecked, so the constructor and
        // getBeanDescriptor declare no exception.
        throw new RuntimeException("Error introspecting DOM Node class\n" +

                                   ie.getMessage());

      }

    }



    return sBeanInfo;

  }



}
