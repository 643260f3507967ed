package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.Webservicesclient;
import atg.xml.descriptors.SchemaDeserializer;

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
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for the webservicesclient element: its content is read and
 * written by WebservicesclientTypeImpl.
 */
public class WebservicesclientImpl
    extends WebservicesclientTypeImpl
    implements Webservicesclient, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * One grammar is shared by all instances; createRawValidator wraps it in a new declaration on
     * each call.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    /**
     * This namespace and local name must match the literals in serializeElements and in the
     * Unmarshaller; change all of them together.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "webservicesclient";
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return Webservicesclient.class;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The order is fixed: the start tag, then every inherited attribute, then endAttributes, and
     * only after that the inherited child elements.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "webservicesclient");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Empty because serializeElements writes this element's attributes inside its own start tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return Webservicesclient.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine: 0 before the start tag, 1 inside it (the content is
     * handed to the unmarshaller of WebservicesclientTypeImpl), 2 waiting for the end
     * tag, 3 done.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return WebservicesclientImpl.this;
        }

        private ContentHandlerEx superUnmarshaller() {
            return ((WebservicesclientTypeImpl) WebservicesclientImpl.this).new Unmarshaller(context);
        }

        /**
         * State 0 accepts only the webservicesclient start tag. In state 1 each event goes to a
         * new content unmarshaller, which returns through leaveChild(2). In state 3 the event
         * belongs to the parent.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("webservicesclient" == ___local)) {
                        // The attributes are pushed so the content unmarshaller can read them.
                        // They are popped when the end tag arrives in state 2.
                        context.pushAttributes(__atts);
                        goto1();
                        return ;
                    }
                    break;
                case  1 :
                    spawnSuperClassFromEnterElement(superUnmarshaller(), 2, ___uri, ___local, __atts);
                    return ;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            // Any other start tag in states 0 and 2 falls through to the base handler.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    // For an empty element the end tag arrives while still in state 1. The content
                    // unmarshaller is still spawned, so its empty content is read before control
                    // returns in state 2.
                    if (("" == ___uri)&&("webservicesclient" == ___local)) {
                        spawnSuperClassFromLeaveElement(superUnmarshaller(), 2, ___uri, ___local);
                        return ;
                    }
                    break;
                case  2 :
                    if (("" == ___uri)&&("webservicesclient" == ___local)) {
                        // This pop pairs with the pushAttributes in state 0.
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
                    spawnSuperClassFromEnterAttribute(superUnmarshaller(), 2, ___uri, ___local);
                    return ;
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

        /**
         * Text in states 0 and 2 is dropped, because there is no default branch. A
         * RuntimeException is reported through handleUnexpectedTextException and is not thrown on.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        spawnSuperClassFromText(superUnmarshaller(), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * 2 is the only state a child unmarshaller hands back here. Any other value goes to the
         * base handler.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2 :
                    state = 2;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Enters the content state. It consumes the attribute if the looked-up index is found, and
         * a negative index means it is absent.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }
    }
}
