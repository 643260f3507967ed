package atg.diff.merge;

import atg.nucleus.GenericService;

/**
 * An abstract base class for concrete Merge Handler implementations.
 */
public abstract class AbstractMergeHandler extends GenericService implements MergeHandler {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/AbstractMergeHandler.java#2 $$Change: 878943 $";

    /**
     * A reference to the base object.
     */
    protected Object mBase = null;

    /**
     * Returns the base object.
     */
    protected Object getBase() {
        return mBase;
    }

    /**
     * A reference to the 'this' object.
     */
    protected Object mThis = null;

    /**
     * Returns the 'this' object.
     */
    protected Object getThis() {
        return mThis;
    }

    /**
     * A reference to the 'other' object.
     */
    protected Object mOther = null;

    /**
     * Returns the 'other' object.
     */
    protected Object getOther() {
        return mOther;
    }

    /**
     * A constant identifying the performance debug level.
     */
    protected int PERFORMANCE_DEBUG_LEVEL = 1;

    /**
     * A constant identifying the normal debug level.
     */
    protected int NORMAL_DEBUG_LEVEL = 10;

    /**
     * A constant identifying the elements debug level.
     */
    protected int ELEMENTS_DEBUG_LEVEL = 20;

    /**
     * The current debug level.
     */
    private int mDebugLevel = NORMAL_DEBUG_LEVEL;

    /**
     * Sets the debug level.
     */
    public void setDebugLevel(int pDebugLevel) {
        // Values of zero or below are ignored, so the level stays at its previous value
        // (NORMAL_DEBUG_LEVEL by default) rather than turning debug output off.
        if(pDebugLevel>0) {
            mDebugLevel = pDebugLevel;
        }
    }

    /**
     * Returns the debug level.
     */
    public int getDebugLevel() {
        return mDebugLevel;
    }

    /**
     * Returns true if this application has been set to log debug messages
     * above the specified 'pDebugLevel' threshold.
     */
    protected boolean isLoggingDebug(int pDebugLevel) {
        boolean isLoggingDebug = false;
        int debugLevel = getDebugLevel();
        // The threshold test needs both the service-wide debug flag and a level at least
        // pDebugLevel. With the default level 10, NORMAL (10) and PERFORMANCE (1) messages are
        // logged but ELEMENTS (20) messages are not.
        if(isLoggingDebug() && (debugLevel >= pDebugLevel)){
            isLoggingDebug = true;
        }
        return isLoggingDebug;
    }

    /**
     * A flag indicating whether the size of collections/Map objects are
     * unlimited.
     */
    protected boolean mUnlimited = true;

    /**
     * The maximum size limit of collections/Map objects.
     */
    protected long mMaxSizeLimit = -1;

    /**
     * Returns the 'maxSizeLimit' value.
     */
    protected long getMaxSizeLimit() {
        return mMaxSizeLimit;
    }

    /**
     * Returns true if no size limit is specified.
     */
    protected boolean isUnlimited() {
        return mUnlimited;
    }

    /**
     * A reference to the 'MergeContext' object.
     */
    private MergeContext mMergeContext = null;

    /**
     * Init the merge context instance used for merge operations
     * @param pMergeContext the MergeContext instance to use when attempting
     *        to merge the data
     * @return true if the handler determines that the MergeContext object
     *         is acceptable to use for the merge.  false otherwise
     */
    public boolean setMergeContext(MergeContext pMergeContext) {
        boolean canMerge = false;
    
        // The context fields must be copied before configure and canMerge run, since both template
        // methods read them through the getters. A null pMergeContext throws a
        // NullPointerException here.
        mMergeContext = pMergeContext;
        mBase = pMergeContext.getBase();
        mThis = pMergeContext.getThis();
        mOther = pMergeContext.getOther();
        mUnlimited = pMergeContext.isUnlimited();
        mMaxSizeLimit = pMergeContext.getMaxSizeLimit();

        // Configure any handler-specific settings.
        configure(pMergeContext);

        // Perform a test to see if a merge can be done.
        canMerge = canMerge();

        return canMerge;
    }

    /**
     * Returns a reference to the MergeContext object.
     */
    public MergeContext getMergeContext(){
        return mMergeContext;
    }

    /**
     * A template method that performs preliminary tests to make sure the 
     * merge can proceed.  
     *
     * Implementations can check for null references or the classes of the
     * source objects as well as evaluating other special rules governing
     * the merge order processing.
     * 
     * This method should return a boolean result indicating if the merge can
     * be done successfully.
     */
    abstract protected boolean canMerge();

    /**
     * A template method that configures implementation-specific settings.
     * Default implementation is a no-op.  Subclasses should override this
     * behavior to configure any implementation-specific settings. 
     */
    protected void configure(MergeContext pMergeContext) {
    }

     /**
     * A template method that initializes any setup properties.
     * Default implementation is a no-op.  Subclasses should override this
     * behavior in order to supply implementation-specific setup functionality.
     * This method is called by the 'doMerge()' method below before
     * beginning the merge process.
     */
    protected void setUp(){
    }

    /**
     * A template method that releases any setup properties.
     * Default implementation is a no-op.  Subclasses should override this
     * behavior in order to supply implementation-specific tear down functionality.
     * This method is called by the 'doMerge()' method below after
     * finishing the merge process.
     */
    protected void tearDown(){
    }

    /**
     * Conduct a merge with the three objects passed in to the 'setMergeContext'
     * method.
     * 
     * A MergeException exception should be thrown if processing anomalies 
     * occur during merge.
     */
    abstract public MergeResult performMerge()
        throws MergeException;

     /**
     * Calls setUp, performMerge and tearDown in turn and returns the
     * merge result.
     */
    public MergeResult doMerge() throws MergeException {
        MergeResult mergeResult = null;
        
        // tearDown runs only when performMerge returns normally. If performMerge throws, tearDown
        // is skipped and any state it would reset remains.
        setUp();
        mergeResult = performMerge();
        tearDown();

        return mergeResult;
    }
}
