package atg.dynamometer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Draws the labels under a chart's horizontal axis: a left label, an optional right label, and a
 * centred label when there is room for it.
 */
public class HorizontalAxisLabelChart extends AxisLabelChart

{
   /*---------------+
    | public methods |
    +---------------*/

    public HorizontalAxisLabelChart (Chart chart)
    {
	 super(chart);

     }

   public void chart(Graphics g)
   {
      Insets insets = getInsets();
      Dimension size = getSize();
      getRecorder();
      FontMetrics fm = getFontMetrics(getFont());
      // Sets the minimum gap between labels to three widths of 'X'.
      int minSpace = fm.charWidth('X') * 3;
      int width = size.width - (insets.left + insets.right);
      String rightLabel = getRightLabel();
      String leftLabel = getLeftLabel();
      String label = getLabel();

      g.setColor(getLabelColor());

      // left-justified label is always drawn
      g.drawString(leftLabel, insets.left, size.height);
      // The right label's length includes one minSpace of padding from the right edge.
      int lRightLen = fm.stringWidth(rightLabel) + minSpace;
      int lLeftLen = fm.stringWidth(leftLabel);
      int lCenterLen = fm.stringWidth(label);

      // if there ain't enough room skip the right and center labels.
      if (width >= (lLeftLen + minSpace + lRightLen))
      {
         int rightXPos = width - lRightLen;

	 g.drawString(rightLabel, rightXPos, size.height);

         // adjust center if needed -- don't overlap left/right justified guys
         int avail = width - (lRightLen + lLeftLen + (minSpace * 2));
         if (avail >= lCenterLen)
         {
	     int centerXPos = insets.left + 
		 lLeftLen + minSpace + ((avail / 2) - (lCenterLen / 2));
	     g.drawString(label, centerXPos, size.height);
         }
      }
   }

   public String getLeftLabel()
   {
      // With no explicit left label, this shows the recorder's point count. Like getLabel, it
      // shows an empty string when there is no recorder.
      return (null != mLeftLabel) ? mLeftLabel : (null != getRecorder()) ?
                                       "" + getRecorder().getPoints() : "";
   }

   public void setLeftLabel(String l) { mLeftLabel = l; }

   public String getRightLabel() { return (null != mRightLabel) ? 
	                               mRightLabel : "0"; }

   public String getLabel() {  return (null != mLabel) ? 
	                          mLabel : (null != getRecorder()) ? 
	                                 getRecorder().getLabelX() : ""; }
   public void   setLabel(String label) { mLabel = label; }

   public void setRightLabel(String l) { mRightLabel = l; }

  /*-------------------------+
   | private instance vars |
   +-------------------------*/

   private String mLeftLabel;
   private String mRightLabel;
   private String mLabel;
   public static String CLASS_VERSION=
   "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/HorizontalAxisLabelChart.java#2 $$Change: 878943 $";
   
}
