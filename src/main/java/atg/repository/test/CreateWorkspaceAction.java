package atg.repository.test;

import atg.nucleus.Nucleus;
import atg.versionmanager.Branch;
import atg.versionmanager.VersionManager;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * &lt;create-workspace name="..." [branch="..."] [version-manager="..."]/&gt;:
 * creates a workspace on the branch (the main branch unless named) and
 * makes it the development line the next steps work in.
 */
public class CreateWorkspaceAction implements Test.Action, Constants
{
  final String mName;
  /**
   * Null means the main branch.
   */
  final String mBranch;
  final String mVersionManager;
  final String mElementName;

  public CreateWorkspaceAction(Node pNode, Test pTest) throws FileFormatException {
    NamedNodeMap attrs = pNode.getAttributes();
    mElementName = pNode.getNodeName();
    mName = ValidatedTestParser.getAttribute(attrs, "name");
    mBranch = ValidatedTestParser.getAttribute(attrs, "branch");
    // Unset, the default version manager of Constants is used.
    mVersionManager = ValidatedTestParser.getAttribute(attrs, "version-manager", VERSION_MANAGER);
    // A name is required: the workspace, branch or snapshot is made and found by it.
    if (mName == null)
      throw new FileFormatException("A <" + mElementName + "> has a name");
  }

  /** The version manager of a versioning step */
  static VersionManager versionManager(String pPath) throws FileFormatException {
    // Resolved when the step runs; a missing component and one that is not a version manager both
    // fail as a file format error.
    Object vm = Nucleus.getGlobalNucleus().resolveName(pPath);
    if (!(vm instanceof VersionManager))
      throw new FileFormatException("No version manager " + pPath);
    return (VersionManager) vm;
  }

  /** The branch named pName, the main branch when null */
  static Branch branch(VersionManager pManager, String pName) throws Exception {
    // A main branch or named branch that is not found fails the step, not later calls.
    Branch branch = (pName == null) ? pManager.getMainBranch() : pManager.getBranchByName(pName);
    if (branch == null)
      throw new ValidationException("No branch " + pName);
    return branch;
  }

  /** The workspace named pName */
  static Workspace workspace(VersionManager pManager, String pName) throws Exception {
    Workspace workspace = pManager.getWorkspaceByName(pName);
    if (workspace == null)
      throw new ValidationException("No workspace " + pName);
    return workspace;
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    VersionManager manager = versionManager(mVersionManager);
    Workspace workspace = manager.createWorkspace(mName, branch(manager, mBranch));
    // Pushed rather than set, so CheckinWorkspaceAction.leave can pop it and bring back the line
    // that was current before.
    WorkingContext.pushDevelopmentLine(workspace);
    return workspace.getID();
  }

  public String toString() {
    return "<" + mElementName + "> " + mName;
  }
}
