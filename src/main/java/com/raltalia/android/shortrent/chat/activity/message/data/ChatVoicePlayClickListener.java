/*
 * Plays the audio of one voice chat message when its bubble is clicked, downloading the file first
 * when no local copy exists, and animates the bubble icon while playing. The static isPlaying,
 * playMsgId and currentPlayListener are shared by every instance, so a click on any bubble stops
 * whatever is playing, and a second click on the playing bubble only stops it. After a download
 * succeeds, the private handler passes the file path back to playVoice. When playback completes
 * and isRead is false, a broadcast asks for the next message.
 */
package com.raltalia.android.shortrent.chat.activity.message.data;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.utils.DownloadFileUtil;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ChatVoicePlayClickListener implements View.OnClickListener {
	/**
	 * Broadcasting this action stops the current playback through isNeedStop.
	 */
	protected static final String ACTION = "com.raltalia.stopplay";
	ChatMessage message;
	ImageView voiceIconView;
	ImageView iv_read_status;
	Handler mHandler;
	Context context;
	private ChatMessage.MessageType msgType;

	private AnimationDrawable voiceAnimation = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Zero means no message is playing; playVoice sets it, and stopPlayVoice and the playVoice
	 * failure path reset it.
	 */
	private static long playMsgId = 0;
	public static boolean isPlaying = false;
	/**
	 * The instance whose player is active; onClick and isNeedStop stop this one, not necessarily
	 * this.
	 */
	public static ChatVoicePlayClickListener currentPlayListener = null;

	/**
	 * Set only from the flag in a received message's content, so it stays false for sent messages
	 * and decides whether completion plays the next message.
	 */
	private boolean isRead;
	private int pos;
	/**
	 * Registered in playVoice after start and unregistered in stopPlayVoice, so a stop broadcast
	 * is only heard during playback.
	 */
	BroadcastReceiver stopPlayReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (ACTION.equals(action)) {
				isNeedStop();
			}
		}
	};

	public ChatVoicePlayClickListener(ChatMessage message, Context context, ImageView iv, int pos, Handler handler) {
		this.message = message;
		this.pos = pos;
		this.mHandler = handler;
		this.voiceIconView = iv;
		this.context = context;
		this.msgType = message.getMessageType();
	}

	/**
	 * Resets the icon to the still frame for the bubble's direction, releases the player, clears
	 * the shared static state and takes the stop receiver off.
	 */
	public void stopPlayVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		if (message.isFromSelf()) {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing_f3);
		} else {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing_f3);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		playMsgId = 0;
		context.unregisterReceiver(stopPlayReceiver);

	}

	/**
	 * Routes audio before preparing: with the speakerphone on it uses the ring stream, with a
	 * wired headset the voice-call stream, otherwise the player's default stream. prepare runs
	 * synchronously on the calling thread.
	 */
	public void playVoice(String filePath) {
		playMsgId = message.getMessageId();
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		if (audioManager.isSpeakerphoneOn()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		} else if (audioManager.isWiredHeadsetOn()) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setWiredHeadsetOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released and nulled here so stopPlayVoice does not stop an
					// already released player.
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice(); // stop animation
					//播放下一条
					if (!isRead) {
						playNextMessage(message);
					}

				}

			});
			// Shared state is set before start so a click on another bubble can find and stop this
			// one.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
			showAnimation();
			// The stop request is heard only while this listener plays; stopPlayVoice takes the
			// receiver off again.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION);
			// Receivers of the app's own broadcasts are not exported (required from API 33 for a
			// target of 34).
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(stopPlayReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(stopPlayReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
			}
			if (message != null && message.isFromSelf()) {
			} else {
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the player is freed and the shared state cleared, then a failure
			// toast is shown.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			isPlaying = false;
			playMsgId = 0;
			Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	// show the voice playing animation
	private void showAnimation() {
		// play voice, and start animation
		if (message != null && !message.isFromSelf()) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		// The chosen resource must be an AnimationDrawable; start is posted to the view's queue
		// rather than run inside this call.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceIconView.post(new Runnable() {
			@Override
			public void run() {
				voiceAnimation.start();
			}
		});
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(context, "chat_message_voice_play");

		// Same message id means a toggle: stop and return. A different id stops the other bubble
		// and goes on to play this one.
		if (isPlaying) {
			if (playMsgId != 0 && playMsgId == message.getMessageId()) {
				currentPlayListener.stopPlayVoice();
				return;
			} else {
				currentPlayListener.stopPlayVoice();
			}
		}

		if (message.isFromSelf()) {
			final String filePath = Uri.parse(message.getMessageContent()).getQueryParameter("localUrl");
			String onLineUrl = message.getMessageContent().substring(0, message.getMessageContent().indexOf("?"));

			if (!TextUtils.isEmpty(filePath)) {
				final File file = new File(filePath);
				if (file.exists() && file.isFile()) {
					playVoice(filePath);
				} else {

					NetworkUtil.isNetworkAvailable(context);
					if (!NetworkUtil.isNetworkAvailable(context)) {
						Toast.makeText(context, "播放失败,请检查网络", Toast.LENGTH_SHORT).show();
					} else {
						// mHandler gets what 1 before a download starts and what 0 when it
						// reports, whether or not it succeeded.
						if (mHandler != null) {
							Message msg = Message.obtain();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
						new DownloadFileUtil(context, onLineUrl, filePath, new DownloadFileUtil.OnDownloadListener() {
							@Override
							public void onDownloadStatus(boolean isDownload) {
								if (mHandler != null) {
									Message msg = Message.obtain();
									msg.what = 0;
									mHandler.sendMessage(msg);
								}
								if (isDownload) {
									// On success the path goes to the private handler, which calls
									// playVoice on that handler's thread.
									if (handler != null) {
										Message msg = Message.obtain();
										msg.what = 1;
										msg.obj = filePath;
										handler.sendMessage(msg);
									}
								}
							}
						});
					}
				}
			} else {
				// Without localUrl, the file is cached as mayi/<messageId>.amr in external
				// storage, the same path used for received messages.
				final String localPath = new File(Environment.getExternalStorageDirectory(), "mayi/" + message.getMessageId() + ".amr").getAbsolutePath();
				NetworkUtil.isNetworkAvailable(context);
				if (!NetworkUtil.isNetworkAvailable(context)) {
					Toast.makeText(context, "播放失败,请检查网络", Toast.LENGTH_SHORT).show();
				} else {
					if (mHandler != null) {
						Message msg = Message.obtain();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
					new DownloadFileUtil(context, onLineUrl, localPath, new DownloadFileUtil.OnDownloadListener() {
						@Override
						public void onDownloadStatus(boolean isDownload) {
							if (mHandler != null) {
								Message msg = Message.obtain();
								msg.what = 0;
								mHandler.sendMessage(msg);
							}
							if (isDownload) {
								if (handler != null) {
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = localPath;
									handler.sendMessage(msg);
								}
							}
						}
					});
				}

			}
		} else {
			if (!TextUtils.isEmpty(message.getMessageContent())) {
				// Received content has the form "flag::url::time"; with fewer than three parts the
				// click does nothing.
				String[] strs = message.getMessageContent().split("::");
				if (strs != null && strs.length >= 3) {

					isRead = Boolean.valueOf(strs[0]);
					String onlineUrls = strs[1];
					String paramsTime = strs[2];

					String imUrl = onlineUrls;
					if (!TextUtils.isEmpty(onlineUrls) && onlineUrls.startsWith("http")) {
						imUrl = onlineUrls;
					} else if (!TextUtils.isEmpty(onlineUrls)) {
						String url = BaseApplication.getInstance().getConfig().getApiBaseUrl();
						url = url.substring(0, url.indexOf("/api") + 1) + onlineUrls.substring(1, onlineUrls.length());
						imUrl = url;
					}
					// On first play mHandler gets what 2, and the content is rewritten with flag
					// "true" and the resolved URL and saved. The isRead field stays false, so
					// completion still requests the next message.
					if (!isRead) {
						if (mHandler != null) {
							Message msg = Message.obtain();
							msg.what = 2;
							mHandler.sendMessage(msg);
						}
						String format = !isRead + "::" + imUrl + "::" + paramsTime;
						message.setMessageContent(format);
						MayiApplication.getInstance().getChatManager().getChatStore().saveOrUpdateMessage(message);
					}

					final File file = new File(Environment.getExternalStorageDirectory(), "mayi/" + message.getMessageId() + ".amr");
					if (file.exists() && file.isFile()) {
						playVoice(file.getAbsolutePath());
					} else {
						NetworkUtil.isNetworkAvailable(context);
						if (!NetworkUtil.isNetworkAvailable(context)) {
							Toast.makeText(context, "播放失败,请检查网络", Toast.LENGTH_SHORT).show();
						} else {
							if (mHandler != null) {
								Message msg = Message.obtain();
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
							new DownloadFileUtil(context, imUrl, file.getAbsolutePath(), new DownloadFileUtil.OnDownloadListener() {
								@Override
								public void onDownloadStatus(boolean isDownload) {
									if (mHandler != null) {
										Message msg = Message.obtain();
										msg.what = 0;
										mHandler.sendMessage(msg);
									}
									if (isDownload) {
										if (handler != null) {
											Message msg = Message.obtain();
											msg.what = 1;
											msg.obj = file.getAbsolutePath();
											handler.sendMessage(msg);
										}
									}
								}
							});
						}
					}
				}
			}
		}
	}

	/**
	 * Stops whichever instance is currently playing, if any.
	 */
	public void isNeedStop() {
		if (isPlaying) {
			if (playMsgId != 0 && playMsgId == message.getMessageId()) {
				currentPlayListener.stopPlayVoice();
			} else {
				currentPlayListener.stopPlayVoice();
			}
		}
	}

	/**
	 * Created without a Looper, so it runs on the looper of the thread that builds this listener;
	 * what 1 carries a downloaded file path to play.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String filePath = (String) msg.obj;
				playVoice(filePath);
				break;
			default:
				break;
			}
		}
	};

	//播放下一条
	public void playNextMessage(ChatMessage msg) {
		// The broadcast is limited to this app's package and carries the finished message as the
		// "message" extra.
		Intent intent = new Intent();
		intent.putExtra("message", msg);
		intent.setAction("com.raltalia.android.isplaynext");
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

}
