package atg.deployment.file;

import atg.deployment.AbstractDeploymentData;
import atg.deployment.Marker;
import atg.repository.MutableRepositoryItem;

/**
 * The files a deployment sends from a source virtual file system to a
 * destination server: the host and port of its FileDeploymentHandlerImpl,
 * which writes them into the file system of the destination's Nucleus
 * path there (the source's path if none is given). Each file is added,
 * updated or deleted.
 */
public class FileDeploymentData
  extends AbstractDeploymentData
{
  String mDestinationServer;

  /**
   * @param pSource the Nucleus path of the source file system
   * @param pDestination the Nucleus path of the file system on the target
   * @param pDestinationServer "host:port" of the target's file deployment handler
   */
  public FileDeploymentData(String pSource, String pDestination, String pDestinationServer)
  {
    super(pSource, pDestination);
    // Kept as given; a value that is not host:port goes undetected here.
    mDestinationServer = pDestinationServer;
  }

  public String getDestinationServer() { return mDestinationServer; }

  protected String getType() { return "File"; }

  protected void setDataProperties(MutableRepositoryItem pItem)
  {
    // The only property this subclass writes to the item.
    pItem.setPropertyValue("destinationServer", mDestinationServer);
  }

  /** Adds the file of pPath, new to the destination */
  public void addNewFile(String pPath) { addFile(Marker.ADD, pPath); }

  /** Updates the file of pPath in the destination */
  public void addFileForUpdate(String pPath) { addFile(Marker.UPDATE, pPath); }

  /** Deletes the file of pPath from the destination */
  public void addFileForDelete(String pPath) { addFile(Marker.DELETE, pPath); }

  /** Deploys the file of pPath with pAction: Add, Update or Delete */
  public void addFile(String pAction, String pPath)
  {
    // An action other than Add or Update is sent as a delete by FileDeploymentCommandImpl.
    addMarker(new FileMarker(pAction, pPath, this));
  }
}
