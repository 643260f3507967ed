/*
 * A JSP tag for a textarea that keeps its many optional HTML attributes in one map keyed by
 * lowercase attribute name, created on first use, instead of one field per attribute. Every getter
 * and setter pair goes through setAdditionalAttribute and getAdditionalAttribute, which swap an
 * explicit null for a private sentinel so that "set to null" and "never set" stay distinct inside
 * the map. At render time the map is either handed out directly by getMapForAttributeRendering or
 * merged into a caller's map by doAdditionalAttributes, and in both cases null-valued entries are
 * kept out of the result. resetAttributes empties the map, so values from earlier setter calls do
 * not carry into the next render.
 */
package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Extends TextareaTagBase and calls its doAdditionalAttributes and resetAttributes first, then
 * adds its own handling of the attribute map.
 */
public class TextareaTag extends TextareaTagBase
{
  //-------------------------------------
  // additional attributes code
  //-------------------------------------
  Map mAdditionalAttributes;

  // stands in for attributes that were explicitly set to null
  private static final Object NULL_OBJECT = new Object();

  /**
   * Creates the map on first use, then stores the value under pKey, replacing any earlier value
   * for that key. For example, setRows("5") followed by setRows(null) leaves rows mapped to
   * NULL_OBJECT rather than removing the key.
   */
  void setAdditionalAttribute(String pKey, String pValue)
  {
    if(mAdditionalAttributes == null) {
      mAdditionalAttributes = new HashMap();
    }

    // Storing the sentinel instead of removing the key marks the attribute as explicitly set,
    // which hasAdditionalAttribute then reports as present.
    if(pValue == null)
      mAdditionalAttributes.put(pKey, NULL_OBJECT);
    else
      mAdditionalAttributes.put(pKey, pValue);
  }
  /**
   * Turns the NULL_OBJECT sentinel back into null, so a caller gets null both for "set to null"
   * and for "never set". Before a setter or getMapForAttributeRendering creates the map, every
   * key counts as never set.
   */
  String getAdditionalAttribute(String pKey) {
    if(mAdditionalAttributes == null)
      return null;
    Object objResult = mAdditionalAttributes.get(pKey);
    if(objResult == NULL_OBJECT)
      return null;
    else
      return (String)objResult;
  }

  /**
   * Returns true for any key that has been set, including one set to null, because the stored
   * sentinel is itself non-null. Returns false for a key that was never set.
   */
  boolean hasAdditionalAttribute(String pKey) {
    return (null != mAdditionalAttributes.get(pKey));
  }

  /**
   * Returns the tag's own map rather than a copy. The caller therefore sees later setter calls,
   * and any change the caller makes alters what the getters return. If no setter has run yet, the
   * map is created here.
   */
  public Map getMapForAttributeRendering()
  {
    // The test uses the runtime class of this instance, so subclasses of TextareaTag take this
    // branch too and get the same shared map.
    if(TextareaTag.class.isAssignableFrom(((Object)this).getClass())) {
      if(mAdditionalAttributes == null) {
        mAdditionalAttributes = new HashMap();
      }

      return mAdditionalAttributes;
    }

    return super.getMapForAttributeRendering();
  }

  /**
   * Adds this tag's non-null attributes to pAttrs. How it does this depends on whether pAttrs is
   * the tag's own map or a separate one.
   */
  public void doAdditionalAttributes(Map pAttrs) throws IOException {
    // Runs the base class first, so its handling of pAttrs happens before these entries are added.
    super.doAdditionalAttributes(pAttrs);

    // No setter has run and no map has been handed out, so there is nothing to add.
    if(mAdditionalAttributes == null)
      return;
    else if(mAdditionalAttributes == pAttrs) {
      // Here pAttrs is the very map from getMapForAttributeRendering, so its values are already in
      // place and copying is skipped. Entries valued null or NULL_OBJECT are deleted in place,
      // which also removes them from the tag's own state, so hasAdditionalAttribute then returns
      // false for those keys. For example, {title:"x", style:NULL_OBJECT} becomes {title:"x"}.
      pAttrs.values().removeAll(Arrays.asList(new Object[] {null, NULL_OBJECT}));
      return;
    }

    // Otherwise the tag's map is only read, never changed, while its entries are copied.
    Set attributeSet = mAdditionalAttributes.entrySet();
    Iterator it = attributeSet.iterator();
    while(it.hasNext()) {
      Map.Entry attribute = (Map.Entry)it.next();
      Object value = attribute.getValue();
      // The null check covers entries written straight into the map returned by
      // getMapForAttributeRendering, because setAdditionalAttribute itself never stores null.
      if(value != null && value != NULL_OBJECT)
      {
        // Map.put replaces any value pAttrs already holds under the same key, so an attribute set
        // on this tag wins. For example, the map {title:"x", style:NULL_OBJECT} with pAttrs
        // {title:"y"} leaves pAttrs as {title:"x"}, and style is not added.
        pAttrs.put( attribute.getKey(), value );
      }   // end if
    } // end while
  }

  /**
   * The base class attributes are reset first, then this tag's map is emptied.
   */
  public void resetAttributes() {
    super.resetAttributes();
    resetAdditionalAttributes();
  }

  /**
   * Clears the map rather than discarding it, so a map previously returned by
   * getMapForAttributeRendering is the same object and is emptied too. Does nothing if the map was
   * never created.
   */
  public void resetAdditionalAttributes() {
    if(mAdditionalAttributes != null)
    mAdditionalAttributes.clear();
  }

  /**
   * Each pair below stores its value under a lowercase key equal to the property name. Setters
   * turn null into the sentinel, and getters return null both for cleared and for never-set
   * attributes, so getAccesskey() is null after setAccesskey(null).
   */
  public String getAccesskey() { return getAdditionalAttribute("accesskey"); }
  public void setAccesskey(String pValue) { setAdditionalAttribute("accesskey",pValue); }
  public String getAlign() { return getAdditionalAttribute("align"); }
  public void setAlign(String pValue) { setAdditionalAttribute("align",pValue); }
  public String getAllcaps() { return getAdditionalAttribute("allcaps"); }
  public void setAllcaps(String pValue) { setAdditionalAttribute("allcaps",pValue); }
  public String getAtomicselection() { return getAdditionalAttribute("atomicselection"); }
  public void setAtomicselection(String pValue) { setAdditionalAttribute("atomicselection",pValue); }
  public String getAutoactivate() { return getAdditionalAttribute("autoactivate"); }
  public void setAutoactivate(String pValue) { setAdditionalAttribute("autoactivate",pValue); }
  public String getAutocaps() { return getAdditionalAttribute("autocaps"); }
  public void setAutocaps(String pValue) { setAdditionalAttribute("autocaps",pValue); }
  public String getBgcolor() { return getAdditionalAttribute("bgcolor"); }
  public void setBgcolor(String pValue) { setAdditionalAttribute("bgcolor",pValue); }
  public String getCols() { return getAdditionalAttribute("cols"); }
  public void setCols(String pValue) { setAdditionalAttribute("cols",pValue); }
  public String getContenteditable() { return getAdditionalAttribute("contenteditable"); }
  public void setContenteditable(String pValue) { setAdditionalAttribute("contenteditable",pValue); }
  public String getCursor() { return getAdditionalAttribute("cursor"); }
  public void setCursor(String pValue) { setAdditionalAttribute("cursor",pValue); }
  public String getDatafld() { return getAdditionalAttribute("datafld"); }
  public void setDatafld(String pValue) { setAdditionalAttribute("datafld",pValue); }
  public String getDatasrc() { return getAdditionalAttribute("datasrc"); }
  public void setDatasrc(String pValue) { setAdditionalAttribute("datasrc",pValue); }
  public String getDir() { return getAdditionalAttribute("dir"); }
  public void setDir(String pValue) { setAdditionalAttribute("dir",pValue); }
  public String getError() { return getAdditionalAttribute("error"); }
  public void setError(String pValue) { setAdditionalAttribute("error",pValue); }
  public String getGrowable() { return getAdditionalAttribute("growable"); }
  public void setGrowable(String pValue) { setAdditionalAttribute("growable",pValue); }
  public String getId() { return getAdditionalAttribute("id"); }
  public void setId(String pValue) { setAdditionalAttribute("id",pValue); }
  public String getLang() { return getAdditionalAttribute("lang"); }
  public void setLang(String pValue) { setAdditionalAttribute("lang",pValue); }
  public String getLanguage() { return getAdditionalAttribute("language"); }
  public void setLanguage(String pValue) { setAdditionalAttribute("language",pValue); }
  public String getMaxlength() { return getAdditionalAttribute("maxlength"); }
  public void setMaxlength(String pValue) { setAdditionalAttribute("maxlength",pValue); }
  public String getNohardbreaks() { return getAdditionalAttribute("nohardbreaks"); }
  public void setNohardbreaks(String pValue) { setAdditionalAttribute("nohardbreaks",pValue); }
  public String getNosoftbreaks() { return getAdditionalAttribute("nosoftbreaks"); }
  public void setNosoftbreaks(String pValue) { setAdditionalAttribute("nosoftbreaks",pValue); }
  public String getNumbers() { return getAdditionalAttribute("numbers"); }
  public void setNumbers(String pValue) { setAdditionalAttribute("numbers",pValue); }
  public String getRows() { return getAdditionalAttribute("rows"); }
  public void setRows(String pValue) { setAdditionalAttribute("rows",pValue); }
  public String getShowkeyboard() { return getAdditionalAttribute("showkeyboard"); }
  public void setShowkeyboard(String pValue) { setAdditionalAttribute("showkeyboard",pValue); }
  public String getStyle() { return getAdditionalAttribute("style"); }
  public void setStyle(String pValue) { setAdditionalAttribute("style",pValue); }
  public String getTabindex() { return getAdditionalAttribute("tabindex"); }
  public void setTabindex(String pValue) { setAdditionalAttribute("tabindex",pValue); }
  public String getTitle() { return getAdditionalAttribute("title"); }
  public void setTitle(String pValue) { setAdditionalAttribute("title",pValue); }
  public String getType() { return getAdditionalAttribute("type"); }
  public void setType(String pValue) { setAdditionalAttribute("type",pValue); }
  public String getUsestyle() { return getAdditionalAttribute("usestyle"); }
  public void setUsestyle(String pValue) { setAdditionalAttribute("usestyle",pValue); }
  public String getUnselectable() { return getAdditionalAttribute("unselectable"); }
  public void setUnselectable(String pValue) { setAdditionalAttribute("unselectable",pValue); }
  public String getWrap() { return getAdditionalAttribute("wrap"); }
  public void setWrap(String pValue) { setAdditionalAttribute("wrap",pValue); }
  /**
   * The event handler attributes from here on follow the same pattern. Their values are stored as
   * the plain strings given, with no check of their content.
   */
  public String getOnactivate() { return getAdditionalAttribute("onactivate"); }
  public void setOnactivate(String pValue) { setAdditionalAttribute("onactivate",pValue); }
  public String getOnafterupdate() { return getAdditionalAttribute("onafterupdate"); }
  public void setOnafterupdate(String pValue) { setAdditionalAttribute("onafterupdate",pValue); }
  public String getOnbeforecopy() { return getAdditionalAttribute("onbeforecopy"); }
  public void setOnbeforecopy(String pValue) { setAdditionalAttribute("onbeforecopy",pValue); }
  public String getOnbeforecut() { return getAdditionalAttribute("onbeforecut"); }
  public void setOnbeforecut(String pValue) { setAdditionalAttribute("onbeforecut",pValue); }
  public String getOnbeforedeactivate() { return getAdditionalAttribute("onbeforedeactivate"); }
  public void setOnbeforedeactivate(String pValue) { setAdditionalAttribute("onbeforedeactivate",pValue); }
  public String getOnbeforeeditfocus() { return getAdditionalAttribute("onbeforeeditfocus"); }
  public void setOnbeforeeditfocus(String pValue) { setAdditionalAttribute("onbeforeeditfocus",pValue); }
  public String getOnbeforepaste() { return getAdditionalAttribute("onbeforepaste"); }
  public void setOnbeforepaste(String pValue) { setAdditionalAttribute("onbeforepaste",pValue); }
  public String getOnbeforeupdate() { return getAdditionalAttribute("onbeforeupdate"); }
  public void setOnbeforeupdate(String pValue) { setAdditionalAttribute("onbeforeupdate",pValue); }
  public String getOnblur() { return getAdditionalAttribute("onblur"); }
  public void setOnblur(String pValue) { setAdditionalAttribute("onblur",pValue); }
  public String getOnchange() { return getAdditionalAttribute("onchange"); }
  public void setOnchange(String pValue) { setAdditionalAttribute("onchange",pValue); }
  public String getOnclick() { return getAdditionalAttribute("onclick"); }
  public void setOnclick(String pValue) { setAdditionalAttribute("onclick",pValue); }
  public String getOncontextmenu() { return getAdditionalAttribute("oncontextmenu"); }
  public void setOncontextmenu(String pValue) { setAdditionalAttribute("oncontextmenu",pValue); }
  public String getOncontrolselect() { return getAdditionalAttribute("oncontrolselect"); }
  public void setOncontrolselect(String pValue) { setAdditionalAttribute("oncontrolselect",pValue); }
  public String getOncut() { return getAdditionalAttribute("oncut"); }
  public void setOncut(String pValue) { setAdditionalAttribute("oncut",pValue); }
  public String getOndblclick() { return getAdditionalAttribute("ondblclick"); }
  public void setOndblclick(String pValue) { setAdditionalAttribute("ondblclick",pValue); }
  public String getOndeactivate() { return getAdditionalAttribute("ondeactivate"); }
  public void setOndeactivate(String pValue) { setAdditionalAttribute("ondeactivate",pValue); }
  public String getOndrag() { return getAdditionalAttribute("ondrag"); }
  public void setOndrag(String pValue) { setAdditionalAttribute("ondrag",pValue); }
  public String getOndragend() { return getAdditionalAttribute("ondragend"); }
  public void setOndragend(String pValue) { setAdditionalAttribute("ondragend",pValue); }
  public String getOndragenter() { return getAdditionalAttribute("ondragenter"); }
  public void setOndragenter(String pValue) { setAdditionalAttribute("ondragenter",pValue); }
  public String getOndragleave() { return getAdditionalAttribute("ondragleave"); }
  public void setOndragleave(String pValue) { setAdditionalAttribute("ondragleave",pValue); }
  public String getOndragover() { return getAdditionalAttribute("ondragover"); }
  public void setOndragover(String pValue) { setAdditionalAttribute("ondragover",pValue); }
  public String getOndragstart() { return getAdditionalAttribute("ondragstart"); }
  public void setOndragstart(String pValue) { setAdditionalAttribute("ondragstart",pValue); }
  public String getOndrop() { return getAdditionalAttribute("ondrop"); }
  public void setOndrop(String pValue) { setAdditionalAttribute("ondrop",pValue); }
  public String getOnerrorupdate() { return getAdditionalAttribute("onerrorupdate"); }
  public void setOnerrorupdate(String pValue) { setAdditionalAttribute("onerrorupdate",pValue); }
  public String getOnfilterchange() { return getAdditionalAttribute("onfilterchange"); }
  public void setOnfilterchange(String pValue) { setAdditionalAttribute("onfilterchange",pValue); }
  public String getOnfocus() { return getAdditionalAttribute("onfocus"); }
  public void setOnfocus(String pValue) { setAdditionalAttribute("onfocus",pValue); }
  public String getOnhelp() { return getAdditionalAttribute("onhelp"); }
  public void setOnhelp(String pValue) { setAdditionalAttribute("onhelp",pValue); }
  public String getOninput() { return getAdditionalAttribute("oninput"); }
  public void setOninput(String pValue) { setAdditionalAttribute("oninput",pValue); }
  public String getOnkeydown() { return getAdditionalAttribute("onkeydown"); }
  public void setOnkeydown(String pValue) { setAdditionalAttribute("onkeydown",pValue); }
  public String getOnkeypress() { return getAdditionalAttribute("onkeypress"); }
  public void setOnkeypress(String pValue) { setAdditionalAttribute("onkeypress",pValue); }
  public String getOnkeyup() { return getAdditionalAttribute("onkeyup"); }
  public void setOnkeyup(String pValue) { setAdditionalAttribute("onkeyup",pValue); }
  public String getOnlosecapture() { return getAdditionalAttribute("onlosecapture"); }
  public void setOnlosecapture(String pValue) { setAdditionalAttribute("onlosecapture",pValue); }
  public String getOnmousedown() { return getAdditionalAttribute("onmousedown"); }
  public void setOnmousedown(String pValue) { setAdditionalAttribute("onmousedown",pValue); }
  public String getOnmouseenter() { return getAdditionalAttribute("onmouseenter"); }
  public void setOnmouseenter(String pValue) { setAdditionalAttribute("onmouseenter",pValue); }
  public String getOnmouseleave() { return getAdditionalAttribute("onmouseleave"); }
  public void setOnmouseleave(String pValue) { setAdditionalAttribute("onmouseleave",pValue); }
  public String getOnmousemove() { return getAdditionalAttribute("onmousemove"); }
  public void setOnmousemove(String pValue) { setAdditionalAttribute("onmousemove",pValue); }
  public String getOnmouseout() { return getAdditionalAttribute("onmouseout"); }
  public void setOnmouseout(String pValue) { setAdditionalAttribute("onmouseout",pValue); }
  public String getOnmouseover() { return getAdditionalAttribute("onmouseover"); }
  public void setOnmouseover(String pValue) { setAdditionalAttribute("onmouseover",pValue); }
  public String getOnmouseup() { return getAdditionalAttribute("onmouseup"); }
  public void setOnmouseup(String pValue) { setAdditionalAttribute("onmouseup",pValue); }
  public String getOnpropertychange() { return getAdditionalAttribute("onpropertychange"); }
  public void setOnpropertychange(String pValue) { setAdditionalAttribute("onpropertychange",pValue); }
  public String getOnreadystatechange() { return getAdditionalAttribute("onreadystatechange"); }
  public void setOnreadystatechange(String pValue) { setAdditionalAttribute("onreadystatechange",pValue); }
  public String getOnresize() { return getAdditionalAttribute("onresize"); }
  public void setOnresize(String pValue) { setAdditionalAttribute("onresize",pValue); }
  public String getOnresizeend() { return getAdditionalAttribute("onresizeend"); }
  public void setOnresizeend(String pValue) { setAdditionalAttribute("onresizeend",pValue); }
  public String getOnresizestart() { return getAdditionalAttribute("onresizestart"); }
  public void setOnresizestart(String pValue) { setAdditionalAttribute("onresizestart",pValue); }
  public String getOnrowenter() { return getAdditionalAttribute("onrowenter"); }
  public void setOnrowenter(String pValue) { setAdditionalAttribute("onrowenter",pValue); }
  public String getOnrowexit() { return getAdditionalAttribute("onrowexit"); }
  public void setOnrowexit(String pValue) { setAdditionalAttribute("onrowexit",pValue); }
  public String getOnscroll() { return getAdditionalAttribute("onscroll"); }
  public void setOnscroll(String pValue) { setAdditionalAttribute("onscroll",pValue); }
  public String getOnselect() { return getAdditionalAttribute("onselect"); }
  public void setOnselect(String pValue) { setAdditionalAttribute("onselect",pValue); }
  public String getOnselectstart() { return getAdditionalAttribute("onselectstart"); }
  public void setOnselectstart(String pValue) { setAdditionalAttribute("onselectstart",pValue); }
  public String getOnstart() { return getAdditionalAttribute("onstart"); }
  /**
   * An attribute missing from these pairs can be added only by code in this package calling
   * setAdditionalAttribute, or by writing into the map returned by getMapForAttributeRendering.
   */
  public void setOnstart(String pValue) { setAdditionalAttribute("onstart",pValue); }
}
