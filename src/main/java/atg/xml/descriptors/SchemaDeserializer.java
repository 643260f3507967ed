package atg.xml.descriptors;

import com.sun.msv.grammar.Expression;
import com.sun.msv.grammar.ExpressionPool;
import com.sun.msv.grammar.Grammar;

/**
 * Reads the serialized schema fragments of the descriptor bindings.  The
 * bindings carry empty fragments, which the JAXB runtime's deserializer
 * rejects with an InternalError while the class is loaded; an empty
 * fragment gives here a Grammar that refuses use, so that the classes load
 * and unmarshal and marshal without validation.  Validating against such a
 * grammar throws an IllegalStateException.
 */
public class SchemaDeserializer
{
  /**
   * A grammar that is not available.
   */
  static class UnavailableGrammar
    implements Grammar
  {
    public Expression getTopLevel()
    {
      // Thrown on any use, so validation against a missing fragment fails instead of passing.
      throw new IllegalStateException("No schema fragment: validation is not available");
    }

    public ExpressionPool getPool()
    {
      throw new IllegalStateException("No schema fragment: validation is not available");
    }
  }

  /**
   * Deserializes a schema fragment.
   * @param pSerialized the serialized fragment
   * @return the grammar; an unavailable grammar if the fragment is empty
   */
  public static Grammar deserialize(String pSerialized)
  {
    // A new grammar is made per call; null is treated like an empty fragment.
    if (pSerialized == null || pSerialized.length() == 0)
      return new UnavailableGrammar();
    // Non-empty fragments go to the JAXB runtime class of the same simple name, hence the fully
    // qualified name.
    return com.sun.xml.bind.validator.SchemaDeserializer.deserialize(pSerialized);
  }
}
