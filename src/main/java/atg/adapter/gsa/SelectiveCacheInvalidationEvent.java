package atg.adapter.gsa;

import java.io.Serializable;

/**
 * Names cached repository items that a data source switch makes stale. A
 * switch prepared with such events lets a repository with selective cache
 * invalidation enabled drop only these items when the switch is performed.
 * What an event names is still to be written with the SQL engine; the
 * switching data source only hands the events on.
 */
public class SelectiveCacheInvalidationEvent
  implements Serializable
{
  /**
   * Fixed so that serialized events still read back while the class stays compatible.
   */
  private static final long serialVersionUID = 1L;
}
