package atg.webservice;

import atg.dtm.TransactionDemarcation;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.InvalidPersonaException;
import atg.security.SecurityContext;
import atg.security.SecurityException;
import atg.security.util.PersistedSecuredObject;
import atg.security.util.PersistedSecuredObjectDescriptor;

/**
* This class implements PersistedSecuredObject for Nucleus components.
*/
public class NucleusSecuredObject extends PersistedSecuredObject
{

  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/webservice/NucleusSecuredObject.java#2 $$Change: 878943 $";

  //-------------------------------------
  // PROPERTY: FunctionalName

  /** The functional name of the secured component */
  String mFunctionalName;
  /**
   * Property name for FunctionalName. This property is mapped to the repository
   * property "functionalName"
   */
  public static final String PROP_FUNCTIONAL_NAME = "functionalName";

  //-------------------------------------
  // PROPERTY: PolicyName

  /** The policy to get permissions from */
  String mPolicyName;
  /** Property name for PolicyName */
  public static final String PROP_POLICY = "policy";

  //-------------------------------------
  // PROPERTY: ACL

  /** Property name for ACL */
  public static final String PROP_ACL = "ACL";

  //-------------------------------------
  /**
   * The NucleusSecurityManager that instantiated me. It supplies the
   * security contexts for policies.
   */
  NucleusSecurityManager mNucleusSecurityManager;

  //-------------------------------------
  /**
   * Keeps track of whether or not I have been initialized yet from the
   * repository item
   */
  volatile boolean mInitialized;

  //-------------------------------------
  /**
   * Creates a new instance of NucleusSecuredObject. If the item already
   * exists in the repository, its properties are loaded right away.
   */
  NucleusSecuredObject (
                PersistedSecuredObjectDescriptor
                          pDescriptor,
                NucleusSecurityManager pNucleusSecurityManager,
                String pRepositoryId, 
                boolean pExists,
                boolean pResolvePolicy) 
  throws RepositoryException, SecurityException 
{
  // The descriptor and repository id must be set by the superclass before initialize reads the
  // repository item.
  super (pDescriptor, pRepositoryId);
  mNucleusSecurityManager = pNucleusSecurityManager;

  // When pExists is false, the object stays uninitialized until create runs, so getFunctionalName
  // throws until then.
  if (pExists) {
    initialize (pResolvePolicy);
  }
}

 //-------------------------------------
 /**
  * Create a Nucleus secured object that 
  * does not already exist in the database
  * (we create it now)
  * 
  * <P>I usually expect NucleusSecurityManager to call this rather than
  * calling it directly
  *
  * @param pPolicyName Never null. The policy to give this component
  * @param pAccessRights if not null, the ACL to set for the new component
  * @exception RepositoryException Something has gone awry communicating with
  * the repository
  * @exception SecurityException Something has gone wrong with the
  * acl
*/
 void create (String pPolicyName,
              AccessControlList pAccessRights)
   throws RepositoryException, SecurityException
 {
   TransactionDemarcation txd = new TransactionDemarcation();
   long startTime = System.currentTimeMillis();

   // The policy name must be assigned before updateSecurityContextForPolicy, which reads
   // mPolicyName to pick the context.
   mPolicyName = pPolicyName;
   // We now need to call this method to set an appropriate security
   // context based on the policy.
   // Otherwise, when we set the ACL, we'll be using the requesting
   // user's context.
   updateSecurityContextForPolicy();

   try {
     // Item creation and addItem share one demarcation, so the new item is committed before the
     // ACL is written and before initialize reads it back.
     begin (txd);
     MutableRepositoryItem mutRI = 
       getSecuredObjectDescriptor().getRepository().createItem
         (getRepositoryId(), getSecuredObjectDescriptor().getDescriptorName());
     mutRI.setPropertyValue (PROP_POLICY, pPolicyName);

     getSecuredObjectDescriptor().getRepository().addItem (mutRI);


   } finally {
     end(txd);
   }

   // The ACL is set only after the item exists in the repository, and through the unsecured path,
   // because the policy context has already replaced the caller's context.
   if (pAccessRights != null) {
     unsecuredSetAccessControlList(pAccessRights);
   }
   
   // Reloading from the repository picks up the functional name, which create never sets directly,
   // and re-resolves the policy context with it.
   initialize (true); 

   // Every created object must have a functional name equal to its repository id; any mismatch is
   // treated as a programming error.
   if (!getRepositoryId().equals (mFunctionalName)) {
     throw new RuntimeException
       ("functionalName != repository_id (" + mFunctionalName + 
        " != " + getRepositoryId()+ ")");
   }
 }

 //-------------------------------------
 /**
  * Initializes the instance to reflect the contents of the repository.
  * If pResolvePolicy is true, the security context is also updated
  * from the policy.
 */
 private void initialize (boolean pResolvePolicy)  
   throws RepositoryException, SecurityException 
{
  TransactionDemarcation txd = new TransactionDemarcation();
  long startTime = System.currentTimeMillis();

  try {
    begin (txd);
    // Both properties are read in one demarcation so they come from the same view of the item.
    RepositoryItem ri = getRepositoryItem (false);

    mFunctionalName = (String) ri.getPropertyValue(PROP_FUNCTIONAL_NAME);
    mPolicyName = (String) ri.getPropertyValue(PROP_POLICY);
  } finally {
    end (txd);
  }

  // Without policy resolution the object keeps whatever security context it already had.
  if (pResolvePolicy) {
    updateSecurityContextForPolicy();
  }

  // The flag is set last so getFunctionalName never sees a half-loaded object; it is volatile so
  // other threads see the loaded values once it is true.
  mInitialized = true;
}

  //-------------------------------------
  /**
   * @return the value of the FunctionalName property
   */
  public String getFunctionalName ()
  {
    // Unlike setPolicyName, this getter does not load lazily; it fails for an object built with
    // pExists false until create has run.
    if (!mInitialized) {
      throw new RuntimeException ("Not initialized!");
    }
    return mFunctionalName;
  }

  //-------------------------------------
/**
 * @return the value of the PolicyName property
 */
  public synchronized String getPolicyName () 
    throws RepositoryException, SecurityException
  {
    // If someone directly updates the policy property, we won't
    // automatically notice. We can force an update here though.
    updateCachedAclsIfNeeded();

    return mPolicyName;
  }

  //-------------------------------------
/**
 * Sets the PolicyName property.
 *
 * <P>Note that the security context will take
 * properties from the policy, rather than any other property.
 *
 * @param pPolicyName Can't be null.
 */
  public synchronized void setPolicyName (String pPolicyName) 
    throws RepositoryException, SecurityException
  {
    // The object is loaded without resolving the policy, because the context is re-resolved below
    // in any case.
    if (!mInitialized) {
      initialize (false);
    }

    if (pPolicyName == null) {
      throw new IllegalArgumentException ("pPolicyName cannot be null");
    }

    // The repository is written only when the name actually changes, but the context is refreshed
    // either way.
    if (!pPolicyName.equals (mPolicyName)) {
      setPropertyWithNewTransaction (PROP_POLICY, pPolicyName);
      // The cached name is updated only after the repository write succeeds, so a failed write
      // leaves the old name in place.
      mPolicyName = pPolicyName;
    }
    
    // This may be a case where we revoke access to ourselves...
    updateSecurityContextForPolicy();
  }

 
  //-------------------------------------
/**
 * Returns a string representation of the value of the Acl.
 */
  public String getAclAsString() throws SecurityException
  {
    AccessControlList aclList = unsecuredGetAccessControlList();
          
    if (aclList == null) return null;
    return aclList.toString();    
  }

  //-------------------------------------
  /**
 * Parses pAclString against this object's SecurityContext and stores
 * the resulting ACL on the repository item.
*/
  public void setAclAsString (String pAclString) 
   throws SecurityException, InvalidPersonaException, RepositoryException
  {
    AccessControlList acl;

    // The string is parsed against the current policy context, so persona names resolve the way
    // that policy defines them.
    acl = AccessControlList.parse (pAclString, mSecurityContext);

    TransactionDemarcation txd = new TransactionDemarcation();
    try {
      begin (txd);
      MutableRepositoryItem mutRI = 
        getSecuredObjectDescriptor().getRepository().getItemForUpdate
          (getRepositoryId(), getSecuredObjectDescriptor().getDescriptorName());
      // getItemForUpdate returns null for an item that does not exist; this is reported as a
      // RepositoryException instead of a NullPointerException.
      if (mutRI == null) {
        throw new RepositoryException
          ("No item " + getRepositoryId() + " in item descriptor " +
           getSecuredObjectDescriptor().getDescriptorName());
      }

      // Note that we don't do anything with the isDirty stuff here:
      // this is an immediate update.
      getSecuredObjectDescriptor().getAclManager().setAcl (mutRI, acl);
    } finally {
      end(txd);
    }
  }

  //-------------------------------------
 /**
  * Set the value of a property on the object in its own transaction
  * demarcation, so the security info is updated immediately.
  */
  public void setPropertyWithNewTransaction (String pProperty, Object pValue)
    throws RepositoryException
  {
    TransactionDemarcation txd = new TransactionDemarcation();
    try {
      begin (txd);
      MutableRepositoryItem mutRI = 
        getSecuredObjectDescriptor().getRepository().getItemForUpdate
          (getRepositoryId(), getSecuredObjectDescriptor().getDescriptorName());
      if (mutRI == null) {
        throw new RepositoryException
          ("No item " + getRepositoryId() + " in item descriptor " +
           getSecuredObjectDescriptor().getDescriptorName());
      }

      mutRI.setPropertyValue (pProperty, pValue);
    } finally {
      end(txd);
    }
  }

  //-------------------------------------
  @Override
  public boolean supportsOwner ()
  {
    // Access comes only from the policy and the ACL; these objects have no owner persona.
    return false;
  }

  //-------------------------------------
/**
 * Adds the policy name from the repository item to the update result.
 */
  @Override
  protected PersistedSecuredObject.AclUpdateResult
    getUpdatedValues (RepositoryItem pItem, long pUpdateTimeStamp)
    throws RepositoryException, SecurityException
  {
    NucleusAclUpdateResult result;
    // The cast holds because createAclUpdateResult below always builds a NucleusAclUpdateResult.
    result = (NucleusAclUpdateResult) super.getUpdatedValues (pItem, pUpdateTimeStamp);
    // A null policy here means the update leaves the policy unchanged (see
    // applyUpdateToProperties).
    result.setNewPolicyName ((String) pItem.getPropertyValue(PROP_POLICY));
    return result;
  }

  //-------------------------------------
/**
 * Factory method for AclUpdateResult
*/
  @Override
  protected PersistedSecuredObject.AclUpdateResult
    createAclUpdateResult (long pUpdateTimeStamp)
  {
    return new NucleusAclUpdateResult (pUpdateTimeStamp, this);
  }

  //-------------------------------------
/**
 * Updates my security context to reflect the policy in mPolicyName
 */
  protected void updateSecurityContextForPolicy ()
    throws SecurityException
{
  // The acls come from the policy, so whatever was there previously
  // is overwritten.
  SecurityContext origSc = mSecurityContext;
  // The functional name is passed as well, so both mPolicyName and mFunctionalName must be loaded
  // before this call.
  mSecurityContext = 
    mNucleusSecurityManager.getSecurityContextForPolicyAndObject (mPolicyName, mFunctionalName, this);

  // Keep the method context wrapping if the previous context had one.
  if (origSc instanceof MethodSecurityContext) {
    MethodSecurityContext mosc = (MethodSecurityContext) origSc;
    
    mSecurityContext = new MethodSecurityContext
      (mSecurityContext, 
       mosc.getFunctionalName(),
       mosc.getNucleusName(),
       mosc.getMethodName(),
       mosc.getArgs());
  }
}

  //-------------------------------------
  //-------------------------------------
  // INNER CLASSES
  //-------------------------------------
  protected class NucleusAclUpdateResult extends PersistedSecuredObject.AclUpdateResult
  {
    public NucleusAclUpdateResult (long pTime, PersistedSecuredObject pSecuredObject)
    {
      super (pTime, pSecuredObject);
    }

    private String mNewPolicyName;
    public void setNewPolicyName (String pNewPolicyName) 
    { 
      mNewPolicyName = pNewPolicyName; 
    }
    public String getNewPolicyName () { return mNewPolicyName; }

    @Override
    public void applyUpdateToProperties () throws SecurityException
    {
      // The policy is applied before the superclass update, so ACL changes are made against the
      // new policy's context.
      if (mNewPolicyName != null) {
        NucleusSecuredObject.this.mPolicyName = mNewPolicyName;
        NucleusSecuredObject.this.updateSecurityContextForPolicy();
      }
      super.applyUpdateToProperties();
    }
  }

  //-------------------------------------
  //-------------------------------------
  // PRINTING METHODS
  //-------------------------------------

  /** 
   * @return a string representation of this class, including
   * the repository id, functional name, policy and ACLs
   */
  @Override
  public String toString () 
  {
    // Each getter is guarded on its own, so an uninitialized or failing part appears as an
    // exception text and does not hide the other fields.
    StringBuffer strbuf = new StringBuffer (super.toString());
    strbuf.append ("(");

    strbuf.append ("repositoryId=").append (getRepositoryId());
    try {
      strbuf.append (",functionalName=").append (getFunctionalName());
    } catch (Exception e) {
      strbuf.append (",functionalName=").append (e);
    }
    try {
      // getPolicyName is synchronized and may refresh cached ACLs from the repository, so printing
      // this object can cause a repository read.
      strbuf.append (",policy=").append (getPolicyName ());
    } catch (Exception e) {
      strbuf.append (",policy=").append (e);
    }
    try {
      strbuf.append (",ACLs=").append (unsecuredGetAccessControlList ());
    } catch (Exception e) {
      strbuf.append (",ACLs=").append (e);
    }

    strbuf.append (")");

    return strbuf.toString();
  }
}
