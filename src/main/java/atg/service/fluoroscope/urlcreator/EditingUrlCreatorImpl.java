package atg.service.fluoroscope.urlcreator;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.fluoroscope.EditingUrlCreator;
import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Creates editing URLs for a list of properties of a sensor event.
 * 
 */
public abstract class EditingUrlCreatorImpl extends GenericService implements EditingUrlCreator {

  //---------------------------------------------------------------------------
  // - Statics
  //---------------------------------------------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/urlcreator/EditingUrlCreatorImpl.java#2 $$Change: 878943 $";

  /**
   * Separator used for the encoded key to uniquely identify the source of
   * the updates.
   */
  public static final String EDIT_URL_KEY_SEPARATOR = "\\";

  //---------------------------------------------------------------------------
  // - Instance Variables
  //---------------------------------------------------------------------------

  /**
   * urlNamePrefix property.
   */
  private String mUrlNamePrefix;

  //---------------------------------------------------------------------------
  // - Properties
  //---------------------------------------------------------------------------

  //
  // - UrlNamePrefix
  // -----------------------

  /**
   * Sets the urlNamePrefix property.
   * 
   * @param pUrlNamePrefix The new urlNamePrefix
   */
  public void setUrlNamePrefix(String pUrlNamePrefix) {
    mUrlNamePrefix = pUrlNamePrefix;
  }

  /**
   * @return The urlNamePrefix
   */
  @Override
  public String getUrlNamePrefix() {
    return mUrlNamePrefix;
  }

  //---------------------------------------------------------------------------
  // - Helper Methods
  //---------------------------------------------------------------------------

  /**
   * Recursively add properties based on the input object.  Repository items,
   * nucleus components and objects handled by the subclass get an edit url;
   * collections and maps are descended into.
   * 
   * @param pSensorEvent The sensor event.
   * @param pRequest The current HTTP request.
   * @param pPropertyValue The propertyValue to add.
   * @param pPropertyName The propertyName being added.
   * @param pDepth The current depth in which items will be added.
   * @param pMaxDepth The maximum depth to catch items if they are deeply nested.
   */
  protected void addProperties(SensorEvent pSensorEvent,
                               DynamoHttpServletRequest pRequest,
                               Object pPropertyValue, String pPropertyName, int pDepth, int pMaxDepth) {    
    // Depth is counted from the top property, so with addEditingUrls passing 0 and 1, only the
    // value itself and its direct elements or entries are looked at.
    if (pDepth > pMaxDepth) return;
    if (pPropertyValue != null) {
      // Check if this is a top-level repository item.  If so add it.
      if (pPropertyValue instanceof RepositoryItem) {
        addEditorUrlForRepositoryItem(pSensorEvent, pPropertyName, (RepositoryItem) pPropertyValue);
      } else {
        // Check if this is a top level nucleus component path.
        String strNucleusPath = getNucleus().getAbsoluteNameOf(pPropertyValue);
        if (strNucleusPath != null) {
          addEditorUrlForNucleusComponentPath(pSensorEvent, 
                                              pPropertyName, strNucleusPath, pPropertyValue);
        } else {
          // Check if the subclass has something to add for this unknown.
          if (!addEditorUrlForUnknown(pSensorEvent, pPropertyName, pPropertyValue)) {
            // Include all properties based on Collection and Map subclasses as well.
            if (pPropertyValue instanceof Collection) {
              Collection collValue = (Collection) pPropertyValue;
              int i = 0;
              for (Object objSubValue : collValue) {
                // Element names use the position in iteration order, e.g. "items.0", "items.1";
                // for unordered collections the index is not stable between calls.
                addProperties(pSensorEvent, pRequest, objSubValue, pPropertyName + "." + i++, pDepth + 1, pMaxDepth);
              }
            } else if (pPropertyValue instanceof Map) {
              Map mapValue = (Map) pPropertyValue;
              Iterator iterEntries = mapValue.entrySet().iterator();
              while (iterEntries.hasNext()) {
                Map.Entry entrySubValue = (Map.Entry)iterEntries.next();
                // only add string or Number based keys for now.
                if ((entrySubValue.getKey() instanceof String) ||
                    (entrySubValue.getKey() instanceof Number)) {
                  // Map keys are appended with toString, e.g. key 5 under "prices" becomes
                  // "prices.5".
                  addProperties(pSensorEvent, pRequest, entrySubValue.getValue(), pPropertyName + "." + entrySubValue.getKey(), pDepth + 1, pMaxDepth);
                }
              }
            }
          }
        }
      }
    }
  }
  

  //---------------------------------------------------------------------------
  // - Implement methods of interface EditingUrlCreator
  //---------------------------------------------------------------------------
  
  @Override
  public void addEditingUrls(SensorEvent pSensorEvent, DynamoHttpServletRequest pRequest) {
    // Generate edit urls for the components and properties that can be
    // updated by this topic event.
    if (pSensorEvent.getManagerComponent() != null) {
      // The manager component gets a URL only if it is registered in Nucleus, that is when the
      // name lookup is not null.
      String strPath = getNucleus().getAbsoluteNameOf(pSensorEvent.getManagerComponent());
      if (strPath != null) {
        addEditorUrlForNucleusComponentPath(pSensorEvent, 
                                            "managerComponent", strPath, pSensorEvent.getManagerComponent());
      }
    }

    // The names of the editable properties of the sensor event.
    //
    // bean property: editableObjectPropertyNames

    String[] propNames = pSensorEvent.getEditableObjectPropertyNames();
    if (propNames != null) {
      for (String strPropName : propNames) {
        try {
          // A name that is not a property of the event is logged at debug level and skipped; the
          // remaining names are still processed.
          Object objPropValue = DynamicBeans.getPropertyValue(pSensorEvent, strPropName);
          if (objPropValue != null) {
            // Only depth 0 and 1 are visited, so elements of nested collections, such as lists
            // inside a list, are ignored.
            addProperties(pSensorEvent, pRequest, objPropValue, strPropName, 0, 1);
          }
        } catch (PropertyNotFoundException e) {
          if (isLoggingDebug()) {
            logDebug(e);
          }
        }
      }
    }
  }

  //---------------------------------------------------------------------------
  // - Methods
  //---------------------------------------------------------------------------


  /**
   * Add an editor url for the specified nucleus path.  This creates
   * a url from the {@link #generateUrlForNucleusComponentPath(SensorEvent, String, Object) generateUrlForNucleusComponentPath} method
   * and then adds it to the sensor event using the {@link #createEditingUrl(SensorEvent, String, String, String) createEditingUrl} method.
   * 
   * @param pSensorEvent The sensor event.
   * @param pPropertyName The property name for the component used in the
   * element name.
   * @param pNucleusPath The path to the nucleus component.
   * @param pComponent The component.
   * @return <code>true</code> if this URL was added successfully,
   * <code>false</code> otherwise.
   */
  protected boolean addEditorUrlForNucleusComponentPath(SensorEvent pSensorEvent, String pPropertyName,
                                             String pNucleusPath, Object pComponent) {
    // A null URL from the generator means no edit link is wanted; nothing is added and false is
    // returned.
    String strUrl = generateUrlForNucleusComponentPath(pSensorEvent, 
                                                       pNucleusPath, pComponent);
    if (strUrl != null) {
      // The key repeats the property name on both sides of the separator, e.g. prefix "p" and
      // property "x" give "p\x\x". It is never used afterwards.
      String strKey = getUrlNamePrefix() + EDIT_URL_KEY_SEPARATOR + 
                      pPropertyName + EDIT_URL_KEY_SEPARATOR + pPropertyName;
      SensorEvent.EditingUrl editingUrl = 
        createEditingUrl(pSensorEvent, strUrl, pPropertyName, 
                         getDisplayNameForNucleusPath(pNucleusPath));
      pSensorEvent.addEditingUrl(editingUrl);
      return true;
    }
    return false;
  }

  /**
   * Generate a url for the specified nucleus component path.  Subclasses may
   * override this.
   * @param pEvent The fluoroscope sensor event.
   * @param pPath The path to the nucleus component.
   * @param pObject The actual object for the nucleus component.
   * @return A url for this path, or <code>null</code> if no url is possible.
   */
  protected String generateUrlForNucleusComponentPath(SensorEvent pEvent, String pPath, Object pObject) {
    return null;
  }

  /**
   * Add an editor url for the specified repository item.
   * @param pSensorEvent The current sensor event.
   * @param pPropertyName The property name for the component used in the
   * element name.
   * @param pRepositoryItem The repository item.
   * @return <code>true</code> if this URL was added successfully,
   * <code>false</code> otherwise.
   */
  protected boolean addEditorUrlForRepositoryItem(SensorEvent pSensorEvent, String pPropertyName,
                                        RepositoryItem pRepositoryItem) {
    // The repository name is read before the null check on the URL and is never used, but a null
    // repository would still make this line fail.
    String strUrl = generateUrlForRepositoryItem(pSensorEvent, pRepositoryItem);
    String strRepositoryName = pRepositoryItem.getRepository().getRepositoryName();
    if (strUrl != null) {
      SensorEvent.EditingUrl editingUrl = 
        createEditingUrl(pSensorEvent, strUrl, 
                         pPropertyName, getDisplayNameForRepositoryItem(pRepositoryItem));
      pSensorEvent.addEditingUrl(editingUrl);
      return true;
    }
    return false;
  }

  /**
   * Create the editing URL object for the specified URL.
   * 
   * @param pSensorEvent The sensor event.
   * @param pURL The editing URL to create.
   * @param pPropertyName The property name for the component used in the
   * element name.
   * @param pDisplayName The display name for the URL.
   * 
   * @return The editing URL object.
   */
  protected SensorEvent.EditingUrl createEditingUrl(SensorEvent pSensorEvent, String pURL, String pPropertyName,
                                         String pDisplayName) {
    // The creator passes itself as the source, so each URL records which creator made it.
    SensorEvent.EditingUrl editingUrl = 
      new SensorEvent.EditingUrl(this, pURL, pPropertyName, pDisplayName);
    return editingUrl;
  }

  /**
   * Generate a url for the specified repository item.  Subclasses may
   * override this.
   * @param pEvent The current fluoroscope sensor event.
   * @param pItem The repository item.
   * @return A url for this item, or <code>null</code> if no url is possible.
   */
  protected String generateUrlForRepositoryItem(SensorEvent pEvent, RepositoryItem pItem) {
    return null;
  }
  
  /**
   * Add an editor url for unknown objects.  Subclasses should
   * override this.
   * @param pSensorEvent The current sensor event.
   * @param pPropertyName The property name for the component used in the
   * element name.
   * @param pObject The unknown object.
   * @return <code>true</code> if this URL was added successfully,
   * <code>false</code> otherwise.
   */
  protected boolean addEditorUrlForUnknown(SensorEvent pSensorEvent, String pPropertyName,
                                         Object pObject) {
    String strUrl = generateUrlForUnknown(pSensorEvent, pObject);
    if (strUrl != null) {
      SensorEvent.EditingUrl editingUrl = 
        createEditingUrl(pSensorEvent, strUrl, pPropertyName, getDisplayNameForUnknown(pObject));
      pSensorEvent.addEditingUrl(editingUrl);
      return true;
    }
    return false;
  }

  /**
   * Generate a url for the specified unknown object.  Subclasses should
   * override this.
   * @param pEvent The current fluoroscope sensor event.
   * @param pObject The unknown object.
   * @return A url for this object, or <code>null</code> if no url is possible.
   */
  protected String generateUrlForUnknown(SensorEvent pEvent, Object pObject) {
    return null;
  }

  /**
   * Generate a displayable name for the specified nucleus path to
   * use in the text of the anchor to indicate what it will edit.
   * @param pNucleusPath The nucleus path.
   * @return The displayable name.  By default it returns the
   * nucleus path.
   */
  protected String getDisplayNameForNucleusPath(String pNucleusPath) {
    return pNucleusPath;
  }

  /**
   * Generate a displayable name for the specified object to
   * use in the text of the anchor to indicate what it will edit.
   * @param pObject The unknown object.
   * @return The displayable name.  By default it returns the
   * string returned by the {@link Object#toString()} method.
   */
  protected String getDisplayNameForUnknown(Object pObject) {
    // A null object makes this throw; addProperties only calls it with non-null values.
    return pObject.toString();
  }

  /**
   * Generate a displayable name for the specified item to
   * use in the text of the anchor to indicate what it will edit.
   * @param pItem The repository item.
   * @return The displayable name.  By default it returns
   * the item descriptor name and id.
   */
  protected String getDisplayNameForRepositoryItem(RepositoryItem pItem) {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append("Repository item: ");
    // When the descriptor cannot be read, the type part is dropped and only the id follows the
    // label.
    try {
      String strItemDescName = pItem.getItemDescriptor().getItemDescriptorName();
      strbuf.append(" type: ").append(strItemDescName).append(", ");
    } catch (RepositoryException e) {
      if (isLoggingDebug()) {
        logDebug(e);
      }
    }
    strbuf.append("id: ").append(pItem.getRepositoryId());
    return strbuf.toString();
  }  
}
