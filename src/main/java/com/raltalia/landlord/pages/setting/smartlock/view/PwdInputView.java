/*
 * An EditText that draws its own cells and characters in place of the normal text look. In the
 * default style it draws a rounded border split into maxCount cells, and in the bottom-line style
 * a short underline under each cell, with each entered character centred in its cell. Styleable
 * attributes set the count, colours, sizes and style, and onSizeChanged derives the cell geometry
 * that onDraw uses. Input is capped at maxCount characters, the cursor is hidden and a collapsed
 * selection is moved to the end. Once a compare password is set, filling every cell clears focus
 * and reports a match or mismatch, and focus changes recolour the border and are forwarded to an
 * optional listener.
 */
package com.raltalia.landlord.pages.setting.smartlock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.pushlib.R;

/**
 * 仿微信密码输入控件
 */
public class PwdInputView extends EditText {

    /**
     * The paints are built once in initPaint. The focus listener later changes the colours of
     * borderPaint and divideLinePaint.
     */
    private Paint circlePaint, bottomLinePaint, borderPaint, divideLinePaint;
    private int radius = 10;
    /**
     * startX is half a cell width and startY half the view height, both set in onSizeChanged. cX
     * is scratch space for the centre of each underline.
     */
    private float startX, startY, cX;
    private int width, height;
    /**
     * Sets the input length filter, the number of cells and the divisor for all cell geometry. It
     * must be positive because onSizeChanged divides by it.
     */
    private int maxCount = 6;
    private int circleColor = Color.BLACK;
    private int bottomLineColor = Color.GRAY;
    private int borderColor = Color.GRAY;
    private int divideLineColor = Color.GRAY;

    /**
     * Holds the width of one cell in pixels, used to place the divider lines.
     */
    private int divideLineWStartX;
    private int bottomLineLength;
    private int divideLineWidth = 3;
    /**
     * Insets the border rectangle and the divider lines from every edge.
     */
    private int rectPadding =5;
    private RectF rectF = new RectF();

    private Context mContext;

    private static final int psdType_weChat = 0;    //微信支付密码框样式
    private static final int psdType_bottomLine = 1; //底线样式

    /**
     * 记录支付密码的显示方式
     */
    private int psdType = psdType_weChat;

    /**
     * 设置边框角度
     */
    private int rectAngle = 0;


    /**
     * 比较的密码
     */
    private String mComparePassword = null;

    private onPasswordListener mListener;

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read first because the paints use their colours and divider width, and
        // the length filter below uses the maxCount they set.
        getAtt(attrs);
        initPaint();
        setBackgroundColor(Color.TRANSPARENT);  //背景透明
        setCursorVisible(false);   //隐藏光标
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});  //最大输入长度

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("0803", "onFocusChange"+hasFocus);
                if(customFocusChangedListener!=null){
                    customFocusChangedListener.onFocusChanged(v,hasFocus);
                }
                // With focus, the border and dividers take the new_green colour. Without focus,
                // both take the light grey that initPaint starts them with.
                if(hasFocus){
                    borderColor =getResources().getColor(R.color.new_green);
                    divideLineColor= borderColor;
                } else {
                    borderColor =getResources().getColor(com.raltalia.common.R.color.new_light_grey);
                    divideLineColor= getResources().getColor(com.raltalia.common.R.color.new_light_grey);
                }
                borderPaint.setColor(borderColor);

                divideLinePaint.setColor(divideLineColor);
            }
        });
    }

    private void getAtt(AttributeSet attrs){
        // Values are read by position, so indexes 0 to 7 rely on the declaration order of the
        // PayPsdInputView styleable. Index 6 holds the corner size and index 7 the style.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, com.raltalia.android.shortrent.R.styleable.PayPsdInputView);
        maxCount = typedArray.getInt(0, maxCount);
        circleColor = typedArray.getColor(1, circleColor);
        bottomLineColor = typedArray.getColor(2, bottomLineColor);
        radius = typedArray.getDimensionPixelOffset(3, radius);
        divideLineWidth = typedArray.getDimensionPixelSize(4,divideLineWidth);
        divideLineColor = typedArray.getColor(5,divideLineColor);

        psdType = typedArray.getInt(7, psdType);
        rectAngle = typedArray.getDimensionPixelOffset(6,rectAngle);

        typedArray.recycle();
    }

    private void initPaint() {
        // The border and divider start in the unfocused light grey, and divideLinePaint is given
        // borderColor.
        borderColor =getResources().getColor(com.raltalia.common.R.color.new_light_grey);
        divideLineColor= getResources().getColor(com.raltalia.common.R.color.new_light_grey);

        circlePaint = getPaint(5, Paint.Style.FILL, circleColor);
        bottomLinePaint = getPaint(2, Paint.Style.FILL, bottomLineColor);
        borderPaint = getPaint(3, Paint.Style.STROKE, borderColor);
        divideLinePaint = getPaint(divideLineWidth, Paint.Style.STROKE, borderColor);
    }

    /**
     * 新建画笔
     *
     * @param strokeWidth 笔宽
     * @param style       画笔样式
     * @param color       颜色
     * @return Paint
     */
    private Paint getPaint(float strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Integer division sets the cell size. For example, w=605 and maxCount=6 give 100 px
        // cells, startX=50 and underlines 605/8=75 px long, which leaves 5 px unused at the right.
        divideLineWStartX=w/maxCount;
        startX = w / maxCount / 2;
        startY = h / 2;
        bottomLineLength = w / (maxCount + 2);
        // The border rectangle is the view bounds shrunk by rectPadding on each side.
        rectF.set(rectPadding+0,
                rectPadding+0,
                width-rectPadding,
                height-rectPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the default EditText text is never drawn. With an unknown
        // psdType no border is drawn, but the characters still are.
        switch (psdType){
            case psdType_weChat:
                drawWeChatBorder(canvas);
                break;
            case psdType_bottomLine:
                drawBottomBorder(canvas);
                break;
        }
        drawPsdCircle(canvas);
    }

    /**
     * 画微信样式的边框和分割线
     * @param canvas    canvas
     */
    private void drawWeChatBorder(Canvas canvas) {

        PaintFlagsDrawFilter pfd=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        canvas.drawRoundRect(rectF, rectAngle, rectAngle, borderPaint);

        // Draws maxCount-1 dividers at whole multiples of the cell width. For example, 6 cells of
        // 100 px give lines at x=100, 200, 300, 400 and 500.
        for (int i = 0; i < maxCount-1; i++) {
            canvas.drawLine(divideLineWStartX*(i+1), rectPadding+0, divideLineWStartX*(i+1), height-rectPadding, divideLinePaint);
        }
    }

    /**
     * 画底部的边框
     * @param canvas    canvas
     */
    private void drawBottomBorder(Canvas canvas) {
        for (int i = 0; i < maxCount; i++) {
            // Gives the centre of cell i, for example 50, 150, 250 with startX=50. Each underline
            // is centred there at y=height.
            cX = startX + i * 2 * startX;
            canvas.drawLine(cX - bottomLineLength / 2, height, cX + bottomLineLength / 2, height, bottomLinePaint);
        }
    }

    /**
     * 画密码
     * @param canvas    canvas
     */
    private void drawPsdCircle(Canvas canvas) {
        // The trimmed text is drawn as real characters, not masked dots, so leading or trailing
        // spaces are not drawn.
        String password = getPasswordString();
        for (int i = 0; i < password.length(); i++) {
            //画字符代替画圆,下面为获取字符宽高的方法
            String s = password.substring(i, i + 1);

            // 设置字体大小
            circlePaint.setTextSize(Utils.spToPixel(mContext, 16));
            Rect r = new Rect();
            // Tight glyph bounds give the height for vertical centring, while measureText gives
            // the advance width for horizontal centring.
            circlePaint.getTextBounds(s, 0, s.length(), r);
            float textHeight = r.height();
            float textWidth = circlePaint.measureText(s, 0, s.length());
            // The x position is the cell centre minus half the character width. The baseline sits
            // half the glyph height below mid-height, which centres the glyph vertically.
            canvas.drawText(s,startX + i * 2 * startX-textWidth/2,(startY+textHeight/2), circlePaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The untrimmed length is checked against maxCount, while the comparison uses the trimmed
        // string.
        int textLength = text.toString().length();
        if (mComparePassword != null && textLength == maxCount) {
            // Clearing focus runs the focus listener, which resets the grey colours, before the
            // match callback fires.
            clearFocus();
            if (TextUtils.equals(mComparePassword,getPasswordString())) {
                mListener.onEqual(getPasswordString());
            } else {
                mListener.onDifference();
            }
        }
        // Redraws on every edit, because the characters exist only in onDraw.
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A caret placed anywhere else is moved to the end, so editing only happens at the tail of
        // the text.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    /**
     * 获取输入的密码
     * @return 密码
     */
    public String getPasswordString() {
        return getText().toString().trim();
    }

    /**
     * 设置比较的密码
     * @param comparePassword   原密码
     * @param listener  输入监听
     */
    public void setComparePassword(String comparePassword,onPasswordListener listener) {
        // onTextChanged calls the listener without a null check once comparePassword is non-null,
        // so both should be passed together.
        mComparePassword = comparePassword;
        mListener = listener;
    }

    private onCustomFocusChangedListener customFocusChangedListener;
    /**
     * 制定输入改变后,逻辑操作
     */
    public interface onPasswordListener {
        void onDifference();
        void onEqual(String password);
    }
    public void setOnCustomFocusChangedListener(onCustomFocusChangedListener customFocusChangedListener){
        this.customFocusChangedListener = customFocusChangedListener;
    }

    public interface onCustomFocusChangedListener{
        void onFocusChanged(View v,boolean hasFocus);
    }

}
