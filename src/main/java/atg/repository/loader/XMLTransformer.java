package atg.repository.loader;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * <code>XMLTransformer</code> is a service that creates transformers
 * suitable for use transforming XML files.
 */

public class XMLTransformer
extends GenericService
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/XMLTransformer.java#2 $$Change: 878943 $";
  
  //---------------------------------------
  /**
   * The collection of stylesheets used to transform XML streams.
   */
  File[] mStyleSheets;
  

  //---------------------------------------
  /**
   * The collection of templates constructed from the stylesheets in mStyleSheets.
   */
  Templates[] mTemplates;

  //----------------------------------------
  /**
   * Set method for the XSLT stylesheets.  This methods changes the stylesheets used to
   * create the internal templates and clears the existing internal template collection.
   *
   * @param pFiles the set of stylesheet files.
   */
  public synchronized void setStyleSheets(File[] pFiles)
  {
    mStyleSheets = pFiles;
    mTemplates = null;
  }

  //-----------------------------------------
  /**
   * Get method for the set of compiled templates.  If the internal
   * set of templates has not been constructed before, it will be constructed
   * using the stylesheets.  Otherwise, they are cached from pervious calls.
   *
   */

  synchronized Templates[] getTemplates()
    throws XMLTransformerException
  {
    // Templates are compiled lazily and cached until setStyleSheets clears them.
    if (null == mTemplates)
      mTemplates = createTemplatesFromFiles(mStyleSheets);

    return mTemplates;
  }

  //----------------------------------------------------
  /**
   * Compile a template from each of the given stylesheets, keeping
   * the stylesheets' order.
   */

  Templates[] createTemplatesFromFiles(File[] pStyleSheets)
    throws XMLTransformerException
  {
    // LinkedHashSet keeps the stylesheet order, which is the order the transform chain runs in.
    Set tempSet = new LinkedHashSet();

    if (isLoggingDebug())
      logDebug("create templates from " + pStyleSheets.length + " stylesheets");

    TransformerFactory factory =
      TransformerFactory.newInstance();
    // Some XSLT processors only report stylesheet errors to the listener and hand back a broken
    // template; rethrowing makes newTemplates fail instead.
    factory.setErrorListener(new javax.xml.transform.ErrorListener() {
        public void warning(TransformerException e) {}
        public void error(TransformerException e) throws TransformerException { throw e; }
        public void fatalError(TransformerException e) throws TransformerException { throw e; }
      });

    for (int i = 0; i < pStyleSheets.length; i++) {
      if (isLoggingDebug())
        logDebug("creating template from " + pStyleSheets[i].getAbsolutePath());

      try {
        tempSet.add(factory.newTemplates(new StreamSource(pStyleSheets[i])));
      } catch (TransformerConfigurationException tcex) {
        if (isLoggingError())
          logError(tcex.toString());
        // The first stylesheet that fails to compile stops the whole build, and nothing is cached.
        throw new XMLTransformerException(tcex);
      }
    } // end for

    return (Templates[]) tempSet.toArray(new Templates[0]);
  }

  //----------------------------------------------------
  public void doStartService()
    throws ServiceException
  {
  }

  //----------------------------------------------------
  // Utility method to dump text to a temp file
  //----------------------------------------------------

  public File createTempFile(String data, String suffix) throws IOException {
    File tempfile;
    // Each call makes a new, uniquely named temp file; nothing here deletes it.
    tempfile = File.createTempFile("XMLTransformOutput", suffix);
    FileWriter tempFileWriter = null;
    
    try {
      tempFileWriter = new FileWriter(tempfile);
      tempFileWriter.write(data);
    } finally {
      if (tempFileWriter != null) {
        // Attempt to close the streams that we opened.

        try {
          // Failures while flushing or closing are swallowed, so the file is returned even if its
          // content may be incomplete.
          tempFileWriter.flush();
        } catch (IOException ioe2) {
        }

        try {
          tempFileWriter.close();
        } catch (IOException ioe2) {
        }
      }
    }
    return  tempfile;
  }

  //----------------------------------------------------
  /**
  * Transform the given content through each template in turn.
  */

  public StringReader transform(Reader pSource)
    throws XMLTransformerException
  {
    // Taking the array once means a concurrent setStyleSheets does not affect a transform already
    // in progress.
    Templates[] templates = getTemplates();

    if (isLoggingDebug())
      logDebug("transform using " + templates.length + " templates");

    Reader source = pSource;
    Writer result = new StringWriter();

    try {
      for (int i = 0; i < templates.length; i++) {

        // The output of each template becomes the input of the next, so for stylesheets A and B
        // the result is B applied to A's output.
        templates[i].newTransformer().transform(
          new StreamSource(source),
          new StreamResult(result));

        // The output is buffered as a string, so every step holds the whole document in memory.
        source = new StringReader(result.toString());

        if (isLoggingDebug()){
          try {
            // In debug mode every step's output is written to a temp file, and a failure to write
            // it aborts the transform.
            File tf = createTempFile(result.toString(), ".xml");
            logDebug("transform result written to file: " + tf.getAbsolutePath());
          }
          catch(java.io.IOException e){
            if (isLoggingError())
              logError("Error during attempt to log the transform output to file " + e);
            throw new XMLTransformerException(e);
          }
        }

        // A new writer for each step keeps the previous step's output from being appended to.
        result = new StringWriter();
      }



    } catch (TransformerException tex) {
      if (isLoggingError())
        logError(tex.toString());

      throw new XMLTransformerException(
        "Unable to transform: " + tex.getLocationAsString(), tex);
    }

    // With no templates, the cast requires the caller's Reader to already be a StringReader.
    return (StringReader) source;
  }
}


// EOF
