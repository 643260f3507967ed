/*
 * Binds the port-component-ref element, in no namespace, to the content model inherited from
 * PortComponentRefTypeImpl for the JAXB reference runtime. It adds no field, so all data lives in
 * the superclass. Marshalling wraps the superclass's attributes and elements in this element's own
 * start and end tags. Unmarshalling runs the inner state machine: state 0 matches the start tag,
 * and state 1 hands the content to a superclass unmarshaller that returns through leaveChild with
 * state 2. State 2 matches the end tag, and state 3 returns every later event to the parent
 * handler.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.PortComponentRef;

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

public class PortComponentRefImpl extends PortComponentRefTypeImpl
    implements PortComponentRef, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Loaded once at class initialization and shared by each declaration that createRawValidator
     * returns.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    public PortComponentRefImpl()
    {
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "port-component-ref";
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return PortComponentRef.class;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "port-component-ref");
        // The inherited attributes must be written after startElement and before endAttributes
        // closes the attribute list; the inherited child content then follows before endElement.
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Left empty because serializeElements already writes the inherited attributes inside this
     * element's own tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return PortComponentRef.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        // Each call builds a new declaration over the one shared grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----");
        }

        protected UnmarshallableObject owner()
        {
            return PortComponentRefImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            // After the end tag, events belong to the enclosing element and are sent back to the
            // parent.
            case 3:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;

            case 0:
                // The start tag in state 0 pushes its attributes, balanced by the pop at the end
                // tag in state 2, then enters state 1 through goto1.
                if("" == ___uri && "port-component-ref" == ___local)
                {
                    context.pushAttributes(__atts);
                    goto1();
                    return;
                }
                break;
            }
            // Any other start tag, including one arriving in state 1 or 2, goes to the base
            // handler.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 3:
                revertToParentFromLeaveElement(___uri, ___local);
                return;

            case 2:
                // The element closes only once the superclass content is done (state 2); the
                // attributes pushed at the start tag are popped here.
                if("" == ___uri && "port-component-ref" == ___local)
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 1:
                // In state 1 the content has not yet been handed off, so a superclass unmarshaller
                // is spawned and given this same end tag, with 2 as the state to resume in through
                // leaveChild.
                if("" == ___uri && "port-component-ref" == ___local)
                {
                    spawnSuperClassFromLeaveElement(new PortComponentRefTypeImpl.Unmarshaller(context), 2, ___uri, ___local);
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 3:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;

            case 1:
                // A matching attribute event in state 1 is likewise handed to a new superclass
                // unmarshaller, again resuming in state 2.
                if("" == ___uri && "" == ___local)
                {
                    spawnSuperClassFromEnterAttribute(new PortComponentRefTypeImpl.Unmarshaller(context), 2, ___uri, ___local);
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 3:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String text)
            throws UnreportedException
        {
            try
            {
                // This class never stores text itself: outside state 3 the text is ignored.
                switch(state)
                {
                case 3:
                    revertToParentFromText(text);
                    break;

                default:
                    return;
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(text, e);
            }
        }

        /**
         * Called when a spawned superclass handler finishes; 2, the value given by both spawn
         * calls, resumes this handler ready for the end tag, and any other value goes to the base
         * class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 2:
                state = 2;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Enters state 1, then looks up the named attribute in the context; a found index (0 or
         * more) is consumed, and with no match only the state change takes effect.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
        }
    }

}
