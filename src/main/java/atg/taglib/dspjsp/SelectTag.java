/*
 * Keeps a select tag's optional attributes in a lazily created HashMap keyed by attribute name,
 * with a private marker object standing in for any value explicitly set to null. Each bean-style
 * getter and setter for a named attribute forwards to getAdditionalAttribute or
 * setAdditionalAttribute with one fixed lowercase key, so all of them read and write the one
 * shared map. At render time doAdditionalAttributes first lets the base class fill the target map.
 * It then copies in every entry whose value is neither null nor the marker, or, when it is handed
 * the tag's own map, strips those entries from it in place. resetAttributes clears the map after
 * the base class resets, so a later use of the same instance starts with no additional attributes.
 */
package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Select tag that keeps its additional HTML attributes in a map
 * and adds them to the rendered attributes.
 */

public class SelectTag 
  extends SelectTagBase 
{
  /**
   * Stays null until the first setter call or the first getMapForAttributeRendering call, so every
   * reader below checks for null before touching it. Values put by the setters are Strings or the
   * NULL_OBJECT marker. Keys are the fixed lowercase names used by the property accessors.
   */
  Map             mAdditionalAttributes;

  /**
   * Stores an additional attribute. A null value is recorded as
   * NULL_OBJECT and is not rendered.
   */
  void setAdditionalAttribute (String pKey, String pValue)
  {
    // Created on demand, so a tag with no additional attributes never allocates a map.
    // resetAdditionalAttributes later clears the map rather than dropping it, so once created it
    // stays for the life of the instance.
    if (mAdditionalAttributes == null)
      mAdditionalAttributes = new HashMap();
     // HashMap would accept null directly, but get returns null both for a key mapped to null and
     // for a key never set. Storing the marker keeps the two apart for hasAdditionalAttribute.
     // Example: setAlign(null) stores "align" -> NULL_OBJECT.
     if (pValue == null)
       mAdditionalAttributes.put(pKey, NULL_OBJECT);
     else
       mAdditionalAttributes.put(pKey, pValue);
  }
  /**
   * Marker for an attribute that was set to null.
   */
  private static final Object NULL_OBJECT = new Object();
  /**
   * Returns the stored String for pKey, or null in three cases: no map yet, key never set or
   * cleared by a reset, or key set to null. Callers cannot tell these cases apart here;
   * hasAdditionalAttribute separates the last one from the first two.
   */
  String getAdditionalAttribute (String pKey)
  {
    if (mAdditionalAttributes == null)
      return null;
    Object objResult = mAdditionalAttributes.get(pKey);
    // The marker is compared with == because it is one private instance that only this class can
    // put into the map. The String cast that follows would throw ClassCastException if some other
    // value type had been put through the map exposed by getMapForAttributeRendering.
    if (objResult == NULL_OBJECT)
      return (String)null;
    else
      return (String)objResult;
  }
  /**
   * Returns true if the attribute was set, even if it was set to null.
   */
  boolean hasAdditionalAttribute (String pKey)
  {
    // Example: after setTitle(null), get("title") yields NULL_OBJECT, which is not null, so this
    // returns true while getTitle() returns null. After resetAttributes the key is gone and this
    // returns false.
    if (mAdditionalAttributes == null)
      return false;
    // A plain null stored in the map, for example through the map returned by
    // getMapForAttributeRendering, reads as absent here. Only the marker makes a null setting
    // visible.
    return (null != mAdditionalAttributes.get(pKey));
  }


  //---------------------------------------------
  /**
   * SelectTag
   */
  public SelectTag ()
  {
  }
  
  //---------------------------------------------
  /**
   * Returns the additional attributes map for rendering, creating it
   * if needed.
   */
  public Map getMapForAttributeRendering ()
  {
    // For any instance of this class or a subclass, getClass() is assignable to SelectTag, so such
    // an instance answers with its own attribute map.
    if (SelectTag.class.isAssignableFrom(getClass())) {
      // The map is created here if no setter has run yet. Callers therefore get a non-null map,
      // and anything they write lands in the same map that the accessors read.
      if (mAdditionalAttributes == null)
        mAdditionalAttributes = new HashMap();
      // The field itself is returned, so whatever a caller puts into or removes from it changes
      // what the getters and hasAdditionalAttribute report. It may still hold NULL_OBJECT entries,
      // which doAdditionalAttributes strips when it receives this same map back.
      return mAdditionalAttributes;
    }
    return super.getMapForAttributeRendering();
  }

  //---------------------------------------------
  /**
   * Copies the additional attributes that have a value into pAttrs,
   * unless pAttrs is the additional attributes map itself.
   */
  public void doAdditionalAttributes (Map pAttrs)
    throws IOException
  {
    // The base class runs first so that, in the copy loop below, an additional attribute with the
    // same key as one it added replaces that entry. Example: the base puts "style" -> "a" and the
    // map holds "style" -> "b"; pAttrs ends with "b".
    super.doAdditionalAttributes(pAttrs);
    // With no map, no setter has ever run, so there is nothing to add and the base class's entries
    // stay as they are.
    if (mAdditionalAttributes == null)
      return;

    // This is reference equality, not content equality. The branch is taken only when pAttrs is
    // the very map instance held by this tag, such as the one from getMapForAttributeRendering.
    // Copying that map onto itself would change nothing, so only the cleanup remains.
    if (mAdditionalAttributes == pAttrs) {
      // removeAll on the values view deletes every entry whose value is null or the marker,
      // directly in the tag's own map. Example: {title="A", id=NULL_OBJECT} becomes {title="A"}.
      // Because this edits stored state, hasAdditionalAttribute("id") returns false afterwards.
      pAttrs.values().removeAll(Arrays.asList(new Object[] {null, NULL_OBJECT}));
      return;
    }
    
    // In this case the tag's map is only read. Its entries are copied one by one into pAttrs, and
    // any markers stay in the tag's map for hasAdditionalAttribute.
    Set attributeSet = mAdditionalAttributes.entrySet();
    for (Iterator it = attributeSet.iterator(); it.hasNext(); ) {
      Map.Entry attribute = (Map.Entry) it.next();
      Object value = attribute.getValue();
      // Both null and the marker are skipped, so an attribute set to null never reaches pAttrs. A
      // value for a key that pAttrs already holds overwrites the earlier value through put.
      if (value != null && value != NULL_OBJECT)
        pAttrs.put(attribute.getKey(), value);
    }

  }

  //--------------------------------------
  public void resetAttributes ()
  {
    // The base reset runs first and the additional attributes are cleared second. The two steps
    // touch separate state, and only both together leave the tag without attribute values from its
    // previous use.
    super.resetAttributes();
    resetAdditionalAttributes();
  }

  //---------------------------------------------
  // property: AdditionalAttributes
  //---------------------------------------------

  //------------------------------------
  /**
   * resetAdditionalAttributes
   */
  public void resetAdditionalAttributes ()
  {
    // Clearing keeps the same map instance, so a reference obtained earlier from
    // getMapForAttributeRendering now sees an empty map rather than a stale one. With no map yet
    // there is nothing to clear, and the field stays null.
    if (mAdditionalAttributes != null)
      mAdditionalAttributes.clear();
  }

  //---------------------------------------------
  // property: accesskey
  //---------------------------------------------

  //------------------------------------
  /**
   * get accesskey
   */
  public String getAccesskey ()
  {
    // Like every getter below, this reads the shared map under one fixed lowercase key. It returns
    // null both when the attribute is unset and when it was set to null.
    return getAdditionalAttribute ("accesskey");
  }

  //------------------------------------
  /**
   * set accesskey
   */
  public void setAccesskey (String pValue)
  {
    // Like every setter below, this stores through setAdditionalAttribute. A null argument is kept
    // as the marker, and a second call replaces the first value for the same key.
    setAdditionalAttribute ("accesskey", pValue);
  }

  //---------------------------------------------
  // property: align
  //---------------------------------------------

  //------------------------------------
  /**
   * get align
   */
  public String getAlign ()
  {
    return getAdditionalAttribute ("align");
  }

  //------------------------------------
  /**
   * set align
   */
  public void setAlign (String pValue)
  {
    // Example: setAlign("left") then setAlign(null) leaves "align" mapped to the marker.
    // getAlign() then gives null, hasAdditionalAttribute("align") gives true, and
    // doAdditionalAttributes copies nothing for it.
    setAdditionalAttribute ("align", pValue);
  }

  //---------------------------------------------
  // property: atomicselection
  //---------------------------------------------

  //------------------------------------
  /**
   * get atomicselection
   */
  public String getAtomicselection ()
  {
    return getAdditionalAttribute ("atomicselection");
  }

  //------------------------------------
  /**
   * set atomicselection
   */
  public void setAtomicselection (String pValue)
  {
    setAdditionalAttribute ("atomicselection", pValue);
  }

  //---------------------------------------------
  // property: autoactivate
  //---------------------------------------------

  //------------------------------------
  /**
   * get autoactivate
   */
  public String getAutoactivate ()
  {
    return getAdditionalAttribute ("autoactivate");
  }

  //------------------------------------
  /**
   * set autoactivate
   */
  public void setAutoactivate (String pValue)
  {
    // The string is stored as given, with no check against a set of allowed values. Whatever text
    // is passed is what doAdditionalAttributes later puts into pAttrs under "autoactivate".
    setAdditionalAttribute ("autoactivate", pValue);
  }

  //---------------------------------------------
  // property: bgcolor
  //---------------------------------------------

  //------------------------------------
  /**
   * get bgcolor
   */
  public String getBgcolor ()
  {
    return getAdditionalAttribute ("bgcolor");
  }

  //------------------------------------
  /**
   * set bgcolor
   */
  public void setBgcolor (String pValue)
  {
    setAdditionalAttribute ("bgcolor", pValue);
  }

  //---------------------------------------------
  // property: datafld
  //---------------------------------------------

  //------------------------------------
  /**
   * get datafld
   */
  public String getDatafld ()
  {
    return getAdditionalAttribute ("datafld");
  }

  //------------------------------------
  /**
   * set datafld
   */
  public void setDatafld (String pValue)
  {
    setAdditionalAttribute ("datafld", pValue);
  }

  //---------------------------------------------
  // property: datasrc
  //---------------------------------------------

  //------------------------------------
  /**
   * get datasrc
   */
  public String getDatasrc ()
  {
    return getAdditionalAttribute ("datasrc");
  }

  //------------------------------------
  /**
   * set datasrc
   */
  public void setDatasrc (String pValue)
  {
    setAdditionalAttribute ("datasrc", pValue);
  }

  //---------------------------------------------
  // property: dir
  //---------------------------------------------

  //------------------------------------
  /**
   * get dir
   */
  public String getDir ()
  {
    return getAdditionalAttribute ("dir");
  }

  //------------------------------------
  /**
   * set dir
   */
  public void setDir (String pValue)
  {
    setAdditionalAttribute ("dir", pValue);
  }

  //---------------------------------------------
  // property: disabled
  //---------------------------------------------

  //------------------------------------
  /**
   * get disabled
   */
  public String getDisabled ()
  {
    return getAdditionalAttribute ("disabled");
  }

  //------------------------------------
  /**
   * set disabled
   */
  public void setDisabled (String pValue)
  {
    // Any non-null string, including "false", is stored and later copied under "disabled". Only a
    // null argument keeps the key out of pAttrs.
    setAdditionalAttribute ("disabled", pValue);
  }

  //---------------------------------------------
  // property: error
  //---------------------------------------------

  //------------------------------------
  /**
   * get error
   */
  public String getError ()
  {
    return getAdditionalAttribute ("error");
  }

  //------------------------------------
  /**
   * set error
   */
  public void setError (String pValue)
  {
    setAdditionalAttribute ("error", pValue);
  }

  //---------------------------------------------
  // property: exclusive
  //---------------------------------------------

  //------------------------------------
  /**
   * get exclusive
   */
  public String getExclusive ()
  {
    return getAdditionalAttribute ("exclusive");
  }

  //------------------------------------
  /**
   * set exclusive
   */
  public void setExclusive (String pValue)
  {
    setAdditionalAttribute ("exclusive", pValue);
  }

  //---------------------------------------------
  // property: height
  //---------------------------------------------

  //------------------------------------
  /**
   * get height
   */
  public String getHeight ()
  {
    return getAdditionalAttribute ("height");
  }

  //------------------------------------
  /**
   * set height
   */
  public void setHeight (String pValue)
  {
    setAdditionalAttribute ("height", pValue);
  }

  //---------------------------------------------
  // property: id
  //---------------------------------------------

  //------------------------------------
  /**
   * get id
   */
  public String getId ()
  {
    // This reads only mAdditionalAttributes under "id", so it returns null until setId has been
    // called with a non-null value since the last reset.
    return getAdditionalAttribute ("id");
  }

  //------------------------------------
  /**
   * set id
   */
  public void setId (String pValue)
  {
    // HashMap matches keys exactly, so this writes the lowercase literal "id". An "ID" entry put
    // directly into the exposed map would be a separate entry that getId never reads.
    setAdditionalAttribute ("id", pValue);
  }

  //---------------------------------------------
  // property: lang
  //---------------------------------------------

  //------------------------------------
  /**
   * get lang
   */
  public String getLang ()
  {
    return getAdditionalAttribute ("lang");
  }

  //------------------------------------
  /**
   * set lang
   */
  public void setLang (String pValue)
  {
    // "lang" and "language" are separate keys. Setting one leaves the other untouched, and each is
    // copied to pAttrs on its own if it is non-null.
    setAdditionalAttribute ("lang", pValue);
  }

  //---------------------------------------------
  // property: language
  //---------------------------------------------

  //------------------------------------
  /**
   * get language
   */
  public String getLanguage ()
  {
    return getAdditionalAttribute ("language");
  }

  //------------------------------------
  /**
   * set language
   */
  public void setLanguage (String pValue)
  {
    setAdditionalAttribute ("language", pValue);
  }

  //---------------------------------------------
  // property: md
  //---------------------------------------------

  //------------------------------------
  /**
   * get md
   */
  public String getMd ()
  {
    return getAdditionalAttribute ("md");
  }

  //------------------------------------
  /**
   * set md
   */
  public void setMd (String pValue)
  {
    setAdditionalAttribute ("md", pValue);
  }

  //---------------------------------------------
  // property: selcolor
  //---------------------------------------------

  //------------------------------------
  /**
   * get selcolor
   */
  public String getSelcolor ()
  {
    return getAdditionalAttribute ("selcolor");
  }

  //------------------------------------
  /**
   * set selcolor
   */
  public void setSelcolor (String pValue)
  {
    setAdditionalAttribute ("selcolor", pValue);
  }

  //---------------------------------------------
  // property: several
  //---------------------------------------------

  //------------------------------------
  /**
   * get several
   */
  public String getSeveral ()
  {
    return getAdditionalAttribute ("several");
  }

  //------------------------------------
  /**
   * set several
   */
  public void setSeveral (String pValue)
  {
    setAdditionalAttribute ("several", pValue);
  }

  //---------------------------------------------
  // property: showempty
  //---------------------------------------------

  //------------------------------------
  /**
   * get showempty
   */
  public String getShowempty ()
  {
    return getAdditionalAttribute ("showempty");
  }

  //------------------------------------
  /**
   * set showempty
   */
  public void setShowempty (String pValue)
  {
    setAdditionalAttribute ("showempty", pValue);
  }

  //---------------------------------------------
  // property: src
  //---------------------------------------------

  //------------------------------------
  /**
   * get src
   */
  public String getSrc ()
  {
    return getAdditionalAttribute ("src");
  }

  //------------------------------------
  /**
   * set src
   */
  public void setSrc (String pValue)
  {
    setAdditionalAttribute ("src", pValue);
  }

  //---------------------------------------------
  // property: style
  //---------------------------------------------

  //------------------------------------
  /**
   * get style
   */
  public String getStyle ()
  {
    // Example: after setStyle("x") and then resetAttributes, the map has been cleared, so this
    // returns null rather than "x".
    return getAdditionalAttribute ("style");
  }

  //------------------------------------
  /**
   * set style
   */
  public void setStyle (String pValue)
  {
    // A style set here overwrites a "style" entry that the base class placed in pAttrs, because
    // doAdditionalAttributes copies these entries after the base call.
    setAdditionalAttribute ("style", pValue);
  }

  //---------------------------------------------
  // property: tabindex
  //---------------------------------------------

  //------------------------------------
  /**
   * get tabindex
   */
  public String getTabindex ()
  {
    return getAdditionalAttribute ("tabindex");
  }

  //------------------------------------
  /**
   * set tabindex
   */
  public void setTabindex (String pValue)
  {
    setAdditionalAttribute ("tabindex", pValue);
  }

  //---------------------------------------------
  // property: text
  //---------------------------------------------

  //------------------------------------
  /**
   * get text
   */
  public String getText ()
  {
    return getAdditionalAttribute ("text");
  }

  //------------------------------------
  /**
   * set text
   */
  public void setText (String pValue)
  {
    setAdditionalAttribute ("text", pValue);
  }

  //---------------------------------------------
  // property: title
  //---------------------------------------------

  //------------------------------------
  /**
   * get title
   */
  public String getTitle ()
  {
    return getAdditionalAttribute ("title");
  }

  //------------------------------------
  /**
   * set title
   */
  public void setTitle (String pValue)
  {
    // Example: setTitle("A") then setTitle("B") leaves a single "title" entry holding "B".
    // HashMap.put replaces the value, so only "B" reaches pAttrs.
    setAdditionalAttribute ("title", pValue);
  }

  //---------------------------------------------
  // property: type
  //---------------------------------------------

  //------------------------------------
  /**
   * get type
   */
  public String getType ()
  {
    // The getter's String cast is safe for values put by setType. It would fail only for a
    // non-String value placed under "type" through the exposed map.
    return getAdditionalAttribute ("type");
  }

  //------------------------------------
  /**
   * set type
   */
  public void setType (String pValue)
  {
    setAdditionalAttribute ("type", pValue);
  }

  //---------------------------------------------
  // property: units
  //---------------------------------------------

  //------------------------------------
  /**
   * get units
   */
  public String getUnits ()
  {
    return getAdditionalAttribute ("units");
  }

  //------------------------------------
  /**
   * set units
   */
  public void setUnits (String pValue)
  {
    setAdditionalAttribute ("units", pValue);
  }

  //---------------------------------------------
  // property: unselectable
  //---------------------------------------------

  //------------------------------------
  /**
   * get unselectable
   */
  public String getUnselectable ()
  {
    return getAdditionalAttribute ("unselectable");
  }

  //------------------------------------
  /**
   * set unselectable
   */
  public void setUnselectable (String pValue)
  {
    setAdditionalAttribute ("unselectable", pValue);
  }

  //---------------------------------------------
  // property: usestyle
  //---------------------------------------------

  //------------------------------------
  /**
   * get usestyle
   */
  public String getUsestyle ()
  {
    return getAdditionalAttribute ("usestyle");
  }

  //------------------------------------
  /**
   * set usestyle
   */
  public void setUsestyle (String pValue)
  {
    setAdditionalAttribute ("usestyle", pValue);
  }

  //---------------------------------------------
  // property: width
  //---------------------------------------------

  //------------------------------------
  /**
   * get width
   */
  public String getWidth ()
  {
    return getAdditionalAttribute ("width");
  }

  //------------------------------------
  /**
   * set width
   */
  public void setWidth (String pValue)
  {
    // Sizes are kept as the given String and never parsed, so "100" and "100%" are both stored and
    // copied unchanged.
    setAdditionalAttribute ("width", pValue);
  }

  //---------------------------------------------
  // property: onactivate
  //---------------------------------------------

  //------------------------------------
  /**
   * get onactivate
   */
  public String getOnactivate ()
  {
    // From here on the event-handler properties follow the same pattern. The script text is stored
    // and passed on as a plain String, with no parsing or escaping in this class.
    return getAdditionalAttribute ("onactivate");
  }

  //------------------------------------
  /**
   * set onactivate
   */
  public void setOnactivate (String pValue)
  {
    setAdditionalAttribute ("onactivate", pValue);
  }

  //---------------------------------------------
  // property: onafterupdate
  //---------------------------------------------

  //------------------------------------
  /**
   * get onafterupdate
   */
  public String getOnafterupdate ()
  {
    return getAdditionalAttribute ("onafterupdate");
  }

  //------------------------------------
  /**
   * set onafterupdate
   */
  public void setOnafterupdate (String pValue)
  {
    setAdditionalAttribute ("onafterupdate", pValue);
  }

  //---------------------------------------------
  // property: onbeforecut
  //---------------------------------------------

  //------------------------------------
  /**
   * get onbeforecut
   */
  public String getOnbeforecut ()
  {
    return getAdditionalAttribute ("onbeforecut");
  }

  //------------------------------------
  /**
   * set onbeforecut
   */
  public void setOnbeforecut (String pValue)
  {
    setAdditionalAttribute ("onbeforecut", pValue);
  }

  //---------------------------------------------
  // property: onbeforedeactivate
  //---------------------------------------------

  //------------------------------------
  /**
   * get onbeforedeactivate
   */
  public String getOnbeforedeactivate ()
  {
    return getAdditionalAttribute ("onbeforedeactivate");
  }

  //------------------------------------
  /**
   * set onbeforedeactivate
   */
  public void setOnbeforedeactivate (String pValue)
  {
    setAdditionalAttribute ("onbeforedeactivate", pValue);
  }

  //---------------------------------------------
  // property: onbeforeeditfocus
  //---------------------------------------------

  //------------------------------------
  /**
   * get onbeforeeditfocus
   */
  public String getOnbeforeeditfocus ()
  {
    return getAdditionalAttribute ("onbeforeeditfocus");
  }

  //------------------------------------
  /**
   * set onbeforeeditfocus
   */
  public void setOnbeforeeditfocus (String pValue)
  {
    setAdditionalAttribute ("onbeforeeditfocus", pValue);
  }

  //---------------------------------------------
  // property: onbeforeupdate
  //---------------------------------------------

  //------------------------------------
  /**
   * get onbeforeupdate
   */
  public String getOnbeforeupdate ()
  {
    return getAdditionalAttribute ("onbeforeupdate");
  }

  //------------------------------------
  /**
   * set onbeforeupdate
   */
  public void setOnbeforeupdate (String pValue)
  {
    setAdditionalAttribute ("onbeforeupdate", pValue);
  }

  //---------------------------------------------
  // property: onblur
  //---------------------------------------------

  //------------------------------------
  /**
   * get onblur
   */
  public String getOnblur ()
  {
    return getAdditionalAttribute ("onblur");
  }

  //------------------------------------
  /**
   * set onblur
   */
  public void setOnblur (String pValue)
  {
    setAdditionalAttribute ("onblur", pValue);
  }

  //---------------------------------------------
  // property: onchange
  //---------------------------------------------

  //------------------------------------
  /**
   * get onchange
   */
  public String getOnchange ()
  {
    return getAdditionalAttribute ("onchange");
  }

  //------------------------------------
  /**
   * set onchange
   */
  public void setOnchange (String pValue)
  {
    // An onchange value placed in pAttrs by the base class is replaced by this one when both are
    // present, since the additional entries are copied last.
    setAdditionalAttribute ("onchange", pValue);
  }

  //---------------------------------------------
  // property: onclick
  //---------------------------------------------

  //------------------------------------
  /**
   * get onclick
   */
  public String getOnclick ()
  {
    return getAdditionalAttribute ("onclick");
  }

  //------------------------------------
  /**
   * set onclick
   */
  public void setOnclick (String pValue)
  {
    setAdditionalAttribute ("onclick", pValue);
  }

  //---------------------------------------------
  // property: oncontextmenu
  //---------------------------------------------

  //------------------------------------
  /**
   * get oncontextmenu
   */
  public String getOncontextmenu ()
  {
    return getAdditionalAttribute ("oncontextmenu");
  }

  //------------------------------------
  /**
   * set oncontextmenu
   */
  public void setOncontextmenu (String pValue)
  {
    setAdditionalAttribute ("oncontextmenu", pValue);
  }

  //---------------------------------------------
  // property: oncontrolselect
  //---------------------------------------------

  //------------------------------------
  /**
   * get oncontrolselect
   */
  public String getOncontrolselect ()
  {
    return getAdditionalAttribute ("oncontrolselect");
  }

  //------------------------------------
  /**
   * set oncontrolselect
   */
  public void setOncontrolselect (String pValue)
  {
    setAdditionalAttribute ("oncontrolselect", pValue);
  }

  //---------------------------------------------
  // property: oncut
  //---------------------------------------------

  //------------------------------------
  /**
   * get oncut
   */
  public String getOncut ()
  {
    return getAdditionalAttribute ("oncut");
  }

  //------------------------------------
  /**
   * set oncut
   */
  public void setOncut (String pValue)
  {
    setAdditionalAttribute ("oncut", pValue);
  }

  //---------------------------------------------
  // property: ondblclick
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondblclick
   */
  public String getOndblclick ()
  {
    return getAdditionalAttribute ("ondblclick");
  }

  //------------------------------------
  /**
   * set ondblclick
   */
  public void setOndblclick (String pValue)
  {
    // The setter keeps no history; each call overwrites the previous "ondblclick" value, and a
    // null argument hides it from rendering without removing the key.
    setAdditionalAttribute ("ondblclick", pValue);
  }

  //---------------------------------------------
  // property: ondeactivate
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondeactivate
   */
  public String getOndeactivate ()
  {
    return getAdditionalAttribute ("ondeactivate");
  }

  //------------------------------------
  /**
   * set ondeactivate
   */
  public void setOndeactivate (String pValue)
  {
    setAdditionalAttribute ("ondeactivate", pValue);
  }

  //---------------------------------------------
  // property: ondrag
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondrag
   */
  public String getOndrag ()
  {
    return getAdditionalAttribute ("ondrag");
  }

  //------------------------------------
  /**
   * set ondrag
   */
  public void setOndrag (String pValue)
  {
    setAdditionalAttribute ("ondrag", pValue);
  }

  //---------------------------------------------
  // property: ondragend
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondragend
   */
  public String getOndragend ()
  {
    return getAdditionalAttribute ("ondragend");
  }

  //------------------------------------
  /**
   * set ondragend
   */
  public void setOndragend (String pValue)
  {
    setAdditionalAttribute ("ondragend", pValue);
  }

  //---------------------------------------------
  // property: ondragenter
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondragenter
   */
  public String getOndragenter ()
  {
    return getAdditionalAttribute ("ondragenter");
  }

  //------------------------------------
  /**
   * set ondragenter
   */
  public void setOndragenter (String pValue)
  {
    setAdditionalAttribute ("ondragenter", pValue);
  }

  //---------------------------------------------
  // property: ondragleave
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondragleave
   */
  public String getOndragleave ()
  {
    return getAdditionalAttribute ("ondragleave");
  }

  //------------------------------------
  /**
   * set ondragleave
   */
  public void setOndragleave (String pValue)
  {
    setAdditionalAttribute ("ondragleave", pValue);
  }

  //---------------------------------------------
  // property: ondragover
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondragover
   */
  public String getOndragover ()
  {
    return getAdditionalAttribute ("ondragover");
  }

  //------------------------------------
  /**
   * set ondragover
   */
  public void setOndragover (String pValue)
  {
    setAdditionalAttribute ("ondragover", pValue);
  }

  //---------------------------------------------
  // property: ondragstart
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondragstart
   */
  public String getOndragstart ()
  {
    return getAdditionalAttribute ("ondragstart");
  }

  //------------------------------------
  /**
   * set ondragstart
   */
  public void setOndragstart (String pValue)
  {
    setAdditionalAttribute ("ondragstart", pValue);
  }

  //---------------------------------------------
  // property: ondrop
  //---------------------------------------------

  //------------------------------------
  /**
   * get ondrop
   */
  public String getOndrop ()
  {
    return getAdditionalAttribute ("ondrop");
  }

  //------------------------------------
  /**
   * set ondrop
   */
  public void setOndrop (String pValue)
  {
    setAdditionalAttribute ("ondrop", pValue);
  }

  //---------------------------------------------
  // property: onerrorupdate
  //---------------------------------------------

  //------------------------------------
  /**
   * get onerrorupdate
   */
  public String getOnerrorupdate ()
  {
    return getAdditionalAttribute ("onerrorupdate");
  }

  //------------------------------------
  /**
   * set onerrorupdate
   */
  public void setOnerrorupdate (String pValue)
  {
    setAdditionalAttribute ("onerrorupdate", pValue);
  }

  //---------------------------------------------
  // property: onfocus
  //---------------------------------------------

  //------------------------------------
  /**
   * get onfocus
   */
  public String getOnfocus ()
  {
    return getAdditionalAttribute ("onfocus");
  }

  //------------------------------------
  /**
   * set onfocus
   */
  public void setOnfocus (String pValue)
  {
    // Setting this to null still leaves a key in the map, so hasAdditionalAttribute("onfocus")
    // stays true until a reset or until rendering into the tag's own map strips the marker.
    setAdditionalAttribute ("onfocus", pValue);
  }

  //---------------------------------------------
  // property: onhelp
  //---------------------------------------------

  //------------------------------------
  /**
   * get onhelp
   */
  public String getOnhelp ()
  {
    return getAdditionalAttribute ("onhelp");
  }

  //------------------------------------
  /**
   * set onhelp
   */
  public void setOnhelp (String pValue)
  {
    setAdditionalAttribute ("onhelp", pValue);
  }

  //---------------------------------------------
  // property: onkeydown
  //---------------------------------------------

  //------------------------------------
  /**
   * get onkeydown
   */
  public String getOnkeydown ()
  {
    return getAdditionalAttribute ("onkeydown");
  }

  //------------------------------------
  /**
   * set onkeydown
   */
  public void setOnkeydown (String pValue)
  {
    setAdditionalAttribute ("onkeydown", pValue);
  }

  //---------------------------------------------
  // property: onkeypress
  //---------------------------------------------

  //------------------------------------
  /**
   * get onkeypress
   */
  public String getOnkeypress ()
  {
    return getAdditionalAttribute ("onkeypress");
  }

  //------------------------------------
  /**
   * set onkeypress
   */
  public void setOnkeypress (String pValue)
  {
    setAdditionalAttribute ("onkeypress", pValue);
  }

  //---------------------------------------------
  // property: onkeyup
  //---------------------------------------------

  //------------------------------------
  /**
   * get onkeyup
   */
  public String getOnkeyup ()
  {
    return getAdditionalAttribute ("onkeyup");
  }

  //------------------------------------
  /**
   * set onkeyup
   */
  public void setOnkeyup (String pValue)
  {
    setAdditionalAttribute ("onkeyup", pValue);
  }

  //---------------------------------------------
  // property: onlosecapture
  //---------------------------------------------

  //------------------------------------
  /**
   * get onlosecapture
   */
  public String getOnlosecapture ()
  {
    return getAdditionalAttribute ("onlosecapture");
  }

  //------------------------------------
  /**
   * set onlosecapture
   */
  public void setOnlosecapture (String pValue)
  {
    setAdditionalAttribute ("onlosecapture", pValue);
  }

  //---------------------------------------------
  // property: onmousedown
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmousedown
   */
  public String getOnmousedown ()
  {
    return getAdditionalAttribute ("onmousedown");
  }

  //------------------------------------
  /**
   * set onmousedown
   */
  public void setOnmousedown (String pValue)
  {
    setAdditionalAttribute ("onmousedown", pValue);
  }

  //---------------------------------------------
  // property: onmouseenter
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmouseenter
   */
  public String getOnmouseenter ()
  {
    return getAdditionalAttribute ("onmouseenter");
  }

  //------------------------------------
  /**
   * set onmouseenter
   */
  public void setOnmouseenter (String pValue)
  {
    setAdditionalAttribute ("onmouseenter", pValue);
  }

  //---------------------------------------------
  // property: onmouseleave
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmouseleave
   */
  public String getOnmouseleave ()
  {
    return getAdditionalAttribute ("onmouseleave");
  }

  //------------------------------------
  /**
   * set onmouseleave
   */
  public void setOnmouseleave (String pValue)
  {
    setAdditionalAttribute ("onmouseleave", pValue);
  }

  //---------------------------------------------
  // property: onmousemove
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmousemove
   */
  public String getOnmousemove ()
  {
    return getAdditionalAttribute ("onmousemove");
  }

  //------------------------------------
  /**
   * set onmousemove
   */
  public void setOnmousemove (String pValue)
  {
    setAdditionalAttribute ("onmousemove", pValue);
  }

  //---------------------------------------------
  // property: onmouseout
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmouseout
   */
  public String getOnmouseout ()
  {
    return getAdditionalAttribute ("onmouseout");
  }

  //------------------------------------
  /**
   * set onmouseout
   */
  public void setOnmouseout (String pValue)
  {
    setAdditionalAttribute ("onmouseout", pValue);
  }

  //---------------------------------------------
  // property: onmouseover
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmouseover
   */
  public String getOnmouseover ()
  {
    return getAdditionalAttribute ("onmouseover");
  }

  //------------------------------------
  /**
   * set onmouseover
   */
  public void setOnmouseover (String pValue)
  {
    setAdditionalAttribute ("onmouseover", pValue);
  }

  //---------------------------------------------
  // property: onmouseup
  //---------------------------------------------

  //------------------------------------
  /**
   * get onmouseup
   */
  public String getOnmouseup ()
  {
    return getAdditionalAttribute ("onmouseup");
  }

  //------------------------------------
  /**
   * set onmouseup
   */
  public void setOnmouseup (String pValue)
  {
    // The value lives only in this tag's map until doAdditionalAttributes runs. Calling
    // setOnmouseup after rendering has no effect on attributes already passed to pAttrs.
    setAdditionalAttribute ("onmouseup", pValue);
  }

  //---------------------------------------------
  // property: onpaste
  //---------------------------------------------

  //------------------------------------
  /**
   * get onpaste
   */
  public String getOnpaste ()
  {
    return getAdditionalAttribute ("onpaste");
  }

  //------------------------------------
  /**
   * set onpaste
   */
  public void setOnpaste (String pValue)
  {
    setAdditionalAttribute ("onpaste", pValue);
  }

  //---------------------------------------------
  // property: onpropertychange
  //---------------------------------------------

  //------------------------------------
  /**
   * get onpropertychange
   */
  public String getOnpropertychange ()
  {
    return getAdditionalAttribute ("onpropertychange");
  }

  //------------------------------------
  /**
   * set onpropertychange
   */
  public void setOnpropertychange (String pValue)
  {
    setAdditionalAttribute ("onpropertychange", pValue);
  }

  //---------------------------------------------
  // property: onreadystatechange
  //---------------------------------------------

  //------------------------------------
  /**
   * get onreadystatechange
   */
  public String getOnreadystatechange ()
  {
    return getAdditionalAttribute ("onreadystatechange");
  }

  //------------------------------------
  /**
   * set onreadystatechange
   */
  public void setOnreadystatechange (String pValue)
  {
    setAdditionalAttribute ("onreadystatechange", pValue);
  }

  //---------------------------------------------
  // property: onresize
  //---------------------------------------------

  //------------------------------------
  /**
   * get onresize
   */
  public String getOnresize ()
  {
    return getAdditionalAttribute ("onresize");
  }

  //------------------------------------
  /**
   * set onresize
   */
  public void setOnresize (String pValue)
  {
    setAdditionalAttribute ("onresize", pValue);
  }

  //---------------------------------------------
  // property: onresizeend
  //---------------------------------------------

  //------------------------------------
  /**
   * get onresizeend
   */
  public String getOnresizeend ()
  {
    return getAdditionalAttribute ("onresizeend");
  }

  //------------------------------------
  /**
   * set onresizeend
   */
  public void setOnresizeend (String pValue)
  {
    setAdditionalAttribute ("onresizeend", pValue);
  }

  //---------------------------------------------
  // property: onresizestart
  //---------------------------------------------

  //------------------------------------
  /**
   * get onresizestart
   */
  public String getOnresizestart ()
  {
    return getAdditionalAttribute ("onresizestart");
  }

  //------------------------------------
  /**
   * set onresizestart
   */
  public void setOnresizestart (String pValue)
  {
    setAdditionalAttribute ("onresizestart", pValue);
  }

  //---------------------------------------------
  // property: onrowenter
  //---------------------------------------------

  //------------------------------------
  /**
   * get onrowenter
   */
  public String getOnrowenter ()
  {
    return getAdditionalAttribute ("onrowenter");
  }

  //------------------------------------
  /**
   * set onrowenter
   */
  public void setOnrowenter (String pValue)
  {
    setAdditionalAttribute ("onrowenter", pValue);
  }

  //---------------------------------------------
  // property: onrowexit
  //---------------------------------------------

  //------------------------------------
  /**
   * get onrowexit
   */
  public String getOnrowexit ()
  {
    return getAdditionalAttribute ("onrowexit");
  }

  //------------------------------------
  /**
   * set onrowexit
   */
  public void setOnrowexit (String pValue)
  {
    setAdditionalAttribute ("onrowexit", pValue);
  }

  //---------------------------------------------
  // property: onscroll
  //---------------------------------------------

  //------------------------------------
  /**
   * get onscroll
   */
  public String getOnscroll ()
  {
    return getAdditionalAttribute ("onscroll");
  }

  //------------------------------------
  /**
   * set onscroll
   */
  public void setOnscroll (String pValue)
  {
    setAdditionalAttribute ("onscroll", pValue);
  }

  //---------------------------------------------
  // property: onselectstart
  //---------------------------------------------

  //------------------------------------
  /**
   * get onselectstart
   */
  public String getOnselectstart ()
  {
    return getAdditionalAttribute ("onselectstart");
  }

  //------------------------------------
  /**
   * set onselectstart
   */
  public void setOnselectstart (String pValue)
  {
    // The getter and setter of each property must use the same key literal. A mismatch would write
    // one key and read another, so the getter would always return null.
    setAdditionalAttribute ("onselectstart", pValue);
  }

} // end of class SelectTag
