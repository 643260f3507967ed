/*
 * Self-checking tests for PropertyCollector, with a small reflective runner. Each method ending in
 * "Test" builds a PCTest object graph and calls the inherited getPropertyValues with a dotted
 * path, sometimes ending in "[]" to ask for a container's contents. It then checks each returned
 * CollectedProperty's value, parent, path and index with Java assert statements, and counts the
 * results. The checks only fire when the JVM runs with assertions enabled; otherwise a test fails
 * only by throwing. main picks the test names, testruner invokes each one on a fresh instance, and
 * the static mPassed and mFailed lists collect outcomes that runTests prints.
 */
package atg.beans.propertycollector;

import atg.beans.DynamicPropertyDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/* We need to test:
 map:
 nested:
 arrays:
 set:
 scalar:
 cyclic:
 */
public class TestPropertyCollector extends PropertyCollector {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/propertycollector/TestPropertyCollector.java#2 $$Change: 878943 $";

    /**
     * A path without "[]" that names a map yields the map itself as one result: its parent is t
     * and its path is the bare property name.
     */
    public void topLevelMapTest() throws PropertyCollectorException {
        int count = 2;
        PCTest t = new PCTest();
        t.setTestMap(new LinkedHashMap<String, String>());
        for (int ii = 0; ii < count; ii++) {
            t.getTestMap().put("key"+ii, "value"+ii);
        }

        getPropertyValues(t, "testMap");

        int ii = 0;
        for (CollectedProperty r : getPropertyValues(t, "testMap")) {
            System.out.println("testing: " + r);
            assert "testMap".equals(r.getPropertyName());
            assert t.getTestMap() == r.getPropertyValue();
            assert t == r.getParent();
            assert "testMap".equals(r.getPropertyPath());
            ii++;
        }

        // Exactly one result, so the collector did not expand the map into its entries.
        assert ii == 1;
    }

    public void topLevelMap2Test() throws PropertyCollectorException {
        int count = 2;
        PCTest t = new PCTest();
        t.setTestMap(new LinkedHashMap<String, String>());
        for (int ii = 0; ii < count; ii++) {
            t.getTestMap().put("key"+ii, "value"+ii);
        }

        getPropertyValues(t, "testMap");

        int ii = 0;
        // With this flag set, the trailing "[]" in "testMap[]" is treated as absent, so the
        // asserts below expect the same single whole-map result as topLevelMapTest.
        setIgnoreFinalContentSpecifier(true);
        for (CollectedProperty r : getPropertyValues(t, "testMap[]")) {
            System.out.println("testing: " + r);
            assert "testMap".equals(r.getPropertyName());
            assert t.getTestMap() == r.getPropertyValue();
            assert t == r.getParent();
            assert "testMap".equals(r.getPropertyPath());
            ii++;
        }

        assert ii == 1;
    }

    public void topLevelMapContentsTest() throws PropertyCollectorException {
        int count = 2;
        PCTest t = new PCTest();
        t.setTestMap(new LinkedHashMap<String, String>());
        for (int ii = 0; ii < count; ii++) {
            t.getTestMap().put("key"+ii, "value"+ii);
        }
        int ii = 0;
        // Without the flag, "[]" yields one result per entry. The result's parent is the map, and
        // its path quotes the key, for example testMap["key1"] with value "value1". LinkedHashMap
        // keeps insertion order, which is why counter ii can predict each key.
        for (CollectedProperty r : getPropertyValues(t, "testMap[]")) {
            assert ("key"+ii).equals(r.getMapKey());
            assert ("value"+ii).equals(r.getPropertyValue());
            assert t.getTestMap() == r.getParent();
            assert ("testMap[\"key"+ii+"\"]").equals(r.getPropertyPath());

            ii++;
        }

        assert ii == count;
    }

    public void nestedMapTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        t.setTestMap(new LinkedHashMap<String, PCTest>());

        int count = 2;
        PCTest subs[] = new PCTest[2];
        for (int ii = 0; ii < count; ii++) {
            subs[ii] = new PCTest();
            subs[ii].setTestString("string"+ii);
            t.getTestMap().put("key"+ii, subs[ii]);
        }
        int ii = 0;
        // The path has no "[]", but the collector still descends through the map into each value's
        // testString. For ii = 0 the expected path is testMap["key0"].testString and the value is
        // "string0", one result per map entry.
        for (CollectedProperty r : getPropertyValues(t, "testMap.testString")) {
            System.out.println("CollectedProperty: " + r);
            assert "testString".equals(r.getPropertyName());
            assert ("string"+ii).equals(r.getPropertyValue());
            assert ("testMap[\"key"+ii+"\"].testString").equals(r.getPropertyPath());
            ii++;
        }
        assert ii == count;
    }

    public void topLevelArrayTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        String sss[] = new String[] {"one", "two", "three"};
        t.setTestArray(sss);
        int ii = 0;
        for (CollectedProperty r : getPropertyValues(t, "testArray")) {
            assert "testArray".equals(r.getPropertyName());
            // Reference equality: the collector hands back the very array stored on t, not a copy.
            assert sss == r.getPropertyValue();
            assert "testArray".equals(r.getPropertyPath());
            ii++;
        }
        assert ii == 1;
    }

    public void topLevelArray2Test() throws PropertyCollectorException {
        PCTest t = new PCTest();
        String sss[] = new String[] {"one", "two", "three"};
        t.setTestArray(sss);
        int ii = 0;
        // The flag turns "testArray[]" into "testArray", so one result holding the whole array is
        // expected rather than three elements.
        setIgnoreFinalContentSpecifier(true);
        for (CollectedProperty r : getPropertyValues(t, "testArray[]")) {
            assert "testArray".equals(r.getPropertyName());
            assert sss == r.getPropertyValue();
            assert "testArray".equals(r.getPropertyPath());
            ii++;
        }
        assert ii == 1;
    }

    public void topLevelArrayContentsTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        int count = 3;
        String sss[] = new String[count];
        for (int ii = 0; ii < count; ii++) {
            sss[ii] = "arrayValue" + ii;
        }
        t.setTestArray(sss);

        {
            int ii = 0;
            for (CollectedProperty r : getPropertyValues(t, "testArray[]")) {
                // For arrays each result carries its position: element 2 has index 2, value
                // "arrayValue2" and path "testArray[2]".
                assert ii == r.getIndex();
                assert ("arrayValue"+ii).equals(r.getPropertyValue());
                assert ("testArray[" + ii + "]").equals(r.getPropertyPath());
                // The descriptor describes the array property, so its property type must accept
                // String[] and its component type must accept each String element.
                DynamicPropertyDescriptor dpd = r.getPropertyDescriptor();
                assert dpd.getPropertyType().isAssignableFrom(sss.getClass());
                assert dpd.getComponentPropertyType().isAssignableFrom(sss[ii].getClass());

                ii++;
            }
            assert ii == count;
        }
    }

    public void nestedArrayTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        int count = 3;
        PCTest t1[] = new PCTest[count];
        // The array is attached before it is filled; this works because t holds the same array
        // reference that the loop then fills.
        t.setTestArray(t1);
        for (int ii = 0; ii < count; ii++) {
            t1[ii] = new PCTest();
            t1[ii].setTestString("string" + ii);
        }
        {
            int ii = 0;
            // Each array element is a PCTest, and its testString is collected, giving paths such
            // as testArray[1].testString.
            for (CollectedProperty r : getPropertyValues(t, "testArray.testString")) {
                assert "testString".equals(r.getPropertyName());
                assert ("string"+ii).equals(r.getPropertyValue());
                assert ("testArray[" + ii + "].testString").equals(r.getPropertyPath());
                ii++;
            }
            assert ii == count;
        }
    }

    public void topLevelListTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        // A raw LinkedList; elements are added after it is attached to t, through the same
        // reference.
        LinkedList ll = new LinkedList();
        t.setTestList(ll);
        int count = 3;
        for (int ii = 0; ii < count; ii++) {
            ll.addLast("element" + ii);
        }
        int ii = 0;
        for (CollectedProperty r : getPropertyValues(t, "testList")) {
            assert "testList".equals(r.getPropertyName());
            // A list without "[]" comes back whole, identical to the stored object.
            assert ll == r.getPropertyValue();
            assert "testList".equals(r.getPropertyPath());
            ii++;
        }
        assert ii == 1;
    }

    public void topLevelListContentsTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        LinkedList ll = new LinkedList();
        t.setTestList(ll);
        String element = "element";
        int count = 3;
        for (int ii = 0; ii < count; ii++) {
            ll.addLast(element + ii);
        }
        int ii = 0;
        // List contents are indexed like arrays, in list order: the third element has index 2 and
        // path "testList[2]".
        for (CollectedProperty r : getPropertyValues(t, "testList[]")) {
            assert ii == r.getIndex();
            assert (element+ii).equals(r.getPropertyValue());
            assert ("testList[" + ii + "]").equals(r.getPropertyPath());
            ii++;
        }
        assert ii == count;
    }

    public void nestedListTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        LinkedList ll = new LinkedList();
        t.setTestList(ll);
        int count = 3;
        for (int ii = 0; ii < count; ii++) {
            PCTest t1 = new PCTest();
            t1.setTestString("test" + ii);
            ll.addLast(t1);
        }
        int ii = 0;
        for (CollectedProperty r : getPropertyValues(t, "testList.testString")) {
            // The parent of each collected testString is the list element that owns it, checked by
            // identity against t.getTestList().get(ii).
            assert t.getTestList().get(ii) == r.getParent();
            assert "testString".equals(r.getPropertyName());
            assert ("test"+ii).equals(r.getPropertyValue());
            assert (  "testList[" + ii + "].testString" ).equals(r.getPropertyPath());
            ii++;
        }

        assert ii == 3;
    }

    public void topLevelSetTest() throws PropertyCollectorException {
        System.out.println("------------------");
        System.out.println("Test: testSet = ['one','two','three'}");
        PCTest t = new PCTest();
        Set ll = new LinkedHashSet();
        t.setTestSet(ll);
        int count = 3;
        for (int ii = 0; ii < count; ii++) {
            ll.add("value"+ii);
        }

        int ii = 0;
        // A set without "[]" yields one result, the set itself with t as parent.
        for (CollectedProperty r : getPropertyValues(t, "testSet")) {
            assert r.getParent() == t;
            assert r.getPropertyValue() == ll;
            assert r.getParent() == t;
            assert "testSet".equals(r.getPropertyPath());
            ii++;
        }

        assert ii == 1;
    }

    public void topLevelSetContentsTest() throws PropertyCollectorException {
        System.out.println("------------------");
        System.out.println("Test: testSet = ['one','two','three'}");
        PCTest t = new PCTest();
        Set ll = new LinkedHashSet();
        t.setTestSet(ll);
        int count = 3;
        for (int ii = 0; ii < count; ii++) {
            ll.add("value"+ii);
        }

        int ii =0;
        // Set elements have no index or key, so every result shares the path "testSet[]" and has
        // the set as parent. Ordering by ii relies on LinkedHashSet keeping insertion order.
        for (CollectedProperty r : getPropertyValues(t, "testSet[]")) {
            assert r.getPropertyValue().equals("value" + ii);
            assert r.getParent() == ll;
            assert "testSet[]".equals(r.getPropertyPath());
            ii++;
        }

        assert ii == count;
    }

    public void topLevelScalarStringTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        t.setTestString("testString");

        int ii = 0;
        // A plain scalar path yields one result whose parent is t.
        for (CollectedProperty r : getPropertyValues(t, "testString")) {
            assert r.getPropertyValue().equals("testString");
            assert r.getParent() == t;
            assert r.getPropertyPath().equals("testString");

            ii++;
        }

        assert ii == 1;
    }

    public void topLevelScalarString1Test() throws PropertyCollectorException {
        PCTest t = new PCTest();
        t.setTestString("testString");

        int ii = 0;
        // Setting the flag does not change a path with no trailing "[]"; the same single result is
        // expected.
        setIgnoreFinalContentSpecifier(true);
        for (CollectedProperty r : getPropertyValues(t, "testString")) {
            assert r.getPropertyValue().equals("testString");
            assert r.getParent() == t;
            assert r.getPropertyPath().equals("testString");

            ii++;
        }

        assert ii == 1;
    }

    public void nestedScalarTest() throws PropertyCollectorException {
        String klondike = "Klondike 5-3000";
        PCTest t = new PCTest();
        PCTest t1 = new PCTest();
        t.setTestObject(t1);
        t1.setTestString(klondike);
        int ii = 0;
        // For a nested path the parent is the intermediate object t1, not the root t, while the
        // path keeps the full dotted form.
        for (CollectedProperty r : getPropertyValues(t, "testObject.testString")) {
            System.out.println(r);
            assert r.getPropertyValue().equals(klondike);
            assert r.getParent() == t1;
            assert r.getPropertyPath().equals("testObject.testString");
            ii++;
        }
        assert ii == 1;
    }

    public void nestedNullScalarTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        PCTest t1 = new PCTest();
        t.setTestObject(t1);
        int ii = 0;
        // testString is never set here, yet one result is still expected, with a null value, so
        // null leaf values are reported, not skipped.
        for (CollectedProperty r : getPropertyValues(t, "testObject.testString")) {
            System.out.println(r);
            assert r.getPropertyValue() == null;
            assert r.getParent() == t1;
            assert r.getPropertyPath().equals("testObject.testString");
            ii++;
        }
        assert ii == 1;
    }

    public void cyclicContainer1Test() throws PropertyCollectorException {
        PCTest t = new PCTest();
        // t refers to itself, so each of the four hops in the path resolves back to t. The result
        // is a single value whose value and parent are both t. The path's fixed length bounds the
        // walk even though the graph has a cycle.
        t.setTestObject(t);
        String path = "testObject.testObject.testObject.testObject";
        int ii = 0;
        for (CollectedProperty r : getPropertyValues(t, path)) {
            System.out.println(r);
            assert r.getPropertyValue() == t;
            assert r.getPropertyPath().equals(path);
            assert r.getParent() == t;

            ii++;
        }
        assert ii == 1;
    }

    public void cyclicContainerContentTest() throws PropertyCollectorException {
        PCTest t = new PCTest();
        t.setTestObject(t);
        int count = 3;
        String path = "testObject.testObject.testObject.testObject";

        int ii = 0;
        // Same self-referencing graph and path as cyclicContainer1Test, with the same
        // single-result expectations.
        for (CollectedProperty r : getPropertyValues(t, path)) {
            System.out.println(r);
            assert r.getPropertyValue() == t;
            assert r.getPropertyPath().equals(path);
            assert r.getParent() == t;

            ii++;
        }
        assert ii == 1;
    }

    /**
     * Static lists shared by all runs in this JVM. runTests never clears them, so repeated calls
     * accumulate names.
     */
    static LinkedList<String> mPassed = new LinkedList<String>();
    static LinkedList<String> mFailed = new LinkedList<String>();

    /**
     * Runs one named test on a new instance, so state such as the ignore-final-content flag set by
     * one test cannot leak into the next. It records the name in mPassed or mFailed, and reports
     * to stderr.
     */
    public static void testruner(String pMethodName) {
        System.err.println("Running Test: " + pMethodName);
        boolean success = false;
        TestPropertyCollector tpc = new TestPropertyCollector();
        try {
            // getMethod finds only public methods taking no arguments, inherited ones included.
            // Method.invoke wraps anything the test throws, including a failed assert, in
            // InvocationTargetException.
            tpc.getClass().getMethod(pMethodName).invoke(tpc);
            System.err.println("Test: " + pMethodName + " passed");
            success = true;
        } catch (AssertionError ae) {
            System.err.println("Test: " + pMethodName + " failed");
            ae.printStackTrace();
        } catch (IllegalAccessException ias) {
            System.err.println("Test: " + pMethodName + " failed");
            ias.printStackTrace();
        } catch (InvocationTargetException ita) {
            System.err.println("Test: " + pMethodName + " failed");
            ita.printStackTrace();
        } catch (NoSuchMethodException nsme) {
            System.err.println("Test: " + pMethodName + " failed");
            nsme.printStackTrace();
        }
        // success becomes true only after invoke returned normally, so every caught exception
        // leaves the name in the failed list.
        if (true == success) {
            mPassed.add(pMethodName);
        } else {
            mFailed.add(pMethodName);
        }
    }


    /**
     * Runs the tests in list order, then prints the totals to stdout, while the per-test messages
     * went to stderr. The two streams may therefore interleave differently on a console. Failed
     * names print space-separated, with no trailing newline.
     */
    public static void runTests(List<String> pTestNames) {
        for (String testName : pTestNames) {
            testruner(testName);
        }
        System.out.println ( "\npassed: (" + mPassed.size() +")");
        System.out.println( "\nfailed: (" + mFailed.size() + ")");
        for (String t : mFailed) {
            System.out.print(t + " ");
        }
    }

    public static void main(String[] asdf) {
        // This instance only supplies the class for the reflective method scan; each test runs on
        // its own instance in testruner.
        TestPropertyCollector tpc = new TestPropertyCollector();
        LinkedList<String> tests = new LinkedList<String>();
        // With no arguments, every public method whose name ends in "Test" and that has no type
        // parameters is collected, in the order getMethods returns them, which is unspecified.
        if (asdf.length == 0) {
            for (Method m : tpc.getClass().getMethods()) {
                if (m.getName().endsWith("Test") && (m.getTypeParameters().length == 0)) {
                    tests.addLast(m.getName());
                }
            }
        } else {
            for (String cmd : asdf) {
                // Arguments name tests without the suffix: "nestedMap" becomes "nestedMapTest".
                tests.addLast(cmd+"Test");
            }
        }
        runTests(tests);
    }


}
