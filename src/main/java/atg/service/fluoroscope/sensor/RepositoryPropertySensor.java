package atg.service.fluoroscope.sensor;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.version.VersionRepository;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepositoryItem;
import atg.repository.ProxyableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.repository.SelectedItemProperties;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * This subclass of {@link atg.service.fluoroscope.Sensor} generates
 * {@link java.util.EventObject}s when repository item property values are
 * read or written.
 * 
 * 
 */
public class RepositoryPropertySensor extends SensorImpl
  implements RepositoryUtils.RepositoryPropertyCallback
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/RepositoryPropertySensor.java#2 $$Change: 878943 $";

  protected static final String NULL_STRING = "<null>"; // represents a null
														// operand

  /**
   * The static names of the editable properties associated with this class,
   * which is the names of properties that the Fluoroscope window interprets as
   * properties of this class's events that could potentially be changed
   * interactively.
   */
  protected final static String [] EDITABLE_PROPERTY_NAMES = new String [] { "managerComponent" /*
                                                                                * the
                                                                                * repository
                                                                                * to
                                                                                * which
                                                                                * the
                                                                                * repository
                                                                                * item
                                                                                * belongs
                                                                                * .
                                                                                */,
		  "repositoryItem" /*
							 * the item whose property value was changed.
							 */
  																
		  };
  
  /**
   * The ignore list is built with Boolean.TRUE and the allow list with null; shouldIgnoreItem uses
   * one as a filter to exclude and the other as a filter to include.
   */
  SelectedItemProperties mIgnoredProperties = new SelectedItemProperties(this, Boolean.TRUE);
  SelectedItemProperties mAllowedProperties = new SelectedItemProperties(this, null);
  
  /**
   * Represents a list of repositories and item types that are to be ignored by
   * the sensor, in format 
   * "repositoryNucleusPath=itemType1,...,itemTypeN;repositoryNucleusPath=itemType1,..,itemTypeN".
   */
  public void setRepositoryPathToIgnoredItemTypes(Map<String, String> pRepositoryPathToIgnoredItemTypes) {
	  // The map takes the form described above; it is expanded and checked only when
	  // verifyAndExpandItemTypes runs at service start.
	  mIgnoredProperties.setRepositoryPathToSelectedItemTypes(pRepositoryPathToIgnoredItemTypes);
  }
  public Map<String, String> getRepositoryPathToIgnoredItemTypes() {
	  return mIgnoredProperties.getRepositoryPathToSelectedItemTypes();
  }
  public Map<String, Map<String, SelectedItemProperties.SelectedItemType>> getRealRepositoryPathToIgnoredItemTypes() {
	  return mIgnoredProperties.getRealRepositoryPathToSelectedItemTypes();
  }

  /**
   * Represents a list of repositories and item types that we are restricted to considering, in format 
   * "repositoryNucleusPath=itemType1,...,itemTypeN;repositoryNucleusPath=itemType1,..,itemTypeN".
   */
  public void setRepositoryPathToAllowedItemTypes(Map<String, String> pRepositoryPathToIgnoredItemTypes) {
	  // The parameter name says "ignored", but the value goes to the allow list.
	  mAllowedProperties.setRepositoryPathToSelectedItemTypes(pRepositoryPathToIgnoredItemTypes);
  }
  public Map<String, String> getRepositoryPathToAllowedItemTypes() {
	  return mAllowedProperties.getRepositoryPathToSelectedItemTypes();
  }
  public Map<String, Map<String, SelectedItemProperties.SelectedItemType>> getRealRepositoryPathToAllowedItemTypes() {
	  return mAllowedProperties.getRealRepositoryPathToSelectedItemTypes();
  }
  
  @Override
  protected void enable() {
    RepositoryUtils.addRepositoryPropertyCallback(this);
  }

  @Override
  protected void disable()  {
    RepositoryUtils.removeRepositoryPropertyCallback(this);
  }

  @Override
  public void setPropertyValue(String pName, MutableRepositoryItem pItem, 
		  Object pValue)	{
    // The ignore test runs only while the sensor is enabled, so when it is disabled no filtering
    // work is done.
    if ( isCurrentlyEnabled() && !shouldIgnoreItem(pItem, pName) ) {
      fireSensorEvent( new SetRepositoryPropertySensorEvent(pName, pItem, pValue ) );
    }
  }

  @Override
  public void getPropertyValue(String pName, RepositoryItem pItem)	{
    if ( isCurrentlyEnabled() && !shouldIgnoreItem(pItem, pName) ) {
      fireSensorEvent( new GetRepositoryPropertySensorEvent(pName, pItem));
    }
  }

  /**
   * Determine whether this sensor should ignore the specified item property.
   * 
   * @param pItem RepositoryItem the item whose property is accessed.
   * @param pName String the name of the accessed property.
   * 
   * @return boolean true if the specified item should be ignored, else false.
   */
  protected boolean shouldIgnoreItem(RepositoryItem pItem, String pName)
  {
	// Sensor events are suspended while filtering, because the checks may read repository
	// properties, which would call back into this sensor and fire again or recurse. The earlier
	// state is saved so nested calls restore it correctly.
	boolean bRestore = getSensorManager().setSuspendSensorEvents( Boolean.TRUE );
	boolean bShouldIgnore = false;
	
	try {
		//first we allow by positive list if appropriate, but then any ignored properties are still ignored
		if (mAllowedProperties.getRepositoryPathToSelectedItemTypes().size() != 0) {
			bShouldIgnore = !mAllowedProperties.isPropertySelected(pItem, pName);
		}
		if (!bShouldIgnore) {
			bShouldIgnore =  mIgnoredProperties.isPropertySelected(pItem, pName);
		}
		if ( bShouldIgnore) {
			vlogDebug("RepositoryPropertySensor ignoring {0}",pItem);
		}
	} finally {		
		// Done in finally so an exception thrown during filtering cannot leave events suspended
		// for good.
		getSensorManager().setSuspendSensorEvents(bRestore);
	}
    return bShouldIgnore;
  }

  // -------------------------------------
  /**
   * The abstract base class for all types of repository property events.
   */

  public abstract class RepositoryPropertySensorEvent extends SensorEvent {
    Repository mRepository;
    String mRepositoryId;
    String mItemType;
    String mPropertyName;
    String mUri;
    RepositoryItem mItem;
    
    /**
     * Constructor.
     * @param pPropertyName String the name of the property.
     * @param pItem RepositoryItem the RepositoryItem of the operation.
     */
    protected RepositoryPropertySensorEvent( String pPropertyName , RepositoryItem pItem) {
      super( RepositoryPropertySensor.this );
      mRepository = pItem.getRepository() ;
      mRepositoryId = pItem.getRepositoryId();
      // If the descriptor lookup fails, the error is logged and the event is still built, with
      // mItemType and mUri left null.
      try {
        mItemType = pItem.getItemDescriptor().getItemDescriptorName();
        mUri = getUriForRepositoryItem(pItem);
      } catch (RepositoryException e) {
        if (RepositoryPropertySensor.this.isLoggingError()) {
          RepositoryPropertySensor.this.logError(e);
        }
      }
      mPropertyName = pPropertyName;
      mItem = pItem;
    }

    protected String getUriForRepositoryItem(RepositoryItem pItem) throws RepositoryException {
      Repository repository = pItem.getRepository();
      
      
      // The URI is built from the exposed repository, not the proxy that actually holds the item.
      if (repository instanceof ProxyableRepository) {
        repository = ((ProxyableRepository)repository).getExposedRepository();
      }
      
      String id = pItem.getRepositoryId();
      // For GSA items in a versioned repository, everything from the last id separator onward is
      // dropped, so every version of an item shares one URI. Ids that have no separator are left
      // as they are.
      if (repository instanceof VersionRepository) {
        final RepositoryItemDescriptor descriptor = pItem.getItemDescriptor();
        if (descriptor instanceof GSAItemDescriptor) {
          int ispIndex = id.lastIndexOf(((GSAItemDescriptor)descriptor).getIdSeparator());
          if (ispIndex != -1){
            id = id.substring(0, ispIndex);
          }
        }
      }
      
      final String uri = 
        RepositoryUtils.buildUriForRepositoryItem(repository.getRepositoryName(),
            pItem.getItemDescriptor().getItemDescriptorName(),
            id);
      
      return uri;
    }
    /**
     * Returns either "Set" or "Get".  These string are used in the value of the
     * <a ref="atg.repository.RepositoryPropertySensor.RepositoryPropertySensorEvent.html#getLongDescription">long description</a>.
     * @return either "Set" or "Get".
     */
    protected abstract String getOperation();

    /**
     * Returns either "set" or "get".  These string are used in the value of the
     * <a ref="atg.repository.RepositoryPropertySensor.RepositoryPropertySensorEvent.html#getShortDescription">short description</a>.
     * @return either "set" or "get".
     */
    protected abstract String getOperationLowerCase();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShortDescription() { 
      return getOperationLowerCase() + "RepositoryProperty(" + mUri +", "+mPropertyName+")";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLongDescription() {
      return getOperation() + " a repository property \""+mPropertyName+"\" from item " + mRepositoryId +
        " of type " + mItemType +
    " from repository "+ RepositoryPropertySensor.this.getNucleus().getNameUnresolver().unresolveName(mRepository);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getManagerComponent() {  return mRepository; }

    /**
     * {@inheritDoc}
     */
    @Override
    public File getFileReference() {  return null; }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getConfigurationPath() { return null; }

    /**
     * Returns the RepositoryItem associated with this class of
     * <code>EventObject</code>.
     * 
     * @return the RepositoryItem associated with this class of
     *         <code>EventObject</code>.
     */

    public RepositoryItem getRepositoryItem() { return mItem; }

    /**
     * Returns the Id of the RepositoryItem associated with this class of
     * <code>EventObject</code>.
     * 
     * @return the Id associated with this class of <code>EventObject</code>.
     */

    public String getRepositoryId() { return mRepositoryId; }

    /**
     * Returns the Name of the property associated with this class of
     * <code>EventObject</code>.
     * 
     * @return the name of the property associated with this class of
     *         <code>EventObject</code>.
     */

    public String getPropertyName() { return mPropertyName; }

    /**
     * Returns the type name of the RepositoryItem associated with this class of
     * <code>EventObject</code>.
     * 
     * @return the type name of the RepositoryItem associated with this class of
     *         <code>EventObject</code>.
     */

    public String getItemType() { return mItemType; }

    /**
     * Returns the Repository object associated with this class of
     * <code>EventObject</code>.
     * 
     * @return the Repository object associated with this class of
     *         <code>EventObject</code>.
     */

    public Repository getRepository() { return mRepository; }

    /**
     * Returns the name of the Repository object associated with this class of
     * <code>EventObject</code>.
     * 
     * @return the Repository name obtained by calling
     *         <ul>
     * 
     * <li>getRepository().getRepositoryName()
     * 
     * </ul>
     * 
     * , or <code>null</code> if the repository is <code>null</code>.
     */

    public String getRepositoryName()
    {
      if ( mRepository == null )
        return null;

      return mRepository.getRepositoryName();
    }

    
    public String getUri() {
      return mUri;
    }
    
    
    @Override
    public String getSymbol() { return "r"; }

    /**
     * Returns the literal string "#B3EE3A".
     * 
     * @return the literal string "#B3EE3A".
     */

    @Override
    public String getCssColor() { return "#B3EE3A"; }

    @Override
    public String [] getEditableObjectPropertyNames()  { return RepositoryPropertySensor.EDITABLE_PROPERTY_NAMES; }
  } // RepositoryPropertySensorEvent

  
  /**
   * This class represents a get property event from a repository
   */
   public class GetRepositoryPropertySensorEvent extends RepositoryPropertySensorEvent {
    
    /**
     * Constructor.
     * @param pPropertyName String the name of the property.
     * @param pItem RepositoryItem the RepositoryItem of the operation.
     */
      protected GetRepositoryPropertySensorEvent( String pPropertyName , RepositoryItem pItem) {
    	  super( pPropertyName, pItem);
      }

      /**
       * {@inheritDoc}
       */
      @Override
      protected String getOperation() { return "Get"; }

      /**
       * {@inheritDoc}
       */
      @Override
      protected String getOperationLowerCase() { return "get"; }
      
      /**
       * {@inheritDoc}
       */
      @Override
      public String getEventTypeTitle() { return "Read Repository Property"; }
      
  }
  /**
   * This class represents a set property event from a repository
   */
   public class SetRepositoryPropertySensorEvent extends RepositoryPropertySensorEvent {
     
     /**
      * Holding the value only weakly means a logged event does not keep a large property value in
      * memory. Once the value is collected, the long description leaves out the "to" part.
      */
     WeakReference mValueRef;
     
     /**
      * Constructor.
      * @param pPropertyName String the name of the property.
      * @param pItem RepositoryItem the RepositoryItem of the operation.
      * @param pValue Object the new value of the property.
      */
       protected SetRepositoryPropertySensorEvent( String pPropertyName , RepositoryItem pItem, Object pValue) {
         super( pPropertyName,pItem );
         if ( pValue != null ) {
           mValueRef = new WeakReference( pValue );
         } else {
           // A null value is recorded as the NULL_STRING constant, so the description shows
           // "<null>" instead of leaving out the value.
           mValueRef = new WeakReference(NULL_STRING);
         }
       }

       /**
        * {@inheritDoc}
        */
       @Override
       public String getEventTypeTitle() { return "Write Repository Property"; }
       
       /**
        * Returns the symbol associated with this class of EventObject.
        * 
        * @return the literal string "w".
        */

       @Override
       public String getSymbol() { return "w"; }

       /**
       * {@inheritDoc}
        */
       @Override
       protected String getOperation() { return "Set"; }
       /**
       * {@inheritDoc}
       */
      @Override
      protected String getOperationLowerCase() { return "set"; }

       /**
        * {@inheritDoc}
        */
       @Override
       public String getLongDescription() { 

         String strResult = super.getLongDescription();

         Object objValue = mValueRef.get();

         if ( objValue != null ) {
           strResult += " to " + objValue;
         }

         return strResult;
       }
   }
   
  /**
   * Ensure all item types listed on ignored and allowed lists are real, and expand out all non-trumped item types
   */
   public void verifyAndExpandItemTypes() {
	  // This throws nothing itself; the lists are checked against the Nucleus that is live when
	  // the service starts.
	  mIgnoredProperties.verifyAndExpandSelectedItemTypes(getNucleus());
	  mAllowedProperties.verifyAndExpandSelectedItemTypes(getNucleus());
  }
   
   @Override
   public void doStartService() throws ServiceException {
 	  super.doStartService();
 	  // Runs at start so the configured item types are expanded before any property callback can
 	  // filter against them.
 	  verifyAndExpandItemTypes();
   }
}
