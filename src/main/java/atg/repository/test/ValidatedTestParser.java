package atg.repository.test;

import atg.nucleus.logging.ApplicationLogging;
import atg.xml.tools.DefaultErrorHandler;
import atg.xml.tools.DefaultXMLToolsFactory;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Parser and factory for tests. Parses .xml definitions of tests and constructs the
 * appropriate tree based on the input file.
 *
 */
public class ValidatedTestParser implements Constants
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/test/ValidatedTestParser.java#2 $$Change: 878943 $";
    
    ApplicationLogging mLoggingComponent;
    public void setLoggingComponent(ApplicationLogging pLoggingComponent) {
        mLoggingComponent = pLoggingComponent;
    }
    public ApplicationLogging getLoggingComponent() {
        return mLoggingComponent;
    }
    
    /**
     * Constructs a test tree from the given file.
     * @param pFile
     * @return the test tree, fully configured, ready for execution.
     * @throws FileFormatException
     */
    public Test parseDocument(File pFile, boolean pValidateDoc) throws FileFormatException
    {
        try {
            Document d = initializeFile(pFile, pValidateDoc);
            Element top = d.getDocumentElement();
            return constructTest(top, null);
        }
        catch (Exception se) {
            throw new FileFormatException("Error parsing file: " + se.getMessage(),se);
        }
    }
    
    private Document initializeFile(File pFile, boolean pValidateDoc) 
        throws FileNotFoundException, Exception 
    {
        // The logging component is handed to the error handler, so it should be set before parsing
        // or parse errors have no component to log through.
        XMLToolsFactory factory = DefaultXMLToolsFactory.getInstance();
        XMLToDOMParser pParser = factory.createXMLToDOMParser();
        
        DefaultErrorHandler errorHandler = 
            new DefaultErrorHandler(getLoggingComponent(), true, true);
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (FileInputStream in = new FileInputStream(pFile)) {
            return pParser.parse(in, pValidateDoc, errorHandler);
        }
    }
    
    
    
    
    /**
     * Recursive: each nested "test" element becomes a child Test whose parent is the test being
     * built. Synchronized on the parser instance, so two threads sharing one parser build trees
     * one at a time.
     */
    private synchronized Test constructTest(Node pNode, Test pParentTest) throws FileFormatException
    {
        NamedNodeMap attrs = pNode.getAttributes();
        // A test element without a name attribute is named "Unnamed Test"; repository and
        // count-method stay null when absent.
        String name = getAttribute(attrs, "name", "Unnamed Test");
        String repository = getAttribute(attrs, "repository");
        String countMethod = getAttribute(attrs, "count-method");
        
        Test test = new Test(name,repository,countMethod, pParentTest);
        
        NodeList children = pNode.getChildNodes();
        for (int i=0; i<children.getLength(); i++)
        {
            Node n = children.item(i);
            String nodename = n.getNodeName();
            // Whitespace text, comments and other non-element children are skipped; only element
            // children are checked against the known tags.
            if (n.getNodeType()!=Node.ELEMENT_NODE) continue;
            
            //--->setup element
            if (nodename.equals("setup")) addTestSetup(n, test);
            
            //--->action element
            else if (nodename.equals("action")) addTestAction(n,test);
            ////---> cleanup
            else if (nodename.equals("cleanup")) addTestCleanup(n,test);
            
            //--nested tests
            else if(nodename.equals("test")) {
                // The child is built fully, including its own nested tests, before it is attached
                // to this test.
                Test child = constructTest(n,test);
                test.addChildTest(child);
            }
            else throw new FileFormatException("Unknown child node type '" +
                    nodename + "' specified for Test '" + test.getName() + "'.");
        }
        return test;
    }
    
    
    /**
     * Action, cleanup and setup blocks share one grammar and differ only in which of the test's
     * lists receives the actions. Repeated blocks of the same kind append to the same list in
     * document order.
     */
    private void addTestAction(Node pNode, Test pTest) throws FileFormatException{
        NodeList actions = ((Element)pNode).getChildNodes();
        addActionsToList(pTest.getTestActions(), actions, pTest);
    }

    private void addTestCleanup(Node pNode, Test pTest) throws FileFormatException{
        NodeList actions = ((Element)pNode).getChildNodes();
        addActionsToList(pTest.getCleanupActions(), actions, pTest);
    }
    
    private void addTestSetup(Node pNode, Test pTest) throws FileFormatException{
        NodeList actions = ((Element)pNode).getChildNodes();
        addActionsToList(pTest.getSetupActions(), actions, pTest);
    }
    
    
    /**
     * @param pDestination
     * @param pNodes
     * @param pTest
     */
    private void addActionsToList(List pDestination, NodeList pNodes, Test pTest) throws FileFormatException{
        
        // Actions are appended in document order, which is the order the list holds them in.
        for (int i=0; i<pNodes.getLength(); i++) {
            try {
                Node n = pNodes.item(i);
                String name = n.getNodeName();
                // Non-element children such as whitespace between tags are ignored.
                if (n.getNodeType()!=Node.ELEMENT_NODE) continue;
                
                if (name.equals("method")) {
                    pDestination.add(
                            new MethodInvocationAction(n,pTest));
                }
                else if (name.equals("newobject")) {
                    pDestination.add(
                            new ObjectInstantiationAction(n,pTest));
                }
                else if (name.equals("gsa-fragment"))
                {
                    pDestination.add(new GsaTagSnippet(n,pTest));
                }
                else if (name.equals("add-item")) {
                    pDestination.add(
                            new AddItemRepositoryAction(n,pTest));
                }
                else if (name.equals("add-or-update-item")) {
                    pDestination.add(
                            new AddOrUpdateItemRepositoryAction(n,pTest));
                }
                else if (name.equals("update-item")) {
                    pDestination.add(
                            new UpdateItemRepositoryAction(n,pTest));
                }
                else if (name.equals("remove-item")) {
                    pDestination.add(
                            new RemoveItemRepositoryAction(n,pTest));
                }
                else if (name.equals("invalidate-cache")) {
                    pDestination.add(
                            new InvalidateCacheAction(n,pTest));
                }
                else if (name.equals("rollback-transaction")) {
                    pDestination.add(
                            new TransactionRollback(n,pTest));
                }
                else if (name.equals("transaction")) {
                    // A transaction is flattened into the same list: its begin marker, then its
                    // children added recursively, then an end marker that refers back to the
                    // begin. Nested transactions nest these markers the same way.
                    TransactionBegin tb = new TransactionBegin(n,pTest);
                    pDestination.add(tb);
                    NodeList transactionchildren = ((Element)n).getChildNodes();
                    addActionsToList(pDestination, transactionchildren, pTest);
                    pDestination.add(new TransactionEnd(tb));
                }
                else if (name.equals("item")) {
                    pDestination.add(
                            new ItemValidation(n,pTest));
                }
                else if (name.equals("query")) {
                    pDestination.add(
                            new QueryValidation(n,pTest));
                }
                else if (name.equals("dump-cache")) {
                    pDestination.add(
                            new DumpCacheAction(n,pTest));
                }
                else if (name.equals("expected-exception")) {
                    //If this exception is inside a transaction, it will be handled by
                    //the transaction end node.  Otherwise we have a problem.
                    String parentNodeName = n.getParentNode().getNodeName();
                    if (parentNodeName == null || !parentNodeName.equals("transaction")) {
                        throw new FileFormatException("expected-exception Tag was not expected inside a tag of type " +
                                parentNodeName);
                    }
                }
                else if (name.equals("user"))
                {
                    pDestination.add(
                                    new ChangeUserAction(n,pTest));
                }
                else if (name.equals("create-workspace"))
                {
                    pDestination.add(
                                    new CreateWorkspaceAction(n,pTest));
                }
                else if (name.equals("create-branch"))
                {
                    pDestination.add(
                                    new CreateBranchAction(n,pTest));
                }
                else if (name.equals("create-snapshot"))
                {
                    pDestination.add(
                                    new CreateSnapshotAction(n,pTest));
                }
                else if (name.equals("checkin-workspace"))
                {
                    pDestination.add(
                                    new CheckinWorkspaceAction(n,pTest));
                }
                else if (name.equals("revert-workspace"))
                {
                    pDestination.add(
                                    new RevertWorkspaceAction(n,pTest));
                }                
                else {
                    throw new FileFormatException("Unknown element tag '" +
                            name + "' specified in test " + pTest.getName());
                }
            }
            catch(Exception e){
                e.printStackTrace();
                throw new FileFormatException(e.toString());
            }
        }
    }
    
    
    /**
     * @param pNode
     * @param pTest
     * @return
     * @throws FileFormatException
     */
    protected static PropertyValidation constructPropertyValidation(Node pNode, Test pTest) throws FileFormatException {
        try {
            NamedNodeMap attrs = pNode.getAttributes();
            String name = getAttribute(attrs, "name");
            
            // A missing value attribute becomes the marker "__NO_VALUE_CHECK__"; "__NULL__" is
            // passed on unchanged as its own marker.
            String value = getAttribute(attrs, "value");
            //If the value wasn't specified in order to check for null, 
            //we should not throw an error. 
            if (value == null) {
               value = "__NO_VALUE_CHECK__";
            }
            if(value.equals("__NULL__"))
                value = "__NULL__"; //Spec dictates literal value "__NULL__" or 
                                    //    lack of value attribute to check if equal null
            
            Integer count = getIntegerAttribute(attrs, "count", true);
            boolean ordered = getBooleanAttribute(attrs, "ordered", true);
            boolean matchall = getBooleanAttribute(attrs, "match-all", true);
            boolean stringcompare = getBooleanAttribute(attrs, "stringcompare", false);
            
            PropertyValidation v =
                    new PropertyValidation(
                            name,
                            value,
                            stringcompare, 
                            count,
                            ordered,
                            matchall);
            
            // "exists" defaults to true. The other descriptor flags default to null, which leaves
            // that property unset rather than forcing true or false.
            v.getDescriptor().shouldExist(getBooleanAttribute(attrs,"exists", new Boolean(true)));
            v.getDescriptor().setReadable(getBooleanAttribute(attrs,"readable",null));
            v.getDescriptor().setRequired(getBooleanAttribute(attrs,"required",null));
            v.getDescriptor().setWritable(getBooleanAttribute(attrs,"writable",null));
            v.getDescriptor().setMultiValued(getBooleanAttribute(attrs,"multivalued",null));
            v.getDescriptor().setCascadeDelete(getBooleanAttribute(attrs,"cascade-delete",null));
            v.getDescriptor().setCascadeInsert(getBooleanAttribute(attrs,"cascade-insert",null));
            v.getDescriptor().setCascadeUpdate(getBooleanAttribute(attrs,"cascade-update",null));
            v.getDescriptor().setCacheable(getBooleanAttribute(attrs,"cacheable",null));
            v.getDescriptor().setDerived(getBooleanAttribute(attrs,"derived",null));
            v.getDescriptor().setCollectionOrMap(getBooleanAttribute(attrs,"collection-or-map",null));
            v.getDescriptor().setIdProperty(getBooleanAttribute(attrs,"id-property",null));
            v.getDescriptor().setQueryable(getBooleanAttribute(attrs,"queryable",null));
            
            //If default value is not set, don't check for it.  
            String defaultValueString = getAttribute(attrs, "default-value", null);
            // No default-value attribute means setDefaultValueString is never called. The literal
            // "__NULL__" is turned into a real null before it is set.
            if(defaultValueString != null) {
                //Null value needs to have an associated property in the PDL file
                //So the default value is set to the string "__NULL__" if the default should
                //be null
                if(defaultValueString.equals("__NULL__"))
                    defaultValueString = null;
                v.getDescriptor().setDefaultValueString(defaultValueString);
            }
            
            return v;
        }
        catch(FileFormatException iffe) {
            throw new FileFormatException("Could not construct Property validation for test " +
                    pTest.getName() + ". " + iffe.getMessage(),iffe);
        }
        catch(ValidationException ve) {
            throw new FileFormatException("Could not construct Property validation for test " +
                    pTest.getName() + ". " + ve.getMessage(),ve);
        }
    }
    
    /**
     * Retrieves the string value of the attribute for the attribute node map.
     * If the attribute is not found, null is returned.
     * @param pAttributes
     * @param pName
     * @return string value of attribute.
     */
    protected static String getAttribute(NamedNodeMap pAttributes, String pName) {
        return getAttribute(pAttributes, pName, null);
    }
    
    /**
     * Retrieves the string value of the attribute for the attribute node map.
     * If the attribute is not found, the given default value is returned.
     * @param pAttributes
     * @param pName
     * @param pDefault
     * @return string value of attribute.
     */
    protected static String getAttribute(NamedNodeMap pAttributes, String pName, String pDefault) {
        // An attribute that is present but empty returns "" rather than the default.
        if (pAttributes.getNamedItem(pName) == null) return pDefault;
        else return pAttributes.getNamedItem(pName).getNodeValue();
    }
    
    /**
     * Retrieves the Integer value of the attribute for the attribute node map.
     * If the attribute is missing and pAllowNull is false, a FileFormatException
     * will be thrown.
     * @param pAttributes
     * @param pName
     * @param pAllowNull
     * @return Integer value of attribute
     * @throws FileFormatException
     */
    protected static Integer getIntegerAttribute(NamedNodeMap pAttributes, String pName, boolean pAllowNull) throws FileFormatException {
        Node n = pAttributes.getNamedItem(pName);
        if (n==null && pAllowNull) return null;
        else if (n==null) throw new FileFormatException("No value specified for required attribute '" +
                pName + "'.");
        String v = n.getNodeValue();
        return getIntegerValue(v, pName, pAllowNull);
    }
    
    /**
     * Converts the given string to an Integer value. If the string is null
     * or blank and pAllowNull is true, we'll return null. Otherwise
     * if the string is invalid, we capture the Throwable and re-throw a
     * FileFormatException
     * @param pValue
     * @param pDescriptor
     * @param pAllowNull
     * @return
     * @throws FileFormatException
     */
    protected static Integer getIntegerValue(String pValue, String pDescriptor, boolean pAllowNull) throws FileFormatException {
        // A value that is null or only whitespace gives null only when pAllowNull is true.
        // Otherwise it reaches the parse and becomes a FileFormatException. Surrounding spaces are
        // trimmed, so " 3 " gives 3.
        if ((pValue == null || pValue.trim().length()==0) && pAllowNull) return null;
        try {
            return new Integer(pValue.trim());
        }
        catch(Throwable t) {
            throw new FileFormatException("Invalid Integer value '" +
                    pValue + "' specified for attribute '" + pDescriptor + "'.");
        }
    }
    
    /**
     * Retrieves the Long value of the attribute for the attribute node map.
     * If the attribute is missing and pAllowNull is false, a FileFormatException
     * will be thrown.
     * @param pAttributes
     * @param pName
     * @param pAllowNull
     * @return
     * @throws FileFormatException
     */
    protected static Long getLongAttribute(NamedNodeMap pAttributes, String pName, boolean pAllowNull) throws FileFormatException {
        Node n = pAttributes.getNamedItem(pName);
        if (n==null && pAllowNull) return null;
        else if (n==null) throw new FileFormatException("No value specified for required attribute '" +
                pName + "'.");
        String v = n.getNodeValue();
        return getLongValue(v, pName, pAllowNull);
    }
    
    /**
     * Converts the given string to an Long value. If the string is null
     * or blank and pAllowNull is true, we'll return null. Otherwise
     * if the string is invalid, we capture the Throwable and re-throw a
     * FileFormatException
     * @param pValue
     * @param pDescriptor
     * @param pAllowNull
     * @return
     * @throws FileFormatException
     */
    protected static Long getLongValue(String pValue, String pDescriptor, boolean pAllowNull) throws FileFormatException {
        // Same rules as getIntegerValue; for example " 42 " gives 42, and "4.2" fails.
        if ((pValue == null || pValue.trim().length()==0) && pAllowNull) return null;
        try {
            return new Long(pValue.trim());
        }
        catch(Throwable t) {
            throw new FileFormatException("Invalid Long value '" +
                    pValue + "' specified for attribute '" + pDescriptor + "'.");
        }
    }
    
    /**
     * Retrieves the boolean value of the attribute for the attribute node map.
     * If the Node is not found, this returns pDefault. If the value is not a
     * valid boolean, a FileFormatException will be thrown.
     * @param pAttributes
     * @param pName
     * @param pDefault
     * @return boolean value of attribute
     * @throws FileFormatException
     */
    protected static boolean getBooleanAttribute(NamedNodeMap pAttributes, String pName, boolean pDefault) throws FileFormatException {
        Node n = pAttributes.getNamedItem(pName);
        if (n==null) return pDefault;
        String v = n.getNodeValue();
        return getBooleanValue(v, pName, pDefault);
    }
    
    /**
     * Converts the given string to a boolean value. If the string is null
     * or blank, pDefault is returned. This will only parse strings containing
     * "true" or "false" (ignoring case); anything else causes a
     * FileFormatException.
     * @param pValue
     * @param pDescriptor
     * @param pDefault
     * @return
     * @throws FileFormatException
     */
    protected static boolean getBooleanValue(String pValue, String pDescriptor, boolean pDefault) throws FileFormatException {
        // Accepts "true" or "false" in any case after trimming, so " TRUE " gives true. Anything
        // else, such as "yes" or "1", is rejected.
        if(pValue == null || pValue.trim().length()==0) return pDefault;
        else if (pValue.trim().equalsIgnoreCase("true")
        || pValue.trim().equalsIgnoreCase("false"))
            return (new Boolean(pValue.trim())).booleanValue();
        else
            throw new FileFormatException("Invalid Boolean value '" +
                pValue + "' specified for attribute '" + pDescriptor + "'. Must be [true|false]");
    }
    
    /**
     * Retrieves the Boolean value of the attribute for the attribute node map.
     * If the Node is not found or its value is empty, this returns pDefault.
     * If the value is not a valid boolean, a FileFormatException will be thrown.
     * @param pAttributes
     * @param pName
     * @param pDefault
     * @return Boolean value of attribute
     * @throws FileFormatException
     */
    protected static Boolean getBooleanAttribute(NamedNodeMap pAttributes, String pName, Boolean pDefault) throws FileFormatException {
        Node n = pAttributes.getNamedItem(pName);
        if (n==null) return pDefault;
        String v = n.getNodeValue();
        // An empty value yields pDefault, and that may be null. The default of true passed on
        // below is never used, because empty input has already returned.
        if(v == null || v.length()==0) return pDefault;
        return new Boolean(getBooleanValue(v, pName, true));
    }
    
    
    /**
     * @param pElement
     * @return
     */
    protected static String getNodeTextValue(Node pElement) {
        // Only direct Text children are concatenated. Text inside nested elements is left out, and
        // CDATA sections are included since they are Text nodes.
        NodeList children = pElement.getChildNodes();
        StringBuffer sb = new StringBuffer();
        
        for (int i=0; i<children.getLength(); i++) {
            if (children.item(i) instanceof Text) {
                Text n = (Text)children.item(i);
                sb.append(n.getNodeValue());
            }
        }
        String v = sb.toString();
        return v.toString();
    }
    
    /**
     * Formats an array as "[a,b]", for example {2,3} gives "[2,3]" and an empty array gives "[]".
     */
    private String string(int[] pDims) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        boolean first = true;
        for (int i=0; i<pDims.length; i++) {
            if (!first) sb.append(",");
            sb.append(pDims[i]);
            first = false;
        }
        sb.append("]");
        return sb.toString();
    }
    
}
