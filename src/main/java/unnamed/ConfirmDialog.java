/*
 * A Task whose run calls onShow on the shared ChatLoader instance.
 */
package unnamed;

public final class ConfirmDialog implements Task {
   ConfirmDialog() {
   }

   public final void run() {
      ChatLoader.getInstance().onShow();
   }
}
