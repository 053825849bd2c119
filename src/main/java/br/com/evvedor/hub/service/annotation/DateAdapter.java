/*
 * Turns a Date into display text (day/month/year, hours:minutes and zone name) with one formatter
 * held per instance; formatar is the only method, and it returns null instead of throwing.
 */
package br.com.evvedor.hub.service.annotation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAdapter implements Serializable {
    private static final long serialVersionUID = 2798179434282499287L;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss Z");
    private SimpleDateFormat formatoVisualizacao = new SimpleDateFormat("dd/MM/yyyy HH:mm z");
    
    public String formatar(Date data) {
        // Stays null when the date is null or the format call throws, so callers must handle a
        // null result.
        String dataFormatada = null;
        if (data != null) {
            try {
                dataFormatada = formatoVisualizacao.format(data);
            } catch(Exception e) {
                System.out.println("Erro ao processar a data da string json. " + e);
            }
        }
        return dataFormatada;
    }
    
}
