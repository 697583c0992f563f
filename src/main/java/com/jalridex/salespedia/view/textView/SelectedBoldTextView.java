/*
 * Text view that turns bold while selected and back to normal when not, following each setSelected
 * call.
 */
package com.jalridex.salespedia.view.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 設置 selected = true 的 TextView 的字體為 BOLD
 */

public class SelectedBoldTextView extends AppCompatTextView {
   public SelectedBoldTextView (Context context) {
      super(context);
   }

   public SelectedBoldTextView (Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SelectedBoldTextView (Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override public void setSelected (boolean selected) {
      super.setSelected(selected);

      // Passing null for the typeface uses the default family, so any custom font set earlier is
      // replaced on every call.
      if (selected) setTypeface(null, Typeface.BOLD); else setTypeface(null, Typeface.NORMAL);
   }
}
