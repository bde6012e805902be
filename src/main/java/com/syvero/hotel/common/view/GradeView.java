/*
 * Draws a row of count star bitmaps, with the first grade of them full and the rest empty. The
 * bitmaps, count and padding come from styled attributes or from setParams, and computeLayoutSize
 * turns them into the row's width and height. onMeasure clamps the view to that size and scales
 * the bitmaps down to fit the height. onSizeChanged rebuilds one cell position per star from the
 * row width, and a touch sets the grade from the cell under the finger. Bitmaps must be set before
 * the first measure pass, since onMeasure reads them.
 */
package com.syvero.hotel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.R2;
import unnamed.DensityUtil;
import unnamed.BitmapHelper;

/**
 * 打分控件
 */
@SuppressLint("ClickableViewAccessibility")
public class GradeView extends View {

  /**
   * If either drawable attribute is missing, the constructor stops before building bitmaps and
   * leaves them for setParams; otherwise the grade starts at 5.
   */
  @SuppressLint("CustomViewStyleable")
  public GradeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    resources = context.getResources();

    defaultPadding = DensityUtil.dpToPx(context, 2.0F);
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    TypedArray a = null;
    try {
      a = context.obtainStyledAttributes(attrs, R2.styleable.GradeLatoutView);

      Drawable emptrtDrawable = a.getDrawable(1);
      Drawable fullDrawable = a.getDrawable(2);
      count = a.getInt(0, 5);
      padding = a.getDimension(4, defaultPadding);

      if (emptrtDrawable == null || fullDrawable == null)
        return;

      emptyBitmap = BitmapHelper.toBitmap(emptrtDrawable);
      fullBitmap = BitmapHelper.toBitmap(fullDrawable);
      computeLayoutSize();

      setGrade(5);
    } finally {
      if (a != null) {
        a.recycle();
      }
    }
  }

  public GradeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    buildPoints();
  }

  /**
   * Scales both bitmaps by viewHeight over the empty bitmap's height when the bitmap is taller
   * than a non-zero view height; a 60 px bitmap in a 30 px view gives a ratio of 0.5. The full
   * bitmap is cut to the empty one's size, so it must be at least that large. Both bitmaps and
   * bitmapWidth/bitmapHeight, which onDraw uses, are always reassigned. After scaling, the layout
   * size is recomputed, so a later pass at the same height does not shrink them again.
   */
  private boolean scaleBitmaps() {
    float ratio = 1.0f;
    boolean scaled = false;
    int bWidth = emptyBitmap.getWidth();
    int bHeight = emptyBitmap.getHeight();

    // 图片高于控件时按高度等比缩放
    if (bHeight > viewHeight && viewHeight != 0) {
      ratio = viewHeight / bHeight;
      scaled = true;
    }

    Matrix matrix = new Matrix();
    matrix.postScale(ratio, ratio);

    emptyBitmap =
        Bitmap.createBitmap(emptyBitmap, 0, 0, bWidth, bHeight, matrix, true);
    fullBitmap =
        Bitmap.createBitmap(fullBitmap, 0, 0, bWidth, bHeight, matrix, true);

    bitmapWidth = emptyBitmap.getWidth();
    bitmapHeight = emptyBitmap.getHeight();

    if (scaled) {
      computeLayoutSize();
    }

    return scaled;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < gradePoints.size(); i++) {
      Point p = gradePoints.get(i);
      // Star i is full when i < grade. With grade 3, stars 0 to 2 are full; grade 0 leaves every
      // star empty.
      if (grade - 1 >= i) {
        drawBitmapAt(canvas, fullBitmap, p.x, p.y, bitmapWidth, bitmapHeight, 0, 0);
      } else {
        drawBitmapAt(canvas, emptyBitmap, p.x, p.y, bitmapWidth, bitmapHeight, 0, 0);
      }
    }
  }

  /**
   * Copies a width-by-height region starting at (drawx, drawy) of the bitmap to the same size at
   * (x, y), so no scaling happens while drawing.
   */
  public void drawBitmapAt(Canvas canvas, Bitmap bitmap, int x, int y,
      int width, int height, int drawx, int drawy) {
    Rect src = new Rect();
    Rect dst = new Rect();
    src.left = drawx;
    src.top = drawy;
    src.right = drawx + width;
    src.bottom = drawy + height;
    dst.left = x;
    dst.top = y;
    dst.right = x + width;
    dst.bottom = y + height;
    canvas.drawBitmap(bitmap, src, dst, paint);
  }

  /**
   * Returns true even when clicks are off, so this view consumes the whole gesture. A touch on no
   * cell gives index -1 and therefore grade 0.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (clickEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
      int index = getTouchedIndex(event);
      setGrade(index + 1);
    }
    return true;
  }

  /**
   * Cell i runs from its own x up to the next cell's x, and the last cell runs to the view width.
   * A point left of the first cell or past the width matches no cell and yields -1.
   */
  private int getTouchedIndex(MotionEvent event) {
    float x = event.getX();
    Point point;
    for (int i = 0; i < gradePoints.size(); i++) {
      if (i >= gradePoints.size() - 1) {
        point = gradePoints.get(i);
        if (x >= point.x && x < viewWidth) {
          return i;
        }
      } else {
        point = gradePoints.get(i + 1);
        if (x >= gradePoints.get(i).x && x < point.x) {
          return i;
        }
      }
    }

    return -1;
  }

  /**
   * Cells are totalWidth / count apart, truncated. For example, 40 px stars, count 5 and padding 4
   * give totalWidth 216, a step of 43 and x positions 0, 43, 86, 129 and 172.
   */
  private void buildPoints() {
    gradePoints.clear();
    int perW = (int) (totalWidth / count);
    for (int i = 0; i < count; i++) {
      gradePoints.add(new Point(perW * i, 0));
    }
  }

  /**
   * Notifies the listener on every call, including programmatic ones.
   */
  public void setGrade(int grade) {
    this.grade = grade;
    invalidate();
    if (gradeClickListener != null) {
      gradeClickListener.onGradeClick(this, grade);
    }
  }

  public int getGrade() {
    return grade;
  }

  /**
   * Only the keys present are applied, and each value must be a Bitmap, Integer or Float as cast.
   * The merged state is validated before the size is recomputed.
   */
  public void setParams(Map<String, Object> params) {
    if (params.containsKey("gradeview_bitmap_false")) {
      emptyBitmap = (Bitmap) params.get("gradeview_bitmap_false");
    }
    if (params.containsKey("gradeview_bitmap_true")) {
      fullBitmap = (Bitmap) params.get("gradeview_bitmap_true");
    }
    if (params.containsKey("gradeview_count")) {
      count = (Integer) params.get("gradeview_count");
    }
    if (params.containsKey("gradeview_padding")) {
      padding = (Float) params.get("gradeview_padding");
    }

    if (emptyBitmap == null || fullBitmap == null || count <= 0 || padding <= 0) {
      throw new IllegalArgumentException("invalid param");
    }

    computeLayoutSize();
  }

  public void setOnGradeViewClickListener(GradeLayout.GradeClickListener gradeClickListener) {
    this.gradeClickListener = gradeClickListener;
  }

  @Override
  public void setClickable(boolean clickable) {
    this.clickEnabled = clickable;
  }

  /**
   * Row width is count bitmap widths plus count - 1 gaps; the height is one bitmap height.
   */
  private void computeLayoutSize() {
    maxHeight = emptyBitmap.getHeight();
    int bw = emptyBitmap.getWidth();
    totalWidth = bw * count + padding * (count - 1);
  }

  /**
   * Height is resolved first because scaleBitmaps needs it. Width is resolved afterwards because
   * scaling may have shrunk totalWidth.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = resolveHeight(heightMeasureSpec);

    viewHeight = height;

    scaleBitmaps();

    int width = resolveWidth(widthMeasureSpec);
    setMeasuredDimension(width, height);
  }

  /**
   * Takes the smaller of the spec size and totalWidth, whatever the spec mode.
   */
  private int resolveWidth(int measureSpec) {
    int widthSize = MeasureSpec.getSize(measureSpec);
    int result;

    if (widthSize > totalWidth) {
      result = (int) totalWidth;
    } else {
      result = widthSize;
    }

    return result;
  }

  /**
   * Likewise takes the smaller of the spec size and maxHeight. A spec size of 0 yields height 0,
   * which also skips scaling.
   */
  private int resolveHeight(int measureSpec) {
    int heightSize = MeasureSpec.getSize(measureSpec);
    int result;

    if (heightSize > maxHeight) {
      result = (int) maxHeight;
    } else {
      result = heightSize;
    }
    return result;
  }

  private int count;
  private int grade;
  private List<Point> gradePoints = new ArrayList<Point>();
  private float viewHeight;
  private float viewWidth;
  private Bitmap emptyBitmap;
  private Bitmap fullBitmap;
  private GradeLayout.GradeClickListener gradeClickListener;
  private float totalWidth;
  private Paint paint;
  private float maxHeight;
  private Resources resources;
  private int bitmapWidth;
  private int bitmapHeight;
  private float padding;
  private final float defaultPadding;
  /**
   * Defaults to true; setClickable changes only this flag.
   */
  private boolean clickEnabled = true;
}
