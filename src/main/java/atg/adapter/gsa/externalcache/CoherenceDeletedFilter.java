package atg.adapter.gsa.externalcache;

import com.tangosol.util.Filter;
import com.tangosol.util.MapEvent;

import java.io.Serializable;

/*
 * This class defines a Coherence filter used to find entries deleted
 * from the cache.
 */
public class CoherenceDeletedFilter 
  implements Filter, Serializable
{
  // Class version information.
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/CoherenceDeletedFilter.java#2 $$Change: 878943 $";

  /**
   * Only deletions pass, so the adapter's listener hears nothing on inserts or updates. The cast
   * assumes Coherence always passes a MapEvent here.
   */
  public boolean evaluate (Object pEvent) {
    MapEvent event = (MapEvent)pEvent;
    return (event.getId() == MapEvent.ENTRY_DELETED);
  }
}
