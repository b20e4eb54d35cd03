// Stand-in for the game-services SDK's animation (obfuscated as d.a.a_2): slides a view along x
// on Android's own ValueAnimator and reports to its listener b.
package com.swarmconnect.d.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class a_2 {

    private final ValueAnimator animator;

    public a_2(final View view, final float fromX, final float toX, final long duration,
            final b listener) {
        animator = ValueAnimator.ofFloat(fromX, toX);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(a_2.this);
            }
        });
    }

    public void a() {
        animator.start();
    }
}
