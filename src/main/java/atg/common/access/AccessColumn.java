package atg.common.access;

/**
 * This is a class all of the info about a column in a table.
 * 
 */
public class AccessColumn
    implements AccessConstants, Cloneable
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessColumn.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------

  protected AccessTable     mTable = null;
  /**
   * Type code from AccessConstants; columnDescription throws for any value it has no case for,
   * including kUndefinedType.
   */
  protected int             mType = 0;
  protected int             mSize = 0;
  protected int             mScale = 0;
  protected String          mName = null;
  protected int             mIndex = 0;
  protected boolean         mUnique = false;
  protected boolean         mNullable = true;
  protected boolean         mIsPrimaryKey = false;
  /**
   * The referenced column must already belong to a table, since columnSpecification reads its
   * mTable.
   */
  protected AccessColumn    mForeignKey = null;
  /**
   * When set, fullName returns the bare name, so mTable may stay null for such a column.
   */
  protected boolean         mSpecial = false;

  //-------------------------------------
  /// Constructor with just name and type
  public AccessColumn(String iName, int iType)
  {
    mName = iName;  mType = iType;
  }
  
  //-------------------------------------
  /// Constructor with name, type and size
  public AccessColumn(String iName, int iType, int iSize)
  {
    mName = iName; mType = iType; mSize = iSize;
  }

  //-------------------------------------
  /// Constructor with all values set
  public AccessColumn(String iName, int iType, int iSize, int iScale)
  {
    mName = iName; mType = iType; mSize = iSize;
    mScale = iScale;
  }

  //-------------------------------------
  /// Copy Constructor
  public AccessColumn(AccessColumn iColumn)
  {
    // mTable and mIndex are not copied, so the copy starts detached with index 0 until a table
    // claims it.
    mName = iColumn.mName; 
    mType = iColumn.mType; 
    mSize = iColumn.mSize;
    mUnique = iColumn.mUnique;
    mNullable = iColumn.mNullable;
    mIsPrimaryKey = iColumn.mIsPrimaryKey;
    mForeignKey = iColumn.mForeignKey;
    mSpecial = iColumn.mSpecial;
    mScale = iColumn.mScale;
  }

  //-------------------------------------
  /**
   * Marks this column as unique.
   */
  public final AccessColumn unique() { mUnique = true; return this; }

  //-------------------------------------
  /**
   * Marks this column as not nullable.
   */
  public final AccessColumn notNull() { mNullable = false; return this; }

  //-------------------------------------
  /**
   * Makes this column a foreign key to the given column.
   */
  public final AccessColumn references(AccessColumn iColumn)
    { mForeignKey = iColumn; return this; }

  //-------------------------------------
  /// Returns the name of this column, prefaced by its containing table.
  public String fullName()
  {
    // mTable must be set before this is called for a non-special column, or this throws
    // NullPointerException.
    if (mSpecial ) return mName;
    else return (mTable.fullName() + '.' + mName);
  }

  //-------------------------------------
  /// Returns the name of this column.
  public String getName()
  {
    return mName;
  }

  //-------------------------------------
  /// Returns the index of this column in its table.
  public int index() { return mIndex; }

  //-------------------------------------
  /// Returns the size of this column.
  public int size() { return mSize; }

  //-------------------------------------
  /// Returns true if this column is part of its table's primary key.
  public final boolean isPrimaryKey() { return mIsPrimaryKey; }

  //-------------------------------------
  /**
   * Returns the column that is referenced by this column, as its foreign key.
   */
  public final AccessColumn getReference() { return mForeignKey; }

  //-------------------------------------
  /**
   * Return a description of this Column, including its type and size.
   */
  public String columnDescription(SQLDialect iDialect)
    throws AccessException
  {
    switch (mType) 
    {
      case kCharType:
        return iDialect.mChar + '(' + mSize + ')';
      case kIntType:
        return iDialect.mInteger;
      case kRealType:
        return iDialect.mReal;
      case kDecimalType:
        // A decimal of size 0 gets the dialect's bare decimal name with no precision or scale,
        // e.g. size 10 scale 2 gives "(10,2)".
        if (mSize == 0) return iDialect.mDecimal;
        else return iDialect.mDecimal + '(' + mSize + ',' + mScale + ')';
      case kVarcharType:
        return iDialect.mVarchar + '(' + mSize + ')';
      case kTimestampType:
        return iDialect.mDate;
      case kImageType:
        return iDialect.mLongBinary;
      case kTextType:
        return iDialect.mLongVarchar;
    }
    // Reached only when mType matches no case above.
    throw new AccessException("Invalid column type information: " + mName);
  }
    

  //-------------------------------------
  /**
   * Return a description of how this Column should be declared in a SQL
   * create statement.
   */
  public String columnSpecification(SQLDialect iDialect)
    throws AccessException
  {    
    StringBuffer spec = new StringBuffer();
    // Informix needs a different clause order, so that dialect is checked once here.
    final boolean isInformix = (iDialect instanceof SQLInformixDialect);
    
    spec.append(mName);
    spec.append("    ");
    spec.append(columnDescription(iDialect));
    if (mUnique) spec.append(" UNIQUE");
    // Other dialects put PRIMARY KEY before the null clause; Informix adds it after NOT NULL
    // below.
    if (mIsPrimaryKey && !isInformix) spec.append(" PRIMARY KEY");
      // For Informix, NULL is left out and PRIMARY KEY follows the
      // NOT NULL constraint.
    if (mNullable)
    {
      if (!isInformix) spec.append(" NULL");
    }
    else spec.append(" NOT NULL");
    // Informix case: PRIMARY KEY comes after the null clause.
    if (mIsPrimaryKey && isInformix) spec.append(" PRIMARY KEY");
    if (mForeignKey != null)
    {
      spec.append(" REFERENCES ");
      spec.append(mForeignKey.mTable.fullName());
      spec.append('(');  spec.append(mForeignKey.mName);  spec.append(')');
    }

    return spec.toString();
  }

};
