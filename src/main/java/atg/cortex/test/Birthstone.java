/*
 * Bean holding a month and a stone. It also describes how those properties map to the Birthstone
 * table. createCortex builds a Cortex from one ColumnProperty per property and names month as the
 * key. createTableDeclaration declares the same two columns for SchemaManipulator. toString
 * renders the values as an HTML table.
 */
package atg.cortex.test;

import atg.cortex.ColumnDeclaration;
import atg.cortex.ColumnProperty;
import atg.cortex.Cortex;
import atg.cortex.CortexBean;
import atg.cortex.CortexFactory;
import atg.cortex.TableDeclaration;

import java.sql.Types;

public class Birthstone
  implements CortexBean,
             CortexFactory
{
  /** Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/test/Birthstone.java#2 $$Change: 878943 $";

  String month;
  String stone;

  /** Returns the month
   */
  public String getMonth()
  {
    return month;
  }

  public void setMonth(String month)
  {
    this.month = month;
  }

  public String getStone()
  {
    return stone;
  }

  public void setStone(String stone)
  {
    this.stone = stone;
  }

  // -----------------------------------------
  // CortexFactory code
  // -----------------------------------------

  public Cortex createCortex()
  {
    Cortex c = new Cortex();

    // month
    {
      // The table and column names here match those declared in createTableDeclaration, and the
      // property name matches the getter and setter pair.
      ColumnProperty cp =
	new ColumnProperty
	  (getClass(), "month", "Birthstone", "month", false);
      c.addColumnProperty(cp);
      // month is the key here and also carries the PRIMARY KEY constraint in the table
      // declaration.
      c.addKey("month");
    }

    // stone
    {
      ColumnProperty cp =
	new ColumnProperty
	  (getClass(), "stone", "Birthstone", "stone", false);
      c.addColumnProperty(cp);
    }

    return c;
  }

  //--------------------------------------
  // Birthstone methods and constructors
  //--------------------------------------

  public Birthstone()
  {
  }
  
  /**
   * Both fields are set directly, bypassing the setters.
   */
  public Birthstone(String month, String stone)
  {
    this.month = month;
    this.stone = stone;
  }

  /**
   * Leaves stone null.
   */
  public Birthstone(String month)
  {
    this.month = month;
  }

  // -----------------------------------------
  // Database code
  // -----------------------------------------

  public static TableDeclaration createTableDeclaration()
  {
    TableDeclaration td =
      new TableDeclaration("Birthstone");

    // month is a VARCHAR of size 40. The constraint text is given separately from the type and
    // size.
    td.addColumn
      (new ColumnDeclaration("month", Types.VARCHAR).
       withSize(40).
       withAdditionalConstraints("NOT NULL PRIMARY KEY"));
    
    td.addColumn
      (new ColumnDeclaration("stone", Types.VARCHAR).withSize(40));

    return td;
  }

  // -----------------------------------------
  // Object code
  // -----------------------------------------

  /** This method returns an HTML display of this JavaBean.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("<table border>");
    buf.append("<tr><th colspan=2>Birthstone");

    buf.append("<tr><td><b>month</b><td>");
    // A null month or stone is appended as the text "null".
    buf.append(getMonth());
    buf.append("<tr><td>stone<td>");
    buf.append(getStone());

    buf.append("</table>");

    return buf.toString();
  }
  
}
