/*
 * Static helpers that animate an Android View in two ways. showViewByScale, dismissViewByScale and
 * viewRotate use the older view Animation classes and start at once. taDa, taDa2 and noPe build
 * keyframed ObjectAnimators on scale, rotation or translation and only return them, so the caller
 * must call start(). No state is kept between calls.
 */
package com.ixlanor.whlibrary.whCustomView;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.ixlanor.whlibrary.R;

public class AnimationUtil {

    /**
     * The view is made visible first so that the scale from 0 to full size, pivoting on its
     * centre, can be drawn. Fill-after holds the final scale once the 1000 ms run ends.
     */
    public static void showViewByScale(View mView) {
        mView.setVisibility(View.VISIBLE);
        Animation mAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(0);
        mAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(mAnimation);
    }

    public static void dismissViewByScale(View mView) {
        Animation mAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(0);
        mAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(mAnimation);
        // Visibility is set to GONE in the same call, right after the animation is started rather
        // than when it ends.
        mView.setVisibility(View.GONE);
    }

    /**
     * times is the repeat count, so the view turns times + 1 full circles. For example, times = 2
     * gives three 1000 ms turns, and Animation.INFINITE (-1) spins without end.
     */
    public static void viewRotate(View mView, int times) {
        Animation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(1000);
        mAnimation.setRepeatCount(times);
        mAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(mAnimation);
    }

    public static ObjectAnimator taDa(View view) {
        // With factors of 1 the keyframes apply as written: the scale dips to 0.9 and the view
        // rocks by ±3 degrees.
        return taDa(view, 1f, 1f, 1f);
    }

    public static ObjectAnimator taDa2(View view) {
        // A factor of 1.4 holds the scale at 1.4, dips it to 1.26 and rocks the view by ±4.2
        // degrees.
        return taDa(view, 1.4f, 1.4f, 1.4f);
    }

    /**
     * Each factor multiplies every keyframe except the last, which is fixed at 1 for scale and 0
     * for rotation. As a result, a factor other than 1 ends the view back at its plain size and
     * angle rather than at the scaled value.
     */
    public static ObjectAnimator taDa(View view, float shakeFactorX, float shakeFactorY, float shakeFactorR) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f * shakeFactorX),
                Keyframe.ofFloat(.1f, .9f * shakeFactorX),
                Keyframe.ofFloat(.2f, .9f * shakeFactorX),
                Keyframe.ofFloat(.3f, 1f * shakeFactorX),
                Keyframe.ofFloat(.4f, 1f * shakeFactorX),
                Keyframe.ofFloat(.5f, 1f * shakeFactorX),
                Keyframe.ofFloat(.6f, 1f * shakeFactorX),
                Keyframe.ofFloat(.7f, 1f * shakeFactorX),
                Keyframe.ofFloat(.8f, 1f * shakeFactorX),
                Keyframe.ofFloat(.9f, 1f * shakeFactorX),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f * shakeFactorY),
                Keyframe.ofFloat(.1f, .9f * shakeFactorY),
                Keyframe.ofFloat(.2f, .9f* shakeFactorY),
                Keyframe.ofFloat(.3f, 1f * shakeFactorY),
                Keyframe.ofFloat(.4f, 1f * shakeFactorY),
                Keyframe.ofFloat(.5f, 1f * shakeFactorY),
                Keyframe.ofFloat(.6f, 1f * shakeFactorY),
                Keyframe.ofFloat(.7f, 1f * shakeFactorY),
                Keyframe.ofFloat(.8f, 1f * shakeFactorY),
                Keyframe.ofFloat(.9f, 1f * shakeFactorY),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactorR),
                Keyframe.ofFloat(.2f, -3f * shakeFactorR),
                Keyframe.ofFloat(.3f, 3f * shakeFactorR),
                Keyframe.ofFloat(.4f, -3f * shakeFactorR),
                Keyframe.ofFloat(.5f, 3f * shakeFactorR),
                Keyframe.ofFloat(.6f, -3f * shakeFactorR),
                Keyframe.ofFloat(.7f, 3f * shakeFactorR),
                Keyframe.ofFloat(.8f, -3f * shakeFactorR),
                Keyframe.ofFloat(.9f, 3f * shakeFactorR),
                Keyframe.ofFloat(1f, 0f));

        // All three holders share the same fractions and run together over 1000 ms. The returned
        // animator is not started.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).
                setDuration(1000);
    }

    //左右扭动
    public static ObjectAnimator noPe(View view) {
        // sm is a pixel offset read from a dimension resource. If it resolved to 16 px, the view
        // would swing between -16 and +16 px.
        int sm = view.getResources().
                getDimensionPixelOffset(R.dimen.spacing_medium);
        // From 0.1 to 0.9 the keyframes alternate sign every 0.16 of the run. The offset starts
        // and ends at 0.
        PropertyValuesHolder tlX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0F,0F),
                Keyframe.ofFloat(.1f, -sm),
                Keyframe.ofFloat(.26f, sm),
                Keyframe.ofFloat(.42f, -sm),
                Keyframe.ofFloat(.58f, sm),
                Keyframe.ofFloat(.74f, -sm),
                Keyframe.ofFloat(.9f, sm),
                Keyframe.ofFloat(1f,0F));
        // The shake runs for 500 ms and is returned without being started.
        return ObjectAnimator.ofPropertyValuesHolder(view,tlX).setDuration(500);
    }

}
