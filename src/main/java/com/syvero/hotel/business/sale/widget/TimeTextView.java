/*
 * A countdown drawn entirely on the canvas: a header string, an optional day count followed by 天,
 * then hour, minute and second digits in rounded boxes with colons between them. Values arrive
 * through CountDownCallback.updateTime and are kept only when the call's id matches timerId. While
 * running is false the digits stay frozen. updateLayout computes every x offset once and reuses
 * them in onMeasure and drawContent. Any change to header text, box size, spacing or day
 * visibility must rerun it, and changes that can alter width also call requestLayout.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import unnamed.CountDownCallback;
import unnamed.DisplayUtils;
import unnamed.R2;

public class TimeTextView extends AppCompatTextView implements CountDownCallback {

	private static float defaultPadding;

	/**
	 * Read only by start; its starting value of 1 lets start turn running on.
	 */
	private volatile long tick = 1;
	/**
	 * Starts true, so updates are shown without calling start.
	 */
	private boolean running = true;
	
	private DisplayMetrics displayMetrics;
	
	private int specWidth;
	private int specHeight;
	private float contentWidth;
	private float contentHeight;
	
	private float paddingLeft;
	private float paddingTop;
	private float paddingRight;
	private float paddingBottom;
	
	private float boxWidth;
	private float boxHeight;
	private float boxSpacing;

	private RectF boxRect;
	private Paint boxPaint;
	private Paint separatorPaint;
	private Paint digitPaint;
	private Paint headerPaint;
	private float textBaseline;

	private float headerWidth;
	private float dayLabelX;
	private float firstBoxX;
	private float secondBoxX;
	private float thirdBoxX;
	private float firstColonX;
	private float secondColonX;

	private int days;
	private int hours;
	private int minutes;
	private int seconds;
	
	private final Locale locale = Locale.getDefault();
	private String headerNormal = "距周四开抢:";
	private String headerAlternate = "距特卖结束:";
	/**
	 * Chooses headerAlternate over headerNormal; header width, and therefore every box offset,
	 * depends on it.
	 */
	private boolean useEndHeader;

	private float boxRadius;

	private int backgroundColor = 0xffffffff;
	
	/**
	 * Remembers the last day count so a relayout happens only when days cross zero.
	 */
	private int lastDays = 0;
	/**
	 * Defaults to 0, so updates for id 0 are accepted until setTimer is called.
	 */
	private int timerId;
	
	public TimeTextView(Context context) {
		super(context);
		init(context, null);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Header width shifts all boxes, so offsets are recomputed for the current day visibility and
	 * a new measure is requested.
	 */
	public void setHeaderTip(String header, String tailer) {
		this.headerNormal = header;
		this.headerAlternate = tailer;
		updateLayout(this.days > 0);
		requestLayout();
	}

	/**
	 * Order matters here: boxRect and digitPaint's text size must exist before updateTextBaseline,
	 * and headerPaint before updateLayout. The typed array is recycled only after its last read.
	 */
	private void init(Context context, AttributeSet attrs) {

		displayMetrics = getResources().getDisplayMetrics();
		contentWidth = dpToPx(defaultPadding);
		contentHeight = dpToPx(17.0f);

		TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.CountDownTextureView);

		boxPaint = new Paint();
		boxPaint.setAntiAlias(true);
		boxPaint.setColor(a.getColor(11, 0xFF000000));
		boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		boxPaint.setStrokeWidth(dpToPx(0.01f));
		boxPaint.setTextAlign(Paint.Align.CENTER);
		boxPaint.setStrokeCap(Paint.Cap.ROUND);

		// 背景色
		backgroundColor = a.getColor(0, 0xFF000000);

		separatorPaint = new Paint();
		separatorPaint.setAntiAlias(true);
		separatorPaint.setColor(a.getColor(1, 0xFF000000));
		separatorPaint.setTextSize(a.getDimension(2, spToPx(13.0f)));
		separatorPaint.setStrokeWidth(dpToPx(0.66f));
		separatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		separatorPaint.setTextAlign(Paint.Align.CENTER);
		separatorPaint.setStrokeCap(Paint.Cap.ROUND);

		// 单个时分秒的宽高
		boxWidth = a.getDimension(8, dpToPx(18.0f));
		boxHeight = a.getDimension(5, dpToPx(17.0f));
		boxSpacing = a.getDimension(7, dpToPx(6.0f));
		boxRect = new RectF(0, 0, boxWidth, boxHeight);

		// 时分秒数字文字
		digitPaint = new Paint();
		digitPaint.setAntiAlias(true);
		digitPaint.setColor(a.getColor(12, 0xFFFFFFFF));
		digitPaint.setTextSize(a.getDimension(13, spToPx(13.0f)));
		digitPaint.setStrokeWidth(dpToPx(0.77f));
 		digitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		digitPaint.setTextAlign(Paint.Align.CENTER);
		digitPaint.setStrokeCap(Paint.Cap.ROUND);
		updateTextBaseline();

		// 左侧标题
		headerPaint = new Paint();
		headerPaint.setTextSize(a.getDimension(10, spToPx(13.0f)));
		headerPaint.setColor(getResources().getColor(2131100077));
		headerPaint.setAntiAlias(true);
		digitPaint.setStrokeWidth(dpToPx(0.5f));
 		digitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		digitPaint.setTextAlign(Paint.Align.CENTER);

		// 单个时分秒框框的圆角大小
		boxRadius = a.getDimension(6, dpToPx(2.66f));

		updateLayout(false);
		a.recycle();
	}

	/**
	 * Centers digit text vertically in the box. Example: box 0..51, fm.top -36, fm.bottom 9 give
	 * (51 - 9 + 36) / 2 = 39. The header, day and colon text use this baseline too.
	 */
	private void updateTextBaseline() {
		Paint.FontMetricsInt fontMetrics = digitPaint.getFontMetricsInt();
		textBaseline = (boxRect.bottom + boxRect.top - fontMetrics.bottom - fontMetrics.top) / 2.0f;
	}

	/**
	 * Padding is copied into fields here, so later padding changes show only after the next call.
	 * Example: the header measures 200, DisplayUtils.dpToPx(8) returns 24, boxWidth is 54, spacing
	 * 18, dpToPx(10) is 30, and no days are shown. Then headerWidth is 176 and the boxes sit at
	 * 206, 278 and 350. contentWidth is 404, and the colons sit at 269 and 341, midway in each
	 * gap.
	 */
	private void updateLayout(boolean isDayVisible) {
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();

		headerWidth = headerPaint.measureText(useEndHeader ? headerAlternate : headerNormal) - DisplayUtils.dpToPx(8f);
		if(isDayVisible){
			dayLabelX = headerWidth + boxWidth + DisplayUtils.dpToPx(3f);
			firstBoxX = dayLabelX + DisplayUtils.dpToPx(20f);
		}else{
			dayLabelX = headerWidth + boxWidth;
			firstBoxX = headerWidth + DisplayUtils.dpToPx(10f);
		}
		secondBoxX = firstBoxX + boxWidth + boxSpacing;
		thirdBoxX = secondBoxX + boxWidth + boxSpacing;
		contentWidth = thirdBoxX + boxWidth;

		secondColonX = thirdBoxX - boxSpacing / 2.0f;
		firstColonX = secondBoxX - boxSpacing / 2.0f;
	}

	/**
	 * Replaces the size super measured. AT_MOST and UNSPECIFIED take the content size as is, even
	 * above an AT_MOST limit. EXACTLY takes the larger of spec and content, e.g. spec 300 and
	 * content 404 give 404. Padding is added afterwards.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		specWidth = MeasureSpec.getSize(widthMeasureSpec);
		specHeight = MeasureSpec.getSize(heightMeasureSpec);
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);

		float contentW = (specModeW == MeasureSpec.AT_MOST || specModeW == MeasureSpec.UNSPECIFIED) ? contentWidth : Math.max(specWidth, contentWidth);
		float contentH = (specModeH == MeasureSpec.AT_MOST || specModeH == MeasureSpec.UNSPECIFIED) ? contentHeight : Math.max(specHeight, contentHeight);

		int viewWidth = (int) (contentW + (paddingLeft + paddingRight));
		int viewHeight = (int) (contentH + (paddingTop + paddingBottom));
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		specWidth = w;
		specHeight = h;

		invalidate();
	}

	public void setTimer(int timerId) {
		this.timerId = timerId;
	}
	
	/**
	 * Takes dp. It recomputes offsets but does not request layout, so the measured width updates
	 * only on the next layout pass.
	 */
	public void setRectWidth(float width) {
		boxWidth = dpToPx(width);
		boxRect.set(0, 0, boxWidth, boxHeight);
		updateLayout(this.days > 0);
	}

	public void setRectHeight(float height) {
		boxHeight = dpToPx(height);
		boxRect.set(0, 0, boxWidth, boxHeight);
		// The baseline depends on box height, so it is recomputed before the offsets.
		updateTextBaseline();
		updateLayout(this.days > 0);
	}

	public void setRectSpacing(float spacing) {
		boxSpacing = dpToPx(spacing);
		updateLayout(this.days > 0);
	}

	public float getRectWidth() {
		return boxWidth;
	}

	public float getRectHeight() {
		return boxHeight;
	}

	public float getRectSpacing() {
		return boxSpacing;
	}

	/**
	 * Does nothing when already running; otherwise it resumes only if tick is non-negative.
	 */
	public synchronized void start() {
		if (running) {
			return;
		} else if (tick >= 0) {
			running = true;
		} else {
			running = false;
		}
	}

	/**
	 * While stopped, updateTime still tracks lastDays and may relayout, but the shown values do
	 * not change.
	 */
	public synchronized void stop() {
		if (!running) {
			return;
		}
		running = false;
	}

	/**
	 * A product of zero means one side is zero. For example, 0 to 3 or 1 to 0 shows or hides the
	 * day section and forces a relayout. 3 to 2 gives 6 and only stores the new count.
	 */
	@Override
	public void updateTime(int timerId, int days, int hours, int minutes, int seconds, boolean useEndHeader) {
		if(this.timerId!=timerId){
			return;
		}
		if(days != lastDays){
			if(lastDays * days == 0 ){
				updateLayout(days > 0);
				requestLayout();
			}
			lastDays = days;
		}
		updateValues(days, hours, minutes, seconds, useEndHeader);
	}

	private void setValues(int days, int hours, int minutes, int seconds, boolean useEndHeader) {
		// Compared before the fields are overwritten; a header switch changes the header width, so
		// the offsets and the measured size must follow.
		boolean headerChanged = this.useEndHeader != useEndHeader;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.useEndHeader = useEndHeader;
		if (headerChanged) {
			updateLayout(days > 0);
			requestLayout();
		}
	}

	private void updateValues(int days, int hours, int minutes, int seconds, boolean useEndHeader) {
		if (running) {
			setValues(days, hours, minutes, seconds, useEndHeader);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// %02d pads to two digits, e.g. 5 becomes 05. Values over 99 print in full, e.g. 123.
		String daysStr = String.format(locale, "%02d", days);
		String hoursStr = String.format(locale, "%02d", hours);
		String minutesStr = String.format(locale, "%02d", minutes);
		String secondsStr = String.format(locale, "%02d", seconds);
		drawContent(canvas, daysStr, hoursStr, minutesStr, secondsStr, useEndHeader, this.days > 0);
	}

	/**
	 * Each element is translated to its own origin between save and restore, so the single boxRect
	 * at (0, 0) serves all three boxes. The background fills the whole canvas, including padding.
	 */
	private void drawContent(Canvas canvas, String days, String hours, String mins, String secs, boolean useEndHeader, boolean isDayVisible) {
		
		canvas.save();
		canvas.drawColor(backgroundColor);
		canvas.restore();
		
		canvas.save();
		canvas.translate(paddingLeft, paddingTop);
		canvas.drawText(useEndHeader ? headerAlternate : headerNormal, 0, textBaseline, headerPaint);
		canvas.restore();

		// The day number uses headerPaint and is centered over a box-wide slot that starts at
		// headerWidth. 天 is shifted left by half of 12sp.
		if(isDayVisible){
			canvas.save();
			canvas.translate(headerWidth, paddingTop);
			canvas.drawText(days, boxRect.centerX(), textBaseline, headerPaint);
			canvas.restore();

			canvas.save();
			canvas.translate(dayLabelX, paddingTop);
			canvas.drawText("天", boxRect.centerX() - spToPx(12f) / 2f, textBaseline, headerPaint);
			canvas.restore();
		}

		canvas.save();
		canvas.translate(firstBoxX, paddingTop);
		canvas.drawRoundRect(boxRect, boxRadius, boxRadius, boxPaint);
		canvas.drawText(hours, boxRect.centerX(), textBaseline, digitPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(firstColonX, paddingTop);
		canvas.drawText(":", 0, textBaseline, separatorPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(secondBoxX, paddingTop);
		canvas.drawRoundRect(boxRect, boxRadius, boxRadius, boxPaint);
		canvas.drawText(mins, boxRect.centerX(), textBaseline, digitPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(secondColonX, paddingTop);
		canvas.drawText(":", 0, textBaseline, separatorPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(thirdBoxX, paddingTop);
		canvas.drawRoundRect(boxRect, boxRadius, boxRadius, boxPaint);
		canvas.drawText(secs, boxRect.centerX(), textBaseline, digitPaint);
		canvas.restore();
	}
	
	private float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	private float spToPx(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
	}

}
