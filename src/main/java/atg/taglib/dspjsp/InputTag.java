package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class returns HTML input tag along with the HTML attributes such as 
 * accept, accesskey etc.
 * 
 **/
public class InputTag extends InputTagBase {
  /**
   * for storing the additional attributes.
   */
   Map mAdditionalAttributes;

  /**
   * 
   * The singleton object to represent a null
   * (used in place of an actual null because
   * null is used to indicate that the key
   * was never seen).
   **/

  private static final Object NULL_OBJECT = new Object();
  //-------------------------------------
  void setAdditionalAttribute(String pKey, String pValue) {
    // lazily initialize
    if (mAdditionalAttributes == null) {
      // The map is created on the first set, so tags that never receive an extra attribute do not
      // allocate one.
      mAdditionalAttributes = new HashMap();
    }

    if (pValue == null) {
      // store a marker instead of null so an explicitly set null
      // can be told apart from an attribute that was never set
      mAdditionalAttributes.put(pKey, NULL_OBJECT);
    } else {
      // A later set of the same key replaces the earlier value, so the last value wins.
      mAdditionalAttributes.put(pKey, pValue);
    } // end if-then-else
  } // end of method setAdditionalAttribute()

  //-------------------------------------
  String getAdditionalAttribute(String pKey) {
    if (mAdditionalAttributes == null) {
      return null;
    }
    Object objResult = mAdditionalAttributes.get(pKey);
    // The marker is turned back into null, so this returns null both for an attribute set to null
    // and for one never set. Use hasAdditionalAttribute to tell the two apart.
    if (objResult == NULL_OBJECT) {
      return null;
    }

    // The cast holds because the setters only store Strings or the marker, and the marker is
    // handled above.
    return (String) objResult;
  } // end of method getAdditionalAttribute()

  //-------------------------------------
  boolean hasAdditionalAttribute(String pKey) {
    // This is true for an attribute explicitly set to null, because the stored marker is non-null.
    // It is false only for keys never set or removed by a reset.
    return (mAdditionalAttributes != null && null != mAdditionalAttributes.get(pKey));
  } // end of method hasAdditionalAttribute()
  
  public Map getMapForAttributeRendering() {
    // This always holds for this class and its subclasses, so the map handed out for rendering is
    // the attribute map itself. Subclasses that override this method may return a different map
    // instead.
    if(InputTag.class.isAssignableFrom(this.getClass())) {
      // The map is created here so callers always get a non-null map that later setter calls will
      // also write into.
      if(mAdditionalAttributes == null) {
        mAdditionalAttributes = new HashMap();
      } 
  
      // The map handed out is the live attribute map, not a copy. Later setter calls and resets
      // show up in it, and doAdditionalAttributes relies on this same object to recognise it.
      return mAdditionalAttributes;
    }
    return super.getMapForAttributeRendering();
  }

  /**
   * This method puts all atributes from this object's additionalAttributes 
   * Map into the map being used for rendering. The Map being used for 
   * rendering varies based on whether this tag overrides the
   * getMapForAttributeRendering() to return the additionalAttributes Map.
   * If it does override the getMapForAttributeRendering() then it is
   * already putting the additionAttributes into the Map for rendering so
   * we do nothing. If it uses the inherited implementation of 
   * getMapForAttributeRendering then we put all the additionalAttributes
   * into this Map for rendering.
   **/
  public void doAdditionalAttributes(Map pAttrs) throws IOException
  {
    // The base class fills the map first, so an entry copied below replaces a base entry with the
    // same key.
    super.doAdditionalAttributes(pAttrs);

    // No setter has run since the map was never created, so there is nothing to add.
    if(mAdditionalAttributes == null) {
      return;
    } 

    // When the rendering map is the attribute map itself, its entries are already in place.
    // Copying the map into itself would only repeat them.
    if(mAdditionalAttributes == pAttrs) {
      pAttrs.values().removeAll(Arrays.asList(new Object[] {null, NULL_OBJECT}));
      return;
    }
    Set attributeSet = mAdditionalAttributes.entrySet();
    Iterator it = attributeSet.iterator();
    while(it.hasNext())
    {
      Map.Entry attribute = (Map.Entry)it.next();
      Object value = attribute.getValue();
      // The markers are filtered here. An attribute set to null is kept in the map but is never
      // copied for rendering. For example, after setAlt(null), "alt" is present in the map but
      // does not reach pAttrs.
      if(value != null) {
        if(value != NULL_OBJECT) {
          pAttrs.put(attribute.getKey(), value);
        }
      }
    }
  }
  
  public void resetAttributes() {
    super.resetAttributes();
      
    // Extra attributes are cleared together with the base attributes, so values from one use of
    // the tag do not carry over to the next.
    resetAdditionalAttributes();
  }

  public void resetAdditionalAttributes() {
    // The map is cleared rather than dropped, so a map already returned by
    // getMapForAttributeRendering stays the same object and is emptied too.
    if (mAdditionalAttributes != null) {
      mAdditionalAttributes.clear();
    } 
  }

  
  //-------------------------------------
  /**
   * <p>
   * Sets the 'accept' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'accept' attribute.
   * </p>
   **/
  public String getAccept()
  { return getAdditionalAttribute("accept"); }
  /**
   * Every setter below follows this pattern. The value is stored under the lower-case attribute
   * name, and null is recorded as explicitly set but is not rendered. Each matching getter returns
   * null for both unset and null-set attributes.
   */
  public void setAccept(String pValue)
  { setAdditionalAttribute("accept", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'accesskey' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'accesskey' attribute.
   * </p>
   **/
  public String getAccesskey()
  { return getAdditionalAttribute("accesskey"); }
  public void setAccesskey(String pValue)
  { setAdditionalAttribute("accesskey", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'action' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'action' attribute.
   * </p>
   **/
  public String getAction()
  { return getAdditionalAttribute("action"); }
  public void setAction(String pValue)
  { setAdditionalAttribute("action", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'align' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'align' attribute.
   * </p>
   **/
  public String getAlign()
  { return getAdditionalAttribute("align"); }
  public void setAlign(String pValue)
  { setAdditionalAttribute("align", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'allcaps' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'allcaps' attribute.
   * </p>
   **/
  public String getAllcaps()
  { return getAdditionalAttribute("allcaps"); }
  public void setAllcaps(String pValue)
  { setAdditionalAttribute("allcaps", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'alt' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'alt' attribute.
   * </p>
   **/
  public String getAlt()
  { return getAdditionalAttribute("alt"); }
  public void setAlt(String pValue)
  { setAdditionalAttribute("alt", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'atomicselection' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'atomicselection' attribute.
   * </p>
   **/
  public String getAtomicselection()
  { return getAdditionalAttribute("atomicselection"); }
  public void setAtomicselection(String pValue)
  { setAdditionalAttribute("atomicselection", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'autoactivate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'autoactivate' attribute.
   * </p>
   **/
  public String getAutoactivate()
  { return getAdditionalAttribute("autoactivate"); }
  public void setAutoactivate(String pValue)
  { setAdditionalAttribute("autoactivate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'autocaps' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'autocaps' attribute.
   * </p>
   **/
  public String getAutocaps()
  { return getAdditionalAttribute("autocaps"); }
  public void setAutocaps(String pValue)
  { setAdditionalAttribute("autocaps", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'autocomplete' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'autocomplete' attribute.
   * </p>
   **/
  public String getAutocomplete()
  { return getAdditionalAttribute("autocomplete"); }
  public void setAutocomplete(String pValue)
  { setAdditionalAttribute("autocomplete", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'autosubmit' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'autosubmit' attribute.
   * </p>
   **/
  public String getAutosubmit()
  { return getAdditionalAttribute("autosubmit"); }
  public void setAutosubmit(String pValue)
  { setAdditionalAttribute("autosubmit", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'bgcolor' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'bgcolor' attribute.
   * </p>
   **/
  public String getBgcolor()
  { return getAdditionalAttribute("bgcolor"); }
  public void setBgcolor(String pValue)
  { setAdditionalAttribute("bgcolor", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'border' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'border' attribute.
   * </p>
   **/
  public String getBorder()
  { return getAdditionalAttribute("border"); }
  public void setBorder(String pValue)
  { setAdditionalAttribute("border", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'borderimage' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'borderimage' attribute.
   * </p>
   **/
  public String getBorderimage()
  { return getAdditionalAttribute("borderimage"); }
  public void setBorderimage(String pValue)
  { setAdditionalAttribute("borderimage", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'cursor' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'cursor' attribute.
   * </p>
   **/
  public String getCursor()
  { return getAdditionalAttribute("cursor"); }
  public void setCursor(String pValue)
  { setAdditionalAttribute("cursor", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'datafld' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'datafld' attribute.
   * </p>
   **/
  public String getDatafld()
  { return getAdditionalAttribute("datafld"); }
  public void setDatafld(String pValue)
  { setAdditionalAttribute("datafld", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'dataformatas' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'dataformatas' attribute.
   * </p>
   **/
  public String getDataformatas()
  { return getAdditionalAttribute("dataformatas"); }
  public void setDataformatas(String pValue)
  { setAdditionalAttribute("dataformatas", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'datasrc' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'datasrc' attribute.
   * </p>
   **/
  public String getDatasrc()
  { return getAdditionalAttribute("datasrc"); }
  public void setDatasrc(String pValue)
  { setAdditionalAttribute("datasrc", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'dir' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'dir' attribute.
   * </p>
   **/
  public String getDir()
  { return getAdditionalAttribute("dir"); }
  public void setDir(String pValue)
  { setAdditionalAttribute("dir", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'disabled' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'disabled' attribute.
   * </p>
   **/
  public String getDisabled()
  { return getAdditionalAttribute("disabled"); }
  public void setDisabled(String pValue)
  { setAdditionalAttribute("disabled", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'error' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'error' attribute.
   * </p>
   **/
  public String getError()
  { return getAdditionalAttribute("error"); }
  public void setError(String pValue)
  { setAdditionalAttribute("error", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'id' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'id' attribute.
   * </p>
   **/
  public String getId()
  { return getAdditionalAttribute("id"); }
  public void setId(String pValue)
  { setAdditionalAttribute("id", pValue); }

  //-------------------------------------
  /**
   * <p>Sets the 'ismap' attribute on the HTML INPUT tag.</p>
   **/
  public String getIsmap()
  { return getAdditionalAttribute("ismap"); }
  public void setIsmap(String pValue)
  { setAdditionalAttribute("ismap", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'lang' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'lang' attribute.
   * </p>
   **/
  public String getLang()
  { return getAdditionalAttribute("lang"); }
  public void setLang(String pValue)
  { setAdditionalAttribute("lang", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'language' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'language' attribute.
   * </p>
   **/
  public String getLanguage()
  { return getAdditionalAttribute("language"); }
  public void setLanguage(String pValue)
  { setAdditionalAttribute("language", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'max' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'max' attribute.
   * </p>
   **/
  public String getMax()
  { return getAdditionalAttribute("max"); }
  public void setMax(String pValue)
  { setAdditionalAttribute("max", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'maxlength' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'maxlength' attribute.
   * </p>
   **/
  public String getMaxlength()
  { return getAdditionalAttribute("maxlength"); }
  public void setMaxlength(String pValue)
  { setAdditionalAttribute("maxlength", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'maxsize' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'maxsize' attribute.
   * </p>
   **/
  public String getMaxsize()
  { return getAdditionalAttribute("maxsize"); }
  public void setMaxsize(String pValue)
  { setAdditionalAttribute("maxsize", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'md' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'md' attribute.
   * </p>
   **/
  public String getMd()
  { return getAdditionalAttribute("md"); }
  public void setMd(String pValue)
  { setAdditionalAttribute("md", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'min' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'min' attribute.
   * </p>
   **/
  public String getMin()
  { return getAdditionalAttribute("min"); }
  public void setMin(String pValue)
  { setAdditionalAttribute("min", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'noargs' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'noargs' attribute.
   * </p>
   **/
  public String getNoargs()
  { return getAdditionalAttribute("noargs"); }
  public void setNoargs(String pValue)
  { setAdditionalAttribute("noargs", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'nocursor' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'nocursor' attribute.
   * </p>
   **/
  public String getNocursor()
  { return getAdditionalAttribute("nocursor"); }
  public void setNocursor(String pValue)
  { setAdditionalAttribute("nocursor", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'nohighlight' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'nohighlight' attribute.
   * </p>
   **/
  public String getNohighlight()
  { return getAdditionalAttribute("nohighlight"); }
  public void setNohighlight(String pValue)
  { setAdditionalAttribute("nohighlight", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'nosubmit' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'nosubmit' attribute.
   * </p>
   **/
  public String getNosubmit()
  { return getAdditionalAttribute("nosubmit"); }
  public void setNosubmit(String pValue)
  { setAdditionalAttribute("nosubmit", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'notab' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'notab' attribute.
   * </p>
   **/
  public String getNotab()
  { return getAdditionalAttribute("notab"); }
  public void setNotab(String pValue)
  { setAdditionalAttribute("notab", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'numbers' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'numbers' attribute.
   * </p>
   **/
  public String getNumbers()
  { return getAdditionalAttribute("numbers"); }
  public void setNumbers(String pValue)
  { setAdditionalAttribute("numbers", pValue); }

  //-------------------------------------
  /**
   * <p>Sets the 'readonly' attribute on the HTML INPUT tag.</p>
   **/
  public String getReadonly()
  { return getAdditionalAttribute("readonly"); }
  public void setReadonly(String pValue)
  { setAdditionalAttribute("readonly", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'size' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'size' attribute.
   * </p>
   **/
  public String getSize()
  { return getAdditionalAttribute("size"); }
  public void setSize(String pValue)
  { setAdditionalAttribute("size", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'style' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'style' attribute.
   * </p>
   **/
  public String getStyle()
  { return getAdditionalAttribute("style"); }
  public void setStyle(String pValue)
  { setAdditionalAttribute("style", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'submitform' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'submitform' attribute.
   * </p>
   **/
  public String getSubmitform()
  { return getAdditionalAttribute("submitform"); }
  public void setSubmitform(String pValue)
  { setAdditionalAttribute("submitform", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'tabindex' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'tabindex' attribute.
   * </p>
   **/
  public String getTabindex()
  { return getAdditionalAttribute("tabindex"); }
  public void setTabindex(String pValue)
  { setAdditionalAttribute("tabindex", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'title' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'title' attribute.
   * </p>
   **/
  public String getTitle()
  { return getAdditionalAttribute("title"); }
  public void setTitle(String pValue)
  { setAdditionalAttribute("title", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'unselectable' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'unselectable' attribute.
   * </p>
   **/
  public String getUnselectable()
  { return getAdditionalAttribute("unselectable"); }
  public void setUnselectable(String pValue)
  { setAdditionalAttribute("unselectable", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'useform' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'useform' attribute.
   * </p>
   **/
  public String getUseform()
  { return getAdditionalAttribute("useform"); }
  public void setUseform(String pValue)
  { setAdditionalAttribute("useform", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'usemap' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'usemap' attribute.
   * </p>
   **/
  public String getUsemap()
  { return getAdditionalAttribute("usemap"); }
  public void setUsemap(String pValue)
  { setAdditionalAttribute("usemap", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'usestyle' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'usestyle' attribute.
   * </p>
   **/
  public String getUsestyle()
  { return getAdditionalAttribute("usestyle"); }
  public void setUsestyle(String pValue)
  { setAdditionalAttribute("usestyle", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'width' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'width' attribute.
   * </p>
   **/
  public String getWidth()
  { return getAdditionalAttribute("width"); }
  public void setWidth(String pValue)
  { setAdditionalAttribute("width", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onactivate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onactivate' attribute.
   * </p>
   **/
  public String getOnactivate()
  { return getAdditionalAttribute("onactivate"); }
  public void setOnactivate(String pValue)
  { setAdditionalAttribute("onactivate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onafterupdate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onafterupdate' attribute.
   * </p>
   **/
  public String getOnafterupdate()
  { return getAdditionalAttribute("onafterupdate"); }
  public void setOnafterupdate(String pValue)
  { setAdditionalAttribute("onafterupdate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onbeforecut' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onbeforecut' attribute.
   * </p>
   **/
  public String getOnbeforecut()
  { return getAdditionalAttribute("onbeforecut"); }
  public void setOnbeforecut(String pValue)
  { setAdditionalAttribute("onbeforecut", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onbeforedeactivate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onbeforedeactivate' attribute.
   * </p>
   **/
  public String getOnbeforedeactivate()
  { return getAdditionalAttribute("onbeforedeactivate"); }
  public void setOnbeforedeactivate(String pValue)
  { setAdditionalAttribute("onbeforedeactivate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onbeforeeditfocus' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onbeforeeditfocus' attribute.
   * </p>
   **/
  public String getOnbeforeeditfocus()
  { return getAdditionalAttribute("onbeforeeditfocus"); }
  public void setOnbeforeeditfocus(String pValue)
  { setAdditionalAttribute("onbeforeeditfocus", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onbeforepaste' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onbeforepaste' attribute.
   * </p>
   **/
  public String getOnbeforepaste()
  { return getAdditionalAttribute("onbeforepaste"); }
  public void setOnbeforepaste(String pValue)
  { setAdditionalAttribute("onbeforepaste", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onbeforeupdate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onbeforeupdate' attribute.
   * </p>
   **/
  public String getOnbeforeupdate()
  { return getAdditionalAttribute("onbeforeupdate"); }
  public void setOnbeforeupdate(String pValue)
  { setAdditionalAttribute("onbeforeupdate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onblur' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onblur' attribute.
   * </p>
   **/
  public String getOnblur()
  { return getAdditionalAttribute("onblur"); }
  public void setOnblur(String pValue)
  { setAdditionalAttribute("onblur", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onchange' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onchange' attribute.
   * </p>
   **/
  public String getOnchange()
  { return getAdditionalAttribute("onchange"); }
  public void setOnchange(String pValue)
  { setAdditionalAttribute("onchange", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onclick' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onclick' attribute.
   * </p>
   **/
  public String getOnclick()
  { return getAdditionalAttribute("onclick"); }
  public void setOnclick(String pValue)
  { setAdditionalAttribute("onclick", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'oncontextmenu' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'oncontextmenu' attribute.
   * </p>
   **/
  public String getOncontextmenu()
  { return getAdditionalAttribute("oncontextmenu"); }
  public void setOncontextmenu(String pValue)
  { setAdditionalAttribute("oncontextmenu", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'oncontrolselect' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'oncontrolselect' attribute.
   * </p>
   **/
  public String getOncontrolselect()
  { return getAdditionalAttribute("oncontrolselect"); }
  public void setOncontrolselect(String pValue)
  { setAdditionalAttribute("oncontrolselect", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'oncut' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'oncut' attribute.
   * </p>
   **/
  public String getOncut()
  { return getAdditionalAttribute("oncut"); }
  public void setOncut(String pValue)
  { setAdditionalAttribute("oncut", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondblclick' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondblclick' attribute.
   * </p>
   **/
  public String getOndblclick()
  { return getAdditionalAttribute("ondblclick"); }
  public void setOndblclick(String pValue)
  { setAdditionalAttribute("ondblclick", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondeactivate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondeactivate' attribute.
   * </p>
   **/
  public String getOndeactivate()
  { return getAdditionalAttribute("ondeactivate"); }
  public void setOndeactivate(String pValue)
  { setAdditionalAttribute("ondeactivate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondrag' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondrag' attribute.
   * </p>
   **/
  public String getOndrag()
  { return getAdditionalAttribute("ondrag"); }
  public void setOndrag(String pValue)
  { setAdditionalAttribute("ondrag", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondragend' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondragend' attribute.
   * </p>
   **/
  public String getOndragend()
  { return getAdditionalAttribute("ondragend"); }
  public void setOndragend(String pValue)
  { setAdditionalAttribute("ondragend", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondragenter' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondragenter' attribute.
   * </p>
   **/
  public String getOndragenter()
  { return getAdditionalAttribute("ondragenter"); }
  public void setOndragenter(String pValue)
  { setAdditionalAttribute("ondragenter", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondragleave' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondragleave' attribute.
   * </p>
   **/
  public String getOndragleave()
  { return getAdditionalAttribute("ondragleave"); }
  public void setOndragleave(String pValue)
  { setAdditionalAttribute("ondragleave", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondragover' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondragover' attribute.
   * </p>
   **/
  public String getOndragover()
  { return getAdditionalAttribute("ondragover"); }
  public void setOndragover(String pValue)
  { setAdditionalAttribute("ondragover", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondragstart' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondragstart' attribute.
   * </p>
   **/
  public String getOndragstart()
  { return getAdditionalAttribute("ondragstart"); }
  public void setOndragstart(String pValue)
  { setAdditionalAttribute("ondragstart", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'ondrop' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'ondrop' attribute.
   * </p>
   **/
  public String getOndrop()
  { return getAdditionalAttribute("ondrop"); }
  public void setOndrop(String pValue)
  { setAdditionalAttribute("ondrop", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onerrorupdate' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onerrorupdate' attribute.
   * </p>
   **/
  public String getOnerrorupdate()
  { return getAdditionalAttribute("onerrorupdate"); }
  public void setOnerrorupdate(String pValue)
  { setAdditionalAttribute("onerrorupdate", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onfilterchange' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onfilterchange' attribute.
   * </p>
   **/
  public String getOnfilterchange()
  { return getAdditionalAttribute("onfilterchange"); }
  public void setOnfilterchange(String pValue)
  { setAdditionalAttribute("onfilterchange", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onfocus' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onfocus' attribute.
   * </p>
   **/
  public String getOnfocus()
  { return getAdditionalAttribute("onfocus"); }
  public void setOnfocus(String pValue)
  { setAdditionalAttribute("onfocus", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onhelp' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onhelp' attribute.
   * </p>
   **/
  public String getOnhelp()
  { return getAdditionalAttribute("onhelp"); }
  public void setOnhelp(String pValue)
  { setAdditionalAttribute("onhelp", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onkeydown' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onkeydown' attribute.
   * </p>
   **/
  public String getOnkeydown()
  { return getAdditionalAttribute("onkeydown"); }
  public void setOnkeydown(String pValue)
  { setAdditionalAttribute("onkeydown", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onkeypress' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onkeypress' attribute.
   * </p>
   **/
  public String getOnkeypress()
  { return getAdditionalAttribute("onkeypress"); }
  public void setOnkeypress(String pValue)
  { setAdditionalAttribute("onkeypress", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onkeyup' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onkeyup' attribute.
   * </p>
   **/
  public String getOnkeyup()
  { return getAdditionalAttribute("onkeyup"); }
  public void setOnkeyup(String pValue)
  { setAdditionalAttribute("onkeyup", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onlosecapture' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onlosecapture' attribute.
   * </p>
   **/
  public String getOnlosecapture()
  { return getAdditionalAttribute("onlosecapture"); }
  public void setOnlosecapture(String pValue)
  { setAdditionalAttribute("onlosecapture", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmousedown' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmousedown' attribute.
   * </p>
   **/
  public String getOnmousedown()
  { return getAdditionalAttribute("onmousedown"); }
  public void setOnmousedown(String pValue)
  { setAdditionalAttribute("onmousedown", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmouseenter' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmouseenter' attribute.
   * </p>
   **/
  public String getOnmouseenter()
  { return getAdditionalAttribute("onmouseenter"); }
  public void setOnmouseenter(String pValue)
  { setAdditionalAttribute("onmouseenter", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmouseleave' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmouseleave' attribute.
   * </p>
   **/
  public String getOnmouseleave()
  { return getAdditionalAttribute("onmouseleave"); }
  public void setOnmouseleave(String pValue)
  { setAdditionalAttribute("onmouseleave", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmousemove' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmousemove' attribute.
   * </p>
   **/
  public String getOnmousemove()
  { return getAdditionalAttribute("onmousemove"); }
  public void setOnmousemove(String pValue)
  { setAdditionalAttribute("onmousemove", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmouseout' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmouseout' attribute.
   * </p>
   **/
  public String getOnmouseout()
  { return getAdditionalAttribute("onmouseout"); }
  public void setOnmouseout(String pValue)
  { setAdditionalAttribute("onmouseout", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmouseover' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmouseover' attribute.
   * </p>
   **/
  public String getOnmouseover()
  { return getAdditionalAttribute("onmouseover"); }
  public void setOnmouseover(String pValue)
  { setAdditionalAttribute("onmouseover", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onmouseup' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onmouseup' attribute.
   * </p>
   **/
  public String getOnmouseup()
  { return getAdditionalAttribute("onmouseup"); }
  public void setOnmouseup(String pValue)
  { setAdditionalAttribute("onmouseup", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onpaste' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onpaste' attribute.
   * </p>
   **/
  public String getOnpaste()
  { return getAdditionalAttribute("onpaste"); }
  public void setOnpaste(String pValue)
  { setAdditionalAttribute("onpaste", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onpropertychange' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onpropertychange' attribute.
   * </p>
   **/
  public String getOnpropertychange()
  { return getAdditionalAttribute("onpropertychange"); }
  public void setOnpropertychange(String pValue)
  { setAdditionalAttribute("onpropertychange", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onreadystatechange' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onreadystatechange' attribute.
   * </p>
   **/
  public String getOnreadystatechange()
  { return getAdditionalAttribute("onreadystatechange"); }
  public void setOnreadystatechange(String pValue)
  { setAdditionalAttribute("onreadystatechange", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onresize' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onresize' attribute.
   * </p>
   **/
  public String getOnresize()
  { return getAdditionalAttribute("onresize"); }
  public void setOnresize(String pValue)
  { setAdditionalAttribute("onresize", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onresizeend' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onresizeend' attribute.
   * </p>
   **/
  public String getOnresizeend()
  { return getAdditionalAttribute("onresizeend"); }
  public void setOnresizeend(String pValue)
  { setAdditionalAttribute("onresizeend", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onresizestart' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onresizestart' attribute.
   * </p>
   **/
  public String getOnresizestart()
  { return getAdditionalAttribute("onresizestart"); }
  public void setOnresizestart(String pValue)
  { setAdditionalAttribute("onresizestart", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onselect' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onselect' attribute.
   * </p>
   **/
  public String getOnselect()
  { return getAdditionalAttribute("onselect"); }
  public void setOnselect(String pValue)
  { setAdditionalAttribute("onselect", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'onselectstart' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'onselectstart' attribute.
   * </p>
   **/
  public String getOnselectstart()
  { return getAdditionalAttribute("onselectstart"); }
  public void setOnselectstart(String pValue)
  { setAdditionalAttribute("onselectstart", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'istyle' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'istyle' attribute.
   * </p>
   **/
  public String getIstyle()
  { return getAdditionalAttribute("istyle"); }
  public void setIstyle(String pValue)
  { setAdditionalAttribute("istyle", pValue); }

  //-------------------------------------
  /**
   * <p>
   * Sets the 'oninput' attribute on the HTML INPUT tag.
   *
   * @param pValue - the value for the 'oninput' attribute.
   * </p>
   **/
  public String getOninput()
  { return getAdditionalAttribute("oninput"); }
  public void setOninput(String pValue)
  { setAdditionalAttribute("oninput", pValue); }

} // end of class
