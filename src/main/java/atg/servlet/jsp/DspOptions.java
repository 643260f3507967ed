package atg.servlet.jsp;

import atg.nucleus.Nucleus;
import atg.service.configuration.ResponseWrappingConfiguration;

import javax.servlet.jsp.JspException;

/**
 * Class to hold mutable parameters for the way the JSP tags behave.
 **/
public class DspOptions  {
    
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/DspOptions.java#2 $$Change: 878943 $";
  
  /**
   * The name path under which this special component is registered in Nucleus.
   */
  public static final String DSP_OPTIONS_PATH  = "/atg/servlet/jsp/DspOptions";
  
  /**
   * Fully qualified name of the run-time Java class which implemented the <code>renderContentItem</code> ATG Dynamo Server Pages tag. 
   */
  public static final String RENDER_CONTENT_ITEM_IMPL_CLASS_NAME =
      "atg.endeca.assembler.tag.RenderContentItem";
  
  /**
   * Return the DspOptions instance registered in Nucleus, resolving it on first use.
   **/
  
  public static DspOptions getInstance()
  {
    // Reads the volatile field once into a local so the null check and the return see the same
    // value.
    DspOptions optionsResult = sDspOptions;
    if (optionsResult == null) {
      // Two threads may both resolve the name on first use; each stores whatever Nucleus returns
      // for the same path.
      sDspOptions = (DspOptions) Nucleus.getGlobalNucleus().resolveName(DSP_OPTIONS_PATH);
      optionsResult = sDspOptions;
    } //if

    return optionsResult;
  } //getInstance          
  
  /**
   * The singleton instance.
   **/
  public static volatile DspOptions
      sDspOptions;    
  
  /** 
   When set to true (default), included pages have their output shared
   with the top-level page, by writing each chunk to bodyContent
   automatically.
  **/
  public boolean mDspIncludeWriteToBodyContent
    = true;

  /** 
   Page body error-logging option; defaults to true.
  **/
  protected boolean mDspPageLoggingBodyError = true;  
  
  public boolean isDspIncludeWriteToBodyContent()
  {
    return mDspIncludeWriteToBodyContent;
  }

  public void setDspIncludeWriteToBodyContent(boolean pDspIncludeWriteToBodyContent)
  {
    this.mDspIncludeWriteToBodyContent = pDspIncludeWriteToBodyContent;
  }

  public boolean isDspPageLoggingBodyError()
  {
    return mDspPageLoggingBodyError;
  }

  public void setDspPageLoggingBodyError(boolean pDspPageLoggingBodyError)
  {
    mDspPageLoggingBodyError = pDspPageLoggingBodyError;
  }  
  
//--------------------------------------------------
/**
 * This parameter is used from tags to indicate whether top level
 * should actually be flushed.
 */
  
  private boolean mDisableIncludeTopLevelFlush;
  
  public void setDisableIncludeTopLevelFlush(boolean pDisableIncludeTopLevelFlush)
  {
    mDisableIncludeTopLevelFlush = pDisableIncludeTopLevelFlush;
  }

  public boolean isDisableIncludeTopLevelFlush()
  {
    return mDisableIncludeTopLevelFlush;
  }
  
  //--------------------------------------------------
  
  /** 
   * The fully qualified name of the class to render a content item within the <code>dspel:renderContentItem</code> JSP tag.
   * Use of this tag requires the <code>DAF.Endeca.Assembler</code> product to be installed.
   */
  private String mRenderContentItemClassName = RENDER_CONTENT_ITEM_IMPL_CLASS_NAME;
  /**
   * Volatile so the class cached by loadRenderContentItemClass is visible to other threads.
   */
  volatile Class mRenderContentItemClass;
          
  /**
   * Mutator for the fully qualified class name of the component which will be used to render a Content Item.
   */
  public void setRenderContentItemClassName(String pRenderContentItemClassName) 
  { 
    mRenderContentItemClassName = pRenderContentItemClassName; 
  }   
  /**
   * Return the classname for the component to be used to render a Content Item. 
   */
  public String getRenderContentItemClassName() { return mRenderContentItemClassName; }
  /**
   * Return the class which will be used to render a Content Item.
   */  
  public Class getRenderContentItemClass() { return mRenderContentItemClass; }
  /**
   * Mutator for the class which will be used to render a Content Item.
   */
    public void setRenderContentItemClass(Class pRenderContentItemClass) 
    { 
      mRenderContentItemClass = pRenderContentItemClass; 
    }
  /**
   * Load the component used to render a content item.
   * After it's been loaded, cache a reference to the class into the mRenderContentItemClass instance variable.
   * 
   * @return returns the class used to render a content item.
  * @throws JspException thrown if the class was not found.
   */  
    public Class loadRenderContentItemClass()
      throws JspException
    {
      // Once a class has been cached, it is returned without touching any class loader.
      Class classResult = getRenderContentItemClass();
      if (classResult == null)
      {
        ClassLoader loaderThis = getClass().getClassLoader(); /* use our classloader */
        String strClassName = getRenderContentItemClassName();
        
        // A null configured name falls back to the built-in implementation class name.
        if (strClassName == null) {
          strClassName = RENDER_CONTENT_ITEM_IMPL_CLASS_NAME;
        } //if
    
        Class classImpl = null;
    
        /* Try to load the class with a context class loader, if we have one. */
        ClassLoader clContext = Thread.currentThread().getContextClassLoader();
    
        // The thread's context loader is tried first; a miss there is not an error.
        if (clContext != null)
        {
          try {
            classImpl = clContext.loadClass(strClassName);
            // Caches the class as soon as the context loader finds it, so the fallback below is
            // skipped.
            setRenderContentItemClass(classImpl);
          } //try
          catch (ClassNotFoundException ex) {
            /* If it's not in the context classloader, that's ok, we'll get it */
          }
        } //if
    
        // Falls back to the loader that loaded DspOptions itself.
        if (classImpl == null)
        {
  
          try {
            setRenderContentItemClass(loaderThis.loadClass(strClassName));
          } //try
          catch (ClassNotFoundException ex)
          {
            /* Failed to find an implementation */
            throw new JspException("renderContentItem requires DAF.Endeca.Assembler module.");
          }
        }
        // Reads back the cached value so both loader paths return through the same field.
        classResult = getRenderContentItemClass();
      }
      return classResult;
    }
        
//-------------------------------------
// Property: RenderContentItemDefaultAttributeName

  private String mRenderContentItemDefaultAttributeName = "contentItem";

  public void setRenderContentItemDefaultAttributeName(String pRenderContentItemDefaultAttributeName)
  {
    mRenderContentItemDefaultAttributeName = pRenderContentItemDefaultAttributeName;
  }

  public String getRenderContentItemDefaultAttributeName() { return mRenderContentItemDefaultAttributeName; }
  

//-------------------------------------
// Property: RenderContentItemFormatParameterName

  private String mRenderContentItemFormatParameterName = "format";

  public void setRenderContentItemFormatParameterName(String pRenderContentItemFormatParameterName)
  {
    mRenderContentItemFormatParameterName = pRenderContentItemFormatParameterName;
  }

  public String getRenderContentItemFormatParameterName() { return mRenderContentItemFormatParameterName; }
  
  //-----------------------------------------------------------------------------------------------------------------
  
  /**
   * The property to manage response wrapping.
   */
  private ResponseWrappingConfiguration mResponseWrappingConfiguration;
  
  public void setResponseWrappingConfiguration(
      ResponseWrappingConfiguration pResponseWrappingConfiguration)
  {
    mResponseWrappingConfiguration = pResponseWrappingConfiguration;
  }
  /**
   * Returns the response wrapping configuration.
   */
  public ResponseWrappingConfiguration getResponseWrappingConfiguration()
  {
    return mResponseWrappingConfiguration;
  }

  //-----------------------------------------------------------------------------------------------------------------
  
  /**
   * The property used to determine the max number of beans expressions that may be cached before a warning is 
   * written out to the error log.
   */
  private int mWarnOnBeanExpressionCacheSize = 5000;
  
  /**
   * Mutator for the warning threshold property value.
   * @param pWarnOnBeanExpressionCacheSize the new warning threshold
   */
  public void setWarnOnBeanExpressionCacheSize(int pWarnOnBeanExpressionCacheSize)
  {
    mWarnOnBeanExpressionCacheSize = pWarnOnBeanExpressionCacheSize;
  }
  
  /**
   * Accessor to check the warning threshold property value.
   * @return the warning threshold value of the number of cached bean expressions before a warning is written.
   */
  public int getWarnOnBeanExpressionCacheSize() {
    return mWarnOnBeanExpressionCacheSize;
  }  
  
} //end class DspOptions
