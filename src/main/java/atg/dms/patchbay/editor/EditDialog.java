package atg.dms.patchbay.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <font color={editor_codename}>EditDialog</font> is the class used for
 * representing editor dialogs.
 */
public abstract class EditDialog
    extends JDialog
    implements CaretListener, ActionListener {
        
    //---------------------------------------------------------------------------
    /**
     *
     * The class version string.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditDialog.java#2 $$Change: 878943 $";
    
    //---------------------------------------------------------------------------
    boolean mSuccess = false;

    /**
     * Set to true if the last edit session completed successfully.
     * @return whether the last edit session completed successfully.
     */
    public boolean getSuccess() { return mSuccess; }
    /**
     * Callers read this after runDialog returns, because the dialog is modal and setVisible(true)
     * blocks until OK or Cancel hides it.
     */
    public void setSuccess(boolean pSuccess) { mSuccess = pSuccess; }

    //---------------------------------------------------------------------------
    JButton mOkButton;
        JButton mCancelButton;
        
    /**
     * Constructs an <CODE>EditDialog</CODE>.
     */
    public EditDialog(JComponent pComponent, String pTitle) {
        // Assumes the component's top-level ancestor is a Frame. Any other ancestor type makes
        // this cast throw.
        super((Frame) pComponent.getTopLevelAncestor(), pTitle, true);
    }
    
    /**
     * The method to create the editor portion of the <CODE>
     * EditDialog</CODE>, customized by the subclasses.
     */
    public void initialize() {
        Box topPanel = Box.createVerticalBox();
        getContentPane().add(topPanel);
        
        Box captionRow = new Box(BoxLayout.X_AXIS);
        topPanel.add(captionRow);
        JLabel caption = new JLabel(getInstructions());
        captionRow.add(caption);
        captionRow.add(Box.createHorizontalGlue());
        
        // Subclasses add their fields here, between the caption and the buttons. They should
        // register this dialog as a caret or action listener so that validity is checked again.
        initializeInputComponents(topPanel);
        
        Box buttonRow = Box.createHorizontalBox();
        topPanel.add(buttonRow);
        mOkButton = new JButton(Constants.OK);
        mOkButton.addActionListener(new ActionListener() {
            public static final String CLASS_VERSION =
                "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditDialog.java#2 $$Change: 878943 $";
            public void actionPerformed(ActionEvent pEvent) {
                doOk();
            }
        });
        buttonRow.add(mOkButton);
        mCancelButton = new JButton(Constants.CANCEL);
        mCancelButton.addActionListener(new ActionListener() {
            public static final String CLASS_VERSION =
                "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditDialog.java#2 $$Change: 878943 $";
            public void actionPerformed(ActionEvent pEvent) {
                doCancel();
            }
        });
        buttonRow.add(mCancelButton);
        buttonRow.add(Box.createHorizontalGlue());
        
        // Must come after mOkButton is created, since testValidity dereferences it. This sets the
        // button's starting enabled state.
        testValidity();
    }
    
    /**
     * Adds editor components to pContainer.
     */
    public void addEditorComponents(
            String[] pPropertyNames,
            Component[] pPropertyEditors,
            Container pContainer) {
        JPanel editorPanel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        editorPanel.setLayout(layout);

        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 0;
        labelConstraints.gridwidth = 1;
        labelConstraints.gridheight = 1;
        labelConstraints.fill = GridBagConstraints.HORIZONTAL;
        labelConstraints.ipadx = 0;
        labelConstraints.ipady = 0;
        labelConstraints.insets = new Insets(2, 2, 2, 2);
        labelConstraints.anchor = GridBagConstraints.NORTHWEST;
        labelConstraints.weightx = 0.0;
        labelConstraints.weighty = 0.0;

        GridBagConstraints editorConstraints = new GridBagConstraints();
        editorConstraints.gridx = 1;
        editorConstraints.gridwidth = 1;
        editorConstraints.gridheight = 1;
        editorConstraints.fill = GridBagConstraints.HORIZONTAL;
        editorConstraints.ipadx = 0;
        editorConstraints.ipady = 0;
        editorConstraints.insets = new Insets(2, 2, 2, 2);
        editorConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only the editor column takes extra width, so the labels keep their natural size.
        editorConstraints.weightx = 1.0;
        editorConstraints.weighty = 0.0;

        // pPropertyEditors must be at least as long as pPropertyNames. Row i pairs a label in
        // column 0 with the editor in column 1.
        for (int i = 0; i < pPropertyNames.length; i++) {
            JLabel label = new JLabel(pPropertyNames[i]);
            labelConstraints.gridy = i;
            // Only the last row gets vertical weight, so extra height collects below the fields
            // instead of spreading them apart.
            if (i == pPropertyNames.length - 1)
                labelConstraints.weighty = 1.0;
            layout.setConstraints(label, labelConstraints);
            editorPanel.add(label);
                
            editorConstraints.gridy = i;
            if (i == pPropertyNames.length - 1)
                editorConstraints.weighty = 1.0;
            layout.setConstraints(pPropertyEditors[i], editorConstraints);
            editorPanel.add(pPropertyEditors[i]);
        }

        pContainer.add(editorPanel);
    }
    
    /**
     * Returns a <CODE>String</CODE> describing the edit details.
     */
    abstract public String getInstructions();
    
    /**
     * Initialize input components.
     */
    abstract public void initializeInputComponents(Container pContainer);
    
    /**
     * Returns true if the inputs are valid.
     */
    abstract public boolean isInputValid();
    
    /**
     * Stores the input data set by the user, to be later retrieved by
     * the owner of the EditDialog instance.
     */
    abstract public void storeInputs();

    /**
     * Executes any inter-property-dependent logic, such as
     * disabling the OK button unless the current property
     * values are self-consistent. isInputValid subclasses
     * must perform a similar function. Call this from within
     * an actionListener.
     */
    public void testValidity() {
        mOkButton.setEnabled(isInputValid());
    }
    
    /**
     * Handles an OK.
     */
    protected void doOk() {
        // The check is repeated here, so a disabled button cannot be the only thing that prevents
        // storing invalid input.
        if (isInputValid()) {
            mSuccess = true;
            // mSuccess is set before storeInputs, and setVisible(false) comes last so that the
            // blocked runDialog caller sees stored inputs when it resumes.
            storeInputs();
            setVisible(false);
        }
    }
    
    /**
     * Handles a CANCEL.
     */
    protected void doCancel() {
        mSuccess = false;
        setVisible(false);
    }
    
    /**
     * Runs the edit dialog.
     */
    public void runDialog(Component pComponent) {
        setLocationRelativeTo(pComponent);

        // Packing happens before showing, so the dialog takes the preferred size of the components
        // added in initialize.
        pack();

        setVisible(true);
    }
        
    /**
     * Returns true if pTextField is empty.
     */
    public boolean isTextFieldEmpty(JTextField pTextField) {
        String text = pTextField.getText();
        // Text made only of whitespace counts as empty. This matches the trimming in
        // getTextFieldValue.
        return text == null || text.trim().equals("");
    }
        
    /**
     * Returns the contents of pTextField.
     */
    public String getTextFieldValue(JTextField pTextField) {
        String value = pTextField.getText();
        if (value != null)
            value = value.trim();
        return value;
    }
        
    /**
     * Initializes and returns a combo box suitable for selecting true
     * and false, and sets its value to pValue.
     */
    public JComboBox createTrueFalseComboBox(String pValue) {
        Object[] vals = new String[] { Constants.TRUE, Constants.FALSE };
        JComboBox ret = new JComboBox(vals);
        // A value that is neither of the two choices is expected to leave the selection unchanged.
        ret.setSelectedItem(pValue);
        return ret;
    }
        
    /**
     * Returns true if pComboBox is empty.
     */
    public boolean isComboBoxEmpty(JComboBox pComboBox) {
        Object obj = pComboBox.getSelectedItem();
        // Both a missing selection and an empty string count as empty.
        return obj == null || "".equals(obj);
    }
        
    /**
     * Re-test validity on text field events.
     */
    public void caretUpdate(CaretEvent pEvent) {
        testValidity();
    }
        
    /**
     * Re-test validity on combo box events.
     */
    public void actionPerformed(ActionEvent pEvent) {
        testValidity();
    }
}
