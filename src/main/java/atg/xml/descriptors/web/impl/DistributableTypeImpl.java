/*
 * Binds an XML element that carries at most one identifier attribute and has no content, and moves
 * it between XML and Java. Serialization writes only that identifier, as an attribute. The inner
 * Unmarshaller is a small state machine driven by SAX-style callbacks: it fills _Id while the
 * element is read and hands every other event back to its parent handler. createRawValidator
 * builds a validator from the grammar fragment that is loaded once when the class initialises.
 */
package atg.xml.descriptors.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.SAXException;

public class DistributableTypeImpl
  implements atg.xml.descriptors.web.DistributableType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

  /**
   * Identifier text, null when absent. It is set by setId, or by the unmarshaller after whitespace
   * collapsing and registration in the context's ID table.
   */
  protected java.lang.String _Id;
  /**
   * Loaded once at class initialisation and shared by every validator that createRawValidator
   * builds.
   */
  private final static com.sun.msv.grammar.Grammar schemaFragment = SchemaDeserializer.deserialize("");
  
  private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
    return atg.xml.descriptors.web.DistributableType.class;
  }
  
  public java.lang.String getId() {
    return _Id;
  }
  
  public void setId(java.lang.String value) {
    _Id = value;
  }
  
  public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
    return new Unmarshaller(context);
  }
  
  public java.lang.Class getPrimaryInterfaceClass() {
    return PRIMARY_INTERFACE_CLASS();
  }
  
  /**
   * Writes nothing, because this type has no child content.
   */
  public void serializeElements(XMLSerializer context)
    throws SAXException
  {
  }
  
  public void serializeAttributes(XMLSerializer context)
    throws SAXException
  {
    // A null identifier means no attribute is emitted at all. The value passes through
    // context.onID before it is written as text, and a conversion failure goes to
    // Util.handlePrintConversionException instead of propagating.
    if (_Id != null) {
      context.startAttribute("", "");
      try {
        context.text(context.onID(_Id));
      } catch (java.lang.Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endAttribute();
    }
    
  }
  
  public void serializeAttributeBodies(XMLSerializer context)
    throws SAXException
  {
    
  }
  
  public java.lang.String ____jaxb____getId() {
    return _Id;
  }
  
  public java.lang.Class getPrimaryInterface() {
    return atg.xml.descriptors.web.DistributableType.class;
  }
  
  public DocumentDeclaration createRawValidator() {
    return new REDocumentDeclaration(schemaFragment);
  }
  
  /**
   * States: 0 is outside the attribute and is also where the element ends, 1 expects the
   * attribute's text, and 2 expects the attribute to close. For example, enterAttribute, text,
   * leaveAttribute moves the state from 0 to 1 to 2 and back to 0.
   */
  public class Unmarshaller
    extends ContentHandlerEx
  {
    
    public Unmarshaller(UnmarshallingContext context) {
      super(context, "---");
    }
    
    protected UnmarshallableObject owner() {
      return DistributableTypeImpl.this;
    }
    
    public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes attrs)
      throws UnreportedException
    {
      // In state 0 this object has nothing more to read, so the event goes back to the parent
      // handler.
      switch (state) {
        case  0 :
          revertToParentFromEnterElement(___uri, ___local, attrs);
          return ;
        default:
          super.enterElement(___uri, ___local, attrs);
          break;
      }
    }
    
    public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
      throws UnreportedException
    {
      switch (state) {
        case  0 :
          revertToParentFromLeaveElement(___uri, ___local);
          return ;
        default:
          super.leaveElement(___uri, ___local);
          break;
      }
    }
    
    public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
      throws UnreportedException
    {
      switch (state) {
        case  0 :
          // Only the attribute with exactly this namespace and local name is taken here; any other
          // attribute in state 0 goes back to the parent.
          if (("" == ___uri)&&("" == ___local)) {
            state = 1;
            return ;
          }
          revertToParentFromEnterAttribute(___uri, ___local);
          return ;
        default:
          super.enterAttribute(___uri, ___local);
          break;
      }
    }
    
    public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
      throws UnreportedException
    {
      switch (state) {
        case  2 :
          if (("" == ___uri)&&("" == ___local)) {
            goto0();
            return ;
          }
          break;
        case  0 :
          revertToParentFromLeaveAttribute(___uri, ___local);
          return ;
      }
      super.leaveAttribute(___uri, ___local);
    }
    
    public void text(java.lang.String value)
      throws UnreportedException
    {
      try {
        switch (state) {
          case  0 :
            revertToParentFromText(value);
            return ;
          case  1 :
            try {
              // Whitespace is collapsed, so "  a  b " becomes "a b", and the value is then
              // registered in the ID table. The returned value is kept; a failure goes to
              // handleParseConversionException, and the state still advances to 2.
              _Id = ((java.lang.String) context.addToIdTable(WhiteSpaceProcessor.collapse(value)));
            } catch (java.lang.Exception e) {
              handleParseConversionException(e);
            }
            state = 2;
            return ;
        }
      } catch (java.lang.RuntimeException e) {
        handleUnexpectedTextException(value, e);
      }
    }
    
    /**
     * Returns to state 0. If the context still lists the same attribute, it is marked consumed so
     * it is not offered again.
     */
    private void goto0()
      throws UnreportedException
    {
      state = 0;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return ;
      }
    }
  }

}
