/*
 * Calls CommandListActivity.reloadPage off the caller's thread and prints any exception instead of
 * rethrowing it.
 */
package com.fenberix.waya;

public class CommandListThread extends Thread {

	final CommandListActivity commandListActivity;

	public CommandListThread(CommandListActivity commandlistactivity1) {
		super();
		commandListActivity = commandlistactivity1;
	}

	@Override
	public void run() {
		try {
			commandListActivity.reloadPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
