/*
 * A modal dialog for setting or clearing a chart box's fixed maximum value. setMaxValue builds the
 * dialog, packs it, positions it against the chart box's frame and shows it. The number field is
 * prefilled with the current fixed maximum when one exists. Each button press applies its change,
 * if any, then redraws the chart box and closes the dialog.
 */
package atg.dynamometer;

import atg.core.util.StringUtils;
import atg.ui.common.NumericField;
import atg.ui.common.UIUtilities;
import atg.ui.common.VerticalBarLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This dialog is a simple UI for setting the fixed maximum value for
 * a chart box.
 */

class MaxValueDialog 
  extends JDialog
  implements ActionListener
{

  //------------------------------------
  // Private
  //------------------------------------

  private JButton mBtnCancel;
  private JButton mBtnSet;
  private JButton mBtnClear;

  private NumericField mMaxValue;

  private ChartBox mChartBox;

  //------------------------------------
  // Public
  //------------------------------------

  /**
   * Create a new dialog for the given chart box.
   */

  public MaxValueDialog(ChartBox pChartBox) {
	super(UIUtilities.getFrameAncestor(pChartBox),
		  Dynamometer.getResourceString("setMaxValueTitle"),
		  true);
	mChartBox = pChartBox;

	// Start the process of creating the dialog
	mChartBox = pChartBox;
	getContentPane().setLayout(new BorderLayout());

	mMaxValue = new NumericField(4);
	// Without a fixed maximum the field starts empty, so pressing Set right away changes nothing.
	if (mChartBox.isMaxFixed()) {
	  mMaxValue.setValue(mChartBox.getFixedMax());
	}

	// Add a label
	JLabel maxValueLabel = 
	  new JLabel(Dynamometer.getResourceString("maxValue"));

	JPanel topPanel =
	  new JPanel(new VerticalBarLayout()) {
		public Insets insets() {
		  return new Insets(10, 10, 10, 10);
		}
	  };

	topPanel.add(maxValueLabel);
	topPanel.add(mMaxValue);

	// Buttons
	mBtnSet = 
	  new JButton(Dynamometer.getResourceString("setMaxValue"));
	mBtnSet.addActionListener(this);
	mBtnClear = 
	  new JButton(Dynamometer.getResourceString("clearMaxValue"));
	mBtnClear.addActionListener(this);
	// Clear is only enabled when there is a fixed maximum to clear.
	mBtnClear.setEnabled(mChartBox.isMaxFixed());
	mBtnCancel =
	  new JButton(Dynamometer.getResourceString("cancel"));
	mBtnCancel.addActionListener(this);

	JPanel buttonPanel = new JPanel(new FlowLayout());
	buttonPanel.add(mBtnClear);
	buttonPanel.add(mBtnSet);
	buttonPanel.add(mBtnCancel);

	getContentPane().add(topPanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }  

  public static void setMaxValue(ChartBox pChartBox) {
	MaxValueDialog mvd = new MaxValueDialog(pChartBox);

	// pack sizes the dialog to its contents before it is positioned and shown.
	mvd.pack();

	UIUtilities.positionDialog(UIUtilities.getFrameAncestor(pChartBox), mvd);
	mvd.show();
  }

  public void actionPerformed(ActionEvent pEvent) {
	// Cancel matches neither branch, but still falls through to the shared repaint-and-close steps
	// below.
	if (pEvent.getSource() == mBtnSet) {
	  // Set the max value
	  if (!StringUtils.isEmpty(mMaxValue.getText())) {
		int maxValue = (int)mMaxValue.getValue();

		// A value of zero or less is ignored and the dialog still closes: for example, entering 0
		// and pressing Set leaves the current maximum as it was.
		if (maxValue > 0) {
		  mChartBox.setFixedMax(maxValue);
		}
	  }
	} else if (pEvent.getSource() == mBtnClear) {
	  // clear the max value
	  mChartBox.clearFixedMax();
	}
	mChartBox.invalidate();
	mChartBox.repaint();
	hide();
	dispose();
  }
}
