package atg.service.configurationreporter;

import atg.nucleus.logging.ApplicationLogging;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * What the reporter records about one component or directory: filled by
 * populate(), compared with the container of the same name from another
 * environment, and written out. Containers are serialized as part of a
 * Representation.
 */
public abstract class PropertyContainer implements Serializable {

  /**
   * Subclasses declare their own serialVersionUID, so each class's serialized form is versioned
   * separately.
   */
  private static final long serialVersionUID = 1L;

  /** State of a container whose component was found and read */
  public static final int STATE_OK = 0;

  /** State of a container whose component could not be found */
  public static final int STATE_NOT_FOUND = 1;

  String mName;
  /**
   * A container stays STATE_OK unless populate() fails to find its component.
   */
  int mState = STATE_OK;
  /**
   * Logging is transient, so a deserialized container logs nothing until setLogging is called.
   */
  transient ApplicationLogging mLogging;

  /** @return the Nucleus name of the component or directory */
  public String getName() {
    return mName;
  }

  /** @param pName the Nucleus name of the component or directory */
  public void setName(String pName) {
    mName = pName;
  }

  /** @return STATE_OK, or STATE_NOT_FOUND if the component could not be found */
  public int getState() {
    return mState;
  }

  /** @param pState the state */
  public void setState(int pState) {
    mState = pState;
  }

  /** @param pLogging where this container logs */
  public void setLogging(ApplicationLogging pLogging) {
    mLogging = pLogging;
  }

  /** @return where this container logs, or null */
  public ApplicationLogging getLogging() {
    return mLogging;
  }

  /** Logs a debug message if debug logging is on. */
  protected void logDebug(String pMessage) {
    // Without logging, or with debug off, messages are dropped; populate() reports failures only
    // this way.
    if (mLogging != null && mLogging.isLoggingDebug()) {
      mLogging.logDebug(pMessage);
    }
  }

  /** Reads what this container records about its component. */
  public abstract void populate();

  /**
   * Compares this container with another of the same name.
   * @param pOtherPropertyContainer the other container
   * @return the differences keyed by property name, each a String[2] of this
   *         value and the other value (null where one side lacks it); empty
   *         if they are equal; null if this container cannot be compared
   */
  public abstract Hashtable compareTo(PropertyContainer pOtherPropertyContainer);

  /**
   * Writes this container.
   * @param pPrintWriter where to write
   */
  public abstract void output(PrintWriter pPrintWriter);
}
