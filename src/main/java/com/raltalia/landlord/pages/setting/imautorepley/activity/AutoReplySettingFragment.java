/*
 * Shows one room's auto-reply settings: a header with the room's image, title, price, online state
 * and auto-reply state, then a list holding a greeting row, the saved question rows and an "add
 * question" row. The room comes from the fragment arguments and is read in onActivityCreated.
 * createModel builds a settings model keyed by that room's id only if the room has already been
 * read, and onModelDidFinishLoad turns the loaded settings into the list adapter. Tapping a row
 * opens the greeting or question edit screen. Those screens report changes back through a
 * broadcast, whose receiver updates the shared autoReplyObject and rebuilds the adapter. The
 * bottom button asks for confirmation and then sends a request that switches auto-reply on or off;
 * on success it updates the room, broadcasts it to other screens and reloads.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.common.views.SListView;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyObject;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyRoomInfo;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplySettingResponse;
import com.raltalia.landlord.pages.setting.imautorepley.data.AutoReplySettingModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles both the save button and list row taps itself, and keeps the loaded settings and the
 * room in fields that the adapter, the receiver and the request callbacks all read and change.
 */
@NBSInstrumented
public class AutoReplySettingFragment extends ModelFragment<AutoReplyRoomInfo> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The inflated root view, which is also handed to the base fragment through getContainer.
     */
    protected ViewGroup containerView;
    private RefreshListView listView;
    /**
     * Header views filled by fillRoomData from the room passed in the arguments.
     */
    LinearLayout layout_item_detail;
    ImageView room_icon;
    TextView tv_title;
    TextView tv_price;
    TextView tv_on_off_line_state;
    TextView tv_auto_reply_state;
    private ScrollView sv_root;
    private LinearLayout ll_greeting_questions;
    private SListView slv_questions;
    private Button btn_save;
    /**
     * Built anew on each successful load by fillGreetingQuestionsData; it stays null until the
     * first load finishes.
     */
    private GreetingQuestionsAdapter greetingQuestionsAdapter;
    /**
     * The room's greeting and question list as loaded. It is replaced on each load, edited in
     * place by the broadcast receiver, and created empty by the adapter if no settings were
     * loaded.
     */
    private AutoReplyObject autoReplyObject;
    /**
     * Read from the arguments. Its open flag decides the button label and which confirmation
     * dialog appears, and it is changed in place after a successful switch request.
     */
    private AutoReplyRoomInfo roomInfo;
    private View loading_view;
    private View error_view;
    /**
     * Custom typeface loaded from the app assets and used only for the price text.
     */
    private Typeface tf;
    /**
     * Progress indicator shown while the switch request runs. It is created in onActivityCreated,
     * so the request callbacks check it for null.
     */
    private ProgressUtils pu;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied
        // against the container.
        containerView = (ViewGroup) inflater.inflate(R.layout.auto_reply_setting_fragment, null, false);
        layout_item_detail = (LinearLayout) containerView.findViewById(R.id.layout_item_detail);
        room_icon = (ImageView) containerView.findViewById(R.id.room_icon);
        // This id constant comes from a library's R class rather than the app's own R, so the
        // layout must contain a view with that id.
        tv_title = (TextView) containerView.findViewById(com.raltalia.pushlib.R.id.tv_title);
        tv_price = (TextView) containerView.findViewById(R.id.tv_price);
        // Needs an attached activity for its assets, so this fragment must be created with a host
        // activity present.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Alternate Bold.ttf");
        tv_price.setTypeface(tf);
        tv_on_off_line_state = (TextView) containerView.findViewById(R.id.tv_on_off_line_state);
        tv_auto_reply_state = (TextView) containerView.findViewById(R.id.tv_auto_reply_state);
        sv_root = (ScrollView) containerView.findViewById(R.id.sv_root);
        ll_greeting_questions = (LinearLayout) containerView.findViewById(R.id.ll_greeting_questions);
        slv_questions = (SListView) containerView.findViewById(R.id.slv_questions);
        loading_view = containerView.findViewById(R.id.loading_view);
        error_view = containerView.findViewById(R.id.error_view);
        btn_save = (Button) containerView.findViewById(R.id.btn_save);
        // Clicks on the bottom button go to this fragment's onClick, which decides between the
        // open and close dialogs.
        btn_save.setOnClickListener(this);
        return containerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The room is passed as a Serializable under the "roomInfo" key. Without it, the header
        // stays blank and createModel sets no model.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomInfo = (AutoReplyRoomInfo) bundle.getSerializable("roomInfo");
            if (roomInfo != null) {
                fillRoomData(roomInfo);
            }
        }
        // Created here rather than in onCreateView, so it only exists once the fragment is
        // attached to its activity.
        pu = new ProgressUtils(getActivity());
        IntentFilter filter = new IntentFilter();
        // Edit screens broadcast this action with a "type" extra (1 for greeting, 2 for a saved
        // question, 3 for a deleted question) that updateDataReceiver handles.
        filter.addAction("com.raltalia.andriod.autoreply.question.update");
        if (getActivity() != null) {
            // Registered only when the activity exists; onDestroy unregisters it under the same
            // condition.
            getActivity().registerReceiver(updateDataReceiver, filter);
        }
    }

    /**
     * Called once from onActivityCreated and again after each successful switch request, so every
     * view it touches is reset, including the button label and the header click listener.
     */
    private void fillRoomData(final AutoReplyRoomInfo roomInfo) {
        if (roomInfo != null) {
            // Kept final so the header click listener can capture it, even though fillRoomData can
            // run again with the same room.
            final long roomId = roomInfo.getId();
            String pic = roomInfo.getImageUrl();
            String title = roomInfo.getRoomTitle();
            int dayPrice = roomInfo.getDayPrice();
            String stateDesc = roomInfo.getState();
            boolean autoReplySwitch = roomInfo.isOpen();
            ImageUtils.loadImage(getActivity(), pic, room_icon);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            } else {
                tv_title.setText("");
            }
            // The price is in fen and is converted by the helper. Zero is still shown, but a
            // negative value clears the text instead.
            if (dayPrice >= 0) {
                tv_price.setText(PriceUtils.toPositivePriceFromFen(dayPrice));
            } else {
                tv_price.setText("");
            }
            tv_on_off_line_state.setText(stateDesc);
            // The button always offers the opposite of the current state: an open room shows the
            // close label and a closed room shows the open label.
            if (autoReplySwitch) {
                tv_auto_reply_state.setText("已开启");
                tv_auto_reply_state.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
                btn_save.setText("关闭自动回复");
            } else {
                tv_auto_reply_state.setText("未开启");
                tv_auto_reply_state.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                btn_save.setText("开启自动回复");
            }
            // Each call installs a fresh listener, replacing the one set by any earlier call.
            layout_item_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    PageStatisticsUtils.onUmengEvent(getActivity(), "LL-0824-1");
                    // The room id is passed as a string, together with the fixed flag and mode
                    // values this helper expects.
                    IntentUtils.showDetailActivityWithHistory(getActivity(), roomId+"", true, 2);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    /**
     * Only the MODEL state makes the scroll content visible here; every other state is left
     * entirely to the base class.
     */
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        if (state == BaseFragment.FragmentViewState.MODEL) {
            sv_root.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {

        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        // Mirrors showViewOfState: leaving the MODEL state hides the scroll content, and other
        // states need nothing extra.
        super.hideViewOfState(state);
        if (state == BaseFragment.FragmentViewState.MODEL) {
            sv_root.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {

        }
    }

    @Override
    protected void createModel() {
        super.createModel();
        if (roomInfo != null) {
            // The model needs the room id. If the arguments held no room, no model is set here and
            // nothing is loaded.
            setModel(new AutoReplySettingModel(roomInfo.getId()));
        }
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (model != null && model instanceof AutoReplySettingModel) {
            AutoReplySettingModel autoReplySettingModel = (AutoReplySettingModel) model;
            AutoReplySettingResponse autoReplySettingResponse = autoReplySettingModel.getAutoReplySettingResponse();
            if (autoReplySettingResponse != null) {
                // If the response is null, the previous settings and list are kept as they were.
                autoReplyObject = autoReplySettingResponse.getAutoReplyObj();
                fillGreetingQuestionsData();
            }

        }
    }

    /**
     * Builds a new adapter from the current autoReplyObject and reattaches the row click listener,
     * discarding any earlier adapter.
     */
    public void fillGreetingQuestionsData() {
        greetingQuestionsAdapter = new GreetingQuestionsAdapter();
        slv_questions.setAdapter(greetingQuestionsAdapter);
        slv_questions.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Rows use sentinel ids: -1 is the greeting row, -2 is the add row, and any other id is a
        // saved question.
        AutoReplyObject.AutoReplyQuestion question = (AutoReplyObject.AutoReplyQuestion) parent.getAdapter().getItem(position);
        if (question != null) {
            if (question.getQuestionId() == -1) {//欢迎语
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), AutoReplyWelcomeEditActivity.class);
                    if (roomInfo != null) {
                        intent.putExtra("roomId", roomInfo.getId());
                    }
                    // The greeting is passed only when it is non-empty, so the edit screen
                    // receives no "greeting" extra for a missing greeting.
                    if (autoReplyObject != null && !TextUtils.isEmpty(autoReplyObject.getGreeting())) {
                        intent.putExtra("greeting", autoReplyObject.getGreeting());
                    }
                    getActivity().startActivity(intent);
                }
            }else if (question.getQuestionId() == -2) {//添加提问
                if (getActivity() != null) {
                    // The add row opens the question editor with only the room id, so the editor
                    // starts with an empty question.
                    Intent intent = new Intent(getActivity(), AutoReplyQuestionEditActivity.class);
                    if (roomInfo != null) {
                        intent.putExtra("roomId", roomInfo.getId());
                    }
                    getActivity().startActivity(intent);
                }
            } else {//提问
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), AutoReplyQuestionEditActivity.class);
                    if (roomInfo != null) {
                        intent.putExtra("roomId", roomInfo.getId());
                    }
                    // An existing question sends its id, text and answer so that the editor opens
                    // prefilled.
                    if (autoReplyObject != null) {
                        intent.putExtra("questionId", question.getQuestionId());
                        intent.putExtra("question", question.getQuestion());
                        intent.putExtra("answer", question.getAnswer());
                    }
                    getActivity().startActivity(intent);
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Adapter over a list derived from autoReplyObject, combining sentinel rows with the real
     * questions; the activity-level fields are read directly through the inner-class reference.
     */
    public class GreetingQuestionsAdapter extends BaseAdapter {
        ArrayList<AutoReplyObject.AutoReplyQuestion> questions;
        public GreetingQuestionsAdapter() {
            notifyData();
        }

        /**
         * Rebuilds the rows from autoReplyObject: a copy of its questions, the greeting row put
         * first, and the add row appended only while there are fewer than 8 questions. For
         * example, 3 questions give [greeting, q1, q2, q3, add] (five rows), 8 questions give nine
         * rows with no add row, and no questions give just [greeting, add].
         */
        public void notifyData() {
            // A fresh copy, so adding sentinel rows never changes autoReplyObject's own question
            // list.
            questions = new ArrayList<>();
            if (autoReplyObject != null) {
                if (autoReplyObject.getQuestions() != null) {
                    questions.addAll(autoReplyObject.getQuestions());
                }
                if (questions == null) {
                    questions = new ArrayList<>();
                    AutoReplyObject.AutoReplyQuestion greeting = autoReplyObject.new AutoReplyQuestion();
                    greeting.setQuestionId(-1);
                    questions.add(greeting);
                    AutoReplyObject.AutoReplyQuestion addQuestion = autoReplyObject.new AutoReplyQuestion();
                    addQuestion.setQuestionId(-2);
                    questions.add(addQuestion);
                } else {
                    if (questions.size() == 0) {
                        AutoReplyObject.AutoReplyQuestion greeting = autoReplyObject.new AutoReplyQuestion();
                        greeting.setQuestionId(-1);
                        questions.add(greeting);
                        AutoReplyObject.AutoReplyQuestion addQuestion = autoReplyObject.new AutoReplyQuestion();
                        addQuestion.setQuestionId(-2);
                        questions.add(addQuestion);
                    } else {
                        AutoReplyObject.AutoReplyQuestion greeting = autoReplyObject.new AutoReplyQuestion();
                        greeting.setQuestionId(-1);
                        questions.add(0, greeting);

                        // The limit is checked against the source list, whose size does not
                        // include the sentinel rows.
                        if (autoReplyObject.getQuestions().size() < 8) {
                            AutoReplyObject.AutoReplyQuestion addQuestion = autoReplyObject.new AutoReplyQuestion();
                            addQuestion.setQuestionId(-2);
                            questions.add(questions.size(), addQuestion);
                        }

                    }
                }
            } else {
                // With nothing loaded, an empty settings object is created and kept. As a result,
                // onClick sees a non-null object with no greeting and shows the "set a greeting
                // first" toast.
                autoReplyObject = new AutoReplyObject();
                questions = new ArrayList<>();
                AutoReplyObject.AutoReplyQuestion greeting = autoReplyObject.new AutoReplyQuestion();
                greeting.setQuestionId(-1);
                questions.add(greeting);
                AutoReplyObject.AutoReplyQuestion addQuestion = autoReplyObject.new AutoReplyQuestion();
                addQuestion.setQuestionId(-2);
                questions.add(addQuestion);
            }

        }

        @Override
        public int getCount() {
            return questions == null ? 0 : questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions != null ? questions.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; rows are identified by their question ids, not by this
            // value.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row inflates the same layout with all three sections, and the question id
            // decides which section is visible, so recycled views always reset all three
            // visibilities.
            AutoReplyObject.AutoReplyQuestion question = questions.get(position);
            ListViewHolder listViewHolder;
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = View.inflate(getActivity(), R.layout.auto_reply_question_item, null);
                listViewHolder.rl_greeting = (RelativeLayout) convertView.findViewById(R.id.rl_greeting);
                listViewHolder.tv_greeting_desc = (TextView) convertView.findViewById(R.id.tv_greeting_desc);
                listViewHolder.rl_question_root = (RelativeLayout) convertView.findViewById(R.id.rl_question_root);
                listViewHolder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
                listViewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
                listViewHolder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
                listViewHolder.rl_add_question = (RelativeLayout) convertView.findViewById(R.id.rl_add_question);
                listViewHolder.tv_add_question = (TextView) convertView.findViewById(R.id.tv_add_question);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            if (question != null) {
                if (question.getQuestionId() == -1) {
                    listViewHolder.rl_greeting.setVisibility(View.VISIBLE);
                    listViewHolder.rl_question_root.setVisibility(View.GONE);
                    listViewHolder.rl_add_question.setVisibility(View.GONE);
                    if (autoReplyObject != null && !TextUtils.isEmpty(autoReplyObject.getGreeting())) {
                        listViewHolder.tv_greeting_desc.setText(autoReplyObject.getGreeting());
                    } else {
                        listViewHolder.tv_greeting_desc.setText("");
                    }
                } else if (question.getQuestionId() == -2) {
                    listViewHolder.rl_greeting.setVisibility(View.GONE);
                    listViewHolder.rl_question_root.setVisibility(View.GONE);
                    listViewHolder.rl_add_question.setVisibility(View.VISIBLE);
                    // The counter subtracts the greeting row and the add row. With [greeting, q1,
                    // q2, q3, add], the size is 5, so the text reads 3/8.
                    if (questions.size() >= 2) {
                        listViewHolder.tv_add_question.setText("添加自动回复问题（" + (questions.size() - 2) + "/8）");
                    } else {
                        listViewHolder.tv_add_question.setText("添加自动回复问题（0/8）");
                    }
                } else {
                    listViewHolder.rl_greeting.setVisibility(View.GONE);
                    listViewHolder.rl_question_root.setVisibility(View.VISIBLE);
                    listViewHolder.rl_add_question.setVisibility(View.GONE);
                    String questionDesc = question.getQuestion();
                    String answer = question.getAnswer();
                    if (!TextUtils.isEmpty(questionDesc)) {
                        listViewHolder.tv_question.setText(questionDesc);
                    } else {
                        listViewHolder.tv_question.setText("");
                    }
                    if (!TextUtils.isEmpty(answer)) {
                        listViewHolder.tv_answer.setText("回复:" + answer);
                    } else {
                        listViewHolder.tv_answer.setText("");
                    }
                    // The divider is hidden only on the final row. When fewer than 8 questions
                    // exist the add row comes last, so every question row keeps its divider; with
                    // 8 questions, the last question has none.
                    if ( position == questions.size() - 1) {
                        listViewHolder.iv_line.setVisibility(View.GONE);
                    } else {
                        listViewHolder.iv_line.setVisibility(View.VISIBLE);
                    }
                }
            }
            return convertView;
        }

        class ListViewHolder {
            RelativeLayout rl_greeting;
            TextView tv_greeting_desc;
            RelativeLayout rl_question_root;
            TextView tv_question;
            TextView tv_answer;
            ImageView iv_line;
            RelativeLayout rl_add_question;
            TextView tv_add_question;

        }
    }

    /**
     * Switching auto-reply either way requires a non-empty greeting, but this is checked only when
     * settings exist. Before the first load, autoReplyObject can be null and the check is skipped.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == btn_save) {
            if (autoReplyObject != null) {
                if (TextUtils.isEmpty(autoReplyObject.getGreeting())) {
                    ToastUtils.showToast(getActivity(), "请先设置欢迎语");
                    // The exit trace call is made before the early return so that it stays paired
                    // with the enter call above.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            if (roomInfo != null) {
                // The room's current state picks the dialog: an open room asks for confirmation to
                // close, and a closed room asks for confirmation to open.
                boolean autoReplySwitch = roomInfo.isOpen();
                if (autoReplySwitch) {
                    showCloseDialog();
                } else {
                    showOpenDialog();
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * On confirmation, sends the switch request with open set to 0.
     */
    private void showCloseDialog() {
        final CActionAlertDialog dialog = new CActionAlertDialog(getActivity());
        dialog.setTitle("提示\n");
        dialog.setContent("确认关闭此房源的自动回复功能吗？\n");
        dialog.setActionButton("确认", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                if (roomInfo != null) {
                    createAutoReplyChangeSwitchRequest(roomInfo.getId(), 0);
                }
            }
        });
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Confirming here asserts that the reply content breaks no platform rules, then sends the
     * switch request with open set to 1.
     */
    private void showOpenDialog() {
        final CActionAlertDialog dialog = new CActionAlertDialog(getActivity());
        dialog.setTitle("提示\n");
        dialog.setContent("开启前请确认自动回复的内容无违规。如果违规，将会遭受平台处罚\n");
        dialog.setActionButton("确认无违规", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                if (roomInfo != null) {
                    createAutoReplyChangeSwitchRequest(roomInfo.getId(), 1);
                }
            }
        });
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sends the on/off switch for one room, where open is 1 or 0. The progress indicator opens in
     * onStart and closes in both onSuccess and onFailure.
     */
    private void createAutoReplyChangeSwitchRequest(long roomId, final int open){
        HttpRequest request = LandlordRequestFactory.createAutoReplyChangeSwitchRequest(roomId, open);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (pu != null) {
                    pu.showProgress("");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (pu != null) {
                    pu.closeProgress();
                }
                // Updates the local room state, then broadcasts the whole roomInfo under
                // "com.raltalia.landlord.updateoneroom" so other screens listening for it can refresh
                // that room. After that it redraws the header and reloads the question data.
                if (roomInfo != null) {
                    // Only 0 and 1 change the local flag; the dialogs pass no other values.
                    if (open == 1) {
                        roomInfo.setOpen(true);
                    } else if (open == 0 ) {
                        roomInfo.setOpen(false);
                    }
                    Intent intent = new Intent("com.raltalia.landlord.updateoneroom");
                    intent.putExtra("roomInfo", roomInfo);
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(intent);
                    }
                    fillRoomData(roomInfo);
                }
                // Runs even when roomInfo is null, so the list is refreshed after every successful
                // switch.
                reload();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (pu != null) {
                    pu.closeProgress();
                }
                // The failure is shown to the user as the exception's localized message, and the
                // local room state is left unchanged.
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        });
        // Runs on the application-wide HTTP engine and does not block the UI thread waiting for
        // it.
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && updateDataReceiver != null) {
            getActivity().unregisterReceiver(updateDataReceiver);
        }
    }

    /**
     * Applies edits from the greeting and question screens to autoReplyObject locally, without
     * refetching, then redraws the list. A missing "type" defaults to 0, which matches no case and
     * only rebuilds the adapter.
     */
    BroadcastReceiver updateDataReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int type = intent.getIntExtra("type", 0);
                int questionId = intent.getIntExtra("questionId", 0);
                switch (type) {
                    case 1:
                        String greeting = intent.getStringExtra("greeting");
                        // An empty greeting is ignored, so the broadcast cannot clear an existing
                        // greeting.
                        if (autoReplyObject != null && !TextUtils.isEmpty(greeting)) {
                            autoReplyObject.setGreeting(greeting);
                        }
                        break;
                    case 2:
                        String question = intent.getStringExtra("question");
                        String answer = intent.getStringExtra("answer");
                        // A questionId missing from the intent defaults to 0 and fails this check,
                        // so nothing is added or updated.
                        if (questionId > 0) {
                            if (autoReplyObject != null && autoReplyObject.getQuestions() != null) {
                                int pos = -1;
                                // Linear search by id; the first matching question is updated in
                                // place.
                                for (int i = 0; i < autoReplyObject.getQuestions().size(); i++) {
                                    AutoReplyObject.AutoReplyQuestion que = autoReplyObject.getQuestions().get(i);
                                    if (que != null && que.getQuestionId() == questionId) {
                                        pos = i;
                                        break;
                                    }
                                }
                                // An unknown id is appended, so a newly saved question becomes the
                                // last real row, just before the add row.
                                if (pos == -1) {
                                    AutoReplyObject.AutoReplyQuestion newQue = new AutoReplyObject().new AutoReplyQuestion();
                                    newQue.setQuestionId(questionId);
                                    newQue.setQuestion(question);
                                    newQue.setAnswer(answer);
                                    autoReplyObject.getQuestions().add(newQue);
                                } else {
                                    if (autoReplyObject.getQuestions().get(pos) != null) {
                                        autoReplyObject.getQuestions().get(pos).setQuestion(question);
                                        autoReplyObject.getQuestions().get(pos).setAnswer(answer);
                                    }
                                }
                            }
                        }
                        break;
                    case 3://删除
                        if (questionId > 0) {
                            if (autoReplyObject != null && autoReplyObject.getQuestions() != null) {
                                // Removing through the iterator avoids modification errors during
                                // the loop and deletes every entry with that id.
                                Iterator<AutoReplyObject.AutoReplyQuestion> it = autoReplyObject.getQuestions().iterator();
                                while(it.hasNext()){
                                    AutoReplyObject.AutoReplyQuestion delQue = it.next();
                                    if(delQue != null && delQue.getQuestionId() == questionId){
                                        it.remove();
                                    }
                                }
                            }
                        }
                        break;
                }
                // Before the first load there is no adapter, so changes are stored in
                // autoReplyObject but not drawn. notifyData rebuilds the rows, and
                // notifyDataSetChanged then redraws the list.
                if (greetingQuestionsAdapter != null) {
                    greetingQuestionsAdapter.notifyData();
                    greetingQuestionsAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
