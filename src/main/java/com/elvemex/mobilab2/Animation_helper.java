/*
 * Schedules card-game view effects on the calling thread's message queue. Many public methods take
 * a delay in milliseconds and post a Runnable through a new Handler. When that Runnable fires, it
 * looks up views and drawables by resource name, sets visibility, and starts a view Animation
 * built from alpha, scale, translate and rotate parts. The shared TempImageView field is
 * reassigned by each card Runnable just before use, and CardAnimTime sets most durations.
 * NumberAnimation and ProgressAnimation instead drive a 1000 ms ValueAnimator that rewrites a
 * TextView's text on every frame.
 */
package com.elvemex.mobilab2;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

/**
 * A no-argument Handler binds to the Looper of the thread that creates it, so every delayed method
 * here must be called from a thread with a Looper, normally the UI thread, which is also where
 * views may be touched.
 */
public class Animation_helper {

    /**
     * Base duration in milliseconds. Flip halves use a third of it (500 / 3 = 166 by integer
     * division), and the card entrance fade uses a fifth (100 ms).
     */
    int CardAnimTime = 500;

    /**
     * Shared by the posted Runnables: each one assigns the view it just looked up and reads it
     * back in the same run, so a value left here by an earlier Runnable is never reused.
     */
    ImageView TempImageView;

    /**
     * Returns one of four pull-in animation resource ids, chosen uniformly at random on each call.
     */
    public int AnimateActivitySlideIn() {

        Random myRandom = new Random();
        // The bound 4 matches the four array entries; adding an entry without raising the bound
        // would leave it unreachable.
        int IndexNumber = myRandom.nextInt(4); //Will give me numbers from 0 to 3
        int[] myPullInAnimation = {R.anim.pull_in_from_bottom, R.anim.pull_in_from_left, R.anim.pull_in_from_right, R.anim.pull_in_from_top,};
        return myPullInAnimation[IndexNumber];
    }

    /**
     * Only defers a text change by delay ms; nothing is animated.
     */
    public void AnimateShowChipOnHand(int delay, final TextView tv, final String chiponhand) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tv.setText(chiponhand);
            }
        }, delay);
    }

    /**
     * Card and drawable are resolved by name when the Runnable fires, not at call time. The card
     * is then made visible and played through startAnimation, so it fades in while sliding into
     * place.
     */
    public void AnimateTheCardFadeIn(int delay, final Activity activity, final String imageViewResId, final String imageViewDrawable, final Context context) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // getIdentifier returns 0 when no resource of that name and type exists in this
                // package.
                int resID = context.getResources().getIdentifier(imageViewResId, "id", context.getPackageName());
                TempImageView = (ImageView) activity.findViewById(resID);
                int resID_draw = context.getResources().getIdentifier(imageViewDrawable, "drawable", context.getPackageName());
                TempImageView.setImageResource(resID_draw);
                TempImageView.setVisibility(View.VISIBLE);
                startAnimation(TempImageView);
            }
        }, delay);
    }

    /**
     * Fades the whole layout from alpha_from to alpha_value over CardAnimTime. No fill-after is
     * set, so once the fade ends the layout draws at its own alpha again.
     */
    public void AnimateTransparentDeck(int delay, final RelativeLayout view, final float alpha_from, final float alpha_value) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AnimationSet animationSet = new AnimationSet(true);
                // A duration set on an AnimationSet is pushed down to every child, so the fade
                // added below also lasts CardAnimTime.
                animationSet.setDuration(CardAnimTime);
                Animation fadeAnim = new AlphaAnimation(alpha_from, alpha_value);
                animationSet.addAnimation(fadeAnim);
                view.startAnimation(animationSet);
            }
        }, delay);
    }

    /**
     * Same lookup as AnimateTheCardFadeIn, but the card slides in from a pixel offset (x, y) to
     * its laid-out position with no fade. For example, x = -200 and y = 0 make it enter from 200
     * px to the left.
     */
    public void AnimateTheCard_d1_d2(int delay, final Activity activity, final String imageViewResId, final String imageViewDrawable, final Context context, final int x, final int y) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int resID = context.getResources().getIdentifier(imageViewResId, "id", context.getPackageName());
                TempImageView = (ImageView) activity.findViewById(resID);
                int resID_draw = context.getResources().getIdentifier(imageViewDrawable, "drawable", context.getPackageName());
                TempImageView.setImageResource(resID_draw);
                TempImageView.setVisibility(View.VISIBLE);
                startAnimationd1d2(TempImageView, x, y);
            }
        }, delay);
    }

    /**
     * Fakes a flip with two horizontal squeezes. At delay, the back drawable is shown and its
     * width shrinks from 1 to 0 over 166 ms. At delay + 166, the face drawable replaces it and
     * grows from 0 to 1 over another 166 ms. A call with delay 1000 therefore finishes about 1332
     * ms later.
     */
    public void AnimateFlipCard(int delay, final Activity activity, final String imageViewResId, final String imageViewDrawable, final Context context, final String CardBack) {

        // Both halves go through one Handler, and the second is timed to start as the first ends,
        // so the face appears just as the back reaches zero width.
        Handler h = new Handler();

        // First half: shrink the card back to zero width
        h.postDelayed(new Runnable() {
            public void run() {
                int resID = context.getResources().getIdentifier(imageViewResId, "id", context.getPackageName());
            TempImageView = (ImageView) activity.findViewById(resID);
                int resID_draw = context.getResources().getIdentifier(CardBack, "drawable", context.getPackageName());
            TempImageView.setImageResource(resID_draw);
            TempImageView.setVisibility(View.VISIBLE);
            flipAnimation(TempImageView, 1.0f, 0.0f);

            }
        }, delay);

        // Second half: expand the card face back to full width
        h.postDelayed(new Runnable() {
            // The view is looked up again rather than kept from the first half, because
            // TempImageView is shared and other Runnables may have reassigned it during the 166 ms
            // gap.
            public void run() {
                int resID = context.getResources().getIdentifier(imageViewResId, "id", context.getPackageName());
                TempImageView = (ImageView) activity.findViewById(resID);
                int resID_draw = context.getResources().getIdentifier(imageViewDrawable, "drawable", context.getPackageName());
                TempImageView.setImageResource(resID_draw);
                TempImageView.setVisibility(View.VISIBLE);
                flipAnimation(TempImageView, 0.0f, 1.0f);

            }
        }, delay + CardAnimTime / 3);


    }

    /**
     * Scales only the x axis, pivoting on the view's own centre (0.5 of its width), so the card
     * narrows toward its vertical centre line and accelerates as it goes.
     */
    public void flipAnimation(final ImageView ivFlip, float from, float to) {


        Animation flipAnimation = new ScaleAnimation(
        from, to, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setDuration(CardAnimTime / 3);
        ivFlip.startAnimation(flipAnimation);

    }

    /**
     * Two phases on one Handler. At delay, the star rotates from 0 to RotateAngle while shrinking
     * from 2x to 1x and fading in. At delay + AnimDuration, it rotates again while shrinking from
     * 1x to 0 and fading out. With delay 0 and AnimDuration 800, it appears over 0 to 800 ms and
     * vanishes over 800 to 1600 ms.
     */
    public void RotateStar(int delay, final ImageView view, final int RotateAngle, final int AnimDuration) {

        Handler h2 = new Handler();

        h2.postDelayed(new Runnable() {
            public void run() {
                RotateAnimation(view, RotateAngle, AnimDuration, 0.0f, 1.0f, 2.0f, 1.0f, 2.0f, 1.0f);
            }
        }, delay);


        h2.postDelayed(new Runnable() {
            public void run() {
                RotateAnimation(view, RotateAngle, AnimDuration, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f);
            }
        }, delay + AnimDuration);

    }

    /**
     * Rotation, scale and fade run together in one set, each lasting AnimDuration. The direction
     * of the alpha change decides visibility, and equal alpha values leave visibility untouched.
     */
    public void RotateAnimation(final ImageView view, int RotateAngle, int AnimDuration,
                                float alpha_from, float alpha_value,
                                float ScaleX_from, float ScaleX_to, float ScaleY_from, float ScaleY_to) {

        // Fading in requires the view to be visible before the animation starts, or nothing would
        // be drawn.
        if (alpha_from < alpha_value) view.setVisibility(View.VISIBLE);

        // Rotates from 0 to RotateAngle degrees about the view's centre; positive angles turn
        // clockwise.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, RotateAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        ScaleAnimation scaleAnim = new ScaleAnimation(
                ScaleX_from, ScaleX_to, ScaleY_from, ScaleY_to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(AnimDuration);
        scaleAnim.setInterpolator(new AccelerateInterpolator());
        rotateAnim.setDuration(AnimDuration);

        Animation fadeAnim = new AlphaAnimation(alpha_from, alpha_value);

        fadeAnim.setDuration(AnimDuration);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(rotateAnim);

        animationSet.addAnimation(fadeAnim);

        view.startAnimation(animationSet);

        // When fading out, INVISIBLE is set right after starting: a parent still draws a child
        // that has a running animation, so the fade plays out and the view stays hidden
        // afterwards.
        if (alpha_from > alpha_value) view.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes iv_total visible and loads the drawable named CardTotalImage plus "_4x" (for example
     * "total_21" becomes "total_21_4x"), then holds it through startTotalAnimation.
     */
    public void AnimateTheTotalDeckValue(int delay, int CardTotal, final String CardTotalImage, final ImageView iv_total, final Context context) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                iv_total.setVisibility(View.VISIBLE);

                int resIDST = context.getResources().getIdentifier(CardTotalImage + "_4x", "drawable", context.getPackageName());
                iv_total.setImageResource(resIDST);
                startTotalAnimation(iv_total);
            }
        }, delay);
    }


    /**
     * A delay of exactly 0 switches visibility at once with no animation. Any other delay fades in
     * or out over CardAnimTime when the Runnable fires.
     */
    public void AnimateFadeInOutRL(int delay, final RelativeLayout view, final Boolean IsIn) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setDuration(CardAnimTime);
                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        Animation fadeAnim = new AlphaAnimation(0.0f, 1.0f);
                        animationSet.addAnimation(fadeAnim);
                        view.startAnimation(animationSet);
                    } else {
                        // The fade-out starts before INVISIBLE is set, so it is drawn while it
                        // runs and the layout stays hidden once it ends.
                        Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
                        animationSet.addAnimation(fadeAnim);
                        view.startAnimation(animationSet);
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, delay);
        }
    }

    /**
     * Slides the image down from 90 px above its place (in) or up by 90 px (out) over
     * CardAnimTime, decelerating. Both animated branches leave the view VISIBLE, and with no
     * fill-after it is drawn back at its laid-out position when the slide ends.
     */
    public void AnimateTopBarInOutIV(int delay, final ImageView view, final Boolean IsIn) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        // TranslateAnimation arguments are fromX, toX, fromY, toY in pixels,
                        // relative to the laid-out position.
                        Animation animV = new TranslateAnimation(0, 0, -90, 0);
                        animV.setDuration(CardAnimTime);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(animV);
                        animationSet.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(animationSet);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        Animation animV = new TranslateAnimation(0, 0, 0, -90);
                        animV.setDuration(CardAnimTime);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(animV);
                        animationSet.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(animationSet);
                    }
                }
            }, delay);
        }
    }

    /**
     * Same as AnimateTopBarInOutIV, but for a RelativeLayout, with the slide duration supplied by
     * the caller instead of CardAnimTime.
     */
    public void AnimateTopBarInOutRL(int delay, final RelativeLayout view, final Boolean IsIn, final int AnimDuration) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        Animation animV = new TranslateAnimation(0, 0, -90, 0);
                        animV.setDuration(AnimDuration);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(animV);
                        animationSet.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(animationSet);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        Animation animV = new TranslateAnimation(0, 0, 0, -90);
                        animV.setDuration(AnimDuration);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(animV);
                        animationSet.setInterpolator(new DecelerateInterpolator());
                        view.startAnimation(animationSet);
                    }
                }
            }, delay);
        }
    }

    /**
     * isIn only matters when delay is 0. Otherwise the button is made visible and slides from
     * offset (x1, y1) to (x2, y2) over AnimDuration.
     */
    public void AnimateSideInOutIB(int delay, final ImageButton view, final boolean isIn,  final int offset_x1, final int offset_x2, final int offset_y1, final int offset_y2, final int AnimDuration) {

        if (delay == 0) {
            if (isIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    Animation animV = new TranslateAnimation(offset_x1, offset_x2, offset_y1, offset_y2);
                    animV.setDuration(AnimDuration);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(animV);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    view.startAnimation(animationSet);

                }
            }, delay);
        }
    }

    /**
     * Sets the opposite visibility, starts the slide, and then sets the final one, all in one
     * Runnable, so no frame is drawn between the two settings. The final visibility is what holds
     * once the slide from (x1, y1) to (x2, y2) ends; for out, the running slide is still drawn
     * until then.
     */
    public void AnimateSideInOutRL(int delay, final RelativeLayout view, final boolean IsIn,  final int offset_x1, final int offset_x2, final int offset_y1, final int offset_y2, final int AnimDuration) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (IsIn) {
                        view.setVisibility(View.INVISIBLE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }

                    Animation animV = new TranslateAnimation(offset_x1, offset_x2, offset_y1, offset_y2);
                    animV.setDuration(AnimDuration);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(animV);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    view.startAnimation(animationSet);

                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, delay);
        }
    }

    /**
     * LinearLayout counterpart of AnimateSideInOutRL, with the same visibility order and slide.
     */
    public void AnimateSideInOutLL(int delay, final LinearLayout view, final boolean IsIn,  final int offset_x1, final int offset_x2, final int offset_y1, final int offset_y2, final int AnimDuration) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (IsIn) {
                        view.setVisibility(View.INVISIBLE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }

                    Animation animV = new TranslateAnimation(offset_x1, offset_x2, offset_y1, offset_y2);
                    animV.setDuration(AnimDuration);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(animV);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    view.startAnimation(animationSet);

                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, delay);
        }
    }

    /**
     * LinearLayout counterpart of AnimateFadeInOutRL: delay 0 switches at once, and any other
     * delay fades over CardAnimTime.
     */
    public void AnimateFadeInOutLL(int delay, final LinearLayout view, final Boolean IsIn) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setDuration(CardAnimTime);
                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        Animation fadeAnim = new AlphaAnimation(0.0f, 1.0f);
                        animationSet.addAnimation(fadeAnim);
                        view.startAnimation(animationSet);
                    } else {
                        Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
                        animationSet.addAnimation(fadeAnim);
                        view.startAnimation(animationSet);
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, delay);
        }
    }

    /**
     * ImageButton counterpart of AnimateFadeInOutRL, with the same instant path for delay 0 and
     * the same fade order otherwise.
     */
    public void AnimateFadeInOutIB(int delay, final ImageButton view, final Boolean IsIn) {

        if (delay == 0) {
            if (IsIn) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setDuration(CardAnimTime);
                    if (IsIn) {
                        view.setVisibility(View.VISIBLE);
                        Animation fadeAnim = new AlphaAnimation(0.0f, 1.0f);
                        animationSet.addAnimation(fadeAnim);
                        view.startAnimation(animationSet);
                    } else {
                        Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
                        animationSet.addAnimation(fadeAnim);
                        view.startAnimation(animationSet);
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, delay);
        }
    }

    /**
     * After delay, visibility follows IsShowMessage, and the drawable named CardMessageImageFile
     * is loaded even when the view is being hidden.
     */
    public void AnimateTheMessage(int delay, final boolean IsShowMessage, final ImageView iv_msg, final String CardMessageImageFile, final Context context) {
        new Handler().postDelayed(new Runnable() {
            public void run() {


                if (IsShowMessage) {
                    iv_msg.setVisibility(View.VISIBLE);
                } else {
                    iv_msg.setVisibility(View.INVISIBLE);
                }

                int resIDSB = context.getResources().getIdentifier(CardMessageImageFile, "drawable", context.getPackageName());
                iv_msg.setImageResource(resIDSB);

                // An alpha from 1 to 1 keeps the image fully opaque for CardAnimTime, and starting
                // it replaces any animation already running on this view.
                Animation fadeAnim = new AlphaAnimation(1f, 1f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(fadeAnim);
                animationSet.setDuration(CardAnimTime);
                iv_msg.startAnimation(animationSet);
            }
        }, delay);
    }

    /**
     * Unlike AnimateTheCardFadeIn, the view is resolved at call time into a final local that
     * shadows the field, so the Runnable does not depend on the shared TempImageView. The drawable
     * is still resolved when the Runnable fires.
     */
    public void AnimateHitTheCard(int delay, final Activity activity, final String imageViewResId, final String imageViewDrawable, final Context context) {
        int resID = context.getResources().getIdentifier(imageViewResId, "id", context.getPackageName());
        final ImageView TempImageView = (ImageView) activity.findViewById(resID);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int resID_draw = context.getResources().getIdentifier(imageViewDrawable, "drawable", context.getPackageName());
                TempImageView.setImageResource(resID_draw);
                TempImageView.setVisibility(View.VISIBLE);
                startAnimation(TempImageView);
                Log.d("Testing", "pass 8: ShowTheCard");
            }
        }, delay);
    }

    /**
     * Plays an alpha from 1 to 1 over CardAnimTime, so the image stays fully opaque while any
     * earlier animation on it is replaced.
     */
    public void startTotalAnimation(ImageView AnimateImage) {
        Animation fadeAnim = new AlphaAnimation(1f, 1f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeAnim);
        animationSet.setDuration(CardAnimTime);
        AnimateImage.startAnimation(animationSet);
    }

    /**
     * Card entrance: the fade from 0 to 1 takes 100 ms while the slide from 50 px right and 50 px
     * above takes 500 ms. Because the set shares its interpolator, the decelerate curve applies to
     * both.
     */
    public void startAnimation(ImageView AnimateImage) {
        Animation fadeAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeAnim.setDuration(CardAnimTime / 5);

        Animation animV = new TranslateAnimation(50, 0, -50, 0);
        animV.setDuration(CardAnimTime);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fadeAnim);
        animationSet.addAnimation(animV);
        animationSet.setInterpolator(new DecelerateInterpolator());
        AnimateImage.startAnimation(animationSet);
    }

    /**
     * Slides from pixel offset (x, y) to the laid-out position over CardAnimTime, slowing as it
     * arrives; negative x starts to the left and negative y starts above.
     */
    public void startAnimationd1d2(ImageView AnimateImage, int x, int y) {
        Animation animV = new TranslateAnimation(x, 0, y, 0);
        animV.setDuration(CardAnimTime);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animV);
        animationSet.setInterpolator(new DecelerateInterpolator());
        AnimateImage.startAnimation(animationSet);
    }

    /**
     * Counts the displayed number from `from` to `to` over 1000 ms, showing FrontText, then the
     * grouped number, then EndText. Going from 0 to 2500, the frame at fraction 0.5 shows 1250,
     * formatted as "1,250" in a locale that groups with commas.
     */
    public void NumberAnimation(final TextView tv, int from, int to, final String FrontText, final String EndText) {

        final ValueAnimator animator = new ValueAnimator();
        // The start and end are boxed Integers, so each frame's value comes from the evaluator set
        // below rather than a built-in int interpolation.
        animator.setObjectValues(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // The animated value is an Integer; it is passed through its string form to a
                // double because Spacer takes a double.
                tv.setText(FrontText + Spacer(Double.parseDouble(String.valueOf(valueAnimator.getAnimatedValue()))) + EndText);
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Linear interpolation rounded to a whole number. With start 100, end 200 and
                // fraction 0.37, 100 + 100 × 0.37 = 137.0, which rounds to 137.
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Formats with a grouping separator every three digits and no decimals, using the default
     * locale's symbols. For example, 1234567.0 becomes "1,234,567" where commas group.
     */
    public String Spacer(double number) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
        formatter.applyPattern("#,###");
        return formatter.format(number);
    }

    /**
     * Treats the animated integer as hundredths of a percent and counts it over 1000 ms. For
     * example, 4567 is shown as " [45.67%]", with the decimal separator taken from the default
     * locale.
     */
    public void ProgressAnimation(final TextView tv, int from, int to) {

        final ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // Dividing by 100.0 keeps the fraction; integer division by 100 would drop the two
                // decimals that %.2f prints.
                tv.setText(" [" + String.format("%.2f", (Integer.parseInt(String.valueOf(valueAnimator.getAnimatedValue())) / 100.0)) + "%]");
            }
        });
        animator.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

}
