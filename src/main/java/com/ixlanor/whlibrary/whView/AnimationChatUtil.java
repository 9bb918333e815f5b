/*
 * Runs two separate looping alpha animations on ImageViews the caller passes in, keeping every
 * animator and flag in static fields, so each animation has at most one live set per process.
 * mikeAnimationPlay links six ObjectAnimators end to end: each step's end listener starts the next
 * step unless a stop flag is set. mikeAnimationStop sets that flag, cancels every step and hides
 * the views. recordAnimationPlay uses the same linking to swap two images once a second, and
 * recordAnimationStop ends that loop. recordPlayAnimationStopOld cancels whichever *_old animators
 * are non-null and leaves its third image shown at full alpha.
 */
package com.ixlanor.whlibrary.whView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.ixlanor.whlibrary.whUtil.Tools;

/**
 * 聊天动画工具类
 */

public class AnimationChatUtil {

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
     * Set in this class only by recordPlayAnimationStopOld.
     */
    private static boolean isMikeAnimationStopOld = false;//动画是否停止-聊天一
    /**
     * Every mike step's end listener reads this flag; mikeAnimationPlay clears it and
     * mikeAnimationStop sets it.
     */
    private static boolean isMikeAnimationStop = false;//动画是否停止

    /**
     * Each call builds a fresh set of six animators and replaces the static ones. Images 2, 3 and
     * 4 fade in over 500, 700 and 900 ms, then fade out in reverse over 900, 700 and 500 ms. One
     * cycle therefore takes 4200 ms before animator1 restarts.
     */
    public static void mikeAnimationPlay(ImageView image_mike_2, ImageView image_mike_3, ImageView image_mike_4) {
        isMikeAnimationStop = false;
        animator1 = ObjectAnimator.ofFloat(image_mike_2, "alpha", 0f, 1f);
        animator1.setDuration(500);
        animator2 = ObjectAnimator.ofFloat(image_mike_3, "alpha", 0f, 1f);
        animator2.setDuration(700);
        animator3 = ObjectAnimator.ofFloat(image_mike_4, "alpha", 0f, 1f);
        animator3.setDuration(900);
        animator4 = ObjectAnimator.ofFloat(image_mike_4, "alpha", 1f, 0f);
        animator4.setDuration(900);
        animator5 = ObjectAnimator.ofFloat(image_mike_3, "alpha", 1f, 0f);
        animator5.setDuration(700);
        animator6 = ObjectAnimator.ofFloat(image_mike_2, "alpha", 1f, 0f);
        animator6.setDuration(500);

        // Only the first view is shown here; views 3 and 4 become visible in the start listeners
        // of animator2 and animator3, so they appear one after another. The fade-out steps leave
        // all three VISIBLE at alpha 0.
        image_mike_2.setVisibility(View.VISIBLE);

        animator1.start();
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each step checks the flag before linking on, so a stop request made mid-step
                // takes effect when that step ends, and no further step starts.
                if (isMikeAnimationStop) {
                    mikeAnimationStop(image_mike_2, image_mike_3, image_mike_4);
                } else {
                    animator2.start();
                }
            }
        });
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image_mike_3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    mikeAnimationStop(image_mike_2, image_mike_3, image_mike_4);
                } else {
                    animator3.start();
                }
            }
        });
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image_mike_4.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    mikeAnimationStop(image_mike_2, image_mike_3, image_mike_4);
                } else {
                    animator4.start();
                }
            }
        });
        animator4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    mikeAnimationStop(image_mike_2, image_mike_3, image_mike_4);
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
                    mikeAnimationStop(image_mike_2, image_mike_3, image_mike_4);
                } else {
                    animator6.start();
                }
            }
        });
        // Restarting animator1 closes the loop. The stop flag is checked first, as in the other steps.
        animator6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isMikeAnimationStop) {
                    mikeAnimationStop(image_mike_2, image_mike_3, image_mike_4);
                } else {
                    //开始循环
                    animator1.start();
                }
            }
        });

    }

    /**
     * Call this only after mikeAnimationPlay, because the animators are cancelled without null
     * checks. The flag is set before the cancels. Cancel ends the running step, and that step's
     * end listener then sees the flag and takes the stop branch instead of starting the next step.
     * All three views are hidden whatever their alpha was.
     */
    public static void mikeAnimationStop(ImageView image_mike_2, ImageView image_mike_3, ImageView image_mike_4) {
        isMikeAnimationStop = true;
        animator1.cancel();
        animator2.cancel();
        animator3.cancel();
        animator4.cancel();
        animator5.cancel();
        animator6.cancel();
        image_mike_2.setVisibility(View.GONE);
        image_mike_3.setVisibility(View.GONE);
        image_mike_4.setVisibility(View.GONE);
    }

    //点击，然后松手播放，Mike动画
    private static ObjectAnimator animator_record_start_1, animator_record_start_2;//Mike录音开始动画-第一帧-第二帧
    private static ObjectAnimator animator_record_1, animator_record_2, animator_record_3, animator_record_4, animator_record_5, animator_record_6, animator_record_7, animator_record_8, animator_record_9, animator_record_10;//Mike录音按钮变化-10帧

    private static boolean isRecordAnimationStop = false;//Mike录音按钮点击变化动画是否停止
    private static boolean isRecordAnimationPlay = false;//Mike录音按钮变化动画是否开始

    public static void recordAnimationPlay(ImageView image_record_start_1, ImageView image_record_start_2) {
        // While a loop is running, further play calls return here and do nothing. Only
        // recordAnimationStop clears isRecordAnimationPlay, which lets the next call build a new
        // loop.
        if (isRecordAnimationPlay) {
            return;
        }
        isRecordAnimationPlay = true;
        isRecordAnimationStop = false;
        // The alpha goes from 1 to 1 over 1000 ms, so nothing fades. Each animator only times one
        // second, and its start listener swaps which image is visible. Image 1 shows for 1000 ms,
        // then image 2 for 1000 ms, a 2000 ms cycle.
        animator_record_start_1 = ObjectAnimator.ofFloat(image_record_start_1, "alpha", 1f, 1f);
        animator_record_start_1.setDuration(1000);
        animator_record_start_2 = ObjectAnimator.ofFloat(image_record_start_2, "alpha", 1f, 1f);
        animator_record_start_2.setDuration(1000);

        image_record_start_1.setVisibility(View.VISIBLE);
        image_record_start_2.setVisibility(View.GONE);
        animator_record_start_1.start();
        animator_record_start_1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The flag is checked on start as well as on end, so a step that starts after a
                // stop request hides both images instead of swapping them.
                if (isRecordAnimationStop) {
                    recordAnimationStop(image_record_start_1, image_record_start_2);
                } else {
                    // Image 1 is set visible again on each pass, because the previous pass ended
                    // with image 2 showing.
                    image_record_start_1.setVisibility(View.VISIBLE);
                    image_record_start_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isRecordAnimationStop) {
                    recordAnimationStop(image_record_start_1, image_record_start_2);
                } else {
                    // Starting the second timer lets its start listener show image 2; its end
                    // restarts the first timer and closes the loop.
                    animator_record_start_2.start();
                }
            }
        });
        animator_record_start_2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isRecordAnimationStop) {
                    recordAnimationStop(image_record_start_1, image_record_start_2);
                } else {
                    image_record_start_1.setVisibility(View.GONE);
                    image_record_start_2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isRecordAnimationStop) {
                    recordAnimationStop(image_record_start_1, image_record_start_2);
                } else {
                    animator_record_start_1.start();
                }
            }
        });
    }

    /**
     * Like mikeAnimationStop, this needs an earlier recordAnimationPlay, since the animators are
     * not null-checked. Clearing isRecordAnimationPlay lets the next play call run again. Both
     * images end hidden.
     */
    public static void recordAnimationStop(ImageView image_record_start_1, ImageView image_record_start_2) {
        Tools.logByWh("recordAnimationStop");
        isRecordAnimationStop = true;
        isRecordAnimationPlay = false;
        animator_record_start_1.cancel();
        animator_record_start_2.cancel();
        image_record_start_1.setVisibility(View.GONE);
        image_record_start_2.setVisibility(View.GONE);
    }

    /**
     * 聊天动画停止，录音
     */
    private static ImageView image_record_play_01_ask_old, image_record_play_02_ask_old, image_record_play_03_ask_old;

    /**
     * Sets the *_old flag and cancels each *_old animator that is non-null. If
     * image_record_play_03_ask_old is set, that view is made visible at alpha 1.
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
