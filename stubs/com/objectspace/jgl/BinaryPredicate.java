// STAND-IN for the ObjectSpace JGL collections (outside code no registry serves): only the
// members the tree calls.
package com.objectspace.jgl;

/** A test of two objects; as the order of an OrderedMap, "the first comes before the second" */
public interface BinaryPredicate
{
  boolean execute(Object pFirst, Object pSecond);
}
