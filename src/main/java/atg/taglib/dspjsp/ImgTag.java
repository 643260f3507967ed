package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//--------------------- Class ImgTag ---------------------
/**
 *	Tag Description from /META-INF/dsp.tld:
 *	--------------------------------------------------
 *	ATG version of the Img tag which implements the full HTML 4.0 set of attributes.
 *	--------------------------------------------------
 *
 */
public class ImgTag extends ImgTagBase {

    //-------------------------------------
    // member variables

    Map mAdditionalAttributes;

    /**
      *  Internal marker for null values of additional attributes.
      */
    private static final Object NULL_OBJECT = new Object();

    //---------------------------------------------------------------------------
    // package methods to store and look up additional attributes by name.
    // The attributes are kept in a map that is also used for rendering.
    //---------------------------------------------------------------------------

    @Override
    void setAdditionalAttribute(final String pKey, final String pValue) {
        // The map is created lazily, so a tag that never receives an additional attribute holds no
        // map and the read methods below short-circuit on null.
        if (mAdditionalAttributes == null)
          mAdditionalAttributes = new HashMap();

        // A null value is stored as the NULL_OBJECT marker rather than as null, so the key stays
        // recorded. For example, setAlt(null) leaves getAlt() returning null while
        // hasAdditionalAttribute("alt") returns true.
        if (pValue == null)
          mAdditionalAttributes.put(pKey, NULL_OBJECT);
        else
          mAdditionalAttributes.put(pKey, pValue);
    } //-- setAdditionalAttribute()

    /**
     * Returns the stored string, or null when the map does not exist, the key was never set, or
     * the key was set to null through the NULL_OBJECT marker.
     */
    String getAdditionalAttribute(final String pKey) {
        if (mAdditionalAttributes == null)
          return null;
        Object objResult = mAdditionalAttributes.get(pKey);
        // The marker must be translated back to null here, or the cast below would throw
        // ClassCastException for any attribute that was set to null.
        if (objResult == NULL_OBJECT)
          return null;
        return (String) objResult;
    } //-- getAdditionalAttribute()

    /**
     * True for any key that was set since the last reset, including keys set to null, because
     * those hold NULL_OBJECT and not a real null.
     */
    boolean hasAdditionalAttribute(final String pKey) {
        if (mAdditionalAttributes == null)
          return false;
        // The setter never stores a real null, so a non-null lookup means the key was set,
        // whatever value it was given.
        return null != mAdditionalAttributes.get(pKey);
    } //-- hasAdditionalAttribute()

    //---------------------------------------------------------------------------
    // public methods inherited from ImgTagBase
    //---------------------------------------------------------------------------

    @Override
    public Map getMapForAttributeRendering() {
        // This check holds for ImgTag and every subclass, so this branch always returns this tag's
        // own map and the super call below is not reached.
        if (ImgTag.class.isAssignableFrom(this.getClass())) {
            // The map is created here if needed, so callers always receive the same live map that
            // the setters write into, never null.
            if (mAdditionalAttributes == null) {
                mAdditionalAttributes = new HashMap();
            }
            // This is the live map, not a copy, so later setter calls and resets are visible
            // through it. It may also hold NULL_OBJECT entries for attributes that were set to
            // null.
            return mAdditionalAttributes;
        }
        return super.getMapForAttributeRendering();
    } //-- getMapForAttributeRendering()

    /**
     * Copies this tag's additional attributes into pAttrs, skipping entries whose value is null or
     * the NULL_OBJECT marker, so attributes set to null are not rendered.
     */
    @Override
    public void doAdditionalAttributes(final Map pAttrs) throws IOException {
        // The superclass contributes its attributes first. For a key present in both, the value
        // from this tag's map overwrites the one added by the superclass.
        super.doAdditionalAttributes(pAttrs);
        // Nothing was ever set on this tag, so only the superclass attributes apply.
        if (mAdditionalAttributes == null) {
            return;
        }
        
        // pAttrs can be this very map when the caller took it from getMapForAttributeRendering().
        // Its entries are already present, so copying them into themselves would only repeat the
        // same puts.
        if (mAdditionalAttributes == pAttrs) { 
            // already included in the attrs, but without the reset entries
            pAttrs.values().removeAll(Arrays.asList(new Object[] {null, NULL_OBJECT}));
            return;
        }

        // Raw types are used throughout, so each entry is cast and its value is copied as an
        // Object without checking its type.
        Set attributeSet = mAdditionalAttributes.entrySet();
        for (Iterator it = attributeSet.iterator(); it.hasNext();) {
            final Map.Entry attribute = (Map.Entry) it.next();
            Object value = attribute.getValue();
            // Both a real null and the marker are skipped, so a null value never reaches pAttrs
            // from this loop.
            if (value != null && value != NULL_OBJECT) {
                pAttrs.put(attribute.getKey(), value);
            }
        } //-- for all entries
    } //-- doAdditionalAttributes()

    /**
      *  Resets all additional attributes to null
      */
    @Override
    public void resetAttributes() {
      // The superclass attributes are reset before the additional ones. Each attribute set is
      // cleared by its own method, so the order only matters if the superclass reset reads this
      // tag's map.
      super.resetAttributes();
      resetAdditionalAttributes();
    } //-- resetAttributes()

    /**
     * Clears the map instead of replacing it, so a map reference handed out by
     * getMapForAttributeRendering() stays the same object and simply becomes empty. After this
     * call hasAdditionalAttribute() returns false for every key.
     */
    @Override
    public void resetAdditionalAttributes() {
        // A tag that never stored an attribute has no map, and none is created just to be cleared.
        if (mAdditionalAttributes != null) {
            mAdditionalAttributes.clear();
        }
    } //-- resetAdditionalAttributes()

    /**
      *  This property specifies a single character that can be used to access an element.
      */
    public String getAccesskey() {
      // This getter and every attribute getter below read from the one shared map by a fixed
      // lowercase key. Each returns null when the attribute was never set, was set to null, or has
      // been reset.
      return getAdditionalAttribute("accesskey");
    }

    /**
      *  This property specifies a single character that can be used to access an element.
      */
    public void setAccesskey(final String pValue)  {
      // This setter and every attribute setter below write to the same shared map by a fixed
      // lowercase key. Setting a key again replaces its previous value, and passing null records
      // the key through the NULL_OBJECT marker.
      setAdditionalAttribute("accesskey", pValue);
    }

    /**
      *  This property's value specify the alignment of the named object
      */
    public String getAlign() {
      return getAdditionalAttribute("align");
    }

    /**
      *  This property's value specify the alignment of the named object
      */
    public void setAlign(final String pValue)  {
      setAdditionalAttribute("align", pValue);
    }

    /**
      *  This property's value specifies the alternate text of the image
      */
    public String getAlt() {
      return getAdditionalAttribute("alt");
    }

    /**
      *  This property's value specifies the alternate text of the image
      */
    public void setAlt(final String pValue)  {
      setAdditionalAttribute("alt", pValue);
    }

    public String getAni() {
      return getAdditionalAttribute("ani");
    }

    public void setAni(final String pValue)  {
      setAdditionalAttribute("ani", pValue);
    }

    public String getAnistartx() {
      return getAdditionalAttribute("anistartx");
    }

    public void setAnistartx(final String pValue)  {
      setAdditionalAttribute("anistartx", pValue);
    }

    public String getAnistarty() {
      return getAdditionalAttribute("anistarty");
    }

    public void setAnistarty(final String pValue)  {
      setAdditionalAttribute("anistarty", pValue);
    }

    /**
      *  Applies only when using this image as an input element in conjunction with the
      *  dfControlTag.  If true, this property indicates that the element can receive
      *  focus as a whole. For example, if the <INPUT> element that starts the
      *  dfControlTag is an image, the image area of the input is selected. If false,
      *  only editable items such as containers of type div and body can obtain focus.
      */
    public String getAtomicselection() {
      return getAdditionalAttribute("atomicselection");
    }

    /**
      *  Applies only when using this image as an input element in conjunction with the
      *  dfControlTag.  If true, this property indicates that the element can receive
      *  focus as a whole. For example, if the <INPUT> element that starts the
      *  dfControlTag is an image, the image area of the input is selected. If false,
      *  only editable items such as containers of type div and body can obtain focus.
      */
    public void setAtomicselection(final String pValue)  {
      setAdditionalAttribute("atomicselection", pValue);
    }

    public String getBorder() {
      return getAdditionalAttribute("border");
    }

    public void setBorder(final String pValue)  {
      setAdditionalAttribute("border", pValue);
    }

    public String getControls() {
      return getAdditionalAttribute("controls");
    }

    public void setControls(final String pValue)  {
      setAdditionalAttribute("controls", pValue);
    }

    /**
      *  Specifies a column of data available inside the object named by the dataSrc
      *  property.  Only applicable when this element and the object are data-bound.
      */
    public String getDatafld() {
      return getAdditionalAttribute("datafld");
    }

    /**
      *  Specifies a column of data available inside the object named by the dataSrc
      *  property.  Only applicable when this element and the object are data-bound.
      */
    public void setDatafld(final String pValue)  {
      setAdditionalAttribute("datafld", pValue);
    }

    /**
      *  Specifies the data source for the body of the current list element.
      */
    public String getDatasrc() {
      return getAdditionalAttribute("datasrc");
    }

    /**
      *  Specifies the data source for the body of the current list element.
      */
    public void setDatasrc(final String pValue)  {
      setAdditionalAttribute("datasrc", pValue);
    }

    /**
      *  Specifies left-to-right or right-to-left display of text.
      */
    public String getDir() {
      return getAdditionalAttribute("dir");
    }

    /**
      *  Specifies left-to-right or right-to-left display of text.
      */
    public void setDir(final String pValue)  {
      setAdditionalAttribute("dir", pValue);
    }

    /**
      *  This property specifies whether the object is disabled. A disabled object cannot
      *  take focus or receive any user input. In addition, its properties do not return
      *  values.
      */
    public String getDisabled() {
      return getAdditionalAttribute("disabled");
    }

    /**
      *  This property specifies whether the object is disabled. A disabled object cannot
      *  take focus or receive any user input. In addition, its properties do not return
      *  values.
      */
    public void setDisabled(final String pValue)  {
      setAdditionalAttribute("disabled", pValue);
    }

    public String getDynsrc() {
      return getAdditionalAttribute("dynsrc");
    }

    public void setDynsrc(final String pValue)  {
      setAdditionalAttribute("dynsrc", pValue);
    }

    public String getHeight() {
      return getAdditionalAttribute("height");
    }

    public void setHeight(final String pValue)  {
      setAdditionalAttribute("height", pValue);
    }

    public String getHspace() {
      return getAdditionalAttribute("hspace");
    }

    public void setHspace(final String pValue)  {
      setAdditionalAttribute("hspace", pValue);
    }

    /**
      *  Sets or retrieves the string assigned to the object.
      */
    public String getId() {
      return getAdditionalAttribute("id");
    }

    /**
      *  Sets or retrieves the string assigned to the object.
      */
    public void setId(final String pValue)  {
      setAdditionalAttribute("id", pValue);
    }

    public String getIsmap() {
      return getAdditionalAttribute("ismap");
    }

    public void setIsmap(final String pValue)  {
      setAdditionalAttribute("ismap", pValue);
    }

    /**
      *  Specifies the language in which code is executing.
      */
    public String getLang() {
      return getAdditionalAttribute("lang");
    }

    /**
      *  Specifies the language in which code is executing.
      */
    public void setLang(final String pValue)  {
      setAdditionalAttribute("lang", pValue);
    }

    /**
      *  Specifies the language the current script is written in.
      */
    public String getLanguage() {
      return getAdditionalAttribute("language");
    }

    /**
      *  Specifies the language the current script is written in.
      */
    public void setLanguage(final String pValue)  {
      setAdditionalAttribute("language", pValue);
    }

    /**
      *  This property sets or retrieves a URI to a long description of the object.
      */
    public String getLongdesc() {
      return getAdditionalAttribute("longdesc");
    }

    /**
      *  This property sets or retrieves a URI to a long description of the object.
      */
    public void setLongdesc(final String pValue)  {
      setAdditionalAttribute("longdesc", pValue);
    }

    public String getLoop() {
      return getAdditionalAttribute("loop");
    }

    public void setLoop(final String pValue)  {
      setAdditionalAttribute("loop", pValue);
    }

    public String getLowsrc() {
      return getAdditionalAttribute("lowsrc");
    }

    public void setLowsrc(final String pValue)  {
      setAdditionalAttribute("lowsrc", pValue);
    }

    public String getMd() {
      return getAdditionalAttribute("md");
    }

    public void setMd(final String pValue)  {
      setAdditionalAttribute("md", pValue);
    }

    /**
      *  Sets or retrieves the name of the object.
      */
    public String getName() {
      return getAdditionalAttribute("name");
    }

    /**
      *  Sets or retrieves the name of the object.
      */
    public void setName(final String pValue)  {
      setAdditionalAttribute("name", pValue);
    }

    public String getNaturalsizeflag() {
      return getAdditionalAttribute("naturalsizeflag");
    }

    public void setNaturalsizeflag(final String pValue)  {
      setAdditionalAttribute("naturalsizeflag", pValue);
    }

    public String getReload() {
      return getAdditionalAttribute("reload");
    }

    public void setReload(final String pValue)  {
      setAdditionalAttribute("reload", pValue);
    }

    public String getSeethru() {
      return getAdditionalAttribute("seethru");
    }

    public void setSeethru(final String pValue)  {
      setAdditionalAttribute("seethru", pValue);
    }

    /**
      *  This property gets or sets whether the element is the default selected item in
      *  the parent object.
      */
    public String getSelected() {
      return getAdditionalAttribute("selected");
    }

    /**
      *  This property gets or sets whether the element is the default selected item in
      *  the parent object.
      */
    public void setSelected(final String pValue)  {
      setAdditionalAttribute("selected", pValue);
    }

    public String getStart() {
      return getAdditionalAttribute("start");
    }

    public void setStart(final String pValue)  {
      setAdditionalAttribute("start", pValue);
    }

    /**
      *  Sets or retrieves the inline style of the current element.
      */
    public String getStyle() {
      return getAdditionalAttribute("style");
    }

    /**
      *  Sets or retrieves the inline style of the current element.
      */
    public void setStyle(final String pValue)  {
      setAdditionalAttribute("style", pValue);
    }

    public String getSuppress() {
      return getAdditionalAttribute("suppress");
    }

    public void setSuppress(final String pValue)  {
      setAdditionalAttribute("suppress", pValue);
    }

    /**
      *  This property sets or retrieves the index that defines the tab order for the
      *  object.
      */
    public String getTabindex() {
      return getAdditionalAttribute("tabindex");
    }

    /**
      *  This property sets or retrieves the index that defines the tab order for the
      *  object.
      */
    public void setTabindex(final String pValue)  {
      setAdditionalAttribute("tabindex", pValue);
    }

    public String getTitle() {
      return getAdditionalAttribute("title");
    }

    public void setTitle(final String pValue)  {
      setAdditionalAttribute("title", pValue);
    }

    public String getTransparency() {
      return getAdditionalAttribute("transparency");
    }

    public void setTransparency(final String pValue)  {
      setAdditionalAttribute("transparency", pValue);
    }

    /**
      *  This property sets or retrieves the unit of measure for the width specified by
      *  the width property. It helps support Web sites that require content to be
      *  rendered differently in right-to-left languages, such as Arabic.
      */
    public String getUnits() {
      return getAdditionalAttribute("units");
    }

    /**
      *  This property sets or retrieves the unit of measure for the width specified by
      *  the width property. It helps support Web sites that require content to be
      *  rendered differently in right-to-left languages, such as Arabic.
      */
    public void setUnits(final String pValue)  {
      setAdditionalAttribute("units", pValue);
    }

    /**
      *  This property makes an object unselectable when the user tries to select
      *  contents within the element.
      */
    public String getUnselectable() {
      return getAdditionalAttribute("unselectable");
    }

    /**
      *  This property makes an object unselectable when the user tries to select
      *  contents within the element.
      */
    public void setUnselectable(final String pValue)  {
      setAdditionalAttribute("unselectable", pValue);
    }

    public String getUsemap() {
      return getAdditionalAttribute("usemap");
    }

    public void setUsemap(final String pValue)  {
      setAdditionalAttribute("usemap", pValue);
    }

    public String getVrml() {
      return getAdditionalAttribute("vrml");
    }

    public void setVrml(final String pValue)  {
      setAdditionalAttribute("vrml", pValue);
    }

    public String getVspace() {
      return getAdditionalAttribute("vspace");
    }

    public void setVspace(final String pValue)  {
      setAdditionalAttribute("vspace", pValue);
    }

    public String getWidth() {
      return getAdditionalAttribute("width");
    }

    public void setWidth(final String pValue)  {
      setAdditionalAttribute("width", pValue);
    }

    //---------------------------------------------------------------------------
    // public methods inherited from ImgTagBase
    //---------------------------------------------------------------------------

    /**
      *  Applies only when using this image as an input element in conjunction with the
      *  dfControlTag.  If true and the image is used as an input element, the image
      *  area of the input is highlighted when the mouse moves over the image. If false,
      *  the image area of the input is not highlighted.
      */
    @Override
    public String getAnimateonselect() {
      // This overrides the superclass getter, so the value now comes from the additional attribute
      // map instead of from any state kept by the superclass.
      return getAdditionalAttribute("animateonselect");
    }

    /**
      *  Applies only when using this image as an input element in conjunction with the
      *  dfControlTag.  If true and the image is used as an input element, the image
      *  area of the input is highlighted when the mouse moves over the image. If false,
      *  the image area of the input is not highlighted.
      */
    public void setAnimateonselect(final String pValue)  {
        setAdditionalAttribute("animateonselect", pValue);
    } //-- setAnimateonselect()

    /**
      *  If the request URL for the Web page includes a submitted form with form
      *  properties that have been changed, a popup menu might be displayed asking the
      *  user to save the changes.  This property values whether the popup menu is
      *  disabled for this object.
      */
    @Override
    public String getNosave() {
      // This overrides the superclass getter, so the value now comes from the additional attribute
      // map instead of from any state kept by the superclass.
      return getAdditionalAttribute("nosave");
    }

    /**
      *  If the request URL for the Web page includes a submitted form with form
      *  properties that have been changed, a popup menu might be displayed asking the
      *  user to save the changes.  This property values whether the popup menu is
      *  disabled for this object.
      */
    public void setNosave(final String pValue)  {
        setAdditionalAttribute("nosave", pValue);
    } //-- setNosave()

    public String getOnabort() {
      return getAdditionalAttribute("onabort");
    }

    public void setOnabort(final String pValue)  {
        setAdditionalAttribute("onabort", pValue);
    } //-- setOnabort()

    /**
      *  Fires when the object is set as the active element.
      */
    public String getOnactivate() {
      return getAdditionalAttribute("onactivate");
    }

    /**
      *  Fires when the object is set as the active element.
      */
    public void setOnactivate(final String pValue)  {
        setAdditionalAttribute("onactivate", pValue);
    } //-- setOnactivate()

    /**
      *  Fires on the source object before the selection is copied to the system
      *  clipboard. At this time, the clipboard is still empty.
      */
    public String getOnbeforecopy() {
      return getAdditionalAttribute("onbeforecopy");
    }

    /**
      *  Fires on the source object before the selection is copied to the system
      *  clipboard. At this time, the clipboard is still empty.
      */
    public void setOnbeforecopy(final String pValue)  {
        setAdditionalAttribute("onbeforecopy", pValue);
    } //-- setOnbeforecopy()

    /**
      *  Fires on the source object before the selection is deleted from the document.
      */
    public String getOnbeforecut() {
      return getAdditionalAttribute("onbeforecut");
    }

    /**
      *  Fires on the source object before the selection is deleted from the document.
      */
    public void setOnbeforecut(final String pValue)  {
        setAdditionalAttribute("onbeforecut", pValue);
    } //-- setOnbeforecut()

    /**
      *  Fires immediately before the object is set as the inactive element.
      */
    public String getOnbeforedeactivate() {
      return getAdditionalAttribute("onbeforedeactivate");
    }

    /**
      *  Fires immediately before the object is set as the inactive element.
      */
    public void setOnbeforedeactivate(final String pValue)  {
        setAdditionalAttribute("onbeforedeactivate", pValue);
    } //-- setOnbeforedeactivate()

    /**
      *  Fires on the target object before the selected data is pasted from the system
      *  clipboard to the document.
      */
    public String getOnbeforepaste() {
      return getAdditionalAttribute("onbeforepaste");
    }

    /**
      *  Fires on the target object before the selected data is pasted from the system
      *  clipboard to the document.
      */
    public void setOnbeforepaste(final String pValue)  {
        setAdditionalAttribute("onbeforepaste", pValue);
    } //-- setOnbeforepaste()

    /**
      *  Fires when the object loses the input focus.
      */
    public String getOnblur() {
      return getAdditionalAttribute("onblur");
    }

    /**
      *  Fires when the object loses the input focus.
      */
    public void setOnblur(final String pValue)  {
        setAdditionalAttribute("onblur", pValue);
    } //-- setOnblur()

    /**
      *  Fires when the user clicks the object.
      */
    public String getOnclick() {
      return getAdditionalAttribute("onclick");
    }

    /**
      *  Fires when the user clicks the object.
      */
    public void setOnclick(final String pValue)  {
        setAdditionalAttribute("onclick", pValue);
    } //-- setOnclick()

    /**
      *  Fires when the user clicks the right mouse button in the client area, opening
      *  the context menu.
      */
    public String getOncontextmenu() {
      return getAdditionalAttribute("oncontextmenu");
    }

    /**
      *  Fires when the user clicks the right mouse button in the client area, opening
      *  the context menu.
      */
    public void setOncontextmenu(final String pValue)  {
        setAdditionalAttribute("oncontextmenu", pValue);
    } //-- setOncontextmenu()

    /**
      *  Fires when the user is about to make a control selection of the object.
      */
    public String getOncontrolselect() {
      return getAdditionalAttribute("oncontrolselect");
    }

    /**
      *  Fires when the user is about to make a control selection of the object.
      */
    public void setOncontrolselect(final String pValue)  {
        setAdditionalAttribute("oncontrolselect", pValue);
    } //-- setOncontrolselect()

    /**
      *  Fires on the source element when the object is copied.
      */
    public String getOncopy() {
      return getAdditionalAttribute("oncopy");
    }

    /**
      *  Fires on the source element when the object is copied.
      */
    public void setOncopy(final String pValue)  {
        setAdditionalAttribute("oncopy", pValue);
    } //-- setOncopy()

    /**
      *  Fires after the object is deleted.
      */
    public String getOncut() {
      return getAdditionalAttribute("oncut");
    }

    /**
      *  Fires after the object is deleted.
      */
    public void setOncut(final String pValue)  {
        setAdditionalAttribute("oncut", pValue);
    } //-- setOncut()

    /**
      *  Fires when the user double-clicks the object.
      */
    public String getOndblclick() {
      return getAdditionalAttribute("ondblclick");
    }

    /**
      *  Fires when the user double-clicks the object.
      */
    public void setOndblclick(final String pValue)  {
        setAdditionalAttribute("ondblclick", pValue);
    } //-- setOndblclick()

    /**
      *  Fires when the activeElement is changed from the current object to another
      *  object in the parent document.
      */
    public String getOndeactivate() {
      return getAdditionalAttribute("ondeactivate");
    }

    /**
      *  Fires when the activeElement is changed from the current object to another
      *  object in the parent document.
      */
    public void setOndeactivate(final String pValue)  {
        setAdditionalAttribute("ondeactivate", pValue);
    } //-- setOndeactivate()

    /**
      *  Fires on the source element continuously during a drag operation.
      */
    public String getOndrag() {
      return getAdditionalAttribute("ondrag");
    }

    /**
      *  Fires on the source element continuously during a drag operation.
      */
    public void setOndrag(final String pValue)  {
        setAdditionalAttribute("ondrag", pValue);
    } //-- setOndrag()

    /**
      *  Fires on the source object when the user releases the mouse at the close of a
      *  drag operation.
      */
    public String getOndragend() {
      return getAdditionalAttribute("ondragend");
    }

    /**
      *  Fires on the source object when the user releases the mouse at the close of a
      *  drag operation.
      */
    public void setOndragend(final String pValue)  {
        setAdditionalAttribute("ondragend", pValue);
    } //-- setOndragend()

    /**
      *  Fires on the target when the mouse enters the object during a drag operation.
      */
    public String getOndragenter() {
      return getAdditionalAttribute("ondragenter");
    }

    /**
      *  Fires on the target when the mouse enters the object during a drag operation.
      */
    public void setOndragenter(final String pValue)  {
        setAdditionalAttribute("ondragenter", pValue);
    } //-- setOndragenter()

    /**
      *  Fires on the target when the mouse leaves the object during the drag
      *  operation.
      */
    public String getOndragleave() {
      return getAdditionalAttribute("ondragleave");
    }

    /**
      *  Fires on the target when the mouse leaves the object during the drag
      *  operation.
      */
    public void setOndragleave(final String pValue)  {
        setAdditionalAttribute("ondragleave", pValue);
    } //-- setOndragleave()

    /**
      *  Fires on the target element continuously while the user drags the object over a
      *  valid drop target.
      */
    public String getOndragover() {
      return getAdditionalAttribute("ondragover");
    }

    /**
      *  Fires on the target element continuously while the user drags the object over a
      *  valid drop target.
      */
    public void setOndragover(final String pValue)  {
        setAdditionalAttribute("ondragover", pValue);
    } //-- setOndragover()

    /**
      *  Fires on the source object when the user starts to drag a text selection or
      *  selected object.
      */
    public String getOndragstart() {
      return getAdditionalAttribute("ondragstart");
    }

    /**
      *  Fires on the source object when the user starts to drag a text selection or
      *  selected object.
      */
    public void setOndragstart(final String pValue)  {
        setAdditionalAttribute("ondragstart", pValue);
    } //-- setOndragstart()

    /**
      *  Fires on the target element when the user drops the object on a valid drop
      *  target.
      */
    public String getOndrop() {
      return getAdditionalAttribute("ondrop");
    }

    /**
      *  Fires on the target element when the user drops the object on a valid drop
      *  target.
      */
    public void setOndrop(final String pValue)  {
        setAdditionalAttribute("ondrop", pValue);
    } //-- setOndrop()

    /**
      *  Fires when an error occurs during object loading.
      */
    public String getOnerror() {
      return getAdditionalAttribute("onerror");
    }

    /**
      *  Fires when an error occurs during object loading.
      */
    public void setOnerror(final String pValue)  {
        setAdditionalAttribute("onerror", pValue);
    } //-- setOnerror()

    /**
      *  Fires when a visual filter completes state change on the object.
      */
    public String getOnfilterchange() {
      return getAdditionalAttribute("onfilterchange");
    }

    /**
      *  Fires when a visual filter completes state change on the object.
      */
    public void setOnfilterchange(final String pValue)  {
        setAdditionalAttribute("onfilterchange", pValue);
    } //-- setOnfilterchange()

    /**
      *  Fires when the object receives focus.
      */
    public String getOnfocus() {
      return getAdditionalAttribute("onfocus");
    }

    /**
      *  Fires when the object receives focus.
      */
    public void setOnfocus(final String pValue)  {
        setAdditionalAttribute("onfocus", pValue);
    } //-- setOnfocus()

    /**
      *  Fires when the user presses the F1 key while the browser is the active window.
      */
    public String getOnhelp() {
      return getAdditionalAttribute("onhelp");
    }

    /**
      *  Fires when the user presses the F1 key while the browser is the active window.
      */
    public void setOnhelp(final String pValue)  {
        setAdditionalAttribute("onhelp", pValue);
    } //-- setOnhelp()

    /**
      *  Fires when the user presses a key.
      */
    public String getOnkeydown() {
      return getAdditionalAttribute("onkeydown");
    }

    /**
      *  Fires when the user presses a key.
      */
    public void setOnkeydown(final String pValue)  {
        setAdditionalAttribute("onkeydown", pValue);
    } //-- setOnkeydown()

    /**
      *  Fires when the user presses the alphanumeric keys.
      */
    public String getOnkeypress() {
      return getAdditionalAttribute("onkeypress");
    }

    /**
      *  Fires when the user presses the alphanumeric keys.
      */
    public void setOnkeypress(final String pValue)  {
        setAdditionalAttribute("onkeypress", pValue);
    } //-- setOnkeypress()

    /**
      *  Fires when the user releases a key.
      */
    public String getOnkeyup() {
      return getAdditionalAttribute("onkeyup");
    }

    /**
      *  Fires when the user releases a key.
      */
    public void setOnkeyup(final String pValue)  {
        setAdditionalAttribute("onkeyup", pValue);
    } //-- setOnkeyup()

    /**
      *  Fires immediately after the browser loads the object.
      */
    public String getOnload() {
      return getAdditionalAttribute("onload");
    }

    /**
      *  Fires immediately after the browser loads the object.
      */
    public void setOnload(final String pValue)  {
        setAdditionalAttribute("onload", pValue);
    } //-- setOnload()

    /**
      *  Fires immediately after the element loses mouse capture during a drag
      *  operation.
      */
    public String getOnlosecapture() {
      return getAdditionalAttribute("onlosecapture");
    }

    /**
      *  Fires immediately after the element loses mouse capture during a drag
      *  operation.
      */
    public void setOnlosecapture(final String pValue)  {
        setAdditionalAttribute("onlosecapture", pValue);
    } //-- setOnlosecapture()

    /**
      *  Fires when the user clicks the object with either mouse button.
      */
    public String getOnmousedown() {
      return getAdditionalAttribute("onmousedown");
    }

    /**
      *  Fires when the user clicks the object with either mouse button.
      */
    public void setOnmousedown(final String pValue)  {
        setAdditionalAttribute("onmousedown", pValue);
    } //-- setOnmousedown()

    /**
      *  Fires when the mouse enters the object; used only in DHTML behaviors.
      */
    public String getOnmouseenter() {
      return getAdditionalAttribute("onmouseenter");
    }

    /**
      *  Fires when the mouse enters the object; used only in DHTML behaviors.
      */
    public void setOnmouseenter(final String pValue)  {
        setAdditionalAttribute("onmouseenter", pValue);
    } //-- setOnmouseenter()

    /**
      *  Fires when the mouse leaves the object; used only in DHTML behaviors.
      */
    public String getOnmouseleave() {
      return getAdditionalAttribute("onmouseleave");
    }

    /**
      *  Fires when the mouse leaves the object; used only in DHTML behaviors.
      */
    public void setOnmouseleave(final String pValue)  {
        setAdditionalAttribute("onmouseleave", pValue);
    } //-- setOnmouseleave()

    /**
      *  Fires continuously as the mouse pointer moves over the object.
      */
    public String getOnmousemove() {
      return getAdditionalAttribute("onmousemove");
    }

    /**
      *  Fires continuously as the mouse pointer moves over the object.
      */
    public void setOnmousemove(final String pValue)  {
        setAdditionalAttribute("onmousemove", pValue);
    } //-- setOnmousemove()

    /**
      *  Fires when the user moves the mouse pointer outside the boundaries of the
      *  object.
      */
    public String getOnmouseout() {
      return getAdditionalAttribute("onmouseout");
    }

    /**
      *  Fires when the user moves the mouse pointer outside the boundaries of the
      *  object.
      */
    public void setOnmouseout(final String pValue)  {
        setAdditionalAttribute("onmouseout", pValue);
    } //-- setOnmouseout()

    /**
      *  Fires when the user moves the mouse pointer into the object.
      */
    public String getOnmouseover() {
      return getAdditionalAttribute("onmouseover");
    }

    /**
      *  Fires when the user moves the mouse pointer into the object.
      */
    public void setOnmouseover(final String pValue)  {
        setAdditionalAttribute("onmouseover", pValue);
    } //-- setOnmouseover()

    /**
      *  Fires when the user releases a mouse button while the mouse is over the object.
      */
    public String getOnmouseup() {
      return getAdditionalAttribute("onmouseup");
    }

    /**
      *  Fires when the user releases a mouse button while the mouse is over the object.
      */
    public void setOnmouseup(final String pValue)  {
        setAdditionalAttribute("onmouseup", pValue);
    } //-- setOnmouseup()

    /**
      *  Fires on the target object when the user pastes data, transferring the data
      *  from the system clipboard to the document.
      */
    public String getOnpaste() {
      return getAdditionalAttribute("onpaste");
    }

    /**
      *  Fires on the target object when the user pastes data, transferring the data
      *  from the system clipboard to the document.
      */
    public void setOnpaste(final String pValue)  {
        setAdditionalAttribute("onpaste", pValue);
    } //-- setOnpaste()

    /**
      *  Fires when a property changes on the object.
      */
    public String getOnpropertychange() {
      return getAdditionalAttribute("onpropertychange");
    }

    /**
      *  Fires when a property changes on the object.
      */
    public void setOnpropertychange(final String pValue)  {
        setAdditionalAttribute("onpropertychange", pValue);
    } //-- setOnpropertychange()

    /**
      *  Fires when the state of the object has changed.
      */
    public String getOnreadystatechange() {
      return getAdditionalAttribute("onreadystatechange");
    }

    /**
      *  Fires when the state of the object has changed.
      */
    public void setOnreadystatechange(final String pValue)  {
        setAdditionalAttribute("onreadystatechange", pValue);
    } //-- setOnreadystatechange()

    /**
      *  Fires when the size of the object is about to change.
      */
    public String getOnresize() {
      return getAdditionalAttribute("onresize");
    }

    /**
      *  Fires when the size of the object is about to change.
      */
    public void setOnresize(final String pValue)  {
        setAdditionalAttribute("onresize", pValue);
    } //-- setOnresize()

    /**
      *  Fires immediately after the resizing of the object is complete.
      */
    public String getOnresizeend() {
      return getAdditionalAttribute("onresizeend");
    }

    /**
      *  Fires immediately after the resizing of the object is complete.
      */
    public void setOnresizeend(final String pValue)  {
        setAdditionalAttribute("onresizeend", pValue);
    } //-- setOnresizeend()

    /**
      *  Fires immediately before the user begins to resize the object.
      */
    public String getOnresizestart() {
      return getAdditionalAttribute("onresizestart");
    }

    /**
      *  Fires immediately before the user begins to resize the object.
      */
    public void setOnresizestart(final String pValue)  {
        setAdditionalAttribute("onresizestart", pValue);
    } //-- setOnresizestart()

    /**
      *  Fires when the object's selection state changes.
      */
    public String getOnselectstart() {
      return getAdditionalAttribute("onselectstart");
    }

    /**
      *  Fires when the object's selection state changes.
      */
    public void setOnselectstart(final String pValue)  {
        setAdditionalAttribute("onselectstart", pValue);
    } //-- setOnselectstart()

} //-- ImgTag
