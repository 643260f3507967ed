package atg.droplet.sql;

import atg.adapter.gsa.DBConnectionInfo;
import atg.adapter.gsa.DBCopier;
import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import javax.servlet.ServletException;

/**
 * A form that copies the tables of its DB copier (<code>dBCopier</code>)
 * from one database to another: the form gives the server, user and
 * password of the source and of the destination, and the copy button
 * (<code>handleCopy</code>) runs the copier with them. A copy that fails
 * is a form error (code "copyFailed"); <code>status</code> tells how the
 * last copy went.
 */
public class DBCopyFormHandler
  extends GenericFormHandler
{
  /** status: no copy was run yet */
  public static final int STATUS_NONE = 0;
  /** status: a copy is running */
  public static final int STATUS_COPYING = 1;
  /** status: the last copy succeeded */
  public static final int STATUS_SUCCEEDED = 2;
  /** status: the last copy failed */
  public static final int STATUS_FAILED = 3;

  DBCopier mDBCopier;
  String mSourceServer;
  String mSourceUser;
  String mSourcePassword;
  String mDestinationServer;
  String mDestinationUser;
  String mDestinationPassword;
  String mSuccessURL;
  String mErrorURL;
  int mStatus = STATUS_NONE;

  /** Sets the copier that copies the tables */
  public void setDBCopier(DBCopier pDBCopier) { mDBCopier = pDBCopier; }
  public DBCopier getDBCopier() { return mDBCopier; }
  public void setSourceServer(String pSourceServer) { mSourceServer = pSourceServer; }
  public String getSourceServer() { return mSourceServer; }
  public void setSourceUser(String pSourceUser) { mSourceUser = pSourceUser; }
  public String getSourceUser() { return mSourceUser; }
  public void setSourcePassword(String pSourcePassword) { mSourcePassword = pSourcePassword; }
  public String getSourcePassword() { return mSourcePassword; }
  public void setDestinationServer(String pDestinationServer) { mDestinationServer = pDestinationServer; }
  public String getDestinationServer() { return mDestinationServer; }
  public void setDestinationUser(String pDestinationUser) { mDestinationUser = pDestinationUser; }
  public String getDestinationUser() { return mDestinationUser; }
  public void setDestinationPassword(String pDestinationPassword) { mDestinationPassword = pDestinationPassword; }
  public String getDestinationPassword() { return mDestinationPassword; }
  public void setSuccessURL(String pSuccessURL) { mSuccessURL = pSuccessURL; }
  public String getSuccessURL() { return mSuccessURL; }
  public void setErrorURL(String pErrorURL) { mErrorURL = pErrorURL; }
  public String getErrorURL() { return mErrorURL; }

  /** Returns how the last copy went: STATUS_NONE, STATUS_COPYING, STATUS_SUCCEEDED or STATUS_FAILED */
  public int getStatus() { return mStatus; }

  /**
   * Copies the copier's tables from the source database of the form to
   * its destination database, then goes to the success URL, or, with a
   * form error, to the error URL.
   */
  public boolean handleCopy(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // The checks stop at the first problem, so only one error is reported. With no copier, the
    // servers are not checked at all.
    if (mDBCopier == null)
      addFormException(new DropletException("No DB copier is configured", "noDBCopier"));
    else if (empty(mSourceServer) || empty(mDestinationServer))
      addFormException(new DropletException("Give the source and the destination server", "missingServer"));
    else {
      // Only an IOException is caught below. Any other exception from the copier propagates and
      // leaves the status at STATUS_COPYING.
      mStatus = STATUS_COPYING;
      try {
        // The source and destination are set again before each copy, so the copier always gets the
        // values of the current submission.
        mDBCopier.setSource(info(mSourceServer, mSourceUser, mSourcePassword));
        mDBCopier.setDestination(info(mDestinationServer, mDestinationUser, mDestinationPassword));
        mDBCopier.copy();
        mStatus = STATUS_SUCCEEDED;
      }
      catch (IOException exc) {
        mStatus = STATUS_FAILED;
        // The cause is kept in the form exception, and its message is appended to the text shown.
        addFormException(new DropletException("The copy failed: " + exc.getMessage(), exc, "copyFailed"));
      }
    }
    // Every path ends here, including the two validation errors, so those also go to the error
    // URL.
    return checkFormRedirect(mSuccessURL, mErrorURL, pRequest, pResponse);
  }

  /**
   * Whitespace counts as empty, so a server of "  " is rejected the same as null.
   */
  static boolean empty(String pValue) { return pValue == null || pValue.trim().length() == 0; }

  static DBConnectionInfo info(String pServer, String pUser, String pPassword)
  {
    DBConnectionInfo info = new DBConnectionInfo();
    // Only the server is trimmed. The user and password are passed exactly as given, possibly
    // null. pServer must not be null, which handleCopy checks with empty() first.
    info.setServer(pServer.trim());
    info.setUser(pUser);
    info.setPassword(pPassword);
    return info;
  }
}
