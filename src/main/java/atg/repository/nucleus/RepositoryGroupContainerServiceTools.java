package atg.repository.nucleus;

import atg.core.util.ResourceUtils;
import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.ConfigurationState;
import atg.nucleus.ConfigurationUpdater;
import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemGroupConfiguration;
import atg.service.dynamo.LangLicense;
import atg.vfs.repository.RepositoryVFSContext;

import java.beans.IntrospectionException;
import java.util.ResourceBundle;

/**
 * This class makes public several features of the RepositoryContainerService
 * to provide a way to manipulate Groups in Repositories.  The
 * repositoryGroupContainerService property should be used to identify the
 * RepositoryGroupContainerService for a repository.
 */
public class RepositoryGroupContainerServiceTools extends atg.nucleus.GenericService {
  /** Class Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/nucleus/RepositoryGroupContainerServiceTools.java#2 $$Change: 878943 $";

  /** Resource bundle name. */
  static final String MY_RESOURCE_NAME = "atg.repository.nucleus.Resources";

  /**
   * The resource bundle utilized to grab messages 
   * from the properties file
   */
  static final ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
                                                           LangLicense.getLicensedDefault());

  ////////////////////////////////////////
  // PROPERTY: AssetType
  ////////////////////////////////////////
  /**
   * Item descriptor name for repository item represented by the asset.
   * 
   * @param pAssetType item descriptor name for repository item represented by the asset.
   * 
   * 
   * @beaninfo description: item descriptor name for repository item represented by the asset.
   */
  String mAssetType;

  public void setAssetType(String pAssetType) {
    mAssetType = pAssetType;
  }

  /** @see #setAssetType **/
  public String getAssetType() {
    return mAssetType;
  }

  ////////////////////////////////////////
  // PROPERTY: RepositoryGroupContainerService
  ////////////////////////////////////////
  /**
   * Global instance of RepositoryGroupContainerService subcomponent.
   * 
   * @param pRepositoryGroupContainerService global instance of RepositoryGroupContainerService subcomponent.
   * 
   * 
   * @beaninfo description: global instance of RepositoryGroupContainerService subcomponent.
   */
  RepositoryGroupContainerService mRepositoryGroupContainerService;

  public void setRepositoryGroupContainerService(RepositoryGroupContainerService pRepositoryGroupContainerService) {
    mRepositoryGroupContainerService = pRepositoryGroupContainerService;
  }

  /** @see #setRepositoryGroupContainerService **/
  public RepositoryGroupContainerService getRepositoryGroupContainerService() {
    return mRepositoryGroupContainerService;
  }

  ////////////////////////////////////////
  // PROPERTY: DefaultUpdateLayer
  ////////////////////////////////////////
  /**
   * Name of the configuration layer to update. When set, the repository
   * is treated as versioned.
   * 
   * @param pDefaultUpdateLayer name of the configuration layer to update.
   * 
   * 
   * @beaninfo description: Name of the configuration layer to update.
   */
  String mDefaultUpdateLayer;

  public void setDefaultUpdateLayer(String pDefaultUpdateLayer) {
    mDefaultUpdateLayer = pDefaultUpdateLayer;
  }

  /** @see #setDefaultUpdateLayer **/
  public String getDefaultUpdateLayer() {
    return mDefaultUpdateLayer;
  }

  
  /**
   * @return the ConfigurationUpdater to use for creating/updating Repository Group
   * configuration files, or null if no update layer is found.
   */
  public ConfigurationUpdater getConfigurationUpdater() {
    // Returns null only when no layer name can be found. getUpdateLayer always prefers
    // DefaultUpdateLayer.
    String updateLayer = getUpdateLayer();
    if (updateLayer == null) {
      return null;
    }
    return getNucleus().getConfigurationUpdater(updateLayer);
  }

  /**
   * Create/update the Repository Group at the path specified
   * by the pRepositoryGroupPath with the values of the pConfiguration.
   * @param pConfiguration RepositoryItemGroupConfiguration object storing the 
   * property values to use for creating/updating the Repository Group at
   * the specified path.
   * @param pRepositoryGroupPath Path of the repository group item to be created/updated,
   * relative to the RepositoryGroupContainerService.
   * @return true is group was successfully updated/created, false otherwise.
   * @exception RepositoryException possible exceptions are
   *          <ul><li>If pConfiguration is null</li>
   *          <li>If pRepositoryGroupPath is null</li>
   *          <li>If repository is versioned and assetType not set</li>
   *          <li>If there is a problem making the configuration state (Indicates problem with RepositoryItemGroupConfiguration object values)</li>
   *       </ul>
   */
  public boolean updateRepositoryGroup(RepositoryItemGroupConfiguration pConfiguration,
                                       String pRepositoryGroupPath) 
    throws RepositoryException {
    // Null arguments are thrown as exceptions. Setup gaps such as no updater, no container or no
    // configuration state only log at debug level and return false.
    if (pConfiguration == null) {
      throw new RepositoryException(ResourceUtils.getMsgResource("repositoryGroupContainerServiceToolsNullConfiguration", 
                                                                 MY_RESOURCE_NAME, sResourceBundle));
    }
    if (pRepositoryGroupPath == null) {
      throw new RepositoryException(ResourceUtils.getMsgResource("repositoryGroupContainerServiceToolsNullGroupPath", 
                                                                 MY_RESOURCE_NAME, sResourceBundle));
    }
    if (isLoggingDebug()) {
      logDebug("Updating/Creating repository group: " + pRepositoryGroupPath);
    }
    // This must run before the updater writes. For a versioned repository it sets the item type
    // context the write relies on, and it throws when AssetType is missing.
    updateRepositoryVFSContext();
    ConfigurationUpdater updater = getConfigurationUpdater();
    if (updater == null) {
      if (isLoggingDebug()) {
        logDebug("No configuration updater found. Unable to create/update repository group: " + pRepositoryGroupPath);
      }
      return false;
    }
    String groupPath = getAbsoluteGroupPath(pRepositoryGroupPath);
    if (groupPath == null) {
      if (isLoggingDebug()) {
        logDebug("Unable to get an absolute path for repository group: " + pRepositoryGroupPath);
      }
      return false;
    }
      
    ConfigurationState groupState = null;
    // An introspection failure while building the state is wrapped so callers only handle
    // RepositoryException.
    try {
      groupState = pConfiguration.getConfigurationState();
    } catch (IntrospectionException exc) {
      throw new RepositoryException(exc);
    }
    if (groupState == null) {
      if (isLoggingDebug()) {
        logDebug("Unable to get a ConfigurationState for RepositoryGroupConfiguration: " + pConfiguration + " with path: " + pRepositoryGroupPath);
      }
      return false;
    }
    // The write goes to the layer picked by getUpdateLayer, with this service passed as the
    // requester.
    return updater.updateConfiguration(groupPath, groupState, this);    
  }

  /**
   * Delete the Repository Group found at the path specified by the pRepositoryGroupPath.
   * @param pRepositoryGroupPath Path of the repository group item to be deleted,
   * relative to the RepositoryGroupContainerService.
   * @return true is group was successfully deleted, false otherwise.
   * @exception RepositoryException possible exceptions are
   *          <ul><li>If pRepositoryGroupPath is null</li>
   *          <li>If repository is versioned and assetType not set</li>
   *       </ul>
   */
  public boolean deleteRepositoryGroup(String pRepositoryGroupPath) 
    throws RepositoryException {

    if (pRepositoryGroupPath == null) {
      throw new RepositoryException(ResourceUtils.getMsgResource("repositoryGroupContainerServiceToolsNullGroupPath", 
                                                                 MY_RESOURCE_NAME, sResourceBundle));
    }
    if (isLoggingDebug()) {
      logDebug("Deleting repository group: " + pRepositoryGroupPath);
    }
    // As in update, the VFS context is set before the path and updater are looked up, so a missing
    // AssetType fails before anything else.
    updateRepositoryVFSContext();
    String absoluteGroupPath = getAbsoluteGroupPath(pRepositoryGroupPath);
    if (absoluteGroupPath == null) {
      if (isLoggingDebug()) {
        logDebug("Unable to get an absolute path for repository group: " + pRepositoryGroupPath);
      }
      return false;
    }
    ConfigurationUpdater updater = getConfigurationUpdater();
    if (updater == null) {
      if (isLoggingDebug()) {
        logDebug("No configuration updater found. Unable to delete repository group: " + pRepositoryGroupPath);
      }
      return false;
    }
    return updater.deleteConfiguration(absoluteGroupPath);
  }
  
  /**
   * Updates the RepositoryVFSContext handling for associating a repository
   * item and version with a file in the underlying VFS. RepositoryVFSContext
   * is only used for versioned repositories. If this repository is not
   * versioned, this method is a null-op.
   * @exception RepositoryException if the assetType property is not set
   */
  private void updateRepositoryVFSContext()
    throws RepositoryException {
    if (!isVersioned()) {
      return;
    }
    String itemType = getAssetType();
    if (itemType == null) {
      Object[] args = new Object[1];
      args[0] = getAbsoluteName();
      throw new RepositoryException(ResourceUtils.getMsgResource("repositoryGroupContainerServiceToolsNullAssetType", 
                                                                 MY_RESOURCE_NAME, sResourceBundle, args));
    }
    // The item type context is set only for versioned repositories. Non-versioned calls return
    // above and leave any earlier context unchanged.
    RepositoryVFSContext.setItemTypeContext(itemType);
  }

  /**
   * Versioning is determined by state of DefaultUpdateLayer.
   * @return boolean true if versioning is enabled, else false
   */
  private boolean isVersioned() {
    // A non-null DefaultUpdateLayer alone marks the repository as versioned. An empty string still
    // counts as versioned.
    return (mDefaultUpdateLayer != null);
  }

  
  /**
   * For versioned repositories, gets the default update layer. For non versioned,
   * gets the nucleus update layer.
   * @return the updatable layer.
   */
  private String getUpdateLayer()
  {
    String layer = 
      (mDefaultUpdateLayer != null) ? mDefaultUpdateLayer
      : getNucleusUpdateLayer();
    
    if (isLoggingDebug()) {
      logDebug("Update layer is " + layer);
    }
    return layer;
  }

  /**
   * Gets the name of the nucleus default update layer.
   * @return the updatable layer of the nucleus
   */
  private String getNucleusUpdateLayer() {
    ConfigurationFileSystems cfs = getNucleus().getConfigurationFileSystems();
    // This assumes the nucleus has a default update system with a descriptor.
    return cfs.getDefaultUpdateSystem().getDescriptor().getName();
  }

  /**
   * Gets the absolute path of the RepositoryGroupContainerService
   * for the Repository being administered.
   */
  private String getGroupContainerPath() {
    RepositoryGroupContainerService container = getRepositoryGroupContainerService();
    if (container == null) {
      return null;
    }
    return container.getAbsoluteName();
  }

  private String getAbsoluteGroupPath(String pRepositoryGroupPath) {
    if (pRepositoryGroupPath == null) {
      return null;
    }
    String containerPath = getGroupContainerPath();
    if (containerPath == null) {
      return null;
    }
    // The container's absolute name is joined with exactly one leading slash. For example,
    // container "/x/groups" and path "g" or "/g" both give "/x/groups/g".
    return containerPath + normalizeGroupPath(pRepositoryGroupPath);
  }

  private String normalizeGroupPath(String pRepositoryGroupPath) {
    if (pRepositoryGroupPath == null) {
      return null;
    }
    // Only a single leading slash is added when missing. A path that already starts with "/" is
    // returned unchanged, and nothing else is normalized.
    if (pRepositoryGroupPath.startsWith("/")) {
      return pRepositoryGroupPath;
    }
    return "/" + pRepositoryGroupPath;
  }
}
