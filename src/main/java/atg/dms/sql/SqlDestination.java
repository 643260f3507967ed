package atg.dms.sql;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.jms.Destination;

/**
 * A destination of the SQL JMS provider: a row of dms_topic or dms_queue,
 * known by name and database id, with the consumers of this VM that
 * receive from it.
 */
abstract class SqlDestination
  implements Destination, Serializable
{
  /**
   * Neither the manager nor the consumers are serialized; readResolve makes up for both.
   */
  transient SqlJmsManager mManager;
  String mDestinationName;
  Long mDestinationID;
  /**
   * Guarded by synchronizing on the list itself.
   */
  transient List mLocalConsumers = new ArrayList();

  SqlDestination(SqlJmsManager pManager, String pName, Long pID)
  {
    mManager = pManager;
    mDestinationName = pName;
    mDestinationID = pID;
  }

  String destinationName() { return mDestinationName; }
  Long destinationID() { return mDestinationID; }

  void addLocalConsumer(SqlMessageConsumer pConsumer)
  {
    synchronized (mLocalConsumers) {
      mLocalConsumers.add(pConsumer);
    }
    // Called outside the lock, so an override may call localConsumers.
    localConsumersChanged();
  }

  void removeLocalConsumer(SqlMessageConsumer pConsumer)
  {
    synchronized (mLocalConsumers) {
      mLocalConsumers.remove(pConsumer);
    }
    localConsumersChanged();
  }

  /** The consumers of this VM, as a stable copy */
  SqlMessageConsumer[] localConsumers()
  {
    synchronized (mLocalConsumers) {
      // This is a copy, so callers can iterate it without holding the lock while consumers come
      // and go.
      return (SqlMessageConsumer[]) mLocalConsumers.toArray(new SqlMessageConsumer[mLocalConsumers.size()]);
    }
  }

  /** Called when a consumer is added or removed */
  void localConsumersChanged()
  {
  }

  /** A destination read back resolves to the one of the running provider */
  Object readResolve()
    throws ObjectStreamException
  {
    SqlJmsManager manager = SqlJmsRegistry.REGISTRY.getManager();
    if (manager != null) {
      // The lookup is by database id, so a destination read back maps to this provider's instance
      // for the same row.
      SqlDestination d = manager.getDestination(mDestinationID);
      if (d != null)
        return d;
    }
    // Deserialization does not run the field initializer, so the list would otherwise be null.
    // mManager stays null.
    mLocalConsumers = new ArrayList();
    return this;
  }

  public String toString()
  {
    return SqlJmsRegistry.JNDI_PREFIX + mDestinationName;
  }
}
