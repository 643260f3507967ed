package atg.service.registry;

import java.util.Iterator;

/**
 * A set of name/value pairs that consist of definitional information about a registry
 * data entry.  The set of names and values will be dependent upon the domain in which
 * the registry is used (e.g. Java Beans, Database tables).
 */
public interface Descriptor {

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/Descriptor.java#2 $$Change: 878943 $";

  /**
   * Name/Value pair indicating the type of object described
   */
  public static final String TYPE_KEY = "type";

  /**
   * The value for the type name/value pair for directories.
   */
  public static final String DIRECTORY_TYPE = "directory";

  /**
   * Name/Value pair indicating the title of the object described
   */
  public static final String TITLE_KEY = "title";

  /**
   * Name/Value pair indicating the description of the object
   */
  public static final String DESCRIPTION_KEY = "description";

  /**
   * Name/Value pair indicating the display name of the object
   * Note that this may be different from the corresponding title values
   * since it has been manufactured from the objects pathname or ID.
   */
  public static final String DISPLAYNAME_KEY = "display-name";

  /**
   * Returns an iterator of key values from the Descriptor.
   * @return Iterator of all of the keys in the name/value pairs
   */
  public Iterator getKeys();

  /**
   * Returns the value keyed on the passed in key.
   * @return String value associated with the passed in key
   */
  public String getValue(String pKey);

  /**
   * Returns the ID of the object.
   *
   * @return the ID of the object
   */
  public String getID();
}
