/*
 * Carries either a value or an exception from a task. Each constructor fills one field and leaves
 * the other null, so callers check getExceptionResult to tell failure from success.
 */
package br.com.evvedor.hub.service.common;

public class AsyncTaskResult<T> {

    private T result;
    private Exception exceptionResult;

    public AsyncTaskResult(T result) {
        this.result = result;
    }

    public AsyncTaskResult(Exception exceptionResult) {
        this.exceptionResult = exceptionResult;
    }

    public T getResult() {
        return result;
    }

    public Exception getExceptionResult() {
        return exceptionResult;
    }

}
