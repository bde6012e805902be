/*
 * Drives a ranking's page in two requests: the ranking, then its houses' prices. The view gets the
 * ranking, turns its list into cards through convertCards, and those cards are what the price
 * request reads and updates. The house list and the view are state shared between the callbacks,
 * and release ends both requests' effect on the page.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.DateUtils;
import com.syvero.hotel.business.product.model.RankingDetailModel;
import com.syvero.hotel.common.net.request.RankingDetailRequestParams;
import com.syvero.hotel.common.net.response.RankingDetailResponse;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.router.RouterNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads a ranking (GetLeaderboardDetail), then the current prices of its houses for the search's
 * stay; a tapped house opens its detail page.
 */
public class RankingDetailPresenter {

    public interface Callback {
        void onSuccueedRefresh(RankingDetailResponse.RankingDetailContent content);

        void onFailueRefresh();

        void onRefreshPriceList(List<RankingDetailModel.RankingUnitCardItemListModel> cards);
    }

    private final Context context;
    private final String rankingId;
    private Callback view;
    /**
     * The list loadPrices and the price reply work on. It is replaced on each convertCards call.
     */
    private List<RankingDetailModel.RankingUnitCardItemListModel> cards = new ArrayList<>();

    public RankingDetailPresenter(Context context, String rankingId) {
        this.context = context;
        this.rankingId = rankingId;
    }

    public void setView(Callback view) {
        this.view = view;
    }

    public void loadData() {
        RankingDetailRequestParams params = new RankingDetailRequestParams();
        params.parameter.leaderboardDetailID = rankingId;
        // Tagged with this presenter, so release() can cancel it.
        new RequestConfig.Builder<RankingDetailResponse.RankingDetailContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(RankingDetailResponse.class)
                .setTag(this)
                .create(context, new NetCallback<RankingDetailResponse.RankingDetailContent>() {
                    @Override
                    public void onNetSuccess(RankingDetailResponse.RankingDetailContent result, Object tag) {
                        if (view == null) {
                            return;
                        }
                        // The view is told before loadPrices runs. A view that calls convertCards
                        // inside onSuccueedRefresh has therefore filled cards by the time the
                        // prices are asked for; otherwise cards is empty and no price request is
                        // made.
                        view.onSuccueedRefresh(result);
                        if (result != null && result.leaderboardDetailModel != null) {
                            loadPrices();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.onFailueRefresh();
                        }
                    }
                });
    }

    /** The ranked houses in the order of their place. */
    public List<RankingDetailModel.RankingUnitCardItemListModel> convertCards(List<RankingDetailModel.RankingUnitCardItemListModel> list) {
        // Cards without a unit are dropped because loadPrices and the click handler read unitCard
        // without a null check.
        cards = new ArrayList<>();
        if (list != null) {
            for (RankingDetailModel.RankingUnitCardItemListModel card : list) {
                if (card != null && card.unitCard != null) {
                    cards.add(card);
                }
            }
        }
        // Sorts by ascending rank, so ranks 3, 1, 2 become 1, 2, 3 and cards with rank 0 come
        // first. Collections.sort is stable, so equal ranks keep their server order.
        Collections.sort(cards, new Comparator<RankingDetailModel.RankingUnitCardItemListModel>() {
            @Override
            public int compare(RankingDetailModel.RankingUnitCardItemListModel a, RankingDetailModel.RankingUnitCardItemListModel b) {
                return a.rank - b.rank;
            }
        });
        return cards;
    }

    private void loadPrices() {
        if (cards.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (RankingDetailModel.RankingUnitCardItemListModel card : cards) {
            ids.add(card.unitCard.unitId);
        }
        // The stay comes from the app session's check-in and check-out dates, written as
        // year-month-day.
        String pattern = "yyyy-MM-dd";
        PriceRequestHelper.requestPrices(context, ids,
                DateUtils.format(AppSession.getInstance().getCheckInDate(), pattern),
                DateUtils.format(AppSession.getInstance().getCheckOutDate(), pattern),
                new NetCallback<UnitPricesResponse.UnitPricesContent>() {
                    @Override
                    public void onNetSuccess(UnitPricesResponse.UnitPricesContent result, Object tag) {
                        if (view == null || result == null || result.items == null) {
                            return;
                        }
                        // Each price is applied to every card with the same house id. A card with
                        // no matching price keeps the price it came with.
                        for (UnitPriceModel price : result.items) {
                            for (RankingDetailModel.RankingUnitCardItemListModel card : cards) {
                                if (card.unitCard.unitId == price.houseId) {
                                    card.unitCard.finalPrice = price.finalPrice;
                                    card.unitCard.productPrice = price.productPrice;
                                }
                            }
                        }
                        // The same list object that convertCards returned is passed back, now
                        // holding the updated prices.
                        view.onRefreshPriceList(cards);
                    }

                    // A failed price request changes nothing, so the cards keep the prices from
                    // the ranking.
                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    public RankingDetailAdapter.CardListener getCardListener() {
        return new RankingDetailAdapter.CardListener() {
            @Override
            public void onCardClick(int position, RankingDetailModel.RankingUnitCardItemListModel card) {
                // Opens the house's detail page through the app's route scheme, with the unit id
                // as the only parameter.
                RouterNavigator.routeUri(context, Uri.parse("syvero://unitdetail?id=" + card.unitCard.unitId));
            }
        };
    }

    /**
     * Cancels requests tagged with this presenter, then clears the view so that late replies are
     * dropped by the callbacks' view checks.
     */
    public void release() {
        RequestConfig.cancelAll(this);
        view = null;
    }
}
