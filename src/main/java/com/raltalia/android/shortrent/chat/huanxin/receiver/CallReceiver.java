/*
 * Handles an incoming-call broadcast by finding who is calling and about which room, then opening
 * VoiceCallActivity as an incoming call. With no cached command messages, it scans the cached text
 * messages from the caller for one marked isShow 10; failing that, it reads the application's
 * stored message as a room id and fetches room detail, then the caller's profile, before opening
 * the screen. With cached commands, it takes the details from those sent by the caller. The caller
 * id is kept in the from field, which showVoiceCall and the HTTP callbacks read. Video calls open
 * nothing.
 */
package com.raltalia.android.shortrent.chat.huanxin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.beans.coordinate.SBdLatlng;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.beans.coordinate.SGMapLatlng;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.chat.huanxin.activity.VoiceCallActivity;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.modules.detail.bean.DetailLandlord;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 监听是否有通话的广播接收者
 */
public class CallReceiver extends BroadcastReceiver {
	/**
	 * Caller id from the intent's "from" extra, set at the start of each broadcast handled while
	 * logged in; the HTTP callbacks read it later, so it holds whichever caller arrived most
	 * recently when they run.
	 */
	private String from;
	/**
	 * Set to true when a voice call screen is opened from the text or command path; this class
	 * never sets it back to false, so once set on this instance the stored-message fallback of the
	 * text path is skipped.
	 */
	private boolean flag;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// 拨打方username
		if(MayiHXSDKHelper.getInstance().isLoggedIn()) {
			// Read before either branch, because both message searches compare each message's
			// sender with it.
			from = intent.getStringExtra("from");
			Log.i("0128", "收到实时语音。。。");
			List<EMMessage> cmds = MayiApplication.getHXCMDMessage();
			// A null or empty command list selects the text-message path, which always ends in the
			// return below; the command loop runs only when at least one command is cached.
			if (cmds == null || cmds.size() <= 0 ) {
				ArrayList<EMMessage> hxTxtMsgs = MayiApplication.getInstance().getHxTxtMsgs();
				Log.i("0128", "hxTxtMsgs    "+hxTxtMsgs.size());
				for (int i = 0; i < hxTxtMsgs.size(); i++) {
					EMMessage message = hxTxtMsgs.get(i);
					String msgFrom = message.getFrom();
					// from.equals is called on the intent extra, so a broadcast without "from"
					// throws a NullPointerException here; messages from other senders are skipped.
					if(from.equals(msgFrom)){
						EMMessage.Type type = message.getType();
						if (type == EMMessage.Type.TXT) {
							Log.i("0128", "hx msg type== TXT");
							try {
								// A message without isShow reads as 0. A later attribute read that
								// fails throws HyphenateException, and the catch then clears the
								// whole text cache and stops the scan.
								int isShow = message.getIntAttribute("isShow", 0);
								Log.i("0128", "hx msg isShow="+isShow);
								// Only a text message with isShow 10 carries the call details; the
								// first such message from the caller ends the scan through the
								// break below.
								if (isShow == 10) {
									String nickName = message.getStringAttribute("nickName");
									String headImageUrl = message.getStringAttribute("headImageUrl");
									String roomId = message.getStringAttribute("roomId");
									String address = message.getStringAttribute("address");
									String title = message.getStringAttribute("title");
									String mainImageUrl = message.getStringAttribute("mainImageUrl");
									String cityId = message.getStringAttribute("cityId");
									String roomType = message.getStringAttribute("roomType");
									String leaseType = message.getStringAttribute("leaseType");
									int dayPrice = message.getIntAttribute("dayPrice");
									Log.i("0128","hx新信息:nickName:"+nickName+"headImageUrl:"+headImageUrl+"roomId:"+roomId+
											"address:"+address+"title:"+title+"mainImageUrl:"+mainImageUrl+"cityId:"+cityId+
											"roomType:"+roomType+"leaseType:"+leaseType+"dayPrice:"+dayPrice);
									String callType = intent.getStringExtra("type");
									if ("video".equals(callType)) {
										//是视频通话
									} else {
										//是语音通话
										flag = true;
										UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
										// Long.parseLong throws NumberFormatException unless the
										// caller id is a decimal number such as "10234", and that
										// exception is not caught here.
										userSimpleInfo.setUserId(Long.parseLong(from));
										userSimpleInfo.setNickName(nickName);
										userSimpleInfo.setHeadimageurl(headImageUrl);
										showVoiceCall(context, nickName, headImageUrl, roomId, userSimpleInfo);
									}
									// The text cache is cleared for voice and video calls alike
									// once a matching message is found, so a later broadcast
									// cannot match the same message.
									MayiApplication.getInstance().getHxTxtMsgs().clear();
									break;
								}
							} catch (HyphenateException e) {
								e.printStackTrace();
								Log.i("0128", e.getLocalizedMessage());
								MayiApplication.getInstance().getHxTxtMsgs().clear();
								break;
							}
						}
					}
				}
				// Reached when no isShow 10 message led to a voice call, including when one was
				// found but the call was video, since the video branch leaves flag unset.
				if (!flag) {
					EMMessage hxMSg = MayiApplication.getInstance().getHxMSg();
					if (hxMSg != null) {
						// The stored message's body is cast to a text body, so it must be a text
						// message; its text is used as a room id only when non-empty and all
						// digits, for example "52831".
						EMTextMessageBody body = (EMTextMessageBody) hxMSg.getBody();
						if (!TextUtils.isEmpty(body.getMessage())) {
							if (TextUtils.isDigitsOnly(body.getMessage())) {
								// The room detail request comes first; the caller's profile is
								// requested only after it succeeds and only for a voice call.
								HttpRequest request = RoomRequestFactory.createRoomDetailRequest(Long.parseLong(body.getMessage()));
								request.setResponseHandler(new ApiResponseHandler() {

									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onSuccess(Object content) {
										super.onSuccess(content);
										Gson gson = new Gson();
										JSONObject json = (JSONObject) content;
										// The JSON response is turned back into a string with
										// String.valueOf and parsed by Gson into GetDetail.
										GetDetail roomDetail = gson.fromJson(String.valueOf(json), GetDetail.class);
										getRoomSimpleInfo(roomDetail);
										String callType = intent.getStringExtra("type");
										if (!"video".equals(callType)) {
											//是语音通话
											HttpRequest request = MayiRequestFactory.createHuanXinTargetUserInfoRequest(from);
											request.setResponseHandler(new ApiResponseHandler() {

												@Override
												public void onStart() {
													super.onStart();
												}

												@Override
												public void onSuccess(Object content) {
													super.onSuccess(content);
													// The text cache is cleared only once the profile
													// request succeeds; optString gives an empty string
													// when nickName or headImageUrl is missing.
													MayiApplication.getInstance().getHxTxtMsgs().clear();
													JSONObject jsonObject = (JSONObject) content;
													String nickName = jsonObject.optString("nickName");
													String headImageUrl = jsonObject.optString("headImageUrl");
													UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
													userSimpleInfo.setUserId(Long.parseLong(from));
													userSimpleInfo.setNickName(nickName);
													userSimpleInfo.setHeadimageurl(headImageUrl);
													// The room id passed to the call screen is the
													// stored message's text, and the stored message is
													// dropped on success or failure of this request so a
													// later call does not reuse it.
													showVoiceCall(context, nickName, headImageUrl, body.getMessage(), userSimpleInfo);
													MayiApplication.getInstance().hxMSg = null;
												}

												@Override
												public void onFailure(Exception error) {
													super.onFailure(error);
													MayiApplication.getInstance().hxMSg = null;
												}
											});
											MayiApplication.getInstance().getHttpEngine().submitRequest(request);
										}
										EMLog.d("CallReceiver", "app received a incoming call");
									}

									@Override
									public void onFailure(Exception error) {
										super.onFailure(error);
									}

								});
								// Runs the room detail request on the application's HTTP engine,
								// the same engine that receives the profile request through
								// submitRequest.
								request.start(MayiApplication.getInstance().getHttpEngine());
							}

						}
						Log.i("0128", "hx新信息roomid:"+body.getMessage());
					}
				}
				// Returning here keeps the command path from also running in the same broadcast.
				return;
			}
			Log.i("0128", "收到CMD实时语音。。。");
			for (EMMessage cmd : cmds) {
				// Each cached command from the caller opens the call screen for a voice call, with
				// no target user info; an attribute read error is logged and the loop goes on to
				// the next command.
				if (from.equals(cmd.getFrom()) && cmd.getType()== EMMessage.Type.CMD) {
					try {
						String nickName = cmd.getStringAttribute("nickName");
						String headImageUrl = cmd.getStringAttribute("headImageUrl");
						String roomId = cmd.getStringAttribute("roomId");
						String callType = intent.getStringExtra("type");
						if ("video".equals(callType)) {
							//是视频通话
						} else {
							//是语音通话
							flag = true;
							showVoiceCall(context, nickName, headImageUrl, roomId, null);
						}
					} catch (HyphenateException e) {
						e.printStackTrace();
						Log.i("0128", e.getLocalizedMessage());
					}
				}
			}
			// The whole command list is cleared afterwards, including commands from other senders.
			cmds.clear();
		}

	}

	/**
	 * Opens the incoming voice call screen with the caller's name, avatar and room.
	 */
	private void showVoiceCall(Context context, String nickName, String headImageUrl, String roomId, UserSimpleInfo targetUserInfo) {
		// FLAG_ACTIVITY_NEW_TASK is required because a broadcast receiver's context is not an
		// Activity; the username extra comes from the from field rather than a parameter, and
		// targetUserInfo is null when called from the command path.
		context.startActivity(new Intent(context, VoiceCallActivity.class)
				.putExtra("username", from)
				.putExtra("nickName", nickName)
				.putExtra("headImageUrl", headImageUrl)
				.putExtra("roomId", roomId)
				.putExtra("targetUserInfo", targetUserInfo)
				.putExtra("isComingCall", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Copies room detail fields into a RoomSimpleInfo, taking the landlord from getLandlordInfo
	 * and latitude and longitude from index 0 and 1 of the array getLatlng returns.
	 */
	private RoomSimpleInfo getRoomSimpleInfo(GetDetail getDetailMsgReponsBody) {
		RoomSimpleInfo roomSimpleInfo = new RoomSimpleInfo();
		// 城市Id
		roomSimpleInfo.setCityId(getDetailMsgReponsBody.getCityId());
		roomSimpleInfo.setCityPinyin(getDetailMsgReponsBody.getCityPinyin());
		roomSimpleInfo.setCommentNum(getDetailMsgReponsBody.getCommentNum());
		roomSimpleInfo.setDayPrice(getDetailMsgReponsBody.getDayPrice());
		roomSimpleInfo.setDisplayAddress(getDetailMsgReponsBody.getDisplayAddress());
		roomSimpleInfo.setGoodCommentRate(getDetailMsgReponsBody.getGoodCommentRate());
		roomSimpleInfo.setGuestNum(getDetailMsgReponsBody.getGuestNum());
		roomSimpleInfo.setDepositflag(getDetailMsgReponsBody.getDepositflag());

		// 房东信息
		LandlordInfo landlordInfo = getLandlordInfo(getDetailMsgReponsBody);
		roomSimpleInfo.setLandlord(landlordInfo);

		roomSimpleInfo.setNewOnline(getDetailMsgReponsBody.getNewOnline());

		// 经纬度信息
		double[] latlng = getLatlng(getDetailMsgReponsBody);
		roomSimpleInfo.setLatitude(latlng[0]);
		roomSimpleInfo.setLongitude(latlng[1]);
		roomSimpleInfo.setLeaseType(getDetailMsgReponsBody.getLeaseType());
		roomSimpleInfo.setLeaseTypeName(getDetailMsgReponsBody.getLeaseTypeName());
		roomSimpleInfo.setMainImage(getDetailMsgReponsBody.getMainImage());
		roomSimpleInfo.setProperty(getDetailMsgReponsBody.getProperty());
		roomSimpleInfo.setRoomType(getDetailMsgReponsBody.getRoomType());
		roomSimpleInfo.setRoomTypeName(getDetailMsgReponsBody.getRoomTypeName());
		roomSimpleInfo.setRoomId(getDetailMsgReponsBody.getId());
		roomSimpleInfo.setTitle(getDetailMsgReponsBody.getTitle());

		return roomSimpleInfo;
	}

	/**
	 * getLandlord() must not return null, because its getters are called without a check.
	 */
	private LandlordInfo getLandlordInfo(GetDetail getDetailMsgReponsBody) {
		DetailLandlord detailLanlord = getDetailMsgReponsBody.getLandlord();
		LandlordInfo landlordInfo = new LandlordInfo();
		landlordInfo.setConfirmTime(detailLanlord.getConfirmTime());
		landlordInfo.setConfirmTimeString(detailLanlord.getConfirmTimeString());
		String imageUrl = detailLanlord.getHeadImageUrl();
		landlordInfo.setHeadImageUrl(imageUrl);
		landlordInfo.setNickName(detailLanlord.getNickName());
		landlordInfo.setReplyRate(detailLanlord.getReplyRate());
		landlordInfo.setUserId(detailLanlord.getUserId());
		return landlordInfo;
	}

	/**
	 * Returns {latitude, longitude}. With a coordinate object the gd pair wins over the Baidu
	 * pair, and if both are null the result is {0, 0}; without one, the detail's own latitude and
	 * longitude are used. For example, gd null and Baidu (39.9, 116.4) gives {39.9, 116.4}.
	 */
	private double[] getLatlng(GetDetail getDetailMsgReponsBody) {
		double latitude = 0, longitude = 0;
		SCoordinate sCoordinate = getDetailMsgReponsBody.getCoordinate();
		if (sCoordinate != null) {

			SGMapLatlng gDMapLatLng = sCoordinate.getGdLatlng();
			SBdLatlng baiduLatLng = sCoordinate.getBdLatlng();
			if (gDMapLatLng != null) {
				latitude = gDMapLatLng.getLatitude();
				longitude = gDMapLatLng.getLongitude();
			} else if (baiduLatLng != null) {
				latitude = baiduLatLng.getLatitude();
				longitude = baiduLatLng.getLongitude();
			}
		} else {
			latitude = getDetailMsgReponsBody.getLatitude();
			longitude = getDetailMsgReponsBody.getLongitude();
		}
		return new double[]{latitude, longitude};
	}
}
