package atg.repository.test;

import atg.versionmanager.VersionManager;

import org.w3c.dom.Node;

/**
 * &lt;create-branch name="..." [branch="parent"] [version-manager="..."]/&gt;:
 * creates a branch of the parent branch (the main branch unless named).
 */
public class CreateBranchAction extends CreateWorkspaceAction
{
  public CreateBranchAction(Node pNode, Test pTest) throws FileFormatException {
    super(pNode, pTest);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    VersionManager manager = versionManager(mVersionManager);
    // Returns the new branch's id; with no branch attribute it is made from the main branch.
    return manager.createBranch(mName, branch(manager, mBranch)).getID();
  }
}
