/*
 * Pluggable policy that receives the batches to warm and returns the ones to keep; the
 * session-count implementation returns null to skip warming.
 */
package atg.adapter.gsa.warming;

public interface CacheWarmingThresholdController {
    public static final String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/warming/CacheWarmingThresholdController.java#2 $$Change: 878943 $";

    public CacheWarmingRepositoryInfo[] applyThreshold(CacheWarmingRepositoryInfo[] pCaches);
}
