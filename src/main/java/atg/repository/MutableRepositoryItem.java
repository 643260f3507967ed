package atg.repository;

/**
 * A repository item whose property values can be changed.
 */
public interface MutableRepositoryItem extends RepositoryItem
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/MutableRepositoryItem.java#1 $";

  /** Sets the value of the named property */
  public void setPropertyValue(String pPropertyName, Object pPropertyValue);
}
