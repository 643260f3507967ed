package atg.service.configuration.group.validation;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * The validation properties the servers and clients of a group submitted:
 * for each client, its property paths and values.
 */
public class ValidationProperties
{
  /**
   * Insertion order is kept, and a client that submits again keeps its first position. The
   * validators treat the first client as the reference.
   */
  Map<ValidationClient, Map<String, ClientProperty>> mClientToPathToClientProperty =
    new LinkedHashMap<ValidationClient, Map<String, ClientProperty>>();

  /** Replaces the properties of pClient by pProperties (property path to value). */
  public synchronized void setClientProperties(ValidationClient pClient, Properties pProperties)
  {
    // A new sorted map each time, so a submission replaces every earlier path of that client
    // rather than merging with them.
    Map<String, ClientProperty> map = new TreeMap<String, ClientProperty>();
    for (String path : pProperties.stringPropertyNames())
      map.put(path, new ClientProperty(pClient, path, pProperties.getProperty(path)));
    mClientToPathToClientProperty.put(pClient, map);
  }

  public synchronized void removeClientProperties(ValidationClient pClient)
  {
    mClientToPathToClientProperty.remove(pClient);
  }

  /** A copy that later submissions do not change. */
  public synchronized ValidationProperties makeCopy()
  {
    ValidationProperties copy = new ValidationProperties();
    for (Map.Entry<ValidationClient, Map<String, ClientProperty>> entry : mClientToPathToClientProperty.entrySet())
      copy.mClientToPathToClientProperty.put(entry.getKey(), new TreeMap<String, ClientProperty>(entry.getValue()));
    return copy;
  }

  public synchronized Set<ValidationClient> getClients()
  {
    return new HashSet<ValidationClient>(mClientToPathToClientProperty.keySet());
  }

  public synchronized Map<ValidationClient, Map<String, ClientProperty>> getClientToPathToClientProperty()
  {
    // Only the outer map is copied. The inner maps are shared, but none is changed after being
    // put, because each submission puts a new map.
    return new LinkedHashMap<ValidationClient, Map<String, ClientProperty>>(mClientToPathToClientProperty);
  }

  /** Every property of every client. */
  public synchronized Set<ClientProperty> getClientPropertiesSet()
  {
    Set<ClientProperty> set = new HashSet<ClientProperty>();
    for (Map<String, ClientProperty> map : mClientToPathToClientProperty.values())
      set.addAll(map.values());
    return set;
  }

  /** For each property path, the properties of the clients that reported it. */
  public synchronized Map<String, Set<ClientProperty>> getPathToClientPropertySet()
  {
    Map<String, Set<ClientProperty>> result = new TreeMap<String, Set<ClientProperty>>();
    for (Map<String, ClientProperty> map : mClientToPathToClientProperty.values()) {
      for (ClientProperty prop : map.values()) {
        Set<ClientProperty> set = result.get(prop.getPropertyPath());
        // Results are sorted by path. Each set holds at most one property per client, since one
        // client reports a path once.
        if (set == null) result.put(prop.getPropertyPath(), set = new HashSet<ClientProperty>());
        set.add(prop);
      }
    }
    return result;
  }
}
