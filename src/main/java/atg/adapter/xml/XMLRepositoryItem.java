package atg.adapter.xml;

import atg.adapter.html.SimpleRepositoryItem;
import atg.repository.Repository;
import atg.xml.service.DocumentCache;
import atg.xml.service.DocumentCacheKey;
import atg.xml.service.XMLDeclaration;
import atg.xml.service.XMLDeclarationParser;
import atg.xml.tools.DefaultErrorHandler;

import java.io.File;

import org.w3c.dom.Document;

/**
 * A SimpleRepositoryItem that is backed by an XML document on disk.
 * The parsed Document and the XML declaration of the file are
 * available from the item.
 */
public class XMLRepositoryItem extends SimpleRepositoryItem
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/xml/XMLRepositoryItem.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property Document
  //-------------------------------------

  /**
   * Holder for a Document representing the item's XML file.
   * getDocument retrieves the Document from the data store's
   * document cache instead.
   */
  transient Document mDocument = null;

  XMLDeclaration mXMLDeclaration;
  XMLDeclarationParser mXMLDeclarationParser;


  /**
   */
  public XMLRepositoryItem(String pId, File pContent) {
    super(pId, pContent);
  }


  /**
   * Returns the parsed Document of the item's file from the data
   * store's document cache, or null if none is available.
   */
  public Document getDocument() {
    File file = getContent();
    Document result = null; 
    
    // Only a repository that is an XMLRepositoryService gives access to the store's cache; for any
    // other the method returns null.
    Repository repository = getRepository();
    XMLDataStore dataStore = null;
    XMLRepositoryService xmlRepository = null;

    if (repository instanceof XMLRepositoryService) {
      xmlRepository= (XMLRepositoryService)repository;
      dataStore = (XMLDataStore)xmlRepository.getDataStore();
    }

    try {
      if (dataStore != null && file != null) {
        DocumentCache cache= dataStore.getDocumentCache();
        boolean validate = dataStore.isValidateXML();

        if (cache != null) {
          String absolutePath = file.getAbsolutePath();
          // get document from the document Cache
          DocumentCacheKey key = 
            new DocumentCacheKey(null, absolutePath, validate);          
          // Unlike the store, this handler is built with both flags true, and any failure is
          // logged and returned as null, not thrown.
          key.setErrorHandler(new DefaultErrorHandler
                              (dataStore, true, true));
          result = (Document) cache.get(key);
        }
      }
    } catch(Exception exc) {
      if ((dataStore != null) && dataStore.isLoggingError())
        dataStore.logError(exc);
    }

    return result;
  }

  //-------------------------------------
  /**
   * Sets the encoding on the item's XML declaration, if both a
   * declaration parser and a declaration are available.
   */
  public void setXMLEncoding(String pXMLEncoding) {
    XMLDeclarationParser declarationParser = getXMLDeclarationParser();
    
    if(declarationParser != null)
    {
    // Without an existing declaration the encoding is dropped silently; nothing is created to hold
    // it.
    if(mXMLDeclaration != null) 
      declarationParser.setXMLEncoding(pXMLEncoding, mXMLDeclaration);
    }
  }

  //-------------------------------------
  public String getXMLEncoding() {
    // A parsed declaration wins; the parser's default is used only before one is set.
    if (mXMLDeclaration != null)
      return mXMLDeclaration.getXMLEncoding();
    XMLDeclarationParser declarationParser = getXMLDeclarationParser();
   
    if (declarationParser != null)
      return declarationParser.getDefaultXMLEncoding();
    else
      return null;
  }

  //-------------------------------------
  public void setXMLDeclaration(XMLDeclaration pDeclaration) {
    mXMLDeclaration = pDeclaration;
  }

  //-------------------------------------
  public XMLDeclaration getXMLDeclaration() {
    return mXMLDeclaration;
  }


  //-------------------------------------
  public XMLDeclarationParser getXMLDeclarationParser() {
  
    // Caches the first non-null parser; while it is null, each call looks it up again through the
    // repository.
    if(mXMLDeclarationParser ==null)
    {
    Repository repository = getRepository();

    if (repository instanceof XMLRepositoryService) {
      XMLRepositoryService xmlRepository= (XMLRepositoryService)repository;
      XMLDataStore dataStore = (XMLDataStore)xmlRepository.getDataStore();

      // Assumes the service's data store is an XMLDataStore; any other type throws
      // ClassCastException.
      mXMLDeclarationParser =  dataStore.getXmlDeclarationParser();
    }
    }
    return mXMLDeclarationParser;
  }
      
}
