/*
 * Static text helpers for Brazilian form fields: digit extraction, styled CharSequence builders,
 * CPF and CNPJ check-digit validation, masking of bare digit strings into CPF, CNPJ and phone
 * formats, and empty, email and phone checks. No state is kept beyond the constant masks.
 * Validation takes the formatted strings (14 or 18 characters) that mascaraCnpjCpf builds from
 * bare digits (11 or 14), so masking a stored number and then validating it round-trips.
 */
package br.com.evvedor.hub.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;

public class StringUtil {

    /**
     * In each mask every '#' takes one digit and other characters are copied; the suffix is the
     * digit count.
     */
    private static final String mask10 = "(##) ####-####";
    private static final String mask11 = "(##) #####-####";
    private static final String mask8 = "####-####";
    private static final String mask9 = "#####-####";

    /**
     * Retorna somente os digitos contidos na string
     *
     * @param value Valor a ser parseado
     * @return String com valores de 0 a 9
     */
    public static String onlyDigits(String value, boolean clearFirstZeros) {
        // Throws NullPointerException for null. With clearFirstZeros, "(011) 98-7" becomes
        // "011987", then "11987"; an all-zero input ends as an empty string.
        String digits = value.replaceAll("[^\\d]", "");

        if (clearFirstZeros) {
            while (digits.length() > 0 && digits.charAt(0) == '0') {
                digits = digits.substring(1);
            }
        }

        return digits;
    }

    public static CharSequence bold(CharSequence... chars) {
        return apply(chars, new StyleSpan(Typeface.BOLD));
    }

    public static CharSequence italic(CharSequence... chars) {
        return apply(chars, new StyleSpan(Typeface.ITALIC));
    }

    public static CharSequence color(int color, CharSequence... chars) {
        return apply(chars, new ForegroundColorSpan(color));
    }
    private static CharSequence apply(CharSequence[] chars, Object... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A zero-length SPAN_MARK_MARK mark is placed at 0 before appending, and closeTags then
        // spreads it over the result.
        openTags(builder, spans);
        for (CharSequence c : chars)
            builder.append(c);

        closeTags(builder, spans);
        return builder;
    }

    private static void openTags(Spannable s, Object[] spans) {
        for (Object tag : spans)
            s.setSpan(tag, 0, 0, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Resetting as SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge unstyled. An
     * empty result removes the spans instead, because SpannableStringBuilder rejects a zero-length
     * exclusive-exclusive span.
     */
    private static void closeTags(Spannable s, Object[] spans) {
        int len = s.length();
        for (Object tag : spans) {
            if (len > 0)
                s.setSpan(tag, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                s.removeSpan(tag);
        }
    }

    /**
     * Retorna se um numero de documento é valido (CPF ou CNPJ)
     *
     * @param numDocumento Numero do documento
     * @return true se for válido, false se não for
     */
    public static boolean validarNumDocumento(String numDocumento) {
        // Dispatch is by formatted length: 18 for ##.###.###/####-## (CNPJ), 14 for ###.###.###-##
        // (CPF). Bare digit strings, other lengths and null return false.
        if (numDocumento != null && numDocumento.length() == 18) {
            return validarCNPJ(numDocumento);
        } else if (numDocumento != null && numDocumento.length() == 14) {
            return validarCPF(numDocumento);
        }
        return false;
    }

    /**
     * Valida qualquer CPFs com ponto e traço
     *
     * @param numCpf Número do CPF
     * @return true se o CPF for válido, ou false, caso contrário
     */
    private static boolean validarCPF(String numCpf) {
        // Separators must sit at indexes 3, 7 and 11; any other non-digit makes parseInt throw and
        // the result false.
        if (numCpf == null || numCpf.length() != 14 || (numCpf.charAt(3) != '.' || numCpf.charAt(7) != '.' || numCpf.charAt(11) != '-')) {
            return false;
        }
        int[] cpf;
        try {
            cpf = new int[]{
                    Integer.parseInt(numCpf.substring(0, 1)),
                    Integer.parseInt(numCpf.substring(1, 2)),
                    Integer.parseInt(numCpf.substring(2, 3)),
                    // ponto
                    Integer.parseInt(numCpf.substring(4, 5)),
                    Integer.parseInt(numCpf.substring(5, 6)),
                    Integer.parseInt(numCpf.substring(6, 7)),
                    // ponto
                    Integer.parseInt(numCpf.substring(8, 9)),
                    Integer.parseInt(numCpf.substring(9, 10)),
                    Integer.parseInt(numCpf.substring(10, 11)),
                    // traço
                    Integer.parseInt(numCpf.substring(12, 13)),
                    Integer.parseInt(numCpf.substring(13))
            };
        } catch (NumberFormatException e) {
            return false;
        }

        // First check digit: weights 10 down to 2 over the first nine digits. For 111.444.777-35
        // the sum is 162, 162 % 11 = 8, so the digit is 11 - 8 = 3.
        int soma = 10 * cpf[0] +
                9 * cpf[1] +
                8 * cpf[2] +
                7 * cpf[3] +
                6 * cpf[4] +
                5 * cpf[5] +
                4 * cpf[6] +
                3 * cpf[7] +
                2 * cpf[8];
        if (!validarDigitoVerificadorDeCPF(soma, cpf[9])) {
            return false;
        }

        // Second check digit: weights 11 down to 2 over the first ten digits, including the first
        // check digit; the same number sums to 204, remainder 6, digit 5.
        soma = 11 * cpf[0] +
                10 * cpf[1] +
                9 * cpf[2] +
                8 * cpf[3] +
                7 * cpf[4] +
                6 * cpf[5] +
                5 * cpf[6] +
                4 * cpf[7] +
                3 * cpf[8] +
                2 * cpf[9];

        if (!validarDigitoVerificadorDeCPF(soma, cpf[10])) {
            return false;
        }


        // Equal-digit numbers such as 111.111.111-11 pass both checks (each sum leaves remainder
        // 10, giving digit 1), so they are rejected here. The loop stops at the first differing
        // neighbours.
        boolean todosOsDigitosIguais = true;
        for (int i = 0; i < cpf.length; i++) {
            if (i != (cpf.length - 1) && cpf[i] != cpf[i + 1]) {
                todosOsDigitosIguais = false;
                break;
            }
        }

        return !todosOsDigitosIguais;
    }

    /**
     * Valida qualquer CNPJ com ponto, barra e traço
     *
     * @param numCnpj Número do CNPJ
     * @return true se o CNPJ for válido, ou false, caso contrário
     */
    private static boolean validarCNPJ(String numCnpj) {

        if (numCnpj == null) {
            return false;
        }

        if (numCnpj == null || numCnpj.length() != 18) {
            return false;
        }

        // Separators must sit at indexes 2, 6, 10 and 15, as in ##.###.###/####-##.
        if (numCnpj.charAt(2) != '.' || numCnpj.charAt(6) != '.' || numCnpj.charAt(10) != '/' || numCnpj.charAt(15) != '-') {
            return false;
        }

        int[] cnpj;
        try {
            cnpj = new int[]{
                    Integer.parseInt(numCnpj.substring(0, 1)), // dígito 1
                    Integer.parseInt(numCnpj.substring(1, 2)), // dígito 2
                    // ponto
                    Integer.parseInt(numCnpj.substring(3, 4)), // dígito 3
                    Integer.parseInt(numCnpj.substring(4, 5)), // dígito 4
                    Integer.parseInt(numCnpj.substring(5, 6)), // dígito 5
                    // ponto
                    Integer.parseInt(numCnpj.substring(7, 8)), // dígito 6
                    Integer.parseInt(numCnpj.substring(8, 9)), // dígito 7
                    Integer.parseInt(numCnpj.substring(9, 10)), // dígito 8
                    // barra
                    Integer.parseInt(numCnpj.substring(11, 12)), // dígito 9
                    Integer.parseInt(numCnpj.substring(12, 13)), // dígito 10
                    Integer.parseInt(numCnpj.substring(13, 14)), // dígito 11
                    Integer.parseInt(numCnpj.substring(14, 15)), // dígito 12
                    // traço
                    Integer.parseInt(numCnpj.substring(16, 17)), // dígito 13
                    Integer.parseInt(numCnpj.substring(17)), // dígito 14
            };
        } catch (NumberFormatException e) {
            return false;
        }

        // First check digit: weights 5 down to 2, then 9 down to 2, over the first twelve digits.
        // For 11.222.333/0001-81 the sum is 102, 102 % 11 = 3, digit 11 - 3 = 8.
        int soma = 5 * cnpj[0] +
                4 * cnpj[1] +
                3 * cnpj[2] +
                2 * cnpj[3] +
                9 * cnpj[4] +
                8 * cnpj[5] +
                7 * cnpj[6] +
                6 * cnpj[7] +
                5 * cnpj[8] +
                4 * cnpj[9] +
                3 * cnpj[10] +
                2 * cnpj[11];
        int digito = 11 - soma % 11;
        // Remainders 0 and 1 give 11 or 10, both mapped to 0, the same rule
        // validarDigitoVerificadorDeCPF applies.
        if (digito >= 10) {
            digito = 0;
        }

        if (cnpj[12] != digito) {
            return false;
        }

        // Second check digit: weights 6 down to 2, then 9 down to 2, over thirteen digits
        // including the first check digit; the example sums to 120, remainder 10, digit 1.
        soma = 6 * cnpj[0] +
                5 * cnpj[1] +
                4 * cnpj[2] +
                3 * cnpj[3] +
                2 * cnpj[4] +
                9 * cnpj[5] +
                8 * cnpj[6] +
                7 * cnpj[7] +
                6 * cnpj[8] +
                5 * cnpj[9] +
                4 * cnpj[10] +
                3 * cnpj[11] +
                2 * cnpj[12];
        digito = 11 - soma % 11;
        if (digito >= 10) {
            digito = 0;
        }

        return cnpj[13] == digito;
    }

    /**
     * Verifica se um dígito verificador é valido
     *
     * @param soma              Soma para tirar o modulo
     * @param digitoVerificador Digito a ser comparado
     * @return true se o dígito é válido
     */
    private static boolean validarDigitoVerificadorDeCPF(int soma, int digitoVerificador) {
        // A remainder below 2 gives 0, otherwise 11 minus the remainder; sum 162 leaves 8, so the
        // expected digit is 3.
        int digito = soma % 11;
        if (digito < 2) {
            digito = 0;
        } else {
            digito = 11 - digito;
        }

        return digitoVerificador == digito;
    }

    /**
     * Verifica se existe algum campo que esta vazio ou nulo
     *
     * @param values campos a ser validador
     * @return true se algum campo estiver vazio ou nulo
     */
    public static boolean isVazioOuNulo(String... values) {
        // Whitespace-only strings count as empty. With no arguments the result is false; a single
        // bare null argument is taken by Java as the array itself and throws NullPointerException.
        for (String value : values) {
            if (value == null || value.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verifica se um email é valido
     *
     * @param target endereço de email
     * @return true se o email é valido
     */
    public static final boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty covers both null and ""; matches() requires the whole input, not a
        // substring, to fit the pattern.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Verifica se um numero de telefone é valido
     *
     * @param target numero de telefone
     * @return true se  o numero de telefone é valido
     */

    public static final boolean isValidPhone(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // Null and empty text are false; otherwise the whole input must fit the platform's
            // phone pattern.
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * Expects bare digits: 14 are masked as a CNPJ, 11 as a CPF; null and any other length give
     * "". Characters aren't checked to be digits.
     */
    public static String mascaraCnpjCpf(String cnpjCpf) {
        String valor = "";

        if (cnpjCpf != null && cnpjCpf.length() == 14) {
            valor = mascaraCnpj(cnpjCpf);
        } else if (cnpjCpf != null && cnpjCpf.length() == 11) {
            valor = mascaraCpf(cnpjCpf);
        }

        return valor;
    }

    /**
     * Example: 11222333000181 becomes 11.222.333/0001-81.
     */
    private static String mascaraCnpj(String cnpj) {
        String cnpjMascara = "";
        cnpjMascara = cnpj.substring(0, 2);
        cnpjMascara += ".";
        cnpjMascara += cnpj.substring(2, 5);
        cnpjMascara += ".";
        cnpjMascara += cnpj.substring(5, 8);
        cnpjMascara += "/";
        cnpjMascara += cnpj.substring(8, 12);
        cnpjMascara += "-";
        cnpjMascara += cnpj.substring(12);
        return cnpjMascara;
    }

    /**
     * Example: 11144477735 becomes 111.444.777-35.
     */
    private static String mascaraCpf(String cpf) {
        String cpfMascara = "";
        cpfMascara = cpf.substring(0, 3);
        cpfMascara += ".";
        cpfMascara += cpf.substring(3, 6);
        cpfMascara += ".";
        cpfMascara += cpf.substring(6, 9);
        cpfMascara += "-";
        cpfMascara += cpf.substring(9);
        return cpfMascara;
    }

    /**
     * Non-digits are stripped first and the digit count picks the mask: 10 or 11 with area code, 8
     * or 9 without; other counts use getDefaultMask. Example: "(11) 98765-4321" has 11 digits and
     * comes back as (11) 98765-4321. Null input throws NullPointerException from unmask, outside
     * the try.
     */
    public static String setMascaraTelefone(String id_telefone) {

        String telefone = "";
        String aux = id_telefone;
        aux = StringUtil.unmask(aux);

        String mask = StringUtil.getDefaultMask(aux);

        switch (aux.length()) {
            case 10:

                mask = mask10;

                break;
            case 11:
                mask = mask11;
                break;
            case 8:
                mask = mask8;
                break;
            case 9:
                mask = mask9;
                break;
            default:
                break;
        }

        char[] chars = mask.toCharArray();
        int c = 0;

        // When digits run out before the mask ends, charAt throws and the partial text is
        // returned: 1234567 under mask8 gives 1234-567. Digits beyond the mask's slots are
        // dropped.
        try {
            for (char cc : chars) {

                // Only '#' positions consume the next digit; every other mask character is copied
                // as is.
                if (cc == '#' && (cc == '#' || aux.length() == c)) {

                    telefone += aux.charAt(c);
                    c++;
                } else {

                    telefone += cc;
                }
            }
        } catch (Exception e) {
            // digitos insuficientes para a mascara: retorna o que foi montado
        }

        return telefone;
    }

    public static String unmask(String s) {
        // Removes every run of non-digit characters; null throws NullPointerException.
        return s.replaceAll("[^0-9]*", "");
    }

    public static String getDefaultMask(String unmaskedText) {
        // In setMascaraTelefone this result is kept only for counts outside 8 to 11: more than 11
        // digits gives mask11, fewer than 8 gives mask8.
        return unmaskedText.length() > 11 ? mask11 : mask8;

    }
}
