package atg.rview;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A class that combines a bunch of parameter sources.
 */

class ParameterSources
  implements ParameterSource
{

  //=========================================================
  /**
   * The class version string
   */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/rview/ParameterSources.java#2 $$Change: 878943 $";
  
  //---------------------------------------------------------
  //
  // Source list
  //
  //---------------------------------------------------------
  Vector mSources;

  //=========================================================
  //
  // Methods
  //
  //=========================================================

  //---------------------------------------------------------
  /**
   * Returns total number of sources
   */
  //---------------------------------------------------------
  public int
  getSourceCount() {
    return mSources.size();
  }
  
  //---------------------------------------------------------
  /**
   * Returns the given source
   */
  //---------------------------------------------------------
  public ParameterSource 
  getSource(int pIndex) {
    return (ParameterSource)mSources.elementAt(pIndex);
  }
  
  //---------------------------------------------------------
  /**
   * Adds a source to the list of sources
   */
  //---------------------------------------------------------
  public void
  addSource(ParameterSource pSource) {
    mSources.addElement(pSource);
  }

  //---------------------------------------------------------
  /**
   * Constructs a new empty instance.  Use addSource() to
   * populate the list.
   */
  //---------------------------------------------------------
  public
  ParameterSources ()
  {
    // Starts empty, so until addSource() is called both methods set and return nothing.
    mSources = new Vector();
  }

  //---------------------------------------------------------
  /**
   * Given PreparedStatement, generates the parameter or
   * parameters into it, returning the number of parameters
   * set into the statement.
   */
  //---------------------------------------------------------
  public int
  setPreparedStatementParameters (PreparedStatement pStatement,
                                  int               pIndex,
                                  Object            pSource)
       throws SQLException
  {
    int count = 0;
    // Sources are visited in the order they were added, so each one's parameters take the next
    // consecutive placeholder positions.
    for (int i = 0; i < getSourceCount(); i++) {
      ParameterSource source = getSource(i);
      int thisCnt = source.setPreparedStatementParameters(pStatement, pIndex, pSource);
      // Advancing by what this source reported keeps the next source from overwriting these
      // positions; a source that sets nothing returns 0 and leaves the index where it is.
      pIndex += thisCnt;
      count += thisCnt;
    }
    // The total lets a caller that holds this composite as one of its own sources advance its
    // index in the same way.
    return count;
  }

  //---------------------------------------------------------
  /**
   * Returns the parameters from all the sources
   */
  //---------------------------------------------------------
  public SqlTypedValue[]
  getPreparedStatementParameters (Object pSource)
       throws SQLException
  {
    Vector v = new Vector();
    for (int i = 0; i < getSourceCount(); i++) {
      ParameterSource source = getSource(i);
      SqlTypedValue[] vals = source.getPreparedStatementParameters(pSource);
      // Values are appended in source order, so the flattened array lines up with the positions
      // used by setPreparedStatementParameters.
      for (int j = 0; j < vals.length; j++)
        v.addElement(vals[j]);
    }
    // With no sources, or none that yield values, the result is an empty array rather than null.
    SqlTypedValue[] ret = new SqlTypedValue[v.size()];
    v.copyInto(ret);
    return ret;
  }

  // end of class ParameterSources
}
