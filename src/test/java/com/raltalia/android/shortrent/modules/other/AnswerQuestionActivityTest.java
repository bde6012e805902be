/*
 * Each test builds one page, finds the shared title-bar views by id, clicks the left button and
 * checks that the activity is finishing.
 */
package com.raltalia.android.shortrent.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.landlord.LanlordInfomationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQ and landlord-information pages show their title bar and close from its back button. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionActivityTest {

    @Test
    public void faqShowsItsTitleAndClosesFromBack() {
        AnswerQuestionActivity faq = Robolectric.buildActivity(AnswerQuestionActivity.class).setup().get();
        TextView title = (TextView) faq.findViewById(R.id.tv_navigation_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        // The title is compared with the string resource rather than literal text, so rewording
        // the resource does not break the test.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.answer_question_page_time),
                title.getText().toString());
        faq.findViewById(R.id.butnLeft).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void landlordInformationClosesFromBack() {
        LanlordInfomationActivity info = Robolectric.buildActivity(LanlordInfomationActivity.class).setup().get();
        View back = info.findViewById(R.id.butnLeft);
        // The button must be visible before the click because performClick also works on hidden
        // views, so the click alone would not prove the button can be reached.
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(info.isFinishing());
    }
}
