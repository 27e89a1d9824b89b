/*
 * Fills the whole screen with a bare WebView built in code, with no layout file, and loads the
 * policy address into it using the WebView's default settings.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obdevio.resepmakananlezatindonesia.data.StaticData;

/**
 * Shows the privacy policy page that config.json names (StaticData.pp_link).
 */
public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(StaticData.pp_link);
    }
}
