/*
 * Holds the results for one WSDL document: its file name, the parsed DOM Document, Java package,
 * namespace URI, whether an operation was defined, and the File written out. Each accessor reads
 * or replaces one field with no checks. References stay null and the flag stays false until set.
 */
package atg.webservice;

import java.io.File;

import org.w3c.dom.Document;

/**
 * A simple container class for WSDL document information.
 */
public class WSDLInfo {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/webservice/WSDLInfo.java#2 $$Change: 878943 $";


  //------------------------------------
  // members: WSDL file name, Document, Java package and namespace URI
  //------------------------------------
  String mFileName;
  /**
   * The getter returns this same Document object, so any change made through it alters the
   * document held here.
   */
  Document mWSDL;
  String mJavaPackage;
  String mNamespaceURI;

  public String getFileName() {
    return mFileName;
  }

  public void setFileName(String pFileName) {
    mFileName = pFileName;
  }

  public Document getWSDL() {
    return mWSDL;
  }

  public void setWSDL(Document pWSDL) {
    mWSDL = pWSDL;
  }

  public String getJavaPackage() {
    return mJavaPackage;
  }

  public void setJavaPackage(String pJavaPackage) {
    mJavaPackage = pJavaPackage;
  }

  public String getNamespaceURI() {
    return mNamespaceURI;
  }

  public void setNamespaceURI(String pNamespaceURI) {
    mNamespaceURI = pNamespaceURI;
  }

  //----------------------------------------
  // member: operation defined
  //----------------------------------------

  boolean mOperationDefined = false;

  public boolean getOperationDefined() {
    return mOperationDefined;
  }

  public void setOperationDefined(boolean pOperationDefined) {
    mOperationDefined = pOperationDefined;
  }

  //----------------------------------------
  // member: mWSDLFile
  //----------------------------------------
  /**
   * The outputted WSDL file.
   */

  File mWSDLFile;

  /**
   * This File is kept apart from mFileName, and setting one never updates the other.
   */
  public File getWSDLFile() {
    return mWSDLFile;
  }

  public void setWSDLFile(File pWSDLFile) {
    mWSDLFile = pWSDLFile;
  }

} // Class: WSDLInfo
