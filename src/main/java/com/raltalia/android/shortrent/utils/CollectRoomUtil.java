/*
 * Keeps the user's favourite rooms on the device as one JSON array string, serialized to a file in
 * the app's files directory. Every add, delete and lookup first reloads the whole list through
 * getCollectRooms, which reads the file and parses it. Add and delete then write the full list
 * back. createCollectRoomRequest sends the stored room ids to the server for the logged-in account
 * and empties the local store once that succeeds. The toLanOtherRoomInfo overloads turn several
 * other room beans into the LanOtherRoomInfo type that is stored here.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.order.LandlordRoomSimpleInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.beans.ChannelAdapterInfo;
import com.raltalia.android.shortrent.modules.home.bean.SpecialColumn;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.StreamUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;

@NBSInstrumented
public class CollectRoomUtil {
    /**
     * Both reading and writing pass this name through AppUtil.getCacheFileName, so they use the
     * same file.
     */
    public static String FILE_SERIALIZE_NAME_COLLECT_ROOMS = "file_collect_rooms";

    /**
     * 添加一个收藏房间
     */
    public static void addCollectRoom(LanOtherRoomInfo roomInfo) {
        // A null result means nothing is stored yet, or an empty array is stored, so a fresh list
        // is started.
        ArrayList<LanOtherRoomInfo> roomInfos = getCollectRooms();
        if (roomInfos == null) {
            roomInfos = new ArrayList<LanOtherRoomInfo>();
        }
        // The stored entries are new objects parsed from JSON, so whether a duplicate is caught
        // depends on how LanOtherRoomInfo defines equals.
        if (!roomInfos.contains(roomInfo)) {
            roomInfos.add(roomInfo);
            Gson gson = new Gson();
            // The whole list is written as one array and replaces the earlier file content.
            String jsons = NBSGsonInstrumentation.toJson(gson, roomInfos);
            serializeString(jsons);
        }
    }

    /**
     * 删除一个收藏房间
     */
    public static void deleteCollectRoom(LanOtherRoomInfo roomInfo) {
        ArrayList<LanOtherRoomInfo> roomInfos = getCollectRooms();
        // If nothing is stored, nothing is written.
        if (roomInfos != null) {
            // Like the add path, removal matches entries by equals, not by id.
            roomInfos.remove(roomInfo);
            Gson gson = new Gson();
            String jsons = NBSGsonInstrumentation.toJson(gson, roomInfos);
            serializeString(jsons);
        }
    }

    /**
     * 判断一个房间是不是收藏
     */
    public static boolean isCollectRoom(long id) {
        // Unlike add and delete, this check compares room ids only.
        ArrayList<LanOtherRoomInfo> roomInfos = getCollectRooms();
        if (roomInfos != null) {
            for (LanOtherRoomInfo roomInfo : roomInfos) {
                long room_id = roomInfo.getId();
                if (room_id == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取收藏房间列表
     */
    public static ArrayList<LanOtherRoomInfo> getCollectRooms() {
        // 从本地读取收藏的房间信息
        String content = deserializeString();
        // 解析内容
        return parseLocalCollectRooms(content);
    }

    /**
     * 获取收藏房间id集，并以， 为分隔符
     */
    private static String getCollectRoomIds() {
        // Joins the stored ids with commas, for example rooms 12, 34 and 56 give "12,34,56".
        StringBuffer sb = new StringBuffer();
        String ids;
        ArrayList<LanOtherRoomInfo> otherRoomInfos = getCollectRooms();
        if (otherRoomInfos != null && otherRoomInfos.size() > 0) {
            // isCmd becomes false only at the last index, so no comma is added after the last id.
            // With three rooms the loop appends "12," then "34," then "56".
            boolean isCmd = true;
            for (int i = 0; i < otherRoomInfos.size(); i++) {
                LanOtherRoomInfo roomInfo = otherRoomInfos.get(i);
                long roomid = roomInfo.getId();
                sb.append(roomid);
                if (i == otherRoomInfos.size() - 1) {
                    isCmd = false;
                }
                if (isCmd) {
                    sb.append(",");
                }
            }
            ids = sb.toString();
        } else {
            // Null rather than an empty string, which makes createCollectRoomRequest skip the
            // request.
            ids = null;
        }
        return ids;
    }

    /**
     * 反序列化
     */
    private static String deserializeString() {
        // 反序列化
        String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + AppUtil.getCacheFileName(FILE_SERIALIZE_NAME_COLLECT_ROOMS));
        // The stored object is cast to String, so the file must have been written by
        // serializeString.
        return content;
    }

    /**
     * 序列化内容
     */
    private static void serializeString(String content) {
        // 序列化到本地
        try {
            // Only JsonSyntaxException is caught here, so any other unchecked exception reaches
            // the caller.
            StreamUtil.serializeObject(content, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + AppUtil.getCacheFileName(FILE_SERIALIZE_NAME_COLLECT_ROOMS));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析本地收藏的房间信息
     */
    private static ArrayList<LanOtherRoomInfo> parseLocalCollectRooms(String content) {
        // Empty content, which is what a successful sync writes, and the text "null" both mean
        // there are no favourites.
        if (TextUtils.isEmpty(content) || content.equals("null")) {
            return null;
        }
        // 本地收藏数据
        DLog.printLongLog("CollectRoomListModel 我的收藏(本地):", content);
        // 解析内容
        LanOtherRoomInfo roomInfo;
        ArrayList<LanOtherRoomInfo> roomInfos = null;
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        // The content must be a JSON array. Malformed text or any other JSON value makes Gson
        // throw here.
        JsonArray jsonArray = jsonParser.parse(content).getAsJsonArray();
        // An empty array "[]" also yields null. For example, after the last room is deleted, "[]"
        // is written and the next read returns null, which callers treat the same as nothing
        // stored.
        if (jsonArray != null && jsonArray.size() > 0) {
            roomInfos = new ArrayList<LanOtherRoomInfo>();
            for (JsonElement roomInfoJson : jsonArray) {
                // Each array element is mapped to its own LanOtherRoomInfo.
                roomInfo = NBSGsonInstrumentation.fromJson(gson, roomInfoJson, LanOtherRoomInfo.class);
                roomInfos.add(roomInfo);
            }
        }
        return roomInfos;
    }

    /**
     * 创建同步收藏房源请求
     */
    public static void createCollectRoomRequest(final Context context) {
        // Nothing is sent when there are no local favourites.
        String collectRoomsId = getCollectRoomIds();
        if (!TextUtils.isEmpty(collectRoomsId)) {
            MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
            // Without a logged-in account no request is made, and the local list stays for a later
            // call.
            if (null != account) {
                long user_id = account.getUserId();
                // The ids go to the server as one comma-separated string, for example "12,34,56".
                HttpRequest request = MayiRequestFactory.createCollectRoomsRequest(user_id, collectRoomsId);
                request.setResponseHandler(new ApiResponseHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        // 清空本地收藏
                        serializeString("");
                        Toast.makeText(context, "同步收藏房源成功", Toast.LENGTH_SHORT).show();
                        MayiApplication.getInstance().getAccountManager().updateAccountListener();
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        // On failure the local list is kept, so calling this method again resends
                        // the same ids.
                        Toast.makeText(context, "同步收藏房源失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // The response handler is set before the request is submitted.
                MayiApplication.getInstance().getHttpEngine().submitRequest(request);
            }
        }
    }

    public static LanOtherRoomInfo toLanOtherRoomInfo(ChannelAdapterInfo roomInfo) {
        LanOtherRoomInfo mRoomInfo = new LanOtherRoomInfo();
        // objid is a string. If it is null or not numeric, parseLong throws NumberFormatException.
        mRoomInfo.setId(Long.parseLong(roomInfo.getObjid()));
        mRoomInfo.setBedroomnum(roomInfo.getBedroomnum());
        mRoomInfo.setCommentnum(roomInfo.getCommentnum());
        // The price is scaled by 100, for example "288" becomes 28800. The RoomSimpleInfo overload
        // copies dayPrice without scaling.
        mRoomInfo.setDayPrice(Long.parseLong(roomInfo.getPrice()) * 100);
        mRoomInfo.setGuestnum(roomInfo.getGuestnum());
        mRoomInfo.setMainImage(roomInfo.getImgurl());
        mRoomInfo.setRoomrankName(roomInfo.getRoomrankName());
        // The child title becomes the room title.
        mRoomInfo.setTitle(roomInfo.getChildTitle());
        mRoomInfo.setSucOrders(roomInfo.getSucOrders());
        mRoomInfo.setRatingScore(roomInfo.getRatingscore());
        mRoomInfo.setImgurls(roomInfo.getImgurls());
        mRoomInfo.setCollect(roomInfo.isCollect());
        mRoomInfo.setFiveStarBed(roomInfo.isFiveStarBed());
        return mRoomInfo;
    }

    // 将SpecialColumn.BannerItem 转化成LanOtherRoomInfo
    public static LanOtherRoomInfo toLanOtherRoomInfo(SpecialColumn.BannerItem roomInfo) {
        LanOtherRoomInfo mRoomInfo = new LanOtherRoomInfo();
        mRoomInfo.setId(roomInfo.getObjid());
        mRoomInfo.setBedroomnum(roomInfo.getBedroomnum());
        mRoomInfo.setCommentnum(roomInfo.getCommentnum());
        mRoomInfo.setDayPrice(roomInfo.getPrice() * 100);
        mRoomInfo.setGuestnum(roomInfo.getGuestnum());
        // The first image url becomes the main image. When there are no urls, the main image is
        // left unset.
        if (roomInfo.getImgurls() != null && roomInfo.getImgurls().length != 0) {
            mRoomInfo.setMainImage(roomInfo.getImgurls()[0]);
        }
        mRoomInfo.setRoomrankName(roomInfo.getRoomrankName());
        mRoomInfo.setTitle(roomInfo.getTitle());
        mRoomInfo.setSucOrders(roomInfo.getSucOrders());
        mRoomInfo.setRatingScore(roomInfo.getRatingscore());
        mRoomInfo.setImgurls(roomInfo.getImgurls());
        mRoomInfo.setCollect(roomInfo.isCollect());
        mRoomInfo.setFiveStarBed(roomInfo.getIsFiveStarBed());
        mRoomInfo.setDepositflag(roomInfo.getDepositflag());
        // A landlord object is built from the banner's landlord fields.
        LandlordInfo landlordInfo = new LandlordInfo();
        landlordInfo.setHeadImageUrl(roomInfo.getHeadimageurl());
        // The landlord id is parsed from a string, and a non-numeric value throws
        // NumberFormatException.
        landlordInfo.setUserId(Long.parseLong(roomInfo.getLandlordid()));
        landlordInfo.setNickName(roomInfo.getLandlordNickName());
        mRoomInfo.setLandlord(landlordInfo);
        mRoomInfo.setNewOnline(roomInfo.getNewOnline());
        return mRoomInfo;
    }

    /**
     * Copies the fields one to one, with no scaling or parsing.
     */
    public static LanOtherRoomInfo toLanOtherRoomInfo(RoomSimpleInfo roomInfo) {
        LanOtherRoomInfo mRoomInfo = new LanOtherRoomInfo();
        mRoomInfo.setId(roomInfo.getRoomId());
        mRoomInfo.setBedroomnum(roomInfo.getBedroomnum());
        mRoomInfo.setCommentnum(roomInfo.getCommentNum());
        mRoomInfo.setDayPrice(roomInfo.getDayPrice());
        mRoomInfo.setGuestnum(roomInfo.getGuestNum());
        mRoomInfo.setMainImage(roomInfo.getMainImage());
        mRoomInfo.setRoomrankName(roomInfo.getRoomrankName());
        mRoomInfo.setTitle(roomInfo.getTitle());
        mRoomInfo.setSucOrders(roomInfo.getSucOrders());
        mRoomInfo.setGoodCommentRate(roomInfo.getGoodCommentRate());
        mRoomInfo.setDisplayAddress(roomInfo.getDisplayAddress());
        mRoomInfo.setImgurls(roomInfo.getImgurls());
        mRoomInfo.setRatingScore(roomInfo.getRatingscore());
        mRoomInfo.setCollect(roomInfo.isCollect());
        mRoomInfo.setPreferential(roomInfo.isPreferential());
        mRoomInfo.setDepositflag(roomInfo.getDepositflag());
        mRoomInfo.setLandlord(roomInfo.getLandlord());
        mRoomInfo.setNewOnline(roomInfo.getNewOnline());
        mRoomInfo.setYoujiaIcon(roomInfo.getYoujiaIcon());
        mRoomInfo.setMayiSelfSupport(roomInfo.isMayiSelfSupport());
        mRoomInfo.setZeroPressSleep(roomInfo.isZeroPressSleep());
        mRoomInfo.setIsTravelling(roomInfo.isTravelling());
        mRoomInfo.setMayiClean(roomInfo.isMayiClean());
        mRoomInfo.setCheckedRoom(roomInfo.isCheckedRoom());
        mRoomInfo.setSmart(roomInfo.isSmart());
        mRoomInfo.setListLabel(roomInfo.getListLabel());
        return mRoomInfo;
    }

    public static LanOtherRoomInfo toLanOtherRoomInfo(LandlordRoomSimpleInfo roomInfo) {
        LanOtherRoomInfo mRoomInfo = new LanOtherRoomInfo();
        mRoomInfo.setId(roomInfo.getId());
        // The counts arrive as strings and are parsed only when non-empty. A non-numeric value
        // still throws NumberFormatException.
        if (!TextUtils.isEmpty(roomInfo.getCommentcnt())) {
            mRoomInfo.setCommentnum(Integer.valueOf(roomInfo.getCommentcnt()));
        }
        // The price is first turned into text and then parsed, for example 150 gives "150" and
        // then 15000. Text that is not a whole number makes parseLong throw.
        mRoomInfo.setDayPrice(Long.parseLong("" + roomInfo.getPrice()) * 100);
        if (!TextUtils.isEmpty(roomInfo.getGuestnum())) {
            mRoomInfo.setGuestnum(Integer.valueOf(roomInfo.getGuestnum()));
        }
        mRoomInfo.setMainImage(roomInfo.getMainurl());
        mRoomInfo.setRoomrankName(roomInfo.getRoomrank());
        mRoomInfo.setTitle(roomInfo.getTitle());
        mRoomInfo.setRatingScore(roomInfo.getRatingScore());
        mRoomInfo.setCollect(roomInfo.isCollect());
        return mRoomInfo;
    }
}
