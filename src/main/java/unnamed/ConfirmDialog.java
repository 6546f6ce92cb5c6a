package unnamed;

public final class ConfirmDialog implements Task {
   ConfirmDialog() {
   }

   public final void run3() {
      ChatLoader.getInstance().onShow();
   }
}
