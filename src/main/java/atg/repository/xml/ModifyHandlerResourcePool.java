package atg.repository.xml;

import atg.service.resourcepool.ResourcePool;
import atg.service.resourcepool.ResourcePoolException;

/**
 * A pool of the SAX handlers (ModifyHandler subclasses, AddHandler by
 * default) that the XML services parse documents with.
 */
public class ModifyHandlerResourcePool extends ResourcePool {
  public static String CLASS_VERSION = "$Id$";

  String mHandlerClassName = AddHandler.class.getName();
  /** The ModifyHandler class the pool makes */
  public String getHandlerClassName() { return mHandlerClassName; }
  public void setHandlerClassName(String pName) { mHandlerClassName = pName; }

  @Override
  public Object createResource() throws ResourcePoolException {
    try {
      // The named class needs a public no-argument constructor. A class that is not a
      // ModifyHandler fails the cast, and that failure is caught below like any other.
      return (ModifyHandler) Class.forName(mHandlerClassName).getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      // Only the text of the cause is kept, not the cause itself.
      throw new ResourcePoolException(exc.toString());
    }
  }
}
