package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.RepositoryItem;
import atg.security.AccessRight;
import atg.security.GenericAccessRight;
import atg.service.cache.Cache;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.User;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.transaction.TransactionManager;

/**
 * Repository-backed implementation of a user in a directory.
**/
public class UserImpl extends OrganizationalEntityImpl implements User
{

    ///////////////////////////////////////////////////////////////////////
    //
    //	Constants ...
    //
    ///////////////////////////////////////////////////////////////////////

    /**
     * Class version string
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/UserImpl.java#2 $$Change: 878943 $";


    ///////////////////////////////////////////////////////////////////////
    //
    // Constructors ...
    //
    ///////////////////////////////////////////////////////////////////////


    /**
     * Constructor which takes the user's RepositoryItem and a
     * RepositoryUserDirectoryImpl.
     *  
     * @param pUserItem  the RepositoryItem
     * @param pUserDirectory  the RepositoryUserDirectoryImpl
    **/
    public UserImpl ( RepositoryItem pUserItem , RepositoryUserDirectoryImpl pUserDirectory )
    {
        // No null check here; every accessor later dereferences both fields, so a null item or
        // directory fails on first use.
        mRepositoryItem = pUserItem;
        mDirectory      = pUserDirectory;
    
    }

    ///////////////////////////////////////////////////////////////////////
    //
    // Implementation of Group Interface ...
    //
    ///////////////////////////////////////////////////////////////////////

    /**
     * This overrides Group.getName() so that getName() will return the login name
     * rather than the display name.
     * 
    **/
    public String getName()
    {
        // Users are named by login; when the login lookup fails this returns null rather than
        // throwing.
        return getLogin();
    }

    //---------------------------------------

    /**
     * Returns the name of the repository view that RQL items for this entity type
     * live in
     *   
    **/
    String getEntityViewName()
    {
        return mDirectory.getUserViewName();
    }

    //---------------------------------------

    /**
     * Returns the name of the collection-valued property of the user item
     * that holds assigned roles
     *   
    **/
    String getAssignedRolesPropertyName()
    {
        return mDirectory.getRepositoryUserDirectoryProperties().getUserRolesPropertyName();
    }

    //---------------------------------------

    /**
     * Returns the name of the collection-valued property of the user item
     * that holds ancestor organizations
     *   
    **/
    String getAncestorOrganizationsPropertyName()
    {
        return mDirectory.getRepositoryUserDirectoryProperties().getUserAncestorOrganizationsPropertyName();
    }

    //---------------------------------------

    /**
     * Returns the name of single-valued property of the user item that holds the
     * parent organization
     *  
    **/
    String getParentOrganizationPropertyName()
    {
        return mDirectory.getRepositoryUserDirectoryProperties().getUserParentOrganizationPropertyName();
    }

    //---------------------------------------

    /**
     * Returns a short but informative description of this User.
     * 
    **/
    public String getDescription()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("user");
        buf.append(" : ");
        buf.append(getFirstName());
        buf.append(" ");
        buf.append(getLastName());
        return ( buf.toString() );

    }

    //---------------------------------------

    /**
     * Returns the unique identifier (or primary key) for this User.
     * 
     * @return  Object
     * 
    **/
    public Object getPrimaryKey()
    {
        // The second argument differs from the one used for organization items (0 here, 1 there),
        // so the two lookups are not interchangeable.
        return ( mDirectory.findPrimaryKey(getRepositoryItem(), 0) );
    }


    ////////////////////////////////////////////////////////////////////
    //
    // User-specific methods ...
    //
    ////////////////////////////////////////////////////////////////////


    /**
     * Returns all members of this Group
     * @return  Collection
     * 
     * 
    **/
    public Collection getMembers()
    {
        if ( mDirectory.isLoggingDebug() )
            mDirectory.logDebug ( "A user has no members. returning empty set" );

        // A user is a leaf, so every membership query returns an immutable empty result; callers
        // must not add to it.
        return Collections.EMPTY_SET;
    }

  //---------------------------------------
  /**
   * @param int pStartIndex retrieves the members of this group starting at an index, the first item is 0
   * @param int pEndIndex  retrieves the members of this group ending at an index, the first item is 0
   * @param int pSortOrder the sort order: -1 descending, 1 ascending
   * @return collection of all the organizations this group contains ordered using pSortOrder 
   *         Organization are ordered on name 
   *          
   * 
   * This behavior is unsupported
   * 
  **/
  public Collection getOrganizationMembersSortOnName( int pStartIndex, int pEndIndex, int pSortOrder)
  {
      // The index and sort arguments are ignored; the result is always empty.
      if ( mDirectory.isLoggingDebug() )
          mDirectory.logDebug ( "A user has no organization members. returning empty set" );

      return Collections.EMPTY_SET;
  }
  //---------------------------------------

  /**
   * @param int pStartIndex retrieves the members of this group starting at an index, the first item is 0
   * @param int pEndIndex  retrieves the members of this group ending at an index, the first item is 0
   * @param int pSortOrder the sort order: -1 descending 1 ascending
   * @return collection of all the users this group contains ordered using pSortOrder
   *         User are ordered on login
   * 
   * 
   * This behavior is unsupported
   * 
  **/
  public Collection getUserMembersSortOnLogin( int pStartIndex, int pEndIndex, int pSortOrder)
  {
      // The index and sort arguments are ignored; the result is always empty.
      if ( mDirectory.isLoggingDebug() )
          mDirectory.logDebug ( "A user has no user members. returning empty set" );

      return Collections.EMPTY_SET;
  }
  //---------------------------------------

  /**
   * @param int pStartIndex retrieves the members of this group starting at an index, the first item is 0
   * @param int pEndIndex  retrieves the members of this group ending at an index, the first item is 0
   * @param int pSortOrder the sort order: -1 descending 1 ascending
   * @return collection of all the users this group contains ordered using pSortOrder
   *         User are ordered on first name 
   *
   * 
   * This behavior is unsupported
   * 
  **/
  public Collection getUserMembersSortOnFirstName( int pStartIndex, int pEndIndex, int pSortOrder)
  {
      // The index and sort arguments are ignored; the result is always empty.
      if ( mDirectory.isLoggingDebug() )
          mDirectory.logDebug ( "A user has no user members. returning empty set" );

      return Collections.EMPTY_SET;
  }


  //---------------------------------------

  /**
   * @param int pStartIndex retrieves the members of this group starting at an index, the first item is 0
   * @param int pEndIndex  retrieves the members of this group ending at an index, the first item is 0
   * @param int pSortOrder the sort order: -1 descending 1 ascending
   * @return collection of all the users this group contains ordered using pSortOrder
   *         User are ordered on last name
   * 
   * 
   * This behavior is unsupported
   * 
  **/
  public Collection getUserMembersSortOnLastName( int pStartIndex, int pEndIndex, int pSortOrder)
  {
      // The index and sort arguments are ignored; the result is always empty.
      if ( mDirectory.isLoggingDebug() )
          mDirectory.logDebug ( "A user has no user members. returning empty set" );

      return Collections.EMPTY_SET;
  }

  //---------------------------------------

  /**
   * @param int pStartIndex retrieves the members of this group starting at an index, the first item is 0
   * @param int pEndIndex  retrieves the members of this group ending at an index, the first item is 0
   * @param int pSortOrder the sort order: -1 descending 1 ascending
   * @return collection of all the users this group contains ordered using pSortOrder
   *         User are ordered on E-mail address
   * 
   * 
   * This behavior is unsupported
   * 
  **/
  public Collection getUserMembersSortOnEmailAddress( int pStartIndex, int pEndIndex, int pSortOrder)
  {
      // The index and sort arguments are ignored; the result is always empty.
      if ( mDirectory.isLoggingDebug() )
          mDirectory.logDebug ( "A user has no user members. returning empty set" );
        
      return Collections.EMPTY_SET;
  }


    //---------------------------------------

    /**
     * Returns true if supplied Principal is a Member of this Group
     * @param pMember  the Principal
     * 
     * 
    **/
    public boolean hasMember ( Principal pMember )
    {
        if ( mDirectory.isLoggingDebug() )
            mDirectory.logDebug ( "A user has no members. returning false" );

        // Always false, whatever principal is passed, including null.
        return false;
    }

    //---------------------------------------

    /**
     * Returns all RelativeRoles created by moving down the inheritance hierarchy from this Entity
     *
     * 
    **/
    public List getRelativeRoles()
    {
        if ( mDirectory.isLoggingDebug() )
            mDirectory.logDebug ( "A user has no relative roles. returning empty list" );

        // Immutable empty list, so callers cannot add roles through it.
        return Collections.EMPTY_LIST;
    }

    //---------------------------------------

    /**
     * Get a RelativeRole defined relative to this Entity in the inheritance hierarchy
     * @param pFunctionName  String
     * 
    **/
    public RelativeRole getRelativeRole ( String pFunctionName )
    {
        if ( mDirectory.isLoggingDebug() )
            mDirectory.logDebug ( "A user has no relative roles. returning null" );

        // Callers must handle null, since users never carry relative roles.
        return null;
    }

    //---------------------------------------

    /**
     * Create a new relative Role relative to this Entity in the inheritance hierarchy
     * @param pFunctionName  String
     * 
     * @exception atg.userdirectory.DirectoryModificationException   - 
     * 
    **/
    public RelativeRole createRelativeRole ( String pFunctionName ) throws DirectoryModificationException
    {
        // Creation always fails for a user rather than returning null, so callers learn the
        // operation is not allowed.
        throw new DirectoryModificationException ( RepositoryUserDirectoryConstants.USER_NO_RELATIVE_ROLES );
    }



    ////////////////////////////////////////////////////////////////////
    //
    // Access Rights ...
    //
    ////////////////////////////////////////////////////////////////////


    //--------------------------------------

    /**
     * Returns a collection of all AccessRight objects applicable to
     * this Entity.
     *
     * 
    **/
    public Collection getAccessRights()
    {
        // Three outcomes: a sorted list when rights exist, an empty list when the property is null
        // or empty, and null when the property is missing or any lookup fails.
        try {

            //
            // get the access rights properties from the repository
            //

            Collection accessRightItems = 
                (Collection) DynamicBeans.getSubPropertyValue( mRepositoryItem, mDirectory.getRepositoryUserDirectoryProperties().getUserAccessRightsPropertyName());

            //
            // create the access right objects and store them in a list
            //

            List accessRights = new ArrayList();

            // If there are any AccessRights, copy them into the list

            if ((accessRightItems != null) && (accessRightItems.size() > 0))
            {
                Iterator itemIter = accessRightItems.iterator();

                while (itemIter.hasNext())
                {
                    RepositoryItem rightItem = (RepositoryItem) itemIter.next();

                    // Any of these three values may be null; nulls are passed on into the access
                    // right and the comparator handles a null display name.
                    String name = 
                        (String) rightItem.getPropertyValue(mDirectory.getRepositoryUserDirectoryProperties().getAccessRightNamePropertyName());

                    String displayName = 
                        (String) rightItem.getPropertyValue(mDirectory.getRepositoryUserDirectoryProperties().getAccessRightDisplayNamePropertyName());

                    String description = 
                        (String) rightItem.getPropertyValue(mDirectory.getRepositoryUserDirectoryProperties().getAccessRightDescriptionPropertyName());

                    AccessRight accessRight = new GenericAccessRight(name, displayName, description);
                    accessRights.add(accessRight);
                }

                // Sort them by display name

                Collections.sort(accessRights, new AccessRightDisplayNameComparator());
            }

            //
            // return this list
            //

            return accessRights;
        }
        catch (PropertyNotFoundException pnfe)
        {
            //if the property not found, there are no access rights 
            return null;
        
        }
        catch (Exception e) 
        {
            // Errors are logged, not rethrown, so a null return can mean either a missing property
            // or a failure.
            if (isLoggingError()) logError(e);
            return null;
        }
    }

    //---------------------------------------
    /** 
      * Class to compare AccessRights on the displayName field
      *  
      */
    private static class AccessRightDisplayNameComparator implements Comparator<AccessRight>
    {
        //---------------------------------------
        /** 
          * Comparison of AccessRights by display name
          * 
          * @param r1 first AccessRight
          * @param r2 second AccessRight
          * 
        **/
        public int compare(AccessRight r1, AccessRight r2) {

            // A null right is treated like a right with a null display name.
            String d1 = null;
            String d2 = null;

            if (r1 != null)
                d1 = r1.getDisplayName();
            if (r2 != null)
                d2 = r2.getDisplayName();

            // Two null names compare equal; with only one null, the null name sorts first.
            if (d1 == null && d2 == null) 
                return 0;
            else if (d1 == null)
                return -1;
            else if (d2 == null)
                return 1;
            else
                return d1.compareTo(d2);
        }
    }


    ////////////////////////////////////////////////////////////////////
    //
    // Secondary Organizations ...
    //
    ////////////////////////////////////////////////////////////////////


    //---------------------------------------

    /**
     * Returns a collection of the Organizations that represent this
     * User's secondary affiliations
     *
     * 
    **/
    public Collection getSecondaryOrganizations()
    {
    // Returns null when the property is missing or null or a lookup fails, and an empty list when
    // there are no organizations.
    try {
           
            //
            // get the secondary organization items from the repository
            //

            Collection secondaryOrgs = new ArrayList();
            Collection secondaryOrgItems = null;
            
            // A missing property is not an error here; it falls through to the null check and
            // returns null.
            try {
                  secondaryOrgItems = 
                        (Collection) DynamicBeans.getSubPropertyValue( mRepositoryItem, mDirectory.getRepositoryUserDirectoryProperties().getUserSecondaryOrganizationsPropertyName());
            }

            catch (PropertyNotFoundException pnfe)
            { 
                // silently continue
            }

            if (secondaryOrgItems == null) {
               return null;
            }
           

            //
            // fetch the organization objects from the cache
            //

            Cache orgCache = mDirectory.getOrganizationCache();

            Iterator secondaryOrgIter = secondaryOrgItems.iterator();

            while ( secondaryOrgIter.hasNext() )
          
            {
                RepositoryItem orgItem = (RepositoryItem) secondaryOrgIter.next();
     
                // Organizations are fetched from the directory cache by key; an organization the
                // cache cannot supply is skipped rather than failing the whole call.
                Organization org = (Organization) orgCache.get( mDirectory.findPrimaryKey( orgItem, 1 ) );
                if (org != null)
                    secondaryOrgs.add(org);

            }

            return secondaryOrgs;
           

        }

 
        catch (Exception e)
         {
            if (isLoggingError()) logError(e);
            return null;
         }

    }
   
    //---------------------------------------------------------------------

    // Override Group's getEffectivePrincipal so that it includes Organizations
    // into which this User has been added as a secondary affiliation

    /**
     * Returns the full set of Principals that this entity belongs to.
     * Includes secondary Organizations and their effective Principals.
     *
     * 
    **/
    public Collection getEffectivePrincipals()
    {
        // Stays null if the transaction or the superclass call fails before the list is built,
        // which is turned into an empty list at the end.
        Collection ret = null;

        //
        // In a transaction, get the resources ...
        //

        // Get transaction manager

        TransactionManager tm = mDirectory.getTransactionManager();
        TransactionDemarcation td = new TransactionDemarcation();
        Collection temp = null;

        
        try {
              // Mode 3 is passed to TransactionDemarcation.begin so all the repository reads below
              // happen within one demarcation.
              td.begin(tm, TransactionDemarcation.REQUIRED);
        
              // Copied into a new list so secondary organizations can be added without changing
              // the superclass result.
              ret = new ArrayList(super.getEffectivePrincipals());

            
              //
              // get this user's secondary organizations
              //

            
              Collection secondaryOrgs = getSecondaryOrganizations();

           
              if ((secondaryOrgs != null) && (secondaryOrgs.size() > 0))
              {
                  // Add each org and its effective principals

                  Iterator secIterator = secondaryOrgs.iterator();

                  while (secIterator.hasNext())
                  {
                      Organization org = (Organization) secIterator.next();
                      // The organization itself is added without a duplicate check, unlike its
                      // effective principals below.
                      ret.add(org);

                      temp = new ArrayList(org.getEffectivePrincipals());
                      // The new list is never null; only the size check matters here.
                      if (temp != null && temp.size() > 0) {
                          for (Iterator itor = temp.iterator(); itor.hasNext(); ) {
                              DirectoryPrincipal dp = (DirectoryPrincipal) itor.next();

                              // Check for duplicates in ret Collection.  If a dup is found, skip it.
                              if (!ret.contains(dp))
                                  ret.add(dp);
                          }
                      }
                  }
              }
        }
        catch (Exception e) {
            // Failures are logged and whatever has been collected so far is still returned.
            if (mDirectory.isLoggingError()) mDirectory.logError(e);
        }
        finally {
            try {
                // The demarcation is always closed, even after a failure; errors from ending it
                // are ignored so they cannot hide the result.
                td.end();
            }
            catch (TransactionDemarcationException e) {}
        }

        // Callers never get null from this method.
        if(ret == null){
            return Collections.EMPTY_LIST;
        }

        return (ret);
            
    }    

    ///////////////////////////////////////////////////////////////////////
    //
    //  User-specific methods ...
    //
    ///////////////////////////////////////////////////////////////////////

    //-------------------------------------

    /**
     * Returns the User's login which may be displayed to the user.
     *
     * 
    **/
    public String getLogin()
    {
        // A missing login property or a non-String value is logged and null is returned; getName
        // and getDescription inherit that null.
        try { 

            String loginName = 
                (String) DynamicBeans.getSubPropertyValue( mRepositoryItem, 
                                                           mDirectory.getRepositoryUserDirectoryProperties().getUserLoginPropertyName());

            return loginName;
        }
        catch (Exception e) 
        {
            if (isLoggingError()) logError(e);
            return null;
        }
    }

    //-------------------------------------

    /**
     * Returns the User's password, which can be used to authenticate the User.
     *
     * 
    **/
    public String getPassword()
    {
        try {

            // Returns the stored property value as-is; this class applies no transformation to it.
            String password = 
                (String) DynamicBeans.getSubPropertyValue( mRepositoryItem, 
                                                           mDirectory.getRepositoryUserDirectoryProperties().getUserPasswordPropertyName());
            return password;
        }
        catch (Exception e) 
        {
            if (isLoggingError()) logError(e);
            return null;
        }
    }

    //-------------------------------------

    /**
     * Returns the User's first name.
     *
     * 
    **/
    public String getFirstName()
    {
        try {

            // Null is returned both for a missing value and for a lookup failure.
            String firstName = 
                (String) DynamicBeans.getSubPropertyValue( mRepositoryItem,
                                                           mDirectory.getRepositoryUserDirectoryProperties().getUserFirstNamePropertyName());

            return firstName;
        }
        catch (Exception e) 
        {
            if (isLoggingError()) logError(e);
            return null;
        }
    }

    //-------------------------------------

    /**
     * Returns the User's last name.
     *
     * 
    **/
    public String getLastName()
    {
        try { 

            // Null is returned both for a missing value and for a lookup failure.
            String lastName = 
                (String) DynamicBeans.getSubPropertyValue( mRepositoryItem, 
                                                           mDirectory.getRepositoryUserDirectoryProperties().getUserLastNamePropertyName());
            return lastName;

        }
        catch (Exception e) 
        {
            if (isLoggingError()) logError(e);
            return null;
        }
    }

    //-------------------------------------

    /**
     * Returns the User's email address.
     *
     * 
    **/
    public String getEmailAddress()
    {
         try { 

             // Null is returned both for a missing value and for a lookup failure.
             String emailAddress = 
                 (String) DynamicBeans.getSubPropertyValue( mRepositoryItem, 
                                                            mDirectory.getRepositoryUserDirectoryProperties().getUserEmailAddressPropertyName());
             return emailAddress;
         }
         catch (Exception e) 
         {
             if (isLoggingError()) logError(e);
             return null;
         }
    }




    ////////////////////////////////////////////////////////////////////
    //
    //	Internal Methods ...
    //
    ////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------
    /**
     * This method is meaningless for Users.
     *
     * 
    **/
    protected void addAsChild ( OrganizationImpl pParentOrg )
    throws DirectoryModificationException
    {
     
    }

    //---------------------------------------------------------------------
    /**
     * This method is meaningless for Users.
     *
     * 
    **/
    protected void removeAsChild ( OrganizationImpl pParentOrg )
    {
   
    }




    ///////////////////////////////////////////////////////////////////////
    //
    // Object Methods...
    //
    ///////////////////////////////////////////////////////////////////////

    //-------------------------------------------------------------------
    /**
     * Return an appropriate hash code for this object
     * 
    **/
    public int hashCode()
    {
        // delegate to the getPrimaryKey()
    
        int prim = getPrimaryKey().hashCode();
        // A null primary key makes this line unreachable because the line above throws; equals has
        // the same dependency.
        int dir = getUserDirectory().hashCode();

        // Combines both parts so equal keys in different directories usually hash apart, for
        // example key hash 5 and directory hash 2 give 5*37+2 = 187.
        return prim*37 + dir;
    }

    //-------------------------------------------------------------------
    /**
     * Compare two UserImpl objects.  They are equal if they have the same
     * primary key and reside in the same user directory.
     *
     * 
    **/
    public boolean equals ( Object pOtherObject )
    {
        // must be a UserImpl

        if ( ! ( pOtherObject instanceof UserImpl ) )
            return false;

        // compare primary keys

        UserImpl otherObject = (UserImpl) pOtherObject;
        // Must stay consistent with hashCode: both use the primary key and the user directory.
        return (getPrimaryKey().equals(otherObject.getPrimaryKey()) &&
            getUserDirectory().equals(otherObject.getUserDirectory()));
    }

    //-------------------------------------------------------------------

    /**
     * Return a descriptive string for this object
     * 
    **/
    public String toString()
    {
        // Uses first and last name; either may appear as "null" in the text when its lookup fails.
        return getDescription();
    }



    ////////////////////////////////////////////////////////////////////
    //
    //	Logging shortcuts  ...
    //
    ////////////////////////////////////////////////////////////////////

    protected boolean isLoggingError()
    {
        // Logging goes through the owning directory, so its log level controls what this user
        // reports.
        return ( mDirectory.isLoggingError() );
    }

    protected void logError ( String mDebugString )
    {
        mDirectory.logError ( mDebugString);
    }

    protected void logError ( Exception e )
    {
        mDirectory.logError ( e );
    }

}
