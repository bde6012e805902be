/*
 * Simple question-and-answer screen. onCreate sets the layout, then calls initViews before
 * setEvent, because setEvent uses the back button and title that initViews looks up. The title
 * text comes from a string resource, and the back button closes the screen.
 */
package com.raltalia.android.shortrent.modules.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * 类描述：常见问题
 */
public class AnswerQuestionActivity extends Activity implements View.OnClickListener {
    
    private Button butnLeft;
    private TextView mainTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_question_page);
        
        initViews();
        setEvent();
    }
    
    private void initViews() {
        butnLeft = (Button) findViewById(R.id.butnLeft);
        mainTitle = (TextView) findViewById(R.id.tv_navigation_title);
    }
    
    private void setEvent() {
        butnLeft.setOnClickListener(this);
        
        butnLeft.setVisibility(View.VISIBLE);
        mainTitle.setVisibility(View.VISIBLE);
        
        mainTitle.setText(getResources().getString(R.string.answer_question_page_time));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so this identity check matches
        // its clicks and ends the activity.
        if (v == butnLeft) {
            finish();
        }
    }
    
}
