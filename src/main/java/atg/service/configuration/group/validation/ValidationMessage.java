package atg.service.configuration.group.validation;

/**
 * What a validator found wrong with a property one client reported: an
 * error, or a warning.
 */
public class ValidationMessage
{
  ClientProperty mClientProperty;
  String mMessage;
  boolean mError;

  public ValidationMessage(ClientProperty pClientProperty, String pMessage, boolean pError)
  {
    mClientProperty = pClientProperty;
    mMessage = pMessage;
    mError = pError;
  }

  public ClientProperty getClientProperty() { return mClientProperty; }
  public String getMessage() { return mMessage; }
  public boolean isError() { return mError; }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof ValidationMessage)) return false;
    ValidationMessage other = (ValidationMessage) pOther;
    // Message and property must not be null. Equal messages collapse to one in a set.
    return mError == other.mError && mMessage.equals(other.mMessage) && mClientProperty.equals(other.mClientProperty);
  }

  /**
   * isError is left out; equal messages share the message and property, so they still hash alike.
   */
  public int hashCode() { return mMessage.hashCode() * 31 + mClientProperty.hashCode(); }

  public String toString()
  {
    return mClientProperty.getPropertyPath() + " on " + mClientProperty.getClient().getShortName()
      + " (" + mClientProperty.getPropertyValue() + "): " + mMessage;
  }
}
