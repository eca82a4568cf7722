/*
 * Posted by SwipeHintView; each run restarts both hint animator sets, but only while its state is
 * 1 and screenOn holds.
 */
package app.passcode;

public final class HintRunnable implements Runnable {
    public final SwipeHintView owner;

    public HintRunnable(SwipeHintView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.state == 1 && this.owner.screenOn) {
            this.owner.bounceAnimator.start();
            this.owner.fadeAnimator.start();
        }
    }
}
