package atg.ui.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericFieldTest {
  @Test
  public void showsSmallFractionsAndHugeWholeNumbers() {
    NumericField field = new NumericField(4);
    field.setValue(0.0001);
    // A zero delta means the value must come back exactly.
    assertEquals(0.0001, field.getValue(), 0);
    field.setValue(1e20);
    assertEquals(1e20, field.getValue(), 0);
  }
}
