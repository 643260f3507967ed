package atg.install;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows an image at its own size.
 */
public class ImageCanvas extends Canvas
{
    Image mImage;

    public ImageCanvas(Image pImage)
    {
	mImage = pImage;
    }

    public void paint(Graphics g)
    {
	// Passing this as observer repaints the canvas as more of the image arrives.
	g.drawImage(mImage, 0, 0, this);
    }

    public Dimension getPreferredSize()
    {
	// getWidth and getHeight return -1 while the size is unknown; that is clamped to 0. mImage
	// must not be null.
	return new Dimension(Math.max(mImage.getWidth(this), 0), Math.max(mImage.getHeight(this), 0));
    }

    public Dimension getMinimumSize()
    {
	return getPreferredSize();
    }
}
