package atg.droplet;

/**
 * An error tied to one field of a form: the property path the field sets
 * tells the page which input to mark.
 */
public class DropletFormException extends DropletException
{
  /** The property path of the field, e.g. /atg/Foo.age */
  String mPropertyPath;

  /**
   * The property path may be null; getPropertyName then returns null.
   */
  public DropletFormException(String pMessage, String pPropertyPath) {
    super(pMessage);
    mPropertyPath = pPropertyPath;
  }

  public DropletFormException(String pMessage, String pPropertyPath, String pErrorCode) {
    super(pMessage, pErrorCode);
    mPropertyPath = pPropertyPath;
  }

  public DropletFormException(String pMessage, Throwable pRootCause, String pPropertyPath) {
    super(pMessage, pRootCause);
    mPropertyPath = pPropertyPath;
  }

  public DropletFormException(String pMessage, Throwable pRootCause, String pPropertyPath,
                              String pErrorCode) {
    super(pMessage, pRootCause, pErrorCode);
    mPropertyPath = pPropertyPath;
  }

  /** Returns the property path of the field the error belongs to */
  public String getPropertyPath() { return mPropertyPath; }

  /** Returns the last element of the property path: the property's own name */
  public String getPropertyName() {
    if (mPropertyPath == null)
      return null;
    // Only the part after the last dot is kept: /atg/Foo.address.city gives city, and a path
    // without a dot is returned whole.
    int dot = mPropertyPath.lastIndexOf('.');
    return dot < 0 ? mPropertyPath : mPropertyPath.substring(dot + 1);
  }
}
