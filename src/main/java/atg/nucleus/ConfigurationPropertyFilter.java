package atg.nucleus;

/**
 * Interface to implement when the intention is to filter out values for properties of certain beans, such that
 * the value of these properties shows up as null when using the config commands.
 */
public interface ConfigurationPropertyFilter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ConfigurationPropertyFilter.java#2 $$Change: 878943 $";

  /**
   * Whether we should filter the value of the given property
   */
  public boolean shouldFilterProperty(Object pBean, String pPropertyName);
}
