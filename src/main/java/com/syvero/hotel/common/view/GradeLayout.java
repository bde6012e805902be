/*
 * A titled rating row. The constructor inflates a layout holding a title, a GradeView and a grade
 * label, reads the same styleable as GradeView, and pushes the star bitmaps, count and padding
 * into that GradeView through setParams. The other methods forward the grade, clickability and
 * listener to the inner GradeView.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.devtools.R;

import java.util.HashMap;

import unnamed.R2;
import unnamed.DensityUtil;
import unnamed.BitmapHelper;

/**
 * 标题+评分
 */
public class GradeLayout extends FrameLayout {

  private GradeView gradeView;
  private TextView gradeText;
  private TextView titleText;
  private int gradeCount = 5;
  private Resources resources;
  private Bitmap emptyBitmap;
  private Bitmap fullBitmap;
  // 间隔大小
  private float padding;

  private final float defaultPadding;
  private Drawable emptyDrawable;
  private Drawable fullDrawable;

  /**
   * The attributes are read after inflation, so the inner GradeView first builds itself from its
   * own attributes and is then overridden by setParams. setParams throws IllegalArgumentException
   * if either converted bitmap is null or if the count or padding is not positive. The grade
   * starts at gradeCount, with every star full, and the inner view takes this layout's id.
   */
  public GradeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    resources = context.getResources();
    defaultPadding = DensityUtil.dpToPx(context, 2.0F);

    TypedArray a = null;
    try {
      View view =
          View.inflate(context, 2131493475, null);

      a = context.obtainStyledAttributes(attrs, R2.styleable.GradeLatoutView);
      String text = a.getString(3);
      padding = a.getDimension(4, defaultPadding);
      emptyDrawable = a.getDrawable(1);
      fullDrawable = a.getDrawable(2);
      if (emptyDrawable == null) {
        emptyDrawable = resources.getDrawable(2131231683);
      }
      gradeCount = a.getInt(0, 5);
      emptyBitmap = BitmapHelper.toBitmap(emptyDrawable);
      fullBitmap = BitmapHelper.toBitmap(fullDrawable);
      titleText = (TextView) view.findViewById(R.id.titleText);
      titleText.setText(text);
      titleText.setTextColor(Color.BLACK);
      gradeView = (GradeView) view.findViewById(R.id.gradeView);
      gradeText = (TextView) view.findViewById(R.id.gradeText);

      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("gradeview_bitmap_false", emptyBitmap);
      params.put("gradeview_bitmap_true", fullBitmap);
      params.put("gradeview_padding", padding);
      params.put("gradeview_count", gradeCount);
      gradeView.setParams(params);
      gradeView.setGrade(gradeCount);
      gradeView.setId(getId());

      addView(view);
    } finally {
      if (a != null) {
        a.recycle();
      }
    }
  }

  public void setText(String text) {
    titleText.setText(text);
  }

  /**
   * Values 1 to 5 pick a label; any other value leaves the previous label in place.
   */
  public void setGradeText(int grade) {
    switch (grade) {
    case 1:
      gradeText.setText("失望");
      break;
    case 2:
      gradeText.setText("不满");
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
    }
    invalidate();
  }

  public GradeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GradeLayout(Context context) {
    this(context, null);
  }

  public void setOnGradeViewClickListener(GradeClickListener gradeClickListener) {
    gradeView.setOnGradeViewClickListener(gradeClickListener);
  }

  public interface GradeClickListener {
    /**
     * 点击时回调 grade=1,1星；grade=0，0星
     */
    public void onGradeClick(View view, int grade);
  }

  public void setGrade(int grade) {
    gradeView.setGrade(grade);
  }

  public float getGrade() {
    return gradeView.getGrade();
  }

  /**
   * Does not call super, so only the inner GradeView's touch handling changes and this layout's
   * own clickable flag is left as it was.
   */
  @Override
  public void setClickable(boolean clickable) {
    gradeView.setClickable(clickable);
  }

}
