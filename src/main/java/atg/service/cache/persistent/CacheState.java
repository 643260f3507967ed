package atg.service.cache.persistent;

/** The life states of a persistent cache. */
public enum CacheState
{
  /** Created but not yet usable */
  UNINITIALISED,
  /** In use */
  ALIVE,
  /** To be removed at the next maintenance cycle */
  AWAITING_DELETION,
  /** Shut down */
  SHUT_DOWN
}
