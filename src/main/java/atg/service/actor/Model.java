package atg.service.actor;

/**
 * A container of the output of an actor chain (a map, list, set or bean),
 * with attributes that say how it is to be output.
 */
public interface Model
{
  /** The attribute keys the platform uses */
  public enum StandardAttributeKey implements AttributeKey
  {
    /** The id of the bean filter the model is output with */
    Filter,
    /** The MIME type of content embedded in the model */
    EmbeddedMimeType;

    /**
     * The key name is the constant's name, e.g. "Filter", so renaming a constant changes the key.
     */
    public String getName() { return name(); }
  }

  /** Sets an attribute of the model */
  public void setAttribute(AttributeKey pAttributeKey, Object pValue);

  /** Returns an attribute of the model, or null */
  public Object getAttribute(AttributeKey pAttributeKey);
}
