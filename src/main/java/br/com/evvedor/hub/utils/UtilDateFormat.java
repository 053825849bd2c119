/*
 * Date helpers convert between java.util.Date and text in several fixed patterns, and do day-based
 * arithmetic and comparison on the device's default time zone and locale. Methods that format or
 * parse build a new SimpleDateFormat on each call, and the shared pattern constants are final, so
 * no mutable state is shared between calls. Most comparisons first truncate to local midnight
 * through removeHora, getDatePart or compararDatas, so they work by calendar day rather than by
 * exact instant. Shifting dates goes through paraCalendar and Calendar.add.
 * formatarHojeOntemOuData chains the two: paraData, then removeHora, then dataCorrente and
 * diferencaEntreDatas.
 */
package br.com.evvedor.hub.utils;

import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UtilDateFormat {
		public static final String FORMATE_DATE = "dd/MM/yyyy";
		/**
		 * The Z letter writes and reads a numeric zone offset such as -0300, so text from
		 * formatDateToTimeStamp can be parsed back by formatStringGMTToDate.
		 */
		public static final String FORMAT_DATE = "dd/MM/yyyy HH:mm:ss Z";
		public static final String FORMATO_DATA_HORA = "dd/MM/yyyy HH:mm:ss";
		public static final String FORMATO_DATA_HORA_SEM_SEG = "dd/MM/yyyy HH:mm";
		/**
		 * MMM produces a month abbreviation in the default locale's language, so this output
		 * changes with the device language.
		 */
		public static final String FORMATO_HORA_MINUTO_DATA_MES = "HH:mm d MMM";
		public static final String FORMAT_TIME =  "HH:mm";
	    public static final String FORMAT_TIME_HH_MM_SS = "HH:mm:ss";
		/**
		 * T and Z are quoted, so both must appear literally in the text. No zone is read or
		 * written, and the time is taken in the default zone.
		 */
		public static final String FORMAT_DATE_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
		
		public static String formatDateToTimeStamp(Date date) throws ParseException{
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMAT_DATE);
			formatDate.applyPattern(FORMAT_DATE);
			return formatDate.format(date);
		}
		
		@Deprecated
		public static Date formatStringGMTToDate(String date) throws ParseException {
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMAT_DATE);
			return formatDate.parse(date);
		}
		
		public static String formatDateToData(Date date) throws ParseException {
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMATE_DATE);
			return formatDate.format(date);
		}
		
public static String formatDateToDataHoraMinuto(Date date) throws ParseException {
			
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMATO_DATA_HORA_SEM_SEG);
			return formatDate.format(date);
		}

public static String formatDateToDataHoraMinutoSegundo(Date date) throws ParseException {
	SimpleDateFormat formatDate = new SimpleDateFormat(FORMATO_DATA_HORA);
	return formatDate.format(date);
}

  public static String formatDateHoraMinutoDiaMes(Date date ) throws ParseException {
	  SimpleDateFormat formatDate = new SimpleDateFormat(UtilDateFormat.FORMATO_HORA_MINUTO_DATA_MES);
		return formatDate.format(date);
		
	}

	
		public static String getTimeToDate(Date date) throws ParseException{
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMAT_TIME);
			formatDate.applyPattern(FORMAT_TIME);
			return formatDate.format(date);
		}
		
		
		public static String getTimeHHMMSSToDate(Date date) throws ParseException{
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMAT_TIME_HH_MM_SS);
			formatDate.applyPattern(FORMAT_TIME_HH_MM_SS);
			return formatDate.format(date);
		}

		/**
		 * DatePicker.getMonth is zero-based like Calendar.MONTH, so it is passed straight to set.
		 * Hour, minute, second and millisecond are left from the current moment, not reset to
		 * midnight.
		 */
		public static Date getDateFromDatePicket(DatePicker datePicker) {
			int day = datePicker.getDayOfMonth();
			int month = datePicker.getMonth();
			int year = datePicker.getYear();
			
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, day);
			
			return calendar.getTime();
		}
		
		// Retorna a idade dada uma data de nascimento
	    public static int getAge(Date data) {
	    	// The age is the difference in years, minus one if this year's birthday has not yet
	    	// come. For example, a year gap of 24 with the birthday in month 5, day 10 and today
	    	// month 5, day 9 gives 23.
	    	Calendar dob = Calendar.getInstance();
	    	dob.setTime(data);
	    	
	    	int dobYear = dob.get(Calendar.YEAR);
	    	int dobMonth = dob.get(Calendar.MONTH);
	    	int dobDay = dob.get(Calendar.DAY_OF_MONTH);
	    	
	        Calendar today = new GregorianCalendar();
	        int todayYear = today.get(Calendar.YEAR);
	        int todayMonth = today.get(Calendar.MONTH);
	        int todayDay = today.get(Calendar.DAY_OF_MONTH);
	        
	      
	        dob.set(dobYear, dobMonth, dobDay);
	        
	        int age = todayYear - dob.get(Calendar.YEAR);
	        
	        if (todayMonth < dob.get(Calendar.MONTH)) {
	          age--;
	        } else if (todayMonth == dob.get(Calendar.MONTH)) {
	          if (todayDay < dob.get(Calendar.DAY_OF_MONTH)) {
	            age--;
	          }
	        }
	        // A birth date in the future gives a negative age and is rejected here.
	        if(age < 0) {
	        	throw new IllegalArgumentException("Age < 0");
	        }

	        return age;
	    }

		@Deprecated
		public static String parseUtilDateToStringFormat(String dateString) throws ParseException {
			if (dateString.equalsIgnoreCase("Fri Sep 29 07:41:57 BRT 2006")) {
				System.out.println();
			}

			Date date = null;
			SimpleDateFormat format = null;

			// Input is expected in the Date.toString() layout "EEE MMM dd HH:mm:ss zzz yyyy". For
			// the BRST zone name, tokens 1, 2, 5 and 3 are rebuilt as month/day/year time and the
			// zone name is dropped, so the time is read in the default zone. Fewer than six
			// space-separated tokens throw ArrayIndexOutOfBoundsException. Locale.ENGLISH reads
			// the English month abbreviation whatever the device language.
			if (dateString.contains("BRST")) {

				String[] dateFormat = dateString.split(" ");
				dateString = dateFormat[1] + "/" + dateFormat[2] + "/" + dateFormat[5] + " " + dateFormat[3];

				format = new SimpleDateFormat("MMM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
			} else {
				// Any zone name other than BRST is parsed with the z token, and the result is then
				// printed as yyyy-MM-dd HH:mm:ss in the default zone by the same formatter.
				format = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
			}

			// faz o parsing, converte a string pra data
			date = format.parse(dateString);

			// aplica o novo padrão
			format.applyPattern("yyyy-MM-dd HH:mm:ss");

			// faz a formatacao da data
			return format.format(date);
		}
		
		
		public static String formatDateToStringDate(Date date) throws ParseException {
			SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
			formatDate.applyPattern("dd/MM/yyyy");
			return formatDate.format(date);
		}
		
		public static String formatDateUtilsToStringCell(Date date) throws ParseException {
			SimpleDateFormat formatDate = new SimpleDateFormat("dd/MMM/yyyy");
			formatDate.applyPattern("dd/MMM/yyyy");
			return formatDate.format(date);
		}
		
		
		public static String formatDateUtilsToDatabaseFormateIOS8601(Date date) throws ParseException {
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
			formatDate.applyPattern("yyyy-MM-dd");
			return formatDate.format(date);
		}
		
		/**
		 * Returns null on a ParseException. A null argument fails at length() before the try
		 * block.
		 */
		public static Date returnDateFromStringValue(String dataComHora){
			
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			SimpleDateFormat formatterToReturnData = new SimpleDateFormat("dd/MM/yyyy");
			try {
				Date data = null;
				// Text longer than ten characters is cut to its first ten and read as year first,
				// with slashes if a slash appears anywhere in it. For example, a value shaped like
				// yyyy-MM-dd HH:mm uses the dash pattern. Text of ten characters or fewer must be
				// dd/MM/yyyy.
				if (dataComHora.length() > 10){
					//metodo para tirar as horas
					if (dataComHora.contains("/")) 	data = formatter.parse(dataComHora.substring(0, 10));
					else 							data = formater.parse(dataComHora.substring(0, 10));
				}
				else{
					data = formatterToReturnData.parse(dataComHora);
				}
				return data;
			} catch (ParseException e) {

				e.printStackTrace();
			}
			return null;
		}
		/**
		 * Return new date with time 00:00
		 * @param date 
		 */
		public static Date setDateInitial(Date date) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			
			return c.getTime();
		}
		
		
		
		/**
		 * Return new date with time 23:59:59
		 * @param date
		 */
		public static Date setDateFinish(Date date) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			
			c.set(Calendar.HOUR_OF_DAY, 23);
			c.set(Calendar.MINUTE, 59);
			c.set(Calendar.SECOND, 59);
			// Milliseconds are zeroed, so the end is 23:59:59.000, and instants later in that last
			// second fall after it.
			c.set(Calendar.MILLISECOND, 0);
			
			
			return c.getTime();
		}
		
		/**
		 * Reads dd-MM-yyyy with the default lenient parser, so out-of-range fields roll over
		 * instead of failing. Unparseable text prints the stack trace and returns null.
		 */
		public static Date paraData(String dataString) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			Date data = null;
			try {
				data = sdf.parse(dataString); // agora a dataString foi parseada para a variavel data utilizando o sdf
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return data;
		}
		public static Date paraDataSemHora(String dataString) {
			return UtilDateFormat.paraData(dataString, "dd/MM/yyyy");
		}
		
		public static Date paraDataComHora(String dataString) {
			// Only hour and minute are read, so the day fields take SimpleDateFormat's defaults
			// (the epoch day). Combine the result with a real day through concatDateWithTime.
			return UtilDateFormat.paraData(dataString, "HH:mm");
		}
		
		/**
		 * Null or blank text returns null before parsing. Strict parsing rejects out-of-range
		 * fields. An invalid pattern throws IllegalArgumentException from the constructor, and
		 * that is also turned into null.
		 */
		public static Date paraData(String dataString, String formato) {
			if (dataString == null || dataString.trim().isEmpty()) return null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(formato);
				sdf.setLenient(false);
				return sdf.parse(dataString);
			} catch (IllegalArgumentException e) {
				return null;
			} catch (ParseException e) {
				return null;
			}
		}
		
		public static String formataData(String data) {
			return formataData(data, "dd/MM/yyyy");
		}
		
		/**
		 * Null or empty input returns null. Any parse failure is rethrown unchanged to the caller.
		 */
		public static Date formataDataTimeZone(String data ) throws Exception{
			
			if (data == null || data.equals("")) return null;  
			
			Date date = null;  
			try {  
				SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE_TIME_ZONE);  
				date = formatter.parse(data);
			} catch (ParseException e) {  
				throw e;  
			}  

			return date; 
		}
		
		
		public static String formataDataTimeZone(Date date ) throws ParseException{
			
			SimpleDateFormat formatDate = new SimpleDateFormat(FORMAT_DATE_TIME_ZONE);
			formatDate.applyPattern(FORMAT_DATE_TIME_ZONE);
			return formatDate.format(date);
		}
		
		
		// Extrai os milissegundos da string e formata no padrao informado
		public static String formataData(String data, String formato) {
			// The regex keeps only the first run of digits: "abc123xyz" becomes "123", read as
			// epoch milliseconds. Text with no digit stays unchanged, and parseLong then throws
			// NumberFormatException.
			Date d = new Date(Long.parseLong(data.replaceAll(".*?(\\d+).*", "$1")));
			SimpleDateFormat sdf = new SimpleDateFormat(formato);
			return sdf.format(d);
		}

		public static Date dataCorrente() {
			return removeHora(dataEHoraCorrente());
		}

		/**
		 * Both this and estaNoPassado compare by calendar day through compararDatas, so any time
		 * earlier today counts as neither future nor past.
		 */
		public static boolean estaNoFuturo(Date data) {
			return compararDatas(data, dataEHoraCorrente()) > 0;
		}

		public static boolean estaNoPassado(Date data) {
			return compararDatas(data, dataEHoraCorrente()) < 0;
		}

		public static Date dataEHoraCorrente() {
			Calendar calendar = Calendar.getInstance();
			return calendar.getTime();
		}
		
		

		/**
		 * Both dates are moved to their local midnight before subtracting. A result of zero means
		 * the same calendar day, and the sign gives the order. Only the sign is meaningful,
		 * because the value is in milliseconds, not days.
		 */
		public static long compararDatas(Date data1, Date data2) {
			Calendar calendarAtual1 = Calendar.getInstance();
			Calendar calendarAtual2 = Calendar.getInstance();
			calendarAtual1.setTime(data1);
			calendarAtual2.setTime(data2);
			calendarAtual1.set(Calendar.MILLISECOND, 0);
			calendarAtual1.set(Calendar.SECOND, 0);
			calendarAtual1.set(Calendar.MINUTE, 0);
			calendarAtual1.set(Calendar.HOUR_OF_DAY, 0);

			calendarAtual2.set(Calendar.MILLISECOND, 0);
			calendarAtual2.set(Calendar.SECOND, 0);
			calendarAtual2.set(Calendar.MINUTE, 0);
			calendarAtual2.set(Calendar.HOUR_OF_DAY, 0);

			return calendarAtual1.getTimeInMillis() - calendarAtual2.getTimeInMillis();
		}

		/**
		 * 1000 * 60 * 60 * 24 = 86,400,000, which fits in int, so the multiplication does not
		 * overflow before widening to long.
		 */
		public static final long UM_DIA = 1000 * 60 * 60 * 24;

		/**
		 * Calcula a diferença das datas informadas em dias
		 * Atenção: As datas informadas não podem ser null
		 * 
		 * @return Diferença em dias
		 * */
		public static long diferencaEntreDatas(Date dataInicio, Date dataTermino) {

			if (dataInicio == null || dataTermino == null) {
				throw new IllegalArgumentException("Falta data inicial e/ou final");
			}

			// Integer division truncates toward zero: 36 hours gives 1, and minus 36 hours gives
			// -1.
			long diferenca = dataTermino.getTime() - dataInicio.getTime();
			return diferenca / UM_DIA;
		}

		/**
		 * Formata a data para: Hoje, Ontem ou data dd/MM/yyyy
		 * ATENÇÃO: A data informada não pode estar no futuro
		 * */
		public static String formatarHojeOntemOuData(String data) {
			// The text must be dd-MM-yyyy. If it fails to parse, paraData returns null and
			// removeHora receives it.
			Date d1 = paraData(data);
			d1 = removeHora(d1);

			// dataCorrente() is at local midnight, so yesterday gives -86,400,000 / UM_DIA = -1
			// and today gives 0. Any other difference, including future days, gives the date as
			// dd/MM/yyyy.
			long dias = diferencaEntreDatas(dataCorrente(), d1);
			if (dias == -1) return "Ontem";
			if (dias == 0) return "Hoje";
			return new SimpleDateFormat(FORMATE_DATE).format(d1);
		}

		//Tira a informação de horas da data, '00:00:00' e '00:00:00.000'
		public static Date removeHora(Date data) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(data);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);

			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTime();
		}

		/**
		 * setLenient(false) does not stop add from rolling over. add always normalises across
		 * month and year boundaries.
		 */
		private static Calendar paraCalendar(Date data) {
			Calendar c = Calendar.getInstance();
			c.setLenient(false);
			c.setTime(data);
			return c;
		}

		public static Date incrementaDataEmDias(Date data, int quantidadeDias) {
			Calendar c = paraCalendar(data);
			// Adding one day to the last day of a month gives the first day of the next month. A
			// negative amount moves backwards.
			c.add(Calendar.DAY_OF_MONTH, quantidadeDias);
			return c.getTime();
		}
		
		public static Date incrementaDataEmMeses(Date data, int quantidadeMeses) {
			Calendar c = paraCalendar(data);
			// When the target month is shorter, add clamps the day. For example, the 31st plus one
			// month lands on the last day of that shorter month.
			c.add(Calendar.MONTH, quantidadeMeses);
			return c.getTime();
		}
		
		
		/**
		 * Returns the last day of the current month at local midnight, not at 23:59:59.
		 */
		public static Date ultimaDataDoMesCorrente() {
			GregorianCalendar calendar = new GregorianCalendar();
			int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, actualMaximum);
			calendar.set(Calendar.HOUR_OF_DAY,0);
			calendar.set(Calendar.MINUTE,0);
			calendar.set(Calendar.SECOND,0);
			calendar.set(Calendar.MILLISECOND,0);
			return calendar.getTime();
		}
		
		
		public static Date decrementaDataEmMeses(Date data, int quantidadeMeses) {
			Calendar c = paraCalendar(data);
			// The count is negated, so a negative quantidadeMeses moves the date forward.
			c.add(Calendar.MONTH, -quantidadeMeses);
			return c.getTime();
		}
		
		
		public static Date decrementsDateInMonths(Date data, int quantidadeMeses) {
			Calendar c = paraCalendar(data);
			c.add(Calendar.MONTH, -quantidadeMeses);
			return c.getTime();
		}
		/**
		 * Returns the shifted date as dd/MM/yyyy through formatDateToData, or null if that call
		 * throws ParseException.
		 */
		public static String decrementsDateInMonthsReturnString(Date data, int quantidadeMeses) {
			Calendar c = paraCalendar(data);
			c.add(Calendar.MONTH, -quantidadeMeses);
			try {
				return formatDateToData(c.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Milliseconds are not reset, so both the start and the end of the range carry the input's
		 * millisecond value.
		 */
		public static Date[] configureDateDayRange(Date day) {
			Calendar c = Calendar.getInstance();
			c.setTime(day);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			Date initializedDate = c.getTime();
			
			Calendar dateFinal = Calendar.getInstance();
			dateFinal.setTime(initializedDate);
			dateFinal.set(Calendar.HOUR_OF_DAY, 23);
			dateFinal.set(Calendar.MINUTE, 59);
			dateFinal.set(Calendar.SECOND, 59);
			
			initializedDate = c.getTime();
			Date finalDate = dateFinal.getTime();
			
			return new Date[]{initializedDate, finalDate};
		}
		
		
		/**
		 * Calendar.set resolves its fields only at getTime, so setting the month before the day
		 * does not overflow when today is the 31st. The start and end calendars come from the
		 * current moment and keep its milliseconds.
		 */
		public static Date[] configureDateMonthRange(Date mes) {
			Calendar c = Calendar.getInstance();
			c.setTime(mes);
			int mesInt = c.get(Calendar.MONTH);
			
			Calendar inicio = Calendar.getInstance();
			inicio.set(Calendar.YEAR, c.get(Calendar.YEAR));
			inicio.set(Calendar.MONTH, mesInt);
			inicio.set(Calendar.DATE, 1);
			inicio.set(Calendar.HOUR_OF_DAY, 0);
			inicio.set(Calendar.MINUTE, 0);
			inicio.set(Calendar.SECOND, 0);
			Date dataMesInicio = inicio.getTime();
			
			Calendar fim = Calendar.getInstance();
			fim.set(Calendar.YEAR, c.get(Calendar.YEAR));
			fim.set(Calendar.MONTH, mesInt);
			// ultimo dia do mes da data informada
			fim.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
			fim.set(Calendar.HOUR_OF_DAY, 23);
			fim.set(Calendar.MINUTE, 59);
			fim.set(Calendar.SECOND, 59);
			
			Date dataMesEnd = fim.getTime();
			return new Date[]{dataMesInicio, dataMesEnd};
		}
		
		/**
		 * Computes date2 minus date1, and convert truncates toward zero. For example, 90 minutes
		 * with TimeUnit.HOURS gives 1.
		 */
		public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
		    long diffInMillies = date2.getTime() - date1.getTime();
		    return timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
		}
		
		
		/**
		 * Steps forward one day at a time from one's midnight until it reaches two's midnight, so
		 * Monday to Thursday gives 3. If one is on or after two's day, it returns 0. The loop runs
		 * once per day in the range.
		 */
		public static long daysBetween(Date one, Date two) {
		    long difference =  0;
		    Calendar c1 = getDatePart(one);
		    Calendar c2 = getDatePart(two);
		    while(c1.before(c2)) {
		       c1.add(Calendar.DAY_OF_MONTH, 1);
		       difference++;
		    }
		    return difference;
		}

		/**
		 * Returns the Calendar rather than a Date, so callers such as daysBetween can keep adding
		 * days to it.
		 */
		public static Calendar getDatePart(Date date){
		    Calendar cal = Calendar.getInstance();       // get calendar instance
		    cal.setTime(date);                           // set cal to date
		    cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
		    cal.set(Calendar.MINUTE, 0);                 // set minute in hour
		    cal.set(Calendar.SECOND, 0);                 // set second in minute
		    cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

		    return cal;                                  // return the date part
		}
		
		/**
		 * The calendar day comes from date, and hour, minute, second and millisecond come from
		 * horaInicio. This pairs with paraDataComHora, whose result carries only a time.
		 */
		public static Date concatDateWithTime(Date date, Date horaInicio) {
			Calendar data = Calendar.getInstance();
			data.setTime(date);
			
			Calendar horaInicioCal = Calendar.getInstance();
			horaInicioCal.setTime(horaInicio);
			
			data.set(Calendar.HOUR_OF_DAY, horaInicioCal.get(Calendar.HOUR_OF_DAY));
			data.set(Calendar.MINUTE, horaInicioCal.get(Calendar.MINUTE));
			data.set(Calendar.SECOND, horaInicioCal.get(Calendar.SECOND));
			data.set(Calendar.MILLISECOND, horaInicioCal.get(Calendar.MILLISECOND));
			return data.getTime();
			
		}
		
		
	}
