package atg.servlet.jdbcbrowser;

//--------------------------------------------------------------------------

/**
 *   This is a bean to store information needed to create a column,
 *  used by the CreateTableDroplet.
 *
 *
 */

public class CreateTableColumnRequest {
  //-----------------------------------
  /**
    * A String identifying the version of the CreateTableColumnRequest.
    **/

  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/jdbcbrowser/CreateTableColumnRequest.java#2 $$Change: 878943 $";
  
  /** 
   * Returns this request bean itself.
   * @return this object
   **/

  public CreateTableColumnRequest getRequest() {
    // Returning this lets a page reach the bean as its own "request" property.
    return this;
  }

  
  //-----------------------------------
  // PROPERTY: name
  //-----------------------------------

  String name = "" ;

  /**
   * Return the value of the name property.
   * @beaninfo
   *   description:  this.getName()
   * @return the name of the request's column
   **/
  public String getName() {
    return name;
  }

  /**
   * Set the value of the name property.
   * @param name the name of the request's column
   **/
  public void setName(String name) {
    this.name = name ;
  }

   //-----------------------------------
  // PROPERTY: type
  //-----------------------------------

  int type = java.sql.Types.VARCHAR ;

  /**
   * Return the value of the type property.
   * @beaninfo
   *   description:  this.getType()
   * @return the type of the request's column, must be one of the java.sql.Types constants
   **/
  public int getType() {
    return type;
  }

  /**
   * Set the value of the type property.
   * @param type the type of the request's column, must be one of the java.sql.Types constants
   **/
  public void setType(int type) {
    this.type = type ;
  }

  //-----------------------------------
  // PROPERTY: size
  //-----------------------------------

  int size = 40 ;

  /**
   * Return the value of the size property.
   * @beaninfo
   *   description:  this.getSize()
   * @return the size of the request's column
   **/
  public int getSize() {
    return size;
  }

  /**
   * Set the value of the size property.
   * @param size of the request's column
   **/
  public void setSize(int size) {
    this.size = size ;
  }

  //-----------------------------------
  // PROPERTY: nullable
  //-----------------------------------

  boolean nullable = true ;

  /**
   * Return the value of the nullable property.
   * @beaninfo
   *   description:  this.getNullable()
   * @return true if column of the request is nullable (allows null values), false otherwise
   **/
  public boolean getNullable() {
    return nullable;
  }

  /**
   * Set the value of the nullable property.
   * @param nullable true if column of the request is nullable (allows null values), false otherwise
   **/
  public void setNullable(boolean nullable) {
    this.nullable = nullable ;
  }


  //-----------------------------------
  // PROPERTY: unique
  //-----------------------------------

  boolean unique = false ;

  /**
   * Return the value of the unique property.
   * @beaninfo
   *   description:  this.getUnique()
   * @return true if column of the request is unique, false otherwise
   **/
  public boolean getUnique() {
    return unique;
  }

  /**
   * Set the value of the unique property.
   * @param unique true if column of the request is unique, false otherwise
   **/
  public void setUnique(boolean unique) {
    this.unique = unique ;
  }

  //-----------------------------------
  // PROPERTY: primaryKey
  //-----------------------------------

  boolean primaryKey = false ;

  /**
   * Return the value of the primaryKey property.
   * @beaninfo
   *   description:  this.getPrimaryKey()
   * @return true if column of the request is a primary key, false otherwise
   **/
  public boolean getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Set the value of the primaryKey property.
   * @param primaryKey true if column of the request is a primary key, false otherwise
   **/
  public void setPrimaryKey(boolean primaryKey) {
    this.primaryKey = primaryKey ;
  }

  //-----------------------------------
  // PROPERTY: otherConstraints
  //-----------------------------------

  String otherConstraints = "" ;

  /**
   * Return the value of the otherConstraints property.
   * @beaninfo
   *   description:  this.getOtherConstraints()
   * @return Additional contraint information to add to the statement for this column, or the empty string "" if no additional contraints are to be added
   **/
  public String getOtherConstraints() {
    return otherConstraints;
  }

  /**
   * Set the value of the otherConstraints property.
   * @param otherConstraints Additional contraint information to add to the statement for this column, or the empty string "" if no additional contraints are to be added
   **/
  public void setOtherConstraints(String otherConstraints) {
    this.otherConstraints = otherConstraints ;
  }

}

/* CreateTableColumnRequest.java */
