/*
 * Holds app-wide settings as public static fields, mostly ad IDs and flags, which
 * MyBridge.fillAndroidC fills by field name from JSON; print logs each one.
 */
package s.and;

import android.util.Log;

import java.lang.reflect.Field;

public class C {
    public static String gdt_appid;
    public static String gdt_inter;
    public static String gdt_ban;
    public static String gdt_open;
    public static String gdt_reward;
    public static String ks_appid;
    public static String ks_inter;
    public static String ks_reward;
    public static String ks_open;
    public static String appname;
    public static boolean test_ad;
    public static boolean release;

    static public void print(){
       // getFields returns only public fields, and every field here is static, so each is read
       // with a null target; read errors are skipped.
       Field[] fields = C.class.getFields();
       for( Field f : fields){
           try {
               Log.i("C",f.getName() + "=" + f.get(null));
           }catch (Exception e){
           }
       }
    }

}
