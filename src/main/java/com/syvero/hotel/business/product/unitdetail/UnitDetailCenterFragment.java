/*
 * Middle section of a unit detail screen. It shows location (static map, nearby geo positions,
 * traffic), the selected stay dates with a house-status calendar, comments and a people count.
 * initData reads the unit id, unit model, product model, flags and dates from the arguments, then
 * starts the comment request and, when a model is present, the calendar request. initUILoad binds
 * the dates and the unit, builds the static map URL and map Bundle, and requests geo positions.
 * Date and people-count changes are forwarded to listeners the host registers, and onDestroy
 * cancels queued requests and any pending callback.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.common.net.request.HouseCalendarRequestParams;
import com.syvero.hotel.common.net.request.UnitGeoPositionRequestParams;
import com.syvero.hotel.common.net.response.HouseCalendarResponse;
import com.syvero.hotel.common.net.response.UnitGeoPositionResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.ProductModel;
import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.CenterViewHolder;
import unnamed.CollectionUtils;
import unnamed.ListUtils;
import unnamed.ConfigInfoListener;
import unnamed.CoordinateConverter;
import unnamed.DialogUtil;
import unnamed.JsonUtils;
import unnamed.NetworkError;
import unnamed.RequestHeaderBuilder;
import unnamed.RequestQueueManager;
import unnamed.ResponseCallbacks;
import unnamed.StaticMapUtils;
import unnamed.UnitDetailRouter;

public class UnitDetailCenterFragment extends BaseUnitDetailFragment<CenterViewHolder> implements DialogInterface.OnDismissListener {
    static final long serialVersionUID = -4767249750597455710L;

    /**
     * Main-thread handler; onDestroy removes mSuccessRunnableCallback from it when that callback
     * is set.
     */
    private Handler mHandler = new Handler();
    /**
     * Selected check-in and check-out dates; both stay null when the arguments carry none.
     */
    private Date mStartDate;
    private Date mEndDate;
    private UnitDetailModel mUnitDetailModel;
    private ProductModel mProductModel;

    private long mUnitId;
    private String mStaticMapUrl;
    /**
     * Built by the view holder in refreshUI and sent to the map screen as the "data" extra. It is
     * null until the view has been bound.
     */
    private Bundle mMapBundle;
    private boolean mFromPromotion;
    private boolean mIsIntention;
    /**
     * Passed into the calendar dialog model. There is no setter for it here, so the host assigns
     * it directly.
     */
    public String mActivityinfo;
    private Runnable mSuccessRunnableCallback;
    private DateChangeListener mOnDateChangeListener;
    private PeopleCountChangedListener peopleCountChangedListener;
    /**
     * Results of requestMapLocation. onGeoClick opens its dialog only when this list is non-empty.
     */
    private List<UnitGeoPositionModel> mUnitGeoPositionModels;
    /**
     * Comment results are bound together with the unit model, and dropped when there is no view
     * holder.
     */
    private ConfigInfoListener<CommentView> getCommentListener = new ConfigInfoListener<CommentView>(true) {
        @Override
        public void onSuccessResponse(List<CommentView> commentViews) {
            if (mViewHolder != null) {
                mViewHolder.bindComments(mUnitDetailModel, commentViews);
            }
        }
    };

    /**
     * Errors from the comment request are ignored.
     */
    private ResponseCallbacks.ErrorListener errorListener = new ResponseCallbacks.ErrorListener() {
        @Override
        public void onErrorResponse(NetworkError error) {
        }
    };

    private NetCallback<HouseCalendarResponse> mCalendarNetCallback = new NetCallback<HouseCalendarResponse>() {
        @Override
        public void onNetSuccess(HouseCalendarResponse resp, Object tag) {
            handleCalendar(resp, tag);
        }

        public void handleCalendar(HouseCalendarResponse resp, Object tag) {
            // Binds only a non-empty calendar, and only while the fragment is attached and has a
            // view holder, because the response can arrive after the view is gone.
            if (resp != null && ListUtils.isNotEmpty(resp.getHouseCalendars())) {
                if (isAdded() && mViewHolder != null) {
                    mViewHolder.bindCalendar(resp);
                }
            }
        }

        @Override
        public void onNetError(TJError tjError, Object tag) {
            // The error toast is skipped once the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), tjError.errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    };

    public static UnitDetailCenterFragment newInstance(Bundle bundle) {
        UnitDetailCenterFragment fragment = new UnitDetailCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return 2131494498;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            // A missing id yields 0. The boolean flags fall back to their current field values,
            // which are false on a new fragment.
            mUnitId = bundle.getLong("unit_detail_id", 0);
            mUnitDetailModel = (UnitDetailModel) bundle.getSerializable("unit_detail_model");
            mFromPromotion = bundle.getBoolean("unit_detail_from_promotion", mFromPromotion);
            mIsIntention = bundle.getBoolean("unit_detail_intention", mIsIntention);
            mProductModel = (ProductModel) bundle.getSerializable("unit_detail_product_model");

            setSelectedDats((Date) bundle.getSerializable("unit_detail_check_in_date"),
                    (Date) bundle.getSerializable("unit_detail_check_out_date"));

            // setUnitDetailModel starts the comment request and reads the unit id, so it needs a
            // non-null model.
            setUnitDetailModel(mUnitDetailModel);
            // The loading indicator is dismissed as soon as the arguments are read, before the
            // calendar request completes.
            ActivityUtils.dismissLoading(getActivity());
            if (mUnitDetailModel != null) {
                requestCalendarData();
            }
        }
    }

    @Override
    protected CenterViewHolder createViewHolder() {
        CenterViewHolder holder = new CenterViewHolder();
        holder.setActivity((BaseActivity) getActivity());
        // The people count is only relayed to the host listener, and only if one is set.
        holder.setPeopleCountListener(new CenterViewHolder.OnPeopleCountChangedListener() {
            @Override
            public void onPeopleCountChanged(int count) {
                if (peopleCountChangedListener != null) {
                    peopleCountChangedListener.onPeopleCountChanged(count);
                }
            }
        });
        holder.setActionListener(new CenterViewHolder.OnActionListener() {
            @Override
            public void onMapClick() {
                UnitDetailRouter.logUnitView(getContext());
                // Logs and routes with the unit id and whether unitStatus equals 3, then starts
                // the map screen with the map Bundle, map URL, coordinate system, coordinate type
                // and city name.
                UnitDetailRouter.openMap((BaseActivity) getActivity(), mUnitId,
                        mUnitDetailModel.unitStatus == 3);

                Intent intent = new Intent(getContext(), UnitDetailMapActivity.class);
                intent.putExtra("fromAbroad", mFromAbroad);
                intent.putExtra("data", mMapBundle);
                intent.putExtra("url", mUnitDetailModel.mapUrl);
                intent.putExtra("geoCoordSysType", mUnitDetailModel.getGeoCoordSysType());
                intent.putExtra("coordinate", mUnitDetailModel.enumCoordinate);
                intent.putExtra("cityName", mUnitDetailModel.getCityName());
                startActivity(intent);
            }

            @Override
            public void onGeoClick() {
                // Tapping does nothing until geo positions have loaded and the list is non-empty.
                if (CollectionUtils.isNotEmpty(mUnitGeoPositionModels)) {
                    UnitDetailRouter.openGeo((BaseActivity) getActivity(), mUnitId,
                            mUnitDetailModel.unitStatus == 3);

                    DialogUtil.showGeoPositions(getContext(), mUnitGeoPositionModels);
                }
            }

            @Override
            public void onTrafficClick() {
                // Opens the traffic dialog only when there is a model and its traffic list is
                // non-empty.
                if (mUnitDetailModel != null && CollectionUtils.isNotEmpty(mUnitDetailModel.unitTrafficInfos)) {
                    UnitDetailRouter.openTraffic((BaseActivity) getActivity(), mUnitId,
                            mUnitDetailModel.unitStatus == 3);

                    DialogUtil.showTrafficInfo(getContext(), mUnitDetailModel.unitTrafficInfos);
                }
            }

            @Override
            public void onDateChange(Date startDate, Date endDate) {
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChange(startDate, endDate);
                }
            }
        });
        return holder;
    }

    @Override
    protected void initUILoad() {
        // Dates are set first so the unit binding in refreshUI uses the same mStartDate and
        // mEndDate.
        refreshSelectedDats(mStartDate, mEndDate);
        refreshUI();
    }

    private void refreshUI() {
        if (mUnitDetailModel != null) {
            // When enumCoordinate is 2 and the system is "wgs84", the coordinates are converted
            // and written back into the model. The static map, the map Bundle and the map screen
            // then all read the converted values.
            if (mUnitDetailModel.enumCoordinate == 2 && mUnitDetailModel.getGeoCoordSysType().equals("wgs84")) {
                CoordinateConverter.LatLng latLng = CoordinateConverter.convert(new CoordinateConverter.LatLng(mUnitDetailModel.getLatitude(), mUnitDetailModel.getLongitude()));
                mUnitDetailModel.setLatitude(latLng.latitude);
                mUnitDetailModel.setLongitude(latLng.longitude);
            }

            // The map image is requested at 720 by 400. The URL stays null without a model, and
            // onDestroy uses it to decide whether to release the view holder.
            mStaticMapUrl = StaticMapUtils.buildUrl(mUnitDetailModel.getLatitude(), mUnitDetailModel.getLongitude(), 720, 400);
        }

        if (mViewHolder != null) {
            mViewHolder.bindUnitDetail(mUnitDetailModel, mStaticMapUrl, mStartDate, mEndDate);
            // The map Bundle is rebuilt from the current model on every refresh.
            mMapBundle = mViewHolder.buildMapBundle(getActivity(), mUnitDetailModel);
        }

        // Runs even when the view holder is missing, because the result is stored for onGeoClick
        // either way.
        requestMapLocation();
    }

    public void requestMapLocation() {
        UnitGeoPositionRequestParams params = new UnitGeoPositionRequestParams();
        // Reads the unit id from mUnitDetailModel, so the model must be set.
        params.parameter.unitId = mUnitDetailModel.getUnitId();

        Type type = new TypeToken<UnitGeoPositionResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setResponseType(type)
                .create(mContext, new NetCallback<List<UnitGeoPositionModel>>() {
                    @Override
                    public void onNetSuccess(List<UnitGeoPositionModel> models, Object tag) {
                        handleGeoPositions(models, tag);
                    }

                    public void handleGeoPositions(List<UnitGeoPositionModel> models, Object tag) {
                        // Stored before binding so onGeoClick works even when there was no view to
                        // bind.
                        mUnitGeoPositionModels = models;
                        if (mViewHolder != null) {
                            mViewHolder.bindGeoPositions(getContext(), models);
                        }
                    }

                    // Failures leave the previously stored positions in place.
                    @Override
                    public void onNetError(TJError tjError, Object tag) {

                    }
                });
    }

    /**
     * 请求日历数据
     */
    private void requestCalendarData() {
        HouseCalendarRequestParams params = new HouseCalendarRequestParams();
        params.parameter.unitID = mUnitDetailModel.getUnitId();

        // The response goes to the shared mCalendarNetCallback, which binds it in handleCalendar.
        Type type = new TypeToken<SimpleResponse<HouseCalendarResponse>>() {
        }.getType();
        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setResponseType(type)
                .create(getActivity(), mCalendarNetCallback);

    }

    private void setUnitDetailModel(UnitDetailModel m) {
        this.mUnitDetailModel = m;
        // Loads the first page of up to ten comments, not limited to ones with pictures, each time
        // a model is set.
        getCommentList(mUnitDetailModel.getUnitId(), false, 0, 10);
    }

    public void setProductModel(ProductModel model) {
        this.mProductModel = model;
    }

    private void setSelectedDats(Date startDate, Date endDate) {
        this.mStartDate = startDate;
        this.mEndDate = endDate;
    }

    /**
     * Entry point for the host to push new dates: it stores them and rebinds them when the view
     * exists.
     */
    public void refreshSelectedDats(Date startDate, Date endDate) {
        setSelectedDats(startDate, endDate);
        if (mViewHolder != null) {
            mViewHolder.bindSelectedDates(startDate, endDate);
        }
    }

    public void setOnDateChangeListener(DateChangeListener listener) {
        this.mOnDateChangeListener = listener;
    }

    public void showCalendar() {
        // productId stays 0 when no product model was passed in.
        int productId = 0;
        if (mProductModel != null) {
            productId = mProductModel.getId();
        }
        // The dialog starts from the stored dates, the promotion flag, mActivityinfo and the
        // product id.
        final HouseStatusCalendarDialog dialog = HouseStatusCalendarDialog.newInstance(new HouseStatusCalendarModel(mUnitId, mStartDate, mEndDate, mFromPromotion, mActivityinfo, productId));
        dialog.setOnCalendarListener(new HouseStatusCalendarDialog.OnCalendarListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onStartDateSelected(Date date) {

            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onDateRangeSelected(Date startDate, Date endtDate) {
            }

            // Only a confirmed range has an effect. It notifies the host, rebinds the view, logs
            // and saves the dates, then closes the dialog; mStartDate and mEndDate are left for
            // the host to update through refreshSelectedDats.
            @Override
            public void onDateRangeConfirmed(Date startDate, Date endDate) {
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChange(startDate, endDate);
                }

                if (mViewHolder != null) {
                    mViewHolder.bindSelectedDates(startDate, endDate);
                }

                UnitDetailRouter.logCalendarSelect((BaseActivity) getActivity(), mUnitId, mUnitDetailModel.unitStatus == 3);
                UnitDetailRouter.saveSelectedDates((BaseActivity) getActivity(), mUnitId, startDate, endDate);
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "HouseStausCalendar");
    }

    /**
     * Queues a comment page request under TAG, with results going to getCommentListener and errors
     * to errorListener. isRecommended is always sent as false.
     */
    public void getCommentList(long unitID, boolean hasPicture, int pageIndex, int pageSize) {
        GetUnitCommentRequestParams params = new GetUnitCommentRequestParams();
        params.parameter.unitID = unitID;
        params.parameter.hasPicture = hasPicture;
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.isRecommended = false;
        RequestQueueManager.add(DALManager.getUnitCommet(params, getCommentListener, errorListener), TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Shows an error message supplied by the host as a short toast.
     */
    public void onChangeDateFailure(String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The view holder is released only when a static map URL was built and the view still
        // exists.
        if (JsonUtils.isNotEmpty((CharSequence) mStaticMapUrl) && mViewHolder != null) {
            mViewHolder.release();
        }

        //取消队列
        RequestQueueManager.cancelAll(this.getClass().getName());
        // Drops the pending success callback so it cannot run after the fragment is destroyed.
        if (mSuccessRunnableCallback != null) {
            mHandler.removeCallbacks(mSuccessRunnableCallback);
            mSuccessRunnableCallback = null;
        }

        super.onDestroy();
    }

    public void setPeopleCountChangedListener(PeopleCountChangedListener peopleCountListener) {
        this.peopleCountChangedListener = peopleCountListener;
    }

    /**
     * Implemented by the host to receive dates changed in the view or confirmed in the calendar
     * dialog.
     */
    public interface DateChangeListener {
        /**
         * 当日期改变时调用
         */
        void onDateChange(Date startDate, Date endDate);
    }

    /**
     * Implemented by the host to receive people-count changes relayed from the view holder.
     */
    public interface PeopleCountChangedListener {
        /**
         * 当入住人数改变时调用
         */
        void onPeopleCountChanged(int count);
    }
}
