/*
 * A chip view that shows a line of text and a close icon, and removes itself when closed. Each of
 * the four constructors inflates chip_layout into this FrameLayout. The text view and the icon
 * view are looked up the first time they are needed and kept in the public fields.
 * setOnCloseIconClickListener gives the chip and the caller's listener to a CloseClickListener on
 * the icon. onCloseIconClick detaches the chip first and then notifies the listener.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import listener.CloseClickListener;

import videoeditor.videomaker.trim.music.videoeditorforyoutube.R;

public class ChipView extends FrameLayout {

    /**
     * Null until setText first runs; it then caches the chipText view from the inflated layout.
     */
    public TextView chipTextView;
    /**
     * Null until setOnCloseIconClickListener first runs; it then caches the closeIV view.
     */
    public ImageView closeIcon;

    public ChipView(Context context) {
        super(context);
        initView(context);
    }

    public ChipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Removal comes first, so the listener already sees getParent() as null. The listener is
     * passed the chip, not v.
     */
    private void onCloseIconClick(View.OnClickListener listener,View v){
        removeSelf();
        // A null listener is allowed; the chip is still removed.
        if(listener != null){
            listener.onClick(ChipView.this);
        }
    }

    // Entry point used by the close icon's click listener.
    public static void dispatchCloseIconClick(ChipView view, View.OnClickListener listener, View clickedView) {
        view.onCloseIconClick(listener, clickedView);
    }

    public void setText(@StringRes int textResId){
        String text = getResources().getString(textResId);
        setText(text);
    }

    /**
     * Relies on initView having inflated a layout that contains chipText; only the first call
     * searches for the view.
     */
    public void setText(String text){
        if(chipTextView == null ){
            chipTextView =(TextView) findViewById(R.id.chipText);
        }
        chipTextView.setText(text);
    }
    /**
     * Does nothing when the chip is already detached; otherwise it assumes the parent is a
     * ViewGroup.
     */
    public void removeSelf(){
        if(getParent() != null){
            ((ViewGroup)this.getParent()).removeView(this);
        }
    }
    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        if(closeIcon == null ){
            closeIcon =(ImageView) findViewById(R.id.closeIV);
        }

        // Each call replaces the icon's previous click listener with a new CloseClickListener.
        closeIcon.setOnClickListener(new CloseClickListener(this,listener,4));
    }


    public void initView(Context context){
        // attachToRoot true makes the inflated views children of this chip, which lets the later
        // findViewById calls find them.
        LayoutInflater.from(context).inflate(R.layout.chip_layout,this,true);


    }


}
