package atg.core.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Manages a StringSplitter field.  Strings larger than 255 characters are
 * split into multiple columns.  This implementation is not fast.
 */
public class StringSplitter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/jdbc/StringSplitter.java#2 $$Change: 878943 $";
    
//-------------------------------------
//-------------------------------------
/**
 * Constructor.
 */
public StringSplitter (String fieldName,
		       int maxLength)
{
  this.fieldName = fieldName;
  this.maxLength = maxLength;
  // Columns of at most 255 characters each; e.g. maxLength 600 gives 3 columns sized 255, 255 and
  // 90.
  this.numColumns = maxLength / 255 + ((maxLength % 255 == 0) ? 0 : 1);
}
    
    
//-------------------------------------
/**
 * Return the number of columns for the length specified.
 */
public int columnCount ()
{
  return numColumns;
}


//-------------------------------------
/**
 * Create the list for the CREATE statement.
 * @param qualifiers addtional clauses to be applied to the field definition.  May be null if none wanted.
 */
public String createList (String qualifiers)
{
  StringBuffer sb = new StringBuffer();
  int remaining = maxLength;
  for (int i = 0; i < numColumns; ++i) {
    if (i > 0)
      sb.append (',');
    sb.append (fieldName);
    sb.append (Integer.toString (i));
    // Every column but the last is full width; the last holds the remainder.
    if (remaining >= 255) {
      sb.append (" varchar(255)");
      remaining -= 255;
    } else {
      sb.append (" varchar(");
      sb.append (Integer.toString (remaining));
      sb.append (')');
      remaining = 0;
    }
    if (qualifiers != null) {
      sb.append (' ');
      sb.append (qualifiers);
    }
  }
  return sb.toString();
}


//-------------------------------------
/**
 * Extract the value from the ResultSet as a string.
 */
public String extractString (ResultSet rs, int firstColumn)
  throws SQLException
{
  StringBuffer sb = new StringBuffer();
  int lastColumn = firstColumn + numColumns;
  for (int i = firstColumn; i < lastColumn; ++i) {
    // Pieces are concatenated in column order; a null column or a single-space padding column
    // after the first ends the value.
    String piece = rs.getString (i);
    if (piece == null || (i > firstColumn && piece.equals (" ")))
      break;
    sb.append (piece);
  }
  return sb.toString();
}


//------------------------------------------
/**
 * Return the maximum field length.
 */
public int getMaxLength ()
{
  return maxLength;
}


//-------------------------------------
/**
 * Create the list for the SELECT statement.
 */
public String selectList ()
{
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < numColumns; ++i) {
    if (i > 0)
      sb.append (',');
    sb.append (fieldName);
    sb.append (Integer.toString (i));
  }
  return sb.toString();
}


//-------------------------------------
/**
 * Set the parameters of a PrepareStatement.
 */
public void setParameters (PreparedStatement stmt, int firstParameter, String value)
  throws SQLException
{
  // a null value is stored as a single space; unused columns are padded the same way
  if (value == null) {
    // A null value is written as a single space, so it reads back as a space rather than null.
    value = " ";
  }
  for (int i = 0; i < numColumns; ++i) {
    // Each column takes the next 255 characters; columns after the text ends get a single space,
    // and text beyond numColumns times 255 is dropped.
    if (value.length() > 255) {
      stmt.setString (firstParameter + i, value.substring (0, 255));
      value = value.substring (255);
    } else {
      stmt.setString (firstParameter + i, value);
      value = " ";
    }
  }
}


//-------------------------------------
/**
 * Create the list for the UPDATE statement.
 */
public String updateList ()
{
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < numColumns; ++i) {
    if (i > 0)
      sb.append (',');
    sb.append (fieldName);
    sb.append (Integer.toString (i));
    sb.append ("=?");
  }
  return sb.toString();
}


//-------------------------------------
/**
 * Create the list for the VALUES list.
 */
public String valuesList ()
{
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < numColumns; ++i) {
    if (i > 0)
      sb.append (',');
    // One placeholder per column, in the same order as setParameters fills them.
    sb.append ('?');
  }
  return sb.toString();
}


//-------------------------------------
//-------------------------------------
private String fieldName;
private int maxLength;
private int numColumns;
}
