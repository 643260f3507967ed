package atg.dynamometer;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class draws a pointer that can be dragged along a set
 * of points specified by the user. The points are drawn along
 * either the horizontal or vertical axis.
 */
public abstract class LabelSlider extends JPanel {

  //------------------------------------
  // Private
  //------------------------------------

  private Vector mLabels = new Vector (3);

  /**
   * Multiplier for the gap between labels; subclasses read it through getLabelSpacing.
   */
  private double mLabelSpaceing = 1.5;

  private boolean mCreated = false;
  private boolean mDragging = false;
  private boolean mHasFocus = false;
  private int mPointerHeight = 10;
  private int mPointerWidth = 10;
  private int mPointerPos = 0;
  /**
   * Pixel coordinates along the slider axis, one per label, filled by recalcPoints and assumed to
   * ascend.
   */
  private int [] mPoints = new int[0];

  // Orientation
  private int mOrientation = HORIZONTAL;

  // Colors
  private Color mPointerColor;
  private Color mTickColor;
  private Color mTextColor;
  private Color mBackground;

  // Events
  ActionListener mActionListener = null;

  //------------------------------------
  // Static
  //------------------------------------
  
  public final static int VERTICAL = 0;
  public final static int HORIZONTAL = 1;

  /** Version information */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/LabelSlider.java#2 $$Change: 878943 $";
  

  //------------------------------------
  // Public
  //------------------------------------

  /**
   * Create a slider along the diminsion specified
   * by orientation.
   */
  
  public LabelSlider(int orientation) {
	mOrientation = orientation;
	init();
  }

  // Events

  /**
   * Return whether the slider can get keyboard focus.
   */

  public boolean isFocusTraversable() {
	return true;
  }
  
  /** 
   * Set up all of the user required listeners.
   */
  
  private void init() {
	
	// Process mouse events
	addMouseListener(new MouseAdapter() {
		/**
		 * Press the pointer
		 */

		public void mousePressed(MouseEvent e) {
		  click(e);
		}
	  
		/**
		 * Release the pointer
		 */
		
		public void mouseReleased(MouseEvent e) {
		  release(e);
		}
	  });

	// process drag events
	addMouseMotionListener(new MouseMotionAdapter() {
		public void mouseDragged(MouseEvent e) {
		  drag(e);
		}
	  });

	// process get/lost focus events
	addFocusListener(new FocusAdapter() {
		public void focusGained(FocusEvent e) {
		  mHasFocus = true;
		  repaint();
		}
		public void focusLost(FocusEvent e) {
		  mHasFocus = false;
		  repaint();
		}
	  });

	// process key event (up/down/left/right, home/end)
	addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
		  // Only action keys (arrows, Home, End) move the pointer; ordinary characters are
		  // ignored.
		  if (!e.isActionKey()) 
			return;
		  
		  switch (e.getKeyCode()) {
			// Down or Up
		  case KeyEvent.VK_DOWN:
		  case KeyEvent.VK_RIGHT:
			userSetPointerPos(getPointerPos() + 1);
			repaint();
			break;
		  case KeyEvent.VK_UP:
		  case KeyEvent.VK_LEFT:
			userSetPointerPos(getPointerPos() - 1);
			repaint();
			break;
		  case KeyEvent.VK_END:
			// With no labels this is -1, which setPointerPos rejects.
			userSetPointerPos(getPoints().length - 1);
			repaint();
			break;
		  case KeyEvent.VK_HOME:
			userSetPointerPos(0);
			repaint();
			break;
		  default:
			return;
		  }
		}
	  });

	mCreated = true;
  }
  
  /**
   * Release the pointer and stop receiving drag events.
   */
  
  protected void release(MouseEvent e) {
	mDragging = false;
  }

  /**
   * See if the pointer was clicked
   */

  protected void click(MouseEvent e) {

	// Focus is taken on every press so arrow keys work right after a click.
	requestFocus();

	if (clickedOnPointer(e)) {
	  mDragging = true;
	  return;
	}

	// A click off the pointer moves exactly one step toward the click, not to the clicked spot.
	userSetPointerPos(getPointerPos() + getClickRelativePosition(e.getPoint()));
	repaint();
  }

  /**
   * Add an action listener for this panel.
   */
  
  public void addActionListener(ActionListener l) {
	mActionListener = AWTEventMulticaster.add(mActionListener, l);
  }
  
  /**
   * Remove an action listener
   */

  public void removeActionListener(ActionListener l) {
	mActionListener = AWTEventMulticaster.remove(mActionListener, l);
  }

  /**
   * Returns the pointer's origin.
   */

  public abstract Point getPointerOrigin();

  /**
   * Return the direction of the click point relative
   * to the pointer: 1 past it, -1 before it.
   */
  
  protected int getClickRelativePosition(Point pt) {
	int pointer = 
	  mOrientation == VERTICAL ? getPointerOrigin().y : getPointerOrigin().x;
	int point =
	  mOrientation == VERTICAL ? pt.y : pt.x;
	// A click exactly at the origin counts as before the pointer.
	return pointer < point ? 1 : -1;
  }

  /**
   * When the pointer is dragged, this method is
   * called to reposition the pointer.
   */
  
  protected void drag(MouseEvent e) {
	// Drags that began off the pointer are ignored.
	if (!mDragging)
	  return;
	
	int pos = getNearestPos(e.getPoint());
	if (getPointerPos() != pos) {
	  userSetPointerPos(pos);
	  repaint();
	}
  }

  /**
   * Add a point at which the pointer may be set.
   */
  
  public void addLabel(SliderPositionable label) {
	mLabels.addElement(label);
	// The points array is resized but left zero-filled until recalcPoints fills it.
	mPoints = new int[mLabels.size()];
  }
  
  /**
   * Return the nearest position as an index into
   * the list of points.
   */
  
  public int getNearestPos(Point pt) {
	int [] points = getPoints();
	int pos = mOrientation == VERTICAL ? pt.y : pt.x;

	// Fails with an index error when there are no points.
	if (pos <= points[0]) 
	  return 0;

	for (int i = 0; i < points.length - 1; i++) {
	  if (pos >= points[i] &&
		  pos <= points[i + 1]) {
		// Ties at the midpoint go to the higher index.
		return (pos - points[i] < points[i + 1] - pos) ? i : (i + 1);
	  }
	}
	// Positions past the last point clamp to the last index.
	return points.length - 1;
  }
  
  /**
   * Check to see if the pointer was clicked
   */
  
  public boolean clickedOnPointer(MouseEvent e) {
	Rectangle r = new Rectangle(getPointerOrigin(), getPointerSize());
	return r.contains(e.getPoint());
  }
  
  /**
   * Draw the pointer
   */
  
  protected abstract void drawPointer(Graphics g);
  
  /**
   * Return the vector of points
   */

  public Vector getLabels() {
	return mLabels;
  }
  
  /**
   * Get the label at the position x
   */
  
  public SliderPositionable getLabel(int x) throws ArrayIndexOutOfBoundsException {
	return (SliderPositionable)mLabels.elementAt(x);
  }
  
  /**
   * Return the current label object
   */
  
  public SliderPositionable getCurrentLabel() {
	return getLabel(getPointerPos());
  }
  
  protected abstract void recalcPoints();
  
  /**
   * Set the points at which the pointer may be set
   */
  
  public void setLables(Vector lables) {
	// mPoints is resized to match but left zero-filled until recalcPoints fills it.
	mLabels = lables;
	mPoints = new int[mLabels.size()];
	// Draw em
	repaint();
  }
  
  /**
   * Return the pointer's color
   */
  
  public Color getPointerColor() {
	return null == mPointerColor ? SystemColor.control : mPointerColor;
  }
  
  /**
   * Set the pointer's color
   */
  
  public void setPointerColor(Color color) {
	mPointerColor = color;
  }
  
  /**
   * Return the tick color
   */
  
  public Color getTickColor() {
	return null == mTickColor ? SystemColor.controlDkShadow : mTickColor;
  }

  /**
   * Set the tick color
   */
  
  public void setTickColor(Color color) {
	mTickColor = color;
  }
  
  /**
   * Return the text color
   */
  
  public Color getTextColor() {
	return null == mTextColor ? SystemColor.controlText : mTextColor;
  }
  
  /**
   * Set the text color
   */
  
  public void setTextColor(Color color) {
	mTextColor = color;
  }

  /**
   * Set the background color
   */
  
  public void setBackground(Color color) {
	mBackground = color;
  }
  
  /**
   * Return the current point.
   */
  
  public int getPointerPos() {
	return mPointerPos;
  }
  
  /**
   * Set the pointer's position
   */
  
  public void setPointerPos(int pos) {
	// Out-of-range positions are silently ignored, so the key handlers need no bounds checks.
	if (pos < 0 || pos >= getLabels().size())
	  return;
	mPointerPos = pos;
  }

  /**
   * Set the pointer's position from a user event
   */

  protected void userSetPointerPos(int pos) {
	setPointerPos(pos);
	if (mActionListener == null) 
	  return;
	// Listeners fire even when the position was rejected and did not change; the event id is the
	// position index.
	mActionListener.actionPerformed
	  (new ActionEvent
		(this,
		 getPointerPos(),
		 mLabels.elementAt(getPointerPos()).toString()));
  }
  
  /**
   * Set the active label
   */
  
  public void setLabelPos(String label) {
	// With duplicate labels the last match wins, since the loop does not stop.
	for (int i = 0; i < mLabels.size(); i++) {
	  if (mLabels.elementAt(i).toString().equals(label)) {
		setPointerPos(i);
	  }
	}
  }
  
  /**
   * Return a label from the list given a position
   */
  
  public SliderPositionable getLabelAtPosition(int pos) {
	return (SliderPositionable)mLabels.elementAt(pos);
  }
  
  /**
   * Return the size of the pointer
   */
  
  public Dimension getPointerSize() {
	return new Dimension(mPointerWidth, mPointerHeight);
  }
  
  /**
   * Set the size of the pointer.
   */
  
  public void setPointerSize(Dimension d) {
	mPointerWidth = d.width;
	mPointerHeight = d.height;
  }
  
  /**
   * Whether the slider has focus
   */
  
  public boolean hasFocus() {
	return mHasFocus;
  }

  /** 
   * Return the number of labels
   */

  public int getLabelCount() {
	return mLabels.size();
  }

  // Accessors

  protected int[] getPoints() {
	return mPoints;
  }

  public double getLabelSpacing() {
	return mLabelSpaceing;
  }

  public void setLabelSpacing(double spacing) {
	mLabelSpaceing = spacing;
  }

  protected boolean isCreated() {
	return mCreated;
  }

}
