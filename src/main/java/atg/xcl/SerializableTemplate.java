package atg.xcl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.w3c.dom.Document;

/**
 * A template wrapped around a Document so that it can be serialized.
 *
 * @see XclContextBuilder
 * @see atg.dms.patchbay.beans.TemplateEditor
 * @see atg.dms.patchbay.beans.ProgramEntry#getEditedTemplate
 */
public class SerializableTemplate
  implements XclTemplate, Serializable
{
    public static String CLASS_VERSION =
           "$Id: //product/DAS/version/11.1/Java/atg/xcl/SerializableTemplate.java#2 $$Change: 878943 $";

  /**
   * Fixed so stored templates keep deserializing after compatible changes to this class.
   */
  static final long serialVersionUID = -2297305589206267374L;

  //---------------------------------------
  /**
   * The document.
   * @beaninfo
   *   hidden: true
   *   transient: true
   */
  //---------------------------------------

  Document mDocument;

  //---------------------------------------
  /** 
   * The serialized context.
   * @beaninfo
   *   hidden: true
   */
  //---------------------------------------

  byte[] mSerializedContext;

  //---------------------------------------
  /**
   * ClassLoader to use in building context.
   */
  //---------------------------------------

  transient ClassLoader mClassLoader;

  //---------------------------------------
  /**
   * The cached context (non-null only during deserialization)
   */
  //---------------------------------------

  transient XclContext mCachedContext = null;
  
  //---------------------------------------
  /**
   * Creates a new serializable template from a Document.
   *
   * @param pDocument The document to wrap.
   */
  //---------------------------------------

  public SerializableTemplate (Document pDocument)
       throws XclException
  { 
    this (pDocument, null);
  }

  //---------------------------------------
  /**
   * Creates a new serializable tempalte from a Document.
   *
   * @param pDocument The document to wrap.
   * @param pClassLoader The ClassLoader to use in building the context.
   */
  //---------------------------------------

  public SerializableTemplate (Document pDocument,
				  ClassLoader pClassLoader)
       throws XclException
  {
    // The document is rejected up front even though it is only stored when the root is not marked
    // serializable.
    if (!(pDocument instanceof Serializable))
      throw new XclException ("Document class not serializable: " +
			      pDocument.getClass());
      
    mClassLoader = pClassLoader;

    // Check the serializable bit in the root element.  If it is
    // false, don't try to create a context up front.

    if (pDocument.getDocumentElement().getAttribute("serializable").equals("true")) {
      try {
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	ObjectOutputStream oos = new ObjectOutputStream (bos);
	oos.writeObject(doBuildContext (pDocument));
	oos.close();
	mSerializedContext = bos.toByteArray();
      } catch (IOException exc) {
	throw new XclException (exc);
      }
    } else {
      // Stash the document tree for lazy evaluation
      mDocument = pDocument;
    }
  }

  //---------------------------------------
  /**
   * Changes the classloader used to construct trees
   */
  //---------------------------------------

  public void setClassLoader (ClassLoader pClassLoader)
  {
    mClassLoader = pClassLoader;
  }

  //---------------------------------------
  /**
   * Returns the template's context.
   */
  //---------------------------------------

  public XclContext createContext ()
    throws XclException
  {
    // Without a document, mSerializedContext is used, so each call yields a fresh deserialized
    // copy rather than a shared context.
    if (mDocument != null)
      return doBuildContext (mDocument);
    else
      return deserializeContext();
  }

  //---------------------------------------
  /**
   * Builds the template's contents into the given context.
   */
  //---------------------------------------

  public void buildContext (XclContext pCtx)
    throws XclException
  {
    if (mDocument != null) {
      long startTime = System.currentTimeMillis();
      XclContextBuilder builder = new XclContextBuilder (mDocument, pCtx, mClassLoader);
      builder.buildContext();
      if (Xcl.sLoggingEnabled)
	System.out.println ("SerializableTemplate: parsed DOM in " +
			    (System.currentTimeMillis() - startTime) +
			    " msec");
    } else {
      // A stored context is merged into the caller's context, then references are resolved against
      // the combined contents.
      deserializeContext().mergeInto (pCtx);
      pCtx.resolve();
    }
  }

  //---------------------------------------
  /**
   * Builds a new context from the given document.
   */
  //---------------------------------------

  protected XclContext doBuildContext (Document pDocument)
  {
    long startTime = System.currentTimeMillis();
    XclContext ctx = new XclContext();
    XclContextBuilder builder = new XclContextBuilder (pDocument, ctx, mClassLoader);
    builder.buildContext();
    if (Xcl.sLoggingEnabled)
      System.out.println ("SerializableTemplate: parsed DOM in " +
			  (System.currentTimeMillis() - startTime) +
			  " msec");
    return ctx;
  }

  //---------------------------------------
  /**
   * Returns the template's context, deserialized from the stored bytes.
   */
  //---------------------------------------

  protected XclContext deserializeContext()
    throws XclException
  {
    // If there's a cached context available, return it

    synchronized (this) {
      // The context produced while reading this object is handed out once and cleared, so the next
      // caller gets its own copy.
      if (mCachedContext != null) {
	XclContext ctx = mCachedContext;
	mCachedContext = null;
	return ctx;
      }
    }

    try {
      long startTime = System.currentTimeMillis();
      // Deserializing produces an independent context each time, which is why the bytes are kept
      // rather than the context.
      ObjectInputStream ois = new ObjectInputStream (new ByteArrayInputStream (mSerializedContext));
      XclContext ctx = (XclContext)ois.readObject();
      ois.close();
      if (Xcl.sLoggingEnabled)
	System.out.println ("SerializableTemplate: deserialized context in " +
			    (System.currentTimeMillis() - startTime) +
			    " msec");
      return ctx;
    } catch (Exception exc) {
      throw new XclException (exc);
    }
  }

  //---------------------------------------
  /**
   * Called by the serialization system to notify that we're
   * being deserialized.
   */
  //---------------------------------------

  private void readObject (ObjectInputStream stream)
       throws IOException, ClassNotFoundException
  {
    // After default reading, the context is deserialized eagerly so broken bytes fail during
    // readObject instead of on first use.
    stream.defaultReadObject();
    if (mSerializedContext != null)
      try {
	mCachedContext = deserializeContext();
      } catch (XclException exc) {
	// Wrapped as IOException because readObject may only throw I/O and class errors.
	throw new IOException (exc.toString());
      }
  }
}
