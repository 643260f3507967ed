/*
 * Holds the process-wide table of JMS destinations and serves it through the JNDI Context
 * interface so that destinations can be found by name. LocalDMSManager.registerDestinations adds
 * each topic and queue to the shared REGISTRY when the manager initializes, and
 * unregisterDestinations removes them again. Every key is stored with the "localdms:" prefix, so
 * lookups must use that full form. Only lookup, lookupLink and the environment methods work; the
 * other naming operations throw OperationNotSupportedException. Each Name overload turns its
 * argument into a string with toString and passes it to the String overload.
 */
package atg.dms.local;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.jms.Destination;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/** JNDI context that represents the registry of Java Message Service
    (JMS) destinations in this application, with support added for
    retrieving a destination with a fully qualified name.  The value
    returned when looking up a specific field should be the matching
    destination object, if it exists. **/
public class
LocalDMSRegistry
	implements Context
{
    //-------------------------------------
    // Class version string
    //-------------------------------------

    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/dms/local/LocalDMSRegistry.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Class constants
    //-------------------------------------

    /**
	Singleton copy of this registry
    **/
    public static final LocalDMSRegistry REGISTRY = new LocalDMSRegistry();

    /**
	JNDI Name prefix for all names in this registry
    **/
    public static final String JNDI_PREFIX = "localdms:";


    //-------------------------------------
    // Member variables
    //-------------------------------------

    Dictionary mDestinations = new Hashtable();
    /**
     * Only stores what callers put in; getEnvironment hands back this same table, so changes a
     * caller makes to the returned object also change the registry's environment.
     */
    Hashtable mEnvironment = new Hashtable();

    //-------------------------------------

    public synchronized void addDestination(String pName,
					    Destination pDestination)
    {
	// The prefix is added here, so callers pass the bare name; for example, a manager with JNDI
	// prefix "local" and topic "foo" passes "localfoo", which is stored under "localdms:localfoo".
	// Adding a name that already exists replaces the earlier destination.
	mDestinations.put(JNDI_PREFIX + pName, pDestination);
    }

    //-------------------------------------

    public synchronized void removeDestination(String pName)
    {
	// The same prefix is added before removal; removing a name that was never added leaves the
	// table unchanged.
	mDestinations.remove(JNDI_PREFIX + pName);
    }

    //-------------------------------------
    // Methods forming the Context interface

    public Object lookup(Name pName)
	throws NamingException
    {
	// Matching uses the string form of the Name, so a Name must print as the full prefixed key to
	// match.
	return lookup(pName.toString());
    }

    public Object lookup(String pName)
	throws NamingException
    {
	// Lookup matches the full key including the "localdms:" prefix and is not synchronized;
	// Hashtable's own locking keeps it consistent.
	Object ret = mDestinations.get(pName);
	// A missing name raises NameNotFoundException instead of returning null, so a successful
	// lookup always returns a destination.
	if (ret == null)
	    throw new NameNotFoundException(pName);
	return ret;
    }

    public void bind(Name pName, Object pObject)
	throws NamingException
    {
	bind(pName.toString(), pObject);
    }

    public void bind(String pName, Object pObject)
	throws NamingException
    {
	// Entries can only be added through addDestination; the JNDI bind, rebind and unbind methods
	// refuse all changes.
	throw new OperationNotSupportedException();
    }

    public void rebind(Name pName, Object pObject)
	throws NamingException
    {
	rebind(pName.toString(), pObject);
    }

    public void rebind(String pName, Object pObject)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public void unbind(Name pName)
	throws NamingException
    {
	unbind(pName.toString());
    }

    public void unbind(String pName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public void rename(Name pOldName, Name pNewName)
	throws NamingException
    {
	rename(pOldName.toString(), pNewName.toString());
    }

    public void rename(String pOldName, String pNewName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public NamingEnumeration list(Name pName)
	throws NamingException
    {
	return list(pName.toString());
    }

    public NamingEnumeration list(String pName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public NamingEnumeration listBindings(Name pName)
	throws NamingException
    {
	return listBindings(pName.toString());
    }

    public NamingEnumeration listBindings(String pName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public void destroySubcontext(Name pName)
	throws NamingException
    {
	destroySubcontext(pName.toString());
    }

    public void destroySubcontext(String pName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public Context createSubcontext(Name pName)
	throws NamingException
    {
	return createSubcontext(pName.toString());
    }

    public Context createSubcontext(String pName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public Object lookupLink(Name pName)
	throws NamingException
    {
	// Entries are plain destination objects, so this resolves exactly as lookup does.
	return lookup(pName);
    }

    public Object lookupLink(String pName)
	throws NamingException
    {
	return lookup(pName);
    }

    public NameParser getNameParser(Name pName)
	throws NamingException
    {
	return getNameParser(pName.toString());
    }

    public NameParser getNameParser(String pName)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public Name composeName(Name pName1, Name pName2)
	throws NamingException
    {
	// Names are flat prefixed strings, and both composeName overloads refuse to combine them.
	throw new OperationNotSupportedException();
    }

    public String composeName(String pName1, String pName2)
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    public Object addToEnvironment(String pPropertyName, Object pValue)
	throws NamingException
    {
	// Returns the previous value for the property, or null if it had none, as Hashtable.put does.
	return mEnvironment.put(pPropertyName, pValue);
    }

    public Object removeFromEnvironment(String pPropertyName)
	throws NamingException
    {
	return mEnvironment.remove(pPropertyName);
    }

    public Hashtable getEnvironment()
	throws NamingException
    {
	return mEnvironment;
    }

    /**
     * Closing does nothing, so the shared REGISTRY stays usable after any caller closes it.
     */
    public void close()
	throws NamingException
    {
    }

    public String getNameInNamespace()
	throws NamingException
    {
	throw new OperationNotSupportedException();
    }

    //-------------------------------------

    public String toString()
    {
	StringBuffer buf = new StringBuffer();
	// Prints only the class label and none of the registered destinations.
	buf.append("LocalDMSRegistry(");
	buf.append(")");
	return buf.toString();
    }
}
