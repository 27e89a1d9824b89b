/*
 * One-shot message activity. The heading view is touched only when its extra is present, and OK
 * simply finishes, returning to the page below.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.R;

/**
 * Shows the "message" extra over the page that started it, under the "appsaja" extra as a heading
 * when one is given, until OK closes it.
 */
public class Dialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        ((TextView) findViewById(R.id.txtMessage)).setText(getIntent().getStringExtra("message"));
        String appsaja = getIntent().getStringExtra("appsaja");
        // Without the extra, the heading keeps whatever visibility the dialog layout gives it.
        if (appsaja != null) {
            TextView txtAppsaja = (TextView) findViewById(R.id.txtAppsaja);
            txtAppsaja.setText(appsaja);
            txtAppsaja.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
