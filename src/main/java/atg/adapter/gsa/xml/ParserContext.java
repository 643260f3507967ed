package atg.adapter.gsa.xml;

import atg.core.util.ResourceUtils;
import atg.repository.RepositoryPropertyDescriptor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <CODE>ParserContext</CODE> is a set of instance variables
 * describing the state of the XML parsing process.
 * For example, it tells the parser where to write
 * the XML results and messages, whether to print
 * details of parsed items,
 * etc.
 *
 * @see TemplateParser
 * @see GSAXMLReader
 */

public class ParserContext {

  public static final String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/ParserContext.java#2 $$Change: 878943 $";

  /**
   * Name of the property descriptor attribute telling whether
   * a property should be imported.
   */
  public static final String ATTR_IMPORT = "import";

  /**
   * All parsing errors are kept here.  The list holds ParserResources key
   * names (or throwables and other objects), which getErrorString()
   * turns into a more intelligible string.
   */
  List errors = new ArrayList();

  /**
   * For each parsing error, there's a list of arguments that
   * goes with the parsing error.
   */
  List args = new ArrayList();

  /**
   * <CODE>List</CODE> of all <CODE>@link GSAItemDescriptor</CODE>s that we have seen.
   * Every time you make use of an item-descriptor, it gets added to this
   * <CODE>List</CODE>.
   * 
   * @beta
   */
  List subscriptionItemDescriptors = new ArrayList();
  
  /** 
   * maps SimpleItemTagInfoKey's to Strings or SimpleItemTagInfoValue's.
   * These keys and values are used to detect where references have changed.
   * The Strings are markers, inserted into the output XML file,
   * to indicate to a subsequent parse that further definitions
   * (until the next marker) are tied to a new id.  
   * The SimpleItemTagInfoValue's map a unique item tag to
   * a unique id. 
   * The order of these values is important.  
   * The typical xml output.xml file consists of a succession of <unique-id>
   * </unique-id> tags followed by some amount of property definitions.
   */
  Map idTags = new HashMap ();
  
  /**
   * maps SimpleItemTagInfoKey's to new created ItemName's (Strings).
   */
  Map newItems = new HashMap ();
  
  /**
   * maps aliases to new created ItemName's (Strings).
   */
  Map itemAliases = new HashMap ();
  
  /**
   * Specifies where the XML results are printed.  Defaults to
   * the System output stream.
   */
  PrintWriter out = new PrintWriter(System.out);
  
  /**
   * Maps an "itemDescriptorName.propertyName" key to a Boolean indicating
   * whether the property should be imported.
   */
  Map<String,Boolean> importProperties = new HashMap<String,Boolean>();
  
  /**
   * Indicates whether real repository ids should be used in
   * the exported xml.  If false, then repository items will
   * be identified with a new, unique id.
   * @beta
   */
  boolean mResolveRepositoryIds = true;
  public void setResolveRepositoryIds(boolean pResolveRepositoryIds) { mResolveRepositoryIds = pResolveRepositoryIds; }
  public boolean isResolveRepositoryIds() { return mResolveRepositoryIds; }

  /**
   * Indicates whether a new id should be created for an item.
   */
  boolean createNewIds = false;

  /**
   * Indicates whether an item tag and its id should be
   * printed to the xml output.
   */
  boolean printItemsWithIds = true;

  /**
   * Keeps track of the tag markers we have on the current
   * Item tag we're working on.  
   * This is only used to help identify tag markers in a 
   * case-insensitive manner.  Map is keyed on DirectiveTagInfo.name
   * as a lowercase string and the value is the DirectiveTagInfo.
   * Actually, as we're working on item tag A, we'll store all
   * known item tags in this structure keyed on the lowercase 
   * name and the value being null.  We will lazilly compute the DirectiveTagInfo
   * associated to the item.
   * @see DirectiveTagInfo
   */
  Map idMarkers = new HashMap(7);

  /**
   * The name of the encoding as given by the &lt;?xml encoding=...?&gt;
   * tag.  
   */
  String encoding = null;

  /**
   * Adds a parsing error code to the list
   */
  void addError(String pErrorCode) {
    addError(pErrorCode, null, null);
  }
  
  /**
   * Adds a parsing error code to the list, with argument pArg1
   */
  void addError(String pErrorCode, String pArg1) {
    addError(pErrorCode, pArg1, null);
  }

  /**
   * Adds a parsing error code to the list, with arguments pArg1 and pArg 2;
   */
  void addError(String pErrorCode, String pArg1, String pArg2) {
    // Errors and args are kept index-aligned: every error adds exactly one args entry, null when
    // there are no arguments.
    errors.add(pErrorCode);
    // Arguments are taken as a prefix: a null first argument drops the second as well, so a later
    // argument is lost if an earlier one is null.
    if(pArg1 == null) {
      args.add(null);
    } else if(pArg2 == null) {
        Object[] ta = { pArg1 };
        args.add(ta);
      } else {
        Object[] ta = { pArg1, pArg2 };
        args.add(ta);
      }
  }

  /**
   * Adds a parsing error code to the list, with arguments pArg1, pArg 2,
   * and pArg 3;
   */
  void addError(String pErrorCode, String pArg1, String pArg2, String pArg3) {
    errors.add(pErrorCode);
    // Same prefix rule as the three-argument form; e.g. ("k", "a", null, "c") stores only {"a"}.
    if(pArg1 == null) {
      args.add(null);
    } else if(pArg2 == null) {
        Object[] ta = { pArg1 };
        args.add(ta);
      } else if(pArg3 == null) {
        Object[] ta = { pArg1, pArg2 };
        args.add(ta);
      } else {
        Object[] ta = { pArg1, pArg2, pArg3 };
        args.add(ta);
      }

  }

  /**
   * Returns an error string (including new line) for each 
   * parsing error and throwable.
   *
   * @return a string representing the entire parse, or null
   * if there were no errors.
   */
  String getErrorString() {
    // Null rather than an empty string signals that no errors were recorded.
    if(errors.size() == 0)
      return null;
    StringBuffer b = new StringBuffer();
    for(int i = 0; i < errors.size(); i++) {
      Object err = errors.get(i);
      // Only an exact String is looked up as a resource key; the args at the same index supply its
      // message arguments.
      if(err.getClass() == String.class) {
        b.append(ResourceUtils.getMsgResource ((String)err, "atg.adapter.gsa.xml.ParserResources"
                                             , null, (Object[])args.get(i)));
      } else if(err instanceof Throwable) {
          StringWriter sw = new StringWriter();
          PrintWriter w = new PrintWriter(sw);
          ((Throwable)err).printStackTrace(w);
          b.append(sw.getBuffer());
        } else
        b.append(err);
      b.append(TemplateParser.NEW_LINE);
    }
    return b.toString();
  }


  /**
   * Is this property imported according to a property descriptor ?
   */
  boolean importProperty(RepositoryPropertyDescriptor pDescriptor) {
    // With no descriptor there is nothing to exclude, so the property is imported.
    if (pDescriptor == null) {
      return true;
    }
    String itemName = pDescriptor.getItemDescriptor().getItemDescriptorName();
    String propName = pDescriptor.getName();
    String key = itemName + "." + propName;
    // Results are cached per "itemDescriptor.property" key, so the attribute is read once per
    // property for the life of this context.
    Boolean isImport = importProperties.get(key);
    if (isImport == null) {
      Object importAttrValue = pDescriptor.getValue(ATTR_IMPORT);
      // A property is imported unless its "import" attribute reads "false" in any case; a missing
      // attribute means import.
      isImport = (importAttrValue == null) ||
                 !importAttrValue.toString().equalsIgnoreCase("false");
      importProperties.put(key,isImport);
    }
    return isImport;
  }
}
