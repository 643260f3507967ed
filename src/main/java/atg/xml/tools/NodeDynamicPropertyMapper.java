package atg.xml.tools;

import atg.beans.BeanPropertyMapper;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyMapper;
import atg.beans.PropertyNotFoundException;

import java.beans.IntrospectionException;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**

 *  This class implements the DynamicPropertyMapper interface.

 *  Any and all DOM Node attributes are accessed via property names.

 *

 *  The properties defined in the extended implementation of the DOM Node

 *  interface, specified by in the Standard BeanInfo in the

 *  NodeDynamicBeanInfo class, are accessed via BeanPropertyMapper.

 *

 * @see NodeDynamicBeanInfo

 */

public class NodeDynamicPropertyMapper

extends BeanPropertyMapper

implements DynamicPropertyMapper

{

  //---------------------------------------

  /**

   * Class version identification

   */

  public static String CLASS_VERSION =

    "$Id: //product/DAS/version/11.1/Java/atg/xml/tools/NodeDynamicPropertyMapper.java#2 $$Change: 878943 $";



  //-----------------------------------------------

  //-----------------------------------------------

  // Constructors

  //-----------------------------------------------

  //-----------------------------------------------

  public NodeDynamicPropertyMapper()

  {

    // Ties the superclass mapper to the Node interface, so isBeanProperty checks names against the
    // introspected Node properties.
    super(Node.class);

  }



  //-----------------------------------------------

  /**

   * Gets the value of the requested property from the

   * given Node, or throws an exception if the property value

   * cannot be obtained.

   *

   * @param pBean The bean to get the property value from.

   * @param pName The name of the property from the bean.

   * @return The property value from the bean.

   * @throws PropertyNotFoundException if the property with the given

   *         name hasn't been found.

   */

  public Object getPropertyValue(Object pBean, String pName)

    throws PropertyNotFoundException

  {

    Object value;

    Node dom_node;

    NamedNodeMap attr_map;



    // Check arguments.

    if( pBean == null )

    {

      throw new PropertyNotFoundException("Illegal argument: DOM node bean " +

                                          "object is null.");

    }



    if( pName == null )

    {

      throw new PropertyNotFoundException("Illegal argument: DOM node bean " +

                                          "property name is null.");

    }



    // Check whether pName is one of the pre-defined bean property names

    // of the DOM Node interface, using the superclass BeanPropertyMapper.

    if( isBeanProperty(pName) )

    {

      // Introspected Node properties win over attributes, so an attribute whose name matches a
      // Node property cannot be read through this mapper.
      return super.getPropertyValue(pBean, pName);

    }



    // Sorry. Better luck with the next bean property mapper.

    if( !(pBean instanceof Node) )

    {

      throw new PropertyNotFoundException("Illegal cast: Bean object " +

                                          pBean.getClass().getName() +

                                          " is not a DOM node, " +

                                          "while looking for property '" +

                                          pName + "'.");

    }



    // Element nodes carry attribute maps; other node types may return null from getAttributes.
    dom_node = (Node)pBean;

    attr_map = dom_node.getAttributes();



    // An empty map is rejected here with its own message, separate from the named-attribute miss
    // below.
    if( (attr_map == null) || (attr_map.getLength() == 0) )

    {

      throw new PropertyNotFoundException("Null or empty attribute list, " +

                                          "in DOM " +

                                          pBean.getClass().getName() +

                                          " node, " +

                                          "while looking for " +

                                          "property '" + pName + "'.");

    }



    // The result is the attribute Node (an Attr), not its string value, which matches the Node
    // property type declared by NodeDynamicBeanInfo.
    value = attr_map.getNamedItem(pName);



    if( value == null )

    {

      throw new PropertyNotFoundException("Attribute list in DOM " +

                                          pBean.getClass().getName() +

                                          " node, " +

                                          "does not contain " +

                                          "property '" + pName + "'. ");

    }



    return value;

  }



  //-----------------------------------------------

  /**

   * Sets the property with the given name to the given value.

   * Attribute values must be DOM nodes.

   *

   * @param pBean The bean to set the property value in.

   * @param pName The name of the property to set in the bean.

   * @param pValue The value to set the property to.

   * @throws PropertyNotFoundException if the property could not be set.

   * @see #getPropertyValue

   */

  public void setPropertyValue(Object pBean, String pName, Object pValue)

    throws PropertyNotFoundException

  {

    NamedNodeMap attr_map;

    Node dom_node;



    if( pBean == null )

    {

      throw new PropertyNotFoundException("Illegal argument: DOM node bean " +

                                          "object is null.");

    }



    if( pName == null )

    {

      throw new PropertyNotFoundException("Illegal argument: DOM node bean " +

                                          "property name is null.");

    }



    // Check whether pName is one of the pre-defined bean property names

    // of the DOM Node interface, using the superclass BeanPropertyMapper.

    if( isBeanProperty(pName) )

    {

      // Bean properties win over attributes here as well, in the same order as getPropertyValue.
      super.setPropertyValue(pBean, pName, pValue);

      return;

    }



    // Sorry. Better luck with the next bean property mapper.

    if( !(pBean instanceof Node) )

    {

      throw new PropertyNotFoundException("Invalid cast: Bean object " +

                                          pBean.getClass().getName() +

                                          " is not a DOM node, " +

                                          "while setting property '" +

                                          pName + "'.");

    }



    // A null pValue also fails this test, and building the message then throws
    // NullPointerException from pValue.getClass().
    if( !(pValue instanceof Node) )

    {

      throw new PropertyNotFoundException("Invalid cast: Bean property value " +

                                          pValue.getClass().getName() +

                                          " is not a DOM node, " +

                                          "while setting property '" +

                                          pName + "'.");

    }



    // Check the attribute list.

    dom_node = (Node)pBean;

    attr_map = dom_node.getAttributes();



    if( attr_map == null )

    {

      throw new PropertyNotFoundException("Null attribute list, in DOM " +

                                          pBean.getClass().getName() +

                                          " node, " +

                                          "while setting " +

                                          "property '" + pName + "'.");

    }



    try

    {

      // setNamedItem keys on the value node's own name, not pName, so the attribute changed is the
      // one the value node names.
      attr_map.setNamedItem((Node)pValue);

    }

    catch( DOMException dome )

    {

      throw new PropertyNotFoundException("DOM Exception: '" + dome.toString() +

                                          "' " +

                                          "in DOM " +

                                          pBean.getClass().getName() +

                                          " node, " +

                                          "while setting " +

                                          "property '" + pName + "'.");

    }

    catch( Exception e )

    {

      // Any other failure is also reported as PropertyNotFoundException, the only checked
      // exception this method declares.
      throw new PropertyNotFoundException("Exception: '" + e.toString() +

                                           "' "    +

                                           "in DOM " +

                                           pBean.getClass().getName() +

                                           " node, " +

                                           "while setting " +

                                           "property '" + pName + "'.");

    }

  }



  /**

   * Returns the DynamicBeanInfo associated with the given node.

   *

   * @param pBean the bean to get the DynamicBeanInfo of.

   * @return the BeanInfo of the given bean.

   * @throws IntrospectionException if there was a problem trying

   *         to introspect to bean.

   */

  public DynamicBeanInfo getBeanInfo(Object pBean)

    throws IntrospectionException

  {

    // Builds a fresh bean info on every call, so its attribute list matches pBean at call time. A
    // non-Node bean throws ClassCastException.
    return new NodeDynamicBeanInfo((Node)pBean);

  }



}
