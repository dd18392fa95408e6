// Stand-in for the shrunk Play-services task completion listener.
package b.b.a.b.g;

public interface f<T> {
    void onComplete(l<T> task);
}
