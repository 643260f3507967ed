package atg.service.resourcepool;

import java.util.Hashtable;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A javax.naming.Context wrapper that forwards every call to the wrapped
 * context. When a call fails with a communication or service-unavailable
 * error, the associated ResourceObject is marked invalid and the error is
 * logged before it is rethrown.
 */

public class MonitoredContext implements javax.naming.Context
{

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredContext.java#2 $$Change: 878943 $";
    /**
     * The context all calls are forwarded to; it must be set before any Context method is used.
     */
    javax.naming.Context mWrapped;
    atg.nucleus.logging.ApplicationLogging mLog;
    /**
     * The pool entry whose validity is cleared on a communication failure; may be null, in which
     * case failures are only logged.
     */
    atg.service.resourcepool.ResourceObject mResourceObject;
    /**
     * Prefix of every logged error message.
     */
    String mId;

    // --------------------- Property: Wrapped ---------------------

    public javax.naming.Context getWrapped() {
        return mWrapped;
    }

    /**
     * Changing the wrapped context affects only later calls; wrappers already handed out for
     * children keep the contexts they were built from.
     */
    public void setWrapped( javax.naming.Context pWrapped ) {
        mWrapped = pWrapped;
    }

    // --------------------- Property: Log ---------------------

    public atg.nucleus.logging.ApplicationLogging getLog() {
        return mLog;
    }

    public void setLog( atg.nucleus.logging.ApplicationLogging pLog ) {
        mLog = pLog;
    }

    // --------------------- Property: ResourceObject ---------------------

    public atg.service.resourcepool.ResourceObject getResourceObject() {
        return mResourceObject;
    }

    /**
     * Wrappers already created for children, enumerations and parsers keep the resource object
     * they were given and do not follow this change.
     */
    public void setResourceObject( atg.service.resourcepool.ResourceObject pResourceObject ) {
        mResourceObject = pResourceObject;
    }

    // --------------------- Property: Id ---------------------

    public String getId() {
        return mId;
    }

    public void setId( String pId ) {
        mId = pId;
    }

    // --------------------- Public Methods ---------------------

    /**
     * Constructor
     *
     * @param pWrapped        the context that calls are forwarded to
     * @param pLog            the log errors are reported to, may be null
     * @param pResourceObject the resource invalidated on errors, may be null
     * @param pId             the identifier prefixed to logged errors
     */
    public MonitoredContext( javax.naming.Context pWrapped, atg.nucleus.logging.ApplicationLogging pLog, atg.service.resourcepool.ResourceObject pResourceObject, String pId ) {
        // No argument is checked here; a null wrapped context fails only at the first forwarded
        // call.
        mWrapped = pWrapped;
        mLog = pLog;
        mResourceObject = pResourceObject;
        mId = pId;
    }

    // --------------------- Internal Methods ---------------------

    /**
     * Reports a failed call: invalidates the resource object, if any, and
     * logs the error if error logging is enabled.
     *
     * @param pMethod    String
     * @param pThrowable java.lang.Throwable
     */
    void reportError( String pMethod, java.lang.Throwable pThrowable ) {
        /*
            Invalidate the resource object so that the resource pool does not
            hand out the broken connection again.
        */

        if ( mResourceObject != null )
            mResourceObject.setIsValid( false );

        // Logging is optional: with a null log or error logging off, the resource is still
        // invalidated. The message reads as the id, then "Context." and the method name, for
        // example "pool1: Context.lookup()".
        if ( mLog != null && mLog.isLoggingError() )
            mLog.logError( mId + ": Context." + pMethod, pThrowable );
    }

    /**
     * Wraps the given context with this context's log, resource object and id.
     */
    public javax.naming.Context createMonitoredContext( javax.naming.Context pContext ) throws NamingException {
        // Children share this wrapper's resource object, so a communication failure on any derived
        // context invalidates the same pooled resource as a failure on this one.
        return createMonitoredContext( pContext, mLog, mResourceObject, mId );
    }

    /**
     * Wraps the given context in the monitored wrapper matching its type.
     */
    public static javax.naming.Context createMonitoredContext( javax.naming.Context pContext, atg.nucleus.logging.ApplicationLogging pLog, atg.service.resourcepool.ResourceObject pResourceObject, String pId ) throws NamingException {
        // Order matters: InitialDirContext is both an InitialContext and a DirContext, so it must
        // be tested first or it would be wrapped as a plain directory or initial context.
        // DirContext is tested before InitialContext so a directory context keeps its directory
        // operations.
        if( pContext instanceof javax.naming.directory.InitialDirContext )
            return new MonitoredInitialDirContext( (javax.naming.directory.InitialDirContext) pContext, pLog, pResourceObject, pId );

        else if( pContext instanceof javax.naming.directory.DirContext )
            return new MonitoredDirContext( (javax.naming.directory.DirContext) pContext, pLog, pResourceObject, pId );

        else if( pContext instanceof javax.naming.InitialContext )
            return new MonitoredInitialContext( (javax.naming.InitialContext) pContext, pLog, pResourceObject, pId );

        else
            return new MonitoredContext( pContext, pLog, pResourceObject, pId );
    }

    // --------------------- Interface Context ---------------------

    /**
     * Retrieves the full name of this context within its own namespace.
     */
    public String getNameInNamespace()  throws NamingException {
        try
        {
            String ret = mWrapped.getNameInNamespace( );
            return ret;
        }
        catch ( javax.naming.CommunicationException exc )
        {
            // Both catch blocks report and then rethrow the same exception, so callers see the
            // original error type unchanged.
            reportError( "getNameInNamespace()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "getNameInNamespace()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the named object.
     */
    public Object lookup(Name pName) throws NamingException {
        try
        {
            Object ret = mWrapped.lookup( pName );

            // Non-context results, including null, are returned as they are; only contexts are
            // wrapped so that later calls through them are monitored too.
            if( ! (ret instanceof javax.naming.Context) )
                return ret;

            // A failure inside createMonitoredContext is not a communication error from the
            // lookup, but if it throws either monitored exception type it is still reported here
            // as a lookup() failure.
            return createMonitoredContext( (javax.naming.Context) ret );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "lookup()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "lookup()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the named object.
     */
    public Object lookup(String pName) throws NamingException {
        try
        {
            Object ret = mWrapped.lookup( pName );

            if( ! (ret instanceof javax.naming.Context) )
                return ret;

            return createMonitoredContext( (javax.naming.Context) ret );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "lookup()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "lookup()", exc );
            throw exc;
        }
    }

    /**
     * Binds a name to an object.
     */
    public void bind(Name pName, Object pObj) throws NamingException {
        try
        {
            mWrapped.bind( pName, pObj );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "bind()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "bind()", exc );
            throw exc;
        }
    }

    /**
     * Binds a name to an object.
     */
    public void bind(String pName, Object pObj) throws NamingException {
        try
        {
            mWrapped.bind( pName, pObj );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "bind()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "bind()", exc );
            throw exc;
        }
    }

    /**
     * Binds a name to an object, overwriting any existing binding.
     */
    public void rebind(Name pName, Object pObj) throws NamingException {
        try
        {
            mWrapped.rebind( pName, pObj );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "rebind()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "rebind()", exc );
            throw exc;
        }
    }

    /**
     * Binds a name to an object, overwriting any existing binding.
     */
    public void rebind(String pName, Object pObj) throws NamingException {
        try
        {
            mWrapped.rebind( pName, pObj );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "rebind()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "rebind()", exc );
            throw exc;
        }
    }

    /**
     * Unbinds a name
     */
    public void unbind(Name pName) throws NamingException {
        try
        {
            mWrapped.unbind( pName );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "unbind()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "unbind()", exc );
            throw exc;
        }
    }

    /**
     * Unbinds a name
     */
    public void unbind(String pName) throws NamingException {
        try
        {
            mWrapped.unbind( pName );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "unbind()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "unbind()", exc );
            throw exc;
        }
    }

    /**
     * Renames an object.
     */
    public void rename(Name pOldName, Name pNewName) throws NamingException {
        try
        {
            mWrapped.rename( pOldName, pNewName );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "rename()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "rename()", exc );
            throw exc;
        }
    }

    /**
     * Renames an object.
     */
    public void rename(String pOldName, String pNewName) throws NamingException {
        try
        {
            mWrapped.rename( pOldName, pNewName );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "rename()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "rename()", exc );
            throw exc;
        }
    }

    /**
     * Enumerates the names bound in the named context, along with the
     * class names of objects bound to them.
     */
    public NamingEnumeration list(Name pName) throws NamingException {
        try
        {
            NamingEnumeration ret = mWrapped.list( pName );
            // The enumeration is wrapped because entries may be fetched lazily, so network errors
            // can surface during iteration after this method has returned.
            return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "list()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "list()", exc );
            throw exc;
        }
    }

    /**
     * Enumerates the names bound in the named context, along with the
     * class names of objects bound to them.
     */
    public NamingEnumeration list(String pName) throws NamingException {
        try
        {
            NamingEnumeration ret = mWrapped.list( pName );
            return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "list()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "list()", exc );
            throw exc;
        }
    }

    /**
     * Enumerates the names bound in the named context, along with the
     * objects bound to them.
     */
    public NamingEnumeration listBindings(Name pName) throws NamingException {
        try
        {
            // Same as list(): the bindings enumeration is wrapped so that failures while iterating
            // are also reported against this resource.
            NamingEnumeration ret = mWrapped.listBindings( pName );
            return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "listBindings()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "listBindings()", exc );
            throw exc;
        }
    }

    /**
     * Enumerates the names bound in the named context, along with the
     * objects bound to them.
     */
    public NamingEnumeration listBindings(String pName) throws NamingException {
        try
        {
            NamingEnumeration ret = mWrapped.listBindings( pName );
            return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "listBindings()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "listBindings()", exc );
            throw exc;
        }
    }

    /**
     * Destroys the named context and removes it from the namespace.
     */
    public void destroySubcontext(Name pName) throws NamingException {
        try
        {
            mWrapped.destroySubcontext( pName );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "destroySubcontext()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "destroySubcontext()", exc );
            throw exc;
        }
    }

    /**
     * Destroys the named context and removes it from the namespace.
     */
    public void destroySubcontext(String pName) throws NamingException {
        try
        {
            mWrapped.destroySubcontext( pName );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "destroySubcontext()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "destroySubcontext()", exc );
            throw exc;
        }
    }

    /**
     * Creates and binds a new context.
     */
    public javax.naming.Context createSubcontext(Name pName) throws NamingException {
        try
        {
            // The new subcontext is wrapped the same way as a looked-up context, keeping this
            // wrapper's log, resource object and id.
            javax.naming.Context ret = mWrapped.createSubcontext( pName );
            return createMonitoredContext( ret );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "createSubcontext()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "createSubcontext()", exc );
            throw exc;
        }
    }

    /**
     * Creates and binds a new context.
     */
    public javax.naming.Context createSubcontext(String pName) throws NamingException {
        try
        {
            javax.naming.Context ret = mWrapped.createSubcontext( pName );
            return createMonitoredContext( ret );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "createSubcontext()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "createSubcontext()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the named object, following links except
     * for the terminal atomic component of the name.
     */
    public Object lookupLink(Name pName) throws NamingException {
        try
        {
            // lookupLink can return a context when the terminal name is not a link, and such a
            // context is wrapped like the result of lookup().
            Object ret = mWrapped.lookupLink( pName );

            if( ! (ret instanceof javax.naming.Context) )
                return ret;

            return createMonitoredContext( (javax.naming.Context) ret );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "lookupLink()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "lookupLink()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the named object, following links except
     * for the terminal atomic component of the name.
     */
    public Object lookupLink(String pName) throws NamingException {
        try
        {
            Object ret = mWrapped.lookupLink( pName );

            if( ! (ret instanceof javax.naming.Context) )
                return ret;

            return createMonitoredContext( (javax.naming.Context) ret );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "lookupLink()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "lookupLink()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the parser associated with the named context.
     */
    public NameParser getNameParser(Name pName) throws NamingException {
        try
        {
            // The parser is wrapped so that parse failures of the monitored kinds also invalidate
            // the resource.
            NameParser ret = mWrapped.getNameParser( pName );
            return new MonitoredNameParser( ret, mLog, mResourceObject, mId );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "getNameParser()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "getNameParser()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the parser associated with the named context.
     */
    public NameParser getNameParser(String pName) throws NamingException {
        try
        {
            NameParser ret = mWrapped.getNameParser( pName );
            return new MonitoredNameParser( ret, mLog, mResourceObject, mId );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "getNameParser()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "getNameParser()", exc );
            throw exc;
        }
    }

    /**
     * Composes the name of this context with a name relative to
     * this context.
     */
    public Name composeName(Name pName, Name pPrefix) throws NamingException {
        try
        {
            // The composed name is returned unwrapped because a Name carries no connection to
            // monitor.
            Name ret = mWrapped.composeName( pName, pPrefix );
            return ret;
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "composeName()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "composeName()", exc );
            throw exc;
        }
    }

    /**
     * Composes the name of this context with a name relative to
     * this context.
     */
    public String composeName(String pName, String pPrefix) throws NamingException {
        try
        {
            String ret = mWrapped.composeName( pName, pPrefix );
            return ret;
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "composeName()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "composeName()", exc );
            throw exc;
        }
    }

    /**
     * Adds a new environment property to the environment of this
     * context.
     */
    public Object addToEnvironment(String pPropName, Object pValue) throws NamingException {
        try
        {
            Object ret = mWrapped.addToEnvironment( pPropName, pValue );
            return ret;
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "addToEnvironment()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "addToEnvironment()", exc );
            throw exc;
        }
    }

    /**
     * Removes an environment property from the environment of
     * this context.
     */
    public Object removeFromEnvironment(String pPropName) throws NamingException {
        try
        {
            Object ret = mWrapped.removeFromEnvironment( pPropName );
            return ret;
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "removeFromEnvironment()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "removeFromEnvironment()", exc );
            throw exc;
        }
    }

    /**
     * Retrieves the environment in effect for this context.
     */
    public Hashtable getEnvironment() throws NamingException {
        // The environment table from the wrapped context is returned as it is, not copied here.
        try
        {
            Hashtable ret = mWrapped.getEnvironment( );
            return ret;
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "getEnvironment()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "getEnvironment()", exc );
            throw exc;
        }
    }

    /**
     * Closes this context.
     */
    public void close() throws NamingException {
        try
        {
            // A communication failure while closing still marks the resource invalid, so it is not
            // reused after a failed close.
            mWrapped.close( );
        }
        catch ( javax.naming.CommunicationException exc )
        {
            reportError( "close()", exc );
            throw exc;
        }
        catch ( javax.naming.ServiceUnavailableException exc )
        {
            reportError( "close()", exc );
            throw exc;
        }
    }


}
