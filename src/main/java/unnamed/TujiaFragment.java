package unnamed;

/** The merchant fragment base under another name: see com.syvero.project.BaseFragment. */
public class TujiaFragment extends com.syvero.project.BaseFragment {
}
