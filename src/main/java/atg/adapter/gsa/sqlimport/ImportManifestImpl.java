package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.version.VersionRepository;
import atg.repository.RepositoryException;
import atg.versionmanager.Workspace;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The manifest of an import: the repository, item descriptor and id of
 * each item of the document (each may come once), and the ids made for
 * items that gave none. Adds, updates and removes in a repository that is
 * not versioned are written by AddItemSQL, UpdateItemSQL and a delete of
 * the item's rows; in a versioned repository an item is removed in the
 * workspace (RemoveItemSQL), and added or updated items are refused.
 */
public class ImportManifestImpl
  implements ImportManifest
{
  final String mDefaultRepositoryPath;
  final Workspace mWorkspace;
  /** "repository:descriptor:id" of each item */
  final Set<String> mItems = new HashSet<String>();
  /** The repositories of the items */
  final Set<String> mRepositoryNames = new LinkedHashSet<String>();
  /**
   * Keys are "descriptor:id", without the repository name.
   */
  final Set<String> mReservedIds = new HashSet<String>();

  public ImportManifestImpl(String pDefaultRepositoryPath, Workspace pWorkspace)
  {
    mDefaultRepositoryPath = pDefaultRepositoryPath;
    mWorkspace = pWorkspace;
  }

  public String getDefaultRepositoryPath() { return mDefaultRepositoryPath; }
  public Workspace getWorkspace() { return mWorkspace; }

  /** Lists an item; returns true if it was listed already */
  public synchronized boolean add(String pRepositoryName, String pItemDescriptorName, String pId)
  {
    // The repository is recorded even for duplicates and for items without an id, so its caches
    // are still invalidated at the end.
    mRepositoryNames.add(pRepositoryName);
    // an item without an id gets a new one in the second pass: it is never a duplicate
    return pId != null && !mItems.add(pRepositoryName + ":" + pItemDescriptorName + ":" + pId);
  }

  /** Returns the absolute names of the repositories of the items */
  public synchronized Set<String> getRepositoryNames() { return new LinkedHashSet<String>(mRepositoryNames); }

  public synchronized void reserveId(GSAItemDescriptor pItemDescriptor, GSAId pId)
  {
    // Because the repository is left out, equal descriptor names and ids from two repositories
    // share one entry.
    mReservedIds.add(pItemDescriptor.getItemDescriptorName() + ":" + pId);
  }

  public IndependentImportUnit getSQL(final ParsedRepositoryItem pItem, OperationType pOperation)
    throws RepositoryException, ImportException
  {
    GSARepository repository = (GSARepository) pItem.getRepository();
    GSAItemDescriptor desc = repository.getGSAItemDescriptor(pItem.getItemDescriptorName());
    if (desc == null)
      throw new ImportException("no item descriptor " + pItem.getItemDescriptorName() + " in " + repository.getAbsoluteName());
    GSAId id = desc.createGSAId(pItem.getRepositoryId());
    // In a versioned repository only REMOVE gets a unit. ADD and UPDATE fail with an
    // ImportException.
    if (repository instanceof VersionRepository) {
      if (pOperation == OperationType.REMOVE) return new RemoveItemSQL(pItem, id, mWorkspace);
      throw new ImportException(pOperation + " of " + pItem + ": only removes are imported into a versioned repository");
    }
    switch (pOperation) {
      case ADD: return new AddItemSQL(pItem, id);
      case UPDATE: return new UpdateItemSQL(pItem, id);
      // This branch covers REMOVE: an AddItemSQL whose execute deletes the item's rows instead of
      // inserting them.
      default: return new AddItemSQL(pItem, id) {
        public int execute() throws ImportException {
          return delete();
        }
      };
    }
  }
}
