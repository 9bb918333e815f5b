package com.ixlanor.whlibrary.modelDevice.animation;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Rotation helper for one image at a time. All state is static, so a second mikeRotatePlay
 * replaces the animator that mikeRotateStop will cancel.
 */
public class AnimationLoadingUtil {


    private static ObjectAnimator animator1;
    private static boolean isMikeAnimationStop = false;

    public static void mikeRotatePlay(ImageView image) {
        //顺时针旋转
        isMikeAnimationStop = false;
        // Builds a new animator on each call. The previous one is cancelled first.
        if (animator1 != null) {
            animator1.cancel();
        }
        animator1 = ObjectAnimator.ofFloat(image, "rotation", 0f, 360f);
        animator1.setDuration(2000);
        animator1.setInterpolator(new LinearInterpolator());
        //设置次数 -1代表一直转
        animator1.setRepeatCount(-1);
        //设置模式 RESTART RESTART也算连续 而REVERSE则会改变方向
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator1.start();

    }
    public static void mikeRotateStop(ImageView image) {
        isMikeAnimationStop = true;
        // Must follow mikeRotatePlay, because animator1 is null until then.
        animator1.cancel();
    }

}
