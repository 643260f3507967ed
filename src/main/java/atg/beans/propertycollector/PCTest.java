package atg.beans.propertycollector;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The bean the PropertyCollector self-test (TestPropertyCollector) walks:
 * one property of each kind the collector handles, a map, an array, a
 * list, a set, a string and a nested object.
 */
public class PCTest
{
  /**
   * Raw types let the test put elements of any type into each container.
   */
  Map mTestMap;
  Object[] mTestArray;
  List mTestList;
  Set mTestSet;
  String mTestString;
  Object mTestObject;

  public Map getTestMap() { return mTestMap; }
  public void setTestMap(Map pTestMap) { mTestMap = pTestMap; }

  public Object[] getTestArray() { return mTestArray; }
  public void setTestArray(Object[] pTestArray) { mTestArray = pTestArray; }

  public List getTestList() { return mTestList; }
  public void setTestList(List pTestList) { mTestList = pTestList; }

  public Set getTestSet() { return mTestSet; }
  public void setTestSet(Set pTestSet) { mTestSet = pTestSet; }

  public String getTestString() { return mTestString; }
  public void setTestString(String pTestString) { mTestString = pTestString; }

  public Object getTestObject() { return mTestObject; }
  public void setTestObject(Object pTestObject) { mTestObject = pTestObject; }

  public String toString()
  {
    // Only testString is printed, not the containers. The identity hash tells apart instances that
    // share a testString, such as nested PCTest objects.
    return "PCTest[testString=" + mTestString + "]@" + Integer.toHexString(System.identityHashCode(this));
  }
}
