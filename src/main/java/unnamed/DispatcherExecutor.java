/*
 * Runs each submitted Runnable through a coroutine dispatcher, or inline on the calling thread
 * when the dispatcher reports that no dispatch is needed.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Adapter class that turns [CoroutineDispatcher] into [Executor].
 */
public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    @Override
    public void execute(final Runnable command) {
        // Passes EmptyCoroutineContext because an Executor call carries no coroutine context. A
        // dispatcher such as Dispatchers.Unconfined answers false here, so the command runs
        // inline.
        if (this.dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE)) {
            this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, command);
        } else {
            command.run();
        }
    }

    @Override
    public String toString() {
        return this.dispatcher.toString();
    }

    public DispatcherExecutor(CoroutineDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }


}
