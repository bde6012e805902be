/*
 * An image view that draws its drawables through a fixed color matrix that scales every channel,
 * alpha included, by 1.05 and shifts red, green and blue by 3, -1 and -10.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageView extends AppCompatImageView{
	
	private ColorMatrix colorMatrix;
	private Paint mpaint;
	private ColorMatrixColorFilter colorMatrixColorFilter;	
	
	public MyImageView(Context context,@Nullable  AttributeSet attrs) {
		super(context, attrs);
		  initPre();
	}

	public MyImageView(Context context) {
		super(context);
		initPre();
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPre();
	}
	
	
	private void initPre(){
		colorMatrix = new ColorMatrix();
		float scale = 1.05f;
		// Rows are R, G, B, A, each four factors then an offset; a channel value of 100 becomes
		// 108 for red, 104 for green and 95 for blue.
		colorMatrix.set(new float[]{ scale,0,0,0, 3, 0,scale,0,0,-1, 0,0,scale,0,-10, 0,0,0,scale,0 });
		mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
		mpaint.setColorFilter(colorMatrixColorFilter);
	}
	
	
    //获得处理过色彩的bitmap
	private Bitmap getImageBitmap(Bitmap mbitmap){
		// Draws the source into a new ARGB_8888 bitmap of the same size through mpaint, so the
		// copy carries the matrix and the source stays unchanged.
		Bitmap mbitmap_fu=Bitmap.createBitmap(mbitmap.getWidth(), mbitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(mbitmap_fu);
		canvas.drawBitmap(mbitmap, 0, 0, mpaint);
		return mbitmap_fu;
	}
    
    // 设置色彩
	private void setColorFilter(){
		if (getColorFilter() == null || !getColorFilter().equals(colorMatrixColorFilter)) {
			setColorFilter(colorMatrixColorFilter);
		}
	}
	
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
    	if (drawable != null) {
			// The filter is set on the drawable itself, so it applies wherever that drawable
			// draws; a null drawable is passed straight to the superclass.
			drawable.setColorFilter(colorMatrixColorFilter);
		}
    	super.setImageDrawable(drawable);
    }
    
	@Override
	public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
	}
}
