/*
 * Defines the tag-editing presenter, whose only method saves tags, and a view that adds nothing to
 * the base content view.
 */
package app.find.contract;

import com.syvero.hotel.find.m.content.FindTagEditContent;

import mvp.BaseContract;
import mvp.ContentContract;

public interface TagEditContract extends ContentContract {

    interface TagEditPresenter extends BaseContract.BasePresenter {

        void saveTags();
    }

    interface TagEditView extends ContentContract.ContentView<FindTagEditContent> {

    }
}
