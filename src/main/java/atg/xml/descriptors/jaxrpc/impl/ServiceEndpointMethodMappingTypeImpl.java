/*
 * Holds one service-endpoint method mapping from a JAX-RPC mapping descriptor and converts it to
 * and from XML through the JAXB reference runtime. Getters and setters keep the child objects in
 * protected fields. serializeElements and serializeAttributes write those fields back out in a
 * fixed order. Reading goes through the inner Unmarshaller, an integer state machine that moves
 * forward as SAX events arrive. It hands each child element to a newly spawned child object and
 * picks up again in leaveChild when that child finishes. createRawValidator wraps the grammar held
 * in schemaFragment for validation.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.JavaMethodNameType;
import atg.xml.descriptors.jaxrpc.ServiceEndpointMethodMappingType;
import atg.xml.descriptors.jaxrpc.WrappedElementType;
import atg.xml.descriptors.jaxrpc.WsdlOperationType;
import atg.xml.descriptors.jaxrpc.WsdlReturnValueMappingType;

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

/**
 * Implements the descriptor interface plus the runtime's unmarshal, serialize, ID and validation
 * contracts, so one instance is both the data holder and the object the runtime works on directly.
 */
public class ServiceEndpointMethodMappingTypeImpl implements ServiceEndpointMethodMappingType,
                                                      UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

  /**
   * Optional identifier. During unmarshalling it is registered in the context's ID table and the
   * returned value is stored. It is written back through onID only when non-null.
   */
  protected String _Id;
  /**
   * Created with the instance, so it is never null. The unmarshaller appends one entry for each
   * parsed mapping child.
   */
  protected ListImpl _MethodParamPartsMapping = new ListImpl(new ArrayList());
  protected JavaMethodNameType _JavaMethodName;
  protected WsdlReturnValueMappingType _WsdlReturnValueMapping;
  protected WrappedElementType _WrappedElement;
  protected WsdlOperationType _WsdlOperation;
  
  /**
   * Backs getPrimaryInterfaceClass. getPrimaryInterface returns the same class literal directly.
   */
  private static final Class PRIMARY_INTERFACE_CLASS() {return ServiceEndpointMethodMappingType.class;}

  public String getId() {
    return _Id;
  }

  public void setId(String value) {
    _Id = value;
  }

  /**
   * Returns the backing list itself, so entries added or removed through it show up in later
   * serialization.
   */
  public List getMethodParamPartsMapping() {
    return _MethodParamPartsMapping;
  }

  public JavaMethodNameType getJavaMethodName() {
    return _JavaMethodName;
  }

  public void setJavaMethodName(JavaMethodNameType value) {
    _JavaMethodName = value;
  }

  public WsdlReturnValueMappingType getWsdlReturnValueMapping() {
    return _WsdlReturnValueMapping;
  }

  public void setWsdlReturnValueMapping(WsdlReturnValueMappingType value) {
    _WsdlReturnValueMapping = value;
  }

  public WrappedElementType getWrappedElement() {
    return _WrappedElement;
  }

  public void setWrappedElement(WrappedElementType value) {
    _WrappedElement = value;
  }

  public WsdlOperationType getWsdlOperation() {
    return _WsdlOperation;
  }

  public void setWsdlOperation(WsdlOperationType value) {
    _WsdlOperation = value;
  }

  /**
   * Each call makes a fresh inner Unmarshaller bound to this instance, so parsed values land in
   * this object's fields.
   */
  public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
    return new Unmarshaller(context);
  }

  public Class getPrimaryInterfaceClass() {
    return PRIMARY_INTERFACE_CLASS();
  }

  /**
   * Writes children in this order: java-method-name, wsdl-operation, wrapped-element, each
   * method-param-parts-mapping entry, then wsdl-return-value-mapping. A child that is itself an
   * Element writes its own tag, so only its content is emitted. Otherwise this method wraps the
   * child in the named tag, writing its attributes before endAttributes and its content after.
   */
  public void serializeElements(XMLSerializer context)
         throws SAXException {
    int idx = 0;
    int len = _MethodParamPartsMapping.size();
    // The method name and the operation are written with no null check. The wrapped element and
    // the return mapping are skipped when null.
    if (_JavaMethodName instanceof Element) {
      context.childAsElements((XMLSerializable) _JavaMethodName);
    } else {
      context.startElement("", "java-method-name");
      context.childAsAttributes((XMLSerializable) _JavaMethodName);
      context.endAttributes();
      context.childAsElements((XMLSerializable) _JavaMethodName);
      context.endElement();
    }
    if (_WsdlOperation instanceof Element) {
      context.childAsElements((XMLSerializable) _WsdlOperation);
    } else {
      context.startElement("", "wsdl-operation");
      context.childAsAttributes((XMLSerializable) _WsdlOperation);
      context.endAttributes();
      context.childAsElements((XMLSerializable) _WsdlOperation);
      context.endElement();
    }
    if (_WrappedElement != null) {
      if (_WrappedElement instanceof Element) {
        context.childAsElements((XMLSerializable) _WrappedElement);
      } else {
        context.startElement("", "wrapped-element");
        context.childAsAttributes((XMLSerializable) _WrappedElement);
        context.endAttributes();
        context.childAsElements((XMLSerializable) _WrappedElement);
        context.endElement();
      }
    }
    // idx only advances inside each branch. In the wrapping branch, idx_ is a separate copy so the
    // attribute pass and the content pass read the same entry, and only the second get moves idx
    // on. For example, with two non-Element entries, entry 0 is fully written inside one tag and
    // idx becomes 1 before entry 1 starts.
    while (idx != len) {
      if (_MethodParamPartsMapping.get(idx) instanceof Element) {
        context.childAsElements((XMLSerializable) _MethodParamPartsMapping.get(idx++));
      } else {
        context.startElement("", "method-param-parts-mapping");
        int idx_ = idx;
        context.childAsAttributes((XMLSerializable) _MethodParamPartsMapping.get(idx_++));
        context.endAttributes();
        context.childAsElements((XMLSerializable) _MethodParamPartsMapping.get(idx++));
        context.endElement();
      }
    }
    if (_WsdlReturnValueMapping != null) {
      if (_WsdlReturnValueMapping instanceof Element) {
        context.childAsElements((XMLSerializable) _WsdlReturnValueMapping);
      } else {
        context.startElement("", "wsdl-return-value-mapping");
        context.childAsAttributes((XMLSerializable) _WsdlReturnValueMapping);
        context.endAttributes();
        context.childAsElements((XMLSerializable) _WsdlReturnValueMapping);
        context.endElement();
      }
    }
  }

  /**
   * Emits the id only when it is set. Any exception from onID or text is passed to
   * Util.handlePrintConversionException instead of propagating.
   */
  public void serializeAttributes(XMLSerializer context)
         throws SAXException {
    int idx = 0;
    int len = _MethodParamPartsMapping.size();
    if (_Id != null) {
      context.startAttribute("", "");
      try {
        context.text(context.onID(_Id));
      } catch (Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endAttribute();
    }
  }

  /**
   * Adds no attribute bodies of its own.
   */
  public void serializeAttributeBodies(XMLSerializer context)
         throws SAXException {
    int idx = 0;
    int len = _MethodParamPartsMapping.size();
  }

  /**
   * State 0 waits for java-method-name, and states 1 and 2 cover its contents. State 3 waits for
   * wsdl-operation, with 4 and 5 inside it. State 6 follows the operation: optional or repeated
   * children may start there, or control returns to the parent. States 7–8, 9–10 and 11–12 cover
   * the wrapped element, the return mapping and the param parts mappings. States 13 and 14 read
   * the id.
   */
  public class Unmarshaller
         extends ContentHandlerEx {

    public Unmarshaller(UnmarshallingContext context) {
      super(context, "---------------");
    }

    protected UnmarshallableObject owner() {
      return ServiceEndpointMethodMappingTypeImpl.this;
    }

    /**
     * A start tag that matches the current state pushes its attributes and moves to the matching
     * goto state. In state 6, an unmatched tag is handed back to the parent, which ends this
     * object's content. Any other unmatched tag falls through to the base class.
     */
    public void enterElement(
      String ___uri,
      String ___local,
      Attributes __atts)
      throws UnreportedException {
      int __state = state;
      switch (__state) {
        case 0 :
          if (("" == ___uri) && ("java-method-name" == ___local)) {
            context.pushAttributes(__atts);
            goto1();
            return;
          }
          break;
        case 3 :
          if (("" == ___uri) && ("wsdl-operation" == ___local)) {
            context.pushAttributes(__atts);
            goto4();
            return;
          }
          break;
        // In states 9 and 11 the child object is created directly from the start tag and reports
        // back through leaveChild with 10 or 12.
        case 9 :
          if (("" == ___uri) && ("method-return-value" == ___local)) {
            _WsdlReturnValueMapping = (WsdlReturnValueMappingTypeImpl)spawnChildFromEnterElement((WsdlReturnValueMappingTypeImpl.class), 10, ___uri, ___local, __atts);
            return;
          }
          break;
        case 11 :
          if (("" == ___uri) && ("param-position" == ___local)) {
            _MethodParamPartsMapping.add((MethodParamPartsMappingTypeImpl)spawnChildFromEnterElement((MethodParamPartsMappingTypeImpl.class), 12, ___uri, ___local, __atts));
            return;
          }
          break;
        // Each optional child's end tag returns to state 6, so this case is reached repeatedly and
        // param parts mappings can appear several times.
        case 6 :
          if (("" == ___uri) && ("method-param-parts-mapping" == ___local)) {
            context.pushAttributes(__atts);
            goto11();
            return;
          }
          if (("" == ___uri) && ("wrapped-element" == ___local)) {
            context.pushAttributes(__atts);
            goto7();
            return;
          }
          if (("" == ___uri) && ("wsdl-return-value-mapping" == ___local)) {
            context.pushAttributes(__atts);
            goto9();
            return;
          }
          revertToParentFromEnterElement(___uri, ___local, __atts);
          return;
      }
      super.enterElement(___uri, ___local, __atts);
    }

    /**
     * A closing tag pops the attributes pushed on entry and returns to state 3 after the method
     * name, or to state 6 otherwise.
     */
    public void leaveElement(String ___uri, String ___local)
      throws UnreportedException {
      int __state = state;
      switch (__state) {
        case 12 :
          if (("" == ___uri) && ("method-param-parts-mapping" == ___local)) {
            context.popAttributes();
            state = 6;
            return;
          }
          break;
        case 2 :
          if (("" == ___uri) && ("java-method-name" == ___local)) {
            context.popAttributes();
            state = 3;
            return;
          }
          break;
        case 5 :
          if (("" == ___uri) && ("wsdl-operation" == ___local)) {
            context.popAttributes();
            state = 6;
            return;
          }
          break;
        case 10 :
          if (("" == ___uri) && ("wsdl-return-value-mapping" == ___local)) {
            context.popAttributes();
            state = 6;
            return;
          }
          break;
        case 8 :
          if (("" == ___uri) && ("wrapped-element" == ___local)) {
            context.popAttributes();
            state = 6;
            return;
          }
          break;
        // Reaching state 7 at the end tag means nothing inside wrapped-element spawned a child
        // yet, so the child is created from the end tag and leaveChild moves the state to 8.
        case 7 :
          if (("" == ___uri) && ("wrapped-element" == ___local)) {
            _WrappedElement = (WrappedElementTypeImpl)spawnChildFromLeaveElement((WrappedElementTypeImpl.class), 8, ___uri, ___local);
            return;
          }
          break;
        case 6 :
          revertToParentFromLeaveElement(___uri, ___local);
          return;
      }
      super.leaveElement(___uri, ___local);
    }

    /**
     * In states 1, 4, 7, 9 and 11, an attribute event starts the pending child's own attributes,
     * so a child object is spawned to read them. In state 0, the event starts this object's id
     * attribute and moves to state 13.
     */
    public void enterAttribute(String ___uri, String ___local)
      throws UnreportedException {
      int __state = state;
      switch (__state) {
        case 9 :
          if (("" == ___uri) && ("" == ___local)) {
            _WsdlReturnValueMapping = (WsdlReturnValueMappingTypeImpl)spawnChildFromEnterAttribute((WsdlReturnValueMappingTypeImpl.class), 10, ___uri, ___local);
            return;
          }
          break;
        case 11 :
          if (("" == ___uri) && ("" == ___local)) {
            _MethodParamPartsMapping.add((MethodParamPartsMappingTypeImpl)spawnChildFromEnterAttribute((MethodParamPartsMappingTypeImpl.class), 12, ___uri, ___local));
            return;
          }
          break;
        case 7 :
          if (("" == ___uri) && ("" == ___local)) {
            _WrappedElement = (WrappedElementTypeImpl)spawnChildFromEnterAttribute((WrappedElementTypeImpl.class), 8, ___uri, ___local);
            return;
          }
          break;
        case 4 :
          if (("" == ___uri) && ("" == ___local)) {
            _WsdlOperation = (WsdlOperationTypeImpl)spawnChildFromEnterAttribute((WsdlOperationTypeImpl.class), 5, ___uri, ___local);
            return;
          }
          break;
        case 0 :
          if (("" == ___uri) && ("" == ___local)) {
            state = 13;
            return;
          }
          break;
        case 1 :
          if (("" == ___uri) && ("" == ___local)) {
            _JavaMethodName = (JavaMethodNameTypeImpl)spawnChildFromEnterAttribute((JavaMethodNameTypeImpl.class), 2, ___uri, ___local);
            return;
          }
          break;
        case 6 :
          revertToParentFromEnterAttribute(___uri, ___local);
          return;
      }
      super.enterAttribute(___uri, ___local);
    }

    /**
     * In state 14 the id value has been read. goto0 returns to state 0 and consumes another
     * pending attribute if one is found.
     */
    public void leaveAttribute(String ___uri, String ___local)
      throws UnreportedException {
      int __state = state;
      switch (__state) {
        case 6 :
          revertToParentFromLeaveAttribute(___uri, ___local);
          return;
        case 14 :
          if (("" == ___uri) && ("" == ___local)) {
            goto0();
            return;
          }
          break;
      }
      super.leaveAttribute(___uri, ___local);
    }

    /**
     * In state 13, the text is whitespace-collapsed, registered in the ID table and stored. A
     * conversion error goes to handleParseConversionException, and the state still becomes 14. In
     * states 1 and 4, the text is the content of a simple child, which is created from it. A
     * RuntimeException from any branch goes to handleUnexpectedTextException.
     */
    public void text(String value)
      throws UnreportedException {
      try {
        int __state = state;
        switch (__state) {
          case 13 :
            try {
              _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
              handleParseConversionException(e);
            }
            state = 14;
            return;
          case 4 :
            _WsdlOperation = (WsdlOperationTypeImpl)spawnChildFromText((WsdlOperationTypeImpl.class), 5, value);
            return;
          case 1 :
            _JavaMethodName = (JavaMethodNameTypeImpl)spawnChildFromText((JavaMethodNameTypeImpl.class), 2, value);
            return;
          case 6 :
            revertToParentFromText(value);
            return;
        }
      } catch (RuntimeException e) {
        handleUnexpectedTextException(value, e);
      }
      return;
    }

    /**
     * A spawned child calls back with the state it was given (2, 5, 8, 10 or 12). That state is
     * adopted so the matching closing tag is recognised next. Unknown values go to the base class.
     */
    public void leaveChild(int nextState)
      throws UnreportedException {
      switch (nextState) {
        case 8 :
          state = 8;
          return;
        case 12 :
          state = 12;
          return;
        case 5 :
          state = 5;
          return;
        case 10 :
          state = 10;
          return;
        case 2 :
          state = 2;
          return;
      }
      super.leaveChild(nextState);
    }

    /**
     * Each goto helper sets the state first, then looks up a pending attribute in the pushed set.
     * If one is found it is consumed at once; otherwise the machine waits in the new state for the
     * next event.
     */
    private void goto0()
      throws UnreportedException {
      state = 0;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return;
      }
      return;
    }

    /**
     * Entered when wsdl-return-value-mapping opens.
     */
    private void goto9()
      throws UnreportedException {
      state = 9;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return;
      }
      return;
    }

    /**
     * Entered when wsdl-operation opens.
     */
    private void goto4()
      throws UnreportedException {
      state = 4;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return;
      }
      return;
    }

    /**
     * Entered when java-method-name opens.
     */
    private void goto1()
      throws UnreportedException {
      state = 1;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return;
      }
      return;
    }

    /**
     * Entered when method-param-parts-mapping opens; the entry itself is appended to the list only
     * once a child is spawned in state 11.
     */
    private void goto11()
      throws UnreportedException {
      state = 11;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return;
      }
      return;
    }

    /**
     * Entered when wrapped-element opens.
     */
    private void goto7()
      throws UnreportedException {
      state = 7;
      int idx = context.getAttribute("", "");
      if (idx >= 0) {
        context.consumeAttribute(idx);
        return;
      }
      return;
    }

  }

  /**
   * Returns the same field as getId, for the IdentifiableObject contract.
   */
  public String ____jaxb____getId() {
    return _Id;
  }

  public Class getPrimaryInterface() {
    return ServiceEndpointMethodMappingType.class;
  }

  
  /**
   * Built once at class load and shared by every declaration that createRawValidator returns.
   */
  private static final Grammar schemaFragment = SchemaDeserializer.deserialize(
    ""
  );

  /**
   * Each call wraps the shared grammar in a new declaration object.
   */
  public DocumentDeclaration createRawValidator() {
    return new REDocumentDeclaration(schemaFragment);
  }
}
