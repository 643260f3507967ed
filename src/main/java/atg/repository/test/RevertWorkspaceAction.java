package atg.repository.test;

import atg.versionmanager.Workspace;

import org.w3c.dom.Node;

/**
 * &lt;revert-workspace name="..." [version-manager="..."]/&gt;: reverts every
 * asset of the workspace; the steps no longer work in it.
 */
public class RevertWorkspaceAction extends CreateWorkspaceAction
{
  public RevertWorkspaceAction(Node pNode, Test pTest) throws FileFormatException {
    super(pNode, pTest);
  }

  /**
   * Leaving the workspace after the revert is what keeps the following steps from running in it.
   */
  public Object execute(Object pRuntimeArgs) throws Exception {
    Workspace workspace = workspace(versionManager(mVersionManager), mName);
    workspace.revertAll();
    CheckinWorkspaceAction.leave(workspace);
    return null;
  }
}
