package atg.service.actor;

import atg.core.util.StringUtils;
import atg.droplet.TagConversionException;
import atg.droplet.TagConverter;
import atg.nucleus.PropertyEditors;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.beans.PropertyEditor;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * @beaninfo 
 * description: input is used for saving input values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "input", propOrder = 
{
    "varActors",
    "tagConverter",
    "propertyEditor"
})
public class Input
  implements Actor
{
    ///////////////////////////////////////////////////////////
    // Constants
    //

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/actor/Input.java#3 $$Change: 882941 $";

    //-------------------------------------
    // Message Constants

   private static final String ERROR_INPUT_CLASS_NOT_FOUND = "atg.service.actor.Input.inputClassNotFound";
   private static final String ERROR_CONVERT_VALUE_EXPRESSION = "atg.service.actor.Input.errorWhileConvertingValueExpression"; 
   private static final String ERROR_CONTAINS_BOTH_TAG_CONVERTER_AND_PROPERT_EDITOR = "atg.service.actor.Input.containsBothTagConverterAndPropertyEditor";

   // The context flag that controls whether act() records the data of this
   // input. When the flag is absent, the data is recorded.
   public final static String __ATG_ACTOR_CHAIN_INPUT_INCLUDE_DATA_FLAG__ = "atg-service-actor-ActorChain-Input-Include-Data-Flag";
   
   // This key is used to track name/value that is changed in the act() for this
   // input. So when JspActor do the forwarding, it uses this attribute to obtain
   // the right name and the value
   public final static String __ATG_ACTOR_CHAIN_INPUT_DATA__ = "atg-service-actor-ActorChain-Input-Data";

   ///////////////////////////////////////////////////////////
   // Member Variables
   //
   
    //-------------------------------------
    // input specific values

    @XmlElement(name = "tag-converter")
  protected ActorTagConverter tagConverter;
    @XmlElement(name = "property-editor")
  protected ActorPropertyEditor propertyEditor;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String name;
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String value;
    @XmlAttribute(name = "class-name")
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String className;
    @XmlAttribute
  protected BigInteger priority;
    @XmlAttribute
  protected BigInteger index;
    @XmlAttribute(name = "array-size")
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String arraySize;
    @XmlElement(name = "set-var")
  protected List<VarActor> varActors;
    
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String xssFiltering;

    
    /** Return the list of VarActor children for this Actor.
	 *
	 * @beaninfo
	 *       description: The list of output variables objects that will
	 *                    be set after the eval of the chain if it is
	 *                    declared that it will be evaluated after the eval of the chain
	 * @return a list of all the exposed variables
	 */
    public List<VarActor> getVarActors() {
  	    // Created on first access so callers can iterate without a null check; an unmarshalled
  	    // input with no set-var children still has a null field until this getter runs.
  	    if (varActors == null)
            varActors = new ArrayList<VarActor>();
    	  
        return this.varActors;
      }
    
    /** Return the TagConverter helper class for this Actor (if defined).
	 * Returns null if none is defined
	 *
	 * @beaninfo
	 *       description: The TagConverter definition.
	 * @return the TagConverter definition for this Actor.
	 */
    public ActorTagConverter getTagConverter() {
      return this.tagConverter;
    }

    /** Set the TagConverter definition for this Actor.
	 *
	 * @param value the TagConverter definition for this Actor.
	 */
    public void setTagConverter(ActorTagConverter value) {
      this.tagConverter = value;
    }
    
    /** Return the PropertyEditor helper class for this Actor (if defined).
	 * Returns null if none is defined
	 *
	 * @beaninfo
	 *       description: The PropertyEditor definition.
	 *
	 * @return the PropertyEditor definition for this Actor.
	 */
    public ActorPropertyEditor getPropertyEditor() {
      return this.propertyEditor;
    }
    
    /** Set the PropertyEditor definition for this Actor.
	 *
	 * @param value the PropertyEditor definition for this Actor.
	 */
    public void setPropertyEditor(ActorPropertyEditor value) {
      this.propertyEditor = value;
    }

    /** Return the name of variable to be used to expose the Actor 
	* evaluation value in the Request.
	*
	* @beaninfo
	*       description: the name of variable that holds the evaluation 
	*                    return of the Actor.
	*
	* @return the name used to expose the Actor value.
	*/
    public String getName() {
      return this.name;
    }
      
    /** Set the name of variable in the Request to be bound to the Actor 
	* evaluation value.
	*
	* @param value the name under which the Actor value will be exposed in 
	*             the Request
	*/
    public void setName(String value) {
      this.name = value;
    }

    /** Return the value expression of the Actor.
	*
	* @beaninfo
	*       description: the calculated value expression of the Actor
	*
	* @return the value expression of the Actor
	*/
    public String getValue() {
      return this.value;
    }

    /** Set the value expression of the Actor. 
	*
	* @param value the value expression of the Actor 
	*/
    public void setValue(String value) {
      this.value = value;
    }
    
    /**
     * Return the name of the Class of which the Actor calculated value will
     * be an instance.
     *
     * @beaninfo
     *       description: the name of the Class of which the Actor value
     *                    will be an instance 
     *
     * @return the name of the Class of which the Actor calculated value will
     * be an instance.
     */
    public String getClassName() {
      return this.className;
    }
    
    /**
     * Set the name of the Class of which the Actor calculated value will
     * be an instance.
     *
     * @param value the name of the Class of which the Actor value will be an instance 
     */
    public void setClassName(String value) {
      this.className = value;
    }

    /**
     * @return value of xssFiltering
     */
    public String getXssFiltering() {
        return this.xssFiltering;
    }

    /**
     * Sets xssFiltering to "false" for "false" or "off", and to "true" otherwise.
     * @param xssFiltering
     */
    public void setXssFiltering(String xssFiltering) {
    	// Stored as a normalized string: only "false" or "off", in any case, turn filtering off,
    	// and every other value, null included, is stored as "true". The getter therefore returns
    	// null only while this setter has never been called.
    	if ("false".equalsIgnoreCase(xssFiltering) || "off".equalsIgnoreCase(xssFiltering))
    		this.xssFiltering = "false";
    	else 
    		this.xssFiltering = "true";
    }

    /** Return the arraySize of an array-type property for indexed param type.
	*
	* @beaninfo
	*       description: the arraySize of an array-type property.
	*
	* @return the arraySize of the Param
	*/
    public String getArraySize() {
      return this.arraySize;
    }
  
    /** Set the arraySize of an array-type property for indexed param type. 
	*
	* @param value the arraySize of the Param.
	*/
    public void setArraySize(String value) {
      this.arraySize = value;
    }

    /** Return the priority of an input.
	*
	* @beaninfo
	*    description: The priority of the current input. 
	*               The priorities correspond to the priorities of the inputs and 
	*               they can be used as the value for the grouping attribute of an 
	*               Actor.
	*
	* @return the priority of Actor
	*/
    public BigInteger getPriority() {
      return this.priority;
    }
    
    /** Set the index of an input. 
	*
	* @param value the index of the Actor.
	*/
    public void setIndex(BigInteger value) {
      this.index = value;
    }

    /** Return the index of an input.
	*
	* @beaninfo
	*    description: The index of the current input. When similar inputs exist 
	*     (same type of Actor with the same value as input name for example or
	*     various output of the same Actor with different names but same priority)
	*     they should be differentiate with their index in a fourth grouping level
	*     of the Actor.
	*
	*
	* @return the index of Actor
	*/
    public BigInteger getIndex() {
      return this.index;
    }
    
    /** Set the priority of an input. 
	*
	* @param value the priority of the Actor.
	*/
    public void setPriority(BigInteger value) {
      this.priority = value;
    }

    /* (non-Javadoc)
     * @see atg.service.actor.Actor#act(atg.service.actor.ActorContext, atg.service.actor.ModelMap)
     */   
    public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException{
        
        // Looked up before the null check, so this call must tolerate a null context.
        ApplicationLogging loggingDebug = ActorUtils.getActorChainService(pActorContext);
        
        // Both arguments are required; a null context or model map fails before any var actor
        // runs.
        if ((pActorContext == null) || (pModelMap == null))
            throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));
        else
        {
          if (loggingDebug != null && loggingDebug.isLoggingDebug())
            loggingDebug.logDebug("Executing act method in Input with name: " + this.getName());
          
          //process all vars from this input
          if ((this.getVarActors() != null) && (!this.getVarActors().isEmpty()))
          {
            // Var actors run before the value and name are evaluated, so variables they set are
            // visible to the expressions below.
            Iterator it = this.getVarActors().iterator();
            VarActor va= null;

            while (it.hasNext())
            {
              va = (VarActor) it.next();
              va.act(pActorContext, pModelMap);
            } //while
          } //if

          // Read the flag from the context.
          boolean includeinputdata = true;
          // A missing flag means the data is recorded; only an explicit Boolean false skips it. A
          // non-Boolean value under this key fails with ClassCastException.
          Boolean contextincludeinputdata = (Boolean) pActorContext.getAttribute(__ATG_ACTOR_CHAIN_INPUT_INCLUDE_DATA_FLAG__);
          
          if (contextincludeinputdata != null)
        	  includeinputdata=contextincludeinputdata.booleanValue();
          
          if (includeinputdata)
          {
	          // Can be null outside a request thread; it is only passed on to the tag converter,
	          // if one is configured.
	          DynamoHttpServletRequest request= ServletUtil.getCurrentRequest();
	          
	          // Retrieve the converted value and also evaluate the name if it's an EL.
	          Object returnValue = this.getConvertedValueExpression(request, pActorContext, pModelMap, this.getValue());	          
	          // The value is converted before the name is evaluated, so a conversion failure
	          // throws before the name is checked. A name that evaluates to null throws
	          // ActorException.
	          String attributeName = this.evaluateNameExpression(pActorContext, pModelMap, this.getName());
	          
	          // record the actor chain input data back to context so it can be use by other component, eg, JspActor.
	          ELInputValues elinputvalues = new ELInputValues (attributeName, returnValue);
	          // Overwrites whatever the previous input stored under this key. A reader must fetch
	          // it right after this input's act(), as JspActor does, or it sees another input's
	          // data. When the flag is false nothing is written and the old entry stays.
	          pActorContext.putAttribute(__ATG_ACTOR_CHAIN_INPUT_DATA__, elinputvalues);
          }
        } //else
    }
   
    /**
     * Return the Class of which the Actor calculated value will
     * be an instance, or null if no class name is set.
     * 
     * @return the Class of which the Actor calculated value will
     * be an instance. 
     * 
     * @throws ActorException
     */
    protected Class<?> getInputClass() throws ActorException
    {
        // A blank or null class name means no target type, and the value is returned unconverted.
        if (StringUtils.isBlank(this.getClassName()))
            return null;
        else
        {
            Class<?> inputClass = null;
            String inputClassName= this.getClassName();

            try
            {
                // Class.forName does not resolve primitive names such as "int", so a failed lookup
                // falls back to the primitive table. Array names in JVM form such as "[I" resolve
                // here directly.
                inputClass = Class.forName(inputClassName);
            }
            catch(ClassNotFoundException cnfe)
            {
                inputClass = resolvePrimitiveClassName(inputClassName);
            }              
            
            // Neither lookup matched, so the configured name is reported in the error.
            if (inputClass == null)
                throw new ActorException(ResourceMessages.getString(ERROR_INPUT_CLASS_NOT_FOUND, new Object[] {inputClassName}));
            else
                return inputClass;
        }             
    }
 
    /** 
     * Evaluate the value expression with help of EL.
     * 
     * @param pActorContext 
     * @param pModelMap 
     * @param pExpression 
     * @return 
     * @throws ActorException 
     */
    protected Object evaluateValueExpression(ActorContext pActorContext, ModelMap pModelMap, String pExpression) throws ActorException {
      // If the expression is null then the value must be used
      if (StringUtils.isBlank(pExpression))
        pExpression = this.getValue();

      // A blank expression falls back to the configured value; if that is also blank, the
      // evaluator receives it as is.
      return ActorUtils.evaluateExpression(pActorContext, pModelMap, pExpression);
    }
    
    /** 
     * Evaluate the name expression with help of EL.
     * @param pActorContext 
     * @param pModelMap 
     * @param pExpression 
     * @return 
     * @throws ActorException 
     */
    protected String evaluateNameExpression(ActorContext pActorContext, ModelMap pModelMap, String pExpression) throws ActorException {
      // If the expression is null then the name must be used
      if (StringUtils.isBlank(pExpression))
        pExpression = this.getName();

      // Any non-null result is converted with toString(), so an EL that yields a number gives, for
      // example, "3" as the name.
      Object returnvalue= ActorUtils.evaluateExpression(pActorContext, pModelMap, pExpression);
      if (!(returnvalue==null))
        return returnvalue.toString();
      else
        throw new ActorException("The name can't be null");
    }
    
    /**
     * Method that will perform any necessary convert to the value
     * and return the converted value.
     * @param pRequest 
     * @param pActorContext 
     * @param pModelMap 
     * @param pExpression 
     * @return 
     * @throws ActorException 
     */
    protected Object getConvertedValueExpression(DynamoHttpServletRequest pRequest, ActorContext pActorContext, ModelMap pModelMap, String pExpression) throws ActorException
    {
    	ApplicationLogging loggingDebug = ActorUtils.getActorChainService(pActorContext);    	
    	
    	// The value is evaluated first; a null result returns at once and skips every converter,
    	// including the class-name check.
    	Object returnValue = this.evaluateValueExpression(pActorContext, pModelMap, pExpression);

        if (loggingDebug != null && loggingDebug.isLoggingDebug())
        	loggingDebug.logDebug("Converted input value is: " + returnValue);
        
        if (returnValue == null)
        	return returnValue;
        
        Class<?> valueClass = returnValue.getClass();
        	
        ActorTagConverter actorTC = this.getTagConverter();
        ActorPropertyEditor actorPE= this.getPropertyEditor();
        
        // Tag converter and property editor are mutually exclusive. Configuring both is an error,
        // and the check runs only when the value is non-null.
        if ((actorPE != null) && (actorTC != null))
        {
        	throw new ActorException(ResourceMessages.getString(ERROR_CONTAINS_BOTH_TAG_CONVERTER_AND_PROPERT_EDITOR));
        }
        else if (actorTC != null)
        {
        	// Create the tagConverter and convert the data.
			try
			{
				// Conversion always works on the string form of the evaluated value, even when it
				// already has a non-string type.
				TagConverter tco = actorTC.getTagConverterInstance();

				return tco.convertStringToObject(pRequest,
                        returnValue.toString(),
                        actorTC.getAttributesAsProperties());
			}
			catch (SecurityException e)
			{
				throw new ActorException(ResourceMessages.getString(ERROR_CONVERT_VALUE_EXPRESSION), e);
			}
			catch (IllegalArgumentException e)
			{
				throw new ActorException(ResourceMessages.getString(ERROR_CONVERT_VALUE_EXPRESSION), e);
			}
			catch (TagConversionException e)
			{
				throw new ActorException(ResourceMessages.getString(ERROR_CONVERT_VALUE_EXPRESSION), e);
			}
        }
        else if (actorPE != null)
        {
        	// Create the propertyEditor and convert the data.
			try
			{
				PropertyEditor pe = actorPE.getPropertyEditorInstance();
	
				// A fresh editor instance is presumably returned per call; setAsText then getValue
				// is the standard PropertyEditor conversion sequence.
				pe.setAsText(returnValue.toString());
				
				return pe.getValue();
			}
			catch (SecurityException e)
			{
				throw new ActorException(ResourceMessages.getString(ERROR_CONVERT_VALUE_EXPRESSION), e);
			}
			catch (IllegalArgumentException e)
			{
				throw new ActorException(ResourceMessages.getString(ERROR_CONVERT_VALUE_EXPRESSION), e);
			}

        }
        else
        {
        	// With no explicit converter, the class name drives conversion. It is skipped when the
        	// value already has the target type or a subtype of it.
        	Class<?> inputClass = this.getInputClass();
        	
        	if ((inputClass != null) && (!inputClass.isAssignableFrom(valueClass)))
        	{
        		PropertyEditor editor = PropertyEditors.getPropertyEditor(inputClass);

        		// When no editor is registered for the target type, the unconverted value is
        		// returned without an error.
        		if (editor != null)
        		{
        			editor.setAsText(returnValue.toString());
        			
        			return editor.getValue();
        		}
        	}
        }
        
        return returnValue;
    }

    // Maps Class.getName() of each primitive and primitive array to its class, for example "int"
    // to int.class and "[I" to int[].class.
    private static final Map<String, Class<?>> primitiveClassByName = new HashMap<String, Class<?>>(16);

    static {
      Set<Class<?>> primitiveClasses = new HashSet<Class<?>>(16);
      primitiveClasses.addAll(Arrays.asList(new Class<?>[] {
            boolean.class,
            byte.class,
            char.class,
            double.class,
            float.class,
            int.class,
            long.class,
            short.class,
            boolean[].class,
            byte[].class,
            char[].class,
            double[].class,
            float[].class,
            int[].class,
            long[].class,
            short[].class,
          }));
      Iterator it = primitiveClasses.iterator();
      while (it.hasNext()) {
        Class<?> primitiveClass =(Class<?>)  it.next();
        primitiveClassByName.put(primitiveClass.getName(), primitiveClass);
      }
    }

    /**
     * Resolves a primitive class name using primitiveClassByName map.
     *
     * @param pName the name of the class to resolve
     * @return the matching primitive or primitive array class, or null if the string
     * is not the name of one
     */
    private static Class resolvePrimitiveClassName(String pName) throws ActorException{
      Class result = null;
      // The longest key in this map is "boolean", 7 characters, so longer names are skipped
      // without a map lookup.
      if (pName != null && pName.length() <= 8) { // The primitive/primitive array class names are limited in length, so we use this as a hint.
        result =(Class)  primitiveClassByName.get(pName);
      }
      return result;
    }



    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append("Name: ");
        result.append(this.getName());
        result.append(", ");
        result.append("Value: ");
        result.append(this.getValue());
        result.append(", ");
        result.append("ClassName: ");
        result.append(this.getClassName());
        result.append(", ");
        result.append("Priority: ");
        result.append(this.getPriority());
        result.append(", ");
        result.append("Index: ");
        result.append(this.getIndex());
        result.append(", ");
        result.append("ArraySize: ");
        result.append(this.getArraySize());
        result.append(", ");   
        
        result.append("PropertyEditor: ");
        result.append(this.getPropertyEditor());
        result.append(", ");
        result.append("TagConverter: ");
        result.append(this.getTagConverter());
        
        return result.toString();
    }
    
    /**
     * This object will be used to hold the value which is used as a parameter of a JSP.
     *
     */
    protected class ELInputValues
    {
    	/**
    	 * Name and value of one input as evaluated by Input.act(); JspActor turns them into a
    	 * request parameter.
    	 */
    	String mName;
    	Object mValue;
    	
    	public String getName()
    	{
    		return this.mName;
    	}
    	
    	public void setName(String pName)
    	{
    		this.mName = pName;
    	}
    	
    	public Object getValue()
    	{
    		return this.mValue;
    	}
    	
    	public void setValue(Object pValue)
    	{
    		this.mValue = pValue;
    	}
    	
    	public ELInputValues(String pName, Object pValue)
    	{
    		this.mName = pName;
    		this.mValue = pValue;
    	}
    }
}
