package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.ManagedElement;
import atg.versionmanager.Snapshot;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.factories.AssetFactory;
import atg.versionmanager.factories.AssetVersionFactory;
import atg.versionmanager.factories.BranchFactory;
import atg.versionmanager.factories.DevelopmentLineFactory;
import atg.versionmanager.factories.SnapshotFactory;
import atg.versionmanager.factories.WorkspaceFactory;
import atg.versionmanager.impl.util.DevelopmentLineSet;
import atg.versionmanager.util.RepositoryItemCollection;
import atg.versionmanager.util.RepositoryItemSet;
import atg.vfs.repository.RepositoryVirtualFile;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The factories of the version manager over its repository (the version manager's
 * <code>repository</code>). Development lines are items of the item descriptors
 * <code>branch</code>, <code>snapshot</code> and <code>workspace</code>, each with a
 * <code>name</code>, a <code>parent</code> line and a <code>dateCreated</code>; the item descriptor
 * <code>developmentLine</code> reads all three (its <code>type</code> names the kind). The locks of
 * assets are <code>assetLock</code> items. New lines are made known to every versioned repository
 * (a branch starts from the head versions of its parent). Assets and their versions are wrappers
 * over the version items of the versioned repositories.
 */
public class DevelopmentLineFactoryRepositoryImpl extends GenericService
  implements AssetFactory, AssetVersionFactory, BranchFactory, DevelopmentLineFactory,
             SnapshotFactory, WorkspaceFactory {

  static final String BRANCH = "branch";
  static final String SNAPSHOT = "snapshot";
  static final String WORKSPACE = "workspace";
  /**
   * Item descriptor that reads every kind of line. Its type property holds one of the three names
   * above, which is used to reload the item.
   */
  static final String LINE = "developmentLine";

  /**
   * Every method reads the repository and the manager's name through this, so none works before it
   * is set.
   */
  VersionManager mVersionManager;

  public VersionManager getVersionManager() {
    return mVersionManager;
  }

  public void setVersionManager(VersionManager pVersionManager) {
    mVersionManager = pVersionManager;
  }

  MutableRepository getRepository() {
    return mVersionManager.getRepository();
  }

  //---[ DEVELOPMENT LINES ]-------------------------------------------------

  /**
   * Wraps an item of the version manager repository in the development line of its kind; an item
   * of <code>developmentLine</code> is first read as an item of its own kind.
   */
  public DevelopmentLine createLineWrapper(MutableRepositoryItem pItem) throws VersionException {
    if (pItem == null)
      return null;
    try {
      // The item descriptor name decides which wrapper is built.
      String type = pItem.getItemDescriptor().getItemDescriptorName();
      if (LINE.equals(type)) {
        // An item read through developmentLine is reloaded under its own kind, so the wrapper
        // always holds a branch, snapshot or workspace item.
        type = (String)pItem.getPropertyValue("type");
        pItem = getRepository().getItemForUpdate(pItem.getRepositoryId(), type);
        // A null reload gives null, as for a missing line.
        if (pItem == null)
          return null;
      }
      // The line URI is built from the version manager's name and the item's name property.
      VersionManagerURI uri = VersionManagerURI.getLineURI(mVersionManager.getName(),
                                                           (String)pItem.getPropertyValue("name"));
      if (BRANCH.equals(type))
        return new BranchRepositoryImpl(pItem, uri, mVersionManager, getRepository(), this);
      if (SNAPSHOT.equals(type))
        return new SnapshotRepositoryImpl(pItem, uri, mVersionManager, getRepository(), this);
      // Any kind other than branch or snapshot is wrapped as a workspace, including an unexpected
      // type value.
      return new WorkspaceRepositoryImpl(pItem, uri, mVersionManager, getRepository(), this);
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  /** The line of the given kind and id, or null. */
  DevelopmentLine lineByID(String pID, String pType) throws VersionException {
    // A null id gives null without a repository lookup.
    if (pID == null)
      return null;
    try {
      return createLineWrapper(getRepository().getItemForUpdate(pID, pType));
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  /** The line of the given kind (developmentLine: any) whose property has the value, or null. */
  DevelopmentLine lineBy(String pType, String pProperty, Object pValue) throws VersionException {
    // Only the first match is wrapped. addLine keeps names unique across all kinds of line.
    Iterator it = new RepositoryItemCollection(getRepository(), pType, pProperty, pValue).iterator();
    if (it == null || !it.hasNext())
      return null;
    return createLineWrapper((MutableRepositoryItem)it.next());
  }

  public Set getAllLines() {
    // Items of every kind, each wrapped by this factory as its own kind.
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), LINE), this);
  }

  /** The line the URI names: by id when the URI has the id as its version, else by name. */
  public DevelopmentLine getLine(VersionManagerURI pLineURI) throws VersionException {
    if (pLineURI == null)
      return null;
    if (pLineURI.getVersionID() != null)
      return getLineByID(pLineURI.getVersionID().getVersionAsString());
    return getLineByName(pLineURI.getNameURIPart());
  }

  public DevelopmentLine getLineByName(String pName) throws VersionException {
    return lineBy(LINE, "name", pName);
  }

  public DevelopmentLine getLineByID(String pID) throws VersionException {
    return lineByID(pID, LINE);
  }

  /** Adds a line item of the given kind, named, with its parent; unnamed lines are named by id. */
  MutableRepositoryItem addLine(String pType, String pName, DevelopmentLine pParent,
                                Timestamp pDateCreated, Map pValues)
    throws VersionException {
    // Names must be unique across every kind of line, not only within pType. A null name skips the
    // check.
    if (pName != null && getLineByName(pName) != null)
      throw new VersionException("a development line named " + pName + " exists already");
    try {
      MutableRepositoryItem item = getRepository().createItem(pType);
      item.setPropertyValue("name", pName);
      // The parent is stored as the developmentLine item with the parent's id, so a parent of any
      // kind can be referenced.
      if (pParent != null)
        item.setPropertyValue("parent", getRepository().getItem(pParent.getID(), LINE));
      item.setPropertyValue("dateCreated", pDateCreated);
      // Extra properties are set before the item is added. pValues must not be null.
      for (Iterator it = pValues.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry e = (Map.Entry)it.next();
        item.setPropertyValue((String)e.getKey(), e.getValue());
      }
      // The id is known only after addItem, so the item is read back for update under its own
      // kind.
      String id = getRepository().addItem(item).getRepositoryId();
      item = getRepository().getItemForUpdate(id, pType);
      // An unnamed line is named by kind plus id, e.g. kind branch and id 1001 give branch1001.
      // This takes a second update.
      if (pName == null) {
        item.setPropertyValue("name", pType + id);
        getRepository().updateItem(item);
      }
      return item;
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  /** Each versioned repository of the version manager. */
  Iterator containers() {
    // A set, so a container returned for several repositories appears only once.
    Set containers = new HashSet();
    for (Iterator it = mVersionManager.getVersionedRepositoriesSet().iterator(); it.hasNext(); )
      containers.add(mVersionManager.findVersionContainer((atg.repository.Repository)it.next()));
    return containers.iterator();
  }

  //---[ BRANCHES ]----------------------------------------------------------

  public Branch createBranch(VersionManagerURI pBranchURI, Branch pParent) throws VersionException {
    return createBranch(pBranchURI.getNameURIPart(), pParent);
  }

  /** A branch off the parent branch (none for the main branch), holding the parent's heads. */
  public Branch createBranch(String pName, Branch pParent) throws VersionException {
    // The line item must exist first, because each container is given the branch wrapper built
    // from it.
    MutableRepositoryItem item = addLine(BRANCH, pName, pParent,
                                         new Timestamp(System.currentTimeMillis()), new HashMap());
    Branch branch = (Branch)createLineWrapper(item);
    // With no parent, as for the main branch, no container is told. Otherwise each container gets
    // the new branch and its parent.
    if (pParent != null) {
      try {
        for (Iterator it = containers(); it.hasNext(); )
          ((RepositoryVersionContainer)it.next()).createBranch(branch, pParent);
      }
      catch (RepositoryException e) {
        throw new VersionException(e);
      }
    }
    return branch;
  }

  public Branch getMainBranch() throws VersionException {
    // Found by the fixed name main. Null when no such branch exists.
    return getBranchByName("main");
  }

  public Branch getBranch(VersionManagerURI pBranchURI) throws VersionException {
    DevelopmentLine line = getLine(pBranchURI);
    // A line of another kind with that URI gives null rather than a cast failure.
    return (line instanceof Branch) ? (Branch)line : null;
  }

  public Branch getBranchByName(String pName) throws VersionException {
    // Only branch items are searched, so the wrapper is always a branch and the cast holds.
    return (Branch)lineBy(BRANCH, "name", pName);
  }

  public Branch getBranchByID(String pID) throws VersionException {
    return (Branch)lineByID(pID, BRANCH);
  }

  public Set getBranches() {
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), BRANCH), this);
  }

  public Set getBranchesByParent(Branch pParent) throws VersionException {
    // pParent must not be null.
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), BRANCH, "parent",
                                                        pParent.getID()), this);
  }

  //---[ SNAPSHOTS ]---------------------------------------------------------

  public Snapshot createSnapshot(VersionManagerURI pSnapshotURI) throws VersionException {
    // The URI forms use only the name part of the URI.
    return createSnapshot(pSnapshotURI.getNameURIPart(), getMainBranch());
  }

  public Snapshot createSnapshot(VersionManagerURI pSnapshotURI, Branch pParent)
    throws VersionException {
    return createSnapshot(pSnapshotURI.getNameURIPart(), pParent);
  }

  public Snapshot createSnapshot(String pName) throws VersionException {
    return createSnapshot(pName, getMainBranch());
  }

  public Snapshot createSnapshot(String pName, Branch pParent) throws VersionException {
    return createSnapshot(pName, pParent, new Timestamp(System.currentTimeMillis()));
  }

  /** A snapshot of the versions the branch had at the given time. */
  public Snapshot createSnapshot(String pName, Branch pParent, Timestamp pTime)
    throws VersionException {
    // Unlike branches and workspaces, a snapshot always needs a parent branch.
    if (pParent == null)
      throw new VersionException("a snapshot needs a branch");
    // pTime becomes dateCreated. Each container is then given the snapshot and its branch.
    Snapshot snapshot = (Snapshot)createLineWrapper(addLine(SNAPSHOT, pName, pParent, pTime,
                                                            new HashMap()));
    try {
      for (Iterator it = containers(); it.hasNext(); )
        ((RepositoryVersionContainer)it.next()).createSnapshot(snapshot, pParent);
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
    return snapshot;
  }

  public Set getSnapshots() {
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), SNAPSHOT), this);
  }

  public Snapshot getSnapshot(VersionManagerURI pSnapshotURI) throws VersionException {
    DevelopmentLine line = getLine(pSnapshotURI);
    return (line instanceof Snapshot) ? (Snapshot)line : null;
  }

  public Snapshot getSnapshotByName(String pName) throws VersionException {
    return (Snapshot)lineBy(SNAPSHOT, "name", pName);
  }

  public Snapshot getSnapshotByID(String pID) throws VersionException {
    return (Snapshot)lineByID(pID, SNAPSHOT);
  }

  public Set getSnapshotsByParent(Branch pParent) throws VersionException {
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), SNAPSHOT, "parent",
                                                        pParent.getID()), this);
  }

  //---[ WORKSPACES ]--------------------------------------------------------

  public Workspace createWorkspace(VersionManagerURI pWorkspaceURI, Branch pParent)
    throws VersionException {
    return createWorkspace(pWorkspaceURI.getNameURIPart(), pParent);
  }

  /** An open, editable, unlocked workspace off the branch (the main branch when null). */
  public Workspace createWorkspace(String pName, Branch pParent) throws VersionException {
    // A null parent falls back to the main branch.
    if (pParent == null)
      pParent = getMainBranch();
    // Starting flags of a workspace. getActiveWorkspaces finds it while checkedIn stays false.
    Map values = new HashMap();
    values.put("checkedIn", Boolean.FALSE);
    values.put("isEditable", Boolean.TRUE);
    values.put("isLocked", Boolean.FALSE);
    return (Workspace)createLineWrapper(addLine(WORKSPACE, pName, pParent,
                                                new Timestamp(System.currentTimeMillis()), values));
  }

  public Set getWorkspaces() {
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), WORKSPACE), this);
  }

  public Workspace getWorkspace(VersionManagerURI pWorkspaceURI) throws VersionException {
    DevelopmentLine line = getLine(pWorkspaceURI);
    return (line instanceof Workspace) ? (Workspace)line : null;
  }

  public Workspace getWorkspaceByName(String pName) throws VersionException {
    return (Workspace)lineBy(WORKSPACE, "name", pName);
  }

  public Workspace getWorkspaceByID(String pID) throws VersionException {
    return (Workspace)lineByID(pID, WORKSPACE);
  }

  public Set getWorkspacesCheckedInSince(long pTime) throws VersionException {
    // Inclusive, so a check-in at exactly pTime is counted.
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), WORKSPACE, "checkinTime",
      new Timestamp(pTime), RepositoryItemCollection.ComparisonOperator.GREATER_THAN_OR_EQUALS),
      this);
  }

  public Set getWorkspacesByParent(Branch pParent) throws VersionException {
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), WORKSPACE, "parent",
                                                        pParent.getID()), this);
  }

  public Set getActiveWorkspaces() throws VersionException {
    return new DevelopmentLineSet(new RepositoryItemSet(getRepository(), WORKSPACE, "checkedIn",
                                                        Boolean.FALSE), this);
  }

  //---[ ASSETS ]------------------------------------------------------------

  public Asset getAsset(VersionManagerURI pAssetURI) {
    if (pAssetURI == null)
      return null;
    // Drops any version from the URI, so every version maps to the same asset. No repository
    // lookup is made here.
    return new AssetRepositoryImpl(mVersionManager, getRepository(), pAssetURI.getVersionlessURI());
  }

  /** The asset of a version item of a versioned repository. */
  public Asset getAsset(RepositoryItem pItem) throws VersionException {
    // A null version gives a URI without a version part.
    return getAsset(assetURI(pItem, null));
  }

  public Asset getAsset(RepositoryVirtualFile pFile) throws VersionException {
    return getAsset(pFile.getRepositoryItem());
  }

  /**
   * The URI of the item (a repository item URI, or the item URI of a file of a versioned file
   * system), with the version when it is not null.
   */
  VersionManagerURI assetURI(RepositoryItem pItem, Integer pVersion) throws VersionException {
    try {
      String type = pItem.getItemDescriptor().getItemDescriptorName();
      // Items of a container that the version manager marks as a versioned file system get a file
      // URI, named by the container's name in the version manager.
      if (pItem instanceof RepositoryVersionItem) {
        RepositoryVersionContainer rvc = ((RepositoryVersionItem)pItem).getContainer();
        if (mVersionManager.isVVFSRepository(rvc))
          return VersionManagerURI.getRVFSURI(mVersionManager.getName(),
            mVersionManager.getRepositoryNameInVersionManager(((GenericService)rvc).getAbsoluteName()),
            type, pItem.getRepositoryId(), pVersion);
      }
      // Any other item gets a plain repository item URI under its repository's name.
      return VersionManagerURI.getURI(mVersionManager.getName(),
                                      pItem.getRepository().getRepositoryName(), type,
                                      pItem.getRepositoryId(), pVersion);
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  public Set getAssets(VersionManagerURI pLineURI) throws VersionException {
    return getAssets(pLineURI, 0);
  }

  /** The assets of the versions of the line (of type 0 all, 1 repository, 2 files). */
  public Set getAssets(VersionManagerURI pLineURI, int pWhichOnes) throws VersionException {
    DevelopmentLine line = getLine(pLineURI);
    Set assets = new HashSet();
    // An unknown line gives an empty set, not an error.
    if (line == null)
      return assets;
    for (Iterator it = line.getAllAssetVersions(pWhichOnes).iterator(); it.hasNext(); )
      assets.add(((AssetVersion)it.next()).getAsset());
    return assets;
  }

  /** The workspace whose lock the asset has, or null. */
  public Workspace lockedBy(VersionManagerURI pAssetURI) throws VersionException {
    try {
      RepositoryItem lock = assetLock(pAssetURI);
      if (lock == null)
        return null;
      // A lock with no workspace counts as not locked.
      RepositoryItem workspace = (RepositoryItem)lock.getPropertyValue("workspace");
      return (workspace == null) ? null : getWorkspaceByID(workspace.getRepositoryId());
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  public Map<ManagedElement,Workspace> lockedBy(Set<ManagedElement> pAssets) throws VersionException {
    Map<ManagedElement,Workspace> locks = new HashMap<ManagedElement,Workspace>();
    // One lock query per asset. Only locked assets get an entry.
    for (ManagedElement asset : pAssets) {
      Workspace workspace = lockedBy(asset.getURI());
      if (workspace != null)
        locks.put(asset, workspace);
    }
    return locks;
  }

  /** The assetLock item of the asset, or null. */
  RepositoryItem assetLock(VersionManagerURI pAssetURI) throws RepositoryException {
    // Locks are matched on three parts of the asset URI: part 1 is the repository name, part 2 the
    // item descriptor, plus the repository id.
    RepositoryView view = getRepository().getView("assetLock");
    QueryBuilder qb = view.getQueryBuilder();
    String[] properties = { "repositoryName", "descriptorName", "repositoryId" };
    String[] values = { pAssetURI.getURIPart(1), pAssetURI.getURIPart(2), pAssetURI.getRepositoryID() };
    Query[] parts = new Query[properties.length];
    for (int i = 0; i < parts.length; i++)
      parts[i] = qb.createComparisonQuery(qb.createPropertyQueryExpression(properties[i]),
                                          qb.createConstantQueryExpression(values[i]), QueryBuilder.EQUALS);
    RepositoryItem[] locks = view.executeQuery(qb.createAndQuery(parts));
    // When several locks match, the first one the query returns is used.
    return (locks == null || locks.length == 0) ? null : locks[0];
  }

  //---[ ASSET VERSIONS ]----------------------------------------------------

  /** The container keeping the asset the URI names. */
  RepositoryVersionContainer container(VersionManagerURI pAssetURI) throws VersionException {
    // URI part 1 names the versioned repository that keeps the asset.
    RepositoryVersionContainer rvc = mVersionManager.getVersionedRepository(pAssetURI.getURIPart(1));
    if (rvc == null)
      throw new VersionException("no versioned repository " + pAssetURI.getURIPart(1) + " for " + pAssetURI);
    return rvc;
  }

  /** The version of the asset in the line, or null when the line has none. */
  public AssetVersion getAssetVersion(VersionManagerURI pAssetURI, VersionManagerURI pLineURI)
    throws VersionException {
    DevelopmentLine line = getLine(pLineURI);
    // An unknown line is an error here, while a known line with no version of the asset gives
    // null.
    if (line == null)
      throw new VersionException("no development line " + pLineURI);
    RepositoryVersionItem item;
    try {
      // A file is found through its virtual file on the line, not by repository id.
      if (pAssetURI.getType() == VersionManagerURI.VIRTUAL_FILE) {
        // A wrapper with no item, built only to reach the virtual file as seen on that line.
        AssetVersion file = new AssetVersionRepositoryImpl(mVersionManager, getRepository(),
          pAssetURI.getVersionlessURI(), null, line.getURI());
        RepositoryVirtualFile vf = file.getVirtualFile();
        item = (vf == null) ? null : (RepositoryVersionItem)vf.getRepositoryItem();
      }
      else
        item = container(pAssetURI).getVersionItem(pAssetURI.getRepositoryID(),
                                                   pAssetURI.getURIPart(2), line);
      if (item == null)
        return null;
      // The returned URI carries the version number the item has on that line, after the
      // separator.
      VersionManagerURI uri = VersionManagerURI.getURI(pAssetURI.getType(),
        pAssetURI.getVersionlessURI() + VersionManagerURI.getVersionSeparator() + item.getVersion());
      // A working item seen from a workspace gets a wrapper tied to that workspace. From any other
      // line the same item gets the plain wrapper.
      if (item instanceof RepositoryWorkingVersionItem && line instanceof Workspace)
        return new WorkingVersionRepositoryImpl(uri, (RepositoryWorkingVersionItem)item,
                                                mVersionManager, getRepository(), (Workspace)line);
      return new AssetVersionRepositoryImpl(mVersionManager, getRepository(), uri, item, line.getURI());
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  public AssetVersion getAssetVersion(Asset pAsset, VersionManagerURI pLineURI)
    throws VersionException {
    return getAssetVersion(pAsset.getURI(), pLineURI);
  }

  public AssetVersion getAssetVersion(Asset pAsset, DevelopmentLine pLine) throws VersionException {
    return getAssetVersion(pAsset.getURI(), pLine.getURI());
  }

  /**
   * The version the URI names (on the line that made it), or the head version on the main
   * branch when the URI has no version.
   */
  public AssetVersion getAssetVersion(VersionManagerURI pAssetURI) throws VersionException {
    // A file URI with a version is not looked up directly. It is rewritten as the item URI of the
    // main-branch head, keeping the version number.
    if (pAssetURI.getVersionID() == null || pAssetURI.getType() == VersionManagerURI.VIRTUAL_FILE) {
      if (pAssetURI.getVersionID() == null)
        return getAssetVersion(pAssetURI, getMainBranch().getURI());
      AssetVersion head = getAssetVersion(pAssetURI.getVersionlessURI(), getMainBranch().getURI());
      // A file with no head on the main branch gives null for any version.
      if (head == null)
        return null;
      pAssetURI = assetURI(head.getRepositoryItem(),
                           Integer.valueOf(pAssetURI.getVersionID().getVersionAsInt()));
    }
    try {
      // The version is looked up by number in the container, whatever line holds it.
      RepositoryVersionItem item = container(pAssetURI).getVersionItem(
        pAssetURI.getRepositoryID(), pAssetURI.getURIPart(2), pAssetURI.getVersionID().getVersionAsInt());
      if (item == null)
        return null;
      // An editable version is reported on its workspace, and any other on its branch.
      DevelopmentLine line = item.isEditable() ? (DevelopmentLine)item.getWorkspace() : item.getBranch();
      return new AssetVersionRepositoryImpl(mVersionManager, getRepository(), pAssetURI, item,
                                            line.getURI());
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  public AssetVersion getAssetVersion(Asset pAsset) throws VersionException {
    return getAssetVersion(pAsset.getURI());
  }

  public Set getCurrentAssetVersions(VersionManagerURI pLineURI) throws VersionException {
    return getCurrentAssetVersions(pLineURI, 0);
  }

  public Set getCurrentAssetVersions(VersionManagerURI pLineURI, int pWhichOnes)
    throws VersionException {
    DevelopmentLine line = getLine(pLineURI);
    // An unknown line gives an empty set rather than an error.
    return (line == null) ? new HashSet() : line.getCurrentAssetVersions(pWhichOnes);
  }
}
