package atg.repository.servlet;

import atg.adapter.gsa.EnumPropertyDescriptor;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.nucleus.naming.ParameterName;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.service.dynamo.LangLicense;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;
import atg.servlet.ServletUtil;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;

/**
 *
 * This is a droplet that extracts information about the possible tag values
 * for a given repository item descriptor's property.
 *
 *
 */
public class PossibleValues extends DynamoServlet
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/PossibleValues.java#2 $$Change: 878943 $";

  public static String RESOURCE_BUNDLE="atg.repository.servlet.RepositoryServletResources";
  public static String ENUMERATED = "enumerated";

  public static String VALUES="values";
  public static String DISPLAY_VALUES="displayValues";

  //--------------------
  // Param names
  //--------------------
  public static final ParameterName REPOSITORY = ParameterName.getParameterName("repository");
  public static final ParameterName ITEM_NAME = ParameterName.getParameterName("itemDescriptorName");
  public static final ParameterName REPOSITORY_ITEM = ParameterName.getParameterName("repositoryItem");
  //--------------------
  // Input param names
  //--------------------
  /** Accept in parameter for whether or not to return value objects instead of settable values */
  public static final ParameterName RETURN_VALUE_OBJECTS = ParameterName.getParameterName("returnValueObjects");
  /** Accept in parameter for property name */
  public static final ParameterName PROPERTY_NAME = ParameterName.getParameterName("propertyName");
  /** Accept in parameter for sortProprerties. */
  public static final ParameterName SORT_PROPERTIES = ParameterName.getParameterName("sortProperties");
  /** Accept in parameter for use of code values for enumerated types */
  public static final ParameterName USE_CODE_FOR_VALUE = ParameterName.getParameterName("useCodeForValue");
  /** Accept in parameter for max number of repository items */
  public static final ParameterName MAX_REPOSITORY_ITEMS = ParameterName.getParameterName("maxRepositoryItems");

  //--------------------
  // Output param names
  //--------------------
  public static final ParameterName OUTPUT = ParameterName.getParameterName("output");

  //--------------------
  // msg bundle
  //--------------------
  protected static ResourceBundle smResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE,
                                                                              LangLicense.getLicensedDefault());

  //-------------------------------------
  // property: repository
  // may be configured or set as a request param
  private Repository mRepository;

  /** Set the Repository property */
  public void setRepository(Repository pRepository) {
    mRepository = pRepository;
  }

  /** Get the Repository property */
  public Repository getRepository() {
    return mRepository;
  }

  //-----------------------
  // Property: maxRepositoryItems
  // The default is 500.
  private int mMaxRepositoryItems = 500;

  /**
   * Set the maximum number of repository items returned by the query.
   * A value of zero or less leaves the result unbounded. Can be overridden
   * per request with the maxRepositoryItems parameter.
   */
  public void setMaxRepositoryItems(int pMaxRepositoryItems) {
    mMaxRepositoryItems = pMaxRepositoryItems;
  }

  /** Returns the maximum number of repository items */
  public int getMaxRepositoryItems() {
    return mMaxRepositoryItems;
  }

  //-------------------------------------
  /**
   * This method fetches a list of all the repository items specified by a property
   * of a given repository item descriptor and optionally passes this list
   * to the servlet bean's output.  The list can be sorted optionally.
   *
   * @param pRequest a <code>DynamoHttpServletRequest</code>
   * @param pResponse a <code>DynamoHttpServletResponse</code>
   * @exception ServletException if an error occurs
   * @exception IOException if an error occurs
   */
  public void service(DynamoHttpServletRequest pRequest,
                      DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    Repository repository = null;

    //-------------------------------------
    // repository param
    Object objParam = pRequest.getObjectParameter(REPOSITORY);
    // Values of the wrong type fail the request with a ServletException rather than being ignored.
    if (objParam!=null) {
      if (objParam instanceof Repository == false) {
        throw new ServletException("Invalid value for parameter '" +
                                   REPOSITORY + "'.");
      }
      else {
        repository = (Repository)objParam;
      }
    } // repository param

    //------------------------------------------------------------------------
    // repository item
    Object objRepositoryItem = pRequest.getObjectParameter(REPOSITORY_ITEM);
    RepositoryItem repoItem = null;

    // Supplying an item is optional. When it is given, it must be a RepositoryItem.
    if (objRepositoryItem!=null) {
      if (objRepositoryItem instanceof RepositoryItem == false) {
        throw new ServletException("Invalid value for parameter '" +
                                   REPOSITORY_ITEM + "'.");
      }
      else {
        repoItem = (RepositoryItem)objRepositoryItem;
      }
    } // repository item

    //------------------------------------------------------------------------
    // repository
    if (repository==null) {
      repository = getRepository();
    }
    if (repository==null  &&  repoItem!=null) {
      repository = repoItem.getRepository();
    }

    // Nothing is rendered when no repository can be found, so the output parameter is skipped.
    if (repository==null) {
      if (isLoggingError()) {
        logError(ResourceUtils.getMsgResource
                 ("noRepository", RESOURCE_BUNDLE, smResourceBundle));
      }
      return;
    }

    if (repository instanceof Repository==false) {
      if (isLoggingError()) {
        logError(ResourceUtils.getMsgResource
                 ("illegalRepository",
                  RESOURCE_BUNDLE, smResourceBundle,
                  new Object[] {repository}));
      }
      return;
    }

    //------------------------------------------------------------------------
    // repository item descriptor name
    String itemDescriptorName = (String)pRequest.getObjectParameter(ITEM_NAME);

    // The item descriptor name may also come from the supplied item, but only when the
    // itemDescriptorName parameter is absent.
    if (itemDescriptorName==null  &&  repoItem!=null) {
      try {
        itemDescriptorName = repoItem.getItemDescriptor().getItemDescriptorName();
      }
      catch (RepositoryException e) {
        if (isLoggingError()) {
          logError(e);
        }
        return;
      }
    }

    // Without a descriptor name nothing is rendered. This case is logged only at debug level.
    if (itemDescriptorName==null) {
      if (isLoggingDebug()) {
        logDebug(ResourceUtils.getMsgResource
            ("noRepositoryItemDescriptor",
             RESOURCE_BUNDLE, smResourceBundle));
      }
      return;
    }

    //------------------------------------------------------------------------
    // property name
    String propertyName = (String)pRequest.getObjectParameter(PROPERTY_NAME);

    if (propertyName==null  &&  isLoggingDebug()) {
      logDebug(ResourceUtils.getMsgResource
               ("noPropertyName", RESOURCE_BUNDLE, smResourceBundle));
    }

    //------------------------------------------------------------------------
    // use code for value
    String useCodeForValue = (String)pRequest.getObjectParameter(USE_CODE_FOR_VALUE);

    if (propertyName==null  &&  isLoggingDebug()) {
      logDebug(ResourceUtils.getMsgResource
               ("noPropertyName", RESOURCE_BUNDLE, smResourceBundle));
    }

    //------------------------------------------------------------------------
    // sort properties
    String[] sortProperties = null;
    String sortPropertiesList = (String)pRequest.getObjectParameter(SORT_PROPERTIES);
    
    if (sortPropertiesList != null) {
      // A comma list such as "+p1,-p2" becomes one sort directive per entry, in
      // primary-to-secondary order.
      sortProperties = StringUtils.splitStringAtCharacter(sortPropertiesList, ',');
      
      // A sortProperties value that yields no entries stops rendering entirely, and the output
      // parameter is not serviced.
      if (sortProperties == null || sortProperties.length == 0) {
        if (isLoggingError())
          logError(ResourceUtils.getMsgResource("illegalSortParameter",
                                             RESOURCE_BUNDLE, smResourceBundle,
                                             new String[] { sortPropertiesList }));
        return;
      }
    }
    
    //------------------------------------------------------------------------
    // possible tag values
    Object result = getRepositoryValues(repository,
                                        itemDescriptorName, propertyName,
                                        "true".equalsIgnoreCase(useCodeForValue),
                                        buildSortDirectives(sortProperties));
    // Display values are computed separately from the values. They are non-empty only for
    // enumerated properties.
    Map<Object,Object> displayValues = getDisplayValues(repository,
                                            itemDescriptorName, propertyName);

    //------------------------------------------------------------------------
    // output
    pRequest.setParameter(VALUES, result);
    pRequest.setParameter(DISPLAY_VALUES, displayValues);
    pRequest.serviceLocalParameter(OUTPUT, pRequest, pResponse);
  } // end of service()

  /**
   * builds a SortDirectives from an array of string property names.  '+' means ascending sort, '-' means descending sort
   * @param pSortProperties the property names to sort by
   */
  public static SortDirectives buildSortDirectives(String[] pSortProperties) {
    SortDirectives sd = new SortDirectives();
    // With no properties an empty directive set is returned, never null.
    if (pSortProperties == null || pSortProperties.length == 0)
      return sd;
    for (int i = 0; i < pSortProperties.length; i++) {
      String property = pSortProperties[i];
      // A leading "-" means descending. A leading "+", or no prefix, means ascending. The sign is
      // stripped before the property name is stored.
      if (property.startsWith("-")) {
        sd.addDirective(new SortDirective(property.substring(1), SortDirective.DIR_DESCENDING));
      } else {
        if (property.startsWith("+")) property = property.substring(1);
        sd.addDirective(new SortDirective(property, SortDirective.DIR_ASCENDING));
      }
    }
    return sd;
  }

  //-------------------------------------
  /**
   * This method returns a list of all the all the possible values for the
   * specified repository item descriptor's property.
   *
   * @param pItemDescriptorName the name of the repository item descriptor
   * @param pPropertyName the name of the property of the repository item descriptor
   * @param pUseCodeForValue <code>true</code> if the value uses code
   * @param pSortDirectives the sort directives
   * @return an <code>Object</code> value
   */
  protected Object getRepositoryValues(String pItemDescriptorName,
                                       String pPropertyName,
                                       String pUseCodeForValue,
                                       SortDirectives pSortDirectives)
  {
    // Convenience overload using the configured or last-set repository; the code flag is parsed as
    // a case-insensitive "true".
    return getRepositoryValues(getRepository(),
                               pItemDescriptorName,
                               pPropertyName,
                               "true".equalsIgnoreCase(pUseCodeForValue),
                               pSortDirectives);
  }

  //-------------------------------------
  /**
   * This method returns a list of all the all the possible values for the
   * specified repository item descriptor's property.
   *
   * @param pRepository the repository to query
   * @param pItemDescriptorName the name of the repository item descriptor
   * @param pPropertyName the name of the property of the repository item descriptor
   * @param pUseCodeForValue <code>true</code> if the value uses code
   * @param pSortDirectives the sort directives
   * @return an <code>Object</code> value
   */
  public Object getRepositoryValues(Repository pRepository,
                                    String pItemDescriptorName,
                                    String pPropertyName,
                                    boolean pUseCodeForValue,
                                    SortDirectives pSortDirectives)
  {
    // Stays null when the descriptor lookup fails, when a repository error is logged, or when an
    // enumerated property has no editor.
    Object result = null;
    
    //--------------
    // Determine whether or not to return settable values or value objects
    boolean bReturnValueObjects = getCurrentReturnValueObjectsValue();

    //------------------------------------------------------------------------
    // possible tag values
    try {
      RepositoryItemDescriptor itemDescriptor    = pRepository.getItemDescriptor(pItemDescriptorName);
      RepositoryPropertyDescriptor propertyDescriptor = null;
      if (StringUtils.isEmpty(pPropertyName) == false  &&
          itemDescriptor != null) {
        propertyDescriptor = (RepositoryPropertyDescriptor)
          itemDescriptor.getPropertyDescriptor(pPropertyName);
      }
      if (this.isLoggingDebug()) {
        this.logDebug("pUseCodeForValue droplet param = " + pUseCodeForValue);
      }
      // Enumerated properties are answered from the descriptor's own option list, and no
      // repository query is run. Every other property, or a missing property name, goes to the
      // item query below.
      if (propertyDescriptor != null
          && PossibleValues.ENUMERATED.equalsIgnoreCase(propertyDescriptor.getTypeName())) {
        //A property of type enumerated
        Locale locale = ServletUtil.getUserLocale(ServletUtil.getCurrentRequest());

        PropertyEditor propertyEditor = propertyDescriptor.createLocalePropertyEditor(locale);

        // A null editor leaves the result null, even though the property is enumerated.
        if (propertyEditor != null) {
          // The cast relies on the type name "enumerated" being reported only by
          // EnumPropertyDescriptor instances.
          EnumPropertyDescriptor enumPropertyDescriptor = (EnumPropertyDescriptor) propertyDescriptor;
          
          if (bReturnValueObjects) {
            result = getEnumeratedPossibleObjectValues(pRepository, pItemDescriptorName, pPropertyName);
          }
          else {
            // Codes are returned only when both the request and the property descriptor enable
            // code values. Otherwise the locale-specific tags from the property editor are
            // returned.
            if (pUseCodeForValue && enumPropertyDescriptor.getUseCodeForValue()) {
              result = Arrays.asList(enumPropertyDescriptor.getEnumeratedCodes());
            }
            else {
              result = Arrays.asList(propertyEditor.getTags());
            }
          }
        }
      }
      else if (itemDescriptor != null) {
        //Get the repository items for either the itemDescriptor or
        //from the propertyDescriptor from the itemDescriptor
        RepositoryItem [] items = getRepositoryItems(itemDescriptor,
                                                     propertyDescriptor,
                                                     pSortDirectives);
        // Value objects wrap each item, so a page gets a label, the underlying item and the
        // repository id as the settable value. A null item array is passed through unchanged.
        if (bReturnValueObjects && items != null) {
          PossibleValue [] values = new PossibleValue[items.length];
          for (int i = 0; i < values.length; i++) {
            values[i] = new RepositoryItemPossibleValue(items[i]);
          }
          result = values;
        }
        else {
          result = items;
        }
      }
    }
    catch (RepositoryException re) {
      if (isLoggingError()) {
         logError(re);
      }
    }

    return result;

  } // end of getRepositoryValues()

  //-------------------------------------

  /**
   * <p>Return an array of RepositoryItems for the schema and property.  Sort the list depending on the sort
   * properties provided.</p>
   * 
   * <p>If the property descriptor is not null, then the navigate by property to find the item descriptor.  Otherwise, 
   * navigate using the Repository Item Descriptor</p>
   * 
   * @param pItemDescriptor
   * @param pPropertyDescriptor
   * @param pSortDirectives
   * @return an array of RepositoryItems
   */
  protected RepositoryItem[] getRepositoryItems(RepositoryItemDescriptor pItemDescriptor,
                                                RepositoryPropertyDescriptor pPropertyDescriptor,
                                                SortDirectives pSortDirectives)
  {
    try {
      //Set the correct descriptor if the property descriptor is not null
      if (pPropertyDescriptor != null) {
        // Only properties that point at repository items can be listed by query. The query then
        // runs against the linked item type, not against the descriptor that owns the property.
        if (RepositoryItem.class.isAssignableFrom(pPropertyDescriptor.getPropertyType())) {
          pItemDescriptor = pPropertyDescriptor.getPropertyItemDescriptor();
        }
        else {
          if (this.isLoggingError()) {
            this.logError("Property: " + pPropertyDescriptor.getName() + " in " +
                          pItemDescriptor.getItemDescriptorName() + " is not of a valid type." +
                          " It must either be a RepositoryItem or of an enumerated type.");
          }
          // A property that is neither enumerated nor an item reference yields null, so the caller
          // publishes null as the values.
          return null;
        }
      }
      RepositoryView itemView = pItemDescriptor.getRepositoryView();
      QueryBuilder qb = itemView.getQueryBuilder();
      Query q = getRepositoryItemQuery(pItemDescriptor, qb);
      if (q == null)
        return null;

      // Zero or a negative value, from configuration or from the request, turns off the row limit
      // entirely.
      int maxRepoItems = this.getCurrentMaxRepositoryItemsValue();
      if (maxRepoItems > 0) {

        // limit the result to the first maxRepoItems items

        if (pSortDirectives != null  &&  pSortDirectives.isEmpty()) {
          // A non-null but empty directive set means no sort was asked for, so the bounded query
          // runs without directives; a null set falls to the sorted overload below.
          return itemView.executeQuery(q, 0, maxRepoItems);
        }
        else {
          // Only the first maxRepoItems rows, from offset 0, are returned. With the default of 500
          // and 1200 matching items, 500 come back in sort order.
          return itemView.executeQuery(q, 0, maxRepoItems, pSortDirectives);
        }
      }
      else {
        // This mirrors the bounded branch: null or non-empty directives go to the sorted overload,
        // and only an empty set runs the plain query.
        if (pSortDirectives == null  ||  pSortDirectives.isEmpty() == false) {
          return itemView.executeQuery(q, pSortDirectives);
        }
        else {
          return itemView.executeQuery(q);
        }
      }
    }
    catch (RepositoryException exc) {
      if (isLoggingError()) {
        logError(exc);
      }
    }
    return null;
  }

  //-----------------------

  /**
   * Create an unconstrained query, unless overridden
   *
   * @param pItemDescriptor a <code>RepositoryItemDescriptor</code> value
   * @param pBuilder a <code>QueryBuilder</code> value
   */
  protected Query getRepositoryItemQuery(RepositoryItemDescriptor pItemDescriptor,
                                         QueryBuilder pBuilder)
    throws RepositoryException
  {
    // Unconstrained by default, so every item of the type is a candidate, bounded only by
    // maxRepositoryItems. Subclasses override this to filter.
    return pBuilder.createUnconstrainedQuery();
  }

  //-------------------------------------
  // Inner classes
  //-------------------------------------

  /**
   * Possible value base class.
   */
  public abstract class PossibleValue {
    /**
     * Returns the display label for the value
     */
    public abstract String getLabel();
    /**
     * Returns the underlying object
     */
    public abstract Object getUnderlyingObject();
    /**
     * Returns a setable property value
     */
    public abstract Object getSettableValue();
  }

  /**
   * PossibleValue for RepositoryItem objects
   */
  public class RepositoryItemPossibleValue extends PossibleValue {
    RepositoryItem mRepositoryItem;
    /**
     * Package-private, so only this package creates these wrappers.
     */
    RepositoryItemPossibleValue(RepositoryItem pRepositoryItem) {
      mRepositoryItem = pRepositoryItem;
    }
    public String getLabel() {
      String displayName = mRepositoryItem.getItemDisplayName();
      // Falls back to the item's toString, so the label is never taken from a null display name.
      if (displayName == null) {
        displayName = mRepositoryItem.toString();
      }
      return displayName;
    }
    public Object getSettableValue() {
      // The repository id is what a form sets on the referring property, not the item itself.
      return mRepositoryItem.getRepositoryId();
    }
    public Object getUnderlyingObject() {
      return mRepositoryItem;
    }
  }

  public class EnumeratedOptionPossibleValue extends PossibleValue {
    EnumPropertyDescriptor.EnumeratedOption mEnumeratedOption;
    /**
     * Package-private; these wrappers are built from the descriptor's enumerated options.
     */
    EnumeratedOptionPossibleValue(EnumPropertyDescriptor.EnumeratedOption pEnumeratedOption) {
      mEnumeratedOption = pEnumeratedOption;
    }
    public String getLabel() {
      // The unlocalized option value. Use getLocalizedLabel for display text.
      return mEnumeratedOption.getValue();
    }
    public String getLocalizedLabel() {
      return mEnumeratedOption.getLocalizedValue();
    }
    public String getLocalizedLabel(Locale pLocale) {
      return mEnumeratedOption.getLocalizedValue(pLocale);

    }
    public Object getSettableValue() {
      return mEnumeratedOption.getSettableValue();
    }
    public Object getUnderlyingObject() {
      return mEnumeratedOption;
    }
  }

  //-------------------------------------
  // Utility methods
  //-------------------------------------

  protected boolean getCurrentReturnValueObjectsValue() {
    //--------------
    // Determine whether or not to return settable values or value objects
    boolean bReturnValueObjects = false;

    // Outside a request there is no parameter to read, so plain values are returned.
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if (request != null) {
      Object objReturnValueObjects = request.getLocalParameter(RETURN_VALUE_OBJECTS);
      if (objReturnValueObjects != null) {
        // Only a case-insensitive "true" enables value objects; any other value means false.
        bReturnValueObjects = "true".equalsIgnoreCase(objReturnValueObjects.toString());
      }
    }
    return bReturnValueObjects;
  }

  protected int getCurrentMaxRepositoryItemsValue() {
    int maxRepoItems = this.getMaxRepositoryItems();

    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if (request != null) {
      Object objMaxRepositoryItems = request.getLocalParameter(MAX_REPOSITORY_ITEMS);
      if (objMaxRepositoryItems != null) {
        if (objMaxRepositoryItems instanceof Number) {
          // A request parameter overrides the configured maximum, for this request only.
          maxRepoItems = ((Number)objMaxRepositoryItems).intValue();
        }
        else if (objMaxRepositoryItems instanceof String) {
          // A non-numeric string throws NumberFormatException out of the request. Any type other
          // than a Number or a String is rejected with a RuntimeException.
          maxRepoItems = Integer.parseInt((String)objMaxRepositoryItems);
        }
        else {
          throw new RuntimeException("Unhandled type for maxRepositoryItems value: " + objMaxRepositoryItems);
        }
      }
    }
    return maxRepoItems;
  }

  //----------------------------------------------------------------------------

  public EnumeratedOptionPossibleValue[] getEnumeratedPossibleObjectValues(Repository pRepository,
                                                                           String pItemDescriptorName,
                                                                           String pPropertyName) {

    EnumeratedOptionPossibleValue [] result = null;

    //------------------------------------------------------------------------
    // possible tag values
    try {
      RepositoryItemDescriptor itemDescriptor    = pRepository.getItemDescriptor(pItemDescriptorName);
      RepositoryPropertyDescriptor propertyDescriptor = null;
      if (StringUtils.isEmpty(pPropertyName) == false  &&
          itemDescriptor != null) {
        propertyDescriptor = (RepositoryPropertyDescriptor)
          itemDescriptor.getPropertyDescriptor(pPropertyName);
      }
      // A non-enumerated property, an unknown descriptor or an empty property name all leave the
      // result null.
      if (propertyDescriptor != null
          && PossibleValues.ENUMERATED.equalsIgnoreCase(propertyDescriptor.getTypeName())) {
        //A property of type enumerated
        Locale locale = ServletUtil.getUserLocale(ServletUtil.getCurrentRequest());

        PropertyEditor propertyEditor = propertyDescriptor.createLocalePropertyEditor(locale);

        if (propertyEditor != null) {
          EnumPropertyDescriptor enumPropertyDescriptor = (EnumPropertyDescriptor) propertyDescriptor;
          EnumPropertyDescriptor.EnumeratedOption [] options = enumPropertyDescriptor.getEnumeratedOptions();

          // Produces one wrapper per enumerated option, in the descriptor's order.
          EnumeratedOptionPossibleValue [] values = new EnumeratedOptionPossibleValue[options.length];

          for (int i = 0; i < values.length; i++) {
            values[i] = new EnumeratedOptionPossibleValue(options[i]);
          }
          result = values;
        }
      }
    }
    catch (RepositoryException re) {
      if (isLoggingError()) {
        logError(re);
      }
    }
    return result;
  } // end of method getEnumeratedPossibleObjectValues

  //------------------------

  public Map<Object,Object> getDisplayValues(Repository pRepository, String pItemDescriptorName,
                                             String pPropertyName) {
    // Each call repeats the descriptor lookups done for the values.
    Map<Object,Object> displayValues = null;
    EnumeratedOptionPossibleValue [] result =
      getEnumeratedPossibleObjectValues(pRepository,
                                        pItemDescriptorName,
                                        pPropertyName);
    // The map is keyed by settable value. It maps to the wrapper when value objects are requested,
    // and to the localized label otherwise. Options sharing a settable value keep only the last
    // one.
    if (result != null) {
      displayValues = new HashMap<Object,Object>();
      boolean bReturnValueObjects = getCurrentReturnValueObjectsValue();
      for (EnumeratedOptionPossibleValue pv : result) {
        if (bReturnValueObjects) {
          displayValues.put(pv.getSettableValue(), pv);
        }
        else {
          displayValues.put(pv.getSettableValue(), pv.getLocalizedLabel());
        }
      } // end of loop thru result
    } // end of if (result!=null)
    else {
      // For non-enumerated properties an immutable empty map is returned instead of null.
      displayValues = Collections.emptyMap();
    }

    return displayValues;
  }

}
