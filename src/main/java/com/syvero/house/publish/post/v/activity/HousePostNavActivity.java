package com.syvero.house.publish.post.v.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.house.publish.path.v.activity.HousePathIntroductionActivity;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.activity.HouseServiceFacilityActivity;
import com.syvero.publishhouse.activity.NewHouseUploadPhotosActivity;
import com.syvero.publishhouse.activity.PriceManageActivity;
import com.syvero.publishhouse.activity.QualificationManageActivity;

/**
 * The publish overview of one house (route posthouse/nav, whose houseUnitId arrives as
 * base_in_data): a list of the parts to fill in, each opening its editing screen with the house's id.
 */
public class HousePostNavActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String[] STEPS = {"房屋照片", "入住路线", "配套设施", "价格设定", "相关资质"};

    private String houseUnitId;

    public static void start(Context context, String houseUnitId) {
        Intent intent = new Intent(context, HousePostNavActivity.class);
        intent.putExtra("base_in_data", houseUnitId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("base_in_data");
        houseUnitId = id == null ? null : String.valueOf(id);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(houseUnitId == null ? "发布房屋" : "房屋 " + houseUnitId);
        root.addView(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, STEPS));
        list.setOnItemClickListener(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                intent.setClass(this, NewHouseUploadPhotosActivity.class);
                break;
            case 1:
                intent.setClass(this, HousePathIntroductionActivity.class);
                break;
            case 2:
                intent.setClass(this, HouseServiceFacilityActivity.class);
                break;
            case 3:
                intent.setClass(this, PriceManageActivity.class);
                break;
            default:
                intent.setClass(this, QualificationManageActivity.class);
                intent.putExtra("unitId", houseUnitId);
                break;
        }
        intent.putExtra("houseUnitId", houseUnitId);
        startActivity(intent);
    }
}
