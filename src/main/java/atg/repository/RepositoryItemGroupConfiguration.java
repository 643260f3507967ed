package atg.repository;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationRef;
import atg.nucleus.ConfigurationState;
import atg.nucleus.SimpleConfigurationState;

import java.beans.IntrospectionException;

/**
 * The settings of a repository item group component, as written into its
 * configuration file: the component class (RepositoryItemGroupImpl unless
 * set), the Nucleus name of the repository, the view and the RQL rule.
 */
public class RepositoryItemGroupConfiguration
{
  /**
   * Unset, the configuration is written for RepositoryItemGroupImpl.
   */
  Class mGroupClass = RepositoryItemGroupImpl.class;
  String mGroupName;
  String mRepositoryPath;
  String mRepositoryViewName;
  String mRule;

  public void setGroupClass(Class pGroupClass) { mGroupClass = pGroupClass; }
  public Class getGroupClass() { return mGroupClass; }

  /** The group name; unset, the component's name is the group name */
  public void setGroupName(String pGroupName) { mGroupName = pGroupName; }
  public String getGroupName() { return mGroupName; }

  /** The Nucleus name of the repository, such as /atg/userprofiling/ProfileAdapterRepository */
  public void setRepositoryPath(String pRepositoryPath) { mRepositoryPath = pRepositoryPath; }
  public String getRepositoryPath() { return mRepositoryPath; }

  public void setRepositoryViewName(String pRepositoryViewName) { mRepositoryViewName = pRepositoryViewName; }
  public String getRepositoryViewName() { return mRepositoryViewName; }

  public void setRule(String pRule) { mRule = pRule; }
  public String getRule() { return mRule; }

  /**
   * The configuration state of the group component; properties left unset
   * are not written.
   * @exception IntrospectionException if the group class cannot be introspected
   */
  public ConfigurationState getConfigurationState() throws IntrospectionException {
    // The state is built for the group class, which must be introspectable; any
    // IntrospectionException passes to the caller.
    SimpleConfigurationState state = new SimpleConfigurationState(mGroupClass);
    // Unset values are left out, so the component's own defaults apply, such as the component name
    // as the group name.
    if (mGroupName != null)
      state.setProperty("groupName", new ConfigurationConstant(mGroupName));
    if (mRepositoryPath != null)
      state.setProperty("repository", new ConfigurationRef(mRepositoryPath));
    if (mRepositoryViewName != null)
      state.setProperty("repositoryViewName", new ConfigurationConstant(mRepositoryViewName));
    if (mRule != null)
      state.setProperty("rule", new ConfigurationConstant(mRule));
    return state;
  }
}
