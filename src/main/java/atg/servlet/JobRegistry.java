package atg.servlet;

import atg.nucleus.GenericService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps the names of components to job ids, so that post-request
 * processors of components that share a job run once per request
 * (ServletUtil.addPostRequestProcessor). Component
 * /atg/dynamo/service/ServletJobRegistry.
 *
 * @beaninfo
 *   description: Job ids of post-request processors
 */
public class JobRegistry extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * ConcurrentHashMap rejects null keys and values, so getJobId checks for a null name.
   */
  final Map<String, Object> mJobIds = new ConcurrentHashMap<String, Object>();

  /**
   * Sets the jobs as "ownerName=jobId" entries.
   */
  public void setJobIds(String[] pEntries) {
    // All entries are replaced. An entry with no '=' or an empty name is skipped; a later entry of
    // the same name wins. For example, "a = j1" maps "a" to "j1".
    mJobIds.clear();
    if (pEntries != null) {
      for (String entry : pEntries) {
        int eq = entry.indexOf('=');
        if (eq > 0)
          mJobIds.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
      }
    }
  }
  public String[] getJobIds() {
    String[] result = new String[mJobIds.size()];
    int i = 0;
    for (Map.Entry<String, Object> e : mJobIds.entrySet())
      result[i++] = e.getKey() + '=' + e.getValue();
    return result;
  }

  /** Returns the job id of the component, or null if it has none. */
  public Object getJobId(String pOwnerName) {
    return pOwnerName == null ? null : mJobIds.get(pOwnerName);
  }
}
