package atg.nucleus;

import atg.core.util.StringUtils;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The PropertyEditors Nucleus uses to turn the text of configured values
 * into values: numbers, booleans, characters, strings, files (relative to
 * the relative path prefix), classes, locales, maps ("key=value,...") and
 * string lists and arrays ("a,b,c"). Other types use the editor the JavaBeans
 * PropertyEditorManager finds, if any; types without an editor are
 * component references.
 */
public class PropertyEditors {
  /** Editor classes by property type */
  static final Map<Class, Class> sEditors = new ConcurrentHashMap<Class, Class>();

  /** Relative file names are taken relative to this prefix */
  static String sRelativePathPrefix;

  static {
    // Primitive and wrapper types share an editor; getPropertyEditor tells the number editor which
    // one it serves.
    Class[] numbers = { Integer.class, Integer.TYPE, Long.class, Long.TYPE, Short.class, Short.TYPE,
                        Byte.class, Byte.TYPE, Float.class, Float.TYPE, Double.class, Double.TYPE,
                        BigDecimal.class, BigInteger.class };
    for (Class c : numbers)
      sEditors.put(c, NumberPropertyEditor.class);
    sEditors.put(Boolean.class, BooleanPropertyEditor.class);
    sEditors.put(Boolean.TYPE, BooleanPropertyEditor.class);
    sEditors.put(Character.class, CharacterPropertyEditor.class);
    sEditors.put(Character.TYPE, CharacterPropertyEditor.class);
    sEditors.put(String.class, StringPropertyEditor.class);
    sEditors.put(String[].class, StringArrayPropertyEditor.class);
    sEditors.put(File.class, FilePropertyEditor.class);
    sEditors.put(Class.class, ClassPropertyEditor.class);
    sEditors.put(Locale.class, LocalePropertyEditor.class);
    sEditors.put(InetAddress.class, InetAddressPropertyEditor.class);
    sEditors.put(java.net.URL.class, URLPropertyEditor.class);
    sEditors.put(ConfigPathFile.class, ConfigPathFilePropertyEditor.class);
    Class[] maps = { Properties.class, Map.class, HashMap.class, LinkedHashMap.class, Hashtable.class, Dictionary.class };
    for (Class c : maps)
      sEditors.put(c, MapPropertyEditor.class);
    Class[] lists = { List.class, ArrayList.class, Vector.class, Collection.class, Set.class, HashSet.class };
    for (Class c : lists)
      sEditors.put(c, ListPropertyEditor.class);
  }

  /** Sets the prefix relative file names are taken relative to. */
  public static void setRelativePathPrefix(String pRelativePathPrefix) {
    sRelativePathPrefix = pRelativePathPrefix;
  }

  /**
   * Returns a new editor for values of the class, or null if it has none.
   */
  public static PropertyEditor getPropertyEditor(Class pClass) {
    if (pClass == null)
      return null;
    Class editorClass = sEditors.get(pClass);
    if (editorClass != null) {
      try {
        // A new editor for each call, since an editor holds its current value.
        PropertyEditor editor = (PropertyEditor) editorClass.getDeclaredConstructor().newInstance();
        // The number, map and list editors serve several types and need the requested one to build
        // the right value.
        if (editor instanceof NumberPropertyEditor)
          ((NumberPropertyEditor) editor).mType = pClass;
        else if (editor instanceof MapPropertyEditor)
          ((MapPropertyEditor) editor).mType = pClass;
        else if (editor instanceof ListPropertyEditor)
          ((ListPropertyEditor) editor).mType = pClass;
        return editor;
      }
      catch (Exception exc) {
        // An editor that cannot be constructed counts the same as no editor.
        return null;
      }
    }
    // For types not listed here, the JavaBeans manager's answer, possibly null, is returned.
    return PropertyEditorManager.findEditor(pClass);
  }

  /**
   * Registers the editors of this class with the JavaBeans
   * PropertyEditorManager, for code that looks editors up there.
   */
  public static void registerEditors() {
    // Typed editors are left out: built by PropertyEditorManager they keep their default mType and
    // would give Integer, Properties or List values for every type.
    for (Map.Entry<Class, Class> entry : sEditors.entrySet())
      if (entry.getValue() != NumberPropertyEditor.class && entry.getValue() != MapPropertyEditor.class &&
          entry.getValue() != ListPropertyEditor.class)
        PropertyEditorManager.registerEditor(entry.getKey(), entry.getValue());
  }

  //-------------------------------------
  // editors

  /** Base of the editors: text is the value's toString. */
  static abstract class TextPropertyEditor extends PropertyEditorSupport {
    public String getAsText() {
      Object v = getValue();
      return v == null ? "" : v.toString();
    }
  }

  /** Numbers of the editor's type; blank text is null. */
  public static class NumberPropertyEditor extends TextPropertyEditor {
    /**
     * Default for an editor built without getPropertyEditor.
     */
    Class mType = Integer.class;

    public void setAsText(String pText) throws IllegalArgumentException {
      String text = pText == null ? "" : pText.trim();
      // Blank text gives null even for primitive types; the caller must handle that.
      if (text.length() == 0) {
        setValue(null);
        return;
      }
      Class t = mType;
      // Bad or out-of-range text throws NumberFormatException, an IllegalArgumentException: "300"
      // fails for Byte.
      if (t == Integer.class || t == Integer.TYPE)
        setValue(Integer.valueOf(text));
      else if (t == Long.class || t == Long.TYPE)
        setValue(Long.valueOf(text));
      else if (t == Short.class || t == Short.TYPE)
        setValue(Short.valueOf(text));
      else if (t == Byte.class || t == Byte.TYPE)
        setValue(Byte.valueOf(text));
      else if (t == Float.class || t == Float.TYPE)
        setValue(Float.valueOf(text));
      else if (t == Double.class || t == Double.TYPE)
        setValue(Double.valueOf(text));
      else if (t == BigInteger.class)
        setValue(new BigInteger(text));
      else
        setValue(new BigDecimal(text));
    }
  }

  /** Booleans: "true"/"yes"/"on"/"1" and "false"/"no"/"off"/"0", any case; blank is null. */
  public static class BooleanPropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) throws IllegalArgumentException {
      String text = pText == null ? "" : pText.trim().toLowerCase();
      if (text.length() == 0)
        setValue(null);
      else if (text.equals("true") || text.equals("yes") || text.equals("on") || text.equals("1"))
        setValue(Boolean.TRUE);
      else if (text.equals("false") || text.equals("no") || text.equals("off") || text.equals("0"))
        setValue(Boolean.FALSE);
      else
        throw new IllegalArgumentException("not a boolean: " + pText);
    }
  }

  /** A single character (the first of the trimmed text, or the space). */
  public static class CharacterPropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) throws IllegalArgumentException {
      // Text that is all whitespace keeps its first character, so " " gives a space; otherwise
      // leading spaces are skipped, so " x" gives 'x'.
      if (pText == null || pText.length() == 0)
        setValue(null);
      else if (pText.trim().length() == 0)
        setValue(Character.valueOf(pText.charAt(0)));
      else
        setValue(Character.valueOf(pText.trim().charAt(0)));
    }
  }

  /** Strings, taken as written. */
  public static class StringPropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) {
      // Not trimmed: spaces stay part of the value, and null stays null.
      setValue(pText);
    }
  }

  /** String arrays, "a,b,c", split as the configuration splits array values. */
  public static class StringArrayPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String pText) {
      setValue(pText == null ? null : StringUtils.splitStringAtCharacter(pText, ','));
    }

    public String getAsText() {
      String[] v = (String[]) getValue();
      return v == null ? "" : String.join(",", v);
    }
  }

  /** Files; a relative name is taken relative to the relative path prefix. */
  public static class FilePropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) {
      String text = pText == null ? "" : pText.trim();
      if (text.length() == 0) {
        setValue(null);
        return;
      }
      // '/' is accepted on every platform: "logs/a.txt" becomes "logs\a.txt" where the separator
      // is '\'.
      if (File.separatorChar != '/')
        text = text.replace('/', File.separatorChar);
      File f = new File(text);
      // The prefix is read on each call. Absolute names are kept; without a prefix, a relative
      // name stays relative.
      if (!f.isAbsolute() && sRelativePathPrefix != null)
        f = new File(sRelativePathPrefix, text);
      setValue(f);
    }

    public String getAsText() {
      Object v = getValue();
      return v == null ? "" : ((File) v).getPath();
    }
  }

  /** Classes, loaded through the Nucleus class loader. */
  public static class ClassPropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) throws IllegalArgumentException {
      String text = pText == null ? "" : pText.trim();
      if (text.length() == 0) {
        setValue(null);
        return;
      }
      try {
        setValue(Nucleus.loadClass(text));
      }
      catch (ClassNotFoundException exc) {
        // Turned into IllegalArgumentException, the exception setAsText may throw.
        throw new IllegalArgumentException("class not found: " + text);
      }
    }

    public String getAsText() {
      Object v = getValue();
      return v == null ? "" : ((Class) v).getName();
    }
  }

  /** Files of the config path, by their path in it. */
  public static class ConfigPathFilePropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) {
      String text = pText == null ? "" : pText.trim();
      setValue(text.length() == 0 ? null : new ConfigPathFile(text));
    }
  }

  /** Locales: "en", "en_US", "en_US_variant". */
  public static class LocalePropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) {
      String text = pText == null ? "" : pText.trim();
      if (text.length() == 0) {
        setValue(null);
        return;
      }
      // The limit of 3 lets the variant contain underscores: "en_US_A_B" gives language "en",
      // country "US", variant "A_B".
      String[] parts = text.split("_", 3);
      setValue(new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""));
    }
  }

  /** Internet addresses, by host name or address. */
  public static class InetAddressPropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) throws IllegalArgumentException {
      String text = pText == null ? "" : pText.trim();
      try {
        // Blank text gives null; a host name is resolved now, through InetAddress.getByName.
        setValue(text.length() == 0 ? null : InetAddress.getByName(text));
      }
      catch (UnknownHostException exc) {
        throw new IllegalArgumentException("unknown host: " + text);
      }
    }

    public String getAsText() {
      Object v = getValue();
      // Written as the numeric address, so a configured host name is not written back.
      return v == null ? "" : ((InetAddress) v).getHostAddress();
    }
  }

  /** URLs, written as text. */
  public static class URLPropertyEditor extends TextPropertyEditor {
    public void setAsText(String pText) throws IllegalArgumentException {
      String text = pText == null ? "" : pText.trim();
      try {
        setValue(text.length() == 0 ? null : new java.net.URL(text));
      }
      catch (java.net.MalformedURLException exc) {
        throw new IllegalArgumentException("bad URL: " + text);
      }
    }
  }

  /**
   * Maps of strings, written "key1=value1,key2=value2" (a doubled comma is
   * a comma in a value).
   */
  public static class MapPropertyEditor extends PropertyEditorSupport {
    Class mType = Properties.class;

    public void setAsText(String pText) throws IllegalArgumentException {
      Map map;
      // The map class follows the declared type; Map and any other type get a LinkedHashMap, which
      // keeps entry order.
      if (mType == Properties.class)
        map = new Properties();
      else if (mType == Hashtable.class || mType == Dictionary.class)
        map = new Hashtable();
      else if (mType == HashMap.class)
        map = new HashMap();
      else
        map = new LinkedHashMap();
      if (pText != null && pText.trim().length() > 0) {
        for (String pair : StringUtils.splitStringAtCharacterWithQuoting(pText, ',')) {
          // Only the first '=' separates, so "a=b=c" gives key "a" and value "b=c".
          int ix = pair.indexOf('=');
          if (ix < 0) {
            // Empty pieces, for example from a trailing comma, are skipped.
            if (pair.trim().length() == 0)
              continue;
            throw new IllegalArgumentException("no '=' in map entry \"" + pair + "\"");
          }
          map.put(pair.substring(0, ix).trim(), pair.substring(ix + 1).trim());
        }
      }
      setValue(map);
    }

    public String getAsText() {
      Object v = getValue();
      if (v == null)
        return "";
      StringBuilder buf = new StringBuilder();
      for (Object o : ((Map) v).entrySet()) {
        Map.Entry e = (Map.Entry) o;
        if (buf.length() > 0)
          buf.append(',');
        // Commas in values are doubled so setAsText reads them back; keys are written unchanged.
        buf.append(e.getKey()).append('=').append(String.valueOf(e.getValue()).replace(",", ",,"));
      }
      return buf.toString();
    }
  }

  /** Lists (or sets) of strings, written "a,b,c". */
  public static class ListPropertyEditor extends PropertyEditorSupport {
    Class mType = List.class;

    public void setAsText(String pText) {
      Collection c;
      // A Set or HashSet loses order and duplicates; Collection and List get an ArrayList.
      if (mType == Set.class || mType == HashSet.class)
        c = new HashSet();
      else if (mType == Vector.class)
        c = new Vector();
      else
        c = new ArrayList();
      if (pText != null && pText.trim().length() > 0)
        for (String s : StringUtils.splitStringAtCharacter(pText, ','))
          c.add(s.trim());
      setValue(c);
    }

    public String getAsText() {
      Object v = getValue();
      if (v == null)
        return "";
      StringBuilder buf = new StringBuilder();
      for (Object o : (Collection) v) {
        if (buf.length() > 0)
          buf.append(',');
        buf.append(o);
      }
      return buf.toString();
    }
  }
}
