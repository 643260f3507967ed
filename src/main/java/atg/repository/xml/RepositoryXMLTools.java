package atg.repository.xml;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryUtils;
import atg.repository.RepositoryView;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingException;
import atg.repository.databinding.PropertyMappingElement;
import atg.repository.groups.GroupProperty;
import atg.repository.nucleus.RepositoryRegistryService;
import atg.repository.rql.RqlStatement;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;
import atg.xml.tools.pools.DocumentBuilderPool;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This utility class includes a set of utility methods used during conversion of
 * <em>ItemDescriptor</em>'s into XML Schema types, generation of XML Schema definitions
 * and in the conversion and use of ItemDescriptor's from XML data.
 *
 * <p>Much of the methods in this class relate to generation of namespaces
 * so as to uniquely identify <em>ItemDescriptor</em>'s and
 * their properties. Methods can use the <em>Content Repositories</em> component to
 * identify the repository identified within a name space.</p>
 *
 * <p>Name space identification is needed when <em>ItemDescriptor</em> names
 * are unique only within a repository and not in the collection of repositories.</p>
 */
public class RepositoryXMLTools extends GenericService
  implements ErrorHandler {
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/RepositoryXMLTools.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------
  static Class[] sAtomicTypes = 
    { 
      java.lang.Byte.class,
      java.lang.Character.class,
      java.lang.String.class,  
      java.lang.StringBuffer.class,
      java.util.Date.class, 
      java.sql.Date.class,
      java.sql.Time.class,
      java.sql.Timestamp.class,
      java.lang.Short.class,
      java.lang.Integer.class,
      java.lang.Long.class,
      java.lang.Double.class,
      java.lang.Float.class,
      java.lang.Boolean.class 
    };
  
  static Collection sAtomicTypeList;
  protected static final char[] sHexDigits = { '0', '1' , '2', '3', '4', '5', 
    '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
  
  static Map sNSMappingForItemCache = Collections.synchronizedMap(new HashMap());
  
  public static final String NAME_SPACE = "http://www.atg.com/ns";
  public static final String NAME_SPACE_ELEMENT_SEPARATOR = "/";
  public static final String SCHEMA_FILE_EXTENSION = ".xsd";
  public static final String FILE_ELEMENT_SEPARATOR = "+";
  public static final String CONTENT_REPOSITORIES_PATH = 
    "/atg/registry/ContentRepositories";
  
  // Content Repositories (RepositoryRegistryService) component. Needed to
  // find the repository to which an ItemDescriptor name in a namespace uri
  // belongs.
  public static RepositoryRegistryService sContentRepositories = null;
  /**
   * Re-resolves the component on each call while a global Nucleus exists. Otherwise it returns
   * whatever was last stored, which may be null.
   */
  private static RepositoryRegistryService getContentRepositoriesComponent() {
    if (Nucleus.getGlobalNucleus() != null) {
      sContentRepositories = (RepositoryRegistryService)Nucleus.getGlobalNucleus().
                                      resolveName(CONTENT_REPOSITORIES_PATH); 
    }
    return sContentRepositories;
  }
  
  // Checkout tag
  public static final String CHECKOUT_TAG = "RepositoryXMLTools";

  // If this flag is set, the id property is not included as a property,
  // since the repository id is encoded as an attribute.
  boolean mEncodeRepositoryIdAsAttr = true;
  public boolean isEncodeRepositoryIdAsAttr() { return mEncodeRepositoryIdAsAttr; }
  public void setEncodeRepositoryIdAsAttr(boolean encodeRepositoryIdAsAttr) {
    this.mEncodeRepositoryIdAsAttr = encodeRepositoryIdAsAttr;
  }

  // If this flag is set, we add the ItemDescriptor name to the property element
  // name, joined by the property element name separator.
  boolean mAddItemTypeToPropertyNames = true;
  public boolean isAddItemTypeToPropertyNames() { return mAddItemTypeToPropertyNames; }
  public void setAddItemTypeToPropertyNames(boolean addItemTypeToPropertyNames) {
    this.mAddItemTypeToPropertyNames = addItemTypeToPropertyNames;
  }

  String mXMLSchemaNSURI = "http://www.w3.org/2001/XMLSchema";
  public String getXMLSchemaNSURI() { return mXMLSchemaNSURI; }
  public void setXMLSchemaNSURI(String pXMLSchemaNSURI) {
    mXMLSchemaNSURI = pXMLSchemaNSURI;
  }

  char mPropertyElementNameSeparator = '.';
  public char getPropertyElementNameSeparator() { 
    return mPropertyElementNameSeparator; 
  }
  
  /**
   * The separator must itself be a legal XML name character, because it is written unencoded into
   * element names. Letters, digits, '-' and '.' are allowed, and anything else throws an
   * IllegalArgumentException.
   */
  public void setPropertyElementNameSeparator(char pPropertyElementNameSeparator) { 
    char c = pPropertyElementNameSeparator;
    if ((c >= 'A' && c <= 'Z') || 
        (c >= 'a' && c <= 'z') || 
        (c >= '0' && c <= '9') || 
        c == '-' || c == '.') {
      mPropertyElementNameSeparator = pPropertyElementNameSeparator;
    } else {
      String exceptionMsg = XMLSchemaConstants.ILLEGAL_SEPARATOR_CHAR;
      Object[] args = { new Character(c) };
      throw new IllegalArgumentException(MessageFormat.format(exceptionMsg, args));
    }
  }

  static {
    sAtomicTypeList = new ArrayList();
    if (sAtomicTypes != null) {
      for (int i = 0; i < sAtomicTypes.length; i++){
        sAtomicTypeList.add(sAtomicTypes[i]);
      }
    }
  }

  DocumentBuilderPool mDocumentBuilderPool;
  public DocumentBuilderPool getDocumentBuilderPool() {
    return mDocumentBuilderPool;
  }
  public void setDocumentBuilderPool(DocumentBuilderPool pDocumentBuilderPool) {
    this.mDocumentBuilderPool = pDocumentBuilderPool;
  }

  XMLSchemaManager mSchemaManager;
  public XMLSchemaManager getSchemaManager() {
    return mSchemaManager;
  }
  public void setSchemaManager(XMLSchemaManager pSchemaManager) {
    this.mSchemaManager = pSchemaManager;
  }
  
  /**
   * Utility method to get value of hex digit
   */
  static final int hexval (char c) throws IOException 
  {
    switch (c) {
    case '0':
      return 0;
    case '1':
      return 1;
    case '2':
      return 2;
    case '3':
      return 3;
    case '4':
      return 4;
    case '5':
      return 5;
    case '6':
      return 6;
    case '7':
      return 7;
    case '8':
      return 8;
    case '9':
      return 9;
    case 'a':
    case 'A':
      return 10;
    case 'b':
    case 'B':
      return 11;
    case 'c':
    case 'C':
      return 12;
    case 'd':
    case 'D':
      return 13;
    case 'e':
    case 'E':
      return 14;
    case 'f':
    case 'F':
      return 15;
    default:
      throw new IOException(); // not a hex digit
    }
  }
  
  /**
   * Returns the namespace uri for an ItemDesc, without mapping file name
   * or property name.
   * @param pItemDesc
   * @return
   */
  public String getNSItemDescriptor(RepositoryItemDescriptor pItemDesc) {
    return getNSItemDescriptor(pItemDesc, null, null);
  }
  
  public String getNSItemDescriptor(RepositoryItemDescriptor pItemDesc, String pMappingFileName){
    return getNSItemDescriptor(pItemDesc, pMappingFileName, null);
  }

  /**
   * <p>Constructs a namespace identifier for the pItemDesc object
   * with format ...
   * <br><code>http://www.atg.com/ns/mappingFileName/repositoryName/
   * itemDescName/propertyName</code>.</p>
   *
   * <p>The mappingFileName and propertyName are optional, and not included in the
   * namespace uri if <code>null</code> is passed as a parameter. The mapping file
   * extension is stripped from the mappingFileName.</p>
   *
   * <p>All parts appear in the namespace uri in XML encoded form.</p>
   *
   * @param pItemDesc the ItemDescriptor for which the namespace is being generated
   * @param pMappingFileName the name of the mapping file, or null
   * @param pPropertyName the name of the property, or null
   * @return the namespace uri, or null if ItemDescriptor is null
   **/
  public String getNSItemDescriptor(RepositoryItemDescriptor pItemDesc, 
                                  String pMappingFileName, String pPropertyName) {
    if(pItemDesc == null){
      return null;
    }

    StringBuffer buf = new StringBuffer();

    //append 'NAME_SPACE/repositoryName/itemDescriptor'
    buf.append(RepositoryXMLTools.NAME_SPACE);
    
    //append the mapping file name here.
    if(pMappingFileName != null){
      // The extension is checked with endsWith, but the cut is made at the last '.', so only names
      // that end with the mapping extension are shortened.
      if(pMappingFileName.endsWith(getSchemaManager().getMappingFileExtension())){
        pMappingFileName = pMappingFileName.substring(0, pMappingFileName.lastIndexOf('.'));
      }
      buf.append(RepositoryXMLTools.NAME_SPACE_ELEMENT_SEPARATOR + 
                 encodeToXML(pMappingFileName));
    }
    
    buf.append(RepositoryXMLTools.NAME_SPACE_ELEMENT_SEPARATOR +
               encodeToXML(pItemDesc.getRepository().getRepositoryName()));
    buf.append(RepositoryXMLTools.NAME_SPACE_ELEMENT_SEPARATOR +
               encodeToXML(pItemDesc.getItemDescriptorName())); 

    //if propertyName is not null then append it here.
    if(pPropertyName != null){
      buf.append(RepositoryXMLTools.NAME_SPACE_ELEMENT_SEPARATOR +
                 encodeToXML(pPropertyName));
    }

    return buf.toString();
  }
  
  /**
   * Returns the namespace prefix for the item descriptor, without a property name.
   * @param pItemDesc
   * @return
   */
  public String getNSPrefixForItemDescriptor(RepositoryItemDescriptor pItemDesc) {
    return getNSPrefixForItemDescriptor(pItemDesc,null);
  }
  
  /**
   * This method returns the namespace prefix that can be used in the preparation 
   * of an XML to be saved in the repository.
   * 
   * The method returns a name by joining the xml encoded item descriptor name to 
   * the xml encoded property name, whose first letter is upper cased, if a property 
   * name is given.
   * 
   * <br>e.g.getNSPrefixForItemDescriptor(RepositoryItemDescriptor) will return "Product".
   * getNSPrefixForItemDescriptor(RepositoryItemDescriptor,String) will return 
   * "ProductProperty1".
   * 
   * @param pItemDesc
   * @param pPropertyName
   * @return the prefix, or null if pItemDesc is null
   */
  public String getNSPrefixForItemDescriptor(RepositoryItemDescriptor pItemDesc, String pPropertyName){
    if(pItemDesc == null){
      return null;
    }
    
    StringBuffer buff = new StringBuffer();
    buff.append(encodeToXML(pItemDesc.getItemDescriptorName()));

    String str;
    // Only the first character of the encoded property name is uppercased. For example "product"
    // and "sku" give "productSku".
    if(pPropertyName != null && (str = encodeToXML(pPropertyName)) != null &&
       str.length() > 0){
      buff.append(Character.toUpperCase(str.charAt(0)) + str.substring(1));
    }
    
    return buff.toString();
  }


  /**
   * Creates an xml-identifier out of a repository identifier, where
   * <li>unsupported xml-identifier characters are written as '_' followed by
   * their character code in four hexadecimal digits.</li>
   * <li>the '_' character is mapped out as '__'.</li>
   *
   * This method calls the encodeToXML method to create the xml-identifier.
   * 
   * @param pRepositoryIdentifier repository identifier such as an itemDesc name
   * @return xml identifier, if the value passed is null, it returns a null
   */
  public String getXMLIdentifier(String pRepositoryIdentifier){
    return encodeToXML(pRepositoryIdentifier);
  }
  
  /**
   * Converts the xml-identifier to it's corresponding repository identifier.
   * 
   * @param pXMLIdentifier XMLIdentifier
   * @return String repository-identifier
   */
  public String getRepositoryIdentifier(String pXMLIdentifier){
    return decodeFromXML(pXMLIdentifier);
  }

  /**
   * <p>This method returns the name of the schema file built from the same parts 
   * as the namespace uri (as generated by getNSItemDescriptor()), joined by '+'
   * and ending with the .xsd extension.</p>
   * 
   * @param pItemDesc
   * @return file name of the schema, or null if ItemDescriptor is null
   **/
  public String getSchemaFileName(RepositoryItemDescriptor pItemDesc){
    return getSchemaFileName(pItemDesc, null);
  }
  
  public String getSchemaFileName(RepositoryItemDescriptor pItemDesc, 
                                  String pMappingFileName){
    return getSchemaFileName(pItemDesc, pMappingFileName, null);
  }

  public String getSchemaFileName(RepositoryItemDescriptor pItemDesc, 
                                  String pMappingFileName, String pPropertyName){
    if(pItemDesc == null){
      return null;
    }
    StringBuffer buff = new StringBuffer();
    if(pMappingFileName != null){
      int index = 0;
      // Here the extension is cut at its last occurrence anywhere in the name, not only at the
      // end.
      if((index = pMappingFileName.lastIndexOf(
        getSchemaManager().getMappingFileExtension())) != -1){
        pMappingFileName = pMappingFileName.substring(0,index);
      }
      // Each part is XML-encoded, and the parts are joined by "+". For example
      // "orders+ProductCatalog+product.xsd".
      buff.append(encodeToXML(pMappingFileName) + FILE_ELEMENT_SEPARATOR);
    }
    buff.append(encodeToXML(pItemDesc.getRepository().getRepositoryName()) + 
                FILE_ELEMENT_SEPARATOR);
    buff.append(encodeToXML(pItemDesc.getItemDescriptorName()));
    if(pPropertyName!=null){
      buff.append(FILE_ELEMENT_SEPARATOR + encodeToXML(pPropertyName) + SCHEMA_FILE_EXTENSION);
    } else {
      buff.append(SCHEMA_FILE_EXTENSION);
    }
    return buff.toString();
  }
  
  /**
   * This method is for getting the schema file name from what ever is needed to 
   * uniquely identify a schema. To a given instance we know the schema that 
   * validates it. So, to a given namespace we must know the schema file name 
   * that is associated with it. 
   * 
   * @param pNameSpace
   * @return
   */
  public static String getSchemaFileName(String pNameSpace){
    if(pNameSpace == null){
      return null;
    }
    if(!pNameSpace.startsWith(NAME_SPACE)){
      return null;
    }
    // Drops the base namespace and the '/' after it. The remaining parts are joined by '+', and
    // the final '+' is replaced with ".xsd". For example ".../ns/orders/ProductCatalog/product"
    // gives "orders+ProductCatalog+product.xsd". The parts are not decoded, so they stay in
    // encoded form.
    pNameSpace = pNameSpace.substring(NAME_SPACE.length() + 1);
    // Room for at most four parts: mapping file, repository, descriptor and property.
    String[] tokens = new String[4];
    int tokenCount = StringUtils.splitStringAtCharacter(pNameSpace,
                       NAME_SPACE_ELEMENT_SEPARATOR.charAt(0),tokens, 0);
    StringBuffer fileName = new StringBuffer();
    for(int i = 0; i < tokenCount ; i++){
      fileName.append(tokens[i] + FILE_ELEMENT_SEPARATOR);
    }
    fileName.replace(fileName.length() - 1 , fileName.length() ,
                              SCHEMA_FILE_EXTENSION);
    return fileName.toString();
  }

  /**
   * Returns the RepositoryItemDescriptor in a repository registered with the
   * ContentRepositories registry service, associated with the namespace uri.
   *
   * @param pNameSpace the namespace uri.
   * @return RepositoryItemDescriptor the ItemDescriptor, null if none exist
   **/
  public RepositoryItemDescriptor getRepositoryItemDescriptor(String pNameSpace){
    
    // Get ItemDescriptor's repository name, then if it exists,
    // it's item descriptor name from the content repositories service
    
    if(pNameSpace == null){
      return null;
    }
    if(!pNameSpace.startsWith(NAME_SPACE)){
      return null;
    }
    pNameSpace = pNameSpace.substring(NAME_SPACE.length() + 1);
    String[] tokens = new String[4];
    int tokenCount = StringUtils.splitStringAtCharacter(pNameSpace,
                              NAME_SPACE_ELEMENT_SEPARATOR.charAt(0),
                              tokens, 0);
    // Parse elements, depending on the number of available elements
    // in the namespace.
    // If two elements exist - then namespace does not have a mapping and
    // the first token is repository name.
    // if three or more exist, then mapping and repository name exist, with 
    // 2nd token being repository name.
    String repositoryName = null;
    String itemDescriptorName = null;
    // Two parts mean repository and descriptor. Three or more mean the first part is the mapping
    // file name, and any fourth part, the property, is ignored.
    if (tokenCount == 2) { // as in: 'repository' and 'itemDescriptor'
      repositoryName = tokens[0];
      itemDescriptorName = tokens[1];
    } else {
      if (tokenCount < 3) { // invalid namespace uri?
        return null;
      } else if (tokenCount >= 3) { 
        repositoryName = tokens[1]; // at this point, dont care how many tokens exist.
        itemDescriptorName = tokens[2];
      } 
    }
    // decode string names
    repositoryName = getRepositoryIdentifier(repositoryName);
    itemDescriptorName = getRepositoryIdentifier(itemDescriptorName);

    // Get repositories and find the ItemDescriptor for the passed namespace.
    Repository[] repositories = null;
    if ((getContentRepositoriesComponent() != null)){
      repositories = getContentRepositoriesComponent().getInitialRepositories();
    }
    Repository nsRepository = null;
    if (repositories != null){
      for(int i = 0; i < repositories.length; i++) {
        // The first initial repository whose name matches wins.
        if (repositories[i].getRepositoryName().equals(repositoryName)) {
          nsRepository = repositories[i];
          break;
        }
      }
    }
    if (nsRepository == null) {
      return null;
    }
    try {
      return nsRepository.getItemDescriptor(itemDescriptorName);
    } catch (RepositoryException rex) {
      if (isLoggingError()) {
        logError(rex);
      }
    }
    return null;
  }

  /**
   * Returns the ItemMappingElement mapping object for an ItemDescriptor represented 
   * in an xml namespace.
   * 
   * @param pNamespaceURI
   * @return the mapping, or null if the namespace has fewer than three parts
   * @exception RuntimeException if the namespace is shorter than the base namespace.
   */
  public ItemMappingElement getItemMappingElement(String pNamespaceURI)
    throws MappingException {
    if (pNamespaceURI == null){
      return null;
    }
    // The prefix is not checked here. A namespace shorter than the base plus one character makes
    // substring throw.
    pNamespaceURI = pNamespaceURI.substring(NAME_SPACE.length() + 1);
    String[] tokens = new String[4];
    int tokenCount = StringUtils.splitStringAtCharacter(pNamespaceURI,
                          NAME_SPACE_ELEMENT_SEPARATOR.charAt(0),
                          tokens, 0);
    if (tokenCount < 3) { // invalid namespace uri?
      return null;
    }
    // as in: NS/mapping1/repository/Item 
    return getSchemaManager().getMapping(tokens[0]);
  }
  
  /**
   * Returns a valid xml-identifier from the passed string identifier.
   * 
   * Letters, digits, '-' and '.' are kept, unless they are the property element 
   * name separator. '_' is written as '__', and any other character is written as 
   * '_' followed by its character code in four hexadecimal digits. As first 
   * character only letters and the digits '1' to '9' are kept.
   * 
   * decodeFromXML reverses this encoding.
   * 
   * @param pString
   * @return the encoded string, or null if pString is null
   */
  String encodeToXML(String pString) {
    // The separator is read before the null check, so it is the same for the whole string. With
    // the default '.', the name "a.b" encodes to "a_002eb", so a literal '.' can never be confused
    // with the separator added between item type and property name.
    char propertySeparator = getPropertyElementNameSeparator();
    if (pString == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer();
    int length = pString.length();
    // An empty string skips this block and the loop below, and comes back as "".
    if (length > 0) {
      // first character is a special case because it
      // cannot be '-', '.' or '0'.
      int ch = pString.charAt(0);
      if (ch == '_') {
        buf.append("__");
      } else {
        if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
          buf.append((char)ch);
        } else {
          // '0' is left out here on purpose. A leading "0" encodes to "_0030", so "0a" becomes
          // "_0030a", while "1a" is kept as it is.
          if (ch >= '1' && ch <= '9') {
            buf.append((char)ch);
          } else {
            // converted to hex values, eg. '_0020' is a space character
            buf.append('_');
            // The four nibbles are written from the highest to the lowest, which covers any char
            // value from 0 to 0xffff. For example ' ' (0x20) gives "0020".
            buf.append(sHexDigits[(ch >> 12) & 0xf]);
            buf.append(sHexDigits[(ch >> 8) & 0xf ]);
            buf.append(sHexDigits[(ch >> 4) & 0xf ]);
            buf.append(sHexDigits[ch & 0xf ]);
          }
        }
      } 
    }
    // The loop starts at 1 because the first character has already been handled above.
    for (int i = 1; i < length; i++){
      int c = pString.charAt(i);
      if (((c >= 'A' && c <= 'Z') || 
           (c >= 'a' && c <= 'z') ||
           (c >= '0' && c <= '9') || 
           c == '-' || c == '.') &&
          c != propertySeparator) {
        // the property separator is always encoded, so that it can
        // separate the item descriptor name from the property name.
        buf.append((char)c);
      } else {
        // converted to hex values, i.e. '_0020' is a space character
        if (c == '_') {
          buf.append("__");
        } else {
          buf.append('_');
          buf.append(sHexDigits[(c >> 12) & 0xf]);
          buf.append(sHexDigits[(c >> 8 ) & 0xf ]);
          buf.append(sHexDigits[(c >> 4 ) & 0xf ]);
          buf.append(sHexDigits[c & 0xf ]);
        }
      }
    }
    return buf.toString();
  }
    
  /**
   * Reverses encodeToXML. "__" becomes "_", and "_XXXX" becomes the char with that hex code, so
   * "my_0020item" gives back "my item". Any other character is copied unchanged, so an input that
   * was never encoded comes back as it is unless it contains '_'.
   */
  String decodeFromXML(String pString) {
    if (pString == null) {
      return null;
    }
    int length = pString.length();
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < length; i++) {
      int ch = pString.charAt(i);
      if (ch == '_') {
        // After '_' the next character decides the case: a second '_' is a literal underscore, and
        // anything else must start a four-digit hex code.
        i++;
        if (pString.charAt(i) == '_') {
          buff.append("_");
        } else {
          try {
            // The index moves past all four hex digits. The loop's i++ then steps to the character
            // after the code.
            ch = ( hexval(pString.charAt(i++)) << 12 | 
              hexval(pString.charAt(i++)) << 8  |
              hexval(pString.charAt(i++)) << 4  |
              hexval(pString.charAt(i)) );
            buff.append((char)ch);
          } catch (IOException io) {
            String excMsg = XMLSchemaConstants.ERROR_DECODING_IDENTIFIER;
            Object[] args = { pString };
            throw new Error(MessageFormat.format(excMsg, args));
          }
        }
      } else {
        buff.append((char)ch);
      }
    }
    return buff.toString();
  }

  /**
   * This method returns the RepositoryItemDesc to Namespace info for the item 
   * descriptors referenced by the included properties of a particular
   * RepositoryItemDescriptor. Results are cached by item descriptor name,
   * repository name and mapping file name.
   *
   * @param pItemDescriptor the ItemDescriptor for which the namespace uri and the 
   * corresponding namespace prefix is being generated
   * @param pItemMappingElement Lists the properties of an itemDescriptor along with 
   * the names to which they are to be mapped to in the schema.
   * @param pMappingFileName Name of the mapping file to be used in the namespace.
   * @return structures that have the prefix and the namespace identifier, or null
   * @exception RepositoryException if the subtypes of an item descriptor cannot
   * be obtained.
   */
  public ItemDescToNSInfo[] getNSInfoForItems(RepositoryItemDescriptor pItemDescriptor, 
                                              ItemMappingElement pItemMappingElement, 
                                              String pMappingFileName)
    throws RepositoryException{
    ItemDescToNSInfo[] returnObject = null;

    // in case we already generated these .. else we generate all this ..
    String cacheKey = pItemDescriptor.getItemDescriptorName() + 
                      pItemDescriptor.getRepository().getRepositoryName() + 
                      pMappingFileName;
    // The cache is static, so every instance shares it. Entries are never removed, so later
    // changes to the mapping or the descriptors are not picked up for a key that is already
    // cached.
    if(sNSMappingForItemCache.containsKey(cacheKey)){
      return (ItemDescToNSInfo[])sNSMappingForItemCache.get(cacheKey);
    }

    ItemDescToPropertyNameInfo[] itemDescToPropertyInfos = 
      getItemDescriptorsToInclude(pItemDescriptor, pItemMappingElement);

    // remove duplicate entries - a set of ItemDescToPropertyNameInfo
    // objects which have matching ItemDescriptors and mapped property
    // names - and return and array of unique ItemDescToPropertyNameInfo
    if (itemDescToPropertyInfos != null) {
      // Merging entries keeps one namespace per distinct descriptor and property name pair. For
      // example, a descriptor reached through two unmapped properties would otherwise appear
      // twice.
      itemDescToPropertyInfos = removeDuplicateEntries(itemDescToPropertyInfos);
      
      returnObject = new ItemDescToNSInfo[itemDescToPropertyInfos.length];
      for (int i = 0; i < itemDescToPropertyInfos.length; i++) {
        RepositoryItemDescriptor itemDescriptor = itemDescToPropertyInfos[i].getItemDescriptor();
        String propertyName = itemDescToPropertyInfos[i].getPropertyName();
        ItemDescToNSInfo itemDescNSInfo = new ItemDescToNSInfo();
        // The mapping file name and the property name both go into the namespace. The same
        // descriptor therefore gets a separate namespace for each mapped property.
        String namespace = getNSItemDescriptor(itemDescriptor, pMappingFileName, propertyName);
        String namespacePrefix = getNSPrefixForItemDescriptor(itemDescriptor, propertyName);
        itemDescNSInfo.setNamespace(namespace);
        itemDescNSInfo.setNamespacePrefix(namespacePrefix);
        itemDescNSInfo.setItemDescriptor(itemDescriptor);
        itemDescNSInfo.setPropertyName(propertyName);
        returnObject[i] = itemDescNSInfo;
      }
    }
    // A null result, meaning no item or component properties were included, is cached as well. The
    // next call returns it straight from the cache.
    sNSMappingForItemCache.put(cacheKey, returnObject);
    return returnObject;
  }
  
  public ItemDescToPropertyNameInfo[] removeDuplicateEntries(
                    ItemDescToPropertyNameInfo[] pItemDescToPropertyInfos) {
    // Keeps the first occurrence of each entry, in input order. Equality comes from
    // ItemDescToPropertyNameInfo.equals. The linear contains() makes this quadratic in the number
    // of entries.
    Collection itemDescs = new ArrayList();
    if ((pItemDescToPropertyInfos == null) || 
        (pItemDescToPropertyInfos.length == 0)) {
      // Empty or null input gives null, not an empty array. getNSInfoForItems only calls this with
      // a non-empty array.
      return null;
    }
    for (int i = 0, n = pItemDescToPropertyInfos.length; i < n; i++) {
      
      ItemDescToPropertyNameInfo itemDescToPropertyInfo = pItemDescToPropertyInfos[i];
      if(!itemDescs.contains(itemDescToPropertyInfo)){
        itemDescs.add(itemDescToPropertyInfo);
      }
      
    }
    return (ItemDescToPropertyNameInfo[])itemDescs.toArray(new ItemDescToPropertyNameInfo[itemDescs.size()]);
  }

  /**
   * Collects one entry for each item-typed or component-typed property that isIncludeProperty
   * accepts. Scalar properties are never part of the result. Returns null when nothing qualifies.
   */
  public ItemDescToPropertyNameInfo[] 
         getItemDescriptorsToInclude(RepositoryItemDescriptor pDescriptor,
                                     ItemMappingElement pItemMappingElement)
    throws RepositoryException {
    
    Collection itemDescToNameInfos = new ArrayList();

    DynamicPropertyDescriptor[] propertyDescriptors = pDescriptor.getPropertyDescriptors();
    for (int i = 0; i < propertyDescriptors.length; i++) {
      RepositoryPropertyDescriptor repPropertyDescriptor = (RepositoryPropertyDescriptor)propertyDescriptors[i];
      if ((repPropertyDescriptor.getPropertyItemDescriptor() != null ||
           repPropertyDescriptor.getComponentItemDescriptor() != null) && 
          isIncludeProperty(repPropertyDescriptor, pItemMappingElement)) {
          String propertyName;
          // A property name is recorded only when the mapping lists the property explicitly.
          // Unmapped properties share the plain namespace of their target descriptor.
          if (isPropertyMappingElement(repPropertyDescriptor.getName(), pItemMappingElement)) {
            propertyName = repPropertyDescriptor.getName();
          } else {
            propertyName = null;
          }

          RepositoryItemDescriptor itemDescriptor;
          if (repPropertyDescriptor.getPropertyItemDescriptor() != null){
            // property itemDesc
            itemDescriptor = repPropertyDescriptor.getPropertyItemDescriptor();
          } else {
            // component itemDesc
            itemDescriptor = repPropertyDescriptor.getComponentItemDescriptor();
          }
          
          // conditionally add subtype item descriptors of container types like
          // component item descriptors
          if (itemDescriptor instanceof RepositoryItemDescriptorContainer) { 
            RepositoryItemDescriptorContainer ridc = (RepositoryItemDescriptorContainer)itemDescriptor;
            // Subtypes are added only when the container reports at least one descriptor name.
            // They are added before the target descriptor itself, so the result lists subtypes
            // first.
            if ((ridc.getItemDescriptorNames() != null) && (ridc.getItemDescriptorNames().length > 0)) {
              Collection itemDescriptors = RepositoryUtils.getAllSubtypeItemDescriptors(ridc);
              for (Iterator itemDescsIterator = itemDescriptors.iterator(); 
                   itemDescsIterator.hasNext(); ) {
                RepositoryItemDescriptor subItemDescriptor = 
                  (RepositoryItemDescriptor)itemDescsIterator.next();
                ItemDescToPropertyNameInfo itemDescPropertyInfo = 
                  new ItemDescToPropertyNameInfo();
                itemDescPropertyInfo.setPropertyName(propertyName);
                itemDescPropertyInfo.setItemDescriptor(subItemDescriptor);
                itemDescToNameInfos.add(itemDescPropertyInfo);
              }
            }
          }
          
          ItemDescToPropertyNameInfo itemDescPropertyInfo =
            new ItemDescToPropertyNameInfo();
          itemDescPropertyInfo.setPropertyName(propertyName);
          itemDescPropertyInfo.setItemDescriptor(itemDescriptor);
          itemDescToNameInfos.add(itemDescPropertyInfo);
      }
    }
    int size = itemDescToNameInfos.size();
    if(size == 0){
      return null;
    }
    return (ItemDescToPropertyNameInfo[])itemDescToNameInfos.toArray(new ItemDescToPropertyNameInfo[size]);
  }
  
  /** 
   * <p>A convenience method, which checks to see if the passed <i>propertyName</i>
   * is the given <i>ItemMappingElement</i> map of PropertyMappingElement objects.
   * Names are keys in the map object.</p>
   * @param pElement the ItemMappingElement that contains a map of PropertyMappingElement
   * objects and names as  map keys.
   * @param pPropertyName the property name this method will check.
   * @return boolean as true if the property name is a map key, or else false.
   */
  public boolean isPropertyMappingElement(String pPropertyName, ItemMappingElement pElement) {
    
    if(StringUtils.isBlank(pPropertyName) || pElement == null){
      return false;
    }
    Map nameMappings = pElement.getMappingByName();
    if(nameMappings == null || nameMappings.size() == 0){
      return false;
    }
    return nameMappings.containsKey(pPropertyName);
  }
  
  /**
   * This method places the RepositoryItemDescriptor and it's propertyName 
   * to map and if the ItemDescriptor is of type RepositoryItemDescriptorContainer,
   * also places all the sub-type itemDescs to map.
   * @param pMap
   * @param pDescriptor
   * @param pPropertyName
   * @throws RepositoryException
   */
  public void addItemDescToPropertyMap(Map pMap, RepositoryItemDescriptor pDescriptor,
                                        String pPropertyName)
  throws RepositoryException{
    pMap.put(pDescriptor,pPropertyName);
    if(pDescriptor instanceof RepositoryItemDescriptorContainer){
      Collection subTypes = RepositoryUtils.getAllSubtypeItemDescriptors(
                                (RepositoryItemDescriptorContainer)pDescriptor);
      if(subTypes != null && subTypes.size() > 0){
        RepositoryItemDescriptor[] itemDescs = (RepositoryItemDescriptor[])subTypes.
            toArray(new RepositoryItemDescriptor[subTypes.size()]);
        for(int i = 0 ; i< itemDescs.length ; i++){
          pMap.put(itemDescs[i],pPropertyName);
        }          
      }
    }
  }

  /**
   * <p>Returns whether a property is included.</p>
   *
   * <p>If the pItemMappingElement is not <strong>null</strong>, the property's 
   * mapping decides, or else the default include setting of the mapping.</p>
   *
   * <p>Without a mapping, readable properties are included, except the id 
   * property when {@link #isEncodeRepositoryIdAsAttr() encodeRepositoryIdAsAttr} 
   * is set. Item and component properties are only included when they are 
   * readable and cascade delete.</p>
   *
   * @param pDescriptor The property we wish to have a flag for 
   * @param pItemMappingElement The mapping of the item descriptor, or null
   * @return boolean the property flag. 
   */
  public boolean isIncludeProperty(RepositoryPropertyDescriptor pDescriptor, 
                                   ItemMappingElement pItemMappingElement){
    // Precedence: an explicit property mapping wins, then the mapping's defaultInclude. Only when
    // no mapping is given at all do the readability and cascade-delete defaults below apply.
    String propertyName = pDescriptor.getName();
    
    // Implies the user has given us a mapping. Respect that.
    if(pItemMappingElement != null){
      PropertyMappingElement propertyMappingElement 
          = (PropertyMappingElement)pItemMappingElement.getMappingByName().get(propertyName);
      if (propertyMappingElement != null ) {
        return propertyMappingElement.isInclude();
      } 

      // check if the default is to include all properties
      if (pItemMappingElement.isDefaultInclude()) {
        return true;
      }
      
      return false;
    }
    
    // We do not have a mapping, so the defaults apply.
    // Item and component properties are included only if readable and cascade delete.
    if(pDescriptor.getComponentItemDescriptor() != null || 
       pDescriptor.getPropertyItemDescriptor() != null){
      // Without a mapping, a referenced item is only included if it is readable and deleted
      // together with its owner.
      if(pDescriptor.isReadable() && pDescriptor.getCascadeDelete()){
        return true;
      }
      return false;
    }
    if(pDescriptor.isReadable()) {
      // The id property is left out only when the id is written as an attribute. Otherwise it
      // would appear twice.
      if(isEncodeRepositoryIdAsAttr()) {
        if(pDescriptor.isIdProperty()){
          return false;
        }
        return true;
      }
      return true;
    }
    return false;                             
  }

  /** 
   * <p>A convenience method that returns a <i>ItemMappingElement</i> object 
   * for the specific property descriptor in the item descriptor. This 
   * method checks if there is a mapping for the property descriptor specific to that 
   * item descriptor or, failing that, one of its parent item descriptors.</p>
   *
   * @param pPropertyDesc
   * @param pItemDesc
   * @param pMappingElement 
   * @return the ItemMappingElement for the property and item descriptor, or null
   */
  public ItemMappingElement getItemMappingElement(RepositoryPropertyDescriptor pPropertyDesc,
                                                  RepositoryItemDescriptor pItemDesc,
                                                  ItemMappingElement pMappingElement){
    String propertyName = pPropertyDesc.getName();
    ItemMappingElement ime = null;
    if (pMappingElement != null) {
      Map mappingByName = pMappingElement.getMappingByName();
      if (mappingByName != null) {
        // getting the propety mapping object from the mappingByName table.
        PropertyMappingElement pme = (PropertyMappingElement)mappingByName.get(propertyName);
        if (pme != null) {
          // Get from the property mapping element the mapping by 
          // item descriptor name. This holds the mapping specific 
          // to that property and item-descriptor combination.
          Map mappings = pme.getMappingByItemDescName();
          if (mappings != null) { 
            // walk up the parent item descriptors until a mapping is found
            RepositoryItemDescriptor itemDesc = pItemDesc;
            // Walks from the given descriptor up through its parent descriptors and returns the
            // first mapping registered under a descriptor name. A descriptor that is not a
            // container ends the walk after itself.
            while(itemDesc != null && 
                  ime == null){
              ime = (ItemMappingElement)mappings.get(itemDesc.getItemDescriptorName());
              if(ime != null){
                return ime;
              }
              if(itemDesc instanceof RepositoryItemDescriptorContainer){
                RepositoryItemDescriptorContainer container = (RepositoryItemDescriptorContainer)itemDesc;
                itemDesc = container.getParentItemDescriptor();
              } else {
                itemDesc = null;
              }
            }
          }
        }
      }
    }
    return ime;
  }
  
  /**
   * <p>A convenience method that returns the <i>PropertyMappingElement</i> object of 
   * an <i>ItemMappingElement</i> object that matches the name of the passed
   * property.</p>
   *
   * @param pItemMappingElement The object that must contain a list of properties 
   * of a mapped <i>ItemDescriptor</i>, mapped to their 
   * respective <code>PropertyMappingElement</code> objects.
   * @param pPropertyDescriptor The property who's <code>PropertyMappingElement</code> object 
   * we wish to get
   * @return PropertyMappingElement the property mapping object, or null
   */
  public PropertyMappingElement getPropertyMappingElement(ItemMappingElement pItemMappingElement,
                                                          RepositoryPropertyDescriptor pPropertyDescriptor){
    if(pItemMappingElement == null){
      return null;
    }
    String propertyName = pPropertyDescriptor.getName();
    Map nameMappings = pItemMappingElement.getMappingByName();
    if(nameMappings == null || nameMappings.size() == 0){
      return null;
    }
    return (PropertyMappingElement)nameMappings.get(propertyName);
  }

  /**<p>A convenience method that returns the name space prefix of 
   * an <b>itemDescriptor</b>. If a mapping exists for the property and the 
   * item descriptor (or one of its parents), the property name is appended 
   * to the prefix.</p>
   * 
   * @param pPropertyDesc the property Descriptor.
   * @param pItemDescriptor the <b>itemDescriptor</b> 
   * @param pMappingElement the ItemMappingElement object
   * @return String - the name space prefix for the specific propertyDescriptor
   * @exception SchemaGenerationException
   */ 
  public String getNSPrefix(RepositoryPropertyDescriptor pPropertyDesc, RepositoryItemDescriptor pItemDescriptor,
                            ItemMappingElement pMappingElement)
    throws SchemaGenerationException{
    
    String nsPropertyName = null; 
    String propertyName = pPropertyDesc.getName();
    ItemMappingElement ime = getItemMappingElement(pPropertyDesc, pItemDescriptor, pMappingElement);
    // The property name becomes part of the prefix only when there is a mapping for this
    // descriptor or one of its parents. This matches getNSInfoForItems, which adds the property
    // name only for mapped properties.
    if (ime != null) {
      // a mapping exists for the property and item descriptor,
      // so the propertyName also has to be tagged on to the
      // namespace identifier.
      nsPropertyName = propertyName;
    } 
    
    return getNSPrefixForItemDescriptor(pItemDescriptor, nsPropertyName);
  }

  /**
   * Returns true if the local name is one of the simple XML Schema type names.
   */
  public boolean isElementSimpleType(String pNamespaceURI, String pLocalName){
    if(StringUtils.isBlank(pLocalName)){
      return false;
    }
    if(XMLSchemaConstants.STRING.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.DATE.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.TIMESTAMP.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.BOOLEAN.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.INTEGER.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.BINARY.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.SHORT.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.FLOAT.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.DOUBLE.equals(pLocalName)){
      return true;
    }
    if(XMLSchemaConstants.LONG.equals(pLocalName)){
      return true;
    }
    return false;
  }
  
  /**This boolean method performs a check to determine if the type is primitive 
   * or one of <code>Boolean</code>, <code>Byte</code>,
   * <code>Short</code>, <code>Integer</code>, <code>Long</code>, <code>Float</code>, 
   * <code>Double</code>, <code>Character</code>, 
   * <code>String</code>, <code>StringBuffer</code>, <code>java.util.Date</code>, 
   * <code>java.sql.Date</code>, <code>java.sql.Timestamp</code>, or 
   * <code>java.sql.Time</code>. If the 
   * passed parameter is of either type this method returns a <b>true</b> otherwise it 
   * returns <b>false</b>.
   * 
   * @param pType  the Class parameter to check for primitive and atomic types.
   * @return boolean the response to the type check.
   */
  public boolean isSimpleType(Class pType) {
    // Primitive classes and the listed wrapper, string and date classes count as simple. Their
    // subclasses do not.
    if (pType == null) {
      return false;
    }
    if (pType.isPrimitive()) {
      return true;
    }
    if (sAtomicTypeList.contains(pType)) {
      return true;
    }
    return false;
  }
  
  /**
   * A utility method to query a repository for items.  
   * 
   * @param pItemDescriptor - The ItemDescriptor on which the query is to be executed.
   * @param pPropMap - A Map of properties against which values are to be matched, to 
   * obtain the collection of repository items.  
   * 
   * @return Returns the Repository items on executing the query constructed 
   * from the Map parameter.
   */
  public RepositoryItem[] selectRepositoryItems(RepositoryItemDescriptor pItemDescriptor,
                                                Map pPropMap) throws RepositoryException {
    if (pItemDescriptor == null) {
      if (isLoggingDebug()) {
        logDebug("ItemDescriptor passed is null, so returning null");
      }
      return null;
    }

    // The view is fetched before the map is checked. A null or empty map still returns null below.
    RepositoryView rv = pItemDescriptor.getRepositoryView();
    String rql;
    if ((rql = constructRQL(pPropMap)) == null) {
      if (isLoggingDebug()) {
        logDebug("Query is null, so returning 0 elements");
      }
      return null;
    }
    if (isLoggingDebug()) {
      logDebug("RQL Query Constructed is: " + rql);
    }

    // The parameters come from values() of the same map whose keySet() built the query. An
    // unchanged map iterates both in the same order, so the Nth non-null value fills ?N.
    Collection values = pPropMap.values();
    if (isLoggingDebug()) {
      logDebug("Values to be passed are : " + values);
    }

    RqlStatement stmt = RqlStatement.parseRqlStatement(rql);
    // Every value must be a String or null. Any other type fails the array store.
    String[] params = (String [])values.toArray(new String[values.size()]);
    int numExcludes = 0;
    for(int i = 0; i < params.length; i++) {
      if (params[i] == null) {
        numExcludes++;
      }
    }
    // Null values were written as IS NULL clauses and take no placeholder. They are dropped here
    // so the parameter count matches the ?N indices.
    if (numExcludes > 0) {
      // null values are matched with IS NULL and take no parameter
      String[] nonNullParams = new String[params.length - numExcludes];
      int j = 0;
      for(int i = 0; i < params.length; i++) {
        if (params[i] != null) {
          nonNullParams[j++] = params[i];
        }
      }
      params = nonNullParams;
    }
    if (isLoggingDebug()) {
      logDebug("number of stringified values: " + params.length);
      for(int i = 0; i < params.length; i++) {
        logDebug("stringified value[" + i + "]=" + params[i]);
        if (params[i] == null) {
          logDebug(" value[" + i + "] is actually null");
        }
      }
    }
    
    RepositoryItem[] items = stmt.executeQuery(rv, params);
    return (items);
  }

  /* 
   * Returns the name of the enclosing type. If a mapping exists for the
   * property and the item descriptor, returns the xml identifier of the
   * target name followed by the item descriptor name, otherwise the
   * namespace prefix of the item descriptor.
   *
   * @param pItemDescriptor the ItemDescriptor of the enclosing type
   * @param pPropertyDesc the property being considered
   * @param pItemMappingElement the mapping, or null
   */
  String getEnclosingTypeName(RepositoryItemDescriptor pItemDescriptor, 
                              RepositoryPropertyDescriptor pPropertyDesc, 
                              ItemMappingElement pItemMappingElement) {
    String propName = pPropertyDesc.getName();
    if (pItemMappingElement != null) {
      PropertyMappingElement pme = (PropertyMappingElement)pItemMappingElement.
                                                  getMappingByName().get(propName);
      if (pme != null) {
        Map mappings = pme.getMappingByItemDescName();
        if ((mappings != null) && 
            (mappings.get(pItemDescriptor.getItemDescriptorName()) != null)) {
          // The target name and the descriptor name are joined before encoding. For example target
          // "sku" and descriptor "product" give "skuproduct".
          propName = pme.getTargetName() + pItemDescriptor.getItemDescriptorName();
          return getXMLIdentifier(propName);
        }
      }
    }
    return getNSPrefixForItemDescriptor(pItemDescriptor);
  }

  /*
   *  Constructs a rql-statement, for the repository item given its property values.
   *
   *  @param map the map from which the properties and its values have to be picked for setting 
   *            up in the query. Null values are matched with IS NULL.
   *  @return String As the rql statement, or null if the map is null or empty.
   */
  String constructRQL(Map map) {
    // Returns null for a null or empty map. selectRepositoryItems then returns null without
    // running a query.
    if (map == null || 
        map.size() == 0) {
      return null;
    }
    Set keySet = map.keySet();
    StringBuffer rql = new StringBuffer();
    int i = 0;
    for(Iterator iterator = keySet.iterator(); iterator.hasNext();){
      // A null value becomes "name IS NULL" and takes no parameter index. Only non-null values
      // number the ?N placeholders. For example {a=null, b="x"} in that order gives "a IS NULL AND
      // b = ?0".
      String name = (String)iterator.next(); 
      Object val  = map.get(name);
      if(val == null){
        rql.append(name + " IS NULL AND ");
      } else {
        rql.append(name + " = ?"+ i++ + " AND ");
      }
    }
    // remove the trailing " AND "
    rql.setLength(rql.length() - 5);
    return rql.toString();
  }
  
  /**
   * This method returns the array of RepositoryItem's fetched based on the matchProperties
   * provided and the value of the properties fetched from the XML string.
   * @param pXMLString
   * @param pMatchProperties
   * @return
   * @throws MatchException
   */
  public RepositoryItem[] getRepositoryItemsFromXML(String pXMLString,
                                                    String[] pMatchProperties) 
    throws MatchException{
    // Parses the string as XML. A null string fails when the parser reads it, not here.
    return getRepositoryItemsFromXML(new InputSource(new StringReader(pXMLString)),
                                     pMatchProperties);
  }
  
  /**
   * Parses the passed XML and returns the repository items of the item descriptor 
   * identified by the namespace of the root element that match the passed values.
   * 
   * @param pXML
   * @param pMatchValues
   * @return
   */
  public RepositoryItem[] getRepositoryItems(InputSource pXML, Map pMatchValues) 
    throws MatchException {
    ResourceObject docBuilderResource = null;
    try {
      // The pooled builder is configured anew on every checkout. The error handler and the entity
      // resolver of an earlier user are not relied on.
      docBuilderResource = getDocumentBuilderPool().checkOut(RepositoryXMLTools.CHECKOUT_TAG);
      DocumentBuilder docBuilder = (DocumentBuilder)docBuilderResource.getResource();
      docBuilder.setErrorHandler(this);
      docBuilder.setEntityResolver(getSchemaManager());
      Document doc = docBuilder.parse(pXML);
      return getRepositoryItems(doc, pMatchValues);
    } catch (Exception e) {
      throw new MatchException(e);
    } finally {
      // The builder is returned to the pool whether or not parsing succeeded. If check-in fails,
      // its exception replaces any exception already thrown from the try block.
      try {
        if (docBuilderResource != null) {
          getDocumentBuilderPool().checkIn(docBuilderResource);
        }
      } catch (ResourcePoolException e) {
        throw new MatchException(e);
      }
    }
  }

  /**
   * This method returns the array of RepositoryItem's fetched based on the matchProperties
   * provided and the value of the properties fetched from the parsed input.
   * @param pInputSource
   * @param pMatchProperties
   * @return
   * @throws MatchException
   */
  public RepositoryItem[] getRepositoryItemsFromXML(InputSource pInputSource,
                                                    String[] pMatchProperties) 
    throws MatchException{
    RepositoryItem[] items = null;
    ResourceObject docBuilderResource = null;
    try {
      docBuilderResource = getDocumentBuilderPool().checkOut(RepositoryXMLTools.CHECKOUT_TAG);
      DocumentBuilder docBuilder = (DocumentBuilder)docBuilderResource.getResource();
      docBuilder.setErrorHandler(this);
      docBuilder.setEntityResolver(getSchemaManager());
      Document doc = docBuilder.parse(pInputSource);
      // look up the itemmapping element, based on the namespace uri used in 
      // the doc.
      String nsURI = doc.getDocumentElement().getNamespaceURI();
      // The mapping is looked up before the match properties are checked, so a bad namespace is
      // reported before a missing property list.
      ItemMappingElement ime = getItemMappingElement(nsURI);
      // use the parsed mapping object to map repository identifier to xml identifier
      // and vice-versa.
      if (pMatchProperties == null || pMatchProperties.length == 0) {
        throw new MatchException(XMLSchemaConstants.NO_MATCH_PROPS_DEFINED);
      }
      items = getRepositoryItems(doc, pMatchProperties, ime);
      return items;
    } catch(RepositoryException e) {
      throw new MatchException(e);
    } catch (MappingException e) {
      throw new MatchException(e);
    } catch (SAXException se) {
      throw new MatchException(se);
    } catch (IOException se) {
      throw new MatchException(se);
    } catch (ResourcePoolException e) {
      throw new MatchException(e);
    } finally {
      try {
        if (docBuilderResource != null) {
          getDocumentBuilderPool().checkIn(docBuilderResource);
        }
      } catch (ResourcePoolException e) {
        throw new MatchException(e);
      }
    }
  }

  /**
   * This method returns the array of RepositoryItem's of the item descriptor 
   * identified by the namespace of the root element that match the passed values.
   * @param pDocument
   * @param pMatchValues
   * @return
   * @throws RepositoryException
   */
  public RepositoryItem[] getRepositoryItems(Document pDocument, 
                                             Map      pMatchValues) 
    throws RepositoryException{
    if (isLoggingDebug()) {
      logDebug("In getRepositoryItems()");
    }
    Element rootElement = pDocument.getDocumentElement();
    String namespace = rootElement.getNamespaceURI();
    RepositoryItemDescriptor itemDescriptor = getRepositoryItemDescriptor(namespace);
    return selectRepositoryItems(itemDescriptor, pMatchValues);
  }

  /**
   * This method returns the array of RepositoryItem's fetched based on the matchProperties
   * provided and the value of the properties fetched from the Document object.
   * @param pDocument
   * @param pMatchProperties
   * @param pItemMappingElement
   * @return
   * @throws RepositoryException
   */
  public RepositoryItem[] getRepositoryItems(Document pDocument, 
                                             String[] pMatchProperties,
                                             ItemMappingElement pItemMappingElement) 
    throws RepositoryException{
    if (isLoggingDebug()) {
      logDebug("in getRepositoryItems");
    }
    if (isRepositoryIdMatchCriteria(pMatchProperties)) {
      if (isLoggingDebug()) {
        logDebug("getRepositoryItems: match criteria: by repository id");
      }
      return selectRepositoryItemById(pDocument, pMatchProperties);
    } else {
      Element rootElement = pDocument.getDocumentElement();
      NodeList childNodes = rootElement.getChildNodes();
      int length;
      // A root element with no children gives null, not an empty array.
      if (childNodes != null && (length = childNodes.getLength()) > 0) {
        HashMap propValues = new HashMap(length);
        // sort the properties so that we can do a binary search over the
        // properties.
        Arrays.sort(pMatchProperties);
        for (int i = 0; i < length; i++) {
          Node node = childNodes.item(i);
          if (node instanceof Element) {
            Element element = (Element)node;
            // Only element children of the root are read. Text and comments between them are
            // skipped.
            String name = node.getLocalName();
            // get mapping from the mapping object if available, and filter
            // the required matching properties.
            String actualName = getPropertyName(pItemMappingElement, name);
            if (isLoggingDebug()) {
              logDebug("Checking if " + actualName + " is to be included, the orginal value is: "+ name);
            }
            if(Arrays.binarySearch(pMatchProperties, actualName) >= 0) { 
              // is a match property
              Object value = getPropertyValue(element);
              // An element with xsi:nil or no text does not become an IS NULL condition. It is
              // simply left out of the query.
              if (value != null) {
                propValues.put(actualName,value);
              }
            }
          }
        }
        String namespace = rootElement.getNamespaceURI(); 
        RepositoryItemDescriptor itemDescriptor = getRepositoryItemDescriptor(namespace);
        return selectRepositoryItems(itemDescriptor,propValues);
      } else {
        if (isLoggingDebug()) {
          logDebug("No child nodes found for root Element in the Doc");
        }
        return null;
      }
    }
  }

  /** 
   * This method checks if any of the match properties is XMLSchemaConstants.REPOSITORY_ID,
   * ignoring case.
   * @param pMatchProperties
   * @return
   */
  public boolean isRepositoryIdMatchCriteria(String[] pMatchProperties) {
    // Any entry equal to REPOSITORY_ID, ignoring case, switches to lookup by id. All the other
    // match properties are then ignored.
    if (pMatchProperties != null && pMatchProperties.length > 0) {
      for(int i = 0; i < pMatchProperties.length; i++) {
        if (isLoggingDebug()) {
          logDebug("isRepositoryIdMatchCriteria: checking matchProperties[" + i + "]=" + pMatchProperties[i]);
        }
        // A null entry in the array throws a NullPointerException here.
        if (pMatchProperties[i].equalsIgnoreCase(XMLSchemaConstants.REPOSITORY_ID)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns repository item(s) based on the value of the repositoryId attribute on the 
   * root element, or else on the value of the id property element. 
   * @param pDocument
   * @param pMatchProperties
   * @return
   * @throws RepositoryException
   */
  public RepositoryItem[] selectRepositoryItemById(Document pDocument, String[] pMatchProperties) 
    throws RepositoryException {
    Element rootElement = pDocument.getDocumentElement();
    String id = rootElement.getAttribute(XMLSchemaConstants.REPOSITORY_ID);
    if (isLoggingDebug()) {
      logDebug("selectRepositoryItemById: searched for attribute in root element called: " + XMLSchemaConstants.REPOSITORY_ID + " and found: " + id);
    }
    // The id attribute is XML-encoded, so it is decoded before lookup.
    id = getRepositoryIdentifier(id);
    if (isLoggingDebug()) {
      logDebug("selectRepositoryItemById: repository identifier for id: " + id);
    }
    String namespace = rootElement.getNamespaceURI();
    // Without a namespace the tag name is used for the descriptor lookup. That only resolves if
    // the tag name itself has the namespace form.
    if (namespace == null) {
      namespace = rootElement.getTagName();
    }
    RepositoryItemDescriptor itemDescriptor = getRepositoryItemDescriptor(namespace); 
    if (itemDescriptor == null) {
      throw new RepositoryException(MessageFormat.
                                    format(XMLSchemaConstants.UNABLE_TO_OBTAIN_ITEM_DESC,
                                           namespace)); 
    }
    RepositoryItem selectedItem = itemDescriptor.getRepository().
      getItem(id, itemDescriptor.getItemDescriptorName());
    // Only when no item was found for the attribute value does the lookup fall back to the id
    // property element.
    if (selectedItem == null) {
      RepositoryPropertyDescriptor[] props =
        (RepositoryPropertyDescriptor[])itemDescriptor.getPropertyDescriptors();
      for(int i = 0; i < props.length; i++) { 
        if (props[i].isIdProperty()) {
          props[i].getName();
          ItemMappingElement ime = null;
          try {
            // If the mapping fails to load, the id element name falls back to the default XML
            // name.
            ime = getItemMappingElement(namespace);
          } catch (MappingException exc) {
            // no mapping, the default xml name is used
          }
          String xmlName = getPropertyNameForXML(props[i], ime);
          // Only the first id element found under the namespace is used. If there is none, the
          // result is null.
          NodeList idNodes = rootElement.getElementsByTagNameNS(namespace, xmlName);
          if (idNodes.getLength() == 0) {
            return null;
          }
          Node node = idNodes.item(0);
          id = (String)getPropertyValue((Element)node);
          selectedItem = itemDescriptor.getRepository().getItem(id, itemDescriptor.getItemDescriptorName());
          break;
        }
      }
    }
    if (selectedItem == null){
      return null;
    }
    RepositoryItem[] items = {selectedItem};
    return items;
  }
  
  /**
   * Returns the name that corresponds to the localName in the itemMappingElement. if a local 
   * name in itemMappingElement is not found it returns the decoded form of the localName,
   * without the part up to the property element name separator.
   */
  public String getPropertyName(ItemMappingElement pItemMappingElement,
                                String pPropertyName) {
    if (pPropertyName == null){
      return null;
    }
    // Removes everything up to and including the first property separator. When there is no
    // separator, indexOf gives -1 and the whole name is kept. For example "product.sku" gives
    // "sku". The separator never appears inside an encoded name, so the first one is the join
    // point.
    pPropertyName = pPropertyName.substring(pPropertyName.indexOf(getPropertyElementNameSeparator()) + 1);
    String parsedName = getRepositoryIdentifier(pPropertyName);
    if (pItemMappingElement == null) {
      return parsedName;
    }
    Map nameMappings = pItemMappingElement.getMappingByTargetName();
    PropertyMappingElement propElement;
    if(nameMappings == null || nameMappings.size() == 0){
      return parsedName;
    }
    // Mapped names are looked up by target name after decoding. An unmapped name comes back
    // decoded as it is.
    propElement = (PropertyMappingElement)nameMappings.get(parsedName);
    if(propElement == null){
      return parsedName;
    }
    return propElement.getName();
  }
  
  /**
   * Returns the String version of the value stored in the Child Text node of the element.
   * @param pElement
   * @return
   */
  Object getPropertyValue(Element pElement){
    if (isLoggingDebug()) {
      logDebug("Trying to get the value for Element: "+ pElement.getNodeName());
    }
    if (pElement == null) {
      return null;
    }
    String att =
      pElement.getAttributeNS(XMLSchemaConstants.XSI_NS,
                              XMLSchemaConstants.XSI_NILL);
    // An element with xsi:nil set to TRUE is read as null even if it has text.
    if (!StringUtils.isBlank(att)) {
      if (att.equals(XMLSchemaConstants.TRUE)) {
        if (isLoggingDebug()) {
          logDebug("xsi:nill attribute is nill, so property value is null");
        }
        return null;
      }
    }    
    Node node  = pElement.getFirstChild();
    // Only a first child that is a text node counts. A value split across several nodes, or one
    // that starts with a comment, does not yield its full text.
    if(node != null && Text.class.isAssignableFrom(node.getClass())){
      return node.getNodeValue();
    }else{
      return null;
    }
  }

  /**
   * This method checks to see if a mapping with a different target name exists
   * for the property in the pItemMappingElement. In case it exists, the encoded 
   * target name is returned. Otherwise the encoded property name is returned, 
   * prefixed with the encoded item descriptor name and the property element name 
   * separator if item types are added to property names.
   * @param pPropDesc
   * @param pItemMappingElement
   * @return
   */
  public String getPropertyNameForXML(RepositoryPropertyDescriptor pPropDesc, 
                                      ItemMappingElement  pItemMappingElement){
    if (isLoggingDebug()) {
      logDebug("Getting the name for an XML element with property: "
               + pPropDesc.getName());
    }
    PropertyMappingElement pme = getPropertyMappingElement(pItemMappingElement, pPropDesc);
    String propertyName;
    // The target name is used only when it differs from the property name. A mapping that keeps
    // the name still goes through the item-type prefixing below.
    if (pme != null && !pme.getName().equals(pme.getTargetName())) {
      propertyName = encodeToXML(pme.getTargetName());
    } else {
      if(isAddItemTypeToPropertyNames()){
        String itemDescName;
        // Group properties take the prefix from their group's view name instead of an item
        // descriptor name.
        if (pPropDesc instanceof GroupProperty) {
          itemDescName =
              ((GroupProperty)pPropDesc).getGroup().getRepositoryViewName();
        } else {
          itemDescName = pPropDesc.getItemDescriptor().getItemDescriptorName();
        }
        // Each part is encoded separately before the raw separator is placed between them. The
        // separator therefore appears exactly once. For example item "product" and property "sku"
        // give "product.sku".
        propertyName =
            encodeToXML(itemDescName) + getPropertyElementNameSeparator() +
            encodeToXML(pPropDesc.getName());
      } else {
        propertyName = encodeToXML(pPropDesc.getName());
      }
    }
    return propertyName;
  }
  
  /**
   * Returns the property name that corresponds to a particular element.
   * If it finds a mapping for it in the mapping object it returns the corresponding mapping
   * name. The returned name would be an decoded form from the encoded property elementName
   * passed. This method also strips off the item descriptor name prefix from the property
   * element, if item types are added to property names.
   * @param pLocalName
   * @param pItemMappingElement
   * @return
   */
  public String getPropertyNameForItem(String pLocalName, 
                                       ItemMappingElement pItemMappingElement){
    String decodedName = getRepositoryIdentifier(pLocalName);
    char propertyDelimiter = getPropertyElementNameSeparator();
    if(pItemMappingElement == null){
      if(isAddItemTypeToPropertyNames()){
        // Assumes the decoded name contains the separator and returns the part after it. For
        // example "product.sku" gives "sku".
        return StringUtils.splitStringAtCharacter(decodedName, propertyDelimiter)[1];
      } else {
        return decodedName;
      }
    }
    Map mappings = pItemMappingElement.getMappingByTargetName();
    if(mappings != null && mappings.size() > 0 &&
       mappings.containsKey(decodedName)){
      PropertyMappingElement pme = (PropertyMappingElement)
        mappings.get(decodedName);
      return pme.getName();
    }else {
      if(isAddItemTypeToPropertyNames()){
        return StringUtils.splitStringAtCharacter(decodedName, propertyDelimiter)[1];
      } else {
        return decodedName;
      }
    }
  }
 
  /**
   * Receive notification of a warning.
   */
  @Override
  public void warning(SAXParseException pException) {
    // Warnings are only logged. The parse goes on.
    if(isLoggingWarning()){
      Object[] args = { pException.getSystemId(), 
                        pException.getPublicId(), 
                        new Integer(pException.getColumnNumber()) };
      String warningMsg = XMLSchemaConstants.ERROR_DURING_PARSING;
      warningMsg = MessageFormat.format(warningMsg,args);
      logWarning(warningMsg);
      logWarning(pException);
    }
  }
  
  /**
   * Receive notification of a recoverable error.
   */
  @Override
  public void error(SAXParseException pException)  {
    // Recoverable errors are only logged and not rethrown, so a document that fails validation
    // still parses.
    if(isLoggingError()){
      Object[] args = { pException.getSystemId(), 
                        pException.getPublicId(), 
                        new Integer(pException.getColumnNumber()) };
      
      String errorMsg = XMLSchemaConstants.ERROR_DURING_PARSING;
      errorMsg = MessageFormat.format(errorMsg,args);
      logError(errorMsg);
      logError(pException);
    }
  }
  
  /**
   * Report a fatal XML parsing error.
   */
  @Override
  public void fatalError(SAXParseException pException) {
    // Fatal errors are only logged here. Whether parsing stops after a fatal error is up to the
    // parser.
    if(isLoggingError()){
      Object[] args = { pException.getSystemId(), 
                        pException.getPublicId(), 
                        new Integer(pException.getColumnNumber()) };

      String errorMsg = XMLSchemaConstants.ERROR_DURING_PARSING;
      errorMsg = MessageFormat.format(errorMsg,args);
      logError(errorMsg);
      logError(pException);
    }
  }
}
