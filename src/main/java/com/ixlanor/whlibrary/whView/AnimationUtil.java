/*
 * Animates Android views in three ways: view-animation scale and rotate effects that also set
 * visibility, property-animator keyframe effects that are returned unstarted, and a paired shrink
 * and grow of an ImageView that drives its layout size and alpha. The rotate and heartbeat helpers
 * keep their latest Animation in static fields, so a later cancel or stop call can reach it, and
 * each new call replaces the stored one. deviceIconDismiss records the icon's measured width in a
 * static field that deviceIconShow later grows back to, so dismiss is expected to run before show.
 * Every method touches views, which Android requires on the main thread.
 */
package com.ixlanor.whlibrary.whView;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ixlanor.whlibrary.R;

public class AnimationUtil {
    /**
     * Holds the Animation last started by viewRotate so viewRotateCancel can cancel it; other
     * methods declare locals of the same name that shadow this field and leave it untouched.
     */
    static Animation rotateAnimation;
    /**
     * Holds the latest animation from showHeartBeatZoomWhole or showHeartBeatZoom; each call
     * overwrites it, so only the most recent heartbeat can be cancelled through it.
     */
    public static Animation heartBeatZoom;

    public static final String TAG = "byWh";
    public static final String TAG2 = "AnimationUtil - ";

    /**
     * Grows the view from zero to full size about its centre; with no repeat mode set, each repeat
     * restarts from zero, so times=2 with 500 ms gives three grow-ins over 1500 ms.
     */
    public static void showViewByScale(View mView, int times, long durationMillis){
        mView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the final scale applied after the animation ends instead of snapping
        // back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(durationMillis);
        rotateAnimation.setRepeatCount(times);      //重复几次后停止（times=-1 ；无限重复）
        rotateAnimation.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Shrinks the view about its centre from full size to zero over a fixed 1000 ms, playing once.
     */
    public static void dismissViewByScale(View mView){
        Animation rotateAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(rotateAnimation);
        // Visibility becomes GONE in the same call that starts the animation, not from an end
        // listener, so the view is gone at once.
        mView.setVisibility(View.GONE);
    }

    /**
     * Spins a full 360 degrees about the centre; durationMillis is per turn and repeats add to the
     * first play, so times=2 with 1000 ms gives three turns over 3000 ms.
     */
    public static void viewRotate(View mView, int times, long durationMillis){
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(durationMillis);    //旋转一次的时长
        rotateAnimation.setRepeatCount(times);      //转几次后停止（times=-1 ；无限转）
        rotateAnimation.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Reaches only the rotation viewRotate started last; before any rotation it does nothing.
     */
    public static void viewRotateCancel(){
        if(rotateAnimation!=null){
            rotateAnimation.cancel();
        }
    }

    /**
     * Pulses from full size down to 60% and back, 500 ms per leg; times=1 gives one shrink and one
     * grow over 1000 ms, while times=0 shrinks once and fillAfter holds 60%.
     */
    public static void showHeartBeatZoomWhole(View mView, int times){
        mView.setVisibility(View.VISIBLE);
        heartBeatZoom = new ScaleAnimation(1, 0.6f, 1, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        heartBeatZoom = new ScaleAnimation(1, 0.6f, 1, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        heartBeatZoom.setFillAfter(true);
        heartBeatZoom.setDuration(500);
        // REVERSE makes each odd-numbered repeat run backward, which turns the one-way scale into
        // a pulse.
        heartBeatZoom.setRepeatMode(Animation.REVERSE);
        heartBeatZoom.setRepeatCount(times);      //重复几次后停止（times=-1 ；无限重复）
        heartBeatZoom.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(heartBeatZoom);
    }

    /**
     * Same pulse but starting at 60% and growing to full size, 1000 ms per leg.
     */
    public static void showHeartBeatZoom(View mView, int times){
        mView.setVisibility(View.VISIBLE);
        heartBeatZoom = new ScaleAnimation(0.6f, 1, 0.6f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        heartBeatZoom.setFillAfter(true);
        heartBeatZoom.setDuration(1000);
        heartBeatZoom.setRepeatMode(Animation.REVERSE);
        heartBeatZoom.setRepeatCount(times);      //重复几次后停止（times=-1 ；无限重复）
        heartBeatZoom.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(heartBeatZoom);
    }

    /**
     * Hides the view after cancelling the stored heartbeat, if any; the stored animation may
     * belong to a different view than mView.
     */
    public static void stopHeartBeatZoom(View mView){
        if(AnimationUtil.heartBeatZoom==null){
            mView.setVisibility(View.GONE);
        }else{
            heartBeatZoom.cancel();
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Like stopHeartBeatZoom but leaves the view visible after cancelling.
     */
    public static void stopHeartBeatZoomAndShow(View mView){
        if(AnimationUtil.heartBeatZoom==null){
            mView.setVisibility(View.VISIBLE);
        }else{
            heartBeatZoom.cancel();
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One grow from 60% to full over 1000 ms; it uses a local, so stopHeartBeatZoom cannot cancel
     * it.
     */
    public static void showHeartBeatZoomIn(View mView){
        mView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new ScaleAnimation(0.6f, 1, 0.6f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(rotateAnimation);
    }

    /**
     * One shrink from full to 60% over 1000 ms; fillAfter holds the view at 60%.
     */
    public static void showHeartBeatZoomOut(View mView){
        mView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new ScaleAnimation(1, 0.6f, 1, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Hides the view first, then applies a 1 ms scale to zero; fillAfter keeps that zero scale
     * until another animation replaces it.
     */
    public static void showHeartBeatZoomOutTo0(View mView){
        mView.setVisibility(View.GONE);
        Animation rotateAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());  //匀速
        mView.startAnimation(rotateAnimation);
    }


    /**
     * Factors of 1 make the scale dip to 0.9 and the rotation wobble by 3 degrees; the animator is
     * returned unstarted, so the caller must call start().
     */
    public static ObjectAnimator taDa(View view) {
        return taDa(view, 1f, 1f, 1f);
    }

    /**
     * With 1.4 the scale starts at 1.4, dips to 1.26, holds 1.4 until 0.9 of the run, then eases
     * to the unscaled 1.0; rotation swings by 4.2 degrees.
     */
    public static ObjectAnimator taDa2(View view) {
        return taDa(view, 1.4f, 1.4f, 1.4f);
    }

    /**
     * @param shakeFactorX : X轴缩放系数
     * @param shakeFactorY : Y轴缩放系数
     * @param shakeFactorR : 旋转振幅系数，数字越大，旋转的振幅越大
     */
    public static ObjectAnimator taDa(View view, float shakeFactorX, float shakeFactorY, float shakeFactorR) {
        // Keyframe fractions are shares of the 1000 ms duration; the last keyframe is 1.0 and not
        // multiplied, so the view always ends at natural scale.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.1f, 0.9f * shakeFactorX),
                Keyframe.ofFloat(0.2f, 0.9f * shakeFactorX),
                Keyframe.ofFloat(0.3f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.4f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.5f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.6f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.7f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.8f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(0.9f, 1.0f * shakeFactorX),
                Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.1f, 0.9f * shakeFactorY),
                Keyframe.ofFloat(0.2f, 0.9f * shakeFactorY),
                Keyframe.ofFloat(0.3f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.4f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.5f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.6f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.7f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.8f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(0.9f, 1.0f * shakeFactorY),
                Keyframe.ofFloat(1.0f, 1.0f));
        // Rotation holds -3 times the factor until 0.2, then alternates sign each tenth and
        // returns to 0 at the end.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -3f * shakeFactorR),
                Keyframe.ofFloat(.2f, -3f * shakeFactorR),
                Keyframe.ofFloat(.3f, 3f * shakeFactorR),
                Keyframe.ofFloat(.4f, -3f * shakeFactorR),
                Keyframe.ofFloat(.5f, 3f * shakeFactorR),
                Keyframe.ofFloat(.6f, -3f * shakeFactorR),
                Keyframe.ofFloat(.7f, 3f * shakeFactorR),
                Keyframe.ofFloat(.8f, -3f * shakeFactorR),
                Keyframe.ofFloat(.9f, 3f * shakeFactorR),
                Keyframe.ofFloat(1f, 0)
        );
        // One animator drives all three properties together, so they share the 1000 ms timeline.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    /**
     * Shakes the view sideways by plus and minus delta pixels over 500 ms and ends at zero offset;
     * returned unstarted.
     */
    public static ObjectAnimator noPe(View view) {
        // The dimension is converted to whole pixels, so the shake amplitude is an int.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(0.1f, -delta),
                Keyframe.ofFloat(0.26f, delta),
                Keyframe.ofFloat(0.42f, -delta),
                Keyframe.ofFloat(0.58f, delta),
                Keyframe.ofFloat(0.74f, -delta),
                Keyframe.ofFloat(0.9f, delta),
                Keyframe.ofFloat(1.0f, 0)
        );
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }

    /**
     * Last nonzero measured width captured by deviceIconDismiss and read by deviceIconShow; it
     * starts at 0 and is never reset.
     */
    private static int mImageViewGetMeasuredWidth = 0;
    /**
     * Shrinks the icon's layout width and height from its measured width to 10 px while fading
     * alpha from 1 to 0.2, both over 250 ms, and starts the set; returns null without animating if
     * the view is not measured yet.
     */
    public static AnimatorSet deviceIconDismiss(ImageView mImageView){
        Log.d(TAG, TAG2 + "旧的消失");


        int measuredWidth = mImageView.getMeasuredWidth();
        if(measuredWidth == 0){
            return null;
        }
        // Stored before animating so deviceIconShow has a width to grow back to; a null return
        // leaves the previous value in place.
        mImageViewGetMeasuredWidth = measuredWidth;

        Log.d(TAG, TAG2 + "mImageViewGetMeasuredWidth = " + mImageViewGetMeasuredWidth);

        AnimatorSet ballAnimator1; // 动画集
        ValueAnimator alphaAnimator; // 透明度动画
        ValueAnimator buttonSizeAnimator; // 尺寸动画
        long duration = 250;
        ballAnimator1 = new AnimatorSet();

        alphaAnimator = ValueAnimator.ofFloat(1,0.2f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setAlpha((float) alphaAnimator.getAnimatedValue());
                mImageView.requestLayout();
            }
        });
        alphaAnimator.setDuration(duration);

        // The width value also sets the height in the listener, so a 120 px wide icon shrinks as a
        // square from 120x120 to 10x10.
        buttonSizeAnimator = ValueAnimator.ofInt(mImageViewGetMeasuredWidth, 10);
        buttonSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.getLayoutParams().width = (int) animation.getAnimatedValue();
                // deviceIconShow reads this static width, which keeps the last nonzero measured
                // width. Until one is stored, show falls back to the view's own measured width.
                mImageView.getLayoutParams().height = (int) animation.getAnimatedValue();
                mImageView.requestLayout();
            }
        });
        buttonSizeAnimator.setDuration(duration);

        // play().with() runs the size and alpha animators at the same time.
        ballAnimator1.play(buttonSizeAnimator).with(alphaAnimator);

        ballAnimator1.setStartDelay(0);
        ballAnimator1.start();

        // Returned already started, so the caller can cancel it or attach listeners.
        return ballAnimator1;
    }

    /**
     * Reverses the dismiss: grows the icon from 10 px to the stored width while fading alpha from
     * 0.2 to 1 over 250 ms; if dismiss stored 120, both sides go from 10 to 120.
     */
    public static AnimatorSet deviceIconShow(ImageView image_my_device_icon){
        Log.d(TAG, TAG2 + "新的出现");

        AnimatorSet ballAnimator2; // 动画集
        ValueAnimator alphaAnimator2; // 透明度动画
        ValueAnimator buttonSizeAnimator2; // 尺寸动画
        long duration = 250;
        ballAnimator2 = new AnimatorSet();

        alphaAnimator2 = ValueAnimator.ofFloat(0.2f,1);
        alphaAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                image_my_device_icon.setAlpha((float) alphaAnimator2.getAnimatedValue());
                image_my_device_icon.requestLayout();
            }
        });
        alphaAnimator2.setDuration(duration);

        // 恢复到上次消失前记录的宽度
        buttonSizeAnimator2 = ValueAnimator.ofInt(10, mImageViewGetMeasuredWidth != 0
                ? mImageViewGetMeasuredWidth : image_my_device_icon.getMeasuredWidth());
        // If no width is stored, the target is the view's current measured width; if that is also
        // 0, the size runs from 10 down to 0.
        buttonSizeAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width and height get the same value, so the icon grows as a square whatever its
                // original height.
                image_my_device_icon.getLayoutParams().width = (int) animation.getAnimatedValue();
                image_my_device_icon.getLayoutParams().height = (int) animation.getAnimatedValue();
                image_my_device_icon.requestLayout();
            }
        });
        buttonSizeAnimator2.setDuration(duration);

        ballAnimator2.play(buttonSizeAnimator2).with(alphaAnimator2);

        ballAnimator2.setStartDelay(0);
        // Started before it is returned, like deviceIconDismiss, so the caller can cancel or
        // listen to it.
        ballAnimator2.start();

        return ballAnimator2;
    }

}
