package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.repository.RepositoryException;
import atg.versionmanager.Workspace;

/**
 * The items of an import document, listed by its first pass, and the
 * units of SQL work that write them.
 */
public interface ImportManifest
{
  /** Returns the path of the repository of the items that name none */
  public String getDefaultRepositoryPath();

  /** Returns the workspace the import works in, or null */
  public Workspace getWorkspace();

  /** Records pId, an id made for an item of pItemDescriptor that gave none */
  public void reserveId(GSAItemDescriptor pItemDescriptor, GSAId pId);

  /** Returns the unit of work doing pOperation on pItem */
  public IndependentImportUnit getSQL(ParsedRepositoryItem pItem, OperationType pOperation)
    throws RepositoryException, ImportException;
}
