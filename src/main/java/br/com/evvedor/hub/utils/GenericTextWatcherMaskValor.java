package br.com.evvedor.hub.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Mask for an amount in reais: the typed digits are cents and the text is rewritten in the format
 * "1.234,56" (ValorUtil.formatar). E.g. "0,00" followed by "1" becomes "0,01". Empty text stays
 * empty.
 */
public class GenericTextWatcherMaskValor implements TextWatcher {

    private final EditText editText;
    private boolean isUpdating;

    public GenericTextWatcherMaskValor(EditText editText) {
        this.editText = editText;
    }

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
        String digits = StringUtil.unmask(s.toString());
        String formatted = digits.isEmpty() ? "" : ValorUtil.formatar(new BigDecimal(digits).movePointLeft(2));
        if (!formatted.equals(s.toString())) {
            isUpdating = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            isUpdating = false;
        }
    }
}
