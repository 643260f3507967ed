package atg.adapter.gsa;

import atg.core.jdbc.ResultSetGetter;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;
import java.sql.Types;

/**
 * The base of the property descriptors of a SQL repository. Next to what
 * every repository property has, it knows how a value is held in its
 * column: <code>realToRaw</code> turns a property value into the value
 * written to the database and <code>rawToReal</code> turns a value read
 * back into the property value; <code>getResultSetGetters</code> gives
 * the getters that read the column, and <code>createDBPropertyEditor</code>
 * an editor of the values as the database holds them. Here the raw and
 * real values are the same; subclasses that store a value in another form
 * override these.
 * <p>
 * Attributes given in the repository definition arrive through
 * <code>setValue</code>; the <code>resourceBundle</code> attribute names
 * the bundle of the property's display texts.
 * <p>
 * A property stored in a table of its item descriptor knows its table,
 * its column names and its data type (one of <code>DATA_TYPE_NAMES</code>,
 * whose JDBC type is the same entry of <code>DATA_TYPE_JDBC</code>). A
 * property whose value is an item of another item descriptor holds that
 * item's id in its columns: it is a "GSA id" property and
 * <code>toGSAId</code> turns a value of it into the id to write.
 */
public class GSAPropertyDescriptor
  extends RepositoryPropertyDescriptor
{
  static final long serialVersionUID = 3284021758619427315L;

  //-------------------------------------
  // Constants

  /** Attribute naming the resource bundle of the property's display texts */
  public static final String RESOURCE_BUNDLE = "resourceBundle";

  /**
   * The data type names of the repository definition; the index is the
   * data type code (0 string, 2 date, 6 int, 8 short, 10 double, 12 long,
   * 13 timestamp, as XMLRepositoryLoader and the SQL import read them).
   */
  public static final String[] DATA_TYPE_NAMES = {
    "string", "boolean", "date", "byte", "float", "big decimal", "int", "binary",
    "short", "enumerated", "double", null, "long", "timestamp"
  };
  /** The value class of each data type */
  public static final Class[] DATA_TYPE_CLASSES = {
    String.class, Boolean.class, java.util.Date.class, Byte.class, Float.class,
    java.math.BigDecimal.class, Integer.class, byte[].class, Short.class, String.class,
    Double.class, null, Long.class, java.sql.Timestamp.class
  };
  /** The JDBC type (java.sql.Types) of each data type */
  public static final int[] DATA_TYPE_JDBC = {
    Types.VARCHAR, Types.BOOLEAN, Types.DATE, Types.TINYINT, Types.REAL,
    Types.NUMERIC, Types.INTEGER, Types.VARBINARY, Types.SMALLINT, Types.INTEGER,
    Types.DOUBLE, Types.NULL, Types.BIGINT, Types.TIMESTAMP
  };

  /**
   * Returns the index of the data type named pName, or -1.
   */
  public static int getDataTypeByName(String pName)
  {
    for (int i = 0; i < DATA_TYPE_NAMES.length; i++)
      if (pName != null && pName.equalsIgnoreCase(DATA_TYPE_NAMES[i])) return i;
    return -1;
  }

  /** Returns the name of data type pDataType, or null if there is none */
  public static String getDataTypeName(int pDataType)
  {
    return (pDataType < 0 || pDataType >= DATA_TYPE_NAMES.length) ? null : DATA_TYPE_NAMES[pDataType];
  }

  /**
   * Returns the index of the data type whose values are of class pClass;
   * a class of none of them is held as a string.
   */
  public static int getDataTypeByClass(Class pClass)
  {
    for (int i = 0; i < DATA_TYPE_CLASSES.length; i++)
      if (pClass != null && DATA_TYPE_CLASSES[i] == pClass) return i;
    return 0;
  }

  //-------------------------------------
  // Properties

  Table mTable;
  /** Sets the table the property is stored in */
  public void setTable(Table pTable) { mTable = pTable; }
  /** Returns the table the property is stored in, or null if it is transient */
  public Table getTable() { return mTable; }

  String[] mColumnNames;
  /** Sets the names of the columns holding the property */
  public void setColumnNames(String[] pColumnNames) { mColumnNames = pColumnNames; }
  /** Returns the names of the columns holding the property */
  public String[] getColumnNames() { return mColumnNames; }
  /** Returns the name of the (first) column holding the property */
  public String getColumnName() { return (mColumnNames == null || mColumnNames.length == 0) ? null : mColumnNames[0]; }
  /** Returns how many columns hold the property */
  public int getColumnCount() { return (mColumnNames == null) ? 0 : mColumnNames.length; }
  /** Returns true if more than one column holds the property */
  public boolean isComposite() { return getColumnCount() > 1; }

  int mDataType = -1;
  /** Sets the data type, an index of DATA_TYPE_NAMES */
  public void setDataType(int pDataType) { mDataType = pDataType; }
  /**
   * Returns the data type of the column values, an index of
   * DATA_TYPE_NAMES: the given one, else the one of the value class.
   */
  public int getDataType()
  {
    if (mDataType >= 0) return mDataType;
    Class type = isMultiValued() ? getComponentPropertyType() : getPropertyType();
    return getDataTypeByClass(type);
  }

  /** Returns the data type of each column: the property's data type for every one */
  public int[] getDataTypes()
  {
    int[] types = new int[Math.max(1, getColumnCount())];
    java.util.Arrays.fill(types, getDataType());
    return types;
  }

  /**
   * Returns the JDBC type of each column: the id types of the referenced
   * item descriptor for an item property, else the type of the data type.
   */
  public int[] getJDBCTypes()
  {
    int[] types = new int[Math.max(1, getColumnCount())];
    GSAItemDescriptor ref = getReferenceItemDescriptor();
    for (int i = 0; i < types.length; i++) {
      if (ref != null) {
        Class[] idTypes = ref.getIdTypes();
        types[i] = DATA_TYPE_JDBC[getDataTypeByClass(idTypes[Math.min(i, idTypes.length - 1)])];
      }
      else
        types[i] = DATA_TYPE_JDBC[getDataType()];
    }
    return types;
  }

  /** Returns the item descriptor the property belongs to */
  public GSAItemDescriptor getGSAItemDescriptor()
  {
    return (getItemDescriptor() instanceof GSAItemDescriptor) ? (GSAItemDescriptor) getItemDescriptor() : null;
  }

  /**
   * Returns the item descriptor of the items the property holds (the
   * element items of a multi-valued one), or null if its values are not
   * items.
   */
  public GSAItemDescriptor getReferenceItemDescriptor()
  {
    Object d = isMultiValued() ? getComponentItemDescriptor() : getPropertyItemDescriptor();
    return (d instanceof GSAItemDescriptor) ? (GSAItemDescriptor) d : null;
  }

  /** Returns true if the columns of the property hold ids of items */
  public boolean isGSAId()
  {
    return getReferenceItemDescriptor() != null;
  }

  /**
   * Returns the id held in the columns for pValue, an item or an id.
   */
  public GSAId toGSAId(Object pValue)
  {
    return toGSAId(pValue, false);
  }

  /**
   * Returns the id held in the columns for pValue, an item or an id. When
   * pReversed, the id is one of the item descriptor the property belongs
   * to (a join back from the referenced table) instead of the referenced
   * one.
   */
  public GSAId toGSAId(Object pValue, boolean pReversed)
  {
    GSAItemDescriptor desc = pReversed ? getGSAItemDescriptor() : getReferenceItemDescriptor();
    if (pValue instanceof RepositoryItem)
      pValue = ((RepositoryItem) pValue).getRepositoryId();
    if (desc == null) {
      SingleValueGSAId id = new SingleValueGSAId(pValue);
      return id;
    }
    return desc.createGSAId(pValue == null ? null : pValue.toString());
  }

  /**
   * Returns the positions, among the id columns of the item descriptor's
   * primary table, of the columns of the property (a property holding part
   * of a composite id), or null if none of its columns is an id column.
   */
  public int[] getIdPartIndices()
  {
    GSAItemDescriptor desc = getGSAItemDescriptor();
    if (desc == null || desc.getPrimaryTable() == null || mColumnNames == null) return null;
    java.util.List ids = java.util.Arrays.asList(desc.getPrimaryTable().getIdColumnNames());
    int[] parts = new int[mColumnNames.length];
    for (int i = 0; i < parts.length; i++)
      if ((parts[i] = ids.indexOf(mColumnNames[i])) < 0) return null;
    return parts;
  }

  Table mTextIndexTable;
  /**
   * Returns the text index of the property, the table named by its
   * attribute textIndexTable (rows of an indexed word, column index_any,
   * and of the identity of the row it is in, column id, which the table of
   * the property holds in its column syb_identity), or null if it has none.
   */
  public synchronized Table getTextIndexTable()
  {
    Object name = getValue("textIndexTable");
    if (name == null) return null;
    if (mTextIndexTable == null || !name.equals(mTextIndexTable.getName())) {
      mTextIndexTable = new Table();
      mTextIndexTable.setName(name.toString());
      mTextIndexTable.setIdColumnNames(new String[] { "id" });
      mTextIndexTable.setItemDescriptor(getGSAItemDescriptor());
    }
    return mTextIndexTable;
  }

  //-------------------------------------
  public GSAPropertyDescriptor()
  {
  }

  /**
   * A readable and writable property.
   * @param pName the property name
   * @param pPropertyType the class of its values
   * @param pShortDescription its description
   */
  public GSAPropertyDescriptor(String pName, Class pPropertyType, String pShortDescription)
  {
    super(pName, pPropertyType, pShortDescription);
  }

  //-------------------------------------
  /**
   * Sets an attribute of the property from the repository definition; the
   * resourceBundle attribute also sets the resource bundle name.
   */
  public void setValue(String pAttributeName, Object pValue)
  {
    super.setValue(pAttributeName, pValue);
    if (RESOURCE_BUNDLE.equals(pAttributeName))
      setResourceBundleName((pValue == null) ? null : pValue.toString());
  }

  //-------------------------------------
  /**
   * Returns the property value of pRawValue, a value as read from the
   * database; here the value itself.
   */
  public Object rawToReal(Object pRawValue)
  {
    return pRawValue;
  }

  /**
   * Returns the value to write to the database for pRealValue, a value of
   * the property; here the value itself.
   */
  public Object realToRaw(Object pRealValue)
  {
    return pRealValue;
  }

  //-------------------------------------
  /**
   * Returns the getters that read the property's column from a result
   * set: one for the class of the values (the element class of a
   * multi-valued property).
   */
  public ResultSetGetter[] getResultSetGetters()
  {
    Class type = isMultiValued() ? getComponentPropertyType() : getPropertyType();
    return new ResultSetGetter[] { ResultSetGetter.getGetter(type) };
  }

  /**
   * Returns an editor of the values as the database holds them; here the
   * editor of the property.
   */
  public PropertyEditor createDBPropertyEditor()
  {
    return createPropertyEditor();
  }
}
