package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brivetro.student11.R;

import cn.jzvd.JzvdStd;

/**
 * Extends JzvdStd with an optional completion callback and view changes that depend on the value
 * of b.
 */
public class MyJzvdStd extends JzvdStd {

    public interface CompleteListener {
        void onComplete();
    }
    private  MyJzvdStd.CompleteListener completeListener;
    public MyJzvdStd(Context context) {
        super(context);
    }


    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs the base setup first, then adjusts views for b equal to 2, or for b equal to 0 or 1;
     * other values keep only the base setup plus the V text.
     */
    @Override
    public void M(cn.jzvd.a mediaInterface, int screen) {
        super.M(mediaInterface, screen);
        V.setText(mediaInterface.c);
        if (this.b == 2) {
            f.setImageResource(R.drawable.jz_shrink_normal);
            S.setVisibility(VISIBLE);
            V.setVisibility(VISIBLE);
            a0.setVisibility(INVISIBLE);
            b0.setVisibility(VISIBLE);
            // f0 is hidden when mediaInterface.b holds exactly one entry; otherwise it shows the
            // text of b().
            if(mediaInterface.b.size()==1){
                f0.setVisibility(GONE);
            }else{
                f0.setText(mediaInterface.b().toString());
                f0.setVisibility(VISIBLE);
            }
            Z((int) getResources().getDimension(R.dimen.sp_40));
        } else if (this.b == 0 || this.b == 1) {
            f.setImageResource(R.drawable.jz_enlarge_normal);
            S.setVisibility(GONE);
            V.setVisibility(GONE);
            a0.setVisibility(INVISIBLE);
            Z((int) getResources().getDimension(R.dimen.sp_50));
            b0.setVisibility(GONE);
            f0.setVisibility(GONE);



        }
    }

    /**
     * The listener fires after the base q() and before W is hidden; with no listener set, only W
     * is hidden.
     */
    @Override
    public void q() {
        super.q();
        if(completeListener!=null){
            completeListener.onComplete();
        }
        W.setVisibility(GONE);
    }
    public void hideExtraViews() {
        d.setVisibility(GONE);
        e0.setVisibility(GONE);
    }
    public void showExtraViews() {
        d.setVisibility(VISIBLE);
        e0.setVisibility(VISIBLE);
    }

    /**
     * Passing null turns the callback off.
     */
    public void setCompleteListener(MyJzvdStd.CompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
