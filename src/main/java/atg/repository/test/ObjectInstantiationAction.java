package atg.repository.test;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * &lt;newobject class="..." tag="..."&gt; with &lt;arg value="..."/&gt; children:
 * makes an object with the public constructor taking that many arguments,
 * and keeps it under tag.
 */
public class ObjectInstantiationAction implements Test.Action
{
  final Test mTest;
  final String mClassName;
  final String mTag;
  final List<String> mArgs = new ArrayList<String>();

  public ObjectInstantiationAction(Node pNode, Test pTest) throws FileFormatException {
    mTest = pTest;
    NamedNodeMap attrs = pNode.getAttributes();
    mClassName = ValidatedTestParser.getAttribute(attrs, "class");
    mTag = ValidatedTestParser.getAttribute(attrs, "tag");
    MethodInvocationAction.readArgs(pNode, mArgs);
    // Both are required: the class is what is made, and the object is always stored under the tag.
    if (mClassName == null || mTag == null)
      throw new FileFormatException("A <newobject> has a class and a tag");
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    // The class is loaded each time the step runs; getConstructors has no set order, so the first
    // constructor of that arity whose arguments convert is used.
    for (Constructor c : Class.forName(mClassName).getConstructors()) {
      if (c.getParameterTypes().length != mArgs.size())
        continue;
      Object[] values = MethodInvocationAction.convert(mTest, mArgs, c.getParameterTypes());
      if (values == null)
        continue;
      try {
        Object made = c.newInstance(values);
        mTest.getTagMap().put(mTag, made);
        return made;
      }
      catch (InvocationTargetException exc) {
        // An exception thrown by the constructor fails the step; no other constructor is tried.
        throw MethodInvocationAction.unwrap(exc);
      }
    }
    throw new InvalidMethodException("No constructor of " + mClassName + " takes " + mArgs);
  }

  public String toString() {
    return "<newobject> " + mClassName + mArgs;
  }
}
