/*
 * Lets a CancellableContinuationImpl act as a Waiter by forwarding each cancellation registration,
 * with its segment and slot index, to the continuation.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;

public final class ContinuationWaiter implements Waiter {
   public final CancellableContinuationImpl<?> continuation;

   @Override
   public void invokeOnCancellation(Segment<?> segment, int index) {
      this.continuation.invokeOnCancellation(segment, index);
   }

   public ContinuationWaiter(CancellableContinuationImpl<?> continuation) {
      super();
      this.continuation = continuation;
   }


}
