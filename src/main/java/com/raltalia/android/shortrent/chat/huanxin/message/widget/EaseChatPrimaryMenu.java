/*
 * Switches the input row between a keyboard mode (the text field, with send or more) and a voice
 * mode (the hold-to-talk button). Every button press goes to the EaseChatPrimaryMenuListener set
 * in the base class. Views are looked up and wired once in onFinishInflate, which then starts in
 * keyboard mode with voice off; setSwitch later turns the voice toggle on for the room. The send
 * and more buttons never show together: send shows only in keyboard mode and only while the field
 * holds text.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;

/**
 * The text row of the tenant's chat input bar: the message field with its send button, the
 * voice / keyboard switch with the hold-to-talk button, the emoji and "more" buttons and the call
 * button. Which of them show follows the room's switches (setSwitch).
 */
public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase implements View.OnClickListener {

    private EditText editText;
    private View buttonSetModeKeyboard;
    private View buttonSetModeVoice;
    private View buttonPressToSpeak;
    private View buttonSend;
    private View buttonMore;
    private View faceView;
    private View voiceCallView;
    private ImageView reddotView;
    private String roomId;
    private boolean isLandlord;
    private boolean voiceSwitch;
    private int callSwitchType;

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText) findViewById(R.id.et_sendmessage);
        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        buttonSend = (Button) findViewById(R.id.btn_send);
        buttonMore = findViewById(R.id.btn_more);
        faceView = findViewById(R.id.rl_face);
        voiceCallView = findViewById(R.id.btn_voice_call);
        reddotView = (ImageView) findViewById(R.id.iv_reddot);

        buttonSend.setOnClickListener(this);
        buttonSetModeKeyboard.setOnClickListener(this);
        buttonSetModeVoice.setOnClickListener(this);
        buttonMore.setOnClickListener(this);
        faceView.setOnClickListener(this);
        voiceCallView.setOnClickListener(this);
        editText.setOnClickListener(this);
        // Gaining focus counts as a tap on the field. On a touch screen the first tap only focuses
        // an EditText and raises no click, so the focus listener reports that tap and the click
        // listener reports later ones.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button replaces "more" while there is text.
                boolean hasText = !TextUtils.isEmpty(s);
                buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
                buttonMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The hold-to-talk gestures are handled wholly by the listener. With no listener the touch
        // is not consumed, and the button gets no further events of that gesture.
        buttonPressToSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return listener != null && listener.onPressToSpeakBtnTouch(v, event);
            }
        });
        // Starts in keyboard mode with voice off, so the voice toggle stays hidden until setSwitch
        // allows it.
        setModeKeyboard();
        setSwitch(false, 0);
    }

    public void setRoomId(String roomId, boolean isLandlord) {
        this.roomId = roomId;
        this.isLandlord = isLandlord;
    }

    /**
     * @param voiceSwitch    whether voice messages may be sent in this chat
     * @param callSwitchType how the other side can be called (1 IM call, 2 virtual number, else
     *                       closed); the call button reports every tap to the listener
     */
    public void setSwitch(boolean voiceSwitch, int callSwitchType) {
        this.voiceSwitch = voiceSwitch;
        this.callSwitchType = callSwitchType;
        // Turning voice off while the hold-to-talk button shows brings back the text field.
        if (!voiceSwitch) {
            setModeKeyboard();
        }
        // The toggle shows only in keyboard mode. For example, setSwitch(true, 1) during voice
        // mode leaves it hidden, because the keyboard toggle is the one shown then.
        buttonSetModeVoice.setVisibility(voiceSwitch && buttonPressToSpeak.getVisibility() != View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void setReddotShow(boolean show) {
        reddotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText() {
        editText.setText("");
    }

    /** Shows the message field (not the hold-to-talk button). */
    public void setModeKeyboard() {
        editText.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        // Send and more follow whether the field already holds text, so text kept from before
        // voice mode brings send back.
        buttonSetModeVoice.setVisibility(voiceSwitch ? View.VISIBLE : View.GONE);
        boolean hasText = !TextUtils.isEmpty(editText.getText());
        buttonSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
        buttonMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    private void setModeVoice() {
        // The keyboard is hidden before the field goes GONE, while the field can still hold focus.
        hideKeyboard();
        editText.setVisibility(View.GONE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        buttonSetModeVoice.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        buttonMore.setVisibility(View.VISIBLE);
    }

    public void isRequestFoucse(boolean focus) {
        if (focus) {
            editText.requestFocus();
        } else {
            editText.clearFocus();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == buttonSend) {
            if (listener != null) {
                // The text is read and the field cleared before the listener runs. Clearing fires
                // the watcher, which swaps send back to more.
                String s = editText.getText().toString();
                editText.setText("");
                listener.onSendBtnClicked(s);
            }
        } else if (view == buttonSetModeVoice) {
            setModeVoice();
            if (listener != null) {
                listener.onToggleVoiceBtnClicked();
            }
        } else if (view == buttonSetModeKeyboard) {
            setModeKeyboard();
            // Focus is requested after the field becomes visible; gaining it also reports
            // onEditTextClicked through the focus listener.
            editText.requestFocus();
            if (listener != null) {
                listener.onToggleVoiceBtnClicked();
            }
        } else if (view == buttonMore) {
            // More and emoji first return to keyboard mode, so the field is visible when a panel
            // opens.
            setModeKeyboard();
            if (listener != null) {
                listener.onToggleExtendClicked();
            }
        } else if (view == faceView) {
            setModeKeyboard();
            if (listener != null) {
                listener.onToggleEmojiconClicked();
            }
        } else if (view == voiceCallView) {
            if (listener != null) {
                listener.onVoiceCallClicked();
            }
        } else if (view == editText) {
            if (listener != null) {
                listener.onEditTextClicked();
            }
        }
    }

    @Override
    public void onExtendMenuContainerHide() {
    }

    @Override
    public void onEmojiconInputEvent(CharSequence emojiContent) {
        // append adds at the end of the text, not at the cursor.
        editText.append(emojiContent);
    }

    @Override
    public void onEmojiconDeleteEvent() {
        // An empty field has nothing to delete. Otherwise a DEL key-down (action 0) is dispatched,
        // so the field deletes before the cursor as a typed backspace would.
        if (!TextUtils.isEmpty(editText.getText())) {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            editText.dispatchKeyEvent(event);
        }
    }
}
