package edit;

import contract.HouseInfoContract;

/** The contract of a page that edits one part of a house and saves it (see HouseInfoContract). */
public interface EditContract extends HouseInfoContract {

    interface View<T> extends HouseInfoContract.View {
    }

    interface Presenter<T> extends HouseInfoContract.Presenter<T> {
    }
}
