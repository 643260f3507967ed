/*
 * Bean holding a person's name, age and birth month. It also describes how those properties map to
 * the Person table. createCortex builds a Cortex with one ColumnProperty per property and names
 * name as the key. createTableDeclaration declares matching columns, with name as the primary key,
 * for SchemaManipulator. toString renders the three values as an HTML table.
 */
package atg.cortex.test;

import atg.cortex.ColumnDeclaration;
import atg.cortex.ColumnProperty;
import atg.cortex.Cortex;
import atg.cortex.CortexBean;
import atg.cortex.CortexFactory;
import atg.cortex.TableDeclaration;

import java.sql.Types;

public class Person
  implements CortexBean,
             CortexFactory
{
  /** Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/test/Person.java#2 $$Change: 878943 $";

  String name;  // must be unique
  /**
   * Being an int, age defaults to 0 when it is never set.
   */
  int age;
  String birthmonth;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public int getAge()
  {
    return age;
  }

  public void setAge(int age)
  {
    this.age = age;
  }

  public String getBirthmonth()
  {
    return birthmonth;
  }

  public void setBirthmonth(String birthmonth)
  {
    this.birthmonth = birthmonth;
  }

  // -----------------------------------------
  // CortexFactory code
  // -----------------------------------------

  public Cortex createCortex()
  {
    Cortex c = new Cortex();

    // name
    {
      // The table and column names match those declared in createTableDeclaration, and the
      // property name matches the getName and setName pair.
      ColumnProperty cp =
	new ColumnProperty
	  (getClass(), "name", "Person", "name", false);
      c.addColumnProperty(cp);
      // name is both the key here and the PRIMARY KEY column, which matches the uniqueness noted
      // on the field.
      c.addKey("name");
    }

    // age
    {
      // age is listed like the string properties, even though its column is INTEGER rather than
      // VARCHAR.
      ColumnProperty cp =
	new ColumnProperty
	  (getClass(), "age", "Person", "age", false);
      c.addColumnProperty(cp);
    }

    // birthmonth
    {
      ColumnProperty cp =
	new ColumnProperty
	  (getClass(), "birthmonth", "Person", "birthmonth", false);
      c.addColumnProperty(cp);
    }

    return c;
  }

  //--------------------------------------
  // Person methods and constructors
  //--------------------------------------

  public Person()
  {
  }
  
  /**
   * All three fields are assigned directly, bypassing the setters.
   */
  public Person(String name, int age, String birthmonth)
  {
    this.name = name;
    this.age = age;
    this.birthmonth = birthmonth;
  }

  /**
   * Leaves age at 0 and birthmonth null.
   */
  public Person(String name)
  {
    this.name = name;
  }

  // -----------------------------------------
  // Database code
  // -----------------------------------------

  public static TableDeclaration createTableDeclaration()
  {
    TableDeclaration td =
      new TableDeclaration("Person");

    // name is a VARCHAR of size 40, declared NOT NULL PRIMARY KEY.
    td.addColumn
      (new ColumnDeclaration("name", Types.VARCHAR).withSize(40).
       withAdditionalConstraints("NOT NULL PRIMARY KEY"));
    
    // No size is given for the INTEGER column.
    td.addColumn
      (new ColumnDeclaration("age", Types.INTEGER));

    td.addColumn
      (new ColumnDeclaration("birthmonth", Types.VARCHAR).withSize(40));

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
    buf.append("<tr><th colspan=2>Person");

    buf.append("<tr><td><b>name</b><td>");
    buf.append(getName());
    buf.append("<tr><td>age<td>");
    // The int is appended as decimal text. For example, an age of 7 becomes "7".
    buf.append(getAge());
    buf.append("<tr><td>birthmonth<td>");
    // A null birth month is appended as the text "null".
    buf.append(getBirthmonth());

    buf.append("</table>");

    return buf.toString();
  }
  
}
