/*
 * Static bridge methods: ad commands are routed by name to the activity's ADMgr, settings JSON is
 * copied into C, and small helpers show a web dialog, copy text, keep the screen on or exit.
 * Methods that touch ads or the UI read the static activity field, so it must be assigned before
 * they are called. UI work is posted with runOnUiThread.
 */
package s.and;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import demo.MainActivity;

import java.lang.reflect.Field;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONObject;

import s.ad.ADMgr;

public class MyBridge {
    static public MainActivity activity;
    static String TAG = "MyBridge";
    public static void showWebView(String url, String dialogTitle) {
        // The dialog is built on the UI thread because this method may be called from another
        // thread; url and title are passed on unchanged.
        activity.runOnUiThread(()->{
            WebViewDialog webViewDialog = new WebViewDialog(activity, url, dialogTitle);
            webViewDialog.show();
        });
    }

    static public void doAdMethod(String methodName) {
        AndLog.i(TAG, "doAdMethod: " + methodName);
        // Names must match exactly, except initAdMgr, which matches by prefix and passes the whole
        // string on. An unknown name does nothing, and a null name throws at the first equals.
        ADMgr adMgr = activity.adMgr;
        if (methodName.equals("loadInterThenShow")){
            adMgr.loadInterThenShow();
        }
        else if(methodName.equals("loadBanner")) {
            adMgr.loadBanner();
        }
        else if(methodName.equals("removeBanner")) {
            adMgr.removeBanner();
        }
        else if(methodName.equals("loadOpenThenShow")) {
            adMgr.loadOpenThenShow();
        }
        else if(methodName.equals("loadRewardThenShow")) {
           adMgr.loadRewardThenShow();
        }
        else if(methodName.startsWith("initAdMgr")) {
            adMgr.initAdMgr(methodName);
        }
    }

    static public void nativeShouldReward() {
        ConchJNI.RunJS("shouldReward()");
    }

    static public void fillAndroidC(String jsonstr){
        try {
            // Each public field of C whose name is a key in the JSON gets that value by
            // reflection, and keys without a matching field are ignored: {"release":true,"x":1}
            // sets only C.release.
            JSONObject o = new JSONObject(jsonstr);
            Field[] fields = C.class.getFields();
            String fname ;
            for( Field f: fields){
                fname = f.getName();
                if(o.has(fname)){
                    f.set(null, o.get(fname));
                }
            }
        }
        catch (Exception e){
            // A malformed string, or a value whose type does not fit its field, ends the loop
            // here; fields set before it keep their new values.
            AndLog.i(TAG, "fillAndroidC 失败:" + e);
        }
    }

    static public void printC(){
        try {
            Field[] fields = C.class.getFields();
            AndLog.i(TAG, "## printC BEGIN ##");
            for(Field f : fields){
                // Logs through AndLog, so nothing appears when C.release is true, unlike C.print,
                // which calls Log directly.
                AndLog.i(TAG, f.getName()+ ":"+ f.get(null));
            }
            AndLog.i(TAG, "## printC END ##");
        } catch (Exception e) {

        }
    }

    public static void alertExit(){
        AndLog.i(TAG,"alertExit");
        ExportJavaFunction.alertExit("您确定要退出吗？");
    }

    public static void wakeLock(){
        AndLog.i(TAG,"wakeLock");
        ExportJavaFunction.setScreenWakeLock(true);
    }

    public static void exitGame(){
        AndLog.i(TAG,"exitGame");
        ExportJavaFunction.exit();
    }

    public static String getChId(){
        return Ch.channel;
    }

    public static void copyToClipboard(String str){
       // The clipboard is written on the calling thread; only the toast is posted to the UI
       // thread.
       ClipboardManager cm =  (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
       ClipData data = ClipData.newPlainText("id", str);
       cm.setPrimaryClip(data);
       activity.runOnUiThread(()->{
           Toast.makeText(activity, "已复制:"+str, Toast.LENGTH_SHORT).show();
       });
    }

    public static String getAndroidVersion(){
        return "2.3";
    }
}
