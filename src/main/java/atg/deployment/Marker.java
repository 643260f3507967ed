package atg.deployment;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;

/**
 * One asset of a deployment, as its deployment data lists it: the action
 * on it (Add, Update or Delete) and, once the deployment hands it out for
 * persistence, its index among the markers of its type. Persisted, it is a
 * marker item of the deployment repository, whose status follows the
 * asset through the phases: Pending, Initiated, AddUpdateCommitted,
 * ReferencesCommitted, Committed, or Failure.
 */
public abstract class Marker
{
  public static final String ADD = "Add";
  public static final String UPDATE = "Update";
  public static final String DELETE = "Delete";

  String mAction;
  /**
   * Zero until setIndex is called.
   */
  int mIndex;
  DeploymentData mDeploymentData;

  protected Marker(String pAction, DeploymentData pDeploymentData)
  {
    // Only the three actions are accepted; null is rejected too.
    if (!ADD.equals(pAction) && !UPDATE.equals(pAction) && !DELETE.equals(pAction))
      throw new IllegalArgumentException("unknown marker action " + pAction);
    mAction = pAction;
    mDeploymentData = pDeploymentData;
  }

  public String getAction() { return mAction; }

  /** Sets the action: the markers of rollback data reverse their deployment */
  public void setAction(String pAction) { mAction = pAction; }

  public int getIndex() { return mIndex; }

  public void setIndex(int pIndex) { mIndex = pIndex; }

  /** The deployment data the marker belongs to */
  public DeploymentData getDeploymentData() { return mDeploymentData; }

  /** The item descriptor of the marker item: repositoryMarker or fileMarker */
  public abstract String getMarkerType();

  /** Sets the properties of the marker item that name the asset */
  protected abstract void setAssetProperties(MutableRepositoryItem pMarkerItem);

  /** Returns a copy of this marker belonging to pDeploymentData */
  protected abstract Marker copy(DeploymentData pDeploymentData);

  /**
   * Adds the marker item of this marker, Pending, to the deployment
   * repository.
   */
  public MutableRepositoryItem persist(MutableRepository pRepository, String pDeploymentId)
    throws RepositoryException
  {
    MutableRepositoryItem item = pRepository.createItem(getMarkerType());
    // The descriptor name is stored so that FailureInfo.getFailures can load the item again with
    // this descriptor.
    item.setPropertyValue("type", getMarkerType());
    item.setPropertyValue("deploymentId", pDeploymentId);
    item.setPropertyValue("deploymentData", mDeploymentData.getRepositoryItem());
    // Kept as a Long in the repository.
    item.setPropertyValue("index", Long.valueOf(mIndex));
    item.setPropertyValue("status", "Pending");
    item.setPropertyValue("action", mAction);
    setAssetProperties(item);
    // Returns the item addItem gives back, not the one created above.
    return (MutableRepositoryItem) pRepository.addItem(item);
  }

  /** The action of this marker in a deployment that undoes it */
  public static String rollbackAction(String pAction)
  {
    // Add and Delete swap; Update, or any other value, stays as it is. rollbackAction("Add") is
    // "Delete".
    return ADD.equals(pAction) ? DELETE : DELETE.equals(pAction) ? ADD : pAction;
  }

  public String toString()
  {
    // For example "fileMarker[3 Update]".
    return getMarkerType() + "[" + mIndex + " " + mAction + "]";
  }
}
