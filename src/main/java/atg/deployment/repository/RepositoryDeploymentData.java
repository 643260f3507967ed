package atg.deployment.repository;

import atg.deployment.AbstractDeploymentData;
import atg.deployment.Marker;
import atg.nucleus.GenericService;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

/**
 * The repository items a deployment copies from a source repository to a
 * destination repository (both Nucleus components), with the action on
 * each: add, update or delete.
 */
public class RepositoryDeploymentData
  extends AbstractDeploymentData
{
  /** The data of items of pSource to deploy to pDestination, both named by their Nucleus paths */
  public RepositoryDeploymentData(String pSource, String pDestination)
  {
    super(pSource, pDestination);
  }

  /** The data of items of pSource to deploy to pDestination */
  public RepositoryDeploymentData(Repository pSource, Repository pDestination)
  {
    // Both repositories must be GenericService components, or the cast fails. Only their absolute
    // Nucleus names are kept.
    this(((GenericService) pSource).getAbsoluteName(), ((GenericService) pDestination).getAbsoluteName());
  }

  protected String getType() { return "Repository"; }

  /** Adds pItem, new to the destination */
  public void addNewItem(RepositoryItem pItem) throws RepositoryException
  {
    // The marker holds only the descriptor name and id, not the item, so the item's values are
    // read from the source when the marker is processed.
    addItem(Marker.ADD, pItem.getItemDescriptor().getItemDescriptorName(), pItem.getRepositoryId());
  }

  /** Updates pItem in the destination */
  public void addItemForUpdate(RepositoryItem pItem) throws RepositoryException
  {
    addItem(Marker.UPDATE, pItem.getItemDescriptor().getItemDescriptorName(), pItem.getRepositoryId());
  }

  /** Deletes pItem from the destination */
  public void addItemForDelete(RepositoryItem pItem) throws RepositoryException
  {
    addItem(Marker.DELETE, pItem.getItemDescriptor().getItemDescriptorName(), pItem.getRepositoryId());
  }

  /** Deploys item pItemId of pItemDescriptorName with pAction: Add, Update or Delete */
  public void addItem(String pAction, String pItemDescriptorName, String pItemId)
  {
    // pAction is not checked here; it should be one of Marker's actions.
    addMarker(new RepositoryItemMarker(pAction, pItemDescriptorName, pItemId, this));
  }
}
