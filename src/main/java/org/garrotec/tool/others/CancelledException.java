/*
 * Checked exception that signals cancellation of the current task, carrying a fixed message.
 */
package org.garrotec.tool.others;

public class CancelledException extends Exception {

    public CancelledException() {
        super("Current task has be cancelled.");
    }
}
