/*
 * Runs another Task by passing run on to the Task given at construction.
 */
package unnamed;

public final class ActionWrapper implements Task {
   private final Task wrapped;

   ActionWrapper(Task wrapped) {
      this.wrapped = wrapped;
   }

   public final void run() {
      this.wrapped.run();
   }
}
