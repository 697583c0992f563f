/*
 * Text view that applies the bold Noto Serif CJK TC font from the app's assets and removes the
 * extra font padding above the text.
 */
package com.jalridex.salespedia.view.textView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 針對 TextView 設置 Noto Serif CJK TC Bold 字型
 */

public class NotoSerifCJKtcBoldTextView extends AppCompatTextView {
   /**
    * Static, so the font loads once, on the first instance built outside edit mode, and every
    * later instance of this class reuses it.
    */
   private static Typeface typeface = null;

   public NotoSerifCJKtcBoldTextView (Context context) {
      super(context);
      init(context);
   }

   public NotoSerifCJKtcBoldTextView (Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   public NotoSerifCJKtcBoldTextView (Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
   }

   private void init (Context context) {
      // In edit mode the font and padding settings are skipped entirely.
      if (!isInEditMode()) {
         if (typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSerifCJKtc-Bold.otf"); // 設定 TextView 的字體

         setTypeface(typeface);
         setIncludeFontPadding(false); // 設定 TextView 背景與文字上方之間的間距為零
      }
   }
}
