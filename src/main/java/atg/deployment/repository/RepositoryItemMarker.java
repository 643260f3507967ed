package atg.deployment.repository;

import atg.deployment.DeploymentData;
import atg.deployment.Marker;
import atg.repository.MutableRepositoryItem;

/**
 * The marker of a repository item to deploy: its item descriptor and id.
 */
public class RepositoryItemMarker
  extends Marker
{
  String mItemDescriptorName;
  String mItemId;

  public RepositoryItemMarker(String pAction, String pItemDescriptorName, String pItemId,
                              DeploymentData pDeploymentData)
  {
    super(pAction, pDeploymentData);
    mItemDescriptorName = pItemDescriptorName;
    mItemId = pItemId;
  }

  public String getItemDescriptorName() { return mItemDescriptorName; }

  public String getItemId() { return mItemId; }

  public String getMarkerType() { return "repositoryMarker"; }

  protected void setAssetProperties(MutableRepositoryItem pMarkerItem)
  {
    // These are the property names RepositoryWorkerThread reads back from the marker item.
    pMarkerItem.setPropertyValue("itemDescriptorName", mItemDescriptorName);
    pMarkerItem.setPropertyValue("itemId", mItemId);
  }

  protected Marker copy(DeploymentData pDeploymentData)
  {
    // Keeps the action, names and index, but belongs to pDeploymentData.
    RepositoryItemMarker m = new RepositoryItemMarker(getAction(), mItemDescriptorName, mItemId, pDeploymentData);
    m.setIndex(getIndex());
    return m;
  }
}
