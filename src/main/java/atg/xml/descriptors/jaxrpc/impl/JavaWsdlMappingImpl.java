/*
 * Binds the java-wsdl-mapping root element to the mapping type it extends. It supplies the element
 * name, the interface class, a serializer and a validator built from a stored grammar.
 * Serialization wraps the inherited attributes and child elements in the root's start and end
 * tags. Unmarshalling runs a state machine in the inner handler: state 0 waits for the root tag,
 * state 1 hands a package-mapping child or matched attribute to the parent type's handler, that
 * handler returns in state 2, and state 3, reached at the closing tag, passes every later event
 * back to the enclosing handler.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.JavaWsdlMapping;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JavaWsdlMappingImpl
    extends JavaWsdlMappingTypeImpl
    implements atg.xml.descriptors.jaxrpc.JavaWsdlMapping, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Built once per class and shared by all instances; createRawValidator wraps it in a new
     * declaration on each call.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "java-wsdl-mapping";
    }

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.jaxrpc.JavaWsdlMapping.class;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext  context) {
        return new JavaWsdlMappingImpl.Unmarshaller(context);
    }

    /**
     * Returns the same class as getPrimaryInterface, through the private static helper.
     */
    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // Order matters: inherited attributes must be written before endAttributes closes the
        // start tag, and child elements only after it.
        context.startElement("", "java-wsdl-mapping");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Left empty because serializeElements writes the inherited attributes itself, inside the root
     * tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return atg.xml.descriptors.jaxrpc.JavaWsdlMapping.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Declared as an inner class so that owner() and the parent-type handlers it spawns all fill
     * in the same outer object.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return JavaWsdlMappingImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // The attributes pushed here are popped at the matching close tag in
                    // leaveElement, which keeps the context's attribute stack balanced.
                    if (("" == ___uri)&&("java-wsdl-mapping" == ___local)) {
                        context.pushAttributes(__atts);
                        beginMapping();
                        return ;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("package-mapping" == ___local)) {
                        // The parent type's handler is created on this same instance through the
                        // qualified new, so the child content fills the inherited fields; 2 is the
                        // state that leaveChild restores when that handler finishes.
                        spawnSuperClassFromEnterElement(((JavaWsdlMappingTypeImpl) JavaWsdlMappingImpl.this).new Unmarshaller(context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    break;
                case  3 :
                    // Once the root has closed, events belong to the enclosing handler, so they
                    // are passed back unchanged.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            // Events that no case matches fall through to the default handling of
            // ContentHandlerEx.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // The root's close tag is accepted only in state 2, that is, after the spawned
                    // handler has returned control here.
                    if (("" == ___uri)&&("java-wsdl-mapping" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Mirrors the element case: a matching attribute in state 1 is also
                        // delegated to the parent type's handler, which returns in state 2.
                        spawnSuperClassFromEnterAttribute(((JavaWsdlMappingTypeImpl) JavaWsdlMappingImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String ___value)
            throws UnreportedException
        {
            // Text in any state other than 3 is dropped. A RuntimeException thrown while handing
            // text back goes to handleUnexpectedTextException.
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(___value);
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(___value, e);
            }
        }

        public void leaveChild(int ___nextState)
            throws UnreportedException
        {
            // Only next state 2 is expected from the spawned handler; any other value is left to
            // the base class.
            switch (___nextState) {
                case  2 :
                    state = 2;
                    return ;
            }
            super.leaveChild(___nextState);
        }

        // Moves to state 1 and consumes the matching attribute if one is present.
        private void beginMapping()
            throws UnreportedException
        {
            int $ai;
            state = 1;
            $ai = context.getAttribute("", "");
            // getAttribute gives a negative index when no match is found, so nothing is consumed
            // in that case.
            if ($ai >= 0) {
                context.consumeAttribute($ai);
            }
        }

    }

}
