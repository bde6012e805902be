package unnamed;

/**
 * The identity verification page of house publishing (step 6 of HousePostStepActivity). Nothing in
 * the tree tells what it shows; it is the page that step opens.
 */
public class HouseIdentityVerifyFragment extends HousePostPage {

    public static HouseIdentityVerifyFragment newInstance() {
        return new HouseIdentityVerifyFragment();
    }
}
