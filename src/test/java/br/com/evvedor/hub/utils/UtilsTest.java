/*
 * Checks UtilDateFormat's parsing, formatting and month-range helpers and ValorUtil's percentage
 * helper on fixed inputs. Some checks change the default locale and time zone, and an @After
 * method puts back the values captured when the instance was built.
 */
package br.com.evvedor.hub.utils;

import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Date and value helpers, on the inputs the finds name. */
public class UtilsTest {

    /**
     * Captured per test instance before any test changes them, so restoreDefaults can put them
     * back.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreDefaults() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    /**
     * Uses the default zone and locale, so the expected strings read in the same zone as the
     * helpers' results.
     */
    private static String dia(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date);
    }

    @Test
    public void datesKeepTheirYearDayAndMidnight() throws Exception {
        // February 2020 has 29 days, so the range runs from the 1st at 00:00 to the 29th at 23:59.
        Date[] february2020 = UtilDateFormat.configureDateMonthRange(UtilDateFormat.paraDataSemHora("10/02/2020"));
        assertEquals("01/02/2020 00:00", dia(february2020[0]));
        assertEquals("29/02/2020 23:59", dia(february2020[1]));

        assertEquals("05/03/2020", UtilDateFormat.formatarHojeOntemOuData("05-03-2020"));
        assertEquals("05/03/2020 00:00", dia(UtilDateFormat.returnDateFromStringValue("5/3/2020")));

        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("2020-02-15 10:00:00", UtilDateFormat.parseUtilDateToStringFormat("Sat Feb 15 10:00:00 BRST 2020"));

        // A zone where it is now afternoon: the month's last day still starts at midnight.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a GMT offset where the local hour is 15: at 20 UTC the offset is -5; at 0 UTC it
        // is 15, too large, so 15 - 24 gives -9.
        int offset = 15 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset > 14 ? offset - 24 : offset)));
        Calendar lastDay = Calendar.getInstance();
        lastDay.setTime(UtilDateFormat.ultimaDataDoMesCorrente());
        assertEquals(0, lastDay.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void aPartOfTheTotalIsItsPercentage() {
        // 48 of 50 is 96 percent, returned with two decimal places as 96.00; a total of zero gives
        // BigDecimal.ZERO.
        assertEquals(new BigDecimal("96.00"), ValorUtil.proporcaoDoValorEmRelacaoAoTotal(new BigDecimal("48"), new BigDecimal("50")));
        assertEquals(BigDecimal.ZERO, ValorUtil.proporcaoDoValorEmRelacaoAoTotal(new BigDecimal("48"), BigDecimal.ZERO));
    }
}
