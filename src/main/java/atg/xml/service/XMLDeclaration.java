package atg.xml.service;

import java.io.Serializable;

/**
* Holds the values of an XML declaration.
*/

public class XMLDeclaration
implements Serializable 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/xml/service/XMLDeclaration.java#2 $$Change: 878943 $";
  String mJavaEncoding;
  String mXMLEncoding;
  String mXMLVersion;
  String mXMLDeclaration;
  boolean mStandalone;
  boolean mWasDeclared;

  ////////////////////////////////////////////////////////////////////////
  // Accessors

  /**
   * Gets XML version
   * @return java.lang.String version
   */
  public String getXMLVersion()
  {
    return mXMLVersion;
  }
  
  /**
   * Sets XML version
   * @param pVersion (XML version)
   */
  public void setXMLVersion(String pVersion)
  {
    mXMLVersion = pVersion;
  }

  /**
   * Gets XML encoding.  
   * @return java.lang.String encoding
   */
  public String getXMLEncoding()
  {
    return mXMLEncoding;
  }

  /**
   * Sets XML encoding
   * @param pEncoding (XML Encoding)
   */
  public void setXMLEncoding(String pEncoding)
  {
    this.mXMLEncoding = pEncoding;
  }

  /**
   * Gets JavaEncoding
   * @return java.lang.String encoding
   */
  public String getJavaEncoding()
  {
    return mJavaEncoding;
  }

  /**
   * Sets JavaEncoding
   * @param pEncoding (JavaEncoding)
   */
  public void setJavaEncoding(String pEncoding)
  {
    mJavaEncoding = pEncoding;
  }

  /**
   * This is true if XML declaration was explicitly declared.
   */
  public boolean getWasDeclared ()
  {
    return this.mWasDeclared;
  }

  public void setWasDeclared (boolean pWasDeclared)
  {
    this.mWasDeclared = pWasDeclared;
  }

  /**
   * Gets standalone property
   * @return (boolean) standalone value
   */
  public boolean getStandalone()
  {
    return mStandalone;
  }

  /**
   * Sets standalone
   * @param pStandalone (standalone value)
   */
  public void setStandalone(boolean pStandalone)
  {
    mStandalone = pStandalone;
  }

  /**
   * Returns this XML declaration as a well formed tag
   * If encoding is UTF-8, then it is omitted.
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();
    result.append ("<?xml version=");
    // A null version is written literally as version="null".
    result.append ("\""); result.append (mXMLVersion); result.append ("\" ");
    // The comparison is case-sensitive, so "utf-8" is still written out.
    if (mXMLEncoding!=null && !mXMLEncoding.equals ("UTF-8")) {
      result.append ("encoding=\""); result.append (mXMLEncoding); result.append ("\" ");
    }
    // standalone appears only when true; false is never written, and an unset value is treated as
    // false.
    if (mStandalone)
    {
      // No space follows this attribute, giving standalone="yes"?>; without it the output ends in
      // a space before ?>.
      result.append ("standalone=\"yes\"");
    }
    result.append ("?>");
    return (result.toString());
  }


}
