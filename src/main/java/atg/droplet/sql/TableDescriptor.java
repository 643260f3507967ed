package atg.droplet.sql;

import java.io.Serializable;
import java.util.Dictionary;

/**
 * Holds the table descriptions.
 * 
 */
class TableDescriptor implements Serializable {

	// -------------------------------------
	/** Class version string */
	public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/droplet/sql/SimpleSQLFormHandler.java#2 $$Change: 878943 $";

	// -------------------------------------
	/** Serialization version */
  static final long serialVersionUID = -5355036151563225640L;

  /**
   * columnNames[i] is the i'th column name.
   */
  String[] columnNames;

  /**
   * columnTypes.get(colName) returns an integer, the type of the parameter
   * corresponding to that column.
   */
  Dictionary columnTypes;

  /**
   * columnRequired.get(colName) returns a Boolean saying whether colName is a required field.
   */
  Dictionary columnRequired;

  /**
   *
   * Constructs an instance of TableDescriptor with the given attributes.
   *
   * @param columnNames Names of the columns in the table.
   * @param columnTypes Data types of the columns in the table.
   * @param columnRequired boolean values that describe for each column whether the value is required.
   */
  TableDescriptor(String[] columnNames, Dictionary columnTypes, Dictionary columnRequired) {
    // The arrays and dictionaries are stored by reference. Later changes by the caller show
    // through this descriptor.
    this.columnNames = columnNames;
    this.columnTypes = columnTypes;
    this.columnRequired = columnRequired;
  }
}
