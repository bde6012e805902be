/*
 * Lets the landlord edit the chat robot's questions in one list that the activity and
 * AddQuestionAdapter share. onCreate reads the mode from the "from" extra, builds the list, then
 * fetches either the landlord's rooms (mode 0) or the server's questions (mode 1). In mode 0 each
 * row is an AddQuestionBean made by addQuestion, carrying the room list once it has arrived; in
 * mode 1 the rows are the fetched questions. The save button filters the shared list and submits
 * the filled rows, and the screen closes only when the server accepts them.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.AddQuestionAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.AddQuestionBean;
import com.raltalia.android.shortrent.chat.newmessage.bean.GetImLodgeunitListResponse;
import com.raltalia.android.shortrent.chat.newmessage.bean.GetQuestionListResponse;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The questions the landlord's chat robot answers. "from" 0 adds new questions, each for one of
 * the landlord's rooms; "from" 1 answers the questions the server asks about. Saving sends the
 * questions that have an answer (and, when added, a question text).
 */
public class AddQuestionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 0 or 1 as read from the intent; a missing extra means 0, the add mode. It is passed to the
	 * adapter on every refresh so its rows match the mode.
	 */
	private int from;
	private ListView listView;
	private TextView tvAddMore;
	private AddQuestionAdapter adapter;
	/**
	 * The list the adapter shows and save() reads; rows are appended here, then refresh passes
	 * this same list back to the adapter.
	 */
	private ArrayList<AddQuestionBean> questions = new ArrayList<AddQuestionBean>();
	/**
	 * Rooms fetched in mode 0; it stays null if the request fails or the reply does not parse, and
	 * then new rows get no room list.
	 */
	private GetImLodgeunitListResponse lodgeResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		from = getIntent().getIntExtra("from", 0);
		setContentView(R.layout.activity_add_question);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle(from == 0 ? "添加问题" : "设置问答");
		TextView tvSave = (TextView) findViewById(R.id.tv_navigation_right);
		tvSave.setText("保存");
		tvSave.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_questions);
		tvAddMore = (TextView) findViewById(R.id.tv_add_more);
		tvAddMore.setOnClickListener(this);
		// Adding rows is offered only in mode 0; in mode 1 the rows are the ones the server sends.
		tvAddMore.setVisibility(from == 0 ? View.VISIBLE : View.GONE);
		adapter = new AddQuestionAdapter(this, questions, from);
		listView.setAdapter(adapter);
		if (from == 0) {
			loadLodges();
		} else {
			loadQuestions();
		}
	}

	private void loadQuestions() {
		HttpRequest request = LandlordRequestFactory.createGetQuestionsRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				GetQuestionListResponse response = GsonMapper.getInstance().fromJson(String.valueOf(content), GetQuestionListResponse.class);
				// Only a parsed reply with a question list changes anything; a failure or empty
				// reply leaves the list empty.
				if (response != null && response.getQuestions() != null) {
					questions.addAll(response.getQuestions());
					adapter.refresh(questions, from);
				}
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void loadLodges() {
		HttpRequest request = LandlordRequestFactory.createGetImLodgeunitListRequest();
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				lodgeResponse = GsonMapper.getInstance().fromJson(String.valueOf(content), GetImLodgeunitListResponse.class);
				// The first empty row is added only after the rooms arrive, so that it carries
				// them.
				addQuestion();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// Even without rooms the screen gets its first row, so the landlord can still type
				// a question.
				addQuestion();
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	/** A new empty question, to be asked about one of the landlord's rooms. */
	private void addQuestion() {
		AddQuestionBean bean = new AddQuestionBean();
		if (lodgeResponse != null) {
			bean.setLodges(lodgeResponse.getLodges());
		}
		questions.add(bean);
		adapter.refresh(questions, from);
	}

	private void save() {
		ArrayList<AddQuestionBean> answered = new ArrayList<AddQuestionBean>();
		for (AddQuestionBean bean : questions) {
			// A row is kept only when both answer and question are non-empty; for example, of
			// three rows where one has no answer, two are sent.
			if (!TextUtils.isEmpty(bean.getAnswer()) && !TextUtils.isEmpty(bean.getQuestion())) {
				answered.add(bean);
			}
		}
		// When nothing is filled, a mode-specific warning is shown and no request is made.
		if (answered.isEmpty()) {
			ToastUtils.showShortToast(this, from == 0 ? "请填写问题和答案" : "请填写答案");
			return;
		}
		GetQuestionListResponse qa = new GetQuestionListResponse();
		qa.setQuestions(answered);
		HttpRequest request = LandlordRequestFactory.createSubmitQuestionRequest(qa);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				ToastUtils.showShortToast(AddQuestionActivity.this, "保存成功");
				// Closing only on success leaves the typed rows on screen after a failure, so the
				// landlord can retry.
				finish();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				ToastUtils.showShortToast(AddQuestionActivity.this, "保存失败，请重试");
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	public void onClick(View v) {
		// The add-more label adds a row; the only other view registered with this listener is the
		// save label in the title bar.
		if (v == tvAddMore) {
			addQuestion();
		} else {
			save();
		}
	}
}
