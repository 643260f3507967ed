package atg.install;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Loads the images of the install dialogs, fully decoded, so their size is known at once.
 */
public class ImageLoader
{
    /** The image in the file pFile, or null if it can't be read */
    public static Image loadImage(String pFile)
    {
	try
	{
	    // ImageIO.read also returns null for a file in a format it can't read.
	    return ImageIO.read(new File(pFile));
	}
	catch (IOException e)
	{
	    return null;
	}
    }

    /**
     * The image pResource of the jar pJarFile; one the jar lacks comes from the class path.
     * Returns null if neither has it.
     */
    public static Image loadImage(String pResource, String pJarFile)
    {
	try
	{
	    // Without the jar file the class path is tried straight away.
	    if (new File(pJarFile).isFile())
	    {
		ZipFile zip = new ZipFile(pJarFile);
		try
		{
		    ZipEntry entry = zip.getEntry(pResource);
		    if (entry != null)
		    {
			InputStream in = zip.getInputStream(entry);
			// An entry found is returned from here; the finally below still closes the zip.
			try { return ImageIO.read(in); } finally { in.close(); }
		    }
		}
		finally
		{
		    zip.close();
		}
	    }
	    // Reached when there is no jar or it lacks the entry.
	    InputStream in = ImageLoader.class.getClassLoader().getResourceAsStream(pResource);
	    if (in != null)
	    {
		try { return ImageIO.read(in); } finally { in.close(); }
	    }
	}
	catch (IOException e)
	{
	}
	// An IOException from the jar also lands here, so a failed jar read returns null without
	// trying the class path.
	return null;
    }
}
