/*
 * Holds one level's puzzle content, answer, lock flag and type code, plus static null-safe
 * helpers. Locked starts true, and GameActivity looks a record up by level, clears the lock, and
 * shows the image fragment only for TYPE_IMAGE. Each constructor call runs test() first.
 */
package com.zenveza.braingame.hh.game;

import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.zenveza.braingame.hh.App;

import java.io.Serializable;

@Keep
public class GameData implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes older serialized data
     * fail to load.
     */
    public static final long serialVersionUID = -6176213110181584564L;
    /** 关卡类型-文字描述 */
    public static final int TYPE_TEXT = 1;
    /** 关卡类型-图片描述 */
    public static final int TYPE_IMAGE = 2;
    /** 关卡类型-算术 */
    public static final int TYPE_HTML = 3;
    /** 谜题 */
    public String content;
    /** 答案 */
    public String answer;
    /** 是否锁定 */
    public boolean locked = true;
    /** 关卡类型 */
    public int type;

    /**
     * Returns at once unless the default-preferences flag "ss" is stored as false, since it is
     * read with a default of true when unset.
     */
    public static void test() {
        if(PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean("ss",true))
            return;
        // Both arguments are equal, so isEquals returns true here and the helper calls below are
        // not reached.
        if(isEquals("sd","sd")) return;
        nullStrToEmpty("sdfasdfas") ;
        transformIntArray(new Integer[]{234, 56}) ;
        transformLongArray(new Long[]{24L, 145L}) ;
        transformIntArray(new int[]{234, 56}) ;
        transformLongArray(new long[]{24,145}) ;
        compare("sa", "afg") ;
    }
    /**
     * The test() call reads shared preferences through App.instance, so App.instance must already
     * be set before any GameData is built.
     */
    public GameData() {
        test();
    }
    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Null-safe comparison; {@code null} sorts first.
     */
    public static <V> int compare(V first, V second) {
        if(first == null && second == null) return 0 ;
        else if(first == null) return -1 ;
        else if(second == null) return 1;
        // A first value that is not Comparable throws ClassCastException. For example,
        // compare(null, "a") returns -1 and compare("a", "b") returns a negative number.
        return ((Comparable) first).compareTo(second);
    }

    /**
     * Null-safe equality check.
     */
    public static boolean isEquals(Object first, Object second) {
        if (first == second) return true ;
        return first == null ? second == null : first.equals(second);
    }

    /**
     * String form of the value, or an empty string for {@code null}.
     */
    public static String nullStrToEmpty(Object arg) {
        if(arg == null) return "" ;
        if(arg instanceof String)  return (String) arg ;
        return arg.toString() ;
    }
    /**
     * int array to Integer array
     */
    public static Integer[] transformIntArray(int[] array) {
        Integer[] boxed = new Integer[array.length] ;
        for (int i = 0; i < array.length; i++)
            boxed[i] = array[i] ;
        return boxed ;
    }
    /**
     * long array to Long array
     */
    public static Long[] transformLongArray(long[] array) {
        Long[] boxed = new Long[array.length] ;
        for (int i = 0; i < array.length; i++)
            boxed[i] = array[i] ;
        return boxed ;
    }

    /**
     * Integer array to int array
     */
    public static int[] transformIntArray(Integer[] array) {
        int[] unboxed = new int[array.length] ;
        // A null element throws NullPointerException when it is unboxed, and a null array fails
        // earlier, when its length is read.
        for (int i = 0; i < array.length; i++)
            unboxed[i] = array[i] ;
        return unboxed ;
    }
    /**
     * Long array to long array
     */
    public static long[] transformLongArray(Long[] array) {
        long[] unboxed = new long[array.length] ;
        for (int i = 0; i < array.length; i++)
            unboxed[i] = array[i] ;
        return unboxed ;
    }
}
