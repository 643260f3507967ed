package atg.repository.test;

import atg.versionmanager.VersionManager;

import org.w3c.dom.Node;

/**
 * &lt;create-snapshot name="..." [branch="..."] [version-manager="..."]/&gt;:
 * takes a snapshot of the branch (the main branch unless named).
 */
public class CreateSnapshotAction extends CreateWorkspaceAction
{
  public CreateSnapshotAction(Node pNode, Test pTest) throws FileFormatException {
    super(pNode, pTest);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    VersionManager manager = versionManager(mVersionManager);
    // Returns the new snapshot's id; with no branch attribute the main branch is taken.
    return manager.createSnapshot(mName, branch(manager, mBranch)).getID();
  }
}
