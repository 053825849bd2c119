package br.com.evvedor.hub.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Typing masks: each '#' of the mask takes a digit and the other characters are
 * inserted as the text grows. E.g. "###.###.###-##" for CPF.
 */
public class Mask {

    /**
     * Mobile number without the area code (DDD), which has its own field.
     */
    public static final String CELULAR_MASK = "#####-####";
    public static final String CEP_MASK = "#####-###";

    /**
     * Removes the mask, leaving only the digits.
     */
    public static String unmask(String s) {
        return StringUtil.unmask(s);
    }

    public static TextWatcher insert(final String mask, final EditText ediTxt) {
        return new TextWatcher() {
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdating) {
                    return;
                }
                String digits = unmask(s.toString());
                StringBuilder masked = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i >= digits.length()) {
                        break;
                    }
                    if (m == '#') {
                        masked.append(digits.charAt(i++));
                    } else {
                        masked.append(m);
                    }
                }
                if (!masked.toString().equals(s.toString())) {
                    isUpdating = true;
                    s.replace(0, s.length(), masked);
                    ediTxt.setSelection(masked.length());
                    isUpdating = false;
                }
            }
        };
    }
}
