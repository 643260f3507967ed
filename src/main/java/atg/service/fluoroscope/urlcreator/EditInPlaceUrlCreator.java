package atg.service.fluoroscope.urlcreator;

import atg.nucleus.ServiceException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.itemedit.EditableItemsManager;
import atg.service.fluoroscope.listener.DhtmlSensorEventHtmlInserterFactory;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

//--------------------------------------------------------
// EditInPlaceUrlCreator
//--------------------------------------------------------

public class EditInPlaceUrlCreator
  extends EditingUrlCreatorImpl
{
  //---------------------------------------------------------------------------
  // statics
  //---------------------------------------------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/urlcreator/EditInPlaceUrlCreator.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------
  
  //---------------------------------------
  /**
   * editableItemsManager property
   */
  private EditableItemsManager mEditableItemsManager;

  /**
   * @param pEditableItemsManager the editableItemsManager to set
   */
  public void setEditableItemsManager(EditableItemsManager pEditableItemsManager) {
    mEditableItemsManager = pEditableItemsManager;
  }

  /**
   * @return the editableItemsManager
   */
  public EditableItemsManager getEditableItemsManager() {
    return mEditableItemsManager;
  }

  //---------------------------------------
  /**
   * {@link #setJavascriptUri(String) JavascriptUri} property.  This is the
   * URI that specifies the javascript resources to import.  Defaults to
   * /dyn/dyn/fluoro/fluoroedit.js.
   */
  private String mJavascriptUri = "/dyn/dyn/fluoro/fluoroedit.js";

  /**
   * Sets the {@link #getJavascriptUri() JavascriptUri} property.
   */
  public void setJavascriptUri(String pJavascriptUri) {
    mJavascriptUri = pJavascriptUri;
  }

  /**
   * @return The {@link #setJavascriptUri(String) JavascriptUri} property.
   */
  public String getJavascriptUri() {
    return mJavascriptUri;
  }

  //---------------------------------------
  /**
   * DhtmlSensorEventHtmlInserterFactories required for the fluoroscope client
   * code to work properly.
   */
  private DhtmlSensorEventHtmlInserterFactory[] mDhtmlInserterFactories;

  /**
   * @param pDhtmlInserterFactories the dhtmlInserterFactories to set
   */
  public void setDhtmlInserterFactories(DhtmlSensorEventHtmlInserterFactory[] pDhtmlInserterFactories) {
    mDhtmlInserterFactories = pDhtmlInserterFactories;
  }

  /**
   * @return the dhtmlInserterFactories
   */
  public DhtmlSensorEventHtmlInserterFactory[] getDhtmlInserterFactories() {
    return mDhtmlInserterFactories;
  }
  
  //---------------------------------------
  /**
   * Value for the <code>hiddenIframeName</code> attribute of the DHTML
   * event html fragment.  Defaults
   * to FluoroscopeEditInPlaceContentGrabberFrame.  It
   * is required to include a hidden iFrame somewhere on the page with this
   * name.  That iframe is the container for regions that will be grabbed
   * and replace a <code>div</code> element on the page.
   */
  private String mHiddenIframeName = "FluoroscopeEditInPlaceContentGrabberFrame";

  /**
   * Sets the
   * {@link #getHiddenIframeName() HiddenIframeName}
   * property.
   */
  public void setHiddenIframeName(String pHiddenIframeName) {
    mHiddenIframeName = pHiddenIframeName;
  }
  
  /**
   * @return The {@link #setHiddenIframeName(String) HiddenIframeName}
   * property.
   */
  public String getHiddenIframeName() {
    return mHiddenIframeName;
  }

  //---------------------------------------
  /**
   * {@link #setEditItemUri(String) EditItemUri} property.  This is the
   * URI for the JHTML page that starts the edit in place process.
   */
  private String mEditItemUri = "/dyn/dyn/fluoro/edititem.jhtml";

  /**
   * Sets the {@link #getEditItemUri() EditItemUri} property.
   */
  public void setEditItemUri(String pEditItemUri) {
    mEditItemUri = pEditItemUri;
  }

  /**
   * @return The {@link #setEditItemUri(String) EditItemUri} property.
   */
  public String getEditItemUri() {
    return mEditItemUri;
  }

  //---------------------------------------
  /**
   * <code>true</code> if the edit in place is enabled, <code>false</code>
   * otherwise.
   */
  private boolean mEnabled;

  /**
   * Sets the <code>enabled</code> property.  If the service is running and
   * the {@link #setEnabled(boolean) enabled} property is set
   * to <code>true</code>, then edit in place will be enabled, by adding
   * additional scripts and hidden iFrames.  If set to <code>false</code>,
   * than any additional scripts or hidden iFrames will be removed.
   * 
   * <p>Calling enabled will delegate to the <code>enable</code> and
   * <code>disable</code> methods so subclasses can override those methods.
   *
   * @param pEnabled <code>true</code> if enabled, <code>false</code>
   * otherwise.
   */
  public void setEnabled(boolean pEnabled) {
    // Only a running service touches the inserter factories; before start the flag is just
    // recorded, and doStartService applies it later.
    if (isRunning()) {
      // Scripts and iframes are added or removed only on a real change of state, so repeating the
      // same value never adds a duplicate or removes something not added.
      if (pEnabled && !mEnabled) {
        enable();
      } else {
        if (!pEnabled && mEnabled) {
          disable();
        }
      }
    }
    // The desired state is stored even when nothing was applied, because isEnabled and
    // doStartService read it back.
    mEnabled = pEnabled;
  }

  /**
   * Returns the value of the <code>enabled</code> property.  This only
   * signifies the desired status, not the actual state.  If the
   * service is not running, <code>enable</code> will be called when the
   * service starts and the desired state is <code>true</code>.
   *
   * @return the enabled
   */
  public boolean isEnabled() {
    return mEnabled;
  }

  /**
   * Enables edit in place capability.  This is called if the 
   * {@link #setEnabled(boolean) enabled} property is set to <code>true</code>.
   */
  public void enable() {
    // A null factory array is skipped, so enabling with no factories configured does nothing. Each
    // factory gets the same script URI and iframe name.
    DhtmlSensorEventHtmlInserterFactory[] factories = getDhtmlInserterFactories();
    if (null != factories) {
      for (int i = 0; i < factories.length; i++) {
        factories[i].addAdditionalScriptUri(getJavascriptUri());
        factories[i].addHiddenIframeId(getHiddenIframeName());
      }
    }
  }

  /**
   * Disables edit in place capability.  This is called if the
   * {@link #setEnabled(boolean) enabled} property is set to <code>false</code>
   * and it has previously been <code>true</code>.
   */
  public void disable() {
    // Removal uses the current javascriptUri and hiddenIframeName, so changing either while
    // enabled leaves the old values registered with the factories.
    DhtmlSensorEventHtmlInserterFactory[] factories = getDhtmlInserterFactories();
    if (null != factories) {
      for (int i = 0; i < factories.length; i++) {
        factories[i].removeAdditionalScriptUri(getJavascriptUri());
        factories[i].removeHiddenIframeId(getHiddenIframeName());
      }
    }    
  }

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  /**
   * This method returns <code>null</code> to disable adding an edit url for
   * any nucleus components (including repositories).
   * 
   * <p>This method may be overridden to return an editing URL for nucleus
   * components specified by the path <code>pPath</code>.
   * 
   * @param pEvent The sensor event.
   * @param pPath The nucleus path to the nucleus component.
   * @return The url to edit the specified component.
   */
  @Override
  protected String generateUrlForNucleusComponentPath(SensorEvent pEvent, String pPath, Object pObject) {
    return null;
  }

  /**
   * Creates the editing URL object and sets its surrounding div name to
   * the div name for the sensor event.
   * 
   * @param pSensorEvent The sensor event.
   * @param pURL The editing URL to create.
   * @param pPropertyName The property name for the component used in the
   * element name.
   * @param pDisplayName The display name for the URL.
   * 
   * @return The editing URL object.
   */
  @Override
  protected SensorEvent.EditingUrl createEditingUrl(SensorEvent pSensorEvent, String pURL,
                                                    String pPropertyName,
                                                    String pDisplayName) {
    // The parent builds the object; this subclass only adds the surrounding div name so the client
    // script knows which element to replace.
    SensorEvent.EditingUrl editingUrl = 
      super.createEditingUrl(pSensorEvent, pURL, pPropertyName, pDisplayName);
    editingUrl.setSurroundingDivName(getDivNameForEvent(pSensorEvent));
    return editingUrl;
  }

  
  /**
   * This method generates a URL for a repository item.
   * 
   * @param pEvent The sensor event.
   * @param pItem The repository item.
   * @return A URL for this item, or <code>null</code> if no URL is possible.
   */
  @Override
  protected String generateUrlForRepositoryItem(SensorEvent pEvent, RepositoryItem pItem) {
    // Outside a request there is nowhere to add query parameters, so the null check below yields
    // no URL.
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    String strRepositoryPath = getNucleus().getAbsoluteNameOf(pItem.getRepository());
    String strItemDescName = null;
    // A failure reading the descriptor leaves the name null, which makes the item count as not
    // editable instead of raising an error.
    try {
      if (pItem.getItemDescriptor() != null) {
        strItemDescName = pItem.getItemDescriptor().getItemDescriptorName();
      }
    } catch (RepositoryException e) {
      vlogDebug(e, "Problem getting item descriptor for {0}", pItem);
    }
    // The conditions are checked left to right, so the editable-items lookup runs only for a
    // persistent item with a known repository path and descriptor name.
    if (request != null &&
        // Check if this item is transient first.  It is not editable if it is transient.
        (!pItem.isTransient()) &&
        strRepositoryPath != null &&
        strItemDescName != null &&
        // Check if there is an editable item specifier for this item.
        null != getEditableItemsManager().
          getEditableItemSpecifierWithSecurity(pItem, request)) {
      // These parameters go onto the current request before encodeURL, so they are expected to
      // reach the edit page through the encoded URI.
      request.addQueryParameter("repositoryPath", strRepositoryPath);
      request.addQueryParameter("itemDescriptorName", strItemDescName);
      request.addQueryParameter("repositoryId", pItem.getRepositoryId());
      String strUrl = request.encodeURL(getEditItemUri());
      // The div name and iframe name are built the same way as in createEditingUrl, so the script
      // and the surrounding div refer to one element.
      return "javascript:fluoroEdit.setFromContent('" + getDivNameForEvent(pEvent) +
        "','" + getHiddenIframeName() + "','" + strUrl + "')";
    }
    return null;
  }

  /**
   * Get the div name for the specified event.
   * @param pSensorEvent The event.
   * @return The div name for the specified event.
   */
  protected String getDivNameForEvent(SensorEvent pSensorEvent) {
    // The identity hash keeps the name stable for one event object, so every call for the same
    // event gives the same div name. Two live events can still share a hash.
    return "fluoroEditItemDiv" + System.identityHashCode(pSensorEvent);
  }

  /**
   * This method returns <code>null</code>, so no URL is generated for
   * unknown objects.
   * 
   * @param pEvent The sensor event.
   * @param pObject The unknown object.
   * @return <code>null</code>.
   */
  @Override
  protected String generateUrlForUnknown(SensorEvent pEvent, Object pObject) {
    return null;
  }

  /**
   * Overridden to enable edit in place if the desired enabled
   * state is <code>true</code>.
   */
  @Override
  public void doStartService() throws ServiceException {
    // The superclass starts first, so isRunning is true before enable runs; the desired state set
    // before start takes effect here.
    super.doStartService();
    if (isEnabled()) {
      enable();
    }
  }
}
