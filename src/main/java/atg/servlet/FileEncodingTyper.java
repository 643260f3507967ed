/*
 * Declares a mapping from a file name to an encoding type string, and a test for whether a given
 * type counts as null.
 */
package atg.servlet;

public interface FileEncodingTyper
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/FileEncodingTyper.java#2 $$Change: 878943 $";

  public abstract String getEncodingType(String pFileName);
  
  public boolean isNullEncoding(String pEncodingType);

} // End FileEncodingTyper interface
