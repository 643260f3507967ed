package atg.xml;

import atg.applauncher.AppLauncherException;
import atg.applauncher.dynamo.DynamoServerLauncherReporter;
import atg.core.util.StringUtils;
import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.vfs.VirtualFileSystemWrapper;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;
import atg.xml.comment.CommentPreservingXMLTreeParser;
import atg.xml.comment.CommentedXMLTreePrinter;
import atg.xml.tools.DefaultXMLToolsFactory;
import atg.xml.tools.LoggingErrorHandler;
import atg.xml.tools.XMLToolsFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 *
 * This class combines xml files using the combiner customizers
 * registered for the entity resource of the xml file.
 *
 * In order to instantiate this class, pass it the path to an xml file.
 * Each file system in the NUCLEUS configuration path is checked for an
 * xml file with that name.
 *
 * The files found are parsed and then combined pairwise in the order
 * of the configuration path, the result of each step being combined
 * with the next file.
 *
 * Transforms given by the customizers can be applied to each file
 * before combining or to the combined result.
 **/
public class XMLFile
  implements Serializable {

  //--------------------------------------------------
  // class static variables
  //--------------------------------------------------
  /**
   * Version string for this class.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/XMLFile.java#3 $$Change: 882941 $";

  //--------------------------------------------------
  // member variables
  //--------------------------------------------------
  /**
   * Holds true when xml file has been read and converted to bytes.
   */
  transient boolean mXMLFileParsed = false;

  /**
   * Holds the last time file was modified on disk when parsed.
   */
  transient long mParsedLastModified = -1;

  /**
   * Holds the bytes of the final XML file, after processing.
   */
  transient byte mValueAsBytes[] = null;

  /**
   * Holds the path to the XML file.
   */
  String mXMLFileName;

  /**
   * Holds the files that were found for the XML file path.
   */
  transient VirtualFile mSourceFiles[];

  /**
   * Holds the SYSTEM id of first file.
   */
  transient String mSystemId;

  /**
   * Holds the translated SYSTEM id of first file.
   */
  transient String mTranslatedSystemId;

  /**
   * Holds the public dtd resource name for the XML file.
   */
  String mDtdResourceName;

  /**
   * handler for handling errors found while reading the file(s).
   **/
  transient ErrorHandler mErrorHandler;

  //--------------------------------------------------
  // property: XMLFileName
  //--------------------------------------------------
  //-------------------------------------
  /**
   * Gets the XML file name.
   * @beaninfo
   *   description: Holds the path to the XML file that will be read.
   * @return the XML file name.
   */
  public String getXMLFileName() {
    return mXMLFileName;
  }
  
  //-------------------------------------
  // property: SourceFiles
  //-------------------------------------
  //-------------------------------------
  /**
   * Gets the source files.
   * @beaninfo
   *   description: Holds the files that were found for the file name.
   * @see #setSourceFiles
   * @return the source files.
   */
  public VirtualFile[] getSourceFiles() {
    return mSourceFiles;
  }

  /**
   * Sets the source files.
   * @beaninfo
   *   description: Holds the files that were found for the file name.
   * @see #getSourceFiles
   * @param pFiles the source files
   */
  public void setSourceFiles(VirtualFile[] pFiles) {
    mSourceFiles = pFiles;
  }
  //-------------------------------------
  // property: SystemId
  //-------------------------------------
  //-------------------------------------
  /**
   * Gets the system id.
   * @beaninfo
   *   description: Holds the SYSTEM id of first file.
   * @return the system id of the first file.
   */
  public String getSystemId() {
    return mSystemId;
  }
  //-------------------------------------
  // property: TranslatedSystemId
  //-------------------------------------
  //-------------------------------------
  /**
   * Gets the translated system id.
   * @beaninfo
   *   description: Holds the SYSTEM id of first file after translation.
   * @return the translated system id.
   */
  public String getTranslatedSystemId() {
    return mTranslatedSystemId;
  }
  
  //-------------------------------------
  // property: DtdResourceName
  //-------------------------------------
  //-------------------------------------
  /**
   * Gets the dtd resource name.
   * @beaninfo
   *   description: Holds the public dtd resource name for the XML file.
   * @return the dtd resource name.
   */
  public String getDtdResourceName() {
    return mDtdResourceName;
  }

  //-------------------------------------
  // property: ErrorHandler
  //-------------------------------------
  //-------------------------------------
  /**
   * Sets the error handler.
   * @param pErrorHandler The error handler
   *    description: Sets the error handler that will handle any
   *    warnings or errors created by the parser.
   * @see #getErrorHandler
   */
  public void setErrorHandler(ErrorHandler pErrorHandler)
  {
    mErrorHandler = pErrorHandler;
  }

  //-------------------------------------
  /**
   * Gets the error handler.
   * @beaninfo
   *   description: Gets the error handler that will handle any
   *    warnings or errors created by the parser.
   * @see #setErrorHandler
   * @return the error handler
   */
  public ErrorHandler getErrorHandler()
  {
    return mErrorHandler;
  }
  
  //--------------------------------------------------
  // constructors
  //--------------------------------------------------
  //-------------------------------------
  /**
   * Constructor with the xml file name passed in.
   * @param pXMLFileName the xml file name to read and combine.
   * @param pErrorHandler error handler to be used for parsing
   */
  public XMLFile(String pXMLFileName,
                 ErrorHandler pErrorHandler)
  {
    mXMLFileName = pXMLFileName;
    mErrorHandler = pErrorHandler;
  }
  
  //-------------------------------------
  /**
   * Constructor with the xml file name passed in.
   * @param pXMLFileName the xml file name to read and combine.
   */
  public XMLFile(String pXMLFileName)
  {
    mXMLFileName = pXMLFileName;
  }
  
  //--------------------------------------------------
  // methods
  //--------------------------------------------------
  //-------------------------------------
  /**
   * Returns true when the XMLFile has not been read previously or when
   * the file on disk has been modified since it was read.
   *
   * @return true when the XMLFile has not been read previously or when
   *   the file on disk has been modified since it was read.
   **/
  public boolean
  hasBeenModified()
    throws XMLFileException
  {
    if (mXMLFileParsed && mParsedLastModified == getLastModified()) {
      return false;
    }
    return true;
  }

  //-------------------------------------
  /**
   * Returns the XMLFile as byte array.
   *
   * If the xml file has not been read, or its last modified date has changed,
   * its contents are read and then combined as necessary.
   *
   * @return the XML file bytes.
   **/
  public byte[]
  getAsBytes()
    throws XMLFileException 
  {
    return getAsBytes(null);
  }
  
  /**
   * Returns the XMLFile as byte array.
   *
   * If the xml file has not been read, or its last modified date has changed,
   * its contents are read and then combined as necessary.
   *
   * @return the XML file bytes.
   **/
  public byte[]
  getAsBytes(XMLFileOptions pOptions)
    throws XMLFileException 
  {
    // The stamp is the newest modification time among all found files, so a change to any layer
    // triggers a full re-read and re-combine; the stamp is captured before reading, so a file
    // touched mid-read is picked up on the next call.
    long newLastModified = getLastModified();
    if (!mXMLFileParsed || mParsedLastModified != newLastModified) {
      // Only the bytes are cached; a different pOptions on a later call is ignored unless a file
      // has changed in between.
      mValueAsBytes = readXMLFiles(pOptions);
      mXMLFileParsed = true;
      mParsedLastModified = newLastModified;
    }
    return mValueAsBytes;
  }
  
  //-------------------------------------
  /**
   * Returns the XML file as a string.
   *
   * If the xml file has not been read, or its last modified date has changed,
   * its contents are read and then combined as necessary.
   *
   * @return the XML file as a string.
   */
  public String getAsString()
    throws XMLFileException 
  {
    return getAsString(null);
  }
  
  /**
   * Returns the XML file as a string.
   *
   * If the xml file has not been read, or its last modified date has changed,
   * its contents are read and then combined as necessary.
   *
   * @return the XML file as a string.
   */
  public String getAsString(XMLFileOptions pOptions)
    throws XMLFileException 
  {
    byte bytes[] = getAsBytes(pOptions);
    return new String(bytes);
  }

  //-------------------------------------
  /**
   * Returns the XML file as an input stream.
   *
   * If the xml file has not been read, or its last modified date has changed,
   * its contents are read and then combined as necessary.
   *
   * @return the xml file as an input stream.
   **/
  public InputStream getAsStream()
    throws XMLFileException 
  {
    return getAsStream(null);
  }
  
  /**
   * Returns the XML file as an input stream.
   *
   * If the xml file has not been read, or its last modified date has changed,
   * its contents are read and then combined as necessary.
   *
   * @return the xml file as an input stream.
   **/
  public InputStream getAsStream(XMLFileOptions pOptions)
    throws XMLFileException 
  {
    byte buf[] = getAsBytes(pOptions);
    return new ByteArrayInputStream(buf);
  }

  //-------------------------------------
  /**
   * Returns the last modified time since January 1, 1970.
   * If the file is replaced by another file with an older date,
   * this method can return an inappropriate response.
   *
   * @return the last modified time in milliseconds on the xml files.
   **/
  long getLastModified()
    throws XMLFileException
  {
    // Stays -1 when there are no file systems to search, so an instance with no files compares
    // equal to its own cached -1 stamp after a read.
    long lastModified = -1;
    VirtualFile[] vfs = getFiles();
    if (vfs != null) {
      for (int i = 0; i < vfs.length; i++) {
        long lm = vfs[i].lastModified();
        // Takes the maximum, not the sum, so a file replaced by one with an older date than the
        // current newest leaves the stamp unchanged and the cache is kept.
        if (lastModified < lm) lastModified = lm;
      }
    }
    return lastModified;
  }

  //-------------------------------------
  /**
   * Reads and combines xml files into one file.
   *
   * @return the bytes of the combined xml file.
   **/
  protected byte[] readXMLFiles()
    throws XMLFileException 
  {
    return readXMLFiles(null);
  }
  
  //-------------------------------------
  /**
   * Create the parsed tags array from the given virtual files.
   * Also sets up the entity resolvers array.
   * It will be from parsing the corresponding file in the array.
   * pSchemaDocumentType is ignored.
   **/
  public ParsedTag[]
  createTags(VirtualFile[] pFiles,
             EntityResolver[] pEntityResolver,
             boolean pSchemaDocumentType,
             XMLFileOptions pOptions)
    throws XMLFileException
  {
    return createTags(pFiles,
                      pEntityResolver,
                      pOptions);
  }
  
  //-------------------------------------
  /**
   * Create the parsed tags array from the given virtual files.
   * Also sets up the entity resolvers array.
   * They will be from parsing the corresponding file in the array.
   * Only the first file is parsed with validation.
   **/
  ParsedTag[]
  createTags(VirtualFile[] pFiles,
             EntityResolver[] pEntityResolver,
             XMLFileOptions pOptions)
    throws XMLFileException
  {
    ParsedTag[] tags = new ParsedTag[pFiles.length];
    for (int i = 0; i < pFiles.length; i++) {
      // Only index 0 is parsed with validation turned on; the layers after it are parsed without
      // validation.
      boolean haveFileOrString = (i == 0);
      // Each file gets its own resolver so that ers[i] matches tags[i] and can be reused when the
      // file is re-parsed after the before-combining transforms.
      pEntityResolver[i] = new XMLFileEntityResolver();
      if (pOptions != null) {
        ((XMLFileEntityResolver)(pEntityResolver[i])).
          setUseClassLoaderURL(pOptions.isUseClassLoaderURL());
      }
      tags[i] = parseFile(pFiles[i],
                          (XMLFileEntityResolver)
                          (pEntityResolver[i]),
                          haveFileOrString);
    }
    return tags;
  }

  //-------------------------------------
  /**
   * Reads and combines xml files into one file.
   *
   * @return the bytes of the combined xml file.
   **/
  protected byte[] readXMLFiles(XMLFileOptions pOptions)
    throws XMLFileException 
  {
    ApplicationLogging combiner =
      Combiner.getInstance();
    VirtualFile[] vfs = getFiles();
    mSourceFiles = vfs;
    int count = (vfs == null) ? 0 : vfs.length;
    if (combiner.isLoggingDebug()) {
      combiner.logDebug("Got " + count + " files for " + mXMLFileName +
          ": " + java.util.Arrays.asList(vfs));
    }

    // Without at least one file there is no first resolver to take the system id and entity
    // resource name from.
    if (count == 0) throw new XMLFileException(getXMLFileName());
    
    XMLFileEntityResolver[] ers = null;
    CombinerCustomizers ccs = null;
    String systemId = null;
    String publicID = null;
    String translatedSystemId = null;
    String entityResourceName = null;
    ParsedTag[] tags = null;
    List<String> allEntityResourceNames = null;
    String dtdResourceName = null;

      ers = new XMLFileEntityResolver[vfs.length];
      tags = createTags(vfs, ers, pOptions);
      // The system id, translated system id, dtd name and entity resource names all come from the
      // first file only; later files are expected to share the same document type.
      systemId = ers[0].getSystemId();
      mSystemId = systemId;
      translatedSystemId = ers[0].getTranslatedSystemId();
      mTranslatedSystemId = translatedSystemId;
      allEntityResourceNames = ers[0].getAllEntityResourceNames();
      dtdResourceName = ers[0].getDtdResourceName();

      // Exactly one entity resource name is needed, because it selects the single set of combiner
      // customizers used for every pairwise combine.
      if (allEntityResourceNames.size() > 1) {
        throw new XMLFileException(MessageFormat.format(Constants.
          XML_FILE_INVALID_NUMBER_OF_ENTITY_RESOURCE_NAMES,
          "orig", ""+allEntityResourceNames.toString()));
      }
      else if (allEntityResourceNames.size() == 0) {
        throw new XMLFileException(MessageFormat.format(Constants.
          XML_FILE_NO_ENTITY_RESOURCE_NAMES, "" +
          java.util.Arrays.asList(vfs)));
      }
      entityResourceName = (allEntityResourceNames.get(0));
      mDtdResourceName = ers[0].getDtdResourceName();
        
    // A null system id means the first file declared no DTD or schema reference, so no customizers
    // can be located for it.
    if (systemId == null) {
      throw new XMLFileException(MessageFormat.format(Constants.
        XML_FILE_NO_DTD_OR_XSD, "" + java.util.Arrays.asList(vfs)));
    }
    // ccs may be null; it is passed on to combineFiles as is, and no transforms are applied in
    // that case.
    ccs = Combiner.getCombinerCustomizers(entityResourceName);
    if (combiner.isLoggingDebug()) {
      combiner.logDebug("Found combiner customizer " + ccs + " for " + entityResourceName);
    }
    
    // Transforms are split by their before-combining flag while keeping their registered order
    // inside each list.
    boolean applyTransform = false;
    if (ccs != null && ccs.getApplyTransforms() != null &&
        ccs.getApplyTransforms().length != 0) applyTransform = true;

    List beforeTransforms = null;
    List afterTransforms = null;
    if (applyTransform) {
      ApplyTransform[] allTransforms = ccs.getApplyTransforms();
      for (int i = 0; i < allTransforms.length; i++) {
        ApplyTransform transform = allTransforms[i];
        if (transform.isApplyBeforeCombining()) {
          if (beforeTransforms == null) {
            beforeTransforms = new ArrayList();
          }
          beforeTransforms.add(transform);
        } else {
          if (afterTransforms == null) {
            afterTransforms = new ArrayList();
          }
          afterTransforms.add(transform);
        }
      }
    }

    if (beforeTransforms != null) {
      for (int i = 0; i < tags.length; i++) {
        ByteArrayOutputStream bout = null;
        PrintStream pout = null;
        InputStream bin = null;
        try {
          bout = new ByteArrayOutputStream();
          pout = new PrintStream(bout);
          // Each tree is printed back to text so the transform can run on a stream; the DOCTYPE
          // system id is printed only when a dtd resource name is present, for example not for
          // schema-based files.
          CommentedXMLTreePrinter.
            printFile(tags[i],
                      2,
                      null,
                      StringUtils.isBlank(dtdResourceName) ? null : translatedSystemId,
                      true,
                      true,
                      pout);
          pout.flush();
          bin = new ByteArrayInputStream(bout.toByteArray());
          Iterator iter = beforeTransforms.iterator();
          while (iter.hasNext()) {
            ApplyTransform at = (ApplyTransform)iter.next();
            try {
              // Transforms are chained: each one reads the output stream of the previous one.
              bin = Combiner.transformFile(bin, at.getTransformLocation());
            }
            catch (IOException exc) {
              throw new XMLFileException(exc.getMessage());
            }
          }
          // The transformed text replaces the original tree and reuses the same resolver; this
          // re-parse is done without validation.
          tags[i] =
            parseFile(bin,
                      vfs[i].toString(),
                      ers[i]);
        } finally {
          try {
            if (pout != null) pout.close();
            if (bin != null) bin.close();
          } catch (IOException exc) { }
        }
      }
    }
    
    // Combining goes left to right along the configuration path, so with files A, B, C the result
    // is combine(combine(A, B), C) and later layers act on what earlier ones produced.
    ParsedTag combined = tags[0];
    for (int i = 1; i < tags.length; i++) {
      combined = Combiner.combineFiles(combined, tags[i], ccs);
    }
    
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream pout = new PrintStream(bout);
    CommentedXMLTreePrinter.
      printFile(combined,
                2,
                null,
                StringUtils.isBlank(dtdResourceName) ? null : translatedSystemId,
                true,
                true,
                pout);
    // The trailing comment lists every source file in path order, and it is written before any
    // after-combining transform so those transforms see it as well.
    pout.println();
    pout.println("<!-- result of combining: ");
    for (int i = 0; i < vfs.length; i++) {
      pout.println("     " + vfs[i].toString());
    }
    pout.println("-->");
    pout.flush();

    if (combiner.isLoggingDebug()) {
      combiner.logDebug("Combined files for " + mXMLFileName);
    }
    
    if (afterTransforms != null) {
      InputStream bin = null;
      ByteArrayOutputStream copyStream = null;
      try {
        bin = new ByteArrayInputStream(bout.toByteArray());
        copyStream = new ByteArrayOutputStream();
        Iterator iter = afterTransforms.iterator();
        while (iter.hasNext()) {
          ApplyTransform at = (ApplyTransform)iter.next();
          try {
            // As before combining, each after-combining transform consumes the output of the
            // previous one.
            bin = Combiner.transformFile(bin, at.getTransformLocation());
          }
          catch (IOException exc) {
            throw new XMLFileException(exc.getMessage());
          }
        }

        // Copies the final transformed stream into a byte array of any length, 1024 bytes at a
        // time.
        byte buf[] = new byte[1024];
        int numRead;
        while ((numRead = bin.read(buf)) != -1) {
          copyStream.write(buf, 0, numRead);
        }
        return copyStream.toByteArray();
      } catch (IOException exc) {
        throw new XMLFileException(exc.getMessage());
      } finally {
        try {
          if (bin != null) bin.close();
          if (copyStream != null) copyStream.close();
        } catch (IOException exc) { }
      }
    }
      
    return bout.toByteArray();    
  }

  //-------------------------------------
  /**
   * Fetches the file systems to use for searching for the xml file.
   **/
  protected VirtualFileSystem[]
  getConfigurationFileSystems()
  {
    Nucleus n = Nucleus.getGlobalNucleus();
    if (n == null) return null;
    ConfigurationFileSystems cfs = n.getConfigurationFileSystems();
    if (cfs == null) return null;
    return cfs.getFileSystems();
  }

  //-------------------------------------
  /**
   * Finds all xml files to parse along the configuration path.
   *
   * @return an array of file names that are found for the xml file.
   **/
  protected VirtualFile[] getFiles()
    throws XMLFileException 
  {
    VirtualPath path = new VirtualPath(mXMLFileName, "/");
    VirtualFileSystem[] vfss = getConfigurationFileSystems();
    // No Nucleus or no configuration file systems gives null rather than an exception;
    // readXMLFiles then treats the count as zero.
    if (vfss == null) return null;
    Vector v = new Vector();
    for (int i = 0; i < vfss.length; i++) {
      VirtualFile vf = vfss[i].getFile(path);
      // Files are collected in configuration path order, which is the combine order used by
      // readXMLFiles.
      if (vf.exists()) {
        v.addElement(vf);
      }
    }
    VirtualFile[] ret = new VirtualFile[v.size()];
    v.copyInto(ret);
    // No file found anywhere in the search locations.
    if (ret.length == 0) {
      StringBuffer strbuf = new StringBuffer();
      if (vfss == null || vfss.length == 0) {
        strbuf.append("(no locations to search)");
      }
      else {
        for (int i = 0; i < vfss.length; i++) {
          if (i != 0) strbuf.append(", ");
          strbuf.append(vfss[i] + "");
        }
      }
      throw new XMLFileException(MessageFormat.format
        (Constants.XML_FILE_NO_FILES, mXMLFileName + "",
         strbuf.toString()));
    }
    return ret;
  }

  //---------------------------------------
  /**
   * Parses a file into an XMLTree and EntityResolver.
   **/
  ParsedTag parseFile(VirtualFile pVirtualFile,
                      XMLFileEntityResolver pEntityResolver)
    throws XMLFileException
  {
    return parseFile(pVirtualFile,
                     pEntityResolver,
                     false);
  }
  
  //---------------------------------------
  /**
   * Parses a file into an XMLTree and EntityResolver.
   **/
  ParsedTag parseFile(VirtualFile pVirtualFile,
                      XMLFileEntityResolver pEntityResolver,
                      boolean pValidate)
    throws XMLFileException
  {
    XMLToolsFactory factory = DefaultXMLToolsFactory.getInstance();
    XMLReader parser = factory.createXMLReader();
    if (mErrorHandler != null) {
      if (mErrorHandler instanceof LoggingErrorHandler)
        ((LoggingErrorHandler)(mErrorHandler)).
          setDefaultSystemId(pVirtualFile.toString());
      parser.setErrorHandler(mErrorHandler);
    } else {
      parser.setErrorHandler(new SimpleErrorHandler(pVirtualFile.toString()));
    }
    // Basic validation is required and fails hard if the parser does not recognize it; the schema
    // and dynamic validation features are optional.
    setParserFeature(parser,
                     "http://xml.org/sax/features/validation",
                     pValidate,
                     pVirtualFile,
                     true);
    setParserFeature(parser,
                     "http://apache.org/xml/features/validation/schema",
                     pValidate,
                     pVirtualFile,
                     false);
    setParserFeature(parser,
                     "http://apache.org/xml/features/validation/dynamic",
                     pValidate,
                     pVirtualFile,
                     false);
    // The namespace-prefixes feature takes the same value as validation, so prefixes are reported
    // as attributes only for the first file.
    setParserFeature(parser,
                     "http://xml.org/sax/features/namespace-prefixes",
                     pValidate,
                     pVirtualFile,
                     true);
    return parseFile(parser,
                     pVirtualFile,
                     pEntityResolver);
  }

  //---------------------------------------
  /**
   * Sets the given parser feature, and possibly throws errors if the feature
   * could not be set.
   *
   * @param pReader The xml reader to set the feature on.
   * @param pFeatureName The name of the feature.
   * @param pValue The feature value to set on the parser.
   * @param pVirtualFile The currently-read file, if any.
   * @param pRequired Whether throwing an exception is required 
   * when the parser fails to set the feature.
   **/
  protected void setParserFeature(XMLReader pReader,
                                  String pFeatureName,
                                  boolean pValue,
                                  VirtualFile pVirtualFile,
                                  boolean pRequired)
    throws XMLFileException
  {
    try {
      pReader.setFeature(pFeatureName, pValue);
    } catch (SAXNotRecognizedException e) {
      String strMsg = MessageFormat.format(Constants.XML_FILE_EXCEPTION_PARSING,
          "" + mXMLFileName,
          "" + pVirtualFile);
      // An unrecognized required feature aborts the parse, while an unrecognized optional one is
      // only reported on standard error.
      if (pRequired) {
        throw new XMLFileException(strMsg, e);
      } else {
        // Optional feature: log it and move on.
        System.err.println(strMsg + e.toString());
      }
    } catch (SAXNotSupportedException e) {
      String strMsg = MessageFormat.format(Constants.XML_FILE_EXCEPTION_PARSING,
          "" + mXMLFileName,
          "" + pVirtualFile);
      // An unsupported feature never aborts the parse; it is reported only when required, and
      // silently skipped otherwise.
      if (pRequired) {
        // Required field, but parser doesn't support this feature.
        System.err.println(strMsg + e.toString());
      }
    }
  }
  
  //---------------------------------------
  /**
   * Parses a file into an XMLTree and EntityResolver.
   **/
  ParsedTag parseFile(InputStream pInput,
                      String pFileName,
                      XMLFileEntityResolver pEntityResolver)
    throws XMLFileException
  {
    XMLToolsFactory factory = DefaultXMLToolsFactory.getInstance();
    XMLReader parser = factory.createXMLReader();
    // A LoggingErrorHandler is shared across files, so its default system id is reset before each
    // parse so messages name the right source.
    if (mErrorHandler != null) {
      if (mErrorHandler instanceof LoggingErrorHandler)
        ((LoggingErrorHandler)(mErrorHandler)).
          setDefaultSystemId(pFileName);
      parser.setErrorHandler(mErrorHandler);
    } else {
      parser.setErrorHandler(new SimpleErrorHandler(pFileName));
    }
    return parseFile(parser,
                     pInput,
                     pFileName,
                     pEntityResolver);
  }
  
  //---------------------------------------
  /**
   * Parses a file into an XMLTree and EntityResolver.
   **/
  ParsedTag parseFile(XMLReader pParser,
                      VirtualFile pVirtualFile,
                      XMLFileEntityResolver pEntityResolver)
    throws XMLFileException
  {
    try {
      pParser.setEntityResolver(pEntityResolver);
      InputStream in = null;
      try {
        in = pVirtualFile.getInputStream();
        XMLTreeParser xtparser = new CommentPreservingXMLTreeParser();
        xtparser.setPreserveWhitespace(true);
        // Whitespace and comments are kept so the combined output keeps the layout and comments of
        // the source files.
        return (ParsedTag)xtparser.parse(pParser, in, null);
      } finally {
        if (in != null) in.close();
      }
    } catch (SAXException s) {
      throw new XMLFileException(MessageFormat.format(Constants.
        XML_FILE_EXCEPTION_PARSING, "" + mXMLFileName,
        ""+pVirtualFile), s);
    } catch (IOException exc) {
      throw new XMLFileException(MessageFormat.format(Constants.
        XML_FILE_EXCEPTION_PARSING, "" + mXMLFileName,
        ""+pVirtualFile), exc);
    }

  }
  //---------------------------------------
  /**
   * Parses a file into an XMLTree and EntityResolver.
   **/
  ParsedTag parseFile(XMLReader pParser,
                      InputStream pIn,
                      String pVirtualFileName,
                      XMLFileEntityResolver pEntityResolver)
    throws XMLFileException
  {
    try {
      pParser.setEntityResolver(pEntityResolver);
      try {
        XMLTreeParser xtparser = new CommentPreservingXMLTreeParser();
        xtparser.setPreserveWhitespace(true);
        return (ParsedTag)xtparser.parse(pParser, pIn, null);
      } finally {
        // The caller's stream is always closed here, even when parsing fails.
        if (pIn != null) pIn.close();
      }
    } catch (SAXException s) {
      throw new XMLFileException(MessageFormat.format(Constants.
        XML_FILE_EXCEPTION_PARSING, "" + mXMLFileName,
        ""+pVirtualFileName), s);
    } catch (IOException exc) {
      throw new XMLFileException(MessageFormat.format(Constants.
        XML_FILE_EXCEPTION_PARSING, "" + mXMLFileName,
        ""+pVirtualFileName), exc);
    }

  }
  
  //---------------------------------------
  /**
   * toString method.
   *
   * @return a string representation of the XML file.
   */
  public String toString()
  {
    return "XMLFile(" + mXMLFileName + ")";
  }

  //-------------------------------------
  /**
   * The XMLFileOptions class is used to hold options to XMLFile class.
   */
  public static class XMLFileOptions {

    //--------------------------------------------------
    // member variables
    //--------------------------------------------------
    boolean mUseClassLoaderURL;

    //--------------------------------------------------
    // constructors
    //--------------------------------------------------
    public XMLFileOptions() {
    }

    //--------------------------------------------------
    // toString method
    //--------------------------------------------------
    //-------------------------------------
    public String toString()
    {
      StringBuffer strbuf =
        new StringBuffer(super.toString());
      strbuf.append("(");
      strbuf.append("useClassLoaderURL=").
        append(isUseClassLoaderURL());
      strbuf.append(")");
      return strbuf.toString();
    }

    //--------------------------------------------------
    // property: UseClassLoaderURL
    //--------------------------------------------------
    //-------------------------------------
    /**
     * Sets whether the wrapper EntityResolver should check
     * the systemId as a ClassLoader resource.
     * @beaninfo
     *   description: Sets whether to check the systemId as
     *    a ClassLoader resource.
     * @see #isUseClassLoaderURL
     * @param pUseClassLoaderURL whether to check the
     *   systemId as a ClassLoader resource.
     */
    public void setUseClassLoaderURL(boolean pUseClassLoaderURL) {
      mUseClassLoaderURL = pUseClassLoaderURL;
    }
    //-------------------------------------
    /**
     * Gets whether the wrapper EntityResolver should check
     * the systemId as a ClassLoader resource.
     * @beaninfo
     *   description: Gets whether to check the systemId as
     *    a ClassLoader resource.
     * @see #setUseClassLoaderURL
     * @return whether to check the systemId as a ClassLoader resource.
     */
    public boolean isUseClassLoaderURL() {
      return mUseClassLoaderURL;
    }

  } // class XMLFileOptions

  //-------------------------------------
  /**
   * The NoNucleusConfigurationFileSystems class is a class
   * that allows us to compute the file systems in the
   * configuration path, but without reference to Nucleus.
   */
  public static class NoNucleusConfigurationFileSystems 
    extends ConfigurationFileSystems
  {

    //--------------------------------------------------
    // constructors
    //--------------------------------------------------
    public NoNucleusConfigurationFileSystems(String pConfigPath,
                                             boolean pCheckCase)
      throws IOException
    {
      // Builds the file systems straight from a config path string, so the combine can run without
      // a global Nucleus.
      super(parseConfigPath(pConfigPath), pCheckCase);
    }

    //-------------------------------------
    protected VirtualFileSystemWrapper
    createVirtualFileSystemWrapper(String pPath)
    {
      // Don't need it
      return null;
    }
    
    //-------------------------------------
    protected boolean isIncludeDocRoot() { return false; }

  } // class NoNucleusConfigurationFileSystems

  //-------------------------------------
  /**
   * The NoNucleusXMLFile class is a subclass of
   * XMLFile that can be used without a nucleus.
   * It is handy in a main testing method to test how
   * the XML file combines.
   */
  public static class NoNucleusXMLFile extends XMLFile {

    //--------------------------------------------------
    // member variables
    //--------------------------------------------------
    // ----------------------------------
    private String mConfigPath;
    
    //--------------------------------------------------
    // property "ConfigPath"
    //--------------------------------------------------
    // ----------------------------------
    public void setConfigPath(String pConfigPath) {
      mConfigPath = pConfigPath;
    }
    // ----------------------------------
    public String getConfigPath() {
      return mConfigPath;
    }
    
    //--------------------------------------------------
    // constructors
    //--------------------------------------------------
    // ================================
    public NoNucleusXMLFile(String pXMLFileName) {
      super(pXMLFileName);
    }
    
    //--------------------------------------------------
    // methods
    //--------------------------------------------------
    // ----------------------------------
    /**
     * Overrides the parent to return the configuration
     * file systems based on the config path.
     **/
    protected VirtualFileSystem[]
    getConfigurationFileSystems()
    {
      // Creates a fresh set of file systems on every call, and getFiles is called once per
      // freshness check and once per read.
      try {
        NoNucleusConfigurationFileSystems cfs =
          new NoNucleusConfigurationFileSystems(getConfigPath(),
                                                true);
        return cfs.getFileSystems();
      } catch (IOException e) {
        // Report the problem and continue without file systems.
        e.printStackTrace();
        // On failure null is returned, which getFiles passes through and readXMLFiles then reports
        // as no files found.
        return null;
      }
    }
  } // class NoNucleusXMLFile

  //-------------------------------------
  /**
   * The MainExecuter class runs NoNucleusXMLFile from the command line.
   **/
  public static class MainExecuter {

    //--------------------------------------------------
    // member variables
    //--------------------------------------------------
    // ----------------------------------
    /**
     * The class name to use for usage when running the AppLauncher.
     **/
    private String mUsageClassName = XMLFile.class.getName();

    // ----------------------------------
    /**
     * Special reporter object to handle arguments.
     **/
    private DynamoServerLauncherReporter mLauncherReporter;

    //--------------------------------------------------
    // property "UsageClassName"
    //--------------------------------------------------
    // ----------------------------------
    public void setUsageClassName(String pUsageClassName) {
      mUsageClassName = pUsageClassName;
      // Keeps a reporter that was already created in step with the new usage class name.
      if (mLauncherReporter != null) {
        mLauncherReporter.setUsageClassName(pUsageClassName);
      }
    }
    // ----------------------------------
    public String getUsageClassName() {
      return mUsageClassName;
    }
    
    //--------------------------------------------------
    // property "LauncherReporter"
    //--------------------------------------------------
    // ----------------------------------
    public void setLauncherReporter(DynamoServerLauncherReporter pLauncherReporter) {
      mLauncherReporter = pLauncherReporter;
    }
    // ----------------------------------
    public DynamoServerLauncherReporter getLauncherReporter() {
      // The default reporter is created lazily, so a usage class name set beforehand ends up in
      // its usage text.
      if (mLauncherReporter == null) {
        DynamoServerLauncherReporter reporter = new DynamoServerLauncherReporter();
        reporter.setUsageClassName(getUsageClassName());
        reporter.setAdditionalUsage(" {nucleusXMLResourcePath}");
        reporter.setAdditionalUsageDescription(
          "  {nucleusXMLResourcePath}: the Nucleus path of the XML file to be combined.");
        mLauncherReporter = reporter;
      }
      return mLauncherReporter;
    }

    //--------------------------------------------------
    // methods
    //--------------------------------------------------
    // ----------------------------------
    public void
    doMain(String[] pArgs)
      throws IOException, XMLFileException, AppLauncherException
    {
      boolean bUsage = false;

    
      DynamoServerLauncherReporter reporter =
        getLauncherReporter();
      
      if (bUsage) {
        reporter.usage();
      }

      // The xml resource path is the last argument; the arguments
      // before it are handled by the launcher reporter.
    
      // Get the nucleus xml resource path
      if (pArgs.length == 0) {
        System.err.println("Nucleus XML resource path to " +
          "XML combine required as last argument.");
        reporter.usage();
      }
      // The resource path is always the last argument; a path beginning with "-" is taken to be a
      // misplaced option.
      String strXmlPath = pArgs[pArgs.length - 1];
      if (strXmlPath.startsWith("-")) {
        System.err.println("Nucleus XML resource path to " +
          "XML combine required as last argument.");
        reporter.usage();
      }

      // Get whatever we can from the rest!
      String[] argsMinus = Arrays.copyOfRange(pArgs, 0, pArgs.length - 1);
      DynamoServerLauncherReporter.Result result =
        reporter.parseArguments(argsMinus);
      String strConfigPath =
        result.getConfigPath();
      // Make sure the nucleus xml resource path is relative
      // to the config path.
      File fileXml = new File(strXmlPath);
      // A file system path inside the config path is turned into its relative resource path;
      // otherwise the argument is used as given.
      String strRelative = result.getRelativeToConfigPath(fileXml);
      if (strRelative != null) {
        strXmlPath = strRelative;
      } else if (fileXml.exists()) {
        System.err.println("Warning: file " + strXmlPath +
          " not found in config path.");
      }

      // Create and wrap a class loader with the extra class path
      // elements included, if any.
      // We will put that as the context class loader for the
      // duration of the combiner work.
      URL[] urlsClassPath =
        result.getClassPathAsURLs();
      ClassLoader classLoader = null;
      if (urlsClassPath != null) {
        // The extra class path is layered over this class's loader and becomes the context class
        // loader, so resources such as transforms can be found on it during the combine.
        classLoader =
          new URLClassLoader(urlsClassPath, XMLFile.class.getClassLoader());
      }
      ClassLoader clRestore =
        Thread.currentThread().getContextClassLoader();
      if (classLoader != null) {
        Thread.currentThread().setContextClassLoader(classLoader);
      }
      
      try {

        // Report the config path in use.
        System.out.println("Using config path: " + strConfigPath);
        System.out.println();
          

        // Create the combine xml file with the given config path.
        XMLFile.NoNucleusXMLFile xmlFile =
          new XMLFile.NoNucleusXMLFile(strXmlPath);
        xmlFile.setConfigPath(strConfigPath);
        if (result.getOutputFile() != null) {
          try (
            FileOutputStream ostrm =
              new FileOutputStream(result.getOutputFile());
            ) {
              // Convert the line separators to the platform's.
              if (!"\n".equals(System.lineSeparator())) {
                String strXml = xmlFile.getAsString();
                strXml = strXml.replace(System.lineSeparator(), "\n");
                strXml = strXml.replace("\n", System.lineSeparator());
                // The text is written out as UTF-8 on this path, while the other path writes the
                // combined bytes unchanged.
                OutputStreamWriter writer = new OutputStreamWriter(ostrm, "utf8");
                writer.write(strXml);
                writer.close();
              }
              else {
                // Calls readXMLFiles directly, bypassing the cache, since this instance is used
                // for a single output.
                ostrm.write(xmlFile.readXMLFiles());
                ostrm.flush();
              }
          }
        }
        else {
          // Convert the line separators to the platform's.
          if (!"\n".equals(System.lineSeparator())) {
            String strXml = xmlFile.getAsString();
            strXml = strXml.replace(System.lineSeparator(), "\n");
            strXml = strXml.replace("\n", System.lineSeparator());
            System.out.print(strXml);
          }
          else {
            System.out.write(xmlFile.readXMLFiles());
          }
          System.out.flush();
          System.out.println();
        }
      } finally {
        // The original context class loader is always restored, even when combining throws.
        Thread.currentThread().setContextClassLoader(clRestore);
      }
    }

  }
  
  //----------------------------------
  /**
   * Main method to run xml file given paths.
   *
   * @param pArgs the launcher arguments followed by the Nucleus
   *   path of the XML file to combine.
   */
  public static void main (String[] pArgs)
    throws IOException, XMLFileException, AppLauncherException
  {
    MainExecuter executer =
      new MainExecuter();
    executer.doMain(pArgs);
  }
}
