/*
 * Holds paging and sorting parameters, each field marked with the project's Transient annotation.
 * The two paging getters turn a null into 0, so they return a number in every case, while sort
 * order and sort field stay nullable.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.annotation.Transient;

public class PaginateParams {

	
	@Transient  
	private Integer paginatePage;
	
	@Transient  
	private Integer paginateLimit;  

	@Transient  
	private String sortOrder;
	
	@Transient  
	private String sortField;  
	
	public Integer getPaginatePage() {
		// An unset page reads as 0, the same as an explicit 0, so callers cannot tell the two
		// apart; getPaginateLimit does the same for the limit.
		if(paginatePage != null){
			return paginatePage;
		} else {
			return 0;
		}
	}

	public void setPaginatePage(Integer paginatePage) {
		this.paginatePage = paginatePage;
	}

	public Integer getPaginateLimit() {
		if(paginateLimit != null){
			return paginateLimit;
		} else {
			return 0;
		}
	}

	public void setPaginateLimit(Integer paginateLimit) {
		this.paginateLimit = paginateLimit;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

}
