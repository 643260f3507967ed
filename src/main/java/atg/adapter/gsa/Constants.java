package atg.adapter.gsa;

/**
 * The constants shared by the classes of the SQL repository that keep
 * the state of items across a transaction (the change-aware values and
 * the item transaction states). They declare none of their own yet.
 */
public interface Constants
{
}
