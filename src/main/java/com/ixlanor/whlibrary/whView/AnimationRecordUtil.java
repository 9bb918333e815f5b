/*
 * Runs a looping alpha animation over three ImageViews for recording playback, with all state in
 * static fields. recordPlayAnimationPlay builds six linked ObjectAnimators and copies them and the
 * views into the *_old fields, so recordPlayAnimationStopOld can later stop that run without being
 * given the views. Each step's end listener first checks isMikeAnimationStop, which leads to
 * recordPlayAnimationStop. Except after animator4, it then checks isMikeAnimationStopOld, which
 * leads to recordPlayAnimationStopOld. If neither flag is set, it starts the next step. Both stop
 * paths leave image 03 visible at full alpha.
 */
package com.ixlanor.whlibrary.whView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * 录音播放动画工具类
 */

public class AnimationRecordUtil {

    //音频动画
    private static ObjectAnimator
            //聊天一-音频animator
            animator1, animator2, animator3
            , animator4, animator5, animator6
            //聊天二-音频animator
            , animator1_old, animator2_old, animator3_old
            , animator4_old, animator5_old, animator6_old
            ;
    /**
     * These views belong to the latest run and are read only by recordPlayAnimationStopOld, which
     * restores only 03.
     */
    private static ImageView image_record_play_01_ask_old, image_record_play_02_ask_old, image_record_play_03_ask_old;
    /**
     * Each play call resets this to false by copying isMikeAnimationStop;
     * recordPlayAnimationStopOld sets it.
     */
    private static boolean isMikeAnimationStopOld = false;//动画是否停止-聊天一
    private static boolean isMikeAnimationStop = false;//动画是否停止

    /**
     * Image 03 appears at once, 02 fades in over 1000 ms, then 01 over 1000 ms. Zero-duration
     * steps then drop 01, 02 and 03 to alpha 0, so a cycle lasts about 2000 ms.
     */
    public static void recordPlayAnimationPlay(ImageView image_record_play_03_ask, ImageView image_record_play_02_ask
            , ImageView image_record_play_01_ask, String record_time) {
        //初始化全部隐藏
        image_record_play_03_ask.setVisibility(View.GONE);
        // All three are hidden first, so frames left visible by an earlier run do not carry over
        // into this one.
        image_record_play_02_ask.setVisibility(View.GONE);
        image_record_play_01_ask.setVisibility(View.GONE);

        isMikeAnimationStop = false;
        animator1 = ObjectAnimator.ofFloat(image_record_play_03_ask, "alpha", 0f, 1f);
        // Zero-duration animators still fire their start and end listeners, so the chain keeps
        // moving through these steps.
        animator1.setDuration(0);
        animator2 = ObjectAnimator.ofFloat(image_record_play_02_ask, "alpha", 0f, 1f);
        animator2.setDuration(1000);
        animator3 = ObjectAnimator.ofFloat(image_record_play_01_ask, "alpha", 0f, 1f);
        animator3.setDuration(1000);
        animator4 = ObjectAnimator.ofFloat(image_record_play_01_ask, "alpha", 1f, 0f);
        animator4.setDuration(0);
        animator5 = ObjectAnimator.ofFloat(image_record_play_02_ask, "alpha", 1f, 0f);
        animator5.setDuration(0);
        animator6 = ObjectAnimator.ofFloat(image_record_play_03_ask, "alpha", 1f, 0f);
        animator6.setDuration(0);

        //记录本次动画，供recordPlayAnimationStopOld停止
        image_record_play_01_ask_old = image_record_play_01_ask;
        image_record_play_02_ask_old = image_record_play_02_ask;
        image_record_play_03_ask_old = image_record_play_03_ask;
        animator1_old = animator1;
        animator2_old = animator2;
        animator3_old = animator3;
        animator4_old = animator4;
        animator5_old = animator5;
        animator6_old = animator6;
        // Copying false here clears an old-stop flag left from an earlier stop. Without it, the
        // new chain would call recordPlayAnimationStopOld and halt as soon as animator1 ended.
        isMikeAnimationStopOld = isMikeAnimationStop;

        // Only 03 is shown now; 02 and 01 become visible in the start listeners of animator2 and
        // animator3.
        image_record_play_03_ask.setVisibility(View.VISIBLE);
        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    recordPlayAnimationStop(image_record_play_03_ask, image_record_play_02_ask, image_record_play_01_ask);
                } else {
                    // The per-run stop is checked before the old stop, and either one ends the
                    // chain at the end of this step.
                    if (isMikeAnimationStopOld) {
                        recordPlayAnimationStopOld();
                    } else {
                        animator2.start();
                    }
                }
            }
        });
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image_record_play_02_ask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    recordPlayAnimationStop(image_record_play_03_ask, image_record_play_02_ask, image_record_play_01_ask);
                } else {
                    if (isMikeAnimationStopOld) {
                        recordPlayAnimationStopOld();
                    } else {
                        animator3.start();
                    }
                }
            }
        });
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image_record_play_01_ask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    recordPlayAnimationStop(image_record_play_03_ask, image_record_play_02_ask, image_record_play_01_ask);
                } else {
                    if (isMikeAnimationStopOld) {
                        recordPlayAnimationStopOld();
                    } else {
                        animator4.start();
                    }
                }
            }
        });
        animator4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    recordPlayAnimationStop(image_record_play_03_ask, image_record_play_02_ask, image_record_play_01_ask);
                } else {
                    animator5.start();
                }
            }
        });
        animator5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    recordPlayAnimationStop(image_record_play_03_ask, image_record_play_02_ask, image_record_play_01_ask);
                } else {
                    if (isMikeAnimationStopOld) {
                        recordPlayAnimationStopOld();
                    } else {
                        animator6.start();
                    }
                }
            }
        });

        animator6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    recordPlayAnimationStop(image_record_play_03_ask, image_record_play_02_ask, image_record_play_01_ask);
                } else if (isMikeAnimationStopOld) {
                    recordPlayAnimationStopOld();
                } else {
                    //开始循环
                    animator1.start();
                }
            }
        });

    }

    /**
     * The null checks let this run before any play call, but the three views passed in must be
     * non-null. Setting the flag before cancelling makes the cancelled step's end listener call
     * back here instead of starting the next step. The result is the resting frame: 03 fully
     * opaque, 02 and 01 hidden.
     */
    public static void recordPlayAnimationStop(ImageView image_record_play_03_ask, ImageView image_record_play_02_ask, ImageView image_record_play_01_ask) {
        isMikeAnimationStop = true;
        if (animator1 != null) {
            animator1.cancel();
        }
        if (animator2 != null) {
            animator2.cancel();
        }
        if (animator3 != null) {
            animator3.cancel();
        }
        if (animator4 != null) {
            animator4.cancel();
        }
        if (animator5 != null) {
            animator5.cancel();
        }
        if (animator6 != null) {
            animator6.cancel();
        }

        image_record_play_03_ask.setVisibility(View.VISIBLE);
        image_record_play_03_ask.setAlpha(1f);
        image_record_play_02_ask.setVisibility(View.GONE);
        image_record_play_01_ask.setVisibility(View.GONE);
    }

    /**
     * Works only from the snapshot fields, so it needs no views. It cancels the latest run's
     * animators and restores only 03; 02 and 01 keep whatever visibility and alpha they had.
     */
    public static void recordPlayAnimationStopOld() {
        isMikeAnimationStopOld = true;
        if (animator1_old != null) {
            animator1_old.cancel();
        }
        if (animator2_old != null) {
            animator2_old.cancel();
        }
        if (animator3_old != null) {
            animator3_old.cancel();
        }
        if (animator4_old != null) {
            animator4_old.cancel();
        }
        if (animator5_old != null) {
            animator5_old.cancel();
        }
        if (animator6_old != null) {
            animator6_old.cancel();
        }
        if (image_record_play_03_ask_old != null) {
            image_record_play_03_ask_old.setVisibility(View.VISIBLE);
            image_record_play_03_ask_old.setAlpha(1f);
        }
    }


}
