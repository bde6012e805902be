package unnamed;

import android.os.Bundle;

import com.syvero.hotel.business.order.OrderBargainDialogFragment;
import com.syvero.hotel.business.order.model.response.ElasticLayerVo;

/**
 * The bargain popup layer under the name the after-booking pages use: the order bargain dialog,
 * whose bargain button is the primary action and whose close icon the secondary one.
 */
public class ElasticLayerDialog extends OrderBargainDialogFragment {

    public interface Listener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    public static ElasticLayerDialog newInstance(ElasticLayerVo elasticLayerVo) {
        ElasticLayerDialog dialog = new ElasticLayerDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ElasticLayerVo", elasticLayerVo);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(final Listener listener) {
        setListener(new BargainActionListener() {
            @Override
            public void onClose() {
                listener.onSecondaryClick();
            }

            @Override
            public void onBargain() {
                listener.onPrimaryClick();
            }
        });
    }
}
