/*
 * A filter chip whose chosen state drives a Rebound spring between 0 and 1, and each update maps
 * the spring value to the view's alpha and to the opacity of a white background. setChoose sets
 * the spring's target and isChoose reads it. Detach drops every spring listener, and attach adds
 * back the update listener plus those kept in mListeners.
 */
package com.jalridex.salespedia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsFilterRelativeLayout extends RelativeLayout {
   /**
    * Selected state kept when the chip is unchosen; only setChoose reads it.
    */
   private boolean isEnable = false;
   private Spring spring;
   /** Listeners added through addListener, which a reattached view adds back. */
   private final List<SimpleSpringListener> mListeners = new ArrayList<>();
   private final SimpleSpringListener mUpdateListener = new SimpleSpringListener () {
      @Override public void onSpringUpdate(Spring spring) {
         super.onSpringUpdate(spring);

         // A value of 0 gives 35% opacity on a clear background, and 1 gives full opacity on solid
         // white; 0.5 gives alpha 0.675 and background alpha 127.
         setAlpha((float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0.35f, 1f));
         setBackgroundColor(Color.argb((int) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 255), 255, 255, 255));
      }
   };

   public NewsFilterRelativeLayout(Context context) {
      super(context);
      init();
   }

   public NewsFilterRelativeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public NewsFilterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A reattached view takes back the listeners that detach dropped (adding one that the spring
      // still holds does nothing).
      if (spring != null) {
         spring.addListener(mUpdateListener);
         for (SimpleSpringListener listener : mListeners) spring.addListener(listener);
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      if (spring != null) spring.removeAllListeners();

      super.onDetachedFromWindow();
   }

   private void init () {
      // Overshoot clamping stops the spring at its end value instead of swinging past it, which
      // keeps both mapped values inside their ranges.
      spring = SpringSystem.create().createSpring()
              .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50.0, 8.0))
              .addListener(mUpdateListener).setOvershootClampingEnabled(true);
   }

   public void setEnable (boolean isEnable) {
      this.isEnable = isEnable;
   }

   public void setChoose (boolean isChoose) {
      // Unchoosing falls back to the setEnable flag instead of always clearing selection.
      if (isChoose) this.setSelected(true); else this.setSelected(isEnable);

      if (spring != null) spring.setEndValue(isChoose ? 1 : 0);
   }

   public boolean isChoose () {
      // Reads the target, not the current value, so it is true right after setChoose(true), even
      // mid-animation.
      return spring != null && spring.getEndValue() == 1;
   }

   public void addListener (SimpleSpringListener listener) {
      if (listener != null) {
         mListeners.add(listener);
         spring.addListener(listener);
      }
   }
}
