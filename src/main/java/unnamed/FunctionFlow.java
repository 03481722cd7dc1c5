/*
 * Builds a flow whose collection runs a stored suspend block against the collector, and
 * AbstractFlow supplies the checks around collectSafely.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow that collects by invoking {@link #block} with the given collector.
 */
public final class FunctionFlow<T> extends AbstractFlow<T> {
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public FunctionFlow(Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block) {
        this.block = block;
    }

    @Override
    public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        final Object result = block.invoke(collector, continuation);
        // The suspension marker must be returned unchanged so that the caller suspends. Any other
        // return value is discarded and Unit is returned instead.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
