package unnamed;

/** The photo list screen (PhotoListWWActivity) and what its presenter tells it. */
public interface PhotoListWWContract {

    interface View {
        /** The photos changed; show them from the given position. */
        void refreshUI(int position);
    }
}
