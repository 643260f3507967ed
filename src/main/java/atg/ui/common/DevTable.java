package atg.ui.common;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table of the console windows that grows: setting a value in a row
 * past the last adds the rows up to it.
 */
public class DevTable extends JTable {
  public DevTable(int pRows, int pColumns) {
    super(pRows, pColumns);
  }

  public void setValueAt(Object pValue, int pRow, int pColumn) {
    // This cast holds for the DefaultTableModel that the constructor creates. It fails if another
    // kind of model is set later.
    DefaultTableModel model = (DefaultTableModel)getModel();
    // With 3 rows, setting row 5 adds rows 3, 4 and 5, all empty.
    while (model.getRowCount() <= pRow)
      model.addRow(new Object[model.getColumnCount()]);
    super.setValueAt(pValue, pRow, pColumn);
  }
}
