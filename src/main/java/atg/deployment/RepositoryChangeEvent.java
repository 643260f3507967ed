package atg.deployment;

import java.util.Date;
import java.util.Map;

/**
 * A plain value object that describes one changed item in a source repository, with the deployment
 * options of the deployment that carried the change.
 */
public class RepositoryChangeEvent {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/RepositoryChangeEvent.java#2 $$Change: 878943 $";

    /**
     * Builds a RepositoryChangeEvent with the current timestamp.
     */
    public RepositoryChangeEvent () {
    } // RepositoryChangeEvent()

    /**
     * @param pTimestamp The timestamp for this RepositoryChangeEvent (in broadcaster-local time).
     */
    public void setTimestamp (long pTimestamp) {
	mTimestamp = pTimestamp;
    } // setTimestamp()
    
    /**
     * @return The timestamp for this RepositoryChangeEvent (in broadcaster-local time).
     */
    public long getTimestamp () {
	return mTimestamp;
    } // getTimestamp()
    
    /**
     * @return The timestamp for this RepositoryChangeEvent (in broadcaster-local time) as a Date object.
     */
    public Date getTimestampAsDate () {
	// Built lazily and then cached. A setTimestamp call made after the first call does not change
	// the Date already returned.
	if (mTimestampAsDate == null)
	    mTimestampAsDate = new Date (mTimestamp);
	return mTimestampAsDate;
    } // getTimestampAsDate()

    /**
     * @param pSourceRepositoryPath The path of the source repository.
     */
    public void setSourceRepositoryPath (String pSourceRepositoryPath) {
	mSourceRepositoryPath = pSourceRepositoryPath;
    } // setSourceRepositoryPath()
    
    /**
     * @return The path of the source repository.
     */
    public String getSourceRepositoryPath () {
	return mSourceRepositoryPath;
    } // getSourceRepositoryPath()

    /**
     * @param pAction The action that occured in the source repository.
     */
    public void setAction (String pAction) {
	mAction = pAction;
    } // setAction()
    
    /**
     * @return The action that occured in the source repository.
     */
    public String getAction () {
	return mAction;
    } // getAction()

    /**
     * @param pItemDescriptorName The name of the Item Descriptor of the item in the source repository that has changed.
     */
    public void setItemDescriptorName (String pItemDescriptorName) {
	mItemDescriptorName = pItemDescriptorName;
    } // setItemDescriptorName()
    
    /**
     * @return The name of the Item Descriptor of the item in the source repository that has changed.
     */
    public String getItemDescriptorName () {
	return mItemDescriptorName;
    } // getItemDescriptorName()

    /**
     * @param pItemId The ID of the item in the source repository that has changed.
     */
    public void setItemId (String pItemId) {
	mItemId = pItemId;
    } // setItemId()
    
    /**
     * @return The ID of the item in the source repository that has changed.
     */
    public String getItemId () {
	return mItemId;
    } // getItemId()

    /**
     * @param pDeploymentOptions Deployment options to associate with this event.
     */
    public void setDeploymentOptions (Map pDeploymentOptions) {
	// The map is stored as given. RepositoryChangeDeploymentListener hands the same instance to
	// every event of one deployment, so changing it through one event is visible through the
	// others.
	mDeploymentOptions = pDeploymentOptions;
    } // setDeploymentOptions()

    /**
     * @return Deployment options associated with this event.
     */
    public Map getDeploymentOptions () {
	return mDeploymentOptions;
    } // getDeploymentOptions()

    /**
     * Set when the object is created, in milliseconds since the epoch, so the no-argument
     * constructor needs no code. setTimestamp can replace it.
     */
    long mTimestamp = System.currentTimeMillis ();
    Date mTimestampAsDate;
    String mSourceRepositoryPath;
    String mAction;
    String mItemDescriptorName;
    String mItemId;
    Map mDeploymentOptions;

} // class RepositoryChangeEvent
