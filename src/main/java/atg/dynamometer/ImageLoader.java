package atg.dynamometer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * This is a loader for GIFs/JPEGs from either a ZIP file or a
 * directory.
 */

public class ImageLoader {

    /** Load an image from a zip file. */

    public static Image load(String imageName, String zipfileName) {
	java.awt.Image image = null;
	java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();

        try {
            // Any ZIP or I/O failure, including a missing archive, yields null rather than an
            // exception, so callers can fall back to another source.
            ZipFile zipfile = new ZipFile(zipfileName);
            // A missing entry leaves image null; entries of unknown size (-1) or zero length are
            // skipped the same way.
            ZipEntry zipentry = zipfile.getEntry(imageName);
            if (zipentry != null) {
                long size = zipentry.getSize();
                if (size > 0) {
                    // The cast assumes the entry is under 2 GB; a larger size would truncate.
                    byte [] bytes = new byte[(int)size];
                    InputStream in = new BufferedInputStream(zipfile.getInputStream(zipentry));
                    // A single read is relied on to fill the whole array; a short read leaves
                    // trailing zero bytes.
                    in.read(bytes);
                    in.close();
                    // createImage decodes lazily, so a corrupt entry still returns a non-null
                    // Image here.
                    image = tk.createImage(bytes);
                }
            }
        } catch (java.util.zip.ZipException e) {
            return null;
        } catch (java.io.IOException e) {
            return null;
        }

	return image;
    }

    /**
     * Load an image from a zip file which is contained in a particular
     * directory within that file.
     */
    public static Image load(String imageName, String zipFileName, 
			     String zipFilePath) {
	// Entry names inside a ZIP always use '/', never the platform separator; "img" and "img/" both
	// give "img/<name>".
	if (!zipFilePath.endsWith("/"))
	    zipFilePath = zipFilePath + "/";
	return ImageLoader.load(zipFilePath + imageName, zipFileName);
    }

    /**
     * Load an image from either a zip file or the current working directory.
     */
    public static Image loadFromZipOrCurrentDirectory(String imageName,
						      String zipFileName,
						      String zipFilePath,
						      boolean verify) {
	// A null return from the ZIP path is the only trigger for the directory fallback.
	Image image = load(imageName, zipFileName, zipFilePath);
	if (null == image)
	    image = ImageLoader.loadFromDirectory(imageName, verify);
	return image;
    }
    /**
     * Load an image from either a zip file or another directory
     */
    public static Image loadFromZipOrDirectory(String imageName, 
					       String pathToZip,
					       String zipFileName,
					       String pathInZip,
					       boolean verify) {
	// pathToZip is a file-system path, so the platform separator applies here, unlike the path
	// inside the ZIP.
	String sep = System.getProperty("file.separator");
	// An empty pathToZip stays empty so the ZIP name is resolved against the working directory.
	if (pathToZip.length() > 0 && !pathToZip.endsWith(sep)) {
	    pathToZip = pathToZip + sep;
	}
	Image image = ImageLoader.load(imageName,
				       pathToZip + zipFileName,
				       pathInZip);
	if (null != image)
	    return image;

	// Fallback order: working directory first, then the directory holding the ZIP.
	image = ImageLoader.loadFromDirectory(imageName, verify);
	if (null == image)
	    image = ImageLoader.loadFromDirectory(pathToZip + imageName, verify);
	return image;
    }

    /** Load an image from a directory.	 */

    public static Image loadFromDirectory(String imageName, boolean verify) {
	// Without verify, getImage returns an Image even for a missing file, so null only ever means
	// verify found no file.
	if (verify) {
	    File f = new File(imageName);
	    if (!f.exists())
		return null;
	}

        return Toolkit.getDefaultToolkit().getImage(imageName);
    }

    /**
     * Returns the image size.
     */
    public static Dimension getImageSize(Image pImage) {
	// Passing a null observer gives -1 for a dimension not yet loaded.
	return new Dimension(pImage.getWidth(null), pImage.getHeight(null));
    }


    /** Version information. */

    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/dynamometer/ImageLoader.java#2 $$Change: 878943 $";

}
