/*
 * Hosts every step of the multi-step house editing flow in one activity class. The static launch
 * helpers put the house object, unit id, source, step number and a flag into an Intent and start
 * the activity, using the step number as the request code where a result can come back. On start,
 * initData copies the step number and the house object into static fields, and createPage picks
 * the fragment for that step and hands it the matching part of the house object. Because stepIndex
 * and inData are static, each newly opened step overwrites them, and the static getters let step
 * pages read that shared state, with defaults when parts are missing.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.libs.view.base.DecorActivity;
import com.syvero.project.modle.AppInsntance;

import java.io.Serializable;
import java.util.List;

import unnamed.BasePage;
import com.syvero.house.publish.post.v.fragment.HouseDescriptionFragment;
import com.syvero.house.publish.post.v.fragment.HouseDetailsFragment;
import unnamed.HouseIdentityVerifyFragment;
import com.syvero.house.publish.post.v.fragment.HouseLocationFragment;
import com.syvero.house.publish.post.v.fragment.HousePostFacilityFragment;
import com.syvero.house.publish.post.m.content.HouseViewContent;
import unnamed.HousePostPage;
import unnamed.HouseTypeGroup;
import unnamed.PageContainer;

/**
 * 房屋编辑页面
 */
public class HousePostStepActivity extends DecorActivity {
    //输入数据
    private static int stepIndex;//编辑第几步 (static: the step pages read it with getStepIndex)
    /**
     * Shared by all instances and the static getters; it is set only in initData when the extra
     * holds a HouseViewContent, so a launch by unit id alone keeps whatever value was there
     * before.
     */
    public static HouseViewContent inData; //房屋上传信息对象

    @Override
    public BasePage buildPage(Bundle bundle) {
        return createPage(bundle);
    }

    /**
     * Step numbers used by the launchers are 1 location, 2 details, 3 description and 4
     * facilities; createPage also knows 6 for identity verification.
     */
    public static void launchFacilityStep(Object context, HouseViewContent houseInfo, boolean isOpenSerialize) {
        startStep(context, houseInfo, 4, isOpenSerialize);
    }

    public static void launchFacilityStep(Object context, String unitId) {
        startStepWithUnitId(context, unitId, 4);
    }

    public static void launchDescriptionStep(Object context, HouseViewContent houseInfo, boolean isOpenSerialize) {
        startStep(context, houseInfo, 3, isOpenSerialize);
    }

    public static void launchDescriptionStep(Object context, String unitId) {
        startStepWithUnitId(context, unitId, 3);
    }

    public static void launchDetailsStep(Object context, HouseViewContent houseInfo, boolean isOpenSerialize) {
        startStep(context, houseInfo, 2, isOpenSerialize);
    }

    public static void launchDetailsStep(Object context, String unitId) {
        startStepWithUnitId(context, unitId, 2);
    }

    /**
     * Starts a new listing with the source set to 1.
     */
    public static void launchStep(Object context) {
        launchStep(context, 1);
    }

    public static void launchStep(Object context, int houseResource) {
        // A fresh draft object starts at step 1, and the source is passed in directly rather than
        // read from the house object as startStep does.
        startStepWithIndex(context, new HouseViewContent().setDraft(true), houseResource, 1, false);
    }

    public static void launchLocationStep(Object context, HouseViewContent houseInfo) {
        launchLocationStep(context, houseInfo, false);
    }

    public static void launchLocationStep(Object context, HouseViewContent houseInfo, boolean isOpenSerialize) {
        startStep(context, houseInfo, 1, isOpenSerialize);
    }

    private static void startStep(Object context, HouseViewContent houseInfo, int stepIndex, boolean isOpenSerialize) {
        // Reads the source from the position part, so houseInfo and its position object must both
        // be non-null here.
        startStepWithIndex(context, houseInfo, houseInfo.getHousePositionVo().getHouseResource(), stepIndex, isOpenSerialize);
    }

    /**
     * initData reads IN_DATA_INDEX back as the step and base_in_data as the house object;
     * IN_DATA_FROM carries isOpenSerialize.
     */
    private static void startStepWithIndex(Object context, HouseViewContent houseInfo, int houseResource, int stepIndex, boolean isOpenSerialize) {
        Intent intent = new Intent();
        intent.putExtra("base_in_data", houseInfo); // 基础信息，本次编辑的房源，携带达到所有页面
        intent.putExtra("IN_DATA_UNIT_ID", houseInfo.getHouseUnitId()); // 需要编辑的房屋id
        intent.putExtra("IN_DATA_RESOURCE", houseResource); // 房源的来源
        intent.putExtra("IN_DATA_INDEX", stepIndex);
        intent.putExtra("IN_DATA_FROM", isOpenSerialize);
        startActivityForStep(context, intent, stepIndex);
    }

    /**
     * Sends only the unit id and step with no house object, so the new screen keeps using the
     * static inData left by an earlier launch.
     */
    private static void startStepWithUnitId(Object context, String unitId, int stepIndex) {
        Intent intent = new Intent();
        intent.putExtra("IN_DATA_UNIT_ID", unitId); // 需要编辑的房屋id
        intent.putExtra("IN_DATA_INDEX", stepIndex);
        startActivityForStep(context, intent, stepIndex);
    }

    /**
     * Picks how to start by the type of context: a PageContainer or Activity uses
     * startActivityForResult with the step as request code, so the caller can tell which step
     * returned, while a plain Context gets no result back. Any other object starts nothing at all.
     */
    private static void startActivityForStep(Object context, Intent intent, int stepIndex) {
        if (context instanceof PageContainer) {
            PageContainer container = (PageContainer) context;
            intent.setClass(container.getActivity(), HousePostStepActivity.class);
            container.startActivityForResult(intent, stepIndex);

        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            intent.setClass(activity, HousePostStepActivity.class);
            activity.startActivityForResult(intent, stepIndex);

        } else if (context instanceof Context) {
            Context appContext = (Context) context;
            intent.setClass(appContext, HousePostStepActivity.class);
            // Android needs this flag when an activity is started from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to step 1 when the extra is absent.
        stepIndex = getIntent().getIntExtra("IN_DATA_INDEX", 1);
        Serializable obj = getIntent().getSerializableExtra("base_in_data");
        // inData is replaced only when the extra really is a HouseViewContent.
        if (obj != null && obj instanceof HouseViewContent) {
            inData = (HouseViewContent) obj;
        }
    }

    /**
     * Builds the page only while the inherited page field is null, so later calls return the same
     * page. Each step 1 to 4 fragment receives under base_in_data only its own part of inData, or
     * null when inData is null. A step other than 1 to 4 or 6 leaves page null, and the cast then
     * returns null.
     */
    protected HousePostPage createPage(Bundle savedInstanceState) {
        if (page == null) {
            switch (stepIndex) {
                case 6:
                    HouseIdentityVerifyFragment pageDetailsAuthentication = HouseIdentityVerifyFragment.newInstance();
                    pageDetailsAuthentication.setPageName("身份验真页");
                    page = pageDetailsAuthentication;
                    break;
                case 1:
                    HouseLocationFragment pagePos = HouseLocationFragment.newInstance();
                    pagePos.putArgument("base_in_data", inData == null ? null : inData.getHousePositionVo());
                    pagePos.setPageName("房屋位置页");
                    page = pagePos;
                    break;
                case 2:
                    HouseDetailsFragment pageDetails = HouseDetailsFragment.create();
                    pageDetails.setPageName("房屋详情页");
                    pageDetails.putArgument("base_in_data", inData == null ? null : inData.getHouseDetailsVo());
                    page = pageDetails;
                    break;
                case 3:
                    HouseDescriptionFragment pageDescription = HouseDescriptionFragment.create();
                    pageDescription.setPageName("房屋描述页");
                    pageDescription.putArgument("base_in_data", inData == null ? null : inData.getHouseDescriptionVo());
                    page = pageDescription;
                    break;
                case 4:
                    HousePostFacilityFragment housePostFacilityPage = HousePostFacilityFragment.newInstance();
                    housePostFacilityPage.setPageName("房屋设施页");
                    housePostFacilityPage.putArgument("base_in_data", inData == null ? null : inData.getHouseFacilityVo());
                    page = housePostFacilityPage;
                    break;
            }
        }

        return (HousePostPage) page;
    }

    /** The step of the screen opened last. */
    public static int getStepIndex() {
        return stepIndex;
    }

    /** From the description step, a series of steps goes on to the facilities. */
    public static void openNextFromDescription(Object page, String unitId) {
        openNextStep(page, unitId, 4);
    }

    /** From the location step, a series of steps goes on to the details. */
    public static void openStep(Object page, String unitId) {
        openNextStep(page, unitId, 2);
    }

    /** From the details step, a series of steps goes on to the description. */
    public static void openNextFromDetails(Object page, String unitId) {
        openNextStep(page, unitId, 3);
    }

    /**
     * Shared by the three openNext helpers: the flag IN_DATA_FROM is set to true and no house
     * object is sent, so the next screen reuses the static inData. For example openStep from the
     * location step passes 2, which is both the step and the request code.
     */
    private static void openNextStep(Object page, String unitId, int nextStep) {
        Intent intent = new Intent();
        intent.putExtra("IN_DATA_UNIT_ID", unitId);
        intent.putExtra("IN_DATA_INDEX", nextStep);
        intent.putExtra("IN_DATA_FROM", true);
        startActivityForStep(page, intent, nextStep);
    }

    public static HouseViewContent getInData() {
        return inData;
    }

    public static String getUnitId() {
        // Empty string when no house object has been received yet.
        return inData == null ? "" : inData.getHouseUnitId();
    }

    public static String getUnitGuid2() {
        // Any exception in the chain, such as inData or its position part being null, is printed
        // and the result becomes an empty string.
        try {
            return inData.getHousePositionVo().getUnitGuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getHouseResource2() {
        // If inData or its details part is null the exception is printed and the source falls back
        // to 1.
        try {
            return inData.getHouseDetailsVo().getHouseResource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static List<HouseTypeGroup> getHouseTypeEnumGroup2() {
        // Returns null when the chain throws, so callers must handle a null list.
        try {
            return inData.getHouseDetailsVo().getHouseTypeEnumGroup();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 如果为null  那么默认为草稿模式
     */
    public static boolean isDraft() {
        // Treats a missing house object as a draft.
        return inData == null
                ? true
                : inData.isDraft();
    }

    public static boolean isOversea2() {
        // True only when the flag equals 1; if the chain throws, the app-wide oversea setting from
        // AppInsntance is returned instead.
        try {
            return inData.getHousePositionVo().getIsOversea() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppInsntance.getInstance().isOversea();
    }
}
