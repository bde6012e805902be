/*
 * Screen that lists description templates passed in through the "model" extra and returns the
 * chosen template's cn text as the "template" result. start launches it for a result with request
 * code 0. onCreateContent builds the header, list and adapter, and a click tracks the choice, sets
 * the result and finishes.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.response.HouseDescTemplate;

import java.util.ArrayList;
import java.util.List;

import unnamed.DescTemplateAdapter;
import unnamed.PageContext;
import unnamed.ProjectNavigator;
import unnamed.PublishResources;

public class DescTemplateActivity extends BaseActivity {


    ListView listView;
    DescTemplateAdapter adapter;



    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(PublishResources.LayoutRes.activity_desc_template);
        initHeader();
        listView = (ListView) findViewById(PublishResources.IdRes.post_house_template_list);
        // Created with no data; loadTemplates fills it right after the click listener is attached.
        adapter = new DescTemplateAdapter(this, null);
        listView.setAdapter(adapter);
        adapter.setOnTemplateClickListener(new DescTemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(HouseDescTemplate template) {
                // Tracks the template id plus one, so id "2" is sent as "3".
                showTip("" + (Integer.parseInt(template.descriptionTemplateId) + 1), template.title);

                Intent intent = new Intent();
                intent.putExtra("template",template.cn);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        loadTemplates();
    }

    private void loadTemplates() {
        try {
            // The extra is cast unchecked; any failure is printed and leaves the adapter without
            // data.
            List<HouseDescTemplate> templates = (List<HouseDescTemplate>) getIntent().getSerializableExtra("model");
            adapter.setData(templates);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public static void start(PageContext page, ArrayList<HouseDescTemplate> templates)
    {
        Intent intent = new Intent(page.getActivity(), DescTemplateActivity.class);
        intent.putExtra("model", templates);
        // Starts through the page wrapper so the page receives the result.
        page.startActivityForResult(intent, 0);
    }

    public static void start(Context context, ArrayList<HouseDescTemplate> templates){
        Intent intent = new Intent(context, DescTemplateActivity.class);
        intent.putExtra("model", templates);

        // Only an Activity can receive the result; other contexts start the screen without one.
        if(context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, 0);
        }
        else{
            context.startActivity(intent);
        }
    }

    private void initHeader() {
        TJCommonHeader tjCommonHeader = (TJCommonHeader) findViewById(PublishResources.IdRes.top_header);
        tjCommonHeader.init(PublishResources.DrawableRes.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Back is tracked with "1" and the label 返回.
                showTip("1", "返回");
            }
        }, null, null, "描述模板");
    }

    private void showTip(String percent, String text){
        ProjectNavigator.track(this, percent, text);
    }
}
