/*
 * Plain JUnit tests of the helpers in the unnamed package: byte and short rotation, an Executor
 * over a coroutine dispatcher, a CompletableFuture handler that resumes a continuation, and a flow
 * wrapper's return value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

import org.junit.Test;

public class HelpersTest {

    /** Keeps what it is resumed with. */
    private static final class Recorder implements Continuation<Object> {
        /**
         * Results in arrival order, each either a value or a Result.Failure.
         */
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    @Test
    public void rotatesBytesAndShortsByTheCountWithinTheirWidth() {
        // 0x81 is 1000 0001; rotating left by 1 carries the top bit to the bottom, giving 0000
        // 0011.
        assertEquals((byte) 0x03, RotationUtils.rotateLeft((byte) 0x81, 1));
        assertEquals((byte) 0x81, RotationUtils.rotateRight((byte) 0x03, 1));
        // Counts are taken modulo the width: 9 on a byte acts as 1, -1 acts as a right rotation
        // giving 1100 0000, and 8 leaves the byte unchanged; shorts repeat this with 16.
        assertEquals((byte) 0x03, RotationUtils.rotateLeft((byte) 0x81, 9));
        assertEquals((byte) 0xC0, RotationUtils.rotateLeft((byte) 0x81, -1));
        assertEquals((byte) 0x81, RotationUtils.rotateRight((byte) 0x81, 8));

        assertEquals((short) 0x0003, RotationUtils.rotateLeft((short) 0x8001, 1));
        assertEquals((short) 0x8001, RotationUtils.rotateRight((short) 0x0003, 1));
        assertEquals((short) 0x0003, RotationUtils.rotateLeft((short) 0x8001, 17));
        assertEquals((short) 0xC000, RotationUtils.rotateLeft((short) 0x8001, -1));
        assertEquals((short) 0x8001, RotationUtils.rotateRight((short) 0x8001, 16));
    }

    @Test
    public void executorRunsInlineUnlessTheDispatcherNeedsADispatch() {
        List<String> ran = new ArrayList<>();
        // The unconfined dispatcher needs no dispatch, so the task runs inside execute.
        new DispatcherExecutor(Dispatchers.getUnconfined()).execute(() -> ran.add("inline"));
        assertEquals(List.of("inline"), ran);

        List<Runnable> queued = new ArrayList<>();
        // A dispatcher over an executor needs a dispatch, so the task is queued and runs only when
        // the queued runnable is run.
        new DispatcherExecutor(ExecutorsKt.from(queued::add)).execute(() -> ran.add("dispatched"));
        assertEquals(List.of("inline"), ran);
        assertEquals(1, queued.size());
        queued.get(0).run();
        assertEquals(List.of("inline", "dispatched"), ran);
    }

    @Test
    public void continuationResumesWithTheValueOrTheRealFailure() {
        Recorder recorder = new Recorder();
        CompletableFutureContinuation handler = new CompletableFutureContinuation(recorder);
        // handle passes the value with a null failure, and the value is resumed as it is.
        CompletableFuture.completedFuture("done").handle(handler);
        assertEquals("done", recorder.results.get(0));

        IllegalStateException cause = new IllegalStateException();
        // A CompletionException is unwrapped to its cause, while one without a cause is passed on
        // itself.
        handler.onComplete(null, new CompletionException(cause));
        assertSame(cause, ((Result.Failure) recorder.results.get(1)).exception);

        CompletionException bare = new CompletionException("no cause", null);
        handler.onComplete(null, bare);
        assertSame(bare, ((Result.Failure) recorder.results.get(2)).exception);

        // With cont cleared, a later completion resumes nothing.
        handler.cont = null;
        handler.onComplete("late", null);
        assertEquals(3, recorder.results.size());
    }

    @Test
    public void functionFlowPassesTheSuspendedMarkerUpAndOtherwiseEnds() {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Recorder recorder = new Recorder();
        // The suspension marker from the block is returned as it is, and any other result becomes
        // Unit; neither path resumes the continuation.
        assertSame(suspended, new FunctionFlow<String>((collector, cont) -> suspended).collectSafely((value, cont) -> null, recorder));
        assertSame(Unit.INSTANCE, new FunctionFlow<String>((collector, cont) -> "other").collectSafely((value, cont) -> null, recorder));
        assertTrue(recorder.results.isEmpty());
    }
}
