package atg.install;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *	Class PropertiesFile - equivelent  to java.util.Properties, however
 *	a path name is stored with the file.
 */

public class PropertiesFile extends Properties
{
    /**
     * Fixed so serialised instances stay compatible while the class changes.
     */
    static final long serialVersionUID = 7841927693508137229L;
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/install/PropertiesFile.java#2 $$Change: 878943 $";

    protected String mPath;

    /**
     *	Class constructor.  Sets this property file's path, and loads
     *  any previously stored properties.
     */

    public PropertiesFile(String pPath)
    {
	super();
	mPath = pPath;
	// A missing or unreadable file leaves the properties empty rather than failing.
	load();
    }

    /**
     * Ths PropertiesFile is initilized with props 'set to properties defaults'...
     */
    public PropertiesFile(String pPath, Properties pProps)
    {
	// The given properties become defaults, consulted on lookup but not written by store; the file
	// is not loaded.
	super(pProps);
	mPath = pPath;
    }

    public void save(String pHeader)
    {
	FileOutputStream fos = null;

	try
	{
	    File f = new File(mPath);
	    // Creates missing parent directories first; a bare file name has no parent and is written
	    // to the working directory.
	    if (!f.exists() && f.getParent() != null)
	    {
		File dir = new File(f.getParent());
		dir.mkdirs();
	    }
	    fos = new FileOutputStream(f);
	    store(fos, pHeader);
	}
	catch (IOException ioe)
	{      
	    // Errors are reported on stderr and swallowed, so callers cannot tell whether the save
	    // succeeded.
	    System.err.println("Error opening file " + mPath);
	}
	catch (NullPointerException npe)
	{
	    System.err.println("NullPointerException:" + npe.getMessage());
	}
	catch (SecurityException se)
	{
	    System.err.println("Access denied: " + mPath);
	}
	finally
	{
	    // fos stays null if opening failed, so only a stream that was actually opened is closed.
	    if (fos != null)
	    {
		try
		{
		    fos.close();
		}
		catch (IOException e)
		{
		    System.err.println("Error closing file: " + mPath);
		}
	    }
	}
    }

    /**
     *	Load the properties from disk.
     */

    public void load()
    {
	// try-with-resources closes the stream even when loading throws.
	try (FileInputStream in = new FileInputStream(new File(mPath)))
	{
	    load(in);
	}
	catch (FileNotFoundException fnfe)
	{
	}
	catch (SecurityException se)
	{
 	    System.err.println("Access denied: " + mPath);
	}
	catch (IOException e)
	{
	}
    }

    /**
     *	Set the file name and path
     */

    public void setPath(String pPath)
    {
	mPath = pPath;
    }

    /**
     *  Get the file name and path
     */

    public String getPath()
    {
	return mPath;
    }

    /** 
     *	Debugging method
     */

    public static void main(String[] pArgs)
    {
	if (pArgs.length != 1)
	{
	    System.err.println("Usage: PropertiesFile < file>");
	    System.exit(1);
	}

	PropertiesFile pf = new PropertiesFile(pArgs[0]);
	if (pf.isEmpty())
	{
	    pf.put("New England", "Patriots");
	    pf.put("Peabody", "Tanners");
	    pf.save("Super Bowl Contenders");
	}
	pf.list(System.out);
    }
}
