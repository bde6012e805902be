/*
 * Shows the route guide and the example route, and leads to the editor. onCreate reads the house
 * id, builds a text-only layout and, when the id is known, asks RenleTorListPresenter for the
 * house's routes. The presenter answers through the View2 callbacks, and only setDemoContent and
 * setPageStatus change the screen. The make button opens HousePathEditV2Activity at node 0. A
 * saved route coming back from it is forwarded unchanged to this screen's caller, and the guide
 * closes.
 */
package com.syvero.house.publish.path.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.path.m.model.RenleTorNode;
import com.syvero.libs.base.m.collection.TJArrayList;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.project.BaseActivity;

import contract.RenleTorListContract;
import renletor.RenleTorListPresenter;

/**
 * The check-in route guide of a house (route posthouse/pathintroduction): it tells what a route
 * is, shows the example route that the house's route list carries, and starts the making of one
 * (HousePathEditV2Activity); the route made goes back to the caller as base_in_data.
 */
public class HousePathIntroductionActivity extends BaseActivity implements RenleTorListContract.View2 {

    /**
     * Request code of the editor; only results with this code are forwarded.
     */
    static final int REQUEST_EDIT = 1;

    private RenleTorListPresenter presenter;
    private String houseGuid;
    TextView statusView;
    TextView demoView;

    /**
     * Starts the guide without extras, so houseGuid stays null. No route list is queried, and the
     * editor also gets a null houseGuid.
     */
    public static void launch(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), HousePathIntroductionActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // houseGuid wins. The houseUnitId value is used only when the houseGuid key is missing or
        // holds null.
        houseGuid = extras.getString("houseGuid", extras.getString("houseUnitId"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("入住路线");
        root.addView(title);
        TextView intro = new TextView(this);
        intro.setText("用几张照片和说明，带房客从附近的地标一步步走到房门口。");
        root.addView(intro);
        statusView = new TextView(this);
        root.addView(statusView);
        demoView = new TextView(this);
        root.addView(demoView);
        Button make = new Button(this);
        make.setText("制作入住路线");
        make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousePathIntroductionActivity.this, HousePathEditV2Activity.class);
                intent.putExtra("houseGuid", houseGuid);
                // No base_in_data is passed, so the editor starts a new empty route and pads it to
                // one node.
                intent.putExtra("nodeIndex", 0);
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        root.addView(make);
        setContentView(root);
        presenter = new RenleTorListPresenter(this, this);
        // With no house id nothing is queried, and the status and example lines stay empty.
        if (!TextUtils.isEmpty(houseGuid)) {
            presenter.queryRenleTorList(houseGuid);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or another request code leaves the guide open. A saved edit passes the
        // editor's intent, with the route under base_in_data, to this screen's caller.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setDemoContent(RenleTorContent content) {
        // A null example clears the line rather than leaving an earlier text.
        if (content == null) {
            demoView.setText("");
            return;
        }
        // For a route with two nodes the text is the label and route name, then the lines "1. "
        // and "2. " with each node's description.
        StringBuilder text = new StringBuilder("示例：").append(content.wayName);
        for (int i = 0; i < content.nodes.size(); i++) {
            RenleTorNode node = content.nodes.get(i);
            text.append('\n').append(i + 1).append(". ").append(node.description);
        }
        demoView.setText(text);
    }

    /**
     * Deletion results and the full route list are not shown on this screen.
     */
    @Override
    public void onHouseDeleteSuccess(RenleTorContent content) {
    }

    @Override
    public void setSuccessContent(TJArrayList<RenleTorContent> content) {
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        setPageStatus(status, null);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String message) {
        // Any status other than loading shows the message, or nothing when the message is null, so
        // a finished load clears the loading text.
        statusView.setText(status == NetEnumPageStatus.loading ? "加载中…" : (message == null ? "" : message));
    }

    @Override
    public void showPresenterToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPresenterToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPresenterDialog(String message) {
        // Dialog messages are shown as short toasts.
        showPresenterToast(message);
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
    }

    @Override
    public void dismissPresenterLoadingDialog() {
    }
}
