package com.rentatro;

import com.util.logging.LogManager;

public class ThreadWorker {
	public static final int FREE = 0;
	public static final int BUSY = 1;
	public static final int PAUSED = 2;
	public static final int DEFAULT_THREAD_TIME = 500;
	private volatile int status;
    private volatile boolean running = true;
	private Thread thread;
    private volatile boolean pause = false;
	private int sleepTime = DEFAULT_THREAD_TIME;
	private WorkManager workManager;

    public boolean isRunning() {
        return this.running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Takes effect at the next loop check, so a work already running and the current sleep finish
     * first.
     */
    public void stop() {
        running = false;
    }

    public boolean isPause() {
        return this.pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

	public int getStatus() {
		return this.status;
	}

    public ThreadWorker(final WorkManager workManager) {
		status = FREE;
		this.workManager = workManager;
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (running) {
					if (!pause) {
						Work work = getWork();
						if (work != null && work.getStatus() == Work.TODO) {
							// CAMBIO DI STATO PRIMA DI TUTTO
							status = BUSY;
							// A work that throws is logged, and the worker goes on with the next one.
							try {
								work.doWork();
							} catch (RuntimeException e) {
								LogManager.error(e);
							}
							status = FREE;
						}
					}
					// IN MODO DA FARE UNA PAUSA
					try {
						Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        LogManager.error(e);
                        Thread.currentThread().interrupt();
                    }
				}
			}

		});
		thread.start();
	}

	public Work getWork() {
		return workManager.getWork();
	}

}
