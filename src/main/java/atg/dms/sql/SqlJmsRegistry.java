package atg.dms.sql;

import java.util.Hashtable;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * The JNDI context of the "sqldms:" names: "sqldms:" followed by a topic
 * name looks the topic up in the running SQL JMS provider.  The context
 * is read-only.
 */
public class SqlJmsRegistry
  implements Context
{
  /** The one registry */
  public static final SqlJmsRegistry REGISTRY = new SqlJmsRegistry();

  /** The scheme of the names of this context */
  public static final String JNDI_PREFIX = "sqldms:";

  SqlJmsManager mManager;
  Hashtable mEnvironment = new Hashtable();

  /** Sets the provider whose destinations are named, or null */
  synchronized void setManager(SqlJmsManager pManager) { mManager = pManager; }
  synchronized SqlJmsManager getManager() { return mManager; }

  /** Removes the provider if it is the one registered */
  synchronized void clearManager(SqlJmsManager pManager)
  {
    // Compared by identity, so a manager that stops after another has been registered leaves the
    // newer one in place.
    if (mManager == pManager)
      mManager = null;
  }

  public Object lookup(Name pName) throws NamingException
  {
    return lookup(pName.toString());
  }

  /**
   * Returns the destination of the name.
   * @exception NameNotFoundException if there is no such destination
   */
  public Object lookup(String pName) throws NamingException
  {
    // The prefix is optional: "sqldms:orders" and "orders" both look up "orders".
    String name = pName.startsWith(JNDI_PREFIX) ? pName.substring(JNDI_PREFIX.length()) : pName;
    // An empty name, including a bare "sqldms:", names this context itself.
    if (name.length() == 0)
      return this;
    // The manager is read under the lock but used outside it.
    SqlJmsManager manager = getManager();
    // With no manager registered, every name fails as a missing destination would, rather than
    // returning null.
    SqlDestination d = (manager == null) ? null : manager.getDestination(name);
    if (d == null)
      throw new NameNotFoundException(pName);
    return d;
  }

  NamingException readOnly()
  {
    return new OperationNotSupportedException("The " + JNDI_PREFIX + " context is read-only");
  }

  public void bind(Name pName, Object pObject) throws NamingException { throw readOnly(); }
  public void bind(String pName, Object pObject) throws NamingException { throw readOnly(); }
  public void rebind(Name pName, Object pObject) throws NamingException { throw readOnly(); }
  public void rebind(String pName, Object pObject) throws NamingException { throw readOnly(); }
  public void unbind(Name pName) throws NamingException { throw readOnly(); }
  public void unbind(String pName) throws NamingException { throw readOnly(); }
  public void rename(Name pOld, Name pNew) throws NamingException { throw readOnly(); }
  public void rename(String pOld, String pNew) throws NamingException { throw readOnly(); }
  public NamingEnumeration list(Name pName) throws NamingException { throw readOnly(); }
  public NamingEnumeration list(String pName) throws NamingException { throw readOnly(); }
  public NamingEnumeration listBindings(Name pName) throws NamingException { throw readOnly(); }
  public NamingEnumeration listBindings(String pName) throws NamingException { throw readOnly(); }
  public void destroySubcontext(Name pName) throws NamingException { throw readOnly(); }
  public void destroySubcontext(String pName) throws NamingException { throw readOnly(); }
  public Context createSubcontext(Name pName) throws NamingException { throw readOnly(); }
  public Context createSubcontext(String pName) throws NamingException { throw readOnly(); }
  /**
   * This context binds no links, so following one is the same as a lookup.
   */
  public Object lookupLink(Name pName) throws NamingException { return lookup(pName); }
  public Object lookupLink(String pName) throws NamingException { return lookup(pName); }

  /**
   * Every name gets the same parser, which reads text as a CompositeName.
   */
  public NameParser getNameParser(Name pName) throws NamingException { return getNameParser(""); }

  public NameParser getNameParser(String pName) throws NamingException
  {
    return new NameParser() {
        public Name parse(String pText) throws NamingException { return new CompositeName(pText); }
      };
  }

  public Name composeName(Name pName, Name pPrefix) throws NamingException
  {
    // addAll changes the name it is called on and returns it, so the prefix is cloned to leave the
    // caller's name unchanged.
    return ((Name) pPrefix.clone()).addAll(pName);
  }

  public String composeName(String pName, String pPrefix) throws NamingException
  {
    // Plain concatenation with no separator: "sqldms:" and "orders" give "sqldms:orders".
    return pPrefix + pName;
  }

  public Object addToEnvironment(String pName, Object pValue) { return mEnvironment.put(pName, pValue); }
  public Object removeFromEnvironment(String pName) { return mEnvironment.remove(pName); }
  /**
   * A copy, so changes to the returned table do not reach this context; the values themselves are
   * shared.
   */
  public Hashtable getEnvironment() { return (Hashtable) mEnvironment.clone(); }
  public void close() {}
  public String getNameInNamespace() { return JNDI_PREFIX; }
}
