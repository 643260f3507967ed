package atg.jspparser;

import atg.core.io.IndentPrintStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

/**
* This is an extended JSP parser.
*/
public class ExtendedJspParser extends JspParser 
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/ExtendedJspParser.java#2 $$Change: 878943 $";


  protected ExtendedJspParser (ParserHandler pHandler, 
                               String pURI, 
                               ParseContext pContext,
                               String pCharset,
                               boolean pSplitTemplateForEscapes)
  {
    super(pHandler, pURI, pContext, pCharset);
    mHandler = pHandler;
    mSplitTemplateForEscapes = pSplitTemplateForEscapes;
  }


  ExtendedJspParser (ParserHandler pHandler, 
                     String pURI, 
                     ParseContext pContext,
                     boolean pSplitTemplateForEscapes)

  {
    this(pHandler, pURI, pContext, null, pSplitTemplateForEscapes);
  }


  /** 
   * Parse the file at the given URI.
   * @param pHandler an object that takes care of machine-dependent details: how to open an URI, how to determine the mime type
   * @param pURI the URI to parse
   * @param pSplitTemplateForEscapes if this is true, then template objects are split if they contain escaped text like
   *   "<" which should be output as "&lt;".
   */
  public static ParsedFile parse (ParserHandler pHandler, 
                                  String pURI,
                                  boolean pSplitTemplateForEscapes)
    throws FileNotFoundException, UnsupportedEncodingException, IOException 
  {
    // A fresh context per top-level parse; the URI is pushed first so an include of this same file
    // is seen as circular.
    ParseContext context = new ParseContext();
    ParsedFile ret;

    context.pushURI(pURI);

    boolean isXmlJsp = new XmlJspRecognizer().recognizeXmlJsp(pHandler, pURI);
          
    if (! isXmlJsp) {
      // Handle a regular JSP file.  In order to find the correct encoding in this case,
      // we parse the file first in Latin-1.
      
      JspParser parser = new ExtendedJspParser(pHandler, pURI, context, pSplitTemplateForEscapes);
            
      // Latin-1 maps every byte to one character, so this pass cannot fail on encoding and can
      // still read a pageEncoding or contentType that sets the charset.
      ret = parser.parseAsLatin1(pHandler, pURI, context);
      
      // Now parse the file again in the correct encoding, if one was found and it
      // differs from Latin-1.  Otherwise keep the Latin-1 result.
      String charset = context.getCharset();
      
      // The second pass needs a new context, since the first one already holds prefixes and the
      // charset gathered in Latin-1.
      if (charset != null && ! isLatin1Equivalent(charset)) {
        context = new ParseContext();
        context.pushURI(pURI);
        JspParser parser2 = new ExtendedJspParser(pHandler, pURI, context, charset, pSplitTemplateForEscapes);
        ret = parser2.parseAsCharset(pHandler, pURI, context, charset);
      }
    }
    
    else {
      // XML-syntax JSPs are parsed once; no Latin-1 pass is made for them.
      XmlJspParser parser = new XmlJspParser(pHandler, pURI, context);
    
      ret = parser.parseXml(pHandler, pURI, context);
    }

    return ret;
  }

  public static ParsedFile parse (ParserHandler pHandler, String pURI)
    throws FileNotFoundException, UnsupportedEncodingException, IOException
  {
    return parse(pHandler, pURI, false);
  }


  /**
   * Parse the file named by the include directive's file attribute and attach
   * it to the directive, or set an error on the directive.
   */
  @Override
  void processIncludeDirective (ParsedIncludeDirective pDirective)
  {
    ParsedAttribute fileAttr = pDirective.getAttribute("file");

    // A missing attribute and an attribute with no value both give the same error, and nothing is
    // parsed.
    if (fileAttr == null || fileAttr.getValue() == null) {
      pDirective.
        setError(new IOException(MessageFormat.
                                 format(Constants.INCLUDE_WITHOUT_FILE_ATTR,
                                        new Object[] {})));
      return;
    }

    // Resolved to an absolute URI before the cycle check so that different relative spellings of
    // one file compare equal.
    String uri = relativeToAbsoluteURI(fileAttr.getValue());

    // If we're already including this URI, then this is a circular include:
    if (mContext.isURIInStack(uri)) {
      pDirective.
        setError(new CircularIncludeException(MessageFormat.
                                              format(Constants.CIRCULAR_INCLUDE,
                                                     "" + uri)));
    }

    else {
      try {
        // Pushed before parsing so nested includes see this file on the stack; the finally block
        // pops it even when parsing throws.
        mContext.pushURI(uri);
        
        boolean isXmlJsp = new XmlJspRecognizer().recognizeXmlJsp(mHandler, uri);
            
        ParsedFile pfile;

        if (isXmlJsp) {
          XmlJspParser parser = new XmlJspParser(mHandler, uri, mContext);
          pfile = parser.parseXml(mHandler, uri, mContext);
        }

        else {
          // Included files reuse the including file's charset and escape-splitting setting rather
          // than detecting their own encoding.
          ExtendedJspParser parser = new ExtendedJspParser(mHandler, uri, mContext, mCharset, mSplitTemplateForEscapes);
          pfile = (mCharset == null
                   ? parser.parseAsLatin1(mHandler, uri, mContext)
                   : parser.parseAsCharset(mHandler, uri, mContext, mCharset));
        }
        
        pfile.setIncludeDirective(pDirective);
        pDirective.setFile(pfile);
      }
      catch (IOException exc) {
        // Read failures, including nested circular includes, are recorded on the directive instead
        // of aborting the parent parse.
        pDirective.setError(exc);
      }
      finally {
        mContext.popURI();
      }
    }
  }


  /**
   * Debug program.   
   */
  public static void main (String [] pArgs)
    throws IOException
  {
    // Expects exactly four arguments: root directory, URI, mode, and output file.
    if (pArgs.length != 4 || ((! pArgs[2].equals("-dump")) &&
                              (! pArgs[2].equals("-jsp")) &&
                              (! pArgs[2].equals("-xml")))) {
      usage();
      System.exit(1);
    }

    final File rootDir = new File(pArgs[0]);
    String uri = pArgs[1];
                  
    ParserHandler ph = new ParserHandler()
      {
        @Override
        public InputStream getInputStreamForURI(String pURI)
          throws FileNotFoundException, IOException
        {
          // The leading character of the URI, normally "/", is dropped so the path resolves under
          // rootDir.
          File f = new File(rootDir, pURI.substring(1));
          return new BufferedInputStream(new FileInputStream(f));
        }

      };
      
    // Escape splitting is always on for this debug program.
    ParsedFile pf = parse(ph, uri, true);
    
    if (pArgs[2].equals("-dump")) {
      IndentPrintStream ips = 
        new IndentPrintStream(new BufferedOutputStream(new FileOutputStream(pArgs[3])));
      
      ips.println("pf = " + pf);
      ips.flush();
      ips.close();
    }
    
    else if (pArgs[2].equals("-jsp")) {
      if (pf.printParseErrors(System.err)) {
        System.exit(1);
      }
      
      PrintStream out = 
        new PrintStream(new BufferedOutputStream(new FileOutputStream(pArgs[3])), false, pf.getOutputCharset());
      pf.printJsp(out);
      out.flush();
      out.close();
    }
    
    else if (pArgs[2].equals("-xml")) {
      if (pf.printParseErrors(System.err)) {
        System.exit(1);
      }
      
      XmlJspPrintWriter xjpw =
        new XmlJspPrintWriter(new BufferedOutputStream(new FileOutputStream(pArgs[3])));
      
      pf.printXmlJsp(xjpw, false);
      
      xjpw.close();
      // PrintWriter-style streams swallow IOExceptions, so checkError is the only sign of a failed
      // write.
      if (xjpw.checkError()) {
        System.err.println("An error occured while writing the xml file.");
      }
    }
  }
}
