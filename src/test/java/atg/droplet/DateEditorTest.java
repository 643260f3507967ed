package atg.droplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** DateEditor builds dates from fields and refuses missing or out-of-range ones. */
public class DateEditorTest
{
  @Test
  public void fieldsMakeDatesWithinTheAcceptedRange() throws Exception {
    DateEditor e = new DateEditor();
    e.setUsingAmPm(true);
    // Months count from 1 here (2 is February), and 12 AM becomes hour 0; 2024 is a leap year, so
    // the 29th is valid.
    e.setYear(2024); e.setMonth(2); e.setDay(29); e.setHours(12); e.setAmPm("AM");
    Calendar c = new GregorianCalendar();
    c.setTime(e.getDate());
    assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
    assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
    // February 30 does not exist, so getDate gives null.
    e.setDay(30);
    assertNull(e.getDate());
    // checkDate on a null date records "invalidDate".
    assertFalse(e.checkDate(e.getDate(), null, null));
    assertEquals("invalidDate", ((DropletException)e.getFormExceptions().get(0)).getErrorCode());
    // Clears the list so the next error is again at index 0.
    e.resetFormExceptions();
    e.setDay(1);
    // February 1 is after the bound of January 31, so it is too late.
    e.setLatestAcceptableDate(new GregorianCalendar(2024, Calendar.JANUARY, 31).getTime());
    assertFalse(e.checkDate(e.getDate(), null, null));
    assertEquals("dateTooLate", ((DropletException)e.getFormExceptions().get(0)).getErrorCode());
    // Null removes the upper bound.
    e.setLatestAcceptableDate(null);
    assertTrue(e.checkDate(e.getDate(), null, null));
  }
}
