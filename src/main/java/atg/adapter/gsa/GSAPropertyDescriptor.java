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
  implements Comparable
{
  /**
   * This value must stay fixed for serialized descriptors to keep reading back.
   */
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
    // Names match ignoring case. A null name, and the null entry at 11, never match.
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
    // Classes match exactly, not by subclass, and the first match wins. java.util.Date gives 2,
    // but java.sql.Date gives 0, and String always gives 0, never 9.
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
    // The default of -1 means no type was set.
    if (mDataType >= 0) return mDataType;
    Class type = isMultiValued() ? getComponentPropertyType() : getPropertyType();
    return getDataTypeByClass(type);
  }

  /** Returns the data type of each column: the property's data type for every one */
  public int[] getDataTypes()
  {
    // There is always at least one entry, even with no columns.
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
    // Types set through setJDBCTypes win, and that very array is returned.
    if (mJDBCTypes != null) return mJDBCTypes;
    int[] types = new int[Math.max(1, getColumnCount())];
    GSAItemDescriptor ref = getReferenceItemDescriptor();
    for (int i = 0; i < types.length; i++) {
      if (ref != null) {
        Class[] idTypes = ref.getIdTypes();
        // Id types are mapped by class to a data type, then to its JDBC type. When there are more
        // columns than id types, the last one repeats: 3 columns over id types {String, Long} give
        // VARCHAR, BIGINT, BIGINT.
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
    // An item becomes its id before conversion.
    if (pValue instanceof RepositoryItem)
      pValue = ((RepositoryItem) pValue).getRepositoryId();
    if (desc == null) {
      // Without an item descriptor the value, even null, is wrapped as it is.
      return new SingleValueGSAId(pValue);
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
    // Indices set through setIdPartIndices win.
    if (mIdPartIndices != null) return mIdPartIndices;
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
    // With the attribute unset, a table already held is kept.
    if (mTextIndexTable != null && getValue("textIndexTable") == null) return mTextIndexTable;
    Object name = getValue("textIndexTable");
    if (name == null) return null;
    // The table is rebuilt whenever the attribute names another table.
    if (mTextIndexTable == null || !name.equals(mTextIndexTable.getName())) {
      mTextIndexTable = new Table();
      mTextIndexTable.setName(name.toString());
      mTextIndexTable.setIdColumnNames(new String[] { "id" });
      mTextIndexTable.setItemDescriptor(getGSAItemDescriptor());
    }
    return mTextIndexTable;
  }

  /**
   * The name is also recorded as the attribute so that getTextIndexTable keeps returning this
   * table instead of building one.
   */
  public void setTextIndexTable(Table pTable) { mTextIndexTable = pTable; if (pTable != null) setValue("textIndexTable", pTable.getName()); }

  /** Sets the data type of each column (they share one here: the first) */
  public void setDataTypes(int[] pDataTypes) { if (pDataTypes != null && pDataTypes.length > 0) mDataType = pDataTypes[0]; }

  int[] mIdPartIndices;
  /** Sets the positions among the primary table's id columns of the property's columns */
  public void setIdPartIndices(int[] pIndices) { mIdPartIndices = pIndices; }

  //-------------------------------------
  // Settings of the property

  boolean mAllowNullValues;
  /** Sets whether a collection of items keeps null for an element whose item does not exist */
  public void setAllowNullValues(boolean pAllow) { mAllowNullValues = pAllow; }
  public boolean getAllowNullValues() { return mAllowNullValues; }

  boolean mRemoveNullValues;
  /** Sets whether null elements are removed from a collection value even when nulls are allowed */
  public void setRemoveNullValues(boolean pRemove) { mRemoveNullValues = pRemove; }
  public boolean getRemoveNullValues() { return mRemoveNullValues; }

  String mCacheMode;
  /**
   * Sets the cache mode of the property: "disabled" keeps its value out of
   * the cache (it is read anew each time), anything else caches it as the
   * item descriptor does.
   */
  public void setCacheMode(String pCacheMode)
  {
    mCacheMode = pCacheMode;
    // Only the exact, case-sensitive "disabled" turns caching off; null caches.
    setCacheable(!"disabled".equals(pCacheMode));
  }
  public String getCacheMode() { return mCacheMode; }

  boolean mCacheReferencesById = true;
  /** Sets whether items the property refers to are held by id (and looked up in their cache when read) */
  public void setCacheReferencesById(boolean pById) { mCacheReferencesById = pById; }
  public boolean getCacheReferencesById() { return mCacheReferencesById; }

  String mGroup;
  /** Sets the group of properties loaded together with this one */
  public void setGroup(String pGroup) { mGroup = pGroup; }
  public String getGroup() { return mGroup; }
  GSAPropertyDescriptor[] mGroupProperties;
  /** Sets the properties of the group of this one */
  public void setGroupProperties(GSAPropertyDescriptor[] pProperties) { mGroupProperties = pProperties; }
  public GSAPropertyDescriptor[] getGroupProperties() { return mGroupProperties; }

  String mHandleColumn;
  /** Sets the column holding a handle (locator) of the property's value in the database, if any */
  public void setHandleColumn(String pColumn) { mHandleColumn = pColumn; }
  public String getHandleColumn() { return mHandleColumn; }

  int mId;
  /** Sets the number of the property among the properties of its item descriptor */
  public void setId(int pId) { mId = pId; }
  public int getId() { return mId; }

  String mLoadingStrategy;
  /** Sets when the property is read: "eager" (with the item) or "lazy" (when first asked for) */
  public void setLoadingStrategy(String pStrategy) { mLoadingStrategy = pStrategy; }
  public String getLoadingStrategy()
  {
    // An unset strategy falls back to the item descriptor's.
    return (mLoadingStrategy != null || getGSAItemDescriptor() == null) ? mLoadingStrategy : getGSAItemDescriptor().getLoadingStrategy();
  }

  boolean mDefaultProperty;
  /** Sets whether the property is one of the default properties of its item descriptor */
  public void setDefaultProperty(boolean pDefault) { mDefaultProperty = pDefault; }
  public boolean isDefaultProperty() { return mDefaultProperty; }

  boolean mInherited;
  /** Sets whether the property is one an item descriptor has from its super type */
  public void setInherited(boolean pInherited) { mInherited = pInherited; }
  public boolean isInherited() { return mInherited; }

  boolean mInternallyWritable;
  /** Sets whether the repository itself may write the property though users may not */
  public void setInternallyWritable(boolean pWritable) { mInternallyWritable = pWritable; }
  /**
   * A property users may write is always internally writable too.
   */
  public boolean isInternallyWritable() { return mInternallyWritable || isWritable(); }

  boolean mProhibitDuplicates;
  /** Sets whether a list or array value may not hold an element twice */
  public void setProhibitDuplicates(boolean pProhibit) { mProhibitDuplicates = pProhibit; }
  public boolean isProhibitDuplicates() { return mProhibitDuplicates; }

  /** A timestamp property takes a java.util.Date too, as the Timestamp of its time */
  public boolean isValidValue(Object pValue)
  {
    return super.isValidValue(pValue) || (getPropertyType() == java.sql.Timestamp.class && pValue instanceof java.util.Date);
  }

  public void setPropertyValue(atg.repository.RepositoryItemImpl pItem, Object pValue)
  {
    // A plain Date becomes a Timestamp of the same millisecond. A Timestamp passes as is, keeping
    // its nanoseconds.
    if (getPropertyType() == java.sql.Timestamp.class && pValue instanceof java.util.Date && !(pValue instanceof java.sql.Timestamp))
      pValue = new java.sql.Timestamp(((java.util.Date) pValue).getTime());
    super.setPropertyValue(pItem, pValue);
  }

  /** Returns true if the property is a map whose entries are sub-properties of the item (map values by key) */
  public boolean isMapSub() { return java.util.Map.class.isAssignableFrom(getPropertyType()) && getComponentItemDescriptor() == null; }

  String mErrorCode;
  /** Returns the code of the problem found in the property's definition, or null */
  public String getErrorCode() { return mErrorCode; }

  //-------------------------------------
  // Relations to other properties

  GSAPropertyDescriptor mManyToOneIdProperty;
  /** Sets the property of the referred items that refers back to this one's item (one-to-many) */
  public void setManyToOneIdProperty(GSAPropertyDescriptor pProperty) { mManyToOneIdProperty = pProperty; }
  public GSAPropertyDescriptor getManyToOneIdProperty() { return mManyToOneIdProperty; }

  GSAPropertyDescriptor mManyToOneMultiProperty;
  /** Sets the property of the referred items that holds their position (list) or key (map) in this one */
  public void setManyToOneMultiProperty(GSAPropertyDescriptor pProperty) { mManyToOneMultiProperty = pProperty; }
  public GSAPropertyDescriptor getManyToOneMultiProperty() { return mManyToOneMultiProperty; }

  /** Returns the property of the referred item descriptor that refers back to this one's items, or null */
  public GSAPropertyDescriptor getReciprocalProperty()
  {
    GSAItemDescriptor ref = getReferenceItemDescriptor();
    // A many-to-one id property set explicitly wins. Otherwise the first reciprocal property the
    // item descriptor reports is used.
    if (mManyToOneIdProperty != null || ref == null || getGSAItemDescriptor() == null) return mManyToOneIdProperty;
    GSAPropertyDescriptor[] back = getGSAItemDescriptor().getReciprocalProperties(this);
    return (back == null || back.length == 0) ? null : back[0];
  }
  public boolean hasReciprocalProperty() { return getReciprocalProperty() != null; }

  /** Returns the properties of other item descriptors whose values are items of this property's item descriptor */
  public GSAPropertyDescriptor[] getReverseReferenceProperties()
  {
    java.util.List found = new java.util.ArrayList();
    GSAItemDescriptor own = getGSAItemDescriptor();
    String[] names = (own == null) ? null : own.getGSARepository().getItemDescriptorNames();
    for (int i = 0; names != null && i < names.length; i++) {
      // This scans every property of every item descriptor in the repository, matching by the
      // identity of the item descriptor.
      GSAItemDescriptor d = own.getGSARepository().getGSAItemDescriptor(names[i]);
      String[] props = (d == null) ? new String[0] : d.getPropertyNames();
      for (int j = 0; j < props.length; j++) {
        Object pd = d.getRepositoryPropertyDescriptor(props[j]);
        if (pd instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pd).getReferenceItemDescriptor() == own)
          found.add(pd);
      }
    }
    return (GSAPropertyDescriptor[]) found.toArray(new GSAPropertyDescriptor[found.size()]);
  }

  /** Returns the repository of the property */
  public atg.repository.Repository getRepository()
  {
    return (getItemDescriptor() == null) ? null : getItemDescriptor().getRepository();
  }

  /** Makes the item descriptor take this property's new settings */
  public void updatePropertyDescriptor() throws atg.repository.RepositoryException
  {
    if (getItemDescriptor() instanceof atg.repository.ItemDescriptorImpl)
      ((atg.repository.ItemDescriptorImpl) getItemDescriptor()).updatePropertyDescriptor(this);
  }

  //-------------------------------------
  // JDBC facts of the columns

  int[] mJDBCTypes;
  boolean mJDBCTypesKnown;

  /** Sets the lengths of the columns, in place of those the database declares */
  public synchronized void setJDBCColumnLengths(int[] pLengths) { readJDBCMetaData(); mJDBCColumnLengths = pLengths; }
  /** Sets whether the lengths of the columns are known (false forgets them) */
  public synchronized void setJDBCColumnLengthsKnown(boolean pKnown) { readJDBCMetaData(); if (!pKnown) mJDBCColumnLengths = null; }
  /** Sets which columns are in the primary key of their table */
  public synchronized void setJDBCPrimaryKey(boolean[] pKey) { readJDBCMetaData(); mJDBCPrimaryKey = pKey; }
  public synchronized void setJDBCPrimaryKeyNames(String[] pNames) { readJDBCMetaData(); mJDBCPrimaryKeyNames = pNames; }
  /** Sets whether the primary keys of the columns are known (false forgets them) */
  public synchronized void setJDBCPrimaryKeyNamesKnown(boolean pKnown) { readJDBCMetaData(); if (!pKnown) mJDBCPrimaryKey = null; }
  /** Sets the JDBC types of the columns, which then bind the values in place of those of the data type */
  public void setJDBCTypes(int[] pTypes) { mJDBCTypes = pTypes; mJDBCTypesKnown = pTypes != null; }
  /** Sets the JDBC types by their names, comma separated ("VARCHAR,INTEGER") */
  public void setJDBCTypesByName(String pNames)
  {
    // A null pNames throws. Names are trimmed and uppercased: "varchar, integer" gives VARCHAR,
    // INTEGER. Unknown names give OTHER.
    String[] names = pNames.split(",");
    int[] types = new int[names.length];
    for (int i = 0; i < names.length; i++) types[i] = getJDBCTypeByName(names[i].trim());
    setJDBCTypes(types);
  }
  public void setJDBCTypesKnown(boolean pKnown) { mJDBCTypesKnown = pKnown; }
  public boolean isJDBCTypesKnown() { return mJDBCTypesKnown; }
  public boolean getJDBCTypesKnown() { return mJDBCTypesKnown; }

  /** Returns the JDBC type (java.sql.Types) named pName, or Types.OTHER */
  public static int getJDBCTypeByName(String pName)
  {
    try {
      // Any failure, from an unknown name or a null one, falls to OTHER.
      return Types.class.getField(pName.toUpperCase()).getInt(null);
    }
    catch (Exception e) {
      return Types.OTHER;
    }
  }

  /** Returns the name of JDBC type pType, or null */
  public static String getJDBCTypeName(int pType)
  {
    java.lang.reflect.Field[] fields = Types.class.getFields();
    for (int i = 0; i < fields.length; i++) {
      try {
        if (fields[i].getInt(null) == pType) return fields[i].getName();
      }
      catch (IllegalAccessException e) {
      }
    }
    return null;
  }

  /** Returns the value class of data type pDataType, or null */
  public static Class getDataTypeClass(int pDataType)
  {
    return (pDataType < 0 || pDataType >= DATA_TYPE_CLASSES.length) ? null : DATA_TYPE_CLASSES[pDataType];
  }

  /** Returns the name of the data type of values of class pClass */
  public static String getDataTypeNameFromClass(Class pClass)
  {
    return getDataTypeName(getDataTypeByClass(pClass));
  }

  /** Returns the column type, in pDatabaseTableInfo's terms, of data type pDataType with length pLength (0: default) */
  public String getTypeSQL(DatabaseTableInfo pDatabaseTableInfo, int pDataType, int pLength)
  {
    // An out-of-range data type is clamped: -1 gives VARCHAR and 20 gives TIMESTAMP.
    int jdbc = DATA_TYPE_JDBC[Math.max(0, Math.min(pDataType, DATA_TYPE_JDBC.length - 1))];
    // The length applies only to VARCHAR: 40 gives the varchar type followed by "(40)".
    if (jdbc == Types.VARCHAR && pLength > 0) return pDatabaseTableInfo.getVarcharType() + "(" + pLength + ")";
    return pDatabaseTableInfo.getColumnType(jdbc);
  }

  //-------------------------------------
  // Messages and logging

  public boolean isLoggingDebug() { return getGSAItemDescriptor() != null && getGSAItemDescriptor().isLoggingDebug(); }
  public boolean isLoggingError() { return getGSAItemDescriptor() == null || getGSAItemDescriptor().isLoggingError(); }
  public boolean isLoggingWarning() { return getGSAItemDescriptor() == null || getGSAItemDescriptor().isLoggingWarning(); }
  public void logDebug(String pMessage) { if (getGSAItemDescriptor() != null) getGSAItemDescriptor().logDebug(getName() + ": " + pMessage); }
  public void logDebug(String pMessage, int pLevel) { if (getGSAItemDescriptor() != null) getGSAItemDescriptor().debug(getName() + ": " + pMessage, pLevel); }
  public void logError(String pMessage) { if (getGSAItemDescriptor() != null) getGSAItemDescriptor().logError(getName() + ": " + pMessage); }
  public void logError(Throwable pError) { if (getGSAItemDescriptor() != null) getGSAItemDescriptor().logError(pError); }
  public void logWarning(String pMessage) { if (getGSAItemDescriptor() != null) getGSAItemDescriptor().logWarning(getName() + ": " + pMessage); }

  /** Returns the bundle of the repository's messages in the default locale */
  public java.util.ResourceBundle getLocalizedResourceBundle()
  {
    return java.util.ResourceBundle.getBundle("atg.adapter.gsa.GSAResources", java.util.Locale.getDefault());
  }

  /** Orders properties by name */
  public int compareTo(GSAPropertyDescriptor pOther) { return getName().compareTo(pOther.getName()); }
  /**
   * Any object that is not a GSAPropertyDescriptor throws ClassCastException.
   */
  public int compareTo(Object pOther) { return compareTo((GSAPropertyDescriptor) pOther); }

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

  /** Returns the property values of the raw values pRawValues (the items of ids, for an item property) */
  public Object[] rawToReal(Object[] pRawValues)
  {
    return rawToReal(pRawValues, null);
  }

  /**
   * Returns the property values of the raw values pRawValues read for
   * pItem: for a property of items, the items of the ids (null where an
   * item does not exist), else rawToReal of each.
   */
  public Object[] rawToReal(Object[] pRawValues, RepositoryItem pItem)
  {
    if (pRawValues == null) return null;
    Object[] reals = new Object[pRawValues.length];
    GSAItemDescriptor ref = getReferenceItemDescriptor();
    for (int i = 0; i < reals.length; i++) {
      // Null raw values stay null without a lookup.
      if (ref == null || pRawValues[i] == null) reals[i] = rawToReal(pRawValues[i]);
      else {
        try {
          reals[i] = ref.getGSARepository().getItem(pRawValues[i].toString(), ref.getItemDescriptorName());
        }
        catch (atg.repository.RepositoryException e) {
          // A failed lookup is logged and leaves that element null.
          logError(e);
        }
      }
    }
    return reals;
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
    // There is a single getter, even when the property has several columns.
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

  //-------------------------------------
  // Database metadata of the columns

  int[] mJDBCColumnLengths;
  boolean[] mJDBCPrimaryKey;
  String[] mJDBCPrimaryKeyNames;
  boolean mJDBCMetaDataRead;

  /** Returns true if the database gave the lengths of the property's columns */
  public boolean isJDBCColumnLengthsKnown() { readJDBCMetaData(); return mJDBCColumnLengths != null; }
  /** Returns the lengths (COLUMN_SIZE) of the property's columns, or null */
  public int[] getJDBCColumnLengths() { readJDBCMetaData(); return mJDBCColumnLengths; }
  /** Returns true if the database told whether the property's columns are in its table's primary key */
  public boolean isJDBCPrimaryKeyNamesKnown() { readJDBCMetaData(); return mJDBCPrimaryKey != null; }
  /** Returns, for each column, whether it is part of the primary key of its table */
  public boolean[] isJDBCPrimaryKey() { readJDBCMetaData(); return mJDBCPrimaryKey; }
  /** Returns, for each column, the name of the primary key it is part of, or null */
  public String[] getJDBCPrimaryKeyNames() { readJDBCMetaData(); return mJDBCPrimaryKeyNames; }

  /** Reads the metadata of the property's columns from the database, the first time */
  synchronized void readJDBCMetaData()
  {
    if (mJDBCMetaDataRead) return;
    // The flag is set before reading, so a missing table or a failure is never retried.
    mJDBCMetaDataRead = true;
    GSAItemDescriptor desc = getGSAItemDescriptor();
    if (mTable == null || desc == null || getColumnCount() == 0) return;
    try (java.sql.Connection c = desc.getGSARepository().getDataSource().getConnection()) {
      java.sql.DatabaseMetaData md = c.getMetaData();
      // Databases store unquoted names in differing case, so the name is tried as given, then in
      // lower case, then in upper case. The first spelling that yields columns is used.
      String[] tables = { mTable.getName(), mTable.getName().toLowerCase(), mTable.getName().toUpperCase() };
      java.util.Map sizes = new java.util.HashMap(), keys = new java.util.HashMap();
      for (int t = 0; t < tables.length && sizes.isEmpty(); t++) {
        try (java.sql.ResultSet rs = md.getColumns(null, null, tables[t], null)) {
          while (rs.next()) sizes.put(rs.getString("COLUMN_NAME").toLowerCase(), Integer.valueOf(rs.getInt("COLUMN_SIZE")));
        }
        if (sizes.isEmpty()) continue;
        try (java.sql.ResultSet rs = md.getPrimaryKeys(null, null, tables[t])) {
          while (rs.next()) keys.put(rs.getString("COLUMN_NAME").toLowerCase(), String.valueOf(rs.getString("PK_NAME")));
        }
      }
      if (sizes.isEmpty()) return;
      int[] lengths = new int[getColumnCount()];
      boolean[] key = new boolean[lengths.length];
      String[] keyNames = new String[lengths.length];
      for (int i = 0; i < lengths.length; i++) {
        Integer size = (Integer) sizes.get(mColumnNames[i].toLowerCase());
        // If any column is missing, nothing is recorded and everything stays unknown.
        if (size == null) return;
        lengths[i] = size.intValue();
        keyNames[i] = (String) keys.get(mColumnNames[i].toLowerCase());
        key[i] = keyNames[i] != null;
      }
      mJDBCColumnLengths = lengths;
      mJDBCPrimaryKey = key;
      mJDBCPrimaryKeyNames = keyNames;
    }
    catch (java.sql.SQLException e) {
      // unknown: the callers fall back to their defaults
    }
  }
}
