package atg.service.codegenerator;

import atg.beans.BeanPropertyMapper;
import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * What a wrapper-class template is filled from: the wrapped component and
 * method, text forms of the method's signature, and extra variables. In a
 * template, <code>${name}</code> reads the property <code>name</code> of
 * this context; an extra variable of that name takes precedence, and an
 * extra value that is a ContextualParamCalculator is computed from this
 * context.
 *
 * <p>Properties: nucleusPath, component, componentClassName, wrappedMethod,
 * methodName, methodReturnType, methodReturn ("return " or empty for void),
 * methodParams ("int count, String name"), methodParameterNames
 * ("count,name"), methodExceptionTypes ("IOException, SQLException", empty
 * if none).
 */
public class WrapperClassGeneratorContext {

  static {
    // The mapper is registered when the class loads, before any context exists. This makes ${name}
    // look in the extra parameters before the bean properties.
    DynamicBeans.registerPropertyMapper(WrapperClassGeneratorContext.class, new ContextPropertyMapper());
  }

  private final String mNucleusPath;
  private final Object mComponent;
  private final Method mWrappedMethod;
  private final String[] mParameterNames;
  private final Map mExtraParameters;

  /**
   * @param pNucleusPath the Nucleus path of the component
   * @param pComponent the component
   * @param pWrappedMethod the wrapped method
   * @param pParameterNames names of the method's parameters, or null for arg0, arg1...
   * @param pExtraParameters extra template variables, or null
   */
  public WrapperClassGeneratorContext(String pNucleusPath, Object pComponent, Method pWrappedMethod,
                                      String[] pParameterNames, Map pExtraParameters) {
    mNucleusPath = pNucleusPath;
    mComponent = pComponent;
    mWrappedMethod = pWrappedMethod;
    // With no names given, a method of two parameters gets "arg0" and "arg1".
    int count = pWrappedMethod.getParameterTypes().length;
    if (pParameterNames == null) {
      pParameterNames = new String[count];
      for (int i = 0; i < count; i++) {
        pParameterNames[i] = "arg" + i;
      }
    }
    else if (pParameterNames.length != count) {
      // A wrong count is rejected here. Otherwise getMethodParams would index past the names or
      // leave some unused.
      throw new IllegalArgumentException("Method " + pWrappedMethod.getName() + " takes " + count
                                         + " parameters but " + pParameterNames.length + " names were given");
    }
    mParameterNames = pParameterNames;
    // Null extras become an empty map, so the mapper can call containsKey without a null check.
    mExtraParameters = (pExtraParameters == null) ? new HashMap() : pExtraParameters;
  }

  /** @return the Nucleus path of the wrapped component */
  public String getNucleusPath() {
    return mNucleusPath;
  }

  /** @return the wrapped component */
  public Object getComponent() {
    return mComponent;
  }

  /** @return the class name of the component as written in source */
  public String getComponentClassName() {
    // With no component, the declaring class is used. Local and anonymous classes have no
    // canonical name and fall back to the binary name.
    Class type = (mComponent == null) ? mWrappedMethod.getDeclaringClass() : mComponent.getClass();
    return type.getCanonicalName() == null ? type.getName() : type.getCanonicalName();
  }

  /** @return the wrapped method */
  public Method getWrappedMethod() {
    return mWrappedMethod;
  }

  /** @return the name of the wrapped method */
  public String getMethodName() {
    return mWrappedMethod.getName();
  }

  /** @return the return type as written in source */
  public String getMethodReturnType() {
    return sourceName(mWrappedMethod.getReturnType());
  }

  /** @return "return " if the method returns a value, else an empty string */
  public String getMethodReturn() {
    // Only primitive void gives an empty string; a method returning the boxed Void still gets
    // "return ".
    return mWrappedMethod.getReturnType() == Void.TYPE ? "" : "return ";
  }

  /** @return the typed parameter list, e.g. "int count, String name" */
  public String getMethodParams() {
    Class[] types = mWrappedMethod.getParameterTypes();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < types.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(sourceName(types[i])).append(' ').append(mParameterNames[i]);
    }
    return sb.toString();
  }

  /** @return the parameter names separated by commas, e.g. "count,name" */
  public String getMethodParameterNames() {
    // Joined with no space, unlike getMethodParams. A method with no parameters gives an empty
    // string.
    return String.join(",", mParameterNames);
  }

  /** @return the exception types separated by ", ", or an empty string */
  public String getMethodExceptionTypes() {
    Class[] types = mWrappedMethod.getExceptionTypes();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < types.length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(sourceName(types[i]));
    }
    return sb.toString();
  }

  /** @return the extra template variables */
  public Map getExtraParameters() {
    return mExtraParameters;
  }

  /**
   * The name of a type as written in source once its import is present:
   * the simple name, with [] for arrays.
   */
  static String sourceName(Class pType) {
    if (pType.isArray()) {
      return sourceName(pType.getComponentType()) + "[]";
    }
    // Package is cut and $ becomes '.': java.util.Map$Entry gives "Map.Entry". Primitives stay as
    // is ("int"), and String[][] recurses to "String[][]".
    return pType.getName().substring(pType.getName().lastIndexOf('.') + 1).replace('$', '.');
  }

  /**
   * Reads template variables: extra parameters first, then bean properties.
   */
  static class ContextPropertyMapper extends BeanPropertyMapper {
    ContextPropertyMapper() {
      super(WrapperClassGeneratorContext.class);
    }

    @Override
    public Object getPropertyValue(Object pBean, String pPropertyName) throws PropertyNotFoundException {
      WrapperClassGeneratorContext context = (WrapperClassGeneratorContext)pBean;
      // containsKey is used, so an extra mapped to null still hides a bean property of the same
      // name and yields null.
      if (context.mExtraParameters.containsKey(pPropertyName)) {
        Object value = context.mExtraParameters.get(pPropertyName);
        if (value instanceof ContextualParamCalculator) {
          // A calculator is run on every lookup and gets this context.
          return ((ContextualParamCalculator)value).calculateContextualValue(context);
        }
        return value;
      }
      return super.getPropertyValue(pBean, pPropertyName);
    }
  }
}
