/*
 * Holds an optional id and an ordered list of welcome-file entries, and converts them to and from
 * XML. Writing goes through serializeAttributes and serializeElements on an XMLSerializer. Reading
 * goes through the inner Unmarshaller, a state machine driven by SAX-style callbacks that fills
 * the same two fields. Validation builds a fresh declaration over a grammar that is deserialized
 * once, when the class loads.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.WelcomeFileListType;

import com.sun.msv.grammar.Grammar;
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
import com.sun.xml.bind.util.ListImpl;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WelcomeFileListTypeImpl implements WelcomeFileListType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    protected String _Id;
    /**
     * Created in the constructor and never replaced, so it is never null; the unmarshaller appends
     * to it and the serializer walks it in index order.
     */
    protected ListImpl _WelcomeFile;
    private final static Grammar schemaFragment;
    /**
     * Both getPrimaryInterfaceClass and getPrimaryInterface return this same interface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() { return WelcomeFileListType.class; }
    
    static {
        String source = "";
        schemaFragment = SchemaDeserializer.deserialize(source);
    }
    
    public String getId() {
        return _Id;
    }
    
    public void setId(String value) {
        _Id = value;
    }
    
    /**
     * Returns the live list field itself, so changes made through it are what serializeElements
     * later writes.
     */
    public List getWelcomeFile() {
        return _WelcomeFile;
    }
    
    public WelcomeFileListTypeImpl() {
        super();
        ArrayList inner1 = new ArrayList();
        _WelcomeFile = new ListImpl(inner1);
    }
    
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    /**
     * Each item that is already an Element is written as-is, since it carries its own tag. Any
     * other item is wrapped in a welcome-file element, with its attributes written before its
     * content. For example, two plain items give two welcome-file elements in list order. An empty
     * list writes nothing.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _WelcomeFile.size();
        while (idx1 != len1) {
            if (_WelcomeFile.get(idx1) instanceof Element) {
                context.childAsElements(((XMLSerializable) _WelcomeFile.get(idx1++)));
            } else {
                context.startElement("", "welcome-file");
                // A second counter reads the same item for its attributes, so idx1 only moves
                // forward once the content has been written.
                int idx_0 = idx1;
                context.childAsAttributes(((XMLSerializable) _WelcomeFile.get(idx_0++)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _WelcomeFile.get(idx1++)));
                context.endElement();
            }
        }
    }
    
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _WelcomeFile.size();
        // The id attribute is written only when an id is set. onID passes the value to the
        // serializer's id handling, and any conversion failure goes to
        // Util.handlePrintConversionException rather than being thrown here.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }
    
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int idx1 = 0;
        int len1 = _WelcomeFile.size();
    }
    
    public String ____jaxb____getId() {
        return _Id;
    }
    
    public Class getPrimaryInterface() {
        return WelcomeFileListType.class;
    }
    
    /**
     * Each call returns a new declaration, but every one of them shares the single static grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * States 0 to 5 track the parse. In 0, an id attribute leads to 4, then 5 once its text is
     * read, and back to 0 when the attribute closes. A welcome-file start moves to 1, where a
     * child object is spawned that returns in 2. Closing the element moves to 3, which accepts
     * another welcome-file or hands control back to the parent.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------");
        }
        
        /**
         * Returns the enclosing object, so parsed values land in its fields.
         */
        protected UnmarshallableObject owner() {
            return WelcomeFileListTypeImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("welcome-file" == ___local)) {
                        context.pushAttributes(__atts);
                        moveToState1();
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("welcome-file" == ___local)) {
                        context.pushAttributes(__atts);
                        moveToState1();
                        return ;
                    }
                    // In state 3, any element other than another welcome-file ends this list, and
                    // the event passes to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("welcome-file" == ___local)) {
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
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // The child parses the entry and is appended right away, so list order
                        // follows document order; 2 is the state to resume in once the child
                        // finishes.
                        _WelcomeFile.add(((WelcomeFileTypeImpl) spawnChildFromEnterAttribute(WelcomeFileTypeImpl.class, 2, ___uri, ___local)));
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
                case  5 :
                    if (("" == ___uri)&&("" == ___local)) {
                        moveToState0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }
        
        /**
         * Text that arrives in states 0, 2 or 5 matches no case and is dropped. A RuntimeException
         * from any case is routed to handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        _WelcomeFile.add(((WelcomeFileTypeImpl) spawnChildFromText(WelcomeFileTypeImpl.class, 2, value)));
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  4 :
                        try {
                            // Whitespace is collapsed before the value is registered in the id
                            // table, and the returned value is what gets stored.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // State moves on even after a conversion failure, so the closing attribute
                        // event is still accepted in state 5.
                        state = 5;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Only return state 2, used when spawning welcome-file children, is handled here; any
         * other state is delegated.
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
         * After switching state, any pending matching attribute is consumed at once and handed to
         * the attribute callbacks in the new state. In state 1, that spawns a child from the
         * attribute.
         */
        private void moveToState1()
            throws UnreportedException
        {
            state = 1;
            {
                int attIdx;
                attIdx = context.getAttribute("", "");
                if (attIdx >= 0) {
                    context.consumeAttribute(attIdx);
                    return ;
                }
            }
        }
        
        /**
         * Mirrors moveToState1: any pending matching attribute is consumed once the machine is
         * back in state 0.
         */
        private void moveToState0()
            throws UnreportedException
        {
            state = 0;
            {
                int attIdx;
                attIdx = context.getAttribute("", "");
                if (attIdx >= 0) {
                    context.consumeAttribute(attIdx);
                    return ;
                }
            }
        }
        
    }
    
}
