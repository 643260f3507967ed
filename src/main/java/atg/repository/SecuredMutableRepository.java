package atg.repository;

/**
 * A secured repository whose items can be created, changed and removed, each change checked
 * against the access rights of the current user.
 */
public interface SecuredMutableRepository extends SecuredRepository, MutableRepository
{
}
