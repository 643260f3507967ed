package atg.deployment;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The part repository and file deployment data share: the markers of the
 * assets to deploy, handed out in batches, and the deploymentData item
 * that records the source, the destination and, for files, the
 * destination server.
 */
public abstract class AbstractDeploymentData
  implements DeploymentData, Cloneable
{
  protected List mMarkers = new ArrayList();
  protected RepositoryItem mRepositoryItem;
  protected String mSource;
  protected String mDestination;

  protected AbstractDeploymentData(String pSource, String pDestination)
  {
    mSource = pSource;
    mDestination = pDestination;
  }

  /** The Nucleus path of the source repository or file system */
  public String getSource() { return mSource; }

  /** The Nucleus path of the destination repository or file system */
  public String getDestination() { return mDestination; }

  /** The type of the deploymentData item: Repository or File */
  protected abstract String getType();

  /** Sets the properties of the deploymentData item beyond type, source and destination */
  protected void setDataProperties(MutableRepositoryItem pItem)
  {
  }

  protected void addMarker(Marker pMarker)
  {
    mMarkers.add(pMarker);
  }

  public int getMarkerCount()
  {
    return mMarkers.size();
  }

  /** The markers from index pStart on, at most pMaxSize of them */
  public Collection getNextSetOfMarkers(int pStart, int pMaxSize)
  {
    // With 250 markers, start 200 and max 100 give markers 200 to 249; a start past the end gives
    // none, a negative start throws.
    int start = Math.min(pStart, mMarkers.size());
    // A copy, so the caller holds no view that later addMarker calls would invalidate.
    return new ArrayList(mMarkers.subList(start, Math.min(mMarkers.size(), start + pMaxSize)));
  }

  public RepositoryItem getRepositoryItem()
  {
    return mRepositoryItem;
  }

  /**
   * Turns this data into that of a deployment undoing it: added assets are
   * deleted, deleted ones added again, updated ones updated.
   */
  public void convertToRollbackData()
  {
    for (int i = 0; i < mMarkers.size(); i++) {
      Marker m = (Marker) mMarkers.get(i);
      m.setAction(Marker.rollbackAction(m.getAction()));
    }
    ((ArrayList) mMarkers).trimToSize();
  }

  public void persist(MutableRepository pRepository, MutableRepositoryItem pDeployment)
    throws DistributedDeploymentException
  {
    try {
      MutableRepositoryItem item = pRepository.createItem("deploymentData");
      item.setPropertyValue("deployment", pDeployment);
      item.setPropertyValue("type", getType());
      item.setPropertyValue("source", mSource);
      item.setPropertyValue("destination", mDestination);
      // Subclass properties are set before addItem, so they are stored with the item in the one
      // add.
      setDataProperties(item);
      // Set only after addItem succeeds; on a RepositoryException the earlier item stays.
      mRepositoryItem = pRepository.addItem(item);
    }
    catch (RepositoryException e) {
      throw new DistributedDeploymentException(e);
    }
  }

  /** A copy holding copies of the markers, not yet persisted */
  public Object clone()
  {
    try {
      AbstractDeploymentData copy = (AbstractDeploymentData) super.clone();
      // The copy is not persisted; persist gives it an item of its own.
      copy.mRepositoryItem = null;
      copy.mMarkers = new ArrayList(mMarkers.size());
      for (int i = 0; i < mMarkers.size(); i++)
        copy.mMarkers.add(((Marker) mMarkers.get(i)).copy(copy));
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public String toString()
  {
    return getType() + " deployment data " + mSource + " -> " + mDestination + " (" + mMarkers.size() + " markers)";
  }
}
