/*
 * Edits one node of a check-in route and saves the whole route. onCreate reads the route from the
 * extras, or starts an empty one, and pads its nodes up to nodeIndex. It then builds a form with
 * two text fields and a save button. save copies the fields into the route and hands it to
 * RenleTorPresenter, whose onRenleTorSaved callback returns the route and closes the screen. The
 * presenter lives from the end of onCreate until onDestroy.
 */
package com.syvero.house.publish.path.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.path.m.model.RenleTorNode;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.project.BaseActivity;

import contract.RenleTorSaveContract;
import renletor.RenleTorPresenter;
import unnamed.ServiceLocator;

/**
 * Edits one node of a house's check-in route (route checkin_node_edit, nodeIndex): the route's
 * name and the node's description. Save sends the whole route (savehouseway); once it is kept,
 * the route goes back to the caller as base_in_data.
 */
public class HousePathEditV2Activity extends BaseActivity implements RenleTorSaveContract.View2 {

    /** The house's position and map image, set by the publish overview before it opens the route. */
    public static double latitude;
    public static double longitude;
    public static String staticUrl;

    /** Opens the house's check-in route (a new one when it has none) for result 10. */
    public static void start(androidx.fragment.app.Fragment page, com.syvero.house.publish.post.m.content.HouseViewContent house) {
        // A house without a route gets a fresh unnamed.HouseWay, so the editor always receives a
        // route under base_in_data. The result reaches the page's onActivityResult with request
        // code 10.
        RenleTorContent route = house.getRenleTor() != null ? house.getRenleTor() : new unnamed.HouseWay();
        page.startActivityForResult(new Intent(page.getActivity(), HousePathEditV2Activity.class)
                .putExtra("base_in_data", route).putExtra("houseGuid", house.houseGuid), 10);
    }

    private RenleTorPresenter presenter;
    private RenleTorContent content;
    private int nodeIndex;
    EditText wayNameEdit;
    EditText descriptionEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is null when the intent carries no extras; an empty Bundle lets every read
        // below fall back to its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // instanceof is false for a missing extra as well as for any other type, so both cases
        // give a new empty route.
        content = extras.getSerializable("base_in_data") instanceof RenleTorContent
                ? (RenleTorContent) extras.getSerializable("base_in_data") : new RenleTorContent();
        // A route from the extras keeps its own house; only a route without a houseGuid takes the
        // separate houseGuid extra.
        if (content.houseGuid == null) {
            content.houseGuid = extras.getString("houseGuid");
        }
        // A negative index is clamped to 0, so the first node is edited.
        nodeIndex = Math.max(0, extras.getInt("nodeIndex", 0));
        // Pads the node list with empty nodes until nodeIndex is valid, so nodes.get(nodeIndex)
        // here and in save stays in range. For example, nodeIndex 2 on a one-node route adds two
        // nodes, and all of them are sent with the route.
        while (content.nodes.size() <= nodeIndex) {
            content.nodes.add(new RenleTorNode());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        wayNameEdit = new EditText(this);
        wayNameEdit.setHint("路线名称");
        wayNameEdit.setText(content.wayName);
        root.addView(wayNameEdit);
        descriptionEdit = new EditText(this);
        // The hint counts steps from 1, so node 0 shows as step 1.
        descriptionEdit.setHint("第" + (nodeIndex + 1) + "步的说明");
        descriptionEdit.setText(content.nodes.get(nodeIndex).description);
        root.addView(descriptionEdit);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        setContentView(root);
        // HousePostService is looked up through ServiceLocator with this activity as the key.
        presenter = new RenleTorPresenter(this, ServiceLocator.get(this, HousePostService.class), this);
    }

    /**
     * A name that is blank after trimming stops the save with a toast, while an empty description
     * is accepted. Nothing is returned here; the outcome arrives later through onRenleTorSaved.
     */
    void save() {
        if (wayNameEdit.getText().toString().trim().isEmpty()) {
            showPresenterToast("请填写路线名称");
            return;
        }
        content.wayName = wayNameEdit.getText().toString().trim();
        content.nodes.get(nodeIndex).description = descriptionEdit.getText().toString().trim();
        presenter.saveRenleTor(content);
    }

    @Override
    protected void onDestroy() {
        // presenter is always set at the end of onCreate, so it is not null here.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRenleTorSaved() {
        // The route returned is the object that was sent, holding the edited name and description
        // and any image URLs set by onImageUploadSuccess.
        setResult(RESULT_OK, new Intent().putExtra("base_in_data", content));
        finish();
    }

    @Override
    public void onImageUploadSuccess(String url, int position) {
        // position indexes content.nodes. The URL is stored only in the route object and goes out
        // with the next save.
        content.nodes.get(position).imageUrl = url;
    }

    @Override
    public void onRenleTorImageDeleted(RenleTorNode node) {
    }

    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo info) {
        return false;
    }

    @Override
    public void onHouseInfoSaved(BaseHouseInfo info) {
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

    /**
     * No loading indicator is shown while a request runs.
     */
    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
    }

    @Override
    public void dismissPresenterLoadingDialog() {
    }
}
