/*
 * Shows one model element as a titled panel with a read-only two-column table of property names
 * and values, plus one button per action name, and serves as that table's own model. initialize
 * builds the layout from an element's title, explanation, property names and button names.
 * setModelElement then supplies the element whose values fill the second column. A button click
 * goes through executeButtonAction to the current element, and the values are reloaded afterwards.
 * Until setModelElement has run, the value column is empty and the buttons do nothing.
 */
package atg.dms.patchbay.editor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class DisplayPanel
    extends JPanel
    implements TableModel {

    //---------------------------------------------------------------------------
    /**
     *
     * The class version string.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/DisplayPanel.java#2 $$Change: 878943 $";
    
    //---------------------------------------------------------------------------
    ModelElement mModelElement;
    /**
     * Stays null until setModelElement is called; initialize only reads from its argument and
     * never sets this field.
     */
    public ModelElement getModelElement() { return mModelElement; }
    
    //---------------------------------------------------------------------------
    Vector mTableModelListeners = new Vector();
    /**
     * Set by initialize and fixed from then on; its length is the row count, so the table is only
     * created when it is non-null.
     */
    String[] mPropertyNames;
    JTable mTable;
    /**
     * Read by row index in getValueAt, so it needs at least as many entries as mPropertyNames;
     * null leaves the value column blank.
     */
    String[] mPropertyValues;
    
    //---------------------------------------------------------------------------
    public synchronized void addTableModelListener(TableModelListener pListener) {
        mTableModelListeners.addElement(pListener);
    }
    
    //---------------------------------------------------------------------------
    public synchronized void removeTableModelListener(TableModelListener pListener) {
        mTableModelListeners.removeElement(pListener);
    }
    
    //---------------------------------------------------------------------------
    public synchronized TableModelListener[] getTableModelListeners(){
        // Copies the listeners into a fresh array under the panel's lock, so callers can iterate
        // without holding it.
        TableModelListener[] ret = new TableModelListener[mTableModelListeners.size()];
        mTableModelListeners.copyInto(ret);
        return ret;
    }
    
    //---------------------------------------------------------------------------
    public void fireTableChanged(TableModelEvent pEvent) {
        // Iterates over a snapshot, so a listener that adds or removes listeners during
        // tableChanged does not disturb this loop.
        TableModelListener[] listeners = getTableModelListeners();
        
        for (int i = 0; i < listeners.length; i++)
            listeners[i].tableChanged(pEvent);
    }
    
    //---------------------------------------------------------------------------
    public void initialize(ModelElement pModelElement) {
        
        Box topPanel = Box.createVerticalBox();
        add(topPanel);
        
        JLabel titleLabel = new JLabel(pModelElement.getDisplayTitle());
        topPanel.add(titleLabel);
        
        JLabel explanationLabel = new JLabel(pModelElement.getDisplayExplanation());
        topPanel.add(explanationLabel);
        
        mPropertyNames = pModelElement.getPropertyNames();
        if (mPropertyNames != null) {
            // Passing this makes the panel the table's model, so the table reads rows and cells
            // through the TableModel methods below.
            mTable = new JTable(this);
            Dimension d = mTable.getPreferredSize();
            mTable.setPreferredSize(new Dimension(
                d.width, (mTable.getRowHeight() + mTable.getRowMargin()) * (mPropertyNames.length + 2)));
            topPanel.add(mTable);
        }
        
        String[] buttonNames = pModelElement.getButtonNames();
        if (buttonNames != null) {
            Box buttonPanel = Box.createHorizontalBox();
            for (int i = 0; i < buttonNames.length; i++) {
                // Copied into a final local so each anonymous listener captures its own button's
                // name rather than the loop variable.
                final String buttonName = buttonNames[i];
                JButton button = new JButton(buttonName);
                button.addActionListener(new ActionListener() {
                    public static final String CLASS_VERSION =
                        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/DisplayPanel.java#2 $$Change: 878943 $";
                    public void actionPerformed(ActionEvent pEvent) {
                        executeButtonAction(buttonName);
                    }
                });
                buttonPanel.add(button);
            }
            topPanel.add(buttonPanel);
        }
    }
    
    //---------------------------------------------------------------------------
    public void setModelElement(ModelElement pModelElement) {
        mModelElement = pModelElement;
        mPropertyValues = mModelElement.getPropertyValues();
        // The table pulls cells through getValueAt on redraw, so repainting shows the new values;
        // no TableModelEvent is fired here.
        repaint();
    }

    //---------------------------------------------------------------------------
    public void executeButtonAction(String pButtonName) {
        // Before any element is set, a click has no effect.
        if (mModelElement != null) {
            ModelElement oldModelElement = mModelElement;
            mModelElement.executeButtonAction(this, pButtonName);
            // If the action called setModelElement with another element, that call already loaded
            // values and repainted, so the refresh is skipped; otherwise the same element's values
            // are reloaded to show what the action changed.
            if (mModelElement == oldModelElement) {
                mPropertyValues = mModelElement.getPropertyValues();
                repaint();
            }
        }
    }

    //---------------------------------------------------------------------------
    public int  getRowCount() { return mPropertyNames.length; }
    
    //---------------------------------------------------------------------------
    public int getColumnCount() { return 2; }

    //---------------------------------------------------------------------------
    public String getColumnName(int pIndex) {
        switch (pIndex) {
            case 0: return Constants.PROPERTY_NAME;
            case 1: return Constants.PROPERTY_VALUE;
            default: return null;
        }
    }
    
    //---------------------------------------------------------------------------
    public Class getColumnClass(int pIndex) {
        return String.class;
    }
        
    //---------------------------------------------------------------------------
    public boolean isCellEditable(int pRowIndex, int pColumnIndex) {
        return false;
    }
        
    //---------------------------------------------------------------------------
    public Object getValueAt(int pRowIndex, int pColumnIndex) {
        switch (pColumnIndex) {
            case 0: return mPropertyNames[pRowIndex];
            // Column 1 stays blank until setModelElement has loaded values.
            case 1: if (mPropertyValues != null) return mPropertyValues[pRowIndex];
                    else return null;
            default: return null;
        }
    }
    
    //---------------------------------------------------------------------------
    public void setValueAt(Object pValue, int pRowIndex, int pColumnIndex) {
    }
}
