/*
 * Wraps a RatingBar with a title, a grade label and two icons so a user can pick a whole-star
 * grade from 1 to 5. Child views are looked up only in onFinishInflate, so the public setters can
 * be used only after the layout has been inflated. A user touch is snapped to an integer, shown in
 * the label and icons by setGradeText, then reported to the registered OnGradeSelectedListener.
 * setRatingPoint updates the same label but does not notify the listener.
 */
package com.syvero.hotel.business.profile.comment.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 显示一个ratingBar 用来提交 一条 住宿体验评价
 *
 */
public class CommentRatingBarView extends LinearLayout {

    private RatingBar ratingBar;
    private TextView gradeText;
    private TextView title;
    private LinearLayout container;
    private ImageView iconFirst, iconSecond;
    private LayoutTransition transition;
    /**
     * Milliseconds applied to every animation of the container's LayoutTransition.
     */
    private int transitionDuration = 500;
    private OnGradeSelectedListener gradeSelectedListener;

    public CommentRatingBarView(Context context) {
        super(context);
    }

    public CommentRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRatingBarView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Snaps a user's fractional rating to a whole star. Anything under 0.6 becomes 0.6, then
     * adding 0.4 and truncating rounds up only from a fraction of 0.6, so 0.2 gives 1, 2.5 gives 2
     * and 2.6 gives 3.
     */
    private RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating,
                                    boolean fromUser) {

            // The setRating call below reports back with fromUser false, so this check keeps it
            // from re-entering the branch.
            if (fromUser) {
                float realRating = rating;
                if (rating < 0.6)
                    realRating = 0.6f;

                ratingBar.setRating((int) (realRating + 0.4f));
                // The label and the listener read the rating back after it was snapped, so both
                // see the integer value.
                setGradeText((int) CommentRatingBarView.this.ratingBar.getRating());
                gradeSelectedListener.onGradeSelected((int) CommentRatingBarView.this.ratingBar
                        .getRating());
            }

        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first because setupTransitions attaches the transition to the
        // container it finds.
        bindViews();
        setupTransitions();
    }

    private void bindViews() {
        iconFirst = (ImageView) findViewById(2131298660);
        iconSecond = (ImageView) findViewById(2131298682);
        title = (TextView) findViewById(2131302616);
        gradeText = (TextView) findViewById(2131302617);
        ratingBar = (RatingBar) findViewById(2131301062);
        container = (LinearLayout) findViewById(2131299168);
        ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
    }

    private void setupTransitions() {
        transition = new LayoutTransition();
        transition.setDuration(transitionDuration);

        // The animator has no target, because LayoutTransition applies it to each child as it is
        // added. It fades from half to full opacity over the 500 ms set above.
        ObjectAnimator appearingAnimator = ObjectAnimator.ofFloat(null,
                "alpha", new float[]{0.5f, 1.0f}).setDuration(transition
                .getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);

        ObjectAnimator disappearingAnimator = ObjectAnimator.ofFloat(null,
                "alpha", new float[]{1.0f, 0.0f}).setDuration(transition
                .getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING,
                disappearingAnimator);
        container.setLayoutTransition(transition);
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setRatingBarClickListener(
            OnGradeSelectedListener gradeSelectedListener) {
        this.gradeSelectedListener = gradeSelectedListener;
    }

    public int getRatingPoint() {
        return (int) ratingBar.getRating();
    }

    /**
     * Sets the stars and the label from code; unlike a touch, this does not call the grade
     * listener.
     */
    public void setRatingPoint(int grade) {
        ratingBar.setRating(grade);
        setGradeText((int) ratingBar.getRating());
    }

    /**
     * 点击评价星星 显示评价文案
     */
    public void setGradeText(int grade) {
        // Both icons are reset to the rated images first so that every grade from 1 to 5 shows
        // them; only the default branch swaps them.
        iconFirst.setImageResource(2131232805);
        iconSecond
                .setImageResource(2131233552);
        gradeText.setVisibility(View.VISIBLE);
        switch (grade) {
            case 1:
                gradeText.setText("失望");
                break;
            case 2:
                gradeText.setText("不满意");
                break;
            case 3:
                gradeText.setText("一般");
                break;
            case 4:
                gradeText.setText("满意");
                break;
            case 5:
                gradeText.setText("很满意");
                break;

            // Any grade outside 1 to 5, such as 0 for an unrated bar, hides the label and shows
            // the same image in both icons.
            default:
                gradeText.setVisibility(View.GONE);
                iconFirst.setImageResource(2131233585);
                iconSecond.setImageResource(2131233585);
                break;
        }
        invalidate();
    }

    public interface OnGradeSelectedListener {
        void onGradeSelected(int grade);
    }

}
