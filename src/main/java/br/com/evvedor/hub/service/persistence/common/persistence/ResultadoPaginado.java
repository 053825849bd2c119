/*
 * Holds one page of a paged query result: the page number, the page size, the overall total count
 * and the drivers on this page, all set through the constructor or setters.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;
import java.util.List;

public class ResultadoPaginado implements Serializable{

	private static final long serialVersionUID = 881809785745608876L;
	private Integer pagina,qtdePorPagina;
	private Long qtdeTotal;
	private List<Driver> lista;
	
	
	/**
	 * Stores the given list reference as is, so later changes to that list show through getLista.
	 */
	public ResultadoPaginado(Integer pagina, Integer qtdePorPagina, Long qtdeTotal, List<Driver> lista) {
	
		this.pagina = pagina;
		this.qtdePorPagina = qtdePorPagina;
		this.qtdeTotal = qtdeTotal;
		this.lista = lista;
	}


	public Integer getPagina() {
		return pagina;
	}

	public void setPagina(Integer pagina) {
		this.pagina = pagina;
	}

	public Integer getQtdePorPagina() {
		return qtdePorPagina;
	}

	public void setQtdePorPagina(Integer qtdePorPagina) {
		this.qtdePorPagina = qtdePorPagina;
	}

	public Long getQtdeTotal() {
		return qtdeTotal;
	}

	public void setQtdeTotal(Long qtdeTotal) {
		this.qtdeTotal = qtdeTotal;
	}

	/**
	 * Typed as List<?>, so callers see elements as Object unless they cast.
	 */
	public List<?> getLista() {
		return lista;
	}

	public void setLista(List<Driver> lista) {
		this.lista = lista;
	}
	
		
	
}
