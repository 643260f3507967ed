package atg.nucleus;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A GenericReference to an object bound in JNDI instead of a Nucleus
 * component: when started it looks up its jndiName and binds the object it
 * finds in its own place.
 */
public class JNDIReference extends GenericReference {
  String mJNDIName;

  /** Sets the JNDI name of the referenced object. */
  public void setJNDIName(String pJNDIName) {
    mJNDIName = pJNDIName;
  }

  public String getJNDIName() {
    return mJNDIName;
  }

  protected Object resolveName() {
    try {
      // Makes a new InitialContext for each lookup, using the environment's default JNDI settings.
      return new InitialContext().lookup(mJNDIName);
    }
    catch (NamingException exc) {
      if (isLoggingError())
        logError("Cannot look up JNDI name " + mJNDIName, exc);
      // A failed lookup is logged and yields null instead of throwing.
      return null;
    }
  }

  protected boolean canResolveName() {
    return mJNDIName != null;
  }

  protected void checkComponentPath() throws ServiceException {
    // Here a jndiName is required in place of a component path.
    if (mJNDIName == null)
      throw new ServiceException("The JNDIName property of " + getAbsoluteName() + " is not set");
  }
}
