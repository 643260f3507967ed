package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
 * This tag renders as an HTML form tag.
 *
 */
public class DSPFormTag extends DSPFormTagBase {


    /**
     * Used instead of null when an attribute ordinarily having a String
     * value is explicitly reset to null.
     */
    private static final Object NULL_OBJECT =
	new Object();

    /**
     * The HashMap containing the entries for attributes that have been
     * added to this class. They are added to the map returned by
     * getMapForAttributeRendering.
     */
    Map mAdditionalAttributes;
  
    /**
     * Sets an attribute not explicitly declared in the base class.
     * It is placed in the map that will be used for rendering the attribute.
     * @param pKey The key for the attribute to add, which will be included
     * in the look up of the attribute value in the getter methods.
     * @param pValue the value of the attribute to add. In the map it will
     * either be the value specified, or if the attribute is reset, the value
     * is replaced with {@link #NULL_OBJECT}.
     * @see #getAdditionalAttribute
     * @see #hasAdditionalAttribute
     */
    void setAdditionalAttribute(String pKey, String pValue) {
	// The map is created on first write, so a tag that never sets an extra attribute never
	// allocates it.
	if (mAdditionalAttributes == null)
	    mAdditionalAttributes = new HashMap();
	// A reset stores NULL_OBJECT rather than removing the key, so the key stays present in the map
	// but is skipped during rendering.
	if (pValue == null)
	    mAdditionalAttributes.put(pKey, NULL_OBJECT);
	else
	    mAdditionalAttributes.put(pKey, pValue);
    }
  
    /**
     * Gets an attribute not explicitly declared in the base class.
     * @param pKey The key for the attribute to add, which will be included
     * in the look up of the attribute value in the getter methods.
     * @return the value of the attribute. If the attribute has been reset,
     * null will be returned, but {@link #hasAdditionalAttribute} will still
     * return true.
     * @see #setAdditionalAttribute
     * @see #hasAdditionalAttribute
     */
    String getAdditionalAttribute(String pKey) {
	// With no map yet, every attribute reads as unset and the result is null.
	if (mAdditionalAttributes == null)
	    return null;
	Object objResult = mAdditionalAttributes.get(pKey);
	// The NULL_OBJECT marker is turned back into null so callers only ever see a String or null.
	if (objResult == NULL_OBJECT) {
	    return null;
      } else {
	    return (String) objResult;
      }
    }
  
    /**
     * Gets a flag as to whether a specific attribute is currently set
     * to a not-null value for the tag
     * @param pKey The key for the attribute to look for, which will be included
     * in the look up of the attribute value in the getter methods.
     * @see #setAdditionalAttribute
     * @see #getAdditionalAttribute
     */
    boolean hasAdditionalAttribute(String pKey) {
	// The raw map value is checked, so a key reset to NULL_OBJECT still counts as present here
	// even though getAdditionalAttribute returns null for it.
	return (mAdditionalAttributes != null && null != mAdditionalAttributes.get(pKey));
    }
  
    /**
     * Store attribute not found on this AHT in an internal HashMap prior
     * to it being written. During rendering, doAdditionalAttributes will be
     * called to merge the contents of the two maps.
     * @return a HashMap for attributes passed into the tag instance 
     */
    public Map getMapForAttributeRendering() {
    // Attributes that do not belong to the tag are put into the additional attributes map.
    Class cls = this.getClass();
    // True for this class and every subclass; only a class outside that line falls back to the
    // base map. Returning mAdditionalAttributes shares the live map, so values the renderer adds
    // go straight into the tag's own state.
    if(DSPFormTag.class.isAssignableFrom(cls)){
        if (mAdditionalAttributes == null)
        {
            mAdditionalAttributes = new HashMap();
          }
          return mAdditionalAttributes;
      } else {
          return super.getMapForAttributeRendering();
      }
    }
    
    /**
     * At this point the handler has parsed the attributes and is ready to render them to
     * the specified writer. Attributes should be added to the map, not written directly to the
     * output stream.
     */
    public void doAdditionalAttributes(Map pAttrs) throws IOException
    {
        // The base class handles its own attributes before the local entries are merged in, so a
        // local value overwrites a base value stored under the same key.
        super.doAdditionalAttributes(pAttrs);

        // if we have no locally set attributes we can just return the source attributes 
        if(mAdditionalAttributes == null)
            return;
        
        // if the set of locally added attributes is the same as the set passed
        // in then we only need to drop the reset entries
        if(mAdditionalAttributes == pAttrs)
        {
            pAttrs.values().removeAll(Arrays.asList(new Object[] {null, NULL_OBJECT}));
            return;
        }
        
        Set s = mAdditionalAttributes.entrySet();
        Iterator it = s.iterator();
        while(it.hasNext())
        {
            Map.Entry attribute = (Map.Entry)it.next();
            Object value = attribute.getValue();
            // Entries reset to NULL_OBJECT, or holding null, are left out, so a reset attribute is
            // not rendered at all.
            if(value == null || value == NULL_OBJECT)
                continue;
            pAttrs.put(attribute.getKey(),value);
        }
            
    }


  
    /**
     * Resets all attributes to null state.
     */
    public void resetAttributes()
    {
        // The base state is cleared first and then the local map, so a reused tag instance starts
        // its next use with no stale attributes.
        super.resetAttributes();
        resetAdditionalAttributes();
    }
  
    /**
     * Resets all Additional attributes to null state.
     */
    public void resetAdditionalAttributes()
    {
        // Clears the map but keeps it, so a map already handed out by getMapForAttributeRendering
        // stays the same object and is emptied too.
        if(mAdditionalAttributes != null)
            mAdditionalAttributes.clear();
    }
  

    /**
     * Each accessor below is stored in the additional-attribute map under its lowercase attribute
     * name; setting null marks the attribute as reset, and it is then not rendered.
     */
    public String getAccept() {
      return getAdditionalAttribute("accept");
    }

    public void setAccept(String pValue) {
      setAdditionalAttribute("accept",pValue);
    }

    public String getAtomicselection() {
      return getAdditionalAttribute("atomicselection");
    }

    public void setAtomicselection(String pValue) {
      setAdditionalAttribute("atomicselection",pValue);
    }

    public String getAutocomplete() {
      return getAdditionalAttribute("autocomplete");
    }

    public void setAutocomplete(String pValue) {
      setAdditionalAttribute("autocomplete",pValue);
    }

    public String getContenteditable() {
      return getAdditionalAttribute("contenteditable");
    }

    public void setContenteditable(String pValue) {
      setAdditionalAttribute("contenteditable",pValue);
    }

    public String getDir() {
      return getAdditionalAttribute("dir");
    }

    public void setDir(String pValue) {
      setAdditionalAttribute("dir",pValue);
    }

    public String getDisabled() {
      return getAdditionalAttribute("disabled");
    }

    public void setDisabled(String pValue) {
      setAdditionalAttribute("disabled",pValue);
    }

    public String getEnctype() {
      return getAdditionalAttribute("enctype");
    }

    public void setEnctype(String pValue) {
      setAdditionalAttribute("enctype",pValue);
    }

    public String getId() {
      return getAdditionalAttribute("id");
    }

    public void setId(String pValue) {
      setAdditionalAttribute("id",pValue);
    }

    public String getIndex() {
      return getAdditionalAttribute("index");
    }

    public void setIndex(String pValue) {
      setAdditionalAttribute("index",pValue);
    }

    public String getLang() {
      return getAdditionalAttribute("lang");
    }

    public void setLang(String pValue) {
      setAdditionalAttribute("lang",pValue);
    }

    public String getLanguage() {
      return getAdditionalAttribute("language");
    }

    public void setLanguage(String pValue) {
      setAdditionalAttribute("language",pValue);
    }

    public String getName() {
      return getAdditionalAttribute("name");
    }

    public void setName(String pValue) {
      setAdditionalAttribute("name",pValue);
    }

    public String getPgpkey() {
      return getAdditionalAttribute("pgpkey");
    }

    public void setPgpkey(String pValue) {
      setAdditionalAttribute("pgpkey",pValue);
    }

    public String getScript() {
      return getAdditionalAttribute("script");
    }

    public void setScript(String pValue) {
      setAdditionalAttribute("script",pValue);
    }

    public String getStyle() {
      return getAdditionalAttribute("style");
    }

    public void setStyle(String pValue) {
      setAdditionalAttribute("style",pValue);
    }

    public String getTabindex() {
      return getAdditionalAttribute("tabindex");
    }

    public void setTabindex(String pValue) {
      setAdditionalAttribute("tabindex",pValue);
    }

    public String getTarget() {
      return getAdditionalAttribute("target");
    }

    public void setTarget(String pValue) {
      setAdditionalAttribute("target",pValue);
    }

    public String getTitle() {
      return getAdditionalAttribute("title");
    }

    public void setTitle(String pValue) {
      setAdditionalAttribute("title",pValue);
    }

    public String getUnselectable() {
      return getAdditionalAttribute("unselectable");
    }

    public void setUnselectable(String pValue) {
      setAdditionalAttribute("unselectable",pValue);
    }

    public String getOnactivate() {
      return getAdditionalAttribute("onactivate");
    }

    public void setOnactivate(String pValue) {
      setAdditionalAttribute("onactivate",pValue);
    }

    public String getOnbeforecopy() {
      return getAdditionalAttribute("onbeforecopy");
    }

    public void setOnbeforecopy(String pValue) {
      setAdditionalAttribute("onbeforecopy",pValue);
    }

    public String getOnbeforecut() {
      return getAdditionalAttribute("onbeforecut");
    }

    public void setOnbeforecut(String pValue) {
      setAdditionalAttribute("onbeforecut",pValue);
    }

    public String getOnbeforedeactivate() {
      return getAdditionalAttribute("onbeforedeactivate");
    }

    public void setOnbeforedeactivate(String pValue) {
      setAdditionalAttribute("onbeforedeactivate",pValue);
    }

    public String getOnbeforepaste() {
      return getAdditionalAttribute("onbeforepaste");
    }

    public void setOnbeforepaste(String pValue) {
      setAdditionalAttribute("onbeforepaste",pValue);
    }

    public String getOnblur() {
      return getAdditionalAttribute("onblur");
    }

    public void setOnblur(String pValue) {
      setAdditionalAttribute("onblur",pValue);
    }

    public String getOnclick() {
      return getAdditionalAttribute("onclick");
    }

    public void setOnclick(String pValue) {
      setAdditionalAttribute("onclick",pValue);
    }

    public String getOncontextmenu() {
      return getAdditionalAttribute("oncontextmenu");
    }

    public void setOncontextmenu(String pValue) {
      setAdditionalAttribute("oncontextmenu",pValue);
    }

    public String getOncontrolselect() {
      return getAdditionalAttribute("oncontrolselect");
    }

    public void setOncontrolselect(String pValue) {
      setAdditionalAttribute("oncontrolselect",pValue);
    }

    public String getOncopy() {
      return getAdditionalAttribute("oncopy");
    }

    public void setOncopy(String pValue) {
      setAdditionalAttribute("oncopy",pValue);
    }

    public String getOncut() {
      return getAdditionalAttribute("oncut");
    }

    public void setOncut(String pValue) {
      setAdditionalAttribute("oncut",pValue);
    }

    public String getOndblclick() {
      return getAdditionalAttribute("ondblclick");
    }

    public void setOndblclick(String pValue) {
      setAdditionalAttribute("ondblclick",pValue);
    }

    public String getOndeactivate() {
      return getAdditionalAttribute("ondeactivate");
    }

    public void setOndeactivate(String pValue) {
      setAdditionalAttribute("ondeactivate",pValue);
    }

    public String getOndrag() {
      return getAdditionalAttribute("ondrag");
    }

    public void setOndrag(String pValue) {
      setAdditionalAttribute("ondrag",pValue);
    }

    public String getOndragend() {
      return getAdditionalAttribute("ondragend");
    }

    public void setOndragend(String pValue) {
      setAdditionalAttribute("ondragend",pValue);
    }

    public String getOndragenter() {
      return getAdditionalAttribute("ondragenter");
    }

    public void setOndragenter(String pValue) {
      setAdditionalAttribute("ondragenter",pValue);
    }

    public String getOndragleave() {
      return getAdditionalAttribute("ondragleave");
    }

    public void setOndragleave(String pValue) {
      setAdditionalAttribute("ondragleave",pValue);
    }

    public String getOndragover() {
      return getAdditionalAttribute("ondragover");
    }

    public void setOndragover(String pValue) {
      setAdditionalAttribute("ondragover",pValue);
    }

    public String getOndragstart() {
      return getAdditionalAttribute("ondragstart");
    }

    public void setOndragstart(String pValue) {
      setAdditionalAttribute("ondragstart",pValue);
    }

    public String getOndrop() {
      return getAdditionalAttribute("ondrop");
    }

    public void setOndrop(String pValue) {
      setAdditionalAttribute("ondrop",pValue);
    }

    public String getOnfocus() {
      return getAdditionalAttribute("onfocus");
    }

    public void setOnfocus(String pValue) {
      setAdditionalAttribute("onfocus",pValue);
    }

    public String getOnhelp() {
      return getAdditionalAttribute("onhelp");
    }

    public void setOnhelp(String pValue) {
      setAdditionalAttribute("onhelp",pValue);
    }

    public String getOnkeydown() {
      return getAdditionalAttribute("onkeydown");
    }

    public void setOnkeydown(String pValue) {
      setAdditionalAttribute("onkeydown",pValue);
    }

    public String getOnkeypress() {
      return getAdditionalAttribute("onkeypress");
    }

    public void setOnkeypress(String pValue) {
      setAdditionalAttribute("onkeypress",pValue);
    }

    public String getOnkeyup() {
      return getAdditionalAttribute("onkeyup");
    }

    public void setOnkeyup(String pValue) {
      setAdditionalAttribute("onkeyup",pValue);
    }

    public String getOnlosecapture() {
      return getAdditionalAttribute("onlosecapture");
    }

    public void setOnlosecapture(String pValue) {
      setAdditionalAttribute("onlosecapture",pValue);
    }

    public String getOnmousedown() {
      return getAdditionalAttribute("onmousedown");
    }

    public void setOnmousedown(String pValue) {
      setAdditionalAttribute("onmousedown",pValue);
    }

    public String getOnmouseenter() {
      return getAdditionalAttribute("onmouseenter");
    }

    public void setOnmouseenter(String pValue) {
      setAdditionalAttribute("onmouseenter",pValue);
    }

    public String getOnmouseleave() {
      return getAdditionalAttribute("onmouseleave");
    }

    public void setOnmouseleave(String pValue) {
      setAdditionalAttribute("onmouseleave",pValue);
    }

    public String getOnmousemove() {
      return getAdditionalAttribute("onmousemove");
    }

    public void setOnmousemove(String pValue) {
      setAdditionalAttribute("onmousemove",pValue);
    }

    public String getOnmouseout() {
      return getAdditionalAttribute("onmouseout");
    }

    public void setOnmouseout(String pValue) {
      setAdditionalAttribute("onmouseout",pValue);
    }

    public String getOnmouseover() {
      return getAdditionalAttribute("onmouseover");
    }

    public void setOnmouseover(String pValue) {
      setAdditionalAttribute("onmouseover",pValue);
    }

    public String getOnmouseup() {
      return getAdditionalAttribute("onmouseup");
    }

    public void setOnmouseup(String pValue) {
      setAdditionalAttribute("onmouseup",pValue);
    }

    public String getOnpaste() {
      return getAdditionalAttribute("onpaste");
    }

    public void setOnpaste(String pValue) {
      setAdditionalAttribute("onpaste",pValue);
    }

    public String getOnpropertychange() {
      return getAdditionalAttribute("onpropertychange");
    }

    public void setOnpropertychange(String pValue) {
      setAdditionalAttribute("onpropertychange",pValue);
    }

    public String getOnreadystatechange() {
      return getAdditionalAttribute("onreadystatechange");
    }

    public void setOnreadystatechange(String pValue) {
      setAdditionalAttribute("onreadystatechange",pValue);
    }

    public String getOnreset() {
      return getAdditionalAttribute("onreset");
    }

    public void setOnreset(String pValue) {
      setAdditionalAttribute("onreset",pValue);
    }

    public String getOnresize() {
      return getAdditionalAttribute("onresize");
    }

    public void setOnresize(String pValue) {
      setAdditionalAttribute("onresize",pValue);
    }

    public String getOnresizeend() {
      return getAdditionalAttribute("onresizeend");
    }

    public void setOnresizeend(String pValue) {
      setAdditionalAttribute("onresizeend",pValue);
    }

    public String getOnresizestart() {
      return getAdditionalAttribute("onresizestart");
    }

    public void setOnresizestart(String pValue) {
      setAdditionalAttribute("onresizestart",pValue);
    }

    public String getOnselectstart() {
      return getAdditionalAttribute("onselectstart");
    }

    public void setOnselectstart(String pValue) {
      setAdditionalAttribute("onselectstart",pValue);
    }

    public String getOnsubmit() {
      return getAdditionalAttribute("onsubmit");
    }

    public void setOnsubmit(String pValue) {
      setAdditionalAttribute("onsubmit",pValue);
    }

}
