/*
 * Shows and changes the on/off state of the landlord's chat robot, and opens the question editor.
 * onCreate wires the switch and the two labels, then loadSwitchState asks the server for the
 * state. A user toggle sends the new state through updateSwitchState, and a failed send puts the
 * switch back. loadingState is raised around each setChecked made by code, so those changes are
 * not sent back to the server.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The landlord's chat robot: whether it answers tenants (state 1 on, 0 off, kept by the server),
 * and the questions it answers (added or answered in AddQuestionActivity).
 */
public class RobotAssistantSetUpActivity extends BaseActivity implements View.OnClickListener {

	private CompoundButton switchRobot;
	private TextView tvAddQuestion;
	private TextView tvSetAnswer;
	/** Set while the state shown comes from the server, so the switch does not send it back. */
	private boolean loadingState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_robot_assistant_setup);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("机器人助手");
		switchRobot = (CompoundButton) findViewById(R.id.switch_robot);
		tvAddQuestion = (TextView) findViewById(R.id.tv_add_question);
		tvSetAnswer = (TextView) findViewById(R.id.tv_set_answer);
		tvAddQuestion.setOnClickListener(this);
		tvSetAnswer.setOnClickListener(this);
		// setChecked calls this listener synchronously, so the check sees the flag raised by the
		// code that moved the switch, and only user toggles reach the server.
		switchRobot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!loadingState) {
					updateSwitchState(isChecked);
				}
			}
		});
		loadSwitchState();
	}

	private void loadSwitchState() {
		HttpRequest request = MayiRequestFactory.createGetRobotSwitchStateRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (content instanceof JSONObject) {
					loadingState = true;
					// optInt gives 0 when "state" is absent, so such a reply shows the robot as
					// off; a reply that is not a JSONObject leaves the switch as it was.
					switchRobot.setChecked(((JSONObject) content).optInt("state") == 1);
					loadingState = false;
				}
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void updateSwitchState(final boolean on) {
		// The server takes the state as 1 for on and 0 for off.
		HttpRequest request = MayiRequestFactory.createUpdateRobotSwitchStateRequest(on ? 1 : 0);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				ToastUtils.showShortToast(RobotAssistantSetUpActivity.this, on ? "机器人助手已开启" : "机器人助手已关闭");
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// the server kept the old state: show it again
				loadingState = true;
				switchRobot.setChecked(!on);
				loadingState = false;
				ToastUtils.showShortToast(RobotAssistantSetUpActivity.this, "设置失败，请重试");
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, AddQuestionActivity.class);
		// The answer label opens the editor in mode 1, to answer the server's questions; the
		// add-question label opens mode 0.
		intent.putExtra("from", v == tvSetAnswer ? 1 : 0);
		startActivity(intent);
	}
}
