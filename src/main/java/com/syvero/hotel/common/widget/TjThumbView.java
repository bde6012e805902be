/*
 * Shows a like icon with a count and lets the user like or unlike an item, updating the view at
 * once and rolling the change back if the request fails. setLikeResult supplies the LikeResult and
 * redraws the icon, the color and the count. A click then goes through clickListener to addLike or
 * removeLike when the user is logged in, or to the ThumbClickListener otherwise. addLike and
 * removeLike change the count, the liked flag and the visuals before sending a request. The
 * success listeners replace likeResult with the returned copy and notify the RefreshLikesListener,
 * while the error listeners reverse the local change.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AddLikeRequestParams;
import com.syvero.hotel.common.net.request.DeleteLikeRequestParams;
import com.syvero.hotel.common.net.response.AddLikeResponse;
import com.syvero.hotel.common.net.response.DeleteLikeResponse;
import com.syvero.hotel.model.LikeResult;

import java.lang.reflect.Type;

import unnamed.NetResponseListeners.ErrorListener;
import unnamed.NetResponseListeners.SuccessListener;
import unnamed.NetworkUtils;
import unnamed.R2;
import unnamed.RequestDispatcher;
import unnamed.RequestError;

public class TjThumbView extends LinearLayout
{

    public TjThumbView(Context context)
    {
        this(context, null);
    }



    public TjThumbView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }



    public TjThumbView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Attribute index 0 is the unliked drawable and index 1 its text color, which falls back
        // to the gray color; the liked drawable and color come from fixed resources, not
        // attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.TjThumbView);
        unlikedDrawable = typedArray.getDrawable(0);
        unlikedColor = typedArray.getColor(1, getResources().getColor(R.color.gray));
        likedDrawable = context.getResources().getDrawable(2131232550);
        likedColor = context.getResources().getColor(2131100261);
        typedArray.recycle();

        // The unliked drawable is required because initView and every unliked state draw it, so
        // construction fails here, naming the thumb_drawable attribute, when it is absent.
        if (unlikedDrawable == null)
        {
            throw new NullPointerException("Attribute thumb_drawable is null");
        }
        // initView must run before the click listener is attached and before any setLikeResult
        // call, since both paths write to likeIcon and likeCountView.
        initView(context);
        setOnClickListener(clickListener);
    }

    /**
     * With no likeResult a click only shows a toast; with one, a logged-in user toggles the like
     * (removeLike if already liked, addLike otherwise), and a logged-out user is passed to
     * thumbClickListener instead.
     */
    public OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Forwards the click to the ASM dispatcher
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (likeResult != null)
            {
                if (SyveRoApplication.getInstance().isLoggedIn())
                {
                    if (likeResult.isLiked())
                    {
                        removeLike();
                    }
                    else
                    {
                        addLike();
                    }
                }
                else
                {
                    thumbClickListener.onThumbClick(TjThumbView.this);
                }
            }
            else
            {
                Toast.makeText(getContext(),"网络错误请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Drawable unlikedDrawable;
    private int unlikedColor;
    private Drawable likedDrawable;
    private int likedColor;

    /**
     * Current like state: addLike, removeLike and their error listeners change it in place, and
     * the success listeners replace it with the returned result.
     */
    private LikeResult likeResult;

    private void initView(Context context)
    {
        // attachToRoot is true, so the returned view is this layout and the lookups search the
        // newly added children.
        View view = LayoutInflater.from(context).inflate(2131494430, this, true);
        likeIcon = (ImageView) view.findViewById(R.id.like_count_icon);
        likeCountView = (TextView) view.findViewById(R.id.like_count);
        likeIcon.setImageDrawable(unlikedDrawable);
        likeCountView.setTextColor(unlikedColor);
    }

    public void setLikeResult(LikeResult likeResult)
    {
        this.likeResult = likeResult;
        // A null result is drawn as zero likes in the unliked style.
        if (this.likeResult != null)
        {
            likeCountView.setText(String.valueOf(this.likeResult.getTotalCount()));
            if (this.likeResult.isLiked())
            {
                likeIcon.setImageDrawable(likedDrawable);
                likeCountView.setTextColor(likedColor);
            }
            else
            {
                likeIcon.setImageDrawable(unlikedDrawable);
                likeCountView.setTextColor(unlikedColor);
            }
        }
        else
        {
            likeCountView.setText("0");
            likeIcon.setImageDrawable(unlikedDrawable);
            likeCountView.setTextColor(unlikedColor);
        }
    }

    public void addLike()
    {
        // Without a network nothing changes and only the toast is shown.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            Toast.makeText(getContext(),"网络错误请稍后再试",Toast.LENGTH_SHORT).show();
            return;
        }
        // Local update before the request, e.g. a count of 4, not liked, becomes 5 and liked;
        // addLikeErrorListener undoes exactly this step.
        likeResult.setTotalCount(likeResult.getTotalCount() + 1);
        likeResult.setLiked(!likeResult.isLiked());
        likeCountView.setText(String.valueOf(likeResult.getTotalCount()));
        likeIcon.setImageDrawable(likedDrawable);
        likeCountView.setTextColor(likedColor);
        AddLikeRequestParams requestParam = new AddLikeRequestParams();
        requestParam.parameter.likeKey = likeResult.getLikeKey();
        // The anonymous TypeToken subclass keeps the generic AddLikeResponse type at runtime so
        // the response can be read as that type.
        Type type = new TypeToken<AddLikeResponse>()
        {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig<>(requestParam.getEnumType(), type, addLikeSuccessListener, addLikeErrorListener);
        requestConfig.send(requestParam.toString());
        RequestDispatcher.dispatch(requestConfig, TjThumbView.class.getSimpleName());
    }

    public SuccessListener<LikeResult> addLikeSuccessListener = new SuccessListener<LikeResult>()
    {
        @Override
        public void onResponse(LikeResult result)
        {
            // A null result leaves the local update as it is; otherwise the returned LikeResult
            // replaces the local one and only the count text is refreshed, while the icon and
            // color stay as addLike set them.
            if (result != null)
            {
                likeResult = result;
                likeCountView.setText(String.valueOf(likeResult.getTotalCount()));
                if (refreshLikesListener != null)
                {
                    refreshLikesListener.onLikesRefreshed(result);
                }
            }
        }
    };
    public ErrorListener addLikeErrorListener = new ErrorListener()
    {
        @Override
        public void onErrorResponse(RequestError error)
        {
            // Reverses addLike: unliked visuals, the count back by one (5 back to 4) and the liked
            // flag flipped back.
            likeIcon.setImageDrawable(unlikedDrawable);
            likeCountView.setTextColor(unlikedColor);
            likeResult.setTotalCount(likeResult.getTotalCount() - 1);
            likeResult.setLiked(!likeResult.isLiked());
            likeCountView.setText(String.valueOf(likeResult.getTotalCount()));
        }
    };

    public void removeLike()
    {
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            Toast.makeText(getContext(),"网络错误请稍后再试",Toast.LENGTH_SHORT).show();
            return;
        }
        // Mirror of addLike: e.g. 5 and liked becomes 4 and not liked at once, and
        // deleteLikeErrorListener restores it if the request fails.
        likeResult.setTotalCount(likeResult.getTotalCount() - 1);
        likeResult.setLiked(!likeResult.isLiked());
        likeCountView.setText(String.valueOf(likeResult.getTotalCount()));
        likeIcon.setImageDrawable(unlikedDrawable);
        likeCountView.setTextColor(unlikedColor);
        DeleteLikeRequestParams requestParam = new DeleteLikeRequestParams();
        requestParam.parameter.likeKey = likeResult.getLikeKey();
        Type type = new TypeToken<DeleteLikeResponse>()
        {
        }.getType();
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig<>(requestParam.getEnumType(), type, deleteLikeSuccessListener, deleteLikeErrorListener);
        requestConfig.send(requestParam.toString());
        RequestDispatcher.dispatch(requestConfig, TjThumbView.class.getSimpleName());
    }

    public SuccessListener<LikeResult> deleteLikeSuccessListener = new SuccessListener<LikeResult>()
    {
        @Override
        public void onResponse(LikeResult result)
        {
            if (result != null)
            {
                likeResult = result;
                likeCountView.setText(String.valueOf(likeResult.getTotalCount()));
                if (refreshLikesListener != null)
                {
                    refreshLikesListener.onLikesRefreshed(result);
                }
            }
        }
    };
    public ErrorListener deleteLikeErrorListener = new ErrorListener()
    {
        @Override
        public void onErrorResponse(RequestError error)
        {
            // Reverses removeLike: liked visuals, the count up by one again and the flag flipped
            // back.
            likeIcon.setImageDrawable(likedDrawable);
            likeCountView.setTextColor(likedColor);
            likeResult.setTotalCount(likeResult.getTotalCount() + 1);
            likeResult.setLiked(!likeResult.isLiked());
            likeCountView.setText(String.valueOf(likeResult.getTotalCount()));
        }
    };

    /**
     * Returns 0 while no LikeResult has been set.
     */
    public int getLikeCount()
    {
        if (likeResult != null)
        {
            return likeResult.getTotalCount();
        }
        return 0;
    }

    public LikeResult getLikeResult()
    {
        return likeResult;
    }

    private ImageView likeIcon;
    private TextView likeCountView;

    public void setOnThumbOnClickListener(ThumbClickListener thumbClickListener)
    {
        this.thumbClickListener = thumbClickListener;
    }

    private ThumbClickListener thumbClickListener;

    /**
     * Receives the clicks made while the user is not logged in, so the host can respond.
     */
    public interface ThumbClickListener
    {

        void onThumbClick(TjThumbView thumbView);
    }

    private RefreshLikesListener refreshLikesListener;

    public void setOnRefreshLikesListener(RefreshLikesListener refreshLikesListener)
    {
        this.refreshLikesListener = refreshLikesListener;
    }

    /**
     * Called after a successful add or delete with the LikeResult that the request returned.
     */
    public interface RefreshLikesListener
    {

        void onLikesRefreshed(LikeResult result);
    }

}
