package atg.service.registry;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Translator between objects and byte streams.
 */
public interface StreamTranslator
  extends Translator
{
  /** Reads an object from the stream (and closes it) */
  public Object fromStream(InputStream pInputStream, Object pContext) throws TranslationException;

  /** Writes an object to the stream (and closes it) */
  public void toStream(Object pObject, OutputStream pOutputStream, Object pContext) throws TranslationException;
}
