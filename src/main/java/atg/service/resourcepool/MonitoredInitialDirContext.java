package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * MonitoredInitialDirContext is a wrapper for an javax.naming.directory.InitialDirContext
 * object. It forwards all its methods to the wrapped InitialDirContext,
 * and wraps any Attributes, Contexts or NamingEnumerations returned from
 * those methods in similar monitored objects. If the wrapped object throws
 * a CommunicationException or a ServiceUnavailableException, MonitoredInitialDirContext
 * sets its associated ResourceObject object to invalid and logs the exception.
 **/
public class MonitoredInitialDirContext extends InitialDirContext
{

  //-------------------------------------
  /** This helps track versioning **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredInitialDirContext.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The InitialDirContext object that this MonitoredInitialDirContext is wrapping
   **/
  InitialDirContext mWrapped;
  
  //-------------------------------------
  /**
   * This property returns the InitialDirContext object that this MonitoredInitialDirContext 
   * is wrapping.
   * @beaninfo description: the InitialDirContext that this MonitoredInitialDirContext is 
   * wrapping
   **/
  public InitialDirContext getWrapped() {
    return mWrapped;
  }

  /**
   * This property sets the InitialDirContext object that this MonitoredInitialDirContext
   * is wrapping.
   **/
  public void setWrapped(InitialDirContext pWrapped) {
    mWrapped = pWrapped;
  }

  //-------------------------------------
  /**
   * Holds value of property log
   **/
  ApplicationLogging mLog;

  /**
   * This property returns the Nucleus component that is handling the
   * logging of the exceptions.
   * @beaninfo description: the Nucleus component that's handling the
   * logging
   **/
  public ApplicationLogging getLog() {
    return mLog;
  }

  
  /**
   * This property sets the Nucleus component that is handling the
   * logging of exceptions.
   **/
  public void setLog(ApplicationLogging pLog) {
    mLog = pLog;
  }

  //-------------------------------------
  /**
   * Holds value of property resourceObject
   **/
  ResourceObject mResourceObject;

  /**
   * This property returns the ResourceObject object that this
   * MonitoredInitialDirContext is related to.
   * @beaninfo description: the ResourceObject object that this
   * MonitoredInitialDirContext is related to.
   **/
  public ResourceObject getResourceObject() {
    return mResourceObject;
  }

  /**
   * This property sets the ResourceObject object that this MonitoredInitialDirContext
   * is related to.
   **/
  public void setResourceObject(ResourceObject pResourceObject) {
    mResourceObject = pResourceObject;
  }

  //-------------------------------------
 /**
  * Holds value of property id
  **/
  String mId;

  /**
   * This property returns this MonitoredInitialDirContext object's id, which is used
   * to identify errors logged by this object.
   * @beaninfo description: The id used to identify errors logged by
   * this MonitoredInitialDirContext.
   **/
  public String getId() {
    return mId;
  }

  /**
   * This property sets this MonitoredInitialDirContext object's id, which is used
   * to identify errors logged by this object.
   **/
  public void setId(String pId) {
    mId = pId;
  }

  //-------------------------------------
  ////////////////
  // METHODS         //
  ////////////////

  // =================================================
  // Constructor

  /**
   * Constructor that specifies an InitialDirContext to wrap around.
   * @param pWrapped is the InitialDirContext which is wrapped
   * @param pLog is the Nucleus component which handles exception logging
   * @param pResourceObject is the ResourceObject object that this MonitoredInitialDirContext
   *  object relates to
   * @param pId is the Id used to identify exceptions from this object
   **/
  public MonitoredInitialDirContext( InitialDirContext pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId )
    throws NamingException
  {
    // All four values are stored as given, with no null checks. A null pWrapped fails only when a
    // forwarding method is first called, while a null pLog or pResourceObject is tolerated by
    // reportError.
    mWrapped = pWrapped;
    mLog = pLog;
    mResourceObject = pResourceObject;
    mId = pId;
  }

  // =================================================
  // Utility methods

  /**
   * Report an error from a property method call if necessary.
   * If an exception has occurred that might be a symptom of a problem
   * with the connection to the directory service, this method sets the 
   * ResourceObject to invalid and logs an error to the log handler
   * component.
   * @param pMethod the name of the method that failed
   * @param pThrowable the error that occurred
   **/
  void reportError( String pMethod, Throwable pThrowable ) {
    // Mark the ResourceObject as invalid
    if ( mResourceObject != null ) {
      // The ResourceObject is invalidated before logging, and whether or not logging is enabled. A
      // disabled or missing log therefore never stops the resource from being marked unusable.
      mResourceObject.setIsValid( false );
    }
    // Log an error
    if ( mLog != null && mLog.isLoggingError() ) {
      // For example, an id of "ldap1" and a method of "lookup()" give the message "ldap1:
      // InitialDirContext.lookup()". A null id is printed as "null".
      mLog.logError( mId + ": InitialDirContext." + pMethod, pThrowable );
    }
  }

  //-------------------------------------
  /** 
   * Wrap a Context object in a MonitoredContext object
   * using the same parameters that were used to create this 
   * MonitoredInitialDirContext object.
   * @param pContext is the Context object that needs wrapping
   * @return the new MonitoredContext object
   **/
  public Context createMonitoredContext( Context pContext )
  throws NamingException
  {
    // The log, ResourceObject and id are read at call time. Calling a setter later affects
    // contexts wrapped after that point, while contexts already returned keep the values they were
    // given.
    return MonitoredContext.createMonitoredContext( pContext, mLog, mResourceObject, mId );
  }

  // =================================================
  // Forwarding methods

  /** 
   * Looks up and returns the object bound to name. If object is a context, 
   * wraps it in a MonitoredContext before returning it.
   **/
  @Override
  public Object lookup( Name name )
    throws NamingException
  {
    try {
      // The two catch blocks below rethrow the same exception object, so callers see the original
      // type and stack trace. Each block only adds the side effects of reportError. The two types
      // are separate subclasses of NamingException, so their order does not matter. The same
      // pattern is repeated in every forwarding method below.
      Object ret = mWrapped.lookup( name );
      // Non-context results, including null, are returned unwrapped, because instanceof is false
      // for null. Only Context results get the monitoring wrapper.
      if ( ! ( ret instanceof Context ) )
        return ret;
      // If wrapping throws a NamingException of one of the two caught types, it is reported
      // exactly like a failure of the lookup itself.
      return createMonitoredContext( (Context)ret );
    }
    catch ( CommunicationException exc ) {
      reportError( "lookup()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "lookup()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   *  Looks up and returns the object bound to name. If object is a context, 
   * wraps it in a MonitoredContext before returning it.
   **/
  @Override
  public Object lookup( String name )
    throws NamingException
  {
    try {
      // Same rule as the Name overload: results that are not contexts, and null, come back
      // unwrapped.
      Object ret = mWrapped.lookup( name );
      if ( ! ( ret instanceof Context ) )
        return ret;
      return createMonitoredContext( (Context)ret );
    }
    catch ( CommunicationException exc ) {
      reportError( "lookup()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "lookup()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void bind( Name name, Object obj )
    throws NamingException
  {
    try {
      mWrapped.bind( name, obj );
    }
    catch ( CommunicationException exc ) {
      reportError( "bind()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "bind()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void bind( String name, Object obj )
    throws NamingException
  {
    try {
      mWrapped.bind( name, obj );
    }
    catch ( CommunicationException exc ) {
      reportError( "bind()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "bind()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void rebind( Name name, Object obj )
    throws NamingException
  {
    try {
      mWrapped.rebind( name, obj );
    }
    catch ( CommunicationException exc ) {
      reportError( "rebind()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "rebind()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void rebind( String name, Object obj )
    throws NamingException
  {
    try {
      mWrapped.rebind( name, obj );
    }
    catch ( CommunicationException exc ) {
      reportError( "rebind()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "rebind()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void unbind( Name name )
    throws NamingException
  {
    try {
      mWrapped.unbind( name );
    }
    catch ( CommunicationException exc ) {
      reportError( "unbind()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "unbind()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void unbind( String name )
    throws NamingException
  {
    try {
      mWrapped.unbind( name );
    }
    catch ( CommunicationException exc ) {
      reportError( "unbind()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "unbind()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void rename( Name oldName, Name newName )
    throws NamingException
  {
    try {
      mWrapped.rename( oldName, newName );
    }
    catch ( CommunicationException exc ) {
      reportError( "rename()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "rename()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void rename( String oldName, String newName )
    throws NamingException
  {
    try {
      mWrapped.rename( oldName, newName );
    }
    catch ( CommunicationException exc ) {
      reportError( "rename()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "rename()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**  
   * Forwarded method
   **/
  @Override
  public NamingEnumeration list( Name name )
    throws NamingException
  {
    try {
      // The enumeration is wrapped so that failures raised later, while the caller iterates, can
      // also invalidate the ResourceObject. The try block only covers creating the enumeration.
      NamingEnumeration ret = mWrapped.list( name );
      return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
    }
    catch ( CommunicationException exc ) {
      reportError( "list()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "list()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   *Forwarded method
   **/
  @Override
  public NamingEnumeration list( String name )
    throws NamingException
  {
    try {
      // Same as the Name overload: the returned enumeration carries the same log, ResourceObject
      // and id.
      NamingEnumeration ret = mWrapped.list( name );
      return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
    }
    catch ( CommunicationException exc ) {
      reportError( "list()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "list()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration listBindings( Name name )
    throws NamingException
  {
    try {
      // The bindings enumeration is wrapped so that failures during later iteration are monitored
      // too.
      NamingEnumeration ret = mWrapped.listBindings( name );
      return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
    }
    catch ( CommunicationException exc ) {
      reportError( "listBindings()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "listBindings()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration listBindings( String name )
    throws NamingException
  {
    try {
      NamingEnumeration ret = mWrapped.listBindings( name );
      return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
    }
    catch ( CommunicationException exc ) {
      reportError( "listBindings()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "listBindings()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void destroySubcontext( Name name )
    throws NamingException
  {
    try {
      mWrapped.destroySubcontext( name );
    }
    catch ( CommunicationException exc ) {
      reportError( "destroySubcontext()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "destroySubcontext()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public void destroySubcontext( String name )
    throws NamingException
  {
    try {
      mWrapped.destroySubcontext( name );
    }
    catch ( CommunicationException exc ) {
      reportError( "destroySubcontext()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "destroySubcontext()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Returns the newly created subcontext, 
   * wrapped in a MonitoredContext.
  **/
  @Override
  public Context createSubcontext( Name name )
    throws NamingException
  {
    try {
      // The new subcontext is always wrapped, with no instanceof check, so a null result is passed
      // straight to createMonitoredContext.
      Context ret = mWrapped.createSubcontext( name );
      return createMonitoredContext( ret );
    }
    catch ( CommunicationException exc ) {
      reportError( "createSubcontext()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "createSubcontext()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Returns the newly created subcontext, 
   * wrapped in a MonitoredContext.
   **/
  @Override
  public Context createSubcontext( String name )
    throws NamingException
  {
    try {
      // Same as the Name overload: the result is wrapped unconditionally.
      Context ret = mWrapped.createSubcontext( name );
      return createMonitoredContext( ret );
    }
    catch ( CommunicationException exc ) {
      reportError( "createSubcontext()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "createSubcontext()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**  
   * Returns the object bound to name. If object is a Context, wraps it in a MonitoredContext.
   **/
  @Override
  public Object lookupLink( Name name )
    throws NamingException
  {
    try {
      // Same wrapping rule as lookup: only Context results are wrapped, and null passes through
      // unchanged.
      Object ret = mWrapped.lookupLink( name );
      if ( ! ( ret instanceof Context ) )
        return ret;
      return createMonitoredContext( (Context)ret );
    }
    catch ( CommunicationException exc ) {
      reportError( "lookupLink()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "lookupLink()", exc );
      throw exc;
    }  }

  //-------------------------------------
  /**   
   * Returns the object bound to name. If object is a Context, wraps it in a MonitoredContext.
   **/
  @Override
  public Object lookupLink( String name )
    throws NamingException
  {
    try {
      // Same wrapping rule as lookup: only Context results are wrapped, and null passes through
      // unchanged.
      Object ret = mWrapped.lookupLink( name );
      if ( ! ( ret instanceof Context ) )
        return ret;
      return createMonitoredContext( (Context)ret );
    }
    catch ( CommunicationException exc ) {
      reportError( "lookupLink()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "lookupLink()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Returns a new MonitoredNameParser object.
   **/
  @Override
  public NameParser getNameParser( Name name )
    throws NamingException
  {
    try {
      // The parser is wrapped so that failures from later parse calls are monitored with the same
      // log, ResourceObject and id.
      NameParser ret = mWrapped.getNameParser( name );
      return new MonitoredNameParser( ret, mLog, mResourceObject, mId );
    }
    catch ( CommunicationException exc ) {
      reportError( "getNameParser()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "getNameParser()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Returns a new MonitoredNameParser object.
   **/
  @Override
  public NameParser getNameParser( String name )
    throws NamingException
  {
    try {
      NameParser ret = mWrapped.getNameParser( name );
      return new MonitoredNameParser( ret, mLog, mResourceObject, mId );
    }
    catch ( CommunicationException exc ) {
      reportError( "getNameParser()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "getNameParser()", exc );
      throw exc;
    }
  }
  
  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public Name composeName( Name name, Name prefix )
    throws NamingException
  {
    try {
      // The composed Name is returned as received, without wrapping. Only the exception handling
      // is added.
      Name ret = mWrapped.composeName( name, prefix );
      return ret;
    }
    catch ( CommunicationException exc ) {
      reportError( "composeName()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "composeName()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public String composeName( String name, String prefix )
    throws NamingException
  {
    try {
      String ret = mWrapped.composeName( name, prefix );
      return ret;
    }
    catch ( CommunicationException exc ) {
      reportError( "composeName()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "composeName()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public Object addToEnvironment( String propName, Object propVal )
    throws NamingException
  {
    try {
      // The previous value returned by the wrapped context is passed back as is.
      Object ret = mWrapped.addToEnvironment( propName, propVal );
      return ret;
    }
    catch ( CommunicationException exc ) {
      reportError( "addToEnvironment()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "addToEnvironment()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public Object removeFromEnvironment( String propName )
    throws NamingException
  {
    try {
      Object ret = mWrapped.removeFromEnvironment( propName );
      return ret;
    }
    catch ( CommunicationException exc ) {
      reportError( "removeFromEnvironment()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "removeFromEnvironment()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public Hashtable getEnvironment()
    throws NamingException
  {
    try {
      // The environment table is returned as received from the wrapped context, without wrapping.
      Hashtable ret = mWrapped.getEnvironment();
    return ret;
  }
  catch ( CommunicationException exc ) {
    reportError( "getEnvironment()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getEnvironment()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void close()
    throws NamingException
  {
    try {
      // A failure while closing also invalidates the ResourceObject, so a connection that fails to
      // close cleanly is not reused.
      mWrapped.close();
    }
    catch ( CommunicationException exc ) {
      reportError( "close()", exc );
      throw exc;
    }
    catch ( ServiceUnavailableException exc ) {
      reportError( "close()", exc );
      throw exc;
    }
  }

  //-------------------------------------
  /**
   *  Returns the named object's attributes. 
   * Wraps the returned Attributes object in a MonitoredAttributes object.
   **/
  @Override
  public Attributes getAttributes( Name name )
    throws NamingException
{
  try {
    // The attributes are wrapped so that failures when reading their values later are monitored as
    // well.
    Attributes ret = mWrapped.getAttributes( name );
    return new MonitoredAttributes( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Returns the named object's attributes. 
   * Wraps the returned Attributes object in a MonitoredAttributes object.
   **/
  @Override
  public Attributes getAttributes( String name )
    throws NamingException
{
  try {
    Attributes ret = mWrapped.getAttributes( name );
    return new MonitoredAttributes( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Returns the named object's attributes. 
   * Wraps the returned Attributes object in a MonitoredAttributes object.
   **/
  @Override
  public Attributes getAttributes( Name name, String[] attrIds )
    throws NamingException
{
  try {
    // The attrIds argument is forwarded unchanged. Its meaning, including for a null array, is
    // defined by the wrapped context.
    Attributes ret = mWrapped.getAttributes( name, attrIds );
    return new MonitoredAttributes( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Returns the named object's attributes. 
   * Wraps the returned Attributes object in a MonitoredAttributes object.
   **/
  @Override
  public Attributes getAttributes( String name, String[] attrIds )
    throws NamingException
{
  try {
    Attributes ret = mWrapped.getAttributes( name, attrIds );
    return new MonitoredAttributes( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public void modifyAttributes( Name name, int modOp, Attributes attrs )
    throws NamingException
{
  try {
    // modOp is forwarded unchanged. Only the two caught exception types trigger invalidation.
    mWrapped.modifyAttributes( name, modOp, attrs );
  }
  catch ( CommunicationException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public void modifyAttributes( String name, int modOp, Attributes attrs )
    throws NamingException
{
  try {
    mWrapped.modifyAttributes( name, modOp, attrs );
  }
  catch ( CommunicationException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**  
   * Forwarded method
   **/
  @Override
  public void modifyAttributes( Name name, ModificationItem[] mods )
    throws NamingException
{
  try {
    mWrapped.modifyAttributes( name, mods );
  }
  catch ( CommunicationException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void modifyAttributes( String name, ModificationItem[] mods )
    throws NamingException
{
  try {
    mWrapped.modifyAttributes( name, mods );
  }
  catch ( CommunicationException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "modifyAttributes()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void bind( Name name, Object obj, Attributes attrs )
    throws NamingException
{
  try {
    // The error is reported under the same "bind()" name as the two-argument overloads, so log
    // messages do not tell the overloads apart.
    mWrapped.bind( name, obj, attrs );
  }
  catch ( CommunicationException exc ) {
    reportError( "bind()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "bind()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public void bind( String name, Object obj, Attributes attrs )
    throws NamingException
{
  try {
    mWrapped.bind( name, obj, attrs );
  }
  catch ( CommunicationException exc ) {
    reportError( "bind()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "bind()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public void rebind( Name name, Object obj, Attributes attrs )
    throws NamingException
{
  try {
    mWrapped.rebind( name, obj, attrs );
  }
  catch ( CommunicationException exc ) {
    reportError( "rebind()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "rebind()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public void rebind( String name, Object obj, Attributes attrs )
    throws NamingException
{
  try {
    mWrapped.rebind( name, obj, attrs );
  }
  catch ( CommunicationException exc ) {
    reportError( "rebind()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "rebind()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Creates a new DirContext object. 
   * Wraps the new object in a MonitoredDirContext before returning
   **/
  @Override
  public DirContext createSubcontext( Name name, Attributes attrs )
    throws NamingException
{
  try {
    // The cast below depends on createMonitoredContext returning a DirContext when it is given
    // one. Otherwise a ClassCastException is thrown here, which is neither caught nor reported.
    DirContext ret = mWrapped.createSubcontext( name, attrs );
    return (DirContext)createMonitoredContext( ret );
  }
  catch ( CommunicationException exc ) {
    reportError( "createSubcontext()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "createSubcontext()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /**
   * Creates a new DirContext object. 
   * Wraps the new object in a MonitoredDirContext before returning
   **/
  @Override
  public DirContext createSubcontext( String name, Attributes attrs )
    throws NamingException
{
  try {
    // Same cast rule as the Name overload: a wrapper that is not a DirContext causes an unreported
    // ClassCastException.
    DirContext ret = mWrapped.createSubcontext( name, attrs );
    return (DirContext)createMonitoredContext( ret );
  }
  catch ( CommunicationException exc ) {
    reportError( "createSubcontext()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "createSubcontext()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /**
   * Gets the schema
   * Wraps this object in a MonitoredDirContext before returning
   **/
  @Override
  public DirContext getSchema( Name name )
    throws NamingException
{
  try {
    // The schema context is wrapped so that operations on it are monitored too. The same cast rule
    // applies as in createSubcontext.
    DirContext ret = mWrapped.getSchema( name );
    return (DirContext)createMonitoredContext( ret );
  }
  catch ( CommunicationException exc ) {
    reportError( "getSchema()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getSchema()", exc );
    throw exc;
  }
}    
  
  //-------------------------------------
  /**
   * Gets the schema
   * Wraps this object in a MonitoredDirContext before returning
   **/
  @Override
  public DirContext getSchema( String name )
    throws NamingException
{
  try {
    // Same as the Name overload: the wrapper must itself be a DirContext.
    DirContext ret = mWrapped.getSchema( name );
    return (DirContext)createMonitoredContext( ret );
  }
  catch ( CommunicationException exc ) {
    reportError( "getSchema()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getSchema()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /**
   * Get the schema definition
   * Wraps this object in a MonitoredDirContext before returning
   **/
  @Override
  public DirContext getSchemaClassDefinition( Name name )
    throws NamingException
{
  try {
    // The class definition context is wrapped, and the same DirContext cast rule applies.
    DirContext ret = mWrapped.getSchemaClassDefinition( name );
    return (DirContext)createMonitoredContext( ret );
  }
  catch ( CommunicationException exc ) {
    reportError( "getSchemaClassDefinition()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getSchemaClassDefinition()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /**
   * Get the schema definition
   * Wraps this object in a MonitoredDirContext before returning
   **/
  @Override
  public DirContext getSchemaClassDefinition( String name )
    throws NamingException
{
  try {
    // Same as the Name overload: the wrapper must itself be a DirContext.
    DirContext ret = mWrapped.getSchemaClassDefinition( name );
    return (DirContext)createMonitoredContext( ret );
  }
  catch ( CommunicationException exc ) {
    reportError( "getSchemaClassDefinition()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "getSchemaClassDefinition()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( Name name, Attributes matchAttrs, String[] attrIds )
    throws NamingException
{
  try {
    // Search results are usually read lazily, so wrapping the enumeration is what catches
    // connection failures that occur while results are being read.
    NamingEnumeration ret = mWrapped.search( name, matchAttrs, attrIds );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /** 
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( String name, Attributes matchAttrs, String[] attrIds)
    throws NamingException
{
  try {
    NamingEnumeration ret = mWrapped.search( name, matchAttrs, attrIds );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}

  //-------------------------------------

  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( Name name, Attributes matchAttrs )
    throws NamingException
{
  try {
    NamingEnumeration ret = mWrapped.search( name, matchAttrs );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}

  //-------------------------------------

  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( String name, Attributes matchAttrs )
    throws NamingException
{
  try {
    NamingEnumeration ret = mWrapped.search( name, matchAttrs );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( Name name, String filterExpr, SearchControls cons )
    throws NamingException
{
  try {
    // The filter and controls are forwarded unchanged. Only failures of these two exception types,
    // during the call or later iteration, invalidate the ResourceObject.
    NamingEnumeration ret = mWrapped.search( name, filterExpr, cons );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( String name, String filterExpr, SearchControls cons )
    throws NamingException
{
  try {
    NamingEnumeration ret = mWrapped.search( name, filterExpr, cons );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}

  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( Name name, String filterExpr, Object[] filterArgs, SearchControls cons )
    throws NamingException
{
  try {
    // filterArgs are forwarded unchanged for the wrapped context to substitute into filterExpr.
    NamingEnumeration ret = mWrapped.search( name, filterExpr, filterArgs, cons );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}
  
  //-------------------------------------
  /**
   * Forwarded method
   **/
  @Override
  public NamingEnumeration search( String name, String filterExpr, Object[] filterArgs, SearchControls cons )
    throws NamingException
{
  try {
    NamingEnumeration ret = mWrapped.search( name, filterExpr, filterArgs, cons );
    return new MonitoredNamingEnumeration( ret, mLog, mResourceObject, mId );
  }
  catch ( CommunicationException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
  catch ( ServiceUnavailableException exc ) {
    reportError( "search()", exc );
    throw exc;
  }
}

}
