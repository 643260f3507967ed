package atg.repository.dp;

/**
 * Names shared by derivations and their methods: the names of the
 * built-in derivation methods, as written in the method attribute of a
 * derivation, and the attributes of a derived property they read.
 */
public interface Constants
{
  /**
   * Fields of an interface are implicitly public, static and final.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * These names are what the derivation methods register under and what a method attribute must
   * match; renaming one stops existing definitions from finding their method.
   */
  public static final String FIRST_NON_NULL = "firstNonNull";
  public static final String FIRST_WITH_ATTRIBUTE = "firstWithAttribute";
  public static final String FIRST_WITH_LOCALE = "firstWithLocale";
  public static final String ALIAS = "alias";
  public static final String ALIAS2 = "alias2";
  public static final String UNION = "union";
  public static final String COLLECTIVE_UNION = "collectiveUnion";
  public static final String COLLECTIVE = "collective";
  public static final String SORTED_COLLECTION = "sortedCollection";
  public static final String SORTED_ARRAY = "sortedArray";
  public static final String FILTERED_SORTED_COLLECTION = "filteredSortedCollection";

  /** Attribute: the attribute of the expressions' properties compared with the key */
  public static final String ATTR_ATTRIBUTE_NAME = "attributeName";
  /** Attribute: the Nucleus path of the RepositoryKeyService giving the key */
  public static final String ATTR_KEY_SERVICE = "keyService";
  /** Attribute: the key used when no key service gives one, or its value is null */
  public static final String ATTR_DEFAULT_KEY = "defaultKey";
  /** Attribute: the property of the elements to sort by; unset, the elements themselves */
  public static final String ATTR_SORT_PROPERTY = "sortProperty";
  /** Attribute: "descending" to sort from the greatest value down */
  public static final String ATTR_SORT_ORDER = "sortOrder";
  /** Attribute: the property of the elements that must equal filterValue */
  public static final String ATTR_FILTER_PROPERTY = "filterProperty";
  /** Attribute: the value filterProperty must have (compared as strings) */
  public static final String ATTR_FILTER_VALUE = "filterValue";
}
