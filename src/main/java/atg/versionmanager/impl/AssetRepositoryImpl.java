package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The repository backed implementation of Asset: the versionless URI of a repository item (or of a
 * file) of a versioned repository, its versions kept by the repository's version container.
 */
public class AssetRepositoryImpl extends ManagedElementRepositoryImpl
  implements Asset, java.io.Serializable {

  public AssetRepositoryImpl(VersionManager pVersionManager, MutableRepository pRepository,
                             VersionManagerURI pURI) {
    super(pVersionManager, pRepository, pURI);
  }

  /** Every version of the asset, in the order the container's history gives (oldest first). */
  public List getAllVersions() throws VersionException {
    List versions = new ArrayList();
    // The main-branch head is the way into the container's history. An asset with no head gets an
    // empty list.
    AssetVersion head = m_versionManager.getAssetVersion(this);
    if (head == null)
      return versions;
    RepositoryVersionItem item = (RepositoryVersionItem)head.getRepositoryItem();
    try {
      RepositoryVersionContainer rvc = item.getContainer();
      // The history is read by the head item's repository id and item descriptor.
      List history = rvc.getVersionHistory(item.getRepositoryId(),
                                           item.getItemDescriptor().getItemDescriptorName());
      for (Iterator it = history.iterator(); it.hasNext(); ) {
        RepositoryVersionItem version = (RepositoryVersionItem)it.next();
        // Each entry's URI is the asset URI, the version separator, then that entry's version
        // number.
        VersionManagerURI uri = VersionManagerURI.getURI(m_uri.getType(),
          m_uri + VersionManagerURI.getVersionSeparator() + version.getVersion());
        // An editable version is reported on its workspace, and any other version on its branch.
        DevelopmentLine line = version.isEditable() ?
          (DevelopmentLine)version.getWorkspace() : version.getBranch();
        versions.add(new AssetVersionRepositoryImpl(m_versionManager, mRepository, uri, version,
                                                    line.getURI()));
      }
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
    return versions;
  }

  public AssetVersion getVersion(Branch pBranch) throws VersionException {
    return m_versionManager.getAssetVersion(this, pBranch);
  }

  public boolean isDeleted(DevelopmentLine pLine) throws VersionException {
    // A null line means the main branch.
    if (pLine == null)
      pLine = m_versionManager.getMainBranch();
    AssetVersion version = m_versionManager.getAssetVersion(this, pLine);
    // An asset with no version on the line counts as deleted.
    return version == null || version.isDeleted();
  }

  public Workspace lockedBy() throws VersionException {
    return m_versionManager.lockedBy(m_uri);
  }

  public String getDisplayName() {
    try {
      AssetVersion head = m_versionManager.getAssetVersion(this);
      // Falls back to the asset's own name when there is no head or the lookup fails.
      return (head == null) ? getName() : head.getDisplayName();
    }
    catch (VersionException e) {
      return getName();
    }
  }

  public String toString() {
    return m_uri.toString();
  }
}
