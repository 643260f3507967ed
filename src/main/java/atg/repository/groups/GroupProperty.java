package atg.repository.groups;

/** A property whose value is membership of an item in a group. */
public interface GroupProperty
{
  /**
   * The group whose membership gives this property's value.
   */
  public Group getGroup();
}
