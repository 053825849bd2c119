package br.com.evvedor.hub.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Máscara de valor em reais: os dígitos digitados são centavos e o texto é reescrito no formato
 * "1.234,56" (ValorUtil.formatar). Ex.: "0,00" seguido de "1" vira "0,01". Texto vazio fica vazio.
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
