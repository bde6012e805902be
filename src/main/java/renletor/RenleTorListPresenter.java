/*
 * Loads and deletes RenleTor entries for a house by posting requests to merchant-web endpoints on
 * the CRM host and passing the results to the attached view. Each request wraps a request object
 * through RequestParams, declares its response type with a Gson TypeToken, and hands a NetCallback
 * to the request builder. Every callback returns early when the view has been detached, so late
 * replies change nothing. A successful query sets the page status to success and passes the view
 * only the demo entry, which is pulled out of the returned list.
 */
package renletor;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.post.m.content.NoDataResponse;
import com.syvero.house.publish.post.m.content.QueryRenleTorResponse;
import com.syvero.house.publish.post.m.model.request.DeleteRenleTorRequest;
import com.syvero.house.publish.post.m.model.request.QueryRenleTorRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.List;

import contract.RenleTorListContract;
import presenter.BasePresenter;

public class RenleTorListPresenter extends BasePresenter<RenleTorListContract.View2> implements RenleTorListContract.Presenter {
    public static final long serialVersionUID = -701006724221400014L;
    private Context context;

    public RenleTorListPresenter(RenleTorListContract.View2 view, Context mContext) {
        this.attachView(view);
        context = mContext;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void deleteRenleTor(final RenleTorContent content) {
        // The anonymous TypeToken subclass keeps the generic type, so getType gives the parser
        // NoDataResponse.
        final TypeToken<NoDataResponse> longTypeToken = new TypeToken<NoDataResponse>() {
        };
        final Type type = longTypeToken.getType();
        DeleteRenleTorRequest obj = new DeleteRenleTorRequest();

        // Only the way id goes to the server; the whole content object is kept for the success
        // callback.
        obj.wayId = content.getWayId();
        // Both callbacks dismiss this dialog. On error the view gets the message as a toast, and
        // the route is not reported as deleted.
        view.showPresenterLoadingDialog(null);

        final ParamRequest request = RequestParams.getRequestParams(obj);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/deletehouseway").create(context, new NetCallback() {

            public static final long serialVersionUID = 5037786036083529059L;

            @Override
            public void onNetSuccess(Object o, Object o1) {


                if (RenleTorListPresenter.this.view == null) {
                    return;
                }
                RenleTorListPresenter.this.view.dismissPresenterLoadingDialog();

                // The same content object that was passed in is handed back, not anything parsed
                // from the reply.
                RenleTorListPresenter.this.view.onHouseDeleteSuccess(content);
            }

            @Override
            public void onNetError(TJError tjError, Object o) {

                if (RenleTorListPresenter.this.view == null) {
                    return;
                }
                RenleTorListPresenter.this.view.dismissPresenterLoadingDialog();
                RenleTorListPresenter.this.view.showPresenterToast(tjError.errorMessage);

            }
        });
    }


    @Override
    public void queryRenleTorList(String houseGuid) {
        final TypeToken<QueryRenleTorResponse> longTypeToken = new TypeToken<QueryRenleTorResponse>() {
        };
        final Type type = longTypeToken.getType();
        QueryRenleTorRequest obj = new QueryRenleTorRequest();

        obj.houseGuid = houseGuid;
        // Loading is shown before the request starts, and each callback then replaces it with
        // success or error.
        view.setPageStatus(NetEnumPageStatus.loading);

        final ParamRequest request = RequestParams.getRequestParams(obj);
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/queryhousewaylist").create(context, new NetCallback() {

            public static final long serialVersionUID = 2331078800078999460L;

            @Override
            public void onNetSuccess(Object o, Object o1) {

                if (RenleTorListPresenter.this.view == null) {
                    return;
                }
                RenleTorListPresenter.this.view.setPageStatus(NetEnumPageStatus.success);

                // The success payload is cast to a list of entries. The demo entry is removed from
                // that same list, and the rest of the list is not passed to the view here.
                RenleTorContent content = extractDemoRenleTor((List<RenleTorContent>) o);
                RenleTorListPresenter.this.view.setDemoContent(content);
            }

            @Override
            public void onNetError(TJError tjError, Object o) {

                if (RenleTorListPresenter.this.view == null) {
                    return;
                }
                // Errors go into the page status with the message, unlike a failed delete, which
                // shows a toast.
                RenleTorListPresenter.this.view.setPageStatus(NetEnumPageStatus.error, tjError.errorMessage);

            }
        });
    }

    //取出示例路线并从列表中移除
    private RenleTorContent extractDemoRenleTor(List<RenleTorContent> renleTorContents) {
        // A null list, or one with at most one entry, yields null without a search, so a list
        // holding only a demo entry returns null and keeps it.
        if (renleTorContents == null || renleTorContents.size() <= 1) return null;
        for (RenleTorContent wayContent : renleTorContents) {
            if (wayContent.isDemoRenleTor()) {
                // Returning right after remove means the loop never advances past the removal, so
                // the for-each iterator does not fail, and only the first demo entry is taken.
                renleTorContents.remove(wayContent);
                return wayContent;
            }
        }
        // Null when no entry is marked as demo.
        return null;
    }
}
