package atg.security;

import java.security.CodeSource;
import java.security.PermissionCollection;

/**
 * Grants permissions to code by where it comes from. The page processor
 * asks one for the permissions of the compiled pages it loads, when it
 * loads them in protection domains of their own.
 */
public interface PermissionGranter
{
  /** Returns the permissions granted to code from pCodeSource */
  public PermissionCollection getPermissions(CodeSource pCodeSource);
}
