/* Stand-in for the vendor async library's unit of work: call() computes the value. */
package com.calverex.smart.asynclib.rx.functions;

public abstract class Call<T> {
    protected abstract T call();

    public final T run() {
        return call();
    }
}
