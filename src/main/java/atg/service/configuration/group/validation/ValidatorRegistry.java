package atg.service.configuration.group.validation;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.service.configuration.group.ConfigurationServer;
import atg.service.configuration.group.ServerAtgInstance;
import atg.service.configuration.group.validation.repository.ClientLockManagerInfo;
import atg.service.configuration.group.validation.repository.DataSourceInfo;
import atg.service.configuration.group.validation.repository.RepositoryInfo;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.sql.DataSource;

/**
 * The validation of a configuration group. Every server collects the
 * values of the configured property paths in its Nucleus (for each
 * configured repository its name, cache modes, data source, lock manager
 * and event server, and the lock manager's server) and submits them to the
 * master; the master compares what its servers and clients submitted:
 * component properties with different values, repositories missing or with
 * other cache modes, repositories on other data sources, and repositories
 * on one data source whose lock managers use different lock servers.
 */
public class ValidatorRegistry extends GenericService
{
  /**
   * Each suffix is appended to a repository path, e.g. /x/Repo.dataSource.userName.
   */
  static final String[] REPOSITORY_PROPERTIES = {
    ".absoluteName", ".name", ".usedCacheModes", ".lockManager.absoluteName",
    ".dataSource.connection.metaData.url", ".dataSource.connection.metaData.userName", ".dataSource.userName",
    ".eventServer.absoluteName", ".subscriberRepository.absoluteName" };
  static final String[] LOCK_MANAGER_PROPERTIES = {
    ".absoluteName", ".serverSocketPort", ".serverSocketInetAddress.hostName",
    ".serverSocketInetAddress.hostAddress", ".useLockServer" };

  String[] mRepositoryPaths = new String[0];
  /** The repositories that must be configured alike on every server. */
  public void setRepositoryPaths(String[] pPaths) { mRepositoryPaths = (pPaths == null) ? new String[0] : pPaths; }
  public String[] getRepositoryPaths() { return mRepositoryPaths; }

  String[] mComponentPropertyPaths = new String[0];
  /** Component properties (path.property) that must have the same value on every server. */
  public void setComponentPropertyPaths(String[] pPaths) { mComponentPropertyPaths = (pPaths == null) ? new String[0] : pPaths; }
  public String[] getComponentPropertyPaths() { return mComponentPropertyPaths; }

  //-------------------------------------
  // collecting

  /** The values of the validated property paths in pNucleus. */
  public Properties collectValidationProperties(Nucleus pNucleus)
  {
    Properties props = new Properties();
    for (String repository : mRepositoryPaths) {
      for (String suffix : REPOSITORY_PROPERTIES)
        put(props, repository + suffix, getValue(pNucleus, repository + suffix));
      // Read after the loop above has stored it. The lock manager's properties are keyed by its
      // own path, so repositories sharing one lock manager write the same keys.
      String lockManager = props.getProperty(repository + ".lockManager.absoluteName");
      if (lockManager != null)
        for (String suffix : LOCK_MANAGER_PROPERTIES)
          put(props, lockManager + suffix, getValue(pNucleus, lockManager + suffix));
    }
    for (String path : mComponentPropertyPaths)
      put(props, path, getValue(pNucleus, path));
    return props;
  }

  static void put(Properties pProps, String pKey, String pValue)
  {
    // Null values are left out, because Properties rejects them. An unreadable property looks the
    // same as an unset one.
    if (pValue != null) pProps.setProperty(pKey, pValue);
  }

  /**
   * The value of a property path (component path, a dot, property names
   * separated by dots) as a string, or null if there is none. A data
   * source's connection is opened for the properties read through it and
   * closed again; the used cache modes of a repository without that
   * property are those of its item descriptors.
   */
  String getValue(Nucleus pNucleus, String pPath)
  {
    // The first dot after the last slash splits component from properties, e.g.
    // /atg/dynamo/service/jdbc/DataSource.URL gives component /atg/dynamo/service/jdbc/DataSource
    // and property URL. A path without such a dot has no value.
    int dot = pPath.indexOf('.', pPath.lastIndexOf('/') + 1);
    if (dot < 0) return null;
    Object value = pNucleus.resolveName(pPath.substring(0, dot));
    Connection connection = null;
    try {
      for (String name : pPath.substring(dot + 1).split("\\.")) {
        // A null anywhere along the chain ends it with null.
        if (value == null) return null;
        // A connection is opened only when the step is "connection" on a DataSource. It is kept so
        // that finally can close it after the rest of the chain has read through it.
        if (value instanceof DataSource && name.equals("connection"))
          value = connection = ((DataSource) value).getConnection();
        else if (name.equals("usedCacheModes"))
          value = getUsedCacheModes(value);
        else
          value = DynamicBeans.getPropertyValue(value, name);
      }
      return (value == null) ? null : value.toString();
    }
    catch (PropertyNotFoundException | SQLException | RuntimeException exc) {
      if (isLoggingDebug()) logDebug("No value for " + pPath + ": " + exc);
      return null;
    }
    finally {
      // Errors on close are ignored; the value is already a string.
      if (connection != null) try { connection.close(); } catch (SQLException exc) { }
    }
  }

  static Object getUsedCacheModes(Object pRepository) throws PropertyNotFoundException
  {
    try {
      return DynamicBeans.getPropertyValue(pRepository, "usedCacheModes");
    }
    catch (PropertyNotFoundException exc) {
      // Only repositories fall back to their item descriptors; other components pass the exception
      // on.
      if (!(pRepository instanceof atg.repository.Repository)) throw exc;
    }
    atg.repository.Repository repository = (atg.repository.Repository) pRepository;
    // Sorted and unique, so the result does not depend on descriptor order, e.g. "locked,simple".
    // Non-GSA descriptors and failing descriptors are skipped. No modes gives "".
    TreeSet<String> modes = new TreeSet<String>();
    String[] names = repository.getItemDescriptorNames();
    for (int i = 0; names != null && i < names.length; i++) {
      try {
        atg.repository.RepositoryItemDescriptor desc = repository.getItemDescriptor(names[i]);
        if (desc instanceof atg.adapter.gsa.GSAItemDescriptor)
          modes.add(((atg.adapter.gsa.GSAItemDescriptor) desc).getCacheMode());
      }
      catch (Exception exc) {
      }
    }
    return String.join(",", modes);
  }

  /** Submits the validation properties of pServer to the master server pMaster. */
  public void submitValidationProperties(ConfigurationServer pServer, ServerAtgInstance pMaster)
  {
    try {
      // A failed submission is only logged. The master keeps whatever this server submitted
      // before.
      pMaster.submitClientValidationProperties(pServer.getTypeToAccessMap(), pServer.getThisServer(),
                                               collectValidationProperties(pServer.getNucleus()));
    }
    catch (IOException exc) {
      if (isLoggingWarning()) logWarning("Cannot submit validation properties to " + pMaster + ": " + exc);
    }
  }

  //-------------------------------------
  // validating

  /** Compares the properties the clients submitted; returns what differs. */
  public ValidationMessage[] runValidators(ValidationProperties pProperties)
  {
    List<ValidationMessage> messages = new ArrayList<ValidationMessage>();
    Map<ValidationClient, Map<String, ClientProperty>> clients = pProperties.getClientToPathToClientProperty();
    // Component messages come first, then repository messages, each in configured order.
    for (String path : mComponentPropertyPaths)
      validateComponentProperty(path, clients, messages);
    for (String repository : mRepositoryPaths)
      validateRepository(repository, clients, messages);
    return messages.toArray(new ValidationMessage[messages.size()]);
  }

  /** Every client must report the same value for pPath. */
  void validateComponentProperty(String pPath, Map<ValidationClient, Map<String, ClientProperty>> pClients,
                                 List<ValidationMessage> pMessages)
  {
    List<ClientProperty> props = new ArrayList<ClientProperty>();
    for (Map<String, ClientProperty> map : pClients.values())
      if (map.get(pPath) != null) props.add(map.get(pPath));
    // Each value is compared with the first client that reported the path. That client never gets
    // a message, and clients without the path are skipped. Differences are warnings.
    for (ClientProperty prop : props) {
      if (!String.valueOf(prop.getPropertyValue()).equals(String.valueOf(props.get(0).getPropertyValue())))
        pMessages.add(new ValidationMessage(prop, "value differs from " + props.get(0).getPropertyValue()
                                            + " on " + props.get(0).getClient().getShortName(), false));
    }
  }

  void validateRepository(String pPath, Map<ValidationClient, Map<String, ClientProperty>> pClients,
                          List<ValidationMessage> pMessages)
  {
    Map<RepositoryInfo, Map<String, ClientProperty>> infos = new LinkedHashMap<RepositoryInfo, Map<String, ClientProperty>>();
    for (Map.Entry<ValidationClient, Map<String, ClientProperty>> entry : pClients.entrySet()) {
      // A client without the repository gets a warning with a null value and is left out of all
      // the comparisons below.
      if (entry.getValue().get(pPath + ".absoluteName") == null) {
        pMessages.add(new ValidationMessage(new ClientProperty(entry.getKey(), pPath, null),
                                            "repository is not configured", false));
        continue;
      }
      RepositoryInfo info = new RepositoryInfo();
      info.loadFromProperties(entry.getKey(), pPath, entry.getValue());
      infos.put(info, entry.getValue());
    }
    List<RepositoryInfo> list = new ArrayList<RepositoryInfo>(infos.keySet());
    // Each repository is compared with the first only. E.g. for A, B and C, B and C are checked
    // against A, never against each other.
    for (int i = 1; i < list.size(); i++) {
      RepositoryInfo first = list.get(0), info = list.get(i);
      if (!first.getUsedCachedModes().equals(info.getUsedCachedModes()))
        pMessages.add(new ValidationMessage(property(info, info.getUsedCachedModesProperty(), pPath + ".usedCacheModes"),
                                            "cache modes differ from " + first.getUsedCachedModes() + " on "
                                            + first.getClient().getShortName(), false));
      DataSourceInfo firstSource = new DataSourceInfo(first.getClient(), first.getDataSourceUrl(), first.getDataSourceUser());
      DataSourceInfo source = new DataSourceInfo(info.getClient(), info.getDataSourceUrl(), info.getDataSourceUser());
      // A different data source is an error, and the lock check is skipped. Lock managers are
      // compared only on the same data source when either side uses locked caching.
      if (!firstSource.getKey().equals(source.getKey())) {
        pMessages.add(new ValidationMessage(property(info, null, pPath + ".dataSource.connection.metaData.url"),
                                            "data source " + source.getKey() + " differs from " + firstSource.getKey()
                                            + " on " + first.getClient().getShortName(), true));
      }
      else if (first.usesCacheMode("locked") || info.usesCacheMode("locked")) {
        String why = whyLockManagersDiffer(first, infos.get(first), info, infos.get(info));
        if (why != null)
          pMessages.add(new ValidationMessage(property(info, info.getClientLockManagerProperty(), pPath + ".lockManager.absoluteName"),
                                              "locked caching on one data source needs one lock server, not so" + why, true));
      }
    }
  }

  static ClientProperty property(RepositoryInfo pInfo, ClientProperty pProperty, String pPath)
  {
    // The given property when one was reported; otherwise a property with the path and a null
    // value.
    return (pProperty != null) ? pProperty
      : new ClientProperty(pInfo.getClient(), pPath, null);
  }

  static String whyLockManagersDiffer(RepositoryInfo pFirst, Map<String, ClientProperty> pFirstProps,
                                      RepositoryInfo pOther, Map<String, ClientProperty> pOtherProps)
  {
    // A missing lock manager on either side is reported before the lock managers are loaded.
    if (pFirst.getClientLockManagerPath() == null)
      return " because " + pFirst.getAbsoluteName() + " on " + pFirst.getClient().getShortName() + " has no lock manager";
    if (pOther.getClientLockManagerPath() == null)
      return " because " + pOther.getAbsoluteName() + " on " + pOther.getClient().getShortName() + " has no lock manager";
    ClientLockManagerInfo first = new ClientLockManagerInfo();
    ClientLockManagerInfo other = new ClientLockManagerInfo();
    try {
      first.loadFromProperties(pFirst.getClient(), pFirst.getClientLockManagerPath(), pFirstProps);
      other.loadFromProperties(pOther.getClient(), pOther.getClientLockManagerPath(), pOtherProps);
    }
    catch (NumberFormatException exc) {
      // A number that cannot be parsed while loading either lock manager is reported as an unknown
      // port.
      return " because the lock server port of a lock manager is not known";
    }
    // Null means the lock managers share a lock server; any other text is appended after "not so"
    // in the message.
    return first.getWhyDoesNotShareInfoWith(other);
  }
}
