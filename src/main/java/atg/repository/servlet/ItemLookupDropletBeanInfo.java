package atg.repository.servlet;

import atg.droplet.DropletBeanInfo;
import atg.droplet.ParamDescriptor;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.servlet.DynamoServlet;

import java.beans.BeanDescriptor;
import java.util.Set;

/**
 * This Dynamo Servlet Bean looks for a RepositoryItem by its id from within a
 * Repository.
 * <p>
 * If the repository item is found the paramter "element" is bound to a
 * RepositoryItem,and the servlet bean's "output" OPARAM is rendered.
 * <p>
 * If the repository item is not found, the "empty" parameter is rendered
 * instead.
 * <p>
 * If an error occurs (such as a Repository exception), the RepositoryException
 * is set in the optional parameter "error".
 * 
 * @beaninfo description: This Dynamo Servlet Bean looks for a RepositoryItem by
 *           its id from within a Repository.
 * 
 *           <dsp:droplet name="ItemLookup"> <dsp:param name="id"
 *           param="productId"/> <dsp:param
 *           bean="Profile.repositoryComponentName" name="repository"/>
 *           <dsp:param name="itemDescriptor" value="product"/> <dsp:param
 *           name="elementName" value="product"/> <dsp:oparam name="output">
 *           The product is <dsp:valueof param="product.name"/> </dsp:oparam>
 *           </dsp:droplet>
 */
public class ItemLookupDropletBeanInfo extends DropletBeanInfo {

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/ItemLookupDropletBeanInfo.java#3 $$Change: 884492 $";
  
  /**
   * These categories are passed to createBeanDescriptor to group the droplet in tooling.
   */
  public static final String FUNCTIONAL_COMPONENT_CATEGORY = "Servlet Beans";
  public static final String FEATURE_COMPONENT_CATEGORY = "Repository";
 
  /** Parameter descriptor for the error open parameter. */
  private static final ParamDescriptor ERROR_PARAM = new ParamDescriptor(
      "error", 
      "Any exception that may have occured while looking up the item",
      Exception.class, 
      true, 
      true); // serviceable

  /** Parameter descriptors for this droplet's output parameters. */
  private static final ParamDescriptor[] sOutputDescriptors = {

    new ParamDescriptor(
        "element", 
        "Set to the RepositoryItem corresponding to the id supplied",
        RepositoryItem.class, 
        true, 
        true), // serviceable 
    ERROR_PARAM};

  /** Parameter descriptors for this droplet's "empty" output parameter. */
  private static final ParamDescriptor[] sEmptyDescriptors = { ERROR_PARAM };
  
  /**
   * Descriptor order sets the order the parameters are listed in by the bean info; "output" and
   * "wrongSite" share sOutputDescriptors because both bind element.
   */
  private static final ParamDescriptor[] sParamDescriptors = {

    // general repository parameters
    new ParamDescriptor (
        "id", 
        "The id of the item to lookup",
        String.class, 
        false, // required 
        false), // not serviceable
        
    new ParamDescriptor (
        "elementName", 
        "This parameter can be used to change the default name of the element " +
        "which is bound into the scope of the output oparam",
        String.class, 
        true, // not required
        false), // not serviceable
    
    new ParamDescriptor (
        "repositoryKey", 
        "A key to map to a secondary set of repositories",
        String.class, 
        true, // not required
        false), // not serviceable
        
    new ParamDescriptor(
        "repository", 
        "The repository within which to look for the item",
        Repository.class, 
        true, // not required
        false), // not serviceable
        
    new ParamDescriptor(
        "itemDescriptor", 
        "The name of the Item Descriptor to use to load the item",
        String.class, 
        true, // not required
        false), // not serviceable

    new ParamDescriptor(
        "sites", 
        "The sites to search on. If this is " +
        "null the site of the current site context is used",
        Set.class,
        true, // not required 
        false)  // not serviceable 
        ,
        
    new ParamDescriptor(
        "filterBySite", 
        "Indicates if the item should be filtered out " +
        "if it is for the wrong site",
        Boolean.class, 
        true, // not required
        false), // not serviceable        
        
    // open parameters
    new ParamDescriptor(
        "output", 
        "Rendered if the item was found in the repository",
        DynamoServlet.class, 
        true, // not required
        true, // serviceable 
        sOutputDescriptors),

    new ParamDescriptor(
        "wrongSite", 
        "Rendered if the item was found in the repository but is not on " +
        "the current user's site",
        DynamoServlet.class, 
        true, // not required
        true, // serviceable 
        sOutputDescriptors),
    
    new ParamDescriptor(
        "empty", 
        "Rendered if an item could not found",
        DynamoServlet.class, 
        true, // not required
        true, // serviceable 
        sEmptyDescriptors)
  };
  
  /**
   * Built once at class load and returned by every getBeanDescriptor call.
   */
  private static final BeanDescriptor sBeanDescriptor = createBeanDescriptor(
      ItemLookupDroplet.class, 
      null,
      "This Dynamo Servlet Bean looks for a RepositoryItem by its id from " +
      "within a Repository.", 
      sParamDescriptors,
      FUNCTIONAL_COMPONENT_CATEGORY, 
      FEATURE_COMPONENT_CATEGORY);

  
  /** Get method to retrieve static bean descriptor */
  public BeanDescriptor getBeanDescriptor() { return sBeanDescriptor; }
}
