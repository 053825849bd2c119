/*
 * Validates a Brazilian CPF number by stripping punctuation, rejecting wrong lengths and
 * single-digit repeats, and then recomputing both check digits to compare them with the input.
 */
package br.com.evvedor.hub.service;

public class CpfUtil {

    private static final int[] pesoCPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};

    public static boolean validarCpf(String v_cpf) {
        String cpf = removerMascara(v_cpf);
        if ((cpf == null) || (cpf.length() != 11) || cpf.equals(""))
            return false;
        Integer digito1 = 0;
        Integer digito2 = 0;
        if (!verificarDigitos(cpf))
            return false;
        else {
            // Weights are aligned from the right, so the nine base digits use 10 down to 2, and
            // the ten digits for the second check digit use 11 down to 2.
            digito1 = calcularDigito(cpf.substring(0, 9), pesoCPF);
            digito2 = calcularDigito(cpf.substring(0, 9) + digito1, pesoCPF);
            return cpf.equals(cpf.substring(0, 9) + digito1.toString() + digito2.toString());
        }
    }

    private static int calcularDigito(String str, int[] peso) {
        int soma = 0;
        for (int indice = str.length() - 1, digito; indice >= 0; indice--) {
            digito = Integer.parseInt(str.substring(indice, indice + 1));
            soma += digito * peso[peso.length - str.length() + indice];
        }
        // A remainder of 0 or 1 gives 11 or 10, and both map to 0; a remainder of 2 gives 9.
        soma = 11 - soma % 11;
        return soma > 9 ? 0 : soma;
    }

    private static boolean verificarDigitos(String v_cpf) {
        // Removing every copy of the first digit leaves an empty string only when all eleven
        // digits are equal, as in "11111111111".
        return !v_cpf.replaceAll(v_cpf.substring(0, 1), "").equals("");
    }

    private static String removerMascara(String v_cpf) {
        return ((v_cpf != null ? v_cpf.replace(".", "").replace("-", "").replace("(", "").replace(")", "") : v_cpf));
    }
}
