/*
 * Orders strings so that entries in the priority list come first, in list order, and all other
 * strings follow in natural order. For example, with list ["B", "A"], "B" sorts before "A", "A"
 * sorts before "C", and "C" sorts before "D".
 */
package atg.adapter.gsa.warming;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class PriorityListComparator implements Comparator<String> {

    @SuppressWarnings("unused")
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/warming/PriorityListComparator.java#2 $$Change: 878943 $";

    List<String> mPriorityList;
    Set<String> mPrioritySet;

    PriorityListComparator(List<String> pPriorityList) {
        if(pPriorityList != null){
            mPriorityList=pPriorityList;
            mPrioritySet=new HashSet<String>(mPriorityList);
        }
    }

    public int compare(String o1, String o2) {
      // A null list means plain natural string order.
      if(mPrioritySet == null) {  return o1.compareTo(o2); }
      if(!mPrioritySet.contains(o1)) {
        if(!mPrioritySet.contains(o2)) {
          return o1.compareTo(o2);
        } else {
          return 1;
        }
      }
      if(!mPrioritySet.contains(o2)) {
        return -1;
      }
      // o1 and o2 in the priority set
      // return comparing value base on priorities
      int index1 = mPriorityList.indexOf(o1);
      int index2 = mPriorityList.indexOf(o2);
      if (index1 < index2) {
        return -1;
      }
      else if (index1 > index2) {
        return 1;
      }
      else {
        return 0;
      }
      
    }

    public boolean equals(Object obj) {
        if(!(obj instanceof PriorityListComparator)){
            return false;
        }
        // Two comparators are equal when their priority lists are equal, or when both lists are
        // null.
        return Objects.equals(mPriorityList, ((PriorityListComparator)obj).mPriorityList);
    }
    
}
