package atg.dynamometer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
 * Horizontal slider with a text label below each stop.
 */

public class HorizontalLabelSlider extends LabelSlider

{
   /*---------------+
    | public methods |
    +---------------*/

   public HorizontalLabelSlider()
   {
      // Calls the LabelSlider constructor with the argument 1.
      super (1);
      // getPreferredSize scales the summed label widths by this factor: 1.3 means 30% extra.
      setLabelSpacing(1.3);
   }


   public void paint(Graphics g) 
   { 	
      super.paint(g);
      // Point positions are recomputed from the current width on every paint, before anything uses
      // them.
      recalcPoints();
      g.setFont(getFont());

      FontMetrics   tm = getFontMetrics(getFont());
      Vector        l = getLabels();
      Dimension     size = getSize();
      Dimension     pointerSize = getPointerSize();
      int           labelCount = l.size();
      int[]         points = getPoints();
      int           labelPos = 0, textHeight = tm.getHeight();
      int           yPos = size.height;

      // Draw lines
      // Draw border line   
      int adjY = size.height/2 - textHeight/2;
      int edgeWidth  = 2;
      g.setColor (getTextColor());

      int lastX = 0, startX = 0, saliencyAdj = edgeWidth - 1,
	  lacunaMoiety = mLacuna / 2;

      // there are opening and closing mullions

      // opener
      g.drawLine(0, adjY - mMullionSaliency,  
	         0, adjY + saliencyAdj + mMullionSaliency);

      g.drawLine(0, adjY - mMullionSaliency,
	         0, adjY + saliencyAdj + mMullionSaliency);

      for (int i = 0; i < labelCount; ++i)
      {
         startX = points[i] - lacunaMoiety;
	 g.drawLine(startX, adjY - mMullionSaliency,  
		    startX, adjY + saliencyAdj + mMullionSaliency);
	 g.drawLine(startX + mLacuna, adjY - mMullionSaliency,  
		    startX + mLacuna,
		    adjY + saliencyAdj + mMullionSaliency);
      
	 // Fills the track from the end of the previous gap to the start of this one.
	 for (int ew = 0; ew < edgeWidth; ew++)
	    g.drawLine(lastX, adjY + ew, startX, adjY + ew);
         lastX = startX + mLacuna;
      }

      // closer
      g.drawLine(size.width - 1, adjY - mMullionSaliency,  
		 size.width - 1, adjY + saliencyAdj + mMullionSaliency);

      for (int ew = 0; ew < edgeWidth; ew++)
	 g.drawLine(lastX, adjY + ew, size.width, adjY + ew);

      // Draw label strings, unless there's no room
      adjY = size.height/2 - (pointerSize.height + textHeight) / 2;
      // Labels and pointer are skipped entirely when the height cannot fit both; the track is
      // still drawn.
      if (size.height < pointerSize.height +
	     textHeight)
	 return;

      // labels sit below the pointer
      yPos = adjY + textHeight +
	     pointerSize.height;

      for (int n = 0; n < labelCount; n++)
      {
	 String label = l.elementAt(n).toString();
         labelPos = points[n] - (tm.stringWidth(label)/2);

         g.drawString(label, labelPos, yPos);
      }
      drawPointer(g);
   }

   /**
    * Called by paint to draw the slider pointer at
    * getPointerOrigin(), on top of the track and labels.
    */
   protected void drawPointer(Graphics g)
   {
      Point      pt = getPointerOrigin();
      Dimension  dim = getPointerSize();

      int y = pt.y - dim.height / 2;
      // Makes the pointer's horizontal bars two-thirds of the pointer width in total.
      int halfWidth = dim.width / 3;
      int adjEdgeWidth = mEdgeWidth - 1;

      // Null if the colour resources are missing.
      g.setColor (hasFocus() ? Dynamometer.smSamplingIntervalSelectedSliderColor :
       Dynamometer.smSamplingIntervalUnselectedSliderColor);

      // top and bottom mullion
      g.drawLine(pt.x - halfWidth, y, 
	         pt.x + halfWidth, y);
      g.drawLine(pt.x - halfWidth, y + dim.height + adjEdgeWidth,
	         pt.x + halfWidth, y + dim.height + adjEdgeWidth);

      // middle mullion
      g.drawLine(pt.x, y, pt.x,
	         y + dim.height + (mEdgeWidth - 1));
   }

   /**
    * @see atg.dynamometer.Slider#getPointerOrigin
    */
   public Point getPointerOrigin()
   {
      FontMetrics fm = getFontMetrics(getFont());

      return new Point(getPoints()[getPointerPos()],
		       getSize().height/2 - fm.getHeight() / 2); 
   }

   protected void recalcPoints()
   {
      int extent  = getSize().width;       
      int[] points = getPoints();

      if (points.length == 0)
         return;

      // Spaces the points evenly with equal margins at both ends. For example, width 400 and 3
      // points give an increment of 100 and points at 100, 200 and 300.
      int incr = (int) ((float) extent / (points.length + 1));

      int accum = incr;
      for (int i = 0; i < points.length; i++)
      {
	 points[i] = accum;
         accum += incr;
      }
   }

   /**
    * Returns the preferred size as the minimum size.
    *  
    * @return minimum Dimension
    * @see atg.dynamometer.Slider#getMinimumSize
    */

   public Dimension getMinimumSize()
   {
      return getPreferredSize();
   }

   /**
    * Returns a Dimension that contains the summed 
    * width of all the slider strings scaled by the label
    * spacing, and the height of a slider pointer plus the
    * height of the font in use.
    *  
    *@return preferred Dimension
    */
   public Dimension getPreferredSize()
   {
      FontMetrics fm = getToolkit().getFontMetrics(getFont());
      int width = 0;
      int height =  getPointerSize().height + fm.getHeight();
      Vector labels = getLabels();

      for (int n = labels.size() - 1; n >= 0; n--)
      {
	 width += fm.stringWidth(labels.elementAt(n).toString());
      }

      width = (int)(width * getLabelSpacing());

      return new Dimension(width, height);
   }

  /*-------------------------+
   | private instance vars |
   +-------------------------*/

   public static int mEdgeWidth = 2;
   public static int mMullionSaliency = 2;
   public static int mLacuna = 8;
   public static String CLASS_VERSION=
   "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/HorizontalLabelSlider.java#2 $$Change: 878943 $";
   
}
