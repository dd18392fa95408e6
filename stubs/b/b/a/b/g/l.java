// Stand-in for the shrunk Play-services task: one that is already complete, with a result or an
// exception.
package b.b.a.b.g;

public class l<T> {

    private final T result;
    private final Exception exception;

    public l(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public l<T> c(f<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean q() {
        return exception == null;
    }

    public Exception l() {
        return exception;
    }

    public T m() {
        return result;
    }
}
