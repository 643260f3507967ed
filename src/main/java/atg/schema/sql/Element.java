package atg.schema.sql;

/**
 * An element of database schema.  This abstract class defines the
 * state common to all schema elements, including things like an
 * element's name.
 *
 *
 * @see Column
 * @see Table
 * @see Schema
 **/
public abstract class Element
{

  //-------------------------------------
  /**
   * Creates a new Element object.
   **/
  public Element() { } // Element()

  /**
   * Id to be used for the next named Element.
   **/
  private static int mNextId = 1;

  /**
   * The Schema to which this element belongs.
   **/
  protected Schema mSchema;

  //-------------------------------------
  /**
   * Creates a new element with a given name and a unique id.
   **/
  public Element(String pName)
  {
    // The class lock keeps two threads from drawing the same id, which equals and hashCode depend
    // on. The no-argument constructor skips this step, so all such elements keep id 0.
    synchronized (Element.class) {
      mId = mNextId++;
    }
    mBaseName = pName;
  } // Element()


  //-------------------------------------
  /**
   * Sets this element's schema.
   * <P>
   * Many kinds of schema elements belong to schemas by virtue of
   * their "containership" within a single hierarchy of parent
   * elements.  This relation is thus (and perhaps unfortunately)
   * duplicated by this method, if the only meaning to a user of
   * calling this method is to "set" the schema.  Therefore creation
   * calls are more appropriately made using more meaningful calls
   * like {@link Table#add(Column)} and {@link Schema#add(Table)}, in
   * which to "set" the implied properties.
   * </P>
   *
   * @param pSchema the schema
   *
   * @see #getSchema()
   **/
  public void setSchema(Schema pSchema) { mSchema = pSchema; }

  //---------------------------------------------------------
  /**
   * Returns the value set with {@link #setSchema(Schema)}, if any.
   *
   * @return the value set with {@link #setSchema(Schema)}
   **/
  public Schema getSchema() { return mSchema; }

  
  //-------------------------------------
  /**
   * The id of this element.
   *
   * @see #getId()
   **/
  private int mId;

  //-------------------------------------
  /**
   * Sets this element's id.  Elements created with a name are
   * assigned a unique id when they are created.
   *
   * @param  pId the id of this element
   *
   * @posts getId() == pId
   **/
  public void
  setId(int pId)
  {
    // Changing the id after the element is in a hash set breaks later lookups and removals, since
    // hashCode is the id.
    mId = pId;
  } // setId()


  //-------------------------------------
  /**
   * Returns this element's id.
   *
   * @return the id of this element
   **/
  public int
  getId()
  {
    return mId;
  } // getId()
  

  //-------------------------------------
  /**
   * The element's name.
   *
   * @see #getBaseName()
   **/
  protected String mBaseName;

  //-------------------------------------
  /**
   * Sets the name of this element.
   *
   * @param pBaseName the simple name of this element
   *
   * @posts getBaseName() == pBaseName
   **/
  public void
  setBaseName(String pBaseName)
  {
    // After getName has cached a non-null name, changing the base name no longer changes getName.
    mBaseName = pBaseName;
  } // setBaseName()


  //-------------------------------------
  /**
   * Returns this element's simple name, not qualified by schema
   * or entity name.
   *
   * @return the name of this element
   **/
  public String
  getBaseName()
  {
    return mBaseName;
  } // getBaseName()


  //-------------------------------------
  /**
   * The cached name of this element.
   *
   * @see #getName()
   **/
  private String mName;

  //-------------------------------------
  /**
   * Returns this element's name.
   * <P>
   * The name is taken from the {@link #setBaseName(String) base name}
   * and cached once it is non-null.
   * </P>
   *
   * @return the name of this element
   **/
  public String
  getName()
  {
    // The cache is filled only once it is non-null; until then every call reads the current base
    // name again, including overrides of getBaseName.
    if (mName == null)
    {
      mName = getBaseName();
    }
    return mName;
  } // getName()
  

  //-------------------------------------
  /**
   * Generates a schema component that corresponds to this element.
   * This method appends the result to the given buffer.
   *
   * @param pDialect the SQL dialect to use in generating the
   *     schema
   *
   * @param pScriptForm if <code>true</code> emit statement forms 
   *     suitable for input to an interactive client like SQL*plus
   *
   * @param pBuffer the buffer to which to append the source text
   **/
  public abstract void
  generate(Dialect pDialect, boolean pScriptForm, StringBuffer pBuffer)
      throws SchemaException;


  //-------------------------------------
  /**
   * The name of this element, fully-qualified by its containing
   * elements.  By default, this implementation returns what really
   * comes down to the same value returned from {@link #getName()}.
   *
   * @return the name of this element
   **/
  public String
  getFullyQualifiedName()
  {
    return getName();
  } // getFullyQualifiedName()


  //-------------------------------------
  /**
   * Returns a reasonably-detailed string representation of this 
   * instance.
   * 
   * @return a String representation of this instance
   **/
  public String
  toString()
  {
    String type = getClass().getName();
    StringBuffer b = new StringBuffer(60);
    b.append('[');
    b.append(type);
    b.append(':');
    b.append(mId);
    b.append(':');
    b.append(getFullyQualifiedName());
    b.append(']');
    return b.toString();
  } // toString()
  

  //-------------------------------------
  /**
   * Tests two objects for "equalness", which for these objects
   * means comparing the values returned from {@link #getId()}.
   * Only Elements are ever equal.
   **/
  public boolean
  equals(Object pOther)
  {
    // Elements with equal ids are equal whatever their subclass, so a Table and a Column that both
    // have id 0 compare equal.
    if (pOther == this)
      return true;

    if (pOther instanceof Element) {
      Element other = (Element) pOther;
      int id = other.getId();
      return id == getId();
    } else {
      return false;
    } // else
  } // equals()


  //-------------------------------------
  /**
   * Implemented to be compatible with
   * {@link #equals(Object)}.
   **/
  public int
  hashCode()
  {
    // Matches equals, which also compares only the id.
    return mId;
  } // hashCode()


  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/Element.java#2 $$Change: 878943 $";

} // Element
