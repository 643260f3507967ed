package atg.adapter.html;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.service.dynamo.LangLicense;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.beans.PropertyEditor;
import java.io.File;
import java.util.ResourceBundle;

/**
 * This class is an extension of the <code>MetaDataStore</code> class. It
 * overides the method which populates the item properties with attributes
 * read from the META tags of the HTML file. It overrides the
 * <code>doStartService()</code> method to initialize the 
 * <code>HTMLMetaTagParser</code> instance it uses to help populate the
 * properties from META tags. It also contains methods to get and set all
 * of the properties exposed to the Nucleus file for the HTML META tag 
 * parser.
 */

public class HTMLMetaDataStore
    extends MutableMetaDataStore
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/HTMLMetaDataStore.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  //
  // Constants
  //

  //-------------------------------------
  /** ResourceBundle containing strings for logging messages */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle("atg.adapter.html.MessageResources",
                               LangLicense.getLicensedDefault());

  //-------------------------------------
  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------

  //-------------------------------------
  // Member Property: EncodingTyper
  //-------------------------------------

  /** The PageEncodingTyper object used by the HTMLMetaDataStore */
  PageEncodingTyper mEncodingTyper;

  //-------------------------------------
  /**
   * Set the PageEncodingTyper object used by the HTMLMetaDataStore.
   * <p>
   * @beaninfo
   *   description: The PageEncodingTyper object used by the HTMLMetaDataStore.
   * @param pValue the PageEncodingTyper object.
   */
  public void setEncodingTyper(PageEncodingTyper pValue) {
    // The typer reaches the parser only through doStartService, so it must be set before the
    // service starts.
    mEncodingTyper = pValue;
  }
  
  //-------------------------------------
  /**
   * Get the PageEncodingTyper object used by the HTMLMetaDataStore.
   * @return the PageEncodingTyper object.
   */
  public PageEncodingTyper getEncodingTyper() {
    return mEncodingTyper;
  }
  
  //-------------------------------------
  // Member Property: HTMLMetaTagParser
  //-------------------------------------

  /** The HTMLMetaTagParser object used by the HTMLMetaDataStore */
  HTMLMetaTagParser mHTMLMetaTagParser = new HTMLMetaTagParser ();

  //-------------------------------------
  /**
   * Set the HTMLMetaTagParser object used by the HTMLMetaDataStore.
   * <p>
   * @beaninfo
   *   description: The HTMLMetaTagParser object used by the HTMLMetaDataStore
   * @param pValue the HTMLMetaTagParser object.
   */
  public void setHTMLMetaTagParser(HTMLMetaTagParser pValue) {
    // A replacement parser receives this service's settings at the next start. Setting null
    // disables META parsing on read.
    mHTMLMetaTagParser = pValue;
  }
  
  //-------------------------------------
  /**
   * Get the HTMLMetaTagParser object used by the HTMLMetaDataStore.
   * @return the HTMLMetaTagParser object.
   */
  public HTMLMetaTagParser getHTMLMetaTagParser() {
    return mHTMLMetaTagParser;
  }
  
  //-------------------------------------
  // Member Property: ParseHTMLContent
  //-------------------------------------

  /** 
   * A flag indicating if the META tag parser should be executed
   */
  boolean mParseHTMLContent = true;

  //-------------------------------------
  /**
   * Set the flag indicating if the META tag parser should be executed.
   * <p>
   * @beaninfo
   *   description: A flag indicating if met tag parser should be executed
   *        for this file.
   * @param pParseHTMLContent the flag indicating the parse action.
   */

  public void setParseHTMLContent(boolean pParseHTMLContent) {
    // When this is false, only the parent's metadata is read. Writing still goes through the
    // parser.
    mParseHTMLContent = pParseHTMLContent;
  }
  
  //-------------------------------------
  /**
   * Get the flag indicating if the META tag parser should be executed.
   * @return the flag indicating if the parser should be used.
   */
  public boolean isParseHTMLContent() {
    return mParseHTMLContent;
  }
  
  //-------------------------------------
  // Member Property: ASCIIOptimization
  //-------------------------------------

  /** The flag indicating if ASCII optimizations can be done */
  boolean mASCIIOptimization = true;

  //-------------------------------------
  /**
   * Set the flag indicating if ASCII optimizations can be done.
   * <p>
   * @beaninfo
   *   description: A flag indicating if ASCII optimizations should be done.
   * @param pASCIIOptimization the flag indicating the parse action.
   */

  public void setASCIIOptimization(boolean pASCIIOptimization) {
    mASCIIOptimization = pASCIIOptimization;
  }
  
  //-------------------------------------
  /**
   * Get the flag indicating if ASCII optimizations can be done.
   * @return the flag indicating if optimizations should be done.
   */
  public boolean isASCIIOptimization() {
    return mASCIIOptimization;
  }
  
  //-------------------------------------
  // Member Property: DatePropertyEditorClassName
  //-------------------------------------

  /**
   * The name of the class to use when parsing strings to create dates.
   * When instantiated, the class should map a date in a common string to
   * a Date object. This instance will be called by the parser to map date
   * strings to date objects in order to allow custom mappings.
   */
  String mDatePropertyEditorClassName;

  //-------------------------------------
  /**
   * Set the name of the DateProperty editor class used by the parser
   * to map strings to date objects.
   * <p>
   * @beaninfo
   *   description: The name of the class used to instantiate an editor
   *       to map strings to date objects.
   * @param pDatePropertyEditorClassName the name of the class used to 
   *                                     map strings to a date object.
   */

  public void setDatePropertyEditorClassName
    (String pDatePropertyEditorClassName)
  {
    // A null or empty name is ignored, so the earlier name and class both stay as they were.
    if ((pDatePropertyEditorClassName != null) &&
        (pDatePropertyEditorClassName.length() > 0))
    {
      // The name is stored before the class is loaded, so the getter returns it even when loading
      // fails or the class is not a PropertyEditor.
      mDatePropertyEditorClassName = pDatePropertyEditorClassName;
      try
      {
        Class mClass = Class.forName(pDatePropertyEditorClassName);
        Class propertyEditorClass =
          PropertyEditor.class;

        // A class is kept only if it implements java.beans.PropertyEditor. Otherwise the earlier
        // class value stays in place and nothing is logged, because this path throws no exception.
        if ( propertyEditorClass.isAssignableFrom(mClass) ) {
          mDatePropertyEditorClass = mClass;
        }
      }
      // here we just want to make sure that the class is
      // what we expect it to be so the exceptions are numerous
      catch (Exception e) {
        // The setter never throws. A bad class name only produces a warning, and only when warning
        // logging is on.
        if ( isLoggingWarning() ) {
          logWarning (
            "The class (" + pDatePropertyEditorClassName +
                  ") for custom DatePropertyEditor is not a " +
                  "subclass of java.beans.PropertyEditor.");
        }
      }
    } 
  }
  
  //-------------------------------------
  /**
   * Get the name of the DateProperty editor class used by the parser
   * to map strings to date objects.
   * @return the DatePropertyEditorClassName value.
   */
  public String getDatePropertyEditorClassName() {
    return mDatePropertyEditorClassName;
  }
  
  //-------------------------------------
  // Member Property: DatePropertyEditorClass
  //-------------------------------------
  
  Class mDatePropertyEditorClass;

  /**
   * This stays null until a name resolving to a PropertyEditor subclass has been set.
   */
  public Class getDatePropertyEditorClass() {
    return mDatePropertyEditorClass;
  }

  //-------------------------------------
  //-------------------------------------
  //
  // Start/Stop methods
  //
  //-------------------------------------
  
  //-------------------------------------
  /**
   * Start up the service.
   */
  @Override
  public void doStartService ()
    throws ServiceException
  {
    // The parser property can be set to null. In that case startup skips parser configuration, and
    // the service methods below that check for null skip META handling.
    if (mHTMLMetaTagParser != null) 
    {
      // These values are copied once, at startup. Later changes to ASCIIOptimization,
      // EncodingTyper or the date editor class do not reach the parser until the service restarts.
      // Logging levels are the exception, because the overridden setters below forward them.
      mHTMLMetaTagParser.setASCIIOptimization (isASCIIOptimization ());
      mHTMLMetaTagParser.setLogListeners (getLogListeners ());
      mHTMLMetaTagParser.setLogListeners (getLogListeners ());
      mHTMLMetaTagParser.setLoggingInfo (isLoggingInfo ());
      mHTMLMetaTagParser.setLoggingError (isLoggingError ());
      mHTMLMetaTagParser.setLoggingWarning (isLoggingWarning ());
      mHTMLMetaTagParser.setLoggingDebug (isLoggingDebug ());
      mHTMLMetaTagParser.setEncodingTyper(this.getEncodingTyper());
      // The class is passed only when one was accepted, so the parser keeps its own setting when
      // none is configured.
      if (this.getDatePropertyEditorClass() != null)
	mHTMLMetaTagParser.setDatePropertyEditorClass
	  (this.getDatePropertyEditorClass());
    }

    // The parser is configured before the parent starts, so it is ready if parent startup already
    // reads files.
    super.doStartService();
  }

  //-------------------------------------
  //-------------------------------------
  //
  // Logging Methods
  //
  //-------------------------------------
  /* These setters also switch logging on the meta tag parser */

  @Override
  public void setLoggingInfo(boolean pLogging) 
  {
    // Logging setters forward at once so the parser's levels follow this service after startup.
    // The null check covers a parser property set to null.
    super.setLoggingInfo(pLogging);
    if (mHTMLMetaTagParser != null)     
      mHTMLMetaTagParser.setLoggingInfo(pLogging);
  }
  
  @Override
  public void setLoggingWarning(boolean pLogging) 
  {
    // Same forwarding as for info logging. It keeps the parser's warning level in step with this
    // service.
    super.setLoggingWarning(pLogging);
    if (mHTMLMetaTagParser != null)     
      mHTMLMetaTagParser.setLoggingWarning(pLogging);
  }

  @Override
  public void setLoggingError(boolean pLogging) 
  {
    // Same forwarding as for info logging. It keeps the parser's error level in step with this
    // service.
    super.setLoggingError(pLogging);
    if (mHTMLMetaTagParser != null)     
      mHTMLMetaTagParser.setLoggingError(pLogging);
  }

  @Override
  public void setLoggingDebug(boolean pLogging) 
  {
    // Same forwarding as for info logging. It keeps the parser's debug level in step with this
    // service.
    super.setLoggingDebug(pLogging);
    if (mHTMLMetaTagParser != null)     
      mHTMLMetaTagParser.setLoggingDebug(pLogging);
  }

  //-------------------------------------	
  //-------------------------------------	
  //
  // Service methods
  //
  //-------------------------------------

  //-------------------------------------
  /**
   * Populate the property values of the given item. The parent
   * implementation sets the regular properties; then, if HTML content
   * parsing is enabled and a parser is installed, the META tags of the
   * file are read into the item by the <code>HTMLMetaTagParser</code>.
   *
   * @param pFile The file handle of the file being read.
   * @param pItem an instance of the object containing the extracted
   * data
   * @param pItemDescriptor a reference to the item descriptor which specifies
   * the meta data.
   * @exception RepositoryException if there is a problem reading the file
   * and storing it in the item.
   */
   @Override
   protected void populateProperties(File pFile, 
                                     MutableRepositoryItem pItem, 
                                     RepositoryItemDescriptor pItemDescriptor) 
        throws RepositoryException
  {
    // the parent method handles regular metadata parsing
    super.populateProperties(pFile, pItem, pItemDescriptor);

    // set the properties found in the META tags of the file
    if (isParseHTMLContent() && 
	mHTMLMetaTagParser != null) 
    {
      // The cast requires the item to be a SimpleRepositoryItem. Any other MutableRepositoryItem
      // fails here with a ClassCastException. This runs after the parent has populated the regular
      // properties.
      mHTMLMetaTagParser.readMetaData
	(pFile, (SimpleRepositoryItem)pItem, pItemDescriptor);
    }
  }

  //-------------------------------------
  //-------------------------------------
  /**
   * Writes the data to the file specified.
   *
   * @param pFile The file handle of the file being written
   * @param pItem The <code>SimpleRepositoryITem</code> containing the data
   * to be written.
   * @param pItemDescriptor The item descriptor for the
   * <code>SimpleRepositoryItem</code> that containts the meta data for the
   * file being written
   * @param pDynamicProperties The definition of the dynamic properties for the
   * pItem (if they are present).
   */
  @Override
  public void writeMetaData(File pFile,
                            SimpleRepositoryItem pItem,
                            RepositoryItemDescriptor pItemDescriptor,
                            DynamicPropertyDescriptor [] pDynamicProperties )
    throws RepositoryException
  {
    // Writing goes only to the parser, without the parent implementation and without checking
    // ParseHTMLContent. A null parser fails here, unlike the reading path.
    mHTMLMetaTagParser.writeMetaData 
      ( pFile, pItem, pItemDescriptor, pDynamicProperties );
  }
}  // end of class
