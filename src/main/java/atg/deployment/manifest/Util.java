package atg.deployment.manifest;

import atg.core.util.ResourceUtils;
import atg.deployment.DeploymentConstants;
import atg.service.perfmonitor.PerformanceMonitor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * This class contains various utility methods used in the implementation
 * of the deployment framework manifest extraction & processing classes.
 * 
 */
public class Util implements DeploymentConstants, ResourceConstants {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/manifest/Util.java#2 $$Change: 878943 $";

  public static final String sBundleName = "atg.deployment.manifest.Resources";	  
  static ResourceBundle sBundle = null;  

  final static String MANIFEST_DIR = "META-INF/";
  final static String MANIFEST_VERSION = "1.0";

	
  /**
   * Jar up many files.  This code assumes that the files passed in are really existing
   * files.  They may be either directories or actual files.  (This is the primary use of
   * File.getCanonicalPath() -- we strip the rootDir from its canonical path to precisely
   * decide what we put in place in the zip file.
   *  
   * @param pJarFile           the .jar file to create 
   * @param pAttributes        attributes to put in the manifest 
   * @param pRelativeRoot      The root directory for these files.  Used for generating names
   *                           of the zip entries. 
   * @param pFiles             The files to jar.
   * @return A list of JarEntry objects. 
   */
  static List jar(
    File pJarFile, 
    Map  pAttributes, 
    File pRelativeRoot,
    List pFiles
    )
    throws IOException {
    
		// The size total is computed only while monitoring is enabled, so the loop costs nothing
		// otherwise; null files are skipped for the total only.
		try {
			if (PerformanceMonitor.isEnabled()) {
				long size = 0;
				Iterator iter = pFiles.iterator();
				File file;
				while (iter.hasNext()) {
					file = (File) iter.next();
					if (file != null)
						size += file.length();
				}
				PerformanceMonitor.startOperation(
					"Deployment",
					"Jar Up Manifest. Total Size Before Jarring :" + size);
			}
			// The buffer size passed here is 8192 bytes.
			return Util.jar(pJarFile, pAttributes, pRelativeRoot, pFiles, 8192);
		} finally {
			// The enabled flag is checked again here, so if monitoring is turned on between the
			// start and this point, endOperation may run without a matching start.
			if (PerformanceMonitor.isEnabled())
				PerformanceMonitor.endOperation();
		}

  }
  
  
  /**
   * Jar up many files.  This code assumes that the files passed in are really existing
   * files.  They may be either directories or actual files.  (This is the primary use of
   * File.getCanonicalPath() -- we strip the rootDir from its canonical path to precisely
   * decide what we put in place in the zip file.
   *  
   * @param pJarFile           the .jar file to create 
   * @param pAttributes        attributes to put in the manifest 
   * @param pRelativeRoot      The root directory for these files.  Used for generating names
   *                           of the zip entries. 
   * @param pFiles             The files to jar.
   * @param pBufferSize        The size of the buffer to use for reading the files.
   *
   * @return A list of JarEntry objects. 
   */
  public static List jar(
    File pJarFile, 
    Map  pAttributes, 
    File pRelativeRoot,
    List pFiles,
    int  pBufferSize
    )
    throws IOException {
    
    List entries = new ArrayList(pFiles.size());
    OutputStream out = null;
    
    try {    
      out = new FileOutputStream(pJarFile);
      out = new BufferedOutputStream(out, pBufferSize);

      java.util.jar.Manifest jm = new java.util.jar.Manifest();
      
      // Put out any attributes we have been given.
      
      if (pAttributes != null) {
        java.util.jar.Attributes a = jm.getMainAttributes();
        Iterator i = pAttributes.entrySet().iterator();
        
        while (i.hasNext()) {
          Map.Entry e = (Map.Entry)(i.next());
          String  key   = String.valueOf(e.getKey());
          String  value = String.valueOf(e.getValue());
          a.putValue(key, value);
        }
        
        // Put in manifest version as well.
        a.put(java.util.jar.Attributes.Name.MANIFEST_VERSION, MANIFEST_VERSION);
      }

      JarOutputStream jout = new JarOutputStream(out);

      byte[] buffer = new byte[pBufferSize];


      // The META-INF/ directory entry is written first and MANIFEST.MF right after it, which is
      // the order JarInputStream looks for when it reads the manifest back.
      JarEntry me = new JarEntry(MANIFEST_DIR);
      me.setTime(System.currentTimeMillis());
      me.setSize(0L);
      me.setCrc(0L);
      jout.putNextEntry(me);

      me = new JarEntry(MANIFEST_DIR + "MANIFEST.MF");
      me.setTime(System.currentTimeMillis());
      jout.putNextEntry(me);
      jm.write(jout);
      jout.closeEntry();
      
      Iterator i = pFiles.iterator();
      while (i.hasNext()) {
        File f = (File)(i.next());

        // Skip the file we're creating!
        if (f.equals(pJarFile)) {
          continue;
        }
        
        boolean isDirectory = f.isDirectory();
        String name = getZipEntryName(f, pRelativeRoot);
        
        JarEntry e = new JarEntry(name);
        e.setTime(f.lastModified());
        long size = isDirectory ? 0 :  f.length();
        // The declared size must match the bytes actually written or closeEntry throws
        // ZipException, so a file that changes size while being jarred will fail.
        e.setSize(size);         // must be this declared size

        // A STORED entry needs its size and CRC set before putNextEntry; a zero CRC is correct
        // only because no bytes follow. Non-empty entries stay DEFLATED, and the stream computes
        // their CRC.
        if (size == 0L) {
          // Empty entries are written as stored entries with a zero CRC.
          e.setMethod(ZipEntry.STORED);
          e.setCrc(0L);
        }
        
        jout.putNextEntry(e);

        if (! isDirectory) {
          InputStream in = null;
      
          try {
            in = new FileInputStream(f);
            in = new BufferedInputStream(in, pBufferSize);
            int read;
            while ((read = in.read(buffer, 0, pBufferSize)) != -1) {
              jout.write(buffer, 0, read);
            }
          } 
          finally {
            if (in != null) {
              in.close();
            }
          }
        }
        
        jout.closeEntry();
        entries.add(e);
      }

      // Closing jout also closes out; the outer finally closes out again, which also covers the
      // case where an exception is thrown before this line.
      jout.close();
      return entries;
    }
    finally {
      if (out != null) {
        out.close();
      }
    }
  }
  
  
  /**
   * Decompress the contents of a jar file.
   * 
   * @return The File objects created on disk when the zip file was unjarred
   */
  public static List unjar(File pJarFile, File pDirectory)
    throws IOException {

    return unjar(pJarFile, pDirectory, 8192);
  }
  
  
  /**
   * Decompress the contents of a jar file.
   * 
   * @return The File objects created on disk when the zip file was unjarred
   */
  public static List unjar(File pJarFile, File pDirectory, int pBufferSize)
    throws IOException {

    List files = new ArrayList(10);
    InputStream in = null;
    
    try {
    
      in = new FileInputStream(pJarFile);
      in = new BufferedInputStream(in, pBufferSize);
      JarInputStream jin = new JarInputStream(in);
      
      byte[] buffer = new byte[pBufferSize];
      
      // The manifest consumed by JarInputStream is not returned as an entry, so it is not
      // extracted.
      JarEntry e = jin.getNextJarEntry();
      
      while (e != null) {
        String name = e.getName();
        // Entry names always use '/', so they are converted to the local separator before being
        // resolved under pDirectory.
        name = name.replace('/', File.separatorChar);
        
        File outputFile = new File(pDirectory, name);

        // Reject entries that would be written outside the target directory.
        String rootPath = (pDirectory != null ? pDirectory : new File(".")).getCanonicalPath();
        // The trailing separator stops a sibling such as "/out2" from matching the root "/out".
        String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        String outputPath = outputFile.getCanonicalPath();
        if (!outputPath.equals(rootPath) && !outputPath.startsWith(rootPrefix)) {
          throw new IOException("Jar entry is outside the target directory: " + e.getName());
        }
        
        if (e.isDirectory()) {
          outputFile.mkdirs();
        }
        else {
          String parent = outputFile.getParent();
          if (parent != null) {
            File parentDir = new File(parent);
            parentDir.mkdirs();
          }
          
          OutputStream out = null;
          
          try {
            out = new FileOutputStream(outputFile);
            out = new BufferedOutputStream(out, pBufferSize);

            // A file is recorded as soon as it is opened, so on a failure the returned list is
            // never seen but the partial file stays on disk.
            files.add(outputFile);

            int bytesRead = 0;
            
            while (true) {
              bytesRead = jin.read(buffer, 0, pBufferSize);
              if (bytesRead == -1) {
                break;
              } 
              out.write(buffer, 0, bytesRead);
            } 
          }
          finally {
            if (out != null) {
              out.close();
            }
          }
        }
        e = jin.getNextJarEntry();
      }
      
      return files;
    } finally {
      if (in != null) {
        in.close();
      }
    }
  }
  
  
  /**
   * Generate the entry name for this file.  This is based upon the path of the file
   * after subtracting the path of the root.
   */
  public static String getZipEntryName(
    File pFile,
    File pRoot) 
    throws IOException {
    
    String name = pFile.getPath();
    boolean isDir = pFile.isDirectory();
        
    if (pRoot != null) {      
      String canonicalName = pFile.getCanonicalPath();
      String rootName      = pRoot.getCanonicalPath(); 
      
      // This is a plain string prefix test, so a root of "/a" also matches "/ab/x" and gives the
      // name "b/x"; a file outside the root keeps its raw getPath value.
      if (canonicalName.startsWith(rootName)) {
        name = canonicalName.substring(rootName.length());
      }
    } 

    name = name.replace(File.separatorChar, '/');
    // Only one leading "/" or "./" is removed, so "/docs/a.txt" becomes "docs/a.txt".
    if (name.startsWith("/")) {
      name = name.substring(1);
    } else if (name.startsWith("./")) {
      name = name.substring(2);
    }
    
    // Directory entries must end in '/' so that isDirectory is true on the reading side.
    if (isDir && ! name.endsWith("/")) {
      name += '/';
    }
    
    return name;
  }

	
  public static String getStringResource(String pResourceName) throws MissingResourceException {
    try{
      // The bundle is loaded lazily without synchronization, so concurrent first calls may each
      // load it; it is reassigned but not otherwise affected.
      if (sBundle == null) {
	    sBundle = ResourceUtils.getBundle(sBundleName);
      }
      return ResourceUtils.getMsgResource(pResourceName, sBundleName, sBundle);
    }
    catch (MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + sBundleName 
						   + "->" + pResourceName + ": " + exc);
      // The error is logged and then rethrown, so callers still see the failure.
      throw exc;
    }
  }


  /** 
   * Format a message, supplying arguments.
   */
  public static String format(String pMessage, Object[] pMessageArgs) {
    // With null arguments the pattern is returned unformatted, so quote characters and braces stay
    // as written; any non-null array, even an empty one, goes through MessageFormat, which strips
    // single quotes.
    if (pMessageArgs == null) {
      return pMessage;
    }
    return java.text.MessageFormat.format(pMessage, pMessageArgs);
  }

	
  /** 
   * Format a message with no parameters.
   *
   * @param pMsg  the message pattern
   */
  public static String format(String pMsg) {
    return format(pMsg, (Object[])null);
  }

	
  /** 
   * Format a message with one parameter.
   *
   * @param pMsg  the message pattern
   * @param pArg  the only arg
   */
  public static String format(String pMsg, Object pArg) {
    Object[] args = { pArg };
    return format(pMsg, args);
  }

	
  /** 
   * Format a message with two parameters.
   *
   * @param pMsg  the message pattern
   * @param pArg1 the first arg
   * @param pArg2 the second arg
   */
  public static String format(String pMsg, Object pArg1, Object pArg2) {
    Object[] args = { pArg1, pArg2 };
    return format(pMsg, args);
  }

	
  /** 
   * Format a message with three parameters.
   *
   * @param pMsg  the message pattern
   * @param pArg1 the first arg
   * @param pArg2 the second arg
   * @param pArg3 the third arg
   */
  public static String format(String pMsg, Object pArg1, Object pArg2, Object pArg3) {
    Object[] args = { pArg1, pArg2, pArg3 };
    return format(pMsg, args);
  }

	
  /** 
   * Format a message with four parameters.
   *
   * @param pMsg  the message pattern
   * @param pArg1 the first arg
   * @param pArg2 the second arg
   * @param pArg3 the third arg
   * @param pArg4 the fourth arg
   */
  public static String format(String pMsg, Object pArg1, Object pArg2, Object pArg3, Object pArg4) {
    Object[] args = { pArg1, pArg2, pArg3, pArg4 };
    return format(pMsg, args);
  }

	
  /** 
   * Format a message with five parameters.
   *
   * @param pMsg  the message pattern
   * @param pArg1 the first arg
   * @param pArg2 the second arg
   * @param pArg3 the third arg
   * @param pArg4 the fourth arg
   * @param pArg5 the fifth arg
   */
  public static String format(String pMsg, Object pArg1, Object pArg2, Object pArg3, Object pArg4,
			      Object pArg5) {
    Object[] args = { pArg1, pArg2, pArg3, pArg4, pArg5 };
    return format(pMsg, args);
  }
}
