package s.and;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import net.zentazo.cyjl.R;

/**
 * A dialog that shows a page in a WebView under a title and a close icon. The constructor only
 * stores the URL and title, and onCreate uses them to build the layout and load the page.
 */
public class WebViewDialog extends Dialog {
    String url;
    String title;

    public WebViewDialog(Context context,String url, String title) {
        super(context,R.style.Splash);
        this.url = url;
        this.title = title;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview);
        WebView webView = findViewById(R.id.webview);
        ImageView close = findViewById(R.id.close_dialog);
        close.setOnClickListener((l)->{
            this.dismiss();
        });
        TextView tTitle = findViewById(R.id.dialog_title);
        // A null title leaves the text that the layout defines.
        if(title != null){
            tTitle.setText(title);
        }

        WebSettings settings = webView.getSettings();
        // JavaScript is turned on for the page, and its scripts may open windows automatically.
        settings.setJavaScriptEnabled(true);
        //设置js可以直接打开窗口，如window.open()，默认为false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);

    }


}
