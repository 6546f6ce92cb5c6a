/*
 * Resumes the MainScreen singleton each time this action runs.
 */
package unnamed;

public final class ResumeAction
        implements ScreenView {
    ResumeAction() {
    }

    @Override
    public final void execute() {
        MainScreen.getInstance().resume();
    }
}
