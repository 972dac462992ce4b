/*
 * Lenient conversions from arbitrary objects to numbers, dates, booleans and strings, plus
 * comma-list membership and case-insensitive equality. Each converter takes the object's string
 * form and parses it. For null or unparsable input it returns the caller's default instead of
 * throwing. The one-argument overloads supply 0, 0.0, 0F, an empty string or a fixed fallback
 * date.
 */
package com.ralsalor.foundation.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConvertUtil {

    public static int ToInt32(Object object){
        return ToInt32(object,0);
    }

    public static int ToInt32(Object object,int default_value){
        if(object==null){
            return default_value;
        }
        int nRet = default_value;
        try {
            String sVal = String.valueOf(object);
            // parseInt is strict. "12.5", text with surrounding spaces, or a value past int range
            // such as 5000000000 all yield the default.
            nRet = Integer.parseInt(sVal);
        }
        catch(Exception e){
            nRet = default_value;
        }
        return nRet;
    }

    public static long ToInt64(Object object){
        return ToInt64(object,0);
    }

    /**
     * The default is an int, widened to long.
     */
    public static long ToInt64(Object object,int default_value){
        if(object==null){
            return default_value;
        }
        long nRet = default_value;
        try {
            String sVal = String.valueOf(object);
            nRet = Long.parseLong(sVal);
        }
        catch(Exception e){
            nRet = default_value;
        }
        return nRet;
    }

    public static Date ToDateTime(Object object){
        // Built fresh on each call, so a caller that changes the returned Date affects no other
        // caller.
        Date defaultDate=new Date(0,0,1);
        return  ToDateTime(object,defaultDate);
    }

    public static Date ToDateTime(Object object,Date default_value){
        if(object==null){
            return default_value;
        }
        Date result = default_value;
        // The formatter is created per call, so threads share no SimpleDateFormat state. parse
        // reads a leading match, so trailing text is ignored. A Date's own toString output does
        // not match the pattern and yields the default.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            String val=object.toString();
            result = format.parse(val);
        } catch (ParseException e) {
            result = default_value;
        }
        return result;
    }

    public static Double ToDouble(Object object){
        return  ToDouble(object,0.0);
    }

    public static Double ToDouble(Object object,Double default_value){
        if(object==null){
            return default_value;
        }
        Double result = default_value;
        try {
            String sVal = String.valueOf(object);
            // Unlike parseInt, parseDouble accepts surrounding whitespace and strings such as
            // "NaN" or "Infinity".
            result = Double.parseDouble(sVal);
        }
        catch(Exception e){
            result = default_value;
        }
        return  result;
    }

    public static Float ToFloat(Object object){
        return  ToFloat(object, 0F);
    }

    public static Float ToFloat(Object object,Float default_value){
        if(object==null){
            return default_value;
        }
        Float result = default_value;
        try {
            String sVal = String.valueOf(object);
            result = Float.parseFloat(sVal);
        }
        catch(Exception e){
            result = default_value;
        }
        return  result;
    }

    public static Boolean ToBoolean(Object object){
        if(object==null){
            return false;
        }
        boolean result = false;
        String sVal = String.valueOf(object);
        // Lowercased and trimmed first, so " YES " becomes "yes" and returns true. Only the five
        // words below give true; "2" gives false.
        sVal =  sVal.toLowerCase().trim();
        if(TextUtils.isEmpty(sVal)){
            return  false;
        }

        result = (sVal.equals("1") || sVal.equals("true") || sVal.equals("ok")  || sVal.equals("yes") || sVal.equals("success"));
        return  result;
    }

    public static String ToString(Object object){
        return  ToString(object,"");
    }

    public static String ToString(Object object,String default_value){
        if(object==null){
            return  default_value;
        }

        String result = String.valueOf(object);
        if(TextUtils.isEmpty(result)){
            return  default_value;
        }
        String temp_result = result.toLowerCase().trim();
        // The text "null" in any case or padding maps to the default, so " Null " gives the
        // default. Other values come back untrimmed, so " a " stays " a ".
        if(temp_result.equals("null")){
            return  default_value;
        }
        return  result;
    }

    public static Boolean Contains(String check , int value){
        return  Contains(check, String.valueOf(value));
    }

    public static Boolean Contains(String check ,String value){
        if(TextUtils.isEmpty(check)){
            return  false;
        }

        if(TextUtils.isEmpty(value)){
            return  false;
        }

        boolean result = false;
        // Contains("1,2,3", 2) is true. Entries are not trimmed, so "1, 2" does not match "2". An
        // empty check or value gives false.
        String[] check_list = check.split(",");
        for(String temp_check:check_list){
            if(value.equalsIgnoreCase(temp_check)){
                return true;
            }
        }


        return  result;
    }

    public static  Boolean Equal(String value,Object dest_value){
        // A null object becomes "", so it equals only an empty value.
        String destValue = ToString(dest_value,"");
        return  Equal(value,destValue);
    }

    public static Boolean Equal(String value,String dest_value){
        // Two empty values are equal and empty versus non-empty is not. Otherwise the comparison
        // ignores case.
        if(TextUtils.isEmpty(value)){
            return  TextUtils.isEmpty(dest_value);
        }

        if(TextUtils.isEmpty(dest_value)){
            return  false;
        }

        return value.equalsIgnoreCase(dest_value);
    }


    public static String toUtf8(String msg){
       if(TextUtils.isEmpty(msg)){
           return  "";
       }

        String fullUtf8Msg = "";
        try {
            // Round-trips the text through UTF-8 bytes. Empty or null input returns "", as does an
            // unsupported charset.
            fullUtf8Msg = new String(msg.getBytes("UTF-8"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return fullUtf8Msg;
    }
}
