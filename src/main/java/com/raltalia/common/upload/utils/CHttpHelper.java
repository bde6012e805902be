/*
 * Prepares multipart photo uploads: it holds the header names, parameter keys and fixed values the
 * requests use, and static helpers that build each piece. buildUploadPictureParam copies selected
 * fields of a CPostData into a new parameter map and takes location and, for some categories,
 * major category values from the static fields of CReleaseInformation, so those fields must be set
 * first. createHttpConnection configures a POST connection whose Content-Type carries BOUNDARY and
 * whose headers come from the same post data. createPhotoFiles and createPhotoFile wrap content
 * URIs as CPhotoFile objects named by createImageNames, using the application context from
 * BaseApplication.
 */
package com.raltalia.common.upload.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.utils.NetworkUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public final class CHttpHelper {
    /* Request Constants */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * Read timeout in milliseconds (60 s), paired with the 10 s connect timeout above;
     * createHttpConnection applies both.
     */
    public static final int SOCKET_TIMEOUT = 60 * 1000;
    public static final int TYPE_POST_DATA = 0x01;
    public static final int TYPE_POST_PHOTO = 0x02;

    /* Common Header Attribute Names */
    public static final String ATTR_NAME_CONNECTION = "Connection";
    public static final String ATTR_NAME_CHARSET = "Charset";
    public static final String ATTR_NAME_CONTENT_TYPE = "Content-Type";
    public static final String ATTR_NAME_GJDATA_VERSION = "GjData-Version";

    /* Common Header Value Constants */
    public static final String ATTR_VALUE_KEEP_ALIVE = "Keep-Alive";
    public static final String ATTR_VALUE_UTF_8 = "UTF-8";
    public static final String ATTR_VALUE_BIN = "bin";
    public static final String ATTR_VALUE_APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public static final String HTTP_POST = "POST";

    /* Content-Type Constants */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final String MIME_TYPE_IMAGE = "image/jpeg";
    /**
     * Sent in the multipart Content-Type header by createHttpConnection, so any body written to
     * that connection must separate its parts with this same string.
     */
    public static final String BOUNDARY = "---------------------------7da2137580612";
    /**
     * Ends in "--\r\n", the multipart closing form, so it belongs after the last part of the body.
     */
    public static final String ENDLINE = "-----------------------------7da2137580612--\r\n";
    public static final String BOUNDARY_TEXT = ";boundary=";

    /* Gjlink HTTP Header Names Constants */
    public static final String ATTR_NAME_CLIENTAGENT = "clientAgent";
    /**
     * Header names set by createHttpConnection; some take their value from CPostData under the
     * same key, others get the fixed constants below.
     */
    public static final String ATTR_NAME_MODEL = "model";
    public static final String ATTR_NAME_VERSIONID = "VersionId";
    public static final String ATTR_NAME_UIID = "UIID";
    public static final String ATTR_NAME_REFERUIID = "ReferUIID";
    public static final String ATTR_NAME_CUSTOMERID = "customerId";
    public static final String ATTR_NAME_MODE = "mode";
    public static final String ATTR_NAME_CLIENTTEST = "clientTest";

    public final static String ATTR_NAME_AGENCY = "agency";
    public final static String ATTR_NAME_CONTENTFORMAT = "contentformat";

    /* Gjlink Header Constants */
    public static final String ATTR_VALUE_VOGIN_LC6225 = "vogin/lc6225";
    /**
     * Fixed header values that createHttpConnection sends whatever the post data holds.
     */
    public static final String NUMBER_GJDATAVERSION = "1.0";
    public static final String NUMBER_REFER_UUID = "20";
    public static final String NUMBER_UIID = "3";


    /**
     * GJLINK SERVER PARAM NAMES
     */
    public static final String ATTR_NAME_USERID = "UserId";
    /**
     * These names serve as CPostData lookup keys and also as keys in the map from
     * buildUploadPictureParam or as request header names.
     */
    public static final String ATTR_NAME_SESSIONID = "SessionId";
    public static final String ATTR_NAME_TOKEN = "Token";
    public static final String ATTR_NAME_NEWPOST = "NewPost";
    public static final String ATTR_NAME_STREETID = "street_id";
    public static final String ATTR_NAME_DISTRICTID = "district_id";
    public static final String ATTR_NAME_MAJORCATEGORYSCRIPTINDEX = "major_category_script_index";
    public static final String ATTR_NAME_CODE = "Code";
    public static final String ATTR_NAME_DETAIL = "Detail";
    public static final String ATTR_NAME_MESSAGE = "Message";
    public static final String ATTR_NAME_POSTID = "PostId";
    public static final String ATTR_NAME_POSTNAME = "PostName";

    /* 汽车类 */
    public static final String ATTR_NAME_TYPEID = "car_id";
    /**
     * Shares the value "tag" with ATTR_NAME_TAGID, so both name the same entry in any map or
     * header.
     */
    public static final String ATTR_NAME_SERIESID = "tag";

    /* 房产类 */
    public static final String ATTR_NAME_XIAOQUID = "xiaoqu_id";
    public static final String ATTR_NAME_HUXING_SHI = "huxing_shi";
    public static final String ATTR_NAME_HUXING_TING = "huxing_ting";
    public static final String ATTR_NAME_HUXING_WEI = "huxing_wei";
    public static final String ATTR_NAME_LICENSE_MATH = "license_math";
    public static final String ATTR_NAME_LICENSE_YEAR = "license_year";

    public static final String ATTR_NAME_POSTSESSIONID = "post_session_id";
    public static final String ATTR_NAME_TAGS = "tags";
    public static final String ATTR_NAME_LOGINID = "login_id";
    public static final String ATTR_NAME_LOGINNAME = "LoginName";
    /**
     * Differs from ATTR_NAME_LOGINNAME only in the case of its first letter; HashMap keys are
     * case-sensitive, so the two are distinct entries.
     */
    public static final String ATTR_NAME_LOGINNAME2 = "loginName";
    public static final String ATTR_NAME_USER_ID = "user_id";
    public static final String ATTR_NAME_PUID = "puid";
    public static final String ATTR_NAME_ISLOGIN = "isLogin";
    public static final String ATTR_NAME_BRANDID = "minor_category";
    public static final String ATTR_NAME_UP = "up";
    public static final String ATTR_NAME_PG = "pg";
    public static final String ATTR_NAME_PI = "pi";
    public static final String ATTR_NAME_TAGID = "tag";
    public static final String ATTR_NAME_SESSIONID2 = "sessionId";
    public static final String ATTR_NAME_VERSIONID2 = "versionId";
    public static final String ATTR_NAME_UPDATE = "update";
    public static final String PARAM_NAME_IMAGE = "images";
    public static final String PARAM_NAME_POST = "posts";

    /**
     * Separators for building paths and query strings, e.g. "a" + MARK_EQUAL + "1" + MARK_AND
     * gives "a=1&".
     */
    public static final String MARK_BIGTHAN = ">";
    public static final String MARK_LINESPACE = " - ";
    public static final String MARK_SEPARATE = "/";
    public static final String MARK_EQUAL = "=";
    public static final String MARK_AND = "&";
    public static final String MARK_ASK = "?";

    /**
     * Private so the class is used only through its static members.
     */
    private CHttpHelper() {
    }

    /**
     * Returns the parsed value, or defaultValue when parsing throws; "8" gives 8, while "abc", ""
     * or null give defaultValue because Integer.parseInt throws NumberFormatException for them.
     */
    public static int parseInt(String value, int defaultValue) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Returns null when initPostData is null or its map is empty; otherwise returns a new map with
     * a fixed set of keys, where any key missing from the post data is stored with a null value,
     * which HashMap allows. The input map is only read.
     */
    public static HashMap<CharSequence, CharSequence> buildUploadPictureParam(CPostData initPostData) {
        HashMap<CharSequence, CharSequence> params = null;
        if (initPostData != null) {
            HashMap<CharSequence, CharSequence> initParams = initPostData.getPostData();
            if (initParams != null && initParams.size() > 0) {
                params = new HashMap<CharSequence, CharSequence>();
                params.put(ATTR_NAME_USERID, initParams.get(ATTR_NAME_USERID));
                params.put(ATTR_NAME_SESSIONID, initParams.get(ATTR_NAME_SESSIONID));
                params.put(ATTR_NAME_LOGINID, initParams.get(ATTR_NAME_LOGINID));
                params.put(ATTR_NAME_LOGINNAME, initParams.get(ATTR_NAME_LOGINID));
                params.put(ATTR_NAME_TOKEN, initParams.get(ATTR_NAME_TOKEN));
                params.put(CITransKey.EXTRA_KEY_CITYCOMPOSITESCRIPTINDEX,
                        initParams.get(CITransKey.EXTRA_KEY_CITYCOMPOSITESCRIPTINDEX));
                params.put(ATTR_NAME_POSTSESSIONID, initParams.get(ATTR_NAME_POSTSESSIONID));

                // String.valueOf on a missing value yields "null", which parseInt turns into 0, so
                // a missing category id takes the else branch; for category id "8" or "11" the
                // major category fields come from CReleaseInformation instead of the post data.
                if (parseInt(String.valueOf(initParams.get(CITransKey.EXTRA_KEY_CATEGORYID)), 0) == 8 ||
                        parseInt(String.valueOf(initParams.get(CITransKey.EXTRA_KEY_CATEGORYID)), 0) == 11) {
                    params.put(ATTR_NAME_MAJORCATEGORYSCRIPTINDEX, String.valueOf(CReleaseInformation.major_category_script_index));
                    params.put(CITransKey.EXTRA_KEY_MAJORCATEGORY,String.valueOf(CReleaseInformation.major_cateogry));
                } else {
                    // Reads under CITransKey's key and writes under
                    // ATTR_NAME_MAJORCATEGORYSCRIPTINDEX; both are "major_category_script_index",
                    // so the entry keeps its name.
                    params.put(ATTR_NAME_MAJORCATEGORYSCRIPTINDEX, initParams.get(CITransKey.EXTRA_KEY_MAJORCATEGORYSCRIPTINDEX));
                    params.put(CITransKey.EXTRA_KEY_MAJORCATEGORY, initParams.get(CITransKey.EXTRA_KEY_MAJORCATEGORY));
                }

                params.put(CITransKey.EXTRA_KEY_CITY, initParams.get(CITransKey.EXTRA_KEY_CITY));
                params.put(CITransKey.EXTRA_KEY_CATEGORYID, initParams.get(CITransKey.EXTRA_KEY_CATEGORYID));
                params.put(ATTR_NAME_USER_ID, initParams.get(ATTR_NAME_USER_ID));
                // District and street are always taken from CReleaseInformation, never from the
                // post data; if nothing has set them they are sent as "-1".
                params.put(ATTR_NAME_DISTRICTID, String.valueOf(CReleaseInformation.district_id));
                params.put(ATTR_NAME_STREETID, String.valueOf(CReleaseInformation.street_id));
            }
        }
        return params;
    }

    /**
     * Precondition: initPost must not be null and its values must be String instances, since each
     * is cast to String; another CharSequence type such as StringBuilder throws ClassCastException
     * here.
     */
    public static HttpURLConnection createHttpConnection(final URL url, final CPostData initPost) throws IOException,
            ProtocolException {
        Context context = BaseApplication.getContext();
        // The connection comes from NetworkUtil.setupNetwork with the application context; the
        // timeouts, method and headers below are then applied to it.
        HttpURLConnection httpConnection = NetworkUtil.setupNetwork(context, url);
        httpConnection.setConnectTimeout(CHttpHelper.CONNECT_TIMEOUT);
        httpConnection.setReadTimeout(CHttpHelper.SOCKET_TIMEOUT);
        httpConnection.setRequestMethod(CHttpHelper.HTTP_POST);
        // Output and input are both enabled so the caller can write the body and then read the
        // response; caching is off for the upload.
        httpConnection.setDoOutput(true);
        httpConnection.setDoInput(true);
        httpConnection.setUseCaches(false);
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CONNECTION, CHttpHelper.ATTR_VALUE_KEEP_ALIVE);
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CHARSET, CHttpHelper.ATTR_VALUE_UTF_8);
        // Gives "multipart/form-data;boundary=" followed by BOUNDARY, which ties every body
        // written to this connection to that boundary.
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CONTENT_TYPE,
                CHttpHelper.MULTIPART_FORM_DATA + CHttpHelper.BOUNDARY_TEXT + CHttpHelper.BOUNDARY);

        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_USERID, (String) initPost.get(CHttpHelper.ATTR_NAME_USERID));
        // SessionId and Token are added only when present in the post data; the other copied
        // headers are set to whatever the lookup returns.
        String sessionId = (String) initPost.get(CHttpHelper.ATTR_NAME_SESSIONID);
        if (sessionId != null)
            httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_SESSIONID, sessionId);
        String token = (String) initPost.get(CHttpHelper.ATTR_NAME_TOKEN);
        if (token != null)
            httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_TOKEN, token);
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CUSTOMERID, (String) initPost
                .get(CHttpHelper.ATTR_NAME_CUSTOMERID));
        // contentformat, mode, GjData-Version, ReferUIID and UIID use fixed constants rather than
        // post data values.
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CONTENTFORMAT, CHttpHelper.ATTR_VALUE_BIN);
        httpConnection
                .setRequestProperty(CHttpHelper.ATTR_NAME_MODEL, (String) initPost.get(CHttpHelper.ATTR_NAME_MODEL));
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CLIENTAGENT, (String) initPost
                .get(CHttpHelper.ATTR_NAME_CLIENTAGENT));
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_MODE, CHttpHelper.ATTR_VALUE_VOGIN_LC6225);
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_CLIENTTEST, (String) initPost
                .get(CHttpHelper.ATTR_NAME_CLIENTTEST));
        httpConnection
                .setRequestProperty(CHttpHelper.ATTR_NAME_AGENCY, (String) initPost.get(ATTR_NAME_AGENCY));
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_VERSIONID, (String) initPost
                .get(CHttpHelper.ATTR_NAME_VERSIONID));
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_GJDATA_VERSION,
                CHttpHelper.NUMBER_GJDATAVERSION);
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_REFERUIID, CHttpHelper.NUMBER_REFER_UUID);
        httpConnection.setRequestProperty(CHttpHelper.ATTR_NAME_UIID, CHttpHelper.NUMBER_UIID);

        return httpConnection;
    }

    /**
     * photoUriList must not be null and may hold at most 8 URIs: createImageNames returns an empty
     * list for 9 or more, and formNames.get(i) then throws IndexOutOfBoundsException; an empty
     * list gives an empty result. Each URI also needs a non-null encoded path. Output order
     * matches input order, with the i-th photo given the form name "image[i]".
     */
    public static ArrayList<CPhotoFile> createPhotoFiles(ArrayList<Uri> photoUriList) {
        Context context = BaseApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        int count = photoUriList.size();
        ArrayList<CPhotoFile> photoFiles = new ArrayList<CPhotoFile>(count);
        ArrayList<String> formNames = CHttpHelper.createImageNames(count);
        for (int i = 0; i < count; i++) {
            String fileFullName = photoUriList.get(i).getEncodedPath();
            // Keeps the text after the last '/' as the file name; "/external/images/media/42"
            // gives "42", which CPhotoFile turns into "42.jpg". A path with no '/' is kept whole,
            // since lastIndexOf returns -1 and substring starts at 0, and percent-escapes stay
            // encoded.
            String fileName = fileFullName.substring(fileFullName.lastIndexOf('/') + 1);
            CPhotoFile photoFile = new CPhotoFile(resolver, fileName, formNames.get(i),
                    CHttpHelper.MIME_TYPE_IMAGE, photoUriList.get(i));
            photoFiles.add(photoFile);
        }

        return photoFiles;
    }

    /**
     * Single-URI form of createPhotoFiles: the photo always gets the form name "image[0]".
     */
    public static CPhotoFile createPhotoFile(Uri photoUri) {
        Context context = BaseApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        ArrayList<String> formNames = CHttpHelper.createImageNames(1);
        String fileFullName = photoUri.getEncodedPath();
        String fileName = fileFullName.substring(fileFullName.lastIndexOf('/') + 1);
        CPhotoFile photoFile = new CPhotoFile(resolver, fileName, formNames.get(0),
                CHttpHelper.MIME_TYPE_IMAGE, photoUri);
        return photoFile;
    }

    /**
     * Returns "image[0]" up to "image[count-1]" for counts 1 to 8, so 3 gives image[0], image[1],
     * image[2]; 0 or 9 and above give an empty list, and a negative count throws
     * IllegalArgumentException from the ArrayList constructor.
     */
    public static ArrayList<String> createImageNames(int count) {
        ArrayList<String> names = new ArrayList<String>(count);
        switch (count) {
            case 1:
                names.add("image[0]");
                break;
            case 2:
                names.add("image[0]");
                names.add("image[1]");
                break;
            case 3:
                names.add("image[0]");
                names.add("image[1]");
                names.add("image[2]");
                break;
            case 4:
                names.add("image[0]");
                names.add("image[1]");
                names.add("image[2]");
                names.add("image[3]");
                break;
            case 5:
                names.add("image[0]");
                names.add("image[1]");
                names.add("image[2]");
                names.add("image[3]");
                names.add("image[4]");
                break;
            case 6:
                names.add("image[0]");
                names.add("image[1]");
                names.add("image[2]");
                names.add("image[3]");
                names.add("image[4]");
                names.add("image[5]");
                break;
            case 7:
                names.add("image[0]");
                names.add("image[1]");
                names.add("image[2]");
                names.add("image[3]");
                names.add("image[4]");
                names.add("image[5]");
                names.add("image[6]");
                break;
            case 8:
                names.add("image[0]");
                names.add("image[1]");
                names.add("image[2]");
                names.add("image[3]");
                names.add("image[4]");
                names.add("image[5]");
                names.add("image[6]");
                names.add("image[7]");
                break;
        }

        return names;
    }
}
