/* Stand-in for the vendor async library: a Call computed on one executor, its value handed over on another. */
package com.calverex.smart.asynclib;

import com.calverex.smart.asynclib.rx.functions.Call;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class Async<T> {
    private final Call<T> call;
    private Executor subscribeOn = Runnable::run;
    private Executor observeOn = Runnable::run;

    private Async(Call<T> call) {
        this.call = call;
    }

    public static <T> Async<T> create(Call<T> call) {
        return new Async<>(call);
    }

    public Async<T> subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public Async<T> observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public void subscribe(Consumer<T> consumer) {
        subscribeOn.execute(() -> {
            T value = call.run();
            observeOn.execute(() -> consumer.accept(value));
        });
    }
}
