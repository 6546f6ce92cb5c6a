/*
 * Submits a world, stage and score through MessageManager unless ProgressRecord already holds that
 * combination.
 */
package unnamed;


public final class SaveAction3 implements Task {
   private int world;
   private byte stage;
   private int score;

   public SaveAction3(int score, int world, byte stage) {
      this.score = score;
      this.world = world;
      this.stage = stage;
   }

   public final void run() {
      // The key joins the values with dashes, e.g. world 2, stage 3, score 1500 gives 2-3-1500.
      if (!ProgressRecord.getInstance().contains(this.world + "-" + this.stage + "-" + this.score)) {
         MessageManager.getInstance().sendIntByteInt(this.world, this.stage, this.score);
      }
   }
}
