/*
 * Loads one house's publish overview, keeps its list of parts, and sends the overview's actions to
 * the server. loadHouse fetches the model, then calls rebuildItems and checkSteps, and only then
 * hands the model to the view with its exit prompt and the next-step signal. loadQualification and
 * loadByHouseGuid add parts later: each stores its answer on the model and calls rebuildItems
 * again. Both rely on rebuildItems having kept the last model in current. Every request goes
 * through request(), and every failure goes through Answer, which shows a toast.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.house.publish.post.m.content.QueryRenleTorResponse;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.model.HouseExplainInfoModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The publish overview's presenter: loads the house (merchant-web/bcunit/queryhouseview), builds
 * its list of parts in the order the overview's steps count them (position, details, description,
 * facilities, check-in explanation, price, qualification, then the check-in route and the house's
 * credential), counts the parts a draft still needs, and sends the overview's actions (publish,
 * delete, show or hide the house).
 */
public class PostNavPresenter implements PostNavContract.Presenter {

    /**
     * The controller path that every request() call is sent under, on the CRM host.
     */
    private static final String CONTROLLER = "merchant-web/bcunit";

    private final PostNavContract.View view;
    private final QualificationService qualificationService;
    /**
     * The last qualification the server returned; it stays null until loadQualification succeeds.
     */
    private Qualification qualification;
    /**
     * The check-in routes from the last loadByHouseGuid answer; it stays null until one arrives,
     * and a null answer becomes an empty list.
     */
    private List<HouseWay> houseExtra;

    /** postService is the photo upload of the step pages; the overview itself uploads nothing. */
    public PostNavPresenter(PostNavContract.View view, HousePostService postService, QualificationService qualificationService) {
        this.view = view;
        this.qualificationService = qualificationService;
    }

    /**
     * The view is a Context only through its fragment, so this is null when the view is not a
     * Fragment or the fragment has no activity. The network callbacks check it so they skip work
     * once the page is gone.
     */
    private Context context() {
        return view instanceof Fragment ? ((Fragment) view).getActivity() : null;
    }

    /**
     * Every request shares this host, controller, context, response type and callback; the caller
     * adds its parameters and calls send().
     */
    private NetAgentBuilder request(Object api, Type type, NetCallback<?> callback) {
        NetAgentBuilder builder = NetAgentBuilder.init().setContext(context()).setHostName(HostConfig2.getHost("CRM"))
                .setControlerName(CONTROLLER).setResponseType(type).setCallBack(callback);
        // The api is either an EnumMerchantRequestType constant or a plain action name; any other
        // type fails the String cast.
        if (api instanceof Enum) {
            builder.setApiEnum((Enum<?>) api);
        } else {
            builder.setApiEnum((String) api);
        }
        return builder;
    }

    /**
     * The shared failure handling: a toast with the server's message, or a generic one when the
     * error or its message is null. Nothing is shown once context() is null.
     */
    private abstract class Answer<T> implements NetCallback<T> {
        @Override
        public void onNetError(TJError error, Object tag) {
            if (context() != null) {
                view.showPresenterToast(error == null || error.errorMessage == null ? "网络错误" : error.errorMessage);
            }
        }
    }

    @Override
    public void loadHouse(String houseUnitId) {
        request(EnumMerchantRequestType.queryhouseview, new TypeToken<SimpleResponse<HouseViewContent>>() {
        }.getType(), new Answer<HouseViewContent>() {
            @Override
            public void onNetSuccess(HouseViewContent model, Object tag) {
                // A null model or a detached page ends the load with no change to the view.
                if (model == null || context() == null) {
                    return;
                }
                // The order matters: checkSteps counts over localListItems, which rebuildItems has
                // just filled, and the view binds the model only once both are set.
                rebuildItems(model);
                checkSteps(model);
                view.onDataLoaded(model, 0);
                // The exit prompt exists only for a draft with steps left. For example, a draft
                // with localNeedSteps 2 gets a prompt with the number 2. A published house, or a
                // draft with 0 steps left, sets null, which means no prompt.
                view.setTip(model.isDraft() && model.localNeedSteps > 0
                        ? "还差" + model.localNeedSteps + "步即可发布房源，确认退出吗？" : null);
                view.onNextStep();
            }
        }).addParam("houseUnitId", houseUnitId).send();
    }

    @Override
    public Qualification getQualification() {
        return qualification;
    }

    @Override
    public void loadQualification(final HouseViewContent model) {
        // The answer is put on the model and the list is rebuilt, so the qualification part
        // appears in the overview once it has arrived.
        qualificationService.queryQualification(context(), model.getHouseUnitId(), new Answer<Qualification>() {
            @Override
            public void onNetSuccess(Qualification result, Object tag) {
                if (result == null) {
                    return;
                }
                qualification = result;
                // It is only asked for when the house view lists it.
                result.showQualification = true;
                model.setMerchantQualificationVo(result);
                rebuildItems(model);
                view.refreshHolder();
            }
        });
    }

    @Override
    public List<HouseWay> getHouseExtra() {
        return houseExtra;
    }

    /** The house's check-in routes (by the house's guid): the first one is the house's route. */
    @Override
    public void loadHouseExtra(HouseViewContent model) {
        // Without a house guid there is nothing to look up, and the route part stays off the list.
        if (model.houseGuid != null) {
            loadByHouseGuid(model.houseGuid);
        }
    }

    @Override
    public void loadByHouseGuid(String houseGuid) {
        // The answer is read as a list of routes. The first route whose demo is 0 becomes the
        // house's route. If no route has demo 0, the list is kept in houseExtra but the model gets
        // no route.
        request("queryhousewaylist", QueryRenleTorResponse.class, new Answer<List<HouseWay>>() {
            @Override
            public void onNetSuccess(List<HouseWay> ways, Object tag) {
                houseExtra = ways == null ? new ArrayList<HouseWay>() : ways;
                for (HouseWay way : houseExtra) {
                    if (way.demo == 0) {
                        onRouteLoaded(way);
                        return;
                    }
                }
            }
        }).addParam("houseGuid", houseGuid).send();
    }

    /**
     * The model most recently passed to rebuildItems; onRouteLoaded writes the route into it,
     * because the route request gets only a guid, not the model.
     */
    private HouseViewContent current;

    private void onRouteLoaded(HouseWay way) {
        // A route that arrives before any model has been built is dropped.
        if (current != null) {
            current.setRenleTor(way);
            rebuildItems(current);
            view.refreshHolder();
        }
    }

    @Override
    public void deleteHouse(String unitGuid) {
        request("deletehouse", new TypeToken<SimpleResponse<Object>>() {
        }.getType(), new Answer<Object>() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                // Only a successful delete closes the page; a failure goes to Answer's toast and
                // the page stays open.
                view.onFinish();
            }
        }).addParam("unitGuid", unitGuid).send();
    }

    @Override
    public void publishHouse(String houseUnitId) {
        request("publishhouse", new TypeToken<SimpleResponse<PostResult>>() {
        }.getType(), new Answer<PostResult>() {
            @Override
            public void onNetSuccess(PostResult result, Object tag) {
                view.onPublishSuccess(result);
            }
        }).addParam("houseUnitId", houseUnitId).send();
    }

    @Override
    public void setHouseActive(String unitGuid, final boolean active) {
        request("updatehouseactive", new TypeToken<SimpleResponse<Object>>() {
        }.getType(), new Answer<Object>() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                // The view's active state changes only once the server has accepted it. The flag
                // is sent as 1 for active and 0 for inactive.
                view.setActive(active);
            }
        }).addParam("unitGuid", unitGuid).addParam("isActive", active ? 1 : 0).send();
    }

    @Override
    public void rebuildItems(HouseViewContent model) {
        // Kept for onRouteLoaded, which rebuilds the last model when its route comes in.
        current = model;
        // Missing parts are filled with empty objects, so the list always starts with the same six
        // parts and checkSteps can read the image content. An empty part then counts as a step
        // still to do.
        if (model.getHousePositionVo() == null) model.setHousePositionVo(new HousePosition());
        if (model.getHouseDetailsVo() == null) model.setHouseDetailsVo(new HouseDetail());
        if (model.getHouseDescriptionVo() == null) model.setHouseCharacteristicVo(new HouseDescriptionVo());
        if (model.getHouseFacilityVo() == null) model.setHouseFacilityVo(new HouseFacilityVo());
        if (model.getHouseExplanationVo() == null) model.setHouseExplanationVo(new HouseExplainInfoModel());
        if (model.localPriceModel == null) model.localPriceModel = new PriceModel();
        if (model.getHouseImageList() == null) model.setHouseImageList(new HouseImageContent());
        // The order here is the order of the overview: position, details, description, facilities,
        // check-in explanation and price. Then come, only when present, the qualification, the
        // route and the credential.
        List<BaseHouseInfo> items = new ArrayList<>();
        items.add(model.getHousePositionVo());
        items.add(model.getHouseDetailsVo());
        items.add(model.getHouseDescriptionVo());
        items.add(model.getHouseFacilityVo());
        items.add(model.getHouseExplanationVo());
        items.add(model.localPriceModel);
        Qualification q = model.getMerchantQualificationVo();
        // A qualification is listed only after showQualification is set, which loadQualification
        // does.
        if (q != null && q.showQualification) items.add(q);
        if (model.getRenleTor() != null) {
            // The route's "new" label follows a stored preference, which is true when it has never
            // been set.
            model.getRenleTor().setLocalShowNewLabel(AppPreferences.getInstance().getBoolean("house_path_show_new_label", true));
            items.add(model.getRenleTor());
        }
        if (model.getHouseCredential() != null) items.add(model.getHouseCredential());
        model.localListItems = items;
    }

    @Override
    public void checkSteps(HouseViewContent model) {
        // This needs rebuildItems to have run first: it fills localListItems and makes sure the
        // image content exists.
        int need = 0;
        for (BaseHouseInfo item : model.localListItems) {
            if (!item.isComplete()) need++;
        }
        HouseImageContent images = model.getHouseImageList();
        // The photos are a step of their own (the header), filled once the minimum is there.
        if (images.houseImages.size() < Math.max(1, images.minImageCount)) need++;
        model.localNeedSteps = need;
        // The first photo is the header's picture; with no photos it is null.
        model.localVarImageUrl = images.houseImages.isEmpty() ? null : images.houseImages.get(0).pictureURL;
        model.localVarImagePrompt = images.houseImages.size() < images.minImageCount
                ? "至少上传" + images.minImageCount + "张照片" : null;
    }

    @Override
    public void onLoadingCanceled() {
    }
}
