package unnamed;

/** The syvero base fragment (com.syvero.hotel.base.BaseFragment) under the name its callers import. */
public class BaseFragment extends com.syvero.hotel.base.BaseFragment {
}
