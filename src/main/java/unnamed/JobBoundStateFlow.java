/*
 * Wraps a StateFlow together with a Job. Collection, the replay cache and the current value are
 * delegated to the wrapped flow, and the job stays reachable through a field.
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
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.FusibleFlow;

/**
 * Implementing CancellableFlow marks collection as already checked for cancellation, so
 * cancellable() hands back this same wrapper.
 */
public final class JobBoundStateFlow<T> implements StateFlow<T>, CancellableFlow<T>, FusibleFlow<T> {
   public final Job job;
   public final StateFlow<T> stateFlow;

   @Override
   public Flow<T> fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
      // fuseStateFlow lets operators such as buffer or flowOn combine with this flow instead of
      // adding a separate channel layer.
      return StateFlowKt.fuseStateFlow(this, context, capacity, onBufferOverflow);
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      // Raw types: this one method overrides both Flow.collect and SharedFlow.collect, whose
      // continuations differ only in their type argument.
      return this.stateFlow.collect(collector, continuation);
   }

   @Override
   public List<T> getReplayCache() {
      return this.stateFlow.getReplayCache();
   }

   @Override
   public T getValue() {
      return this.stateFlow.getValue();
   }

   public JobBoundStateFlow(StateFlow<T> stateFlow, Job job) {
      super();
      this.job = job;
      this.stateFlow = stateFlow;
   }
}
