/*
 * Builds a query clause that limits versioned items to the rows visible in one or more snapshots.
 * For each snapshot, the SQL asks for a non-editable row on the snapshot's parent branch, checked
 * in no later than the snapshot's creation time, whose version equals the highest such version for
 * the same item id; the per-snapshot conditions are joined with OR. The constructor resolves four
 * property expressions, either on the queried item itself or through a referring property path,
 * and registers their tables. generate then runs in phase 1 so the expressions can set themselves
 * up, and in phase 2 it writes the SQL and adds its parameters in placeholder order. equals and
 * computeHashCode treat the clause as its builder plus its snapshots, in any order.
 */
package atg.adapter.version;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.SQLParameter;
import atg.adapter.gsa.SQLQuery;
import atg.adapter.gsa.query.Clause;
import atg.adapter.gsa.query.PropertyExpression;
import atg.repository.Query;
import atg.repository.RepositoryException;
import atg.repository.query.QueryDependency;
import atg.versionmanager.Snapshot;
import atg.versionmanager.VersionManager;
import atg.versionmanager.exceptions.VersionException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SnapshotQuery
  extends Clause
{
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/SnapshotQuery.java#2 $$Change: 878943 $";

  /**
   * Expressions for the asset version, branch, editable flag and checkin date columns; the SQL in
   * generate reads all four.
   */
  private PropertyExpression mVersionExpression;
  private PropertyExpression mBranchExpression;
  private PropertyExpression mEditableExpression;
  private PropertyExpression mCheckinExpression;

  private VersionManager mVersionManager;
  private VersionItemDescriptor mDescriptor;
  private Snapshot[] mSnapshots;
  private String mFilterSQL;
  private List mSQLParameters;

  SnapshotQuery(VersionQueryBuilder pBuilder, Snapshot[] pSnapshots)
    throws RepositoryException
  {
    // A null referring property makes the four expressions name columns of the item being queried.
    this(pBuilder, pSnapshots, null);
  }

  
  SnapshotQuery(VersionQueryBuilder pBuilder, Snapshot[] pSnapshots,
                String pReferringPropertyName)
    throws RepositoryException
  {
    // Stored in the inherited builder field, which computeHashCode and equals also use.
    mBuilder = pBuilder;
    
    mDescriptor = pBuilder.getVersionItemDescriptor();
    GSAPropertyDescriptor verDesc = mDescriptor.getAssetVersionProperty();
    GSAPropertyDescriptor branchDesc = mDescriptor.getBranchProperty();
    GSAPropertyDescriptor editableDesc = mDescriptor.getVersionEditableProperty();
    GSAPropertyDescriptor checkinDesc = mDescriptor.getCheckinDateProperty();

    if (pReferringPropertyName == null)
    {
      mVersionExpression = new PropertyExpression(pBuilder, verDesc);
      mBranchExpression = new PropertyExpression(pBuilder, branchDesc);
      mEditableExpression = new PropertyExpression(pBuilder, editableDesc);
      mCheckinExpression = new PropertyExpression(pBuilder, checkinDesc);
    }
    else
    {
      // Each path joins the referring property to a version property name, so a referring property
      // "p" and a version property "v" give "p.v"; the cast expects the builder to return a
      // PropertyExpression.
      String name = pReferringPropertyName+"."+verDesc.getName();
      mVersionExpression = 
        (PropertyExpression)pBuilder.createPropertyQueryExpression(name);
      name = pReferringPropertyName+"."+branchDesc.getName();
      mBranchExpression = 
        (PropertyExpression)pBuilder.createPropertyQueryExpression(name);
      name = pReferringPropertyName+"."+editableDesc.getName();
      mEditableExpression = 
        (PropertyExpression)pBuilder.createPropertyQueryExpression(name);
      name = pReferringPropertyName+"."+checkinDesc.getName();
      mCheckinExpression = 
        (PropertyExpression)pBuilder.createPropertyQueryExpression(name);
    }

    mSnapshots = pSnapshots;
    // The version manager comes from the first snapshot only, so an empty array fails here with
    // ArrayIndexOutOfBoundsException.
    mVersionManager = mSnapshots[0].getVersionManager();
    
    addTable(mVersionExpression.getTable());
    addTable(mBranchExpression.getTable());
    addTable(mEditableExpression.getTable());
    addTable(mCheckinExpression.getTable());
  }

  /**
   * Adds the table of the version expression to the split tables.
   * This clause itself is never reported as split.
   */
  protected boolean isSplit(List pTables, boolean pInOrClause)
  {
    addSplitTable(pTables, mVersionExpression.getTable());
    return false;
  }
  
  /**
   * Generate SQL in two passes: the first pass lets the expressions
   * register their tables, the second writes the parameterized clause.
   */
  public void generate(SQLQuery pSQLQuery, int pPhase)
  {
    if (pPhase == 1)
    {
      mVersionExpression.generate(pSQLQuery, pPhase);
      mBranchExpression.generate(pSQLQuery, pPhase);
      mEditableExpression.generate(pSQLQuery, pPhase);
      mCheckinExpression.generate(pSQLQuery, pPhase);
    }
    else if (pPhase == 2)
    {
      Snapshot[] snapshots = mSnapshots;
      // Each snapshot adds three main-query and three inner-query parameters, so two snapshots
      // need twelve.
      List params = new ArrayList(6 * snapshots.length);
      
      // The opening "((" is both the outer bracket and the first snapshot's bracket, giving "((A
      // AND B)\n OR (A AND B))" for two snapshots.
      pSQLQuery.append("\n   ((");

      for (int i = 0; i < snapshots.length; i++)
      {
        if (i > 0)
          pSQLQuery.append("\n   OR (");
        
        generateMainQuerySQL(pSQLQuery);
        // Parameters are appended in the same order as the placeholders are written; if the branch
        // lookup fails, the helper returns null and addAll throws NullPointerException.
        params.addAll(getMainQueryParameters(snapshots[i]));
        pSQLQuery.append("\n    AND ");
        
        generateInnerQuerySQL(pSQLQuery);
        params.addAll(getInnerQueryParameters(snapshots[i]));
        
        pSQLQuery.append(")");
      }
      
      pSQLQuery.append(")");

      // Added only after all the text is written, so the list matches the placeholders from left
      // to right.
      pSQLQuery.addParameters(params);
    }
  }
  
  private void generateMainQuerySQL(SQLQuery pSQLQuery )
  {
    pSQLQuery.append("(");
    // Main query editable flag
    mEditableExpression.generate(pSQLQuery, 2);
    // The three placeholders are the editable flag, the branch and the checkin date, in the order
    // that getMainQueryParameters fills them.
    pSQLQuery.append(" = ?\n    AND ");
    
    // Main query branch
    mBranchExpression.generate(pSQLQuery, 2);
    pSQLQuery.append(" = ?\n    AND ");
    
    // Main query checkin date
    mCheckinExpression.generate(pSQLQuery, 2);
    pSQLQuery.append(" <= ?)");
  }
  
  private List getMainQueryParameters( Snapshot pSnapshot )
  {
    List params = new ArrayList(3);    
    
    // Main query editable flag
    params.add(new SQLParameter(Boolean.FALSE));
    
    // Main query branch
    String branchId;
    try
    {
      // The branch is the snapshot's parent branch; if it cannot be resolved, the error is logged
      // and null is returned.
      branchId = pSnapshot.getParentBranch().getID();
    }
    catch (VersionException e)
    {
      if (mDescriptor.isLoggingError()) mDescriptor.logError(e);
      return null;
    }
    params.add(new SQLParameter(branchId));
    
    // Main query checkin date
    params.add(new SQLParameter(new Timestamp(pSnapshot.getDateCreated())));
    
    return params;
  }
  
  private void generateInnerQuerySQL(SQLQuery pSQLQuery )
  {
    // The outer table alias ties the subquery to the current outer row.
    String alias = mVersionExpression.getTableAlias();
    String table = mDescriptor.getPrimaryTable().getName();
    VersionRepository rep = mDescriptor.getVersionRepository();
    
    // Compare snapshot version with the max version less than or equal
    // to the snapshot
    mVersionExpression.generate(pSQLQuery, 2);
    pSQLQuery.append(" = ");
    StringBuffer sb = new StringBuffer(256);
    // The hint is added only when a version manager exists and its flag is set; the hint is
    // written as an SQL comment.
    if (null != mVersionManager && mVersionManager.isUseUnnestHintForSELECTMAXInnerSQLQuery())
    {
      sb.append("(\n        SELECT /*+ unnest */ MAX(");
    }
    else
    {
      sb.append("(\n        SELECT MAX(");
    }
    // The subquery uses bare column names on the primary table, so they resolve to the inner FROM
    // table, while the id join below names the outer alias.
    sb.append(rep.getAssetVersionColumnName());
    sb.append(")\n        FROM ");
    sb.append(table);
    sb.append("\n        WHERE ");
    // Inner query editable flag
    sb.append(rep.getVersionEditableColumnName());
    sb.append(" = ?\n        AND ");
    // Inner query branch
    sb.append(rep.getBranchColumnName());
    sb.append(" = ?\n        AND ");
    // Inner query checkin date
    sb.append(rep.getCheckinDateColumnName());
    sb.append(" <= ?");
    
    // Inner query item join
    String[] idColumns = mDescriptor.getHistoryIdProperty().getColumnNames();
    // Each history id column adds one equality, so a two-column id adds two AND lines.
    for (int i = 0; i < idColumns.length; i++)
    {
      sb.append("\n        AND ");
      sb.append(idColumns[i]);
      sb.append(" = ");
      sb.append(alias);
      sb.append('.');
      sb.append(idColumns[i]);
    }
    sb.append(')');
    
    pSQLQuery.append(sb.toString());
  }
  
  private List getInnerQueryParameters( Snapshot pSnapshot )
  {
    // The subquery uses the same three values in the same order as the main query, so the main
    // list is reused.
    return getMainQueryParameters(pSnapshot);
  }

  /**
   * Specifies the property dependencies for caching management.
   *
   * @param pDep The low-level <code>QueryDependency</code> object to report to.
   * @param pList The destination for the results.
   */
  public void addQueryDependencies(QueryDependency pDep, List pList)
  {
    // The version dependency goes through the expression, which knows any referring path; the
    // other three are added straight to the descriptor.
    mVersionExpression.addQueryDependencies(pDep, pList);
    pDep.addProperty(pList, mDescriptor, 
                     mDescriptor.getVersionEditableProperty());
    pDep.addProperty(pList, mDescriptor, 
                     mDescriptor.getBranchProperty());
    pDep.addProperty(pList, mDescriptor, 
                     mDescriptor.getCheckinDateProperty());
  }

  /** Computes a string representation of this query. */
  public String computeStringValue()
  {
    // Snapshots named a and b give "lines = [a,b]".
    String val = "lines = [";
    for (int i = 0; i < mSnapshots.length; i++)
    {
      if (i > 0)
        val += ",";
      val += mSnapshots[i].getName();
    }
    val += "]";
    
    return val;
  }
  
  /** Computes a hash code for this query. */
  public int computeHashCode()
  {
    // XOR ignores order, which fits the order-free equals, but two equal snapshots cancel each
    // other out.
    int hash = mBuilder.hashCode();
    for (int i = 0; i < mSnapshots.length; i++)
      hash = hash ^ mSnapshots[i].hashCode();
    return hash;
  }

  /**
   * Determines if an object is equivalent to this QueryExpression.
   */
  public boolean equals(Object pOther)
  {
    if (pOther == this)
      return true;
    if (pOther == null || !(pOther instanceof SnapshotQuery))
      return false;
    
    SnapshotQuery other = (SnapshotQuery)pOther;

    if (!mBuilder.equals(other.mBuilder))
      return false;

    // It's simplest to just compare the set of snapshots.
    Set ourSnaps = new HashSet();
    for (int i = 0; i < mSnapshots.length; i++)
      ourSnaps.add(mSnapshots[i]);
    // Each of the other query's snapshots must be found and then removed; anything left over means
    // this query had extra snapshots, so {a,b} against {a} returns false.
    for (int j = 0; j < other.mSnapshots.length; j++)
    {
      if (!ourSnaps.contains(other.mSnapshots[j]))
        return false;
      ourSnaps.remove(other.mSnapshots[j]);
    }
          
    return ourSnaps.isEmpty();
  }

  /** SnapshotQuery is not negatable. */
  public Query negate()
  {
    // The clause is returned unchanged, not inverted.
    return this;
  }
}
