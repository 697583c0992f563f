/*
 * Title text view in the bold Noto Serif font that paints a red underline under every laid-out
 * line of its text. Each underline runs from the line's first character's x position to the last
 * character's x plus the first character's width.
 */
package com.jalridex.salespedia.view.textView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import tw.com.tp6gl4cj86.java_tool.Tool.JAVATool;
import tw.com.tp6gl4cj86.olis_number.OlisNumber;

public class NewsDetailTitleTextView extends NotoSerifCJKtcBoldTextView {
   private Rect lineBoundsRect;
   private Paint underlinePaint;

   public NewsDetailTitleTextView (Context context) {
      super(context);
      init();
   }

   public NewsDetailTitleTextView (Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public NewsDetailTitleTextView (Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   private void init () {
      lineBoundsRect = new Rect();

      underlinePaint = new Paint();
      underlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      underlinePaint.setColor(0xFFD20000);
      underlinePaint.setStrokeWidth(OlisNumber.getPX(2f));
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (!JAVATool.isStringEmpty(String.valueOf(getText()))) { // 如果 TextView 的內容有值才進行畫線
         Layout layout = getLayout();
         float underlineGap = OlisNumber.getPX(8f); // 設定下方線與文字之間的間距
         int count = getLineCount(); // 計算 TextView 有幾行
         for (int i = 0; i < count; i++) {
            // getLineBounds returns the line's baseline y, so each underline sits a fixed gap
            // below it.
            int baseline = getLineBounds(i, lineBoundsRect) ;
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float startX = layout.getPrimaryHorizontal(lineStart);
            float charWidth = layout.getPrimaryHorizontal(lineStart + 1) - startX;
            // The first character's width stands in for the last one's, which is exact only when
            // both are equally wide. For example, start 0, width 40 and last character at 360 give
            // a line from 0 to 400.
            float endX = layout.getPrimaryHorizontal(lineEnd - 1) + charWidth;
            canvas.drawLine(startX, baseline + underlineGap, endX, baseline + underlineGap, underlinePaint);
         }
      }

      // Drawing the lines first leaves the text painted over them.
      super.onDraw(canvas);
   }
}
