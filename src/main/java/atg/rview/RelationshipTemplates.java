package atg.rview;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The relationships of a rowmap.
 */
class RelationshipTemplates {

  /**
   * The relationships in the order they were added. getCascadeDeleteColumns and
   * addCascadeDeleteRelationships both walk this order, so a row built from the first is read
   * correctly by the second only if the list does not change in between.
   */
  Vector mRelationships = new Vector();

  public RelationshipTemplates() {
  }

  public void addRelationship(RelationshipTemplate pRelationship) {
    mRelationships.addElement(pRelationship);
  }

  public int getRelationshipCount() {
    return mRelationships.size();
  }

  public RelationshipTemplate getRelationship(int pIndex) {
    return (RelationshipTemplate) mRelationships.elementAt(pIndex);
  }

  //-------------------------------------
  /** Sets every relationship property of the bean */
  public void setRelationships(Object pBean) throws SQLException {
    for (int i = 0; i < getRelationshipCount(); i++)
      getRelationship(i).setRelationship(pBean);
  }

  /**
   * Selects the related rows of each bean for every relationship that
   * cascades selects, so that they are in the caches.
   */
  public void cascadeSelect(Object[] pBeans) throws SQLException {
    // A null array means there is nothing to select. Null entries in the array are skipped below.
    if (pBeans == null)
      return;
    for (int i = 0; i < getRelationshipCount(); i++) {
      RelationshipTemplate relationship = getRelationship(i);
      if (relationship.getCascadesSelect())
        for (int j = 0; j < pBeans.length; j++)
          if (pBeans[j] != null)
            relationship.getRelatedView(pBeans[j]).select();
    }
  }

  //-------------------------------------
  /** Returns the number of relationships that cascade deletes */
  public int getCascadeDeleteRelationshipCount() {
    int ret = 0;
    for (int i = 0; i < getRelationshipCount(); i++)
      if (getRelationship(i).getCascadesDelete())
        ret++;
    return ret;
  }

  /**
   * Returns the select list of the columns holding the parameters of the
   * relationships that cascade deletes, in relationship and parameter
   * order.
   */
  public String getCascadeDeleteColumns() {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < getRelationshipCount(); i++) {
      RelationshipTemplate relationship = getRelationship(i);
      if (!relationship.getCascadesDelete())
        continue;
      RelationshipTemplateParameter[] params = relationship.getParameters();
      for (int j = 0; j < params.length; j++) {
        // Items are separated by commas only, so a rowmap with no cascading relationship gets an
        // empty string.
        if (buf.length() > 0)
          buf.append(",");
        RowmapTableColumn column = params[j].getColumn();
        // Throws rather than leave a gap, because addCascadeDeleteRelationships reads one result
        // column per parameter and would otherwise read every later value from the wrong column.
        if (column == null)
          throw new IllegalStateException("The parameter " + params[j].getPropertyName() +
                                          " of relationship " + relationship.getPropertyName() +
                                          " has no column");
        buf.append(column.getSelectColumnName());
      }
    }
    return buf.toString();
  }

  /**
   * Reads the parameters of each relationship that cascades deletes from
   * the current row, whose columns from pStartColumn on are those of
   * {@link #getCascadeDeleteColumns}, and adds the related subviews to
   * pViews.
   */
  public void addCascadeDeleteRelationships(Vector pViews, ResultSet pResult, int pStartColumn)
    throws SQLException
  {
    // The column index advances once per parameter across all cascading relationships. For
    // example, with pStartColumn 5, a relationship with two parameters reads columns 5 and 6, and
    // the next relationship starts at 7.
    int column = pStartColumn;
    for (int i = 0; i < getRelationshipCount(); i++) {
      RelationshipTemplate relationship = getRelationship(i);
      if (!relationship.getCascadesDelete())
        continue;
      RelationshipTemplateParameter[] params = relationship.getParameters();
      Object[] values = new Object[params.length];
      for (int j = 0; j < params.length; j++)
        values[j] = params[j].getColumn().getPropertyColumn().resultSetGetValue(pResult, column++);
      pViews.addElement(relationship.getRelatedView(values));
    }
  }
}
