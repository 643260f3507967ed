/*
 * Describes one parameter by name, type, required flag and description, all set in the constructor
 * and read back through getters with no setters.
 */
package atg.eai.framework;

public class EAIParameter 
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIParameter.java#2 $$Change: 878943 $";
  
  /**
   * These fields are package-private, so other classes in this package can read or change them
   * directly.
   */
  String mName;
  Class mType;
  boolean mRequired;
  String mDescription;
  public EAIParameter(String name, Class type, boolean req, String description)
  {
    this.mName = name;
    this.mType = type;
    this.mRequired = req;
    this.mDescription = description;

  }
  public String getName()
  {
    return mName;
  }
  public Class getType()
  {
    return mType;
  }
  public boolean isRequired()
  {
    return mRequired;
  }
  public String getDescription()
  {
    return mDescription;
  }
}
