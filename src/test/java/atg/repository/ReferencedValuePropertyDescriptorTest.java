package atg.repository;

import static org.junit.Assert.*;

import atg.adapter.gsa.EnumPropertyDescriptorTest.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A referenced value property: values seen in one type, stored converted in its reference property. */
public class ReferencedValuePropertyDescriptorTest {

  @Test
  public void aListReadChangedAndSetBackKeepsItsValues() throws Exception {
    ItemDescriptorImpl desc = new ItemDescriptorImpl();
    desc.setItemDescriptorName("thing");
    RepositoryPropertyDescriptor codes = new RepositoryPropertyDescriptor("codes", List.class, "codes");
    codes.setComponentPropertyType(String.class);
    desc.addPropertyDescriptor(codes);
    ReferencedValuePropertyDescriptor numbers = new ReferencedValuePropertyDescriptor();
    numbers.setName("numbers");
    numbers.setReadable(true);
    numbers.setWritable(true);
    // These attributes name the property that holds the stored values and the Java type the values
    // are seen as.
    numbers.setValue("referenceProperty", "codes");
    numbers.setValue("referencedValueDataType", "java.lang.Integer");
    desc.addPropertyDescriptor(numbers);
    Item item = new Item(desc);
    item.setPropertyValue("codes", new ArrayList<Object>(Arrays.asList("1", "2")));

    // The values come back as Integers converted from the strings in codes, so "1" and "2" read as
    // 1 and 2.
    List values = (List) item.getPropertyValue("numbers");
    assertEquals(Arrays.asList(1, 2), values);
    values.add(3);
    // Setting back the list that was just read and changed must store each element once, converted
    // to a String, in codes; the two asserts below check both sides.
    item.setPropertyValue("numbers", values);
    assertEquals(Arrays.asList("1", "2", "3"), item.getPropertyValue("codes"));
    assertEquals(Arrays.asList(1, 2, 3), item.getPropertyValue("numbers"));
  }
}
