package atg.service.configuration.db.config;

/**
 * A parameter given when a component configuration is created from a
 * template; <code>${name}</code> in the template's content and initial
 * values is replaced with its value.
 */
public class CreationParameter {

  String mName;
  boolean mRequired;

  /**
   * @param pName the parameter name
   * @param pRequired whether creation fails without it
   */
  public CreationParameter(String pName, boolean pRequired) {
    mName = pName;
    mRequired = pRequired;
  }

  /** @return the parameter name */
  public String getName() {
    return mName;
  }

  /** @return whether creation fails without it */
  public boolean isRequired() {
    return mRequired;
  }

  @Override
  public String toString() {
    // For example, "storeId (required)".
    return mName + (mRequired ? " (required)" : "");
  }
}
