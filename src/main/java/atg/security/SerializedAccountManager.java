package atg.security;

import atg.nucleus.PropertyEditors;
import atg.service.dynamo.LangLicense;

import java.beans.PropertyEditor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This account manager reads and writes its accounts to a Java serialized file.
 *
 */
public class SerializedAccountManager
  extends GenericAccountManager 
  implements LoginUserAuthority
{
  //-------------------------------------
  // constants
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/SerializedAccountManager.java#2 $$Change: 878943 $";

  /** The resource bundle for this class. */ 
  static final ResourceBundle sResources = 
                ResourceBundle.getBundle("atg.security.SerializedAccountManagerResources",
                                         LangLicense.getLicensedDefault());

  /** key equal to "loadingAccounts" in the resource file. */
  static final String LOADING_ACCOUNTS = sResources.getString("loadingAccounts");

  /** key equal to "noAccountFile" in the resource file. */
  static final String NO_ACCOUNT_FILE = sResources.getString("noAccountFile");

  /** key equal to "savingAccounts" in the resource file. */
  static final String SAVING_ACCOUNTS = sResources.getString("savingAccounts");


  //-------------------------------------
  // properties
  //

  //-------------------------------------
  // property: FileName
  private String mFileName;

  public String getFileName() {
    return mFileName;
  }

  public void setFileName(String pNewName) {
    mFileName = pNewName;
  }

  //-------------------------------------
  // member variables
  //

  /** Number of transactions in process. */
  private int mTransactionLevel;

  /** Set to true if account data has been changed. */
  private boolean mModified;

  //-------------------------------------
  // member functions
  //-------------------------------------

  /**
   * Start a transaction.  Transactions are nestable.
   *
   */
  synchronized void beginTransaction() {
    // Nesting depth; only the outermost endTransaction (depth back to 0) may trigger a save, so
    // each beginTransaction must be paired with exactly one endTransaction.
    mTransactionLevel++;
  }

  /**
   * End a transaction.  Transactions are nestable.
   *
   */
  synchronized void endTransaction() {
    mTransactionLevel--;
    // A save happens only when the outermost transaction closes with pending changes; nested calls
    // just accumulate the modified flag, so a burst of edits inside one transaction writes the
    // file once.
    if ((mTransactionLevel == 0) && mModified) {
      save();
      setModified(false);
    }
  }

  /**
   * Load account data info from the file indicated by the <CODE>FileName</CODE>
   * property.
   *
   */
  private void load() {
    // Wrapping the load in a transaction keeps every newAccount, setAttributes and addGroup issued
    // while reading from saving the half-read file back over itself.
    beginTransaction();
    ObjectInputStream in = null;
    try {
      in = new ObjectInputStream(new FileInputStream(getFile()));
      if (isLoggingInfo())
        logInfo(MessageFormat.format(LOADING_ACCOUNTS, mFileName));
      readAccounts(in);
    } catch (FileNotFoundException ex) {
      if (isLoggingInfo())
        logInfo(MessageFormat.format(NO_ACCOUNT_FILE, mFileName));
    } catch (IOException ex) {
      if (isLoggingError())
        logError(ex);
    } finally {
      try {
        if (in != null)
          in.close();
      } catch (IOException ignore) {}
    }
    // Clearing the flag before the closing endTransaction discards the modifications marked while
    // rebuilding accounts, so loading alone never rewrites the file.
    setModified(false);
    endTransaction();
  }

  /**
   * Read and reconstruct all accounts from a stream.
   *
   * @param in
   *   The <CODE>ObjectInputStream</CODE> from which to read.
   * @exception IOException
   *   If an I/O error has occurred.
   */
  private void readAccounts(ObjectInputStream in)
    throws IOException
  {
    // Existing accounts are dropped first, so the file fully replaces in-memory state rather than
    // merging with it.
    clear();
    try {
      // A map of account name to list of group names.
      HashMap groupAssociations = new HashMap();
      String accountName;
      // File layout per account: name, int type, group names ended by null, then the attribute map
      // (possibly null); a null name ends the whole list. This must stay in step with
      // writeAccounts.
      while ((accountName = (String)in.readObject()) != null) {
        int accountType = in.readInt();
        // Attributes are applied after construction, once the map has been read from the stream.
        Account a =
          newAccount(accountName, accountType, null);
        {
          ArrayList groups = new ArrayList(10);
          String name;
          while ((name = (String)in.readObject()) != null) {
            groups.add(name);
          }
          // Group names are held back until every account exists, since a group may be listed
          // before its own account is read.
          groupAssociations.put(accountName, groups);
        }
        Map attributes = (Map)in.readObject();
        if (attributes != null) {
          try {
            a.setAttributes(attributes);
          } catch (InvalidAttributeException ignore) {}
        }
        addAccount(a);
      }
      // Once all accounts have been read in we can add the
      // group associations.
      String name;
      for (Iterator i = groupAssociations.keySet().iterator();
           i.hasNext();) 
      {
        name = (String)i.next();
        Account a = getAccount(name);
        // Skip entries whose account could not be found.
        if (a == null)
          continue;
        ArrayList list = (ArrayList)groupAssociations.get(name);
        for (Iterator ii = list.iterator(); ii.hasNext();) {
          try {
            // Group links that fail for permission or a missing group are skipped, so one bad
            // reference does not abort loading the rest.
            a.addGroup((String)ii.next());
          } catch (PermissionDeniedException ignore) {
          } catch (NoSuchAccountException ignore) {
          }
        }
      }
    } catch (ClassNotFoundException ex) {
      if (isLoggingError())
        logError(ex);
    }
  }

  /**
   * Returns a <code>File</code> from {@link #getFileName()}.
   * @return the account data file
   */
  File getFile()
  {
    // The file name is resolved through the Nucleus file property editor rather than new File, so
    // the same path rules as other file-valued properties apply.
    PropertyEditor ed = new PropertyEditors.FilePropertyEditor();
    ed.setAsText(mFileName);
    return (File) ed.getValue();
  }

  //-------------------------------------

  /**
   * Save all accounts to the file indicated by the <CODE>FileName</CODE>
   * property.
   *
   */
  void save() {
    if (isLoggingInfo())
      logInfo(MessageFormat.format(SAVING_ACCOUNTS, mFileName));
    ObjectOutputStream out = null;
    try {
      File f = getFile();
      File d = f.getParentFile();
      // Missing parent directories are created so the first save works; failure is logged like any
      // other write error.
      if (!d.exists()) {
        if (!d.mkdirs()) {
          throw new IOException("Could not create " + d.getAbsolutePath());
        }
      }
      out =
        new ObjectOutputStream(new FileOutputStream(f));
      writeAccounts(out);
    } catch (IOException ex) {
      if (isLoggingError())
        logError(ex);
    } finally {
      try {
        if (out != null)
          out.close();
      } catch (IOException ignore) {}
    }
  }

  /**
   * Modify the state of the <CODE>Modified</CODE> property. Typically set
   * as a side effect of making a change to the account data.
   *
   * @param pModified
   *   If true then accounts have been modified and need to be written
   *   back to the file when a transaction has completed.
   */
  void setModified(boolean pModified) {
    mModified = pModified;
  }

  //-------------------------------------

  /**
   * Write all accounts to an object output stream.
   *
   * @param out
   *   The <CODE>ObjectOutputStream</CODE> to which accounts will be written.
   * @exception IOException
   *   Thrown if an I/O error occurs during the write.
   */
  private void writeAccounts(ObjectOutputStream out)
    throws IOException
  {
    // Writes the same layout that readAccounts expects; change both together.
    for (Iterator i = getAccountIterator(); i.hasNext();) {
      Account a = (Account)i.next();
      out.writeObject(a.getAccountName());
      out.writeInt(a.getAccountType());
      for (Iterator ii = a.listGroups(); ii.hasNext();) {
        out.writeObject(ii.next());
      }
      // Null marks the end of this account's group list.
      out.writeObject(null);
      Map attrs = a.getAttributes();
      out.writeObject(attrs);
    }
    // Null as an account name marks the end of the file.
    out.writeObject(null);
  }

  //----------------------------------------

  /**
   * Reads existing account information from the file whose
   * name is indicated by the <CODE>FileName</CODE> property. 
   */
  @Override
  public void doStartService() {
    // load runs in its own transaction; the second transaction lets the superclass start-up create
    // or change accounts and have them saved once, at its end.
    load();
    beginTransaction();
    super.doStartService();
    endTransaction();
  }

  //-------------------------------------
  // AccountManager methods
  //-------------------------------------

  /**
   * Allocates and returns a new account.
   *
   * @param pAccountName
   *   The name of the new account.
   * @param pType
   *   The type of the new account.  For instance, user, group, etc.
   * @return
   *   Returns the new account.
   */
  @Override
  protected Account newAccount(String pAccountName, int pType, Map pAttributes) {
    // Constructing a SerializedAccount also calls setAttributes, which nests another transaction;
    // the outer one keeps that to a single save.
    try {
      beginTransaction();
      Account a =
        new SerializedAccount(this, pAccountName, pType, pAttributes);
      // Every new account marks the data modified, including ones built during load, which load
      // then clears.
      setModified(true);
      return a;
    } finally {
      endTransaction();
    }
  }

  //-------------------------------------

  /**
   * Remove the named account.
   *
   * @param pAccountName
   *   The name of the account to remove.
   * @exception NoSuchAccountException
   *   Thrown when the named account does not exist.
   */
  @Override
  public void removeAccount(String pAccountName)
    throws NoSuchAccountException
  {
    try {
      beginTransaction();
      super.removeAccount(pAccountName);
      setModified(true);
    } finally {
      endTransaction();
    }
  }

  //-------------------------------------
  // inner class: SerializedAccount
  //-------------------------------------

  /**
   * A serialized account is an account which is backed by a serialized
   * account manager.
   *
   */
  class SerializedAccount
        extends GenericAccount 
  {

    //-------------------------------------
    /**
     * Construct a serialized account.
     *
     * @param pAccountManager
     *   An <CODE>AccountManager</CODE> through which group membership
     *  and other access to the account is available.
     * @param pAccountName
     *   The name of the account.
     * @param pType
     *   The type of the account.
     */
    SerializedAccount(AccountManager pAccountManager,
                      String pAccountName,
                      int pType)
    {
      super(pAccountManager, pAccountName, pType);
    }

    //-------------------------------------

    /**
     * Construct a serialized account with the given attributes.
     *
     * @param pAccountManager
     *   The owning account manager.
     * @param pAccountName
     *   The name of the account.
     * @param pType
     *   The type of the account.
     * @param pAttributes
     *   The initial attributes of the account.
     */
    SerializedAccount(AccountManager pAccountManager,
                      String pAccountName,
                      int pType,
                      Map pAttributes)
    {
      super(pAccountManager, pAccountName, pType);
      // Goes through the overriding setAttributes, so construction itself marks the manager
      // modified.
      setAttributes(pAttributes);
    }

    //-------------------------------------
    // member functions: Account
    //-------------------------------------

    /**
     * Set the value of the named attribute.
     *
     * @param pAttributeName
     *   The name of the attribute to set.
     * @param pNewValue
     *   The new value of the named attribute.
     */
    @Override
    public void setAttribute(String pAttributeName, 
                             String pNewValue)
    {
      try {
        // Each mutator wraps the superclass call so that a standalone change saves at once, while
        // changes made inside an outer transaction save only when it ends.
        beginTransaction();
        super.setAttribute(pAttributeName, pNewValue);
        setModified(true);
      } finally {
        endTransaction();
      }
    }

    //-------------------------------------

    /**
     * Set the attributes.
     *
     * @param pNewAttributes
     *   A map containing the attributes that this account should
     *   have.
     */
    @Override
    public void setAttributes(Map pNewAttributes) 
    {
      try {
        beginTransaction();
        super.setAttributes(pNewAttributes);
        setModified(true);
      } finally {
        endTransaction();
      }
    }

    //-------------------------------------

    /**
     * Specify that this account is a member of the named group.
     *
     * @param pNewGroupName
     *   The name of the new group.
     * @exception NoSuchAccountException
     *   Thrown when the named account does not exist.
     * @exception PermissionDeniedException
     *   Thrown if the named account has the User flag set or the current
     *   user does not have appropriate privileges.
     */
    @Override
    public void addGroup(String pNewGroupName)
      throws NoSuchAccountException, PermissionDeniedException
    {
      try {
        beginTransaction();
        super.addGroup(pNewGroupName);
        setModified(true);
      } finally {
        endTransaction();
      }
    }

    //-------------------------------------

    /**
     * Completely change the set of named groups that this account is a
     * member of.
     *
     * @param pNewGroups
     *   A list of names of group accounts.
     * @exception NoSuchAccountException
     *   Thrown if one of the indicated accounts does not exist.
     * @exception PermissionDeniedException
     *   Thrown if the current user does not have appropriate permissions
     *   to create the indicated groups.
     */
    @Override
    public void setGroups(String [] pNewGroups)
      throws NoSuchAccountException, PermissionDeniedException
    {
      try {
        beginTransaction();
        super.setGroups(pNewGroups);
        setModified(true);
      } finally {
        endTransaction();
      }
    }

    //-------------------------------------

    /**
     * Remove this account from the named group.
     *
     * @param pGroupName
     *   The name of the group.
     * @exception NoSuchAccountException
     *   Thrown if the indicated group could not be found.
     * @exception PermissionDeniedException
     *   Thrown if the current user does not have appropriate permissions
     *   to modify the named group.
     */
    @Override
    public void removeGroup(String pGroupName)
      throws NoSuchAccountException, PermissionDeniedException
    {
      try {
        beginTransaction();
        super.removeGroup(pGroupName);
        setModified(true);
      } finally {
        endTransaction();
      }
    }

  }

}
