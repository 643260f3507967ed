package atg.service.actor;

import java.util.ArrayList;
import java.util.List;

/** The component the actor chain tests call. */
public class TestPeople
{
  String[] mNames = { "cy", "al", "bo", "dee" };
  public String[] getNames() { return mNames; }
  public void setNames(String[] pNames) { mNames = pNames; }
  public int getCount() { return mNames.length; }

  /** The names that do not start with pSkip */
  public List<String> names(String pSkip) {
    List<String> l = new ArrayList<String>();
    for (String n : mNames)
      if (!n.startsWith(pSkip))
        l.add(n);
    return l;
  }
}
