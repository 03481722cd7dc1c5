/*
 * Resumes a coroutine continuation with the value or the failure that is passed to apply, and
 * unwraps a CompletionException to its cause first.
 */
package unnamed;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

/**
 * A handler that resumes a [Continuation] with the outcome of a completion stage.
 */
public final class CompletableFutureContinuation implements BiFunction {
    @JvmField
    public @Nullable volatile Continuation<Object> cont;

    public void onComplete(Object result, Throwable t) {
        // The volatile field is read once into a local, so a write from another thread can't
        // change it between the null check and the resume. When the field is null, the outcome is
        // dropped.
        final Continuation<Object> continuation = this.cont;
        if (continuation == null) return;
        if (t == null) {
            continuation.resumeWith(result);
        } else {
            // A CompletionException that has a cause resumes with that cause, so a wrapped
            // IOException surfaces as the IOException. A CompletionException without a cause is
            // passed on unchanged.
            final CompletionException exception = t instanceof CompletionException ? (CompletionException) t : null;
            if (exception != null) {
                Throwable cause = exception.getCause();
                if (cause != null) {
                    t = cause;
                }
            }
            continuation.resumeWith(ResultKt.createFailure(t));
        }
    }

    public CompletableFutureContinuation(@Nullable Continuation<Object> continuation) {
        this.cont = continuation;
    }


    @Override
    public Object apply(Object t, Object t2) {
        onComplete(t, (Throwable) t2);
        return Unit.INSTANCE;
    }
}
