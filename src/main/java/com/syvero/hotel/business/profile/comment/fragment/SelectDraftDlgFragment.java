/*
 * Shows a non-cancelable, full-screen dialog with three choices: continue a saved comment draft,
 * start a new comment, or cancel. newInstance packs a title and an order id into the fragment
 * arguments, and onCreate reads them back. onClick hands them to WriteCommentActivity.startMe,
 * passing true to continue the draft and false to start fresh. The Context kept from onAttach is
 * the one used for that launch. Every click dismisses the dialog before any launch, and the
 * optional finish listener fires last.
 */
package com.syvero.hotel.business.profile.comment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.business.profile.comment.activity.WriteCommentActivity;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import ctrip.android.devtools.R;

public class SelectDraftDlgFragment extends TAVDialogFragmentV4 implements
		View.OnClickListener {
	private Context context;
	private String title;
	/**
	 * Zero only until readArguments copies the value stored by newInstance.
	 */
	private long orderId = 0l;

	// view
	private TextView continueDraftView;
	private TextView newCommentView;
	private TextView cancelView;

	// listeners
	private OnFinishListener listener;

	public interface OnFinishListener {
		void onFinish();
	}

	public static SelectDraftDlgFragment newInstance(String title, long orderId) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putLong("order_id", orderId);
		SelectDraftDlgFragment f = new SelectDraftDlgFragment();
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Expects arguments set by newInstance. It runs from onCreate, so both fields are filled
	 * before any click can use them.
	 */
	private void readArguments() {
		Bundle arg = getArguments();
		title = arg.getString("title");
		orderId = arg.getLong("order_id");
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, 2131755667);
		// Back presses and outside touches no longer close the dialog, so one of the three buttons
		// is the only way out.
		setCancelable(false);
		readArguments();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// requestFeature has to come before super.onActivityCreated, which puts the content view
		// into the dialog; window features can't be requested once content is set.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);
		// The size is set after super so it applies to the window the dialog has just been set up
		// with.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2131493303,
				container, false);
		continueDraftView = (TextView) v
				.findViewById(R.id.order_comment_draft_dlg_continue);
		newCommentView = (TextView) v
				.findViewById(R.id.order_comment_draft_dlg_new);
		cancelView = (TextView) v
				.findViewById(R.id.order_comment_draft_dlg_cancel);

		continueDraftView.setOnClickListener(this);
		newCommentView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		return v;
	}


	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		if (v == continueDraftView) {
			dismiss();
			WriteCommentActivity.startMe(context, title, orderId, true);
		} else if (v == newCommentView) {
			dismiss();
			WriteCommentActivity.startMe(context, title, orderId, false);
		} else if (v == cancelView) {
			dismiss();
		}

		// Runs after any click this fragment receives, including cancel, so the host hears about
		// every exit and not only about launches.
		if (listener != null) {
			listener.onFinish();
		}
	}
}
