/*
 * Paints an optional image at its top-left corner beneath its child components and sizes itself to
 * that image. The image is loaded through Dynamometer.getResourceIcon, which waits for loading to
 * finish; with no image, zero sizes are reported and only the children are painted.
 */
package atg.dynamometer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Container
{
   /*--------------+
    | constructors  |
    +--------------*/

   public ImageCanvas()
   {
   }
   public ImageCanvas(String imageFileName)
   {
      mImage = Dynamometer.getResourceIcon (imageFileName, this);
   }

   /*--------------+
    | public methods |
    +--------------*/

   public void paint(Graphics g)
   {
      // The image is drawn before super.paint so that child components appear on top of it.
      if (null != mImage)
         g.drawImage(mImage, 0, 0, this);

      super.paint (g);
   }

   /*-------------------+
    | instance accessors |
    +-------------------*/

   public Image getImage() { return mImage; }
  
   /*-----------------------+
    | overrides of Container |
    +-----------------------*/
    
   public  Dimension    getMinimumSize()
   {
      if (null == mImage)
         return new Dimension();

      return new Dimension(mImage.getWidth(this), mImage.getHeight(this));
   }
   
   public Dimension     getPreferredSize()
   {
      // Preferred size equals minimum size, so layouts ask for exactly the image's dimensions.
      return getMinimumSize();
   }

   /*--------------+
    | image data   |
    +--------------*/

   private Image mImage;

   /**
    * Source control version info for this class.
    */
   public static String CLASS_VERSION = 
   "$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ImageCanvas.java#2 $$Change: 878943 $";
}
