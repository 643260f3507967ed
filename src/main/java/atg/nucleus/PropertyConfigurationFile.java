package atg.nucleus;

import atg.core.util.StringUtils;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * PropertyConfigurationFile stores information about a file containing configuration properties for a Nucleus
 * service. Property values can be turned "absolute" using the path of the file.
 *
 */

public class PropertyConfigurationFile {
    public static String CLASS_VERSION =
             "$Id: //product/DAS/version/11.1/Java/atg/nucleus/PropertyConfigurationFile.java#2 $$Change: 878943 $";

    /**
     * Delay between checking if a properties file needs to be reloaded
     */
    public static final long CACHED_PROPERTIES_TIMEOUT = 30000;

    //-------------------------------------
    // member variables
    //-------------------------------------

    /** VirtualFile to the config file. */
    transient VirtualFile mFile;

    /** The filesystem the config file was read from. */
    transient VirtualFileSystem mConfigSystem;

    /** String representation of the virtual file */
    String mVirtualFileExternalForm;

    /** File contents. */
    String mContents;

    /** Properties in the file. */
    Properties mProperties;

    /** False for a GLOBAL file, true for an actual config file */
    boolean mSpecific;

    //-------------------------------------
    // constructors
    //-------------------------------------

    /**
     * Creates a new property configuration file, using a standard properties file
     * loading method
     * @param pFile the file to load
     * @param pConfigSystem the filesystem
     * @param pSpecific true for a file, which is read if it exists; false for a GLOBAL file, which
     * is read if it exists and all of the path elements above it exist
     * @exception IOException if an error occurs while reading the file
     */
    public PropertyConfigurationFile(VirtualFile pFile, VirtualFileSystem pConfigSystem, boolean pSpecific)
    throws IOException {
        this(pFile, pConfigSystem, pSpecific, null);
    }

    /**
     * Creates a new property configuration file.
     * @param pFile the file to load
     * @param pConfigSystem the filesystem
     * @param pSpecific true for a file, which is read if it exists; false for a GLOBAL file, which
     * is read if it exists and all of the path elements above it exist
     * @param pPropertiesFileLoader The reader for the config file
     * @exception IOException if an error occurs while reading the file
     */
    public PropertyConfigurationFile(VirtualFile pFile, VirtualFileSystem pConfigSystem,
            boolean pSpecific, PropertiesFileLoader pPropertiesFileLoader)
    throws IOException
    {
        mFile = pFile;
        mConfigSystem = pConfigSystem;
        mSpecific = pSpecific;

        readPropertiesFile(pPropertiesFileLoader);
    }

    //-------------------------------------
    // Package Methods
    //-------------------------------------

    /**
     * Reads the properties file, optionally specifying a PropertiesFileLoader to customize the
     * input logic.
     * @param pPropertiesFileLoader The reader for the config file
     * @exception IOException if an error occurs while reading the file
     */
    void readPropertiesFile(PropertiesFileLoader pPropertiesFileLoader)
      throws IOException
    {
      // A GLOBAL.properties file is taken from the shared cache; every other file is read fresh
      // each time.
      if(!loadFromCached(pPropertiesFileLoader)) {
        mProperties = new Properties();
        mContents = readPropertiesFileInternal(pPropertiesFileLoader, mFile, mProperties);
      }
    }

    /**
     * Reads the properties file, optionally specifying a PropertiesFileLoader to customize the
     *    input logic.
     * @param pPropertiesFileLoader The reader for the config file
     * @param pFile The File object corresponding to the file to load
     * @param pProperties The properties file that will be filled with the contents of the file
     *    specified in pFile
     * @exception IOException if an error occurs while reading the file
     */
    String readPropertiesFileInternal(PropertiesFileLoader pPropertiesFileLoader,
            VirtualFile pFile, Properties pProperties) throws IOException {
        String strContents = null;

        // If no properties file loader is provided,
        // load the file as a properties file
        // from the virtual file system.  If a
        // properties file loader is provided,
        // this logic is ignored and the data
        // used to initialize pProperties is
        // loaded completely by the properties
        // file loader.
        if (pPropertiesFileLoader == null) {
            byte[] byteContents = VirtualFileUtils.readBytes(pFile);

            // The text form uses the platform default charset, while Properties.load of the bytes
            // decodes them as ISO-8859-1, so the two can differ for non-ASCII content.
            strContents = new String(byteContents);

            ByteArrayInputStream bin = new ByteArrayInputStream(byteContents);

            pProperties.load(bin);
        }
        else {
            // The loader fills pProperties itself and decides what contents string is returned,
            // which may be null.
            strContents = pPropertiesFileLoader.loadAndRead(pProperties, pFile);
        }

        return strContents;
    }

    /**
     * Returns the file contents.
     */
    public String getContents() { return mContents; }

    /**
     * Returns the properties in the file.
     */
    public Properties getProperties() { return mProperties; }

    /** Gets the VirtualFile handle to the properties file. */
    public VirtualFile getFile() { return mFile; }

    /**
     * Gets the VirtualFileSystem we read from.
     */
    public VirtualFileSystem getConfigSystem() { return mConfigSystem; }

    /**
     * Gets a ConfigurationSource where we read our configuration from.
     */
    public ConfigurationSource getConfigurationSource()
    { return new ConfigurationSource(mConfigSystem.getDescriptor(), mFile.getAbsolutePath(), mSpecific); }

    /**
     * Is this a specific config file? False for a GLOBAL file.
     */
    public boolean isSpecific()
    { return mSpecific; }

    //-------------------------------------
    // Package Methods
    //-------------------------------------

    /**
     * Gets a printable representation of the file path name.
     */
    public String toString() { return mFile.toString(); }

    /**
     * Add the file's property values to a receiving set of property values.
     * <P>
     * @param pFinalProperties The set of "final" properties. This is a Java
     * Properties formatted list of values.
     * @param pAbsoluteProperties The set of "absolute" properties. This is a
     * Java Properties formatted list of values. This list is the same
     * as pFinalProperties, but includes the path name prefix for values, as
     * opposed to just relative path names within the same directory where
     * the file resides.
     */
    void configureProperties(Properties pFinalProperties, Properties pAbsoluteProperties)
    {
        // compute the prefix file for the file
        String prefix = "/" + mFile.getVirtualPath().getParent().getPath("/");
        // A file at the root gives a parent path that is empty or already ends in '/', so the
        // slash is only added when missing.
        if (!prefix.endsWith("/")) {
            prefix = prefix + "/";
        }

        // for all the property values in the file, convert them to
        // absolutes and add them to the properties
        String name, val, absval;
        // Hashtable enumeration order is unspecified, so when one file defines both name+ and
        // name, or name and name^, which entry wins depends on that order and not on line order in
        // the file.
        Enumeration e = mProperties.keys();
        while (e.hasMoreElements()) {
            name = (String) e.nextElement();
            val = mProperties.getProperty(name);
            absval = toAbsoluteValue(prefix, val);

            // if name ends in '+' then append to the current value
            if(name.endsWith("+")) {
                name = name.substring(0, name.length() - 1);
                String curval = pFinalProperties.getProperty(name);
                val = curval == null ? val : curval + ',' + val;
                String curabsval = pAbsoluteProperties.getProperty(name);
                absval = curabsval == null ? absval : curabsval + ',' + absval;
            }
            // if name ends in '-' then remove from the current value
            if(name.endsWith("-")) {
                name = name.substring(0, name.length() - 1);
                String curval = pFinalProperties.getProperty(name);
                if(curval != null) {
                    // If no earlier file set the property, nothing is subtracted and the listed
                    // values are stored as they stand.
                    val = removeValues(curval, val);
                }
                String curabsval = pAbsoluteProperties.getProperty(name);
                if(curabsval != null) {
                    // The absolute list is trimmed against the absolute form of the same tokens,
                    // so relative names in both lists match once prefixed.
                    absval = removeValues(curabsval, absval);
                }
            }

            // if name ends in '^' then remove the plain property
            if(name.endsWith("^")) {
                pFinalProperties.remove(name.substring(0, name.length() - 1));
                pAbsoluteProperties.remove(name.substring(0, name.length() - 1));
            }
            else {
                pFinalProperties.remove(name + "^");
                pAbsoluteProperties.remove(name + "^");
            }

            pFinalProperties.put(name, val);
            pAbsoluteProperties.put(name, absval);
        }
    }

    /**
     * Given two string values, this will remove any comma seperated tokens
     * from the first string value that are in the second comma seperated
     * values.
     * <P>
     * @param pValues The comma seperated string values. These would be the
     * values in a previous property file.
     * @param pValuesToRemove The other comma seperated string values. These would be
     * the values in the current file that need to be removed. Tokens are
     * compared for exact equality.
     * <P>
     * @return String clause with the comma separated values removed.
     */
    String removeValues(String pValues, String pValuesToRemove)
    {
        // Token comparison is exact, with no trimming, so "a, b" minus "b" leaves " b" in place.
        String vals[] = StringUtils.splitStringAtCharacter(pValues, ',');
        String valsToRemove[] = StringUtils.splitStringAtCharacter(pValuesToRemove, ',');

        // find those elemens that are not in the removal list
        ArrayList listNew = new ArrayList();
        boolean bModified = false;
        for(int i=0; i<vals.length; i++)
        {
            boolean bRemoveItem = false;
            for(int j=0; j<valsToRemove.length; j++)
            {
                if(vals[i].equals(valsToRemove[j]))
                {
                    bRemoveItem = true;
                    break;
                }
            }

            if(bRemoveItem)
                bModified = true;
            else
                listNew.add(vals[i]);
        }

        // if the list is not modified, return the original list
        if(!bModified)
            return pValues;

        // build a new list of strings
        StringBuilder buf = new StringBuilder();
        final int len = listNew.size();
        for(int i=0; i<len; i++)
        {
            if(i != 0)
                buf.append(",");
            buf.append((String) listNew.get(i));
        }

        return buf.toString();
    }

    /**
     * Convert a property value into an absolute value
     * @param prefix path name prefix
     * @param value property value
     * @return absolute value
     */
    String toAbsoluteValue(String prefix, String value)
    {
        // Each comma-separated token is converted on its own. A token of the form key=value has
        // both sides made absolute, so with prefix "/a/" the value "x=y,/z" becomes
        // "/a/x=/a/y,/z".
        final String vals[] = StringUtils.splitStringAtCharacter(value, ',');
        StringBuilder buf = new StringBuilder();

        for(int i=0; i<vals.length; i++) {
            if(i > 0) {
                buf.append(',');
            }

            String val = vals[i];
            // Only the first '=' splits the token, so any later '=' signs stay in the value part.
            int ix = val.indexOf('=');

            if(ix < 0) {
                buf.append(simpleStringToAbsoluteValue(prefix, val));
            }
            else {
                String key = val.substring(0, ix).trim();
                String value2 = val.substring(ix+1);

                buf.append(simpleStringToAbsoluteValue(prefix, key) + '=' +
                           simpleStringToAbsoluteValue(prefix, value2));
            }
        }

        return buf.toString();
    }

    /**
     * Convert a value into an absolute value unless it already starts with '/'.
     * @param prefix prefix for all relative path names in the current directory
     * @param value value to convert
     * @return the trimmed absolute value
     */
    String simpleStringToAbsoluteValue(String prefix, String value)
    {
        // Trimming happens before the '/' test, so " /x" counts as absolute. An empty token
        // becomes the bare prefix.
        value = value.trim();

        if(value.startsWith("/")) {
            return value;
        }
        else {
            return prefix + value;
        }
    }

    /**
     * Only GLOBAL.properties files are cached.
     */
    protected boolean shouldCacheFile(VirtualFile pFile) {
        if("GLOBAL.properties".equals(pFile.getName())) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Attempts to load this file's contents from the cache.  If successful,
     * this PropertyConfigurationFile is bound to a CachedPropertyConfigurationFile
     * that has the correct values.  @return true if the file contents/properties
     * are properly loaded.
     */
    protected boolean loadFromCached(PropertiesFileLoader pPropertiesFileLoader)
            throws IOException {
        
        if(!shouldCacheFile(mFile)) {
            return false;
        }
        
        // Entries are keyed by VirtualFile, which relies on that type's equals and hashCode. Two
        // threads may both miss and each build an entry; the later put wins, and both results hold
        // valid data.
        CachedPropertyConfigurationFile cachedConfigFile = 
                sVirtualFileToPropertiesCache.get(mFile);
        
        if((cachedConfigFile == null) || cachedConfigFile.needsReload()) {
            cachedConfigFile = new CachedPropertyConfigurationFile(
                    mFile, mConfigSystem, mSpecific);

            sVirtualFileToPropertiesCache.put(mFile, cachedConfigFile);
        }
        
        // The Properties object is shared by every caller using this cache entry, so changing it
        // changes what the others see.
        mContents = cachedConfigFile.getContents();
        mProperties = cachedConfigFile.getProperties();
        
        return true;
    }    

    /**
     * Cached version of the PropertyConfigurationFile.
     */ 
    static class CachedPropertyConfigurationFile extends PropertyConfigurationFile {
        /**
         * This field is volatile because needsReload updates it from whichever thread reads the
         * cache.
         */
        private volatile long mLastChecked;
        private long mLastModified;
        
        /**
         * This entry uses the three-argument constructor, so it always reads with the default
         * loader even when the outer object was given a custom one.
         */
        public CachedPropertyConfigurationFile(VirtualFile pVirtualFile,
                VirtualFileSystem pConfigSystem, boolean pSpecific) throws IOException
        {
            super(pVirtualFile, pConfigSystem, pSpecific);
        }
        
        /**
         * The file is re-checked only once the 30000 ms timeout has passed since the last check. A
         * changed lastModified after that point forces a rebuild. Passing either check renews the
         * check time.
         */
        protected boolean needsReload() throws IOException {
            long lCurrent = System.currentTimeMillis();
            
            // Within the timeout the cached values are used; after it, check
            // whether the underlying VirtualFile has been changed.
            if((mProperties != null) &&
                    ((lCurrent - mLastChecked) <= CACHED_PROPERTIES_TIMEOUT ||
                     mLastModified == mFile.lastModified())) {
                mLastChecked = lCurrent;
                return false;
            }

            return true;
        }
        
        /**
         * This override bypasses the cache lookup; without it, constructing a cache entry would
         * recurse back into loadFromCached.
         */
        void readPropertiesFile(PropertiesFileLoader pPropertiesFileLoader)
                throws IOException
        {
            mLastChecked = System.currentTimeMillis();
            // The modification time is recorded before reading, so a change made during the read
            // shows up on a later check.
            mLastModified = mFile.lastModified();

            mProperties = new Properties();

            mContents = readPropertiesFileInternal(pPropertiesFileLoader, mFile, mProperties);
        }        
    }

    /**
     * Cached properties and their accompanying lastModified time
     */
    static ConcurrentHashMap<VirtualFile, CachedPropertyConfigurationFile> sVirtualFileToPropertiesCache = 
            new ConcurrentHashMap<VirtualFile, CachedPropertyConfigurationFile>();    
}
