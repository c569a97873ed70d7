/*
 * Base for a task run once by a worker. doWork marks it INPROGRESS, calls the subclass's work,
 * then marks it DONE, so if work throws the status stays INPROGRESS.
 */
package com.rentatro;

abstract public class Work {
	public static final int TODO = 0;
	public static final int INPROGRESS = 1;
	public static final int DONE = 2;

	private int status = TODO;
	private String id;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public abstract void work() ;
	
	public void doWork() {
		status = INPROGRESS;
		work();
		status = DONE;
	}

	public int getStatus() {
		return status;
	}

	public boolean isDone() {
		return getStatus() == DONE;
	}

}
