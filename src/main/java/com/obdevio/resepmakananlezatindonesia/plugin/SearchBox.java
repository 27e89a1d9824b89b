/*
 * Small activity whose only action is the Go button: the typed text is trimmed and, if anything
 * remains, passed to SearchPage before the box closes.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.pages.SearchPage;

/**
 * Asks for a word and opens SearchPage with it as the "query" extra.
 */
public class SearchBox extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_box);
        final EditText edtSearch = (EditText) findViewById(R.id.edtSearch);
        findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = edtSearch.getText().toString().trim();
                // A blank or all-space entry does nothing and leaves the box open.
                if (!query.equals("")) {
                    Intent i = new Intent(getApplicationContext(), SearchPage.class);
                    i.putExtra("query", query);
                    startActivity(i);
                    // Finishing removes the box, so Back from the results goes to the page under
                    // it.
                    finish();
                }
            }
        });
    }
}
