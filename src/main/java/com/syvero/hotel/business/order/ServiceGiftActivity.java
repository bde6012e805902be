/*
 * Builds one gift-service editor view per service group passed in the launching intent, pre-fills
 * each view with its matching default item, and on submit returns the chosen items to the caller.
 * onCreate runs initViews before loadServices, because loadServices appends views to the container
 * that initViews looks up. On submit, the container's editor views are read in order. The first
 * validation error shows a toast and leaves the activity open without a result. Otherwise the
 * non-null items go back under "services" with RESULT_OK.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.ServiceGiftView;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.serviceItem;
import com.syvero.hotel.model.unitGroupService;

import java.util.ArrayList;
import java.util.Date;

import unnamed.TextHelper;

public class ServiceGiftActivity extends BaseActivity{

    /**
     * Field values are copied from intent extras in loadServices and passed unchanged into every
     * ServiceGiftView constructed there.
     */
    ArrayList<unitGroupService> serviceGroups;

    ArrayList<serviceItem> defaultItems;

    LinearLayout serviceContainer;

    Date checkInDate;

    Date checkOutDate;

    int bedLimit;
    int peopleLimit;
    boolean isLandlord;

    /**
     * Kept so the submit listener can build its Toast, since inside that anonymous class `this` is
     * the listener rather than the activity.
     */
    private Context activityContext;



    View submitButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_service_gift);
        initViews();
        loadServices();
    }

    private void loadServices() {
        Intent intent = getIntent();
        // Only the "services" extra is checked. Without it the container stays empty, and submit
        // returns an empty list.
        if(!intent.hasExtra("services")){
            return;
        }
        //有赠品，init赠品的数据
        bedLimit = intent.getIntExtra("bedLimit",0);
        peopleLimit = intent.getIntExtra("peopleLimit",0);
        isLandlord = intent.getBooleanExtra("isLandlord",false);
        checkInDate = (Date) intent.getSerializableExtra("checkInDate");
        checkOutDate = (Date) intent.getSerializableExtra("checkOutDate");
        serviceGroups = (ArrayList<unitGroupService>) intent.getSerializableExtra("services");
        // Callers that pass "services" must also pass "default", because the inner loop below
        // iterates it without a null check.
        defaultItems = (ArrayList<serviceItem>) intent.getSerializableExtra("default");

        //根据服务生成UI

        for (unitGroupService service : serviceGroups) {
            ServiceGiftView serviceGiftView = new ServiceGiftView(this,getSupportFragmentManager(),bedLimit,peopleLimit,isLandlord,checkInDate,checkOutDate);
            serviceGiftView.setData(service);

            //通过默认值更新
            for (serviceItem serviceItem : defaultItems) {
                // A group matches a default item by the ID of its first UnitGroupServiceList
                // entry, so every group needs at least one entry. The break keeps the first
                // matching default item; for example, with defaults of ids 5 and 12, a group whose
                // first entry ID is 12 receives item 12.
                if(serviceItem.id==service.UnitGroupServiceList.get(0).ID){
                    serviceGiftView.setServiceItem(serviceItem);
                    break;
                }
            }

            // Views are added in serviceGroups order, which is also the order submit collects them
            // in.
            serviceContainer.addView(serviceGiftView);
        }

    }

    private void initViews() {
        TJCommonHeader tjCommonHeader = (TJCommonHeader) findViewById(R.id.header);
        tjCommonHeader.initHeader(R.drawable.back_btn_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(R.string.activity_title_service_gift));
        // This must be assigned before loadServices runs, since that method adds children to it.
        serviceContainer = (LinearLayout) findViewById(R.id.ll_service_container);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                Intent intent = new Intent();
                ArrayList<serviceItem> datas = new ArrayList<serviceItem>();
                for (int i=0;i<serviceContainer.getChildCount();i++) {
                    View child = serviceContainer.getChildAt(i);
                    // Any child that is not a ServiceGiftView is skipped rather than read.
                    if(child instanceof ServiceGiftView){
                        ServiceGiftView serviceGiftView = (ServiceGiftView) child;
                        String errorTips = serviceGiftView.getValidationError();
                        // One invalid view aborts the whole submit, and items already collected in
                        // datas are discarded.
                        if(TextHelper.isNotEmpty(errorTips)){//有错，提示错误
                            Toast.makeText(activityContext,errorTips, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        serviceItem data = serviceGiftView.getData();
                        // A null result means this view contributes nothing, so it is left out of
                        // the returned list.
                        if(data!=null){//如果这个要显示
                            datas.add(data);
                        }
                    }

                }
                intent.putExtra("services",datas);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }


}
