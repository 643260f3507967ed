package atg.repository.test;

import atg.nucleus.Nucleus;
import atg.nucleus.PropertyEditors;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * &lt;method name="..." component="/nucleus/path" | target="tag" [tag="..."]&gt;
 * with &lt;arg value="..."/&gt; children: calls the public method of that name
 * and number of arguments on the component or tagged object; the text
 * arguments are turned into the parameter types (a value "@tag" is the
 * tagged object). The result is kept under tag.
 */
public class MethodInvocationAction implements Test.Action, Constants
{
  final Test mTest;
  final String mName;
  final String mComponent;
  final String mTarget;
  final String mTag;
  final List<String> mArgs = new ArrayList<String>();

  public MethodInvocationAction(Node pNode, Test pTest) throws FileFormatException {
    mTest = pTest;
    NamedNodeMap attrs = pNode.getAttributes();
    mName = ValidatedTestParser.getAttribute(attrs, "name");
    mComponent = ValidatedTestParser.getAttribute(attrs, "component");
    mTarget = ValidatedTestParser.getAttribute(attrs, "target");
    mTag = ValidatedTestParser.getAttribute(attrs, "tag");
    readArgs(pNode, mArgs);
    // Exactly one of component and target: the two null tests must differ.
    if (mName == null || (mComponent == null) == (mTarget == null))
      throw new FileFormatException("A <method> has a name, and a component or a target");
  }

  static void readArgs(Node pNode, List<String> pArgs) {
    // Arg elements at any depth below the method element are taken, in document order.
    NodeList args = ((Element) pNode).getElementsByTagName("arg");
    for (int i = 0; i < args.getLength(); i++)
      pArgs.add(ValidatedTestParser.getAttribute(args.item(i).getAttributes(), "value"));
  }

  /** The arguments as pTypes, or null when a text cannot be one */
  static Object[] convert(Test pTest, List<String> pArgs, Class[] pTypes) {
    Object[] values = new Object[pTypes.length];
    for (int i = 0; i < pTypes.length; i++) {
      String text = pArgs.get(i);
      // A missing value or "__NULL__" leaves the argument null.
      if (text == null || NULL_VALUE.equals(text))
        continue;
      // Tested before the parameter type, so text starting with "@" always names a tagged object,
      // even for a String parameter, and cannot be passed as text.
      if (text.startsWith("@")) {
        values[i] = pTest.getTaggedObject(text.substring(1));
        continue;
      }
      if (pTypes[i] == String.class || pTypes[i] == Object.class) {
        values[i] = text;
        continue;
      }
      PropertyEditor editor = PropertyEditors.getPropertyEditor(pTypes[i]);
      // Null tells the caller to try the next method or constructor of the same arity, not to
      // fail.
      if (editor == null)
        return null;
      try {
        editor.setAsText(text);
        values[i] = editor.getValue();
      }
      catch (IllegalArgumentException exc) {
        return null;
      }
    }
    return values;
  }

  /** Rethrows the exception a reflective call threw */
  static Exception unwrap(InvocationTargetException pExc) {
    // Only an Exception cause is unwrapped; an Error cause stays inside the
    // InvocationTargetException.
    return (pExc.getCause() instanceof Exception) ? (Exception) pExc.getCause() : pExc;
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    Object target = (mComponent != null) ? Nucleus.getGlobalNucleus().resolveName(mComponent) : mTest.getTaggedObject(mTarget);
    if (target == null)
      throw new InvalidMethodException("No object " + ((mComponent != null) ? mComponent : "tagged " + mTarget));
    // getMethods gives public methods, inherited ones too, in no set order; among overloads of the
    // same arity the first whose arguments convert is called.
    for (Method m : target.getClass().getMethods()) {
      if (!m.getName().equals(mName) || m.getParameterTypes().length != mArgs.size())
        continue;
      Object[] values = convert(mTest, mArgs, m.getParameterTypes());
      if (values == null)
        continue;
      try {
        Object result = m.invoke(target, values);
        // A null result is still kept under the tag.
        if (mTag != null)
          mTest.getTagMap().put(mTag, result);
        return result;
      }
      catch (InvocationTargetException exc) {
        // An exception thrown by the called method fails the step; no other overload is tried.
        throw unwrap(exc);
      }
    }
    throw new InvalidMethodException("No method " + mName + " of " + target.getClass().getName() + " takes " + mArgs);
  }

  public String toString() {
    return "<method> " + mName + " of " + ((mComponent != null) ? mComponent : "@" + mTarget) + mArgs;
  }
}
