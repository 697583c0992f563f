/*
 * Replaces each displayed character with the filled circle U+25CF, while length and slicing follow
 * the real text.
 */
package com.jalridex.salespedia.view.textView;

import android.view.View;

public class PasswordTransformationMethod extends android.text.method.PasswordTransformationMethod {
   @Override
   public CharSequence getTransformation (CharSequence source, View view) {
      return new PasswordCharSequence(source);
   }

   private class PasswordCharSequence implements CharSequence {
      private CharSequence mSource;

      PasswordCharSequence (CharSequence source) {
         mSource = source;
      }

      @Override
      public int length() {
         return mSource.length();
      }

      @Override
      public CharSequence subSequence(final int start, final int end) {
         // Slices are wrapped again so they stay masked.
         return new PasswordCharSequence(mSource.subSequence(start, end));
      }

      @Override
      public char charAt(int index) {
         // The index and the source character are not read here, so every position shows the same
         // circle.
         return '\u25CF';
      }
   }
}
