package atg.appassembly.util;

import atg.xml.descriptors.web.ContextParamType;
import atg.xml.j2ee14.web.WebAppType;
import atg.xml.javaee5.web.ParamValueType;

/**
 * Wrap the descriptor and/or J2EE 1.4 and JavaEE 5 ContextParamType classes to reduce the amount of duplicate code.
 */
public class ContextParamTypeWrapper {

    /** Version information */
    public static String CLASS_VERSION =
        "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ContextParamTypeWrapper.java#2 $$Change: 890070 $";


    ContextParamType mWrapped13 = null;
    WebAppType.ContextParam mWrapped14 = null;
    ParamValueType mWrapped5 = null;
    
    /**
     * Construct a wrapper to contain an instance of either a ContextParamType,
     * a WebAppType.ContextParam or a ParamValueType class. 
     * @param pJAXBContextParamType contains one of these types:
     * atg.xml.descriptors.web.ContextParamType
     * atg.xml.j2ee14.web.WebAppType.ContextParam
     * atg.xml.javaee5.web.ParamValueType
     */
    public ContextParamTypeWrapper(Object pJAXBContextParamType) {
        // Anything that is neither a ParamValueType nor a WebAppType.ContextParam is cast to
        // ContextParamType, so a null argument leaves all three fields null and an unrelated type
        // throws ClassCastException here.
        if (pJAXBContextParamType instanceof ParamValueType) {
            mWrapped5 = (ParamValueType)pJAXBContextParamType;
        }
        else
        if (pJAXBContextParamType instanceof WebAppType.ContextParam) {
            mWrapped14 = (WebAppType.ContextParam)pJAXBContextParamType;
        }
        else {
            mWrapped13 = (ContextParamType)pJAXBContextParamType;
        }
        
    }
    
    /**
     * Set the servlet context param value. The value must be a String.
     * @param pValue string to assign to the value
     */
    public void setValue(String pValue) {
        
        // Exactly one wrapped field is non-null. The JavaEE 5 field is checked first, and the 1.4
        // form is used whenever the 1.3 field is null.
        if (mWrapped5!=null) {
            mWrapped5.getParamValue().setValue(pValue);
            return;
        }
        
        if (mWrapped13==null) {
            mWrapped14.getParamValue().setValue(pValue);
        }
        else {
            mWrapped13.getParamValue().setValue(pValue);
        }
    }

    /**
     * Return the servlet context param name.
     * @return the param name
     */
    public String getParamName() {

        if (mWrapped5!=null) {
            return(mWrapped5.getParamName().getValue());
        }
        
        if (mWrapped13==null) {
            return(mWrapped14.getParamName().getValue());
        }
        return(mWrapped13.getParamName().getValue());
    }

    /**
     * Return the servlet context param value.
     * @return the param value
     */
    public String getParamValue() {
        if (mWrapped5!=null) {
            return(mWrapped5.getParamValue().getValue());
        }
        
        if (mWrapped13==null) {
            return(mWrapped14.getParamValue().getValue());
        }
        return(mWrapped13.getParamValue().getValue());
    }

}
