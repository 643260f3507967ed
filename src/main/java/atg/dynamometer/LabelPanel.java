package atg.dynamometer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.image.ImageObserver;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class functions as an alternate JPanel class. It adds text or
 * an image to a panel as well as functionality to display a box
 * around the panel and to draw a box around the text.
 */
public class LabelPanel extends JPanel {

  //------------------------------------
  // Protected
  //------------------------------------

  protected Image mImage;

  protected String mLabel;

  /**
   * One of LABEL_INSIDE, LABEL_OUTSIDE or LABEL_ONLINE; any other value leaves all offsets at
   * zero.
   */
  protected int mLabelType = LABEL_ONLINE;

  protected int mCharWidth;
  protected int mFontHeight;

  protected int mBoxXOrigin;
  protected int mBoxYOrigin;

  protected int mLabelXOffset;
  protected int mLabelYOffset;

  protected Color mTextColor;
  protected Color mTextBackground;
  protected Color mLineColor;

  protected Insets mInsets;

  protected boolean mDrawTextBox = true;
  protected boolean mDrawBox = true;

  //------------------------------------
  // Static
  //------------------------------------

  public final static int LABEL_INSIDE = 0;
  public final static int LABEL_OUTSIDE = 1;
  public final static int LABEL_ONLINE = 2;

  /** Version information */
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/LabelPanel.java#2 $$Change: 878943 $";
  

  //------------------------------------
  // Public
  //------------------------------------

  /** 
   * Create a LabelPanel with instructions about how and
   * where to draw the text.
   */

  public LabelPanel(String label, int labelType) {
	super(new BorderLayout());
	mLabel = label;
	mLabelType = labelType;

	init();
  }

  /** 
   * Create a LabelPanel with instructions about how and
   * where to draw an image.
   */

  public LabelPanel(Image image, int labelType) {
	super(new BorderLayout());
	mImage = image;
	mLabelType = labelType;

	init();
  }

  /** 
   * Create a LabelPanel with instructions about how and
   * where to draw text and an image. Note: The text is only drawn
   * if no image is set.
   */

  public LabelPanel(String label, Image image, int labelType) {
	// Unlike the other constructors, the layout is set after super(), so the default layout exists
	// briefly.
	setLayout(new BorderLayout());

	mLabel = label;
	mImage = image;
	mLabelType = labelType;

	init();
  }

  /** Create a LabelPanel without any text or an image. */

  public LabelPanel() {
	super(new BorderLayout());
	init();
  }

  /** Create a LabelPanel as with text options and color options */

  public LabelPanel(String label, 
				 Color textColor,
				 Color textBackground,
				 Color lineColor, 
				 int labelType) {
	// init runs twice on this path; the second call applies any font change made in between.
	this(label, labelType);

	setTextColor(textColor);
	setTextBackground(textBackground);
	setLineColor(lineColor);
	init();
  }

  /** Create a LabelPanel with a JComponent as a delegate */

  public LabelPanel(JComponent componenet,
				 String label,
				 int labelType) {
	this(label, labelType);

	add("Center", componenet);
	init();
  }

  //------------------------------------
  // Private
  //------------------------------------

  /** initialize the panel */

  private void init() {
	// Font metrics come from the current font, so offsets must be recomputed whenever the font
	// changes.
	calcSettings();
  }

  /** Recaclulate word coordinates */

  private void calcSettings() {
	Font font = getFont();
	FontMetrics fm = getFontMetrics(font);
	int imageLabelHeight = 0;

	// Labels
	mFontHeight = fm.getMaxAscent();
	mCharWidth = fm.charWidth('X');
	mLabelXOffset = 0;
	mLabelYOffset = 0;

	// Box boundaries
	mBoxXOrigin = 0;
	mBoxYOrigin = 0;

	if (null != mImage) {
	  // The observer always returns false, so no repaint follows loading; an image not yet loaded
	  // gives -1 and OUTSIDE then places the box at -1.
	  imageLabelHeight = mImage.getHeight
		(new ImageObserver() {
		  public boolean imageUpdate(Image img, int infoflags, int x, 
									 int y, int width, int height) {
			return false;
		  }});
	}

	switch (mLabelType) {
	  // Inside
	case LABEL_INSIDE:
	  mBoxXOrigin = 0;
	  mBoxYOrigin = 0;
	  mLabelXOffset = 2 * mCharWidth;
	  mLabelYOffset = 2;
	  break;

	  // Outside top
	case LABEL_OUTSIDE:
	  // Check for an image
	  if (0 != imageLabelHeight) {
		mBoxYOrigin = imageLabelHeight;
	  } else {
		// Box sits one text line plus 2 pixels below the top, e.g. ascent 12 + descent 3 + 2 = 17.
		mBoxYOrigin = mFontHeight + fm.getMaxDescent() + 2;
	  }

	  mLabelXOffset = mCharWidth / 2;
	  break;

	  // On top
	case LABEL_ONLINE:
	  mBoxXOrigin = 0;
	  // The top edge runs through the middle of the label so the text appears to sit on the line.
	  mBoxYOrigin = mFontHeight / 2;
	  mLabelXOffset = 2 * mCharWidth;
	  mLabelYOffset = 0;
	  break;
	default:
	  break;
	}
  }

  //------------------------------------
  // Public
  //------------------------------------

  // Event handlers

  /** Recalc the settings */

  public void setFont(Font f)
  {
	super.setFont(f);
	calcSettings();
  }
  
  /** Return the insets */

  public Insets insets() {
	// A non-null mInsets overrides the computed insets entirely.
	if (null != mInsets) 
	  return mInsets;

	Dimension labelSize = getLabelSize();
	int inset = 
	  isDrawBox() ? mFontHeight : 0;
	// Top inset clears whichever is taller, the box margin or the label; the extra 1 keeps content
	// off the line.
	return new Insets(1 + Math.max(inset, labelSize.height), 
					  inset, inset, inset);
  }

  // Accessors

  /** Set the color of the text */

  public void setTextColor(Color c) {
	mTextColor = c;
  }

  public Color getTextColor() {
	return mTextColor;
  }
  
  /** Set the background color for the text */

  public void setTextBackground(Color c) {
	mTextBackground = c;
  }

  public Color getTextBackground() {
	return mTextBackground;
  }

  /** Set the color of the box's line */

  public void setLineColor(Color c) {
	mLineColor = c;
  }

  public Color getLineColor() {
	return mLineColor;
  }

  /** Determine whether to draw the panel box */

  public boolean isDrawBox() {
	return mDrawBox;
  }
  
  public void setDrawBox(boolean b) {
	mDrawBox = b;
  }

  /** Determine whether to draw the text box */

  public boolean isDrawTextBox() {
	return mDrawTextBox;
  }

  public void setDrawTextBox(boolean b) {
	mDrawTextBox = b;
  }
  
  /** return the label's size */

  private Dimension getLabelSize() {
	if (null != mImage) {
	  return new Dimension(mImage.getWidth(this), 
						   mImage.getHeight(this));
	} else if (null != mLabel) {
	  FontMetrics fm = getFontMetrics(getFont());
	  return new Dimension(fm.stringWidth(mLabel), 
						   fm.getHeight());
	}

	return new Dimension();
  }

  // Putting it all together

  /**
   * Paint the panel with the box and label.
   */
  public void paint(Graphics g) {
	int width;
	// The children paint first, so the box and label are drawn over them.
	super.paint(g);

	Dimension d = getSize();
	Font font = getFont();
	FontMetrics fm = getFontMetrics(font);
	g.setFont(font);

	// Draw the box first
	if (mDrawBox) {
	  g.setColor(null == mLineColor ?
				 SystemColor.controlText : mLineColor);
	  g.drawRect(mBoxXOrigin, mBoxYOrigin,
				 d.width - (1 + mBoxXOrigin),
				 d.height - (1 + mBoxYOrigin));
	}

	// check to see whether to use text or image
	if (null != mImage) {
	  // An image always wins over text; the label string is ignored when both are set.
	  g.drawImage(mImage, mLabelXOffset, mLabelYOffset, this);
	} else if (null != mLabel) {
	  // Compute width
	  width = fm.stringWidth(mLabel) + mCharWidth;
	  g.setColor(null == mTextColor ? 
				 SystemColor.controlText : mTextColor);
	  g.drawString(mLabel, mLabelXOffset, 
				   mLabelYOffset + fm.getMaxAscent());
	  // The text box is widened by one character, half on each side of the text.
	  if (mDrawTextBox) {
		// draw the box
		g.drawRect(mLabelXOffset - mCharWidth / 2, 
				   mLabelYOffset,
				   width, 
				   mFontHeight + fm.getMaxDescent());
	  }
	}
  }
}
