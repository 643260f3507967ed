package atg.repository.test;

import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * &lt;checkin-workspace name="..." [user="..."] [comment="..."]
 * [version-manager="..."]/&gt;: checks in every asset of the workspace; the
 * steps no longer work in it.
 */
public class CheckinWorkspaceAction extends CreateWorkspaceAction
{
  final String mUser;
  final String mComment;

  public CheckinWorkspaceAction(Node pNode, Test pTest) throws FileFormatException {
    super(pNode, pTest);
    NamedNodeMap attrs = pNode.getAttributes();
    // Unset, the check-in is made as the user "test" with an empty comment.
    mUser = ValidatedTestParser.getAttribute(attrs, "user", "test");
    mComment = ValidatedTestParser.getAttribute(attrs, "comment", "");
  }

  /** Stops working in pWorkspace when it is the current development line */
  static void leave(Workspace pWorkspace) {
    // Identity test: the development line is popped only when this workspace is the current one,
    // so another current line is left alone.
    if (WorkingContext.getCurrentDevelopmentLine() == pWorkspace)
      WorkingContext.popDevelopmentLine();
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    Workspace workspace = workspace(versionManager(mVersionManager), mName);
    workspace.checkInAll(mUser, mComment);
    // Left after the check-in, so a failing checkInAll keeps the workspace current.
    leave(workspace);
    return null;
  }
}
