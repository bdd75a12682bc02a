package com.calverex.iotapp.user.api.chain;

/** One step of the sign-in chain: calls execute() on the context to go on, proceed() to fail. */
public interface IChain {
    void proceed(IChainContext chainContext);
}
