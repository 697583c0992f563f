/*
 * Password field that masks every character with a filled circle and widens letter spacing only
 * while there is text.
 */
package com.jalridex.salespedia.view.textView;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordEditText extends AppCompatEditText {
   public PasswordEditText (Context context) {
      super(context);
      init();
   }

   public PasswordEditText (Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public PasswordEditText (Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   private void init () {
      setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      // Must follow setInputType, which installs the platform password transformation for this
      // variation and would otherwise replace this one.
      setTransformationMethod(new PasswordTransformationMethod());

      addTextChangedListener(new TextWatcher() { // 依輸入文字是否存在調整字距
         @Override public void beforeTextChanged (CharSequence s, int start, int count, int after) { }
         @Override public void onTextChanged (CharSequence s, int start, int before, int count) {
            // Reads the field's current text: empty gives spacing 0 and anything else 0.15 em, so
            // clearing the field removes the spacing again.
            if (String.valueOf(getText()).length() == 0) setLetterSpacing(0); else setLetterSpacing(0.15f);
         }
         @Override public void afterTextChanged (Editable s) { }
      });
   }
}
