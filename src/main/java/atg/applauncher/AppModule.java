package atg.applauncher;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Represents an application module to be launched.  An application module 
 * is like a JAR file with a Manifest that has additional custom attributes to 
 * control its location, dependencies, and other properties.
 */
public class AppModule
       implements Serializable, AppModuleInterface
{
  //---------------------------------------------------------------------
  /** CLASS_VERSION */
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/AppModule.java#2 $$Change: 890070 $";

  //---------------------------------------------------------------------
  /** serialVersionUID */
  private final static long serialVersionUID =  3004803125050689279L;

  //---------------------------------------------------------------------
  /** the name of the module */
  private String mName;

  //-------------------------------------
  /** the names modules required to also be reflected in a Class-Path for
   *  this module
   */
  private List mRequiredModuleNames = Collections.EMPTY_LIST;

  //-------------------------------------
  /** the names modules required to reflected in a Class-Path for
   * this module, if the module is present in the application's build
   */
  private List mRequiredIfPresentModuleNames = Collections.EMPTY_LIST;

  //-------------------------------------
  private transient Manifest mManifest = null;

  //---------------------------------------------------------------------
  /**
   * Create the object.
   *
   * @param pName the logical name of the module.
   * @param pManifest the manifest of the module.
   */
  public AppModule(String pName, Manifest pManifest)
  {
    mName = pName;
    mManifest = pManifest;
    // The manifest must be non-null, because getMainAttributes is called without a check.
    Attributes attributes = mManifest.getMainAttributes();
    if (attributes != null) {
      String required = attributes.getValue("ATG-Required");
      if (required != null) {
        // Required names are split the same way as other list attributes. With no attribute, the
        // shared immutable empty list stays in place.
        mRequiredModuleNames = AppUtils.parseStringList(required);
      }
      String requiredIfPresent =
               attributes.getValue("ATG-Required-If-Present");
      if (requiredIfPresent != null) {
        mRequiredIfPresentModuleNames = AppUtils.parseStringList(requiredIfPresent);
      }
    }
  }

  //---------------------------------------------------------------------
  /**
   * Get the name of the module.
   *
   * @return the module name
   */
  public String getName()
  {
    return mName;
  }

  //---------------------------------------------------------------------
  /**
   * Get the manifest for the JAR file.
   *
   * @return the Manifest instance
   */
  public Manifest getManifest()
  {
    return mManifest;
  }

  //---------------------------------------------------------------------
  /**
   * Changes the meta-data of the module 
   * @param pManifest sets the manifest to use with the module
   */
  public void setManifest(Manifest pManifest)
  {
    mManifest = pManifest;
  }


  //---------------------------------------------------------------------
  /**
   * Get the names of the modules which this module depends on.
   *
   * @return the list of required modules
   */
  public List getRequiredModuleNames()
  {
    return mRequiredModuleNames;
  }

  //---------------------------------------------------------------------
  /**
   * returns required modules that appear in a Class-Path only if the
   * module is present in the build.
   *
   * @return the list of optionally required modules
   */
  public List getRequiredIfPresentModuleNames()
  {
    return mRequiredIfPresentModuleNames;
  }

  //---------------------------------------------------------------------
  /**
   * Convenience method for getting the value of an attribute from the
   * main manifest section.
   *
   * @param pAttributeName the attribute
   * @return the attribute value or null if not found
   */
  public String getAttribute(String pAttributeName)
  {
    Attributes attributes = mManifest.getMainAttributes();
    if (attributes != null) {
      return attributes.getValue(pAttributeName);
    }
    else {
      return null;
    }
  }


  //---------------------------------------------------------------------
  /**
   * Convenience method for getting a list of attributes by splitting
   * them by their spaces.
   *
   * @param pAttributeName the attribute
   * @return the attribute value or null if not found
   */
  public List getListAttribute(String pAttributeName)
  {
    Attributes attributes = mManifest.getMainAttributes();
    if (attributes != null) {
      String value = attributes.getValue(pAttributeName);
      if (value != null) {
        return AppUtils.parseStringList(value);
      }
    }
    return null;
  }

  //---------------------------------------------------------------------
  /**
   * Convenience method for getting a list of attributes by splitting
   * them by their spaces, from the "ATG-Applies-To-" section for a version.
   *
   * @param pAttributeName the attribute
   * @param pVersion the version whose section is searched
   * @return the attribute value or null if not found
   */
  public List getVersionSpecificListAttribute(String pAttributeName, String pVersion)
  {
    // Looks in the named manifest section, not the main attributes. A missing section or value
    // gives null, never an empty list.
    Attributes attrs = getManifest().getAttributes("ATG-Applies-To-" + pVersion);
    
    if(attrs != null) {
      String val = attrs.getValue(pAttributeName);
      if(val != null) {
        return AppUtils.parseStringList(val);
      }
    }
    return null;
  }

  //---------------------------------------------------------------------
  /**
   * Get the contents of the AppModule for object serialization.
   *
   * @param pStream the object output stream
   * @throws IOException if the data can't be written
   */
  private void writeObject(ObjectOutputStream pStream)
                throws IOException
  {
    pStream.defaultWriteObject();
    // The manifest is transient, so it is written after the default fields in manifest format, and
    // readObject must read it back in the same order.
    mManifest.write(pStream);
  }

  //---------------------------------------------------------------------
  /**
   * Set the contents of the AppModule post object serialization.
   *
   * @param pStream the object input stream
   * @throws IOException if the data can't be restored
   */
  private void readObject(ObjectInputStream pStream)
                throws IOException, ClassNotFoundException
  {
    pStream.defaultReadObject();
    // The Manifest is read straight from the object stream, the counterpart of the write in
    // writeObject.
    mManifest = new Manifest(pStream);
  }

  //---------------------------------------------------------------------
  /**
   * Converts object to printable string.
   *
   * @return the string
   */
  public String toString()
  {
    return mName;
  }

  //---------------------------------------------------------------------
  /**
   * Checks if this module logically depends on another module.
   *
   * @param pModuleMap the modules by name
   * @param pModule the module to check if we depend on 
   * @param pVisited the list of visited nodes to debug loops
   * @return true if this module requires pModule directly or through its
   *   required modules, or lists it as required if present
   * @throws AppLauncherException if a dependency loop is found
   */  
  boolean dependsOn(Map pModuleMap, AppModule pModule, List pVisited) throws AppLauncherException
  {
    // A module already on the visiting path means the required-module chain has come back to
    // itself.
    if (pVisited.contains(this)) {
      throw new AppLauncherException("module dependency loop: " + pVisited);
    }

    // first, see if we are dependent directly.
    if (mRequiredModuleNames.contains(pModule.getName())) {
      return true;
    }
    
    // Visited is used as a stack: this module is pushed before the recursion and popped on every
    // normal return.
    pVisited.add(this);

    // next, check if we depend on anyone in the list that depends on this module.
    for (int i = 0; i < mRequiredModuleNames.size(); i++) {
      // Required names outside the collected set are skipped, not treated as errors.
      AppModule m = (AppModule)pModuleMap.get(mRequiredModuleNames.get(i));
      if (m != null && m.dependsOn(pModuleMap, pModule, pVisited)) {
        pVisited.remove(this);
        return true;
        
      }
    }

    pVisited.remove(this);

    // finally, check if we list the module as possibly dependent.
    if (mRequiredIfPresentModuleNames.contains(pModule.getName())) {
      return true;
    }
    
    return false;
  }
    
    
}
