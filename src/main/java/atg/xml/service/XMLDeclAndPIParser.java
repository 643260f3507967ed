package atg.xml.service;

import atg.servlet.pagefilter.OffsetTable;
import atg.servlet.pagefilter.XMLFilterParser;
import atg.vfs.VirtualFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xml.sax.InputSource;

/**
 * This class parses an XML file and discovers whether it uses a particular
 * charset encoding other than UTF-8.
 * Not thread safe.
 */
public class XMLDeclAndPIParser extends XMLFilterParser
{

  /**
   * Class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/service/XMLDeclAndPIParser.java#2 $$Change: 878943 $";
  
  //----------------------------------------
  // member variables

  static XMLDeclAndPIParser sDefaultParser = null;
  /**
   * Each declaration string is added here when its state ends; stays null until the first one, so
   * callers must null-check.
   */
  Vector mDeclarationsVector;
  Vector mProcessingInstructionsVector;
  /**
   * Holds the text of the declaration or PI being read; replaced with a fresh buffer after each
   * one is handed off and at the start of each stream parse.
   */
  StringBuffer mBuffer = new StringBuffer();

  String mCharEncoding;

  // The document type.  <!DOCTYPE HTML PUBLIC "-//IETF//DTD HTML//EN//">"
  String mDTDRootElementName;
  String mDTDPublicID;
  String mDTDSystemID;

  boolean mStopAfterDocType = true;
  /**
   * With Integer.MAX_VALUE the position check in writeTextChar can never fire, so parsing only
   * stops early when a doctype is read.
   */
  static final int MAX_DOC_TYPE_POSITION = Integer.MAX_VALUE;
    // char encoding should be in declaration, and doctype
    // declaration, if it is present, should occur right away.  If doctype
    // is after some position, then quit parsing.
  
  
  ////////////////////////////////////////////////////////////////////////
  // Constructor(s)

  public XMLDeclAndPIParser ()
  {
    super (null);
  }

  ////////////////////////////////////////////////////////////////////////
  // Factory
  
  public static XMLDeclAndPIParser getDefaultInstance () 
  {
        // This local is never used; the shared instance is created lazily without synchronization,
        // so two threads can each build one.
        XMLDeclarationParser parser = null;
    if (sDefaultParser==null)
    {
      sDefaultParser = new XMLDeclAndPIParser();
    }
    return (sDefaultParser);
  }

  
  ////////////////////////////////////////////////////////////////////////
  // API
  
  public void parse (File pFile) throws IOException
  {
    // The encoding and doctype fields are also cleared by resetState at the start of the parse.
    mCharEncoding = null;
    mDTDRootElementName = null;
    mDTDPublicID = null;
    mDTDSystemID = null;
    
    InputStream istrm = null;
    try {
      istrm = new FileInputStream (pFile);

      parse (istrm);
    }
    finally {
      if (null!=istrm)
        istrm.close();
    }    
  }

  public void parse (InputSource pInputSource) throws IOException
  {
    // A byte stream wins over a character stream when both are set.
    if (pInputSource.getByteStream() != null)
        parse(pInputSource.getByteStream());
    else
        parse(pInputSource.getCharacterStream());
  }
  
  public void parse (VirtualFile pVirtualFile) throws IOException
  {
    InputStream istrm = pVirtualFile.getInputStream();
    try {
      parse (istrm);
    }
    finally {
      istrm.close();
    }    
  }


  ////////////////////////////////////////////////////////////////////////
  // Implementation

  //----------------------------------------
  // Only declaration and processing instruction states are passed
  // through; all other characters are ignored (-1).

  protected   int getEffectiveAction (int pAction, int pChar)
  {
    switch (pAction) 
    { 
      // Only these five actions reach writeTextChar with a real value; every other action maps to
      // -1 so its characters are ignored.
      case ACTION_INTO_DECL:
      case ACTION_WITHIN_DECL:
      case ACTION_OUTOF_DECL:
      case ACTION_WITHIN_PI:
      case ACTION_OUTOF_PI:
      return (pAction);

    default:
    }
    return (-1);
  }

  public void writeTextChar (int ch)
  {
    // Thrown from inside the base parser's loop and caught in parse(InputStream), so it ends the
    // parse without reaching the caller.
    if (mPos > MAX_DOC_TYPE_POSITION && mStopAfterDocType)
    {
      throw new StopParsingException ("After max doctype position");
    }
    
    switch (mAction)
    {
    case ACTION_INTO_DECL:
    case ACTION_WITHIN_DECL:
      {
        mBuffer.append((char)ch);
        break;
      }
    // The character that ends a declaration is not kept; the fresh buffer starts empty.
    case ACTION_OUTOF_DECL:
      {
        if (null==mDeclarationsVector)
        {
          mDeclarationsVector = new Vector();
        }
        String strDecl = mBuffer.toString();
        mDeclarationsVector.addElement(strDecl);
        mBuffer = new StringBuffer();
        // The declaration is stored before the handler runs, so it is kept even when the handler
        // stops parsing at a doctype.
        handleDeclaration(strDecl);
        break;
      }
    case ACTION_WITHIN_PI:    
      {
        mBuffer.append((char)ch);
        break;
      }
    case ACTION_OUTOF_PI:
      {
        if (null==mProcessingInstructionsVector)
        {
          mProcessingInstructionsVector = new Vector();
        }
        String strPI = mBuffer.toString();
        // The PI buffer is reset before the handler runs, so a handler that throws still leaves an
        // empty buffer.
        mBuffer = new StringBuffer();
        mProcessingInstructionsVector.addElement(strPI);
        handleProcessingInstruction(strPI);
        break;
      }
    }

  }


  ////////////////////////////////////////////////////////////////////////
  // Callbacks - callbacks that the subclass should override
  
  public void handleDeclaration () 
  { 
  } 

  
  ////////////////////////////////////////////////////////////////////////
  // Accessors

  public Vector getDeclarations ()
  {
    return (mDeclarationsVector);
  }

  public Vector getProcessingInstructions ()
  {
    return (mProcessingInstructionsVector);
  }
  
  ////////////////////////////////////////////////////////////////////////
  // Implementation

  
  public void writeTagChar (int ch) throws IOException
  {
  }

  /**
   * Override this for now, clean up buffer, since buffers get re-used.
   */
  public OffsetTable parse (InputStream pIn) throws IOException
  {
    OffsetTable ot = null;
    try {
      ot = super.parse(pIn);
    }
    catch (StopParsingException spe)
    {
      // eat
    }
    // Returns null when parsing was cut short by StopParsingException, for example right after a
    // doctype.
    return (ot);
  }

  /**
   * The parser is reused, so per-document state is cleared along with the machine's state at the
   * start of each stream or reader; a document that holds no declarations or PIs leaves both
   * vectors null.
   */
  protected void resetState ()
  {
    super.resetState();
    clearDocumentState();
  }

  /** Clears what the previous document left: buffer, vectors, encoding and doctype. */
  private void clearDocumentState ()
  {
    mBuffer = new StringBuffer();
    mProcessingInstructionsVector = null;
    mDeclarationsVector = null;
    mCharEncoding = null;
    mDTDRootElementName = null;
    mDTDPublicID = null;
    mDTDSystemID = null;
  }

  ////////////////////////////////////////////////////////////////////////
  // Testing
  
  public void testParseWords (String pWords)
  {
    System.out.println ("Parsing: " + pWords);
    int index = 0;
    StringBuffer strbuf = new StringBuffer();
    while (index < pWords.length())
    {
      index = parseStringOrWord (pWords, index, strbuf);
      if (strbuf.length() != 0) 
      {
        System.out.println ("  = " + strbuf.toString());
        strbuf = new StringBuffer(); 
      }
      else
        System.out.println ("  = <empty>");
    }
  }

  void testParseStringOrWord ()
  {
    testParseWords ("this is a test");
    testParseWords ("THIS \"is a test\" or 'is a test' ");
  }
    
  public static void main (String[] pArgs) throws IOException, FileNotFoundException
  {
    XMLDeclAndPIParser parser = new XMLDeclAndPIParser();
    InputStream istrm = null;    
    try {
      if (pArgs.length==0)
      {
        istrm = System.in;
      } 
      else  
      {
        istrm = new FileInputStream (pArgs[0]);
      }
      parser.parse (istrm);

      if (null!=parser.getProcessingInstructions())
      {
        Vector vecPI = parser.getProcessingInstructions();
        for (int i = 0, len = vecPI.size(); i < len; i++) 
        {
          System.out.println ("PI #" + i + ": " + vecPI.elementAt(i));
        }
        System.out.println ("encoding = " + parser.findEncoding());
      } else {
        System.out.println ("No PIs.");
      }

      if (null!=parser.getDeclarations())
      {
        Vector vecDecl = parser.getDeclarations();
        for (int i = 0, len = vecDecl.size(); i < len; i++)
          System.out.println ("Decl #" + i + ": " + vecDecl.elementAt(i));
      } else {
        System.out.println ("No Decls.");
      }
    }
    finally {
      // System.in is left open; only a stream opened from a file argument is closed.
      if (istrm!=null && istrm != System.in)
      {
        istrm.close();
        istrm = null;
      }
    }
    System.out.println ("parser = " + parser);
  }
  
  
  static final String removeQuotes (String pString)
  {
    if (pString==null) return pString;

    int len = pString.length();

    // Check for minimum length
    if (len<2) return pString;
    
    char chFirst = pString.charAt(0);
    // Strips only a matching pair, so 'a" or a lone quote is returned unchanged; two quotes give
    // "".
    if ((chFirst=='\'' || chFirst=='"') &&
        chFirst==pString.charAt(len-1)) 
    {
      return (pString.substring(1, len-1));      
    } else 
    return (pString);
  }
  

  /**
   * Gets the document type public id.
   *
   * @return        the document type public id, null if not specified
   */
  public String getDocTypePublicID ()
  {
    return (mDTDPublicID);    
  }


  /**
   * Sets the document type public id.
   *
   * @param pDocTypePublicID   the document type public id, surrounding quotes removed automatically
   */
  public void setDocTypePublicID (String pDocTypePublicID)
  {
    if (pDocTypePublicID!=null) 
    {
      pDocTypePublicID = removeQuotes (pDocTypePublicID);
    }
    this.mDTDPublicID = pDocTypePublicID;
  }


  /**
   * Gets the document type system id.
   *
   * @return   the document type system id, null if not specified
   */
  public String getDocTypeSystemID ()
  {
    return (mDTDSystemID);    
  }


  /**
   * Sets the document type system id.
   *
   * @param pDocTypeSystemID   the document type system id, surrounding quotes 
   *                            removed automatically
   */
  public void setDocTypeSystemID (String pDocTypeSystemID)
  {
    if (pDocTypeSystemID!=null) 
    {
      pDocTypeSystemID = removeQuotes (pDocTypeSystemID);
    }
    this.mDTDSystemID = pDocTypeSystemID;    
  }


  /**
   * Itereates through a string, parses out string or word into the buffer.
   * @return index after the parsed string or word and any whitespace
   *         following it
   */
  int parseStringOrWord (String pSrc, int pIndex, StringBuffer pBuffer)
  {
    int len = pSrc.length();
    char chCur;

    // Parse up to next non whitespace  
    while ((Character.isWhitespace((chCur=pSrc.charAt(pIndex)))))
    {
      ++pIndex;
      if (pIndex >= len)
      {
        return (pIndex);
      }
    }
  
    char chQuote = 0;
    
    // Parse quoted string
    if (chCur=='"' || chCur=='\'')
    // case for handling quoted string
    {
      chQuote = chCur;
      pBuffer.append (chCur);
      // For an opening quote at the last index this charAt throws. The loop reads the opening
      // quote again first, so 'abc' yields 'abc' with both quotes kept.
      chCur = pSrc.charAt(++pIndex);      
      while (chCur != chQuote)
      {
        chCur = pSrc.charAt(pIndex);
        pBuffer.append (chCur);
        ++pIndex;
        if (pIndex >= len)
          break;
      }
    }
    else
    // Parse word  
    {
      // A word ends at whitespace or '>', so in "html>" only "html" is captured.
      while ((false == Character.isWhitespace(chCur)) && chCur != '>')
      {
        pBuffer.append (chCur);
      
        ++pIndex;
        if (pIndex >= len)
          break;

        chCur = pSrc.charAt(pIndex);
      }
    }
    
    // Trailing whitespace is skipped so the returned index points at the next token, or equals the
    // length.
    while (pIndex < len &&
      Character.isWhitespace(pSrc.charAt(pIndex)))
    // nothing to do except march on
    {
      ++pIndex;
    }
    return (pIndex);
  }


  //----------------------------------------
  // Callbacks

  public boolean handleProcessingInstruction (String pPI) throws StopParsingException
  {
    // Process encoding <?xml encoding="UTF-8"?>      
    String strPI = pPI.trim();
    // The prefix test uses the untrimmed text, so a PI with leading whitespace is not treated as
    // the XML declaration.
    String strLower = pPI.toLowerCase();
    if (strLower.startsWith ("xml") && (strLower.length() == 3 || Character.isWhitespace (strLower.charAt (3))))  // xml PI
    {
      // Sets the encoding to null when the declaration has no encoding attribute.
      setCharEncoding (parseEncoding (strPI));
    }    
    
    return (true); // passthrough
  }

          
  public boolean handleDeclaration (String pDecl) throws StopParsingException
  {
    String strDecl = pDecl.trim();
    // Matched on the untrimmed text but parsed from the trimmed text.
    String strLower = pDecl.toLowerCase();
    if (strLower.startsWith ("doctype"))  // doctype declaration
    {
      handleDocTypeDecl (strDecl);
      // Stopping at the doctype means declarations and PIs after it are never collected.
      if (mStopAfterDocType)
        throw new StopParsingException ("Read doctype");
      return (false);
    }

    return (true); // passthrough
  }

  
  public void handleDocTypeDecl (String pDecl) throws StopParsingException
  {
    String strDeclLower = pDecl.toLowerCase();
    int len = pDecl.length();
    if (strDeclLower.startsWith ("doctype"))
    {
      // Scanning begins right after the keyword; the first token is the root element, the next
      // must be exactly SYSTEM or PUBLIC, case-sensitive.
      int idxCur    = "doctype".length();
      StringBuffer strbuf = new StringBuffer();

      idxCur = parseStringOrWord (pDecl, idxCur, strbuf);
      if (strbuf.length() > 0)
      {
        setDTDRootElementName (strbuf.toString());
        strbuf = new StringBuffer();
      }

      String strSystemOrPublic = null;
      
      if (idxCur < len)
      {
        idxCur = parseStringOrWord (pDecl, idxCur, strbuf);
        if (strbuf.length() > 0)
        {
          strSystemOrPublic = strbuf.toString();
          strbuf = new StringBuffer();
        }
      }

      if (strSystemOrPublic!=null)
      {
        if (strSystemOrPublic.equals ("SYSTEM"))
        {
          idxCur = parseStringOrWord (pDecl, idxCur, strbuf);
          if (strbuf.length() > 0)
          {
            setDocTypeSystemID (strbuf.toString());
            strbuf = new StringBuffer();
          }
        } else 
        if (strSystemOrPublic.equals ("PUBLIC"))
        {
          idxCur = parseStringOrWord (pDecl, idxCur, strbuf);
          if (strbuf.length() > 0)
          {
            setDocTypePublicID (strbuf.toString());
            strbuf = new StringBuffer();
          }

          // a public id may be followed by a system id
          if (getDocTypePublicID()!=null)
          {
            idxCur = parseStringOrWord (pDecl, idxCur, strbuf);
            if (strbuf.length() > 0)
            {
              setDocTypeSystemID (strbuf.toString());
              strbuf = new StringBuffer();
            }
          }
        }
      }

    }

  }


  //----------------------------------------
  // Encoding
  
  
  String parseEncoding (String pPI)
  {
    String strResult = null;
    String strPI = pPI.trim();
    String strPILower = strPI.toLowerCase();
    if (strPILower.startsWith ("xml"))  // xml PI
    {
      int idxCur    = 0;
      int idxLen = strPI.length();

      // If the PI contains encoding, but no value, null is returned
      while (idxCur < idxLen) 
      {
        // The search is case-sensitive, so "ENCODING" is not found.
        int idxEncoding = strPI.indexOf ("encoding", idxCur);
      
        if (idxEncoding==-1)
        {
          idxCur = idxLen;
          continue;
        }
      
        // Requiring a separator before the word skips names that merely end in "encoding"; a miss
        // resumes one character later.
        if ((idxEncoding == 0) || // case of "encoding=..." within PI element
            Character.isWhitespace(strPI.charAt(idxEncoding - 1))) 
        // we have a token seperator before "encoding", what we're looking for
        {
          // case of token seperator before "encoding", what we're looking for
          idxCur = idxEncoding + "encoding".length();
        
          // march over whitespace
          while (Character.isWhitespace(strPI.charAt(idxCur)))
          {
            ++idxCur;
            if (idxCur >= idxLen)
              continue; 
          }
        
          // Confirm "="          
          if ('=' == strPI.charAt(idxCur))
          {
            ++idxCur;
            if (idxCur>=idxLen)
              continue;
            
            StringBuffer strbuf = new StringBuffer();
            // The value keeps its quotes, e.g. encoding="UTF-8" gives "\"UTF-8\""; setCharEncoding
            // removes them.
            parseStringOrWord (strPI, idxCur, strbuf);
            strResult = strbuf.toString().trim(); 

            // An empty value makes the method return null, the same result as a missing attribute.
            if (strResult.length()==0)
              return null;
            
            return (strResult);
          }
        }
        else
        {
          // not a separate token, search on after this occurrence
          idxCur = idxEncoding + 1;
        }
      }
    }
    return (strResult);
  }


  public String getCharEncoding()
  {
    // removeQuotes returns null for null, so this getter may return null.
    return removeQuotes (mCharEncoding);
  }


  public void setCharEncoding (String pCharEncoding)
  {
    if (pCharEncoding!=null)
    {
      pCharEncoding = removeQuotes (pCharEncoding);
    }
    this.mCharEncoding = pCharEncoding;
  }
  
  /**
   * Use the contents of this file to determine the character encoding.
   * @return character encoding found in the XML file being parsed.
   * May be null.
   */
  public String findEncoding ()
  {
    // Process encoding <?xml encoding="UTF-8"?>      
    if (null!=mProcessingInstructionsVector)
    {
      Vector vecPIs = mProcessingInstructionsVector;
      // Only the first PI is examined; if it is not the XML declaration, null is returned even
      // when a later PI declares an encoding.
      for (int i = 0, len = vecPIs.size(); i < len; i++) 
      {
        String strPI = (String)vecPIs.elementAt(i);
        String strEncoding = parseEncoding (strPI);
        
        // Note: Potential for multiple encodings within a document is not handled. Nor is
        // that situation legal.
        return (strEncoding);
      }
    }

    return (null);    
  }

  
  public String toString()
  {
    return super.toString() + " encoding=" + mCharEncoding +
      ", DTDRootElementName=" + this.mDTDRootElementName +
      ", DTDPublicID=" + mDTDPublicID +
      ", DTDSystemID=" + mDTDSystemID;
  }

  /**
   * Unchecked so it can pass through the base parser's callbacks, whose signatures declare only
   * IOException.
   */
  static class StopParsingException extends RuntimeException
  {
    public StopParsingException (String pMessage) {super (pMessage);}
  }

  
  /**
   * Gets the document type root element name.
   *
   * @return document type root element name, null if not specified
   */
  public String getDTDRootElementName ()
  {
    return (mDTDRootElementName);    
  }


  /**
   * Sets the document type root element name.
   *
   * @param pDTDRootElementName   root element name, trimmed automatically
   */
  public void setDTDRootElementName (String pDTDRootElementName)
  {
    if (pDTDRootElementName!=null)
    {
      pDTDRootElementName = pDTDRootElementName.trim();
    }
    this.mDTDRootElementName = pDTDRootElementName;    
  }


}
