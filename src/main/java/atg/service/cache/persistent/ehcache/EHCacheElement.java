package atg.service.cache.persistent.ehcache;

import atg.common.text.FastStandardDateFormatters;
import atg.core.text.DateFormatter;
import atg.service.cache.persistent.CacheElement;

import net.sf.ehcache.Element;

/**
 * We wrap the {@link Element}
 *
 */
public class EHCacheElement implements CacheElement {

    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/cache/persistent/ehcache/EHCacheElement.java#2 $$Change: 878943 $";

    // -------------------------------------
    private static final DateFormatter sDateFormatter = FastStandardDateFormatters.getInstance().fromFormatString("yyyy.MM.dd HHmmssZ");

    //-------------------------------------
    // member variables

    /** The real element */
    private Element mElement;

    /**
     * Create a Element with the specified key and value
     * @param pKey the object to be used as the Element key
     * @param pValue the object to be cached with the Element.
     */
    public EHCacheElement(Object pKey, Object pValue) {
        // A fresh native element built from key and value, so it can be handed to EHCache.put.
        mElement = new Element(pKey, pValue);
    }

    /**
     * Construct via a wrapped element
     * @param pElement the element we are wrapping
     */
    public EHCacheElement(Element pElement) {
        // Wraps the given element without copying it, so setters here change the element held in
        // the cache.
        mElement = pElement;
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#getKey()
     */
    public Object getKey() {
        return mElement.getObjectKey();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#getValue()
     */
    public Object getValue() {
        return mElement.getObjectValue();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#setTimeToLiveSeconds(int)
     */
    public CacheElement setTimeToLiveSeconds(int pTimeToLiveSeconds) {
        // The setters return this so calls can be chained before a put.
        mElement.setTimeToLive(pTimeToLiveSeconds);
        return this;
    }

    /**
     * @return the timeToLiveSeconds
     */
    public int getTimeToLiveSeconds() {
        return mElement.getTimeToLive();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#setTimeToIdleSeconds(int)
     */
    public CacheElement setTimeToIdleSeconds(int pTimeToIdleSeconds) {
        mElement.setTimeToIdle(pTimeToIdleSeconds);
        return this;
    }

    /**
     * @return the timeToIdleSeconds
     */
    public int getTimeToIdleSeconds() {
        return mElement.getTimeToIdle();
    }

    /**
     * @return the creationTime
     */
    public long getCreationTime() {
        return mElement.getCreationTime();
    }

    /**
     * @return the lastAccessTime
     */
    public long getLastAccessTime() {
        return mElement.getLastAccessTime();
    }

    /**
     * @return the hitCount
     */
    public long getHitCount() {
        return mElement.getHitCount();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#getLastUpdateTime()
     */
    public long getLastUpdateTime() {
        return mElement.getLastUpdateTime();
    }

    /**
     * @return the expired
     */
    public boolean isExpired() {
        return mElement.isExpired();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#setEternal(boolean)
     */
    public CacheElement setEternal(boolean pEternal) {
        mElement.setEternal(pEternal);
        return this;
    }

    /**
     * @return the eternal
     */
    public boolean isEternal() {
        return mElement.isEternal();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#getNativeCacheElement()
     */
    public Object getNativeCacheElement() {
        return mElement;
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.CacheElement#statisticsAsString(java.lang.StringBuilder)
     */
    public StringBuilder statisticsAsString(StringBuilder pStringBuilder) {
        // A null builder is replaced by a new one; otherwise the text is appended to the caller's
        // builder and that same builder is returned.
        StringBuilder sb = pStringBuilder;
        if (sb==null) {
            sb = new StringBuilder();
        }
        sb.append("timeToLiveSeconds:");
        sb.append(getTimeToLiveSeconds());
        sb.append(", timeToIdleSeconds:");
        sb.append(getTimeToIdleSeconds());
        sb.append(", creationTime:");
        // Times are epoch milliseconds, rendered with the yyyy.MM.dd HHmmssZ pattern declared
        // above.
        sb.append(sDateFormatter.formatDate(getCreationTime(), null));
        sb.append(", lastAccess:");
        sb.append(sDateFormatter.formatDate(getLastAccessTime(), null));
        sb.append(", lastUpdateTime:");
        sb.append(sDateFormatter.formatDate(getLastUpdateTime(), null));
        sb.append(", hits:");
        sb.append(getHitCount());
        sb.append(", expired:");
        sb.append(isExpired());
        sb.append(", eternal:");
        sb.append(isEternal());
        return sb;
    }
}
