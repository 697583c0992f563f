/*
 * Text view that applies the semibold Noto Serif CJK TC font from the app's assets and removes the
 * extra font padding above the text.
 */
package com.jalridex.salespedia.view.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 針對 TextView 設置 Noto Serif CJK TC SemiBold 字型
 */

public class NotoSerifCJKtcSemiBoldTextView extends AppCompatTextView {
   /**
    * Static, so the asset font loads only for the first instance built outside edit mode, and all
    * later instances of this class share it.
    */
   private static Typeface typeface = null;

   public NotoSerifCJKtcSemiBoldTextView (Context context) {
      super(context);
      init(context);
   }

   public NotoSerifCJKtcSemiBoldTextView (Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   public NotoSerifCJKtcSemiBoldTextView (Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
   }

   private void init (Context context) {
      // In edit mode the font and padding settings are skipped entirely.
      if (!isInEditMode()) {
         if (typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSerifCJKtc-SemiBold.otf"); // 設定 TextView 的字體

         setTypeface(typeface);
         setIncludeFontPadding(false); // 設定 TextView 背景與文字上方之間的間距為零
      }
   }
}
