/*
 * Sends the slot at the target's selected index through MessageManager, then closes the menu.
 */
package unnamed;

public final class SelectAction implements Task {
   private Options target;

   SelectAction(Options target) {
      this.target = target;
   }

   public final void run() {
      MessageManager.getInstance().sendSlot(Options.getSlots(this.target)[Options.getSelectedIndex(this.target)]);
      Game.closeMenu();
   }
}
