/*
 * Wraps a SharedFlow together with a Job. Collection and the replay cache are delegated to the
 * wrapped flow, and the job stays reachable through a field.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

/**
 * Implementing CancellableFlow marks collection as already checked for cancellation, so
 * cancellable() returns this flow unchanged.
 */
public final class JobBoundSharedFlow<T> implements SharedFlow<T>, CancellableFlow<T>, FusibleFlow<T> {
   public final Job job;
   public final SharedFlow<T> sharedFlow;

   @Override
   public Flow<T> fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
      // fuseSharedFlow lets operators such as buffer or flowOn combine with this flow instead of
      // stacking extra channels on top of it.
      return SharedFlowKt.fuseSharedFlow(this, context, capacity, onBufferOverflow);
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // Raw types: this one method overrides both Flow.collect and SharedFlow.collect, whose
      // continuations differ only in their type argument.
      return this.sharedFlow.collect(collector, continuation);
   }

   @Override
   public List<T> getReplayCache() {
      return this.sharedFlow.getReplayCache();
   }

   public JobBoundSharedFlow(SharedFlow<T> sharedFlow, Job job) {
      super();
      this.job = job;
      this.sharedFlow = sharedFlow;
   }
}
