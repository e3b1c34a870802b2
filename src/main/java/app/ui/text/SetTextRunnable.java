/*
 * Sets a holder's text and asks its container to lay out again; Android views may only be touched
 * on the main thread, so run it there.
 */
package app.ui.text;

//设置文字
public class SetTextRunnable implements Runnable {
    public final TextHolder owner;
    public final String text;

    public SetTextRunnable(TextHolder owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.textView.setText(text);
        owner.container.requestLayout();
    }
}
