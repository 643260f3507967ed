/*
 * Command-line entry point that runs SchemaManipulator over the Person and Birthstone table
 * declarations.
 */
package atg.cortex.test;

import atg.cortex.SchemaManipulator;
import atg.cortex.TableDeclaration;

import java.sql.SQLException;

public class Schema
  extends SchemaManipulator
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/test/Schema.java#2 $$Change: 878943 $";

  public static void main(String[] pArgs) throws SQLException, ClassNotFoundException
  {
    // With this order, create makes Person first, while drop removes Birthstone first.
    TableDeclaration[] tables =
      {Person.createTableDeclaration(),
       Birthstone.createTableDeclaration()};
    
    SchemaManipulator.manipulate(pArgs, tables, "atg.cortex.test.Schema");
  }

}
