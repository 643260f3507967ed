package atg.xml.service;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads the XML declaration (<code>&lt;?xml version="1.0"
 * encoding="..." standalone="..."?&gt;</code>) at the start of a document,
 * and works out the Java encoding of the document from it, or from the byte
 * order mark or the first bytes when there is no declared encoding.
 */
public class XMLDeclarationParser
{
  /** The most bytes read to find the declaration */
  static final int MAX_DECLARATION = 1024;

  //-------------------------------------
  // property: defaultXMLEncoding
  String mDefaultXMLEncoding = "UTF-8";

  /** Returns the XML encoding of documents that declare none */
  public String getDefaultXMLEncoding() { return mDefaultXMLEncoding; }

  /** Sets the XML encoding of documents that declare none */
  public void setDefaultXMLEncoding(String pDefaultXMLEncoding)
  {
    mDefaultXMLEncoding = pDefaultXMLEncoding;
  }

  //-------------------------------------
  /**
   * Returns the Java name of an XML encoding name, or null if Java does not
   * know it.
   */
  public static String getJavaEncoding(String pXMLEncoding)
  {
    if (pXMLEncoding == null) return null;
    try {
      // Gives the canonical Java name, e.g. "utf8" becomes "UTF-8". Illegal and unsupported names
      // both throw IllegalArgumentException subclasses.
      return Charset.forName(pXMLEncoding).name();
    }
    catch (IllegalArgumentException exc) {
      return null;
    }
  }

  /**
   * Sets the XML encoding of a declaration, and its Java encoding to match.
   */
  public void setXMLEncoding(String pXMLEncoding, XMLDeclaration pDeclaration)
  {
    pDeclaration.setXMLEncoding(pXMLEncoding);
    // A null XML encoding is stored as null, but the Java encoding falls back to the default XML
    // encoding.
    pDeclaration.setJavaEncoding(getJavaEncoding(pXMLEncoding == null ?
                                                 getDefaultXMLEncoding() : pXMLEncoding));
  }

  /**
   * Reads the declaration of the file at the given path.
   */
  public XMLDeclaration parseXMLDeclaration(String pFilePath) throws IOException
  {
    InputStream in = new BufferedInputStream(new FileInputStream(pFilePath));
    try {
      return parseXMLDeclaration(in);
    }
    finally {
      // Closed even if reading fails.
      in.close();
    }
  }

  /**
   * Reads the declaration at the start of a stream.  If the stream supports
   * mark, it is reset to where it was.
   */
  public XMLDeclaration parseXMLDeclaration(InputStream pIn) throws IOException
  {
    boolean mark = pIn.markSupported();
    // The mark limit equals the most bytes read below, so reset stays valid.
    if (mark) pIn.mark(MAX_DECLARATION);
    byte[] bytes = new byte[MAX_DECLARATION];
    int len = 0;
    // A read may return fewer bytes than asked, so it loops until 1024 bytes or end of stream.
    while (len < bytes.length) {
      int n = pIn.read(bytes, len, bytes.length - len);
      if (n < 0) break;
      len += n;
    }
    // Without mark support the bytes read are consumed from the stream.
    if (mark) pIn.reset();
    return parseXMLDeclaration(bytes, len);
  }

  /**
   * Reads the declaration from the first bytes of a document.
   */
  XMLDeclaration parseXMLDeclaration(byte[] pBytes, int pLength) throws IOException
  {
    // the encoding family, from the byte order mark or the first bytes
    String family = "UTF-8";
    int skip = 0;
    // Byte order marks: FE FF is UTF-16BE and FF FE is UTF-16LE, both skipping 2 bytes; EF BB BF
    // is UTF-8, skipping 3.
    if (pLength >= 2 && (pBytes[0] & 0xff) == 0xfe && (pBytes[1] & 0xff) == 0xff) {
      family = "UTF-16BE"; skip = 2;
    }
    else if (pLength >= 2 && (pBytes[0] & 0xff) == 0xff && (pBytes[1] & 0xff) == 0xfe) {
      family = "UTF-16LE"; skip = 2;
    }
    else if (pLength >= 3 && (pBytes[0] & 0xff) == 0xef && (pBytes[1] & 0xff) == 0xbb &&
             (pBytes[2] & 0xff) == 0xbf) {
      skip = 3;
    }
    else if (pLength >= 2 && pBytes[0] == 0 && pBytes[1] == '<') {
      family = "UTF-16BE";
    }
    else if (pLength >= 2 && pBytes[0] == '<' && pBytes[1] == 0) {
      family = "UTF-16LE";
    }
    String text = new String(pBytes, skip, pLength - skip, family);

    XMLDeclaration decl = new XMLDeclaration();
    decl.setXMLVersion("1.0");
    // Whitespace must follow "<?xml", so "<?xml-stylesheet" is not taken as a declaration. Nothing
    // may come before it but a byte order mark.
    if (text.startsWith("<?xml") && text.length() > 5 &&
        Character.isWhitespace(text.charAt(5))) {
      int end = text.indexOf("?>");
      // A declaration whose "?>" is not within the bytes read is ignored, and the version stays
      // 1.0.
      if (end > 0) {
        String body = text.substring(5, end);
        decl.setWasDeclared(true);
        String version = getPseudoAttribute(body, "version");
        if (version != null) decl.setXMLVersion(version);
        decl.setXMLEncoding(getPseudoAttribute(body, "encoding"));
        String standalone = getPseudoAttribute(body, "standalone");
        // Besides "yes", "true" also counts as standalone; anything else, or no value, is false.
        decl.setStandalone("yes".equals(standalone) || "true".equals(standalone));
      }
    }
    // Order: a declared encoding wins, then a UTF-16 family found from the first bytes, then the
    // default. A declared encoding Java does not know gives a null Java encoding, with no
    // fallback.
    if (decl.getXMLEncoding() != null)
      decl.setJavaEncoding(getJavaEncoding(decl.getXMLEncoding()));
    else if (!"UTF-8".equals(family))
      decl.setJavaEncoding(family);
    else
      decl.setJavaEncoding(getJavaEncoding(getDefaultXMLEncoding()));
    return decl;
  }

  /**
   * Returns the value of a pseudo attribute of the declaration, or null.
   */
  static String getPseudoAttribute(String pBody, String pName)
  {
    // E.g. for body ` version="1.0" encoding='UTF-8'` and name "encoding" this returns "UTF-8". A
    // match must start the body or follow whitespace, and be followed by '='; otherwise the search
    // goes on.
    int i = 0;
    while ((i = pBody.indexOf(pName, i)) >= 0) {
      int j = i + pName.length();
      if (i > 0 && !Character.isWhitespace(pBody.charAt(i - 1))) { i = j; continue; }
      while (j < pBody.length() && Character.isWhitespace(pBody.charAt(j))) j++;
      if (j >= pBody.length() || pBody.charAt(j) != '=') { i = j; continue; }
      j++;
      while (j < pBody.length() && Character.isWhitespace(pBody.charAt(j))) j++;
      // Once the '=' is found, a missing, unquoted or unterminated value ends the search with
      // null.
      if (j >= pBody.length()) return null;
      char q = pBody.charAt(j);
      if (q != '"' && q != '\'') return null;
      int end = pBody.indexOf(q, j + 1);
      return (end < 0) ? null : pBody.substring(j + 1, end);
    }
    return null;
  }
}
