package atg.servlet.sessionsaver;

import atg.core.io.PlaceholderObjectInputStream;
import atg.nucleus.GenericService;
import atg.server.dictionary.DictionaryBinding;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.minimal.WebApplicationInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

/**
 * Per-session holder for the saved-property state of configured components; compares current
 * property values against the last saved copy and produces DictionaryBinding entries keyed by
 * component name.
 */
public class SessionSaver extends GenericService
{

  //---------------------------------------------------------------------------
  // static fields
  //---------------------------------------------------------------------------

  /** Class version string */
  public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionSaver.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  /**
   * sessionSaverServlet property
   */
  SessionSaverServlet mSessionSaverServlet;

  /**
   * Returns the sessionSaverServlet.
   * @return SessionSaverServlet
   */
  public SessionSaverServlet getSessionSaverServlet()
  {
    return mSessionSaverServlet;
  }

  /**
   * Sets the sessionSaverServlet.
   * @param pSessionSaverServlet
   */
  public void setSessionSaverServlet(SessionSaverServlet pSessionSaverServlet)
  {
    mSessionSaverServlet = pSessionSaverServlet;
  }


  /**
   * lastSendTime property
   */
  long mLastSendTime = 0;

  /**
   * Returns the lastSendTime.
   * @return long
   */
  public long getLastSendTime()
  {
    return mLastSendTime;
  }

  /**
   * Sets the lastSendTime.
   * @param pLastSendTime
   */
  public void setLastSendTime(long pLastSendTime)
  {
    mLastSendTime = pLastSendTime;
  }

  /**
   * serverStartTime property
   */
  long mServerStartTime = 0;

  /**
   * Returns the serverStartTime.
   * @return long
   */
  public long getServerStartTime()
  {
    return mServerStartTime;
  }

  /**
   * Sets the serverStartTime.
   * @param pServerStartTime
   */
  public void setServerStartTime(long pServerStartTime)
  {
    mServerStartTime = pServerStartTime;
  }

  /**
   * Id for the session this object is associated with.
   */
  String mSessionId;

  /**
   * Returns the sessionId.
   * @return String - if null, this object has not been associated with a
   * web session.
   */
  public String getSessionId()
  {
    return mSessionId;
  }

  /**
   * Sets the sessionId.
   * @param pSessionId
   */
  public void setSessionId(String pSessionId)
  {
    mSessionId = pSessionId;
  }


  boolean mSessionInvalidated = false;

  public boolean isSessionInvalidated()
  {
    return mSessionInvalidated;
  }

  /**
   * initialServices property
   */
  Object[] mInitialServices;

  /**
   * Set the initialServices.
   */
  public void setInitialServices(Object[] pInitialServices)
  {
    mInitialServices = pInitialServices;
  }

  /**
   * Get the initialServices.
   */
  public Object[] getInitialServices()
  {
    return mInitialServices;
  }

  /**
   * List of instances that are currently saved in the session. These
   * instance may differ from that maintained by the SessionSaverServlet.
   */
  SessionSavedComponents mSavedComponents;

  //---------------------------------------------------------------------------
  // private/protected methods
  //---------------------------------------------------------------------------

  /**
   * Update the SavedComponents to point to any components that were
   * resolved but were not resolvable at the time that the (per-session)
   * SavedComponents was created.
   * <p>
   * This typically happens for components with a scope of session, since
   * these were not resolvable at the time the session was created.
   */
  private void updateSavedComponents(DynamoHttpServletRequest pRequest,
                                     SessionSavedComponents pSavedComponents)
  {
    // Only runs when components are not created eagerly; with eager creation the slots were
    // resolved at build time and are left alone.
    if ( (pSavedComponents != null) &&
         (!getSessionSaverServlet().getCreateComponents()) ) {
      Object[] components = pSavedComponents.getComponents();
      for (int i=0; i<components.length; i++) {
        Object component = components[ i ];
        SavedComponents scs = getSessionSaverServlet().getSavedComponents(
                pRequest);
        // A slot stays null until the named component becomes resolvable; resolveName is called
        // with create=false so this never instantiates a component.
        if (component == null) {
          SavedComponent sc = scs.getSavedComponent( i );
          component = pRequest.resolveName(sc.getComponentName(), false);
          components[i] = component;
          if (isLoggingDebug()) {
            logDebug("updateSavedComponents: resetting null component, " +
                     sc.getComponentName() + " = " + component);
          }
        }
      }
    }
  }

  /**
   * Return true if a deep copy should be created of this object
   */
  protected boolean createDeepCopy( Object pObject )
  {
    // Null needs no copy and is stored as is.
    if ( pObject == null )
      return false;

    if ( getSessionSaverServlet() != null ) {
      // Instances of classes listed as immutable can be shared with the live component, since
      // later mutation can't alter the saved value.
      Set immutableClassTypes =
        getSessionSaverServlet().getImmutableClassTypes();
      Class objClass = pObject.getClass();
      if ( immutableClassTypes.contains( objClass ) )
        return false;
    }

    // Throwables are stored by reference rather than copied through serialization.
    if ( pObject instanceof Throwable )
      return false;

    return true;
  }

  /**
   * Create and return a deep copy of the given object
   */
  protected Object performDeepCopy( Object pObject,
                                    DynamoHttpServletRequest pRequest )
      throws IOException, ClassNotFoundException
  {
    // Copy is a serialize/deserialize round trip, so the value must be serializable by
    // SessionSerializer; otherwise the caller gets the exception.
    byte[] serializedValue = serializeObject( pObject );
    return deserializeObject( serializedValue, pRequest );
  }

  /**
   * This method compares the current state of this session to the state
   * of this session as was last saved. If there are any differences,
   * a DictionaryBinding array is returned that includes all of the saved
   * components that currently differ from what is saved.
   * <p>
   * If there are no differences, a zero length array is returned.
   * <p>
   * If there is an error, the error is logged and null is returned.
   */
  public DictionaryBinding[] getBindings( DynamoHttpServletRequest pRequest,
                                          boolean pDifferencesOnly )
  {
    SavedComponents scs =
      getSessionSaverServlet().getSavedComponents( pRequest );
    if ( scs == null )
      return null;

    SessionSavedComponents sscs = getSavedComponents( pRequest );
    SessionSavedComponent[] ssca = sscs.getSavedComponents();
    Object[] components = sscs.getComponents();
    // These arrays are owned by the per-session SessionSavedComponents and are mutated in place,
    // so the flags and stored bytes carry over between calls.
    boolean[] changedComponents = sscs.getChangedComponents();
    byte[][] serializedValues = sscs.getSerializedValues();

    // if we want all components, not only the differences, mark every
    // component as changed
    if ( !pDifferencesOnly ) {
      for ( int i=0; i<changedComponents.length; i++ ) {
        changedComponents[ i ] = true;
      }
    }

    // this part checks to see if anything differs
    for ( int i=0; i<ssca.length; i++ ) {
      SavedComponent sc = scs.getSavedComponent( i );

      SessionSavedComponent ssc = ssca[ i ];
      Object component = components[ i ];
      // Components not yet resolved are skipped, but a component already flagged changed is still
      // serialized later from its previous saved values.
      if ( component == null ) {
        if ( isLoggingDebug() )
          logDebug( "No instance for SavedComponent[" + i + "]: " + "componentName=" + sc.getComponentName() );
      }
      else {
        if ( isLoggingDebug() )
          logDebug( "SavedComponent[" + i + "]: " + "componentName=" + sc.getComponentName() );
        SessionSavedProperty[] ssps = ssc.getSavedProperties();
        for ( int j=0; j<ssps.length; j++ ) {
          SessionSavedProperty ssp = ssps[ j ];
          SavedProperty sp = sc.getSavedProperty( j );
          try {
            Object val = sp.getPropertyValue( component );
            if ( isLoggingDebug() )
              logDebug( "Checking backup status for " + sc.getComponentName() + "." + ssp.getPropertyName() + "; current=" + val + "; saved=" + ssp.getPropertyValue() );

            // only compare keys that haven't been discovered to be different
            // yet. Once something has been discovered to be different we do
            // a deep copy anyway.
            if ( !changedComponents[ i ] &&
                 isDifferent( val, ssp.getPropertyValue() ) ) {
              changedComponents[ i ] = true;
            }

            if ( changedComponents[ i ] ) {
              if ( isLoggingDebug() ) {
                logDebug( "DIFFERENT: " + sc.getComponentName() + "." +
                          ssp.getPropertyName() );
              }

              // Saved values are deep-copied so that later in-place mutation of the live object is
              // detected by equals on the next comparison; without the copy both would be the same
              // instance and never differ.
              if ( createDeepCopy( val ) ) {
                try {
                  if ( isLoggingDebug() ) {
                    logDebug( "Creating deep copy of " + sc.getComponentName() + "." + ssp.getPropertyName() + "; value=" + val);
                  }
                  Object deepCopyObj = performDeepCopy( val, pRequest );
                  ssp.setPropertyValue( deepCopyObj );
                }
                catch ( Exception exc ) {
                  if ( isLoggingError() )
                    logError( "Unable to create deep copy of " + sc.getComponentName() + "." + ssp.getPropertyName(), exc );
                  // Any failure aborts the whole call with null, leaving changedComponents and
                  // some saved values partly updated for the next call.
                  return null;
                }
              }
              else { // no deep copy, just set value in ssc property
                if ( isLoggingDebug() ) {
                  logDebug( sc.getComponentName() + "." + ssp.getPropertyName() + " does not require deep copy" );
                }
                ssp.setPropertyValue( val );
              }
            }
            else { // not different
              if ( isLoggingDebug() ) {
                logDebug( "NO CHANGE: " + sc.getComponentName() + "." +
                          ssp.getPropertyName() );
              }
            }
          }
          catch ( IllegalAccessException exc ) {
            if ( isLoggingError() )
              logError( "Unable to access " + sc.getComponentName() + "." + sp.getPropertyName(), exc );
            return null;
          }
          catch ( IllegalArgumentException exc ) {
            if ( isLoggingError() )
              logError( "Unable to access " + sc.getComponentName() + "." + sp.getPropertyName(), exc );
            return null;
          }
          catch ( InvocationTargetException exc ) {
            if ( isLoggingError() )
              logError( "Exception occurred in bean trying to access " + sc.getComponentName() + "." + sp.getPropertyName() + ":  " + exc, exc.getTargetException() );
            return null;
          }
        } // end for each prop
      }
    } // end for each comp

    // this part serializes all of the keys that need to change
    // and if we only care about differences, compares the newly
    //   serialized array to what is already serialized
    for ( int i=0; i<ssca.length; i++ ) {
      SavedComponent sc = scs.getSavedComponent( i );
      SessionSavedComponent ssc = ssca[ i ];
      if ( changedComponents[ i ] ) {
        try {
          byte[] serializedValue = serializeObject( ssc );
          // A property may be reported different by equals yet serialize to the same bytes; in
          // differences-only mode such a component is dropped and its stored bytes kept.
          if ( pDifferencesOnly &&
               !isDifferentArray( serializedValue, serializedValues[ i ] ) ) {
            changedComponents[ i ] = false;
          }
          else {
            serializedValues[ i ] = serializedValue;
          }
        }
        catch ( IOException exc ) {
          if ( isLoggingError() )
            logError( "Unable to serialize properties of " + sc.getComponentName(), exc );
          return null;
        }
      }
    }

    // Now push the serializedValues into a DictionaryBinding array
    int changeCount = 0;
    // Counted first so the result array is sized exactly; with 3 components and flags
    // true,false,true this gives 2 bindings.
    for ( int i=0; i<changedComponents.length; i++ ) {
      if ( changedComponents[ i ] )
        changeCount++;
    }

    if ( changeCount == 0 )
      return new DictionaryBinding[ 0 ];

    DictionaryBinding[] bindings = new DictionaryBinding[ changeCount ];
    int bindingNum = 0;
    for ( int i=0; i<changedComponents.length; i++ ) {
      SavedComponent sc = scs.getSavedComponent( i );
      if ( changedComponents[ i ] ) {
        bindings[ bindingNum++ ] = new DictionaryBinding( sc.getComponentName(), serializedValues[ i ] );
        // Flags are cleared as bindings are produced, so the next differences-only call starts
        // with nothing marked changed.
        changedComponents[ i ] = false;
      }
    }

    return bindings;
  }

  /**
   * Examines this session's SessionSavedComponents for the specified Object
   * and returns a DictionaryBinding[] containing the updated state of the
   * corresponding SavedComponent. The 'pRequest' argument is the currently
   * active request for the DPS server. If there's an error, the error is
   * logged and null is returned.
   */
  public DictionaryBinding[] getComponentBinding(DynamoHttpServletRequest pRequest,
                                                 Object pTargetComponent)
  {
    // Both lookups pass true, so components are created if needed and the target can be found by
    // identity.
    SavedComponents scs =
      getSessionSaverServlet().getSavedComponents( pRequest, true );
    if ( scs == null )
      return null;

    if (pTargetComponent == null)
      return null;

    SessionSavedComponents sscs = getSavedComponents( pRequest, true );
    SessionSavedComponent[] ssca = sscs.getSavedComponents();
    Object[] components = sscs.getComponents();
    byte[][] serializedValues = sscs.getSerializedValues();

    int targetIndex = -1;

    // this part copies the current property values of the target component
    for ( int i=0; i<ssca.length; i++ ) {
      SavedComponent sc = scs.getSavedComponent( i );
      SessionSavedComponent ssc = ssca[ i ];
      Object component = components[ i ];
      SessionSavedProperty[] ssps = ssc.getSavedProperties();
      // Matched by reference identity, not equals; only the first matching slot is used.
      if ( pTargetComponent == component) {
        targetIndex = i;
        for ( int j=0; j<ssps.length; j++ ) {
          SessionSavedProperty ssp = ssps[ j ];
          SavedProperty sp = sc.getSavedProperty( j );
          try {
            Object val = sp.getPropertyValue( component );
            // Values are stored directly without a deep copy or change check, so the whole
            // component is always emitted.
            ssp.setPropertyValue( val );
          }
          catch ( IllegalAccessException exc ) {
            if ( isLoggingError() )
              logError( "Unable to access " + sc.getComponentName() + "." + sp.getPropertyName(), exc );
            return null;
          }
          catch ( IllegalArgumentException exc ) {
            if ( isLoggingError() )
              logError( "Unable to access " + sc.getComponentName() + "." + sp.getPropertyName(), exc );
            return null;
          }
          catch ( InvocationTargetException exc ) {
            if ( isLoggingError() )
              logError( "Exception occurred in bean trying to access " + sc.getComponentName() + "." + sp.getPropertyName() + ":  " + exc, exc.getTargetException() );
            return null;
          }
        } // end for each prop
        // the target component has been found, no need to look further
        if (targetIndex != -1)
          break;
      }
    } // end for each comp

    // serialize the target component
    if (targetIndex == -1)
      return null;

    byte[] serializedValue;
    SavedComponent sc = scs.getSavedComponent( targetIndex );
    SessionSavedComponent ssc = ssca[ targetIndex ];
    try {
      serializedValue = serializeObject( ssc );
      // Result is stored in the target's slot of serializedValues.
      serializedValues[targetIndex] = serializedValue;
    }
    catch ( IOException exc ) {
      if ( isLoggingError() )
        logError( "Unable to serialize properties of " + sc.getComponentName(), exc );
      return null;
    }

    DictionaryBinding[] bindings = new DictionaryBinding[1];
    sc = scs.getSavedComponent( targetIndex );
    bindings[0] = new DictionaryBinding(sc.getComponentName(),
                                        serializedValues[targetIndex]);
    return bindings;
  }

  /**
   * Save the state of this SessionSaved object without
   * waiting for confirmation of the success of the operation.
   *
   * @param pRequest is the DPS ServletRequest. This is used to obtain the
   * current SavedComponents.
   */
  public void saveSessionNoConfirmation( DynamoHttpServletRequest pRequest )
  {
    // Outside a Dynamo J2EE server this does nothing.
    if ( !ServletUtil.isDynamoJ2EEServer() ) {
      return;
    }

    if ( mSessionId != null ) {
      // Nothing is sent until a session id has been set.
      getSessionSaverServlet().putBindings( pRequest, this, mSessionId, false );
    }
  }


  /**
   * Save the state of this SessionSaved object.
   *
   * @param pRequest is the DPS servlet request. This is used to obtain the
   * current SavedComponents.
   * @return true if the save was successful, false if the save was unsuccessful.
   */
  public boolean saveSession(DynamoHttpServletRequest pRequest)
  {
    // Outside a Dynamo J2EE server saving is treated as successful without doing anything.
    if (!ServletUtil.isDynamoJ2EEServer())
      return true;

    if (mSessionId != null)
      return getSessionSaverServlet().putBindings(pRequest, this, mSessionId, true);
    // Without a session id there is nothing to save under, so this reports failure.
    return false;
  }

  /**
   * Return true if the given objects are in some way different, false
   * otherwise. This handles matching nulls.
   */
  boolean isDifferent( Object pVal1, Object pVal2 )
  {
    if ( pVal1 == null && pVal2 == null )
      return false;

    if ( pVal1 == null || pVal2 == null )
      return true;

    // Relies on equals of the value's class; types using identity equality compare as different
    // unless they are the same instance.
    return !pVal1.equals( pVal2 );
  }

  /**
   * Return true if the given byte arrays are in some way different, false
   * otherwise. This handles matching nulls. Compares byte by byte.
   */
  boolean isDifferentArray( byte[] pVal1, byte[] pVal2 )
  {
    if ( pVal1 == null && pVal2 == null )
      return false;

    if ( pVal1 == null || pVal2 == null )
      return true;

    if ( pVal1.length != pVal2.length )
      return true;

    // Comparison stops at the first differing byte; equal lengths are checked first so indexing
    // stays in bounds.
    for ( int i=0; i<pVal1.length; i++ )
      if ( pVal1[ i ] != pVal2[ i ] )
        return true;
    return false;
  }

  /**
   * Serialize the object to a byte[] and return it.
   */
  byte[] serializeObject( Object pVal )
    throws IOException
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    ObjectOutputStream oout = new ObjectOutputStream( bout );
    // flush is needed before toByteArray so buffered block data from the object stream reaches
    // bout.
    SessionSerializer.serialize(oout, pVal);
    oout.flush();
    return bout.toByteArray();
  }

  /**
   * Deserialize the object from a byte[] and return it.
   */
  Object deserializeObject( byte[] pBytes, DynamoHttpServletRequest pRequest )
      throws IOException, ClassNotFoundException
  {
    ByteArrayInputStream bin = new ByteArrayInputStream(pBytes);
    ObjectInputStream oin = null;
    WebApplicationInterface webApplication = pRequest.getWebApplication();
    // With a web application, classes resolve through its class loader; otherwise the default
    // ObjectInputStream resolution is used.
    if (webApplication != null)
    {
        ClassLoader classLoader = webApplication.getClassLoader();
        oin = new PlaceholderObjectInputStream(bin, classLoader);
    }
    else
    {
        oin = new ObjectInputStream(bin);
    }
    return SessionSerializer.deserialize(oin);
  }

  //---------------------------------------------------------------------------
  // public methods
  //---------------------------------------------------------------------------

  /**
   * If the SessionSavedComponents have not yet been created for this session,
   * create them - otherwise return the stored object. If they can't be
   * created return null.
   */
  SessionSavedComponents getSavedComponents(DynamoHttpServletRequest pRequest)
  {
    // Whether components are created is taken from the servlet's createComponents setting.
    return getSavedComponents(pRequest, getSessionSaverServlet().getCreateComponents());
  }

  SessionSavedComponents getSavedComponents(DynamoHttpServletRequest pRequest, boolean pCreate)
  {
    synchronized( this ) {
      // Built lazily once per instance under this lock; afterwards only null slots are refreshed
      // by updateSavedComponents, so the property arrays keep the order of the SavedComponents
      // they were built from.
      if ( mSavedComponents == null ) {
        SavedComponents scs = getSessionSaverServlet().getSavedComponents( pRequest );
        if ( scs == null )
          return null;

        // Index i of sscs and sscos matches index i of the servlet's SavedComponents, and property
        // index j matches SavedProperty j; getBindings and getComponentBinding rely on this
        // positional pairing.
        SessionSavedComponent[] sscs = new SessionSavedComponent[ scs.getSavedComponentCount() ];
        Object[] sscos = new Object[ scs.getSavedComponentCount() ];
        for ( int i=0; i<scs.getSavedComponentCount(); i++ ) {
          SavedComponent sc = scs.getSavedComponent( i );
          SessionSavedProperty[] ssps = new SessionSavedProperty[ sc.getSavedPropertyCount() ];
          for ( int j=0; j<sc.getSavedPropertyCount(); j++ ) {
            SavedProperty sp = sc.getSavedProperty( j );
            // Saved values start as null, so a first comparison against a null property value
            // counts as unchanged and a non-null one counts as changed.
            ssps[ j ] = new SessionSavedProperty( sp.getPropertyName(), null );
          }
          sscs[ i ] = new SessionSavedComponent( ssps );
          // With pCreate false, session-scoped components that don't exist yet resolve to null
          // here and are filled in later by updateSavedComponents.
          sscos[ i ] = pRequest.resolveName( sc.getComponentName(), pCreate );
        }
        mSavedComponents = new SessionSavedComponents( sscs, sscos );
      }
      else {
        updateSavedComponents(pRequest, mSavedComponents);
      }
    }
    return mSavedComponents;
  }

  // For debugging only...
  void printSavedComponentsForThisSession() {
    System.out.println("-----saved property values for this session:");
    SessionSavedComponent[] ssca = mSavedComponents.getSavedComponents();
    // for this saved component...
    for ( int i=0; i<ssca.length; i++ ) {
      SessionSavedProperty[] sspa = ssca[ i ].getSavedProperties();
      // for each property...
      for ( int j=0; j<sspa.length; j++ ) {
        SessionSavedProperty ssp = sspa[ j ];
        System.out.println(ssp.getPropertyName() + " = " + ssp.getPropertyValue());
      }
    }
    System.out.println("------end of property values for this session.");
  }

  /**
   * Restore the Federation from the session.
   */
  public Federation restoreFederation(DynamoHttpServletRequest pRequest,
                                      DictionaryBinding[] pBindings)
  {
    String fedPath = getSessionSaverServlet().getFederationComponentPath();
    Federation restoredFederation = null;
    SavedComponents scs = getSessionSaverServlet().getSavedComponents( pRequest );
    SessionSavedComponents sscs = getSavedComponents( pRequest, true );

    // Only the binding whose key equals the federation component path is used; all others are
    // ignored.
    for ( int i=0; i<pBindings.length; i++ ) {
      DictionaryBinding db = pBindings[ i ];
      String key = db.getKey();
      if (fedPath != null && fedPath.equals(key)) {
        byte[] value = db.getValue();
        try {
          SessionSavedComponent ssc =
              (SessionSavedComponent) deserializeObject( value, pRequest );

          int componentIx = scs.getSavedComponentIndex(key);
          // A key no longer present in the saved component list is skipped.
          if (componentIx < 0)
            continue;

          Object component = sscs.getComponents()[componentIx];
          // If the resolved slot isn't a Federation, including when it is null, the method returns
          // null without trying further bindings.
          if (component instanceof Federation) {
            restoredFederation = (Federation)component;
            // restore the properties
            SavedComponent sc = scs.getSavedComponent( componentIx );
            SessionSavedProperty[] savedProperties = ssc.getSavedProperties();
            for ( int j=0; j<savedProperties.length; j++ ) {
              SessionSavedProperty savedProperty = savedProperties[ j ];
              // Properties are matched by name, so saved properties no longer configured are
              // skipped.
              SavedProperty sp = sc.getSavedProperty( savedProperty.getPropertyName() );
              if ( sp != null ) {
                try {
                  sp.setPropertyValue( component,
                                       savedProperty.getPropertyValue() );
                }
                catch ( IllegalAccessException exc ) {
                  // A property that fails to set is logged and the rest are still restored.
                  if ( isLoggingError() )
                    logError( "Unable to set federation property " + key + "." + savedProperty.getPropertyName(), exc );
                }
                catch ( IllegalArgumentException exc ) {
                  if ( isLoggingError() )
                    logError( "Unable to set federation property " + key + "." + savedProperty.getPropertyName(), exc );
                }
                catch ( InvocationTargetException exc ) {
                  if ( isLoggingError() )
                    logError( "Unable to set federation property " + key + "." + savedProperty.getPropertyName(), exc );
                }
              }
            }
            if (restoredFederation != null)
              break;
          }
          else {
            if (isLoggingWarning())
              logWarning("restoreFederation: federation component not found in bindings.");
            return null;
          }
        }
        catch ( IOException exc ) {
          // Deserialization errors are logged and the loop continues with the next binding.
          if ( isLoggingError() )
            logError( "Unable to restore federation from session: ", exc );
        }
        catch ( ClassNotFoundException exc ) {
          if ( isLoggingError() )
            logError( "Unable to restore federation from session: ", exc );
        }
      }
    }

    if (restoredFederation != null) {
      // Notified once after all its properties have been set.
      restoredFederation.sessionRestored();
    }
    return restoredFederation;
  }

  /**
   * Restore the session from the given bindings
   * This method modifies the properties of the existing components
   * in the namespace.
   */
  public void restoreSession( DynamoHttpServletRequest pRequest,
                              DictionaryBinding[] pBindings )
  {
    String fedPath = getSessionSaverServlet().getFederationComponentPath();
    SavedComponents scs =
      getSessionSaverServlet().getSavedComponents( pRequest, true );

    SessionSavedComponents sscs = getSavedComponents( pRequest, true );
    // Parallel to pBindings; a slot stays null when its binding is skipped, so no notification is
    // sent for it.
    Object[] bindingComponents = new Object[ pBindings.length ];

    for ( int i=0; i<pBindings.length; i++ ) {
      DictionaryBinding db = pBindings[ i ];
      String key = db.getKey();

      // don't restore the federation as part of session
      if (fedPath != null && fedPath.equals(key))
        continue;

      byte[] value = db.getValue();
      try {
        SessionSavedComponent ssc = (SessionSavedComponent)
                                    deserializeObject( value, pRequest );

        int componentIx = scs.getSavedComponentIndex( key );
        if (componentIx < 0) // the component is no longer saved in this app
          continue;
        Object component = sscs.getComponents()[ componentIx ];
        bindingComponents[ i ] = component;

        // restore the properties
        SavedComponent sc = scs.getSavedComponent( componentIx );
        SessionSavedProperty[] savedProperties = ssc.getSavedProperties();
        for ( int j=0; j<savedProperties.length; j++ ) {
          SessionSavedProperty savedProperty = savedProperties[ j ];
          SavedProperty sp = sc.getSavedProperty( savedProperty.getPropertyName() );

          // resolve the business object...
          if (   sp != null
              && component == null
              && getSessionSaverServlet().getCreateComponents() == false
              && component == null
              ) {
            if (isLoggingDebug()) {
              logDebug("Restoring session component " + scs.getComponentNames()[componentIx]);
            }
            // This gets the object from the session or creates it if necessary
            component = pRequest.resolveName(scs.getComponentNames()[componentIx], true);
            // Repopulate the cache of objects
            sscs.getComponents()[componentIx] = component;
            // Make sure any object needing notification gets it' properties set
            // before it is notified.
            bindingComponents[i] = component;
          }
          if ( sp != null && component != null) {
            try {
              if (isLoggingDebug()) {
                logDebug("Setting property " + sp.getPropertyName() +
                         " on object " + component + " with value " +
                         savedProperty.getPropertyValue());
              }
              // Setter failures are logged per property and don't stop the restore.
              sp.setPropertyValue( component,
                                   savedProperty.getPropertyValue() );
            }
            catch ( IllegalAccessException exc ) {
              if ( isLoggingError() )
                logError( "Unable to set property " + key + "." + savedProperty.getPropertyName(), exc );
            }
            catch ( IllegalArgumentException exc ) {
              if ( isLoggingError() )
                logError( "Unable to set property " + key + "." + savedProperty.getPropertyName(), exc );
            }
            catch ( InvocationTargetException exc ) {
              if ( isLoggingError() )
                logError( "Exception occurred in bean trying to set property " + key + "." + savedProperty.getPropertyName() + ": " + exc, exc.getTargetException() );
            }
          }
        }
      }
      catch ( IOException exc ) {
        if ( isLoggingError() )
          logError( "Unable to restore session: ", exc );
        // A single undeserializable binding stops the restore, and no sessionRestored
        // notifications are sent, including for components already restored.
        return;
      }
      catch ( ClassNotFoundException exc ) {
        if ( isLoggingError() )
          logError( "Unable to restore session: ", exc );
        return;
      }
    }

    // Call sessionRestored on all the restorables that we restored
    for (int i = 0; i < bindingComponents.length; i++) {
      Object obj = bindingComponents[ i ];
      if ( obj instanceof Restoreable) {
        ((Restoreable)obj).sessionRestored();
      }
    }
  }

  //---------------------------------------------------------------------------
  // life cycle methods
  //---------------------------------------------------------------------------

  /**
   * This method, invoked when the service is stopped, removes the backup
   * session from the saver servlet's list of active sessions.
   */
  @Override
  public void doStopService() {
    if (mSessionId != null) {
      // Marked invalidated even during nucleus shutdown.
      mSessionInvalidated = true;
      // if the nucleus is stopping, we're shutting down this instance.
      // we dont (dare not) delete the session in the repository:
      if (!getNucleus().isStopping()) {
        getSessionSaverServlet().removeSession(mSessionId);
      }
    }
  }
}
