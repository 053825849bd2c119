package br.com.evvedor.hub.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Classe para realizar algumas manipulacoes em valores
 * numéricos.
 * <p />
 * Construida para ser utilizada com BigDecimal.
 * 
 * 
 */
public final class ValorUtil {

	/**
	 * Scale 0. compareTo ignores scale, so zero checks against it still match 0.00.
	 */
	public static final BigDecimal ZERO = BigDecimal.ZERO;
	public static final BigDecimal ZERO_SCALE = BigDecimal.ZERO.setScale(2);
	public static final BigDecimal UM = BigDecimal.ONE.setScale(2);
	public static final BigDecimal CEM = new BigDecimal("100.00").setScale(2);

	/**
	 * Realiza a formatacao tanto de numeros floats como bigdecimals para utilizar 
	 * a formatacao do pais portugues / brasil
	 */
	public static final NumberFormat FORMATO = NumberFormat.getInstance(new Locale("pt", "BR"));
	
	/**
	 * The quoted '%' is a literal, so DecimalFormat does not multiply by 100: 12.5 prints as
	 * "12,50%".
	 */
	private static final DecimalFormat FORMATO_COM_PERCENTUAL =  new DecimalFormat("###,###,###,###,##0.00\'%\'" , new DecimalFormatSymbols(new Locale("pt", "BR")));
	
	static {
		// Always two decimals in pt-BR style, so 1234.5 gives "1.234,50". parse then returns
		// BigDecimal. The cast requires getInstance to return a DecimalFormat.
		FORMATO.setMinimumFractionDigits(2);
		FORMATO.setMaximumFractionDigits(2);
		((DecimalFormat) FORMATO).setParseBigDecimal(true);
	}
	
	public static Currency MOEDA = Currency.getInstance(new Locale("pt", "BR"));

	private ValorUtil() {
	}

	public static double paraDouble(String valor) {
		if (valor == null || valor.length() == 0) {
			return 0d;
		}
		try {
			// "[R$]" is a character class that removes every 'R' and '$' anywhere in the text. "R$
			// 1.234,56" parses to 1234.56. Parsing stops at the first unreadable character, and a
			// ParseException is rethrown unchecked.
			String valorFormatado = valor.replaceAll("[R$]", "").trim().replaceAll("[%]", "").trim();
			Number numero = FORMATO.parse(valorFormatado);
			return numero.doubleValue();
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public static BigDecimal paraBigDecimal(String valor) {
		String v;
		if (valor==null || valor.trim().length() <= 0) return ZERO;
		v = valor.replaceAll("[R$]","").trim().replaceAll("[%]", "").trim();
		v = StringUtils.deleteWhitespace(v);
		// A '.' is taken as a thousands separator and ',' as the decimal mark: "1.234,56" gives
		// 1234.56 and "1.5" gives 15. Text BigDecimal cannot read throws NumberFormatException.
		if (v.contains(".")) 	return new BigDecimal(v.replace(".", "").replace(",", ".").trim());
		return new BigDecimal(v.replace(",", ".").trim());
		
	}

	public static String formatar(double valor) {
		return FORMATO.format(valor);
	}

	public static String formatar(Double valor) {
		return valor != null ? FORMATO.format(valor) : "";
	}

	public static String formatar(BigDecimal valor) {
		return valor != null ? FORMATO.format(valor) : "";
	}

	public static String formatarComMoeda(BigDecimal valor) {
		if (valor != null)	return MOEDA.getSymbol() + " " + FORMATO.format(valor);
		return "";
	}

	public static String formatarComPercentual(BigDecimal valor) {
		if (valor != null) return FORMATO_COM_PERCENTUAL.format(valor);
		return "";
	}

	/**
	 * <p>
	 * Soma um array de bigdecimals. Se um valor for nulo apenas ignora.
	 * 
	 * @param valores
	 *            Valores a serem somados.
	 * @return Soma de valores. Se o array for vazio, soma = 0.
	 */
	public static BigDecimal soma(BigDecimal... valores) {
		BigDecimal soma = ZERO;
		for (BigDecimal valor : valores) {
			if (valor == null)
				continue; // ignora
			soma = soma.add(valor);
		}
		// Empty or all-null input returns 0.00. Other sums are rounded HALF_UP to two decimals.
		return soma.scale() != 2 ? soma.setScale(2, RoundingMode.HALF_UP) : soma;
	}

	public static BigDecimal ajustar(BigDecimal valor) {
		return valor == null ? null : valor.setScale(2, RoundingMode.HALF_UP);
	}

	public static BigDecimal multiplicar(BigDecimal multiplicando, BigDecimal multiplicador) {
		return multiplicando.multiply(multiplicador).setScale(2, RoundingMode.HALF_UP);
	}

	public static BigDecimal dividir(BigDecimal num, BigDecimal div) {
		return dividir(num, div, 2);
	}

	public static BigDecimal dividir(BigDecimal num, BigDecimal div, int decimais) {
		if (div.compareTo(ZERO) == 0) {
			throw new ArithmeticException("divis\u00e3o por zero");
		}
		// HALF_EVEN, unlike the HALF_UP used elsewhere: 1 / 8 = 0.125 gives 0.12.
		return num.divide(div, decimais, RoundingMode.HALF_EVEN);
	}

	public static BigDecimal concederDesconto(BigDecimal valor, BigDecimal descontoPercentual) {
		// Both 0 and 100 are allowed. 200.00 with 15 gives 200.00 * 85 / 100 = 170.00.
		if (ZERO.compareTo(descontoPercentual) > 0 || descontoPercentual.compareTo(CEM) > 0) {
			throw new IllegalArgumentException("Percentual de desconto n\u00e3o entre 0 e 100: " + descontoPercentual);
		}
		return valor.multiply(CEM.subtract(descontoPercentual)).divide(CEM, 2, RoundingMode.HALF_UP);
	}

	public static BigDecimal fracaoPercentual(BigDecimal valor, BigDecimal percentual) {
		return fracaoPercentual(valor, percentual, 2);
	}

	public static BigDecimal fracaoPercentual(BigDecimal valor, BigDecimal percentual, int numeroDecimais) {
		BigDecimal valorMultiplicado = valor.multiply(percentual);
		return valorMultiplicado.divide(CEM, numeroDecimais, RoundingMode.HALF_UP);
	}

	public static BigDecimal fracaoPercentualTrunc(BigDecimal valor, BigDecimal percentual) {
		return fracaoPercentualTrunc(valor, percentual, 2);
	}

	public static BigDecimal fracaoPercentualTrunc(BigDecimal valor, BigDecimal percentual, int numeroDecimais) {
		BigDecimal valorMultiplicado = valor.multiply(percentual);
		// DOWN truncates: 9.99 at 50% is 4.995, which gives 4.99 here but 5.00 from
		// fracaoPercentual.
		return valorMultiplicado.divide(CEM, numeroDecimais, RoundingMode.DOWN);
	}

	/**
	 * Changes the array in place so its values add up to total, putting the whole difference on
	 * the first element. Total 10.00 with three values of 3.33 makes the first 3.34. At least one
	 * element is required.
	 */
	public static void ajustarDecimais(BigDecimal total, BigDecimal[] valores) {
		if (valores.length == 1) {
			valores[0] = total.setScale(2);
			return;
		}
		BigDecimal diferenca = total.subtract(soma(valores));
		if (diferenca.compareTo(ZERO) == 0) {
			valores[0] = valores[0].setScale(2);
		} else {
			valores[0] = valores[0].add(diferenca);
		}
	}

	/**
	 * Subtrai o subtraendo do minuendo
	 * 
	 * @param minuendo
	 * @param subtraendo
	 * @return Diferenca com duas casas decimais arredondado
	 */
	public static BigDecimal subtrair(BigDecimal minuendo, BigDecimal subtraendo) {
		// Null on either side counts as zero.
		minuendo = minuendo == null ? BigDecimal.ZERO : minuendo;
		subtraendo = subtraendo == null ? BigDecimal.ZERO : subtraendo;
		BigDecimal diferenca = minuendo.subtract(subtraendo);
		return diferenca.setScale(2, RoundingMode.HALF_EVEN);
		
	}

	public static BigDecimal zeroSeNulo(BigDecimal valor) {
		return valor == null ? ZERO : valor;
	}
	
	/**
	 * Encontra a proporçao do valor em relacao ao total:
	 * 
	 * <pre>
	 * valor * 100 / total = ?% | ex.: 48 * 100 / 50 = 96%
	 * </pre>
	 * @param valor Valor parcial
	 * @param total Total
	 * @return valor em % em relacao ao total
	 */
	public static BigDecimal proporcaoDoValorEmRelacaoAoTotal(BigDecimal valor, BigDecimal total){
		return proporcaoDoValorEmRelacaoAoTotal(valor, total, RoundingMode.HALF_UP);
	}
	/**
	 * Encontra a proporçao do valor em relacao ao total:
	 * 
	 * <pre>
	 * valor * 100 / total = ?% | ex.: 48 * 100 / 50 = 96%
	 * </pre>
	 * @param valor Valor parcial
	 * @param total Total
	 * @param encotraRoundingMode Rounding Mode (Arrendondar com multiplas casas decimais/precisao do double
	 * @return valor em % em relacao ao total
	 */
	public static BigDecimal proporcaoDoValorEmRelacaoAoTotal(BigDecimal valor, BigDecimal total, RoundingMode encotraRoundingMode ){
		// Null or zero valor, or a zero total, returns 0 rather than dividing by zero.
		if (valor == null || valor.doubleValue() == 0 || total.doubleValue() == 0) return BigDecimal.ZERO;
		return valor.multiply(CEM).divide(total,2,encotraRoundingMode);
	}

}
