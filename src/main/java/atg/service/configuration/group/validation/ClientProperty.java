package atg.service.configuration.group.validation;

/**
 * A property path (component path and property, e.g.
 * /atg/dynamo/service/jdbc/DataSource.URL) and the value one client reported for it.
 */
public class ClientProperty
{
  ValidationClient mClient;
  String mPropertyPath;
  String mPropertyValue;

  public ClientProperty(ValidationClient pClient, String pPropertyPath, String pPropertyValue)
  {
    mClient = pClient;
    mPropertyPath = pPropertyPath;
    mPropertyValue = pPropertyValue;
  }

  public ValidationClient getClient() { return mClient; }
  public String getPropertyPath() { return mPropertyPath; }
  public String getPropertyValue() { return mPropertyValue; }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof ClientProperty)) return false;
    ClientProperty other = (ClientProperty) pOther;
    // String.valueOf makes two null values equal; a null also matches the string "null".
    return mClient.equals(other.mClient) && mPropertyPath.equals(other.mPropertyPath)
      && String.valueOf(mPropertyValue).equals(String.valueOf(other.mPropertyValue));
  }

  /**
   * The value is left out of the hash. Equal objects share the client and path, so they still hash
   * alike.
   */
  public int hashCode() { return mClient.hashCode() * 31 + mPropertyPath.hashCode(); }

  public String toString() { return mPropertyPath + "=" + mPropertyValue + " on " + mClient; }
}
