package atg.service.response.output;

import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Turns objects (beans, collections, maps, simple values) into one output
 * format, such as JSON or XML, and writes it to a response. The output is
 * built in a container object of the format; the add methods put one named
 * value into a container. Options passed in a map override the customizer's
 * configured defaults for one call.
 */
public interface OutputCustomizer {

  /**
   * Keys of the options map. Create keys only through the key types, so two
   * keys with the same name stay equal.
   */
  public interface OptionKey {
    /** @return the name of this key */
    public String getName();

    /**
     * Returns the key of this type with the given name.
     * @param pName the name
     * @return the key, or null if this type has no key by that name
     */
    public OptionKey optionKeyFor(String pName);
  }

  /**
   * The options every OutputCustomizer understands.
   */
  public enum StandardOptionKey implements OptionKey {
    /** Integer: spaces per indent level. */
    IndentSize("IndentSize"),
    /** String: character encoding of the written response. */
    Encoding("Encoding"),
    /** String: time zone id used to format dates. */
    TimeZoneId("TimeZoneId"),
    /** String: content type of the written response. */
    ContentType("ContentType"),
    /** String: name of the root element. */
    RootElementString("RootElementString"),
    /** String: name of the element holding a simple value. */
    SimpleElementString("SimpleElementString"),
    /** String: name of the element holding an array. */
    ArrayElementString("ArrayElementString"),
    /** String: name of the element holding a collection. */
    CollectionElementString("CollectionElementString"),
    /** String: name of the element of one collection member. */
    CollectionElementNameString("CollectionElementNameString"),
    /** String: name of the element holding a map. */
    MapElementString("MapElementString"),
    /** String: name of the element of a map key. */
    MapKeyElementString("MapKeyElementString"),
    /** String: name of the element of a map value. */
    MapValueElementString("MapValueElementString"),
    /** String: context root put in front of reference URLs. */
    ContextRoot("ContextRoot"),
    /** String: key under which the user input is echoed. */
    UserInputKey("UserInputKey"),
    /** String: the user input to echo in the response. */
    UserInput("UserInput"),
    /** String: key under which the response is placed. */
    ResponseKey("ResponseKey"),
    /** String: key of the repository item reference. */
    RepositoryItemIdKey("RepositoryItemIdKey"),
    /** Integer: deepest nesting level written; negative for no limit. */
    MaxNestingDepth("MaxNestingDepth"),
    /** Boolean: whether dates are formatted as text. */
    EnableFormatDateOutput("EnableFormatDateOutput"),
    /** Boolean: debug logging of each property written. */
    LoggingPropertyDebug("LoggingPropertyDebug");

    /**
     * The name equals the constant's own name, so valueOf and optionKeyFor find the same key.
     */
    private final String mName;

    private StandardOptionKey(String pName) { mName = pName; }

    /** {@inheritDoc} */
    public String getName() { return mName; }

    /** {@inheritDoc} Matching is exact and case-sensitive. */
    public OptionKey optionKeyFor(String pName) {
      // Ignores which constant it is called on: IndentSize.optionKeyFor("Encoding") returns
      // Encoding. This scans all the constants in order.
      for (StandardOptionKey key : values()) {
        // Case-sensitive, so "indentsize" matches nothing. A null name matches nothing and does
        // not throw.
        if (key.mName.equals(pName)) {
          return key;
        }
      }
      // Not found; callers must check for null before using the key in an options map.
      return null;
    }

    /** {@inheritDoc} */
    public String toString() { return mName; }
  }

  /** @return the format name this customizer produces, e.g. "json" */
  public String getFormat();

  /** @return the mime types this customizer serves */
  public String[] getMimeTypes();

  /**
   * @param pOptions the options
   * @return the content type of the written response
   */
  public String getContentType(Map<OptionKey, ?> pOptions);

  /**
   * Creates an empty container of the output format.
   * @param pOptions the options
   * @return the container
   * @throws OutputException on error
   */
  public Object createOutputContainer(Map<OptionKey, ?> pOptions) throws OutputException;

  /**
   * Generates the output of an object as a string.
   * @param pTargetObject the object
   * @param pOptions the options
   * @return the output text
   * @throws OutputException on error
   */
  public String generateResponse(Object pTargetObject, Map<OptionKey, ?> pOptions) throws OutputException;

  /**
   * Generates the output of an object as an object of the format.
   * @param pTargetObject the object
   * @param pOptions the options
   * @return the output object
   * @throws OutputException on error
   */
  public Object generateResponseAsObject(Object pTargetObject, Map<OptionKey, ?> pOptions) throws OutputException;

  /**
   * Generates the output of an object and writes it to a response.
   * @param pTargetObject the object
   * @param pResponse the response
   * @param pOptions the options
   * @throws OutputException on error
   * @throws IOException if writing fails
   */
  public void generateAndWriteResponse(Object pTargetObject, DynamoHttpServletResponse pResponse,
                                       Map<OptionKey, ?> pOptions) throws OutputException, IOException;

  /**
   * Writes an output object made by generateResponseAsObject.
   * @param pData the output object
   * @param pResponse the response
   * @param pWriter the writer, or null to use the response
   * @param pOptions the options
   * @throws OutputException on error
   * @throws IOException if writing fails
   */
  public void writeResponseFromObject(Object pData, DynamoHttpServletResponse pResponse, Writer pWriter,
                                      Map<OptionKey, ?> pOptions) throws OutputException, IOException;

  /**
   * Creates a container holding the output of an object.
   * @param pTargetObject the object
   * @param pNestingDepth the current nesting depth
   * @param pOptions the options
   * @param pAncestors the objects being written around this one
   * @return the container
   * @throws OutputException on error
   */
  public Object createBeanOutput(Object pTargetObject, int pNestingDepth, Map<OptionKey, ?> pOptions,
                                 Stack<Object> pAncestors) throws OutputException;

  /**
   * Creates a container holding one named value.
   * @param pPropertyName the name
   * @param pValue the value
   * @param pNestingDepth the current nesting depth
   * @param pOptions the options
   * @param pAncestors the objects being written around this one
   * @return the container
   * @throws OutputException on error
   */
  public Object createBeanValueOutput(String pPropertyName, Object pValue, int pNestingDepth,
                                      Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /** Adds a named value of any type to a container. @throws OutputException on error */
  public void addValueToOutputObject(String pPropertyName, Object pValue, Object pParent, int pNestingDepth,
                                     Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /** Adds a named list to a container. @throws OutputException on error */
  public void addListToOutputObject(String pPropertyName, List<?> pValue, Object pParent, int pNestingDepth,
                                    Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /** Adds a named set to a container. @throws OutputException on error */
  public void addSetToOutputObject(String pPropertyName, Set<?> pValue, Object pParent, int pNestingDepth,
                                   Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /** Adds a named object array to a container. @throws OutputException on error */
  public void addArrayToOutputObject(String pPropertyName, Object[] pValue, Object pParent, int pNestingDepth,
                                     Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /** Adds a named map to a container. @throws OutputException on error */
  public void addMapToOutputObject(String pPropertyName, Map<String, ?> pValue, Object pParent, int pNestingDepth,
                                   Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /** Adds a named primitive array to a container. @throws OutputException on error */
  public void addPrimitiveArrayToOutputObject(String pPropertyName, Object pValue, Object pParent, int pNestingDepth,
                                              Map<OptionKey, ?> pOptions, Stack<Object> pAncestors) throws OutputException;

  /**
   * @param pString a name
   * @return whether the name can name an object in the output
   */
  public boolean isValidObjectName(String pString);
}
