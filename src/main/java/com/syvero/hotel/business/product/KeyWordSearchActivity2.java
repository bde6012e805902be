/*
 * Puts the earlier keyword back into the edit box. On confirm, it wraps the trimmed word and the
 * caller's city into a KeywordSearchItem and returns it as the result. A blank word keeps the
 * screen open and returns nothing.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;

/**
 * The home's keyword screen (request 24): the word typed for the city in "extra_city_id" /
 * "extra_city_name" goes back as the KeywordSearchItem "extra_filter_model", with that city as
 * its destination. "extra_search_key" is the keyword already chosen.
 */
public class KeyWordSearchActivity2 extends BaseActivity {

    private EditText keywordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_search2);
        keywordEdit = (EditText) findViewById(R.id.keyword_search_edit);
        // extra_search_key is optional; without it the box starts empty.
        String key = getIntent().getStringExtra("extra_search_key");
        if (key != null) {
            keywordEdit.setText(key);
        }
        findViewById(R.id.keyword_search_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The word is trimmed before the check, so input made only of whitespace counts as
                // empty and the click does nothing.
                String word = keywordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    return;
                }
                KeywordSearchItem item = new KeywordSearchItem();
                // The typed word serves as both the label and the value of the item.
                item.label = word;
                item.value = word;
                // Without extra_city_id the destination id falls back to 0. Without
                // extra_city_name, desName is null.
                item.desId = getIntent().getIntExtra("extra_city_id", 0);
                item.desName = getIntent().getStringExtra("extra_city_name");
                Intent data = new Intent();
                data.putExtra("extra_filter_model", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
