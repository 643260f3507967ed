package atg.dynamometer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * <pre>
 * At a very low level, this class allows serverMeters and other meters to double
 * buffer their display.  Double buffering is the prefered way of providing on and off
 * screen buffers to reduce the paint() and update() effects. 
 *
 * This class is abstract and is expected to be used through a subclass
 * that adds additional component features.
 * 
 * </pre>
 */
public abstract class DoubleBufferedCanvas extends JComponent {
    /**
     * Paint will repaint the appropriate rectangle size performing double buffering.
     * Calling paintBuffered with the new graphics environment does the work.
     *
     * @param g a graphics context for the visible portion of this canvas
     */
    public void paint(Graphics g) {
        // Try not to do anything before we have an image to draw on.
        if (null == mOsi) {
            return;
        }

        Graphics osg = mOsi.getGraphics();

        osg.setFont(getFont());

        Dimension d = getSize();
        
        // mOffsetX is used by some meters like a mainBar and RL meters to offset 
        // our 'drawing' area.  This 2-image method of drawing means that we can
        // draw outside the drawing area sometimes to get an image to span around
        // the edges but only display what falls on the image when it gets painted
        // to the screen.
        
        if (mAutoClear || mOneShotClear) {
            osg.setColor(getBackground());
            // The fill covers the whole buffer, which may be larger than the component when a
            // custom size is set.
            osg.fillRect(0, 0, mOsiWidth, mOsiHeight);
        }
        
        paintBuffered(osg);
        
        mOneShotClear = false;
        osg.dispose();
        
        // The buffer is drawn at the offset and then again one buffer-width away. Content that
        // scrolls off one edge reappears at the other. For example, with a width of 100 and an
        // offset of -30, copies land at x = -30 and x = 70.
        g.drawImage(mOsi, mOffsetX, mOffsetY, this);
        
        if (0 > mOffsetX) {
            g.drawImage(mOsi, mOsiWidth + mOffsetX, mOffsetY, this);
        } else if (0 <= mOffsetX) {
            g.drawImage(mOsi, mOffsetX - mOsiWidth, mOffsetY, this);
        }
    }
    
    /**
     * A method for subclasses to override that will see the actual draw calls.
     * This method gets called when there is a need to refresh the
     * meters image data.  In drawing methods, the parameter g is
     * used for all paint methods since it represents a graphics
     * context.
     * 
     * This method should NOT be called directly but is called
     * by the class during each paint.  There are a few calls to this method that
     * are used for package level printing/exporting.
     *
     * @param g is a graphic context for the off-screen buffer to be drawn
     */
    public void paintBuffered(Graphics g) {
        // Used when a subclass writes some image to the graphics context.
    }
    
    /**
     * This call is made to the component when it is resized or reshaped.
     * We override this to changed the OSI to be the same size.
     * @param x the new x coordinate of this component
     * @param y the new y coordinate of this component
     * @param width the new width of this component
     * @param height the new height of this component
     * 
     * @see java.awt.Component#reshape(int, int, int, int)
     */
    public void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        
        // Zero or negative sizes keep the old buffer, because createImage cannot build an empty
        // image.
        if (width > 0 && height > 0) {
            // A custom size fixes the buffer. Later resizes never replace it until
            // setCustomImageSize(false).
            if (!mCustomImageSize) {
                // The buffer is recreated only when the size actually changes. Its old contents
                // are then lost.
                if (null == mOsi || width != mOsiWidth || mOsiHeight != height) {
                    mOsiWidth = width;
                    mOsiHeight = height;
                    mOsi = createImage(mOsiWidth, mOsiHeight);
                }
            }
        }
    }
    
    /**
     * Indicates if the canvas should automatically clear the double buffered 
     * image before displaying the image.
     */
    public void setAutoClear(boolean b) {
        mAutoClear = b;
    }
    
    /**
     * Returns true if the double buffered image will be cleared before 
     * the next paint.
     */
    public boolean isAutoClear() {
        return mAutoClear;
    }
    
    /** 
     * Ask for a single clear of the image on the next paint iteration. 
     */
    public void setOneShotClear(boolean b) {
        mOneShotClear = b;
    }
    
    /** 
     * Returns the state of the next scheduled (setOneShotClear) clear.
     */
    public boolean isOneShotClear() {
        return mOneShotClear;
    }
    
    /** Method will allow subclasses an opportunity to offset the drawing
     * location of the buffer around the drawing area.
     */
    public void setDrawOffsetX(int offset) {
        mOffsetX = offset;
    }
    
    /**
     * Method will allow subclasses an opportunity to offset the drawing
     * location of the buffer around the drawing area.
     */
    public void setDrawOffsetY(int offset) {
        mOffsetY = offset;
    }
    
    /**
     * This method can be used to set the size of the double buffer
     * from a dimension.
     * @see #setCustomImageSize(int, int)
     */
    public void setCustomImageSize(Dimension d) {
        mCustomImageSize = true;
        mOsiWidth = d.width;
        mOsiHeight = d.height;
        // createImage may return null before the component is displayable. In that case paint
        // draws nothing.
        mOsi = createImage(mOsiWidth, mOsiHeight);
    }
    
    /**
     * Square up the off-screen image size regardless of the actual width
     * of the panel.  The drawing does not have to be clipped to within the
     * bounds of this Width and Height values.  But this width and height
     * defines the size of the off-screen image storage and that this image
     * will paint into the actual drawing area.
     *
     * @param width in pixels of the off-screen image
     * @param height in pixels of the off-screen image
     */
    public void setCustomImageSize(int width, int height) {
        mCustomImageSize = true;
        mOsiWidth = width;
        mOsiHeight = height;
        mOsi = createImage(mOsiWidth, mOsiHeight);
    }
    
    /**
     * This retrieves a flag meaning that a subclass wants to draw the size of
     * the image used for double buffering outside the drawing area range.
     * The paint method still does a 2 image draw to get seamless meters where
     * needed.
     * @see #setCustomImageSize(int, int)
     */
    public boolean isCustomImageSize() {
        return mCustomImageSize;
    }
    
    /**
     * This tells the component if it needs to double buffer data outside the current
     * panels drawing area set by the current width and height of this component.
     *
     * Meaning that we may have a panel that is say 100,100 with the items drawn on
     * it at several locations and sizes.  We may want to not worry about the size
     * of this component but to use a double buffered image that is fixed at 200,200
     * to make sure that all of our drawing has pixels to flush to the screen.
     *
     * @param customImageFlag if true, the off-screen image keeps its custom size
     *        on reshape, otherwise it follows the current panel size.
     */
    public void setCustomImageSize(boolean customImageFlag) {
        // Turning this flag off does not resize the buffer immediately. The buffer follows the
        // component size only from the next reshape.
        mCustomImageSize = customImageFlag;
    }
    
    /** The double buffer image that is drawn by the paint method. */
    private Image    mOsi           = null;
    /** The current setting for the width of the off-screen image. */
    private int      mOsiWidth      = 0;
    /** The current setting for the height of the off-screen image. */
    private int      mOsiHeight     = 0;
    /** The current offset for drawing in the component.  X/Y scaled. */
    private int      mOffsetX       = 0;
    /** The current offset for drawing in the component.  X/Y scaled. */
    private int      mOffsetY       = 0;
    
    /** Asks the component to clear the double buffer before constructing another image. 
     * Default is true.
     */
    private boolean  mAutoClear     = true;
    
    /** Flag indicating that the one-shot clear will happen on the 
     * next paint operation but not for subsequent operations off the drawing
     * surface.
     */ 
    private boolean  mOneShotClear  = false;
    
    /**
     * Indicates if the off screen image should be draw to the same width of
     * the current component or bigger.
     */ 
    private boolean  mCustomImageSize = false;
    
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/DoubleBufferedCanvas.java#2 $$Change: 878943 $";
}
