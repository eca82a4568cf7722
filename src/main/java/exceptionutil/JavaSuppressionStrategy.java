/*
 * Attaches a suppressed exception with the platform's own Throwable.addSuppressed, which stores it
 * on the cause itself.
 */
package exceptionutil;

import suppression.SuppressionStrategy;

public final class JavaSuppressionStrategy extends SuppressionStrategy {

    @Override
    public void addSuppressed(Throwable cause, Throwable suppressed) {
        cause.addSuppressed(suppressed);
    }

}
