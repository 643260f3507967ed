package atg.core.io;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
  * This is a helper class to map XML scheme character encodings to and
  * from Java encoding schemes.
  * The XML schemes are those registered with the IANA.
  *<p>
  * This class starts out with a default mapping table for a few encodings (see 
  * {@link #createDefaultMapping()} for the full mapping), but you can explicitly override
  * the mapping of any encoding with the 
  * {@link #addXMLEncodingToJavaEncodingMapping(String,String)}  method.
  *
 ***/
public class XMLCharacterEncodingMap
{
  //----------------
  // constants
  //----------------
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/XMLCharacterEncodingMap.java#2 $$Change: 878943 $";


  //--------------------------------
  // class variables
  //--------------------------------
  static XMLCharacterEncodingMap sDefaultMap = new XMLCharacterEncodingMap();

  //--------------------------------
  // member variables
  //--------------------------------
  Properties mJavaEncodingToXMLEncoding;
  /**
   * Keys are XML names; lookups upper-case their argument, so keys added in lower case are never
   * found through mapXMLEncodingToJavaEncoding.
   */
  Properties mXMLEncodingToJavaEncoding;
  /**
   * Set when a caller replaces or adds mappings; cleared only by setting a null table.
   */
  boolean    mDefaultsOverridden;
  /**
   * Used when no mapping applies; nothing in this class reads it for lookups.
   */
  String     mDefaultXMLEncoding = "UTF-8";

 
  //--------------------------------
  //--------------------------------
  // static methods
  //--------------------------------
  //--------------------------------


  //--------------------------------
  /**
    * Get the static/shared encoding map.
    ***/
  public static XMLCharacterEncodingMap
   getDefaultCharacterEncodingMap() 
  { return sDefaultMap; }

  //--------------------------------
  /**
    * Set the static/shared encoding map.
    ***/
  public static void
   setDefaultCharacterEncodingMap(XMLCharacterEncodingMap pEncodingMap) 
  { sDefaultMap = pEncodingMap; }
  
  //--------------------------------
  //--------------------------------
  // public methods
  //--------------------------------
  //--------------------------------


  //--------------------------------
  /**
    * Set the map between XML encoding names and Java encoding names.
    * The XML encoding name is the key for the map, the Java encoding
    * name is the value.
    ***/
  public void
   setXMLEncodingToJavaEncoding(Properties pEncodingMap)
  {
    // The caller's Properties is stored, not copied, so later changes to it show through.
    mXMLEncodingToJavaEncoding = pEncodingMap;
    // A null table falls back to the default mapping on next access, so the overridden flag is
    // cleared.
    if (pEncodingMap == null) mDefaultsOverridden = false;
    else mDefaultsOverridden = true;

    // Always null out the Java encoding to XML encoding
    // Properties so that getJavaEncodingToXMLEncoding
    // recreates them from the new XML encoding to Java encoding map.
    mJavaEncodingToXMLEncoding = null;
  }
  
  //--------------------------------
  /**
    * Get the map between XML encoding names and Java encoding names.
    * The XML encoding name is the key for the map, the Java encoding
    * name is the value.
    ***/
  public Properties
  getXMLEncodingToJavaEncoding()
  {
    // Lazy creation is synchronized so concurrent callers do not each build a default table.
    synchronized(this)
    {
      if (mXMLEncodingToJavaEncoding == null)
      {
        mXMLEncodingToJavaEncoding = createDefaultMapping();
      }
    }
    // Returns the live table; callers that modify it bypass the reverse map and the overridden
    // flag.
    return mXMLEncodingToJavaEncoding;
  }

  //--------------------------------
  public boolean
  getDefaultsOverridden()
  { return mDefaultsOverridden; }


  //--------------------------------
  /**
    * Get the map between Java encodings and XML encoding.
    * This property is for a full reverse mapping table 
    * between Java encodings and  XML encodings.  This
    * property is computed on demand; it is recommended
    * that it not be accessed directly 
    * but via the 
    * {@link #mapJavaEncodingToXMLEncoding(String)} method.
    * This property is accessible by subclasses.
    ***/
  protected Properties
  getJavaEncodingToXMLEncoding()
  {
    // The reverse map is built from the forward table on first use after it is cleared.
    synchronized(this)
    {
      if (mJavaEncodingToXMLEncoding == null)
      {
        // Built fully before publishing, so other threads never see a half-filled reverse map.
        Properties mapNew = new Properties();
        addReverseMappings(getXMLEncodingToJavaEncoding(), mapNew);
        mJavaEncodingToXMLEncoding = mapNew;
      }
    }
    return mJavaEncodingToXMLEncoding;
  }
  
  //--------------------------------
  /**
    * Set the encoding string to be used if no other encoding
    * can be found.  It must be expressed as an XML recognized
    * encoding string (e.g. "UTF-8", "EUC-JP").  The default
    * is UTF-8.
    ***/
  public void
   setDefaultXMLEncoding(String pDefaultXMLEncoding) 
  { mDefaultXMLEncoding = pDefaultXMLEncoding; }

  //--------------------------------
  /**
    * Get the encoding string to be used if no other encoding
    * can be found.  The default
    * is UTF-8.
    ***/
  public String
  getDefaultXMLEncoding() 
  { return mDefaultXMLEncoding; }
  
  //--------------------------------
  //--------------------------------
  // methods
  //--------------------------------
  //--------------------------------

  //--------------------------------
  /**
    * Map from a XML character encoding scheme to a Java encoding scheme
    ***/
  public String
  mapXMLEncodingToJavaEncoding(String pXMLEncoding)    
  {
    // A null argument throws NullPointerException; unknown names return null rather than the
    // default encoding.
    return (String)getXMLEncodingToJavaEncoding().get(pXMLEncoding.toUpperCase());
  }

  //--------------------------------
  /**
    * Map from a Java character encoding scheme to a XML encoding scheme
    ***/
  public String
  mapJavaEncodingToXMLEncoding(String pJavaEncoding)    
  {
    // Unlike the forward lookup, the Java name is matched case-sensitively.
    return (String)getJavaEncodingToXMLEncoding().get(pJavaEncoding);
  }

  //--------------------------------
  /**
    * Reverse a supplied mapping.  This is used to transform an
    * encoding map from one that maps from XML scheme to Java scheme
    * into a map from Java scheme to XML scheme.
    ***/
  protected void
  addReverseMappings(Map pMap,
                     Map pReverseMap)
  {
    // A null source leaves the reverse map untouched.
    if (pMap == null)
      return;

    Iterator entries = pMap.entrySet().iterator();
    while (entries.hasNext())
    {
      Map.Entry entry = (Map.Entry)entries.next();
      Object key = entry.getKey();
      Object value = entry.getValue();
      // Several XML names can map to one Java name; iteration order decides which survives, e.g.
      // the EBCDIC-CP-US and EBCDIC-CP-CA names both map to CP037.
      pReverseMap.put(value, key);
    }

  }

  //--------------------------------
  /**
    * Possibly override this method to create the default mapping table
    * from XML encoding names to Java encoding names.
    ***/
  protected Properties
  createDefaultMapping()
  {
    // A fresh table on each call, so subclasses can override this and callers may modify the
    // result.
    Properties propNew = new Properties();
    
    propNew.put("UTF-8", "UTF8");
    // ASCII and Latin-1 each have their own Java name, so each reverse lookup yields its own
    // XML name.
    propNew.put("US-ASCII", "ASCII");
    propNew.put("ISO-8859-1", "8859_1");
    propNew.put("ISO-8859-2", "8859_2");
    propNew.put("ISO-8859-3", "8859_3");
    propNew.put("ISO-8859-4", "8859_4");
    propNew.put("ISO-8859-5", "8859_5");
    propNew.put("ISO-8859-6", "8859_6");
    propNew.put("ISO-8859-7", "8859_7");
    propNew.put("ISO-8859-8", "8859_8");
    propNew.put("ISO-8859-9", "8859_9");
    propNew.put("ISO-2022-JP", "JIS");
    propNew.put("SHIFT_JIS", "SJIS");
    propNew.put("EUC-JP", "EUCJIS");
    propNew.put("GB2312", "GB2312");
    propNew.put("BIG5", "Big5");
    propNew.put("EUC-KR", "KSC5601");
    propNew.put("ISO-2022-KR", "ISO2022KR");
    propNew.put("KOI8-R", "KOI8_R");
    // There are many EBCDIC registrations with the IANA, here is a 
    // sampling:
    propNew.put("EBCDIC-CP-US", "CP037");
    propNew.put("EBCDIC-CP-CA", "CP037");
    propNew.put("EBCDIC-CP-NL", "CP037");
    propNew.put("EBCDIC-CP-DK", "CP277");
    propNew.put("EBCDIC-CP-NO", "CP277");
    propNew.put("EBCDIC-CP-FI", "CP278");
    propNew.put("EBCDIC-CP-SE", "CP278");
    propNew.put("EBCDIC-CP-IT", "CP280");
    propNew.put("EBCDIC-CP-ES", "CP284");
    propNew.put("EBCDIC-CP-GB", "CP285");
    propNew.put("EBCDIC-CP-FR", "CP297");
    propNew.put("EBCDIC-CP-AR1", "CP420");
    propNew.put("EBCDIC-CP-HE", "CP424");
    propNew.put("EBCDIC-CP-CH", "CP500");
    propNew.put("EBCDIC-CP-ROECE", "CP870");
    propNew.put("EBCDIC-CP-YU", "CP870");
    propNew.put("EBCDIC-CP-IS", "CP871");
    propNew.put("EBCDIC-CP-AR2", "CP918");

    return propNew;
  }

  //--------------------------------
  /**
    * This method supplies an explicit character mapping between an
    * XML and Java scheme in cases where the user wants to override
    * the default mapping in the {@link #createDefaultMapping()} method.
    ***/  
  public void
  addXMLEncodingToJavaEncodingMapping(String pXML, String pJava)
  {
    // Any single addition marks the defaults as overridden, even if the value is unchanged.
    mDefaultsOverridden = true;
    // Creates the default table first if needed, so the addition extends it rather than replacing
    // it.
    getXMLEncodingToJavaEncoding().put(pXML, pJava);
    // Updates the reverse map in place only if already built; otherwise it picks up the entry when
    // it is created.
    if (mJavaEncodingToXMLEncoding != null) mJavaEncodingToXMLEncoding.put(pJava, pXML);
  }

  
}// end of class XMLCharacterEncodingMap
