package atg.security;

/**
 * An account that can name its attributes for display.
 */
public interface I18nAccount extends Account {
  /** The display name of an attribute, or null if it has none. */
  public String getDisplayNameForAttribute(String pAttributeName);
}
