/*
 * Binds one Java-to-XML type-mapping element to and from XML with the JAXB runtime. The object
 * holds an id, a class type, a root type qname, a qname scope and a list of variable mappings. The
 * serialize methods write the id as an attribute, then the three single children, then each
 * variable mapping. The inner Unmarshaller reads them back in that same order, using a numbered
 * state field that SAX-style callbacks advance. Each child value is built by a spawned child
 * handler, and the handler resumes here through leaveChild with the state passed at spawn time.
 */
package atg.xml.descriptors.jaxrpc.impl;

import com.sun.xml.bind.unmarshaller.UnreportedException;

import java.util.List;

import org.xml.sax.SAXException;

public class JavaXmlTypeMappingTypeImpl
    implements com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.validator.ValidatableObject, atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType, com.sun.xml.bind.marshaller.IdentifiableObject
{

    protected String _Id;
    /**
     * Live list of variable mappings. Unmarshalling appends to it, and serializeElements writes
     * its entries in list order.
     */
    protected com.sun.xml.bind.util.ListImpl _VariableMapping;
    protected atg.xml.descriptors.jaxrpc.ClassTypeType _ClassType;
    protected atg.xml.descriptors.jaxrpc.RootTypeQnameType _RootTypeQname;
    protected atg.xml.descriptors.jaxrpc.QnameScopeType _QnameScope;
    /**
     * Schema grammar built once per class load and shared by every validator that
     * createRawValidator returns.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType.class;
    }

    public JavaXmlTypeMappingTypeImpl()
    {
        // Starts with an empty list so that size() and add() work before any unmarshalling, and a
        // mapping with no variable mappings serializes none.
        _VariableMapping = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    /**
     * Returns the field itself rather than a copy, so callers' additions and removals change what
     * gets serialized.
     */
    public List getVariableMapping()
    {
        return _VariableMapping;
    }

    public atg.xml.descriptors.jaxrpc.ClassTypeType getClassType()
    {
        return _ClassType;
    }

    public void setClassType(atg.xml.descriptors.jaxrpc.ClassTypeType value)
    {
        _ClassType = value;
    }

    public atg.xml.descriptors.jaxrpc.RootTypeQnameType getRootTypeQname()
    {
        return _RootTypeQname;
    }

    public void setRootTypeQname(atg.xml.descriptors.jaxrpc.RootTypeQnameType value)
    {
        _RootTypeQname = value;
    }

    public atg.xml.descriptors.jaxrpc.QnameScopeType getQnameScope()
    {
        return _QnameScope;
    }

    public void setQnameScope(atg.xml.descriptors.jaxrpc.QnameScopeType value)
    {
        _QnameScope = value;
    }

    /**
     * Each call returns a new handler tied to this instance, so unmarshalled values land in this
     * object's fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes the children in the order class-type, root-type-qname, qname-scope, then every
     * variable mapping, which is the order the Unmarshaller's states expect.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws SAXException
    {
        int idx0 = 0;
        int len0 = _VariableMapping.size();
        // A value that is already a javax.xml.bind.Element writes its own tag. Any other value
        // gets a class-type wrapper, with its attributes emitted before endAttributes and its
        // content after.
        if(_ClassType instanceof javax.xml.bind.Element)
        {
            context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_ClassType);
        } else
        {
            context.startElement("", "class-type");
            context.childAsAttributes((com.sun.xml.bind.serializer.XMLSerializable)_ClassType);
            context.endAttributes();
            context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_ClassType);
            context.endElement();
        }
        if(_RootTypeQname instanceof javax.xml.bind.Element)
        {
            context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_RootTypeQname);
        } else
        {
            context.startElement("", "root-type-qname");
            context.childAsAttributes((com.sun.xml.bind.serializer.XMLSerializable)_RootTypeQname);
            context.endAttributes();
            context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_RootTypeQname);
            context.endElement();
        }
        if(_QnameScope instanceof javax.xml.bind.Element)
        {
            context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_QnameScope);
        } else
        {
            context.startElement("", "qname-scope");
            context.childAsAttributes((com.sun.xml.bind.serializer.XMLSerializable)_QnameScope);
            context.endAttributes();
            context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_QnameScope);
            context.endElement();
        }
        // idx0 goes up by exactly one in each branch, so the loop visits each of the len0 entries
        // once. For example, three entries give three variable-mapping outputs.
        while(idx0 != len0)
        {
            if(_VariableMapping.get(idx0) instanceof javax.xml.bind.Element)
            {
                context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_VariableMapping.get(idx0++));
            } else
            {
                context.startElement("", "variable-mapping");
                int idx_1 = idx0;
                context.childAsAttributes((com.sun.xml.bind.serializer.XMLSerializable)_VariableMapping.get(idx_1++));
                context.endAttributes();
                context.childAsElements((com.sun.xml.bind.serializer.XMLSerializable)_VariableMapping.get(idx0++));
                context.endElement();
            }
        }
    }

    /**
     * Only the id can produce an attribute here. The child values add their own attributes inside
     * their wrapper elements in serializeElements.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws SAXException
    {
        int idx0 = 0;
        int len0 = _VariableMapping.size();
        // A null id writes no attribute at all.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The id text comes from context.onID. Any exception in that step goes to
                // handlePrintConversionException instead of leaving the method, and endAttribute
                // still runs.
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws SAXException
    {
        int idx0 = 0;
        int len0 = _VariableMapping.size();
    }

    /**
     * Gives the same _Id value as getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType.class;
    }

    /**
     * Each call wraps the shared schemaFragment in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
    {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }


    /**
     * A state machine that fills the enclosing object from parse events. States 0 to 2 read the id
     * attribute; 3 and 4 read class-type; 5 to 7 read root-type-qname; 8 to 10 read qname-scope;
     * 11 to 13 loop over variable-mapping. State 11 is where the object may end.
     */
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {

        public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context)
        {
            super(context, "--------------");
        }

        /**
         * Tells the base handler that the enclosing instance is the object being filled.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner()
        {
            return JavaXmlTypeMappingTypeImpl.this;
        }

        /**
         * Handles a start tag by the current state. A tag that no case accepts falls through to
         * the base class.
         */
        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            case 5:
                // The tag names are compared by reference with ==, so a match relies on the
                // incoming strings being the same instances as these literals.
                if(("" == ___uri) && ("root-type-qname" == ___local))
                {
                    context.pushAttributes(__atts);
                    goto6();
                    return;
                }
                break;

            case 6:
                // Inside root-type-qname, a namespaceURI child tag starts a RootTypeQnameTypeImpl
                // child handler. That handler returns here in state 7.
                if(("" == ___uri) && ("namespaceURI" == ___local))
                {
                    JavaXmlTypeMappingTypeImpl.this._RootTypeQname = (RootTypeQnameTypeImpl)spawnChildFromEnterElement((atg.xml.descriptors.jaxrpc.impl.RootTypeQnameTypeImpl.class), 7, ___uri, ___local, __atts);
                    return;
                }
                break;

            case 8:
                if(("" == ___uri) && ("qname-scope" == ___local))
                {
                    context.pushAttributes(__atts);
                    goto9();
                    return;
                }
                break;

            case 11:
                if(("" == ___uri) && ("variable-mapping" == ___local))
                {
                    context.pushAttributes(__atts);
                    goto12();
                    return;
                }
                // In state 11 any tag other than variable-mapping means this object is complete,
                // so the event is handed back to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;

            case 12:
                if(("" == ___uri) && ("java-variable-name" == ___local))
                {
                    // Each java-variable-name start appends a new VariableMappingTypeImpl, so
                    // repeated variable-mapping elements build up the list in document order.
                    JavaXmlTypeMappingTypeImpl.this._VariableMapping.add((VariableMappingTypeImpl)spawnChildFromEnterElement((atg.xml.descriptors.jaxrpc.impl.VariableMappingTypeImpl.class), 13, ___uri, ___local, __atts));
                    return;
                }
                break;

            case 0:
                if(("" == ___uri) && ("class-type" == ___local))
                {
                    context.pushAttributes(__atts);
                    goto3();
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Handles an end tag. States 4, 7, 10 and 13 are only reached after a child handler
         * returns, so each end tag here closes a wrapper whose content is already stored.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 13:
                if(("" == ___uri) && ("variable-mapping" == ___local))
                {
                    context.popAttributes();
                    // After a variable-mapping closes, the state goes back to 11, so another
                    // variable-mapping can follow or the object can end.
                    state = 11;
                    return;
                }
                break;

            case 10:
                if(("" == ___uri) && ("qname-scope" == ___local))
                {
                    context.popAttributes();
                    // Closing qname-scope leads to state 11, so a mapping with zero variable
                    // mappings is accepted.
                    state = 11;
                    return;
                }
                break;

            case 7:
                if(("" == ___uri) && ("root-type-qname" == ___local))
                {
                    context.popAttributes();
                    state = 8;
                    return;
                }
                break;

            case 4:
                if(("" == ___uri) && ("class-type" == ___local))
                {
                    context.popAttributes();
                    state = 5;
                    return;
                }
                break;

            case 11:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * An attribute event in states 3, 6, 9 and 12 spawns the matching child from the
         * attribute, just as text or a child tag would. In state 0 it starts reading the id.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 12:
                if(("" == ___uri) && ("" == ___local))
                {
                    JavaXmlTypeMappingTypeImpl.this._VariableMapping.add((VariableMappingTypeImpl)spawnChildFromEnterAttribute((atg.xml.descriptors.jaxrpc.impl.VariableMappingTypeImpl.class), 13, ___uri, ___local));
                    return;
                }
                break;

            case 9:
                if(("" == ___uri) && ("" == ___local))
                {
                    JavaXmlTypeMappingTypeImpl.this._QnameScope = (QnameScopeTypeImpl)spawnChildFromEnterAttribute((atg.xml.descriptors.jaxrpc.impl.QnameScopeTypeImpl.class), 10, ___uri, ___local);
                    return;
                }
                break;

            case 6:
                if(("" == ___uri) && ("" == ___local))
                {
                    JavaXmlTypeMappingTypeImpl.this._RootTypeQname = (RootTypeQnameTypeImpl)spawnChildFromEnterAttribute((atg.xml.descriptors.jaxrpc.impl.RootTypeQnameTypeImpl.class), 7, ___uri, ___local);
                    return;
                }
                break;

            case 3:
                if(("" == ___uri) && ("" == ___local))
                {
                    JavaXmlTypeMappingTypeImpl.this._ClassType = (ClassTypeTypeImpl)spawnChildFromEnterAttribute((atg.xml.descriptors.jaxrpc.impl.ClassTypeTypeImpl.class), 4, ___uri, ___local);
                    return;
                }
                break;

            case 0:
                if(("" == ___uri) && ("" == ___local))
                {
                    state = 1;
                    return;
                }
                break;

            case 11:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Only state 2, reached after the id text, ends an attribute here. It then returns to
         * state 0 through goto0, so any further attribute is checked before class-type.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 2:
                if(("" == ___uri) && ("" == ___local))
                {
                    goto0();
                    return;
                }
                break;

            case 11:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * A RuntimeException from any branch goes to handleUnexpectedTextException. Text in states
         * without a case is ignored by the default branch.
         */
        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 3:
                    JavaXmlTypeMappingTypeImpl.this._ClassType = (ClassTypeTypeImpl)spawnChildFromText((atg.xml.descriptors.jaxrpc.impl.ClassTypeTypeImpl.class), 4, value);
                    return;

                case 9:
                    JavaXmlTypeMappingTypeImpl.this._QnameScope = (QnameScopeTypeImpl)spawnChildFromText((atg.xml.descriptors.jaxrpc.impl.QnameScopeTypeImpl.class), 10, value);
                    return;

                case 1:
                    try
                    {
                        // Whitespace in the id is collapsed before it is registered in the id
                        // table. A conversion failure is reported through
                        // handleParseConversionException, and state still moves to 2.
                        _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 2;
                    break;

                case 11:
                    revertToParentFromText(value);
                    return;

                default:
                    return;
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child handler finishes. It restores the return state given at
         * spawn time (4, 7, 10 or 13) and passes any other value to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 13:
                state = 13;
                return;

            case 10:
                state = 10;
                return;

            case 7:
                state = 7;
                return;

            case 4:
                state = 4;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets state 12, then looks up a pending attribute in the attributes pushed for this tag.
         * An index of zero or more means one was found, and it is consumed so its events reach
         * enterAttribute before any child content.
         */
        private void goto12()
            throws UnreportedException
        {
            state = 12;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Same pattern as goto12, for the qname-scope content in state 9.
         */
        private void goto9()
            throws UnreportedException
        {
            state = 9;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Same pattern, for the class-type content in state 3.
         */
        private void goto3()
            throws UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Same pattern, for the root-type-qname content in state 6.
         */
        private void goto6()
            throws UnreportedException
        {
            state = 6;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Same pattern in state 0. It runs again after each id attribute, until no pending
         * attribute is left and class-type can start.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }
    }

}
