package atg.repository.tojava;

/**
 * Message patterns of the repository-to-Java tool, formatted with
 * java.text.MessageFormat by RepositoryToJavaException.
 */
public class Constants
{
  /** {0}: item descriptor name */
  public static final String CANT_FIND_ITEM_DESCRIPTOR =
    "Cannot find the configuration of item descriptor \"{0}\"";

  /** {0}: repository name */
  public static final String NO_SUCH_REPOSITORY =
    "No repository named \"{0}\" is configured";

  /** {0}: item descriptor name, {1}: repository name */
  public static final String NO_SUCH_ITEM_DESCRIPTOR =
    "No item descriptor named \"{0}\" is configured in repository \"{1}\"";

  /** {0}: description resource key */
  public static final String NO_RESOURCE_BUNDLE =
    "No resource bundle is given for the description resource \"{0}\"";

  /** {0}: resource bundle name, {1}: description resource key */
  public static final String MISSING_RESOURCE_BUNDLE =
    "Cannot load resource bundle \"{0}\" for the description resource \"{1}\"";

  /** {0}: description resource key, {1}: resource bundle name */
  public static final String MISSING_DESCRIPTION_RESOURCE =
    "The description resource \"{0}\" is missing from resource bundle \"{1}\"";
}
