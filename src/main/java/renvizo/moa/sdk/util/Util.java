/*
 * Static helpers with no shared state: lenient number parsing with defaults, time-stamp and UUID
 * IDs, and date normalizing and formatting. They also copy between objects and uppercase-keyed
 * maps or JSONObjects by reflection, and handle URL and Base64 coding, HTML escaping and paging
 * arithmetic. getEntity reads map values into fields, converting text through toLong, toInteger
 * and Str2Date, and recurses into list fields; toJsonObj and obj2Map go the other way. Str2Date
 * relies on padLeft, getNewIdStr joins getDateIdStr and getUuidStr, and toJsonStr wraps toJsonObj.
 * Each date call builds its own SimpleDateFormat, so no formatter is shared across threads.
 */
package renvizo.moa.sdk.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Blob;
import java.sql.Clob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

@SuppressWarnings({"rawtypes" })
public class Util {
	
	public static int toInteger(String integer) {
        return toInteger(integer, 0);
    }
	
	public static int toInteger(String integer,int def) {
		int ret = 0;
		// Integer.parseInt throws NumberFormatException for null, empty text, surrounding spaces
		// or values past int range such as "2147483648"; each of these falls back to def.
		try{
			ret = Integer.parseInt(integer);
		}catch(NumberFormatException e){
			ret = def;
		}
		return ret;
	}
	
	/**
	 * 获取 时间戳 字符串
	 * @return
	 */
	public static String getDateIdStr(){
		// The pattern yields 17 digits, so the ID's length is fixed.
		String format = "yyyyMMddHHmmssSSS"; 				//格式化
		SimpleDateFormat formatter = new SimpleDateFormat(format);      
		// The zone is fixed to GMT+8, so the ID does not depend on the server's default zone.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));   
		return formatter.format(new Date());
	}
	
	/**
	 * 获取 UUID ID
	 * @return
	 */
	public static String getUuidStr() {
		// A 36-character UUID minus its four hyphens leaves 32 uppercase hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
	}
	
	/**
	 * 生成新的ID（时间戳+UUID）
	 * @return
	 */
	public static String getNewIdStr(){
		// 17 time digits plus 32 hex characters give a 49-character ID. The time prefix makes IDs
		// sort by creation time, and the UUID part keeps IDs from the same millisecond apart.
		return getDateIdStr()+getUuidStr();
	}
	
	public static long toLong(String longStr) {
        return toLong(longStr, 0);
    }
	  
	public static long toLong(String longStr, long def) {
	        long ret = 0L;
	        try
	        {
	            // Long.parseLong rejects null, decimals such as "1.5" and out-of-range text, and
	            // each returns def.
	            ret = Long.parseLong(longStr);
	        }
	        catch (NumberFormatException e)
	        {
	            ret = def;
	        }
	        return ret;
	}
	public static String padLeft(String s, int n, char c) {
		if (s != null) {
            int add = n - s.length(); // may overflow int size...should not be a problem in real life
            // Pads only when s is shorter than n: padLeft("7", 2, '0') gives "07", while "123"
            // with n=2 stays "123"; null input gives null.
            if (add > 0) {
                StringBuffer str = new StringBuffer(s);
                char[] ch = new char[add];
                Arrays.fill(ch, c);
                str.insert(0, ch);
                return str.toString();
            } else {
                return s;
            }
        } else
            return null;
	}
	
	public static Date Str2Date(String lsDate) {
		// Any failure, including null input (trim throws NullPointerException, caught below),
		// returns null rather than this current time.
		Date lsReturnDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Splits date from time at the space, and a date alone gets midnight appended.
			String[] ld = lsDate.trim().split(" ");
			String s = "";
			String time = "";
			if (ld.length == 1) {
				time += "00:00:00";
				s = lsDate + " " + time;
			} else {
				// Each time part is padded to two digits, so "9:5" becomes "09:05:00"; more than
				// three parts fall back to midnight.
				String[] t = ld[1].split(":");
				switch (t.length) {
				case 1:
					time = padLeft(t[0], 2, '0') + ":00:00";
					break;
				case 2:
					time = padLeft(t[0], 2, '0') + ":" + padLeft(t[1], 2, '0') + ":00";
					break;
				case 3:
					String hour = padLeft(t[0], 2, '0');
					String minute = padLeft(t[1], 2, '0');
					String second = padLeft(t[2], 2, '0');
					time = hour + ":" + minute + ":" + second;
					break;
				default:
					time = "00:00:00";
					break;
				}

				s = ld[0] + " " + time;
			}
			// SimpleDateFormat is lenient by default, so an out-of-range part such as minute 75
			// rolls over instead of failing; a ParseException is caught and gives null.
			lsReturnDate = sdf.parse(s);
		} catch (Exception e) {
			return null;
		}
		return lsReturnDate;
	}
	
	/**
     * 将Date变量转换为指定格式的String
     */
	public static String Date2Str(Date myDate,String format) {
		String s = "";
		// A null date gives "" rather than throwing, but an invalid pattern still throws
		// IllegalArgumentException from the SimpleDateFormat constructor.
		if (null == myDate) {
			s = "";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			s = formatter.format(myDate);
		}
		return s;
	}
	
	 /**
     * 将Date变量转换为String
     */
	public static String Date2Str(Date myDate) {
		// Same as the two-argument form with yyyy-MM-dd HH:mm:ss, the pattern Str2Date parses.
		String s = "";
		if (null == myDate) {
			s = "";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			s = formatter.format(myDate);
		}
		return s;
	}
	
	// Fills the fields declared on t's own class, not inherited ones, reading each from m under
	// its uppercase name: field userName reads key USERNAME. Keys in other case are not found. t
	// must be non-null, and a null map returns null.
	public static <T> T getEntity(T t,Map m){
		if(m == null){
			return null;
		}
		Field[] fs = t.getClass().getDeclaredFields();        
		for(int i=0;i<fs.length ; i++){
			try {
				Field f = fs[i];
				f.setAccessible(true);
				Class<?> cls = f.getType();
				String fieldName = f.getName().toUpperCase();
				Object field = m.get(fieldName);
				// An absent key leaves the field at its current value.
				if(field != null){
					if(cls.equals(String.class)){
						f.set(t, field==null?null: field.toString());					
					}else if(cls.equals(Long.class)){
						// Unparseable numbers become 0 through toLong and toInteger; unparseable
						// dates become null. Decimals keep their fraction.
						f.set(t, field==null?null:toLong(field.toString()));
					}else if(cls.equals(Integer.class)){
						f.set(t, field==null?null:toInteger(field.toString()));
					}else if(cls.equals(BigDecimal.class)){
						// new BigDecimal throws NumberFormatException on non-numeric text, which
						// the catch below turns into an unchanged field.
						f.set(t, field==null?null:new BigDecimal(field.toString()));
					}else if(cls.equals(Date.class)){
						f.set(t, field==null?null:Str2Date(field.toString()));
					}else if(cls.equals(Boolean.class)){
						// Boolean.valueOf gives true only for "true" in any letter case; any other
						// text gives false.
						f.set(t, field==null?null:Boolean.valueOf(field.toString()));
					}else if(cls.equals(Clob.class)){
						// If the map holds another type, the cast throws ClassCastException, which
						// is caught and leaves the field unchanged.
						f.set(t, (Clob)field);
					}else if(cls.equals(Blob.class)){
						f.set(t, (Blob)field);
					}else if(cls.equals(ArrayList.class) || cls.equals(List.class)){
		                // List fields need a parameterized type and a JSONArray value; a list
		                // field declared without a type argument is skipped.
		                Type fc = f.getGenericType();
		                if(fc != null && fc instanceof ParameterizedType){
		                	ParameterizedType pt = (ParameterizedType) fc;
		                	Class genericClazz = (Class)pt.getActualTypeArguments()[0];	//得到泛型里的class类型对象。
		                	// The element class needs a no-argument constructor; setAccessible
		                	// allows a private one.
		                	Constructor c = genericClazz.getDeclaredConstructor();
		                	c.setAccessible(true);
		                	List<JSONObject> list = ((JSONArray)field).toList();
		                	List<Object> lt = new ArrayList<Object>();
		                	for(JSONObject json : list){
		                		// 每个元素创建新的实例
		                		Object ot = c.newInstance();
		                		// Recursion applies the same uppercase-key matching at every
		                		// level.
		                		lt.add(getEntity(ot, json.toMap()));
		                	}
		                	f.set(t, lt);
		                }		                
					}else if(cls.equals(Object.class)){
					}
				}
			} catch (Exception e) {
				// Per-field failures are printed and skipped, so the other fields still load and
				// the caller gets a partly filled object with no error signal.
				e.printStackTrace();
			}
		}
		return t;
	}
	
	// Writes each declared field of tt under its uppercase name, with nulls replaced by defaults:
	// "" for String and Date, and "0" for Long, Integer and BigDecimal. Numbers are stored as
	// strings, so Integer 5 becomes "5". Fields of other types, such as Clob and Blob, are not
	// written. tt must be non-null.
	public static <T> JSONObject toJsonObj(T tt){
		JSONObject obj = new JSONObject();
		Field[] fs = tt.getClass().getDeclaredFields();        
		for(int i=0;i<fs.length ; i++){
			try {
				Field f = fs[i];
				f.setAccessible(true);
				Class<?> cls = f.getType();
				String fieldName = f.getName().toUpperCase();
				Object field = f.get(tt);
				if(cls.equals(String.class)){
					obj.put(fieldName, field==null?"":field.toString());		
				}else if(cls.equals(Long.class)){
					obj.put(fieldName, field==null?"0":field.toString());
				}else if(cls.equals(Integer.class)){
					obj.put(fieldName, field==null?"0":field.toString());
				}else if(cls.equals(BigDecimal.class)){
					obj.put(fieldName, field==null?"0":field.toString());
				}else if(cls.equals(Date.class)){
					obj.put(fieldName,field==null?"":Date2Str((Date)field));
				}else if(cls.equals(Boolean.class)){
					// A null Boolean becomes the string "false", while a set one is stored as a
					// Boolean object, so readers of this key must accept both.
					obj.put(fieldName,field==null?"false":Boolean.valueOf(field.toString()));
				}else if(cls.equals(ArrayList.class) || cls.equals(List.class)){
	                Type fc = f.getGenericType();
	                if(fc != null && fc instanceof ParameterizedType){
	                	JSONArray list = new JSONArray();
	                	List olist = (List)field;
	                	for(Object ot: olist){
	                		// Each element is converted by recursion into its own uppercase-keyed
	                		// object.
	                		list.put(toJsonObj(ot));
	                	}
	                	obj.put(fieldName, list);
	                }
				}else if(cls.equals(Object.class)){
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
	
	/**
	 * URL 编码
	 * @param value
	 * @return
	 */
	public static String urlEncode(String value) {
		// URLEncoder uses form encoding, so a space becomes "+".
		return urlEncode(value,"UTF-8");
	}

	public static String urlEncode(String value, String encoding) {
		try {
			// An unsupported encoding name prints the error and returns value unchanged.
			value = URLEncoder.encode(value, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * URL 解码
	 * @param value
	 * @return
	 */
	public static String urlDecode(String value) {
		return urlDecode(value, "UTF-8");
	}

	public static String urlDecode(String value, String encoding) {
		try {
			// "+" decodes to a space; malformed percent sequences throw IllegalArgumentException,
			// which this catch does not handle.
			value = URLDecoder.decode(value, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static <T> String toJsonStr(T tt){
		// Goes through toJsonObj, so its uppercase keys and null defaults apply.
		return toJsonObj(tt).toString();
	}
	/**
	 * 判空
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str){
		// Whitespace-only text such as " " counts as non-null here, unlike isEmpty.
		return str == null || str.equals("");
	}
	
	/**
	 * 实体对象转map对象
	 * @param t
	 * @return
	 */
	public static <T> Map<String,Object> obj2Map(T t){
		return obj2Map(t,true);
	}
	 /**
	 * 实体对象转Map对象
	 * @param t
	 * @param upperflag true: key值大写 false: key值保持字段名
	 * @return
	 */
	public static <T> Map<String,Object> obj2Map(T t,boolean upperflag){
		Object obj = t;
		Field[] fs = obj.getClass().getDeclaredFields();
		Map<String,Object> m = new HashMap<String,Object>();
		for(int i=0;i<fs.length ; i++){
			try {
				Field f = fs[i];
				f.setAccessible(true);
				Object field = f.get(obj);
				// Null fields are left out of the map, and unlike toJsonObj, values keep their own
				// types.
				if(field != null){
					String fldName = f.getName();
					if(upperflag){
						// Uppercasing gives the key form getEntity looks up.
						fldName = fldName.toUpperCase();
					}
					m.put(fldName,field);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return m;
	}
	

	/**
	 * html 特殊字符 转义
	 * @param strOriginal
	 * @return
	 */
	public static String ParseForHtml ( String strOriginal ) {
		return ParseForHtml( strOriginal, false );
	}
	
	/**
	 *  html 特殊字符 转义
	 * @param strOriginal
	 * @param isNullReplaceDoubleLine
	 * @return
	 */
	public static String ParseForHtml ( String strOriginal, boolean isNullReplaceDoubleLine ) {
		
		if ( strOriginal == null || strOriginal.length() == 0 ) {
			return strOriginal;
		} else {
			// Angle brackets are escaped before line breaks become <br>; otherwise the inserted
			// tags would turn into &lt;br&gt;.
			strOriginal = strOriginal.replaceAll ( "<", "&lt;" );
			strOriginal = strOriginal.replaceAll ( ">", "&gt;" );
			// \r\n is replaced before lone \r and \n, so a Windows line break gives one <br>, not
			// two.
			strOriginal = strOriginal.replaceAll ( "\r\n", "<br>" );
			strOriginal = strOriginal.replaceAll ( "\r", "<br>" );
			strOriginal = strOriginal.replaceAll ( "\n", "<br>" );
			// Spaces are replaced last; "<br>" has no space, so "a b\r\nc" gives "a&nbsp;b<br>c".
			strOriginal = strOriginal.replaceAll ( " ", "&nbsp;" );
			if (strOriginal.equals("") && isNullReplaceDoubleLine) {
				strOriginal += "--";
			}
			
			return strOriginal;
		}
	}
	
	/**
	 * string判空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str){
		// Trims first, so "  " counts as empty, unlike isNull.
		return (str == null || str.trim().equals(""));
	}
	
	/**
	 * base64 编码方法
	 * @param data 二进制数据
	 * @return base64 编码后字符串
	 */
	public static String encodeBase64Data(byte[] data) {
		if(data == null){
			return null;
		}
		// Base64 output is ASCII, so decoding it with the platform default charset gives the same
		// text under common charsets.
		return new String(Base64.encodeBase64(data));
	}
	
	/**
	 * base64解码 方法
	 * @param data base64字符串
	 * @return 二进制数据
	 */
	public static byte[] decodeBase64Data(String data) {
		if(data == null){
			return null;
		}
		byte[] bs = null;
		try {
			// getBytes uses the platform default charset.
			bs = Base64.decodeBase64(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bs;
	}
	
	/**
	 * 计算当前分页页码
	 * @param StartIndex
	 * @param RecordCount
	 * @return
	 */
	public static int calPageNo(int StartIndex, int RecordCount){
		// Turns a zero-based start index into a one-based page: StartIndex 20 with RecordCount 10
		// gives 20/10+1 = 3. A RecordCount of 0 falls back to pages of 10, so StartIndex 25 gives
		// page 3.
		int pageIndex = StartIndex /(RecordCount==0?10:RecordCount) +1;
		// A result of 0 arises only when the quotient is -1, as with StartIndex -10 and
		// RecordCount 10, and is raised to page 1.
		return pageIndex==0?1:pageIndex;
	}
	
	/**
	 *  格式化 时间类型数据 保留小时分秒数据
	 * @param dt
	 * @return
	 */
	public static String formatDateStrHs(String dt){
		// Null or blank gives "", and longer text is cut to 19 characters, the length of
		// yyyy-MM-dd HH:mm:ss, which drops a trailing fraction such as ".0". Shorter text passes
		// through unchanged.
		if(isEmpty(dt)){
			dt = "";
		}else if(dt.length()>19){
			dt = dt.substring(0, 19);
		}
		return dt;
	}
}
