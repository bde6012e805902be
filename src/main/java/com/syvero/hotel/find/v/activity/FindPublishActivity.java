/*
 * Hosts only FindPublishFragment in publish_root_frame, adding it on first creation and leaving
 * restoration to the fragment manager afterwards. Callers open it through one of four startMe
 * overloads, each of which uses startActivityForResult with the caller's request code, so the
 * result returns to the calling activity or fragment. The overloads differ only in the extras they
 * attach: none, BASE_IN_DATA, IN_TAGS, or BASE_IN_DATA with article_type and fromType.
 */
package com.syvero.hotel.find.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raltalia.android.shortrent.R;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindPublishFragment;
import com.syvero.libs.view.base.BaseFragment;

public class FindPublishActivity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2553069615230500246L;
    /**
     * Public keys for extras set by startMe; the last overload also uses the literal keys
     * article_type and fromType.
     */
    public static final String IN_TAGS = "IN_TAGS_SELECT";
    public static final String BASE_IN_DATA = "base_in_data";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish_root);
        // A new publish fragment is added on the first create; a restored one is kept. No intent
        // extra is read here.
        if (savedInstanceState != null) {
            return;
        }
        FindPublishFragment publishFragment = FindPublishFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.publish_root_frame, publishFragment);
        // Allowing state loss avoids an exception if state was already saved, at the risk of the
        // add being dropped.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Launching through the fragment sends the result to that fragment's onActivityResult; the
     * fragment has to be attached, since its activity serves as the Intent's context.
     */
    public static void startMe(Fragment fragment, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroidx/fragment/app/Fragment;I)V", fragment, new Integer(requestCode));
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), FindPublishActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch path as above, adding baseInData as an int under BASE_IN_DATA.
     */
    public static void startMe(BaseFragment fragment, int baseInData, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/libs/view/base/BaseFragment;II)V", fragment,
                    new Integer(baseInData), new Integer(requestCode));
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FindPublishActivity.class)
                .putExtra(BASE_IN_DATA, baseInData), requestCode);
    }

    /**
     * Tags go in as a String array; calling with no tags stores an empty array rather than leaving
     * the extra out.
     */
    public static void startMe(Activity activity, int requestCode, String... tags) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;I[Ljava/lang/String;)V", activity,
                    new Integer(requestCode), tags);
            return;
        }
        activity.startActivityForResult(new Intent(activity, FindPublishActivity.class).putExtra(IN_TAGS, tags), requestCode);
    }

    /**
     * Sends baseInData and fromType as int extras and articleType as a string, with the result
     * delivered to the activity under requestCode.
     */
    public static void startMe(Activity activity, int baseInData, String articleType,
                               int requestCode, int fromType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;ILjava/lang/String;II)V", activity,
                    new Integer(baseInData), articleType, new Integer(requestCode), new Integer(fromType));
            return;
        }
        activity.startActivityForResult(new Intent(activity, FindPublishActivity.class)
                .putExtra(BASE_IN_DATA, baseInData)
                .putExtra("article_type", articleType)
                .putExtra("fromType", fromType), requestCode);
    }

    /**
     * Calls BaseActivity's onCreate directly, skipping this class's override.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
