package atg.dynamometer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class HorizontalTextScroller extends DoubleBufferedCanvas implements Runnable
{
   /*-----------+
    | constants |
    +-----------*/

   /**
    * Source control version info for this class.
    */
   public static String CLASS_VERSION=
   "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/HorizontalTextScroller.java#2 $$Change: 878943 $";

 /*--------------+
   | public methods  |
   +--------------*/

   public
   HorizontalTextScroller()
   { 
      // Clearing happens only on request: paintBuffered draws the text only while the one-shot
      // clear flag is set.
      setAutoClear(false);
      setOneShotClear(true);
   }

   public void clear()
   {
      mClear = true;
      mWidth = getSize().width;
      mSubjects = new Vector(10);
      setOneShotClear(true);
      invalidate();
      repaint();
   }         

   public void reshape(int x, int y, int width, int height)
   {
      mWidth = width;
      mHeight = height;
      // mFontMetrics is normally set in setFont; otherwise take it from the inherited font.
      if (mFontMetrics == null && getFont() != null)
         mFontMetrics = getFontMetrics(getFont());
      mBaseline = (mFontMetrics == null) ? mHeight : mHeight - mFontMetrics.getDescent();

      updateText(width,height);
      setOneShotClear(true);
      super.reshape( x, y, width, height);
   }

   public void paintBuffered(Graphics g)
   {
      // Draws the ticker text into the buffer only when a clear was requested. Scrolling just
      // moves the draw offset over the existing image.
      if (!isOneShotClear())
         return;

      String text = null;
      int xPos = 0;
      ScrollSubject ss;

      Enumeration subjects = mSubjects.elements();

      while (subjects.hasMoreElements()) 
      {
         // Emit the subject.

	 ss = (ScrollSubject) subjects.nextElement();
	 if (!ss.isVisible())
	    continue;

	ScrollElement se;
	text = ss.getTitle();
	g.setColor(ss.getColor());
	g.drawString(text, xPos, mBaseline);

	xPos += mFontMetrics.stringWidth(text) + sInnerElementSpace;

        for (Enumeration elements = ss.getElements(); 
                                        elements.hasMoreElements();)
        {
           se = (ScrollElement) elements.nextElement();

	    text = se.getText();
	    g.setColor(se.getColor());
	    g.drawString(text, xPos, mBaseline);

	    xPos += mFontMetrics.stringWidth(text) + sInnerElementSpace;
	}

	xPos += sInnerSubjectSpace;
      }
   }

   public void setFont(Font pFont)
   {
      super.setFont(pFont);
      mFontMetrics = this.getFontMetrics(pFont);
   }

   public Dimension getMinimumSize()
   {
      return getPreferredSize();
   }

   public Dimension getPreferredSize()
   {
      return new Dimension(100, getFontMetrics(getFont()).getHeight());
   }

    // Implementation of Runnable.run (the body of the scrolling thread)
    public void run() 
    {
       while(true)
       {
	  // Ticks every mSleepPeriod ms. stop() interrupts the sleep so that mRunning is checked
	  // promptly.
	  try { Thread.sleep (mSleepPeriod);} catch(InterruptedException ie) {}
	  if (!mRunning) 
	  {
	     mUpdater = null;
	     // Clearing mUpdater is the signal that stop() waits for.
	     return;
	  }

	  // Sometimes mWidth is zero, but we don't want to scroll while that 
	  // is the case
	  if (mWidth == 0)
	     continue;

	  // Advance one pixel and wrap around the image width
	  mScrollPoint = ++mScrollPoint % mImageWidth;

	  setDrawOffsetX(-mScrollPoint);
	  repaint();
       }
    }

   /**
    * Starts up the scrolling thread if it's not already been started.
    */

   public synchronized void start() 
   {
       // Only one scrolling thread exists at a time; a second start() does nothing.
       if(null == mUpdater) 
       {
	  mRunning=true;
	  mUpdater = new Thread(this, "Info Ticker");
	  mUpdater.start();
      }
   }

   /**
    * Stops the scrolling thread by setting mRunning to false.
    * If the thread is non-null, it's interrupted 
    * so that when it comes out of its sleep() call, the 
    * mRunning flag can be checked and the thread halted.
    * Waits until the thread has finished.
    */
   public synchronized void stop()
   {
       if(null != mUpdater) 
       {
	  mRunning=false;
	  mUpdater.interrupt();
	  // stop() holds this object's lock while polling. The run loop does not lock, so it can still
	  // clear mUpdater and end.
	  while (mUpdater != null)
	  {
	     try { Thread.sleep (100);} catch(InterruptedException ie) {}
	  }
       }
   }

   public ScrollSubject addSubject(ScrollSubject ss)
   {
      mSubjects.addElement(ss);
      return ss;
   }

   public ScrollSubject getSubject (String key) 
   {
      for (Enumeration e = mSubjects.elements (); e.hasMoreElements (); )
      {
	 ScrollSubject ss = (ScrollSubject) e.nextElement ();
	 // Matches titles exactly and case-sensitively; the first match wins.
	 if (0 == ss.getTitle().compareTo (key))
	    return ss;
      }
      return null;
   }

   public void update()
   {
      updateText();
      setOneShotClear (true);
      repaint();
   }
   
   private void updateText()
   {
      Dimension size = getSize();
      updateText (size.width, size.height);
   }

   private void updateText(int width, int height)
   {
      // The image width is the sum of all titles and element texts plus gaps. For example, a title
      // 50 wide and two elements 20 wide give 50+5+(5+20)*2+10=115. This counts hidden subjects
      // and spaces elements slightly differently from paintBuffered.
      int imageWidth = 0;
      ScrollSubject ss = null;

      for (Enumeration subjects = mSubjects.elements();
             subjects.hasMoreElements();) 
      {
	 ss = (ScrollSubject) subjects.nextElement();
	 ss.format();
         imageWidth += mFontMetrics.stringWidth(ss.getTitle()) + 
		                             sInnerElementSpace;

	ScrollElement se;
	for (Enumeration elements = ss.getElements(); 
	                                      elements.hasMoreElements();)
	{
       	    se = (ScrollElement) elements.nextElement();
	    imageWidth += sInnerElementSpace + 
	        	                mFontMetrics.stringWidth(se.getText());
	}
	imageWidth += sInnerSubjectSpace;
      }
      height = Math.max (height, 1);
      width = Math.max (width, 1);
      // The image is never narrower than the component, so a short text still fills the view.
      mImageWidth = Math.max (width, imageWidth);
      setCustomImageSize (mImageWidth, height);
   }
   
   /*--------------+
    | Private Vars |
    +--------------*/

   private Vector      mSubjects = new Vector(10);
   private int         mScrollPoint = 0;
   private int         mScrollIncrement = -1;
   private int         mSleepPeriod = 100;
   private int         mWidth;
   private int         mHeight;
   private int         mBaseline;
   private int	       mImageWidth = 0;
   private boolean     mRunning = false;

   private static final int   sInnerSubjectSpace = 10;
   private static final int   sInnerElementSpace = 5;
   private FontMetrics mFontMetrics;

   private static final int mInitialSize = 10;

   boolean    mClear =  false;

   /*---------------+
    | Private Data  |
    +---------------*/

    private Thread      mUpdater;
}
