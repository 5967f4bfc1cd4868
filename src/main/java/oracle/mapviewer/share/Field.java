/*
 * Holds one typed attribute value. Numeric, char, boolean and date values are packed big-endian
 * into vbytes, strings are kept in svalue, and type records which T_ constant applies. Each typed
 * setter fills one store, clears the other and sets type. The getters decode the bytes back and
 * return a sentinel when there are no bytes or the field is an array. A flag byte carries the key,
 * label-text and no-data bits. toString, getBoxedValue, convertToDouble and compareTo all dispatch
 * on type, and createField builds a Field from text plus a type name.
 */
package oracle.mapviewer.share;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

public class Field implements Serializable, Cloneable, Comparable {

  static final long serialVersionUID = -7506230808640711705L;

  /**
   * Bit masks within flag: _KEY is bit 0, _LABEL is bit 2 and _NODATA is bit 3.
   */
  private static byte _KEY = 0x01;
  private static byte _LABEL = 0x04;
  private static byte _NODATA = 0x08;

  /**
   * Type codes also index typeName, so T_DATE (10) is the largest value setType accepts, and 0
   * means untyped.
   */
  public static final int T_BYTE = 1;
  public static final int T_SHORT = 2;
  public static final int T_INT = 3;
  public static final int T_LONG = 4;
  public static final int T_FLOAT = 5;
  public static final int T_DOUBLE = 6;
  public static final int T_CHAR = 7;
  public static final int T_STRING = 8;
  public static final int T_BOOLEAN = 9;
  public static final int T_DATE = 10;

  /**
   * Entry 0 is what an untyped field, or one cleared by setNoData, reports.
   */
  protected static String[] typeName = {"invalid-type", "byte", "short", "int", "long", "float", "double", "char", "string", "boolean", "date"};

  protected byte flag = 0;
  /**
   * Byte length follows the type: 1 for byte and boolean, 2 for short and char, 4 for int and
   * float, 8 for long, double and date.
   */
  protected byte[] vbytes;
  protected String svalue;
  protected int type;
  protected String name;
  protected String displayName;
  protected String[] contexts = null;
  protected boolean isArray = false;

  /**
   * super.clone copies references, so vbytes is duplicated to keep the clone's bytes independent;
   * the contexts array stays shared between both copies.
   */
  public Object clone() {
    try {
      Field f = (Field) super.clone();

      if (this.vbytes != null)
      {
          f.vbytes = new byte[this.vbytes.length];
          System.arraycopy(this.vbytes, 0, f.vbytes, 0, this.vbytes.length);
      }
      return f;
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  public Field() {
  }

  public Field(String str) {
    this.svalue = str;
    this.vbytes = null;
    setType(T_STRING);
  }

  public Field(int i) {
    setInt(i);
  }

  public Field(double d) {
    setDouble(d);    
  }
  
  /**
   * A null or empty type gives a string field, even for a null value. A null value with a type
   * gives an untyped Field. Type names match case-insensitively, and an unknown name leaves the
   * field untyped. Parse failures throw NumberFormatException, and "char" throws on an empty
   * value. "date" expects epoch milliseconds as long text. Example: ("42","INT") stores 00 00 00
   * 2A with type T_INT.
   */
  public static Field createField(String value, String type) {
    Field f = new Field();

    if (type == null || type.length() == 0) {
      f.setString(value);
      return f;
    }

    if (value == null)
      return f;

    type = type.toLowerCase();

    if ("string".equals(type))
      f.setString(value);
    else if ("int".equals(type) || "integer".equals(type))
      f.setInt(Integer.parseInt(value));
    else if ("float".equals(type))
      f.setFloat(Float.parseFloat(value));
    else if ("double".equals(type))
      f.setDouble(Double.parseDouble(value));
    else if ("long".equals(type))
      f.setLong(Long.parseLong(value));
    else if ("char".equals(type))
      f.setChar(value.charAt(0));
    else if ("short".equals(type))
      f.setShort(Short.parseShort(value));
    else if ("byte".equals(type))
      f.setByte(Byte.parseByte(value));
    else if ("date".equals(type))
      f.setDate(Long.parseLong(value));
    else if ("boolean".equals(type))
      f.setBoolean(Boolean.parseBoolean(value));

    return f;
  }

  /**
   * Accepts the same names as createField and returns 0 for null or unknown names.
   */
  public static int getFieldType(String type) {
    if (type == null)
      return 0;

    type = type.toLowerCase();
    if ("string".equals(type))
      return T_STRING;
    else if ("int".equals(type) || "integer".equals(type))
      return T_INT;
    else if ("float".equals(type))
      return T_FLOAT;
    else if ("double".equals(type))
      return T_DOUBLE;
    else if ("long".equals(type))
      return T_LONG;
    else if ("char".equals(type))
      return T_CHAR;
    else if ("short".equals(type))
      return T_SHORT;
    else if ("byte".equals(type))
      return T_BYTE;
    else if ("date".equals(type))
      return T_DATE;
    else if ("boolean".equals(type))
      return T_BOOLEAN;
    else
      return 0;

  }

  /**
   * Every setter refuses with null and no change when isArray is set; otherwise it returns this
   * for chaining.
   */
  public Field setByte(byte v) {
    if (isArray)
      return null;

    vbytes = new byte[1];
    vbytes[0] = v;
    svalue = null;
    setType(T_BYTE);
    return this;
  }

  public Field setBoolean(boolean v) {
    if (isArray)
      return null;

    vbytes = new byte[1];
    vbytes[0] = v ? (byte) 1 : (byte) 0;
    svalue = null;
    setType(T_BOOLEAN);
    return this;
  }
  
  /**
   * Only the low 16 bits of v are kept: 70000 (0x11170) stores 0x11 0x70, which reads back as
   * 4464.
   */
  public Field setShort(int v) {
    if (isArray)
      return null;

    vbytes = new byte[2];
    vbytes[0] = (byte) ((v >>> 8) & 0xFF);
    vbytes[1] = (byte) ((v >>> 0) & 0xFF);
    svalue = null;
    setType(T_SHORT);
    return this;
  }

  /**
   * Big-endian split: 258 becomes 00 00 01 02.
   */
  private static byte[] getIntBits(int v) {
    byte[] va = new byte[4];
    va[0] = (byte) ((v >>> 24) & 0xFF);
    va[1] = (byte) ((v >>> 16) & 0xFF);
    va[2] = (byte) ((v >>> 8) & 0xFF);
    va[3] = (byte) ((v >>> 0) & 0xFF);
    return va;
  }

  public Field setInt(int v) {
    if (isArray)
      return null;

    vbytes = getIntBits(v);
    svalue = null;
    setType(T_INT);
    return this;
  }

  public Field setChar(int v) {
    if (isArray)
      return null;

    vbytes = new byte[2];

    vbytes[0] = (byte) ((v >>> 8) & 0xFF);
    vbytes[1] = (byte) ((v >>> 0) & 0xFF);
    svalue = null;
    setType(T_CHAR);
    return this;
  }

  /**
   * Each byte cast keeps only the low 8 bits, so no mask is needed here.
   */
  private static byte[] getLongBits(long v) {
    byte[] va = new byte[8];
    va[0] = (byte) (v >>> 56);
    va[1] = (byte) (v >>> 48);
    va[2] = (byte) (v >>> 40);
    va[3] = (byte) (v >>> 32);
    va[4] = (byte) (v >>> 24);
    va[5] = (byte) (v >>> 16);
    va[6] = (byte) (v >>> 8);
    va[7] = (byte) (v >>> 0);
    return va;
  }

  public Field setLong(long v) {
    if (isArray)
      return null;

    vbytes = getLongBits(v);
    svalue = null;
    setType(T_LONG);
    return this;
  }

  public Field setFloat(float v) {

    if (isArray)
      return null;

    // floatToIntBits maps every NaN to one bit pattern, so byte-wise equals treats all NaNs alike.
    int bits = Float.floatToIntBits(v);
    vbytes = getIntBits(bits);
    svalue = null;
    setType(T_FLOAT);
    return this;
  }

  public Field setDouble(double v) {

    if (isArray)
      return null;

    long bits = Double.doubleToLongBits(v);
    vbytes = getLongBits(bits);
    svalue = null;
    setType(T_DOUBLE);
    return this;
  }

  public Field setString(String v) {
    if (isArray)
      return null;

    svalue = v;
    vbytes = null;
    setType(T_STRING);
    return this;
  }

  public Field setDate(long v) {
    if (isArray)
      return null;

    vbytes = getLongBits(v);
    svalue = null;
    setType(T_DATE);
    return this;
  }

  /**
   * A null date throws NullPointerException.
   */
  public Field setDate(Date date) {
    return setDate(date.getTime());
  }

  /**
   * The getters do not check type: the caller must use the getter matching type, because reading
   * more bytes than are stored throws ArrayIndexOutOfBoundsException.
   */
  public boolean getBoolean() {
    if (isArray || vbytes == null)
      return false;

    return vbytes[0] != 0;
  }

  public char getChar() {
    if (isArray || vbytes == null)
      return 0;

    // Masking stops sign extension; without it, byte 0x80 would become -128 and corrupt the sum.
    int b1 = vbytes[0] & 0xff;
    int b2 = vbytes[1] & 0xff;
    return (char) ((b1 << 8) + (b2 << 0));
  }

  public byte getByte() {
    if (isArray || vbytes == null)
      return Byte.MIN_VALUE;

    return vbytes[0];
  }

  public short getShort() {
    if (isArray || vbytes == null)
      return Short.MIN_VALUE;

    int b1 = vbytes[0] & 0xff;
    int b2 = vbytes[1] & 0xff;
    return (short) ((b1 << 8) + (b2 << 0));
  }

  public int getInt() {
    if (isArray || vbytes == null)
      return Integer.MIN_VALUE;

    int b1 = (vbytes[0]) & 0xff;
    int b2 = (vbytes[1]) & 0xff;
    int b3 = (vbytes[2]) & 0xff;
    int b4 = (vbytes[3]) & 0xff;
    return (b1 << 24) + (b2 << 16) + (b3 << 8) + (b4 << 0);
  }

  public long getLong() {
    if (isArray || vbytes == null)
      return Long.MIN_VALUE;

    // The first byte is left unmasked because its sign becomes the long's sign after the 56-bit
    // shift.
    return ((long) vbytes[0] << 56) + ((long) (vbytes[1] & 255) << 48) + ((long) (vbytes[2] & 255) << 40) + ((long) (vbytes[3] & 255) << 32)
        + ((long) (vbytes[4] & 255) << 24) + ((vbytes[5] & 255) << 16) + ((vbytes[6] & 255) << 8) + ((vbytes[7] & 255) << 0);
  }

  public float getFloat() {

    if (isArray || vbytes == null)

      return Float.NaN;
    return Float.intBitsToFloat(getInt());
  }

  public double getDouble() {
    if (isArray || vbytes == null)
      return Double.NaN;

    return Double.longBitsToDouble(getLong());
  }

  public String getString() {
    return svalue;
  }

  /**
   * Dates share the long encoding, so an empty field gives Long.MIN_VALUE.
   */
  public long getDate() {
    return getLong();
  }

  public int getType() {
    return type;
  }

  public void setType(int _type) {

    if (_type < 0 || _type > T_DATE)
        throw new IllegalArgumentException("Trying to set an invalid field type (" + _type + ").");

    type = _type;
  }

  /**
   * Clearing ANDs with 14 (binary 1110), which keeps the label and no-data bits.
   */
  public void setKey(boolean v) {
    if (v)
      flag |= _KEY;
    else
      flag &= (15 - _KEY);
  }

  public boolean isKey() {
    return (flag & _KEY) > 0;
  }

  public boolean isNumeric() {
    return type == T_INT || type == T_DOUBLE || type == T_FLOAT || type == T_SHORT || type == T_BYTE || type == T_LONG;
  }

  /**
   * Gives NaN for no-data fields, arrays and non-numeric types. Longs above 2^53 lose precision.
   */
  public double convertToDouble() {
    if (isNoData() || isArray)
      return Double.NaN;

    switch (type) {
    case T_BYTE:
      return getByte();
    case T_SHORT:
      return getShort();
    case T_INT:
      return getInt();
    case T_FLOAT:
      return getFloat();
    case T_DOUBLE:
      return getDouble();
    case T_LONG:
      return getLong();
    default:
      return Double.NaN;
    }
  }

  public Field setNameAndKey(String name, boolean isKey, String displayName) {
    this.name = name;
    setKey(isKey);
    this.displayName = displayName;

    return this;
  }

  public Field setName(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setDisplayName(String dname) {
    displayName = dname;
  }

  public String getDisplayName() {
    return displayName;
  }

  /**
   * Clearing ANDs with 251, which drops only bit 2.
   */
  public void setLabelText(boolean v) {
    if (v)
      flag |= _LABEL;
    else
      flag &= (255 - _LABEL);
  }

  public boolean isLabelText() {
    return (flag & _LABEL) > 0;
  }

  /**
   * Returns the string form; getBoxedValue gives the typed object.
   */
  public Object getValue() {
    return toString();
  }

  /**
   * Dates come back as a String formatted in the default locale, not as a Date. The result is null
   * for no-data or untyped fields.
   */
  public Object getBoxedValue() {
    if (isNoData())
      return null;

    switch (type) {
    case T_BYTE:
      return Byte.valueOf(getByte());
    case T_SHORT:
      return Short.valueOf(getShort());
    case T_INT:
      return Integer.valueOf(getInt());
    case T_FLOAT:
      return Float.valueOf(getFloat());
    case T_DOUBLE:
      return Double.valueOf(getDouble());
    case T_LONG:
      return Long.valueOf(getLong());
    case T_DATE:
      return DateFormat.getDateTimeInstance().format(new java.util.Date(getDate()));
    case T_CHAR:
      return Character.valueOf(getChar());
    case T_STRING:
      return getString();
    case T_BOOLEAN:
      return Boolean.valueOf(getBoolean());
    default:
      return null;
    }
  }

  /**
   * Gives "nodata" when the flag is set and "" for an untyped field; a string field may give null.
   */
  public String toString() {

    if (isNoData())
      return "nodata";

    String s = "";

    switch (type) {

    case T_BYTE:

      return s + getByte();


    case T_SHORT:


      return s + getShort();


    case T_INT:

      return s + getInt();


    case T_FLOAT:

      return s + getFloat();

    case T_DOUBLE:

      return doubleToString(getDouble());

    case T_LONG:

      return s + getLong();

    case T_DATE:
      return s + DateFormat.getDateTimeInstance().format(new java.util.Date(getDate()));

    case T_CHAR:
      return s + getChar();

    case T_STRING:
      return getString();

    case T_BOOLEAN:
      return s + getBoolean();

    }

    return s;
  }

  /**
   * Whole numbers in int range drop the ".0", so 3.0 gives "3". For 1e10 the int cast saturates,
   * the comparison fails, and the result is "1.0E10"; NaN gives "NaN".
   */
  private String doubleToString(double value) {
    if ((int) value == value)
      return Integer.toString((int) value);
    else
      return Double.toString(value);
  }

  public String getShortJavaTypeName() {
    return typeName[type];
  }

  /**
   * A non-Field argument gives false. isArray and contexts are not compared; hashCode below agrees
   * with this.
   */
  public boolean equals(Object o)
  {
      if(o == null)   return false;
      Field obj = null;

      try {
          obj = (Field) o;
      } catch(Exception e) { return false; }

      // name, displayName, the bytes, svalue, type and flag must all match.
      return ((name == obj.name) || (name != null && name.equals(obj.name))) &&
            ((displayName == obj.displayName) || (displayName != null && displayName.equals(obj.displayName))) &&
            bytesEqual(obj.vbytes) &&
            ((svalue == obj.svalue) || (svalue != null && svalue.equals(obj.svalue))) &&
            (type == obj.type) &&
            (flag == obj.flag);
  }

  public int hashCode()
  {
      // Uses only fields that equals also compares, so equal fields hash alike.
      return 31 * Arrays.hashCode(vbytes) + (svalue == null ? 0 : svalue.hashCode()) + type;
  }

  private boolean bytesEqual(byte[] bits)
  {
      if(vbytes == null && bits == null) return true;
      if((vbytes == null && bits != null) || (vbytes != null && bits == null)) return false;
      if(vbytes.length != bits.length) return false;

      for(int i = 0; i < vbytes.length; i++)
          if(vbytes[i] != bits[i]) return false;

      return true;
  }

  /**
   * A null or no-data argument gives 1, or 0 if this is also no-data, and a no-data this against a
   * value gives -1. The other field is read with this field's getter. Booleans compare as bytes,
   * so false sorts before true. Numeric types compare via convertToDouble, so int 3 equals double
   * 3.0. Untyped fields give 1, and a non-Field argument throws ClassCastException.
   */
  public int compareTo(Object o) {
    Field fo = (Field) o;

    if (fo == null)
      return isNoData() ? 0 : 1;
    if (fo.isNoData())
      return isNoData() ? 0 : 1;
    if (this.isNoData() || fo.isNoData())
      return -1;

    switch (type) {
    case T_BOOLEAN:
    case T_BYTE:
      byte b1 = getByte(), b2 = fo.getByte();
      return b1 > b2 ? 1 : (b1 < b2 ? -1 : 0);
    case T_SHORT:
    case T_INT:
    case T_LONG:
    case T_FLOAT:
    case T_DOUBLE:
      double d1 = convertToDouble(), d2 = fo.convertToDouble();
      return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
    case T_CHAR:
      char c1 = getChar(), c2 = fo.getChar();
      return c1 > c2 ? 1 : (c1 < c2 ? -1 : 0);
    case T_STRING:
      if (this.svalue == null)
        return fo.svalue == null ? 0 : -1;
      if (fo.svalue == null)
        return 1;
      return this.svalue.compareTo(fo.svalue);
    case T_DATE:
      long t1 = getDate(), t2 = fo.getDate();
      return t1 > t2 ? 1 : (t1 < t2 ? -1 : 0);
    }

    return 1;
  }

  public void setContexts(String[] param) {
    contexts = param;
  }

  public String[] getContexts() {
    return contexts;
  }

  public boolean isNoData() {
    return (flag & _NODATA) > 0;
  }

  /**
   * No setter touches flag, so the no-data bit stays set until setFlag changes it.
   */
  public void setNoData() {
    flag |= _NODATA;
    svalue = null;
    vbytes = null;
    type = 0;
  }

  public boolean isArray() {
    return isArray;
  }

  public byte getFlag()
  {
    return flag;
  }

  public void setFlag(byte flag)
  {
    this.flag = flag;
  }

  public byte[] getVbytes()
  {
    return vbytes;
  }

  /**
   * Stores the array as given and leaves type alone, so its length must suit the current type.
   */
  public void setVbytes(byte[] vbytes)
  {
    this.vbytes = vbytes;
  }

  public String getSvalue()
  {
    return svalue;
  }

  public void setSvalue(String svalue)
  {
    this.svalue = svalue;
  }

  /**
   * When true, the scalar setters refuse and the getters return sentinels.
   */
  public void setArray(boolean isArray)
  {
    this.isArray = isArray;
  }
}
