/*
 * Maps each message kind to a Long id; MESSAGE_TEXT, the only one, has id 1.
 */
package br.com.evvedor.hub.service.persistence.common.type;

public enum TypeMessageFirebase {

    MESSAGE_TEXT(1L);


    private Long id;

    TypeMessageFirebase(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

}
