package atg.adapter.gsa.externalcache;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;

/**
 * Makes the adapters through which the item descriptors of a repository
 * keep their item data in an external cache.
 */
public interface GSAExternalCacheManager
{
  /** Returns the adapter of the external cache of pItemDescriptor of pRepository */
  public GSAExternalCacheAdapter getExternalCacheAdapter(GSARepository pRepository, GSAItemDescriptor pItemDescriptor);
}
