package atg.repository.loader;

import atg.repository.MutableRepository;
import atg.repository.content.ContentRootPathProvider;
import atg.service.idgen.IdGenerator;
import atg.servlet.pagecompile.PageEncodingTyper;

/**
 * Describes how to create an item in a repository, and what content handler
 * should be used to stream the item's data from the raw content.  It should not
 * contain any state about the properties of the returned item, nor about the
 * data. An instance of this class describes mappings from a single file or
 * directory type to a repository.  Note that this may be the parent directory,
 * but may not be a single file.
 */
public interface TypeMapping
{
  /**
   * Version tag string; it has no effect at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/TypeMapping.java#2 $$Change: 878943 $";

  /**
   * Sets the type mapping's item descriptor name.
   *
   * @param pItemDescriptorName The item descriptor name to use when
   * creating repository items for the file with type this type mapping
   * represents
   */
  public void setItemDescriptorName(String pItemDescriptorName);

  /**
   * @return The type mapping's item descriptor name.
   */
  public String getItemDescriptorName();


  /**
   * Set the property name of the repository item that will hold the path
   * of the content.
   *
   * @param pPropName The property name of the path property. This should be
   * null if the mapped repository does not contain a content path property.
   */
  public void setPathPropertyName(String pPropName);

  /**
   * Return the property name of the repository item that will hold the path
   * of the content.  This should be null if the mapped repository does not
   * contain a content path property.
   *
   * @return The property name of the path property.
   */
  public String getPathPropertyName();


  /**
   * Sets this type mapping's ContentHandler, which is used to stream data
   * from the raw content to the repository item.
   *
   * @param pContentHandler The ContentHandler to use when transferring data
   * from the raw content to its associated repository item.
   */
  public void setContentHandler(ContentHandler pContentHandler);


  /**
   * Retrieve this type mapping's content handler.
   *
   * @return This type mapping's content handler.
   */
  public ContentHandler getContentHandler();


  /**
   * Sets this type mapping's repository.
   *
   * @param pRepository This type mapping's repository - the repository
   * that contains the items of the type handled by this type mapping.
   */
  public void setRepository(MutableRepository pRepository);

  /**
   * @return This type mapping's repository - the repository
   * that contains the items of the type handled by this type mapping.
   */
  public MutableRepository getRepository();


  /**
   * Sets this type mapping's update property configuration.  This config
   * describes which properties get updated during an update of an item
   * handled by this type mapping.
   *
   * @param pCfg The update property configuration for this type mapping.
   */
  public void setUpdatePropertyConfiguration(UpdatePropertyConfiguration pCfg);

  /**
   * @return This type mapping's update property configuration.  This config
   * describes which properties get updated during an update of an item
   * handled by this type mapping.
   */
  public UpdatePropertyConfiguration getUpdatePropertyConfiguration();


  /**
   * Get the content root path provider for this mapping.
   *
   * @return the content root path provider for this mapping.
   */
  public ContentRootPathProvider getContentRootPathProvider();

  /**
  * Set the content root path provider for this mapping.
   *
   * @param pContentRootPathProvider provider used to supply paths to the location of the submitted 
   *        content.
   */
  public void setContentRootPathProvider(ContentRootPathProvider pContentRootPathProvider);

  /**
   * Sets this type mapping's IdGenerator.
   *
   * @param pIdGenerator This type mapping's IdGenerator.  The IdGenerator
   * will be used to create repository item IDs for items handled by this
   * type mapping when the update property configuration is GENERATED_ID_AND_NO_PATH_PROP
   * or GENERATED_ID_AND_NAMED_PATH_PROP.
   *
   */
  public void setIdGenerator(IdGenerator pIdGenerator);

  /**
   * @return This type mapping's IdGenerator.
   */
  public IdGenerator getIdGenerator();


  /**
   * Set the job ID space to be used by this mapping. The job ID space
   * is used as the ID space by generators like the RepositoryIdGenerator.
   * This ID space gets set on all cloned generators given out by the getIdGenerator()
   * method.
   *
   * @param pJobIdSpace This type mapping's job id space.
   */
  public void setJobIdSpace(String pJobIdSpace);

  /**
   * Return the job ID space to be used by this mapping. The job ID space
   * is used as the ID space by generators like the RepositoryIdGenerator.
   * This ID space is set on all cloned generators given out by the getIdGenerator()
   * method.
   *
   * @return This type mapping's job id space.
   */
  public String getJobIdSpace();


  /**
   * Sets this type mapping's PageEncodingTyper.  The PageEncodingTyper will be
   * used to determine what character set is in use when parsing text content
   * to this type mapper. Ignored if textEncoding is null when configuring this type mapping.
   *
   * @param pEncodingTyper This type mapping's PageEncodingTyper.
   */
  public void setEncodingTyper(PageEncodingTyper pEncodingTyper);

  /**
   * @return This type mapping's PageEncodingTyper.
   */
  public PageEncodingTyper getEncodingTyper();


  /**
   * Set whether or not this type mapping should parse the content files it
   * handles.  If true, a ContentDescriptor for each file content will be
   * loaded as a property (CONTENT_PROP) in the associated repository item.
   * If false, the contentHandler will supply a properly formed, parsed
   * ContentDescriptor without using the TextFileParser.  If you are getting
   * weird content-descriptor related errors, setting this property to false
   * may fix the problem.
   *
   * @param pParseContent Whether or not this type mapping should parse the 
   * content files it handles.
   */
  public void setParseContent(boolean pParseContent);

  /**
   * @return  Whether or not this type mapping should parse the content files
   * it handles.
   */
  public boolean isParseContent();

  /**
   * Set whether or not the content mapped by this type mapping is XML
   * content.  This is only necessary if setParseContent is set to false.
   */
  public void setContentIsXML(boolean pContentIsXML);

  /**
   * @return  Whether or not content mapped by this type mapping is XML content.
   */
  public boolean isContentIsXML();


  /**
   * Checks the configuration of this type mapping.
   *
   * @return An error message string if the configuration is invalid,
   * or null if the configuration is okay.
   */
  public String isValidConfig();
}
