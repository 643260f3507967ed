package atg.repository.test;

import atg.nucleus.Nucleus;
import atg.security.LoginUserAuthority;
import atg.security.ThreadSecurityManager;
import atg.security.User;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * &lt;user login="..." password="..." authority="/nucleus/path"/&gt;: logs the
 * login in with the login user authority and makes it the user of the
 * thread, for the secured and versioned repositories; without a login, the
 * thread has no user.
 */
public class ChangeUserAction implements Test.Action
{
  final String mLogin;
  final String mPassword;
  final String mAuthority;

  public ChangeUserAction(Node pNode, Test pTest) throws FileFormatException {
    NamedNodeMap attrs = pNode.getAttributes();
    mLogin = ValidatedTestParser.getAttribute(attrs, "login");
    mPassword = ValidatedTestParser.getAttribute(attrs, "password");
    mAuthority = ValidatedTestParser.getAttribute(attrs, "authority");
    // A login can only be checked against a named authority; a user element without a login needs
    // none.
    if (mLogin != null && mAuthority == null)
      throw new FileFormatException("A <user> with a login names its authority");
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    if (mLogin == null) {
      // Without a login the thread's user is cleared, so the next steps run with no user.
      ThreadSecurityManager.clearThreadUser();
      return null;
    }
    // The authority is resolved when the step runs, not when the file is read.
    Object authority = Nucleus.getGlobalNucleus().resolveName(mAuthority);
    if (!(authority instanceof LoginUserAuthority))
      throw new FileFormatException("No login user authority " + mAuthority);
    // The user is filled in by the login; the thread's user changes only once the login is
    // accepted, so a refused login leaves the previous user in place.
    User user = new User();
    if (!((LoginUserAuthority) authority).login(user, mLogin, mPassword, null))
      throw new ValidationException("The login " + mLogin + " was refused");
    ThreadSecurityManager.setThreadUser(user);
    return null;
  }

  public String toString() {
    return "<user> " + mLogin;
  }
}
