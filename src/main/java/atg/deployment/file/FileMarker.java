package atg.deployment.file;

import atg.deployment.DeploymentData;
import atg.deployment.Marker;
import atg.repository.MutableRepositoryItem;

/**
 * The marker of a file to deploy: its path in its virtual file system.
 */
public class FileMarker
  extends Marker
{
  String mFilePath;

  public FileMarker(String pAction, String pFilePath, DeploymentData pDeploymentData)
  {
    super(pAction, pDeploymentData);
    mFilePath = pFilePath;
  }

  public String getFilePath() { return mFilePath; }

  public String getMarkerType() { return "fileMarker"; }

  protected void setAssetProperties(MutableRepositoryItem pMarkerItem)
  {
    // The path goes into the marker item's filePath property.
    pMarkerItem.setPropertyValue("filePath", mFilePath);
  }

  protected Marker copy(DeploymentData pDeploymentData)
  {
    // The copy keeps the action, path and index, but belongs to pDeploymentData.
    FileMarker m = new FileMarker(getAction(), mFilePath, pDeploymentData);
    m.setIndex(getIndex());
    return m;
  }
}
