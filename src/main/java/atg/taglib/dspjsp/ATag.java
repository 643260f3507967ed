package atg.taglib.dspjsp;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * <P>The ATag class represents the DSP implementation for the HTML A tag.
 * It extends ATagBase and adds a full complement of standard HTML attributes
 * as well as MS-IE and Netscape specific ones. The Netscape Specific are
 * highlighted in the beaninfo descriptions, the MS-IE specific are not.
 *
 * <P>Most of the methods in this class are A tag getter/setter methods.
 * They call the getAdditionalAttribute and setAdditionalAttribute
 * methods with a string constant. 
 * 
 * <P>If an attribute has not been set, getAdditionalAttribute returns null.
 * All additional attributes can be cleared using resetAdditionalAttributes.
 */
public class ATag extends ATagBase {
  
  /**
   * Created lazily on first write or on a request for the rendering map, so it may be null. Values
   * are either Strings or the NULL_OBJECT marker.
   */
  Map mAdditionalAttributes;

  /**
   * Marks an attribute that was explicitly set to null. It keeps the key in the map, so the
   * attribute counts as present, while getters still report null and rendering skips it.
   */
  private static final Object NULL_OBJECT = new Object();

  @Override
  void setAdditionalAttribute(String pKey, String pValue) {
    // Lazily creates the map, so tags that never set an additional attribute allocate nothing.
    if (mAdditionalAttributes == null)
      mAdditionalAttributes = new HashMap();
    
    // A null value is stored as NULL_OBJECT instead of removing the key. This keeps
    // hasAdditionalAttribute true for that key.
    if (pValue == null)
      mAdditionalAttributes.put(pKey, NULL_OBJECT);
    else
      mAdditionalAttributes.put(pKey, pValue);
  }

  /**
   * Returns null both for attributes never set and for attributes explicitly set to null. Use
   * hasAdditionalAttribute to tell the two cases apart.
   */
  String getAdditionalAttribute(String pKey) {
    if (mAdditionalAttributes == null)
      return null;

    Object objResult = mAdditionalAttributes.get(pKey);

    // Turns the marker back into null so callers never see NULL_OBJECT.
    if (objResult == NULL_OBJECT)
      return null;

    // Safe to cast because setAdditionalAttribute stores only Strings or the marker. Anything else
    // put into the map through getMapForAttributeRendering would fail here.
    return (String)objResult;
  }
  
  /**
   * Returns true for attributes explicitly set to null, because they hold NULL_OBJECT rather than
   * null.
   */
  boolean hasAdditionalAttribute(String pKey) {
    if (mAdditionalAttributes == null)
      return false;

    return (null != mAdditionalAttributes.get(pKey));
  }

    @Override
    public Map getMapForAttributeRendering() {
      // this is always an ATag or a subclass, so the live map itself is returned. Writes to it
      // change this tag's attributes directly, and it may contain NULL_OBJECT values.
      if (ATag.class.isAssignableFrom(this.getClass())) {
        //Create the map if not already made.
        if (mAdditionalAttributes == null)
          mAdditionalAttributes = new HashMap();

        // Returns the same instance on every call. resetAdditionalAttributes clears it in place
        // rather than replacing it, so a map handed out earlier stays current.
        return mAdditionalAttributes;
      } else {
        return super.getMapForAttributeRendering();
      }
    }

  @Override
  public void doAdditionalAttributes(Map pAttrs)
    throws IOException
  {
    // The base attributes are written first, so any additional attribute with the same key
    // overwrites the base value in pAttrs.
    super.doAdditionalAttributes(pAttrs);

    //If map is null just return
    if (mAdditionalAttributes == null)
      return;

    //If the attribute rendering map is the same as the additional attributes map then we're done.
    if (mAdditionalAttributes == pAttrs) {
      pAttrs.values().removeAll(Arrays.asList(new Object[] {null, NULL_OBJECT}));
      return;
    }

    //mAdditionalAttributes is not the same as pAttrs, so copy over the existing additional attributes. 
    Set attributeSet = mAdditionalAttributes.entrySet();
    Iterator it = attributeSet.iterator();
    while (it.hasNext()) {
      Map.Entry attribute = (Map.Entry)it.next();
      Object value = attribute.getValue();
      // Skips attributes explicitly set to null, so they are never rendered.
      if (value != null && value != NULL_OBJECT) { 
	pAttrs.put(attribute.getKey(), value);
      }
    }
  }

  /**
   * Reset all attributes including the additional ones
   */
  @Override
  public void resetAttributes() {
    // Base attributes are reset first, then the additional ones. Both must run so that a reused
    // tag instance carries no attribute into its next use.
    super.resetAttributes();
    resetAdditionalAttributes();
  }

   /**
   * Clears all additional attributes.
   */
  @Override
  public void resetAdditionalAttributes() {
    // Clears in place rather than nulling the field, keeping any map previously returned by
    // getMapForAttributeRendering as the same object.
    if (mAdditionalAttributes != null)
      mAdditionalAttributes.clear();
  }
  
  //--------------------------------------------------
  // bean methods
  //--------------------------------------------------
  
  /**
   * Get the Workplace accesskey value
   * @beaninfo
   * description: Indicates a keyboard navigation at token (character)
   */
  public String getAccesskey() {
    // Every bean getter below reads its attribute by the literal lowercase key. A key misspelled
    // in a getter or setter pair silently reads or writes a different attribute.
    return getAdditionalAttribute("accesskey");
  }

  /**
   * Sets the Workplace accesskey value
   */
  public void setAccesskey(String pValue) {
    // Every bean setter below stores null as NULL_OBJECT. Setting null therefore hides the
    // attribute from rendering but leaves the key marked as present.
    setAdditionalAttribute("accesskey", pValue);
  }    
  
  /**
   * Get the Workplace atomicselection value
   * @beaninfo
   * description: Specifies whether selection must be entire element
   */
  public String getAtomicselection() {
    return getAdditionalAttribute("atomicselection");
  }

  /**
   * Sets the Workplace atomicselection value
   */
  public void setAtomicselection(String pValue) {
    setAdditionalAttribute("atomicselection", pValue);
  }    

  
  /**
   * Get the Workplace charset value
   * @beaninfo
   * description: Specifies the character set of the linked object
   */
  public String getCharset() {
    return getAdditionalAttribute("charset");
  }

  /**
   * Sets the Workplace charset value
   */
  public void setCharset(String pValue) {
    setAdditionalAttribute("charset", pValue);
  }    
  
  /**
   * Get the Workplace contenteditable value
   * @beaninfo
   * description: Specifies whether content is editable
   */
  public String getContenteditable() {
    return getAdditionalAttribute("contenteditable");
  }

  /**
   * Sets the Workplace contenteditable value
   */
  public void setContenteditable(String pValue) {
    setAdditionalAttribute("contenteditable", pValue);
  }    
  
  /**
   * Get the Workplace coords value
   * @beaninfo
   * description: The location of the object
   */
  public String getCoords() {
    return getAdditionalAttribute("coords");
  }

  /**
   * Sets the Workplace coords value
   */
  public void setCoords(String pValue) {
    setAdditionalAttribute("coords", pValue);
  }    
  
  /**
   * Get the Workplace datafld value
   * @beaninfo
   * description: Identifies the column from the data source object that supplies bound data
   */
  public String getDatafld() {
    return getAdditionalAttribute("datafld");
  }

  /**
   * Sets the Workplace datafld value
   */
  public void setDatafld(String pValue) {
    setAdditionalAttribute("datafld", pValue);
  }    
  
  /**
   * Get the Workplace datasrc value
   * @beaninfo
   * description: Identifies the data source object that supplies data that is bound to this object
   */
  public String getDatasrc() {
    return getAdditionalAttribute("datasrc");
  }

  /**
   * Sets the Workplace datasrc value
   */
  public void setDatasrc(String pValue) {
    setAdditionalAttribute("datasrc", pValue);
  }    
  
  /**
   * Get the Workplace dir value
   * @beaninfo
   * description: Sets the direction of the text
   */
  public String getDir() {
    return getAdditionalAttribute("dir");
  }

  /**
   * Sets the Workplace dir value
   */
  public void setDir(String pValue) {
    setAdditionalAttribute("dir", pValue);
  }    
  
  /**
   * Get the Workplace effect value
   * @beaninfo
   * description: The name of the visual transition to apply initially and when the element becomes visible
   */
  public String getEffect() {
    return getAdditionalAttribute("effect");
  }

  /**
   * Sets the Workplace effect value
   */
  public void setEffect(String pValue) {
    setAdditionalAttribute("effect", pValue);
  }    
  
  /**
   * Get the Workplace hreflang value
   * @beaninfo
   * hidden: true
   * description: The language of the object being anchored to []
   */
  public String getHreflang() {
    return getAdditionalAttribute("hreflang");
  }

  /**
   * Sets the Workplace hreflang value
   */
  public void setHreflang(String pValue) {
    setAdditionalAttribute("hreflang", pValue);
  }    
  
  /**
   * Get the Workplace id value
   * @beaninfo
   * description: Identifies a HTML tag
   */
  public String getId() {
    // Stored as an additional attribute like the others, so it appears in the rendered tag only
    // when a non-null value was set.
    return getAdditionalAttribute("id");
  }

  /**
   * Sets the Workplace id value
   */
  public void setId(String pValue) {
    setAdditionalAttribute("id", pValue);
  }    
  
  /**
   * Get the Workplace lang value
   * @beaninfo
   * description: Specifies the language to use in the elements contents
   */
  public String getLang() {
    return getAdditionalAttribute("lang");
  }

  /**
   * Sets the Workplace lang value
   */
  public void setLang(String pValue) {
    setAdditionalAttribute("lang", pValue);
  }    
  
  /**
   * Get the Workplace language value
   * @beaninfo
   * description: Scripting language of the language attribute
   */
  public String getLanguage() {
    return getAdditionalAttribute("language");
  }

  /**
   * Sets the Workplace language value
   */
  public void setLanguage(String pValue) {
    setAdditionalAttribute("language", pValue);
  }    
  
  /**
   * Get the Workplace method value
   * @beaninfo
   * description: Shared security context secured HTTP request method
   */
  public String getMethod() {
    return getAdditionalAttribute("method");
  }

  /**
   * Sets the Workplace method value
   */
  public void setMethod(String pValue) {
    setAdditionalAttribute("method", pValue);
  }    
  
  /**
   * Get the Workplace methods value
   * @beaninfo
   * description: Shared security context methods URL security context for security aware MIME types
   */
  public String getMethods() {
    return getAdditionalAttribute("methods");
  }

  /**
   * Sets the Workplace methods value
   */
  public void setMethods(String pValue) {
    setAdditionalAttribute("methods", pValue);
  }    
  
  /**
   * Get the Workplace md value
   * @beaninfo
   * hidden: true
   * description: Proprietary Microsoft extension to W3C standard attribute MethodS.
   */
  public String getMd() {
    return getAdditionalAttribute("md");
  }

  /**
   * Sets the Workplace md value
   */
  public void setMd(String pValue) {
    setAdditionalAttribute("md", pValue);
  }    
  
  /**
   * Get the Workplace name value
   * @beaninfo
   * description: Anchor name
   */
  public String getName() {
    // Uses the key "name", which getMapForAttributeRendering shares with any other writer of that
    // map. Writing the same key there replaces this value.
    return getAdditionalAttribute("name");
  }

  /**
   * Sets the Workplace name value
   */
  public void setName(String pValue) {
    setAdditionalAttribute("name", pValue);
  }    
  
  /**
   * Get the Workplace nocolor value
   * @beaninfo
   * hidden: true
   * description: Netscape specific features for anchor element(not supported by MS-IE 6)
   */
  public String getNocolor() {
    return getAdditionalAttribute("nocolor");
  }

  /**
   * Sets the Workplace nocolor value
   */
  public void setNocolor(String pValue) {
    setAdditionalAttribute("nocolor", pValue);
  }    
  
  /**
   * Get the Workplace pgpkey value
   * @beaninfo
   * hidden: true
   * description: Netscape specific features for anchor element(not supported by MS-IE 6)
   */
  public String getPgpkey() {
    return getAdditionalAttribute("pgpkey");
  }

  /**
   * Sets the Workplace pgpkey value
   */
  public void setPgpkey(String pValue) {
    setAdditionalAttribute("pgpkey", pValue);
  }    
  
  /**
   * Get the Workplace print value
   * @beaninfo
   * hidden: true
   * description: Netscape specific features for anchor element(not supported by MS-IE 6)
   */
  public String getPrint() {
    return getAdditionalAttribute("print");
  }

  /**
   * Sets the Workplace print value
   */
  public void setPrint(String pValue) {
    setAdditionalAttribute("print", pValue);
  }    
  
  /**
   * Get the Workplace rel value
   * @beaninfo
   * description: Specifies the relationship between this document and another relation
   */
  public String getRel() {
    return getAdditionalAttribute("rel");
  }

  /**
   * Sets the Workplace rel value
   */
  public void setRel(String pValue) {
    setAdditionalAttribute("rel", pValue);
  }    
  
  /**
   * Get the Workplace rev value
   * @beaninfo
   * description: Specifies the relationship between another document and this relation
   */
  public String getRev() {
    return getAdditionalAttribute("rev");
  }

  /**
   * Sets the Workplace rev value
   */
  public void setRev(String pValue) {
    setAdditionalAttribute("rev", pValue);
  }    
  
  /**
   * Get the Workplace selected value
   * @beaninfo
   * description: Specifies if the element is one or more currently selected items
   */
  public String getSelected() {
    return getAdditionalAttribute("selected");
  }

  /**
   * Sets the Workplace selected value
   */
  public void setSelected(String pValue) {
    setAdditionalAttribute("selected", pValue);
  }    
  
  /**
   * Get the Workplace shape value
   * @beaninfo
   * description: Specifies the shape of the object
   */
  public String getShape() {
    return getAdditionalAttribute("shape");
  }

  /**
   * Sets the Workplace shape value
   */
  public void setShape(String pValue) {
    setAdditionalAttribute("shape", pValue);
  }    
  
  /**
   * Get the Workplace size value
   * @beaninfo
   * description: Defines the initial size of the control
   */
  public String getSize() {
    return getAdditionalAttribute("size");
  }

  /**
   * Sets the Workplace size value
   */
  public void setSize(String pValue) {
    setAdditionalAttribute("size", pValue);
  }    
  
  /**
   * Get the Workplace style value
   * @beaninfo
   * description: Applies style parameters to the HTML tag
   */
  public String getStyle() {
    return getAdditionalAttribute("style");
  }

  /**
   * Sets the Workplace style value
   */
  public void setStyle(String pValue) {
    setAdditionalAttribute("style", pValue);
  }    
  
  /**
   * Get the Workplace tabindex value
   * @beaninfo
   * description: Set keyboard tabbing order for element
   */
  public String getTabindex() {
    return getAdditionalAttribute("tabindex");
  }

  /**
   * Sets the Workplace tabindex value
   */
  public void setTabindex(String pValue) {
    setAdditionalAttribute("tabindex", pValue);
  }    
  
  /**
   * Get the Workplace target value
   * @beaninfo
   * description: The window or frame to load the object into
   */
  public String getTarget() {
    return getAdditionalAttribute("target");
  }

  /**
   * Sets the Workplace target value
   */
  public void setTarget(String pValue) {
    setAdditionalAttribute("target", pValue);
  }    
  
  /**
   * Get the Workplace title value
   * @beaninfo
   * description: Advisory text for the HTML tag
   */
  public String getTitle() {
    return getAdditionalAttribute("title");
  }

  /**
   * Sets the Workplace title value
   */
  public void setTitle(String pValue) {
    setAdditionalAttribute("title", pValue);
  }    
  
  /**
   * Get the Workplace type value
   * @beaninfo
   * description: The MIME type of the object
   */
  public String getType() {
    // Rendered as the plain "type" attribute. It is kept only in the additional attribute map.
    return getAdditionalAttribute("type");
  }

  /**
   * Sets the Workplace type value
   */
  public void setType(String pValue) {
    setAdditionalAttribute("type", pValue);
  }    
  
  /**
   * Get the Workplace unselectable value
   * @beaninfo
   * description: Specifies whether selection is enabled for the element
   */
  public String getUnselectable() {
    return getAdditionalAttribute("unselectable");
  }

  /**
   * Sets the Workplace unselectable value
   */
  public void setUnselectable(String pValue) {
    setAdditionalAttribute("unselectable", pValue);
  }    
  
  /**
   * Get the Workplace urn value
   * @beaninfo
   * description: Anchor Universal Resource Name
   */
  public String getUrn() {
    return getAdditionalAttribute("urn");
  }

  /**
   * Sets the Workplace urn value
   */
  public void setUrn(String pValue) {
    setAdditionalAttribute("urn", pValue);
  }    
  
  /**
   * Get the Workplace onactivate value
   * @beaninfo
   * description: Event handler for the onactivate event
   */
  public String getOnactivate() {
    return getAdditionalAttribute("onactivate");
  }

  /**
   * Sets the Workplace onactivate value
   */
  public void setOnactivate(String pValue) {
    setAdditionalAttribute("onactivate", pValue);
  }    
  
  /**
   * Get the Workplace onbeforecopy value
   * @beaninfo
   * hidden: true
   * description: Event handler for the onbeforecopy event
   */
  public String getOnbeforecopy() {
    return getAdditionalAttribute("onbeforecopy");
  }

  /**
   * Sets the Workplace onbeforecopy value
   */
  public void setOnbeforecopy(String pValue) {
    setAdditionalAttribute("onbeforecopy", pValue);
  }    
  
  /**
   * Get the Workplace onbeforecut value
   * @beaninfo
   * hidden: true
   * description: Event handler for the onbeforecut event
   */
  public String getOnbeforecut() {
    return getAdditionalAttribute("onbeforecut");
  }

  /**
   * Sets the Workplace onbeforecut value
   */
  public void setOnbeforecut(String pValue) {
    setAdditionalAttribute("onbeforecut", pValue);
  }    
  
  /**
   * Get the Workplace onbeforedeactivate value
   * @beaninfo
   * description: Event handler for the onbeforedeactivate event
   */
  public String getOnbeforedeactivate() {
    return getAdditionalAttribute("onbeforedeactivate");
  }

  /**
   * Sets the Workplace onbeforedeactivate value
   */
  public void setOnbeforedeactivate(String pValue) {
    setAdditionalAttribute("onbeforedeactivate", pValue);
  }    
  
  /**
   * Get the Workplace onbeforeeditfocus value
   * @beaninfo
   * description: Event handler for the onbeforeeditfocus event
   */
  public String getOnbeforeeditfocus() {
    return getAdditionalAttribute("onbeforeeditfocus");
  }

  /**
   * Sets the Workplace onbeforeeditfocus value
   */
  public void setOnbeforeeditfocus(String pValue) {
    setAdditionalAttribute("onbeforeeditfocus", pValue);
  }    
  
  /**
   * Get the Workplace onbeforepaste value
   * @beaninfo
   * hidden: true
   * description: Event handler for the onbeforepaste event
   */
  public String getOnbeforepaste() {
    return getAdditionalAttribute("onbeforepaste");
  }

  /**
   * Sets the Workplace onbeforepaste value
   */
  public void setOnbeforepaste(String pValue) {
    setAdditionalAttribute("onbeforepaste", pValue);
  }    
  
  /**
   * Get the Workplace onblur value
   * @beaninfo
   * description: Event handler for the onblur event
   */
  public String getOnblur() {
    return getAdditionalAttribute("onblur");
  }

  /**
   * Sets the Workplace onblur value
   */
  public void setOnblur(String pValue) {
    setAdditionalAttribute("onblur", pValue);
  }    
  
  /**
   * Get the Workplace onclick value
   * @beaninfo
   * description: Event handler for the onclick event
   */
  public String getOnclick() {
    return getAdditionalAttribute("onclick");
  }

  /**
   * Sets the Workplace onclick value
   */
  public void setOnclick(String pValue) {
    setAdditionalAttribute("onclick", pValue);
  }    
  
  /**
   * Get the Workplace oncontextmenu value
   * @beaninfo
   * description: Event handler for the oncontextmenu event
   */
  public String getOncontextmenu() {
    return getAdditionalAttribute("oncontextmenu");
  }

  /**
   * Sets the Workplace oncontextmenu value
   */
  public void setOncontextmenu(String pValue) {
    setAdditionalAttribute("oncontextmenu", pValue);
  }    
  
  /**
   * Get the Workplace oncontrolselect value
   * @beaninfo
   * description: Event handler for the oncontrolselect event
   */
  public String getOncontrolselect() {
    return getAdditionalAttribute("oncontrolselect");
  }

  /**
   * Sets the Workplace oncontrolselect value
   */
  public void setOncontrolselect(String pValue) {
    setAdditionalAttribute("oncontrolselect", pValue);
  }    
  
  /**
   * Get the Workplace oncopy value
   * @beaninfo
   * hidden: true
   * description: Event handler for the oncopy event
   */
  public String getOncopy() {
    return getAdditionalAttribute("oncopy");
  }

  /**
   * Sets the Workplace oncopy value
   */
  public void setOncopy(String pValue) {
    setAdditionalAttribute("oncopy", pValue);
  }    
  
  /**
   * Get the Workplace oncut value
   * @beaninfo
   * hidden: true
   * description: Event handler for the oncut event
   */
  public String getOncut() {
    return getAdditionalAttribute("oncut");
  }

  /**
   * Sets the Workplace oncut value
   */
  public void setOncut(String pValue) {
    setAdditionalAttribute("oncut", pValue);
  }    
  
  /**
   * Get the Workplace ondblclick value
   * @beaninfo
   * description: Event handler for the ondblclick event
   */
  public String getOndblclick() {
    return getAdditionalAttribute("ondblclick");
  }

  /**
   * Sets the Workplace ondblclick value
   */
  public void setOndblclick(String pValue) {
    setAdditionalAttribute("ondblclick", pValue);
  }    
  
  /**
   * Get the Workplace ondrag value
   * @beaninfo
   * hidden: true
   * description: Event handler for the ondrag event
   */
  public String getOndrag() {
    return getAdditionalAttribute("ondrag");
  }

  /**
   * Sets the Workplace ondrag value
   */
  public void setOndrag(String pValue) {
    setAdditionalAttribute("ondrag", pValue);
  }    
  
  /**
   * Get the Workplace ondragend value
   * @beaninfo
   * hidden: true
   * description: Event handler for the ondragend event
   */
  public String getOndragend() {
    return getAdditionalAttribute("ondragend");
  }

  /**
   * Sets the Workplace ondragend value
   */
  public void setOndragend(String pValue) {
    setAdditionalAttribute("ondragend", pValue);
  }    
  
  /**
   * Get the Workplace ondragenter value
   * @beaninfo
   * hidden: true
   * description: Event handler for the ondragenter event
   */
  public String getOndragenter() {
    return getAdditionalAttribute("ondragenter");
  }

  /**
   * Sets the Workplace ondragenter value
   */
  public void setOndragenter(String pValue) {
    setAdditionalAttribute("ondragenter", pValue);
  }    
  
  /**
   * Get the Workplace ondragleave value
   * @beaninfo
   * hidden: true
   * description: Event handler for the ondragleave event
   */
  public String getOndragleave() {
    return getAdditionalAttribute("ondragleave");
  }

  /**
   * Sets the Workplace ondragleave value
   */
  public void setOndragleave(String pValue) {
    setAdditionalAttribute("ondragleave", pValue);
  }    
  
  /**
   * Get the Workplace ondragover value
   * @beaninfo
   * hidden: true
   * description: Event handler for the ondragover event
   */
  public String getOndragover() {
    return getAdditionalAttribute("ondragover");
  }

  /**
   * Sets the Workplace ondragover value
   */
  public void setOndragover(String pValue) {
    setAdditionalAttribute("ondragover", pValue);
  }    
  
  /**
   * Get the Workplace ondragstart value
   * @beaninfo
   * description: Event handler for the ondragstart event
   */
  public String getOndragstart() {
    return getAdditionalAttribute("ondragstart");
  }

  /**
   * Sets the Workplace ondragstart value
   */
  public void setOndragstart(String pValue) {
    setAdditionalAttribute("ondragstart", pValue);
  }    
  
  /**
   * Get the Workplace ondrop value
   * @beaninfo
   * hidden: true
   * description: Event handler for the ondrop event
   */
  public String getOndrop() {
    return getAdditionalAttribute("ondrop");
  }

  /**
   * Sets the Workplace ondrop value
   */
  public void setOndrop(String pValue) {
    setAdditionalAttribute("ondrop", pValue);
  }    
  
  /**
   * Get the Workplace onerrorupdate value
   * @beaninfo
   * description: Event handler for the onerrorupdate event
   */
  public String getOnerrorupdate() {
    return getAdditionalAttribute("onerrorupdate");
  }

  /**
   * Sets the Workplace onerrorupdate value
   */
  public void setOnerrorupdate(String pValue) {
    setAdditionalAttribute("onerrorupdate", pValue);
  }    
  
  /**
   * Get the Workplace onfocus value
   * @beaninfo
   * description: Event handler for the onfocus event
   */
  public String getOnfocus() {
    return getAdditionalAttribute("onfocus");
  }

  /**
   * Sets the Workplace onfocus value
   */
  public void setOnfocus(String pValue) {
    setAdditionalAttribute("onfocus", pValue);
  }    
  
  /**
   * Get the Workplace onhelp value
   * @beaninfo
   * description: Event handler for the onhelp event
   */
  public String getOnhelp() {
    return getAdditionalAttribute("onhelp");
  }

  /**
   * Sets the Workplace onhelp value
   */
  public void setOnhelp(String pValue) {
    setAdditionalAttribute("onhelp", pValue);
  }    
  
  /**
   * Get the Workplace onkeydown value
   * @beaninfo
   * description: Event handler for the onkeydown event
   */
  public String getOnkeydown() {
    return getAdditionalAttribute("onkeydown");
  }

  /**
   * Sets the Workplace onkeydown value
   */
  public void setOnkeydown(String pValue) {
    setAdditionalAttribute("onkeydown", pValue);
  }    
  
  /**
   * Get the Workplace onkeypress value
   * @beaninfo
   * description: Event handler for the onkeypress event
   */
  public String getOnkeypress() {
    return getAdditionalAttribute("onkeypress");
  }

  /**
   * Sets the Workplace onkeypress value
   */
  public void setOnkeypress(String pValue) {
    setAdditionalAttribute("onkeypress", pValue);
  }    
  
  /**
   * Get the Workplace onkeyup value
   * @beaninfo
   * description: Event handler for the onkeyup event
   */
  public String getOnkeyup() {
    return getAdditionalAttribute("onkeyup");
  }

  /**
   * Sets the Workplace onkeyup value
   */
  public void setOnkeyup(String pValue) {
    setAdditionalAttribute("onkeyup", pValue);
  }    
  
  /**
   * Get the Workplace onlosecapture value
   * @beaninfo
   * description: Event handler for the onlosecapture event
   */
  public String getOnlosecapture() {
    return getAdditionalAttribute("onlosecapture");
  }

  /**
   * Sets the Workplace onlosecapture value
   */
  public void setOnlosecapture(String pValue) {
    setAdditionalAttribute("onlosecapture", pValue);
  }    
  
  /**
   * Get the Workplace onmousedown value
   * @beaninfo
   * description: Event handler for the onmousedown event
   */
  public String getOnmousedown() {
    return getAdditionalAttribute("onmousedown");
  }

  /**
   * Sets the Workplace onmousedown value
   */
  public void setOnmousedown(String pValue) {
    setAdditionalAttribute("onmousedown", pValue);
  }    
  
  /**
   * Get the Workplace onmouseenter value
   * @beaninfo
   * description: Event handler for the onmouseenter event
   */
  public String getOnmouseenter() {
    return getAdditionalAttribute("onmouseenter");
  }

  /**
   * Sets the Workplace onmouseenter value
   */
  public void setOnmouseenter(String pValue) {
    setAdditionalAttribute("onmouseenter", pValue);
  }    
  
  /**
   * Get the Workplace onmouseleave value
   * @beaninfo
   * description: Event handler for the onmouseleave event
   */
  public String getOnmouseleave() {
    return getAdditionalAttribute("onmouseleave");
  }

  /**
   * Sets the Workplace onmouseleave value
   */
  public void setOnmouseleave(String pValue) {
    setAdditionalAttribute("onmouseleave", pValue);
  }    
  
  /**
   * Get the Workplace onmousemove value
   * @beaninfo
   * description: Event handler for the onmousemove event
   */
  public String getOnmousemove() {
    return getAdditionalAttribute("onmousemove");
  }

  /**
   * Sets the Workplace onmousemove value
   */
  public void setOnmousemove(String pValue) {
    setAdditionalAttribute("onmousemove", pValue);
  }    
  
  /**
   * Get the Workplace onmouseout value
   * @beaninfo
   * description: Event handler for the onmouseout event
   */
  public String getOnmouseout() {
    return getAdditionalAttribute("onmouseout");
  }

  /**
   * Sets the Workplace onmouseout value
   */
  public void setOnmouseout(String pValue) {
    setAdditionalAttribute("onmouseout", pValue);
  }    
  
  /**
   * Get the Workplace onmouseover value
   * @beaninfo
   * description: Event handler for the onmouseover event
   */
  public String getOnmouseover() {
    return getAdditionalAttribute("onmouseover");
  }

  /**
   * Sets the Workplace onmouseover value
   */
  public void setOnmouseover(String pValue) {
    setAdditionalAttribute("onmouseover", pValue);
  }    
  
  /**
   * Get the Workplace onmouseup value
   * @beaninfo
   * description: Event handler for the onmouseup event
   */
  public String getOnmouseup() {
    return getAdditionalAttribute("onmouseup");
  }

  /**
   * Sets the Workplace onmouseup value
   */
  public void setOnmouseup(String pValue) {
    setAdditionalAttribute("onmouseup", pValue);
  }    
  
  /**
   * Get the Workplace onpaste value
   * @beaninfo
   * hidden: true
   * description: Event handler for the onpaste event
   */
  public String getOnpaste() {
    return getAdditionalAttribute("onpaste");
  }

  /**
   * Sets the Workplace onpaste value
   */
  public void setOnpaste(String pValue) {
    setAdditionalAttribute("onpaste", pValue);
  }    
  
  /**
   * Get the Workplace onpropertychange value
   * @beaninfo
   * description: Event handler for the onpropertychange event
   */
  public String getOnpropertychange() {
    return getAdditionalAttribute("onpropertychange");
  }

  /**
   * Sets the Workplace onpropertychange value
   */
  public void setOnpropertychange(String pValue) {
    setAdditionalAttribute("onpropertychange", pValue);
  }    
  
  /**
   * Get the Workplace onreadystatechange value
   * @beaninfo
   * description: Event handler for the onreadystatechange event
   */
  public String getOnreadystatechange() {
    return getAdditionalAttribute("onreadystatechange");
  }

  /**
   * Sets the Workplace onreadystatechange value
   */
  public void setOnreadystatechange(String pValue) {
    setAdditionalAttribute("onreadystatechange", pValue);
  }    
  
  /**
   * Get the Workplace onresize value
   * @beaninfo
   * description: Event handler for the onresize event
   */
  public String getOnresize() {
    return getAdditionalAttribute("onresize");
  }

  /**
   * Sets the Workplace onresize value
   */
  public void setOnresize(String pValue) {
    setAdditionalAttribute("onresize", pValue);
  }    
  
  /**
   * Get the Workplace onresizeend value
   * @beaninfo
   * description: Event handler for the onresizeend event
   */
  public String getOnresizeend() {
    return getAdditionalAttribute("onresizeend");
  }

  /**
   * Sets the Workplace onresizeend value
   */
  public void setOnresizeend(String pValue) {
    setAdditionalAttribute("onresizeend", pValue);
  }    
  
  /**
   * Get the Workplace onresizestart value
   * @beaninfo
   * description: Event handler for the onresizestart event
   */
  public String getOnresizestart() {
    return getAdditionalAttribute("onresizestart");
  }

  /**
   * Sets the Workplace onresizestart value
   */
  public void setOnresizestart(String pValue) {
    setAdditionalAttribute("onresizestart", pValue);
  }    
  
  /**
   * Get the Workplace onselectstart value
   * @beaninfo
   * description: Event handler for the onselectstart event
   */
  public String getOnselectstart() {
    return getAdditionalAttribute("onselectstart");
  }

  /**
   * Sets the Workplace onselectstart value
   */
  public void setOnselectstart(String pValue) {
    setAdditionalAttribute("onselectstart", pValue);
  }    
  
}  // ATag
