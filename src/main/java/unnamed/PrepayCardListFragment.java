package unnamed;

import android.content.Intent;

import com.syvero.hotel.business.order.PrepayCardList4BookingFragment;

/** The prepaid-card list of the booking screen, built from the intent that opened its activity. */
public class PrepayCardListFragment extends PrepayCardList4BookingFragment {

    /** The fragment reads needPayAmount, onlineDeposit and prepayCardList from the intent's extras. */
    public static PrepayCardList4BookingFragment newInstance(Intent intent) {
        PrepayCardListFragment fragment = new PrepayCardListFragment();
        if (intent != null && intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        return fragment;
    }
}
