/*
 * List adapter for rows of question-and-answer fields backed by AddQuestionBean items, shown in
 * one of two modes chosen by from. getView binds each row and attaches fresh text watchers that
 * write typed text straight into the row's bean and record non-empty text in questionMap and
 * answerMap keyed by row position; callers read the maps and the bean list through the getters. In
 * mode 0 the question is editable and a wheel picker sets the bean's room; otherwise the question
 * is the title and the room is read-only. refresh swaps list and mode but keeps both maps.
 */
package com.raltalia.android.shortrent.chat.newmessage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.AddQuestionBean;
import com.raltalia.android.shortrent.chat.newmessage.bean.ImLodgeunitBean;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.smartlock.view.wheel.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddQuestionAdapter extends MayiAdapter<AddQuestionBean> implements View.OnTouchListener {

    /**
     * Set only by onTouch from the touched EditText's tag; stays -1 until a touch is recorded.
     */
    private int selectedEditTextPosition = -1;
    /**
     * Row position to current non-empty question text, with answerMap below doing the same for
     * answers. Rows getView has never bound have no entry, and entries survive refresh, so a
     * position may refer to the previous list.
     */
    HashMap<Integer, String> questionMap = new HashMap<Integer, String>();
    HashMap<Integer, String> answerMap = new HashMap<Integer, String>();
    /**
     * Both limits are used only by setEditTextListener, which also compares maxLength with
     * QUESTION_MAX_LEN to pick the map to update.
     */
    private int QUESTION_MAX_LEN = 15;
    private int ANSWER_MAX_LEN = 100;
    //房源选择的位置
    private int selectRoomPosition = 0;
    private int from;//0是添加问题，1是：设置问答

    public AddQuestionAdapter(Context context, List<AddQuestionBean> list, int from) {
        super(context, list);
        this.from = from;
    }

    /**
     * Replaces the backing list and mode, then redraws; questionMap, answerMap and
     * selectRoomPosition are kept as they are.
     */
    public void refresh(List<AddQuestionBean> list, int from) {
        this.list = list;
        this.from = from;
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: a null view is inflated with a new ViewHolder cached in its tag,
        // otherwise the cached holder comes back with the watchers, tags and text of its previous
        // binding.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.add_question_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.etQuestion = (EditText) view.findViewById(R.id.et_question);
            holder.etAnswer = (EditText) view.findViewById(R.id.et_answer);
            holder.tvRoom = (TextView) view.findViewById(R.id.tv_room);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AddQuestionBean questionBean = list.get(position);
        // Each watcher captures this binding's position for the map, but writes text into
        // whichever bean is the EditText's tag when it fires.
        TextWatcher questionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AddQuestionBean tag = (AddQuestionBean) holder.etQuestion.getTag();
                tag.setQuestion(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("99999", "questtion   position==" + position);
                // Empty text removes the position's entry and non-empty text stores it, so the map
                // never holds an empty string; typing "a" at position 2 stores 2→"a", and deleting
                // it removes key 2.
                if (questionMap.containsKey(position)) {
                    if (TextUtils.isEmpty(s.toString())) {
                        questionMap.remove(position);
                    } else {
                        questionMap.put(position, s.toString());
                    }
                } else {
                    if (!TextUtils.isEmpty(s.toString())) {
                        questionMap.put(position, s.toString());
                    }
                }
            }
        };

        TextWatcher answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AddQuestionBean tag = (AddQuestionBean) holder.etAnswer.getTag();
                tag.setAnswer(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("99999", "answer   position==" + position);
                if (answerMap.containsKey(position)) {
                    if (TextUtils.isEmpty(s.toString())) {
                        answerMap.remove(position);
                    } else {
                        answerMap.put(position, s.toString());
                    }
                } else {
                    if (!TextUtils.isEmpty(s.toString())) {
                        answerMap.put(position, s.toString());
                    }
                }
            }
        };

        // The watchers from the previous binding of this row are removed before the new ones are added.
        holder.etQuestion.removeTextChangedListener(holder.questionWatcher);
        holder.etAnswer.removeTextChangedListener(holder.answerWatcher);
        // The new watchers are kept on the holder so the next binding of this recycled view can
        // detach them; otherwise a watcher from an earlier binding would keep updating the maps
        // under its old position.
        holder.questionWatcher = questionWatcher;
        holder.answerWatcher = answerWatcher;
        holder.etQuestion.addTextChangedListener(questionWatcher);
        holder.etAnswer.addTextChangedListener(answerWatcher);

        // Tags are set after the watchers are attached but before the setText calls below, so text
        // set during binding fires the new watchers with this row's bean as tag; on a recycled
        // view, setting tags after setText would copy this row's text into the previous row's
        // bean.
        holder.etQuestion.setTag(questionBean);
        holder.etAnswer.setTag(questionBean);

        // Focus is dropped from both fields so a recycled row does not keep focus from its
        // previous binding.
        holder.etQuestion.clearFocus();
        holder.etAnswer.clearFocus();

        if (questionBean != null) {
            String questions = questionBean.getQuestion();
            String answers = questionBean.getAnswer();
            final String lodgeName = questionBean.getLodgeName();
            long lodgeId = questionBean.getLodgeId();
            final ArrayList<ImLodgeunitBean> lodges = questionBean.getLodges();

            // A null or empty answer is set as "", which still fires the watchers and so removes
            // this position from answerMap.
            if (!TextUtils.isEmpty(answers)) {
                holder.etAnswer.setText(answers);
            } else {
                holder.etAnswer.setText("");
            }

            if (from == 0) {
                holder.tvRoom.setVisibility(View.VISIBLE);
                holder.etQuestion.setVisibility(View.VISIBLE);
                // Titles count rows from 1, so position 0 shows "添加问题1".
                holder.tvTitle.setText("添加问题" + (position + 1));
                // The room line appears only when the bean has lodges to pick from, prompting for
                // a choice until lodgeName is set.
                if(lodges!=null&&lodges.size()>0){
                    if (TextUtils.isEmpty(lodgeName)) {
                        holder.tvRoom.setText("选择所属房源");
                    } else {
                        holder.tvRoom.setText("所属房源：" + lodgeName);
                    }
                }else{
                    holder.tvRoom.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(questions)) {
                    holder.etQuestion.setText(questions);
                } else {
                    holder.etQuestion.setText("");
                }

                //选择所属房源
                holder.tvRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodUtils.hideInputMethod(holder.tvRoom, context);
                        // The picker opens at selectRoomPosition, a single index shared by all
                        // rows, so it starts at the last choice made on any row; the choice goes
                        // into this row's bean and is shown in green.
                        Util.alertBottomWheelOption(context, selectRoomPosition, lodges, "房源列表", new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int select) {
                                selectRoomPosition = select;
                                holder.tvRoom.setText("所属房源：" + lodges.get(select).getLodgeName());
                                holder.tvRoom.setTextColor(context.getResources().getColor(R.color.new_green));
                                questionBean.setLodgeId(lodges.get(select).getLodgeId());
                                questionBean.setLodgeName(lodges.get(select).getLodgeName());
                            }
                        });
                    }
                });
            } else {
                // In the other mode the question is read-only and shown as the title, and the room
                // line appears in grey only when the bean names a room.
                holder.tvTitle.setText(questions);
                holder.etQuestion.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(lodgeName)) {
                    holder.tvRoom.setVisibility(View.VISIBLE);
                    holder.tvRoom.setText("所属房源：" + lodgeName);
                    holder.tvRoom.setTextColor(context.getResources().getColor(R.color.new_mid_grey));
                } else {
                    holder.tvRoom.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Holds the row's views plus the watchers currently attached to its two fields, so getView can
     * detach them on rebind.
     */
    class ViewHolder {
        private TextView tvTitle;
        private EditText etQuestion;
        private EditText etAnswer;
        private TextView tvRoom;
        private TextWatcher questionWatcher;
        private TextWatcher answerWatcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText et = (EditText) v;
            selectedEditTextPosition = (Integer) et.getTag();
        }
        return false;
    }

    /**
     * Returns the trimmed text of et only when its Integer tag equals posi, otherwise "".
     */
    public String getQuestionStr(int posi, EditText et) {
        String content = "";
        if ((Integer) et.getTag() == posi) {
            content = et.getText().toString().trim();
        }
        return content;
    }

    /**
     * Adds a watcher that caps the field at maxLength characters and keeps questionMap or
     * answerMap in step under the given position.
     */
    private void setEditTextListener(final EditText etQuestion, final int maxLength, final int position) {
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("99999", "setEditTextListener     position=" + position);


                Editable editable = etQuestion.getText();
                int len = editable.length();

                // Over the limit, a toast is shown, the text is cut to its first maxLength
                // characters and the cursor stays put unless now past the end; with maxLength 15,
                // a 16th character typed at the end leaves 15 characters and moves the cursor from
                // 16 to 15. The setText call runs this watcher again with 15 characters, which
                // skips this branch.
                if (len > maxLength) {
                    ToastUtils.showLongToast(context, "最多输入" + maxLength + "个字");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLength);
                    etQuestion.setText(newStr);
                    editable = etQuestion.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field given 15 updates questionMap and any other limit updates answerMap;
                // unlike getView's watchers, an absent position is stored here even when the text
                // is empty.
                if (maxLength == QUESTION_MAX_LEN) {
                    if (questionMap.containsKey(position)) {
                        if (TextUtils.isEmpty(s.toString())) {
                            questionMap.remove(position);
                        } else {
                            questionMap.put(position, s.toString());
                        }
                    } else {
                        questionMap.put(position, s.toString());
                    }

                } else {
                    if (answerMap.containsKey(position)) {
                        if (TextUtils.isEmpty(s.toString())) {
                            answerMap.remove(position);
                        } else {
                            answerMap.put(position, s.toString());
                        }
                    } else {
                        answerMap.put(position, s.toString());
                    }
                }
            }
        });
    }

    /**
     * Both map getters return the adapter's own instances, so a caller's changes to them change
     * what the adapter keeps.
     */
    public HashMap<Integer, String> getAnswerMap() {
        return answerMap;
    }

    public HashMap<Integer, String> getQuestionMap() {
        return questionMap;
    }

    /**
     * Returns the current backing list, whose beans hold the text typed into each bound row.
     */
    public List<AddQuestionBean> getList() {
        return list;
    }

}
