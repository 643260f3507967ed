package atg.service.configuration.group.validation;

import atg.service.configuration.group.AtgInstance;

/**
 * A server or client of a configuration group, as the validation properties
 * it submitted are kept: its node type (empty for servers), host and server
 * directory.
 */
public class ValidationClient
{
  String mNodeType;
  String mHostName;
  String mHostAddress;
  String mServerDirectory;
  String mShortName;

  public ValidationClient(AtgInstance pInstance)
  {
    // Never null, so equals and hashCode can use it without a check.
    mNodeType = (pInstance.getNodeType() == null) ? "" : pInstance.getNodeType();
    mHostName = pInstance.getHostName();
    mHostAddress = pInstance.getHostAddress();
    mServerDirectory = pInstance.getServerDirectory();
    mShortName = pInstance.getShortName();
  }

  public String getNodeType() { return mNodeType; }
  public String getHostName() { return mHostName; }
  public String getHostAddress() { return mHostAddress; }
  public String getServerDirectory() { return mServerDirectory; }
  public String getShortName() { return mShortName; }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof ValidationClient)) return false;
    ValidationClient other = (ValidationClient) pOther;
    // The short name is not compared: instances with the same node type, host, address and
    // directory are one client even if their names differ. String.valueOf lets null fields match.
    return mNodeType.equals(other.mNodeType) && String.valueOf(mHostName).equals(String.valueOf(other.mHostName))
      && String.valueOf(mHostAddress).equals(String.valueOf(other.mHostAddress))
      && String.valueOf(mServerDirectory).equals(String.valueOf(other.mServerDirectory));
  }

  public int hashCode()
  {
    // Null fields are joined as "null", the same way equals compares them.
    return (mNodeType + "|" + mHostName + "|" + mHostAddress + "|" + mServerDirectory).hashCode();
  }

  public String toString() { return mShortName; }
}
