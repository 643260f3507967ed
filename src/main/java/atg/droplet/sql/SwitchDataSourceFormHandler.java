package atg.droplet.sql;

import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.service.jdbc.SwitchingDataSource;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;

/**
 * The admin form of a SwitchingDataSource: "prepare" readies the data
 * source named nextDataSource to take over, "switch" makes it the live
 * one. Failures become form exceptions; the browser goes to successURL
 * or errorURL.
 */
public class SwitchDataSourceFormHandler extends GenericFormHandler
{
  SwitchingDataSource mSwitchingDataSource;
  String mNextDataSource;
  String mSuccessURL;
  String mErrorURL;

  public void setSwitchingDataSource(SwitchingDataSource pSource) { mSwitchingDataSource = pSource; }
  public SwitchingDataSource getSwitchingDataSource() { return mSwitchingDataSource; }
  /** The name (key in the switching data source's dataSources) of the data source to switch to */
  public void setNextDataSource(String pName) { mNextDataSource = pName; }
  public String getNextDataSource() { return mNextDataSource; }
  public void setSuccessURL(String pURL) { mSuccessURL = pURL; }
  public String getSuccessURL() { return mSuccessURL; }
  public void setErrorURL(String pURL) { mErrorURL = pURL; }
  public String getErrorURL() { return mErrorURL; }

  /** Prepares nextDataSource to become the live data source */
  public boolean handlePrepareForSwitch(DynamoHttpServletRequest pRequest,
                                        DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // The configuration check comes first, so a missing switching data source is reported even
    // when no name was chosen.
    if (mSwitchingDataSource == null)
      addFormException(new DropletException("No switching data source is configured", "noSwitchingDataSource"));
    else if (mNextDataSource == null || mNextDataSource.length() == 0)
      addFormException(new DropletException("Choose the data source to switch to", "noNextDataSource"));
    else {
      try {
        mSwitchingDataSource.prepareNextDataSource(mNextDataSource);
      }
      catch (SQLException | RuntimeException exc) {
        // The chosen name and the cause's message both go into the form exception, and the cause
        // itself is kept on it.
        addFormException(new DropletException("Can't prepare " + mNextDataSource + ": " + exc.getMessage(),
                                              exc, "prepareFailed"));
      }
    }
    // This runs whether or not preparing failed. The redirect goes to errorURL when a form
    // exception was added, and to successURL otherwise.
    return checkFormRedirect(mSuccessURL, mErrorURL, pRequest, pResponse);
  }

  /** Makes the prepared data source the live one */
  public boolean handleSwitchDataSource(DynamoHttpServletRequest pRequest,
                                        DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (mSwitchingDataSource == null)
      addFormException(new DropletException("No switching data source is configured", "noSwitchingDataSource"));
    else {
      try {
        // There is no nextDataSource check here. The switch uses whatever the switching data
        // source last prepared.
        mSwitchingDataSource.performSwitch();
      }
      catch (RuntimeException exc) {
        // Only RuntimeExceptions are turned into a form exception here. Anything else propagates
        // out of the handler.
        addFormException(new DropletException("Can't switch: " + exc.getMessage(), exc, "switchFailed"));
      }
    }
    return checkFormRedirect(mSuccessURL, mErrorURL, pRequest, pResponse);
  }
}
