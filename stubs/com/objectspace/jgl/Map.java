// STAND-IN for the ObjectSpace JGL collections (outside code no registry serves): only the
// members the tree calls.
package com.objectspace.jgl;

import java.util.Dictionary;

/** A JGL map: a Dictionary of keys and values */
public abstract class Map extends Dictionary
{
}
