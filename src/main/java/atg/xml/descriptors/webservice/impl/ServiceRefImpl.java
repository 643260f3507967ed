/*
 * Reads and writes the service-ref element around content that ServiceRefTypeImpl owns. On
 * reading, the Unmarshaller tracks the tag through states 0 (before it), 1 (open), 2 (inner
 * content finished) and 3 (closed), and hands the inner content to a ServiceRefTypeImpl
 * unmarshaller working on this same object. On writing, serializeElements puts the tag around the
 * superclass attribute and element output. Validation uses one grammar that is loaded when the
 * class loads and shared by all instances.
 */
package atg.xml.descriptors.webservice.impl;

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

public class ServiceRefImpl
    extends atg.xml.descriptors.webservice.impl.ServiceRefTypeImpl
    implements atg.xml.descriptors.webservice.ServiceRef, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Read only by createRawValidator; assigned once in the static initializer below.
     */
    private static final Grammar schemaFragment;

    /**
     * Paired with the local name below to identify the element: empty namespace URI, local name
     * service-ref, the same pair serializeElements writes and the Unmarshaller matches.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "service-ref";
    }

    /**
     * Both getPrimaryInterfaceClass and getPrimaryInterface yield ServiceRef.class, the first
     * through this helper.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.webservice.ServiceRef.class;
    }

    /**
     * Each call makes a new handler whose owner() is this instance, so unmarshalled values land in
     * this object.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ServiceRefImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Order matters: attributes from the superclass must come after startElement and before
     * endAttributes closes the start tag, and child content only after that.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "service-ref");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Empty because this object's attributes are already written inside its own tag by
     * serializeElements, so nothing is added to an enclosing element's tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return atg.xml.descriptors.webservice.ServiceRef.class;
    }

    /**
     * Wraps the shared grammar in a new MSV document declaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * Inner class, so the superclass unmarshallers it spawns are created on the enclosing
     * ServiceRefImpl.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return ServiceRefImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            int idx;
            // Names are compared with ==, so a match needs the caller to supply the same String
            // instances as these literals.
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("service-ref" == ___local)) {
                        // Pushed here so the superclass unmarshaller started in state 1 can read
                        // the attributes; they are popped in state 2 when the end tag arrives.
                        context.pushAttributes(__atts);
                        state = 1;
                        idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                        }
                        return ;
                    }
                    break;
                // State 3 means the element is closed, so the event belongs to the parent handler
                // and control returns to it.
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    if (("" == ___uri)&&("service-ref" == ___local)) {
                        // A ServiceRefTypeImpl unmarshaller on this object takes over with return
                        // state 2; when it finishes, leaveChild(2) moves this handler to state 2.
                        spawnSuperClassFromLeaveElement(((ServiceRefTypeImpl) ServiceRefImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                        return ;
                    }
                    break;
                case  2 :
                    if (("" == ___uri)&&("service-ref" == ___local)) {
                        // Popping matches the push made in state 0 and keeps the context's
                        // attribute stack balanced before the element is marked complete.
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
                        // An attribute that passes the name check in state 1 starts the superclass
                        // unmarshaller the same way as the end-tag case, also returning to state
                        // 2.
                        spawnSuperClassFromEnterAttribute(((ServiceRefTypeImpl) ServiceRefImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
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
                default:
                    super.leaveAttribute(___uri, ___local);
                    return ;
            }
        }

        public void text(String body)
            throws UnreportedException
        {
            try {
                // Only state 3 acts on text, passing it to the parent; in states 0 to 2 no case
                // matches and the text is ignored.
                switch (state) {
                    case  3 :
                        revertToParentFromText(body);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while passing text on is reported with the text
                // itself.
                handleUnexpectedTextException(body, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Return state 2 is the value given when the superclass unmarshaller was spawned, so
            // this resumes waiting for the service-ref end tag; other values go to
            // ContentHandlerEx.
            switch (nextState) {
                case  2 :
                    state = 2;
                    return ;
                default:
                    super.leaveChild(nextState);
                    return ;
            }
        }

    }

}
