package atg.service.configuration.db;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;

/**
 * What identifies a component configuration: the component path, the
 * template name and the server type. At most one configuration exists for
 * each combination.
 */
public class ComponentConfigurationIdentifier {

  String mPath;
  String mTemplateName;
  String mServerType;

  /** Creates an empty identifier. */
  public ComponentConfigurationIdentifier() {
  }

  /**
   * @param pPath the component path
   * @param pTemplateName the template name
   * @param pServerType the server type
   */
  public ComponentConfigurationIdentifier(String pPath, String pTemplateName, String pServerType) {
    // The path goes through setPath so it is normalized like later assignments. The other two
    // fields are stored as given.
    setPath(pPath);
    mTemplateName = pTemplateName;
    mServerType = pServerType;
  }

  /** @return the component path */
  public String getPath() {
    return mPath;
  }

  /** @param pPath the component path; a leading / is added if missing */
  public void setPath(String pPath) {
    // "foo/bar" becomes "/foo/bar". Null and an empty string are stored unchanged.
    mPath = (pPath != null && pPath.length() > 0 && !pPath.startsWith("/")) ? "/" + pPath : pPath;
  }

  /** @return the template name */
  public String getTemplateName() {
    return mTemplateName;
  }

  /** @param pTemplateName the template name */
  public void setTemplateName(String pTemplateName) {
    mTemplateName = pTemplateName;
  }

  /** @return the server type */
  public String getServerType() {
    return mServerType;
  }

  /** @param pServerType the server type */
  public void setServerType(String pServerType) {
    mServerType = pServerType;
  }

  /** @return whether path, template name and server type are all set */
  public boolean isComplete() {
    // Only a complete identifier picks at most one configuration. A partial one can still be used
    // as a query matching several.
    return mPath != null && mTemplateName != null && mServerType != null;
  }

  /**
   * Creates the query for the configurations with this identifier's values;
   * parts that are not set are not constrained.
   * @param pBuilder the query builder of the componentConfig view
   * @return the query
   * @throws RepositoryException if the query cannot be built
   */
  public Query generateQuery(QueryBuilder pBuilder) throws RepositoryException {
    String[] names = { ComponentConfiguration.PROPNAME_PATH, ComponentConfiguration.PROPNAME_TEMPLATE_NAME,
                       ComponentConfiguration.PROPNAME_SERVER_TYPE };
    // Values line up with names by index, so both arrays must keep the same order.
    String[] values = { mPath, mTemplateName, mServerType };
    java.util.List<Query> parts = new java.util.ArrayList<Query>();
    for (int i = 0; i < names.length; i++) {
      // A null value leaves that property unconstrained.
      if (values[i] != null) {
        parts.add(pBuilder.createComparisonQuery(pBuilder.createPropertyQueryExpression(names[i]),
                                                 pBuilder.createConstantQueryExpression(values[i]),
                                                 QueryBuilder.EQUALS));
      }
    }
    if (parts.isEmpty()) {
      // With all three null, every configuration matches.
      return pBuilder.createUnconstrainedQuery();
    }
    // A single comparison is returned by itself rather than wrapped in an AND of one.
    return parts.size() == 1 ? parts.get(0) : pBuilder.createAndQuery(parts.toArray(new Query[parts.size()]));
  }

  /**
   * Writes this identifier's values into a configuration.
   * @param pConfig the configuration
   * @throws RepositoryException if they cannot be set
   */
  public void setIdentifyingProperties(ComponentConfiguration pConfig) throws RepositoryException {
    // Null parts are written too, clearing the configuration's values.
    pConfig.setPath(mPath);
    pConfig.setTemplateName(mTemplateName);
    pConfig.setServerType(mServerType);
  }

  /**
   * Reads this identifier's values from a configuration.
   * @param pConfig the configuration
   */
  public void loadIdentifyingProperties(ComponentConfiguration pConfig) {
    // Read without setPath, so the stored path is kept exactly as it is.
    mPath = pConfig.getPath();
    mTemplateName = pConfig.getTemplateName();
    mServerType = pConfig.getServerType();
  }

  @Override
  public String toString() {
    return "[path=" + mPath + ", templateName=" + mTemplateName + ", serverType=" + mServerType + "]";
  }
}
