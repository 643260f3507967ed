package atg.repository;

/**
 * A view of a secured repository: queries return only the items the current user may list, and
 * nothing when the user may not read the item type.
 */
public interface SecuredRepositoryView extends RepositoryView
{
}
