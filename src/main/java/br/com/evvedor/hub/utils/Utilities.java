package br.com.evvedor.hub.utils;

public class Utilities {
	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public String milliSecondsToTimer(long milliseconds){
		// Hours appear only when non-zero, and minutes are not padded: 3,725,000 ms gives
		// "1:2:05".
		String finalTimerString = "";
		String secondsString = "";

		// converter total de segundos para horas, minutos e segundo
		int hours = (int)( milliseconds / (1000*60*60));
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Adicionar horas para o o clock se houver
		if(hours > 0){
			finalTimerString = hours + ":";
		}

		// Verifica se os segundos, são menores que 10
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		// retorna o timer ou clock
		return finalTimerString;
	}



	/**
	 * Função para retornar o progresso em porcentagem, do current time, com 
	 * duração total do media.
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;

		// Only whole seconds count: 45,500 of 180,000 ms gives 45 / 180 * 100 = 25. A total under
		// 1000 ms makes the divisor 0, and intValue turns the resulting NaN or Infinity into 0 or
		// Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calcular porcentagem
		percentage =(((double)currentSeconds)/totalSeconds)*100;

		// retornar a porcentagem
		return percentage.intValue();
	}

	/**
	 * Função para mudar o progresso em tempo
	 * @param progress -  currentTime
	 * @param totalDuration
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		// Truncated to whole seconds first: progress 25 of 180,500 ms gives 45 s, returned as
		// 45000.
		totalDuration = totalDuration / 1000;
		int currentDuration = (int) ((((double)progress) / 100) * totalDuration);

		// retorn current duration in milliseconds
		return currentDuration * 1000;
	}
}
