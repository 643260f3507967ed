package atg.service.actor;

/**
 * The key of an attribute of a Model (information about the model that is
 * not part of its content, e.g. the bean filter to output it with).
 */
public interface AttributeKey
{
  /** Returns the name of the key */
  public String getName();
}
