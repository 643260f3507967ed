package atg.adapter.gsa;

import atg.repository.CompositeKey;

/**
 * The id of an item of a SQL repository, as held in the id columns of its
 * tables: one value per id column, and the item descriptor whose items
 * the id names when it is known.
 */
public interface GSAId
  extends CompositeKey
{
  /** Returns how many values (id columns) the id has */
  public int getValueCount();

  /** Returns the character separating the values in the string form */
  public char getIdSeparator();

  /** Returns the item descriptor of the item the id names, or null */
  public GSAItemDescriptor getGSAItemDescriptor();
}
