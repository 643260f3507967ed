package atg.userdirectory;

/**
 * A role defined relative to a principal (an organization): a function within it, such as the
 * organization's "manager".
 */
public interface RelativeRole extends Role
{
  /** The function name, unique within the target principal */
  public String getFunctionName();

  /** The principal the role is relative to */
  public DirectoryPrincipal getTargetPrincipal();
}
