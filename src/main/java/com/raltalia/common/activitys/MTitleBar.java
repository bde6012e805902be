/*
 * Builds a custom title bar by inflating R.layout.m_title_bar into this LinearLayout and caching
 * its child views once, at construction. The bar has a left image, a centre title, and a right
 * area holding two images and a text. Each setter writes to one of those cached views. Setters
 * that assign content or colour also set that view to VISIBLE. The separate visibility setters let
 * callers hide a view again afterwards.
 */
package com.raltalia.common.activitys;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.common.R;

public class MTitleBar extends LinearLayout{
	
	private String TAG = getClass().getSimpleName();
	
	/**
	 * Used by initView to get the inflater and by the colour setters to resolve resource ids.
	 */
	private Context context;
	
	private RelativeLayout root_title_bar;
	
	private LinearLayout left_layout;
	private ImageView left_img;
	
	private LinearLayout center_layout;
	private TextView tv_title;
	
	private LinearLayout right_layout;
	private ImageView right_img1;
	private ImageView right_img2;
	private TextView right_text;
	
	public MTitleBar(Context context) {
		super(context);
		this.context = context;
		// Both constructors end in initView, so the child views are ready whether the bar is built
		// in code or from XML.
		initView();
	}
	
	public MTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this bar as root attaches the layout's children to it, which is what lets
        // the findViewById calls below find them.
        mInflater.inflate(R.layout.m_title_bar, this);
        root_title_bar = (RelativeLayout)findViewById(R.id.root_title_bar);
        
        left_layout = (LinearLayout)findViewById(R.id.left_layout);
        left_img = (ImageView)findViewById(R.id.left_img);
        
        center_layout = (LinearLayout)findViewById(R.id.center_layout);
        tv_title = (TextView)findViewById(R.id.tv_title);
        
        right_layout = (LinearLayout)findViewById(R.id.right_layout);
        right_img1 = (ImageView)findViewById(R.id.right_img1);
        right_img2 = (ImageView)findViewById(R.id.right_img2);
        right_text = (TextView)findViewById(R.id.right_text);
	}
	
	/**
	 * 自定义背景颜色
	 * @param res
	 */
	public void setBackground(int res){
		// res is a drawable or colour resource id, not a colour value.
		root_title_bar.setBackgroundResource(res);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This overload takes a string resource id rather than literal text.
	 */
	public void setTitle(int title){
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置标题颜色
	 * @param res
	 */
	public void setTitleColor(int res){
		// res is a colour resource id resolved through the context, so passing a raw colour value
		// makes the lookup throw. The call also makes the title visible even if no text has been
		// set yet.
		tv_title.setTextColor(context.getResources().getColor(res));
		tv_title.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置左边图像
	 * @param res
	 */
	public void setLeftImageResource(int res){
		left_img.setImageResource(res);
		left_img.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 左边图像显示
	 * @param visibility
	 */
	public void setLeftImageVisibility(int visibility){
		// Takes View.VISIBLE, View.INVISIBLE or View.GONE.
		left_img.setVisibility(visibility);
	}
	
	/**
	 * 设置左边图像点击事件
	 * @param l
	 */
	public void setLeftImageOnClickListener(OnClickListener l){
		// The listener goes on left_img itself rather than on left_layout.
		left_img.setOnClickListener(l);
	}
	
	/**
	 * 设置第一个右边图像
	 * @param res
	 */
	public void setRightImageFirstResource(int res){
		// Assigning an image also makes the view visible; the same holds for the second right
		// image.
		right_img1.setImageResource(res);
		right_img1.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 右边第一个图像显示
	 * @param visibility
	 */
	public void setRightImageFirstVisibility(int visibility){
		right_img1.setVisibility(visibility);
	}
	
	/**
	 * 设置右边第一张图片点击事件
	 * @param l
	 */
	public void setRightImageFirstOnClickListener(OnClickListener l){
		right_img1.setOnClickListener(l);
	}
	
	/**
	 * 设置第二张右边图像
	 * @param res
	 */
	public void setRightImageSecondResource(int res){
		right_img2.setImageResource(res);
		right_img2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 右边第二个图像显示
	 * @param visibility
	 */
	public void setRightImageSecondVisibility(int visibility){
		right_img2.setVisibility(visibility);
	}
	
	/**
	 * 设置右边第二张图片点击事件
	 * @param l
	 */
	public void setRightImageSecondOnClickListener(OnClickListener l){
		right_img2.setOnClickListener(l);
	}
	
	/**
	 * 设置右边文字
	 * @param title
	 */
	public void setRightText(String title){
		right_text.setText(title);
		right_text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * This overload takes a string resource id rather than literal text.
	 */
	public void setRightText(int title){
		right_text.setText(title);
		right_text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置右边字体颜色
	 * @param res
	 */
	public void setRightTextColor(int res){
		// Resolved as a colour resource id, like setTitleColor, and it also makes the right text
		// visible.
		right_text.setTextColor(context.getResources().getColor(res));
		right_text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置右边文字点击事件
	 * @param l
	 */
	public void setRightTextOnClickListener(OnClickListener l){
		right_text.setOnClickListener(l);
	}
	
	
}
