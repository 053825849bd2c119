package br.com.evvedor.hub.service.annotation;

/**
 * When a relation is loaded: on first use (LAZY) or with its owner (EAGER).
 */
public enum FetchType {
    LAZY, EAGER
}
