package atg.nucleus;

/**
 *  This is a utility class holding the classloader
 *  configured for use by Nucleus.
 */

public class ClassLoaderConfiguration {
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ClassLoaderConfiguration.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------

  public static ClassLoader sClassLoader = null;

  //--------------------------------------

  /**
   * This is a method to configure the desired class-loader.
   *
   * @param pClassLoader - the classloader for use by nucleus in the vm
   */
  public static void setClassLoader(ClassLoader pClassLoader)
    { sClassLoader = pClassLoader; }

  //--------------------------------------

  /**
   * This is a method to retrieve the desired class-loader.  This will be
   * null until it is set.
   *
   * @return ClassLoader - the classloader used by nucleus
   */
  public static ClassLoader getClassLoader()
    { return sClassLoader; }

  //--------------------------------------

}
