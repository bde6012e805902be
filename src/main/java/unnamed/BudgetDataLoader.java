/*
 * Fetches budget types, payment types and channels in one PMS request, then hands the callback a
 * loader holding copies of the three lists. load builds the request through NetAgentBuilder and
 * gives it a Gson TypeToken, so the response parses as SimpleResponse of BudgetData. A success
 * that yields a BudgetData builds the loader; any other outcome goes to onError. The constructor
 * is private, so the callback is the only way to get an instance.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.BudgetType;
import com.syvero.pms.model.Channel;
import com.syvero.pms.model.PaymentType;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the PMS base data that the order and account forms pick from: the budget items, the
 * payment types and the order channels, in one call (getbudgetdata), each time a picker opens, so
 * the forms always offer what the store set up last.
 */
public class BudgetDataLoader {

    public interface BudgetDataCallback {
        void onLoaded(BudgetDataLoader loader);

        void onError(String message);
    }

    /** The content of getbudgetdata. */
    static class BudgetData implements Serializable {
        static final long serialVersionUID = 1L;
        List<BudgetType> budgetTypes;
        List<PaymentType> paymentTypes;
        List<Channel> channels;
    }

    /**
     * The lists are final and start empty, so the getters never return null even when the response
     * leaves a list out.
     */
    private final List<BudgetType> budgetTypes = new ArrayList<>();
    private final List<PaymentType> paymentTypes = new ArrayList<>();
    private final List<Channel> channels = new ArrayList<>();

    private BudgetDataLoader(BudgetData data) {
        // Each list present in the response is copied in; a missing list stays empty rather than
        // null.
        if (data.budgetTypes != null) budgetTypes.addAll(data.budgetTypes);
        if (data.paymentTypes != null) paymentTypes.addAll(data.paymentTypes);
        if (data.channels != null) channels.addAll(data.channels);
    }

    /**
     * The callback must not be null, because both outcomes call it without a check.
     */
    public static void load(final BudgetDataCallback callback) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class literal would lose.
        Type type = new TypeToken<SimpleResponse<BudgetData>>() {
        }.getType();
        NetAgentBuilder.init()
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.getbudgetdata)
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resp, Object tag) {
                        // A success whose object is not a BudgetData, including null, reports "no
                        // budget data" instead of building an empty loader.
                        if (resp instanceof BudgetData) {
                            callback.onLoaded(new BudgetDataLoader((BudgetData) resp));
                        } else {
                            callback.onError("no budget data");
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // A null error gives an empty message, so onError always gets a non-null
                        // string in that case.
                        callback.onError(error == null ? "" : error.errorMessage);
                    }
                })
                .setContext(BaseApplication.getContext())
                .sendW();
    }

    public List<BudgetType> getBudgetTypes() {
        return budgetTypes;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    /** The order channels. */
    public List<Channel> getList() {
        return channels;
    }
}
